/*
 * Callback contract that delivers parcelled events and user and group cache data to a listener.
 */
package com.renlenix.api.core;

import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;

public interface CacheListener {
    public void onEvent(AidlEvent event);
    public void onUserCache(UserCacheData data);
    public void onGroupCache(GroupCacheData data);
}
