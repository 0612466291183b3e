/*
 * Shows one mail thread as a single list: its subject, body attachments, delivered comments and
 * comments still being sent. The user can comment, attach media, record voice notes, download
 * files, and like, watch, share or forward the message. The activity owns the views, input and
 * pickers, while the retained MailFragment holds the loaded Message3 (mailData), its text spans,
 * per-attachment state maps and a one-thread executor, so this work survives recreation. A load
 * runs loadMessage, then the server reply in onEventReceived, then applyMessage and
 * ContentBuildTask, whose onPostExecute publishes mailData with the subject at index 0 and starts
 * loader 100 for pending comments. CommentListAdapter orders the rows, CellBinder builds a cell
 * per attachment type, and onActivityResult routes picker results by request code to the
 * fragment's send methods.
 */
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
import app.dialogs.CustomProgressDialog;
import app.dialogs.ProgressDialog2;
import app.download.FileDownloader;
import app.mime.MediaStorage;
import app.auth.dialog.AttachmentActionDialog;
import app.auth.dialog.DownloadDialogFragment;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.AppSessionManager;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.jetbrains.annotations.NotNull;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.InputType;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import app.attachment.UriPreview;
import app.model.MediaItem;
import app.chat.model.FileAttachment;
import app.chat.model.Message2;
import json.buffer.JsonBuffer;
import com.renlenix.api.core.RenlenixApiClient;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.scanner.ScannerActivity;
import com.renlenix.spotbroslib.volley.ThumbnailCache;
import com.renlenix.utils.ContactsHelper2;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.WindowUtils;
import com.renlenix.utils.youtube.YoutubeUtils;
import java.util.Objects;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.loader.content.Loader;
import app.image.compress.BackgroundTask;
import app.api.facade.ApiFacade;
import com.renlenix.database.UserSession;
import com.renlenix.database.reposositories.ConversationMsgsRepository;
import com.renlenix.database.repositories.DriveRepository;
import com.renlenix.model.finallyEntities.CollectionDrive;
import com.renlenix.utils.ShareUtils;
import com.yanzhenjie.album.api.widget.Widget;
import java.util.LinkedHashSet;
import java.util.Locale;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import androidx.loader.content.CursorLoader;
import app.model.AttachmentFile;
import app.call.EventConstants.EventType;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.RenleNixContract;
import com.renlenix.utils.AppConstants;
import com.renlenix.utils.ObjectStore;
import com.renlenix.views.cells.FileCell;
import java.net.URLDecoder;
import android.content.ClipData;
import android.view.Menu;
import android.view.MenuItem;
import app.attachment2.AttachmentMetadata;
import app.core.ui.download.DownloadCoordinator;
import com.google.android.gms.maps.model.LatLng;
import com.renlenix.model.finallyEntities.ItemCategory;
import com.renlenix.model.finallyEntities.ItemCollectionDrive;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import app.attachment.AttachmentPreview;
import app.auth.dialog.PrepareFileForSharingDialog;
import app.menu.ContextMenuHelper;
import app.menu.HeaderMenu;
import app.model.Comment;
import app.ui.ScreenHelper;
import com.renlenix.database.ChatDatabase;
import com.renlenix.spotbroslib.recording.RecordingController;
import com.renlenix.utils.MessageTextBuilder;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.BaseAdapter;
import androidx.fragment.app.Fragment;
import app.model.Message3;
import app.events.ChoiceListener;
import app.events.ResultListener;
import app.core.events.UploadListener;
import app.core.features.FeatureController;
import com.renlenix.api.core.TaskEventListener;
import com.renlenix.base.BitmapCache;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.attachments.UploadManager;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.cache.Cache;
import com.renlenix.utils.mediastate.AudioStateKeys;
import com.renlenix.utils.mediastate.FileStateKeys;
import com.renlenix.utils.mediastate.ImageStateKeys;
import com.renlenix.utils.mediastate.VideoStateKeys;
import com.renlenix.views.cells.CellWrapper;
import com.renlenix.views.cells.CommentCellView;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ThreadPoolExecutor;
import app.model.Attachment6;
import app.api.facade.ApiModelConverter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;
import app.core.listeners.AttachmentsListener;
import app.api.contract.Event;
import app.api.contract.RequestMessage;
import app.protocol.message.CloudAttachmentActionError;
import app.protocol.message.CommentMessageErrorResponse;
import app.protocol.message.GetMessageErrorResponse;
import app.protocol.message.GetMessageOkResponse;
import app.protocol.message.LikeMessageErrorResponse;
import app.protocol.message.WatchMessageErrorResponse;
import app.protocol.message.WatchMessageRequest;
import app.protocol.message.WatchMessageResponse2;
import app.attachment.FilePreview;
import app.attachment.MapPreview;
import app.attachment.VideoPreview;
import app.image.compress.CacheFileTask;
import app.core.tasks.FileCompressTask;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.DialogUtils;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import app.attachment.ImagePreview;
import app.image.compress.ImageCompressTask;
import app.image.compress.VideoCompressTask;
import app.core.events.SendListener;
import app.core.ui.maps.staticmap.MapUrlBuilder;
import com.renlenix.base.CacheManager;
import com.renlenix.spotbroslib.volley.CertificatePinner;
import java.io.IOException;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import app.mime.MimeTypes;
import app.model.MediaMetadata;
import app.net.http.TextFormat;
import com.google.common.base.Charsets;
import com.google.common.io.ByteSource;
import com.renlenix.views.cells.LinkCell;
import com.renlenix.views.cells.ParagraphCell;
import com.renlenix.views.cells.QuoteCell;
import com.renlenix.views.cells.TitleCell;
import info.hannes.cvscanner.CVScanner;
import java.io.InputStream;
import java.util.HashSet;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import app.core.foundation.backend.data.model.AudioMetadata;
import app.model.BusinessProfile;
import app.core.jobs.download.DownloadController;
import com.renlenix.utils.MathUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.model.UrlRequest;
import app.net.http.DownloadUrls;
import com.renlenix.utils.WebUtils;
import com.renlenix.views.cells.AudioCellView;
import com.renlenix.views.cells.MapCell;
import com.renlenix.views.cells.PictureCell;
import com.renlenix.views.cells.SignatureCell;
import com.renlenix.views.cells.WebCell;
import com.renlenix.views.cells.YouTubeVideoCell;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is itself the listener for many sources: the subject cell, the pending-comment
 * cursor loader, the large-file dialog, comment attachment rows, the shortcut popup, recorder and
 * player errors, audio caching, image load failures, FileDownloader and the recording controller.
 * All these callbacks land on this one instance.
 */
