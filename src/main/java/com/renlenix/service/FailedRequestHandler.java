/*
 * Turns a failed server response into side effects and a verdict for the caller. decideAction maps
 * the error number, and for two codes the failed request's event type, to a FailureAction plus a
 * notification type. handleFailedResponse first notifies through ChatNotifier according to the
 * notification type, then performs any database clean-up for the action and returns Disconnect or
 * IgnoreEvent. A sorted set of pending request ids and processResponseEvent, which ties a response
 * to its stored request and deletes that request, share the same object monitor.
 */
package com.renlenix.service;

import app.api.contract.Event;
import app.api.contract.PhpEvent;
import app.api.contract.RequestMessage;
import app.call.EventConstants.EventType;

import com.renlenix.api.core.EventTypes;
import com.renlenix.database.AppDatabase;
import com.renlenix.utils.DebugLogger;

import java.util.TreeSet;

// Decides how to react to failed request responses and keeps track of pending messages
public class FailedRequestHandler {

	/**
	 * Sorted with no duplicates, so adding an id twice keeps one entry; guarded by the
	 * synchronized methods.
	 */
	private TreeSet<String> pendingMessages;

	private AppDatabase database;
	private ChatNotifier notificator;

	/**
	 * Only the Disconnect action yields Disconnect; every other action yields IgnoreEvent.
	 */
	public enum FailureResult {
		IgnoreEvent,
		Disconnect
	}

	enum FailureAction {
		FixDbEventAndNotifyInterface,
		Discard,
		Disconnect,
		DeleteGS,
		DeleteContact
	}

	/**
	 * Every branch of decideAction sets both fields, so neither is null when handleFailedResponse
	 * switches on them.
	 */
	static class FailureDecision {
		public FailureAction action;
		public EventType notification;

		public void set(FailureAction inAction, EventType inNotification) {
			action = inAction;
			notification = inNotification;
		}
	}


	public FailedRequestHandler(AppDatabase database,
								ChatNotifier notificator) {
		this.database = database;
		this.notificator = notificator;

		pendingMessages = new TreeSet<>();
	}


	/**
	 * The error code is checked first; only 1003 and 9003 look at the request type. Example: error
	 * 1003 for request type 285212737 gives DeleteGS with GroupDoesNotExist, while the same error
	 * for an unlisted type gives FixDbEventAndNotifyInterface with Error.
	 */
	private static FailureDecision decideAction(int error, int failedReqEventType) {
		DebugLogger.warning("error "+ error + ", failedReqEventType: " + failedReqEventType);
		FailureDecision decision = new FailureDecision();

		switch (error) {
			case 1003:
			case 9003:
				switch (failedReqEventType) {
					case 285212693:
						decision.set(FailureAction.DeleteContact, EventType.UserDoesNotExist);
						break;

					case 285212737:
						decision.set(FailureAction.DeleteGS, EventType.GroupDoesNotExist);
						break;

					case 285212797:
					case 285212887:
					case 285212889:
						decision.set(FailureAction.FixDbEventAndNotifyInterface, EventType.NotifyEventFailedByEventType);
						break;

					default:
						decision.set(FailureAction.FixDbEventAndNotifyInterface, EventType.Error);
						break;
				}
				break;

			case 1012:
			case 13007:
				decision.set(FailureAction.FixDbEventAndNotifyInterface, EventType.PermissionDenied);
				break;

			case 2001:
				decision.set(FailureAction.Disconnect, EventType.ServersBusy);
				break;

			case 4022:
				decision.set(FailureAction.FixDbEventAndNotifyInterface, EventType.Error);
				break;

			case 5000:
			case 5004:
			case 5005:
				decision.set(FailureAction.Disconnect, EventType.Offline);
				break;

			case 8004:
				decision.set(FailureAction.FixDbEventAndNotifyInterface, EventType.ImageTooBig);
				break;

			case 11001:
				decision.set(FailureAction.DeleteContact, EventType.UserNotYourContact);
				break;

			case 11003:
				decision.set(FailureAction.FixDbEventAndNotifyInterface, EventType.LockedByContact);
				break;

			case 13004:
			case 13005:
				decision.set(FailureAction.DeleteGS, EventType.UserNotInGroup);
				break;

			case 13014:
				decision.set(FailureAction.FixDbEventAndNotifyInterface, EventType.PermissionDeniedSendingMessage);
				break;

			case 16001:
				decision.set(FailureAction.Discard, EventType.NotifyEventFailedByEventType);
				break;

			case 100006:
				decision.set(FailureAction.Discard, EventType.FailedToInvite_maxUsersInPrivateGroup);
				break;

			default:
				// Unknown codes fall back to a generic failed-event notification and never
				// disconnect.
				decision.set(FailureAction.FixDbEventAndNotifyInterface, EventType.NotifyEventFailedByEventType);
				break;
		}
		return decision;
	}

