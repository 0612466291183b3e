/*
 * Runs the chat client's connection state machine. Callers put events on an unbounded queue
 * through sendRequest, and one worker thread, started by start(), takes them and routes each
 * through processEvent. Server replies, failures, alarm events, connectivity changes and UI
 * signals update shared state: the connection state, the in-memory credentials, the chat open
 * times, the pending call id and several flags. They may also re-arm alarms through
 * AlarmScheduler. A login reply flows through handleLoginResponse into applySessionData, which
 * syncs the database and preferences and switches to Online. A disconnect runs at once through
 * processDisconnect, which decides whether a reconnect is armed, and after its own handling each
 * event is persisted and handed to ChatNotifier.
 */
package com.renlenix.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.util.concurrent.Uninterruptibles;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.attachment2.HostAddress;
import app.attachment2.ServerConfig;
import app.api.contract.BasicEvent;
import app.api.contract.DataModel;
import app.api.contract.Event;
import app.api.contract.PlainEvent;
import app.api.contract.PhpEvent;
import app.api.contract.RequestMessage;
import app.api.contract.ScriptEvent;
import app.net.command.ContactRequestNotification;
import app.net.command.ContactUnrequestNotification;
import app.net.command.GetCompanySettingsResponse;
import app.net.command.GetMessagesSinceRequest;
import app.net.command.GetMessagesSinceResponse;
import app.net.command.GetUserSettingsResponse;
import app.net.command.GroupMessageData;
import app.net.command.GroupSpotInvitation;
import app.net.command.NewsFeedNotificationV2;
import app.net.command.SetUserSettings;
import app.net.command.UnicastMessageData;
import app.net.command.UpdatePasswordResponse;
import app.model.GeneralSetting;
import app.model.MessageReference;
import app.model.NotificationInfo;
import app.model.UrlRequest;
import app.model.User;
import app.model.UserSettings;
import app.api.facade.ApiFacade;
import app.api.facade.ApiModelConverter;
import app.chat.model.AccountSettings;
import app.chat.model.ApiKeyWhitelistConfig;
import app.chat.model.BackendTopologyConfig;
import app.chat.model.ChannelSettings;
import app.chat.model.StatusResponse;
import app.chat.model.TextMessage;
import app.protocol.message.ActivateChannelErrorResponse;
import app.protocol.message.CallUpdateStatusRequest;
import app.protocol.message.CallUpdateStatusResponse;
import app.protocol.message.ChatOpenedNotification;
import app.protocol.message.ContactMessageNotification;
import app.protocol.message.GetCompanyTagsOkResponse;
import app.protocol.message.GetSettingsOkResponse;
import app.protocol.message.GetUsersByLocationRequest;
import app.protocol.message.GroupMessageNotification;
import app.protocol.message.MarkChatAsOpenOkResponse;
import app.protocol.message.MarkChatAsOpenRequest;
import app.protocol.message.MarkMessageAsRequest;
import app.protocol.message.MeetAckRingOkResponse;
import app.protocol.message.MeetAnswerCall;
import app.protocol.message.MeetAnswerNotification;
import app.protocol.message.MeetHangUpCall;
import app.protocol.message.MeetHangUpNotification;
import app.protocol.message.NewCampaignNotification;
import app.protocol.message.PhoneAbortedNotification;
import app.protocol.message.PhoneAcceptedNotification;
import app.protocol.message.PhoneBusyNotification;
import app.protocol.message.PhoneRejectedNotification;
import app.protocol.message.ReadMessages;
import app.protocol.message.ReportUserLocationErrorReply;
import app.protocol.message.ReportUserLocationOk;
import app.protocol.message.SendMessage;
import app.protocol.message.UpdatePasswordOkResponse;
import app.protocol.message.UpdateUserSettingsNotification;
import json.buffer.JsonBuffer;
import app.messaging.ChatClient;
import app.messaging.MessagingClient;
import app.session.Events;
import c.n.b.c.AlarmEvent;
import c.n.b.c.BackgroundEvent;
import c.n.b.c.BackgroundSetting;
import c.n.b.c.ConnectivityChange;
import c.n.b.c.DeviceTokenUpdate;
import c.n.b.c.DisconnectRequest;
import c.n.b.c.RequestWrapper;
import c.n.b.c.RetryMessage;
import c.n.b.c.StartRequest;
import c.n.b.c.TaskProgressEvent;
import app.call.EventConstants.EventType;
import com.renlenix.api.core.EventTypes;
import com.renlenix.application.FCMHandler;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.ChatSessionManager;
import com.renlenix.base.ThemeHelper;
import com.renlenix.database.AppDatabase;
import com.renlenix.database.AppPreferences;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.Credentials;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.spotbroslib.volley.CertificatePinner;
import com.renlenix.utils.CommandProcessor;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.DownloadMessageServiceUtils;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.JsonUtils;
import com.renlenix.utils.LocationTracker;
import com.renlenix.utils.SettingsStore;
import com.renlenix.utils.TaskProgressData;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements Runnable so that one instance can serve as the body of its own event thread; every
 * queued event is handled there one at a time.
 */
public class ConnectionManager implements Runnable, ServiceStateMachine {

    /**
     * Static, so the last constructed instance's database is the one every instance uses; the
     * constructor overwrites it.
     */
    private static AppDatabase database;
    private static final String IS_STARTED_KEY = "IsStarted";
    private static final String SERVICE_DATABASE_CLEAN_KEY = "serviceDatabaseClean";
    private final Context context;
    private final CommService commService;
    private final SharedPreferences preferences;
    private final AlarmScheduler alarms;

    /**
     * Public and static, so it can be read without an instance. It is set to true when a
     * two-factor code is sent while a local session exists, and reset to false on login and when
     * the code is reported invalid.
     */
    public static boolean passwordUpdateRequired;

    /**
     * Unbounded LinkedBlockingQueue: sendRequest never waits for capacity, and run() blocks in
     * take() until an event arrives.
     */
    private final LinkedBlockingQueue<Event> eventQueue;
    private Thread eventThread;
    /**
     * Guards start() and stop() so that repeated calls are ignored. It lives only in memory; the
     * IsStarted preference is its persisted twin.
     */
    private boolean started = false;
    private String sessionId;
    private ConnectionState state;
    private final ChatNotifier notificator;
    private String apiKey;
    private Credentials credentials = new Credentials();
    /**
     * True until the first applySessionData, which passes it to applyLoginData and then clears it,
     * so only the first login of this instance is reported as the first.
     */
    private boolean firstConnect = true;
    private final Object threadLock = new Object();
    /**
     * Filled only by an ActivateChannelErrorResponse in processReceivedEvent; the two-factor
     * events in processEvent read its payload, so that response has to be processed before them.
     */
    private StatusResponse serverSettings;
    /**
     * Id of a call that is ringing and not yet answered, rejected, aborted or hung up. While it is
     * non-null, shouldStayConnected can keep the connection up.
     */
    private String unresolvedCallId;
    /**
     * Cleared, with the EventResponseTimeout alarm stopped, whenever any event reaches
     * processReceivedEvent. The timeout alarm disconnects only if this is still true.
     */
    private boolean responseWaiting = false;
    /**
     * Stays false until applySessionData has run after a login, and is reset by processDisconnect.
     * While it is false, incoming chat messages are tagged so that they do not update the
     * conversation date.
     */
    private boolean observerEnabled = false;
    /**
     * Tracks the ObserverConnected and ObserverDisconnected events. shouldStayConnected needs it
     * to be true before the UI's wish or a ringing call can keep the connection up.
     */
    private boolean observerConnected = false;
    private final FailedRequestHandler eventFailureHandler;
    /**
     * Set from the background event and the background setting; it is one input of
     * shouldStayConnected.
     */
    private boolean uiWantsToStayConnected = false;
    private final SettingsStore settings;
    /**
     * Maps a chat sbcode to the timestamp string of when that chat was last opened. It is
     * concurrent because updateChatsOpenTime writes to it from a parallel stream.
     */
    private final Map<String, String> chatsOpenTime = new ConcurrentHashMap<>();
    /**
     * While true, login() returns at once. It is copied from every DisconnectRequest in
     * processDisconnect and cleared by unlockReconnect.
     */
    private boolean connectLocked = false;
    /**
     * Shared flag for one run of updateChatsOpenTime: the parallel workers set it when any entry
     * changes, so the map is saved to preferences once at the end.
     */
    private AtomicBoolean chatTimestampUpdated = new AtomicBoolean(false);


    /**
     * Wires the collaborators and leaves the machine Disconnected with no event thread; start()
     * has to be called before queued events are processed.
     */
    public ConnectionManager(CommService commService,
                             Context context,
                             SharedPreferences preferences,
                             ChatNotifier notificator,
                             AppDatabase database,
                             SettingsStore settings){

        ConnectionManager.database = database;
        ConnectionManager.database.attachSettings(settings);

        this.context = context;
        this.commService = commService;
        this.preferences = preferences;
        this.alarms = new AlarmScheduler(context);
        this.settings = settings;
        this.eventQueue = new LinkedBlockingQueue<>();
        this.notificator = notificator;

        // The UI is told at once that the client is offline, before any connection attempt.
        notificator.notifyWithSbcode(EventType.Offline, null, -1);

        // The failure handler shares the database and notifier with this class. It keeps the
        // pending GetMessagesSince chats and decides the action to take after a failed request.
        eventFailureHandler = new FailedRequestHandler(database, notificator);

        // Clears the current chat and its draft in both the database and the notifier, so that no
        // chat counts as open after a restart.
        sendMessage("", "", false);
        // The state is set without queuing a DisconnectRequest, so no Offline notification or
        // alarm logic runs here.
        setState(ConnectionState.Disconnected);
    }

