/*
 * Reads settings from the row with _id 1 of the user registration table through the content
 * resolver. A private helper fetches one named column as text. The domain-list getter decodes that
 * text as a JSON array, and the mode getters map it to a fixed set of keywords. getOwnCompanyId
 * caches the company id in the UserSession singleton, so the table is read only while that cached
 * value is empty.
 */
package com.renlenix.database.repositories

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import com.renlenix.database.RenleNixDataBaseUtils
import com.renlenix.database.UserSession
import com.renlenix.database.mapper.ProfileMapper
import com.renlenix.utils.DebugLogger
import org.json.JSONArray

class UserRegistrationRepository(val context: Context) {
    /**
     * Returns null when the column name is null, there is no cursor or row, or the stored value is
     * NULL; the name is passed straight in as the projection.
     */
    private fun getUserRegistrationTableStringValue(valueName: String?): String? {
        DebugLogger.d("getUserRegistrationTableStringValue - valueName: $valueName")
        if(valueName == null){
            return null
        }
        val resolver: ContentResolver = context.getContentResolver()
        var value: String? = null
        val cursor: Cursor? = resolver.query(
            RenleNixDataBaseUtils.UserRegistrationTable.contentUri,
            arrayOf(valueName),
            "_id = 1",
            null,
            null
        )
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getString(0)
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        return value
    }

    fun getACLDomainList(): ArrayList<String> {
        val aclValue = getUserRegistrationTableStringValue("tbRenleNixProfileACLDomains")
        val retValue = ArrayList<String>()
        // Any parse or cast failure is swallowed, and elements added so far are kept, so ["a.com",
        // 5] gives ["a.com"].
        try {
            val jsonArray = JSONArray(aclValue)
            for (i in 0 until jsonArray.length()) {
                retValue.add(jsonArray.get(i) as String)
            }
        }catch (ex: Exception){}
        return retValue
    }

    fun getACLMode(): RenleNixDataBaseUtils.UserRegistrationTable.ACLModes {
        return getACLMode(getUserRegistrationTableStringValue("tbRenleNixProfileACLMode"))
    }

    /**
     * Matching ignores case, so "open" gives ACLModeOpen; null and any other text give
     * ACLModeUnset.
     */
    fun getACLMode(mode: String?): RenleNixDataBaseUtils.UserRegistrationTable.ACLModes {
        if(mode == null){
            return RenleNixDataBaseUtils.UserRegistrationTable.ACLModes.ACLModeUnset
        }
        if (mode.equals("ACL", ignoreCase = true))
            return RenleNixDataBaseUtils.UserRegistrationTable.ACLModes.ACLModeACL
        if (mode.equals("OPEN", ignoreCase = true))
            return RenleNixDataBaseUtils.UserRegistrationTable.ACLModes.ACLModeOpen
        if (mode.equals("CLOSED", ignoreCase = true))
            return RenleNixDataBaseUtils.UserRegistrationTable.ACLModes.ACLModeClosed
        return RenleNixDataBaseUtils.UserRegistrationTable.ACLModes.ACLModeUnset
    }

    fun getOwnCompanyId() : String? {
        val session : UserSession = UserSession.getInstance()
        // A null or empty cached id triggers the query; if the row is missing or its company id is
        // empty, the next call queries again.
        if (TextUtils.isEmpty(session.companyId)) {
            // We must query db to find out company id
            val selection = "_id = ?"
            val selectionArgs = arrayOf("1")

            val cursor: Cursor? = context.contentResolver.query(
                RenleNixDataBaseUtils.UserRegistrationTable.contentUri,
                null,
                selection,
                selectionArgs,
                null
            )
            if (cursor != null) {
                // The cursor is closed in finally even when mapping throws.
                try {
                    if (cursor.moveToFirst()) {
                        val data = ProfileMapper().fromCursor(cursor)
                        session.companyId = data.companyId
                    }
                } finally {
                    cursor.close()
                }
            }
        }
        return session.companyId
    }

}
