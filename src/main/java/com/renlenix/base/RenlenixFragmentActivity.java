package com.renlenix.base;

import android.os.Bundle;

import app.call.EventConstants;

import java.util.List;

/**
 * Base of the screens that build their content in onCreateInternal (SplashActivity,
 * RequestActivity, SearchChatsActivity ...). BaseActivity2 wires the session; its results reach
 * the screen through ProcessNotification after the common handling.
 */
public abstract class RenlenixFragmentActivity extends BaseActivity2 {

    protected abstract void onCreateInternal(Bundle savedInstanceState);

    @Override
    protected void initContent(Bundle savedInstanceState) {
        onCreateInternal(savedInstanceState);
    }

    @Override
    public void onResultsLoaded(EventConstants.EventType notificationType, int eventType, List<String> params) {
        super.onResultsLoaded(notificationType, eventType, params);
        ProcessNotification(notificationType, eventType, params);
    }

    /**
     * Called for every result the notifier delivers while this screen is resumed.
     */
    public void ProcessNotification(EventConstants.EventType notificationType, int eventType, List<String> params) {
    }
}