    /**
     * Handles a failed-request event whose request is one of the special event classes. The
     * request's type decides whether a row in the chat database is marked failed, deleted or
     * stored for a later resend.
     */
    private void updateDbFromEvent(RequestMessage event) {

        DebugLogger.debug("event: " + event.getTypeName());

        // A failure event without the original request carries nothing to update.
        if(event.getRequest() == null)
            return;
            
        // Update information in dataBase accordingly
        switch(event.getRequest().getEventType()){

            // For the type whose request is handled as a SendMessage, the message row is marked
            // failed unless errno is -1 or -2.
            case 536870933:
                SendMessage sendMessage = (SendMessage) event.getRequest();
                // Only errno values other than -1 and -2 count as failures here; for example,
                // errno 5 marks the row and errno -2 leaves it alone.
                boolean failed = event.getErrno() != -1 && event.getErrno() != -2;
                if(failed) {
                    Long rowId = sendMessage.getDataBaseId();
                    // A database id of -1 means the row id was not attached to the request; the
                    // "rowId" user-info value is used instead. If both are missing, nothing is
                    // marked.
                    if(rowId == -1){
                        rowId = (Long) sendMessage.getUserInfoValue("rowId");
                    }
                    if (rowId != null) {
                        database.getChatDatabase().markMessageFailed(sendMessage.getSbcode(), rowId);
                    }
                }
                break;
            // For mark-as requests the outcome is reversed: errno -1 or -2 stores the request so
            // that it can be sent again, and any other errno deletes the stored row.
            case 536871001:
                MarkMessageAsRequest markAsRequest = (MarkMessageAsRequest) event.getRequest();
                // The stored row is keyed by the event hash kept in user info, or else by the
                // request id.
                String eventHashId = (String) markAsRequest.getUserInfoValue("eventHashId");
                if(eventHashId == null){
                    eventHashId = markAsRequest.getId();
                }
                // Any errno other than -1 and -2 removes the queued copy, so that a request the
                // server rejected is not kept for a resend.
                if (!(event.getErrno() == -2 || event.getErrno() == -1)) {
                    // delete from database row with the same sbcode, eventid (type) and hash
                    database.getChatDatabase().deleteEvent(markAsRequest.getEventType(), eventHashId);
                } else {
                    // store event in database
                    database.storeMarkMessageRequest(markAsRequest);
                }
                break;
            // Same handling as the mark-as case, but a kept request goes to the chat-open table.
            case 536871105:
                MarkChatAsOpenRequest openAsRequest = (MarkChatAsOpenRequest) event.getRequest();
                eventHashId = (String) openAsRequest.getUserInfoValue("eventHashId");
                if(eventHashId == null){
                    eventHashId = openAsRequest.getId();
                }
                if (!(event.getErrno() == -2 || event.getErrno() == -1)) {
                    // delete from database row with the same sbcode, eventid (type) and hash
                    database.getChatDatabase().deleteEvent(openAsRequest.getEventType(), eventHashId);
                } else {
                    // store event in database
                    database.storeChatOpenRequest(openAsRequest);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disconnects, marks the profile with status 2 and restarts the Reconnect alarm. This happens
     * only when stored credentials with an email exist.
     */
    private void reconnectIfReady() {

        // loadRegistrationData also copies the stored credentials into the in-memory object, so
        // the alarm's login uses fresh values.
        if(loadRegistrationData()){

            // The disconnect runs first so that the state is Disconnected, the only state in which
            // the Reconnect alarm calls login.
            disconnect(false);
            // Status 2 makes the Reconnect alarm and login() post RetryingLinkAccount, and it
            // makes applySessionData post AccountLinked and move to status 6.
            database.getChatDatabase().setProfileStatus(2);
            alarms.stopReconnectAlarms();
            // The reconnect alarms are stopped before the restart, so only one Reconnect alarm is
            // pending.
            alarms.restartAlarm(AlarmScheduler.AlarmType.Reconnect);
            return;
        }

        DebugLogger.debug("User credentials not ready or previous error detected!");
    }


    /**
     * Stores the login reply's connection, activation and feature data, then hands the session
     * fields to applySessionData, which completes the switch to Online.
     */
    private void handleLoginResponse(Events.LoggedIn event) {

        // The endpoint that just succeeded is saved so that a later connection can reuse it.
        HostAddress lastConnectionEndpoint = ServerConfig.getLastConnectionEndpoint();
        AppPreferences.saveLastConnection(lastConnectionEndpoint.getPort(),
                lastConnectionEndpoint.getHost(),
                lastConnectionEndpoint.getName());

        // A finished login ends any two-factor step: the stored key is cleared, and the
        // password-update flag is reset.
        AppPreferences.setDoubleFactorKey(null);
        passwordUpdateRequired = false;

        // The activation code is updated both in memory and in the database, so that login() and
        // later restarts agree.
        credentials.activationCode = event.getActivationCode();
        database.saveActivationCode(event.getActivationCode());

        // The API version is 1 when the login data came from channel settings and 0 otherwise;
        // this preference selects how later requests are built.
        if( event.isFromChannelSettings())
            AppPreferences.setApiVersion(1);
        else
            AppPreferences.setApiVersion(0);

        // These steps run only when the SDK side of ApiFacade is initialised.
        if (ApiFacade.isSdkInitialized()) {

            // Saved open times are loaded from preferences only while the map is empty, so a
            // second login in the same process does not reload them over newer values.
            if (chatsOpenTime.isEmpty())
                loadChatsOpenTime();

            // The server's last-open times are merged with updateChatsOpenTime, which keeps an
            // entry only when it is newer than the known one.
            this.updateChatsOpenTime(event.getChatsLastTimeOpen());

            // Location Service
            AppPreferences.setLocationServiceEnabled("ON".equals(event.getLocationServiceMode()));
            notificator.notifyWithSbcode(EventType.LocationServiceChanged, null, -1);
            AppPreferences.setPhoneServiceEnabled(event.isPhoneService());
        }

        // Every session field of the reply is passed through, in the order of applySessionData's
        // parameters.
        applySessionData(event.getSessionId(),
                event.getApiKey(),
                event.getLastInvalidTokenDate(),
                event.getAgendaTimestamp(),
                event.getAgendaMode(),
                event.getDomains(),
                event.getLastSessionDate(),
                event.getCurrentSessionDate(),
                event.getOwnProfile(),
                event.getStorageAccessData(),
                event.getConversationsWithAvailableMessages(),
                event.getDataModels(),
                event.getR2NotificationDataList(),
                event.getNewsfeedNotifications(),
                event.getCloudDirtyFlags(),
                event.getUnrestrictFileDownloads(),
                event.getMaxUploadFileSizeMb(),
                event.getTheme(),
                event.getPinning(),
                event.getEncodedTk(),
                event.getLastNewsFeedCheck(),
                event.getChannelSettings(),
                event.getRedirectData());
    }

    /**
     * Logs the user out for good: the session state is queried, local user data is wiped, and then
     * the connection is dropped.
     */
    private void forceLogout() {

        commService.getSessionState();
        // resetDatabase clears the email before the disconnect, so processDisconnect sees no email
        // and arms neither a Reconnect nor an InexactReConnection alarm.
        resetDatabase();
        disconnect(false);
    }

    /**
     * Logs the user out and then notifies the UI, passing the event's payload as the only
     * parameter.
     */
    private void handleMoronRedirection(Events.MoronRedirection event) {

        forceLogout();
        final ArrayList<String> params = new ArrayList<String>() {

            {add(event.getPayload());}
        };

        notificator.notifyEvent(EventType.MoronRedirection, -1, params);
    }

    /**
     * Reloads credentials if the email was cleared or the account is being linked (2: the login
     * screen has just stored the typed ones), restarts the Reconnect alarm and lifts the connect
     * lock, so login can run when that alarm is processed.
     */
    private void unlockReconnect() {

        if(TextUtils.isEmpty(credentials.email) || database.getChatDatabase().getProfileStatus() == 2)
            loadRegistrationData();

        alarms.stopReconnectAlarms();
        alarms.restartAlarm(AlarmScheduler.AlarmType.Reconnect);
        connectLocked = false;
    }

    /**
     * Sends a request from the app to the server, or parks it, depending on the connection state.
     * A SetUserSettings request also goes to the notifier whatever the state is.
     */
    private void processRequestEvent(PhpEvent request) {

        DebugLogger.debug("processRequestEvent - event: " + request.getTypeName());

        int eventType = request.getEventType();

        // The settings update reaches the notifier even while offline, so local settings follow
        // the request before the server answers.
        switch(eventType){

            case 285212767:

                notificator.onEventSettings((SetUserSettings) request);
                break;
            default:
                break;
        }

        // Only Online and Disconnected are handled; in any other state the request is dropped
        // without a notification.
        switch (state) {

            case Online:
                DebugLogger.info("state ready eventType: " + request.getTypeName());

                switch (eventType) {

                    case 1048588:
                        ApiFacade.getInstance().sendEventRecord((Events.UploadAttachmentsList) request, null);
                        break;

                    // A RetryMessage is not sent as it is; processRetryMessage looks up the
                    // original request to resend.
                    case 352321539:
                        processRetryMessage((RetryMessage) request);
                        break;

                    // A GetMessagesSince that cannot be sent tells the UI that there is no
                    // connection for that chat, so it can stop waiting for messages.
                    case 285212695:

                        GetMessagesSinceRequest messagesSinceRequest = (GetMessagesSinceRequest) request;
                        int result = sendEvent(messagesSinceRequest);

                        // A failed send here has already disconnected if sendEvent got no sequence
                        // number.
                        if(!CallResultChecker.isSuccess(result)){
                            notificator.notifyWithSbcode(EventType.GetMessagesNoConnection,
                                    messagesSinceRequest.getSbCode(), request.getEventType());
                        }
                        break;

                    case 536871010:

                        ReadMessages readMessages = (ReadMessages) request;
                        int result1 = sendEvent(readMessages);

                        if(!CallResultChecker.isSuccess(result1)){
                            notificator.notifyWithSbcode(EventType.GetMessagesNoConnection,
                                    readMessages.getSbcode(), request.getEventType());
                        }
                        break;

                    default:
                        sendEvent(request);
                        break;
                }
                break;

            // While disconnected, special events are still sent, as are the three request types
            // listed below; any other request is parked in the database.
            case Disconnected:

                // Special events skip the queuing and go straight to sendEvent even though the
                // state is Disconnected.
                if(isSpecialEvent(request)){

                    sendEvent(request);
                    break;
                }

                // The three types that fall through to true are sent without being authenticated.
                boolean shouldSendEvent = false;

                switch (eventType) {

                    case 285212853:

                    case 285212857:

                    case 285212903:
                        shouldSendEvent = true;
                        break;

                    default:
                        break;
                }

                // When one of these types is sent, the break skips the queuing and the failure
                // report below.
                if (shouldSendEvent) {

                    sendEvent(request);
                    break;
                }

                // A Reconnect alarm is armed so that the parked request can go out after the next
                // login.
                DebugLogger.warn("We are not yet authenticated so we should not try to send anything!");
                alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);

                // Save request in the database
                database.queueRequest(request);

                // The UI is told that the request failed. The true argument passes the fact that
                // it was kept for later, and the null argument means no server reply exists.
                notificator.handleRequestFailed(request, null, true);

                break;

            default:
                break;
        }
    }

    /**
     * Handles a RetryMessage. In test mode the pending request with the same unique id is resent
     * with the new request id, or a retry record is saved if none is found. Otherwise only the
     * retry record is removed.
     */
    private void processRetryMessage(RetryMessage event) {

        DebugLogger.debug("processRetryMessage - uniqueId: " + event.getUniqueId());

        // The resend path calls processRequestEvent again, so the found request goes through the
        // usual state checks.
        if (ApiFacade.isTestMode()) {
            PhpEvent foundEvent = database.findPendingRequest(event.getUniqueId());
            if (foundEvent != null) {

                foundEvent.setRequestId(event.getRequestId());
                processRequestEvent(foundEvent);

            } else {
                database.saveRetryRequest(event.getSbCode(), event.getUniqueId());
                DebugLogger.warn("Failed to retry the event");
            }
        } else {
            // Outside test mode nothing is resent.
            database.removeRetryRequest(event.getUniqueId());
        }
    }

    /**
     * Stores the redirect topology and API version in preferences and tells the UI that the
     * service address changed.
     */
    private void handleServiceRedirect(BackendTopologyConfig redirectData, int apiVersion) {

        boolean remoteBackend = !redirectData.getBackendTopology().isRemote();

        AppPreferences.setServerRedirectData(redirectData);
        AppPreferences.setApiVersion(apiVersion);
        if (remoteBackend) {
            AppPreferences.setLicenseCheckTimestamp(System.currentTimeMillis());
        }
        AppPreferences.setRemoteBackend(remoteBackend);

        notificator.notifyWithSbcode(EventType.ServiceAddressChanged, null, -1);
    }

    /**
     * Uses a full redirect topology when one is present; without one, the address is built from
     * the event's host and port lists.
     */
    private void handleRedirect(Events.ServiceRedirected event) {

        if(event.getRedirectData() != null)
            this.handleServiceRedirect(event.getRedirectData(), event.getApiVersion());
        else {

            // There is no config or HTTP URL in this case; both are passed on as null.
            String configUrl = null;
            String httpUrl = null;
            this.applyServiceAddress(configUrl, event.getServerHosts(),
                    event.getServerPorts(), event.getWebserverPorts(),
                    httpUrl, event.getApiVersion());
        }
    }

    /**
     * Builds the server command from the host and port lists. It marks the backend as remote,
     * records the time of the license check and announces the address change.
     */
    private void applyServiceAddress(String configUrl, List<String> serverHosts,
                                     List<?> serverTcpPorts, List<?> serverWebPorts,
                                     String httpUrl, int apiVersion) {

        // A versioned command is built only when at least one host exists; null or empty host
        // lists use the builder without a version.
        if(serverHosts != null && serverHosts.size() > 0)
            CommandProcessor.buildServerCommand(configUrl, serverHosts,
                    serverTcpPorts, serverWebPorts, httpUrl, apiVersion);
        else
            CommandProcessor.buildServerCommandNoVersion(configUrl, serverHosts,
                    serverTcpPorts, serverWebPorts, httpUrl);

        // Both branches store the current time and the remote flag, so the license check restarts
        // from now.
        AppPreferences.setLicenseCheckTimestamp(System.currentTimeMillis());
        AppPreferences.setRemoteBackend(true);

        notificator.notifyWithSbcode(EventType.ServiceAddressChanged, null, -1);
    }

    /**
     * Sends upload progress ticks to the service for the UI. It saves finished or sent tasks to
     * the database and ignores other states.
     */
    private void processTaskProgress(TaskProgressData taskProgressData) {

        // Progress ticks are not logged; every other state is.
        if(taskProgressData.state != TaskProgressData.TaskState.FileProgress)
            DebugLogger.debug("taskProgress state: " + taskProgressData.state.toString() +
                    ", type: " + taskProgressData.type.toString() + ", dbKey: " + taskProgressData.id);

        switch (taskProgressData.state) {

            case FileProgress:

                commService.notifyTaskProgress(taskProgressData);
                break;

            // Both a sent file and a finished task are stored with the same call, so the database
            // keeps the last state that was reached.
            case FileSent:
            case FinishedOk:

                database.saveTaskProgress(taskProgressData);
                break;

            default:
                break;
        }
    }

    /**
     * Marks the four event classes that take their own routes: they are sent while disconnected,
     * persisted without a client sequence and passed to dispatchEvent instead of handleEvent.
     */
    private boolean isSpecialEvent(Event event) {

        return event instanceof app.event.TypedEvent || event instanceof app.event.PhpEvent
                || event instanceof app.event.ChannelEvent || event instanceof app.event.BasicEvent;
    }

    private void handleServiceAddressChanged(Events.RedirectDataReceived event) {

        AppPreferences.setServerRedirectData(event.getRedirectData());
        notificator.notifyWithSbcode(EventType.ServiceAddressChanged, null, -1);
    }

    /**
     * Converts an upload progress event into a FileProgress task record and passes it straight to
     * the notifier, without going through processTaskProgress.
     */
    private void handleFileUpload(Events.UploadProgress event) {

        TaskProgressData progressData = new TaskProgressData(null,
                TaskProgressData.TaskState.FileProgress,
                TaskProgressData.TaskType.FileUpload, null, null);

        // The task id is the upload id in text form, so the UI can match the tick to the upload it
        // started.
        progressData.id = String.valueOf(event.getUploadId());
        progressData.progress = event.getUploadProgress();

        notificator.onTaskProgress(progressData);
    }

    /**
     * Logs the user out after wrong credentials. When the event type is 1, the current and maximum
     * login attempts are attached, in that order; for other types the parameters are null.
     */
    private void handleInvalidCredentials(Events.WrongUsernamePassword event) {

        List<String> params = null;
        // For example, type 1 with 2 of 5 attempts used sends the parameters ["2", "5"].
        if (event.getType() == 1) {
            params = new ArrayList<>();
            params.add(String.valueOf(event.getCurrentLoginAttempts()));
            params.add(String.valueOf(event.getMaxLoginAttempts()));
        }

        // The logout runs before the notification, so the UI shows the error with local data
        // already cleared.
        forceLogout();
        notificator.notifyEvent(EventType.InvalidCredentialsWithAttemptsInfo, -1, params);
    }

    /**
     * Asks the server for the settings and passes the flag as "updateWithPhoneAgenda", so the
     * reply can tell the own agenda from the phone agenda.
     */
    private void refreshAgenda(final boolean updateWithPhoneAgenda) {

        DebugLogger.debug("updateWithPhoneAgenda: " + updateWithPhoneAgenda);

        // The anonymous HashMap subclass is filled in its instance initializer with the one flag.
        ApiFacade.getInstance().getSettings(new HashMap<String, Object>() {
            {
                put("updateWithPhoneAgenda", updateWithPhoneAgenda);
            }
        });
    }

    /**
     * Applies a new session: it stores the credentials and keys, syncs agenda, ACL, profile,
     * storage, security and notification data to the database and preferences, switches to Online,
     * and then starts follow-up requests. It runs only from handleLoginResponse, on the event
     * thread.
     */
    @SuppressWarnings("ConstantValue")
    private void applySessionData(String sessionId,
                                  String apiKey,
                                  String lastInvalidValidTokenDate,
                                  String agendaModificationTime,
                                  String agendaMode,
                                  List<String> domains,
                                  String lastSessionDate,
                                  String currentSessionDate,
                                  User ownProfile,
                                  UrlRequest storageAccessData,
                                  List<MessageReference> unreadMessageDataList,
                                  List<DataModel> mNotificationList,
                                  List<NotificationInfo> mNotificationDataList,
                                  int newsfeedNotifications,
                                  String dirtyFlags,
                                  String unrestrictFileDownloads,
                                  int maxUploadFileSizeMb,
                                  String theme,
                                  String certificatePinning,
                                  String encodedTk,
                                  String lastNewsfeedCheckTimestamp,
                                  ChannelSettings channelSettings,
                                  BackendTopologyConfig redirectData) {

        // The session id and API key are what getToken and getUserId return from now on.
        this.sessionId = sessionId;
        this.apiKey = apiKey;

        // The in-memory credentials are replaced by the database copy, so values set in memory
        // earlier are replaced by the stored ones before the new token is added.
        credentials = database.getCredentials();
        credentials.token = encodedTk;
        database.getChatDatabase().setCredentialsTk(encodedTk);

        database.getChatDatabase().setApiKey(apiKey);
        ChatDatabase.lastSessionData = channelSettings;

        // The device token is checked only when one is known. If the server rejected tokens after
        // this one was registered, a new FCM token is requested.
        if (!TextUtils.isEmpty(credentials.deviceToken)) {

            try {
                Long lastInvalidToken = Long.valueOf(lastInvalidValidTokenDate);
                DebugLogger.debug("lastInvalidValidTokenDate: " + lastInvalidToken + ", m_tokenRegistrationDate: " + credentials.tokenRegistrationDate);
                // For example, a last-invalid date of 2000 against a registration date of 1500
                // requests a new token. A null or non-numeric date throws inside the try and is
                // ignored.
                if (lastInvalidToken > credentials.tokenRegistrationDate) {
                    DebugLogger.debug("required to get a new token");
                    FCMHandler.requestNewToken();
                }
            } catch (Exception ignored) {
            }
        }

        // The agenda is refreshed by default, and the checks below can only turn that off or back
        // on.
        boolean updateAgenda = true;

        try {

            String currentAgendaTimeString = database.getChatDatabase().getAgendaTimestamp();
            // With a server timestamp, the refresh runs only if it is newer than the stored one; a
            // missing stored value counts as -1. For example, server 10 against stored 12 skips
            // the refresh.
            if (!TextUtils.isEmpty(agendaModificationTime)) {

                long serverAgendaTimestamp = Long.parseLong(agendaModificationTime);
                long currentAgendaTimestamp = -1;
                if (currentAgendaTimeString != null) {
                    currentAgendaTimestamp = Long.parseLong(currentAgendaTimeString);
                }
                DebugLogger.debug("serverAgendaTimestamp: " + serverAgendaTimestamp + ", dbAgendaTimestamp: " + currentAgendaTimestamp);
                updateAgenda = serverAgendaTimestamp > currentAgendaTimestamp;
            }

        } catch (Exception e) {

            // A timestamp that cannot be parsed cancels the refresh, but a changed agenda mode
            // below can still turn it back on.
            updateAgenda = false;
            e.printStackTrace();
        }

        ChatDatabase chatDatabase = database.getChatDatabase();

        try {
            // A missing agenda mode is treated as "OWN" before it is compared and stored.
            if (agendaMode == null) {
                agendaMode = "OWN";
            }
            DebugLogger.debug("Session agenda mode: " + agendaMode);

            RenleNixContract.Profile.AgendaMode storedAgendaMode = chatDatabase.getAgendaSettings();

            RenleNixContract.Profile.AgendaMode receivedAgendaMode = ChatDatabase.parseAgendaMode(agendaMode);
            DebugLogger.debug("storedAgendaMode: " + storedAgendaMode + ", receivedAgendaMode: " + receivedAgendaMode);
            // When the stored and received modes differ, the new mode is saved and the agenda is
            // refreshed.
            if (storedAgendaMode != receivedAgendaMode) {
                chatDatabase.setProfileAgendaMode(agendaMode);
                updateAgenda = true;
            }

        } catch (Exception e) {

            DebugLogger.debug("exception: " + e.getMessage());
        }

        // The refresh runs only in test mode.
        if (updateAgenda && ApiFacade.isTestMode()) {

            DebugLogger.debug("refresh agenda needed");
            refreshAgenda(false);
        }

        try {

            // The first domain entry names the ACL mode, and for ACL mode the remaining entries
            // are the allowed domains.
            String currentDomainsString = chatDatabase.getAclDomains().toString();
            RenleNixContract.Profile.AclMode currentAclMode = chatDatabase.getAclMode();
            DebugLogger.debug("Domains: " + (domains != null ? domains.toString() : "null"));
            DebugLogger.debug("DB Domains: " + currentDomainsString + ", ACL mode: " + currentAclMode);

            RenleNixContract.Profile.AclMode newAclMode = RenleNixContract.Profile.AclMode.ACLModeUnset;
            // For example, ["ACL", "a.com", "b.com"] stores [a.com, b.com] with ACL mode. The
            // closed, open and unset modes store an empty list, and a null or empty list stores an
            // empty list with the unset mode.
            if(domains != null && domains.size() != 0){
                newAclMode = ChatDatabase.parseAclMode(domains.get(0));
               switch (newAclMode) {
                   case ACLModeACL:
                       // An ACL entry with no domains after it stores nothing, but the parsed mode
                       // is still compared below.
                       if(domains.size() > 1){
                           chatDatabase.setProfileDomainsList(domains.subList(1, domains.size()));
                           chatDatabase.setProfileMode(newAclMode);
                       }
                       break;
                   case ACLModeClosed:
                   case ACLModeOpen:
                   case ACLModeUnset:
                       chatDatabase.setProfileDomainsList(new ArrayList<>());
                       chatDatabase.setProfileMode(newAclMode);
                       break;
                   default:
                       break;
                }
            } else {
                chatDatabase.setProfileDomainsList(new ArrayList<>());
                chatDatabase.setProfileMode(newAclMode);
            }

            // The UI is told only when the parsed mode differs from the mode stored before this
            // login.
            if (currentAclMode != newAclMode) {

                EventType eventType = EventType.ACLSettingsChanged;
                DebugLogger.debug("sendNotification for " + eventType);
                notificator.notifyWithSbcode(eventType, null, -1);
            }

        } catch (Exception e) {

            DebugLogger.debug("exception: " + e.getMessage());
        }

        if (lastSessionDate!=null) {
            database.getChatDatabase().setLastSessionDate(lastSessionDate);
        }

        // Without a profile in the reply, the own profile is requested for the sbcode of the
        // current session.
        if (ownProfile != null){
            database.getChatDatabase().setOwnProfile(ownProfile);
            database.getChatDatabase().setCompanyId(ownProfile.getCompanyId());
            database.getChatDatabase().setCompanyName(ownProfile.getCompanyName());
        } else {
            DebugLogger.info("Get own profile");
            UserSession profile = new UserSession(null);
            ApiFacade.getInstance().getUserProfile(profile.getSbCode(), null);
        }

        database.getChatDatabase().setStorageAccessData(storageAccessData);

        try {

            // When the storage URL's host equals the host of the main protocol URL, the storage
            // URL is rebuilt on the main URL. A null or malformed URL falls into the catch blocks
            // and the stored URL is kept.
            URL storageUrl = new URL(database.getChatDatabase().getStorageAccessData().getUrl());
            String downloadHost = storageUrl.getHost();
            String downloadPath = storageUrl.getPath();
            URL mainUrl = new URL(AppConfig.getProtocol());

            String mainHost = mainUrl.getHost();
            // The host names are compared as exact strings, so a difference in case or in port
            // does not count as a match.
            if (downloadHost != null && mainHost != null && downloadHost.equals(mainHost)) {

                String endSeparator = mainUrl.toString().endsWith("/") ||
                        downloadPath.startsWith("/") ? "" : "/";

                URL realDownloadUrl = new URL(mainUrl + endSeparator + downloadPath);
                database.getChatDatabase().
                        getStorageAccessData().
                        setUrl(realDownloadUrl.toString());

                DebugLogger.debug("Set storage URL to: " + realDownloadUrl);
            }
        } catch (MalformedURLException e) {

            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();
        }

        DebugLogger.info("storageAccessData: " + database.getChatDatabase().getStorageAccessData());

        // The storage data is serialized to JSON only when present, and a serialization error is
        // logged without stopping the login.
        if (database.getChatDatabase().getStorageAccessData() != null) {
            try{
                database.getChatDatabase().setStorageData(database.getChatDatabase().getStorageAccessData().serialize(new JsonBuffer()));
            } catch(Exception e){
                e.printStackTrace();
            }
        }

        // The lists, dates and flags are merged into the database by applyLoginData. The
        // lastSessionDate can be null, but currentSessionDate is parsed as it is.
        database.applyLoginData(unreadMessageDataList, mNotificationList, mNotificationDataList,
                lastSessionDate == null ? null : Long.valueOf(lastSessionDate), Long.valueOf(currentSessionDate), newsfeedNotifications,
                dirtyFlags, ownProfile, notificator, firstConnect, this);

        // Once the login data is applied, incoming messages can update conversation dates again;
        // see the observerEnabled checks in processReceivedEvent.
        firstConnect = false;
        observerEnabled = true;

        // File access is restricted only when the server sends "OFF" in any letter case; a null
        // value leaves access unrestricted.
        boolean restrictedFileAccess = unrestrictFileDownloads != null &&
                unrestrictFileDownloads.equalsIgnoreCase("OFF");

        DebugLogger.debug("restrictedFileAccess: " + restrictedFileAccess);
        database.getChatDatabase().setRestricted(restrictedFileAccess);

        DebugLogger.debug("MaxUploadFileSizeMb: " + maxUploadFileSizeMb);
        // The server's maximum upload size in MB is stored as the batch size.
        database.getChatDatabase().setBatchSize(maxUploadFileSizeMb);

        if(ApiFacade.isSdkInitialized()){

            UserSession profile = new UserSession(null);
            ApiFacade.getInstance().refreshContacts();
            ApiFacade.getInstance().getUserProfile(profile.getSbCode(), null);
            // the user's settings (GetSettings, handled below and by the screens' ChatSessionManager)
            ApiFacade.getService().getSettings(null);
        }

        if (AppConfig.isEnterpriseProduct()) {

            DebugLogger.debug("Needs get companysettings");
            ApiFacade.getService().getCompanyTags();
        }

        // The profile's tags take priority. Channel-settings tags are used only when no profile
        // came with the reply.
        List<String> passwordTags = null;
        if (ownProfile != null) {
            passwordTags = ownProfile.getTags();
        } else if(channelSettings != null){
            passwordTags = ApiModelConverter.buildPasswordTags(channelSettings.getTags());
        }

        boolean needPasswordUpdate = false;
        // The match on "passwordupdate" ignores case; the first match ends the loop.
        if(passwordTags != null) {
            for (String tag : passwordTags) {
                if (tag.equalsIgnoreCase("passwordupdate")) {
                    needPasswordUpdate = true;
                    break;
                }
            }
        }

        // Without the tag, use the channel's own flag
        if(channelSettings != null && !needPasswordUpdate)
            needPasswordUpdate |= channelSettings.isForcePasswordUpdate();

        // A forced password reset is flagged in ChatSessionManager before the UI is notified, so
        // the screen that reacts can read it.
        if (needPasswordUpdate) {
            ChatSessionManager.setForcingPasswordReset(true);
            EventType eventType = EventType.ForcePasswordReset;
            notificator.notifyWithSbcode(eventType, null, -1);
        }

        // Unknown theme names give -1 and are ignored. The app is restarted only when setThemeId
        // reports that the theme changed.
        int themeId = ThemeHelper.themeIdFromName(theme);
        if (themeId != -1 && ThemeHelper.setThemeId(themeId, false)) {
            notificator.notifyWithSbcode(EventType.ForceAppRestart, null, -1);
        }

        // Pinning ends up enabled only when the backend is remote and the server did not send
        // "OFF". For example, a remote backend with a null value keeps pinning on.
        boolean certificatePinningEnabled = AppPreferences.isRemoteBackend();
        if (certificatePinning != null && certificatePinning.equalsIgnoreCase("OFF") || !certificatePinningEnabled) {
            certificatePinningEnabled = false;
        }
        DebugLogger.debug("pinningEnabled: " + certificatePinningEnabled);
        CertificatePinner.setPinningEnabled(certificatePinningEnabled);

        // Status 2 becomes 6 here, after a successful login. AccountLinked is sent, and in test
        // mode contacts and both agendas are refreshed.
        if(database.getChatDatabase().getProfileStatus() == 2){

            database.getChatDatabase().setProfileStatus(6);
            if (ApiFacade.isTestMode()) {
                ApiFacade.getInstance().refreshContacts();
            }
            if (ApiFacade.isTestMode()) {
                // Own agenda
                refreshAgenda(false);
                // Phone agenda
                refreshAgenda(true);
            }
            notificator.notifyEvent(EventType.AccountLinked, 285212684, null);
        }

        // The background-disconnection alarm is set from shouldStayConnected before the state
        // becomes Online.
        updateAlarm();
        setState(ConnectionState.Online);
        AppPreferences.setServerRedirectData(redirectData);

        notificator.notifyWithSbcode(EventType.Online, null, -1);

        // Each company message's text becomes one notification parameter; an empty list sends
        // nothing.
        if (channelSettings != null && channelSettings.getCompanyMessages() != null){

            List<String> params = new ArrayList<>();
            List<TextMessage> statusMessages = channelSettings.getCompanyMessages();
            for(TextMessage status : statusMessages){
                params.add(status.getText());
            }
            if (params.size() > 0)
                notificator.notifyEvent(EventType.CompanyMessages, -1, params);
        }

        // Phone and email matching are passed on only when the SDK is initialised and channel
        // settings exist; otherwise both are false.
        if (commService != null) {

            boolean phoneMatching = false;
            boolean emailMatching = false;

            if(ApiFacade.isSdkInitialized() && channelSettings != null){
                phoneMatching = channelSettings.isPhoneMatching();
                emailMatching = channelSettings.isEmailMatching();
            }

            commService.onOnline(phoneMatching, emailMatching);
        }

        // With the SDK, the 100 newest feed records are fetched. Without it, range 0 fetches only
        // when no record is stored yet (see getLastRecordId).
        if(ApiFacade.isSdkInitialized()) {
            getLastRecordId(100);
            database.afterLoginSync();
        } else
            getLastRecordId(0);

        // Observers of the newsfeed URI are told only when the stored last-check date actually
        // changed.
        if (database.updateLastNewsfeedCheck(lastNewsfeedCheckTimestamp))
            database.getContentResolver().notifyChange(RenleNixContract.NewsfeedItems.contentUri, null);

        // The company policy is requested again when none is stored or its hash differs from the
        // policy hash in the channel settings; a null hash in the channel settings also counts as
        // different.
        if(ApiFacade.isSdkInitialized()) {

            AccountSettings companyPolicy = AppPreferences.getCompanyPolicy();
            String storedPolicyHash = companyPolicy != null ? companyPolicy.getProfileHash() : null;
            String currentCompanyPolicyHash = channelSettings != null ? channelSettings.getPolicyMd5() : null;

            DebugLogger.debug("storedPolicyHash: " + storedPolicyHash + ", currentCompanyPolicyHash: " + currentCompanyPolicyHash);
            if (storedPolicyHash == null || !storedPolicyHash.equals(currentCompanyPolicyHash))
                ApiFacade.getService().callN202();
        }

        // The cloud sync time is read and then the callS156 request is sent with a null argument.
        if(ApiFacade.isSdkInitialized()) {
            AppPreferences.getCloudSyncTime();
            ApiFacade.getService().callS156(null);
        }

        // The preference holds a JSON map from sbcode to timestamp. One location request is sent
        // per sbcode, and a malformed or missing map is caught and logged.
        try {

            String timestampsJson = AppPreferences.getShareTimeLocation();

            Gson mapper = new Gson();
            Map<String, Long> sbCodesTimestamps =
                    mapper.fromJson(timestampsJson, new TypeToken<HashMap<String, Long>>(){}.getType());

            if(sbCodesTimestamps != null){

                for(String sbCode: sbCodesTimestamps.keySet()) {
                    sendEvent(new GetUsersByLocationRequest(sbCode, "0.0", "0.0", 1000000000, 250));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores a new push token and registers it through ApiFacade. Null or unchanged tokens are
     * ignored.
     */
    private void updateDeviceToken(String token) {

        DebugLogger.debug("token: " + token);

        // A null credentials object also stops here, so the token is kept only once credentials
        // exist.
        if (token == null || credentials == null) {
            DebugLogger.debug("Not ready");
            return;
        }

        // Comparing with the stored token avoids registering the same token twice.
        if (token.equals(credentials.deviceToken)) {
            DebugLogger.debug("Same token");
            return;
        }

        credentials.deviceToken = token;
        ApiFacade.getInstance().updatePushToken(token);
    }

    /**
     * Marks the UI observer as connected, starts the ObserverConnected alarm and stops any pending
     * background disconnection.
     */
    private void onObserverConnected() {

        DebugLogger.debug("currState: " + state);
        observerConnected = true;
        alarms.startAlarm(AlarmScheduler.AlarmType.ObserverConnected);
        DebugLogger.debug("Stopping BackgroundDisconnection alarm");
        alarms.stopAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
    }

    /**
     * Marks the observer as gone, re-evaluates the background-disconnection alarm and clears the
     * current chat.
     */
    private void onObserverDisconnected() {

        observerConnected = false;
        updateAlarm();
        sendMessage("", "", false);
    }

    /**
     * Handles a reply or notification from the server. The response timeout is cleared and the
     * failure handler updates its pending requests, then the event type decides how settings,
     * credentials, chat open times, call tracking and refresh requests are updated.
     */
    private void processReceivedEvent(Event event) {

        DebugLogger.debug("processReceivedEvent - event: " + event.getTypeName());

        if(event.getRequest() != null)
            DebugLogger.debug("processReceivedEvent - request event: " + event.getRequest().getTypeName());

        // Any incoming event counts as the awaited response, whatever request it answers.
        responseWaiting = false;
        alarms.stopAlarm(AlarmScheduler.AlarmType.EventResponseTimeout);

        // Check and remove pending message from runner and handled errors by eventFailureHandler
        eventFailureHandler.processResponseEvent(event);

        // The failure handler has already seen the event before this switch, so pending state can
        // change before the cases below read it.
        switch (event.getEventType()) {

            // A GetMessagesSince response ends the pending state for its chat, so messages for
            // that chat update conversation dates again.
            case 285212696:

                eventFailureHandler.removePending(((GetMessagesSinceResponse) event).getSbCode());
                break;

            case 285212766:

                DebugLogger.debug("Downloaded user settings");
                GetUserSettingsResponse settingsResponse = (GetUserSettingsResponse) event;

                String miscSettings = settingsResponse.getMiscSettings();
                ArrayList<GeneralSetting> generalSettings = settingsResponse.getGeneralSettings();
                Map<String, String> chatSettings = settingsResponse.getSbCodeSettings();
                int settingsAgenda = -1;

                try {
                    settingsAgenda = Integer.parseInt(settingsResponse.getUserListContactsSetting());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                settings.applySettingsFromLists(miscSettings, generalSettings, chatSettings, settingsAgenda);
                settings.setSettingsDownloaded(true);
                settings.notifyChangeCallbacks();
                break;

            case 285212844:

                UpdatePasswordResponse res = (UpdatePasswordResponse) event;
                String pwdMd5 = res.getPasswordMd5();
                credentials.passwordHash = HashUtils.hashPasswordWithEmail(credentials.email, pwdMd5);
                break;

            case 285212896:

                DebugLogger.debug("Downloaded company settings");
                GetCompanySettingsResponse companyResponse = (GetCompanySettingsResponse) event;
                settings.setCompanySettings(companyResponse.getCompanySettings());
                settings.notifyChangeCallbacks();
                break;

            // For a one-to-one message, a chat still waiting for its GetMessagesSince reply, or a
            // session not yet applied, marks the event so that it does not update the conversation
            // date.
            case 385875968:

                UnicastMessageData uData = (UnicastMessageData) event;

                // The "updateConversationDate" flag is read by later consumers of the event; it is
                // set only to false here and is left unset otherwise.
                if(!observerEnabled || eventFailureHandler.isPending(uData.getFromSbCode()))
                    event.putUserInfo("updateConversationDate", false);

                break;

            case 385875977:

                GroupMessageData gData = (GroupMessageData) event;

                if(!observerEnabled || eventFailureHandler.isPending(gData.getGroupSBCode()))
                    event.putUserInfo("updateConversationDate", false);

                break;

            case 385875982:
                GroupSpotInvitation invite = (GroupSpotInvitation) event;
                ApiFacade.getInstance().refreshProfilePic(null, invite.getSbCode());
                break;

            case 385875972:
                ContactRequestNotification requestNotification = (ContactRequestNotification) event;
                ApiFacade.getInstance().refreshProfilePic(null, requestNotification.getSbCode());
                break;

            case 385875973:
                ContactUnrequestNotification unrequestNotification = (ContactUnrequestNotification) event;
                ApiFacade.getInstance().refreshProfilePic(null, unrequestNotification.getSbCode());
                break;

            case 385875985:
                NewsFeedNotificationV2 news = (NewsFeedNotificationV2) event;
                DebugLogger.debug("NOTIFY_NEWS_FEED_NOTIFICATION_V2 with key: " + news.getKey() + ", sbcode: " + news.getSbCode());
                getLastRecordId(100);
                break;

            case 536871097:

                DebugLogger.debug("Downloaded user settings");
                UserSettings userSettings = ApiModelConverter.toEventDto((GetSettingsOkResponse) event);

                int userAgenda = -1;

                try {
                    userAgenda = Integer.parseInt(userSettings.getContactsSetting());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                settings.applySettingsFromLists(userSettings.getChannelSettings(),
                        userSettings.getNotificationsSettings(),
                        userSettings.getMutedChats(), userAgenda);
                settings.setSettingsDownloaded(true);
                settings.notifyChangeCallbacks();
                break;

            // The app's own open request uses the local time now. checkChannel only moves a chat's
            // time forward, so a later server time with a higher value replaces it.
            case 536871105:
                MarkChatAsOpenRequest chatAsOpenRequest = (MarkChatAsOpenRequest) event;
                long timestamp = System.currentTimeMillis();
                checkChannel(chatAsOpenRequest.getSbcode(), String.valueOf(timestamp));
                break;

            // The OK response carries the server's timestamp for the chat named in the original
            // request.
            case 536871106:
                MarkChatAsOpenOkResponse chatAsOpenResponse = (MarkChatAsOpenOkResponse) event;
                checkChannel(chatAsOpenResponse.getRequest().getSbcode(), chatAsOpenResponse.getPayload().getTimestamp());
                break;

            case 553648153:

                ApiFacade.getInstance().refreshContacts();
                UpdateUserSettingsNotification userSettingsNotification = (UpdateUserSettingsNotification) event;
                if (userSettingsNotification.isPersistent()) {
                    ApiFacade.getInstance().refreshProfilePic(userSettingsNotification.getNotificationId(), null);
                }
                break;

            case 553648149:
                ApiFacade.getInstance().refreshGroups();
                break;

            case 536870954:
                // a contact made (a request accepted) or ended: the agenda is read again
            case 553648132:
                // AGENDA_REFRESH: the agenda (contacts and groups) is read again
                ApiFacade.getInstance().refreshContacts();
                break;

            case 536870929:
                database.getChatDatabase().saveAgenda(((app.protocol.message.GetAgendaResponse) event).getData());
                break;

            case 536870975:
                database.getChatDatabase().saveNewsfeed(((app.protocol.message.GetNewsFeedOkMessage) event).getData());
                notificator.notifyWithSbcode(EventType.NewsfeedUpdate, null, -1);
                break;

            case 536871059:
                // the newsfeed was opened: the server's date of that check is kept, as at log in
                app.chat.model.LastCheck check = ((app.protocol.message.CheckOnNewsFeedResponse) event).getData();
                if (check != null && database.updateLastNewsfeedCheck(check.getLastCheck()))
                    database.getContentResolver().notifyChange(RenleNixContract.NewsfeedItems.contentUri, null);
                break;

            case 553648144:
                // NEWSFEED_UPDATE: the feed is read again
                getLastRecordId(100);
                break;

            case 553648151:

                UserSession profile = new UserSession(null);
                ApiFacade.getInstance().getUserProfile(profile.getSbCode(), null);
                break;

            case 553648167:
                // The service state is synced only while Online.
                if (isConnected()) {
                    ApiFacade.getService().syncServiceState();
                }
                break;

            case 536871244:
                database.getChatDatabase().callsDao().save(((app.protocol.message.GetPhoneLogResponse) event).getData());
                break;

            case 536870966:
                DebugLogger.debug("Downloaded company settings");
                GetCompanyTagsOkResponse tagsResponse = (GetCompanyTagsOkResponse) event;
                settings.setCompanySettings(ApiModelConverter.toTagRecord(tagsResponse.getPayload().getTags()));
                settings.notifyChangeCallbacks();
                break;

            case 536871145:
                AppPreferences.setCompanyPolicy(((app.protocol.message.GetCompanyPolicyOkResponse) event).getData().getPolicy());
                break;

            case 536871023:
                UpdatePasswordOkResponse updatePasswordOkResponse = (UpdatePasswordOkResponse) event;
                String password = updatePasswordOkResponse.getRequest().getPassword();
                String passwordHash = HashUtils.hashStringToHex(password);
                credentials.passwordHash = HashUtils.hashPasswordWithEmail(credentials.email, passwordHash);
                break;

            case 553648154:
                ChatOpenedNotification chatOpenedNotification = (ChatOpenedNotification) event;
                checkChannel(chatOpenedNotification.getData().getSbcode(), chatOpenedNotification.getData().getTimestamp());
                break;

            // A call is cleared only when the answer comes from this user's own profile and
            // matches the tracked call id. updateAlarm then re-evaluates whether the connection
            // must stay up.
            case 553648156:
                MeetAnswerNotification meetAnswerNotification = (MeetAnswerNotification) event;
                if(UserSession.isOwnProfile(meetAnswerNotification.getData().getUser().getSbcode())) {
                    String meetCallId = meetAnswerNotification.getData().getCallId();
                    if (meetCallId.equals(unresolvedCallId)) {
                        unresolvedCallId = null;
                        updateAlarm();
                    }
                }
                break;

            case 553648165:
                PhoneAcceptedNotification phoneAcceptedNotification = (PhoneAcceptedNotification) event;
                if(UserSession.isOwnProfile(phoneAcceptedNotification.getData().getReceiver().getSbcode())) {

                    String callId = phoneAcceptedNotification.getData().getCallId();
                    if (callId.equals(unresolvedCallId)) {
                        unresolvedCallId = null;
                        updateAlarm();
                    }
                }
                break;

            case 553648163:
                PhoneAbortedNotification phoneAbortedNotification = (PhoneAbortedNotification) event;
                String toBeAbortedId = phoneAbortedNotification.getData().getCallId();
                if(toBeAbortedId.equals(unresolvedCallId)) {
                    unresolvedCallId = null;
                    updateAlarm();
                }
                break;

            case 553648169:
                PhoneBusyNotification phoneBusyNotification = (PhoneBusyNotification) event;
                String callIdToBeRemoved = phoneBusyNotification.getData().getCallId();
                if (callIdToBeRemoved.equals(unresolvedCallId)) {
                    unresolvedCallId = null;
                    updateAlarm();
                }
                break;

            case 553648164:
                PhoneRejectedNotification phoneRejectedNotification = (PhoneRejectedNotification) event;
                String phoneRejectedCallId = phoneRejectedNotification.getData().getCallId();
                if(phoneRejectedCallId.equals(unresolvedCallId)) {
                    unresolvedCallId = null;
                    updateAlarm();
                }
                break;

            case 553648157:
                MeetHangUpNotification meetHangUpNotification = (MeetHangUpNotification) event;
                String aCallId = meetHangUpNotification.getPayload().getCallId();
                if(aCallId.equals(unresolvedCallId)) {
                    unresolvedCallId = null;
                    updateAlarm();
                }
                break;

            case 553648130:
                GroupMessageNotification groupMessageNotification = (GroupMessageNotification) event;
                if(!observerEnabled || eventFailureHandler.isPending(groupMessageNotification.getData().getGroup().getSbcode()))
                    event.putUserInfo("updateConversationDate", false);
                break;

            // For a one-to-one notification, the remote party is the recipient when this user sent
            // the message and the sender otherwise.
            case 553648129:
                ContactMessageNotification messageNotification = (ContactMessageNotification) event;
                UserSession session = new UserSession(null);
                String remoteSbcode = messageNotification.getData().getSender().getSbcode().equals(session.getSbCode()) ?
                        messageNotification.getData().getRecipient().getSbcode() : messageNotification.getData().getSender().getSbcode();

                if(!observerEnabled || eventFailureHandler.isPending(remoteSbcode))
                    event.putUserInfo("updateConversationDate", false);

                break;

            // A ring acknowledgement sets the tracked call, which can keep the connection up
            // through shouldStayConnected until the call is resolved.
            case 536871172:
                MeetAckRingOkResponse meetAckRingOkResponse = (MeetAckRingOkResponse) event;
                unresolvedCallId = meetAckRingOkResponse.getRequest().getCallId();
                updateAlarm();
                break;

            // Only a status update of "RINGING" starts tracking a call.
            case 536871238:
                CallUpdateStatusResponse callUpdateStatusResponse = (CallUpdateStatusResponse) event;
                if ("RINGING".equals(callUpdateStatusResponse.getRequest().getStatus())) {
                    unresolvedCallId = callUpdateStatusResponse.getRequest().getCallId();
                    updateAlarm();
                }
                break;

            // A REJECTED or IN_PROGRESS status for the tracked call resolves it.
            case 536871237:
                CallUpdateStatusRequest callUpdateStatusRequest = (CallUpdateStatusRequest) event;
                if (("REJECTED".equals(callUpdateStatusRequest.getStatus()) || "IN_PROGRESS".equals(callUpdateStatusRequest.getStatus())) && callUpdateStatusRequest.getCallId().equals(unresolvedCallId)) {
                    unresolvedCallId = null;
                    updateAlarm();
                }
                break;

            case 536871159:
                MeetAnswerCall meetAnswerCall = (MeetAnswerCall) event;
                if(meetAnswerCall.getCallId().equals(unresolvedCallId)) {
                    unresolvedCallId = null;
                    updateAlarm();
                }
                break;

            case 536871162:
                MeetHangUpCall meetHangUpCall = (MeetHangUpCall) event;
                if(meetHangUpCall.getCallId().equals(unresolvedCallId)) {
                    unresolvedCallId = null;
                    updateAlarm();
                }
                break;

            // The error payload is kept for the two-factor events, which send it on to the UI.
            case 536870923:
                ActivateChannelErrorResponse channelErrorResponse = (ActivateChannelErrorResponse) event;
                serverSettings = channelErrorResponse.getData();
                break;

            default:
                break;
            }
    }

    /**
     * Handles the user's background setting. When it is enabled, a device token is known and no
     * background disconnection is pending, one is started. The UI's wish to stay connected is the
     * opposite of the setting.
     */
    private void onBackgroundSetting(BackgroundSetting userCheck) {

        String token = credentials.deviceToken;
        AlarmScheduler.AlarmType bckgrndAlarm = AlarmScheduler.AlarmType.BackgroundDisconnection;
        DebugLogger.debug("token: " + token + ", bckgrndAlarm: " + alarms.isStarted(bckgrndAlarm) + ", curState: " + state);

        // Without a device token, shouldStayConnected is true anyway, so no background
        // disconnection is started.
        if (!alarms.isStarted(bckgrndAlarm) && !TextUtils.isEmpty(credentials.deviceToken)) {

            if (userCheck.isEnabled()){
               alarms.startAlarm(bckgrndAlarm);
            }
        }

        uiWantsToStayConnected = !userCheck.isEnabled();
    }

    /**
     * Handles the app moving to or from the foreground. An enabled event cancels the background
     * disconnection and, when offline, arms a Reconnect; the flag itself is stored in
     * uiWantsToStayConnected.
     */
    private void onBackgroundEvent(Event event) {

        String token = credentials.deviceToken;
        AlarmScheduler.AlarmType bckgrndAlarm = AlarmScheduler.AlarmType.BackgroundDisconnection;
        DebugLogger.debug("token: " + token + ", BackgroundDisconnection: " + alarms.isStarted(bckgrndAlarm) + ", curState: " + state);

        BackgroundEvent backgroundUser = (BackgroundEvent) event;

        // A background disconnection is cancelled only when it is pending and the event is
        // enabled.
        if (alarms.isStarted(bckgrndAlarm) && backgroundUser.isEnabled()) {
             alarms.stopAlarm(bckgrndAlarm);
        }

        if (state == ConnectionState.Disconnected && backgroundUser.isEnabled()) {
            alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);
        }
        // This overwrites the value set by onBackgroundSetting; the later of the two events wins.
        uiWantsToStayConnected = backgroundUser.isEnabled();
    }

    /**
     * Acts on an alarm that has fired, according to its type and the current state. Alarms that
     * were not started are logged but still processed.
     */
    private void processAlarm(AlarmScheduler.AlarmType type) {

        DebugLogger.debug("processAlarm - alarm: " + type.toString());

        if (!alarms.isStarted(type)) {
            DebugLogger.debug("Why am I receiving this alarm!??");
        }

        switch (type) {

            case Start:

                switch (state) {

                    case Disconnected:
                        DebugLogger.debug("Start: Alarm arrived in State: " + state.toString());
                        start();
                        break;

                    default:
                        DebugLogger.warn("Start: Alarm arrived in wrong state!! State: " + state.toString());
                        break;
                }
                break;

            // A Reconnect logs in only from Disconnected and only when an email is known or can be
            // loaded. ApiFacade.isConnected() being true means a login is already under way.
            case Reconnect:

                switch (state) {

                    case Disconnected:

                        DebugLogger.debug("Reconnect: Alarm arrived in State: " + state.toString());

                        // The short-circuit loads stored credentials only when the in-memory email
                        // is empty.
                        if(!TextUtils.isEmpty(credentials.email) || loadRegistrationData()) {

                            if(database.getChatDatabase().getProfileStatus() == 2)
                                notificator.notifyWithSbcode(EventType.RetryingLinkAccount, null, -1);
                            else
                                notificator.notifyWithSbcode(EventType.Reconnecting, null, -1);

                            if(!ApiFacade.isConnected())
                                login();
                            else
                                DebugLogger.debug("Already logging in");
                        }
                        break;

                    default:
                        DebugLogger.warn("Reconnect: Alarm arrived in wrong state!! State: " + state.toString());
                        break;
                }

                break;

            // The background timeout drops the connection unless shouldStayConnected holds. In
            // that case the alarm is left as it is.
            case BackgroundDisconnection:
                if (shouldStayConnected()) {
                    break;
                }
                alarms.stopReconnectAlarms();
                alarms.stopAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
                disconnect(false);
                break;

            case EventResponseTimeout:

                DebugLogger.warn("EventResponseTimeout: responseWaiting: " + responseWaiting);

                // responseWaiting is cleared by processReceivedEvent, so the timeout acts only if
                // no event arrived since the request.
                if (!responseWaiting) {
                    // The response arrived in time, nothing to do
                    break;
                }

                switch (state) {
                    case Online:
                        disconnect(false);
                        break;
                    default:
                        break;
                }
                break;
            // The clean time is stored first, then the maintenance task runs synchronously on the
            // event thread, which delays later queued events until it ends.
            case DatabaseClean:
                preferences.edit().putLong(SERVICE_DATABASE_CLEAN_KEY, System.currentTimeMillis()).apply();
                new DatabaseMaintenanceTask(database.getChatDatabase()).run();
                break;

            // The inexact reconnection logs in only while disconnected. It also arms a background
            // disconnection when nothing needs to stay connected, so this wake-up connection is
            // dropped later.
            case InexactReConnection: {

                if (state != ConnectionState.Disconnected) {
                    break;
                }

                if (!shouldStayConnected()) {
                    alarms.startAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
                }
                login();
                break;
            }

            // When the observer alarm fires, the current state is announced again to the UI; while
            // disconnected, a Reconnect is also armed if none is pending.
            case ObserverConnected: {

                switch(state) {

                    case Disconnected: {

                        AlarmScheduler.AlarmType alarmType = AlarmScheduler.AlarmType.Reconnect;
                        if(!alarms.isStarted(alarmType))
                            alarms.startAlarm(alarmType);

                        notificator.notifyWithSbcode(EventType.Offline, null, -1);
                        break;
                    }
                    case Online:
                        notificator.notifyWithSbcode(EventType.Online, null, -1);
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reacts to a network change. Loss of the network disconnects without arming a reconnect, and
     * a failover disconnects with a reconnect possible. Regained connectivity while disconnected
     * restarts the Reconnect alarm when there is a reason to be online.
     */
    private void processConnectivityChanged(ConnectivityChange connectivity) {

        boolean bConnectivity = connectivity.isConnected();
        boolean bIsFailOver = connectivity.isFailOver();

        DebugLogger.debug("processConnectivityChanged - bConnectivity: "+bConnectivity+", bIsFailOver: "+bIsFailOver);

        // disconnect(true) tells processDisconnect that the network is down, so it skips the
        // Reconnect alarm.
        if (!bConnectivity) {
            disconnect(true);
            return;
        }

        // disconnect(false) lets processDisconnect arm a Reconnect according to
        // shouldStayConnected and the background alarm.
        if (bIsFailOver) {
            disconnect(false);
            return;
        }

        switch (state) {

            // Only the Disconnected state reacts to regained connectivity; Online leaves the
            // session as it is.
            case Disconnected:

                // Assume activity if the pending checks fail
                boolean hasActivity = true;

                // An exception from the pending checks leaves hasActivity true, so the reconnect
                // happens anyway.
                try {
                    if (!database.getChatDatabase().hasPendingMessages() &&
                        !database.getChatDatabase().hasPendingComments()) {

                        hasActivity = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The reconnect is skipped only when all three hold: nothing needs to stay
                // connected, no background disconnection is pending, and no messages or comments
                // are pending.
                if (!shouldStayConnected() && !alarms.isStarted(AlarmScheduler.AlarmType.BackgroundDisconnection) && !hasActivity) {
                    DebugLogger.debug("User has no activity!");
                    break;
                }

                DebugLogger.debug("Calling reconnect!");
                DebugLogger.info("Calling login");
                // The restart replaces any pending Reconnect alarm, and processAlarm then calls
                // login.
                alarms.restartAlarm(AlarmScheduler.AlarmType.Reconnect);

                break;

            default:
                break;
        }
    }

    /**
     * When a network check is requested, the service is told the session is ready if Online, or
     * else told to check phones later.
     */
    private void onCheckNetwork() {

        if (commService == null) {
            return;
        }

        if (state == ConnectionState.Online) {
            commService.onSessionReady();
        } else {
            commService.setShouldCheckPhones(true);
        }
    }

    /**
     * Central dispatcher for every queued event. The switch runs the handling for the type, and
     * then every event is persisted and passed to the notifier, with the client sequence for
     * ordinary events.
     */
    private void processEvent(Event processedEvent) {

        DebugLogger.debug("processEvent - Current state: " + state + ", event: " + processedEvent.getTypeName());

        // Stays 0 unless persistEventWithId succeeds for an ordinary event; special events are
        // passed on with 0.
        int clientSequence = 0;

        int eventId = processedEvent.getEventType();

        Event event;
        switch (eventId) {

            case 1048579: {
                disconnect(false);
                break;
            }
            case 1048589: {
                disconnect(false);
                notificator.notifyWithSbcode(EventType.ClientTooOld, null, -1);
                break;
            }
            // For a failure event, special requests only update their database rows, while other
            // requests go through the failure handler and may cause a disconnect.
            case 301989893: {
                if (processedEvent instanceof RequestMessage) {

                    if (isSpecialEvent(processedEvent)) {
                        updateDbFromEvent((RequestMessage) processedEvent);
                    } else {
                        processFailedEventV1((RequestMessage) processedEvent);
                    }
                } else {
                    DebugLogger.warn("Unhandled fail event " + processedEvent.getTypeName());
                }

                break;
            }
            case 352321541: {
                processConnectivityChanged((ConnectivityChange) processedEvent);
                break;
            }
            case 553648171: {
                NewCampaignNotification campaignNotification = (NewCampaignNotification) processedEvent;
                break;
            }
            // The login reply is applied first, so the notifier sees the new session when it gets
            // the event.
            case 1048581:
                Events.LoggedIn accountData = (Events.LoggedIn) processedEvent;
                handleLoginResponse(accountData);
                notificator.onApiEvent(processedEvent);
                break;
            case 1048582: {
                Events.WrongUsernamePassword wrongUsernamePasswordEvent = (Events.WrongUsernamePassword) processedEvent;
                handleInvalidCredentials(wrongUsernamePasswordEvent);
                break;
            }
            case 1048583:
                handleFileUpload((Events.UploadProgress) processedEvent);
                break;
            case 1048584: {
                forceLogout();
                notificator.notifyWithSbcode(EventType.InvalidActivationCode, null, -1);
                break;
            }
            case 1048585: {
                forceLogout();
                notificator.notifyWithSbcode(EventType.AccountDisabled, null, -1);
                break;
            }
            case 1048586: {
                forceLogout();
                notificator.notifyWithSbcode(EventType.DomainNotWhitelisted, null, -1);
                break;
            }
            // This type logs out of the service, clears the email, sets status 7 and disconnects;
            // without an email, no reconnect is armed.
            case 1048587:

                commService.logout(true);
                clearUserEmail();

                database.getChatDatabase().setProfileStatus(7);
                disconnect(false);
                notificator.notifyWithSbcode(EventType.AccountNeedActivation, null, -1);

                break;
            case 1048591: {
                disconnect(false);
                notificator.notifyWithSbcode(EventType.ServiceUnderMaintenance, null, -1);
                break;
            }
            // Reason 1 is shown as blocked after too many attempts; any other reason is shown as a
            // plain block.
            case 1048592:
                Events.UserBlocked userBlockedEvent = (Events.UserBlocked) processedEvent;
                forceLogout();
                EventType eventType = EventType.UserBlocked;
                if (userBlockedEvent.getReason() == 1) {
                    eventType = EventType.AccountBlockedDueToMaxAttempts;
                }
                notificator.notifyWithSbcode(eventType, null, -1);
                break;
            case 1048594: {
                forceLogout();
                notificator.notifyWithSbcode(EventType.InvalidLicense, null, -1);
                break;
            }
            // Redirects are applied only for enterprise builds; other builds ignore the event.
            case 1048595:
                if(AppConfig.isEnterpriseProduct()) {
                    handleRedirect((Events.ServiceRedirected) processedEvent);
                }
                break;
            case 1048601: {

                forceLogout();
                notificator.notifyWithSbcode(EventType.DeviceBaned, null, -1);
                break;
            }
            case 1048602:
                notificator.notifyWithSbcode(EventType.CalculatingPBDK, null, -1);
                break;
            case 1048603:
                notificator.notifyWithSbcode(EventType.FinishedCalculatingPBDK, null, -1);
                break;
            case 1048604:
                forceLogout();
                notificator.notifyWithSbcode(EventType.ChannelLimitReached, null, -1);
                break;
            case 1048605: {

                forceLogout();

                final String errorCode = String.valueOf(eventId);
                List<String> params = new ArrayList<String>() {
                    {
                        add(errorCode);
                    }
                };

                notificator.notifyEvent(EventType.GenericLogoutError, -1, params);
                break;
            }
            case 1048611: {

                forceLogout();

                event = processedEvent;
                final Events.ChannelBlockedForInactivity blockedEvent = (Events.ChannelBlockedForInactivity) event;

                final String errorCode2 = String.valueOf(eventId);

                List<String> loggedParams = new ArrayList<String>() {
                    {
                        add(errorCode2);
                        if (blockedEvent.getDays() != null) {
                            add(blockedEvent.getDays());
                        }
                    }
                };

                notificator.notifyEvent(EventType.GenericLogoutError, -1, loggedParams);
                break;
            }
            case 1048608:
                if (AppConfig.isEnterpriseProduct()) {
                    handleServiceAddressChanged((Events.RedirectDataReceived) processedEvent);
                }
                break;
            // When API two is enabled, the activation code is cleared in the database and in
            // memory, version 1 is set and a new login starts right away; otherwise nothing
            // happens.
            case 1048609:

                event = processedEvent;

                Events.ApiTwoEnabled apiTwoEnabled = (Events.ApiTwoEnabled) event;

                boolean enable = apiTwoEnabled.isApiTwo();

                // login() re-reads the activation code from the database, so the cleared value is
                // the one used.
                if (enable) {
                    database.saveActivationCode("");
                    credentials.activationCode = "";
                    AppPreferences.setApiVersion(1);
                    notificator.notifyWithSbcode(EventType.ChangedApiVersion, null, -1);
                    login();
                }
                break;
            case 1048610: {

                event = processedEvent;
                handleMoronRedirection((Events.MoronRedirection) event);
                break;
            }
            case 1048606: {

                forceLogout();

                event = processedEvent;
                final Events.InvalidChannelType logoutError = (Events.InvalidChannelType) event;

                final String errorCode = String.valueOf(eventId);

                List<String> params = new ArrayList<String>() {
                    {
                        add(errorCode);
                        if (logoutError.getClientType() != null) {
                            add(logoutError.getClientType());
                        }
                    }
                };

                notificator.notifyEvent(EventType.GenericLogoutError, -1, params);
                break;
            }
            // With status 6, only the connection is dropped. For other statuses the account is
            // logged out, the email is cleared and status 7 is set before the disconnect.
            case 1048612: {

                if (database.getChatDatabase().getProfileStatus() == 6) {
                    disconnect(false);
                } else {
                    commService.logout(true);
                    clearUserEmail();
                    database.getChatDatabase().setProfileStatus(7);
                    disconnect(false);
                }

                Events.PhoneValidationMandatory validationEvent = (Events.PhoneValidationMandatory) processedEvent;
                // The parameters hold the API key and the country codes as JSON; with a null
                // payload the list is empty.
                List<String> phoneParams = new ArrayList<String>() {
                    {
                        ApiKeyWhitelistConfig payload = validationEvent.getPayload();
                        if (payload != null) {
                            add(payload.getApiKey());
                            add(JsonUtils.integerListToJson(payload.getEnabledCountryCodes()));
                        }
                    }
                };

                notificator.notifyEvent(EventType.PhoneValidationMandatory, -1, phoneParams);
                break;
            }
            // For a sent two-factor code, a local session is kept and only disconnected, with the
            // password-update flag set. Without a local session the user is logged out.
            case 1048613: {

                // hasLocalSession decides whether local data survives the two-factor step.
                if (database.getChatDatabase().hasLocalSession()) {
                    disconnect(false);
                    passwordUpdateRequired = true;
                } else {
                    forceLogout();
                }

                AppPreferences.setDoubleFactorKey(null);

                final String errorCode = String.valueOf(eventId);
                // The payload comes from the last ActivateChannelErrorResponse handled in
                // processReceivedEvent.
                final String settings = serverSettings.getPayload();
                List<String> params = new ArrayList<String>() {{
                    add(errorCode);
                    add(settings);
                }};

                notificator.notifyEvent(EventType.TwoFactorAuthCodeSent, -1, params);
                break;
            }

            // For an invalid two-factor code, the handling matches the sent-code case, but the
            // password-update flag is cleared and the event id is not sent.
            case 1048614: {

                if (database.getChatDatabase().hasLocalSession()) {
                    disconnect(false);
                    passwordUpdateRequired = false;
                } else {
                    forceLogout();
                }

                AppPreferences.setDoubleFactorKey(null);

                final String settings = serverSettings.getPayload();
                List<String> params = new ArrayList<String>() {{
                    add(settings);
                }};

                notificator.notifyEvent(EventType.TwoFactorAuthCodeInvalid, -1, params);
                break;
            }
            case 352321543:{
                updateDeviceToken(((DeviceTokenUpdate)processedEvent).getToken());
                break;
            }
            case 352321544: {
                processAlarm(((AlarmEvent) processedEvent).getAlarm());
                break;
            }
            case 352321545: {

                event = processedEvent;
                processTaskProgress(((TaskProgressEvent) event).getTaskProgress());
                break;
            }
            case 352321546: {
                onCheckNetwork();
                break;
            }
            case 352321547: {
                onBackgroundEvent(processedEvent);
                break;
            }
            case 352321548: {
                onBackgroundSetting((BackgroundSetting) processedEvent);
                break;
            }
            case 352321549: {
                onObserverConnected();
                break;
            }
            case 352321550: {
                onObserverDisconnected();
                break;
            }
            // A wrapped request is unwrapped before processRequestEvent, and it is unwrapped again
            // below so that the inner request is what gets persisted.
            case 352321551: {
                RequestWrapper wrapper = (RequestWrapper) processedEvent;
                processRequestEvent(wrapper.getRequestEvent());
                break;
            }
            case 352321553: {
                processDisconnect((DisconnectRequest) processedEvent);
                break;
            }
            case 352321554: {
                forceLogout();
                break;
            }
            case 352321555: {
                reconnectIfReady();
                break;
            }
            case 352321556: {
                unlockReconnect();
                break;
            }
            case 536871109: {
                ReportUserLocationOk locationOk = (ReportUserLocationOk) processedEvent;
                DebugLogger.debug("Location service Latitude: " + locationOk.getRequest().getLatitude()
                        + " Longitude: " + locationOk.getRequest().getLongitude());
                break;
            }
            case 536871110: {
                ReportUserLocationErrorReply locationError = (ReportUserLocationErrorReply) processedEvent;
                DebugLogger.debug("Location service ERROR Message: "
                        + locationError.getPayload().getMessage() + " Payload: "
                        + locationError.getPayload().getPayload());
                break;
            }

            // Only PlainEvent and ScriptEvent instances reach processReceivedEvent; other unknown
            // types are only logged.
            default:
                if (!(processedEvent instanceof PlainEvent) && !(processedEvent instanceof ScriptEvent)) {
                    DebugLogger.debug("Unhandled in statemachine case");
                    break;
                }
                processReceivedEvent(processedEvent);
                break;
        }

        // From here on every event is handled whatever its case above: it is persisted, passed to
        // the notifier, and the download service is stopped if offline.
        event = processedEvent;
        if (event instanceof RequestWrapper) {

            event = ((RequestWrapper) event).getRequestEvent();
        }
        // A persistence error is logged and processing goes on, so the notifier still gets the
        // event with a client sequence of 0.
        try {

            if (isSpecialEvent(event)) {

                database.persistEvent(event);
            } else {

                // The database row id becomes the client sequence, cast to int, which ties the
                // UI's handling to the stored row.
                clientSequence = (int) database.persistEventWithId(event);
            }

        } catch (Exception e) {

            DebugLogger.error("Exception updating dataBase!, msg: " + e.getLocalizedMessage() + ", " + clientSequence);
            e.printStackTrace();
        }

        // EventTypes.isSpecialEvent is a different check from this class's isSpecialEvent; it
        // decides only whether onApiEvent is called.
        if (EventTypes.isSpecialEvent(processedEvent)) {
            notificator.onApiEvent(processedEvent);
        }

        // Special and connection events go to dispatchEvent without a sequence; every other event
        // goes to handleEvent with the sequence from above.
        if (isSpecialEvent(processedEvent) || isConnectionEvent(processedEvent)) {
            notificator.dispatchEvent(processedEvent);
        } else {
            notificator.handleEvent(processedEvent, clientSequence);
        }

        // When the event left the machine disconnected, the message download service is stopped.
        if (state == ConnectionState.Disconnected) {
            DownloadMessageServiceUtils.Companion.stopDownloadMessagesService(context);
        }

        DebugLogger.debug("processEvent: Final state: " + state);
    }

    /**
     * Performs a disconnect synchronously on the calling thread. The connect lock is always
     * updated, but the state only changes, with pending requests cleared and reconnect alarms
     * decided, when not already Disconnected.
     */
    private void processDisconnect(DisconnectRequest event) {

        boolean networkIsDown = event.isNetworkDown();
        // The lock is copied before the state check, so a request can lock or unlock connecting
        // even when already Disconnected.
        connectLocked = event.isConnectLocked();

        DebugLogger.debug("processDisconnect: networkDown: " + networkIsDown);

        // A second disconnect while Disconnected does nothing more, which avoids duplicate Offline
        // notifications and alarms.
        switch (state) {

            case Disconnected:

                break;

            default:

                // The state is set before the notifications and alarm calls below, so any check of
                // isConnected during them already sees offline.
                setState(ConnectionState.Disconnected);

                commService.getSessionState();

                // We reset the state machine
                eventFailureHandler.clearPending();
                // Incoming messages stop updating conversation dates until the next
                // applySessionData.
                observerEnabled = false;
                alarms.stopReconnectAlarms();

                notificator.notifyWithSbcode(EventType.Offline, null, -1);

                // A Reconnect is armed only when the network is up, an email is known, and either
                // shouldStayConnected holds or a background disconnection is pending.
                if (!networkIsDown && !TextUtils.isEmpty(credentials.email)) {

                    if (shouldStayConnected() || alarms.isStarted(AlarmScheduler.AlarmType.BackgroundDisconnection)) {
                        alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);
                    }
                }

                // Enterprise builds with a known email also arm the inexact reconnection, whose
                // handler logs in again later while still disconnected.
                if (AppConfig.isEnterpriseProduct() && !TextUtils.isEmpty(credentials.email)) {
                    alarms.startAlarm(AlarmScheduler.AlarmType.InexactReConnection);
                }
                break;
        }
    }

    /**
     * Handles a failed request that is not special. A failed GetMessagesSince also clears its
     * pending chat, the failure handler picks an action, and the failure is then stored in the
     * database.
     */
    private void processFailedEventV1(RequestMessage failedEventRequest) {

        DebugLogger.debug("processFailedEventV1 - event: " + failedEventRequest.getTypeName());

        if(failedEventRequest.getRequest() == null)
            return;

        DebugLogger.debug("processFailedEventV1 - request event: " + failedEventRequest.getRequest().getTypeName());

        // The pending state for the chat is cleared first, so a failed fetch does not block
        // conversation date updates for that chat.
        if (failedEventRequest.getRequest().getEventType() == 285212695)
            eventFailureHandler.removePending(((GetMessagesSinceRequest) failedEventRequest.getRequest()).getSbCode());

        // Only the Disconnect action is acted on here; any other result is left to the failure
        // handler.
        FailedRequestHandler.FailureResult action = eventFailureHandler.handleFailedResponse(failedEventRequest);

        DebugLogger.debug("action: " + action);

        switch (action) {

            case Disconnect:

                disconnect(false);
                break;

            default:

                break;
        }

        // The database is updated whatever action was chosen.
        database.handleFailedEvent(failedEventRequest);
    }

    @Override
    public String getUserId() {
        return apiKey;
    }

    @Override
    public String getToken() {
        return sessionId;
    }

    /**
     * Synchronized so that callers on different threads add events one at a time. The queue has no
     * capacity limit, so remainingCapacity logs Integer.MAX_VALUE and the put does not block.
     */
    @Override
    public synchronized void sendRequest(Event request) {

        try {

            DebugLogger.debug("Queue event " + request.getTypeName() +
                    ", remainingCapacity: " + eventQueue.remainingCapacity());

            // putUninterruptibly keeps retrying through thread interrupts, so a caller's interrupt
            // cannot lose the event.
            Uninterruptibles.putUninterruptibly(eventQueue, request);

        } catch (Exception e) {

            DebugLogger.error("Unexpected Exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Passes the given id to the service's markRead; a null service does nothing.
     */
    @Override
    public void setUserToken(String token) {

        if (commService != null)
            commService.markRead(token);
    }

    /**
     * Records the chat whose screen is open, with its draft message, in both the database and the
     * notifier. Empty strings clear it.
     */
    @Override
    public void sendMessage(String sbcode, String message, boolean openFromUserAction) {

        database.setCurrentChatMessage(sbcode, message);
        notificator.setOpenChat(sbcode, message);
    }

    /**
     * Marks every inserted message that has a message id as read through setUserToken; rows
     * without an id, and a null array, are skipped.
     */
    @Override
    public void insertRecords(ContentValues[] bulkMessages) {

        if (bulkMessages == null) {
            return;
        }
        for (ContentValues messageData : bulkMessages) {

            String messageId = messageData.getAsString("tbRenleNixConversationMsgsMessageId");
            if (messageId != null) {
                setUserToken(messageId);
            }
        }
    }

    @Override
    public FailedRequestHandler getCurrentState() {
        return eventFailureHandler;
    }

    @Override
    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Requests feed records by date and returns the result of the call, or -1 when nothing was
     * requested.
     */
    @Override
    public long getLastRecordId(int range) {

        long lastRecordTimestamp = database.getLastRecordId();
        String direction = "BACK";

        // With no stored record, the newest records before now are requested, and range 0 becomes
        // 100.
        if (lastRecordTimestamp == 0) {
            lastRecordTimestamp = System.currentTimeMillis();

            // Default
            if (range == 0)
                range = 100;

        } else {

            // With stored records, range 0 means no update is wanted, so -1 is returned without a
            // request.
            if (range == 0) {
                return -1;
            }

            // The stored time plus one makes the forward fetch start just after the last known
            // record. For example, 1000 with range 100 asks for 100 records forward from "1001".
            lastRecordTimestamp++;
            direction = "FWD";
        }

        return ApiFacade.getInstance()
                        .getFeedsByDate(range,
                                  String.valueOf(lastRecordTimestamp),
                                  direction, null);
    }

    @Override
    public boolean isConnected() {
        return state == ConnectionState.Online;
    }

    @Override
    public AppDatabase getDatabase() {
        return database;
    }

    /**
     * Updates the chat's open time when the given timestamp is newer, and saves the map to
     * preferences at once; it returns whether anything changed.
     */
    @Override
    public boolean checkChannel(String chatSBCode, String timestamp) {
        return updateChatTimestamp(chatSBCode, timestamp, true);
    }

    /**
     * Switches the API version and reloads the configuration that depends on it. The stored
     * command preferences are cleared and then applied again, and the UI is told that the service
     * address changed.
     */
    @Override
    public void setApiVersion(int version) {

        AppPreferences.setApiVersion(version);
        RenlenixApplication.enableDebugMode();
        AppConfig.initialize();
        // The reset comes before the apply, so only values still stored after AppConfig.initialize
        // are applied.
        CommandProcessor.resetPreferences();
        CommandProcessor.applyStoredPreferences();

        notificator.notifyWithSbcode(EventType.ServiceAddressChanged, null, -1);
    }

    @Override
    public void setChatSbCode(String sbcode) {

        if (notificator != null) {

            notificator.clearUnread(sbcode);
        }
    }

    /**
     * Returns the stored open time of the chat, or -1 when the chat is unknown or its value is not
     * a number.
     */
    @Override
    public long getChatTimestamp(String chatSBCode) {

        long currentTimestamp = -1;
        if (!chatsOpenTime.containsKey(chatSBCode)) {
            return currentTimestamp;
        }

        String timestamp = chatsOpenTime.get(chatSBCode);

        try {
            currentTimestamp = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return currentTimestamp;
    }

    /**
     * Returns the next id from ChatClient when the SDK is initialised and from MessagingClient
     * otherwise; synchronized so that two callers cannot interleave the choice and the call.
     */
    @Override
    public synchronized int getApiVersion() {

        if(ApiFacade.isSdkInitialized())
            return ChatClient.nextEventId();

        return MessagingClient.nextRequestId();
    }

    /**
     * Body of the event thread: it takes events one by one until interrupted, so every
     * processEvent call runs on this single thread.
     */
    @Override
    public void run() {

        while (!Thread.currentThread().isInterrupted()) {

            Event event;
            try {
                // An interrupt while waiting ends the thread; stopEventThread relies on this.
                event = eventQueue.take();
            } catch (InterruptedException e) {
                return;
            }

            // Exceptions from one event are logged, so a faulty event does not stop the loop.
            try {
                processEvent(event);

            } catch (Exception e) {
                DebugLogger.error("Unhandled exception! msg: " + e.getLocalizedMessage() + ", processing event: " + event.getTypeName());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 2 while Online and 3 in any other state.
     */
    @Override
    public int getConnectionStatus() {
        return state == ConnectionState.Online ? 2 : 3;
    }

    /**
     * Starts the machine once. It recovers from an unclean earlier stop, starts the event thread,
     * and then acts on the stored profile status if credentials exist.
     */
    @Override
    public synchronized void start() {

        if (started) {
            return;
        }
        started = true;

        // A stored IsStarted flag at this point means the last run did not reach stop(), so alarms
        // are cleared and the machine is disconnected.
        if (isStartedPreference()) {

            DebugLogger.warn("Service did not clean gracefully");
            alarms.stopReconnectAlarms();
            disconnect(false);
        }

        // The flag is written before the thread starts, so a crash from here on is detected by the
        // next start.
        setStartedPreference(true);
        startEventThread();

        // Without a stored email, the thread runs but nothing else starts until credentials are
        // saved and a reconnect is requested.
        if(!loadRegistrationData()) {

            DebugLogger.debug("User credentials not ready or previous error detected!");
            return;
        }

        int currentStatus = database.getChatDatabase().getProfileStatus();

        DebugLogger.debug("Current database status : " + currentStatus);

        // Statuses 4 and 7 clear the email, so no reconnect happens. Status 2 queues a
        // StartRequest. Status 6 arms the clean-up and reconnect alarms, and status 8 clears the
        // email and reports ClientTooOld.
        switch (currentStatus) {
            case 4:
            case 7:
                clearUserEmail();
                break;
            case 2:
                sendRequest(new StartRequest());
                break;
            case 6:
                alarms.startAlarm(AlarmScheduler.AlarmType.DatabaseClean);
                alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);
                break;
            case 8:
                clearUserEmail();
                notificator.notifyWithSbcode(EventType.ClientTooOld, null, -1);
                break;
            default:
                break;
        }
    }

    /**
     * Stops a started machine: it disconnects, clears the persisted IsStarted flag and stops the
     * event thread, in that order.
     */
    @Override
    public synchronized void stop() {

        if (!started) {
            return;
        }

        started = false;

        DebugLogger.debug("Canceling alarms and disconnecting");
        // The disconnect runs on the caller's thread while the event thread may still be
        // processing.
        disconnect(false);

        setStartedPreference(false);
        // The flag is cleared before the thread stops, so the next start() sees a clean shutdown
        // even if the thread fails to end in time.
        stopEventThread();
    }

    /**
     * Keeps the background-disconnection alarm in line with shouldStayConnected: it is stopped
     * when the connection must stay up and started if not already pending.
     */
    private void updateAlarm() {

        if (shouldStayConnected()) {

            alarms.stopAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
        } else {

            if (!alarms.isStarted(AlarmScheduler.AlarmType.BackgroundDisconnection)) {
                alarms.startAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
            }
        }
    }

    private void setState(ConnectionState state) {

        DebugLogger.debug("newState: " + state);

        this.state = state;
    }

    private void saveChatsOpenTime() {
       AppPreferences.setChatOpenTimestamps(new JSONObject(chatsOpenTime).toString());
    }

    private void setStartedPreference(boolean value) {
        preferences.edit().putBoolean(IS_STARTED_KEY, value).apply();
    }

    private boolean isStartedPreference() {
        return preferences.getBoolean(IS_STARTED_KEY, false);
    }

    /**
     * Sends a request through the service and returns a result code. Null gives 9 and sends
     * nothing, a sequence of -1 gives 604 and disconnects, and anything else gives 0.
     */
    private int sendEvent(PhpEvent event) {

        if (event == null) {
            // Null requests are reported without calling the location tracker or the service.
            return 9;
        }

        LocationTracker.dispatchWithoutLocation(event);
        int result = 0;

        long currentSequence = commService.sendEvent(event);
        // A sequence of -1 from the service means the send failed.
        if (currentSequence == -1) {
            result = 604;
        }

        // Only a result of 604 disconnects; with the codes above, that happens exactly when the
        // service returned -1.
        if (!CallResultChecker.isSuccess(result) && result == 604) {
            disconnect(false);
        }

        return result;
    }

    private boolean isConnectionEvent(Event event) {
        return event instanceof BasicEvent;
    }

    /**
     * Decides whether the connection has to be kept alive. Without a push token it is always kept
     * alive; with one, the observer must be connected and either the UI asks for it or a call is
     * ringing.
     */
    private boolean shouldStayConnected() {

        DebugLogger.info("observerConnected: " +
                observerConnected + ", " +
                "uiWantsToStayConnected: " +
                uiWantsToStayConnected + ", " +
                "unresolvedIncomingCallInProgressId: " +
                unresolvedCallId + ", " +
                "token: " + credentials.deviceToken);

        // For example, with a token, the observer connected and a ringing call, the result is
        // true; the same with the observer gone is false.
        return ((uiWantsToStayConnected || unresolvedCallId != null) && observerConnected) || TextUtils.isEmpty(credentials.deviceToken);
    }

    /**
     * A shortcut that builds a DisconnectRequest and processes it directly, not through the queue,
     * so the state has changed by the time it returns.
     */
    private void disconnect(boolean networkDown) {
        processDisconnect(new DisconnectRequest(networkDown));
    }

    private void loadChatsOpenTime() {
        chatsOpenTime.putAll(AppPreferences.getChatOpenTimestampMap());
    }

    /**
     * Merges server open times into the local map in parallel and saves the map to preferences
     * once if any entry changed. A null map does nothing.
     */
    private void updateChatsOpenTime(Map<String, String> times) {

        if (times == null) {
            return;
        }

        final long startTime = System.currentTimeMillis();

        // The flag is reset before the parallel run, so it reports only changes from this call.
        chatTimestampUpdated.set(false);

        // Each entry goes through updateChatTimestamp with saving off; the workers share only the
        // concurrent map and the atomic flag.
        times.entrySet()
             .stream()
             .parallel()
             .forEach(entry -> updateChatEntry(entry));

        // A single save after the loop replaces one preference write per updated chat.
        if (chatTimestampUpdated.get()) {
            saveChatsOpenTime();
        }

        DebugLogger.debug("Done in " + (System.currentTimeMillis() - startTime) + " ms (" + times.size() + " items)");
    }

    private void updateChatEntry(Map.Entry<String, String> entry) {

        boolean updated = updateChatTimestamp(entry.getKey(), entry.getValue(), false);
        if (updated) {
            chatTimestampUpdated.set(true);
        }
    }

    /**
     * Stores a chat's open time in the map and the chat database when it is newer than the known
     * one, or when the chat is new, and returns whether it did. A timestamp that is not a number
     * throws NumberFormatException to the caller.
     */
    private boolean updateChatTimestamp(String chatSBCode, String timestamp, boolean shouldSaveTimestamps) {

        long currentTimestamp = Long.parseLong(timestamp);
        long shownTime = getChatTimestamp(chatSBCode);

        // For example, stored "500" with a new "400" returns false, and a new "600" replaces it.
        // An unknown chat is accepted whatever its value, because the check needs containsKey.
        if (chatsOpenTime.containsKey(chatSBCode) && currentTimestamp <= shownTime) {
            return false;
        }

        // The map, the chat's open time and its last read time all get the same string.
        chatsOpenTime.put(chatSBCode, timestamp);

        database.getChatDatabase().updateChatOpenTime(chatSBCode, timestamp);
        database.getChatDatabase().setConversationLastTimeReadChatFromString(chatSBCode, timestamp);

        if (shouldSaveTimestamps) {
            saveChatsOpenTime();
        }

        return true;
    }

    /**
     * Wipes local user data: it clears the email, sets status 7, clears sensitive fields, schema,
     * cache and chat open times, removes app files, marks the service for a sync and resets the
     * API version.
     */
    private synchronized void resetDatabase() {

        try {

            // The email is cleared first, so it is gone even if a later step throws into the
            // catch.
            clearUserEmail();
            database.getChatDatabase().setProfileStatus(7);
            database.getChatDatabase().clearSensitiveFields();
            database.getChatDatabase().reinitializeSchema();
            database.getChatDatabase().clearUserCache();

            chatsOpenTime.clear();
            FileUtils.clearAppData(context, database.getChatDatabase());

            if (commService != null) {
                commService.setNeedsSync(true);
            }

            // setApiVersion(-1) also reloads the configuration and tells the UI that the service
            // address changed.
            setApiVersion(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearUserEmail() {
        credentials.email = "";
    }

    /**
     * Copies stored credentials into the in-memory object and returns true only when a non-empty
     * email is stored; otherwise the in-memory values are left as they are.
     */
    private boolean loadRegistrationData() {

        Credentials registrationData = database.getCredentials();

        // The fields are copied into the existing object, not replacing it, so references from
        // getCredentials() see the new values.
        if(registrationData != null && !TextUtils.isEmpty(registrationData.email)){

            credentials.email = registrationData.email;
            credentials.password = registrationData.password;
            credentials.passwordHash = registrationData.passwordHash;
            credentials.activationCode = registrationData.activationCode;
            credentials.deviceToken = registrationData.deviceToken;
            credentials.tokenRegistrationDate = registrationData.tokenRegistrationDate;
            credentials.token = registrationData.token;

            DebugLogger.debug("Registration data ready, userEmail: " + credentials.email);
            DebugLogger.debug("token: " + credentials.deviceToken);

            return true;
        }

        DebugLogger.debug("reg account not ready");
        return false;
    }

    /**
     * Checks, in order, that connecting is not locked, that an email is known, that the network
     * is up and that a password hash or token is known. Reconnect alarms are stopped before the
     * attempt. Exiting with the network down disconnects with true, so no reconnect is armed until
     * connectivity changes.
     */
    private void login() {

        if(connectLocked){
            DebugLogger.debug("Connect locked, don't login");
            return;
        }

        DebugLogger.debug("email: " + credentials.email);

        if(TextUtils.isEmpty(credentials.email)) {

            DebugLogger.debug("No user email, disconnecting if needed.");

            if(!loadRegistrationData()){
                disconnect(false);
            }
            return;
        }

        // The activation code is re-read before every attempt, so a change stored in the database
        // (for example, cleared by the API-two event) takes effect.
        credentials.activationCode = database.getActivationCode();

        // The service is put offline before the new login starts.
        if(commService != null)
            commService.onOffline();

        alarms.stopReconnectAlarms();

        // The network check comes after the reconnect alarms are stopped, so with the network down
        // nothing is armed until a connectivity change restarts it.
        if(!commService.isConnected()) {

            DebugLogger.debug("NetworkDown: Wait until the network is up. Nothing to do");
            disconnect(true);
            return;
        }

        // At least a password hash or a session token is needed; with neither, the state stays
        // disconnected and no login is sent.
        if(TextUtils.isEmpty(credentials.passwordHash) && TextUtils.isEmpty(credentials.token)) {

            DebugLogger.debug("No credentials set! Waiting...");
            disconnect(false);
            return;
        }

        // Status 2 tells the UI that linking the account is being retried before the login goes
        // out.
        if(database.getChatDatabase().getProfileStatus() == 2) {
            DebugLogger.info("Sending retry notification");
            notificator.notifyWithSbcode(EventType.RetryingLinkAccount, null, -1);
        }

        commService.login(credentials);
    }

    /**
     * Starts the event thread if none exists; threadLock keeps two callers from starting two
     * threads.
     */
    private void startEventThread() {

        DebugLogger.debug("Starting event queue");

        synchronized (threadLock) {

            // An existing thread is kept, so calling this twice does not create a second consumer
            // of the queue.
            if (eventThread == null) {
                eventThread = new Thread(this);
                eventThread.start();
            }
        }
    }

    /**
     * Interrupts the event thread and waits up to 500 ms for it to end; the reference is dropped
     * either way, so a later start creates a new thread.
     */
    private void stopEventThread() {

        DebugLogger.debug("Stopping event queue");

        synchronized (threadLock) {

            if (eventThread != null) {

                try {
                    eventThread.interrupt();
                    // The interrupt wakes run() out of take(), which then returns; an event still
                    // in processEvent finishes first.
                    eventThread.join(500);

                } catch (Exception e) {

                    DebugLogger.warn("Exception while interrupting the runner thread: " + e.getLocalizedMessage());
                }
                if (eventThread.isAlive()) {
                    DebugLogger.warn("Event queue thread is still alive");
                }

                // Clearing the reference even for a thread that is still alive lets
                // startEventThread create a new one.
                eventThread = null;
            }
        }
    }
}
