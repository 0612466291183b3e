package com.renlenix.database;

/**
 * The database as the service's state machine hands it out.
 */
public interface Database
{
	/** True once the account's data can be read: the profile row exists. */
	boolean isReady();

	ChatDatabase getChatDatabase();
}
