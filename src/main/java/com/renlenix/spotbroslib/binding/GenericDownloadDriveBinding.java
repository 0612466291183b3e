/*
 * Binds the generic download layout, whose LinearLayout root doubles as downloadLayout alongside
 * an image view and a name view found by ID. inflate and inflateAttached build the row and pass
 * its root to bind. bind checks the image before the name and throws NullPointerException naming
 * whichever is absent first.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class GenericDownloadDriveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout downloadLayout;

    @NonNull
    public final ImageView downloadImage;

    @NonNull
    public final TextView downloadName;

    private GenericDownloadDriveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout download,
                                        @NonNull ImageView imageDownload, @NonNull TextView nameDownload) {
        this.rootView = rootView;
        downloadLayout = download;
        downloadImage = imageDownload;
        downloadName = nameDownload;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenericDownloadDriveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static GenericDownloadDriveBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_generic_download_drive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GenericDownloadDriveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even when both children exist. downloadLayout and getRoot end up
            // as the same object.
            LinearLayout download = (LinearLayout) rootView;
            id = R.id.image_download;
            ImageView imageDownload = rootView.findViewById(id);
            if (imageDownload != null) {
                id = R.id.name_download;
                TextView nameDownload = rootView.findViewById(id);
                if (nameDownload != null) {
                    return new GenericDownloadDriveBinding((LinearLayout) rootView, download, imageDownload, nameDownload);
                }
            }
            break missingId;
        }
        // id still holds the ID whose lookup returned null, e.g. R.id.name_download when the image
        // was found but the name was not. getResourceName turns it into the resource's full name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
