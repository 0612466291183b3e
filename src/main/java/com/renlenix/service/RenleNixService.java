/*
 * Sets up logging when the service is created and ties the controller's start and shutdown to the
 * service lifecycle. Each start command decides from the "foregroundService" extra whether to run
 * in the foreground. Every path through onStartCommand returns START_STICKY.
 */
package com.renlenix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.mime.MediaStorage;
import app.net.http.Logger2;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.MainActivityV2;
import com.renlenix.utils.DebugLogger;

import java.io.File;

/**
 * Hosts the RenlenixServiceImpl controller. Binding hands out its observer, and each command with
 * an action is forwarded to it as an alarm.
 */
public class RenleNixService extends Service {

    /**
     * Created with this service as an argument during field initialization, before onCreate runs.
     * start is called in onCreate and again before each alarm, and shutdown is called in
     * onDestroy.
     */
    private RenlenixServiceImpl controller = new RenlenixServiceImpl(this);
    private boolean serviceStarted = false;

    /**
     * The same id as LocationService.FOREGROUND_CHANNEL_ID; both services register a channel under
     * it.
     */
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    /**
     * The foreground notification id; LocationService also passes 1 to startForeground.
     */
    private static final int NOTIFICATION_ID = 1;

    private void createNotificationChannel3()
    {
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            String description = RenlenixApplication.getAppContext().getString( R.string.app_name);

            String channelDescription =  RenlenixApplication.getAppContext().getString(R.string.cap_other_notifications);

            NotificationChannel serviceChannel = new NotificationChannel( CHANNEL_ID, /* id */
                    channelDescription,
                    NotificationManager.IMPORTANCE_LOW);
            // A silent, low-importance channel; on versions below 26 nothing is registered.
            serviceChannel.setSound(null, null);

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    private void startForegroundNotification() {
        String app_name;
        app_name = getString(R.string.app_name);

        createNotificationChannel3();

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivityV2.class);
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the launcher's own intent. NEW_TASK is
        // required when an activity is started from outside an activity context.
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT; FLAG_MUTABLE is added only from Android S.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0, notificationIntent,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification noti = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(app_name)
                .setContentText( getString(R.string.service_foregraound_notification_content, app_name))

                // icon
                .setSmallIcon(R.drawable.logo_notif_large)

                .setWhen( System.currentTimeMillis() )
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setPriority( -2 )
                .setSound(null)
                .build();

        // Each call rebuilds the notification with a fresh setWhen timestamp and reposts it under
        // NOTIFICATION_ID.
        startForeground(NOTIFICATION_ID, noti);
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLogger.info( "Service binding" );
        return controller.getObserver();
    }


    @Override
    public void onCreate() {
        DebugLogger.debug( "Service created" );
        super.onCreate();
        // DebugLogger is initialised before the file-logging check, and file logs go to
        // service.log in the MediaStorage log directory.
        DebugLogger.init();
        if(DebugLogger.isFileLoggingEnabled() ) {
            DebugLogger.setLogFile(MediaStorage.getLogDir()+File.separator+"service.log");
        }

        RenlenixApplication.enableDebugMode();
        Logger2.setLogLevel(0);
        // Every Logger2 level is forwarded to the matching DebugLogger method, always with 2 as
        // the second argument.
        Logger2.setExternalSink(new Logger2.LogSink() {
            @Override
            public void error(String msg) {
                DebugLogger.logError(msg,2);
            }

            @Override
            public void debug(String msg) {
                DebugLogger.logDebug(msg,2);
            }

            @Override
            public void info(String msg) {
                DebugLogger.logInfo(msg,2);
            }

            @Override
            public void warn(String msg) {
                DebugLogger.logWarn(msg,2);
            }

            @Override
            public void verbose(String msg) {
                DebugLogger.logVerbose(msg,2);
            }
        });

        // Starts the controller once the logging setup above is in place.
        controller.start();
    }

    @Override
    public void onDestroy() {
        DebugLogger.debug( "Service destroy" );
        super.onDestroy();
        // The controller is shut down after super.onDestroy, and the notification is removed last.
        controller.shutdown();
        stopForeground(true);
        DebugLogger.debug( "Done!" );
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        DebugLogger.debug( "Service started with intent: " + intent);
        super.onStartCommand(intent, flags, startId);
        if(intent == null)
        {
            DebugLogger.warn("Received null intent");
            // On a sticky restart the intent is null. The service keeps its current foreground
            // state and the controller gets no alarm.
            return Service.START_STICKY;
        }

        // Every command sets the foreground state again: true posts the notification, and false or
        // a missing extra removes it, even if an earlier command posted it.
        if(intent.getBooleanExtra( "foregroundService", false )) {
            startForegroundNotification();
        } else {
            stopForeground(true);
        }
       
        if(intent.getAction()==null)
        {
            DebugLogger.warn("Received intent with null action");
            // The foreground handling above still applies; only the controller is skipped.
            return Service.START_STICKY;    
        }

        controller.start();
        // fromAction maps the action string to an AlarmType, which is passed to the controller
        // after start.
        controller.onAlarmFired( AlarmScheduler.AlarmType.fromAction(intent.getAction()) );

        return Service.START_STICKY;
    }
    
}
