/*
 * Implements the messaging contract on top of two Guava EventBus instances: a private bus that
 * ties the request registry, connection manager, upload and download queues and receipt batcher
 * together, and a public bus, supplied by the caller, that outside subscribers join. Outgoing
 * events go through queueEvent, which stamps a request id and session id and then hands each event
 * to the HTTP queue, to the upload queue when attachments still need uploading, or to the session
 * object. Upload and download callbacks come back through the listener methods and become a
 * re-queued parent event, a response or an error result posted on the private bus. EventRelay
 * copies request messages and three event types from the private bus to the public one, and the
 * constructor's type string chooses which session object is used.
 */
package app.messaging;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import app.api.base.DefaultMessageFactory;
import app.api.base.ServerApi;
import app.api.contract.Event;
import app.api.contract.MessageFactory;
import app.api.contract.PhpEvent;
import app.api.contract.PlainEvent;
import app.api.contract.RequestMessage;
import app.api.contract.ScriptEvent;
import app.api.contract.BasicEvent;
import app.attachment2.ActionBatcher;
import app.attachment2.AttachmentDownloadQueue;
import app.attachment2.AttachmentUploadQueue;
import app.attachment2.AesGcmCipher;
import app.attachment2.ConnectionManager;
import app.attachment2.ErrorCodes;
import app.attachment2.HostAddress;
import app.attachment2.ImageUploadQueue;
import app.attachment2.KeepaliveManager;
import app.attachment2.ServerConfig;
import app.chat.model.BackendTopologyConfig;
import app.model.Attachment;
import app.model.UrlRequest;
import app.net.command.DownloadAttachmentRequest;
import app.net.command.DownloadAttachmentResponse;
import app.net.command.SendMessageRequest;
import app.net.command.SendMessageToGroupSpot;
import app.net.http.HttpFetcher;
import app.net.http.Logger2;
import app.net.http.RequestRegistry;
import net.jalvovia.queue.HttpQueue;
import app.session.AuthSession;
import app.session.Events;
import app.session.Session;
import app.session.SessionStateMachine2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to its own upload and download queues through the two listener interfaces and is also
 * registered on its private bus, which is how onLoggedIn gets called.
 */
public class MessagingClient extends ServerApi implements AttachmentUploadQueue.UploadListener, AttachmentDownloadQueue.DownloadListener, MessagingApi {

  /**
   * Private bus shared by the collaborators built in the field initializers below; as an
   * initializer it exists before those fields are built from it and before the constructor body
   * runs.
   */
  private EventBus eventBus = new EventBus();
  /**
   * Caller-supplied bus that outside subscribers join through registerSubscriber; EventRelay
   * copies selected traffic from the private bus onto it.
   */
  private EventBus publicEventBus;
  private EventRelay eventRelay;

  /**
   * Locks on the class object, the same lock for every instance, so two concurrent callers on any
   * client do not get the same id; the shared counter starts at 0, so the first ids handed out are
   * 0, 1, 2 and so on.
   */
  public static int nextRequestId() {
    synchronized (MessagingClient.class) {
      return requestCounter++;
    }
  }

  @Override
  public String getAuthToken() {
    return authService.getPendingToken();
  }

  public Logger2 getLogger() {
    return logger;
  }

  /**
   * These initializers run in textual order before the constructor body: the registry needs
   * eventBus and requestFactory, the connection manager needs the registry, and the keepalive
   * manager needs the connection manager, so reordering them would pass nulls to those
   * constructors. The upload and download queues receive this as their listener while the object
   * is still under construction.
   */
  private MessageFactory requestFactory = new DefaultMessageFactory();
  private RequestRegistry requestSender = new RequestRegistry(eventBus, requestFactory);
  private ConnectionManager connectionManager = new ConnectionManager(eventBus, requestSender);
  private KeepaliveManager connectionController = new KeepaliveManager(connectionManager);
  private HttpQueue proxyAuthHandler = new HttpQueue(eventBus);

  private SendResultSubscriber responseSubscriber = new SendResultSubscriber();
  private AttachmentUploadQueue uploader = new ImageUploadQueue(proxyAuthHandler, this, eventBus);
  private AttachmentDownloadQueue downloadManager = new AttachmentDownloadQueue(eventBus, this);
  private ActionBatcher receiptSender = new ActionBatcher(eventBus);
  /**
   * Set only in the constructor; the session-facing calls below delegate to it, and queueEvent
   * stamps every event with its session id.
   */
  private Session authService;
  private Logger2 logger = Logger2.getLogger(MessagingClient.class);

