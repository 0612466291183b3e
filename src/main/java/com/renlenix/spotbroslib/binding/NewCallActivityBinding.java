/*
 * Holds typed references to the views of the new_call_activity layout: the root ConstraintLayout
 * plus nineteen child views. Callers create an instance with one of the inflate methods, or with
 * bind on a view that is already inflated; inflate builds the view tree and then delegates to
 * bind. bind looks up each child by id in field order and builds the instance only if every one is
 * found. Otherwise it throws, naming the first missing id. An instance is immutable once created.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot.
 */
public final class NewCallActivityBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind
     * casts the root to that class.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is final and set once in the constructor from a lookup that bind has
     * already checked for null, so callers can use these fields without null checks.
     */
    @androidx.annotation.NonNull
    public final ImageView avatarImageView;

    @androidx.annotation.NonNull
    public final ConstraintLayout bottomConstraintLayout;

    @androidx.annotation.NonNull
    public final TextView callStatusTextView;

    /**
     * Declared as a plain View, so bind accepts any view class under this id.
     */
    @androidx.annotation.NonNull
    public final View centerView;

    @androidx.annotation.NonNull
    public final CardView circleAroundAudioCallCardView;

    @androidx.annotation.NonNull
    public final CardView circleAroundSpeakerCallCardView;

    @androidx.annotation.NonNull
    public final CardView circleAroundVideoCallCardView;

    @androidx.annotation.NonNull
    public final TextView contactNameTextView;

    @androidx.annotation.NonNull
    public final ImageView hangupCallImageView;

    @androidx.annotation.NonNull
    public final TextView lockDescriptionTextView;

    @androidx.annotation.NonNull
    public final ImageView lockImageVIew;

    @androidx.annotation.NonNull
    public final FrameLayout muteAudioCallFrameLayout;

    @androidx.annotation.NonNull
    public final ImageView muteAudioCallImageView;

    @androidx.annotation.NonNull
    public final FrameLayout muteVideoCallFrameLayout;

    @androidx.annotation.NonNull
    public final ImageView muteVideoCallImageView;

    @androidx.annotation.NonNull
    public final TextureView previewCameraNewCall;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final FrameLayout speakerCallFrameLayout;

    @androidx.annotation.NonNull
    public final ImageView speakerCallImageView;

    /**
     * Private so that instances come only from bind, which guarantees every argument is non-null.
     */
    private NewCallActivityBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull ImageView avatarImageView,
            @androidx.annotation.NonNull ConstraintLayout bottomConstraintLayout,
            @androidx.annotation.NonNull TextView callStatusTextView,
            @androidx.annotation.NonNull View centerView,
            @androidx.annotation.NonNull CardView circleAroundAudioCallCardView,
            @androidx.annotation.NonNull CardView circleAroundSpeakerCallCardView,
            @androidx.annotation.NonNull CardView circleAroundVideoCallCardView,
            @androidx.annotation.NonNull TextView contactNameTextView,
            @androidx.annotation.NonNull ImageView hangupCallImageView,
            @androidx.annotation.NonNull TextView lockDescriptionTextView,
            @androidx.annotation.NonNull ImageView lockImageVIew,
            @androidx.annotation.NonNull FrameLayout muteAudioCallFrameLayout,
            @androidx.annotation.NonNull ImageView muteAudioCallImageView,
            @androidx.annotation.NonNull FrameLayout muteVideoCallFrameLayout,
            @androidx.annotation.NonNull ImageView muteVideoCallImageView,
            @androidx.annotation.NonNull TextureView previewCameraNewCall,
            @androidx.annotation.NonNull ProgressBar progressBar,
            @androidx.annotation.NonNull FrameLayout speakerCallFrameLayout,
            @androidx.annotation.NonNull ImageView speakerCallImageView) {
        // Plain field assignment: no view is modified, tagged or given a listener here.
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.bottomConstraintLayout = bottomConstraintLayout;
        this.callStatusTextView = callStatusTextView;
        this.centerView = centerView;
        this.circleAroundAudioCallCardView = circleAroundAudioCallCardView;
        this.circleAroundSpeakerCallCardView = circleAroundSpeakerCallCardView;
        this.circleAroundVideoCallCardView = circleAroundVideoCallCardView;
        this.contactNameTextView = contactNameTextView;
        this.hangupCallImageView = hangupCallImageView;
        this.lockDescriptionTextView = lockDescriptionTextView;
        this.lockImageVIew = lockImageVIew;
        this.muteAudioCallFrameLayout = muteAudioCallFrameLayout;
        this.muteAudioCallImageView = muteAudioCallImageView;
        this.muteVideoCallFrameLayout = muteVideoCallFrameLayout;
        this.muteVideoCallImageView = muteVideoCallImageView;
        this.previewCameraNewCall = previewCameraNewCall;
        this.progressBar = progressBar;
        this.speakerCallFrameLayout = speakerCallFrameLayout;
        this.speakerCallImageView = speakerCallImageView;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that bind received.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static NewCallActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to build layout params for the
        // root, so the root's layout size attributes are not applied until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static NewCallActivityBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the new root. With true it
        // would return parent, and bind would then search the wrong view. The parent is still
        // passed so the root gets layout params that suit it.
        View root = inflater.inflate(R.layout.new_call_activity, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static NewCallActivityBinding bind(@androidx.annotation.NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // A labelled block: any failed lookup breaks out past the return to the throw below, with
        // id still holding the id that failed.
        missingId: {
            // id is overwritten before each lookup, so if avatarImageView is absent the message
            // names R.id.avatarImageView.
            id = R.id.avatarImageView;
            ImageView avatarImageView = rootView.findViewById(id);
            if (avatarImageView == null) {
                break missingId;
            }
            id = R.id.bottomConstraintLayout;
            ConstraintLayout bottomConstraintLayout = rootView.findViewById(id);
            if (bottomConstraintLayout == null) {
                break missingId;
            }
            id = R.id.callStatusTextView;
            TextView callStatusTextView = rootView.findViewById(id);
            if (callStatusTextView == null) {
                break missingId;
            }
            id = R.id.centerView;
            View centerView = rootView.findViewById(id);
            if (centerView == null) {
                break missingId;
            }
            id = R.id.circleAroundAudioCallCardView;
            CardView circleAroundAudioCallCardView = rootView.findViewById(id);
            if (circleAroundAudioCallCardView == null) {
                break missingId;
            }
            id = R.id.circleAroundSpeakerCallCardView;
            CardView circleAroundSpeakerCallCardView = rootView.findViewById(id);
            if (circleAroundSpeakerCallCardView == null) {
                break missingId;
            }
            id = R.id.circleAroundVideoCallCardView;
            CardView circleAroundVideoCallCardView = rootView.findViewById(id);
            if (circleAroundVideoCallCardView == null) {
                break missingId;
            }
            id = R.id.contactNameTextView;
            TextView contactNameTextView = rootView.findViewById(id);
            if (contactNameTextView == null) {
                break missingId;
            }
            id = R.id.hangupCallImageView;
            ImageView hangupCallImageView = rootView.findViewById(id);
            if (hangupCallImageView == null) {
                break missingId;
            }
            id = R.id.lockDescriptionTextView;
            TextView lockDescriptionTextView = rootView.findViewById(id);
            if (lockDescriptionTextView == null) {
                break missingId;
            }
            id = R.id.lockImageVIew;
            ImageView lockImageVIew = rootView.findViewById(id);
            if (lockImageVIew == null) {
                break missingId;
            }
            id = R.id.muteAudioCallFrameLayout;
            FrameLayout muteAudioCallFrameLayout = rootView.findViewById(id);
            if (muteAudioCallFrameLayout == null) {
                break missingId;
            }
            id = R.id.muteAudioCallImageView;
            ImageView muteAudioCallImageView = rootView.findViewById(id);
            if (muteAudioCallImageView == null) {
                break missingId;
            }
            id = R.id.muteVideoCallFrameLayout;
            FrameLayout muteVideoCallFrameLayout = rootView.findViewById(id);
            if (muteVideoCallFrameLayout == null) {
                break missingId;
            }
            id = R.id.muteVideoCallImageView;
            ImageView muteVideoCallImageView = rootView.findViewById(id);
            if (muteVideoCallImageView == null) {
                break missingId;
            }
            id = R.id.previewCameraNewCall;
            // Lookups follow field order, so if both the preview and progressBar are missing, only
            // the preview's id is reported.
            TextureView previewCameraNewCall = rootView.findViewById(id);
            if (previewCameraNewCall == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.speakerCallFrameLayout;
            FrameLayout speakerCallFrameLayout = rootView.findViewById(id);
            if (speakerCallFrameLayout == null) {
                break missingId;
            }
            id = R.id.speakerCallImageView;
            ImageView speakerCallImageView = rootView.findViewById(id);
            if (speakerCallImageView == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded. A root that is not a
            // ConstraintLayout fails here with ClassCastException instead of the missing-view
            // error.
            return new NewCallActivityBinding((ConstraintLayout) rootView, avatarImageView,
                    bottomConstraintLayout, callStatusTextView, centerView,
                    circleAroundAudioCallCardView, circleAroundSpeakerCallCardView,
                    circleAroundVideoCallCardView, contactNameTextView, hangupCallImageView,
                    lockDescriptionTextView, lockImageVIew, muteAudioCallFrameLayout,
                    muteAudioCallImageView, muteVideoCallFrameLayout, muteVideoCallImageView,
                    previewCameraNewCall, progressBar, speakerCallFrameLayout,
                    speakerCallImageView);
        }
        // getResourceName returns a name of the form package:id/entry, which makes the failing id
        // readable in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout without a required view therefore fails at bind time, before any caller touches
        // a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
