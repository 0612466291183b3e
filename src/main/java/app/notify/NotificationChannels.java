package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The notification channels of chat notifications (one per type: "contact", "group", "other";
 * deleteChannelsByType finds them by the type in their id), the notification id each chat got and
 * the lines each chat notification shows.
 */
public class NotificationChannels {

    private static final String CHANNEL_PREFIX = "com.renlenix.notifications.";

    private final Context context;
    private final Map<String, Integer> notificationIds = new HashMap<>();
    private final Map<Integer, List<String>> messagesById = new HashMap<>();

    public NotificationChannels(Context context, SettingsStore settings) {
        this.context = context;
    }

    public String buildChannelId(String type) {
        return CHANNEL_PREFIX + type;
    }

    public NotificationChannel createChannel(String type) {
        NotificationChannel channel = new NotificationChannel(buildChannelId(type),
                context.getString(R.string.app_name) + " " + type, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.enableVibration(true);
        return channel;
    }

    /** The id registered for the chat key; throws when none is (the caller then registers one). */
    public synchronized int getNotificationId(String key) {
        Integer id = notificationIds.get(key);
        if (id == null) {
            throw new IllegalStateException("No notification for " + key);
        }
        return id;
    }

    public synchronized void registerNotificationId(String key, int id) {
        notificationIds.put(key, id);
    }

    /** The lines shown so far in the notification (a live list). */
    public synchronized List<String> getMessages(int id) {
        List<String> messages = messagesById.get(id);
        if (messages == null) {
            messages = new ArrayList<>();
            messagesById.put(id, messages);
        }
        return messages;
    }

    public synchronized void addMessage(int id, String message) {
        getMessages(id).add(message);
    }

    public synchronized Map<Integer, List<String>> getMessagesById() {
        return messagesById;
    }

    public synchronized void clearMessages() {
        messagesById.clear();
        notificationIds.clear();
    }
}
