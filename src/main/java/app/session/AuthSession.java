/*
 * Runs login and session setup as a state machine fed by an EventBus: each State object maps an
 * incoming event to the id of the next state, and the inherited processEvent switches to that id.
 * A Connect event in state 0 stores the credentials and then either asks ServerApi for a temporary
 * key (state 1) or starts the connection loop (state 2). Once connected, a challenge is sent for a
 * session key (3). The decrypted key is set on the ConnectionManager and a StartSessionCommand is
 * sent (4), and the session id reply posts LoggedIn and enters state 5. Credentials, the access
 * token and the ticket are fields shared by all states, and most failures post an event, cancel
 * the connection and clear the access token before returning to 0.
 */
package app.session;

import app.api.base.ServerApi;
import app.api.client.NotificationFactory;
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
import app.net.command.GetUserTemporaryKeyResponse;
import app.net.command.InternalFailedEvent;
import app.net.command.SessionKeyResponse;
import app.net.command.StartSessionCommand;
import app.net.command.StartSessionRequest2;
import app.net.command.UpdatePasswordResponse;
import app.net.http.Digests;
import app.net.http.HttpFetcher;
import app.net.http.Logger2;
import app.net.http.TextFormat;
import app.protocol.message.GoOldOrNewResponse;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import json.buffer.JsonBuffer;
import org.bouncycastle.util.encoders.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AuthSession extends StateMachine implements Session {
    /**
     * The State objects below are built with the literal ids 0 to 5, and their handlers return
     * those literals rather than these constants.
     */
    public static final int STATE_AUTHENTICATE = 4;
    public static final int STATE_NOT_AUTHENTICATED = 0;
    public static final int STATE_PASSWORD = 3;
    public static final int STATE_READY = 5;
    public static final int STATE_SIGN_UP = 2;
    public static final int STATE_VERIFY_EMAIL = 1;
    /**
     * Master key used to build challenges and to decrypt the session key; it is set from Connect,
     * replaced by a decrypted temporary key in state 1, and set to null on logout and on most
     * terminal errors.
     */
    private String accessToken;
    private boolean oldAccount;
    /**
     * Taken from the Connect event's device id and sent in StartSessionCommand.
     */
    private String clientKey;
    private int clientVersion;
    /**
     * Sent as 1 or 0 in StartSessionCommand and cleared once a session id arrives, so any later
     * StartSessionCommand sends 0.
     */
    private boolean trialFlag;
    private ConnectionManager connectionManager;
    private String email;
    private KeepaliveManager keepaliveManager;
    private Logger2 log = Logger2.getLogger(AuthSession.class);
    private String password;
    private String phoneNumber;
    private ServerApi serverApi;
    private String sessionId;
    /**
     * Both timestamps start as empty strings, so StartSessionCommand sends "" until a caller sets
     * them through the setters.
     */
    private String activitySinceTimestamp = "";
    private String newsfeedTimestamp = "";
    private UrlRequest userProfile;
    /**
     * Base64 form of the key that requestNewCredentials derives from email and password hash; it
     * is the passwordKey for decrypting the temporary key, and it is reset to null on Connect and
     * on a password update.
     */
    private String ticket;
    /**
     * Counts consecutive unrecognised failures in state 1; it is reset to 0 after a successful
     * temporary key or once it passes 10.
     */
    private int retryCount = 0;
    /**
     * Holds connect.getDeviceType() and is passed as the second argument of StartSessionCommand.
     */
    private int userId;
    /**
     * State 0 waits for Connect; a disconnect only cancels the keepalive and stays in 0, and any
     * other event is ignored.
     */
    private State initialState = new State(0) {
        @Override
        public int handleEvent(Event event) {
            int eventType = event.getEventType();
            if (eventType != Events.CONNECT_CODE) {
                if (eventType != Events.DISCONNECTED_CODE) {
                    return this.stateId;
                }
                AuthSession.this.keepaliveManager.cancel();
                return this.stateId;
            } else {
                Events.Connect connect = (Events.Connect) event;
                AuthSession.this.email = connect.getUserName();
                AuthSession.this.password = connect.getUserPasswordHash();
                AuthSession.this.phoneNumber = connect.getActivationCode();
                AuthSession.this.trialFlag = connect.isActivationFlag();
                AuthSession.this.userId = connect.getDeviceType();
                AuthSession.this.clientVersion = connect.getVersion();
                AuthSession.this.accessToken = connect.getEncodedTk();
                AuthSession.this.clientKey = connect.getDeviceId();
                // Cleared so a key derived during an earlier login is not reused;
                // requestNewCredentials sets it again.
                AuthSession.this.ticket = null;
                AuthSession.this.oldAccount = connect.isAllowApiChange();
                // The blocking goOldOrNew HTTP lookup runs only when the request allows an API
                // change, because && short-circuits. If it reports an old account, server defaults
                // are reset, ApiTwoEnabled is posted carrying the original request, and the
                // machine stays in 0 without connecting.
                if (AuthSession.this.oldAccount && AuthSession.isOldAccount(AuthSession.this.email)) {
                    ServerConfig.applyDefaults(true);
                    ServerConfig.forceReset();
                    Events.ApiTwoEnabled apiTwoEnabled = new Events.ApiTwoEnabled(true);
                    apiTwoEnabled.setRequest(connect);
                    AuthSession.this.eventBus.post(apiTwoEnabled);
                    return this.stateId;
                } else if (TextFormat.isNullOrEmpty(AuthSession.this.accessToken)) {
                    AuthSession.this.requestNewCredentials();
                    return 1;
                } else {
                    // With a token the temporary-key step is skipped, and state 2 waits for the
                    // connected event.
                    AuthSession.this.connectIfNeeded();
                    return 2;
                }
            }
        }
    };
    /**
     * State 1 reacts to event type 285212902, which is cast to GetUserTemporaryKeyResponse, and to
     * type 301989893, which is cast to InternalFailedEvent.
     */
    private State verifyState = new State(1) {
        @Override
        public int handleEvent(Event event) {
            int eventType = event.getEventType();
            if (eventType != 285212902) {
                if (eventType == 301989893) {
                    InternalFailedEvent event2 = (InternalFailedEvent) event;
                    int errno = event2.getErrno();
                    // For errno 100014, source and target are parsed as the current and maximum
                    // attempt counts. If a parse throws, the event is still posted with whatever
                    // was set before the exception, and the machine returns to 0.
                    if (errno == 100014) {
                        Events.WrongUsernamePassword wrongUsernamePassword = new Events.WrongUsernamePassword();
                        try {
                            wrongUsernamePassword.setCurrentLoginAttempts(Integer.parseInt(event2.getEventSource()));
                            wrongUsernamePassword.setMaxLoginAttempts(Integer.parseInt(event2.getEventTarget()));
                            wrongUsernamePassword.setType(1);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        AuthSession.this.eventBus.post(wrongUsernamePassword);
                        return 0;
                    } else if (errno == 100013) {
                        AuthSession.this.eventBus.post(new Events.UserBlocked(1));
                        return 0;
                    } else if (errno == 5013) {
                        AuthSession.this.eventBus.post(new Events.CompanyDisabled());
                        return 0;
                    } else if (errno == 100009) {
                        AuthSession.this.eventBus.post(new Events.LicenseDisabled());
                        return 0;
                    } else if (errno == 100010) {
                        // For errno 100010 the server list is replaced: the event source is a
                        // fallback host, target and detail are JSON arrays (ports and list), and
                        // info is a JSON array of hosts. With source "h1" and a null or empty info
                        // array, the hosts become ["h1"].
                        String eventSource = event2.getEventSource();
                        ArrayList serverPorts = (ArrayList) TextFormat.parseJsonArray(event2.getEventTarget());
                        ArrayList list = (ArrayList) TextFormat.parseJsonArray(event2.getEventDetail());
                        List serverAddresses = TextFormat.parseJsonArray(event2.getEventInfo());
                        if (serverAddresses == null || serverAddresses.size() <= 0) {
                            final String str = eventSource;
                            serverAddresses = new ArrayList<String>() {
                                {
                                    add(str);
                                }
                            };
                        }
                        // The local hosts are a separate copy of the same host list.
                        ArrayList localHosts = new ArrayList<>(serverAddresses);
                        ServerConfig.setHostsAndPorts(serverAddresses, serverPorts, localHosts, list, "https", ServerConfig.getServerApiVersion());
                        AuthSession.this.eventBus.post(new Events.ServiceRedirected(serverAddresses, serverPorts, localHosts, list, "https", 0));
                        // After the redirect, the temporary key is requested again and the machine
                        // stays in state 1.
                        AuthSession.this.requestNewCredentials();
                        return 1;
                    } else {
                        // Any other errno retries the request; with the counter starting at 0,
                        // failures 1 to 10 retry, and the 11th posts GenericUnknownError, resets
                        // the counter and returns to 0.
                        AuthSession.this.retryCount = AuthSession.this.retryCount + 1;
                        if (AuthSession.this.retryCount > 10) {
                            AuthSession.this.retryCount = 0;
                            AuthSession.this.eventBus.post(new Events.GenericUnknownError());
                            return 0;
                        }
                        AuthSession.this.requestNewCredentials();
                        return 1;
                    }
                }
            } else {
                // The temporary key is decrypted with email, password hash and ticket. If
                // decryption returns null the previous access token is kept, and in both cases the
                // connection loop is started and state 2 waits for the connection.
                GetUserTemporaryKeyResponse tempKeyResponse = (GetUserTemporaryKeyResponse) event;
                AesGcmCipher.Credentials2 authParams = new AesGcmCipher.Credentials2();
                authParams.email = AuthSession.this.email;
                authParams.passwordHash = AuthSession.this.password;
                authParams.passwordKey = AuthSession.this.ticket;
                String tempKey = AesGcmCipher.decryptToken(new AesGcmCipher.EncryptedToken(tempKeyResponse.getEncryptedTemporaryKey(), tempKeyResponse.getInitializationVector()), authParams);
                if (tempKey != null) {
                    AuthSession.this.accessToken = tempKey;
                }
                AuthSession.this.retryCount = 0;
                AuthSession.this.connectIfNeeded();
                return 2;
            }
            // Events of any other type leave state 1 unchanged.
            return this.stateId;
        }
    };
    /**
     * State 2 waits for the connected event; a logout clears the token, cancels the connection and
     * returns to 0.
     */
    private State passwordState = new State(2) {
        @Override
        public int handleEvent(Event event) {
            int eventType = event.getEventType();
            if (eventType != Events.CONNECTED_CODE) {
                if (eventType != Events.LOG_OUT_CODE) {
                    return this.stateId;
                }
                AuthSession.this.accessToken = null;
                AuthSession.this.connectionManager.cancel();
                return 0;
            } else {
                // The handshake start time; LoggedIn later receives the time elapsed from here to
                // the session id reply.
                AuthSession.this.connectStartTime = System.currentTimeMillis();
                AesGcmCipher.Credentials2 authParams = new AesGcmCipher.Credentials2();
                authParams.masterKey = AuthSession.this.accessToken;
                // The challenge and IV come from the access token used as master key, with last
                // argument 1 here and 0 in requestNewCredentials.
                AesGcmCipher.ChallengeIvPair generateChallenge = AesGcmCipher.generateChallenge(32, authParams, 1);
                AuthSession.this.connectionManager.send(new GetSessionKeyRequest(AuthSession.this.email, generateChallenge.challenge, generateChallenge.iv, "IMBAUTH_V1"));
                return 3;
            }
        }
    };
    /**
     * State 3 waits for the session key reply (type 318767105), a FailedEventRequest (type
     * 369098752), a disconnect or a logout.
     */
    private State authState = new State(3) {
        @Override
        public int handleEvent(Event event) {
            int eventType = event.getEventType();
            if (eventType == 318767105) {
                AesGcmCipher.Credentials2 authParams = new AesGcmCipher.Credentials2();
                authParams.masterKey = AuthSession.this.accessToken;
                SessionKeyResponse sessionKeyResponse = (SessionKeyResponse) event;
                // A null result means the access token could not decrypt the session key; this is
                // reported as WrongUsernamePassword, the connection is cancelled and the machine
                // returns to 0.
                byte[] secretKey = AesGcmCipher.decryptSecretKey(sessionKeyResponse.getCryptSeq(), sessionKeyResponse.getIv(), authParams);
                if (secretKey == null) {
                    AuthSession.this.log.debug("Invalid password");
                    AuthSession.this.eventBus.post(new Events.WrongUsernamePassword());
                    AuthSession.this.connectionManager.cancel();
                    return 0;
                }
                // The decrypted key is set on the connection manager before StartSessionCommand is
                // sent.
                AuthSession.this.connectionManager.setKey(secretKey);
                // One nonce is passed twice. The language code is uppercased with Locale.ENGLISH
                // so locale case rules don't change it: under a Turkish default locale "it" still
                // gives "IT" and not "İT".
                String generate = Digests.generateNonce();
                AuthSession.this.connectionManager.send(new StartSessionCommand(AuthSession.this.email, AuthSession.this.userId, AuthSession.this.phoneNumber, new ArrayList<String>(), new ArrayList<String>(), AuthSession.this.activitySinceTimestamp, AuthSession.this.newsfeedTimestamp, Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH), 0.0d, 0.0d, AuthSession.this.clientKey, AuthSession.this.clientVersion, generate, generate, "", AuthSession.this.trialFlag ? 1 : 0));
                return 4;
            } else if (eventType != 369098752) {
                switch (eventType) {
                    // A disconnect clears the hosts and goes back to state 2 to wait for the next
                    // connected event.
                    case Events.DISCONNECTED_CODE:
                        AuthSession.this.connectionManager.clearHosts();
                        return 2;
                    case Events.LOG_OUT_CODE:
                        AuthSession.this.accessToken = null;
                        AuthSession.this.connectionManager.cancel();
                        return 0;
                    default:
                        return this.stateId;
                }
            } else {
                FailedEventRequest failedEventRequest = (FailedEventRequest) event;
                // Codes 4022 and 9003 report wrong credentials but leave accessToken set; 1004
                // drops the token and requests a new temporary key; codes handled further down
                // post their own event, cancel and clear the token.
                int errorCode = ErrorCodes.parseErrorCode(failedEventRequest.getErrorNumber());
                if (errorCode == 4022) {
                    AuthSession.this.eventBus.post(new Events.WrongUsernamePassword());
                    AuthSession.this.connectionManager.cancel();
                    return 0;
                } else if (errorCode == 1004) {
                    // The connection is disconnected rather than cancelled, and state 1 starts the
                    // connection loop again after the new temporary key arrives.
                    AuthSession.this.accessToken = null;
                    AuthSession.this.connectionManager.disconnect();
                    AuthSession.this.requestNewCredentials();
                    return 1;
                } else if (errorCode == 9003) {
                    AuthSession.this.eventBus.post(new Events.WrongUsernamePassword());
                    AuthSession.this.connectionManager.cancel();
                    return 0;
                } else if (errorCode == 100009) {
                    AuthSession.this.eventBus.post(new Events.LicenseDisabled());
                    AuthSession.this.connectionManager.cancel();
                    AuthSession.this.accessToken = null;
                    return 0;
                } else if (errorCode == 5013) {
                    AuthSession.this.eventBus.post(new Events.CompanyDisabled());
                    AuthSession.this.connectionManager.cancel();
                    AuthSession.this.accessToken = null;
                    return 0;
                } else if (errorCode == 100008) {
                    AuthSession.this.eventBus.post(new Events.DeviceBanned());
                    AuthSession.this.connectionManager.cancel();
                    AuthSession.this.accessToken = null;
                    return 0;
                } else if (errorCode == 1001) {
                    // param1 and param2 carry the current and maximum attempt counts; if a parse
                    // fails, the event is posted with whatever was set before the exception.
                    Events.WrongUsernamePassword wrongUsernamePassword = new Events.WrongUsernamePassword(1);
                    try {
                        wrongUsernamePassword.setCurrentLoginAttempts(Integer.parseInt(failedEventRequest.getParam1()));
                        wrongUsernamePassword.setMaxLoginAttempts(Integer.parseInt(failedEventRequest.getParam2()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    AuthSession.this.eventBus.post(wrongUsernamePassword);
                    AuthSession.this.connectionManager.cancel();
                    AuthSession.this.accessToken = null;
                    return 0;
                } else if (errorCode == 100013) {
                    AuthSession.this.eventBus.post(new Events.UserBlocked(1));
                    AuthSession.this.connectionManager.cancel();
                    AuthSession.this.accessToken = null;
                    return 0;
                } else if (errorCode == 100010) {
                    // param1 is a single host used as both the server and the local host; after
                    // the config update the connection is cancelled and connectIfNeeded starts a
                    // new loop, staying in state 2.
                    String param1 = failedEventRequest.getParam1();
                    ArrayList serverPorts = (ArrayList) TextFormat.parseJsonArray(failedEventRequest.getParam2());
                    ArrayList list = (ArrayList) TextFormat.parseJsonArray(failedEventRequest.getParam3());
                    ServerConfig.setHostsAndPortLists(param1, serverPorts, param1, list, "https", ServerConfig.getServerApiVersion());
                    AuthSession.this.eventBus.post(new Events.ServiceRedirected(param1, serverPorts, param1, list, "https", 0));
                    AuthSession.this.connectionManager.cancel();
                    AuthSession.this.connectIfNeeded();
                    return 2;
                } else {
                    // Any other code clears the hosts, disconnects and returns to 2 to wait for a
                    // connection.
                    AuthSession.this.connectionManager.clearHosts();
                    AuthSession.this.connectionManager.disconnect();
                    return 2;
                }
            }
        }
    };
    /**
     * State 4 waits for the StartSessionRequest2 reply (type 318767113); disconnect and logout are
     * handled as in state 3.
     */
    private State sessionState = new State(4) {
        @Override
        public int handleEvent(Event event) {
            int eventType = event.getEventType();
            if (eventType != 369098752) {
                if (eventType != Events.DISCONNECTED_CODE) {
                    if (eventType != Events.LOG_OUT_CODE) {
                        if (eventType != 318767113) {
                            return this.stateId;
                        }
                        if (AuthSession.this.trialFlag) {
                            AuthSession.this.trialFlag = false;
                        }
                        StartSessionRequest2 startSessionRequest2 = (StartSessionRequest2) event;
                        AuthSession.this.sessionId = startSessionRequest2.getSessionId();
                        AuthSession.this.userProfile = startSessionRequest2.getStorageAccessData();
                        AuthSession.this.log.debug("Session id received");
                        // The session id is handed to the connection manager before the keepalive
                        // starts and LoggedIn is posted.
                        AuthSession.this.connectionManager.setSessionId(AuthSession.this.sessionId);
                        AuthSession.this.keepaliveManager.start(new Void[0]);
                        AuthSession.this.eventBus.post(new Events.LoggedIn(AuthSession.this.email, AuthSession.this.password, AuthSession.this.sessionId, startSessionRequest2.getUnreadUnicastMessageDataList(), startSessionRequest2.getNotificationList(), startSessionRequest2.getNotificationDataList(), startSessionRequest2.getOwnProfile(), AuthSession.this.userProfile, startSessionRequest2.getCurrSessionDate(), startSessionRequest2.getLastSessionDate(), startSessionRequest2.getMaxUploadFileSizeMb(), System.currentTimeMillis() - AuthSession.this.connectStartTime, startSessionRequest2.getNewsFeedNotifications(), AuthSession.this.accessToken, startSessionRequest2.getTheme(), startSessionRequest2.getPinning(), startSessionRequest2.getUnrestrictFileDownloads(), startSessionRequest2.getCloudDirtyFlags(), startSessionRequest2.getLastInvalidTokenDate(), startSessionRequest2.getAgendaTimestamp(), startSessionRequest2.getAgendaMode(), startSessionRequest2.getDomains(), AuthSession.this.phoneNumber));
                        AuthSession.this.log.debug("Ready");
                        return 5;
                    }
                    AuthSession.this.accessToken = null;
                    AuthSession.this.connectionManager.cancel();
                    return 0;
                }
                AuthSession.this.connectionManager.clearHosts();
                return 2;
            }
            // Every event of type 369098752 is cast to FailedEventRequest. Listed codes post their
            // event, cancel and clear the token (state 0); unlisted codes clear the hosts,
            // disconnect and return to 2.
            int errorCode = ErrorCodes.parseErrorCode(((FailedEventRequest) event).getErrorNumber());
            if (errorCode == 5010) {
                AuthSession.this.eventBus.post(new Events.InvalidActivationCode());
                AuthSession.this.connectionManager.cancel();
                AuthSession.this.accessToken = null;
                return 0;
            } else if (errorCode == 5013) {
                AuthSession.this.eventBus.post(new Events.CompanyDisabled());
                AuthSession.this.connectionManager.cancel();
                AuthSession.this.accessToken = null;
                return 0;
            } else if (errorCode == 1010) {
                AuthSession.this.eventBus.post(new Events.DomainDisabled());
                AuthSession.this.connectionManager.cancel();
                AuthSession.this.accessToken = null;
                return 0;
            } else if (errorCode == 1011) {
                AuthSession.this.eventBus.post(new Events.RegistrationRequired());
                AuthSession.this.connectionManager.cancel();
                AuthSession.this.accessToken = null;
                return 0;
            } else if (errorCode == 5008) {
                AuthSession.this.eventBus.post(new Events.OldVersion());
                AuthSession.this.connectionManager.cancel();
                AuthSession.this.accessToken = null;
                return 0;
            } else if (errorCode == 100003) {
                AuthSession.this.eventBus.post(new Events.ServiceUnderMaintenance());
                AuthSession.this.connectionManager.cancel();
                AuthSession.this.accessToken = null;
                return 0;
            } else if (errorCode == 100004) {
                AuthSession.this.eventBus.post(new Events.UserBlocked());
                AuthSession.this.connectionManager.cancel();
                AuthSession.this.accessToken = null;
                return 0;
            } else if (errorCode == 100005) {
                AuthSession.this.eventBus.post(new Events.DesktopVersionDisabled());
                AuthSession.this.connectionManager.cancel();
                AuthSession.this.accessToken = null;
                return 0;
            } else {
                AuthSession.this.connectionManager.clearHosts();
                AuthSession.this.connectionManager.disconnect();
                return 2;
            }
        }
    };
    /**
     * State 5 is the state isReady checks for. It handles a password update (type 285212844),
     * disconnect and logout, and answers the 26 event types 385875968 to 385875993 with an
     * EventAck.
     */
    private State keepaliveState = new State(5) {
        @Override
        public int handleEvent(Event event) {
            int eventType = event.getEventType();
            if (eventType != 285212844) {
                switch (eventType) {
                    case Events.DISCONNECTED_CODE:
                        // Only the keepalive is cancelled here; state 2 then waits for the
                        // connection to come back.
                        AuthSession.this.keepaliveManager.cancel();
                        return 2;
                    case Events.LOG_OUT_CODE:
                        AuthSession.this.accessToken = null;
                        AuthSession.this.connectionManager.cancel();
                        return 0;
                    case 385875968:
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
                        AuthSession.this.connectionManager.send(new EventAck());
                        break;
                    default:
                        break;
                }
            } else {
                UpdatePasswordResponse updatePasswordResponse = (UpdatePasswordResponse) event;
                // The stored hash is recomputed from email and the new MD5 value, and the ticket
                // is cleared so the key derived from the old password is not used.
                AuthSession.this.password = Digests.hashCredentials(AuthSession.this.email, updatePasswordResponse.getPasswordMd5());
                AuthSession.this.ticket = null;
            }
            // Acknowledged and unknown events both leave the state at 5.
            return this.stateId;
        }
    };
    private long connectStartTime;
    private EventBus eventBus;

    /**
     * The loop is started only if the manager is not already running, with the local host and port
     * lists added when ServerConfig has local hosts. Hosts are read at call time, so a redirect
     * written just before is picked up.
     */
    private void connectIfNeeded() {
        if (!this.connectionManager.isRunning()) {
            if (ServerConfig.hasLocalServerHosts()) {
                this.connectionManager.runConnectionLoop(ServerConfig.getServerHosts(), ServerConfig.getServerPorts(), ServerConfig.getLocalServerHosts(), ServerConfig.getLocalServerPorts());
            } else {
                this.connectionManager.runConnectionLoop(ServerConfig.getServerHosts(), ServerConfig.getServerPorts());
            }
        }
    }

    /**
     * Makes a blocking HTTPS GET to the first host from createGoHostList, with the email
     * URL-encoded as UTF-8 (String.valueOf turns null into "null"). It returns the flag only when
     * the body parses to event type 536871115; any other type, a null parse or any exception, such
     * as an empty host list, gives false.
     */
    public static boolean isOldAccount(String email) {
        try {
            String fetchText = HttpFetcher.fetchText("https://" + ServerConfig.createGoHostList().get(0) + "/public-api/commands/command-api.php?command=goOldOrNew&email=" + URLEncoder.encode(String.valueOf(email), "UTF-8"), null);
            Event parse = new NotificationFactory().parse(new JsonBuffer(fetchText));
            if (parse != null && parse.getEventType() == 536871115) {
                return ((GoOldOrNewResponse) parse).getData().isOldAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Key derivation is bracketed by the EncryptionKeyCalculationStarted and Finished posts. The
     * derived key's Base64 form becomes both the ticket and passwordKey; if derivation returns
     * null, the ticket keeps its current value. Callers then move to state 1, which handles
     * GetUserTemporaryKeyResponse.
     */
    private void requestNewCredentials() {
        AesGcmCipher.Credentials2 credentials2 = new AesGcmCipher.Credentials2();
        credentials2.email = this.email;
        credentials2.passwordHash = this.password;
        this.eventBus.post(new Events.EncryptionKeyCalculationStarted());
        byte[] deriveEmailKey = AesGcmCipher.deriveEmailKey(credentials2.email, credentials2.passwordHash);
        this.eventBus.post(new Events.EncryptionKeyCalculationFinished());
        if (deriveEmailKey != null) {
            try {
                this.ticket = credentials2.passwordKey = new String(Base64.encode(deriveEmailKey), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        AesGcmCipher.ChallengeIvPair generateChallenge = AesGcmCipher.generateChallenge(32, credentials2, 0);
        this.serverApi.getUserTemporaryKey(credentials2.email, generateChallenge.challenge, generateChallenge.iv);
    }

    /**
     * Each State is stored in the inherited map under its own id, the machine starts in state 0,
     * and registration on the bus comes last, after all fields are assigned.
     */
    public AuthSession(ConnectionManager connectionManager, EventBus eventBus, KeepaliveManager keepaliveManager, ServerApi serverApi) {
        super(new ArrayList<>(), 0, false);
        this.states.put(this.initialState.getStateId(), this.initialState);
        this.states.put(this.verifyState.getStateId(), this.verifyState);
        this.states.put(this.passwordState.getStateId(), this.passwordState);
        this.states.put(this.authState.getStateId(), this.authState);
        this.states.put(this.sessionState.getStateId(), this.sessionState);
        this.states.put(this.keepaliveState.getStateId(), this.keepaliveState);
        this.connectionManager = connectionManager;
        this.keepaliveManager = keepaliveManager;
        this.serverApi = serverApi;
        this.eventBus = eventBus;
        eventBus.register(this);
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public AesGcmCipher.Credentials2 createAuthParams() {
        AesGcmCipher.Credentials2 authParams = new AesGcmCipher.Credentials2();
        authParams.email = this.email;
        authParams.passwordHash = this.password;
        authParams.masterKey = this.accessToken;
        return authParams;
    }

    @Override
    public String getNewsfeedTimestamp() {
        return this.newsfeedTimestamp;
    }

    /**
     * Sends only in state 5. Because both this method and processEvent are synchronized on this
     * object, the state cannot change between the check and the send.
     */
    @Override
    public synchronized boolean sendEvent(PhpEvent event) {
        if (isReady()) {
            this.connectionManager.send(event);
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        this.eventBus.unregister(this);
        this.serverApi = null;
    }

    public UrlRequest getUserProfile() {
        return this.userProfile;
    }

    @Override
    public boolean isActive() {
        // Counts any state other than 0, including the handshake states 1 to 4.
        return getState() > 0;
    }

    @Override // app.session.Session
    public void setActivitySinceTimestamp(String activitySinceTimestamp) {
        this.activitySinceTimestamp = activitySinceTimestamp;
    }

    @Override // app.session.Session
    public void setNewsfeedTimestamp(String newsfeedTimestamp) {
        this.newsfeedTimestamp = newsfeedTimestamp;
    }

    @Override // app.session.Session
    public String getActivitySinceTimestamp() {
        return this.activitySinceTimestamp;
    }

    @Override
    public boolean isReady() {
        return getState() == 5;
    }

    /**
     * Has no effect in this implementation.
     */
    @Override // app.session.Session
    public void setApiKey(String apiKey) {
    }

    @Override // app.session.Session
    public String getPendingToken() {
        // Returns null in this implementation.
        return null;
    }

    /**
     * Guava calls this for each posted object whose type is Event or a subtype of it.
     */
    @Subscribe
    public void onEvent(Event event) {
        processEvent(event);
    }

    @Override
    public synchronized int processEvent(Event event) {
        // The previous state is read before delegating so that the transition can be logged; the
        // inherited call returns the new state.
        int currentState = this.currentState;
        int processEvent = super.processEvent(event);
        this.log.debug("prevState: " + currentState + ", state: " + processEvent);
        return processEvent;
    }
}
