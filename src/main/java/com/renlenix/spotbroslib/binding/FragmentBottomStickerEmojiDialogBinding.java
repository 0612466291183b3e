/*
 * Binds the fragment_bottom_sticker_emoji_dialog layout to a LinearLayout root and four children:
 * a plain View named lineView, the RecyclerView rvEmoji, and the TextViews txtClose and txtDone.
 * Both inflate overloads inflate the layout, optionally attach it and pass it to bind. bind either
 * returns a binding with every field set or throws at the first child it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class FragmentBottomStickerEmojiDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so any view class under the lineView id is accepted by bind.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final RecyclerView rvEmoji;

    @NonNull
    public final TextView txtClose;

    @NonNull
    public final TextView txtDone;

    private FragmentBottomStickerEmojiDialogBinding(@NonNull LinearLayout rootView,
        @NonNull View lineView, @NonNull RecyclerView rvEmoji, @NonNull TextView txtClose,
        @NonNull TextView txtDone) {
        this.rootView = rootView;
        this.lineView = lineView;
        this.rvEmoji = rvEmoji;
        this.txtClose = txtClose;
        this.txtDone = txtDone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBottomStickerEmojiDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so that the returned view is the layout root rather than the parent;
     * attachToParent true needs a non-null parent for the addView call.
     */
    @NonNull
    public static FragmentBottomStickerEmojiDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bottom_sticker_emoji_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks lineView, rvEmoji, txtClose and txtDone in that order. The root is cast to
     * LinearLayout only after all four are found, so a missing child is reported before a wrong
     * root type would be.
     */
    @NonNull
    public static FragmentBottomStickerEmojiDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.lineView;
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.rvEmoji;
            RecyclerView rvEmoji = rootView.findViewById(id);
            if (rvEmoji == null) {
                break missingId;
            }

            id = R.id.txtClose;
            TextView txtClose = rootView.findViewById(id);
            if (txtClose == null) {
                break missingId;
            }

            id = R.id.txtDone;
            TextView txtDone = rootView.findViewById(id);
            if (txtDone == null) {
                break missingId;
            }

            return new FragmentBottomStickerEmojiDialogBinding((LinearLayout) rootView, lineView,
                rvEmoji, txtClose, txtDone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
