package app.image.compress;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The app's background task: an AsyncTask whose work runs on a pool thread and whose results
 * come back on the main thread. EXECUTOR and THREAD_POOL run tasks side by side.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor THREAD_POOL = AsyncTask.THREAD_POOL_EXECUTOR;
}
