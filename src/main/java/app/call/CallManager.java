/*
 * Coordinates incoming and outgoing calls. Protocol events arrive through a subscription on the
 * API client and are handled on the main thread. They drive a call notification service, Jitsi
 * conference views, audio mode and focus, and status reports back to the server. An incoming ring
 * is shown and acknowledged only when the line is free; otherwise the call is declined two seconds
 * later. Per-call state sits in sets and a static map of call id to view, and server calls made
 * while logged out wait in a queue until the login event. A 120 second ring timeout and endCall
 * cover the timeout and teardown paths.
 */
package app.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.attachment2.ServerConfig;
import app.api.contract.Event;
import app.session.Events;
import json.buffer.JsonBuffer;
import app.protocol.message.CallRingOk;
import app.protocol.message.CallUpdateStatusErrorResponse;
import app.protocol.message.CallUpdateStatusRequest;
import app.protocol.message.CallUpdateStatusResponse;
import app.protocol.message.GetPhoneCallErrorResponse;
import app.protocol.message.GetPhoneCallOkResponse;
import app.protocol.message.MeetAckRingErrorResponse;
import app.protocol.message.MeetAckRingOkResponse;
import app.protocol.message.MeetAnswerCall;
import app.protocol.message.MeetAnswerNotification;
import app.protocol.message.MeetHangUpNotification;
import app.protocol.message.MeetRingCommandOkResponse;
import app.protocol.message.MeetRingNotification;
import app.protocol.message.PhoneAbortedNotification;
import app.protocol.message.PhoneAcceptedNotification;
import app.protocol.message.PhoneBusyNotification;
import app.protocol.message.PhoneEndedNotification;
import app.protocol.message.PhoneRejectedNotification;
import app.protocol.message.PhoneRingNotification;
import app.chat.model.CallInvite;
import app.chat.model.CallMessage;
import app.chat.model.PhoneCallExpiredNotification;
import app.chat.model.UserProfile;
import app.api.client.NotificationFactory;
import app.net.http.HttpFetcher;
import app.image.compress.BackgroundTask;

import com.renlenix.api.core.RenlenixApiClient;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.database.UserSession;
import com.renlenix.service.ConnectivityReceiver;
import com.renlenix.service.IMBoxMeet.OngoingCallNotificationService;
import com.renlenix.spotbroslib.NewCallActivity;
import com.renlenix.utils.AudioHelper;
import com.renlenix.utils.JitsiViewState;
import com.renlenix.utils.DebugLogger;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetView;

/**
 * Implements the audio focus listener so the same instance can be passed to both the API 26+
 * request object and the older stream-based focus call; the callback itself only logs.
 */
