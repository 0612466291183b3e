/*
 * Copies a local attachment into a temporary file in the background when it is no larger than a
 * byte limit, recording its name, extension, size and a content hash. doInBackground fills the
 * fields that the getters read afterwards, and onPostExecute removes leftovers: a source that sat
 * in the temp directory, and the copy when caching did not complete. onPreExecute resets the
 * cached flag and hash so each run starts without a result.
 */
package app.image.compress;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.mime.MediaStorage;
import app.mime.MimeTypes;
import json.buffer.JsonBuffer;
import app.model.AttachmentFile;

import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.attachments.AttachmentManager;

import java.io.File;
import java.io.IOException;

public class CacheFileTask extends BackgroundTask<Void, Long, Void> {


    /**
     * Largest source size in bytes that is copied; a file of exactly this length is still cached.
     */
    private long maxLength;
    /**
     * Set only after both copy and hashing succeed; while false, onPostExecute deletes whatever
     * cachedPath names.
     */
    private boolean cached;
    private AttachmentFile metadata;
    private String cachedPath;
    private String fileSource;
    private String localPath;
    private String hash;

    @Override
    protected Void doInBackground(Void... params) {
        localPath = AttachmentManager.resolveLocalPath(fileSource);
        // A null or empty resolved path ends the run with no metadata, so getMetadata and
        // getMetadataJson return null.
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        if (FileUtils.fileExists(localPath)) {
            metadata = new AttachmentFile();
            metadata.setOrigName(FileUtils.getFileName(localPath));
            metadata.setFormat(FileUtils.getFileExtension(localPath));
            metadata.setSize(String.valueOf(FileUtils.getFileSize(localPath)));
            if (new File(localPath).length() <= maxLength) {
                try {
                    // cachedPath is assigned before the copy so that a copy that throws still
                    // leaves a path for onPostExecute to delete.
                    cachedPath = MediaStorage.newExternalTmpPath();
                    FileUtils.copyFile(localPath, cachedPath);
                    // The hash is taken from the source, not the copy; a null hash leaves cached
                    // false and the copy is deleted later.
                    hash = HashUtils.hashFileContent(localPath);
                    if (hash != null) {
                        String renamedPath = FileUtils.renameFile(cachedPath, metadata.getOrigName());
                        // If the rename fails, the copy keeps its temporary name but still counts
                        // as cached.
                        if (renamedPath != null) {
                            cachedPath = renamedPath;
                        }
                        cached = true;
                    }
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public boolean isNotCached() {
        return !cached;
    }

    /**
     * Tries the cached copy's name, then the source string, then the extension for the MIME type
     * reported for the source as a content Uri; returns null if all three fail.
     */
    public String getExtension() {
        String ext = FileUtils.getFileExtension(cachedPath);
        if (ext == null) {
            ext = FileUtils.getFileExtension(fileSource);
        }
        if (ext == null) {
            String mime = MimeTypes.getMimeTypeFromContentUri(Uri.parse(fileSource));
            if (mime != null) {
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            }
        }
        return ext;
    }

    public AttachmentFile getMetadata() {
        return metadata;
    }

    public String getMetadataJson() {
        try {
            return metadata != null ? metadata.serialize(new JsonBuffer()) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getFileSource() {
        return fileSource;
    }

    public String getCachedPath() {
        return cachedPath;
    }

    public String getHash() {
        return hash;
    }

    public CacheFileTask(
            String fileSource,
            long maxLength
    ) {
        this.fileSource = fileSource;
        this.maxLength = maxLength;
    }

    @Override
    protected void onPreExecute() {
        cached = false;
        hash = null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (!TextUtils.isEmpty(localPath)) {
            File localFile = new File(localPath);
            // A source inside the temp directory is removed unless it is the very file reported as
            // the cached copy.
            if (localFile.getParent().equals(MediaStorage.getTmpDir()) && !localPath.equals(cachedPath)) {
                localFile.delete();
            }
        }
        if (!cached && !TextUtils.isEmpty(cachedPath)) {
            new File(cachedPath).delete();
        }
    }

}
