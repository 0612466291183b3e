/*
 * Binds the recorder_camera layout to typed fields under a FrameLayout root: a TextureView, eight
 * ImageViews, two ImageButtons, three CardViews, a LinearLayout, a FrameLayout named flEmoji, a
 * TextView and an EmojiEditText from the vanniktech emoji library. Instances are built only as
 * inflate, then bind, then the private constructor. bind checks eighteen child ids in a fixed
 * order and throws on the first missing one. flMain is the one field not looked up by id: it is
 * the root itself, so flMain and getRoot() return the same object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class RecorderCameraBinding implements ViewBinding {
    /**
     * Holds the same object as flMain; bind passes the root view into both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView buttonCapture;

    @NonNull
    public final ImageView buttonCaptureRec;

    @NonNull
    public final ImageView buttonCaptureRed;

    @NonNull
    public final CardView cardCameraTime;

    @NonNull
    public final CardView cardSendVideo;

    @NonNull
    public final CardView cardViewMessage;

    @NonNull
    public final FrameLayout flEmoji;

    /**
     * Not found by id but set to the root itself, so code using flMain acts on the whole layout
     * rather than on a child.
     */
    @NonNull
    public final FrameLayout flMain;

    @NonNull
    public final ImageView iconFlashOff;

    @NonNull
    public final ImageView iconFlashOn;

    @NonNull
    public final ImageView iconTurnCamera;

    @NonNull
    public final ImageView imageStop;

    @NonNull
    public final ImageView ivRedPointCameraRecord;

    @NonNull
    public final ImageButton keyboardButton;

    @NonNull
    public final LinearLayout layoutMessage;

    @NonNull
    public final ImageButton showEmojiButton;

    /**
     * The view under the surface_view id must be a TextureView, or the assignment from
     * findViewById in bind throws ClassCastException.
     */
    @NonNull
    public final TextureView surfaceView;

    @NonNull
    public final TextView tvChrono;

    /**
     * The layout must declare this emoji library's EmojiEditText class under the txtMessage id for
     * the typed lookup in bind to succeed.
     */
    @NonNull
    public final EmojiEditText txtMessage;

    /**
     * Takes twenty arguments in the order the fields are declared. bind supplies the same root
     * reference for rootView and flMain.
     */
    private RecorderCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonCapture,
        @NonNull ImageView buttonCaptureRec, @NonNull ImageView buttonCaptureRed,
        @NonNull CardView cardCameraTime, @NonNull CardView cardSendVideo,
        @NonNull CardView cardViewMessage, @NonNull FrameLayout flEmoji,
        @NonNull FrameLayout flMain, @NonNull ImageView iconFlashOff,
        @NonNull ImageView iconFlashOn, @NonNull ImageView iconTurnCamera,
        @NonNull ImageView imageStop, @NonNull ImageView ivRedPointCameraRecord,
        @NonNull ImageButton keyboardButton, @NonNull LinearLayout layoutMessage,
        @NonNull ImageButton showEmojiButton, @NonNull TextureView surfaceView,
        @NonNull TextView tvChrono, @NonNull EmojiEditText txtMessage) {
        this.rootView = rootView;
        this.buttonCapture = buttonCapture;
        this.buttonCaptureRec = buttonCaptureRec;
        this.buttonCaptureRed = buttonCaptureRed;
        this.cardCameraTime = cardCameraTime;
        this.cardSendVideo = cardSendVideo;
        this.cardViewMessage = cardViewMessage;
        this.flEmoji = flEmoji;
        this.flMain = flMain;
        this.iconFlashOff = iconFlashOff;
        this.iconFlashOn = iconFlashOn;
        this.iconTurnCamera = iconTurnCamera;
        this.imageStop = imageStop;
        this.ivRedPointCameraRecord = ivRedPointCameraRecord;
        this.keyboardButton = keyboardButton;
        this.layoutMessage = layoutMessage;
        this.showEmojiButton = showEmojiButton;
        this.surfaceView = surfaceView;
        this.tvChrono = tvChrono;
        this.txtMessage = txtMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecorderCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the FrameLayout root and not the
     * parent. Attaching is then done by addView, which needs a non-null parent.
     */
    @NonNull
    public static RecorderCameraBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recorder_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Several ids are snake_case, such as button_capture, icon_flash_off and surface_view, while
     * the fields are camelCase, so each lookup uses the id exactly as the layout declares it.
     * Lookups run in field order. For example, if flEmoji and tvChrono are both missing, the
     * message names only flEmoji.
     */
    @NonNull
    public static RecorderCameraBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.button_capture;
            // Each assignment casts the found view to the declared type. A view of another class
            // under a known id therefore throws ClassCastException instead of the
            // NullPointerException below.
            ImageView buttonCapture = rootView.findViewById(id);
            if (buttonCapture == null) {
                break missingId;
            }

            id = R.id.button_capture_rec;
            ImageView buttonCaptureRec = rootView.findViewById(id);
            if (buttonCaptureRec == null) {
                break missingId;
            }

            id = R.id.button_capture_red;
            ImageView buttonCaptureRed = rootView.findViewById(id);
            if (buttonCaptureRed == null) {
                break missingId;
            }

            id = R.id.cardCameraTime;
            CardView cardCameraTime = rootView.findViewById(id);
            if (cardCameraTime == null) {
                break missingId;
            }

            id = R.id.cardSendVideo;
            CardView cardSendVideo = rootView.findViewById(id);
            if (cardSendVideo == null) {
                break missingId;
            }

            id = R.id.cardViewMessage;
            CardView cardViewMessage = rootView.findViewById(id);
            if (cardViewMessage == null) {
                break missingId;
            }

            id = R.id.flEmoji;
            FrameLayout flEmoji = rootView.findViewById(id);
            if (flEmoji == null) {
                break missingId;
            }

            // This cast runs inside the lookup sequence. If the root is not a FrameLayout it
            // throws ClassCastException here, before icon_flash_off and the later ids are checked,
            // so a missing later child goes unreported in that case.
            FrameLayout flMain = (FrameLayout) rootView;

            id = R.id.icon_flash_off;
            ImageView iconFlashOff = rootView.findViewById(id);
            if (iconFlashOff == null) {
                break missingId;
            }

            id = R.id.icon_flash_on;
            ImageView iconFlashOn = rootView.findViewById(id);
            if (iconFlashOn == null) {
                break missingId;
            }

            id = R.id.icon_turn_camera;
            ImageView iconTurnCamera = rootView.findViewById(id);
            if (iconTurnCamera == null) {
                break missingId;
            }

            id = R.id.imageStop;
            ImageView imageStop = rootView.findViewById(id);
            if (imageStop == null) {
                break missingId;
            }

            id = R.id.ivRedPointCameraRecord;
            ImageView ivRedPointCameraRecord = rootView.findViewById(id);
            if (ivRedPointCameraRecord == null) {
                break missingId;
            }

            id = R.id.keyboardButton;
            ImageButton keyboardButton = rootView.findViewById(id);
            if (keyboardButton == null) {
                break missingId;
            }

            id = R.id.layoutMessage;
            LinearLayout layoutMessage = rootView.findViewById(id);
            if (layoutMessage == null) {
                break missingId;
            }

            id = R.id.showEmojiButton;
            ImageButton showEmojiButton = rootView.findViewById(id);
            if (showEmojiButton == null) {
                break missingId;
            }

            id = R.id.surface_view;
            TextureView surfaceView = rootView.findViewById(id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.tvChrono;
            TextView tvChrono = rootView.findViewById(id);
            if (tvChrono == null) {
                break missingId;
            }

            id = R.id.txtMessage;
            EmojiEditText txtMessage = rootView.findViewById(id);
            if (txtMessage == null) {
                break missingId;
            }

            // Reached after all eighteen lookups succeeded. The root is cast again for rootView,
            // and the flMain reference taken earlier is the same object.
            return new RecorderCameraBinding((FrameLayout) rootView, buttonCapture, buttonCaptureRec,
                buttonCaptureRed, cardCameraTime, cardSendVideo, cardViewMessage, flEmoji, flMain,
                iconFlashOff, iconFlashOn, iconTurnCamera, imageStop, ivRedPointCameraRecord,
                keyboardButton, layoutMessage, showEmojiButton, surfaceView, tvChrono, txtMessage);
        }
        // id still holds the id of the failed lookup, for example R.id.tvChrono when that was the
        // first null. Its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
