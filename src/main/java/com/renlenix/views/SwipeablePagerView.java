/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, both touch hooks
 * return false without calling ViewPager, so drags are neither intercepted nor handled.
 */
package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeablePagerView extends ViewPager {

    /**
     * Starts true, so paging works until setPagingEnabled(false) is called.
     */
    private boolean pagingEnabled = true;

    public SwipeablePagerView(Context context) {
        this(context, null);
    }

    public SwipeablePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(final boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onTouchEvent(event) : false;
    }
}
