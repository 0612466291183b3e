/*
 * Gives typed access to the chat button's icon, number indicator and title, which are inflated
 * straight into a parent the caller supplies. inflate adds the layout's views to that parent and
 * then passes the parent itself to bind. As a result, getRoot returns the caller's own ViewGroup,
 * not a new view. bind checks all three child views in a fixed order and stops at the first one
 * that is absent.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.NumberIndicatorView;
import com.renlenix.views.actionbar.ActionButtonWithNumberIndicator;

import java.util.Objects;

public final class ChatButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionButtonWithNumberIndicator iconWithIndicator;

  @NonNull
  public final NumberIndicatorView indicatorView;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, and only after all three lookups have returned non-null views.
   */
  private ChatButtonBinding(@NonNull View rootView,
      @NonNull ActionButtonWithNumberIndicator iconWithIndicator,
      @NonNull NumberIndicatorView indicatorView, @NonNull TextView title) {
    this.rootView = rootView;
    this.iconWithIndicator = iconWithIndicator;
    this.indicatorView = indicatorView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout directly into {@code parent} and binds against the parent.
   */
  @NonNull
  public static ChatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException whose message is "parent". This
    // happens before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to a non-null parent, so no addView call is
    // needed afterwards.
    inflater.inflate(R.layout.application_chat_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iconWithIndicator;
      ActionButtonWithNumberIndicator iconWithIndicator = rootView.findViewById(id);
      if (iconWithIndicator == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      NumberIndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ChatButtonBinding(rootView, iconWithIndicator, indicatorView, title);
    }
    // getResourceName turns the id of the first missing view back into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
