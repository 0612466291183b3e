/*
 * Wraps the music search screen's layout and holds direct references to its three toggle buttons
 * and its fragment container, so callers avoid repeated view lookups. Both inflate overloads lead
 * into bind, which finds each required child by ID and only then builds the holder through the
 * private constructor. If any child is missing, bind throws before an instance exists.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.renlenix.spotbroslib.R;

public final class MusicSearchActivityBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final ToggleButton btnByAlbum;
    @androidx.annotation.NonNull
    public final ToggleButton btnByArtist;
    @androidx.annotation.NonNull
    public final ToggleButton btnByTitle;
    @androidx.annotation.NonNull
    public final FrameLayout fragmentContainer;

    private MusicSearchActivityBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull ToggleButton btnByAlbum, @androidx.annotation.NonNull ToggleButton btnByArtist,
            @androidx.annotation.NonNull ToggleButton btnByTitle,
            @androidx.annotation.NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.btnByAlbum = btnByAlbum;
        this.btnByArtist = btnByArtist;
        this.btnByTitle = btnByTitle;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MusicSearchActivityBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container, and the caller must add
        // it to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MusicSearchActivityBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params, and
        // attaching happens below. A true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.music_search_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static MusicSearchActivityBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Each failed lookup breaks to one shared error path. Because id holds the most recent
        // lookup, it names the first view not found; if btn_by_album resolves but btn_by_artist
        // does not, id is R.id.btn_by_artist at the break.
        missingId: {
            id = R.id.btn_by_album;
            ToggleButton btnByAlbum = rootView.findViewById(id);
            if (btnByAlbum == null) {
                break missingId;
            }
            id = R.id.btn_by_artist;
            ToggleButton btnByArtist = rootView.findViewById(id);
            if (btnByArtist == null) {
                break missingId;
            }
            id = R.id.btn_by_title;
            ToggleButton btnByTitle = rootView.findViewById(id);
            if (btnByTitle == null) {
                break missingId;
            }
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type fails
            // here with ClassCastException.
            return new MusicSearchActivityBinding((LinearLayout) rootView, btnByAlbum, btnByArtist,
                    btnByTitle, fragmentContainer);
        }
        // getResourceName turns the numeric ID into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
