package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import app.model.Attachment;
import app.model.Attachment6;
import app.model.CloudAttachment;
import app.model.Comment;
import app.model.Message3;
import app.model.User2;
import app.chat.model.MessageThread;
import app.api.facade.ApiFacade;
import app.api.facade.ApiModelConverter;
import app.download.FileDownloader;
import app.events.ResultListener;
import app.core.events.UpdateListener;
import app.mime.MediaStorage;
import app.image.compress.BackgroundTask;
import app.core.ui.dialogs.DownloadController;
import app.auth.dialog.DownloadDialogFragment;
import app.core.widgets.ActionSheet;
import com.renlenix.api.core.TaskEventListener;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.BitmapCache;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.attachments.AttachmentPicker;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.ObjectStore;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.UploadManager;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.utils.cache.Cache;
import com.renlenix.utils.youtube.YoutubeUtils;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.SubjectCell;
import com.vanniktech.emoji.EmojiEditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SBMailViewerActivity extends BaseActivity2 implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
		MediaPlayer.OnErrorListener, DownloadController.DownloadActionListener, SubjectCell.SubjectCellListener,
		LoaderManager.LoaderCallbacks<Cursor>, ActionSheet.Listener, AttachmentShortcutsLayout.AttachmentShortcutListener,
		AttachmentPicker.Listener, ImageLoader.Request.GlideListener, FileDownloader.FileDownloaderListener {

	/**
	 * A comment awaiting delivery, keyed by its local row and unique ID. Its state is null until
	 * setState is called.
	 */
	private static class PendingComment {

		public static enum SendState {
			PENDING, FAILED, SENT
		}

		private Comment commentData;
		private SendState state;
		private long rowId;
		private String uniqueId;

		public PendingComment(long rowId, Comment commentData, String uniqueId) {
			this.rowId = rowId;
			this.commentData = commentData;
			this.uniqueId = uniqueId;
		}

		public Comment getCommentData() {
			return commentData;
		}

		public long getRowId() {
			return rowId;
		}

		public String getUniqueId() {
			return uniqueId;
		}

		public SendState getState() {
			return state;
		}

		public void setState(SendState state) {
			this.state = state;
		}
	}

	public MailFragment mailFragment;
	private SubjectCell attachmentMenu;
	DownloadDialogFragment attachmentHelper;
	private EmojiEditText messageInput;
	private AlertDialog actionDialog;
	private CommentListAdapter adapter;
	private View anchorView;
	private MediaRecorder mediaRecorder;
	private MessageBundle cachedPayload;
	private Map<String, User2> profileCache;
	private String contactCode = null;
	private CloudAttachment pendingAttachment;
	private boolean awaitingOnline;
	private boolean hasScrolledToEnd;
	private boolean isEnabled = false;

	/**
	 * Pairs a message thread with its text attachments so both can be applied together.
	 */
	public static class MessageBundle {

		public MessageThread messageData;
		public HashMap<String, String> textAttachments;

		public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
			this.messageData = messageData;
			this.textAttachments = textAttachments;
		}
	}

	public static class MailFragment extends Fragment implements TaskEventListener, ResultListener,
			BitmapCache.CacheClearListener, UpdateListener {

		private class CommentsUpdateTask extends BackgroundTask<Void, Void, Void> {

			private String messageId;

			public CommentsUpdateTask(String sbmailMessageId) {
				messageId = sbmailMessageId;
			}

			@Override
			protected Void doInBackground(Void... args) {
				// The comment-count update runs on the serial executor, off the main thread.
				DebugLogger.d("Comments updated in " +
						getAppSession().getDatabase().updateCommentCounts(messageId, 0) +
						" messages");
				return null;
			}
		}

		private class VideoFileCheckTask extends BackgroundTask<Void, Void, Void> {

			private String videoId;
			private String thumbnailPath;
			private boolean fileExists;

			public VideoFileCheckTask(String videoId, String videoFileName) {
				this.videoId = videoId;
				this.thumbnailPath = getThumbnailPath(videoId);
			}

			@Override
			protected Void doInBackground(Void... params) {
				String videoFolder = MediaStorage.getVideosFolder();
				if (videoFolder != null) {
					// fileExists stays false when the videos folder is unavailable.
					if (FileUtils.containsFile(videoFolder, thumbnailPath, true))
						fileExists = true;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Expects an entry for videoId to exist already in videoStates. State 1 marks the
				// file check as done.
				ObjectStore state = videoStates.get(videoId);
				state.put("State", 1);
				state.put("inFileSystem", fileExists);

				// The fragment may be detached by the time the check finishes, so the refresh is
				// skipped when there is no activity.
				if (getActivity() != null)
					((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();

				// Forget about this task
				videoCheckTasks.remove(this);
			}
		}

		public String ownerSbCode;
		public Message3 attachmentStore;
		public boolean hasMoreAttachments;
		private ThreadPoolExecutor executor;
		private UploadManager uploadManager;
		private String currentSbCode;
		private boolean loading;
		private Cache<String, Bitmap> thumbnailCache;
		private SBMailViewerActivity activity;
		private Map<String, ContentBuildTask> contentTasks = new HashMap<String, ContentBuildTask>();
		private int pendingTasks;

		/**
		 * Volatile because the flag is read from background tasks.
		 */
		private volatile boolean cancelRequested = false;

		public boolean isCancelRequested() {
			return cancelRequested;
		}

		/*
		=======================================================
		Message actions
		=======================================================
		 */
		public String buildAttachmentUrl(int type, String data) {
			// Types 1, 3 and 4 use the data as given. Types 8 and 100 reduce it to a YouTube video
			// ID. Any other type yields no URL.
			switch (type) {
				case 1:
				case 3:
				case 4:
					break;
				case 8:
				case 100:
					data = YoutubeUtils.extractVideoId(data);
					break;
				default:
					data = null;
					break;
			}

			// Returns null for an unlisted type, or when no video ID could be extracted. Otherwise
			// it returns the hashed file name of the data.
			return data != null ? getThumbnailPath(data) : null;
		}

		public void dislikeMessage() {
			final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
			if (activity == null)
				return;

			activity.showToast(activity.getString(R.string.message_disliked));
			// The "observer" entry tells the mail service to report the result back to this
			// fragment.
			HashMap<String, Object> args = new HashMap<String, Object>() {{
				put("observer", MailFragment.this);
			}};

			activity.getActivityBase().getApi().getMailService().dislikeMessage(activity.mailFragment.attachmentStore.getMessageId(),
					args);
			UserSession user = new UserSession(null);

			// Add notification
			if (!activity.mailFragment.hasMoreAttachments && !activity.mailFragment.ownerSbCode.equals(user.getSbCode())) {
				activity.mailFragment.hasMoreAttachments = true;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.adapter.notifyDataSetChanged();
					}
				});
			}

			activity.attachmentMenu.decrementLikes(activity.mailFragment.attachmentStore.getLikes());
		}

		public long observeAttachment(String attachmentMd5, final int itemType) {

			return getSessionManager().getApi().getMailService().requestAttachment(attachmentMd5,
					new HashMap<String, Object>() {{
						put("itemType", itemType);
						put("observer", MailFragment.this);
					}});
		}

		public void likeMessage() {
			final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
			if (activity == null)
				return;

			activity.showToast(activity.getString(R.string.message_liked));
			HashMap<String, Object> args = new HashMap<String, Object>() {{
				put("observer", MailFragment.this);
			}};

			activity.getActivityBase().getApi().getMailService().likeMessage(
					activity.mailFragment.attachmentStore.getMessageId(),
					args);
			UserSession user = new UserSession(null);

			// Add notification
			if (!activity.mailFragment.hasMoreAttachments && !activity.mailFragment.ownerSbCode.equals(user.getSbCode())) {
				activity.mailFragment.hasMoreAttachments = true;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.adapter.notifyDataSetChanged();
					}
				});
			}

			activity.attachmentMenu.incrementLikes(activity.mailFragment.attachmentStore.getLikes());
		}

		public void setWatching(boolean watch) {
			final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
			if (activity == null)
				return;

			if (watch) {
				activity.showToast(activity.getString(R.string.watching_message));
				HashMap<String, Object> args = new HashMap<String, Object>() {{
					put("observer", MailFragment.this);
				}};

				activity.getActivityBase().getApi().getMailService().watchMessage(
						activity.mailFragment.attachmentStore.getMessageId(),
						args);
			} else {
				activity.showToast(activity.getString(R.string.unwatching_message));
				HashMap<String, Object> args = new HashMap<String, Object>() {{
					put("observer", MailFragment.this);
				}};

				activity.getActivityBase().getApi().getMailService().unwatchMessage(
						activity.mailFragment.attachmentStore.getMessageId(),
						args);
			}
		}

		public void resetContentTasks() {

			// cancel(false) lets tasks already running finish. Entries stay in contentTasks.
			for (Map.Entry<String, ContentBuildTask> entry: contentTasks.entrySet())
				entry.getValue().cancel(false);
		}

		public void sendTextOnly() {
			sendMessage(new ArrayList<Attachment>());
		}

		public void sendMessage(List<Attachment> attachments) {

			final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
			if (activity == null)
				return;

			String messageText = activity.messageInput.getText().toString();
			messageText = TextUtils2.normalizeText(messageText, false);

			// An empty or whitespace-only text is replaced by text built from the attachments.
			// With sendTextOnly, the attachment list is empty.
			if (messageText == null || messageText.trim().length() == 0)
				messageText = AttachmentManager.buildMessageText(attachments);

			HashMap<String, Object> args = new HashMap<String, Object>() {{
				put("observer", MailFragment.this);
			}};
			activity.getActivityBase().getApi().getMailService().sendComment(
					activity.mailFragment.attachmentStore.getMessageId(),
					messageText,
					RenlenixUtils.generateUniqueId(),
					System.currentTimeMillis(),
					attachments,
					args);
			// This must follow sendComment directly so that getLastRequest returns the request
			// just issued.
			activity.addPendingRequest(activity.getActivityBase().getApi().getLastRequest());
			// The input is cleared only after its text has been read and sent.
			activity.messageInput.setText("");
			View view = activity.getCurrentFocus();
			if (view != null) {
				InputMethodManager inputManager =
						(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			UserSession user = new UserSession(null);

			// Add notification
			if (ApiFacade.isTestMode()) {
				if (!activity.mailFragment.hasMoreAttachments && !activity.mailFragment.ownerSbCode.equals(user.getSbCode())) {
					activity.mailFragment.hasMoreAttachments = true;
					activity.runOnUiThread(() -> {
						activity.adapter.notifyDataSetChanged();
					});
				}
			}

			SBMailViewerActivity.notifyAttachmentsChanged(this.activity);
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);

			this.activity = (SBMailViewerActivity) activity;
		}

		@Override
		public void onCacheCleared() {

			// The cache may be cleared on any thread, so the list refresh is posted to the UI
			// thread.
			if (getActivity() != null) {
				final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
				activity.runOnUiThread(() -> {
					activity.adapter.notifyDataSetChanged();
				});
			}
		}

		@Override
		public void onCreate(Bundle savedState) {
			super.onCreate(savedState);

			// The fragment survives configuration changes. onAttach then points the activity field
			// at the new activity, while state such as the executor and contentTasks is kept.
			setRetainInstance(true);
			thumbnailCache = BitmapCache.getInstance();
			BitmapCache.getInstance().addListener(this);

			// onCreate runs after onAttach, so getActivity is set here.
			final String messageId = ((SBMailViewerActivity) getActivity()).getMessageId();
			// Core size 0, max 1 and an unbounded queue mean tasks run one at a time on a single
			// worker. That worker exits after 5 seconds idle and is recreated on the next submit.
			// The thread name carries the message ID.
			executor = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(),
					new ThreadFactory() {
						@Override
						public Thread newThread(Runnable runnable) {
							return new Thread(runnable, String.format("SBMailViewer (message ID: %s)",
									messageId));
						}
					});
			pendingTasks = ViewUtils.getScreenShortestSide();
			uploadManager = new UploadManager(RenlenixApplication.getAppContext());
		}

		public boolean loadComments() {
			String messageId = ((SBMailViewerActivity) getActivity()).getMessageId();
			CommentsUpdateTask task = new CommentsUpdateTask(messageId);
			// Tasks are queued on the serial executor, so successive loads run in order. The
			// method always returns true.
			task.executeOnExecutor(executor, new Void[]{null});
			return true;
		}

		public String getCurrentSbCode() {
			return currentSbCode;
		}

		public String getThumbnailPath(String fileId) {
			return MediaStorage.getHashedName(fileId);
		}

		public boolean isLoading() {
			return loading;
		}

		public boolean isThumbnailCached(String thumbId) {
			String thumbsFolder = MediaStorage.getTmpDir();
			if (thumbsFolder != null) {
				String fileHash = MediaStorage.getHashedName(thumbId);
				return FileUtils.containsFile(thumbsFolder, fileHash, true);
			}
			return false;
		}

		public String resolveAttachmentUrl(Attachment6 source) {
			// The attachment type must be a numeric string, or Integer.parseInt throws
			// NumberFormatException.
			return buildAttachmentUrl(Integer.parseInt(source.getType()), source.getData());
		}

		long parseAttachmentId(CloudAttachment fileId) {
			try {
				// A non-numeric or null size gives 0 instead of an exception.
				return Long.parseLong(fileId.getSize());
			}
			catch (NumberFormatException nfe) {
				return 0;
			}
		}

		/**
		 * Empty message text is replaced by text built from its attachments, the same rule
		 * sendMessage applies.
		 */
		public void applyCachedMessage(MessageBundle cachedData, boolean fromCache) {

			MessageThread messageData = cachedData.messageData;
			UserSession user = new UserSession(null);

			applyMessage(ApiModelConverter.buildCommentedMessage(messageData.getMessage(), messageData.getComments(),
					(message, builder) -> {
						List<Attachment> contents = ApiModelConverter.toAttachmentInfos(message.getAttachments());
						String messageText = message.getText();
						if (messageText == null || messageText.trim().length() == 0) {
							messageText = AttachmentManager.buildMessageText(contents);
						}

						builder.setText(messageText);
					}),
					cachedData.textAttachments,
					ApiModelConverter.isUserMentioned(messageData.getMessage(), user.getSbCode()),
					fromCache);
		}
	}

}
