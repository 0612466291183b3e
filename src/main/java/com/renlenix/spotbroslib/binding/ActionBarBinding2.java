/*
 * Wraps the action bar layout in a holder of typed view references. inflate builds the tree from
 * R.layout.view_action_bar and passes its root to bind. bind finds the two image buttons and the
 * emoji title by id and stores them with the root in final fields. bind also works on a tree
 * inflated elsewhere, but only if its root is a RelativeLayout that contains all three ids;
 * otherwise it throws and no instance is created.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

@SuppressWarnings("NullableProblems, ProhibitedExceptionCaught")
public final class ActionBarBinding2  implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton ibAction;

    @NonNull
    public final ImageButton ibBackpressed;

    @NonNull
    public final EmojiTextView title;

    /**
     * Private, so every instance comes from bind, which has already checked that each of the three
     * views is non-null.
     */
    private ActionBarBinding2(@NonNull RelativeLayout rootView, @NonNull ImageButton ibAction,
                              @NonNull ImageButton ibBackpressed, @NonNull EmojiTextView title) {
        this.rootView = rootView;
        this.ibAction = ibAction;
        this.ibBackpressed = ibBackpressed;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBarBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static ActionBarBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets it supply layout params without adding
        // the view. Adding is then done separately so that bind always receives the inflated root.
        // A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.view_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionBarBinding2 bind(@NonNull View rootView) {
        // A failed lookup breaks out with id holding the missing view's resource.
        int id;
        missingId: {
            id = R.id.ib_action;
            ImageButton ibAction = rootView.findViewById(id);
            if (ibAction == null) {
                break missingId;
            }

            id = R.id.ib_backpressed;
            ImageButton ibBackpressed = rootView.findViewById(id);
            if (ibBackpressed == null) {
                break missingId;
            }

            id = R.id.title;
            EmojiTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a RelativeLayout, even if
            // all three children were found.
            return new ActionBarBinding2((RelativeLayout) rootView, ibAction, ibBackpressed, title);
        }
        // Reached only through a break, with id still holding the first lookup that failed. For
        // example, if ib_action is found and ib_backpressed is not, the message names
        // ib_backpressed and title is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
