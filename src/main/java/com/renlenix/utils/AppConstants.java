package com.renlenix.utils;

import app.chat.model.AccountSettings;

import com.renlenix.database.AppPreferences;

/**
 * Upload limits: the largest file the app sends (the company policy's max_upload_mb, in bytes)
 * and the size of each chunk an upload is sent in.
 */
public class AppConstants {

    public static long sChunkSize = 1024 * 1024;

    /** The limit when the company policy names none. */
    private static final long DEFAULT_MAX_UPLOAD_MB = 100;

    public static long readMaxFileSizeConfig() {
        long megabytes = DEFAULT_MAX_UPLOAD_MB;
        AccountSettings policy = AppPreferences.getCompanyPolicy();
        if (policy != null && policy.getMaxUploadMb() != null) {
            try {
                megabytes = Long.parseLong(policy.getMaxUploadMb().trim());
            } catch (NumberFormatException e) {
                // Not a number: the default stays.
            }
        }
        return megabytes * 1048576L;
    }

    /**
     * The icon of a file format: the drawable ic_icon_extension_file_<extension>, or the generic
     * file icon for a format without its own.
     */
    public static int getFileIconForExtension(String extension) {
        if (extension != null) {
            try {
                return com.renlenix.spotbroslib.R.drawable.class.getField("ic_icon_extension_file_"
                        + extension.toLowerCase(java.util.Locale.ROOT)).getInt(null);
            } catch (Exception e) {
                // No icon of its own: the generic one.
            }
        }
        return com.renlenix.spotbroslib.R.drawable.ic_icon_extension_file_file;
    }
}
