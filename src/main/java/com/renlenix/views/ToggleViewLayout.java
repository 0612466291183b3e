package com.renlenix.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout implementation that you can provide two views and switch between them.
 *
 */
public class ToggleViewLayout  extends FrameLayout {

    /**
     * 0 means firstView is shown and 1 means secondView. This matches the constructor hiding
     * secondView.
     */
    private int currentState = 0;

    private View firstView;
    private View secondView;

    /**
     * Any state other than 0 maps to secondView.
     */
    public View getStateView(int state) {
        return state == 0 ? firstView : secondView;
    }

    /**
     * Flips between 0 and 1. A null view is skipped, while the state still changes.
     */
    public void toggleState() {
        currentState = currentState == 0 ? 1 : 0;
        if (currentState == 0) {
            if (firstView != null) {
                firstView.setVisibility(View.VISIBLE);
            }

            if (secondView != null) {
                secondView.setVisibility(View.GONE);
            }
        } else {
            if (firstView != null) {
                firstView.setVisibility(View.GONE);
            }

            if (secondView != null) {
                secondView.setVisibility(View.VISIBLE);
            }
        }
    }

    public View getCurrentView() {
        return currentState == 0 ? firstView : secondView;
    }

    /**
     * Set the state.
     *
     * @param state index of the state starting with zero as the first state.
     */
    public void setState(int state) {
        // Only 0 and 1 are meaningful. Any other value differs from currentState and simply
        // toggles.
        if (state != currentState) {
            toggleState();
        }
    }

    /**
     * Constructor
     *
     * @param context Context to use.
     * @param firstView First state view.
     * @param secondView Second state view.
     *
     */
    public ToggleViewLayout(Context context, View firstView, View secondView) {
        // Both views fill the frame, with secondView stacked on top. It is hidden to match the
        // initial state 0.
        super(context);

        this.firstView = firstView;
        this.secondView   = secondView;

        if (firstView != null) {
            addView(firstView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        if (secondView != null) {
            addView(secondView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            secondView.setVisibility(GONE);
        }
    }
}
