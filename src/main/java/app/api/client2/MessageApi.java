/*
 * Exposes calls to send text messages, comment on messages and upload attachments, and turns each
 * into a PhpEvent that gets a request id and the API key. Requests are sent through a
 * RedirectingEventHandler, or passed to the upload queue when an attachment still needs uploading.
 * The queue reports back through onUploadSucceeded and onUploadFailed. These then resend the
 * parent event with its attachments, or post a result or error event on the private bus.
 * EventForwarder relays chosen event types from that private bus to the public bus where callers
 * register listeners. The constructor starts the uploader and dispose stops it.
 */
package app.api.client2;

import app.api.client.NotificationFactory;
import app.api.contract.BasicEvent;
import app.api.contract.Event;
import app.api.contract.PhpEvent;
import app.api.contract.PlainEvent;
import app.api.contract.RequestMessage;
import app.api.contract.ScriptEvent;
import app.attachment2.AttachmentUploadQueue;
import app.attachment2.ErrorCodes;
import app.chat.model.NodeGroup;
import app.model.Attachment;
import app.messaging.MessagingApi;
import app.net.http.Logger2;
import app.net.http.RequestRegistry;
import app.protocol.message.RestCommentMessage;
import app.protocol.message.RestSendTextMessageRequest;
import app.session.Events;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageApi extends RestGateway implements AttachmentUploadQueue.UploadListener {
    /**
     * Static, so ids are unique across all instances; starts at 0.
     */
    private static int requestCounter;
    private String apiKey;
    /**
     * Private bus shared by the sender, the uploader and the forwarder; listeners from outside
     * never see it directly.
     */
    private EventBus eventBus = new EventBus();
    private RedirectingEventHandler sender = new RedirectingEventHandler(eventBus);
    /**
     * Field initializers run in textual order, so eventBus and sender already exist when the
     * uploader is built here. The uploader uses this instance both as its UploadListener and as
     * its MessageApi.
     */
    private AttachmentUploadQueue uploader = new ApiEventListener(sender, this, eventBus, this);
    private Logger2 logger = Logger2.getLogger(MessageApi.class);
    private EventBus publicBus;

    private EventForwarder busForwarder;

    public MessageApi() {
        // Without a caller-supplied bus, events are forwarded to a fresh bus that only
        // registerListener can reach.
        this(new EventBus());
    }

    public MessageApi(EventBus publicEventBus) {
        this.publicBus = publicEventBus;
        this.busForwarder = new EventForwarder(this.publicBus);
        // The forwarder is registered before the uploader starts, so no event posted by an upload
        // is missed on the public side.
        this.eventBus.register(this.busForwarder);
        this.uploader.start();
    }

    /**
     * Returns the value before incrementing under the class lock: the first call yields 0, the
     * next 1, and so on.
     */
    private static int nextRequestId() {
        int i;
        synchronized (MessageApi.class) {
            i = requestCounter;
            requestCounter = i + 1;
        }
        return i;
    }

    /**
     * Returns -1 for a disabled event and otherwise the request id. An event that already has an
     * id keeps it, which lets the parent event re-entering from onUploadSucceeded keep the id
     * first returned to the caller.
     */
    private long sendWithAttachments(PhpEvent event, List<Attachment> attachments) {
        if (!event.isEnabled()) {
            return -1;
        }
        if (event.getRequestId() == -1) {
            event.setRequestId(nextRequestId());
        }
        if (event.getApiKey() == null) {
            event.setApiKey(getApiKey());
        }
        if (attachments != null && attachments.size() > 0) {
            boolean allLocallyAvailable = true;
            // The full attachment list travels with the event as user info, whether it is sent now
            // or after uploading.
            event.putUserInfo("attachmentsObjects", attachments);
            ArrayList<String> mediaIds = new ArrayList();
            Iterator<Attachment> iterator = attachments.iterator();
            // Stops at the first attachment whose getAttachmentSent() is 0. For example, with
            // [sent=1 id "a", sent=0], mediaIds holds only "a" and the whole list, including "a",
            // goes to the uploader.
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Attachment attachment = iterator.next();
                if (attachment.getAttachmentSent() == 0) {
                    allLocallyAvailable = false;
                    break;
                }
                mediaIds.add(attachment.getAttachmentId());
            }
            if (!allLocallyAvailable) {
                // Upload the missing attachments first; the event is sent once they are done
                Events.UploadAttachmentsList uploadEvent = new Events.UploadAttachmentsList(attachments);
                // The parent link is what makes onUploadSucceeded resend this event instead of
                // posting a standalone upload response.
                uploadEvent.setParentEvent(event);
                this.uploader.enqueue(uploadEvent);
            } else {
                // The two type codes pick which request class receives the id list; an event of
                // any other type is sent without one.
                if (event.getEventType() == 536871183) {
                    ((RestSendTextMessageRequest) event).setAttachments(mediaIds);
                } else if (event.getEventType() == 536871189) {
                    ((RestCommentMessage) event).setAttachments(mediaIds);
                }
                this.sender.send(event, null);
            }
        }
        return (long) event.getRequestId();
    }

    /**
     * Keeps an existing request id and assigns one only when it is -1, then queues the upload and
     * returns that id.
     */
    private long uploadEvent(Events.UploadAttachmentsList uploadEvent) {
        this.logger.debug("uploadAttachments");
        if (uploadEvent.getRequestId() == -1) {
            uploadEvent.setRequestId(nextRequestId());
        }
        this.uploader.enqueue(uploadEvent);
        return (long) uploadEvent.getRequestId();
    }

    /**
     * Guava matches subscribers by the posted event's class and its supertypes, so an event that
     * is an instance of one of these five types is relayed to the public bus.
     */
    private class EventForwarder {
        private EventBus bus;

        public EventForwarder(EventBus eventBus) {
            this.bus = eventBus;
        }

        @Subscribe
        public void forwardRequestEvent(RequestMessage e) {
            this.bus.post(e);
        }

        @Subscribe
        public void forwardResponseEvent(PlainEvent response) {
            this.bus.post(response);
        }

        @Subscribe
        public void forwardAckEvent(ScriptEvent dispatch) {
            this.bus.post(dispatch);
        }

        @Subscribe
        public void forwardErrorEvent(BasicEvent status) {
            this.bus.post(status);
        }

        @Subscribe
        public void forwardUploadEvent(Events.UploadAttachmentsListFailed e) {
            this.bus.post(e);
        }
    }

    @Override
    protected long execute(PhpEvent event) {
        if (!event.isEnabled()) {
            return -1;
        }
        if (event.getRequestId() == -1) {
            event.setRequestId(nextRequestId());
        }
        if (event.getApiKey() == null) {
            event.setApiKey(getApiKey());
        }
        this.sender.send(event, null);
        return (long) event.getRequestId();
    }

    public void dispose() {
        this.logger.debug("dispose");
        // The sender and uploader are interrupted first, then the uploader is released, and
        // finally forwarding to the public bus stops.
        this.sender.interrupt();
        this.uploader.interrupt();
        this.uploader.release();
        this.eventBus.unregister(this.busForwarder);
    }

    public String getApiKey() {
        return this.apiKey;
    }

    public Logger2 getLogger() {
        return this.logger;
    }

    @Override
    public void onUploadFailed(Events.UploadAttachmentsList list, RequestMessage requestMessage) {
        this.logger.debug("Failed to upload attachments for event " + list.getTypeName());
        Event replacement = null;
        int eventType = 285212761;
        int errno = -5;
        PhpEvent origin = null;
        int requestId;

        if (list.getParentEvent() != null) {
            origin = list.getParentEvent();
            requestId = list.getParentEvent().getRequestId();
            // Both branches of the conditional read the parent's type, so eventType is the
            // parent's either way.
            eventType = requestMessage != null ? list.getParentEvent().getEventType() : list.getParentEvent().getEventType();
        } else if (requestMessage != null) {
            requestId = list.getRequestId();
            errno = requestMessage.getErrno();
        } else {
            requestId = list.getRequestId();
        }
        // The placeholder exists only to give RequestRegistry.buildErrorResult a type and id to
        // build from.
        Event placeholder = new PhpEvent(eventType, false);
        placeholder.setRequestId(requestId);
        String message = ErrorCodes.describeError(errno);
        if (list.getParentEvent() != null) {
            replacement = RedirectingEventHandler.createErrorEvent(list.getParentEvent(), errno, message);
        }
        if (replacement == null) {
            replacement = RequestRegistry.buildErrorResult(placeholder, errno, message, new NotificationFactory());
        }
        if (replacement == null) {
            Events.UploadAttachmentsListFailed failureEvent = new Events.UploadAttachmentsListFailed();
            failureEvent.setRequestId(requestId);
            failureEvent.setRequest(list);
            failureEvent.setEventType(eventType);
            failureEvent.setErrno(errno);
            this.eventBus.post(failureEvent);
            return;
        }
        // The id is reset so listeners can match the error to the id the caller got back, for
        // example 7 from the parent event.
        replacement.setRequestId(requestId);
        if (origin != null) {
            replacement.setRequest(origin);
        }
        this.eventBus.post(replacement);
    }

    @Override
    public void onUploadSucceeded(Events.UploadAttachmentsList list, List<Attachment> attachments) {
        this.logger.debug("Uploaded " + attachments + " for event " + list.getTypeName() + " with request id " + list.getRequestId());
        if (list.getParentEvent() != null) {
            this.logger.debug("Event has parent event: " + list.getParentEvent().getTypeName());
            sendWithAttachments(list.getParentEvent(), attachments);
            return;
        }
        // A standalone upload ends in a response that carries the list's request id.
        Event result = new Events.UploadAttachmentsListResponse(attachments);
        result.setRequestId(list.getRequestId());
        this.eventBus.post(result);
    }

    /**
     * Listeners go on the public bus, which receives only what EventForwarder relays.
     */
    public void registerListener(Object model) {
        this.logger.debug("register " + model.getClass());
        this.publicBus.register(model);
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setNodes(NodeGroup nodeGroup) {
        this.sender.applyNodes(nodeGroup);
    }

    public void setMediaDelegate(MessagingApi.MediaDelegate mediaDelegate) {
        this.uploader.setMediaDelegate(mediaDelegate);
    }

    public void unregisterListener(Object model) {
        this.logger.debug("unregister " + model.getClass());
        this.publicBus.unregister(model);
    }

    public long uploadAttachment(final Attachment attachment) {
        this.logger.debug("uploadAttachment");
        List<Attachment> attachments = new ArrayList<Attachment>() {
            {
                add(attachment);
            }
        };
        return uploadAttachments(attachments);
    }

    public long uploadAttachmentFromPath(String path) {
        this.logger.debug("uploadAttachment");
        Attachment attachment = new Attachment();
        attachment.setAttachmentData(path);
        return uploadAttachment(attachment);
    }

    public long uploadAttachments(final List<Attachment> attachments) {
        this.logger.debug("uploadAttachments");
        return uploadEvent(new Events.UploadAttachmentsList(attachments));
    }

    public long sendTextMessage(String userEmail, String groupSbcode, String text) {
        this.logger.debug("RESTSendTextMessage - ");
        // Delegates to the four-argument overload with an empty id list.
        return sendTextMessage(userEmail, groupSbcode, text, new ArrayList());
    }

    public long sendTextMessageWithAttachment(String userEmail, String groupSbcode, String text, Attachment attachment) {
        this.logger.debug("RESTSendTextMessage - ");
        List<Attachment> attachments = new ArrayList<Attachment>() {
            {
                // A null attachment gives an empty list, which sendTextMessageWithAttachments
                // routes to the plain send path.
                if (attachment != null) {
                    add(attachment);
                }
            }
        };
        return sendTextMessageWithAttachments(userEmail, groupSbcode, text, attachments, null);
    }

    public long sendTextMessageWithFile(String userEmail, String groupSbcode, String text, final String attachmentPath) {
        this.logger.debug("RESTSendTextMessage - ");
        return sendTextMessageWithAttachment(userEmail, groupSbcode, text, new Attachment() {
            {
                setAttachmentData(attachmentPath);
            }
        });
    }

    /**
     * With null or empty attachments the ids are sent directly. Otherwise each id becomes an
     * Attachment marked as sent and is appended to the caller's own list. For example, [file] with
     * ["a"] becomes [file, {id "a", sent 1}], and because file is not yet sent, the upload path is
     * taken.
     */
    public long sendTextMessageWithAttachments(String userEmail, String groupSbcode, String text, List<Attachment> attachments, List<String> attachmentIds) {
        this.logger.debug("RESTSendTextMessage - ");
        if (attachments == null || attachments.size() <= 0) {
            return sendTextMessage(userEmail, groupSbcode, text, attachmentIds);
        }
        if (attachmentIds != null) {
            for (String id : attachmentIds) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(id);
                attachment.setAttachmentSent(1);
                attachments.add(attachment);
            }
        }
        // The request starts with an empty id list; sendWithAttachments fills it once every
        // attachment is marked as sent.
        return sendWithAttachments(new RestSendTextMessageRequest(userEmail, groupSbcode, text, new ArrayList()), attachments);
    }

    public long commentOnMessage(String messageId, String text) {
        this.logger.debug("RESTCommentMessage - ");
        return commentMessage(messageId, text, new ArrayList());
    }

    public long commentOnMessageWithAttachment(String messageId, String text, Attachment attachment) {
        this.logger.debug("RESTCommentMessage - ");
        List<Attachment> attachments = new ArrayList<Attachment>() {
            {
                // As with text messages, a null attachment leads to the plain comment path.
                if (attachment != null) {
                    add(attachment);
                }
            }
        };
        return commentOnMessageWithAttachments(messageId, text, attachments, null);
    }

    public long commentOnMessageWithFile(String messageId, String text, final String attachmentPath) {
        this.logger.debug("RESTCommentMessage - ");
        return commentOnMessageWithAttachment(messageId, text, new Attachment() {
            {
                setAttachmentData(attachmentPath);
            }
        });
    }

    /**
     * Same rules as sendTextMessageWithAttachments: ids are appended to the caller's list as sent
     * attachments, and the comment goes through sendWithAttachments.
     */
    public long commentOnMessageWithAttachments(String messageId, String text, List<Attachment> attachments, List<String> attachmentIds) {
        this.logger.debug("RESTCommentMessage - ");
        if (attachments == null || attachments.size() <= 0) {
            return commentMessage(messageId, text, attachmentIds);
        }
        if (attachmentIds != null) {
            for (String id : attachmentIds) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(id);
                attachment.setAttachmentSent(1);
                attachments.add(attachment);
            }
        }
        return sendWithAttachments(new RestCommentMessage(messageId, text, new ArrayList()), attachments);
    }
}
