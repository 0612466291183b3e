/*
 * Binds the list_with_spinner layout: a LinearLayout root with a search field, a spinner, a
 * comment-bar card, a list container, a ListView and an empty-state TextView. inflate builds the
 * tree and passes it to bind. bind checks each required child by ID and either returns the binding
 * or throws NullPointerException naming the first missing ID. The list and empty views use the
 * platform's android.R IDs, while the others use the library's own R IDs.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.SpinnerWithText;
import com.vanniktech.emoji.EmojiEditText;

public final class ListWithSpinnerBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final CardView commentBarPlaceholder;
    /**
     * Found under the platform ID android.R.id.empty, not a library ID.
     */
    @androidx.annotation.NonNull
    public final TextView emptyText;
    /**
     * Found under the platform ID android.R.id.list.
     */
    @androidx.annotation.NonNull
    public final ListView listView;
    @androidx.annotation.NonNull
    public final FrameLayout listContainer;
    @androidx.annotation.NonNull
    public final EmojiEditText searchField;
    @androidx.annotation.NonNull
    public final SpinnerWithText spinner;
    /**
     * The parameters keep the layout ID names, such as empty, list and searchEditText, which map
     * to the fields emptyText, listView and searchField.
     */
    private ListWithSpinnerBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                   @androidx.annotation.NonNull CardView commentBarPlaceHolder,
                                   @androidx.annotation.NonNull TextView empty,
                                   @androidx.annotation.NonNull ListView list,
                                   @androidx.annotation.NonNull FrameLayout listContainer,
                                   @androidx.annotation.NonNull EmojiEditText searchEditText,
                                   @androidx.annotation.NonNull SpinnerWithText spinner) {
        this.rootView = rootView;
        this.commentBarPlaceholder = commentBarPlaceHolder;
        this.emptyText = empty;
        this.listView = list;
        this.listContainer = listContainer;
        this.searchField = searchEditText;
        this.spinner = spinner;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListWithSpinnerBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // A null result at any step breaks to the throw below, with id holding the ID that failed,
        // so the constructor runs only when all six views exist.
        missingId: {
            id = R.id.commentBarPlaceHolder;
            CardView commentBarPlaceHolderView = rootView.findViewById(id);
            if (commentBarPlaceHolderView == null) {
                break missingId;
            }
            // The platform IDs must be used here because the layout declares these two views with
            // android IDs. Looking them up with library IDs would not find them.
            id = android.R.id.empty;
            TextView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }
            id = android.R.id.list;
            ListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }
            id = R.id.listContainer;
            FrameLayout listContainerView = rootView.findViewById(id);
            if (listContainerView == null) {
                break missingId;
            }
            id = R.id.searchEditText;
            EmojiEditText searchEditTextView = rootView.findViewById(id);
            if (searchEditTextView == null) {
                break missingId;
            }
            id = R.id.spinner;
            SpinnerWithText spinnerView = rootView.findViewById(id);
            if (spinnerView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this cast, after all
            // child lookups have passed.
            return new ListWithSpinnerBinding((LinearLayout) rootView, commentBarPlaceHolderView,
                    emptyView, listView, listContainerView, searchEditTextView, spinnerView);
        }
        // For example, if the layout lacks the spinner, id is R.id.spinner at the break. The
        // message then ends with that resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ListWithSpinnerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListWithSpinnerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                 @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params during inflation. A true attachToParent adds the
        // view afterwards and needs a non-null parent.
        View view = inflater.inflate(R.layout.list_with_spinner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
