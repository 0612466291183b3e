package com.renlenix.spotbroslib;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.m0;
import androidx.fragment.app.Fragment;

import app.adapters.AttachmentViewAdapter;
import app.auth.dialog.AttachmentActionDialog;
import app.auth.dialog.DownloadDialogFragment;
import app.dialogs.CustomProgressDialog;
import app.dialogs.ProgressDialog2;
import app.download.FileDownloader;
import app.call.EventType;
import app.core.listeners.AttachmentsListener;
import app.events.ChoiceListener;
import app.events.ResultListener;
import app.api.contract.Event;
import app.api.contract.RequestMessage;
import app.model.Attachment;
import app.attachment2.AttachmentMetadata;
import app.model.Message3;
import json.buffer.JsonBuffer;
import app.chat.model.MessageThread;
import app.protocol.message.CloudAttachmentActionError;
import app.core.net.api.protocol.message.packets.CloudRemoveActionError;
import app.protocol.message.GetMessageErrorResponse;
import app.protocol.message.GetMessageOkResponse;
import app.protocol.message.LikeMessageErrorResponse;
import app.protocol.message.WatchMessageErrorResponse;
import app.protocol.message.WatchMessageRequest;
import app.protocol.message.WatchMessageResponse2;
import app.attachment.FilePreview;
import app.attachment.MapPreview;
import app.attachment.UriPreview;
import app.attachment.VideoPreview;
import app.mime.MediaStorage;
import app.image.compress.BackgroundTask;
import app.image.compress.CacheFileTask;
import app.core.tasks.FileCompressTask;
import app.core.tasks.VideoCompressTask;
import com.renlenix.api.core.TaskEventListener;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.BitmapCache;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.ToastHelper;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.spotbroslib.recording.SpotAudioPlayer;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.MessageTextBuilder;
import com.renlenix.utils.AppConstants;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.utils.mediastate.VideoStateKeys;
import com.renlenix.views.cells.SubjectCell;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.vanniktech.emoji.EmojiEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mail viewer screen. It receives download, attachment, recording, playback and image-loading
 * callbacks through the interfaces it implements.
 */
