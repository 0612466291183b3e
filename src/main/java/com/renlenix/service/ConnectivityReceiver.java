/*
 * Turns CONNECTIVITY_ACTION broadcasts into a single callback. It reads the no-connectivity and
 * failover extras, logs the active network, and passes the connected and failover values to the
 * listener given at construction.
 */
package com.renlenix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlenix.utils.DebugLogger;

public class ConnectivityReceiver extends BroadcastReceiver {

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected, boolean failOver);
    }

    private ConnectivityManager connectivityManager;
    private ConnectivityListener listener;

    public ConnectivityReceiver(ConnectivityManager connectivityManager, ConnectivityListener listener) {
        this.connectivityManager = connectivityManager;
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        DebugLogger.debug("action: " +action);

        // Broadcasts with any other action are logged and then dropped.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action))   return;


        try {
            boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
            // A missing extra defaults to false, so a broadcast without EXTRA_NO_CONNECTIVITY is
            // reported as connected.
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            boolean connected = !noConnectivity;

            // The active network is only logged. The value passed to the listener comes from the
            // extras alone, so the two can differ.
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            if (activeNetwork != null) {
                String networkType = activeNetwork.getTypeName();
                boolean isConnected = activeNetwork.isConnected();


                DebugLogger.debug("Active Network Info: " +
                        "Type: " + networkType + ", " +
                        "connected: " + isConnected
                );

            } else {
                DebugLogger.debug(  "No Active Network");
            }

            // With a null listener, the broadcast is only logged.
            if(listener != null) {
                listener.onConnectivityChanged(connected, isFailover);
            }
        }
        catch (Exception e)
        {
            // Any exception, including one thrown by the listener, is logged and swallowed, so
            // onReceive returns normally.
            DebugLogger.error("Exception msg: " + e.getMessage() +
                    ", locMsg: " + e.getMessage() );

        }
    }
}
