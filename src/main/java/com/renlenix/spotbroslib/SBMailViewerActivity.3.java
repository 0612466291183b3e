package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.adapters.AttachmentViewAdapter;
import app.image.compress.BackgroundTask;
import app.model.CloudAttachment;
import app.chat.model.MessageThread;
import app.api.facade.ApiFacade;
import app.download.FileDownloader;
import app.mime.MediaStorage;
import app.auth.dialog.AttachmentActionDialog;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.UserSession;
import com.renlenix.database.repositories.ConversationMessageRepository;
import com.renlenix.database.repositories.DriveRepository;
import com.renlenix.model.finallyEntities.CollectionDrive;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.ParcelableUri;
import com.renlenix.utils.ShareUtils;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.SubjectCell;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class SBMailViewerActivity
        extends BaseActivity2
        implements SubjectCell.SubjectCellListener, LoaderManager.LoaderCallbacks<Cursor>,
        AttachmentActionDialog.DownloadActionListener, AttachmentViewAdapter.AttachmentListener,
        AttachmentShortcutsLayout.AttachmentShortcutListener, MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener, MessageStyle.Callback,
        ImageLoader.Request.GlideListener, FileDownloader.FileDownloaderListener {
    public MailFragment mailFragment;
    private com.vanniktech.emoji.m_2 emojiPopup;
    private LinearLayout attachmentPanel = null;
    private String contactCode = null;
    private boolean attachmentRequested;
    private CloudAttachment pendingAttachment;
    private AlertDialog alertDialog;
    /**
     * Static, so the flag is shared by every instance of this activity and survives it. Only the
     * exact string "yes" triggers marking, and it is put back to "no" on use.
     */
    private static String cameFromNotification = "no";
    private AlertDialog actionDialog;
    private PopupWindow popupWindow;
    private Handler handler8;
    private boolean commentSectionOpen;
    private FileUriPair pendingFile;

    /**
     * Static entry point so other code can ask this activity to refresh its attachment preview.
     */
    static void notifyAttachmentsChanged(SBMailViewerActivity activity) {
        activity.showAttachmentPreview();
    }

    // Restarts loader 100 while it is still active, otherwise creates it
    public static void initOrRestartLoader(final LoaderManager.LoaderCallbacks<Cursor> callbacks, final LoaderManager loaderManager) {
        Loader<?> loader = loaderManager.e(100);
        if (loader != null && !loader.m()) {
            loaderManager.i(100, null, callbacks);
        } else {
            loaderManager.g(100, null, callbacks);
        }
    }

    public void shareMessage(String msgId, String msgSubject) {
        ShareUtils.shareMessage(this, msgSubject, ShareUtils.buildMessageUrl(msgId));
    }

    @Override
    public void onProfilePictureClick() {
        UserSession userSession = new UserSession(null);
        // The picture viewer opens only for another user's profile while the SDK is not
        // initialized. One's own profile, or any profile once the SDK is initialized, opens
        // through openProfileWithTop instead.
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
        emojiPopup.j();
    }

    private void toggleExpanded(View view) {
        // Only flips the flag; no view is changed here.
        commentSectionOpen = !commentSectionOpen;
    }

    private void onSendClick(View v) {
        mailFragment.sendPendingUpload();
    }

    @Override
    public void openAttachmentViewer(CloudAttachment attachment) {
        ArrayList<String> fullUrlList = new ArrayList<>();
        ArrayList<String> fileNameList = new ArrayList<>();
        ArrayList revoked_list = new ArrayList<>();
        // This same string is both the viewer URL and the entry in the revoked list, so the two
        // lists match by string equality.
        String attInfo = UrlHelper.buildFileUrlWithApiKey(activityBase.getApi().getBaseUrl(), attachment.getAttMD5(), activityBase.getApi().getCredentials(), activityBase.getApi().getApiKey());
        // A missing "revoked_by_owner" key gives null and counts as not revoked. getUserInfo()
        // itself must not be null.
        Boolean revoked_flag = (Boolean) attachment.getUserInfo().get("revoked_by_owner");
        if (revoked_flag != null && revoked_flag) {
            revoked_list.add(attInfo);
        }
        fullUrlList.add(attInfo);
        fileNameList.add(MainActivityV2.COMPANION_INSTANCE.getAttachmentName(attachment));
        attachment.getAttMD5().equals(attachment.getAttMD5());
        Intent intent = new Intent(this, ImageViewerPagerActivity.class);
        intent.putStringArrayListExtra("IMAGES_URL", fullUrlList);
        intent.putStringArrayListExtra("IMAGES_NAMES", fileNameList);
        // Only one URL is passed, so position 0 is the only valid index.
        intent.putExtra("IMAGE_POSITION", 0);
        intent.putExtra("RESTRICTED_FILE_ACCESS", getActivityBase().getApi().isRestrictedFileAccess());
        intent.putExtra("IMAGES_REVOKED", revoked_list);
        startActivity(intent);
    }

    private void onContactsClick(View view) {
        openEditor();
    }

    private void openAlbumGallery() {
        // gallery
        Widget widget = Widget.k(this)
                .p(R.string.gallery)
                .r(ThemeHelper.getPrimaryColor(this))
                .o(ThemeHelper.getPrimaryColor(this))
                .m(Color.WHITE, Color.WHITE)
                .k();
        ((com.yanzhenjie.album.i.o) ((com.yanzhenjie.album.i.o) com.yanzhenjie.album.b_2.r(this)
                .a())
                .f(false)
                .g(3)
                .o(10)
                .b(list -> onMediaSelected(list)))
                .a(path -> {
                })
                .d(widget)
                .c();
    }

    /**
     * Prefers the payload already held and loads by message id only when it is null. If both are
     * null the view is left unchanged.
     */
    private void reloadMessage() {
        MessageBundle payload = getPayload();
        if (payload == null) {
            payload = loadMessagePayload(getActivityBase(), getMessageId());
        }
        if (payload != null) {
            mailFragment.loadMessage(payload, true);
            showContent(false);
        }
    }

    private void pickImagesWithPermission() {
        // Only one attachment is processed at a time. While one is in progress the user gets a
        // toast and no picker opens.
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

    private void openCamera2(View view) {
        PermissionRequester.requestCameraAndStorage(this, new PermissionRequester.CameraPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Posting delays the launch until the permission callback has returned. handler8
                // must be non-null by the time permission is granted.
                handler8.post(() -> {
                    Intent camera2Intent = new Intent(SBMailViewerActivity.this, CameraActivity.class);
                    // Request code 31 identifies this result. Keep it distinct from 8, 9, 13 and
                    // 23, which this class also uses.
                    startActivityForResult(camera2Intent, 31);
                });
            }
        });
    }

    private void takePictureWithPermission() {
        if (isProcessingAttachment()) {
            showToast(R.string.processing_attachment);
            return;
        }
        PermissionRequester.requestCameraAndStorage(this, new PermissionRequester.CameraPermissionListener() {
            @Override
            public void onPermissionGranted() {
                handler8.post(() -> takePictureForChat());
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
                handler8.post(new Runnable() {
                    @Override
                    public void run() {
                        startVideoCapture();
                    }
                });
            }
        });
    }

    private void openFilePickerWithPermission() {

        PermissionRequester.requestCameraAndStorage(this, new PermissionRequester.CameraPermissionListener() {

            private void runAction() {
                launchAttachmentAction();
            }

            @Override
            public void onPermissionGranted() {
                handler8.post(() -> {
                    runAction();
                });
            }
        });
    }

    private void pickAudioFile() {
        if (isProcessingAttachment()) {
            showToast(R.string.processing_attachment);
            return;
        }
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Request code 8. The chooser title is empty.
        startActivityForResult(Intent.createChooser(intent, ""), 8);
    }

    private void onAttachmentButtonClick(View v) {
        attachmentRequested = true;
        showAttachmentShortcuts();
    }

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
            // A new dialog is created on every call and replaces the one held in actionDialog.
            actionDialog = alertDialog.create();
            window = actionDialog.getWindow();
            if (window != null) {
                wlp = window.getAttributes();
                // wlp is the same object returned by getAttributes(), so this animation is carried
                // into the setAttributes(wlp) call below together with the gravity and flag
                // changes.
                window.getAttributes().windowAnimations =
                        R.style.AnimationPopUpSlideFromBottom;
                wlp.gravity = Gravity.BOTTOM;
                // Clearing FLAG_DIM_BEHIND leaves the screen behind the bottom sheet undimmed; the
                // other flags are kept by masking only this bit.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
            }
            actionDialog.show();
        }
    }

    /**
     * All seven views must exist in the inflated layout, or setting a listener throws.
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
                onLocationShortcutClick(v);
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


    private boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private void hideRecordingLayout() {
        if (attachmentPanel != null) {
            attachmentPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Everything picked here is forwarded as videos.
     */
    private void onMediaSelected(ArrayList videoList) {
        sendSelectedVideos(videoList);
    }

    private void pickMultipleImages() {
        // gallery
        Widget widget = Widget.k(this)
                .p(R.string.gallery)
                .r(ThemeHelper.getPrimaryColor(this))
                .o(ThemeHelper.getPrimaryColor(this))
                .m(Color.WHITE, Color.WHITE)
                .k();

        ((com.yanzhenjie.album.i.l_2) ((com.yanzhenjie.album.i.l_2) com.yanzhenjie.album.b_2.n(this)
                .a())
                .f(false)
                .g(3)
                .k(10)
                .b(list -> handlePickedImages(list)))
                .a(path -> {
                })
                .d(widget)
                .c();
    }

    private void openLocationPicker() {
        PermissionRequester.requestLocationPermissions(this, new PermissionRequester.LocationPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent openLocationPagerIntent = new Intent(SBMailViewerActivity.this,
                        LocationGoogleMapActivity.class);
                // contactCode may still be null here. Location sharing is turned off through the
                // extra below.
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

    private void pickMixedMedia() {
        // gallery
        Widget widget = Widget.k(this)
                .p(R.string.gallery)
                .r(ThemeHelper.getPrimaryColor(this))
                .o(ThemeHelper.getPrimaryColor(this))
                .m(Color.WHITE, Color.WHITE)
                .k();

        ((com.yanzhenjie.album.i.a_2) ((com.yanzhenjie.album.i.a_2) com.yanzhenjie.album.b_2.a(this)
                .a())
                .f(false)
                .g(3)
                .o(10)
                .b(list -> sendMixedSelection(list)))
                .a(path -> {
                })
                .d(widget)
                .c();
    }

    /**
     * Same setup as pickMultipleImages, except it passes 1 instead of 10 and the result goes to
     * scanDocument.
     */
    private void pickSingleImage() {
        // gallery
        Widget widget = Widget.k(this)
                .p(R.string.gallery)
                .r(ThemeHelper.getPrimaryColor(this))
                .o(ThemeHelper.getPrimaryColor(this))
                .m(Color.WHITE, Color.WHITE)
                .k();

        ((com.yanzhenjie.album.i.l_2) ((com.yanzhenjie.album.i.l_2) com.yanzhenjie.album.b_2.n(this)
                .a())
                .f(false)
                .g(3)
                .k(1)
                .b(list -> scanDocument(list)))
                .a(path -> {
                })
                .d(widget)
                .c();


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

    private void showImageOrVideoDialog() {
        View rootView = getLayoutInflater().inflate(R.layout.popup_image_or_video, null);
        if (rootView != null) {
            LinearLayout llImboxImage = rootView.findViewById(R.id.llImageImbox);
            LinearLayout llVideo = rootView.findViewById(R.id.llVideo);

            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2);
            deleteDialog.setView(rootView);
            final AlertDialog dialog = deleteDialog.create();
            // The dialog is handed to each option handler rather than kept in a field.
            llImboxImage.setOnClickListener((v) -> onGalleryOption(dialog, v));
            llVideo.setOnClickListener((v) -> onVideoOption(dialog, v));
            dialog.show();
        }
    }

    /**
     * Remembers the attachment in pendingAttachment before building the dialog. Each call replaces
     * alertDialog with a new one.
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
            // Read once when the dialog is built; the download click uses this captured value.
            final boolean vaultEnabled = getActivityBase().getApi().isRestrictedFileAccess();
            // With null collections only the download row is shown.
            if (collectionDrives != null) {
                for (int i = 0; i < collectionDrives.size(); i++) {
                    View childView = getLayoutInflater().inflate(R.layout.layout_generic_add_collection, null);
                    TextView mTxtCollection = childView.findViewById(R.id.nameColletion);
                    String collectionName = collectionDrives.get(i).getName();
                    // Locale.ROOT keeps this comparison independent of the device language.
                    // Collections named "default" or "uploads", in any case, are never listed.
                    if (!collectionName.toLowerCase(Locale.ROOT).equals("default") && !collectionDrives.get(i).getName().toLowerCase(Locale.ROOT).equals("uploads")) {
                        // The label adds the item count, e.g. "Work" with 4 items shows "Work
                        // (4)". The click handler still gets the bare name.
                        collectionName = collectionDrives.get(i).getName() + " (" + collectionDrives.get(i).getItemCount() + ")";
                        final String namaDriveCollection = collectionDrives.get(i).getName();
                        mTxtCollection.setText(collectionName);
                        llGeneral.addView(childView);
                        childView.setOnClickListener((v) -> shareAttachmentWithObserver(attachment, namaDriveCollection, v));
                    }
                }
            }
            // The download row is always added last, after the collection rows.
            llGeneral.addView(childView2);
            newCollection.setOnClickListener((v) -> onNewCollectionClick(v));
            download.setOnClickListener((v) -> downloadAttachment(vaultEnabled, attachment, nameOrig, v));
            deleteDialog.setView(rootView);
            alertDialog = deleteDialog.create();
            alertDialog.show();
        }
    }

    /**
     * Stores pendingFile before launching, so the captured file can be found once the result comes
     * back. A null path from MediaStorage shows a toast and launches nothing.
     */
    private void takePicture(int requestCode) {
        String fpath = MediaStorage.newImagePath();
        if (fpath != null) {
            // The camera app gets a FileProvider content URI built from the
            // file_provider_authority string, not a raw file path.
            Uri fileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), new File(fpath));
            pendingFile = new FileUriPair(fpath, new ParcelableUri(fileUri));
            Intent captureIntent = ChatActivity.imageCaptureIntent(fileUri, this);
            try {
                startActivityForResult(captureIntent, requestCode);
            } catch (ActivityNotFoundException e) {
                showToastMessage(getString(R.string.camera_application_not_found));
            }
        } else {
            showToastMessage(getString(R.string.could_not_create_picture_file));
        }
    }

    private void takePictureForChat() {
        takePicture(23);
    }

    private void importContactVcard(final Intent data) {
        final Uri uri = data.getData();
        final ContentResolver contentResolver = getContentResolver();
        final Cursor contentCursor = contentResolver.query(uri, null, null, null, null);
        final LinkedHashSet<String> contactsNumber = new LinkedHashSet<>();
        // Final and assigned on both branches, which is why the empty-cursor branch sets it to "".
        final String emailAddress;
        String displayName = "";
        String filePath = "";
        // An empty cursor leaves filePath as "", so nothing is sent. data.getData() and the query
        // result are used without a null check.
        if (contentCursor.moveToFirst()) {
            String id = contentCursor.getString(contentCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            Cursor phoneCursor = queryPhoneNumbers(contentResolver, contactsNumber, id);
            emailAddress = queryEmailAddress(contentResolver, id);
            displayName = resolveDisplayName(displayName, phoneCursor);
            String displayNameVcf;
            // Falls back to "vcard.vcf" when no display name is found. Otherwise the name is used,
            // e.g. "Ana" gives "Ana.vcf".
            displayNameVcf = "vcard.vcf";
            if (!TextUtils.isEmpty(displayName)) {
                displayNameVcf = displayName + ".vcf";
            }
            filePath = exportContactVcard(contentCursor, displayNameVcf);
        } else {
            emailAddress = "";
        }
        // Sends only when the export returned a non-empty path.
        if (!TextUtils.isEmpty(filePath)) {
            String contactDetails = buildContactDetails(contactsNumber, displayName, emailAddress);
            mailFragment.sendSingleUri(Uri.parse(filePath), contactDetails);
        }
    }

    // When opened from a notification, marks the message's comments as read
    private void markReadIfFromNotification() {
        if (cameFromNotification != null && cameFromNotification.equals("yes")) {
            String messageId = getMessageId();
            // Reset before the work starts, so a second call does nothing until the flag is set to
            // "yes" again.
            cameFromNotification = "no";
            if (messageId != null) {
                new ConversationMessageRepository(getBaseContext()).markReadComment(messageId);
            }
            // The background step runs only when a local path exists for this message and the
            // pending count is exactly 1. Any other count, including 0, skips it.
            final BackgroundTask<Void, Void, Void> markReadTask = new BackgroundTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    AppSessionManager appSessionManager = AppSessionManager.getInstance();
                    int pendingCount = appSessionManager.getDatabase().getPendingCount();
                    String localPath = appSessionManager.getDatabase().getLocalPath(getMessageId());
                    if (localPath != null) {
                        if (pendingCount == 1) {
                            appSessionManager.getDatabase().markForDownload(localPath, false);
                            appSessionManager.getApi().getChatApi().refreshSession();
                        }
                    }
                    return null;
                }
            };
            // Runs with no arguments; the task reads the message id itself.
            markReadTask.execute(new Void[0]);
        }
    }

    /**
     * Pairs a message thread with its text attachments map. Both fields are public and are stored
     * as passed.
     */
    public static class MessageBundle {
        public MessageThread messageData;
        public HashMap<String, String> textAttachments;

        public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
            this.messageData = messageData;
            this.textAttachments = textAttachments;
        }
    }
}
