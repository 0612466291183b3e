/*
 * Connects the app process to the bound RenleNixService over AIDL and routes requests out and
 * replies back. Callers hand events to enqueueEvent, either directly or through the
 * ServerApi/ApiClient callbacks, retryMessage or sendAttachments. enqueueEvent stamps a request
 * id, posts the event on a Guava EventBus and queues it. A single runner thread, started in the
 * constructor, takes queued events and sends them with sendEvent, which records the waiting
 * TaskEventListener under the id the service returns. Replies arrive on serviceEventObserver,
 * which removes the matching listener or, when none is registered, falls back to the EventBus and
 * the single ResponseObserver. initialize must run first so a Context exists for binding;
 * commsServer stays null until onServiceConnected, and until then most other methods return a
 * default value.
 */
package com.renlenix.api.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import app.aidl.observer.ServiceApi;
import app.aidl.observer.ServiceEventObserver;
import c.n.b.c.RetryMessage;
import app.api.client.ApiClient;
import app.api.facade.ApiFacade;
import app.api.contract.Event;
import app.api.contract.PhpEvent;
import app.api.contract.RequestMessage;
import json.buffer.JsonBuffer;
import app.model.Attachment;
import app.model.UrlRequest;
import app.api.base.ServerApi;
import app.session.Events.UploadAttachmentsList;
import app.call.EventConstants;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.Credentials;
import com.renlenix.database.DataCache;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.service.AlarmScheduler;
import com.renlenix.service.RenleNixService;
import com.renlenix.utils.ConnectEndpoint;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.TaskProgressData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;

public class RenlenixApiClient implements Runnable {

    /**
     * Both callback objects hand events to enqueueEvent, so events sent through either one follow
     * the same queue; ApiRouter receives both.
     */
    private ServerApi eventCallback = new ServerApi() {
        @Override
        public long sendEvent(PhpEvent apiEvent) {
            return RenlenixApiClient.this.enqueueEvent(apiEvent);
        }
    };

    private ApiClient clientCallback = new ApiClient() {
        @Override
        public long sendEvent(PhpEvent apiEvent) {
            return RenlenixApiClient.this.enqueueEvent(apiEvent);
        }
    };

