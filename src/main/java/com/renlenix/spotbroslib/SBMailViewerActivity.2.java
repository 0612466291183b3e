package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.m0;
import androidx.cardview.widget.CardView;

import app.adapters.AttachmentViewAdapter;
import app.auth.dialog.AttachmentActionDialog;
import app.dialogs.CustomProgressDialog;
import app.download.FileDownloader;
import app.attachment.UriPreview;
import app.model.Attachment;
import app.model.CloudAttachment;
import app.model.MediaItem;
import app.chat.model.FileAttachment;
import app.chat.model.Message2;
import app.chat.model.MessageThread;
import json.buffer.JsonBuffer;
import app.mime.MediaStorage;
import core.app.util.PathUtils;
import com.renlenix.api.core.RenlenixApiClient;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.recording.ChatRecordingView;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.spotbroslib.scanner.ScannerActivity;
import com.renlenix.spotbroslib.volley.ThumbnailCache;
import com.renlenix.utils.ContactsHelper2;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.UploadLimits;
import com.renlenix.utils.WindowUtils;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.utils.youtube.YoutubeUtils;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.SubjectCell;
import com.vanniktech.emoji.EmojiEditText;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Screen for one message thread and its comments, with a comment bar, attachment pickers and voice
 * recording; it also serves as the listener for many of its own widgets, recorders and downloads.
 */
