/*
 * Keeps one process-wide chat session. As the API client's ResponseObserver, it receives
 * notifications, events and transfer progress. It stores incoming messages, contact requests and
 * settings in the database and forwards what the screens need to a single ResultListener. Screens
 * drive the connection through setActive, startSession and startSync: going inactive schedules a
 * disconnect five seconds later and clears the static sessionActive flag after two, while becoming
 * active cancels a pending disconnect or, if none is pending, retries the reconnect in the
 * background. Transfer progress is kept in two keyed registries, and results reach views through a
 * Handler on the main looper. While a task field is set, no second task of that kind is started.
 */
package com.renlenix.base;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import app.image.compress.BackgroundTask;
import app.events.IndexListener;
import app.events.ResultListener;
import app.client.media.updates.ProfilePicUpdate;
import app.call.EventConstants.EventType;
import app.api.contract.Event;
import app.net.command.BanUserFromGroupResponse;
import app.net.command.InviteContactsToGroupSpotResponse;
import app.net.command.JoinGroupSpotResponse;
import app.net.command.UnbanUserFromGroupResponse;
import app.api.facade.ApiFacade;
import app.attachment2.ServerConfig;

import com.renlenix.api.core.EventTypes;
import com.renlenix.api.core.ResponseObserver;
import com.renlenix.api.core.RenlenixApiClient;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.SharedPrefsProvider;
import com.renlenix.database.RenleNixContract;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.spotbroslib.volley.ThumbnailCache;
import com.renlenix.utils.CommandProcessor;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.TaskProgressData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChatSessionManager implements ResponseObserver {
	/**
	 * Preference key for the forced password reset flag, set by the ForcePasswordReset
	 * notification and read through isForcingPasswordReset.
	 */
	final static private String FORCE_RESET_KEY = "is_forcing_password_reset";

	/**
	 * Created when the class loads, so the application context must already exist by then.
	 */
	private static SharedPrefsProvider.PrefsReader prefs = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext());
	/**
	 * Start of the current active stretch: startSession sets it only when the session was
	 * inactive, and markActive moves it to now.
	 */
	private static Long lastActiveTime;
	/**
	 * Set by startSession and cleared by the two-second TimerTask started in startSync, so it
	 * stays true for two seconds after the screens go inactive.
	 */
	private static boolean sessionActive;
	private static ChatSessionManager instance = null;
	private State state;
	/**
	 * Written by Online/Offline notifications and read from other threads through isOnline, hence
	 * volatile.
	 */
	public volatile boolean onlineFlag = false;
	private Context context;
	public String statusText;
	private Timer timer;
	/**
	 * Set when settings or mute state are changed locally; cleared again when a particular event
	 * type arrives in onEvent.
	 */
	public boolean hasPendingChanges = false;
	RenlenixApiClient api;
	private ChatDatabase database;
	private Handler mainHandler;
	private ResultListener notificationObserver;
	/**
	 * Starts empty, so setCurrentChat("") on a fresh manager starts no SetChatTask.
	 */
	private String currentChatSBCode = "";
	private String currentMessageId = "";
	/**
	 * Request id to progress key. It is guarded by progressDataMap's monitor, not its own.
	 */
	private Map<Long, String> requestIdToProgressIdMap;
	/**
	 * Progress key to TaskData; holds the ProgressBar a screen attached and the last percent seen
	 * for it.
	 */
	private HashMap<String, TaskData> progressDataMap;
	/**
	 * Keyed by the raw task id from TaskProgressData, not translated through
	 * requestIdToProgressIdMap as the bar entries are.
	 */
	private Map<String, ProgressData> progressListeners;

	public volatile boolean clientTooOld = false;
	/**
	 * Receives percent values from FileProgress updates, then 100 when a task finishes well or -1
	 * when it finishes with errors.
	 */
	public interface ProgressListener {
		void onProgress(int percent);
	}

	// tasks
	ConnectTaskBase syncTask = null;
	ConnectTaskBase connectTask = null;
	StatusTaskBase statusTask = null;

	/**
	 * Returns -1 while the session is inactive; otherwise, milliseconds since lastActiveTime.
	 */
	public static long getElapsedTime() {
		if (!sessionActive) {
			return -1;
		}

		return System.currentTimeMillis() - lastActiveTime;
	}

	public static boolean isActive() {
		return sessionActive;
	}

	public static boolean isForcingPasswordReset() {
		return prefs.getBoolean2(FORCE_RESET_KEY, false);
	}

	/**
	 * The editor's write call is chosen by platform level: commit2 above API 8, save otherwise.
	 */
	public static void setForcingPasswordReset(boolean status) {
		SharedPrefsProvider.PrefsEditor ed = prefs.edit2();
		ed.putBoolean(FORCE_RESET_KEY, status);
		if (Build.VERSION.SDK_INT > 8) {
			ed.commit2();
		} else {
			ed.save();
		}
	}

	/**
	 * Clears newsfeed unread counts and notified flags off the calling thread; started through
	 * resetSession.
	 */
	private class ResetSessionTask extends BackgroundTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			database.resetNewsfeedUnread();
			database.setAllNewsfeedNotified(false);

			return null;
		}
	}

	// marks the session as inactive two seconds later
	private void startActiveTimer() {
		// While a timer exists, a second call keeps the original deadline instead of restarting
		// it; cancelTimer is what nulls the field.
		if (timer != null) {
			return;
		}
		timer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				sessionActive = false;
			}
		};

		timer.schedule(tt, 2000L);
	}

	/**
	 * Null messages or a null context show nothing. Each message gets its own dialog and all are
	 * shown at once, so several messages stack with the last on top.
	 */
	public static void showCompanyMessages(final Context ctxt, final List<String> messages) {
		if (messages == null || ctxt == null) {
			return;
		}

		for (final String message : messages) {
			AlertDialog.Builder alert = new AlertDialog.Builder(ctxt, R.style.AlertDialogCornerRodious2);
			AlertDialog error = alert.create();
			error.setTitle(ctxt.getString(R.string.company_message_title));
			error.setMessage(message);
			error.setButton(AlertDialog.BUTTON_NEUTRAL, ctxt.getString(R.string.company_message_read_button),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			error.show();
		}

	}

	/**
	 * Handler() needs a Looper on the current thread, so one is prepared when missing. Work posted
	 * to mainHandler runs on the main thread.
	 */
	private ChatSessionManager(ChatDatabase database, RenlenixApiClient api, Context context) {
		// The mapping is filled by mapRequestToProgress and read by onProgress and progressKeyFor.
		this.requestIdToProgressIdMap = new HashMap<>();

		this.database = database;
		this.api = api;
		// State is read only in the Offline branch of onNotification.
		state = State.NON_INITIALIZED;
		this.context = context;
		statusText = "";
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		this.mainHandler = new Handler(Looper.getMainLooper());

		progressDataMap = new HashMap<>();
		progressListeners = new HashMap<>();

		// From here on, the client's onNotification, onEvent and onProgress callbacks arrive at
		// this instance.
		api.setResponseObserver(this);
	}

	/**
	 * Only the first call's arguments are used; later calls return the existing instance and
	 * ignore what they pass.
	 */
	public synchronized static ChatSessionManager getInstance(ChatDatabase database, RenlenixApiClient api,
			Context context) {
		if (instance == null) {
			instance = new ChatSessionManager(database, api, context);
		}

		return instance;
	}

	public void registerPushToken(String token) {
		new RegisterTokenTask(this, token).execute();
	}

	/**
	 * Called when the screens go inactive (setActive(false) passes true). The inactivity timer
	 * starts even when a sync is already pending. The nested lock on the same monitor is
	 * reentrant.
	 */
	public void startSync(boolean disconnect) {
		synchronized (this) {
			startActiveTimer();
			synchronized (this) {
				if (syncTask != null) {
					DebugLogger.debug("already running");
					return;
				}
			}
			DebugLogger.debug("execute!");
			// SyncTask waits five seconds before disconnecting, which leaves a window in which
			// startSession can cancel it through stopSession.
			syncTask = new SyncTask(this, disconnect);
			syncTask.executeOnExecutor(BackgroundTask.EXECUTOR, (Void)null);
		}
	}

	/**
	 * Example: a screen pauses (SyncTask pending) and resumes three seconds later. stopSession
	 * cancels the pending disconnect and returns true, so no reconnect is started. If the five
	 * seconds had passed and syncTask were null, a ConnectRetryTask would be started instead,
	 * unless one is already running.
	 */
	public void startSession() {
		synchronized (this) {
			cancelTimer();
			// Keeps the start time of an unbroken active stretch: only a switch from inactive
			// resets it.
			if (!sessionActive) {
				lastActiveTime = System.currentTimeMillis();
			}
			sessionActive = true;
			if (stopSession()) {
				DebugLogger.debug("Not needed!");
			} else {
				synchronized (this) {
					if (connectTask != null) {
						return;
					}
				}
				DebugLogger.debug("Started!");
				connectTask = new ConnectRetryTask(this);
				connectTask.executeOnExecutor(BackgroundTask.EXECUTOR, (Void)null);
			}
		}
	}

	@Override
	public void onNotification(final EventType notificationType, final int eventType, final List<String> params) {
		DebugLogger.debug("NotificationType: " + notificationType + ", m_notificationObserver: " + notificationObserver);

		// Four "not found" types go straight to the observer with their params and skip everything
		// below. The other listed types apply a side effect and then fall through to the checks
		// after this switch.
		switch (notificationType) {
			case UserNotInGroup:
			case GroupDoesNotExist:
			case UserDoesNotExist:
			case UserNotYourContact:
				notifyObserver(notificationType, eventType, params);
				return;
			case ServiceAddressChanged:
				CommandProcessor.applyStoredPreferences();
				break;
			case ChangedApiVersion:
				RenlenixApplication.enableDebugMode();
				ServerConfig.forceReset();
				break;
			case FileCacheRestrictionOn:
				ProfilePictureCache.getInstance(context).clearMemory();
				ThumbnailCache.getInstance(context).clearCache();
				break;
			case FileCacheRestrictionOff:
				ProfilePictureCache.getInstance(context).resetCacheSize();
				ThumbnailCache.getInstance(context).resetCacheSize();
				break;
			case ForcePasswordReset:
				setForcingPasswordReset(true);
				break;
		}

		// Any notification with a non-empty param list is forwarded here and returns early. It
		// then skips the flag updates, the contacts refresh and the final parameterless notify.
		if (params != null) {
			if (params.size() > 0) {
				notifyObserver(notificationType, eventType, params);
				return;
			}
		}

		switch (notificationType) {
			case ClientTooOld:
				clientTooOld = true;
				break;
			case Online:
				onlineFlag = true;
				clientTooOld = false;
				CommandProcessor.applyStoredPreferences();
				break;
			case Offline:
				onlineFlag = false;
				// An error toast is shown only when the manager is in one of these four states.
				switch (state) {
					case UPDATING_PROFILE:
					case UPDATING_PROFILE_PIC:
					case CREATING_GROUP_SPOT:
					case INVITING_CONTACTS_TO_GROUP_SPOT:
						showError(context.getString(R.string.error_connection_try_later));
						break;
					case NON_INITIALIZED:
					case AUTHENTICATING:
					case LINKING:
					case REGISTERING:
					case UPDATING_AGENDA:
					case READY:
					case DONE:
					case LEAVING_GROUP_SPOT:
					case JOINING_GROUP_SPOT:
					default:
						break;
				}
				break;
			default:
				break;
		}

		// Online and Offline reach here only with null or empty params, as do FriendRequest and
		// FriendUnRequest when onEvent raises them.
		switch (notificationType) {
			case ApiConnectedWithService:
			case FriendRequest:
			case FriendUnRequest:
			case AgendaUpdate:
			case Offline:
			case Online:
				final AppSessionManager asm = AppSessionManager.getInstance();
				asm.getUserStore().refreshContacts(asm.getDatabase());
			default:
				break;
		}

		// Each path that gets this far ends with one notify carrying null params.
		notifyObserver(notificationType, eventType, null);
	}

	@Override
	public void onEvent(final Event event) {

		// The toast branches post to the main thread and cast the event inside a try, so a cast
		// failure or other exception there is ignored silently.
		switch (event.getEventType()) {
			case 285212734:
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							InviteContactsToGroupSpotResponse  resp = (InviteContactsToGroupSpotResponse)event;
							ToastHelper toastHelper = new ToastHelper(context);
							toastHelper.showResultMessage(RenlenixApplication.getAppContext().getString(R.string.msg_invit_delivered) + " " + resp.getInvitedContactNum() + " " + RenlenixApplication.getAppContext().getString(R.string.msg_invit_contacts), true);
						} catch (Exception e) { /*ignore*/ }
					}
				});
				break;

			case 285212740:
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							JoinGroupSpotResponse resp = (JoinGroupSpotResponse) event;
							ToastHelper toastHelper = new ToastHelper(context);

							// A type of "G" selects the group wording; any other type uses the
							// spot wording with the group chat name filled in.
							if (resp.getType().equals("G")) {
								toastHelper.showResultMessage(context.getString(R.string.msg_group_joined_1) + " " + resp.getName() + " " + context.getString(R.string.msg_group_joined_2), true);
							} else {
								toastHelper.showResultMessage(context.getString(R.string.msg_spot_joined_1) + " " + resp.getName() + " " + context.getString(R.string.msg_spot_joined_2, context.getString(R.string.group_chat_name)), true);
							}
						} catch (Exception e) { /*ignore*/ }
					}
				});
				break;
			case 285212768:
				// Clears the flag set by onSettingsSaved and updateMuteState.
				hasPendingChanges = false;
				break;
			case 285212866:
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							BanUserFromGroupResponse  resp = (BanUserFromGroupResponse) event;
							// The banned member's code is taken from the request's event key and
							// then turned into a display name through the database.
							String kickedUser = EventTypes.getEventKey(resp.getRequest());
							kickedUser = database.getContactDisplayName(kickedUser) + " " + RenlenixApplication.getAppContext().getString(R.string.msg_kicked);
							ToastHelper toastHelper = new ToastHelper(context);
							toastHelper.showResultMessage(kickedUser, true);
						} catch (Exception e) { /*ignore*/ }
					}
				});
				break;
			case 285212868:
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							UnbanUserFromGroupResponse resp = (UnbanUserFromGroupResponse) event;
							String kickedUser = EventTypes.getEventKey(resp.getRequest());
							kickedUser = database.getContactDisplayName(kickedUser) + " " + RenlenixApplication.getAppContext().getString(R.string.msg_unbanned);
							ToastHelper toastHelper = new ToastHelper(context);
							toastHelper.showResultMessage(kickedUser, true);
						} catch (Exception e) { /*ignore*/ }
					}
				});
				break;
			case 553648129:
			case 553648130: {
				// a message pushed while online: kept in its chat (1:1: the remote side's; group:
				// the group's) unless stored already, and the screens told
				String own = new com.renlenix.database.UserSession(null).getSbCode();
				app.chat.model.Message2 message;
				String sender, chat, kind;
				if (event instanceof app.protocol.message.ContactMessageNotification) {
					app.chat.model.MessageEnvelope2 envelope = ((app.protocol.message.ContactMessageNotification) event).getData();
					message = envelope.getMessage();
					sender = envelope.getSender().getSbcode();
					// For 1:1 messages the chat is the other party. Example: own code "A", sender
					// "A", recipient "B" gives chat "B" with mine true (sent from another device);
					// sender "B" gives chat "B" with mine false.
					chat = sender.equals(own) ? envelope.getRecipient().getSbcode() : sender;
					kind = "C";
				} else {
					app.chat.model.GroupMessage2 groupMessage = ((app.protocol.message.GroupMessageNotification) event).getData();
					message = groupMessage.getMessage();
					sender = message.getCreator().getSbcode();
					chat = groupMessage.getGroup().getSbcode();
					kind = "G";
				}
				boolean mine = sender.equals(own);
				// Messages are deduplicated by unique id. A message without one is always
				// inserted.
				if (message.getUniqueId() == null || !database.hasMessageWithUniqueId(message.getUniqueId())) {
					// A missing date is stored as -1. Otherwise the string must parse as a long.
					long date = message.getDate() == null ? -1L : Long.parseLong(message.getDate());
					database.insertMessage(chat, kind, sender, message.getText(), date, 1, mine ? 1 : 0, 1,
							message.getMessageId(), message.getUniqueId(), mine ? 1 : 0, null, false, true, message.getText(), false, 0);
				}
				// The observer is told even when the message was already stored, with the chat
				// code as the only param.
				ArrayList<String> params = new ArrayList<>();
				params.add(chat);
				notifyObserver(EventType.MessageReceived, event.getEventType(), params);
				break;
			}
			case 536870922:
				// the session's channel: the api key that the command API's calls (getPhoneCall) name it by
				database.setChannel(((app.protocol.message.ActivateChannelResponse) event).getData().getApiKey());
				break;
			case 553648145: {
				// a contact request: kept for the requests screen, which the screens are told to reload
				app.protocol.message.ContactRequestNotification request = (app.protocol.message.ContactRequestNotification) event;
				new com.renlenix.database.repositories.ConversationRepository(context).storeRequest(request.getNotificationId(), 2,
						request.getTimestamp(), request.getData().getProfile());
				// With null params this runs the contacts refresh in onNotification and then
				// notifies the observer with FriendRequest.
				onNotification(EventType.FriendRequest, event.getEventType(), null);
				break;
			}
			case 553648146:
				new com.renlenix.database.repositories.ConversationRepository(context).removeRequests(
						((app.protocol.message.ContactUnrequestNotification) event).getData().getActiveSubject().getSbcode());
				// As with requests, this triggers a contacts refresh and a FriendUnRequest notify
				// after the stored requests for that contact are removed.
				onNotification(EventType.FriendUnRequest, event.getEventType(), null);
				break;
			case 352321540:
				ProfilePicUpdate profilePicUpdate = (ProfilePicUpdate)event;
				// Drops the changed picture URL from the caches so the next load fetches it again.
				ProfilePictureCache.getInstance().removeFromCaches(profilePicUpdate.getUrl());
				break;
			case 536871097:
				// the settings downloaded after the log in (ConnectionManager asks for them): the screens' store takes them too
				app.model.UserSettings downloaded = app.api.facade.ApiModelConverter.toEventDto((app.protocol.message.GetSettingsOkResponse) event);
				// The contacts setting is passed as an int only when it is all digits. Example:
				// "2" gives 2, while null, "" or "x" gives -1.
				AppSessionManager.getInstance().getUserStore().applySettingsFromLists(downloaded.getChannelSettings(),
						downloaded.getNotificationsSettings(), downloaded.getMutedChats(),
						downloaded.getContactsSetting() != null && downloaded.getContactsSetting().matches("\\d+") ? Integer.parseInt(downloaded.getContactsSetting()) : -1);
			// The settings branch has no break, so after applying settings it also runs this
			// contacts refresh.
			case 285212766:
			case 285212896:
			case 536870966:
				final AppSessionManager asm = AppSessionManager.getInstance();
				asm.getUserStore().refreshContacts(asm.getDatabase());
				break;
		}

	}

	/**
	 * A later mapping for the same request id replaces the earlier key.
	 */
	public void mapRequestToProgress(String progressKey, long requestId) {
		DebugLogger.debug("progress key: " + progressKey + ", reqId: " + requestId);
		// Uses progressDataMap's lock because every access to the request map in this class is
		// guarded by that lock.
		synchronized (progressDataMap) {
			requestIdToProgressIdMap.put(requestId, progressKey);
		}

	}

	/**
	 * The database update runs on the shared executor; failures are only logged.
	 */
	public void markAsRead(String sbCode, long untilDate, boolean isPublic) {
		new MarkAsReadTask(sbCode, untilDate, isPublic).executeOnExecutor(BackgroundTask.EXECUTOR, (Void)null);
	}

	public void resetSession() {
		new ResetSessionTask().executeOnExecutor(BackgroundTask.EXECUTOR, (Void)null);
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Moves the start of the active stretch to now without touching sessionActive.
	 */
	public static void markActive() {
		lastActiveTime = System.currentTimeMillis();
	}

	/**
	 * Listener registry entry: the listeners for one task id and the last percent sent to them.
	 */
	private class ProgressData {
		public List<ProgressListener> listeners = new ArrayList<>();
		public boolean active = true;
		public int progress = 0;

		public ProgressData() {

		}

		public void addListener(ProgressListener listener) {
			listeners.add(listener);
		}

	}

	/**
	 * Bar registry entry: the attached ProgressBar, which may be null after clearProgressBars, and
	 * the last percent recorded for it.
	 */
	private class TaskData {
		public int progress = 0;
		public boolean active;
		public ProgressBar progressBar;

		TaskData(ProgressBar inProgressBar) {
			progressBar = inProgressBar;
			active = true;
		}
	}

	/**
	 * The percent is stored under the lock even when no listener is attached, so
	 * addProgressListener can return it later.
	 */
	private void notifyProgress(String progressKey, final int progress) {
		ProgressData progressData;
		synchronized (progressListeners) {
			progressData = progressListeners.get(progressKey);
			if (progressData == null || !progressData.active) {
				DebugLogger.warn("Not found: progressData: " + progressData);
				return;
			}
			progressData.progress = progress;
		}
		// The list itself is handed to the main thread and iterated there.
		final List<ProgressListener> listeners = progressData.listeners;
		if (listeners.size() == 0) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					DebugLogger.debug("progress: " + progress);
					for (ProgressListener listener : listeners) {
						listener.onProgress(progress);
					}
				} catch (Exception e) {
					DebugLogger.error("Exception msg: " + e.getMessage());
				}
			}
		});
	}

	/**
	 * Entries and their progress stay. Later updates are still recorded but not drawn until
	 * attachProgressBar supplies a new bar.
	 */
	public void clearProgressBars() {
		synchronized (progressDataMap) {
			for(Map.Entry<String, TaskData> entry : progressDataMap.entrySet()) {
				entry.getValue().progressBar = null;
			}
		}
	}

	private void removeProgressData(String progressKey) {
		synchronized (progressListeners) {
			progressListeners.remove(progressKey);
		}
	}

	/**
	 * Example: with 42 mapped to "upload-7", "42" returns "upload-7". An unmapped "43" returns
	 * "43", and a non-numeric "abc" returns "abc" after its stack trace is printed.
	 */
	private String progressKeyFor(String id) {
		synchronized (progressDataMap) {
			try {
				String key = requestIdToProgressIdMap.get(Long.valueOf(id));
				if (key != null) {
					return key;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return id;
		}
	}

	@Override
	public void onProgress(final TaskProgressData taskProgressData) {
		DebugLogger.debug(taskProgressData.state + " progress: " + taskProgressData.progress + "%, key: " + taskProgressData.id);

		// Listeners are addressed by the raw id, while bars are addressed through the request-id
		// mapping.
		switch (taskProgressData.state) {
			case FileProgress:
				notifyProgress(taskProgressData.id, taskProgressData.progress);

				TaskData currentTaskData;
				synchronized (progressDataMap) {
					String progressKey = null;
					try {
						progressKey = requestIdToProgressIdMap.get(Long.valueOf(taskProgressData.id));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// Ids that are unmapped or not numeric get no bar update.
					if (progressKey == null) {
						DebugLogger.warn("Not found progress id: " + taskProgressData.id);
						return;
					}
					currentTaskData = progressDataMap.get(progressKey);
					if (currentTaskData == null || !currentTaskData.active) {
						DebugLogger.warn("Not found: currentTaskData: " + currentTaskData);
						return;
					}
					// Recorded before the null-bar check so a bar attached later starts from this
					// value.
					currentTaskData.progress = taskProgressData.progress;
				}
				final ProgressBar pb = currentTaskData.progressBar;
				if (pb == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (taskProgressData != null && pb != null) {
								DebugLogger.debug("progress: " + taskProgressData.progress);
								pb.setProgress(taskProgressData.progress);
							} else {
								DebugLogger.warn("empty taskProgressData: " + taskProgressData + ", or pb: " + pb);
							}
						} catch (Exception e) {
							DebugLogger.error("Exception, e: " + e.getMessage());
						}
					}
				});
				break;
			case FinishedOk:
				// The order matters: listeners are sent 100 before their entry is removed, because
				// notifyProgress finds nothing once removeProgressData has run.
				removeProgressKey(progressKeyFor(taskProgressData.id));
				notifyProgress(taskProgressData.id, 100);
				removeProgressData(taskProgressData.id);
				break;
			case FinishedWithErrors:
				removeProgressKey(progressKeyFor(taskProgressData.id));
				// -1 tells listeners that the task failed; the entries are then removed the same
				// way as on success.
				notifyProgress(taskProgressData.id, -1);
				removeProgressData(taskProgressData.id);
				break;
		}
	}

	/*
	 * remove a progress entry when we're done
	 */
	public void removeProgressKey(String progressKey) {
		DebugLogger.debug("progress key: " + progressKey
				+ progressKey
				+ ", (progressDataMap.size: " + progressDataMap.size()
				+ ", requestIdToProgressIdMap.size: " + requestIdToProgressIdMap.size()
				+ ")");
		// Only the first request mapping whose value matches is removed; the loop returns after
		// it.
		synchronized (progressDataMap) {
			progressDataMap.remove(progressKey);
			Iterator<String> it = requestIdToProgressIdMap.values().iterator();
			while(it.hasNext()){
				String key = it.next();
				if (progressKey.equals(key)) {
					it.remove();
					return;
				}
			}
		}
	}

	/**
	 * Reflects the last Online or Offline notification; it starts false.
	 */
	public boolean isOnline() {
		return onlineFlag;
	}

	public boolean isLoggedIn() {
		return api.isLoggedIn();
	}

	/**
	 * The settings just stored in the database (marked for upload) go to the server; one of the
	 * event types handled in onEvent clears the flag again, as after updateMuteState.
	 */
	public void onSettingsSaved() {
		hasPendingChanges = true;
		Cursor cur = AppSessionManager.getInstance().getDatabase().getSettingsCursor();
		// A null or empty settings cursor sends nothing but still leaves hasPendingChanges true.
		// The two notification flags are sent as true for any non-zero column value.
		if (cur != null && cur.moveToFirst()) {
			ApiFacade.getInstance().updateUserSettings(cur.getString(RenleNixContract.Settings2.jsonIndex),
					cur.getString(RenleNixContract.Settings2.mutedSbcodesJsonIndex), cur.getString(RenleNixContract.Settings2.pushNotifJsonIndex),
					null, String.valueOf(cur.getInt(RenleNixContract.Settings2.contactListPrivacyIndex)),
					cur.getInt(RenleNixContract.Settings2.commentsNotifsEnabledIndex) != 0,
					cur.getInt(RenleNixContract.Settings2.campaignNotifsEnabledIndex) != 0, null);
		}
		if (cur != null) {
			cur.close();
		}
	}

	// The same steps BaseActivity takes on pause and resume, for screens that do not extend it.
	public void attach(ResultListener listener) {
		setNotificationObserver(listener);
	}

	/**
	 * True resumes (startSession). False schedules the disconnect and the inactivity timer through
	 * startSync.
	 */
	public void setActive(boolean active) {
		if (active) {
			startSession();
		} else {
			startSync(true);
		}
	}

	public void refresh() {
		startSession();
	}

	public void setNotificationObserver(ResultListener notificationObserver) {
		synchronized (this) {
			this.notificationObserver = notificationObserver;
		}
	}

	/**
	 * The listener runs on the caller's thread while the manager's monitor is held. Slow work in
	 * it therefore delays every synchronized method here.
	 */
	public void notifyObserver(EventType notificationType, int extra,
			List<String> params) {
		DebugLogger.debug("NotificationType: " + notificationType + ", m_notificationObserver: " + notificationObserver);
		synchronized (this) {
			if (notificationObserver != null) {
				notificationObserver.onResultsLoaded(notificationType, extra, params);
			} else {
				DebugLogger.warn("m_notificationObserver is null!");
			}
		}
	}

	public void clearNotificationObserver() {
		synchronized (this) {
			this.notificationObserver = null;
		}
	}

	/**
	 * Columns are read by position from the settings row. The cursor is used without a null check,
	 * unlike in onSettingsSaved.
	 */
	public void syncCurrentChat() {
		Cursor cur = AppSessionManager.getInstance().getDatabase().getSettingsCursor();
		if (cur.moveToFirst()) {
			AppSessionManager.getInstance().getDatabase().setDownloadPending(0);
			AppSessionManager.getInstance().getDatabase().setPendingUpload();
			String sbCode = cur.getString(1);
			String name = cur.getString(8);
			String imageUrl = cur.getString(9);
			String colorText = cur.getString(10);
			int banStatus = cur.getInt(7);
			boolean isSpot = true;
			boolean isPublic = true;
			// If columns 11 and 12 can't be read as ints, isSpot and isPublic keep their default
			// of true.
			try {
				isSpot = (cur.getInt(11) != 0);
			}catch(Exception e){
				e.printStackTrace();
			}
			try {
				isPublic = (cur.getInt(12) != 0);
			}catch(Exception e){
				e.printStackTrace();
			}
			AppSessionManager.getInstance().getUserStore().saveContact(sbCode, name, imageUrl, colorText, banStatus, isSpot, isPublic);
			api.getCallbacks().updateUserSettings(sbCode, imageUrl, name, "0", "" + banStatus, isSpot, isPublic);
		}
		if (!cur.isClosed()){
			cur.close();
		}
	}

	public synchronized void cancelStatusCheck() {
		if (statusTask != null) {
			statusTask.cancel(true);
			statusTask = null;
		}
	}

	/**
	 * A second request while a check is pending is dropped, not queued, so its observer never
	 * hears back.
	 */
	public synchronized void getOnlineStatusAsync(IndexListener observer) {
		if (observer == null) {
			return;
		}
		if (statusTask != null) {
			DebugLogger.debug("m_getOnlineStatusAsync: " + statusTask + ", skipping!");
			return;
		}
		DebugLogger.debug("m_getOnlineStatusAsync: " + statusTask + ", going for it!");
		statusTask = new StatusCheckTask(this, observer);
		statusTask.execute(new String[0]);
	}

	abstract class TokenTaskBase extends BackgroundTask<String, Void, Void> {
		protected String token;

		public TokenTaskBase(String inToken) {
			token = inToken;
		}
	}

	/**
	 * Returns true only when it cancelled a pending SyncTask. startSession uses that to decide
	 * that no reconnect is needed.
	 */
	public synchronized boolean stopSession() {
		if (syncTask == null) {
			DebugLogger.debug("already running");
			return false;
		}
		syncTask.cancel(true);
		syncTask = null;
		return true;
	}

	public void setContext(Context context) {
		if (this.context == context) {
			return;
		}
		this.context = context;
	}

	/**
	 * Falls back to the application context when no screen context is set. It does nothing if
	 * neither exists.
	 */
	private void showError(final String error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (context != null) {
						ToastHelper toastHelper = new ToastHelper(context);
						toastHelper.showResultMessage(error, false);
					} else {
						if (RenlenixApplication.getAppContext() == null) {
							return;
						}
						ToastHelper toastHelper = new ToastHelper(RenlenixApplication.getAppContext());
						toastHelper.showResultMessage(error, false);
					}
				} catch (Exception e) {
					DebugLogger.error("exception e: "
							+ e.getMessage()
							+ ", string: " + error);
				}
			}
		});
	}

	private class RegisterTokenTask extends TokenTaskBase {
		final ChatSessionManager manager;
		public RegisterTokenTask(ChatSessionManager manager, String inToken) {
			super(inToken);
			this.manager = manager;
		}

		@Override
		protected Void doInBackground(String... params) {
			// The token is handed to the API client off the calling thread.
			manager.api.setAuthToken(token);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	abstract class StatusTaskBase extends BackgroundTask<String, Void, Void> {
		
	}
	
	abstract class ConnectTaskBase extends BackgroundTask<Void, Void, Void> {
		
	}

	abstract class MessageTaskBase extends BackgroundTask<Void, Void, Void> {
		protected String sbCode;
		protected String messageId;

		public MessageTaskBase(String inSbCode, String inMessageId) {
			sbCode = inSbCode;
			messageId = inMessageId;
		}
	}

	private class MarkAsReadTask extends BackgroundTask<Void, Void, Void> {
		String sbCode;
		boolean isPublic;
		long untilDate;

		public MarkAsReadTask(String sbCode, long untilDate, boolean isPublic) {
			// The outer mainHandler is replaced with a new handler on the same main looper.
			mainHandler = new Handler(Looper.getMainLooper());
			this.sbCode = sbCode;
			this.untilDate = untilDate;
			this.isPublic = isPublic;
		}

		@Override
		protected Void doInBackground(Void... arg) {
			try {
				database.markMessagesRead(sbCode, untilDate);
			} catch (Exception e) {
				DebugLogger.error("Failed to set as read, msg: " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class SyncTask extends ConnectTaskBase {
		final ChatSessionManager manager;
		final boolean disconnect;

		SyncTask(ChatSessionManager manager, boolean disconnect) {
			this.manager = manager;
			this.disconnect = disconnect;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An interrupted sleep or a failing disconnect lands in the catch and ends the
				// task without disconnecting.
				Thread.sleep(5 * 1000);
				manager.api.disconnectService(disconnect);
			} catch (Exception e) {
				return null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Clearing the field lets the next startSync schedule a new disconnect.
			synchronized (manager) {
				manager.syncTask = null;
			}
			DebugLogger.debug("done!");
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			DebugLogger.debug("Cancelled!");
		}
	}

	class StatusCheckTask extends StatusTaskBase {
		final ChatSessionManager manager;
		final IndexListener observer;
		private int connectionState = -1;

		StatusCheckTask(final ChatSessionManager manager, final IndexListener observer) {
			this.manager = manager;
			this.observer = observer;
		}

		@Override
		protected Void doInBackground(String... params) {
			// The state comes from AppSessionManager's client, not from this manager's api field.
			connectionState = AppSessionManager.getInstance().getApi().getConnectionState();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			synchronized (manager) {
				manager.statusTask = null;
			}

			// -1 is the unset initial value, so the observer is called only when a state was read.
			if (connectionState != -1 && observer != null) {
				DebugLogger.debug("Notifying!");
				observer.onIndexSelected(connectionState);
			}
		}

		@Override
		protected void onCancelled() {
			// Frees the slot so getOnlineStatusAsync can start a new check.
			synchronized (manager) {
				DebugLogger.debug("Cancelled!");
				manager.statusTask = null;
			}
		}
	}

	class ConnectRetryTask extends ConnectTaskBase {
		final ChatSessionManager manager;

		ConnectRetryTask(ChatSessionManager manager) {
			this.manager = manager;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Example: if every reconnect attempt fails, the checks see 5, 4, 3, 2, 1 and then 0.
			// That gives six attempts with five 2-second sleeps (10 s) before the loop gives up.
			int cnt = 5;
			while (!manager.api.requestReconnect(true)) {
				if (cnt-- <= 0) break;
				DebugLogger.debug("Retry onActivityResumed in 2 seconds...");
				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			DebugLogger.debug("done!");
			synchronized (manager) {
				manager.connectTask = null;
			}
		}
	}

	class SetChatTask extends MessageTaskBase {
		final ChatSessionManager manager;
		final String chatMessageId;

		SetChatTask(ChatSessionManager manager, String sbCode, String messageId, final String chatMessageId) {
			super(sbCode, messageId);
			this.manager = manager;
			this.chatMessageId = chatMessageId;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Same counting as ConnectRetryTask, with 1-second sleeps: up to six attempts in the
			// loop.
			int cnt = 5;
			while (!manager.api.setCurrentChat(sbCode, chatMessageId)) {
				if (cnt-- <= 0) break;
				DebugLogger.debug("Retry setCurrentChatSBCode in 1 second...");
				try {
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
			// This call runs once more after the loop, whatever the loop's outcome.
			manager.api.setCurrentChat(sbCode, chatMessageId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	public void setCurrentChat(String sbCode) {
		setCurrentChatWithMessage(sbCode, "");
	}
	public void setCurrentChatWithMessage(String sbCode, String messageId) {
		DebugLogger.debug("sbcode: " + sbCode + ", currentChatSBCode: " + currentChatSBCode);

		// The server is told only when the chat code changes. Repeating the same code updates the
		// stored message id without a call.
		if (!currentChatSBCode.equals(sbCode)) {
			new SetChatTask(this, sbCode, messageId, messageId).executeOnExecutor(BackgroundTask.EXECUTOR, (Void)null);
		}
		currentChatSBCode = sbCode;
		currentMessageId = messageId;
		if(sbCode.length() == 0) {
			return;
		}

		DebugLogger.debug("Cancel status bar notification");
	}

	public void updateMuteState(boolean state, String sbcode, boolean isSpot) {
		RenleNixContract.NotificationFlags settings = AppSessionManager.getInstance().getDatabase().getSettings();
		// While the stored flags have commentsNotifs set, the change is refused with a toast and
		// nothing is stored.
		if (settings != null && settings.commentsNotifs) {
			new ToastHelper(context).showResultMessage(context.getString(R.string.msg_error_settings_dowloading_try_later), false);
			return;
		}
		hasPendingChanges = true;
		if (state == true) {
			AppSessionManager.getInstance().getUserStore().muteContact(sbcode);
		} else {
			AppSessionManager.getInstance().getUserStore().unmuteContact(sbcode);
		}
		// The full muted list is written back from the user store, and the row is marked for
		// upload before syncCurrentChat sends it.
		String mutedSbcodes = AppSessionManager.getInstance().getUserStore().getMutedSbcodes();
		AppSessionManager.getInstance().getDatabase().updateMutedSbcodes(mutedSbcodes);
		AppSessionManager.getInstance().getDatabase().setPendingUpload();
		syncCurrentChat();
	}

	/**
	 * Offline notifications in UPDATING_PROFILE, UPDATING_PROFILE_PIC, CREATING_GROUP_SPOT or
	 * INVITING_CONTACTS_TO_GROUP_SPOT produce an error toast; the other states don't.
	 */
	enum State {
		NON_INITIALIZED, AUTHENTICATING, LINKING, REGISTERING, UPDATING_AGENDA, READY, UPDATING_PROFILE, DONE,
		UPDATING_PROFILE_PIC, CREATING_GROUP_SPOT, INVITING_CONTACTS_TO_GROUP_SPOT, LEAVING_GROUP_SPOT,
		JOINING_GROUP_SPOT,
	}

	public int attachProgressBar(String progressKey, ProgressBar progressBar) {
		DebugLogger.debug("progress key: " + progressKey
				+ ", (progressDataMap.size: " + progressDataMap.size()
				+ ", requestIdToProgressIdMap.size: " + requestIdToProgressIdMap.size()
				+ ")");
		synchronized (progressDataMap) {
			// Example: re-attaching a bar to a key whose upload already reported 40 returns 40, so
			// the screen can draw it at once. A new key creates an entry and returns 0.
			TaskData currentTaskData = progressDataMap.get(progressKey);
			if (currentTaskData != null) {
				currentTaskData.progressBar = progressBar;
				return currentTaskData.progress;
			} else {
				TaskData taskData = new TaskData(progressBar);
				progressDataMap.put(progressKey, taskData);
				return 0;
			}
		}
	}

	public int addProgressListener(String progressKey, ProgressListener listener) {
		synchronized (progressListeners) {
			// Same scheme as attachProgressBar, but the key must be the raw task id that
			// notifyProgress receives.
			ProgressData progressData = progressListeners.get(progressKey);
			if (progressData != null) {
				progressData.addListener(listener);
				return progressData.progress;
			} else {
				progressData = new ProgressData();
				progressData.addListener(listener);
				progressListeners.put(progressKey, progressData);
				return 0;
			}
		}
	}

	/**
	 * The listener is removed from every entry that holds it. The entries stay even when their
	 * lists become empty.
	 */
	public void removeProgressListener(ProgressListener listener) {
		synchronized (progressListeners) {
			Iterator it = progressListeners.values().iterator();
			while(it.hasNext()) {
				ProgressData progressData = (ProgressData)it.next();
				boolean needToRemove = false;
				for(ProgressListener found : progressData.listeners) {
					if (found == listener) {
						needToRemove = true;
						break;
					}
				}
				if(needToRemove){
					progressData.listeners.remove(listener);
				}
			}
		}
	}

	/**
	 * Clears only the bar registry; request mappings and listener entries stay.
	 */
	public void clearProgressData(){
		synchronized (progressDataMap){
			progressDataMap.clear();
		}
	}

	/**
	 * True when there is no active network or when the active one is not connected.
	 */
	public boolean isNetworkUnavailable() {
		ConnectivityManager conMan = (ConnectivityManager) RenlenixApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}
}
