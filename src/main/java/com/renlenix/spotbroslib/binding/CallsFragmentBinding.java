/*
 * Holds typed references to the views of the fragment_calls layout, so callers need no per-view
 * lookups. Both inflate overloads end in bind, which looks up five views by id under the root in a
 * fixed order and passes them, with the root, to the private constructor. bind stops at the first
 * id it cannot find and throws, naming that id's resource, so any binding it returns has every
 * field set.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;

public final class CallsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a root of
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutCalls;

  @NonNull
  public final FloatingActionButton fabCallsFragment;

  @NonNull
  public final ImageView iconNoCalls;

  @NonNull
  public final LinearLayout llNoCalls;

  @NonNull
  public final RecyclerView rvIncomingCalls;

  private CallsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayoutCalls, @NonNull FloatingActionButton fabCallsFragment,
      @NonNull ImageView iconNoCalls, @NonNull LinearLayout llNoCalls,
      @NonNull RecyclerView rvIncomingCalls) {
    this.rootView = rootView;
    this.LinearLayoutCalls = LinearLayoutCalls;
    this.fabCallsFragment = fabCallsFragment;
    this.iconNoCalls = iconNoCalls;
    this.llNoCalls = llNoCalls;
    this.rvIncomingCalls = rvIncomingCalls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attaching is asked for, so this returns the new
    // root itself rather than the parent; the addView below then attaches it. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.LinearLayoutCalls;
      LinearLayout LinearLayoutCalls = rootView.findViewById(id);
      if (LinearLayoutCalls == null) {
        break missingId;
      }

      id = R.id.fabCallsFragment;
      FloatingActionButton fabCallsFragment = rootView.findViewById(id);
      if (fabCallsFragment == null) {
        break missingId;
      }

      id = R.id.iconNoCalls;
      ImageView iconNoCalls = rootView.findViewById(id);
      if (iconNoCalls == null) {
        break missingId;
      }

      id = R.id.llNoCalls;
      LinearLayout llNoCalls = rootView.findViewById(id);
      if (llNoCalls == null) {
        break missingId;
      }

      id = R.id.rvIncomingCalls;
      RecyclerView rvIncomingCalls = rootView.findViewById(id);
      if (rvIncomingCalls == null) {
        break missingId;
      }

      return new CallsFragmentBinding((ConstraintLayout) rootView, LinearLayoutCalls,
          fabCallsFragment, iconNoCalls, llNoCalls, rvIncomingCalls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
