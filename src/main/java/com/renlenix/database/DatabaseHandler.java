package com.renlenix.database;

import com.renlenix.base.AppSessionManager;

/**
 * Gives a screen the database it works on: the one handed in, or, given null, the session's.
 */
public class DatabaseHandler
{
	private final ChatDatabase database;

	public DatabaseHandler(ChatDatabase database)
	{
		this.database = database;
	}

	public ChatDatabase getDatabase()
	{
		return database != null ? database : AppSessionManager.getInstance().getDatabase();
	}
}
