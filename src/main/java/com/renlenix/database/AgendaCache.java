package com.renlenix.database;

import java.util.Map;

/**
 * The agenda's contacts and groups kept in memory (UserGroupCache), under the names the agenda
 * screens use.
 */
public class AgendaCache extends UserGroupCache
{
	public Map<String, UserCacheData> getContactsCache()
	{
		return getUserCache();
	}

	public Map<String, GroupCacheData> getGroupsCache()
	{
		return getGroupCache();
	}

	public UserCacheData getBySbCode(String sbCode)
	{
		return getUser(sbCode);
	}
}
