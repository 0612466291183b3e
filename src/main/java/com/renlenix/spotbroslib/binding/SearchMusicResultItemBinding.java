/*
 * Binds the music search result item: its root RelativeLayout plus the details and title text
 * views and the image view, exposed as public final fields. Both inflate overloads route through
 * bind, which can also wrap an existing root. bind throws before construction if any of the three
 * ids is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SearchMusicResultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private SearchMusicResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView details, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMusicResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes produce no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMusicResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is always this layout's root. The parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.search_music_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMusicResultItemBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, and only
      // after all three lookups succeed.
      return new SearchMusicResultItemBinding((RelativeLayout) rootView, details, image, title);
    }
    // Example: if only title is missing, id holds R.id.title and the message ends with id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
