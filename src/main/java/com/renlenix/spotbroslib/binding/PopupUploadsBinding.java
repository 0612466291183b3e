/*
 * Binds the popup_uploads layout, rooted at a LinearLayout, to four LinearLayout descendants and a
 * title TextView, so callers reach them without their own lookups. Both inflate overloads create
 * the tree and pass it to bind. bind finds each view by ID in a fixed order and calls the private
 * constructor only once all five are non-null; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class PopupUploadsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llDocumentScanner;

    @NonNull
    public final LinearLayout llFileExplorer;

    @NonNull
    public final LinearLayout llPhotoGallery;

    @NonNull
    public final LinearLayout llVideoGallery;

    @NonNull
    public final TextView titlePopUP;

    /**
     * Private, so instances come only from bind. Four of the five view parameters share the
     * LinearLayout type, so a swapped argument still compiles but binds the wrong view.
     */
    private PopupUploadsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llDocumentScanner, @NonNull LinearLayout llFileExplorer,
            @NonNull LinearLayout llPhotoGallery, @NonNull LinearLayout llVideoGallery,
            @NonNull TextView titlePopUP) {
        this.rootView = rootView;
        this.llDocumentScanner = llDocumentScanner;
        this.llFileExplorer = llFileExplorer;
        this.llPhotoGallery = llPhotoGallery;
        this.llVideoGallery = llVideoGallery;
        this.titlePopUP = titlePopUP;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupUploadsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no layout parameters from a container, and the caller must
        // attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupUploadsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than parent. When attaching is asked for, it is done
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_uploads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupUploadsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.llDocumentScanner;
            LinearLayout llDocumentScanner = rootView.findViewById(id);
            if (llDocumentScanner == null) {
                break missingId;
            }

            id = R.id.llFileExplorer;
            LinearLayout llFileExplorer = rootView.findViewById(id);
            if (llFileExplorer == null) {
                break missingId;
            }

            id = R.id.llPhotoGallery;
            LinearLayout llPhotoGallery = rootView.findViewById(id);
            if (llPhotoGallery == null) {
                break missingId;
            }

            id = R.id.llVideoGallery;
            LinearLayout llVideoGallery = rootView.findViewById(id);
            if (llVideoGallery == null) {
                break missingId;
            }

            id = R.id.titlePopUP;
            TextView titlePopUP = rootView.findViewById(id);
            if (titlePopUP == null) {
                break missingId;
            }

            return new PopupUploadsBinding((LinearLayout) rootView, llDocumentScanner,
                    llFileExplorer, llPhotoGallery, llVideoGallery, titlePopUP);
        }
        // id holds the ID of the failed lookup, for example R.id.llPhotoGallery if the first two
        // lookups succeeded and that one did not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