  public MessagingClient() {
    this("IMBAUTH_V1", new EventBus(), null, null);
  }

  public MessagingClient(String type) {
    this(type, new EventBus(), null, null);
  }

  /**
   * The eventBus parameter is the public bus and shadows the field, which is why the private bus
   * is written as this.eventBus in this constructor.
   */
  public MessagingClient(String type, EventBus eventBus, HttpFetcher.ProxyCredentialsProvider proxyCredentialsProvider, MediaDelegate mediaDelegate) {
    publicEventBus = eventBus;
    eventRelay = new EventRelay(publicEventBus);
    // Only the exact string IMBAUTH_V1 selects AuthSession, which also receives this client; any
    // other value gets SessionStateMachine2, and a null type throws NullPointerException here.
    if (type.equals("IMBAUTH_V1")) {
      authService = new AuthSession(connectionManager, this.eventBus, connectionController, this);
    } else {
      authService = new SessionStateMachine2(connectionManager, this.eventBus, connectionController);
    }
    // Registering this is what lets the private bus deliver Events.LoggedIn to onLoggedIn.
    this.eventBus.register(eventRelay);
    this.eventBus.register(responseSubscriber);
    this.eventBus.register(this);
    proxyAuthHandler.setProxyAuthDelegate(proxyCredentialsProvider);
    downloadManager.setProxyAuthDelegate(proxyCredentialsProvider);
    uploader.setMediaDelegate(mediaDelegate);
    // Started last, after both delegates have been set.
    uploader.start();
  }

  @Override
  public long sendMessageWithMentions(String sbcode, String text, String uniqueId, long date, List<Attachment> attachments, List<String> mentionIds, Map<String, Object> userInfo) {
    return -1;
  }

  @Override
  public long sendTextMessage(String messageId, String text, String uniqueId, long date, List<Attachment> attachments, final Map<String, Object> userInfo) {
    return -1;
  }

  @Override
  public void logout() {
    logger.debug("logout");
    // Only posts Events.LogOut on the private bus; session and connection state change in
    // whichever subscribers handle that event.
    eventBus.post(new Events.LogOut());
  }

  public String getAuthSessionId() {
    return authService.getNewsfeedTimestamp();
  }

  /**
   * Does nothing unless the connection manager is running; otherwise it cancels and reconnects,
   * after delay seconds when delay is positive. For example, delay 3 schedules the connect 3000 ms
   * later on a new Timer, while 0 or a negative delay connects at once on the calling thread.
   */
  @Override
  public synchronized void reconnect(int delay) {
    logger.debug("reconnect");
    if (connectionManager.isRunning()) {
      connectionManager.cancel();
      // Only this delayed path adds the local host and port lists, and only when ServerConfig
      // reports local hosts; the immediate path passes just the server pair.
      if (delay > 0) {
        Timer t = new Timer();
        t.schedule(
          new TimerTask() {
            @Override
            public void run() {
              if (ServerConfig.hasLocalServerHosts()) {
                // The array carries host lists followed by their port lists, the server pair first
                // and then the local pair.
                connectionManager.connect(
                  new List[]{
                    ServerConfig.getServerHosts(),
                    ServerConfig.getServerPorts(),
                    ServerConfig.getLocalServerHosts(),
                    ServerConfig.getLocalServerPorts()
                  }
                );
              } else {
                connectionManager.connect(
                  new List[]{
                    ServerConfig.getServerHosts(),
                    ServerConfig.getServerPorts()
                  }
                );
              }
            }
          },
          delay * 1000
        );
      } else {
        connectionManager.connect(
          new List[]{
            ServerConfig.getServerHosts(),
            ServerConfig.getServerPorts()
          }
        );
      }
    }
  }

  /**
   * Resolves the storage URL from the login data, writes it back into that same UrlRequest and
   * passes it to the upload queue, so later uploads use the resolved address.
   */
  @Subscribe
  public void onLoggedIn(final Events.LoggedIn loggedInEvent) {
    logger.debug("onLoggedInEvent");
    UrlRequest urlRequest = loggedInEvent.getStorageAccessData();
    String storageUrl = ServerConfig.resolveStorageUrl(urlRequest);
    logger.debug("Set storage URL to: " + storageUrl);
    urlRequest.setUrl(storageUrl);
    uploader.setStorageAccessData(urlRequest);
  }

