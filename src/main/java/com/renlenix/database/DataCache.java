package com.renlenix.database;

import com.renlenix.api.core.ApiRouter;

/**
 * What the api client keeps between its restarts: the database it reads cached contacts and
 * groups from, and the router its answers go through.
 */
public class DataCache
{
	private ChatDatabase database;
	private final ApiRouter router;

	public DataCache(ChatDatabase database, ApiRouter router)
	{
		this.database = database;
		this.router = router;
	}

	public void setDatabase(ChatDatabase database)
	{
		this.database = database;
	}

	public ChatDatabase getDatabase()
	{
		return database;
	}

	public ApiRouter getRouter()
	{
		return router;
	}
}
