/*
 * Binds the recommended-groups list layout, a FrameLayout root, to typed fields for an empty-state
 * text, a grid, the grid's container and a progress spinner. inflate builds the tree from
 * R.layout.recommended_groups_list_fragment and passes its root to bind. bind resolves the four
 * ids in a fixed order and creates the holder only if all are present. Otherwise it throws a
 * NullPointerException with the first missing resource name.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

@SuppressWarnings("NullableProblems, ProhibitedExceptionCaught")
public final class RecommendedGroupsListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView empty;

    @NonNull
    public final GridView grid;

    /**
     * Found by id, so it is a separate view from the root unless the root itself carries the
     * gridContainer id. findViewById checks the view it is called on as well.
     */
    @NonNull
    public final FrameLayout gridContainer;

    @NonNull
    public final ProgressBar spinner;

    /**
     * Private, so every instance comes from bind once all four lookups have succeeded.
     */
    private RecommendedGroupsListBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
                                         @NonNull GridView grid, @NonNull FrameLayout gridContainer,
                                         @NonNull ProgressBar spinner) {
        this.rootView = rootView;
        this.empty = empty;
        this.grid = grid;
        this.gridContainer = gridContainer;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendedGroupsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendedGroupsListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root rather than the parent. The
        // parent only contributes layout params here.
        View root = inflater.inflate(R.layout.recommended_groups_list_fragment, parent,
                                     false);
        // When attachToParent is true, the parent must be non-null or addView throws.
        if (attachToParent) {
            //noinspection ConstantConditions
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendedGroupsListBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with id holding the missing view's resource.
        int id;
        missingId: {
            // The lookups stop at the first miss. For example, if empty and grid are found but
            // gridContainer is absent, the message names gridContainer and spinner is never
            // searched.
            id = R.id.empty;
            TextView empty = rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.grid;
            GridView grid = rootView.findViewById(id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.gridContainer;
            FrameLayout gridContainer = rootView.findViewById(id);
            if (gridContainer == null) {
                break missingId;
            }

            id = R.id.spinner;
            ProgressBar spinner = rootView.findViewById(id);
            if (spinner == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout.
            return new RecommendedGroupsListBinding((FrameLayout) rootView, empty, grid,
                                                    gridContainer, spinner);
        }
        // Reached only by a break, so id holds the resource that failed the lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
