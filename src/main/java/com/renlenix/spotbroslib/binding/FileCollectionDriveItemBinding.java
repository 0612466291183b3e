/*
 * Binds one row layout, R.layout.item_file_collection_drive, giving typed access to its ten child
 * views. These are a check box, two ShapeableImageView icons, a play ImageView, a ProgressBar, a
 * details ImageView, three TextViews and an inner LinearLayout. inflate creates the row and
 * delegates to bind. bind can also be given any already-built view whose tree contains these ids.
 * It resolves each id in a fixed order, throws a NullPointerException naming the first missing
 * one, and otherwise wraps the LinearLayout root.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;

public final class FileCollectionDriveItemBinding implements ViewBinding {
    /**
     * Row root returned by getRoot; bind casts the view it receives to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView alphaIcon;

    @NonNull
    public final CheckBox checkBoxItem;

    @NonNull
    public final ImageView iconPlayVideo;

    @NonNull
    public final ShapeableImageView iconTypeItem;

    /**
     * An inner LinearLayout found by its own id and held apart from rootView.
     */
    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final ProgressBar loadingVideo;

    @NonNull
    public final ImageView moreDetailsItem;

    @NonNull
    public final TextView nameItem;

    @NonNull
    public final TextView nameTypeItem;

    @NonNull
    public final TextView sizeItem;

    private FileCollectionDriveItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView alphaIcon,
                                           @NonNull CheckBox checkBoxItem, @NonNull ImageView iconPlayVideo,
                                           @NonNull ShapeableImageView iconTypeItem, @NonNull LinearLayout llItem,
                                           @NonNull ProgressBar loadingVideo, @NonNull ImageView moreDetailsItem,
                                           @NonNull TextView nameItem, @NonNull TextView nameTypeItem,
                                           @NonNull TextView sizeItem) {
        this.rootView = rootView;
        this.alphaIcon = alphaIcon;
        this.checkBoxItem = checkBoxItem;
        this.iconPlayVideo = iconPlayVideo;
        this.iconTypeItem = iconTypeItem;
        this.llItem = llItem;
        this.loadingVideo = loadingVideo;
        this.moreDetailsItem = moreDetailsItem;
        this.nameItem = nameItem;
        this.nameTypeItem = nameTypeItem;
        this.sizeItem = sizeItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileCollectionDriveItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not applied and the caller must
        // attach the row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileCollectionDriveItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that inflate returns the row itself. When a parent is given, it only
        // supplies layout params unless attachToParent adds the row to it below.
        View root = inflater.inflate(R.layout.item_file_collection_drive, parent, false);
        // A null parent combined with attachToParent true reaches addView on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileCollectionDriveItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        // id always holds the id being searched, so after a break it names the missing view. For
        // example, with ll_item and size_item both absent, the search stops at ll_item, the fifth
        // of ten, and size_item is never checked.
        missingId: {
            id = R.id.alphaIcon;
            ShapeableImageView alphaIcon = rootView.findViewById(id);
            if (alphaIcon == null) {
                break missingId;
            }

            // The layout ids mix snake_case and camelCase, such as check_box_item beside
            // iconPlayVideo; each must match the layout exactly, while the Java fields are all
            // camelCase.
            id = R.id.check_box_item;
            CheckBox checkBoxItem = rootView.findViewById(id);
            if (checkBoxItem == null) {
                break missingId;
            }

            id = R.id.iconPlayVideo;
            ImageView iconPlayVideo = rootView.findViewById(id);
            if (iconPlayVideo == null) {
                break missingId;
            }

            id = R.id.icon_type_item;
            ShapeableImageView iconTypeItem = rootView.findViewById(id);
            if (iconTypeItem == null) {
                break missingId;
            }

            id = R.id.ll_item;
            LinearLayout llItem = rootView.findViewById(id);
            if (llItem == null) {
                break missingId;
            }

            id = R.id.loadingVideo;
            ProgressBar loadingVideo = rootView.findViewById(id);
            if (loadingVideo == null) {
                break missingId;
            }

            id = R.id.more_details_item;
            ImageView moreDetailsItem = rootView.findViewById(id);
            if (moreDetailsItem == null) {
                break missingId;
            }

            id = R.id.name_item;
            TextView nameItem = rootView.findViewById(id);
            if (nameItem == null) {
                break missingId;
            }

            id = R.id.name_type_item;
            TextView nameTypeItem = rootView.findViewById(id);
            if (nameTypeItem == null) {
                break missingId;
            }

            id = R.id.size_item;
            TextView sizeItem = rootView.findViewById(id);
            if (sizeItem == null) {
                break missingId;
            }

            // Runs only after all ten lookups succeed; the cast throws ClassCastException if the
            // row root is not a LinearLayout.
            return new FileCollectionDriveItemBinding((LinearLayout) rootView, alphaIcon, checkBoxItem, iconPlayVideo,
                    iconTypeItem, llItem, loadingVideo, moreDetailsItem, nameItem, nameTypeItem, sizeItem);
        }
        // Builds the message from the resource name, not the raw integer, so it reads as
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
