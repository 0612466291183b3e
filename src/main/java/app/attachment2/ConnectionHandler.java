/*
 * Watches connection liveness with a keepalive loop on a background task. Every 30 seconds it
 * either sends a KeepAlive and sets awaitingReply, or, if the flag is still set from the previous
 * tick, drops the connection while the session reports ready. Response, failure and disconnect
 * events clear the flag. The loop does nothing until setStateMachine is called and stops acting
 * after detach.
 */
package app.attachment2;

import app.net.http.AsyncTask2;
import app.net.http.Logger2;
import app.protocol.message.KeepAlive;
import app.protocol.message.KeepAliveFailure;
import app.protocol.message.KeepAliveResponse;
import app.session.Events;
import app.session.Session;
import com.google.common.eventbus.Subscribe;

public class ConnectionHandler extends AsyncTask2<Void> {

	private Logger2 logger = Logger2.getLogger(ConnectionHandler.class);
	public static final int KEEPALIVE_INTERVAL_SECONDS = 30;
	private ConnectionManager connectionManager;
	private Session stateMachine;
	/**
	 * Volatile because the event handlers and the background loop write and read it from different
	 * threads.
	 */
	private volatile boolean awaitingReply;

	public ConnectionHandler(ConnectionManager connectionManager) {
		super("KeepaliveManager");
		this.connectionManager = connectionManager;
	}

	public void detach() {
		connectionManager = null;
		stateMachine = null;
	}

	@Subscribe
	public void onConnectionEvent(Events.Disconnected connectionEvent) {
		logger.debug("");
		awaitingReply = false;
	}

	@Subscribe
	public void onRequestEvent(KeepAliveFailure requestEvent) {
		logger.debug("");
		// A failed keepalive drops the connection only while the session reports ready.
		if (connectionManager != null && stateMachine != null && stateMachine.isReady()) {
			connectionManager.disconnect();
		}
		awaitingReply = false;
	}

	@Subscribe
	public void onResponseEvent(KeepAliveResponse responseEvent) {
		logger.debug("");
		awaitingReply = false;
	}

	@Override
	public void doInBackground(Void... params) {
		logger.debug("");
		try {
			// Runs until the sleeping thread is interrupted.
			while (true) {
				Thread.sleep(KEEPALIVE_INTERVAL_SECONDS * 1000);
				if (connectionManager != null && stateMachine != null) {
					// no reply since the last keepalive: drop the connection
					if (awaitingReply) {
						awaitingReply = false;
						if (stateMachine.isReady()) {
							connectionManager.disconnect();
						}
					} else {
						awaitingReply = true;
						connectionManager.send(new KeepAlive());
					}
				}
			}
		} catch (InterruptedException e) {
			logger.debug("interrupted");
		}
	}

	public void start(Void... params) {
		start2(params);
	}

	public void setStateMachine(Session stateMachine) {
		this.stateMachine = stateMachine;
	}
}