public class SBMailViewerActivity extends BaseActivity2 implements SubjectCell.SubjectCellListener,
		a.u.b.a_2.a_3<Cursor>, DownloadDialogFragment.DownloadActionListener,
		AttachmentViewAdapter.Callback, AttachmentShortcutsLayout.AttachmentShortcutListener, MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
		MessageStyle.Listener, ImageLoader.Callbacks.GlideListener, FileDownloader.FileDownloaderListener {
	AttachmentActionDialog attachmentActionDialog;
	private boolean isEditing;
	private View contentView;
	private PopupWindow popupWindow;
	private CustomProgressDialog emojiHandler;
	private EmojiEditText messageInput;
	private MailAdapter adapter;
	Object downloadTarget;
	ItemKind currentItemKind;
	private ProgressDialog2 progressDialog3;
	private String pendingText = null;
	private boolean firstLoadRequested;
	private boolean showEmptyLoadingScreen;
	private AlertDialog alertDialog;
	private HashMap<String, SpotAudioPlayer> audioPlayers;
	private MessageStyle messageStyle;

	//region public static class MailFragment extends Fragment
	public static class MailFragment extends Fragment implements TaskEventListener, ResultListener,
			BitmapCache.CacheClearListener, AttachmentsListener {
		private boolean loading;
		private List<VideoSendTask> attachmentTasks = new ArrayList<>();
		private List<FileSendTask> fileTasks = new ArrayList<>();
		/**
		 * Volatile so a cancel set on one thread is seen by the background load.
		 */
		private volatile boolean cancelRequested = false;
		private int receivedCount = 0;
		private int expectedCount = 0;
		private int batchSize = 0;
		private int completedCount = 0;
		private ArrayList<Attachment> attachments = new ArrayList<>();
		/**
		 * Bound to the thread that creates the fragment; callbacks are posted here.
		 */
		private Handler handler = new Handler();
		public Message3 attachmentStore;
		public String lastMessageId;
		private SBMailViewerActivity activity;
		public boolean hasMoreAttachments;

		@Override
		public void onAttachmentsLoaded(@m0 ArrayList<Attachment> infoAttachment) {
			// Adds this batch to the received total and keeps every batch in attachments. The
			// whole accumulated list is queued only once the totals match. For example, with
			// batchSize 2, receivedCount 0 and completedCount 2, the total becomes 2, matches, and
			// all collected attachments are queued.
			receivedCount = receivedCount + batchSize;

			attachments.addAll(infoAttachment);

			// With no expected count this is a single delivery, so only the new attachments are
			// queued, not the accumulated list.
			if (expectedCount == 0) {
				queueAttachments(infoAttachment);
			} else {
				if (completedCount == receivedCount) {
					queueAttachments(attachments);
				}
			}
			// Runs on every call, whether or not anything was queued.
			resetCounters();
		}

		/**
		 * Checks off the UI thread whether a video's hashed file is already stored, then records
		 * the result in videoStates and refreshes the list.
		 */
		private class VideoFileCheckTask extends BackgroundTask<Void, Void, Void> {
			private boolean fileExists;
			private String videoId;
			private String thumbnailPath;
			public VideoFileCheckTask(String videoId, String thumbnailId) {
				this.videoId = videoId;
				thumbnailPath = MediaStorage.getHashedName(videoId);
			}

			@Override
			protected Void doInBackground(Void... voids) {
				String imagesFolder = MediaStorage.getVideosFolder();
				// With no videos folder the file counts as absent and fileExists stays false.
				if (imagesFolder != null) {
					if (FileUtils.containsFile(imagesFolder, thumbnailPath, true)) {
						fileExists = true;
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void params) {
				// The entry for videoId must already exist in videoStates, since put2 is called on
				// the result without a null check.
				VideoStateKeys attachmentStore = videoStates.get(videoId);
				attachmentStore.put2("State", 1);
				attachmentStore.put2("inFileSystem", fileExists);
				if (getActivity() != null) {
					((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
				}
				// Removes itself so videoCheckTasks holds only checks still pending.
				videoCheckTasks.remove(this);
			}
		}



		private class LocationSendTask extends BackgroundTask<Void, Void, Void> {
			private long date;
			private String coordinates;
			private String text;
			private String messageId;

			public LocationSendTask(final String contactSBCode, final String text, final String date, final String coordinates) {
				// Long.valueOf throws NumberFormatException when date is not a decimal number, so
				// the task cannot be built from such input.
				this.date = Long.valueOf(date);
				this.coordinates = coordinates;
				this.text = TextUtils2.normalizeText(text, false);
				// Normalized text is never left empty; an empty result becomes a single space. The
				// same rule appears in every send task.
				if (this.text.length() == 0) {
					this.text = " ";
				}
				this.messageId = contactSBCode;
			}

			@Override
			protected void onPreExecute() {
				final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
				if (activity == null) {
					return;
				}
				activity.messageInput.setText(text);
				activity.showToast(R.string.sending_location);
				// The same number is passed as both the hash type and the attachment type, keeping
				// the hash tied to the kind of attachment.
				Attachment attachment2 = new Attachment(
						RenlenixUtils.hashTextWithType(coordinates, 4),
						coordinates, 4,
						0,
						null,
						null,
						0,
						null,
						false,
						null);
				attachment2.setAttachmentPreviewData(MapPreview.createMap(coordinates).toJson());
				ArrayList<Attachment> attachments = new ArrayList<>();
				attachments.add(attachment2);
				queueAttachments(attachments);
			}

			@Override
			protected Void doInBackground(Void... voids) {
				return null;
			}
		}

		private class YoutubeLinkSendTask extends BackgroundTask<Void, Void, Void> {
			private long date;
			private String link;
			private String text;
			private String messageId;
			private String metadata;

			public YoutubeLinkSendTask(final String contactSBCode, final String text, final String date, final String link, String metadata) {
				this.date = Long.valueOf(date);
				this.link = link;
				this.text = TextUtils2.normalizeText(text, false);
				if (this.text.length() == 0) {
					this.text = " ";
				}
				this.messageId = contactSBCode;
				this.metadata = metadata;
			}

			@Override
			protected void onPreExecute() {
				SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
				if (activity == null) {
					return;
				}
				activity.showToast(R.string.sending_youtube_link);
				// As in LocationSendTask, the hash type and the attachment type use the same
				// number.
				Attachment attachment2 = new Attachment(
						RenlenixUtils.hashTextWithType(link, 100),
						link, 100,
						0,
						metadata,
						null,
						0,
						null,
						false,
						null);
				attachment2.setAttachmentPreviewData(UriPreview.createUri(link).toJson());
				ArrayList<Attachment> attachments = new ArrayList<>();
				attachments.add(attachment2);
				queueAttachments(attachments);
			}

			@Override
			protected Void doInBackground(Void... voids) {
				return null;
			}
		}

		/**
		 * Caches a file up to fileMaxBytes and, unless cancelled, queues it as an attachment.
		 */
		private class FileSendTask extends CacheFileTask {
			private long timestamp;
			private String text;
			private String messageId;
			/**
			 * Volatile because cancel() may be called from a thread other than the one running
			 * onPostExecute.
			 */
			private volatile boolean cancelled;
			private boolean showCompressingTitle;

			public FileSendTask(final String contactSBCode, final String text, final String filePath,
								final long fileMaxBytes, final String date, boolean showPreparingToast) {
				super(filePath, fileMaxBytes);
				this.timestamp = Long.valueOf(date);
				this.text = TextUtils2.normalizeText(text, false);
				if (this.text.length() == 0) {
					this.text = " ";
				}
				this.messageId = contactSBCode;
				showCompressingTitle = showPreparingToast;
			}

			@Override
			protected void onPreExecute() {
				SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
				if (showCompressingTitle) {
					activity.showToast(R.string.preparing_and_sending_file_this_may_take_a_while);
				}
				if (activity.emojiHandler != null) {
					activity.emojiHandler.show();
				}
			}

			@Override
			protected void onPostExecute(Void params) {
				SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
				// The progress indicator is dismissed before any early return, so it also closes
				// on cancel or a failed cache.
				if (activity != null && activity.emojiHandler != null && activity.emojiHandler.isShowing()) {
					activity.emojiHandler.dismiss();
				}
				// An attachment is built only when the file was cached and the task was not
				// cancelled.
				if (!isNotCached() && !cancelled) {
					Attachment attachment2 = new Attachment(
							getHash(), getCachedPath(), 10,
							0,
							null,
							null,
							0,
							null,
							false,
							null);
					attachment2.setAttachmentMetadata(getMetadataJson());
					ArrayList<Attachment> attachments = new ArrayList<>();
					attachments.add(attachment2);
					MessageTextBuilder.prepareAttachments(attachments);
					RenlenixUtils.generateUniqueId();
					String text = MailFragment.splitLongText(this.text, attachments);
					this.text = text;
					// A null or blank split text leaves the attachment list to supply the message
					// text.
					if (text == null || text.trim().length() == 0) {
						AttachmentManager.buildMessageText(attachments);
					}
					// The size check needs the activity. If the activity is gone, the check is
					// skipped and the attachment is still queued.
					if (activity != null) {
						if (!activity.checkAttachmentSizes(attachments)) {
							return;
						}
					}
					queueAttachments(attachments);
				}
			}

			public void cancel() {
				this.cancelled = true;
			}
		}

		/**
		 * Sends a processed video file with its duration stored as metadata and a video preview.
		 */
		private class FileAttachTask extends FileCompressTask {
			private long timestamp;
			private final String filePath;
			private String text;
			private String messageId;
			private volatile boolean cancelled;

			public FileAttachTask(final String contactSBCode, final String text,
								  final String filePath, final boolean deleteCopy, final String date) {
				super(filePath, deleteCopy);
				this.filePath = filePath;
				this.timestamp = Long.valueOf(date);
				this.text = TextUtils2.normalizeText(text, false);
				if (this.text.length() == 0) {
					this.text = " ";
				}
				this.messageId = contactSBCode;
			}

			@Override
			protected void onProcessFile() {
				AttachmentMetadata attachmentProperties = new AttachmentMetadata();
				attachmentProperties.setMetadata(String.valueOf(duration));
				
				// If serializing the metadata fails, the exception is logged and the attachment is
				// still sent with null metadata.
				String metadata = null;
				try {
					metadata = attachmentProperties.toJson(new JsonBuffer());
				} catch (Exception e) {
					e.printStackTrace();
				}
					Attachment attachment2 = new Attachment(
							getHash(), getCachedPath(), 2,
							0,
							metadata,
							null,
							0,
							null,
							false,
							null);
					ArrayList<Attachment> attachments = new ArrayList<>();
					attachment2.setAttachmentPreviewData(VideoPreview.createVideo(MediaStorage.getHashedPath(attachment2.getAttachmentMd5()), duration).toJson());

					attachments.add(attachment2);

					queueAttachments(attachments);
			}
		}

		/**
		 * Compresses several videos in turn and hands the resulting attachments to the listener in
		 * a single call.
		 */
		private class MultiVideoCompressTask extends VideoCompressTask implements ChoiceListener {
			AlertDialog.Builder dialogBuilder;
			AlertDialog progressDialog;
			private long date;
			private String text;
			private String messageId;
			private final List<VideoCompressTask> tasks;
			private volatile boolean cancelled;
			private boolean compressMedia;
			private AttachmentsListener listener;

			/**
			 * True only when every sub-task saved its thumbnail; with no sub-tasks it is true.
			 */
			@Override
			public boolean isThumbnailSaved() {
				for (VideoCompressTask task : tasks) {
					if(!task.isThumbnailSaved()) return false;
				}
				return true;
			}

			public MultiVideoCompressTask(final String contactSBCode, final String text, final List<Uri> sourcePaths,
									 final boolean deleteOriginal, final String date,
									 boolean compressVideoOrImage, AttachmentsListener listener) {
				super();
				compressMedia  = compressVideoOrImage;
				messageId = contactSBCode;
				this.date = Long.valueOf(date);
				this.text = TextUtils2.normalizeText(text, false);
				if (this.text.length() == 0) {
					this.text = " ";
				}
				this.listener = listener;

				// One compression sub-task per URI, each forwarding its progress to this task's
				// dialog.
				tasks = new ArrayList<>(sourcePaths.size());
				for (Uri sourcePath: sourcePaths) {
					tasks.add(new VideoCompressTask(sourcePath.toString(), deleteOriginal,
							compressVideoOrImage, progress -> updateProgress(progress)));
				}
			}
			private void sendAttachments() {
				// If any thumbnail is missing, nothing is sent. The toast gives the size limit in
				// MiB: dividing by 1.048576E06 (1024 * 1024) turns 10485760 bytes into 10.0.
				if(!isThumbnailSaved()) {
					if(getActivity()!=null) {
						ToastHelper.showToast(getActivity(),
								getString(R.string.could_not_load_video_check_size, "" + AppConstants.readMaxFileSizeConfig() / 1.048576E06));
					}
					return;
				}
				// One attachment per sub-task, in the order of the source URIs. The list goes to
				// the listener rather than straight to the queue.
				ArrayList<Attachment> attachments = new ArrayList<>();
				for (VideoCompressTask task : tasks) {
					Attachment attachment2 = new Attachment(
							task.getVideoHash(), task.getDestinationPath(), 3,
							0,
							task.getThumbnailMetadata(),
							null,
							0,
							null,
							false,
							null);

					attachment2.setAttachmentPreviewData(FilePreview.createFile(MediaStorage.getHashedPath(
							task.getThumbnailHash())).toJson());
					attachments.add(attachment2);
				}
				listener.onAttachmentsReady(attachments);
			}
			private List<String> getFilePaths(){
				List<String> sourcePaths = new ArrayList<>();
				for (VideoCompressTask task : tasks) {
					sourcePaths.add(task.getThumbnailPath());
				}
				return sourcePaths;
			}

			private void updateProgress(float progression) {
				// Does nothing until onCompressFailure has created the dialog. The bar's max is
				// 100, so progress is expected in the range 0 to 100 and is rounded to the nearest
				// integer.
				if (progressDialog != null) {
					View v = progressDialog.findViewById(R.id.progressBar);
					if (v != null) {
						((ProgressBar) v).setProgress(Math.round(progression));
					}
				}
			}

			@Override
			protected Void doInBackground(Void... voids) {
				// Sub-tasks run one after another, each blocking on get(). A failure is logged and
				// the loop moves on to the next video.
				for(VideoCompressTask task: tasks){
					try {
						task.execute().get();
						DebugLogger.d("finished task for video "+task.getSourcePath());
					} catch (Exception e) {e.printStackTrace();}
				}
				return null;
			}

			@Override
			public void onChoiceMade(Choice result) {
				switch (result) {
					case Yes: {
						final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
						sendAttachments();
						break;
					}
					default:
						break;
				}

				// Thumbnail files are deleted after any choice, and after sendAttachments has
				// returned when the answer is Yes.
				for(VideoCompressTask task: tasks){
					new File(task.getThumbnailPath()).delete();
				}
			}

			@Override
			protected void onCompressSuccess() {
				try{
					// Dialogs are dismissed and the task is dropped from attachmentTasks before
					// the cancel check, so a cancelled compression still clears its UI.
					if (progressDialog != null) {progressDialog.dismiss();}
					attachmentTasks.remove(this);
					SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
					if (activity != null  && activity.emojiHandler != null && activity.emojiHandler.isShowing()) {
						activity.emojiHandler.dismiss();
					}
					if (getActivity() != null) {
						if (cancelled) {
							return;
						}

						// without thumbnails the video goes out as a plain file
						if(!isThumbnailSaved()){
							queueFileMessage(attachmentStore.getChatSBCode(),  text, getSourcePath(), AppConstants.readMaxFileSizeConfig(), false);
							return;
						}
						sendAttachments();
					}
				}catch (Exception ex){ ex.printStackTrace(); }

			}

			@Override
			protected void onCompressFailure() {
				SBMailViewerActivity context = (SBMailViewerActivity) getActivity();

				dialogBuilder = new AlertDialog.Builder(context);
				dialogBuilder.setTitle(R.string.preparing_and_sending_video_this_may_take_a_while);
				ProgressBar progressBar = new ProgressBar(context, null, android.R.style.Widget_ProgressBar_Small);
				progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
				progressBar.setProgressTintList(ColorStateList.valueOf(ThemeHelper.getPrimaryLightColor(context)));
				progressBar.setId(R.id.progressBar);
				progressBar.setScrollBarStyle(R.style.lightactionbar_ProgressBar);
				progressBar.setProgress(0);
				progressBar.setMax(100);

				final LinearLayout container = new LinearLayout(context);
				container.setOrientation(LinearLayout.VERTICAL);

				// Create a view used to establish the top margin
				LinearLayout topSpaceView = new LinearLayout(context);
				LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(1, 50);
				container.addView(topSpaceView, topParams);

				LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						16);
				progressBarParams.setMargins(50, 0, 50, 0);
				container.addView(progressBar, progressBarParams);

				LinearLayout bottomSpaceView = new LinearLayout(context);
				LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(1, 50);
				container.addView(bottomSpaceView, bottomParams);

				dialogBuilder.setView(container);
				// Kept in progressDialog so updateProgress and onCompressSuccess can reach it
				// later. It cannot be dismissed by the user.
				progressDialog = dialogBuilder.create();
				progressDialog.setCancelable(false);

				// Built on every failure but shown only when media compression was requested.
				if (compressMedia) {
					progressDialog.show();
				}
			}

			public void cancel() {
				cancelled = true;
			}
		}

		public void loadMessage(final String messageId) {
			DebugLogger.d("messageID: " + messageId);
			// A second call while a load is in flight is ignored, so at most one request is issued
			// until the flag is cleared.
			if(loading) {
				DebugLogger.d("already loading!");
				return;
			}

			// Each new load starts with no cancel pending.
			cancelRequested = false;
			BackgroundTask<Void,Void,Long> task = new BackgroundTask<Void,Void, Long>() {
				@Override
				protected Long doInBackground(Void... voids) {
					int r = 5;
					long requestID = -1;

					// up to five attempts, one second apart
					while (r-->0) {
						requestID = AppSessionManager.getInstance().getApi().getMessageService().requestSbMessage(messageId, new HashMap<String, Object>() {{
							put("observer", MailFragment.this);
						}});
						if (requestID != -1) {
							break;
						}
						DebugLogger.d("Retry GetSBMessage in 1 second...");
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {e.printStackTrace(); break;}
					}

					return requestID;
				}

				@Override
				protected void onPostExecute(Long requestID) {
					SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
					if (activity != null) {
						activity.invalidateOptionsMenu();
						// Still -1 means every attempt failed, so the viewer closes and reports
						// that the message could not be loaded.
						if (requestID == -1) {
							activity.finish();
							activity.showErrorMessage(activity.getString(R.string.could_not_load_sbmail));
						}
					}
				}
			};
			task.executeOnExecutor(BackgroundTask.THREAD_POOL, null);
			loading = true;
		}

		@Override
		public void onResultsLoaded(EventType notificationType, int eventType, List<String> params) {
		}

		@Override
		public void onTaskProgress(TaskProgressData taskProgressData) {
		}

		@Override
		public void onAttachmentsReady(@m0 ArrayList<Attachment> infoAttachment) {
			// Mirrors onAttachmentsLoaded, but grows the total by expectedCount and uses batchSize
			// to choose between queuing this delivery alone and waiting for the accumulated list.
			receivedCount = receivedCount + expectedCount;

			attachments.addAll(infoAttachment);

			if (batchSize == 0) {
				queueAttachments(infoAttachment);
			} else {
				if (completedCount == receivedCount) {
					queueAttachments(attachments);
				}
			}
			resetCounters();
		}

		@Override
		public void onTaskStarted(int eventType) {
		}

		@Override
		public void onRequestFailed(final EventType notificationType, final int eventType, RequestMessage request) {

			DebugLogger.d("notificationType: " + notificationType.ordinal() + ", eventType: " + eventType);

			// Posted to the fragment's handler so that dialog and alert work runs on that
			// handler's thread, not on the thread that reported the failure.
			handler.post(new Runnable() {
				@Override
				public void run() {
					SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
					if (activity != null) {
						activity.progressDialog3.dismiss();
					}

					switch (eventType) {
						case 285212771:
							// sending a comment failed
							if (activity != null) {
								switch(notificationType) {
									case EventFailed:
										activity.showErrorMessage(activity.getString(R.string.could_not_send_comment));
										break;
									default:
										break;
								}
							}
							break;

						case 285212797:
							handleNotification(notificationType, null);
							break;

						default:
							if (activity != null) {
								switch (notificationType) {
									// Being offline is only logged; the user sees no message.
									case Offline:
										DebugLogger.d("Offline");
										break;

									case EventFailed:
										activity.showErrorMessage(activity.getString(R.string.generic_action_failed_message));
										break;

									default:
										break;
								}
							}
							break;
					}
				}
			});
		}

		@Override
		public void onEventSent(final Event event) {
			// Runs on the handler's thread, like onRequestFailed. The progress dialog is dismissed
			// before any event-specific handling.
			handler.post(new Runnable() {
				@Override
				public void run() {
					SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
					if (activity != null) {
						activity.progressDialog3.dismiss();
					}

					switch (event.getEventType()) {
						case 536870985: {
							LikeMessageErrorResponse response = (LikeMessageErrorResponse) event;
							String msg = response.getData().getMessage();

							DialogUtils.showAlert(activity, DialogUtils.buildErrorText(activity, response.getData().getErrorCode(), msg,
																						  response.getData().getDetail()), null, true);
						}
						break;

						case 536871029: {

							WatchMessageRequest request = ((WatchMessageResponse2) event).getRequest();
							// Takes the flag from the watch request that produced this response.
							hasMoreAttachments = request.isWatch();
						}
						break;

						case 536871030: {
							WatchMessageErrorResponse response = (WatchMessageErrorResponse) event;
							String msg = response.getData().getMessage();

							DialogUtils.showAlert(activity, DialogUtils.buildErrorText(activity, response.getData().getErrorCode(), msg,
																						  response.getData().getDetail()), null, true);
						}
						break;

						case 536870969:
							if (activity != null) {
								GetMessageOkResponse message = (GetMessageOkResponse) event;
								// The reloaded message keeps the text attachments of the current
								// payload when there is one.
								SBMailViewerActivity.MessageBundle bundle = activity.getPayload();
								handleCachedMessage(new MessageBundle(message.getData(),
										bundle != null ? bundle.textAttachments : null), false);
								// Set after the message view has been updated from the response.
								activity.isEditing = message.getData().getMessage().isEditable();
							}
							break;

						case 536870970: {
							GetMessageErrorResponse response = (GetMessageErrorResponse) event;
							String msg = response.getData().getMessage();
							handleNotification(EventType.EventFailed, msg);
						}
						break;

						case 536870949: {
							CloudAttachmentActionError response = (CloudAttachmentActionError) event;
							String msg = response.getData().getMessage();
							int errorCode = response.getData().getErrorCode();
							String detail = response.getData().getDetail();

							if (activity != null) {
								DialogUtils.showAlert(activity, DialogUtils.buildErrorText(activity, errorCode, msg,
																							  detail), null, true);
							}
						}
						break;

						case 536870951:
							// clear the shown message and load it again
							if (activity != null) {
								MailFragment.this.activity.clearMessageView();
								loadMessage(activity.getMessageId());
							}
							break;

						case 536870952: {
							CloudRemoveActionError response = (CloudRemoveActionError) event;
							String msg = response.getData().getMessage();
							int errorCode = response.getData().getErrorCode();
							String detail = response.getData().getDetail();

							if (activity != null) {
								DialogUtils.showAlert(activity, DialogUtils.buildErrorText(activity, errorCode, msg,
																							  detail), null, true);
							}
						}
						break;

						case 536870948: {
							if (activity != null) {
								new ToastHelper(activity).showResultMessage(getString(R.string.added_to_cloud), true);
							}
						}
						break;

						default:
							break;
					}
				}
			});

		}
	}
	//endregion

	//region public static class MessageBundle
	public static class MessageBundle {
		public MessageThread messageData;
		public HashMap<String, String> textAttachments;

		public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
			this.messageData = messageData;
			this.textAttachments = textAttachments;
		}
	}
	//endregion
}
