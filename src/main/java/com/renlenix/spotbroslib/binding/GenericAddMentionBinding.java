/*
 * Binds the mention-entry layout, exposing a name label, a profile image and two LinearLayouts.
 * bind looks up three children by id in a fixed order and throws on the first one absent. It takes
 * the fourth field directly from the root without any lookup. The inflate overloads only produce
 * the tree and defer to bind.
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

public final class GenericAddMentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout generalMention;

  @NonNull
  public final LinearLayout layoutGeneralMention;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView profileImage;

  private GenericAddMentionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout generalMention, @NonNull LinearLayout layoutGeneralMention,
      @NonNull TextView nameText, @NonNull ImageView profileImage) {
    this.rootView = rootView;
    this.generalMention = generalMention;
    this.layoutGeneralMention = layoutGeneralMention;
    this.nameText = nameText;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericAddMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericAddMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_generic_add_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericAddMentionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.generalMention;
      // generalMention is a separate child found by id, distinct from the root layout used for
      // layoutGeneralMention below.
      LinearLayout generalMention = rootView.findViewById(id);
      if (generalMention == null) {
        break missingId;
      }

      // No id check is needed because this field is the root itself, so layoutGeneralMention and
      // getRoot() return the same object; the cast requires the layout's root to be a
      // LinearLayout.
      LinearLayout layoutGeneralMention = (LinearLayout) rootView;

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      return new GenericAddMentionBinding((LinearLayout) rootView, generalMention,
          layoutGeneralMention, nameText, profileImage);
    }
    // The reported name follows the check order generalMention, nameText, profileImage, so a
    // layout missing both text and image reports nameText only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
