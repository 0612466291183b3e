/*
 * Holds typed references to the twenty-one views of the map location layout, whose root is a
 * RelativeLayout. Callers either inflate the layout or pass an existing tree to bind. bind checks
 * every view in a fixed order and only then builds the instance, so a constructed binding never
 * has a null field. All fields are final and set once, so the binding reflects the tree as it
 * stood at bind time.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class LocationGoogleMapBinding implements ViewBinding {

  /**
   * getRoot hands this back so the caller can place the whole tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addPointMap;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final FrameLayout boxLocation;

  @NonNull
  public final FrameLayout boxMapView;

  @NonNull
  public final FrameLayout boxSearch;

  @NonNull
  public final FloatingActionButton btnAddMarker;

  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final FloatingActionButton btnTypeMap;

  @NonNull
  public final CardView cardSearch;

  @NonNull
  public final LinearLayout currentLocation;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final ImageView iconRemoveSearch;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final LinearLayout llExplainText;

  @NonNull
  public final LinearLayout locationTime;

  @NonNull
  public final RecyclerView recyclerAddress;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final AppCompatTextView txtAccuracy;

  @NonNull
  public final AppCompatTextView txtAddressMarker;

  /**
   * This is an emoji-capable edit text from the vanniktech library. The assignment in bind throws
   * ClassCastException if the view under this id is of another type.
   */
  @NonNull
  public final EmojiEditText txtSearch;

  /**
   * This is declared as a plain View, so any view type under this id satisfies bind.
   */
  @NonNull
  public final View viewSeparatorAddPointMap;

  /**
   * The constructor is private, so instances come only from bind, after every reference has been
   * checked for null.
   */
  private LocationGoogleMapBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addPointMap, @NonNull FrameLayout boxEditText,
      @NonNull FrameLayout boxLocation, @NonNull FrameLayout boxMapView,
      @NonNull FrameLayout boxSearch, @NonNull FloatingActionButton btnAddMarker,
      @NonNull FloatingActionButton btnMyLocation, @NonNull FloatingActionButton btnTypeMap,
      @NonNull CardView cardSearch, @NonNull LinearLayout currentLocation,
      @NonNull ImageView iconExplainText, @NonNull ImageView iconRemoveSearch,
      @NonNull ImageView iconSearch, @NonNull LinearLayout llExplainText,
      @NonNull LinearLayout locationTime, @NonNull RecyclerView recyclerAddress,
      @NonNull ScrollView scrollview, @NonNull AppCompatTextView txtAccuracy,
      @NonNull AppCompatTextView txtAddressMarker, @NonNull EmojiEditText txtSearch,
      @NonNull View viewSeparatorAddPointMap) {
    this.rootView = rootView;
    this.addPointMap = addPointMap;
    this.boxEditText = boxEditText;
    this.boxLocation = boxLocation;
    this.boxMapView = boxMapView;
    this.boxSearch = boxSearch;
    this.btnAddMarker = btnAddMarker;
    this.btnMyLocation = btnMyLocation;
    this.btnTypeMap = btnTypeMap;
    this.cardSearch = cardSearch;
    this.currentLocation = currentLocation;
    this.iconExplainText = iconExplainText;
    this.iconRemoveSearch = iconRemoveSearch;
    this.iconSearch = iconSearch;
    this.llExplainText = llExplainText;
    this.locationTime = locationTime;
    this.recyclerAddress = recyclerAddress;
    this.scrollview = scrollview;
    this.txtAccuracy = txtAccuracy;
    this.txtAddressMarker = txtAddressMarker;
    this.txtSearch = txtSearch;
    this.viewSeparatorAddPointMap = viewSeparatorAddPointMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationGoogleMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationGoogleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. Passing parent still lets the inflater build the root's
    // layout params, and attaching is done below only when asked.
    View root = inflater.inflate(R.layout.activity_location_google_map, parent,
        false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationGoogleMapBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Every failed check breaks out of this block with id still holding the id just tried, so the
    // code after the block knows which view was missing.
    missingId: {
      id = R.id.addPointMap;
      // findViewById also matches the root itself, so these ids can sit at any depth in the tree.
      LinearLayout addPointMap = rootView.findViewById(id);
      if (addPointMap == null) {
        break missingId;
      }

      id = R.id.boxEditText;
      FrameLayout boxEditText = rootView.findViewById(id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.boxLocation;
      FrameLayout boxLocation = rootView.findViewById(id);
      if (boxLocation == null) {
        break missingId;
      }

      id = R.id.boxMapView;
      FrameLayout boxMapView = rootView.findViewById(id);
      if (boxMapView == null) {
        break missingId;
      }

      id = R.id.boxSearch;
      FrameLayout boxSearch = rootView.findViewById(id);
      if (boxSearch == null) {
        break missingId;
      }

      id = R.id.btnAddMarker;
      FloatingActionButton btnAddMarker = rootView.findViewById(id);
      if (btnAddMarker == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      FloatingActionButton btnMyLocation = rootView.findViewById(id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnTypeMap;
      FloatingActionButton btnTypeMap = rootView.findViewById(id);
      if (btnTypeMap == null) {
        break missingId;
      }

      id = R.id.cardSearch;
      CardView cardSearch = rootView.findViewById(id);
      if (cardSearch == null) {
        break missingId;
      }

      id = R.id.currentLocation;
      LinearLayout currentLocation = rootView.findViewById(id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = rootView.findViewById(id);
      if (iconExplainText == null) {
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

      id = R.id.llExplainText;
      LinearLayout llExplainText = rootView.findViewById(id);
      if (llExplainText == null) {
        break missingId;
      }

      id = R.id.locationTime;
      LinearLayout locationTime = rootView.findViewById(id);
      if (locationTime == null) {
        break missingId;
      }

      id = R.id.recyclerAddress;
      RecyclerView recyclerAddress = rootView.findViewById(id);
      if (recyclerAddress == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.txtAccuracy;
      AppCompatTextView txtAccuracy = rootView.findViewById(id);
      if (txtAccuracy == null) {
        break missingId;
      }

      id = R.id.txtAddressMarker;
      AppCompatTextView txtAddressMarker = rootView.findViewById(id);
      if (txtAddressMarker == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EmojiEditText txtSearch = rootView.findViewById(id);
      if (txtSearch == null) {
        break missingId;
      }

      // This is the last check; passing it means all twenty-one views were found.
      id = R.id.viewSeparatorAddPointMap;
      View viewSeparatorAddPointMap = rootView.findViewById(id);
      if (viewSeparatorAddPointMap == null) {
        break missingId;
      }

      // The root cast means bind also requires a RelativeLayout root. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new LocationGoogleMapBinding((RelativeLayout) rootView, addPointMap, boxEditText,
          boxLocation, boxMapView, boxSearch, btnAddMarker, btnMyLocation, btnTypeMap, cardSearch,
          currentLocation, iconExplainText, iconRemoveSearch, iconSearch, llExplainText,
          locationTime, recyclerAddress, scrollview, txtAccuracy, txtAddressMarker, txtSearch,
          viewSeparatorAddPointMap);
    }
    // This is reached only through a break. For example, if boxMapView is absent, the first four
    // checks pass, id is R.id.boxMapView when the fifth breaks, and the message names that
    // resource even if later views are also absent, because checking stops at the first miss.
    // getResourceName returns the name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
