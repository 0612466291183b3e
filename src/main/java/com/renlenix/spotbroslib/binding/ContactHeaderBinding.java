/*
 * Exposes the three named child views of the item_contact_header layout as typed fields on a
 * ConstraintLayout root. inflate creates the views and passes the root to bind, which must find
 * all three before it builds the object; if one is missing, bind throws a NullPointerException
 * naming the first absent id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ContactHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContactHeaderDescription;

  @NonNull
  public final TextView tvContactHeader;

  @NonNull
  public final TextView tvContactHeaderDescription;

  private ContactHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContactHeaderDescription,
      @NonNull TextView tvContactHeader,
      @NonNull TextView tvContactHeaderDescription) {
    this.rootView = rootView;
    this.llContactHeaderDescription = llContactHeaderDescription;
    this.tvContactHeader = tvContactHeader;
    this.tvContactHeaderDescription = tvContactHeaderDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view. parent is still passed so the root gets
    // layout params from it, and addView below attaches only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_contact_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: description container, header text, description text. If only
    // tvContactHeader is absent, the first check passes, id holds R.id.tvContactHeader, and the
    // break carries that name to the throw.
    missingId: {
      id = R.id.llContactHeaderDescription;
      LinearLayout llContactHeaderDescription = rootView.findViewById(id);
      if (llContactHeaderDescription == null) {
        break missingId;
      }

      id = R.id.tvContactHeader;
      TextView tvContactHeader = rootView.findViewById(id);
      if (tvContactHeader == null) {
        break missingId;
      }

      id = R.id.tvContactHeaderDescription;
      TextView tvContactHeaderDescription = rootView.findViewById(id);
      if (tvContactHeaderDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ContactHeaderBinding((ConstraintLayout) rootView, llContactHeaderDescription,
          tvContactHeader, tvContactHeaderDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
