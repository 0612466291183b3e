/*
 * Binds the dialog_new_contact_or_iot_device layout to fifteen typed fields in three groups of
 * five: LinearLayout boxes, AppCompatImageView icons and TextView labels, one of each for the
 * Email, PhoneNumber, QRCodeUser, QRCodeIoT and SSID suffixes. An instance can only come from
 * inflate or bind, since the constructor is private. Both inflate overloads end in bind, which
 * looks up every required child by id and either returns a binding with all fields set or throws.
 * Every field is final and set once, so a binding always refers to the views of the one tree it
 * was bound from.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class DialogNewContactOrIotDeviceBinding implements ViewBinding {
    /**
     * The top of the bound tree, reachable only through getRoot; it is the very view handed to
     * bind, not a child looked up by id.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout boxByEmail;

    @NonNull
    public final LinearLayout boxByPhoneNumber;

    @NonNull
    public final LinearLayout boxByQRCodeIoT;

    @NonNull
    public final LinearLayout boxByQRCodeUser;

    @NonNull
    public final LinearLayout boxBySSID;

    @NonNull
    public final AppCompatImageView iconByEmail;

    @NonNull
    public final AppCompatImageView iconByPhoneNumber;

    @NonNull
    public final AppCompatImageView iconByQRCodeIoT;

    @NonNull
    public final AppCompatImageView iconByQRCodeUser;

    @NonNull
    public final AppCompatImageView iconBySSID;

    @NonNull
    public final TextView txtByEmail;

    @NonNull
    public final TextView txtByPhoneNumber;

    @NonNull
    public final TextView txtByQRCodeIoT;

    @NonNull
    public final TextView txtByQRCodeUser;

    @NonNull
    public final TextView txtBySSID;

    /**
     * Private, so the only caller is bind, and only after every lookup has returned non-null; the
     * constructor itself does no checking.
     */
    private DialogNewContactOrIotDeviceBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout boxByEmail, @NonNull LinearLayout boxByPhoneNumber,
        @NonNull LinearLayout boxByQRCodeIoT, @NonNull LinearLayout boxByQRCodeUser,
        @NonNull LinearLayout boxBySSID, @NonNull AppCompatImageView iconByEmail,
        @NonNull AppCompatImageView iconByPhoneNumber,
        @NonNull AppCompatImageView iconByQRCodeIoT,
        @NonNull AppCompatImageView iconByQRCodeUser, @NonNull AppCompatImageView iconBySSID,
        @NonNull TextView txtByEmail, @NonNull TextView txtByPhoneNumber,
        @NonNull TextView txtByQRCodeIoT, @NonNull TextView txtByQRCodeUser,
        @NonNull TextView txtBySSID) {
        this.rootView = rootView;
        this.boxByEmail = boxByEmail;
        this.boxByPhoneNumber = boxByPhoneNumber;
        this.boxByQRCodeIoT = boxByQRCodeIoT;
        this.boxByQRCodeUser = boxByQRCodeUser;
        this.boxBySSID = boxBySSID;
        this.iconByEmail = iconByEmail;
        this.iconByPhoneNumber = iconByPhoneNumber;
        this.iconByQRCodeIoT = iconByQRCodeIoT;
        this.iconByQRCodeUser = iconByQRCodeUser;
        this.iconBySSID = iconBySSID;
        this.txtByEmail = txtByEmail;
        this.txtByPhoneNumber = txtByPhoneNumber;
        this.txtByQRCodeIoT = txtByQRCodeIoT;
        this.txtByQRCodeUser = txtByQRCodeUser;
        this.txtBySSID = txtBySSID;
    }

    /**
     * Returns the layout's own root view; for a binding built by inflate this is never the parent
     * that was passed in.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout_* attributes get no
     * parent to build LayoutParams from, and the caller must add the view somewhere itself.
     */
    @NonNull
    public static DialogNewContactOrIotDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching is requested. With true, LayoutInflater
     * would return the parent instead of the new root, and bind would then search and cast the
     * wrong view. Passing the parent still lets LayoutParams be built for that parent's type.
     */
    @NonNull
    public static DialogNewContactOrIotDeviceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_new_contact_or_iot_device, parent, false);
        if (attachToParent) {
            // Attaching is done here instead; attachToParent true needs a non-null parent, because
            // addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the fifteen children in a fixed order with findViewById, which searches the root
     * and all its descendants. The first null result ends the search, so only that one id is
     * reported even if later ones are missing too. For example, if boxBySSID and txtByEmail are
     * both absent, the message names boxBySSID, because box ids are checked before text ids.
     */
    @NonNull
    public static DialogNewContactOrIotDeviceBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.boxByEmail;
            LinearLayout boxByEmail = rootView.findViewById(id);
            if (boxByEmail == null) {
                break missingId;
            }

            id = R.id.boxByPhoneNumber;
            LinearLayout boxByPhoneNumber = rootView.findViewById(id);
            if (boxByPhoneNumber == null) {
                break missingId;
            }

            id = R.id.boxByQRCodeIoT;
            LinearLayout boxByQRCodeIoT = rootView.findViewById(id);
            if (boxByQRCodeIoT == null) {
                break missingId;
            }

            id = R.id.boxByQRCodeUser;
            LinearLayout boxByQRCodeUser = rootView.findViewById(id);
            if (boxByQRCodeUser == null) {
                break missingId;
            }

            id = R.id.boxBySSID;
            LinearLayout boxBySSID = rootView.findViewById(id);
            if (boxBySSID == null) {
                break missingId;
            }

            id = R.id.iconByEmail;
            AppCompatImageView iconByEmail = rootView.findViewById(id);
            if (iconByEmail == null) {
                break missingId;
            }

            id = R.id.iconByPhoneNumber;
            AppCompatImageView iconByPhoneNumber = rootView.findViewById(id);
            if (iconByPhoneNumber == null) {
                break missingId;
            }

            id = R.id.iconByQRCodeIoT;
            AppCompatImageView iconByQRCodeIoT = rootView.findViewById(id);
            if (iconByQRCodeIoT == null) {
                break missingId;
            }

            id = R.id.iconByQRCodeUser;
            AppCompatImageView iconByQRCodeUser = rootView.findViewById(id);
            if (iconByQRCodeUser == null) {
                break missingId;
            }

            id = R.id.iconBySSID;
            AppCompatImageView iconBySSID = rootView.findViewById(id);
            if (iconBySSID == null) {
                break missingId;
            }

            id = R.id.txtByEmail;
            TextView txtByEmail = rootView.findViewById(id);
            if (txtByEmail == null) {
                break missingId;
            }

            id = R.id.txtByPhoneNumber;
            TextView txtByPhoneNumber = rootView.findViewById(id);
            if (txtByPhoneNumber == null) {
                break missingId;
            }

            id = R.id.txtByQRCodeIoT;
            TextView txtByQRCodeIoT = rootView.findViewById(id);
            if (txtByQRCodeIoT == null) {
                break missingId;
            }

            id = R.id.txtByQRCodeUser;
            TextView txtByQRCodeUser = rootView.findViewById(id);
            if (txtByQRCodeUser == null) {
                break missingId;
            }

            id = R.id.txtBySSID;
            TextView txtBySSID = rootView.findViewById(id);
            if (txtBySSID == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The cast requires the root to be a
            // LinearLayout and throws ClassCastException otherwise, but only after every child has
            // been found.
            return new DialogNewContactOrIotDeviceBinding((LinearLayout) rootView, boxByEmail,
                boxByPhoneNumber, boxByQRCodeIoT, boxByQRCodeUser, boxBySSID, iconByEmail,
                iconByPhoneNumber, iconByQRCodeIoT, iconByQRCodeUser, iconBySSID, txtByEmail,
                txtByPhoneNumber, txtByQRCodeIoT, txtByQRCodeUser, txtBySSID);
        }
        // Turns the numeric id left by the failed lookup into its full resource name. That name is
        // put in the NullPointerException message so the failing layout entry can be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
