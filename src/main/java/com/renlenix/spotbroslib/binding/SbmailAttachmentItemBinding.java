/*
 * Collects the views of one attachment item row, R.layout.item_sbmail_attachment, under a
 * LinearLayout root. These are a nested CellVideoBinding for the video cell, plus the author name,
 * picture and date. There are also the comment text with a failure icon, a resend button, a
 * progress bar, separator and margin views, and ten FrameLayout containers whose ids name comment
 * kinds such as audio, map and quote. inflate creates the tree and calls bind. bind looks up all
 * twenty-two children in declaration order, stops at the first missing one, and otherwise passes
 * them to the private constructor.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class SbmailAttachmentItemBinding implements ViewBinding {
  /**
   * Root of the row as returned by getRoot. bind requires the inflated root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the other fields this is a binding, not a view. It wraps the subtree found at
   * R.id.cellVideo, so that subtree's own children are reached through it.
   */
  @NonNull
  public final CellVideoBinding cellVideo;

  @NonNull
  public final ImageView commentFailedImageView;

  @NonNull
  public final LinkifyTextView commentTextView;

  /**
   * Filled from R.id.commentsBottonMargin. The field name and the id are spelled differently, so
   * search by the id when editing the layout.
   */
  @NonNull
  public final View commentsBottomMargin;

  @NonNull
  public final View commentsSeparatorLine;

  /**
   * Filled from R.id.commentsSeparatorLineAttatchment. As with commentsBottomMargin, the id and
   * the field name differ in spelling.
   */
  @NonNull
  public final View commentsSeparatorLineAttachment;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout nameLinearLayout;

  @NonNull
  public final EmojiTextView nameTextView;

  @NonNull
  public final ImageView profilePictureImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button resendButton;

  /**
   * The ten FrameLayout fields from here on are each looked up by an id of the form
   * sbmail_viewer_cell_..._comment. They are typed only as FrameLayout, so this class exposes the
   * containers but none of their contents.
   */
  @NonNull
  public final FrameLayout sbmailViewerCellAudioComment;

  @NonNull
  public final FrameLayout sbmailViewerCellFileComment;

  @NonNull
  public final FrameLayout sbmailViewerCellLinkComment;

  @NonNull
  public final FrameLayout sbmailViewerCellMapComment;

  @NonNull
  public final FrameLayout sbmailViewerCellParagraphComment;

  @NonNull
  public final FrameLayout sbmailViewerCellPictureComment;

  @NonNull
  public final FrameLayout sbmailViewerCellQuoteComment;

  @NonNull
  public final FrameLayout sbmailViewerCellTitleComment;

  @NonNull
  public final FrameLayout sbmailViewerCellVideoComment;

  @NonNull
  public final FrameLayout sbmailViewerCellYtLinkComment;

  /**
   * Arguments arrive in the order bind looks them up and are assigned one to one. The two
   * differently spelled parameters are mapped to their field names.
   */
  private SbmailAttachmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull CellVideoBinding cellVideo, @NonNull ImageView commentFailedImageView,
      @NonNull LinkifyTextView commentTextView, @NonNull View commentsBottonMargin,
      @NonNull View commentsSeparatorLine, @NonNull View commentsSeparatorLineAttatchment,
      @NonNull TextView dateTextView, @NonNull LinearLayout nameLinearLayout,
      @NonNull EmojiTextView nameTextView, @NonNull ImageView profilePictureImageView,
      @NonNull ProgressBar progressBar, @NonNull Button resendButton,
      @NonNull FrameLayout sbmailViewerCellAudioComment,
      @NonNull FrameLayout sbmailViewerCellFileComment,
      @NonNull FrameLayout sbmailViewerCellLinkComment,
      @NonNull FrameLayout sbmailViewerCellMapComment,
      @NonNull FrameLayout sbmailViewerCellParagraphComment,
      @NonNull FrameLayout sbmailViewerCellPictureComment,
      @NonNull FrameLayout sbmailViewerCellQuoteComment,
      @NonNull FrameLayout sbmailViewerCellTitleComment,
      @NonNull FrameLayout sbmailViewerCellVideoComment,
      @NonNull FrameLayout sbmailViewerCellYtLinkComment) {
    this.rootView = rootView;
    this.cellVideo = cellVideo;
    this.commentFailedImageView = commentFailedImageView;
    this.commentTextView = commentTextView;
    this.commentsBottomMargin = commentsBottonMargin;
    this.commentsSeparatorLine = commentsSeparatorLine;
    this.commentsSeparatorLineAttachment = commentsSeparatorLineAttatchment;
    this.dateTextView = dateTextView;
    this.nameLinearLayout = nameLinearLayout;
    this.nameTextView = nameTextView;
    this.profilePictureImageView = profilePictureImageView;
    this.progressBar = progressBar;
    this.resendButton = resendButton;
    this.sbmailViewerCellAudioComment = sbmailViewerCellAudioComment;
    this.sbmailViewerCellFileComment = sbmailViewerCellFileComment;
    this.sbmailViewerCellLinkComment = sbmailViewerCellLinkComment;
    this.sbmailViewerCellMapComment = sbmailViewerCellMapComment;
    this.sbmailViewerCellParagraphComment = sbmailViewerCellParagraphComment;
    this.sbmailViewerCellPictureComment = sbmailViewerCellPictureComment;
    this.sbmailViewerCellQuoteComment = sbmailViewerCellQuoteComment;
    this.sbmailViewerCellTitleComment = sbmailViewerCellTitleComment;
    this.sbmailViewerCellVideoComment = sbmailViewerCellVideoComment;
    this.sbmailViewerCellYtLinkComment = sbmailViewerCellYtLinkComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout parameters from parent without
    // adding it. addView below attaches the row only when asked, and parent must be non-null then.
    View root = inflater.inflate(R.layout.item_sbmail_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailAttachmentItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by its resource name.
    int id;
    // On any null lookup the break skips the constructor and leaves id at the view that failed, so
    // the exception names exactly that view. Views found before the failure are simply dropped.
    missingId: {
      id = R.id.cellVideo;
      // The video cell is fetched as a plain View and handed to CellVideoBinding.bind, which this
      // method relies on to type its contents.
      View cellVideo = rootView.findViewById(id);
      if (cellVideo == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later lookups. If a
      // later view is missing, this nested binding is discarded along with the rest.
      CellVideoBinding binding_cellVideo = CellVideoBinding.bind(cellVideo);

      id = R.id.commentFailedImageView;
      ImageView commentFailedImageView = rootView.findViewById(id);
      if (commentFailedImageView == null) {
        break missingId;
      }

      id = R.id.commentTextView;
      LinkifyTextView commentTextView = rootView.findViewById(id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.commentsBottonMargin;
      View commentsBottomMargin = rootView.findViewById(id);
      if (commentsBottomMargin == null) {
        break missingId;
      }

      id = R.id.commentsSeparatorLine;
      View commentsSeparatorLine = rootView.findViewById(id);
      if (commentsSeparatorLine == null) {
        break missingId;
      }

      id = R.id.commentsSeparatorLineAttatchment;
      View commentsSeparatorLineAttachment = rootView.findViewById(id);
      if (commentsSeparatorLineAttachment == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.nameLinearLayout;
      LinearLayout nameLinearLayout = rootView.findViewById(id);
      if (nameLinearLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      EmojiTextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      ImageView profilePictureImageView = rootView.findViewById(id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resendButton;
      Button resendButton = rootView.findViewById(id);
      if (resendButton == null) {
        break missingId;
      }

      // The ten content containers are checked last, in the same order as their fields. For
      // example, if a layout lacks both the map and quote containers, the message names map, the
      // earlier lookup.
      id = R.id.sbmail_viewer_cell_audio_comment;
      FrameLayout sbmailViewerCellAudioComment = rootView.findViewById(id);
      if (sbmailViewerCellAudioComment == null) {
        break missingId;
      }

      id = R.id.sbmail_viewer_cell_file_comment;
      FrameLayout sbmailViewerCellFileComment = rootView.findViewById(id);
      if (sbmailViewerCellFileComment == null) {
        break missingId;
      }

      id = R.id.sbmail_viewer_cell_link_comment;
      FrameLayout sbmailViewerCellLinkComment = rootView.findViewById(id);
      if (sbmailViewerCellLinkComment == null) {
        break missingId;
      }

      id = R.id.sbmail_viewer_cell_map_comment;
      FrameLayout sbmailViewerCellMapComment = rootView.findViewById(id);
      if (sbmailViewerCellMapComment == null) {
        break missingId;
      }

      id = R.id.sbmail_viewer_cell_paragraph_comment;
      FrameLayout sbmailViewerCellParagraphComment = rootView.findViewById(id);
      if (sbmailViewerCellParagraphComment == null) {
        break missingId;
      }

      id = R.id.sbmail_viewer_cell_picture_comment;
      FrameLayout sbmailViewerCellPictureComment = rootView.findViewById(id);
      if (sbmailViewerCellPictureComment == null) {
        break missingId;
      }

      id = R.id.sbmail_viewer_cell_quote_comment;
      FrameLayout sbmailViewerCellQuoteComment = rootView.findViewById(id);
      if (sbmailViewerCellQuoteComment == null) {
        break missingId;
      }

      id = R.id.sbmail_viewer_cell_title_comment;
      FrameLayout sbmailViewerCellTitleComment = rootView.findViewById(id);
      if (sbmailViewerCellTitleComment == null) {
        break missingId;
      }

      id = R.id.sbmail_viewer_cell_video_comment;
      FrameLayout sbmailViewerCellVideoComment = rootView.findViewById(id);
      if (sbmailViewerCellVideoComment == null) {
        break missingId;
      }

      id = R.id.sbmail_viewer_cell_yt_link_comment;
      FrameLayout sbmailViewerCellYtLinkComment = rootView.findViewById(id);
      if (sbmailViewerCellYtLinkComment == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty-two children are found. A wrong
      // root type therefore surfaces as ClassCastException rather than as the missing-view error.
      return new SbmailAttachmentItemBinding((LinearLayout) rootView, binding_cellVideo,
          commentFailedImageView, commentTextView, commentsBottomMargin, commentsSeparatorLine,
          commentsSeparatorLineAttachment, dateTextView, nameLinearLayout, nameTextView,
          profilePictureImageView, progressBar, resendButton, sbmailViewerCellAudioComment,
          sbmailViewerCellFileComment, sbmailViewerCellLinkComment, sbmailViewerCellMapComment,
          sbmailViewerCellParagraphComment, sbmailViewerCellPictureComment,
          sbmailViewerCellQuoteComment, sbmailViewerCellTitleComment, sbmailViewerCellVideoComment,
          sbmailViewerCellYtLinkComment);
    }
    // Reached only through a break. getResourceName expands the numeric id into its full resource
    // name, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
