package com.renlenix.service;

import android.app.NotificationManager;
import android.content.Context;

import app.api.contract.Event;
import app.api.contract.PhpEvent;
import app.api.contract.RequestMessage;
import app.call.EventConstants.EventType;
import app.net.command.SetUserSettings;
import app.notify.NotificationChannels;
import app.notify.NotificationHelper;

import com.renlenix.api.core.AidlEvent;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.TaskProgressData;

import app.aidl.observer.ServiceEventObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands what the connection state machine produces to the UI process through the observer the UI
 * registered (ConnectionServiceStub.getObserver). Without an observer the calls are dropped; a
 * binder failure is logged.
 */
public class ChatNotifier {

    private final Context context;
    private ConnectionServiceStub service;
    private String openChat = "";

    public ChatNotifier(Context context) {
        this.context = context;
    }

    /** The binder whose registered observer receives the calls. */
    public void setService(ConnectionServiceStub service) {
        this.service = service;
    }

    private ServiceEventObserver observer() {
        return service == null ? null : service.getObserver();
    }

    /** A notification of the given type about one chat or user (null: none). */
    public void notifyWithSbcode(EventType type, String sbcode, int eventType) {
        List<String> params = null;
        if (sbcode != null) {
            params = new ArrayList<>();
            params.add(sbcode);
        }
        notifyEvent(type, eventType, params);
    }

    public void notifyEvent(EventType type, int eventType, List<String> params) {
        ServiceEventObserver o = observer();
        if (o == null) {
            DebugLogger.debug("No observer for notification " + type);
            return;
        }
        try {
            o.onNotification(type.ordinal(), eventType, params);
        } catch (Exception e) {
            DebugLogger.error("Notification " + type + " not delivered: " + e.getMessage());
        }
    }

    /**
     * A request that failed: offline ones are reported as Offline, the others as failed by event
     * type. The listener of the request hears it with the failure message (null if none came).
     */
    public void handleRequestFailed(PhpEvent request, RequestMessage failEvent, boolean offline) {
        ServiceEventObserver o = observer();
        if (o == null || request == null) {
            return;
        }
        EventType type = offline ? EventType.Offline : EventType.NotifyEventFailedByEventType;
        try {
            o.onRequestEvent(request.getRequestId(), type.ordinal(), request.getEventType(),
                    failEvent == null ? null : new AidlEvent(failEvent));
        } catch (Exception e) {
            DebugLogger.error("Failure of request " + request.getRequestId() + " not delivered: " + e.getMessage());
        }
    }

    /** Session events of the messaging client (logged in, key calculation ...) go to the UI as updates. */
    public void onApiEvent(Event event) {
        ServiceEventObserver o = observer();
        if (o == null) {
            return;
        }
        try {
            o.onEventUpdated(new AidlEvent(event));
        } catch (Exception e) {
            DebugLogger.error("Event " + event.getTypeName() + " not delivered: " + e.getMessage());
        }
    }

    /** The user's own settings change: the UI hears the request as an update. */
    public void onEventSettings(SetUserSettings request) {
        onApiEvent(request);
    }

    public void onTaskProgress(TaskProgressData progressData) {
        ServiceEventObserver o = observer();
        if (o == null) {
            return;
        }
        try {
            o.reportTaskProgress(progressData);
        } catch (Exception e) {
            DebugLogger.error("Progress not delivered: " + e.getMessage());
        }
    }

    /**
     * An event from the server or the connection: a reply of the old (PHP) backend goes to the
     * listener of its request through onEventCreated (its onEventReceived), a reply of the new
     * backend through onEventRemoved (its onEventSent), anything else to the UI as an update.
     */
    public void dispatchEvent(Event event) {
        ServiceEventObserver o = observer();
        if (o == null) {
            return;
        }
        try {
            int requestId = event.getRequestId();
            if (requestId == -1 && event.getRequest() != null) {
                requestId = event.getRequest().getRequestId();
            }
            if (event.isPhpEvent()) {
                o.onEventCreated(new AidlEvent(event));
            } else if (requestId != -1) {
                o.onEventRemoved(new AidlEvent(event));
            } else {
                o.onEventUpdated(new AidlEvent(event));
            }
        } catch (Exception e) {
            DebugLogger.error("Event " + event.getTypeName() + " not delivered: " + e.getMessage());
        }
    }

    /** An event stored under clientSequence in the database; dispatched as dispatchEvent does. */
    public void handleEvent(Event event, int clientSequence) {
        DebugLogger.debug("event " + event.getTypeName() + ", clientSequence: " + clientSequence);
        dispatchEvent(event);
    }

    /** The chat the UI shows now ("" none); its notifications are cleared. */
    public void setOpenChat(String sbcode, String message) {
        openChat = sbcode == null ? "" : sbcode;
        if (!openChat.isEmpty()) {
            clearUnread(openChat);
        }
    }

    /** Removes the chat's message notification when the chat is opened. */
    public void clearUnread(String sbcode) {
        NotificationChannels channels = NotificationHelper.getChannels();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (channels == null || manager == null || sbcode == null) {
            return;
        }
        try {
            int id = channels.getNotificationId(sbcode);
            manager.cancel(id);
            channels.getMessages(id).clear();
        } catch (Exception e) {
            // no notification shown for this chat
        }
    }
}
