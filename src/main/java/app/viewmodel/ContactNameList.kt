/*
 * Holds one serialized string per attachment, written by Attachment.write into a fresh JsonBuffer;
 * an attachment whose write throws is skipped after its stack trace prints. Most members just
 * forward to ArrayList, but elementAt removes the element it returns.
 */
package app.viewmodel

import app.model.Attachment
import json.buffer.JsonBuffer

class ContactNameList
internal constructor(arrayList: ArrayList<Attachment>) :
    ArrayList<String?>() {
    init {
        for (attachment in arrayList) {
            try {
                add(attachment.write(JsonBuffer()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun contains(element: String?): Boolean {
        return super.contains(element)
    }

    val baseSize: Int
        get() = super.size

    override fun indexOf(element: String?): Int {
        return super.indexOf(element)
    }

    fun baseIndexOf(element: String?): Int {
        return super.indexOf(element)
    }

    fun baseLastIndexOf(element: String?): Int {
        return super.lastIndexOf(element)
    }

    // Unlike List.elementAt, this removes the entry at i and shifts later ones down, so size drops
    // by one.
    fun elementAt(i: Int): String? {
        return removeAt(i)
    }

    override fun lastIndexOf(element: String?): Int {
        return baseLastIndexOf(element)
    }

    fun baseRemove(element: String?): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): String? {
        return super.removeAt(index)
    }

    override fun remove(element: String?): Boolean {
        return baseRemove(element)
    }

    override val size: Int
        get() = baseSize
}
