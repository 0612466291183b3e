/*
 * Wraps two counter buttons, notifications and pending requests, into one action-bar layout and
 * reports their taps to a single listener as a button index. The index is 0 for notifications and
 * 1 for pending requests, both in click callbacks and in setButtonIconMode. The count setters
 * update each button's number badge and can turn its icon to enabled, but never back to disabled.
 */
package com.renlenix.views.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renlenix.spotbroslib.R;

public class ActionBarButtons extends RelativeLayout implements View.OnClickListener {

    /**
     * These mode values are translated one by one onto ActionButton's constants rather than passed
     * through, so the two sets of constants can differ.
     */
    public static final int ICON_MODE_ENABLED = 0, ICON_MODE_DISABLED = 1;
    private ActionButtonWithNumberIndicator notificationsButton, pendingRequestsButton;
    private OnActionButtonClickListener listener;

    public ActionBarButtons(Context context) {
        this(context, null);
    }

    public ActionBarButtons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inflated layout must hold views with ids btn_notifications and btn_friend_requests of
     * type ActionButtonWithNumberIndicator, or the casts here fail. This view registers itself as
     * the click listener of both, so every tap goes through onClick below.
     */
    public ActionBarButtons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        RelativeLayout.inflate(context, R.layout.actionbar_main_activity, this);
        notificationsButton = (ActionButtonWithNumberIndicator) findViewById(R.id.btn_notifications);
        notificationsButton.setOnClickListener(this);
        pendingRequestsButton = (ActionButtonWithNumberIndicator) findViewById(R.id.btn_friend_requests);
        pendingRequestsButton.setOnClickListener(this);
    }

    /**
     * Only indices 0 and 1 and the two mode constants take effect; any other index or mode is
     * ignored and leaves the icon as it was.
     */
    public void setButtonIconMode(int buttonIndex, int iconMode) {
        switch (buttonIndex) {
            case 0:
                switch (iconMode) {
                    case ICON_MODE_ENABLED:
                        notificationsButton.setIconMode(ActionButton.ICON_MODE_ENABLED);
                        break;
                    case ICON_MODE_DISABLED:
                        notificationsButton.setIconMode(ActionButton.ICON_MODE_DISABLED);
                        break;
                }
                break;//notifications
            case 1:
                switch (iconMode) {
                    case ICON_MODE_ENABLED:
                        pendingRequestsButton.setIconMode(ActionButton.ICON_MODE_ENABLED);
                        break;
                    case ICON_MODE_DISABLED:
                        pendingRequestsButton.setIconMode(ActionButton.ICON_MODE_DISABLED);
                        break;
                }
                break;//pending requests
        }
    }

    public View getNotificationsButton() {
        return notificationsButton;
    }

    public View getPendingRequestsButton() {
        return pendingRequestsButton;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, taps are dropped rather than queued.
        if (listener == null) return;

        final int id = v.getId();
        // The view id is mapped back to the public index, so the listener never sees layout ids.
        if (id == R.id.btn_notifications) {
            listener.onButtonClick(0);
        } else if (id == R.id.btn_friend_requests) {
            listener.onButtonClick(1);
        }
    }

    /**
     * A count of 3 draws a badge showing 3 and switches the icon to enabled. A count of 0 clears
     * the badge but leaves the icon mode unchanged, so a caller that wants a disabled icon must
     * call setButtonIconMode as well.
     */
    public void setNotificationCount(int count) {
        notificationsButton.setIndicatorNumber(count);
        if (count > 0) {
            notificationsButton.setIconMode(ActionButton.ICON_MODE_ENABLED);
        }
    }

    public void setOnActionButtonClickListener(OnActionButtonClickListener listener) {
        this.listener = listener;
    }

    public void setPendingRequestCount(int count) {
        pendingRequestsButton.setIndicatorNumber(count);
        if (count > 0) {
            pendingRequestsButton.setIconMode(ActionButton.ICON_MODE_ENABLED);
        }
    }

    /**
     * buttonIndex carries the same 0 and 1 values that setButtonIconMode accepts.
     */
    public interface OnActionButtonClickListener {
        public void onButtonClick(int buttonIndex);
    }
}
