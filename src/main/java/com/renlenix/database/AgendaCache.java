package com.renlenix.database;

import com.renlenix.application.RenlenixApplication;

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

	/** The contact as cached, else as the Contacts table holds it (this process's cache may predate the log in's agenda). */
	public UserCacheData getBySbCode(String sbCode)
	{
		UserCacheData user = getUser(sbCode);
		return user != null ? user : loadUser(sbCode, RenlenixApplication.getAppContext().getContentResolver());
	}
}
