/*
 * Wraps one comment row inflated from sbmail_viewer_cell_comment, a LinearLayout root, in an
 * object whose final fields hold direct references to twenty of its child views, so callers look
 * each view up once instead of on every use. A binding comes either from inflate, which builds the
 * view tree and passes it to bind, or from calling bind on a tree that already exists. bind looks
 * the children up in a fixed order and either returns a fully filled binding or throws, so no
 * partly filled binding can exist. getRoot hands back the row view itself.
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

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * The public final fields are the whole API, so a binding always points at the views it was bound
 * to; ViewBinding only requires getRoot.
 */
public final class CommentCellBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Private and typed as LinearLayout; bind casts the given root to this type after every child
     * lookup has succeeded, so a layout whose top element is another type fails with
     * ClassCastException only once all twenty children are found.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView commentFailedImageView;

    @androidx.annotation.NonNull
    public final LinkifyTextView commentTextView;

    @androidx.annotation.NonNull
    public final TextView commentTopSeparator;

    /**
     * Bound in bind from the resource id commentsBottonMargin, so the layout must keep that exact
     * id for the lookup to succeed.
     */
    @androidx.annotation.NonNull
    public final View commentsBottomMargin;

    @androidx.annotation.NonNull
    public final View commentsSeparatorLine;

    /**
     * Bound from the resource id commentsSeparatorLineAttatchment; the field name and the id are
     * spelled differently, so search by the id when editing the layout.
     */
    @androidx.annotation.NonNull
    public final View commentsSeparatorLineAttachment;

    @androidx.annotation.NonNull
    public final TextView dateTextView;

    @androidx.annotation.NonNull
    public final LinearLayout nameLinearLayout;

    @androidx.annotation.NonNull
    public final EmojiTextView nameTextView;

    @androidx.annotation.NonNull
    public final ImageView profilePictureImageView;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    /**
     * Only the view reference is held; no adapter or layout manager is set here, so the caller
     * must supply both before the list can show items.
     */
    @androidx.annotation.NonNull
    public final RecyclerView recyclerAttachment;

    @androidx.annotation.NonNull
    public final Button resendButton;

    /**
     * Bound from the resource id rvAttachmentlView, so renaming that id means changing the lookup
     * in bind, not this field.
     */
    @androidx.annotation.NonNull
    public final FrameLayout rvAttachmentView;

    /**
     * This FrameLayout and the five after it map to the sbmail_viewer_cell_*_comment ids; each is
     * looked up by its own id, so all six must exist in the layout for bind to return.
     */
    @androidx.annotation.NonNull
    public final FrameLayout sbmailViewerCellAudioComment;

    @androidx.annotation.NonNull
    public final FrameLayout sbmailViewerCellFileComment;

    @androidx.annotation.NonNull
    public final FrameLayout sbmailViewerCellMapComment;

    @androidx.annotation.NonNull
    public final FrameLayout sbmailViewerCellPictureComment;

    @androidx.annotation.NonNull
    public final FrameLayout sbmailViewerCellVideoComment;

    @androidx.annotation.NonNull
    public final FrameLayout sbmailViewerCellYtLinkComment;

    /**
     * Private, so instances come only from bind and the inflate overloads that call it; it stores
     * each argument as given without checks, because bind has already rejected every null.
     */
    private CommentCellBinding(@androidx.annotation.NonNull LinearLayout rootView,
                               @androidx.annotation.NonNull ImageView commentFailedImageView,
                               @androidx.annotation.NonNull LinkifyTextView commentTextView,
                               @androidx.annotation.NonNull TextView commentTopSeparator,
                               @androidx.annotation.NonNull View commentsBottomMargin,
                               @androidx.annotation.NonNull View commentsSeparatorLine,
                               @androidx.annotation.NonNull View commentsSeparatorLineAttachment,
                               @androidx.annotation.NonNull TextView dateTextView,
                               @androidx.annotation.NonNull LinearLayout nameLinearLayout,
                               @androidx.annotation.NonNull EmojiTextView nameTextView,
                               @androidx.annotation.NonNull ImageView profilePictureImageView,
                               @androidx.annotation.NonNull ProgressBar progressBar,
                               @androidx.annotation.NonNull RecyclerView recyclerAttachment,
                               @androidx.annotation.NonNull Button resendButton,
                               @androidx.annotation.NonNull FrameLayout rvAttachmentView,
                               @androidx.annotation.NonNull FrameLayout sbmailViewerCellAudioComment,
                               @androidx.annotation.NonNull FrameLayout sbmailViewerCellFileComment,
                               @androidx.annotation.NonNull FrameLayout sbmailViewerCellMapComment,
                               @androidx.annotation.NonNull FrameLayout sbmailViewerCellPictureComment,
                               @androidx.annotation.NonNull FrameLayout sbmailViewerCellVideoComment,
                               @androidx.annotation.NonNull FrameLayout sbmailViewerCellYtLinkComment) {
        this.rootView = rootView;
        this.commentFailedImageView = commentFailedImageView;
        this.commentTextView = commentTextView;
        this.commentTopSeparator = commentTopSeparator;
        this.commentsBottomMargin = commentsBottomMargin;
        this.commentsSeparatorLine = commentsSeparatorLine;
        this.commentsSeparatorLineAttachment = commentsSeparatorLineAttachment;
        this.dateTextView = dateTextView;
        this.nameLinearLayout = nameLinearLayout;
        this.nameTextView = nameTextView;
        this.profilePictureImageView = profilePictureImageView;
        this.progressBar = progressBar;
        this.recyclerAttachment = recyclerAttachment;
        this.resendButton = resendButton;
        this.rvAttachmentView = rvAttachmentView;
        this.sbmailViewerCellAudioComment = sbmailViewerCellAudioComment;
        this.sbmailViewerCellFileComment = sbmailViewerCellFileComment;
        this.sbmailViewerCellMapComment = sbmailViewerCellMapComment;
        this.sbmailViewerCellPictureComment = sbmailViewerCellPictureComment;
        this.sbmailViewerCellVideoComment = sbmailViewerCellVideoComment;
        this.sbmailViewerCellYtLinkComment = sbmailViewerCellYtLinkComment;
    }

    /**
     * Finds every child by id, nesting one null check per view so the method returns only when all
     * twenty are present. Before each lookup the shared id variable is set to the id being sought,
     * so when a lookup yields null, control falls through every closing brace with id still naming
     * that view. For example, if the first four views exist but commentsBottonMargin does not, id
     * equals R.id.commentsBottonMargin at the fall-through and the exception text ends with that
     * resource's full name.
     */
    @androidx.annotation.NonNull
    public static CommentCellBinding bind(@androidx.annotation.NonNull View rootView) {
        // Set before the first lookup too, so a failure on the very first view still reports the
        // right id.
        int id = R.id.commentFailedImageView;
        ImageView commentFailedImageView = rootView.findViewById(id);
        if (commentFailedImageView != null) {
            id = R.id.commentTextView;
            LinkifyTextView commentTextView = rootView.findViewById(id);
            if (commentTextView != null) {
                id = R.id.commentTopSeparator;
                TextView commentTopSeparator = rootView.findViewById(id);
                if (commentTopSeparator != null) {
                    id = R.id.commentsBottonMargin;
                    View commentsBottomMargin = rootView.findViewById(id);
                    if (commentsBottomMargin != null) {
                        id = R.id.commentsSeparatorLine;
                        View commentsSeparatorLine = rootView.findViewById(id);
                        if (commentsSeparatorLine != null) {
                            id = R.id.commentsSeparatorLineAttatchment;
                            View commentsSeparatorLineAttachment = rootView.findViewById(id);
                            if (commentsSeparatorLineAttachment != null) {
                                id = R.id.dateTextView;
                                TextView dateTextView = rootView.findViewById(id);
                                if (dateTextView != null) {
                                    id = R.id.nameLinearLayout;
                                    LinearLayout nameLinearLayout = rootView.findViewById(id);
                                    if (nameLinearLayout != null) {
                                        id = R.id.nameTextView;
                                        EmojiTextView nameTextView = rootView.findViewById(id);
                                        if (nameTextView != null) {
                                            id = R.id.profilePictureImageView;
                                            ImageView profilePictureImageView = rootView.findViewById(id);
                                            if (profilePictureImageView != null) {
                                                id = R.id.progressBar;
                                                ProgressBar progressBar = rootView.findViewById(id);
                                                if (progressBar != null) {
                                                    id = R.id.recyclerAttachment;
                                                    RecyclerView recyclerAttachment = rootView.findViewById(id);
                                                    if (recyclerAttachment != null) {
                                                        id = R.id.resendButton;
                                                        Button resendButton = rootView.findViewById(id);
                                                        if (resendButton != null) {
                                                            id = R.id.rvAttachmentlView;
                                                            FrameLayout rvAttachmentView = rootView.findViewById(id);
                                                            if (rvAttachmentView != null) {
                                                                id = R.id.sbmail_viewer_cell_audio_comment;
                                                                FrameLayout sbmailViewerCellAudioComment = rootView.findViewById(id);
                                                                if (sbmailViewerCellAudioComment != null) {
                                                                    id = R.id.sbmail_viewer_cell_file_comment;
                                                                    FrameLayout sbmailViewerCellFileComment = rootView.findViewById(id);
                                                                    if (sbmailViewerCellFileComment != null) {
                                                                        id = R.id.sbmail_viewer_cell_map_comment;
                                                                        FrameLayout sbmailViewerCellMapComment = rootView.findViewById(id);
                                                                        if (sbmailViewerCellMapComment != null) {
                                                                            id = R.id.sbmail_viewer_cell_picture_comment;
                                                                            FrameLayout sbmailViewerCellPictureComment = rootView.findViewById(id);
                                                                            if (sbmailViewerCellPictureComment != null) {
                                                                                id = R.id.sbmail_viewer_cell_video_comment;
                                                                                FrameLayout sbmailViewerCellVideoComment = rootView.findViewById(id);
                                                                                if (sbmailViewerCellVideoComment != null) {
                                                                                    id = R.id.sbmail_viewer_cell_yt_link_comment;
                                                                                    FrameLayout sbmailViewerCellYtLinkComment = rootView.findViewById(id);
                                                                                    if (sbmailViewerCellYtLinkComment != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null; the root is cast here, after the checks,
                                                                                        // so a missing child is reported before any type
                                                                                        // mismatch of the root.
                                                                                        return new CommentCellBinding((LinearLayout) rootView, commentFailedImageView, commentTextView, commentTopSeparator, commentsBottomMargin, commentsSeparatorLine, commentsSeparatorLineAttachment, dateTextView, nameLinearLayout, nameTextView, profilePictureImageView, progressBar, recyclerAttachment, resendButton, rvAttachmentView, sbmailViewerCellAudioComment, sbmailViewerCellFileComment, sbmailViewerCellMapComment, sbmailViewerCellPictureComment, sbmailViewerCellVideoComment, sbmailViewerCellYtLinkComment);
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
        // getResourceName turns the numeric id into its full package:type/entry name for a
        // readable message; this depends on id still holding the value assigned just before the
        // failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is signalled by an exception rather than a null return, so callers of
        // bind never receive a binding with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root's layout attributes have no container to build
     * LayoutParams from, and the row is not attached anywhere.
     */
    @androidx.annotation.NonNull
    public static CommentCellBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while telling the inflater not to attach lets the root get LayoutParams
     * generated by that parent. Attaching is then done by hand so the value passed to bind is
     * always the inflated root; inflating with attachToRoot true would return the parent instead.
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @androidx.annotation.NonNull
    public static CommentCellBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sbmail_viewer_cell_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same view that bind received, already cast to LinearLayout.
     */
    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
