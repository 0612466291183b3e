/*
 * Binds the views of the chat_activity_v2 layout to typed fields so callers can reach them without
 * repeated lookups. A binding comes from inflate, which inflates the layout and hands its root to
 * bind, or from bind alone on a tree that already exists. bind finds every required child by id,
 * wraps the included recording layout in its own binding, and throws as soon as one child is
 * absent. All fields are final and set once by the private constructor, so a binding always
 * describes one fixed view tree.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renlenix.spotbroslib.R;

/**
 * Holds only the views found when bind ran and no other state, so each newly inflated tree needs
 * its own binding.
 */
public final class ChatActivityV2Binding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; bind passes the same object for this field and for
     * lyroot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView activeCallStrip;
    @NonNull
    public final FrameLayout attachmentWindowsPreview;
    @NonNull
    public final ProgressBar auxiliaryLoading;
    @NonNull
    public final ImageView background;
    @NonNull
    public final FrameLayout boxUserShareLocation;
    @NonNull
    public final TextView chatDateTextView;
    @NonNull
    public final View chatSearchPlaceHolderView;
    @NonNull
    public final LinearLayout chatStripsView;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final TextView crossCompanyGroupWarn;
    @NonNull
    public final AppCompatImageView iconShareLocationOff;
    @NonNull
    public final AppCompatImageView iconShareLocationOn;
    @NonNull
    public final ConstraintLayout lyMain;
    /**
     * Not looked up by id: bind casts the root itself, so this always refers to the same view as
     * rootView.
     */
    @NonNull
    public final FrameLayout lyroot;
    @NonNull
    public final FrameLayout meetFragment;
    @NonNull
    public final ImageButton moreMessage;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final ProgressBar progressBarLoading;
    /**
     * A nested binding for the included recording layout, so its children are reached through a
     * second binding object rather than a plain View.
     */
    @NonNull
    public final RecordingLayoutV2Binding recordingView;
    @NonNull
    public final RecyclerView rvUserShareLocation;
    @NonNull
    public final ImageButton scrollDownButton;
    @NonNull
    public final TextView typingText;
    @NonNull
    public final View viewSeparatorIsland;

    /**
     * Private, so instances come only from bind, after every view has passed its null check. Many
     * parameters share a type, so the argument order in bind must match this list exactly; a swap
     * would still compile but bind the wrong view.
     */
    private ChatActivityV2Binding(@NonNull FrameLayout rootView, @NonNull TextView activeCallStrip,
            @NonNull FrameLayout attachmentWindowsPreview,
            @NonNull ProgressBar auxiliaryLoading, @NonNull ImageView background,
            @NonNull FrameLayout boxUserShareLocation, @NonNull TextView chatDateTextView,
            @NonNull View chatSearchPlaceHolderView, @NonNull LinearLayout chatStripsView,
            @NonNull FrameLayout contentFrame, @NonNull TextView crossCompanyGroupWarn,
            @NonNull AppCompatImageView iconShareLocationOff, @NonNull AppCompatImageView iconShareLocationOn,
            @NonNull ConstraintLayout lyMain, @NonNull FrameLayout lyroot, @NonNull FrameLayout meetFragment,
            @NonNull ImageButton moreMessage, @NonNull PlayerView playerView,
            @NonNull ProgressBar progressBarLoading, @NonNull RecordingLayoutV2Binding recordingView,
            @NonNull RecyclerView rvUserShareLocation, @NonNull ImageButton scrollDownButton, @NonNull TextView typingText,
            @NonNull View viewSeparatorIsland) {
        this.rootView = rootView;
        this.activeCallStrip = activeCallStrip;
        this.attachmentWindowsPreview = attachmentWindowsPreview;
        this.auxiliaryLoading = auxiliaryLoading;
        this.background = background;
        this.boxUserShareLocation = boxUserShareLocation;
        this.chatDateTextView = chatDateTextView;
        this.chatSearchPlaceHolderView = chatSearchPlaceHolderView;
        this.chatStripsView = chatStripsView;
        this.contentFrame = contentFrame;
        this.crossCompanyGroupWarn = crossCompanyGroupWarn;
        this.iconShareLocationOff = iconShareLocationOff;
        this.iconShareLocationOn = iconShareLocationOn;
        this.lyMain = lyMain;
        this.lyroot = lyroot;
        this.meetFragment = meetFragment;
        this.moreMessage = moreMessage;
        this.playerView = playerView;
        this.progressBarLoading = progressBarLoading;
        this.recordingView = recordingView;
        this.rvUserShareLocation = rvUserShareLocation;
        this.scrollDownButton = scrollDownButton;
        this.typingText = typingText;
        this.viewSeparatorIsland = viewSeparatorIsland;
    }

    /**
     * Looks up each required child under rootView in a fixed order and returns a filled binding if
     * all exist. On the first null it breaks out of the labeled block and reports that id. When
     * several views are missing, only the earliest in this order is named.
     */
    @NonNull
    public static ChatActivityV2Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The throw below is reached only by a break out of this block; a full pass ends in the
        // return at its end.
        missingId:
        {
            id = R.id.activeCallStrip;
            TextView activeCallStrip = rootView.findViewById(id);
            if (activeCallStrip == null) {
                break missingId;
            }
            id = R.id.attachmentWindowsPreview;
            FrameLayout attachmentWindowsPreview = rootView.findViewById(id);
            if (attachmentWindowsPreview == null) {
                break missingId;
            }
            id = R.id.auxiliaryLoading;
            ProgressBar auxiliaryLoading = rootView.findViewById(id);
            if (auxiliaryLoading == null) {
                break missingId;
            }
            id = R.id.background;
            ImageView background = rootView.findViewById(id);
            if (background == null) {
                break missingId;
            }
            id = R.id.boxUserShareLocation;
            FrameLayout boxUserShareLocation = rootView.findViewById(id);
            if (boxUserShareLocation == null) {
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
            FrameLayout contentFrame = rootView.findViewById(id);
            if (contentFrame == null) {
                break missingId;
            }
            id = R.id.crossCompanyGroupWarn;
            TextView crossCompanyGroupWarn = rootView.findViewById(id);
            if (crossCompanyGroupWarn == null) {
                break missingId;
            }
            id = R.id.iconShareLocationOff;
            AppCompatImageView iconShareLocationOff = rootView.findViewById(id);
            if (iconShareLocationOff == null) {
                break missingId;
            }
            id = R.id.iconShareLocationOn;
            AppCompatImageView iconShareLocationOn = rootView.findViewById(id);
            if (iconShareLocationOn == null) {
                break missingId;
            }
            id = R.id.lyMain;
            ConstraintLayout lyMain = rootView.findViewById(id);
            if (lyMain == null) {
                break missingId;
            }
            // The root is used directly instead of being searched for. If the view passed in is
            // not a FrameLayout, this cast throws ClassCastException.
            FrameLayout lyroot = (FrameLayout) rootView;
            // The id names here are not always the field names (meet_fragment, player_view), so a
            // renamed id must be changed in this lookup, not only in the field.
            id = R.id.meet_fragment;
            FrameLayout meetFragment = rootView.findViewById(id);
            if (meetFragment == null) {
                break missingId;
            }
            id = R.id.moreMessage;
            ImageButton moreMessage = rootView.findViewById(id);
            if (moreMessage == null) {
                break missingId;
            }
            id = R.id.player_view;
            PlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.progressBarLoading;
            ProgressBar progressBarLoading = rootView.findViewById(id);
            if (progressBarLoading == null) {
                break missingId;
            }
            id = R.id.recordingView;
            View recordingView = rootView.findViewById(id);
            if (recordingView == null) {
                break missingId;
            }
            // The included view is checked for null first. It is then passed to
            // RecordingLayoutV2Binding.bind, and the constructor stores that nested binding, not
            // the raw view.
            RecordingLayoutV2Binding bindingRecordingView = RecordingLayoutV2Binding.bind(recordingView);
            id = R.id.rvUserShareLocation;
            RecyclerView rvUserShareLocation = rootView.findViewById(id);
            if (rvUserShareLocation == null) {
                break missingId;
            }
            id = R.id.scrollDownButton;
            ImageButton scrollDownButton = rootView.findViewById(id);
            if (scrollDownButton == null) {
                break missingId;
            }
            id = R.id.typingText;
            TextView typingText = rootView.findViewById(id);
            if (typingText == null) {
                break missingId;
            }
            id = R.id.viewSeparatorIsland;
            View viewSeparatorIsland = rootView.findViewById(id);
            if (viewSeparatorIsland == null) {
                break missingId;
            }
            // Each argument here has passed its null check, which lets the constructor's
            // parameters be @NonNull.
            return new ChatActivityV2Binding(lyroot, activeCallStrip, attachmentWindowsPreview,
                    auxiliaryLoading, background, boxUserShareLocation, chatDateTextView,
                    chatSearchPlaceHolderView, chatStripsView, contentFrame, crossCompanyGroupWarn,
                    iconShareLocationOff, iconShareLocationOn, lyMain, lyroot, meetFragment,
                    moreMessage, playerView, progressBarLoading, bindingRecordingView, rvUserShareLocation, scrollDownButton,
                    typingText, viewSeparatorIsland);
        }
        // getResourceName turns the integer id into its qualified name, of the form
        // package:type/entry. The message therefore names the missing view, for example
        // scrollDownButton, instead of printing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces when bind runs, not later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the root gets no layout parameters from a container and is not attached
     * anywhere.
     */
    @NonNull
    public static ChatActivityV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls addView
     * on it directly.
     */
    @NonNull
    public static ChatActivityV2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. When parent is non-null, the inflater still uses it
        // to build matching layout params for the root. Attaching is done separately below, so the
        // returned view is the layout's own root, which is what bind needs.
        View root = inflater.inflate(R.layout.chat_activity_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach step. A missing view therefore throws after the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Returns the same FrameLayout that was given to bind, typed more narrowly than the
     * interface's View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
