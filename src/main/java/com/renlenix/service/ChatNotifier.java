package com.renlenix.service;

import android.app.NotificationManager;
import android.content.Context;

import app.api.contract.Event;
import app.api.contract.PhpEvent;
import app.api.contract.RequestMessage;
import app.call.EventConstants.EventType;
import app.net.command.SetUserSettings;
import app.chat.model.GroupInfo4;
import app.chat.model.Message2;
import app.chat.model.UserProfile;
import app.model.Event2;
import app.notify.NotificationChannels;
import app.notify.NotificationHelper;
import app.notify.UnreadNotifications;
import app.protocol.message.ContactMessageNotification;
import app.protocol.message.ContactRequestNotification;
import app.protocol.message.GroupInvitationNotification;
import app.protocol.message.GroupMessageNotification;
import app.protocol.message.MessageCommentNotification;
import app.protocol.message.NewCampaignNotification;

import com.renlenix.api.core.AidlEvent;
import com.renlenix.database.UserSession;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.TaskProgressData;

import app.aidl.observer.ServiceEventObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hands what the connection state machine produces to the UI process through the observer the UI
 * registered (ConnectionServiceStub.getObserver). Without an observer the calls are dropped; a
 * binder failure is logged. A message, comment, contact request, group invitation or campaign the
 * server pushes, and a new contact in the newsfeed, is shown in the status bar (NotificationHelper),
 * unless it is the user's own message or comment or its chat is open.
 */
public class ChatNotifier {

    private final Context context;
    private final NotificationHelper notifications;
    private ConnectionServiceStub service;
    private String openChat = "";
    /** The chats with messages not seen yet, and how many each has. */
    private final UnreadNotifications unread = new UnreadNotifications();
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    /** Newsfeed entries older than this (the service's start) were made before: no notification. */
    private final long started = System.currentTimeMillis();
    private final Set<String> newContactsShown = new HashSet<>();

