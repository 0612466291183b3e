package app.model.entities

import app.api.contract.DataModel
import app.api.contract.MessageBuffer
import org.json.JSONObject

/**
 * A DataModel whose fields are kept as the server sends them in DataModel's field map, so toMap
 * gives back the same map. The entities below differ only in what they hold.
 */
abstract class FieldMapModel : DataModel() {

    /**
     * Reads every field of the object the buffer holds, from its text form, into a new instance.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun <V> parse(buffer: MessageBuffer): V {
        val json = JSONObject(buffer.toString())
        val map = HashMap<String, Any>()
        for (key in json.keys()) map[key] = json.get(key)
        val model = javaClass.getDeclaredConstructor().newInstance()
        model.setFields(map)
        return model as V
    }

    @Throws(Exception::class)
    override fun serialize(buffer: MessageBuffer): String {
        for ((key, value) in fields) buffer.writeObject(key, value)
        return buffer.toString()
    }

    @Throws(Exception::class)
    override fun toMap(): Map<String, Any> {
        return HashMap(fields)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other.javaClass == javaClass && fields == (other as FieldMapModel).fields
    }

    override fun hashCode(): Int {
        return fields.hashCode()
    }

    override fun toString(): String {
        return "${javaClass.simpleName} : $fields\n"
    }
}
