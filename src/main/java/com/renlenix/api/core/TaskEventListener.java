/*
 * Callback contract for task outcomes: received and sent events, progress updates, and failed
 * requests reported with a type, an integer reason and the original request.
 */
package com.renlenix.api.core;

import app.api.contract.Event;
import app.api.contract.RequestMessage;
import app.call.EventConstants;

import com.renlenix.utils.TaskProgressData;

public interface TaskEventListener {
    public void onEventReceived(Event event);

    public void onTaskProgress(TaskProgressData data);

    public void onRequestFailed(EventConstants.EventType type, int reason, RequestMessage orig);

    public void onEventSent(Event event);

}
