package com.renlenix.utils;

import app.chat.model.Attachment2;

/**
 * File name, remote URL and local copy of a drive item, for the download and open permission
 * listeners of the search screen (the same lookups as UtilSearchAnyThing).
 */
public class AttachmentUtils {

    public static final AttachmentUtils impl = new AttachmentUtils();

    public String getFileName(Attachment2 item) {
        return item.getName();
    }

    public String resolveUrl(String attachmentId) {
        return UtilSearchAnyThing.getFileUrl(attachmentId);
    }

    public String getLocalPath(Attachment2 item) {
        return UtilSearchAnyThing.getLocalPath(item);
    }
}
