/*
 * Binds the chats_fragment_v2 layout to typed fields, including a nested binding for an included
 * search bar. inflate builds the tree and defers to bind. bind finds five plain child views by id,
 * then finds the search bar's root view and wraps it with SearchBarBinding.bind before the private
 * constructor stores everything. A missing id stops bind with a NullPointerException that names
 * that id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;

public final class ChatsFragmentV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FloatingActionButton fabChatFragment;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llExplainText;

  @NonNull
  public final RecyclerView rvChatsFragment;

  /**
   * Holds a binding object, not a View, so callers reach the search bar's views through this field
   * instead of through a view reference.
   */
  @NonNull
  public final SearchBarBinding searchEmptyContact;

  private ChatsFragmentV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabChatFragment, @NonNull ImageView iconExplainText,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llExplainText,
      @NonNull RecyclerView rvChatsFragment, @NonNull SearchBarBinding searchEmptyContact) {
    this.root = rootView;
    this.fabChatFragment = fabChatFragment;
    this.iconExplainText = iconExplainText;
    this.linearLayout = linearLayout;
    this.llExplainText = llExplainText;
    this.rvChatsFragment = rvChatsFragment;
    this.searchEmptyContact = searchEmptyContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatsFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies only the layout params during inflation. When attachToParent is true, the
   * root is added afterwards with addView, and then the same bind runs as for the no-parent
   * overload.
   */
  @NonNull
  public static ChatsFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chats_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatsFragmentV2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.fabChatFragment;
      FloatingActionButton fabChatFragment = rootView.findViewById(id);
      if (fabChatFragment == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = rootView.findViewById(id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = rootView.findViewById(id);
      if (llExplainText == null) {
        break missingId;
      }

      id = R.id.rvChatsFragment;
      RecyclerView rvChatsFragment = rootView.findViewById(id);
      if (rvChatsFragment == null) {
        break missingId;
      }

      id = R.id.searchEmptyContact;
      // Looked up as a plain View because only its presence is checked here. Its type and children
      // are left to SearchBarBinding.bind on the next line.
      View searchEmptyContact = rootView.findViewById(id);
      if (searchEmptyContact == null) {
        break missingId;
      }
      // Runs only after the null check, so SearchBarBinding.bind always receives a non-null view.
      // Anything that call throws leaves this method directly and does not pass through the
      // missing-id message below.
      SearchBarBinding binding_searchEmptyContact = SearchBarBinding.bind(searchEmptyContact);

      return new ChatsFragmentV2Binding((ConstraintLayout) rootView, fabChatFragment,
          iconExplainText, linearLayout, llExplainText, rvChatsFragment, binding_searchEmptyContact);
    }
    // Reached only by a break, so id is the last id assigned before the failing check. Example: a
    // missing search bar include is reported as searchEmptyContact, because that is the last
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
