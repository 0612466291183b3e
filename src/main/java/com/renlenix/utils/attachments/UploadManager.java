/*
 * Prepares files picked in an activity and sends them to the cloud through the session API. Each
 * file is classified by the lower-cased prefix of its extension string and routed to an image,
 * video, audio or document task. The task runs on a one-thread executor, and its finish callback
 * passes the prepared file to sendAttachments, or to uploadByType for every type except images.
 * The API reports back through the TaskEventListener methods, which post to the handler:
 * upload-list replies trigger addAttachment, and add-to-cloud replies build a CloudItem for the
 * listener. All tasks share progressDialog, uploadTask and itemType, and only the three-argument
 * constructor enables uploads.
 */
package com.renlenix.utils.attachments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import app.model.Attachment;
import app.model.AttachmentFile;
import app.net.command.AddToCloudResponse;
import app.protocol.message.CloudAttachmentActionOkResponse;
import app.api.facade.ApiModelConverter;
import app.api.contract.Event;
import app.api.contract.RequestMessage;
import attachment.item.CloudItem;
import attachment.item.CloudItemFactory;
import json.buffer.JsonBuffer;
import app.session.Events;
import app.session.Events.UploadAttachmentsListResponse;
import app.call.EventConstants;
import app.image.compress.AudioCompressTask;
import app.image.compress.BackgroundTask;
import app.image.compress.CacheFileTask;
import app.image.compress.ImageCompressTask;
import app.image.compress.VideoCompressTask;
import app.auth.dialog.FileTooLargeDialogFragment;

import com.renlenix.api.core.TaskEventListener;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.ToastHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.CollectionDriveActivity;
import com.renlenix.utils.AppConstants;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.NetworkUtils;
import com.renlenix.utils.ParcelableUri;
import com.renlenix.utils.TaskProgressData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the TaskEventListener for every sendAttachments call it makes, so each API reply for
 * these uploads comes back to this instance.
 */
@SuppressLint("ValidFragment")
public class UploadManager implements TaskEventListener {


    private AppCompatActivity activity;
    private AppSessionManager activityBase = null;
    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that constructs
     * this manager; every callback posts its UI work through it.
     */
    private Handler handler = new Handler();
    /**
     * Holds the most recently queued task; each task's finish or cancel callback resets it to
     * null.
     */
    private AsyncTask<Void, Long, Void> uploadTask;
    /**
     * One dialog is shared by every task of this UploadManager. notifyItemReady hands this same
     * instance to the listener.
     */
    private ProgressDialog progressDialog;
    private int itemType;
    private ThreadPoolExecutor executor;
    /**
     * Receives the md5 of each item that is added to the cloud; it is called only from
     * notifyItemReady.
     */
    private OnUploadToCloudListener listener;


    public interface OnUploadToCloudListener {
        /**
         * The progress dialog passed here may still be showing, because neither caller of
         * notifyItemReady dismisses it first.
         */
        void onUploadReady(String md5, ProgressDialog progress);
    }

    public UploadManager(final AppCompatActivity activity, final AppSessionManager m_activityBase, OnUploadToCloudListener onListenerUploadToCloud) {
        this.activity = activity;
        activityBase = m_activityBase;
        listener = onListenerUploadToCloud;
        // With core size 0, at most one thread and an unbounded queue, queued tasks run one at a
        // time in submission order; an idle worker ends after 3600 seconds.
        executor = new ThreadPoolExecutor(
                0,
                1,
                3600,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Leaves activity, executor and listener null, so every upload method skips its task because
     * the executor is null.
     */
    public UploadManager() {
    }


    /**
     * Shows a progress dialog
     */
    private void showProgressDialog() {
        // Reuses a dialog that is already showing, so several tasks queued together share one
        // visible dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(activity, R.style.AlertDialogCornerRodious);
            View content = LayoutInflater.from(activity)
                    .inflate(R.layout.progress_dialog_custom, null);
            TextView tvMsg = (TextView) content.findViewById(R.id.textGenericProgress);
            tvMsg.setText(R.string.app_loading);
            ProgressBar progressBar = content.findViewById(R.id.progressBar);
            // BlendModeColorFilter needs API 29 (Q); older devices use the PorterDuff overload
            // with SRC_IN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                progressBar.getIndeterminateDrawable().setColorFilter(
                        new BlendModeColorFilter(ThemeHelper.getPrimaryColor(activity), BlendMode.SRC_ATOP));
            } else {
                progressBar.getIndeterminateDrawable().setColorFilter(ThemeHelper.getPrimaryColor(activity),
                        PorterDuff.Mode.SRC_IN);
            }
            // When the activity is finishing, the new dialog stays in the field without being
            // shown.
            if (progressDialog == null || activity.isFinishing()) {
                return;
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Called after show() because an AlertDialog installs its own layout the first time it
            // is shown, which would replace any content view set earlier.
            progressDialog.setContentView(content);
        }
    }