    /**
     * Request id of the most recent event accepted by enqueueEvent; calls that return -1 because
     * the client is unbound leave it unchanged.
     */
    private int lastEventId;
    /** Read by NewAccountActivity.openStore: whether the store page is to be opened. */
    public boolean shouldOpenStore;
    /**
     * Router built from the two callbacks above; DataCache and MailService are given this same
     * instance.
     */
    private ApiRouter callbacks = new ApiRouter(eventCallback, clientCallback);
    private DataCache dataCache;
    /**
     * Binder callback registered with the service in onServiceConnected. Its methods run on binder
     * threads, so each one takes requestObserverMap or responseLock before touching shared state.
     */
    private final ServiceEventObserver.Stub serviceEventObserver = new ServiceEventObserver.Stub() {

        private void dispatchProgress(final TaskProgressData taskProgressData) {
            TaskEventListener observer;
            synchronized (RenlenixApiClient.this.requestObserverMap) {
                int requestId = -1;
                observer = null;
                try {
                    // Progress ids are strings; one that is not a number leaves requestId at -1
                    // and observer null, so the update is only logged.
                    requestId = Integer.valueOf(taskProgressData.id);
                    // Uses get rather than remove: progress does not end the request, so the
                    // listener stays registered for the final reply.
                    observer = requestObserverMap.get(requestId);
                } catch (NumberFormatException e) {
                    // Possible -- ignore
                }
                if (observer == null) {
                    DebugLogger.info("Observer not found with reqId: " + requestId + ", type: " + taskProgressData.type.toString()
                            + ", status: " + taskProgressData.state.toString());
                    return;
                }
            }
            // Called after the map lock is released, so the map stays locked only for the lookup.
            observer.onTaskProgress(taskProgressData);
        }


        @Override
        public void reportTaskProgress(final TaskProgressData taskProgressData) {
            DebugLogger.debug("for progress id: " + taskProgressData.id);
            // responseLock is held while dispatchProgress takes the map lock; every other path
            // here releases the map lock before taking responseLock, so the two are never taken in
            // the opposite order.
            synchronized (responseLock) {
                // Without a responseObserver the update is dropped entirely, including the
                // per-request dispatch below.
                if (responseObserver == null) {
                    DebugLogger.info("m_currentResponseObserver is null! Cannot notify, TaskProgressData type: " +
                            taskProgressData.type);
                    return;
                }
                responseObserver.onProgress(taskProgressData);
                // Only progress that carries an id is also routed to the request's own listener.
                if (taskProgressData.id != null) {
                    dispatchProgress(taskProgressData);
                }
            }
        }

        @Override
        public void onEventCreated(final AidlEvent apiEvent) throws RemoteException {
            final Event event = apiEvent.getEvent();
            int requestId = event.getRequestId();
            // An event with no id of its own (-1) falls back to the id of the request it answers;
            // for example, a reply whose getRequestId() is -1 and whose request has id 42 is
            // matched to listener 42.
            if (requestId == -1 && event.getRequest() != null) {
                requestId = event.getRequest().getRequestId();
            }
            DebugLogger.debug("reqId: " + requestId + ", eventType: " + event.getTypeName());
            TaskEventListener observer;
            synchronized (requestObserverMap) {
                // Removing the entry means the first reply ends the request, so a second event
                // with the same id takes the no-listener path.
                observer = requestObserverMap.remove(requestId);
                DebugLogger.verbose("m_requestNewObserverMap: " + requestObserverMap.size() + " objects");
                if (observer == null) {
                    DebugLogger.info("Observer not found with reqId: " + requestId + ", event: " + event.getTypeName());
                }
            }
            if (observer != null) {
                observer.onEventReceived(event);
            } else {
                // a reply sent without a listener of its own reaches the screens subscribed to the bus
                eventBus.post(event);
                // responseObserver also receives the event; both it and the bus handlers run
                // synchronously on this binder thread, because a plain Guava EventBus dispatches
                // on the posting thread.
                synchronized (responseLock) {
                    if (responseObserver != null) {
                        responseObserver.onEvent(event);
                    }
                }
            }
        }

        @Override
        public void onEventUpdated(final AidlEvent aidlApiEventParser) throws RemoteException {
            DebugLogger.debug("");
            final Event event = aidlApiEventParser.getEvent();
            DebugLogger.debug("reqId: " + event.getRequestId() + ", eventType: " + event.getTypeName());
            // Updates (server notifications among them) reach the registered listeners and
            // responseObserver, never a per-request listener.
            eventBus.post(event);
            synchronized (responseLock) {
                if (responseObserver == null) {
                    DebugLogger.info("m_currentResponseObserver is null! Cannot notify, notificationType: " + event.getTypeName());
                    return;
                }
                responseObserver.onEvent(event);
            }
        }

        @Override
        public void onNotification(final int notificationType, final int eventType, final List<String> params) throws RemoteException {
            DebugLogger.debug("notificationType: " + notificationType + ", eventType: " + eventType +
                    ", params: " + params);
            synchronized (responseLock) {
                if (responseObserver == null) {
                    DebugLogger.info("m_currentResponseObserver is null! Cannot notify, notificationType: " +
                            EventConstants.EventType.values()[notificationType].toString());
                    return;
                }
                responseObserver.onNotification(EventConstants.EventType.values()[notificationType], eventType, params);
            }
        }

        @Override
        public void onEventRemoved(final AidlEvent apiEvent) {
            DebugLogger.debug("Event from the service: " + apiEvent.getEvent().getTypeName());
            int requestId = apiEvent.getEvent().getRequestId();
            if (requestId == -1 && apiEvent.getEvent().getRequest() != null) {
                requestId = apiEvent.getEvent().getRequest().getRequestId();
            }
            TaskEventListener observer;
            synchronized (requestObserverMap) {
                // As in onEventCreated, a match removes the listener, but here the listener is
                // told through onEventSent rather than onEventReceived.
                observer = requestObserverMap.remove(requestId);
                DebugLogger.verbose("m_requestNewObserverMap: " + requestObserverMap.size() + " objects");
                if (observer == null) {
                    DebugLogger.info("Observer not found with reqId: " + requestId + ", event: " +
                            apiEvent.getEvent().getTypeName());
                }
            }
            if (observer != null) {
                observer.onEventSent(apiEvent.getEvent());
            } else {
                // as in onEventCreated, a reply with no listener of its own reaches responseObserver (the settings downloaded at log in)
                synchronized (responseLock) {
                    if (responseObserver != null) {
                        responseObserver.onEvent(apiEvent.getEvent());
                    }
                }
            }
            // Unlike onEventCreated, this posts to the bus whether or not a listener matched.
            eventBus.post(apiEvent.getEvent());
        }

        @Override
        public void onRequestEvent(final int requestId, final int notificationType, final int eventType, final AidlEvent apiEvent) {
            DebugLogger.debug("reqId: " + requestId + ", eventType: " + eventType + ", notificationType: " +
                    notificationType);
            // -1 marks no request, so there is nothing to fail.
            if (requestId == -1) {
                return;
            }
            TaskEventListener observer;
            synchronized (requestObserverMap) {
                observer = requestObserverMap.remove(requestId);
                DebugLogger.verbose("m_requestNewObserverMap: " + requestObserverMap.size() + " objects");
                if (observer == null) {
                    DebugLogger.info("Observer not found with reqId: " + requestId + ", eventType: " +
                            eventType + ", notificationType: " + notificationType);
                    // A failure with no listener is only logged; neither the bus nor
                    // responseObserver receives it.
                    return;
                }
            }

            final RequestMessage requestEvent;
            // Only a RequestMessage is passed on as the failed request; any other event type, or
            // no event, gives the listener null.
            if (apiEvent.getEvent() != null && apiEvent.getEvent() instanceof RequestMessage) {
                requestEvent = (RequestMessage) apiEvent.getEvent();
            } else {
                requestEvent = null;
            }
            observer.onRequestFailed(EventConstants.EventType.values()[notificationType], eventType, requestEvent);
        }

        @Override
        public void onUserCacheUpdated(final UserCacheData contactData) throws RemoteException {
            // Cache and change notifications bypass the request map and go only to the
            // CacheListener set by setServiceObserver, if one is set.
            if (serviceObserver != null) {
                serviceObserver.onUserCache(contactData);
            }
        }

        @Override
        public void onGroupCacheUpdated(final GroupCacheData gsData) throws RemoteException {
            if (serviceObserver != null) {
                serviceObserver.onGroupCache(gsData);
            }
        }

        @Override
        public void onEventChanged(final AidlEvent aidlApiEventParser) throws RemoteException {
            if (serviceObserver != null) {
                serviceObserver.onEvent(aidlApiEventParser);
            }
        }
    };
    /**
     * Receives the bind result: it sets or clears commsServer and rebinds after a disconnect.
     */
    private final ServiceConnection serviceConnection = new CommsServiceConnection();
    /**
     * Listeners waiting for a reply, keyed by the id that the service returned from reportEvent
     * and guarded by the map's own monitor. An entry leaves on the first created, removed or
     * failed callback for its id, or on cancelRequest.
     */
    private final TreeMap<Integer, TaskEventListener> requestObserverMap = new TreeMap<>();
    /**
     * Guards reads and replacement of responseObserver, so a callback never runs against an
     * observer that is being swapped.
     */
    private final Object responseLock = new Object();
    /**
     * Listeners added with registerListener receive both outgoing events from enqueueEvent and
     * incoming ones from the service callbacks.
     */
    private final com.google.common.eventbus.EventBus eventBus = new com.google.common.eventbus.EventBus();
    /**
     * Binder proxy to the service. It is null until onServiceConnected, and becomes null again
     * after a disconnect or a dead binder; writers and isConnected synchronize on this object.
     */
    private ServiceApi commsServer = null;
    private Context context = null;
    /**
     * Created without a capacity, so put in enqueueEvent does not wait for space; run is the only
     * place that takes from it.
     */
    private volatile LinkedBlockingQueue<QueuedEvent> apiEventQueue = new LinkedBlockingQueue<>();
    /**
     * One thread for the client's lifetime: started in the constructor and interrupted in
     * finalize, which ends run through InterruptedException.
     */
    private volatile Thread runnerThread = new Thread(this);
    private CacheListener serviceObserver;
    private volatile ResponseObserver responseObserver;

