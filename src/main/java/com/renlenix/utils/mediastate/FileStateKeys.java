/*
 * String keys for a file's download, on-disk and size state, beside MediaStateBase's codes.
 */
package com.renlenix.utils.mediastate;

public class FileStateKeys extends MediaStateBase {
    public final static String DOWNLOADING_FILE = "downloadingFile";
    public final static String IN_FILE_SYSTEM = "inFileSystem";
    public final static String FILE_SIZE = "fileSize";
}
