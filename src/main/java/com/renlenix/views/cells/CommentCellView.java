/*
 * Builds one comment row of a message viewer: sender name and picture, date, comment text, a
 * send-state indicator and a set of attachment frames for audio, files, pictures, maps, video and
 * YouTube links. The caller fills the row through setters, switches each attachment frame on with
 * its setVisibilityFragment method and picks the send state with setState. Popup menus supplied
 * from outside are anchored to the more-options buttons inside the audio, file and video frames.
 * Profile-picture and resend taps go to a CommentListener. The map frame holds a spinner, an image
 * and an address text, of which the show methods leave exactly one visible.
 */
package com.renlenix.views.cells;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AttachmentFile;
import app.model.CloudAttachment;
import app.api.facade.ApiFacade;
import app.net.http.TextFormat;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.LinkifyTextView;
import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.player.VideoPlayer;
import com.renlenix.spotbroslib.volley.FadeInNetworkImageView;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.spotbroslib.volley.ThumbnailCache;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.ViewUtils;
import com.vanniktech.emoji.EmojiTextView;

import java.util.Date;

public class CommentCellView extends FrameLayout {

    private View commentsSeparatorLine, commentsSeparatorLineAttachment, progressBar, resendButton, commentFailedImage;
    private TextView nameText, dateText, fileNameText, fileInformationText, informationVideo, percentageText, fileTypeText, addressText;
    private LinkifyTextView commentText;
    private ImageView profilePicture, coverImage, mapImage;
    private FadeInNetworkImageView youtubeImage, attachmentImage, thumbnailImage, commentImage;
    private CommentListener commentListener;
    private AudioCellView.AudioCellListener audioCellListener;
    private androidx.appcompat.view.menu.MenuPopupHelper extraOptionsMenu, videoOptionsMenu, fileOptionsMenu;
    private View moreOptionsButtonVideo, moreOptionsButtonFile, playButtonVideo, audioMoreOptionsButton;
    private ProgressBar downloadingProgressBarVideo, mapProgressBar;
    private FrameLayout imageFragment, videoFragment, youtubeFragment, audioFragment, mapFragment, fileFragment;
    private ImageView fileTypeImage;
    public TextView commentTopSeparator;
    private Animation fadeInAnimation, fadeOutAnimation;
    private Bitmap mapBitmap;
    private CloudAttachment attachmentObject;
    private String fileKey;
    private FrameLayout attachmentView;
    private RecyclerView attachmentRecycler;
    /**
     * Static, so every CommentCellView shares one player; setting it on any row changes it for all
     * rows.
     */
    private static VideoPlayer player;
    private AttachmentListener pictureCellListener;

    public CommentCellView(Context context) {
        this(context, null);
    }

    public CommentCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached directly to this FrameLayout, so every findViewById below
        // searches the inflated comment layout.
        inflater.inflate(R.layout.sbmail_viewer_cell_comment, this, true);

