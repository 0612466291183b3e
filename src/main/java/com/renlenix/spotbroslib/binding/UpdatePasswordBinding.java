/*
 * Binds the activity_update_password layout to typed fields: a LinearLayout root holding two
 * password fields, their show-password buttons, separators and message texts. inflate inflates the
 * layout and calls bind. bind finds each of the eight children by id, throws naming the first one
 * missing, and otherwise builds the binding through the private constructor.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * Instances hold only the views found at bind time; each new tree needs a new binding.
 */
public final class UpdatePasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton iconShowPass;
    @NonNull
    public final ImageButton iconShowPassConfirm;
    @NonNull
    public final TextView msgForcingPassword;
    @NonNull
    public final View separatorLine;
    @NonNull
    public final View separatorLine2;
    @NonNull
    public final TextView textDescriptionErrorHelp;
    @NonNull
    public final EditText textEditUpdatePassword;
    @NonNull
    public final EditText textEditUpdatePasswordConfirm;

    /**
     * The two EditText parameters and the two ImageButton parameters are adjacent. If bind swapped
     * their order, it would still compile but bind the wrong password field or button.
     */
    private UpdatePasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageButton iconShowPass,
                                  @NonNull ImageButton iconShowPassConfirm,
                                  @NonNull TextView msgForcingPassword, @NonNull View separatorLine,
                                  @NonNull View separatorLine2, @NonNull TextView textDescriptionErrorHelp,
                                  @NonNull EditText textEditUpdatePassword,
                                  @NonNull EditText textEditUpdatePasswordConfirm) {
        this.rootView = rootView;
        this.iconShowPass = iconShowPass;
        this.iconShowPassConfirm = iconShowPassConfirm;
        this.msgForcingPassword = msgForcingPassword;
        this.separatorLine = separatorLine;
        this.separatorLine2 = separatorLine2;
        this.textDescriptionErrorHelp = textDescriptionErrorHelp;
        this.textEditUpdatePassword = textEditUpdatePassword;
        this.textEditUpdatePasswordConfirm = textEditUpdatePasswordConfirm;
    }

    /**
     * Lookup order decides which id is reported. If both password fields were missing,
     * textEditUpdatePassword would be named, since it is checked first. The root must be a
     * LinearLayout; it is cast only at construction, after all eight lookups have succeeded.
     */
    @NonNull
    public static UpdatePasswordBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId:
        {
            id = R.id.iconShowPass;
            ImageButton iconShowPass = rootView.findViewById(id);
            if (iconShowPass == null) {
                break missingId;
            }
            id = R.id.iconShowPassConfirm;
            ImageButton iconShowPassConfirm = rootView.findViewById(id);
            if (iconShowPassConfirm == null) {
                break missingId;
            }
            // The id names do not match the field names here (msg_forcing_password becomes
            // msgForcingPassword), so a renamed id must be changed in this lookup.
            id = R.id.msg_forcing_password;
            TextView msgForcingPassword = rootView.findViewById(id);
            if (msgForcingPassword == null) {
                break missingId;
            }
            id = R.id.separator_line;
            View separatorLine = rootView.findViewById(id);
            if (separatorLine == null) {
                break missingId;
            }
            // separator_line_2 is stored in separatorLine2. Mixing up the two separators would
            // still compile.
            id = R.id.separator_line_2;
            View separatorLine2 = rootView.findViewById(id);
            if (separatorLine2 == null) {
                break missingId;
            }
            id = R.id.textDescriptionErrorHelp;
            TextView textDescriptionErrorHelp = rootView.findViewById(id);
            if (textDescriptionErrorHelp == null) {
                break missingId;
            }
            id = R.id.textEditUpdatePassword;
            EditText textEditUpdatePassword = rootView.findViewById(id);
            if (textEditUpdatePassword == null) {
                break missingId;
            }
            id = R.id.textEditUpdatePasswordConfirm;
            EditText textEditUpdatePasswordConfirm = rootView.findViewById(id);
            if (textEditUpdatePasswordConfirm == null) {
                break missingId;
            }
            return new UpdatePasswordBinding((LinearLayout) rootView, iconShowPass, iconShowPassConfirm,
                    msgForcingPassword, separatorLine, separatorLine2, textDescriptionErrorHelp,
                    textEditUpdatePassword, textEditUpdatePasswordConfirm);
        }
        // getResourceName yields the qualified name of the failed id, and the exception surfaces
        // at bind time rather than on first use of a field.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    @NonNull
    public static UpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdatePasswordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, which bind needs; a
        // parent, if given, only shapes the layout params.
        View root = inflater.inflate(R.layout.activity_update_password, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
