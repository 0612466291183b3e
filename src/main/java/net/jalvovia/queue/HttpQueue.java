/*
 * Runs HTTP requests for events on a BlockingWorker and reports each outcome on a Guava EventBus.
 * Each event is sent with a MultipartUploader and its JSON reply is parsed into an event. A normal
 * reply is posted as is. A WebFailedEventRequest reply or any caught exception is turned into one
 * RequestRegistry result, which is posted when it is not null. The queue listens to its own
 * uploads through onProgress, which posts UploadProgress tagged with the requestId set by the
 * running request. Events reach processRequest either through process or synchronously through
 * send.
 */
package net.jalvovia.queue;

import json.buffer.JsonBuffer;
import json.buffer.MultipartUploader;
import app.attachment2.ErrorCodes;
import app.attachment2.ServerConfig;
import app.api.contract.Event;
import app.api.contract.MessageFactory;
import app.api.contract.PhpEvent;
import app.api.contract.ScriptEvent;
import app.api.base.DefaultMessageFactory;
import app.net.command.WebFailedEventRequest;
import net.jalvovia.queue.ProgressEntity.ProgressListener;
import app.session.Events;
import app.net.http.BlockingWorker;
import app.net.http.Logger2;
import app.net.http.HttpFetcher.ProxyCredentialsProvider;
import app.net.http.RequestRegistry;
import com.google.common.eventbus.EventBus;

import java.io.IOException;

import org.json.JSONException;

public class HttpQueue extends BlockingWorker<Event> implements ProgressListener {
	
	protected Logger2 logger = Logger2.getLogger(HttpQueue.class);
	protected EventBus eventBus;
	/**
	 * Id of the request now inside processRequest; onProgress reads it, so it only means something
	 * while a request runs.
	 */
	protected int requestId;
	/**
	 * Passed to RequestRegistry.buildResult for error results; replies are parsed by a fresh
	 * DefaultMessageFactory.
	 */
	protected MessageFactory parser;
    /**
     * Read at the start of every processRequest, so a new delegate applies from the next request
     * on.
     */
    protected ProxyCredentialsProvider proxyAuthDelegate;


	public HttpQueue(EventBus eventBus) {
		super("HttpQueue");
		this.eventBus = eventBus;
		parser = new DefaultMessageFactory();
		// Called last, after eventBus and parser are assigned.
		start();
	}
	
	@Override
	public void onProgress(int percentUploaded) {
		logger.debug("Progress " + percentUploaded + "%");
		eventBus.post(new Events.UploadProgress(requestId,percentUploaded));
	}

	/**
	 * synchronized serialises worker calls and send calls on one queue, so requestId and the
	 * progress events belong to one upload at a time.
	 */
	protected synchronized Event processRequest(Event event, ProgressListener progressListener) {
		MultipartUploader uploader = new MultipartUploader();
		uploader.setProxyAuthDelegate(proxyAuthDelegate);
		uploader.setListener(progressListener);

		requestId = event.getRequestId();
		Event request = null;
		String errString = ErrorCodes.describeError(0);
		int status = -2;
		String d1 = null;
		String d2 = null;
		String d3 = null;
		String d4 = null;
		boolean handled = false;
		try {

			logger.debug("Processing " + event.getTypeName());

			String url = event.isRootWebserver() ? ServerConfig.getWebserverBaseUrl() :
                    ServerConfig.buildServerUrl();
            uploader.setContent(event.buildUrl(url));
			// The response code is ignored here; every body, empty or not, goes to the JSON
			// parser.
			event.writeTo(uploader);
			String content = uploader.getResponseBody();
			JsonBuffer response = new JsonBuffer(content);
			// Any failure while parsing or attaching the request is reported as a JSON error
			try {
				request = new DefaultMessageFactory().parse(response);

				// Attach the original request to any script event
				if (request instanceof ScriptEvent) {
					((ScriptEvent) request).setRequest((PhpEvent) event);
				}
			} catch (Exception e) {
				// Any failure in the parse, including a ClassCastException when a ScriptEvent
				// reply answers a request that is not a PhpEvent, becomes a JSONException and
				// status -3.
				throw new JSONException(e.getMessage());
			}
			
			logger.debug("Parsed event: " + request.getTypeName());


			// Only the exact class WebFailedEventRequest counts as a server failure; its errno and
			// four details go into the error result.
			if (request.getClass() == WebFailedEventRequest.class) {
				status = ErrorCodes.parseErrorCode(((WebFailedEventRequest) request).getErrno());
				errString = ((WebFailedEventRequest) request).getDescription();
				d1 = ((WebFailedEventRequest) request).getDetailOne();
				d2 = ((WebFailedEventRequest) request).getDetailTwo();
				d3 = ((WebFailedEventRequest) request).getDetailThree();
				d4 = ((WebFailedEventRequest) request).getDetailFour();
			} else {
				// handled marks a reply that is already posted; it skips the result built below, so
				// nothing is posted twice.
				handled = true;
				eventBus.post(request);
			}


		} catch (OutOfMemoryError e) {
			logger.debug("Error: " + e.getMessage());
			e.printStackTrace();
			// Out of memory maps to -2 here, the same as a generic failure.
			status = -2;
			errString = e.getMessage();
        } catch (JSONException e) {
            logger.debug("JSONException: " + e.getMessage());
            e.printStackTrace();
            status = -3;
            errString = e.getMessage();
        } catch (IOException e) {
            logger.debug("IOException: " + e.getMessage() + ", " + e.getCause());
			logger.logStackTrace(e.getStackTrace());
			e.printStackTrace();
			status = -2;
			errString = e.getMessage();
			// Example: an IOException whose message contains 407 yields status -7 instead of -2.
			if (errString != null && errString.contains("407")) {
				logger.debug("Proxy auth exception");
				status = -7;
			}
        } catch (Exception e) {
            logger.debug("Exception: " + e.getMessage() + ", " + e.getCause());
			logger.logStackTrace(e.getStackTrace());
            e.printStackTrace();
            status = -2;
            errString = e.getMessage();
        }
		if (!handled) {
			// Built only for failures. A null result is not posted and is returned as null.
			request = RequestRegistry.buildResult(
					event, status, errString, d1, d2, d3, d4, parser);
			if (request != null) {
				eventBus.post(request);
			}
		}

		return request;
	}

	@Override
	protected void process(Event command) {
		// Requests run by the worker use the queue itself as progress listener, so their progress
		// reaches the event bus.
		processRequest(command, this);
	}

    /**
     * Set proxy authentication delegate to process proxy login
     * @param proxyAuthDelegate delegate
     */
    public void setProxyAuthDelegate(ProxyCredentialsProvider proxyAuthDelegate) {
        this.proxyAuthDelegate = proxyAuthDelegate;
    }

	/**
	 * Runs the request on the caller's thread and returns the reply or the error result. Because
	 * processRequest is synchronized, it waits while the queue handles another request.
	 */
	public Event send(Event command, ProgressListener progressListener) {
		return processRequest(command, progressListener);
	}
}
