/*
 * Wraps the view tree inflated from recording_layout_v2 in an object that holds one typed, final
 * reference to each identified child view, so callers reach them without repeated findViewById
 * calls. inflate builds the tree from the layout resource, can attach it to a parent, and then
 * hands the root to bind. bind looks up every id in a fixed order. It either builds the binding
 * through the private constructor or throws an exception that names the first id it could not
 * find. The instance keeps no state beyond these references, which are set once and never
 * reassigned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Implements ViewBinding, whose only required member is getRoot. Every other public field is a
 * direct, already-resolved handle into the same view tree that getRoot returns.
 */
public final class RecordingLayoutV2Binding implements ViewBinding {
  /**
   * The view passed to bind, held as a FrameLayout because bind casts it before construction.
   * Callers reach it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the ViewStub found at bind time. When a ViewStub is inflated, Android removes it from
   * its parent and puts the inflated view in its place, so this field keeps pointing at the
   * detached stub and not at the inflated content.
   */
  @NonNull
  public final ViewStub applicationButtonBarStub;

  /**
   * Filled from the resource id arrorLeft and the constructor parameter of the same spelling. Only
   * the Java field is named arrowLeft, so the XML id and this field must be renamed together to
   * stay in step.
   */
  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final LinearLayout boxIconAttachmentMinipost;

  @NonNull
  public final FrameLayout boxSearchMessages;

  @NonNull
  public final CardView cardViewMessage;

  @NonNull
  public final RelativeLayout clickTransparent;

  @NonNull
  public final FrameLayout datePanelFrameLayout;

  @NonNull
  public final TextView dateScroll;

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
  public final ImageView imageAudioBackground;

  @NonNull
  public final ImageView imageSend;

  @NonNull
  public final ImageView imageSendBackground;

  @NonNull
  public final ImageView imageStop;

  @NonNull
  public final ImageView imageStopBackground;

  @NonNull
  public final ImageView imageViewAttachment;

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
  public final ImageView imageViewMinipost;

  @NonNull
  public final CardView imageViewSend;

  @NonNull
  public final CardView imageViewStop;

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

  @NonNull
  public final FrameLayout messageAndPanelAreaReadOnly;

  /**
   * A RecyclerView only displays items once a layout manager and an adapter are set on it. This
   * binding sets neither, so any code that uses the list has to do that.
   */
  @NonNull
  public final RecyclerView messagesListView;

  @NonNull
  public final FrameLayout panelAreaMention;

  @NonNull
  public final RecyclerView panelAreaMentionRv;

  @NonNull
  public final ImageView pauseTemp;

  @NonNull
  public final ImageView playTemp;

  @NonNull
  public final LinearLayout playerLayoutTemp;

  @NonNull
  public final LinearLayout recording;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutChat;

  @NonNull
  public final TextView responseTxt;

  @NonNull
  public final FrameLayout sbApplicationPanel;

  @NonNull
  public final ImageButton showEmojiButton;

  @NonNull
  public final TextView textSlideCancel;

  @NonNull
  public final TextView textViewTime;

  /**
   * The type comes from the com.vanniktech.emoji library. The layout must declare this exact
   * class, or the typed lookup in bind fails.
   */
  @NonNull
  public final EmojiEditText txtMessage;

  @NonNull
  public final TextView txtReadOnly;

