/*
 * Exposes the messaging API as one object that wires an internal Guava EventBus to a session state
 * machine, a connection manager, an HTTP queue, attachment upload and download queues and an
 * acknowledgement batcher. Outgoing calls become events: backend events go to the HTTP queue,
 * others first wait for any unsent attachments to upload and then go through the session, and
 * login or logout are posted as Connect or LogOut events. Results and failures come back through
 * listener callbacks or the internal bus, and a forwarder republishes selected event types on the
 * public bus given to the constructor. Request ids come from one counter shared by all instances,
 * and dispose undoes the constructor's registrations and stops the queues and the reconnect timer.
 */
package app.messaging;

import app.api.client.ApiClient;
import app.api.client.NotificationFactory;
import app.attachment2.ActionBatcher;
import app.attachment2.AttachmentDownloadQueue;
import app.attachment2.AttachmentDownloadQueue.DownloadListener;
import app.attachment2.AttachmentUploadQueue;
import app.attachment2.AttachmentUploadQueue.UploadListener;
import app.attachment2.AttachmentUploader;
import app.attachment2.AesGcmCipher.Credentials2;
import app.attachment2.ConnectionHandler;
import app.attachment2.ConnectionManager;
import app.attachment2.ErrorCodes;
import app.attachment2.HostAddress;
import app.attachment2.ServerConfig;
import app.chat.model.BackendTopologyConfig;
import app.api.contract.BasicEvent;
import app.api.contract.Event;
import app.api.contract.MessageFactory;
import app.api.contract.PhpEvent;
import app.api.contract.PlainEvent;
import app.api.contract.RequestMessage;
import app.api.contract.ScriptEvent;
import json.buffer.JsonBuffer;
import app.model.Attachment;
import app.model.UrlRequest;
import app.net.command.DownloadAttachmentRequest;
import app.net.command.DownloadAttachmentResponse;
import app.net.http.Logger2;
import app.net.http.HttpFetcher.ProxyCredentialsProvider;
import app.net.http.RequestRegistry;
import app.protocol.message.CommentMessageRequest;
import app.protocol.message.SendMessage;
import app.session.Events;
import app.session.Events.Connect;
import app.session.Events.LogOut;
import app.session.Events.LoggedIn;
import app.session.Events.UploadAttachmentsList;
import app.session.Events.UploadAttachmentsListResponse;
import app.session.Session;
import app.session.SessionStateMachine;
import net.jalvovia.queue.DefaultHttpQueue;
import net.jalvovia.queue.HttpQueue;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Facade to the messaging SDK
 */
