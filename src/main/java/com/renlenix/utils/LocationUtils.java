/*
 * Decides whether device location can be used and which of two fixes to keep. Readiness needs both
 * the network location provider to be enabled and the user-store permission flag to be set. Each
 * ensure method checks one of these and, when it fails, shows a dialog tagged "openSettings" and
 * returns false so the caller can stop. isBetterLocation weighs fix age, accuracy and provider,
 * while isBetterLocationByAccuracy only asks whether the device moved farther than the new fix's
 * accuracy.
 */
package com.renlenix.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.FragmentManager;

import app.auth.dialog.IntentDialogFragment;
import app.auth.dialog.MessageDialogFragment;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;

public class LocationUtils {

    public static boolean isLocationReady(){
        return isNetworkProviderEnabled() && isLocationPermitted();
    }

    public static boolean isLocationPermitted(){
        try
        {
            // Any exception while reading the stored flag counts as not permitted.
            return AppSessionManager.getInstance().getUserStore().isLocationAllowed();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean ensureLocationPermission(FragmentManager fragmentManager, int title, int message){
        if(!isLocationPermitted()){
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(title, message);
            // The dialog is not awaited; returning false lets the caller abort the current action.
            dialog.show(fragmentManager, "openSettings");
            return false;
        }
        return true;
    }

    public static boolean ensureLocationPermissionWithButton(FragmentManager fragmentManager, int title, int message, int btnTitleText){
        if(!isLocationPermitted()){
            MessageDialogFragment dialog = MessageDialogFragment.newInstanceWithButton(title, message, btnTitleText);
            dialog.show(fragmentManager, "openSettings");
            return false;
        }
        return true;
    }

    public static boolean isNetworkProviderEnabled(){
        try
        {

            LocationManager locationManager = (LocationManager)RenlenixApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider is checked, so an enabled GPS provider on its own still
            // reports false; a missing service or any other exception also gives false.
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean ensureLocationServicesEnabled(FragmentManager fragmentManager, int title, int message) {
        if(!isNetworkProviderEnabled()){
            // The dialog carries an intent for the system location settings screen.
            IntentDialogFragment dialog = IntentDialogFragment.newInstance(title, message,
                    new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));

            dialog.show(fragmentManager, "openSettings");
            return false;
        }
        return true;

    }

    public static boolean isBetterLocation(Location currentLocation, Location oldLocation) {
        if (currentLocation == null) {
            return false;
        }

        if (oldLocation == null) {
            return true;
        }

        // Check if current location is newer than oldLocation
        long timeDelta = currentLocation.getTime() - oldLocation.getTime();
        // Times are in milliseconds, so the thresholds are one minute either way; a fix inside
        // that window falls through to the accuracy checks.
        boolean isSignificantlyNewer = timeDelta > 1 * 60 * 1000;
        boolean isSignificantlyOlder = timeDelta < -1 * 60 * 1000;
        boolean isNewer = timeDelta > 0;

        // If it's been more than one minute, use the new location
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check if current location is more accurate than oldLocation
        int accuracyDelta = (int) (currentLocation.getAccuracy() - oldLocation.getAccuracy());
        // Accuracy is a radius in metres, and lower is better. The float difference is truncated
        // to int, so 10.7 against 10.2 gives 0 and counts as neither better nor worse.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if provider is the same
        boolean isFromSameProvider = providersEqual(currentLocation.getProvider(),
                oldLocation.getProvider());

        // Accept more accurate regardless of the time diff
        if (isMoreAccurate) {
            // Example: 30 m against 50 m gives -20, which is accepted even when the fix is 50 s
            // older.
            return true;
        }

        // Use the new location if it is newer and the accuracy is
        // not worse.
        if (isNewer && !isLessAccurate) {
            return true;
        }

        // Use the new location if it is newer and the location is almost as
        // accurate as the old one and the provider is the same.
        if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            // Example, 10 s newer: 150 m against 20 m (delta 130) passes only with the same
            // provider, while 250 m against 20 m (delta 230) is rejected.
            return true;
        }

        return false;
    }

    public static boolean isBetterLocationByAccuracy(Location currentLocation, Location oldLocation) {
        if (currentLocation == null || oldLocation == null) {
            return false;
        }

        // Returns true only when the device moved farther than the new fix's accuracy radius: 40 m
        // moved with 25 m accuracy is true, and 20 m is false. A null on either side gives false.
        float distance = oldLocation.distanceTo(currentLocation);
        float accuracy = currentLocation.getAccuracy();

        DebugLogger.d("LocationManager: isBetterLocationByAccuracy -> Distance: " + distance + "m,  Accuracy: " + accuracy + "m");

        return (distance > accuracy);
    }

    /** Checks whether two providers are the same */
    private static boolean providersEqual(String provider1, String provider2) {
        if (provider1 == null) {
            // Two null providers count as equal.
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