    public RenlenixApiClient() {
        runnerThread.start();
    }

    /**
     * Runs on the runner thread: binds if needed, hands the event to the service and records the
     * listener under the returned id. Returns false only when no connection could be made; a send
     * that fails still returns true after telling the listener.
     */
    private boolean sendEvent(final Event event, final TaskEventListener observer) throws InterruptedException {
        int requestId = 0;
        try {
            requestId = -1;
            DebugLogger.debug("Sending event " + event.getTypeName() + " to service, m_commsServer: " + commsServer);

            // Binding is asynchronous: ensureConnected returns true only if onServiceConnected has
            // already set commsServer by the time it checks.
            if (!isConnected() && !ensureConnected()) {
                DebugLogger.error("Could not restart connection with service, 3");
                return false;
            }
            // The map lock is held across reportEvent, so a reply arriving on a binder thread
            // blocks on the map until the listener has been stored under its id.
            synchronized (requestObserverMap) {
                // The key is the id the service returns here, not the one enqueueEvent set on the
                // event.
                requestId = commsServer.reportEvent(new AidlEvent(event));
                // -1 from the service means the event was not accepted, so no listener is stored.
                if (observer != null && requestId != -1) {
                    DebugLogger.debug("Adding requestId: " + requestId + ", evenType: " + event.getTypeName() +
                            ", to observer: " + observer);
                    requestObserverMap.put(requestId, observer);
                    DebugLogger.verbose("m_requestNewObserverMap: " + requestObserverMap.size() + " objects");
                }
            }
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Still -1 when reportEvent returned -1 or when any step in the try threw.
        if (requestId == -1) {
            DebugLogger.error("Error sending event to service!, 3");
            // the listener waits for a reply that will not come: it is told of the failure
            if (observer != null) {
                observer.onRequestFailed(EventConstants.EventType.NotifyEventFailedByEventType, event.getEventType(), null);
            }
        }
        return true;
    }

    private void bindToService() {
        DebugLogger.info("initializing: m_serviceConnection: " + serviceConnection);
        // The service is started first because bindService below passes flags 0, without
        // BIND_AUTO_CREATE, and so does not create the service itself.
        RenlenixApplication.startRenleNixService(context, AlarmScheduler.AlarmType.Reconnect.toString());

        // The boolean only says whether the bind request was accepted; commsServer is set later by
        // CommsServiceConnection.
        if (context.bindService(new Intent(context, RenleNixService.class), serviceConnection, 0)) {
            DebugLogger.info("bound ok");
        } else {
            DebugLogger.info("failed to bind");
        }
    }

    /**
     * Requires initialize to have set the context; without it, returns false and does not bind.
     */
    private boolean ensureConnected() {
        DebugLogger.info("m_commsServer: " + commsServer);
        if (isConnected()) {
            return true;
        }

        synchronized (this) {
            if (context == null) {
                DebugLogger.error("no context, 3");
                return false;
            }
            bindToService();
        }
        return isConnected();
    }

    public void setApiVersion(int version) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return;
            }
            commsServer.setApiVersion(version);
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Means bound to the service, not logged in; isLoggedIn asks the service for that.
     */
    public synchronized boolean isConnected() {
        return commsServer != null;
    }

