/*
 * Holds the app's user preferences in memory, loads them from the chat database's settings and
 * registration rows, and writes them back out as JSON strings. Loading runs from loadFromDatabase
 * to loadFromCursors, then applySettingsWithStrings, then applySettingsWithCompany, and finally
 * applySettings. applySettings parses a user-settings object key by key, a push-settings array and
 * a muted-codes object, filling defaults for anything missing. The settingsReady flag holds back
 * listener notices during that parse, so listeners get one onSettingsUpdated per apply, and after
 * that every notifying setter tells them at once. save and refreshSettingsOnMainThread serialize
 * the state through buildUserSettingsJson and buildPushSettingsJson into the session database. The
 * store also keeps an in-memory contact map keyed by code, which refreshContacts refills from the
 * contacts table.
 */
package com.renlenix.utils;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.api.facade.ApiFacade;
import app.model.AppSettings;
import app.model.GeneralSetting;
import json.buffer.JsonBuffer;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.DefaultRingtone;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.RenleNixContract;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most user settings come as a set of four: a private JSON key constant, a public default, a
 * volatile field and a ...Loaded flag. A new setting also needs entries in parseUserSettings,
 * fillMissingUserSettings, applyDefaultUserSettings and buildUserSettingsJson, or it will not
 * survive a save-and-load round trip.
 */
public class SettingsStore {

    /**
     * These keys are the property names inside the stored user-settings JSON string. If one is
     * renamed, a value saved under the old name reads as missing, so its Loaded flag stays false
     * and it falls back to its default on the next load.
     */
    private static final String KEY_MUTE_RENLENIX = "mute_renlenix";
    public static final boolean DEFAULT_MUTE_RENLENIX = false;

    private static final String KEY_REMOVE_TEXT_ON_NOTIFICATIONS = "removeTextOnNotifications";
    public static final boolean DEFAULT_REMOVE_TEXT_ON_NOTIFICATIONS = false;

    private static final String KEY_LIST_VIBRATION = "list_vibration";

    /**
     * These are the accepted vibrationSetting values. They are not final, and DEFAULT_VIBRATION
     * copies the value of VIBRATION_NONE only once, when the class is initialized.
     */
    public static String VIBRATE_BUT_ON_CHAT = "vibrate_but_on_chat";
    public static String VIBRATE_ALWAYS = "vibrate_always";
    public static String VIBRATION_NONE = "no_vibration";
    public static String DEFAULT_VIBRATION = SettingsStore.VIBRATION_NONE;

    private static final String KEY_TEXT_SIZE = "text_size";
    /**
     * These are the text size values, although setTextSize stores any string it is given without
     * checking it against them.
     */
    public static final String TEXT_SIZE_SMALL = "small";
    public static final String TEXT_SIZE_MEDIUM = "medium";
    public static final String TEXT_SIZE_LARGE = "large";
    public static final String DEFAULT_TEXT_SIZE = TEXT_SIZE_MEDIUM;

    private static final String KEY_CHAT_BACKGROUND_PATH = "chat_background_path";

    /**
     * These are the chat background choices, stored in chatBackgroundPath as the strings "1" to
     * "6". A store with nothing saved gets "6".
     */
    public static final String OPTION_1 = "1";
    public static final String OPTION_2 = "2";
    public static final String OPTION_3 = "3";
    public static final String OPTION_4 = "4";
    public static final String OPTION_5 = "5";
    public static final String OPTION_6 = "6";

    public static final String DEFAULT_BACKGROUND_OPTION = OPTION_6;

    private static final String KEY_PREVIEW_CHAT_MESSAGE_ATTACHMENTS = "preview_chat_message_attachments";
    public static final boolean DEFAULT_PREVIEW_ATTACHMENTS = true;

    private static final String KEY_NOTIFY_NEW_VERSION = "notify_new_version_available";
    public static final boolean DEFAULT_NOTIFY_NEW_VERSION = false;

    /**
     * The value under this key is a long timestamp, and it reads back as 0 when absent.
     */
    private static final String KEY_MAIN_ACTIVITY_CLEAR_DB = "main_activity_clear_db";

    private static final String KEY_JOIN_SPOTS_BUTTON_SHOWN = "join_spots_button_already_shown";

    public static final long DEFAULT_CLEAR_DB_TIMESTAMP = 0;
    public static final boolean DEFAULT_JOIN_SPOTS_SHOWN = true;

    private static final String KEY_LOCATION = "location_key";

    private static final String KEY_NEW_VERSION_DIALOG_DATE = "new_version_dialog_last_displayed_date";

    public static final boolean DEFAULT_LOCATION_ENABLED = true;

    private static final String KEY_SHOW_INFO_ON_ADD_TO_CLOUD = "show_info_on_add_to_cloud";
    public static final boolean DEFAULT_SHOW_INFO_ON_ADD_TO_CLOUD = true;

    public static final boolean DEFAULT_SPACE_DRAGABLE = true;

    private static final String KEY_SHOW_INVITE_ON_OPEN_RPANEL = "show_invite_dialog_on_open_rpanel";
    public static final boolean DEFAULT_SHOW_INVITE_ON_OPEN_RPANEL = true;


    public static final boolean DEFAULT_ALLOW_LANDSCAPE = true;

    /**
     * The default is null. Android's JSONObject.put with a null value removes the key, so a null
     * code is left out of the saved JSON. On reload it reads as missing, promoLoaded stays false,
     * and the code comes back as null again.
     */
    private static final String KEY_PROMO_ACTIVATION_CODE = "promo_activation_code";
    public static final String DEFAULT_PROMO_ACTIVATION_CODE = null;

    public static final boolean DEFAULT_CHAT_ENTER_SEND = true;

    private static final String KEY_SHOW_INVITE_ON_START = "show_invite_dialog_on_start";
    public static final boolean DEFAULT_SHOW_INVITE_ON_START = true;

    private static final String KEY_SPACE_DRAGABLE = "space_dragable";

    public static final boolean DEFAULT_SYNC_CONTACTS = true;

    private static final String KEY_MYCHATS_ORGANIZATION = "mychats_organization";

    private static final String KEY_ALLOW_LANDSCAPE_MODE = "allow_landscape_mode";

    /**
     * The chat-list organization values are 1 to 3, and the default is 3. setMyChatsOrganization
     * accepts any int.
     */
    public static final int ORGANIZATION_1 = 1;
    public static final boolean DEFAULT_NOTIFY_FLAG = true;
    public static final int ORGANIZATION_2 = 2;
    private static final String KEY_CHAT_ENTER_SEND = "chat_enter_send";
    public static final int ORGANIZATION_3 = 3;
    public static final boolean DEFAULT_SHOW_INFO_FLAG = false;
    public static final int DEFAULT_ORGANIZATION = ORGANIZATION_3;

    public static final String KEY_RECORDING_VIDEO_QUALITY = "recording_video_quality";
    private static final String KEY_INVITE_NOTIFICATION_DISMISSED = "invite_notification_dismissed";
    public static final String VIDEO_QUALITY_LOW = "low";
    public static final boolean DEFAULT_INVITE_DISMISSED = false;
    /**
     * The ringtone getters turn a stored ringtone equal to "default", ignoring case, into the
     * DefaultRingtone notification URI string.
     */
    public static final String DEFAULT_RINGTONE_KEYWORD = "default";
    private static final String KEY_AGENDA_NOTIFICATION_DISMISSED = "agenda_notification_dismissed";
    /**
     * These are the contact privacy names. getContactListPrivacyCode and privacyNameFromCode map
     * them to the codes none 0, my_contacts 1, everyone 2 and coworkers 3.
     */
    public static final String PRIVACY_EVERYONE = "everyone";
    public static final boolean DEFAULT_AGENDA_DISMISSED = false;
    public static final String PRIVACY_MY_CONTACTS = "my_contacts";
    /**
     * "0" means muted or off and "1" means unmuted or on. These strings serve both as the onOff
     * field of each push-settings entry and as the values in mutedSbCodes.
     */
    public static final String MUTED_VALUE = "0";
    public static final String PRIVACY_NONE = "none";
    public static final String UNMUTED_VALUE = "1";
    public static final String PRIVACY_COWORKERS = "coworkers";
    public static final String DEFAULT_CONTACT_PRIVACY = PRIVACY_MY_CONTACTS;
    private static final String KEY_SYNCHRONIZE_CONTACTS = "synchronize_contacts";
    public static final boolean DEFAULT_COMMENT_FLAG = false;

