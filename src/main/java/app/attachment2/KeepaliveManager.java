/*
 * Sends a KeepAliveRequest through the ConnectionManager every 30 seconds on a background task
 * until its thread is interrupted; unlike ConnectionHandler, it does not watch for replies.
 */
package app.attachment2;

import app.net.command.KeepAliveRequest;
import app.net.http.AsyncTask2;
import app.net.http.Logger2;

public class KeepaliveManager extends AsyncTask2<Void> {

	private Logger2 logger = Logger2.getLogger(KeepaliveManager.class);
	public static final int KEEPALIVE_INTERVAL_SECONDS = 30;
	private ConnectionManager connectionManager;

	public KeepaliveManager(ConnectionManager connectionManager) {
		super("KeepaliveManager");
		this.connectionManager = connectionManager;
	}

	public void start(Void... params) {
		start2(params);
	}

	public void stop() {
		cancel();
	}

	@Override
	public void doInBackground(Void... params) {
		logger.debug("");
		try {
			while (true) {
				Thread.sleep(KEEPALIVE_INTERVAL_SECONDS * 1000);
				// connectionManager is set only in the constructor and must be non-null there.
				connectionManager.send(new KeepAliveRequest());
			}
		} catch (InterruptedException e) {
			logger.debug("interrupted");
		}
	}
}
