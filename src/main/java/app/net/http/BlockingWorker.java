/*
 * Runs a thread that takes queued items one by one and passes each to the subclass's process, so
 * any thread may enqueue while processing stays sequential.
 */
package app.net.http;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class BlockingWorker<E> extends Thread {
	private Logger2 log = Logger2.getLogger(BlockingWorker.class);
	private LinkedBlockingQueue<E> queue;
	private String workerId;

	public BlockingWorker() {
		this("");
	}

	public BlockingWorker(String workerId) {
		this(workerId, new LinkedBlockingQueue<E>());
	}

	public BlockingWorker(String workerId, LinkedBlockingQueue<E> queue) {
		this.queue = queue;
		this.workerId = workerId;
	}

	public void enqueue(E task) {
		queue.add(task);
	}

	protected abstract void process(E task);

	@Override
	public void run() {
		while (true) {
			try {
				// take blocks on an empty queue; interrupting the thread ends run.
				E val = queue.take();
				process(val);
			} catch (InterruptedException e) {
				log.debug("Interrupted " + workerId);
				return;
			}
		}
	}

}
