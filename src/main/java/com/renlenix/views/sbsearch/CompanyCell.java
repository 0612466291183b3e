/*
 * A SearchResultCell for companies that hides the rating bar and shows the company name
 * upper-cased as its label.
 */
package com.renlenix.views.sbsearch;

import android.content.Context;
import android.util.AttributeSet;

public class CompanyCell extends SearchResultCell {

    /**
     * Upper-cases with the default locale, so "acme" becomes "ACME"; null passes through and
     * clears the label.
     */
    public void setCompanyName(CharSequence cat) {
        setLabel(cat != null ? cat.toString().toUpperCase() : cat);
    }

    public CompanyCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShowRatingBar(false);
    }

    public CompanyCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyCell(Context context) {
        this(context, null);
    }

}
