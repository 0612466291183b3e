/*
 * Connects the views of the activity_calls_link layout to typed fields, so callers can use them
 * without repeated lookups. A caller gets an instance in one of two ways: inflate or
 * inflateWithParent inflate the layout and pass its root to bind, or the caller calls bind
 * directly on a root it has already inflated. bind looks up every required child by id in a fixed
 * order. It either builds the instance with all of them or throws, naming the first id it could
 * not find. All fields are final and set once in the constructor, so an instance never changes
 * after bind returns.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Holds the root and every looked-up view; getRoot returns the same ScrollView that bind was
 * given.
 */
public final class ActivityCallsLinkBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The view passed to bind, cast to ScrollView; it is what getRoot returns.
     */
    @androidx.annotation.NonNull
    private final ScrollView rootView;

    @androidx.annotation.NonNull
    public final ImageView copyInvitationIcon;

    @androidx.annotation.NonNull
    public final ImageView createLinkIcon;

    @androidx.annotation.NonNull
    public final ImageView lockOpenIcon;

    @androidx.annotation.NonNull
    public final ImageView shareInvitationIcon;

    @androidx.annotation.NonNull
    public final ImageView shieldIcon;

    @androidx.annotation.NonNull
    public final ProgressBar pinUrlProgressBar;

    /**
     * Same object as rootView: bind assigns it by casting the root rather than by an id lookup, so
     * it can never be the missing view.
     */
    @androidx.annotation.NonNull
    public final ScrollView contentScrollView;

    @androidx.annotation.NonNull
    public final View separatorLine;

    @androidx.annotation.NonNull
    public final View separatorLineTwo;

    @androidx.annotation.NonNull
    public final TextView copyInvitationText;

    @androidx.annotation.NonNull
    public final TextView copyLinkText;

    @androidx.annotation.NonNull
    public final EmojiTextView linkText;

    @androidx.annotation.NonNull
    public final TextView numberText;

    @androidx.annotation.NonNull
    public final TextView shareInvitationText;

    @androidx.annotation.NonNull
    public final TextView shareNewMeetingText;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityCallsLinkBinding(
        @androidx.annotation.NonNull ScrollView rootView,
        @androidx.annotation.NonNull ImageView copyInvitationIcon,
        @androidx.annotation.NonNull ImageView createLinkIcon,
        @androidx.annotation.NonNull ImageView lockOpenIcon,
        @androidx.annotation.NonNull ImageView shareInvitationIcon,
        @androidx.annotation.NonNull ImageView shieldIcon,
        @androidx.annotation.NonNull ProgressBar pinUrlProgressBar,
        @androidx.annotation.NonNull ScrollView contentScrollView,
        @androidx.annotation.NonNull View separatorLine,
        @androidx.annotation.NonNull View separatorLineTwo,
        @androidx.annotation.NonNull TextView copyInvitationText,
        @androidx.annotation.NonNull TextView copyLinkText,
        @androidx.annotation.NonNull EmojiTextView linkText,
        @androidx.annotation.NonNull TextView numberText,
        @androidx.annotation.NonNull TextView shareInvitationText,
        @androidx.annotation.NonNull TextView shareNewMeetingText
    ) {
        this.rootView = rootView;
        this.copyInvitationIcon = copyInvitationIcon;
        this.createLinkIcon = createLinkIcon;
        this.lockOpenIcon = lockOpenIcon;
        this.shareInvitationIcon = shareInvitationIcon;
        this.shieldIcon = shieldIcon;
        this.pinUrlProgressBar = pinUrlProgressBar;
        this.contentScrollView = contentScrollView;
        this.separatorLine = separatorLine;
        this.separatorLineTwo = separatorLineTwo;
        this.copyInvitationText = copyInvitationText;
        this.copyLinkText = copyLinkText;
        this.linkText = linkText;
        this.numberText = numberText;
        this.shareInvitationText = shareInvitationText;
        this.shareNewMeetingText = shareNewMeetingText;
    }

    @androidx.annotation.NonNull
    public static ActivityCallsLinkBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it still holds the id of the view
        // that was missing, and the throw after the block reports that id.
        int id;
        // Each break leaves this block and falls through to the throw below; the return at the end
        // of the block is the only normal exit. Example: if ivCopyInvitation and ivCreateLink are
        // found but ivLockOpen is not, id equals R.id.ivLockOpen when the break runs, and the
        // message names that resource.
        missingId: {
            id = R.id.ivCopyInvitation;
            ImageView copyInvitationIcon = rootView.findViewById(id);
            if (copyInvitationIcon == null) {
                break missingId;
            }

            id = R.id.ivCreateLink;
            ImageView createLinkIcon = rootView.findViewById(id);
            if (createLinkIcon == null) {
                break missingId;
            }

            id = R.id.ivLockOpen;
            ImageView lockOpenIcon = rootView.findViewById(id);
            if (lockOpenIcon == null) {
                break missingId;
            }

            id = R.id.ivShareInvitation;
            ImageView shareInvitationIcon = rootView.findViewById(id);
            if (shareInvitationIcon == null) {
                break missingId;
            }

            id = R.id.ivShield;
            ImageView shieldIcon = rootView.findViewById(id);
            if (shieldIcon == null) {
                break missingId;
            }

            id = R.id.progressBarLadingPinUrl;
            ProgressBar pinUrlProgressBar = rootView.findViewById(id);
            if (pinUrlProgressBar == null) {
                break missingId;
            }

            // No lookup and no null check here: the root itself serves as this view, and the cast
            // throws ClassCastException if the root is not a ScrollView. id keeps its previous
            // value, but nothing reads it before the next assignment.
            ScrollView contentScrollView = (ScrollView) rootView;

            id = R.id.separatorLine;
            View separatorLine = rootView.findViewById(id);
            if (separatorLine == null) {
                break missingId;
            }

            id = R.id.separatorLine2;
            View separatorLineTwo = rootView.findViewById(id);
            if (separatorLineTwo == null) {
                break missingId;
            }

            id = R.id.tvCopyInvitation;
            TextView copyInvitationText = rootView.findViewById(id);
            if (copyInvitationText == null) {
                break missingId;
            }

            id = R.id.tvCopyLink;
            TextView copyLinkText = rootView.findViewById(id);
            if (copyLinkText == null) {
                break missingId;
            }

            id = R.id.tvLink;
            EmojiTextView linkText = rootView.findViewById(id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextView numberText = rootView.findViewById(id);
            if (numberText == null) {
                break missingId;
            }

            id = R.id.tvShareInvitation;
            TextView shareInvitationText = rootView.findViewById(id);
            if (shareInvitationText == null) {
                break missingId;
            }

            id = R.id.tvShareNewMeeting;
            TextView shareNewMeetingText = rootView.findViewById(id);
            if (shareNewMeetingText == null) {
                break missingId;
            }

            // Casting rootView again yields the same object as contentScrollView, so both fields
            // refer to one view.
            return new ActivityCallsLinkBinding((ScrollView) rootView, copyInvitationIcon,
                    createLinkIcon, lockOpenIcon, shareInvitationIcon, shieldIcon,
                    pinUrlProgressBar, contentScrollView, separatorLine, separatorLineTwo,
                    copyInvitationText, copyLinkText, linkText, numberText, shareInvitationText,
                    shareNewMeetingText);
        }
        // Turns the numeric id into its resource name, so the message identifies the missing view
        // by name rather than by integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ActivityCallsLinkBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached to
        // anything.
        return inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityCallsLinkBinding inflateWithParent(
            @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root itself; with true it would
        // return parent, and bind would then search the parent instead. When a parent is given, it
        // still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_calls_link, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @androidx.annotation.NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
