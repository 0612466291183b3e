package com.renlenix.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.api.facade.ApiModelConverter;
import app.chat.model.Call2;
import app.chat.model.ChannelSettings;
import app.chat.model.FileAttachment;
import app.chat.model.Message2;
import app.chat.model.MessageThread;
import app.chat.model.PhoneLog;
import app.chat.model.UserProfile;
import app.model.Attachment;
import app.model.UrlRequest;

import com.renlenix.utils.HashUtils;
import com.renlenix.utils.MessageTextBuilder;

import json.buffer.JsonBuffer;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's view of its database: the own account (the profile row, _id 1), the settings row,
 * contacts, groups, conversations and messages, all read and written through the content provider
 * (RenleNixContract), plus the in-memory agenda cache of contacts and groups.
 */
public class ChatDatabase
{
	/** Separates the time stamp from the message id in the names of forwarded files. */
	public static final String FORWARD_AND_SBCODE_KEY = "_fwd_";
	/** The chat code the newsfeed's messages are filed under. */
	public static final String NEWSFEED_CHAT_SBCODE_KEY = "NEWSFEED";

	/** The channel settings of the last session the server opened. */
	public static ChannelSettings lastSessionData;

	private static final String profileRow = RenleNixContract.Profile._ID + " = 1";

	private ContentResolver resolver;
	private final AgendaCache agendaCache = new AgendaCache();
	private UrlRequest storageAccessData;
	private boolean restricted;
	private int batchSize;
	private String apiKey;
	private String channel;

	public ChatDatabase()
	{
	}

	public void init(ContentResolver resolver, boolean loadCache)
	{
		this.resolver = resolver;
		if (loadCache)
		{
			agendaCache.reloadAll(true, resolver);
		}
	}

	/** Loads the agenda cache when it holds nothing yet (init without loading, or after release). */
	public void ensureLoaded()
	{
		if (agendaCache.getContactsCache().isEmpty() && agendaCache.getGroupsCache().isEmpty())
		{
			agendaCache.reloadAll(true, resolver);
		}
	}

	public void release()
	{
		agendaCache.clear();
	}

	public ContentResolver getContentResolver()
	{
		return resolver;
	}

	// ---- the own account: the profile row ----

