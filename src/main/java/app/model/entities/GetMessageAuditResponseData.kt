/*
 * Carries a message profile plus three lists of audit items, for read, reception and send, and
 * converts them into a string-keyed map. The profile goes through its own toMap and each list
 * through DataModel.toMapList, so the nested shape comes from those calls. Any field left null is
 * omitted from the map instead of appearing with a null value. Equality and hashing cover all four
 * fields.
 */
package app.model.entities

import app.api.contract.DataModel
import java.util.Objects

@Suppress("unused")
class GetMessageAuditResponseData {
    private var message: MessageProfile? = null
    private var read: List<MessageAuditDataItem>? = null
    private var reception: List<MessageAuditDataItem>? = null
    private var send: List<MessageAuditDataItem>? = null

    constructor()

    constructor(
        message: MessageProfile?,
        read: List<MessageAuditDataItem>?,
        reception: List<MessageAuditDataItem>?,
        send: List<MessageAuditDataItem>?
    ) {
        this.message = message
        this.read = read
        this.reception = reception
        this.send = send
    }

    fun getMessage(): MessageProfile? {
        return message
    }

    fun getRead(): List<MessageAuditDataItem>? {
        return read
    }

    fun getReception(): List<MessageAuditDataItem>? {
        return reception
    }

    fun getSend(): List<MessageAuditDataItem>? {
        return send
    }

    fun setMessage(message: MessageProfile?) {
        this.message = message
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other is GetMessageAuditResponseData) {
            // Lists compare by List equality, so element order and each item's equals decide the
            // result; a null list equals only another null list.
            return message == other.message &&
                read == other.read &&
                reception == other.reception &&
                send == other.send
        } else {
            return false
        }
    }

    fun setRead(read: List<MessageAuditDataItem>?) {
        this.read = read
    }

    fun setReception(reception: List<MessageAuditDataItem>?) {
        this.reception = reception
    }

    fun setSend(send: List<MessageAuditDataItem>?) {
        this.send = send
    }

    override fun hashCode(): Int {
        return Objects.hash(message, read, reception, send)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // The profile is stored under "message_profile", while toString labels the same field
        // "Message".
        message?.let { map.put("message_profile", it.toMap()) }
        // An empty but non-null list is still converted and stored under its key, whereas a null
        // list leaves no key at all.
        read?.let { map.put("read", DataModel.toMapList(it)) }
        reception?.let { map.put("reception", DataModel.toMapList(it)) }
        send?.let { map.put("send", DataModel.toMapList(it)) }
        return map
    }

    override fun toString(): String {
        var text = ""
        text += "Message : $message"
        text += ", Read : $read"
        text += ", Reception : $reception"
        text += ", Send : $send"
        text += "\n"
        return text
    }
}
