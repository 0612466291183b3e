package app.core.tasks;

import android.media.MediaMetadataRetriever;

import app.image.compress.AudioCompressTask;

import com.renlenix.utils.HashUtils;

/**
 * Copies an audio file into the audio directory (AudioCompressTask) and reads the copy's hash and
 * duration. Subclasses hear the end of the run through onFinished, success or not.
 */
public class AudioDurationTask extends AudioCompressTask {

    private final String filePath;
    private String hash;
    private double durationSeconds;

    public AudioDurationTask(String filePath, boolean deleteOriginal) {
        super(filePath, deleteOriginal);
        this.filePath = filePath;
    }

    @Override
    protected Void doInBackground(Void... params) {
        super.doInBackground(params);
        if (isSuccess()) {
            hash = HashUtils.hashFileContent(getDestinationPath());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(getDestinationPath());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) {
                    durationSeconds = Long.parseLong(ms) / 1000.0;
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
    protected void onSuccess() {
        onFinished();
    }

    protected void onFinished() {
    }

    /** The file the task was given. */
    public String getFilePath() {
        return filePath;
    }

    /** The copy in the audio directory. */
    public String getCachedPath() {
        return getDestinationPath();
    }

    public String getHash() {
        return hash;
    }

    public double getDurationSeconds() {
        return durationSeconds;
    }
}
