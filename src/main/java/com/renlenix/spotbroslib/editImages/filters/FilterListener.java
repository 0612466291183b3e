package com.renlenix.spotbroslib.editImages.filters;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * Told which filter the user picked in the filter strip.
 */
public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
