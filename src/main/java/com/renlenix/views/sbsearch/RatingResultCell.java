/*
 * A SearchResultCell that keeps the rating bar visible and shows the category name unchanged as
 * its label.
 */
package com.renlenix.views.sbsearch;

import android.content.Context;
import android.util.AttributeSet;

public class RatingResultCell extends SearchResultCell {

    /**
     * Unlike CategoryCell, the name keeps its case; it is passed straight to setLabel.
     */
    public void setCategoryName(CharSequence categoryName) {
        setLabel(categoryName);
    }

    public RatingResultCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShowRatingBar(true);
    }

    public RatingResultCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingResultCell(Context context) {
        this(context, null);
    }

}
