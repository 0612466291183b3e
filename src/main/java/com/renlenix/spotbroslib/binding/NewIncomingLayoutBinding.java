/*
 * Binds a layout whose ConstraintLayout root holds five ImageViews, three TextViews and a
 * ProgressBar, and keeps a final reference to each one. The inflate overloads build the tree and
 * pass it to bind. bind looks up all nine children by id in a fixed order. It returns a binding
 * only when every lookup succeeds. Otherwise it throws, naming the first id that was not found.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class NewIncomingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acceptAudioCallImageView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView callMessageImageView;

  @NonNull
  public final TextView callStatusTextView;

  @NonNull
  public final TextView contactNameTextView;

  @NonNull
  public final ImageView hangupCallImageView;

  @NonNull
  public final TextView lockDescriptionTextView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The parameter lockImageVIew is stored in the field lockImageView. The parameter and the id
   * resource keep the capital V.
   */
  private NewIncomingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acceptAudioCallImageView, @NonNull ImageView avatarImageView,
      @NonNull ImageView callMessageImageView, @NonNull TextView callStatusTextView,
      @NonNull TextView contactNameTextView, @NonNull ImageView hangupCallImageView,
      @NonNull TextView lockDescriptionTextView, @NonNull ImageView lockImageVIew,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.acceptAudioCallImageView = acceptAudioCallImageView;
    this.avatarImageView = avatarImageView;
    this.callMessageImageView = callMessageImageView;
    this.callStatusTextView = callStatusTextView;
    this.contactNameTextView = contactNameTextView;
    this.hangupCallImageView = hangupCallImageView;
    this.lockDescriptionTextView = lockDescriptionTextView;
    this.lockImageView = lockImageVIew;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewIncomingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived LayoutParams. The caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewIncomingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's LayoutParams even when attachToParent is false. parent may be
    // null only in that case, because addView is called on it when attaching.
    View root = inflater.inflate(R.layout.new_incoming_layout_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewIncomingLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // The lookups run top to bottom, and id is updated before each one. If avatarImageView and
      // progressBar are both missing, the break happens at avatarImageView, and only its id is
      // reported.
      id = R.id.acceptAudioCallImageView;
      ImageView acceptAudioCallImageView = rootView.findViewById(id);
      if (acceptAudioCallImageView == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.callMessageImageView;
      ImageView callMessageImageView = rootView.findViewById(id);
      if (callMessageImageView == null) {
        break missingId;
      }

      id = R.id.callStatusTextView;
      TextView callStatusTextView = rootView.findViewById(id);
      if (callStatusTextView == null) {
        break missingId;
      }

      id = R.id.contactNameTextView;
      TextView contactNameTextView = rootView.findViewById(id);
      if (contactNameTextView == null) {
        break missingId;
      }

      id = R.id.hangupCallImageView;
      ImageView hangupCallImageView = rootView.findViewById(id);
      if (hangupCallImageView == null) {
        break missingId;
      }

      id = R.id.lockDescriptionTextView;
      TextView lockDescriptionTextView = rootView.findViewById(id);
      if (lockDescriptionTextView == null) {
        break missingId;
      }

      // The id resource is spelled lockImageVIew. Renaming the field lockImageView does not affect
      // this lookup, but changing the id requires matching changes here and in the layout.
      id = R.id.lockImageVIew;
      ImageView lockImageVIew = rootView.findViewById(id);
      if (lockImageVIew == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Unlike some other bindings in this package, this progressBar is assigned to a ProgressBar,
      // so the view with this id must be that type or a ClassCastException follows.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed. A root that is not a
      // ConstraintLayout throws a ClassCastException, not the missing-view error.
      return new NewIncomingLayoutBinding((ConstraintLayout) rootView, acceptAudioCallImageView,
          avatarImageView, callMessageImageView, callStatusTextView, contactNameTextView,
          hangupCallImageView, lockDescriptionTextView, lockImageVIew, progressBar);
    }
    // getResourceName converts the numeric id of the failed lookup into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
