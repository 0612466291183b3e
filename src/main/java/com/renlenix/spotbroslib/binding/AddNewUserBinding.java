/*
 * Holds typed references to the views of the activity_add_new_user layout, so callers need no
 * repeated id lookups. Instances come only from inflate or bind. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id and passes them all to the
 * private constructor. bind either returns a fully populated instance or throws, so every public
 * field is non-null once an instance exists. The sectionInformation child is exposed as its own
 * nested ContactHeaderBinding rather than as a raw view.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class AddNewUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final LinearLayout boxSecondSubtitleSearchEmpty;

  @NonNull
  public final RelativeLayout containerSearch;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final EmojiEditText etSearch;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llExplainText;

  @NonNull
  public final LinearLayout llInfoTextSearch;

  @NonNull
  public final RecyclerView rvSearchContacts;

  /**
   * Nested binding over the included header view; reach the header's children through this object
   * rather than searching the root.
   */
  @NonNull
  public final ContactHeaderBinding sectionInformation;

  @NonNull
  public final TextView txtFirstSubtitleSearchEmpty;

  @NonNull
  public final TextView txtTitleSearchEmpty;

  /**
   * Private so that every instance passes through bind, which has already checked each argument
   * against null.
   */
  private AddNewUserBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout boxEditText,
      @NonNull LinearLayout boxSecondSubtitleSearchEmpty,
      @NonNull RelativeLayout containerSearch, @NonNull CardView cvSearch,
      @NonNull EmojiEditText etSearch, @NonNull ImageView iconExplainText,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llExplainText,
      @NonNull LinearLayout llInfoTextSearch, @NonNull RecyclerView rvSearchContacts,
      @NonNull ContactHeaderBinding sectionInformation,
      @NonNull TextView txtFirstSubtitleSearchEmpty, @NonNull TextView txtTitleSearchEmpty) {
    this.rootView = rootView;
    this.boxEditText = boxEditText;
    this.boxSecondSubtitleSearchEmpty = boxSecondSubtitleSearchEmpty;
    this.containerSearch = containerSearch;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.iconExplainText = iconExplainText;
    this.ivSearch = ivSearch;
    this.llExplainText = llExplainText;
    this.llInfoTextSearch = llInfoTextSearch;
    this.rvSearchContacts = rvSearchContacts;
    this.sectionInformation = sectionInformation;
    this.txtFirstSubtitleSearchEmpty = txtFirstSubtitleSearchEmpty;
    this.txtTitleSearchEmpty = txtTitleSearchEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to that
    // parent while leaving the actual attaching to the next step.
    View root = inflater.inflate(R.layout.activity_add_new_user, parent, false);
    // A true flag needs a non-null parent. The root is added before bind runs, so if bind then
    // throws, the root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so when a check breaks out, id names exactly the view that
      // failed.
      id = R.id.boxEditText;
      FrameLayout boxEditText = rootView.findViewById(id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.boxSecondSubtitleSearchEmpty;
      LinearLayout boxSecondSubtitleSearchEmpty = rootView.findViewById(id);
      if (boxSecondSubtitleSearchEmpty == null) {
        break missingId;
      }

      id = R.id.containerSearch;
      RelativeLayout containerSearch = rootView.findViewById(id);
      if (containerSearch == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = rootView.findViewById(id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EmojiEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = rootView.findViewById(id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = rootView.findViewById(id);
      if (llExplainText == null) {
        break missingId;
      }

      id = R.id.llInfoTextSearch;
      LinearLayout llInfoTextSearch = rootView.findViewById(id);
      if (llInfoTextSearch == null) {
        break missingId;
      }

      id = R.id.rvSearchContacts;
      RecyclerView rvSearchContacts = rootView.findViewById(id);
      if (rvSearchContacts == null) {
        break missingId;
      }

      id = R.id.sectionInformation;
      // Looked up as a plain View because it is only handed to ContactHeaderBinding.bind, not
      // stored directly.
      View sectionInformation = rootView.findViewById(id);
      if (sectionInformation == null) {
        break missingId;
      }
      // The nested bind searches only inside the included view, so header children are not looked
      // up against the whole root.
      ContactHeaderBinding binding_sectionInformation = ContactHeaderBinding.bind(sectionInformation);

      id = R.id.txtFirstSubtitleSearchEmpty;
      TextView txtFirstSubtitleSearchEmpty = rootView.findViewById(id);
      if (txtFirstSubtitleSearchEmpty == null) {
        break missingId;
      }

      id = R.id.txtTitleSearchEmpty;
      TextView txtTitleSearchEmpty = rootView.findViewById(id);
      if (txtTitleSearchEmpty == null) {
        break missingId;
      }

      return new AddNewUserBinding((ConstraintLayout) rootView, boxEditText, boxSecondSubtitleSearchEmpty, containerSearch, cvSearch, etSearch, iconExplainText, ivSearch, llExplainText, llInfoTextSearch, rvSearchContacts, binding_sectionInformation, txtFirstSubtitleSearchEmpty, txtTitleSearchEmpty);
    }
    // Checks run top to bottom and stop at the first failure. For example, if both cvSearch and
    // txtTitleSearchEmpty are absent, only cvSearch is named. getResourceName turns the numeric id
    // into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
