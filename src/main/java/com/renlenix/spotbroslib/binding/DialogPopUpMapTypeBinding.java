/*
 * Binds the map-type pop-up layout: it inflates it, or takes a view already inflated, and finds
 * four AppCompatTextView children by resource id, keeping them with the RelativeLayout root in one
 * holder. Both inflate overloads delegate to bind, the only method here that looks views up. It
 * either returns a holder with all four fields filled or throws, naming the first id it could not
 * find.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class DialogPopUpMapTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView mapShowTraffic;

  @NonNull
  public final AppCompatTextView mapTypeNormal;

  @NonNull
  public final AppCompatTextView mapTypeRelieve;

  @NonNull
  public final AppCompatTextView mapTypeSatelite;

  private DialogPopUpMapTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView mapShowTraffic, @NonNull AppCompatTextView mapTypeNormal,
      @NonNull AppCompatTextView mapTypeRelieve, @NonNull AppCompatTextView mapTypeSatelite) {
    this.rootView = rootView;
    this.mapShowTraffic = mapShowTraffic;
    this.mapTypeNormal = mapTypeNormal;
    this.mapTypeRelieve = mapTypeRelieve;
    this.mapTypeSatelite = mapTypeSatelite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopUpMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopUpMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by this code rather than by the inflater. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_pop_up_map_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopUpMapTypeBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds its resource id for the error message.
    int id;
    // Lookups run in the order traffic, normal, relieve, satelite, and the first miss ends the
    // block. If mapTypeNormal and mapTypeSatelite are both missing, the block is left at
    // mapTypeNormal, so only that id is reported.
    missingId: {
      id = R.id.mapShowTraffic;
      AppCompatTextView mapShowTraffic = rootView.findViewById(id);
      if (mapShowTraffic == null) {
        break missingId;
      }

      id = R.id.mapTypeNormal;
      AppCompatTextView mapTypeNormal = rootView.findViewById(id);
      if (mapTypeNormal == null) {
        break missingId;
      }

      id = R.id.mapTypeRelieve;
      AppCompatTextView mapTypeRelieve = rootView.findViewById(id);
      if (mapTypeRelieve == null) {
        break missingId;
      }

      id = R.id.mapTypeSatelite;
      AppCompatTextView mapTypeSatelite = rootView.findViewById(id);
      if (mapTypeSatelite == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, otherwise this cast throws ClassCastException
      // once all four lookups have passed.
      return new DialogPopUpMapTypeBinding((RelativeLayout) rootView, mapShowTraffic, mapTypeNormal,
          mapTypeRelieve, mapTypeSatelite);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
