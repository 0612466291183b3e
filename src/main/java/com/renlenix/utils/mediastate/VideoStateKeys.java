/*
 * String keys for a video item's download, on-disk, size, description and thumbnail state.
 */
package com.renlenix.utils.mediastate;

public class VideoStateKeys extends MediaStateBase {
    public final static String DOWNLOADING_VIDEO = "downloadingVideo";
    public final static String IN_FILE_SYSTEM = "inFileSystem";
    /**
     * Same string as AudioStateKeys.VIDEO_SIZE.
     */
    public final static String VIDEO_SIZE = "videoSize";
    public final static String VIDEO_DESCRIPTION = "videoDescription";
    public final static String RELOADING_THUMBNAIL = "reloadingThumbnail";
}
