/*
 * Keeps a foreground notification up for the length of a Jitsi Meet conference or call, and
 * updates it when the local audio mute state changes. start stores the mode and code in static
 * fields and sends a START intent. onStartCommand builds the notification from those fields and
 * the current mute flag, while a HANGUP intent is turned into the SDK's hang-up broadcast before
 * the service stops. The mute receiver is registered with LocalBroadcastManager from onCreate to
 * onDestroy and rebuilds the notification on each AUDIO_MUTED_CHANGED event.
 */
package com.renlenix.service.IMBoxMeet;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renlenix.utils.DebugLogger;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.BroadcastIntentHelper;

public class OngoingConferenceService extends Service {

    private static final String TAG = OngoingConferenceService.class.getSimpleName();
    private final MutedChangeReceiver mutedReceiver = new MutedChangeReceiver();
    private boolean muted;
    /**
     * mode and sbCode are static so that start can set them before any service instance exists. A
     * later start overwrites them for a service that is already running as well.
     */
    private static ConferenceMode mode;
    private static String sbCode;

    public static void stop(Activity activity) {
        activity.stopService(new Intent(activity, OngoingConferenceService.class));
    }

    public static void start(Context context, ConferenceMode conferenceMode, String sbcode) {

        sbCode = sbcode;
        mode = conferenceMode;

        ConferenceNotifications.createChannel(context);
        Intent intent = new Intent(context, OngoingConferenceService.class);
        intent.setAction(ConferenceAction.START.getName());
        ComponentName componentName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            componentName = context.startForegroundService(intent);
        } else {
            componentName = context.startService(intent);
        }
        // startService and startForegroundService return null when the service cannot be found.
        // Here that case is only logged.
        if (componentName == null) {
            DebugLogger.debug(TAG + " Ongoing conference service not started");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastEvent.Type.AUDIO_MUTED_CHANGED.getAction());
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(mutedReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(mutedReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConferenceAction action = ConferenceAction.fromName(intent.getAction());
        switch (action) {
            case START:
                {
                    Notification notification = ConferenceNotifications.buildNotification(
                            this,
                            mode,
                            this.muted,
                            sbCode);

                    // When no notification can be built, the service stops instead of entering the
                    // foreground.
                    if (notification == null) {
                        stopSelf();
                    } else {
                        startForeground(ConferenceNotifications.NOTIFICATION_ID, notification);
                    }
                }
                break;
            case HANGUP:
                {
                    // The hang-up broadcast goes to the SDK so the conference itself ends, and
                    // only then does the service stop.
                    Intent broadcastIntent = BroadcastIntentHelper.buildHangUpIntent();
                    LocalBroadcastManager.getInstance(getApplicationContext())
                            .sendBroadcast(broadcastIntent);
                    stopSelf();
                }
                break;
            default:
                stopSelf();
                break;
        }
        // The system will not recreate the service after killing it, so it never runs again
        // without a fresh start call that sets mode and sbCode.
        return START_NOT_STICKY;
    }

    private class MutedChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The "muted" extra is read as a string. Anything other than "true" (in any case),
            // including a missing extra, counts as unmuted.
            muted = Boolean.parseBoolean(intent.getStringExtra("muted"));

            Notification notification =
                    ConferenceNotifications.buildNotification(context, mode, muted, sbCode);
            if (notification == null) {
                stopSelf();
                DebugLogger.warn(TAG + " Couldn't start service, notification is null");
            } else {
                // Calling startForeground again with the same id replaces the notification already
                // shown, so the mute state shown stays current.
                startForeground(ConferenceNotifications.NOTIFICATION_ID, notification);
                DebugLogger.info(TAG + " Service started");
            }
        }
    }

    public enum ConferenceAction {
        START(TAG + ":START"),
        HANGUP(TAG + ":HANGUP");

        private final String name;

        ConferenceAction(String name) {
            this.name = name;
        }

        public static ConferenceAction fromName(String name) {

            for (ConferenceAction action : values()) {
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

    /**
     * Passed unchanged to ConferenceNotifications.buildNotification along with the mute flag and
     * code.
     */
    public enum ConferenceMode { conference, call }
}
