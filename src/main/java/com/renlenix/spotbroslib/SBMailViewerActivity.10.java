package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import app.attachment.AttachmentPreview;
import app.attachment.FilePreview;
import app.attachment.ImagePreview;
import app.image.compress.BackgroundTask;
import app.image.compress.ImageCompressTask;
import app.core.compress.VideoCompressTask;
import app.model.Attachment;
import app.model.Message3;
import app.chat.model.MessageThread;
import app.dialogs.CustomProgressDialog;
import app.core.download.dialog.DownloadAction;
import app.auth.dialog.DownloadDialogFragment;
import app.events.ChoiceListener;
import app.events.ResultListener;
import app.core.events.SendListener;
import app.download.FileDownloader;
import app.mime.MediaStorage;
import app.adapters.AttachmentViewAdapter;
import app.core.ui.maps.staticmap.MapUrlBuilder;
import com.renlenix.api.core.TaskEventListener;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.BitmapCache;
import com.renlenix.base.CacheManager;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.ToastHelper;
import com.renlenix.spotbroslib.recording.ChatRecordingView;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.spotbroslib.volley.CertificatePinner;
import com.renlenix.utils.AppConstants;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.MessageTextBuilder;
import com.renlenix.utils.ObjectStore;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.utils.mediastate.FileStateKeys;
import com.renlenix.utils.mediastate.ImageStateKeys;
import com.renlenix.utils.mediastate.VideoStateKeys;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.SubjectCell;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Viewer activity that also acts as the listener for subject cells, a cursor loader, downloads,
 * attachment actions, audio recording and playback errors, message styling and image loading
 * callbacks.
 */
public class SBMailViewerActivity extends BaseActivity2 implements SubjectCell.SubjectCellListener, LoaderManager.LoaderCallbacks<Cursor>, DownloadAction.DownloadActionListener, AttachmentViewAdapter.AttachmentListener, AttachmentShortcutsLayout.AttachmentShortcutListener, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener, MessageStyle.MessageListener, ImageLoader.Callbacks.GlideListener, FileDownloader.FileDownloaderListener {
    DownloadDialogFragment attachmentHelper;
    private ChatRecordingView audioController;
    private View attachmentsView;
    private AttachmentShortcutsLayout attachmentMenu2;
    private Activity activity;
    private FileUriPair pendingFile;
    private PopupWindow popupWindow;
    private CustomProgressDialog emojiHandler;
    private CommentListAdapter adapter;
    private int fullHeight = 0;
    private final boolean allowAttachments;

    public static class MessageBundle {
        public MessageThread messageData;
        public HashMap<String, String> textAttachments;