    // chat default notifications ringtone
    public static String defaultSingleRingtone;
    /**
     * These hold the device's default notification sound URI, read once in the static block.
     * applyDefaultPushSettings and fillMissingPushSettings use them as the ringtone for any push
     * category that has no saved entry.
     */
    public static String defaultGroupRingtone;
    public static String defaultUserRingtone;

    static {
        // RingtoneManager.getDefaultUri can return null. In that case all three defaults are null,
        // and the push JSON then carries a JSON null "sound" for categories that use them.
        final Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final String defaultUri = uri == null ? null : uri.toString();
        defaultSingleRingtone = defaultUri;
        defaultGroupRingtone = defaultUri;
        defaultUserRingtone = defaultUri;
    }

    /**
     * This returns {"join_spots_button_already_shown": false}, or null if put throws. The flag
     * here is false, whereas a store that loads with no saved value gets DEFAULT_JOIN_SPOTS_SHOWN,
     * which is true.
     */
    public static JSONObject createEmptyJoinSpotsSettings() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_JOIN_SPOTS_BUTTON_SHOWN, false);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /** The user settings JSON of an account that has stored none yet. */
    public static JSONObject createEmptySettings() {
        return new JSONObject();
    }

    /** Whether the settings have been downloaded. */
    private boolean settingsDownloaded = false;

    /** change callbacks */
    private List<SettingsChangeCallback> changeCallbacks;
    /**
     * These listeners hear about changes only through notifyListeners, which is silent until
     * settingsReady is true. They are a separate list from changeCallbacks, which fire only when
     * notifyChangeCallbacks is called.
     */
    private List<SettingsListener> listeners;
    /**
     * The setting fields are volatile, so a value written on one thread is seen by reads on
     * another without holding the store's lock.
     */
    private volatile boolean muteRenlenix;
    private volatile boolean removeTextOnNotifications;
    private volatile boolean locationEnabled;
    private volatile boolean spaceDragable;
    private volatile boolean allowLandscapeMode;
    private volatile String textSize;
    private volatile String chatBackgroundPath;
    private volatile boolean chatEnterSend;
    private volatile String recordingVideoQuality;
    private volatile String vibrationSetting;
    private volatile String contactListPrivacy;
    private volatile boolean contactsSync;
    private volatile long clearDbTimestamp;
    private volatile boolean previewAttachments;
    private volatile boolean notifyNewVersion;
    private volatile boolean joinSpotsShown;
    private volatile long newVersionDialogDate;
    private volatile boolean showInfoOnAddToCloud;
    private volatile boolean showInviteOnOpenRPanel;
    private volatile String promoActivationCode;
    private volatile boolean showInviteOnStart;
    private volatile boolean userMessageNotify;
    private volatile boolean singleMessageNotify;
    private volatile boolean groupMessageNotify;
    private volatile String userMessageRingtone;
    private volatile String singleMessageRingtone;
    private volatile String groupMessageRingtone;
    private volatile int myChatsOrganization;
    /**
     * This is replaced on every applySettingsWithCompany call, including with null when the
     * company JSON was absent or failed to parse.
     */
    private AppSettings companySettings;
    private volatile String userEmail;
    private volatile boolean inviteNotificationDismissed;
    private volatile boolean agendaNotificationDismissed;
    /**
     * This maps a chat or contact code to "0" (muted) or "1" (unmuted). applySettings replaces the
     * whole object, and the mute and unmute methods edit it entry by entry.
     */
    private JSONObject mutedSbCodes;
    private boolean commentNotifications;
    private boolean campaignNotifications;
    /**
     * This is false until the first applySettings finishes. While it is false, notifyListeners
     * returns without calling anyone.
     */
    private boolean settingsReady;
    /**
     * This flag is only stored and returned through its accessors; the code shown never changes it
     * on its own.
     */
    private boolean settingsChanged;

    private volatile boolean pushChanged;

    private volatile String lastSyncError;

    /**
     * Each flag records whether the last parse read that key successfully. fillMissingUserSettings
     * and fillMissingPushSettings default only the settings whose flag is false.
     */
    private boolean muteRenlenixLoaded;
    private boolean removeTextLoaded;
    private boolean locationLoaded;
    private boolean spaceDragableLoaded;
    private boolean landscapeLoaded;
    private boolean textSizeLoaded;
    private boolean chatBackgroundLoaded;
    private boolean chatEnterSendLoaded;
    private boolean videoQualityLoaded;
    private boolean vibrationLoaded;
    private boolean contactPrivacyLoaded;
    private boolean contactsSyncLoaded;
    private boolean clearDbLoaded;
    private boolean previewLoaded;
    private boolean newVersionLoaded;
    private boolean joinSpotsLoaded;
    private boolean newVersionDateLoaded;
    private boolean showInfoLoaded;
    private boolean inviteRpanelLoaded;
    private boolean promoLoaded;
    private boolean inviteStartLoaded;
    private boolean organizationLoaded;
    private boolean inviteDismissedLoaded;
    private boolean agendaDismissedLoaded;
    private boolean pushUserMessageLoaded;
    private boolean pushSingleMessageLoaded;
    private boolean pushGroupMessageLoaded;

    /**
     * Loads the settings from the given database.
     */
    public SettingsStore(final ChatDatabase chatDatabase) {
        // Both lists must exist before loadFromDatabase runs, because applySettings ends with
        // notifyListeners, which iterates listeners. Listeners added after construction do not see
        // that first notice.
        changeCallbacks = new ArrayList<>();
        listeners = new ArrayList<SettingsListener>();
        loadFromDatabase(chatDatabase);
    }

    /**
     * This reads the first settings row by fixed column positions and the first registration row.
     * It is synchronized, and loadFromDatabase reaches it while already holding the same lock,
     * which Java's reentrant monitors allow.
     */
    private synchronized void loadFromCursors(Cursor cursor, Cursor regCursor) {
        // This branch handles the case where a settings row exists.
        if (cursor == null || cursor.moveToFirst()) {
            if (cursor != null) {
                // The column layout is: 1 is the user-settings JSON, 8 the push-settings JSON
                // array, 9 the muted-codes JSON object, 10 the company settings JSON, and 7 the
                // integer privacy code.
                final String userSettings = cursor.getString(1);
                final String pushSettings = cursor.getString(8);
                final String mutedSbCodes = cursor.getString(9);
                final String allSettings = cursor.getString(10);
                final int contactListPrivacy = cursor.getInt(7);

                boolean commentNotifications = true;

                // Columns 11 and 12 are read inside try blocks. If reading either one throws, its
                // flag keeps true. Otherwise 0 gives false and any other integer gives true.
                try {
                    int val = cursor.getInt(11);
                    commentNotifications = val != 0;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                boolean campaignNotifications = true;

                try {
                    int val = cursor.getInt(12);
                    campaignNotifications = val != 0;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // Every needed value has already been copied into locals, so the cursor can be
                // closed here. loadFromDatabase checks isClosed before closing it again.
                if (!cursor.isClosed()) {
                    cursor.close();
                }

                // The value from column 10 is passed as the company settings string. This call
                // ends in applySettings, which sets settingsReady and sends the first listener
                // notice.
                applySettingsWithStrings(userSettings, pushSettings, mutedSbCodes, allSettings, contactListPrivacy, commentNotifications, campaignNotifications);
            }
        } else {
            // When no row exists, the cursor is closed and every default is applied. On a new
            // store every Loaded flag is still false, so the fill methods set all settings.
            // settingsReady stays false, so no listener is told.
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }

            fillMissingUserSettings();
            fillMissingPushSettings();
            resetMutedSbCodes();
        }

        // The registration row supplies the email from column 3 and the user's own code. Without
        // that row both stay null, and getSbcode then returns "".
        if (regCursor != null && regCursor.moveToFirst()) {
            setUserEmail(regCursor.getString(3));
            sbcode = regCursor.getString(RenleNixContract.Profile.sbCodeIndex);
        }
    }

    /**
     * This hands the serialized settings to the session database's saveSettings and only
     * afterwards tells the session notifier. Several parts come from elsewhere: the muted codes
     * are taken from the session's user store, not from this object's mutedSbCodes, and the
     * privacy, comment and campaign values go as separate arguments. If buildUserSettingsJson or
     * buildPushSettingsJson fails, its null result is passed on as it is.
     */
    private void pushSettingsToServer() {
        AppSessionManager.getInstance().getDatabase().saveSettings(
            buildUserSettingsJson(),
            buildPushSettingsJson(),
            AppSessionManager.getInstance().getUserStore().getMutedSbCodesJson(),
            getContactListPrivacyCode(),
            isCommentNotifications(),
            isCampaignNotifications()
        );
        AppSessionManager.getInstance().getNotifier().onSettingsSaved();
    }

    private void parseUserSettings(final String strGeneralSettingsJson) {
        JSONObject settings = null;
        try {
            // If the whole string is unparsable or null, every user setting is set to its default
            // and the Loaded flags are left as they were.
            settings = new JSONObject(strGeneralSettingsJson);
        } catch (Exception e) {
            applyDefaultUserSettings();
            return;
        }
        // Each key is read in its own try, so a missing or wrongly typed key defaults only that
        // one setting. For example, {"text_size":"large"} sets textSizeLoaded to true and every
        // other flag to false, so fillMissingUserSettings keeps "large" and defaults everything
        // else.
        try {
            setMuteRenlenix(settings.getBoolean(KEY_MUTE_RENLENIX));
            muteRenlenixLoaded = true;
        } catch (JSONException e) {
            muteRenlenixLoaded = false;
        }
        try {
            setRemoveTextOnNotifications(settings.getBoolean(KEY_REMOVE_TEXT_ON_NOTIFICATIONS));
            removeTextLoaded = true;
        } catch (JSONException e) {
            removeTextLoaded = false;
        }
        try {
            setLocationEnabled(settings.getBoolean(KEY_LOCATION));
            locationLoaded = true;
        } catch (JSONException e) {
            locationLoaded = false;
        }
        try {
            setSpaceDragable(settings.getBoolean(KEY_SPACE_DRAGABLE));
            spaceDragableLoaded = true;
        } catch (JSONException e) {
            spaceDragableLoaded = false;
        }
        try {
            setAllowLandscapeMode(settings.getBoolean(KEY_ALLOW_LANDSCAPE_MODE));
            landscapeLoaded = true;
        } catch (JSONException e) {
            landscapeLoaded = false;
        }
        try {
            setTextSize(settings.getString(KEY_TEXT_SIZE));
            textSizeLoaded = true;
        } catch (JSONException e) {
            textSizeLoaded = false;
        }
        try {
            setChatBackgroundPath(settings.getString(KEY_CHAT_BACKGROUND_PATH));
            chatBackgroundLoaded = true;
        } catch (JSONException e) {
            chatBackgroundLoaded = false;
        }
        try {
            setChatEnterSend(settings.getBoolean(KEY_CHAT_ENTER_SEND));
            chatEnterSendLoaded = true;
        } catch (JSONException e) {
            chatEnterSendLoaded = false;
        }
        try {
            setRecordingVideoQuality(settings.getString(KEY_RECORDING_VIDEO_QUALITY));
            videoQualityLoaded = true;
        } catch (JSONException e) {
            videoQualityLoaded = false;
        }
        try {
            String vibration = settings.getString(KEY_LIST_VIBRATION);
            setVibrationSetting(vibration);
            vibrationLoaded = true;
        } catch (JSONException e) {
            vibrationLoaded = false;
        }
        try {
            setContactsSync(settings.getBoolean(KEY_SYNCHRONIZE_CONTACTS));
            contactsSyncLoaded = true;
        } catch (JSONException e) {
            contactsSyncLoaded = false;
        }
        try {
            setClearDbTimestamp(settings.getLong(KEY_MAIN_ACTIVITY_CLEAR_DB));
            clearDbLoaded = true;
        } catch (JSONException e) {
            clearDbLoaded = false;
        }
        try {
            setPreviewAttachments(settings.getBoolean(KEY_PREVIEW_CHAT_MESSAGE_ATTACHMENTS));
            previewLoaded = true;
        }
        catch (JSONException e) {
            previewLoaded = false;
        }
        try {
            setNotifyNewVersion(settings.getBoolean(KEY_NOTIFY_NEW_VERSION));
            newVersionLoaded = true;
        }
        catch (JSONException e) {
            newVersionLoaded = false;
        }
        try {
            setJoinSpotsShown(settings.getBoolean(KEY_JOIN_SPOTS_BUTTON_SHOWN));
            joinSpotsLoaded = true;
        }
        catch (JSONException e) {
            joinSpotsLoaded = false;
        }
        // This catch takes any exception, not only JSONException. Any failure reading the date
        // leaves only this one setting to be defaulted.
        try {
            setNewVersionDialogDate(settings.getLong(KEY_NEW_VERSION_DIALOG_DATE));
            newVersionDateLoaded = true;
        }
        catch (Exception e) {
            newVersionDateLoaded = false;
        }
        try {
            setShowInfoOnAddToCloud(settings.getBoolean(KEY_SHOW_INFO_ON_ADD_TO_CLOUD));
            showInfoLoaded = true;
        }
        catch (JSONException e) {
            showInfoLoaded = false;
        }
        try {
            setShowInviteOnOpenRPanel(settings.getBoolean(KEY_SHOW_INVITE_ON_OPEN_RPANEL));
            inviteRpanelLoaded = true;
        } catch (JSONException e) {
            inviteRpanelLoaded = false;
        }
        try {
            setPromoActivationCode(settings.getString(KEY_PROMO_ACTIVATION_CODE));
            promoLoaded = true;
        } catch (JSONException e) {
            promoLoaded = false;
        }
        try {
            setShowInviteOnStart(settings.getBoolean(KEY_SHOW_INVITE_ON_START));
            inviteStartLoaded = true;
        } catch (JSONException e) {
            inviteStartLoaded = false;
        }
        try {
            setMyChatsOrganization(settings.getInt(KEY_MYCHATS_ORGANIZATION));
            organizationLoaded = true;
        } catch (JSONException e) {
            organizationLoaded = false;
        }
        try {
            setInviteNotificationDismissed(settings.getBoolean(KEY_INVITE_NOTIFICATION_DISMISSED));
            inviteDismissedLoaded = true;
        } catch (JSONException e) {
            inviteDismissedLoaded = false;
        }
        try {
            setAgendaNotificationDismissed(settings.getBoolean(KEY_AGENDA_NOTIFICATION_DISMISSED));
            agendaDismissedLoaded = true;
        } catch (JSONException e) {
            agendaDismissedLoaded = false;
        }
        // This fills in only the keys whose flag the tries above left false.
        fillMissingUserSettings();
    }

    private void parsePushSettings(final String strPushSettingsJson) {
        JSONArray json = null;
        try {
            // If the array cannot be parsed, all three push categories are switched on with the
            // static default ringtones, and the push Loaded flags are left as they were.
            json = new JSONArray(strPushSettingsJson);
        } catch (JSONException e) {
            applyDefaultPushSettings();
            return;
        }

        // The flags are cleared before the loop, so a category absent from this array gets its
        // default rather than a value kept from an earlier load.
        pushUserMessageLoaded = false;
        pushSingleMessageLoaded = false;
        pushGroupMessageLoaded = false;

        // parse all push notification settings
        for (int i=0; i<json.length(); i++) {
            // A malformed entry is skipped silently and the loop goes on. If two entries share a
            // name, the later one wins because its setters run last.
            try {
                JSONObject genSetting = json.getJSONObject(i);
                String generalName = genSetting.getString("generalSettingName");
                String onOffStr = genSetting.getString("onOff");
                String sound = null;

                // isNull is true both for a JSON null and for a missing "sound" key, and in either
                // case the ringtone is stored as null.
                if (!genSetting.isNull("sound")) {
                    sound = genSetting.getString("sound");
                }

                // Only the exact string "1" switches a category on. "0", "true" or any other text
                // switches it off.
                boolean onOff = onOffStr.equals(UNMUTED_VALUE);

                // Entries whose name is not one of the three known names are ignored.
                if (generalName.equals("UMNOT")) {
                    setUserMessageNotify(onOff);
                    setUserMessageRingtone(sound);
                    pushUserMessageLoaded = true;
                } else if (generalName.equals("SMNOT")) {
                    setSingleMessageNotify(onOff);
                    setSingleMessageRingtone(sound);
                    pushSingleMessageLoaded = true;
                } else if (generalName.equals("GMNOT")) {
                    setGroupMessageNotify(onOff);
                    setGroupMessageRingtone(sound);
                    pushGroupMessageLoaded = true;
                }
            }
            catch (JSONException je) {
            }
        }
        fillMissingPushSettings();
    }

    /**
     * Listeners run synchronously on the caller's thread. An exception from one is swallowed, so
     * the remaining listeners still get the notice.
     */
    private void notifyListeners() {
        if (!settingsReady) {
            return;
        }
        for (SettingsListener listener : listeners) {
            try {
                listener.onSettingsUpdated(this);
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Method that takes the whole store in all its proportions and builds it into
     * a JSON string.
     */
    private String buildUserSettingsJson() {
        // Contact privacy, the comment and campaign flags, the push settings and the muted codes
        // are not part of this object. pushSettingsToServer passes them as separate arguments.
        JSONObject settings = new JSONObject();

        try {
            settings.put(KEY_LOCATION, locationEnabled);
            settings.put(KEY_SPACE_DRAGABLE, spaceDragable);
            settings.put(KEY_ALLOW_LANDSCAPE_MODE, allowLandscapeMode);
            settings.put(KEY_CHAT_ENTER_SEND, chatEnterSend);
            settings.put(KEY_RECORDING_VIDEO_QUALITY, recordingVideoQuality);
            settings.put(KEY_TEXT_SIZE, textSize);
            settings.put(KEY_CHAT_BACKGROUND_PATH, chatBackgroundPath);
            settings.put(KEY_LIST_VIBRATION, vibrationSetting);
            settings.put(KEY_MUTE_RENLENIX, muteRenlenix);
            settings.put(KEY_REMOVE_TEXT_ON_NOTIFICATIONS, removeTextOnNotifications);
            // Contacts sync and the clear-DB timestamp are read through their getters, while the
            // other values are read straight from the fields.
            settings.put(KEY_SYNCHRONIZE_CONTACTS, isContactsSync());
            settings.put(KEY_MAIN_ACTIVITY_CLEAR_DB, getClearDbTimestamp());
            settings.put(KEY_PREVIEW_CHAT_MESSAGE_ATTACHMENTS, previewAttachments);
            settings.put(KEY_NOTIFY_NEW_VERSION, notifyNewVersion);
            settings.put(KEY_JOIN_SPOTS_BUTTON_SHOWN, joinSpotsShown);
            settings.put(KEY_NEW_VERSION_DIALOG_DATE, newVersionDialogDate);
            settings.put(KEY_SHOW_INFO_ON_ADD_TO_CLOUD, showInfoOnAddToCloud);
            settings.put(KEY_SHOW_INVITE_ON_OPEN_RPANEL, showInviteOnOpenRPanel);
            settings.put(KEY_PROMO_ACTIVATION_CODE, promoActivationCode);
            settings.put(KEY_SHOW_INVITE_ON_START, showInviteOnStart);
            settings.put(KEY_MYCHATS_ORGANIZATION, myChatsOrganization);
            settings.put(KEY_INVITE_NOTIFICATION_DISMISSED, inviteNotificationDismissed);
            settings.put(KEY_AGENDA_NOTIFICATION_DISMISSED, agendaNotificationDismissed);
        } catch (Exception e) {
            DebugLogger.error("Exception e: " + e.getMessage() + ", locMsg: " + e.getLocalizedMessage());
            // On failure this returns null instead of a partial object.
            return null;
        }

        return settings.toString();
    }

    /**
     * This is used when the user-settings string cannot be parsed at all. It sets every setting it
     * covers, contact privacy included, without regard to the Loaded flags, but it leaves
     * clearDbTimestamp as it was.
     */
    private void applyDefaultUserSettings() {
        setLocationEnabled(DEFAULT_LOCATION_ENABLED);
        setSpaceDragable(DEFAULT_SPACE_DRAGABLE);
        setAllowLandscapeMode(DEFAULT_ALLOW_LANDSCAPE);
        setChatEnterSend(false);
        setRecordingVideoQuality(SettingsStore.DEFAULT_RINGTONE_KEYWORD);
        setTextSize(DEFAULT_TEXT_SIZE);
        setChatBackgroundPath(DEFAULT_BACKGROUND_OPTION);
        setVibrationSetting(DEFAULT_VIBRATION);
        setContactsSync(false);
        setMuteRenlenix(DEFAULT_MUTE_RENLENIX);
        setRemoveTextOnNotifications(DEFAULT_REMOVE_TEXT_ON_NOTIFICATIONS);
        setContactListPrivacy(DEFAULT_CONTACT_PRIVACY);
        setPreviewAttachments(DEFAULT_PREVIEW_ATTACHMENTS);
        setNotifyNewVersion(DEFAULT_NOTIFY_NEW_VERSION);
        setJoinSpotsShown(DEFAULT_JOIN_SPOTS_SHOWN);
        // The new-version dialog date is reset to 0 through the clear-DB default constant.
        setNewVersionDialogDate(DEFAULT_CLEAR_DB_TIMESTAMP);
        setShowInfoOnAddToCloud(DEFAULT_SHOW_INFO_ON_ADD_TO_CLOUD);
        setShowInviteOnOpenRPanel(DEFAULT_SHOW_INVITE_ON_OPEN_RPANEL);
        setPromoActivationCode(DEFAULT_PROMO_ACTIVATION_CODE);
        setShowInviteOnStart(DEFAULT_SHOW_INVITE_ON_START);
        setMyChatsOrganization(DEFAULT_ORGANIZATION);
        setInviteNotificationDismissed(DEFAULT_INVITE_DISMISSED);
        setAgendaNotificationDismissed(DEFAULT_AGENDA_DISMISSED);
    }

    /**
     * Every setting left unread gets its default here. The contact privacy flag is set only in
     * applySettings, and then only when a code is given. Nothing shown ever sets it back to false,
     * so once a code has been applied, later loads no longer reset privacy to my_contacts.
     */
    private void fillMissingUserSettings() {
        if (!muteRenlenixLoaded) {
            setMuteRenlenix(DEFAULT_MUTE_RENLENIX);
        }
        if (!removeTextLoaded) {
            setRemoveTextOnNotifications(DEFAULT_REMOVE_TEXT_ON_NOTIFICATIONS);
        }
        if (!locationLoaded) {
            setLocationEnabled(DEFAULT_LOCATION_ENABLED);
        }
        if (!spaceDragableLoaded) {
            setSpaceDragable(DEFAULT_SPACE_DRAGABLE);
        }
        if (!landscapeLoaded) {
            setAllowLandscapeMode(DEFAULT_ALLOW_LANDSCAPE);
        }
        if (!textSizeLoaded) {
            setTextSize(DEFAULT_TEXT_SIZE);
        }
        if (!chatBackgroundLoaded) {
            setChatBackgroundPath(DEFAULT_BACKGROUND_OPTION);
        }
        if (!chatEnterSendLoaded) {
            setChatEnterSend(false);
        }
        if (!videoQualityLoaded) {
            setRecordingVideoQuality(DEFAULT_RINGTONE_KEYWORD);
        }
        if (!vibrationLoaded) {
            setVibrationSetting(DEFAULT_VIBRATION);
        }
        if (!contactPrivacyLoaded) {
            setContactListPrivacy(DEFAULT_CONTACT_PRIVACY);
        }
        if (!contactsSyncLoaded) {
            setContactsSync(false);
        }
        if (!clearDbLoaded) {
            setClearDbTimestamp(DEFAULT_CLEAR_DB_TIMESTAMP);
        }
        if (!previewLoaded) {
            setPreviewAttachments(DEFAULT_PREVIEW_ATTACHMENTS);
        }
        if (!newVersionLoaded) {
            setNotifyNewVersion(DEFAULT_NOTIFY_NEW_VERSION);
        }
        if (!joinSpotsLoaded) {
            setJoinSpotsShown(DEFAULT_JOIN_SPOTS_SHOWN);
        }
        if (!newVersionDateLoaded) {
            setNewVersionDialogDate(DEFAULT_CLEAR_DB_TIMESTAMP);
        }
        if (!showInfoLoaded) {
            setShowInfoOnAddToCloud(DEFAULT_SHOW_INFO_ON_ADD_TO_CLOUD);
        }
        if (!inviteRpanelLoaded) {
            setShowInviteOnOpenRPanel(DEFAULT_SHOW_INVITE_ON_OPEN_RPANEL);
        }
        if (!promoLoaded) {
            setPromoActivationCode(DEFAULT_PROMO_ACTIVATION_CODE);
        }
        if (!inviteStartLoaded) {
            setShowInviteOnStart(DEFAULT_SHOW_INVITE_ON_START);
        }
        if (!organizationLoaded) {
            setMyChatsOrganization(DEFAULT_ORGANIZATION);
        }
        if (!inviteDismissedLoaded) {
            setInviteNotificationDismissed(DEFAULT_INVITE_DISMISSED);
        }
        if (!agendaDismissedLoaded) {
            setAgendaNotificationDismissed(DEFAULT_AGENDA_DISMISSED);
        }
    }

    /**
     * With an empty map, isSbCodeMuted reports every spot as muted and every other code as
     * unmuted.
     */
    private void resetMutedSbCodes() {
        mutedSbCodes = new JSONObject();
    }

    /**
     * All three notification categories are switched on with the static default ringtones. The
     * Loaded flags are not changed.
     */
    private void applyDefaultPushSettings() {
        setUserMessageNotify(true);
        setUserMessageRingtone(defaultUserRingtone);
        setGroupMessageNotify(true);
        setGroupMessageRingtone(defaultGroupRingtone);
        setSingleMessageNotify(true);
        setSingleMessageRingtone(defaultSingleRingtone);
    }

    /**
     * Each category missing from the last parsed array is switched on and given its static default
     * ringtone.
     */
    private void fillMissingPushSettings() {
        if (!pushUserMessageLoaded) {
            setUserMessageNotify(true);
            setUserMessageRingtone(defaultUserRingtone);
        }
        if (!pushSingleMessageLoaded) {
            setSingleMessageNotify(true);
            setSingleMessageRingtone(defaultSingleRingtone);
        }
        if (!pushGroupMessageLoaded) {
            setGroupMessageNotify(true);
            setGroupMessageRingtone(defaultGroupRingtone);
        }
    }

    public int getMyChatsOrganization() {
        return myChatsOrganization;
    }

    public void setGroupMessageNotify(boolean groupMessageNotify) {
        this.groupMessageNotify = groupMessageNotify;
        notifyListeners();
    }

    public void setGroupMessageRingtone(String groupMessageRingtoneJson) {
        this.groupMessageRingtone = groupMessageRingtoneJson;
        notifyListeners();
    }

    public long getNewVersionDialogDate() {
        return newVersionDialogDate;
    }

    public void setInviteNotificationDismissed(boolean inviteNotificationDismissed) {
        this.inviteNotificationDismissed = inviteNotificationDismissed;
        notifyListeners();
    }

    public boolean isNotifyNewVersion() {
        return notifyNewVersion;
    }

    public void setJoinSpotsShown(boolean joinSpotsShown) {
        this.joinSpotsShown = joinSpotsShown;
        notifyListeners();
    }

    public boolean isPreviewAttachments() {
        return previewAttachments;
    }

    public void setLocationEnabled(boolean bEnabled) {
        this.locationEnabled = false; // we force it to be disabled !
        notifyListeners();
    }

    public String getPromoActivationCode() {
        return promoActivationCode;
    }

    public void setClearDbTimestamp(long timeStamp) {
        this.clearDbTimestamp = timeStamp;
        notifyListeners();
    }

    /**
     * Method that takes all push settings and builds a JSON string with them.
     */
    public String buildPushSettingsJson() {
        try {
            JSONArray responseJson = new JSONArray();
            JSONObject smnot = new JSONObject();
            JSONObject gmnot = new JSONObject();
            JSONObject umnot = new JSONObject();

            umnot.put("onOff", (isUserMessageNotify() ? UNMUTED_VALUE : MUTED_VALUE));
            // A null ringtone is written as JSONObject.NULL so the "sound" key is kept. The getter
            // turns a stored "default" into the default URI string, so that URI is what gets
            // saved, and the next parse stores the URI directly. For example, user messages
            // switched on with ringtone "default" give
            // {"onOff":"1","sound":"<uri>","generalSettingName":"UMNOT"}.
            umnot.put("sound", getUserMessageRingtone() == null ? JSONObject.NULL : getUserMessageRingtone());
            umnot.put("generalSettingName", "UMNOT");

            gmnot.put("onOff", (isGroupMessageNotify() ? UNMUTED_VALUE : MUTED_VALUE));
            gmnot.put("sound", getGroupMessageRingtone() == null ? JSONObject.NULL : getGroupMessageRingtone());
            gmnot.put("generalSettingName", "GMNOT");

            smnot.put("onOff", (isSingleMessageNotify() ? UNMUTED_VALUE : MUTED_VALUE));
            smnot.put("sound", getSingleMessageRingtone() == null ? JSONObject.NULL : getSingleMessageRingtone());
            smnot.put("generalSettingName", "SMNOT");

            // The entries are written in the order GMNOT, SMNOT, UMNOT. parsePushSettings matches
            // entries by name, so this order does not matter when reading them back.
            responseJson.put(gmnot);
            responseJson.put(smnot);
            responseJson.put(umnot);

            return responseJson.toString();

        } catch (Exception e) {
            DebugLogger.error("Exception e: " + e.getMessage() + ", locMsg: " + e.getLocalizedMessage());

            return null;
        }
    }

    /**
     * Unlike most setters here, this one does not notify listeners.
     */
    public void setMyChatsOrganization(int myChatsOrganization) {
        this.myChatsOrganization = myChatsOrganization;
    }

    public String getRecordingVideoQuality() {
        return recordingVideoQuality;
    }

    public void setSettingsChanged(boolean settingsChanged) {
        this.settingsChanged = settingsChanged;
    }

    public boolean isRemoveTextOnNotifications() {
        return removeTextOnNotifications;
    }

    public void setNewVersionDialogDate(long newVersionDialogDate) {
        this.newVersionDialogDate = newVersionDialogDate;
        notifyListeners();
    }

    /**
     * The names are compared ignoring case, so "Everyone" gives 2. Any unknown name gives -1, and
     * applySettings treats -1 as "no privacy value".
     */
    public int getContactListPrivacyCode() {
        String stringEnum = contactListPrivacy;
        return stringEnum.compareToIgnoreCase(PRIVACY_NONE) == 0 ? 0 :
                stringEnum.compareToIgnoreCase(PRIVACY_MY_CONTACTS) == 0 ? 1 :
                        stringEnum.compareToIgnoreCase(PRIVACY_EVERYONE) == 0 ? 2 :
                                stringEnum.compareToIgnoreCase(PRIVACY_COWORKERS) == 0 ? 3 : -1;
    }

    public void setNotifyNewVersion(boolean notifyNewVersion) {
        this.notifyNewVersion = notifyNewVersion;
        notifyListeners();
    }

    public boolean isShowInfoOnAddToCloud() {
        return showInfoOnAddToCloud;
    }

    public void setPreviewAttachments(boolean previewAttachments) {
        this.previewAttachments = previewAttachments;
        notifyListeners();
    }

    public boolean isShowInviteOnOpenRPanel() {
        return showInviteOnOpenRPanel;
    }

    public void setPromoActivationCode(String promoActivationCode) {
        this.promoActivationCode = promoActivationCode;
        notifyListeners();
    }

    public boolean isShowInviteOnStart() {
        return showInviteOnStart;
    }

    public void setRecordingVideoQuality(String recordingVideoQuality) {
        this.recordingVideoQuality = recordingVideoQuality;
        notifyListeners();
    }

    public boolean isSingleMessageNotify() {
        return singleMessageNotify;
    }

    public void setRemoveTextOnNotifications(boolean bRemoveTextOnNotifications) {
        removeTextOnNotifications = bRemoveTextOnNotifications;
        notifyListeners();
    }

    public String getSingleMessageRingtone() {
        // For example, a stored "DEFAULT" comes back as the DefaultRingtone URI string, while null
        // or any other value is returned unchanged.
        return DEFAULT_RINGTONE_KEYWORD.equalsIgnoreCase(singleMessageRingtone) ? DefaultRingtone.DEFAULT_NOTIFICATION_URI.toString() : singleMessageRingtone;
    }

    /**
     * This replaces the whole in-memory settings state from serialized strings. It is the single
     * entry point that all the other apply methods and the database load end in.
     */
    public void applySettings(final String strUserSettingsJson,
                              final String strPushSettingsJson,
                              final String strMutedSBCodesSettings,
                              final int contactListPrivacy,
                              final Boolean commentNotifications,
                              final Boolean campaignNotifications) {
        // With settingsReady false, the notices from each setter called during parsing are
        // dropped, and listeners get a single notice at the end of the method.
        settingsReady = false;

        // parseUserSettings handles its own JSON errors, so this catch covers only runtime
        // failures, and those fall back to the full default set.
        try {
            parseUserSettings(strUserSettingsJson);
        } catch (Exception e) {
            applyDefaultUserSettings();
        }

        // This runs after parseUserSettings, so a supplied code replaces the my_contacts default
        // that fillMissingUserSettings may just have set. Codes other than 0 to 3, except -1,
        // become everyone.
        if (contactListPrivacy != -1) {
            setContactListPrivacy(privacyNameFromCode(contactListPrivacy));
            contactPrivacyLoaded = true;
        }

        // A null Boolean keeps the current value, which on a new store is false because that is
        // the field's default.
        if (commentNotifications != null) {
            this.commentNotifications = commentNotifications;
        }

        if (campaignNotifications != null) {
            this.campaignNotifications = campaignNotifications;
        }

        try {
            parsePushSettings(strPushSettingsJson);
        } catch (Exception e) {
            applyDefaultPushSettings();
        }

        // A null, empty or unparsable string leaves an empty map. This matches
        // getMutedSbCodesJson, which writes "" for an empty map, so the round trip holds.
        try {
            JSONObject mutedSbCodesJson = new JSONObject(strMutedSBCodesSettings);
            mutedSbCodes = mutedSbCodesJson;
        } catch (Exception e) {
            resetMutedSbCodes();
        }

        settingsReady = true;

        notifyListeners();
    }

    public boolean isMuteRenlenix() {
        return muteRenlenix;
    }

    /**
     * The company settings are replaced before the rest of the settings are applied, even when the
     * new value is null.
     */
    public void applySettingsWithCompany(
        final String strUserSettingsJson,
        final String strPushSettingsJson,
        final String strMutedSBCodesSettings,
        final AppSettings companySettingsJson,
        final int contactListPrivacy,
        final Boolean commentNotifications,
        final Boolean campaignNotifications
    ) {
        this.companySettings = companySettingsJson;
        applySettings(strUserSettingsJson,
            strPushSettingsJson,
            strMutedSBCodesSettings,
            contactListPrivacy,
            commentNotifications,
            campaignNotifications);
    }

    public boolean isContactsSync() {
        return contactsSync;
    }

    /**
     * campaignNotifications is a primitive boolean here, so it is boxed on the way into
     * applySettings and is always applied. commentNotifications can still be null and so left
     * unchanged.
     */
    public void applySettingsWithStrings(
        final String strUserSettingsJson,
        final String strPushSettingsJson,
        final String strMutedSBCodesSettings,
        final String strCompanySettingsJson,
        final int contactListPrivacy,
        final Boolean commentNotifications,
        final boolean campaignNotifications
    ) {

        DebugLogger.debug("strUserSettingsJson: " + strUserSettingsJson);
        DebugLogger.debug("strPushSettingsJson: " + strPushSettingsJson);
        DebugLogger.debug("strMutedSBCodesSettings: " + strMutedSBCodesSettings);
        DebugLogger.debug("strCompanySettingsJson: " + strCompanySettingsJson);
        DebugLogger.debug("contactListPrivacy: " + contactListPrivacy);
        DebugLogger.debug("commentNotifications: " + commentNotifications);
        DebugLogger.debug("campaignNotifications: " + campaignNotifications);

        AppSettings companySettings = null;
        // If the string is null or fails to parse, companySettings stays null, and that null then
        // replaces any earlier company settings.
        if (strCompanySettingsJson != null) {
            try {
                JsonBuffer jb = new JsonBuffer(strCompanySettingsJson);
                companySettings = new AppSettings(jb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        applySettingsWithCompany(strUserSettingsJson, strPushSettingsJson, strMutedSBCodesSettings, companySettings, contactListPrivacy, commentNotifications, campaignNotifications);
    }

    public String getTextSize() {
        return textSize;
    }

    /**
     * The comment and campaign flags are passed as null, so their current values stay. The
     * muted-codes map and the list are serialized with JsonUtils before parsing.
     */
    public void applySettingsFromLists(
        String strUserSettingsJson,
        List<GeneralSetting> notificationsSettings,
        Map<String, String> mutedSBCodesSettings,
        int contactListPrivacy
    ) {
        applySettings(
            strUserSettingsJson,
            JsonUtils.serializeList(notificationsSettings),
            JsonUtils.mapToJson(mutedSBCodesSettings),
            contactListPrivacy
        , null, null);
    }

    public String getEmailDomain() {
        final String emailDomain;

        String[] tokens = getUserEmail().split("@");
        if (tokens != null && tokens.length > 1) {
            emailDomain = tokens[1];
        } else {
            emailDomain = "";
        }
        return "@" + emailDomain;
    }

    public void setSettingsDownloaded(boolean isDownloaded) {
        this.settingsDownloaded = isDownloaded;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setShowInfoOnAddToCloud(boolean showInfoOnAddToCloud) {
        this.showInfoOnAddToCloud = showInfoOnAddToCloud;
        notifyListeners();
    }

    public String getVibrationSetting() {
        return vibrationSetting;
    }

    public void setShowInviteOnOpenRPanel(boolean showInviteDialogOnOpenRPanel) {
        this.showInviteOnOpenRPanel = showInviteDialogOnOpenRPanel;
        notifyListeners();
    }

    public void setShowInviteOnStart(boolean showInviteOnStart) {
        this.showInviteOnStart = showInviteOnStart;
        notifyListeners();
    }

    /**
     * This fetches both cursors and closes each after loading. loadFromCursors may already have
     * closed the settings cursor, and the isClosed checks stop a second close.
     */
    public synchronized void loadFromDatabase(final ChatDatabase db) {
        Cursor cursor = db.getSettingsCursor();
        Cursor regCursor = db.getRegistrationCursor();
        loadFromCursors(cursor, regCursor);
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        if (regCursor != null) {
            if (!regCursor.isClosed()) {
                regCursor.close();
            }
        }
    }

    public void setSingleMessageNotify(boolean singleMessageNotify) {
        this.singleMessageNotify = singleMessageNotify;
        notifyListeners();
    }

    public void setSingleMessageRingtone(String singleMessageRingtone) {
        this.singleMessageRingtone = singleMessageRingtone;
        notifyListeners();
    }

    /**
     * setLocationEnabled stores false whatever argument it gets, so after any load this returns
     * false.
     */
    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void setMuteRenlenix(boolean bIsRenlenixMuted) {
        muteRenlenix = bIsRenlenixMuted;
        notifyListeners();
    }

    public boolean isSettingsChanged() {
        return settingsChanged;
    }

    public void setContactsSync(boolean enable) {
        this.contactsSync = enable;
        notifyListeners();
    }

    /**
     * Spots and other codes default in opposite directions when they have no entry: a spot without
     * one counts as muted, and any other code counts as unmuted. When an entry exists, only "0"
     * counts as muted. For example, a spot with "1" is unmuted, and a contact with "0" is muted.
     */
    public boolean isSbCodeMuted(String sbcode, boolean isSpot) {
        try {
            if (isSpot) {
                if (!mutedSbCodes.has(sbcode)) {
                    return true;
                }
                String muteVal = mutedSbCodes.getString(sbcode);
                return muteVal.equals(MUTED_VALUE);
            } else {
                if (!mutedSbCodes.has(sbcode)) {
                    return false;
                }
                String muteVal = mutedSbCodes.getString(sbcode);
                return muteVal.equals(MUTED_VALUE);
            }
        }
        catch (Exception e) {
        }
        // This line is reached only when reading the map throws.
        return false;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
        notifyListeners();
    }

    /**
     * Allow change callbacks feature.
     * @param callback A callback that is executed when something changes.
     */
    public void addChangeCallback(SettingsChangeCallback callback) {
        // The list allows duplicates, so a callback added twice runs twice per
        // notifyChangeCallbacks call.
        changeCallbacks.add(callback);
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * A null listener is ignored. Duplicates are not checked for, so a listener added twice is
     * called twice.
     */
    public void addListener(SettingsListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setVibrationSetting(String vibrateGeneral) {
        this.vibrationSetting = vibrateGeneral;
        notifyListeners();
    }

    public boolean isCampaignNotifications() {
        return campaignNotifications;
    }

    /**
     * This records "0" for the code, replacing any earlier value. Listeners hear about it only
     * once settingsReady is true, and the change reaches the database only on the next save.
     */
    public void muteSbCode(String sbcode) {
        try {
            mutedSbCodes.remove(sbcode);
            mutedSbCodes.put(sbcode, MUTED_VALUE);
            notifyListeners();
        }
        catch(JSONException je) {
        }
    }

    public boolean isSettingsDownloaded() {
        return settingsDownloaded;
    }

    public boolean isCampaignNotificationsDisabled() {
        return !isCampaignNotifications();
    }

    /**
     * Callbacks run in the order they were added, on the caller's thread. Unlike listeners, an
     * exception here propagates and skips the remaining callbacks.
     */
    public void notifyChangeCallbacks() {
        for (SettingsChangeCallback callback : changeCallbacks) {
            callback.onSettingsChanged();
        }
    }

    /**
     * This records "1" for the code, so even a spot with this entry reads as unmuted.
     */
    public void unmuteSbCode(String sbcode) {
        try {
            mutedSbCodes.remove(sbcode);
            mutedSbCodes.put(sbcode, UNMUTED_VALUE);
            notifyListeners();
        }
        catch(JSONException je) {
        }
    }

    public boolean isCommentNotifications() {
        // In API test mode this returns true, whatever value is stored.
        if (ApiFacade.isTestMode()) {
            return true;
        }

        return commentNotifications;
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * This saves at once when already on the main thread. From any other thread it posts the save
     * to the main looper and returns before the save has run.
     */
    public void refreshSettingsOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pushSettingsToServer();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pushSettingsToServer();
                }
            });
        }
    }

    public boolean isCommentNotificationsDisabled() {
        return !isCommentNotifications();
    }

    public void removeChangeCallback(SettingsChangeCallback callback) {
        changeCallbacks.remove(callback);
    }

    public void removeListener(SettingsListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public boolean isAgendaNotificationDismissed() {
        return agendaNotificationDismissed;
    }

    public void setAgendaNotificationDismissed(boolean agendaNotificationDismissed) {
        this.agendaNotificationDismissed = agendaNotificationDismissed;
        notifyListeners();
    }

    /**
     * This returns the live list, so changes made by the caller affect who notifyListeners calls.
     */
    public List<SettingsListener> getListeners() {
        return listeners;
    }

    public void setListeners(List<SettingsListener> listeners) {
        this.listeners = listeners;
    }

    public boolean isAllowLandscapeMode() {
        return allowLandscapeMode;
    }

    public void setAllowLandscapeMode(boolean allowLandscapeMode) {
        this.allowLandscapeMode = allowLandscapeMode;
        notifyListeners();
    }

    public String getChatBackgroundPath() {
        return chatBackgroundPath;
    }

    public void setCampaignNotifications(boolean campaignNotifications) {
        this.campaignNotifications = campaignNotifications;
        notifyListeners();
    }

    public boolean isChatEnterSend() {
        return chatEnterSend;
    }

    public void setChatBackgroundPath(String chatBackgroundPath) {
        this.chatBackgroundPath = chatBackgroundPath;
        notifyListeners();
    }

    public AppSettings getCompanySettings() {
        return companySettings;
    }

    public void setChatEnterSend(boolean chatEnterSend) {
        this.chatEnterSend = chatEnterSend;
        notifyListeners();
    }

    public String getContactListPrivacy() {
        return contactListPrivacy;
    }

    public void setCommentNotifications(boolean commentNotifications) {
        this.commentNotifications = commentNotifications;
        notifyListeners();
    }

    public void setCompanySettings(AppSettings companySettings) {
        this.companySettings = companySettings;
        notifyListeners();
    }

    public boolean isUserMessageNotify() {
        return userMessageNotify;
    }

    /**
     * The name must match exactly, including case. "Everyone" is rejected with
     * IllegalArgumentException here, even though getContactListPrivacyCode would read it as 2.
     * Null throws NullPointerException.
     */
    public void setContactListPrivacy(String contactListPrivacy) {
        contactListPrivacy = Objects.requireNonNull(contactListPrivacy, "null privacy setting");
        if (contactListPrivacy.equals(PRIVACY_EVERYONE) ||
                contactListPrivacy.equals(PRIVACY_MY_CONTACTS) ||
                contactListPrivacy.equals(PRIVACY_NONE) ||
                contactListPrivacy.equals(PRIVACY_COWORKERS)) {
            this.contactListPrivacy = contactListPrivacy;
            notifyListeners();
        } else {
            throw new IllegalArgumentException("Invalid contact list privacy setting");
        }
    }

    public String getUserMessageRingtone() {
        return DEFAULT_RINGTONE_KEYWORD.equalsIgnoreCase(userMessageRingtone) ? DefaultRingtone.DEFAULT_NOTIFICATION_URI.toString() : userMessageRingtone;
    }

    public void setUserMessageNotify(boolean userMessageNotify) {
        this.userMessageNotify = userMessageNotify;
        notifyListeners();
    }

    /**
     * A non-null override wins over the stored setting. The override is never saved, because
     * buildUserSettingsJson writes the spaceDragable field.
     */
    public boolean isSpaceDragable() {
        return spaceDraggableOverride != null ? spaceDraggableOverride : spaceDragable;
    }

    public void setUserMessageRingtone(String userMessageRingtoneJson) {
        this.userMessageRingtone = userMessageRingtoneJson;
        notifyListeners();
    }

    public boolean isGroupMessageNotify() {
        return groupMessageNotify;
    }

    public String getGroupMessageRingtone() {
        return DEFAULT_RINGTONE_KEYWORD.equalsIgnoreCase(groupMessageRingtone) ? DefaultRingtone.DEFAULT_NOTIFICATION_URI.toString() : groupMessageRingtone;
    }

    public boolean isInviteNotificationDismissed() {
        return inviteNotificationDismissed;
    }

    public boolean isJoinSpotsShown() {
        return joinSpotsShown;
    }

    public long getClearDbTimestamp() {
        return clearDbTimestamp;
    }

    public void setSpaceDragable(boolean spaceDragable) {
        this.spaceDragable = spaceDragable;
        notifyListeners();
    }

    /**
     * An empty map is written as "" rather than "{}", and applySettings reads "" back as an empty
     * map.
     */
    public String getMutedSbCodesJson() {
        if (mutedSbCodes.length() == 0) {
            return "";
        }
        return mutedSbCodes.toString();
    }

    /**
     * Passing null removes the override, so isSpaceDragable returns the stored value again.
     * Setting the override does not notify listeners.
     */
    public void setSpaceDragableOverride(Boolean spaceDragable) {
        spaceDraggableOverride = spaceDragable;
    }

    private Boolean spaceDraggableOverride;

    /**
     * The default label shares the case 2 branch, so any code other than 0, 1 or 3 maps to
     * everyone. For example, 7 gives "everyone".
     */
    private static String privacyNameFromCode(final int code) {
        switch (code) {
            case 0:
                return PRIVACY_NONE;
            case 1:
                return PRIVACY_MY_CONTACTS;
            case 2:
            default:
                return PRIVACY_EVERYONE;
            case 3:
                return PRIVACY_COWORKERS;
        }
    }

    /** The own user's code, read with the email from the registration row. */
    private volatile String sbcode;

    /** Contacts as last saved or refreshed from the database, by code. */
    private final Map<String, JSONObject> contacts = new HashMap<>();

    /**
     * This returns "" until a registration row with a code has been loaded.
     */
    public String getSbcode() {
        return sbcode == null ? "" : sbcode;
    }

    /** Names the signed-in session: it changes when another user, or the same user anew, logs in. */
    public String getSessionKey() {
        return getSbcode() + "/" + userEmail;
    }

    /**
     * The methods from here to setMuteAll are aliases that delegate to the primary accessors, so
     * both names read and change the same state.
     */
    public String getEmail() {
        return getUserEmail();
    }

    public void setEmail(String email) {
        setUserEmail(email);
    }

    public boolean isEnterToSendEnabled() {
        return isChatEnterSend();
    }

    public String getFontSize() {
        return getTextSize();
    }

    public boolean isLocationAllowed() {
        return isLocationEnabled();
    }

    /**
     * Chat and contact muting share the same code map. Muting a contact therefore also mutes a
     * chat that has the same code.
     */
    public boolean isChatMuted(String sbcode, boolean isSpot) {
        return isSbCodeMuted(sbcode, isSpot);
    }

    public void muteContact(String sbcode) {
        muteSbCode(sbcode);
    }

    public void unmuteContact(String sbcode) {
        unmuteSbCode(sbcode);
    }

    public String getMutedSbcodes() {
        return getMutedSbCodesJson();
    }

    public void muteChat(String sbcode) {
        muteSbCode(sbcode);
    }

    public void unmuteChat(String sbcode) {
        unmuteSbCode(sbcode);
    }

    public boolean isMuteAll() {
        return isMuteRenlenix();
    }

    public void setMuteAll(boolean muteAll) {
        setMuteRenlenix(muteAll);
    }

    /** Stores the settings in the database, to be uploaded, and tells the session. */
    public void save() {
        pushSettingsToServer();
    }

    /** The largest attachment the server takes, in MB, as the session's log in set it. */
    public int getMaxAttachmentSize() {
        return AppSessionManager.getInstance().getDatabase().getBatchSize();
    }

    /**
     * This stores a contact's fields as a JSON object keyed by code, replacing any earlier entry
     * for that code. If building the object throws, nothing is stored.
     */
    public synchronized void saveContact(String sbCode, String name, String imageUrl, String colorText, int banStatus, boolean isSpot, boolean isPublic) {
        try {
            JSONObject contact = new JSONObject();
            contact.put("name", name);
            contact.put("imageUrl", imageUrl);
            contact.put("colorText", colorText);
            contact.put("banStatus", banStatus);
            contact.put("isSpot", isSpot);
            contact.put("isPublic", isPublic);
            contacts.put(sbCode, contact);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns null when no contact has been stored for the code.
     */
    public synchronized JSONObject getContact(String sbCode) {
        return contacts.get(sbCode);
    }

    /** Reloads the contacts from the database's contact table and tells the listeners. */
    public void refreshContacts(ChatDatabase db) {
        // If the database returns no cursor, the map is left as it was and no notice is sent.
        Cursor cursor = db.getContactsCursor();
        if (cursor == null) {
            return;
        }
        // The lock is held across both the clear and the refill, so the synchronized getContact
        // never sees a half-filled map. saveContact takes the same lock reentrantly.
        synchronized (this) {
            contacts.clear();
            while (cursor.moveToNext()) {
                // The profile picture md5 column is stored under "imageUrl". A null colorText
                // makes put drop that key, the ban status is 0, and both flags are false.
                saveContact(cursor.getString(RenleNixContract.Contacts.sbCodeIndex),
                        cursor.getString(RenleNixContract.Contacts.nameIndex),
                        cursor.getString(RenleNixContract.Contacts.profilePicMd5Index), null, 0, false, false);
            }
        }
        // The cursor is closed after the lock is released. The notice reaches listeners only once
        // settingsReady is true.
        cursor.close();
        notifyListeners();
    }

    /**
     * Mechanism used to allow outer components to listen to settings changes.
     */
    public interface SettingsChangeCallback {
        void onSettingsChanged();
    }

    /**
     * notifyListeners passes the store itself to each listener, and only after the first
     * applySettings has finished.
     */
    public interface SettingsListener {
        void onSettingsUpdated(SettingsStore settings);
    }

}
