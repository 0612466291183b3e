package app.image.compress;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.mime.MediaStorage;
import app.model.MediaMetadata;
import json.buffer.JsonBuffer;

import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Brings a video into the app's video folder under a content-hash name and saves a JPEG frame of
 * it as its thumbnail. The video is copied as is: compressVideoOrImage is kept for the callers,
 * no encoder is at hand. onCompressFailure runs on the main thread before the work starts and
 * onCompressSuccess after it ends; isThumbnailSaved tells whether a thumbnail came out.
 */
public class VideoCompressTask extends BackgroundTask<Void, Long, Void> {

    /** Receives the copy's progress in percent. */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    private String sourcePath;
    private boolean deleteOriginal;
    private boolean compressVideoOrImage;
    private ProgressListener progressListener;
    private String destinationPath;
    private String videoHash;
    private String fileHash;
    private String thumbnailPath;
    private String thumbnailHash;
    private String metadata;
    private boolean thumbnailSaved;

    public VideoCompressTask() {
    }

    public VideoCompressTask(String sourcePath, boolean deleteOriginal, boolean compressVideoOrImage) {
        this(sourcePath, deleteOriginal, compressVideoOrImage, null);
    }

    public VideoCompressTask(String sourcePath, boolean deleteOriginal, boolean compressVideoOrImage, ProgressListener progressListener) {
        this.sourcePath = sourcePath;
        this.deleteOriginal = deleteOriginal;
        this.compressVideoOrImage = compressVideoOrImage;
        this.progressListener = progressListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        thumbnailSaved = false;
        String localPath = FileUtils.getFilePathFromUriString(sourcePath);
        if (TextUtils.isEmpty(localPath) || !FileUtils.fileExists(localPath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            fileHash = HashUtils.hashFileContent(localPath);
            destinationPath = MediaStorage.newVideoPath();
            if (destinationPath == null) {
                return null;
            }
            FileUtils.copyFileWithProgress(localPath, destinationPath, percent -> {
                if (progressListener != null) {
                    progressListener.onProgress(percent);
                }
            });
            videoHash = HashUtils.hashFileContent(destinationPath);
            if (videoHash == null) {
                return null;
            }
            String renamed = FileUtils.renameFile(destinationPath, FileUtils.appendExtension(
                    MediaStorage.getHashedName(MediaStorage.getHashedPath(videoHash)), FileUtils.getFileExtension(localPath)));
            if (renamed != null) {
                destinationPath = renamed;
            }
            if (deleteOriginal && !localPath.equals(destinationPath)) {
                new File(localPath).delete();
            }

            MediaMetadata info = new MediaMetadata();
            info.setOrigName(FileUtils.getFileName(localPath));
            info.setFormat(FileUtils.getFileExtension(localPath));
            info.setSize(String.valueOf(FileUtils.getFileSize(destinationPath)));
            retriever.setDataSource(destinationPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                info.setPlaytime(String.valueOf(Long.parseLong(duration) / 1000.0));
            }
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                info.setResolution(width + "x" + height);
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                thumbnailPath = MediaStorage.getTmpChatThumbnailPathWithExt(destinationPath, "jpg");
                FileOutputStream out = new FileOutputStream(thumbnailPath);
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    out.close();
                    frame.recycle();
                }
                thumbnailHash = HashUtils.hashFileContent(thumbnailPath);
                thumbnailSaved = thumbnailHash != null;
                info.setChatThumbnailMd5(thumbnailHash);
            }
            metadata = info.serialize(new JsonBuffer());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        onCompressFailure();
    }

    @Override
    protected void onPostExecute(Void result) {
        onCompressSuccess();
    }

    /** Runs before the work starts. */
    protected void onCompressFailure() {
    }

    /** Runs after the work has ended, whether or not a thumbnail came out. */
    protected void onCompressSuccess() {
    }

    public boolean isThumbnailSaved() {
        return thumbnailSaved;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public String getVideoHash() {
        return videoHash;
    }

    public String getFileHash() {
        return fileHash;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailHash() {
        return thumbnailHash;
    }

    public String getMetadata() {
        return metadata;
    }

    /** The metadata, which names the thumbnail once one is saved. */
    public String getThumbnailMetadata() {
        return metadata;
    }

    private Bitmap thumbnail;

    /** The saved thumbnail, decoded on first use. */
    public Bitmap getThumbnail() {
        if (thumbnail == null && thumbnailSaved) {
            thumbnail = android.graphics.BitmapFactory.decodeFile(thumbnailPath);
        }
        return thumbnail;
    }
}
