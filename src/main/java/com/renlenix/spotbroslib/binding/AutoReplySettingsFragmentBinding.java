/*
 * Binds the auto-reply settings layout, whose two children are included sections, each wrapped in
 * its own nested binding class instead of a plain view. The inflate overloads create the tree and
 * route it through bind. bind finds each section's root view by id and hands it to that section's
 * bind, so callers reach the inner widgets through the nested binding fields. If a section view
 * cannot be found, bind throws, naming its resource id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class AutoReplySettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SectionPreferenceCheckboxBinding sectionOutOfTheOfficeReply;

  @NonNull
  public final SectionBinding sectionOutOfTheOfficeReplyMessage;

  private AutoReplySettingsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull SectionPreferenceCheckboxBinding sectionOutOfTheOfficeReply,
      @NonNull SectionBinding sectionOutOfTheOfficeReplyMessage) {
    this.rootView = rootView;
    this.sectionOutOfTheOfficeReply = sectionOutOfTheOfficeReply;
    this.sectionOutOfTheOfficeReplyMessage = sectionOutOfTheOfficeReplyMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoReplySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoReplySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the manual addView below is what
    // attaches the view, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.auto_reply_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoReplySettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.sectionOutOfTheOfficeReply;
      View sectionOutOfTheOfficeReply = rootView.findViewById(id);
      if (sectionOutOfTheOfficeReply == null) {
        break missingId;
      }
      // The nested bind receives the section's own root, so its lookups are scoped to that section
      // and cannot match a same-named id elsewhere in this screen.
      SectionPreferenceCheckboxBinding binding_sectionOutOfTheOfficeReply = SectionPreferenceCheckboxBinding.bind(sectionOutOfTheOfficeReply);

      id = R.id.sectionOutOfTheOfficeReplyMessage;
      View sectionOutOfTheOfficeReplyMessage = rootView.findViewById(id);
      if (sectionOutOfTheOfficeReplyMessage == null) {
        break missingId;
      }
      SectionBinding binding_sectionOutOfTheOfficeReplyMessage = SectionBinding.bind(sectionOutOfTheOfficeReplyMessage);

      // Assumes a RelativeLayout root; another root type fails with ClassCastException.
      return new AutoReplySettingsFragmentBinding((RelativeLayout) rootView,
          binding_sectionOutOfTheOfficeReply, binding_sectionOutOfTheOfficeReplyMessage);
    }
    // Only ids checked in this method end up here, first sectionOutOfTheOfficeReply, then
    // sectionOutOfTheOfficeReplyMessage, and the first one missing is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