        public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
            this.messageData = messageData;
            this.textAttachments = textAttachments;
        }
    }

    /**
     * Owns the background send and lookup tasks. Each task removes itself from its list in its
     * completion callback, so a list holds only tasks still in flight.
     */
    public static class MailFragment extends Fragment implements TaskEventListener, ResultListener, BitmapCache.CacheClearListener, SendListener {
        public Message3 attachmentStore;
        private List<PictureSendTask> imageTasks = new ArrayList<>();
        private List<VideoSendTask> attachmentTasks = new ArrayList<>();
        private List<FileSendTask> fileTasks = new ArrayList<>();
        /**
         * These are Hashtables, so get or put with a null key throws NullPointerException. Every
         * location or id used as a key must be non-null.
         */
        public Map<String, ImageStateKeys> attachmentRecords = new Hashtable<>();
        public Map<String, VideoStateKeys> videoStates = new Hashtable<>();
        public Map<String, FileStateKeys> documentInfos = new Hashtable<>();
        private List<LocationLookupTask> locationTasks = new ArrayList<>();
        private List<VideoFileCheckTask> videoCheckTasks = new ArrayList<>();
        private List<ThumbnailLoadTask> audioTasks2 = new ArrayList<>();

        private class VideoSendTask extends VideoCompressTask implements ChoiceListener {
            /**
             * Written by cancel() and read in onCompressSuccess on another thread; volatile makes
             * the write visible there.
             */
            private volatile boolean cancelled;
            AlertDialog.Builder dialogBuilder;
            AlertDialog progressDialog;
            private boolean compressMedia;
            private String messageId;
            private long date;
            private String text;
            private final List<VideoCompressTask> tasks;

            public VideoSendTask(String messageId, String text, List<Uri> uriList, boolean deleteOriginal, String date, boolean compressVideoOrImage) {
                this.compressMedia = compressVideoOrImage;
                this.messageId = messageId;
                // Long.valueOf throws NumberFormatException for a null or non-numeric date, so the
                // constructor fails before any compress task is created.
                this.date = Long.valueOf(date);
                this.text = TextUtils2.normalizeText(text, false);
                // An empty normalized caption becomes a single space, so text is never empty after
                // construction.
                if (this.text.length() == 0) {
                    this.text = " ";
                }
                this.tasks = new ArrayList<>(uriList.size());
                for (Uri uri : uriList) {
                    // One compress task per URI. All of them report into the same progress bar, so
                    // with several videos the bar shows whichever task reported last.
                    tasks.add(new VideoCompressTask(uri.toString(), deleteOriginal, compressVideoOrImage, progress -> updateProgress(progress)));
                }
            }

            private void sendVideos() {
                if (!isThumbnailSaved()) {
                    if (getActivity() != null) {
                        // Dividing by 1048576.0 (1024 × 1024) turns bytes into megabytes for the
                        // message. For example, 20971520 is shown as "20.0".
                        ToastHelper.showToast(getActivity(), getString(R.string.could_not_load_video_check_size, "" + AppConstants.readMaxFileSizeConfig() / 1048576.0));
                    }
                    return;
                }
                ArrayList<Attachment> attachments = new ArrayList<>();
                for (VideoCompressTask task : tasks) {
                    Attachment attachment = new Attachment(task.getVideoHash(), task.getDestinationPath(), 3, 0, task.getFileHash(), null, 0, null, false, null);
                    attachment.setAttachmentPreviewData(FilePreview.createFile(MediaStorage.getHashedPath(task.getThumbnailHash())).toJson());
                    attachments.add(attachment);
                }
                sendAttachmentList(attachments);
            }

            private List<String> getFilePaths() {
                List<String> paths = new ArrayList<>();
                for (VideoCompressTask task : tasks) {
                    paths.add(task.getThumbnailPath());
                }
                return paths;
            }

            private void updateProgress(float progress) {
                if (progressDialog != null) {
                    ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar);
                    if (progressBar != null) {
                        // Progress is rounded to an int against a max of 100 set in
                        // onCompressFailure. For example, 42.6 becomes 43.
                        progressBar.setProgress(Math.round(progress));
                    }
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                for (VideoCompressTask task : tasks) {
                    try {
                        // get() blocks this background thread until the sub-task ends, so videos
                        // compress one after another. A failure is only logged and the loop
                        // continues; isThumbnailSaved() later decides whether anything is sent.
                        task.execute(new Void[0]).get();
                        DebugLogger.debug("finished task for video " + task.getSourcePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public boolean isThumbnailSaved() {
                // Returns true only if every sub-task saved its thumbnail. With no tasks at all it
                // returns true.
                for (VideoCompressTask task : tasks) {
                    if (!task.isThumbnailSaved()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onChoiceMade(ChoiceListener.Choice choice) {
                switch (choice) {
                    case Yes:
                        SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                        sendVideos();
                        break;
                    default:
                        break;
                }
                // Thumbnails are deleted whatever the choice, after any send. The choice callback
                // is the last user of these files.
                for (VideoCompressTask task : tasks) {
                    new File(task.getThumbnailPath()).delete();
                }
            }

            @Override
            protected void onCompressSuccess() {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The task leaves the list before the activity and cancel checks, so it is
                    // dropped even when nothing is sent.
                    attachmentTasks.remove(this);
                    SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                    if (activity != null && activity.emojiHandler != null && activity.emojiHandler.isShowing()) {
                        activity.emojiHandler.dismiss();
                    }
                    // The checks come after the dialogs are dismissed, so cancelling or losing the
                    // activity never leaves a dialog on screen.
                    if (getActivity() == null || cancelled) {
                        return;
                    }
                    if (!isThumbnailSaved()) {
                        // Compression failed: send the original video as a plain file instead
                        queueFileMessage(attachmentStore.getMessageId(), text, getSourcePath(), AppConstants.readMaxFileSizeConfig(), false);
                        return;
                    }
                    // This task is passed as the ChoiceListener; sending happens later in
                    // onChoiceMade. A false return means nothing was started.
                    if (!startSendWithThumbnails(getFilePaths(), this, null)) {
                        ToastHelper.showToast(getActivity(), getString(R.string.could_not_load_video_check_size, "" + AppConstants.readMaxFileSizeConfig() / 1048576.0));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onCompressFailure() {
                SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                // Builds the progress dialog that updateProgress fills in. It finds the bar
                // through the id set below, so that id must stay.
                dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle(R.string.preparing_and_sending_video_this_may_take_a_while);
                ProgressBar progressBar = new ProgressBar(activity, null, android.R.style.Widget_ProgressBar_Small);
                progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
                progressBar.setProgressTintList(ColorStateList.valueOf(ThemeHelper.getPrimaryLightColor(activity)));
                progressBar.setId(R.id.progressBar);
                progressBar.setScrollBarStyle(R.style.lightactionbar_ProgressBar);
                progressBar.setProgress(0);
                progressBar.setMax(100);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Empty 1 × 50 layouts above and below act as vertical padding around the
                // 16-pixel-high bar.
                linearLayout.addView(new LinearLayout(activity), new LinearLayout.LayoutParams(1, 50));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 16);
                layoutParams.setMargins(50, 0, 50, 0);
                linearLayout.addView(progressBar, layoutParams);
                linearLayout.addView(new LinearLayout(activity), new LinearLayout.LayoutParams(1, 50));
                dialogBuilder.setView(linearLayout);
                progressDialog = dialogBuilder.create();
                // The dialog cannot be cancelled by the user. It is closed only in
                // onCompressSuccess.
                progressDialog.setCancelable(false);
                // The dialog is built in every case but shown only when compression was requested.
                if (compressMedia) {
                    progressDialog.show();
                }
            }

            public void cancel() {
                this.cancelled = true;
            }
        }

        /**
         * Same flow as PictureSendTask, except the finished attachments go to the supplied
         * SendListener instead of sendAttachmentList.
         */
        private class ImageSendTask extends BackgroundTask<Void, Long, Void> implements ChoiceListener {
            private volatile boolean cancelled;
            private String messageId;
            private String text;
            private String date;
            private SendListener listener;
            private List<ImageCompressTask> tasks;

            public ImageSendTask(String messageId, String text, List<FileUriPair> uriList, boolean deleteOriginal, boolean compressVideoOrImage, String date, SendListener listener) {
                this.messageId = messageId;
                String normalized = TextUtils2.normalizeText(text, false);
                // A blank caption becomes a single space, as in VideoSendTask.
                this.text = normalized.length() == 0 ? " " : normalized;
                this.date = date;
                this.listener = listener;
                tasks = new ArrayList<>(uriList.size());
                for (FileUriPair pair : uriList) {
                    tasks.add(new ImageCompressTask(pair, deleteOriginal, compressVideoOrImage));
                }
            }

            private void sendImages() {
                if (!allUploaded()) {
                    if (getActivity() != null) {
                        ToastHelper.showToastById(getActivity(), R.string.could_not_load_image);
                    }
                    return;
                }
                ArrayList<Attachment> attachments = new ArrayList<>();
                for (ImageCompressTask task : tasks) {
                    Attachment attachment = new Attachment(task.getDestHash(), task.getDestinationFile(), 1, 0, task.getImageInfo(), null, 0, null, false, null);
                    attachment.setAttachmentPreviewData(ImagePreview.createImage(MediaStorage.getHashedPath(task.getThumbnailHash())).toJson());
                    attachments.add(attachment);
                }
                MessageTextBuilder.normalizeAttachments(attachments);
                AttachmentPreview.firstPreviewText(attachments);
                RenlenixUtils.generateUniqueId();
                // splitLongText may replace text. A null or whitespace-only result is handled just
                // below.
                text = splitLongText(text, attachments);
                if (text == null || text.trim().length() == 0) {
                    AttachmentManager.buildMessageText(attachments);
                }
                // The activity is checked again because compression can outlast it. Nothing is
                // sent once it is gone.
                if ((SBMailViewerActivity) getActivity() == null) {
                    return;
                }
                listener.onSend(attachments);
            }

            private boolean allUploaded() {
                // Despite the name, this checks each compress task's isSuccess(). With an empty
                // task list it returns true.
                for (ImageCompressTask task : tasks) {
                    if (!task.isSuccess()) {
                        return false;
                    }
                }
                return true;
            }

            private List<String> getFilePaths() {
                List<String> paths = new ArrayList<>();
                for (ImageCompressTask task : tasks) {
                    paths.add(task.getThumbnailPath());
                }
                return paths;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                for (ImageCompressTask task : tasks) {
                    try {
                        // Images compress one at a time, and a failed one is only logged.
                        // allUploaded() then blocks the send if any task failed.
                        task.execute(new Void[0]).get();
                        DebugLogger.debug("finished task for image " + task.getSourceUriString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The task is removed before the activity check, so it also leaves the list when
                // the activity is gone or the task was cancelled.
                imageTasks.remove(this);
                SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                if (activity != null && activity.emojiHandler != null && activity.emojiHandler.isShowing()) {
                    activity.emojiHandler.dismiss();
                }
                if (getActivity() == null || cancelled) {
                    return;
                }
                if (!allUploaded()) {
                    ToastHelper.showToastById(getActivity(), R.string.could_not_load_image);
                    return;
                }
                sendImages();
            }

            @Override
            public void onChoiceMade(ChoiceListener.Choice choice) {
                switch (choice) {
                    case Yes:
                        SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                        sendImages();
                        break;
                    default:
                        break;
                }
                // Thumbnails are deleted after the choice whatever it was, once sending has been
                // attempted.
                for (ImageCompressTask task : tasks) {
                    new File(task.getThumbnailPath()).delete();
                }
            }

            @Override
            protected void onPreExecute() {
                SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                // Shown on the UI thread before background work starts, and dismissed in
                // onPostExecute.
                if (activity != null && activity.emojiHandler != null) {
                    activity.emojiHandler.show();
                }
            }
        }

        /**
         * Compresses the images, then asks for confirmation through startSendWithThumbnails. The
         * attachments are sent only when the answer is Yes.
         */
        private class PictureSendTask extends BackgroundTask<Void, Long, Void> implements ChoiceListener {
            private volatile boolean cancelled;
            private String messageId;
            private String text;
            private String date;
            private List<ImageCompressTask> tasks;

            public PictureSendTask(String messageId, String text, List<FileUriPair> uriList, boolean deleteOriginal, boolean compressVideoOrImage, String date) {
                this.messageId = messageId;
                String normalized = TextUtils2.normalizeText(text, false);
                this.text = normalized.length() == 0 ? " " : normalized;
                this.date = date;
                tasks = new ArrayList<>(uriList.size());
                for (FileUriPair pair : uriList) {
                    tasks.add(new ImageCompressTask(pair, deleteOriginal, compressVideoOrImage));
                }
            }

            private void sendImages() {
                if (!allUploaded()) {
                    if (getActivity() != null) {
                        ToastHelper.showToastById(getActivity(), R.string.could_not_load_image);
                    }
                    return;
                }
                ArrayList<Attachment> attachments = new ArrayList<>();
                for (ImageCompressTask task : tasks) {
                    Attachment attachment = new Attachment(task.getDestHash(), task.getDestinationFile(), 1, 0, task.getImageInfo(), null, 0, null, false, null);
                    attachment.setAttachmentPreviewData(ImagePreview.createImage(MediaStorage.getHashedPath(task.getThumbnailHash())).toJson());
                    attachments.add(attachment);
                }
                MessageTextBuilder.normalizeAttachments(attachments);
                AttachmentPreview.firstPreviewText(attachments);
                RenlenixUtils.generateUniqueId();
                text = splitLongText(text, attachments);
                if (text == null || text.trim().length() == 0) {
                    AttachmentManager.buildMessageText(attachments);
                }
                if ((SBMailViewerActivity) getActivity() == null) {
                    return;
                }
                sendAttachmentList(attachments);
            }

            private boolean allUploaded() {
                for (ImageCompressTask task : tasks) {
                    if (!task.isSuccess()) {
                        return false;
                    }
                }
                return true;
            }

            private List<String> getFilePaths() {
                List<String> paths = new ArrayList<>();
                for (ImageCompressTask task : tasks) {
                    paths.add(task.getThumbnailPath());
                }
                return paths;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                for (ImageCompressTask task : tasks) {
                    try {
                        task.execute(new Void[0]).get();
                        DebugLogger.debug("finished task for image " + task.getSourceUriString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                imageTasks.remove(this);
                SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                if (activity != null && activity.emojiHandler != null && activity.emojiHandler.isShowing()) {
                    activity.emojiHandler.dismiss();
                }
                if (getActivity() == null || cancelled) {
                    return;
                }
                if (!allUploaded()) {
                    ToastHelper.showToastById(getActivity(), R.string.could_not_load_image);
                    return;
                }
                // This task is the ChoiceListener; sendImages() runs from onChoiceMade, not from
                // here.
                if (!startSendWithThumbnails(getFilePaths(), this, null)) {
                    ToastHelper.showToastById(getActivity(), R.string.could_not_load_image);
                }
            }

            @Override
            public void onChoiceMade(ChoiceListener.Choice choice) {
                switch (choice) {
                    case Yes:
                        SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                        sendImages();
                        break;
                    default:
                        break;
                }
                for (ImageCompressTask task : tasks) {
                    new File(task.getThumbnailPath()).delete();
                }
            }

            @Override
            protected void onPreExecute() {
                SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                if (activity != null) {
                    activity.showToast(R.string.preparing_and_sending_picture_this_may_take_a_while);
                    if (activity.emojiHandler != null) {
                        activity.emojiHandler.show();
                    }
                }
            }
        }

        private class CommentsUpdateTask extends BackgroundTask<Void, Void, Void> {
            private String messageId;

            public CommentsUpdateTask(String sbmailMessageID) {
                this.messageId = sbmailMessageID;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // The returned row count is only logged.
                DebugLogger.debug("Comments updated in " + SBMailViewerActivity.sessionManager.getDatabase().updateCommentsCount(messageId, 0) + " messages");
                return null;
            }
        }

        private class LocationLookupTask extends BackgroundTask<Void, Void, Void> {
            /**
             * The download loop always makes at least one attempt and at most three. It stops
             * early once a bitmap is decoded.
             */
            private static final int MAX_ATTEMPTS = 3;
            private String address;
            private Bitmap thumbnail;
            private String location;
            private Geocoder geocoder;

            public LocationLookupTask(String location) {
                this.location = location;
                this.geocoder = new Geocoder(getActivity());
            }

            @Override
            protected Void doInBackground(Void... voids) {
                int i = 0;
                // Retry the map image download a few times before giving up
                do {
                    DefaultHttpClient httpClient = new CertificatePinner();
                    try {
                        // The one-argument encode uses the platform default charset. A location
                        // such as "40.4,-3.7" is sent as "40.4%2C-3.7".
                        String encodedUri = URLEncoder.encode(location);
                        httpClient.execute(new HttpGet(MapUrlBuilder.build(encodedUri)), new ResponseHandler<String>() {
                            @Override
                            public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                                int statusCode = response.getStatusLine().getStatusCode();
                                // Only 2xx responses are decoded. The handler's return string is
                                // ignored; success is judged by thumbnail being non-null.
                                if (statusCode >= 200 && statusCode < 300) {
                                    try {
                                        thumbnail = BitmapFactory.decodeStream(response.getEntity().getContent());
                                        return "OK";
                                    } catch (OutOfMemoryError e) {
                                        CacheManager.getInstance().clearMemory();
                                        e.printStackTrace();
                                        return "FAIL";
                                    }
                                }
                                return "FAIL";
                            }
                        });
                        // An IOException skips this check and falls through to the next attempt.
                        // After three failures thumbnail stays null.
                        if (thumbnail != null) {
                            break;
                        }
                    } catch (ClientProtocolException | IOException e) {
                    }
                } while (++i < MAX_ATTEMPTS);

                // Reverse geocoding runs only when the map image was obtained. location must be
                // "lat,lng"; "40.4,-3.7" gives 40.4 and -3.7.
                if (thumbnail != null) {
                    try {
                        String[] latlng = location.split(",");
                        List<Address> resolvedAddressList = geocoder.getFromLocation(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]), 1);
                        if (resolvedAddressList != null && resolvedAddressList.size() > 0) {
                            Address resolvedAddress = resolvedAddressList.get(0);
                            address = TextUtils2.join(", ", resolvedAddress.getMaxAddressLineIndex() > 0 ? resolvedAddress.getAddressLine(0) : null, resolvedAddress.getLocality(), resolvedAddress.getCountryName());
                        }
                    } catch (IOException e) {
                        // nothing to do, leave as null
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The entry for this location must already exist in attachmentRecords, since it is
                // used without a null check.
                ImageStateKeys attachment = attachmentRecords.get(location);
                // All three lookup tasks set State to 1 when they finish. image and address may
                // still be null here if the lookup failed.
                attachment.put2("State", 1);
                attachment.put2("image", thumbnail);
                attachment.put2("address", address);
                SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                if (activity != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                locationTasks.remove(this);
            }
        }

        private class VideoFileCheckTask extends BackgroundTask<Void, Void, Void> {
            private boolean fileExists;
            private String videoId;
            private String thumbnailPath;

            public VideoFileCheckTask(String videoId, String thumbnailId) {
                this.videoId = videoId;
                // The file is looked up under the hashed name of videoId.
                this.thumbnailPath = MediaStorage.getHashedName(videoId);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String mediaFolder = MediaStorage.getVideosFolder();
                // A null videos folder leaves fileExists false.
                if (mediaFolder != null && FileUtils.containsFile(mediaFolder, thumbnailPath, true)) {
                    fileExists = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void voids) {
                // The entry for videoId must exist in videoStates, since it is used without a null
                // check.
                VideoStateKeys attachment = videoStates.get(videoId);
                attachment.put2("State", 1);
                attachment.put2("inFileSystem", fileExists);
                if (getActivity() != null) {
                    ((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
                }
                videoCheckTasks.remove(this);
            }
        }

        private class ThumbnailLoadTask extends BackgroundTask<Void, Void, Void> {
            private boolean fileExists;
            private String fileId;
            private String thumbnailPath;

            public ThumbnailLoadTask(String fileId) {
                this.fileId = fileId;
                thumbnailPath = MediaStorage.getHashedName(fileId);
            }

            /**
             * Looks in the tmp dir, then the audios dir, then downloads into the tmp dir. A null
             * or empty URL, or a miss at every step, returns null.
             */
            private Bitmap loadThumbnail(String thumbnailUrl) {
                if (!TextUtils.isEmpty(thumbnailUrl)) {
                    String fileName = MediaStorage.getHashedName(thumbnailUrl);
                    Bitmap bitmap = BitmapLoader.loadFromDirectory(MediaStorage.getTmpDir(), fileName);
                    if (bitmap != null) {
                        return bitmap;
                    }
                    bitmap = BitmapLoader.loadFromDirectory(MediaStorage.getAudiosDir(), fileName);
                    if (bitmap != null) {
                        return bitmap;
                    }
                    bitmap = BitmapLoader.downloadAndDecode(thumbnailUrl, MediaStorage.getTmpDir());
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
                return null;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String soundFolder = MediaStorage.getTmpDir();
                // A null tmp dir leaves fileExists false.
                if (soundFolder != null && FileUtils.containsFile(soundFolder, thumbnailPath, true)) {
                    fileExists = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void voids) {
                FileStateKeys attachment = documentInfos.get(fileId);
                // A missing entry is tolerated here. The adapter is still refreshed and the task
                // still leaves audioTasks2.
                if (attachment != null) {
                    attachment.put2("State", 1);
                    attachment.put2("inFileSystem", fileExists);
                }
                if (getActivity() != null) {
                    ((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
                }
                audioTasks2.remove(this);
            }
        }
    }
}
