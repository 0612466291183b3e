package app.image.compress;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Gives a file back its own path after it was renamed so that another app could open it under its
 * real name. The other app reads the file through the renamed path first, so the way back waits
 * RESTORE_DELAY_MS after the task has run; if the renamed file is gone by then, nothing happens.
 */
public class FileRenameTask extends BackgroundTask<Void, Void, Void> {

    public static final long RESTORE_DELAY_MS = 60 * 1000;

    private final String renamedPath;
    private final String originalPath;

    public FileRenameTask(String renamedPath, String originalPath) {
        this.renamedPath = renamedPath;
        this.originalPath = originalPath;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    /**
     * The delay runs on the main looper rather than in doInBackground, so the tasks queued behind
     * this one do not wait for it.
     */
    @Override
    protected void onPostExecute(Void result) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BackgroundTask.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        File renamed = new File(renamedPath);
                        if (renamed.exists()) {
                            renamed.renameTo(new File(originalPath));
                        }
                    }
                });
            }
        }, RESTORE_DELAY_MS);
    }
}
