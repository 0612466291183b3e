/*
 * Binds the titleview_user_list layout: a RelativeLayout root with an arrow ImageButton, an
 * EmojiTextView title, a LinearLayout llTapHere, a ConstraintLayout back-navigation container and
 * a subtitle TextView. Inflation goes through either overload into bind, which resolves the five
 * children in a fixed order. Bind returns a binding only when all five exist, otherwise it throws
 * with the name of the first absent id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class TitleViewBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton chatActionBarArrow;

    /**
     * The field is typed as EmojiTextView, so the view with this id in the layout must be that
     * class or a subclass, or bind fails on assignment.
     */
    @NonNull
    public final EmojiTextView etTitle;

    @NonNull
    public final LinearLayout llTapHere;

    @NonNull
    public final ConstraintLayout navigationBackButtonChatRoom;

    @NonNull
    public final TextView tvSubtitle;

    /**
     * The constructor is private and reached only from bind, so all five fields are non-null
     * references into one inflated tree.
     */
    private TitleViewBinding2(@NonNull RelativeLayout rootView,
            @NonNull ImageButton chatActionBarArrow, @NonNull EmojiTextView etTitle,
            @NonNull LinearLayout llTapHere, @NonNull ConstraintLayout navigationBackButtonChatRoom,
            @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.chatActionBarArrow = chatActionBarArrow;
        this.etTitle = etTitle;
        this.llTapHere = llTapHere;
        this.navigationBackButtonChatRoom = navigationBackButtonChatRoom;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleViewBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleViewBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies layout params without attaching. attachToParent true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.titleview_user_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleViewBinding2 bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to that lookup's id. For example, if
        // llTapHere is missing, id equals R.id.llTapHere, and navigationBackButtonChatRoom and
        // tvSubtitle are never checked.
        missingId: {
            id = R.id.chatActionBarArrow;
            ImageButton chatActionBarArrow = rootView.findViewById(id);
            if (chatActionBarArrow == null) {
                break missingId;
            }

            id = R.id.etTitle;
            EmojiTextView etTitle = rootView.findViewById(id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.llTapHere;
            LinearLayout llTapHere = rootView.findViewById(id);
            if (llTapHere == null) {
                break missingId;
            }

            id = R.id.navigationBackButtonChatRoom;
            ConstraintLayout navigationBackButtonChatRoom = rootView.findViewById(id);
            if (navigationBackButtonChatRoom == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // This line runs only after all five lookups succeed. The cast requires the root to be
            // a RelativeLayout, otherwise ClassCastException is thrown.
            return new TitleViewBinding2((RelativeLayout) rootView, chatActionBarArrow, etTitle,
                    llTapHere, navigationBackButtonChatRoom, tvSubtitle);
        }
        // getResourceName maps the failed id to its package:type/entry name, which is appended to
        // the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
