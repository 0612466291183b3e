/*
 * Runs doInBackground once on a new thread, optionally after a delay in milliseconds, which the
 * thread reads from fields when it runs. The thread field marks a running task; the worker clears
 * it itself when doInBackground returns or throws.
 */
package app.net.http;

public class AsyncTask2<Params> {
    protected WorkerThread thread;
    private Params[] params;
    private String name;
    private int timeout;

    public AsyncTask2(String name) {
        this.name = name;
    }

    /**
     * Returns true whenever no thread is held, including a task that finished normally or was
     * never started.
     */
    public synchronized boolean isCancelled() {
        if(thread != null) return thread.isInterrupted();
        return true;
    }

    public synchronized boolean isRunning() {
        return thread != null;
    }

    public synchronized void startDelayed(int delay, Params... params) {
        // Only a live thread blocks a restart; a finished thread still referenced is replaced.
        if(thread != null && thread.isAlive())
            throw new UnsupportedOperationException(name + " thread is already started");
        this.params = params;
        timeout = delay;
        thread = new WorkerThread();
        thread.start();
    }

    public synchronized void start2(Params... params) {
        startDelayed(0, params);
    }

    public void doInBackground(Params... params) {

    }

    public synchronized void cancel() {
        if(thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private class WorkerThread extends Thread {
        private Logger2 log = Logger2.getLogger(WorkerThread.class);

        @Override
        public void run() {
            if(timeout > 0) {
                try {
                    sleep(timeout);
                } catch(InterruptedException e) {
                    log.debug("Interrupted");
                    // Returning here skips both doInBackground and the finally block below.
                    return;
                }
            }
            try {
                doInBackground(params);
            } finally {
                synchronized(AsyncTask2.this) {
                    // The identity check stops an old thread that is finishing from clearing the
                    // reference to a newer thread started after cancel.
                    if(thread == this) thread = null;
                }
            }
        }
    }
}
