/*
 * Builds the call-log entries and reads cached phone-log metadata. getCallsLog loads every Call2
 * from the callsDao of AppSessionManager's database. mapperToEntity then turns each call into a
 * CallsInfo as seen from the current session's sbCode. Separately, getCachedPhoneLogLastCheck
 * reads a generic cache row (type 2, identifier "PHONE_LOG_ID") through the content provider. It
 * parses that row's stored JSON into a PhoneLog and returns its last-check value.
 */
package com.renlenix.database.repositories

import android.content.Context
import com.renlenix.base.AppSessionManager
import com.renlenix.database.UserSession
import com.renlenix.database.RenleNixContract
import json.buffer.JsonBuffer
import app.chat.model.PhoneLog
import app.chat.model.Call2
import com.renlenix.model.finallyEntities.CallType
import com.renlenix.model.finallyEntities.CallsInfo

class CallsRepository(
    val context: Context
) {

    /**
     * These are compared with Call2.status by exact, case-sensitive match, and "IN PROGRESS"
     * contains a space.
     */
    companion object {
        const val searching = "SEARCHING"
        const val ringing = "RINGING"
        const val missed = "MISSED"
        const val aborted = "ABORTED"
        const val inProgress = "IN PROGRESS"
        const val ended = "ENDED"
        const val rejected = "REJECTED"
    }
    /**
     * Holds one row read from the generic cache table.
     */
    class GenericCacheDataItem(
        var type: Int,
        var identifier: String,
        var data: String,
        var timestamp: Long
    ) {
    }

    /**
     * Returns null when the row is missing or its data fails to parse. Parse errors are printed,
     * not thrown.
     */
    private fun getCachedPhoneLog(): PhoneLog? {
        val genericCacheDataItem = getGenericCacheDataItem(2, "PHONE_LOG_ID")
        return if (genericCacheDataItem == null) null else try {
            val jbuf = JsonBuffer(genericCacheDataItem.data)
            PhoneLog(jbuf)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Only the first matching row is read, with columns looked up by name. If no row matches, or
     * its data column is null, the method returns null.
     */
    private fun getGenericCacheDataItem(type: Int, identifier: String): GenericCacheDataItem? {
        var data: String? = null
        var timestamp: Long = 0
        var genericCacheDataItem: GenericCacheDataItem? = null

        val cursor = context.contentResolver.query(
            RenleNixContract.GenericCache.contentUri,
            RenleNixContract.GenericCache.projection,
            "tbGenericCacheType = ? AND tbGenericCacheIdentifier = ?",
            arrayOf(type.toString(), identifier),
            null
        )

        if (cursor != null) {
            if (cursor!!.moveToFirst()) {
                data =
                    cursor!!.getString(cursor!!.getColumnIndex("tbGenericCacheData"))
                timestamp =
                    cursor!!.getLong(cursor!!.getColumnIndex("tbGenericCacheTimestamp"))
            }
            if (!cursor!!.isClosed) cursor!!.close()
        }
        if (data != null) genericCacheDataItem =
            GenericCacheDataItem(type, identifier, data!!, timestamp)
        return genericCacheDataItem
    }

    fun getCachedPhoneLogLastCheck(): String? {
        val cachedPhoneLog = getCachedPhoneLog()
        return cachedPhoneLog?.getLastCheck()
    }

    /**
     * For each call, the other party and the direction are worked out against the owner's code.
     * The code is read from a fresh UserSession on every iteration.
     */
    private fun mapperToEntity(listCalls: List<Call2>): List<CallsInfo> {
        val _listCalls = ArrayList<CallsInfo>()

        for (call in listCalls) {

            val caller = call.caller
            val receiver = call.receiver
            val status = call.status

            val userMe = UserSession(null)
            val ownerId = userMe.sbCode
            val callTime = call.timestamp

            val isOwnCall = (caller.sbcode == ownerId) || (receiver.sbcode == ownerId)

            var sbCodeCalledTo: String? = ""
            var name: String? = ""
            var lastName: String? = ""
            var profilePicId: String? = ""
            var callType: CallType?

            if ((caller.sbcode != ownerId) || (receiver.sbcode == ownerId)) {
                name = caller.name
                lastName = caller.lastName
                profilePicId = caller.profilePicId
                sbCodeCalledTo = caller.sbcode

                callType = when (status) {
                    searching -> {
                        CallType.OutgoingCall
                    }
                    inProgress -> {
                        CallType.IncomingCall
                    }
                    ended -> {
                        CallType.IncomingCall
                    }
                    missed -> {
                        CallType.MissedCall
                    }
                    aborted -> {
                        CallType.MissedCall
                    }
                    rejected -> {
                        CallType.IncomingCall
                    }
                    ringing -> {
                        CallType.IncomingCall
                    }
                    else -> {
                        CallType.IncomingCall
                    }
                }

            } else {

                // Here the owner placed the call, so the receiver is shown and the call is always
                // outgoing, whatever its status.
                name = receiver.name
                lastName = receiver.lastName
                profilePicId = receiver.profilePicId
                sbCodeCalledTo = receiver.sbcode
                callType = CallType.OutgoingCall
            }

            // A call is dropped from the result when its party code, name, last name, picture id
            // or timestamp is null.
            if (sbCodeCalledTo != null && name != null && lastName != null && profilePicId != null && callType != null && callTime != null)
                _listCalls.add(
                    CallsInfo(
                        sbCodeCalledTo,
                        callType,
                        name,
                        lastName,
                        "",
                        profilePicId,
                        callTime
                    )
                )
        }

        return _listCalls
    }

    /**
     * All stored calls are returned with no filtering, in the order the DAO gives them.
     */
    fun getCallsLog(): List<CallsInfo> {
        var calls : List<Call2> = AppSessionManager.getInstance().database.callsDao().getAll()

        val _listCalls = mapperToEntity(calls)

        return _listCalls

    }

}
