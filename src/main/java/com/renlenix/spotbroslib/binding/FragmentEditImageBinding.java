/*
 * Holds typed references to the views of the fragment_edit_image layout, reached through inflate
 * or bind in the same way as the other bindings. bind looks up each child by resource ID, and a
 * missing one ends in a NullPointerException naming it. The root must be a ConstraintLayout. bind
 * places that same root object both in the private field that getRoot returns and in the public
 * rootView field, so callers can reach it either way.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class FragmentEditImageBinding implements ViewBinding {

    /**
     * The view bind received, cast to ConstraintLayout; returned by getRoot.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    @androidx.annotation.NonNull
    public final ImageView btnBackpressed;

    @androidx.annotation.NonNull
    public final TextView btnSend;

    @androidx.annotation.NonNull
    public final RelativeLayout btnsMenu;

    /**
     * The guideline is a ConstraintLayout helper, but bind still requires it and fails if it is
     * absent.
     */
    @androidx.annotation.NonNull
    public final Guideline guideline;

    @androidx.annotation.NonNull
    public final ImageView imgRedo;

    @androidx.annotation.NonNull
    public final ImageView imgUndo;

    @androidx.annotation.NonNull
    public final PhotoEditorView photoEditorView;

    @androidx.annotation.NonNull
    public final LinearLayout redoUndoLinearLayout;

    /**
     * The same object as rootLayout, not a child: bind casts its own argument into this field.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final RecyclerView rvConstraintTools;

    @androidx.annotation.NonNull
    public final RecyclerView rvFilterView;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private FragmentEditImageBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
            @androidx.annotation.NonNull ImageView btnBackpressed, @androidx.annotation.NonNull TextView btnSend,
            @androidx.annotation.NonNull RelativeLayout btnsMenu, @androidx.annotation.NonNull Guideline guideline,
            @androidx.annotation.NonNull ImageView imgRedo, @androidx.annotation.NonNull ImageView imgUndo,
            @androidx.annotation.NonNull PhotoEditorView photoEditorView, @androidx.annotation.NonNull LinearLayout redoUndoLinearLayout,
            @androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull RecyclerView rvConstraintTools,
            @androidx.annotation.NonNull RecyclerView rvFilterView) {
        this.rootLayout = rootLayout;
        this.btnBackpressed = btnBackpressed;
        this.btnSend = btnSend;
        this.btnsMenu = btnsMenu;
        this.guideline = guideline;
        this.imgRedo = imgRedo;
        this.imgUndo = imgUndo;
        this.photoEditorView = photoEditorView;
        this.redoUndoLinearLayout = redoUndoLinearLayout;
        this.rootView = rootView;
        this.rvConstraintTools = rvConstraintTools;
        this.rvFilterView = rvFilterView;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static FragmentEditImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentEditImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's root itself, which bind requires, while a non-null
        // parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_edit_image, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentEditImageBinding bind(@androidx.annotation.NonNull View rootView) {
        // Looks up every required view; the first missing one is reported by its resource name.
        int id;
        // On each failed check, id still holds the ID just tried. So if the four views up to
        // guideline are found but imgRedo is not, the message names R.id.imgRedo.
        missingId: {
            id = R.id.btnBackpressed;
            ImageView btnBackpressed = rootView.findViewById(id);
            if (btnBackpressed == null) {
                break missingId;
            }

            id = R.id.btnSend;
            TextView btnSend = rootView.findViewById(id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.btnsMenu;
            RelativeLayout btnsMenu = rootView.findViewById(id);
            if (btnsMenu == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.imgRedo;
            ImageView imgRedo = rootView.findViewById(id);
            if (imgRedo == null) {
                break missingId;
            }

            id = R.id.imgUndo;
            ImageView imgUndo = rootView.findViewById(id);
            if (imgUndo == null) {
                break missingId;
            }

            id = R.id.photoEditorView;
            PhotoEditorView photoEditorView = rootView.findViewById(id);
            if (photoEditorView == null) {
                break missingId;
            }

            id = R.id.redoUndoLinearLayout;
            LinearLayout redoUndoLinearLayout = rootView.findViewById(id);
            if (redoUndoLinearLayout == null) {
                break missingId;
            }

            // This cast needs no null check because it is bind's own argument. A root that is not
            // a ConstraintLayout throws ClassCastException here, before rvConstraintTools and
            // rvFilterView are looked up.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;

            id = R.id.rvConstraintTools;
            RecyclerView rvConstraintTools = rootView.findViewById(id);
            if (rvConstraintTools == null) {
                break missingId;
            }

            id = R.id.rvFilterView;
            RecyclerView rvFilterView = rootView.findViewById(id);
            if (rvFilterView == null) {
                break missingId;
            }

            // The first argument and rootView1 are the same object cast twice, so rootLayout and
            // rootView end up identical.
            return new FragmentEditImageBinding((ConstraintLayout) rootView, btnBackpressed, btnSend, btnsMenu,
                    guideline, imgRedo, imgUndo, photoEditorView, redoUndoLinearLayout, rootView1, rvConstraintTools,
                    rvFilterView);
        }
        // Builds the message from the full resource name of the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
