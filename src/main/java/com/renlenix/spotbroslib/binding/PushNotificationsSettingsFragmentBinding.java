/*
 * Binds the push_notifications_settings_fragment layout: a ScrollView root holding two
 * DummyPreference views and an included section title. inflate builds the view tree and hands its
 * root to bind, which finds each required view by ID in a fixed order. The included title is not
 * kept as a raw View; it is wrapped by SectionTitleLayoutBinding.bind and stored as that nested
 * binding. If any lookup fails, bind throws NullPointerException carrying the resource name of the
 * first missing ID.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.preferences.DummyPreference;

public final class PushNotificationsSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DummyPreference batterySaverPreference;

  @NonNull
  public final DummyPreference dataSaverPreference;

  /**
   * Holds the nested binding for the included title, so its children are reached through this
   * object rather than by further lookups here.
   */
  @NonNull
  public final SectionTitleLayoutBinding pushNotificationsSettingsPreferenceTitle;

  private PushNotificationsSettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull DummyPreference batterySaverPreference,
      @NonNull DummyPreference dataSaverPreference,
      @NonNull SectionTitleLayoutBinding pushNotificationsSettingsPreferenceTitle) {
    this.rootView = rootView;
    this.batterySaverPreference = batterySaverPreference;
    this.dataSaverPreference = dataSaverPreference;
    this.pushNotificationsSettingsPreferenceTitle = pushNotificationsSettingsPreferenceTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs;
    // attaching is done by addView below only when asked.
    View root = inflater.inflate(R.layout.push_notifications_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationsSettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID set for the error below.
    int id;
    missingId: {
      id = R.id.batterySaverPreference;
      DummyPreference batterySaverPreference = rootView.findViewById(id);
      if (batterySaverPreference == null) {
        break missingId;
      }

      id = R.id.dataSaverPreference;
      DummyPreference dataSaverPreference = rootView.findViewById(id);
      if (dataSaverPreference == null) {
        break missingId;
      }

      id = R.id.pushNotificationsSettingsPreferenceTitle;
      // The include is fetched as a plain View and only then handed to the nested binding's bind,
      // so the null check here covers the include itself, not its children.
      View pushNotificationsSettingsPreferenceTitle = rootView.findViewById(id);
      if (pushNotificationsSettingsPreferenceTitle == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before this binding is
      // constructed.
      SectionTitleLayoutBinding binding_pushNotificationsSettingsPreferenceTitle = SectionTitleLayoutBinding.bind(pushNotificationsSettingsPreferenceTitle);

      return new PushNotificationsSettingsFragmentBinding((ScrollView) rootView,
          batterySaverPreference, dataSaverPreference, binding_pushNotificationsSettingsPreferenceTitle);
    }
    // Example: if dataSaverPreference is absent, id was set to R.id.dataSaverPreference just
    // before the lookup, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
