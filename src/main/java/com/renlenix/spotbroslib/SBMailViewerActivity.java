package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AttachmentViewAdapter;
import app.chat.model.MessageThread;
import app.model.Attachment;
import app.model.CloudAttachment;
import app.model.User2;
import app.core.api.client.serialization.DefaultSerializer;
import app.dialogs.CustomProgressDialog;
import app.dialogs.ProgressDialog2;
import app.download.FileDownloader;
import app.mime.MediaStorage;
import app.auth.dialog.AttachmentActionDialog;
import app.auth.dialog.DownloadDialogFragment;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.ActivityBase;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ChatSessionManager;
import com.renlenix.base.ToastHelper;
import com.renlenix.database.DatabaseHandler;
import com.renlenix.database.UserCacheData;
import com.renlenix.spotbroslib.editImages.EditImageActivity;
import com.renlenix.spotbroslib.player.VideoPlayer;
import com.renlenix.spotbroslib.recording.ChatRecordingView;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.spotbroslib.recording.SpotAudioPlayer;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.NetworkStatus;
import com.renlenix.utils.ParcelableUri;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.SubjectCell;
import com.renlenix.views.cells.VideoCell;
import com.vanniktech.emoji.EmojiEditText;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Viewer for one mail thread and its comments and attachments. It acts as the listener for
 * attachment actions, recording, playback and downloads.
 */
