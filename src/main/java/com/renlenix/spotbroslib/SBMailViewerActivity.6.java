package com.renlenix.spotbroslib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.m0;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.adapters.AttachmentViewAdapter;
import app.attachment.AttachmentPreview;
import app.auth.dialog.AttachmentActionDialog;
import app.auth.dialog.PrepareFileForSharingDialog;
import app.chat.config.ChatFeatures;
import app.chat.model.FileAttachment;
import app.chat.model.MessageThread;
import app.download.FileDownloader;
import app.menu.ContextMenuHelper;
import app.menu.HeaderMenu;
import app.model.Attachment;
import app.model.CloudAttachment;
import app.model.Comment;
import app.image.compress.BackgroundTask;
import app.ui.ScreenHelper;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ChatSessionManager;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.recording.ChatRecordingView;
import com.renlenix.spotbroslib.recording.RecordingController;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.MessageTextBuilder;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.utils.youtube.YoutubeUtils;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.SubjectCell;
import com.vanniktech.emoji.EmojiEditText;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class SBMailViewerActivity extends BaseActivity2 implements SubjectCell.SubjectCellListener,
        LoaderManager.LoaderCallbacks<Cursor>, AttachmentActionDialog.DownloadActionListener,
        AttachmentViewAdapter.AttachmentActionListener, AttachmentShortcutsLayout.AttachmentShortcutListener,
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
        RecordingController.Listener, ImageLoader.Callbacks.GlideListener, FileDownloader.FileDownloaderListener {

    public static String commentsEnabledExtra = "commentsEnabled";
    private Animation fadeOutAnimation;
    private View clickTransparentView;
    PrepareFileForSharingDialog prepareFileDialog;
    private SubjectCell subjectCell;
    private ChatRecordingView audioController;
    private View attachmentsView;
    private View recordButtonView;
    private View attachmentPreviewView;
    private AttachmentShortcutsLayout attachmentShortcuts;
    private Activity activity;
    private ListView listView;
    private EmojiEditText messageInput;
    private View showWriteCommentButton;
    private View sendButton;
    private View sendButtonSecondary;
    private boolean commentSectionOpen;
    private CommentListAdapter adapter;
    private CellBinder cellBinder;
    private Handler handler;
    public MailFragment mailFragment;
    private ScreenHelper screenHelper;
    private com.vanniktech.emoji.m_2 emojiPopup;
    private ViewGroup rootView;
    private Animation slideInAnimation;
    private Animation fadeInAnimation;
    private LinearLayout attachmentPanel = null;
    private boolean atBottom = false;
    private ChatSessionManager currentAccount = null;
    private String contactCode = null;
    private int fullHeight = 0;

    /**
     * Plain holder pairing a message thread with its text attachments, keyed by string.
     */
    public static class MessageBundle {
        public MessageThread messageData;
        public HashMap<String, String> textAttachments;

        public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
            this.messageData = messageData;
            this.textAttachments = textAttachments;
        }
    }

    @Override
    public void openMap(@m.f.a.h_2 CloudAttachment attachment, @m.f.a.h_2 FileAttachment fileAttachment,
            final AttachmentViewAdapter.AttachmentHolder holder) {
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            String encodedLocation = URLEncoder.encode(attachment.getData(), "UTF-8");
            // The raw data goes into the geo path and its encoded form into the query, with zoom
            // level 16.
            Uri locationUri = Uri.parse("geo:" + attachment.getData() + "?q=" + encodedLocation + "&z=16");
            Intent i = new Intent(Intent.ACTION_VIEW, locationUri);
            startActivity(i);
        }
        catch (ActivityNotFoundException anfe) {
            showToast(getString(R.string.could_not_find_application_to_open_map));
        }
        catch (UnsupportedEncodingException uee) {
            showToast(getString(R.string.msg_generic_failure_try_again));
            uee.printStackTrace();
        }

        try {
            String encodedLocation = URLEncoder.encode(attachment.getData(), "UTF-8");
            Uri locationUri = Uri.parse("https://maps.google.com/maps?q=" + encodedLocation);
            Intent i = new Intent(Intent.ACTION_VIEW, locationUri);
            startActivity(i);
        }
        catch (ActivityNotFoundException anfe) {
            showToast(getString(R.string.could_not_find_application_to_open_map));
        }
        catch (UnsupportedEncodingException uee) {
            showToast(getString(R.string.msg_generic_failure_try_again));
            uee.printStackTrace();
        }
    }

    @Override
    public void onForwardClick() {
        startForwardMessage();
    }

    @Override
    public void openYoutube(@m.f.a.h_2 CloudAttachment attachment, @m.f.a.h_2 FileAttachment fileAttachment,
            final AttachmentViewAdapter.AttachmentHolder holder) {
        try {
            // The outer catch covers failures while building the video URI and shows a generic
            // link error. The inner one covers having no app to open it.
            Uri uri = YoutubeUtils.getVideoUri(attachment.getData());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            try {
                startActivity(intent);
            }
            catch (ActivityNotFoundException anfe) {
                showToast(R.string.could_not_find_application_to_open_link);
            }
        }
        catch (Exception e) {
            showToast(R.string.error_opening_link);
        }
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.sbmail_viewer_activity);
        audioController = new ChatRecordingView(this);
        setUpToolbar();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.Y(true);
            supportActionBar.l0(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
            supportActionBar.m0(true);
        }
        activity = this;
        initializeState();
        handler = new Handler();
        screenHelper = new ScreenHelper(this);
        listView = (ListView) findViewById(R.id.messagesListView);
        messageInput = (EmojiEditText) findViewById(R.id.txtMessage);
        attachmentPanel = (LinearLayout) findViewById(R.id.progressBarAttachmentComment);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only when the trimmed text is non-empty, so whitespace alone
                // keeps it disabled.
                if ((messageInput.getText() != null
                        ? messageInput.getText().toString().trim() : null).length() == 0) {
                    sendButton.setEnabled(false);
                }
                else {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Example: with 10 first, 8 visible and 24 total, 10 + 8 + 5 = 23 < 24, so this is not
            // at the bottom. With 23 total it counts as at the bottom.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Within five rows of the end counts as being at the bottom
                if (firstVisibleItem + visibleItemCount + 5 < totalItemCount) {
                    atBottom = false;
                }
                else {
                    atBottom = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {}
        });
        slideInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPopup.b();
            }
        });
        initEmojiPopup();
        adjustForOrientation(getResources().getConfiguration().orientation);
        showWriteCommentButton = findViewById(R.id.showWriteCommentImageButton);
        adapter = new CommentListAdapter();
        ContextMenuHelper.register(this, listView, new ContextMenuHelper.MenuCreator() {
            @Override
            public void onCreateMenu(HeaderMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                getMenuInflater().inflate(R.menu.sbmail_viewer_list, menu);
                menu.setHeaderTitle(R.string.options);
            }
        }, new ContextMenuHelper.MenuItemHandler() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // True is returned only for the copy item, leaving other menu items to other
                // handlers.
                if (menuItem.getItemId() == R.id.copyTextMenu) {
                    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                    Object item = listView.getAdapter().getItem(info.position);
                    String text = "";
                    if (item instanceof CloudAttachment) {
                        CloudAttachment attachment = (CloudAttachment) item;
                        // The type string must be numeric or parseInt throws. Types 5 to 8 copy
                        // the adapter's display text when rich text is on and the raw data
                        // otherwise. Type 9 always copies the raw data, and any other type copies
                        // an empty string.
                        switch (Integer.parseInt(attachment.getType())) {
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                if (ChatFeatures.isRichTextEnabled()) {
                                    text = adapter.getDisplayText(info.position);
                                    break;
                                }
                                text = attachment.getData();
                                break;
                            case 9:
                                text = attachment.getData();
                                break;
                            default:
                                break;
                        }
                    }
                    else if (item instanceof PendingComment) {
                        text = ((PendingComment) item).getCommentData().getFromUserData();
                    }
                    else if (item instanceof Comment) {
                        text = ((Comment) item).getFromUserData();
                    }
                    ((ClipboardManager) getSystemService("clipboard")).setText(text);
                    showToast(R.string.text_copied);
                    return true;
                }
                return false;
            }
        });
        messageInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only centre and Enter keys are handled. Every other key is passed through
                // untouched.
                if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                boolean sendOnEnter = getActivityBase().getPreferences().isSendOnEnter();
                // Sending happens only on ACTION_DOWN with send-on-enter on, so the matching
                // key-up does not send twice. Returning false otherwise lets the Enter key reach
                // the text field.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && sendOnEnter) {
                    sendButton.performClick();
                    return true;
                }
                return false;
            }
        });
        findCommentViews();
        // Restores whether the comment section was open before recreation.
        if (savedInstanceState != null) {
            commentSectionOpen = savedInstanceState.getBoolean("commentSectionOpen");
        }
        sendButton.setOnClickListener(view -> onSendClick(view));
        sendButtonSecondary.setOnClickListener(view -> onSecondarySendClick(view));
        showWriteCommentButton.setOnClickListener(view -> onShowWriteCommentClick(view));
        (attachmentsView = audioController.getAttachmentsButton()).setOnClickListener(view -> onAttachmentsClick(view));
        (attachmentShortcuts = new AttachmentShortcutsLayout(this)).setAttachmentShortcutsListener(this);
        attachmentPreviewView = findViewById(R.id.attachmentWindowsPreview);
        (recordButtonView = audioController.getRecordButton()).setOnClickListener(view -> onRecordClick(view));
        audioController.getCameraButton().setOnClickListener(view -> onCameraClick(view));
        // With attachments disabled, the record and attachment buttons are hidden and the
        // secondary send button stays. Otherwise only the secondary send button is hidden.
        if (ChatFeatures.isAttachmentsDisabled()) {
            recordButtonView.setVisibility(View.GONE);
            attachmentsView.setVisibility(View.GONE);
        }
        else {
            sendButtonSecondary.setVisibility(View.GONE);
        }
        // The fragment survives configuration changes and keeps the loaded message
        if ((mailFragment = (MailFragment) getSupportFragmentManager().findFragmentByTag("asyncTaskFragment")) == null) {
            mailFragment = new MailFragment();
            getSupportFragmentManager().beginTransaction().add(mailFragment, "asyncTaskFragment").q();
        }
        // A null store means the message has not been loaded yet. The isLoading check stops a
        // recreated activity from starting a second load while one is still running.
        if (mailFragment.attachmentStore == null) {
            showLoading();
            if (!mailFragment.isLoading()) {
                mailFragment.loadMessage(getMessageRawId());
                startLoading();
            }
        }
        else {
            // The message is already loaded, so the content is shown and the pending-comments
            // loader is attached again.
            showContent(false);
            initOrRestartLoader2(this, getSupportLoaderManager());
        }
        cellBinder = new CellBinder();
        listView.setAdapter(adapter);
        setSupportProgressBarIndeterminateVisibility(false);
        // Null unless the dialog was showing when the activity was recreated.
        prepareFileDialog = (PrepareFileForSharingDialog) getSupportFragmentManager().findFragmentByTag("PrepareFileForSharingDialog");
        // The extra defaults to true, so comments stay enabled unless the caller passes false.
        if (!getIntent().getBooleanExtra(commentsEnabledExtra, true)) {
            showWriteCommentButton.setVisibility(View.GONE);
        }
        rootView = (ViewGroup) findViewById(R.id.rootView);
        (clickTransparentView = findViewById(R.id.clickTransparent)).setVisibility(View.INVISIBLE);
        // Swallows all touches while it is shown
        clickTransparentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        configureRootView();
        Window window = getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(ThemeHelper.getStatusBarColor(this));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        fullHeight = metrics.heightPixels;
        currentAccount = BaseActivity2.appSession.getCurrentAccount();
        // The cursor may be null or empty. The contact is set only when a row exists, and the
        // cursor is closed in both cases.
        Cursor cursor = BaseActivity2.appSession.getDatabase().getMessageByRawId(getMessageRawId());
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String code = contactCode = cursor.getString(10);
                currentAccount.setCurrentContact(code, getMessageRawId());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        DebugLogger.debug("cursor size: " + data.getCount());
        // Pending comments are handed over only when an adapter exists.
        CommentListAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.updatePendingComments(data);
        }
    }

    @Override
    public void onDrawSketch() {
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The sketch starts and the popup closes only after write-storage permission is
                // granted.
                takePictureWithPermission();
                closePopup();
            }
        });
    }

    /**
     * Stores the open message locally if needed and lets the user pick where to forward it.
     */
    public void startForwardMessage() {
        ArrayList<Attachment> list = new ArrayList<>();
        // Only a single placeholder entry is added, and only when the message has attachments. The
        // attachments themselves are not put in this list.
        if (mailFragment.attachmentStore.getAttachments().size() > 0) {
            list.add(new Attachment("dummy", "dummy", 0, 0, null, null, 0, null, false, null));
        }

        Cursor cursor = getActivityBase().getDatabase().getMessageByRawId(mailFragment.attachmentStore.getRawId());
        // A local row is inserted only when none exists for this raw id, so forwarding the same
        // message twice does not insert it twice.
        if (cursor.getCount() == 0) {
            String textMessage = MessageTextBuilder.buildText(AttachmentManager.fromDraftList(mailFragment.attachmentStore.getAttachments()));
            String pushTextMessage = AttachmentPreview.legacyPreviewText(mailFragment.attachmentStore.getAttachments());
            UserSession currentUser = new UserSession(null);
            getActivityBase().getDatabase().insertMessage(mailFragment.ownerSbCode,
                    ChatDatabase.NEWSFEED_CHAT_SBCODE_KEY,
                    mailFragment.attachmentStore.getSenderSbCode(),
                    textMessage,
                    -1L,
                    3,
                    0,
                    1,
                    mailFragment.attachmentStore.getRawId(),
                    RenlenixUtils.generateUniqueId(),
                    mailFragment.ownerSbCode.equals(currentUser.getSbCode()) ? 1 : 0,
                    list,
                    false,
                    false,
                    pushTextMessage,
                    false,
                    0
            );
        }
        cursor.close();

        HashMap<Long, String> forwardedMessage = new HashMap<>();
        // The map holds one entry, row id to raw id. The row id must parse as a long or
        // Long.parseLong throws NumberFormatException.
        forwardedMessage.put(Long.parseLong(mailFragment.attachmentStore.getRowId()), mailFragment.attachmentStore.getRawId());
        Intent intent = new Intent(this, ContactPickerActivity.class);
        intent.setAction("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
        intent.putExtra("FW_MESSAGE_ID", forwardedMessage);
        intent.putExtra("title", getString(R.string.send_to));
        intent.putExtra("Mode", 1);
        intent.putExtra("ConfirmSelectPeopleFromOtherCompanies", true);
        intent.setAction("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
        startActivity(intent);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The player is released here, so it must not be used again. Returning true marks the
        // error as handled, so the completion listener is not called.
        mp.stop();
        mp.release();
        return true;
    }

    private boolean isRecordingActive() {
        return false;
    }

    private void clearPendingState() {}

    @Override
    public void onAttachmentAdded(@m0 RecordingController.AttachmentKey attachmentId) {}

    @Override
    public void onFileReady(@m0 RecordingController.RecordedFile file) {}

    @Override
    public void onAttachmentRemoved(@m0 RecordingController.AttachmentKey attachmentId) {}

    @Override
    public void onRecordingClosed() {}

    /**
     * Resolves the image URL's redirects in the background, then hands the final path to
     * ImageLoader for the given view.
     */
    private class ImageFetchTask extends BackgroundTask<Void, Void, Void> {

        private String downloadedPath;
        private String imageUrl;
        private ImageView imageView;
        private boolean roundedImage;

        ImageFetchTask(String url, ImageView imageView, boolean roundedImage) {
            super();
            this.imageUrl = url;
            this.imageView = imageView;
            this.roundedImage = roundedImage;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // If redirect resolution fails, downloadedPath stays null and onPostExecute loads
            // nothing.
            try {
                downloadedPath = UrlHelper.resolveRedirects(imageUrl);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread and loads the image only when a non-empty path was resolved.
            if (downloadedPath != null && !downloadedPath.isEmpty()) {
                ImageLoader.instance.load(downloadedPath, null, roundedImage, RenlenixApplication.getAppContext(), imageView, null, null);
            }

        }
    }

    /**
     * A comment written locally and awaiting delivery. rowId points at its local row and uniqueId
     * identifies it to the server. state is null until set.
     */
    private static class PendingComment {
        private SendState state;
        private long rowId;
        private Comment commentData;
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

        public enum SendState {
            PENDING,
            FAILED,
            SENT
        }

    }

    /**
     * Sends one pending comment again for the given message.
     */
    private static class SendCommentTask extends BackgroundTask<Void, Void, Void> {

        private final PendingComment pendingComment;
        private final String sbmailMessageId;
        private final MailFragment fragment;

        public SendCommentTask(PendingComment pendingComment, String sbmailMessageID, MailFragment asyncTaskFragment) {
            this.pendingComment = pendingComment;
            sbmailMessageId = sbmailMessageID;
            fragment = asyncTaskFragment;
        }

        /**
         * The local pending row is deleted first, then the comment text goes out again under the
         * same unique id with the current time and an empty attachment list. The fragment travels
         * as the "observer" entry in the extras map, which is how the result reaches it.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // The pending row is dropped before the comment is sent again
            appSession.getDatabase().deleteUserRow(pendingComment.getRowId());
            appSession.getApi().getChatApi()
                    .addComment(sbmailMessageId, pendingComment.getCommentData().getFromUserData(), pendingComment.getUniqueId(),
                            System.currentTimeMillis(), new ArrayList<>(), new HashMap<String, Object>() {{
                                put("observer", fragment);
                            }});
            return null;
        }
    }

}
