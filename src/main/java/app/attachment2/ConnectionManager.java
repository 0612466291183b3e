/*
 * Keeps one encrypted, line-based socket to a server and moves events both ways over it.
 * runConnectionLoop, started through connect, picks an endpoint and connects. It then decodes each
 * received line with aesKey and parser, attaches the pending request to ScriptEvent replies and
 * posts the event on the bus. On close or error it posts Disconnected, pauses and tries again
 * until cancelled. send sorts outgoing events: two types go straight to the single-thread writer,
 * and the rest go to pools whose workers block in sendAndWait until a reply, a disconnect or the
 * timeout.
 */
package app.attachment2;

import app.api.base.DefaultMessageFactory;
import app.api.contract.Event;
import app.api.contract.MessageFactory;
import app.api.contract.RequestMessage;
import app.api.contract.ScriptEvent;
import app.net.command.EventAck;
import app.net.http.AsyncTask2;
import app.net.http.Logger2;
import app.net.http.RequestRegistry;
import app.net.http.WorkerPool;
import app.session.Events;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;

import org.json.JSONException;

public class ConnectionManager extends AsyncTask2<List<String>> {

    private static final boolean ENABLED = true;

    /**
     * Per-request wait in sendAndWait; after it, the worker moves on even if no reply has come.
     */
    private static final int RESPONSE_TIMEOUT_SECONDS = 30;
    private static final int CONNECT_TIMEOUT_MS = 8000;
    /**
     * Pause between a disconnect and the next connect attempt.
     */
    private static final int RETRY_DELAY_MS = 1000;
    private static final int MAX_RETRIES = 3;

    private SocketConnection socket = new SocketConnection();
    private EventBus eventBus;
    /**
     * Registry of sent requests. Its monitor also orders the writer's write and post against the
     * reader's lookup of a reply's request.
     */
    private RequestRegistry failedEventManager;
    /**
     * Key used both to encode outgoing events and to decode incoming lines; it stays null until
     * setKey is called.
     */
    private byte[] aesKey;
    private String sessionId;
    private Logger2 log;
    /**
     * Endpoint list and current choice. The loop calls pollEndpoint after each I/O error, and
     * clearHosts calls it as well.
     */
    private EndpointResolver hostPool;
    private MessageFactory parser;

    public ConnectionManager(EventBus bus, RequestRegistry failedEventManager) {
        super("ConnectionManager");
        log = Logger2.getLogger(ConnectionManager.class);
        this.eventBus = bus;
        hostPool = new EndpointResolver();
        parser = new DefaultMessageFactory();
        this.failedEventManager = failedEventManager;
    }

    /**
     * These five event types go to the one-thread ack pool, so they are sent one at a time and
     * never queue behind general traffic.
     */
    private boolean isPriorityEvent(Event ev) {
        switch( ev.getEventType() ) {
            case 285212697:
            case 285212737:
            case 285212775:
            case 536870933:
            case 536870962:
                return true;
            default: return false;
        }
    }

