/*
 * Holds one deleted-message entry event as mutable nullable fields, set through the full
 * constructor or one by one after the empty one. Equality and hashing cover the same six fields,
 * so a changed instance stops matching its old hash. toMap flattens the record, with nested parts,
 * into a string-keyed map.
 */
package app.model.entities

import app.chat.model.UserProfile
import java.util.Objects

class MessageDeletedEntryChatMetadata {

    companion object {
        /**
         * Nothing in this class copies this value into type; callers must set it themselves.
         */
        const val MESSAGE_DELETED_ENTRY_CHAT_METADATA_TYPE_ID: String = "MESSAGE_DELETED_ENTRY"
    }

    var identifier: String? = null
    var type: String? = null
    var timestamp: String? = null
    var user: UserProfile? = null
    var message: MessageProfile? = null
    var context: MessageDeletedChatMetadataContext? = null

    constructor()

    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        user: UserProfile?,
        message: MessageProfile?,
        context: MessageDeletedChatMetadataContext?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.user = user
        this.message = message
        this.context = context
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageDeletedEntryChatMetadata) return false

        return identifier == other.identifier
                && type == other.type
                && timestamp == other.timestamp
                && user == other.user
                && message == other.message
                && context == other.context
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, user, message, context)
    }

    /**
     * Null fields are skipped rather than stored, so an instance with only identifier "a1" yields
     * {"id"="a1"}; user and message go in as their own maps under "active_subject" and
     * "pasive_subject".
     */
    fun toMap(): Map<String, Any> {
        val result = HashMap<String, Any>()

        identifier?.let { result["id"] = it }
        type?.let { result["type"] = it }
        timestamp?.let { result["timestamp"] = it }
        user?.let { result["active_subject"] = it.toMap() }
        message?.let { result["pasive_subject"] = it.toMap() }
        context?.let {
            result["context"] = it.toMap()
        }

        return result
    }

    /**
     * The trailing newline puts each record on its own line when several are joined.
     */
    override fun toString(): String {
        return "Identifier : $identifier, Type : $type, Timestamp : $timestamp, User : $user, Message : $message, Context : $context\n"
    }
}
