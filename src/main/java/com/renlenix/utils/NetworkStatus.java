package com.renlenix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** The device's current connection, read by refresh(): whether it is metered and whether it is Wi-Fi. */
public class NetworkStatus {

    private final ConnectivityManager connectivity;
    private boolean metered;
    private boolean onWifi;

    public NetworkStatus(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void refresh() {
        metered = connectivity != null && connectivity.isActiveNetworkMetered();
        NetworkCapabilities caps = connectivity == null || connectivity.getActiveNetwork() == null ? null
                : connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        onWifi = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public boolean isMetered() {
        return metered;
    }

    public boolean isOnWifi() {
        return onWifi;
    }
}