public class CallManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Used by scheduleCallTimeout, which multiplies it by 1000 to get a Timer delay of 120000 ms.
     */
    public static final int RING_TIMEOUT_SECONDS = 120;

    /**
     * Callback for fetchPhoneCallAsync; it runs on the executor's worker thread, not the main
     * thread, and receives null when the fetch, parse or server answer fails.
     */
    public interface CallListener {
        void onCallResult(PhoneCallExpiredNotification data);
    }

    /**
     * Created lazily by getInstance, which locks on the class.
     */
    private static CallManager instance;

    private final AudioManager audioManager;
    /**
     * Main-looper handler; event dispatch, queued login tasks, timeout teardown and audio log
     * lines are all posted here so notification and view work happens on the main thread.
     */
    private final Handler      mainHandler;
    /**
     * Built once on API 26+ and reused, so abandonAudioFocusRequest gets the same request object
     * that was granted.
     */
    private AudioFocusRequest  audioFocusRequest;
    /**
     * True between a successful requestAudioFocus and abandonAudioFocus; it makes repeated
     * requests and releases no-ops.
     */
    private boolean            audioFocusHeld;
    /**
     * Null means the audio monitor is stopped; startAudioMonitor and stopAudioMonitor rely on
     * that.
     */
    private Timer              audioTimer;

    /**
     * At most one ring timeout is armed at a time; scheduling a new one cancels the previous timer
     * first.
     */
    private Timer callTimeoutTimer;

    /**
     * Runs once through getInstance: fetches the audio service, builds the main-looper handler
     * and, if the connectivity service exists, registers a ConnectivityReceiver for
     * connectivity-change broadcasts that reports into onConnectivityChanged.
     */
    private CallManager() {
        Context application = RenlenixApplication.getAppContext();

        audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        mainHandler = new Handler(application.getMainLooper());

        ConnectivityManager cm; BroadcastReceiver receiver; IntentFilter intent;
        cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            intent = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            receiver = new ConnectivityReceiver(cm,
                    (connected, fast)-> this.onConnectivityChanged(connected, fast));
            application.registerReceiver(receiver, intent);
        }
    }

    /**
     * Acts only while an incoming call notification is showing; losing the connection then calls
     * endCall(null), which leaves every Jitsi view and reports each call as REJECTED.
     */
    private void onConnectivityChanged(boolean isConnected, boolean isFast) {
        if (!OngoingCallNotificationService.hasIncomingCallNotification())
            return;

        if (!isConnected) {
            endCall(null);
        }
    }

    /**
     * Sends a meet hang-up for a ring that could not be taken; routed through runWhenLoggedIn so
     * it waits for login if needed.
     */
    private void autoHangUp(String callId) {
        runWhenLoggedIn(() -> AppSessionManager.getInstance().getApi().getClientCallback().meetHangUpCall(callId));
    }

    /**
     * Acknowledges a meet ring: the caller, call id and token are serialized as a CallInvite into
     * JSON under the key "data", which the ack response handler in onCallEvent parses back to arm
     * the accepted timeout. Any failure is only printed.
     */
    private void sendIncomingCallData(String callId, UserProfile caller, String token) {
        try {
            CallInvite invite = new CallInvite(caller, callId, token);
            // The double-brace map is copied into a HashMap<String, Object> for the meetACKRing
            // call.
            Map<String, String> data = new HashMap<String, String>() {{
                put("data", invite.serialize(new JsonBuffer()));
            }};

            AppSessionManager.getInstance().getApi().getClientCallback().meetACKRing(callId, new HashMap<String, Object>(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declines a notification-path ring with status BUSY once logged in.
     */
    private void sendBusyStatus(String callId) {
        runWhenLoggedIn(() -> AppSessionManager.getInstance().getApi().getClientCallback().callUpdateStatus(callId, "BUSY"));
    }

    /**
     * Wraps the SDK broadcast in a BroadcastEvent; only conference joined and terminated are acted
     * on, every other type falls through the switch.
     */
    private void onJitsiEvent(Intent intent) {
        if (intent == null)
            return;

        BroadcastEvent event = new BroadcastEvent(intent);

        switch (event.getType()) {
            case CONFERENCE_JOINED:
                onConferenceJoined(event.getData());
                break;
            case CONFERENCE_TERMINATED:
                onConferenceTerminated(event.getData());
                break;
        }
    }

    /**
     * Ends the call only while the call service still has a notification for this id, so remote
     * end, abort, reject or busy events for calls already torn down do nothing.
     */
    private void endCallIfActive(String callId) {
        if (OngoingCallNotificationService.hasNotification(callId))
            endCall(callId);
        // else already ended
    }

    /**
     * Keeps jitsiEventReceiver from being registered or unregistered twice with
     * LocalBroadcastManager.
     */
    private boolean eventReceiverRegistered = false;

    /**
     * Per-call state keyed by call id, filled by the mark methods and read by the is methods; only
     * pendingCalls offers removal here.
     */
    private final Set<String> inProgressCalls = new HashSet<>();
    private final Set<String> ringingCalls = new HashSet<>();
    private final Set<String> onlineCalls = new HashSet<>();
    /**
     * Any entry here makes both incoming paths treat the line as busy.
     */
    private final Set<String> pendingCalls = new HashSet<>();

    /**
     * Runnables queued by runWhenLoggedIn while logged out; guarded by its own monitor and drained
     * by flushPendingTasks on the login event.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Adds the action of every BroadcastEvent type to one filter, so all SDK broadcasts reach
     * onJitsiEvent even though only two are handled.
     */
    private synchronized void registerEventReceiver() {
        if (eventReceiverRegistered)
            return;

        IntentFilter intentFilter = new IntentFilter();

        BroadcastEvent.Type[] eventTypes = BroadcastEvent.Type.values();

        for (BroadcastEvent.Type eventType : eventTypes) {
            intentFilter.addAction(eventType.getAction());
        }

        Context ctx = RenlenixApplication.getAppContext();
        LocalBroadcastManager.getInstance(ctx).registerReceiver(jitsiEventReceiver, intentFilter);

        eventReceiverRegistered = true;
    }

    /**
     * Called from endCall and on conference termination; the flag makes the second of these calls
     * a no-op.
     */
    public synchronized void unregisterEventReceiver() {
        if (!eventReceiverRegistered)
            return;

        Context ctx = RenlenixApplication.getAppContext();
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(jitsiEventReceiver);

        eventReceiverRegistered = false;
    }

    /**
     * Forwards each received SDK broadcast to onJitsiEvent.
     */
    private final BroadcastReceiver jitsiEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CallManager.this.onJitsiEvent(intent);
        }
    };

    /**
     * Posts queued tasks in insertion order and empties the queue under its lock; the tasks
     * themselves run later on the main thread, outside the lock.
     */
    private void flushPendingTasks() {
        synchronized (pendingTasks) {
            for (Runnable task: pendingTasks)
                mainHandler.post(task);
            pendingTasks.clear();
        }
    }

    /**
     * Outcome codes for scheduleCallTimeout: ACCEPTED_RESULT leads to a hang-up when the timeout
     * fires, any other value to endCall plus a REJECTED report. REJECTED_RESULT is the same value
     * as DECLINED_RESULT, 2.
     */
    public static final int ACCEPTED_RESULT = 1;
    public static final int DECLINED_RESULT = 2;
    public static final int REJECTED_RESULT = DECLINED_RESULT;

    /**
     * Restores MODE_NORMAL with the speaker off after a call; static so it works without the
     * singleton, and skipped when the audio service is missing.
     */
    public static void resetAudioRouting() {
        Context application = RenlenixApplication.getAppContext();
        int mode = AudioManager.MODE_NORMAL;
        boolean speakerPhoneOn = false;

        AudioManager audioManager;
        audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            audioManager.setMode(mode);
            audioManager.setSpeakerphoneOn(speakerPhoneOn);
        }
    }

    /**
     * Arms a single-shot timeout on a fresh Timer thread. Called from background tasks after a
     * ring ack (ACCEPTED_RESULT) or after the server confirms RINGING (DECLINED_RESULT). Both
     * server calls in the task are sent directly, not through runWhenLoggedIn.
     */
    private synchronized void scheduleCallTimeout(String callId, int result) {
        if (callTimeoutTimer != null)
            cancelCallTimeout();

        callTimeoutTimer = new Timer();

        TimerTask timeoutTask;
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // Dismissing first also cancels callTimeoutTimer; cancelling from inside a running
                // task lets this run finish.
                dismissCallNotification();

                if (result == ACCEPTED_RESULT) {
                    AppSessionManager
                            .getInstance()
                            .getApi()
                            .getClientCallback()
                            .meetHangUpCall(callId);
                } else {
                    // endCall touches views and audio, so it is posted to the main thread instead
                    // of running on the Timer thread.
                    mainHandler.post(() -> endCall(callId));
                    AppSessionManager
                            .getInstance()
                            .getApi()
                            .getClientCallback()
                            .callUpdateStatus(callId, "REJECTED");
                }
            }
        };

        // 1000 * 120 = 120000 ms.
        callTimeoutTimer.schedule(timeoutTask, 1000 * RING_TIMEOUT_SECONDS);
    }

    /**
     * Launches NewCallActivity in outgoing mode for the given code and call version; the mode
     * travels as the CallMode enum's ordinal, and the result returns to the activity's
     * onActivityResult under this request code.
     */
    public static void startOutgoingCall(Activity activity, String sbCode, int version) {
        Intent callIntent = new Intent(activity, NewCallActivity.class);
        callIntent.putExtra("intent.extra.CALL_VERSION", version);
        callIntent.putExtra("intent.extra.SB_CODE", sbCode);
        callIntent.putExtra("intent.extra.MODE", NewCallActivity.CallMode.outgoing.ordinal());
        int requestCode = 2873405;
        activity.startActivityForResult(callIntent, requestCode);
    }

    /**
     * Same as startOutgoingCall plus VIDEO_CALL set to true; both share one request code, so
     * results cannot be told apart by that code alone.
     */
    public static void startOutgoingVideoCall(Activity activity, String sbCode, int version) {
        Intent callIntent = new Intent(activity, NewCallActivity.class);
        callIntent.putExtra("intent.extra.CALL_VERSION", version);
        callIntent.putExtra("intent.extra.SB_CODE", sbCode);
        callIntent.putExtra("intent.extra.MODE", NewCallActivity.CallMode.outgoing.ordinal());
        callIntent.putExtra("intent.extra.VIDEO_CALL", true);
        int requestCode = 2873405;
        activity.startActivityForResult(callIntent, requestCode);
    }

    /**
     * No-op when no timeout is armed; also called by dismissCallNotification and
     * scheduleCallTimeout.
     */
    private synchronized void cancelCallTimeout() {
        if (callTimeoutTimer == null)
            return;

        callTimeoutTimer.cancel();
        callTimeoutTimer = null;
    }

    /**
     * Leaves the conference for one call and drops its view; an unknown id does nothing.
     */
    public static synchronized void leaveCall(String callId) {
        JitsiMeetView view = activeViews.get(callId);
        if (view != null) {
            view.leave();
            activeViews.remove(callId);
        }
    }

    /**
     * Leaves every active view; with declineOnActive each call id is also reported REJECTED once
     * logged in. The map is cleared after the loop, not inside it, so it is not modified while
     * being iterated.
     */
    public static synchronized void leaveAllCalls(boolean declineOnActive) {
        for (Map.Entry<String, JitsiMeetView> entry : activeViews.entrySet()) {
            JitsiMeetView view = entry.getValue();
            view.leave();

            if (declineOnActive) {
                String callId = entry.getKey();
                getInstance().runWhenLoggedIn(() ->
                    AppSessionManager
                            .getInstance()
                            .getApi()
                            .getClientCallback()
                            .callUpdateStatus(callId, "REJECTED"));
            }
        }

        activeViews.clear();
    }

    public void removePendingCall(String callId) {
        pendingCalls.remove(callId);
    }

    public void clearPendingCalls() {
        pendingCalls.clear();
    }

    /**
     * Central teardown: stops the call service and timeout, leaves one call's view or, for a null
     * id, all views with REJECTED reports, resets audio mode and speaker, stops the audio log
     * timer, drops the SDK receiver and unmutes the microphone that the notification ring path
     * muted.
     */
    private void endCall(String callId) {
        dismissCallNotification();
        if (callId != null)
            leaveCall(callId);
        else
            leaveAllCalls(true);
        resetAudioRouting();
        stopAudioMonitor();
        unregisterEventReceiver();
        AudioHelper.setMicrophoneMuted(false);
    }

    /**
     * Releases focus only if held. API 26+ must pass the cached request that was granted; older
     * versions identify the request by this listener.
     */
    public void abandonAudioFocus() {
        synchronized (CallManager.this) {
            if (!audioFocusHeld)
                return;

            Context app; AudioManager manager;
            app = RenlenixApplication.getAppContext();
            manager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            if (manager == null)
                return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.abandonAudioFocusRequest(audioFocusRequest);

            } else {
                manager.abandonAudioFocus(this);
            }

            audioFocusHeld = false;
        }
    }

    /**
     * Detaches a view without calling leave(); a null id returns null.
     */
    public static synchronized JitsiMeetView removeCallView(String callId) {
        if (callId == null)
            return null;
        return activeViews.remove(callId);
    }

    /**
     * Linear scan comparing the room stored through JitsiViewState; a null room or no match
     * returns null. Used to map a conference-joined URL back to its view.
     */
    public static synchronized JitsiMeetView findViewByRoom(String room) {
        if (room == null)
            return null;

        for (Map.Entry<String, JitsiMeetView> entry: activeViews.entrySet()) {
            JitsiMeetView view = entry.getValue();
            String currentRoom = JitsiViewState.getRoom(view);

            if (room.equals(currentRoom))
                return view;
        }

        return null;
    }

    /**
     * Synchronous fetch: builds the getPhoneCall command URL from the server base, appends the
     * call id and the session channel, parses the body with NotificationFactory and returns the
     * payload of an ok response. Error responses are logged, and any exception from network,
     * parsing or casting is printed; both end in null.
     */
    public static PhoneCallExpiredNotification fetchPhoneCall(String callId) {
        try {
            String serverUrl = ServerConfig.buildServerUrl();
            String cmdUrl = serverUrl + "/public-api/commands/command-api.php?command=getPhoneCall";
            // With call id c1 the query becomes command=getPhoneCall&phone_call=c1&channel=
            // followed by the stored channel.
            String param = "&phone_call=" + callId;
            param += "&channel=" + AppSessionManager.getInstance().getDatabase().getChannel();

            String body = HttpFetcher.fetchText(cmdUrl + param, null);
            DebugLogger.d("FCM: " + body);

            NotificationFactory parser = new NotificationFactory();
            JsonBuffer response = new JsonBuffer(body);
            Event result = parser.parse(response);

            // The event type chooses the cast: one code yields the ok response whose data is
            // returned, the other an error response whose request call id and message are logged;
            // a null result or any other type returns null.
            if (result != null) switch (result.getEventType()) {
                case 536871253:
                    GetPhoneCallOkResponse okResponse = (GetPhoneCallOkResponse) result;
                    return okResponse.getData();

                case 536871254:
                    GetPhoneCallErrorResponse errorResponse = (GetPhoneCallErrorResponse) result;
                    DebugLogger.d("Invalid phone call: " + errorResponse.getRequest().getPhoneCall()
                            + "(" + errorResponse.getData().getMessage() + ")");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs fetchPhoneCall on a fresh single-thread executor; shutdown right after submitting lets
     * the queued task finish and then the thread exits. The listener may receive null.
     */
    public static void fetchPhoneCallAsync(String callId, CallListener listener) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            PhoneCallExpiredNotification result = fetchPhoneCall(callId);

            if (listener != null)
                listener.onCallResult(result);
        });
        executor.shutdown();
    }

    /**
     * Call id to the Jitsi view joined for a notification-path ring; filled in
     * handleIncomingCallWithNotification and emptied by the leave and remove methods.
     */
    private static final Map<String, JitsiMeetView> activeViews =
            new HashMap<>();

    public static synchronized CallManager getInstance() {
        if (instance == null)
            instance = new CallManager();
        return instance;
    }

    /**
     * Subscribes the singleton to the API client so onCallEvent receives its events.
     */
    public static void registerWith(RenlenixApiClient api) {
        CallManager manager = getInstance();
        api.registerListener(manager);
    }

    public boolean isLoggedIn() {
        return AppSessionManager.getInstance().getNotifier().isLoggedIn();
    }

    public boolean isRinging(String callId) {
        return ringingCalls.contains(callId);
    }

    public boolean isInProgress(String callId) {
        return inProgressCalls.contains(callId);
    }

    public boolean isOnline(String callId) {
        return onlineCalls.contains(callId);
    }

    public boolean isCallPending(String callId) {
        return pendingCalls.contains(callId);
    }

    public boolean hasPendingCalls() {
        return !pendingCalls.isEmpty();
    }

    /**
     * Ringtone, in-communication and in-call modes all count as busy, including the MODE_RINGTONE
     * that the notification ring path sets itself, so a second ring arriving meanwhile is
     * declined.
     */
    public static boolean isAudioInCall() {
        Context app; AudioManager manager;
        app = RenlenixApplication.getAppContext();
        manager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        if (manager != null) {
            int mode = manager.getMode();
            switch (mode) {
                case AudioManager.MODE_RINGTONE:
                case AudioManager.MODE_IN_COMMUNICATION:
                case AudioManager.MODE_IN_CALL:
                return true;
            }
        }

        return false;
    }

    /**
     * Marks the joined conference's view as joined, looking it up by room name.
     */
    protected void onConferenceJoined(HashMap<String, Object> extraData) {
        DebugLogger.d("Conference joined");
        try {
            // Expects the conference URL under "url"; for a path /abc the room is abc. A missing
            // key, malformed URL or empty path ends in the catch, and a room with no view passes
            // null to setJoined.
            String url = (String) extraData.get("url");
            // The room name is the URL path without its leading slash
            JitsiViewState.setJoined(findViewByRoom(new URL(url).getPath().substring(1)), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stops listening for SDK broadcasts; notification, views and audio are left to endCall.
     */
    protected void onConferenceTerminated(HashMap<String, Object> extraData) {
        DebugLogger.d("Conference terminated");
        unregisterEventReceiver();
    }

    /**
     * Guava event bus subscriber for every Event posted by the API client; the whole dispatch is
     * posted to the main handler so state and notifications are touched on the main thread.
     * Unmatched event types are ignored.
     */
    @com.google.common.eventbus.Subscribe
    public void onCallEvent(Event event) {
        mainHandler.post(new Runnable() {

            // Arms the accepted-path timeout for an acknowledged meet ring.
            private void scheduleAccepted(CallInvite invite) {
                scheduleCallTimeout(invite.getCallId(), ACCEPTED_RESULT);
            }

            // Arms the declined-path timeout once the server confirms a RINGING status.
            private void scheduleRejected(CallUpdateStatusRequest status) {
                scheduleCallTimeout(status.getCallId(), DECLINED_RESULT);
            }

            @Override
            public void run() {
                switch (event.getEventType()) {
                    // Login drains the tasks that runWhenLoggedIn queued while logged out.
                    case Events.LOGGED_IN_CODE:
                        DebugLogger.d("Logged in");
                        flushPendingTasks();
                        break;

                    // A successful ring command response marks its call id as ringing.
                    case 536871157:
                        MeetRingCommandOkResponse meetRingResponse = (MeetRingCommandOkResponse) event;
                        markRinging(meetRingResponse.getData().getCallId());
                        break;

                    // An answer event marks its call id as in progress.
                    case 536871159:
                        MeetAnswerCall answerCall = (MeetAnswerCall) event;
                        markInProgress(answerCall.getCallId());
                        break;

                    // The ack request still carries the serialized CallInvite under "data" from
                    // sendIncomingCallData; it is parsed back and the 120 s accepted timeout armed
                    // on a background task. A parse failure is printed and no timeout is set.
                    case 536871172:
                        MeetAckRingOkResponse okResponse = (MeetAckRingOkResponse) event;
                        try {
                            JsonBuffer request = new JsonBuffer((String) okResponse.getRequest().getUserInfoValue("data"));
                            CallInvite requestData = new CallInvite(request);
                            BackgroundTask.execute(() -> scheduleAccepted(requestData));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                        
                    // A failed ring ack stops the call notification service on a background task.
                    case 536871173:
                        MeetAckRingErrorResponse errorResponse = (MeetAckRingErrorResponse) event;
                        try {
                            BackgroundTask.execute(() -> OngoingCallNotificationService.stopCallService(RenlenixApplication.getAppContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 536871235:;
                        CallRingOk callsResponse = (CallRingOk) event;
                        markRinging(callsResponse.getData().getCall().getCallId());
                        break;

                    // Only an IN_PROGRESS status marks the call in progress; other statuses are
                    // ignored.
                    case 536871237:;
                        CallUpdateStatusRequest statusRequest1 = (CallUpdateStatusRequest) event;
                        if ("IN_PROGRESS".equals(statusRequest1.getStatus()))
                            markInProgress(statusRequest1.getCallId());
                        break;

                    // When the server accepts a RINGING status, the declined-path timeout is
                    // armed, so a ring left unanswered for 120 s is ended and reported REJECTED.
                    case 536871238:;
                        CallUpdateStatusResponse okStatus = (CallUpdateStatusResponse) event;
                        CallUpdateStatusRequest statusRequest = okStatus.getRequest();
                        if ("RINGING".equals(statusRequest.getStatus()))
                            BackgroundTask.execute(() -> scheduleRejected(statusRequest));
                        break;
                        
                    // A failed RINGING report stops the call service; failures for other statuses
                    // are ignored.
                    case 536871239:;
                        CallUpdateStatusErrorResponse errorStatus = (CallUpdateStatusErrorResponse) event;
                        String status = errorStatus.getRequest().getStatus();

                        if ("RINGING".equals(status)) {
                            try {
                                BackgroundTask.execute(() -> OngoingCallNotificationService.stopCallService(RenlenixApplication.getAppContext()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    // Rings whose caller is the current user are skipped; others mark the call
                    // online and take the notification path with a pre-joined conference.
                    case 553648161:
                        PhoneRingNotification ringNotification = (PhoneRingNotification) event;

                        if (!UserSession.isOwnProfile(ringNotification.getData().getCaller())) {
                            DebugLogger.d("Ring ring from online");
                            markOnline(ringNotification.getData().getCallId());
                            handleIncomingCallWithNotification(ringNotification.getData().getCaller(),
                                    ringNotification.getData().getCallId(), ringNotification.getData());
                        }
                        break;

                    // Meet rings get the same caller filter but take handleIncomingCall with the
                    // invite token.
                    case 553648155:
                        MeetRingNotification meetRingNotification = (MeetRingNotification) event;

                        if (!UserSession.isOwnProfile(meetRingNotification.getPayload().getUser())) {
                            DebugLogger.d("Ring ring from online");
                            markOnline(meetRingNotification.getPayload().getCallId());
                            handleIncomingCall(meetRingNotification.getPayload().getUser(),
                                    meetRingNotification.getPayload().getCallId(),
                                    meetRingNotification.getPayload().getToken());
                        }
                        break;

                    // When the current user is the receiver and the ring notification is still
                    // shown, the local ring is torn down through endCall.
                    case 553648165:
                    	PhoneAcceptedNotification acceptedNotification = (PhoneAcceptedNotification) event;
                        if (UserSession.isOwnProfile(acceptedNotification.getData().getReceiver())) {
                            if (OngoingCallNotificationService.hasNotification(acceptedNotification.getData().getCallId()))
                                endCall(acceptedNotification.getData().getCallId());
                        }

                        break;

                    // For a meet answer only the notification and timeout are dropped; the meet
                    // ring path creates no view to leave.
                    case 553648156:
                        MeetAnswerNotification answerNotification = (MeetAnswerNotification) event;
                        if (UserSession.isOwnProfile(answerNotification.getData().getUser())) {
                            if (OngoingCallNotificationService.hasNotification(answerNotification.getData().getCallId()))
                                dismissCallNotification();
                        }

                        break;

                    // Aborted, ended, rejected and busy notifications each end the call only if
                    // its notification is still shown.
                    case 553648163:
                    	PhoneAbortedNotification abortedNotification = (PhoneAbortedNotification) event;
                        endCallIfActive(abortedNotification.getData().getCallId());
                        break;

                    case 553648166:
                    	PhoneEndedNotification endedNotification = (PhoneEndedNotification) event;
                        endCallIfActive(endedNotification.getData().getCallId());
                        break;

                    case 553648164:
                    	PhoneRejectedNotification rejectedNotification = (PhoneRejectedNotification) event;
                        endCallIfActive(rejectedNotification.getData().getCallId());
                        break;

                    case 553648169:
                    	PhoneBusyNotification busyNotification = (PhoneBusyNotification) event;
                        endCallIfActive(busyNotification.getData().getCallId());
                        break;

                    // A meet hang-up dismisses the notification only when one exists for that call
                    // id.
                    case 553648157:
                    	MeetHangUpNotification hangupNotification = (MeetHangUpNotification) event;
                        if (OngoingCallNotificationService.hasNotification(hangupNotification.getPayload().getCallId())) {
                            dismissCallNotification();
                        }

                        break;
                }
            }
        });
    }

    /**
     * Meet ring path. Below API 23 it returns without any reply. On a free line it shows the
     * incoming notification with the token and acknowledges the ring once logged in; otherwise it
     * hangs the call up two seconds later.
     */
    public void handleIncomingCall(UserProfile caller, String callId, String token) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DebugLogger.d("This version of Android is to low to support Jitsi");
            return;
        }

        DebugLogger.d("Incoming call from " + caller.getName() + ", callId: " + callId);
        // The caller profile is cached before the busy check, so auto-declined callers are stored
        // too.
        AppSessionManager.getInstance()
                .getDatabase()
                .getAgendaCache()
                .updateFromProfile(caller);

        // Any single condition counts as busy; for example, a meet ring arriving while a
        // notification-path ring has set MODE_RINGTONE sees audioBusy true and is hung up.
        boolean pendingCalls = hasPendingCalls();
        boolean activeCalls = OngoingCallNotificationService.hasIncomingCallNotification();
        boolean outgoingCalls = OngoingCallNotificationService.hasOutCallNotification();
        boolean audioBusy = isAudioInCall();

        if (!pendingCalls && !activeCalls && !outgoingCalls && !audioBusy) {
            OngoingCallNotificationService.showIncomingCall(RenlenixApplication
                    .getAppContext(), caller, callId, token, 1, null);
            runWhenLoggedIn(() -> sendIncomingCallData(callId, caller, token));

        } else {
            DebugLogger.d("Incoming call while ongoing call, not supported yet, auto hangup");
            // 2000 ms delay; autoHangUp's runWhenLoggedIn may defer it further until login.
            mainHandler.postDelayed(() -> autoHangUp(callId), 2000);
        }
    }

    /**
     * Phone ring path with the same API 23 cutoff and busy checks as handleIncomingCall. On a free
     * line it prepares audio, joins the room in a headless JitsiMeetView before the user answers,
     * records the view, shows the notification with the call data and reports RINGING.
     */
    public void handleIncomingCallWithNotification(UserProfile caller, String callId, CallMessage data) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DebugLogger.d("This version of Android is to low to support Jitsi");
            return;
        }

        DebugLogger.d("Incoming call from " + caller.getName() + ", callId: " + callId);
        AppSessionManager.getInstance()
                .getDatabase()
                .getAgendaCache()
                .updateFromProfile(caller);

        boolean pendingCalls = hasPendingCalls();
        boolean activeCalls = OngoingCallNotificationService.hasIncomingCallNotification();
        boolean outgoingCalls = OngoingCallNotificationService.hasOutCallNotification();
        boolean audioBusy = isAudioInCall();

        if (!pendingCalls && !activeCalls && !outgoingCalls && !audioBusy) {
        	// The SDK receiver is registered before join so this view's conference-joined
        	// broadcast is not missed.
        	startAudioMonitor();
            registerEventReceiver();
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            // The microphone stays muted while the pre-joined conference rings; endCall unmutes
            // it.
            AudioHelper.setMicrophoneMuted(true);

            Context baseContext = RenlenixApplication.getInstance();

            JitsiMeetView view = new JitsiMeetView(baseContext);
            JitsiMeetConferenceOptions options = NewCallActivity.buildConferenceOptions(data.getServerUrl(),
                    data.getToken(), data.getRoomId(), null, false);
            view.join(options);
            // The incoming flag and room tag let onConferenceJoined find this view by room; the
            // map key is the call id used by leaveCall.
            JitsiViewState.setIncoming(view, true);
            JitsiViewState.setRoom(view, data.getRoomId());
            activeViews.put(callId, view);

            OngoingCallNotificationService.showIncomingCall(RenlenixApplication
                    .getAppContext(), caller, callId, null, 2, data);
            // RINGING is reported once logged in; the server's reply then arms the declined
            // timeout in onCallEvent.
            runWhenLoggedIn(() -> {
                try {
                    AppSessionManager.getInstance()
                            .getApi()
                            .getClientCallback()
                            .callUpdateStatus(callId, "RINGING");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        } else {
            DebugLogger.d("Incoming call while ongoing call, not supported yet, auto hangup");
            // This path declines with BUSY after 2000 ms instead of a hang-up.
            mainHandler.postDelayed(() -> sendBusyStatus(callId), 2000);
        }
    }

    /**
     * Stops the call notification service and cancels any ring timeout; unlike endCall it leaves
     * views, audio and receivers alone.
     */
    public void dismissCallNotification() {
        OngoingCallNotificationService.stopCallService(RenlenixApplication.getAppContext());
        cancelCallTimeout();
    }

    /**
     * No-op when the monitor is not running; the lock matches startAudioMonitor's synchronized
     * method.
     */
    public void stopAudioMonitor() {
        synchronized (CallManager.this) {
            if (audioTimer == null)
                return;

            DebugLogger.d("Stopping audio timer");

            audioTimer.cancel();
            audioTimer = null;
        }
    }

    /**
     * Pending calls make both incoming paths decline new rings until removed or cleared.
     */
    public void addPendingCall(String callId) {
        pendingCalls.add(callId);
    }

    /**
     * Requests voice-communication focus once. On API 26+ it builds and caches a request that
     * accepts delayed gain; older versions use the voice call stream. Only a FAILED result leaves
     * audioFocusHeld false, so a DELAYED result also counts as held.
     */
    public void requestAudioFocus() {
        synchronized (CallManager.this) {
            if (audioFocusHeld)
                return;

            Context app; AudioManager manager;
            app = RenlenixApplication.getAppContext();
            manager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            if (manager == null)
                return;

            boolean success;
            int result;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioFocusRequest == null) {
                    audioFocusRequest =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(
                                new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                        .build())
                            .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(this)
                            .build();
                }

                result = manager.requestAudioFocus(audioFocusRequest);
                success = (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED);

            } else {
                result = manager.requestAudioFocus(this,
                        AudioManager.STREAM_VOICE_CALL,
                        AudioManager.AUDIOFOCUS_GAIN);

                success = (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED);
            }

            if (!success) {
                DebugLogger.d("Audio focus request failed");

            } else {
                DebugLogger.d("Audio focus request ok (" + result + ")");
                audioFocusHeld = true;
            }
        }
    }

    /**
     * Only logs focus changes; gains and every kind of loss leave call state untouched.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        DebugLogger.d("focusChange: " + focusChange);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                DebugLogger.d("Audio focus gained");
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS:
                DebugLogger.d("Audio focus lost");
                break;
        }
    }

    public void markInProgress(String callId) {
        inProgressCalls.add(callId);
    }

    public void markOnline(String callId) {
        onlineCalls.add(callId);
    }

    /**
     * Even when logged in the task runs later on the main handler, never inline.
     */
    public void runWhenLoggedIn(Runnable runnable) {
        // Tasks queued while logged out are posted once the login event arrives
        if (AppSessionManager.getInstance().getNotifier().isLoggedIn())
            mainHandler.post(runnable);
        else synchronized (pendingTasks) {
            pendingTasks.add(runnable);
        }
    }

    public void markRinging(String callId) {
        ringingCalls.add(callId);
    }

    /**
     * Starts a repeating timer whose task posts a log line of audio mode and speaker state to the
     * main thread; a second start while running is ignored.
     */
    public synchronized void startAudioMonitor() {
        if (audioTimer != null)
            return;

        DebugLogger.d("Starting audio timer");

        audioTimer = new Timer();

        TimerTask timerTask;
        timerTask = new TimerTask() {

            private void logAudioState() {
                int mode;
                boolean speakerphone;

                mode = audioManager.getMode();
                speakerphone = audioManager.isSpeakerphoneOn();

                DebugLogger.d("Audio mode: " + mode + ", speaker: " + speakerphone);
            }

            @Override
            public void run() {
                mainHandler.post(() -> logAudioState());
            }
        };

        // Delay 0 and period 500 ms give about two log lines per second until stopAudioMonitor.
        audioTimer.scheduleAtFixedRate(timerTask, 0, 500);
    }
}
