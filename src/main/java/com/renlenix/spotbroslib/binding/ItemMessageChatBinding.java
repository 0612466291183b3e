/*
 * Holds typed references to the root and 53 descendant views of the item_message_chat layout, so
 * callers can use fields instead of searching by ID again. Both inflate overloads inflate that
 * layout and pass its root to bind. bind searches the tree once per ID in a fixed order, wraps the
 * view under R.id.companyVisualIdView in its own CompanyVisualIdBinding, and only then calls the
 * private constructor. If any lookup returns null, bind throws a NullPointerException that names
 * the first missing ID, so an instance exists only when every field is filled.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Implements ViewBinding so code that knows only that interface can still reach the root through
 * getRoot. The class is final, so subclassing cannot change its lookups.
 */
public final class ItemMessageChatBinding implements ViewBinding {
    /**
     * The view passed to bind, stored as a RelativeLayout because bind casts it after all lookups
     * succeed. It is kept private and exposed through getRoot, and every other view field was
     * found by searching its subtree.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The first ID that bind checks, so a layout without it fails before any other lookup runs.
     * The exception then names R.id.attachmentPreviewImageView even if later views are missing
     * too.
     */
    @NonNull
    public final ImageView attachmentPreviewImageView;

    /**
     * The second lookup. findViewById returns a generic View subtype, so if the view under
     * R.id.attachmentProgressBar were not a ProgressBar, the assignment in bind would throw
     * ClassCastException rather than the missing-view NullPointerException.
     */
    @NonNull
    public final ProgressBar attachmentProgressBar;

    /**
     * A LinearLayout found under R.id.bubbleLayout. It and bubbleLayoutContainer are separate
     * lookups, so bind never checks that one encloses the other.
     */
    @NonNull
    public final LinearLayout bubbleLayout;

    /**
     * A FrameLayout from R.id.bubbleLayoutContainer, the fourth ID in bind's order.
     */
    @NonNull
    public final FrameLayout bubbleLayoutContainer;

    /**
     * The field name is camel case but the ID is R.id.check_forward. If either is renamed, bind's
     * lookup must still point at the same resource.
     */
    @NonNull
    public final ImageView checkForward;

    /**
     * A LinearLayout from R.id.circlesLayout. It is checked before the nested binding is built, so
     * if it is missing, bind stops before CompanyVisualIdBinding.bind ever runs.
     */
    @NonNull
    public final LinearLayout circlesLayout;

    /**
     * Unlike the other fields, this holds a binding object rather than a view. bind finds a plain
     * View under R.id.companyVisualIdView and passes it to CompanyVisualIdBinding.bind, whose own
     * checks decide what that subtree must contain.
     */
    @NonNull
    public final CompanyVisualIdBinding companyVisualIdView;

    /**
     * The first lookup after the nested binding is created. If it fails, the
     * CompanyVisualIdBinding already built is dropped along with every other partial result.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * A plain TextView from R.id.dateTextView. Its ID differs from those of metadataDate and
     * metadataDateView, so the three are looked up and stored independently.
     */
    @NonNull
    public final TextView dateTextView;

    /**
     * Paired with imgAttachIndicator2 by name only; each has its own ID and its own null check in
     * bind.
     */
    @NonNull
    public final ImageView imgAttachIndicator1;

    /**
     * An ImageView from R.id.imgAttachIndicator2, checked right after imgAttachIndicator1.
     */
    @NonNull
    public final ImageView imgAttachIndicator2;

    /**
     * An ImageView from R.id.imgCircleFailed. Like every field here, it is assigned once in the
     * constructor and cannot be replaced afterwards, though the view itself can still be changed.
     */
    @NonNull
    public final ImageView imgCircleFailed;

    /**
     * An ImageView from R.id.imgCircleStatus, looked up directly after imgCircleFailed.
     */
    @NonNull
    public final ImageView imgCircleStatus;

    /**
     * An ImageView from R.id.imgForwarded. It is a separate lookup from checkForward, which comes
     * from R.id.check_forward.
     */
    @NonNull
    public final ImageView imgForwarded;

    /**
     * A LinearLayout under R.id.layoutIcons.
     */
    @NonNull
    public final LinearLayout layoutIcons;