public class SBMailViewerActivity extends BaseActivity2 implements SubjectCell.SubjectCellListener,
        LoaderManager.LoaderCallbacks<Cursor>, AttachmentActionDialog.DownloadActionListener,
        AttachmentViewAdapter.ActionListener, AttachmentShortcutsLayout.AttachmentShortcutListener,
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
        MessageStyle.Listener, ImageLoader.GlideListener, FileDownloader.FileDownloaderListener,
        RecordingController.Listener {

    /**
     * Builds the summary text sent with a shared contact: the name, then one line per non-empty
     * phone number after a phone symbol, then the email after an envelope symbol. Empty parts are
     * left out, so a contact with no name starts with a newline. For example, name N, numbers {A,
     * B} and no email give "N\n<phone> A\n<phone> B".
     */
    @NotNull
    private String buildContactDetails(Set<String> contactsNumber, String contactName, String contactEmail) {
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

    /**
     * Keeps a commenter's profile in profileCache under its sbCode. The locally cached user row is
     * preferred over the profile sent with the comment, so bindComment shows the name and picture
     * this device already knows. It is called from ContentBuildTask.doInBackground, which is why
     * profileCache is a synchronized map. A null profile is ignored.
     */
    private void cacheProfile(User2 p) {
        if (p != null) {
            UserCacheData result = getActivityBase().getDatabase().getUserCacheDao().getBySbCode(p.getSbCode());
            if (result != null) {
                profileCache.put(p.getSbCode(), result.toModel());
            } else {
                profileCache.put(p.getSbCode(), p);
            }
        }
    }

    /**
     * Pairs a message thread with a map from text-attachment identifier to the local path of its
     * stored text. loadMessagePayload builds it from the database, getPayload builds it from the
     * intent extras, and applyCachedMessage consumes it.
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
     * Extra names. MESSAGE_ID is read through getMessageId. MESSAGE_DATA and TEXT_ATTACHMENTS
     * carry a serialized thread written by putMessageExtras and parsed by getPayload. The enabled
     * flags choose which menu items and the write-comment button are shown.
     */
    public static String MESSAGE_ID = "messageId";
    public static String MESSAGE_DATA = "messageData";
    public static String TEXT_ATTACHMENTS = "textAttachments";
    public static String IN_KEY_MSG_NOTIF = "inKeyMsgNotif";
    public static String commentsEnabledExtra = "commentsEnabled";
    public static String likeEnabledExtra = "likeEnabled";
    public static String forwardEnabledExtra = "forwardEnabled";
    /**
     * Read by shouldScrollAfterFirstLoad. It only decides whether the first server load scrolls;
     * see ContentBuildTask.onPostExecute.
     */
    public static String SCROLL_AFTER_FIRST_LOAD = "scrollAfterFirstLoad";
    /**
     * When true in the intent, readIntentExtras focuses the comment input and opens the keyboard.
     */
    public static String SHOW_KEYBOARD = "showKeyboard";
    /**
     * Result extras written by finish: the incoming notification key, the message id, and whether
     * the attachment right after the subject was revoked by its owner.
     */
    public static String KEY_NOTIF_MSG = "outKeyMsgNotif";
    public static String KEY_MSG_ID = "outKeyMsgId";
    public static String KEY_REVOKED_MSG = "outRevokedMsg";
    /**
     * initContent looks this tag up in the fragment manager to pick up a sharing dialog that
     * survived recreation.
     */
    public static final String PREPARE_FILE_SHARING_DIALOG_TAG = "PrepareFileForSharingDialog";
    /**
     * Extra checked by readIntentExtras and onBackPressed. Both use the literal
     * "i_come_from_notification", with the values YES and NO.
     */
    public static final String COME_FROM_NOTIFICATION_EXTRA = "i_come_from_notification";
    public static final String YES = "yes";
    public static final String NO = "no";
    /**
     * This is static, so the value is shared by all instances. Each viewer sets it again from its
     * own intent when its content is set up.
     */
    private static String cameFromNotification = NO;

    public static final String ATTACHMENTS_EXTRA = "attachments";
    /**
     * Sent as true on the intent that opens the editor in openEditor.
     */
    public static final String NO_LIMITED_TEXT_EXTRA = "no_limited_text";

    private Handler handler;

    /**
     * Set in onRetainCustomNonConfigurationInstance, which runs on a configuration change.
     * onDestroy then keeps the retained fragment's resources, because the new activity will reuse
     * them.
     */
    private boolean isFirstLoad;

    /**
     * Tells progress and fileDownload what downloadTarget holds: COMMENT for an
     * AttachmentViewAdapter.AttachmentHolder inside a comment, ATTACHMENT for a FileCell in the
     * mail body.
     */
    enum ItemKind {ATTACHMENT, COMMENT};
    ItemKind currentItemKind;

    /**
     * Runs when a collection row of the add-to-collection dialog is tapped. It asks the server to
     * add the attachment, by its MD5, to the collection named sbCode, with mailFragment as the
     * observer of the reply.
     */
    private void shareAttachmentWithObserver(CloudAttachment attachment, String sbCode, View anchor) {
        if (alertDialog != null) {
            // Nothing is added unless alertDialog is set. mailFragment is passed as the
            // "observer" option so that it receives the result.
            BaseActivity2.activityBase.getApi().getCallbacks().addAttachmentToCollection(attachment.getAttMD5(), sbCode, new HashMap<String, Object>() {{
                put("observer", mailFragment);
            }});
            alertDialog.dismiss();
        }
    }

    private static final int MAX_SELECTION_COUNT = 100;

    /**
     * Request codes that onActivityResult handles together. Any result for them clears the
     * temporary media directory while a local session exists.
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 123;
    private static final int REQUEST_CODE_WRITE_STORAGE = 124;
    private final boolean allowComments;
    private final boolean allowAttachments;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private static final int MAX_SIZE_WITHOUT_WIFI = 50 * 1024 * 1024;//50M
    private Activity activity;
    private ChatRecordingView audioController;
    private Animation fadeInAnimation;
    private Animation fadeInAnimation2;
    private Animation fadeOutAnimation;
    private LinearLayout attachmentPanel = null;
    private CommentListAdapter adapter;
    /**
     * The retained fragment, found by tag or created in initContent. It stays the same object
     * across recreation while this activity is replaced.
     */
    public MailFragment mailFragment;
    /**
     * Set by ContentBuildTask from the revoked flag of the attachment at index 1, the first one
     * after the subject. finish returns it as KEY_REVOKED_MSG.
     */
    private boolean hasPendingAttachments = false;
    private ListView listView;
    private View anchorView;
    private ChatSessionManager currentAccount = null;
    /**
     * Read from column index 10 of the local message row in initContent. It is passed as "sbcode"
     * to the editor and to the location picker.
     */
    private String contactCode = null;
    private com.vanniktech.emoji.EmojiPopup emojiPopup;
    private ImageButton emojiButton;
    private EmojiEditText messageInput;
    private View bottomBar;
    private View attachmentsView;
    private View rootView;
    private SubjectCell headerCell;
    private RecyclerView recyclerView;
    /**
     * Full display height in pixels, taken once in initContent. showPopup subtracts the root
     * view's current height from it to estimate how much the keyboard covers.
     */
    private int fullHeight = 0;
    private View sendButton;
    private PopupWindow popupWindow;
    private View sendButtonSecondary;
    private AttachmentShortcutsLayout attachmentMenu;
    /**
     * Tracks whether the soft keyboard is open, as reported by KeyboardVisibilityEvent. showPopup
     * chooses the popup's size and position from it.
     */
    private boolean isEnabled = false;
    /**
     * Watch state shown by the notifications menu item. bindHeaderCell copies it from
     * mailFragment.hasMoreAttachments, and selecting the menu item flips it.
     */
    private boolean isFavorite;
    private CellBinder cellBinder;
    /**
     * The view whose status text follows the running FileDownloader download, read by progress and
     * fileDownload. Only one is tracked, so starting a second download moves the status to the new
     * view.
     */
    Object downloadTarget;
    /**
     * The last VideoCell whose play button was tapped. onPause and onBackPressed act on its
     * player.
     */
    public VideoCell audioPlayerView;
    private SpotAudioPlayer currentAudioPlayer;
    /**
     * SpotAudioPlayer per attachment MD5. onCellAttached fills it, and it is shared with comment
     * attachment adapters. onAudioFileReady and downloadAudio look players up here by MD5.
     */
    private HashMap<String, SpotAudioPlayer> audioPlayers;
    private MediaRecorder mediaRecorder;
    /**
     * Player for videos inside comment attachment rows, replaced on each play. onBackPressed
     * pauses and drops it while it is fullscreen or loading.
     */
    private VideoPlayer audioPlayer;
    /**
     * The attachment shortcut dialog from showAttachmentShortcuts. Each shortcut action dismisses
     * it when set.
     */
    private AlertDialog actionDialog;
    private MessageStyle messageStyle;
    /**
     * Set from the server reply when the message is deleted. The adapter then builds fresh cells
     * for every row, and the options menu hides vote, forward, notifications and the bottom bar.
     */
    private boolean isEditing;
    private boolean isSending;
    private boolean atBottom = false;
    private CustomProgressDialog customProgressDialog;
    private ProgressDialog2 progressDialog;
    /**
     * Path and FileProvider URI of the photo being taken. Request codes 5 and 23 read the path
     * back, so takePicture must have set it before those results arrive.
     */
    private FileUriPair pendingFile;
    /**
     * Output file of the voice note in progress, including the ".m4a" suffix. It is null when
     * nothing is being recorded or after the file was deleted.
     */
    private String recordingPath;
    /**
     * Full-screen overlay that consumes every touch. setDimmed(false) shows it while recording, so
     * the rest of the screen cannot be used.
     */
    private View clickTransparentView;
    private ViewGroup contentContainer;
    private info.hannes.cvscanner.CVScanner documentScanner;
    DownloadDialogFragment attachmentHelper;
    private final DatabaseHandler databaseHandler;
    private MessageBundle messageBundle;
    /**
     * Commenter profiles by sbCode. Written from the content build's background step and read by
     * bindComment.
     */
    private Map<String, User2> profileCache;

    /**
     * Set by the attachment button. showPopup opens the shortcut popup only while it is true, and
     * any dismissal of the popup clears it.
     */
    private boolean attachmentRequested;

    private boolean awaitingOnline;

    /**
     * Sets field defaults. messageStyle is the shared MessageStyle for the audio cache directory
     * and also serves as attachmentHandler, which fetches comment audio for the players.
     */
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
        // Synchronized because cacheProfile writes from the content build's background step while
        // cells read it during binding.
        profileCache = Collections.synchronizedMap(new HashMap<>());
        audioPlayers = new HashMap<>();
        messageStyle = MessageStyle.Companion.getInstance(MediaStorage.getAudioCacheDir(), 250);
        attachmentHandler = messageStyle;
    }

    /**
     * Adds a locally stored message to the intent, so the viewer can show it before the server
     * answers; getPayload reads it back. Nothing is added when the message is not found. A
     * serialization error is printed and skipped.
     */
    public static void putMessageExtras(AppSessionManager context, Intent intent, String messageId) {
        MessageBundle bundle = loadMessagePayload(context, messageId);
        if (bundle != null) {
            try {
                intent.putExtra(MESSAGE_DATA, bundle.messageData.serialize(new JsonBuffer()));
                intent.putExtra(TEXT_ATTACHMENTS, bundle.textAttachments);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays an audio attachment. When the file is remote, larger than maxDownloadSize, and the
     * network is metered and not Wi-Fi, it first asks through an AttachmentActionDialog. For
     * example, an 80 MB remote file with a 50 MB limit on mobile data asks, while the same file on
     * Wi-Fi or stored locally plays at once.
     */
    private static void checkAndPlayAudio(CloudAttachment attachment, Activity activity, String audioFile, boolean isFile,
            long length, long maxDownloadSize, FragmentManager fragmentManager) {
        NetworkStatus networkStatus = new NetworkStatus(activity);
        networkStatus.refresh();
        // Large remote files on mobile data need confirmation first
        if (!isFile && length > maxDownloadSize && networkStatus.isMetered() && !networkStatus.isOnWifi()) {
            AttachmentActionDialog.newAttachmentInstanceWithUri(attachment, 2, audioFile).show(fragmentManager, "FileTooHeavyDialog");
        } else {
            playAudioFile(activity, audioFile, isFile);
        }
    }

    /**
     * Opens audio in an external player chosen by the user. A local path is shared through the
     * FileProvider after storage permission; a remote URL is handed over as is. When no player app
     * exists, a toast is shown.
     */
    private static void playAudioFile(final Activity activity, String audioFile, boolean isFile) {
        if (isFile) {
            final Uri fileUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(audioFile));
            try {
                PermissionRequester.requestWriteStorage(activity, new PermissionRequester.StoragePermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus
                        // FLAG_GRANT_WRITE_URI_PERMISSION (2), so the chosen app can open the
                        // FileProvider URI.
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

    /**
     * Closes the attachment shortcut popup and the emoji popup with it. attachmentRequested is
     * cleared so the popup stays closed until the button is pressed again. Does nothing when the
     * popup is not showing.
     */
    private void closePopup() {
        if (isPopupShowing()) {
            attachmentRequested = false;
            popupWindow.dismiss();
            if (emojiPopup.isShowing()) {
                emojiPopup.dismiss();
            }
        }
    }

    /**
     * Set once the first server load (not a cached one) has been shown. After that, every server
     * reload scrolls to the end without checking the scroll extra.
     */
    private boolean hasScrolledToEnd;

    /**
     * Returns false and shows a dialog at the first attachment larger than the configured limit.
     * The limit in bytes becomes whole megabytes by integer division, e.g. 52,428,800 / 1,048,576
     * = 50. That number is what AttachmentManager compares against and what the dialog names. True
     * means every attachment fits.
     */
    private boolean checkAttachmentSizes(List<Attachment> atts) {
        int maxMB = (int) (AppConstants.readMaxFileSizeConfig() / 1048576);
        for (Attachment att : atts) {
            DebugLogger.d("Attachment: " + att);
            if (AttachmentManager.isAttachmentTooLarge(att, maxMB)) {
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                        .setMessage(getString(R.string.exceeds_max_upload_file_size_msg, maxMB + " MB"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return false;
            }
        }
        return true;
    }

    /**
     * The add-to-collection dialog. Its row actions dismiss it, so they rely on
     * showAddToCollectionDialog having created it.
     */
    private AlertDialog alertDialog;
    /**
     * Attachment waiting for a new collection name. Request code 2 adds it to the new collection
     * and clears it.
     */
    private CloudAttachment pendingAttachment;

    /**
     * Download row of the add-to-collection dialog. With restricted file access (disabled true)
     * only a toast is shown. Otherwise the destination is chosen by type and name, and after
     * storage permission FileDownloader starts and reports back to this activity. The dialog is
     * closed on every path.
     */
    private void downloadAttachment(boolean disabled, CloudAttachment attachment, String destPath, View anchor) {
        if (disabled) {
            showToast(getString(R.string.biometric_disabled_choose_option));
        } else {
            // Both values are computed before asking for permission, so a missing destination or
            // id is reported without a permission prompt.
            final String localPath = getLocalFilePath(attachment.getType(), destPath);
            final String url = buildAttachmentUrl(attachment.getAttMD5());

            if (localPath == null || url == null) {
                showToast(getString(R.string.error_downloading));
            } else {
                try {
                    PermissionRequester.requestWriteStorage(activity, new PermissionRequester.StoragePermissionListener() {
                        @Override
                        public void onPermissionGranted() {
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
        alertDialog.dismiss();
    }

    /**
     * Asks for a new collection name with request code 2. Its result creates the collection and
     * adds pendingAttachment to it.
     */
    private void openProfileEditor(View anchor) {
        Intent i = new Intent(this, EditProfileValuesGenericActivity.class);
        i.putExtra("TYPE", EditMyProfileActivity.TypeEditText.NewCollection);
        i.putExtra("GENERIC_TEXT_EDIT", "");
        startActivityForResult(i, 2);
        alertDialog.dismiss();
    }

    /**
     * Location shortcut. Opens the map picker, whose result arrives as request code 9, and closes
     * the shortcut dialog.
     */
    private void cancelActionDialog(View attachmentMenuAnchor) {
        openLocationPicker();
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    /**
     * Same network gate as checkAndPlayAudio, for a VideoCell. The dialog receives the length,
     * path and MD5 for its own actions; otherwise playVideoFile plays the video in the cell.
     */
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

    /**
     * The same check for a video inside a comment's attachment row. Playback goes to the
     * activity-wide audioPlayer rather than to a cell's own player.
     */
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

    /**
     * Plays a video inside the given cell. A local file waits for storage permission and plays
     * from its FileProvider URI; a remote one plays from its URL at once. Any player the cell
     * already has is paused and replaced, so one plays per cell.
     */
    private void playVideoFile(final Activity activity, final VideoCell video, final String path, final boolean isFile) {
        if (isFile) {
            final Uri fileUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(path));
            try {
                PermissionRequester.requestWriteStorage(activity, new PermissionRequester.StoragePermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (video.getPlayer() != null) {
                            video.getPlayer().onPause(false);
                        }
                        video.setPlayer(new VideoPlayer(SBMailViewerActivity.this, video, fileUri.toString()));
                        video.getPlayer().startPlayback();
                    }
                });
            } catch (android.content.ActivityNotFoundException e) {
                new ToastHelper(activity).show(activity.getString(R.string.video_application_not_found));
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
                new ToastHelper(activity).show(activity.getString(R.string.video_application_not_found));
            }
        }
    }

    /**
     * Like playVideoFile, but the player is kept in the audioPlayer field, so a new video in any
     * comment row pauses the previous one.
     */
    private void playVideoInHolder(final Activity activity, final String path, boolean isFile, final AttachmentViewAdapter.AttachmentHolder holder) {
        if (isFile) {
            final Uri fileUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(path));
            try {
                PermissionRequester.requestWriteStorage(activity, new PermissionRequester.StoragePermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (SBMailViewerActivity.this.audioPlayer != null) {
                            SBMailViewerActivity.this.audioPlayer.onPause(false);
                        }
                        SBMailViewerActivity viewer = SBMailViewerActivity.this;
                        viewer.setAudioPlayer(new VideoPlayer(viewer, holder, fileUri.toString()));
                        SBMailViewerActivity.this.audioPlayer.startPlayback();
                    }
                });
            } catch (ActivityNotFoundException e) {
                new ToastHelper(activity).show(activity.getString(R.string.video_application_not_found));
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
                new ToastHelper(activity).show(activity.getString(R.string.video_application_not_found));
            }
        }
    }

    /**
     * Sends the edited image from request code 21 with the typed text, compressed. A relative URI
     * (a plain path) is also kept as the file path; an absolute one is passed only as a URI.
     */
    private void sendFileToObserver(String uri) {
        final Uri file = Uri.parse(uri);
        mailFragment.queueUploadFiles(getMessageId(), messageInput.getText().toString().trim(), new ArrayList<FileUriPair>() {{
            add(file.isRelative() ? new FileUriPair(file.toString(), new ParcelableUri(file)) : new FileUriPair(null, new ParcelableUri(file)));
        }}, false, true);
    }

    /**
     * Stops and releases the recorder, then sends the file through the fragment with the typed
     * text. MediaRecorder.stop throws when nothing valid was recorded, so release also runs in the
     * catch. The file is queued either way while recordingPath is set.
     */
    private void stopRecordingAndSend() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (RuntimeException e) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
        if (recordingPath != null) {
            mailFragment.sendAudioFile(getMessageId(), messageInput.getText().toString().trim(), recordingPath, true);
        }
    }

    /**
     * Handles images picked in the gallery. More than 10 shows the limit and sends nothing.
     * Exactly one opens the image editor (request 21), whose result is sent. Two to ten are sent
     * together with the typed text, and an empty list sends nothing.
     */
    private void handlePickedImages(ArrayList<AlbumFile> result) {
        final List<Uri> send = new ArrayList<>();
        if (result.size() > 10) {
            new AlertDialog.Builder(SBMailViewerActivity.this).setMessage(getString(R.string.max_images_selected_message, Integer.valueOf(10)))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();
            return;
        } else if (result.size() == 1){
            Intent editIntent = new Intent(this, EditImageActivity.class);
            editIntent.putExtra("PATH", result.get(0).getPath());
            startActivityForResult(editIntent, 21);
            return;
        }
        for (int i = 0; i<result.size(); i++) {
            send.add(Uri.parse(result.get(i).getPath()));
        }
        if(result.size()>0) {
            mailFragment.sendUris(send, messageInput.getText());
        }
    }

    /**
     * Copies the contact's vCard, found through its lookup key, into the files directory under
     * vfile and returns its path. Returns null when the provider gives no file. The path is
     * assigned before copying, so a copy error is printed and the path is still returned.
     */
    private String exportContactVcard(final Cursor contactData, String vfile) {
        final String key = contactData.getString(contactData.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, key);
        String file = null;
        try {
            AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(uri, "r");
            if (fd == null) {
                return null;
            }
            file = MediaStorage.getFilesDir() + File.separator + vfile;
            try (InputStream in = fd.createInputStream();
                 FileOutputStream out = new FileOutputStream(file, false)) {
                IOUtils.copy(in, out);
            } finally {
                fd.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Contact shortcut. After contacts and storage permission, opens the system contact list; the
     * pick returns as request code 19. The shortcut dialog closes at once, before the permission
     * answer.
     */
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

        if (actionDialog != null) {
            actionDialog.dismiss();
        }

    }

    /**
     * Starts the document cropper on the first picked image; the cropped result returns as request
     * code 22. An empty or null pick does nothing.
     */
    private void scanDocument(ArrayList<AlbumFile> currentAlbumItems) {
        if (currentAlbumItems == null || currentAlbumItems.isEmpty()) {
            return;
        }
        Uri imageUri = Uri.fromFile(new File(currentAlbumItems.get(0).getPath()));
        documentScanner = info.hannes.cvscanner.CVScanner.INSTANCE;
        documentScanner.startManualCropper(this, imageUri, 22);
    }

    /**
     * Opens the full mail editor for this contact, prefilled with the typed text as subject. The
     * result comes back as request code 0.
     */
    private void openEditor() {
        Intent intent = new Intent(this, SBMailEditorActivity.class);
        intent.putExtra("sbcode", contactCode);
        intent.putExtra("initialSubject", messageInput.getText().toString().trim());
        intent.putExtra(NO_LIMITED_TEXT_EXTRA, true);
        startActivityForResult(intent, 0);
    }

    /**
     * The intent payload parsed by getPayload, kept so the JSON is parsed only once.
     */
    private MessageBundle cachedPayload;
    /**
     * Whether the comment section is open. The write-comment button flips it, onSaveInstanceState
     * saves it, and onBackPressed consults it.
     */
    private boolean commentSectionOpen;
    private Handler uiHandler = new Handler();
    private boolean isOnline;


    /**
     * Sorts picked album files into photos and videos by the type AttachmentManager reports, then
     * sends both lists with the typed text. More than 10 files shows the limit instead. A file
     * whose type is empty is skipped, and any non-image type counts as video.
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
            Uri uri = Uri.parse(result.get(i).getPath());

            try {
                type = AttachmentManager.getExtension(uri.toString());
            } catch (Exception e) {
            }

            if ((type != null) && !TextUtils.isEmpty(type)) {
                if (FileUtils.isImageMimeType(type))
                    photos.add(uri);
                else
                    videos.add(uri);
            }
        }

        if (result.size() > 0)
            mailFragment.sendUriLists(photos, videos, messageInput.getText());
    }

    /**
     * Drive shortcut. Opens the drive item picker; the chosen items come back as request code 13.
     */
    private void openDrivePicker(View v) {
        Intent intent = new Intent(SBMailViewerActivity.this, SelectItemsDrive.class);
        startActivityForResult(intent, 13);
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    /**
     * Sends up to 10 picked videos with the typed text; more shows the limit dialog. sendUris
     * sorts them again by MIME type, so an item not recognised as video goes through the image
     * path.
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
            Uri uri = Uri.parse(result.get(i).getPath());
            videos.add(uri);
        }

        if (result.size() > 0)
            mailFragment.sendUris(videos, messageInput.getText());

    }
    /**
     * Wires the voice recording view and the send button, and prepares the processing dialog.
     * Starting a recording shows the touch-blocking overlay; stop, cancel and release remove it.
     */
    private void setupComposer() {
        audioController.setRecordingListener(new ChatRecordingView.RecordingListener() {
            @Override
            public void onStop() {
                setDimmed(true);
                releaseRecorder();
            }

            @Override
            public void onRelease() {
                setDimmed(true);
                releaseAudio();

                // Released after more than one second, or with isOnline set, the note is sent.
                // Otherwise the file is deleted, and the minimum-length toast appears only when no
                // text is typed. For example, one second recorded with isOnline false gives a
                // deleted file.
                int seconds = audioController.getElapsedSeconds();

                if (seconds > 1 || isOnline) {

                    stopRecordingAndSend();
                } else {

                    stopRecording();

                    if (messageInput.getText().toString().isEmpty()) {
                        showToast(R.string.recording_audio_min_duration);
                    }

                }
            }

            // The overlay goes up before recording starts, so taps during the recording reach
            // nothing else.
            @Override
            public void onStart() {
                setDimmed(false);
                startRecording();

            }

            // Cancel deletes the recorded file through stopRecording.
            @Override
            public void onCancel() {

                setDimmed(true);
                stopRecording();
            }
        });

        // Starts disabled; the input's text watcher enables it once non-blank text is typed.
        sendButton = (CardView) findViewById(R.id.imageViewSend);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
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

            // Checks whether the text holds a YouTube link and, if so, builds a type 100
            // attachment for its video id with a URI preview; any parsing error is ignored. The
            // fragment then sends the typed comment.
            @Override
            public void onClick(View v) {
                String text = messageInput.getText().toString().trim();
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

                mailFragment.sendComposed();

            }
        });

        // Shown while an attachment is prepared. isProcessingAttachment reads its visibility to
        // refuse new picks and recordings.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setTitle(R.string.cloud_processing_attachment);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(1);

        sendButtonSecondary = findViewById(R.id.imageViewSendB1);
    }

    /** An attachment is being prepared while the "processing attachment" dialog shows. */
    private boolean isProcessingAttachment() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Refuses to record while an attachment is still being processed, and on platform levels below
     * 10, each time with a toast.
     */
    private void checkRecordingSupport() {
        if (isProcessingAttachment()) {
            showToast(R.string.processing_attachment);
            return;
        }

        if (Build.VERSION.SDK_INT < 10 /*GINGERBREAD_MR1*/) {
            showToast(R.string.recording_audio_not_supported);
        }
    }

    /**
     * Resets the shared notification flag to NO, then takes the extra's value when present. This
     * way a viewer not opened from a notification never inherits YES from an earlier one.
     * SHOW_KEYBOARD focuses the input and opens the keyboard, so messageInput must already be
     * found.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        cameFromNotification = NO;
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
     * File shortcut. After storage permission, offers any openable file type through a chooser;
     * the pick returns as request code 15.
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
     * Stops and releases the recorder but keeps both the file and recordingPath. Stop errors are
     * swallowed because release must still run.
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
     * Builds a MessageBundle from the local database. For a thread, the stored paths of the text
     * attachments of the message and of every comment are collected; without a thread, a plain
     * message is wrapped in a thread with no comments. Returns null when neither is found or any
     * step throws, e.g. on an attachment type that is not a number.
     */
    public static MessageBundle loadMessagePayload(AppSessionManager sessionManager, String messageId) {
        try {
            HashMap<String, String> textAttachments = new HashMap<>();

            MessageThread messageToShare = sessionManager.getDatabase().findThreadById(messageId);

            if (messageToShare != null) {
                for (FileAttachment a : messageToShare.getMessage().getAttachments()) {
                    // Only text-type attachments have a stored text file. Others are skipped, and
                    // an identifier with no stored path is left out of the map.
                    if (AttachmentManager.isTextType(Integer.parseInt(a.getType()))) {
                        String pathLoc = sessionManager.getDatabase().getFilePathById(a.getIdentifier());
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
     * Refreshes the thumbnail cache entry for this attachment's authenticated URL, built from the
     * current session id, credentials and API key.
     */
    private static void loadThumbnail(@NonNull final CloudAttachment attachment,
                                      @NonNull final ThumbnailCache thumbnailLoader) {
        thumbnailLoader.refreshUrl(UrlHelper.buildFileUrlWithApiKey(AppSessionManager.getInstance().getApi().getSessionId(),
                attachment.getAttMD5(), AppSessionManager.getInstance().getApi().getCredentials(),
                AppSessionManager.getInstance().getApi().getApiKey()));
    }

    /**
     * Builds the authenticated download URL for an attachment MD5, or null for a null id. The URL
     * embeds the current session id, credentials and key.
     */
    final String buildAttachmentUrl(String attachmentId) {
        RenlenixApiClient api = AppSessionManager.getInstance().getApi();

        if (attachmentId == null) {
            return null;
        }

        return UrlHelper.buildFileUrlWithApiKey(api.getSessionId(), attachmentId,
                api.getCredentials(), api.getApiKey());
    }


    /**
     * Opens the scanner screen; its PDF path returns as request code 24. A null view is accepted,
     * as onScanQrCode passes one.
     */
    private void openScanner(View v) {
        Intent scannerIntent = new Intent(this, ScannerActivity.class);
        startActivityForResult(scannerIntent, 24);

        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }
    /**
     * With enter-to-send on, the keyboard shows a send action and the input takes text with
     * sentence capitals, and the key listener in initContent sends on enter. Otherwise the enter
     * key acts as done.
     */
    private void configureInputMode() {
        if (AppSessionManager
                .getInstance()
                .getUserStore()
                .isChatEnterSend()) {
            messageInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
            messageInput.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
        } else {
            messageInput.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        }
    }

    /**
     * Returns the first email address stored for the contact id, or null. The cursor is closed in
     * finally, even when reading fails.
     */
    private String queryEmailAddress(ContentResolver cr, String id) {
        Cursor emails = cr.query(CommonDataKinds.Email.CONTENT_URI,
                null, CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{String.valueOf(id)}, null);
        try {
            if (emails.moveToFirst()) {
                return emails.getString(emails.getColumnIndex(CommonDataKinds.Email.DATA));
            }
        } finally {
            emails.close();
        }

        return null;
    }

    /**
     * Reads DISPLAY_NAME from the first phone row. A contact with no phone rows keeps the name
     * passed in, which is empty when called from importContactVcard.
     */
    private String resolveDisplayName(String displayName, Cursor phones) {
        if (phones.moveToFirst()) {
            return phones.getString(phones
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        } else {
            return displayName;
        }

    }

    /**
     * Photo and video library shortcut. Opens the mixed album picker and closes the shortcut
     * dialog.
     */
    private void onUploadOptionSelected(View v) {
        pickMixedMedia();

        if (actionDialog != null) {
            actionDialog.dismiss();
        }

    }

    /**
     * true hides the touch-blocking overlay and false shows it. The recording callbacks pass false
     * on start and true on stop, cancel and release.
     */
    private void setDimmed(boolean enable) {
        if (enable) {
            clickTransparentView.setVisibility(View.INVISIBLE);
        } else {
            clickTransparentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds each phone number of the contact to the set. The provider's normalized form is used
     * when present; otherwise every character except digits and dots is removed and
     * ContactsHelper2.normalizePhone is applied with "34". For example, "(600) 12-34" becomes
     * "6001234" before that call. The cursor is returned open, past the last row, for
     * resolveDisplayName, and the caller closes it.
     */
    @org.jetbrains.annotations.NotNull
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
                phoneNumber = phoneNumber.replaceAll("[^\\d.]", "");

                phoneNumbers.add(ContactsHelper2.normalizePhone(phoneNumber, "34"));
            }
        }
        return phones;
    }
    /**
     * The input grows to 6 lines in portrait and 2 otherwise.
     */
    private void updateMaxLines(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            messageInput.setMaxLines(6);
        } else {
            messageInput.setMaxLines(2);
        }
    }

    /**
     * Returns the thread passed in the MESSAGE_DATA extra, parsing it once. Returns null when the
     * extra is missing or does not parse; cachedPayload then stays null and the next call parses
     * again.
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
     * Camera shortcut. After camera and storage permission, opens CameraActivity with request code
     * 31. The launch is posted so it runs after the permission callback returns.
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

    /**
     * Reads the SCROLL_AFTER_FIRST_LOAD extra, false by default.
     */
    private boolean shouldScrollAfterFirstLoad() {
        return getIntent().getBooleanExtra(SCROLL_AFTER_FIRST_LOAD, false);
    }

    private void applyStatusBarColor() {
        WindowUtils.BadgeUtils.setStatusBarColor(getWindow(),
                this,
                ThemeHelper.getPrimaryColor(this),
                R.color.white);
    }

    /**
     * Image option of the image-or-video dialog. Starts the camera flow behind
     * openFilePickerWithPermission and closes the dialog.
     */
    private void onGalleryOption(AlertDialog dialog, View v) {
        openFilePickerWithPermission();
        dialog.dismiss();
    }

    /**
     * Sets up the emoji button, keyboard tracking and the emoji popup. When the keyboard opens
     * while the list is near its end, the last row is selected through two nested posts, so the
     * selection runs after work already queued on the view.
     */
    private void setupEmojiInput() {
        emojiButton = findViewById(R.id.showEmojiButton);
        emojiButton.setOnClickListener(this::toggleEmojiKeyboard);
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, new net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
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

        // The emoji popup is tied to the root view and the input. Its show and dismiss callbacks
        // swap the button icon between keyboard and smiley.
        emojiPopup = com.vanniktech.emoji.EmojiPopup.Builder.fromRootView(rootView)
                .setOnEmojiPopupShownListener(new com.vanniktech.emoji.listeners.OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        emojiButton.setImageResource(R.drawable.sb_ic_keyboard);
                    }
                })
                .setOnEmojiPopupDismissListener(new com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        emojiButton.setImageResource(R.drawable.sb_ic_action_smile_gray);
                    }
                })
                .build(messageInput);
    }

    /**
     * The last segment of the MESSAGE_ID extra, as returned by getLastSegment. Every lookup of
     * this viewer's message goes through it.
     */
    private String getMessageId() {
        return app.call.FileUtils.getLastSegment(getIntent().getStringExtra(MESSAGE_ID));
    }

    /**
     * Opens or closes the comment bar with fades. Opening shows the keyboard; closing hides the
     * keyboard and the emoji popup. Each branch acts only when commentSectionOpen is in the
     * matching state, and the flag itself is not changed here.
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
                try {
                    InputMethodManager inputMethodManager=
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    emojiPopup.dismiss();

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
        openAlbumGalleryWithPermission();
        dialog.dismiss();
    }

    /**
     * Swaps the progress bar for the content. Does nothing until all three views exist. With
     * transition true, the content fades in and the bar fades out.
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
     * Chooses where a downloaded attachment is saved. Only the last name part is kept, so
     * "a/b/report.pdf" becomes "report.pdf". Type "1" goes to the image folder, "2" to video, "3"
     * to audio and any other type to files; e.g. type "2" gives <video folder>/report.pdf. A null
     * name throws.
     */
    final String getLocalFilePath(String type, String nameOrig) {
        nameOrig = new File(nameOrig).getName();
        if (Objects.equals(type, "1")) {
            return new File(MediaStorage.getImageStorageDir(), nameOrig).getAbsolutePath();
        } else if (Objects.equals(type, "2")) {
            return new File(MediaStorage.getVideoStorageDir(), nameOrig).getAbsolutePath();
        } else if (Objects.equals(type, "3")) {
            return new File(MediaStorage.getAudioStorageDir(), nameOrig).getAbsolutePath();
        } else {
            return new File(MediaStorage.getFileStorageDir(), nameOrig).getAbsolutePath();
        }
    }

    /**
     * Hides the content and panel and shows the progress bar until showContent runs. Unlike
     * showContent, it does not check that the views exist.
     */
    private void showLoading() {
        View contentLayout = findViewById(R.id.contentLayout);
        View progressBar = findViewById(R.id.progressBar);
        FrameLayout applicationPanel = findViewById(R.id.sbApplicationPanel);

        contentLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        applicationPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the system video recorder with a size limit equal to the configured maximum upload
     * size. The video returns as request code 7.
     */
    private void recordVideo() {
        try {
            new File(MediaStorage.getVideoStorageDir(), "VideoFileName.mp4").getPath();
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            intent.putExtra("android.intent.extra.sizeLimit", AppConstants.readMaxFileSizeConfig());
            startActivityForResult(intent, 7);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.camera_application_not_found));
        }
    }

    /**
     * Both send buttons end here; the fragment sends the typed text as a comment.
     */
    private void onSendClick(View v) {
        mailFragment.sendComposed();
    }

    private void showAttachmentPanel() {
        if (attachmentPanel != null) {
            attachmentPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a photo with request code 5, whose result opens the image editor.
     */
    private void openDefaultPicker() {
        takePicture(5);
    }

    /**
     * Records a voice note from the microphone: mono HE-AAC in an MPEG-4 container at 44,100 Hz
     * and 32,768 bit/s, into a new ".m4a" file. If prepare or start fails, the file is deleted and
     * recordingPath cleared, so a later release has nothing to send.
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
                // The recorder reference is dropped here and the partial file removed.
                mediaRecorder = null;
                new File(recordingPath).delete();
                recordingPath = null;
                showToast(getString(R.string.could_not_create_audio_file));
            }
        } else {
            showToast(getString(R.string.could_not_create_audio_file));
        }
    }
    private Handler mainHandler = new Handler();

    /**
     * Called by the fragment after a comment is sent; shows the attachment progress panel.
     */
    static void notifyAttachmentsChanged(SBMailViewerActivity activity) {
        activity.showAttachmentPanel();
    }

    // Restarts loader 100 while it is still active, otherwise creates it
    public static void initOrRestartLoader(final LoaderManager.LoaderCallbacks<Cursor> callbacks, final LoaderManager loaderManager) {
        // Id 100 is the only id onCreateLoader serves.
        Loader<?> loader = loaderManager.getLoader(100);
        if (loader != null && !loader.isReset()) {
            loaderManager.restartLoader(100, null, callbacks);
        } else {
            loaderManager.initLoader(100, null, callbacks);
        }
    }

    /**
     * Shares a link built from the message id, with the given subject as text.
     */
    public void shareMessage(String msgId, String msgSubject) {
        ShareUtils.shareMessage(this, msgSubject, ShareUtils.buildMessageUrl(msgId));
    }

    /**
     * Tap on the sender's picture. For another user's mail outside SDK mode, only the picture
     * viewer opens. For the user's own mail or in SDK mode, the full profile opens.
     */
    @Override
    public void onProfilePictureClick() {
        UserSession userSession = new UserSession(null);
        if (!mailFragment.ownerSbCode.equalsIgnoreCase(userSession.getSbCode()) && !ApiFacade.isSdkInitialized()) {
            Intent photoViewIntent = new Intent(this, ProfilePictureViewerActivity.class);
            photoViewIntent.putExtra("title", mailFragment.ownerName);
            photoViewIntent.putExtra("sbcode", mailFragment.ownerSbCode);
            photoViewIntent.putExtra("picHash", mailFragment.ownerPicHash);
            startActivity(photoViewIntent);
            return;
        }
        getActivityBase().openProfileWithTop(this, mailFragment.ownerSbCode, false);
    }

    private void toggleEmojiKeyboard(View view) {
        emojiPopup.toggle();
    }

    private void toggleExpanded(View view) {
        commentSectionOpen = !commentSectionOpen;
    }

    /**
     * Opens the image viewer with this single attachment at position 0. Its URL is also put in the
     * revoked list when the owner revoked it, so the viewer receives that state.
     */
    public void openAttachmentViewer(CloudAttachment attachment) {
        ArrayList<String> fullUrlList = new ArrayList<>();
        ArrayList<String> fileNameList = new ArrayList<>();
        ArrayList revoked_list = new ArrayList<>();
        String attInfo = UrlHelper.buildFileUrlWithApiKey(activityBase.getApi().getSessionId(), attachment.getAttMD5(), activityBase.getApi().getCredentials(), activityBase.getApi().getApiKey());
        Boolean revoked_flag = (Boolean) attachment.getUserInfo().get("revoked_by_owner");
        if (revoked_flag != null && revoked_flag) {
            revoked_list.add(attInfo);
        }
        fullUrlList.add(attInfo);
        fileNameList.add(MainActivityV2.Companion.buildFilename(attachment));
        attachment.getAttMD5().equals(attachment.getAttMD5());
        Intent intent = new Intent(this, ImageViewerPagerActivity.class);
        intent.putStringArrayListExtra("IMAGES_URL", fullUrlList);
        intent.putStringArrayListExtra("IMAGES_NAMES", fileNameList);
        intent.putExtra("IMAGE_POSITION", 0);
        intent.putExtra("RESTRICTED_FILE_ACCESS", getActivityBase().getDatabase().isRestricted());
        intent.putExtra("IMAGES_REVOKED", revoked_list);
        startActivity(intent);
    }

    private void onContactsClick(View view) {
        openEditor();
    }

    /**
     * Video album: up to 10 videos, three columns, no camera. The result goes to
     * sendSelectedVideos.
     */
    private void openAlbumGallery() {
        // gallery
        Widget widget = Widget.newDarkBuilder(this)
                .title(R.string.gallery)
                .toolBarColor(ThemeHelper.getPrimaryColor(this))
                .statusBarColor(ThemeHelper.getPrimaryColor(this))
                .mediaItemCheckSelector(Color.WHITE, Color.WHITE)
                .build();
        com.yanzhenjie.album.Album.video(this)
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(10)
                .onResult(list -> onMediaSelected(list))
                .onCancel(path -> {
                })
                .widget(widget)
                .start();
    }

    /**
     * Shows a copy of the message from the intent, or else from the local database, while the
     * server load is pending. applyCachedMessage gets fromCache true, so showing this copy does
     * not scroll the list.
     */
    private void reloadMessage() {
        MessageBundle payload = getPayload();
        if (payload == null) {
            payload = loadMessagePayload(getActivityBase(), getMessageId());
        }
        if (payload != null) {
            mailFragment.applyCachedMessage(payload, true);
            showContent(false);
        }
    }

    /**
     * Opens the gallery for several images after storage permission. Refused with a toast while an
     * attachment is processing.
     */
    private void pickImagesWithPermission() {
        if (isProcessingAttachment()) {
            showToast(R.string.processing_attachment);
            return;
        }
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                pickMultipleImages();
            }
        });
    }

    /**
     * Camera button of the recording view. Same flow as openCamera, but without closing the
     * shortcut dialog.
     */
    private void openCamera2(View view) {
        PermissionRequester.requestCameraAndStorage(this, new PermissionRequester.CameraPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Posting delays the launch until the permission callback has returned.
                mainHandler.post(() -> {
                    Intent camera2Intent = new Intent(SBMailViewerActivity.this, CameraActivity.class);
                    startActivityForResult(camera2Intent, 31);
                });
            }
        });
    }

    /**
     * Photo for the document scanner. Request code 23 sends the picture on to the cropper.
     */
    private void takePictureWithPermission() {
        if (isProcessingAttachment()) {
            showToast(R.string.processing_attachment);
            return;
        }
        PermissionRequester.requestCameraAndStorage(this, new PermissionRequester.CameraPermissionListener() {
            @Override
            public void onPermissionGranted() {
                mainHandler.post(() -> takePictureForChat());
            }
        });
    }

    private void recordVideoWithPermission() {
        if (isProcessingAttachment()) {
            showToast(R.string.processing_attachment);
            return;
        }
        PermissionRequester.requestCameraAndStorage(this, new PermissionRequester.CameraPermissionListener() {
            @Override
            public void onPermissionGranted() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recordVideo();
                    }
                });
            }
        });
    }

    /**
     * After camera and storage permission, takes a photo with request code 5, which leads to the
     * image editor. The action is posted so it runs after the permission callback returns.
     */
    private void openFilePickerWithPermission() {

        PermissionRequester.requestCameraAndStorage(this, new PermissionRequester.CameraPermissionListener() {

            private void runAction() {
                openDefaultPicker();
            }

            @Override
            public void onPermissionGranted() {
                mainHandler.post(() -> {
                    runAction();
                });
            }
        });
    }

    /**
     * Audio file chooser with request code 8. Refused with a toast while an attachment is
     * processing.
     */
    private void pickAudioFile() {
        if (isProcessingAttachment()) {
            showToast(R.string.processing_attachment);
            return;
        }
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(intent, ""), 8);
    }

    private void onAttachmentButtonClick(View v) {
        attachmentRequested = true;
        showAttachmentShortcuts();
    }

    /**
     * Builds the seven-shortcut dialog and shows it docked at the bottom, sliding in, with no
     * dimming behind. It is kept in actionDialog so each shortcut can close it. A new dialog is
     * built on every press.
     */
    private void showAttachmentShortcuts() {
        AlertDialog.Builder alertDialog;
        Window window;
        WindowManager.LayoutParams wlp;

        View rootView = getLayoutInflater().inflate(R.layout.attachment_shortcuts_layout_v2, null);
        if (rootView != null) {
            LinearLayout cameraShortcutView = rootView.findViewById(R.id.cameraShortcutView);
            LinearLayout linearLayoutPhotoAndVideoLibraryView = rootView.findViewById(R.id.photoAndVideoLibraryShortcutView);
            LinearLayout linearLayoutLocationShortcutView = rootView.findViewById(R.id.locationShortcutView);
            LinearLayout linearLayoutContactShortcutView = rootView.findViewById(R.id.contactShortcutView);
            LinearLayout imboxDriveShortcutView = rootView.findViewById(R.id.imboxDriveShortcutView);
            LinearLayout fileExplorerShortcutView = rootView.findViewById(R.id.fileExplorerShortcutView);
            LinearLayout documentScannerShortcutView = rootView.findViewById(R.id.documentScannerShortcutView);
            alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2);
            bindShortcutListeners(cameraShortcutView,
                    linearLayoutPhotoAndVideoLibraryView,
                    linearLayoutLocationShortcutView,
                    linearLayoutContactShortcutView,
                    imboxDriveShortcutView,
                    fileExplorerShortcutView,
                    documentScannerShortcutView);

            alertDialog.setView(rootView);
            actionDialog = alertDialog.create();
            window = actionDialog.getWindow();
            if (window != null) {
                wlp = window.getAttributes();
                window.getAttributes().windowAnimations =
                        R.style.AnimationPopUpSlideFromBottom;
                wlp.gravity = Gravity.BOTTOM;
                // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
            }
            actionDialog.show();
        }
    }

    /**
     * Maps each shortcut view to its action: library to the mixed album, camera to CameraActivity,
     * location to the map picker, contact to the contact picker, drive to the drive picker, files
     * to the file chooser, and scanner to the scanner screen.
     */
    private void bindShortcutListeners(LinearLayout cameraShortcutView, LinearLayout photoAndVideoLibraryShortcutView,
                                       LinearLayout locationShortcutView, LinearLayout contactShortcutView, LinearLayout imboxDriveShortcutView
            , LinearLayout fileExplorerShortcutView, LinearLayout documentScannerShortcutView) {
        photoAndVideoLibraryShortcutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUploadOptionSelected(v);
            }
        });
        cameraShortcutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(v);
            }
        });
        locationShortcutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelActionDialog(v);
            }
        });
        contactShortcutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContact(v);
            }
        });
        imboxDriveShortcutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrivePicker(v);
            }
        });
        fileExplorerShortcutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker(v);
            }
        });
        documentScannerShortcutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanner(v);
            }
        });
    }


    /**
     * True only when the popup exists and is on screen.
     */
    private boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Hides the attachment progress panel; handleNotification calls it after an Online reload.
     */
    private void hideRecordingLayout() {
        if (attachmentPanel != null) {
            attachmentPanel.setVisibility(View.GONE);
        }
    }

    private void onMediaSelected(ArrayList videoList) {
        sendSelectedVideos(videoList);
    }

    /**
     * Image album: up to 10 images, three columns, no camera. The result goes to
     * handlePickedImages.
     */
    private void pickMultipleImages() {
        // gallery
        Widget widget = Widget.newDarkBuilder(this)
                .title(R.string.gallery)
                .toolBarColor(ThemeHelper.getPrimaryColor(this))
                .statusBarColor(ThemeHelper.getPrimaryColor(this))
                .mediaItemCheckSelector(Color.WHITE, Color.WHITE)
                .build();

        com.yanzhenjie.album.Album.image(this)
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(10)
                .onResult(list -> handlePickedImages(list))
                .onCancel(path -> {
                })
                .widget(widget)
                .start();
    }

    /**
     * After location permission, opens the map picker with location sharing disabled. The point
     * returns as request code 9.
     */
    private void openLocationPicker() {
        PermissionRequester.requestLocationPermissions(this, new PermissionRequester.LocationPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent openLocationPagerIntent = new Intent(SBMailViewerActivity.this,
                        LocationGoogleMapActivity.class);
                openLocationPagerIntent.putExtra("sbcode", contactCode);
                openLocationPagerIntent.putExtra("intent_enabled_share_location", false);
                startActivityForResult(openLocationPagerIntent, 9);
            }
        });
    }

    private void openDrive() {
        Intent openCloudDriveViewerIntentForResult = new Intent(this, SelectItemsDrive.class);
        startActivityForResult(openCloudDriveViewerIntentForResult, 13);
    }

    /**
     * Mixed album of images and videos, up to 10. The result goes to sendMixedSelection.
     */
    private void pickMixedMedia() {
        // gallery
        Widget widget = Widget.newDarkBuilder(this)
                .title(R.string.gallery)
                .toolBarColor(ThemeHelper.getPrimaryColor(this))
                .statusBarColor(ThemeHelper.getPrimaryColor(this))
                .mediaItemCheckSelector(Color.WHITE, Color.WHITE)
                .build();

        com.yanzhenjie.album.Album.album(this)
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(10)
                .onResult(list -> sendMixedSelection(list))
                .onCancel(path -> {
                })
                .widget(widget)
                .start();
    }

    /**
     * Image album limited to one pick. The result goes to scanDocument and the cropper.
     */
    private void pickSingleImage() {
        // gallery
        Widget widget = Widget.newDarkBuilder(this)
                .title(R.string.gallery)
                .toolBarColor(ThemeHelper.getPrimaryColor(this))
                .statusBarColor(ThemeHelper.getPrimaryColor(this))
                .mediaItemCheckSelector(Color.WHITE, Color.WHITE)
                .build();

        com.yanzhenjie.album.Album.image(this)
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(1)
                .onResult(list -> scanDocument(list))
                .onCancel(path -> {
                })
                .widget(widget)
                .start();


    }

    private void pickSingleImageWithPermission() {
        if (isProcessingAttachment()) {
            showToast(R.string.processing_attachment);
            return;
        }
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                pickSingleImage();
            }
        });
    }

    private void openAlbumGalleryWithPermission() {
        if (isProcessingAttachment()) {
            showToast(R.string.processing_attachment);
            return;
        }
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                openAlbumGallery();
            }
        });
    }

    /**
     * Small dialog offering image or video. Each choice closes the dialog after starting its flow.
     */
    private void showImageOrVideoDialog() {
        View rootView = getLayoutInflater().inflate(R.layout.popup_image_or_video, null);
        if (rootView != null) {
            LinearLayout llImboxImage = rootView.findViewById(R.id.llImageImbox);
            LinearLayout llVideo = rootView.findViewById(R.id.llVideo);

            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2);
            deleteDialog.setView(rootView);
            final AlertDialog dialog = deleteDialog.create();
            llImboxImage.setOnClickListener((v) -> onGalleryOption(dialog, v));
            llVideo.setOnClickListener((v) -> onAlbumOption(dialog, v));
            dialog.show();
        }
    }

    /**
     * Shows the dialog to add an attachment to a drive collection or to download it. Collections
     * named "default" or "uploads", in any letter case, are left out; the rest are listed with
     * their item count, e.g. "Trips (4)". The download row comes after them, and a separate row
     * creates a new collection. The dialog is kept in alertDialog so the row actions can close it.
     */
    final void showAddToCollectionDialog(final CloudAttachment attachment, final String nameOrig) {
        pendingAttachment = attachment;
        DriveRepository repository = new DriveRepository(SBMailViewerActivity.this);
        List<CollectionDrive> collectionDrives = repository.getDriveData().getCollections();

        View rootView = getLayoutInflater().inflate(R.layout.popup_add_to_collection_drive, null);
        if (rootView != null) {
            LinearLayout llGeneral = rootView.findViewById(R.id.llGeneral);
            LinearLayout newCollection = rootView.findViewById(R.id.newCollection);
            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(SBMailViewerActivity.this, R.style.AlertDialogCornerRodious2);
            View childView2 = getLayoutInflater().inflate(R.layout.layout_generic_download_drive, null);
            LinearLayout download = childView2.findViewById(R.id.download);
            // Read once when the dialog is built. The download row refuses to download while file
            // access is restricted.
            final boolean vaultEnabled = getActivityBase().getDatabase().isRestricted();
            if (collectionDrives != null) {
                for (int i = 0; i < collectionDrives.size(); i++) {
                    View childView = getLayoutInflater().inflate(R.layout.layout_generic_add_collection, null);
                    TextView mTxtCollection = childView.findViewById(R.id.nameColletion);
                    String collectionName = collectionDrives.get(i).getName();
                    if (!collectionName.toLowerCase(Locale.ROOT).equals("default") && !collectionDrives.get(i).getName().toLowerCase(Locale.ROOT).equals("uploads")) {
                        collectionName = collectionDrives.get(i).getName() + " (" + collectionDrives.get(i).getCount() + ")";
                        final String namaDriveCollection = collectionDrives.get(i).getName();
                        mTxtCollection.setText(collectionName);
                        llGeneral.addView(childView);
                        childView.setOnClickListener((v) -> shareAttachmentWithObserver(attachment, namaDriveCollection, v));
                    }
                }
            }
            // Added after the collection rows, so download is the last entry of the list.
            llGeneral.addView(childView2);
            newCollection.setOnClickListener((v) -> openProfileEditor(v));
            download.setOnClickListener((v) -> downloadAttachment(vaultEnabled, attachment, nameOrig, v));
            deleteDialog.setView(rootView);
            alertDialog = deleteDialog.create();
            alertDialog.show();
        }
    }

    /**
     * Creates a new image file and its FileProvider URI, keeps both in pendingFile for the result,
     * and starts the capture. Request 5 leads to the image editor, 23 to the document cropper. No
     * file path or no camera app shows a toast.
     */
    private void takePicture(int requestCode) {
        String fpath = MediaStorage.newImagePath();
        if (fpath != null) {
            Uri fileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), new File(fpath));
            pendingFile = new FileUriPair(fpath, new ParcelableUri(fileUri));
            Intent captureIntent = ChatActivity.imageCaptureIntent(fileUri, this);
            try {
                startActivityForResult(captureIntent, requestCode);
            } catch (ActivityNotFoundException e) {
                showToast(getString(R.string.camera_application_not_found));
            }
        } else {
            showToast(getString(R.string.could_not_create_picture_file));
        }
    }

    private void takePictureForChat() {
        takePicture(23);
    }

    /**
     * Turns a picked contact into a vCard file and sends it. Numbers, email and name are read; the
     * vCard is written as "<name>.vcf" ("vcard.vcf" with no name) and sent with the
     * buildContactDetails summary as text. Nothing is sent when the contact cursor is empty or the
     * export gives no path.
     */
    private void importContactVcard(final Intent data) {
        final Uri uri = data.getData();
        final ContentResolver contentResolver = getContentResolver();
        final Cursor contentCursor = contentResolver.query(uri, null, null, null, null);
        final LinkedHashSet<String> contactsNumber = new LinkedHashSet<>();
        final String emailAddress;
        String displayName = "";
        String filePath = "";
        if (contentCursor.moveToFirst()) {
            String id = contentCursor.getString(contentCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            // Must run before resolveDisplayName, which reuses this phone cursor.
            Cursor phoneCursor = queryPhoneNumbers(contentResolver, contactsNumber, id);
            emailAddress = queryEmailAddress(contentResolver, id);
            displayName = resolveDisplayName(displayName, phoneCursor);
            phoneCursor.close();
            String displayNameVcf;
            displayNameVcf = "vcard.vcf";
            if (!TextUtils.isEmpty(displayName)) {
                displayNameVcf = displayName + ".vcf";
            }
            filePath = exportContactVcard(contentCursor, displayNameVcf);
        } else {
            emailAddress = "";
        }
        contentCursor.close();
        if (!TextUtils.isEmpty(filePath)) {
            String contactDetails = buildContactDetails(contactsNumber, displayName, emailAddress);
            mailFragment.sendSingleUri(Uri.parse(filePath), contactDetails);
        }
    }

    // When opened from a notification, marks the message's comments as read
    private void markReadIfFromNotification() {
        if (cameFromNotification != null && cameFromNotification.equals("yes")) {
            String messageId = getMessageId();
            // Cleared before the work, so read-marking happens once per notification open.
            cameFromNotification = "no";
            if (messageId != null) {
                new ConversationMsgsRepository(getBaseContext()).markReadComment(messageId);
            }
            // In the background: when exactly one item is pending and the message has a local
            // path, markForDownload(path, false) is applied to it and pending API work is flushed.
            final BackgroundTask<Void, Void, Void> markReadTask = new BackgroundTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    AppSessionManager appSessionManager = AppSessionManager.getInstance();
                    int pendingCount = appSessionManager.getDatabase().getPendingCount();
                    String localPath = appSessionManager.getDatabase().getLocalPath(getMessageId());
                    if (localPath != null) {
                        if (pendingCount == 1) {
                            appSessionManager.getDatabase().markForDownload(localPath, false);
                            ApiFacade.flushPending();
                        }
                    }
                    return null;
                }
            };
            markReadTask.execute(new Void[0]);
        }
    }

    /**
     * The video cell used by the large-file dialog's open action in onActionSelected.
     */
    public VideoCell videoCell;

    private boolean recording;






    /**
     * Second try for an image that failed to load. Resolves redirects of the URL in the background
     * and, when a final URL comes back, loads it into the same ImageView with the same corner
     * setting.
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

                ImageLoader.load(downloadedPath, null, roundedImage ,
                        RenlenixApplication.getAppContext(), imageView, null, null);


            }

        }
    }


    /**
     * Answer from the large-file dialog. When an attachment is given, its numeric type (10 if
     * unparsable) and MD5 replace the passed values. Open plays type 2 as audio and type 3 as
     * video in videoCell. To-my-cloud asks the server to copy the file with item type 2 or 3,
     * keeps 10 for type 10, and skips every other type.
     */
    @Override
    public void onActionSelected(AttachmentActionDialog.DialogButton button, CloudAttachment attachment, Uri sourceUri,
                                 int action, boolean inDisk, int fileType, String fileMd5) {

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
                if (mailFragment == null) {
                    return;
                }
                if (fileType == 2) {
                    playAudioFile(this, sourceUri.toString(), inDisk);
                } else if (fileType == 3) {
                    playVideoFile(this, videoCell, sourceUri.toString(), inDisk);
                }
                break;
            case BUTTON_TO_MY_CLOUD:
                // Example: type 1 gives itemType 0, so no request is sent; type 10 keeps itemType
                // 10 and is sent.
                if (fileType == 2) {
                    itemType = 2;
                } else if (fileType == 3) {
                    itemType = 3;
                } else if (fileType != 10) {
                    itemType = 0;
                }

                if (itemType != 0) {
                    final int cloudItemType = itemType;
                    activityBase.getApi().getChatApi().downloadAttachment(fileMd5, new HashMap<String, Object>() {{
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
     * Discards the current voice note. The recorder is stopped and released, with release also in
     * the catch because stop throws when nothing was recorded. The file is then deleted and
     * recordingPath cleared.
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




    /**
     * Shortcut-popup callbacks from AttachmentShortcutsLayout. Most run their action and then
     * close the popup.
     */
    @Override
    public void onTakePhoto() {

        checkRecordingSupport();
        closePopup();
    }

    @Override
    public void onInsertMyLocation() {
        closePopup();
    }

    /**
     * Opens the map picker with request code 9, then closes the popup.
     */
    @Override
    public void onInsertLocationFromMap() {
        openLocationPicker();
        closePopup();
    }

    /**
     * Opens the scanner screen with request code 24.
     */
    @Override
    public void onScanQrCode() {
        openScanner(null);
    }

    @Override
    public void onPollCreate() {}

    @Override
    public void onDeleteClick() {}

    /**
     * After storage permission, opens the single-image album for the document cropper;
     * pickSingleImageWithPermission checks the permission once more.
     */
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

    /**
     * Reads the original file name from the attachment's cloud data (null when it does not parse)
     * and opens the add-to-collection dialog. The long-click, menu and open handlers do the same.
     */
    @Override
    public void onAttachmentItemClick(@org.jetbrains.annotations.NotNull CloudAttachment cloudAttachment, @org.jetbrains.annotations.NotNull FileAttachment fileAttachment, @org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull AttachmentViewAdapter.AttachmentHolder attachmentHolder) {


        String nameOrig = null;
        try {
            JsonBuffer jsonBuffer = new JsonBuffer(cloudAttachment.getCloudItemData());
            nameOrig = new AttachmentFile(jsonBuffer).getOrigName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        showAddToCollectionDialog(cloudAttachment, nameOrig);

    }

    /**
     * Opens the multi-image album and closes the popup.
     */
    @Override
    public void onPickFile() {
        pickImagesWithPermission();
        closePopup();
    }

    /**
     * Retries a failed image load through ImageFetchTask, but only while a network is available.
     */
    @Override
    public void loadUrlFailed(@NonNull String imageUrl, @NonNull ImageView imageView, boolean mWantRoundedCorners) {

        if (WindowUtils.isNetworkAvailable(RenlenixApplication.getAppContext())) {

            new ImageFetchTask(imageUrl, imageView, mWantRoundedCorners).execute();

        }
    }

    /**
     * Notifications without arguments. PermissionDenied shows a dialog that cannot be cancelled
     * and closes the viewer on OK. Online clears the fragment's loading flag, because loadMessage
     * ignores calls while it is set, then reloads the message and hides the attachment panel.
     */
    public void handleNotification(final EventType type, final int eventType) {

        // The base class sees every notification first, even while the viewer is finishing.
        super.onResultsLoaded(type, eventType, null);

        if (isFinishing()) {
            return; //we do no longer want to process notifications
        }

        // UI work is posted to mainHandler rather than run on the caller's thread.
        mainHandler.post(new Runnable() {

            public void run() {


                switch (type) {



                    case PermissionDenied: {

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
        int cursorPosition = messageInput.getSelectionStart();
        messageInput.getText().insert(cursorPosition, emojiUnicode);
    }

    /**
     * Sizes and shows the attachment shortcut popup. fullHeight minus the root height is taken as
     * the keyboard height. In portrait with the keyboard open, the popup fills that height minus
     * the message card: e.g. 2000 − 1200 = 800, and a 150-pixel card leaves 650. Otherwise it
     * takes the anchor's size, except in landscape with the keyboard open, where nothing is shown.
     */
    public void showPopup() {


        int actualHeight = rootView.getHeight();
        int heightDifference = fullHeight - actualHeight;

        int viewHeight = anchorView.getHeight();
        int viewWidth = anchorView.getWidth();

        int orientation = getResources().getConfiguration().orientation;


        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !isEnabled) {

            attachmentMenu.setWeight(0);

            attachmentMenu.setBackground(true);

            popupWindow = new PopupWindow(attachmentMenu, viewWidth, viewHeight);

            popupWindow.setAnimationStyle(R.style.AnimationSubmenuFromBottom);

        } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        } else if (isEnabled) {

            attachmentMenu.setWeight(1);


            CardView cardView =  findViewById(R.id.cardViewMessage);
            int messageHeight = cardView.getHeight();

            int space = heightDifference - messageHeight;

            attachmentMenu.setBackground(false);

            popupWindow = new PopupWindow(attachmentMenu, ViewGroup.LayoutParams.MATCH_PARENT, space);

            popupWindow.setAnimationStyle(R.style.AnimationSubmenuFromTop);

        }
        else {

            attachmentMenu.setWeight(0);

            attachmentMenu.setBackground(true);


            popupWindow = new PopupWindow(attachmentMenu, viewWidth,viewHeight);

            popupWindow.setAnimationStyle(R.style.AnimationSubmenuFromBottom);

        }

        // Touchable, focusable and closed by outside touches. The empty drawable gives the popup a
        // background, which outside-touch dismissal needs on older platforms.
        popupWindow.setTouchable(true);

        popupWindow.setFocusable(true);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Any dismissal clears attachmentRequested, so the popup does not reopen by itself.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                popupWindow.dismiss();

                attachmentRequested = false;

            }

        });


        // Shown only when requested and not already up. The menu view is first detached from a
        // previous popup, since a view can have only one parent.
        if (!popupWindow.isShowing() && attachmentRequested) {

            if (isEnabled) {



                if (attachmentMenu.getParent() != null) {
                    ((ViewGroup) attachmentMenu.getParent()).removeView(attachmentMenu);
                }


                // With the keyboard open, the popup sits at the bottom of the root view over the
                // keyboard area; otherwise it drops below the message card.
                popupWindow.showAtLocation((View) findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);

            } else {

                if (attachmentMenu.getParent() != null) {
                    ((ViewGroup) attachmentMenu.getParent()).removeView(attachmentMenu);
                }

                popupWindow.showAsDropDown(findViewById(R.id.cardViewMessage));
            }

        }
    }


    /**
     * MessageStyle reports that the audio for a key is cached. The matching player switches to the
     * local file and is marked cached; a key with no player is ignored.
     */
    @Override
    public void onAudioFileReady(@NonNull MessageStyle.AudioInfo audioInfo) {

        if (audioPlayers != null) {
            SpotAudioPlayer audioPlayer = audioPlayers.get(audioInfo.getAudioKey());

            if (audioPlayer != null) {
                audioPlayer.setAudioUri(Uri.fromFile(new File(audioInfo.getFilePath())));


                audioPlayer.setCached(true);
            }
        }
    }

    @Override
    public void onAttachmentItemLongClick(@org.jetbrains.annotations.NotNull CloudAttachment cloudAttachment,
                                    @org.jetbrains.annotations.NotNull FileAttachment fileAttachment, @org.jetbrains.annotations.NotNull View view,
                                    @org.jetbrains.annotations.NotNull AttachmentViewAdapter.AttachmentHolder attachmentHolder) {


        String nameOrig = null;
        try {
            JsonBuffer jsonBuffer = new JsonBuffer(cloudAttachment.getCloudItemData());
            nameOrig = new AttachmentFile(jsonBuffer).getOrigName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        showAddToCollectionDialog(cloudAttachment, nameOrig);
    }

    /**
     * Opens the drive picker (request code 13) and closes the popup.
     */
    @Override
    public void onRecordAudio() {
        openDrive();
        closePopup();
    }

    public void setAudioPlayer(@NonNull final VideoPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }



    /**
     * Reports a FileDownloader result on the tracked view. Finished writes the done text and opens
     * the file, NoDiskSpace only shows a toast, and Failed and Canceled write the cancelled text.
     * downloadTarget is cleared only after a finished download.
     */
    @Override
    public void fileDownload(@NonNull FileDownloader.DownloadStatus status, String path) {

        switch (status) {


            case Finished: {


                showToast(getString(R.string.download_completed));


                // currentItemKind decides which view class to expect; a view of another class is
                // left unchanged.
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



    /**
     * Notifications with arguments. Null arguments go to handleNotification. NewCommentInSbMail
     * carries the comment id and the mail id, and the message is reloaded only when the mail id
     * equals this viewer's id; e.g. args ["c1", "m7"] reload only the viewer of m7.
     */
    @Override
    public void onResultsLoaded(final EventType type, int eventType, final List<String> args) {


        if (args == null) {

            handleNotification(type, eventType);

            return;
        }

        mainHandler.post(new Runnable() {

            public void run() {


                switch (type) {



                    case NewCommentInSbMail: {


                        String commentId = "";
                        String mailAttachId = "";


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





    /**
     * Picks where a comment's video plays from: the local copy when its state says the file is
     * local, otherwise the authenticated URL. Both go through the large-file check with the
     * configured maximum. If the state says local but no file matches the hashed name, nothing
     * plays.
     */
    @Override
    public void onAttachmentBind(@org.jetbrains.annotations.NotNull CloudAttachment cloudAttachment,
                                 @org.jetbrains.annotations.NotNull FileAttachment fileAttachment,
                                 final AttachmentViewAdapter.AttachmentHolder attachmentHolder) {

        String attId = cloudAttachment.getAttMD5();


        ObjectStore videoState = mailFragment.videoStates.get(attId);

        boolean inFileSystem = false;

        if (videoState != null && videoState.get("inFileSystem") != null) {

            inFileSystem = (Boolean) videoState.get("inFileSystem");

        }

        // Stays 0 when the size does not parse, and 0 never exceeds the limit, so such a video
        // plays without the prompt.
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

            String fileName = FileUtils.findFileIgnoringExtension(videosFolder,fileNameMarker);

            if (fileName != null) {

                String videoFile = videosFolder + File.separator + fileName;
                boolean isLocal = true;
                String imageKey = cloudAttachment.getAttMD5();
                long maxFileSize = AppConstants.readMaxFileSizeConfig();


                handleLargeFileForHolder(SBMailViewerActivity.this, videoFile,
                        isLocal, fileSize,
                                    maxFileSize, imageKey, getSupportFragmentManager(), attachmentHolder);

            }
        } else {
            String url = UrlHelper.buildFileUrlWithApiKey(activityBase.getApi().getSessionId(), cloudAttachment.getAttMD5(),
                    activityBase.getApi().getCredentials(), activityBase.getApi().getApiKey());

            String videoFile= url;
            boolean isLocal = false;
            String imageKey = cloudAttachment.getAttMD5();

            long maxFileSize = AppConstants.readMaxFileSizeConfig();



            handleLargeFileForHolder(SBMailViewerActivity.this, videoFile,
                    isLocal, fileSize,
                    maxFileSize, imageKey, getSupportFragmentManager(), attachmentHolder);

        }



    }

    /**
     * Serves only loader 100: a cursor over the pending comments of the loaded message, addressed
     * by its id. Before mailData is set it returns null, which is why the loader is started only
     * once content exists.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        DebugLogger.d("");

        if (id != 100) {
            return null;
        }

        Message3 mailItem = mailFragment.mailData;

        if (mailItem != null) {
            Uri uri = Uri.withAppendedPath(RenleNixContract.PendingComments.contentUri, mailItem.getMessageId());
            return new CursorLoader(this, uri, null, null, null, null);
        }

        return null;
    }

    /**
     * Takes a photo for the image editor (request code 5) and closes the popup.
     */
    @Override
    public void onShareContact() {

        openFilePickerWithPermission();
        closePopup();
    }

    /**
     * Like and dislike from the subject cell go straight to the fragment, which also updates the
     * header's like count.
     */
    @Override
    public void onLikesChanged(boolean value) {

      if (value) mailFragment.likeMessage(); else mailFragment.dislikeMessage();

    }

    /**
     * Shows the download percentage, e.g. "42%", on the tracked view, using the same view-kind
     * check as fileDownload.
     */
    @Override
    public void progress(int progress) {


            String progressValue = progress +"%";


            if (downloadTarget != null && currentItemKind != null) {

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

    /**
     * Opens the audio file chooser (request code 8) and closes the popup.
     */
    @Override
    public void onSendSticker() {
        pickAudioFile();
        closePopup();
    }

    /**
     * The cursor is going away. Clearing the pending comments drops everything read from it and
     * refreshes the list.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        DebugLogger.d("");

        if (adapter != null) {
            adapter.updatePendingComments(null);
        }

    }

    /**
     * Download button of a comment attachment. After storage permission, the original name is read
     * from the cloud data; if that fails, a toast shows and nothing starts. A valid URL starts the
     * download into the type folder and makes this holder the tracked view with kind COMMENT.
     */
    @Override
    public void onAttachmentDownload(@org.jetbrains.annotations.NotNull final CloudAttachment cloudAttachment,
                                    @org.jetbrains.annotations.NotNull FileAttachment fileAttachment,
                                    @org.jetbrains.annotations.NotNull View view,
                                    @org.jetbrains.annotations.NotNull final AttachmentViewAdapter.AttachmentHolder attachmentHolder) {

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

              if (attachmentFile == null) {
                  SBMailViewerActivity.this.showToast(getString(R.string.error_downloading));
                  return;
              }
              String nameOrig =  attachmentFile.getOrigName();

              String destinationFile = getLocalFilePath(cloudAttachment.getType(), nameOrig);

              String attachmentUrl = buildAttachmentUrl(cloudAttachment.getAttMD5());

              if (attachmentUrl != null && destinationFile != null && URLUtil.isValidUrl(attachmentUrl) ) {

                  FileDownloader.Companion.getInstance().startDownload(attachmentUrl, destinationFile, SBMailViewerActivity.this);

                  downloadTarget = attachmentHolder;

                  attachmentHolder.getStatusView().setText(getString(R.string.download_starting));

                  currentItemKind = ItemKind.COMMENT;

              }


          }
      });


    }



    @Override
    public void onMoreOptionsClick() {
        openOptionsMenu();
    }


    /**
     * Shows the recording view's message card again after a release.
     */
    public void releaseAudio() {
        audioController.showMessageCard();
    }

    public CommentListAdapter getCursorAdapter() { return  adapter; }


    @Override
    public void onAttachmentItemMenu(@org.jetbrains.annotations.NotNull CloudAttachment cloudAttachment, @org.jetbrains.annotations.NotNull FileAttachment fileAttachment, @org.jetbrains.annotations.NotNull View view,
                                     @org.jetbrains.annotations.NotNull AttachmentViewAdapter.AttachmentHolder attachmentHolder) {


        String nameOrig = null;
        try {
            JsonBuffer jsonBuffer = new JsonBuffer(cloudAttachment.getCloudItemData());
            nameOrig = new AttachmentFile(jsonBuffer).getOrigName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        showAddToCollectionDialog(cloudAttachment, nameOrig);
    }


    /**
     * Gives the caller the notification key (when one came in), the message id and the revoked
     * flag with RESULT_OK, before the normal finish.
     */
    @Override
    public void finish() {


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

    /**
     * Centres the emoji button vertically in the comment bar. The free space is halved with
     * integer division and 5 pixels are taken off each margin; e.g. a 56-pixel bar and a 40-pixel
     * button give (56 − 40) / 2 = 8, so margins of 3 above and below.
     */
    public void alignEmojiPanel(ImageButton emojiButton) {

        View rootView = findViewById(R.id.flEmoji);

        View commentBarPlaceHolder = findViewById(R.id.commentBarPlaceHolder);


        int availableHeight = commentBarPlaceHolder.getMinimumHeight();
        int buttonHeight = emojiButton.getLayoutParams().height;

        double neededSpace = (availableHeight - buttonHeight) / 2;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rootView.getLayoutParams());
        params.setMargins(0, (int) neededSpace - 5, 0, (int) neededSpace - 5);
        params.gravity = Gravity.BOTTOM;
        rootView.setLayoutParams(params);


    }

    /**
     * After contacts permission only, opens the contact list; the pick returns as request code 19.
     */
    @Override
    public void onPickContact() {
        PermissionRequester.requestReadContacts(this, new PermissionRequester.OnlyContactsPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                SBMailViewerActivity.this.startActivityForResult(intent, 19);
            }
        });
    }

    /**
     * Records a video (request code 7) and closes the popup.
     */
    @Override
    public void onPickVideo() {
        recordVideoWithPermission();
        closePopup();
    }

    public void onCloseMenu() {
        closePopup();
    }

    public void onOpenEditor() {
        openEditor();
        closePopup();
    }
    DownloadCoordinator downloadCoordinator;

    /**
     * The same MessageStyle instance as messageStyle, used to fetch audio for comment players.
     */
    private MessageStyle attachmentHandler;

    /**
     * Routes picker, camera and editor results by request code. Most cases stop on a cancelled
     * result or missing data. Media cases send the typed text along and close the shortcut popup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLogger.d("requestCode: " + requestCode + ", resultCode: " + resultCode);

        switch (requestCode) {

            // ---- Image picker ----
            case 4: {
                // A multiple pick arrives in ClipData and a single one in getData. More than 10
                // items shows the limit and sends nothing.
                if (resultCode != RESULT_OK || data == null) break;
                ArrayList<Uri> selectedImages = new ArrayList<>();
                if (data.getClipData() != null) {
                    ClipData mClipData = data.getClipData();
                    int selectedCount = mClipData.getItemCount();
                    if (selectedCount > 10) {
                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.max_images_selected_message,
                                        10))
                                .setPositiveButton(getString(android.R.string.ok), null)
                                .show();
                        return;
                    } else {
                        for (int i = 0; i < selectedCount; i++) {
                            Uri imagePath = mClipData.getItemAt(i).getUri();
                            selectedImages.add(imagePath);
                        }
                    }
                } else {
                    selectedImages.add(data.getData());
                }
                if (selectedImages.size() > 0) {
                    mailFragment.sendUris(selectedImages, messageInput.getText());
                    closePopup();
                }

                break;
            }

            // ---- Video picker ----
            case 6: {
                // Same as images, for videos; a missing intent sends nothing.
                if (resultCode != RESULT_OK) break;
                ArrayList<Uri> selectedVideos = new ArrayList<>();
                if (data != null) {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();
                        int selectedCount = mClipData.getItemCount();
                        if (selectedCount > 10) {
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.max_videos_selected_message,
                                            10))
                                    .setPositiveButton(getString(android.R.string.ok), null)
                                    .show();
                            return;
                        } else {
                            for (int i = 0; i < selectedCount; i++) {
                                selectedVideos.add(mClipData.getItemAt(i).getUri());
                            }
                        }
                    } else {
                        selectedVideos.add(data.getData());
                    }
                    if (selectedVideos.size() > 0) {
                        mailFragment.sendUris(selectedVideos, messageInput.getText());
                        closePopup();
                    }
                }
                break;
            }

            // ---- Album selection ----
            case 31: {
                // CameraActivity returns either a list of album files, sent as a mixed selection,
                // or one path, sent with empty text.
                if (resultCode != RESULT_OK || data == null) break;
                ArrayList result = data.getParcelableArrayListExtra("PATH");
                if (result != null) {
                    sendMixedSelection(result);
                } else {
                    String path = data.getStringExtra("PATH");
                    Uri uri = Uri.parse(path);
                    mailFragment.sendSingleUri(uri, "");
                }
                break;
            }

            // ---- Attachment rename ----
            case 2: {
                if (data == null) break;
                String path = data.getStringExtra("NEWNAME");
                if (pendingAttachment != null) {
                    // The collection is created under the new name and the attachment (by its MD5)
                    // is added to it; the fragment observes both requests.
                    HashMap<String, Object> mappy = new HashMap<String, Object>() { { put("observer", mailFragment); } };
                    BaseActivity2.activityBase.getApi().getCallbacks().createCollection(path, mappy);
                    HashMap<String, Object> mapky = new HashMap<String, Object>() { { put("observer", mailFragment);} };
                    BaseActivity2.activityBase.getApi().getCallbacks().addAttachmentToCollection(pendingAttachment.getAttMD5(), path, mapky);
                    // Cleared so a later rename result does not add the same attachment
                    // again.
                    pendingAttachment = null;
                }
                break;
            }

            // ---- Video capture (camera) ----
            case 7: {
                // The input is read and cleared first, so its text goes out with the video and is
                // not sent again.
                if (resultCode != RESULT_OK || data == null) break;
                Uri videoUri = data.getData();
                String videoMessageBody = messageInput.getText().toString().trim();
                messageInput.setText("");
                mailFragment.sendSingleUri(videoUri, videoMessageBody);
                closePopup();
                break;
            }

            // ---- File chooser ----
            case 8:
            // Files from the audio chooser (8) or the file chooser (15) are sent without
            // compression. An image or video still goes through its send task, uncompressed.
            case 15: {
                if (resultCode != RESULT_OK || data == null) break;
                String dataString = data.getDataString();
                if (dataString != null) {
                    mailFragment.sendSingleUriWithCompression(Uri.parse(dataString), messageInput.getText(), false);
                    closePopup();
                }
                break;
            }

            // ---- Contact picker ----
            case 19: {
                // The picked contact becomes a vCard file with a summary text.
                if (resultCode == RESULT_OK && data != null) {
                    importContactVcard(data);
                    closePopup();
                }
                break;
            }

            // ---- Location picker ----
            case 9: {
                // Stops when the picker reports a live-location share. Otherwise the point is sent
                // as "latitude,longitude", e.g. "40.4,-3.7", with the place name after a pin
                // symbol, or a default text when there is no name.
                if (resultCode != RESULT_OK || data == null) break;
                LatLng point = (LatLng) data.getParcelableExtra("location");
                String place = data.getStringExtra("name_address_to_latlng");
                if (Boolean.valueOf(data.getBooleanExtra("intent_share_location", false))) break;
                String coord = point.latitude + "," + point.longitude;
                Uri mailUri1 = Uri.parse("coordinates/");
                Uri mailUri2 = Uri.parse(coord);
                List<Uri> uris = new ArrayList<Uri>();
                uris.add(mailUri1);
                uris.add(mailUri2);
                String messageBody = "";
                if (place != null) {
                    messageBody = "\ud83d\udccd " + place;
                } else {
                    messageBody = getString(R.string.location_message_text);
                }
                mailFragment.sendLocation(getMessageId(), messageBody, point);
                break;
            }

            // ---- Camera ----
            case 123:
            case 124: {
                // The temporary media directory is deleted on any result, cancel included, but
                // only while the account has a local session.
                if (getActivityBase().getSession().hasLocalSession()) {
                    FileUtils.deleteIfExists(MediaStorage.getTmpDir());
                }
                break;
            }

            // ---- Edited image ----
            case 21: {
                // The edited image path from EditImageActivity is sent with the typed text.
                if (resultCode != RESULT_OK || data == null) break;
                sendFileToObserver(data.getStringExtra("PATH"));
                closePopup();
                break;
            }

            // ---- PDF capture ----
            case 24: {
                // The scanner returns the PDF path under "uri PDF"; it is sent with the typed
                // text.
                if (resultCode != RESULT_OK || data == null) break;
                String pdfPath = data.getStringExtra("uri PDF");
                closePopup();
                mailFragment.sendSingleUri(Uri.parse(pdfPath), messageInput.getText());
                break;
            }

            // ---- Photo taken, start the document scanner ----
            case 23: {
                // The photo from takePicture(23) goes to the manual cropper, which answers as
                // request code 22.
                if (resultCode != RESULT_OK) break;
                String path2 = pendingFile.getFile();
                Uri imageUri = Uri.fromFile(new File(path2));
                documentScanner = info.hannes.cvscanner.CVScanner.INSTANCE;
                documentScanner.startManualCropper(this, imageUri, 22);
                break;
            }

            // ---- Scanned document, open the image editor ----
            case 22: {
                // The cropped image path, read under the key the cropper defines, is opened in the
                // image editor; the editor's result is request code 21.
                if (resultCode == RESULT_OK) {
                    if (documentScanner != null) {
                        final String dataString = data.getStringExtra(documentScanner.getRESULT_IMAGE_PATH());
                        Intent editIntent = new Intent(this, EditImageActivity.class);
                        editIntent.putExtra("PATH", dataString);
                        startActivityForResult(editIntent, 21);
                    }
                }
                break;
            }

            // ---- Photo taken, open the image editor ----
            case 5: {
                // The photo from takePicture(5) is opened in the image editor, whose result is
                // request code 21.
                if (resultCode != RESULT_OK) break;
                Intent editIntent = new Intent(this, EditImageActivity.class);
                editIntent.putExtra("PATH", pendingFile.getFile());
                startActivityForResult(editIntent, 21);
                break;
            }

            // ---- Attachments picked from the cloud ----
             case 13: {
                // Drive items come as three parallel lists, which must all be present and the same
                // length. Each index gives one item, with its category taken from "Image",
                // "Video", "File" or "Audio"; anything else is Other. They become attachments sent
                // together as one comment.
                if (data != null) {
                    ArrayList<String> attachmentIDs = data.getStringArrayListExtra("ATTACHMENTS_ID");
                    ArrayList<String> attachmentIsCloud = data.getStringArrayListExtra("ATTACHMENTS_TYPES");
                    ArrayList<String> attachmentThumbnails = data.getStringArrayListExtra("ATTACHMENTS_THUMBNAIL");
                    if (attachmentIDs != null && attachmentIsCloud != null && attachmentThumbnails != null && (attachmentIDs.size() == attachmentIsCloud.size() && attachmentIDs.size() == attachmentThumbnails.size())) {
                        ArrayList<ItemCollectionDrive> itemCollectionDrives = new ArrayList<>();

                        for (int k = 0; k < attachmentIDs.size(); k++) {
                            ItemCategory itemCategory = ItemCategory.Other;
                            if (Objects.equals(attachmentIsCloud.get(k), "Image")) {
                                itemCategory = ItemCategory.Image;
                            } else if (Objects.equals(attachmentIsCloud.get(k), "Video")) {
                                itemCategory = ItemCategory.Video;
                            } else if (Objects.equals(attachmentIsCloud.get(k), "File")) {
                                itemCategory = ItemCategory.File;
                            } else if (Objects.equals(attachmentIsCloud.get(k), "Audio")) {
                                itemCategory = ItemCategory.Audio;
                            }
                            itemCollectionDrives.add(new ItemCollectionDrive(attachmentIDs.get(k), attachmentThumbnails.get(k), itemCategory, "", "", "","", "", false));
                        }

                        ArrayList<Attachment> chatMessageAttachments = AttachmentManager.fromCloudEntries(itemCollectionDrives);
                        mailFragment.queueAttachments(chatMessageAttachments);
                    }
                }
                break;
            }

            // Editor result. OK puts the returned subject into the input and, when a subject came
            // back, sends the parsed attachments, skipping any whose JSON fails. Result 1 only
            // restores the subject; result 2 shows a failure toast.
            case 0: {
                    if (resultCode == RESULT_OK) {
                        if (data != null && data.hasExtra("sbmailAttachments")) {
                            ArrayList<String> jsonMessages = data.getStringArrayListExtra("sbmailAttachments");
                            if (data.hasExtra("sbmailSubject")) {
                                String subject = data.getStringExtra("sbmailSubject");
                                messageInput.setText(subject);
                            }
                            ArrayList<Attachment> listAttachments = new ArrayList<>();
                            for (String jsonDef : jsonMessages) {
                                try {
                                    Attachment attachment = new Attachment(new JsonBuffer(jsonDef));
                                    listAttachments.add(attachment);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The subject extra is read again here; the attachments are sent only
                            // when it is present.
                            String forwardEnabled = data.getExtras().getString("sbmailSubject");
                            if (forwardEnabled != null)
                                mailFragment.queueAttachments(listAttachments);
                        }
                    } else if (resultCode == 1) {
                        if (data != null) {
                            String subject = data.getExtras().getString("sbmailSubject");
                            messageInput.setText(subject);
                        }
                    } else if (resultCode == 2) {
                        showToast(R.string.msg_generic_failure_try_again);
                    }
                    break;
                }
            default:
                // Nothing to do
                break;
        }
    }

    /**
     * When opened from a notification, back goes to the main screen instead. Otherwise each press
     * undoes one thing, in order: pause a fullscreen video, stop a loading one, close the emoji
     * popup, close the comment section, stop a comment video that is fullscreen or loading. Only
     * then are the fragment's loads cancelled and the screen closed.
     */
    @Override
    public void onBackPressed() {
        if (cameFromNotification != null && cameFromNotification.equals("yes")) {
            Intent intent = new Intent(this, MainActivityV2.class);
            intent.putExtra("i_come_from_notification", "yes");
            startActivity(intent);
            finish();
        } else {
            if (audioPlayerView != null && audioPlayerView.getPlayer() != null && audioPlayerView.getPlayer().isFullscreen()) {
                audioPlayerView.getPlayer().onPause(false);
            } else if (audioPlayerView != null && audioPlayerView.getPlayer() != null && audioPlayerView.getPlayer().isLoading()) {
                audioPlayerView.getPlayer().onPause(false);
                audioPlayerView.setPlayer(null);
            } else if (emojiPopup.isShowing()) {
                emojiPopup.dismiss();
            } else if (commentSectionOpen) {
                commentSectionOpen = !commentSectionOpen;
            } else if (audioPlayer != null && (audioPlayer.isFullscreen() || audioPlayer.isLoading())) {
                audioPlayer.onPause(false);
                audioPlayer = null;
            } else {
                mailFragment.cleanupOnExit();
                super.onBackPressed();
            }
        }
    }

    /**
     * While the message is deleted (isEditing), vote, forward and notifications are hidden along
     * with the bottom bar. Otherwise vote and forward follow the intent flags and are shown by
     * default.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sbmail_viewer_activity, menu);

        if (isEditing) {
            menu.findItem(R.id.sendVote).setVisible(false);
            menu.findItem(R.id.forward).setVisible(false);
            menu.findItem(R.id.notificationsEnabled).setVisible(false);
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            menu.findItem(R.id.sendVote).setVisible(getIntent().getBooleanExtra(likeEnabledExtra, true));
            menu.findItem(R.id.forward).setVisible(getIntent().getBooleanExtra(forwardEnabledExtra, true));
        }

        return true;
    }

    /**
     * After a configuration change isFirstLoad is set, and the retained fragment keeps its
     * resources. Otherwise it stops its loads and listeners. The view tree's resources are
     * released either way.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFirstLoad) {
            mailFragment.releaseResources();
        }
        RenlenixUtils.releaseViewResources(findViewById(android.R.id.content));

    }

    /**
     * Handle errors while recording voice message.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        showToast(getString(R.string.recording_process_interrupted));
        // The failed recorder is stopped and released, and its partial file deleted, so nothing is
        // sent.
        mr.stop();
        mr.release();
        mediaRecorder = null;
        new File(recordingPath).delete();
        recordingPath = null;
    }

    /**
     * Handle events generated while recording voice message.
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Reaching the size limit sends what was recorded so far.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            showToast(getString(R.string.recording_max_size_reached));
            stopRecordingAndSend();
        }
    }

    /**
     * Home goes through onBackPressed so its steps apply. The notifications item flips isFavorite,
     * redraws the menu and asks the server to watch or unwatch. Like, dislike and forward go to
     * the fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (R.id.notificationsEnabled == item.getItemId()) {
            isFavorite = !isFavorite;
            invalidateOptionsMenu();
            mailFragment.setWatching(isFavorite);
        } else {
            if (R.id.sendLike == item.getItemId()) {
                mailFragment.likeMessage();
            } else if (R.id.sendDislike == item.getItemId()) {
                mailFragment.dislikeMessage();
            } else if (R.id.forward == item.getItemId()) {
                startForwardMessage();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses every audio player and the last tapped video, releases the audio sensors, and clears
     * the current chat set in initContent.
     */
    @Override
    public void onPause() {
        super.onPause();

        SpotAudioPlayer.releaseSensors();
        if (SpotAudioPlayer.getActivePlayers().size() > 0) {
            SpotAudioPlayer.pauseAll();
        }

        if (audioPlayerView != null && audioPlayerView.getPlayer() != null) {
            audioPlayerView.getPlayer().onPause(true);
        }

        currentAccount.setCurrentChat("");
    }

    /**
     * Returns false, so no menu is shown, until the message is loaded. After that the
     * notifications item shows the watch state, with the "off" icon while watching.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mailFragment == null || mailFragment.mailData == null) {
            return false;
        }

        menu.findItem(R.id.notificationsEnabled).setChecked(isFavorite);
        menu.findItem(R.id.notificationsEnabled).setIcon(isFavorite ? R.drawable.ic_action_social_notifications_off : R.drawable.ic_action_social_notifications_on);

        return true;
    }

    /**
     * Runs only when the activity is recreated for a configuration change. The flag tells
     * onDestroy not to release the retained fragment; nothing else is carried over.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        isFirstLoad = true;
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initContent reads this back to restore an open comment section.
        outState.putBoolean("commentSectionOpen", commentSectionOpen);
    }

    @Override
    protected void onStart() {
        // The action bar is shown before super.onStart runs.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        super.onStart();
        // With no attachment store yet, reloadMessage runs on every start until one exists.
        if (mailFragment.mailData == null) {
            reloadMessage();
        }
    }

    /**
     * Shares the loaded message; mailData must already be set.
     */
    @Override
    public void onShareClick() {
        shareMessage(mailFragment.mailData.getMessageId(), mailFragment.mailData.getMessageText());
    }

    @Override
    public void onPickDocument() {
        // Opens a generic file chooser after the storage permission is
        // granted. Its result arrives in case 15, not the contact case 19.
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                Intent chooser = Intent.createChooser(intent, null);
                SBMailViewerActivity.this.startActivityForResult(chooser, 15);
            }
        });
    }

    /**
     * Opens the video album and closes the popup.
     */
    @Override
    public void onSendGif() {
        openAlbumGalleryWithPermission();
        closePopup();
    }

    /**
     * Comment audio download tapped. The duration comes from metadata (0 when unreadable), the
     * player for this MD5 shows loading, and MessageStyle fetches the file; onAudioFileReady then
     * switches the player to it. A player must already be registered for the MD5.
     */
    @Override
    public void downloadAudio(@NotNull CloudAttachment attachment, @NotNull String url, @NotNull AttachmentViewAdapter.AttachmentHolder holder) {
        Float duration = 0.0F;
        try {
            duration = Float.valueOf(new AudioMetadata(new JsonBuffer(attachment.getCloudItemData())).getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageStyle.AudioParams audioParams = new MessageStyle.AudioParams(attachment.getAttMD5(), url, duration, holder, 0);
        SpotAudioPlayer spotPlayer = audioPlayers.get(attachment.getAttMD5());
        spotPlayer.setLoading(true);
        spotPlayer.setDownloadVisibility(false);
        attachmentHandler.handleAudio(audioParams, this);
    }

    @Override
    public void openAttachment(@NotNull CloudAttachment attachment, @NotNull FileAttachment itemAttachment, @NotNull View view, @NotNull AttachmentViewAdapter.AttachmentHolder holder) {

        String origName = null;
        try {
            final AttachmentFile attachmentFile = new AttachmentFile(new JsonBuffer(attachment.getCloudItemData()));
            origName = attachmentFile.getOrigName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showAddToCollectionDialog(attachment, origName);
    }
    PrepareFileForSharingDialog prepareFileDialog;
    private SubjectCell subjectCell;
    private View recordButtonView;
    private View attachmentPreviewView;
    private AttachmentShortcutsLayout attachmentShortcuts;
    private View showWriteCommentButton;
    private ScreenHelper screenHelper;
    private Animation slideInAnimation;

    /**
     * Opens a location attachment in a maps app through a geo: URI, with the point as position and
     * as query at zoom 16, e.g. "geo:40.4,-3.7?q=40.4%2C-3.7&z=16". If no app takes it, a toast
     * shows and the web maps URL is tried instead.
     */
    @Override
    public void openMap(@org.jetbrains.annotations.NotNull CloudAttachment attachment, @org.jetbrains.annotations.NotNull FileAttachment fileAttachment,
            final AttachmentViewAdapter.AttachmentHolder holder) {
        try {
            String encodedLocation = URLEncoder.encode(attachment.getData(), "UTF-8");
            Uri locationUri = Uri.parse("geo:" + attachment.getData() + "?q=" + encodedLocation + "&z=16");
            Intent i = new Intent(Intent.ACTION_VIEW, locationUri);
            startActivity(i);
            return;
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

    public void onForwardClick() {
        startForwardMessage();
    }

    /**
     * Opens the attachment's YouTube video in whichever app handles the URI. A missing app and a
     * bad link show different toasts.
     */
    @Override
    public void openYoutube(@org.jetbrains.annotations.NotNull CloudAttachment attachment, @org.jetbrains.annotations.NotNull FileAttachment fileAttachment,
            final AttachmentViewAdapter.AttachmentHolder holder) {
        try {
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

    /**
     * Builds the screen. Views and listeners are set up first. Then the retained fragment is found
     * or created and either starts a load or shows what it holds. Finally come emoji input, status
     * bar colour, screen height and the current-chat marker.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.sbmail_viewer_activity);
        // Created before setupComposer, which registers the recording callbacks on it.
        audioController = new ChatRecordingView(this);
        applyStatusBarColor();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
            supportActionBar.setHomeButtonEnabled(true);
        }
        activity = this;
        handler = new Handler();
        screenHelper = new ScreenHelper(this);
        listView = findViewById(R.id.messagesListView);
        messageInput = findViewById(R.id.txtMessage);
        // Runs after messageInput is found, because SHOW_KEYBOARD focuses it.
        readIntentExtras();
        attachmentPanel = findViewById(R.id.progressBarAttachmentComment);
        // The send button is enabled only while the trimmed text is non-empty.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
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
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Within five rows of the end counts as being at the bottom
                if (firstVisibleItem + visibleItemCount + 5 < totalItemCount) {
                    // Example: first visible row 10 and 8 visible rows: 10 + 8 + 5 = 23, so with
                    // 24 items the list is not at the bottom, and with 23 it is.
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
                emojiPopup.dismiss();
            }
        });
        configureInputMode();
        updateMaxLines(getResources().getConfiguration().orientation);
        showWriteCommentButton = findViewById(R.id.showWriteCommentImageButton);
        adapter = new CommentListAdapter();
        // Long-press menu on list rows with a copy action. Attachments of types 5 to 8 copy the
        // built span in SDK mode and the raw data otherwise; type 9 copies its data; comments and
        // pending comments copy their text. Any other item copies an empty string.
        ContextMenuHelper.register(this, listView, new ContextMenuHelper.MenuCreator() {
            @Override
            public void onCreateMenu(HeaderMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                getMenuInflater().inflate(R.menu.sbmail_viewer_list, menu);
                menu.setHeaderTitle(R.string.options);
            }
        }, new ContextMenuHelper.MenuItemHandler() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (menuItem.getItemId() == R.id.copyTextMenu) {
                    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                    Object item = listView.getAdapter().getItem(info.position);
                    String text = "";
                    if (item instanceof CloudAttachment) {
                        CloudAttachment attachment = (CloudAttachment) item;
                        switch (Integer.parseInt(attachment.getType())) {
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                if (ApiFacade.isSdkInitialized()) {
                                    text = adapter.getSpanText(info.position);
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
                        text = ((PendingComment) item).getCommentData().getCommentText();
                    }
                    else if (item instanceof Comment) {
                        text = ((Comment) item).getCommentText();
                    }
                    ((ClipboardManager) getSystemService("clipboard")).setText(text);
                    showToast(R.string.text_copied);
                    return true;
                }
                return false;
            }
        });
        // With enter-to-send on, enter or d-pad centre on key down clicks the send button and
        // consumes the key. Otherwise the key goes on to the input.
        messageInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                boolean sendOnEnter = getActivityBase().getUserStore().isChatEnterSend();
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && sendOnEnter) {
                    sendButton.performClick();
                    return true;
                }
                return false;
            }
        });
        setupComposer();
        if (savedInstanceState != null) {
            commentSectionOpen = savedInstanceState.getBoolean("commentSectionOpen");
        }
        // These replace the click listener setupComposer put on sendButton; both send buttons now
        // send the typed comment.
        sendButton.setOnClickListener(view -> onSendClick(view));
        sendButtonSecondary.setOnClickListener(view -> onSendClick(view));
        showWriteCommentButton.setOnClickListener(view -> toggleExpanded(view));
        (attachmentsView = audioController.getAttachmentButton()).setOnClickListener(view -> onAttachmentButtonClick(view));
        (attachmentShortcuts = new AttachmentShortcutsLayout(this)).setAttachmentShortcutsListener(this);
        attachmentPreviewView = findViewById(R.id.attachmentWindowsPreview);
        (recordButtonView = audioController.getMicButton()).setOnClickListener(view -> checkRecordingSupport());
        audioController.getCameraButton().setOnClickListener(view -> openCamera2(view));
        // In test mode only the secondary send button remains. Otherwise it is hidden, and
        // recording and attachments are offered.
        if (ApiFacade.isTestMode()) {
            recordButtonView.setVisibility(View.GONE);
            attachmentsView.setVisibility(View.GONE);
        }
        else {
            sendButtonSecondary.setVisibility(View.GONE);
        }
        // The fragment survives configuration changes and keeps the loaded message
        if ((mailFragment = (MailFragment) getSupportFragmentManager().findFragmentByTag("asyncTaskFragment")) == null) {
            mailFragment = new MailFragment();
            getSupportFragmentManager().beginTransaction().add(mailFragment, "asyncTaskFragment").commit();
        }
        // No message yet: show the spinner and start a load, unless the fragment is already
        // loading, so a recreation during a load does not start a second one.
        if (mailFragment.mailData == null) {
            showLoading();
            if (!mailFragment.isLoading()) {
                // the pending comments' loader starts once the message is loaded (onCreateLoader needs it)
                mailFragment.loadMessage(getMessageId());
            }
        }
        else {
            // The retained fragment already holds the message: show it and reconnect loader 100
            // for pending comments.
            showContent(false);
            initOrRestartLoader(this, getSupportLoaderManager());
        }
        cellBinder = new CellBinder();
        listView.setAdapter(adapter);
        setSupportProgressBarIndeterminateVisibility(false);
        // Picks up a sharing dialog that survived recreation.
        prepareFileDialog = (PrepareFileForSharingDialog) getSupportFragmentManager().findFragmentByTag("PrepareFileForSharingDialog");
        // Comments can be switched off by the intent, which hides the write-comment button.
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
        setupEmojiInput();
        Window window = getWindow();
        // 67108864 is 0x04000000, FLAG_TRANSLUCENT_STATUS, and Integer.MIN_VALUE is 0x80000000,
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Clearing the first and adding the second lets
        // setStatusBarColor take effect.
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(ThemeHelper.getPrimaryDarkColor(this));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        fullHeight = metrics.heightPixels;
        currentAccount = AppSessionManager.getInstance().getNotifier();
        // Looks up the message's local row to learn its contact code (column index 10), marks this
        // chat as current in the notifier, and closes the cursor.
        Cursor cursor = AppSessionManager.getInstance().getDatabase().getMessageByRawId(getMessageId());
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String code = contactCode = cursor.getString(10);
                currentAccount.setCurrentChatWithMessage(code, getMessageId());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * The pending-comment cursor is copied into PendingComment objects, so the adapter keeps no
     * reference to the cursor.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        DebugLogger.debug("cursor size: " + data.getCount());
        CommentListAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.updatePendingComments(data);
        }
    }

    /**
     * After storage permission, takes a photo for the document cropper and closes the popup.
     */
    @Override
    public void onDrawSketch() {
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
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
        // A placeholder attachment added when the mail has any attachments; it is used only for
        // the row inserted below.
        if (mailFragment.mailData.getAttachments().size() > 0) {
            list.add(new Attachment("dummy", "dummy", 0, 0, null, null, 0, null, false, null));
        }

        Cursor cursor = getActivityBase().getDatabase().getMessageByRawId(mailFragment.mailData.getMessageId());
        long rowId;
        // When the message has no local row, one is inserted from the mail's text, preview and
        // sender, so the forward screen can refer to it by row id. Otherwise the existing row id
        // is used.
        if (cursor.getCount() == 0) {
            String textMessage = MessageTextBuilder.buildText(AttachmentManager.fromDraftList(mailFragment.mailData.getAttachments()));
            String pushTextMessage = AttachmentPreview.legacyPreviewText(mailFragment.mailData.getAttachments());
            UserSession currentUser = new UserSession(null);
            rowId = getActivityBase().getDatabase().insertMessage(mailFragment.ownerSbCode,
                    ChatDatabase.NEWSFEED_CHAT_SBCODE_KEY,
                    mailFragment.mailData.getFromAppData().getSbCode(),
                    textMessage,
                    -1L,
                    3,
                    0,
                    1,
                    mailFragment.mailData.getMessageId(),
                    RenlenixUtils.generateUniqueId(),
                    mailFragment.ownerSbCode.equals(currentUser.getSbCode()) ? 1 : 0,
                    list,
                    false,
                    false,
                    pushTextMessage,
                    false,
                    0
            );
        } else {
            cursor.moveToFirst();
            rowId = cursor.getLong(0);
        }
        cursor.close();

        HashMap<Long, String> forwardedMessage = new HashMap<>();
        // The map holds one entry, the local row id to the raw id.
        forwardedMessage.put(rowId, mailFragment.mailData.getMessageId());
        Intent intent = new Intent(this, ContactPickerActivity.class);
        // ContactPickerActivity receives the row-id map, a title, mode 1, and the flag to confirm
        // picks of people from other companies.
        intent.setAction("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
        intent.putExtra("FW_MESSAGE_ID", forwardedMessage);
        intent.putExtra("title", getString(R.string.send_to));
        intent.putExtra("Mode", 1);
        intent.putExtra("ConfirmSelectPeopleFromOtherCompanies", true);
        intent.setAction("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
        startActivity(intent);
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call its completion
     * listener. The player is stopped and released.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.stop();
        mp.release();
        return true;
    }

    private boolean isRecordingActive() {
        return false;
    }

    private void clearPendingState() {}

    @Override
    public void onAttachmentAdded(@NonNull RecordingController.AttachmentKey attachmentId) {}

    @Override
    public void onFileReady(@NonNull RecordingController.RecordedFile file) {}

    @Override
    public void onAttachmentRemoved(@NonNull RecordingController.AttachmentKey attachmentId) {}

    @Override
    public void onRecordingClosed() {}

    /**
     * A comment stored locally until the server confirms it: its row id, content and unique id,
     * plus a send state read from the cursor.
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
     * Resends a failed pending comment. The old row is deleted and the comment is sent again with
     * its original unique id, with the fragment observing the reply.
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

        @Override
        protected Void doInBackground(Void... params) {
            // The pending row is dropped before the comment is sent again
            AppSessionManager.getInstance().getDatabase().deleteUserRow(pendingComment.getRowId());
            AppSessionManager.getInstance().getApi().getChatApi()
                    .addComment(sbmailMessageId, pendingComment.getCommentData().getCommentText(), pendingComment.getUniqueId(),
                            System.currentTimeMillis(), new ArrayList<>(), new HashMap<String, Object>() {{
                                put("observer", fragment);
                            }});
            return null;
        }
    }


    private View commentsView;
    private boolean isBusy;
    private FeatureController featureController;

    Object pendingValue;
    private UserSession commentDatabase;

    /**
     * Maps attachment type codes to the adapter's view types 0 to 10; comments use 11.
     */
    private static class AttachmentTypeResolver {

        // Maps the attachment type code to the list view type used for its cell
        public static int getAttachmentViewType(CloudAttachment file) {

            if (file != null) {
                // A type that is not a number throws NumberFormatException. Example: type "8"
                // holding a YouTube link gives 9, the same as type 100; any unknown type gives 10.
                int ftype = Integer.parseInt(file.getType());
                switch (ftype) {
                    case 100:
                        return 9;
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
                        return YoutubeUtils.isYoutubeLink(file.toString()) ? 9 : 2;
                    case 9:
                        return 8;
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                        return 2;
                    default:
                        break;
                }
            }
            return 10;
        }

        /**
         * The last of the 12 types that getViewTypeCount declares (0 to 11).
         */
        public static int getCommentViewType() {
            return 11;
        }
    }

    /**
     * Lays the list out in three runs: attachments at [0, A), delivered comments at [A, A+C),
     * pending comments at [A+C, A+C+P). For example, with A=3, C=2 and P=1, positions 0–2 are
     * attachments, 3–4 comments and 5 the pending one.
     */
    private class CommentListAdapter extends BaseAdapter {

        private ArrayList<PendingComment> pendingComments = new ArrayList<>();

        public CommentListAdapter() {}

        private int getCommentStartIndex() {
            int index = getAttachmentEndIndex() +1;
            return index;
        }

        private int getPendingStartIndex() {
            int index = getCommentEndIndex() + 1;
            return index;
        }

        /**
         * End indexes are inclusive. An empty run gives end = start − 1, so its range tests fail;
         * with A=0 the attachment end is −1.
         */
        private int getAttachmentEndIndex() {
            int index = getAttachmentCount() - 1;
            return index;
        }

        private int getCommentEndIndex() {
            return getCommentStartIndex() + getCommentCount() - 1;
        }

        private int getPendingEndIndex() {
            return getPendingStartIndex() + getPendingCount() - 1;
        }

        private void refreshList() {
            notifyDataSetChanged();
        }

        /**
         * The text span built for an attachment position, or null when mailData has no spans yet
         * or none was built for that position.
         */
        public String getSpanText(int position) {
            SparseArray<CharSequence> spans = mailFragment.textSpans;
            if (spans == null)
                return null;
            CharSequence text = spans.get(position);
            if (text != null)
                return text.toString();
            return null;
        }

        /**
         * Reads each pending row into a PendingComment from the current user, stamped with the
         * current time. Rows whose unique id already appears among the delivered comments are
         * skipped. A row that fails to build is printed and skipped.
         */
        private void loadPendingComments(Cursor data) {
            if (data == null)
                return;

            // Starts before the first row, since a loader can hand over a cursor that was already
            // moved.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                long rowId = data.getLong(data.getColumnIndex("_id"));

                try {
                    UserSession sd = new UserSession(null);
                    User2 user = new User2(sd.getSbCode(),
                            getActivityBase().getDatabase().getPicHash(sd.getSbCode()), sd.getFirstName(), sd.getLastName(), sd.getGender(), "5"
                            , sd.getAbout(), null,null,null,null,null,null,null,null);
                    String commentDate = System.currentTimeMillis()+"";
                    String commentText = data.getString(data.getColumnIndex("tbSBMailPendingCommentsCommentText"));
                    String commentUniqueId=data.getString(data.getColumnIndex("tbSBMailPendingCommentsCommentUniqueId"));
                    Comment comment = new Comment(commentDate, commentText,user,commentUniqueId);
                    PendingComment pendingComment = new PendingComment(rowId, comment,commentUniqueId);

                    // Column index 3 holds the send state: 1 pending, 2 failed, 3 sent.
                    switch (data.getInt(3)) {
                        case 1:
                            pendingComment.setState(PendingComment.SendState.PENDING);
                            break;
                        case 2:
                            pendingComment.setState(PendingComment.SendState.FAILED);
                            break;
                        case 3:
                            pendingComment.setState(PendingComment.SendState.SENT);
                            break;
                    }
                    // Skip pending comments that are already among the delivered ones
                    boolean isSame = false;

                    // isSame is checked at the start of the next pass, so a match ends the loop
                    // one step later.
                    for (int i = 0; i < mailFragment.mailData.getComments().size(); i++) {

                        if (isSame) {
                            break;
                        }
                        isSame=pendingComment.getUniqueId().equals(mailFragment.mailData.getComments().get(i).getCommentId());
                    }
                    if(!isSame)
                      getPendingComments().add(pendingComment);
                    DebugLogger.d("Comment fetched: " + rowId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Only text-like attachments (types 5 to 9) and comments, delivered or pending, are
         * enabled rows.
         */
        @Override
        public boolean isEnabled(int position) {
            Object entry = getItem(position);

            if (entry instanceof CloudAttachment) {
                CloudAttachment attachment3 = (CloudAttachment) entry;
                switch (Integer.parseInt(attachment3.getType())) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        return true;
                    default:
                        return false;
                }
            }

            if (entry instanceof PendingComment ||
                    entry instanceof Comment)
                return true;
            return false;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 12;
        }

        /**
         * Attachment positions get their type's view type; every comment row, delivered or
         * pending, gets 11.
         */
        @Override
        public int getItemViewType(int position) {

            if (position < mailFragment.mailData.getAttachments().size())
                return AttachmentTypeResolver.getAttachmentViewType((CloudAttachment) getItem(position));

            return AttachmentTypeResolver.getCommentViewType();
        }


        /**
         * Returns an attachment, a delivered Comment or a PendingComment, depending on the run; a
         * position past the end gives null.
         */
        @Override
        public Object getItem(int position) {

            if (position <= getAttachmentEndIndex())
                return mailFragment.mailData.getAttachments().get(position);

            else if (position >= getCommentStartIndex() && position <= getCommentEndIndex())
            {
                    // Turns the list position into a comment index by subtracting the attachment
                    // count.
                    position-=mailFragment.mailData.getAttachments().size();
                    if(position>=0&&position<mailFragment.mailData.getComments().size())
                        return mailFragment.mailData.getComments().get(position);
                    else
                        return null;
            }

            else if (position >= getPendingStartIndex() && position <= getPendingEndIndex()) {
                int index = position - getPendingStartIndex();
                return getPendingComments().get(index);
            }

            return null;
        }

        public int getAttachmentCount() {
            return mailFragment.mailData.getAttachments().size();
        }

        public int getCommentCount() {
            return mailFragment.mailData.getComments().size();
        }

        public int getPendingCount() {
            return getPendingComments().size();
        }

        public int getTotalDataCount() {
            return getCommentCount() + getPendingCount();
        }

        public ArrayList<PendingComment> getPendingComments() {
            return pendingComments;
        }

        public Message3 getMailData() {
            return mailFragment.mailData;
        }

        /**
         * Rebuilds the pending list from the cursor (null just empties it) and runs the refresh on
         * the UI thread.
         */
        public void updatePendingComments(Cursor data) {
            getPendingComments().clear();
            if (data != null)
                loadPendingComments(data);

            activity.runOnUiThread(() -> refreshList());

            DebugLogger.d("Changes notified, pending comments: " + getPendingComments().size());
        }

        private int getHeaderOffset() {
            int offset = 0;

            return offset;
        }


        @Override
        public int getCount() {
            // This guard must come first, because every count below reads from mailData.
            if (mailFragment.mailData == null)
                return 0;
            return getAttachmentCount() + getCommentCount() + getPendingCount();
        }

        /**
         * While the message is deleted, every row is built new. Pending comments get a CellWrapper
         * around a CommentCellView with a send state and a resend action. Other rows come from
         * CellBinder, which builds a new cell or rebinds the recycled one.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (isEditing) {
                convertView = cellBinder.createView(parent.getContext(), position);
                return convertView;
            }

            if (position >= getPendingStartIndex() && position <= getPendingEndIndex()) {
                CellWrapper cellWrapper;
                if (convertView == null) {

                    cellWrapper = new CellWrapper(SBMailViewerActivity.this);
                    cellWrapper.setWrappedView(new CommentCellView(SBMailViewerActivity.this));
                    ViewUtils.applyFontScale(cellWrapper);
                } else
                    cellWrapper = (CellWrapper) convertView;

                PendingComment pendingComment = (PendingComment) getItem(position);
                Comment comment = pendingComment.getCommentData();
                User2 dp = comment.getFromUserData();
                CommentCellView ccell = (CommentCellView) cellWrapper.getWrappedView();

                // A pending comment with empty user info shows its text; one with user info hides
                // it.
                if (comment.getUserInfo().isEmpty()) {
                    ccell.setComment(TextUtils2.linkifyText(comment.getCommentText(),ccell.getCommentTextSize()));
                    ccell.setCommentVisibility(true);
                } else
                    ccell.setCommentVisibility(false);
                ccell.setDate(new Date(Long.parseLong(comment.getCommentDate())));
                String username = dp.getName() + " " + dp.getLastName();
                ccell.setName(TextUtils2.linkifyText(username,ccell.getNameTextSize()));
                String userId = dp.getSbCode();
                ccell.loadProfilePicture(dp.getSbCode(), dp.getProfilePicMd5(),
                        username, userId,
                        ProfilePictureCache.getDefaultPictureForGender(dp.getGender()));

                // Profile tap: for the mail's owner or in SDK mode the full profile opens; anyone
                // else sees only the picture viewer.
                ccell.setCommentListener(new CommentCellView.CommentListener() {
                    @Override
                    public void onProfileClick() {

                        String userId = comment.getFromUserData().getSbCode();
                        UserSession sd = new UserSession(null);
                        if (mailFragment.ownerSbCode.equalsIgnoreCase(sd.getSbCode()) || ApiFacade.isSdkInitialized()) {
                            AppSessionManager.getInstance().openProfileWithTop(SBMailViewerActivity.this,userId,false);

                        } else {
                            User2 dp = comment.getFromUserData();
                            String title = dp.getName().trim() + " " + dp.getLastName();
                            Intent intent = new Intent(SBMailViewerActivity.this, ProfilePictureViewerActivity.class);
                            intent.putExtra("title", (CharSequence) title);
                            intent.putExtra("sbcode", dp.getSbCode());
                            intent.putExtra("picHash", dp.getProfilePicMd5());
                            startActivity(intent);
                        }
                    }

                    // Resend marks the row pending, refreshes the list and runs SendCommentTask on
                    // the fragment's executor.
                    @Override
                    public void onResendClick() {
                        pendingComment.setState(PendingComment.SendState.PENDING);
                        activity.runOnUiThread(() -> refreshAdapter());
                        SendCommentTask sendCTask = new SendCommentTask(pendingComment, mailFragment.mailData.getMessageId(),
                                mailFragment);
                        sendCTask.executeOnExecutor(mailFragment.executor, new Void[]{null});
                    }

                    private void refreshAdapter() {
                        adapter.notifyDataSetChanged();
                    }
                });

                // The first comment row shows the separator and the total count of delivered plus
                // pending comments.
                if (position == adapter.getAttachmentCount()) {
                    ccell.setHiddenTopSeparatorLinea(false);
                    ccell.setNumCommentsIndicator(adapter.getTotalDataCount());
                } else
                    ccell.setHiddenTopSeparatorLinea(true);

                cellWrapper.setDecorators(0);

                switch (pendingComment.getState()) {
                    case PENDING:
                        ccell.setState(CommentCellView.CommentState.PENDING);
                        break;
                    case FAILED:
                        ccell.setState(CommentCellView.CommentState.FAILED);
                        break;
                    case SENT:
                        ccell.setState(CommentCellView.CommentState.SENT);
                        break;
                }
                return cellWrapper;
            } else {
                if (convertView == null)
                    convertView = cellBinder.createView(parent.getContext(), position);
                else
                    cellBinder.bindView(position, (CellWrapper) convertView);
                return convertView;
            }
        }
    }


    /**
     * Retained fragment with no view. It holds the loaded message and everything derived from it,
     * and runs loading, building and sending on its own one-thread executor. Server replies arrive
     * in onEventReceived and onRequestFailed and are handled on the main thread through its
     * handler.
     */
    public static class MailFragment extends Fragment
            implements TaskEventListener, ResultListener, BitmapCache.CacheClearListener, UploadListener {

        /**
         * True from loadMessage or applyMessage until the content is built or a failure is
         * handled. loadMessage does nothing while it is set.
         */
        private boolean loading;

        /**
         * Set only in ContentBuildTask.onPostExecute, after the subject was moved to index 0. The
         * adapter shows nothing while it is null.
         */
        public Message3 mailData;
        public String ownerSbCode;
        public String senderEmail;

        /**
         * Text of the attachments keyed by their index in mailData, built with each cell's text
         * size.
         */
        public SparseArray<CharSequence> textSpans;
        /**
         * One thread at most, created in onCreate. Tasks queue and run in order, and the thread
         * ends after 5 idle seconds.
         */
        private ThreadPoolExecutor executor;
        public String currentSbCode;
        private String pendingText;
        private Cache<String, Bitmap> thumbnailCache;
        private UploadManager uploadManager;
        /**
         * Watch state of the message. Set from the server's watch reply, and set true when the
         * user likes or dislikes someone else's mail, or comments on it in test mode.
         * bindHeaderCell copies it to isFavorite.
         */
        public boolean hasMoreAttachments;
        private SBMailViewerActivity activity;
        /**
         * The shortest screen side in pixels, used as the thumbnail decode size.
         */
        private int pendingTasks;
        private List<PictureSendTask> imageTasks = new ArrayList<>();
        private List<VideoSendTask> attachmentTasks = new ArrayList<>();
        private List<FileAttachTask> rawAttachmentTasks = new ArrayList<>();
        private List<FileSendTask> fileTasks = new ArrayList<>();
        private List<VideoCompressTask> uploadTasks = new ArrayList<>();
        private List<ImageSendTask> listenerTasks = new ArrayList<>();
        private AlertDialog confirmDialog = null;
        private Map<String, ContentBuildTask> contentTasks = new HashMap<>();
        /**
         * Set by cleanupOnExit; cleared when a new load starts or a content build ends.
         */
        private volatile boolean cancelRequested = false;
        /**
         * Counters for gathering attachments that arrive in several batches before one comment is
         * sent. resetCounters clears all of them except receivedCount.
         */
        private int receivedCount = 0;
        private int expectedCount = 0;
        private int batchSize = 0;
        private int completedCount = 0;
        private ArrayList<Attachment> attachments = new ArrayList<>();
        /**
         * Per-attachment load state for the cells, keyed by location text or MD5. "State" 0 means
         * loading and 1 done. These are Hashtables, which are synchronized.
         */
        public Map<String, ImageStateKeys> attachmentRecords = new Hashtable<>();
        public Map<String, VideoStateKeys> videoStates = new Hashtable<>();
        public Map<String, AudioStateKeys> audioStates = new Hashtable<>();
        public Map<String, FileStateKeys> documentInfos = new Hashtable<>();
        private List<LocationLookupTask> locationTasks = new ArrayList<>();
        private List<VideoFileCheckTask> videoCheckTasks = new ArrayList<>();
        private List<AudioLoadTask> audioTasks = new ArrayList<>();
        private List<ThumbnailLoadTask> downloadTasks = new ArrayList<>();
        private List<VideoThumbnailTask> thumbnailReloadTasks = new ArrayList<>();
        private List<AlbumArtLoadTask> albumArtTasks = new ArrayList<>();
        private Handler handler = new Handler();

        /**
         * Sends a file as it is, up to maxFileLength bytes, through FileSendTask on the executor.
         * The message id and date come from mailData, not from chatSBCode.
         */
        private void queueFileMessage(String chatSBCode, String text, String filePath, long maxFileLength, boolean showPrepareToast) {
            FileSendTask task = new FileSendTask(mailData.getMessageId(), text, filePath, maxFileLength,
                    mailData.getMessageDate(), showPrepareToast);
            fileTasks.add(task);
            task.executeOnExecutor(executor);
        }

        /**
         * A relative URI is treated as a file path and kept as path too; an absolute one is passed
         * only as a URI.
         */
        private void queueUriMessage(String messageId, String text, List<Uri> uris, boolean compressVideoOrImage) {
            List<FileUriPair> resolvedFiles = new ArrayList<FileUriPair>() {{
                for (Uri uri : uris) {
                    if (uri.isRelative())
                        add(new FileUriPair(uri.toString(), new ParcelableUri(uri)));
                    else
                        add(new FileUriPair(null, new ParcelableUri(uri)));
                }
            }};
            queueUploadFiles(messageId, text, resolvedFiles, false, compressVideoOrImage);
        }

        /**
         * Blank text becomes one space, so the comment is never empty. The images are compressed
         * on request, and the user confirms before they are sent.
         */
        private void queueUploadFiles(String messageId, String text, List<FileUriPair> uriList, boolean deleteOriginal, boolean compressVideoOrImage) {
            if (text.length() == 0)
                text = " ";

            PictureSendTask sendMessageTask = new PictureSendTask(messageId, text, uriList, deleteOriginal, compressVideoOrImage, mailData.getMessageDate());
            imageTasks.add(sendMessageTask);
            sendMessageTask.executeOnExecutor(executor, new Void[]{null});
        }

        /**
         * Same as queueUploadFiles, but the built attachments go to the listener instead of being
         * sent.
         */
        private void queueUploadFilesWithListener(String messageId, String text, List<FileUriPair> uriList, boolean deleteOriginal, boolean compressVideoOrImage, UploadListener listener) {

            if (text.length() == 0)
                text = " ";

            ImageSendTask sendMessageTask = new ImageSendTask(messageId, text, uriList, deleteOriginal, compressVideoOrImage,
                    mailData.getMessageDate(), listener);
            listenerTasks.add(sendMessageTask);
            sendMessageTask.executeOnExecutor(executor, new Void[]{null});
        }

        private void queueUriMessageWithListener(String messageId, String text, List<Uri> uris, boolean compressVideoOrImage,
                                                 UploadListener listener) {


            List<FileUriPair> resolvedFiles = new ArrayList<FileUriPair>() {{
                for (Uri uri : uris) {
                    if (uri.isRelative())
                        add(new FileUriPair(uri.toString(), new ParcelableUri(uri)));
                    else
                        add(new FileUriPair(null, new ParcelableUri(uri)));
                }
            }};
            queueUploadFilesWithListener(messageId, text, resolvedFiles, false, compressVideoOrImage, listener);
        }

        private void queueAttachmentMessage(String chatSBCode, String text, List<Uri> uriList, boolean deleteOriginal, boolean compressVideoOrImage) {
            if (text.length() == 0)
                text = " ";

            // The message id and date come from the current mailData, which must be set
            // before queueing.
            VideoSendTask sendMessageTask = new VideoSendTask(mailData.getMessageId(), text, uriList, deleteOriginal, mailData.getMessageDate(), compressVideoOrImage);
            attachmentTasks.add(sendMessageTask);
            sendMessageTask.executeOnExecutor(executor, new Void[]{null});
        }

        /**
         * Like queueAttachmentMessage, but the compressed videos go to the listener.
         */
        private void queueAttachmentMessageWithListener(String chatSBCode, String text, List<Uri> uriList, boolean deleteOriginal, boolean compressVideoOrImage, UploadListener listener) {
            if (text.length() == 0)
                text = " ";

            VideoCompressTask sendMessageTask = new MultiVideoCompressTask(mailData.getMessageId(), text, uriList,
                    deleteOriginal, mailData.getMessageDate(), compressVideoOrImage, listener);
            uploadTasks.add(sendMessageTask);
            sendMessageTask.executeOnExecutor(executor, new Void[]{null});
        }

        /**
         * Clears the gathered attachments and counters after a batch is handled.
         */
        private void resetCounters() {
            attachments.clear();
            completedCount = 0;
            expectedCount = 0;
            batchSize = 0;
        }

        private boolean startSendWithThumbnails(List<String> thumbnailFilePaths, final ChoiceListener listener, List<Bitmap> thumbnails) {
            return showSendConfirmDialog(thumbnailFilePaths, listener, thumbnails, null);
        }


        /**
         * Checks whether the video, by its hashed name, is already in the videos folder, and
         * records that as inFileSystem with State 1. The videoStates entry must exist before the
         * task finishes.
         */
        private class VideoFileCheckTask extends BackgroundTask<Void, Void, Void> {

            private boolean fileExists;
            private String thumbName;
            private String videoId;

            public VideoFileCheckTask(String videoId, String thumbnailId) {
                this.videoId = videoId;
                thumbName = MediaStorage.getHashedName(videoId);
            }

            @Override
            protected Void doInBackground(Void... params) {
                String videoRepoPath = MediaStorage.getVideosFolder();
                if (videoRepoPath != null)
                    if (FileUtils.containsFile(videoRepoPath, thumbName, true))
                        fileExists = true;
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                ObjectStore store = videoStates.get(videoId);
                store.put("State", 1);
                store.put("inFileSystem", fileExists);
                if (getActivity() != null) {
                    ((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
                }
                videoCheckTasks.remove(this);
            }
        }


		/**
		 * Resets the message's comment count in the local database and logs how many rows changed.
		 */
		private class CommentsUpdateTask extends BackgroundTask<Void, Void, Void> {

			private String messageId;

			public CommentsUpdateTask(String sbmailMessageId) {
				messageId = sbmailMessageId;
			}

			@Override
			protected Void doInBackground(Void... args) {
				DebugLogger.d("Comments updated in " +
						AppSessionManager.getInstance().getDatabase().updateCommentCounts(messageId, 0) +
						" messages");
				return null;
			}
		}

		public boolean isCancelRequested() {
			return cancelRequested;
		}

		/*
		=======================================================
		Message actions
		=======================================================
		 */
		public String buildAttachmentUrl(int type, String data) {
			// Types 1, 3 and 4 keep their data, 8 and 100 are reduced to the YouTube video id, and
			// other types give null. The result is the hashed name of that value from
			// getThumbnailPath, not a URL.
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

			return data != null ? getThumbnailPath(data) : null;
		}

		/**
		 * Sends a dislike and lowers the header count. Someone else's mail that is not yet watched
		 * becomes watched, and the list refreshes.
		 */
		public void dislikeMessage() {
			final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
			if (activity == null)
				return;

			activity.showToast(activity.getString(R.string.message_disliked));
			HashMap<String, Object> args = new HashMap<String, Object>() {{
				put("observer", MailFragment.this);
			}};

			activity.getActivityBase().getApi().getMailService().dislikeMessage(activity.mailFragment.mailData.getMessageId(),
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

			activity.headerCell.decrementLikes(activity.mailFragment.mailData.getLikes());
		}

		/**
		 * Asks the server for the attachment with the given item type and returns the request id.
		 */
		public long observeAttachment(String attachmentMd5, final int itemType) {

			return AppSessionManager.getInstance().getApi().getMailService().requestAttachment(attachmentMd5,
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
					activity.mailFragment.mailData.getMessageId(),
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

			activity.headerCell.incrementLikes(activity.mailFragment.mailData.getLikes());
		}

		/**
		 * Sends watch or unwatch for the message with a toast; the watch reply later sets
		 * hasMoreAttachments.
		 */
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
						activity.mailFragment.mailData.getMessageId(),
						args);
			} else {
				activity.showToast(activity.getString(R.string.unwatching_message));
				HashMap<String, Object> args = new HashMap<String, Object>() {{
					put("observer", MailFragment.this);
				}};

				activity.getActivityBase().getApi().getMailService().unwatchMessage(
						activity.mailFragment.mailData.getMessageId(),
						args);
			}
		}

		/**
		 * Asks every running content build to stop. cancel(false) lets the current step finish,
		 * and the build checks isCancelled before it changes the attachment list.
		 */
		public void resetContentTasks() {

			for (Map.Entry<String, ContentBuildTask> entry: contentTasks.entrySet())
				entry.getValue().cancel(false);
		}

		public void sendTextOnly() {
			sendMessage(new ArrayList<Attachment>());
		}

		/**
		 * Sends the typed text as a comment with the given attachments; blank text is replaced by
		 * a text made from the attachments. The request is tracked by the activity, the input
		 * cleared and the keyboard hidden. In test mode, commenting on someone else's mail also
		 * marks it watched.
		 */
		public void sendMessage(List<Attachment> attachments) {

			final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
			if (activity == null)
				return;

			String messageText = activity.messageInput.getText().toString();
			messageText = TextUtils2.normalizeText(messageText, false);

			if (messageText == null || messageText.trim().length() == 0)
				messageText = AttachmentManager.buildMessageText(attachments);

			HashMap<String, Object> args = new HashMap<String, Object>() {{
				put("observer", MailFragment.this);
			}};
			activity.getActivityBase().getApi().getMailService().sendComment(
					activity.mailFragment.mailData.getMessageId(),
					messageText,
					RenlenixUtils.generateUniqueId(),
					System.currentTimeMillis(),
					attachments,
					args);
			activity.addPendingRequest(activity.getActivityBase().getApi().getLastRequest());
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

			// Uses the activity stored in onAttach to show the attachment progress panel.
			SBMailViewerActivity.notifyAttachmentsChanged(this.activity);
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);

			// Kept so sendMessage and the reload event can reach the activity. Replaced each time
			// the fragment attaches to a recreated activity.
			this.activity = (SBMailViewerActivity) activity;
		}

		@Override
		public void onCacheCleared() {

			if (getActivity() != null) {
				final SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
				activity.runOnUiThread(() -> {
					activity.adapter.notifyDataSetChanged();
				});
			}
		}

		/**
		 * Retained across recreation. Creates the executor, joins the bitmap cache's clear
		 * listeners and records the decode size. The worker thread is named after the message id.
		 */
		@Override
		public void onCreate(Bundle savedState) {
			super.onCreate(savedState);

			setRetainInstance(true);
			thumbnailCache = BitmapCache.getInstance();
			BitmapCache.getInstance().addListener(this);

			final String messageId = ((SBMailViewerActivity) getActivity()).getMessageId();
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
			uploadManager = new UploadManager();
		}

		/**
		 * Runs CommentsUpdateTask on the executor and returns true.
		 */
		public boolean loadComments() {
			String messageId = ((SBMailViewerActivity) getActivity()).getMessageId();
			CommentsUpdateTask task = new CommentsUpdateTask(messageId);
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

		/**
		 * True when a file with the id's hashed name is in the temporary folder.
		 */
		public boolean isThumbnailCached(String thumbId) {
			String thumbsFolder = MediaStorage.getTmpDir();
			if (thumbsFolder != null) {
				String fileHash = MediaStorage.getHashedName(thumbId);
				return FileUtils.containsFile(thumbsFolder, fileHash, true);
			}
			return false;
		}

		public String resolveAttachmentUrl(Attachment6 source) {
			return buildAttachmentUrl(Integer.parseInt(source.getType()), source.getData());
		}

		/**
		 * Parses the attachment's size string; 0 when it is not a number.
		 */
		long parseAttachmentId(CloudAttachment fileId) {
			try {
				return Long.parseLong(fileId.getSize());
			}
			catch (NumberFormatException nfe) {
				return 0;
			}
		}

		/**
		 * Shows a message from a local or intent copy. The thread is converted to a Message3, a
		 * blank message text is filled from the attachments, and the mentioned flag is computed
		 * for the current user.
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

						builder.setMessageText(messageText);
					}),
					cachedData.textAttachments,
					ApiModelConverter.isUserMentioned(messageData.getMessage(), user.getSbCode()),
					fromCache);
		}
		public String lastMessageId;

		/**
		 * Shows a loaded mail: its sender becomes the owner of the thread, and its content is
		 * built off the UI thread (ContentBuildTask), which then hands it to the screen.
		 */
		public void applyMessage(Message3 sbMail, HashMap<String, String> textAttachments, boolean mentioned, boolean fromCache) {
			SBMailViewerActivity owner = (SBMailViewerActivity) getActivity();
			if (owner == null || sbMail == null)
				return;
			if (sbMail.getFromUserData() != null) {
				ownerSbCode = sbMail.getFromUserData().getSbCode();
				ownerName = sbMail.getFromUserData().getName();
				ownerPicHash = sbMail.getFromUserData().getProfilePicMd5();
			} else if (sbMail.getFromAppData() != null) {
				ownerSbCode = sbMail.getFromAppData().getSbCode();
				ownerName = sbMail.getFromAppData().getName();
				ownerPicHash = sbMail.getFromAppData().getProfilePicMD5();
			}
			String taskId = sbMail.getMessageId();
			ContentBuildTask task = new ContentBuildTask(taskId, sbMail, textAttachments, owner, fromCache);
			contentTasks.put(taskId, task);
			// Set before the build runs, so a loadMessage arriving meanwhile is ignored.
			loading = true;
			task.executeOnExecutor(executor);
		}

		/**
		 * Collects attachments delivered in batches. With expectedCount 0 the batch is sent at
		 * once; otherwise everything gathered is sent once completedCount equals receivedCount.
		 * The counters are reset after each call.
		 */
		@Override
		public void onAttachmentsLoaded(@NonNull ArrayList<Attachment> infoAttachment) {
			receivedCount = receivedCount + batchSize;

			attachments.addAll(infoAttachment);

			if (expectedCount == 0) {
				queueAttachments(infoAttachment);
			} else {
				if (completedCount == receivedCount) {
					queueAttachments(attachments);
				}
			}
			resetCounters();
		}



		/**
		 * Sends a location. All work happens in onPreExecute: it puts the text back into the input
		 * and sends a type 4 attachment for the coordinates with a map preview.
		 */
		private class LocationSendTask extends BackgroundTask<Void, Void, Void> {
			private long date;
			private String coordinates;
			private String text;
			private String messageId;

			public LocationSendTask(final String contactSBCode, final String text, final String date, final String coordinates) {
				this.date = Long.valueOf(date);
				this.coordinates = coordinates;
				this.text = TextUtils2.normalizeText(text, false);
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

		/**
		 * Sends a YouTube link as a type 100 attachment with its metadata and a URI preview, from
		 * onPreExecute.
		 */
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
		 * Copies a file into the cache through CacheFileTask, at most fileMaxBytes, then sends it
		 * as a type 10 attachment with its metadata. Nothing is sent when caching failed, the task
		 * was cancelled, or the size check refuses it.
		 */
		private class FileSendTask extends CacheFileTask {
			private long timestamp;
			private String text;
			private String messageId;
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

			/**
			 * Shows the preparing toast when asked, and the send dialog if the activity has one;
			 * an attached activity is assumed here.
			 */
			@Override
			protected void onPreExecute() {
				SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
				if (showCompressingTitle) {
					activity.showToast(R.string.preparing_and_sending_file_this_may_take_a_while);
				}
				if (activity.sendProgressDialog != null) {
					activity.sendProgressDialog.show();
				}
			}

			@Override
			protected void onPostExecute(Void params) {
				SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
				if (activity != null && activity.sendProgressDialog != null && activity.sendProgressDialog.isShowing()) {
					activity.sendProgressDialog.dismiss();
				}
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
					MessageTextBuilder.buildPayload(attachments);
					RenlenixUtils.generateUniqueId();
					String text = ChatActivity.splitLongText(this.text, attachments);
					this.text = text;
					if (text == null || text.trim().length() == 0) {
						AttachmentManager.buildMessageText(attachments);
					}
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
		 * Compresses an audio file through FileCompressTask and sends it as a type 2 attachment
		 * with its duration metadata and a preview.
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
				AudioMetadata attachmentProperties = new AudioMetadata();
				attachmentProperties.setMetadata(String.valueOf(duration));
				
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
		 * Compresses several videos one after another and hands the finished type 3 attachments to
		 * the listener instead of sending them.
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
			 * True only when every sub-task saved a thumbnail; an empty list counts as true.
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

				tasks = new ArrayList<>(sourcePaths.size());
				for (Uri sourcePath: sourcePaths) {
					tasks.add(new VideoCompressTask(sourcePath.toString(), deleteOriginal,
							compressVideoOrImage, progress -> updateProgress(progress)));
				}
			}
			/**
			 * The limit in the toast is the configured byte size divided by 1,048,576, e.g.
			 * 52,428,800 shows as 50.0.
			 */
			private void sendAttachments() {
				if(!isThumbnailSaved()) {
					if(getActivity()!=null) {
						ToastHelper.showToast(getActivity(),
								getString(R.string.could_not_load_video_check_size, "" + AppConstants.readMaxFileSizeConfig() / 1.048576E06));
					}
					return;
				}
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
				if (progressDialog != null) {
					View v = progressDialog.findViewById(R.id.progressBar);
					if (v != null) {
						((ProgressBar) v).setProgress(Math.round(progression));
					}
				}
			}

			/**
			 * Runs each sub-task and waits for it with get, so the videos compress one at a time
			 * within this background step. A failure is printed and the next video goes on.
			 */
			@Override
			protected Void doInBackground(Void... voids) {
				for(VideoCompressTask task: tasks){
					try {
						task.execute().get();
						DebugLogger.d("finished task for video "+task.getSourcePath());
					} catch (Exception e) {e.printStackTrace();}
				}
				return null;
			}

			/**
			 * Yes hands the attachments on; either way the temporary thumbnails are deleted.
			 */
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

				for(VideoCompressTask task: tasks){
					new File(task.getThumbnailPath()).delete();
				}
			}

			/**
			 * When compression finishes the progress dialog closes. A missing thumbnail falls back
			 * to sending the source as a file; otherwise the attachments go to the listener,
			 * unless the task was cancelled.
			 */
			@Override
			protected void onCompressSuccess() {
				try{
					if (progressDialog != null) {progressDialog.dismiss();}
					attachmentTasks.remove(this);
					SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
					if (activity != null  && activity.sendProgressDialog != null && activity.sendProgressDialog.isShowing()) {
						activity.sendProgressDialog.dismiss();
					}
					if (getActivity() != null) {
						if (cancelled) {
							return;
						}

						// without thumbnails the video goes out as a plain file
						if(!isThumbnailSaved()){
							queueFileMessage(mailData.getMessageId(),  text, getSourcePath(), AppConstants.readMaxFileSizeConfig(), false);
							return;
						}
						sendAttachments();
					}
				}catch (Exception ex){ ex.printStackTrace(); }

			}

			/**
			 * Builds a dialog with a 0–100 progress bar that updateProgress fills, and shows it
			 * only when compression was asked for.
			 */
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
				progressDialog = dialogBuilder.create();
				progressDialog.setCancelable(false);

				if (compressMedia) {
					progressDialog.show();
				}
			}

			public void cancel() {
				cancelled = true;
			}
		}

		/**
		 * Ignored while a load is running. Otherwise the message is requested on the shared pool,
		 * retried up to five times one second apart while the request id is -1. If all fail, the
		 * viewer closes with a toast. The reply arrives in onEventReceived.
		 */
		public void loadMessage(final String messageId) {
			DebugLogger.d("messageID: " + messageId);
			if(loading) {
				DebugLogger.d("already loading!");
				return;
			}

			cancelRequested = false;
			BackgroundTask<Void,Void,Long> task = new BackgroundTask<Void,Void, Long>() {
				@Override
				protected Long doInBackground(Void... voids) {
					int attemptsLeft = 5;
					long requestID = -1;

					// up to five attempts, one second apart
					while (attemptsLeft-->0) {
						// attemptsLeft-- > 0 holds for 5, 4, 3, 2 and 1, so at most five requests
						// are made. An interrupt stops the retries.
						requestID = AppSessionManager.getInstance().getApi().getMailService().requestSbMessage(messageId, new HashMap<String, Object>() {{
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
						if (requestID == -1) {
							activity.finish();
							activity.showResultToast(activity.getString(R.string.could_not_load_sbmail), true);
						}
					}
				}
			};
			task.executeOnExecutor(BackgroundTask.THREAD_POOL, null);
			// Set right after scheduling. Only a finished build or a failure handler clears it.
			loading = true;
		}

		/**
		 * The message could not be loaded: the request failed (message null) or the server answered
		 * with an error message. The loading flag is cleared so a later loadMessage is not ignored.
		 * Being offline is only logged; otherwise, as when no request could be sent, the viewer
		 * closes and says so, with the server's message when there is one.
		 */
		private void handleNotification(EventType notificationType, String message) {
			loading = false;
			if (notificationType == EventType.Offline) {
				DebugLogger.d("Offline");
				return;
			}
			SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
			if (activity != null) {
				activity.finish();
				activity.showResultToast(message != null ? message : activity.getString(R.string.could_not_load_sbmail), true);
			}
		}

		@Override
		public void onResultsLoaded(EventType notificationType, int eventType, List<String> params) {
		}

		@Override
		public void onTaskProgress(TaskProgressData taskProgressData) {
		}

		/**
		 * Like onAttachmentsLoaded, but batchSize decides whether to send at once.
		 */
		@Override
		public void onAttachmentsReady(@NonNull ArrayList<Attachment> infoAttachment) {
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

		public void onTaskStarted(int eventType) {
		}

		/**
		 * Failed request. The processing dialog is dismissed, then the event type decides: one
		 * type shows a send-failure toast on EventFailed, another ends the load through
		 * handleNotification, and others show a generic failure on EventFailed. Offline is only
		 * logged.
		 */
		@Override
		public void onRequestFailed(final EventType notificationType, final int eventType, RequestMessage request) {

			DebugLogger.d("notificationType: " + notificationType.ordinal() + ", eventType: " + eventType);

			handler.post(new Runnable() {
				@Override
				public void run() {
					SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
					if (activity != null) {
						activity.progressDialog.dismiss();
					}

					switch (eventType) {
						case 285212771:
							// sending a comment failed
							if (activity != null) {
								switch(notificationType) {
									case EventFailed:
										activity.showResultToast(activity.getString(R.string.could_not_send_comment), true);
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
									case Offline:
										DebugLogger.d("Offline");
										break;

									case EventFailed:
										activity.showResultToast(activity.getString(R.string.generic_action_failed_message), true);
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

		/** Replies of the new backend come here; they are handled as onEventReceived does. */
		@Override
		public void onEventSent(Event event) {
			onEventReceived(event);
		}

		@Override
		public void onEventReceived(final Event event) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
					if (activity != null) {
						activity.progressDialog.dismiss();
					}

					switch (event.getEventType()) {
						case 536870985: {
							LikeMessageErrorResponse response = (LikeMessageErrorResponse) event;
							String msg = response.getData().getMessage();

							DialogUtils.showAlert(activity, DialogUtils.buildErrorText(activity, response.getData().getCode(), msg,
																						  response.getData().getPayload()), null, true);
						}
						break;

						case 536871029: {

							WatchMessageRequest request = ((WatchMessageResponse2) event).getRequest();
							hasMoreAttachments = request.isWatch();
						}
						break;

						case 536871030: {
							WatchMessageErrorResponse response = (WatchMessageErrorResponse) event;
							String msg = response.getData().getMessage();

							DialogUtils.showAlert(activity, DialogUtils.buildErrorText(activity, response.getData().getCode(), msg,
																						  response.getData().getPayload()), null, true);
						}
						break;

						case 536870969:
							if (activity != null) {
								GetMessageOkResponse message = (GetMessageOkResponse) event;
								SBMailViewerActivity.MessageBundle bundle = activity.getPayload();
								applyCachedMessage(new MessageBundle(message.getData(),
										bundle != null ? bundle.textAttachments : null), false);
								// kept with its chat row, so that the viewer reopened (loadMessagePayload) has its parts
								activity.getActivityBase().getDatabase().saveMessageThread(message.getData());
								activity.isEditing = message.getData().getMessage().isDeleted();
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
							int errorCode = response.getData().getCode();
							String detail = response.getData().getPayload();

							if (activity != null) {
								DialogUtils.showAlert(activity, DialogUtils.buildErrorText(activity, errorCode, msg,
																							  detail), null, true);
							}
						}
						break;

						case 536870951:
							// clear the shown message and load it again
							if (activity != null) {
								MailFragment.this.activity.showLoading();
								loadMessage(activity.getMessageId());
							}
							break;

						case 536870952: {
							CommentMessageErrorResponse response = (CommentMessageErrorResponse) event;
							String msg = response.getData().getMessage();
							int errorCode = response.getData().getCode();
							String detail = response.getData().getPayload();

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

        private class VideoSendTask extends VideoCompressTask implements ChoiceListener {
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
                this.date = Long.valueOf(date);
                this.text = TextUtils2.normalizeText(text, false);
                if (this.text.length() == 0) {
                    this.text = " ";
                }
                this.tasks = new ArrayList<>(uriList.size());
                for (Uri uri : uriList) {
                    tasks.add(new VideoCompressTask(uri.toString(), deleteOriginal, compressVideoOrImage, progress -> updateProgress(progress)));
                }
            }

            private void sendVideos() {
                if (!isThumbnailSaved()) {
                    if (getActivity() != null) {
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
                queueAttachments(attachments);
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
                    ProgressBar progressBar = progressDialog.findViewById(R.id.progressBar);
                    if (progressBar != null) {
                        progressBar.setProgress(Math.round(progress));
                    }
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                for (VideoCompressTask task : tasks) {
                    try {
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
                    attachmentTasks.remove(this);
                    SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                    if (activity != null && activity.sendProgressDialog != null && activity.sendProgressDialog.isShowing()) {
                        activity.sendProgressDialog.dismiss();
                    }
                    if (getActivity() == null || cancelled) {
                        return;
                    }
                    if (!isThumbnailSaved()) {
                        // Compression failed: send the original video as a plain file instead
                        queueFileMessage(mailData.getMessageId(), text, getSourcePath(), AppConstants.readMaxFileSizeConfig(), false);
                        return;
                    }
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
                linearLayout.addView(new LinearLayout(activity), new LinearLayout.LayoutParams(1, 50));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 16);
                layoutParams.setMargins(50, 0, 50, 0);
                linearLayout.addView(progressBar, layoutParams);
                linearLayout.addView(new LinearLayout(activity), new LinearLayout.LayoutParams(1, 50));
                dialogBuilder.setView(linearLayout);
                progressDialog = dialogBuilder.create();
                progressDialog.setCancelable(false);
                if (compressMedia) {
                    progressDialog.show();
                }
            }

            public void cancel() {
                this.cancelled = true;
            }
        }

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
                MessageTextBuilder.build(attachments);
                AttachmentPreview.firstPreviewText(attachments);
                RenlenixUtils.generateUniqueId();
                text = ChatActivity.splitLongText(text, attachments);
                if (text == null || text.trim().length() == 0) {
                    AttachmentManager.buildMessageText(attachments);
                }
                if ((SBMailViewerActivity) getActivity() == null) {
                    return;
                }
                listener.onSend(attachments);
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
                if (activity != null && activity.sendProgressDialog != null && activity.sendProgressDialog.isShowing()) {
                    activity.sendProgressDialog.dismiss();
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
                for (ImageCompressTask task : tasks) {
                    new File(task.getThumbnailPath()).delete();
                }
            }

            @Override
            protected void onPreExecute() {
                SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                if (activity != null && activity.sendProgressDialog != null) {
                    activity.sendProgressDialog.show();
                }
            }
        }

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
                MessageTextBuilder.build(attachments);
                AttachmentPreview.firstPreviewText(attachments);
                RenlenixUtils.generateUniqueId();
                text = ChatActivity.splitLongText(text, attachments);
                if (text == null || text.trim().length() == 0) {
                    AttachmentManager.buildMessageText(attachments);
                }
                if ((SBMailViewerActivity) getActivity() == null) {
                    return;
                }
                queueAttachments(attachments);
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
                if (activity != null && activity.sendProgressDialog != null && activity.sendProgressDialog.isShowing()) {
                    activity.sendProgressDialog.dismiss();
                }
                if (getActivity() == null || cancelled) {
                    return;
                }
                if (!allUploaded()) {
                    ToastHelper.showToastById(getActivity(), R.string.could_not_load_image);
                    return;
                }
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
                    if (activity.sendProgressDialog != null) {
                        activity.sendProgressDialog.show();
                    }
                }
            }
        }

        private class LocationLookupTask extends BackgroundTask<Void, Void, Void> {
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
                        String encodedUri = URLEncoder.encode(location);
                        httpClient.execute(new HttpGet(MapUrlBuilder.build(encodedUri)), new ResponseHandler<String>() {
                            @Override
                            public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                                int statusCode = response.getStatusLine().getStatusCode();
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
                        if (thumbnail != null) {
                            break;
                        }
                    } catch (IOException e) {
                    }
                } while (++i < MAX_ATTEMPTS);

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
                ImageStateKeys attachment = attachmentRecords.get(location);
                attachment.put("State", 1);
                attachment.put("image", thumbnail);
                attachment.put("address", address);
                SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                if (activity != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                locationTasks.remove(this);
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
                if (soundFolder != null && FileUtils.containsFile(soundFolder, thumbnailPath, true)) {
                    fileExists = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void voids) {
                FileStateKeys attachment = documentInfos.get(fileId);
                // A missing entry is tolerated here. The adapter is still refreshed and the task
                // still leaves downloadTasks.
                if (attachment != null) {
                    attachment.put("State", 1);
                    attachment.put("inFileSystem", fileExists);
                }
                if (getActivity() != null) {
                    ((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
                }
                downloadTasks.remove(this);
            }
        }

        private static class BitmapLoader {
            private static Bitmap loadBitmapFile(String filePath) {
                int size = ViewUtils.getScreenShortestSide();

                return BitmapCache.getInstance().decodeScaledFile(filePath,
                        307200L, 2 * 1024 * 1024L, size, size);
            }

            public static Bitmap downloadAndDecode(String url, String outputDir) {
                if (outputDir != null) {
                    final String hashedName = MediaStorage.getHashedName(url);
                    final String tmpName = outputDir + File.separator + hashedName;
                    if (FileUtils.downloadFile(url, tmpName)) {
                        final String thumbnailMimeType = MimeTypes.getMimeTypeFromFileName(tmpName);
                        final String thumbnailTmpPath = FileUtils.appendExtension(tmpName, thumbnailMimeType);
                        FileUtils.moveFile(tmpName, thumbnailTmpPath);
                        return loadBitmapFile(thumbnailTmpPath);
                    }
                }
                return null;
            }

            public static Bitmap loadFromDirectories(String[] directories,
                                                     String filenameNoExt) {
                for (String directory : directories) {
                    Bitmap bitmap = loadFromDirectory(directory, filenameNoExt);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
                return null;
            }

            public static Bitmap loadFromDirectory(String directory, String filenameNoExt) {
                String bitmapFile = FileUtils.findFileIgnoringExtension(directory, filenameNoExt);
                if (bitmapFile != null) {
                    return loadBitmapFile(directory + File.separator + bitmapFile);
                }
                return null;
            }
        }

        private class AudioLoadTask extends BackgroundTask<Void, Void, Void> {
            private String audioId;
            private String audioPath;
            private String albumArtUrl;
            private Bitmap albumArt;
            private boolean isInFileSystem;

            public AudioLoadTask(String audioId, String thumbnailUrl) {
                this.audioId = audioId;
                this.audioPath = MediaStorage.getHashedName(audioId);
                this.albumArtUrl = thumbnailUrl;
            }

            private Bitmap loadThumbnail(String url) {
                if (!TextUtils.isEmpty(url)) {
                    String hashedName = MediaStorage.getHashedName(url);
                    // loads previous thumbnails
                    Bitmap bitmap = BitmapLoader.loadFromDirectory(MediaStorage.getTmpDir(), hashedName);
                    if (bitmap != null) {
                        return bitmap;
                    }
                    Bitmap thumbnail = BitmapLoader.loadFromDirectory(MediaStorage.getAudiosDir(), hashedName);
                    if (thumbnail != null) {
                        return thumbnail;
                    }
                    Bitmap downloadBitmap = BitmapLoader.downloadAndDecode(url, MediaStorage.getTmpDir());
                    if (downloadBitmap != null) {
                        return downloadBitmap;
                    }
                }
                return null;
            }

            @Override
            protected Void doInBackground(Void... params) {
                String audiosFolder = MediaStorage.getAudiosDir();
                if (audiosFolder != null && FileUtils.containsFile(audiosFolder, audioPath, true)) {
                    isInFileSystem = true;
                }

                // loads thumbnail
                albumArt = loadThumbnail(albumArtUrl);

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                ObjectStore state = audioStates.get(audioId);
                state.put("State", 1);
                state.put("inFileSystem", isInFileSystem);
                state.put("thumbnailInFileSystem", albumArt != null);
                state.put("reloadingThumbnail", false);
                state.put("playtime", false);

                if (albumArt != null) {
                    String imageKey = getThumbnailPath(this.albumArtUrl);
                    thumbnailCache.put(imageKey, albumArt);
                }
                if (getActivity() != null) {
                    ((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
                }

                audioTasks.remove(this);
            }
        }

        private class AlbumArtLoadTask extends BackgroundTask<Void, Void, Bitmap> {
            private String audioId;
            private String albumArtUrl;
            private AudioStateKeys audioState;

            public AlbumArtLoadTask(String audioId, String thumbnailUrl) {
                this.audioId = audioId;
                this.albumArtUrl = thumbnailUrl;
                this.audioState = audioStates.get(audioId);
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                String hashedName = MediaStorage.getHashedName(albumArtUrl);
                return BitmapLoader.loadFromDirectories(new String[]{
                        MediaStorage.getTmpDir(),
                        MediaStorage.getAudiosDir()}, hashedName);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                audioState.put("reloadingThumbnail", false);

                if (result != null) {
                    String imageKey = getThumbnailPath(albumArtUrl);
                    thumbnailCache.put(imageKey, result);
                    if (getActivity() != null) {
                        ((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
                    }
                }

                albumArtTasks.remove(this);
            }

            @Override
            protected void onPreExecute() {
                audioState.put("reloadingThumbnail", true);
            }
        }

        private class VideoThumbnailTask extends BackgroundTask<Void, Void, Void> {

            private String videoId;
            private String thumbnailPath;
            private String videoPath;
            private Bitmap thumbnail;

            public VideoThumbnailTask(String videoId, String thumbnailUrl) {
                this.videoId = videoId;
                this.videoPath = MediaStorage.getHashedName(videoId);
                this.thumbnailPath = MediaStorage.getHashedName(thumbnailUrl);
            }

            @Override
            protected Void doInBackground(Void... params) {
                final String tmpDir = MediaStorage.getTmpDir();
                if (tmpDir != null && FileUtils.containsFile(tmpDir, thumbnailPath, true)) {
                    String thumbnailTmp = FileUtils.findFileIgnoringExtension(tmpDir, thumbnailPath);
                    if (thumbnailTmp != null) {
                        String thumbnailTmpPath = tmpDir + File.separator + thumbnailTmp;
                        BitmapCache uiBitmapCache = BitmapCache.getInstance();
                        thumbnail = uiBitmapCache.decodeScaledFile(thumbnailTmpPath, 300 * 1024L, 2 * 1024 * 1024L,
                                pendingTasks, pendingTasks);
                    }
                }

                if (thumbnail == null) {
                    String videosFolder = MediaStorage.getVideosFolder();
                    if (videosFolder != null) {
                        String videoFile = FileUtils.findFileIgnoringExtension(videosFolder, videoPath);
                        if (videoFile != null) {
                            String videoPath = videosFolder + File.separator + videoFile;
                            thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath,
                                    MediaStore.Images.Thumbnails.MINI_KIND);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                videoStates.get(videoId).put("reloadingThumbnail", false);
                if (thumbnail != null && getActivity() != null) {
                    SBMailViewerActivity.class.isInstance(getActivity());
                }

                if (getActivity() != null) {
                    ((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
                }

                thumbnailReloadTasks.remove(this);
            }
        }

        private class ContentBuildTask extends BackgroundTask<Void, Void, Void> {
            private SparseArray<CharSequence> spans;
            private String taskId;
            private HashSet<String> attachmentIds;
            private boolean fromCache;
            private HashMap<String, String> textAttachmentsMap;
            private Message3 sbmail;
            private SBMailViewerActivity activityContext;
            private float subjectTextSize;
            private float titleTextSize;
            private float paragraphTextSize;
            private float linkTextSize;
            private float quoteTextSize;

            public ContentBuildTask(String taskId, Message3 sbMail, HashMap<String, String> textAttachments, SBMailViewerActivity activity, boolean fromCachedMessage) {

                this.taskId = taskId;
                textAttachmentsMap = textAttachments;
                this.spans = new SparseArray<CharSequence>();
                this.fromCache = fromCachedMessage;
                this.sbmail = sbMail;
                this.activityContext = activity;

                SubjectCell subjectCell = new SubjectCell(activityContext);
                ViewUtils.resetViewState(subjectCell);
                subjectTextSize = subjectCell.getSubjectTextSize();

                TitleCell titleCell = new TitleCell(activityContext);
                ViewUtils.resetViewState(titleCell);
                titleTextSize = titleCell.getTitleTextSize();

                ParagraphCell paragraphCell = new ParagraphCell(activityContext);
                ViewUtils.resetViewState(paragraphCell);
                paragraphTextSize = paragraphCell.getParagraphTextSize();

                LinkCell linkCell = new LinkCell(activityContext);
                ViewUtils.resetViewState(linkCell);
                linkTextSize = linkCell.getLinkTextSize();

                QuoteCell quoteCell = new QuoteCell(activityContext);
                ViewUtils.resetViewState(quoteCell);
                quoteTextSize = quoteCell.getQuoteTextSize();
            }

            private String fetchTextAttachment(CloudAttachment attach) {
                final String attachmentUrl = UrlHelper.buildFileUrlWithApiKey(AppSessionManager.getInstance()
                                .getApi().getSessionId(), attach.getAttMD5(),
                        AppSessionManager.getInstance().getApi().getCredentials(),
                        AppSessionManager.getInstance().getApi().getApiKey());

                DefaultHttpClient httpClient = new CertificatePinner();
                try {
                    HttpResponse response = httpClient.execute(new HttpGet(attachmentUrl));
                    if (response.getStatusLine().getStatusCode() == 200) {
                        final String textAttachment = new ByteSource() {
                            @Override
                            public InputStream openStream() throws IOException {
                                return response.getEntity().getContent();
                            }
                        }.asCharSource(Charsets.UTF_8).read();
                        // saves text attachments
                        if (textAttachment != null) {
                            if (getActivity() != null) {
                                SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                                activity.getActivityBase().getDatabase().saveTextAttachment(attach.getAttMD5(), textAttachment);
                            }
                        }
                        return textAttachment;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            private boolean handleRevokedAttachment(CloudAttachment att) {
                Boolean revoked_by_owner = (Boolean) att.getUserInfo().get("revoked_by_owner");
                boolean revokedAttachment = false;

                if (revoked_by_owner != null) {
                    if (revoked_by_owner == true) {
                        revokedAttachment = true;

                        ThumbnailCache refreshables = ThumbnailCache.getInstance(RenlenixApplication.getAppContext());
                        SBMailViewerActivity.loadThumbnail(att, refreshables);
                        requestThumbnail(refreshables);
                    }
                }

                return revokedAttachment;
            }

            private void requestThumbnail(ThumbnailCache refreshables) {
                String messageId = sbmail.getMessageId();
                String preview = AppSessionManager.getInstance().getDatabase().getPreviewJson(messageId);
                if (!TextFormat.isNullOrEmpty(preview)) {
                    AttachmentPreview attacPreview = AttachmentPreview.fromJson(preview);

                    String thumbnail_md5 = null;
                    if (attacPreview instanceof ImagePreview) {
                        thumbnail_md5 = ((ImagePreview) attacPreview).getData3();
                    } else if (attacPreview instanceof FilePreview) {
                        thumbnail_md5 = ((FilePreview) attacPreview).getData5();
                    }

                    if (!TextFormat.isNullOrEmpty(thumbnail_md5)) {
                        String thumbnailUrl = UrlHelper.buildFileUrlWithApiKey(AppSessionManager.getInstance()
                                        .getApi().getSessionId(), thumbnail_md5,
                                AppSessionManager.getInstance().getApi().getCredentials(),
                                AppSessionManager.getInstance().getApi().getApiKey());

                        refreshables.refreshUrl(thumbnailUrl);
                    }
                }
            }

            private void updateCachedType(@NonNull CloudAttachment att) {
                String messageId = sbmail.getMessageId();
                String realThumbnailMd5 = att.getAttMD5();

                String preview = AppSessionManager.getInstance().getDatabase().getPreviewJson(messageId);
                if (!TextFormat.isNullOrEmpty(preview)) {
                    try {
                        JSONObject previewJson = new JSONObject(preview);
                        if (!previewJson.getString("type").equals(att.getType())) {
                            previewJson.remove("type");
                            previewJson.put("type", att.getType());
                            preview = previewJson.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AttachmentPreview attacPreview = AttachmentPreview.fromJson(preview);
                    if (attacPreview instanceof ImagePreview) {
                        preview = ImagePreview.createImage(realThumbnailMd5).getPreviewText();
                    } else if (attacPreview instanceof FilePreview) {
                        try {
                            String preview_md5 = new MediaMetadata(new JsonBuffer(att.getCloudItemData())).getCloudThumbnailMd5();
                            realThumbnailMd5 = preview_md5;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        preview = FilePreview.createFile(realThumbnailMd5).getPreviewText();
                    }
                    AppSessionManager.getInstance().getDatabase().savePreviewJson(messageId, preview);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                int subjectIndex;
                try {
                    // Move subject to a message to the first position
                    // (attachment type 9 holds the subject)
                    CloudAttachment subjectAttachment = new CloudAttachment();
                    subjectAttachment.setType(String.valueOf(9));
                    subjectAttachment.setData(sbmail.getMessageText());
                    subjectIndex = -1;

                    // seeks for the subject to see where it is and to put it on the top
                    int size = sbmail.getAttachments().size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            CloudAttachment att = sbmail.getAttachments().get(i);

                            int type = Integer.parseInt(att.getType());
                            if (type == 9) {
                                String text = "";
                                if (ApiFacade.isSdkInitialized()) {
                                    if (att.getAttMD5() != null) {
                                        if (textAttachmentsMap != null && textAttachmentsMap.containsKey(att.getAttMD5())) {
                                            text = textAttachmentsMap.get(att.getAttMD5());
                                        } else {
                                            text = fetchTextAttachment(att);
                                        }
                                    }
                                } else {
                                    text = att.getData();
                                }
                                if (text != null) {
                                    subjectAttachment.setData(subjectAttachment.getData() + text);
                                }
                                subjectAttachment.setAttMD5(att.getAttMD5());
                                subjectIndex = i;
                                break;
                            }
                        }
                    }

                    // Returning here leaves the message's attachment list untouched. Past this
                    // point the list is edited in place, and onPostExecute hands the same Message3
                    // out as mailData.
                    if (isCancelled()) {
                        return null;
                    }

                    if (subjectIndex != -1) {
                        sbmail.getAttachments().remove(subjectIndex);
                    }
                    sbmail.getAttachments().add(0, subjectAttachment);

                    attachmentIds = new HashSet<String>();
                    if (sbmail.getFromUserData() != null) {
                        attachmentIds.add(sbmail.getFromUserData().getSbCode());
                    } else {
                        attachmentIds.add(sbmail.getFromAppData().getSbCode());
                    }

                    for (Comment comment : sbmail.getComments()) {
                        attachmentIds.add(comment.getFromUserData().getSbCode());
                        activityContext.cacheProfile(comment.getFromUserData());
                    }

                    boolean forwarded = false;
                    // caches the text attachments
                    for (int i = 0; i < sbmail.getAttachments().size(); i++) {
                        if (isCancelled()) {
                            return null;
                        }

                        CloudAttachment att = sbmail.getAttachments().get(i);
                        boolean revoked_by_owner = handleRevokedAttachment(att);
                        if (i == 1) {
                            activity.hasPendingAttachments = revoked_by_owner;
                            forwarded = revoked_by_owner;
                        }

                        if (forwarded) {
                            if (!revoked_by_owner) {
                                if (i > 1) {
                                    int type = Integer.parseInt(att.getType());
                                    if (type == 1 ||
                                            type == 3) {
                                        CloudAttachment nextAttachment = sbmail.getAttachments().get(i);
                                        updateCachedType(nextAttachment);
                                        forwarded = false;
                                    }
                                }
                            }
                        }

                        int type = Integer.parseInt(att.getType());
                        switch (type) {
                            case 9: {
                                CharSequence charSequence = TextUtils2.linkifyText(att.getData(), subjectTextSize);
                                // Spans are keyed by position in the reordered list, so index 0 is
                                // always the subject and each key matches the same position in
                                // mailData. An attachment whose text comes back null gets
                                // no entry.
                                spans.put(i, charSequence);
                                break;
                            }
                            case 206: {
                                String text = "";
                                if (ApiFacade.isSdkInitialized()) {
                                    if (textAttachmentsMap != null && textAttachmentsMap.containsKey(att.getAttMD5())) {
                                        text = textAttachmentsMap.get(att.getAttMD5());
                                    } else {
                                        text = fetchTextAttachment(att);
                                    }
                                } else {
                                    text = att.getData();
                                }
                                if (text != null) {
                                    spans.put(i, text);
                                }
                                break;
                            }
                            case 200:
                            case 201:
                            case 202:
                            case 203: {
                                CharSequence charSequence = TextUtils2.linkifyText(att.getData(), linkTextSize);
                                spans.put(i, charSequence);
                                break;
                            }
                            case 5: {
                                String text = "";
                                if (ApiFacade.isSdkInitialized()) {
                                    if (textAttachmentsMap != null && textAttachmentsMap.containsKey(att.getAttMD5())) {
                                        text = textAttachmentsMap.get(att.getAttMD5());
                                    } else {
                                        text = fetchTextAttachment(att);
                                    }
                                } else {
                                    text = att.getData();
                                }
                                if (text != null) {
                                    CharSequence charSequence = TextUtils2.linkifyText(text, paragraphTextSize);
                                    spans.put(i, charSequence);
                                }
                                break;
                            }
                            case 6: {
                                String text = "";
                                if (ApiFacade.isSdkInitialized()) {
                                    if (textAttachmentsMap != null && textAttachmentsMap.containsKey(att.getAttMD5())) {
                                        text = textAttachmentsMap.get(att.getAttMD5());
                                    } else {
                                        text = fetchTextAttachment(att);
                                    }
                                } else {
                                    text = att.getData();
                                }
                                if (text != null) {
                                    CharSequence charSequence = TextUtils2.linkifyText(text, quoteTextSize);
                                    spans.put(i, charSequence);
                                }
                                break;
                            }
                            case 7: {
                                String text = "";
                                if (ApiFacade.isSdkInitialized()) {
                                    if (textAttachmentsMap != null && textAttachmentsMap.containsKey(att.getAttMD5())) {
                                        text = textAttachmentsMap.get(att.getAttMD5());
                                    } else {
                                        text = fetchTextAttachment(att);
                                    }
                                } else {
                                    text = att.getData();
                                }
                                if (text != null) {
                                    CharSequence charSequence = TextUtils2.linkifyText(text, titleTextSize);
                                    spans.put(i, charSequence);
                                }
                                break;
                            }
                            case 8: {
                                String text = "";
                                if (ApiFacade.isSdkInitialized()) {
                                    if (textAttachmentsMap != null && textAttachmentsMap.containsKey(att.getAttMD5())) {
                                        text = textAttachmentsMap.get(att.getAttMD5());
                                    } else {
                                        text = fetchTextAttachment(att);
                                    }
                                } else {
                                    text = att.getData();
                                }
                                if (text != null) {
                                    CharSequence charSequence = TextUtils2.linkifyText(text, linkTextSize);
                                    spans.put(i, charSequence);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    throw new RuntimeException("Could not create the subject attachment. This error should not happen");
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (getActivity() != null) {
                    SBMailViewerActivity activity = (SBMailViewerActivity) getActivity();
                    activity.mailFragment.mailData = sbmail;
                    activity.mailFragment.textSpans = spans;
                    initOrRestartLoader(activity, activity.getSupportLoaderManager());

                    activity.showContent(true);
                    activity.adapter.notifyDataSetChanged();

                    // scrolls down to the end (to the last mail)
                    boolean scrollAfterLoad = false;
                    if (!fromCache && !activity.hasScrolledToEnd) {
                        scrollAfterLoad = true;
                    }
                    if (!scrollAfterLoad && !fromCache) {
                        scrollAfterLoad = true;
                    } else if (scrollAfterLoad) {
                        scrollAfterLoad = activity.shouldScrollAfterFirstLoad();
                    }
                    if (!fromCache) {
                        activity.hasScrolledToEnd = true;
                    }

                    if (scrollAfterLoad) {
                        if (activity.listView != null && activity.adapter != null) {
                            activity.listView.setSelection(activity.adapter.getCount());
                        }
                    }
                }

                loading = false;
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }

                cancelRequested = false;
                contentTasks.remove(taskId);
            }
        }



        // ---- What the activity asks of the fragment: sending picked media, files and comments ----

        public String ownerName;
        public String ownerPicHash;

        /** Images go through the picture task, videos through the video task. */
        public void sendUris(List<Uri> uris, CharSequence text) {
            List<Uri> photos = new ArrayList<>();
            List<Uri> videos = new ArrayList<>();
            for (Uri uri : uris) {
                if (isVideoUri(uri)) {
                    videos.add(uri);
                } else {
                    photos.add(uri);
                }
            }
            sendUriLists(photos, videos, text);
        }

        public void sendUriLists(List<Uri> photos, List<Uri> videos, CharSequence text) {
            if (photos.size() > 0) {
                queueUriMessage(mailData.getMessageId(), text.toString(), photos, true);
            }
            if (videos.size() > 0) {
                queueAttachmentMessage(mailData.getMessageId(), text.toString(), videos, false, true);
            }
        }

        public void sendSingleUri(Uri uri, CharSequence text) {
            sendSingleUriWithCompression(uri, text, true);
        }

        /** An image or a video is compressed (when asked); any other file is sent as it is. */
        public void sendSingleUriWithCompression(Uri uri, CharSequence text, boolean compress) {
            List<Uri> single = new ArrayList<>();
            single.add(uri);
            if (isVideoUri(uri)) {
                queueAttachmentMessage(mailData.getMessageId(), text.toString(), single, false, compress);
            } else if (isImageUri(uri)) {
                queueUriMessage(mailData.getMessageId(), text.toString(), single, compress);
            } else {
                String path = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                queueFileMessage(mailData.getMessageId(), text.toString(), path, AppConstants.readMaxFileSizeConfig(), true);
            }
        }

        public void sendAudioFile(String messageId, String text, String path, boolean deleteOriginal) {
            queueFileMessage(messageId, text, path, AppConstants.readMaxFileSizeConfig(), false);
        }

        /** Sends the comment typed in the input. */
        public void sendComposed() {
            sendTextOnly();
        }

        /** Sends a comment carrying the given attachments. */
        public void queueAttachments(ArrayList<Attachment> list) {
            sendMessage(list);
        }

        private boolean isVideoUri(Uri uri) {
            String type = MimeTypes.getMimeTypeFromUri(uri);
            return type != null && type.startsWith("video/");
        }

        private boolean isImageUri(Uri uri) {
            String type = MimeTypes.getMimeTypeFromUri(uri);
            return type != null && type.startsWith("image/");
        }

        public void sendLocation(String messageId, String text, LatLng point) {
            LocationSendTask task = new LocationSendTask(messageId, text, mailData.getMessageDate(),
                    point.latitude + "," + point.longitude);
            task.executeOnExecutor(executor);
        }

        // ---- Loading what the cells of an attachment show; each task fills its state map ----

        public void downloadLocation(String location) {
            ImageStateKeys state = new ImageStateKeys();
            state.put("State", 0);
            attachmentRecords.put(location, state);
            LocationLookupTask task = new LocationLookupTask(location);
            locationTasks.add(task);
            task.executeOnExecutor(executor);
        }

        public void downloadFile(CloudAttachment attachment) {
            FileStateKeys state = new FileStateKeys();
            state.put("State", 0);
            state.put("downloadingFile", 0);
            state.put("fileSize", Long.valueOf(attachment.getSize()));
            documentInfos.put(attachment.getAttMD5(), state);
            ThumbnailLoadTask task = new ThumbnailLoadTask(attachment.getAttMD5());
            downloadTasks.add(task);
            task.executeOnExecutor(executor);
        }

        public void loadAlbumArt(String audioId, String thumbnailUrl) {
            AlbumArtLoadTask task = new AlbumArtLoadTask(audioId, thumbnailUrl);
            albumArtTasks.add(task);
            task.executeOnExecutor(executor);
        }

        public void downloadAudio(CloudAttachment attachment) {
            AudioStateKeys state = new AudioStateKeys();
            state.put("State", 0);
            state.put("downloadingAudio", 0);
            state.put("inFileSystem", false);
            audioStates.put(attachment.getAttMD5(), state);
            AudioLoadTask task = new AudioLoadTask(attachment.getAttMD5(), thumbnailMd5Of(attachment));
            audioTasks.add(task);
            task.executeOnExecutor(executor);
        }

        public void downloadVideo(CloudAttachment attachment) {
            VideoStateKeys state = new VideoStateKeys();
            state.put("State", 0);
            videoStates.put(attachment.getAttMD5(), state);
            VideoThumbnailTask task = new VideoThumbnailTask(attachment.getAttMD5(), thumbnailMd5Of(attachment));
            thumbnailReloadTasks.add(task);
            task.executeOnExecutor(executor);
        }

        /**
         * Asks whether the prepared files are to be sent; the answer goes to the listener. False
         * when there is nothing to ask about or the fragment has no activity.
         */
        private boolean showSendConfirmDialog(List<String> filePaths, final ChoiceListener listener,
                                              List<Bitmap> thumbnails, String title) {
            final Activity owner = getActivity();
            if (owner == null || filePaths == null || filePaths.isEmpty()) {
                return false;
            }
            owner.runOnUiThread(() -> {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                if (title != null) {
                    builder.setTitle(title);
                }
                confirmDialog = builder
                        .setMessage(owner.getString(R.string.mail_send_files_confirm, filePaths.size()))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onChoiceMade(ChoiceListener.Choice.Yes))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onChoiceMade(ChoiceListener.Choice.No))
                        .setCancelable(false)
                        .create();
                confirmDialog.show();
            });
            return true;
        }

        /** Leaving the screen: loads still running are told to stop. */
        public void cleanupOnExit() {
            cancelRequested = true;
            resetContentTasks();
        }

        /** The screen is gone for good: stops listening to the bitmap cache and ends the loads. */
        public void releaseResources() {
            BitmapCache.getInstance().removeListener(this);
            cleanupOnExit();
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }

        /** The preview's MD5 from the attachment's cloud metadata, or null when it has none. */
        private String thumbnailMd5Of(CloudAttachment attachment) {
            try {
                return new MediaMetadata(new JsonBuffer(attachment.getCloudItemData())).getCloudThumbnailMd5();
            } catch (Exception e) {
                return null;
            }
        }

    }

	AttachmentActionDialog attachmentActionDialog;
	private View contentView;
	private CustomProgressDialog sendProgressDialog;
	private String pendingText = null;
	private boolean firstLoadRequested;
	private boolean showEmptyLoadingScreen;

	class CellBinder
	{
		private CellBinder() {}

		private void bindAudioCell(CellWrapper cellWrapper, final CloudAttachment a) {
			com.renlenix.views.cells.AudioCellView cellAudio = (com.renlenix.views.cells.AudioCellView)cellWrapper.getWrappedView();
			ObjectStore audioInfo = mailFragment.audioStates.get(a.getData());

			if (audioInfo == null)
			{
				mailFragment.downloadAudio(a);
			}
			else
			{
				boolean isAudioDownloaded = ((Integer) audioInfo.get("State")) != 0;
				if (isAudioDownloaded)
				{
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
						String thumbKey = mailFragment.getThumbnailPath(audioMetadata.getFileKey());
						Bitmap bitmap = mailFragment.thumbnailCache.get(thumbKey);
						if (bitmap != null)
						{
							cellAudio.setCoverBitmap(bitmap);
						}
						else
						{
							boolean thumbnailInFileSystem = (Boolean) audioInfo.get("thumbnailInFileSystem");
							boolean reloadingThumbnail = (Boolean) audioInfo.get("reloadingThumbnail");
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
					ObjectStore audioInfo = mailFragment.audioStates.get(attId);
					boolean inFileSystem = (Boolean) audioInfo.get("inFileSystem");

					String fileUrl;
					final String destFolder = MediaStorage.getAudiosDir();
					if (inFileSystem && destFolder != null)
					{
						fileUrl = FileUtils.findFileIgnoringExtension(destFolder, MediaStorage.getHashedName(attId));
					}
					else
					{
						fileUrl = UrlHelper.buildFileUrlWithApiKey(AppSessionManager.getInstance().getApi().getSessionId(),
								a.getAttMD5(), AppSessionManager.getInstance().getApi().getCredentials(), AppSessionManager.getInstance().getApi().getApiKey());
					}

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

					MessageStyle.AudioParams audioRequest = new MessageStyle.AudioParams(a.getAttMD5(), fileUrl, audioLength, view, 0);
					if (audioPlayers != null) audioPlayers.put(a.getAttMD5(), currentAudioPlayer);
					attachmentHandler.handleAudio(audioRequest, SBMailViewerActivity.this);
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
			ObjectStore fileInfo = mailFragment.documentInfos.get(a.getData());

			AttachmentFile file = new AttachmentFile();
			try {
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
			headerCell = (SubjectCell)cell.getWrappedView();

			final CharSequence stContactName;
			// Mail from an app shows the business sender; mail from a user shows that user's
			// profile, with a default picture chosen by gender.
			if (adapter.getMailData().getFromAppData() != null)
			{
				BusinessProfile businessProfile = adapter.getMailData().getFromAppData();

				stContactName = TextUtils2.linkifyText(businessProfile.getName(), headerCell.getNameTextSize());

				headerCell.loadProfilePicture(businessProfile.getSbCode(), businessProfile.getProfilePicMD5(), businessProfile.getName(),
						businessProfile.getSbCode(), ProfilePictureCache.getPictureResId(ProfilePictureCache.typeAppDefault));
			}
			else
			{
				User2 self = adapter.getMailData().getFromUserData();

				stContactName = TextUtils2.linkifyText(self.getName() + " " + self.getLastName(), headerCell.getNameTextSize());
				headerCell.loadProfilePicture(self.getSbCode(), self.getProfilePicMd5(), stContactName.toString(), self.getSbCode(),
						ProfilePictureCache.getDefaultPictureForGender(self.getGender()));
			}

			headerCell.setName(stContactName);
			headerCell.setDate(new Date(Long.parseLong(adapter.getMailData().getMessageDate())));

			CharSequence subject = adapter.getSpanText(position);
			if (subject == null) {
				subject = mailFragment.mailData.getMessageText();
			}
			if (subject == null || TextUtils.isEmpty(subject) || subject.toString().trim().length() == 0) {
				subject = AttachmentManager.buildMessageText(AttachmentManager.fromDrafts(mailFragment.mailData.getAttachments()));
			}

			headerCell.setSubject(subject);

			isFavorite = mailFragment.hasMoreAttachments;
			invalidateOptionsMenu();

			headerCell.setNumLikes(mailFragment.mailData.getLikes());
		}

		private void bindPictureCell(CellWrapper cell, final CloudAttachment a) {
			String imgUrl = UrlHelper.buildFileUrlWithApiKey(AppSessionManager.getInstance().getApi().getSessionId(),
					a.getAttMD5(), AppSessionManager.getInstance().getApi().getCredentials(), AppSessionManager.getInstance().getApi().getApiKey());

			HashMap<String, Object> userInfo = a.getUserInfo();
			boolean showDeletedPicture = false;
			if (userInfo != null)
			{
				Boolean revokedByOwner = (Boolean) userInfo.get("revoked_by_owner");
				showDeletedPicture = revokedByOwner != null && revokedByOwner;
			}

			final com.renlenix.views.cells.PictureCell cellPicture = (com.renlenix.views.cells.PictureCell)cell.getWrappedView();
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

					pendingAttachment = a;
					showAddToCollectionDialog(a, origFileName);
				}

				@Override
				public void onPictureClick() {
					// collect the picture attachments for the viewer
					ArrayList<String> strUrlImages = new ArrayList<String>();
					ArrayList<String> strNameImages = new ArrayList<String>();
					ArrayList<String> deletedImages = new ArrayList<String>();
					int selectedImagePosition = 0, imagePosition = -1;
					for (int i = 0; i < adapter.getAttachmentCount(); i++) {
						Object item = adapter.getItem(i);
						if (item instanceof CloudAttachment) {
							CloudAttachment att = (CloudAttachment) item;
							int type = Integer.valueOf(att.getType());

							if (type == 1)
							{
								String imgUrl = UrlHelper.buildFileUrlWithApiKey(AppSessionManager.getInstance().getApi().getSessionId(),
										att.getAttMD5(), AppSessionManager.getInstance().getApi().getCredentials(), AppSessionManager.getInstance().getApi().getApiKey());

								HashMap<String, Object> userInfo = att.getUserInfo();
								Boolean showDeletedPicture = (Boolean) userInfo.get("revoked_by_owner");
								if(showDeletedPicture !=null && showDeletedPicture)
								{
									deletedImages.add(imgUrl);
								}
								strUrlImages.add(imgUrl);
								String title = MainActivityV2.Companion.buildFilename(att);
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
					intent.putExtra("RESTRICTED_FILE_ACCESS", getActivityBase().getDatabase().isRestricted());
					intent.putExtra("IMAGES_REVOKED", deletedImages);
					startActivity(intent);
				}

			});
		}

		private void bindTextCell(int position, CellWrapper cell, final CloudAttachment a) {
			final String urlLink = adapter.getSpanText(position);
			if (com.renlenix.utils.youtube.YoutubeUtils.isYoutubeUrl(urlLink))
			{
				bindYouTubeCell(a, urlLink, (com.renlenix.views.cells.YouTubeVideoCell) cell.getWrappedView());
			}
			else {
				int type = Integer.valueOf(a.getType());
				if (type == 200 || type == 201 || type == 202 || type == 203) {
					((com.renlenix.views.cells.LinkCell) cell.getWrappedView()).setText(adapter.getSpanText(position));
				} else {
					((com.renlenix.views.cells.LinkCell) cell.getWrappedView()).setText(adapter.getSpanText(position));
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

			ObjectStore mapInfo = mailFragment.attachmentRecords.get(a.getData());
			if (mapInfo == null)
			{
				cellMap.showProgress();
				mailFragment.downloadLocation(a.getData());
			}
			else
			{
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
			((com.renlenix.views.cells.QuoteCell) cell.getWrappedView()).setText(adapter.getSpanText(position));
		}

		private void bindSignatureCell(int position, CellWrapper cell)
		{
			((com.renlenix.views.cells.TitleCell) cell.getWrappedView()).setText(adapter.getSpanText(position));
		}

		private void bindVideoCell(CellWrapper cellWrapper, final CloudAttachment a) {
			final String attId = a.getAttMD5();
			VideoCell cellVideo = (VideoCell) cellWrapper.getWrappedView();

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
				if (AppSessionManager.getInstance().getApi().getUserInfo() != null)
				{
					imgUrl = UrlHelper.buildFileUrlWithApiKey(AppSessionManager.getInstance().getApi().getSessionId(),
							thumbKey, AppSessionManager.getInstance().getApi().getCredentials(), AppSessionManager.getInstance().getApi().getApiKey());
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

			VideoStateKeys videoInfo = mailFragment.videoStates.get(attId);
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

					ObjectStore videoInfo = mailFragment.videoStates.get(attId);
					if (videoInfo != null && videoInfo.get("inFileSystem") != null)
						inFileSystem = (Boolean) videoInfo.get("inFileSystem");

					final String destFolder = MediaStorage.getVideosFolder();

					// Saves a reference of the last layout clicked.
					audioPlayerView = v;

					// size of the attachment
					long size = 0;
					try { size = Long.parseLong(a.getSize()); }
					catch (NumberFormatException e) { }

					if (inFileSystem && destFolder != null)
					{
						String calcName = MediaStorage.getHashedName(attId);
						String existingPath = FileUtils.findFileIgnoringExtension(destFolder, calcName);
						if (existingPath != null)
						{
							handleLargeFile(SBMailViewerActivity.this, audioPlayerView, destFolder + File.separator + existingPath, true, size, AppConstants.readMaxFileSizeConfig(), a.getAttMD5(), getSupportFragmentManager());
						}
					}
					else
					{
						String uri = UrlHelper.buildFileUrlWithApiKey(AppSessionManager.getInstance().getApi().getSessionId(),
								a.getAttMD5(), AppSessionManager.getInstance().getApi().getCredentials(), AppSessionManager.getInstance().getApi().getApiKey());
						handleLargeFile(SBMailViewerActivity.this, audioPlayerView, uri, false, size,
								AppConstants.readMaxFileSizeConfig(), a.getAttMD5(), getSupportFragmentManager());
					}
				}
			});
		}


		private void bindYouTubeCell(final CloudAttachment attachment, final String link, YouTubeVideoCell view) {
			String youTubeId = YoutubeUtils.extractVideoId(link);
			view.setPreviewImageUrl(YoutubeUtils.thumbnailUrl(youTubeId));
			if (attachment.getCloudItemData() != null) {
				try {
					new MediaItem(new JsonBuffer(attachment.getCloudItemData()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			view.setYouTubeCellListener(new YouTubeVideoCell.YouTubeVideoCellListener() {
				@Override
				public void onCellClick(View button) {
					MenuItem.OnMenuItemClickListener listener = new MenuItem.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							if (item.getItemId() == R.id.addToCloudItem) {
								Map<String, Object> options = new HashMap<String, Object>() {{
									put("itemType", 3);
									put("observer", mailFragment);
								}};
								AppSessionManager.getInstance().getApi().getChatApi().downloadAttachment(attachment.getAttMD5(), options);

								return true;
							}
							return false;
						}
					};

					MenuBuilder menu = new MenuBuilder(SBMailViewerActivity.this);
					getMenuInflater().inflate(R.menu.sbmail_viewer_cell_youtube_video, menu);
					menu.findItem(R.id.addToCloudItem).setOnMenuItemClickListener(listener);
					new MenuPopupHelper(SBMailViewerActivity.this, menu, button).show();
				}

				@Override
				public void onPlayClick() {
					try {
						Uri uri = YoutubeUtils.watchUri(link);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(uri);
						try {
							startActivity(i);
						} catch(ActivityNotFoundException ex) {
							showToast(R.string.could_not_find_application_to_open_link);
						}
					} catch (Exception e) {
						showToast(R.string.error_opening_link);
					}
				}
			});
		}

		private void bindYouTubeAttachment(CellWrapper view, final CloudAttachment attachment) {
			YouTubeVideoCell wrap  = (YouTubeVideoCell) view.getWrappedView();
			String link = attachment.getData();
			bindYouTubeCell(attachment, link, wrap);
		}

		private int bindAttachment(int position, CellWrapper view, CloudAttachment attachment) {
			int decorators = 0;

			switch (Integer.parseInt(attachment.getType())) {
				case 100: {
					ensureWrappedView(view, YouTubeVideoCell.class);
					bindYouTubeAttachment(view, attachment);
					break;
				}
				case 1:
					ensureWrappedView(view, PictureCell.class);
					bindPictureCell(view, attachment);
					break;
				case 2:
					ensureWrappedView(view, AudioCellView.class);
					bindAudioCell(view, attachment);
					break;
				case 3:
					ensureWrappedView(view, VideoCell.class);
					bindVideoCell(view, attachment);
					break;
				case 4:
					ensureWrappedView(view, MapCell.class);
					bindMapCell(view, attachment);
					break;
				case 5:
					ensureWrappedView(view, ParagraphCell.class);
					ParagraphCell paragraphCell = (ParagraphCell)view.getWrappedView();
					paragraphCell.setText(adapter.getSpanText(position));
					break;
				case 6:
					ensureWrappedView(view, QuoteCell.class);
					bindQuoteCell(position, view);
					break;
				case 7:
					ensureWrappedView(view, TitleCell.class);
					bindSignatureCell(position, view);
					break;
				case 8:
					Class<?> type = YoutubeUtils.isYoutubeLink(adapter.getSpanText(position)) ? YouTubeVideoCell.class : LinkCell.class;
					ensureWrappedView(view, type);
					bindTextCell(position, view, attachment);
					break;
				case 9:
					ensureWrappedView(view, SubjectCell.class);
					bindHeaderCell(position, view);
					break;
				case 10:
					ensureWrappedView(view, FileCell.class);
					bindFileCell(view, attachment);
					break;
				case 200:
				case 201:
				case 202:
				case 203:
					ensureWrappedView(view, LinkCell.class);
					bindTextCell(position, view, attachment);
					break;
				case 206: {
					ensureWrappedView(view, WebCell.class);
					WebCell webCell = (WebCell)view.getWrappedView();
					String text = adapter.getSpanText(position);
					webCell.setText(text);
					break;
				}
				default:
					ensureWrappedView(view, SignatureCell.class);
					break;
			}

			if (position != 0 && position == adapter.getAttachmentCount() - 1 && adapter.getTotalDataCount() == 0)
				decorators |= 4;

			if (position == 1)
				decorators |= 0x10 | 2;

			return decorators;
		}


		private int bindComment(int position, CellWrapper view, final Comment comment) {
			int decorators = 0;
			adapter.getAttachmentCount();

			User2 commenter = profileCache.get(comment.getFromUserData().getSbCode());
			if (commenter == null) commenter = comment.getFromUserData();

			CommentCellView commentCellView = (CommentCellView)view.getWrappedView();
			if (!comment.getCommentText().equals("")) {
				commentCellView.setComment(TextUtils2.linkifyText(comment.getCommentText(), commentCellView.getCommentTextSize()));
				commentCellView.setCommentVisibility(true);
			} else {
				commentCellView.setCommentVisibility(false);
			}

			commentCellView.setDate(new Date(Long.parseLong(comment.getCommentDate())));
			String commenterName = commenter.getLastName() + " " + commenter.getName();
			commentCellView.setName(TextUtils2.linkifyText(commenterName, commentCellView.getNameTextSize()));

			commentCellView.loadProfilePicture(commenter.getSbCode(),
					commenter.getProfilePicMd5(), commenterName, commenter.getSbCode(),
					ProfilePictureCache.getDefaultPictureForGender(commenter.getGender()));
			commentCellView.setState(CommentCellView.CommentState.SENT);


			commentCellView.setCommentListener(new CommentCellView.CommentListener() {
				@Override
				public void onProfileClick() {
					String commenterSbCode = comment.getFromUserData().getSbCode();
					UserSession userSession = new UserSession(null);

					if (!mailFragment.ownerSbCode.equalsIgnoreCase(userSession.getSbCode()) && !ApiFacade.isSdkInitialized()) {
						User2 commenter = comment.getFromUserData();
						String commenterName = commenter.getLastName().trim() + " " + commenter.getName();
						Intent intent = new Intent(SBMailViewerActivity.this, ProfilePictureViewerActivity.class);
						intent.putExtra("title", (CharSequence) commenterName);
						intent.putExtra("sbcode", commenter.getSbCode());
						intent.putExtra("picHash", commenter.getProfilePicMd5());
						startActivity(intent);
                    }
                    else {
						AppSessionManager.getInstance().openProfileWithTop(SBMailViewerActivity.this, commenterSbCode, false);
					}
				}
				@Override
				public void onResendClick() {
				}
			});

			if (position == adapter.getAttachmentCount())
				decorators |= 8;

			if (position == adapter.getAttachmentCount()) {
				commentCellView.setHiddenTopSeparatorLinea(false);
				commentCellView.setNumCommentsIndicator(adapter.getTotalDataCount());
			} else {
				commentCellView.setHiddenTopSeparatorLinea(true);
			}

			if (!comment.getUserInfo().isEmpty()) {
			    List<CloudAttachment> attachments = (List<CloudAttachment>) comment.getUserInfo().get("attachments");
			    if (!attachments.isEmpty()) {
                    AttachmentViewAdapter attachmentAdapter = new AttachmentViewAdapter(SBMailViewerActivity.this, attachments, SBMailViewerActivity.this);
                    attachmentAdapter.setFileSource(mailFragment);
                    attachmentAdapter.setAudioPlayers(audioPlayers);
                    attachmentAdapter.setListener(SBMailViewerActivity.this);

                    commentCellView.setAttachmentVisibility(true);
                    recyclerView = commentCellView.getRecyclerViewAttatchment();
                    recyclerView.setNestedScrollingEnabled(false);

                    activity.runOnUiThread(() -> {
                        setAttachmentAdapter(attachmentAdapter);
                    });
                }
			}
			else {
			    List<CloudAttachment> attachments = new ArrayList<>();
                AttachmentViewAdapter attachmentAdapter = new AttachmentViewAdapter(SBMailViewerActivity.this, attachments, SBMailViewerActivity.this);

                commentCellView.setAttachmentVisibility(false);
                recyclerView = commentCellView.getRecyclerViewAttatchment();

                activity.runOnUiThread(() -> {
                    setEmptyAttachmentAdapter(attachmentAdapter);
                });
            }

			return decorators;
		}

		private void setAttachmentAdapter(AttachmentViewAdapter attachmentAdapter) {
            recyclerView.setAdapter(attachmentAdapter);
        }

		private void setEmptyAttachmentAdapter(AttachmentViewAdapter attachmentAdapter) {
            recyclerView.setAdapter(attachmentAdapter);
        }

		private void ensureWrappedView(CellWrapper wrapperCell, Class<?> wrappedViewRequiredType) {

			//Do stuff only if type is wrong o view is null
			if (wrapperCell.getWrappedView() == null || !wrappedViewRequiredType.isInstance(wrapperCell.getWrappedView())) {
				try {
					Constructor<?> ctor = wrappedViewRequiredType.getConstructor(Context.class);
					View v = (View) ctor.newInstance(wrapperCell.getContext());
					wrapperCell.setWrappedView(v);
				} catch (Exception ex) {
				}
			}
		}


		public void bindView(int position, CellWrapper view) {
			Object dataItem = adapter.getItem(position);

			if (dataItem instanceof CloudAttachment)
				bindAttachment(position, view, (CloudAttachment) dataItem);
			else if (dataItem instanceof Comment)
				bindComment(position, view, (Comment) dataItem);

			view.setDecorators(0);
		}

		@SuppressWarnings("deprecation")
		public CellWrapper createView(Context context, int position) {

			Object dataItem = adapter.getItem(position);
			CellWrapper wrapper = new CellWrapper(context);
			if (dataItem instanceof CloudAttachment) {
				switch (Integer.parseInt(((CloudAttachment) dataItem).getType())) {
					case 100:
						wrapper.setWrappedView(new YouTubeVideoCell(context));
						break;
					case 1:
						wrapper.setWrappedView(new PictureCell(context));
						break;
					case 2:
						wrapper.setWrappedView(new AudioCellView(context));
						break;
					case 3:
						wrapper.setWrappedView(new VideoCell(context));
						break;
					case 4:
						wrapper.setWrappedView(new MapCell(context));
						break;
					case 5:
						wrapper.setWrappedView(new ParagraphCell(context));
						break;
					case 6:
						wrapper.setWrappedView(new QuoteCell(context));
						break;
					case 7:
						wrapper.setWrappedView(new TitleCell(context));
						break;
					case 8:
						if (YoutubeUtils.isYoutubeLink(adapter.getSpanText(position))) {
							wrapper.setWrappedView(new YouTubeVideoCell(context));
						} else {
							wrapper.setWrappedView(new LinkCell(context));
						}
						break;
					case 9:
						// headerCell keeps the most recently created subject cell, with this
						// activity as its listener.
						headerCell = new SubjectCell(context);
						headerCell.setSubjectCellListener(SBMailViewerActivity.this);
						wrapper.setWrappedView(headerCell);
						break;
					case 10:
						wrapper.setWrappedView(new FileCell(context));
						break;
					case 200:
					case 201:
					case 202:
					case 203:
						wrapper.setWrappedView(new LinkCell(context));
						break;
					case 206: {
						WebViewClient webViewClient = new WebViewClient() {
							@Override
							public WebResourceResponse shouldInterceptRequest(WebView view, String urlString) {
								if (urlString == null) return null;
								try {
									URI coolUri = new URI(urlString);
									String requestDomain = WebUtils.getDomain(coolUri.getHost());

									UrlRequest urlRequest = getActivityBase().getApi().getUserInfo();
									if (urlRequest == null) return null;

									URL apiRequestUrl = new URL(urlRequest.getUrl());
									String apiHost = apiRequestUrl.getHost();
									if (requestDomain == null || requestDomain.isEmpty()
											|| !(apiHost.equals(requestDomain) || apiHost.endsWith("." + requestDomain))) return null;

									Map<String, String> params = DownloadUrls.parseQueryString(urlString);
									boolean signedRequest = params.get("AWSAccessKeyId") != null
											&& params.get("Signature") != null
											&& params.get("Expires") != null;

									if (signedRequest) {
										if (Long.valueOf(params.get("Expires")) > System.currentTimeMillis() / 1000)
											return null;

										DebugLogger.debug("Signed & expired request");
										Pattern pattern = Pattern.compile("[0-9a-fA-F]{32}/[0-9a-fA-F]{32}");
										Matcher matcher = pattern.matcher(urlString);
										if (!matcher.find())
											return null;

										String attachmentKey = matcher.group();
										DebugLogger.debug("attachmentKey: " + attachmentKey);
										return WebUtils.buildResponse(UrlHelper.buildFileUrlWithApiKey(getActivityBase().getApi().getSessionId(),
												attachmentKey,
												getActivityBase().getApi().getCredentials(),
												AppSessionManager.getInstance().getApi().getApiKey()));
									}

								} catch (Exception ex) {
									ex.printStackTrace();
								}

								return null;
							}
						};
						wrapper.setWrappedView(new WebCell(context, webViewClient));
						break;
					}
					default:
						wrapper.setWrappedView(new SignatureCell(context));
						break;
				}
			} else if (dataItem instanceof Comment) {
				wrapper.setWrappedView(new CommentCellView(context));
			}

			ViewUtils.applyFontScale(wrapper);
			bindView(position, wrapper);
			return wrapper;
		}

class AttachmentActionListener implements FileCell.FileCellListener {
   final SBMailViewerActivity.CellBinder binder;
   final CloudAttachment attachment;
   final CellWrapper view;

   AttachmentActionListener(SBMailViewerActivity.CellBinder binder, CloudAttachment attachment, CellWrapper view) {
      this.binder = binder;
      this.attachment = attachment;
      this.view = view;
   }

   @Override
   public void onMoreOptionsClick() {
      String origName;
      try {
         origName = (new AttachmentFile(new JsonBuffer(this.attachment.getCloudItemData()))).getOrigName();
      } catch (Exception e) {
         e.printStackTrace();
         origName = null;
      }
      SBMailViewerActivity.this.showAddToCollectionDialog(this.attachment, origName);
   }

   @Override
   public void onCellClick() {
      PermissionRequester.requestWriteStorage(SBMailViewerActivity.this, new AttachmentDownloadTask(this));
   }

class AttachmentDownloadTask extends PermissionRequester.StoragePermissionListener {
   final AttachmentActionListener listener;

   AttachmentDownloadTask(AttachmentActionListener listener) {
      this.listener = listener;
   }

   @Override
   public void onPermissionGranted() {
      try {
         String origName = (new AttachmentFile(new JsonBuffer(this.listener.attachment.getCloudItemData()))).getOrigName();
         String localPath = SBMailViewerActivity.this.getLocalFilePath(this.listener.attachment.getType(), origName);
         String url = SBMailViewerActivity.this.buildAttachmentUrl(this.listener.attachment.getAttMD5());
         FileDownloader downloader = FileDownloader.Companion.getInstance();
         if (url != null && localPath != null && URLUtil.isValidUrl(url)) {
            downloader.startDownload(url, localPath, SBMailViewerActivity.this);
            SBMailViewerActivity.this.downloadTarget = this.listener.view.getWrappedView();
            ((FileCell)SBMailViewerActivity.this.downloadTarget).setInformation(SBMailViewerActivity.this.getString(R.string.download_starting));
            SBMailViewerActivity.this.currentItemKind = SBMailViewerActivity.ItemKind.ATTACHMENT;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
}

	}

	DownloadController downloadController;
	private View emptyView;
}
