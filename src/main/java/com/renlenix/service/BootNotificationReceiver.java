/*
 * On any broadcast it receives, schedules a one-shot wake-up alarm that fires the application's
 * Reconnect service intent one second later; the action is not checked.
 */
package com.renlenix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.utils.DebugLogger;

public class BootNotificationReceiver extends BroadcastReceiver {

    private static final int RECONNECT_DELAY_MS = 1000;

    @Override
    public void onReceive( Context context, Intent intent){
        DebugLogger.trace( "" );

        PendingIntent pIntent;
        pIntent = RenlenixApplication.createServicePendingIntent(context, AlarmScheduler.AlarmType.Reconnect.toString());
        // If the application cannot build the pending intent, nothing is scheduled.
        if (pIntent == null)
            return;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Schedule the reconnect alarm
        if(am != null) {
            DebugLogger.debug("Starting Reconnect alarm, interval: " + RECONNECT_DELAY_MS);
            // ELAPSED_REALTIME_WAKEUP counts from device boot and wakes the device, so the alarm
            // fires 1000 ms after this call even while the device sleeps.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + RECONNECT_DELAY_MS, pIntent);
        }

    }
}
