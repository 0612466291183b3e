package com.app.model.entityModel

import app.api.contract.MessageBuffer

/**
 * The part every newsfeed item has: its key, its time (epoch milliseconds as text) and its type,
 * which picks the item's class (NewsfeedParser). The JSON keys are the field names.
 */
open class NFItemSt(
    var key: String? = null,
    var timestamp: String? = null,
    var type: Int = 0
) {
    @Throws(Exception::class)
    open fun writeFields(buffer: MessageBuffer) {
        buffer.writeString("key", key)
        buffer.writeString("timestamp", timestamp)
        buffer.writeInt("type", type)
    }

    /** Writes the item into the buffer and gives its JSON text. */
    @Throws(Exception::class)
    fun serialize(buffer: MessageBuffer): String {
        writeFields(buffer)
        return buffer.toString()
    }
}
