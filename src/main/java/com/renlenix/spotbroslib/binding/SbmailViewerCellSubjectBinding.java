/*
 * Binds the subject cell of the mail viewer: a RelativeLayout root that also serves as
 * subjectLayout, with date, name, like-count and subject text views, two LinearLayout groups and
 * two images, all found by ID. inflate and inflateAttached build the cell and send it to bind.
 * bind resolves the children in a fixed order and returns a binding whose fields are all non-null,
 * or throws NullPointerException for the first absent ID. nameText and subjectText are typed as
 * EmojiTextView and LinkifyTextView, so the views with those IDs must be of those classes.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class SbmailViewerCellSubjectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final LinearLayout likesLayout;

    @NonNull
    public final LinearLayout nameAndDateLayout;

    @NonNull
    public final EmojiTextView nameText;

    @NonNull
    public final TextView likesCountText;

    @NonNull
    public final ImageView profileImage;

    /**
     * Same object as the root, and never looked up by ID.
     */
    @NonNull
    public final RelativeLayout subjectLayout;

    /**
     * Read from R.id.subjectTextView. The generic findViewById casts to LinkifyTextView at
     * assignment, so a plain TextView with that ID throws ClassCastException.
     */
    @NonNull
    public final LinkifyTextView subjectText;

    @NonNull
    public final ImageView thumbIcon;

    private SbmailViewerCellSubjectBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTextView,
                                           @NonNull LinearLayout likesLayout, @NonNull LinearLayout nameAndDateLayout,
                                           @NonNull EmojiTextView nameTextView, @NonNull TextView numLikesTextView,
                                           @NonNull ImageView profilePictureImageView,
                                           @NonNull RelativeLayout subjectContentView,
                                           @NonNull LinkifyTextView subjectTextView,
                                           @NonNull ImageView thumbIconView) {
        this.rootView = rootView;
        dateText = dateTextView;
        this.likesLayout = likesLayout;
        this.nameAndDateLayout = nameAndDateLayout;
        nameText = nameTextView;
        likesCountText = numLikesTextView;
        profileImage = profilePictureImageView;
        subjectLayout = subjectContentView;
        subjectText = subjectTextView;
        thumbIcon = thumbIconView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SbmailViewerCellSubjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static SbmailViewerCellSubjectBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the cell root itself. With attachToParent true
        // the cell is then added to parent, which must be non-null.
        View root = inflater.inflate(R.layout.sbmail_viewer_cell_subject, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SbmailViewerCellSubjectBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order dateTextView, likesLayout, nameAndDateLayout, nameTextView,
        // numLikesTextView, profilePictureImageView, subjectTextView, thumbIconView, each setting
        // id first. A null result breaks out with id naming that view, so only the earliest
        // missing one is reported.
        missingId: {
            id = R.id.dateTextView;
            TextView dateTextView = rootView.findViewById(id);
            if (dateTextView != null) {
                id = R.id.likesLayout;
                LinearLayout likesLayout = rootView.findViewById(id);
                if (likesLayout != null) {
                    id = R.id.nameAndDateLayout;
                    LinearLayout nameAndDateLayout = rootView.findViewById(id);
                    if (nameAndDateLayout != null) {
                        id = R.id.nameTextView;
                        EmojiTextView nameTextView = rootView.findViewById(id);
                        if (nameTextView != null) {
                            id = R.id.numLikesTextView;
                            TextView numLikesTextView = rootView.findViewById(id);
                            if (numLikesTextView != null) {
                                id = R.id.profilePictureImageView;
                                ImageView profilePictureImageView = rootView.findViewById(id);
                                if (profilePictureImageView != null) {
                                    // The root cast sits between the profile image and subject
                                    // lookups, so a wrong root type is reported only after the
                                    // first six children are found.
                                    RelativeLayout subjectContent = (RelativeLayout) rootView;
                                    id = R.id.subjectTextView;
                                    LinkifyTextView subjectTextView = rootView.findViewById(id);
                                    if (subjectTextView != null) {
                                        id = R.id.thumbIconView;
                                        ImageView thumbIconView = rootView.findViewById(id);
                                        if (thumbIconView != null) {
                                            return new SbmailViewerCellSubjectBinding((RelativeLayout) rootView, dateTextView,
                                                    likesLayout, nameAndDateLayout, nameTextView, numLikesTextView,
                                                    profilePictureImageView, subjectContent, subjectTextView, thumbIconView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break. For example, with every view present except
        // thumbIconView, id is R.id.thumbIconView, and getResourceName turns it into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
