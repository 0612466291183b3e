/*
 * Binds the action bar layout R.layout.activity_select_item_collection_drive_action_bar to typed
 * references. These are a counter TextView, close and exit icons, and four action icons for
 * collection, delete, download and share, each with its own ConstraintLayout. inflate creates the
 * tree and delegates to bind, which looks up eleven child ids in a fixed order and throws a
 * NullPointerException naming the first one absent. The RelativeLayout root is exposed twice,
 * through getRoot and through actionSelectedItemCollectionDrive, and both are the same object.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SelectItemCollectionDriveActionBarBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind requires the view it receives to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, not a separate child; no id lookup is made for it.
     */
    @NonNull
    public final RelativeLayout actionSelectedItemCollectionDrive;

    @NonNull
    public final ImageView addCollection;

    /**
     * Each action has both a ConstraintLayout and an ImageView field. They are distinct views, so
     * visibility or listeners set on one do not carry over to the other.
     */
    @NonNull
    public final ConstraintLayout constrainCollection;

    @NonNull
    public final ConstraintLayout constrainDeleteItem;

    @NonNull
    public final ConstraintLayout constrainDownloadItem;

    @NonNull
    public final ConstraintLayout constrainShareItem;

    @NonNull
    public final ImageView deleteItem;

    @NonNull
    public final ImageView downloadItem;

    @NonNull
    public final ImageView exit;

    @NonNull
    public final ImageView itemsClose;

    /**
     * The only TextView in the bar; every other bound child is an ImageView or a ConstraintLayout.
     */
    @NonNull
    public final TextView itemsCounter;

    @NonNull
    public final ImageView shareItem;

    private SelectItemCollectionDriveActionBarBinding(@NonNull RelativeLayout rootView,
                                                      @NonNull RelativeLayout actionSelectedItemCollectionDrive,
                                                      @NonNull ImageView addCollection,
                                                      @NonNull ConstraintLayout constrainCollection,
                                                      @NonNull ConstraintLayout constrainDeleteItem,
                                                      @NonNull ConstraintLayout constrainDownloadItem,
                                                      @NonNull ConstraintLayout constrainShareItem,
                                                      @NonNull ImageView deleteItem, @NonNull ImageView downloadItem,
                                                      @NonNull ImageView exit, @NonNull ImageView itemsClose,
                                                      @NonNull TextView itemsCounter,
                                                      @NonNull ImageView shareItem) {
        this.rootView = rootView;
        this.actionSelectedItemCollectionDrive = actionSelectedItemCollectionDrive;
        this.addCollection = addCollection;
        this.constrainCollection = constrainCollection;
        this.constrainDeleteItem = constrainDeleteItem;
        this.constrainDownloadItem = constrainDownloadItem;
        this.constrainShareItem = constrainShareItem;
        this.deleteItem = deleteItem;
        this.downloadItem = downloadItem;
        this.exit = exit;
        this.itemsClose = itemsClose;
        this.itemsCounter = itemsCounter;
        this.shareItem = shareItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectItemCollectionDriveActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the root's XML layout params are not applied and
        // the caller attaches the bar.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectItemCollectionDriveActionBarBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the new RelativeLayout, not the parent, is returned and passed to
        // bind.
        View root = inflater.inflate(R.layout.activity_select_item_collection_drive_action_bar, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectItemCollectionDriveActionBarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        // id is assigned before each lookup, so a break exits with the id of the first missing
        // view. For example, if both exit and shareItem are absent, exit (the eighth of eleven) is
        // reported and shareItem is never searched.
        missingId: {
            // The root cast comes before any lookup. A root of the wrong type therefore fails with
            // ClassCastException before any missing-id check runs.
            RelativeLayout actionSelectedItemCollectionDrive = (RelativeLayout) rootView;

            // Resource ids mix styles (add_collection, constrain_deleteItem, deleteItem) while
            // fields are camelCase; each id must match the layout exactly.
            id = R.id.add_collection;
            ImageView addCollection = rootView.findViewById(id);
            if (addCollection == null) {
                break missingId;
            }

            id = R.id.constrain_collection;
            ConstraintLayout constrainCollection = rootView.findViewById(id);
            if (constrainCollection == null) {
                break missingId;
            }

            id = R.id.constrain_deleteItem;
            ConstraintLayout constrainDeleteItem = rootView.findViewById(id);
            if (constrainDeleteItem == null) {
                break missingId;
            }

            id = R.id.constrain_downloadItem;
            ConstraintLayout constrainDownloadItem = rootView.findViewById(id);
            if (constrainDownloadItem == null) {
                break missingId;
            }

            id = R.id.constrain_shareItem;
            ConstraintLayout constrainShareItem = rootView.findViewById(id);
            if (constrainShareItem == null) {
                break missingId;
            }

            id = R.id.deleteItem;
            ImageView deleteItem = rootView.findViewById(id);
            if (deleteItem == null) {
                break missingId;
            }

            id = R.id.downloadItem;
            ImageView downloadItem = rootView.findViewById(id);
            if (downloadItem == null) {
                break missingId;
            }

            id = R.id.exit;
            ImageView exit = rootView.findViewById(id);
            if (exit == null) {
                break missingId;
            }

            id = R.id.items_close;
            ImageView itemsClose = rootView.findViewById(id);
            if (itemsClose == null) {
                break missingId;
            }

            id = R.id.items_counter;
            TextView itemsCounter = rootView.findViewById(id);
            if (itemsCounter == null) {
                break missingId;
            }

            id = R.id.shareItem;
            ImageView shareItem = rootView.findViewById(id);
            if (shareItem == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed. The first two arguments are the same
            // RelativeLayout, so rootView and actionSelectedItemCollectionDrive hold one object.
            return new SelectItemCollectionDriveActionBarBinding((RelativeLayout) rootView, actionSelectedItemCollectionDrive,
                    addCollection, constrainCollection, constrainDeleteItem, constrainDownloadItem, constrainShareItem,
                    deleteItem, downloadItem, exit, itemsClose, itemsCounter, shareItem);
        }
        // getResourceName gives package:type/entry text, so the message names the missing id, such
        // as one ending in id/items_counter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
