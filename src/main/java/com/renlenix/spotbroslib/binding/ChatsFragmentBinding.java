/*
 * Binds the chats screen layout to typed fields for a sectioned list, an unsectioned list, a
 * placeholder stub and a loading indicator. inflate builds the tree from R.layout.chats_fragment
 * and hands its root to bind. bind resolves the four ids in a fixed order and returns a holder
 * only if every one is found. Otherwise it throws with the name of the first missing resource.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

@SuppressWarnings("NullableProblems, ProhibitedExceptionCaught")
public final class ChatsFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ExpandableListView chatsListView;

    /**
     * Filled from the id chatsListView_nosections, which differs in case from the field name. Any
     * edit to the layout id must be matched in bind.
     */
    @NonNull
    public final ListView chatsListViewNoSections;

    /**
     * Holds the stub itself, not what it later inflates. An inflated ViewStub takes itself out of
     * the tree, so bind must run before the stub is inflated or this lookup fails.
     */
    @NonNull
    public final ViewStub optionBarViewStub;

    @NonNull
    public final ProgressBar progressBarLoading;

    /**
     * The constructor parameter is named chatsListViewNosections while the field is
     * chatsListViewNoSections; each argument is assigned by position.
     */
    private ChatsFragmentBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ExpandableListView chatsListView,
                                 @NonNull ListView chatsListViewNosections,
                                 @NonNull ViewStub optionBarViewStub,
                                 @NonNull ProgressBar progressBarLoading) {
        this.rootView = rootView;
        this.chatsListView = chatsListView;
        this.chatsListViewNoSections = chatsListViewNosections;
        this.optionBarViewStub = optionBarViewStub;
        this.progressBarLoading = progressBarLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, which
        // is the view bind expects. The parent only supplies layout params at this point.
        View root = inflater.inflate(R.layout.chats_fragment, parent, false);
        if (attachToParent) {
            //noinspection ConstantConditions
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatsFragmentBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with id holding the missing view's resource.
        int id;
        missingId: {
            // Lookups stop at the first missing id. For example, if chatsListView is found and
            // chatsListView_nosections is absent, the error names chatsListView_nosections.
            id = R.id.chatsListView;
            ExpandableListView chatsListView = rootView.findViewById(id);
            if (chatsListView == null) {
                break missingId;
            }

            id = R.id.chatsListView_nosections;
            ListView chatsListviewNosections = rootView.findViewById(id);
            if (chatsListviewNosections == null) {
                break missingId;
            }

            id = R.id.optionBarViewStub;
            ViewStub optionBarViewStub = rootView.findViewById(id);
            if (optionBarViewStub == null) {
                break missingId;
            }

            id = R.id.progressBarLoading;
            ProgressBar progressBarLoading = rootView.findViewById(id);
            if (progressBarLoading == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a RelativeLayout.
            return new ChatsFragmentBinding((RelativeLayout) rootView, chatsListView,
                                            chatsListviewNosections, optionBarViewStub,
                                            progressBarLoading);
        }
        // The resource name comes from the id of the step that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
