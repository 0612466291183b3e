/*
 * String keys for an audio item's state, added to the state key and idle/loading codes inherited
 * from MediaStateBase.
 */
package com.renlenix.utils.mediastate;

public class AudioStateKeys extends MediaStateBase {
    public final static String DOWNLOADING_AUDIO = "downloadingAudio";
    /**
     * Same string as the IN_FILE_SYSTEM keys in the file and video classes.
     */
    public final static String IN_FILE_SYSTEM = "inFileSystem";
    public final static String VIDEO_SIZE = "videoSize";
    public final static String THUMBNAIL_IN_FILE_SYSTEM = "thumbnailInFileSystem";
    public final static String RELOADING_THUMBNAIL = "reloadingThumbnail";
    public final static String PLAYTIME = "playtime";
}
