/*
 * Lets a user build a multi-part message for one chat: a subject cell above a draggable list of
 * text blocks, images, videos, audio, locations, files and cloud items, returned to the caller as
 * a subject plus attachment JSON strings. The retained AttachmentTaskFragment holds the
 * AttachmentManager, per-item state maps and the background tasks that compress, measure, geocode
 * or download items, so loading survives recreation. Picker and camera results are registered in
 * the manager before their task starts. The manager's callbacks then add, rebind or remove cells
 * at position plus one, since child 0 is the subject cell. Back can save a draft in shared
 * preferences.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.call.EventConstants;
import app.menu.ContextMenuHelper;
import app.attachment.AttachmentPreview;
import app.attachment.ImagePreview;
import app.attachment.FilePreview;
import app.attachment.VideoPreview;
import app.model.Attachment;
import app.model.MediaInfo;
import app.model.AttachmentFile;
import app.chat.model.VideoInfo;
import json.buffer.JsonBuffer;
import app.mime.MediaStorage;
import app.mime.MimeTypes;
import app.core.tasks.AudioDurationTask;
import app.image.compress.BackgroundTask;
import app.image.compress.CacheFileTask;
import app.image.compress.ImageCompressTask;
import app.image.compress.VideoCompressTask;

import com.google.android.gms.maps.model.LatLng;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.BitmapCache;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.AppPreferences;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.model.finallyEntities.ItemCategory;
import com.renlenix.model.finallyEntities.ItemCollectionDrive;
import com.renlenix.spotbroslib.editImages.EditImageActivity;
import com.renlenix.spotbroslib.video.camera.VideoRecorderActivity;
import com.renlenix.utils.AppConstants;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.ObjectStore;
import com.renlenix.utils.ParcelableUri;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.utils.cache.Cache;
import com.renlenix.utils.youtube.YoutubeUtils;
import com.renlenix.views.DragAndDropLinearLayout;
import com.renlenix.views.editorcell.AudioCell;
import com.renlenix.views.editorcell.CellWrapper;
import com.renlenix.views.editorcell.FileCell;
import com.renlenix.views.editorcell.ImageCell;
import com.renlenix.views.editorcell.LinkCell;
import com.renlenix.views.editorcell.MapCell;
import com.renlenix.views.editorcell.ParagraphCell;
import com.renlenix.views.editorcell.QuoteCell;
import com.renlenix.views.editorcell.SubjectCell;
import com.renlenix.views.editorcell.TextCell;
import com.renlenix.views.editorcell.TitleCell;
import com.renlenix.views.editorcell.VideoCell;
import com.renlenix.views.editorcell.YoutubeLinkCell;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own listener for recorder and player errors, subject text changes, subject
 * submission, AttachmentManager events and drag layout visibility. The manager callbacks all
 * translate a manager position p into layout child p + 1.
 */
