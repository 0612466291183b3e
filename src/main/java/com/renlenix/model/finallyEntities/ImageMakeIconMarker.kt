package com.renlenix.model.finallyEntities

/**
 * A marker icon the user can pick on the live-location map: the icon's key and its drawable;
 * isSelected is the picker's current choice.
 */
class ImageMakeIconMarker(
    var iconKey: String,
    var imageResId: Int
) {
    var isSelected: Boolean = false
}