  /**
   * Central send path: it keeps a preassigned request id and only draws a new one when the id is
   * -1, so an event re-queued after its uploads keeps the id its caller already received.
   */
  protected long queueEvent(PhpEvent event, List<Attachment> attachments) {
    if (event.getRequestId() == -1) {
      event.setRequestId(nextRequestId());
    }

    event.setSessionId(authService.getSessionId());
    // Events flagged as PHP skip the attachment checks and the session send entirely; they go to
    // the HTTP queue and their id is returned at once.
    if (event.isPhpEvent()) {
      proxyAuthHandler.enqueue(event);
    } else {
      // 1 means the event waits on an upload, 0 means it should be sent now through the session.
      int queueSuccess = 1;
      if (attachments != null && attachments.size() > 0) {
        ArrayList<String> attachmentIds = new ArrayList<>();
        boolean hasNoUrls = true;

        // Stops at the first attachment whose sent flag is 0, so the ids list is complete only
        // when every attachment is already sent. With three attachments where only the second is
        // unsent, the loop records the first md5, breaks, and the whole list of three goes to
        // upload.
        for (Attachment a : attachments) {
          if (a.getAttachmentSent() == 0) {
            hasNoUrls = false;
            break;
          }

          attachmentIds.add(a.getAttachmentMd5());
        }

        if (!hasNoUrls) {
          // some attachments are not uploaded yet: upload them first, the event is sent afterwards
          Events.UploadAttachmentsList uploadRequest = new Events.UploadAttachmentsList(attachments);
          uploadRequest.setParentEvent(event);
          uploadRequest.setSessionId(event.getSessionId());
          uploader.enqueue(uploadRequest);
          queueSuccess = 1;
        } else {
          // Only these two types get the collected md5 list, and the casts match the classes
          // sendEvent uses for the same type values; other types keep their own attachment ids.
          if (event.getEventType() == 285212697) {
            SendMessageRequest message = (SendMessageRequest) event;
            message.setAttachmentIds(attachmentIds);
          } else if (event.getEventType() == 285212737) {
            SendMessageToGroupSpot message = (SendMessageToGroupSpot) event;
            message.setAttachmentIds(attachmentIds);
          }

          queueSuccess = 0;
        }
      } else {
        queueSuccess = 0;
      }

      // A refused send is reported in two ways: an error result with errno -1 is posted on the
      // private bus, and -1 is returned instead of the request id.
      if (queueSuccess == 0 && !authService.sendEvent(event)) {
        logger.debug("Event " + event.getTypeName() + " not sent (not ready)");
        RequestMessage errorResult = RequestRegistry.buildErrorResult(event, -1, ErrorCodes.describeError(-1), requestFactory);
        if (errorResult != null) {
          eventBus.post(errorResult);
        }

        return -1;
      }
    }

    return event.getRequestId();
  }

  @Override
  public String getDeviceId() {
    return authService.getSessionId();
  }

  @Override
  public long uploadAttachments(final List<Attachment> attachments) {
    logger.debug("uploadAttachments");
    // The request has no parent event, so on success onUploadSucceeded posts an
    // UploadAttachmentsListResponse instead of sending anything.
    return uploadEventAttachments(new Events.UploadAttachmentsList(attachments));
  }

  /**
   * Uses message type G and empty lists, delegating to the overload without userInfo.
   */
  public long sendGroupMessageText(String sBCode, String msgText, String uniqueId, long msgDate) {
    logger.debug("SendMessageToGroup");
    ArrayList<Attachment> attachments = new ArrayList<>();
    ArrayList<String> attachmentsIds = new ArrayList<>();
    return sendMessageToGroupSpot(sBCode, msgText, "G", uniqueId, attachments, attachmentsIds, msgDate);
  }

