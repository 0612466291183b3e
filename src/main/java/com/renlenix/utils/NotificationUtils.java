package com.renlenix.utils;

/**
 * Notification helpers the location sharing and log-in screens call: the id the location service's
 * foreground notification channel is named by (the same device id MainActivityV2 passes in
 * CHANNEL_ID_STRING), and clearing the stored badges.
 */
public class NotificationUtils {

    public static String getChannelId(String loginId, String clientType) {
        return DeviceIdHelper.getBestAvailableId(loginId, clientType);
    }

    public static class BadgeUtils {

        public static void clearBadge() {
            WindowUtils.BadgeUtils.reset();
        }
    }
}
