/*
 * Sends one event over HTTP with a multipart uploader and turns the reply into an event, as
 * HttpQueue.processRequest does, with three differences. An empty body with status 200 or 204
 * becomes a SimpleResponse, replies are parsed by NotificationFactory, and server failures arrive
 * as WebFailedEvent. Subclasses can change the base URL through eventTag, the failure result
 * through createErrorResponse and the handling of a good reply through passThrough. A good reply
 * goes to passThrough; a failure or caught exception ends in one createErrorResponse result, which
 * is posted to the event bus when it is not null.
 */
package net.jalvovia.queue;

import json.buffer.JsonBuffer;
import json.buffer.MultipartUploader;
import app.attachment2.ErrorCodes;
import app.attachment2.ServerConfig;
import app.attachment2.SimpleResponse;
import app.api.contract.Event;
import app.api.contract.MessageFactory;
import app.api.contract.PhpEvent;
import app.api.contract.ScriptEvent;
import app.event.WebFailedEvent;
import app.api.client.NotificationFactory;
import net.jalvovia.queue.ProgressEntity.ProgressListener;
import app.net.http.RequestRegistry;
import com.google.common.eventbus.EventBus;

import java.io.IOException;

import org.json.JSONException;

/**
 * Variant that accepts empty 200/204 replies, parses with NotificationFactory and routes results
 * through overridable hooks.
 */
public class DefaultHttpQueue extends HttpQueue {

    public DefaultHttpQueue(EventBus eventBus) {
        super(eventBus);
        // Replaces the base parser, but this instance is only handed to createErrorResponse;
        // replies are parsed by a fresh NotificationFactory in processRequest.
        parser = new NotificationFactory();
    }

    @Override
    protected synchronized Event processRequest(Event event, ProgressListener progressListener) {

        MultipartUploader uploader = new MultipartUploader();
        uploader.setProxyAuthDelegate(proxyAuthDelegate);
        uploader.setListener(progressListener);

        // onProgress tags upload progress with requestId, and synchronized keeps one request per
        // queue at a time, so the tag matches the running upload.
        requestId = event.getRequestId();
        Event request = null;
        String errString = ErrorCodes.describeError(0);
        int errCode = -2;
        String p1 = null;
        String p2 = null;
        String p3 = null;
        boolean handled = false;
        try {
            logger.debug("Processing " + event.getTypeName());

            String url = eventTag(event);

            uploader.setContent(event.buildUrl(url));
            // The status code is kept only to recognise empty success replies below.
            int responseCode = event.writeTo(uploader);
            String content = uploader.getResponseBody();

            // Example: a 204 with an empty body yields SimpleResponse(204) and skips JSON parsing,
            // while an empty body with status 500 still goes to the parser.
            if ((content == null || content.isEmpty()) && (responseCode == 200 || responseCode == 204)) {
                request = new SimpleResponse(responseCode);
            } else {

                JsonBuffer response = new JsonBuffer(content);
                // Any failure while parsing or attaching the request is reported as a JSON error
                try {
                    request = new NotificationFactory().parse(response);
                    //
                    // Attach the original request to any script event
                    if (request instanceof ScriptEvent) {
                        ((ScriptEvent) request).setRequest((PhpEvent) event);
                    }
                } catch (Exception e) {
                    // A ScriptEvent reply to a request that is not a PhpEvent fails the cast
                    // above; that, like any parse error, becomes a JSONException and so error code
                    // -3.
                    throw new JSONException(e.getMessage());
                }
                logger.debug("Parsed event: " + request.getTypeName());
            }

            // Only the exact class WebFailedEvent counts as a failure, so its subclasses take the
            // success path. Its code and three params feed the error result, and the fourth param
            // stays null.
            if (request.getClass() == WebFailedEvent.class) {
                errCode = ErrorCodes.parseErrorCode(((WebFailedEvent) request).getErrorCode());
                errString = ((WebFailedEvent) request).getDescription();
                p1 = ((WebFailedEvent) request).getParamOne();
                p2 = ((WebFailedEvent) request).getParamTwo();
                p3 = ((WebFailedEvent) request).getParamThree();
            }  else {
                // handled is set before passThrough runs, so if passThrough throws, the exception
                // is logged, no error result is built and the parsed reply is returned.
                handled = true;
                request = passThrough(request, progressListener);
            }
        } catch (OutOfMemoryError e) {
            logger.debug("OutOfMemoryError: " + e.getMessage());
            e.printStackTrace();
            // Running out of memory maps to -3 here, the same code as a parse error.
            errCode = -3;
            errString = e.getMessage();
        } catch (JSONException e) {
            logger.debug("JSONException: " + e.getMessage());
            e.printStackTrace();
            errCode = -3;
            errString = e.getMessage();
        } catch (IOException e) {
            logger.debug("IOException: " + e.getMessage());
            e.printStackTrace();
            errCode = -2;
            errString = e.getMessage();
            // A message containing 407 is taken as a proxy authentication failure and mapped to
            // -7; a null message keeps -2.
            if (errString != null && errString.contains("407")) {
                logger.debug("Proxy auth exception");
                errCode = -7;
            }
        } catch (Exception e) {
            logger.debug("Exception: " + e.getMessage());
            e.printStackTrace();
            errCode = -2;
            errString = e.getMessage();
        }
        // Reached after a WebFailedEvent or a caught exception. A null result is not posted and
        // null is returned.
        if (!handled) {
            request = createErrorResponse(event, errCode, errString, p1, p2, p3, null, parser);
            if (request != null) {
                eventBus.post(request);
            }
        }

        return request;
    }

    /**
     * Root webserver events use the webserver base URL and all others the built server URL;
     * override to choose another base.
     */
    protected String eventTag(Event event) {
        return event.isRootWebserver() ? ServerConfig.getWebserverBaseUrl() :
                ServerConfig.buildServerUrl();
    }

    protected Event createErrorResponse(Event e, int errCode, String errString,
                                        String p1, String p2, String p3, String p4,
                                        MessageFactory parser) {
        // The default builds the result through RequestRegistry with the queue's parser; p4 is
        // null when called from processRequest.
        return RequestRegistry.buildResult(e, errCode, errString, p1, p2, p3, p4, parser);
    }

    /**
     * The default posts the good reply and returns it unchanged; whatever an override returns
     * becomes the result of processRequest.
     */
    protected Event passThrough(Event request, ProgressListener progressListener) {
        eventBus.post(request);
        return request;
    }

}