    public ChatNotifier(Context context, NotificationHelper notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    /** The binder whose registered observer receives the calls. */
    public void setService(ConnectionServiceStub service) {
        this.service = service;
    }

    private ServiceEventObserver observer() {
        return service == null ? null : service.getObserver();
    }

    /** A notification of the given type about one chat or user (null: none). */
    public void notifyWithSbcode(EventType type, String sbcode, int eventType) {
        List<String> params = null;
        if (sbcode != null) {
            params = new ArrayList<>();
            params.add(sbcode);
        }
        notifyEvent(type, eventType, params);
    }

    public void notifyEvent(EventType type, int eventType, List<String> params) {
        ServiceEventObserver o = observer();
        if (o == null) {
            DebugLogger.debug("No observer for notification " + type);
            return;
        }
        try {
            o.onNotification(type.ordinal(), eventType, params);
        } catch (Exception e) {
            DebugLogger.error("Notification " + type + " not delivered: " + e.getMessage());
        }
    }

    /**
     * A request that failed: offline ones are reported as Offline, the others as failed by event
     * type. The listener of the request hears it with the failure message (null if none came).
     */
    public void handleRequestFailed(PhpEvent request, RequestMessage failEvent, boolean offline) {
        ServiceEventObserver o = observer();
        if (o == null || request == null) {
            return;
        }
        EventType type = offline ? EventType.Offline : EventType.NotifyEventFailedByEventType;
        try {
            o.onRequestEvent(request.getRequestId(), type.ordinal(), request.getEventType(),
                    failEvent == null ? null : new AidlEvent(failEvent));
        } catch (Exception e) {
            DebugLogger.error("Failure of request " + request.getRequestId() + " not delivered: " + e.getMessage());
        }
    }

    /** Session events of the messaging client (logged in, key calculation ...) go to the UI as updates. */
    public void onApiEvent(Event event) {
        ServiceEventObserver o = observer();
        if (o == null) {
            return;
        }
        try {
            o.onEventUpdated(new AidlEvent(event));
        } catch (Exception e) {
            DebugLogger.error("Event " + event.getTypeName() + " not delivered: " + e.getMessage());
        }
    }

    /** The user's own settings change: the UI hears the request as an update. */
    public void onEventSettings(SetUserSettings request) {
        onApiEvent(request);
    }

    public void onTaskProgress(TaskProgressData progressData) {
        ServiceEventObserver o = observer();
        if (o == null) {
            return;
        }
        try {
            o.reportTaskProgress(progressData);
        } catch (Exception e) {
            DebugLogger.error("Progress not delivered: " + e.getMessage());
        }
    }

    /**
     * An event from the server or the connection: a reply of the old (PHP) backend goes to the
     * listener of its request through onEventCreated (its onEventReceived), a reply of the new
     * backend through onEventRemoved (its onEventSent), anything else to the UI as an update.
     */
    public void dispatchEvent(Event event) {
        showNotification(event);
        ServiceEventObserver o = observer();
        if (o == null) {
            return;
        }
        try {
            int requestId = event.getRequestId();
            if (requestId == -1 && event.getRequest() != null) {
                requestId = event.getRequest().getRequestId();
            }
            if (event.isPhpEvent()) {
                o.onEventCreated(new AidlEvent(event));
            } else if (requestId != -1) {
                o.onEventRemoved(new AidlEvent(event));
            } else {
                o.onEventUpdated(new AidlEvent(event));
            }
        } catch (Exception e) {
            DebugLogger.error("Event " + event.getTypeName() + " not delivered: " + e.getMessage());
        }
    }

    /** An event stored under clientSequence in the database; dispatched as dispatchEvent does. */
    public void handleEvent(Event event, int clientSequence) {
        DebugLogger.debug("event " + event.getTypeName() + ", clientSequence: " + clientSequence);
        dispatchEvent(event);
    }

    /** The chat the UI shows now ("" none); its notifications are cleared. */
    public void setOpenChat(String sbcode, String message) {
        openChat = sbcode == null ? "" : sbcode;
        if (!openChat.isEmpty()) {
            clearUnread(openChat);
        }
    }

    /** Removes the chat's message notification when the chat is opened. */
    public synchronized void clearUnread(String sbcode) {
        Integer count = unreadCounts.remove(sbcode);
        UnreadNotifications.NotificationEntry entry = unread.lastMessages.remove(sbcode);
        Integer comments = unreadCounts.remove(sbcode + "Comment");
        if (unread.lastMessages.remove(sbcode + "Comment") != null && comments != null) {
            unread.newCommentCount -= comments;
        }
        if (count != null && entry != null) {
            if (entry.chatName.isEmpty()) {
                unread.privateUnreadMessages -= count;
            } else {
                unread.publicUnreadMessages -= count;
            }
        }
        unread.numUnreadConversations = conversations();
        NotificationChannels channels = NotificationHelper.getChannels();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (channels == null || manager == null || sbcode == null) {
            return;
        }
        try {
            int id = channels.getNotificationId(sbcode);
            manager.cancel(id);
            channels.getMessages(id).clear();
        } catch (Exception e) {
            // no notification shown for this chat
        }
    }

    /** The status bar notification of a pushed message, comment, contact request, group invitation, campaign or new contact. */
    private synchronized void showNotification(Event event) {
        if (notifications == null) {
            return;
        }
        try {
            String own = new UserSession(null).getSbCode();
            switch (event.getEventType()) {
                case 553648129: {
                    app.chat.model.MessageEnvelope2 envelope = ((ContactMessageNotification) event).getData();
                    UserProfile sender = envelope.getSender();
                    Message2 message = envelope.getMessage();
                    if (sender.getSbcode().equals(own) || sender.getSbcode().equals(openChat)) {
                        return;
                    }
                    String name = fullName(sender);
                    addUnread(sender.getSbcode(), "", name, message.getText(), false);
                    if (unread.numUnreadConversations > 1) {
                        notifications.showConversationSummary(sender.getSbcode(), name, message.getText(), unread,
                                NotificationHelper.ChatType.Contact, false, false);
                    } else {
                        notifications.showChatNotification(message.getText(), sender.getSbcode(), name, unread, false,
                                message.getMessageId());
                    }
                    break;
                }
                case 553648130: {
                    app.chat.model.GroupMessage2 groupMessage = ((GroupMessageNotification) event).getData();
                    GroupInfo4 group = groupMessage.getGroup();
                    Message2 message = groupMessage.getMessage();
                    UserProfile sender = message.getCreator();
                    if (sender.getSbcode().equals(own) || group.getSbcode().equals(openChat)) {
                        return;
                    }
                    boolean mention = message.getMentions() != null && message.getMentions().containsKey(own);
                    addUnread(group.getSbcode(), group.getName() == null ? group.getSbcode() : group.getName(), fullName(sender),
                            message.getText(), false);
                    if (unread.numUnreadConversations > 1) {
                        notifications.showConversationSummary(group.getSbcode(), fullName(sender), message.getText(), unread,
                                NotificationHelper.ChatType.Groups, false, mention);
                    } else {
                        notifications.showGroupMessage(message.getText(), group.getSbcode(), "G", unread, sender.getSbcode(),
                                false, message.getMessageId(), mention);
                    }
                    break;
                }
                case 553648131: {
                    // a comment on a message of a chat (context: the chat's codes, a group's own or the two users')
                    app.chat.model.MessageContext comment = ((MessageCommentNotification) event).getData();
                    UserProfile sender = comment.getCreator();
                    if (sender.getSbcode().equals(own)) {
                        return;
                    }
                    String chat = sender.getSbcode();
                    for (String code : comment.getContext() == null ? new ArrayList<String>() : comment.getContext()) {
                        if (!code.equals(own)) {
                            chat = code;
                            break;
                        }
                    }
                    if (chat.equals(openChat)) {
                        return;
                    }
                    boolean group = !chat.equals(sender.getSbcode());
                    String name = fullName(sender);
                    String text = comment.getComment().getText();
                    addUnread(chat, group ? chat : "", name, text, true);
                    if (unread.lastMessages.size() > 1) {
                        notifications.showConversationSummary(chat, name, text, unread, NotificationHelper.ChatType.Comment, false, false);
                    } else if (group) {
                        notifications.showGroupMessage(text, chat, "G", unread, sender.getSbcode(), true,
                                comment.getMessage().getMessageId(), false);
                    } else {
                        notifications.showChatNotification(text, chat, name, unread, true, comment.getMessage().getMessageId());
                    }
                    break;
                }
                case 536870975: {
                    // the newsfeed: a contact made since the service started, once
                    app.chat.model.EntriesMessage feed = ((app.protocol.message.GetNewsFeedOkMessage) event).getData();
                    for (app.api.contract.DataModel entry : feed == null || feed.getEntries() == null
                            ? new ArrayList<app.api.contract.DataModel>() : feed.getEntries()) {
                        if (entry instanceof app.chat.model.NewContactNotification) {
                            app.chat.model.NewContactNotification contact = (app.chat.model.NewContactNotification) entry;
                            if (contact.getEntity() != null && contact.getTime() != null && contact.getTime().matches("\\d+")
                                    && Long.parseLong(contact.getTime()) >= started && newContactsShown.add(contact.getKey())) {
                                notifications.showNewContactNotification(fullName(contact.getEntity()));
                            }
                        }
                    }
                    break;
                }
                case 553648145: {
                    UserProfile from = ((ContactRequestNotification) event).getData().getProfile();
                    notifications.showFriendRequest(from.getName(), from.getLastName() == null ? "" : from.getLastName(),
                            from.getSbcode());
                    break;
                }
                case 553648128: {
                    GroupInfo4 group = ((GroupInvitationNotification) event).getData().getContext();
                    notifications.showGroupRequest(group.getName(), group.getSbcode());
                    break;
                }
                case 553648171: {
                    NewCampaignNotification campaign = (NewCampaignNotification) event;
                    notifications.showCampaignNotification(new Event2(campaign.getNotificationId(), campaign.getTimestamp(), 14, null,
                            campaign.getData().getText(), campaign.getData().getUrl(), campaign.getData().getType()));
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLogger.error("Notification of " + event.getTypeName() + " not shown: " + e.getMessage());
        }
    }

    /** A message (or a comment, kept apart under the chat's code and "Comment") not seen yet. */
    private void addUnread(String chat, String chatName, String sender, String text, boolean isComment) {
        UnreadNotifications.NotificationEntry entry = new UnreadNotifications.NotificationEntry();
        entry.chatSbcode = chat;
        entry.chatName = chatName;
        entry.senderName = sender;
        entry.text = text;
        entry.isComment = isComment;
        entry.timestamp = System.currentTimeMillis();
        unread.lastMessages.put(isComment ? chat + "Comment" : chat, entry);
        unread.numUnreadConversations = conversations();
        if (isComment) {
            unread.newCommentCount++;
            Integer comments = unreadCounts.get(chat + "Comment");
            unreadCounts.put(chat + "Comment", comments == null ? 1 : comments + 1);
            return;
        }
        Integer count = unreadCounts.get(chat);
        unreadCounts.put(chat, count == null ? 1 : count + 1);
        if (chatName.isEmpty()) {
            unread.privateUnreadMessages++;
        } else {
            unread.publicUnreadMessages++;
        }
    }

    /** The chats with messages not seen yet (comments aside). */
    private int conversations() {
        int count = 0;
        for (UnreadNotifications.NotificationEntry entry : unread.lastMessages.values()) {
            count += entry.isComment ? 0 : 1;
        }
        return count;
    }

    private static String fullName(UserProfile user) {
        return user.getLastName() == null || user.getLastName().isEmpty() ? user.getName() : user.getName() + " " + user.getLastName();
    }
}
