/*
 * Binds the profile picture layout by inflating it straight into a caller-supplied parent and then
 * treating that parent as the root. The binding therefore holds the parent and the image view
 * found under R.id.imgUserImage. bind can also be called on any view that contains that image.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class ProfilePicBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView userImage;

    private ProfilePicBinding(@NonNull View rootView, @NonNull ImageView imgUserImage) {
        this.rootView = rootView;
        userImage = imgUserImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout into {@code parent} and binds the views contained inside.
     *
     * @param parent   Parent to inflate and bind into.
     * @return a new view binding instance.
     * @throws NullPointerException if {@code parent} is null.
     */

    @NonNull
    public static ProfilePicBinding inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Inflating with a parent and no attach flag attaches the layout's views to parent, which
        // is why bind is given parent rather than the inflated result.
        inflater.inflate(R.layout.profile_pic, parent);
        return bind(parent);
    }

    @NonNull
    public static ProfilePicBinding bind(@NonNull View rootView) {
        // imgUserImage holds the resource ID, not a view, and is what the error message names when
        // the lookup returns null.
        int imgUserImage;
        missingId: {
            imgUserImage = R.id.imgUserImage;
            ImageView userImage = rootView.findViewById(imgUserImage);
            if (userImage != null) {
                return new ProfilePicBinding(
                        rootView,
                        userImage);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(imgUserImage);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
