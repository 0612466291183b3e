/*
 * Binds the notification settings screen, whose root is a ScrollView, to typed fields. Section
 * titles and checkbox rows are found as child views and wrapped in SectionTitleBinding and
 * SectionPreferenceCheckboxBinding objects, while the two ringtone pickers are kept as the views
 * themselves. The inflate overloads load the layout and pass its root to bind. bind checks each
 * required ID in a fixed order and throws on the first one missing, so it never returns a binding
 * with an absent child.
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
import com.renlenix.views.preferences.RingtonePickerPreference;

/**
 * Every public field is final and set once in the constructor, so a binding stays tied to one view
 * tree; a new tree needs a new binding.
 */
public final class NotificationsSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SectionTitleBinding commentNotificationsPreferenceTitle;

  @NonNull
  public final RingtonePickerPreference contactsNotificationSoundRingtonePreference;

  @NonNull
  public final SectionTitleBinding contactsNotificationsPreferenceTitle;

  @NonNull
  public final RingtonePickerPreference groupNotificationSoundRingtonePreference;

  @NonNull
  public final SectionTitleBinding groupNotificationsPreferenceTitle;

  @NonNull
  public final SectionTitleBinding otherNotificationsPreferenceTitle;

  /**
   * Refers to the same ScrollView object as rootView, because bind fills it by casting the root
   * instead of looking up an ID.
   */
  @NonNull
  public final ScrollView scrollBox;

  /**
   * Fields typed as SectionPreferenceCheckboxBinding or SectionTitleBinding hold nested bindings,
   * and the inner views of those rows are reached through them.
   */
  @NonNull
  public final SectionPreferenceCheckboxBinding sectionActivateOrDesactivateCommentNotification;

  @NonNull
  public final SectionPreferenceCheckboxBinding sectionActivateOrDesactivateGroupNotification;

  @NonNull
  public final SectionPreferenceCheckboxBinding sectionActivateOrDesactivateNotification;

  @NonNull
  public final SectionPreferenceCheckboxBinding sectionMuteImboxCampaignNotification;

  @NonNull
  public final SectionPreferenceCheckboxBinding sectionMuteImboxNotification;

  @NonNull
  public final SectionPreferenceCheckboxBinding sectionTextOnNotification;

  /**
   * The constructor is private, so instances come only from bind, which has checked every child
   * before calling it.
   */
  private NotificationsSettingsBinding(@NonNull ScrollView rootView,
      @NonNull SectionTitleBinding commentNotificationsPreferenceTitle,
      @NonNull RingtonePickerPreference contactsNotificationSoundRingtonePreference,
      @NonNull SectionTitleBinding contactsNotificationsPreferenceTitle,
      @NonNull RingtonePickerPreference groupNotificationSoundRingtonePreference,
      @NonNull SectionTitleBinding groupNotificationsPreferenceTitle,
      @NonNull SectionTitleBinding otherNotificationsPreferenceTitle,
      @NonNull ScrollView scrollBox,
      @NonNull SectionPreferenceCheckboxBinding sectionActivateOrDesactivateCommentNotification,
      @NonNull SectionPreferenceCheckboxBinding sectionActivateOrDesactivateGroupNotification,
      @NonNull SectionPreferenceCheckboxBinding sectionActivateOrDesactivateNotification,
      @NonNull SectionPreferenceCheckboxBinding sectionMuteImboxCampaignNotification,
      @NonNull SectionPreferenceCheckboxBinding sectionMuteImboxNotification,
      @NonNull SectionPreferenceCheckboxBinding sectionTextOnNotification) {
    this.rootView = rootView;
    this.commentNotificationsPreferenceTitle = commentNotificationsPreferenceTitle;
    this.contactsNotificationSoundRingtonePreference = contactsNotificationSoundRingtonePreference;
    this.contactsNotificationsPreferenceTitle = contactsNotificationsPreferenceTitle;
    this.groupNotificationSoundRingtonePreference = groupNotificationSoundRingtonePreference;
    this.groupNotificationsPreferenceTitle = groupNotificationsPreferenceTitle;
    this.otherNotificationsPreferenceTitle = otherNotificationsPreferenceTitle;
    this.scrollBox = scrollBox;
    this.sectionActivateOrDesactivateCommentNotification = sectionActivateOrDesactivateCommentNotification;
    this.sectionActivateOrDesactivateGroupNotification = sectionActivateOrDesactivateGroupNotification;
    this.sectionActivateOrDesactivateNotification = sectionActivateOrDesactivateNotification;
    this.sectionMuteImboxCampaignNotification = sectionMuteImboxCampaignNotification;
    this.sectionMuteImboxNotification = sectionMuteImboxNotification;
    this.sectionTextOnNotification = sectionTextOnNotification;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false creates the root detached, with no layout parameters from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: the view takes the parent's
    // layout parameters but is added by the explicit addView below. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.notifications_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id first and then looks it up. If the lookup returns null, the
    // break leaves the block with id still naming that view, so the message below reports the
    // first absent child in lookup order.
    missingId: {
      id = R.id.commentNotificationsPreferenceTitle;
      View commentNotificationsPreferenceTitle = rootView.findViewById(id);
      if (commentNotificationsPreferenceTitle == null) {
        break missingId;
      }
      // The title is found as a plain view and passed to SectionTitleBinding.bind. The binding it
      // returns, not the raw view, is what goes into the field.
      SectionTitleBinding binding_commentNotificationsPreferenceTitle = SectionTitleBinding.bind(commentNotificationsPreferenceTitle);

      id = R.id.contactsNotificationSoundRingtonePreference;
      // Ringtone pickers are stored as the custom views themselves. findViewById's generic return
      // type lets this compile without a cast, so a view of another class under this ID fails at
      // run time with a ClassCastException.
      RingtonePickerPreference contactsNotificationSoundRingtonePreference = rootView.findViewById(id);
      if (contactsNotificationSoundRingtonePreference == null) {
        break missingId;
      }

      id = R.id.contactsNotificationsPreferenceTitle;
      View contactsNotificationsPreferenceTitle = rootView.findViewById(id);
      if (contactsNotificationsPreferenceTitle == null) {
        break missingId;
      }
      SectionTitleBinding binding_contactsNotificationsPreferenceTitle = SectionTitleBinding.bind(contactsNotificationsPreferenceTitle);

      id = R.id.groupNotificationSoundRingtonePreference;
      RingtonePickerPreference groupNotificationSoundRingtonePreference = rootView.findViewById(id);
      if (groupNotificationSoundRingtonePreference == null) {
        break missingId;
      }

      id = R.id.groupNotificationsPreferenceTitle;
      View groupNotificationsPreferenceTitle = rootView.findViewById(id);
      if (groupNotificationsPreferenceTitle == null) {
        break missingId;
      }
      SectionTitleBinding binding_groupNotificationsPreferenceTitle = SectionTitleBinding.bind(groupNotificationsPreferenceTitle);

      id = R.id.otherNotificationsPreferenceTitle;
      View otherNotificationsPreferenceTitle = rootView.findViewById(id);
      if (otherNotificationsPreferenceTitle == null) {
        break missingId;
      }
      SectionTitleBinding binding_otherNotificationsPreferenceTitle = SectionTitleBinding.bind(otherNotificationsPreferenceTitle);

      // No lookup is needed because scrollBox is the root itself. The cast throws a
      // ClassCastException if the layout's root is not a ScrollView.
      ScrollView scrollBox = (ScrollView) rootView;

      id = R.id.sectionActivateOrDesactivateCommentNotification;
      View sectionActivateOrDesactivateCommentNotification = rootView.findViewById(id);
      if (sectionActivateOrDesactivateCommentNotification == null) {
        break missingId;
      }
      // Checkbox rows follow the same pattern as the titles: find the view, check it for null,
      // then wrap it with SectionPreferenceCheckboxBinding.bind.
      SectionPreferenceCheckboxBinding binding_sectionActivateOrDesactivateCommentNotification = SectionPreferenceCheckboxBinding.bind(sectionActivateOrDesactivateCommentNotification);

      id = R.id.sectionActivateOrDesactivateGroupNotification;
      View sectionActivateOrDesactivateGroupNotification = rootView.findViewById(id);
      if (sectionActivateOrDesactivateGroupNotification == null) {
        break missingId;
      }
      SectionPreferenceCheckboxBinding binding_sectionActivateOrDesactivateGroupNotification = SectionPreferenceCheckboxBinding.bind(sectionActivateOrDesactivateGroupNotification);

      id = R.id.sectionActivateOrDesactivateNotification;
      View sectionActivateOrDesactivateNotification = rootView.findViewById(id);
      if (sectionActivateOrDesactivateNotification == null) {
        break missingId;
      }
      SectionPreferenceCheckboxBinding binding_sectionActivateOrDesactivateNotification = SectionPreferenceCheckboxBinding.bind(sectionActivateOrDesactivateNotification);

      id = R.id.sectionMuteImboxCampaignNotification;
      View sectionMuteImboxCampaignNotification = rootView.findViewById(id);
      if (sectionMuteImboxCampaignNotification == null) {
        break missingId;
      }
      SectionPreferenceCheckboxBinding binding_sectionMuteImboxCampaignNotification = SectionPreferenceCheckboxBinding.bind(sectionMuteImboxCampaignNotification);

      id = R.id.sectionMuteImboxNotification;
      View sectionMuteImboxNotification = rootView.findViewById(id);
      if (sectionMuteImboxNotification == null) {
        break missingId;
      }
      SectionPreferenceCheckboxBinding binding_sectionMuteImboxNotification = SectionPreferenceCheckboxBinding.bind(sectionMuteImboxNotification);

      id = R.id.sectionTextOnNotification;
      View sectionTextOnNotification = rootView.findViewById(id);
      if (sectionTextOnNotification == null) {
        break missingId;
      }
      SectionPreferenceCheckboxBinding binding_sectionTextOnNotification = SectionPreferenceCheckboxBinding.bind(sectionTextOnNotification);

      // Reached only when all twelve lookups have succeeded. Arguments must follow the
      // constructor's parameter order, and several share a type, so swapping two would still
      // compile but bind the wrong views.
      return new NotificationsSettingsBinding((ScrollView) rootView, binding_commentNotificationsPreferenceTitle, contactsNotificationSoundRingtonePreference, binding_contactsNotificationsPreferenceTitle, groupNotificationSoundRingtonePreference, binding_groupNotificationsPreferenceTitle, binding_otherNotificationsPreferenceTitle, scrollBox, binding_sectionActivateOrDesactivateCommentNotification, binding_sectionActivateOrDesactivateGroupNotification, binding_sectionActivateOrDesactivateNotification, binding_sectionMuteImboxCampaignNotification, binding_sectionMuteImboxNotification, binding_sectionTextOnNotification);
    }
    // For example, if every view before groupNotificationsPreferenceTitle is found but that one is
    // absent, id equals R.id.groupNotificationsPreferenceTitle. The exception message then ends
    // with that ID's resource name, and the later IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
