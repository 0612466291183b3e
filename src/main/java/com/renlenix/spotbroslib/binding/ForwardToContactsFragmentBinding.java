/*
 * Binds the forward_to_contacts_fragment layout, whose root is itself an IndexableListView. No
 * child lookups are needed: bind only checks for null and casts the root. inflate creates the view
 * and optionally adds it to a parent.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.IndexableListView;

public final class ForwardToContactsFragmentBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final IndexableListView rootView;
    @androidx.annotation.NonNull
    public final IndexableListView listView;
    private ForwardToContactsFragmentBinding(@androidx.annotation.NonNull IndexableListView rootView,
                                             @androidx.annotation.NonNull IndexableListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @androidx.annotation.NonNull
    public IndexableListView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ForwardToContactsFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
        // Fails fast with the message "rootView" when null is passed despite the annotation,
        // before the cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // listView and rootView are the same object, so getRoot() and listView return the same view.
        IndexableListView listView = (IndexableListView) rootView;

        return new ForwardToContactsFragmentBinding((IndexableListView) rootView, listView);
    }

    @androidx.annotation.NonNull
    public static ForwardToContactsFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ForwardToContactsFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                           @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent supplies only layout params. A true
        // attachToParent then needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.forward_to_contacts_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
