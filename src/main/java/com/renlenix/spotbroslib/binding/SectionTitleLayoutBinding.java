/*
 * Binds the section_title_layout views. inflate builds the tree, and bind finds the section icon
 * and the title text by ID under a LinearLayout root. bind throws a NullPointerException that
 * names the first ID it cannot find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class SectionTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconSection;

  @NonNull
  public final TextView titleTextView;

  private SectionTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconSection, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconSection = iconSection;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result stays detached and its root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; addView does that afterwards, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.section_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, and iconSection is checked first. If both views are
    // absent, only iconSection's ID appears in the message.
    missingId: {
      id = R.id.iconSection;
      ImageView iconSection = rootView.findViewById(id);
      if (iconSection == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast happens only here, so a root that is not a LinearLayout throws
      // ClassCastException even though both lookups succeeded.
      return new SectionTitleLayoutBinding((LinearLayout) rootView, iconSection, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