public class SBMailViewerActivity extends BaseActivity2 implements
        SubjectCell.SubjectCellListener,
        a.u.b.a_2.a_3<Cursor>, AttachmentActionDialog.DownloadActionListener, AttachmentViewAdapter.AttachmentClickListener,
        AttachmentShortcutsLayout.AttachmentShortcutListener, MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
        MessageStyle.StyleChangeListener, ImageLoader.Callbacks.GlideListener, FileDownloader.FileDownloaderListener {

    /**
     * Intent extra keys. MESSAGE_ID is read by getMessageId, MESSAGE_DATA and TEXT_ATTACHMENTS by
     * getPayload, and the rest by the helpers named after them.
     */
    public static String MESSAGE_ID = "messageId";
    public static String MESSAGE_DATA = "messageData";
    public static String TEXT_ATTACHMENTS = "textAttachments";
    public static String IN_KEY_MSG_NOTIF = "inKeyMsgNotif";

    public static String SCROLL_AFTER_FIRST_LOAD = "scrollAfterFirstLoad";
    public static String SHOW_KEYBOARD = "showKeyboard";

    /**
     * Static, so the value outlives this activity instance. It is only overwritten when the extra
     * is present, so a later launch without the extra keeps the earlier value.
     */
    private static String cameFromNotification = "no";

    /**
     * Set by getPayload on the first successful parse and returned unchanged after that.
     */
    private MessageBundle cachedPayload;

    public MailFragment mailFragment;

    private LinearLayout attachmentPanel = null;
    private boolean commentSectionOpen;

    private Animation fadeOutAnimation, fadeInAnimation, fadeInAnimation2;


    private ListView listView;
    private CommentListAdapter adapter;

    private CustomProgressDialog progressDialog;

    /**
     * When true, opening the keyboard scrolls the list to its end.
     */
    private boolean atBottom = false;

    private com.vanniktech.emoji.m_2 emojiPopup;
    private ViewGroup rootView;
    private EmojiEditText messageInput;

    /**
     * Holds the latest keyboard-open state reported by the listener in setupEmojiInput.
     */
    private boolean isEnabled = false;
    private ImageButton emojiButton;
    private Handler uiHandler;

    private ChatRecordingView audioController;
    private MediaRecorder mediaRecorder;
    private String recordingPath;
    private boolean isOnline;
    private View clickTransparentView;
    private View sendButton;
    private View sendButtonSecondary;
    private View bottomBar;
    private AlertDialog actionDialog;


    /**
     * A thread paired with a map from attachment identifier to local file path, filled only for
     * text-type attachments.
     */
    public static class MessageBundle {
        public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
            this.messageData = messageData;
            this.textAttachments = textAttachments;
        }

        public MessageThread messageData;
        public HashMap<String, String> textAttachments;
    }


    /**
     * Splits picked items into photos and videos by their extension. A pick of more than 10 items
     * sends nothing and only shows the dialog.
     */
    private void sendMixedSelection(ArrayList<AlbumFile> result) {
        List<Uri> photos = new ArrayList<>();
        List<Uri> videos = new ArrayList<>();

        if (result.size() > 10) {
            new AlertDialog.Builder(SBMailViewerActivity.this)
                    .setMessage(getString(R.string.max_videos_selected_message, 10))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();

            return;
        }

        // the type is kept from the previous item when resolving it fails
        String type = null;
        for (int i = 0; i < result.size(); i++) {
            Uri uri = Uri.parse(result.get(i).n());

            try {
                type = AttachmentManager.getExtension(uri.toString());
            } catch (Exception e) {
            }

            // Items with a null or empty type are dropped. Any other type that is not an image
            // MIME type goes to the video list.
            if ((type != null) && !TextUtils.isEmpty(type)) {
                if (FileUtils.isImageMimeType(type))
                    photos.add(uri);
                else
                    videos.add(uri);
            }
        }

        // Runs whenever anything was picked, even if every item was dropped, so both lists can be
        // empty.
        if (result.size() > 0)
            mailFragment.sendUriLists(photos, videos, messageInput.getText());
    }

    private void openDrivePicker(View v) {
        Intent intent = new Intent(SBMailViewerActivity.this, SelectItemsDrive.class);
        startActivityForResult(intent, 13);
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    /**
     * Every item is sent as a video with no type check. The same 10-item limit applies.
     */
    private void sendSelectedVideos(ArrayList<AlbumFile> result) {
        List<Uri> videos = new ArrayList<>();

        if (result.size() > 10) {
            new AlertDialog.Builder(SBMailViewerActivity.this)
                    .setMessage(getString(R.string.max_videos_selected_message, 10))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();

            return;
        }

        for (int i = 0; i < result.size(); i++) {
            Uri uri = Uri.parse(result.get(i).n());
            videos.add(uri);
        }

        if (result.size() > 0)
            mailFragment.sendUris(videos, messageInput.getText());

    }
    /**
     * Uses audioController and messageInput, so both must be assigned before this runs.
     */
    private void setupComposer() {
        audioController.setRecordingListener(new ChatRecordingView.RecordingListener() {
            @Override
            public void onStop() {
                // Passing true hides the overlay view (see setDimmed).
                setDimmed(true);
                releaseRecorder();
            }

            @Override
            public void onRelease() {
                setDimmed(true);
                releaseAudio();

                int seconds = audioController.getElapsedSeconds();

                // Any recording longer than one second is sent. While isOnline is set, even
                // shorter ones are sent. Otherwise the clip is discarded, and the toast appears
                // only when there is no typed text to send instead.
                if (seconds > 1 || isOnline) {

                    finishRecording();
                } else {

                    stopRecording();

                    if (messageInput.getText().toString().isEmpty()) {
                        showToast(R.string.recording_audio_min_duration);
                    }

                }
            }

            @Override
            public void onStart() {
                setDimmed(false);
                startRecording();

            }

            @Override
            public void onCancel() {

                setDimmed(true);
                stopRecording();
            }
        });

        sendButton = (CardView) findViewById(R.id.imageViewSend);
        // Starts disabled until something enables it.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            // Disables the button and re-enables it after the delay. The runnable is posted on the
            // button, so it runs on the UI thread.
            private void lockSendButton(int milliseconds) {
                sendButton.setClickable(false);
                sendButton.setEnabled(false);

                sendButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendButton.setClickable(true);
                        sendButton.setEnabled(true);
                    }
                }, milliseconds);
            }

            @Override
            public void onClick(View v) {
                String text = messageInput.getText().toString().trim();
                // Any failure while detecting or encoding a video link is swallowed, so
                // sendComposed below still runs.
                try {
                    String videoId = YoutubeUtils.extractVideoId(text);
                    if (videoId != null) {
                        List<Attachment> list = new ArrayList<>();
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.setUrl(videoId);
                        JsonBuffer jsonBuffer = new JsonBuffer();
                        String itemAsString = mediaItem.toJsonString(jsonBuffer);

                        Attachment attachment = new Attachment(
                                RenlenixUtils.hashTextWithType(videoId, 100),
                                videoId,
                                100,
                                0,
                                itemAsString,
                                null,
                                0,
                                null,
                                false,
                                null);

                        attachment.setAttachmentPreviewData(UriPreview.createUri(videoId).toJson());
                        list.add(attachment);
                    }
                } catch (Exception e) {
                }

                // Runs whether or not a video id was found.
                mailFragment.sendComposed();

            }
        });

        // Cannot be dismissed by back or by touching outside, so code must dismiss it.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setTitle(R.string.cloud_processing_attachment);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(1);

        sendButtonSecondary = findViewById(R.id.imageViewSendB1);
    }

    /**
     * When isCommentAllowed() is true, only the processing toast is shown and the version check is
     * skipped.
     */
    private void checkRecordingSupport() {
        if (isCommentAllowed()) {
            showToast(R.string.processing_attachment);
            return;
        }

        if (Build.VERSION.SDK_INT < 10 /*GINGERBREAD_MR1*/) {
            showToast(R.string.recording_audio_not_supported);
        }
    }

    /**
     * The keyboard is shown only if messageInput is already assigned, so this must run after the
     * views are set up.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String _cameFromNotification = extras.getString("i_come_from_notification");
            if (_cameFromNotification != null) {
                cameFromNotification = _cameFromNotification;
            }
            if (extras.getBoolean(SHOW_KEYBOARD)) {
                if (messageInput != null) {
                    messageInput.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(messageInput, 0);
                }
            }
        }
    }

    /**
     * Accepts any openable type. The action dialog is dismissed right away, whether or not
     * permission is granted.
     */
    private void openFilePicker(View v) {
        PermissionRequester.requestWriteStorage(SBMailViewerActivity.this,
                new PermissionRequester.StoragePermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent sendIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        sendIntent.setType("*/*");
                        sendIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        Intent intent = Intent.createChooser(sendIntent, null);
                        SBMailViewerActivity.this.startActivityForResult(intent, 15);
                    }
                });

        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    /**
     * MediaRecorder.stop throws when no audio data was captured, for example right after start. It
     * is caught so that release still happens. Nulling the field makes a second call a no-op.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
            }

            mediaRecorder.release();
            mediaRecorder = null;
        }
    }


    /**
     * Looks up a thread by id and collects local paths for the text attachments of its message and
     * of every comment. If no thread exists, it wraps a single message with that id, and the map
     * stays empty. Returns null when neither is found or when anything throws.
     */
    public static MessageBundle loadMessagePayload(AppSessionManager sessionManager, String messageId) {
        try {
            HashMap<String, String> textAttachments = new HashMap<>();

            MessageThread messageToShare = sessionManager.getDatabase().findThreadById(messageId);

            if (messageToShare != null) {
                for (FileAttachment a : messageToShare.getMessage().getAttachments()) {
                    // The type is stored as a string. A non-numeric value throws, and the whole
                    // payload becomes null.
                    if (AttachmentManager.isTextType(Integer.parseInt(a.getType()))) {
                        String pathLoc = sessionManager.getDatabase().getFilePathById(a.getIdentifier());
                        // Attachments without a stored path are left out of the map. A repeated
                        // identifier just overwrites its own entry.
                        if (pathLoc != null) {
                            textAttachments.put(a.getIdentifier(), pathLoc);
                        }
                    }
                }

                for (Message2 c : messageToShare.getComments()) {
                    for (FileAttachment a : c.getAttachments()) {
                        if (AttachmentManager.isTextType(Integer.parseInt(a.getType()))) {
                            String pathLoc = sessionManager.getDatabase().getFilePathById(a.getIdentifier());
                            if (pathLoc != null) {
                                textAttachments.put(a.getIdentifier(), pathLoc);
                            }
                        }
                    }
                }

            } else {

                Message2 m = sessionManager.getDatabase().findMessageById(messageId);
                if (m != null) {
                    messageToShare = new MessageThread(m, null);
                }
            }

            if (messageToShare != null) {
                return new MessageBundle(messageToShare, textAttachments);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Builds the file URL from the attachment MD5 and the current session credentials, then hands
     * it to the cache.
     */
    private static void loadThumbnail(@m0 final CloudAttachment attachment,
                                      @m0 final ThumbnailCache thumbnailLoader) {
        thumbnailLoader.refreshUrl(UrlHelper.buildFileUrlWithApiKey(BaseActivity2.session.getApi().getSessionId(),
                attachment.getAttMD5(), BaseActivity2.session.getApi().getCredentials(),
                BaseActivity2.session.getApi().getApiKey()));
    }

    /**
     * Returns null for a null id. The API client is still fetched first.
     */
    final String buildAttachmentUrl(String attachmentId) {
        RenlenixApiClient api = AppSessionManager.getInstance().getApi();

        if (attachmentId == null) {
            return null;
        }

        return UrlHelper.buildFileUrlWithApiKey(api.getSessionId(), attachmentId,
                api.getCredentials(), api.getApiKey());
    }


    private void openScanner(View v) {
        Intent scannerIntent = new Intent(this, ScannerActivity.class);
        startActivityForResult(scannerIntent, 24);

        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }
    private void configureInputMode() {
        if (AppSessionManager
                .getInstance()
                .getUserStore()
                .isSingleLineInput()) {
            messageInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
            messageInput.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
        } else {
            messageInput.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        }
    }

    /**
     * Returns the first email row of the contact, or null when there is none.
     */
    private String queryEmailAddress(ContentResolver cr, String id) {
        Cursor emails = cr.query(CommonDataKinds.Email.CONTENT_URI,
                null, CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{String.valueOf(id)}, null);
        if (emails.moveToFirst()) {
            return emails.getString(emails.getColumnIndex(CommonDataKinds.Email.DATA));
        }

        return null;
    }

    /**
     * Rewinds the cursor to its first row, so after queryPhoneNumbers has read it to the end, this
     * still reads the name from row one. Falls back to the given name when the cursor is empty.
     */
    private String resolveDisplayName(String displayName, Cursor phones) {
        if (phones.moveToFirst()) {
            return phones.getString(phones
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        } else {
            return displayName;
        }

    }

    private void onUploadOptionSelected(View v) {
        pickVideos();

        if (actionDialog != null) {
            actionDialog.dismiss();
        }

    }

    private void setDimmed(boolean enable) {
        if (enable) {
            clickTransparentView.setVisibility(View.INVISIBLE);
        } else {
            clickTransparentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects every number of the contact into the set, which drops duplicates. The normalized
     * column is preferred. Returns the cursor positioned after its last row, and the caller owns
     * it.
     */
    @m.f.a.h_2
    private Cursor queryPhoneNumbers(ContentResolver cr,
                                     Set<String> phoneNumbers,
                                     String id) {
        Cursor phones = cr.query(CommonDataKinds.Phone.CONTENT_URI, null, CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{String.valueOf(id)}, null);

        while (phones.moveToNext()) {
            if (phones.getString(phones
                    .getColumnIndex(CommonDataKinds.Phone.NORMALIZED_NUMBER)) != null) {

                phoneNumbers
                        .add(phones.getString(phones
                                .getColumnIndex(CommonDataKinds.Phone.NORMALIZED_NUMBER)));

            } else {
                String phoneNumber = phones.getString(phones
                        .getColumnIndex(CommonDataKinds.Phone.NUMBER));
                // Keeps only digits and dots, so "(555) 123-4567" becomes "5551234567" and a
                // leading "+" is dropped.
                phoneNumber = phoneNumber.replaceAll("[^\\d.]", "");

                phoneNumbers.add(ContactsHelper2.normalizePhone(phoneNumber, "34"));
            }
        }
        return phones;
    }
    /**
     * Portrait allows 6 lines. Any other orientation, including undefined, allows 2.
     */
    private void updateMaxLines(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            messageInput.setMaxLines(6);
        } else {
            messageInput.setMaxLines(2);
        }
    }

    /**
     * Only a successful parse is cached, so a failing extra is parsed again on every call. The
     * attachment map is null when that extra is absent.
     */
    private MessageBundle getPayload() {
        if (cachedPayload != null) {
            return cachedPayload;
        }

        String found = getIntent().getStringExtra(MESSAGE_DATA);
        HashMap<String, String> attachments = (HashMap<String, String>) getIntent().getSerializableExtra(TEXT_ATTACHMENTS);

        if (found != null) {
            try {
                MessageThread messageData = new MessageThread(new JsonBuffer(found));
                cachedPayload = new MessageBundle(messageData, attachments);
                return cachedPayload;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * The action dialog is dismissed right after the request, whatever the permission outcome. On
     * grant, the camera is started from a runnable posted to uiHandler.
     */
    private void openCamera(View v) {
        PermissionRequester.requestCameraAndStorage(this, new PermissionRequester.CameraPermissionListener() {
            @Override
            public void onPermissionGranted() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SBMailViewerActivity.this, CameraActivity.class);
                        startActivityForResult(intent, 31);
                    }
                });
            }
        });

        if(actionDialog != null)
            actionDialog.dismiss();
    }

    private boolean shouldScrollAfterFirstLoad() {
        return getIntent().getBooleanExtra(SCROLL_AFTER_FIRST_LOAD, false);
    }

    private void applyStatusBarColor() {
        WindowUtils.BadgeUtils.setStatusBarColor(getWindow(),
                this,
                ThemeHelper.getPrimaryColor(this),
                R.color.white);
    }

    private void onGalleryOption(AlertDialog dialog, View v) {
        openFilePickerWithPermission();
        dialog.dismiss();
    }

    /**
     * The nested posts defer the scroll by two message-queue passes, so the list can relayout for
     * the keyboard before it jumps to position getCount(), one past the last index.
     */
    private void setupEmojiInput() {
        emojiButton = findViewById(R.id.showEmojiButton);
        emojiButton.setOnClickListener(this::toggleEmojiKeyboard);
        l.a.a.a.c_2.d(this, new l.a.a.a.d_2() {
            @Override
            public void a(boolean isOpen) {
                isEnabled = isOpen;
                if (isOpen && atBottom) {
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(adapter.getCount());
                                }
                            });
                        }
                    });
                }
            }
        });

        // These callbacks swap the button icon between the keyboard and smile drawables.
        emojiPopup = com.vanniktech.emoji.m_2.f_2.b(rootView)
                .j(new com.vanniktech.emoji.i0.e_2() {
                    @Override
                    public void a() {
                        emojiButton.setImageResource(R.drawable.sb_ic_keyboard);
                    }
                })
                .i(new com.vanniktech.emoji.i0.d_2() {
                    @Override
                    public void a() {
                        emojiButton.setImageResource(R.drawable.sb_ic_action_smile_gray);
                    }
                })
                .a(messageInput);
    }

    private String getMessageId() {
        return PathUtils.getLastSegment(getIntent().getStringExtra(MESSAGE_ID));
    }

    /**
     * Opening acts only while commentSectionOpen is false, and closing only while it is true. This
     * method never changes the flag, so callers must keep it in step.
     */
    private void setCommentBarVisible(boolean enable) {
        ViewGroup commentBarPlaceHolder = findViewById(R.id.commentBarPlaceHolder);

        if (enable) {

            if (!this.commentSectionOpen) {
                commentBarPlaceHolder.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                commentBarPlaceHolder.startAnimation(fadeInAnimation);
                sendButton.startAnimation(fadeInAnimation);
                bottomBar.setVisibility(View.GONE);
                bottomBar.startAnimation(fadeOutAnimation);
                // Focus and keyboard failures are ignored, so the bar is still shown.
                try {
                    messageInput.requestFocus();
                    InputMethodManager inputMethodManager=
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(messageInput, 0);

                } catch (Exception e) {
                }
            }
        } else {
            if (this.commentSectionOpen) {
                // Failures while hiding the keyboard or popup are ignored, so the bar still
                // closes.
                try {
                    InputMethodManager inputMethodManager=
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    emojiPopup.b();

                } catch (Exception e) {

                }
                commentBarPlaceHolder.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                commentBarPlaceHolder.startAnimation(fadeOutAnimation);
                sendButton.startAnimation(fadeOutAnimation);
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.startAnimation(fadeInAnimation2);
            }
        }
    }

    private String getKeyMsgNotifFlag() {
        return getIntent().getStringExtra(IN_KEY_MSG_NOTIF);
    }

    private void onAlbumOption(AlertDialog dialog, View v) {
        openAlbum();
        dialog.dismiss();
    }

    /**
     * Does nothing unless all three views are found.
     */
    private void showContent(boolean transition) {
        View contentLayout = findViewById(R.id.contentLayout);
        View progressBar = findViewById(R.id.progressBar);
        FrameLayout applicationPanel = findViewById(R.id.sbApplicationPanel);

        if (contentLayout != null && progressBar != null && applicationPanel != null) {
            applicationPanel.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            if (transition) {
                Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
                Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                contentLayout.startAnimation(fadeIn);
                progressBar.startAnimation(fadeOut);
            }
        }
    }

    /**
     * Types "1", "2" and "3" map to the image, video and audio folders. Any other value, including
     * null, maps to the document folder.
     */
    final String getLocalFilePath(String type, String nameOrig) {
        if (Objects.equals(type, "1")) {
            return new File(MediaStorage.getImageDir(), nameOrig).getAbsolutePath();
        } else if (Objects.equals(type, "2")) {
            return new File(MediaStorage.getVideoDir(), nameOrig).getAbsolutePath();
        } else if (Objects.equals(type, "3")) {
            return new File(MediaStorage.getAudioDir(), nameOrig).getAbsolutePath();
        } else {
            return new File(MediaStorage.getDocumentDir(), nameOrig).getAbsolutePath();
        }
    }

    private void showLoading() {
        View contentLayout = findViewById(R.id.contentLayout);
        View progressBar = findViewById(R.id.progressBar);
        FrameLayout applicationPanel = findViewById(R.id.sbApplicationPanel);

        contentLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        applicationPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * The size limit is passed to the capture app. When no app can handle the intent, a message is
     * shown instead.
     */
    private void recordVideo() {
        try {
            new File(MediaStorage.getCaptureDir(), "VideoFileName.mp4").getPath();
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            intent.putExtra("android.intent.extra.sizeLimit", UploadLimits.getMaxVideoSize());
            startActivityForResult(intent, 7);
        } catch (ActivityNotFoundException e) {
            showMessage(getString(R.string.camera_application_not_found));
        }
    }

    private void onSendClick(View v) {
        mailFragment.sendComposed();
    }

    private void showAttachmentPanel() {
        if (attachmentPanel != null) {
            attachmentPanel.setVisibility(View.VISIBLE);
        }
    }

    private void openDefaultPicker() {
        openPicker(5);
    }

    /**
     * The recorder setters must keep this order: source, then format, then encoder settings and
     * output file, all before prepare and start. At 32768 bit/s mono, a minute is about 240 KB. If
     * prepare or start fails, the partial file is deleted and recordingPath is cleared.
     */
    private void startRecording() {
        recordingPath = MediaStorage.newAudioFilePath();
        if (recordingPath != null) {
            recordingPath = recordingPath + ".m4a";
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(32768);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setOutputFile(recordingPath);
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (Exception e) {
                mediaRecorder = null;
                new File(recordingPath).delete();
                recordingPath = null;
                showMessage(getString(R.string.could_not_create_audio_file));
            }
        } else {
            showMessage(getString(R.string.could_not_create_audio_file));
        }
    }
}