  /**
   * Private, so bind is the only way to create an instance, and each argument it receives has
   * already been checked to be non-null. Many parameters share a type, such as the 22 ImageView
   * arguments. The call in bind must therefore list them in exactly this order: swapping dustin
   * and dustinCover would still compile but would store each view in the other field.
   */
  private RecordingLayoutV2Binding(@NonNull FrameLayout rootView,
      @NonNull ViewStub applicationButtonBarStub, @NonNull ImageView arrorLeft,
      @NonNull ImageView arrowRight, @NonNull LinearLayout boxIconAttachmentMinipost,
      @NonNull FrameLayout boxSearchMessages, @NonNull CardView cardViewMessage,
      @NonNull RelativeLayout clickTransparent, @NonNull FrameLayout datePanelFrameLayout,
      @NonNull TextView dateScroll, @NonNull ImageView dustin, @NonNull ImageView dustinCover,
      @NonNull ImageView dustinCoverRed, @NonNull ImageView dustinRed,
      @NonNull FrameLayout flEmoji, @NonNull ImageView imageArrowSlideCancel,
      @NonNull ImageView imageAudio, @NonNull ImageView imageAudioBackground,
      @NonNull ImageView imageSend, @NonNull ImageView imageSendBackground,
      @NonNull ImageView imageStop, @NonNull ImageView imageStopBackground,
      @NonNull ImageView imageViewAttachment, @NonNull CardView imageViewAudio,
      @NonNull ImageView imageViewCamera, @NonNull ImageView imageViewLock,
      @NonNull ImageView imageViewLockArrow, @NonNull ImageView imageViewMic,
      @NonNull ImageView imageViewMinipost, @NonNull CardView imageViewSend,
      @NonNull CardView imageViewStop, @NonNull ImageButton keyboardButton,
      @NonNull LinearLayout layoutDustin, @NonNull LinearLayout layoutDustinRed,
      @NonNull CardView layoutLock, @NonNull LinearLayout layoutMessage,
      @NonNull LinearLayout layoutSlideCancel, @NonNull ProgressBar loadingTemp,
      @NonNull SeekBar mediaSeekbarTemp, @NonNull FrameLayout messageAndPanelArea,
      @NonNull FrameLayout messageAndPanelAreaReadOnly, @NonNull RecyclerView messagesListView,
      @NonNull FrameLayout panelAreaMention, @NonNull RecyclerView panelAreaMentionRv,
      @NonNull ImageView pauseTemp, @NonNull ImageView playTemp,
      @NonNull LinearLayout playerLayoutTemp, @NonNull LinearLayout recording,
      @NonNull SwipeRefreshLayout refreshLayoutChat, @NonNull TextView responseTxt,
      @NonNull FrameLayout sbApplicationPanel, @NonNull ImageButton showEmojiButton,
      @NonNull TextView textSlideCancel, @NonNull TextView textViewTime,
      @NonNull EmojiEditText txtMessage, @NonNull TextView txtReadOnly) {
    // Each assignment copies one constructor argument into the matching final field. After
    // construction, no field of this object changes.
    this.rootView = rootView;
    this.applicationButtonBarStub = applicationButtonBarStub;
    // The one place where parameter and field names differ. The parameter keeps the arrorLeft
    // spelling of the resource id, and the field uses arrowLeft.
    this.arrowLeft = arrorLeft;
    this.arrowRight = arrowRight;
    this.boxIconAttachmentMinipost = boxIconAttachmentMinipost;
    this.boxSearchMessages = boxSearchMessages;
    this.cardViewMessage = cardViewMessage;
    this.clickTransparent = clickTransparent;
    this.datePanelFrameLayout = datePanelFrameLayout;
    this.dateScroll = dateScroll;
    this.dustin = dustin;
    this.dustinCover = dustinCover;
    this.dustinCoverRed = dustinCoverRed;
    this.dustinRed = dustinRed;
    this.flEmoji = flEmoji;
    this.imageArrowSlideCancel = imageArrowSlideCancel;
    this.imageAudio = imageAudio;
    this.imageAudioBackground = imageAudioBackground;
    this.imageSend = imageSend;
    this.imageSendBackground = imageSendBackground;
    this.imageStop = imageStop;
    this.imageStopBackground = imageStopBackground;
    this.imageViewAttachment = imageViewAttachment;
    this.imageViewAudio = imageViewAudio;
    this.imageViewCamera = imageViewCamera;
    this.imageViewLock = imageViewLock;
    this.imageViewLockArrow = imageViewLockArrow;
    this.imageViewMic = imageViewMic;
    this.imageViewMinipost = imageViewMinipost;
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
    this.messageAndPanelAreaReadOnly = messageAndPanelAreaReadOnly;
    this.messagesListView = messagesListView;
    this.panelAreaMention = panelAreaMention;
    this.panelAreaMentionRv = panelAreaMentionRv;
    this.pauseTemp = pauseTemp;
    this.playTemp = playTemp;
    this.playerLayoutTemp = playerLayoutTemp;
    this.recording = recording;
    this.refreshLayoutChat = refreshLayoutChat;
    this.responseTxt = responseTxt;
    this.sbApplicationPanel = sbApplicationPanel;
    this.showEmojiButton = showEmojiButton;
    this.textSlideCancel = textSlideCancel;
    this.textViewTime = textViewTime;
    this.txtMessage = txtMessage;
    this.txtReadOnly = txtReadOnly;
  }

