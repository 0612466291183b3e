/*
 * Batches per-message read and delete actions, sends them to the server in groups, and then tracks
 * them until the server confirms them. queueActionAt drops duplicates of pending or
 * already-confirmed actions and adds the rest to the pending set. It then either flushes at once
 * when 100 are waiting or arms a 2-second timer. flushPending moves the batch into the unconfirmed
 * set and hands parallel lists to ApiFacade. Acknowledgement events from the bus cache confirmed
 * actions and remove them from the unconfirmed set. After a login, still-unconfirmed actions are
 * queued again, while failures other than connection problems drop them.
 */
package app.attachment2;

import app.api.facade.ApiFacade;
import app.api.facade.ApiModelConverter;
import app.net.command.MarkMessageAsFailure;
import app.net.command.MarkMessageAsReadResponse;
import app.net.http.Logger2;
import app.net.http.LruCache;
import app.protocol.message.MarkMessageAsError;
import app.protocol.message.MarkMessageAsOkResponse;
import app.session.Events;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ActionBatcher {

	/**
	 * Global switch read by isEnabled; while it is false, queueActionAt ignores every action.
	 */
	private static boolean enabled = true;
	protected Logger2 logger = Logger2.getLogger(ActionBatcher.class);

	private static final int MAX_PENDING_ACTIONS = 100;
	private static final int FLUSH_DELAY_MS = 2000;
	public final static int ACTION_NONE = 0;
	public final static int ACTION_READ = 1;
	public final static int ACTION_DELETE = 2;
	private static final int CACHE_CAPACITY = 1024 * 10;

	/**
	 * Acknowledged actions keyed by message id, at most 10240 entries, used to skip re-sending an
	 * action the server already confirmed.
	 */
	private LruCache<String, PendingAction> actionCache;
	/**
	 * Actions queued but not yet sent; equality ignores the timestamp, so the same message id and
	 * action is held only once.
	 */
	private Set<PendingAction> pendingActions;
	/**
	 * Actions sent but not yet acknowledged, kept so onConnected can queue them again.
	 */
	private Set<PendingAction> unconfirmedActions;
	/**
	 * Non-null only while a delayed flush is scheduled, which keeps one timer per batch.
	 */
	private Timer flushTimer;

	private EventBus eventBus;

	public ActionBatcher(EventBus eventBus) {
		super();
		this.actionCache = new LruCache<String, ActionBatcher.PendingAction>(CACHE_CAPACITY);
		this.pendingActions = new HashSet<PendingAction>();
		this.unconfirmedActions = new HashSet<PendingAction>();
		this.flushTimer = null;
		this.eventBus = eventBus;
		// Registers the @Subscribe handlers below, so acknowledgements and failures reach this
		// instance as soon as it is built.
		eventBus.register(this);
	}

	/**
	 * Cancels a scheduled flush without sending it and detaches from the bus; queued actions stay
	 * in memory.
	 */
	public void unregister() {
		cancelFlushTimer();
		eventBus.unregister(this);
		eventBus = null;
	}

	public synchronized void queueAction(String id, int action) {
		queueActionAt(id, action, System.currentTimeMillis());
	}

	/**
	 * The time is kept as the action's timestamp and later sent along with its age; onConnected
	 * passes the original time so resent actions keep it.
	 */
	public synchronized void queueActionAt(String id, int action, long time) {

		if (!ActionBatcher.isEnabled()) {
			return;
		}

		logger.debug("messageId: " + id + ", action: " + action);
		// Null or empty ids and ACTION_NONE are dropped.
		if ((id == null) || id.isEmpty() || action == ACTION_NONE) {
			return;
		}
		PendingAction pendingAction = new PendingAction(id, action, time);
		// Example: calling queueRead("42") twice within the two-second window keeps only the first
		// call.
		if (pendingActions.contains(pendingAction)) {
			logger.debug("Dont post: already pending " + pendingAction);
			return;
		}
		// Only an equal cached action blocks queuing: if message "42" is cached as READ, a new
		// DELETE for it is still queued.
		PendingAction cached = actionCache.get(id);
		if (cached != null && cached.equals(pendingAction)) {
			logger.debug("Dont post: already cached " + pendingAction);
			return;
		}

		logger.debug("Add to pending: " + pendingAction);
		pendingActions.add(pendingAction);
		// Reaching exactly 100 sends the batch immediately, and the timer is cancelled so the next
		// action starts a fresh two-second window.
		if (pendingActions.size() == MAX_PENDING_ACTIONS) {
			flushPending();
			cancelFlushTimer();
		} else if (flushTimer == null) {
			flushTimer = new Timer();
			flushTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cleared before flushing so that an action queued from here on arms a new
					// timer.
					flushTimer = null;
					flushPending();
				}
			}, FLUSH_DELAY_MS);
		}
	}

	public void queueDelete(String id) {
		queueAction(id, ACTION_DELETE);
	}

	public void queueRead(String id) {
		queueAction(id, ACTION_READ);
	}

	/**
	 * On each login, every unconfirmed action is queued again with its first timestamp. A copy is
	 * iterated because queueActionAt can flush and add to unconfirmedActions during the loop. The
	 * action stays unconfirmed until it is acknowledged or cleared.
	 */
	@Subscribe
	public synchronized void onConnected(Events.LoggedIn data) {
		if (unconfirmedActions.size() > 0) {
			logger.debug("Actions to retry on connection: " + unconfirmedActions.size());
			for (PendingAction pendingAction : new ArrayList<PendingAction>(unconfirmedActions)) {
				queueActionAt(pendingAction.getMessageId(), pendingAction.getAction(), pendingAction.getTimestamp());
			}
		}
	}

	/**
	 * Always reported as UNKNOWN_ERROR, so this event always clears the unconfirmed actions.
	 */
	@Subscribe
	public void onStateFailure(MarkMessageAsError eventError) {
		int code = ErrorCodes.UNKNOWN_ERROR;
		String message = eventError.getData().getMessage();
		handleFailure(code, message);
	}

	@Subscribe
	public void onFailEvent(MarkMessageAsFailure failEvent) {
		int code = failEvent.getErrno();
		String message = failEvent.getDescription();
		handleFailure(code, message);
	}

	/**
	 * The acknowledgement carries parallel lists of ids and action names.
	 */
	@Subscribe
	public void onSyncEvent(MarkMessageAsOkResponse eventSync) {
		enqueueWithIds(eventSync.getData().getMessageIds(), eventSync.getData().getActions());
	}

	/**
	 * The acknowledgement carries ids whose action is embedded as "id_action" text, parsed by
	 * PendingAction(String).
	 */
	@Subscribe
	public void onAuditEvent(MarkMessageAsReadResponse auditEvent) {
		enqueueComposed(auditEvent.getMarkedMessageIds());
	}

	@Subscribe
	public void onErrorEvent(app.protocol.message.MarkMessageAsFailure errorEvent) {
		handleFailure(errorEvent.getErrno(), errorEvent.getDescription());
	}

	private void cancelFlushTimer() {
		if (flushTimer != null) {
			flushTimer.cancel();
			flushTimer = null;
		}
	}

	/**
	 * The four lists are index-aligned, so entry i of each describes the same action. Age is the
	 * time in ms from queuing to this flush; for example, an action queued at 1000 and flushed at
	 * 3000 gives "2000".
	 */
	private synchronized void flushPending() {
		if (pendingActions.size() == 0) {
			return;
		}
		logger.debug("Flushing " + pendingActions.size() + " actions...");
		ArrayList<String> messageIds = new ArrayList<String>(pendingActions.size());
		ArrayList<String> actionNames = new ArrayList<String>(pendingActions.size());
		ArrayList<String> ages = new ArrayList<String>(pendingActions.size());
		ArrayList<String> timestamps = new ArrayList<String>(pendingActions.size());

		for (PendingAction pendingAction: pendingActions) {
			messageIds.add(pendingAction.getMessageId());
			actionNames.add(pendingAction.getActionName());
			timestamps.add(String.valueOf(pendingAction.getTimestamp()));
			ages.add(String.valueOf(System.currentTimeMillis() - pendingAction.getTimestamp()));
		}
		// The actions move into unconfirmedActions before the call so an acknowledgement can find
		// them. Clearing pendingActions lets new actions start the next batch.
		unconfirmedActions.addAll(pendingActions);
		pendingActions.clear();
		long msgId = ApiFacade.getInstance().updateMessageActions(
				messageIds,
				actionNames,
				timestamps,
				ages);
		// A -1 result is only logged; the actions stay unconfirmed and are queued again at the
		// next login unless a non-connection failure clears them.
		if (msgId == -1L) {
			logger.debug("Flush failed");
		} else {
			logger.debug("Flushed " + messageIds.size() + " actions");
		}
	}

	private synchronized void enqueueComposed(List<String> messageIds) {
		if (messageIds == null) {
			return;
		}
		List<PendingAction> acknowledgedIds = new ArrayList<ActionBatcher.PendingAction>();
		for (String id : messageIds) {
			acknowledgedIds.add(new PendingAction(id));
		}
		processAcknowledged(acknowledgedIds);
	}

	private synchronized void enqueueWithIds(List<String> lastIds, List<String> actions) {

		// Lists of unequal length are ignored entirely, since ids and actions are matched by
		// index.
		if (lastIds == null || actions == null || lastIds.size() != actions.size()) {
			return;
		}

		List<PendingAction> acknowledgedIds = new ArrayList<ActionBatcher.PendingAction>();

		for (int i = 0; i < lastIds.size(); i++) {
			acknowledgedIds.add(new PendingAction(lastIds.get(i), ApiModelConverter.parseReceiptType(actions.get(i))));
		}
		processAcknowledged(acknowledgedIds);
	}

	/**
	 * Connection and not-logged-in failures keep the unconfirmed actions for the retry in
	 * onConnected; any other code discards all of them, with no resend.
	 */
	private synchronized void handleFailure(int code, String message) {
		if ((code == ErrorCodes.CONNECTION_ISSUE) || (code == ErrorCodes.NOT_LOGGED_IN)) {
			logger.debug("Failed to mark messages due to connection issue: " + code + " (" + message + ")");
		} else {
			unconfirmedActions.clear();
		}
	}

	/**
	 * Both steps compare only the message id and action, so acknowledgements built without a
	 * timestamp still match the actions that were sent.
	 */
	private synchronized void processAcknowledged(List<PendingAction> acknowledgedIds) {
		cacheActions(acknowledgedIds);
		removeFromInProgress(acknowledgedIds);
	}

	private synchronized void removeFromInProgress(List<PendingAction> ids) {
		if (ids == null) {
			return;
		}
		int removed = 0;
		for (PendingAction id : ids) {
			if (unconfirmedActions.remove(id)) {
				removed++;
			}
		}
		logger.debug("Removed " + removed + " items, " + unconfirmedActions.size() + " still in progress.");
	}

	private synchronized void cacheActions(List<PendingAction> ids) {
		if (ids == null) {
			return;
		}
		for (PendingAction pendingAction : ids) {
			PendingAction cached = actionCache.get(pendingAction.getMessageId());
			// cache unseen messages, and replace a cached READ by a DELETE
			boolean keep = ((cached == null) ||
					(cached.getAction() == ACTION_READ && pendingAction.getAction() == ACTION_DELETE));
			// A cached DELETE is therefore final: later acknowledgements for that id leave it
			// unchanged.
			if (keep) {
				logger.debug("Add to cache " + pendingAction);
				actionCache.put(pendingAction.getMessageId(), pendingAction);
			}
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * One message action; the two-argument and parsing constructors leave the timestamp at 0.
	 */
	static class PendingAction {
		private final static String SEPARATOR = "_";
		private String messageId;
		private int action;
		private long timestampMs;

		/**
		 * A null id becomes "" so that equals and hashCode never meet null.
		 */
		public PendingAction(String messageId, int action) {
			if (messageId == null) {
				this.messageId = "";
			} else {
				this.messageId = messageId;
			}
			this.action = action;
		}

		public PendingAction(String messageId, int action, long timestampMs) {
			this(messageId, action);
			this.timestampMs = timestampMs;
		}

		/**
		 * Parses the "id_action" form. Input that does not split into exactly two parts, such as
		 * null, "abc" or "a_b_c", leaves the id as "" and the action as ACTION_NONE. If
		 * parseActionType throws NumberFormatException, the id is kept and the action stays
		 * ACTION_NONE.
		 */
		public PendingAction(String messageId) {
			this.messageId = "";
			this.action = 0;
			if (messageId == null) {
				return;
			}
			String[] ids = messageId.split(SEPARATOR);
			if (ids.length != 2) {
				return;
			}
			this.messageId = ids[0];
			try {
				this.action = ApiModelConverter.parseActionType(ids[1]);
			} catch (NumberFormatException ex) {
			}
		}

		public int getAction() {
			return action;
		}

		public String getMessageId() {
			return messageId;
		}

		public long getTimestamp() {
			return timestampMs;
		}

		private String getActionName() {
			return ApiModelConverter.toActionName(action);
		}

		/**
		 * Two actions are equal when the message id and action match; the timestamp is ignored.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == null) {
				return false;
			}
			if (o instanceof PendingAction) {
				PendingAction other = (PendingAction) o;
				return messageId.equals(other.getMessageId()) && action == other.getAction();
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Built from the same two fields as equals, as hash-based sets require.
			return messageId.hashCode() + action;
		}

		@Override
		public String toString() {
			return messageId + SEPARATOR + ApiModelConverter.toActionName(action);
		}
	}
}