    /**
     * A LinearLayout under R.id.layoutMetadata. bind does not relate it to the metadataDate,
     * metadataDateView or metadataText fields beyond searching the same root.
     */
    @NonNull
    public final LinearLayout layoutMetadata;

    /**
     * The first of four left-prefixed lookups: container, count text, read image, unread image.
     * The right-prefixed set repeats that order under its own IDs later in bind.
     */
    @NonNull
    public final FrameLayout leftNumCommentsBubbleContainer;

    /**
     * A TextView under R.id.leftNumCommentsTextView.
     */
    @NonNull
    public final TextView leftNumCommentsTextView;

    /**
     * An ImageView under R.id.leftReadCommentsBubbleImageView. It and the unread variant are both
     * required, so the layout must contain both.
     */
    @NonNull
    public final ImageView leftReadCommentsBubbleImageView;

    /**
     * An ImageView under R.id.leftUnreadCommentsBubbleImageView, the last of the left-prefixed
     * group.
     */
    @NonNull
    public final ImageView leftUnreadCommentsBubbleImageView;

    /**
     * A ProgressBar under R.id.loadingAudio.
     */
    @NonNull
    public final ProgressBar loadingAudio;

    /**
     * A ProgressBar under R.id.loadingVideo. Six ProgressBar fields exist in total, each from its
     * own ID.
     */
    @NonNull
    public final ProgressBar loadingVideo;

    /**
     * A FrameLayout under R.id.mainAttachmentArea.
     */
    @NonNull
    public final FrameLayout mainAttachmentArea;

    /**
     * A SeekBar looked up under the snake-case ID R.id.media_seekbar_audio.
     */
    @NonNull
    public final SeekBar mediaSeekbarAudio;

    /**
     * A FrameLayout under R.id.messageStatusArea.
     */
    @NonNull
    public final FrameLayout messageStatusArea;

    /**
     * A TextView under R.id.messageStatusText.
     */
    @NonNull
    public final TextView messageStatusText;

    /**
     * Typed as LinkifyTextView, so the view under R.id.messageTextView must be that class or a
     * subclass. A plain TextView there would make bind fail with ClassCastException at the
     * assignment.
     */
    @NonNull
    public final LinkifyTextView messageTextView;

    /**
     * A TextView under R.id.metadataDate.
     */
    @NonNull
    public final TextView metadataDate;

    /**
     * A TextView under R.id.metadataDateView, a separate ID from metadataDate despite the similar
     * name.
     */
    @NonNull
    public final TextView metadataDateView;

    /**
     * A TextView under R.id.metadataText.
     */
    @NonNull
    public final TextView metadataText;

    /**
     * Declared as a TextView, not an ImageView, matching the type bind assigns from
     * R.id.moreContentIcon.
     */
    @NonNull
    public final TextView moreContentIcon;

    /**
     * A TextView under R.id.moreContentIcon2, checked immediately after moreContentIcon.
     */
    @NonNull
    public final TextView moreContentIcon2;

    /**
     * A LinearLayout under R.id.nameTextLayout.
     */
    @NonNull
    public final LinearLayout nameTextLayout;

    /**
     * Typed as EmojiTextView; the view under R.id.nameTextView must be that class or a subclass
     * for the assignment in bind to succeed.
     */
    @NonNull
    public final EmojiTextView nameTextView;

    /**
     * A FrameLayout under R.id.newMessageFrameLayout.
     */
    @NonNull
    public final FrameLayout newMessageFrameLayout;

    /**
     * An ImageView looked up under R.id.pause_audio.
     */
    @NonNull
    public final ImageView pauseAudio;

    /**
     * An ImageView under R.id.play_audio. It is a separate lookup from playIcon, which uses
     * R.id.playIcon.
     */
    @NonNull
    public final ImageView playAudio;

    /**
     * An ImageView under R.id.playIcon.
     */
    @NonNull
    public final ImageView playIcon;

    /**
     * The only Button field; bind assigns it from R.id.playback_speed.
     */
    @NonNull
    public final Button playbackSpeed;

    /**
     * A FrameLayout under R.id.playback_speed_framelayout.
     */
    @NonNull
    public final FrameLayout playbackSpeedFramelayout;

    /**
     * A TextView under R.id.playback_time_audio.
     */
    @NonNull
    public final TextView playbackTimeAudio;

    /**
     * A LinearLayout under R.id.player_audio_layout.
     */
    @NonNull
    public final LinearLayout playerAudioLayout;

