/*
 * Holds the contact picker layout's LinearLayout root and thirteen named child views, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and passes
 * it to bind. bind can also be called directly on a tree that already exists. bind finds every
 * child by id in a fixed order and builds the binding only when all of them are present. All
 * references are final and set once by the private constructor.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class ContactPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contactsChecked;

  @NonNull
  public final FrameLayout boxSearch;

  @NonNull
  public final CardView commentBarPlaceHolder;

  @NonNull
  public final ImageView ivPickerFragment;

  @NonNull
  public final ImageView ivRemoveSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView listContactsChecked;

  @NonNull
  public final LinearLayout llDontContact;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final FrameLayout rvViewContainer;

  @NonNull
  public final EmojiEditText searchEditText;

  /**
   * Private, so every instance comes from bind, after each argument has been found to be non-null.
   */
  private ContactPickerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ContactsChecked, @NonNull FrameLayout boxSearch,
      @NonNull CardView commentBarPlaceHolder, @NonNull ImageView ivPickerFragment,
      @NonNull ImageView ivRemoveSearch, @NonNull ImageView ivSearch,
      @NonNull RecyclerView listContactsChecked, @NonNull LinearLayout llDontContact,
      @NonNull TextView loadingText, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView rvContact, @NonNull FrameLayout rvViewContainer,
      @NonNull EmojiEditText searchEditText) {
    this.rootView = rootView;
    this.contactsChecked = ContactsChecked;
    this.boxSearch = boxSearch;
    this.commentBarPlaceHolder = commentBarPlaceHolder;
    this.ivPickerFragment = ivPickerFragment;
    this.ivRemoveSearch = ivRemoveSearch;
    this.ivSearch = ivSearch;
    this.listContactsChecked = listContactsChecked;
    this.llDontContact = llDontContact;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
    this.rvContact = rvContact;
    this.rvViewContainer = rvViewContainer;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes are not turned into LayoutParams and
    // the root stays detached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent while leaving attachment to this method. parent may be null only when attachToParent
    // is false, because the attach step calls addView on it.
    View root = inflater.inflate(R.layout.contact_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPickerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // id always holds the id looked up last. For example, if boxSearch is absent, id is
    // R.id.boxSearch at the break, and the message names that resource.
    missingId: {
      // findViewById searches rootView and its descendants and returns null when nothing matches.
      // Because the lookups run in this order, only the first missing view is reported, even when
      // several are absent.
      id = R.id.ContactsChecked;
      FrameLayout ContactsChecked = rootView.findViewById(id);
      if (ContactsChecked == null) {
        break missingId;
      }

      id = R.id.boxSearch;
      FrameLayout boxSearch = rootView.findViewById(id);
      if (boxSearch == null) {
        break missingId;
      }

      id = R.id.commentBarPlaceHolder;
      CardView commentBarPlaceHolder = rootView.findViewById(id);
      if (commentBarPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivPickerFragment;
      ImageView ivPickerFragment = rootView.findViewById(id);
      if (ivPickerFragment == null) {
        break missingId;
      }

      id = R.id.ivRemoveSearch;
      ImageView ivRemoveSearch = rootView.findViewById(id);
      if (ivRemoveSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.listContactsChecked;
      RecyclerView listContactsChecked = rootView.findViewById(id);
      if (listContactsChecked == null) {
        break missingId;
      }

      id = R.id.llDontContact;
      LinearLayout llDontContact = rootView.findViewById(id);
      if (llDontContact == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_contact;
      RecyclerView rvContact = rootView.findViewById(id);
      if (rvContact == null) {
        break missingId;
      }

      id = R.id.rvViewContainer;
      FrameLayout rvViewContainer = rootView.findViewById(id);
      if (rvViewContainer == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EmojiEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      // The root cast runs only after every child has been found. A root of the wrong type
      // therefore fails with a ClassCastException, not the missing-view message.
      return new ContactPickerBinding((LinearLayout) rootView, ContactsChecked, boxSearch,
          commentBarPlaceHolder, ivPickerFragment, ivRemoveSearch, ivSearch, listContactsChecked,
          llDontContact, loadingText, progressBar, rvContact, rvViewContainer, searchEditText);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
