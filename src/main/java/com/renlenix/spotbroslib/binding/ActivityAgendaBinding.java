/*
 * Holds typed references to the views of the agenda layout so callers can reach them without doing
 * their own lookups. A caller gets an instance in one of two ways: from inflate, which builds the
 * layout and may add it to a parent, or from bind, on a view tree that already exists. Both paths
 * end in bind. It finds every required child by id and throws a NullPointerException naming the
 * first id it cannot find. The constructor is private, so a binding exists only after every view
 * was found, and all fields are final, so the references never change afterwards.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Each public field points at one view inside the bound tree. The private root is what getRoot
 * returns, and it is also the very object stored in mainLayout.
 */
public final class ActivityAgendaBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the view it is given to that type; a root of any
   * other type makes bind throw a ClassCastException.
   */
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout linearLayoutAgenda;

  @androidx.annotation.NonNull
  public final NestedScrollView nestedScrollAgenda;

  @androidx.annotation.NonNull
  public final TextView aboutContact;

  @androidx.annotation.NonNull
  public final TextView aboutCreateGroup;

  @androidx.annotation.NonNull
  public final TextView aboutIotDevice;

  /**
   * Filled from the view whose id is addNewIOTDevice; the field name differs from that id only in
   * letter case.
   */
  @androidx.annotation.NonNull
  public final LinearLayout addNewIotDevice;

  @androidx.annotation.NonNull
  public final LinearLayout addNewUser;

  @androidx.annotation.NonNull
  public final AppBarLayout appbarLayout;

  @androidx.annotation.NonNull
  public final FrameLayout boxEditText;

  @androidx.annotation.NonNull
  public final FrameLayout boxEditText2;

  @androidx.annotation.NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @androidx.annotation.NonNull
  public final TextView createGroup;

  @androidx.annotation.NonNull
  public final CardView cvSearch;

  @androidx.annotation.NonNull
  public final CardView cvSearch2;

  @androidx.annotation.NonNull
  public final EmojiEditText etSearch;

  @androidx.annotation.NonNull
  public final EmojiEditText etSearch2;

  @androidx.annotation.NonNull
  public final ImageView iconCreateGroup;

  @androidx.annotation.NonNull
  public final ImageView iconExplainText;

  @androidx.annotation.NonNull
  public final ImageView imageContact;

  @androidx.annotation.NonNull
  public final ImageView imageIotDevice;

  @androidx.annotation.NonNull
  public final ImageView ivFilteredItems;

  @androidx.annotation.NonNull
  public final ImageView ivFilteredItems2;

  @androidx.annotation.NonNull
  public final ImageView ivSearch;

  @androidx.annotation.NonNull
  public final ImageView ivSearch2;

  @androidx.annotation.NonNull
  public final LinearLayout llExplainText;

  /**
   * Not looked up by id. bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @androidx.annotation.NonNull
  public final CoordinatorLayout mainLayout;

  @androidx.annotation.NonNull
  public final TextView nameContact;

  @androidx.annotation.NonNull
  public final TextView nameIotDevice;

  @androidx.annotation.NonNull
  public final LinearLayout newGroup;

  @androidx.annotation.NonNull
  public final ProgressBar progressLoadContact;

  @androidx.annotation.NonNull
  public final RecyclerView rvUsersAgenda;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final TextView tvContactHeader;

  @androidx.annotation.NonNull
  public final TextView txtTitleEmpty;

  /**
   * Only bind calls this, after it has checked each view. Each argument is copied into the field
   * of the same name, except that addNewIOTDevice goes to addNewIotDevice and lyMain goes to
   * mainLayout.
   */
  private ActivityAgendaBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull LinearLayout linearLayoutAgenda,
      @androidx.annotation.NonNull NestedScrollView nestedScrollAgenda,
      @androidx.annotation.NonNull TextView aboutContact, @androidx.annotation.NonNull TextView aboutCreateGroup,
      @androidx.annotation.NonNull TextView aboutIotDevice,
      @androidx.annotation.NonNull LinearLayout addNewIOTDevice,
      @androidx.annotation.NonNull LinearLayout addNewUser,
      @androidx.annotation.NonNull AppBarLayout appbarLayout,
      @androidx.annotation.NonNull FrameLayout boxEditText,
      @androidx.annotation.NonNull FrameLayout boxEditText2,
      @androidx.annotation.NonNull CollapsingToolbarLayout collapsingToolbar,
      @androidx.annotation.NonNull TextView createGroup, @androidx.annotation.NonNull CardView cvSearch,
      @androidx.annotation.NonNull CardView cvSearch2, @androidx.annotation.NonNull EmojiEditText etSearch,
      @androidx.annotation.NonNull EmojiEditText etSearch2,
      @androidx.annotation.NonNull ImageView iconCreateGroup,
      @androidx.annotation.NonNull ImageView iconExplainText, @androidx.annotation.NonNull ImageView imageContact,
      @androidx.annotation.NonNull ImageView imageIotDevice, @androidx.annotation.NonNull ImageView ivFilteredItems,
      @androidx.annotation.NonNull ImageView ivFilteredItems2, @androidx.annotation.NonNull ImageView ivSearch,
      @androidx.annotation.NonNull ImageView ivSearch2,
      @androidx.annotation.NonNull LinearLayout llExplainText,
      @androidx.annotation.NonNull CoordinatorLayout lyMain,
      @androidx.annotation.NonNull TextView nameContact, @androidx.annotation.NonNull TextView nameIotDevice,
      @androidx.annotation.NonNull LinearLayout newGroup,
      @androidx.annotation.NonNull ProgressBar progressLoadContact,
      @androidx.annotation.NonNull RecyclerView rvUsersAgenda, @androidx.annotation.NonNull Toolbar toolbar,
      @androidx.annotation.NonNull TextView tvContactHeader, @androidx.annotation.NonNull TextView txtTitleEmpty) {
    this.rootView = rootView;
    this.linearLayoutAgenda = linearLayoutAgenda;
    this.nestedScrollAgenda = nestedScrollAgenda;
    this.aboutContact = aboutContact;
    this.aboutCreateGroup = aboutCreateGroup;
    this.aboutIotDevice = aboutIotDevice;
    this.addNewIotDevice = addNewIOTDevice;
    this.addNewUser = addNewUser;
    this.appbarLayout = appbarLayout;
    this.boxEditText = boxEditText;
    this.boxEditText2 = boxEditText2;
    this.collapsingToolbar = collapsingToolbar;
    this.createGroup = createGroup;
    this.cvSearch = cvSearch;
    this.cvSearch2 = cvSearch2;
    this.etSearch = etSearch;
    this.etSearch2 = etSearch2;
    this.iconCreateGroup = iconCreateGroup;
    this.iconExplainText = iconExplainText;
    this.imageContact = imageContact;
    this.imageIotDevice = imageIotDevice;
    this.ivFilteredItems = ivFilteredItems;
    this.ivFilteredItems2 = ivFilteredItems2;
    this.ivSearch = ivSearch;
    this.ivSearch2 = ivSearch2;
    this.llExplainText = llExplainText;
    this.mainLayout = lyMain;
    this.nameContact = nameContact;
    this.nameIotDevice = nameIotDevice;
    this.newGroup = newGroup;
    this.progressLoadContact = progressLoadContact;
    this.rvUsersAgenda = rvUsersAgenda;
    this.toolbar = toolbar;
    this.tvContactHeader = tvContactHeader;
    this.txtTitleEmpty = txtTitleEmpty;
  }

  @Override
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view that was passed to bind, never the parent it may have been added to.
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityAgendaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the caller must place getRoot into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityAgendaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters that suit
    // parent while leaving the tree unattached. With attach set to true, inflate would return
    // parent rather than the layout's own root, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_agenda, parent, false);
    // parent is dereferenced here, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path runs whether or not the tree was just added to a parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityAgendaBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaving the block early reports the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup. When a lookup returns null and the break jumps
    // past the return, id still holds that view's id for the message below. Checks run in this
    // fixed order, so when several views are missing only the earliest is reported; for example,
    // if both etSearch and toolbar are absent, the exception names etSearch.
    missingId: {
      id = R.id.LinearLayoutAgenda;
      // findViewById searches rootView and its descendants. If a view has this id but a different
      // class, the implicit cast to the declared type throws ClassCastException instead of
      // returning null.
      LinearLayout linearLayoutAgenda = rootView.findViewById(id);
      if (linearLayoutAgenda == null) {
        break missingId;
      }

      // Every later step follows the same three parts: set id, look up, break on null.
      id = R.id.NestedScrollAgenda;
      NestedScrollView nestedScrollAgenda = rootView.findViewById(id);
      if (nestedScrollAgenda == null) {
        break missingId;
      }

      id = R.id.about_contact;
      TextView aboutContact = rootView.findViewById(id);
      if (aboutContact == null) {
        break missingId;
      }

      id = R.id.about_create_group;
      TextView aboutCreateGroup = rootView.findViewById(id);
      if (aboutCreateGroup == null) {
        break missingId;
      }

      id = R.id.about_iot_device;
      TextView aboutIotDevice = rootView.findViewById(id);
      if (aboutIotDevice == null) {
        break missingId;
      }

      id = R.id.addNewIOTDevice;
      LinearLayout addNewIotDevice = rootView.findViewById(id);
      if (addNewIotDevice == null) {
        break missingId;
      }

      id = R.id.addNewUser;
      LinearLayout addNewUser = rootView.findViewById(id);
      if (addNewUser == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      // The view with this id must be the Material components AppBarLayout or a subclass of it, or
      // the assignment's cast fails.
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.boxEditText;
      FrameLayout boxEditText = rootView.findViewById(id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.boxEditText2;
      FrameLayout boxEditText2 = rootView.findViewById(id);
      if (boxEditText2 == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      // Must likewise be the Material CollapsingToolbarLayout, since the declared type drives the
      // cast.
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.create_group;
      TextView createGroup = rootView.findViewById(id);
      if (createGroup == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      // CardView here is the androidx class, so a view of another card type with this id would
      // fail the cast.
      CardView cvSearch = rootView.findViewById(id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.cvSearch2;
      CardView cvSearch2 = rootView.findViewById(id);
      if (cvSearch2 == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // The generic lookup casts to EmojiEditText, so the view with id etSearch must be that class
      // or a subclass; the same holds for etSearch2 below.
      EmojiEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etSearch2;
      EmojiEditText etSearch2 = rootView.findViewById(id);
      if (etSearch2 == null) {
        break missingId;
      }

      id = R.id.iconCreateGroup;
      ImageView iconCreateGroup = rootView.findViewById(id);
      if (iconCreateGroup == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = rootView.findViewById(id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.image_contact;
      ImageView imageContact = rootView.findViewById(id);
      if (imageContact == null) {
        break missingId;
      }

      id = R.id.image_iot_device;
      ImageView imageIotDevice = rootView.findViewById(id);
      if (imageIotDevice == null) {
        break missingId;
      }

      id = R.id.ivFilteredItems;
      ImageView ivFilteredItems = rootView.findViewById(id);
      if (ivFilteredItems == null) {
        break missingId;
      }

      id = R.id.ivFilteredItems2;
      ImageView ivFilteredItems2 = rootView.findViewById(id);
      if (ivFilteredItems2 == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView ivSearch2 = rootView.findViewById(id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = rootView.findViewById(id);
      if (llExplainText == null) {
        break missingId;
      }

      // No lookup or null check here, because the root itself serves as mainLayout. This cast
      // throws ClassCastException if the root is not a CoordinatorLayout, and it runs only after
      // all earlier lookups succeeded.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.name_contact;
      TextView nameContact = rootView.findViewById(id);
      if (nameContact == null) {
        break missingId;
      }

      id = R.id.name_iot_device;
      TextView nameIotDevice = rootView.findViewById(id);
      if (nameIotDevice == null) {
        break missingId;
      }

      id = R.id.newGroup;
      LinearLayout newGroup = rootView.findViewById(id);
      if (newGroup == null) {
        break missingId;
      }

      id = R.id.progressLoadContact;
      ProgressBar progressLoadContact = rootView.findViewById(id);
      if (progressLoadContact == null) {
        break missingId;
      }

      id = R.id.rvUsersAgenda;
      // A RecyclerView with this id must be present even when it would show no items; absence
      // aborts the whole bind.
      RecyclerView rvUsersAgenda = rootView.findViewById(id);
      if (rvUsersAgenda == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar is the androidx.appcompat class, so a platform android.widget.Toolbar with this id
      // would fail the cast.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContactHeader;
      TextView tvContactHeader = rootView.findViewById(id);
      if (tvContactHeader == null) {
        break missingId;
      }

      id = R.id.txtTitleEmpty;
      TextView txtTitleEmpty = rootView.findViewById(id);
      if (txtTitleEmpty == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments are positional and many share a
      // type, such as TextView and ImageView, so reordering them would still compile but would
      // wire views to the wrong fields. The same root object is passed twice, once as rootView and
      // once as mainLayout.
      return new ActivityAgendaBinding((CoordinatorLayout) rootView, linearLayoutAgenda,
          nestedScrollAgenda, aboutContact, aboutCreateGroup, aboutIotDevice, addNewIotDevice,
          addNewUser, appbarLayout, boxEditText, boxEditText2, collapsingToolbar, createGroup,
          cvSearch, cvSearch2, etSearch, etSearch2, iconCreateGroup, iconExplainText, imageContact,
          imageIotDevice, ivFilteredItems, ivFilteredItems2, ivSearch, ivSearch2, llExplainText,
          mainLayout, nameContact, nameIotDevice, newGroup, progressLoadContact, rvUsersAgenda,
          toolbar, tvContactHeader, txtTitleEmpty);
    }
    // getResourceName turns the numeric id into its full resource name, with package, type and
    // entry, so the message names the id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id therefore fails at bind time rather than later, when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
