/*
 * Runs a foreground service that shows either the ringing notification for an outgoing call or the
 * incoming-call notification, driven by intents whose actions come from CallAction. The static
 * helpers build those intents and start the service. onStartCommand then builds the notification
 * on a BackgroundTask and calls startForeground from onPostExecute. A static map records what is
 * being shown: the outgoing call under OUT_CALL_NOTIFICATION_ID_KEY, or incoming invites under
 * their call id. A non-null action that is neither making nor receiving a call clears that map and
 * stops the service.
 */
package com.renlenix.service.IMBoxMeet;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.image.compress.BackgroundTask;
import json.buffer.JsonBuffer;
import app.chat.model.CallInvite;
import app.chat.model.CallMessage;
import app.chat.model.UserProfile;
import app.notify.NotificationHelper;

import com.renlenix.utils.DebugLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OngoingCallNotificationService extends Service {

    public static final String ACTION_STOP_FOREGROUND = "STOP_FOREGROUND_SERVICE";
    public static final String OUT_CALL_NOTIFICATION_ID_KEY = "OUT_CALL_NOTIFICATION_ID";
    public static final String RING_DATA_KEY = "RING_NOTIFICATION_DATA";
    public static final String RING_DATA_TOKEN_KEY = "RING_NOTIFICATION_DATA_TOKEN";
    public static final String RING_DATA_CALL_ID_KEY = "RING_NOTIFICATION_DATA_CALL_ID";
    public static final String RING_DATA_USER_KEY = "RING_NOTIFICATION_DATA_USER";
    public static final String RING_DATA_VERSION_KEY = "RING_NOTIFICATION_DATA_VERSION";
    public static final String NAME_NOTIFICATION_EXTRA = "NAME_RING_NOTIFICATION_DATA";

    /**
     * Values are CallInvite objects for incoming calls and a Notification for the outgoing one.
     * Every access goes through a static synchronized method, so all of them share the class lock.
     */
    private static final Map<String, Object> notifications = new HashMap<>();
    private static final String TAG = OngoingCallNotificationService.class.getSimpleName();
    /**
     * Incremented on each stop. The making-call branch captures it before starting its task and
     * drops the result if it has changed, so a stop that arrives while the ringing notification is
     * being built takes effect.
     */
    private int stopGeneration;

    static void clearAllNotifications() {
        cancelCurrentNotifications();
    }

    /**
     * Each action string is the class simple name plus a suffix, for example
     * "OngoingCallNotificationService:HANGUP". fromName compares case-insensitively and returns
     * null for an unknown or null name. HANGUP has no branch of its own in onStartCommand, so it
     * takes the stop path.
     */
    public enum CallAction {
        MAKINGCALL(TAG + ":MAKINGCALL"),
        RECEIVINGCALL(TAG + ":RECEIVINGCALL"),
        HANGUP(TAG + ":HANGUP");

        private final String name;

        CallAction(String name) {
            this.name = name;
        }

        public static CallAction fromName(String name) {

            for (CallAction action : values()) {
                if (action.name.equalsIgnoreCase(name)) {
                    return action;
                }
            }
            return null;
        }

        public String getName() {

            return name;
        }
    }

    private static synchronized void putOutCallNotification(Notification notificationData) {

        notifications.put(OUT_CALL_NOTIFICATION_ID_KEY, notificationData);
    }

    private static synchronized void putNotification(CallInvite notificationData) {

        DebugLogger.debug(notificationData.getCallId());
        notifications.put(notificationData.getCallId(), notificationData);
    }

    /**
     * Only empties the tracking map; nothing the system is showing is cancelled here.
     */
    private static synchronized void cancelCurrentNotifications() {

        DebugLogger.debug("cancelCurrentNotifications");
        Iterator<Map.Entry<String, Object>> iterator = notifications.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    private static synchronized void removeNotification(String callId) {

        notifications.remove(callId);
    }

    /**
     * True when something is tracked and none of it is the outgoing entry, so an invite stored
     * next to an outgoing entry does not count.
     */
    public static synchronized boolean hasIncomingCallNotification() {

        return !notifications.isEmpty() && !hasOutCallNotification();
    }


    public static synchronized boolean hasNotification(String callId) {

        DebugLogger.debug(callId);
        return notifications.containsKey(callId);
    }

    public static synchronized boolean hasOutCallNotification() {

        return notifications.containsKey(OUT_CALL_NOTIFICATION_ID_KEY);
    }

    /**
     * The user and the optional message travel as JSON strings in the extras and are rebuilt in
     * onStartCommand. If the user fails to serialize, no extras are set; if only the message
     * fails, the rest are already in place. Either way the intent is still sent. Older entries are
     * cleared and the new invite recorded after the start request, so only one incoming call is
     * tracked at a time. On API 26 and later, startForegroundService obliges the service to call
     * startForeground shortly after it starts.
     */
    public static synchronized void showIncomingCall(Context context, UserProfile user, String callId, String token, int version, CallMessage message) {

        DebugLogger.debug("incoming");

        Intent incomingIntent = new Intent(context, OngoingCallNotificationService.class);
        incomingIntent.setAction(CallAction.RECEIVINGCALL.getName());

        try {

            String userSerialized = user.serialize(new JsonBuffer());
            incomingIntent.putExtra(RING_DATA_VERSION_KEY, version);
            incomingIntent.putExtra(RING_DATA_USER_KEY, userSerialized);
            incomingIntent.putExtra(RING_DATA_CALL_ID_KEY, callId);
            incomingIntent.putExtra(RING_DATA_TOKEN_KEY, token);
            if (message != null) incomingIntent.putExtra(RING_DATA_KEY, message.serialize(new JsonBuffer()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            context.startForegroundService(incomingIntent);
        } else {
            context.startService(incomingIntent);
        }

        cancelCurrentNotifications();
        putNotification(new CallInvite(user, callId, token));
    }

    /**
     * Only the display name goes into the extras. The outgoing entry is recorded once the
     * notification has been built, not here.
     */
    public static synchronized void showOutgoingCall(Context context, String name) {

        DebugLogger.debug("outgoing");

        Intent outgoingIntent = new Intent(context, OngoingCallNotificationService.class);
        outgoingIntent.setAction(CallAction.MAKINGCALL.getName());
        outgoingIntent.putExtra(NAME_NOTIFICATION_EXTRA, name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(outgoingIntent);
        } else {
            context.startService(outgoingIntent);
        }
    }

    /**
     * The stop request is sent as an ordinary start intent and is handled by the final branch of
     * onStartCommand.
     */
    public static synchronized void stopCallService(Context context) {

        DebugLogger.debug("stop");

        Intent stopIntent = new Intent(context, OngoingCallNotificationService.class);
        stopIntent.setAction(ACTION_STOP_FOREGROUND);
        context.startService(stopIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, which a sticky service receives when the system restarts it, is ignored
        // and the service stays sticky.
        if (intent == null) return START_STICKY;
        String action = intent.getAction();
        final Bundle extras = intent.getExtras();

        DebugLogger.debug(action);

        if (action != null && action.equals(CallAction.MAKINGCALL.getName())) {

            final String name = extras.getString(NAME_NOTIFICATION_EXTRA);
            // This snapshot is compared in onPostExecute against the live field, which any later
            // stop will have incremented.
            final int generation = stopGeneration;

            try {
                new BackgroundTask<Void, Void, Notification>() {

                    @Override
                    protected Notification doInBackground(Void... voids) {

                        return NotificationHelper.createRingingNotification(name);
                    }

                    @Override
                    protected void onPostExecute(Notification notification) {

                        // If a stop has been handled since this task began, the notification is
                        // dropped, so the service does not return to the foreground after being
                        // stopped.
                        if (generation != stopGeneration) return;
                        // Replaces any tracked incoming invite with the outgoing entry, so
                        // afterwards hasOutCallNotification is true and
                        // hasIncomingCallNotification is false.
                        clearAllNotifications();
                        putOutCallNotification(notification);
                        OngoingCallNotificationService.this.startForeground(651651657, notification);
                    }

                }.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals(CallAction.RECEIVINGCALL.getName())) {

            final String userJson = extras.getString(RING_DATA_USER_KEY);
            final String callId = extras.getString(RING_DATA_CALL_ID_KEY);
            final String token = extras.getString(RING_DATA_TOKEN_KEY);
            final int version = extras.getInt(RING_DATA_VERSION_KEY);
            // The message is optional. A missing extra or a parse failure leaves it null, and the
            // notification is then built without it.
            String messageJson = extras.getString(RING_DATA_KEY);

            CallMessage message = null;
            if (messageJson != null) {
                try {
                    message = new CallMessage(new JsonBuffer(messageJson));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            final CallMessage callMessage = message;

            try {

                // If the user JSON cannot be parsed, the exception is printed and neither a
                // notification nor startForeground follows.
                final UserProfile user = new UserProfile(new JsonBuffer(userJson));

                new BackgroundTask<Void, Void, Notification>() {

                    @Override
                    protected Notification doInBackground(Void... voids) {

                        return NotificationHelper.createIncomingCallNotification(user, callId, token, version, callMessage);
                    }

                    @Override
                    protected void onPostExecute(Notification notification) {

                        // Tracking for incoming calls was already done by showIncomingCall, so
                        // this step only posts the notification.
                        OngoingCallNotificationService.this.startForeground(651651655, notification);
                    }

                }.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Bumping the generation first invalidates any ringing notification still being built.
            // Then tracking is cleared, the foreground notification is removed, and the service
            // stops.
            stopGeneration++;
            cancelCurrentNotifications();
            stopForeground(true);
            stopSelf();
        }

        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }
}
