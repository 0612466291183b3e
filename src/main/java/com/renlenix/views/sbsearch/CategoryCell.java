/*
 * A SearchResultCell for categories that hides the rating bar and shows the category name
 * upper-cased as its label.
 */
package com.renlenix.views.sbsearch;

import android.content.Context;
import android.util.AttributeSet;

public class CategoryCell extends SearchResultCell {

    /**
     * Upper-cases with the default locale, so "tech" becomes "TECH"; null passes through and
     * clears the label.
     */
    public void setCategoryName(CharSequence cat) {
        setLabel(cat != null ? cat.toString().toUpperCase() : cat);
    }

    public CategoryCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShowRatingBar(false);
    }

    public CategoryCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryCell(Context context) {
        this(context, null);
    }

}
