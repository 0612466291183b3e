/*
 * Holds a response's sbcode string together with nullable lists of MessageProfile and DataModel
 * entries, and gives them value semantics and a map form. Equality and hashing use all three
 * fields, so two instances match only when every field matches, where two nulls count as a match.
 */
package app.model.entities

import app.api.contract.DataModel
import java.util.Objects

class ReadMessagesResponseData {
    var sbcode: String? = null
    var messages: List<MessageProfile>? = null
    var metadatas: List<DataModel>? = null

    constructor() {}
    constructor(
        sbcode: String?,
        messages: List<MessageProfile>?,
        metadatas: List<DataModel>?
    ) {
        this.sbcode = sbcode
        this.messages = messages
        this.metadatas = metadatas
    }

    /**
     * Lists compare element by element in order, so the same messages in a different order make
     * the objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ReadMessagesResponseData) {
            return sbcode == other.sbcode &&
                    messages == other.messages &&
                    metadatas == other.metadatas
        }
        return false
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // Null fields are skipped, so the map never holds a null value. Both lists go through
        // DataModel.toMapList before they are stored.
        if (sbcode != null) {
            map["sbcode"] = sbcode!!
        }
        if (messages != null) {
            val array = DataModel.toMapList(messages!!)
            map["messages"] = array
        }
        if (metadatas != null) {
            val array = DataModel.toMapList(metadatas!!)
            map["metadatas"] = array
        }
        return map
    }

    override fun hashCode(): Int {
        // Objects.hash accepts nulls, so instances with unset fields still hash, and it stays
        // consistent with equals because it uses the same three fields.
        return Objects.hash(sbcode, messages, metadatas)
    }

    override fun toString(): String {
        // The text ends with a newline, and unset fields print as null.
        return "Sbcode : " + sbcode + ", Messages : " + messages + ", Metadatas : " + metadatas + "\n"
    }
}
