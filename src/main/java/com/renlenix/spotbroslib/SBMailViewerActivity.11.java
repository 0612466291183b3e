package com.renlenix.spotbroslib;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import app.adapters.AttachmentViewAdapter;
import app.attachment.AttachmentPreview;
import app.attachment.FilePreview;
import app.attachment.ImagePreview;
import app.auth.dialog.AttachmentActionDialog;
import app.auth.dialog.DownloadDialogFragment;
import app.download.FileDownloader;
import app.core.events.MessageSendListener;
import app.events.ResultListener;
import app.mime.MediaStorage;
import app.mime.MimeTypes;
import app.chat.model.MessageThread;
import app.api.facade.ApiFacade;
import app.model.CloudAttachment;
import app.model.Comment;
import app.model.MediaMetadata;
import app.model.Message3;
import json.buffer.JsonBuffer;
import app.net.http.TextFormat;
import app.image.compress.BackgroundTask;
import com.google.common.base.Charsets;
import com.google.common.io.ByteSource;
import com.renlenix.api.core.TaskEventListener;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.BitmapCache;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.spotbroslib.volley.CertificatePinner;
import com.renlenix.spotbroslib.volley.ThumbnailCache;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.ObjectStore;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.cache.Cache;
import com.renlenix.utils.mediastate.AudioStateKeys;
import com.renlenix.utils.mediastate.VideoStateKeys;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.LinkCell;
import com.renlenix.views.cells.ParagraphCell;
import com.renlenix.views.cells.QuoteCell;
import com.renlenix.views.cells.SubjectCell;
import com.renlenix.views.cells.TitleCell;
import info.hannes.cvscanner.l_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class SBMailViewerActivity extends BaseActivity2
        implements SubjectCell.SubjectCellListener, LoaderManager.LoaderCallbacks<Cursor>, AttachmentActionDialog.DownloadActionListener,
        AttachmentViewAdapter.AttachmentListener, AttachmentShortcutsLayout.AttachmentShortcutListener,
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener, MessageStyle.StyleListener,
        ImageLoader.Listeners.GlideListener, FileDownloader.FileDownloaderListener {
    DownloadDialogFragment attachmentHelper;
    private boolean isFavorite;
    private MediaRecorder mediaRecorder;

    private CommentListAdapter adapter;
    public MailFragment mailFragment;
    private boolean hasPendingAttachments = false;
    private boolean isEnabled = false;
    private final boolean allowComments;
    private ListView listView;
    private View anchorView;
    private View commentsView;
    private View attachmentsView;
    private final UserSession commentDatabase;

    private boolean hasScrolledToEnd;
    private boolean awaitingOnline;
    private l_2 documentScanner;

    private MessageBundle cachedPayload;

    private static class PendingComment {
        private Comment commentData;
        private String uniqueId;
        private long rowId;
        private SendState state;

        /**
         * The state is left null until setState is called.
         */
        public PendingComment(long commentRowId, Comment commentData, String commentUniqueId) {
            this.rowId = commentRowId;
            this.commentData = commentData;
            this.uniqueId = commentUniqueId;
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

    public static class MessageBundle {
        public MessageThread messageData;
        public HashMap<String, String> textAttachments;

        public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
            this.messageData = messageData;
            this.textAttachments = textAttachments;
        }
    }

    public static class MailFragment extends Fragment implements TaskEventListener,
            ResultListener, BitmapCache.CacheClearListener, MessageSendListener {
        public Message3 attachmentStore;
        public SparseArray<CharSequence> textSpans;

        private SBMailViewerActivity activity;
        private Cache<String, Bitmap> thumbnailCache;
        private boolean loading;
        private int pendingTasks;
        private Map<String, ContentBuildTask> contentTasks = new HashMap<String, ContentBuildTask>();
        private volatile boolean cancelRequested = false;

        public Map<String, VideoStateKeys> videoStates = new Hashtable<String, VideoStateKeys>();
        public Map<String, AudioStateKeys> audioStates = new Hashtable<String, AudioStateKeys>();

        private List<AudioLoadTask> audioTasks = new ArrayList<AudioLoadTask>();
        private List<VideoThumbnailTask> thumbnailReloadTasks = new ArrayList<VideoThumbnailTask>();
        private List<AlbumArtLoadTask> albumArtTasks = new ArrayList<AlbumArtLoadTask>();

        private static class BitmapLoader {
            private static Bitmap loadBitmapFile(String filePath) {
                int size = ViewUtils.getThumbnailSize();

                // 307200 is 300 * 1024, and 2 * 1024 * 1024 is 2097152. VideoThumbnailTask passes
                // the same pair, so both thumbnail paths decode with the same values. Width and
                // height both use the thumbnail size.
                return BitmapCache.getInstance().decodeScaledFile(filePath,
                        307200L, 2 * 1024 * 1024L, size, size);
            }

            /**
             * Returns null when no output directory is given or when the download fails.
             */
            public static Bitmap downloadAndDecode(String url, String outputDir) {
                if (outputDir != null) {
                    final String hashedName = MediaStorage.getHashedName(url);
                    final String tmpName = outputDir + File.separator + hashedName;
                    if (FileUtils.downloadFile(url, tmpName)) {
                        final String thumbnailMimeType = MimeTypes.getMimeTypeFromFileName(tmpName);
                        final String thumbnailTmpPath = FileUtils.appendExtension(tmpName, thumbnailMimeType);
                        // The file is downloaded under the bare hashed name, then renamed with an
                        // extension taken from its MIME type. Lookups go through
                        // findFileIgnoringExtension, so the hashed name alone still finds it
                        // later.
                        FileUtils.moveFile(tmpName, thumbnailTmpPath);
                        return loadBitmapFile(thumbnailTmpPath);
                    }
                }
                return null;
            }

            /**
             * Directories are tried in array order and the first decoded bitmap wins. Null means
             * none held a decodable file.
             */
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

        private class VideoFileCheckTask extends BackgroundTask<Void, Void, Void> {
            private String videoId;
            private String thumbnailPath;
            private boolean fileExists;

            public VideoFileCheckTask(String videoId, String thumbnailUrl) {
                this.videoId = videoId;
                this.thumbnailPath = MediaStorage.getHashedName(videoId);
            }

            @Override
            protected Void doInBackground(Void... params) {
                String videosFolder = MediaStorage.getVideosFolder();
                // Looks for the hashed video id in the videos folder; a missing folder counts as
                // absent.
                if (videosFolder != null && FileUtils.containsFile(videosFolder, thumbnailPath, true)) {
                    fileExists = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                ObjectStore state = videoStates.get(videoId);
                state.put("State", 1);
                state.put("inFileSystem", fileExists);

                if (getActivity() != null) {
                    ((SBMailViewerActivity) getActivity()).adapter.notifyDataSetChanged();
                }

                videoCheckTasks.remove(this);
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

            /**
             * Lookup order is the temporary directory, then the audios directory, then a download
             * into the temporary directory. A network request is made only when neither directory
             * holds the file. A null or empty URL returns null.
             */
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
                // isInFileSystem is true only when the hashed audio id is found in the audios
                // folder. A missing folder counts as absent.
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
                // The audio id must already have a state entry; this task only updates it.
                ObjectStore state = audioStates.get(audioId);
                state.put("State", 1);
                state.put("inFileSystem", isInFileSystem);
                state.put("thumbnailInFileSystem", albumArt != null);
                state.put("reloadingThumbnail", false);
                state.put("playtime", false);

                if (albumArt != null) {
                    // Stored under the same key AlbumArtLoadTask uses, so a later reload replaces
                    // this entry.
                    String imageKey = imageKeyFor(this.albumArtUrl);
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
                // The state object is captured when the task is built, so the entry must exist
                // before construction.
                this.audioState = audioStates.get(audioId);
            }

            /**
             * Only local copies are checked; unlike AudioLoadTask, this never downloads.
             */
            @Override
            protected Bitmap doInBackground(Void... params) {
                String hashedName = MediaStorage.getHashedName(albumArtUrl);
                return BitmapLoader.loadFromDirectories(new String[]{
                        MediaStorage.getTmpDir(),
                        MediaStorage.getAudiosDir()}, hashedName);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // Cleared whether or not a bitmap was found, pairing with the flag set in
                // onPreExecute. The list is refreshed only on success.
                audioState.put("reloadingThumbnail", false);

                if (result != null) {
                    String imageKey = imageKeyFor(albumArtUrl);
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
                // A thumbnail in the temporary directory is preferred. A frame is taken from the
                // local video file only when that yields nothing.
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

        /**
         * Builds the display text for one message off the UI thread. It moves the subject to index
         * 0, collects sender and commenter codes, and formats each text attachment into spans
         * keyed by list position.
         */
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

                // Text sizes are read here, before doInBackground, so the background work only
                // uses plain floats and never touches a view.
                SubjectCell subjectCell = new SubjectCell(activityContext);
                ViewUtils.prepareView(subjectCell);
                subjectTextSize = subjectCell.getSubjectTextSize();

                TitleCell titleCell = new TitleCell(activityContext);
                ViewUtils.prepareView(titleCell);
                titleTextSize = titleCell.getTitleTextSize();

                ParagraphCell paragraphCell = new ParagraphCell(activityContext);
                ViewUtils.prepareView(paragraphCell);
                paragraphTextSize = paragraphCell.getParagraphTextSize();

                LinkCell linkCell = new LinkCell(activityContext);
                ViewUtils.prepareView(linkCell);
                linkTextSize = linkCell.getLinkTextSize();

                QuoteCell quoteCell = new QuoteCell(activityContext);
                ViewUtils.prepareView(quoteCell);
                quoteTextSize = quoteCell.getQuoteTextSize();
            }

            private String fetchTextAttachment(CloudAttachment attach) {
                final String attachmentUrl = UrlHelper.buildFileUrl(appSessionFourth()
                                .getApi().getApiKey(), attach.getAttMD5(),
                        appSessionFifth().getApi().getCredentials(),
                        appSessionSixth().getApi().getSessionKey());

                DefaultHttpClient httpClient = new CertificatePinner();
                try {
                    HttpResponse response = httpClient.execute(new HttpGet(attachmentUrl));
                    // Only a 200 response yields text, decoded as UTF-8. Any other status, or an
                    // IOException, returns null, which callers treat as no text.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        final String textAttachment = new ByteSource() {
                            @Override
                            public InputStream openStream() throws IOException {
                                return response.getEntity().getContent();
                            }
                        }.asCharSource(Charsets.UTF_8).read();
                        // saves text attachments
                        if (textAttachment != null) {
                            // The fetched text is stored under the attachment MD5 only while the
                            // fragment is attached. It is returned either way.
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

                // A missing "revoked_by_owner" entry counts as not revoked. A revoked attachment
                // still gets its thumbnail loaded and its preview thumbnail URL refreshed.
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
                // Nothing is refreshed when no preview is stored, when the preview is neither an
                // image nor a file, or when it carries no thumbnail MD5.
                if (!TextFormat.isNullOrEmpty(preview)) {
                    AttachmentPreview attacPreview = AttachmentPreview.fromJson(preview);

                    String thumbnail_md5 = null;
                    if (attacPreview instanceof ImagePreview) {
                        thumbnail_md5 = ((ImagePreview) attacPreview).getData3();
                    } else if (attacPreview instanceof FilePreview) {
                        thumbnail_md5 = ((FilePreview) attacPreview).getData5();
                    }

                    if (!TextFormat.isNullOrEmpty(thumbnail_md5)) {
                        String thumbnailUrl = UrlHelper.buildFileUrl(appSessionFirst()
                                        .getApi().getApiKey(), thumbnail_md5,
                                appSessionSecond().getApi().getCredentials(),
                                appSessionThird().getApi().getSessionKey());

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
                        // The stored type is replaced by the attachment's type before parsing, so
                        // the attachment decides whether the image or the file branch below runs.
                        // A missing "type" key or bad JSON is only logged, and the stored preview
                        // is used as is.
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
                        // For images the preview is rebuilt around the attachment's own MD5.
                        preview = ImagePreview.createImage(realThumbnailMd5).getPreviewText();
                    } else if (attacPreview instanceof FilePreview) {
                        // For files the thumbnail MD5 comes from the attachment's cloud metadata.
                        // If that cannot be parsed, the attachment's own MD5 is kept as the
                        // fallback.
                        try {
                            String preview_md5 = new MediaMetadata(new JsonBuffer(att.getCloudItemData())).getCloudThumbnailMd5();
                            realThumbnailMd5 = preview_md5;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        preview = FilePreview.createFile(realThumbnailMd5).getPreviewText();
                    }
                    // Preview kinds other than image or file are saved with only the type
                    // correction applied.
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
                    // String.valueOf(9) stores the type in the same string form that parseInt
                    // reads back below.
                    subjectAttachment.setType(String.valueOf(9));
                    subjectAttachment.setData(sbmail.getMessageText());
                    subjectIndex = -1;

                    // seeks for the subject to see where it is and to put it on the top
                    int size = sbmail.getAttachments().size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            CloudAttachment att = sbmail.getAttachments().get(i);

                            // Types are numeric strings. A non-numeric type throws
                            // NumberFormatException, which the outer catch turns into the
                            // RuntimeException.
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
                                    // The attachment text is appended straight after the message
                                    // text, with no separator. When the SDK is initialized but the
                                    // attachment has no MD5, text stays empty and only the message
                                    // text remains.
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
                    // out as attachmentStore.
                    if (isCancelled()) {
                        return null;
                    }

                    // Removing before inserting keeps subjectIndex valid; inserting at 0 first
                    // would shift the old subject one place to the right. Either way the merged
                    // subject ends at index 0. Only the first type 9 attachment found is merged.
                    if (subjectIndex != -1) {
                        sbmail.getAttachments().remove(subjectIndex);
                    }
                    sbmail.getAttachments().add(0, subjectAttachment);

                    // The set holds the sender's code, or the app sender id when there is no user
                    // data, plus each commenter's code. The HashSet drops repeats when one person
                    // comments several times.
                    attachmentIds = new HashSet<String>();
                    if (sbmail.getFromUserData() != null) {
                        attachmentIds.add(sbmail.getFromUserData().getSbCode());
                    } else {
                        attachmentIds.add(sbmail.getFromAppData().getSenderId());
                    }

                    for (Comment comment : sbmail.getComments()) {
                        attachmentIds.add(comment.getFromUserData().getSbCode());
                        activityContext.cacheProfile(comment.getFromUserData());
                    }

                    boolean forwarded = false;
                    // caches the text attachments
                    for (int i = 0; i < sbmail.getAttachments().size(); i++) {
                        // Checked once per attachment because each one may block on a network
                        // fetch.
                        if (isCancelled()) {
                            return null;
                        }

                        CloudAttachment att = sbmail.getAttachments().get(i);
                        boolean revoked_by_owner = handleRevokedAttachment(att);
                        // Index 1 is the first attachment after the subject placed at index 0. Its
                        // revoked state alone sets the viewer's hasPendingAttachments and starts
                        // the forwarded search below.
                        if (i == 1) {
                            activity.hasPendingAttachments = revoked_by_owner;
                            forwarded = revoked_by_owner;
                        }

                        // While forwarded is set, the cached preview type is rewritten for the
                        // first later attachment of type 1 or 3 that is not revoked. The search
                        // then stops, so at most one attachment per build is updated.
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
                                CharSequence charSequence = TextUtils2.formatText(att.getData(), subjectTextSize);
                                // Spans are keyed by position in the reordered list, so index 0 is
                                // always the subject and each key matches the same position in
                                // attachmentStore. An attachment whose text comes back null gets
                                // no entry.
                                spans.put(i, charSequence);
                                break;
                            }
                            // This type keeps the text as a plain String without formatting. The
                            // other text types are formatted with the size read from the matching
                            // cell.
                            case 206: {
                                String text = "";
                                // Text source rule, shared with types 5 to 8. With the SDK
                                // initialized, the MD5-keyed map passed in wins over a network
                                // fetch; without it, the attachment's inline data is used.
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
                            // These four types format the inline data directly and never fetch.
                            // Type 8 below fetches first and then uses the same link size.
                            case 200:
                            case 201:
                            case 202:
                            case 203: {
                                CharSequence charSequence = TextUtils2.formatText(att.getData(), linkTextSize);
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
                                    CharSequence charSequence = TextUtils2.formatText(text, paragraphTextSize);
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
                                    CharSequence charSequence = TextUtils2.formatText(text, quoteTextSize);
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
                                    CharSequence charSequence = TextUtils2.formatText(text, titleTextSize);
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
                                    CharSequence charSequence = TextUtils2.formatText(text, linkTextSize);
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
                    activity.mailFragment.attachmentStore = sbmail;
                    activity.mailFragment.textSpans = spans;

                    activity.showContent(true);
                    activity.adapter.notifyDataSetChanged();

                    // scrolls down to the end (to the last mail)
                    boolean scrollAfterLoad = false;
                    // Together with the two checks below, this gives three outcomes. A cached
                    // build never scrolls. The first non-cached build scrolls only if
                    // shouldScrollAfterFirstLoad() agrees. Every later non-cached build always
                    // scrolls to the end.
                    if (!fromCache && !activity.hasScrolledToEnd) {
                        scrollAfterLoad = true;
                    }
                    if (!scrollAfterLoad && !fromCache) {
                        scrollAfterLoad = true;
                    } else if (scrollAfterLoad) {
                        scrollAfterLoad = activity.shouldScrollAfterFirstLoad();
                    }
                    // Only a non-cached build marks the end as reached. A cached build shown first
                    // still leaves the first real load to ask shouldScrollAfterFirstLoad().
                    if (!fromCache) {
                        activity.hasScrolledToEnd = true;
                    }

                    if (scrollAfterLoad) {
                        if (activity.listView != null && activity.adapter != null) {
                            activity.listView.setSelection(activity.adapter.getCount());
                        }
                    }
                }

                // These resets run even when the fragment is detached, so the loading flag, the
                // cancel flag and the task map entry never outlive the build.
                loading = false;
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }

                cancelRequested = false;
                contentTasks.remove(taskId);
            }
        }
    }

    enum ItemKind {
        ATTACHMENT,
        COMMENT
    }
}