  @Override
  public void onUploadFailed(Events.UploadAttachmentsList request, RequestMessage fail) {
    logger.debug("Failed to send attachments for event " + request.getTypeName());
    int requestId;
    int messageType;
    int errno;
    PhpEvent event;
    // Three cases decide the error result: an upload with a parent reports against the parent's
    // type and id with errno -5; an upload without one uses its own id and type 285212761; any
    // other request uses its own type and id with errno -5, whatever fail holds.
    if (request.getEventType() == Events.UPLOAD_ATTACHMENTS_CODE) {
      messageType = 285212761;
      if (request.getParentEvent() != null) {
        requestId = request.getParentEvent().getRequestId();
        if (fail != null) {
          messageType = request.getParentEvent().getEventType();
        } else {
          messageType = request.getParentEvent().getEventType();
        }

        errno = -5;
        PhpEvent parentEvent = request.getParentEvent();
        event = new PhpEvent(messageType, false);
        event.setRequestId(requestId);
        RequestMessage errorMessage = RequestRegistry.buildErrorResult(event, errno, ErrorCodes.describeError(-5), requestFactory);
        if (errorMessage != null) {
          // The error is built on a temporary PhpEvent carrying the type and id, then pointed back
          // at the real parent event, so subscribers can see the original message.
          errorMessage.setEvent(parentEvent);
          eventBus.post(errorMessage);
        }

        return;
      }

      // Without a parent, the failure's own errno is used when one is given, with its description.
      requestId = request.getRequestId();
      if (fail != null) {
        errno = fail.getErrno();
      } else {
        errno = -5;
      }
    } else {
      requestId = request.getRequestId();
      if (fail != null) {
        messageType = request.getEventType();
      } else {
        messageType = request.getEventType();
      }

      errno = -5;
    }

    event = new PhpEvent(messageType, false);
    event.setRequestId(requestId);
    RequestMessage errorMessage = RequestRegistry.buildErrorResult(event, errno, ErrorCodes.describeError(errno), requestFactory);
    if (errorMessage != null) {
      eventBus.post(errorMessage);
    }
  }

  public long sendGroupMessageWithAttachments(String sBCode, String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate) {
    logger.debug("SendMessageToGroup");
    return sendMessageToGroupSpot(sBCode, msgText, "G", uniqueId, attachments, attachmentIds, msgDate);
  }

  public long uploadAttachment(final Attachment attachment) {
    logger.debug("uploadAttachment");
    // The double-brace initializer creates an anonymous ArrayList subclass holding just this one
    // attachment.
    return uploadAttachments(new ArrayList<Attachment>() {
      {
        this.add(attachment);
      }
    });
  }

  public long uploadFileAttachment(String filePath) {
    logger.debug("uploadFileAttachment");
    // Only the file path is set, as the attachment data, before the upload is queued.
    Attachment attachment = new Attachment();
    attachment.setAttachmentData(filePath);
    return uploadAttachment(attachment);
  }

  @Override
  public void registerSubscriber(Object subscriber) {
    logger.debug("register " + subscriber.getClass());
    // Joins the public bus, not the private one; a null subscriber throws on getClass before
    // anything is registered.
    publicEventBus.register(subscriber);
  }

  @Override
  public void markAsDelivered(String messageId) {
    // Queued on the batcher with action 2; markAsRead queues the same messageId with action 1.
    receiptSender.queueAction(messageId, 2);
  }

  @Override
  public synchronized void reconnectNow() {
    // Takes the immediate branch of reconnect, so only the server host and port lists are used;
    // the monitor is re-entrant, so calling the synchronized reconnect from here does not block.
    reconnect(0);
  }

  @Override
  public long sendMessagesToUser(String sBCode, String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate, final Map<String, Object> userInfo) {
    logger.debug("SendMessagesToUser");
    // With attachments the request goes to queueEvent together with that list; without them it
    // goes through sendEvent, which reads the list back from the request, so both routes end in
    // queueEvent. The anonymous subclass exists only to set userInfo during construction.
    return attachments != null && attachments.size() > 0
      ? queueEvent(
      new SendMessageRequest(
        sBCode,
        msgText,
        uniqueId,
        attachments,
        attachmentIds,
        msgDate
      ) {
        {
          this.setUserInfo(userInfo);
        }
      },
      attachments
    )
      : this.sendEvent(
      new SendMessageRequest(
        sBCode,
        msgText,
        uniqueId,
        attachments,
        attachmentIds,
        msgDate
      ) {
        {
          this.setUserInfo(userInfo);
        }
      }
    );
  }

