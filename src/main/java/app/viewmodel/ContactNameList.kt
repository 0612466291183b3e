package app.viewmodel

import app.model.Attachment
import json.buffer.JsonBuffer

class ContactNameList
internal constructor(arrayList: ArrayList<Attachment>) :
    ArrayList<String?>() {
    init {
        for (attachment in arrayList) {
            try {
                // Each entry is the result of writing the attachment into a fresh JsonBuffer.
                // Attachments that throw are logged and skipped, so the size can be smaller than
                // the input's.
                add(attachment.write(JsonBuffer()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun contains(obj: String?): Boolean {
        return super.contains(obj)
    }

    val baseSize: Int
        get() = super.size

    override fun indexOf(str: String?): Int {
        return super.indexOf(str)
    }

    fun baseIndexOf(str: String?): Int {
        return super.indexOf(str)
    }

    fun baseLastIndexOf(str: String?): Int {
        return super.lastIndexOf(str)
    }

    // Removes the entry, not just reads it, so the list shrinks by one.
    fun elementAt(i: Int): String? {
        return removeAt(i)
    }

    override fun lastIndexOf(str: String?): Int {
        return baseLastIndexOf(str)
    }

    fun baseRemove(str: String?): Boolean {
        return super.remove(str)
    }

    override fun removeAt(i: Int): String? {
        return super.removeAt(i)
    }

    override fun remove(obj: String?): Boolean {
        return baseRemove(obj)
    }

    override val size: Int
        get() = baseSize
}
