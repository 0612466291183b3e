/*
 * Binds the map type bottom sheet layout: a RelativeLayout root with eighteen required children,
 * namely six boxes, five image views, a separator and six text views. bind looks each child up in
 * a fixed order and builds the binding only when all of them are found; otherwise it throws naming
 * the first missing ID. Both inflate overloads create the layout and pass it through bind, so a
 * binding from either entry point has every field set.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * Map Type Bottom Sheet
 */
public final class MapTypeSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * The box fields are LinearLayout or ConstraintLayout children. Their declared types must match
   * the layout, or the lookup in bind fails with ClassCastException rather than the missing-ID
   * error.
   */
  @NonNull
  public final LinearLayout boxDefault;

  @NonNull
  public final ConstraintLayout boxGeneral;

  @NonNull
  public final ConstraintLayout boxGeneralDetail;

  @NonNull
  public final LinearLayout boxSatellite;

  @NonNull
  public final LinearLayout boxShowTraffic;

  @NonNull
  public final LinearLayout boxTerrain;

  /**
   * close and the icon fields are AppCompatImageView, so the layout must declare those views as
   * that class or a subclass of it.
   */
  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatImageView iconDefault;

  @NonNull
  public final AppCompatImageView iconSatellite;

  @NonNull
  public final AppCompatImageView iconTerrain;

  @NonNull
  public final AppCompatImageView iconTraffic;

  /**
   * separator is held as a plain View, so any view type at that ID satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView txtDefault;

  @NonNull
  public final AppCompatTextView txtDetailMap;

  @NonNull
  public final AppCompatTextView txtMapType;

  @NonNull
  public final AppCompatTextView txtSatellite;

  @NonNull
  public final AppCompatTextView txtTerrain;

  @NonNull
  public final AppCompatTextView txtTraffic;

  private MapTypeSheetBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout boxDefault,
      @NonNull ConstraintLayout boxGeneral, @NonNull ConstraintLayout boxGeneralDetail,
      @NonNull LinearLayout boxSatellite, @NonNull LinearLayout boxShowTraffic, @NonNull LinearLayout boxTerrain,
      @NonNull AppCompatImageView close, @NonNull AppCompatImageView iconDefault,
      @NonNull AppCompatImageView iconSatellite, @NonNull AppCompatImageView iconTerrain,
      @NonNull AppCompatImageView iconTraffic, @NonNull View separator, @NonNull AppCompatTextView txtDefault,
      @NonNull AppCompatTextView txtDetailMap, @NonNull AppCompatTextView txtMapType,
      @NonNull AppCompatTextView txtSatellite, @NonNull AppCompatTextView txtTerrain,
      @NonNull AppCompatTextView txtTraffic) {
    this.root = rootView;
    this.boxDefault = boxDefault;
    this.boxGeneral = boxGeneral;
    this.boxGeneralDetail = boxGeneralDetail;
    this.boxSatellite = boxSatellite;
    this.boxShowTraffic = boxShowTraffic;
    this.boxTerrain = boxTerrain;
    this.close = close;
    this.iconDefault = iconDefault;
    this.iconSatellite = iconSatellite;
    this.iconTerrain = iconTerrain;
    this.iconTraffic = iconTraffic;
    this.separator = separator;
    this.txtDefault = txtDefault;
    this.txtDetailMap = txtDetailMap;
    this.txtMapType = txtMapType;
    this.txtSatellite = txtSatellite;
    this.txtTerrain = txtTerrain;
    this.txtTraffic = txtTraffic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MapTypeSheetBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which ID is reported when several are absent. If both close
    // and txtTraffic are missing, the break happens at close, so the message names close and never
    // reaches txtTraffic.
    missingId: {
      id = R.id.boxDefault;
      LinearLayout boxDefault = rootView.findViewById(id);
      if (boxDefault == null) {
        break missingId;
      }

      id = R.id.boxGeneral;
      ConstraintLayout boxGeneral = rootView.findViewById(id);
      if (boxGeneral == null) {
        break missingId;
      }

      id = R.id.boxGeneralDetail;
      ConstraintLayout boxGeneralDetail = rootView.findViewById(id);
      if (boxGeneralDetail == null) {
        break missingId;
      }

      id = R.id.boxSatellite;
      LinearLayout boxSatellite = rootView.findViewById(id);
      if (boxSatellite == null) {
        break missingId;
      }

      id = R.id.boxShowTraffic;
      LinearLayout boxShowTraffic = rootView.findViewById(id);
      if (boxShowTraffic == null) {
        break missingId;
      }

      id = R.id.boxTerrain;
      LinearLayout boxTerrain = rootView.findViewById(id);
      if (boxTerrain == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iconDefault;
      AppCompatImageView iconDefault = rootView.findViewById(id);
      if (iconDefault == null) {
        break missingId;
      }

      id = R.id.iconSatellite;
      AppCompatImageView iconSatellite = rootView.findViewById(id);
      if (iconSatellite == null) {
        break missingId;
      }

      id = R.id.iconTerrain;
      AppCompatImageView iconTerrain = rootView.findViewById(id);
      if (iconTerrain == null) {
        break missingId;
      }

      id = R.id.iconTraffic;
      AppCompatImageView iconTraffic = rootView.findViewById(id);
      if (iconTraffic == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtDefault;
      AppCompatTextView txtDefault = rootView.findViewById(id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.txtDetailMap;
      AppCompatTextView txtDetailMap = rootView.findViewById(id);
      if (txtDetailMap == null) {
        break missingId;
      }

      id = R.id.txtMapType;
      AppCompatTextView txtMapType = rootView.findViewById(id);
      if (txtMapType == null) {
        break missingId;
      }

      id = R.id.txtSatellite;
      AppCompatTextView txtSatellite = rootView.findViewById(id);
      if (txtSatellite == null) {
        break missingId;
      }

      id = R.id.txtTerrain;
      AppCompatTextView txtTerrain = rootView.findViewById(id);
      if (txtTerrain == null) {
        break missingId;
      }

      id = R.id.txtTraffic;
      AppCompatTextView txtTraffic = rootView.findViewById(id);
      if (txtTraffic == null) {
        break missingId;
      }

      // rootView is cast only after all eighteen lookups succeed, so a missing child is reported
      // before a root of the wrong type.
      return new MapTypeSheetBinding((RelativeLayout) rootView, boxDefault, boxGeneral,
          boxGeneralDetail, boxSatellite, boxShowTraffic, boxTerrain, close, iconDefault,
          iconSatellite, iconTerrain, iconTraffic, separator, txtDefault, txtDetailMap, txtMapType,
          txtSatellite, txtTerrain, txtTraffic);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName maps it to
    // a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MapTypeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the root are not applied, so the container the
    // caller adds the sheet to later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTypeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. The addView below is the only place the sheet
    // joins the parent, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_map_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
