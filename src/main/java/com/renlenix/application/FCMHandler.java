/*
 * Receives Firebase push messages, turns them into chat and call actions, and manages the device's
 * push token. onMessageReceived sets up the database and session lazily and creates one shared
 * WakeLockHelper registered as an API listener. processRemoteMessage then handles a message part
 * keyed by uniqueId and a JSON data part dispatched on meet_event_type, and finally schedules a
 * reconnect alarm when the API is not in state 2. Call events are posted to the service's Handler,
 * and cancel and accept events fill the static handledCallIds set, so a ring still queued behind
 * them is dropped. Phone rings are looked up on a background thread and handed back to the Handler
 * for handleRingData.
 */
package com.renlenix.application;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.eventbus.Subscribe;
import app.call.CallManager;
import app.protocol.message.GetPhoneCallErrorResponse;
import app.protocol.message.GetPhoneCallOkResponse;
import app.chat.model.CallEvent;
import app.chat.model.CallInfo3;
import app.chat.model.CallInfo4;
import app.chat.model.CallInfo5;
import app.chat.model.CallInvitation;
import app.chat.model.CallMessage;
import app.chat.model.CallNotification;
import app.chat.model.CallParticipantMessage;
import app.chat.model.MeetEvent;
import app.chat.model.PhoneCallExpiredNotification;
import app.chat.model.UserProfile;
import app.session.Events;
import json.buffer.JsonBuffer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renlenix.api.core.RenlenixApiClient;
import com.renlenix.base.AppSessionManager;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.UserSession;
import com.renlenix.service.AlarmScheduler;
import com.renlenix.service.IMBoxMeet.OngoingCallNotificationService;
import com.renlenix.utils.DebugLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FCMHandler extends FirebaseMessagingService
{
	/**
	 * Receives the outcome of fetchToken's asynchronous lookup: onFailure when the task fails,
	 * onSuccess when it succeeds with a result, and neither when it succeeds with a null result.
	 */
	public interface TokenCallback {
		void onSuccess(String token);
		void onFailure(Exception error);
	}
	
	/**
	 * Wraps a partial wake lock and also listens on the API's event bus once onMessageReceived
	 * registers it, reacting to phone-call lookups and to login. The lock is taken with a timeout
	 * when a reconnect is scheduled and released 30 seconds after a LoggedIn event.
	 */
	static class WakeLockHelper
	{
		/**
		 * Null when the PowerManager service is unavailable; every method checks for this before
		 * touching the lock.
		 */
		private final PowerManager.WakeLock wakeLock;
		private final Handler handler;
		
		public WakeLockHelper(Context context, Handler handler) {
			this.handler = handler;
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = (powerManager != null)
					? powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "imbox:MessageRetriever")
					: null;
		}
		
		/**
		 * Does nothing while the lock is already held, so calls don't stack or extend it:
		 * acquire(120000) twice a minute apart still expires 120 s after the first. The timed
		 * acquire lets the lock lapse even if release never runs.
		 */
		public synchronized void acquire(long ms) {
			try {
				if (wakeLock != null && !wakeLock.isHeld()) {
					DebugLogger.d("FCM: acquireWakeLock");
					wakeLock.acquire(ms);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public synchronized boolean isHeld() {
			return (wakeLock != null) && wakeLock.isHeld();
		}

		@Subscribe
		public void onInvalidPhoneCall(GetPhoneCallErrorResponse response) {
			DebugLogger.d("FCM: Invalid phone call: " + response.getRequest().getPhoneCall() + "(" + response.getData().getCode() + ")");
		}
		
		@Subscribe
		public void onPhoneCallUpdate(GetPhoneCallOkResponse response) {
			handler.post(() -> {
				String json = (String) response.getRequest().getUserInfoValue("notification");
				CallMessage notification = null;
				if (json != null) {
					try {
						notification = new CallMessage(new JsonBuffer(json));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handleRingData(response.getData(), notification);
			});
		}
		
		@Subscribe
		public void onOnline(Events.LoggedIn ev) {
			try {
				DebugLogger.d("FCM: online");
				if (isHeld()) {
					handler.postDelayed(this::release, RELEASE_DELAY_MS);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Releases only while held, so the delayed call after a timed lock has already lapsed does
		 * nothing.
		 */
		public synchronized void release() {
			try {
				if (wakeLock != null && wakeLock.isHeld()) {
					DebugLogger.d("FCM: releaseWakeLock");
					wakeLock.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shared by all service instances; it is created on the first non-badge message and registered
	 * with the API only once because of the null check in onMessageReceived.
	 */
	private static WakeLockHelper wakeLockHelper;
	/**
	 * 120 s (120000 ms) is the longest a reconnect can keep the CPU awake; the release delay after
	 * login is 30 s (30000 ms).
	 */
	private static final long WAKE_LOCK_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(120);
	private static final long RELEASE_DELAY_MS = TimeUnit.SECONDS.toMillis(30);
	
	private ChatDatabase database;
	private AppSessionManager session;
	/**
	 * Created on the thread that constructs the service; ring, cancel and end handling are posted
	 * here so CallManager is driven from that looper.
	 */
	private final Handler handler = new Handler();
	
	// Calls already answered or cancelled; later rings for them are ignored
	private static final Set<String> handledCallIds = new HashSet<>();

	/**
	 * Synchronized because the static set is read in Handler posts while cancel and accept
	 * handlers add to it from the message-delivery thread.
	 */
	private static boolean isCallHandled(String callId) {
		synchronized (handledCallIds) {
			DebugLogger.d(callId);
			return handledCallIds.contains(callId);
		}
	}
	
	private static void markCallHandled(String callId) {
		synchronized (handledCallIds) {
			DebugLogger.d(callId);
			handledCallIds.add(callId);
		}
	}

	/**
	 * The map is filled in an anonymous HashMap initializer; if serialize throws, the command is
	 * still sent, with an empty map.
	 */
	private void forwardToClient(String command, CallMessage callMessage) {
		session.getApi().getClientCallback().sendCommand(command, new HashMap<String, Object>(){{
			try {
				put("notification", callMessage.serialize(new JsonBuffer()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}});
	}

	public void forwardNotification(String command, CallMessage callMessage) {
		forwardToClient(command, callMessage);
	}

	/**
	 * Stops at the first failing check: missing lookup result, missing notification, then expired
	 * call. Only RINGING or SEARCHING statuses ring, and the caller and callId passed on come from
	 * the push notification rather than from the fetched data.
	 */
	private static void handleRingData(PhoneCallExpiredNotification data, CallMessage notification) {
		if (data == null) {
			DebugLogger.d("FCM: data == null");
			return;
		}
		if (notification == null) {
			DebugLogger.d("FCM: notification == null");
			return;
		}
		if (data.isExpired()) {
			DebugLogger.d("FCM: Expired call " + data.getPhoneCall().getCallId());
			return;
		}
		String status = data.getPhoneCall().getStatus();
		DebugLogger.d("FCM: Phone call " + data.getPhoneCall().getCallId() + " has status " + status);
		if ("RINGING".equals(status) || "SEARCHING".equals(status)) {
			CallManager.getInstance().handleIncomingCallWithNotification(notification.getCaller(), notification.getCallId(), notification);
		}
	}
	
	/**
	 * The call is marked before anything else, so a ring for it still waiting on the Handler is
	 * skipped by handleRingingCall. Teardown runs only when an ongoing-call notification exists
	 * for this id.
	 */
	private void handleCallCancelled(String callId) {
		DebugLogger.d("FCM: callId: " + callId);
		markCallHandled(callId);
		if ((OngoingCallNotificationService.hasNotification(callId))) {
			handler.post(() -> {
				CallManager.getInstance().dismissCallNotification();
				CallManager.leaveCall(callId);
				CallManager.resetAudioRouting();
				CallManager.getInstance().stopAudioMonitor();
			});
		}
	}
	
	/**
	 * Unlike cancel and accept, this does not mark the call handled; it leaves the call only if
	 * CallManager still reports it as pending.
	 */
	private void handleCallEnded(String callId) {
		DebugLogger.d("FCM: callId: " + callId);
		if (CallManager.getInstance().isCallPending(callId)) {
			handler.post(() -> CallManager.leaveCall(callId));
		}
	}
	
	/**
	 * The call is always marked handled. Local teardown runs only when the accepting user is this
	 * account's own profile and a notification for the call is shown.
	 */
	private void handleCallAccepted(UserProfile fromUser, String callId) {
		DebugLogger.d("FCM: callId: " + callId);
		markCallHandled(callId);
		if ((UserSession.isOwnProfile(fromUser)) && OngoingCallNotificationService.hasNotification(callId)) {
			handler.post(() -> {
				CallManager.getInstance().dismissCallNotification();
				CallManager.leaveCall(callId);
				CallManager.resetAudioRouting();
				CallManager.getInstance().stopAudioMonitor();
			});
		}
	}
	
	/**
	 * The instance lock makes concurrent callbacks create a single database. session is set in the
	 * same block, so a non-null database implies a non-null session for the callers that use it
	 * next.
	 */
	private void initServices()
	{
		synchronized (FCMHandler.this) {
			if (database == null) {
				database = new ChatDatabase();
				database.init(getContentResolver(), false);
				session = AppSessionManager.getInstance();
			}
		}
	}

	/**
	 * Does nothing until the first data message has created wakeLockHelper.
	 */
	public void acquireWakeLock() {
		if (wakeLockHelper != null) {
			wakeLockHelper.acquire(WAKE_LOCK_TIMEOUT_MS);
		}
	}

	@Override
	public void onNewToken(final String token) {
		DebugLogger.d("FCM: Refreshed, token: " + token);
		initServices();
		sendRegistrationToServer(token, this, database, session.getApi());
	}

	/**
	 * Any connection state other than 2 schedules the Reconnect alarm with interval 0 while
	 * holding the wake lock for up to 120 s. If no PendingIntent can be built, it returns before
	 * acquiring the lock.
	 */
	private void reconnectIfNeeded() {
		int state = session.getApi().getConnectionState();
		if (state != 2) {
			Context context = RenlenixApplication.getAppContext();
			PendingIntent pi = RenlenixApplication.createServicePendingIntent(context, AlarmScheduler.AlarmType.Reconnect.toString());
			if (pi == null) {
				return;
			}
			DebugLogger.d("FCM: Starting Reconnect alarm, interval: 0");
			acquireWakeLock();
			AlarmScheduler.scheduleExactAlarm(context, 0L, pi);
		} else {
			DebugLogger.d("FCM: Already connected (" + state + ")");
		}
	}
	
	/**
	 * Reports the auto-init flag that enableFCM and disableFCM set.
	 */
	public static boolean isFcmEnabled() {
		return FirebaseMessaging.getInstance().isAutoInitEnabled();
	}
	
	/**
	 * Fetches the current push token and registers it: stored in the database and handed to the
	 * service through the API client (CommandProcessor's "registerGcm").
	 */
	public static void register() {
		fetchToken(new TokenCallback() {
			@Override
			public void onSuccess(String token) {
				AppSessionManager session = AppSessionManager.getInstance();
				sendRegistrationToServer(token, RenlenixApplication.getAppContext(), session.getDatabase(), session.getApi());
			}

			@Override
			public void onFailure(Exception error) {
				DebugLogger.w("FCM: register failed: " + error);
			}
		});
	}

	/** Stops push for this device (CommandProcessor's "unregisterGcm"): the token is dropped. */
	public static void unregister() {
		disableFCM();
	}

	public static void regenerateRegistration() {
		DebugLogger.d("FCM: regenerateRegistration");
	}
	
	/**
	 * The token and the current time in milliseconds are written to the database before the token
	 * is handed to the API client.
	 */
	public static void sendRegistrationToServer(String token, Context context, ChatDatabase database,
			RenlenixApiClient api)
	{
		DebugLogger.d("FCM: sendRegistrationToServer, token: " + token);
		database.updateDeviceToken(token);
		database.setTokenRegDate(System.currentTimeMillis());
		api.setAuthToken(token);
	}
	
	/**
	 * Asynchronous: the listener runs when the Play services Task completes, on the main thread by
	 * default, so callers get no result on return. A null callback is allowed and only logging
	 * happens.
	 */
	public static void fetchToken(final TokenCallback callback)
	{
		DebugLogger.d("FCM: getToken");
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
					DebugLogger.w("FCM: getInstanceId failed: " + task.getException());
					if (callback != null) {
						callback.onFailure(task.getException());
					}
					return;
				}
                if (callback != null && task.getResult() != null) {
					callback.onSuccess(task.getResult().getToken());
				}
            }
        });
	}

	@Override
	public void onDeletedMessages()
	{
		DebugLogger.d("FCM: Messages deleted");
		initServices();
		reconnectIfNeeded();
	}
	
	@Override
	public void onMessageReceived(RemoteMessage message)
	{
		DebugLogger.d("FCM: Message received: " + message.getData());
		// A payload whose single key is "badge" returns before initServices, so it creates no wake
		// lock helper and triggers no reconnect.
		if (message.getData().size() == 1 && message.getData().get("badge") != null) {
			// Ignore reset badge notification
			DebugLogger.d("FCM: ignore reset badge notification");
			return;
		}
		initServices();
		// Only the first message to reach this point creates and registers the helper.
		if (wakeLockHelper == null) {
			wakeLockHelper = new WakeLockHelper(this, handler);
			session.getApi().registerListener(wakeLockHelper);
		}
		// Parsing errors, such as a JSONException when meet_event_type is missing, are caught and
		// logged here, and reconnectIfNeeded is then skipped.
		try {
			processRemoteMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One message may carry both a uniqueId and a data part; each is handled on its own before the
	 * reconnect check.
	 */
	private void processRemoteMessage(RemoteMessage message) throws Exception
	{
		String sbCode = message.getData().get("sbcode");
		String alert = message.getData().get("alert");
		String uniqueId = message.getData().get("uniqueId");
		String jsonData = message.getData().get("data");
		long sentTime = message.getSentTime();
		
		if (!TextUtils.isEmpty(uniqueId)) {
			processMessageNotification(alert, uniqueId, sbCode);
		}
		if (jsonData != null) {
			processDataNotification(jsonData, sentTime);
		}

		reconnectIfNeeded();
	}

	/**
	 * A uniqueId already stored is discarded as a duplicate. Otherwise only a "Ping:" alert from a
	 * flagged sbcode inserts a message and sets the API's sbcode; any other alert stores nothing.
	 */
	private void processMessageNotification(String message, String messageId, String sbCode) {
		DebugLogger.d("FCM: processMessageNotification, message: " + message + ", messageId: " + messageId + ", sbcode: " + sbCode);
		if (!TextUtils.isEmpty(messageId)) {
			if (database.hasMessageWithUniqueId(messageId)) {
				DebugLogger.d("FCM: Discarding push for messageId: " + messageId + ", msg: " + message);
				return;
			}
			if (!TextUtils.isEmpty(sbCode) && database.isUserFlagged(sbCode) && !TextUtils.isEmpty(message)
					&& message.startsWith("Ping:")) {
				database.insertMessage(sbCode, sbCode, messageId, System.currentTimeMillis(), 1, false);
				session.getApi().setSbCode(sbCode);
			}
		}
	}

	/**
	 * getString throws when the key is absent, which aborts the whole message, while an unknown
	 * type matches no branch and does nothing. MEET_RING dispatches with apiVersion 1 and rings
	 * directly; PHONE_RING uses apiVersion 2 and is looked up first.
	 */
	private void processDataNotification(String jsonData, long timestamp) throws Exception {
		DebugLogger.d("FCM: processDataNotification, data: " + jsonData + ", sentTime: " + timestamp);
		JSONObject json = new JSONObject(jsonData);
		String type = json.getString("meet_event_type");
		if ("MEET_RING".equals(type)) {
			MeetEvent notification = new MeetEvent(new JsonBuffer(jsonData));
			dispatchIncomingCall(notification.getCreator(), notification.getCallId(), notification.getTokenId(), 1, null);
		} else if ("MEET_HANG_UP".equals(type)) {
			CallParticipantMessage message = new CallParticipantMessage(new JsonBuffer(jsonData));
			String callId = message.getCallId();
			handleCallCancelled(callId);
		} else if ("MEET_END_CALL".equals(type)) {
			CallInfo5 message = new CallInfo5(new JsonBuffer(jsonData));
			String callId = message.getCallId();
			handleCallEnded(callId);
		} else if ("MEET_ANSWER".equals(type)) {
			CallNotification message = new CallNotification(new JsonBuffer(jsonData));
			UserProfile fromUser = message.getUser();
			String callId = message.getCallId();
			handleCallAccepted(fromUser, callId);
		} else if ("PHONE_RING".equals(type)) {
			CallMessage callMessage = new CallMessage(new JsonBuffer(jsonData));
			dispatchIncomingCall(callMessage.getCaller(), callMessage.getCallId(), null, 2, callMessage);
		} else if ("PHONE_ACCEPTED".equals(type)) {
			CallInvitation invitation = new CallInvitation(new JsonBuffer(jsonData));
			handleCallAccepted(invitation.getReceiver(), invitation.getCallId());
		} else if ("PHONE_REJECTED".equals(type)) {
			handleCallCancelled(new CallInfo4(new JsonBuffer(jsonData)).getCallId());
		} else if ("PHONE_ABORTED".equals(type)) {
			handleCallCancelled(new CallEvent(new JsonBuffer(jsonData)).getCallId());
		} else if ("PHONE_ENDED".equals(type)) {
			handleCallEnded(new CallInfo3(new JsonBuffer(jsonData)).getCallId());
		}
	}

	/**
	 * user must be non-null because its name is read for logging. Deferring to the Handler lets a
	 * cancel or accept marked before the post runs suppress the ring.
	 */
	private void dispatchIncomingCall(UserProfile user, String callId, String tokenId, int apiVersion, CallMessage callMessage) {
		DebugLogger.d("FCM: incoming call from " + user.getName() + " " + user.getLastName() +
				", callId: " + callId);
		DebugLogger.d("FCM: Ring ring from push");
		handler.post(() -> handleRingingCall(callId, apiVersion, user, tokenId, callMessage));
	}

	/**
	 * apiVersion 1 rings with the meeting token id; any other value ignores tokenId and needs
	 * callMessage for the later handleRingData step.
	 */
	private void handleRingingCall(String callId, int apiVersion, UserProfile user, String tokenId, CallMessage callMessage) {
		if (isCallHandled(callId)) {
			DebugLogger.d("FCM: Expired call " + callId);
			return;
		}
		if (apiVersion == 1) {
			CallManager.getInstance().handleIncomingCall(user, callId, tokenId);
		} else {
			// Phone calls are looked up on a background thread before ringing
			new Thread(() -> fetchAndHandleCall(callId, callMessage)).start();
		}
	}

	/**
	 * fetchPhoneCall runs on the thread started by handleRingingCall, and the result is posted
	 * back so handleRingData and CallManager run on the Handler's thread. A null result stops in
	 * handleRingData.
	 */
	private void fetchAndHandleCall(String callId, CallMessage callMessage) {
		PhoneCallExpiredNotification data = CallManager.fetchPhoneCall(callId);
		handler.post(() -> handleRingData(data, callMessage));
	}

	@Override
	public void onCreate()
	{
		DebugLogger.d("FCM: onCreate FCMHandler");
		super.onCreate();
	}
	
	@Override
	public void onDestroy()
	{
		DebugLogger.d("FCM: onDestroy FCMHandler");
		super.onDestroy();
	}

	/**
	 * Drops the current push token so Firebase issues a new one; the new token reaches onNewToken,
	 * which registers it. deleteInstanceId blocks, so it runs on its own thread.
	 */
	public static void requestNewToken() {
		DebugLogger.d("FCM: requestNewToken");
		new Thread() {
			public void run() {
				try {
					FirebaseInstanceId.getInstance().deleteInstanceId();
					// The returned Task is not awaited, and an IOException from deleteInstanceId
					// skips this call.
					FirebaseInstanceId.getInstance().getInstanceId();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Auto-init is turned off first so Firebase does not generate a token again on its own. The
	 * blocking deleteInstanceId then runs on a separate thread, and its failure is only logged.
	 */
	public static void disableFCM() {
		DebugLogger.d("FCM: disableFCM");
		FirebaseMessaging.getInstance().setAutoInitEnabled(false);
		new Thread() {
			public void run() {
				try {
					FirebaseInstanceId.getInstance().deleteInstanceId();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Only flips the auto-init flag; it neither fetches nor stores a token, which register() does.
	 */
	public static void enableFCM() {
		DebugLogger.d("FCM: enableFCM");
		FirebaseMessaging.getInstance().setAutoInitEnabled(true);
	}
}
