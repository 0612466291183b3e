/*
 * Binds the scanner_preview_activity layout: a LinearLayout root with nine required views, among
 * them addButton, editButton and deleteButton, an empty-state button and layout, an items layout,
 * two position texts and a ViewPager. inflate produces the tree and calls bind, which resolves the
 * views by ID in the order the constructor takes them. The constructor stores them under field
 * names that differ from the layout IDs; for example, btnAdd becomes addButton and id_position2
 * becomes secondPositionText. A missing view stops the lookups and raises NullPointerException
 * naming its ID.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.renlenix.spotbroslib.R;

public final class ScannerPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final Button emptyAddButton;

  @NonNull
  public final LinearLayout emptyScannerLayout;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView secondPositionText;

  @NonNull
  public final ViewPager imageViewerPager;

  /**
   * Parameters arrive under layout-ID names and are stored under the field names. Keep this order
   * in step with the call in bind, since several adjacent parameters share a type (two ImageViews,
   * two LinearLayouts, two TextViews) and a swap would compile without error.
   */
  private ScannerPreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAdd, @NonNull ImageView btnEditar, @NonNull ImageButton btnEliminar,
      @NonNull Button emptyBtnAdd, @NonNull LinearLayout emptyScanner, @NonNull LinearLayout idItems,
      @NonNull TextView idPosition, @NonNull TextView idPosition2,
      @NonNull ViewPager imageViewerPager) {
    this.rootView = rootView;
    this.addButton = btnAdd;
    this.editButton = btnEditar;
    this.deleteButton = btnEliminar;
    this.emptyAddButton = emptyBtnAdd;
    this.emptyScannerLayout = emptyScanner;
    this.itemsLayout = idItems;
    this.positionText = idPosition;
    this.secondPositionText = idPosition2;
    this.imageViewerPager = imageViewerPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root itself, which bind casts;
    // attaching, when requested, happens through addView.
    View root = inflater.inflate(R.layout.scanner_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerPreviewActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID set for the error below.
    int id;
    missingId: {
      // findViewById returns the view as the requested type without checking it. A type mismatch
      // in the layout therefore surfaces as ClassCastException at the assignment, not as the
      // missing-ID error.
      ImageView btnAdd = rootView.findViewById(R.id.btnAdd);
      if (btnAdd == null) {
        id = R.id.btnAdd;
        break missingId;
      }

      ImageView btnEditar = rootView.findViewById(R.id.btnEditar);
      if (btnEditar == null) {
        id = R.id.btnEditar;
        break missingId;
      }

      // Unlike btnAdd and btnEditar, which are taken as ImageView, this view must be an
      // ImageButton.
      ImageButton btnEliminar = rootView.findViewById(R.id.btnEliminar);
      if (btnEliminar == null) {
        id = R.id.btnEliminar;
        break missingId;
      }

      Button emptyBtnAdd = rootView.findViewById(R.id.empty_btn_add);
      if (emptyBtnAdd == null) {
        id = R.id.empty_btn_add;
        break missingId;
      }

      LinearLayout emptyScanner = rootView.findViewById(R.id.emptyScanner);
      if (emptyScanner == null) {
        id = R.id.emptyScanner;
        break missingId;
      }

      LinearLayout idItems = rootView.findViewById(R.id.id_items);
      if (idItems == null) {
        id = R.id.id_items;
        break missingId;
      }

      TextView idPosition = rootView.findViewById(R.id.id_position);
      if (idPosition == null) {
        id = R.id.id_position;
        break missingId;
      }

      // id_position goes to positionText and id_position2 to secondPositionText; both are
      // TextViews, so only their order distinguishes them.
      TextView idPosition2 = rootView.findViewById(R.id.id_position2);
      if (idPosition2 == null) {
        id = R.id.id_position2;
        break missingId;
      }

      ViewPager imageViewerPager = rootView.findViewById(R.id.imageViewerPager);
      if (imageViewerPager == null) {
        id = R.id.imageViewerPager;
        break missingId;
      }

      // Argument order here must match the constructor, pairing idPosition with positionText and
      // idPosition2 with secondPositionText.
      return new ScannerPreviewActivityBinding((LinearLayout) rootView, btnAdd, btnEditar,
          btnEliminar, emptyBtnAdd, emptyScanner, idItems, idPosition, idPosition2,
          imageViewerPager);
    }
    // Example: if the layout lacks only imageViewerPager, all eight earlier lookups succeed, id
    // becomes R.id.imageViewerPager, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
