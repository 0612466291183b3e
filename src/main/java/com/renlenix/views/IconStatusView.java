package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View which consists of an icon and a status, and which has the ability to decide if the icon should be
 * shown or not
 */
public class IconStatusView extends InvertedCheckBox {

    /**
     * Icon options accepted by setIconOptions
     */
    public static final int OPTION_NONE       = 0;
    public static final int OPTION_ENABLED    = 1;

    public IconStatusView(final Context context) {
        super(context);
    }

    public IconStatusView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconStatusView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs);
    }

    /**
     * INVISIBLE hides the icon but keeps its space, so the status does not shift.
     */
    public IconStatusView setIconVisible(final boolean visible) {
        checkBox.setVisibility(visible
                ? View.VISIBLE
                : View.INVISIBLE);

        // Returns this so calls can be chained.
        return this;
    }

    public IconStatusView setIconOptions(final int options) {
        setIconVisible((options & OPTION_ENABLED) != 0);

        return this;
    }
}
