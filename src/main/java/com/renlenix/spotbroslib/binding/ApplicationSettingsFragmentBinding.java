/*
 * Wraps the application_settings_fragment layout so callers reach its LinearLayout root and its
 * single checkable list item through typed fields. Both inflate overloads build the view tree and
 * hand it to bind, which alone checks the tree and calls the private constructor, so every
 * instance holds a non-null menuMuteChat.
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
import com.renlenix.views.ListItemWithIconCheckableView;

public final class ApplicationSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListItemWithIconCheckableView menuMuteChat;

  private ApplicationSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListItemWithIconCheckableView menuMuteChat) {
    this.rootView = rootView;
    this.menuMuteChat = menuMuteChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attachToRoot
    // stays false so the layout's own root comes back, and attaching is done separately below.
    View root = inflater.inflate(R.layout.application_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationSettingsFragmentBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.menu_mute_chat;
      ListItemWithIconCheckableView menuMuteChat = rootView.findViewById(id);
      if (menuMuteChat == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ApplicationSettingsFragmentBinding((LinearLayout) rootView, menuMuteChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
