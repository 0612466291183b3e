/*
 * Binds the attachment_shortcuts_layout_v2 layout, a ScrollView root holding eight LinearLayout
 * shortcut rows: camera, contact, document scanner, file explorer, imboxDrive, linear, location,
 * and photo and video library. Callers either inflate through one of the two overloads or hand an
 * existing root to bind. Bind checks the rows in declaration order and builds the binding only
 * when all eight are present, so consumers can use the public fields without null checks.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class AttachmentShortcutsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout cameraShortcutView;

    @NonNull
    public final LinearLayout contactShortcutView;

    @NonNull
    public final LinearLayout documentScannerShortcutView;

    @NonNull
    public final LinearLayout fileExplorerShortcutView;

    @NonNull
    public final LinearLayout imboxDriveShortcutView;

    /**
     * This row is required like the others, so removing its id from the layout makes bind throw.
     */
    @NonNull
    public final LinearLayout linearShortcutView;

    @NonNull
    public final LinearLayout locationShortcutView;

    @NonNull
    public final LinearLayout photoAndVideoLibraryShortcutView;

    /**
     * The constructor is private, so instances come only from bind, after every lookup has
     * succeeded. The constructor itself only stores references and checks nothing.
     */
    private AttachmentShortcutsBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout cameraShortcutView, @NonNull LinearLayout contactShortcutView,
            @NonNull LinearLayout documentScannerShortcutView,
            @NonNull LinearLayout fileExplorerShortcutView,
            @NonNull LinearLayout imboxDriveShortcutView, @NonNull LinearLayout linearShortcutView,
            @NonNull LinearLayout locationShortcutView,
            @NonNull LinearLayout photoAndVideoLibraryShortcutView) {
        this.rootView = rootView;
        this.cameraShortcutView = cameraShortcutView;
        this.contactShortcutView = contactShortcutView;
        this.documentScannerShortcutView = documentScannerShortcutView;
        this.fileExplorerShortcutView = fileExplorerShortcutView;
        this.imboxDriveShortcutView = imboxDriveShortcutView;
        this.linearShortcutView = linearShortcutView;
        this.locationShortcutView = locationShortcutView;
        this.photoAndVideoLibraryShortcutView = photoAndVideoLibraryShortcutView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachmentShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent and no attaching, so the root gets no parent-derived
        // layout params and stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachmentShortcutsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to shape layout params. Attachment happens afterwards through
        // addView, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.attachment_shortcuts_layout_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttachmentShortcutsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path. Checking stops
        // at the first gap: a layout missing both the camera and location rows reports only the
        // camera id.
        missingId: {
            id = R.id.cameraShortcutView;
            // findViewById searches the root and its descendants and returns the first match, so a
            // duplicated id binds whichever row is reached first.
            LinearLayout cameraShortcutView = rootView.findViewById(id);
            if (cameraShortcutView == null) {
                break missingId;
            }

            id = R.id.contactShortcutView;
            LinearLayout contactShortcutView = rootView.findViewById(id);
            if (contactShortcutView == null) {
                break missingId;
            }

            id = R.id.documentScannerShortcutView;
            LinearLayout documentScannerShortcutView = rootView.findViewById(id);
            if (documentScannerShortcutView == null) {
                break missingId;
            }

            id = R.id.fileExplorerShortcutView;
            LinearLayout fileExplorerShortcutView = rootView.findViewById(id);
            if (fileExplorerShortcutView == null) {
                break missingId;
            }

            id = R.id.imboxDriveShortcutView;
            LinearLayout imboxDriveShortcutView = rootView.findViewById(id);
            if (imboxDriveShortcutView == null) {
                break missingId;
            }

            id = R.id.linearShortcutView;
            LinearLayout linearShortcutView = rootView.findViewById(id);
            if (linearShortcutView == null) {
                break missingId;
            }

            id = R.id.locationShortcutView;
            LinearLayout locationShortcutView = rootView.findViewById(id);
            if (locationShortcutView == null) {
                break missingId;
            }

            id = R.id.photoAndVideoLibraryShortcutView;
            LinearLayout photoAndVideoLibraryShortcutView = rootView.findViewById(id);
            if (photoAndVideoLibraryShortcutView == null) {
                break missingId;
            }

            // This is reached only when all eight lookups returned non-null. The ScrollView cast
            // assumes the passed root is that type, and any other type throws ClassCastException.
            return new AttachmentShortcutsBinding((ScrollView) rootView, cameraShortcutView,
                    contactShortcutView, documentScannerShortcutView, fileExplorerShortcutView,
                    imboxDriveShortcutView, linearShortcutView, locationShortcutView,
                    photoAndVideoLibraryShortcutView);
        }
        // id still holds the id of the failed lookup; its resource name makes the
        // NullPointerException message point at the exact layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
