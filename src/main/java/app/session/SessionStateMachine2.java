/*
 * Runs the client's login handshake over a ConnectionManager as a five-step StateMachine and
 * exposes the result through the Session interface. A Connect event starts the connection loop if
 * needed and stores the credentials. A connected event sends a session key request. The key reply
 * yields a key for the connection and a StartSessionCommand. The start-session reply stores the
 * session id, starts the keepalive, posts LoggedIn and reaches STATE_READY. Known server errors
 * post a matching event and cancel the connection, while disconnects and unknown errors drop back
 * to STATE_KEY_EXCHANGE. The constructor subscribes to the bus and dispose unsubscribes.
 */
package app.session;

import app.api.contract.Event;
import app.api.contract.PhpEvent;
import app.attachment2.AesGcmCipher;
import app.attachment2.ConnectionManager;
import app.attachment2.ErrorCodes;
import app.attachment2.KeepaliveManager;
import app.attachment2.ServerConfig;
import app.model.UrlRequest;
import app.net.command.EventAck;
import app.net.command.FailedEventRequest;
import app.net.command.GetSessionKeyRequest;
import app.net.command.SessionKeyResponse;
import app.net.command.StartSessionCommand;
import app.net.command.StartSessionRequest2;
import app.net.command.UpdatePasswordResponse;
import app.net.http.Digests;
import app.net.http.Logger2;
import app.net.http.TextFormat;
import app.session.Events.CompanyDisabled;
import app.session.Events.Connect;
import app.session.Events.DesktopVersionDisabled;
import app.session.Events.DomainDisabled;
import app.session.Events.InvalidActivationCode;
import app.session.Events.LicenseDisabled;
import app.session.Events.LoggedIn;
import app.session.Events.OldVersion;
import app.session.Events.RegistrationRequired;
import app.session.Events.ServiceRedirected;
import app.session.Events.ServiceUnderMaintenance;
import app.session.Events.UserBlocked;
import app.session.Events.WrongUsernamePassword;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SessionStateMachine2  extends StateMachine implements Session {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_KEY_EXCHANGE = 1;
    public static final int STATE_AUTHENTICATING = 2;
    public static final int STATE_SESSION_OPENING = 3;
    public static final int STATE_READY = 4;

    private Logger2 logger = Logger2.getLogger(SessionStateMachine2.class);
    private EventBus eventBus;
    private ConnectionManager connection;
    private KeepaliveManager keepalive;

    /**
     * Filled from each Connect event: userId holds the user name, secret the password hash and
     * username the activation code. All are reused on every reconnect until the next Connect.
     */
    private String userId;
    private String secret;
    private int appId;
    private int clientType;
    private String username;
    /**
     * Sent as 1 in StartSessionCommand while set. It is cleared once a session starts, so later
     * reconnects send 0.
     */
    private boolean resumeFlag;

    private String sessionId;
    private UrlRequest sessionKeyInfo;
    /**
     * Timestamps sent with each StartSessionCommand; empty until a caller sets them.
     */
    private String activityTimestamp =  "";
    private String newsfeedTimestamp = "";
    /**
     * Set when the connection comes up; LoggedIn reports the milliseconds from then until the
     * start-session reply.
     */
    private long startTime;

    public SessionStateMachine2(ConnectionManager connection, EventBus eventBus, KeepaliveManager keepalive) {
        // Starts in STATE_DISCONNECTED with direct processing on the caller's thread. The five
        // handlers are registered and the fields assigned before the bus subscription, so no event
        // arrives before the machine is complete.
        super(new ArrayList<State>(), STATE_DISCONNECTED, false);

        this.states.put(initialState.getStateId(), initialState);
        this.states.put(keyExchangeState.getStateId(), keyExchangeState);
        this.states.put(authState.getStateId(), authState);
        this.states.put(sessionState.getStateId(), sessionState);
        this.states.put(readyState.getStateId(), readyState);
        this.connection = connection;
        this.keepalive = keepalive;
        this.eventBus = eventBus;
        eventBus.register(this);
    }

    @Override
    public boolean isActive() {
        // True in every state after STATE_DISCONNECTED, including the handshake steps, not only
        // when ready.
        return getState() > STATE_DISCONNECTED;
    }

    @Override
    public boolean isReady() {
        return getState() == STATE_READY;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getPendingToken() {
        return null;
    }

    @Override
    public AesGcmCipher.Credentials2 createAuthParams() {
        return null;
    }

    public UrlRequest getSessionKeyInfo() {
        return this.sessionKeyInfo;
    }

    @Override
    public void setApiKey(String apiKey) {
    }

    @Subscribe
    public void onEvent(Event event) {
        this.processEvent(event);
    }

    @Override
    public void setActivitySinceTimestamp(String activitySinceTimestamp) {
        this.activityTimestamp = activitySinceTimestamp;
    }

    @Override
    public String getActivitySinceTimestamp() {
        return activityTimestamp;
    }

    @Override
    public void setNewsfeedTimestamp(String newsfeedTimestamp) {
        this.newsfeedTimestamp = newsfeedTimestamp;
    }

    @Override
    public String getNewsfeedTimestamp() {
        return this.newsfeedTimestamp;
    }

    @Override
    public synchronized boolean sendEvent(PhpEvent event) {
        // Synchronized on the same lock as processEvent, so the state cannot change between the
        // readiness check and the send. When not ready, the event is not sent and false is
        // returned.
        if ( this.isReady() ) {
            this.connection.send(event);
            return true;
        }
        return false;
    }



    @Override
    public void dispose() {
        this.eventBus.unregister(this);
    }

    @Override
    public synchronized int processEvent(Event e) {
        // prevState is read under this lock, so the logged pair describes one transition.
        int prevState = this.currentState;
        int newState = super.processEvent(e);
            logger.debug("prevState: " + prevState + ", state: " + newState);
        return newState;
    }
    /**
     * Disconnected state: a Disconnected event only stops the keepalive, and Connect starts the
     * handshake.
     */
    private State initialState = new State(STATE_DISCONNECTED) {
        @Override
        public int handleEvent(Event event) {
            switch (event.getEventType()) {
                case Events.DISCONNECTED_CODE:
                    keepalive.stop();
                    break;
                case Events.CONNECT_CODE:
                    // The loop starts only if it is not already running, so a second Connect
                    // reuses it while still replacing the stored credentials.
                    if ( !connection.isLoopRunning() ) {
                        if ( ServerConfig.hasLocalServerHosts() ) {
                            // Host and port lists are passed in pairs; the local server lists are
                            // appended only when ServerConfig has them.
                            connection.runConnectionLoop(new List[] {
                                    ServerConfig.getServerHosts(), ServerConfig.getServerPorts(),
                                    ServerConfig.getLocalServerHosts(), ServerConfig.getLocalServerPorts()
                            });
                        } else {
                            connection.runConnectionLoop(new List[] {
                                    ServerConfig.getServerHosts(), ServerConfig.getServerPorts()
                            });
                        }
                    }
                    Connect c = (Connect)event;
                    userId = c.getUserName();
                    secret = c.getUserPasswordHash();
                    username = c.getActivationCode();
                    resumeFlag = c.isActivationFlag();
                    appId = c.getDeviceType();
                    clientType = c.getVersion();
                    return STATE_KEY_EXCHANGE;
            }
            return stateId;
        }
    };

    /**
     * Waits for the connection to come up; a logout cancels it.
     */
    private State keyExchangeState = new State(STATE_KEY_EXCHANGE) {
        @Override
        public int handleEvent(Event event) {
            switch (event.getEventType()) {
                case Events.CONNECTED_CODE:
                    startTime = System.currentTimeMillis();
                    // The token is generated from secret, and the reply is handled in
                    // STATE_AUTHENTICATING.
                    connection.send(new GetSessionKeyRequest(userId, AesGcmCipher.generateToken(32, secret), null, "GCM_AES_256" ));
                    return STATE_AUTHENTICATING;
                case Events.LOG_OUT_CODE:
                    connection.cancel();
                    return STATE_DISCONNECTED;
            }
            return stateId;
        }
    };

    private State authState = new State(STATE_AUTHENTICATING) {
        @Override
        public int handleEvent(Event event) {
            switch (event.getEventType()) {
                // The session key reply is cast to SessionKeyResponse, and its crypt sequence is
                // combined with secret. A null result is treated as a wrong password:
                // WrongUsernamePassword is posted and the connection cancelled.
                case 318767105:
                    String cryptSeq;
                    cryptSeq = ((SessionKeyResponse) event).getCryptSeq();
                    byte[] key = AesGcmCipher.encryptWithPasswordKey(cryptSeq, secret);
                    if (key == null) {
                        logger.debug("Invalid password");
                        eventBus.post(new WrongUsernamePassword());
                        connection.cancel();
                        return STATE_DISCONNECTED;
                    } else {
                        // The derived key is installed on the connection before
                        // StartSessionCommand is sent.
                        connection.setKey(key);
                        String deviceId = Digests.generateNonce();
                        // One nonce fills both device id arguments. The language code is
                        // upper-cased with Locale.ENGLISH, so the result does not depend on the
                        // default locale's casing rules.
                        connection.send(new StartSessionCommand(userId,
                                    appId,
                                    username,
                                    new ArrayList<String>(),
                                    new ArrayList<String>(),
                                    activityTimestamp,
                                    newsfeedTimestamp,
                                    Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH),
                                    0.0,
                                    0.0,
                                    "",
                                    clientType,
                                    deviceId,
                                    deviceId,
                                    "",
                                    resumeFlag ? 1 : 0
                            ));
                        return STATE_SESSION_OPENING;
                    }
                // Failed request: the parsed error code picks the outcome. Each known code posts
                // its own event and cancels the connection, ending in STATE_DISCONNECTED.
                case 369098752:
                    FailedEventRequest f = (FailedEventRequest)event;
                    int error = ErrorCodes.parseErrorCode(f.getErrorNumber());
                    switch (error) {
                        case 4022:
                        case 9003:
                            eventBus.post(new WrongUsernamePassword());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 100009:
                            eventBus.post(new LicenseDisabled());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 5013:
                            eventBus.post(new CompanyDisabled());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 1001:
                            // Attempt counts come from param1 and param2. If either is not a
                            // number, the event is still posted with only the counts parsed before
                            // the failure.
                            WrongUsernamePassword wup = new WrongUsernamePassword(1);
                            try {
                                wup.setCurrentLoginAttempts(Integer.parseInt(f.getParam1()));
                                wup.setMaxLoginAttempts(Integer.parseInt(f.getParam2()));
                            } catch (NumberFormatException ex){
                                ex.printStackTrace();
                            }
                            eventBus.post(wup);
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 100013:
                            eventBus.post(new UserBlocked(1));
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        // param1 names the new service, and param2 and param3 are JSON arrays of
                        // servers and ports. ServerConfig is updated first, so the restarted loop
                        // reads the new lists.
                        case 100010 :
                            String newService = f.getParam1();
                            ArrayList<String> newServiceServers = (ArrayList)TextFormat.parseJsonArray(f.getParam2());
                            ArrayList<String> newServicePorts = (ArrayList)TextFormat.parseJsonArray(f.getParam3());
                            ServerConfig.setHostsAndPortLists(newService, newServiceServers, newService, newServicePorts, "https", ServerConfig.getServerApiVersion());
                            eventBus.post(new ServiceRedirected(newService, newServiceServers, newService, newServicePorts, "https", 0));
                            connection.cancel();
                            if ( ServerConfig.hasLocalServerHosts() ) {
                                connection.runConnectionLoop(new List[] {
                                        ServerConfig.getServerHosts(), ServerConfig.getServerPorts(),
                                        ServerConfig.getLocalServerHosts(), ServerConfig.getLocalServerPorts()
                                });
                            } else {
                                connection.runConnectionLoop(new List[] {
                                        ServerConfig.getServerHosts(), ServerConfig.getServerPorts()
                                });
                            }
                            return STATE_KEY_EXCHANGE;
                        // Unknown errors keep the credentials and retry: hosts are cleared, the
                        // connection is dropped, and the machine waits in STATE_KEY_EXCHANGE for
                        // the next connected event.
                        default:
                            connection.clearHosts();
                            connection.disconnect();
                            return STATE_KEY_EXCHANGE;
                    }
                case Events.LOG_OUT_CODE:
                    connection.cancel();
                    return STATE_DISCONNECTED;
                // A drop during authentication restarts from key exchange rather than giving up.
                case Events.DISCONNECTED_CODE:
                    connection.clearHosts();
                    return STATE_KEY_EXCHANGE;
            }
            return stateId;
        }
    };

    /**
     * Waits for the start-session reply that follows StartSessionCommand.
     */
    private State sessionState = new State(STATE_SESSION_OPENING) {
        @Override
        public int handleEvent(Event event) {
            switch (event.getEventType()) {
                case 318767113:

                    // The session id is handed to the connection, and the storage access data is
                    // kept for getSessionKeyInfo, before the keepalive starts and LoggedIn is
                    // posted.
                    StartSessionRequest2 ssr = (StartSessionRequest2)event;
                    if ( resumeFlag ) {
                        resumeFlag = false;
                    }
                    sessionId = ssr.getSessionId();
                    sessionKeyInfo = ((StartSessionRequest2)event).getStorageAccessData();
                    logger.debug("Session id received");
                    connection.setSessionId(sessionId);
                    keepalive.start();
                    // The state becomes STATE_READY only after this handler returns, so isReady is
                    // still false while LoggedIn is being posted.
                    eventBus.post(new LoggedIn(
                            userId,
                            secret,
                            sessionId,
                            ssr.getUnreadUnicastMessageDataList(),
                            ssr.getNotificationList(),
                            ssr.getNotificationDataList(),
                            ssr.getOwnProfile(),
                            sessionKeyInfo,
                            ssr.getCurrSessionDate(),
                            ssr.getLastSessionDate(),
                            ssr.getMaxUploadFileSizeMb(),
                            System.currentTimeMillis()-startTime,
                            ssr.getNewsFeedNotifications(),
                            null,
                            ssr.getTheme(),
                            ssr.getPinning(),
                            ssr.getUnrestrictFileDownloads(),
                            ssr.getCloudDirtyFlags(),
                            ssr.getLastInvalidTokenDate(),
                            ssr.getAgendaTimestamp(),
                            ssr.getAgendaMode(),
                            ssr.getDomains(),
                            username
                    ));
                    logger.debug("Ready");
                    return STATE_READY;

                case Events.LOG_OUT_CODE:
                    connection.cancel();
                    return STATE_DISCONNECTED;
                // Each known error here posts its event and cancels; unknown ones retry from key
                // exchange, as in authentication.
                case 369098752:
                    FailedEventRequest f = (FailedEventRequest)event;
                    int error = ErrorCodes.parseErrorCode(f.getErrorNumber());
                    switch (error) {
                        case 5010:
                            eventBus.post(new InvalidActivationCode());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 5013:
                            eventBus.post(new CompanyDisabled());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 1010:
                            eventBus.post(new DomainDisabled());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 1011:
                            eventBus.post(new RegistrationRequired());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 5008:
                            eventBus.post(new OldVersion());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 100003:
                            eventBus.post(new ServiceUnderMaintenance());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 100004:
                            eventBus.post(new UserBlocked());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        case 100005:
                            eventBus.post(new DesktopVersionDisabled());
                            connection.cancel();
                            return STATE_DISCONNECTED;
                        default:
                            connection.clearHosts();
                            connection.disconnect();
                            return STATE_KEY_EXCHANGE;
                    }
                case Events.DISCONNECTED_CODE:
                    connection.clearHosts();
                    return STATE_KEY_EXCHANGE;
            }
            return stateId;
        }
    };

    /**
     * Open session: handles password changes, logouts, drops and storage access events.
     */
    private State readyState = new State(STATE_READY) {
        @Override
        public int handleEvent(Event event) {
            int n = event.getEventType();
            switch (n) {
                case 285212844:
                    // Replaces secret, so the token and key of the next reconnect come from the
                    // new value.
                    secret = ((UpdatePasswordResponse) event).getMasterKey();
                    break;
                case Events.LOG_OUT_CODE:
                    connection.cancel();
                    return STATE_DISCONNECTED;
                case Events.DISCONNECTED_CODE:
                    // Only the keepalive is stopped; the session id and credentials stay, and the
                    // handshake restarts at key exchange.
                    keepalive.stop();
                    return STATE_KEY_EXCHANGE;
                // storage access data events are acknowledged
                case 385875968:
                // Covers 26 consecutive codes from 385875968 to 385875993; each is answered with
                // one EventAck and no state change.
                case 385875969:
                case 385875970:
                case 385875971:
                case 385875972:
                case 385875973:
                case 385875974:
                case 385875975:
                case 385875976:
                case 385875977:
                case 385875978:
                case 385875979:
                case 385875980:
                case 385875981:
                case 385875982:
                case 385875983:
                case 385875984:
                case 385875985:
                case 385875986:
                case 385875987:
                case 385875988:
                case 385875989:
                case 385875990:
                case 385875991:
                case 385875992:
                case 385875993:
                    connection.send(new EventAck());
                    break;
            }
            return stateId;
        }
    };

}
