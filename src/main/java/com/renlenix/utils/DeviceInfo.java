/*
 * Builds a readable device name from the Build manufacturer and model, adds the Android release
 * for a description, and checks that name for vendor substrings.
 */
package com.renlenix.utils;

import android.os.Build;

import java.util.Locale;

public class DeviceInfo {

    /**
     * Uppercases only the first character; null or empty input gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Avoids repeating the maker: manufacturer "acme" with model "X100" gives "Acme X100", and
     * model "acme X100" gives "Acme X100" too.
     */
    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if (manufacturer == null || model == null) {
            DebugLogger.warn("my paranoia level is justified...");
            return "";
        } else if (model.toLowerCase(Locale.ENGLISH).startsWith(manufacturer.toLowerCase(Locale.ENGLISH))) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getDeviceDescription() {
        String deviceName = getDeviceName();
        String androidVer = "Android " + android.os.Build.VERSION.RELEASE;
        return deviceName + ", " + androidVer;
    }

    /**
     * Returns false when getDeviceName returns "" because a Build field is null.
     */
    public static boolean isSony() {
        String deviceName = getDeviceName();
        deviceName = deviceName.toLowerCase(Locale.ENGLISH);
        return deviceName.contains("sony");
    }

    public static boolean isXperia() {
        return getDeviceName().toLowerCase(Locale.ENGLISH).contains("xperia");
    }
}
