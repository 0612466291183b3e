/*
 * Binds R.layout.change_background_activity to typed references for one ImageView and two
 * selection buttons, each split into a LinearLayout container, an ImageButton icon and a TextView
 * label. inflate builds the tree and hands it to bind. bind looks up the seven child views by id,
 * throws a NullPointerException naming the first one absent, and otherwise wraps the LinearLayout
 * root with them. Callers use getRoot to reach the top view and the public fields to reach each
 * child.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ChangeBackgroundBinding implements ViewBinding {
    /**
     * Root of the bound tree, exposed through getRoot; bind requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView background;

    /**
     * Container, icon and label are bound separately. An ImageButton is clickable by default, so
     * touches on the icon go to it rather than to its containing LinearLayout.
     */
    @NonNull
    public final LinearLayout selectFromGalleryBtn;

    @NonNull
    public final ImageButton selectFromGalleryBtnIcon;

    @NonNull
    public final TextView selectFromGalleryBtnText;

    @NonNull
    public final LinearLayout selectPredefinedBtn;

    @NonNull
    public final ImageButton selectPredefinedBtnIcon;

    @NonNull
    public final TextView selectPredefinedBtnText;

    private ChangeBackgroundBinding(@NonNull LinearLayout rootView, @NonNull ImageView background,
                                    @NonNull LinearLayout selectFromGalleryBtn,
                                    @NonNull ImageButton selectFromGalleryBtnIcon,
                                    @NonNull TextView selectFromGalleryBtnText,
                                    @NonNull LinearLayout selectPredefinedBtn,
                                    @NonNull ImageButton selectPredefinedBtnIcon,
                                    @NonNull TextView selectPredefinedBtnText) {
        this.rootView = rootView;
        this.background = background;
        this.selectFromGalleryBtn = selectFromGalleryBtn;
        this.selectFromGalleryBtnIcon = selectFromGalleryBtnIcon;
        this.selectFromGalleryBtnText = selectFromGalleryBtnText;
        this.selectPredefinedBtn = selectPredefinedBtn;
        this.selectPredefinedBtnIcon = selectPredefinedBtnIcon;
        this.selectPredefinedBtnText = selectPredefinedBtnText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangeBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with no parent, the layout params declared on the root in XML are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attach is false here so that inflate returns the new root; the parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.change_background_activity, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeBackgroundBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        // id is updated before each lookup, so a break carries the id of the first missing view
        // out of the block. For example, if selectFromGalleryBtnIcon is absent, the lookup stops
        // at the third of seven ids and the four predefined-button ids are never searched.
        missingId: {
            id = R.id.background;
            ImageView background = rootView.findViewById(id);
            if (background == null) {
                break missingId;
            }

            id = R.id.selectFromGalleryBtn;
            LinearLayout selectFromGalleryBtn = rootView.findViewById(id);
            if (selectFromGalleryBtn == null) {
                break missingId;
            }

            id = R.id.selectFromGalleryBtnIcon;
            ImageButton selectFromGalleryBtnIcon = rootView.findViewById(id);
            if (selectFromGalleryBtnIcon == null) {
                break missingId;
            }

            id = R.id.selectFromGalleryBtnText;
            TextView selectFromGalleryBtnText = rootView.findViewById(id);
            if (selectFromGalleryBtnText == null) {
                break missingId;
            }

            id = R.id.selectPredefinedBtn;
            LinearLayout selectPredefinedBtn = rootView.findViewById(id);
            if (selectPredefinedBtn == null) {
                break missingId;
            }

            id = R.id.selectPredefinedBtnIcon;
            ImageButton selectPredefinedBtnIcon = rootView.findViewById(id);
            if (selectPredefinedBtnIcon == null) {
                break missingId;
            }

            id = R.id.selectPredefinedBtnText;
            TextView selectPredefinedBtnText = rootView.findViewById(id);
            if (selectPredefinedBtnText == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. Swapping two views of the same
            // type, such as the two TextViews, would still compile but would bind the wrong label.
            return new ChangeBackgroundBinding((LinearLayout) rootView, background, selectFromGalleryBtn,
                    selectFromGalleryBtnIcon, selectFromGalleryBtnText, selectPredefinedBtn, selectPredefinedBtnIcon,
                    selectPredefinedBtnText);
        }
        // The numeric id is converted to its resource name so the message identifies which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
