/*
 * Keeps app settings in one shared preferences store and exposes them through static getters and
 * setters keyed by the string constants below. Every setter opens an editor from the shared static
 * reader, puts one or more values, then finishes the edit with commit2 or save; several choose
 * between the two by API level, the rest call one of them directly. Getters pass a default for
 * absent keys, and those wrapped in try/catch fall back to that default if the read throws. The
 * company policy, server redirect data, conversation sync flags and chat open timestamps are
 * stored as JSON text and parsed again on each read.
 */
package com.renlenix.database;

import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import json.buffer.JsonBuffer;
import app.chat.model.AccountSettings;
import app.chat.model.BackendTopologyConfig;
import app.net.http.TextFormat;

import com.renlenix.application.RenlenixApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPreferences
{
	/**
	 * Public key names can be used by callers through getBoolean, getInt, putBoolean, putInt,
	 * putValue or the raw preferences; changing a string means values saved under the old name are
	 * no longer found.
	 */
	public static final String goToChatFromDriveKey = "go_to_chat_from_drive";
	public static final String showChatsBadgeKey = "show_notifications_badge_chats";
	public static final String showNewsfeedBadgeKey = "show_notifications_badge_newsfeed";
	public static final String showNotificationsRequestBadgeKey = "show_notifications_badge_notifications_request";
	public static final String showCallsBadgeKey = "show_notifications_badge_calls";
	public static final String showChatsGoNotiBadgeKey = "show_notifications_badge_chats_go_noti";
	public static final String doShareInChatKey = "do_share_in_chat";
	public static final String ratingAppKey = "get_rating_app";
	public static final String languageAppKey = "get_language_app";
	public static final String firstTimeOpenAppKey = "get_first_time_open_app";
	public static final String alternativeRatingAppKey = "get_alternative_rating_app";
	public static final String shareTimeLocationKey = "get_share_time_location";
	public static final String displayMarkersOnChatsKey = "get_display_markers_on_chats";
	public static final String permissionLocationStateKey = "permission_location_state";
	public static final String conversationsForSyncKey = "get_conversations_for_synchronized";
	public static final String lastLicenseCheckMsKey = "last_license_check_timestamp_ms";
	public static final String isRemoteBackendKey = "is_remote_backend";
	public static final String licenseCheckIntervalSecondsKey = "license_check_interval_seconds";
	public static final String phoneServiceEnabledKey = "phone_service_enabled";
	public static final String locationServiceEnabledKey = "location_service_enabled";
	public static final String forcedServerAddressKey = "forced_server_address";
	public static final String forcedServerPortArrayKey = "forced_server_port_array";
	public static final String forcedWebserverProtocolKey = "forced_webserver_protocol";
	public static final String forcedWebserverHostKey = "forced_webserver_host";
	public static final String forcedWebserverPortsKey = "forced_webserver_ports";
	public static final String forcedServerAddressArrayKey = "forced_server_address_array";
	public static final String forcedWebserverHostArrayKey = "forced_webserver_host_array";
	public static final String serverApiVersionKey = "server_api_version";
	public static final String serverRedirectDataKey = "server_redirect_data";
	public static final String lastConnectionHostKey = "last_connection_host";
	public static final String lastConnectionHostNameKey = "last_connection_host_name";
	public static final String lastConnectionPortKey = "last_connection_port";
	public static final String uploadedPhonesKey = "uploaded_phones";
	public static final String uploadedEmailsKey = "uploaded_emails";
	public static final String doubleFactorKey = "double_factor_key";
	public static final String doubleFactorUriKey = "content://double_factor_key";
	public static final String chatOpenTimestampsKey = "chat_open_timestamps";

	/**
	 * These keys are only reachable through this class's methods, and each of their getters wraps
	 * the read in try/catch and returns a default if it fails.
	 */
	private static final String lastReminderPhoneTimeKey = "time_last_reminder_phone";
	private static final String termsOfConditionsKey = "terms_of_conditions";
	public static final String companyPolicyKey = "company_policy";
	private static final String lastCloudSyncTimeKey = "time_last_sync_cloud";
	private static final String cloudSyncTtlKey = "time_last_sync_cloud_ttl";
	private static final String cloudPagesKey = "cloud_pages";

	/**
	 * Initialised when the class is first used, from the application context, so getAppContext
	 * must already return a usable context at that moment; every method except saveLastConnection
	 * goes through this one reader.
	 */
	private static SharedPrefsProvider.PrefsReader prefs = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext());

	public static boolean isNewsfeedBadgeEnabled()
	{
		return prefs.getBoolean2(showNewsfeedBadgeKey, false);
	}

	public static boolean isNotificationsRequestBadgeEnabled()
	{
		return prefs.getBoolean2(showNotificationsRequestBadgeKey, false);
	}

	/**
	 * A read that throws is printed and treated as not accepted, the same result as a key that was
	 * never set.
	 */
	public static boolean isTermsOfConditionsAccepted()
	{
		try
		{
			return prefs.getBoolean2(termsOfConditionsKey, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns 0 both when no reminder time was stored and when the read throws, so callers cannot
	 * tell the two apart.
	 */
	public static long getReminderPhoneTime()
	{
		try
		{
			return prefs.getLong2(lastReminderPhoneTimeKey, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	public static String getShareTimeLocation()
	{
		return prefs.getString2(shareTimeLocationKey, "");
	}

	/**
	 * getStringList can return null for a missing key; an empty list is handed back instead so
	 * callers can iterate without a null check.
	 */
	public static List<String> getUploadedEmails()
	{
		ArrayList<String> res = prefs.getStringList(uploadedEmailsKey);
		return res == null ? new ArrayList<String>() : res;
	}

	public static List<String> getUploadedPhones()
	{
		ArrayList<String> res = prefs.getStringList(uploadedPhonesKey);
		return res == null ? new ArrayList<String>() : res;
	}

	/**
	 * The default -1 makes an unset version read as not one; only a stored value of exactly 1
	 * yields true, so 2 or -1 both give false.
	 */
	public static boolean isApiVersionOne()
	{
		return prefs.getInt2(serverApiVersionKey, -1) == 1;
	}

	public static boolean isLocationServiceEnabled()
	{
		return prefs.getBoolean2(locationServiceEnabledKey, false);
	}

	public static boolean isPhoneServiceEnabled()
	{
		return prefs.getBoolean2(phoneServiceEnabledKey, false);
	}

	public static boolean isRemoteBackend()
	{
		return prefs.getBoolean2(isRemoteBackendKey, false);
	}

	/**
	 * Dispatches on the runtime type of value, with Integer tested before Long, so putValue(k, 5)
	 * stores an int and putValue(k, 5L) stores a long. A type outside the five handled ones, such
	 * as a Double 2.5 or null, puts nothing, yet the editor is still finished.
	 */
	public static void putValue(String key, Object value)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		if (value instanceof Integer)
		{
			editor.putInt(key, (Integer) value);
		}
		else if (value instanceof Boolean)
		{
			editor.putBoolean(key, (Boolean) value);
		}
		else if (value instanceof String)
		{
			editor.putString(key, (String) value);
		}
		else if (value instanceof Long)
		{
			editor.putLong(key, (Long) value);
		}
		else if (value instanceof Float)
		{
			editor.putFloat(key, (Float) value);
		}
		// On API levels above 8 the edit is finished with commit2, on older levels with save; the
		// same branch repeats in every setter that needs the value written this way.
		if (Build.VERSION.SDK_INT > 8)
		{
			editor.commit2();
		}
		else
		{
			editor.save();
		}
	}

	public static void putBoolean(String key, boolean value)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(key, value);
		if (Build.VERSION.SDK_INT > 8)
		{
			editor.commit2();
		}
		else
		{
			editor.save();
		}
	}

	public static void putInt(String key, int value)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putInt(key, value);
		if (Build.VERSION.SDK_INT > 8)
		{
			editor.commit2();
		}
		else
		{
			editor.save();
		}
	}

	/**
	 * Finished with save on every API level, unlike the setters that branch on SDK_INT.
	 */
	public static void acceptTermsOfConditions()
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(termsOfConditionsKey, true);
		editor.save();
	}

	public static void setAlternativeRatingApp(boolean alternativeRate)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(alternativeRatingAppKey, alternativeRate);
		editor.save();
	}

	public static void setApiVersion(int apiVersion)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putInt(serverApiVersionKey, apiVersion);

		if (Build.VERSION.SDK_INT > 8)
		{
			editor.commit2();
		}
		else
		{
			editor.save();
		}
	}

	/**
	 * An empty or null JSON string is stored as null, which getChatOpenTimestamps also reports as
	 * null.
	 */
	public static void setChatOpenTimestamps(String json)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putString(chatOpenTimestampsKey, TextFormat.isNullOrEmpty(json) ? null : json);
		editor.save();
	}

	/**
	 * An empty or null URL writes nothing, so the previously stored value stays in place.
	 */
	public static void setCloudPages(String siteUrl)
	{
		if (!TextFormat.isNullOrEmpty(siteUrl))
		{
			SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
			editor.putString(cloudPagesKey, siteUrl);
			editor.save();
		}
	}

	/**
	 * A null policy is ignored and the stored one kept. The policy is serialised to JSON text
	 * through a fresh JsonBuffer; if serialisation throws, the exception is printed and the edit
	 * is never finished.
	 */
	public static void setCompanyPolicy(AccountSettings policy)
	{
		if (policy != null)
		{
			try
			{
				SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
				editor.putString(companyPolicyKey, policy.serialize(new JsonBuffer()));
				if (Build.VERSION.SDK_INT > 8)
				{
					editor.commit2();
				}
				else
				{
					editor.save();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The map is turned into JSON by Gson, e.g. {"c1": true, "c2": false}, and
	 * getConversationsForSync reads it back with the matching type.
	 */
	public static void setConversationsForSync(HashMap<String, Boolean> conversationsForSync)
	{
		String conversationsForSyncJson = new Gson().toJson(conversationsForSync);
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putString(conversationsForSyncKey, conversationsForSyncJson);
		editor.save();
	}

	public static void setDoShareInChat(boolean doShare)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(doShareInChatKey, doShare);
		editor.save();
	}

	public static void setFirstTimeOpenApp(Long lastTimeOpenApp)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putLong(firstTimeOpenAppKey, lastTimeOpenApp);
		editor.save();
	}

	public static void setGoToChatFromDrive(boolean goToChat)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(goToChatFromDriveKey, goToChat);
		editor.save();
	}

	public static void setChatsGoNotiBadge(boolean isActive)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(showChatsGoNotiBadgeKey, isActive);
		editor.save();
	}

	/**
	 * An empty or null key is stored as null, and getDoubleFactorKey maps empty text back to null
	 * too.
	 */
	public static void setDoubleFactorKey(String doubleFactorKey)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putString(AppPreferences.doubleFactorKey, TextFormat.isNullOrEmpty(doubleFactorKey) ? null : doubleFactorKey);
		editor.save();
	}

	/**
	 * Reads the stored policy, clears only its profile hash and writes it back, so every other
	 * field survives. With no stored or readable policy nothing is written.
	 */
	public static void clearCompanyPolicy()
	{
		AccountSettings policy = AppPreferences.getCompanyPolicy();
		if (policy != null)
		{
			policy.setProfileHash(null);
			AppPreferences.setCompanyPolicy(policy);
		}
	}

	public static void setLanguageApp(String languageApp)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putString(languageAppKey, languageApp);
		editor.save();

	}

	public static boolean isAlternativeRatingApp()
	{
		return prefs.getBoolean2(alternativeRatingAppKey, false);
	}

	/**
	 * Opens its own accessor rather than the shared reader. The port is stored as text via string
	 * concatenation, so 8080 becomes "8080" and a null port becomes "null".
	 */
	public static void saveLastConnection(final Integer port, final String host, final String hostName)
	{
		SharedPrefsProvider.PrefsEditor editor = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext()).edit2();
		editor.putString(lastConnectionPortKey, "" + port);
		editor.putString(lastConnectionHostKey, host);
		editor.putString(lastConnectionHostNameKey, hostName);
		if (Build.VERSION.SDK_INT > 8)
		{
			editor.commit2();
		}
		else
		{
			editor.save();
		}
	}

	public static boolean getBoolean(String key, boolean defaultValue)
	{
		return prefs.getBoolean2(key, defaultValue);
	}

	/**
	 * Parses the text before writing; "90" stores 90 and returns "Done (90s)", while "abc" or null
	 * makes parseInt throw NumberFormatException, nothing is written and "Error" is returned.
	 */
	public static String setLicenseCheckIntervalSeconds(String licenseCheckIntervalSeconds)
	{
		try
		{
			SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
			editor.putInt(licenseCheckIntervalSecondsKey, Integer.parseInt(licenseCheckIntervalSeconds));
			if (Build.VERSION.SDK_INT > 8)
			{
				editor.commit2();
			}
			else
			{
				editor.save();
			}
			return "Done (" + licenseCheckIntervalSeconds + "s)";
		}
		catch (NumberFormatException e)
		{
			return "Error";
		}
	}

	/**
	 * Empty text counts as absent, and a read that throws is printed and also returns null.
	 */
	public static String getChatOpenTimestamps()
	{
		try
		{
			String json = prefs.getString2(chatOpenTimestampsKey, null);
			return TextFormat.isNullOrEmpty(json) ? null : json;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void setLocationServiceEnabled(boolean isLocationServiceEnabled)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(locationServiceEnabledKey, isLocationServiceEnabled);
		editor.save();
	}

	/**
	 * Builds a map from the stored JSON object, copying each key with its value read through
	 * getString. If the text fails to parse, the exception is printed and the empty map is
	 * returned; without stored text the empty map is returned at once.
	 */
	public static Map<String, String> getChatOpenTimestampMap()
	{
		Map<String, String> ret = new HashMap<>();
		String json = AppPreferences.getChatOpenTimestamps();
		if (!TextFormat.isNullOrEmpty(json))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				Iterator<String> keys = jsonObject.keys();
				while (keys.hasNext())
				{
					String key = keys.next();
					ret.put(key, jsonObject.getString(key));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static void setPermissionLocationState(Boolean state)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(permissionLocationStateKey, state);
		editor.save();
	}

	public static String getCloudPages()
	{
		try
		{
			String siteUrl = prefs.getString2(cloudPagesKey, null);
			return siteUrl;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void setPhoneServiceEnabled(boolean isPhoneServiceEnabled)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(phoneServiceEnabledKey, isPhoneServiceEnabled);
		if (Build.VERSION.SDK_INT > 8)
		{
			editor.commit2();
		}
		else
		{
			editor.save();
		}
	}


	/**
	 * The stored JSON text is parsed into a new AccountSettings on each call; a missing key
	 * returns null, and a parse failure is printed and also returns null.
	 */
	public static AccountSettings getCompanyPolicy()
	{
		try
		{
			String policy = prefs.getString2(companyPolicyKey, null);
			return policy != null ? new AccountSettings(new JsonBuffer(policy)) : null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void setRatingApp(boolean rateApp)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(ratingAppKey, rateApp);
		editor.save();
	}

	/**
	 * An absent key yields the empty default string, so an empty map is returned without calling
	 * Gson. Otherwise Gson parses the text into a HashMap; the anonymous TypeToken subclass keeps
	 * the generic type String to Boolean so the values come back as Boolean.
	 */
	public static HashMap<String, Boolean> getConversationsForSync()
	{
		String conversationsForSyncJson = prefs.getString2(conversationsForSyncKey, "");
		HashMap<String, Boolean> conversations = new HashMap<String, Boolean>();
		if (!conversationsForSyncJson.isEmpty())
		{
			conversations = new Gson().fromJson(conversationsForSyncJson, new TypeToken<HashMap<String, Boolean>>()
			{
			}.getType());
		}

		return conversations;
	}

	/**
	 * Stored only when the config and its backend topology are both non-null; otherwise the
	 * earlier stored value stays. Exceptions from serialisation or the write are printed and
	 * swallowed.
	 */
	public static void setServerRedirectData(BackendTopologyConfig serverRedirectData)
	{
		try
		{
			if (serverRedirectData != null && serverRedirectData.getBackendTopology() != null)
			{
				SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
				editor.putString(serverRedirectDataKey, serverRedirectData.serialize(new JsonBuffer()));
				if (Build.VERSION.SDK_INT > 8)
				{
					editor.commit2();
				}
				else
				{
					editor.save();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static boolean isDoShareInChat()
	{
		return prefs.getBoolean2(doShareInChatKey, false);
	}

	public static void setRemoteBackend(boolean isRemoteBackend)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(isRemoteBackendKey, isRemoteBackend);
		if (Build.VERSION.SDK_INT > 8)
		{
			editor.commit2();
		}
		else
		{
			editor.save();
		}
	}

	/**
	 * -1 marks that no first-open time was ever stored; the primitive result is boxed into Long.
	 */
	public static Long getFirstTimeOpenApp()
	{
		return prefs.getLong2(firstTimeOpenAppKey, -1);

	}

	public static void setDisplayMarkersOnChats(Boolean isDisplayMarkersOnChats)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(displayMarkersOnChatsKey, isDisplayMarkersOnChats);
		editor.save();
	}

	public static boolean isGoToChatFromDrive()
	{
		return prefs.getBoolean2(goToChatFromDriveKey, false);
	}

	public static void setCallsBadge(boolean isActive)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(AppPreferences.showCallsBadgeKey, isActive);
		editor.save();
	}

	public static boolean isChatsGoNotiBadgeEnabled()
	{
		return prefs.getBoolean2(showChatsGoNotiBadgeKey, false);
	}

	public static void setChatsBadge(boolean isActive)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(AppPreferences.showChatsBadgeKey, isActive);
		editor.save();
	}

	public static int getInt(String key, int defaultValue)
	{
		return prefs.getInt2(key, defaultValue);
	}

	public static void setNewsfeedBadge(boolean isActive)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(AppPreferences.showNewsfeedBadgeKey, isActive);
		editor.save();
	}

	/**
	 * Mirrors setDoubleFactorKey: absent or empty text and a failed read all come back as null.
	 */
	public static String getDoubleFactorKey()
	{
		try
		{
			String doubleFactorKey = prefs.getString2(AppPreferences.doubleFactorKey, null);
			return TextFormat.isNullOrEmpty(doubleFactorKey) ? null : doubleFactorKey;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void setNotificationsRequestBadge(boolean isActive)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putBoolean(AppPreferences.showNotificationsRequestBadgeKey, isActive);
		editor.save();
	}

	/**
	 * Falls back to "ES" when no language has been saved.
	 */
	public static String getLanguageApp()
	{
		return prefs.getString2(languageAppKey, "ES");
	}

	public static void setCloudSyncTime(String newSyncTime)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putString(lastCloudSyncTimeKey, newSyncTime);
		editor.save();
	}

	/**
	 * Milliseconds of the last license check as written by setLicenseCheckTimestamp, 0 if never
	 * written.
	 */
	public static long getLastLicenseCheckMs()
	{
		return prefs.getLong2(lastLicenseCheckMsKey, 0);
	}

	public static void setCloudSyncTtl(int newSyncTimeTTL)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putInt(cloudSyncTtlKey, newSyncTimeTTL);
		editor.save();
	}

	/**
	 * Returns the sync time exactly as the text setCloudSyncTime stored, or null if none was
	 * stored or the read throws.
	 */
	public static String getCloudSyncTime()
	{
		try
		{
			return prefs.getString2(lastCloudSyncTimeKey, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void setReminderPhoneTime(Long reminderTime)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putLong(lastReminderPhoneTimeKey, reminderTime);
		editor.save();
	}

	/**
	 * -1 marks an unset TTL and is also returned when the read throws.
	 */
	public static int getCloudSyncTtl()
	{
		try
		{
			return prefs.getInt2(cloudSyncTtlKey, -1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
	}

	public static void setShareTimeLocation(String shareTimeLocation)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putString(shareTimeLocationKey, shareTimeLocation);
		editor.save();

	}

	/**
	 * Stored by setLicenseCheckIntervalSeconds as a parsed int under the same key.
	 */
	public static int getLicenseCheckIntervalSeconds()
	{
		// defaults to one day
		return prefs.getInt2(licenseCheckIntervalSecondsKey, 86400);
	}

	/**
	 * Always finished with commit2, without the API-level branch used elsewhere; getUploadedEmails
	 * reads the same key back as a list.
	 */
	public static void setUploadedEmails(final List<String> emails)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putStringList(uploadedEmailsKey, emails);
		editor.commit2();
	}

	public static Boolean getPermissionLocationState()
	{
		return prefs.getBoolean2(permissionLocationStateKey, false);
	}

	/**
	 * Same write path as setUploadedEmails, under the phones key.
	 */
	public static void setUploadedPhones(final List<String> phones)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putStringList(uploadedPhonesKey, phones);
		editor.commit2();
	}

	public static boolean isRatingApp()
	{
		return prefs.getBoolean2(ratingAppKey, false);
	}

	public static void setLicenseCheckTimestamp(long timestampMs)
	{
		SharedPrefsProvider.PrefsEditor editor = prefs.edit2();
		editor.putLong(lastLicenseCheckMsKey, timestampMs);
		if (Build.VERSION.SDK_INT > 8)
		{
			editor.commit2();
		}
		else
		{
			editor.save();
		}
	}

	/**
	 * Rebuilds a BackendTopologyConfig from the stored JSON on each call; an absent key, or a
	 * parse error that is printed, leads to null.
	 */
	public static BackendTopologyConfig getServerRedirectData()
	{
		try
		{
			String serverRedirectData = prefs.getString2(serverRedirectDataKey, null);
			if (serverRedirectData != null)
			{
				BackendTopologyConfig redirectData = new BackendTopologyConfig(new JsonBuffer(serverRedirectData));
				return redirectData;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the other flags this one defaults to true, so markers show until the setting is
	 * explicitly turned off.
	 */
	public static Boolean getDisplayMarkersOnChats()
	{
		return prefs.getBoolean2(displayMarkersOnChatsKey, true);
	}

	/**
	 * Gives callers the underlying SharedPreferences, through which keys can be read or edited
	 * without this class's defaults or null handling.
	 */
	public static SharedPreferences getPreferences()
	{
		return prefs.getPreferences(false);
	}

	public static boolean isCallsBadgeEnabled()
	{
		return prefs.getBoolean2(AppPreferences.showCallsBadgeKey, false);
	}

	public static boolean isChatsBadgeEnabled()
	{
		return prefs.getBoolean2(AppPreferences.showChatsBadgeKey, false);
	}

	/** The account settings the server sends are the stored company policy. */
	public static AccountSettings getAccountSettings()
	{
		return getCompanyPolicy();
	}

	/**
	 * Delegates to isTermsOfConditionsAccepted, so a failed read still comes back as false.
	 */
	public static boolean isTermsAccepted()
	{
		return isTermsOfConditionsAccepted();
	}

	/**
	 * Delegates to acceptTermsOfConditions, which stores true and finishes with save.
	 */
	public static void acceptTerms()
	{
		acceptTermsOfConditions();
	}

	/**
	 * Delegates to getPreferences and returns the same underlying store.
	 */
	public static SharedPreferences getSharedPreferences()
	{
		return getPreferences();
	}
}
