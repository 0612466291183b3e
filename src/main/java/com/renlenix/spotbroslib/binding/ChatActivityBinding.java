/*
 * Gives typed access to the views of the chat_activity layout, so callers reach them without
 * repeated findViewById calls. Both inflate overloads build the tree from R.layout.chat_activity
 * and pass its root to bind. bind looks up each required child by ID in a fixed order, and checks
 * each one for null before the private constructor stores it. If a view is absent, no binding is
 * returned: a NullPointerException names the first ID that could not be found. The recording area
 * is exposed as its own RecordingLayoutBinding, built from the view found there.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renlenix.spotbroslib.R;

public final class ChatActivityBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;
    @androidx.annotation.NonNull
    public final TextView activeCallStrip;
    @androidx.annotation.NonNull
    public final FrameLayout attachmentWindowsPreview;
    @androidx.annotation.NonNull
    public final ProgressBar auxiliaryLoading;
    @androidx.annotation.NonNull
    public final ImageView background;
    @androidx.annotation.NonNull
    public final TextView chatDateText;
    @androidx.annotation.NonNull
    public final View chatSearchPlaceholder;
    @androidx.annotation.NonNull
    public final LinearLayout chatStrips;
    @androidx.annotation.NonNull
    public final FrameLayout contentFrame;
    @androidx.annotation.NonNull
    public final TextView crossCompanyGroupWarning;
    /**
     * Found under the layout ID lyMain, not under a name matching this field.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout mainLayout;
    /**
     * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot()
     * return the same FrameLayout.
     */
    @androidx.annotation.NonNull
    public final FrameLayout rootContainer;
    /**
     * Found under the layout ID meet_fragment.
     */
    @androidx.annotation.NonNull
    public final FrameLayout meetContainer;
    @androidx.annotation.NonNull
    public final PlayerView playerView;
    @androidx.annotation.NonNull
    public final ProgressBar progressBarLoading;
    /**
     * A nested binding for the recording layout, created by RecordingLayoutBinding.bind from the
     * view with ID recordingView, not the raw view itself.
     */
    @androidx.annotation.NonNull
    public final RecordingLayoutBinding recordingView;
    @androidx.annotation.NonNull
    public final ImageButton scrollDownButton;
    @androidx.annotation.NonNull
    public final TextView typingText;
    /**
     * Several parameter names follow the layout IDs while the fields use other names, for example
     * chatDateTextView becomes chatDateText and crossCompanyGroupWarn becomes
     * crossCompanyGroupWarning. Only bind calls this constructor, after checking every view for
     * null.
     */
    private ChatActivityBinding(@androidx.annotation.NonNull FrameLayout rootView,
                                @androidx.annotation.NonNull TextView activeCallStrip,
                                @androidx.annotation.NonNull FrameLayout attachmentWindowsPreview,
                                @androidx.annotation.NonNull ProgressBar auxiliaryLoading,
                                @androidx.annotation.NonNull ImageView background,
                                @androidx.annotation.NonNull TextView chatDateTextView,
                                @androidx.annotation.NonNull View chatSearchPlaceHolderView,
                                @androidx.annotation.NonNull LinearLayout chatStripsView,
                                @androidx.annotation.NonNull FrameLayout contentFrame,
                                @androidx.annotation.NonNull TextView crossCompanyGroupWarn,
                                @androidx.annotation.NonNull ConstraintLayout lyMain,
                                @androidx.annotation.NonNull FrameLayout lyroot,
                                @androidx.annotation.NonNull FrameLayout meetFragment,
                                @androidx.annotation.NonNull PlayerView playerView,
                                @androidx.annotation.NonNull ProgressBar progressBarLoading,
                                @androidx.annotation.NonNull RecordingLayoutBinding recordingView,
                                @androidx.annotation.NonNull ImageButton scrollDownButton,
                                @androidx.annotation.NonNull TextView typingText) {
        this.rootView = rootView;
        this.activeCallStrip = activeCallStrip;
        this.attachmentWindowsPreview = attachmentWindowsPreview;
        this.auxiliaryLoading = auxiliaryLoading;
        this.background = background;
        this.chatDateText = chatDateTextView;
        this.chatSearchPlaceholder = chatSearchPlaceHolderView;
        this.chatStrips = chatStripsView;
        this.contentFrame = contentFrame;
        this.crossCompanyGroupWarning = crossCompanyGroupWarn;
        this.mainLayout = lyMain;
        this.rootContainer = lyroot;
        this.meetContainer = meetFragment;
        this.playerView = playerView;
        this.progressBarLoading = progressBarLoading;
        this.recordingView = recordingView;
        this.scrollDownButton = scrollDownButton;
        this.typingText = typingText;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup runs inside the labelled block missingId. A null result breaks out of the block
     * past the return and falls through to the throw, so a binding exists only if every lookup
     * succeeded. Lookups search the whole subtree under rootView, not only its direct children.
     */
    @androidx.annotation.NonNull
    public static ChatActivityBinding bind(@androidx.annotation.NonNull View rootView) {
        // Always holds the ID of the lookup in progress, so after a break it identifies exactly
        // which view was missing.
        int id;
        missingId: {
            id = R.id.activeCallStrip;
            TextView activeCallStripView = rootView.findViewById(id);
            if (activeCallStripView == null) {
                break missingId;
            }
            id = R.id.attachmentWindowsPreview;
            FrameLayout attachmentWindowsPreviewView = rootView.findViewById(id);
            if (attachmentWindowsPreviewView == null) {
                break missingId;
            }
            id = R.id.auxiliaryLoading;
            ProgressBar auxiliaryLoadingView = rootView.findViewById(id);
            if (auxiliaryLoadingView == null) {
                break missingId;
            }
            id = R.id.background;
            ImageView backgroundView = rootView.findViewById(id);
            if (backgroundView == null) {
                break missingId;
            }
            id = R.id.chatDateTextView;
            TextView chatDateTextView = rootView.findViewById(id);
            if (chatDateTextView == null) {
                break missingId;
            }
            id = R.id.chatSearchPlaceHolderView;
            View chatSearchPlaceHolderView = rootView.findViewById(id);
            if (chatSearchPlaceHolderView == null) {
                break missingId;
            }
            id = R.id.chatStripsView;
            LinearLayout chatStripsView = rootView.findViewById(id);
            if (chatStripsView == null) {
                break missingId;
            }
            id = R.id.contentFrame;
            FrameLayout contentFrameView = rootView.findViewById(id);
            if (contentFrameView == null) {
                break missingId;
            }
            id = R.id.crossCompanyGroupWarn;
            TextView crossCompanyGroupWarnView = rootView.findViewById(id);
            if (crossCompanyGroupWarnView == null) {
                break missingId;
            }
            id = R.id.lyMain;
            ConstraintLayout mainLayoutView = rootView.findViewById(id);
            if (mainLayoutView == null) {
                break missingId;
            }
            // The root is cast directly rather than searched for. A root that is not a FrameLayout
            // throws ClassCastException here, before the remaining lookups run.
            FrameLayout rootContainerView = (FrameLayout) rootView;
            id = R.id.meet_fragment;
            FrameLayout meetContainerView = rootView.findViewById(id);
            if (meetContainerView == null) {
                break missingId;
            }
            id = R.id.player_view;
            PlayerView playerViewView = rootView.findViewById(id);
            if (playerViewView == null) {
                break missingId;
            }
            id = R.id.progressBarLoading;
            ProgressBar progressBarLoadingView = rootView.findViewById(id);
            if (progressBarLoadingView == null) {
                break missingId;
            }
            id = R.id.recordingView;
            View recordingViewView = rootView.findViewById(id);
            if (recordingViewView == null) {
                break missingId;
            }
            // The nested binding is built as soon as its root view is found, before
            // scrollDownButton and typingText are searched.
            RecordingLayoutBinding recordingBinding = RecordingLayoutBinding.bind(recordingViewView);
            id = R.id.scrollDownButton;
            ImageButton scrollDownButtonView = rootView.findViewById(id);
            if (scrollDownButtonView == null) {
                break missingId;
            }
            id = R.id.typingText;
            TextView typingTextView = rootView.findViewById(id);
            if (typingTextView == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Several share a type,
            // such as four TextViews and four FrameLayouts, so a swap would still compile but
            // would wire the wrong views to fields.
            return new ChatActivityBinding((FrameLayout) rootView, activeCallStripView,
                    attachmentWindowsPreviewView, auxiliaryLoadingView, backgroundView, chatDateTextView,
                    chatSearchPlaceHolderView, chatStripsView, contentFrameView, crossCompanyGroupWarnView,
                    mainLayoutView, rootContainerView, meetContainerView, playerViewView, progressBarLoadingView,
                    recordingBinding, scrollDownButtonView, typingTextView);
        }
        // getResourceName turns the numeric ID into the package:type/entry form. For example, if
        // chatDateTextView was the first missing view, id still holds R.id.chatDateTextView and
        // the message ends with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the inflated root gets no layout params from a container, and it is not
     * attached anywhere.
     */
    @androidx.annotation.NonNull
    public static ChatActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ChatActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                              @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the parent supply layout params without
        // adding the view. Attaching is then done by hand below, which requires a non-null parent
        // whenever attachToParent is true, or addView throws.
        View view = inflater.inflate(R.layout.chat_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
