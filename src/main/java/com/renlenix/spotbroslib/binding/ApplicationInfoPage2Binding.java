/*
 * Holds typed references to the four TextViews of the application_info_page_2 layout, whose root
 * is a ScrollView. inflate creates the layout and forwards its root to bind, and bind finds each
 * TextView by ID and builds the object only when all four exist.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ApplicationInfoPage2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final TextView sbcodeTextView;

  /**
   * Private: only bind calls it, after confirming that all four views exist, so the fields are
   * never null.
   */
  private ApplicationInfoPage2Binding(@NonNull ScrollView rootView,
      @NonNull TextView categoryTextView, @NonNull TextView nameTextView,
      @NonNull TextView ratingTextView, @NonNull TextView sbcodeTextView) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.nameTextView = nameTextView;
    this.ratingTextView = ratingTextView;
    this.sbcodeTextView = sbcodeTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationInfoPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationInfoPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the layout root. A given parent only
    // provides layout params, and the optional addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.application_info_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationInfoPage2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryTextView;
      TextView categoryTextView = rootView.findViewById(id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      TextView ratingTextView = rootView.findViewById(id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.sbcodeTextView;
      TextView sbcodeTextView = rootView.findViewById(id);
      if (sbcodeTextView == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all lookups, so a root of another class
      // passes the lookups and then fails with ClassCastException.
      return new ApplicationInfoPage2Binding((ScrollView) rootView, categoryTextView, nameTextView,
          ratingTextView, sbcodeTextView);
    }
    // id still holds the ID being looked up at the break. For example, if categoryTextView and
    // nameTextView were found but ratingTextView was not, the message names ratingTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
