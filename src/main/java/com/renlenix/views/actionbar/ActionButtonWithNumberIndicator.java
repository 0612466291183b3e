/*
 * Adds a numeric badge to ActionButton. The badge is drawn into a bitmap by an off-screen
 * NumberIndicatorView and placed on the inherited indicator view. The last number given is kept as
 * counter and can be read back. setIconMode limits mode changes to the two known constants.
 */
package com.renlenix.views.actionbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.renlenix.base.CacheManager;
import com.renlenix.views.NumberIndicatorView;

public class ActionButtonWithNumberIndicator extends ActionButton {

    private int counter;

    public ActionButtonWithNumberIndicator(Context context) {
        super(context);
    }

    public ActionButtonWithNumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionButtonWithNumberIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public int getCounter() {
        return counter;
    }

    /**
     * Reads the inherited public iconMode field, which only setIconDrawable changes.
     */
    public int getIconMode() {
        return iconMode;
    }

    /**
     * Unlike setIconDrawable, any value other than the two constants does nothing at all, not even
     * a switch to the disabled icon.
     */
    public void setIconMode(int iconMode) {
        switch (iconMode) {
            case ICON_MODE_ENABLED:
                super.setIconDrawable(ICON_MODE_ENABLED);
                break;
            case ICON_MODE_DISABLED:
                super.setIconDrawable(ICON_MODE_DISABLED);
                break;
        }
    }

    public void setIndicatorNumber(int counter) {
        // The counter is stored before drawing, so it changes even when the bitmap allocation
        // below fails.
        this.counter = counter;
        // Zero removes the badge image entirely; negative values are not treated as zero and are
        // drawn.
        if (counter == 0) {
            super.setIndicatorBitmap(null);
            return;
        }
        NumberIndicatorView numberIndicator = new NumberIndicatorView(getContext());
        // The view is measured without constraints so its own preferred size decides the bitmap's
        // width and height.
        numberIndicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap indicatorBitmap;
        try {
            // ARGB_8888 keeps an alpha channel, so the areas around the badge stay transparent
            // over the icon.
            indicatorBitmap = Bitmap.createBitmap(numberIndicator.getMeasuredWidth(), numberIndicator.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // free cached memory and leave the indicator unchanged
            CacheManager.getInstance().clearMemory();
            // On allocation failure the method returns early, so any badge drawn before stays on
            // screen, now out of step with counter.
            e.printStackTrace();
            return;
        }
        Canvas canvas = new Canvas(indicatorBitmap);
        // The number is set on the off-screen view only after it has been measured, then it is
        // drawn into the bitmap that backs the canvas.
        numberIndicator.setNumber(counter);
        numberIndicator.draw(canvas);
        super.setIndicatorBitmap(indicatorBitmap);
    }
}