	private String profileString(String column)
	{
		Cursor cursor = resolver.query(RenleNixContract.Profile.contentUri, new String[] { column }, profileRow, null, null);
		String value = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				value = cursor.getString(0);
			}
			cursor.close();
		}
		return value;
	}

	private int profileInt(String column, int defaultValue)
	{
		String value = profileString(column);
		try
		{
			return value == null ? defaultValue : Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/** Writes the own account's row, making it when there is none. */
	private boolean setProfile(ContentValues values)
	{
		if (resolver.update(RenleNixContract.Profile.contentUri, values, profileRow, null) > 0)
		{
			return true;
		}
		values.put(RenleNixContract.Profile._ID, 1);
		return resolver.insert(RenleNixContract.Profile.contentUri, values) != null;
	}

	private boolean setProfile(String column, Object value)
	{
		ContentValues values = new ContentValues();
		if (value == null)
		{
			values.putNull(column);
		}
		else if (value instanceof Integer)
		{
			values.put(column, (Integer) value);
		}
		else if (value instanceof Long)
		{
			values.put(column, (Long) value);
		}
		else
		{
			values.put(column, value.toString());
		}
		return setProfile(values);
	}

	public Cursor getAccountCursor(boolean onlyLinked)
	{
		String selection = onlyLinked ? profileRow + " AND " + RenleNixContract.Profile.statusColumn + " = 6" : profileRow;
		return resolver.query(RenleNixContract.Profile.contentUri, RenleNixContract.Profile.projection, selection, null, null);
	}

	public Cursor getRegistrationCursor()
	{
		return getAccountCursor(false);
	}

	/** The account's state: 0 none, 2 waiting for activation, 6 logged in, 7 logged out. */
	public int getAccountState()
	{
		return profileInt(RenleNixContract.Profile.statusColumn, 0);
	}

	public int getStatus()
	{
		return getAccountState();
	}

	public int getProfileStatus()
	{
		return getAccountState();
	}

	public int getLocalAppState()
	{
		return getAccountState();
	}

	public int getLoginState()
	{
		return getAccountState();
	}

	public void setProfileStatus(int status)
	{
		setProfile(RenleNixContract.Profile.statusColumn, status);
	}

	public boolean hasLocalSession()
	{
		int state = getAccountState();
		return state == 2 || state == 6;
	}

	/** Stores the credentials to log in with; 1 when they were stored. */
	public int linkAccount(String email, String hashedPassword, String passwordForLogin)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Profile.emailColumn, email);
		values.put(RenleNixContract.Profile.passwordColumn, hashedPassword);
		values.put(RenleNixContract.Profile.passwordHashColumn, passwordForLogin);
		return setProfile(values) ? 1 : 0;
	}

	public void login(String email, String hashedPassword, String passwordForLogin)
	{
		linkAccount(email, hashedPassword, passwordForLogin);
	}

	/** The calls store: the phone log the app keeps in tbGenericCache (type 2, "PHONE_LOG_ID"). */
	public CallsDao callsDao()
	{
		return new CallsDao();
	}

	public class CallsDao
	{
		/** The calls of the stored phone log; empty when none is stored or it cannot be read. */
		public List<Call2> getAll()
		{
			List<Call2> calls = new ArrayList<>();
			Cursor cursor = resolver.query(RenleNixContract.GenericCache.contentUri, new String[] { RenleNixContract.GenericCache.dataColumn },
					RenleNixContract.GenericCache.typeColumn + " = ? AND " + RenleNixContract.GenericCache.identifierColumn + " = ?",
					new String[] { "2", "PHONE_LOG_ID" }, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst() && cursor.getString(0) != null)
				{
					try
					{
						List<Call2> log = new PhoneLog(new JsonBuffer(cursor.getString(0))).getPhoneLog();
						if (log != null)
						{
							calls.addAll(log);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				cursor.close();
			}
			return calls;
		}

		/** Keeps the phone log the backend sent (GetPhoneLogResponse) as the stored one. */
		public void save(PhoneLog log)
		{
			ContentValues values = new ContentValues();
			values.put(RenleNixContract.GenericCache.typeColumn, 2);
			values.put(RenleNixContract.GenericCache.identifierColumn, "PHONE_LOG_ID");
			try
			{
				values.put(RenleNixContract.GenericCache.dataColumn, log.serialize(new JsonBuffer()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return;
			}
			values.put(RenleNixContract.GenericCache.timestampColumn, System.currentTimeMillis());
			if (resolver.update(RenleNixContract.GenericCache.contentUri, values, RenleNixContract.GenericCache.typeColumn + " = ? AND "
					+ RenleNixContract.GenericCache.identifierColumn + " = ?", new String[] { "2", "PHONE_LOG_ID" }) == 0)
			{
				resolver.insert(RenleNixContract.GenericCache.contentUri, values);
			}
		}
	}

	/** Keeps the own account's code and names as the server sent them at log in (UserSession reads them, and the own contact row). */
	public void setOwnProfile(app.model.User profile)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Profile.sbCodeColumn, profile.getSbCode());
		values.put(RenleNixContract.Profile.nameColumn, profile.getName());
		values.put(RenleNixContract.Profile.lastNameColumn, profile.getLastName());
		values.put(RenleNixContract.Profile.aboutMeColumn, profile.getAbout());
		values.put(RenleNixContract.Profile.phoneKeyColumn, profile.getOwnPhoneKey() == null ? "" : profile.getOwnPhoneKey());
		setProfile(values);
		// the own account also stands in the contacts table, not as an agenda contact (type 0), so
		// that the screens find the own profile in the cache (the settings tab's account rows)
		ContentValues contact = new ContentValues();
		contact.put(RenleNixContract.Contacts.sbCodeColumn, profile.getSbCode());
		contact.put(RenleNixContract.Contacts.nameColumn, profile.getName());
		contact.put(RenleNixContract.Contacts.lastNameColumn, profile.getLastName());
		contact.put(RenleNixContract.Contacts.aboutMeColumn, profile.getAbout());
		contact.put(RenleNixContract.Contacts.companyNameColumn, profile.getCompanyName());
		contact.put(RenleNixContract.Contacts.contactTypeColumn, "0");
		contact.put(RenleNixContract.Contacts.profilePicMd5Column, profile.getProfilePicMD5());
		String[] code = { profile.getSbCode() };
		if (resolver.update(RenleNixContract.Contacts.contentUri, contact, RenleNixContract.Contacts.sbCodeColumn + " = ?", code) == 0)
		{
			resolver.insert(RenleNixContract.Contacts.contentUri, contact);
		}
		agendaCache.loadUser(profile.getSbCode(), resolver);
	}

	/** The own picture's id as the upload's answer gives it, kept in the own contacts row as setOwnProfile keeps it. */
	public void setOwnProfilePicId(String picId)
	{
		ContentValues contact = new ContentValues();
		contact.put(RenleNixContract.Contacts.profilePicMd5Column, picId);
		resolver.update(RenleNixContract.Contacts.contentUri, contact, RenleNixContract.Contacts.sbCodeColumn + " = ?", new String[] { getUserSbCode() });
		agendaCache.loadUser(getUserSbCode(), resolver);
	}

	/** Stores a new account's data before it is registered. */
	public void saveAccount(String name, String lastName, String email, String password, String passwordHash, String phone,
			int countryCode, String gender)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Profile.nameColumn, name);
		values.put(RenleNixContract.Profile.lastNameColumn, lastName);
		values.put(RenleNixContract.Profile.emailColumn, email);
		values.put(RenleNixContract.Profile.passwordColumn, password);
		values.put(RenleNixContract.Profile.passwordHashColumn, passwordHash);
		values.put(RenleNixContract.Profile.phoneKeyColumn, phone);
		values.put(RenleNixContract.Profile.countryCodeColumn, countryCode);
		values.put(RenleNixContract.Profile.genderColumn, gender);
		setProfile(values);
	}

	/** The stored credentials of the own account (empty fields when there is none). */
	public Credentials getCurrentAccount()
	{
		Credentials credentials = new Credentials();
		Cursor cursor = getAccountCursor(false);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				credentials.email = cursor.getString(RenleNixContract.Profile.emailIndex);
				credentials.password = cursor.getString(RenleNixContract.Profile.passwordIndex);
				credentials.passwordHash = cursor.getString(RenleNixContract.Profile.passwordHashIndex);
				credentials.activationCode = cursor.getString(RenleNixContract.Profile.activationCodeIndex);
				credentials.deviceToken = cursor.getString(RenleNixContract.Profile.deviceTokenIndex);
				credentials.tokenRegistrationDate = cursor.getLong(RenleNixContract.Profile.tokenRegDateIndex);
				credentials.token = cursor.getString(RenleNixContract.Profile.tkIndex);
			}
			cursor.close();
		}
		return credentials;
	}

	public String getUserSbCode()
	{
		String sbCode = profileString(RenleNixContract.Profile.sbCodeColumn);
		return sbCode == null ? "" : sbCode;
	}

	public String getToken()
	{
		return profileString(RenleNixContract.Profile.tkColumn);
	}

	/** The picture id the locator takes for a user (the settings header's own picture): as getPicHash. */
	public String getUserSessionKey(String sbCode)
	{
		return getPicHash(sbCode);
	}

	public String hashSbCode(String sbCode)
	{
		return HashUtils.md5Hex(sbCode);
	}

	public String getHashKey(String sbCode)
	{
		UserCacheData user = agendaCache.getUser(sbCode);
		return user != null ? user.getHash() : null;
	}

	public String getPicHash(String sbCode)
	{
		return agendaCache.getProfilePicMd5(sbCode);
	}

	public void setCredentialsTk(String tk)
	{
		setProfile(RenleNixContract.Profile.tkColumn, tk);
	}

	public void setApiKey(String apiKey)
	{
		this.apiKey = apiKey;
	}

	public String getApiKey()
	{
		return apiKey;
	}

	public String getChannel()
	{
		return channel;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	public void updateDeviceToken(String token)
	{
		setProfile(RenleNixContract.Profile.deviceTokenColumn, token);
	}

	public void setTokenRegDate(long date)
	{
		setProfile(RenleNixContract.Profile.tokenRegDateColumn, date);
	}

	public void setLastSessionDate(String date)
	{
		setProfile(RenleNixContract.Profile.lastSessionDateColumn, date);
	}

	public void setCompanyId(String companyId)
	{
		setProfile(RenleNixContract.Profile.companyIdColumn, companyId);
	}

	public void setCompanyName(String companyName)
	{
		setProfile(RenleNixContract.Profile.companyNameColumn, companyName);
	}

	public String getLastPhoneLogin(String companyCode)
	{
		return profileString(RenleNixContract.Profile.phoneKeyColumn);
	}

	public String getAgendaTimestamp()
	{
		return profileString(RenleNixContract.Profile.agendaTimestampColumn);
	}

	public void setProfileAgendaTimestamp(String timestamp)
	{
		setProfile(RenleNixContract.Profile.agendaTimestampColumn, timestamp);
	}

	public static RenleNixContract.Profile.AgendaMode parseAgendaMode(String mode)
	{
		if ("ALL".equalsIgnoreCase(mode))
		{
			return RenleNixContract.Profile.AgendaMode.agendaModeAll;
		}
		if ("OWN".equalsIgnoreCase(mode))
		{
			return RenleNixContract.Profile.AgendaMode.agendaModeOwn;
		}
		return RenleNixContract.Profile.AgendaMode.agendaModeUnset;
	}

	public RenleNixContract.Profile.AgendaMode getAgendaSettings()
	{
		return parseAgendaMode(profileString(RenleNixContract.Profile.agendaModeColumn));
	}

	public RenleNixContract.Profile.AgendaMode getAgendaMode()
	{
		return getAgendaSettings();
	}

	public void setProfileAgendaMode(String mode)
	{
		setProfile(RenleNixContract.Profile.agendaModeColumn, mode);
	}

	public static RenleNixContract.Profile.AclMode parseAclMode(String mode)
	{
		if ("ACL".equalsIgnoreCase(mode))
		{
			return RenleNixContract.Profile.AclMode.ACLModeACL;
		}
		if ("OPEN".equalsIgnoreCase(mode))
		{
			return RenleNixContract.Profile.AclMode.ACLModeOpen;
		}
		if ("CLOSED".equalsIgnoreCase(mode))
		{
			return RenleNixContract.Profile.AclMode.ACLModeClosed;
		}
		return RenleNixContract.Profile.AclMode.ACLModeUnset;
	}

	public RenleNixContract.Profile.AclMode getAclMode()
	{
		return parseAclMode(profileString(RenleNixContract.Profile.aclModeColumn));
	}

	public void setProfileMode(RenleNixContract.Profile.AclMode mode)
	{
		String text = mode == RenleNixContract.Profile.AclMode.ACLModeACL ? "ACL"
				: mode == RenleNixContract.Profile.AclMode.ACLModeOpen ? "OPEN"
				: mode == RenleNixContract.Profile.AclMode.ACLModeClosed ? "CLOSED" : null;
		setProfile(RenleNixContract.Profile.aclModeColumn, text);
	}

	public List<String> getAclDomains()
	{
		List<String> domains = new ArrayList<>();
		String json = profileString(RenleNixContract.Profile.aclDomainsColumn);
		if (json != null)
		{
			try
			{
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++)
				{
					domains.add(array.getString(i));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return domains;
	}

	public void setProfileDomainsList(List<String> domains)
	{
		setProfile(RenleNixContract.Profile.aclDomainsColumn, new JSONArray(domains).toString());
	}

	public void setStorageAccessData(UrlRequest storageAccessData)
	{
		this.storageAccessData = storageAccessData;
	}

	public UrlRequest getStorageAccessData()
	{
		return storageAccessData;
	}

	public void setStorageData(String storageData)
	{
		setProfile(RenleNixContract.Profile.storageDataColumn, storageData);
	}

	public void setRestricted(boolean restricted)
	{
		this.restricted = restricted;
	}

	public boolean isRestricted()
	{
		return restricted;
	}

	public void setBatchSize(int batchSize)
	{
		this.batchSize = batchSize;
	}

	public int getBatchSize()
	{
		return batchSize;
	}

	/** Forgets the password, its hash and the session token of the own account. */
	public void clearSensitiveFields()
	{
		ContentValues values = new ContentValues();
		values.putNull(RenleNixContract.Profile.passwordColumn);
		values.putNull(RenleNixContract.Profile.passwordHashColumn);
		values.putNull(RenleNixContract.Profile.tkColumn);
		resolver.update(RenleNixContract.Profile.contentUri, values, profileRow, null);
	}

	/** Empties the user's data tables; the profile row (the account) stays. */
	public void reinitializeSchema()
	{
		Uri[] tables = {
			RenleNixContract.Contacts.contentUri, RenleNixContract.GroupSpots.contentUri,
			RenleNixContract.Conversations.contentUri, RenleNixContract.ConversationMessages.baseUri,
			RenleNixContract.Notifications.notificationUri, RenleNixContract.NewsfeedItems.contentUri,
			RenleNixContract.Attachments.contentUri, RenleNixContract.AttachmentMessagesRel.contentUri,
			RenleNixContract.PendingComments.contentUri, RenleNixContract.PendingRequest.contentUri,
			RenleNixContract.GenericCache.contentUri, RenleNixContract.ProfilePics.contentUri,
			RenleNixContract.Settings2.contentUri, RenleNixContract.WatchedMessages.contentUri
		};
		for (Uri table : tables)
		{
			resolver.delete(table, null, null);
		}
	}

	public void clearUserCache()
	{
		agendaCache.clear();
	}

	/**
	 * Keeps the newsfeed entries the server sent (GetNewsFeed) in the newsfeed table as the items
	 * NewsfeedParser reads, one row a key: a new contact is a friendship item (type 11), a
	 * contact's new profile picture a profile picture change item (type 1).
	 */
	public void saveNewsfeed(app.chat.model.EntriesMessage feed)
	{
		if (feed == null || feed.getEntries() == null)
		{
			return;
		}
		// an entry no newer than the last newsfeed check (kept from the log in or the opened newsfeed) was seen
		long checked = 0;
		Cursor profile = getRegistrationCursor();
		if (profile != null)
		{
			String date = profile.moveToFirst() ? profile.getString(RenleNixContract.Profile.lastNewsfeedCheckIndex) : null;
			checked = date != null && date.matches("\\d+") ? Long.parseLong(date) : 0;
			profile.close();
		}
		for (app.api.contract.DataModel entry : feed.getEntries())
		{
			com.app.model.entityModel.NFUserItem item;
			UserProfile user;
			if (entry instanceof app.chat.model.NewContactNotification && (user = ((app.chat.model.NewContactNotification) entry).getEntity()) != null)
			{
				app.chat.model.NewContactNotification contact = (app.chat.model.NewContactNotification) entry;
				item = new com.app.model.entityModel.NFUserItem(contact.getKey(), contact.getKey(), contact.getTime(), 11, null, null, null);
				// a new contact answers the user's requests: they leave the pending ones (status 1), as an accept does
				ContentValues answered = new ContentValues();
				answered.put(RenleNixContract.Notifications.notifStatusColumn, 1);
				resolver.update(RenleNixContract.Notifications.notificationUri, answered,
						RenleNixContract.Notifications.fromSbCodeColumn + " = ? AND " + RenleNixContract.Notifications.notifStatusColumn + " = 0", new String[] { user.getSbcode() });
			}
			else if (entry instanceof app.chat.model.ProfilePicUpdateNotification && (user = ((app.chat.model.ProfilePicUpdateNotification) entry).getUser()) != null)
			{
				app.chat.model.ProfilePicUpdateNotification picture = (app.chat.model.ProfilePicUpdateNotification) entry;
				item = new com.app.model.entityModel.NFUserItem(picture.getKey(), picture.getKey(), picture.getTime(), 1, null, null, null);
			}
			else
			{
				continue;
			}
			item.setUserId(user.getSbcode());
			item.setUserName(user.getName() + " " + user.getLastName());
			item.setAvatar(user.getProfilePicId());
			item.setCompanyName(user.getCompanyName());
			item.setUserType(user.getUserType());
			ContentValues values = new ContentValues();
			values.put(RenleNixContract.NewsfeedItems.keyColumn, item.getKey());
			values.put(RenleNixContract.NewsfeedItems.typeColumn, item.getType());
			values.put(RenleNixContract.NewsfeedItems.timestampColumn, item.getTimestamp());
			values.put(RenleNixContract.NewsfeedItems.payloadColumn, new com.google.gson.Gson().toJson(item));
			String[] key = { item.getKey() };
			if (resolver.update(RenleNixContract.NewsfeedItems.contentUri, values, RenleNixContract.NewsfeedItems.keyColumn + " = ?", key) == 0)
			{
				boolean seen = item.getTimestamp() != null && item.getTimestamp().matches("\\d+") && Long.parseLong(item.getTimestamp()) <= checked;
				values.put(RenleNixContract.NewsfeedItems.notifiedColumn, seen ? RenleNixContract.NewsfeedItems.valueTrue : RenleNixContract.NewsfeedItems.valueFalse);
				resolver.insert(RenleNixContract.NewsfeedItems.contentUri, values);
			}
		}
	}

	/**
	 * Stores the agenda the server sent: its contacts become own-agenda contacts (contact type 1)
	 * and its groups group rows (type G), added or updated by code; the codes it lists as deleted
	 * leave the contacts table. The cache is then
	 * reloaded from the table.
	 */
	public void saveAgenda(app.chat.model.Agenda agenda)
	{
		if (agenda.getContacts() != null)
		{
			for (UserProfile contact : agenda.getContacts())
			{
				ContentValues values = new ContentValues();
				values.put(RenleNixContract.Contacts.sbCodeColumn, contact.getSbcode());
				values.put(RenleNixContract.Contacts.nameColumn, contact.getName());
				values.put(RenleNixContract.Contacts.lastNameColumn, contact.getLastName());
				values.put(RenleNixContract.Contacts.contactTypeColumn, "1");
				values.put(RenleNixContract.Contacts.profilePicMd5Column, contact.getProfilePicId());
				values.put(RenleNixContract.Contacts.aboutMeColumn, contact.getAbout());
				values.put(RenleNixContract.Contacts.companyNameColumn, contact.getCompanyName());
				values.put(RenleNixContract.Contacts.companyIdColumn, contact.getCompanyId());
				values.put(RenleNixContract.Contacts.userTypeColumn, contact.getUserType());
				values.put(RenleNixContract.Contacts.hashColumn, contact.getProfileHash());
				values.put(RenleNixContract.Contacts.phoneKeyColumn, contact.getPhoneKey());
				String[] code = { contact.getSbcode() };
				if (resolver.update(RenleNixContract.Contacts.contentUri, values, RenleNixContract.Contacts.sbCodeColumn + " = ?", code) == 0)
				{
					resolver.insert(RenleNixContract.Contacts.contentUri, values);
				}
			}
		}
		if (agenda.getGroups() != null)
		{
			for (app.chat.model.GroupInfo4 group : agenda.getGroups())
			{
				ContentValues values = new ContentValues();
				values.put(RenleNixContract.GroupSpots.sbCodeColumn, group.getSbcode());
				values.put(RenleNixContract.GroupSpots.nameColumn, group.getName());
				values.put(RenleNixContract.GroupSpots.descColumn, group.getDescription());
				values.put(RenleNixContract.GroupSpots.typeColumn, RenleNixContract.GroupSpots.groupType);
				values.put(RenleNixContract.GroupSpots.modeColumn, app.api.facade.ApiModelConverter.toGroupTypeCode(group.getType()));
				values.put(RenleNixContract.GroupSpots.profilePicMd5Column, group.getProfilePicId());
				values.put(RenleNixContract.GroupSpots.accessColumn, group.isPublic() ? "1" : "0");
				// the agenda gives no scope: "0", not kept to one company (ApiModelConverter.isPublicScope)
				values.put(RenleNixContract.GroupSpots.scopeColumn, "0");
				values.put(RenleNixContract.GroupSpots.adminSbCodeListColumn, new org.json.JSONArray(group.getAdminIds() == null ? new ArrayList<String>() : group.getAdminIds()).toString());
				values.put(RenleNixContract.GroupSpots.hashColumn, group.getProfileHash());
				String[] code = { group.getSbcode() };
				if (resolver.update(RenleNixContract.GroupSpots.contentUri, values, RenleNixContract.GroupSpots.sbCodeColumn + " = ?", code) == 0)
				{
					resolver.insert(RenleNixContract.GroupSpots.contentUri, values);
				}
			}
		}
		if (agenda.getDeletes() != null)
		{
			for (String sbCode : agenda.getDeletes())
			{
				resolver.delete(RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.sbCodeColumn + " = ?", new String[] { sbCode });
			}
		}
		agendaCache.reloadAll(true, resolver);
	}

	/** Log out from the settings: the account is marked logged out and its data emptied. */
	public void clearUserData()
	{
		setProfileStatus(7);
		clearSensitiveFields();
		reinitializeSchema();
		clearUserCache();
	}

	// ---- settings row ----

	public Cursor getSettingsCursor()
	{
		return resolver.query(RenleNixContract.Settings2.contentUri, RenleNixContract.Settings2.projection, null, null, null);
	}

	private void setSettings(ContentValues values)
	{
		if (resolver.update(RenleNixContract.Settings2.contentUri, values, null, null) == 0)
		{
			resolver.insert(RenleNixContract.Settings2.contentUri, values);
		}
	}

	/** Stores the settings and marks them to be uploaded. */
	public void saveSettings(String userSettingsJson, String pushSettingsJson, String mutedSbCodesJson, int contactListPrivacy,
			boolean commentNotifications, boolean campaignNotifications)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Settings2.jsonColumn, userSettingsJson);
		values.put(RenleNixContract.Settings2.pushNotifJsonColumn, pushSettingsJson);
		values.put(RenleNixContract.Settings2.mutedSbcodesJsonColumn, mutedSbCodesJson);
		values.put(RenleNixContract.Settings2.contactListPrivacyColumn, contactListPrivacy);
		values.put(RenleNixContract.Settings2.commentsNotifsEnabledColumn, commentNotifications ? 1 : 0);
		values.put(RenleNixContract.Settings2.campaignNotifsEnabledColumn, campaignNotifications ? 1 : 0);
		values.put(RenleNixContract.Settings2.pendingUploadColumn, 1);
		setSettings(values);
	}

	/**
	 * Flags of the settings row: commentsNotifs is set while the settings wait to be downloaded
	 * (callers refuse changes then), campaignNotifs holds the campaign setting and pushNotifs
	 * whether push settings are stored. Null when there is no settings row.
	 */
	public RenleNixContract.NotificationFlags getSettings()
	{
		Cursor cursor = getSettingsCursor();
		if (cursor == null)
		{
			return null;
		}
		RenleNixContract.NotificationFlags flags = null;
		if (cursor.moveToFirst())
		{
			flags = new RenleNixContract.NotificationFlags();
			flags.commentsNotifs = cursor.getInt(RenleNixContract.Settings2.downloadPendingIndex) != 0;
			flags.campaignNotifs = cursor.getInt(RenleNixContract.Settings2.campaignNotifsEnabledIndex) != 0;
			flags.pushNotifs = cursor.getString(RenleNixContract.Settings2.pushNotifJsonIndex) != null;
		}
		cursor.close();
		return flags;
	}

	/** Whether push notifications are off for this account: no push settings are stored. */
	public boolean isDeactivated()
	{
		RenleNixContract.NotificationFlags flags = getSettings();
		return flags == null || !flags.pushNotifs;
	}

	/** The tables are written as changes come; what is left is to mark the settings for upload. */
	public void save()
	{
		setPendingUpload();
	}

	public void setPendingUpload()
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Settings2.pendingUploadColumn, 1);
		setSettings(values);
	}

	public void setDownloadPending(int pending)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Settings2.downloadPendingColumn, pending);
		setSettings(values);
	}

	public void updateMutedSbcodes(String mutedSbcodesJson)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Settings2.mutedSbcodesJsonColumn, mutedSbcodesJson);
		setSettings(values);
	}

	// ---- contacts and groups ----

	public Cursor getContactsCursor()
	{
		return resolver.query(RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.projection, null, null,
				RenleNixContract.Contacts.sortOrder);
	}

	public AgendaCache getAgendaCache()
	{
		return agendaCache;
	}

	public AgendaCache getAgenda()
	{
		return agendaCache;
	}

	public AgendaCache getAgendaCacheDao()
	{
		return agendaCache;
	}

	public AgendaCache getUserGroupCache()
	{
		return agendaCache;
	}

	public AgendaCache getCache()
	{
		return agendaCache;
	}

	public AgendaCache getUserCacheDao()
	{
		return agendaCache;
	}

	public UserCacheData getUserCache(String sbCode)
	{
		return agendaCache.loadUser(sbCode, resolver);
	}

	public GroupCacheData getGroupCache(String sbCode)
	{
		return agendaCache.loadGroup(sbCode, resolver);
	}

	public GroupCacheData getGroupCacheData(String sbCode)
	{
		return getGroupCache(sbCode);
	}

	public Map<String, UserCacheData> getAllMyFriends()
	{
		Map<String, UserCacheData> friends = new HashMap<>();
		for (Map.Entry<String, UserCacheData> e : agendaCache.getUserCache().entrySet())
		{
			if (isMyFriend(e.getKey()))
			{
				friends.put(e.getKey(), e.getValue());
			}
		}
		return friends;
	}

	public Map<String, GroupCacheData> getExistingGroupSpotCacheSet()
	{
		return agendaCache.getGroupCache();
	}

	/** A contact of the own agenda (contact type 1). */
	public boolean isMyFriend(String sbCode)
	{
		Cursor cursor = resolver.query(RenleNixContract.Contacts.contentUri, new String[] { RenleNixContract.Contacts._ID },
				RenleNixContract.Contacts.sbCodeColumn + " = ? AND " + RenleNixContract.Contacts.contactTypeColumn + " = ?",
				new String[] { sbCode, "1" }, null);
		boolean friend = false;
		if (cursor != null)
		{
			friend = cursor.moveToFirst();
			cursor.close();
		}
		return friend;
	}

	/** A user of the own agenda: messages pushed from such a user are stored at once. */
	public boolean isUserFlagged(String sbCode)
	{
		return isMyFriend(sbCode);
	}

	/** The agenda's contacts, by code: searches of the network leave them out. */
	public Map<String, UserCacheData> getExcludedUsers()
	{
		return getAllMyFriends();
	}

	/** The groups the own user belongs to, by code: searches of the network leave them out. */
	public Map<String, GroupCacheData> getExcludedGroups()
	{
		return new HashMap<>(agendaCache.getGroupCache());
	}

	/** A group the own user belongs to: one the local database holds. */
	public boolean isGroupMember(String sbCode)
	{
		return agendaCache.loadGroup(sbCode, resolver) != null;
	}

	/** "Name LastName" of a contact, or its code when it is unknown. */
	public String getContactDisplayName(String sbCode)
	{
		UserCacheData user = agendaCache.loadUser(sbCode, resolver);
		if (user == null)
		{
			GroupCacheData group = agendaCache.loadGroup(sbCode, resolver);
			return group != null ? group.getName() : sbCode;
		}
		return user.getLastName() == null || user.getLastName().trim().isEmpty() ? user.getName() : user.getName() + " " + user.getLastName();
	}

	public String getUserNickname(String sbCode)
	{
		return getContactDisplayName(sbCode);
	}

	public String getGroupName2(String sbCode)
	{
		GroupCacheData group = agendaCache.loadGroup(sbCode, resolver);
		return group != null ? group.getName() : null;
	}

	public String getCountryCode()
	{
		return profileString(RenleNixContract.Profile.countryCodeColumn);
	}

	public String getPhoneBookDigest()
	{
		return profileString(RenleNixContract.Profile.phoneBookDigestColumn);
	}

	public void storePhoneBookDigest(String digest)
	{
		setProfile(RenleNixContract.Profile.phoneBookDigestColumn, digest);
	}

	// ---- conversations and messages ----

	/** Stores a message and brings its conversation up to date; the new row's id, or -1. */
	public long insertMessage(String chatSbCode, String senderSbCode, String messageId, long date, int messageType, boolean own)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.ConversationMessages.chatSbCodeColumn, chatSbCode);
		values.put(RenleNixContract.ConversationMessages.sbCodeColumn, senderSbCode);
		values.put(RenleNixContract.ConversationMessages.messageIdColumn, messageId);
		values.put(RenleNixContract.ConversationMessages.uniqueIdColumn, messageId);
		values.put(RenleNixContract.ConversationMessages.createdDateColumn, date);
		values.put(RenleNixContract.ConversationMessages.messageTypeColumn, messageType);
		values.put(RenleNixContract.ConversationMessages.ownMessageColumn, own ? 1 : 0);
		values.put(RenleNixContract.ConversationMessages.readColumn, own ? 1 : 0);
		Uri row = resolver.insert(Uri.withAppendedPath(RenleNixContract.ConversationMessages.toNotifyUri, chatSbCode), values);
		refreshConversation(chatSbCode);
		return row == null ? -1 : Long.parseLong(row.getLastPathSegment());
	}

	/**
	 * Stores a message with all its values: the chat's kind (NEWSFEED_CHAT_SBCODE_KEY for a
	 * message filed under the newsfeed) goes in the extra-two column, the attachments count in
	 * the attachment number; a createdDate of -1 means now. With notify the row goes in through
	 * the chat's ToNotify path, so the chat's observers hear of it. The new row's id, or -1.
	 */
	public long insertMessage(String chatSbCode, String chatKind, String senderSbCode, String message, long createdDate, int status,
			int read, int messageType, String rawMessageId, String uniqueId, int ownMessage, List<Attachment> attachments,
			boolean pending, boolean notify, String pushText, boolean forwarded, int commentNumber)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.ConversationMessages.chatSbCodeColumn, chatSbCode);
		values.put(RenleNixContract.ConversationMessages.extraTwoColumn, chatKind);
		values.put(RenleNixContract.ConversationMessages.sbCodeColumn, senderSbCode);
		values.put(RenleNixContract.ConversationMessages.messageColumn, message);
		values.put(RenleNixContract.ConversationMessages.createdDateColumn, createdDate == -1L ? System.currentTimeMillis() : createdDate);
		values.put(RenleNixContract.ConversationMessages.statusColumn, status);
		values.put(RenleNixContract.ConversationMessages.readColumn, read);
		values.put(RenleNixContract.ConversationMessages.messageTypeColumn, messageType);
		values.put(RenleNixContract.ConversationMessages.rawMessageIdColumn, rawMessageId);
		values.put(RenleNixContract.ConversationMessages.messageIdColumn, rawMessageId);
		values.put(RenleNixContract.ConversationMessages.uniqueIdColumn, uniqueId);
		values.put(RenleNixContract.ConversationMessages.ownMessageColumn, ownMessage);
		values.put(RenleNixContract.ConversationMessages.attachNumColumn, attachments == null ? 0 : attachments.size());
		values.put(RenleNixContract.ConversationMessages.isPendingColumn, pending ? 1 : 0);
		values.put(RenleNixContract.ConversationMessages.attachmentPreviewColumn, pushText);
		values.put(RenleNixContract.ConversationMessages.reshoutBslColumn, forwarded ? "1" : null);
		values.put(RenleNixContract.ConversationMessages.commentNumberColumn, commentNumber);
		Uri uri = notify ? Uri.withAppendedPath(RenleNixContract.ConversationMessages.toNotifyUri, chatSbCode)
				: RenleNixContract.ConversationMessages.baseUri;
		Uri row = resolver.insert(uri, values);
		refreshConversation(chatSbCode);
		return row == null ? -1 : Long.parseLong(row.getLastPathSegment());
	}

	public boolean hasMessageWithUniqueId(String uniqueId)
	{
		Cursor cursor = resolver.query(RenleNixContract.ConversationMessages.baseUri,
				new String[] { RenleNixContract.ConversationMessages._ID }, RenleNixContract.ConversationMessages.uniqueIdColumn + " = ?",
				new String[] { uniqueId }, null);
		boolean found = false;
		if (cursor != null)
		{
			found = cursor.moveToFirst();
			cursor.close();
		}
		return found;
	}

	/** Messages of a chat, oldest first. */
	public Cursor getMessages(String chatSbCode)
	{
		return resolver.query(RenleNixContract.ConversationMessages.baseUri, RenleNixContract.ConversationMessages.projection,
				RenleNixContract.ConversationMessages.chatSbCodeColumn + " = ?", new String[] { chatSbCode },
				RenleNixContract.ConversationMessages.sortOrder);
	}

	public Cursor getMessageByRawId(String rawId)
	{
		return resolver.query(RenleNixContract.ConversationMessages.baseUri, RenleNixContract.ConversationMessages.projection,
				RenleNixContract.ConversationMessages.rawMessageIdColumn + " = ?", new String[] { rawId }, null);
	}

	/**
	 * A stored message as a thread: the one kept with its row (saveMessageThread: its attachments
	 * and comments as the server gave them), else the row's message with no comments; null when
	 * the message is not stored.
	 */
	public MessageThread findThreadById(String messageId)
	{
		MessageThread thread = storedThread(messageId);
		if (thread != null)
		{
			return thread;
		}
		Message2 message = findMessageById(messageId);
		return message == null ? null : new MessageThread(message, new ArrayList<Message2>());
	}

	/**
	 * The stored message with that id: the one kept with its thread, else built from its row
	 * (sender, text, date, unique id, comment count and forward mark, no attachments); or null.
	 */
	public Message2 findMessageById(String messageId)
	{
		MessageThread thread = storedThread(messageId);
		if (thread != null && thread.getMessage() != null)
		{
			return thread.getMessage();
		}
		Cursor cursor = resolver.query(RenleNixContract.ConversationMessages.baseUri, RenleNixContract.ConversationMessages.projection,
				RenleNixContract.ConversationMessages.messageIdColumn + " = ?", new String[] { messageId }, null);
		Message2 message = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				UserProfile creator = new UserProfile();
				creator.setSbcode(cursor.getString(RenleNixContract.ConversationMessages.sbCodeIndex));
				creator.setName(getContactDisplayName(creator.getSbcode()));
				message = new Message2(messageId, creator, String.valueOf(cursor.getLong(RenleNixContract.ConversationMessages.createdDateIndex)),
						cursor.getString(RenleNixContract.ConversationMessages.messageIndex), new ArrayList<FileAttachment>(), null, null,
						cursor.getString(RenleNixContract.ConversationMessages.uniqueIdIndex),
						cursor.getInt(RenleNixContract.ConversationMessages.commentNumberIndex), false,
						cursor.getString(RenleNixContract.ConversationMessages.reshoutBslIndex) != null, null);
			}
			cursor.close();
		}
		return message;
	}

	/** Marks a chat's messages up to a date as read and recounts its unread messages. */
	public void markMessagesRead(String chatSbCode, long untilDate)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.ConversationMessages.readColumn, 1);
		resolver.update(Uri.withAppendedPath(RenleNixContract.ConversationMessages.toNotifyUri, chatSbCode), values,
				RenleNixContract.ConversationMessages.chatSbCodeColumn + " = ? AND " + RenleNixContract.ConversationMessages.createdDateColumn + " <= ?",
				new String[] { chatSbCode, String.valueOf(untilDate) });
		refreshConversation(chatSbCode);
	}

	public void markMessageFailed(String chatSbCode, long rowId)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.ConversationMessages.statusColumn, -1);
		resolver.update(Uri.withAppendedPath(RenleNixContract.ConversationMessages.toNotifyUri, chatSbCode), values,
				RenleNixContract.ConversationMessages._ID + " = ?", new String[] { String.valueOf(rowId) });
	}

	/**
	 * Deletes a chat's messages created between fromDate and toDate (-666 for no bound); a
	 * messageId, when given, deletes that message only. The number of rows deleted.
	 */
	public int deleteMessages(String chatSbCode, int type, long fromDate, long toDate, String messageId)
	{
		StringBuilder selection = new StringBuilder(RenleNixContract.ConversationMessages.chatSbCodeColumn + " = ?");
		List<String> args = new ArrayList<>();
		args.add(chatSbCode);
		if (fromDate != -666L && fromDate >= 0)
		{
			selection.append(" AND ").append(RenleNixContract.ConversationMessages.createdDateColumn).append(" >= ?");
			args.add(String.valueOf(fromDate));
		}
		if (toDate != -666L && toDate >= 0)
		{
			selection.append(" AND ").append(RenleNixContract.ConversationMessages.createdDateColumn).append(" <= ?");
			args.add(String.valueOf(toDate));
		}
		if (messageId != null)
		{
			selection.append(" AND ").append(RenleNixContract.ConversationMessages.messageIdColumn).append(" = ?");
			args.add(messageId);
		}
		int count = resolver.delete(Uri.withAppendedPath(RenleNixContract.ConversationMessages.toNotifyUri, chatSbCode),
				selection.toString(), args.toArray(new String[0]));
		refreshConversation(chatSbCode);
		return count;
	}

	private long messageDate(String chatSbCode, int own)
	{
		Cursor cursor = resolver.query(RenleNixContract.ConversationMessages.baseUri,
				new String[] { "max(" + RenleNixContract.ConversationMessages.createdDateColumn + ")" },
				RenleNixContract.ConversationMessages.chatSbCodeColumn + " = ? AND " + RenleNixContract.ConversationMessages.ownMessageColumn + " = ?",
				new String[] { chatSbCode, String.valueOf(own) }, null);
		long date = 0;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				date = cursor.getLong(0);
			}
			cursor.close();
		}
		return date;
	}

	public long getLastSentTime(String chatSbCode)
	{
		return messageDate(chatSbCode, 1);
	}

	public long getLastReceivedTime(String chatSbCode)
	{
		return messageDate(chatSbCode, 0);
	}

	public String getPreviewJson(String messageId)
	{
		Cursor cursor = resolver.query(RenleNixContract.ConversationMessages.baseUri,
				new String[] { RenleNixContract.ConversationMessages.attachmentPreviewColumn },
				RenleNixContract.ConversationMessages.messageIdColumn + " = ?", new String[] { messageId }, null);
		String preview = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				preview = cursor.getString(0);
			}
			cursor.close();
		}
		return preview;
	}

	/** Keeps a message as the server gave it (attachments and comments) with its row, in the extra-one column. */
	public void saveMessageThread(MessageThread thread)
	{
		ContentValues values = new ContentValues();
		try
		{
			values.put(RenleNixContract.ConversationMessages.extraOneColumn, thread.serialize(new JsonBuffer()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		resolver.update(RenleNixContract.ConversationMessages.baseUri, values, RenleNixContract.ConversationMessages.messageIdColumn + " = ?",
				new String[] { thread.getMessage().getMessageId() });
	}

	/** The metadata (attachment counts, as MessageTextBuilder writes them) of a stored message's attachments, or null. */
	public String getMessageMetadata(String messageId)
	{
		MessageThread thread = storedThread(messageId);
		return thread == null || thread.getMessage() == null ? null
				: MessageTextBuilder.buildMetadata(ApiModelConverter.toAttachmentInfos(thread.getMessage().getAttachments()));
	}

	private MessageThread storedThread(String messageId)
	{
		Cursor cursor = resolver.query(RenleNixContract.ConversationMessages.baseUri,
				new String[] { RenleNixContract.ConversationMessages.extraOneColumn },
				RenleNixContract.ConversationMessages.messageIdColumn + " = ?", new String[] { messageId }, null);
		String stored = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				stored = cursor.getString(0);
			}
			cursor.close();
		}
		try
		{
			return stored == null ? null : new MessageThread(new JsonBuffer(stored));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void savePreviewJson(String messageId, String previewJson)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.ConversationMessages.attachmentPreviewColumn, previewJson);
		resolver.update(RenleNixContract.ConversationMessages.baseUri, values, RenleNixContract.ConversationMessages.messageIdColumn + " = ?",
				new String[] { messageId });
	}

	/** Sets the comment count of a message; the number of rows changed. */
	public int updateCommentsCount(String messageId, int count)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.ConversationMessages.commentNumberColumn, count);
		return resolver.update(RenleNixContract.ConversationMessages.baseUri, values,
				RenleNixContract.ConversationMessages.messageIdColumn + " = ?", new String[] { messageId });
	}

	public int updateCommentCounts(String messageId, int count)
	{
		return updateCommentsCount(messageId, count);
	}

	public boolean hasPendingMessages()
	{
		return count(RenleNixContract.ConversationMessages.baseUri, RenleNixContract.ConversationMessages.isPendingColumn + " = ?", "1") > 0;
	}

	public boolean hasPendingComments()
	{
		return count(RenleNixContract.PendingComments.contentUri, null) > 0;
	}

	public int getPendingCount()
	{
		return count(RenleNixContract.PendingComments.contentUri, null);
	}

	public int deleteUserRow(long rowId)
	{
		return resolver.delete(RenleNixContract.PendingComments.contentUri, RenleNixContract.PendingComments._ID + " = ?",
				new String[] { String.valueOf(rowId) });
	}

	private int count(Uri uri, String selection, String... args)
	{
		Cursor cursor = resolver.query(uri, new String[] { "count(*)" }, selection, selection == null ? null : args, null);
		int count = 0;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * Brings a conversation's row in line with its messages: makes it when missing, and sets the
	 * last message's date and text and the unread counts.
	 */
	public void refreshConversation(String chatSbCode)
	{
		Cursor last = resolver.query(RenleNixContract.ConversationMessages.baseUri,
				new String[] { RenleNixContract.ConversationMessages.createdDateColumn, RenleNixContract.ConversationMessages.messageColumn },
				RenleNixContract.ConversationMessages.chatSbCodeColumn + " = ?", new String[] { chatSbCode },
				RenleNixContract.ConversationMessages.createdDateColumn + " DESC LIMIT 1");
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Conversations.sbCodeColumn, chatSbCode);
		if (last != null)
		{
			if (last.moveToFirst())
			{
				values.put(RenleNixContract.Conversations.lastMsgDateColumn, last.getLong(0));
				values.put(RenleNixContract.Conversations.previewTextColumn, last.getString(1));
			}
			last.close();
		}
		int unread = count(RenleNixContract.ConversationMessages.baseUri, RenleNixContract.ConversationMessages.chatSbCodeColumn
				+ " = ? AND " + RenleNixContract.ConversationMessages.readColumn + " = ?", chatSbCode, "0");
		values.put(RenleNixContract.Conversations.unreadMsgNumColumn, unread);
		values.put(RenleNixContract.Conversations.unreadNotOwnMsgCountColumn, unread);
		values.put(RenleNixContract.Conversations.lastRecvMsgDateColumn, getLastReceivedTime(chatSbCode));
		if (resolver.update(RenleNixContract.Conversations.contentUri, values, RenleNixContract.Conversations.sbCodeColumn + " = ?",
				new String[] { chatSbCode }) == 0)
		{
			values.put(RenleNixContract.Conversations.inUseColumn, 1);
			resolver.insert(RenleNixContract.Conversations.contentUri, values);
		}
	}

	/** Conversations, the latest message first. */
	public Cursor getConversations()
	{
		return resolver.query(RenleNixContract.Conversations.contentUri, RenleNixContract.Conversations.projection, null, null,
				RenleNixContract.Conversations.lastMsgDateColumn + " DESC");
	}

	public void updateChatOpenTime(String chatSbCode, String timestamp)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Conversations.lastTimeOpenChatColumnAlt, timestamp);
		resolver.update(RenleNixContract.Conversations.contentUri, values, RenleNixContract.Conversations.sbCodeColumn + " = ?",
				new String[] { chatSbCode });
	}

	public void setConversationLastTimeReadChatFromString(String chatSbCode, String timestamp)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Conversations.lastReadDateColumn, timestamp);
		resolver.update(RenleNixContract.Conversations.contentUri, values, RenleNixContract.Conversations.sbCodeColumn + " = ?",
				new String[] { chatSbCode });
	}

	public void resetNewsfeedUnread()
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Conversations.unreadMsgNumColumn, 0);
		values.put(RenleNixContract.Conversations.unreadNotOwnMsgCountColumn, 0);
		resolver.update(RenleNixContract.Conversations.contentUri, values, RenleNixContract.Conversations.sbCodeColumn + " = ?",
				new String[] { NEWSFEED_CHAT_SBCODE_KEY });
	}

	public void setAllNewsfeedNotified(boolean notified)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.NewsfeedItems.notifiedColumn, notified ? 1 : 0);
		resolver.update(RenleNixContract.NewsfeedItems.noNotificationUri, values, null, null);
	}

	/** Deletes messages older than the given number of days and drops conversations left empty. */
	public int countItemsOlderThan(double days)
	{
		long limit = System.currentTimeMillis() - (long) (days * 24 * 60 * 60 * 1000);
		int count = resolver.delete(RenleNixContract.ConversationMessages.baseUri,
				RenleNixContract.ConversationMessages.createdDateColumn + " < ?", new String[] { String.valueOf(limit) });
		resolver.delete(RenleNixContract.Conversations.contentUri, RenleNixContract.Conversations.sbCodeColumn + " NOT IN (SELECT "
				+ RenleNixContract.ConversationMessages.chatSbCodeColumn + " FROM " + RenleNixContract.ConversationMessages.table + ")", null);
		return count;
	}

	/** Removes the request of this type about this item from the queue of pending requests. */
	public void deleteEvent(int eventType, String identifier)
	{
		resolver.delete(RenleNixContract.PendingRequest.contentUri, RenleNixContract.PendingRequest.eventTypeColumn + " = ? AND "
				+ RenleNixContract.PendingRequest.eventIdentifierColumn + " = ?", new String[] { String.valueOf(eventType), identifier });
	}

	public MessageDao messageDao()
	{
		return new MessageDao();
	}

	/** Writes to single messages. */
	public static class MessageDao
	{
		/** Stores the attachment preview of the message with this unique id; the rows changed. */
		public int updatePreviewData(Context context, String uniqueId, String previewData)
		{
			ContentValues values = new ContentValues();
			values.put(RenleNixContract.ConversationMessages.attachmentPreviewColumn, previewData);
			return context.getContentResolver().update(RenleNixContract.ConversationMessages.baseUri, values,
					RenleNixContract.ConversationMessages.uniqueIdColumn + " = ?", new String[] { uniqueId });
		}
	}

	// ---- attachments ----

	public String getFilePathById(String md5)
	{
		Cursor cursor = resolver.query(RenleNixContract.Attachments.contentUri, new String[] { RenleNixContract.Attachments.filePathColumn },
				RenleNixContract.Attachments.fileMd5Column + " = ?", new String[] { md5 }, null);
		String path = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public String getLocalPath(String md5)
	{
		return getFilePathById(md5);
	}

	/** Records a file: sendStatus 0 marks it to be downloaded, 1 as present. */
	public void markForDownload(String path, boolean present)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Attachments.sendStatusColumn, present ? 1 : 0);
		if (resolver.update(RenleNixContract.Attachments.contentUri, values, RenleNixContract.Attachments.filePathColumn + " = ?",
				new String[] { path }) == 0)
		{
			values.put(RenleNixContract.Attachments.filePathColumn, path);
			resolver.insert(RenleNixContract.Attachments.contentUri, values);
		}
	}

	public void saveTextAttachment(String md5, String path)
	{
		ContentValues values = new ContentValues();
		values.put(RenleNixContract.Attachments.fileMd5Column, md5);
		values.put(RenleNixContract.Attachments.filePathColumn, path);
		values.put(RenleNixContract.Attachments.sendStatusColumn, 1);
		resolver.insert(RenleNixContract.Attachments.contentUri, values);
	}
	// The login screen's account-state writes (LoginActivity).

	/** Marks the stored account as linking (state 2) or logged in (6); false when nothing was stored. */
	public boolean login(boolean link)
	{
		return setProfile(RenleNixContract.Profile.statusColumn, link ? 2 : 6);
	}

	/** A linked account is logged in (6), an unlinked one logged out (7). */
	public void setAccountLinked(boolean linked)
	{
		setProfileStatus(linked ? 6 : 7);
	}

	public void setRecoveryState(int state)
	{
		setProfileStatus(state);
	}

	public void setStartupState(int state)
	{
		setProfileStatus(state);
	}
}
