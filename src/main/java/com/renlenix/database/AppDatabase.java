package com.renlenix.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.api.contract.DataModel;
import app.api.contract.Event;
import app.api.contract.PhpEvent;
import app.api.contract.RequestMessage;
import app.call.EventConstants.EventType;
import app.chat.model.ContactRequestNotification;
import app.model.MessageReference;
import app.model.NotificationInfo;
import app.model.User;

import com.renlenix.database.repositories.ConversationRepository;
import com.renlenix.service.ChatNotifier;
import com.renlenix.service.ConnectionManager;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.SettingsStore;
import com.renlenix.utils.TaskProgressData;

import json.buffer.JsonBuffer;

import java.util.List;

/**
 * The service process's side of the database: the ChatDatabase facade plus the queue of requests
 * kept while offline (RenleNixContract.PendingRequest: event type, identifier, the event as JSON
 * and a note) and the events the connection stores.
 */
public class AppDatabase
{
	/** PendingRequest notes: a queued request, a request to retry, a request that failed offline. */
	public static final String queued = "queued";
	public static final String retry = "retry";
	public static final String offline = "offline";
	public static final String persisted = "persisted";

	private final Context context;
	private final ChatDatabase chatDatabase;
	private SettingsStore settings;
	private String currentChatSbCode;
	private String currentChatMessage;

	public AppDatabase(Context context, ChatDatabase chatDatabase)
	{
		this.context = context;
		this.chatDatabase = chatDatabase;
	}

	public ChatDatabase getChatDatabase()
	{
		return chatDatabase;
	}

	public boolean isReady()
	{
		Cursor cursor = chatDatabase.getRegistrationCursor();
		boolean ready = false;
		if (cursor != null)
		{
			ready = cursor.moveToFirst();
			cursor.close();
		}
		return ready;
	}

	public ContentResolver getContentResolver()
	{
		return context.getContentResolver();
	}

	public void attachSettings(SettingsStore settings)
	{
		this.settings = settings;
	}

	public SettingsStore getSettings()
	{
		return settings;
	}

	public Credentials getCredentials()
	{
		return chatDatabase.getCurrentAccount();
	}

	public String getActivationCode()
	{
		return getCredentials().activationCode;
	}

