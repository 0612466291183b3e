/*
 * Single receiver, set with setResponseObserver, for notifications, progress and events that no
 * per-request listener took.
 */
package com.renlenix.api.core;

import app.api.contract.Event;
import app.call.EventConstants;

import com.renlenix.utils.TaskProgressData;

import java.util.List;

public interface ResponseObserver {

    void onNotification(EventConstants.EventType notificationType, int eventType, List<String> params);
    void onProgress(TaskProgressData progress);
    void onEvent(Event event);

}
