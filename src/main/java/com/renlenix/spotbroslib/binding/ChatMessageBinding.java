/*
 * Holds typed references to every view of the chat message layout, so callers can reach each one
 * without repeated lookups. The static inflate attaches the layout's views to a given parent and
 * passes that parent to bind. bind looks up each view by id under that root, in a fixed order, and
 * hands them all to the private constructor. If any lookup returns null, bind stops at that view
 * and throws a NullPointerException naming its resource id, so a binding object exists only when
 * every view was found. One view is wrapped in its own CompanyVisualIdBinding, and all references
 * are final once the object is built.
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
import com.vanniktech.emoji.EmojiTextView;

import java.util.Objects;

/**
 * Implements the ViewBinding contract, whose only required method is getRoot; all other access
 * goes through the public final fields below.
 */
public final class ChatMessageBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The view that bind searched; for a binding made by inflate this is the parent container passed
   * in, not a separately inflated view.
   */
  @androidx.annotation.NonNull
  private final View rootView;

  /**
   * Declared as the library's FadeInNetworkImageView, so the view with this id must be that class
   * or a subclass; bind casts the lookup result on assignment, and any other class fails there
   * with a ClassCastException rather than the missing-view error.
   */
  @androidx.annotation.NonNull
  public final FadeInNetworkImageView attachmentPreviewImageView;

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
   * Not a view but a nested binding, built by CompanyVisualIdBinding.bind from the view with id
   * companyVisualIdView; callers reach that sub-layout's views through it.
   */
  @androidx.annotation.NonNull
  public final CompanyVisualIdBinding companyVisualIdBinding;

  @androidx.annotation.NonNull
  public final LinearLayout contentLayout;

  @androidx.annotation.NonNull
  public final TextView dateTextView;

  /**
   * imgAttachIndicator1 and imgAttachIndicator2 use separate ids, so they are always two distinct
   * ImageViews.
   */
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
   * The left and right comment-bubble groups each have a container, a count TextView and separate
   * read and unread ImageViews; bind requires all eight views, on both sides, to be present.
   */
  @androidx.annotation.NonNull
  public final FrameLayout leftNumCommentsBubbleContainer;

  @androidx.annotation.NonNull
  public final TextView leftNumCommentsTextView;

  @androidx.annotation.NonNull
  public final ImageView leftReadCommentsBubbleImageView;

  @androidx.annotation.NonNull
  public final ImageView leftUnreadCommentsBubbleImageView;

  /**
   * One of five ProgressBar fields (attachmentProgressBar, loading, loadingVideo, progressBar,
   * progressBarSending), each bound to its own id, so they are distinct views even though they
   * share a type.
   */
  @androidx.annotation.NonNull
  public final ProgressBar loading;

  @androidx.annotation.NonNull
  public final ProgressBar loadingVideo;

  @androidx.annotation.NonNull
  public final FrameLayout mainAttachmentArea;

  @androidx.annotation.NonNull
  public final SeekBar mediaSeekbar;

  @androidx.annotation.NonNull
  public final FrameLayout messageStatusArea;

  @androidx.annotation.NonNull
  public final TextView messageStatusText;

  /**
   * Typed as LinkifyTextView, as nameTextView is typed as EmojiTextView; the layout must declare
   * those classes, or subclasses of them, for these ids, or the cast in bind fails.
   */
  @androidx.annotation.NonNull
  public final LinkifyTextView messageTextView;

  /**
   * metadataDate and metadataDateView come from two different ids and are therefore separate
   * TextViews.
   */
  @androidx.annotation.NonNull
  public final TextView metadataDate;

  @androidx.annotation.NonNull
  public final TextView metadataDateView;

  @androidx.annotation.NonNull
  public final TextView metadataText;

  /**
   * Declared as TextView, not ImageView, so the views with ids moreContentIcon and
   * moreContentIcon2 must be TextViews or subclasses of it.
   */
  @androidx.annotation.NonNull
  public final TextView moreContentIcon;

  @androidx.annotation.NonNull
  public final TextView moreContentIcon2;

  @androidx.annotation.NonNull
  public final EmojiTextView nameTextView;

  /**
   * pause, play, playIcon, playbackSpeed, playbackTime, mediaSeekbar and the player layouts around
   * them are all mandatory lookups, so a layout without these views cannot be bound by this class.
   */
  @androidx.annotation.NonNull
  public final ImageView pause;

  @androidx.annotation.NonNull
  public final ImageView play;

  @androidx.annotation.NonNull
  public final ImageView playIcon;

  /**
   * The only Button here; bind casts the view with id playback_speed to Button.
   */
  @androidx.annotation.NonNull
  public final Button playbackSpeed;

  @androidx.annotation.NonNull
  public final FrameLayout playbackSpeedFramelayout;

  @androidx.annotation.NonNull
  public final TextView playbackTime;

  @androidx.annotation.NonNull
  public final LinearLayout playerLayout;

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
  public final TextView txtRating;

  @androidx.annotation.NonNull
  public final ImageView userImageView;

  @androidx.annotation.NonNull
  public final TextView viewContentTextView;

  /**
   * Private, so instances come only from bind, which passes a non-null view found under rootView
   * for every argument. The parameter order must match the call at the end of bind exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private ChatMessageBinding(@androidx.annotation.NonNull View rootView,
      @androidx.annotation.NonNull FadeInNetworkImageView attachmentPreviewImageView,
      @androidx.annotation.NonNull ProgressBar attachmentProgressBar,
      @androidx.annotation.NonNull LinearLayout bubbleLayout,
      @androidx.annotation.NonNull FrameLayout bubbleLayoutContainer,
      @androidx.annotation.NonNull ImageView checkForward, @androidx.annotation.NonNull LinearLayout circlesLayout,
      @androidx.annotation.NonNull CompanyVisualIdBinding companyVisualIdBinding,
      @androidx.annotation.NonNull LinearLayout contentLayout, @androidx.annotation.NonNull TextView dateTextView,
      @androidx.annotation.NonNull ImageView imgAttachIndicator1,
      @androidx.annotation.NonNull ImageView imgAttachIndicator2,
      @androidx.annotation.NonNull ImageView imgCircleFailed,
      @androidx.annotation.NonNull ImageView imgCircleStatus, @androidx.annotation.NonNull ImageView imgForwarded,
      @androidx.annotation.NonNull LinearLayout layoutMetadata,
      @androidx.annotation.NonNull FrameLayout leftNumCommentsBubbleContainer,
      @androidx.annotation.NonNull TextView leftNumCommentsTextView,
      @androidx.annotation.NonNull ImageView leftReadCommentsBubbleImageView,
      @androidx.annotation.NonNull ImageView leftUnreadCommentsBubbleImageView,
      @androidx.annotation.NonNull ProgressBar loading, @androidx.annotation.NonNull ProgressBar loadingVideo,
      @androidx.annotation.NonNull FrameLayout mainAttachmentArea,
      @androidx.annotation.NonNull SeekBar mediaSeekbar,
      @androidx.annotation.NonNull FrameLayout messageStatusArea,
      @androidx.annotation.NonNull TextView messageStatusText,
      @androidx.annotation.NonNull LinkifyTextView messageTextView,
      @androidx.annotation.NonNull TextView metadataDate, @androidx.annotation.NonNull TextView metadataDateView,
      @androidx.annotation.NonNull TextView metadataText, @androidx.annotation.NonNull TextView moreContentIcon,
      @androidx.annotation.NonNull TextView moreContentIcon2,
      @androidx.annotation.NonNull EmojiTextView nameTextView, @androidx.annotation.NonNull ImageView pause,
      @androidx.annotation.NonNull ImageView play, @androidx.annotation.NonNull ImageView playIcon,
      @androidx.annotation.NonNull Button playbackSpeed,
      @androidx.annotation.NonNull FrameLayout playbackSpeedFramelayout,
      @androidx.annotation.NonNull TextView playbackTime,
      @androidx.annotation.NonNull LinearLayout playerLayout,
      @androidx.annotation.NonNull FrameLayout profilePictureContainer,
      @androidx.annotation.NonNull ProgressBar progressBar,
      @androidx.annotation.NonNull ProgressBar progressBarSending,
      @androidx.annotation.NonNull FrameLayout rightNumCommentsBubbleContainer,
      @androidx.annotation.NonNull TextView rightNumCommentsTextView,
      @androidx.annotation.NonNull ImageView rightReadCommentsBubbleImageView,
      @androidx.annotation.NonNull ImageView rightUnreadCommentsBubbleImageView,
      @androidx.annotation.NonNull TextView timeTextView, @androidx.annotation.NonNull TextView txtRating,
      @androidx.annotation.NonNull ImageView userImageView,
      @androidx.annotation.NonNull TextView viewContentTextView) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind having
    // already rejected missing views.
    this.rootView = rootView;
    this.attachmentPreviewImageView = attachmentPreviewImageView;
    this.attachmentProgressBar = attachmentProgressBar;
    this.bubbleLayout = bubbleLayout;
    this.bubbleLayoutContainer = bubbleLayoutContainer;
    this.checkForward = checkForward;
    this.circlesLayout = circlesLayout;
    this.companyVisualIdBinding = companyVisualIdBinding;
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
    this.mediaSeekbar = mediaSeekbar;
    this.messageStatusArea = messageStatusArea;
    this.messageStatusText = messageStatusText;
    this.messageTextView = messageTextView;
    this.metadataDate = metadataDate;
    this.metadataDateView = metadataDateView;
    this.metadataText = metadataText;
    this.moreContentIcon = moreContentIcon;
    this.moreContentIcon2 = moreContentIcon2;
    this.nameTextView = nameTextView;
    this.pause = pause;
    this.play = play;
    this.playIcon = playIcon;
    this.playbackSpeed = playbackSpeed;
    this.playbackSpeedFramelayout = playbackSpeedFramelayout;
    this.playbackTime = playbackTime;
    this.playerLayout = playerLayout;
    this.profilePictureContainer = profilePictureContainer;
    this.progressBar = progressBar;
    this.progressBarSending = progressBarSending;
    this.rightNumCommentsBubbleContainer = rightNumCommentsBubbleContainer;
    this.rightNumCommentsTextView = rightNumCommentsTextView;
    this.rightReadCommentsBubbleImageView = rightReadCommentsBubbleImageView;
    this.rightUnreadCommentsBubbleImageView = rightUnreadCommentsBubbleImageView;
    this.timeTextView = timeTextView;
    this.txtRating = txtRating;
    this.userImageView = userImageView;
    this.viewContentTextView = viewContentTextView;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    // Returns the same view on every call, the one bind searched, so for bindings made by inflate
    // it is the parent container.
    return rootView;
  }

  /**
   * Attaches the layout's views to parent and binds against parent itself; the parent argument is
   * required.
   */
  @androidx.annotation.NonNull
  public static ChatMessageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.NonNull ViewGroup parent) {
    // Fails fast, with "parent" as the message, because parent is both the attach target and the
    // root that bind searches; with a null root the inflater would attach nothing and bind would
    // then fail on a null view.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, LayoutInflater.inflate adds the inflated views to parent and returns
    // parent, so the return value is not needed; the views now live under parent.
    inflater.inflate(R.layout.chat_message_layout, parent);
    // Lookups then search parent's whole subtree, and findViewById returns the first view it meets
    // with a given id.
    return bind(parent);
  }

  /**
   * Finds every required view under rootView, in declaration order, and builds the binding.
   * rootView may be any ancestor of the views, not only the layout's own top view. It throws
   * NullPointerException at the first id that finds nothing.
   */
  @androidx.annotation.NonNull
  public static ChatMessageBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup leaves its id in "id", so a missing view can be named in the exception below.
    int id;
    // Labeled block: each failed lookup breaks out of it to the throw below and skips the
    // constructor call, so reaching the return means every lookup succeeded. Example: if
    // R.id.loading is absent, all earlier lookups pass, loading is null, the break jumps past the
    // remaining lookups, and id still holds R.id.loading for the message.
    missingId: {
      // First lookup; findViewById checks rootView itself and then its descendants, and returns
      // null if nothing matches.
      id = R.id.attachmentPreviewImageView;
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

      // Some ids use underscores (check_forward, media_seekbar, playback_speed, txt_rating) while
      // the fields use camel case; renaming an id in the layout means changing the matching R.id
      // reference here, since the old constant no longer compiles.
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

      // Looked up as a plain View because only the nested binding needs to work with its contents.
      id = R.id.companyVisualIdView;
      View companyVisualIdView = rootView.findViewById(id);
      if (companyVisualIdView == null) {
        break missingId;
      }
      // Built right after its view is found and before the next lookup, so it runs even when a
      // later lookup then fails and no ChatMessageBinding is returned.
      CompanyVisualIdBinding companyVisualIdBinding = CompanyVisualIdBinding.bind(companyVisualIdView);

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

      id = R.id.media_seekbar;
      SeekBar mediaSeekbar = rootView.findViewById(id);
      if (mediaSeekbar == null) {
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

      id = R.id.metadataDate;
      TextView metadataDate = rootView.findViewById(id);
      if (metadataDate == null) {
        break missingId;
      }

      id = R.id.metadataDateView;
      TextView metadataDateView = rootView.findViewById(id);
      if (metadataDateView == null) {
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

      id = R.id.nameTextView;
      EmojiTextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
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

      id = R.id.playback_time;
      TextView playbackTime = rootView.findViewById(id);
      if (playbackTime == null) {
        break missingId;
      }

      id = R.id.player_layout;
      LinearLayout playerLayout = rootView.findViewById(id);
      if (playerLayout == null) {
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

      id = R.id.txt_rating;
      TextView txtRating = rootView.findViewById(id);
      if (txtRating == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ImageView userImageView = rootView.findViewById(id);
      if (userImageView == null) {
        break missingId;
      }

      // Last required lookup; once it passes, id is not read again.
      id = R.id.viewContentTextView;
      TextView viewContentTextView = rootView.findViewById(id);
      if (viewContentTextView == null) {
        break missingId;
      }

      // Reached only when every local is non-null; the arguments follow the constructor's
      // parameter order one for one.
      return new ChatMessageBinding(rootView, attachmentPreviewImageView, attachmentProgressBar,
          bubbleLayout, bubbleLayoutContainer, checkForward, circlesLayout,
          companyVisualIdBinding, contentLayout, dateTextView, imgAttachIndicator1,
          imgAttachIndicator2, imgCircleFailed, imgCircleStatus, imgForwarded, layoutMetadata,
          leftNumCommentsBubbleContainer, leftNumCommentsTextView, leftReadCommentsBubbleImageView,
          leftUnreadCommentsBubbleImageView, loading, loadingVideo, mainAttachmentArea,
          mediaSeekbar, messageStatusArea, messageStatusText, messageTextView, metadataDate,
          metadataDateView, metadataText, moreContentIcon, moreContentIcon2, nameTextView, pause,
          play, playIcon, playbackSpeed, playbackSpeedFramelayout, playbackTime, playerLayout,
          profilePictureContainer, progressBar, progressBarSending, rightNumCommentsBubbleContainer,
          rightNumCommentsTextView, rightReadCommentsBubbleImageView,
          rightUnreadCommentsBubbleImageView, timeTextView, txtRating, userImageView,
          viewContentTextView);
    }
    // Reached only through a break, so id holds the id of the first view that was not found;
    // getResourceName turns it into the full name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Views after the missing one were never looked up, so a layout that lacks several of them
    // reports only the first in this lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
