/*
 * Gives typed access to the forward info bar's three count TextViews, three icons, a hint and a
 * nested send button. Its layout is inflated straight into a required parent, and that parent
 * becomes the root. As a result, getRoot returns the caller's container, and bind searches every
 * descendant of it, not only the views just added. The send button is wrapped in its own
 * SendBtnBinding rather than held as a plain view.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ForwardInfoBarBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever container was passed to inflate or bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView contactCount;

    @NonNull
    public final ImageView contactIcon;

    @NonNull
    public final TextView groupCount;

    @NonNull
    public final ImageView groupIcon;

    @NonNull
    public final TextView hint;

    /**
     * A nested binding object, not a view; the views inside the send button are reached through
     * its fields.
     */
    @NonNull
    public final SendBtnBinding sendBtn;

    @NonNull
    public final TextView spotCount;

    @NonNull
    public final ImageView spotIcon;

    private ForwardInfoBarBinding(@NonNull View rootView, @NonNull TextView contactCount,
                                  @NonNull ImageView contactIcon, @NonNull TextView groupCount,
                                  @NonNull ImageView groupIcon, @NonNull TextView hint, @NonNull SendBtnBinding sendBtn,
                                  @NonNull TextView spotCount, @NonNull ImageView spotIcon) {
        this.rootView = rootView;
        this.contactCount = contactCount;
        this.contactIcon = contactIcon;
        this.groupCount = groupCount;
        this.groupIcon = groupIcon;
        this.hint = hint;
        this.sendBtn = sendBtn;
        this.spotCount = spotCount;
        this.spotIcon = spotIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ForwardInfoBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked at run time because @NonNull is not enforced; the inflated views need a parent
        // to be added to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, inflate attaches the new views to parent; the
        // return value is not needed, since bind receives parent.
        inflater.inflate(R.layout.forward_info_bar, parent);
        // Lookups run over every child of parent, so each id below must be unique within parent
        // for the intended view to be found.
        return bind(parent);
    }

    @NonNull
    public static ForwardInfoBarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        // id is set before each lookup, so breaking out leaves it naming the first absent view.
        // For example, a missing groupIcon is reported, and hint, sendBtn and the spot views are
        // not searched.
        missingId: {
            id = R.id.contactCount;
            TextView contactCount = rootView.findViewById(id);
            if (contactCount == null) {
                break missingId;
            }

            id = R.id.contactIcon;
            ImageView contactIcon = rootView.findViewById(id);
            if (contactIcon == null) {
                break missingId;
            }

            id = R.id.groupCount;
            TextView groupCount = rootView.findViewById(id);
            if (groupCount == null) {
                break missingId;
            }

            id = R.id.groupIcon;
            ImageView groupIcon = rootView.findViewById(id);
            if (groupIcon == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = rootView.findViewById(id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.sendBtn;
            View sendBtn = rootView.findViewById(id);
            if (sendBtn == null) {
                break missingId;
            }
            // The send button view is passed to SendBtnBinding.bind before spotCount and spotIcon
            // are looked up, so anything that call throws comes before their checks.
            SendBtnBinding binding_sendBtn = SendBtnBinding.bind(sendBtn);

            id = R.id.spotCount;
            TextView spotCount = rootView.findViewById(id);
            if (spotCount == null) {
                break missingId;
            }

            id = R.id.spotIcon;
            ImageView spotIcon = rootView.findViewById(id);
            if (spotIcon == null) {
                break missingId;
            }

            return new ForwardInfoBarBinding(rootView, contactCount, contactIcon, groupCount, groupIcon, hint,
                    binding_sendBtn, spotCount, spotIcon);
        }
        // The numeric id is turned into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
