/*
 * Models a like event with a key, type, time, the message it concerns and extra data, all
 * optional. toMap flattens it into a string-keyed map, nesting message and data as the maps their
 * own toMap calls return. equals, hashCode and toString cover all five fields.
 */
package app.model.entities

import java.util.Objects

class LikeEvent(
        var key: String? = null,
        var type: String? = null,
        var time: String? = null,
        var message: MessageProfile? = null,
        var data: LikeNFIData? = null) {


    fun toMap(): Map<String, Any> {
        val result = HashMap<String, Any>()
        key?.let { result.put(KEY_KEY, it) }
        type?.let { result.put(KEY_TYPE, it) }
        time?.let { result.put(KEY_TIME, it) }
        // The message is stored under the "entity" key rather than under a "message" key, so
        // readers of the map must look it up there.
        message?.let { result.put(KEY_ENTITY, it.toMap()) }
        data?.let { result.put(KEY_DATA, it.toMap()) }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other is LikeEvent) {
            // Equality rests on MessageProfile and LikeNFIData equals; hashCode below hashes the
            // same five fields, so events that compare equal also hash alike.
            return this.key == other.key &&
                    this.type == other.type &&
                    this.time == other.time &&
                    this.message == other.message &&
                    this.data == other.data
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(key, type, time, message, data)
    }

    override fun toString(): String {
        var result = "Key : " + key
        result += ", Type : " + type
        result += ", Time : " + time
        result += ", Message : " + message
        result += ", Data : " + data
        return result + "\n"
    }
    
    
    companion object {

        val KEY_KEY = "key"
        val KEY_DATA = "data"
        val KEY_TYPE = "type"
        val KEY_TIME = "time"

        val KEY_ENTITY = "entity"
        const val TYPE_NAME = "LikeNFI"
    }

}
