/*
 * Binds the views of the sbmail_viewer_activity_v2 layout into one object of final, typed
 * references, so callers look each view up once instead of calling findViewById repeatedly.
 * inflate and inflateWithParent inflate the layout and pass its root to bind, which can also be
 * called directly on a root inflated elsewhere. bind looks up every required view under that root
 * in a fixed order and builds the binding only when all are found. Otherwise it throws
 * NullPointerException naming the first id that was missing. An instance holds only these
 * references: it sets no adapters, listeners or visibility on any view.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * A view binding for {@code sbmail_viewer_activity_v2}.
 */
public final class MailViewerBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot. It is the exact view passed to bind, cast to
     * FrameLayout, so the top element of the layout must be a FrameLayout or a subclass.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * A ViewStub replaces itself in its parent when inflated. After that, this field still points
     * at the detached stub, and calling inflate on it a second time throws IllegalStateException
     * because it no longer has a parent. Keep the View returned by inflate if the inflated content
     * is needed later.
     */
    @NonNull
    public final ViewStub applicationButtonBarStub;

    @NonNull
    public final LinearLayout boxIconAttachmentMinipost;

    /**
     * Each public field is assigned once in the constructor and never reassigned. It keeps the
     * same view object for the life of the binding, even if that view is later removed from the
     * hierarchy.
     */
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
    public final ImageView imageSendB1;

    @NonNull
    public final ImageView imageStop;

    @NonNull
    public final ImageView imageViewAttachment;

    /**
     * Despite the imageView prefix, this field is a CardView, as are imageViewSend,
     * imageViewSendB1 and imageViewStop. ImageView methods such as setImageResource are not
     * available on these four. The fields imageAudio, imageSend, imageSendB1 and imageStop are the
     * ones typed as ImageView.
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
    public final ImageView imageViewMinipost;

    @NonNull
    public final CardView imageViewSend;

    @NonNull
    public final CardView imageViewSendB1;

    @NonNull
    public final CardView imageViewStop;

    /**
     * keyboardButton and showEmojiButton are ImageButtons, not plain ImageViews, so the layout
     * elements with these ids must be ImageButton or a subclass for bind to succeed.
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
     * The binding only holds this reference. Any adapter for the list has to be set by the caller
     * after bind returns.
     */
    @NonNull
    public final ListView messagesListView;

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

    /**
     * Typed as the emoji library's EmojiEditText, so the layout element with id txtMessage must be
     * that class or a subclass. A plain EditText there makes bind throw ClassCastException rather
     * than the missing-view exception.
     */
    @NonNull
    public final EmojiEditText txtMessage;

    /**
     * Private, so instances come only from bind. It stores each argument unchanged and does no
     * checks of its own, relying on bind having already rejected nulls; the NonNull annotations
     * are lint hints, not runtime checks. Many parameters share a type, such as the ImageView and
     * CardView groups. Swapping two of them in the call inside bind would still compile and would
     * silently bind the wrong view to a field.
     */
    private MailViewerBinding(
            @NonNull FrameLayout rootView,
            @NonNull ViewStub applicationButtonBarStub,
            @NonNull LinearLayout boxIconAttachmentMinipost,
            @NonNull CardView cardViewMessage,
            @NonNull RelativeLayout clickTransparent,
            @NonNull ImageView dustin,
            @NonNull ImageView dustinCover,
            @NonNull ImageView dustinCoverRed,
            @NonNull ImageView dustinRed,
            @NonNull FrameLayout flEmoji,
            @NonNull ImageView imageArrowSlideCancel,
            @NonNull ImageView imageAudio,
            @NonNull ImageView imageSend,
            @NonNull ImageView imageSendB1,
            @NonNull ImageView imageStop,
            @NonNull ImageView imageViewAttachment,
            @NonNull CardView imageViewAudio,
            @NonNull ImageView imageViewCamera,
            @NonNull ImageView imageViewLock,
            @NonNull ImageView imageViewLockArrow,
            @NonNull ImageView imageViewMic,
            @NonNull ImageView imageViewMinipost,
            @NonNull CardView imageViewSend,
            @NonNull CardView imageViewSendB1,
            @NonNull CardView imageViewStop,
            @NonNull ImageButton keyboardButton,
            @NonNull LinearLayout layoutDustin,
            @NonNull LinearLayout layoutDustinRed,
            @NonNull CardView layoutLock,
            @NonNull LinearLayout layoutMessage,
            @NonNull LinearLayout layoutSlideCancel,
            @NonNull ProgressBar loadingTemp,
            @NonNull SeekBar mediaSeekbarTemp,
            @NonNull FrameLayout messageAndPanelArea,
            @NonNull ListView messagesListView,
            @NonNull ImageView pauseTemp,
            @NonNull ImageView playTemp,
            @NonNull LinearLayout playerLayoutTemp,
            @NonNull LinearLayout recording,
            @NonNull FrameLayout sbApplicationPanel,
            @NonNull ImageButton showEmojiButton,
            @NonNull TextView textSlideCancel,
            @NonNull TextView textViewTime,
            @NonNull EmojiEditText txtMessage) {
        this.rootView = rootView;
        this.applicationButtonBarStub = applicationButtonBarStub;
        this.boxIconAttachmentMinipost = boxIconAttachmentMinipost;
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
        this.imageSendB1 = imageSendB1;
        this.imageStop = imageStop;
        this.imageViewAttachment = imageViewAttachment;
        this.imageViewAudio = imageViewAudio;
        this.imageViewCamera = imageViewCamera;
        this.imageViewLock = imageViewLock;
        this.imageViewLockArrow = imageViewLockArrow;
        this.imageViewMic = imageViewMic;
        this.imageViewMinipost = imageViewMinipost;
        this.imageViewSend = imageViewSend;
        this.imageViewSendB1 = imageViewSendB1;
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
        // Returns the view bind received, with the FrameLayout type kept through the covariant
        // return, so callers can use FrameLayout methods without a cast. This is the view to place
        // on screen when the binding came from inflate.
        return rootView;
    }

    @NonNull
    public static MailViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment. LayoutInflater then creates no LayoutParams for the
        // layout's root, so that root's layout_width and layout_height attributes take effect only
        // once it is added to a parent later.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * root may be null only when attachToParent is false, because the attach branch calls
     * root.addView without a null check. With a non-null root, the inflated view gets LayoutParams
     * of the parent's type even when it is not attached.
     */
    @NonNull
    public static MailViewerBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attachToParent is true. With
        // attachToRoot true, LayoutInflater would return the parent rather than the layout's own
        // root, and bind would then search and cast the parent. Passing root here still lets the
        // inflater build LayoutParams from it.
        View view =
                inflater.inflate(R.layout.sbmail_viewer_activity_v2, root, false);
        if (attachToParent) {
            // Appends the inflated view as the parent's last child, using the LayoutParams created
            // during inflation. This runs before bind, so if bind then throws, the view stays
            // attached to the parent.
            root.addView(view);
        }
        // bind searches only inside the newly inflated view, not the parent. Views elsewhere in
        // the parent that share these ids are never picked up.
        return bind(view);
    }

    /**
     * The entry point for a layout already inflated elsewhere. findViewById checks the given view
     * itself and then its descendants, returning the first match in the tree, so if an id appears
     * twice in the layout, the first occurrence wins. The nested ifs make every lookup depend on
     * the ones before it: the first null skips all later lookups and falls through to the throw
     * below.
     */
    @NonNull
    public static MailViewerBinding bind(@NonNull View rootView) {

        // Holds the id of the last looked-up view, which is the missing one when a lookup fails.
        int id;
        // The lookups run in this fixed order and stop at the first null. For example, if both
        // cardViewMessage and txtMessage are absent, only cardViewMessage is reported, because id
        // still holds R.id.cardViewMessage when control leaves the chain.
        id = R.id.applicationButtonBarStub;
        // The result type of findViewById is inferred from the local variable, so a view with this
        // id of another class throws ClassCastException here. The stub is found only while it is
        // still uninflated: once inflated it leaves the tree, so a later bind on the same root
        // does not find a ViewStub here.
        ViewStub applicationButtonBarStub = rootView.findViewById(id);
        if (applicationButtonBarStub != null) {
            id = R.id.boxIconAttachmentMinipost;
            LinearLayout boxIconAttachmentMinipost = rootView.findViewById(id);
            if (boxIconAttachmentMinipost != null) {
                id = R.id.cardViewMessage;
                CardView cardViewMessage = rootView.findViewById(id);
                if (cardViewMessage != null) {
                    id = R.id.clickTransparent;
                    RelativeLayout clickTransparent = rootView.findViewById(id);
                    if (clickTransparent != null) {
                        id = R.id.dustin;
                        // From here on the same pattern repeats: set id first, then look it up,
                        // then test for null. Setting id before each call is what lets the error
                        // at the end name the view that failed.
                        ImageView dustin = rootView.findViewById(id);
                        if (dustin != null) {
                            // Some resource ids use underscores while the fields are camelCase.
                            // dustin_cover binds to dustinCover, and the same holds for
                            // dustin_cover_red, dustin_red, layout_dustin_red, media_seekbarTemp
                            // and player_layoutTemp. Renaming an id in the layout means changing
                            // the matching R.id constant here.
                            id = R.id.dustin_cover;
                            ImageView dustinCover = rootView.findViewById(id);
                            if (dustinCover != null) {
                                id = R.id.dustin_cover_red;
                                ImageView dustinCoverRed = rootView.findViewById(id);
                                if (dustinCoverRed != null) {
                                    id = R.id.dustin_red;
                                    ImageView dustinRed = rootView.findViewById(id);
                                    if (dustinRed != null) {
                                        id = R.id.flEmoji;
                                        FrameLayout flEmoji = rootView.findViewById(id);
                                        if (flEmoji != null) {
                                            id = R.id.imageArrowSlideCancel;
                                            ImageView imageArrowSlideCancel = rootView.findViewById(id);
                                            if (imageArrowSlideCancel != null) {
                                                id = R.id.imageAudio;
                                                ImageView imageAudio = rootView.findViewById(id);
                                                if (imageAudio != null) {
                                                    id = R.id.imageSend;
                                                    ImageView imageSend = rootView.findViewById(id);
                                                    if (imageSend != null) {
                                                        id = R.id.imageSendB1;
                                                        ImageView imageSendB1 = rootView.findViewById(id);
                                                        if (imageSendB1 != null) {
                                                            id = R.id.imageStop;
                                                            ImageView imageStop = rootView.findViewById(id);
                                                            if (imageStop != null) {
                                                                id = R.id.imageViewAttachment;
                                                                ImageView imageViewAttachment = rootView.findViewById(id);
                                                                if (imageViewAttachment != null) {
                                                                    // Resolved as a CardView, matching the field type.
                                                                    // The layout elements for imageViewAudio,
                                                                    // imageViewSend, imageViewSendB1, imageViewStop and
                                                                    // layoutLock must be androidx CardView or a
                                                                    // subclass, or the implicit cast fails before the
                                                                    // null check.
                                                                    id = R.id.imageViewAudio;
                                                                    CardView imageViewAudio = rootView.findViewById(id);
                                                                    if (imageViewAudio != null) {
                                                                        id = R.id.imageViewCamera;
                                                                        ImageView imageViewCamera = rootView.findViewById(id);
                                                                        if (imageViewCamera != null) {
                                                                            id = R.id.imageViewLock;
                                                                            ImageView imageViewLock = rootView.findViewById(id);
                                                                            if (imageViewLock != null) {
                                                                                id = R.id.imageViewLockArrow;
                                                                                ImageView imageViewLockArrow = rootView.findViewById(id);
                                                                                if (imageViewLockArrow != null) {
                                                                                    id = R.id.imageViewMic;
                                                                                    ImageView imageViewMic = rootView.findViewById(id);
                                                                                    if (imageViewMic != null) {
                                                                                        id = R.id.imageViewMinipost;
                                                                                        ImageView imageViewMinipost = rootView.findViewById(id);
                                                                                        if (imageViewMinipost != null) {
                                                                                            id = R.id.imageViewSend;
                                                                                            CardView imageViewSend = rootView.findViewById(id);
                                                                                            if (imageViewSend != null) {
                                                                                                id = R.id.imageViewSendB1;
                                                                                                CardView imageViewSendB1 = rootView.findViewById(id);
                                                                                                if (imageViewSendB1 != null) {
                                                                                                    id = R.id.imageViewStop;
                                                                                                    CardView imageViewStop = rootView.findViewById(id);
                                                                                                    if (imageViewStop != null) {
                                                                                                        // Adding a required view means adding one more
                                                                                                        // nested step here in its place in the order, plus a
                                                                                                        // matching field, constructor parameter and
                                                                                                        // assignment. Its argument must go in the same
                                                                                                        // position in the constructor call at the bottom of
                                                                                                        // the chain.
                                                                                                        id = R.id.keyboardButton;
                                                                                                        ImageButton keyboardButton = rootView.findViewById(id);
                                                                                                        if (keyboardButton != null) {
                                                                                                            id = R.id.layoutDustin;
                                                                                                            LinearLayout layoutDustin = rootView.findViewById(id);
                                                                                                            if (layoutDustin != null) {
                                                                                                                id = R.id.layout_dustin_red;
                                                                                                                LinearLayout layoutDustinRed = rootView.findViewById(id);
                                                                                                                if (layoutDustinRed != null) {
                                                                                                                    id = R.id.layoutLock;
                                                                                                                    CardView layoutLock = rootView.findViewById(id);
                                                                                                                    if (layoutLock != null) {
                                                                                                                        id = R.id.layoutMessage;
                                                                                                                        LinearLayout layoutMessage = rootView.findViewById(id);
                                                                                                                        if (layoutMessage != null) {
                                                                                                                            id = R.id.layoutSlideCancel;
                                                                                                                            LinearLayout layoutSlideCancel = rootView.findViewById(id);
                                                                                                                            if (layoutSlideCancel != null) {
                                                                                                                                id = R.id.loadingTemp;
                                                                                                                                ProgressBar loadingTemp = rootView.findViewById(id);
                                                                                                                                if (loadingTemp != null) {
                                                                                                                                    id = R.id.media_seekbarTemp;
                                                                                                                                    SeekBar mediaSeekbarTemp = rootView.findViewById(id);
                                                                                                                                    if (mediaSeekbarTemp != null) {
                                                                                                                                        id = R.id.messageAndPanelArea;
                                                                                                                                        FrameLayout messageAndPanelArea = rootView.findViewById(id);
                                                                                                                                        if (messageAndPanelArea != null) {
                                                                                                                                            id = R.id.messagesListView;
                                                                                                                                            // Found under the same root as the other views. If
                                                                                                                                            // the layout nests it inside an included file, that
                                                                                                                                            // include must keep the id visible from the root for
                                                                                                                                            // this lookup to succeed.
                                                                                                                                            ListView messagesListView = rootView.findViewById(id);
                                                                                                                                            if (messagesListView != null) {
                                                                                                                                                id = R.id.pauseTemp;
                                                                                                                                                ImageView pauseTemp = rootView.findViewById(id);
                                                                                                                                                if (pauseTemp != null) {
                                                                                                                                                    id = R.id.playTemp;
                                                                                                                                                    ImageView playTemp = rootView.findViewById(id);
                                                                                                                                                    if (playTemp != null) {
                                                                                                                                                        id = R.id.player_layoutTemp;
                                                                                                                                                        LinearLayout playerLayoutTemp = rootView.findViewById(id);
                                                                                                                                                        if (playerLayoutTemp != null) {
                                                                                                                                                            id = R.id.recording;
                                                                                                                                                            LinearLayout recording = rootView.findViewById(id);
                                                                                                                                                            if (recording != null) {
                                                                                                                                                                id = R.id.sbApplicationPanel;
                                                                                                                                                                FrameLayout sbApplicationPanel = rootView.findViewById(id);
                                                                                                                                                                if (sbApplicationPanel != null) {
                                                                                                                                                                    id = R.id.showEmojiButton;
                                                                                                                                                                    ImageButton showEmojiButton = rootView.findViewById(id);
                                                                                                                                                                    if (showEmojiButton != null) {
                                                                                                                                                                        id = R.id.textSlideCancel;
                                                                                                                                                                        TextView textSlideCancel = rootView.findViewById(id);
                                                                                                                                                                        if (textSlideCancel != null) {
                                                                                                                                                                            id = R.id.textViewTime;
                                                                                                                                                                            TextView textViewTime = rootView.findViewById(id);
                                                                                                                                                                            if (textViewTime != null) {
                                                                                                                                                                                // The last lookup. Reaching the construction below
                                                                                                                                                                                // means all of the required views were found
                                                                                                                                                                                // non-null under rootView.
                                                                                                                                                                                id = R.id.txtMessage;
                                                                                                                                                                                EmojiEditText txtMessage = rootView.findViewById(id);
                                                                                                                                                                                if (txtMessage != null) {
                                                                                                                                                                                    // The only place a binding is created. rootView is
                                                                                                                                                                                    // cast to FrameLayout here, so a root of any other
                                                                                                                                                                                    // type throws ClassCastException even when every
                                                                                                                                                                                    // child view was found. The arguments follow the
                                                                                                                                                                                    // constructor's parameter order one for one.
                                                                                                                                                                                    return new MailViewerBinding((FrameLayout) rootView, applicationButtonBarStub, boxIconAttachmentMinipost, cardViewMessage, clickTransparent, dustin, dustinCover, dustinCoverRed, dustinRed, flEmoji, imageArrowSlideCancel, imageAudio, imageSend, imageSendB1, imageStop, imageViewAttachment, imageViewAudio, imageViewCamera, imageViewLock, imageViewLockArrow, imageViewMic, imageViewMinipost, imageViewSend, imageViewSendB1, imageViewStop, keyboardButton, layoutDustin, layoutDustinRed, layoutLock, layoutMessage, layoutSlideCancel, loadingTemp, mediaSeekbarTemp, messageAndPanelArea, messagesListView, pauseTemp, playTemp, playerLayoutTemp, recording, sbApplicationPanel, showEmojiButton, textSlideCancel, textViewTime, txtMessage);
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
                }
            }
        }
        // Reached only when some lookup returned null, and id then holds the id of that lookup.
        // getResourceName gives the full name in package:type/entry form, so a missing txtMessage
        // yields a message ending in the package name followed by :id/txtMessage.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so it passes out of inflate and
        // inflateWithParent unchanged, and callers need no try block unless they want to recover
        // from a layout without a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