  /**
   * Fulfils the ViewBinding contract and narrows the return type to FrameLayout, so callers can
   * use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent, LayoutInflater
   * cannot generate layout parameters for the root from its XML layout_ attributes, so the caller
   * must supply them when adding the root to a container.
   */
  @NonNull
  public static RecordingLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly. When it is false, parent may be null; if given, it is only used to build the root's
   * layout parameters.
   */
  @NonNull
  public static RecordingLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. With true, LayoutInflater would return the parent
    // instead of the layout's own root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.recording_layout_v2, parent, false);
    // Attaching after inflation keeps the returned view equal to the layout root, whatever the
    // caller asked for. The layout parameters made from parent during inflation travel with the
    // added view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so a failure after attachment leaves the inflated tree already added
    // to parent even though an exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already-inflated view whose tree contains all the required ids, not only one
   * produced by inflate. findViewById searches rootView and all its descendants, and a view can
   * also match its own id.
   */
  @NonNull
  public static RecordingLayoutV2Binding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // A labelled block lets each failed lookup exit with a single break. Control then skips the
    // return and reaches the throw below, with id still set to the lookup that failed. For
    // example, if dustin_cover is missing, the lookups for applicationButtonBarStub through dustin
    // succeed, id becomes R.id.dustin_cover, and the exception names that resource.
    missingId: {
      // The lookups run in a fixed sequence, and the first missing view ends the search. If
      // several ids are absent, only the earliest one in this order is reported.
      id = R.id.applicationButtonBarStub;
      // The generic findViewById casts its result to the type of the local variable. If a view
      // with this id exists but has a different class, the result is a ClassCastException here,
      // not a null that the check below would catch.
      ViewStub applicationButtonBarStub = rootView.findViewById(id);
      if (applicationButtonBarStub == null) {
        break missingId;
      }

      // The id and the constructor parameter use the spelling arrorLeft. Only the local variable
      // and the field use arrowLeft.
      id = R.id.arrorLeft;
      ImageView arrowLeft = rootView.findViewById(id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.boxIconAttachmentMinipost;
      LinearLayout boxIconAttachmentMinipost = rootView.findViewById(id);
      if (boxIconAttachmentMinipost == null) {
        break missingId;
      }

      id = R.id.boxSearchMessages;
      FrameLayout boxSearchMessages = rootView.findViewById(id);
      if (boxSearchMessages == null) {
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

      id = R.id.datePanelFrameLayout;
      FrameLayout datePanelFrameLayout = rootView.findViewById(id);
      if (datePanelFrameLayout == null) {
        break missingId;
      }

      id = R.id.dateScroll;
      TextView dateScroll = rootView.findViewById(id);
      if (dateScroll == null) {
        break missingId;
      }

      id = R.id.dustin;
      ImageView dustin = rootView.findViewById(id);
      if (dustin == null) {
        break missingId;
      }

      // Ids written with underscores in the layout, such as dustin_cover, are bound to camelCase
      // fields, such as dustinCover. The same mapping applies to dustin_cover_red, dustin_red,
      // layout_dustin_red, media_seekbarTemp and player_layoutTemp.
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

      id = R.id.imageAudioBackground;
      ImageView imageAudioBackground = rootView.findViewById(id);
      if (imageAudioBackground == null) {
        break missingId;
      }

      id = R.id.imageSend;
      ImageView imageSend = rootView.findViewById(id);
      if (imageSend == null) {
        break missingId;
      }

      id = R.id.imageSendBackground;
      ImageView imageSendBackground = rootView.findViewById(id);
      if (imageSendBackground == null) {
        break missingId;
      }

      id = R.id.imageStop;
      ImageView imageStop = rootView.findViewById(id);
      if (imageStop == null) {
        break missingId;
      }

      id = R.id.imageStopBackground;
      ImageView imageStopBackground = rootView.findViewById(id);
      if (imageStopBackground == null) {
        break missingId;
      }

      id = R.id.imageViewAttachment;
      ImageView imageViewAttachment = rootView.findViewById(id);
      if (imageViewAttachment == null) {
        break missingId;
      }

      id = R.id.imageViewAudio;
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

      id = R.id.imageViewMinipost;
      ImageView imageViewMinipost = rootView.findViewById(id);
      if (imageViewMinipost == null) {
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

      // The lookup uses the mixed-style id media_seekbarTemp, and the result is stored in the
      // field mediaSeekbarTemp.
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

      id = R.id.messageAndPanelAreaReadOnly;
      FrameLayout messageAndPanelAreaReadOnly = rootView.findViewById(id);
      if (messageAndPanelAreaReadOnly == null) {
        break missingId;
      }

      id = R.id.messagesListView;
      RecyclerView messagesListView = rootView.findViewById(id);
      if (messagesListView == null) {
        break missingId;
      }

      id = R.id.panelAreaMention;
      FrameLayout panelAreaMention = rootView.findViewById(id);
      if (panelAreaMention == null) {
        break missingId;
      }

      id = R.id.panelAreaMentionRv;
      RecyclerView panelAreaMentionRv = rootView.findViewById(id);
      if (panelAreaMentionRv == null) {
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

      // As with media_seekbarTemp, the underscore in player_layoutTemp is dropped for the field
      // name playerLayoutTemp.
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

      id = R.id.refreshLayoutChat;
      SwipeRefreshLayout refreshLayoutChat = rootView.findViewById(id);
      if (refreshLayoutChat == null) {
        break missingId;
      }

      id = R.id.responseTxt;
      TextView responseTxt = rootView.findViewById(id);
      if (responseTxt == null) {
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

      id = R.id.txtMessage;
      EmojiEditText txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      // This is the final lookup. Reaching the return below means all of the required views were
      // found and none of the arguments passed on is null.
      id = R.id.txtReadOnly;
      TextView txtReadOnly = rootView.findViewById(id);
      if (txtReadOnly == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a FrameLayout itself, not merely to contain
      // one. Otherwise a ClassCastException is thrown, and only after every lookup has already
      // succeeded. The argument order mirrors the constructor exactly.
      return new RecordingLayoutV2Binding((FrameLayout) rootView, applicationButtonBarStub,
          arrowLeft, arrowRight, boxIconAttachmentMinipost, boxSearchMessages, cardViewMessage,
          clickTransparent, datePanelFrameLayout, dateScroll, dustin, dustinCover, dustinCoverRed,
          dustinRed, flEmoji, imageArrowSlideCancel, imageAudio, imageAudioBackground, imageSend,
          imageSendBackground, imageStop, imageStopBackground, imageViewAttachment, imageViewAudio,
          imageViewCamera, imageViewLock, imageViewLockArrow, imageViewMic, imageViewMinipost,
          imageViewSend, imageViewStop, keyboardButton, layoutDustin, layoutDustinRed, layoutLock,
          layoutMessage, layoutSlideCancel, loadingTemp, mediaSeekbarTemp, messageAndPanelArea,
          messageAndPanelAreaReadOnly, messagesListView, panelAreaMention, panelAreaMentionRv,
          pauseTemp, playTemp, playerLayoutTemp, recording, refreshLayoutChat, responseTxt,
          sbApplicationPanel, showEmojiButton, textSlideCancel, textViewTime, txtMessage,
          txtReadOnly);
    }
    // Turns the numeric id of the failed lookup into its full resource name, of the form
    // package:type/entry. The message then identifies the missing layout id by name instead of by
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every field is declared @NonNull, so binding fails fast instead of yielding a partly filled
    // object. A layout variant that leaves out any one of these ids cannot be bound by this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
