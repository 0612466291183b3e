/*
 * Holds the system's default notification sound URI, resolved once when the class loads.
 */
package com.renlenix.base;

import android.media.RingtoneManager;
import android.net.Uri;

public class DefaultRingtone {
	public final static Uri DEFAULT_NOTIFICATION_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
}
