/*
 * Spreads enqueued elements over a fixed number of BlockingWorker threads that all share one
 * queue. Each worker's process forwards the element to the pool's abstract process.
 */
package app.net.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class WorkerPool<E> {
    private int workerCount;
    private LinkedBlockingQueue<E> queue;
    private List<BlockingWorker<E>> workers;

    public WorkerPool(int maxConcurrentOperationCount) {
        workerCount = maxConcurrentOperationCount;
        queue = new LinkedBlockingQueue<E>();
        workers = new ArrayList<BlockingWorker<E>>();
        for(int index = 0; index < workerCount; index ++) {
            // Each worker is started in its instance initializer, so every thread is running
            // before the constructor returns.
            workers.add(new BlockingWorker<E>("OperationQueue", queue) {
                {
                    start();
                }

                @Override
                protected void process(E element) {
                    WorkerPool.this.process(element);
                }
            });
        }
    }

    public void enqueue(E element) {
        // add never blocks, because the queue is created with no capacity bound.
        this.queue.add(element);
    }

    protected abstract void process(E element);
}
