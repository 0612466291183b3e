package app.core.tasks;

/**
 * A media file copied with its hash and duration read (AudioDurationTask); onProcessFile runs on the
 * UI thread when the copy is made, with duration in seconds.
 */
public abstract class FileCompressTask extends AudioDurationTask {

    protected float duration;

    public FileCompressTask(String filePath, boolean deleteCopy) {
        super(filePath, deleteCopy);
    }

    @Override
    protected void onFinished() {
        if (!isSuccess())
            return;
        duration = (float) getDurationSeconds();
        onProcessFile();
    }

    protected abstract void onProcessFile();
}
