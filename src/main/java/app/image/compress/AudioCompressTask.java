package app.image.compress;

import android.text.TextUtils;

import app.mime.MediaStorage;

import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.attachments.AttachmentManager;

import java.io.File;

/**
 * Brings an audio file into the app's audio folder under a content-hash name, ready to upload.
 * The sound itself is copied as is. Subclasses hook in through onProcessingStart and onSuccess,
 * which run on the main thread; isSuccess tells onSuccess whether a file is ready.
 */
public class AudioCompressTask extends BackgroundTask<Void, Long, Void> {

    private final String source;
    private final boolean deleteOriginal;
    private String sourcePath;
    private String destinationPath;
    private boolean success;

    public AudioCompressTask(String source, boolean deleteOriginal) {
        this.source = source;
        this.deleteOriginal = deleteOriginal;
    }

    @Override
    protected Void doInBackground(Void... params) {
        success = false;
        try {
            sourcePath = AttachmentManager.resolveLocalPath(source);
            if (TextUtils.isEmpty(sourcePath) || !FileUtils.fileExists(sourcePath)) {
                return null;
            }
            destinationPath = MediaStorage.newAudioFilePath();
            if (destinationPath == null) {
                return null;
            }
            FileUtils.copyFile(sourcePath, destinationPath);
            String hash = HashUtils.hashFileContent(destinationPath);
            if (hash == null) {
                return null;
            }
            String hashedName = FileUtils.appendExtension(MediaStorage.getHashedName(MediaStorage.getHashedPath(hash)),
                    FileUtils.getFileExtension(sourcePath));
            String renamed = FileUtils.renameFile(destinationPath, hashedName);
            if (renamed == null) {
                return null;
            }
            destinationPath = renamed;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        onProcessingStart();
    }

    @Override
    protected void onPostExecute(Void result) {
        if (deleteOriginal && success && sourcePath != null) {
            new File(sourcePath).delete();
        }
        if (!success && destinationPath != null) {
            new File(destinationPath).delete();
        }
        onSuccess();
    }

    protected void onProcessingStart() {
    }

    protected void onSuccess() {
    }

    public boolean isSuccess() {
        return success;
    }

    public String getDestinationPath() {
        return destinationPath;
    }
}
