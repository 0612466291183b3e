package app.notify;

import java.util.HashMap;
import java.util.Map;

/**
 * What the summary notification shows: unread counts and, per chat, the last message (sender,
 * text, chat, time).
 */
public class UnreadNotifications {

    public static class NotificationEntry {
        public String chatSbcode;
        public String chatName;
        public String senderName;
        public String text;
        public boolean isComment;
        public long timestamp;
    }

    public int numUnreadConversations;
    public int privateUnreadMessages;
    public int publicUnreadMessages;
    public int newCommentCount;
    public Map<String, NotificationEntry> lastMessages = new HashMap<>();
}
