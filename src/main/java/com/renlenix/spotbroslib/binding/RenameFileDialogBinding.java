/*
 * Binds the dlg_rename_file layout: a LinearLayout root with an EditText for the file name and a
 * TextView for the no-extension error. Inflate creates the tree and calls bind, which finds both
 * children or throws naming the first one missing.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class RenameFileDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText filename;

    @NonNull
    public final TextView noExtensionError;

    private RenameFileDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText filename,
            @NonNull TextView noExtensionError) {
        this.rootView = rootView;
        this.filename = filename;
        this.noExtensionError = noExtensionError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenameFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenameFileDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params only. A true attachToParent with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.dlg_rename_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenameFileDialogBinding bind(@NonNull View rootView) {
        int id;
        // The filename field is checked first: if both views are missing, only R.id.filename
        // appears in the message.
        missingId: {
            id = R.id.filename;
            EditText filename = rootView.findViewById(id);
            if (filename == null) {
                break missingId;
            }

            id = R.id.no_extension_error;
            TextView noExtensionError = rootView.findViewById(id);
            if (noExtensionError == null) {
                break missingId;
            }

            // This line runs only after both lookups succeed. The cast requires the passed root to
            // be a LinearLayout, otherwise ClassCastException is thrown.
            return new RenameFileDialogBinding((LinearLayout) rootView, filename, noExtensionError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
