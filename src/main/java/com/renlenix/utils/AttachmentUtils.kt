package com.renlenix.utils

import app.chat.model.Attachment2

/**
 * File name, remote URL and local copy of a drive item, for the download and open permission
 * listeners of the search screen (the same lookups as UtilSearchAnyThing).
 */
class AttachmentUtils {

    fun getFileName(item: Attachment2): String? = item.name

    fun resolveUrl(attachmentId: String?): String? = UtilSearchAnyThing.getFileUrl(attachmentId)

    fun getLocalPath(item: Attachment2): String? = UtilSearchAnyThing.getLocalPath(item)

    companion object {
        @JvmField
        val impl = AttachmentUtils()
    }
}