    public synchronized boolean refreshEndpoints(final boolean force) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return false;
            }
            return commsServer.refreshServerList(force);
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean resetService() {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return false;
            }

            commsServer.close();
            return true;
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
    }

    public void setMessageAction(String messageId, int messageType) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return;
            }

            commsServer.sendMessageAction(messageId, messageType);
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public synchronized void setAuthToken(String deviceToken) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return;
            }

            commsServer.setDeviceToken(deviceToken);
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public synchronized void setSbCode(String sbCode) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return;
            }

            commsServer.login(sbCode);
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public synchronized void disconnectService(final boolean force) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return;
            }

            commsServer.disconnect(force);
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * When unbound, it starts a bind instead and returns ensureConnected's result; otherwise it
     * asks the service to reconnect.
     */
    public synchronized boolean requestReconnect(final boolean onStartup) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return ensureConnected();
            }
            commsServer.reconnect(onStartup);
            return true;
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean clearServerList(final boolean force) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return false;
            }
            commsServer.discardServerList(force);
            return true;
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
    }

    public synchronized void shutdownService() {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return;
            }

            commsServer.restart();
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public boolean registerListener(Object listener) {
        try {
            eventBus.register(listener);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void markChatRead(final String chatSbcode) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return;
            }
            commsServer.joinChat(chatSbcode);
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * When unbound, commsServer is null and the call throws; the catch logs it and nothing else
     * happens.
     */
    public void syncPending() {
        DebugLogger.debug("");
        try {
            commsServer.stopService();
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Goes through the same queue as every other event; returns enqueueEvent's id, or -1 when
     * unbound.
     */
    public long retryMessage(String sbCode, String localId) {
        DebugLogger.verbose("RetryMessage call from the UI");

        RetryMessage retryMessage = new RetryMessage(sbCode, localId);

        return enqueueEvent(retryMessage);
    }

    /**
     * Returns the event's database id when it has one, otherwise its request id; returns -1 when
     * unbound or when an unexpected exception escapes. The runner thread sends the event later, so
     * a returned id does not mean the service has received it.
     */
    protected long enqueueEvent(final PhpEvent apiEvent) {
        int requestId;
        try {
            if (!isConnected()) {
                DebugLogger.info("Can't send event " + apiEvent.getTypeName() + ": not connected to service");
                return -1;
            }

            // The request id comes from the service's getErrorCode call, so it needs a live
            // binder; a failure here jumps to the outer catch and returns -1.
            apiEvent.setRequestId(commsServer.getErrorCode());
            lastEventId = apiEvent.getRequestId();

            try {
                DebugLogger.verbose("Queueing");

                // A TaskEventListener stored under the "observer" user-info key, as
                // sendAttachments does, travels inside the QueuedEvent. Any other type under that
                // key makes the cast throw; the inner catch logs it and the event is not queued.
                final TaskEventListener observer = (TaskEventListener) apiEvent.getUserInfoValue("observer");
                // Posted before queuing, so bus listeners see the outgoing event on the caller's
                // thread before it reaches the service.
                eventBus.post(apiEvent);
                apiEventQueue.put(new QueuedEvent(apiEvent, observer));

            } catch (Exception e) {
                e.printStackTrace();
                DebugLogger.error("Unexpected Exception, msg: " + e.getLocalizedMessage() + ", 3");
            }

            // For example, an event with database id 17 returns 17; one with database id -1 and
            // request id 5 returns 5.
            if (apiEvent.getDataBaseId() != -1) {
                return apiEvent.getDataBaseId();
            }

            requestId = apiEvent.getRequestId();

        } catch (Exception e) {
            DebugLogger.error("Got an unexpected Exception: " + e.getLocalizedMessage() + ", 304");
            return -1;
        }

        return requestId;
    }

    public void setServiceObserver(final CacheListener serviceObserver) {
        this.serviceObserver = serviceObserver;
    }

    /**
     * Returns true only when sendMessage succeeds on a live connection.
     */
    public boolean setCurrentChat(final String currentChatSbCode, final String currentChatSbName) {
        DebugLogger.debug("sbCode: " + currentChatSbCode);
        boolean restartSucceeded;
        // Only an exception followed by a successful reconnect leads to another attempt
        do {
            try {
                synchronized (this) {
                    if (isConnected()) {
                        commsServer.sendMessage(currentChatSbCode, currentChatSbName);
                        return true;
                    }
                }
                // A successful ensureConnected here still reaches restartSucceeded = false and
                // returns false, so the chat is not set on this call.
                if (!ensureConnected()) {
                    DebugLogger.error("Could not set the current chat sbcode! Couldn't restart connection with service!, 3");
                    return false;
                }
            } catch (DeadObjectException e) {
                DebugLogger.info("DeadObjectException exception. Restarting the service!");
                e.printStackTrace();
                synchronized (this) {
                    // Clearing the dead proxy makes ensureConnected bind again instead of relying
                    // on the stale one.
                    commsServer = null;
                }
                // continue jumps to the while test, so the loop repeats exactly when this
                // reconnect reports success.
                restartSucceeded = ensureConnected();
                continue;
            } catch (Exception e) {
                DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
                e.printStackTrace();
                restartSucceeded = ensureConnected();
                continue;
            }
            restartSucceeded = false;
        } while (restartSucceeded);
        return false;
    }

    /**
     * Only one ResponseObserver is kept: a new one replaces the old, and null turns off fallback
     * delivery.
     */
    public void setResponseObserver(final ResponseObserver observer) {
        synchronized (responseLock) {
            responseObserver = observer;
        }
    }

    public boolean unregisterListener(Object listener) {
        try {
            eventBus.unregister(listener);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The callback travels as the "observer" user-info entry, which enqueueEvent reads back into
     * the QueuedEvent.
     */
    public long sendAttachments(final List<Attachment> attachments, final TaskEventListener callback) {
        UploadAttachmentsList attachmentUploadEvent = new UploadAttachmentsList(attachments);
        attachmentUploadEvent.putUserInfo("observer", callback);

        return enqueueEvent(attachmentUploadEvent);
    }

    /**
     * Stops the runner thread, waiting up to 2000 ms for it, then resets the service state and
     * unbinds. An unbind failure, including one caused by a null context, is logged.
     */
    @Override
    public void finalize() {
        try {
            if (runnerThread != null) {
                // The interrupt wakes apiEventQueue.take() with InterruptedException, which ends
                // run.
                runnerThread.interrupt();
            }
            runnerThread.join(2000);
            if (runnerThread.isAlive()) {
                DebugLogger.info("ReadThread is still alive!");
            }
        } catch (Exception e) {
            DebugLogger.verbose("Exception while interrupting the runner thread: " + e.getLocalizedMessage());
        }

        try {
            synchronized (this) {
                if (commsServer != null) {
                    commsServer.resetState();
                    commsServer = null;
                }
                context.unbindService(serviceConnection);
            }
        } catch (Exception e) {
            DebugLogger.error("Exception while unbinding from the service! : " + e.getLocalizedMessage() + ", 1001");
        }
    }

    /**
     * After the listener is dropped, a later reply for this id takes the no-listener path in the
     * callbacks.
     */
    public void cancelRequest(final int requestId) {
        synchronized (requestObserverMap) {
            DebugLogger.debug("Cancel request with reqId: " + requestId);
            requestObserverMap.remove(requestId);
            DebugLogger.verbose("m_requestNewObserverMap: " + requestObserverMap.size() + " objects");
        }
    }

    public synchronized boolean restartService(final boolean force) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return false;
            }

            commsServer.setAutoReconnect(force);
            return true;
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
    }

    public synchronized String getApiKey() {
        try {
            if (!isConnected()) {
                DebugLogger.info("Can't get API Key: not connected to service");
                return null;
            }
            return commsServer.getAuthToken();
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        }
    }

    public synchronized long getSbCodeId(String sbcode) {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return -1;
            }

            return commsServer.getExpiry(sbcode);
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return -1;
        }
    }

    public ArrayList<ConnectEndpoint> getConnectEndpoints() {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return null;
            }
            List<ConnectEndpoint> endpoints = commsServer.getEndpoints();
            if (endpoints != null) {
                return (ArrayList<ConnectEndpoint>) endpoints;
            }
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 3 when unbound or on failure; otherwise returns the value of the service's
     * getServerCount.
     */
    public int getConnectionState() {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return 3;
            }
            return commsServer.getServerCount();
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return 3;
        }
    }

    public synchronized int getLastEventId() {
        return lastEventId;
    }

    /**
     * Returns 0 when unbound or on failure; otherwise returns the value of the service's
     * getConnectionState.
     */
    public synchronized int getPendingCount() {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return 0;
            }

            return commsServer.getConnectionState();
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Takes one QueuedEvent at a time and sends it, blocking while the queue is empty.
     */
    @Override
    public void run() {
        try {
            while (true) {
                int loopCount = 0;
                QueuedEvent event;
                do {
                    DebugLogger.verbose("taking item");
                    event = apiEventQueue.take();

                    if (event == null || event.getEvent() == null) {
                        // loopCount restarts at 0 on each outer pass, so ten bad items in a row
                        // are logged and tolerated, and the eleventh ends the thread.
                        if (loopCount == 10) {
                            DebugLogger.error("m_apiEventQ item or event is null!!!! idx: " + loopCount + ". Exiting!, 3");
                            return;
                        }
                        DebugLogger.error("m_apiEventQ item or event is null!!!! idx: " + ++loopCount + ", 3");
                    } else {
                        if (!sendEvent(event.getEvent(), event.getObserver())) {
                            synchronized (requestObserverMap) {
                                requestObserverMap.remove(event.getEvent().getRequestId());
                                DebugLogger.verbose("m_requestNewObserverMap: " + requestObserverMap.size() + " objects");
                            }
                        }
                        break;
                    }
                } while (true);
            }
        } catch (InterruptedException e) {
            DebugLogger.error("InterruptedException Exception, msg: " + e.getLocalizedMessage() + ", 304");
        }
    }

    /**
     * Returns true only when there is a bound proxy and the service's own isConnected also answers
     * true.
     */
    public synchronized boolean isLoggedIn() {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return false;
            }
            return commsServer.isConnected();
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
    }

    public ApiRouter getCallbacks() {
        return callbacks;
    }

    @Deprecated
    public ServerApi getEventCallback() {
        return eventCallback;
    }

    @Deprecated
    public ApiClient getClientCallback() {
        return clientCallback;
    }

    public synchronized Credentials getCredentials() {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return null;
            }
            return commsServer.getCredentials();
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        }
    }

    public synchronized String getSessionId() {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                DebugLogger.info("Can't get session ID: not connected to service");
                return null;
            }
            return commsServer.getStatus();
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a UrlRequest from the JSON text returned by the service's getHostName; returns null
     * when unbound or when either step throws.
     */
    public synchronized UrlRequest getUserInfo() {
        DebugLogger.debug("");
        try {
            if (!isConnected()) {
                return null;
            }
            return new UrlRequest(new JsonBuffer(commsServer.getHostName()));
        } catch (Exception e) {
            DebugLogger.error("Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        }
    }

    /** Gives the data cache its database (the cache is made on first use). */
    public void setDatabase(final ChatDatabase dataBase) {
        if (dataCache == null) {
            dataCache = new DataCache(dataBase, callbacks);
        } else {
            dataCache.setDatabase(dataBase);
        }
    }

    /**
     * Stores the Context used for binding, attaches the database to the data cache and makes sure
     * a live connection exists. Returns true at once when the current proxy answers; otherwise
     * returns ensureConnected's result.
     */
    public boolean initialize(final Context context, final ChatDatabase dataBase) {
        boolean restart = false;

        this.context = context;
        if (dataCache == null) {
            dataCache = new DataCache(dataBase, callbacks);
        } else {
            dataCache.setDatabase(dataBase);
        }
        DebugLogger.info("Initializing: Current Context: " + this.context + ", old context: " + null);
        DebugLogger.info("commsServer: " + commsServer + ", m_serviceEventObserver: " + serviceEventObserver);
        if (!isConnected()) {
            restart = true;
            DebugLogger.info("Needs restart (api is not connected)");
        } else {
            try {
                synchronized (this) {
                    // The result is ignored; the call only tests that the binder still answers,
                    // and a dead one throws and forces a rebind.
                    commsServer.getServerCount();
                }
            } catch (Exception e) {
                restart = true;
                DebugLogger.info("Needs restart (" + e.getMessage() + ")");
            }
        }
        if (restart) {
            return ensureConnected();
        } else {
            return true;
        }
    }

    /**
     * Android binding callbacks that keep commsServer in step with the service's lifecycle.
     */
    private class CommsServiceConnection implements ServiceConnection {

        public CommsServiceConnection() {
            DebugLogger.info("new CustomServiceConnection");
        }

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            DebugLogger.info("Service connection established");

            synchronized (RenlenixApiClient.this) {
                // asInterface wraps the IBinder; registering serviceEventObserver is what lets the
                // service's callbacks reach this client.
                commsServer = ServiceApi.Stub.asInterface(service);
                DebugLogger.debug("m_commsServer: " + commsServer);
                try {
                    commsServer.registerCallback(serviceEventObserver);
                } catch (RemoteException e) {
                    DebugLogger.error("Failed to add Observer" + e.getLocalizedMessage() + ", 1000");
                    // Without the registered callback, replies could not be routed, so the
                    // connection is treated as absent.
                    commsServer = null;
                    return;
                }
            }
            synchronized (responseLock) {
                if (responseObserver != null) {
                    // -1 and null fill the event type and params of this locally raised notice.
                    responseObserver.onNotification(EventConstants.EventType.ApiConnectedWithService, -1, null);
                }
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            DebugLogger.info("Service connection closed");
            synchronized (RenlenixApiClient.this) {
                commsServer = null;
            }

            // Rebinds at once; bindToService also restarts the service with the Reconnect alarm
            // type.
            ensureConnected();
        }
    }

    /**
     * Pairs an event with the listener waiting for its reply, as queued by enqueueEvent and taken
     * by run.
     */
    class QueuedEvent {

        private Event event;
        private TaskEventListener observer;

        public QueuedEvent(final Event event, final TaskEventListener observer) {
            this.event = event;
            this.observer = observer;
        }

        public Event getEvent() {
            return event;
        }

        public TaskEventListener getObserver() {
            return observer;
        }

        public void setEvent(final Event event) {
            this.event = event;
        }

        public void setObserver(final TaskEventListener observer) {
            this.observer = observer;
        }
    }

    /**
     * Returns a new CallApi on each call, built on clientCallback.
     */
    public CallApi getCallApi() {
        return new CallApi(getClientCallback());
    }

    private MailService mailService;

    /**
     * Created once, on the first call, under this object's lock.
     */
    public synchronized MailService getMailService() {
        if (mailService == null) {
            mailService = new MailService(getCallbacks());
        }
        return mailService;
    }

    /** The id of the last mail request sent (see MailService). */
    public int getLastRequest() {
        return (int) getMailService().getLastRequest();
    }

    public ApiFacade getChatApi() {
        return ApiFacade.getInstance();
    }
}
