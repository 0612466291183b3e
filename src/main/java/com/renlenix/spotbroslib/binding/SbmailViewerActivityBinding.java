/*
 * Binds the views of sbmail_viewer_activity, a layout rooted in a RelativeLayout, to typed fields.
 * One of these fields is a nested MailViewerBinding built from the bottomBarView child. inflate
 * and inflateWithParent inflate the layout unattached and pass its root to bind. bind looks up
 * each required child by id in a fixed order, wraps the bottom bar view with
 * MailViewerBinding.bind, and throws naming the first id it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renlenix.spotbroslib.R;

public final class SbmailViewerActivityBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final FrameLayout attachmentWindowsPreview;

    /**
     * A binding object rather than a view: bind wraps the view found by the bottomBarView id with
     * MailViewerBinding.bind.
     */
    @androidx.annotation.NonNull
    public final MailViewerBinding bottomBarView;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final PlayerView playerView;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final LinearLayout progressBarAttachmentCommentLayout;

    /**
     * Same object as rootView; bind takes it by casting the root, with no lookup.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout rootLayout;

    @androidx.annotation.NonNull
    public final ImageView writeCommentButton;

    private SbmailViewerActivityBinding(
        @androidx.annotation.NonNull RelativeLayout rootView,
        @androidx.annotation.NonNull FrameLayout attachmentWindowsPreview,
        @androidx.annotation.NonNull MailViewerBinding bottomBarView,
        @androidx.annotation.NonNull ConstraintLayout contentLayout,
        @androidx.annotation.NonNull PlayerView playerView,
        @androidx.annotation.NonNull ProgressBar progressBar,
        @androidx.annotation.NonNull LinearLayout progressBarAttachmentCommentLayout,
        @androidx.annotation.NonNull RelativeLayout rootLayout,
        @androidx.annotation.NonNull ImageView writeCommentButton
    ) {
        this.rootView = rootView;
        this.attachmentWindowsPreview = attachmentWindowsPreview;
        this.bottomBarView = bottomBarView;
        this.contentLayout = contentLayout;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.progressBarAttachmentCommentLayout = progressBarAttachmentCommentLayout;
        this.rootLayout = rootLayout;
        this.writeCommentButton = writeCommentButton;
    }

    @androidx.annotation.NonNull
    public static SbmailViewerActivityBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Any break falls through to the throw after this block, which reports the id stored last.
        // For example, a missing player_view gives a message naming player_view, provided the
        // lookups before it succeeded.
        missingId: {
            id = R.id.attachmentWindowsPreview;
            FrameLayout attachmentWindowsPreview = rootView.findViewById(id);
            if (attachmentWindowsPreview == null) {
                break missingId;
            }

            id = R.id.bottomBarView;
            // Looked up as a plain View so that it can be handed to MailViewerBinding.bind.
            View bottomBarView = rootView.findViewById(id);
            if (bottomBarView == null) {
                break missingId;
            }
            // Runs as soon as the bottom bar view is found, before the remaining lookups. Anything
            // MailViewerBinding.bind throws leaves this method directly and never reaches the
            // missing-id message.
            MailViewerBinding bindingBottomBarView = MailViewerBinding.bind(bottomBarView);

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.player_view;
            PlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarAttachmentComment;
            LinearLayout progressBarAttachmentCommentLayout = rootView.findViewById(id);
            if (progressBarAttachmentCommentLayout == null) {
                break missingId;
            }

            // The root serves as rootLayout without a null check. The cast throws
            // ClassCastException if the root is not a RelativeLayout, and id is not updated here.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.showWriteCommentImageButton;
            ImageView writeCommentButton = rootView.findViewById(id);
            if (writeCommentButton == null) {
                break missingId;
            }

            return new SbmailViewerActivityBinding((RelativeLayout) rootView,
                    attachmentWindowsPreview, bindingBottomBarView, contentLayout, playerView,
                    progressBar, progressBarAttachmentCommentLayout, rootLayout, writeCommentButton);
        }
        // Converts the stored id into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static SbmailViewerActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SbmailViewerActivityBinding inflateWithParent(
            @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root for bind; attaching,
        // when requested, happens below.
        View root = inflater.inflate(R.layout.sbmail_viewer_activity, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