        commentsSeparatorLine = findViewById(R.id.commentsSeparatorLine);
        commentsSeparatorLineAttachment = findViewById(R.id.commentsSeparatorLineAttatchment);
        progressBar = findViewById(R.id.progressBar);
        resendButton = findViewById(R.id.resendButton);
        commentFailedImage = findViewById(R.id.commentFailedImageView);
        nameText = (TextView) findViewById(R.id.nameTextView);
        commentText = (LinkifyTextView) findViewById(R.id.commentTextView);
        // Long-pressing the comment copies its text to the system clipboard as plain text.
        commentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // An empty or null comment copies nothing, so the clipboard keeps what it had.
                if (commentText.getText() != null && commentText.getText().length() > 0) {
                    // The clipboard is taken through the application context rather than this
                    // view's context.
                    ClipboardManager clipBoard = (ClipboardManager) RenlenixApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", commentText.getText());
                    if (clipBoard != null) {
                        clipBoard.setPrimaryClip(clip);
                        DebugLogger.d("Long press!");
                    }
                }
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the text still runs after the copy.
                return false;
            }
        });
        dateText = (TextView) findViewById(R.id.dateTextView);
        profilePicture = (ImageView) findViewById(R.id.profilePictureImageView);
        mapProgressBar = (ProgressBar) findViewById(R.id.mapProgressBar);
        mapImage = (ImageView) findViewById(R.id.mapImageView);
        addressText = (TextView) findViewById(R.id.addressTextView);
        audioFragment = (FrameLayout) findViewById(R.id.sbmail_viewer_cell_audio_comment);
        fileFragment = (FrameLayout) findViewById(R.id.sbmail_viewer_cell_file_comment);
        imageFragment = (FrameLayout) findViewById(R.id.sbmail_viewer_cell_picture_comment);
        mapFragment = (FrameLayout) findViewById(R.id.sbmail_viewer_cell_map_comment);
        videoFragment = (FrameLayout) findViewById(R.id.sbmail_viewer_cell_video_comment);
        youtubeFragment = (FrameLayout) findViewById(R.id.sbmail_viewer_cell_yt_link_comment);
        fileNameText = (TextView) findViewById(R.id.fileNameView);
        fileInformationText = (TextView) findViewById(R.id.infoView);
        fileTypeText = (TextView) findViewById(R.id.fileTypeView);
        fileTypeImage = (ImageView) findViewById(R.id.fileTypeImageView);
        downloadingProgressBarVideo = (ProgressBar) findViewById(R.id.downloadingProgressBar);
        percentageText = (TextView) findViewById(R.id.percent);
        playButtonVideo = findViewById(R.id.playButton);
        commentImage = (FadeInNetworkImageView) findViewById(R.id.pictureImageView);
        youtubeImage = (FadeInNetworkImageView) findViewById(R.id.pictureImageView_yt);
        thumbnailImage = (FadeInNetworkImageView) findViewById(R.id.thumbnailImageView);
        informationVideo = (TextView) findViewById(R.id.informationTextView);
        coverImage = (ImageView) findViewById(R.id.coverImageView);
        // Each attachment frame holds its own moreOptionsButton, so each is looked up in its frame.
        audioMoreOptionsButton = audioFragment.findViewById(R.id.moreOptionsButton);
        moreOptionsButtonFile = fileFragment.findViewById(R.id.moreOptionsButton);
        moreOptionsButtonVideo = videoFragment.findViewById(R.id.moreOptionsButton);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        commentTopSeparator = (TextView) findViewById(R.id.commentTopSeparator);
        attachmentView = (FrameLayout) findViewById(R.id.rvAttachmentlView);
        attachmentRecycler = (RecyclerView) findViewById(R.id.recyclerAttachment);
        // Attachments in the recycler are stacked top to bottom, not in reverse order.
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(RenlenixApplication.getAppContext(), RecyclerView.VERTICAL, false);
        attachmentRecycler.setLayoutManager(linearLayoutManager);
        FontUtils.applyFont(commentTopSeparator, FontUtils.FontStyles.FontFamily.Regular);
        profilePicture.setOnClickListener((v) -> onProfileClicked(v));
        resendButton.setOnClickListener((v) -> onResendClicked(v));

        // The row starts in the SENT state before resetViewState runs over it, so the progress bar
        // and resend button start hidden.
        setState(CommentState.SENT);
        ViewUtils.resetViewState(this);
        FontUtils.applyFont(nameText, FontUtils.FontStyles.FontFamily.Regular);
        FontUtils.applyFont(commentText, FontUtils.FontStyles.FontFamily.Regular);
    }

    private void initialize(Context context) {

    }


    /**
     * Clicks with no CommentListener set are ignored; the same holds for resend clicks below.
     */
    private void onProfileClicked(View v) {
        if (commentListener != null) commentListener.onProfileClick();
    }

    private void onResendClicked(View v) {
        if (commentListener != null) commentListener.onResendClick();
    }

    public void setCommentVisibility(boolean visibility) {
        if (visibility)
            commentText.setVisibility(VISIBLE);
        else
            commentText.setVisibility(GONE);
    }

    public void setAttachmentVisibility(boolean visibility) {
        if (visibility)
            attachmentView.setVisibility(VISIBLE);
        else
            attachmentView.setVisibility(GONE);
    }

    /**
     * Returns whatever setAttachmentObjectSt last stored, including null.
     */
    public CloudAttachment getAttachmentObjectSt() {
        return attachmentObject != null ? attachmentObject : null;
    }

    /**
     * The comment view is handed out as an EmojiTextView, so callers get the emoji-aware type
     * without the link-specific one.
     */
    public EmojiTextView getCommentText() {
        return commentText;
    }

    public float getCommentTextSize() {
        return commentText.getTextSize();
    }

    public ProgressBar getDownloadingProgressBar_video() {
        return downloadingProgressBarVideo;
    }

    public FrameLayout getFragmentFileView_comment() {
        return fileFragment;
    }

    public ImageView getImageView_map() {
        return mapImage;
    }

    public FadeInNetworkImageView getImageView_youtube() {
        return youtubeImage;
    }

    /**
     * Returns the bitmap last passed to setMapImage, not one read back from the ImageView.
     */
    public Bitmap getMapImage() {
        return mapBitmap;
    }

    public View getMoreOptionsButton_audio() {
        return audioMoreOptionsButton;
    }

    public View getMoreOptionsButton_file() {
        return moreOptionsButtonFile;
    }

    public View getMoreOptionsButton_video() {
        return moreOptionsButtonVideo;
    }

    public float getNameTextSize() {
        return nameText.getTextSize();
    }

    public View getPlayButton_video() {
        return playButtonVideo;
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public RecyclerView getRecyclerViewAttatchment() {
        return attachmentRecycler;
    }

    public void loadProfilePicture(final String sbcode, final String picMd5Hash, final String text,
                                   final String seed, final int defaultPictureResId) {
        // Test mode looks up profile pictures by sbcode; otherwise the picture's MD5 hash is the
        // locator.
        final UrlHelper.LocatorType locatorType = ApiFacade.isTestMode() ? UrlHelper.LocatorType.sbcode : UrlHelper.LocatorType.hash;
        String url = ProfilePictureCache.getInstance(getContext()).getPictureUrl(sbcode, picMd5Hash, text, seed, false, locatorType);
        // When the cache yields no URL, the image view keeps whatever picture it already showed,
        // since nothing is loaded.
        if (!TextFormat.isNullOrEmpty(url)) {
            ImageLoader.loadImage(url, defaultPictureResId, true, getContext(), profilePicture, null, null);
        }
    }

    /**
     * The address text is shown at once, without fading.
     */
    public void showAddress() {

        showAddressWithTransition(false);
    }

    /**
     * Visibility is set before the animations start, so views are already in their final state
     * while they fade.
     */
    public void showAddressWithTransition(boolean withTransition) {
        mapProgressBar.setVisibility(INVISIBLE);
        mapImage.setVisibility(INVISIBLE);
        addressText.setVisibility(VISIBLE);
        if (withTransition) {
            mapProgressBar.startAnimation(fadeOutAnimation);
            mapImage.startAnimation(fadeOutAnimation);
            addressText.startAnimation(fadeInAnimation);
        }
    }

    /**
     * Each dismiss method checks for null first, so it can be called before any menu was set.
     */
    public void dismissExtraOptionsMenu() {
        if (extraOptionsMenu != null) {
            extraOptionsMenu.dismiss();
        }
    }

    public void dismissFileOptionsMenu() {
        if (fileOptionsMenu != null) {
            fileOptionsMenu.dismiss();
        }
    }

    public void dismissVideoOptionsMenu() {
        if (videoOptionsMenu != null) {
            videoOptionsMenu.dismiss();
        }
    }

    /**
     * Shows the map image and hides the spinner and address; with withTransition the image fades
     * in while the other two fade out.
     */
    public void showMapWithTransition(boolean withTransition) {
        mapProgressBar.setVisibility(INVISIBLE);
        mapImage.setVisibility(VISIBLE);
        addressText.setVisibility(INVISIBLE);
        if (withTransition) {
            mapProgressBar.startAnimation(fadeOutAnimation);
            mapImage.startAnimation(fadeInAnimation);
            addressText.startAnimation(fadeOutAnimation);
        }
    }

    public void showMap() {
        showMapWithTransition(false);
    }

    public void showMapLoading() {
        showMapLoadingWithTransition(false);
    }

    /**
     * Shows the spinner alone; used while the map bitmap is still being loaded.
     */
    public void showMapLoadingWithTransition(boolean withTransition) {
        mapProgressBar.setVisibility(VISIBLE);
        mapImage.setVisibility(INVISIBLE);
        addressText.setVisibility(INVISIBLE);
        if (withTransition) {
            mapProgressBar.startAnimation(fadeInAnimation);
            mapImage.startAnimation(fadeOutAnimation);
            addressText.startAnimation(fadeOutAnimation);
        }
    }

    public void setAddress_map(String s) {
        addressText.setText(s);

    }

    public void setAttachmentObjectSt(CloudAttachment attachmentObjectSt) {
        this.attachmentObject = attachmentObjectSt;
    }

    /**
     * The emoji size is set before the text, so emojis in the new text are sized from that
     * resource.
     */
    public void setComment(CharSequence comment) {
        commentText.setEmojiSizeRes(R.dimen.emoji_size_default, false);
        // SPANNABLE keeps the stored text spannable, so spans on it can still be changed after it
        // is set.
        commentText.setText(comment, TextView.BufferType.SPANNABLE);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setCover(Bitmap coverImg) {
        coverImage.setImageBitmap(coverImg);
    }

    /**
     * A null date clears the text rather than leaving the previous row's date in place.
     */
    public void setDate(Date date) {
        if (date == null) {
            dateText.setText(null);
        } else {
            dateText.setText(ViewUtils.MESSAGE_DATE_FORMAT_SHORTEN.format(date));
        }
    }

    /**
     * The spinner and percentage appear together while the play button takes the opposite state,
     * so a download in progress and the play button never show at the same time.
     */
    public void setDownloadingSpinnerVisibility(boolean visibility) {
        downloadingProgressBarVideo.setVisibility(visibility ? VISIBLE : GONE);
        percentageText.setVisibility(visibility ? VISIBLE : GONE);
        playButtonVideo.setVisibility(visibility ? GONE : VISIBLE);
    }

    /**
     * This menu is anchored to the audio frame's more-options button; the helper must not be null.
     */
    public void setExtraOptionsMenu(androidx.appcompat.view.menu.MenuPopupHelper popupMenu) {
        this.extraOptionsMenu = popupMenu;
        popupMenu.setAnchorView(audioMoreOptionsButton);
    }

    public void setExtraOptionsMenuFile(androidx.appcompat.view.menu.MenuPopupHelper popupMenu) {
        this.fileOptionsMenu = popupMenu;
        popupMenu.setAnchorView(moreOptionsButtonFile);
    }

    public void setExtraOptionsMenuVideo(androidx.appcompat.view.menu.MenuPopupHelper popupMenu) {
        this.videoOptionsMenu = popupMenu;
        popupMenu.setAnchorView(moreOptionsButtonVideo);
    }

    /**
     * The file size goes out as a bare number string, for example 2048 shows as "2048", with no
     * unit added. A null file leaves the name and size views as they were.
     */
    public void setFileData(AttachmentFile file) {
        if (file != null) {
            this.setFileName(file.getOrigName());
            this.setInformationFile(String.valueOf(file.getSize()));
        }
    }

    public void setFileName(String fileName) {
        fileNameText.setText(fileName);
    }

    public void setFileType(String fileType) {
        fileTypeText.setText(fileType);
    }

    public void setFileTypeImage(int image) {
        fileTypeImage.setImageResource(image);
    }

    /**
     * True hides the top separator and false shows it.
     */
    public void setHiddenTopSeparatorLinea(boolean value) {
        commentTopSeparator.setVisibility(value ? GONE : VISIBLE);
    }

    /**
     * Loading goes through the shared thumbnail cache's image loader, as do the YouTube preview
     * and video thumbnail below.
     */
    public void setImageViewComment(String url) {
        commentImage.setImageUrl(url, ThumbnailCache.getInstance(getContext()).getImageLoader());
    }

    public void setInformationFile(String information) {
        fileInformationText.setText(information);
    }

    public void setInformation_video(String info) {
        informationVideo.setText(info);
    }

    public void setMapImage(Bitmap mapImage) {
        // The bitmap is kept in a field as well as shown, so getMapImage can return it later.
        mapBitmap = mapImage;
        this.mapImage.setImageBitmap(mapImage);
    }

    public void setName(CharSequence name) {
        nameText.setText(name);
    }

    public void setNumCommentsIndicator(int numComments) {
        Resources r = getContext().getResources();
        // The count picks the plural form and is also the format argument, so for example 1 and 5
        // select different plural strings with the number filled in.
        String s = r.getQuantityString(R.plurals.sbmail_viewer_num_comments, numComments, numComments);
        commentTopSeparator.setText(s);
    }

    public void setPercentage(String percentage) {
        percentageText.setText(percentage);
    }

    public void setPictureCellListener(AttachmentListener pictureCellListener) {
        this.pictureCellListener = pictureCellListener;
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    /**
     * Unlike setExtraOptionsMenuFile, this only stores the menu and does not anchor it to the file
     * button.
     */
    public void setPopupMenu_file(androidx.appcompat.view.menu.MenuPopupHelper popupMenu_file) {
        this.fileOptionsMenu = popupMenu_file;
    }

    public void setPreviewImageUrl_yt(String previewImageUrl_yt) {
        youtubeImage.setImageUrl(previewImageUrl_yt, ThumbnailCache.getInstance(getContext()).getImageLoader());
    }

    /**
     * PENDING shows the progress bar and date, SENT shows only the date, and FAILED hides the date
     * and shows the resend button.
     */
    public void setState(CommentState state) {
        switch (state) {
            case PENDING:
                progressBar.setVisibility(VISIBLE);
                commentFailedImage.setVisibility(GONE);
                dateText.setVisibility(VISIBLE);
                resendButton.setVisibility(GONE);
                break;

            case SENT:
                progressBar.setVisibility(GONE);
                commentFailedImage.setVisibility(GONE);
                dateText.setVisibility(VISIBLE);
                resendButton.setVisibility(GONE);
                break;

            case FAILED:
                progressBar.setVisibility(GONE);
                commentFailedImage.setVisibility(GONE);
                dateText.setVisibility(GONE);
                resendButton.setVisibility(VISIBLE);
                break;
        }
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        thumbnailImage.setImageUrl(thumbnailUrl, ThumbnailCache.getInstance(getContext()).getImageLoader());
    }

    public void setVisibilityBottomSeparatorLine(boolean value) {
        commentsSeparatorLine.setVisibility(value ? VISIBLE : GONE);
    }

    public void setVisibilityBottomSeparatorLineAttatchment(boolean value) {
        commentsSeparatorLineAttachment.setVisibility(value ? VISIBLE : GONE);
    }

    /**
     * Each fragment toggle uses GONE rather than INVISIBLE, so a hidden attachment frame takes no
     * space in the row.
     */
    public void setVisibilityFragmentAudio(boolean value) {
        if (value) {
            audioFragment.setVisibility(VISIBLE);
        } else {
            audioFragment.setVisibility(GONE);
        }
    }

    public void setVisibilityFragmentFile(boolean value) {
        if (value) {
            fileFragment.setVisibility(VISIBLE);
        } else {
            fileFragment.setVisibility(GONE);
        }
    }

    public void setVisibilityFragmentImage(boolean value) {
        if (value) {
            imageFragment.setVisibility(VISIBLE);
        } else {
            imageFragment.setVisibility(GONE);
        }
    }

    public void setVisibilityFragmentMap(boolean value) {
        if (value) {
            mapFragment.setVisibility(VISIBLE);
        } else {
            mapFragment.setVisibility(GONE);
        }
    }

    public void setVisibilityFragmentVideo(boolean value) {
        if (value) {
            videoFragment.setVisibility(VISIBLE);
        } else {
            videoFragment.setVisibility(GONE);
        }
    }

    public void setVisibilityFragmentYoutube(boolean value) {
        if (value) {
            youtubeFragment.setVisibility(VISIBLE);
        } else {
            youtubeFragment.setVisibility(GONE);
        }
    }

    /**
     * setState handles all three values; the constructor starts every row in SENT.
     */
    public enum CommentState {PENDING, SENT, FAILED}

    public interface AttachmentListener {
        public void onAttachmentSelected(CloudAttachment attachment);
    }

    /**
     * Both callbacks come from taps wired up in the constructor: the profile picture and the
     * resend button.
     */
    public interface CommentListener {
        public void onResendClick();

        public void onProfileClick();

    }
}
