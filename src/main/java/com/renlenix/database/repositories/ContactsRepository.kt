/*
 * Turns contact data into UserProfile lists, either from backend ContactRow objects or from the
 * local contacts content provider, and looks up one contact's phone key by SB code. Both list
 * builders go through the private profile helper, which fills the constructor by position and then
 * sets gender. The repository keeps only the Context, so calls share no state and can run in any
 * order.
 */
package com.renlenix.database.repositories

import android.content.Context
import android.database.Cursor
import com.renlenix.database.RenleNixContract
import com.renlenix.database.UserCacheData
import app.api.facade.ContactRow
import app.chat.model.UserProfile

class ContactsRepository(val context: Context){
    /** The list profile: the message fields plus the row kind in gender (extMetadata stays null). */
    private fun profile(
        sbCode: String?, fullName: String?, lastName: String?, gender: String?, about: String?,
        companyId: String?, companyName: String?, companyVisualId: String?, profilePicId: String?,
        status: String?, profileHash: String?, phoneKey: String?, lastPhoneLogin: String?,
        email: String?, userType: String?, altKey: String?
    ): UserProfile = UserProfile(
        sbCode, fullName, lastName, about, companyId, companyName, companyVisualId, profilePicId,
        status, profileHash, phoneKey, lastPhoneLogin, email, userType, altKey, null
    ).also { it.gender = gender }

    /**
     * Maps rows in input order. Status and last phone login are always null because ContactRow
     * does not supply them.
     */
    private suspend fun entityBackendToEntityModel(users: List<ContactRow>): List<UserProfile> {
        val list = mutableListOf<UserProfile>()
        for (user in users) {
            // A missing key or non-String value in userInfo makes this cast throw, which aborts
            // the whole mapping.
            val userType = user.user.userInfo["user_type"] as String
            val altKey = user.user.userInfo["alt_key"] as String

            list.add(
                profile(
                    user.user.sbCode,
                    user.user.name,
                    user.user.lastName,
                    user.user.gender,
                    user.user.about,
                    user.user.companyId,
                    user.user.companyName,
                    user.user.companyVisualId,
                    user.user.profilePicMd5,
                    null,
                    user.profileHash,
                    user.user.phoneKey,
                    null,
                    user.user.email,
                    userType,
                    altKey
                )
            )
        }
        return list
    }

    /**
     * Returns an empty list, never null, when there is no resolver, the query yields no cursor, or
     * no row matches. Rows come sorted case-insensitively by name, then by last name.
     */
    suspend fun getContactsNoApps(fromMyCompanyOnly: Boolean): List<UserProfile>? {
        val lista: MutableList<UserProfile> = ArrayList()
        if (context.contentResolver == null)
            return lista
        // In SQLite, IS NOT treats NULL as an ordinary value, so rows whose gender is NULL are
        // kept and only rows with gender "A" are dropped.
        var selection ="tbRenleNixContactsContactType=? AND tbRenleNixContactsGender IS NOT ?"
        val selectionArgs: Array<String> = if (fromMyCompanyOnly) {
            selection += " AND tbRenleNixContactsCompanyId = ?"
            // The arguments follow the placeholder order: type, gender, company. A null own
            // company id makes !! throw before any query runs.
            arrayOf("1", "A", UserRegistrationRepository(context = context).getOwnCompanyId()!!)

        } else {
            arrayOf("1", "A")
        }
        val cursor: Cursor? = context.contentResolver.query(
            RenleNixContract.Contacts.contentUri,
            RenleNixContract.Contacts.projection,
            selection,
            selectionArgs,
            "tbRenleNixContactsName COLLATE NOCASE ASC, tbRenleNixContactsLastName COLLATE NOCASE ASC"
        )
        if (cursor != null && !cursor.isClosed) {
            if (!cursor.moveToFirst()) {
                if(!cursor.isClosed) {
                    cursor.close()
                }
                return lista
            }
            do {
                val userCacheData = UserCacheData(cursor)
                // Arguments go by position, so emailMd5 fills the email slot, extraData fills
                // userType and extraInfo fills altKey. Status is "" here, whereas the backend
                // mapping passes null.
                lista.add(profile(userCacheData.sbCode, userCacheData.name, userCacheData.lastName,
                    userCacheData.gender, userCacheData.about, userCacheData.companyId,
                    userCacheData.companyName, userCacheData.companyVisualId,
                    userCacheData.profilePicMd5, "", userCacheData.hash, userCacheData.phoneKey,
                    userCacheData.lastPhoneLogin, userCacheData.emailMd5, userCacheData.extraData,
                    userCacheData.extraInfo))
            } while (cursor.moveToNext())
            cursor.close()
        }
        return lista
    }



    /**
     * Returns null when nothing matches. Any exception is printed, and the last phone value read
     * before it is returned.
     */
    fun getPhoneContactBySBCode(chatSBCode: String): String? {
        var  phone: String? = null
        val selection = "tbRenleNixContactsSBCode = ?"
        val selectionArgs = arrayOf(chatSBCode)
        val cursor: Cursor? = context.contentResolver.query(RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.projection, selection, selectionArgs, null)

        try {
            if (cursor != null) {
                // When several rows match, the last one's phone key wins
                if (cursor.moveToFirst()) {
                    do {
                        // If the projection lacks this column, the index is -1 and getString
                        // throws, which the catch below absorbs.
                        val colIndex = cursor.getColumnIndex("tbRenleNixContactsPhoneKey")
                        phone = cursor.getString(colIndex)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return phone
    }


}
