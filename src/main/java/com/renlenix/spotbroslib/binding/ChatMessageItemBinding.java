/*
 * Wraps one inflated chat message row so callers reach its child views through typed final fields
 * instead of repeated lookups. The two inflate methods build the tree from the
 * item_message_chat_test layout and pass its root to bind. bind looks up every required child by
 * id, wraps the companyVisualIdView subtree in its own CompanyVisualIdBinding, and hands
 * everything to the private constructor. If any child is absent, bind stops at the first miss and
 * throws a NullPointerException that names that id, so a returned binding never holds a null
 * field. getRoot returns the root LinearLayout.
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

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.FadeInNetworkImageView;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Instances come only from bind, since the constructor is private. Every field is final, so the
 * view references stay fixed once built. getRoot narrows the ViewBinding return type to
 * LinearLayout.
 */
public final class ChatMessageItemBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Kept private and reached only through getRoot. bind casts the view it was given to
     * LinearLayout, so this is that view itself, not one of its children.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * The layout's view with this id must be a FadeInNetworkImageView or a subclass, because bind
     * assigns the lookup result to this type.
     */
    @androidx.annotation.NonNull
    public final FadeInNetworkImageView attachmentPreviewImageView;

    /**
     * One of five ProgressBar fields, with loading, loadingVideo, progressBar and
     * progressBarSending. Each has its own id, so they are five distinct views.
     */
    @androidx.annotation.NonNull
    public final ProgressBar attachmentProgressBar;

    @androidx.annotation.NonNull
    public final LinearLayout bubbleLayout;

    @androidx.annotation.NonNull
    public final FrameLayout bubbleLayoutContainer;

    @androidx.annotation.NonNull
    public final ImageView checkForward;

    @androidx.annotation.NonNull
    public final LinearLayout circlesLayout;

    /**
     * Unlike the other fields, this holds a nested binding rather than a View. The subtree's views
     * are reached through that binding, not by looking them up here.
     */
    @androidx.annotation.NonNull
    public final CompanyVisualIdBinding companyVisualIdView;

    @androidx.annotation.NonNull
    public final LinearLayout contentLayout;

    @androidx.annotation.NonNull
    public final TextView dateTextView;

    @androidx.annotation.NonNull
    public final ImageView imgAttachIndicator1;

    @androidx.annotation.NonNull
    public final ImageView imgAttachIndicator2;

    @androidx.annotation.NonNull
    public final ImageView imgCircleFailed;

    @androidx.annotation.NonNull
    public final ImageView imgCircleStatus;

    @androidx.annotation.NonNull
    public final ImageView imgForwarded;

    @androidx.annotation.NonNull
    public final LinearLayout layoutMetadata;

    /**
     * The left group of four fields has a matching right group below. bind requires all eight
     * views, so the layout must contain both sides whichever one a caller uses.
     */
    @androidx.annotation.NonNull
    public final FrameLayout leftNumCommentsBubbleContainer;

    @androidx.annotation.NonNull
    public final TextView leftNumCommentsTextView;

    @androidx.annotation.NonNull
    public final ImageView leftReadCommentsBubbleImageView;

    @androidx.annotation.NonNull
    public final ImageView leftUnreadCommentsBubbleImageView;

    @androidx.annotation.NonNull
    public final ProgressBar loading;

    @androidx.annotation.NonNull
    public final ProgressBar loadingVideo;

    @androidx.annotation.NonNull
    public final FrameLayout mainAttachmentArea;

    /**
     * Looked up under the id media_seekbar_audio. Renaming that id in the layout means changing
     * the reference in bind as well.
     */
    @androidx.annotation.NonNull
    public final SeekBar mediaSeekbarAudio;

    /**
     * The layout must declare this view as LinkifyTextView or a subclass. Any other TextView with
     * this id fails the cast in bind.
     */
    @androidx.annotation.NonNull
    public final LinkifyTextView messageTextView;

    @androidx.annotation.NonNull
    public final TextView metadataDate;

    @androidx.annotation.NonNull
    public final TextView metadataText;

    @androidx.annotation.NonNull
    public final TextView moreContentIcon;

    @androidx.annotation.NonNull
    public final TextView moreContentIcon2;

    @androidx.annotation.NonNull
    public final LinearLayout nameTextLayout;

    /**
     * Must be an EmojiTextView in the layout for the same reason: bind assigns the lookup result
     * to this exact type.
     */
    @androidx.annotation.NonNull
    public final EmojiTextView nameTextView;

    @androidx.annotation.NonNull
    public final FrameLayout newMessageFrameLayout;

    @androidx.annotation.NonNull
    public final ImageView pauseAudio;

    @androidx.annotation.NonNull
    public final ImageView playAudio;

    @androidx.annotation.NonNull
    public final ImageView playIcon;

    /**
     * The only Button field. Its id is playback_speed, and the FrameLayout looked up under
     * playback_speed_framelayout is stored separately.
     */
    @androidx.annotation.NonNull
    public final Button playbackSpeed;

    @androidx.annotation.NonNull
    public final FrameLayout playbackSpeedFramelayout;

    @androidx.annotation.NonNull
    public final TextView playbackTimeAudio;

    @androidx.annotation.NonNull
    public final LinearLayout playerAudioLayout;

    @androidx.annotation.NonNull
    public final FrameLayout profilePictureContainer;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final ProgressBar progressBarSending;

    @androidx.annotation.NonNull
    public final FrameLayout rightNumCommentsBubbleContainer;

    @androidx.annotation.NonNull
    public final TextView rightNumCommentsTextView;

    @androidx.annotation.NonNull
    public final ImageView rightReadCommentsBubbleImageView;

    @androidx.annotation.NonNull
    public final ImageView rightUnreadCommentsBubbleImageView;

    @androidx.annotation.NonNull
    public final TextView timeTextView;

    @androidx.annotation.NonNull
    public final TextView txtNewMessage;

    /**
     * The layout must declare a ProfilePictureImageView under userImageView, or bind throws when
     * it assigns the found view.
     */
    @androidx.annotation.NonNull
    public final ProfilePictureImageView userImageView;

    @androidx.annotation.NonNull
    public final TextView viewContentTextView;

    /**
     * Only stores references. It does no lookups or checks of its own, so every argument must
     * already be non-null, which bind ensures before calling it.
     */
    private ChatMessageItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull FadeInNetworkImageView attachmentPreviewImageView,
            @androidx.annotation.NonNull ProgressBar attachmentProgressBar,
            @androidx.annotation.NonNull LinearLayout bubbleLayout,
            @androidx.annotation.NonNull FrameLayout bubbleLayoutContainer,
            @androidx.annotation.NonNull ImageView checkForward,
            @androidx.annotation.NonNull LinearLayout circlesLayout,
            @androidx.annotation.NonNull CompanyVisualIdBinding companyVisualIdView,
            @androidx.annotation.NonNull LinearLayout contentLayout, @androidx.annotation.NonNull TextView dateTextView,
            @androidx.annotation.NonNull ImageView imgAttachIndicator1,
            @androidx.annotation.NonNull ImageView imgAttachIndicator2,
            @androidx.annotation.NonNull ImageView imgCircleFailed,
            @androidx.annotation.NonNull ImageView imgCircleStatus,
            @androidx.annotation.NonNull ImageView imgForwarded,
            @androidx.annotation.NonNull LinearLayout layoutMetadata,
            @androidx.annotation.NonNull FrameLayout leftNumCommentsBubbleContainer,
            @androidx.annotation.NonNull TextView leftNumCommentsTextView,
            @androidx.annotation.NonNull ImageView leftReadCommentsBubbleImageView,
            @androidx.annotation.NonNull ImageView leftUnreadCommentsBubbleImageView,
            @androidx.annotation.NonNull ProgressBar loading, @androidx.annotation.NonNull ProgressBar loadingVideo,
            @androidx.annotation.NonNull FrameLayout mainAttachmentArea,
            @androidx.annotation.NonNull SeekBar mediaSeekbarAudio,
            @androidx.annotation.NonNull LinkifyTextView messageTextView,
            @androidx.annotation.NonNull TextView metadataDate, @androidx.annotation.NonNull TextView metadataText,
            @androidx.annotation.NonNull TextView moreContentIcon,
            @androidx.annotation.NonNull TextView moreContentIcon2,
            @androidx.annotation.NonNull LinearLayout nameTextLayout,
            @androidx.annotation.NonNull EmojiTextView nameTextView,
            @androidx.annotation.NonNull FrameLayout newMessageFrameLayout,
            @androidx.annotation.NonNull ImageView pauseAudio, @androidx.annotation.NonNull ImageView playAudio,
            @androidx.annotation.NonNull ImageView playIcon, @androidx.annotation.NonNull Button playbackSpeed,
            @androidx.annotation.NonNull FrameLayout playbackSpeedFramelayout,
            @androidx.annotation.NonNull TextView playbackTimeAudio,
            @androidx.annotation.NonNull LinearLayout playerAudioLayout,
            @androidx.annotation.NonNull FrameLayout profilePictureContainer,
            @androidx.annotation.NonNull ProgressBar progressBar,
            @androidx.annotation.NonNull ProgressBar progressBarSending,
            @androidx.annotation.NonNull FrameLayout rightNumCommentsBubbleContainer,
            @androidx.annotation.NonNull TextView rightNumCommentsTextView,
            @androidx.annotation.NonNull ImageView rightReadCommentsBubbleImageView,
            @androidx.annotation.NonNull ImageView rightUnreadCommentsBubbleImageView,
            @androidx.annotation.NonNull TextView timeTextView, @androidx.annotation.NonNull TextView txtNewMessage,
            @androidx.annotation.NonNull ProfilePictureImageView userImageView,
            @androidx.annotation.NonNull TextView viewContentTextView) {
        // Parameters are matched by position. The call in bind passes them in this same order, so
        // reordering parameters without updating that call would compile and silently swap views
        // of the same type, such as two of the many ImageViews.
        this.rootView = rootView;
        this.attachmentPreviewImageView = attachmentPreviewImageView;
        this.attachmentProgressBar = attachmentProgressBar;
        this.bubbleLayout = bubbleLayout;
        this.bubbleLayoutContainer = bubbleLayoutContainer;
        this.checkForward = checkForward;
        this.circlesLayout = circlesLayout;
        this.companyVisualIdView = companyVisualIdView;
        this.contentLayout = contentLayout;
        this.dateTextView = dateTextView;
        this.imgAttachIndicator1 = imgAttachIndicator1;
        this.imgAttachIndicator2 = imgAttachIndicator2;
        this.imgCircleFailed = imgCircleFailed;
        this.imgCircleStatus = imgCircleStatus;
        this.imgForwarded = imgForwarded;
        this.layoutMetadata = layoutMetadata;
        this.leftNumCommentsBubbleContainer = leftNumCommentsBubbleContainer;
        this.leftNumCommentsTextView = leftNumCommentsTextView;
        this.leftReadCommentsBubbleImageView = leftReadCommentsBubbleImageView;
        this.leftUnreadCommentsBubbleImageView = leftUnreadCommentsBubbleImageView;
        this.loading = loading;
        this.loadingVideo = loadingVideo;
        this.mainAttachmentArea = mainAttachmentArea;
        this.mediaSeekbarAudio = mediaSeekbarAudio;
        this.messageTextView = messageTextView;
        this.metadataDate = metadataDate;
        this.metadataText = metadataText;
        this.moreContentIcon = moreContentIcon;
        this.moreContentIcon2 = moreContentIcon2;
        this.nameTextLayout = nameTextLayout;
        this.nameTextView = nameTextView;
        this.newMessageFrameLayout = newMessageFrameLayout;
        this.pauseAudio = pauseAudio;
        this.playAudio = playAudio;
        this.playIcon = playIcon;
        this.playbackSpeed = playbackSpeed;
        this.playbackSpeedFramelayout = playbackSpeedFramelayout;
        this.playbackTimeAudio = playbackTimeAudio;
        this.playerAudioLayout = playerAudioLayout;
        this.profilePictureContainer = profilePictureContainer;
        this.progressBar = progressBar;
        this.progressBarSending = progressBarSending;
        this.rightNumCommentsBubbleContainer = rightNumCommentsBubbleContainer;
        this.rightNumCommentsTextView = rightNumCommentsTextView;
        this.rightReadCommentsBubbleImageView = rightReadCommentsBubbleImageView;
        this.rightUnreadCommentsBubbleImageView = rightUnreadCommentsBubbleImageView;
        this.timeTextView = timeTextView;
        this.txtNewMessage = txtNewMessage;
        this.userImageView = userImageView;
        this.viewContentTextView = viewContentTextView;
    }

    /**
     * Returns a binding only if every required child is found. Each lookup sets id and then breaks
     * out of the labeled block on a null result. Control then falls past the block into the code
     * that turns id into a name and throws. Lookups stop at the first miss, so only one id is
     * reported: if both loading and loadingVideo are absent, the message names loading.
     */
    @androidx.annotation.NonNull
    public static ChatMessageItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Labeled block used as a single exit for every miss. The success path returns from inside
        // the block, so reaching the code after it always means some view was missing.
        missingId: {
            // Lookups run in alphabetical order of field name, from attachmentPreviewImageView to
            // viewContentTextView. That order decides which id is reported when several are
            // missing.
            id = R.id.attachmentPreviewImageView;
            // findViewById searches rootView and its descendants. Its generic result is cast to
            // the declared type on assignment, so a view with this id but another class throws
            // ClassCastException here, before the null check.
            FadeInNetworkImageView attachmentPreviewImageView = rootView.findViewById(id);
            if (attachmentPreviewImageView == null) {
                break missingId;
            }

            id = R.id.attachmentProgressBar;
            ProgressBar attachmentProgressBar = rootView.findViewById(id);
            if (attachmentProgressBar == null) {
                break missingId;
            }

            id = R.id.bubbleLayout;
            LinearLayout bubbleLayout = rootView.findViewById(id);
            if (bubbleLayout == null) {
                break missingId;
            }

            id = R.id.bubbleLayoutContainer;
            FrameLayout bubbleLayoutContainer = rootView.findViewById(id);
            if (bubbleLayoutContainer == null) {
                break missingId;
            }

            // The id is named check_forward while the field is checkForward. The layout id and
            // this reference must change together.
            id = R.id.check_forward;
            ImageView checkForward = rootView.findViewById(id);
            if (checkForward == null) {
                break missingId;
            }

            id = R.id.circlesLayout;
            LinearLayout circlesLayout = rootView.findViewById(id);
            if (circlesLayout == null) {
                break missingId;
            }

            id = R.id.companyVisualIdView;
            // Looked up as a plain View because the view itself is not stored, only the binding
            // built from it.
            View companyVisualIdView = rootView.findViewById(id);
            if (companyVisualIdView == null) {
                break missingId;
            }
            // Called only after the null check, so CompanyVisualIdBinding.bind never receives
            // null. Any exception it raises is not caught here and leaves bind directly, without
            // going through the missingId report.
            CompanyVisualIdBinding binding_companyVisualIdView = CompanyVisualIdBinding.bind(companyVisualIdView);

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.dateTextView;
            TextView dateTextView = rootView.findViewById(id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.imgAttachIndicator1;
            ImageView imgAttachIndicator1 = rootView.findViewById(id);
            if (imgAttachIndicator1 == null) {
                break missingId;
            }

            // imgAttachIndicator1 and imgAttachIndicator2 are separate ids, and both are required.
            id = R.id.imgAttachIndicator2;
            ImageView imgAttachIndicator2 = rootView.findViewById(id);
            if (imgAttachIndicator2 == null) {
                break missingId;
            }

            id = R.id.imgCircleFailed;
            ImageView imgCircleFailed = rootView.findViewById(id);
            if (imgCircleFailed == null) {
                break missingId;
            }

            id = R.id.imgCircleStatus;
            ImageView imgCircleStatus = rootView.findViewById(id);
            if (imgCircleStatus == null) {
                break missingId;
            }

            id = R.id.imgForwarded;
            ImageView imgForwarded = rootView.findViewById(id);
            if (imgForwarded == null) {
                break missingId;
            }

            id = R.id.layoutMetadata;
            LinearLayout layoutMetadata = rootView.findViewById(id);
            if (layoutMetadata == null) {
                break missingId;
            }

            id = R.id.leftNumCommentsBubbleContainer;
            FrameLayout leftNumCommentsBubbleContainer = rootView.findViewById(id);
            if (leftNumCommentsBubbleContainer == null) {
                break missingId;
            }

            id = R.id.leftNumCommentsTextView;
            TextView leftNumCommentsTextView = rootView.findViewById(id);
            if (leftNumCommentsTextView == null) {
                break missingId;
            }

            id = R.id.leftReadCommentsBubbleImageView;
            ImageView leftReadCommentsBubbleImageView = rootView.findViewById(id);
            if (leftReadCommentsBubbleImageView == null) {
                break missingId;
            }

            id = R.id.leftUnreadCommentsBubbleImageView;
            ImageView leftUnreadCommentsBubbleImageView = rootView.findViewById(id);
            if (leftUnreadCommentsBubbleImageView == null) {
                break missingId;
            }

            // loading and loadingVideo are different ids. Each gets its own null check, and a miss
            // on either breaks out with that id.
            id = R.id.loading;
            ProgressBar loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.loadingVideo;
            ProgressBar loadingVideo = rootView.findViewById(id);
            if (loadingVideo == null) {
                break missingId;
            }

            id = R.id.mainAttachmentArea;
            FrameLayout mainAttachmentArea = rootView.findViewById(id);
            if (mainAttachmentArea == null) {
                break missingId;
            }

            // One of several ids written in snake case: media_seekbar_audio, pause_audio,
            // play_audio, playback_speed, playback_speed_framelayout, playback_time_audio and
            // player_audio_layout. Each maps to a camel-case field.
            id = R.id.media_seekbar_audio;
            SeekBar mediaSeekbarAudio = rootView.findViewById(id);
            if (mediaSeekbarAudio == null) {
                break missingId;
            }

            // Assigning to LinkifyTextView requires the layout view to be that class or a
            // subclass. A plain TextView here throws ClassCastException rather than breaking to
            // the missing-id report.
            id = R.id.messageTextView;
            LinkifyTextView messageTextView = rootView.findViewById(id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.metadataDate;
            TextView metadataDate = rootView.findViewById(id);
            if (metadataDate == null) {
                break missingId;
            }

            id = R.id.metadataText;
            TextView metadataText = rootView.findViewById(id);
            if (metadataText == null) {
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

            id = R.id.nameTextLayout;
            LinearLayout nameTextLayout = rootView.findViewById(id);
            if (nameTextLayout == null) {
                break missingId;
            }

            // The layout must declare an EmojiTextView here, or this assignment throws
            // ClassCastException.
            id = R.id.nameTextView;
            EmojiTextView nameTextView = rootView.findViewById(id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.newMessageFrameLayout;
            FrameLayout newMessageFrameLayout = rootView.findViewById(id);
            if (newMessageFrameLayout == null) {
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

            id = R.id.playIcon;
            ImageView playIcon = rootView.findViewById(id);
            if (playIcon == null) {
                break missingId;
            }

            // Assigned to Button, so the layout view must be a Button or a subclass.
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

            id = R.id.player_audio_layout;
            LinearLayout playerAudioLayout = rootView.findViewById(id);
            if (playerAudioLayout == null) {
                break missingId;
            }

            id = R.id.profilePictureContainer;
            FrameLayout profilePictureContainer = rootView.findViewById(id);
            if (profilePictureContainer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarSending;
            ProgressBar progressBarSending = rootView.findViewById(id);
            if (progressBarSending == null) {
                break missingId;
            }

            // Mirrors the left-hand lookups above. All four right-hand views are required in the
            // same way.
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

            id = R.id.timeTextView;
            TextView timeTextView = rootView.findViewById(id);
            if (timeTextView == null) {
                break missingId;
            }

            id = R.id.txtNewMessage;
            TextView txtNewMessage = rootView.findViewById(id);
            if (txtNewMessage == null) {
                break missingId;
            }

            // Requires a ProfilePictureImageView in the layout. A plain ImageView with this id
            // fails the cast.
            id = R.id.userImageView;
            ProfilePictureImageView userImageView = rootView.findViewById(id);
            if (userImageView == null) {
                break missingId;
            }

            // Last lookup. Once it passes, every local is known to be non-null.
            id = R.id.viewContentTextView;
            TextView viewContentTextView = rootView.findViewById(id);
            if (viewContentTextView == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast of rootView to LinearLayout
            // happens only here, so a root of another type throws ClassCastException even when all
            // children exist. The companyVisualIdView slot takes the wrapped binding, not the raw
            // View.
            return new ChatMessageItemBinding((LinearLayout) rootView, attachmentPreviewImageView, attachmentProgressBar,
                    bubbleLayout, bubbleLayoutContainer, checkForward, circlesLayout, binding_companyVisualIdView,
                    contentLayout, dateTextView, imgAttachIndicator1, imgAttachIndicator2, imgCircleFailed,
                    imgCircleStatus, imgForwarded, layoutMetadata, leftNumCommentsBubbleContainer,
                    leftNumCommentsTextView, leftReadCommentsBubbleImageView, leftUnreadCommentsBubbleImageView,
                    loading, loadingVideo, mainAttachmentArea, mediaSeekbarAudio, messageTextView, metadataDate,
                    metadataText, moreContentIcon, moreContentIcon2, nameTextLayout, nameTextView,
                    newMessageFrameLayout, pauseAudio, playAudio, playIcon, playbackSpeed, playbackSpeedFramelayout,
                    playbackTimeAudio, playerAudioLayout, profilePictureContainer, progressBar, progressBarSending,
                    rightNumCommentsBubbleContainer, rightNumCommentsTextView, rightReadCommentsBubbleImageView,
                    rightUnreadCommentsBubbleImageView, timeTextView, txtNewMessage, userImageView, viewContentTextView);
        }
        // Reached only through a break, so id still holds the id whose lookup returned null.
        // getResourceName gives the full package:type/entry form, for example a name ending in
        // id/timeTextView when that is the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract, so callers never need to
        // null-check the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent. The inflater then builds no LayoutParams for the root, so layout_
     * attributes on the root element in the XML are not applied, and the view is not attached
     * anywhere.
     */
    @androidx.annotation.NonNull
    public static ChatMessageItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly. If parent is null and attachToParent is false, this behaves like the one-argument
     * form.
     */
    @androidx.annotation.NonNull
    public static ChatMessageItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build LayoutParams for the root from the
        // parent's type. Attaching is forced off here and done separately below.
        View root = inflater.inflate(R.layout.item_message_chat_test, parent, false);
        // Attaching through the inflater would make inflate return parent instead of the new root.
        // bind would then search parent and try to cast it to LinearLayout, so attaching is done
        // by hand.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind's checks still apply. When attachToParent is true, the view is added to parent
        // before bind runs, so a missing id throws after the row is already attached.
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same view that was passed to bind, typed as LinearLayout so callers need no
        // cast.
        return rootView;
    }
}