    /**
     * Queues event for the writer and blocks this worker until a reply with the same request id, a
     * disconnect event or the timeout. A temporary bus listener does the matching and is
     * unregistered on every return. When not connected, the method returns without queuing the
     * event.
     */
    private void sendAndWait(final Event event) {
        final Object lock = new Object();
        final Object listener = new Object() {
            @Subscribe
            public void onEvent(Event ev) {
                if( ev.getRequest() != null ) {
                    // A reply matches by request id. A disconnect event ends the wait of every
                    // pending request, since no reply will come on that socket.
                    if( ev.getRequest().getRequestId() == event.getRequestId() || ev.getEventType() == Events.DISCONNECTED_CODE ) {
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                } else {
                    if( ev.getEventType() == Events.DISCONNECTED_CODE ) {
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                }
            }
        };
        synchronized (eventBus) {
            eventBus.register(listener);
        }
        if( !isConnected() ) {
            synchronized (eventBus) {
                eventBus.unregister(listener);
            }
            return;
        }
        try {
            // Queued under the lock, so a reply that comes at once is not notified before the wait.
            synchronized (lock) {
                socketQueue.enqueue(event);
                // An interrupt is only printed; either way the listener is then unregistered and
                // the worker takes its next event.
                lock.wait(RESPONSE_TIMEOUT_SECONDS * 1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (eventBus) {
            eventBus.unregister(listener);
        }
    }

    @Override
    public synchronized void cancel() {
        super.cancel();
        disconnect();
    }

    /**
     * A single writer thread, so encoded messages never interleave on the socket. An encode
     * failure gives PROTOCOL_ISSUE, while no connection or an I/O error gives CONNECTION_ISSUE. In
     * both cases an error result built from the event is posted on the bus.
     */
    private WorkerPool<Event> socketQueue = new WorkerPool<Event>(1) {
        @Override
        public void process(Event ev) {
            boolean sent = false;
            int failureReason = ErrorCodes.CONNECTION_ISSUE;
            if( isConnected() ) {
                MessageCodec msgCodec = new MessageCodec("AesGcm", "JSON");
                byte[] bytes = null;
                try {
                    bytes = msgCodec.encode(ev, aesKey);
                } catch (Exception e) {
                    log.debug("Exception: " + e.getMessage());
                }
                try {
                    if( bytes != null ) {
                        // The reader pairs a reply with its request under the same lock, so a
                        // reply that comes at once waits until the post has registered the request.
                        synchronized (failedEventManager) {
                            socket.write(bytes);
                            eventBus.post(ev);
                        }
                        log.debug("Sent " + bytes.length + " bytes");
                        sent = true;
                        failureReason = ErrorCodes.NO_ERROR;
                    } else failureReason = ErrorCodes.PROTOCOL_ISSUE;
                } catch (IOException e) {
                    log.debug("Exception: " + e.getMessage());
                }
            }
            if( !sent ) {
                log.debug("Event " + ev.getTypeName() + " not sent (connection issue)");
                RequestMessage result = RequestRegistry.buildErrorResult(ev, failureReason, ErrorCodes.describeError(failureReason), parser);
                if( result != null ) eventBus.post(result);
            }
        }
    };

    /**
     * Calls pollEndpoint on the resolver once.
     */
    public void clearHosts() {
        if( hostPool != null ) hostPool.pollEndpoint();
    }

    /**
     * Closing the socket ends the current session. A running loop then posts Disconnected and
     * connects again after the pause unless cancelled.
     */
    public synchronized void disconnect() {
        try {
            socket.close();
        } catch (IOException e) {
            log.debug("Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public List<HostAddress> getHosts() {
        return hostPool.getEndpoints();
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public void doInBackground(List<String>... params) {
        runConnectionLoop(params);
    }

    /**
     * params holds a host list and a name list, followed by SOCKS host and name lists when exactly
     * four are given. An IOException thrown while a pass runs ends that pass, not the loop; only
     * cancellation or an interrupt ends it.
     */
    public void runConnectionLoop(List<String>... params) {
        hostPool.reset();
        log.debug("Start");
        while( true ) {
            // 0 closed normally, 1 I/O error, 2 no host available, 3 proxy authentication failed
            int reason = 2;
            String reasonMessage = null;
            try {
                List<String> hosts = params[0];
                List<String> names = params[1];
                List<String> socksHosts = null;
                List<String> socksNames = null;
                if( params.length == 4 ) {
                    socksHosts = params[2];
                    socksNames = params[3];
                }

                // The list is built only when the resolver has none, so later passes keep the
                // position moved by pollEndpoint.
                if( hostPool.getEndpoints() == null ) {
                    if( socksHosts != null && socksNames != null )
                        hostPool.initEndpoints(hosts, names, socksHosts, socksNames);
                    else hostPool.initEndpoints(hosts, names);
                }
                HostAddress addr = hostPool.peekEndpoint();
                if( addr == null )
                    throw new NoHostsException();

                // Publishes the endpoint list now and, after a successful connect, the endpoint
                // actually used.
                ServerConfig.setAvailableEndpoints(hostPool.getEndpoints());
                log.debug("Connecting...");
                String host = addr.getHost();
                int port = addr.getPort();
                socket.connect(host, port, CONNECT_TIMEOUT_MS);
                log.debug("Connected to " + host + " at port " + port);
                ServerConfig.setLastConnectionEndpoint(addr);
                eventBus.post(new Events.Connected(addr));

                String data;
                // Each line is one message. A null from readLineOrNull, whether from end of stream
                // or a read error, ends the session as reason 0, the same as a normal close.
                while( (data = socket.readLineOrNull()) != null && !isCancelled() ) {
                    try {
                        MessageCodec msgCodec = new MessageCodec("AesGcm", "JSON");
                        log.debug("Recived: " + data.length() + " bytes");
                        Event ev = msgCodec.receive(data, aesKey, parser);
                        // Only ScriptEvent replies are paired with a request. Other events are
                        // posted without one, and sendAndWait reacts to those only when they are
                        // disconnects.
                        if( ev instanceof ScriptEvent )
                            synchronized (failedEventManager) {
                                ((ScriptEvent) ev).setRequest(failedEventManager.getRequest(ev.getRequestId()));
                            }
                        log.debug("Received event: " + ev.getTypeName());
                        eventBus.post(ev);
                    } catch( JSONException e ) {
                        log.debug("JSONException: " + e.getMessage());
                    } catch( Exception e ) {
                        log.debug("Exception: " + e.getMessage());
                    }
                }
                reason = 0;
            } catch (NoHostsException e) {
                log.debug("NoHostsAvailableException: " + e.getMessage());
                reasonMessage = e.getMessage();
            } catch (IOException e) {
                log.debug("IOException: " + e.getMessage());
                reasonMessage = e.getMessage();
                // A SocketException whose message contains "authentication" in any case counts as
                // a proxy login failure, reason 3; other I/O errors are reason 1. Both move the
                // resolver on to its next endpoint.
                if( e instanceof SocketException && e.getMessage() != null
                    && e.getMessage().toLowerCase().contains("authentication") ) { // SOCKS proxy authentication error
                    log.debug("Authentication issue");
                    reason = 3;
                    eventBus.post(new Events.SocksProxyAuthFailed());
                } else {
                    reason = 1;
                }
                hostPool.pollEndpoint();
            }
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            log.debug("Disconnected");
            // Posted after every pass, including failed connects and the no-host case.
            eventBus.post(new Events.Disconnected(reason, reasonMessage));
            try {
                if( isCancelled() )
                    break;
                // An interrupt during the pause stops the loop for good.
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                log.debug("InterruptedException: " + e.getMessage());
                break;
            }
        }
        log.debug("Finish");
    }

    /**
     * Type 536871067 and EventAck messages skip the waiting pools and go straight to the writer,
     * so they never wait for a reply.
     */
    public void send(Event event) {
        if( event.getEventType() == 536871067 )
            socketQueue.enqueue(event);
        else if( event.getEventType() == EventAck.MSG_T )
            socketQueue.enqueue(event);
        else if( isPriorityEvent(event) )
            ackQueue.enqueue(event);
        else generalQueue.enqueue(event);
    }

    /**
     * Three workers, so up to three general requests can wait for replies at the same time.
     */
    private WorkerPool<Event> generalQueue = new WorkerPool<Event>(3) {
        @Override
        protected void process(Event ev) {
            sendAndWait(ev);
        }
    };

    private WorkerPool<Event> ackQueue = new WorkerPool<Event>(1) {
        @Override
        protected void process(Event ev) {
            sendAndWait(ev);
        }
    };

    /** Starts the connection loop on its own thread with the host and port lists. */
    public void connect(List<String>... params) {
        // The lists are kept so reconnect can start the loop again with them.
        lastParams = params;
        start2(params);
    }

    /** Starts the loop after delay ms. */
    public void startConnection(int delay, List<String>... params) {
        lastParams = params;
        startDelayed(delay, params);
    }

    /** Drops the current loop and endpoint list and connects again to the given hosts. */
    public void reconnectHosts(List<String>... params) {
        cancel();
        connect(params);
    }

    /** A running loop reconnects by itself; a stopped one is started again with the last lists. */
    public void reconnect() {
        if( !isRunning() && lastParams != null ) connect(lastParams);
    }

    public boolean isLoopRunning() {
        return isRunning();
    }

    /**
     * Returns the same as isLoopRunning: true while the loop runs, whether or not a socket is
     * connected.
     */
    public boolean isConnecting() {
        return isRunning();
    }

    /**
     * Host lists from the latest connect or startConnection, reused by reconnect.
     */
    private List<String>[] lastParams;

    public void setKey(byte[] key) {
        this.aesKey = key;
    }

    public void setParser(MessageFactory parser) {
        this.parser = parser;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Exception indicating that no hosts are available
     */
    public class NoHostsException extends IOException {
        private static final long serialVersionUID = 1L;

        public NoHostsException() {
            super("No hosts available");
        }
    }

}