  @Override
  public long sendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate, final Map<String, Object> userInfo) {
    logger.debug("SendMessageToGroupSpot");
    // Same routing as sendMessagesToUser, applied to the group message type.
    return attachments != null && attachments.size() > 0
      ? queueEvent(
      new SendMessageToGroupSpot(
        sBCode,
        msgText,
        msgType,
        uniqueId,
        attachments,
        attachmentIds,
        msgDate
      ) {
        {
          this.setUserInfo(userInfo);
        }
      },
      attachments
    )
      : this.sendEvent(
      new SendMessageToGroupSpot(
        sBCode,
        msgText,
        msgType,
        uniqueId,
        attachments,
        attachmentIds,
        msgDate
      ) {
        {
          this.setUserInfo(userInfo);
        }
      }
    );
  }

  @Override
  public void onDownloaded(DownloadAttachmentResponse response) {
    logger.debug("Downloaded ok " + response.getAttachmentMd5() + " to path " + response.getDownloadFilePath() + " with request id " + response.getRequestId());
    eventBus.post(response);
  }

  @Override
  public void onDownloadFailed(DownloadAttachmentRequest request) {
    logger.debug("Failed to download attachment " + request.getAttachmentMd5());
    // A failed download is reported as an error result with errno -6, built from the original
    // request.
    RequestMessage errorMessage = RequestRegistry.buildErrorResult(request, -6, ErrorCodes.describeError(-6), requestFactory);
    if (errorMessage != null) {
      eventBus.post(errorMessage);
    }
  }

  @Override
  public void loginBasic(String userName, String passwordHash, int version, String activationCode, boolean resetActivationCode, int deviceType, String encodedTk, String pushToken) {
    // Fills loginFull's extra fields with null and allowApiChange with false.
    loginFull(userName, passwordHash, version, activationCode, resetActivationCode, deviceType, null, null, pushToken, null, null, encodedTk, false, null, null, null, null);
  }

  @Override
  public long uploadEventAttachments(Events.UploadAttachmentsList request) {
    logger.debug("uploadAttachments");
    if (request.getRequestId() == -1) {
      request.setRequestId(nextRequestId());
    }

    request.setSessionId(authService.getSessionId());
    uploader.enqueue(request);
    // Returned as soon as the request is queued; the outcome arrives later through
    // onUploadSucceeded or onUploadFailed.
    return request.getRequestId();
  }

  @Override
  public AesGcmCipher.Credentials2 getApiKey() {
    return authService.createAuthParams();
  }

  @Override
  public long sendEvent(PhpEvent event) {
    // Picks the attachment list to hand to queueEvent: the two message types supply their own, and
    // every other type gets a new empty list, so it never enters the upload path.
    switch (event.getEventType()) {
      case 285212697:
        return this.queueEvent(
          event,
          ((SendMessageRequest) event).getAttachments()
        );
      case 285212737:
        return this.queueEvent(
          event,
          ((SendMessageToGroupSpot) event).getAttachments()
        );
      default:
        return this.queueEvent(event, new ArrayList<>());
    }
  }

  @Override
  public void logoutKeepingRedirect(boolean keepRedirect) {
    logger.debug("logout");
    eventBus.post(new Events.LogOut(keepRedirect));
  }

  /**
   * Tears down the session first, then the upload queue, download queue and receipt batcher, and
   * last removes the private-bus subscribers; subscribers on the public bus stay registered.
   */
  @Override
  public void dispose() {
    authService.dispose();

    uploader.interrupt();
    uploader.release();
    downloadManager.cancel();
    receiptSender.unregister();
    eventBus.unregister(eventRelay);
    eventBus.unregister(responseSubscriber);
    eventBus.unregister(this);
  }

  @Override
  public void setMediaDelegate(MediaDelegate mediaDelegate) {
    uploader.setMediaDelegate(mediaDelegate);
  }

  @Override
  public boolean isPinnedRequest() {
    return authService.isActive();
  }

  @Override
  public void setActivityTimestamp(String activitySinceTimestamp) {
    authService.setActivitySinceTimestamp(activitySinceTimestamp);
  }

  @Override
  public void setNewsfeedTimestamp(String newsfeedTimestamp) {
    authService.setNewsfeedTimestamp(newsfeedTimestamp);
  }

  @Override
  public void unregisterSubscriber(Object subscriber) {
    logger.debug("unregister " + subscriber.getClass());
    publicEventBus.unregister(subscriber);
  }

  @Override
  public long downloadAttachment(String md5, String filePath, int fileSize) {
    logger.debug("downloadAttachment");
    DownloadAttachmentRequest request = new DownloadAttachmentRequest();
    request.setDownloadFilePath(filePath);
    request.setAttachmentMd5(md5);
    request.setFileSize(fileSize);
    // Unlike queueEvent, every call draws a new request id, and the result comes back through
    // onDownloaded or onDownloadFailed.
    request.setRequestId(nextRequestId());
    request.setSessionId(authService.getSessionId());
    downloadManager.enqueue(request);
    return request.getRequestId();
  }

  @Override
  public void onUploadSucceeded(Events.UploadAttachmentsList request, List<Attachment> attachments) {
    logger.debug("Sent ok " + attachments + " for event " + request.getTypeName() + " with request id " + request.getRequestId());
    // With a parent event, the uploaded attachments go back through queueEvent together with the
    // parent, which is then handled under the id its caller already holds; otherwise a response
    // carrying the upload request's id is posted.
    if (request.getParentEvent() != null) {
      logger.debug("onAttachmentsUploadedOk - Event has parent event: " + request.getParentEvent().getTypeName());
      queueEvent(request.getParentEvent(), attachments);
    } else {
      Event response = new Events.UploadAttachmentsListResponse(attachments);
      response.setRequestId(request.getRequestId());
      eventBus.post(response);
    }
  }

  @Override
  public void setApiKey2(String apiKey) {
    authService.setApiKey(apiKey);
  }

  @Override
  public void setProxyAuthDelegate(HttpFetcher.ProxyCredentialsProvider delegate) {
    proxyAuthHandler.setProxyAuthDelegate(delegate);
  }

  @Override
  public String getUserId() {
    return authService.getActivitySinceTimestamp();
  }

  @Override
  public void loginWithRedirect(String userName, String passwordHash, int version, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, String activationCode, boolean activationFlag, BackendTopologyConfig redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken) throws Exception {
    throw new Exception("Not supported");
  }

  @Override
  public void loginFull(String userName, String passwordHash, int version, String activationCode, boolean resetActivationCode, int deviceType, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, boolean allowApiChange, BackendTopologyConfig redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken) {
    // The password hash and encoded token are masked as *** in this log line; the other fields,
    // including the push token, are logged as given.
    logger.debug("userName: " + userName + ", password: ***, version: " + version + ", activationCode: " + activationCode + ", resetActivationCode: " + resetActivationCode + ", deviceType: " + deviceType + ", clientType: " + clientType + ", language: " + language + ", pushToken: " + pushToken + ", encodedTk: ***");
    // Login happens in subscribers of Events.Connect on the private bus; this method returns after
    // posting and reports nothing itself.
    eventBus.post(new Events.Connect(userName, passwordHash, activationCode, resetActivationCode, version, deviceType, encodedTk, pushToken, clientType, language, deviceID, deviceIDLegacy, allowApiChange, redirectData, deviceDescription, null, voipToken, false));
  }

  @Override
  public void markAsRead(String messageId) {
    receiptSender.queueAction(messageId, 1);
  }

  @Override
  public List<HostAddress> getPendingEvents() {
    return connectionManager.getHosts();
  }

  /**
   * Forwards request messages and three event types from the private bus to the public one.
   */
  private class EventRelay {

    /**
     * Shadows the outer eventBus field; inside this class it refers to the public bus passed in.
     */
    private EventBus eventBus;

    public EventRelay(final EventBus eventBus) {
      this.eventBus = eventBus;
    }

    @Subscribe
    public void relayRequestEvent(final RequestMessage requestMessage) {
      eventBus.post(requestMessage);
    }

    @Subscribe
    public void relayDownloadEvent(final PlainEvent downloadEvent) {
      eventBus.post(downloadEvent);
    }

    @Subscribe
    public void relayAckEvent(final ScriptEvent ackEvent) {
      eventBus.post(ackEvent);
    }

    @Subscribe
    public void relayStatusEvent(final BasicEvent statusEvent) {
      eventBus.post(statusEvent);
    }
  }

  /**
   * Logs the type name of each Event posted on the private bus; Guava delivers subtypes to a
   * subscriber of their supertype, so this sees every Event subclass.
   */
  private class SendResultSubscriber {

    private Logger2 logger = Logger2.getLogger(SendResultSubscriber.class);

    @Subscribe
    public void onSendResult(Event response) {
      logger.debug(response.getTypeName());
    }
  }
  /**
   * Static, so ids are unique across all client instances; it changes only in nextRequestId, under
   * the class lock.
   */
  private static int requestCounter;
  public static final String BACK_TAG = "BACK";
  public static final int MODE_DIRECT = 1;
  public static final int MODE_GROUP = 4;
  public static final int MODE_BROADCAST = 5;
}
