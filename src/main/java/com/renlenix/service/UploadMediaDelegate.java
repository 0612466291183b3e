package com.renlenix.service;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Pair;

import app.attachment2.IntCallback;
import app.messaging.MessagingApi;
import app.model.Attachment;

import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.attachments.AttachmentManager;

import java.io.File;
import java.io.IOException;

/**
 * The media work the attachment uploaders ask of the app: the mime type of a file, the resized
 * picture with its 1:1 (getSquareThumbnailFile) and 2:1 (getWideThumbnailFile) thumbnails, a video's frame,
 * and the duration (getMediaDuration, ms), bitrate (getMediaBitrate) and resolution (getVideoResolution) of a
 * video or voice note. RenlenixServiceImpl hands it to ApiFacade at start.
 */
public class UploadMediaDelegate implements MessagingApi.MediaDelegate {

    @Override
    public String getVideoResolution(String path) {
        String width = metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return width != null && height != null ? width + "x" + height : null;
    }

    @Override
    public String getMimeType(String path) {
        return AttachmentManager.getExtension(path);
    }

    @Override
    public File getWideThumbnailFile(File file, String name) {
        return save(BitmapUtils.loadCroppedWide(file.getPath()), name);
    }

    @Override
    public File getSquareThumbnailFile(File file, String name) {
        return save(BitmapUtils.loadCroppedSquare(file.getPath()), name);
    }

    /** Videos are brought into the app's folder when attached, so they are uploaded as they are. */
    @Override
    public String getDownloadPath(String md5, Attachment attachment, IntCallback callback) {
        return md5;
    }

    /** Saves a frame of the video at md5 as a JPEG at path; true when it was saved. */
    @Override
    public boolean saveVideoFrame(String md5, String path, Attachment attachment) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(md5);
            Bitmap frame = retriever.getFrameAtTime();
            return frame != null && save(frame, path).exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getMediaBitrate(String path) {
        String bitrate = metadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE);
        return bitrate != null ? Integer.parseInt(bitrate) : 0;
    }

    /** The picture to upload in place of the original: a copy, scaled down to 1280 when larger. */
    @Override
    public File getThumbnailFile(File file, String name) {
        Pair<Integer, Integer> size = BitmapUtils.getImageDimensions(file.getPath());
        if (Math.max(size.first, size.second) > 1280)
            return save(BitmapUtils.loadScaledTo1280(file.getPath()), name);
        try {
            FileUtils.copyFile(file.getPath(), name);
        } catch (IOException e) {
            e.printStackTrace();
            new File(name).delete();
            return null;
        }
        return new File(name);
    }

    @Override
    public String readMimeType(String path) throws IOException {
        return getMimeType(path);
    }

    @Override
    public int getMediaDuration(String path) {
        String duration = metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration != null ? Integer.parseInt(duration) : 0;
    }

    @Override
    public String getImageResolution(String path) {
        Pair<Integer, Integer> size = BitmapUtils.getImageDimensions(path);
        return size.first + "x" + size.second;
    }

    private static String metadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    /** Writes the bitmap at path, PNG for a .png name and JPEG otherwise. */
    private static File save(Bitmap bitmap, String path) {
        BitmapUtils.saveBitmapToFile(bitmap, path, "png".equalsIgnoreCase(FileUtils.getFileExtension(path)) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90);
        return new File(path);
    }
}
