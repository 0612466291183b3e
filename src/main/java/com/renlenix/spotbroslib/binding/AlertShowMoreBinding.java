/*
 * Binds the alert_show_more layout, a LinearLayout root holding one button and three text views,
 * so callers reach them through fields instead of repeated lookups. inflate builds the tree and
 * hands it to bind. bind looks up the four children in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * Every field is final and set only in the private constructor, so an instance always refers to
 * one view tree.
 */
public final class AlertShowMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAcceptError;

  @NonNull
  public final TextView tvGenericError;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvSpecificError;

  private AlertShowMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnAcceptError,
      @NonNull TextView tvGenericError, @NonNull TextView tvShowMore,
      @NonNull TextView tvSpecificError) {
    this.rootView = rootView;
    this.btnAcceptError = btnAcceptError;
    this.tvGenericError = tvGenericError;
    this.tvShowMore = tvShowMore;
    this.tvSpecificError = tvSpecificError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and adding happens separately, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.alert_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertShowMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAcceptError;
      Button btnAcceptError = rootView.findViewById(id);
      if (btnAcceptError == null) {
        break missingId;
      }

      id = R.id.tvGenericError;
      TextView tvGenericError = rootView.findViewById(id);
      if (tvGenericError == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      TextView tvShowMore = rootView.findViewById(id);
      if (tvShowMore == null) {
        break missingId;
      }

      id = R.id.tvSpecificError;
      TextView tvSpecificError = rootView.findViewById(id);
      if (tvSpecificError == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new AlertShowMoreBinding((LinearLayout) rootView, btnAcceptError, tvGenericError,
          tvShowMore, tvSpecificError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
