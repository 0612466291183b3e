/*
 * Turns the shapes bottom-dialog layout into one object with typed fields for its nine widgets:
 * four shape radio buttons, their radio group, a colour list, a size seek bar and two labels.
 * inflate creates the tree from R.layout.fragment_bottom_shapes_dialog and passes its root to
 * bind. bind resolves each id in a fixed order and builds the holder only when all nine are
 * present. A single missing view aborts the whole bind with a NullPointerException that names that
 * view's resource. Callers therefore never hold a partly filled binding.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * Every field is final and set once in the constructor, so the references stay fixed for the life
 * of the binding even if the view tree changes later.
 */
@SuppressWarnings("NullableProblems, ProhibitedExceptionCaught")
public final class BottomShapesDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioButton brushRadioButton;

    @NonNull
    public final RadioButton lineRadioButton;

    @NonNull
    public final RadioButton ovalRadioButton;

    @NonNull
    public final RadioButton rectRadioButton;

    @NonNull
    public final RecyclerView shapeColors;

    @NonNull
    public final RadioGroup shapeRadioGroup;

    @NonNull
    public final SeekBar shapeSize;

    @NonNull
    public final TextView shapeType;

    @NonNull
    public final TextView txtShapeSize;

    /**
     * Private, so every instance comes from bind after all nine lookups have passed. The arguments
     * follow the order of the field declarations.
     */
    private BottomShapesDialogBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull RadioButton brushRadioButton,
                                      @NonNull RadioButton lineRadioButton,
                                      @NonNull RadioButton ovalRadioButton,
                                      @NonNull RadioButton rectRadioButton,
                                      @NonNull RecyclerView shapeColors,
                                      @NonNull RadioGroup shapeRadioGroup,
                                      @NonNull SeekBar shapeSize,
                                      @NonNull TextView shapeType, @NonNull TextView txtShapeSize) {
        this.rootView = rootView;
        this.brushRadioButton = brushRadioButton;
        this.lineRadioButton = lineRadioButton;
        this.ovalRadioButton = ovalRadioButton;
        this.rectRadioButton = rectRadioButton;
        this.shapeColors = shapeColors;
        this.shapeRadioGroup = shapeRadioGroup;
        this.shapeSize = shapeSize;
        this.shapeType = shapeType;
        this.txtShapeSize = txtShapeSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomShapesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The parentless form inflates without layout params from a container. The resulting root
        // is left detached for the caller to place, for example as the content of a dialog.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static BottomShapesDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is never attached during inflation, so the inflater returns the new root itself
        // rather than the parent. bind therefore always receives the layout's own root. Attaching
        // is done afterwards by hand, and a null parent combined with attachToParent true fails at
        // addView.
        View root = inflater
                .inflate(R.layout.fragment_bottom_shapes_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomShapesDialogBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with id holding the missing view's resource.
        int id;
        missingId: {
            // The lookups run top to bottom and stop at the first missing id. If, for example,
            // brushRadioButton and lineRadioButton are found but ovalRadioButton is absent, only
            // ovalRadioButton is reported and the remaining six are not searched.
            id = R.id.brushRadioButton;
            RadioButton brushRadioButton = rootView.findViewById(id);
            if (brushRadioButton == null) {
                break missingId;
            }

            id = R.id.lineRadioButton;
            RadioButton lineRadioButton = rootView.findViewById(id);
            if (lineRadioButton == null) {
                break missingId;
            }

            id = R.id.ovalRadioButton;
            RadioButton ovalRadioButton = rootView.findViewById(id);
            if (ovalRadioButton == null) {
                break missingId;
            }

            id = R.id.rectRadioButton;
            RadioButton rectRadioButton = rootView.findViewById(id);
            if (rectRadioButton == null) {
                break missingId;
            }

            // shapeColors is typed as RecyclerView here. If the layout places a different view
            // type under this id, the assignment fails with ClassCastException rather than
            // reaching the missing-view path.
            id = R.id.shapeColors;
            RecyclerView shapeColors = rootView.findViewById(id);
            if (shapeColors == null) {
                break missingId;
            }

            id = R.id.shapeRadioGroup;
            RadioGroup shapeRadioGroup = rootView.findViewById(id);
            if (shapeRadioGroup == null) {
                break missingId;
            }

            id = R.id.shapeSize;
            SeekBar shapeSize = rootView.findViewById(id);
            if (shapeSize == null) {
                break missingId;
            }

            id = R.id.shapeType;
            TextView shapeType = rootView.findViewById(id);
            if (shapeType == null) {
                break missingId;
            }

            id = R.id.txtShapeSize;
            TextView txtShapeSize = rootView.findViewById(id);
            if (txtShapeSize == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout. Any other root type
            // throws ClassCastException even after all nine children were found.
            return new BottomShapesDialogBinding((ConstraintLayout) rootView, brushRadioButton,
                                                 lineRadioButton, ovalRadioButton, rectRadioButton,
                                                 shapeColors, shapeRadioGroup, shapeSize, shapeType,
                                                 txtShapeSize);
        }
        // Only a break reaches this point. The resource name is looked up from the id left by the
        // failed step, so the message points to the exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
