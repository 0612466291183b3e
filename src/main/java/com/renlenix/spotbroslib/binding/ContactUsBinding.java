/*
 * Binds the activity_contact_us layout: a ScrollView with a next button and two included sections,
 * each wrapped in its own binding, GenericEditTextBinding and SectionBinding. bind finds each
 * section's root by id and hands it to that class's bind, so the nested views are reached through
 * the outer binding's fields. A missing button or section root ends the lookups with a
 * NullPointerException naming it.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ContactUsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final GenericEditTextBinding sectionDescriptionIssue;

  @NonNull
  public final SectionBinding sectionTypeIssue;

  private ContactUsBinding(@NonNull ScrollView rootView, @NonNull Button nextBtn,
      @NonNull GenericEditTextBinding sectionDescriptionIssue,
      @NonNull SectionBinding sectionTypeIssue) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.sectionDescriptionIssue = sectionDescriptionIssue;
    this.sectionTypeIssue = sectionTypeIssue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params, and attachToParent true
    // requires a non-null parent for the addView.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.sectionDescriptionIssue;
      // Typed as a plain View because only the included layout's root is needed here. It is
      // null-checked first, so a missing section is reported by its own id before the nested bind
      // runs on it.
      View sectionDescriptionIssue = rootView.findViewById(id);
      if (sectionDescriptionIssue == null) {
        break missingId;
      }
      GenericEditTextBinding binding_sectionDescriptionIssue = GenericEditTextBinding.bind(sectionDescriptionIssue);

      id = R.id.sectionTypeIssue;
      View sectionTypeIssue = rootView.findViewById(id);
      if (sectionTypeIssue == null) {
        break missingId;
      }
      SectionBinding binding_sectionTypeIssue = SectionBinding.bind(sectionTypeIssue);

      // The root must be a ScrollView, otherwise the cast throws ClassCastException after every
      // lookup has succeeded.
      return new ContactUsBinding((ScrollView) rootView, nextBtn, binding_sectionDescriptionIssue,
          binding_sectionTypeIssue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