    /**
     * A FrameLayout under R.id.profilePictureContainer.
     */
    @NonNull
    public final FrameLayout profilePictureContainer;

    /**
     * A ProgressBar under R.id.progressBarSendAudio.
     */
    @NonNull
    public final ProgressBar progressBarSendAudio;

    /**
     * A ProgressBar under R.id.progressBarSendVideo2; the field keeps the digit from its ID.
     */
    @NonNull
    public final ProgressBar progressBarSendVideo2;

    /**
     * A ProgressBar under R.id.progressBarSending.
     */
    @NonNull
    public final ProgressBar progressBarSending;

    /**
     * The first of the four right-prefixed lookups, in the same order as the left-prefixed group:
     * container, count text, read image, unread image.
     */
    @NonNull
    public final FrameLayout rightNumCommentsBubbleContainer;

    /**
     * A TextView under R.id.rightNumCommentsTextView.
     */
    @NonNull
    public final TextView rightNumCommentsTextView;

    /**
     * An ImageView under R.id.rightReadCommentsBubbleImageView.
     */
    @NonNull
    public final ImageView rightReadCommentsBubbleImageView;

    /**
     * An ImageView under R.id.rightUnreadCommentsBubbleImageView, the last of the right-prefixed
     * group.
     */
    @NonNull
    public final ImageView rightUnreadCommentsBubbleImageView;

    /**
     * A TextView under R.id.timeTextView.
     */
    @NonNull
    public final TextView timeTextView;

    /**
     * An ImageView under R.id.userImageView, the second-to-last lookup.
     */
    @NonNull
    public final ImageView userImageView;

    /**
     * The last ID that bind checks; finding it is the final condition before the constructor call.
     */
    @NonNull
    public final TextView viewContentTextView;

