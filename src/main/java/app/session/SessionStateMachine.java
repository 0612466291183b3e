/*
 * Drives a client's login and session lifecycle as seven numbered states. Each state is an
 * anonymous State whose handleEvent maps an incoming event to the id of the next state. A connect
 * request stores the credentials, then chooses among a topology lookup, a password-based token
 * fetch and a direct socket connection with a stored token. The socket path exchanges a challenge
 * for a session key, activates a channel and ends in the active state, which is the only state
 * where outgoing requests are sent. All states share the outer object's credential, token and
 * topology fields, and many failures clear the token and topology and fall back to the connect
 * state. Server lookups run later on one-shot timers, throttled by a three-slot timestamp window,
 * and event handling and sending are serialized through synchronized methods fed from the Guava
 * EventBus.
 */
package app.session;

import app.api.client.ApiClient;
import app.api.client.NotificationFactory;
import app.api.contract.Event;
import app.api.contract.PhpEvent;
import app.attachment2.AesGcmCipher;
import app.attachment2.ConnectionHandler;
import app.attachment2.ConnectionManager;
import app.attachment2.ErrorCodes;
import app.attachment2.ServerConfig;
import app.chat.model.ApiKeyWhitelistConfig;
import app.chat.model.BackendTopologyConfig;
import app.chat.model.StatusResponse;
import app.chat.model.UserProfile;
import json.buffer.JsonBuffer;
import app.model.UrlRequest;
import app.net.http.Digests;
import app.net.http.Logger2;
import app.net.http.TextFormat;
import app.protocol.message.Ack;
import app.protocol.message.ActivateChannelErrorResponse;
import app.protocol.message.ActivateChannelRequest;
import app.protocol.message.ActivateChannelResponse;
import app.protocol.message.CheckOnImBoxErrorResponse;
import app.protocol.message.CheckOnImBoxRedirectResponse;
import app.protocol.message.FailedRequestNotification;
import app.protocol.message.GetAgendaErrorResponse;
import app.protocol.message.GetAgendaRedirectResponse;
import app.protocol.message.GetContactChatAuditError;
import app.protocol.message.GetContactChatAuditRedirectMessage;
import app.protocol.message.GetMessageErrorResponse;
import app.protocol.message.GetMessageRedirectResponse;
import app.protocol.message.GetProfileErrorResponse;
import app.protocol.message.GetSessionKeyError;
import app.protocol.message.GetSessionKeyRedirectResponse;
import app.protocol.message.GetSessionKeyRequest;
import app.protocol.message.GetSessionKeyResponse;
import app.protocol.message.GetTopologyError;
import app.protocol.message.GetTopologyOkResponse;
import app.protocol.message.GetUserCtkError;
import app.protocol.message.GetUserCtkFailure;
import app.protocol.message.GetUserCtkOk;
import app.protocol.message.GetUserCtkRedirectResponse;
import app.protocol.message.MarkChatAsOpenErrorMessage;
import app.protocol.message.MarkChatAsOpenRedirectResponse;
import app.protocol.message.MarkMessageAsError;
import app.protocol.message.MarkMessageAsRedirectResponse;
import app.protocol.message.ProfileRedirectReply;
import app.protocol.message.ReadMessagesErrorResponse;
import app.protocol.message.ReadMessagesRedirectMessage;
import app.protocol.message.SendMessageError;
import app.protocol.message.SendMessageRedirectResponse;
import app.protocol.message.UpdatePasswordOkResponse;
import com.google.common.collect.EvictingQueue;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SessionStateMachine extends StateMachine
        implements Session
{
    /**
     * State ids. Each State is registered under its id, and handleEvent returns one of them to
     * choose the next state. isActive relies on their order: it treats every id above
     * STATE_CONNECT as active.
     */
    public static final int STATE_CONNECT = 0;
    public static final int STATE_RECONNECT = 1;
    public static final int STATE_LOGIN = 2;
    public static final int STATE_AUTHENTICATE = 3;
    public static final int STATE_PASSWORD = 4;
    public static final int STATE_SESSION = 5;
    public static final int STATE_ACTIVE = 6;
    /**
     * Passed as the integer argument of the channel activation request where no value is given.
     */
    private static final int NOT_SET = -1;
    /**
     * Length of the throttle window. With three slots in requestTimestamps, a fourth lookup must
     * wait until the oldest of the last three is 10 s old.
     */
    private static final int REQUEST_WINDOW_MS = 10000;
    private Logger2 log = Logger2.getLogger(SessionStateMachine.class);
    private State connectingState;
    private State reconnectState;
    private State loginState;
    private State authState;
    private State passwordState;
    private State sessionState;
    private State activeState;
    private ConnectionManager connection;
    /**
     * Started once a channel is activated and cancelled on disconnects.
     */
    private ConnectionHandler keepalive;
    /**
     * Used by the timer tasks for the topology and token lookups; each task copies it into a local
     * when it is scheduled.
     */
    private ApiClient serverApi;
    private EventBus eventBus;
    /**
     * Send times of the last three timer-driven lookups, oldest at the head. Timer threads add to
     * it, so every access locks on the queue itself.
     */
    private EvictingQueue<Long> requestTimestamps;
    //connection settings
    private String apiKey;
    private String locale;
    private String clientVersion;
    private String clientName;
    private String osVersion;
    private String deviceModel;
    private int clientType;
    /**
     * Parsed by its setter, which stores zero for text that is not a number, and sent as decimal
     * text in the channel activation request.
     */
    private long activitySinceTimestamp;
    private long newsfeedTimestamp;
    private String countryCode;
    /**
     * Master key for building the challenge and decrypting the session key. It comes from the
     * connect event or from decrypting a token fetch result, and most fallbacks to STATE_CONNECT
     * clear it together with redirect.
     */
    private String authToken;
    /**
     * Backend topology. When it is null, a connect event starts a topology lookup first; otherwise
     * connectChannels restores the server settings from it when no local hosts are configured.
     */
    private BackendTopologyConfig redirect;
    private boolean isNewUser;
    private String loginName;
    private String loginToken;
    private String loginReference;
    private String deviceId; //hash of user name and password
    private String userId;
    /**
     * Set to zero on each connect and after each successful channel activation; incremented by
     * incrementLoginErrors.
     */
    private int loginErrors;
    /**
     * User profile taken from a successful token fetch and passed on in the LoggedIn event.
     */
    private UserProfile sessionConfig;
    private UrlRequest credentials;
    /**
     * True only when the connect event carried a non-empty password hash. It decides whether a
     * password-based token fetch can be used as a fallback.
     */
    private boolean hasPassword;
    private String sessionId;
    /**
     * Set when the socket reports connected; LoggedIn carries the time elapsed from here to
     * channel activation.
     */
    private long connectStartTime;
    /**
     * Builds the states as anonymous classes that read and write this object's fields when events
     * arrive. Bus registration happens inside the constructor, so the fields assigned after the
     * states are set before the bus can deliver any event. The machine starts in STATE_CONNECT.
     */
    public SessionStateMachine(ConnectionManager connection, EventBus eventBus, ConnectionHandler keepalive, ApiClient serverApi)
	{
        super(new ArrayList<State>(), STATE_CONNECT, false);
        // Waits for a connect request, and the next state depends on what the request supplies.
        // For example, a request with a topology and a non-empty encoded token goes straight to a
        // socket connection and STATE_AUTHENTICATE. A request without a topology starts a
        // throttled topology lookup first.
        connectingState = new State(STATE_CONNECT)
        {
            @Override
            public int handleEvent(Event event)
            {
                switch(event.getEventType())
                {
                    case Events.CONNECT_CODE:
                        // Copies the request into the fields that later states read; the error
                        // counter restarts at zero for each new connect.
                        Events.Connect e = (Events.Connect)event;
                        userId = e.getUserName();
                        deviceId = e.getUserPasswordHash();
                        clientType = e.getVersion();
                        clientName = e.getClientType();
                        deviceModel = e.getLanguage();
                        osVersion = e.getPushToken();
                        locale = e.getDeviceId();
                        countryCode = e.getDeviceIdLegacy();
                        clientVersion = e.getActivationCode();
                        isNewUser = e.isActivationFlag();
                        authToken = e.getEncodedTk();
                        loginErrors = 0;
                        redirect = e.getRedirectData();
                        loginName = e.getDeviceDescription();
                        loginToken = e.getTwoFactorAuthCode();
                        loginReference = e.getVoipToken();
                        hasPassword = !TextFormat.isNullOrEmpty(e.getUserPasswordHash());
                        // The checks run in order: missing topology first, then a stored token,
                        // then a password hash. With a topology but neither token nor password,
                        // the user is told the credentials are wrong and the machine stays here.
                        if(redirect == null) {
                            waitThenKeepalive();
                            return STATE_RECONNECT; //we don't have a redirect...call S41
                        }
                        else {
                            if(!TextFormat.isNullOrEmpty(authToken)) {
                                connectChannels();
                                return STATE_AUTHENTICATE;
                            }
                            if(hasPassword) {
                                waitThenLogin();
                                return STATE_LOGIN; //call SSSB109
                            }
                            eventBus.post(new Events.WrongUsernamePassword());
                            return STATE_CONNECT;
                        }
                    // While idle, a disconnect only stops the keepalive handler.
                    case Events.DISCONNECTED_CODE:
                        keepalive.cancel();
                        return STATE_CONNECT;
                }
                return getStateId();
            }
        };

        // Entered while a topology lookup is pending. A topology result leads on to the token
        // fetch; errors either reset to idle or schedule another lookup.
        reconnectState = new State(STATE_RECONNECT)
        {
            @Override
            public int handleEvent(Event event)
            {
                switch(event.getEventType())
                {
                    case 536871121:
                        // The topology is stored first. handleRedirect then cancels the connection
                        // and either schedules the token fetch or, when the topology is missing,
                        // clears it and returns STATE_CONNECT.
                        GetTopologyOkResponse topologyResponse = (GetTopologyOkResponse)event;
                        redirect = topologyResponse.getData();
                        return handleRedirect(topologyResponse.getData());
                    case 536871122:
                        GetTopologyError topologyError = (GetTopologyError)event;
                        StatusResponse err = topologyError.getData();
                        // Error code 10 is reported as wrong credentials and code 40 as a
                        // redirection carrying the payload; both discard the token and topology.
                        switch(err.getCode())
                        {
                            case 10:
                                eventBus.post(new Events.WrongUsernamePassword());
                                authToken = null;
                                redirect = null;
                                return STATE_CONNECT;
                            case 40: //redirect
                                eventBus.post(new Events.MoronRedirection(topologyError.getData().getPayload()));
                                authToken = null;
                                redirect = null;
                                return STATE_CONNECT;
                        }
                        //fall through to error
                    case 301989893:
                    case 369098752:
                        // Reached for these two event codes and, by falling through, for any
                        // topology error code other than 10 or 40. Because incrementLoginErrors
                        // returns false, a generic error is posted and another throttled topology
                        // lookup is scheduled.
                        if(incrementLoginErrors())
                        {
                            authToken = null;
                            redirect = null;
                            return  STATE_CONNECT;
                        }
                        else
                        {
                            eventBus.post(new Events.GenericUnknownError());
                            waitThenKeepalive();
                            return STATE_RECONNECT;
                        }
                }
                return getStateId();
            }
        };

        // Entered while a password-based token fetch is pending. It ends in a socket connection on
        // success, in STATE_CONNECT on the listed error codes, and in another fetch otherwise.
        loginState = new State(STATE_LOGIN)
        {
            @Override
            public int handleEvent(Event event)
            {
                switch(event.getEventType())
                {
                    // Log-out and the following event code both drop the token and topology and
                    // return to idle; no call is made on the connection here.
                    case Events.LOG_OUT_CODE:
                    {
                        authToken = null;
                        redirect = null;
                        return STATE_CONNECT;
                    }
                    case 1048607:
                    {
                        authToken = null;
                        redirect = null;
                        return STATE_CONNECT;
                    }
                    // A retry happens only when the event is a GetUserCtkFailure. Any other event
                    // with these codes breaks out of the switch and leaves the state unchanged, so
                    // the machine keeps waiting for the pending fetch.
                    case 301989893:
                    case 369098752:
                        if(incrementLoginErrors())
                        {
                            authToken = null;
                            redirect = null;
                            return  STATE_CONNECT;
                        }
                        else if(event instanceof GetUserCtkFailure){
                            eventBus.post(new Events.GenericUnknownError());
                            waitThenLogin();
                            return STATE_LOGIN;
                        }
                        break;
                    case 536870916:
                    {
                        // The returned token is decrypted with the stored email and password hash.
                        // A null result means it could not be opened with those credentials, which
                        // resets to idle.
                        GetUserCtkOk gck = (GetUserCtkOk)event;
                        AesGcmCipher.Credentials2 c = new AesGcmCipher.Credentials2();
                        c.email = userId;
                        c.passwordHash = deviceId;
                        String decryptedToken = AesGcmCipher.decryptToken(new AesGcmCipher.EncryptedToken(gck.getData().getToken(), gck.getData().getInitVector()), c);
                        if(decryptedToken != null){
                            authToken = decryptedToken;
                            sessionConfig = gck.getData().getUserProfile();
                            // The topology is rebuilt from the response before connectChannels
                            // runs, because connectChannels reads redirect when no local server
                            // hosts are configured.
                            redirect = new BackendTopologyConfig(gck.getData().getBackendTopology(), gck.getData().getActiveDatacenter());
                            connectChannels();
                            return STATE_AUTHENTICATE;
                        }
                        else
                        {
                            eventBus.post(new Events.GenericUnknownError());
                            authToken = null;
                            redirect = null;
                            return  STATE_CONNECT;
                        }
                    }
                    case 536870917:
                    {
                        GetUserCtkError e = (GetUserCtkError)event;
                        // Codes 2, 10, 9, 28 and 40 each post their own event and reset to idle.
                        // Any other code posts a generic error and schedules another throttled
                        // fetch.
                        switch(e.getData().getCode())
                        {
                            case 2:
                                eventBus.post(new Events.LoginRejected());
                                authToken = null;
                                redirect = null;
                                return STATE_CONNECT;
                            case 10:
                                // For code 10, a non-empty payload is read as the current number
                                // of attempts. For example, payload "3" posts an event with 3
                                // current attempts, max -1 and type 1. A non-numeric payload
                                // throws before any setter runs, so the event is posted with none
                                // of these fields set.
                                if(!TextFormat.isNullOrEmpty(e.getData().getPayload()))
                                {
                                    Events.WrongUsernamePassword e2 = new Events.WrongUsernamePassword();
                                    try
                                    {
                                        e2.setCurrentLoginAttempts(Integer.parseInt(e.getData().getPayload()));
                                        e2.setMaxLoginAttempts(-1);
                                        e2.setType(1);
                                    } catch(NumberFormatException exxx) {
                                        exxx.printStackTrace();
                                    }
                                    eventBus.post(e2);
                                }
                                else
                                {
                                    eventBus.post(new Events.WrongUsernamePassword());
                                }
                                authToken = null;
                                redirect = null;
                                return STATE_CONNECT;
                            case 9:
                                eventBus.post(new Events.WrongUsernamePassword(1));
                                authToken = null;
                                redirect = null;
                                return STATE_CONNECT;
                            case 28:
                                eventBus.post(new Events.LicenseDisabled());
                                authToken = null;
                                redirect = null;
                                return STATE_CONNECT;
                            case 40: //redirect
                                eventBus.post(new Events.MoronRedirection(e.getData().getPayload()));
                                authToken = null;
                                redirect = null;
                                return STATE_CONNECT;
                        }
                        if(incrementLoginErrors())
                        {
                            authToken = null;
                            redirect = null;
                            return  STATE_CONNECT;
                        }
                        else
                        {
                            eventBus.post(new Events.GenericUnknownError());
                            waitThenLogin();
                            return STATE_LOGIN;
                        }
                    }

                    // A redirect during the fetch goes through handleRedirect, which cancels the
                    // connection, announces the new topology and schedules another fetch.
                    case 536870924:
                    {
                        GetUserCtkRedirectResponse e = (GetUserCtkRedirectResponse)event;
                        return handleRedirect(e.getData());
                    }
                }
                return getStateId();
            }
        };

        // Waits for the socket opened by connectChannels and starts the session-key handshake once
        // it connects.
        authState = new State(STATE_AUTHENTICATE)
        {
            @Override
            public int handleEvent(Event event)
            {
                switch(event.getEventType())
                {
                    case Events.CONNECTED_CODE:
                        connectStartTime = System.currentTimeMillis();
                        // The challenge is built from the master token alone, so the server's
                        // reply must be decryptable with that same token in STATE_PASSWORD.
                        AesGcmCipher.Credentials2 c = new AesGcmCipher.Credentials2();
                        c.masterKey = authToken;
                        AesGcmCipher.ChallengeIvPair auth = AesGcmCipher.generateChallenge(32, c, 1);
                        connection.send(new GetSessionKeyRequest(userId, auth.challenge, auth.iv, "IMBAUTH_V2"));
                        return STATE_PASSWORD;
                    // A disconnect before the connect cancels and restarts the connection and
                    // stays in this state, so the machine keeps retrying until it connects or is
                    // logged out. connectChannels starts nothing while the connection still
                    // reports connecting.
                    case Events.DISCONNECTED_CODE:
                        connection.cancel();
                        connectChannels();
                        break;
                    case Events.LOG_OUT_CODE:
                        authToken = null;
                        redirect = null;
                        connection.cancel();
                        return STATE_CONNECT;
                    case 1048607:
                        authToken = null;
                        redirect = null;
                        connection.cancel();
                        return STATE_CONNECT;
                }
                return getStateId();
            }
        };

        // Waits for the session key that answers the challenge; on success it installs the key and
        // asks for channel activation.
        passwordState = new State(STATE_PASSWORD)
        {
            @Override
            public int handleEvent(Event event)
            {
                switch(event.getEventType())
                {
                    // A disconnect here only stops the keepalive and keeps waiting in this state.
                    case Events.DISCONNECTED_CODE:
                        keepalive.cancel();
                        return getStateId();
                    case Events.LOG_OUT_CODE:
                        authToken = null;
                        redirect = null;
                        connection.cancel();
                        return  STATE_CONNECT;
                    case 536870919:
                    {
                        GetSessionKeyResponse e = (GetSessionKeyResponse)event;
                        AesGcmCipher.Credentials2 c = new AesGcmCipher.Credentials2();
                        c.masterKey = authToken;
                        // The encrypted key and IV are opened with the token. A null result means
                        // the token does not match, and the attempt is treated as a wrong
                        // password.
                        byte[] key = AesGcmCipher.decryptSecretKey(e.getData().getCrypSeq(), e.getData().getIv(), c);
                        if(key == null){
                            log.debug("Invalid password");
                            eventBus.post(new Events.WrongUsernamePassword());
                            authToken = null;
                            redirect = null;
                            connection.cancel();
                            return STATE_CONNECT;
                        }
                        // The key is set on the connection before the activation request is sent,
                        // so the request goes out with the session key already in place.
                        connection.setKey(key);
                        // The settings stored at connect time fill the activation request; the
                        // integer argument is NOT_SET and the activity timestamp is sent as
                        // decimal text.
                        connection.send(new ActivateChannelRequest(locale,
                                "",
                                null,
                                NOT_SET,
                                clientName,
                                String.valueOf(clientType),
                                String.valueOf(activitySinceTimestamp),
                                deviceModel,
                                osVersion,
                                clientVersion,
                                isNewUser,
                                countryCode,
                                null,
                                loginName,
                                loginToken,
                                loginReference));
                        return STATE_SESSION;
                    }
                    case 536936456:
                    {
                        GetSessionKeyRedirectResponse e2 = (GetSessionKeyRedirectResponse)event;
                        return handleRedirect(e2.getData());
                    }
                    case 301989893:
                        // Because incrementLoginErrors returns false, this code leads to a
                        // cancelled connection, a fresh connect and a new handshake.
                        if(incrementLoginErrors())
                        {
                            authToken = null;
                            redirect = null;
                            return  STATE_CONNECT;
                        }
                        else
                        {
                            connection.cancel();
                            connectChannels();
                            return STATE_AUTHENTICATE;
                        }
                    case 369098752:
                    {
                        // The failure's error code is parsed. Code 1004 discards the token, then
                        // falls back to a password token fetch when a password hash exists, or
                        // reports wrong credentials otherwise. Any other code restarts the
                        // connection and the handshake.
                        FailedRequestNotification failure = (FailedRequestNotification)event;
                        if(incrementLoginErrors())
                        {
                            authToken = null;
                            redirect = null;
                            return  STATE_CONNECT;
                        }
                        if(ErrorCodes.parseErrorCode(failure.getErrorCode()) == 1004)
                        {
                            authToken = null;
                            redirect = null;
                            connection.cancel();
                            if(hasPassword) {
                                waitThenLogin();
                                return STATE_LOGIN;
                            }
                            eventBus.post(new Events.WrongUsernamePassword());
                            return STATE_CONNECT;
                        }
                        connection.cancel();
                        connectChannels();
                        return STATE_AUTHENTICATE;
                    }
                    case 536870920:
                    {
                        // Session-key error code 10 drops the token and topology and schedules a
                        // throttled topology lookup. Other codes post a generic error and
                        // disconnect, staying in STATE_AUTHENTICATE to wait for the next connect.
                        GetSessionKeyError e1 = (GetSessionKeyError)event;
                        if(incrementLoginErrors())
                        {
                            authToken = null;
                            redirect = null;
                            return  STATE_CONNECT;
                        }
                        else
                        if(e1.getSessionKeyRecord().getCode() == 10){
                            authToken = null;
                            redirect = null;
                            connection.cancel();
                            waitThenKeepalive();
                            return STATE_RECONNECT; //call S41
                        }
                        else
                        {
                            eventBus.post(new Events.GenericUnknownError());
                            connection.disconnect();
                            return STATE_AUTHENTICATE;
                        }
                    }
                    case 1048607: {
                        authToken = null;
                        redirect = null;
                        connection.cancel();
                        return STATE_CONNECT;
                    }
                }
                return getStateId();
            }
        };

        // Waits for the answer to the channel activation request.
        sessionState = new State(STATE_SESSION)
        {
            @Override
            public int handleEvent(Event event)
            {
                switch(event.getEventType())
                {
                    case 536870922:
                    {
                        ActivateChannelResponse e = (ActivateChannelResponse)event;
                        // The channel id becomes the connection's session id, and the returned API
                        // key replaces any key set earlier through setApiKey.
                        sessionId = e.getData().getChannelId();
                        apiKey = e.getData().getApiKey();
                        log.debug("Session id received");
                        connection.setSessionId(sessionId);
                        // The keepalive is started only if it is not already running, so
                        // activating again after a reconnect does not start it a second time.
                        if(!keepalive.isRunning())
                            keepalive.start();
                        // LoggedIn carries the time from socket connect to activation. For
                        // example, connecting at 1,000 ms and activating at 1,250 ms gives 250.
                        eventBus.post(new Events.LoggedIn(userId,
                                deviceId,
                                sessionId,
                                System.currentTimeMillis() - connectStartTime,
                                e.getTimestamp(),
                                e.getData(),
                                sessionConfig,
                                authToken,
                                clientVersion,
                                redirect));
                        log.debug("Ready");
                        loginErrors = 0;
                        return STATE_ACTIVE;
                        }
                    case 536870923:
                    {
                        ActivateChannelErrorResponse e = (ActivateChannelErrorResponse)event;
                        String payload;
                        // Each listed code posts a specific event, clears the token and topology,
                        // and cancels the connection. Unlisted codes post a generic error and
                        // restart the connection and the handshake.
                        switch (e.getData().getCode()) {
                            case 8: //user is blocked
                                eventBus.post(new Events.UserBlocked());
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                            case 11: //channel limit reached
                                eventBus.post(new Events.ChannelLimitReached());
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                            case 12:    //invalid channel type
                                payload = e.getData().getPayload();
                                eventBus.post(new Events.InvalidChannelType(payload));
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                            case 14: //desktop version disabled
                                eventBus.post(new Events.DesktopVersionDisabled());
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                            case 29:    //remote wipe
                                eventBus.post(new Events.RemoteWipe());
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                            case 32: //invalid activation code
                                eventBus.post(new Events.InvalidActivationCode());
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                            case 41: //phone validation mandatory
                                // The payload is parsed as JSON; if parsing fails, the exception
                                // is printed and the event carries a null config.
                                ApiKeyWhitelistConfig apiKeyConfig = null;
                                try
                                {
                                    apiKeyConfig = new ApiKeyWhitelistConfig(new JsonBuffer(e.getData().getPayload()));
                                }
                                catch(Exception e2)
                                {
                                    e2.printStackTrace();
                                }
                                eventBus.post(new Events.PhoneValidationMandatory(apiKeyConfig));
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                            case 42: //Channel is blocked due to inactivity
                                payload = e.getData().getPayload();
                                eventBus.post(new Events.ChannelBlockedForInactivity(payload));
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                            case 47:    //invalid two factor authentication code
                                eventBus.post(new Events.InvalidTwoFactorAuthCode());
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                            case 48:    //two factor authentication code sent
                                eventBus.post(new Events.TwoFactorAuthCodeSent());
                                authToken = null;
                                redirect = null;
                                connection.cancel();
                                return STATE_CONNECT;
                        }
                        if(incrementLoginErrors()) {
                            authToken = null;
                            redirect = null;
                            connection.cancel();
                            return  STATE_CONNECT;
                        } else {
                            eventBus.post(new Events.GenericUnknownError());
                            connection.cancel();
                            connectChannels();
                            return STATE_AUTHENTICATE;
                        }
                    }
                    case 301989893:
                        if(incrementLoginErrors()) {
                            authToken = null;
                            redirect = null;
                            return  STATE_CONNECT;
                        } else {
                            connection.cancel();
                            connectChannels();
                            return STATE_AUTHENTICATE;
                        }
                    case 369098752:
                        if(incrementLoginErrors()) {
                            authToken = null;
                            redirect = null;
                            return  STATE_CONNECT;
                        } else {
                            connection.cancel();
                            connectChannels();
                            return STATE_AUTHENTICATE;
                        }
                    // Here a disconnect cancels the keepalive, asks the connection to reconnect,
                    // and returns to STATE_AUTHENTICATE to repeat the handshake.
                    case Events.DISCONNECTED_CODE:
                        keepalive.cancel();
                        connection.reconnect();
                        return STATE_AUTHENTICATE;
                    case Events.LOG_OUT_CODE:
                        authToken = null;
                        redirect = null;
                        connection.cancel();
                        return STATE_CONNECT;
                    case 1048607:
                        authToken = null;
                        redirect = null;
                        connection.cancel();
                        return STATE_CONNECT;
                }
                return getStateId();
            }

        };

        // Handles server replies while the session is live. Request errors go to handleError,
        // redirects go to handleRedirect, and the listed server notifications are acknowledged.
        activeState = new State(STATE_ACTIVE)
        {
            @Override
            public int handleEvent(Event event)
            {
                switch(event.getEventType())
                {
                    case 536870927:
                        GetProfileErrorResponse gper = (GetProfileErrorResponse)event;
                        return handleError(gper.getData());
                    case 536870930:
                        SendMessageError e2 = (SendMessageError)event;
                        return handleError(e2.getData());
                    case 536870946:
                        CheckOnImBoxErrorResponse checkOnImB = (CheckOnImBoxErrorResponse) event ;
                        return handleError(checkOnImB.getData());
                    case 536870970:
                        GetMessageErrorResponse gmer = (GetMessageErrorResponse) event ;
                        return handleError(gmer.getData());
                    case 536871003:
                        ReadMessagesErrorResponse rmer = (ReadMessagesErrorResponse)event;
                        return handleError(rmer.getPayload());
                    case 536871012:
                        MarkChatAsOpenErrorMessage mcaoe = (MarkChatAsOpenErrorMessage) event ;
                        return handleError(mcaoe.getData());
                    case 536871063:
                        MarkMessageAsError mmae = (MarkMessageAsError)event;
                        return handleError(mmae.getData());
                    case 536871191:
                        GetAgendaErrorResponse gaer = (GetAgendaErrorResponse)event;
                        return handleError(gaer.getData());
                    // The keepalive is stopped and the machine waits in STATE_AUTHENTICATE; unlike
                    // the session state, no reconnect is requested here.
                    case Events.DISCONNECTED_CODE:
                        keepalive.cancel();
                        return STATE_AUTHENTICATE;
                    case Events.LOG_OUT_CODE:
                        authToken = null;
                        redirect = null;
                        connection.cancel();
                        return STATE_CONNECT;
                    // Each redirect cancels the connection and leaves the active state for the
                    // token fetch, so sendEvent refuses requests until activation completes again.
                    case 536936548:
                    {
                        MarkChatAsOpenRedirectResponse ec = (MarkChatAsOpenRedirectResponse)event;
                        return handleRedirect(ec.getResultData());
                    }
                    case 536936463:
                    {
                        ProfileRedirectReply ec = (ProfileRedirectReply)event;
                        return handleRedirect(ec.getPayload());
                    }
                    case 536936643:
                    {
                        GetContactChatAuditRedirectMessage ec = (GetContactChatAuditRedirectMessage)event;
                        return handleRedirect(ec.getData());
                    }
                    case 536936466:
                    {
                        SendMessageRedirectResponse ec = (SendMessageRedirectResponse)event;
                        return handleRedirect(ec.getData());
                    }
                    case 536936482:
                    {
                        CheckOnImBoxRedirectResponse ec = (CheckOnImBoxRedirectResponse)event;
                        return handleRedirect(ec.getData());
                    }
                    case 536936506:
                    {
                        GetMessageRedirectResponse ec = (GetMessageRedirectResponse)event;
                        return handleRedirect(ec.getData());
                    }
                    case 536936539:
                    {
                        ReadMessagesRedirectMessage ec = (ReadMessagesRedirectMessage)event;
                        return handleRedirect(ec.getData());
                    }
                    case 536936599:
                    {
                        MarkMessageAsRedirectResponse ec = (MarkMessageAsRedirectResponse)event;
                        return handleRedirect(ec.getData());
                    }
                    case 536936471:
                    {
                        GetAgendaRedirectResponse ec = (GetAgendaRedirectResponse)event;
                        return handleRedirect(ec.getData());
                    }
                    case 536871107:
                    {
                        GetContactChatAuditError ec = (GetContactChatAuditError)event;
                        return handleError(ec.getData());
                    }
                    case 536871023:
                    {
                        UpdatePasswordOkResponse upasssOkResp = (UpdatePasswordOkResponse)event;
                        // After a password change, the stored hash is recomputed from the user id
                        // and the hashed new password, so later token fetches and createAuthParams
                        // use the new password.
                        deviceId = Digests.hashCredentials(userId, Digests.hashText(upasssOkResp.getRequest().getPassword()));
                        break;
                    }
                    // server notifications that must be acknowledged
                    case 553648128:
                    case 553648129:
                    case 553648130:
                    case 553648131:
                    case 553648132:
                    case 553648142:
                    case 553648143:
                    case 553648144:
                    case 553648145:
                    case 553648146:
                    case 553648147:
                    case 553648148:
                    case 553648149:
                    case 553648150:
                    case 553648151:
                    case 553648152:
                    case 553648153:
                    case 553648154:
                    case 553648155:
                    case 553648156:
                    case 553648157:
                    case 553648158:
                    case 553648159:
                    case 553648160:
                    case 553648161:
                    case 553648162:
                    case 553648163:
                    case 553648164:
                    case 553648165:
                    case 553648166:
                    case 553648167:
                    case 553648168:
                    case 553648169:
                    case 553648170:
                    case 553648171:
                    case 553648172:
                        // Each listed notification code is answered with one Ack on the
                        // connection, and the state does not change.
                        connection.send(new Ack());
                        break;
                }
                return getStateId();
            }

            // Maps the status in a request error to the next state. Code 0 with this exact message
            // disconnects but stays active, code 32 reports an invalid activation code and resets,
            // and other codes are ignored.
            protected int handleError(StatusResponse se) {
                switch (se.getCode())
                {
                    case 0:
                        if("Property channel is not a valid Channel".equals(se.getMessage()))
                            connection.disconnect();
                        break;
                    case 32:
                        eventBus.post(new Events.InvalidActivationCode());
                        authToken = null;
                        redirect = null;
                        connection.cancel();
                        return STATE_CONNECT;
                }
                return getStateId();
            }
        };

        // Registers each state under its own id.
        states.put(connectingState.getStateId(), connectingState);
        states.put(reconnectState.getStateId(), reconnectState);
        states.put(loginState.getStateId(), loginState);
        states.put(authState.getStateId(), authState);
        states.put(passwordState.getStateId(), passwordState);
        states.put(sessionState.getStateId(), sessionState);
        states.put(activeState.getStateId(), activeState);

        this.connection = connection;
        // Sets a NotificationFactory as the connection's parser.
        this.connection.setParser(new NotificationFactory());
        this.keepalive = keepalive;
        this.serverApi = serverApi;
        this.eventBus = eventBus;
        // From this point on, onEvent receives events posted on the bus.
        eventBus.register(this);
        // Three zero entries mean peek never returns null. They also make the first lookups wait
        // only the 1 s minimum, because zero lies far outside the 10 s window.
        requestTimestamps = EvictingQueue.create(3);
        for(int i = 0; i < 3; i++)
            requestTimestamps.add(0l);
    }

    /**
     * Runs one topology lookup for the SHA-256 hex of the user id after the delay, which is raised
     * to at least 1 s. The lookup runs on a new Timer that cancels itself after the single run.
     * The user id is read when the task runs, not when it is scheduled.
     */
    private void scheduleKeepalive(long delay) {
        log.verbose("delay: " + delay);
        if(delay < 1000) //must wait at least 1s
            delay = 1000;
        final ApiClient api = serverApi;
        final Timer timer = new Timer(){};
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                api.getTopology(Digests.sha256Hex(userId));
                // The time is recorded when the request is made, not when it is scheduled, so the
                // throttle window counts requests actually issued.
                recordRequestTime();
                timer.cancel();
            }
        }, delay);
    }

    private void recordRequestTime() {
        synchronized(requestTimestamps) {
            requestTimestamps.add(System.currentTimeMillis());
        }
    }

    /**
     * Starts a connection unless one is already being set up. With local hosts configured, both
     * host lists are passed. Otherwise the server configuration is first restored from the current
     * redirect value, and only the server lists are passed.
     */
    private void connectChannels()
    {
        if(!connection.isConnecting())
        {
            if(ServerConfig.hasLocalServerHosts())
            {
                connection.startConnection(1000, new List[]{
                        ServerConfig.getServerHosts(),
                        ServerConfig.getServerPorts(),
                        ServerConfig.getLocalServerHosts(),
                        ServerConfig.getLocalServerPorts()
                });
            }
            else
            {
                ServerConfig.getConfigStore().restoreState(redirect, 1);
                connection.startConnection(1000, new List[]{
                        ServerConfig.getServerHosts(),
                        ServerConfig.getServerPorts()
                });
            }
        }
    }

    /**
     * Returns how long to wait so that no more than three lookups fall within the 10 s window: ten
     * seconds minus the age of the oldest of the last three send times, floored at zero. For
     * example, send times of 1,000, 4,000 and 7,000 ms with now at 8,000 give 10,000 − 7,000 =
     * 3,000 ms; at 12,000 the result is 0.
     */
    private long getRequestDelay() {
        synchronized(requestTimestamps) {
            long result = Math.max(0l, REQUEST_WINDOW_MS -  (System.currentTimeMillis() - requestTimestamps.peek()));
            log.verbose("buffer: " + requestTimestamps + ", head: " + requestTimestamps.peek() + ", delay: " + result);
            return result;
        }
    }

    /**
     * Counts and logs the failure and returns false in every case, so callers always take their
     * retry or specific-error branch.
     */
    private boolean incrementLoginErrors(){
        loginErrors++;
        log.verbose("loginErrors: " + loginErrors);
        return false;
    }

    /**
     * Cancels the connection first. When the topology or its backend part is missing, it reports a
     * generic error and resets to idle. Otherwise it announces the redirect and schedules a
     * throttled token fetch, returning STATE_LOGIN. The given topology is not stored in redirect
     * here.
     */
    private int handleRedirect(BackendTopologyConfig topologyConfig)
    {
        connection.cancel();
        if(topologyConfig == null || topologyConfig.getBackendTopology() == null)
        {
            eventBus.post(new Events.GenericUnknownError());
            authToken = null;
            redirect = null;
            return STATE_CONNECT;
        }
        eventBus.post(new Events.ServiceRedirected(topologyConfig, 1));
        waitThenLogin();
        return STATE_LOGIN;
    }

    /**
     * Computes the throttle delay, logs it when it is nonzero, and passes it to scheduleLogin,
     * which applies the 1 s minimum.
     */
    private void waitThenLogin() {
        long delay = getRequestDelay();
        if(delay > 0)
            log.verbose("Must wait for request " + delay + " ms");
        scheduleLogin(delay);
    }

    /**
     * The challenge is generated at scheduling time from the email and password hash held at that
     * moment. The task sends it after the delay on a one-shot Timer that cancels itself. For
     * example, a throttle delay of 3,000 ms sends after 3 s, while a delay of 0 still waits 1 s.
     */
    private void scheduleLogin(long delay) {
        log.verbose("delay: " + delay);
        if(delay < 1000) //must wait at least 1s
            delay = 1000;
        AesGcmCipher.Credentials2 c = new AesGcmCipher.Credentials2();
        c.email = userId;
        c.passwordHash = deviceId;
        final AesGcmCipher.ChallengeIvPair p = AesGcmCipher.generateChallenge(32, c, 0);
        final ApiClient api = serverApi;

        final Timer timer = new Timer(){};
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The request uses the email captured in the local credentials object, so a later
                // change to userId does not affect a fetch that is already scheduled.
                api.getUserCTK(c.email, p.challenge, p.iv, true);
                recordRequestTime();
                timer.cancel();
            }
        }, delay);
    }

    /**
     * Same throttle as waitThenLogin, but it ends in a topology lookup.
     */
    private void waitThenKeepalive() {
        long delay = getRequestDelay();
        if(delay > 0)
            log.verbose("Must wait for request " + delay + " ms");
        scheduleKeepalive(delay);
    }

    @Override
    public void setApiKey(String string)
	{
		apiKey = string;
	}
	/**
	 * Returns the API key, whether it was set through setApiKey or by the last channel activation.
	 */
	@Override
	public String getPendingToken()
	{
		return apiKey;
	}
	/**
	 * Any text that is not a decimal long, including null, stores zero.
	 */
	@Override
    public void setActivitySinceTimestamp(String timestamp)
	{
        try
        {
        	activitySinceTimestamp = Long.valueOf(timestamp);
        }
        catch(NumberFormatException e)
        {
        	activitySinceTimestamp = 0;
        }
    }
	@Override
	public String getActivitySinceTimestamp()
    {
    	return String.valueOf(activitySinceTimestamp);
    }
	/**
	 * Uses the same parsing rule as the activity timestamp; the value is only stored here and
	 * returned by the getter.
	 */
	@Override
	public void setNewsfeedTimestamp(String timestamp)
	{
		try
        {
			newsfeedTimestamp = Long.valueOf(timestamp);
        }
        catch(NumberFormatException e)
        {
			newsfeedTimestamp = 0;
        }
	}
	@Override
	public String getNewsfeedTimestamp()
	{
		return String.valueOf(newsfeedTimestamp);
	}
	public UrlRequest getCredentials()
	{
		return credentials;
	}
	@Override
    public boolean isReady()
    {
    	// Only the active state counts as ready, and sendEvent uses this to gate requests.
    	return getState() == STATE_ACTIVE;
    }
    @Override
    public boolean isActive()
    {
    	// Every state after STATE_CONNECT counts as active, including pending lookups and
    	// handshakes.
    	return getState() > STATE_CONNECT;
    }

    /**
     * Entry point for bus events. Exceptions from a handler are printed and swallowed, so they do
     * not propagate out of this method.
     */
    @Subscribe
    public void onEvent(Event event)
    {
        try
        {
            processEvent(event);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //send to server
    @Override
    public synchronized boolean sendEvent(final PhpEvent e)
    {
        // Requests go out only in the active state; otherwise false is returned and nothing is
        // queued. This method shares the object lock with processEvent, so a send never
        // interleaves with event handling.
        if(isReady())
        {
            connection.send(e);
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public synchronized int processEvent(Event event)
    {
        // The state before delegating is kept only for the debug log line.
        int prevState = currentState;
        int currentState = super.processEvent(event);
        log.debug("prevState: " + prevState + ", state: " + currentState);
        return currentState;
    }

    @Override
    public AesGcmCipher.Credentials2 createAuthParams() {
        // Bundles the current email, password hash and master token, read at call time; after most
        // fallbacks to idle the token is null.
        AesGcmCipher.Credentials2 params = new AesGcmCipher.Credentials2();
        params.email = userId;
        params.passwordHash = deviceId;
        params.masterKey = authToken;
        return params;
    }
    @Override
    public void dispose() {
        // Stops bus delivery and drops the API and keepalive references. Timers that are already
        // scheduled hold their own copy of the API client and still run.
        eventBus.unregister(this);
        serverApi = null;
        keepalive = null;
    }
    @Override
    public String getSessionId() {
        return sessionId;
    }
}
