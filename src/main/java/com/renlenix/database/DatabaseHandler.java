package com.renlenix.database;

/**
 * Holds the database a screen works on (null: none handed in).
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
		return database;
	}
}