	public void saveActivationCode(String code)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Profile.activationCodeColumn, code);
		getContentResolver().update(RenleNixContract.Profile.contentUri, values, RenleNixContract.Profile._ID + " = 1", null);
	}

	public String getCountryCode()
	{
		return chatDatabase.getCountryCode();
	}

	public String getPhoneBookDigest()
	{
		return chatDatabase.getPhoneBookDigest();
	}

	public void storePhoneBookDigest(String digest)
	{
		chatDatabase.storePhoneBookDigest(digest);
	}

	// ---- the queue of pending requests ----

	/** Stores an event in the queue under its type and identifier, with a note; its row id or -1. */
	private long store(Event event, String identifier, String note)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.PendingRequest.eventTypeColumn, event.getEventType());
		values.put(RenleNixContract.PendingRequest.eventIdentifierColumn, identifier);
		try
		{
			values.put(RenleNixContract.PendingRequest.eventJsonColumn, event.serialize(new JsonBuffer()));
		}
		catch (Exception e)
		{
			DebugLogger.error("Event not stored: " + e.getMessage());
			return -1;
		}
		values.put(RenleNixContract.PendingRequest.eventUserInfoColumn, note);
		android.net.Uri row = getContentResolver().insert(RenleNixContract.PendingRequest.contentUri, values);
		return row == null ? -1 : Long.parseLong(row.getLastPathSegment());
	}

	public void queueRequest(Event request)
	{
		store(request, request.getId(), queued);
	}

	public void storeMarkMessageRequest(PhpEvent request)
	{
		chatDatabase.deleteEvent(request.getEventType(), request.getId());
		store(request, request.getId(), queued);
	}

	public void storeChatOpenRequest(PhpEvent request)
	{
		chatDatabase.deleteEvent(request.getEventType(), request.getId());
		store(request, request.getId(), queued);
	}

	/** The queued request with this identifier, rebuilt from its JSON, or null. */
	public PhpEvent findPendingRequest(String identifier)
	{
		Cursor cursor = getContentResolver().query(RenleNixContract.PendingRequest.contentUri,
				new String[] { RenleNixContract.PendingRequest.eventTypeColumn, RenleNixContract.PendingRequest.eventJsonColumn },
				RenleNixContract.PendingRequest.eventIdentifierColumn + " = ?", new String[] { identifier }, null);
		PhpEvent event = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				try
				{
					event = new PhpEvent(cursor.getInt(0), new JsonBuffer(cursor.getString(1)), true);
				}
				catch (Exception e)
				{
					DebugLogger.error("Pending request unreadable: " + e.getMessage());
				}
			}
			cursor.close();
		}
		return event;
	}

	/** Notes that the message with this unique id, in this chat, is to be sent again. */
	public void saveRetryRequest(String sbCode, String uniqueId)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.PendingRequest.eventTypeColumn, 0);
		values.put(RenleNixContract.PendingRequest.eventIdentifierColumn, uniqueId);
		values.put(RenleNixContract.PendingRequest.eventJsonColumn, sbCode);
		values.put(RenleNixContract.PendingRequest.eventUserInfoColumn, retry);
		getContentResolver().insert(RenleNixContract.PendingRequest.contentUri, values);
	}

	public void removeRetryRequest(String uniqueId)
	{
		getContentResolver().delete(RenleNixContract.PendingRequest.contentUri, RenleNixContract.PendingRequest.eventIdentifierColumn
				+ " = ? AND " + RenleNixContract.PendingRequest.eventUserInfoColumn + " = ?", new String[] { uniqueId, retry });
	}

	/** A request the server refused while offline stays queued, marked to be sent again. */
	public void markEventOffline(PhpEvent request)
	{
		chatDatabase.deleteEvent(request.getEventType(), request.getId());
		store(request, request.getId(), offline);
	}

	/** A failed request leaves the queue. */
	public void handleFailedEvent(RequestMessage failed)
	{
		PhpEvent request = failed.getRequest();
		if (request != null)
		{
			chatDatabase.deleteEvent(request.getEventType(), request.getId());
		}
	}

	/** Keeps an event the connection handled. */
	public void persistEvent(Event event)
	{
		store(event, event.getId(), persisted);
	}

	/** Keeps an event the connection handled; its row id, the client's sequence number. */
	public long persistEventWithId(Event event)
	{
		return Math.max(0, store(event, event.getId(), persisted));
	}

	/** The row id of the last event kept, 0 when none. */
	public long getLastRecordId()
	{
		Cursor cursor = getContentResolver().query(RenleNixContract.PendingRequest.contentUri,
				new String[] { "max(" + RenleNixContract.PendingRequest._ID + ")" }, RenleNixContract.PendingRequest.eventUserInfoColumn + " = ?",
				new String[] { persisted }, null);
		long id = 0;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				id = cursor.getLong(0);
			}
			cursor.close();
		}
		return id;
	}

	/** How many requests wait in the offline queue (queued, to retry or refused offline). */
	public int getPendingCount()
	{
		Cursor cursor = getContentResolver().query(RenleNixContract.PendingRequest.contentUri,
				new String[] { RenleNixContract.PendingRequest._ID }, RenleNixContract.PendingRequest.eventUserInfoColumn + " != ?",
				new String[] { persisted }, null);
		int count = 0;
		if (cursor != null)
		{
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	public void saveTaskProgress(TaskProgressData progress)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.GenericCache.typeColumn, 3);
		values.put(RenleNixContract.GenericCache.identifierColumn, progress.id);
		values.put(RenleNixContract.GenericCache.dataColumn, String.valueOf(progress.state));
		values.put(RenleNixContract.GenericCache.timestampColumn, System.currentTimeMillis());
		if (getContentResolver().update(RenleNixContract.GenericCache.contentUri, values, RenleNixContract.GenericCache.typeColumn
				+ " = ? AND " + RenleNixContract.GenericCache.identifierColumn + " = ?", new String[] { "3", progress.id }) == 0)
		{
			getContentResolver().insert(RenleNixContract.GenericCache.contentUri, values);
		}
	}

	// ---- chats ----

	public void setCurrentChatMessage(String sbCode, String message)
	{
		currentChatSbCode = sbCode;
		currentChatMessage = message;
	}

	public String getCurrentChatSbCode()
	{
		return currentChatSbCode;
	}

	public String getCurrentChatMessage()
	{
		return currentChatMessage;
	}

	public void removeGroupMessages(String sbCode)
	{
		chatDatabase.deleteMessages(sbCode, 0, -666L, -666L, null);
	}

	public void removeGroupConversation(String sbCode)
	{
		getContentResolver().delete(RenleNixContract.Conversations.contentUri, RenleNixContract.Conversations.sbCodeColumn + " = ?",
				new String[] { sbCode });
		getContentResolver().delete(RenleNixContract.GroupSpots.contentUri, RenleNixContract.GroupSpots.sbCodeColumn + " = ?",
				new String[] { sbCode });
		chatDatabase.getAgendaCache().removeGroup(sbCode);
	}

	public void removeContact(String sbCode)
	{
		getContentResolver().delete(RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.sbCodeColumn + " = ?",
				new String[] { sbCode });
		chatDatabase.getAgendaCache().removeUser(sbCode);
	}

	/** Stores the newsfeed check date when it is newer than the stored one; true when it was. */
	public boolean updateLastNewsfeedCheck(String timestamp)
	{
		if (timestamp == null)
		{
			return false;
		}
		Cursor cursor = chatDatabase.getRegistrationCursor();
		String stored = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				stored = cursor.getString(RenleNixContract.Profile.lastNewsfeedCheckIndex);
			}
			cursor.close();
		}
		try
		{
			if (stored != null && Long.parseLong(stored) >= Long.parseLong(timestamp))
			{
				return false;
			}
		}
		catch (NumberFormatException e)
		{
			DebugLogger.warn("Newsfeed check date: " + e.getMessage());
		}
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Profile.lastNewsfeedCheckDateColumn, timestamp);
		return getContentResolver().update(RenleNixContract.Profile.contentUri, values, RenleNixContract.Profile._ID + " = 1", null) > 0;
	}

	/**
	 * Applies what the server sent at log in: the chats with unread messages get their
	 * conversations, with the server's unread counts; the notifications are stored (the contact
	 * requests still unanswered among them for the requests screen, which the notifier tells the
	 * screens to reload), pending newsfeed notifications set the newsfeed badge and the session
	 * date is kept. The caller stores the own profile before and clears the first-connect flag
	 * after; the cloud's dirty flags have no reader in the app (nothing reads the cloud table's
	 * dirty columns, and the drive syncs by its own sync time), so neither is read here.
	 */
	public void applyLoginData(List<MessageReference> unreadMessages, List<DataModel> notificationEvents,
			List<NotificationInfo> notifications, Long lastSessionDate, Long currentSessionDate, int newsfeedNotifications,
			String dirtyFlags, User ownProfile, ChatNotifier notifier, boolean firstConnect, ConnectionManager connection)
	{
		if (currentSessionDate != null)
		{
			chatDatabase.setLastSessionDate(String.valueOf(currentSessionDate));
		}
		if (unreadMessages != null)
		{
			for (MessageReference reference : unreadMessages)
			{
				chatDatabase.refreshConversation(reference.getFromSBCode());
				// the server's count, where it knows more unread messages than are stored here
				int count = reference.getMsgNumber() == null || !reference.getMsgNumber().matches("\\d+") ? 0 : Integer.parseInt(reference.getMsgNumber());
				ConversationRepository conversations = new ConversationRepository(context);
				if (count > conversations.getConversationUnreadNotOwnMessages(reference.getFromSBCode()))
				{
					conversations.setConversationUnreadMessages(reference.getFromSBCode(), count);
					conversations.setConversationUnreadNotOwnMessages(reference.getFromSBCode(), count);
				}
			}
		}
		if (notificationEvents != null)
		{
			boolean requests = false;
			for (DataModel event : notificationEvents)
			{
				if (event instanceof ContactRequestNotification)
				{
					ContactRequestNotification request = (ContactRequestNotification) event;
					new ConversationRepository(context).storeRequest(request.getNotificationId(), 2, request.getTimestamp(),
							request.getData().getProfile());
					requests = true;
				}
			}
			if (requests)
			{
				notifier.notifyWithSbcode(EventType.FriendRequest, null, -1);
			}
		}
		if (newsfeedNotifications > 0)
		{
			AppPreferences.setNewsfeedBadge(true);
		}
		if (notifications != null)
		{
			for (NotificationInfo info : notifications)
			{
				ContentValues values = new ContentValues();
				values.put(RenleNixContract.Notifications.fromSbCodeColumn, info.getFromUserSBCode());
				values.put(RenleNixContract.Notifications.notificationTypeColumn, info.getNotificationType());
				values.put(RenleNixContract.Notifications.dateColumn, info.getNotificationDate());
				getContentResolver().insert(RenleNixContract.Notifications.notificationUri, values);
			}
		}
	}

	/** After log in: the agenda cache is read again from the tables. */
	public void afterLoginSync()
	{
		chatDatabase.getAgendaCache().reloadAll(true, getContentResolver());
	}
}
