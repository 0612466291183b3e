package com.renlenix.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's content provider (authority RenleNixContract.authority): one SQLite table per table
 * of RenleNixContract, with the columns the contract names. A path is a table; "table/#" is one
 * row; the derived paths (NoNotif, ToNotify/<chat>, AndContacts/<chat>, ...) reach the table they
 * start with, the "And..." ones joined as their names say. The NoNotif paths change data without
 * telling observers.
 */
public class RenleNixProvider extends ContentProvider
{
	private DatabaseHelper helper;

	@Override
	public boolean onCreate()
	{
		helper = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * The password kept for this installation's data (the drive data file is encrypted with its
	 * first 16 characters). Made once, on first use, and kept in the sticky preferences.
	 */
	public static synchronized String getStoredDatabasePassword(Context context)
	{
		SharedPrefsProvider.PrefsReader prefs = SharedPrefsProvider.accessor(context);
		String password = prefs.getStringFrom(DatabaseHelper.passwordKey, null, true);
		if (password == null)
		{
			byte[] bytes = new byte[16];
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes)
			{
				sb.append(String.format("%02x", b));
			}
			password = sb.toString();
			SharedPrefsProvider.PrefsEditor editor = prefs.editor(true);
			editor.putString(DatabaseHelper.passwordKey, password);
			editor.commit2();
		}
		return password;
	}

	public static class DatabaseHelper extends SQLiteOpenHelper
	{
		public static final String databaseName = "renlenix.db";
		public static final int databaseVersion = 1;
		static final String passwordKey = "database_password";
		private static final String sqliteHeader = "SQLite format 3\0";

		public DatabaseHelper(Context context)
		{
			super(context, databaseName, null, databaseVersion);
		}

		/** True when the database file is plain SQLite (or not made yet): its header is readable. */
		public static boolean isUnencrypted(Context context)
		{
			File file = context.getDatabasePath(databaseName);
			if (!file.exists())
			{
				return true;
			}
			byte[] header = new byte[16];
			try (FileInputStream in = new FileInputStream(file))
			{
				return in.read(header) == 16 && sqliteHeader.equals(new String(header, StandardCharsets.US_ASCII));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			for (Class<?> c : RenleNixContract.class.getDeclaredClasses())
			{
				String table = tableOf(c);
				if (table == null || table.equals(RenleNixContract.SearchSuggestQuery.table)
						|| table.equals(RenleNixContract.ChatMsgSearch.table))
				{
					continue;
				}
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " ("
						+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
				for (String column : columnsOf(c))
				{
					sql.append(", ").append(column).append(typeOf(column));
				}
				db.execSQL(sql.append(")").toString());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}

		static String tableOf(Class<?> c)
		{
			try
			{
				Field f = c.getField("table");
				return (String) f.get(null);
			}
			catch (Exception e)
			{
				return null;
			}
		}

		/** The values of the contract class's *Column constants and of its projection, _id aside. */
		static Set<String> columnsOf(Class<?> c)
		{
			Set<String> columns = new LinkedHashSet<>();
			try
			{
				for (Field f : c.getDeclaredFields())
				{
					if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && f.getName().contains("Column"))
					{
						columns.add((String) f.get(null));
					}
				}
				Field projection = c.getDeclaredField("projection");
				String[] names = Modifier.isStatic(projection.getModifiers()) ? (String[]) projection.get(null) : null;
				for (String column : names == null ? new String[0] : names)
				{
					if (column != null && !column.contains("."))
					{
						columns.add(column);
					}
				}
			}
			catch (NoSuchFieldException e)
			{
				// no projection
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
			columns.remove(BaseColumns._ID);
			return columns;
		}

		/** Dates, times, counts and states hold numbers; codes, names, keys and texts hold text. */
		static String typeOf(String column)
		{
			if (column.matches(".*(Date|Time|Stamp|stamp|Num|Count|Status|Read|Size|MB|InUse|GetMessages|AvailableMsgs|Notified|Used|IsFavorite|IsPending|HasUnread|Rating).*"))
			{
				return " INTEGER";
			}
			return " TEXT";
		}
	}

	/** The contract table a path names, or the longest table name it starts with. */
	private static String baseTable(String path)
	{
		String best = null;
		for (Class<?> c : RenleNixContract.class.getDeclaredClasses())
		{
			String table = DatabaseHelper.tableOf(c);
			if (table != null && path.startsWith(table) && (best == null || table.length() > best.length()))
			{
				best = table;
			}
		}
		if (best == null && path.equals(RenleNixContract.Contacts.profPicsObserverPath))
		{
			best = RenleNixContract.ProfilePics.table;
		}
		return best;
	}

	private static String first(Uri uri)
	{
		List<String> segments = uri.getPathSegments();
		return segments.isEmpty() ? "" : segments.get(0);
	}

	/** The row id of "table/#", or -1. */
	private static long rowId(Uri uri, String path)
	{
		List<String> segments = uri.getPathSegments();
		if (segments.size() == 2 && path.equals(baseTable(path)) && segments.get(1).matches("\\d+"))
		{
			return Long.parseLong(segments.get(1));
		}
		return -1;
	}

	private static String withId(String selection, long id)
	{
		String byId = BaseColumns._ID + " = " + id;
		return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
	}

	private boolean notifies(String path)
	{
		return !path.endsWith("NoNotif") && !path.endsWith("NoNotification");
	}

	private void notifyChange(Uri uri, String path, String table)
	{
		if (!notifies(path) || getContext() == null)
		{
			return;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		if (!path.equals(table))
		{
			getContext().getContentResolver().notifyChange(Uri.parse("content://" + RenleNixContract.authority + "/" + table), null);
		}
		if (table.equals(RenleNixContract.ProfilePics.table))
		{
			getContext().getContentResolver().notifyChange(RenleNixContract.Contacts.profPicsObserverUri, null);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		String path = first(uri);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor;
		if (path.equals(RenleNixContract.SearchSuggestQuery.table))
		{
			cursor = searchAgenda(db, uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : "");
		}
		else if (path.equals(RenleNixContract.ChatMsgSearch.table))
		{
			cursor = searchChat(db, uri.getLastPathSegment());
		}
		else
		{
			String table = baseTable(path);
			if (table == null)
			{
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
			long id = rowId(uri, path);
			if (id >= 0)
			{
				selection = withId(selection, id);
			}
			String from = joinOf(path, table);
			if (projection == null && !from.equals(table))
			{
				projection = new String[] { table + ".*" };
			}
			cursor = db.query(from, projection, selection, selectionArgs, null, null, sortOrder);
		}
		if (getContext() != null)
		{
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	/** The FROM clause a derived path stands for: its table, joined with contacts and/or groups. */
	private static String joinOf(String path, String table)
	{
		String suffix = path.substring(table.length());
		String contacts = RenleNixContract.Contacts.table;
		String groups = RenleNixContract.GroupSpots.table;
		if (table.equals(RenleNixContract.ConversationMessages.table) && suffix.equals("AndContacts"))
		{
			return table + " LEFT JOIN " + contacts + " ON " + table + "." + RenleNixContract.ConversationMessages.sbCodeColumn
					+ " = " + contacts + "." + RenleNixContract.Contacts.sbCodeColumn;
		}
		if (table.equals(RenleNixContract.Conversations.table))
		{
			String joinContacts = " LEFT JOIN " + contacts + " ON " + table + "." + RenleNixContract.Conversations.sbCodeColumn
					+ " = " + contacts + "." + RenleNixContract.Contacts.sbCodeColumn;
			String joinGroups = " LEFT JOIN " + groups + " ON " + table + "." + RenleNixContract.Conversations.sbCodeColumn
					+ " = " + groups + "." + RenleNixContract.GroupSpots.sbCodeColumn;
			switch (suffix)
			{
				case "AndContacts":
					return table + joinContacts;
				case "AndGroupSpot":
					return table + joinGroups;
				case "AndContactOrGroup":
					return table + joinContacts + joinGroups;
				default:
					break;
			}
		}
		return table;
	}

	/**
	 * Contacts and groups whose name contains the text, as sbCode, name, picture md5, type (the
	 * contact's user type, GROUP for groups, as the agenda reads them), company name and profile hash.
	 */
	private static Cursor searchAgenda(SQLiteDatabase db, String text)
	{
		String like = "%" + (text == null ? "" : text) + "%";
		String sql = "SELECT " + RenleNixContract.Contacts.sbCodeColumn + ", " + RenleNixContract.Contacts.nameColumn
				+ " || ifnull(' ' || " + RenleNixContract.Contacts.lastNameColumn + ", ''), "
				+ RenleNixContract.Contacts.profilePicMd5Column + ", " + RenleNixContract.Contacts.userTypeColumn + ", " + RenleNixContract.Contacts.companyNameColumn + ", "
				+ RenleNixContract.Contacts.hashColumn
				+ " FROM " + RenleNixContract.Contacts.table + " WHERE lower(" + RenleNixContract.Contacts.nameColumn
				+ " || ifnull(' ' || " + RenleNixContract.Contacts.lastNameColumn + ", '')) LIKE ?"
				// the own account's row is not one of the agenda's people
				+ " AND " + RenleNixContract.Contacts.sbCodeColumn + " NOT IN (SELECT " + RenleNixContract.Profile.sbCodeColumn
				+ " FROM " + RenleNixContract.Profile.table + " WHERE " + RenleNixContract.Profile.sbCodeColumn + " IS NOT NULL)"
				+ " UNION ALL SELECT " + RenleNixContract.GroupSpots.sbCodeColumn + ", " + RenleNixContract.GroupSpots.nameColumn + ", "
				+ RenleNixContract.GroupSpots.profilePicMd5Column + ", 'GROUP', NULL, NULL"
				+ " FROM " + RenleNixContract.GroupSpots.table + " WHERE lower(" + RenleNixContract.GroupSpots.nameColumn + ") LIKE ?";
		return db.rawQuery(sql, new String[] { like, like });
	}

	/**
	 * Messages of one chat holding a text, in ChatMsgSearch's columns (ChatId holding the chat's
	 * code), oldest first. The path segment is the chat's code followed by the text: the chat is
	 * the one whose code the segment starts with.
	 */
	private static Cursor searchChat(SQLiteDatabase db, String segment)
	{
		String m = RenleNixContract.ConversationMessages.table;
		String c = RenleNixContract.Contacts.table;
		String chat = m + "." + RenleNixContract.ConversationMessages.chatSbCodeColumn;
		String[] p = RenleNixContract.ChatMsgSearch.projection;
		String[] from = {
			m + "." + BaseColumns._ID, chat, m + "." + RenleNixContract.ConversationMessages.sbCodeColumn,
			RenleNixContract.ConversationMessages.messageColumn, RenleNixContract.ConversationMessages.createdDateColumn,
			RenleNixContract.ConversationMessages.statusColumn, RenleNixContract.ConversationMessages.messageIdColumn,
			RenleNixContract.ConversationMessages.ownMessageColumn, RenleNixContract.ConversationMessages.attachNumColumn,
			RenleNixContract.ConversationMessages.reshoutBslColumn, RenleNixContract.ConversationMessages.extraOneColumn,
			RenleNixContract.ConversationMessages.uniqueIdColumn, RenleNixContract.ConversationMessages.attachmentPreviewColumn,
			RenleNixContract.Contacts.nameColumn, RenleNixContract.Contacts.lastNameColumn, RenleNixContract.Contacts.genderColumn,
			RenleNixContract.Contacts.ratingColumn, RenleNixContract.Contacts.profilePicMd5Column,
			RenleNixContract.ConversationMessages.commentNumberColumn, RenleNixContract.ConversationMessages.hasUnreadCommentsColumn,
			RenleNixContract.Contacts.companyVisualIdColumn, RenleNixContract.Contacts.companyIdColumn
		};
		List<String> select = new ArrayList<>();
		for (int i = 0; i < from.length; i++)
		{
			select.add(from[i] + " AS \"" + (i == 0 ? "id" : p[i]) + "\"");
		}
		String sql = "SELECT " + String.join(", ", select) + " FROM " + m + " LEFT JOIN " + c + " ON " + m + "."
				+ RenleNixContract.ConversationMessages.sbCodeColumn + " = " + c + "." + RenleNixContract.Contacts.sbCodeColumn
				+ " WHERE " + chat + " = substr(?1, 1, length(" + chat + "))"
				+ " AND " + RenleNixContract.ConversationMessages.messageColumn + " LIKE '%' || substr(?1, length(" + chat + ") + 1) || '%'"
				+ " ORDER BY " + RenleNixContract.ConversationMessages.createdDateColumn + " ASC";
		return db.rawQuery(sql, new String[] { segment == null ? "" : segment });
	}

	@Override
	public String getType(Uri uri)
	{
		String path = first(uri);
		String table = baseTable(path);
		if (table == null)
		{
			return null;
		}
		return (rowId(uri, path) >= 0 ? "vnd.android.cursor.item/vnd.renlenix." : "vnd.android.cursor.dir/vnd.renlenix.") + table;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		String path = first(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (transaction(db, path))
		{
			return uri;
		}
		String table = baseTable(path);
		if (table == null)
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		if (id < 0)
		{
			return null;
		}
		notifyChange(uri, path, table);
		return ContentUris.withAppendedId(Uri.parse("content://" + RenleNixContract.authority + "/" + table), id);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		String path = first(uri);
		String table = baseTable(path);
		if (table == null)
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = 0;
		db.beginTransaction();
		try
		{
			for (ContentValues v : values)
			{
				if (db.insertWithOnConflict(table, null, v, SQLiteDatabase.CONFLICT_REPLACE) >= 0)
				{
					count++;
				}
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		notifyChange(uri, path, table);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		String path = first(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (transaction(db, path))
		{
			return 0;
		}
		String table = baseTable(path);
		if (table == null)
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long id = rowId(uri, path);
		if (id >= 0)
		{
			selection = withId(selection, id);
		}
		int count;
		if (table.equals(RenleNixContract.EmojiUsage.table) && uri.getPathSegments().size() > 1
				&& "increase".equals(uri.getLastPathSegment()))
		{
			String code = values.getAsString(RenleNixContract.EmojiUsage.emojiCodeColumn);
			db.execSQL("INSERT OR IGNORE INTO " + table + " (" + RenleNixContract.EmojiUsage.emojiCodeColumn + ", "
					+ RenleNixContract.EmojiUsage.timesUsedColumn + ") SELECT ?, 0 WHERE NOT EXISTS (SELECT 1 FROM " + table
					+ " WHERE " + RenleNixContract.EmojiUsage.emojiCodeColumn + " = ?)", new Object[] { code, code });
			db.execSQL("UPDATE " + table + " SET " + RenleNixContract.EmojiUsage.timesUsedColumn + " = "
					+ RenleNixContract.EmojiUsage.timesUsedColumn + " + 1 WHERE " + RenleNixContract.EmojiUsage.emojiCodeColumn + " = ?",
					new Object[] { code });
			count = 1;
		}
		else
		{
			count = db.update(table, values, selection, selectionArgs);
		}
		if (count > 0)
		{
			notifyChange(uri, path, table);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		String path = first(uri);
		String table = baseTable(path);
		if (table == null)
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long id = rowId(uri, path);
		if (id >= 0)
		{
			selection = withId(selection, id);
		}
		int count = helper.getWritableDatabase().delete(table, selection, selectionArgs);
		if (count > 0)
		{
			notifyChange(uri, path, table);
		}
		return count;
	}

	/** startTransaction and stopTransaction begin and commit a transaction on the caller's thread. */
	private static boolean transaction(SQLiteDatabase db, String path)
	{
		if (path.equals(RenleNixContract.startTransactionPath))
		{
			db.beginTransaction();
			return true;
		}
		if (path.equals(RenleNixContract.stopTransactionPath))
		{
			if (db.inTransaction())
			{
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			return true;
		}
		return false;
	}

}