    /**
     * Check if the selected file size does not exceed the maximum allowed limit.
     *
     * @param src the path of the selected file
     * @return true - if file size does not exceed the maximum limit
     * false - otherwise.
     */
    private boolean checkFileSize(String src) {
        // Precondition: activity must be a CollectionDriveActivity, otherwise the cast throws
        // ClassCastException.
        final CollectionDriveActivity activity = (CollectionDriveActivity) this.activity;
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Converts the byte limit to whole megabytes with integer division; a limit of 26214400
        // bytes gives 25, and 11010048 bytes (10.5 MB) gives 10.
        int maxUploadFileSize = (int) (com.renlenix.utils.AppConstants.readMaxFileSizeConfig() / 1048576L);

        if (AttachmentManager.isFileTooLarge(src, maxUploadFileSize)) {
            new AlertDialog.Builder(activity, R.style.AlertDialogCornerRodious2)
                    .setMessage(RenlenixApplication.getAppContext().getString(R.string.exceeds_max_upload_file_size_msg, maxUploadFileSize + " MB"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike dismissProgressOnFinish, this has no null check, so a dialog must already have been
     * created by showProgressDialog.
     */
    private void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * Dismisses the loading dialog once the upload result has been handled
     */
    private void dismissProgressOnFinish() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    private void notifyItemReady(CloudItem m_response) {
        // Passes the shared dialog without dismissing it.
        listener.onUploadReady(m_response.getMd5(), progressDialog);
    }

    /**
     * Uploads the audio file to cloud
     *
     * @param src           the file path
     * @param deleteOrigial whether or not to delete the original file
     */
    public void uploadAudio(final Uri src, final boolean deleteOrigial) {
        // Stored before queuing; each upload call overwrites it.
        itemType = 2;
        if (activity != null && !activity.isFinishing() && executor != null)
            uploadTask = new AudioTask(src.toString(), deleteOrigial).executeOnExecutor(executor);
    }

    /**
     * Uploads a document file to cloud
     *
     * @param src the file path
     */
    public void uploadDocument(final Uri src) {
        itemType = 10;
        // Document tasks cache the file and then pass type 10 to uploadByType.
        if (activity != null && !activity.isFinishing() && executor != null)
            uploadTask = new DocumentTask(src.toString()).executeOnExecutor(executor);
    }

    /**
     * Uploads a list of files to cloud
     *
     * @param listSrc       the list of file uris.
     * @param deleteOrigial not used; the original files are never deleted
     */
    public void uploadFiles(@NonNull List<Uri> listSrc, boolean deleteOrigial) {
        // Each file queues its own task, so files are prepared one after another, and uploadTask
        // and itemType end up holding the values of the last file.
        for (int i = 0; i < listSrc.size(); i++) {
            Uri src = listSrc.get(i);
            String ext = AttachmentManager.getExtension(src.toString());
            if (ext == null) {
                ext = "";
            }
            // Locale.US keeps lower-casing independent of the device language. A value starting
            // "Video" becomes "video…" and goes to uploadVideo, while a null or unmatched value
            // falls through to uploadDocument.
            ext = ext.toLowerCase(Locale.US);
            if (ext.startsWith("image")) {
                uploadImage(src, false);

            } else if (ext.startsWith("video")) {
                uploadVideo(src.toString(), false);
            } else if (ext.startsWith("audio")) {
                uploadAudio(src, false);
            } else {
                uploadDocument(src);
            }
        }
    }

    /**
     * Uploads an image to cloud
     *
     * @param src              the image path
     * @param deleteOriginFile whether or not to delete the original file
     */
    public void uploadImage(final Uri src, final boolean deleteOriginFile) {
        itemType = 1;
        // Images are sent directly from ImageTask.onFinish and never pass through uploadByType, so
        // they skip its mobile-network size check.
        if (activity != null && !activity.isFinishing() && executor != null)
            uploadTask = new ImageTask(src, deleteOriginFile).executeOnExecutor(executor);
    }

    /**
     * Uploads a video to cloud
     *
     * @param src              the video path
     * @param deleteOriginFile whether or not to delete the original file
     */
    public void uploadVideo(final String src, final boolean deleteOriginFile) {
        // Queues the video without compression.
        uploadMedia(src, deleteOriginFile, false);
    }

    public void uploadMedia(final String src, final boolean deleteOriginFile, boolean compressVideoOrImage) {
        // Type 3 matches the video case of uploadByType.
        itemType = 3;
        if (activity != null && !activity.isFinishing() && executor != null)
            uploadTask = new VideoTask(src, deleteOriginFile, compressVideoOrImage).executeOnExecutor(executor);
    }

    public class ImageTask extends ImageCompressTask {

        public ImageTask(Uri src, boolean deleteOrigin) {
            super(new FileUriPair(null, new ParcelableUri(src)), deleteOrigin, true);
        }

        @Override
        protected void onStart() {
            showProgressDialog();
        }

        @Override
        protected void onProgress(final Long progress) {
            // The task reports progress off the main thread, so the dialog update is posted to the
            // handler; reaching the dialog's maximum closes the dialog.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setProgress(progress.intValue());
                    if (progress >= progressDialog.getMax()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }

        @Override
        protected void onFinish() {
            uploadTask = null;
            if (!isSuccess()) {
                if (activity != null) {
                    // A null destination means no output file was created, while a non-null one
                    // means the image could not be loaded; each case gets its own message.
                    if (getDestinationFile() == null) {
                        showErrorMessage(activity.getString(R.string.could_not_create_picture_file));
                    } else {
                        showErrorMessage(activity.getString(R.string.could_not_load_image));
                    }
                    dismissProgress();
                }
                return;
            }
            if (activity == null) {
                return;
            }
            if (activity != null && activity.isFinishing()) {
                return;
            }

            // Runs after the compression step, so the limit applies to the output file rather than
            // the source.
            if (!checkFileSize(getDestinationFile())) {
                dismissProgressOnFinish();
                return;
            }
            File s = new File(getDestinationFile());
            String fileType = RenlenixApplication.getAppContext().getString(R.string.image);
            long fileSize = s.length();
            reportFileSize(fileType, fileSize);
            // Builds a one-element attachment list holding only the output path and sends it with
            // this manager as listener.
            activityBase.getApi().sendAttachments(new ArrayList<Attachment>() {
                {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentData(getDestinationFile());
                    add(attachment);
                }
            }, UploadManager.this);
        }

        @Override
        protected void onCancelled() {
            // A cancelled task clears the reference so a later check of uploadTask does not see a
            // finished task.
            uploadTask = null;
        }
    }

    public class AudioTask extends AudioCompressTask {

        public AudioTask(String src, boolean deleteOrigin) {
            super(src, deleteOrigin);
        }

        @Override
        protected void onSuccess() {
            uploadTask = null;
            // On failure no upload starts, so the dialog is closed here and a generic error toast
            // is shown.
            if (!isSuccess()) {
                dismissProgress();
                ToastHelper.showToast(activity, RenlenixApplication.getAppContext().getString(R.string.error_message_generic_error));
                return;
            }

            // Type 2 selects uploadAudioFile in uploadByType, and the null bundle means no
            // metadata is sent.
            uploadByType(getDestinationPath(), 2, null, AppConstants.sChunkSize);
        }

        @Override
        protected void onProcessingStart() {
            showProgressDialog();
        }

        @Override
        protected void onCancelled() {
            uploadTask = null;
        }
    }

    public class VideoTask extends VideoCompressTask {


        public VideoTask(String src, boolean deleteOrigin, boolean compress) {
            super(src, deleteOrigin, compress);
        }

        @Override
        protected void onCompressFailure() {

            showProgressDialog();
        }

        @Override
        protected void onCompressSuccess() {
            uploadTask = null;
            // A video whose thumbnail was not saved is not uploaded.
            if (!isThumbnailSaved()) {
                dismissProgressOnFinish();
                ToastHelper.showToast(activity, RenlenixApplication.getAppContext().getString(R.string.error_message_generic_error));
                return;
            }
            Bundle b = new Bundle();
            // Stored under "metadata", the key that the type-3 case of uploadByType reads.
            b.putString("metadata", getMetadata());
            uploadByType(getDestinationPath(), 3, b, AppConstants.sChunkSize);
        }

        @Override
        protected void onCancelled() {
            uploadTask = null;
        }
    }


    /**
     * Classifies a single uri the same way uploadFiles does. Every branch passes false, so
     * deleteOriginFile has no effect on the queued task.
     */
    public void uploadFile(Uri src, boolean deleteOriginFile) {
        String ext = AttachmentManager.getExtension(src.toString());
        if (ext == null) {
            ext = "";
        }
        ext = ext.toLowerCase(Locale.US);
        if (ext.startsWith("image")) {
            uploadImage(src, false);
        } else if (ext.startsWith("video")) {
            uploadVideo(src.toString(), false);
        } else if (ext.startsWith("audio")) {
            uploadAudio(src, false);
        } else {
            uploadDocument(src);
        }
    }


    public class DocumentTask extends CacheFileTask {
        /**
         * Creates a task that caches the given document.
         *
         * @param src the document path
         */
        public DocumentTask(String src) {
            // The configured size limit is passed to the caching step as well as checked later in
            // uploadByType.
            super(src, AppConstants.readMaxFileSizeConfig());
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs the base step before the cached state is read, then clears the task reference.
            super.onPostExecute(aVoid);
            uploadTask = null;
            // A file that was not cached is not uploaded; dismissProgress has no null check, so it
            // relies on onPreExecute having created the dialog.
            if (isNotCached()) {
                onNotCached();
                dismissProgress();
                return;
            }
            Bundle b = new Bundle();
            // The keys "metadata" and "extension" are the ones the type-10 case of uploadByType
            // reads.
            b.putString("metadata", getMetadataJson());
            b.putString("extension", getExtension());
            uploadByType(getCachedPath(), 10, b, AppConstants.sChunkSize);
        }

        @Override
        protected void onCancelled() {
            uploadTask = null;
        }

        @Override
        protected void onPreExecute() {
            // Shows the dialog before the base step so it is on screen while caching runs.
            showProgressDialog();
            super.onPreExecute();
        }

        private void onNotCached() {

        }
    }


    @Override
    public void onRequestFailed(final EventConstants.EventType reason, final int eventType, RequestMessage failEvent) {
        // Posted to the handler so that toasts and dialog changes happen on its thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (eventType) {
                    case Events.UPLOAD_ATTACHMENTS_CODE:
                        onUploadFailed(0);
                        break;
                    // For this event, an Offline reason shows the disconnected message and then
                    // also the generic failure message below the inner switch. EventFailed shows
                    // only the generic message, and any other reason returns with no toast.
                    case 285212825:
                        switch (reason) {
                            case Offline:
                                ToastHelper.showResult(activity, RenlenixApplication.getAppContext().getString(R.string.msg_disconnected_try_later), false);
                                break;
                            case EventFailed:
                                break;
                            default:
                                return;
                        }
                        ToastHelper.showResult(activity, RenlenixApplication.getAppContext().getString(R.string.generic_action_failed_message), false);
                        break;
                }
            }
        });
    }


    @Override
    public void onEventSent(final Event event) {
        // Event types not listed here are ignored.
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (event.getEventType()) {
                    case 536870948:
                        CloudAttachmentActionOkResponse m_response = (CloudAttachmentActionOkResponse) event;
                        // Only the ADD_ITEM action is handled. If the profile cannot be converted,
                        // the failure path closes the dialog and shows a toast in place of
                        // notifying the listener.
                        if ("ADD_ITEM".equals(m_response.getRequest().getAction())) {
                            try {
                                CloudItem attachment = ApiModelConverter.toTimestampedAttachment(m_response.getData().getAttachmentProfile(), m_response.getTimestamp());
                                notifyItemReady(attachment);
                            } catch (Exception jx) {
                                jx.printStackTrace();
                                onUploadFailed(0);
                            }
                        }
                        break;
                    case 536870949:
                        ToastHelper.showResult(activity, RenlenixApplication.getAppContext().getString(R.string.generic_action_failed_message), false);
                        break;
                    case Events.UPLOAD_ATTACHMENTS_RESPONSE_CODE:
                        // the upload task's result is reported to its listener as sent
                        onEventReceived(event);
                        break;
                }
            }
        });
    }


    @Override
    public void onEventReceived(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final int type = event.getEventType();
                switch (type) {
                    case Events.UPLOAD_ATTACHMENTS_RESPONSE_CODE:
                        UploadAttachmentsListResponse r = (UploadAttachmentsListResponse) event;
                        List<Attachment> attachments = r.getAttachments();
                        // Each returned attachment goes through addAttachment; an empty list does
                        // nothing and leaves the dialog as it was.
                        for (Attachment a : attachments) {
                            addAttachment(a);
                        }
                        break;
                    case 285212826:
                        AddToCloudResponse addToCloudResponse = (AddToCloudResponse) event;
                        // The item is rebuilt from the JSON text of the attachment data, and the
                        // reply's timestamp is then converted with Long.valueOf and set on it.
                        CloudItem cloudItem = CloudItemFactory.fromJson(addToCloudResponse.getAttachmentData().toString());
                        cloudItem.setTimestamp(Long.valueOf(addToCloudResponse.getTimestamp()));
                        notifyItemReady(cloudItem);
                        break;
                }
            }
        });
    }

    @Override
    public void onTaskProgress(final TaskProgressData _data) {
        // Only FileProgress updates the dialog; other states are ignored.
        switch (_data.state) {
            case FileProgress:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress(_data.progress);
                    }
                });

                break;
        }
    }


    /**
     * Updates the progress dialog
     *
     * @param p the progress value
     */
    public void updateProgress(int p) {

        // Progress is dropped when there is no activity or no dialog yet.
        if (activity == null) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.setProgress(p);
        }

    }

    public void onUploadFailed(int errrorCode) {
        // Closes the dialog first so the failure toast is not hidden behind it.
        dismissProgressOnFinish();
        ToastHelper.showResult(activity, RenlenixApplication.getAppContext().getString(R.string.could_not_add_to_cloud), false);
    }

    public void addAttachment(final Attachment attachment) {
        // The dialog is closed before the download request is made, once for each attachment in
        // the reply.
        dismissProgressOnFinish();
        // "itemType" carries the type of this attachment, as the upload classified it. "observer"
        // routes the reply back to this manager.
        activityBase.getApi().getCallbacks().downloadAttachment(attachment.getAttachmentId(),
                new HashMap<String, Object>() {{
                    put("itemType", attachment.getAttachmentType());
                    put("observer", UploadManager.this);
                }}
        );
    }


    public void showErrorMessage(final String _msg) {
        new ToastHelper(activity).show(_msg);
    }


    public void uploadByType(String _path, int type, Bundle b, long sChunkSize) {

        // A file over the configured limit shows the limit dialog from checkFileSize, and the
        // progress dialog is closed.
        if (!checkFileSize(_path)) {
            dismissProgressOnFinish();
            return;
        }
        File file = new File(_path);
        // Large files on a mobile network are handed to FileTooLargeDialogFragment, which receives
        // the type under "attachmentType" in place of being uploaded. For example, if sChunkSize
        // were 1048576, a 2000000-byte file on mobile data would open that dialog, while on
        // another network it would continue to the switch.
        if (file.length() > sChunkSize && NetworkUtils.isMobileNetwork(activity)) {

            if (b == null) {
                b = new Bundle();
            }
            b.putInt("attachmentType", type);
            dismissProgressOnFinish();
            FileTooLargeDialogFragment.newInstance(_path, file.length(), b)
                    .show(activity.getSupportFragmentManager(), "FileTooLargeDialogFragment");
            return;
        }
        // Codes 10, 2 and 3 are document, audio and video. Any other type passes the checks but
        // sends nothing.
        switch (type) {
            case 10:
                String extension = null;
                String metadata = null;
                if (b != null) {
                    extension = b.getString("extension");
                    metadata = b.getString("metadata");
                }
                uploadDocumentFile(_path, extension, metadata);
                break;
            case 2:
                uploadAudioFile(_path);
                break;
            case 3:
                String m = null;
                if (b != null) {
                    m = b.getString("metadata");
                }
                uploadVideoFile(_path, m);
                break;
        }

    }


    private void reportFileSize(String fType, long fS) {
    }

    public void uploadDocumentFile(final String _path, String extension, String metadata) {
        // TextUtils.isEmpty covers both null and "", so a document with no extension is never
        // sent; the toast is skipped only when there is no activity.
        if (TextUtils.isEmpty(extension)) {
            dismissProgressOnFinish();
            if (activity == null) {
                return;
            }
            ToastHelper.showToast(activity, RenlenixApplication.getAppContext().getString(R.string.error_message_generic_error));
            return;
        }
        uploadDocumentWithMetadata(_path, metadata);
    }

    public void uploadAudioFile(final String filePath) {
        File s = new File(filePath);
        reportFileSize(RenlenixApplication.getAppContext().getString(R.string.audio), s.length());
        // Sends a one-element list holding the audio path, with this manager as listener.
        activityBase.getApi().sendAttachments(new ArrayList<Attachment>() {
            {
                Attachment attachment = new Attachment();
                attachment.setAttachmentData(filePath);
                add(attachment);
            }
        }, UploadManager.this);
    }

    public void uploadVideoFile(final String path, String videoMetadata) {
        File s = new File(path);
        reportFileSize(RenlenixApplication.getAppContext().getString(R.string.video), s.length());
        // Only the path goes into the Attachment; videoMetadata is not attached to the list that
        // is sent.
        activityBase.getApi().sendAttachments(new ArrayList<Attachment>() {
            {
                Attachment attachment = new Attachment();
                attachment.setAttachmentData(path);
                add(attachment);
            }
        }, UploadManager.this);
    }

    public void uploadDocumentWithMetadata(final String filePath, String metadata) {
        try {
            // Parsing the metadata into an AttachmentFile acts as a check: the object is
            // discarded, and any exception stops the upload with a toast after the dialog is
            // closed.
            new AttachmentFile(new JsonBuffer(metadata));
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressOnFinish();
            ToastHelper.showToast(activity, RenlenixApplication.getAppContext().getString(R.string.error_message_generic_error));
            return;
        }

        // Reached only when the metadata parsed without an exception.
        activityBase.getApi().sendAttachments(new ArrayList<Attachment>() {
            {
                Attachment attachment = new Attachment();
                attachment.setAttachmentData(filePath);
                add(attachment);
            }
        }, UploadManager.this);
        if (!filePath.split("\\.")[1].equals("pdf")) {
        }
    }

}
