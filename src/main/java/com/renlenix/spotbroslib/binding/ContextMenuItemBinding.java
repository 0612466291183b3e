/*
 * Wraps the context menu item layout, whose root is itself a TextView, so getRoot and text return
 * the same object. inflate and inflateAttached build the view from the layout and pass it to bind,
 * which only casts it.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class ContextMenuItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private ContextMenuItemBinding(@NonNull TextView rootView, @NonNull TextView textView1) {
        this.rootView = rootView;
        text = textView1;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContextMenuItemBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // No child lookup happens, and a root that is not a TextView throws ClassCastException
        // here.
        TextView textView1 = (TextView) rootView;
        return new ContextMenuItemBinding((TextView) rootView, textView1);
    }

    @NonNull
    public static ContextMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ContextMenuItemBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind sees the item root, and the parent only supplies
        // layout params. With attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.context_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
