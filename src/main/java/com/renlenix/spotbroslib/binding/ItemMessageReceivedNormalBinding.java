/*
 * Wraps one inflated item_message_received_normal layout and gives callers direct, typed
 * references to 39 of its descendant views, so code that fills a received-message row never calls
 * findViewById itself. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each ID in a fixed order and calls the private constructor only after every lookup has
 * returned a view, so every public field is non-null once an instance exists. If any lookup fails,
 * bind stops at that ID and throws a NullPointerException naming it. getRoot returns the layout's
 * top ConstraintLayout.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Holds no state other than these view references, all set once in the constructor; one binding
 * belongs to one inflated tree.
 */
public final class ItemMessageReceivedNormalBinding implements ViewBinding {
    /**
     * Top of the inflated tree. It is private and reached only through getRoot, which returns it
     * as a ConstraintLayout because bind casts the root view to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is final and is assigned from a lookup that bind has already checked
     * for null, so callers can use it without a null check while this binding lives. The
     * references point at the live views inside the tree under rootView.
     */
    @NonNull
    public final ImageView arrowCardViewReceived;

    @NonNull
    public final CardView boxCardReceived;

    @NonNull
    public final LinearLayout bubbleMessageReceived;

    /**
     * Bound from ID check_forward. Several fields here use the camelCase form of an underscored ID
     * (download_audio, media_seekbar_audio, pause_audio, play_audio, playback_speed,
     * playback_speed_framelayout, playback_time_audio), so search the layout for the ID, not the
     * field name.
     */
    @NonNull
    public final ImageView checkForward;

    @NonNull
    public final FrameLayout containerAttachmentPreviewData;

    @NonNull
    public final FrameLayout containerAttachmentViewContent;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView downloadAudio;

    @NonNull
    public final ImageView imgAttachIndicator1;

    @NonNull
    public final ImageView imgAttachIndicator2;

    @NonNull
    public final ImageView imgForwarded;

    @NonNull
    public final LinearLayout layoutIcons;

    @NonNull
    public final ProgressBar loadingAudio;

    @NonNull
    public final SeekBar mediaSeekbarAudio;

    @NonNull
    public final FrameLayout messageStatusArea;

    @NonNull
    public final TextView messageStatusText;

    /**
     * Typed as LinkifyTextView, just as nameMessageTextView is typed as EmojiTextView. bind
     * assigns each found view to its field's exact type, so the layout must declare that class or
     * a subclass at that ID.
     */
    @NonNull
    public final LinkifyTextView messageTextView;

    @NonNull
    public final TextView moreContentIcon;

    @NonNull
    public final TextView moreContentIcon2;

    @NonNull
    public final EmojiTextView nameMessageTextView;

    @NonNull
    public final LinearLayout nameTextLayout;

    @NonNull
    public final ImageView pauseAudio;

    @NonNull
    public final ImageView playAudio;

    @NonNull
    public final ImageView playIconVideo;

    @NonNull
    public final Button playbackSpeed;

    @NonNull
    public final FrameLayout playbackSpeedFramelayout;

    @NonNull
    public final TextView playbackTimeAudio;

    @NonNull
    public final LinearLayout playerAudioLayout;

    @NonNull
    public final FrameLayout profilePictureContainer;

    @NonNull
    public final ProgressBar progressBarLoadingVideo;

    @NonNull
    public final ProgressBar progressBarSendAudio;

    @NonNull
    public final FrameLayout rightNumCommentsBubbleContainer;

    @NonNull
    public final TextView rightNumCommentsTextView;

    @NonNull
    public final ImageView rightReadCommentsBubbleImageView;

    @NonNull
    public final ImageView rightUnreadCommentsBubbleImageView;

    @NonNull
    public final ShapeableImageView thumbnailAttachmentPreviewData;

    @NonNull
    public final TextView timeMessageTextView;

    @NonNull
    public final ImageView userImageView;

    @NonNull
    public final TextView viewContentTextView;

