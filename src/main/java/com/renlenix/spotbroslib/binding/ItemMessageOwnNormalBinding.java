/*
 * Binds the item_message_own_normal layout to typed fields. inflate builds the tree and calls
 * bind, which looks up 43 child views by id under a ConstraintLayout root and passes them in one
 * fixed order to the private constructor. bind can also be called alone on a tree inflated
 * elsewhere. A binding is created only when every lookup succeeds; the first absent id stops the
 * search and is reported in a NullPointerException. The views are of mixed classes, including
 * Material components, an emoji library and com.renlenix.base, and each field keeps the exact type
 * its lookup used.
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

public final class ItemMessageOwnNormalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once in the constructor, so it keeps pointing at the
   * view found during bind, while the view itself stays mutable.
   */
  @NonNull
  public final ImageView arrowCardViewOwn;

  @NonNull
  public final ProgressBar attachmentProgressBarToSend;

  @NonNull
  public final CardView boxCardOwn;

  @NonNull
  public final LinearLayout bubbleMessage;

  /**
   * Field names are camelCase but several ids are snake_case, so this field comes from
   * R.id.check_forward. Search layouts by the id used in bind, not by the field name.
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
  public final ImageView imgCircleFailedSend;

  @NonNull
  public final ImageView imgForwarded;

  @NonNull
  public final LinearLayout layoutGeneral;

  @NonNull
  public final LinearLayout layoutIcons;

  /**
   * This container and leftNumCommentsTextView are looked up under separate ids, so both must be
   * present in the layout for bind to succeed.
   */
  @NonNull
  public final FrameLayout leftNumCommentsBubbleContainer;

  @NonNull
  public final TextView leftNumCommentsTextView;

  @NonNull
  public final ImageView leftReadCommentsBubbleImageView;

  @NonNull
  public final ImageView leftUnreadCommentsBubbleImageView;

  @NonNull
  public final ProgressBar loadingAudio;

  @NonNull
  public final SeekBar mediaSeekbarAudio;

  @NonNull
  public final FrameLayout messageStatusArea;

  @NonNull
  public final TextView messageStatusText;

  /**
   * Declared as LinkifyTextView, so the view under R.id.messageTextView must be that class or a
   * subclass. A plain TextView with this id makes bind fail with ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final LinkifyTextView messageTextView;

  @NonNull
  public final TextView moreContentIcon;

  @NonNull
  public final TextView moreContentIcon2;

  /**
   * Typed as the emoji library's EmojiTextView; the same class rule as for messageTextView applies
   * to R.id.nameMessageTextView.
   */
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

  /**
   * A Button, found under R.id.playback_speed; its FrameLayout container is bound separately as
   * playbackSpeedFramelayout.
   */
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
  public final ProgressBar progressBarSendAttachment;

  @NonNull
  public final ProgressBar progressBarSendAudio;

  @NonNull
  public final ProgressBar progressBarSending;

  /**
   * ShapeableImageView from Material components; R.id.thumbnailAttachmentPreviewData must resolve
   * to that class.
   */
  @NonNull
  public final ShapeableImageView thumbnailAttachmentPreviewData;

  @NonNull
  public final TextView timeMessageTextView;

  @NonNull
  public final TextView viewContentTextView;

  /**
   * Private, so only bind builds instances, and only after every lookup has succeeded. Many
   * parameters share a type, including twelve ImageView and six ProgressBar, so swapping two
   * arguments in the call from bind would compile yet bind the wrong views. The argument order
   * there must follow this list.
   */
  private ItemMessageOwnNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowCardViewOwn, @NonNull ProgressBar attachmentProgressBarToSend,
      @NonNull CardView boxCardOwn, @NonNull LinearLayout bubbleMessage,
      @NonNull ImageView checkForward, @NonNull FrameLayout containerAttachmentPreviewData,
      @NonNull FrameLayout containerAttachmentViewContent, @NonNull LinearLayout contentLayout,
      @NonNull ImageView downloadAudio, @NonNull ImageView imgAttachIndicator1,
      @NonNull ImageView imgAttachIndicator2, @NonNull ImageView imgCircleFailedSend,
      @NonNull ImageView imgForwarded, @NonNull LinearLayout layoutGeneral,
      @NonNull LinearLayout layoutIcons, @NonNull FrameLayout leftNumCommentsBubbleContainer,
      @NonNull TextView leftNumCommentsTextView,
      @NonNull ImageView leftReadCommentsBubbleImageView,
      @NonNull ImageView leftUnreadCommentsBubbleImageView, @NonNull ProgressBar loadingAudio,
      @NonNull SeekBar mediaSeekbarAudio, @NonNull FrameLayout messageStatusArea,
      @NonNull TextView messageStatusText, @NonNull LinkifyTextView messageTextView,
      @NonNull TextView moreContentIcon, @NonNull TextView moreContentIcon2,
      @NonNull EmojiTextView nameMessageTextView, @NonNull LinearLayout nameTextLayout,
      @NonNull ImageView pauseAudio, @NonNull ImageView playAudio,
      @NonNull ImageView playIconVideo, @NonNull Button playbackSpeed,
      @NonNull FrameLayout playbackSpeedFramelayout, @NonNull TextView playbackTimeAudio,
      @NonNull LinearLayout playerAudioLayout, @NonNull FrameLayout profilePictureContainer,
      @NonNull ProgressBar progressBarLoadingVideo, @NonNull ProgressBar progressBarSendAttachment,
      @NonNull ProgressBar progressBarSendAudio, @NonNull ProgressBar progressBarSending,
      @NonNull ShapeableImageView thumbnailAttachmentPreviewData,
      @NonNull TextView timeMessageTextView, @NonNull TextView viewContentTextView) {
    // Plain field copies with no checks; the non-null guarantee comes from bind having rejected
    // every null lookup before calling here.
    this.rootView = rootView;
    this.arrowCardViewOwn = arrowCardViewOwn;
    this.attachmentProgressBarToSend = attachmentProgressBarToSend;
    this.boxCardOwn = boxCardOwn;
    this.bubbleMessage = bubbleMessage;
    this.checkForward = checkForward;
    this.containerAttachmentPreviewData = containerAttachmentPreviewData;
    this.containerAttachmentViewContent = containerAttachmentViewContent;
    this.contentLayout = contentLayout;
    this.downloadAudio = downloadAudio;
    this.imgAttachIndicator1 = imgAttachIndicator1;
    this.imgAttachIndicator2 = imgAttachIndicator2;
    this.imgCircleFailedSend = imgCircleFailedSend;
    this.imgForwarded = imgForwarded;
    this.layoutGeneral = layoutGeneral;
    this.layoutIcons = layoutIcons;
    this.leftNumCommentsBubbleContainer = leftNumCommentsBubbleContainer;
    this.leftNumCommentsTextView = leftNumCommentsTextView;
    this.leftReadCommentsBubbleImageView = leftReadCommentsBubbleImageView;
    this.leftUnreadCommentsBubbleImageView = leftUnreadCommentsBubbleImageView;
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
    this.progressBarSendAttachment = progressBarSendAttachment;
    this.progressBarSendAudio = progressBarSendAudio;
    this.progressBarSending = progressBarSending;
    this.thumbnailAttachmentPreviewData = thumbnailAttachmentPreviewData;
    this.timeMessageTextView = timeMessageTextView;
    this.viewContentTextView = viewContentTextView;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout_* attributes are not
   * applied until the caller adds it to a container.
   */
  @NonNull
  public static ItemMessageOwnNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Each call inflates a new tree and returns a fresh binding over it.
   */
  @NonNull
  public static ItemMessageOwnNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the item's own root, which bind then
    // casts. Passing true would return parent instead. A non-null parent still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_message_own_normal, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given root and its descendants, and the root must itself be a
   * ConstraintLayout.
   */
  @NonNull
  public static ItemMessageOwnNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The 43 lookups run in the same order as the fields, so when several ids are absent, only the
    // earliest in that order is named.
    missingId: {
      // findViewById is generic, so the declared local type acts as the cast. A view found under
      // this id but of another class throws ClassCastException here rather than producing the
      // missing-view error.
      id = R.id.arrowCardViewOwn;
      ImageView arrowCardViewOwn = rootView.findViewById(id);
      // Lookups ignore visibility, so a view that is hidden or gone still satisfies bind; only a
      // view absent from the tree triggers the break.
      if (arrowCardViewOwn == null) {
        break missingId;
      }

      id = R.id.attachmentProgressBarToSend;
      ProgressBar attachmentProgressBarToSend = rootView.findViewById(id);
      if (attachmentProgressBarToSend == null) {
        break missingId;
      }

      id = R.id.boxCardOwn;
      CardView boxCardOwn = rootView.findViewById(id);
      if (boxCardOwn == null) {
        break missingId;
      }

      id = R.id.bubbleMessage;
      LinearLayout bubbleMessage = rootView.findViewById(id);
      if (bubbleMessage == null) {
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

      // R.id.download_audio is another snake_case id mapped to a camelCase field, as are the ids
      // for the seekbar and the play, pause and playback controls further down.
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

      id = R.id.imgCircleFailedSend;
      ImageView imgCircleFailedSend = rootView.findViewById(id);
      if (imgCircleFailedSend == null) {
        break missingId;
      }

      id = R.id.imgForwarded;
      ImageView imgForwarded = rootView.findViewById(id);
      if (imgForwarded == null) {
        break missingId;
      }

      id = R.id.layoutGeneral;
      LinearLayout layoutGeneral = rootView.findViewById(id);
      if (layoutGeneral == null) {
        break missingId;
      }

      id = R.id.layoutIcons;
      LinearLayout layoutIcons = rootView.findViewById(id);
      if (layoutIcons == null) {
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

      id = R.id.progressBarSendAttachment;
      ProgressBar progressBarSendAttachment = rootView.findViewById(id);
      if (progressBarSendAttachment == null) {
        break missingId;
      }

      id = R.id.progressBarSendAudio;
      ProgressBar progressBarSendAudio = rootView.findViewById(id);
      if (progressBarSendAudio == null) {
        break missingId;
      }

      id = R.id.progressBarSending;
      ProgressBar progressBarSending = rootView.findViewById(id);
      if (progressBarSending == null) {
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

      // Last check; only once this passes are all 43 locals known to be non-null.
      id = R.id.viewContentTextView;
      TextView viewContentTextView = rootView.findViewById(id);
      if (viewContentTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise,
      // even with all ids present.
      return new ItemMessageOwnNormalBinding((ConstraintLayout) rootView, arrowCardViewOwn,
          attachmentProgressBarToSend, boxCardOwn, bubbleMessage, checkForward,
          containerAttachmentPreviewData, containerAttachmentViewContent, contentLayout,
          downloadAudio, imgAttachIndicator1, imgAttachIndicator2, imgCircleFailedSend,
          imgForwarded, layoutGeneral, layoutIcons, leftNumCommentsBubbleContainer,
          leftNumCommentsTextView, leftReadCommentsBubbleImageView,
          leftUnreadCommentsBubbleImageView, loadingAudio, mediaSeekbarAudio, messageStatusArea,
          messageStatusText, messageTextView, moreContentIcon, moreContentIcon2, nameMessageTextView,
          nameTextLayout, pauseAudio, playAudio, playIconVideo, playbackSpeed,
          playbackSpeedFramelayout, playbackTimeAudio, playerAudioLayout, profilePictureContainer,
          progressBarLoadingVideo, progressBarSendAttachment, progressBarSendAudio,
          progressBarSending, thumbnailAttachmentPreviewData, timeMessageTextView,
          viewContentTextView);
    }
    // Reached only by a break, so id still holds the lookup that failed. For example, if every
    // view up to bubbleMessage is found but R.id.check_forward is not, the message ends with that
    // id's resource name, given by getResourceName in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
