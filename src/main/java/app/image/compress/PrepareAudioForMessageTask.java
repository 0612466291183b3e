package app.image.compress;

import android.media.MediaMetadataRetriever;

import com.renlenix.utils.HashUtils;

/**
 * Prepares an audio file for a chat message: the file is brought into the audio folder under a
 * content-hash name (see AudioCompressTask), then its hash and duration in seconds are read.
 * The sound is copied as is, whether or not isCompressed says it already is compressed.
 * Subclasses hook in through preExecuteCallback and postExecuteCallback.
 */
public class PrepareAudioForMessageTask extends AudioCompressTask {

    private String hash;
    private float duration;

    public PrepareAudioForMessageTask(String fileName, boolean isCompressed) {
        super(fileName, false);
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
    protected void onProcessingStart() {
        preExecuteCallback();
    }

    @Override
    protected void onSuccess() {
        postExecuteCallback();
    }

    protected void preExecuteCallback() {
    }

    protected void postExecuteCallback() {
    }

    public boolean isSuccessful() {
        return isSuccess() && hash != null;
    }

    public String getHash() {
        return hash;
    }

    public float getDuration() {
        return duration;
    }

    public String getAudioPath() {
        return getDestinationPath();
    }

    /** The prepared copy, the same file as getAudioPath. */
    public String getCachedPath() {
        return getDestinationPath();
    }
}
