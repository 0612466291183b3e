/*
 * Answers contact and group questions for the app, reading them from an AgendaCache. Most lookups
 * read that cache's in-memory maps or call its getUser, getGroup, loadUser and loadGroup methods.
 * getFilteredAgenda and setNullProfileHashForFriends go to the content provider instead, through a
 * Context passed on each call. Friend status always comes from isFriend, and getAllMyFriends,
 * getListSbcodeGroupsAndFriends and setNullProfileHashForFriends all build on it.
 */
package com.renlenix.database.repositories

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.renlenix.database.AgendaCache
import com.renlenix.database.GroupCacheData
import com.renlenix.database.UserSession
import com.renlenix.database.RenleNixContract
import com.renlenix.database.UserCacheData
import app.chat.model.UserProfile
import com.renlenix.utils.DebugLogger
import java.util.ArrayList
import java.util.HashMap

class AgendaCacheRepository(val agenda: AgendaCache) {
    var context: Context? = null

    /**
     * The lowercased filter text is appended as a path segment to the search-suggestion URI, so
     * the matching itself is done by the provider. Each returned row becomes one UserProfile, in
     * cursor order.
     */
    suspend fun getFilteredAgenda(filterText: String, context: Context): List<UserProfile> {
        val filteredAgenda: ArrayList<UserProfile> =
            ArrayList<UserProfile>()

        val cursor = context.contentResolver.query(
            Uri.withAppendedPath(
                RenleNixContract.SearchSuggestQuery.contentUri,
                filterText.lowercase()
            ),
            null, null, null, null
        )

        try {
        while (cursor!!.moveToNext()) {
            val userProfile = UserProfile()
            // Columns are read by fixed position: 0 sbcode, 1 name, 2 profile pic id, 3 user type,
            // 4 company name, 5 profile hash. Changing the provider's column order would put
            // values into the wrong fields.
            userProfile.name = cursor.getString(1)
            userProfile.companyName = cursor.getString(4)
            userProfile.userType = cursor.getString(3)
            userProfile.sbcode = cursor.getString(0)
            userProfile.profilePicId = cursor.getString(2)
            userProfile.profileHash = cursor.getString(5)

            // Rows of type "U" are reported as "C". Every other type passes through unchanged.
            if (userProfile.userType == "U") userProfile.userType = "C"

            filteredAgenda.add(userProfile)
        }
        } finally {
            cursor?.close()
        }

        return filteredAgenda
    }

    fun clearCacheContact() {
        agenda.contactsCache.clear()
    }

    fun getExistingGroupSpotCacheSet(): Map<String, GroupCacheData> {
        return agenda.groupsCache
    }

    fun getAllMyFriends(): Map<String, UserCacheData> {
        val friends = agenda.contactsCache
        // isFriend runs one getUser lookup for each key, so a key whose user is missing counts as
        // not a friend.
        val myFriends = friends.filterKeys {
            isFriend(it)
        }
        // The filtered entries are copied into a new HashMap. The copy is shallow, so the values
        // are still the cached UserCacheData objects.
        return HashMap(myFriends)
    }

    fun getContactProfilePicHash(sbcode: String?, context: Context): String? {
        val userData = agenda.loadUser(sbcode, context.contentResolver)
        return userData?.profilePicMd5
    }

    fun getContactData(sbcode: String): UserCacheData? {
        return agenda.getUser(sbcode)
    }

    fun getGroupSpotData(sbcode: String): GroupCacheData? {
        return agenda.getGroup(sbcode)
    }

    fun getUserIsGroupAdmin(
        groupSBCode: String,
        profileCache: UserSession
    ): Boolean {
        val data = agenda.getGroup(groupSBCode)
        // Returns false when the group is not cached, when it has no admin list, or when the
        // session's sbCode is not in that list.
        return data?.adminSbCodes?.contains(profileCache.sbCode) ?: false
    }

    /**
     * Returns (agendaType, isPublic, userIsAdmin), and the first matching case wins. The caller's
     * own code gives 3, a cached group gives 1 with mode enabled or 0 without it, and type 28
     * gives 2. Otherwise the passed type is returned. For example, an unknown code with type 28
     * gives (2, false, false).
     */
    fun getGroupOrContactOrListDistributionOrMySelf(
        sbcodeSearch: String?,
        type: Int,
        profileCache: UserSession
    ): Triple<Int, Boolean, Boolean> {
        val agendaType: Int
        var isPublic = false
        var userIsAdmin = false
        var isModeEnabled = false

        when {
            profileCache.sbCode == sbcodeSearch -> {
                agendaType = 3
            }
            // The also block sets the flags only when a group is found. The != null test then
            // picks this branch, and isModeEnabled only decides between 1 and 0.
            agenda.getGroup(sbcodeSearch)?.also { group ->
                isPublic = group.access.equals("1")
                userIsAdmin = getUserIsGroupAdmin(sbcodeSearch!!, profileCache)
                isModeEnabled = group.isModeEnabled
            } != null -> {
                agendaType = if (isModeEnabled) {
                    1
                } else {
                    0
                }
            }
            type == 28 -> {
                agendaType = 2
            }
            else -> {
                agendaType = type
            }
        }
        return Triple(agendaType, isPublic, userIsAdmin)
    }

    fun getGroupProfilePicHash(groupSBCode: String?, context: Context): String? {
        val groupData = agenda.loadGroup(groupSBCode, context.contentResolver)
        return groupData?.profilePicMd5
    }

    /**
     * Group codes come first and friend codes follow. A code found in both maps appears twice.
     */
    fun getListSbcodeGroupsAndFriends(): List<String> {
        val users: MutableList<String> = ArrayList<String>()

        val myFriends = getAllMyFriends()
        val onlyFriendsSbcodes = ArrayList<String>(myFriends.size)
        myFriends.entries.forEach() {
            val sbcode = it.key
            onlyFriendsSbcodes.add(sbcode)
        }


        val myGroups = getExistingGroupSpotCacheSet()
        val onlyGroupsSbcodes = ArrayList<String>(myGroups.size)
        myGroups.entries.forEach() {
            val sbcode = it.key
            onlyGroupsSbcodes.add(sbcode)
        }
        users.addAll(onlyGroupsSbcodes)
        users.addAll(onlyFriendsSbcodes)
        return users
    }

    fun getGSType(gsSBCode: String): String? {
        val group = agenda.getGroup(gsSBCode)
        // Returns null and logs the code when the group is not in the cache.
        return if (group != null) {
            group.type
        } else {
            DebugLogger.log("Group/Spot not found!! sbcode: $gsSBCode, 3")
            null
        }
    }

    /**
     * Issues one provider update for each friend, writing a null hash to the contact row whose
     * SBCode matches. It also sets hash to null on the cached object itself, because
     * getAllMyFriends copies only the map and not its values.
     */
    fun setNullProfileHashForFriends(context: Context) {
        val friendMap = getAllMyFriends();

        friendMap.entries.forEach() {
            val friend = it.value
            friend.hash = null
            val values = ContentValues()
            values.put("tbRenleNixContactshash", friend.hash)
            context.contentResolver.update(
                RenleNixContract.Contacts.contentUri,
                values,
                "tbRenleNixContactsSBCode = ?",
                arrayOf(friend.sbCode.toString())
            )
        }
    }

    fun isFriend(sbcode: String?): Boolean {
        // Gives false for an unknown or null code, and for a user whose isFriend is unset.
        return agenda.getUser(sbcode)?.isFriend ?: false
    }
}