public class ChatClient extends ApiClient implements UploadListener, DownloadListener,
		MessagingApi {

	public static final String BACK_CHANNEL = "BACK";
	public static final String IPHONE_SB_CHANNEL = "IPHONE_SB";
	public static final String IPHONE_IM_CHANNEL = "IPHONE_IM";
	public static final String IPHONE_ID_CHANNEL = "IPHONE_ID";
	public static final String IPHONE_MZ_CHANNEL = "IPHONE_MZ";
	public static final String ANDROID_SB_CHANNEL = "ANDROID_SB";
	public static final String ANDROID_IM_CHANNEL = "ANDROID_IM";
	public static final String ANDROID_ID_CHANNEL = "ANDROID_ID";
	public static final String ANDROID_MZ_CHANNEL = "ANDROID_MZ";
	public static final String DESKTOP_IM_CHANNEL = "DESKTOP_IM";
	public static final String DESKTOP_ID_CHANNEL = "DESKTOP_ID";

	/**
	 * Internal bus shared by every component built below; events posted here reach publicEventBus
	 * only through EventForwarder.
	 */
	private EventBus eventBus = new EventBus();
	private EventBus publicEventBus;
	private MessageFactory messageFactory = new NotificationFactory();
	/**
	 * Field initializers run in declaration order before the constructor body, so each may only
	 * use fields declared above it: the registry needs eventBus and messageFactory, the connection
	 * manager needs the registry, and the handler needs the connection manager.
	 */
	private RequestRegistry requestRegistry = new RequestRegistry(eventBus,
			messageFactory);
	private ConnectionManager outbox = new ConnectionManager(eventBus,
			requestRegistry);
	private ConnectionHandler connectionHandler = new ConnectionHandler(outbox);
	private HttpQueue eventStorage = new DefaultHttpQueue(eventBus);
	private LogSubscriber logSubscriber = new LogSubscriber();
	private EventForwarder eventForwarder;
	/**
	 * This client implements UploadListener, whose callbacks onUploadSucceeded and onUploadFailed
	 * carry upload results back; it is handed over here before the constructor body has run.
	 */
	private AttachmentUploadQueue messageDispatcher = new AttachmentUploader(
			eventStorage, this, eventBus, this);
	private AttachmentDownloadQueue downloadManager = new AttachmentDownloadQueue(
			eventBus, this);
	private ActionBatcher messageAcknowledger = new ActionBatcher(eventBus);
	private Session chatSession;
	private Logger2 log2 = Logger2.getLogger(ChatClient.class);
	/**
	 * Shared by every ChatClient in the process and only touched under the class lock in
	 * nextEventId.
	 */
	private static int eventIdCounter;
	/**
	 * Copied into each Connect event when a login is posted, so a change affects only later
	 * logins.
	 */
	private boolean manageTokens = true;
	/**
	 * Created lazily by reconnect and cancelled by dispose; both do so while holding this object's
	 * monitor.
	 */
	private Timer reconnectTimer;

	/**
	 * Uses a public bus that no caller holds, so handlers must be added through
	 * registerSubscriber; both delegates start null.
	 */
	public ChatClient() {
		this(new EventBus(), null, null);
	}

	public ChatClient(EventBus publicEventBus, ProxyCredentialsProvider proxyAuthDelegate, MediaDelegate mediaDelegate) {
		this.publicEventBus = publicEventBus;
		// The forwarder needs the public bus, so it is built here rather than as a field
		// initializer.
		eventForwarder = new EventForwarder(publicEventBus);
		// Session and connection handler refer to each other, so the handler gets its state
		// machine only after the session exists.
		chatSession = new SessionStateMachine(outbox, eventBus,
				connectionHandler, this);
		connectionHandler.setStateMachine(chatSession);

		ServerConfig.getConfigStore().register(eventBus);

		// now register all subscribers
		eventBus.register(eventForwarder);
		eventBus.register(logSubscriber);
		eventBus.register(connectionHandler);
		// Registering this client is what delivers LoggedIn events to onLoggedIn.
		eventBus.register(this);

		// set the proxy delegate
		eventStorage.setProxyAuthDelegate(proxyAuthDelegate);
		downloadManager.setProxyAuthDelegate(proxyAuthDelegate);

		// set the media delegate
		messageDispatcher.setMediaDelegate(mediaDelegate);
		// Started last so the dispatcher runs with the media delegate already set.
		messageDispatcher.start();
	}

	/**
	 * Returns the counter before incrementing, so the first id is 0, then 1, and so on; the class
	 * lock keeps ids distinct across threads and instances.
	 */
	public static int nextEventId() {
		synchronized (ChatClient.class) {
			return eventIdCounter++;
		}
	}

	@Override
	public String getAuthToken() {
		return chatSession.getPendingToken();
	}

	public Logger2 getLogger() {
		return log2;
	}

	@Override
	public void logout() {
		log2.debug("logout");
		eventBus.post(new LogOut());
	}

	public boolean isManageTokens() {
		return manageTokens;
	}

	public String getSessionId2() {
		return chatSession.getNewsfeedTimestamp();
	}

	@Override
	public synchronized void reconnect (int secondsDisconnected) {
		log2.debug("reconnect");
		// Does nothing unless the connection manager reports it is running; otherwise the current
		// connection is cancelled and the hosts are reconnected now or after the delay.
		if (outbox.isRunning()) {
			outbox.cancel();

			if (secondsDisconnected > 0) {
				// Delayed reconnects share one daemon timer thread. The delay is in
				// seconds, so 5 becomes 5000 ms.
				if (reconnectTimer == null) {
					reconnectTimer = new Timer(true);
				}
				reconnectTimer.schedule(new TimerTask() {
					public void run() {
						// The check runs when the timer fires, so the host lists are read from
						// ServerConfig at that moment rather than when reconnect was called.
						if (ServerConfig.hasLocalServerHosts()) {
							outbox.reconnectHosts(new List[]{ServerConfig.getServerHosts(), ServerConfig.getServerPorts(), ServerConfig.getLocalServerHosts(), ServerConfig.getLocalServerPorts()});
						}
						else {
							outbox.reconnectHosts(new List[]{ServerConfig.getServerHosts(), ServerConfig.getServerPorts()});
						}
					}
				}, secondsDisconnected*1000);
			}
			else {
				// A zero or negative delay reconnects at once on the calling thread, passing only
				// the primary hosts and ports.
				outbox.reconnectHosts(new List[]{ServerConfig.getServerHosts(), ServerConfig.getServerPorts()});
			}
		}
	}

	/**
	 * Handle the LoggedIn event
	 * 
	 * @param event
	 *            the event
	 */
	@Subscribe
	public void onLoggedIn(final LoggedIn event) {
		log2.debug("onLoggedInEvent");
		// A LoggedIn event without storage data leaves the uploader's storage settings as they
		// were.
		UrlRequest urlRequest = event.getStorageAccessData();
		if (urlRequest != null) {
			String url = ServerConfig.resolveStorageUrl(urlRequest);
			log2.debug("Set storage URL to: " + url);
			// The resolved URL overwrites the one in the event's own request object, which is then
			// handed to the upload dispatcher.
			urlRequest.setUrl(url);
			messageDispatcher.setStorageAccessData(urlRequest);
		}
	}

	@Override
	public String getDeviceId() {
		return chatSession.getSessionId();
	}
	
	/**
	 * Start the upload of one or multiple attachments
	 * 
	 * @param attachments
	 *            the attachments to upload
	 * @return the request ID to match the result
	 */
	@Override
	public long uploadAttachments(final List<Attachment> attachments) {
		log2.debug("uploadAttachments");
		// Wraps the list in an UploadAttachmentsList with no parent event, so a success is
		// reported as an UploadAttachmentsListResponse rather than by sending a message.
		return uploadEventAttachments(new UploadAttachmentsList(attachments));
	}

	/**
	 * Central send path shared by sendEvent, the message senders and onUploadSucceeded; returns
	 * the request id, or -1 when the event cannot be sent, in which case an error result with code
	 * -1 has already been posted on the internal bus.
	 */
	protected long sendEventWithAttachments(PhpEvent event,
			List<Attachment> attachments) {
		boolean requiresInit = true;
		// -1 marks an event without an id; events resent after an upload keep the id the caller
		// was first given.
		if (event.getRequestId() == -1) {
			event.setRequestId(nextEventId());
		}
		// Backend events skip the readiness check and the attachment handling and go straight to
		// the HTTP queue.
		if (event.isPhpEvent()) {//if the event is backend php event
			// An API key already set on the event is kept; the pending session token is only a
			// fallback.
			if(chatSession.getPendingToken() != null && event.getApiKey() == null){
				event.setApiKey(chatSession.getPendingToken());
			}
			//enqueue event into the storage
			eventStorage.enqueue(event);
			// returns the requestId
			return event.getRequestId();
		}
		// Checked before attachments so nothing is uploaded for a session that cannot send the
		// message.
		if (!chatSession.isReady()) {
			log2.debug("Event " + event.getTypeName() + " not sent (not ready)");
			RequestMessage result = RequestRegistry.buildErrorResult(event,
					-1,
					ErrorCodes.describeError(-1),
					messageFactory);
			if (result != null) {
				eventBus.post(result);
			}
			return -1;
		}
		if (attachments != null && attachments.size() > 0) {
			// The attachment objects travel with the event in its user info under this key.
			event.putUserInfo("attachmentsObjects", attachments);
			requiresInit = false;
			List<String> xmlAttachments = new ArrayList<String>();
			for (Attachment a : attachments) {
				// One unsent attachment is enough to upload the whole list again: with three
				// attachments where the second reports zero, the loop stops at index 1 and all
				// three are queued.
				if (a.getAttachmentSent() == 0) {
					requiresInit = true;
					break;
				}
				xmlAttachments.add(a.getAttachmentId());
			}
			if (requiresInit) {
				UploadAttachmentsList eventAttachments = new UploadAttachmentsList(
						attachments);
				// The parent link lets onUploadSucceeded resend this event and lets onUploadFailed
				// report the error against it.
				eventAttachments.setParentEvent(event);
				// enqueue the attachment event first.
				messageDispatcher.enqueue(eventAttachments);
			} else {
				// all attachments are already uploaded: attach their ids to the message
				if(event.getEventType() == 536870933){
	                // Only these two event type codes receive the ids; each cast relies on its
	                // code belonging to the class it casts to, and other event types are sent
	                // without ids.
	                SendMessage sendMsg = (SendMessage) event;
	                sendMsg.setAttachments(xmlAttachments);
	            }else if(event.getEventType() == 536870950){
	            	CommentMessageRequest commentMsg = (CommentMessageRequest) event;
	            	commentMsg.setAttachments(xmlAttachments);
	            }
			}
		} else {
			requiresInit = false;
		}
		// While an upload is pending the caller gets the request id now; the final result arrives
		// later under that same id.
		if (requiresInit) {
			return event.getRequestId();
		}
		// The session can still refuse the event, which leads to the same -1 error result as the
		// readiness check.
		if (chatSession.sendEvent(event)) {
			return event.getRequestId();
		}
		log2.debug("Event " + event.getTypeName() + " not sent (not ready)");
		RequestMessage result = RequestRegistry.buildErrorResult(event,
				-1,
				ErrorCodes.describeError(-1),
				messageFactory);
		if (result != null) {
			eventBus.post(result);
		}
		return -1;
	}

	/**
	 * This callback is called when the upload of attachments fails.
	 */
	@Override
	public void onUploadFailed(UploadAttachmentsList event, RequestMessage result) {
		log2.debug("Failed to send attachments for event " + event.getTypeName());
		int eventType;
		// Every branch below overwrites this value.
		int requestId = event.getRequestId();
		int errorCode;
		PhpEvent parentEvent = null;
		// Three cases: an upload made for a parent event is reported as that event's failure with
		// code -5; a standalone upload uses the fixed type code below and the server's errno when
		// a result exists, else -5; any other event type reports its own type and id with -5.
		if (event.getEventType() == Events.UPLOAD_ATTACHMENTS_CODE) {
			if (event.getParentEvent() != null) {
				parentEvent = event.getParentEvent();
				requestId = event.getParentEvent().getRequestId();
				errorCode = -5;
				eventType = event.getParentEvent().getEventType();
			} else {
				eventType = 285212761;
				requestId = event.getRequestId();
				if (result != null) {
					errorCode = result.getErrno();
				} else {
					errorCode = -5;
				}
			}
		} else {
			eventType = event.getEventType();
			requestId = event.getRequestId();
			errorCode = -5;
		}
		// A synthetic event carries the chosen type and id so the registry can build an error
		// result for it.
		PhpEvent errorEvent = new PhpEvent(eventType, false);
		errorEvent.setRequestId(requestId);
		RequestMessage errorMessage = RequestRegistry.buildErrorResult(
				errorEvent, errorCode,
				ErrorCodes.describeError(errorCode),
				messageFactory);
		if (errorMessage != null) {
			if (parentEvent != null) {
				// Replacing the synthetic event with the parent gives subscribers the original
				// message object.
				errorMessage.setEvent(parentEvent);
			}
			eventBus.post(errorMessage);
		}
	}

	public void setManageTokens(boolean manageTK) {
		this.manageTokens = manageTK;
	}

	/**
	 * Send a text message
	 * 
	 * @param messageId
	 *            The chat the message goes to
	 * @param text
	 *            The text
	 * @param uniqueId
	 *            The message id
	 * @param date
	 *            The message date
	 * @param attachments
	 *            The list of attachments
	 * @param userInfo
	 *            Additional user info for the event
	 * 
	 * @return The request id
	 */
	@Override
	public long sendTextMessage(final String messageId, final String text,
			final String uniqueId, final long date,
			final List<Attachment> attachments,
			final Map<String, Object> userInfo) {
		log2.debug("sendMessage");
		// With attachments the event goes straight to the upload-aware path; without them
		// sendEvent still checks user info for attachments given as JSON.
		if (attachments != null && attachments.size() > 0)
			return sendEventWithAttachments(
					new CommentMessageRequest(messageId, text,
							new ArrayList<String>(), uniqueId, date) {
						{
							// The instance initializer of this anonymous subclass sets the user
							// info before the event is sent; the subclass also holds a reference
							// to this client.
							this.setUserInfo(userInfo);
						}
					}, attachments);
		else
			return sendEvent(new CommentMessageRequest(messageId, text,
					new ArrayList<String>(), uniqueId, date) {
				{
					this.setUserInfo(userInfo);
				}
			});
	}

	public long uploadAttachment(final Attachment a) {
		log2.debug("uploadAttachment");
		List<Attachment> attachments = new ArrayList<Attachment>() {
			{
				add(a);
			}
		};
		return this.uploadAttachments(attachments);
	}

	public long uploadFileAttachment(String filePath) {
		log2.debug("uploadFileAttachment");
		Attachment a = new Attachment();
		// Only the file path is set; every other attachment field keeps its default.
		a.setAttachmentData(filePath);
		return uploadAttachment(a);
	}

	/**
	 * Register an object handler
	 * 
	 * @param handler
	 *            the handler object
	 */
	@Override
	public void registerSubscriber(Object handler) {
		log2.debug("register " + handler.getClass());
		// Handlers join the public bus, so they see only what EventForwarder republishes and not
		// the internal traffic.
		publicEventBus.register(handler);
	}

	/**
	 * An event subscriber which posts its input on the log
	 */
	private class LogSubscriber {
		private Logger2 logger = Logger2.getLogger(LogSubscriber.class);

		/**
		 * Log the event's type name
		 * 
		 * @param event
		 *            any arbitrary event object
		 */
		@Subscribe
		public void logEvent(Event event) {
			// Subscribed to Event, so Guava calls this for every posted object of that type or a
			// subtype.
			logger.debug(event.getTypeName());
		}
	}

	/**
	 * An event subscriber forwarding events to the public event bus
	 * given through the constructor
	 */
	private class EventForwarder {
		/**
		 * Shadows the outer eventBus field: posts from this class go to the public bus.
		 */
		private EventBus eventBus;

		/**
		 * @param eventBus
		 *            the bus the events are forwarded to
		 */
		public EventForwarder(final EventBus eventBus) {
			this.eventBus = eventBus;
		}

		/**
		 * Dispatch the given event
		 * 
		 * @param event
		 *            the event to forward
		 */
		@Subscribe
		public void forwardEvent(final RequestMessage event) {
			// Guava's EventBus dispatches on the posting thread, so a slow public handler delays
			// the internal dispatch that triggered it.
			eventBus.post(event);
		}

		/**
		 * Dispatch the given event
		 * 
		 * @param event
		 *            the event to forward
		 */
		@Subscribe
		public void forwardNotification(final PlainEvent event) {
			eventBus.post(event);
		}

		/**
		 * Dispatch the given event
		 * 
		 * @param event
		 *            the event to forward
		 */
		@Subscribe
		public void forwardStatus(final ScriptEvent event) {
			eventBus.post(event);
		}

		/**
		 * Dispatch the given event
		 * 
		 * @param event
		 *            the event to forward
		 */
		@Subscribe
		public void forwardReceipt(final BasicEvent event) {
			eventBus.post(event);
		}
	}

	/**
	 * Mark a message as read
	 * 
	 * @param messageId
	 *            the message id
	 */
	@Override
	public void markAsRead(String messageId) {
		// Queued on the batcher rather than sent at once; markAsDelivered uses code 1 on the same
		// batcher.
		messageAcknowledger
				.queueAction(messageId, 2);
	}

	/**
	 * Mark a message as delivered
	 * 
	 * @param messageId
	 *            the message id
	 */
	@Override
	public void markAsDelivered(String messageId) {
		messageAcknowledger.queueAction(messageId,
				1);
	}

	@Override
	public synchronized void reconnectNow () {
		// Java monitors are reentrant and reconnect is synchronized on the same object, so this
		// call does not block on itself.
		reconnect(0);
	}

	/**
	 * Download complete hook
	 * 
	 * @param result
	 *            the completed download
	 */
	@Override
	public void onDownloaded(DownloadAttachmentResponse result) {
		log2.debug("Downloaded ok " + result.getAttachmentMd5() + " to path "
				+ result.getDownloadFilePath() + " with request id "
				+ result.getRequestId());
		// Posted on the internal bus so its subscribers receive the response there.
		eventBus.post(result);
	}

	@Override
	public void onDownloadFailed(DownloadAttachmentRequest request) {
		log2.debug("Failed to download attachment " + request.getAttachmentMd5());
		// Download failures always use error code -6, whatever the cause.
		RequestMessage errorMessage = RequestRegistry.buildErrorResult(request,
				-6,
				ErrorCodes.describeError(-6),
				messageFactory);
		if (errorMessage != null) {
			eventBus.post(errorMessage);
		}
	}

	@Override
	public void loginBasic(String userName, String passwordMD5, int version, String activationCode, boolean resetActivationCode, int deviceType, String encodedTk, String pushToken) throws Exception {
		throw new Exception ("Not supported");
	}

	@Override
	public long uploadEventAttachments(UploadAttachmentsList event) {
		log2.debug("uploadAttachments");
		// Unlike sendEventWithAttachments, no readiness check is made here; the session id is
		// stamped on the event before it is queued.
		if (event.getRequestId() == -1) {
			event.setRequestId(nextEventId());
		}
		event.setSessionId(chatSession.getSessionId());
		messageDispatcher.enqueue(event);
		// returns the requestId
		return event.getRequestId();
	}

	@Override
	public Credentials2 getApiKey() {
		return chatSession.createAuthParams();
	}

	@Override
	@SuppressWarnings("unchecked")
	public long sendEvent(PhpEvent event) {
		// Attachments may arrive in user info under the key attachments as a list of JSON strings;
		// each string that parses becomes an Attachment.
		List<Attachment> attachments = new ArrayList<Attachment>();
		try {
			if(event.getUserInfoValue("attachments") != null && event.getUserInfoValue("attachments") instanceof ArrayList){
				ArrayList<String> list = (ArrayList<String>) event.getUserInfoValue("attachments");
				for(String value : list){
					try {
						attachments.add(new Attachment(new JsonBuffer(value)));
					} catch (Exception e) {
						// A string that fails to parse is skipped and the rest are kept.
						e.printStackTrace();
					}
				}
			}
		} catch(ClassCastException e){
			// A non-String element fails the implicit cast in the loop header, outside the inner
			// try, and lands here; attachments parsed before it are still sent.
			e.printStackTrace();
		}
		return this.sendEventWithAttachments(event, attachments);
	}

	@Override
	public void logoutKeepingRedirect(boolean preserveRedirectData) {
		log2.debug("logout");
		eventBus.post(new LogOut(preserveRedirectData));
	}

	@Override
	public void dispose(){
		// The session is disposed first; the reconnect timer is then cancelled under the same lock
		// reconnect holds, so the two never run at once.
		chatSession.dispose();
		synchronized (this) {
			if (reconnectTimer != null) {
				reconnectTimer.cancel();
				reconnectTimer = null;
			}
		}
		messageDispatcher.interrupt();
		messageDispatcher.release();
		downloadManager.cancel();
		messageAcknowledger.unregister();
		connectionHandler.detach();
		ServerConfig.getConfigStore().unregister();

		// unregistering all subscribers
		eventBus.unregister(eventForwarder);
		eventBus.unregister(logSubscriber);
		eventBus.unregister(connectionHandler);
		eventBus.unregister(this);
	}

	@Override
	public void setMediaDelegate(MediaDelegate mediaDelegate) {
		messageDispatcher.setMediaDelegate(mediaDelegate);
	}

	@Override
	public boolean isPinnedRequest () {
		return chatSession.isActive();
	}

	@Override
	public void setActivityTimestamp(String activitySinceTimestamp) {
		chatSession.setActivitySinceTimestamp(activitySinceTimestamp);
	}

	@Override
	public void setNewsfeedTimestamp(String newsfeedTimestamp) {
		chatSession.setNewsfeedTimestamp(newsfeedTimestamp);
	}

	@Override
	public void unregisterSubscriber(Object handler) {
		log2.debug("unregister " + handler.getClass());
		publicEventBus.unregister(handler);
	}

	@Override
	public long downloadAttachment(String attachmentMd5, String filePath, int fileSize) {
		log2.debug("downloadAttachment");
		// Every download gets a fresh id; the outcome arrives later through onDownloaded or
		// onDownloadFailed carrying that id.
		DownloadAttachmentRequest request = new DownloadAttachmentRequest();
		request.setDownloadFilePath(filePath);
		request.setAttachmentMd5(attachmentMd5);
		request.setFileSize(fileSize);
		request.setRequestId(nextEventId());
		request.setSessionId(chatSession.getSessionId());
		downloadManager.enqueue(request);
		return request.getRequestId();
	}

	@Override
	public void onUploadSucceeded(app.session.Events.UploadAttachmentsList event,
			List<Attachment> attachments) {
		log2.debug("Sent ok " + attachments + " for event " + event.getTypeName() + " with request id " + event.getRequestId());
		// A parent means the upload was started for a message: it is resent with the uploaded
		// attachments, whose ids are set on it if none still reports an unsent state.
		if (event.getParentEvent() != null) {
			log2.debug("Event has parent event: " + event.getParentEvent().getTypeName());
			// now we can send the parent event
			sendEventWithAttachments(event.getParentEvent(), attachments);
		} else {
			// Standalone uploads are answered with a response carrying the original request id.
			UploadAttachmentsListResponse response = new UploadAttachmentsListResponse(attachments);
			response.setRequestId(event.getRequestId());
			eventBus.post(response);
		}
	}

	@Override
	public void setApiKey2(String apiKey) {
		chatSession.setApiKey(apiKey);
	}

	@Override
	public void setProxyAuthDelegate(ProxyCredentialsProvider proxyAuthDelegate) {
		eventStorage.setProxyAuthDelegate(proxyAuthDelegate);
		downloadManager.setProxyAuthDelegate(proxyAuthDelegate);
	}


	@Override
	public long sendMessageWithMentions(final String sbcode,
			final String text, final String uniqueId, final long date,
			final List<Attachment> attachments, final List<String> mentionIds, final Map<String, Object> userInfo) {
		log2.debug("sendMessage");
		if (attachments != null && attachments.size() > 0) {
			return sendEventWithAttachments(new SendMessage(sbcode, text,
					new ArrayList<String>(), uniqueId, date, mentionIds) {{this.setUserInfo(userInfo);}}, attachments);
		}
		else {
			return sendEvent(new SendMessage(sbcode, text,
					new ArrayList<String>(), uniqueId, date, mentionIds) {{this.setUserInfo(userInfo);}});
		}
	}

	@Override
	public String getUserId() {
		return chatSession.getActivitySinceTimestamp();
	}


	@Override
	public void loginWithRedirect(String userName, String passwordMD5, int version,
			String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy,
			String encodedTk, String activationCode,
			boolean activationFlag, BackendTopologyConfig redirectData, String deviceDescription,
			String twoFactorAuthCode, String voipToken) {
		// Passes device type -1 and disallows API change; every other argument is forwarded as
		// given.
		loginFull(userName, passwordMD5, version, activationCode, activationFlag,
				-1, clientType, language, pushToken, deviceID, deviceIDLegacy, encodedTk, false, redirectData, deviceDescription, twoFactorAuthCode, voipToken);
	}


	@Override
	public void loginFull (String userName, String passwordHash, int version, String activationCode, boolean resetActivationCode,
								int deviceType, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, boolean allowApiChange, BackendTopologyConfig redirectData,
								String deviceDescription, String twoFactorAuthCode, String voipToken) {
		// Password and encoded token are masked in the log; the other values, activation code
		// included, are written as given.
		log2.debug("userName: " + userName + ", password: ***" + ", version: " + version + ", activationCode: " + activationCode + 
				", resetActivationCode: " + resetActivationCode + ", deviceType: " + deviceType + 
				", clientType: " + clientType + ", language: " + language + 
				", pushToken: " + pushToken + ", encodedTk: ***");
		// Login is requested by posting Connect for subscribers on the internal bus; nothing is
		// returned, so success or failure is learned from later events.
		eventBus
                .post(new Connect(userName, passwordHash, activationCode, resetActivationCode, version, deviceType, encodedTk,
                		pushToken, clientType, language, deviceID, deviceIDLegacy, allowApiChange, redirectData, deviceDescription, twoFactorAuthCode, voipToken, manageTokens));
	}

	@Override
	public List<HostAddress> getPendingEvents() {
		return outbox.getHosts();
	}
}
