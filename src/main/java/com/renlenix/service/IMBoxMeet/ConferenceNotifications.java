package com.renlenix.service.IMBoxMeet;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.DebugLogger;

/**
 * The ongoing-conference notification of OngoingConferenceService: its channel, and a notification
 * that shows the conference (or call), whether the microphone is muted, and a hang-up action sent
 * back to the service.
 */
public class ConferenceNotifications {

    public static final int NOTIFICATION_ID = 651651660;
    static final String CHANNEL_ID = "OngoingConferenceChannel";

    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || manager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null, null);
        manager.createNotificationChannel(channel);
    }

    /** Null when the notification can't be built. */
    public static Notification buildNotification(Context context, OngoingConferenceService.ConferenceMode mode,
                                                 boolean muted, String sbCode) {
        try {
            Intent contentIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (contentIntent == null) {
                contentIntent = new Intent();
            }
            contentIntent.putExtra("sbcode", sbCode);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            PendingIntent content = PendingIntent.getActivity(context, 0, contentIntent, flags);

            Intent hangUp = new Intent(context, OngoingConferenceService.class);
            hangUp.setAction(OngoingConferenceService.ConferenceAction.HANGUP.getName());
            PendingIntent hangUpIntent = PendingIntent.getService(context, 0, hangUp, flags);

            String title = context.getString(mode == OngoingConferenceService.ConferenceMode.call
                    ? R.string.conference_notification_call : R.string.conference_notification_conference);
            return new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(context.getString(muted ? R.string.conference_notification_muted : R.string.conference_notification_unmuted))
                    .setSmallIcon(R.drawable.logo_notif_large)
                    .setOngoing(true)
                    .setContentIntent(content)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .addAction(0, context.getString(R.string.imbox_meet_ongoing_notification_hangup), hangUpIntent)
                    .build();
        } catch (Exception e) {
            DebugLogger.warn("Conference notification not built: " + e.getMessage());
            return null;
        }
    }
}
