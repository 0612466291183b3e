/*
 * Holds typed references to the views of the profile_group_or_contact_activity_v2 layout. The
 * inflate overloads build the tree and pass its root to bind, which looks up fifteen views by ID
 * in a fixed order. Three of those hits are included layouts, and each is wrapped by calling bind
 * on its own binding class. The first ID that cannot be found aborts binding with a
 * NullPointerException carrying its resource name. The root must be a LinearLayout or the final
 * cast fails, and once built the instance exposes only final fields and getRoot.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ProfileGroupOrContactV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the resource ID about_me_text. Unlike the other fields, its name is not
   * spelled the same as its ID.
   */
  @NonNull
  public final TextView aboutMeText;

  @NonNull
  public final FrameLayout containerContact;

  @NonNull
  public final FrameLayout containerGroup;

  /**
   * Nested binding for the containerImage include, built by ProfileViewBinding2.bind.
   * containerImage2 uses a different class, ProfileViewBinding, so the two image containers expose
   * different binding types.
   */
  @NonNull
  public final ProfileViewBinding2 containerImage;

  @NonNull
  public final ProfileViewBinding containerImage2;

  /**
   * Typed as plain View because bind assigns it without narrowing, so only View methods are
   * available on it. userBlockedYouWarningBoxSeparator is typed the same way.
   */
  @NonNull
  public final View descriptionBoxSeparator;

  @NonNull
  public final LinkifyTextView descriptionPassport;

  @NonNull
  public final EmojiTextView descriptionText;

  /**
   * Wraps the infoGroup include through ProfileGroupContainerBinding.bind, so its inner views are
   * reached through this nested binding.
   */
  @NonNull
  public final ProfileGroupContainerBinding infoGroup;

  @NonNull
  public final LinearLayout linearLayoutInfo;

  @NonNull
  public final LinearLayout linearlayoutProfile;

  /**
   * Typed as a ConstraintLayout, so the view under this ID must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout progressBarLoading;

  @NonNull
  public final TextView suspended;

  @NonNull
  public final TextView userBlockedYouWarning;

  @NonNull
  public final View userBlockedYouWarningBoxSeparator;

  private ProfileGroupOrContactV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutMeText, @NonNull FrameLayout containerContact,
      @NonNull FrameLayout containerGroup, @NonNull ProfileViewBinding2 containerImage,
      @NonNull ProfileViewBinding containerImage2, @NonNull View descriptionBoxSeparator,
      @NonNull LinkifyTextView descriptionPassport, @NonNull EmojiTextView descriptionText,
      @NonNull ProfileGroupContainerBinding infoGroup,
      @NonNull LinearLayout linearLayoutInfo, @NonNull LinearLayout linearlayoutProfile,
      @NonNull ConstraintLayout progressBarLoading, @NonNull TextView suspended,
      @NonNull TextView userBlockedYouWarning,
      @NonNull View userBlockedYouWarningBoxSeparator) {
    this.rootView = rootView;
    this.aboutMeText = aboutMeText;
    this.containerContact = containerContact;
    this.containerGroup = containerGroup;
    this.containerImage = containerImage;
    this.containerImage2 = containerImage2;
    this.descriptionBoxSeparator = descriptionBoxSeparator;
    this.descriptionPassport = descriptionPassport;
    this.descriptionText = descriptionText;
    this.infoGroup = infoGroup;
    this.linearLayoutInfo = linearLayoutInfo;
    this.linearlayoutProfile = linearlayoutProfile;
    this.progressBarLoading = progressBarLoading;
    this.suspended = suspended;
    this.userBlockedYouWarning = userBlockedYouWarning;
    this.userBlockedYouWarningBoxSeparator = userBlockedYouWarningBoxSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGroupOrContactV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGroupOrContactV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent, if any, only supplies layout params.
    // addView attaches afterwards when asked, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.profile_group_or_contact_activity_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGroupOrContactV2Binding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out with id still holding that view's ID, so only the
    // first absent ID in this sequence is reported. Each typed lookup also casts implicitly, so a
    // view of the wrong class under a present ID throws ClassCastException instead.
    missingId: {
      id = R.id.about_me_text;
      TextView aboutMeText = rootView.findViewById(id);
      if (aboutMeText == null) {
        break missingId;
      }

      id = R.id.containerContact;
      FrameLayout containerContact = rootView.findViewById(id);
      if (containerContact == null) {
        break missingId;
      }

      id = R.id.containerGroup;
      FrameLayout containerGroup = rootView.findViewById(id);
      if (containerGroup == null) {
        break missingId;
      }

      id = R.id.containerImage;
      View containerImage = rootView.findViewById(id);
      if (containerImage == null) {
        break missingId;
      }
      // The include is null-checked as a plain View before its own binding is built. Anything
      // ProfileViewBinding2.bind throws passes out of this method unchanged.
      ProfileViewBinding2 binding_containerImage = ProfileViewBinding2.bind(containerImage);

      id = R.id.containerImage2;
      View containerImage2 = rootView.findViewById(id);
      if (containerImage2 == null) {
        break missingId;
      }
      // Same pattern as containerImage, but built with ProfileViewBinding, and only after every
      // earlier lookup has succeeded.
      ProfileViewBinding binding_containerImage2 = ProfileViewBinding.bind(containerImage2);

      id = R.id.descriptionBoxSeparator;
      View descriptionBoxSeparator = rootView.findViewById(id);
      if (descriptionBoxSeparator == null) {
        break missingId;
      }

      id = R.id.descriptionPassport;
      LinkifyTextView descriptionPassport = rootView.findViewById(id);
      if (descriptionPassport == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      EmojiTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      View infoGroup = rootView.findViewById(id);
      if (infoGroup == null) {
        break missingId;
      }
      // Third nested binding. It is built only after the eight lookups before it have succeeded.
      ProfileGroupContainerBinding binding_infoGroup = ProfileGroupContainerBinding.bind(infoGroup);

      id = R.id.linearLayoutInfo;
      LinearLayout linearLayoutInfo = rootView.findViewById(id);
      if (linearLayoutInfo == null) {
        break missingId;
      }

      id = R.id.linearlayoutProfile;
      LinearLayout linearlayoutProfile = rootView.findViewById(id);
      if (linearlayoutProfile == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ConstraintLayout progressBarLoading = rootView.findViewById(id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.suspended;
      TextView suspended = rootView.findViewById(id);
      if (suspended == null) {
        break missingId;
      }

      id = R.id.userBlockedYouWarning;
      TextView userBlockedYouWarning = rootView.findViewById(id);
      if (userBlockedYouWarning == null) {
        break missingId;
      }

      id = R.id.userBlockedYouWarningBoxSeparator;
      View userBlockedYouWarningBoxSeparator = rootView.findViewById(id);
      if (userBlockedYouWarningBoxSeparator == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all lookups have passed, so a root of another
      // type throws ClassCastException rather than the missing-ID exception.
      return new ProfileGroupOrContactV2Binding((LinearLayout) rootView, aboutMeText,
          containerContact, containerGroup, binding_containerImage, binding_containerImage2,
          descriptionBoxSeparator, descriptionPassport, descriptionText, binding_infoGroup,
          linearLayoutInfo, linearlayoutProfile, progressBarLoading, suspended, userBlockedYouWarning,
          userBlockedYouWarningBoxSeparator);
    }
    // Turns the integer ID into its resource name for the message, for example one ending in
    // id/suspended when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
