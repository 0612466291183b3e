package com.renlenix.spotbroslib;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.adapters.AttachmentViewAdapter;
import json.buffer.JsonBuffer;
import app.model.Attachment;
import app.model.AttachmentFile;
import app.model.AttachmentMetadata;
import app.model.CloudAttachment;
import app.chat.model.FileAttachment;
import app.download.FileDownloader;
import app.mime.MediaStorage;
import app.core.ui.download.DownloadActions;
import app.core.ui.download.DownloadCoordinator;

import com.google.android.gms.maps.model.LatLng;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ChatSessionManager;
import com.renlenix.model.finallyEntities.ItemCategory;
import com.renlenix.model.finallyEntities.ItemCollectionDrive;
import com.renlenix.spotbroslib.editImages.EditImageActivity;
import com.renlenix.spotbroslib.player.VideoPlayer;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.spotbroslib.recording.SpotAudioPlayer;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.SubjectCell;
import com.renlenix.views.cells.VideoCell;
import com.vanniktech.emoji.EmojiEditText;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Screen that shows one mail and composes replies. It takes the results of the pickers, camera,
 * scanner and editor it launches, records voice messages and controls audio playback.
 */
public class SBMailViewerActivity extends BaseActivity2 implements SubjectCell.SubjectCellListener, a.u.b.a_2.a_3<Cursor>,
        DownloadActions.DownloadActionListener, AttachmentViewAdapter.AttachmentListener, AttachmentShortcutsLayout.AttachmentShortcutListener, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener, MessageStyle.PlaybackListener, ImageLoader.ImageRequest.GlideListener, FileDownloader.FileDownloaderListener {

    /**
     * Must be set before onPause runs, because onPause calls setCurrentChat on it without a null
     * check.
     */
    private ChatSessionManager currentAccount = null;
    public MailFragment mailFragment;
    public static String likeEnabledExtra = "likeEnabled";
    public static String forwardEnabledExtra = "forwardEnabled";
    private boolean isFavorite;
    /**
     * This is static, so every instance shares it. Only the exact value "yes" sends the back
     * action to MainActivityV2.
     */
    private static String cameFromNotification = "no";

    public VideoCell audioPlayerView;
    DownloadCoordinator downloadCoordinator;

    private boolean isFirstLoad;
    private com.vanniktech.emoji.m_2 emojiPopup;
    private FileUriPair pendingFile;
    private boolean isEditing;
    private boolean commentSectionOpen;

    private MediaRecorder mediaRecorder;

    private EmojiEditText messageInput;
    private info.hannes.cvscanner.l_2 documentScanner;
    private String recordingPath;
    private android.view.View bottomBar;
    private VideoPlayer audioPlayer;

    private MessageStyle attachmentHandler;

    private HashMap<String, SpotAudioPlayer> audioPlayers;

    private CloudAttachment pendingAttachment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLogger.d("requestCode: " + requestCode + ", resultCode: " + resultCode);

        switch (requestCode) {

            // ---- Image picker ----
            case 4: {
                if (resultCode != RESULT_OK || data == null) break;
                ArrayList<Uri> selectedImages = new ArrayList<>();
                // Multi-select pickers return ClipData. Single-select pickers return one Uri in
                // getData.
                if (data.getClipData() != null) {
                    ClipData mClipData = data.getClipData();
                    int selectedCount = mClipData.getItemCount();
                    // A selection of more than 10 sends nothing and returns after the dialog.
                    // Exactly 10 is allowed.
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
                if (resultCode != RESULT_OK || data == null) break;
                // "PATH" holds either a list, for a mixed selection, or a single string path. The
                // list form is tried first.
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
                // Rename results are handled whatever resultCode is. Registration happens only
                // while pendingAttachment is set.
                if (data == null) break;
                String path = data.getStringExtra("NEWNAME");
                if (pendingAttachment != null) {
                    // The fragment is registered as observer under the new name and under the
                    // attachment's MD5, so a lookup by either key reaches it.
                    HashMap<String, Object> mappy = new HashMap<String, Object>() { { put("observer", mailFragment); } };
                    BaseActivity2.activityBase.getServices().getObserverRegistry().registerByName(path, mappy);
                    HashMap<String, Object> mapky = new HashMap<String, Object>() { { put("observer", mailFragment);} };
                    BaseActivity2.activityBase.getServices().getObserverRegistry().registerById(pendingAttachment.getAttMD5(), path, mapky);
                    // Cleared so a later rename result does not register the same attachment
                    // again.
                    pendingAttachment = null;
                }
                break;
            }

            // ---- Video capture (camera) ----
            case 7: {
                if (resultCode != RESULT_OK || data == null) break;
                Uri videoUri = data.getData();
                // Unlike the other cases, the text is trimmed and the input cleared before
                // sending. The body is then sent with the video.
                String videoMessageBody = messageInput.getText().toString().trim();
                messageInput.setText("");
                mailFragment.sendSingleUri(videoUri, videoMessageBody);
                closePopup();
                break;
            }

            // ---- File chooser ----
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
                if (resultCode == RESULT_OK && data != null) {
                    importContactVcard(data);
                    closePopup();
                }
                break;
            }

            // ---- Location picker ----
            case 9: {
                if (resultCode != RESULT_OK || data == null) break;
                LatLng point = (LatLng) data.getParcelableExtra("location");
                String place = data.getStringExtra("name_address_to_latlng");
                // If the picker reports it shared the location itself, nothing is sent from here.
                if (Boolean.valueOf(data.getBooleanExtra("intent_share_location", false))) break;
                String coord = point.latitude + "," + point.longitude;
                Uri mailUri1 = Uri.parse("coordinates/");
                Uri mailUri2 = Uri.parse(coord);
                List<Uri> uris = new ArrayList<Uri>();
                uris.add(mailUri1);
                uris.add(mailUri2);
                String messageBody = "";
                if (place != null) {
                    // With a place name, the body is a pin emoji followed by the name. Otherwise
                    // it is the default location text.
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
                // only while the session is enabled.
                if (getActivityBase().getSession().isEnabled()) {
                    FileUtils.deleteIfExists(MediaStorage.getTmpDir());
                }
                break;
            }

            // ---- Edited image ----
            case 21: {
                if (resultCode != RESULT_OK || data == null) break;
                sendFileToObserver(data.getStringExtra("PATH"));
                closePopup();
                break;
            }

            // ---- PDF capture ----
            case 24: {
                if (resultCode != RESULT_OK || data == null) break;
                String pdfPath = data.getStringExtra("uri PDF");
                // The popup closes before sending. The text is still read from messageInput
                // afterwards.
                closePopup();
                mailFragment.sendSingleUri(Uri.parse(pdfPath), messageInput.getText());
                break;
            }

            // ---- Photo taken, start the document scanner ----
            case 23: {
                // This needs pendingFile, set before the camera was launched. The scanner's result
                // returns here under request code 22, so the chain is 23, then 22, then 21.
                if (resultCode != RESULT_OK) break;
                String path2 = pendingFile.getFile();
                Uri imageUri = Uri.fromFile(new File(path2));
                documentScanner = info.hannes.cvscanner.l_2.a;
                documentScanner.e(this, imageUri, 22);
                break;
            }

            // ---- Scanned document, open the image editor ----
            case 22: {
                if (resultCode == RESULT_OK) {
                    if (documentScanner != null) {
                        // The result key comes from the scanner instance stored in case 23. If the
                        // activity is recreated in between, documentScanner is null and the scan
                        // is dropped.
                        final String dataString = data.getStringExtra(documentScanner.b());
                        Intent intnt = new Intent(this, EditImageActivity.class);
                        intnt.putExtra("PATH", dataString);
                        startActivityForResult(intnt, 21);
                    }
                }
                break;
            }

            // ---- Photo taken, open the image editor ----
            case 5: {
                if (resultCode != RESULT_OK) break;
                Intent intnt1 = new Intent(this, EditImageActivity.class);
                intnt1.putExtra("PATH", pendingFile.getFile());
                startActivityForResult(intnt1, 21);
                break;
            }

            // ---- Attachments picked from the cloud ----
             case 13: {
                if (data != null) {
                    ArrayList<String> attachmentIDs = data.getStringArrayListExtra("ATTACHMENTS_ID");
                    ArrayList<String> attachmentIsCloud = data.getStringArrayListExtra("ATTACHMENTS_TYPES");
                    ArrayList<String> attachmentThumbnails = data.getStringArrayListExtra("ATTACHMENTS_THUMBNAIL");
                    // The three lists are parallel, with index k describing one item, so they must
                    // be the same size. If any is missing or the sizes differ, nothing is added.
                    if (attachmentIDs != null && attachmentIsCloud != null && attachmentThumbnails != null && (attachmentIDs.size() == attachmentIsCloud.size() && attachmentIDs.size() == attachmentThumbnails.size())) {
                        ArrayList<ItemCollectionDrive> itemCollectionDrives = new ArrayList<>();

                        for (int k = 0; k < attachmentIDs.size(); k++) {
                            // Any type string other than Image, Video, File or Audio falls back to
                            // Other.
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
                        mailFragment.addAttachments(chatMessageAttachments);
                    }
                }
                break;
            }

            // Result code 1 only restores the subject, and 2 shows a failure toast. With
            // RESULT_OK, an entry whose JSON fails to parse is skipped and the rest are kept.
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
                            // The parsed attachments are added only when the result also carries
                            // "sbmailSubject". Without it, they are discarded.
                            String forwardEnabled = data.getExtras().getString("sbmailSubject");
                            if (forwardEnabled != null)
                                mailFragment.addAttachments(listAttachments);
                        }
                    } else if (resultCode == 1) {
                        if (data != null) {
                            String subject = data.getExtras().getString("sbmailSubject");
                            messageInput.setText(subject);
                        }
                    } else if (resultCode == 2) {
                        showToastRes(R.string.msg_generic_failure_try_again);
                    }
                    break;
                }
            default:
                // Nothing to do
                break;
        }
    }

    /**
     * Back is handled in priority order, and each press does only the first step that applies. The
     * activity finishes only when nothing else is open.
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
                // A player that is still loading is paused and detached, so the next back press
                // moves on.
                audioPlayerView.setPlayer(null);
            } else if (emojiPopup.c()) {
                emojiPopup.b();
            } else if (commentSectionOpen) {
                // This branch runs only when the flag is true, so the toggle always closes the
                // section.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sbmail_viewer_activity, menu);

        // In edit mode, vote, forward and notifications are hidden along with the bottom bar.
        // Otherwise the extras decide, defaulting to visible.
        if (isEditing) {
            menu.findItem(R.id.sendVote).setVisible(false);
            menu.findItem(R.id.forward).setVisible(false);
            menu.findItem(R.id.notificationsEnabled).setVisible(false);
            bottomBar.setVisibility(View.GONE);
        } else {
            menu.findItem(R.id.sendVote).setVisible(getIntent().getBooleanExtra(likeEnabledExtra, true));
            menu.findItem(R.id.forward).setVisible(getIntent().getBooleanExtra(forwardEnabledExtra, true));
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFirstLoad is set in onRetainCustomNonConfigurationInstance, which runs on a
        // configuration change. The fragment's resources are released only on a real destroy.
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
        // Only the max-file-size event is acted on. Other info events are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            showToast(getString(R.string.recording_max_size_reached));
            stopRecording3();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (R.id.notificationsEnabled == item.getItemId()) {
            // invalidateOptionsMenu makes onPrepareOptionsMenu redraw the checked state and icon
            // from the new value.
            isFavorite = !isFavorite;
            invalidateOptionsMenu();
            setWatched(isFavorite);
        } else {
            if (R.id.sendLike == item.getItemId()) {
                sendLike();
            } else if (R.id.sendDislike == item.getItemId()) {
                onShareClick();
            } else if (R.id.forward == item.getItemId()) {
                forwardMail();
            }
        }
        // super is called even when the item was handled here, so the result is the base class's.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Sensors are released and every active audio player is paused, so no playback continues
        // off screen.
        SpotAudioPlayer.releaseSensors();
        if (SpotAudioPlayer.getActivePlayers().size() > 0) {
            SpotAudioPlayer.pauseAll();
        }

        if (audioPlayerView != null && audioPlayerView.getPlayer() != null) {
            audioPlayerView.getPlayer().onPause(true);
        }

        // Clears the current chat, so this mail is no longer treated as open while paused.
        currentAccount.setCurrentChat("");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu hidden until the fragment has its attachment store.
        if (mailFragment == null || mailFragment.attachmentStore == null) {
            return false;
        }

        menu.findItem(R.id.notificationsEnabled).setChecked(isFavorite);
        menu.findItem(R.id.notificationsEnabled).setIcon(isFavorite ? R.drawable.ic_action_social_notifications_off : R.drawable.ic_action_social_notifications_on);

        return true;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Only the flag matters. No state object is carried over.
        isFirstLoad = true;
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("commentSectionOpen", commentSectionOpen);
    }

    @Override
    protected void onStart() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().C0();
        }
        super.onStart();
        // With no attachment store yet, sendAttachment runs on every start until one exists.
        if (mailFragment.attachmentStore == null) {
            sendAttachment();
        }
    }

    @Override
    public void onShareClick() {
        mailFragment.shareMessage();
    }

    @Override
    public void onPickContact() {
        // Despite the name, this opens a generic file chooser after the storage permission is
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

    @Override
    public void onSendGif() {
        pickAlbumWithPermission();
        closePopup();
    }

    @Override
    public void downloadAudio(@NotNull CloudAttachment attachment, @NotNull String url, @NotNull AttachmentViewAdapter.AttachmentHolder holder) {
        // The duration stays 0 when the cloud metadata cannot be parsed.
        Float duration = 0.0F;
        try {
            duration = Float.valueOf(new AttachmentMetadata(new JsonBuffer(attachment.getCloudItemData())).getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageStyle.AudioParams audioParams = new MessageStyle.AudioParams(attachment.getAttMD5(), url, duration, holder, 0);
        // An entry for this MD5 must already exist in audioPlayers, or setLoading throws.
        SpotAudioPlayer spotPlayer = audioPlayers.get(attachment.getAttMD5());
        // The player shows loading and hides its download button before handleAudio starts.
        spotPlayer.setLoading(true);
        spotPlayer.setDownloadVisibility(false);
        attachmentHandler.handleAudio(audioParams, this);
    }

    @Override
    public void openAttachment(@NotNull CloudAttachment attachment, @NotNull FileAttachment itemAttachment, @NotNull View view, @NotNull AttachmentViewAdapter.AttachmentHolder holder) {

        // origName stays null if the file data cannot be parsed. The dialog is shown anyway.
        String origName = null;
        try {
            final AttachmentFile attachmentFile = new AttachmentFile(new JsonBuffer(attachment.getCloudItemData()));
            origName = attachmentFile.getOrigName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showAddToCollectionDialog(attachment, origName);
    }
}