public class SBMailEditorActivity extends BaseActivity2 implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, TextCell.TextChangeListener,
        SubjectCell.SubjectCellListener, AttachmentManager.AttachmentListener, DragAndDropLinearLayout.VisibilityListener {
    /**
     * Intent extra holding attachment JSON strings. It is read only on a fresh start, when
     * savedInstanceState is null; each string is parsed and re-added by type in initContent, and
     * strings that fail to parse are skipped.
     */
    public final static String EXTRA_INITIAL_ATTACHMENTS = "initialAttachments";
    /**
     * Initial subject text copied into the subject attachment on a fresh start. A draft loaded
     * afterwards replaces the subject attachment and so wins over this value.
     */
    public final static String EXTRA_INITIAL_SUBJECT = "initialSubject";
    /**
     * Only the presence of this extra is checked, not its value. When present, initContent skips
     * loading a saved draft even if one exists for the chat.
     */
    public static final String EXTRA_DONT_RESTORE = "dontRestore";
    /**
     * Request codes passed to startActivityForResult and dispatched by the switch in
     * onActivityResult. They must stay distinct from each other; the edit-existing code is public
     * and shared with the editor flow started from a cell's edit button.
     */
    private static final int REQUEST_PICK_IMAGES = 0;
    private static final int REQUEST_PICK_VIDEOS = 1;
    private static final int REQUEST_CAPTURE_PICTURE = 3;
    private static final int REQUEST_CAPTURE_VIDEO = 4;
    private static final int REQUEST_PICK_LOCATION = 5;
    private static final int REQUEST_PICK_AUDIO = 6;
    private static final int REQUEST_CLOUD_ATTACHMENTS = 8;
    private static final int REQUEST_PICK_FILE = 9;
    private static final int REQUEST_EDIT_PICTURE = 11;
    public static final int REQUEST_EDIT_PICTURE_EXISTING = 12;
    /**
     * Chat code extra; initContent throws a RuntimeException when it is missing. The same code
     * keys the draft in shared preferences and is forwarded to the location picker.
     */
    public static final String EXTRA_CHAT_CODE = "sbcode";
    /**
     * Result extras: the subject string, and an ArrayList of attachment JSON strings produced by
     * Attachment.write, with the subject entry removed.
     */
    public static final String EXTRA_SBMAIL_SUBJECT = "sbmailSubject";
    public static final String EXTRA_SBMAIL_ATTACHMENTS = "sbmailAttachments";
    /**
     * Custom result codes. RESULT_DRAFT_SAVED is returned with the subject when the user saves a
     * draft on back. RESULT_FAILED is returned when refreshing cells after a thumbnail load
     * throws.
     */
    public static final int RESULT_DRAFT_SAVED = 1;
    public static final int RESULT_FAILED = 2;
    private static final int RESULT_SAVE_DRAFT = 1;
    /**
     * Path of the current voice recording, with ".m4a" appended. It stays non-null from
     * startRecording until confirm, cancel or a recorder error; onResume uses it to re-prepare
     * playback of a stopped take.
     */
    private String audioFilePath;
    /**
     * Child 0 is always the subject cell, added first in refreshAttachmentViews. Child i wraps
     * manager attachment i - 1, which is why every index conversion in this class adds or
     * subtracts one.
     */
    private DragAndDropLinearLayout dragAndDropLayout;
    private AttachmentViewFactory attachmentViewFactory;
    /**
     * Placeholder shown while the editor has no attachments and an empty subject; it is hidden as
     * soon as any cell is inserted.
     */
    private LinearLayout emptyLayout;
    /**
     * Retained fragment looked up by the tag "asyncTaskFragment". It outlives configuration
     * changes, so its manager, state maps and running tasks carry over to the recreated activity.
     */
    private AttachmentTaskFragment taskFragment;
    /**
     * The recorder while a take is being captured, and the player for reviewing a stopped take.
     * The code releases one before creating the other, and it nulls each field after release so
     * the null checks elsewhere mean "not active".
     */
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Buttons of the record bar. Play and stop-play share a spot and are toggled by visibility, as
     * are record and stop-record.
     */
    private View playAudioButton;
    private View stopPlayAudioButton;
    private View recordAudioButton;
    private View stopRecordAudioButton;
    private View confirmAudioButton;
    private View cancelAudioButton;
    /**
     * The two button bars overlap; showRecordBar and showStandardButtons swap their visibility
     * with fade animations.
     */
    private View standardButtonBar;
    private View recordButtonBar;
    /**
     * Cell holding the subject text. It is always the first child of the drag layout and is
     * excluded from drag and bind logic by the position offsets.
     */
    private SubjectCell subjectCell;
    /**
     * Looked up in initContent and not used by any other shown code.
     */
    private ImageView pictureView;
    /**
     * The camera writes into pictureTmpPath. pictureTmpUri is the FileProvider URI for that file,
     * and both values are kept in onSaveInstanceState.
     */
    private String pictureTmpPath;
    private Uri pictureTmpUri;
    /**
     * Subject entry shared with the manager through setSubjectAttachment. Subject text reaches it
     * via onTextChanged, and back-press and draft saving read it from there.
     */
    private Attachment subjectAttachment;
    /**
     * Set only when the emoji item is selected in onOptionsItemSelected. The dismiss listener and
     * hideEmojiPopup use it to put back the emoji icon.
     */
    private MenuItem emojiMenuItem;
    /**
     * Rebuilt by showEmojiPopup against whichever view has focus at that time. Insert menus
     * rebuild it after adding a cell so that emojis go to the new field.
     */
    private EmojiPopup emojiPopup;
    private String chatCode;
    private String subject;
    private ViewGroup rootView;
    private String draftKey;
    /**
     * Taken from the "no_limited_text" extra. When true, sendMessage returns the subject as is
     * instead of passing it through ChatActivity.limitSubject.
     */
    private boolean noLimitedText;
    private int pendingCount = 0;
    private boolean useSystemImageEditor = true;
    private boolean isUploading = false;
    /**
     * When true, image cells are created with their edit handle hidden. It is set true while cloud
     * attachments are added and set false before local picks, camera results and file picks are
     * added.
     */
    private boolean isSyncing = false;
    /**
     * Chooses between the system ACTION_VIDEO_CAPTURE intent and the in-app VideoRecorderActivity.
     * The two return the video differently, so the capture branch of onActivityResult checks it
     * again.
     */
    private boolean useSystemVideoCamera = true;
    /**
     * When false, pickers go through the Album library, whose results bypass onActivityResult.
     * When true, ACTION_PICK with EXTRA_ALLOW_MULTIPLE is used, and the result may arrive as
     * ClipData.
     */
    private boolean allowMultiplePick = false;
    /**
     * Data of the image attachment removed just before opening the editor on it. A cancelled edit
     * re-adds the image from this path.
     */
    private String lastEditedPath = null;
    /**
     * Set in initContent when the group cache has type "G" and scope "0". isSharedChat is set when
     * the cached user's company id differs from the user's own SB code.
     */
    private boolean isReadOnlyUser = false;
    private boolean isSharedChat = false;
    private boolean fromCloudSelection = false;


    /**
     * The visibility check makes repeated calls a no-op, so the fade animations are not restarted
     * when the button is already shown. The three sibling methods below follow the same pattern.
     */
    private void showPlayButton() {
        if (playAudioButton.getVisibility() != View.VISIBLE) {
            playAudioButton.setVisibility(View.VISIBLE);
            stopPlayAudioButton.setVisibility(View.INVISIBLE);
            playAudioButton.startAnimation(fadeInAnimation);
            stopPlayAudioButton.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * Shows record and hides stop-record. Called after a take is stopped, cancelled or lost, and
     * by onResume and onPause.
     */
    private void showRecordButton() {
        if (recordAudioButton.getVisibility() != View.VISIBLE) {
            recordAudioButton.setVisibility(View.VISIBLE);
            stopRecordAudioButton.setVisibility(View.INVISIBLE);
            recordAudioButton.startAnimation(fadeInAnimation);
            stopRecordAudioButton.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * Swaps to the stop-play button while a take is playing; the stop-play handler and
     * onCompletion swap back.
     */
    private void showStopPlayButton() {
        if (stopPlayAudioButton.getVisibility() != View.VISIBLE) {
            stopPlayAudioButton.setVisibility(View.VISIBLE);
            playAudioButton.setVisibility(View.INVISIBLE);
            stopPlayAudioButton.startAnimation(fadeInAnimation);
            playAudioButton.startAnimation(fadeOutAnimation);
        }

    }

    /**
     * Shown only after MediaRecorder.start succeeds, so a failed prepare leaves the record button
     * in place.
     */
    private void showStopRecordButton() {
        if (stopRecordAudioButton.getVisibility() != View.VISIBLE) {
            stopRecordAudioButton.setVisibility(View.VISIBLE);
            recordAudioButton.setVisibility(View.INVISIBLE);
            stopRecordAudioButton.startAnimation(fadeInAnimation);
            recordAudioButton.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * Builds a popup bound to the currently focused view, cast to EmojiEditText, without showing
     * it; onOptionsItemSelected calls toggle to display it. The focused view must be an
     * EmojiEditText when this runs.
     */
    private void showEmojiPopup() {
        rootView = findViewById(R.id.rootView);
        // A popup that already exists is dismissed first, so a rebuild never leaves an old popup
        // attached to a previous field.
        if (emojiPopup != null) hideEmojiPopup();

        // The dismiss listener puts back the emoji icon, however the popup was closed.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
            @Override
            public void onEmojiPopupDismiss() {
                emojiMenuItem.setIcon(R.drawable.ic_action_editor_insert_emoticon);
            }
        }).build(getEmojiEditText());
    }

    /**
     * Switches the bottom bar to the recording controls; only the audio menu's capture entry opens
     * it.
     */
    private void showRecordBar() {
        recordButtonBar.setVisibility(View.VISIBLE);
        standardButtonBar.setVisibility(View.INVISIBLE);
        recordButtonBar.startAnimation(fadeInAnimation);
        standardButtonBar.startAnimation(fadeOutAnimation);
    }

    /**
     * Any playback of a previous take is stopped and released first, so only one media object
     * holds the audio file.
     */
    private void startRecording() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            showPlayButton();
        }
        // A null base path means the storage helper could not give a location, and the else branch
        // reports that with a toast.
        audioFilePath = MediaStorage.newAudioFilePath();
        if (audioFilePath != null) {
            audioFilePath += ".m4a";
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // The encoder depends on the platform level: plain AAC below Jelly Bean, HE-AAC from
            // Jelly Bean on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            else
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            // Mono audio at a 44,100 Hz sample rate and 32,768 bits per second, written into an
            // MPEG-4 container at audioFilePath.
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(32768);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setOutputFile(audioFilePath);

            // prepare must come before start. If prepare or start throws, the recorder is
            // released, the partial file deleted and the path cleared, so onResume does not try to
            // play it.
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                showStopRecordButton();
            } catch (IOException e) {
                mediaRecorder.release();
                mediaRecorder = null;
                new File(audioFilePath).delete();
                audioFilePath = null;
                this.showToast(getString(R.string.could_not_create_audio_file));
            }
        } else
            this.showToast(getString(R.string.could_not_create_audio_file));
    }

    /**
     * Album-library video picker: multiple choice, no camera tile, three columns, at most 10
     * picks. The chosen files go to addVideoUris, and a cancel is ignored.
     */
    private void pickVideosFromAlbum() {
        Widget widget = Widget.newDarkBuilder(this)
                .title(R.string.gallery)
                .toolBarColor(ThemeHelper.getPrimaryColor(this))
                .statusBarColor(ThemeHelper.getPrimaryColor(this))
                .mediaItemCheckSelector(-1,
                        -1)
                .build();

        Album.video(this).multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(10)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        addVideoUris(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .widget(widget)
                .start();
    }

    /**
     * Stops and releases whichever of player and recorder is active, deletes the take and clears
     * its path, then returns to the standard bar. Nothing is added to the message.
     */
    private void cancelRecording() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }

        if (audioFilePath != null) {
            new File(audioFilePath).delete();
            audioFilePath = null;
        }

        showStandardButtons();
    }

    /**
     * Storage permission is requested first. allowMultiplePick decides between the system
     * multi-pick intent and the Album-library picker.
     */
    private void pickImages() {
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (allowMultiplePick) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQUEST_PICK_IMAGES);
                } else {
                    pickImagesFromAlbum();
                }
            }
        });
    }

    /**
     * Reads the subject from entry 0 of getAllAttachments and drops that entry. The subject alone
     * is enough to send. Without it, every remaining attachment must be ready and the manager must
     * hold at least one. Example: empty subject plus one image still compressing gives the "not
     * ready" toast; empty subject and no attachments gives the "cannot be empty" toast.
     */
    private boolean validateSend() {
        ArrayList<Attachment> allAttachments = taskFragment.attachmentsManager.getAllAttachments();
        // Also stores the subject in the field that sendMessage reads afterwards.
        subject = allAttachments.get(0).getAttachmentData();
        allAttachments.remove(0);
        boolean allReady = true;
        String message = RenlenixApplication.getAppContext().getString(R.string.sbmail_cannot_be_emtpy);

        // The message switches to the "not ready" text as soon as any attachment is not ready. It
        // is shown only if the subject is empty too.
        for (Attachment attachment : allAttachments) {
            if (!attachment.isReady()) {
                allReady = false;
                message = RenlenixApplication.getAppContext().getString(R.string.sbmail_attachments_not_ready);
            }
        }

        if (!TextUtils.isEmpty(subject)) {
            return true;
        }
        if (allReady && taskFragment.attachmentsManager.size() > 0) {
            return true;
        }
        showToast(message);
        return false;
    }

    /**
     * Called when the shared bitmap cache is cleared. It recycles the bitmaps held by image and
     * video cells and sets those cells back to progress. Cleared cells are filled again when they
     * are next bound and their thumbnails are reloaded.
     */
    private synchronized void recycleImages() {
        // Starts at 1 to skip the subject cell. Non-CellWrapper children are ignored.
        for (int i = 1; i < dragAndDropLayout.getChildCount(); i++) {
            View view = dragAndDropLayout.getChildAt(i);
            if (view instanceof CellWrapper) {
                View cellView = ((CellWrapper) view).getWrappedView();
                if (cellView instanceof ImageCell) {
                    Bitmap bitmap = ((ImageCell) cellView).getImage();
                    if (bitmap != null) {
                        bitmap.recycle();
                        ((ImageCell) cellView).showProgress();
                        ((ImageCell) cellView).setImage(null);
                    }
                }
                if (cellView instanceof VideoCell) {
                    Bitmap bitmap = ((VideoCell) cellView).getPreview();
                    if (bitmap != null) {
                        bitmap.recycle();
                        ((VideoCell) cellView).fadeToProgress(true);
                        ((VideoCell) cellView).setPreview(null);
                    }
                }
            }
        }
        // Asks the runtime to collect the recycled bitmaps; the VM may ignore the hint.
        System.gc();
    }

    /**
     * Restores the emoji icon and dismisses the popup. Callers invoke it only after checking that
     * the popup is showing.
     */
    private void hideEmojiPopup() {
        emojiMenuItem.setIcon(R.drawable.ic_action_editor_insert_emoticon);
        emojiPopup.dismiss();
    }

    /**
     * Ends any playback or ongoing recording, then hands the file to addAudio with fromRecorder
     * true. That value reaches LoadAudioDurationTask as its deleteOriginal argument.
     */
    private void confirmRecording() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }

        // The path is cleared after the add so that a later cancel or onResume does not delete the
        // file or re-prepare a player for it.
        if (audioFilePath != null) {
            addAudio(audioFilePath, true);
            if (audioFilePath != null) {
                audioFilePath = null;
            }
        }

        showStandardButtons();
    }

    /**
     * Either flow ends in the REQUEST_CAPTURE_VIDEO branch of onActivityResult.
     */
    private void openVideoCamera() {
        try {
            Intent intent;
            // Fixed temporary path. Only the in-app recorder receives it, and onActivityResult
            // rebuilds the same path to read the video back.
            String fileUriString = new File(MediaStorage.getTmpDir(),
                    "VideoFileName.mp4").getPath();
            // The system camera gets EXTRA_SIZE_LIMIT from the upload size configuration. The
            // in-app recorder gets the target path and a "readOnly" flag.
            if (useSystemVideoCamera) {

                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,
                        AppConstants.readMaxFileSizeConfig());
            } else {
                intent = new Intent(this, VideoRecorderActivity.class);
                intent.putExtra("uriOfVideo", fileUriString);
                intent.putExtra("readOnly", true);
            }
            startActivityForResult(intent, REQUEST_CAPTURE_VIDEO);
        } catch (ActivityNotFoundException e) {
            this.showToast(getString(R.string.camera_application_not_found));
        }
    }

    private void openPictureCamera() {
        // The target path is created before any permission prompt. If it is null, a toast is shown
        // and no camera is launched.
        pictureTmpPath = MediaStorage.newImagePath();
        if (pictureTmpPath != null) {
            PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // The camera gets a FileProvider content URI for pictureTmpPath under the
                    // app's file provider authority. Both values are kept in saved state, so a
                    // recreated activity can still find the picture when the result arrives.
                    pictureTmpUri = FileProvider.getUriForFile(SBMailEditorActivity.this, getString(R.string.file_provider_authority), new File(pictureTmpPath));

                    Intent intent = ChatActivity.createCameraIntent(pictureTmpUri, SBMailEditorActivity.this);
                    try {
                        startActivityForResult(intent, REQUEST_CAPTURE_PICTURE);
                    } catch (ActivityNotFoundException e) {
                        SBMailEditorActivity.this.showToast(getString(R.string.camera_application_not_found));
                    }
                }
            });
        } else
            this.showToast(getString(R.string.could_not_create_picture_file));
    }

    /**
     * Removes the "draft_" + chatCode key from the "AttachPreferences" preferences. commit writes
     * synchronously before returning.
     */
    public static void clearDraft(String chatCode) {
        RenlenixApplication.getAppContext()
                .getSharedPreferences("AttachPreferences", Context.MODE_PRIVATE)
                .edit().remove("draft_" + chatCode).commit();
    }

    /**
     * True when the "draft_" + chatCode key exists in "AttachPreferences", whatever its value.
     */
    public static boolean hasDraft(String chatCode) {
        return RenlenixApplication.getAppContext()
                .getSharedPreferences("AttachPreferences", Context.MODE_PRIVATE)
                .contains("draft_" + chatCode);
    }

    /**
     * True when any entry returned by getAllAttachments, the subject included, has type 10, the
     * type this class draws with FileCell.
     */
    private boolean hasDocumentAttachment() {
        for (Attachment attachment : taskFragment.attachmentsManager.getAllAttachments())
            if (attachment.getAttachmentType() == 10)
                return true;
        return false;
    }

    /**
     * Also resets the play and record toggles, so the record bar opens in its initial state next
     * time.
     */
    private void showStandardButtons() {
        recordButtonBar.setVisibility(View.INVISIBLE);
        standardButtonBar.setVisibility(View.VISIBLE);
        recordButtonBar.startAnimation(fadeOutAnimation);
        standardButtonBar.startAnimation(fadeInAnimation);
        showPlayButton();
        showRecordButton();
    }

    /**
     * Album-library image picker with the same limits as the video picker: multiple choice, no
     * camera tile, 3 columns, 10 items. Results pass through onImagesPicked.
     */
    private void pickImagesFromAlbum() {
        Widget widget = Widget.newDarkBuilder(this)
                .title(R.string.gallery)
                .toolBarColor(ThemeHelper.getPrimaryColor(this))
                .statusBarColor(ThemeHelper.getPrimaryColor(this))
                .mediaItemCheckSelector(-1,
                        -1)
                .build();

        Album.image(this).multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(10)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        onImagesPicked(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                }).widget(widget)
                .start();
    }

    /**
     * Context menu for audio: pick an existing file through the system chooser, or open the
     * in-editor record bar.
     */
    private void showAudioMenu() {
        ContextMenuHelper.showWithResource(this,
                R.menu.pick_audio_menu, new ContextMenuHelper.MenuItemListener() {
                    @Override
                    public boolean onMenuItemSelected(MenuItem item,
                                                      View view, ContextMenu.ContextMenuInfo menuInfo) {
                        int id = item.getItemId();
                        if (id == R.id.pickAudioFromGallery) {
                            SBMailEditorActivity.this.pickAudioFile();
                        } else if (id == R.id.captureAudio) {
                            SBMailEditorActivity.this.showRecordBar();
                        }
                        return true;
                    }
                });
    }

    /**
     * The camera opens on a later main-thread turn via handler.post, after the permission callback
     * has returned. openPictureCamera then also asks for storage permission.
     */
    private void requestPictureCamera() {
        PermissionRequester.requestCameraAndStorage(this, new PermissionRequester.CameraPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // handler is inherited from the base activity and is not declared here.
                SBMailEditorActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SBMailEditorActivity.this.openPictureCamera();
                    }
                });
            }
        });
    }

    /**
     * The cloud picker returns parallel string lists, handled in the REQUEST_CLOUD_ATTACHMENTS
     * branch.
     */
    private void openCloudPicker() {
        Intent intent = new Intent(this, SelectItemsDrive.class);
        startActivityForResult(intent, REQUEST_CLOUD_ATTACHMENTS);
    }

    /**
     * Adds an empty entry through addMinipost. The manager's insert callback then creates the
     * cell, focuses it and raises the keyboard.
     */
    private void insertLink() {
        taskFragment.attachmentsManager.addMinipost(null);
    }

    /**
     * Uses ACTION_GET_CONTENT with an audio MIME type. The returned URI goes through addUri, so
     * MIME sniffing still decides the attachment kind.
     */
    private void pickAudioFile() {
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {

            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, ""), REQUEST_PICK_AUDIO);
            }
        });

    }

    /**
     * Adds an empty text entry through addText. With null data the new cell starts empty, and the
     * text listener marks it not ready.
     */
    private void insertParagraph() {
        taskFragment.attachmentsManager.addText(null);
    }

    /**
     * Context menu for pictures: pick from the gallery or take a photo with the camera.
     */
    private void showPicturePickMenu() {
        ContextMenuHelper.showWithResource(this,
                R.menu.pick_picture_menu, new ContextMenuHelper.MenuItemListener() {
                    @Override
                    public boolean onMenuItemSelected(MenuItem item,
                                                      View view, ContextMenu.ContextMenuInfo menuInfo) {
                        int id = item.getItemId();
                        if (id == R.id.pickPictureFromGallery) {
                            SBMailEditorActivity.this.pickImages();
                        } else if (id == R.id.capturePicture) {
                            SBMailEditorActivity.this.requestPictureCamera();
                        }
                        return true;
                    }
                });
    }

    /**
     * Adds an empty entry through addLink. Like the other insert methods, it relies on
     * onAttachmentInserted to create and focus the cell.
     */
    private void insertQuote() {
        taskFragment.attachmentsManager.addLink(null);
    }

    /**
     * Adds an empty entry through addTitle.
     */
    private void insertTitle() {
        taskFragment.attachmentsManager.addTitle(null);
    }

    /**
     * Context menu for videos: pick from the gallery or record with the camera.
     */
    private void showVideoPickMenu() {
        ContextMenuHelper.showWithResource(this,
                R.menu.pick_video_menu, new ContextMenuHelper.MenuItemListener() {
                    @Override
                    public boolean onMenuItemSelected(MenuItem item,
                                                      View view, ContextMenu.ContextMenuInfo menuInfo) {
                        int id = item.getItemId();
                        if (id == R.id.pickVideoFromGallery) {
                            SBMailEditorActivity.this.pickVideos();
                        } else if (id == R.id.captureVideo) {
                            SBMailEditorActivity.this.requestVideoCamera();
                        }

                        return true;
                    }
                });
    }

    /**
     * Position is a layout child index. Child 0 is the subject and is never treated as visible.
     * Example: first visible 0, last 3 gives children 1 to 3, which hold manager attachments 0 to
     * 2.
     */
    private boolean isPositionVisible(int position) {
        int firstVisiblePosition = Math.max(1, dragAndDropLayout.getFirstVisiblePosition());
        int lastVisiblePosition = dragAndDropLayout.getLastVisiblePosition();
        return position >= firstVisiblePosition && position <= lastVisiblePosition;
    }

    /**
     * Thin hook between the Album result and addImageUris.
     */
    private void onImagesPicked(ArrayList<AlbumFile> images) {
        addImageUris(images);
    }

    /**
     * The location picker gets the chat code and "intent_enabled_share_location" false, and
     * returns a LatLng under "location".
     */
    private void pickLocation(View v) {
        PermissionRequester.requestLocationPermissions(this, new PermissionRequester.LocationPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(SBMailEditorActivity.this, LocationGoogleMapActivity.class);
                intent.putExtra("sbcode", chatCode);
                intent.putExtra("intent_enabled_share_location", false);
                startActivityForResult(intent, REQUEST_PICK_LOCATION);
            }
        });
    }

    /**
     * Picked items are not compressed here. Camera and editor results instead call addImage with
     * compression on.
     */
    private void addUri(Uri uri) {
        processUri(uri, false);
    }

    /**
     * Sorts a URI by MIME type: images, then "video/" and "audio/" substrings, and anything else
     * or unknown becomes a generic file. Example: a content URI reported as "video/mp4" goes to
     * addVideo. Visible cells are rebound at the end.
     */
    private void processUri(Uri uri, boolean compressVideoOrImage) {
        String mimeType;
        try {
            mimeType = MimeTypes.getMimeTypeFromUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
            mimeType = null;
        }
        if (!TextUtils.isEmpty(mimeType)) {
            if (FileUtils.isImageMimeType(mimeType)) {
                this.addImage(uri.toString(), false, compressVideoOrImage);
            } else if (mimeType.contains("video/")) {
                this.addVideo(uri.toString(), false, false);
            } else if (mimeType.contains("audio/")) {
                this.addAudio(uri.toString(), false);
            } else {
                this.addFile(uri.toString());
            }
        } else {
            this.addFile(uri.toString());
        }
        // Rebinds visible cells, since new entries may shift which cells are on screen.
        refreshVisibleAttachments();
    }

    /**
     * Asks for camera, microphone and storage, since video capture records sound; the camera opens
     * on a later main-thread turn.
     */
    private void requestVideoCamera() {
        PermissionRequester.requestCameraMicAndStorage(this, new PermissionRequester.CameraPermissionListener() {
            @Override
            public void onPermissionGranted() {
                SBMailEditorActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SBMailEditorActivity.this.openVideoCamera();
                    }
                });
            }
        });
    }

    /**
     * Registers the entry before starting its task, because the task's completion looks the entry
     * up by the same path when it calls updateAudio or removeAudio. The manager entry is created
     * with addFile.
     */
    private void addAudio(String file, boolean fromRecorder) {
        taskFragment.attachmentsManager.addFile(file);
        taskFragment.loadAudio(file, fromRecorder);
    }

    /**
     * Cloud items are added as already built Attachment objects, and their thumbnail or metadata
     * loading starts immediately.
     */
    private void addAttachment(Attachment attachment) {
        taskFragment.attachmentsManager.add(attachment);
        taskFragment.loadCloudAttachment(attachment);
    }

    /**
     * Generic files go into the manager through addOther. LoadFileTask then caches the file and
     * later swaps in the cached path.
     */
    private void addFile(String fileName) {
        taskFragment.attachmentsManager.addOther(fileName);
        taskFragment.loadFile(fileName);
    }

    /**
     * Stores the location as "latitude,longitude" text, for example "40.4,-3.7". The same string
     * keys locationStates and is split on the comma by the geocoder task and by the map cell
     * binding.
     */
    private void addLocation(LatLng latLng) {
        String location = latLng.latitude + "," + latLng.longitude;
        taskFragment.attachmentsManager.addLocation(location);
        taskFragment.loadLocation(location);
    }

    /**
     * deleteOriginal is passed as false by every caller shown here. compressVideoOrImage is
     * forwarded to each ImageCompressTask.
     */
    private void addImage(String file, boolean deleteOriginal, boolean compressVideoOrImage) {
        taskFragment.attachmentsManager.addImage(file);
        taskFragment.loadCompressedImage(file, deleteOriginal, compressVideoOrImage);
    }

    /**
     * Any MIME type is accepted, limited to openable documents. The result goes through
     * processUri, which may still turn it into an image, video or audio attachment.
     */
    private void pickFile() {
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                Intent chooser = Intent.createChooser(intent, null);
                startActivityForResult(chooser, REQUEST_PICK_FILE);
            }
        });
    }

    /**
     * The fromCamera argument becomes the deleteOriginal flag of the video task.
     */
    private void addVideo(String file, boolean fromCamera, boolean compressVideoOrImage) {
        taskFragment.attachmentsManager.addVideo(file);
        taskFragment.loadVideo(file, fromCamera, compressVideoOrImage);
    }

    private void pickVideos() {
        PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (allowMultiplePick) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setDataAndType(
                            android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            "video/*");
                    startActivityForResult(intent, REQUEST_PICK_VIDEOS);
                } else {
                    pickVideosFromAlbum();
                }
            }
        });
    }

    /**
     * Builds two popup menus from MenuBuilder instances anchored to their buttons. Wires
     * long-press hints and the record-bar buttons. Called once from initContent, after the buttons
     * are found.
     */
    private void setupInsertMenus() {
        final View insertTextButton = findViewById(R.id.insertTextButton);
        // A MenuBuilder is filled by the inflater and shown through MenuPopupHelper, which is
        // restricted AppCompat API, hence the lint suppression on the click handler.
        final MenuBuilder insertTextMenu = new MenuBuilder(this);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sbmail_editor_activity_insert_text,
                insertTextMenu);
        insertTextMenu.findItem(R.id.insertTitleMenu).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The insert call runs before the check. If the emoji popup is open, it is
                        // rebuilt so that it binds to whatever view has focus at that moment.
                        insertTitle();
                        // emojiPopup is never null here, because initContent builds it before the
                        // user can open this menu.
                        if (emojiPopup.isShowing()) {
                            showEmojiPopup();
                        }
                        return true;
                    }
                });
        insertTextMenu.findItem(R.id.insertParagraphMenu).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        insertParagraph();
                        if (emojiPopup.isShowing()) {
                            showEmojiPopup();
                        }
                        return true;
                    }
                });

        insertTextMenu.findItem(R.id.insertQuoteMenu).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        insertQuote();
                        if (emojiPopup.isShowing()) {
                            showEmojiPopup();
                        }
                        return true;
                    }
                });

        insertTextMenu.findItem(R.id.insertLinkMenu).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        insertLink();
                        if (emojiPopup.isShowing()) {
                            showEmojiPopup();
                        }
                        return true;
                    }
                });
        insertTextButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    @SuppressLint("RestrictedApi")
                    public void onClick(View v) {
                        // A new helper is created on each click, so the popup always reflects the
                        // current menu.
                        MenuPopupHelper p = new MenuPopupHelper(SBMailEditorActivity.this, insertTextMenu);
                        p.setAnchorView(insertTextButton);
                        p.show();
                        // setForceShowIcon is called only from API level 29 upward and only after
                        // show.
                        if (Build.VERSION.SDK_INT >= 29) {
                            p.setForceShowIcon(true);
                        }
                    }
                });
        insertTextButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showToast(getString(R.string.insert_text));
                return true;
            }
        });


        // Attachment menu entries open the file picker or the video, picture and audio sub-menus.
        final View insertAttachmentButton = findViewById(R.id.insertAttachment);
        final MenuBuilder insertAttachmentMenu = new MenuBuilder(this);
        inflater.inflate(R.menu.sbmail_editor_activity_insert_attachment,
                insertAttachmentMenu);
        insertAttachmentMenu.findItem(R.id.insertFile).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        pickFile();
                        return true;
                    }
                });

        insertAttachmentMenu.findItem(R.id.insertVideo).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        showVideoPickMenu();
                        return true;
                    }
                });

        insertAttachmentMenu.findItem(R.id.insertPicture).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        showPicturePickMenu();
                        return true;
                    }
                });

        insertAttachmentMenu.findItem(R.id.insertAudio).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        showAudioMenu();
                        return true;
                    }
                });

        insertAttachmentButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MenuPopupHelper p = new MenuPopupHelper(SBMailEditorActivity.this, insertAttachmentMenu);
                        p.setAnchorView(insertAttachmentButton);
                        p.show();
                        if (Build.VERSION.SDK_INT >= 29) {
                            p.setForceShowIcon(true);
                        }
                    }
                });
        insertAttachmentButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showToast(getString(R.string.insert_attachment));
                return true;
            }
        });


        // The location button needs location permission before the map picker opens.
        View insertMapButton = findViewById(R.id.insertLocationButton);
        insertMapButton.setOnClickListener(
                v -> pickLocation(v));
        insertMapButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showToast(getString(R.string.insert_location));
                return true;
            }
        });

        // Cloud items come back through onActivityResult.
        View insertFromCloud = findViewById(R.id.insertFromCloudButton);
        insertFromCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCloudPicker();
            }
        });
        // Cancel discards the take and closes the record bar.
        cancelAudioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelRecording();
            }
        });

        // Starts playback only if a stopped take was prepared and is not already playing.
        playAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    showStopPlayButton();
                }
            }
        });

        // Pause followed by seekTo(0) rewinds without leaving the prepared state. After stop,
        // start would need another prepare.
        stopPlayAudioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Uses pause rather than stop, so the same prepared player can be started
                    // again from the play button.
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    showPlayButton();
                }
            }
        });
        // Recording starts only after both microphone and storage permissions are granted.
        recordAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionRequester.requestMicAndStorage(SBMailEditorActivity.this, new PermissionRequester.MicPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startRecording();
                    }
                });
            }
        });
        // Stop keeps the take and prepares it for playback. Confirm adds it to the message.
        stopRecordAudioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopRecording();
            }
        });
        // Confirm adds the take as an audio attachment and closes the bar.
        confirmAudioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmRecording();
            }
        });
    }

    /**
     * Rebuilds every cell from the manager: the subject cell first, then one cell per attachment.
     * Cells are created but not bound here; binding comes from visibility callbacks and
     * refreshVisibleAttachments.
     */
    private void refreshAttachmentViews() {
        dragAndDropLayout.removeAllViews();
        dragAndDropLayout.addView(subjectCell);
        for (int i = 0; i < taskFragment.attachmentsManager.size(); i++) {
            // Inside the loop, so the placeholder is hidden only when at least one attachment
            // exists.
            emptyLayout.setVisibility(View.GONE);
            Attachment attachment = taskFragment.attachmentsManager.getAttachment(i);
            CellWrapper cell = attachmentViewFactory.createAttachmentView(this,
                    attachment);
            dragAndDropLayout.addView(cell);
        }
    }

    /**
     * More than 10 files shows a dialog and adds none of them. Example: 11 picks add nothing, 10
     * add all ten.
     */
    private void addImageUris(ArrayList<AlbumFile> images) {
        isSyncing = false;
        List<Uri> uriList = new ArrayList<Uri>();
        // The same limit of 10 is also passed to the Album picker's selectCount.
        if (images.size() > 10) {
            new AlertDialog.Builder(SBMailEditorActivity.this)
                    .setMessage(
                            getString(
                                    R.string.max_images_selected_message,
                                    10))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();
            return;
        } else {
            for (int i = 0; i < images.size(); i++) {
                // AlbumFile paths are plain file paths, so the Uri is relative. CompressImagesTask
                // then keeps the path string as the file part of its FileUriPair.
                uriList.add(Uri.parse(images.get(i).getPath()));
            }
            for (Uri imageUri : uriList) {
                addUri(imageUri);
            }
        }
    }

    /**
     * Video counterpart of addImageUris, with the same 10-item limit and dialog.
     */
    private void addVideoUris(@NonNull ArrayList<AlbumFile> videos) {
        List<Uri> uriList = new ArrayList<Uri>();
        if (videos.size() > 10) {
            new AlertDialog.Builder(SBMailEditorActivity.this)
                    .setMessage(
                            getString(
                                    R.string.max_videos_selected_message,
                                    10))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();
            return;
        } else {
            for (int i = 0; i < videos.size(); i++) {
                uriList.add(Uri.parse(videos.get(i).getPath()));
            }
            // An empty result list skips the loop.
            if (videos.size() > 0) {
                for (Uri videoUri : uriList) {
                    addUri(videoUri);
                }
            }
        }
    }

    /**
     * Does nothing unless a recording is running. Stops and releases the recorder, then prepares a
     * player on the take so it can be reviewed before it is confirmed.
     */
    private void stopRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            // setDataSource or prepare may throw here. The handler releases the player and deletes
            // the take.
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setDataSource(audioFilePath);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                new File(audioFilePath).delete();
                this.showToast(getString(R.string.could_not_create_audio_file));
            } finally {
                // Runs on success and on failure, so the record button always comes back after a
                // stop.
                showRecordButton();
            }
        }
    }

    /**
     * Rebinds the cells currently on screen, skipping child 0. Example: visible children 0 to 4
     * bind children 1 to 4 to manager attachments 0 to 3.
     */
    private void refreshVisibleAttachments() {
        int firstVisiblePosition = dragAndDropLayout.getFirstVisiblePosition();
        int lastVisiblePosition = dragAndDropLayout.getLastVisiblePosition();
        // Math.max(1, …) skips the subject cell, which has no manager attachment.
        for (int i = Math.max(1, firstVisiblePosition); i <= lastVisiblePosition; i++) {
            Attachment att = taskFragment.attachmentsManager.getAttachment(i - 1);
            CellWrapper view = (CellWrapper) dragAndDropLayout.getChildAt(i);
            attachmentViewFactory.bindAttachmentView(att, view);
        }
    }

    /**
     * First checks every attachment against the size limit and stops at the first that is too
     * large, before building any result.
     */
    private void sendMessage() {
        // The configured byte limit is turned into whole megabytes by integer division: 26,214,400
        // bytes gives 25, which also appears as "25 MB" in the dialog.
        int maxUploadFileSize = (int) (AppConstants
                .readMaxFileSizeConfig() / 1048576);
        // getAllAttachments includes the subject entry at index 0, so it is checked too.
        for (Attachment a : taskFragment.attachmentsManager.getAllAttachments()) {
            DebugLogger.debug("Attachment: " + a);
            if (AttachmentManager.isAttachmentTooLarge(a, maxUploadFileSize)) {
                new AlertDialog.Builder(new ContextThemeWrapper(SBMailEditorActivity.this, R.style.AlertDialog))
                        .setMessage(
                                getString(
                                        R.string.exceeds_max_upload_file_size_msg,
                                        maxUploadFileSize + " MB"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
        }
        // Fetched again, and its first entry, the subject, is dropped before serialization.
        final ArrayList<Attachment> allAttachments = taskFragment.attachmentsManager.getAllAttachments();
        Intent data = new Intent();
        allAttachments.remove(0);
        // A blank subject is replaced with text built from the attachments by
        // AttachmentManager.buildMessageText.
        if (subject == null || subject.trim().length() == 0) {
            subject = AttachmentManager.buildMessageText(allAttachments);
        }
        // The subject is passed through ChatActivity.limitSubject unless the caller sent
        // "no_limited_text".
        data.putExtra(EXTRA_SBMAIL_SUBJECT, noLimitedText ? subject : ChatActivity.limitSubject(subject, allAttachments));
        // Local ArrayList subclass that serializes each attachment with write(new JsonBuffer())
        // while it is constructed. An attachment that throws is skipped, so the list can be
        // shorter than the attachment list.
        class AttachmentJsonList extends ArrayList<String> {
            AttachmentJsonList() throws Error {
                for (Attachment att : allAttachments) {
                    try {
                        add(att.write(new JsonBuffer()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Stored as a string ArrayList extra. The caller parses each entry back into an
        // Attachment.
        data.putStringArrayListExtra(EXTRA_SBMAIL_ATTACHMENTS, new AttachmentJsonList());
        // A pending share flag in preferences is cleared once and reported to the caller as
        // "goingForShare".
        if (AppPreferences.isDoShareInChat()) {
            AppPreferences.setDoShareInChat(false);
            data.putExtra("goingForShare", true);
        }
        // The result is set before finish. Afterwards the keyboard is hidden and the draft for
        // this chat removed, since the message was sent.
        setResult(RESULT_OK, data);
        finish();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The draft is cleared only when the message is sent or discarded. Saving on back keeps
        // it.
        clearDraft(chatCode);
    }

    /**
     * Called by the manager after it inserts an attachment at manager position p; the new cell
     * goes in at child p + 1.
     */
    @Override
    public void onAttachmentInserted(Attachment attachment, final int position) {
        emptyLayout.setVisibility(View.GONE);
        View view = attachmentViewFactory.createAttachmentView(this,
                attachment);
        // The + 1 skips the subject cell at child 0.
        dragAndDropLayout.addView(view, position + 1);
        // The scroll is posted so it runs after the new child has been laid out.
        dragAndDropLayout.post(new Runnable() {
            @Override
            public void run() {
                dragAndDropLayout.scrollToPosition(position + 1);
            }
        });
        // Text cells and YouTube links (type 100) get the focus and the soft keyboard
        if (AttachmentManager.isTextType(attachment.getAttachmentType())
                || attachment.getAttachmentType() == 100) {
            view.requestFocus();
            // The keyboard is shown 200 ms later, after the focus change has settled, and targets
            // whatever view has focus then.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ((InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE)).showSoftInput(
                            getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }

    /**
     * Converts the manager position to a child index. Only cells on screen are bound now;
     * off-screen cells are bound later through onViewVisible.
     */
    @Override
    public void onAttachmentUpdated(Attachment attachment, int position) {
        // Callers pass indexOf(attachment) - 1 over the full list that includes the subject, which
        // comes back here as the child index.
        position = position + 1;
        if (isPositionVisible(position)) {
            Attachment att = attachment;
            CellWrapper view = (CellWrapper) dragAndDropLayout.getChildAt(position);
            attachmentViewFactory.bindAttachmentView(att, view);
        }
    }

    /**
     * Called by the drag layout when a child becomes visible. Position 0, the subject cell, is
     * skipped because it has no manager attachment.
     */
    @Override
    public void onViewVisible(int position) {
        if (position >= 1) {
            Attachment att = taskFragment.attachmentsManager.getAttachment(position - 1);
            CellWrapper view = (CellWrapper) dragAndDropLayout.getChildAt(position);
            attachmentViewFactory.bindAttachmentView(att, view);
        }
    }

    /**
     * Shared by the subject cell's submit action and the send menu item; nothing is sent if
     * validateSend rejects.
     */
    @Override
    public void onSubjectSubmitted() {
        if (!validateSend()) return;
        sendMessage();
    }

    /**
     * Returns the focused view cast to EmojiEditText. showEmojiPopup builds on it, so focus must
     * be on an emoji-capable field whenever the popup is rebuilt.
     */
    public EmojiEditText getEmojiEditText() {
        View v = this.getCurrentFocus();
        return (EmojiEditText) v;
    }

    /**
     * Inserts the text at the selection start without replacing any selected range. Nothing
     * happens when the focused view is not an EditText.
     */
    public void insertEmoji(String unicode) {
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            int start = editText.getSelectionStart();
            editText.getText().insert(start, unicode);
        }
    }

    @Override
    public void onResultsLoaded(final EventConstants.EventType notificationType, int eventType, List<String> params) {
    }

    /**
     * Subject text edits are mirrored into the subject attachment, which back-press and draft
     * saving read.
     */
    @Override
    public void onTextChanged(String text) {
        subjectAttachment.setAttachmentData(text);
    }

    /**
     * The view is removed at child position p + 1.
     */
    @Override
    public void onAttachmentRemoved(Attachment attachment, int position) {
        // The placeholder comes back only when both the attachment list and the subject text are
        // empty.
        dragAndDropLayout.removeViewAt(position + 1);
        if (taskFragment.attachmentsManager.size() == 0
                && TextUtils.isEmpty(subjectCell.getText())) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch acts only on RESULT_OK, except the two edit-picture branches, which also treat
     * RESULT_CANCELED as "keep the original".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The system multi-picker returns one item in getData or several in ClipData. More
            // than 10 items shows a dialog and returns without adding any.
            case REQUEST_PICK_IMAGES:
                if (resultCode == RESULT_OK) {
                    isSyncing = false;
                    List<Uri> uriList = new ArrayList<Uri>();
                    // Before API 18, or when ClipData is absent, the single data URI is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                            || data.getClipData() == null) {
                        uriList.add(data.getData());
                    } else {
                        ClipData clipData = data.getClipData();
                        int size = clipData.getItemCount();
                        if (size > 10) {
                            new AlertDialog.Builder(SBMailEditorActivity.this)
                                    .setMessage(
                                            getString(
                                                    R.string.max_images_selected_message,
                                                    10))
                                    .setPositiveButton(getString(android.R.string.ok), null)
                                    .show();
                            return;
                        }
                        for (int i = 0; i < size; i++) {
                            uriList.add(clipData.getItemAt(i).getUri());
                        }
                    }
                    for (Uri imageUri : uriList) {
                        addUri(imageUri);
                    }
                }
                break;
            // The captured photo first goes to EditImageActivity, and its result arrives as
            // REQUEST_EDIT_PICTURE.
            case REQUEST_CAPTURE_PICTURE:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, EditImageActivity.class);
                    intent.putExtra("PATH", pictureTmpPath);
                    startActivityForResult(intent, REQUEST_EDIT_PICTURE);
                }
                break;
            // The system camera returns a URI in the data intent. The in-app recorder wrote to the
            // fixed temporary file, so that path is rebuilt and used instead.
            case REQUEST_CAPTURE_VIDEO:
                if (resultCode == RESULT_OK) {
                    String uri;
                    // Must match the choice openVideoCamera made, because useSystemVideoCamera
                    // decides where the video is read from.
                    if (useSystemVideoCamera) {
                        uri = data.getData().toString();
                    } else {
                        uri = new File(MediaStorage.getTmpDir(), "VideoFileName.mp4").getAbsolutePath();
                    }
                    if (uri != null) {
                        this.addVideo(uri, true, false);
                    }
                }
                break;
            // Same ClipData handling and 10-item limit as the image branch. Videos also pass
            // through addUri, so MIME sniffing decides their type.
            case REQUEST_PICK_VIDEOS:
                if (resultCode == RESULT_OK) {
                    List<Uri> uriList = new ArrayList<Uri>();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                            || data.getClipData() == null) {
                        uriList.add(data.getData());
                    } else {
                        ClipData clipData = data.getClipData();
                        int size = clipData.getItemCount();
                        if (size > 10) {
                            new AlertDialog.Builder(SBMailEditorActivity.this)
                                    .setMessage(
                                            getString(R.string.max_videos_selected_message,
                                                    10))
                                    .setPositiveButton(getString(android.R.string.ok), null)
                                    .show();
                            return;
                        }
                        for (int i = 0; i < size; i++) {
                            uriList.add(clipData.getItemAt(i).getUri());
                        }
                    }
                    for (Uri videoUri : uriList) {
                        addUri(videoUri);
                    }
                }
                break;
            // The picker returns a LatLng parcel under "location". addLocation turns it into a
            // "lat,lng" string.
            case REQUEST_PICK_LOCATION:
                if (resultCode == RESULT_OK) {
                    LatLng position = data.getParcelableExtra("location");
                    addLocation(position);
                }
                break;
            // A picked audio URI goes through MIME sniffing in processUri.
            case REQUEST_PICK_AUDIO:
                if (resultCode == RESULT_OK)
                    this.addUri(data.getData());
                break;
            // The cell's edit button removed this image before launching the editor. OK re-adds
            // the edited file from the returned "PATH", and cancel re-adds lastEditedPath, both
            // without compression.
            case REQUEST_EDIT_PICTURE_EXISTING:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        pictureTmpUri = Uri.parse(data.getStringExtra("PATH"));
                        this.addImage(pictureTmpUri.toString(), false, false);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    this.addImage(this.lastEditedPath, false, false);
                }
                break;
            // OK adds the edited picture with compression enabled. Cancel adds the unedited
            // captured picture from pictureTmpPath.
            case REQUEST_EDIT_PICTURE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        isSyncing = false;
                        pictureTmpUri = Uri.parse(data.getStringExtra("PATH"));
                        this.addImage(pictureTmpUri.toString(), false, true);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    isSyncing = false;
                    if (pictureTmpPath != null)
                        this.addImage(pictureTmpPath, false, true);
                }
                break;
            // The returned data string is parsed back into a URI and sorted by MIME type.
            case REQUEST_PICK_FILE:
                if (resultCode == RESULT_OK) {
                    String path = data.getDataString();
                    if (path != null) {
                        isSyncing = false;
                        processUri(Uri.parse(path), false);
                    }
                }
                break;
            // The cloud picker returns parallel lists of ids, types, thumbnails, names and MIME
            // types. They are zipped by index into ItemCollectionDrive entries, then converted to
            // Attachments.
            case REQUEST_CLOUD_ATTACHMENTS:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> itemIds = data.getStringArrayListExtra("ATTACHMENTS_ID");
                    ArrayList<String> itemTypes = data.getStringArrayListExtra("ATTACHMENTS_TYPES");
                    ArrayList<String> itemThumbnails = data.getStringArrayListExtra("ATTACHMENTS_THUMBNAIL");
                    ArrayList<String> itemNames = data.getStringArrayListExtra("ATTACHMENTS_NAME");
                    ArrayList<String> itemMimeTypes = data.getStringArrayListExtra("ATTACHMENTS_MIMETYPE");
                    // Only the id, type and thumbnail list sizes are compared. Names and MIME
                    // types are read at the same indexes.
                    if (itemIds.size() == itemTypes.size() && itemIds.size() == itemThumbnails.size()) {
                        ArrayList<ItemCollectionDrive> dataItems = new ArrayList<>();
                        for (int i = 0; i < itemIds.size(); i++) {
                            String type = itemTypes.get(i);
                            ItemCategory typeCategory = ItemCategory.Other;
                            // Type strings other than Image, Video, File or Audio become
                            // ItemCategory.Other.
                            if (Objects.equals(type, "Image")) {
                                typeCategory = ItemCategory.Image;
                            } else if (Objects.equals(type, "Video")) {
                                typeCategory = ItemCategory.Video;
                            } else if (Objects.equals(type, "File")) {
                                typeCategory = ItemCategory.File;
                            } else if (Objects.equals(type, "Audio")) {
                                typeCategory = ItemCategory.Audio;
                            }
                            dataItems.add(new ItemCollectionDrive(itemIds.get(i), itemThumbnails.get(i),
                                    typeCategory, itemNames.get(i), "", "", itemMimeTypes.get(i), "", false));
                        }
                        List<Attachment> attachments = AttachmentManager.fromCloudEntries(dataItems);
                        for (Attachment att : attachments) {
                            // isSyncing true makes image cells created for these attachments hide
                            // their edit handle.
                            isSyncing = true;
                            addAttachment(att);
                        }
                    }
                }
                break;
        }
    }

    /**
     * An open emoji popup is closed first. Otherwise the save dialog is shown if a draft already
     * exists, or if there is content: getCountWithSubject above 1, or a non-blank subject. With no
     * draft and no content, the activity just finishes.
     */
    @Override
    public void onBackPressed() {
        //Si el emoji popup se encuentra visible, se cierra
        if (emojiPopup.isShowing()) {
            hideEmojiPopup();
        } else {
            // OK saves a draft and returns RESULT_DRAFT_SAVED with the subject. Cancel keeps the
            // editor open. Discard clears any stored draft and finishes.
            AlertDialog alert = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.AlertDialog)).
                    setMessage(R.string.save_sbmail_question).
                    setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.putExtra(EXTRA_SBMAIL_SUBJECT,
                                            subjectAttachment.getAttachmentData());
                                    // The draft is saved under this chat's code; hasDraft and
                                    // loadDraft use the same code.
                                    taskFragment.attachmentsManager.saveDraft(chatCode);
                                    setResult(RESULT_DRAFT_SAVED, intent);
                                    SBMailEditorActivity.this.finish();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNeutralButton(R.string.discard,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Discard removes any earlier draft too, so the next open
                                    // starts empty.
                                    clearDraft(chatCode);
                                    finish();
                                }
                            }).create();

            // A null subject counts as empty, so the length check below cannot throw.
            String subject = subjectAttachment.getAttachmentData() != null ? subjectAttachment.getAttachmentData().trim() : "";
            boolean hasDraft = hasDraft(chatCode);

            // Example: no draft, one image and an empty subject ask whether to save. No draft, no
            // attachments and an empty subject finish at once.
            if (!hasDraft && (taskFragment.attachmentsManager.getCountWithSubject() > 1 || subject.length() > 0)) {
                alert.show();
            } else {
                if (hasDraft) {
                    alert.show();
                } else {
                    finish();
                }
            }

        }
    }

    /**
     * Playback reached the end, so the play button comes back for another listen.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        showPlayButton();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.sbmail_editor_activity, menu);
        return true;
    }

    /**
     * Removes all cells from the layout once the activity is destroyed. Attachments and their
     * state stay in the retained fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dragAndDropLayout.removeAllViews();
    }

    /**
     * Recorder error: the take is discarded, the recorder released and the path cleared.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        showToast(getString(R.string.recording_process_interrupted));
        mr.stop();
        mr.release();
        mediaRecorder = null;
        new File(audioFilePath).delete();
        audioFilePath = null;
    }

    /**
     * Reaching the maximum file size keeps the take through stopRecording. Any other info event is
     * handled like an interruption, and the take is discarded.
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            showToast(getString(R.string.recording_max_size_reached));
            stopRecording();
        } else {
            showToast(getString(R.string.recording_process_interrupted));
            mr.stop();
            mr.release();
            mediaRecorder = null;
            new File(audioFilePath).delete();
            audioFilePath = null;
        }
    }

    /**
     * The emoji item returns no value of its own and falls through to super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.send) {
            onSubjectSubmitted();
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.insertEmojiMenu) {
            // Stored so hideEmojiPopup and the dismiss listener can reset the icon later.
            this.emojiMenuItem = item;
            if (this.emojiPopup.isShowing()) {
                hideEmojiPopup();
            } else {
                // Rebuilds the popup for the focused field, switches the icon to the keyboard,
                // then toggle shows the popup.
                showEmojiPopup();
                item.setIcon(R.drawable.ic_keyboard_white);
                this.emojiPopup.toggle();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A recording in progress cannot continue across a pause, so it is stopped and its file
     * deleted. A finished take keeps its path, and only the player is released.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The discarded take's path is cleared, so onResume does not try to play it.
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            new File(audioFilePath).delete();
            audioFilePath = null;
            showRecordButton();
        }
        // The player is released, but audioFilePath is kept so onResume can prepare it again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            showPlayButton();
        }
        // Keeps the soft keyboard hidden when the window comes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * If a stopped take exists and no recording is running, a new player is prepared so play works
     * again after a pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (audioFilePath != null && mediaRecorder == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setDataSource(audioFilePath);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                new File(audioFilePath).delete();
                this.showToast(getString(R.string.could_not_create_audio_file));
            } finally {
                showRecordButton();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera path and URI are saved here. Attachments and their states live in the
        // task fragment.
        outState.putParcelable("pictureTmpFile", pictureTmpUri);
        outState.putString("pictureTmpPath", pictureTmpPath);
    }

    /**
     * A player error discards the old player and prepares a fresh one on the same take. Returning
     * true marks the error as handled, so MediaPlayer does not also call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.stop();
        mp.release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(audioFilePath);
            mediaPlayer.prepare();
            showRecordButton();
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // If re-preparing fails, the player field is left null, so the play and stop handlers
        // ignore clicks.
        return true;
    }

    /**
     * Content setup called by the base activity. It resolves the chat title, attaches or creates
     * the retained fragment, rebuilds the subject and attachments (from extras, a draft or the
     * retained state), then creates all cells and starts loading.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.sbmail_editor_activity);
        // The chat code is looked up in the caches before the null check further down.
        chatCode = getIntent().getStringExtra(EXTRA_CHAT_CODE);
        GroupCacheData groupCache = getActivityBase().getDatabase().getGroupCache(chatCode);
        float sizePixels = getResources().getDimension(R.dimen.sb_action_bar_title_text_size);
        String title = null;

        // The group cache is tried first. The user cache is consulted only when no group entry
        // exists.
        if (groupCache != null) {
            title = getString(R.string.sbmail_editor_title) + " " + groupCache.getName();
            // Only a group of type "G" with scope "0" sets the read-only flag.
            if ("G".equals(groupCache.getType()) && "0".equals(groupCache.getScope()))
                isReadOnlyUser = true;
        } else {
            UserCacheData userCache = getActivityBase().getDatabase().getUserCache(chatCode);
            if (userCache != null) {
                title = getString(R.string.sbmail_editor_title) + " " + userCache.getName();
                // A cached user whose company id differs from the current user's SB code marks the
                // chat as shared.
                if (!BaseActivity2.activityBase.getDatabase().getUserSbCode().equals(userCache.getCompanyId()))
                    isSharedChat = true;
            }
        }

        if (title != null)
            setTitle(TextUtils2.linkifyText(title, sizePixels));

        // Without a chat code there is nowhere to send or save a draft, so construction stops with
        // an exception.
        if (chatCode == null) {
            throw new RuntimeException("You must provide a chat SB code");
        }
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.drawable.arrow_back_24);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        dragAndDropLayout = findViewById(R.id.dragAndDropLinearLayout);
        playAudioButton = findViewById(R.id.playAudioButton);
        stopPlayAudioButton = findViewById(R.id.stopPlayAudioButton);
        stopRecordAudioButton = findViewById(R.id.stopRecordAudioButton);
        confirmAudioButton = findViewById(R.id.confirmAudioButton);
        cancelAudioButton = findViewById(R.id.cancelAudioButton);
        recordAudioButton = findViewById(R.id.recordAudioButton);
        standardButtonBar = findViewById(R.id.standardButtonBar);
        recordButtonBar = findViewById(R.id.recordButtonBar);
        fadeInAnimation = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out);
        emptyLayout = findViewById(R.id.emptyMiniPost);
        pictureView = findViewById(R.id.cbPicView);
        attachmentViewFactory = new AttachmentViewFactory();
        // On recreation the retained fragment is found again by this tag, together with its
        // manager and running tasks.
        taskFragment = (AttachmentTaskFragment) getSupportFragmentManager().findFragmentByTag("asyncTaskFragment");
        if (taskFragment == null) {
            taskFragment = new AttachmentTaskFragment();
            taskFragment.initTasks(null);
            getSupportFragmentManager().beginTransaction().add(taskFragment, "asyncTaskFragment").commit();
        } else if (taskFragment.attachmentsManager == null) {
            taskFragment.initTasks(null);
        }
        // The listener and context are reset on every start, so callbacks reach this activity
        // instance and not a destroyed one.
        taskFragment.attachmentsManager.setListener(this);
        taskFragment.attachmentsManager.setContext(this);
        boolean anyAttachments;
        if (savedInstanceState == null) {
            anyAttachments = false;
            // Fresh start: a new subject entry is created with type 9, empty data and a hash of
            // the empty text with type 9.
            subjectAttachment = new Attachment(
                    RenlenixUtils.hashTextWithType("", 9),
                    "", 9, 0, null, null,
                    0, null, false, null);
            taskFragment.attachmentsManager.setSubjectAttachment(subjectAttachment);
            subjectAttachment.setAttachmentData(getIntent().getStringExtra(
                    EXTRA_INITIAL_SUBJECT));
            // Each JSON string is parsed with a local ArrayList subclass, skipping strings that
            // fail. Each type then gets its manager add call.
            if (getIntent().hasExtra(EXTRA_INITIAL_ATTACHMENTS)) {
                final ArrayList<String> initialAtts = getIntent().getStringArrayListExtra(
                        EXTRA_INITIAL_ATTACHMENTS);
                class AttachmentList extends ArrayList<Attachment> {
                    AttachmentList() throws Error {
                        for (String json_data : initialAtts) {
                            try {
                                Attachment att = new Attachment(new JsonBuffer(json_data));
                                add(att);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                List<Attachment> initialAttachments = new AttachmentList();
                for (Attachment attachment : initialAttachments) {
                    // Image, audio and file entries whose data does not resolve to a file path are
                    // dropped. Video instead falls back to copying the content.
                    switch (attachment.getAttachmentType()) {
                        case 1:
                            String fileUri = FileUtils.getFilePathFromUriString(attachment.getAttachmentData());
                            if (fileUri != null) {
                                taskFragment.attachmentsManager.addImage(fileUri);
                            }
                            break;
                        case 2:
                            String audioPath = FileUtils.getFilePathFromUriString(attachment.getAttachmentData());
                            if (audioPath != null) {
                                taskFragment.attachmentsManager.addFile(audioPath);
                            }
                            break;
                        case 3:
                            String fileIntent = FileUtils.getFilePathFromUriString(attachment.getAttachmentData());
                            // Any failure during the copy leaves the video out, and the stream is
                            // closed in finally.
                            if (fileIntent != null) {
                                taskFragment.attachmentsManager.addVideo(fileIntent);
                            } else {
                                // Content URIs are copied to a temporary file first
                                String externalFile = MediaStorage.newExternalTmpPath();
                                InputStream inputStream = null;
                                try {
                                    inputStream = RenlenixApplication.getAppContext().getContentResolver()
                                            .openInputStream(Uri.parse(attachment.getAttachmentData()));
                                    FileUtils.copyStream(inputStream, externalFile);
                                    taskFragment.attachmentsManager.addVideo(externalFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            break;
                        case 5:
                            taskFragment.attachmentsManager.addText(attachment
                                    .getAttachmentData());
                            break;
                        case 6:
                            taskFragment.attachmentsManager.addLink(attachment
                                    .getAttachmentData());
                            break;
                        case 7:
                            taskFragment.attachmentsManager.addTitle(attachment
                                    .getAttachmentData());
                            break;
                        case 8:
                            taskFragment.attachmentsManager.addMinipost(attachment
                                    .getAttachmentData());
                            break;
                        case 10:
                            String filePath = FileUtils.getFilePathFromUriString(attachment.getAttachmentData());
                            if (filePath != null) {
                                taskFragment.attachmentsManager.addOther(filePath);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Marks that loading tasks must be started for the added entries.
                anyAttachments = true;
            }
            // A stored draft is loaded unless the caller asked not to restore. The draft supplies
            // its own subject entry, which replaces the one built above.
            if (getIntent().hasExtra(EXTRA_DONT_RESTORE) || !hasDraft(chatCode)) {
            } else {
                taskFragment.attachmentsManager.loadDraft(chatCode);
                subjectAttachment = taskFragment.attachmentsManager.getSubjectAttachment();
                anyAttachments = true;
            }
        } else {
            // Recreation: the retained manager already holds everything. Only the subject entry is
            // fetched again, or created if missing, and the camera path and URI are restored.
            taskFragment.attachmentsManager.setListener(this);
            anyAttachments = true;
            subjectAttachment = taskFragment.attachmentsManager.getSubjectAttachment();
            if (subjectAttachment == null) {
                subjectAttachment = new Attachment(
                        RenlenixUtils.hashTextWithType("", 9),
                        "", 9, 0, null, null,
                        0, null, false, null);
                taskFragment.attachmentsManager.setSubjectAttachment(subjectAttachment);
            }
            // Key "pictureTmpFile" must match the key written in onSaveInstanceState.
            pictureTmpUri = savedInstanceState.getParcelable("pictureTmpFile");
            pictureTmpPath = savedInstanceState.getString("pictureTmpPath");
        }

        // The subject cell gets the subject text, the submit and text listeners and the fragment.
        // With existing text, the cursor moves to the end and the placeholder is hidden.
        subjectCell = new SubjectCell(this);
        DragAndDropLinearLayout.DragLayoutParams subjectLayoutParams = new DragAndDropLinearLayout.DragLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subjectCell.setLayoutParams(subjectLayoutParams);
        subjectCell.setText(subjectAttachment.getAttachmentData());
        subjectCell.setSubjectCellListener(this);
        subjectCell.setFragment(taskFragment);
        subjectCell.setTextListener(this);
        if (!TextUtils.isEmpty(subjectCell.getText())) {
            subjectCell.setCursorPosition(subjectCell.getText().length());
            emptyLayout.setVisibility(View.GONE);
        }
        subjectCell.setEmptyLayout(emptyLayout);
        subjectCell.requestFocus();
        // Drag positions are child indices, so both are shifted by one to manager indices. A drop
        // at the same position is ignored.
        dragAndDropLayout.setDropListener(new DragAndDropLinearLayout.DropListener() {
            @Override
            public void onItemMoved(int from, int to) {
                if (from != to)
                    taskFragment.attachmentsManager.moveAttachment(from - 1, to - 1);
            }
        });
        dragAndDropLayout.setVisibilityListener(this);
        dragAndDropLayout.setDragTopLimit(0);
        setSupportProgressBarIndeterminateVisibility(false);
        refreshAttachmentViews();
        // loadAttachments returns at once when any state or task already exists, so recreation
        // does not restart finished work.
        if (anyAttachments)
            taskFragment.loadAttachments(taskFragment.attachmentsManager);
        setupInsertMenus();
        // Built here so emojiPopup is non-null before the menu handlers and onBackPressed call
        // isShowing on it.
        showEmojiPopup();
        // Read after the cells are built; it is used only when sending.
        noLimitedText = getIntent().getBooleanExtra("no_limited_text", false);


        // Draws an opaque status bar in the theme's primary colour.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeHelper.getPrimaryColor(this));
    }

    @Override
    public void onAttachmentMoved(Attachment attachment, int from, int to) {

    }


    /**
     * Retained, view-less fragment holding the AttachmentManager, the state maps read by
     * bindAttachmentView and the running tasks. Its single-thread executor runs the tasks, and
     * their completion callbacks reach the current activity through getActivity.
     */
    public static class AttachmentTaskFragment extends Fragment
            implements BitmapCache.CacheClearListener {
        public AttachmentManager attachmentsManager;
        /**
         * State maps keyed by attachment data: a file path, a "lat,lng" string or a cloud id. A
         * "State" of 0 means loading and 1 means loaded. Successful tasks move the entry from the
         * source path to the destination or cached path, matching the data the manager stores.
         */
        public Map<String, LocationState> locationStates;
        public Map<String, VideoThumbnailState> videoStates;
        public Map<String, AudioState> audioStates;
        public Map<String, FileState> fileStates;
        public Map<String, ImageState> imageStates;
        /**
         * Running tasks by kind. Lookups over these lists keep a path from getting two tasks, and
         * most tasks remove themselves when they finish.
         */
        private List<CompressImagesTask> compressTasks;
        private List<LoadImageThumbnailTask> thumbnailTasks;
        private List<LoadVideoThumbnailTask> videoTasks;
        private List<ReverseGeocodeTask> locationTasks;
        private List<LoadAudioDurationTask> audioTasks;
        private List<CloudThumbnailTask> cloudTasks;
        private List<LoadFileTask> fileTasks;
        /**
         * Core size 0, maximum 1 and an unbounded queue give at most one worker thread, so tasks
         * run one at a time in submission order. The idle worker exits after 5 seconds.
         */
        private ThreadPoolExecutor executor;
        /**
         * The shared BitmapCache singleton. Keys are thumbnail paths, or file paths for thumbnails
         * loaded directly.
         */
        private Cache<String, Bitmap> thumbnailCache;

        /**
         * The fragment registers for cache-clear events and asks to be retained across
         * configuration changes.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            BitmapCache.getInstance().addListener(this);
            // Retention keeps the fields and the running tasks across activity recreation.
            setRetainInstance(true);
        }

        /**
         * Unregisters from the cache. shutdownNow interrupts the running task and drops queued
         * ones.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            BitmapCache.getInstance().removeListener(this);
            executor.shutdownNow();
        }

        /**
         * If attached, it recycles the bitmaps the cells hold and then rebinds visible cells,
         * which reloads their thumbnails.
         */
        @Override
        public void onCacheCleared() {
            if (getActivity() != null) {
                SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                activity.recycleImages();
                activity.refreshVisibleAttachments();
            }
        }

        /**
         * Creates the empty task lists, state maps, the executor, the cache reference and a
         * manager seeded with the given subject entry. Both call sites pass null.
         */
        public void initTasks(Attachment subjectAttachment) {
            compressTasks = new ArrayList<CompressImagesTask>();
            thumbnailTasks = new ArrayList<LoadImageThumbnailTask>();
            videoTasks = new ArrayList<LoadVideoThumbnailTask>();
            locationTasks = new ArrayList<ReverseGeocodeTask>();
            audioTasks = new ArrayList<LoadAudioDurationTask>();
            cloudTasks = new ArrayList<CloudThumbnailTask>();
            fileTasks = new ArrayList<LoadFileTask>();
            locationStates = new HashMap<String, LocationState>();
            videoStates = new HashMap<String, VideoThumbnailState>();
            audioStates = new HashMap<String, AudioState>();
            fileStates = new HashMap<>();
            imageStates = new HashMap<String, ImageState>();
            // The worker thread is named "SBMailEditor".
            executor = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "SBMailEditor");
                }
            });
            thumbnailCache = BitmapCache.getInstance();
            // The manager is created last, after every state map exists.
            attachmentsManager = new AttachmentManager(subjectAttachment);
        }

        /**
         * Returns false if any image, thumbnail or cloud task already covers this path. Otherwise
         * it queues a cache-or-decode load.
         */
        public boolean loadImageThumbnail(String filePath) {
            if (hasImageTask(filePath))
                return false;
            LoadImageThumbnailTask task = new LoadImageThumbnailTask(filePath);
            thumbnailTasks.add(task);
            task.executeOnExecutor(executor, (Void) null);
            return true;
        }

        /**
         * Writes loading state under the original path before queuing the task. The task moves the
         * state to the cached path on success.
         */
        public boolean loadAudio(String filePath, boolean deleteOriginal) {
            if (hasAudioTask(filePath)) return false;
            AudioState state = new AudioState();
            state.put("State", 0);
            audioStates.put(filePath, state);
            LoadAudioDurationTask task = new LoadAudioDurationTask(filePath, deleteOriginal);
            audioTasks.add(task);
            task.executeOnExecutor(executor, (Void) null);
            return true;
        }

        /**
         * Images and videos need a downloaded thumbnail, so they get background tasks. Audio and
         * files build their state straight from metadata and are marked ready at once. Other types
         * are ignored.
         */
        public void loadCloudAttachment(Attachment cloudAttachment) {
            switch (cloudAttachment.getAttachmentType()) {
                // Image state starts as loading under the cloud id, and CloudImageTask sets it to
                // loaded later.
                case 1:
                    ImageState imageState = new ImageState();
                    imageState.put("State", 0);
                    imageStates.put(cloudAttachment.getAttachmentData(), imageState);
                    CloudImageTask imageTask = new CloudImageTask(cloudAttachment);
                    cloudTasks.add(imageTask);
                    imageTask.executeOnExecutor(executor, (Void) null);
                    break;
                // The duration is formatted as minutes and seconds from the playtime. Example:
                // "125.7" truncates to 125 s, giving "02:05".
                case 2:
                    try {
                        MediaInfo audioInfo = new MediaInfo(new JsonBuffer(
                                cloudAttachment.getAttachmentMetadata()));
                        AudioState audioState = new AudioState();
                        // Bad or missing metadata throws here, and the catch below leaves this
                        // audio without a state.
                        double playtime_seconds = Double.valueOf(audioInfo.getPlaytime());
                        String playtime = String.format("%02d:%02d", TimeUnit.SECONDS.toMinutes((long)
                                playtime_seconds), TimeUnit.SECONDS.toSeconds((long) playtime_seconds) % 60);
                        audioState.put("State", 1);
                        audioState.put("Duration", playtime);
                        cloudAttachment.setReady(true);
                        audioStates.put(cloudAttachment.getAttachmentData(), audioState);
                        SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                        if (activity != null) {
                            // The index in the full list, which includes the subject at 0, already
                            // equals the child index, so no offset is applied.
                            CellWrapper cellWrapper = (CellWrapper) activity.dragAndDropLayout.
                                    getChildAt(activity.taskFragment.attachmentsManager.getAllAttachments().indexOf(cloudAttachment));
                            activity.attachmentViewFactory.bindAttachmentView(cloudAttachment,
                                    cellWrapper);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Video state starts as loading under the cloud id until CloudVideoTask finishes.
                case 3:
                    VideoThumbnailState videoState = new VideoThumbnailState();
                    videoState.put("State", 0);
                    videoStates.put(cloudAttachment.getAttachmentData(), videoState);
                    CloudVideoTask videoTask = new CloudVideoTask(cloudAttachment);
                    cloudTasks.add(videoTask);
                    videoTask.executeOnExecutor(executor, (Void) null);
                    break;
                // Name and format come from the AttachmentFile metadata, and the state is stored
                // as loaded.
                case 10:
                    try {
                        AttachmentFile fileData = new AttachmentFile(new JsonBuffer(cloudAttachment.getAttachmentMetadata()));
                        FileState fileState = new FileState();
                        fileState.put("Format", fileData.getFormat());
                        fileState.put("FileName", fileData.getOrigName());
                        fileState.put("State", 1);
                        fileStates.put(cloudAttachment.getAttachmentData(), fileState);
                        cloudAttachment.setReady(true);
                        SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                        if (activity != null) {

                            CellWrapper cellWrapper = (CellWrapper) activity.dragAndDropLayout.
                                    getChildAt(activity.taskFragment.attachmentsManager.getAllAttachments().indexOf(cloudAttachment));
                            activity.attachmentViewFactory.bindAttachmentView(cloudAttachment,
                                    cellWrapper);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }

        /**
         * Builds a loaded file state from metadata and binds the cell if the activity is attached.
         * Metadata parse errors are thrown to the caller.
         */
        public boolean loadCloudDocument(Attachment attachment) throws Exception {
            AttachmentFile fileData = new AttachmentFile(new JsonBuffer(attachment.getAttachmentMetadata()));
            FileState fileState = new FileState();
            fileState.put("Format", fileData.getFormat());
            fileState.put("FileName", fileData.getOrigName());
            fileState.put("State", 1);
            fileStates.put(attachment.getAttachmentData(), fileState);
            SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
            if (activity != null) {
                CellWrapper cellWrapper = (CellWrapper) activity.dragAndDropLayout.
                        getChildAt(activity.taskFragment.attachmentsManager.getAllAttachments().indexOf(attachment));
                activity.attachmentViewFactory.bindAttachmentView(attachment,
                        cellWrapper);
            }
            return true;
        }

        /**
         * Returns false for a path already being loaded. The state is written before execution, so
         * binding shows progress straight away.
         */
        public boolean loadFile(String filePath) {
            if (hasFileTask(filePath)) return false;
            LoadFileTask task = new LoadFileTask(filePath, false);
            fileTasks.add(task);
            FileState state = new FileState();
            state.put("State", 0);
            fileStates.put(filePath, state);
            task.executeOnExecutor(executor, (Void) null);
            return true;
        }

        /**
         * Matches on the task's source path.
         */
        private boolean hasFileTask(String filePath) {
            for (LoadFileTask task : fileTasks) {
                if (task.getFileSource().equals(filePath)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns false if this exact "lat,lng" string already has a task.
         */
        public boolean loadLocation(String location) {
            if (hasLocationTask(location)) return false;
            LocationState state = new LocationState();
            state.put("State", 0);
            locationStates.put(location, state);
            ReverseGeocodeTask task = new ReverseGeocodeTask(location);
            locationTasks.add(task);
            task.executeOnExecutor(executor, (Void) null);
            return true;
        }

        /**
         * Starts the right load for each manager entry, but only when no state or tracked task
         * exists. Entries already processed keep their state, which makes a second call a no-op.
         */
        public void loadAttachments(AttachmentManager manager) {
            // Success paths put state back under a new key, so these maps stay non-empty once
            // anything has loaded.
            if (hasPendingTasks()) {
                return;
            }
            Attachment b;
            for (int i = 0; i < manager.size(); i++) {
                b = manager.getAttachment(i);
                // Data without a path separator refers to a cloud item
                if (!b.getAttachmentData().contains("/")) {
                    this.loadCloudAttachment(b);
                } else {
                    // Local data is dispatched by type: image compression, audio duration, video
                    // thumbnail, geocoding, or file caching. Audio and files that already have
                    // metadata skip reloading; a file with metadata is treated as a cloud
                    // document.
                    switch (b.getAttachmentType()) {
                        case 1:
                            // Compression is requested here, unlike for images added through
                            // addUri.
                            this.loadCompressedImage(b.getAttachmentData(), false, true);
                            break;
                        case 2:
                            if (TextUtils.isEmpty(b.getAttachmentMetadata())) {
                                this.loadAudio(b.getAttachmentData(), false);
                            }
                            break;
                        case 3:
                            this.loadVideo(b.getAttachmentData(), false, false);
                            break;
                        case 4:
                            this.loadLocation(b.getAttachmentData());
                            break;
                        case 10:
                            if (TextUtils.isEmpty(b.getAttachmentMetadata())) {
                                this.loadFile(b.getAttachmentData());
                            } else
                                try {
                                    this.loadCloudDocument(b);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            break;
                    }
                }
            }
        }

        /**
         * Writes loading state under the path, then wraps the path in a one-item URI list for
         * CompressImagesTask. Returns false when a task already covers the path.
         */
        public boolean loadCompressedImage(final String filePath, boolean deleteOriginal,
                                           boolean compressVideoOrImage) {
            if (hasImageTask(filePath)) return false;
            ImageState state = new ImageState();
            state.put("State", 0);
            imageStates.put(filePath, state);
            // Local ArrayList subclass whose constructor adds the single parsed URI.
            class UriList extends ArrayList<Uri> {
                UriList() {
                    Uri uri = Uri.parse(filePath);
                    add(uri);
                }
            }
            List<Uri> uris = new UriList();
            CompressImagesTask task = new CompressImagesTask(uris, deleteOriginal, compressVideoOrImage);
            compressTasks.add(task);
            task.executeOnExecutor(executor, (Void) null);
            return true;
        }

        private boolean hasVideoTask(String filePath) {
            for (LoadVideoThumbnailTask task : videoTasks) {
                if (task.getSourcePath().equals(filePath)) return true;
            }
            return false;
        }

        private boolean hasLocationTask(String location) {
            for (ReverseGeocodeTask task : locationTasks) {
                if (task.location.equals(location)) return true;
            }
            return false;
        }

        /**
         * True when any of these maps or lists is non-empty. fileStates, imageStates, fileTasks
         * and cloudTasks are not consulted.
         */
        private boolean hasPendingTasks() {
            return audioStates.size() != 0 || videoStates.size() != 0
                    || locationStates.size() != 0 || thumbnailTasks.size() != 0
                    || audioTasks.size() != 0 || locationTasks.size() != 0
                    || compressTasks.size() != 0 || videoTasks.size() != 0;
        }

        /**
         * A null path never matches. Compare is against the source strings of compression tasks,
         * direct thumbnail loads and the file name of cloud downloads.
         */
        private boolean hasImageTask(String filePath) {
            if (filePath == null)
                return false;
            for (CompressImagesTask task : compressTasks) {
                List<String> paths = task.getFilePaths();
                for (String path : paths) {
                    if (path.equals(filePath)) return true;
                }
            }
            for (LoadImageThumbnailTask task : thumbnailTasks) {
                if (task.filePath.equals(filePath)) return true;
            }
            // Cloud tasks match by their download file name, not by the attachment's cloud id.
            for (CloudThumbnailTask task : cloudTasks) {
                if (filePath.equals(task.fileName)) return true;
            }
            return false;
        }

        /**
         * Matches on the task's file path.
         */
        private boolean hasAudioTask(String filePath) {
            for (LoadAudioDurationTask task : audioTasks) {
                if (task.getFilePath().equals(filePath)) return true;
            }
            return false;
        }

        /**
         * Writes loading state under the source path and queues a thumbnail and compression task.
         * Returns false when one already runs for that path.
         */
        public boolean loadVideo(String filePath, boolean deleteOriginal, boolean compressVideoOrImage) {
            if (hasVideoTask(filePath)) return false;
            VideoThumbnailState state = new VideoThumbnailState();
            state.put("State", 0);
            videoStates.put(filePath, state);
            LoadVideoThumbnailTask task = new LoadVideoThumbnailTask(filePath, deleteOriginal, compressVideoOrImage);
            videoTasks.add(task);
            task.executeOnExecutor(executor, (Void) null);
            return true;
        }

        /**
         * Background task that runs its ImageCompressTask list one after another and reports all
         * of them together when done.
         */
        private class CompressImagesTask extends BackgroundTask<Void, Long, Void> {

            private List<ImageCompressTask> tasks;

            public CompressImagesTask(List<Uri> uris, boolean deleteOriginal, boolean compressVideoOrImage) {
                this.tasks = new ArrayList<ImageCompressTask>(uris.size());
                for (Uri u : uris) {
                    FileUriPair pair = u.isRelative() ? new FileUriPair(u.toString(),
                            new ParcelableUri(u)) : new FileUriPair(null,
                            new ParcelableUri(u));
                    this.tasks.add(new ImageCompressTask(pair, deleteOriginal, compressVideoOrImage));
                }
            }

            /**
             * Source strings of each inner task; hasImageTask and the result handlers match
             * against these.
             */
            private List<String> getFilePaths() {
                List<String> paths = new ArrayList<String>();
                for (ImageCompressTask task : tasks) {
                    paths.add(task.getSourceUriString());
                }
                return paths;
            }

            private boolean allSucceeded() {
                for (ImageCompressTask task : tasks) {
                    if (!task.isSuccess()) return false;
                }
                return true;
            }

            /**
             * Each inner task is started and waited on with get(), so compressions run
             * sequentially on this worker. An exception is printed and the loop moves on.
             */
            @Override
            protected Void doInBackground(Void... params) {
                for (ImageCompressTask task : tasks) {
                    try {
                        task.execute().get();
                        DebugLogger.debug("finished task for image " + task.getSourceUriString());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            /**
             * One failure fails the whole batch: a toast is shown and every image of the batch is
             * removed from the manager. On success, state moves to the destination file, the
             * thumbnail is cached and the manager entry is updated.
             */
            @Override
            protected void onPostExecute(Void result) {
                if (!allSucceeded()) {
                    if (getActivity() != null) {
                        SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                        activity.showToast(getActivity().getString(R.string.could_not_load_image));
                        for (ImageCompressTask task : tasks) {
                            activity.taskFragment.attachmentsManager.removeImage(task.getSourceUriString());
                        }
                    }
                } else {
                    for (ImageCompressTask task : tasks) {
                        // State moves from the source key to the destination file. updateImage
                        // gives the entry that destination as its data, so later binds find the
                        // state.
                        ImageState state = imageStates.remove(task.getSourceUriString());
                        state.put("State", 1);
                        state.put("Thumbnail", task.getThumbnailPath());
                        imageStates.put(task.getDestinationFile(), state);
                        SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                        if (activity != null) {
                            // The thumbnail is cached under its path, which the state's
                            // "Thumbnail" value points to.
                            thumbnailCache.put(task.getThumbnailPath(), task.getThumbnailBitmap());
                            ImagePreview imagePreview = ImagePreview.createImage(MediaStorage.getHashedPath(task.getThumbnailHash()));
                            activity.taskFragment.attachmentsManager.updateImage(task.getSourceUriString(),
                                    task.getDestinationFile(), task.getDestHash(), imagePreview, task.getImageInfo());
                            if (getActivity() != null) {
                                SBMailEditorActivity.class.isInstance(getActivity());
                            }
                        }
                    }
                }
                // Removed from the list last, so hasImageTask keeps blocking duplicates until
                // results are applied.
                compressTasks.remove(this);
            }
        }

        /**
         * Loads one bitmap, from the cache if present, otherwise by decoding the file. The cache
         * lookup also runs on the worker thread.
         */
        private class LoadImageThumbnailTask extends BackgroundTask<Void, Void, Void> {
            private Bitmap bitmap;
            private String filePath;

            public LoadImageThumbnailTask(String filePath) {
                this.filePath = filePath;
            }

            @Override
            protected Void doInBackground(Void... params) {
                bitmap = thumbnailCache.get(this.filePath);
                if (bitmap == null) {
                    bitmap = BitmapCache.getInstance().decodeFile(this.filePath, 800 * 1024, 800 * 1024);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    // A null bitmap is only logged. The task is still removed in finally, so a
                    // later bind can queue a retry.
                    if (bitmap == null) {
                        if (getActivity() != null) {
                            DebugLogger.warning("Not enough memory. Retrying");
                        }
                        return;
                    }
                    SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                    if (activity != null) {
                        thumbnailCache.put(filePath, bitmap);
                        try {
                            // Rebinding visible cells draws the new thumbnail. If that throws, the
                            // activity ends with RESULT_FAILED.
                            activity.refreshVisibleAttachments();
                        } catch (Exception e) {
                            activity.setResult(RESULT_FAILED);
                            activity.finish();
                        }

                    }
                } finally {
                    // In finally, so the path is freed for new loads whatever happened above.
                    thumbnailTasks.remove(this);
                }

            }
        }

        /**
         * Video compression and thumbnail task whose result decides whether the item stays a
         * video.
         */
        private class LoadVideoThumbnailTask extends VideoCompressTask {

            private final String filePath;

            public LoadVideoThumbnailTask(String filePath, boolean deleteOriginal,
                                          boolean compressVideoOrImage) {
                super(filePath, deleteOriginal, compressVideoOrImage);
                this.filePath = filePath;
            }

            @Override
            public void onCompressSuccess() {
                // Without a saved thumbnail, the video is removed from the manager and re-added as
                // a generic file from its source path.
                if (!this.isThumbnailSaved()) {
                    SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                    String sourcePath = getSourcePath();
                    videoStates.remove(sourcePath);
                    if (activity != null) {
                        activity.taskFragment.attachmentsManager.removeVideo(sourcePath);
                        activity.addFile(sourcePath);
                    }
                } else {
                    // State moves from the source path to the destination path, marked loaded with
                    // the thumbnail path. updateVideo then gives the manager entry the destination
                    // path, hash, preview and metadata.
                    VideoThumbnailState state = videoStates.remove(this.filePath);
                    state.put("State", 1);
                    state.put("Thumbnail", this.getThumbnailPath());
                    videoStates.put(this.getDestinationPath(), state);
                    SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                    if (activity != null) {
                        if (this.getThumbnail() != null) {
                            thumbnailCache.put(this.getThumbnailPath(), this.getThumbnail());
                        }
                        FilePreview videoPreview = FilePreview.createFile(MediaStorage.getHashedPath(this.getThumbnailHash()));
                        activity.taskFragment.attachmentsManager.updateVideo(this.filePath,
                                this.getDestinationPath(), this.getVideoHash(), videoPreview, this.getMetadata());
                        new BitmapDrawable(RenlenixApplication.
                                getAppContext().getResources(), this.getThumbnail());
                        if (getActivity() != null) {
                            SBMailEditorActivity.class.isInstance(getActivity());
                        }
                    }
                }
                // Removed from the list in both outcomes.
                videoTasks.remove(this);
            }
        }

        /**
         * Downloads a cloud item's thumbnail into the temporary directory and decodes it.
         * Subclasses set fileName in their constructors and handle the result.
         */
        private class CloudThumbnailTask extends BackgroundTask<Void, Void, Void> {
            protected String thumbnailPath = null;
            protected Bitmap thumbnail = null;
            /**
             * Name of the remote file and of the local copy. Subclasses set it before the task
             * runs.
             */
            protected String fileName = null;
            protected Attachment attachment;
            protected boolean loaded;

            public CloudThumbnailTask(Attachment attachment) {
                this.attachment = attachment;
                loaded = false;
            }

            /**
             * Sets loaded to say whether the subclass result handlers should treat the item as
             * usable.
             */
            @Override
            protected Void doInBackground(Void... params) {
                // An item with no preview data counts as loaded without any download.
                if (AttachmentPreview.fromJsonObject(attachment.getAttachmentPreviewData()) == null) {
                    loaded = true;
                    return null;
                }
                // Builds the file URL with the API key form when a key exists, otherwise with the
                // legacy session URL.
                String url = activityBase.getApi().getApiKey() != null
                        ? UrlHelper.buildFileUrlWithApiKey(activityBase.getApi().getSessionId(), fileName,
                        activityBase.getApi().getCredentials(), activityBase.getApi().getApiKey())
                        : UrlHelper.getLegacyFileUrl(activityBase.getApi().getSessionId(), fileName);
                // With no temporary directory, nothing is downloaded and loaded stays false.
                if ((thumbnailPath = MediaStorage.getTmpDir()) != null) {
                    thumbnailPath = thumbnailPath + File.separator + fileName;
                    File directory = new File(FileUtils.getParentPath(thumbnailPath));
                    if (!directory.exists()) {
                        directory.mkdir();
                    }
                    // An existing local copy is reused. A download that leaves no file marks the
                    // task as not loaded.
                    if (!new File(thumbnailPath).exists()) {
                        FileUtils.downloadFile(url, thumbnailPath);
                        if (!new File(thumbnailPath).exists()) {
                            DebugLogger.debug("does not exist file " + thumbnailPath);
                            loaded = false;
                            return null;
                        }
                    }
                    // The decoded thumbnail may be null. Handlers check it before caching.
                    thumbnail = BitmapCache.getInstance().decodeFile(thumbnailPath, 300 * 1024, 2048 * 1024);
                    loaded = true;
                    attachment.setReady(true);
                }
                return null;
            }
        }

        /**
         * Video variant: the download name comes from the VideoPreview's second data field, or
         * else from the thumbnail MD5 in the video metadata.
         */
        private class CloudVideoTask extends CloudThumbnailTask {
            private VideoInfo cloudVideo;

            public CloudVideoTask(Attachment attachment) {
                super(attachment);
                AttachmentPreview preview = AttachmentPreview.fromJsonObject(
                        attachment.getAttachmentPreviewData());
                // Without a preview the name starts null, and the metadata supplies it below.
                this.fileName = preview != null ? ((VideoPreview) preview).getData2() : null;
                try {
                    cloudVideo = new VideoInfo(new JsonBuffer(attachment.getAttachmentMetadata()));
                    if (fileName == null) fileName = cloudVideo.getCloudThumbnailMd5();
                } catch (Exception e) {
                    e.printStackTrace();
                    cloudVideo = null;
                }
            }

            /**
             * On failure: a toast, then the attachment and its video state are removed. On
             * success: the thumbnail is cached and the state marked loaded under the same cloud
             * id, since cloud data does not change. The cell is then rebound if the activity is
             * attached.
             */
            @Override
            protected void onPostExecute(Void result) {
                if (!this.loaded) {
                    SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                    if (activity != null) {
                        activity.showToast(activity.getString(
                                R.string.error_retrieving_cloud_items));
                        activity.taskFragment.attachmentsManager.remove(attachment);
                        videoStates.remove(attachment.getAttachmentData());
                    }
                } else {
                    if (this.thumbnail != null)
                        thumbnailCache.put(this.thumbnailPath, this.thumbnail);
                    VideoThumbnailState state = videoStates.remove(attachment.getAttachmentData());
                    state.put("State", 1);
                    state.put("Thumbnail", thumbnailPath);
                    videoStates.put(attachment.getAttachmentData(), state);
                    attachment.setReady(true);
                }
                // The base onPostExecute runs before the rebind and the list removal below.
                super.onPostExecute(result);
                SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                // indexOf over the full list, which includes the subject, minus one gives the
                // manager position that onAttachmentUpdated expects.
                if (activity != null)
                    activity.onAttachmentUpdated(attachment,
                            activity.taskFragment.attachmentsManager.getAllAttachments().indexOf(attachment) - 1);
                cloudTasks.remove(this);
            }
        }

        /**
         * Image variant: downloads under the attachment's MD5, or else the MD5 from its media
         * metadata.
         */
        private class CloudImageTask extends CloudThumbnailTask {
            private MediaInfo cloudImage;

            public CloudImageTask(Attachment attachment) {
                super(attachment);
                AttachmentPreview.fromJsonObject(attachment.getAttachmentPreviewData());
                // The attachment's own MD5 comes first; the metadata is parsed anyway and fills
                // the name only when that MD5 is null.
                this.fileName = attachment.getAttachmentMd5();
                try {
                    cloudImage = new MediaInfo(new JsonBuffer(attachment.getAttachmentMetadata()));
                    if (fileName == null) fileName = cloudImage.getMd5();
                } catch (Exception e) {
                    e.printStackTrace();
                    cloudImage = null;
                }
            }

            /**
             * On failure: a toast and removal of the attachment. On success: the thumbnail is
             * cached, the state marked loaded with its thumbnail path, the cell rebound and the
             * attachment marked ready.
             */
            @Override
            protected void onPostExecute(Void result) {
                if (!this.loaded) {
                    SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                    activity.showToast(getActivity().getString(
                            R.string.error_retrieving_cloud_items));
                    activity.taskFragment.attachmentsManager.remove(attachment);
                } else {
                    if (this.thumbnail != null)
                        thumbnailCache.put(this.thumbnailPath, this.thumbnail);
                    ImageState state = imageStates.remove(attachment.getAttachmentData());
                    state.put("State", 1);
                    state.put("Thumbnail", thumbnailPath);
                    imageStates.put(attachment.getAttachmentData(), state);
                    if (this.thumbnail != null)
                        thumbnailCache.put(this.thumbnailPath, this.thumbnail);
                    SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                    if (activity != null)
                        activity.onAttachmentUpdated(attachment,
                                activity.taskFragment.attachmentsManager.getAllAttachments().indexOf(attachment) - 1);
                    attachment.setReady(true);
                }
                cloudTasks.remove(this);
            }
        }

        /**
         * Turns a "lat,lng" string into a readable address with the platform Geocoder and marks
         * the location state loaded.
         */
        private class ReverseGeocodeTask extends BackgroundTask<Void, Void, Void> {

            private String address;
            private String location;
            private Geocoder geocoder;

            public ReverseGeocodeTask(String location) {
                this.location = location;
                geocoder = new Geocoder(RenlenixApplication.getAppContext());
            }

            /**
             * Asks for a single result.
             */
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The string is split on its comma, matching the format built by addLocation.
                    String[] coords = this.location.split(",");
                    List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(coords[0]),
                            Double.parseDouble(coords[1]), 1);
                    if (addresses != null && addresses.size() > 0) {
                        Address addressInfo = addresses.get(0);
                        // Street is used only when the address has more than one line. The
                        // available parts are joined with ", " together with locality and country.
                        String street = addressInfo.getMaxAddressLineIndex() > 0 ? addressInfo.getAddressLine(0) : null;
                        address = TextUtils2.join(", ", street, addressInfo.getLocality(), addressInfo.getCountryName());
                    }
                } catch (IOException e) {
                }
                return null;
            }

            /**
             * The state is marked loaded even when geocoding failed, so the cell stops showing
             * progress and shows a null address. Visible cells are then rebound.
             */
            @Override
            protected void onPostExecute(Void result) {
                // The state was written by loadLocation before the task was queued, so the lookup
                // finds it.
                LocationState state = locationStates.get(location);
                state.put("State", 1);
                state.put("Address", address);
                SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                if (activity != null) {
                    activity.refreshVisibleAttachments();
                }
            }
        }

        /**
         * Caches a picked file under the configured maximum size and reports success or failure to
         * the manager.
         */
        private class LoadFileTask extends CacheFileTask {

            public LoadFileTask(String origPath, boolean deleteOrig) {
                super(origPath, AppConstants.readMaxFileSizeConfig());

            }

            /**
             * A file that could not be cached is dropped with a toast showing the limit in MB. A
             * cached file moves its state to the cached path, with name and extension.
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                // Example toast value: a 26,214,400-byte limit divided by 1,048,576.0 shows as
                // 25.0.
                if (this.isNotCached()) {
                    fileStates.remove(getFileSource());
                    if (getActivity() != null) {
                        SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                        activity.showToast(getActivity().getString(
                                R.string.could_not_load_file_check_size,
                                AppConstants.readMaxFileSizeConfig() / 1048576.0));
                        activity.taskFragment.attachmentsManager.removeOther(getFileSource());
                    }
                } else {
                    // The state is re-keyed to the cached path that updateOther gives the manager
                    // entry.
                    FileState state = fileStates.remove(getFileSource());
                    state.put("State", 1);
                    state.put("FileName", getMetadata().getOrigName());
                    state.put("Format", getExtension());
                    fileStates.put(getCachedPath(), state);
                    SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                    if (activity != null)
                        activity.taskFragment.attachmentsManager.updateOther(getFileSource(),
                                getCachedPath(), getHash(), getMetadata());
                }
                // The base handler runs before the task leaves the list.
                super.onPostExecute(aVoid);
                fileTasks.remove(this);
            }
        }

        /**
         * Reads a clip's duration and caches it. A file that cannot be read as audio is kept as a
         * generic file instead.
         */
        private class LoadAudioDurationTask extends AudioDurationTask {
            public LoadAudioDurationTask(String filePath, boolean deleteOriginal) {
                super(filePath, deleteOriginal);
            }

            /**
             * On failure the audio entry is removed and the path re-added through addFile, as a
             * generic file. On success the state moves to the cached path with a formatted
             * duration, and the entry is updated with the cached path and hash.
             */
            @Override
            protected void onFinished() {
                // Both branches must finish before the task leaves the list, so no duplicate
                // starts in between.
                if (!this.isSuccess()) {
                    SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                    String filePath = getFilePath();
                    if (activity != null) {
                        audioStates.remove(filePath);
                        activity.taskFragment.attachmentsManager.removeAudio(filePath);
                        activity.addFile(filePath);
                    }
                } else {
                    AudioState state = audioStates.remove(getFilePath());
                    state.put("State", 1);
                    // The duration in seconds is truncated to a long before formatting.
                    state.put("Duration", ViewUtils.formatDuration((long) this.getDurationSeconds()));
                    audioStates.put(getCachedPath(), state);
                    SBMailEditorActivity activity = (SBMailEditorActivity) getActivity();
                    if (activity != null)
                        activity.taskFragment.attachmentsManager.updateAudio(getFilePath(),
                                getCachedPath(), this.getHash());
                }
                audioTasks.remove(this);
            }
        }

    }

    /**
     * Creates a cell for each attachment type and binds it from the fragment's state maps.
     */
    private class AttachmentViewFactory {
        /**
         * Wraps the type's view in a CellWrapper tagged with its attachment. The edit handle
         * starts hidden; only image cells show it.
         */
        public CellWrapper createAttachmentView(Context context,
                                                final Attachment attachment) {
            final CellWrapper cell = new CellWrapper(context);
            // Hidden by default; image cells show it again below unless a cloud sync is in
            // progress.
            cell.getM_editHandle().setVisibility(View.GONE);
            cell.setTag(attachment);
            cell.setCellAttachmentListener(new CellWrapper.CellAttachmentListener() {
                // Opening the editor removes the image first and remembers its path. The
                // REQUEST_EDIT_PICTURE_EXISTING result adds either the edited image or the
                // original back.
                @Override
                public void onEditClicked() {
                    Intent intent = new Intent(SBMailEditorActivity.this, EditImageActivity.class);
                    lastEditedPath = ((Attachment) cell.getTag()).getAttachmentData();
                    intent.putExtra("PATH", lastEditedPath);
                    // The attachment is read from the cell's tag at click time, not from the
                    // captured parameter.
                    taskFragment.attachmentsManager.remove(((Attachment) cell.getTag()));
                    SBMailEditorActivity.this.startActivityForResult(intent, REQUEST_EDIT_PICTURE_EXISTING);
                }

                // Removal goes through the manager, whose callback removes the view.
                @Override
                public void onRemoveClicked() {
                    taskFragment.attachmentsManager.remove(((Attachment) cell.getTag()));
                }
            });

            // Text types map to cells: 5 paragraph, 6 quote, 7 title, 8 link. Typing writes the
            // text into the attachment and marks it ready only while the text is non-empty.
            if (AttachmentManager.isTextType(attachment.getAttachmentType())) {
                TextCell textCell = null;
                switch (attachment.getAttachmentType()) {
                    case 5:
                        textCell = new ParagraphCell(context);
                        break;
                    case 6:
                        textCell = new QuoteCell(context);
                        break;
                    case 7:
                        textCell = new TitleCell(context);
                        break;
                    case 8:
                        textCell = new LinkCell(context);
                        break;
                }
                // Example: clearing a paragraph to "" marks it not ready, and validateSend then
                // refuses to send without a subject.
                textCell.setTextListener(new TextCell.TextChangeListener() {
                    @Override
                    public void onTextChanged(String text) {
                        attachment.setAttachmentData(text);
                        attachment.setReady(text.length() != 0);
                    }
                });
                cell.setWrappedView(textCell);
            } else if (attachment.getAttachmentType() == 100) {
                // YouTube link cell. Ready state and preview data are set only when the text is a
                // YouTube URL, so other text leaves both as they were.
                TextCell textCell = new YoutubeLinkCell(context);
                cell.setWrappedView(textCell);
                textCell.setTextListener(new TextCell.TextChangeListener() {
                    @Override
                    public void onTextChanged(String text) {
                        attachment.setAttachmentData(text);
                        if (YoutubeUtils.isYoutubeUrl(text)) {
                            attachment.setReady(YoutubeUtils.isYoutubeUrl(text));
                            String previewData = AttachmentPreview.fromYoutubeUrl(text);
                            attachment.setAttachmentPreviewData(previewData);
                        }
                    }
                });
            } else if (attachment.getAttachmentType() == 1) {
                // Image cells are expanded and in edit mode. The edit handle's visibility follows
                // isSyncing at creation time.
                cell.setWrappedView(new ImageCell(context));
                cell.setContentExpanded(true);
                cell.setEditMode(true);
                // Cells created while cloud items are added hide the edit button.
                if (!isSyncing) {
                    cell.getM_editHandle().setVisibility(View.VISIBLE);
                } else {
                    cell.getM_editHandle().setVisibility(View.GONE);
                }
            } else if (attachment.getAttachmentType() == 3) {
                // Video cells are expanded and in edit mode but keep the edit handle hidden.
                cell.setWrappedView(new VideoCell(context));
                cell.setContentExpanded(true);
                cell.setEditMode(true);
            } else if (attachment.getAttachmentType() == 4) {
                // Location cells, filled with coordinates and address when bound.
                cell.setWrappedView(new MapCell(context));
            } else if (attachment.getAttachmentType() == 2) {
                // Audio cells, which show progress or a duration when bound.
                cell.setWrappedView(new AudioCell(context));
            } else if (attachment.getAttachmentType() == 10) {
                // Generic file cells, showing a name and a format icon.
                cell.setWrappedView(new FileCell(context));
            }
            // Resets view state and applies font scaling to the whole wrapper.
            ViewUtils.resetViewState(cell);
            ViewUtils.applyFontScale(cell);
            if (AttachmentManager.isTextType(attachment.getAttachmentType())) {
                TextCell insideCell = (TextCell) cell.getWrappedView();
            }
            return cell;
        }

        /**
         * Fills a cell from its attachment and the fragment state. Image and video cells show
         * progress while loading; once loaded they show the cached thumbnail, or queue a thumbnail
         * reload when the cache lost it.
         */
        public void bindAttachmentView(Attachment attachment, CellWrapper wrapper) {
            // Text binds keep the cursor position across setText, so rebinding while typing does
            // not move the caret.
            if (AttachmentManager.isTextType(attachment.getAttachmentType())) {
                TextCell cell = (TextCell) wrapper.getWrappedView();
                // Read before setText, which may move the cursor, then restored after.
                int pos = cell.getCursorPosition();
                cell.setText(attachment.getAttachmentData());
                cell.setCursorPosition(pos);
                return;
            }
            if (attachment.getAttachmentType() == 100) {
                TextCell cell = (TextCell) wrapper.getWrappedView();
                int pos = cell.getCursorPosition();
                cell.setText(attachment.getAttachmentData());
                cell.setCursorPosition(pos);
                return;

            }
            // Image state is looked up by the attachment's current data, which the success path
            // has re-keyed to the destination file.
            if (attachment.getAttachmentType() == 1) {
                ImageCell cell = (ImageCell) wrapper.getWrappedView();
                String filePath = attachment.getAttachmentData();
                ImageState state = taskFragment.imageStates.get(filePath);
                // State 0 means compression is still running.
                if ((Integer) state.get("State") == 0) {
                    cell.showProgress();
                } else {
                    String thumbPath = (String) state.get("Thumbnail");
                    Bitmap thumb = taskFragment.thumbnailCache.get(thumbPath);
                    if (thumb != null) {
                        cell.setImage(thumb);
                        cell.fadeToImage(true);
                    } else {
                        // When the cache dropped the thumbnail, a reload is queued and progress
                        // shown. The load's completion rebinds visible cells.
                        taskFragment.loadImageThumbnail(thumbPath);
                        cell.showProgress();
                    }
                }
                return;
            }

            // Video binding works like images, reading videoStates and reloading missing
            // thumbnails through the image thumbnail task.
            if (attachment.getAttachmentType() == 3) {
                VideoCell cell = (VideoCell) wrapper.getWrappedView();
                String filePath = attachment.getAttachmentData();
                VideoThumbnailState state = taskFragment.videoStates.get(filePath);
                if ((Integer) state.get("State") == 0) {
                    cell.showProgress();
                } else {
                    String thumbPath = (String) state.get("Thumbnail");
                    Bitmap thumb = taskFragment.thumbnailCache.get(thumbPath);
                    if (thumb != null) {
                        cell.setPreview(thumb);
                        cell.fadeToPreview(true);
                    } else {
                        // Video thumbnails are reloaded by the same image thumbnail task, since
                        // they are stored as image files.
                        taskFragment.loadImageThumbnail(thumbPath);
                        cell.showProgress();
                    }
                }
                return;
            }
            // Coordinates are parsed from "lat,lng". A missing state starts a geocode and shows
            // progress until it is done.
            if (attachment.getAttachmentType() == 4) {
                MapCell cell = (MapCell) wrapper.getWrappedView();
                // Index 0 is latitude and index 1 longitude, the same order addLocation writes.
                String[] coords = attachment.getAttachmentData().split(",");
                LatLng position = new LatLng(Double.parseDouble(coords[0]), Double.parseDouble(coords[1]));
                cell.setCoordinates(position);
                LocationState state = taskFragment.locationStates.get(attachment.getAttachmentData());
                int stateValue = 0;
                // Without a state, stateValue stays 0 and the geocode is queued.
                if (state != null) {
                    stateValue = (Integer) state.get("State");
                } else {
                    taskFragment.loadLocation(attachment.getAttachmentData());
                }
                // A loaded state shows the address, which may be null after a failed geocode.
                if (stateValue == 1) {
                    cell.setAddress((String) state.get("Address"));
                    cell.showAddress();
                } else {
                    cell.showProgress();
                }
                return;
            }
            // Audio shows progress until the duration task finishes, then the formatted duration.
            if (attachment.getAttachmentType() == 2) {
                AudioCell cell = (AudioCell) wrapper.getWrappedView();
                AudioState state = taskFragment.audioStates.get(attachment.getAttachmentData());
                if ((Integer) state.get("State") == 0) {
                    cell.showProgress();
                } else {
                    cell.setDuration((String) state.get("Duration"));
                    cell.showDuration();
                }
                return;
            }
            // With a state, a file cell shows progress or name and format icon. Without one, the
            // name and format are parsed from the metadata string.
            if (attachment.getAttachmentType() == 10) {
                FileCell cell = (FileCell) wrapper.getWrappedView();
                FileState state = taskFragment.fileStates.get(attachment.getAttachmentData());
                // Local files and cloud documents loaded through loadCloudDocument have a state.
                // Other cloud files do not.
                if (state != null) {
                    if ((Integer) state.get("State") == 0) {
                        cell.showProgress();
                    } else {
                        String format = (String) state.get("Format");
                        cell.setFilename((String) state.get("FileName"));
                        cell.setThumnailIcon(AppConstants.getFileIconForExtension(format));
                        cell.showFile();
                    }
                } else {
                    // Cloud files: name and format are read from the serialized metadata
                    String cloudData = attachment.getAttachmentMetadata();
                    // The metadata is split on "=". The name is the text before the first comma of
                    // the fifth piece.
                    String[] splitData = cloudData.split("=");
                    String[] attachmentData = splitData[4].split(",");
                    // The format is taken from the eighth "="-piece, up to its first comma, as the
                    // part after "/".
                    String format = splitData[7].split(",")[0].split("/")[1];
                    cell.setFilename(attachmentData[0]);
                    cell.setThumnailIcon(AppConstants.getFileIconForExtension(format));
                    cell.showFile();
                }
                return;
            }
        }
    }

    /**
     * Base of the per-item state stores. "State" holds 0 while loading and 1 once loaded; the code
     * uses these same literal keys and values.
     */
    private abstract static class AttachmentState extends ObjectStore {
        public static final String STATE_KEY = "State";
        public static final int STATE_LOADING = 0;
        public static final int STATE_LOADED = 1;
    }

    /**
     * Adds the "Address" key, filled by ReverseGeocodeTask.
     */
    private static class LocationState extends AttachmentState {
        public static final String ADDRESS = "Address";

        private LocationState() {
            super();
        }
    }


    /**
     * Adds the "Thumbnail" key, a path into the shared thumbnail cache.
     */
    private static class VideoThumbnailState extends AttachmentState {
        public static final String THUMBNAIL = "Thumbnail";

        private VideoThumbnailState() {
            super();
        }
    }


    /**
     * Adds the "Thumbnail" key for images, holding a cache path.
     */
    private static class ImageState extends AttachmentState {
        public static final String THUMBNAIL = "Thumbnail";

        private ImageState() {
            super();
        }
    }

    /**
     * Adds the "Duration" key, a formatted text value.
     */
    private static class AudioState extends AttachmentState {
        public static final String DURATION = "Duration";

        private AudioState() {
            super();
        }
    }

    /**
     * Adds "Format", the extension used to pick an icon, and "FileName", the display name.
     */
    private static class FileState extends AttachmentState {
        public static final String FORMAT = "Format";
        public static final String FILE_NAME = "FileName";

        private FileState() {
            super();
        }
    }

}
