/*
 * Binds a popup layout with a title, an emoji-capable text input and accept and cancel actions.
 * inflate builds the tree from R.layout.popup_edit_text_simple_generic and passes its root to
 * bind. bind resolves the four ids in order and returns an immutable holder only if every one is
 * found. A missing view makes bind throw a NullPointerException naming that resource, so no
 * partial binding is ever returned.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

@SuppressWarnings("NullableProblems, ProhibitedExceptionCaught")
public final class PopupEditTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView btnAccept;

    @NonNull
    public final AppCompatTextView btnCancel;

    /**
     * Typed as EmojiEditText from the emoji library. The view under this id must be of that class
     * or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final EmojiEditText editTextValue;

    @NonNull
    public final AppCompatTextView txtTitlePopUp;

    /**
     * Private, so every instance comes from bind after all four views have been checked.
     */
    private PopupEditTextBinding(@NonNull RelativeLayout rootView,
                                 @NonNull AppCompatTextView btnAccept,
                                 @NonNull AppCompatTextView btnCancel,
                                 @NonNull EmojiEditText editTextValue,
                                 @NonNull AppCompatTextView txtTitlePopUp) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnCancel = btnCancel;
        this.editTextValue = editTextValue;
        this.txtTitlePopUp = txtTitlePopUp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached for
        // the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupEditTextBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root, which bind needs.
        // Attaching happens afterwards and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_edit_text_simple_generic, parent,
                                     false);
        if (attachToParent) {
            //noinspection ConstantConditions
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupEditTextBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with id holding the missing view's resource.
        int id;
        missingId: {
            // Checked in order btnAccept, btnCancel, editTextValue, txtTitlePopUp. If btnAccept is
            // missing, the error names btnAccept and nothing else is searched.
            id = R.id.btnAccept;
            AppCompatTextView btnAccept = rootView.findViewById(id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            AppCompatTextView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.editTextValue;
            EmojiEditText editTextValue = rootView.findViewById(id);
            if (editTextValue == null) {
                break missingId;
            }

            id = R.id.txtTitlePopUp;
            AppCompatTextView txtTitlePopUp = rootView.findViewById(id);
            if (txtTitlePopUp == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new PopupEditTextBinding((RelativeLayout) rootView, btnAccept, btnCancel,
                                            editTextValue, txtTitlePopUp);
        }
        // The resource name is taken from the id of the step that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
