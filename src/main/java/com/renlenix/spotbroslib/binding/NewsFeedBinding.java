/*
 * Binds the news feed activity layout, whose ConstraintLayout root must contain a RecyclerView
 * with id rvNewsFeed; inflate creates the view tree, and bind checks for that one child and wraps
 * both.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class NewsFeedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvNewsFeed;

    private NewsFeedBinding(@NonNull ConstraintLayout rootView,
                            @NonNull RecyclerView rvNewsFeed) {
        this.rootView = rootView;
        this.rvNewsFeed = rvNewsFeed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflated without attaching so the layout root is returned; when attachToParent is true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.activity_news_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFeedBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the labelled block has one exit: a missing rvNewsFeed breaks to the
        // error path with id still set to it, giving a NullPointerException with that id's
        // resource name.
        missingId: {
            id = R.id.rvNewsFeed;
            RecyclerView rvNewsFeed = rootView.findViewById(id);
            if (rvNewsFeed == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new NewsFeedBinding((ConstraintLayout) rootView, rvNewsFeed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
