/*
 * Runs a short-lived foreground service that listens on the session API. The static start and stop
 * methods send "start" or "stop" intents to the service, and onStartCommand routes them to
 * startChecking and stopChecking. startChecking registers the listener, puts the service in the
 * foreground with the notification from buildNotification, and schedules its own stopChecking 20
 * seconds later. The running flag, read and written only inside the synchronized methods, turns a
 * repeated start or stop into a no-op. A LoggedIn event also triggers a stop.
 */
package com.renlenix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.common.eventbus.Subscribe;
import app.image.compress.BackgroundTask;
import app.session.Events;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.MainActivityV2;
import com.renlenix.utils.DebugLogger;

import java.util.concurrent.TimeUnit;

public class CheckMessagesService extends Service {

    /**
     * 20 seconds in milliseconds (20000): the delay after which startChecking schedules
     * stopChecking.
     */
    private static final long RESTART_DELAY_MS = TimeUnit.SECONDS.toMillis(20);
    /**
     * Set to true right after the notification task is launched in startChecking, and cleared only
     * at the end of a successful stopChecking.
     */
    private boolean running = false;

    private void createNotificationChannel2() {

        if (android.os.Build.VERSION.SDK_INT >= 26) {
            String channelDescription =  RenlenixApplication.getAppContext().getString(R.string.cap_other_notifications);

            NotificationChannel serviceChannel = new NotificationChannel("CheckMessagesServiceChannel", /* id */
                    channelDescription,
                    NotificationManager.IMPORTANCE_DEFAULT);

            // With the channel sound cleared, the ongoing notification stays silent.
            serviceChannel.setSound(null, null);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    private Notification buildNotification() {
        String app_name;
        app_name = getString(R.string.app_name);

        createNotificationChannel2();

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivityV2.class);
        // FLAG_MUTABLE is added only from Android S; FLAG_UPDATE_CURRENT replaces the extras of an
        // existing matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0, notificationIntent,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification noti = new NotificationCompat.Builder(this, "CheckMessagesServiceChannel")
                .setContentTitle(app_name)
                .setContentText( getString(R.string.service_foregraound_notification_content, app_name))

                // icon
                .setSmallIcon(R.drawable.logo_notif_large )

                .setContentIntent( pendingIntent )
                .setOnlyAlertOnce(true)
                .setPriority( 0 )
                .setSound(null)
                .build();

        return noti;
    }

    public static synchronized void start(Context context) {
        Intent startIntent = new Intent(context, CheckMessagesService.class);
        startIntent.setAction("start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the intent goes through startForegroundService, which obliges the
            // service to enter the foreground shortly after it starts.
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
    }

    private synchronized void startChecking() {
        DebugLogger.debug("");
        try {
            if (running) return;

            // Registers this service as a listener on the session API; stopChecking removes it
            // again.
            AppSessionManager.getInstance().getApi().registerListener(this);

            new BackgroundTask<Void, Void, Notification>() {
                @Override
                protected Notification doInBackground(Void... voids) {
                    return buildNotification();
                }

                @Override
                protected void onPostExecute(Notification notification) {
                    // The notification is built in doInBackground and handed here; the stop path
                    // in onStartCommand uses the same notification id.
                    startForeground(651651658, notification);
                }
            }.execute();

            running = true;
            // The Handler binds to the looper of the calling thread, so stopChecking runs there 20
            // s later and ends this run regardless of other events.
            new Handler().postDelayed(this::stopChecking, RESTART_DELAY_MS);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void stop(Context context) {
        Intent stopIntent = new Intent(context, CheckMessagesService.class);
        stopIntent.setAction("stop");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(stopIntent);
        } else {
            context.startService(stopIntent);
        }
    }

    private synchronized void stopChecking() {
        DebugLogger.debug("");
        try {
            if (!running)  return;

            AppSessionManager.getInstance().getApi().unregisterListener(this);

            // Removes the notification first, then ends the service.
            stopForeground(true);
            stopSelf();

            // Cleared only after the teardown; if an earlier step throws, the flag stays true.
            running = false;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guava EventBus handler: a LoggedIn event sends a stop intent to this service instead of
     * stopping it directly.
     */
    @Subscribe
    public void onStopEvent(Events.LoggedIn e) {
        stop(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // The system delivers a null intent when it restarts a sticky service; that intent is
            // ignored and the service stays sticky.
            return START_STICKY;
        }
        String action = intent.getAction();
        DebugLogger.debug( action );
        if ("start".equals(action))
            startChecking();
        else if ("stop".equals(action)) {
            // A "stop" sent through startForegroundService still obliges a startForeground call.
            if (!running && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Posts the notification and removes it at once, then ends the service;
                // stopChecking below then returns early because running is false.
                startForeground(651651658, buildNotification());
                stopForeground(true);
                stopSelf();
            }
            stopChecking();
        }

        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
