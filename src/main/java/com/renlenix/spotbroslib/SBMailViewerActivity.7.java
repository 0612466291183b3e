package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AttachmentViewAdapter;
import app.model.Attachment;
import app.model.CloudAttachment;
import app.model.Comment;
import app.model.Message3;
import app.model.User2;
import app.chat.model.MessageThread;
import app.api.facade.ApiFacade;
import app.download.FileDownloader;
import app.events.ChoiceListener;
import app.events.ResultListener;
import app.core.events.UploadListener;
import app.core.features.FeatureController;
import app.mime.MediaStorage;
import app.image.compress.BackgroundTask;
import app.auth.dialog.AttachmentActionDialog;
import app.auth.dialog.DownloadDialogFragment;
import com.renlenix.api.core.TaskEventListener;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.BitmapCache;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.player.VideoPlayer;
import com.renlenix.spotbroslib.recording.ChatRecordingView;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.ObjectStore;
import com.renlenix.utils.ParcelableUri;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.attachments.UploadManager;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.cache.Cache;
import com.renlenix.utils.mediastate.AudioStateKeys;
import com.renlenix.utils.mediastate.FileStateKeys;
import com.renlenix.utils.mediastate.ImageStateKeys;
import com.renlenix.utils.mediastate.VideoStateKeys;
import com.renlenix.utils.youtube.YoutubeUtils;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.CellWrapper;
import com.renlenix.views.cells.CommentCellView;
import com.renlenix.views.cells.SubjectCell;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class SBMailViewerActivity extends BaseActivity2
        implements SubjectCell.SubjectCellListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        AttachmentActionDialog.DownloadActionListener,
        AttachmentViewAdapter.AttachmentListener,
        AttachmentShortcutsLayout.AttachmentShortcutListener,
        MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener,
        MediaPlayer.OnErrorListener,
        MessageStyle.ChangeListener,
        ImageLoader.Listeners.GlideListener,
        FileDownloader.FileDownloaderListener {


    DownloadDialogFragment attachmentHelper;
    private MessageStyle attachmentHandler;


    private VideoPlayer audioPlayer;


    private RecyclerView recyclerView;



    private AttachmentShortcutsLayout attachmentMenu2;


    private View commentsView;

    private CommentListAdapter adapter;

    private View attachmentsView;
    private AlertDialog actionDialog;
    private PopupWindow popupWindow;
    private Activity activity;
    private ChatRecordingView audioController;

    private boolean isFavorite;
    private boolean isEnabled = false;
    private boolean isEditing;
    private boolean isBusy;
    private CellBinder asyncTaskHolder;
    private SubjectCell attachmentMenu;
    private info.hannes.cvscanner.l_2 documentScanner;
    private FeatureController featureController;

    Object pendingValue;
    ItemKind currentItemKind;


    private FileUriPair pendingFile;

    public MailFragment mailFragment;

    enum ItemKind {
        ATTACHMENT, COMMENT;
    }


    private int fullHeight = 0;

    private MediaRecorder mediaRecorder;


    private final boolean allowComments;
    private final boolean allowAttachments;
    private final UserSession commentDatabase;

    private static class AttachmentTypeResolver {

        // Maps the attachment type code to the list view type used for its cell
        public static int getAttachmentViewType(CloudAttachment file) {

            if (file != null) {
                // The type string must be numeric, or parseInt throws NumberFormatException. A
                // null attachment or an unlisted code falls through to type 10.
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
                        // A type 8 attachment that is a YouTube link gets the same cell type as
                        // code 100. Any other type 8 link shares type 2 with codes 200 to 203.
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

        public static int getCommentViewType() {
            return 11;
        }
    }

    /**
     * A comment that has been written locally but not yet confirmed. Its state stays null until
     * setState is called.
     */
    private static class PendingComment {

        private long rowId;

        private Comment commentData;


        private String uniqueId;
        private SendState state;

        public PendingComment(long rowId, Comment commentData,String uniqueId) {
            this.rowId = rowId;
            this.commentData = commentData;
            this.uniqueId=uniqueId;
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
            PENDING, FAILED, SENT
        }


    }

    public static class MessageBundle {
        public MessageThread messageData;
        public HashMap<String, String> textAttachments;

        public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
            this.messageData = messageData;
            this.textAttachments = textAttachments;
        }
    }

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

        public String getSpanText(int position) {
            // Returns null both when no span map exists and when the position has no entry.
            SparseArray<CharSequence> spans = mailFragment.textSpans;
            if (spans == null)
                return null;
            CharSequence text = spans.get(position);
            if (text != null)
                return text.toString();
            return null;
        }

        private void loadPendingComments(Cursor data) {
            if (data == null)
                return;

            // The cursor is rewound before the first row, so every row is read even if an earlier
            // pass left the cursor elsewhere.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                long rowId = data.getLong(data.getColumnIndex("_id"));

                try {
                    UserSession sd = new UserSession(null);
                    User2 user = new User2(sd.getSbCode(),
                            getActivityBase().getDatabase().getCurrentAccount().getUserId(), sd.getFirstName(), sd.getLastName(), sd.getGender(), "5"
                            , sd.getAbout(), null,null,null,null,null,null,null,null);
                    // The display date is taken when the row is loaded, not from the stored row,
                    // so a pending comment shows its load time.
                    String commentDate = System.currentTimeMillis()+"";
                    String commentText = data.getString(data.getColumnIndex("tbSBMailPendingCommentsCommentText"));
                    String commentUniqueId=data.getString(data.getColumnIndex("tbSBMailPendingCommentsCommentUniqueId"));
                    Comment comment = new Comment(commentDate, commentText,user,commentUniqueId);
                    PendingComment pendingComment = new PendingComment(rowId, comment,commentUniqueId);

                    // The send state is read from column 3 by position, not by name. Values other
                    // than 1, 2 or 3 leave the state null.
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

                    for (int i = 0; i < mailFragment.attachmentStore.getComments().size(); i++) {

                        // The check runs at the top of the next pass, so the loop stops right
                        // after the first match.
                        if (isSame) {
                            break;
                        }
                        isSame=pendingComment.getUniqueId().equals(mailFragment.attachmentStore.getComments().get(i).getCommentText());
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

        @Override
        public boolean isEnabled(int position) {
            // Only attachments of types 5 to 9 and comments, pending or delivered, respond to
            // taps. All other attachment rows are disabled, which is also why areAllItemsEnabled
            // returns false.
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

        @Override
        public int getItemViewType(int position) {

            // Only attachment positions get a per-type view type. Delivered and pending comments
            // share type 11, which is why getViewTypeCount returns 12 to cover types 0 through 11.
            if (position < mailFragment.attachmentStore.getAttachments().size())
                return AttachmentTypeResolver.getAttachmentViewType((CloudAttachment) getItem(position));

            return AttachmentTypeResolver.getCommentViewType();
        }


        @Override
        public Object getItem(int position) {

            // Rows are laid out as attachments, then delivered comments, then pending comments.
            // With 2 attachments, 3 comments and 1 pending comment, positions 0-1 are attachments,
            // 2-4 are comments, 5 is the pending one, and getCount returns 6.
            if (position <= getAttachmentEndIndex())
                return mailFragment.attachmentStore.getAttachments().get(position);

            else if (position >= getCommentStartIndex() && position <= getCommentEndIndex())
            {
                    // The comment branch rebases the position by the attachment count, so position
                    // 2 in that example becomes comment index 0. An index outside the comment list
                    // yields null instead of throwing.
                    position-=mailFragment.attachmentStore.getAttachments().size();
                    if(position>=0&&position<mailFragment.attachmentStore.getComments().size())
                        return mailFragment.attachmentStore.getComments().get(position);
                    else
                        return null;
            }

            else if (position >= getPendingStartIndex() && position <= getPendingEndIndex()) {
                // Pending comments are indexed from the end of the delivered comments. In the
                // example, position 5 minus a start of 5 gives pending index 0.
                int index = position - getPendingStartIndex();
                return getPendingComments().get(index);
            }

            return null;
        }

        public int getAttachmentCount() {
            return mailFragment.attachmentStore.getAttachments().size();
        }

        public int getCommentCount() {
            return mailFragment.attachmentStore.getComments().size();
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
            return mailFragment.attachmentStore;
        }

        public void updatePendingComments(Cursor data) {
            // The pending list is cleared first, so it holds only what the current cursor
            // contains. A null cursor empties it.
            getPendingComments().clear();
            if (data != null)
                loadPendingComments(data);

            // The refresh goes through runOnUiThread because the adapter must be notified on the
            // UI thread. It runs at once when already on that thread.
            activity.runOnUiThread(() -> refreshList());

            DebugLogger.d("Changes notified, pending comments: " + getPendingComments().size());
        }

        /**
         * Always 0: no header rows come before the attachments.
         */
        private int getHeaderOffset() {
            int offset = 0;

            return offset;
        }


        @Override
        public int getCount() {
            // This guard must come first, because every count below reads from attachmentStore.
            if (mailFragment.attachmentStore == null)
                return 0;
            return getAttachmentCount() + getCommentCount() + getPendingCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // While editing, each row gets a newly created view and convertView is ignored.
            if (isEditing) {
                convertView = asyncTaskHolder.createView(parent.getContext(), position);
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
                User2 dp = comment.getCommentId();
                CommentCellView ccell = (CommentCellView) cellWrapper.getWrappedView();

                // The comment text cell is shown only when getUserInfo() is empty.
                if (comment.getUserInfo().isEmpty()) {
                    ccell.setComment(TextUtils2.linkifyText(comment.getFromUserData(),ccell.getCommentTextSize()));
                    ccell.setCommentVisibility(true);
                } else
                    ccell.setCommentVisibility(false);
                // The date string is always a millisecond count here, because loadPendingComments
                // builds it from currentTimeMillis.
                ccell.setDate(new Date(Long.parseLong(comment.getCommentDate())));
                String username = dp.getName() + " " + dp.getLastName();
                ccell.setName(TextUtils2.linkifyText(username,ccell.getNameTextSize()));
                String userId = dp.getSbCode();
                ccell.loadProfilePicture(dp.getSbCode(), dp.getProfilePicMd5(),
                        username, userId,
                        ProfilePictureCache.getDefaultPictureForGender(dp.getGender()));

                ccell.setCommentListener(new CommentCellView.CommentListener() {
                    @Override
                    public void onProfileClick() {

                        String userId = comment.getCommentId().getSbCode();
                        UserSession sd = new UserSession(null);
                        // The full profile opens when the viewer owns this mail or the SDK is
                        // initialized. Otherwise only the profile picture viewer opens, with name,
                        // code and picture hash passed as extras.
                        if (mailFragment.ownerSbCode.equalsIgnoreCase(sd.getSbCode()) || ApiFacade.isSdkInitialized()) {
                            sessionManager.openProfileWithTop(SBMailViewerActivity.this,userId,false);

                        } else {
                            User2 dp = comment.getCommentId();
                            String title = dp.getName().trim() + " " + dp.getLastName();
                            Intent intent = new Intent(SBMailViewerActivity.this, ProfilePictureViewerActivity.class);
                            intent.putExtra("title", (CharSequence) title);
                            intent.putExtra("sbcode", dp.getSbCode());
                            intent.putExtra("picHash", dp.getProfilePicMd5());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onResendClick() {
                        // The cell is marked pending and redrawn before the resend task starts, so
                        // the failed state disappears at once.
                        pendingComment.setState(PendingComment.SendState.PENDING);
                        activity.runOnUiThread(() -> refreshAdapter());
                        SendCommentTask sendCTask = new SendCommentTask(pendingComment, mailFragment.attachmentStore.getMessageId(),
                                mailFragment);
                        // Resends run on the fragment's shared executor, alongside the upload
                        // tasks.
                        sendCTask.execute(mailFragment.executor, new Void[]{null});
                    }

                    private void refreshAdapter() {
                        adapter.notifyDataSetChanged();
                    }
                });

                // Pending rows start after all delivered comments, so this position matches only
                // when there are no delivered comments. In that case the first pending row carries
                // the top separator and the total comment count.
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
                    convertView = asyncTaskHolder.createView(parent.getContext(), position);
                else
                    asyncTaskHolder.bindView(position, (CellWrapper) convertView);
                return convertView;
            }
        }
    }


    /**
     * Holds the mail data, the per-media state maps and the in-flight send and load tasks. The
     * executor and the task lists live here, so this fragment is where running work is tracked.
     */
    public static class MailFragment extends Fragment
            implements TaskEventListener, ResultListener, BitmapCache.CacheClearListener, UploadListener {

        private boolean loading;

        public Message3 attachmentStore;
        public String ownerSbCode;
        public String senderEmail;

        public boolean isArchived;

        public SparseArray<CharSequence> textSpans;
        private ThreadPoolExecutor executor;
        public String currentSbCode;
        private String pendingText;
        private Cache<String, Bitmap> thumbnailCache;
        private UploadManager uploadManager;
        public boolean hasMoreAttachments;
        private SBMailViewerActivity activity;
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
         * Declared volatile so that a write from one thread is visible to tasks running on other
         * threads.
         */
        private volatile boolean cancelRequested = false;
        private int receivedCount = 0;
        private int expectedCount = 0;
        private int batchSize = 0;
        private int completedCount = 0;
        private ArrayList<Attachment> attachments = new ArrayList<>();
        /**
         * These state maps are Hashtables, so single get and put calls are synchronized across the
         * background tasks.
         */
        public Map<String, ImageStateKeys> attachmentRecords = new Hashtable<>();
        public Map<String, VideoStateKeys> videoStates = new Hashtable<>();
        public Map<String, AudioStateKeys> audioStates = new Hashtable<>();
        public Map<String, FileStateKeys> documentInfos = new Hashtable<>();
        private List<LocationLookupTask> locationTasks = new ArrayList<>();
        private List<VideoFileCheckTask> videoCheckTasks = new ArrayList<>();
        private List<AudioLoadTask> audioTasks = new ArrayList<>();
        private List<ThumbnailLoadTask> audioTasks2 = new ArrayList<>();
        private List<VideoThumbnailTask> thumbnailReloadTasks = new ArrayList<>();
        private List<AlbumArtLoadTask> albumArtTasks = new ArrayList<>();
        private Handler handler = new Handler();

        private void queueFileMessage(String chatSBCode, String text, String filePath, long maxFileLength, boolean showPrepareToast) {
            FileSendTask task = new FileSendTask(attachmentStore.getMessageId(), text, filePath, maxFileLength,
                    attachmentStore.getMessageDate(), showPrepareToast);
            // The file task is recorded before execution, on the same executor as the other sends.
            fileTasks.add(task);
            task.execute(executor);
        }

        private void queueUriMessage(String messageId, String text, List<Uri> uris, boolean compressVideoOrImage) {
            List<FileUriPair> resolvedFiles = new ArrayList<FileUriPair>() {{
                for (Uri uri : uris) {
                    // A relative Uri keeps its string form as the file path. An absolute one gets
                    // a null path and is carried only as a ParcelableUri.
                    if (uri.isRelative())
                        add(new FileUriPair(uri.toString(), new ParcelableUri(uri)));
                    else
                        add(new FileUriPair(null, new ParcelableUri(uri)));
                }
            }};
            queueUploadFiles(messageId, text, resolvedFiles, false, compressVideoOrImage);
        }

        private void queueUploadFiles(String messageId, String text, List<FileUriPair> uriList, boolean deleteOriginal, boolean compressVideoOrImage) {
            // Empty text is replaced by a single space before the task is built, so the task never
            // receives an empty string.
            if (text.length() == 0)
                text = " ";

            PictureSendTask sendMessageTask = new PictureSendTask(messageId, text, uriList, deleteOriginal, compressVideoOrImage, attachmentStore.getMessageDate());
            // The task is recorded in its list before it starts, so it can be found while running.
            // The list keeps it until something removes it.
            imageTasks.add(sendMessageTask);
            sendMessageTask.execute(executor, new Void[]{null});
        }

        private void queueUploadFilesWithListener(String messageId, String text, List<FileUriPair> uriList, boolean deleteOriginal, boolean compressVideoOrImage, UploadListener listener) {

            if (text.length() == 0)
                text = " ";

            ImageSendTask sendMessageTask = new ImageSendTask(messageId, text, uriList, deleteOriginal, compressVideoOrImage,
                    attachmentStore.getMessageDate(), listener);
            listenerTasks.add(sendMessageTask);
            sendMessageTask.execute(executor, new Void[]{null});
        }

        private void queueUriMessageWithListener(String messageId, String text, List<Uri> uris, boolean compressVideoOrImage,
                                                 UploadListener listener) {


            // Same Uri-to-pair rule as queueUriMessage, before handing off to the listener
            // variant.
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

            // The message id and date come from the current attachmentStore, which must be set
            // before queueing.
            VideoSendTask sendMessageTask = new VideoSendTask(attachmentStore.getMessageId(), text, uriList, deleteOriginal, attachmentStore.getMessageDate(), compressVideoOrImage);
            attachmentTasks.add(sendMessageTask);
            sendMessageTask.execute(executor, new Void[]{null});
        }

        private void queueAttachmentMessageWithListener(String chatSBCode, String text, List<Uri> uriList, boolean deleteOriginal, boolean compressVideoOrImage, UploadListener listener) {
            if (text.length() == 0)
                text = " ";

            // Listener variant of queueAttachmentMessage; the task is tracked in uploadTasks
            // instead.
            VideoCompressTask sendMessageTask = new VideoCompressTask(attachmentStore.getMessageId(), text, uriList,
                    deleteOriginal, attachmentStore.getMessageDate(), compressVideoOrImage, listener);
            uploadTasks.add(sendMessageTask);
            sendMessageTask.execute(executor, new Void[]{null});
        }

        /**
         * Clears the per-batch attachment list and batch counters. receivedCount is left
         * unchanged.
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
         * Checks off the UI thread whether the video's hashed file is already in the video folder,
         * then records the result in videoStates.
         */
        private class VideoFileCheckTask extends BackgroundTask<Void, Void, Void> {

            private boolean fileExists;
            private String thumbName;
            private String videoId;

            public VideoFileCheckTask(String videoId, String thumbnailId) {
                this.videoId = videoId;
                // The file is looked up by the hashed video id. The thumbnail id passed in is not
                // stored.
                thumbName = MediaStorage.getHashedName(videoId);
            }

            @Override
            protected Void doInBackground(Void... params) {
                String videoRepoPath = MediaStorage.getVideosFolder();
                // When the video folder path is null, fileExists stays false.
                if (videoRepoPath != null)
                    if (FileUtils.containsFile(videoRepoPath, thumbName, true))
                        fileExists = true;
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // An entry for videoId must already exist in videoStates before this task
                // finishes.
                ObjectStore store = videoStates.get(videoId);
                store.put2("State", 1);
                store.put2("inFileSystem", fileExists);
                // The list is redrawn only while the fragment is still attached to the activity.
                if (getActivity() != null) {
                    ((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
                }
                // The task removes itself from its tracking list once its result is applied.
                videoCheckTasks.remove(this);
            }
        }


    }

}
