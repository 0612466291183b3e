/*
 * Binds the bottom sheet layout: a search card with an emoji text field, person and pointer filter
 * boxes, a row for the current user, and a list of user locations. `inflate` builds the
 * `bottom_sheet` layout without attaching it, optionally adds it to a parent, and passes the root
 * to `bind`. `bind` looks up each view under the root in a fixed order, stopping at the first id
 * not found. The `boxMe` entry is not a plain view: its view is handed to
 * `RealTimeLocationItemBinding.bind`, and the resulting nested binding is stored.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class BottomSheetBinding implements ViewBinding {
  /**
   * The same object as `bottomSheetView`. `bind` uses the root itself for that field instead of
   * looking it up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetView;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final FrameLayout boxFilterPerson;

  @NonNull
  public final FrameLayout boxFilterPersonBackground;

  @NonNull
  public final FrameLayout boxFilterPointer;

  @NonNull
  public final FrameLayout boxFilterPointerBackground;

  @NonNull
  public final CardView boxGeneralFilterPersonPointer;

  @NonNull
  public final LinearLayout boxGeneralSearchFilter;

  /**
   * Holds a nested binding built from the view with id `boxMe`, so its children are reached
   * through this object's fields.
   */
  @NonNull
  public final RealTimeLocationItemBinding boxMe;

  @NonNull
  public final FrameLayout boxSearch;

  @NonNull
  public final CardView cardSearch;

  @NonNull
  public final AppCompatImageView iconFilterPerson;

  @NonNull
  public final AppCompatImageView iconFilterPointer;

  @NonNull
  public final ImageView iconRemoveSearch;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final FrameLayout itemMe;

  @NonNull
  public final RecyclerView rvUsersLocation;

  @NonNull
  public final EmojiEditText txtSearch;

  @NonNull
  public final FrameLayout viewSeparator;

  private BottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetView, @NonNull FrameLayout boxEditText,
      @NonNull FrameLayout boxFilterPerson, @NonNull FrameLayout boxFilterPersonBackground,
      @NonNull FrameLayout boxFilterPointer, @NonNull FrameLayout boxFilterPointerBackground,
      @NonNull CardView boxGeneralFilterPersonPointer,
      @NonNull LinearLayout boxGeneralSearchFilter, @NonNull RealTimeLocationItemBinding boxMe,
      @NonNull FrameLayout boxSearch, @NonNull CardView cardSearch,
      @NonNull AppCompatImageView iconFilterPerson, @NonNull AppCompatImageView iconFilterPointer,
      @NonNull ImageView iconRemoveSearch, @NonNull ImageView iconSearch,
      @NonNull FrameLayout itemMe, @NonNull RecyclerView rvUsersLocation,
      @NonNull EmojiEditText txtSearch, @NonNull FrameLayout viewSeparator) {
    this.rootView = rootView;
    this.bottomSheetView = bottomSheetView;
    this.boxEditText = boxEditText;
    this.boxFilterPerson = boxFilterPerson;
    this.boxFilterPersonBackground = boxFilterPersonBackground;
    this.boxFilterPointer = boxFilterPointer;
    this.boxFilterPointerBackground = boxFilterPointerBackground;
    this.boxGeneralFilterPersonPointer = boxGeneralFilterPersonPointer;
    this.boxGeneralSearchFilter = boxGeneralSearchFilter;
    this.boxMe = boxMe;
    this.boxSearch = boxSearch;
    this.cardSearch = cardSearch;
    this.iconFilterPerson = iconFilterPerson;
    this.iconFilterPointer = iconFilterPointer;
    this.iconRemoveSearch = iconRemoveSearch;
    this.iconSearch = iconSearch;
    this.itemMe = itemMe;
    this.rvUsersLocation = rvUsersLocation;
    this.txtSearch = txtSearch;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The returned root is detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens through `addView` so the
    // flag is handled in one place.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    // Requires a non-null parent when true. The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Looks up nineteen fields in declaration order. After any `break`, `id` holds the id whose
    // lookup returned null, and the code after the block uses it for the error message.
    missingId: {
      // The root is cast before any lookup. A root that is not a `RelativeLayout` throws
      // `ClassCastException` here, before any id is checked.
      RelativeLayout bottomSheetView = (RelativeLayout) rootView;
      id = R.id.boxEditText;
      FrameLayout boxEditText = rootView.findViewById(id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.boxFilterPerson;
      FrameLayout boxFilterPerson = rootView.findViewById(id);
      if (boxFilterPerson == null) {
        break missingId;
      }

      id = R.id.boxFilterPersonBackground;
      FrameLayout boxFilterPersonBackground = rootView.findViewById(id);
      if (boxFilterPersonBackground == null) {
        break missingId;
      }

      id = R.id.boxFilterPointer;
      FrameLayout boxFilterPointer = rootView.findViewById(id);
      if (boxFilterPointer == null) {
        break missingId;
      }

      id = R.id.boxFilterPointerBackground;
      FrameLayout boxFilterPointerBackground = rootView.findViewById(id);
      if (boxFilterPointerBackground == null) {
        break missingId;
      }

      id = R.id.boxGeneralFilterPersonPointer;
      CardView boxGeneralFilterPersonPointer = rootView.findViewById(id);
      if (boxGeneralFilterPersonPointer == null) {
        break missingId;
      }

      id = R.id.boxGeneralSearchFilter;
      LinearLayout boxGeneralSearchFilter = rootView.findViewById(id);
      if (boxGeneralSearchFilter == null) {
        break missingId;
      }

      id = R.id.boxMe;
      // Fetched as a plain `View` because only its presence is checked here. Its own children are
      // resolved by the nested `bind` on the next line.
      View boxMe = rootView.findViewById(id);
      if (boxMe == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception from the nested binding, such as one of
      // its own missing views, propagates out of this method unchanged.
      RealTimeLocationItemBinding bindingBoxMe = RealTimeLocationItemBinding.bind(boxMe);

      id = R.id.boxSearch;
      FrameLayout boxSearch = rootView.findViewById(id);
      if (boxSearch == null) {
        break missingId;
      }

      id = R.id.cardSearch;
      CardView cardSearch = rootView.findViewById(id);
      if (cardSearch == null) {
        break missingId;
      }

      id = R.id.iconFilterPerson;
      AppCompatImageView iconFilterPerson = rootView.findViewById(id);
      if (iconFilterPerson == null) {
        break missingId;
      }

      id = R.id.iconFilterPointer;
      AppCompatImageView iconFilterPointer = rootView.findViewById(id);
      if (iconFilterPointer == null) {
        break missingId;
      }

      id = R.id.iconRemoveSearch;
      ImageView iconRemoveSearch = rootView.findViewById(id);
      if (iconRemoveSearch == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = rootView.findViewById(id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.itemMe;
      FrameLayout itemMe = rootView.findViewById(id);
      if (itemMe == null) {
        break missingId;
      }

      // The list of user locations. Its adapter and layout manager are not set here and must be
      // supplied by the caller.
      id = R.id.rvUsersLocation;
      RecyclerView rvUsersLocation = rootView.findViewById(id);
      if (rvUsersLocation == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EmojiEditText txtSearch = rootView.findViewById(id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      FrameLayout viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. `rootView` and `bottomSheetView` both receive
      // the same `RelativeLayout`.
      return new BottomSheetBinding((RelativeLayout) rootView, bottomSheetView, boxEditText,
          boxFilterPerson, boxFilterPersonBackground, boxFilterPointer,
          boxFilterPointerBackground, boxGeneralFilterPersonPointer, boxGeneralSearchFilter,
          bindingBoxMe, boxSearch, cardSearch, iconFilterPerson, iconFilterPointer,
          iconRemoveSearch, iconSearch, itemMe, rvUsersLocation, txtSearch, viewSeparator);
    }
    // If `boxSearch` were the first one missing, `id` would be `R.id.boxSearch`. The exception
    // text would end with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
