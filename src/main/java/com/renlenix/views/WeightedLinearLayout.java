/*
 * Widens a LinearLayout to a minimum share of the screen width when its parent only caps the
 * width. The weights come from XML attributes in the two-argument constructor. onMeasure picks one
 * weight by screen orientation and measures normally. It measures a second time at an exact width
 * only when the first result falls short.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.renlenix.spotbroslib.R;

public class WeightedLinearLayout extends LinearLayout {

    private float majorWeight;

    private float minorWeight;

    /**
     * Both weights stay 0 here, so this view measures like a plain LinearLayout.
     */
    public WeightedLinearLayout(Context context) {

        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        boolean portrait = screenWidth < screenHeight;

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        // Get the width according to whatever the parent wants.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

        float currentWeight = portrait ? minorWeight : majorWeight;

        boolean mustRemeasure = false;

        if ((widthSpecMode == MeasureSpec.AT_MOST) && (currentWeight > 0)) {

            // Example: a 1080-pixel-wide portrait screen with minorWeight 0.5 gives 540. A first
            // pass of 400 is re-run at exactly 540 wide, with the height pinned to the first pass,
            // and any fraction is dropped by the int cast.
            float minWidth = screenWidth * currentWeight;

            if (measuredWidth < minWidth) {

                widthSpec = MeasureSpec.makeMeasureSpec((int)minWidth, MeasureSpec.EXACTLY);

                mustRemeasure = true;
            }
        }

        if (mustRemeasure) {

            // Remeasure
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public WeightedLinearLayout(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.WeightedLinearLayout);

        majorWeight = ta.getFloat(R.styleable.WeightedLinearLayout_majorWeight, 0);

        minorWeight = ta.getFloat(R.styleable.WeightedLinearLayout_minorWeight, 0);

        ta.recycle();
    }
}
