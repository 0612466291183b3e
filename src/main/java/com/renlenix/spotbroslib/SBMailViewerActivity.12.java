package com.renlenix.spotbroslib;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.loader.app.LoaderManager;

import app.adapters.AttachmentViewAdapter;
import app.download.FileDownloader;
import json.buffer.JsonBuffer;
import app.model.AttachmentFile;
import app.core.foundation.backend.data.model.AudioMetadata;
import app.model.BusinessProfile;
import app.model.CloudAttachment;
import app.model.MediaMetadata;
import app.model.User2;
import app.chat.model.MessageThread;
import app.core.jobs.download.DownloadController;
import app.core.jobs.download.DownloadTask;
import app.mime.MediaStorage;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ChatSessionManager;
import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.audio.AudioPlaybackManager;
import com.renlenix.spotbroslib.audio.AudioRequest;
import com.renlenix.spotbroslib.recording.ChatRecordingView;
import com.renlenix.spotbroslib.recording.SpotAudioPlayer;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.AppConstants;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.MathUtils;
import com.renlenix.utils.ObjectStore;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.utils.mediastate.AudioStateKeys;
import com.renlenix.utils.mediastate.FileStateKeys;
import com.renlenix.utils.mediastate.ImageStateKeys;
import com.renlenix.utils.mediastate.VideoStateKeys;
import com.renlenix.views.AttachmentShortcutView;
import com.renlenix.views.cells.CellWrapper;
import com.renlenix.views.cells.SubjectCell;
import com.renlenix.views.cells.VideoCell;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SBMailViewerActivity extends BaseActivity2 implements SubjectCell.SubjectCellListener,
		LoaderManager.LoaderCallbacks<Cursor>, DownloadTask.DownloadActionListener, AttachmentViewAdapter.AttachmentAdapterListener,
		AttachmentShortcutView.AttachmentShortcutListener, MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener, AudioPlaybackManager.StyleListener,
		ImageLoader.Callbacks.GlideListener, FileDownloader.FileDownloaderListener
{
	class CellBinder
	{
		private CellBinder() {}

		private void bindAudioCell(CellWrapper cellWrapper, final CloudAttachment a) {
			com.renlenix.views.cells.AudioCellView cellAudio = (com.renlenix.views.cells.AudioCellView)cellWrapper.getWrappedView();
			// A missing entry means nothing has been fetched for this attachment yet. Binding
			// starts the download and skips all state-based setup for this pass.
			ObjectStore audioInfo = (AudioStateKeys) mailFragment.audioStates.get(a.getData());

			if (audioInfo == null)
			{
				mailFragment.downloadAudio(a);
			}
			else
			{
				// Any non-zero "State" counts as downloaded. The key must be present, since
				// unboxing a missing Integer throws.
				boolean isAudioDownloaded = ((Integer) audioInfo.get("State")) != 0;
				if (isAudioDownloaded)
				{
					// The default instance is kept when the JSON fails to parse, so the file key
					// check below sees defaults rather than null.
					AudioMetadata audioMetadata = new AudioMetadata();
					try
					{
						audioMetadata = new AudioMetadata(new JsonBuffer(a.getCloudItemData()));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					if (!TextUtils.isEmpty(audioMetadata.getFileKey()))
					{
						String thumbKey = mailFragment.getThumbnailKey(audioMetadata.getFileKey());
						Bitmap bitmap = (Bitmap) mailFragment.thumbnailCache.get(thumbKey);
						if (bitmap != null)
						{
							cellAudio.setCoverBitmap(bitmap);
						}
						else
						{
							boolean thumbnailInFileSystem = (Boolean) audioInfo.get("thumbnailInFileSystem");
							boolean reloadingThumbnail = (Boolean) audioInfo.get("reloadingThumbnail");
							// Album art is loaded only when a thumbnail exists on disk and no
							// reload is already running. Otherwise each rebind would start another
							// load.
							if (thumbnailInFileSystem && !reloadingThumbnail) {
								mailFragment.loadAlbumArt(a.getData(), audioMetadata.getFileKey());
							}
						}
					}
				}

				int downloadState = (Integer) audioInfo.get("downloadingAudio");
			}

			final String attId = a.getData();
			cellAudio.setAudioCellListener(new com.renlenix.views.cells.AudioCellView.AudioCellListener() {
				@Override
				public void onCellAttached(final com.renlenix.views.cells.AudioCellView view) {
					// State is read when the cell is attached, not when it is bound, so it
					// reflects downloads that finished in between. An entry with "inFileSystem"
					// must exist here.
					ObjectStore audioInfo = mailFragment.audioStates.get(attId);
					boolean inFileSystem = (Boolean) audioInfo.get("inFileSystem");

					String fileUrl;
					final String destFolder = MediaStorage.getAudiosDir();
					// The local copy is used only when it is flagged as stored and the audio
					// directory is available. Otherwise the server URL with credentials and API
					// key is streamed.
					if (inFileSystem && destFolder != null)
					{
						fileUrl = FileUtils.findFileIgnoringExtension(destFolder, MediaStorage.getHashedName(attId));
					}
					else
					{
						fileUrl = UrlHelper.buildFileUrlWithApiKey(getAudioSession1().getApi().getServerUrl(),
								a.getAttMD5(), getAudioSession2().getApi().getCredentials(), getAudioSession3().getApi().getApiKey());
					}

					// Duration falls back to 0 when the metadata is missing or not a number.
					float audioLength = 0.0F;
					try
					{
						audioLength = Float.parseFloat(new AudioMetadata(new JsonBuffer(a.getCloudItemData())).getDuration());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					currentAudioPlayer = new SpotAudioPlayer(SBMailViewerActivity.this, view, fileUrl, audioLength);

					AudioPlaybackManager.AudioRequest audioRequest = new AudioPlaybackManager.AudioRequest(a.getAttMD5(), fileUrl, audioLength, view, 0);
					// Players are keyed by attachment MD5, so rebinding the same attachment
					// replaces the earlier player.
					if (audioPlayers != null) audioPlayers.put(a.getAttMD5(), currentAudioPlayer);
					attachmentHandler.play(audioRequest, SBMailViewerActivity.this);
				}

				@Override
				public void onMoreOptionsClick() {
					String origFileName;
					try
					{
						AttachmentFile audio = new AttachmentFile(new JsonBuffer(a.getCloudItemData()));
						origFileName = audio.getOrigName();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						origFileName = null;
					}
					showAddToCollectionDialog(a, origFileName);
				}
			});
		}

		private void bindFileCell(CellWrapper cell, final CloudAttachment a) {
			com.renlenix.views.cells.FileCell cellFile = (com.renlenix.views.cells.FileCell)cell.getWrappedView();
			ObjectStore fileInfo = (FileStateKeys) mailFragment.documentInfos.get(a.getData());

			AttachmentFile file = new AttachmentFile();
			try {
				// On a parse failure, file stays a default AttachmentFile. setFileIcon below then
				// uses its format.
				file = new AttachmentFile(new JsonBuffer(a.getCloudItemData()));
				cellFile.setFileData(file);
				cellFile.setFileType(getString(R.string.file_extension_formatted, file.getFormat()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			final MenuBuilder moreOpsMenuBuilder = new MenuBuilder(SBMailViewerActivity.this);
			getMenuInflater().inflate(R.menu.sbmail_viewer_cell_audio, moreOpsMenuBuilder);
			MenuPopupHelper moreOpsMenuPopup = new MenuPopupHelper(SBMailViewerActivity.this, moreOpsMenuBuilder);
			cellFile.attachPopupMenu(moreOpsMenuPopup);

			if (fileInfo == null)
			{
				mailFragment.downloadFile(a);
			}
			else
			{
				boolean isFileDownloaded = ((Integer) fileInfo.get("State")) != 0;
				if (isFileDownloaded)
				{
					cellFile.setFileIcon(AppConstants.getFileIconForExtension(file.getFormat()));
				}

				int downloadingState = (Integer) fileInfo.get("downloadingFile");
				// Progress text is shown only for 1 to 99. Both 0 and 100 fall back to the file
				// size, so 42 shows "42 %" and 100 shows the size.
				if (downloadingState >= 1 && downloadingState != 100)
				{
					cellFile.setInformation(downloadingState + " %");
				}
				else
				{
					cellFile.setInformation(MathUtils.formatFileSize((Long) fileInfo.get("fileSize")));
				}
			}

			final String attId = a.getData();
			cellFile.setFileCellListener(new AttachmentActionListener(this, a, cell));
		}

		private void bindHeaderCell(int position, CellWrapper cell) {
			attachmentMenu = (SubjectCell)cell.getWrappedView();

			final CharSequence stContactName;
			// Non-archived mail shows the business sender. Archived mail shows the user's own
			// profile, with a default picture chosen by gender.
			if (!mailFragment.isArchived)
			{
				BusinessProfile businessProfile = adapter.getMessageData().getBusinessProfile();

				stContactName = TextUtils2.linkifyText(businessProfile.getName(), attachmentMenu.getNameTextSize());

				attachmentMenu.loadProfilePicture(businessProfile.getSbCode(), businessProfile.getProfilePicMD5(), businessProfile.getName(),
						businessProfile.getSbCode(), ProfilePictureCache.getPictureResId(6));
			}
			else
			{
				User2 self = adapter.getMessageData().getUserProfile();

				stContactName = TextUtils2.linkifyText(self.getName() + " " + self.getLastName(), attachmentMenu.getNameTextSize());
				attachmentMenu.loadProfilePicture(self.getSbCode(), self.getProfilePicMd5(), stContactName.toString(), self.getSbCode(),
						ProfilePictureCache.getDefaultPictureForGender(self.getGender()));
			}

			attachmentMenu.setName(stContactName);
			// The timestamp must be a numeric string of epoch milliseconds, because Long.parseLong
			// throws otherwise.
			attachmentMenu.setDate(new Date(Long.parseLong(adapter.getMessageData().getTimestamp())));

			CharSequence subject = adapter.getTextAt(position);
			// The subject falls back in order: adapter text, then the stored subject, then text
			// built from the drafts.
			if (subject == null) {
				subject = mailFragment.attachmentStore.getSubject();
			}
			// Whitespace-only subjects count as empty and also fall back to the drafts text.
			if (subject == null || TextUtils.isEmpty(subject) || subject.toString().trim().length() == 0) {
				subject = AttachmentManager.buildMessageText(AttachmentManager.fromDrafts(mailFragment.attachmentStore.getDrafts()));
			}

			attachmentMenu.setSubject(subject);

			isFavorite = mailFragment.hasMoreAttachments;
			// The options menu is rebuilt so it reflects the new isFavorite value.
			invalidateOptionsMenu();

			attachmentMenu.setNumLikes(mailFragment.attachmentStore.getLikes());
		}

		private void bindPictureCell(CellWrapper cell, final CloudAttachment a) {
			String imgUrl = UrlHelper.buildFileUrlWithApiKey(getPictureSession1().getApi().getServerUrl(),
					a.getAttMD5(), getPictureSession2().getApi().getCredentials(), getPictureSession3().getApi().getApiKey());

			HashMap<String, Object> userInfo = a.getUserInfo();
			boolean showDeletedPicture = false;
			if (userInfo != null)
			{
				// A missing user info map or a missing flag both mean "not revoked".
				Boolean revokedByOwner = (Boolean) userInfo.get("revoked_by_owner");
				showDeletedPicture = revokedByOwner != null && revokedByOwner;
			}

			final com.renlenix.views.cells.PictureCell cellPicture = (com.renlenix.views.cells.PictureCell)cell.getWrappedView();
			// Revoked pictures show a placeholder image and hide the add-to-collection action.
			if (showDeletedPicture)
			{
				cellPicture.setVisibilityAddToCollection(false);
				cellPicture.loadPicture("https://media-files.example/images/attachments/deleted_document.png", SBMailViewerActivity.this);
			}
			else
			{
				cellPicture.loadPicture(imgUrl, SBMailViewerActivity.this);
			}

			cellPicture.setPictureCellListener(new com.renlenix.views.cells.PictureCell.PictureCellListener() {
				@Override
				public void onMoreDetailsClick() {
					String origFileName;
					try
					{
						AttachmentFile audio = new AttachmentFile(new JsonBuffer(a.getCloudItemData()));
						origFileName = audio.getOrigName();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						origFileName = null;
					}

					// The attachment is remembered before the dialog opens, so the dialog's result
					// can be applied to it.
					pendingAttachment = a;
					showAddToCollectionDialog(a, origFileName);
				}

				@Override
				public void onPictureClick() {
					// collect the picture attachments for the viewer
					ArrayList<String> strUrlImages = new ArrayList<String>();
					ArrayList<String> strNameImages = new ArrayList<String>();
					ArrayList<String> deletedImages = new ArrayList<String>();
					// imagePosition counts only type 1 attachments, so the selected index is the
					// position among pictures, not among adapter items. For example, with items
					// [text, picture, audio, clicked picture], selectedImagePosition is 1. It
					// stays 0 if no MD5 matches.
					int selectedImagePosition = 0, imagePosition = -1;
					for (int i = 0; i < adapter.getAttachmentCount(); i++) {
						Object item = adapter.getItem(i);
						if (item instanceof CloudAttachment) {
							CloudAttachment att = (CloudAttachment) item;
							int type = Integer.valueOf(att.getType());

							if (type == 1)
							{
								String imgUrl = UrlHelper.buildFileUrlWithApiKey(getRevokedSession1().getApi().getServerUrl(),
										att.getAttMD5(), getRevokedSession2().getApi().getCredentials(), getRevokedSession3().getApi().getApiKey());

								HashMap<String, Object> userInfo = att.getUserInfo();
								Boolean showDeletedPicture = (Boolean) userInfo.get("revoked_by_owner");
								if(showDeletedPicture !=null && showDeletedPicture)
								{
									deletedImages.add(imgUrl);
								}
								// Revoked pictures are still added to the URL and name lists so
								// every index lines up. deletedImages only marks which of those
								// URLs are revoked.
								strUrlImages.add(imgUrl);
								String title = MainActivityV2.COMPANION_INSTANCE.getDisplayName(att);
								strNameImages.add(title);

								imagePosition++;
								if(a.getAttMD5().equals(att.getAttMD5()))
									selectedImagePosition = imagePosition;
							}
						}
					}

					// start viewer activity
					Intent intent = new Intent(SBMailViewerActivity.this, ImageViewerPagerActivity.class);
					intent.putStringArrayListExtra("IMAGES_URL", strUrlImages);
					intent.putStringArrayListExtra("IMAGES_NAMES", strNameImages);
					intent.putExtra("IMAGE_POSITION", selectedImagePosition);
					intent.putExtra("RESTRICTED_FILE_ACCESS", getActivityBase().getApi().isRestrictedFileAccess());
					intent.putExtra("IMAGES_REVOKED", deletedImages);
					startActivity(intent);
				}

			});
		}

		private void bindTextCell(int position, CellWrapper cell, final CloudAttachment a) {
			// YouTube links get a YouTube cell. All other text goes into a LinkCell.
			final String urlLink = adapter.getTextAt(position);
			if (com.renlenix.utils.youtube.YoutubeUtils.isYoutubeUrl(urlLink))
			{
				bindYouTubeCell(a, urlLink, (com.renlenix.views.cells.YouTubeVideoCell) cell.getWrappedView());
			}
			else {
				int type = Integer.valueOf(a.getType());
				if (type == 200 || type == 201 || type == 202 || type == 203) {
					((com.renlenix.views.cells.LinkCell) cell.getWrappedView()).setText(adapter.getTextAt(position));
				} else {
					((com.renlenix.views.cells.LinkCell) cell.getWrappedView()).setText(adapter.getTextAt(position));
				}
			}
		}

		private void bindMapCell(CellWrapper cellWrapper, final CloudAttachment a) {
			final com.renlenix.views.cells.MapCell cellMap = (com.renlenix.views.cells.MapCell) cellWrapper.getWrappedView();
			cellMap.setMapCellListener(new com.renlenix.views.cells.MapCell.MapCellListener() {
				@Override
				public void onMapClick() {
					try
					{
						// The geo: URI is tried first with zoom 16. If no app handles it, the web
						// maps URL below is tried. The return on success keeps the second attempt
						// from also opening.
						String url = URLEncoder.encode(a.getData(), "UTF-8");
						startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
								.parse("geo:" + a.getData() + "?q=" + url + "&z=16")));
						return;
					}
					catch (ActivityNotFoundException err)
					{
						showToast(getString(R.string.could_not_find_application_to_open_map));
					}
					catch (UnsupportedEncodingException err)
					{
						showToast(getString(R.string.msg_generic_failure_try_again));
						err.printStackTrace();
					}

					try
					{
						String url = URLEncoder.encode(a.getData(), "UTF-8");
						startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?q=" + url)));
						return;
					}
					catch (ActivityNotFoundException err)
					{
						showToast(getString(R.string.could_not_find_application_to_open_map));
					}
					catch (UnsupportedEncodingException err)
					{
						showToast(getString(R.string.msg_generic_failure_try_again));
						err.printStackTrace();
					}
				}
			});

			ObjectStore mapInfo = (ImageStateKeys) mailFragment.attachmentRecords.get(a.getData());
			if (mapInfo == null)
			{
				cellMap.showProgress();
				mailFragment.downloadLocation(a.getData());
			}
			else
			{
				// State 0 means still loading. After that, the map image is preferred, then the
				// address, then an error text.
				if ((Integer) mapInfo.get("State") == 0)
				{
					cellMap.showProgress();
				}
				else
				{
					Bitmap bitmapImage = (Bitmap) mapInfo.get("image");
					String address = (String) mapInfo.get("address");
					if (bitmapImage != null)
					{
						cellMap.setMapImage(bitmapImage);
						cellMap.showMap();
					}
					else if (address != null)
					{
						cellMap.setAddress(address);
						cellMap.showAddress();
					}
					else
					{
						cellMap.setAddress(getString(R.string.error_retrieving_google_map));
						cellMap.showAddress();
					}
				}
			}
		}

		private void bindQuoteCell(int position, CellWrapper cell)
		{
			((com.renlenix.views.cells.QuoteCell) cell.getWrappedView()).setText(adapter.getTextAt(position));
		}

		private void bindSignatureCell(int position, CellWrapper cell)
		{
			((com.renlenix.views.cells.TitleCell) cell.getWrappedView()).setText(adapter.getTextAt(position));
		}

		private void bindVideoCell(CellWrapper cellWrapper, final CloudAttachment a) {
			final String attId = a.getAttMD5();
			VideoCell cellVideo = (VideoCell) cellWrapper.getWrappedView();

			// The thumbnail key defaults to the attachment data. A non-empty chat thumbnail MD5
			// from the video metadata replaces it.
			String thumbKey = a.getData();
			if (thumbKey != null)
			{
				String thumbMd5 = "";
				if (a.getCloudItemData() != null)
				{
					try
					{
						MediaMetadata videoMetadata = new MediaMetadata(new JsonBuffer(a.getCloudItemData()));
						if (videoMetadata.getChatThumbnailMd5() != null)
						{
							thumbMd5 = videoMetadata.getChatThumbnailMd5();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				if (!thumbMd5.isEmpty())
				{
					thumbKey = thumbMd5;
				}

				String imgUrl;
				// With an override URL the thumbnail is fetched from the configured server with
				// the API key. Otherwise the older URL form is used.
				if (getThumbnailSession1().getApi().getOverrideUrl() != null)
				{
					imgUrl = UrlHelper.buildFileUrlWithApiKey(getThumbnailSession2().getApi().getServerUrl(),
							thumbKey, getThumbnailSession3().getApi().getCredentials(), getThumbnailSession4().getApi().getApiKey());
				}
				else
				{
					imgUrl = UrlHelper.deprecatedUrl(thumbKey);
				}

				cellVideo.setThumbnailUrl(imgUrl);
			}
			else
			{
				cellVideo.setThumbnailUrl(null);
			}

			cellVideo.setDownloadingSpinnerVisibility(false);

			VideoStateKeys videoInfo = (VideoStateKeys) mailFragment.videoStates.get(attId);
			// Only a missing state starts a download. The listener is attached either way, so play
			// works once a state exists.
			if (videoInfo == null)
			{
				mailFragment.downloadVideo(a);
			}

			cellVideo.setVideoCellListener(new VideoCell.VideoCellListener() {
				@Override
				public void onMoreOptionsClick(View anchorView) {
					String origFileName;
					try
					{
						AttachmentFile audio = new AttachmentFile(new JsonBuffer(a.getCloudItemData()));
						origFileName = audio.getOrigName();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						origFileName = null;
					}
					showAddToCollectionDialog(a, origFileName);
				}

				@Override
				public void onPlayClick(@NonNull final VideoCell v) {
					boolean inFileSystem = false;

					ObjectStore videoInfo = (VideoStateKeys) mailFragment.videoStates.get(attId);
					if (videoInfo != null && videoInfo.get("inFileSystem") != null)
						inFileSystem = (Boolean) videoInfo.get("inFileSystem");

					final String destFolder = MediaStorage.getVideosFolder();

					// Saves a reference of the last layout clicked.
					audioPlayerView = v;

					// size of the attachment
					long size = 0;
					// Size stays 0 when the string is not a number. It is compared against
					// sMaxBytes inside handleLargeVideo.
					try { size = Long.parseLong(a.getSize()); }
					catch (NumberFormatException e) { }

					// A stored copy is used only when flagged and the videos folder exists.
					// Otherwise the video is streamed from the server URL.
					if (inFileSystem && destFolder != null)
					{
						String calcName = MediaStorage.getHashedName(attId);
						String existingPath = FileUtils.findFileIgnoringExtension(destFolder, calcName);
						if (existingPath != null)
						{
							handleLargeVideo(SBMailViewerActivity.this, audioPlayerView, destFolder + File.separator + existingPath, true, size, AppConstants.sMaxBytes, a.getAttMD5(), getSupportFragmentManager());
						}
					}
					else
					{
						String uri = UrlHelper.buildFileUrlWithApiKey(getVideoSession1().getApi().getServerUrl(),
								a.getAttMD5(), getVideoSession2().getApi().getCredentials(), getVideoSession3().getApi().getApiKey());
						handleLargeVideo(SBMailViewerActivity.this, audioPlayerView, uri, false, size,
								AppConstants.sMaxBytes, a.getAttMD5(), getSupportFragmentManager());
					}
				}
			});
		}

	}
	private static class AttachmentTypeResolver {
		// Maps an attachment's type to the view type used by the adapter
		public static int getAttachmentViewType(CloudAttachment attachmentData)
		{
			if (attachmentData != null) {
				int tipo = Integer.parseInt(attachmentData.getType());
				if (tipo == 100)
				{
					return 9;
				}
				else
				{
					switch (tipo) {
						case 1:
							return 6;
						case 2:
							return 4;
						case 3:
							return 5;
						case 4:
							return 7;
						case 5:
							return 3;
						case 6:
							return 1;
						case 7:
							return 0;
						case 8:
							// The YouTube check runs on the attachment's toString(), not its data.
							// For type 8, a match gives 9, the same view type as type 100.
							return !com.renlenix.utils.youtube.YoutubeUtils.isYoutubeUrl(attachmentData.toString()) ? 2 : 9;
						case 9:
							return 8;
						case 200:
						case 201:
						case 202:
						case 203:
							return 2;
					}
				}
			}
			return 10;
		}

		public static int getCommentViewType()
		{
			// Comment rows always use 11, which no attachment type above returns, so the adapter
			// never mixes them up.
			return 11;
		}
	}

	/**
	 * Holds a message together with its text attachments. The fields keep the references that were
	 * passed in.
	 */
	public static class MessageBundle {
		public MessageThread messageData;
		public HashMap<String, String> textAttachments;

		public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
			this.messageData = messageData;
			this.textAttachments = textAttachments;
		}
	}

	private static final int MAX_SELECTION_COUNT = 100;
	private boolean isFavorite;

	public VideoCell audioPlayerView;

	DownloadController downloadController;
	private SubjectCell attachmentMenu;

	private View contentView;
	private View emptyView;
	private CommentListAdapter adapter;

	private ChatSessionManager currentAccount = null;
	private String contactCode = null;

	private int fullHeight = 0;
	private boolean isEnabled = false;

	public MailFragment mailFragment;
	private HashMap<String, SpotAudioPlayer> audioPlayers;
	private SpotAudioPlayer currentAudioPlayer;
	private AudioPlaybackManager attachmentHandler;

	private ChatRecordingView audioController;
	private CloudAttachment pendingAttachment;

}
