/*
 * Tracks outstanding requests by id and turns their failures into result messages on a Guava
 * EventBus. The constructor subscribes the instance, so each PhpEvent posted on the bus is stored,
 * a ScriptEvent with the same id removes it, and each failure notification removes the matching
 * request and posts a RequestMessage built by buildResult. A dropped connection fails and clears
 * every pending request. The message object comes from the MessageFactory for the event type and
 * carries the errno, description, request id and event type.
 */
package app.net.http;

import app.api.contract.Event;
import app.api.contract.MessageFactory;
import app.api.contract.PhpEvent;
import app.api.contract.RequestMessage;
import app.api.contract.ScriptEvent;
import app.attachment2.ErrorCodes;
import app.net.command.FailedEventRequest;
import app.net.command.InternalFailedEvent;
import app.net.command.WebFailedEventRequest;
import app.protocol.message.FailedRequestNotification;
import app.session.Events;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;
import java.util.Map;

public class RequestRegistry {
	private EventBus eventBus;
	private ConcurrentHashMap<Integer, PhpEvent> requests = new ConcurrentHashMap<>();
	private MessageFactory parser;

	public RequestRegistry(EventBus bus, MessageFactory parser) {
		this.eventBus = bus;
		eventBus.register(this);
		this.parser = parser;
	}

	public static RequestMessage buildErrorResult(Event request, int errno,
			String description, MessageFactory parser) {
		return buildResult(request, errno, description, null, null, null, null,
				parser);
	}
	/**
	 * Returns null when request is null or the factory has no message for the event type. Callers
	 * then skip posting. eventSource to eventInfo are copied as given, nulls included.
	 */
	public static RequestMessage buildResult(Event request, int errno,
			String description, String eventSource, String eventTarget, String eventDetail,
			String eventInfo, MessageFactory parser) {
		if (request == null) {
			return null;
		}
		RequestMessage result = parser.createRequest(request.getEventType());
		if (result != null) {
			result.setErrno(errno);
			result.setDescription(description);
			result.setRequestId(request.getRequestId());
			result.setEventType(request.getEventType());
			result.setEventSource(eventSource);
			result.setEventTarget(eventTarget);
			result.setEventDetail(eventDetail);
			result.setEventInfo(eventInfo);
			if (request instanceof PhpEvent) {
				// Only a PhpEvent request is attached, so other Event subtypes produce a result
				// without an event.
				result.setEvent((PhpEvent) request);
			}
		}
		return result;
	}

	/**
	 * The failed event's source, target, detail and info are copied into the result in the same way.
	 */
	public static RequestMessage buildResultFromEvent(
			InternalFailedEvent event, MessageFactory parser) {
		if (event == null) {
			return null;
		}
		// Unlike buildResult, this uses the failed event's type and attaches the original request
		// through setRequest.
		RequestMessage result = parser.createRequest(event.getFailedEventType());
		if (result != null) {
			result.setErrno(event.getErrno());
			result.setDescription(event.getDescription());
			result.setRequestId(event.getRequestId());
			result.setEventType(event.getFailedEventType());
			result.setEventSource(event.getEventSource());
			result.setEventTarget(event.getEventTarget());
			result.setEventDetail(event.getEventDetail());
			result.setEventInfo(event.getEventInfo());
			result.setRequest(event.getRequest());
		}
		return result;
	}

	public PhpEvent getRequest(int requestId) {
		return requests.get(requestId);
	}

	@Subscribe
	public void onDisconnected(Events.Disconnected disconnected) {
		// Iteration over the ConcurrentHashMap is weakly consistent, so a request registered while
		// this loop runs may or may not be failed; each entry is removed after its error is
		// posted, even when no message could be built.
		Iterator<Map.Entry<Integer, PhpEvent>> it = requests.entrySet()
				.iterator();
		PhpEvent request;
		RequestMessage error;
		while (it.hasNext()) {
			Map.Entry<Integer, PhpEvent> entry = it.next();
			request = entry.getValue();
			// every pending request is failed with error code -2 when the connection drops
			error = buildErrorResult(request, ErrorCodes.CONNECTION_ISSUE,
					ErrorCodes.describeError(ErrorCodes.CONNECTION_ISSUE),
					parser);
			if (error != null) {
				eventBus.post(error);
			}
			it.remove();
		}
	}

	@Subscribe
	public void onResponseEvent(FailedRequestNotification response) {
		// remove returns the stored request or null, so a response for an unknown or already
		// finished id posts nothing.
		PhpEvent request = requests.remove(response.getRequestId());
		RequestMessage error;
		if (request != null) {
			// The four response params map in order to eventSource, eventTarget, eventDetail and
			// eventInfo.
			error = buildResult(request,
					ErrorCodes.parseErrorCode(response.getErrorCode()),
					response.getDescription(), response.getFirstParam(),
					response.getSecondParam(), response.getThirdParam(),
					response.getFourthParam(), parser);
			if (error != null) {
				eventBus.post(error);
			}
		}
	}

	@Subscribe
	public void onErrorEvent(FailedEventRequest error) {
		PhpEvent request = requests.remove(error.getRequestId());
		RequestMessage errEvent;
		if (request != null) {
			// Same flow as onResponseEvent, with param1 to param4 in the same order.
			errEvent = buildResult(request,
					ErrorCodes.parseErrorCode(error.getErrorNumber()),
					error.getDescription(), error.getParam1(),
					error.getParam2(), error.getParam3(), error.getParam4(),
					parser);
			if (errEvent != null) {
				eventBus.post(errEvent);
			}
		}
	}

	@Subscribe
	public void registerRequest(PhpEvent event) {
		// A second PhpEvent whose id is already present replaces the first.
		requests.put(event.getRequestId(), event);
	}

	@Subscribe
	public void unregisterRequest(ScriptEvent event) {
		// A ScriptEvent only drops the entry and posts no result.
		requests.remove(event.getRequestId());
	}

	@Subscribe
	public void onRequestTerminated(WebFailedEventRequest failedRequest) {
		// Looked up with get and removed only after the error is posted, unlike the other failure
		// handlers, which remove first.
		PhpEvent request = requests.get(failedRequest.getRequestId());
		RequestMessage error;
		if (request != null) {
			// This path carries no params, so eventSource to eventInfo are null.
			error = buildErrorResult(request,
					ErrorCodes.parseErrorCode(failedRequest.getErrno()),
					failedRequest.getDescription(), parser);
			if (error != null) {
				eventBus.post(error);
			}
			requests.remove(failedRequest.getRequestId());
		}
	}
}