    /**
     * Private, so instances come only from bind. It only stores the references in the order bind
     * passes them and checks nothing itself; many parameters share a type, so a swapped pair would
     * still compile but bind the wrong views.
     */
    private ItemMessageReceivedNormalBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrowCardViewReceived, @NonNull CardView boxCardReceived,
            @NonNull LinearLayout bubbleMessageReceived, @NonNull ImageView checkForward,
            @NonNull FrameLayout containerAttachmentPreviewData,
            @NonNull FrameLayout containerAttachmentViewContent,
            @NonNull LinearLayout contentLayout, @NonNull ImageView downloadAudio,
            @NonNull ImageView imgAttachIndicator1,
            @NonNull ImageView imgAttachIndicator2, @NonNull ImageView imgForwarded,
            @NonNull LinearLayout layoutIcons, @NonNull ProgressBar loadingAudio,
            @NonNull SeekBar mediaSeekbarAudio, @NonNull FrameLayout messageStatusArea,
            @NonNull TextView messageStatusText, @NonNull LinkifyTextView messageTextView,
            @NonNull TextView moreContentIcon, @NonNull TextView moreContentIcon2,
            @NonNull EmojiTextView nameMessageTextView,
            @NonNull LinearLayout nameTextLayout, @NonNull ImageView pauseAudio,
            @NonNull ImageView playAudio, @NonNull ImageView playIconVideo,
            @NonNull Button playbackSpeed, @NonNull FrameLayout playbackSpeedFramelayout,
            @NonNull TextView playbackTimeAudio, @NonNull LinearLayout playerAudioLayout,
            @NonNull FrameLayout profilePictureContainer,
            @NonNull ProgressBar progressBarLoadingVideo,
            @NonNull ProgressBar progressBarSendAudio,
            @NonNull FrameLayout rightNumCommentsBubbleContainer,
            @NonNull TextView rightNumCommentsTextView,
            @NonNull ImageView rightReadCommentsBubbleImageView,
            @NonNull ImageView rightUnreadCommentsBubbleImageView,
            @NonNull ShapeableImageView thumbnailAttachmentPreviewData,
            @NonNull TextView timeMessageTextView, @NonNull ImageView userImageView,
            @NonNull TextView viewContentTextView) {
        this.rootView = rootView;
        this.arrowCardViewReceived = arrowCardViewReceived;
        this.boxCardReceived = boxCardReceived;
        this.bubbleMessageReceived = bubbleMessageReceived;
        this.checkForward = checkForward;
        this.containerAttachmentPreviewData = containerAttachmentPreviewData;
        this.containerAttachmentViewContent = containerAttachmentViewContent;
        this.contentLayout = contentLayout;
        this.downloadAudio = downloadAudio;
        this.imgAttachIndicator1 = imgAttachIndicator1;
        this.imgAttachIndicator2 = imgAttachIndicator2;
        this.imgForwarded = imgForwarded;
        this.layoutIcons = layoutIcons;
        this.loadingAudio = loadingAudio;
        this.mediaSeekbarAudio = mediaSeekbarAudio;
        this.messageStatusArea = messageStatusArea;
        this.messageStatusText = messageStatusText;
        this.messageTextView = messageTextView;
        this.moreContentIcon = moreContentIcon;
        this.moreContentIcon2 = moreContentIcon2;
        this.nameMessageTextView = nameMessageTextView;
        this.nameTextLayout = nameTextLayout;
        this.pauseAudio = pauseAudio;
        this.playAudio = playAudio;
        this.playIconVideo = playIconVideo;
        this.playbackSpeed = playbackSpeed;
        this.playbackSpeedFramelayout = playbackSpeedFramelayout;
        this.playbackTimeAudio = playbackTimeAudio;
        this.playerAudioLayout = playerAudioLayout;
        this.profilePictureContainer = profilePictureContainer;
        this.progressBarLoadingVideo = progressBarLoadingVideo;
        this.progressBarSendAudio = progressBarSendAudio;
        this.rightNumCommentsBubbleContainer = rightNumCommentsBubbleContainer;
        this.rightNumCommentsTextView = rightNumCommentsTextView;
        this.rightReadCommentsBubbleImageView = rightReadCommentsBubbleImageView;
        this.rightUnreadCommentsBubbleImageView = rightUnreadCommentsBubbleImageView;
        this.thumbnailAttachmentPreviewData = thumbnailAttachmentPreviewData;
        this.timeMessageTextView = timeMessageTextView;
        this.userImageView = userImageView;
        this.viewContentTextView = viewContentTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is
     * attached nowhere. The caller must add getRoot() to a view tree itself.
     */
    @NonNull
    public static ItemMessageReceivedNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because the root is then
     * added with parent.addView.
     */
    @NonNull
    public static ItemMessageReceivedNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, LayoutInflater returns the layout's own root; with true it
        // would return parent instead, which bind cannot use. Passing parent still lets the
        // inflater build layout parameters that suit it, and the attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_message_received_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so if an ID is missing, the root is already inside parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ItemMessageReceivedNormalBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that after a break the code below the block
        // knows which view was missing.
        int id;
        // Labeled block used as one exit for failed lookups: each null check breaks out of it, and
        // the return inside runs only when every lookup has succeeded. The label has the same name
        // as the String local further down; Java keeps labels and variables in separate
        // namespaces.
        missingId: {
            // findViewById searches rootView and its descendants. Lookups run in this fixed order,
            // and the first one that returns null decides the error, so later IDs are not checked.
            // For example, if only contentLayout were absent, the six lookups before it succeed,
            // id holds R.id.contentLayout at the break, and the message names that ID.
            id = R.id.arrowCardViewReceived;
            // The assignment casts the found view to ImageView; a view of another class at this ID
            // throws ClassCastException here instead of the missing-ID error.
            ImageView arrowCardViewReceived = rootView.findViewById(id);
            if (arrowCardViewReceived == null) {
                break missingId;
            }

            id = R.id.boxCardReceived;
            CardView boxCardReceived = rootView.findViewById(id);
            if (boxCardReceived == null) {
                break missingId;
            }

            id = R.id.bubbleMessageReceived;
            LinearLayout bubbleMessageReceived = rootView.findViewById(id);
            if (bubbleMessageReceived == null) {
                break missingId;
            }

            id = R.id.check_forward;
            ImageView checkForward = rootView.findViewById(id);
            if (checkForward == null) {
                break missingId;
            }

            id = R.id.containerAttachmentPreviewData;
            FrameLayout containerAttachmentPreviewData = rootView.findViewById(id);
            if (containerAttachmentPreviewData == null) {
                break missingId;
            }

            id = R.id.containerAttachmentViewContent;
            FrameLayout containerAttachmentViewContent = rootView.findViewById(id);
            if (containerAttachmentViewContent == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.download_audio;
            ImageView downloadAudio = rootView.findViewById(id);
            if (downloadAudio == null) {
                break missingId;
            }

            id = R.id.imgAttachIndicator1;
            ImageView imgAttachIndicator1 = rootView.findViewById(id);
            if (imgAttachIndicator1 == null) {
                break missingId;
            }

            id = R.id.imgAttachIndicator2;
            ImageView imgAttachIndicator2 = rootView.findViewById(id);
            if (imgAttachIndicator2 == null) {
                break missingId;
            }

            id = R.id.imgForwarded;
            ImageView imgForwarded = rootView.findViewById(id);
            if (imgForwarded == null) {
                break missingId;
            }

            id = R.id.layoutIcons;
            LinearLayout layoutIcons = rootView.findViewById(id);
            if (layoutIcons == null) {
                break missingId;
            }

            id = R.id.loadingAudio;
            ProgressBar loadingAudio = rootView.findViewById(id);
            if (loadingAudio == null) {
                break missingId;
            }

            id = R.id.media_seekbar_audio;
            SeekBar mediaSeekbarAudio = rootView.findViewById(id);
            if (mediaSeekbarAudio == null) {
                break missingId;
            }

            id = R.id.messageStatusArea;
            FrameLayout messageStatusArea = rootView.findViewById(id);
            if (messageStatusArea == null) {
                break missingId;
            }

            id = R.id.messageStatusText;
            TextView messageStatusText = rootView.findViewById(id);
            if (messageStatusText == null) {
                break missingId;
            }

            id = R.id.messageTextView;
            LinkifyTextView messageTextView = rootView.findViewById(id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.moreContentIcon;
            TextView moreContentIcon = rootView.findViewById(id);
            if (moreContentIcon == null) {
                break missingId;
            }

            id = R.id.moreContentIcon2;
            TextView moreContentIcon2 = rootView.findViewById(id);
            if (moreContentIcon2 == null) {
                break missingId;
            }

            id = R.id.nameMessageTextView;
            EmojiTextView nameMessageTextView = rootView.findViewById(id);
            if (nameMessageTextView == null) {
                break missingId;
            }

            id = R.id.nameTextLayout;
            LinearLayout nameTextLayout = rootView.findViewById(id);
            if (nameTextLayout == null) {
                break missingId;
            }

            id = R.id.pause_audio;
            ImageView pauseAudio = rootView.findViewById(id);
            if (pauseAudio == null) {
                break missingId;
            }

            id = R.id.play_audio;
            ImageView playAudio = rootView.findViewById(id);
            if (playAudio == null) {
                break missingId;
            }

            id = R.id.playIconVideo;
            ImageView playIconVideo = rootView.findViewById(id);
            if (playIconVideo == null) {
                break missingId;
            }

            id = R.id.playback_speed;
            Button playbackSpeed = rootView.findViewById(id);
            if (playbackSpeed == null) {
                break missingId;
            }

            id = R.id.playback_speed_framelayout;
            FrameLayout playbackSpeedFramelayout = rootView.findViewById(id);
            if (playbackSpeedFramelayout == null) {
                break missingId;
            }

            id = R.id.playback_time_audio;
            TextView playbackTimeAudio = rootView.findViewById(id);
            if (playbackTimeAudio == null) {
                break missingId;
            }

            id = R.id.playerAudioLayout;
            LinearLayout playerAudioLayout = rootView.findViewById(id);
            if (playerAudioLayout == null) {
                break missingId;
            }

            id = R.id.profilePictureContainer;
            FrameLayout profilePictureContainer = rootView.findViewById(id);
            if (profilePictureContainer == null) {
                break missingId;
            }

            id = R.id.progressBarLoadingVideo;
            ProgressBar progressBarLoadingVideo = rootView.findViewById(id);
            if (progressBarLoadingVideo == null) {
                break missingId;
            }

            id = R.id.progressBarSendAudio;
            ProgressBar progressBarSendAudio = rootView.findViewById(id);
            if (progressBarSendAudio == null) {
                break missingId;
            }

            id = R.id.rightNumCommentsBubbleContainer;
            FrameLayout rightNumCommentsBubbleContainer = rootView.findViewById(id);
            if (rightNumCommentsBubbleContainer == null) {
                break missingId;
            }

            id = R.id.rightNumCommentsTextView;
            TextView rightNumCommentsTextView = rootView.findViewById(id);
            if (rightNumCommentsTextView == null) {
                break missingId;
            }

            id = R.id.rightReadCommentsBubbleImageView;
            ImageView rightReadCommentsBubbleImageView = rootView.findViewById(id);
            if (rightReadCommentsBubbleImageView == null) {
                break missingId;
            }

            id = R.id.rightUnreadCommentsBubbleImageView;
            ImageView rightUnreadCommentsBubbleImageView = rootView.findViewById(id);
            if (rightUnreadCommentsBubbleImageView == null) {
                break missingId;
            }

            id = R.id.thumbnailAttachmentPreviewData;
            ShapeableImageView thumbnailAttachmentPreviewData = rootView.findViewById(id);
            if (thumbnailAttachmentPreviewData == null) {
                break missingId;
            }

            id = R.id.timeMessageTextView;
            TextView timeMessageTextView = rootView.findViewById(id);
            if (timeMessageTextView == null) {
                break missingId;
            }

            id = R.id.userImageView;
            ImageView userImageView = rootView.findViewById(id);
            if (userImageView == null) {
                break missingId;
            }

            // Last lookup; once it passes, all 39 references are known to be non-null.
            id = R.id.viewContentTextView;
            TextView viewContentTextView = rootView.findViewById(id);
            if (viewContentTextView == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. Casting rootView to ConstraintLayout
            // throws ClassCastException if the layout's root is some other type. The arguments
            // must follow the constructor's parameter order exactly.
            return new ItemMessageReceivedNormalBinding((ConstraintLayout) rootView,
                    arrowCardViewReceived, boxCardReceived, bubbleMessageReceived, checkForward,
                    containerAttachmentPreviewData, containerAttachmentViewContent, contentLayout,
                    downloadAudio, imgAttachIndicator1, imgAttachIndicator2, imgForwarded,
                    layoutIcons, loadingAudio, mediaSeekbarAudio, messageStatusArea,
                    messageStatusText, messageTextView, moreContentIcon, moreContentIcon2,
                    nameMessageTextView, nameTextLayout, pauseAudio, playAudio, playIconVideo,
                    playbackSpeed, playbackSpeedFramelayout, playbackTimeAudio, playerAudioLayout,
                    profilePictureContainer, progressBarLoadingVideo, progressBarSendAudio,
                    rightNumCommentsBubbleContainer, rightNumCommentsTextView,
                    rightReadCommentsBubbleImageView, rightUnreadCommentsBubbleImageView,
                    thumbnailAttachmentPreviewData, timeMessageTextView, userImageView,
                    viewContentTextView);
        }
        // Reached only through a break, with id still holding the ID whose lookup returned null.
        // getResourceName turns that ID into its full resource name in package:type/entry form,
        // and throws Resources.NotFoundException if the ID has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message is the fixed prefix followed by that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
