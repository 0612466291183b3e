package com.renlenix.spotbroslib;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.m0;
import androidx.cardview.widget.CardView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.adapters.AttachmentViewAdapter;
import app.model.AttachmentFile;
import app.model.CloudAttachment;
import app.spot.data.model.cloud.items.MailItem;
import json.buffer.JsonBuffer;
import app.chat.model.FileAttachment;
import app.chat.model.MessageThread;
import app.download.FileDownloader;
import app.call.EventType;
import app.mime.MediaStorage;
import app.image.compress.BackgroundTask;
import app.auth.dialog.AttachmentActionDialog;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.RenleNixContract;
import com.renlenix.spotbroslib.audio.AudioController;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.spotbroslib.recording.SpotAudioPlayer;
import com.renlenix.spotbroslib.player.VideoPlayer;
import com.renlenix.utils.AppConstants;
import com.renlenix.utils.BadgeUtils;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.ObjectStore;
import com.renlenix.utils.state.AttachmentState;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.FileCell;
import com.renlenix.views.cells.SubjectCell;
import com.renlenix.views.cells.VideoCell;
import com.vanniktech.emoji.EmojiEditText;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class SBMailViewerActivity extends BaseActivity2 implements SubjectCell.SubjectCellListener,  LoaderManager.LoaderCallbacks<Cursor>,
    AttachmentActionDialog.DownloadActionListener, AttachmentViewAdapter.AttachmentListener,
    AttachmentShortcutsLayout.AttachmentShortcutListener,  MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener, MessageStyle.AudioListener,
        ImageLoader.Callbacks.GlideListener, FileDownloader.FileDownloaderListener {



    public static String KEY_NOTIF_MSG = "outKeyMsgNotif";

    public static String KEY_MSG_ID    = "outKeyMsgId";

    public static String KEY_REVOKED_MSG    = "outRevokedMsg";

    public VideoCell videoCell;

    private AudioController audioController;

    private View anchorView;

    private AttachmentShortcutsLayout attachmentMenu2;

    private PopupWindow popupWindow;

    private VideoPlayer audioPlayer;

    private EmojiEditText messageInput;

    private CommentListAdapter adapter;

    /**
     * Holds the view for the one tracked download, either an AttachmentHolder or a FileCell, as
     * described by currentItemKind.
     */
    Object downloadTarget;

    private Handler handler8;

    ItemKind currentItemKind;

    public MailFragment mailFragment;

    private ViewGroup rootView;

    private int fullHeight = 0;


    private boolean isEnabled              = false;

    private boolean attachmentRequested;

    private boolean recording;


    private MediaRecorder mediaRecorder;


    private String recordingPath;

    private boolean hasPendingAttachments = false;


    private HashMap<String, SpotAudioPlayer> audioPlayers;






    /**
     * Resolves redirects off the main thread, then loads the final URL into the view. If
     * resolution fails, downloadedPath stays null and the view is left untouched.
     */
    private class ImageFetchTask extends BackgroundTask<Void, Void, Void> {

        private String imageUrl;

        private String downloadedPath;

        private ImageView imageView;

        private boolean roundedImage;



        ImageFetchTask(String imageUrl,ImageView imageView, boolean roundedImage) {
            this.imageUrl = imageUrl;
            this.imageView = imageView;
            this.roundedImage = roundedImage;
        }


        @Override
        protected Void doInBackground(Void... voids) {
            try {
                downloadedPath = UrlHelper.resolveRedirects(imageUrl);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (downloadedPath != null && !downloadedPath.isEmpty()) {

                ImageLoader.Companion.load(downloadedPath, null, roundedImage ,
                        RenlenixApplication.getAppContext(), imageView, null, null);


            }

        }
    }


    /**
     * Pairs a message thread with its text attachments keyed by string.
     */
    public static class MessageBundle {

        public MessageThread messageData;

        public HashMap<String, String> textAttachments;


        public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {

            this.messageData = messageData;

            this.textAttachments = textAttachments;
        }
    }

    /**
     * Tells which view type downloadTarget holds.
     */
    enum ItemKind {
        ATTACHMENT,
        COMMENT
    }


    @Override
    public void onDownloadAction(AttachmentActionDialog.ActionButton button, CloudAttachment attachment, Uri sourceUri,
                                 int action, boolean inDisk, int fileType, String fileMd5) {

        // fileType from the attachment overrides the parameter, and an unparseable type becomes
        // 10. For BUTTON_TO_MY_CLOUD, type 2 maps to 2, 3 maps to 3 and 10 stays 10, so all three
        // are added. Any other type maps to 0 and nothing is added; type 5, for example, is
        // skipped.
        int itemType = 10;

        if (attachment != null) {
            try {
                fileType = Integer.valueOf(attachment.getType());
            } catch (NumberFormatException e) {
                fileType = 10;
            }
            fileMd5 = attachment.getAttMD5();
        }

        switch (button) {
            case BUTTON_OPEN:
                // Opening needs mailFragment. Types other than 2 and 3 are ignored here.
                if (mailFragment == null) {
                    return;
                }
                if (fileType == 2) {
                    openAudioWithChooser(this, sourceUri.toString(), inDisk);
                } else if (fileType == 3) {
                    playVideoFile(this, videoCell, sourceUri.toString(), inDisk);
                }
                break;
            case BUTTON_TO_MY_CLOUD:
                if (fileType == 2) {
                    itemType = 2;
                } else if (fileType == 3) {
                    itemType = 3;
                } else if (fileType != 10) {
                    itemType = 0;
                }

                if (itemType != 0) {
                    // The type is copied into a final local because the anonymous HashMap
                    // initializer can only capture effectively final variables.
                    final int cloudItemType = itemType;
                    activityBase.getClient().getCloudManager().addToMyCloud(fileMd5, new HashMap<String, Object>() {{
                        put("itemType", cloudItemType);
                        put("observer", mailFragment);
                    }});
                }
                break;
            default:
                break;
        }
    }



    /**
     * The recorded file is always deleted, so stopping discards the recording.
     * MediaRecorder.stop() throws a RuntimeException when no valid data was captured, for example
     * when stopped right after start. The recorder is still released and cleared in that case.
     */
    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;

            } catch (RuntimeException runtimeException) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }

        if (recordingPath != null) {
            File file = new File(recordingPath);
            file.delete();
            recordingPath = null;
        }
    }




    @Override
    public void onTakePhoto() {

        checkRecordingSupport();
        closePopup();
    }

    @Override
    public void onInsertMyLocation() {
        closePopup();
    }

    @Override
    public void onPickImage() {

        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {

                SBMailViewerActivity.this.pickSingleImageWithPermission();
                SBMailViewerActivity.this.closePopup();

            }
        });


    }

    @Override
    public void onAttachmentItemClick(@m.f.a.h_2 CloudAttachment cloudAttachment, @m.f.a.h_2 FileAttachment fileAttachment, @m.f.a.h_2 View view, @m.f.a.h_2 AttachmentViewAdapter.AttachmentHolder attachmentHolder) {


        String nameOrig = null;
        try {
            JsonBuffer jsonBuffer = new JsonBuffer(cloudAttachment.getCloudItemData());
            nameOrig = new AttachmentFile(jsonBuffer).getOrigName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        showAddToCollectionDialog(cloudAttachment, nameOrig);

    }

    @Override
    public void onPickFile() {
        pickImagesWithPermission();
        closePopup();
    }

    @Override
    public void loadImage(@m0 String imageUrl, @m0 ImageView imageView, boolean mWantRoundedCorners) {

        // When offline, no fetch is started and nothing retries later.
        if (BadgeUtils.Network.isConnected(RenlenixApplication.getAppContext())) {

            new ImageFetchTask(imageUrl, imageView, mWantRoundedCorners).execute();

        }
    }

    /**
     * The superclass sees every notification, even while the activity is finishing. Only the UI
     * reaction is skipped after that.
     */
    public void handleNotification(final EventType type, final int eventType) {

        super.onResultsLoaded(type, eventType, null);

        if (isFinishing()) {
            return; //we do no longer want to process notifications
        }

        // UI work is posted to handler8 rather than run on the caller's thread.
        handler8.post(new Runnable() {

            public void run() {


                switch (type) {



                    case PermissionDenied: {

                        // The dialog cannot be cancelled, so OK, which finishes the activity, is
                        // the only way out.
                        new AlertDialog.Builder(SBMailViewerActivity.this)
                            .setMessage(R.string.permission_denied_by_company_message)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface arg0, int arg1) {

                                        SBMailViewerActivity.this.finish();
                                }
                            })
                           .setCancelable(false).show();
                    }
                        break;

                    case Online: {

                    DebugLogger.d("notificationType: " + type.ordinal() + ", eventType: " + eventType);
                    mailFragment.loading = false;
                    //reload the message
                    mailFragment.loadMessage(getMessageId());

                    hideRecordingLayout();

                }
                    break;

                    default:
                        break;
                }
        }});



    }

    public void insertEmoji(String emojiUnicode) {
        // Text is inserted at the selection start; a selected range is kept, not replaced.
        int cursorPosition = messageInput.getSelectionStart();
        messageInput.getText().insert(cursorPosition, emojiUnicode);
    }

    public void showPopup() {


        // heightDifference is the full height minus the current root height. For example, 1800 -
        // 1000 = 800; with an 150 px message card the portrait enabled popup gets 800 - 150 = 650
        // px.
        int actualHeight = rootView.getHeight();
        int heightDifference = fullHeight - actualHeight;

        int viewHeight = anchorView.getHeight();
        int viewWidth = anchorView.getWidth();

        int orientation = getResources().getConfiguration().orientation;


        // Landscape with isEnabled set, or any orientation other than landscape and portrait,
        // returns without building or showing a popup.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !isEnabled) {

            attachmentMenu2.setWeight(0);

            attachmentMenu2.setBackground(true);

            popupWindow = new PopupWindow(attachmentMenu2, viewWidth, viewHeight);

            popupWindow.setAnimationStyle(R.style.AnimationSubmenuFromBottom);

        } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        } else if (isEnabled) {

            attachmentMenu2.setWeight(1);


            CardView cardView =  findViewById(R.id.cardViewMessage);
            int messageHeight = cardView.getHeight();

            int space = heightDifference - messageHeight;

            attachmentMenu2.setBackground(false);

            popupWindow = new PopupWindow(attachmentMenu2, ViewGroup.LayoutParams.MATCH_PARENT, space);

            popupWindow.setAnimationStyle(R.style.AnimationSubmenuFromTop);

        }
        else {

            attachmentMenu2.setWeight(0);

            attachmentMenu2.setBackground(true);


            popupWindow = new PopupWindow(attachmentMenu2, viewWidth,viewHeight);

            popupWindow.setAnimationStyle(R.style.AnimationSubmenuFromBottom);

        }

        popupWindow.setTouchable(true);

        popupWindow.setFocusable(true);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        popupWindow.setOutsideTouchable(true);

        // A non-null background is what lets outside touches dismiss the popup on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Resetting attachmentRequested on dismiss means the next showPopup shows nothing
                // until a new attachment request sets it again.
                popupWindow.dismiss();

                attachmentRequested = false;

            }

        });


        if (!popupWindow.isShowing() && attachmentRequested) {

            if (isEnabled) {



                // A view can have only one parent, and PopupWindow throws if its content view is
                // still attached elsewhere. So the menu is detached first.
                if (attachmentMenu2.getParent() != null) {
                    ((ViewGroup) attachmentMenu2.getParent()).removeView(attachmentMenu2);
                }


                popupWindow.showAtLocation(findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);

            } else {

                if (attachmentMenu2.getParent() != null) {
                    ((ViewGroup) attachmentMenu2.getParent()).removeView(attachmentMenu2);
                }

                popupWindow.showAsDropDown(findViewById(R.id.cardViewMessage));
            }

        }
    }


    @Override
    public void onAudioFileReady(@m0 MessageStyle.AudioInfo audioInfo) {

        if (audioPlayers != null) {
            // Players are keyed by audio key. An unknown key, or no player map at all, leaves the
            // call without effect.
            SpotAudioPlayer audioPlayer = audioPlayers.get(audioInfo.getAudioKey());

            if (audioPlayer != null) {
                audioPlayer.setAudioUri(Uri.fromFile(new File(audioInfo.getFilePath())));


                audioPlayer.setCached(true);
            }
        }
    }

    @Override
    public void onAttachmentItemLongClick(@m.f.a.h_2 CloudAttachment cloudAttachment,
                                    @m.f.a.h_2 FileAttachment fileAttachment, @m.f.a.h_2 View view,
                                    @m.f.a.h_2 AttachmentViewAdapter.AttachmentHolder attachmentHolder) {


        String nameOrig = null;
        try {
            JsonBuffer jsonBuffer = new JsonBuffer(cloudAttachment.getCloudItemData());
            nameOrig = new AttachmentFile(jsonBuffer).getOrigName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        showAddToCollectionDialog(cloudAttachment, nameOrig);
    }

    @Override
    public void onRecordAudio() {
        openDrive();
        closePopup();
    }

    public void setAudioPlayer(@m0 final VideoPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }



    @Override
    public void onStatusChanged(@m0 FileDownloader.DownloadStatus status, String path) {

        switch (status) {


            case Finished: {


                showToast(getString(R.string.download_completed));


                // UI updates and opening the file happen only while a download target is recorded.
                // Clearing downloadTarget at the end means a repeated Finished callback does
                // nothing.
                if (downloadTarget != null && currentItemKind != null) {

                    if (currentItemKind == ItemKind.COMMENT) {

                        if (downloadTarget instanceof AttachmentViewAdapter.AttachmentHolder) {

                            AttachmentViewAdapter.AttachmentHolder attachmentHolder = (AttachmentViewAdapter.AttachmentHolder) downloadTarget;


                            attachmentHolder.getStatusView().setText(getString(R.string.download_sbmail));



                        }


                    } else if (currentItemKind == ItemKind.ATTACHMENT) {


                        if (downloadTarget instanceof FileCell) {

                            FileCell fileCell = (FileCell) downloadTarget;

                                  fileCell.setInformation(getString(R.string.download_completed));

                        }


                    }


                    if (path != null) {

                        try {


                            String uriPath = path;
                            // strip the "file://" prefix
                            String hashedName = uriPath.substring(7);
                            File file = new File(hashedName);


                            String nameRead = URLDecoder.decode(file.getName(), "UTF-8");

                            File destinationFile = new File(MediaStorage.getFilesDir(), nameRead);

                            FileUtils.openFile(destinationFile.getAbsolutePath(), this);

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }


                    }

                    downloadTarget = null;

                } //ends if downloadTarget

                break;
            }

            case NoDiskSpace: {


                showToast(getString(R.string.download_memory_size));

                break;
            }


            case Failed:
            case Canceled: {

                showToast(getString(R.string.download_canceled));



                // Unlike Finished, this branch leaves downloadTarget and currentItemKind set, so
                // later progress callbacks still write into the same view.
                if (downloadTarget != null && currentItemKind != null) {

                    if (currentItemKind == ItemKind.COMMENT) {

                        if (downloadTarget instanceof AttachmentViewAdapter.AttachmentHolder) {

                            AttachmentViewAdapter.AttachmentHolder attachmentHolder = (AttachmentViewAdapter.AttachmentHolder) downloadTarget;

                            attachmentHolder.getStatusView().setText(getString(R.string.download_canceled));

                        }


                    } else if (currentItemKind == ItemKind.ATTACHMENT) {


                        if (downloadTarget instanceof FileCell) {

                            FileCell fileCell = (FileCell) downloadTarget;

                             fileCell.setInformation(getString(R.string.download_canceled));

                        }



                    }

                }

                break;
            }

            default:
                break;
        }

    }



    @Override
    public void onResultsLoaded(final EventType type, int eventType, final List<String> args) {


        // A null args list marks a plain notification and goes to handleNotification. A list, even
        // an empty one, is handled here.
        if (args == null) {

            handleNotification(type, eventType);

            return;
        }

        handler8.post(new Runnable() {

            public void run() {


                switch (type) {



                    case NewCommentInSbMail: {


                        String commentId = "";
                        String mailAttachId = "";


                        // Missing entries keep their defaults. Only args.get(1) decides whether
                        // the message is reloaded: it must equal the current message id.
                        if (args.size() > 0) {
                            commentId = args.get(0);
                        }

                        if (args.size() > 1) {
                            mailAttachId = args.get(1);
                        }


                        if (mailAttachId.equals(getMessageId())) {


                            mailFragment.loadMessage(getMessageId());
                        }
                    }
                    break;


                    default:
                        break;
                }
            }});




    }





    @Override
    public void onAttachmentBind(@m.f.a.h_2 CloudAttachment cloudAttachment,
                                 @m.f.a.h_2 FileAttachment fileAttachment,
                                 final AttachmentViewAdapter.AttachmentHolder attachmentHolder) {

        String attId = cloudAttachment.getAttMD5();


        // Video state is looked up by attachment MD5. inFileSystem is true only when the state
        // holds a non-null Boolean under "inFileSystem".
        ObjectStore videoState = (AttachmentState) mailFragment.videoStates.get(attId);

        boolean inFileSystem = false;

        if (videoState != null && videoState.get("inFileSystem") != null) {

            inFileSystem = (Boolean) videoState.get("inFileSystem");

        }

        long fileSize = 0L;

        String fileSizeReceived = cloudAttachment.getSize();
        try {
            fileSize = Long.parseLong(fileSizeReceived);


        } catch (NumberFormatException nfe) {
            // an unreadable size is treated as 0
        }


        String videosFolder = MediaStorage.getVideosFolder();


        if (inFileSystem && videosFolder != null) {
            String fileNameMarker = MediaStorage.getHashedName(attId);

            // The local file is matched by hashed name with any extension. If no file matches,
            // nothing is opened and there is no fallback to the remote URL.
            String fileName = FileUtils.findFileIgnoringExtension(videosFolder,fileNameMarker);

            if (fileName != null) {

                String videoFile = videosFolder + File.separator + fileName;
                boolean isLocal = true;
                String imageKey = cloudAttachment.getAttMD5();
                long maxFileSize = AppConstants.sMaxBytes;


                openVideoAttachment(SBMailViewerActivity.this, videoFile,
                        isLocal, fileSize,
                                    maxFileSize, imageKey, getSupportFragmentManager(), attachmentHolder);

            }
        } else {
            // The remote URL is built from the server URL, the MD5, the user id and the session
            // token.
            String url = UrlHelper.buildFileUrlWithApiKey(activityBase.getClient().getServerUrl(), cloudAttachment.getAttMD5(),
                    activityBase.getClient().getUserId(), activityBase.getClient().getToken() );

            String videoFile= url;
            boolean isLocal = false;
            String imageKey = cloudAttachment.getAttMD5();

            long maxFileSize = AppConstants.sMaxBytes;



            openVideoAttachment(SBMailViewerActivity.this, videoFile,
                    isLocal, fileSize,
                    maxFileSize, imageKey, getSupportFragmentManager(), attachmentHolder);

        }



    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        DebugLogger.d("");

        // Only loader id 100 is served. While mailFragment has no mail item yet, no loader is
        // created.
        if (id != 100) {
            return null;
        }

        MailItem mailItem = mailFragment.mailItem;

        if (mailItem != null) {
            // Pending comments are queried at contentUri/<mail id>.
            Uri uri = Uri.withAppendedPath(RenleNixContract.PendingComments.contentUri, mailItem.getId());
            return new CursorLoader(this, uri, null, null, null, null);
        }

        return null;
    }

    @Override
    public void onShareContact() {

        openFilePickerWithPermission();
        closePopup();
    }

    @Override
    public void onLikesChanged(boolean value) {

      mailFragment.updateLikes(value);

    }

    @Override
    public void onProgress(int progress) {


            // Progress is shown as a bare percentage, for example 42 becomes "42%".
            String progressValue = progress +"%";


            if (downloadTarget != null && currentItemKind != null) {

                // currentItemKind selects the expected view type: COMMENT expects an
                // AttachmentHolder and ATTACHMENT expects a FileCell. Any other object is ignored.
                if (currentItemKind == ItemKind.COMMENT) {

                    if (downloadTarget instanceof AttachmentViewAdapter.AttachmentHolder) {

                        AttachmentViewAdapter.AttachmentHolder attachmentHolder = (AttachmentViewAdapter.AttachmentHolder) downloadTarget;


                        attachmentHolder.getStatusView().setText(progressValue);


                    }


                } else if (currentItemKind == ItemKind.ATTACHMENT) {


                    if (downloadTarget instanceof FileCell) {

                        FileCell fileCell = (FileCell) downloadTarget;

                        fileCell.setInformation(progressValue);

                    }

                }
            }


    }

    @Override
    public void onSendSticker() {
        pickAudioFile();
        closePopup();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        DebugLogger.d("");

        if (adapter != null) {
            // Passing null makes the adapter drop its cursor before the loader closes it.
            adapter.updatePendingComments(null);
        }

    }

    @Override
    public void onAttachmentDownload(@m.f.a.h_2 final CloudAttachment cloudAttachment,
                                    @m.f.a.h_2 FileAttachment fileAttachment,
                                    @m.f.a.h_2 View view,
                                    @m.f.a.h_2 final AttachmentViewAdapter.AttachmentHolder attachmentHolder) {

              PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
          @Override
          public void onPermissionGranted() {

              AttachmentFile attachmentFile;
              try {
                  JsonBuffer jsonBuffer = new JsonBuffer(cloudAttachment.getCloudItemData());
                  attachmentFile = new AttachmentFile(jsonBuffer);
              } catch (Exception e) {
                  e.printStackTrace();
                  attachmentFile = null;
              }

              // attachmentFile is set to null when the cloud item data cannot be parsed.
              String nameOrig =  attachmentFile.getOrigName();

              String destinationFile = buildLocalFile(cloudAttachment.getType(), nameOrig);

              String attachmentUrl = buildAttachmentUrl(cloudAttachment.getAttMD5());

              // The download starts only for a valid URL and a non-null destination; otherwise the
              // tap does nothing.
              if (attachmentUrl != null && destinationFile != null && URLUtil.isValidUrl(attachmentUrl) ) {

                  FileDownloader.Companion.getInstance().startDownload(attachmentUrl, destinationFile, SBMailViewerActivity.this);

                  // Only one download is tracked at a time. A new download replaces the previous
                  // target, so progress from the earlier download would go to the new view.
                  downloadTarget = attachmentHolder;

                  attachmentHolder.getStatusView().setText(getString(R.string.download_starting));

                  currentItemKind = ItemKind.COMMENT;

              }


          }
      });


    }



    @Override
    public void showMoreOptions() {
        mailFragment.showMoreOptions();
    }


    public void releaseAudio() {
        audioController.showMessageCard();
    }

    public CommentListAdapter getCursorAdapter() { return  adapter; }


    @Override
    public void onAttachmentItemMenu(@m.f.a.h_2 CloudAttachment cloudAttachment, @m.f.a.h_2 FileAttachment fileAttachment, @m.f.a.h_2 View view,
                                     @m.f.a.h_2 AttachmentViewAdapter.AttachmentHolder attachmentHolder) {


        String nameOrig = null;
        try {
            JsonBuffer jsonBuffer = new JsonBuffer(cloudAttachment.getCloudItemData());
            nameOrig = new AttachmentFile(jsonBuffer).getOrigName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        showAddToCollectionDialog(cloudAttachment, nameOrig);
    }


    @Override
    public void finish() {


        // The result is always RESULT_OK with the message id and the hasPendingAttachments flag.
        // The notification key is added only when present. setResult must come before
        // super.finish() to be delivered.
        String keyMsgNotification = getKeyMsgNotifFlag();


        Intent intent = new Intent();

        if (keyMsgNotification != null) {

            intent.putExtra(KEY_NOTIF_MSG, keyMsgNotification);
        }

        intent.putExtra(KEY_MSG_ID, getMessageId());

        intent.putExtra(KEY_REVOKED_MSG, hasPendingAttachments);

        setResult(RESULT_OK, intent);

        super.finish();
    }

    public void alignEmojiPanel(ImageButton emojiButton) {

        View rootView = findViewById(R.id.flEmoji);

        View commentBarPlaceHolder = findViewById(R.id.commentBarPlaceHolder);


        int availableHeight = commentBarPlaceHolder.getMinimumHeight();
        int buttonHeight = emojiButton.getLayoutParams().height;

        // The division is integer and happens before the widening to double. A minimum height of
        // 56 with a 41 px button gives 15 / 2 = 7, and margins of 2 at top and bottom.
        double neededSpace = (availableHeight - buttonHeight) / 2;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rootView.getLayoutParams());
        params.setMargins(0, (int) neededSpace - 5, 0, (int) neededSpace - 5);
        params.gravity = Gravity.BOTTOM;
        rootView.setLayoutParams(params);


    }

    @Override
    public void onPickContact() {
        PermissionRequester.requestReadContacts(this, new PermissionRequester.ContactsPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 19 marks this contact pick in the returned activity result.
                SBMailViewerActivity.this.startActivityForResult(intent, 19);
            }
        });
    }

    @Override
    public void onRecordVideo() {
        recordVideoWithPermission();
        closePopup();
    }

    @Override
    public void onCloseMenu() {
        closePopup();
    }

    @Override
    public void onOpenEditor() {
        openEditor();
        closePopup();
    }

}
