/*
 * Keeps two in-memory maps keyed by sbCode, one of user entries and one of group entries. Every
 * method except the two map getters is synchronized on the instance. Entries are loaded from the
 * content provider, either single rows by sbCode or the whole contacts table, or built and merged
 * from API model objects. Profile updates run through updateFromProfile,
 * updateFromProfileWithContext and updateUser before being stored by putUser.
 */
package com.renlenix.database;

import android.content.ContentResolver;
import android.database.Cursor;

import app.api.facade.ApiModelConverter;
import app.chat.model.UserRelation;
import app.chat.model.UserProfile;
import app.model.GameRecord;
import app.model.GroupProfile;
import app.net.http.TextFormat;
import app.net.http.UserFlags;

import com.renlenix.utils.HashUtils;
import com.renlenix.utils.DebugLogger;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGroupCache {

    /**
     * ConcurrentHashMap rejects null keys, so the lookup, put and remove methods return early for
     * a null sbCode.
     */
    private final Map<String, UserCacheData> userCache = new ConcurrentHashMap<String, UserCacheData>();
    private final Map<String, GroupCacheData> groupCache = new ConcurrentHashMap<String, GroupCacheData>();

    /**
     * Null or empty md5 values are rejected with false. The user map is checked first, so a code
     * present in both maps only updates the user entry.
     */
    public synchronized boolean updateProfilePicMd5(String sbCode, String profilePicMd5) {
        DebugLogger.log(sbCode);
        if (profilePicMd5 == null) return false;
        if (profilePicMd5.length() == 0) return false;
        boolean updated;
        UserCacheData mProfile = userCache.get(sbCode);
        if (mProfile != null) {
            updated = mProfile.updateProfilePicMd5(profilePicMd5);
            // The same mutated instance is stored again, so the map already reflects the change
            // before this put.
            if (updated) userCache.put(sbCode, mProfile);
            return updated;
        }
        GroupCacheData cacheData = groupCache.get(sbCode);
        if (cacheData != null) {
            updated = cacheData.updateProfilePicMd5(profilePicMd5);
            if (updated) groupCache.put(sbCode, cacheData);
            return updated;
        }
        return false;
    }

    public synchronized void clear() {
        DebugLogger.log("");
        groupCache.clear();
        userCache.clear();
    }

    /**
     * Also true for codes that exist only as groups.
     */
    public synchronized boolean containsUser(String sbCode) {
        return hasUser(sbCode) || containsGroup(sbCode);
    }

    public synchronized boolean containsGroup(String sbCode) {
        DebugLogger.log(sbCode);
        if (sbCode == null) return false;
        return groupCache.containsKey(sbCode);
    }

    public synchronized boolean hasUser(String sbCode) {
        DebugLogger.log(sbCode);
        if (sbCode == null) return false;
        return userCache.containsKey(sbCode);
    }

    /**
     * Hands out the live map, bypassing the synchronized methods; concurrent reads and iteration
     * still work because the map is concurrent.
     */
    public Map<String, UserCacheData> getUserCache() {
        return userCache;
    }

    public synchronized GroupCacheData getGroup(String sbCode) {
        if (sbCode == null) return null;
        return groupCache.get(sbCode);
    }

    public Map<String, GroupCacheData> getGroupCache() {
        return groupCache;
    }

    public synchronized UserCacheData getUser(String sbCode) {
        if (sbCode == null) return null;
        return userCache.get(sbCode);
    }

    /**
     * Only the user map is consulted, so a group's sbCode yields null.
     */
    public synchronized String getProfilePicMd5(String sbCode) {
        final UserCacheData userData = getUser(sbCode);
        if (userData != null) return userData.getProfilePicMd5();
        else return null;
    }

    public synchronized boolean hasProfilePicMd5(String sbCode) {
        final String profilePicMd5 = getProfilePicMd5(sbCode);
        return !TextFormat.isNullOrEmpty(profilePicMd5);
    }

    /**
     * Caches and returns the first matching row, or returns null when there is no row or no
     * cursor, leaving any existing entry untouched. The cursor is closed on both paths.
     */
    public synchronized GroupCacheData loadGroup(String sbCode, ContentResolver contentResolver) {
        GroupCacheData mCacheData = null;
        Cursor cursor = contentResolver.query(RenleNixContract.GroupSpots.contentUri,
                RenleNixContract.GroupSpots.projection,
                "tbRenleNixGroupSpotTableGSSBCode=?",
                new String[]{String.valueOf(sbCode)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mCacheData = new GroupCacheData(cursor);
                groupCache.put(sbCode, mCacheData);
            }
            if (!cursor.isClosed()) cursor.close();
        }
        return mCacheData;
    }

    /**
     * Rebuilds the whole group map from the cursor and returns the codes whose previously cached,
     * non-null picture md5 differs from the row's. Example: old "a1" and row "b2" is listed; a new
     * group or an old null md5 is not. An empty cursor leaves the map empty, and the cursor is not
     * closed here.
     */
    public synchronized List<String> loadGroups(Cursor cursor) {
        DebugLogger.log("");
        final List<String> sbCodes = new ArrayList<String>();
        // The copy is taken before clearing so the old md5 values can still be compared.
        Map<String, GroupCacheData> oldGroupsCopy = new HashMap<String, GroupCacheData>(groupCache);
        groupCache.clear();
        final boolean hasFirst = cursor.moveToFirst();
        if (!hasFirst) {
            return sbCodes;
        }
        String sbCode;
        String profilePicMd5;
        String newProfilePicMd5;
        GroupCacheData oldGroupData;
        do {
            sbCode = cursor.getString(1);
            profilePicMd5 = cursor.getString(3);
            newProfilePicMd5 = cursor.getString(9);
            // The value compared below is the one from column 8.
            profilePicMd5 = cursor.getString(8);
            oldGroupData = oldGroupsCopy.get(sbCode);
            if (oldGroupData != null) {
                if (oldGroupData.getProfilePicMd5() != null) {
                    if (!oldGroupData.getProfilePicMd5().equals(profilePicMd5)) {
                        sbCodes.add(sbCode);
                    }
                }
            }
            GroupCacheData groupData = new GroupCacheData(cursor);
            groupCache.put(sbCode, groupData);
        } while (cursor.moveToNext());
        return sbCodes;
    }

    /**
     * Same lookup pattern as loadGroup, against the contacts table.
     */
    public synchronized UserCacheData loadUser(String sbCode, ContentResolver contentResolver) {
        UserCacheData mCacheData = null;
        Cursor cursor = contentResolver.query(RenleNixContract.Contacts.contentUri,
                RenleNixContract.Contacts.projection,
                "tbRenleNixContactsSBCode = ?",
                new String[]{String.valueOf(sbCode)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mCacheData = new UserCacheData(cursor);
                userCache.put(sbCode, mCacheData);
            }
            if (!cursor.isClosed()) cursor.close();
        }
        return mCacheData;
    }

    /**
     * Loads every contact row into the user map. Without clearCacheFirst, matching keys are
     * overwritten and other entries remain. Clearing happens only once a usable cursor exists, so
     * a null cursor leaves the cache intact.
     */
    public synchronized void reloadAll(boolean clearCacheFirst, final ContentResolver contentResolver) {
        DebugLogger.log("clearCacheFirst: " + clearCacheFirst);
        if (contentResolver == null) return;
        Cursor cursor = contentResolver.query(RenleNixContract.Contacts.contentUri,
                RenleNixContract.Contacts.projection,
                null, null, null);
        if (cursor != null && !cursor.isClosed()) {
            if (clearCacheFirst) userCache.clear();
            if (!cursor.moveToFirst()) {
                if (!cursor.isClosed()) cursor.close();
                return;
            } else {
                do {
                    // Column 3 is the same column UserCacheData reads as its sbCode.
                    String sbCode = cursor.getString(3);
                    UserCacheData userData = new UserCacheData(cursor);
                    userCache.put(sbCode, userData);
                } while (cursor.moveToNext());
                cursor.close();
            }
        }
    }

    public synchronized GroupCacheData removeGroup(String sbCode) {
        DebugLogger.log(sbCode);
        if (sbCode == null) return null;
        return groupCache.remove(sbCode);
    }

    public synchronized UserCacheData removeUser(String sbCode) {
        DebugLogger.log(sbCode);
        if (sbCode == null) return null;
        return userCache.remove(sbCode);
    }

    /**
     * A null sbCode is silently ignored rather than stored.
     */
    public synchronized void putGroup(String sbCode, GroupCacheData groupCacheData) {
        DebugLogger.log(sbCode);
        if (sbCode == null) return;
        groupCache.put(sbCode, groupCacheData);
    }

    public synchronized void putUser(String sbCode, UserCacheData userCacheData) {
        DebugLogger.log(sbCode);
        if (sbCode == null) return;
        userCache.put(sbCode, userCacheData);
    }

    /**
     * Updates the cached group, or caches it if the user is already following it.
     *
     * @param groupData The data of the group.
     */
    public synchronized void updateGroup(GameRecord groupData) {
        if (groupData == null) return;
        GroupCacheData cacheData = getGroup(groupData.getSbCode());
        if (cacheData == null) {
            if (!groupData.isAlreadyFollowing()) return;
        }
        // An existing entry is mutated in place from the record; otherwise a new entry is built
        // from the record's name, type, picture md5 and creator, with its remaining arguments
        // false or null.
        if (cacheData != null) {
            cacheData.setFromSpotData(groupData);
        } else {
            cacheData = new GroupCacheData(groupData.getName(), groupData.getType(), groupData.getProfilePicMd5(),
                    false, groupData.getCreatorSbCode(), null, null, null, null, null);
        }
        putGroup(groupData.getSbCode(), cacheData);
    }

    /**
     * A new entry gets rating 5 when conversion fails, contact type 1 when the flags pass and 3
     * otherwise, a hashed email, and null companyVisualId and appUrl. An existing entry goes
     * through updateFromContactData instead, which keeps its old rating on failure.
     */
    public synchronized void updateUser(GroupProfile userData) {
        if (userData == null) return;
        UserCacheData cacheData = getUser(userData.getSbCode());
        Double rating = 5d;
        try {
            rating = Double.valueOf(userData.getRating());
        } catch (Exception e) {
        }
        if (cacheData != null) {
            cacheData.updateFromContactData(userData);
        } else {
            // This writes " " onto the caller's own profile object before hashing, so the caller
            // sees the change.
            if (userData.getEmail() == null) userData.setEmail(" ");
            cacheData = new UserCacheData(userData.getSbCode(), userData.getName(), userData.getLastName(), userData.getGender(),
                    UserFlags.isFlagZeroAndTwo(userData) ? 1 : 3, userData.getProfilePicMd5(), rating, userData.getCompanyName(),
                    userData.getCompanyId(), null, HashUtils.hashStringToHex(userData.getEmail()), null);
        }
        putUser(userData.getSbCode(), cacheData);
    }

    /**
     * A relation is built only for a cached user, with all three flags copied from its friend
     * status; otherwise null is passed on.
     */
    public synchronized void updateFromProfile(UserProfile profile) {
        UserCacheData cd = getUser(profile.getSbcode());
        UserRelation rel = null;
        if (cd != null) {
            rel = new UserRelation();
            rel.setIncomingUser(cd.isFriend());
            rel.setOutgoingUser(cd.isFriend());
            rel.setReachable(cd.isFriend());
        }
        updateFromProfileWithContext(profile, rel);
    }

    public synchronized void updateFromProfileWithContext(UserProfile profile, UserRelation relation) {
        // Converts the profile plus relation into a GroupProfile, then merges or creates the entry
        // through updateUser.
        final GroupProfile userData = ApiModelConverter.buildUserWithSettings(profile, relation).getProfile();
        updateUser(userData);
    }

}
