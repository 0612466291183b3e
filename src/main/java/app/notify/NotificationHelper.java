/*
 * Builds and posts the app's notifications: chat, group, comment and summary alerts through
 * instance methods, plus call, missed-call, campaign and simple alerts through static helpers that
 * use the application context. The chat paths all end in showNotification, which first calls
 * prepareNotificationExtras to fill shared fields (large icon, small icon resource, sound, default
 * PendingIntent, quick-reply action) and only then reads them. On Android O and later each chat
 * gets its own notification id and line history from the NotificationChannels store, all grouped
 * under one summary. Quick replies return through a runtime-registered receiver, and a stored
 * last-push time silences alerts arriving within five seconds.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import app.call.FileUtils;
import app.model.Event2;
import json.buffer.JsonBuffer;
import app.chat.model.CallMessage;
import app.chat.model.UserProfile;
import app.api.facade.ApiFacade;
import app.net.http.TextFormat;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.AppPreferences;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.spotbroslib.ChatActivity;
import com.renlenix.spotbroslib.MainActivityV2;
import com.renlenix.spotbroslib.NewCallActivity;
import com.renlenix.spotbroslib.NewsFeedActivity;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.SBMailViewerActivity;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.SettingsStore;
import com.renlenix.utils.TermsUtils;
import com.renlenix.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotificationHelper {
    public static final int CONTACT_REQUEST_ID = 651651651; // contact request
    public static final int NEW_CONTACT_ID = 651651652; // new contact
    public static final int MESSAGE_ID = 651651654; // comment and chat message
    public static final int RESERVED_ID_D = 651651655;
    public static final int MISSED_CALL_ID = 651651656; // missed call
    public static final int RESERVED_ID_F = 651651657;
    public static final int CALL_ID = 651651658; // calls notifications
    public static final int CAMPAIGN_ID = 651651659; // campaign notification

    /**
     * Preference key under which the code of the chat that produced the latest message
     * notification is stored, so showConversationSummary can still find it after this object is
     * recreated.
     */
    private static final String LAST_CHAT_KEY = "LastChatSBCode";
    /**
     * Used as "no flags" for PendingIntent creation before Android S, and as the unset marker for
     * lastPushTime.
     */
    private static final int ZERO_VALUE = 0;
    /**
     * Static copy of the latest chatChannels instance, refreshed by initialize and after every
     * showNotification, so static callers can reach it through getChannels.
     */
    private static NotificationChannels channels;

    /**
     * Used as the group key for chat notifications and their summary, not as a channel id.
     */
    private final String CHANNEL_ID = "com.renlenix.notifications"; //$NON-NLS-1$
    /**
     * Serves three roles: broadcast action of the reply intent, action in the receiver's filter,
     * and result key of the RemoteInput, so the receiver finds the typed text under this same
     * string.
     */
    private final String QUICK_REPLY_ACTION = "quick.reply.input"; //$NON-NLS-1$
    private final String QUICK_REPLY_KEY = "key_quick_reply"; //$NON-NLS-1$
    private final String QUICK_REPLY_TYPE_KEY = "key_quick_reply_type"; //$NON-NLS-1$
    private static final String REPLY_TEXT_KEY = "key_text_reply"; //$NON-NLS-1$

    /**
     * In-memory copy of the persisted push time; zero means it has not been loaded yet, and
     * getLastPushTime then reads SharedPreferences.
     */
    private long lastPushTime = ZERO_VALUE;
    private Context context;

    private ChatDatabase dataBase;
    private SettingsStore processSettings;

    /**
     * Next id handed to a chat that has no registered notification id yet; the fallback branch of
     * showNotification registers it for that chat and then increments it, so each new chat gets
     * 111, 112 and so on.
     */
    private int notificationId = 111; // ID del Notification manager
    /**
     * Fixed id of the group summary, reposted after every chat notification so the summary always
     * follows the newest child.
     */
    private int GROUP_ID = 9999; // ID del grupo
    /**
     * Access value of the last group that notified; prepareNotificationExtras copies it into the
     * reply intent, so a quick reply to a group carries that group's type.
     */
    private String currentGroupType = "";

    /**
     * Code of the chat behind the current MESSAGE_ID notification; showConversationSummary uses it
     * to decide whether that notification must be cancelled before the summary is posted.
     */
    private String lastSbcode; //last chat data

    /**
     * Shared with showNotification only through these fields: prepareNotificationExtras writes the
     * content intent and reply action, and showNotification attaches them to the builder it
     * creates next.
     */
    private PendingIntent defaultIntent;
    private NotificationCompat.Action replyAction;
    /**
     * Incremented whenever a fresh PendingIntent is made, so intents that differ only in extras
     * are not merged by the system and do not overwrite one another's extras under
     * FLAG_UPDATE_CURRENT.
     */
    private int requestCode = 0;
    /**
     * Reset to false on each prepareNotificationExtras call and set to true for contact-request
     * and new-contact ids, which then get no reply action.
     */
    private boolean suppressReply = false;
    /**
     * Ensures the reply receiver is registered once per helper; the receiver re-registers itself
     * after each reply.
     */
    private boolean quickReplyRegistered = false;

    private NotificationManager notificationManager;
    private NotificationChannels chatChannels;
    private Bitmap largeIcon;
    private Notification lastNotification;
    private Notification groupSummary;
    /**
     * Resource chosen by prepareNotificationExtras; it changes only when the smallIcon argument is
     * true, otherwise the value from an earlier call stays in use.
     */
    private int smallIconRes;
    /**
     * Per-notification sound for builds before Android O; prepareNotificationExtras leaves it null
     * on newer versions, where the channel sound applies instead.
     */
    private Uri ringtoneUri;
    /**
     * 32dp circular-less app logo used as the large icon when no avatar can be loaded; stays null
     * if decoding failed in the constructor.
     */
    private Bitmap defaultIcon;

    /**
     * Handles the inline reply from a chat notification. The typed text comes from the RemoteInput
     * bundle, and the chat code and group type from the extras written in
     * prepareNotificationExtras. Afterwards every notification from this manager is cleared, and
     * the receiver unregisters itself and registers again with the same package-category and
     * action filter as before.
     */
    BroadcastReceiver quickReplyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
            Bundle extras = intent.getExtras();

            // A null bundle means the broadcast carried no typed reply, so nothing is sent, but
            // notifications are still cleared and the receiver re-registered.
            if (remoteInput != null) {
                String replyText = remoteInput.getString(QUICK_REPLY_ACTION);
                String sbCode = extras.getString(QUICK_REPLY_KEY);
                // A missing type extra becomes an empty string, the value also used for contact
                // chats in prepareNotificationExtras.
                TermsUtils.sendWhenPolicyReady(extras.getString(QUICK_REPLY_TYPE_KEY, ""), replyText, sbCode);
            }

            notificationManager.cancelAll();
            NotificationHelper.this.context.unregisterReceiver(this);
            IntentFilter quickReplyFilter = new IntentFilter();
            quickReplyFilter.addCategory(NotificationHelper.this.context.getPackageName());
            quickReplyFilter.addAction(QUICK_REPLY_ACTION);
            // RECEIVER_NOT_EXPORTED restricts the broadcast to this app, which matches the reply
            // intent being made explicit with setPackage.
            NotificationHelper.this.context.registerReceiver(NotificationHelper.this.quickReplyReceiver, quickReplyFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    };

    /**
     * Vibration pattern in the Android format of alternating off and on durations in milliseconds,
     * starting with an initial delay; used for the incoming-call channel and notification.
     */
    private static final long VIBRATION_PATTERN[] = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400};
    private long[] vibrationPattern = new long[]{0, 20, 50, 50, 50, 70, 50, 100};

    /**
     * Prepares the fallback icon, then stores the collaborators through initialize. Any failure
     * while decoding or scaling is swallowed, so defaultIcon may be null, or the unscaled bitmap
     * when only the scaling failed.
     */
    public NotificationHelper(Context context, ChatDatabase dataBase, SettingsStore processSettings) {
        try {
            defaultIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.logo_notif_large);
            defaultIcon = Bitmap.createScaledBitmap(defaultIcon,
                    (int) ViewUtils.dpToPixels(32, context),
                    (int) ViewUtils.dpToPixels(32, context), true);
        } catch (Throwable ignored) {
        }
        initialize(context, dataBase, processSettings);
    }

    /**
     * Channel id built from the package name, so it stays the same across calls and only one
     * ringing channel exists.
     */
    public static String getRingingChannelId() {
        final Context ctx = RenlenixApplication.getAppContext();
        return ctx.getPackageName() + ".ringing.call.default";
    }


    /**
     * Posts a one-off high-priority alert that opens the main activity. The caller supplies the
     * channel id and name, and the channel id also serves as the notification tag.
     */
    public static void showSimpleNotification(String channelId, String channelName, String title, String message) {
        final Context context = RenlenixApplication.getAppContext();
        final Intent notificationIntent = new Intent(context, MainActivityV2.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android S and later require an explicit mutability flag on every PendingIntent; earlier
        // versions take no flags here.
        final int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : ZERO_VALUE;
        final PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, notificationIntent, pendingFlags);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setContentIntent(pendingNotificationIntent);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.ic_actionbar_logo);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION);

            // On Android O and later a channel's sound and importance are fixed once it exists, so
            // recreating it here only takes effect the first time this id is used.
            final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioBuilder.build());
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }
        // Tag plus CALL_ID identify the notification, so a second call with the same channel id
        // replaces the first instead of stacking.
        notificationManager.notify(channelId, CALL_ID, builder.build());
    }

    /**
     * Posts the missed-call alert for the given caller and raises the calls badge. A null user
     * does nothing. The avatar is fetched synchronously through loadAvatar, so this must run off
     * the main thread; a failed fetch leaves the large icon empty.
     */
    public static void showMissedCall(UserProfile user) {
        if (user == null) return;

        // With a null first or last name, String.format prints "null" in that position.
        final String fullName = String.format("%s %s", user.getName(), user.getLastName());

        final Context context = RenlenixApplication.getAppContext();
        final String channelId = NotificationHelper.getMissedCallChannelId();

        final Intent notificationIntent = new Intent(context, MainActivityV2.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : ZERO_VALUE;
        final PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, notificationIntent, pendingFlags);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setContentIntent(pendingNotificationIntent);
        // Also used as the full-screen intent, so the system may open the main activity directly
        // while the device is locked.
        builder.setFullScreenIntent(pendingNotificationIntent, true);
        builder.setSmallIcon(R.drawable.ic_call_missed_grey600_24dp);
        builder.setContentTitle(fullName);
        builder.setContentText(context.getString(R.string.meet_missed_call_from_user, fullName));
        builder.setAutoCancel(true);

        final Bitmap icon = loadAvatar(context, user.getSbcode(), user.getProfilePicId(), fullName, user.getSbcode(), ProfilePictureCache.getUserId());
        builder.setLargeIcon(icon);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION);

            final NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    context.getString(R.string.missed_calls_notifications),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioBuilder.build());
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }
        notificationManager.notify(channelId, MISSED_CALL_ID, builder.build());

        // Set only after the notification has been posted.
        AppPreferences.setCallsBadge(true);
    }

    /**
     * commit is used on Froyo and older because apply does not exist there; newer versions write
     * asynchronously.
     */
    private void clearLastChatCode(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NotificationsMetadata", 0);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
            sharedPreferences.edit().remove(LAST_CHAT_KEY).commit();
        else
            sharedPreferences.edit().remove(LAST_CHAT_KEY).apply();
    }

    /**
     * Returns null when nothing is stored, or when reading the value throws, for example because
     * the key holds a non-string value.
     */
    private String getLastChatCode(){
        String lastValue = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("NotificationsMetadata", 0);
        try {
            lastValue = sharedPreferences.getString(LAST_CHAT_KEY, null);
        } catch (Exception e) {

        }
        return lastValue;
    }

    private void saveLastChatCode(String sbCode){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NotificationsMetadata", 0);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
            sharedPreferences.edit().putString(LAST_CHAT_KEY, sbCode).commit();
        else
            sharedPreferences.edit().putString(LAST_CHAT_KEY, sbCode).apply();
    }

    /**
     * Posts a chat, request or summary notification; callers pass id, texts and intents. The mute
     * setting ends the call before anything is posted. On Android O and later the notification id
     * comes from the per-chat registry and a group summary is reposted each time; earlier versions
     * post under the given id with a ticker and, when largeTextStyle is set, a big-text layout.
     * isMentionGroup and contentInfoText are only received, and bVibracion is only logged.
     */
    private void showNotification(int id, String contentTitle, String contentText, CharSequence largeTextStyle, String contentInfoText, String type, String ringtoneUri, Intent contentIntent, Intent specificContentIntent, Intent comentarioIntent, boolean bVibracion, String sbCode, boolean smallIcon, int unreadCount, boolean isComment, String userSBCode, String isPublicOrShareableGroup, String isMailingListGroup, boolean isAdmin, String ticketText, boolean isMentionGroup) {
        String contentTitleOnly = contentTitle;
        boolean bVibrationNoneOrNotify = processSettings.isMuteRenlenix();
        // Recorded before the mute check, so a muted group message still updates the type used by
        // the next quick reply.
        if (type.equals("group")) {
            currentGroupType = isPublicOrShareableGroup;
        }
        DebugLogger.d("id: " + id + ", contentTitle: " + contentTitle + ", contentText: " + contentText + ", largeText: " + largeTextStyle + ", contentInfo: " + contentInfoText + ", ringtoneUri: " + ringtoneUri + ", notificationIntent: " + contentIntent + ", bVibration: " + bVibracion + ", contactSBCode: " + sbCode + ", SBMuted: " + bVibrationNoneOrNotify + ", smallIcon: " + smallIcon);
        if (bVibrationNoneOrNotify) return;
        notificationManager = (NotificationManager) RenlenixApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = chatChannels.buildChannelId(type);
        String uriSound;
        // The literal string "null" is treated like a missing value, so both yield a silent
        // notification.
        if (ringtoneUri == null || "null".equals(ringtoneUri)) {
            uriSound = "";
        } else {
            uriSound = ringtoneUri;
        }
        // create the channel for Android O+ devices
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            NotificationChannel channel;
            // The channel comes from NotificationChannels per type, and its sound is set before
            // creation; the system keeps whatever sound the channel had when first created.
            channel = chatChannels.createChannel(type);
            if (!uriSound.isEmpty()) {
                channel.setSound(Uri.parse(uriSound), audioAttributes);
            } else {
                channel.setSound(null, null);
            }
            notificationManager.createNotificationChannel(channel);
        }
        // Fills largeIcon, smallIconRes, ringtoneUri, defaultIntent and replyAction, which the
        // builders below read. The muted flag passed in is always false here because of the
        // earlier return.
        prepareNotificationExtras(bVibrationNoneOrNotify, type, sbCode, id, smallIcon,
                uriSound, contentTitle, contentIntent);

        if (isComment) {
            contentTitleOnly = context.getString(R.string.new_comment_from_title, contentTitle);
        }
        if (version >= Build.VERSION_CODES.O) {
            // The summary alerts nothing itself (GROUP_ALERT_CHILDREN), so sound and light come
            // only from the chat notification posted alongside it.
            groupSummary = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_actionbar_logo)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setGroup(CHANNEL_ID)
                    .setContentIntent(PendingIntent.getActivity(context, 0,
                            specificContentIntent, (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? ZERO_VALUE : PendingIntent.FLAG_MUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT))
                    .setGroupSummary(true).build();

            // Normal path for a chat with a registered id: its stored lines form the inbox,
            // followed by the new text. If the lookup or anything else in this block throws, the
            // catch branch posts a one-line notification under a freshly registered id.
            try {
                List<String> notificationQueue;
                int chatNotificationId;
                if (isComment) {
                    // Comments on a chat get a separate id under the key sbCode + "Comment", so
                    // they do not merge with that chat's message notification.
                    chatNotificationId = chatChannels.getNotificationId(sbCode + "Comment");
                } else {
                    chatNotificationId = chatChannels.getNotificationId(sbCode);
                }
                notificationQueue = chatChannels.getMessages(chatNotificationId);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                        .setContentTitle(contentTitleOnly)
                        .setContentText(contentText)
                        .setTicker(String.valueOf(unreadCount))
                        .setSmallIcon(smallIconRes)
                        .setLargeIcon(largeIcon)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setWhen(System.currentTimeMillis())
                        .setSound(this.ringtoneUri, AudioManager.STREAM_NOTIFICATION)
                        // Configura el LED
                        .setLights(0xFF005680, 300, 700)
                        .setAutoCancel(true)
                        .setGroup(CHANNEL_ID);

                // Mode "1" marks a mailing-list group, where only the isAdmin flag decides on the
                // reply action; in other chats it is left out for comments and when suppressReply
                // is set.
                if (!isMailingListGroup.equals("1")) {
                    if (!isComment && !suppressReply) {
                        builder.addAction(replyAction);
                    }
                } else {
                    if (isAdmin) {
                        builder.addAction(replyAction);
                    }
                }

                // Each comment gets its own PendingIntent with a new request code, so the message
                // id in the comment intent is not overwritten by a later comment's extras.
                if (isComment) {
                    builder.setContentIntent(PendingIntent.getActivity(context, requestCode++,
                            comentarioIntent, (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? ZERO_VALUE : PendingIntent.FLAG_MUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    builder.setContentIntent(defaultIntent);
                }

                // Inbox Style
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                String smile = new String(Character.toChars(128522));

                // Keeps at most six visible lines: with exactly six stored, the oldest is dropped,
                // five remain and the new text makes six. Only a size of exactly six triggers the
                // trim.
                if (notificationQueue.size() == 6) {
                    notificationQueue.remove(0); // Remove El primero
                }
                for (int i = 0; i < notificationQueue.size(); i++) {
                    inboxStyle.addLine(notificationQueue.get(i).toString());
                }
                inboxStyle.addLine(contentText);
                builder.setStyle(inboxStyle);
                lastNotification = builder.build();

                // Stored only after building, so this text shows among the earlier lines the next
                // time the chat notifies.
                chatChannels.addMessage(chatNotificationId, contentText);
                notificationManager.notify(chatNotificationId, lastNotification);
                notificationManager.notify(GROUP_ID, groupSummary);
            } catch (Exception ex) {
                // Fallback for a chat with no registered id: the current notificationId counter is
                // bound to the chat key and used for this post, then incremented so the next new
                // chat gets another id.
                if (isComment) {
                    chatChannels.registerNotificationId(sbCode + "Comment", notificationId);
                } else {
                    chatChannels.registerNotificationId(sbCode, notificationId);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                        .setContentTitle(contentTitleOnly)
                        .setContentText(contentText)
                        .setSmallIcon(smallIconRes)
                        .setLargeIcon(largeIcon)
                        .setStyle(new NotificationCompat.InboxStyle().addLine(contentText))
                        .setPriority(Notification.PRIORITY_MAX)
                        .setWhen(System.currentTimeMillis())
                        .setSound(this.ringtoneUri, AudioManager.STREAM_NOTIFICATION)
                        .setLights(0xFF005680, 300, 700)
                        .setContentIntent(defaultIntent)
                        .setAutoCancel(true)
                        .setGroup(CHANNEL_ID);
                if (!isMailingListGroup.equals("1")) {
                    if (!isComment && !suppressReply)
                        builder.addAction(replyAction);
                } else {
                    if (isAdmin)
                        builder.addAction(replyAction);
                }
                if (isComment) {
                    builder.setContentIntent(PendingIntent.getActivity(context, requestCode++,
                            comentarioIntent, (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? ZERO_VALUE : PendingIntent.FLAG_MUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    builder.setContentIntent(defaultIntent);
                }
                lastNotification = builder.build();
                chatChannels.addMessage(notificationId, contentText);
                notificationManager.notify(notificationId, lastNotification);
                notificationManager.notify(GROUP_ID, groupSummary);
                notificationId++;
            }
        } else {
            // Before Android O there is no grouping or per-chat id: one notification per given id,
            // replaced by each later call with that id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(contentTitleOnly)
                    .setContentText(contentText)
                    .setSmallIcon(smallIconRes)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis())
                    .setSound(this.ringtoneUri, AudioManager.STREAM_NOTIFICATION)
                    .setLights(0xFF005680, 300, 700)
                    .setAutoCancel(true);

            // Ticker is cut to 75 characters plus "...", for example an 80-character text becomes
            // the first 75 characters followed by the ellipsis, 78 characters in all.
            if (ticketText.length() > 75) {
                builder.setTicker(ticketText.subSequence(0, 75) + "...");
            } else {
                builder.setTicker(ticketText);
            }

            // A non-null largeTextStyle marks the summary path, and even an empty string counts;
            // the summary opens the main activity, any other notification opens the chat with
            // chatType "C".
            if (largeTextStyle != null) {
                builder.setStyle(new NotificationCompat.BigTextStyle()
                                .setBigContentTitle(contentTitleOnly)
                                .bigText(largeTextStyle)
                                .setSummaryText(contentText)
                );

                Intent notificationIntent = new Intent(context, MainActivityV2.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                builder.setContentIntent(PendingIntent.getActivity(context, ZERO_VALUE, notificationIntent, (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? ZERO_VALUE : PendingIntent.FLAG_MUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                builder.setLargeIcon(largeIcon);
                Intent notificationIntent = new Intent(context, ChatActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notificationIntent.putExtra("sbcode", sbCode);
                notificationIntent.putExtra("chatType", "C");
                notificationIntent.putExtra("goingForNotification", true);
                builder.setContentIntent(PendingIntent.getActivity(context, ZERO_VALUE, notificationIntent, (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? ZERO_VALUE : PendingIntent.FLAG_MUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT));
            }
            notificationManager.notify(id, builder.build());
        }

        // Republishes the instance so the static accessor sees the registry this notification just
        // updated.
        channels = chatChannels;
        DebugLogger.d("done");
    }

    /**
     * Computes the shared fields read by showNotification: avatar or default icon, small icon
     * resource, reply suppression, pre-O sound, and on Android O and later the default content
     * intent and quick-reply action. It also refreshes the stored push time unless the alert is
     * muted.
     */
    private void prepareNotificationExtras(boolean bVibrationNoneOrNotify, String type, String sbCode, int id, boolean smallIcon, String uriSound, String fullName, Intent contentIntent) {
        if (sbCode != null) {
            String nickname;
            if (type.equals("group")) {
                // Group chats look up the group name and other chats the user nickname; either
                // result is passed as loadAvatar's profilePicId argument, with the chat code as
                // both user and sbCode.
                nickname = dataBase.getGroupName2(sbCode);
            } else {
                nickname = dataBase.getUserNickname(sbCode);
            }

            Bitmap tmpBitmap = defaultIcon;

            // Network fetch through Picasso, so this path must run off the main thread; a failed
            // or skipped fetch falls back to the default icon.
            largeIcon = loadAvatar(context, sbCode, nickname, fullName, sbCode, ApiFacade.getSessionId());

            if (largeIcon == null) {
                largeIcon = tmpBitmap;
            }
        } else {
            largeIcon = defaultIcon;
        }

        suppressReply = false;
        // Only contact-request and new-contact ids change the small icon to the request drawable
        // and drop the reply action; every other id uses the app logo.
        switch (id) {
            case CONTACT_REQUEST_ID:
            case NEW_CONTACT_ID:
                if (smallIcon) {
                    suppressReply = true;
                    smallIconRes = R.drawable.friend_req_notification;
                }
                break;
            default:
                if (smallIcon) {
                    smallIconRes = R.drawable.ic_actionbar_logo;
                }
                break;
        }

        ringtoneUri = null;
        // Two notifications within 5000 ms count as one burst: with the last push at time t and
        // now at t+3000, t+5000 is later than now, so the second one plays no sound and the push
        // time is not refreshed.
        if ((getLastPushTime() + 5000 > System.currentTimeMillis()))
            bVibrationNoneOrNotify = true; // no alert when the last push was less than 5 seconds ago

        if (!bVibrationNoneOrNotify) {
            // The push time is refreshed only for alerting notifications, so a silenced burst is
            // measured from its first alert.
            boolean isPlayingMusic = FileUtils.isMusicPlaying(context);
            updateLastPushTime();

            // A sound is attached per notification only before Android O and only while no music
            // is playing; newer versions rely on the channel sound set in showNotification.
            if (!uriSound.isEmpty() && !isPlayingMusic && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                ringtoneUri = Uri.parse(uriSound);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The default intent takes the current request code and increments it, and the reply
            // broadcast below uses the incremented value, for example 4 for the content intent and
            // 5 for the reply.
            defaultIntent = PendingIntent.getActivity(context, requestCode++, contentIntent, (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? ZERO_VALUE :
                    PendingIntent.FLAG_MUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT);
            // Explicit package plus action keeps the reply broadcast inside the app and matches
            // the filter registered for quickReplyReceiver.
            Intent intent = new Intent();
            intent.putExtra(QUICK_REPLY_KEY, sbCode);
            intent.putExtra(QUICK_REPLY_TYPE_KEY, type.equals("group") ? currentGroupType : "");
            intent.setAction(QUICK_REPLY_ACTION);
            intent.setPackage(context.getPackageName());
            String replyLabel = context.getString(R.string.reply_quick_message);
            RemoteInput remoteInputReply = new RemoteInput.Builder(QUICK_REPLY_ACTION).setLabel(replyLabel).build();
            // FLAG_MUTABLE is required on Android S and later so the system can attach the typed
            // RemoteInput text to this broadcast.
            PendingIntent quickaction = PendingIntent
                    .getBroadcast(context, requestCode,
                            intent,
                            (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? ZERO_VALUE : PendingIntent.FLAG_MUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT);

            replyAction = new NotificationCompat.Action.Builder(null, replyLabel, quickaction).addRemoteInput(remoteInputReply).build();
            IntentFilter quickReplyFilter = new IntentFilter();
            quickReplyFilter.addCategory(context.getPackageName());
            quickReplyFilter.addAction(QUICK_REPLY_ACTION);
            // Registered once here; afterwards the receiver re-registers itself after each reply
            // it handles.
            if (!quickReplyRegistered) {
                context.registerReceiver(quickReplyReceiver, quickReplyFilter, Context.RECEIVER_NOT_EXPORTED);
                quickReplyRegistered = true;
            }
        }
    }

    /**
     * Builds, without registering, the incoming-call channel: ringtone sound with ringtone usage,
     * the shared vibration pattern, green light and public lock-screen visibility. The caller
     * passes it to the notification manager.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createIncomingCallChannel(Context context, String channelId) {
        final NotificationChannel channel = new NotificationChannel(channelId,
                context.getString(R.string.incoming_calls_notifications),
                NotificationManager.IMPORTANCE_HIGH);
        final AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), audioBuilder.build());
        channel.enableVibration(true);
        channel.setVibrationPattern(VIBRATION_PATTERN);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        return channel;
    }

    /**
     * Builds a silent high-importance channel; createRingingNotification uses it under the ringing
     * channel id.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createOutgoingCallChannel(Context context, String channelId) {
        final NotificationChannel channel = new NotificationChannel(channelId,
                context.getString(R.string.outgoing_calls_notifications),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(null, null);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        return channel;
    }

    /**
     * Builds an ongoing, non-dismissable call notification whose tap and full-screen intent are
     * the same PendingIntent. Sound and vibration set here apply only before Android O; later
     * versions use the channel. The avatar is fetched synchronously, so this must not run on the
     * main thread.
     */
    public static NotificationCompat.Builder buildIncomingCallNotification(Context context, String channelId, PendingIntent intent, UserCacheData userCache) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

        // priority and type of the notification
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MAX);

        builder.setContentIntent(intent);
        builder.setFullScreenIntent(intent, true);
        builder.setSmallIcon(R.drawable.ic_call_secure_white_24dp);
        builder.setContentTitle(userCache.getFullName());
        builder.setContentText(context.getString(R.string.incoming_call));
        builder.setAutoCancel(false);
        builder.setCategory(Notification.CATEGORY_CALL);
        builder.setSound(alarmSound);
        builder.setVibrate(VIBRATION_PATTERN);

        final Bitmap icon = loadAvatar(context, userCache.getSbCode(), userCache.getProfilePicMd5(), userCache.getFullName(), userCache.getSbCode(), ProfilePictureCache.getUserId());
        builder.setLargeIcon(icon);

        return builder;
    }

    public static NotificationCompat.Builder buildRingingCallNotification(Context context, String channelId, PendingIntent intent, String fullName) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        // priority and type of the notification
        builder.setOngoing(true);

        // remove vibrate
        builder.setVibrate(new long[]{0});

        builder.setContentIntent(intent);
        builder.setFullScreenIntent(intent, true);
        builder.setSmallIcon(R.drawable.ic_call_secure_white_24dp);
        builder.setContentTitle(fullName);
        builder.setContentText(context.getString(R.string.ringing_call));
        builder.setAutoCancel(false);
        builder.setCategory(Notification.CATEGORY_CALL);

        return builder;
    }

    /**
     * Removes the channel under the id without the ".2" suffix; createIncomingCallNotification
     * creates its channel under the ".2" id instead. Deletion runs even when no such channel
     * exists, and the log line only records whether it did.
     */
    public static void deleteIncomingCallChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Context ctx = RenlenixApplication.getAppContext();
            final NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                final String channelId = getIncomingCallChannelId();
                final NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                if (channel != null) {
                    DebugLogger.d("Channel existed: " + channelId);
                }
                notificationManager.deleteNotificationChannel(channelId);
            }
        }
    }

    public static void deleteChannelsForAllTypes() {
        deleteChannelsByType("contact");
        deleteChannelsByType("group");
        deleteChannelsByType("other");
    }

    /**
     * Deletes every channel whose id contains the given text as a substring, so "group" removes
     * any channel id with "group" anywhere in it. Does nothing before Android O, when channels do
     * not exist.
     */
    public static void deleteChannelsByType(String type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        final Context ctx = RenlenixApplication.getAppContext();
        final NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            final List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
            for (int i = 0; notificationChannels != null && i < notificationChannels.size(); i++) {
                final String channelId = notificationChannels.get(i).getId();
                if (channelId.contains(type))
                    notificationManager.deleteNotificationChannel(channelId);
            }
        }
    }

    /**
     * Colors the whole string resource; before Android 7.1 the text is returned uncolored.
     */
    public static Spannable createColoredText(final Context ctx, final @StringRes int textResId, final int textColor) {
        final Spannable spannable = new SpannableString(ctx.getText(textResId));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            spannable.setSpan(new ForegroundColorSpan(textColor), 0, spannable.length(), 0);
        }
        return spannable;
    }

    /**
     * Returns the incoming-call notification without posting it, or null when the caller is not in
     * the user cache. Three PendingIntents all target the main activity with the same action;
     * distinct request codes 0, 1 and 5 keep the system from merging them, since extras alone do
     * not make intents distinct.
     */
    public static Notification createIncomingCallNotification(final UserProfile user, String callId, String token, final int callVersion, final CallMessage callMessage) {
        final UserCacheData userCache = AppSessionManager.getInstance().getDatabase().getCache().getUser(user.getSbcode());
        if (userCache == null) return null;

        final Context context = RenlenixApplication.getAppContext();
        final Intent incomingCallIntent = createCallIntent(context, user, callId, token, callVersion, callMessage);
        final Intent acceptCallIntent = createAcceptCallIntent(context, user, callId, token, callVersion, callMessage);
        final Intent rejectCallIntent = createRejectCallIntent(context, user, callId, token, callVersion, callMessage);

        final PendingIntent incomingCallActivity = PendingIntent.getActivity(context, 0, incomingCallIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : ZERO_VALUE) | PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent acceptCallActivity = PendingIntent.getActivity(context, 1, acceptCallIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : ZERO_VALUE) | PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent rejectCallActivity = PendingIntent.getActivity(context, 5, rejectCallIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : ZERO_VALUE) | PendingIntent.FLAG_UPDATE_CURRENT);
        final String channelId = getIncomingCallChannelIdV2();
        final NotificationCompat.Builder builder = buildIncomingCallNotification(context, channelId, incomingCallActivity, userCache);

        final int redColor = Color.rgb(0xE5, 0x0C, 0x3F);
        final int greenColor = Color.rgb(0x22, 0x86, 0x4D);

        final Spannable coloredAcceptText = createColoredText(context, R.string.answer_call, greenColor);
        final Spannable coloredRejectText = createColoredText(context, R.string.decline_call, redColor);

        final NotificationCompat.Action acceptAction = new NotificationCompat.Action.Builder(null, coloredAcceptText, acceptCallActivity).build();
        final NotificationCompat.Action rejectAction = new NotificationCompat.Action.Builder(null, coloredRejectText, rejectCallActivity).build();
        // add the actions
        builder.addAction(rejectAction);
        builder.addAction(acceptAction);

        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = createIncomingCallChannel(context, channelId);
            notificationManagerCompat.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }
        final Notification notification = builder.build();
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or opened.
        notification.flags |= Notification.FLAG_INSISTENT;
        return notification;
    }

    public static String getIncomingCallChannelIdV2() {
        final Context ctx = RenlenixApplication.getAppContext();
        return ctx.getPackageName() + ".incoming.call.default.2";
    }

    public static String getIncomingCallChannelId() {
        final Context ctx = RenlenixApplication.getAppContext();
        return ctx.getPackageName() + ".incoming.call.default";
    }

    public static Intent createAcceptCallIntent(Context context, final UserProfile user, String callId, String token, final int callVersion, final CallMessage callMessage) {
        final Intent incomingCallIntent = createCallIntent(context, user, callId, token, callVersion, callMessage);
        incomingCallIntent.putExtra("intent.extra.ACCEPTED_CALL", true);
        return incomingCallIntent;
    }

    /**
     * Builds the intent that hands an incoming call to the main activity. With a null user only
     * the target activity is set and no call extras are added. A callMessage that fails to
     * serialize is logged and its extra is left out while the rest is still filled.
     */
    public static Intent createCallIntent(final Context context, final UserProfile user, final String callId, final String token, final int callVersion, final CallMessage callMessage) {
        final Intent intent = new Intent(context, MainActivityV2.class);
        if (user != null) {
            intent.putExtra("intent.extra.CALL_VERSION", callVersion);
            if (callMessage != null)
                try {
                    final JsonBuffer buffer = new JsonBuffer();
                    intent.putExtra("intent.extra.INCOMING_RING_DATA", callMessage.serialize(buffer));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            intent.putExtra("intent.extra.SB_CODE", user.getSbcode());
            intent.putExtra("intent.extra.CALL_ID", callId);
            intent.putExtra("intent.extra.TOKEN", token);
            // The call mode travels as the enum ordinal, so the receiver must map it back with the
            // same enum order.
            intent.putExtra("intent.extra.MODE", NewCallActivity.CallMode.incoming.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction("org.jitsi.meet.CONFERENCE");
        }
        return intent;
    }

    public static Intent createRejectCallIntent(Context context, final UserProfile user, String callId, String token, final int callVersion, final CallMessage callMessage) {
        final Intent incomingCallIntent = createCallIntent(context, user, callId, token, callVersion, callMessage);
        incomingCallIntent.putExtra("intent.extra.REJECTED_CALL", true);
        return incomingCallIntent;
    }

    /**
     * Unlike createRejectCallIntent, this targets the call activity directly and carries only the
     * rejected flag.
     */
    public static Intent createRejectIntent(Context context) {
        final Intent call = createCallActivityIntent(context);
        call.putExtra("intent.extra.REJECTED_CALL", true);
        return call;
    }

    public static Intent createCallActivityIntent(Context context) {
        return new Intent(context, NewCallActivity.class);
    }

    public static String getMissedCallChannelId() {
        final Context context = RenlenixApplication.getAppContext();
        return context.getPackageName() + ".missed_call.default";
    }


    public static String getCampaignChannelId() {
        final Context context = RenlenixApplication.getAppContext();
        return context.getPackageName() + ".new_campaign.default";
    }


    public enum ChatType {
        Contact,
        Groups,
        Comment
    }
    /**
     * Null until a NotificationHelper has been constructed.
     */
    public static NotificationChannels getChannels() {
        return channels;
    }
    // Avatar
    public static Bitmap loadAvatar(Context context, String user, String profilePicId, String fullName, String sbCode, String sessionId) {
        final String url = UrlHelper.buildLocatorUrl(sessionId, user, profilePicId, fullName, sbCode, true,
                ApiFacade.isTestMode() ? UrlHelper.LocatorType.sbcode : UrlHelper.LocatorType.hash);
        Bitmap avatar = null;
        if (url != null && sessionId != null) {
            try {
                avatar = BitmapUtils.toCircle(Picasso.with(context).load(url).get());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return avatar;
    }

    /**
     * Creates the ongoing {@link Notification} shown while a call is ringing.
     *
     * @return a new {@code Notification} instance.
     */
    public static Notification createRingingNotification(String fullName) {
        final Context context = RenlenixApplication.getAppContext();
        final Intent callActivityIntent = createCallActivityIntent(context);
        // Tapping or the full-screen intent opens the call activity; request code 0 with
        // FLAG_UPDATE_CURRENT replaces any earlier ringing intent.
        final PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 0, callActivityIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);
        final String channelId = getRingingChannelId();
        final NotificationCompat.Builder builder = buildRingingCallNotification(context, channelId, fullScreenPendingIntent, fullName);

        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ringing notification uses the silent outgoing channel, so on Android O and later
            // no ringtone plays.
            final NotificationChannel notificationChannel = createOutgoingCallChannel(context, channelId);
            notificationManagerCompat.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }
        final Notification notification = builder.build();
        notification.flags |= Notification.FLAG_INSISTENT;
        return notification;
    }

    /**
     * Also called by the constructor; calling it again replaces the channel registry and
     * republishes it statically, discarding the per-chat ids and lines kept by the old one.
     */
    public void initialize(Context context, ChatDatabase dataBase, SettingsStore processSettings) {
        this.context = context;
        this.dataBase = dataBase;
        this.processSettings = processSettings;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        chatChannels = new NotificationChannels(this.context, processSettings);
        channels = chatChannels;
    }


    /**
     * commit writes synchronously, so the value is on disk before the in-memory copy is updated.
     */
    public void updateLastPushTime() {
        final Context context = RenlenixApplication.getAppContext();
        DebugLogger.d("Notif context: " + context);
        SharedPreferences.Editor editor = context.getSharedPreferences("PushNotificationsPreferences", 0).edit();
        editor.putLong("lastPushNotifDateForNotif", System.currentTimeMillis());
        editor.commit();
        lastPushTime = System.currentTimeMillis();
    }

    /**
     * Posts a notification for a direct chat message or comment. It returns when message
     * notifications are off, when neither a contact name nor fullName is available, or when the
     * text is empty. Comments get a separate intent that opens the message viewer for chatMsgId.
     */
    public void showChatNotification(String msg, String sbCode, String fullName, UnreadNotifications msgs, boolean isComment, String chatMsgId) {
        if (!processSettings.isUserMessageNotify()) return;

        String from = dataBase.getContactDisplayName(sbCode);

        if (from == null) {
            if (fullName != null) {
                from = fullName;
            } else {
                DebugLogger.w("SBCode: " + sbCode + " seems to not be a conctact anymore!. fullName is null!");
                return;
            }
        }

        // Saved and the MESSAGE_ID notification cancelled before the empty-text check, so an empty
        // message still records the chat and clears that notification.
        lastSbcode = sbCode;
        saveLastChatCode(sbCode);

        notificationManager.cancel(MESSAGE_ID);

        Intent comentarioIntent = new Intent();
        Intent notificationIntent;

        if (!isComment) {
            Intent openChatIntent = new Intent(context, ChatActivity.class);
            openChatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            openChatIntent.putExtra("sbcode", sbCode);
            openChatIntent.putExtra("chatType", "C");
            openChatIntent.putExtra("goingForNotification", true);
            notificationIntent = openChatIntent;
        } else {
            Intent openListIntent = new Intent(context, MainActivityV2.class);
            openListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationIntent = openListIntent;
            comentarioIntent = new Intent(context, SBMailViewerActivity.class);
            comentarioIntent.putExtra(SBMailViewerActivity.MESSAGE_ID, chatMsgId);
            comentarioIntent.putExtra("i_come_from_notification", "yes");
        }

        Intent contentIntent = new Intent(context, MainActivityV2.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // True when the vibration setting is anything other than none; showNotification only logs
        // this value.
        boolean bRenlenixMuted = !processSettings.getVibrationSetting().equals(SettingsStore.VIBRATION_NONE);
        String sMensaje = "";

        if (msg.length() > 0) sMensaje = from + ": " + msg;

        if (TextFormat.isNullOrEmpty(msg) || TextFormat.isNullOrEmpty(from))
            return;

        showNotification(MESSAGE_ID,
                from,
                msg,
                null,
                "",
                "contact",
                processSettings.getUserMessageRingtone(),
                notificationIntent,
                contentIntent,
                comentarioIntent,
                bRenlenixMuted,
                sbCode,
                true, msgs.privateUnreadMessages,
                isComment, "", "", "", false, "", false);
    }

    /**
     * Posts a friend-request notification under CONTACT_REQUEST_ID, which gives it the request
     * icon and no reply action. The null ringtone makes it silent. The chat code is passed for the
     * avatar and the quick-reply extras.
     */
    public void showFriendRequest(String fullName, String nickName, String sbCode) {
        DebugLogger.d("sbcode: " + sbCode + ", name: " + fullName + ", lastName: " + nickName);
        Intent contentIntent = new Intent(context, MainActivityV2.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        boolean bRenlenixMuted = !processSettings.getVibrationSetting().equals(SettingsStore.VIBRATION_NONE);
        showNotification(CONTACT_REQUEST_ID,
                fullName + " " + nickName,
                context.getString(R.string.new_friend_request),
                null,
                "",
                "contact",
                null,
                contentIntent,
                contentIntent,
                contentIntent,
                bRenlenixMuted,
                sbCode, true, 1, false, sbCode, "", "", false, "", false);
    }

    /**
     * Posts a group message or comment. It returns when group notifications are off or the group
     * is not cached. Access and mode from the cache decide the reply rules in showNotification,
     * and the group name becomes the title.
     */
    public void showGroupMessage(String msg, String sbCode, String groupType, UnreadNotifications msgs, String userSBCode, boolean isComment, String chatMsgId, boolean isMentionGroup) {
        if (!processSettings.isGroupMessageNotify()) return;

        String ringtoneUri = processSettings.getGroupMessageRingtone();

        GroupCacheData gsData = dataBase.getGroupCache(sbCode);
        // Group membership is what fills the isAdmin argument that gates replies in mailing-list
        // groups.
        Boolean isAdmin = dataBase.isGroupMember(sbCode);

        if (gsData == null) {
            DebugLogger.w("SBCode: " + sbCode + " seems to not be a conctact anymore!. gsData is null!");
            return;
        }

        String isPublicOrShareableGroup = gsData.getAccess();
        String isMailingListGroup = gsData.getMode();


        lastSbcode = sbCode;
        saveLastChatCode(sbCode);
        notificationManager.cancel(MESSAGE_ID);

        Intent comentarioIntent = new Intent();
        Intent intent;
        if (!isComment) {
            Intent openChatIntent = new Intent(context, ChatActivity.class);
            openChatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            openChatIntent.putExtra("sbcode", sbCode);
            openChatIntent.putExtra("chatType", groupType);
            openChatIntent.putExtra("goingForNotification", true);
            intent = openChatIntent;
        } else {
            Intent openListIntent = new Intent(context, MainActivityV2.class);
            openListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent = openListIntent;
            comentarioIntent = new Intent(context, SBMailViewerActivity.class);
            comentarioIntent.putExtra(SBMailViewerActivity.MESSAGE_ID, chatMsgId);
        }

        Intent contentIntent = new Intent(context, MainActivityV2.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        boolean bRenlenixMuted = !processSettings.getVibrationSetting().equals(SettingsStore.VIBRATION_NONE);

        String fullName = gsData.getName();

        String sMensaje = msg;

        // Finds the unread entry with this exact text and group to prefix the sender, for example
        // sender S and text "hi" give "S: hi", or S, the localized "commented" word, then ": hi"
        // for a comment. Entries missing a sender, text or chat code are skipped; with no match
        // the bare text is shown.
        for (Map.Entry<String, UnreadNotifications.NotificationEntry> entry : msgs.lastMessages.entrySet()) {
            final UnreadNotifications.NotificationEntry info = entry.getValue();
            if (TextFormat.isNullOrEmpty(info.senderName) || TextFormat.isNullOrEmpty(info.text) || TextFormat.isNullOrEmpty(info.chatSbcode))
                continue;
            if (info.text.equals(msg) && info.chatSbcode.equals(sbCode)) {
                sMensaje = info.senderName;
                sMensaje += info.isComment ? " " + context.getString(R.string.commented) : "";
                sMensaje += ": " + info.text;
                break;
            }
        }

        if (TextFormat.isNullOrEmpty(sMensaje) || TextFormat.isNullOrEmpty(fullName)) return;

        showNotification(MESSAGE_ID,
                fullName,
                sMensaje,
                null,
                "",
                "group",
                ringtoneUri,
                intent,
                contentIntent,
                comentarioIntent,
                bRenlenixMuted,
                sbCode,
                true, msgs.privateUnreadMessages, isComment, userSBCode, isPublicOrShareableGroup, isMailingListGroup, isAdmin, "", isMentionGroup);
    }

    /**
     * Replaces individual message notifications with one summary of all unread activity. The chat
     * type gates on its own setting and picks the author prefix and sound. Any MESSAGE_ID
     * notification left by the last chat is cancelled. The title and counts depend on unread
     * conversations and new comments. The body lists recent messages newest first, and isSCSummary
     * blanks it.
     */
    public void showConversationSummary(String chatSBCode, String profileNickname, String chatText, UnreadNotifications msgs, ChatType chatType, boolean isSCSummary, boolean isMentionGroup) {
        boolean bRenlenixMuted;
        String author;
        String ringtoneUri = null;
        String type = "contact";

        DebugLogger.d("chatSBCode: " + chatSBCode + ", text: " + chatText + ", chatType: " + chatType + ", conversationsData: " + msgs);

        switch (chatType) {
            case Contact:
                if (!processSettings.isUserMessageNotify()) return;
                // Contacts prefix "name: ", groups "name- " or nothing when the group is not
                // cached, and comments use profileNickname as given.
                author = dataBase.getContactDisplayName(chatSBCode) + ": ";
                ringtoneUri = processSettings.getUserMessageRingtone();
                break;

            case Groups:
                if (!processSettings.isGroupMessageNotify()) return;

                GroupCacheData gsData = dataBase.getGroupCache(chatSBCode);

                author = gsData != null ? gsData.getName() + "- " : "";
                ringtoneUri = processSettings.getGroupMessageRingtone();
                type = "group";

                break;
            case Comment:
                if (processSettings.isCommentNotificationsDisabled())
                    return;
                ringtoneUri = processSettings.getUserMessageRingtone();
                type = "contact";
                author = profileNickname;
                break;
            default:
                author = "";
        }

        // After a restart the in-memory code is lost, so the persisted one is used; it is cleared
        // either way so the cancel below happens once.
        if (lastSbcode == null) {
            lastSbcode = getLastChatCode();
        }

        // clear the last sbcode
        clearLastChatCode();

        if (lastSbcode != null) {
            notificationManager.cancel(MESSAGE_ID);
            lastSbcode = null;
        }

        String lastMessage = author + chatText;

        String notificationTitle = "";
        String summary = "";

        // Three count cases pick title and summary; when both counts are zero they stay empty.
        if (msgs.numUnreadConversations > 0 && msgs.newCommentCount > 0) { //Mensajes y comentarios
            notificationTitle = context.getString(R.string.text_new_activity_messages_and_comments);
            summary = String.format(context.getString(R.string.text_notification_grouped_messages_and_comments),
                    msgs.privateUnreadMessages + msgs.publicUnreadMessages, msgs.numUnreadConversations, msgs.newCommentCount);
        } else if ((msgs.numUnreadConversations > 0 && msgs.newCommentCount == 0)) { //Mensajes
            notificationTitle = context.getString(R.string.text_new_activity_messages);
            summary = String.format(context.getString(R.string.text_notification_grouped_messages),
                    msgs.privateUnreadMessages + msgs.publicUnreadMessages, msgs.numUnreadConversations);
        } else if (msgs.numUnreadConversations == 0 && msgs.newCommentCount > 0) { //Comentarios
            notificationTitle = context.getString(R.string.text_new_activity_comments);
            summary = String.format(context.getString(R.string.text_notification_grouped_comments),
                    msgs.newCommentCount);
        }

        // Rellena el grupo de intros con todos los mensajes, el más reciente primero
        String introString = "";
        List<UnreadNotifications.NotificationEntry> sortedSet = new ArrayList<UnreadNotifications.NotificationEntry>(msgs.lastMessages.values());
        // Descending timestamps put the newest message first.
        Collections.sort(sortedSet, (first, second) -> Long.compare(second.timestamp, first.timestamp));

        Iterator<UnreadNotifications.NotificationEntry> itr = sortedSet.iterator();

        int counter = 0;
        while (itr.hasNext()) {
            UnreadNotifications.NotificationEntry info = itr.next();
            String group = "";
            group = TextFormat.isNullOrEmpty(info.chatName) ? "" : "[" + info.chatName + "] ";
            String line = "- " + group + info.senderName;
            line += info.isComment ? " " + context.getString(R.string.commented) : "";
            line += ": " + info.text;
            // Lines of 70 characters or more are cut to 70 plus "...", so a 90-character line
            // becomes 73.
            if (line.length() >= 70)
                line = line.substring(0, 70) + "...";
            // Separators go between lines only; the counter reaches size minus one on the last
            // entry, which gets none.
            introString = introString + line + (counter == msgs.lastMessages.size() - 1 ? "" : "\n");
            counter++;
        }
        CharSequence intro = introString;

        if (isSCSummary) {
            // An empty string is still non-null, so before Android O the big-text layout is kept
            // with no body.
            intro = "";
        }

        bRenlenixMuted = !processSettings.getVibrationSetting().equals(SettingsStore.VIBRATION_NONE);

        Intent contentIntent = new Intent(context, MainActivityV2.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A null chat code here makes prepareNotificationExtras use the default icon, and the
        // combined author and text becomes the pre-O ticker.
        showNotification(MESSAGE_ID,
                notificationTitle,
                summary,
                intro,
                "",
                type,
                ringtoneUri,
                contentIntent,
                contentIntent,
                null,
                bRenlenixMuted,
                null,
                true, msgs.privateUnreadMessages + msgs.publicUnreadMessages + msgs.newCommentCount, false, null, null, "", false, lastMessage, isMentionGroup);
    }


    /**
     * Posts a news-feed notification for a campaign event, titled by its campaign type; unknown
     * types keep the tip title. Does nothing for a null event or when campaign notifications are
     * disabled. Tag and CAMPAIGN_ID make each new campaign replace the previous one.
     */
    public void showCampaignNotification(Event2 eventData) {
        if (eventData == null)
            return;

        if (processSettings.isCampaignNotificationsDisabled())
            return;

        String type = eventData.getCampaignType();
        String message = eventData.getText();

        String title = this.context.getString(R.string.type_campaign_tip_notification);

        switch (type) {
            case "SECURITY":
                title = this.context.getString(R.string.type_campaign_security_notification);
                break;
            case "APP_TIP":
                title = this.context.getString(R.string.type_campaign_tip_notification);
                break;
            case "CURIOSITY":
                title = this.context.getString(R.string.type_campaign_curiosity_notification);
                break;
            default:
        }

        final Context ctx = RenlenixApplication.getAppContext();
        final String channelId = getCampaignChannelId();

        final Intent notificationIntent = new Intent(ctx, NewsFeedActivity.class);
        notificationIntent.putExtra("goingForNotification", true);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT on every version refreshes the extras of the existing PendingIntent
        // with request code 0.
        final int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        final PendingIntent pendingNotificationIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, pendingFlags);

        Notification.Builder builder = new Notification.Builder(ctx);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setContentIntent(pendingNotificationIntent);
        builder.setSmallIcon(R.drawable.ic_actionbar_logo);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setStyle(new Notification.BigTextStyle().bigText(message));


        final NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION);


            final NotificationChannel notificationChannel = new NotificationChannel(channelId, ctx.getString(R.string.channel_campaign_id), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioBuilder.build());
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);


            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }

        notificationManager.notify(channelId, CAMPAIGN_ID, builder.build());

    }


    /**
     * Posts through showNotification with NEW_CONTACT_ID, so the reply action is left out; a null
     * chat code gives the default icon, and the "group" type selects that type's channel.
     */
    public void showNewContactNotification(String fullName) {
        DebugLogger.d("fullName: " + fullName);
        Intent contentIntent = new Intent(context, MainActivityV2.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        boolean bRenlenixMuted = !processSettings.getVibrationSetting().equals(SettingsStore.VIBRATION_NONE);
        showNotification(NEW_CONTACT_ID, fullName, context.getString(R.string.notif_new_contact), null, "", "group", null, contentIntent, contentIntent, contentIntent, bRenlenixMuted, null, true, 1, false, "", "", "", false, "", false);
    }

    /**
     * Reuses CONTACT_REQUEST_ID, so a group request replaces a pending friend-request notification
     * on pre-O builds and gets the request icon.
     */
    public void showGroupRequest(String fullName, String sbCode) {
        DebugLogger.d("sbcode: " + sbCode + ", name: " + fullName + ", sbcode: " + sbCode);
        Intent contentIntent = new Intent(context, MainActivityV2.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        boolean bRenlenixMuted = !processSettings.getVibrationSetting().equals(SettingsStore.VIBRATION_NONE);
        showNotification(CONTACT_REQUEST_ID, fullName, context.getString(R.string.new_group_request), null, "", "group", null, contentIntent, contentIntent, contentIntent, bRenlenixMuted, null, true, 1, false, "", "", "", false, "", false);
    }

    /**
     * Vibrates only when the setting is "always": no delay, 50 ms on, 50 ms off, 50 ms on, and -1
     * means the pattern does not repeat.
     */
    public void vibrate() {
        if (!processSettings.getVibrationSetting().equals(SettingsStore.VIBRATE_ALWAYS))
            return;

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {0, 50, 50, 50};
        vibrator.vibrate(pattern, -1);
    }

    /**
     * Returns the cached time once loaded. On first use with no stored value, it stores the
     * current time, so the five-second check in prepareNotificationExtras treats that moment as a
     * recent push and silences the notification being prepared.
     */
    public long getLastPushTime() {
        final Context context = RenlenixApplication.getAppContext();
        DebugLogger.d("Notif context: " + context);
        if (lastPushTime != 0) return lastPushTime; //if we already saved the lastpushtime, return it
        SharedPreferences storage = context.getSharedPreferences("PushNotificationsPreferences", 0);
        if (!storage.contains("lastPushNotifDateForNotif")) {
            updateLastPushTime();
        }

        // Assigns and returns in one step; the default only applies if the key disappears between
        // the check and the read.
        return lastPushTime = storage.getLong("lastPushNotifDateForNotif", System.currentTimeMillis());
    }

}
