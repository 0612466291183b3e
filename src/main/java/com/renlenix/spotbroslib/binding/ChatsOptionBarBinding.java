/*
 * Holds direct references to the seven required views of the chats option bar so callers can reach
 * them without repeated lookups: a separator, a button row, a card and four
 * TransparentButtonWithRightIcon views. Control always flows from inflate, or straight from a
 * caller's view, into bind. bind checks each id in a fixed order and only then calls the private
 * constructor. The binding keeps no other state, so the same view tree may be bound more than
 * once, and each binding sees the same view objects.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.TransparentButtonWithRightIcon;

public final class ChatsOptionBarBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout, and the only value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final LinearLayout buttonBarLayout;

  @NonNull
  public final TransparentButtonWithRightIcon createSpotButton;

  @NonNull
  public final CardView cvLocation;

  @NonNull
  public final TransparentButtonWithRightIcon dashboardButton;

  @NonNull
  public final TransparentButtonWithRightIcon inviteContactsButton;

  @NonNull
  public final TransparentButtonWithRightIcon locationButton;

  private ChatsOptionBarBinding(@NonNull RelativeLayout rootView, @NonNull View bottomSeparator,
      @NonNull LinearLayout buttonBarLayout,
      @NonNull TransparentButtonWithRightIcon createSpotButton, @NonNull CardView cvLocation,
      @NonNull TransparentButtonWithRightIcon dashboardButton,
      @NonNull TransparentButtonWithRightIcon inviteContactsButton,
      @NonNull TransparentButtonWithRightIcon locationButton) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.buttonBarLayout = buttonBarLayout;
    this.createSpotButton = createSpotButton;
    this.cvLocation = cvLocation;
    this.dashboardButton = dashboardButton;
    this.inviteContactsButton = inviteContactsButton;
    this.locationButton = locationButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatsOptionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the view detached, and without a parent it gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatsOptionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached during inflation, so the call
    // returns the layout's root. If attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.chats_option_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatsOptionBarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bottomSeparator;
      // Typed as a plain View, so any view type carrying this id is accepted here.
      View bottomSeparator = rootView.findViewById(id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.buttonBarLayout;
      LinearLayout buttonBarLayout = rootView.findViewById(id);
      if (buttonBarLayout == null) {
        break missingId;
      }

      id = R.id.createSpotButton;
      // findViewById's generic return is cast on assignment, so a view with this id but of another
      // type fails with ClassCastException rather than the missing-id message.
      TransparentButtonWithRightIcon createSpotButton = rootView.findViewById(id);
      if (createSpotButton == null) {
        break missingId;
      }

      id = R.id.cvLocation;
      CardView cvLocation = rootView.findViewById(id);
      if (cvLocation == null) {
        break missingId;
      }

      id = R.id.dashboardButton;
      TransparentButtonWithRightIcon dashboardButton = rootView.findViewById(id);
      if (dashboardButton == null) {
        break missingId;
      }

      id = R.id.inviteContactsButton;
      TransparentButtonWithRightIcon inviteContactsButton = rootView.findViewById(id);
      if (inviteContactsButton == null) {
        break missingId;
      }

      id = R.id.locationButton;
      TransparentButtonWithRightIcon locationButton = rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      // Reached only when none of the seven lookups was null. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ChatsOptionBarBinding((RelativeLayout) rootView, bottomSeparator, buttonBarLayout,
          createSpotButton, cvLocation, dashboardButton, inviteContactsButton, locationButton);
    }
    // id names the last lookup tried, which is the one that returned null, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