	public synchronized void addPending(String requestId) {
		DebugLogger.debug("" + requestId);
		this.pendingMessages.add(requestId);
	}

	public synchronized void clearPending() {
		DebugLogger.debug("");
		this.pendingMessages.clear();
	}

	public synchronized boolean isPending(String requestId) {
		DebugLogger.debug(requestId + ", pendingMsgSinceSet: " + this.pendingMessages);
		return this.pendingMessages.contains(requestId);
	}

	public synchronized FailureResult handleFailedResponse(RequestMessage failEvent) {
		PhpEvent requestEvent =  failEvent.getRequest();
		DebugLogger.debug("request event: " + requestEvent + ", response event: " + failEvent + " with reqId " + failEvent.getRequestId());

		// Example: errno 5004 gives Disconnect with Offline; the event is marked offline, both
		// notifications go out, and Disconnect is returned.
		FailureDecision decision = decideAction(failEvent.getErrno(), requestEvent.getEventType());
		DebugLogger.debug("takenAction: " + decision.action + ", notificationType: " + decision.notification + ", reqEvent: " + requestEvent + ", responseEvent: " + failEvent);

		switch (decision.notification) {
			case UserNotYourContact:
			case UserNotInGroup:
			case GroupDoesNotExist:
				// Only these three notifications pass the request's key; the other
				// notifyWithSbcode calls pass null.
				notificator.notifyWithSbcode(decision.notification, EventTypes.getEventKey(requestEvent), requestEvent.getEventType());
				break;

			case NotifyEventFailedByEventType: {
				notificator.handleRequestFailed(requestEvent, failEvent, false);
				break;
			}

			case Offline: {
				database.markEventOffline(requestEvent);
				// Unlike the generic branch, this passes true to handleRequestFailed and then
				// sends the Offline notification as well.
				notificator.handleRequestFailed(requestEvent, failEvent, true);
				notificator.notifyWithSbcode(decision.notification, null, requestEvent.getEventType());
				break;
			}

			default: {
				notificator.notifyWithSbcode(decision.notification, null, requestEvent.getEventType());
				break;
			}
		}

		DebugLogger.debug("failed request event: " + requestEvent + ", response event: " + failEvent + ", action: " + decision.action);
		switch (decision.action) {

			case DeleteGS: {
				String sbcode = EventTypes.getEventKey(requestEvent);
				// With a null or empty key nothing is deleted, but the event is still ignored.
				if (sbcode != null && sbcode.length() != 0) {
					database.removeGroupMessages(sbcode);
					database.removeGroupConversation(sbcode);
					database.getChatDatabase().deleteEvent(285212741, sbcode);
				}
				return FailureResult.IgnoreEvent;
			}

			case DeleteContact: {
				String sbcode = EventTypes.getEventKey(requestEvent);
				if (sbcode != null && sbcode.length() != 0) {
					database.removeContact(sbcode);
				}
				return FailureResult.IgnoreEvent;
			}

			case Discard:
				return FailureResult.IgnoreEvent;

			case Disconnect:
				return FailureResult.Disconnect;

			// The notifier calls above did the work for this action, so nothing more happens here.
			case FixDbEventAndNotifyInterface:
			default:
				return FailureResult.IgnoreEvent;
		}
	}

	public synchronized Event processResponseEvent(Event responseEvent) {

		// Get request
		Event requestEvent = responseEvent.getRequest();
		// A response with no linked request is dropped with no database change.
		if (requestEvent == null)
			return null;	// stop processing

		// Update response event
		responseEvent.setDataBaseId(requestEvent.getDataBaseId());
		responseEvent.setRequest(requestEvent);

		// Remove request event from db
		database.getChatDatabase().deleteEvent(requestEvent.getEventType(), requestEvent.getId());
		return requestEvent;
	}

	public synchronized void removePending(String requestId) {
		DebugLogger.debug("" + requestId);
		// Returning early keeps a null id out of the TreeSet, which throws on null under natural
		// ordering.
		if (requestId == null)
			return;

		pendingMessages.remove(requestId);
	}

}
