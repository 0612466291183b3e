/*
 * Binds the recording layout's root FrameLayout and its required child views to public final
 * fields. These include a pull-to-refresh list, an emoji-capable text input, a seek bar, a
 * progress bar, a ViewStub, and several image views, buttons and cards. Either inflate overload
 * inflates the layout and hands the root to bind, and bind can also wrap a root inflated
 * elsewhere. bind searches the root for every id in a fixed order and throws on the first one
 * absent, so an instance exists only when the whole set was found.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class RecordingLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout handed to bind. getRoot returns it typed as FrameLayout, so callers can add
   * children or use FrameLayout params without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the stub as it was found at bind time. Once ViewStub.inflate replaces it in the tree,
   * this reference points to a detached view and no longer to anything on screen.
   */
  @NonNull
  public final ViewStub applicationButtonBarStub;

  @NonNull
  public final CardView cardViewMessage;

  @NonNull
  public final RelativeLayout clickTransparent;

  @NonNull
  public final ImageView dustin;

  @NonNull
  public final ImageView dustinCover;

  @NonNull
  public final ImageView dustinCoverRed;

  @NonNull
  public final ImageView dustinRed;

  @NonNull
  public final FrameLayout flEmoji;

  @NonNull
  public final ImageView imageArrowSlideCancel;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final ImageView imageSend;

  @NonNull
  public final ImageView imageStop;

  @NonNull
  public final ImageView imageViewAttachment;

  /**
   * Typed CardView, as are imageViewSend and imageViewStop, although their names read like image
   * views. Casting any of these to ImageView throws ClassCastException.
   */
  @NonNull
  public final CardView imageViewAudio;

  @NonNull
  public final ImageView imageViewCamera;

  @NonNull
  public final ImageView imageViewLock;

  @NonNull
  public final ImageView imageViewLockArrow;

  @NonNull
  public final ImageView imageViewMic;

  @NonNull
  public final CardView imageViewSend;

  @NonNull
  public final CardView imageViewStop;

  /**
   * keyboardButton and showEmojiButton are ImageButton, while most other icons here are ImageView.
   * Click and focus handling can therefore rely on button defaults for these two only.
   */
  @NonNull
  public final ImageButton keyboardButton;

  @NonNull
  public final LinearLayout layoutDustin;

  @NonNull
  public final LinearLayout layoutDustinRed;

  @NonNull
  public final CardView layoutLock;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutSlideCancel;

  @NonNull
  public final ProgressBar loadingTemp;

  @NonNull
  public final SeekBar mediaSeekbarTemp;

  @NonNull
  public final FrameLayout messageAndPanelArea;

  /**
   * Comes from the pull-to-refresh library. bind requires the view under this id to be that class;
   * a plain ListView under the same id is not enough.
   */
  @NonNull
  public final PullToRefreshListView messagesListView;

  @NonNull
  public final ImageView pauseTemp;

  @NonNull
  public final ImageView playTemp;

  @NonNull
  public final LinearLayout playerLayoutTemp;

  @NonNull
  public final LinearLayout recording;

  @NonNull
  public final FrameLayout sbApplicationPanel;

  @NonNull
  public final ImageButton showEmojiButton;

  @NonNull
  public final TextView textSlideCancel;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final EmojiEditText txtMessage;

  /**
   * Only bind calls this, after every lookup returned non-null, so references are stored without
   * further checks. The parameter order must match the argument list in bind, because many
   * neighbours share a type and a swapped pair would still compile.
   */
  private RecordingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub applicationButtonBarStub, @NonNull CardView cardViewMessage,
      @NonNull RelativeLayout clickTransparent, @NonNull ImageView dustin,
      @NonNull ImageView dustinCover, @NonNull ImageView dustinCoverRed,
      @NonNull ImageView dustinRed, @NonNull FrameLayout flEmoji,
      @NonNull ImageView imageArrowSlideCancel, @NonNull ImageView imageAudio,
      @NonNull ImageView imageSend, @NonNull ImageView imageStop,
      @NonNull ImageView imageViewAttachment, @NonNull CardView imageViewAudio,
      @NonNull ImageView imageViewCamera, @NonNull ImageView imageViewLock,
      @NonNull ImageView imageViewLockArrow, @NonNull ImageView imageViewMic,
      @NonNull CardView imageViewSend, @NonNull CardView imageViewStop,
      @NonNull ImageButton keyboardButton, @NonNull LinearLayout layoutDustin,
      @NonNull LinearLayout layoutDustinRed, @NonNull CardView layoutLock,
      @NonNull LinearLayout layoutMessage, @NonNull LinearLayout layoutSlideCancel,
      @NonNull ProgressBar loadingTemp, @NonNull SeekBar mediaSeekbarTemp,
      @NonNull FrameLayout messageAndPanelArea, @NonNull PullToRefreshListView messagesListView,
      @NonNull ImageView pauseTemp, @NonNull ImageView playTemp,
      @NonNull LinearLayout playerLayoutTemp, @NonNull LinearLayout recording,
      @NonNull FrameLayout sbApplicationPanel, @NonNull ImageButton showEmojiButton,
      @NonNull TextView textSlideCancel, @NonNull TextView textViewTime,
      @NonNull EmojiEditText txtMessage) {
    this.rootView = rootView;
    this.applicationButtonBarStub = applicationButtonBarStub;
    this.cardViewMessage = cardViewMessage;
    this.clickTransparent = clickTransparent;
    this.dustin = dustin;
    this.dustinCover = dustinCover;
    this.dustinCoverRed = dustinCoverRed;
    this.dustinRed = dustinRed;
    this.flEmoji = flEmoji;
    this.imageArrowSlideCancel = imageArrowSlideCancel;
    this.imageAudio = imageAudio;
    this.imageSend = imageSend;
    this.imageStop = imageStop;
    this.imageViewAttachment = imageViewAttachment;
    this.imageViewAudio = imageViewAudio;
    this.imageViewCamera = imageViewCamera;
    this.imageViewLock = imageViewLock;
    this.imageViewLockArrow = imageViewLockArrow;
    this.imageViewMic = imageViewMic;
    this.imageViewSend = imageViewSend;
    this.imageViewStop = imageViewStop;
    this.keyboardButton = keyboardButton;
    this.layoutDustin = layoutDustin;
    this.layoutDustinRed = layoutDustinRed;
    this.layoutLock = layoutLock;
    this.layoutMessage = layoutMessage;
    this.layoutSlideCancel = layoutSlideCancel;
    this.loadingTemp = loadingTemp;
    this.mediaSeekbarTemp = mediaSeekbarTemp;
    this.messageAndPanelArea = messageAndPanelArea;
    this.messagesListView = messagesListView;
    this.pauseTemp = pauseTemp;
    this.playTemp = playTemp;
    this.playerLayoutTemp = playerLayoutTemp;
    this.recording = recording;
    this.sbApplicationPanel = sbApplicationPanel;
    this.showEmojiButton = showEmojiButton;
    this.textSlideCancel = textSlideCancel;
    this.textViewTime = textViewTime;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call. This is the view to place in a window or parent,
    // while the fields point at views found beneath it or at the root itself if it carries a
    // matching id.
    return rootView;
  }

  @NonNull
  public static RecordingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes produce no parent-specific layout params,
    // so the caller attaches it with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always this layout's root and never the
    // parent. The parent only supplies layout params, and it must be non-null when attachToParent
    // is true since addView is called on it.
    View root = inflater.inflate(R.layout.recording_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing is reported by its resource name.
    int id;
    // Each step stores the id before its lookup. A break therefore leaves id naming the view that
    // failed, and control skips the return to reach the throw below.
    missingId: {
      // The stub must still be in the tree here, so bind has to run before the stub is inflated;
      // otherwise this first lookup fails and nothing is bound.
      id = R.id.applicationButtonBarStub;
      ViewStub applicationButtonBarStub = rootView.findViewById(id);
      if (applicationButtonBarStub == null) {
        break missingId;
      }

      id = R.id.cardViewMessage;
      CardView cardViewMessage = rootView.findViewById(id);
      if (cardViewMessage == null) {
        break missingId;
      }

      id = R.id.clickTransparent;
      RelativeLayout clickTransparent = rootView.findViewById(id);
      if (clickTransparent == null) {
        break missingId;
      }

      id = R.id.dustin;
      ImageView dustin = rootView.findViewById(id);
      if (dustin == null) {
        break missingId;
      }

      // The resource name uses underscores (dustin_cover) while the field is dustinCover. The
      // error message quotes the resource name, so search layouts for that form; dustin_cover_red
      // and dustin_red follow the same pattern.
      id = R.id.dustin_cover;
      ImageView dustinCover = rootView.findViewById(id);
      if (dustinCover == null) {
        break missingId;
      }

      id = R.id.dustin_cover_red;
      ImageView dustinCoverRed = rootView.findViewById(id);
      if (dustinCoverRed == null) {
        break missingId;
      }

      id = R.id.dustin_red;
      ImageView dustinRed = rootView.findViewById(id);
      if (dustinRed == null) {
        break missingId;
      }

      id = R.id.flEmoji;
      FrameLayout flEmoji = rootView.findViewById(id);
      if (flEmoji == null) {
        break missingId;
      }

      id = R.id.imageArrowSlideCancel;
      ImageView imageArrowSlideCancel = rootView.findViewById(id);
      if (imageArrowSlideCancel == null) {
        break missingId;
      }

      id = R.id.imageAudio;
      ImageView imageAudio = rootView.findViewById(id);
      if (imageAudio == null) {
        break missingId;
      }

      id = R.id.imageSend;
      ImageView imageSend = rootView.findViewById(id);
      if (imageSend == null) {
        break missingId;
      }

      id = R.id.imageStop;
      ImageView imageStop = rootView.findViewById(id);
      if (imageStop == null) {
        break missingId;
      }

      id = R.id.imageViewAttachment;
      ImageView imageViewAttachment = rootView.findViewById(id);
      if (imageViewAttachment == null) {
        break missingId;
      }

      id = R.id.imageViewAudio;
      // The result of findViewById is cast implicitly to CardView on assignment. A view of another
      // type under this id therefore throws ClassCastException here instead of taking the
      // missing-view path, and every lookup in this block behaves the same way.
      CardView imageViewAudio = rootView.findViewById(id);
      if (imageViewAudio == null) {
        break missingId;
      }

      id = R.id.imageViewCamera;
      ImageView imageViewCamera = rootView.findViewById(id);
      if (imageViewCamera == null) {
        break missingId;
      }

      id = R.id.imageViewLock;
      ImageView imageViewLock = rootView.findViewById(id);
      if (imageViewLock == null) {
        break missingId;
      }

      id = R.id.imageViewLockArrow;
      ImageView imageViewLockArrow = rootView.findViewById(id);
      if (imageViewLockArrow == null) {
        break missingId;
      }

      id = R.id.imageViewMic;
      ImageView imageViewMic = rootView.findViewById(id);
      if (imageViewMic == null) {
        break missingId;
      }

      id = R.id.imageViewSend;
      CardView imageViewSend = rootView.findViewById(id);
      if (imageViewSend == null) {
        break missingId;
      }

      id = R.id.imageViewStop;
      CardView imageViewStop = rootView.findViewById(id);
      if (imageViewStop == null) {
        break missingId;
      }

      id = R.id.keyboardButton;
      ImageButton keyboardButton = rootView.findViewById(id);
      if (keyboardButton == null) {
        break missingId;
      }

      id = R.id.layoutDustin;
      LinearLayout layoutDustin = rootView.findViewById(id);
      if (layoutDustin == null) {
        break missingId;
      }

      // The resource is layout_dustin_red, while the field is layoutDustinRed.
      id = R.id.layout_dustin_red;
      LinearLayout layoutDustinRed = rootView.findViewById(id);
      if (layoutDustinRed == null) {
        break missingId;
      }

      id = R.id.layoutLock;
      CardView layoutLock = rootView.findViewById(id);
      if (layoutLock == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = rootView.findViewById(id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutSlideCancel;
      LinearLayout layoutSlideCancel = rootView.findViewById(id);
      if (layoutSlideCancel == null) {
        break missingId;
      }

      id = R.id.loadingTemp;
      ProgressBar loadingTemp = rootView.findViewById(id);
      if (loadingTemp == null) {
        break missingId;
      }

      // The resource name mixes underscore and camel case (media_seekbarTemp); an error for this
      // view quotes that exact name.
      id = R.id.media_seekbarTemp;
      SeekBar mediaSeekbarTemp = rootView.findViewById(id);
      if (mediaSeekbarTemp == null) {
        break missingId;
      }

      id = R.id.messageAndPanelArea;
      FrameLayout messageAndPanelArea = rootView.findViewById(id);
      if (messageAndPanelArea == null) {
        break missingId;
      }

      id = R.id.messagesListView;
      PullToRefreshListView messagesListView = rootView.findViewById(id);
      if (messagesListView == null) {
        break missingId;
      }

      id = R.id.pauseTemp;
      ImageView pauseTemp = rootView.findViewById(id);
      if (pauseTemp == null) {
        break missingId;
      }

      id = R.id.playTemp;
      ImageView playTemp = rootView.findViewById(id);
      if (playTemp == null) {
        break missingId;
      }

      // The resource is player_layoutTemp, while the field is playerLayoutTemp.
      id = R.id.player_layoutTemp;
      LinearLayout playerLayoutTemp = rootView.findViewById(id);
      if (playerLayoutTemp == null) {
        break missingId;
      }

      id = R.id.recording;
      LinearLayout recording = rootView.findViewById(id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.sbApplicationPanel;
      FrameLayout sbApplicationPanel = rootView.findViewById(id);
      if (sbApplicationPanel == null) {
        break missingId;
      }

      id = R.id.showEmojiButton;
      ImageButton showEmojiButton = rootView.findViewById(id);
      if (showEmojiButton == null) {
        break missingId;
      }

      id = R.id.textSlideCancel;
      TextView textSlideCancel = rootView.findViewById(id);
      if (textSlideCancel == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        break missingId;
      }

      // Checked last, so a layout missing both this and an earlier view reports only the earlier
      // one; repeated runs reveal missing ids one at a time.
      id = R.id.txtMessage;
      EmojiEditText txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root's cast to FrameLayout happens last, so a
      // wrong root type surfaces as ClassCastException only after every child was found.
      return new RecordingLayoutBinding((FrameLayout) rootView, applicationButtonBarStub,
          cardViewMessage, clickTransparent, dustin, dustinCover, dustinCoverRed, dustinRed,
          flEmoji, imageArrowSlideCancel, imageAudio, imageSend, imageStop, imageViewAttachment,
          imageViewAudio, imageViewCamera, imageViewLock, imageViewLockArrow, imageViewMic,
          imageViewSend, imageViewStop, keyboardButton, layoutDustin, layoutDustinRed, layoutLock,
          layoutMessage, layoutSlideCancel, loadingTemp, mediaSeekbarTemp, messageAndPanelArea,
          messagesListView, pauseTemp, playTemp, playerLayoutTemp, recording, sbApplicationPanel,
          showEmojiButton, textSlideCancel, textViewTime, txtMessage);
    }
    // Example: if layout_dustin_red is absent and every earlier id resolves, id holds
    // R.id.layout_dustin_red. getResourceName then returns the package:type/entry form, ending in
    // id/layout_dustin_red.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, so code that wants to handle a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
