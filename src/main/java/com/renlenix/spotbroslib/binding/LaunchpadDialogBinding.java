/*
 * Keeps direct references to the launchpad dialog's name label, three separator views and six row
 * layouts. Callers either inflate the layout or wrap an existing root, and both paths end in bind.
 * bind resolves all ten children in a fixed order and either returns a fully populated instance or
 * throws naming the first id it could not find. The public fields are final and set once by the
 * private constructor, so a binding never changes which views it points to.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class LaunchpadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under id name, not nameText; field names and layout ids differ throughout, so
   * renaming an id in the layout means editing bind.
   */
  @NonNull
  public final EmojiTextView nameText;

  /**
   * The separators are typed as plain View, so any kind of view in the layout matches; the six
   * rows must really be LinearLayouts or their assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View separatorContacts;

  @NonNull
  public final View separatorDelete;

  @NonNull
  public final View separatorMembers;

  @NonNull
  public final LinearLayout showContacts;

  @NonNull
  public final LinearLayout showManageAdmins;

  @NonNull
  public final LinearLayout showManageGroups;

  @NonNull
  public final LinearLayout showMembers;

  @NonNull
  public final LinearLayout showProfile;

  @NonNull
  public final LinearLayout showRemoveTracker;

  private LaunchpadDialogBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView name,
      @NonNull View separatorContacts, @NonNull View separatorDelete, @NonNull View separatorMembers,
      @NonNull LinearLayout showContacts, @NonNull LinearLayout showManageAdmins,
      @NonNull LinearLayout showManageGroups, @NonNull LinearLayout showMembers,
      @NonNull LinearLayout showProfile, @NonNull LinearLayout showRemoveTracker) {
    this.rootView = rootView;
    this.nameText = name;
    this.separatorContacts = separatorContacts;
    this.separatorDelete = separatorDelete;
    this.separatorMembers = separatorMembers;
    this.showContacts = showContacts;
    this.showManageAdmins = showManageAdmins;
    this.showManageGroups = showManageGroups;
    this.showMembers = showMembers;
    this.showProfile = showProfile;
    this.showRemoveTracker = showRemoveTracker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchpadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root element's layout parameters against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchpadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to addView below, so bind receives the layout's own root instead
    // of the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_launchpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchpadDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Every successful path returns inside this block, so the code after it runs only when a break
    // fires. Checks run in the listed order: if both showMembers and separatorDelete were missing,
    // only separatorDelete would be reported.
    missingId: {
      id = R.id.name;
      EmojiTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.separatorContacts;
      View separatorContacts = rootView.findViewById(id);
      if (separatorContacts == null) {
        break missingId;
      }

      id = R.id.separatorDelete;
      View separatorDelete = rootView.findViewById(id);
      if (separatorDelete == null) {
        break missingId;
      }

      id = R.id.separatorMembers;
      View separatorMembers = rootView.findViewById(id);
      if (separatorMembers == null) {
        break missingId;
      }

      id = R.id.showContacts;
      LinearLayout showContacts = rootView.findViewById(id);
      if (showContacts == null) {
        break missingId;
      }

      id = R.id.showManageAdmins;
      LinearLayout showManageAdmins = rootView.findViewById(id);
      if (showManageAdmins == null) {
        break missingId;
      }

      id = R.id.showManageGroups;
      LinearLayout showManageGroups = rootView.findViewById(id);
      if (showManageGroups == null) {
        break missingId;
      }

      id = R.id.showMembers;
      LinearLayout showMembers = rootView.findViewById(id);
      if (showMembers == null) {
        break missingId;
      }

      id = R.id.showProfile;
      LinearLayout showProfile = rootView.findViewById(id);
      if (showProfile == null) {
        break missingId;
      }

      id = R.id.showRemoveTracker;
      LinearLayout showRemoveTracker = rootView.findViewById(id);
      if (showRemoveTracker == null) {
        break missingId;
      }

      // The cast means bind throws ClassCastException for a root that is not a LinearLayout.
      return new LaunchpadDialogBinding((LinearLayout) rootView, nameText, separatorContacts,
          separatorDelete, separatorMembers, showContacts, showManageAdmins, showManageGroups, showMembers,
          showProfile, showRemoveTracker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
