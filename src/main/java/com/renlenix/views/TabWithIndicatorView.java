/*
 * Tab label with a numeric badge beside the title, laid out horizontally and centered. The badge
 * shows only for positive counts, and its background follows the selection state.
 */
package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class TabWithIndicatorView extends LinearLayout {

    private TextView titleView;
    private TextView indicatorNumberView;

    public TabWithIndicatorView(Context context) {
        this(context, null);
    }

    public TabWithIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabWithIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        // Fills the parent in both directions and centers the inflated title and badge.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        inflate(context, R.layout.tab_with_indicator_number, this);

        titleView = (TextView) findViewById(R.id.text);
        indicatorNumberView= (TextView) findViewById(R.id.indicatorNumber);
    }

    /**
     * A count of 0 or less hides the badge and leaves its old text in place; for example, 3 shows
     * "3", and a later 0 hides the badge.
     */
    public void setIndicatorNumber(int number) {
        if (number > 0) {
            indicatorNumberView.setText("" + number);
        }

        indicatorNumberView.setVisibility(number > 0 ? VISIBLE : GONE);
    }

    /**
     * Only the badge background changes; the title keeps its look.
     */
    public void setTabSelected(boolean selected) {
        indicatorNumberView.setBackgroundResource(selected ?
                R.drawable.tab_indicator_number_bg_selected : R.drawable.tab_indicator_number_bg);
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setText(int resId) {
        titleView.setText(resId);
    }
}
