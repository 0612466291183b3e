package app.framework.base.util

import app.api.contract.DataModel

/**
 * Turns a list of model entities into the list of their maps, for the toMap of the entity that
 * holds the list. Entities are DataModels or plain classes with a toMap() method.
 */
object EntityMapper {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Throws(Exception::class)
    fun toMapList(list: List<*>?): List<Map<String, Any>> {
        if (list == null) return ArrayList()
        return list.map { item ->
            if (item is DataModel) item.toMap() as Map<String, Any>
            else item!!.javaClass.getMethod("toMap").invoke(item) as Map<String, Any>
        }
    }
}
