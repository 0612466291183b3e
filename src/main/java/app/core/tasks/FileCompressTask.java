package app.core.tasks;

import android.media.MediaMetadataRetriever;

import app.image.compress.CacheFileTask;

import com.renlenix.utils.AppConstants;

import java.io.File;

/**
 * Caches a media file under its content hash (CacheFileTask) and reads its duration in seconds.
 * When the copy is made, onProcessFile runs on the UI thread; deleteCopy removes the given file
 * afterwards.
 */
public abstract class FileCompressTask extends CacheFileTask {

    protected float duration;
    private final boolean deleteCopy;

    public FileCompressTask(String filePath, boolean deleteCopy) {
        super(filePath, AppConstants.readMaxFileSizeConfig());
        this.deleteCopy = deleteCopy;
    }

    @Override
    protected Void doInBackground(Void... params) {
        super.doInBackground(params);
        if (!isNotCached()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(getCachedPath());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) {
                    duration = Long.parseLong(ms) / 1000f;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (deleteCopy && !getFileSource().equals(getCachedPath())) {
            new File(getFileSource()).delete();
        }
        if (!isNotCached()) {
            onProcessFile();
        }
    }

    protected abstract void onProcessFile();
}
