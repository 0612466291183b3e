/*
 * Wraps the inflated application info page layout. inflate builds the view tree from
 * R.layout.application_info_page_1, and bind looks up its two text views by id. The views are kept
 * in final fields next to the root LinearLayout. A caller can either inflate through this class or
 * bind a view tree it already has. Both paths end in bind, which throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ApplicationInfoPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutTextView;

  @NonNull
  public final TextView nameTextView;

  private ApplicationInfoPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.aboutTextView = aboutTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. The explicit addView below does the adding, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.application_info_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationInfoPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.aboutTextView;
      TextView aboutTextView = rootView.findViewById(id);
      if (aboutTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      return new ApplicationInfoPageBinding((LinearLayout) rootView, aboutTextView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