    private ItemMessageChatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView attachmentPreviewImageView,
            @NonNull ProgressBar attachmentProgressBar, @NonNull LinearLayout bubbleLayout,
            @NonNull FrameLayout bubbleLayoutContainer, @NonNull ImageView checkForward, @NonNull LinearLayout circlesLayout,
            @NonNull CompanyVisualIdBinding companyVisualIdView, @NonNull LinearLayout contentLayout,
            @NonNull TextView dateTextView, @NonNull ImageView imgAttachIndicator1, @NonNull ImageView imgAttachIndicator2,
            @NonNull ImageView imgCircleFailed, @NonNull ImageView imgCircleStatus, @NonNull ImageView imgForwarded,
            @NonNull LinearLayout layoutIcons, @NonNull LinearLayout layoutMetadata,
            @NonNull FrameLayout leftNumCommentsBubbleContainer, @NonNull TextView leftNumCommentsTextView,
            @NonNull ImageView leftReadCommentsBubbleImageView, @NonNull ImageView leftUnreadCommentsBubbleImageView,
            @NonNull ProgressBar loadingAudio, @NonNull ProgressBar loadingVideo, @NonNull FrameLayout mainAttachmentArea,
            @NonNull SeekBar mediaSeekbarAudio, @NonNull FrameLayout messageStatusArea, @NonNull TextView messageStatusText,
            @NonNull LinkifyTextView messageTextView, @NonNull TextView metadataDate, @NonNull TextView metadataDateView,
            @NonNull TextView metadataText, @NonNull TextView moreContentIcon, @NonNull TextView moreContentIcon2,
            @NonNull LinearLayout nameTextLayout, @NonNull EmojiTextView nameTextView,
            @NonNull FrameLayout newMessageFrameLayout, @NonNull ImageView pauseAudio, @NonNull ImageView playAudio,
            @NonNull ImageView playIcon, @NonNull Button playbackSpeed, @NonNull FrameLayout playbackSpeedFramelayout,
            @NonNull TextView playbackTimeAudio, @NonNull LinearLayout playerAudioLayout,
            @NonNull FrameLayout profilePictureContainer, @NonNull ProgressBar progressBarSendAudio,
            @NonNull ProgressBar progressBarSendVideo2, @NonNull ProgressBar progressBarSending,
            @NonNull FrameLayout rightNumCommentsBubbleContainer, @NonNull TextView rightNumCommentsTextView,
            @NonNull ImageView rightReadCommentsBubbleImageView, @NonNull ImageView rightUnreadCommentsBubbleImageView,
            @NonNull TextView timeTextView, @NonNull ImageView userImageView, @NonNull TextView viewContentTextView) {
        // These are plain field stores. Placing a parameter in the wrong position among ones of
        // the same type, such as swapping two ImageView arguments, would still compile but attach
        // a field to the wrong view, so this order must stay in step with bind's call.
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
        this.layoutIcons = layoutIcons;
        this.layoutMetadata = layoutMetadata;
        this.leftNumCommentsBubbleContainer = leftNumCommentsBubbleContainer;
        this.leftNumCommentsTextView = leftNumCommentsTextView;
        this.leftReadCommentsBubbleImageView = leftReadCommentsBubbleImageView;
        this.leftUnreadCommentsBubbleImageView = leftUnreadCommentsBubbleImageView;
        this.loadingAudio = loadingAudio;
        this.loadingVideo = loadingVideo;
        this.mainAttachmentArea = mainAttachmentArea;
        this.mediaSeekbarAudio = mediaSeekbarAudio;
        this.messageStatusArea = messageStatusArea;
        this.messageStatusText = messageStatusText;
        this.messageTextView = messageTextView;
        this.metadataDate = metadataDate;
        this.metadataDateView = metadataDateView;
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
        this.progressBarSendAudio = progressBarSendAudio;
        this.progressBarSendVideo2 = progressBarSendVideo2;
        this.progressBarSending = progressBarSending;
        this.rightNumCommentsBubbleContainer = rightNumCommentsBubbleContainer;
        this.rightNumCommentsTextView = rightNumCommentsTextView;
        this.rightReadCommentsBubbleImageView = rightReadCommentsBubbleImageView;
        this.rightUnreadCommentsBubbleImageView = rightUnreadCommentsBubbleImageView;
        this.timeTextView = timeTextView;
        this.userImageView = userImageView;
        this.viewContentTextView = viewContentTextView;
    }

    /**
     * Satisfies ViewBinding with a narrower return type, RelativeLayout instead of View, so
     * callers of this class get the layout type without casting. After inflate(inflater, parent,
     * true), it returns the same view that was added to parent.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the stored field without any lookup, so repeated calls cost nothing extra.
        return rootView;
    }

    /**
     * Builds the binding from an already inflated tree. Each ID is searched with
     * rootView.findViewById, which can also match rootView itself, and each result is null-checked
     * before the next search, so the first failing ID ends the walk. For example, if
     * R.id.loadingAudio is absent, the 20 earlier lookups succeed, id holds R.id.loadingAudio when
     * control falls out of the nesting, and the exception names it.
     */
    @NonNull
    public static ItemMessageChatBinding bind(@NonNull View rootView) {
        // Holds the ID being searched. It is reassigned just before each lookup, so when the
        // nested checks fall through, its value is exactly the ID whose search returned null.
        int id;
        // The first ID in the fixed search order. Reordering the lookups changes which ID is
        // reported when several are missing, but not which layouts succeed.
        id = R.id.attachmentPreviewImageView;
        // findViewById checks rootView and then its children in order, depth first, and returns
        // the first match. If two views share an ID, the one found first is bound.
        ImageView attachmentPreviewImageView = rootView.findViewById(id);
        if (attachmentPreviewImageView != null) {
            id = R.id.attachmentProgressBar;
            ProgressBar attachmentProgressBar = rootView.findViewById(id);
            if (attachmentProgressBar != null) {
                id = R.id.bubbleLayout;
                LinearLayout bubbleLayout = rootView.findViewById(id);
                if (bubbleLayout != null) {
                    id = R.id.bubbleLayoutContainer;
                    FrameLayout bubbleLayoutContainer = rootView.findViewById(id);
                    if (bubbleLayoutContainer != null) {
                        id = R.id.check_forward;
                        ImageView checkForward = rootView.findViewById(id);
                        if (checkForward != null) {
                            id = R.id.circlesLayout;
                            LinearLayout circlesLayout = rootView.findViewById(id);
                            if (circlesLayout != null) {
                                id = R.id.companyVisualIdView;
                                // Fetched as a plain View because what it must contain is checked
                                // by CompanyVisualIdBinding.bind on the next line, not here.
                                View companyVisualIdView = rootView.findViewById(id);
                                if (companyVisualIdView != null) {
                                    // Built before the later lookups, so it runs even for layouts
                                    // that go on to fail. Any exception it throws leaves this bind
                                    // before the checks for contentLayout and the rest.
                                    CompanyVisualIdBinding binding_companyVisualIdView = CompanyVisualIdBinding.bind(companyVisualIdView);
                                    id = R.id.contentLayout;
                                    LinearLayout contentLayout = rootView.findViewById(id);
                                    if (contentLayout != null) {
                                        id = R.id.dateTextView;
                                        TextView dateTextView = rootView.findViewById(id);
                                        if (dateTextView != null) {
                                            id = R.id.imgAttachIndicator1;
                                            ImageView imgAttachIndicator1 = rootView.findViewById(id);
                                            if (imgAttachIndicator1 != null) {
                                                id = R.id.imgAttachIndicator2;
                                                ImageView imgAttachIndicator2 = rootView.findViewById(id);
                                                if (imgAttachIndicator2 != null) {
                                                    id = R.id.imgCircleFailed;
                                                    ImageView imgCircleFailed = rootView.findViewById(id);
                                                    if (imgCircleFailed != null) {
                                                        id = R.id.imgCircleStatus;
                                                        ImageView imgCircleStatus = rootView.findViewById(id);
                                                        if (imgCircleStatus != null) {
                                                            id = R.id.imgForwarded;
                                                            ImageView imgForwarded = rootView.findViewById(id);
                                                            if (imgForwarded != null) {
                                                                id = R.id.layoutIcons;
                                                                LinearLayout layoutIcons = rootView.findViewById(id);
                                                                if (layoutIcons != null) {
                                                                    id = R.id.layoutMetadata;
                                                                    LinearLayout layoutMetadata = rootView.findViewById(id);
                                                                    if (layoutMetadata != null) {
                                                                        id = R.id.leftNumCommentsBubbleContainer;
                                                                        FrameLayout leftNumCommentsBubbleContainer = rootView.findViewById(id);
                                                                        if (leftNumCommentsBubbleContainer != null) {
                                                                            id = R.id.leftNumCommentsTextView;
                                                                            TextView leftNumCommentsTextView = rootView.findViewById(id);
                                                                            if (leftNumCommentsTextView != null) {
                                                                                id = R.id.leftReadCommentsBubbleImageView;
                                                                                ImageView leftReadCommentsBubbleImageView = rootView.findViewById(id);
                                                                                if (leftReadCommentsBubbleImageView != null) {
                                                                                    id = R.id.leftUnreadCommentsBubbleImageView;
                                                                                    ImageView leftUnreadCommentsBubbleImageView = rootView.findViewById(id);
                                                                                    if (leftUnreadCommentsBubbleImageView != null) {
                                                                                        id = R.id.loadingAudio;
                                                                                        ProgressBar loadingAudio = rootView.findViewById(id);
                                                                                        if (loadingAudio != null) {
                                                                                            id = R.id.loadingVideo;
                                                                                            ProgressBar loadingVideo = rootView.findViewById(id);
                                                                                            if (loadingVideo != null) {
                                                                                                id = R.id.mainAttachmentArea;
                                                                                                FrameLayout mainAttachmentArea = rootView.findViewById(id);
                                                                                                if (mainAttachmentArea != null) {
                                                                                                    id = R.id.media_seekbar_audio;
                                                                                                    SeekBar mediaSeekbarAudio = rootView.findViewById(id);
                                                                                                    if (mediaSeekbarAudio != null) {
                                                                                                        id = R.id.messageStatusArea;
                                                                                                        FrameLayout messageStatusArea = rootView.findViewById(id);
                                                                                                        if (messageStatusArea != null) {
                                                                                                            id = R.id.messageStatusText;
                                                                                                            TextView messageStatusText = rootView.findViewById(id);
                                                                                                            if (messageStatusText != null) {
                                                                                                                id = R.id.messageTextView;
                                                                                                                LinkifyTextView messageTextView = rootView.findViewById(id);
                                                                                                                if (messageTextView != null) {
                                                                                                                    id = R.id.metadataDate;
                                                                                                                    TextView metadataDate = rootView.findViewById(id);
                                                                                                                    if (metadataDate != null) {
                                                                                                                        id = R.id.metadataDateView;
                                                                                                                        TextView metadataDateView = rootView.findViewById(id);
                                                                                                                        if (metadataDateView != null) {
                                                                                                                            id = R.id.metadataText;
                                                                                                                            TextView metadataText = rootView.findViewById(id);
                                                                                                                            if (metadataText != null) {
                                                                                                                                id = R.id.moreContentIcon;
                                                                                                                                TextView moreContentIcon = rootView.findViewById(id);
                                                                                                                                if (moreContentIcon != null) {
                                                                                                                                    id = R.id.moreContentIcon2;
                                                                                                                                    TextView moreContentIcon2 = rootView.findViewById(id);
                                                                                                                                    if (moreContentIcon2 != null) {
                                                                                                                                        id = R.id.nameTextLayout;
                                                                                                                                        LinearLayout nameTextLayout = rootView.findViewById(id);
                                                                                                                                        if (nameTextLayout != null) {
                                                                                                                                            id = R.id.nameTextView;
                                                                                                                                            EmojiTextView nameTextView = rootView.findViewById(id);
                                                                                                                                            if (nameTextView != null) {
                                                                                                                                                id = R.id.newMessageFrameLayout;
                                                                                                                                                FrameLayout newMessageFrameLayout = rootView.findViewById(id);
                                                                                                                                                if (newMessageFrameLayout != null) {
                                                                                                                                                    id = R.id.pause_audio;
                                                                                                                                                    ImageView pauseAudio = rootView.findViewById(id);
                                                                                                                                                    if (pauseAudio != null) {
                                                                                                                                                        id = R.id.play_audio;
                                                                                                                                                        ImageView playAudio = rootView.findViewById(id);
                                                                                                                                                        if (playAudio != null) {
                                                                                                                                                            id = R.id.playIcon;
                                                                                                                                                            ImageView playIcon = rootView.findViewById(id);
                                                                                                                                                            if (playIcon != null) {
                                                                                                                                                                id = R.id.playback_speed;
                                                                                                                                                                Button playbackSpeed = rootView.findViewById(id);
                                                                                                                                                                if (playbackSpeed != null) {
                                                                                                                                                                    id = R.id.playback_speed_framelayout;
                                                                                                                                                                    FrameLayout playbackSpeedFramelayout = rootView.findViewById(id);
                                                                                                                                                                    if (playbackSpeedFramelayout != null) {
                                                                                                                                                                        id = R.id.playback_time_audio;
                                                                                                                                                                        TextView playbackTimeAudio = rootView.findViewById(id);
                                                                                                                                                                        if (playbackTimeAudio != null) {
                                                                                                                                                                            id = R.id.player_audio_layout;
                                                                                                                                                                            LinearLayout playerAudioLayout = rootView.findViewById(id);
                                                                                                                                                                            if (playerAudioLayout != null) {
                                                                                                                                                                                id = R.id.profilePictureContainer;
                                                                                                                                                                                FrameLayout profilePictureContainer = rootView.findViewById(id);
                                                                                                                                                                                if (profilePictureContainer != null) {
                                                                                                                                                                                    id = R.id.progressBarSendAudio;
                                                                                                                                                                                    ProgressBar progressBarSendAudio = rootView.findViewById(id);
                                                                                                                                                                                    if (progressBarSendAudio != null) {
                                                                                                                                                                                        id = R.id.progressBarSendVideo2;
                                                                                                                                                                                        ProgressBar progressBarSendVideo2 = rootView.findViewById(id);
                                                                                                                                                                                        if (progressBarSendVideo2 != null) {
                                                                                                                                                                                            id = R.id.progressBarSending;
                                                                                                                                                                                            ProgressBar progressBarSending = rootView.findViewById(id);
                                                                                                                                                                                            if (progressBarSending != null) {
                                                                                                                                                                                                id = R.id.rightNumCommentsBubbleContainer;
                                                                                                                                                                                                FrameLayout rightNumCommentsBubbleContainer = rootView.findViewById(id);
                                                                                                                                                                                                if (rightNumCommentsBubbleContainer != null) {
                                                                                                                                                                                                    id = R.id.rightNumCommentsTextView;
                                                                                                                                                                                                    TextView rightNumCommentsTextView = rootView.findViewById(id);
                                                                                                                                                                                                    if (rightNumCommentsTextView != null) {
                                                                                                                                                                                                        id = R.id.rightReadCommentsBubbleImageView;
                                                                                                                                                                                                        ImageView rightReadCommentsBubbleImageView = rootView.findViewById(id);
                                                                                                                                                                                                        if (rightReadCommentsBubbleImageView != null) {
                                                                                                                                                                                                            id = R.id.rightUnreadCommentsBubbleImageView;
                                                                                                                                                                                                            ImageView rightUnreadCommentsBubbleImageView = rootView.findViewById(id);
                                                                                                                                                                                                            if (rightUnreadCommentsBubbleImageView != null) {
                                                                                                                                                                                                                id = R.id.timeTextView;
                                                                                                                                                                                                                TextView timeTextView = rootView.findViewById(id);
                                                                                                                                                                                                                if (timeTextView != null) {
                                                                                                                                                                                                                    id = R.id.userImageView;
                                                                                                                                                                                                                    ImageView userImageView = rootView.findViewById(id);
                                                                                                                                                                                                                    if (userImageView != null) {
                                                                                                                                                                                                                        id = R.id.viewContentTextView;
                                                                                                                                                                                                                        TextView viewContentTextView = rootView.findViewById(id);
                                                                                                                                                                                                                        if (viewContentTextView != null) {
                                                                                                                                                                                                                            // Reached only when all 53 lookups returned
                                                                                                                                                                                                                            // non-null. The cast of rootView to RelativeLayout
                                                                                                                                                                                                                            // happens only here, so a root of another class
                                                                                                                                                                                                                            // fails with ClassCastException after all the
                                                                                                                                                                                                                            // searches, not before them.
                                                                                                                                                                                                                            return new ItemMessageChatBinding((RelativeLayout) rootView, attachmentPreviewImageView, attachmentProgressBar, bubbleLayout, bubbleLayoutContainer, checkForward, circlesLayout, binding_companyVisualIdView, contentLayout, dateTextView, imgAttachIndicator1, imgAttachIndicator2, imgCircleFailed, imgCircleStatus, imgForwarded, layoutIcons, layoutMetadata, leftNumCommentsBubbleContainer, leftNumCommentsTextView, leftReadCommentsBubbleImageView, leftUnreadCommentsBubbleImageView, loadingAudio, loadingVideo, mainAttachmentArea, mediaSeekbarAudio, messageStatusArea, messageStatusText, messageTextView, metadataDate, metadataDateView, metadataText, moreContentIcon, moreContentIcon2, nameTextLayout, nameTextView, newMessageFrameLayout, pauseAudio, playAudio, playIcon, playbackSpeed, playbackSpeedFramelayout, playbackTimeAudio, playerAudioLayout, profilePictureContainer, progressBarSendAudio, progressBarSendVideo2, progressBarSending, rightNumCommentsBubbleContainer, rightNumCommentsTextView, rightReadCommentsBubbleImageView, rightUnreadCommentsBubbleImageView, timeTextView, userImageView, viewContentTextView);
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here with id still set to the ID that returned null.
        // getResourceName turns it into the full resource name of the form package:id/entry, so a
        // missing loadingAudio gives a message ending in ":id/loadingAudio".
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers are not forced to handle it. When every ID
        // is present, control returns from inside the nesting and never gets here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form for callers without a parent; it delegates with a null parent and no
     * attaching.
     */
    @NonNull
    public static ItemMessageChatBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no ViewGroup to build layout params from, so the
        // root's layout_ attributes do not become LayoutParams. A container the root is added to
        // later then uses params the caller supplies or its own defaults.
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, it supplies layout params for the inflated root; attachToParent
     * decides only whether the root is then added to it. Passing attachToParent true with a null
     * parent throws NullPointerException at addView.
     */
    @NonNull
    public static ItemMessageChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed to false so that inflate returns the layout's own root rather than
        // parent. bind needs that root, and the attach step is done separately below.
        View root = inflater.inflate(R.layout.item_message_chat, parent, false);
        // Attaching here rather than through LayoutInflater keeps the returned root unchanged
        // while still giving the caller the same end result of a child added to parent.
        if (attachToParent) {
            // Added after inflation but before bind. bind searches only root's subtree, so the
            // order of these two steps does not change which views it finds.
            parent.addView(root);
        }
        // If bind throws, the root has already been added to parent when attachToParent was true,
        // so that view stays in the parent's hierarchy with no binding returned for it.
        return bind(root);
    }
}