public class SBMailViewerActivity extends BaseActivity2 implements SubjectCell.SubjectCellListener,
        LoaderManager.LoaderCallbacks<Cursor>, AttachmentActionDialog.DownloadActionListener,
        AttachmentViewAdapter.ActionListener, AttachmentShortcutsLayout.AttachmentShortcutListener,
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
        MessageStyle.Listener, ImageLoader.Loader.GlideListener, FileDownloader.FileDownloaderListener {

    @NotNull
    private String buildContactDetails(Set<String> contactsNumber, String contactName, String contactEmail) {
        // Output is the name, then one line per non-empty number with a fixed prefix symbol, then
        // the email line. Example: name "Ann", numbers {"1","2"}, no email gives "Ann\n<sym>
        // 1\n<sym> 2". With no name, the text starts with "\n". Numbers follow the Set's iteration
        // order.
        StringBuilder contactInfo = new StringBuilder();

        if (!TextUtils.isEmpty(contactName)) {
            contactInfo.append(contactName);
        }

        if (!contactsNumber.isEmpty()) {
            for (String number : contactsNumber) {
                if (!TextUtils.isEmpty(number)) {
                    contactInfo.append("\n").append("\uD83D\uDCF1").append(" ").append(number);
                }
            }
        }

        if (!TextUtils.isEmpty(contactEmail)) {
            contactInfo.append("\n").append("\u2709\uFE0F").append(" ").append(contactEmail);
        }
        return contactInfo.toString();
    }

    private void cacheProfile(User2 p) {
        if (p != null) {
            // The database copy wins over the passed profile when one exists. Entries are keyed by
            // sbCode, a later call overwrites an earlier one, and a null profile is ignored.
            UserCacheData result = getActivityBase().getDatabase().getUserCacheDao().getBySbCode(p.getSbCode());
            if (result != null) {
                profileCache.put(p.getSbCode(), result.toModel());
            } else {
                profileCache.put(p.getSbCode(), p);
            }
        }
    }

    /**
     * Pairs a thread with its text attachments so that both can be loaded together and put into an
     * intent.
     */
    public static class MessageBundle {
        public MessageThread messageData;
        public HashMap<String, String> textAttachments;

        public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
            this.messageData = messageData;
            this.textAttachments = textAttachments;
        }
    }
    public static String MESSAGE_ID = "messageId";
    public static String MESSAGE_DATA = "messageData";
    public static String TEXT_ATTACHMENTS = "textAttachments";
    public static String IN_KEY_MSG_NOTIF = "inKeyMsgNotif";
    public static String commentsEnabledExtra = "commentsEnabled";
    public static String likeEnabledExtra = "likeEnabled";
    public static String forwardEnabledExtra = "forwardEnabled";
    public static String SCROLL_AFTER_FIRST_LOAD = "scrollAfterFirstLoad";
    public static String SHOW_KEYBOARD = "showKeyboard";
    public static String KEY_NOTIF_MSG = "outKeyMsgNotif";
    public static String KEY_MSG_ID = "outKeyMsgId";
    public static String KEY_REVOKED_MSG = "outRevokedMsg";
    public static final String PREPARE_FILE_SHARING_DIALOG_TAG = "PrepareFileForSharingDialog";
    public static final String COME_FROM_NOTIFICATION_EXTRA = "i_come_from_notification";
    public static final String YES = "yes";
    public static final String NO = "no";
    /**
     * This is static, so the value is shared by all instances and stays set for as long as the
     * process is alive.
     */
    private static String cameFromNotification = NO;

    public static final String ATTACHMENTS_EXTRA = "attachments";
    public static final String NO_LIMITED_TEXT_EXTRA = "no_limited_text";

    private Handler handler;

    private boolean isFirstLoad;

    enum ItemKind {ATTACHMENT, COMMENT};
    ItemKind currentItemKind;

    private void shareAttachmentWithObserver(CloudAttachment attachment, String sbCode, View anchor) {
        if (alertDialog != null) {
            // Nothing is shared unless alertDialog is set. mailFragment is passed as the
            // "observer" option so that it receives the result.
            BaseActivity2.activityBase.getApi().getAttachmentApi().shareAttachment(attachment.getAttMD5(), sbCode, new HashMap<String, Object>() {{
                put("observer", mailFragment);
            }});
            alertDialog.dismiss();
        }
    }

    private static final int MAX_SELECTION_COUNT = 100;

    private static final int REQUEST_CODE_RECORD_AUDIO = 123;
    private static final int REQUEST_CODE_WRITE_STORAGE = 124;
    private final boolean allowComments;
    private final boolean allowAttachments;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes. This is the byte limit above which a remote download
     * over metered mobile data asks for confirmation first.
     */
    private static final int MAX_SIZE_WITHOUT_WIFI = 50 * 1024 * 1024;//50M
    private Activity activity;
    private ChatRecordingView audioController;
    private Animation fadeInAnimation;
    private Animation fadeInAnimation2;
    private Animation fadeOutAnimation;
    private LinearLayout attachmentPanel = null;
    private CommentListAdapter adapter;
    public MailFragment mailFragment;
    private boolean hasPendingAttachments = false;
    private ListView listView;
    private View anchorView;
    private ChatSessionManager currentAccount = null;
    private String contactCode = null;
    private com.vanniktech.emoji.m_2 emojiPopup;
    private ImageButton emojiButton;
    private EmojiEditText messageInput;
    private View bottomBar;
    private View attachmentsView;
    private View rootView;
    private SubjectCell attachmentMenu;
    private RecyclerView recyclerView;
    private int fullHeight = 0;
    private View sendButton;
    private PopupWindow popupWindow;
    private View sendButtonSecondary;
    private AttachmentShortcutsLayout attachmentMenu2;
    private boolean isEnabled = false;
    private boolean isFavorite;
    private CellBinder cellBinder;
    Object downloadTarget;
    public VideoCell audioPlayerView;
    private SpotAudioPlayer currentAudioPlayer;
    private HashMap<String, SpotAudioPlayer> audioPlayers;
    private MediaRecorder mediaRecorder;
    private VideoPlayer audioPlayer;
    private AlertDialog actionDialog;
    private MessageStyle messageStyle;
    private boolean isEditing;
    private boolean isSending;
    private boolean atBottom = false;
    private CustomProgressDialog customProgressDialog;
    private ProgressDialog2 progressDialog;
    private FileUriPair pendingFile;
    private String recordingPath;
    private View clickTransparentView;
    private ViewGroup contentContainer;
    private info.hannes.cvscanner.l_2 documentScanner;
    DownloadDialogFragment attachmentHelper;
    private final DatabaseHandler databaseHandler;
    private MessageBundle messageBundle;
    private Map<String, User2> profileCache;

    private boolean attachmentRequested;

    private boolean awaitingOnline;

    public SBMailViewerActivity() {
        allowComments = false;
        allowAttachments = true;
        databaseHandler = new DatabaseHandler(null);
        attachmentRequested = false;
        awaitingOnline = false;
        hasScrolledToEnd = false;
        alertDialog = null;
        pendingAttachment = null;
        actionDialog = null;
        messageBundle = null;
        profileCache = new HashMap<>();
        audioPlayers = new HashMap<>();
        // The message style uses the shared cache directory, so it exists before any view is
        // built.
        messageStyle = MessageStyle.Companion.getInstance(MediaStorage.getCacheDir(), 250);
    }

    public static void putMessageExtras(ActivityBase context, Intent intent, String messageId) {
        MessageBundle bundle = loadMessageBundle(context, messageId);
        if (bundle != null) {
            try {
                // serialize() runs before either putExtra, so if it throws, neither extra is
                // added. A null bundle leaves the intent untouched as well.
                intent.putExtra(MESSAGE_DATA, bundle.messageData.serialize(new DefaultSerializer()));
                intent.putExtra(TEXT_ATTACHMENTS, bundle.textAttachments);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void checkAndPlayAudio(CloudAttachment attachment, Activity activity, String audioFile, boolean isFile,
            long length, long maxDownloadSize, FragmentManager fragmentManager) {
        NetworkStatus networkStatus = new NetworkStatus(activity);
        networkStatus.refresh();
        // Large remote files on mobile data need confirmation first
        if (!isFile && length > maxDownloadSize && networkStatus.isMetered() && !networkStatus.isOnWifi()) {
            AttachmentActionDialog.newAudioInstance(attachment, 2, audioFile).show(fragmentManager, "FileTooHeavyDialog");
        } else {
            playAudioFile(activity, audioFile, isFile);
        }
    }

    private static void playAudioFile(final Activity activity, String audioFile, boolean isFile) {
        if (isFile) {
            // Local files are exposed through FileProvider as content URIs instead of raw file
            // paths.
            final Uri fileUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(audioFile));
            try {
                PermissionRequester.requestWriteStorage(activity, new PermissionRequester.StoragePermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        // The flag value 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and
                        // FLAG_GRANT_WRITE_URI_PERMISSION (2), so the chosen player can open the
                        // FileProvider content URI. The remote branch below has no grant because
                        // it passes the original URI.
                        viewIntent.addFlags(3);
                        viewIntent.setDataAndType(fileUri, "audio/*");
                        activity.startActivity(Intent.createChooser(viewIntent, null));
                    }
                });
            } catch (ActivityNotFoundException e) {
                new ToastHelper(activity).show(activity.getString(R.string.audio_application_not_found));
            }
        } else {
            Uri uri = Uri.parse(audioFile);
            try {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(uri, "audio/*");
                activity.startActivity(Intent.createChooser(viewIntent, null));
            } catch (ActivityNotFoundException e) {
                new ToastHelper(activity).show(activity.getString(R.string.audio_application_not_found));
            }
        }
    }

    private void closePopup() {
        if (isPopupShowing()) {
            attachmentRequested = false;
            // attachmentRequested is cleared only when a popup was actually showing.
            popupWindow.dismiss();
            if (emojiPopup.c()) {
                emojiPopup.b();
            }
        }
    }

    private boolean hasScrolledToEnd;

    private boolean checkAttachmentSizes(List<Attachment> atts) {
        // The checks stop at the first oversized attachment and show a single dialog. An empty
        // list passes.
        int maxMB = getActivityBase().getApi().getMaxUploadSize();
        for (Attachment att : atts) {
            DebugLogger.d("Attachment: " + att);
            if (AttachmentManager.SizeValidator.isAttachmentTooLarge(att, maxMB)) {
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                        .setMessage(getString(R.string.exceeds_max_upload_file_size_msg, maxMB + " MB"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return false;
            }
        }
        return true;
    }

    private AlertDialog alertDialog;
    private CloudAttachment pendingAttachment;

    private void downloadAttachment(boolean disabled, CloudAttachment attachment, String destPath, View anchor) {
        if (disabled) {
            showToast(getString(R.string.biometric_disabled_choose_option));
        } else {
            final String localPath = buildLocalFile(attachment.getType(), destPath);
            final String url = buildAttachmentUrl(attachment.getAttMD5());

            if (localPath == null || url == null) {
                showToast(getString(R.string.error_downloading));
            } else {
                try {
                    PermissionRequester.requestWriteStorage(activity, new PermissionRequester.StoragePermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // The values are checked again inside the callback because the
                            // download starts only when the permission is granted, which can be
                            // after this method has returned.
                            if (url != null && localPath != null && URLUtil.isValidUrl(url)) {
                                FileDownloader.Companion.getInstance().startDownload(url, localPath, SBMailViewerActivity.this);
                            }

                            SBMailViewerActivity.this.showToast(R.string.starting_download);
                        }
                    });
                } catch (Exception e) {
                    showToast(getString(R.string.error_downloading));
                }
            }
        }
        // This runs on every path, including the disabled and error-toast branches, so alertDialog
        // must be non-null whenever this method is called.
        alertDialog.dismiss();
    }

    private void openProfileEditor(View anchor) {
        Intent i = new Intent(this, EditProfileValuesGenericActivity.class);
        i.putExtra("TYPE", EditMyProfileActivity.TypeEditText.NewCollection);
        i.putExtra("GENERIC_TEXT_EDIT", "");
        // The result returns with request code 2, which must match the result handling.
        startActivityForResult(i, 2);
        alertDialog.dismiss();
    }

    private void cancelActionDialog(View attachmentMenuAnchor) {
        // The location picker opens before the action dialog is dismissed.
        openLocationPicker();
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    private void handleLargeFile(Activity activity, final VideoCell video, final String path, final boolean isFile, final long length, final long maxDownloadSize, final String md5, final FragmentManager fragmentManager) {
        NetworkStatus networkStatus = new NetworkStatus(activity);
        networkStatus.refresh();
        // Large remote files on mobile data need confirmation first
        if (!isFile && length > maxDownloadSize && networkStatus.isMetered() && !networkStatus.isOnWifi()) {
            AttachmentActionDialog.newFileInstance(length, 2, path, isFile, 3, md5).show(fragmentManager, "FileTooHeavyDialog");
        } else {
            playVideoFile(activity, video, path, isFile);
        }
    }

    private void handleLargeFileForHolder(Activity activity, String path, boolean isFile, long length, long maxDownloadSize,
            String md5, FragmentManager fragmentManager, final AttachmentViewAdapter.AttachmentHolder holder) {
        NetworkStatus networkStatus = new NetworkStatus(activity);
        networkStatus.refresh();
        // Large remote files on mobile data need confirmation first
        if (!isFile && length > maxDownloadSize && networkStatus.isMetered() && !networkStatus.isOnWifi()) {
            AttachmentActionDialog.newFileInstance(length, 2, path, isFile, 3, md5).show(fragmentManager, "FileTooHeavyDialog");
        } else {
            playVideoInHolder(activity, path, isFile, holder);
        }
    }

    private void playVideoFile(final Activity activity2, final VideoCell video, final String path, final boolean isFile) {
        if (isFile) {
            final Uri fileUri = FileProvider.getUriForFile(activity2, activity2.getString(R.string.file_provider_authority), new File(path));
            try {
                PermissionRequester.requestWriteStorage(activity2, new PermissionRequester.StoragePermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (video.getPlayer() != null) {
                            // The current player is paused before it is replaced so that two
                            // players never run for the same cell.
                            video.getPlayer().onPause(false);
                        }
                        video.setPlayer(new VideoPlayer(SBMailViewerActivity.this, video, fileUri.toString()));
                        video.getPlayer().startPlayback();
                    }
                });
            } catch (android.content.ActivityNotFoundException e) {
                new ToastHelper(activity2).show(activity2.getString(R.string.video_application_not_found));
            }

        } else {
            Uri uri = Uri.parse(path);
            //Open URL
            try {
                if (video.getPlayer() != null) {
                    video.getPlayer().onPause(false);
                }
                video.setPlayer(new VideoPlayer(this, video, uri.toString()));
                video.getPlayer().startPlayback();
            } catch (android.content.ActivityNotFoundException e) {
                new ToastHelper(activity2).show(activity2.getString(R.string.video_application_not_found));
            }
        }
    }

    private void playVideoInHolder(final Activity activity2, final String path, boolean isFile, final AttachmentViewAdapter.AttachmentHolder holder) {
        if (isFile) {
            final Uri fileUri = FileProvider.getUriForFile(activity2, activity2.getString(R.string.file_provider_authority), new File(path));
            try {
                PermissionRequester.requestWriteStorage(activity2, new PermissionRequester.StoragePermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Holder playback shares the single activity-level audioPlayer, unlike
                        // VideoCell playback, which keeps a player per cell. Starting one holder
                        // therefore pauses the previous holder's playback.
                        if (SBMailViewerActivity.this.audioPlayer != null) {
                            SBMailViewerActivity.this.audioPlayer.onPause(false);
                        }
                        SBMailViewerActivity viewer = SBMailViewerActivity.this;
                        viewer.setAudioPlayer(new VideoPlayer(viewer, holder, fileUri.toString()));
                        SBMailViewerActivity.this.audioPlayer.startPlayback();
                    }
                });
            } catch (ActivityNotFoundException e) {
                new ToastHelper(activity2).show(activity2.getString(R.string.video_application_not_found));
            }
        } else {
            Uri uri = Uri.parse(path);
            try {
                VideoPlayer player = this.audioPlayer;
                if (player != null) {
                    player.onPause(false);
                }
                setAudioPlayer(new VideoPlayer(this, holder, uri.toString()));
                this.audioPlayer.startPlayback();
            } catch (ActivityNotFoundException e) {
                new ToastHelper(activity2).show(activity2.getString(R.string.video_application_not_found));
            }
        }
    }

    private void sendFileToObserver(String uri) {
        final Uri file = Uri.parse(uri);
        mailFragment.queueUploadFiles(getMessageId(), messageInput.getText().toString().trim(), new ArrayList<FileUriPair>() {{
            // A relative URI keeps its string as the file path, while an absolute URI is passed
            // with a null path and only the ParcelableUri.
            add(file.isRelative() ? new FileUriPair(file.toString(), new ParcelableUri(file)) : new FileUriPair(null, new ParcelableUri(file)));
        }}, false, true);
    }

    private void stopRecording2() {
        if (mediaRecorder != null) {
            try {
                // stop() throws RuntimeException when the recorder has no usable data yet. Both
                // branches release the recorder and clear the field, so a later call does not
                // touch a released instance.
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (RuntimeException e) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
        // The path is sent whenever it is set, whether or not stop() succeeded.
        if (recordingPath != null) {
            mailFragment.sendAudioFile(getMessageId(), messageInput.getText().toString().trim(), recordingPath, true);
        }
    }

    private void handlePickedImages(ArrayList<AlbumFile> result) {
        final List<Uri> send = new ArrayList<>();
        // Selection rules: more than 10 shows a dialog and sends nothing, and exactly 1 opens the
        // image editor with request code 21 instead of sending. An empty list sends nothing, and 2
        // to 10 items are sent together with the current input text.
        if (result.size() > 10) {
            new AlertDialog.Builder(SBMailViewerActivity.this).setMessage(getString(R.string.max_images_selected_message, Integer.valueOf(10)))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();
            return;
        } else if (result.size() == 1){
            Intent editIntent = new Intent(this, EditImageActivity.class);
            editIntent.putExtra("PATH", result.get(0).n());
            startActivityForResult(editIntent, 21);
            return;
        }
        for (int i = 0; i<result.size(); i++) {
            send.add(Uri.parse(result.get(i).n()));
        }
        if(result.size()>0) {
            mailFragment.sendUris(send, messageInput.getText());
        }
    }

    private String exportContactVcard(final Cursor contactData, String vfile) {
        // The cursor must already be positioned on a contact row that exposes LOOKUP_KEY.
        final String key = contactData.getString(contactData.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, key);
        String file = null;
        try {
            // A null descriptor returns null before any file is created.
            AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(uri, "r");
            if (fd == null) {
                return null;
            }
            // The target path is set before the copy, so a copy that fails partway still returns
            // this path. An existing file with the same name is overwritten (append is false).
            file = MediaStorage.getFilesDir() + File.separator + vfile;
            IOUtils.copy(fd.createInputStream(), new FileOutputStream(file, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private void pickContact(View anchor) {
        PermissionRequester.requestContactsAndStorage(this, new PermissionRequester.ContactsPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent contactPickerIntent =
                        new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                SBMailViewerActivity.this.startActivityForResult(contactPickerIntent, 19);
            }
        });

        // The dialog is dismissed at once, without waiting for the permission answer. The picker
        // result returns with request code 19.
        if (actionDialog != null) {
            actionDialog.dismiss();
        }

    }

    private void scanDocument(ArrayList<AlbumFile> currentAlbumItems) {
        if (currentAlbumItems == null || currentAlbumItems.isEmpty()) {
            return;
        }
        // Only the first selected item is scanned, and its result returns with request code 22. A
        // null or empty list does nothing.
        Uri imageUri = Uri.fromFile(new File(currentAlbumItems.get(0).n()));
        documentScanner = info.hannes.cvscanner.l_2.a;
        documentScanner.e(this, imageUri, 22);
    }

    private void openEditor() {
        Intent intent = new Intent(this, SBMailEditorActivity.class);
        intent.putExtra("sbcode", contactCode);
        intent.putExtra("initialSubject", messageInput.getText().toString().trim());
        intent.putExtra(NO_LIMITED_TEXT_EXTRA, true);
        // The trimmed input text becomes the editor's initial subject. The result returns with
        // request code 0.
        startActivityForResult(intent, 0);
    }
}
