/*
 * Holds typed references to the nine child views of the search dialog layout, which has a
 * RelativeLayout root. The children include a country code picker and an emoji-capable edit text
 * from outside libraries. inflate turns R.layout.dialog_search_by_email_or_phone_or_ssid into a
 * view tree and passes it to bind. bind resolves every child id in a fixed order and hands the
 * views to the private constructor. Field names differ from the resource ids they are filled from,
 * for example numberEditText comes from R.id.boxEditTxtNumber, so a layout change must be matched
 * by id in bind.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class DialogSearchByEmailOrPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText numberEditText;

  @NonNull
  public final LinearLayout phoneBox;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final EmojiEditText searchEditText;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final AppCompatTextView nameSearchText;

  @NonNull
  public final AppCompatTextView searchText;

  /**
   * Parameters keep the layout's id-style names and are copied one to one into the renamed public
   * fields.
   */
  private DialogSearchByEmailOrPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText boxEditTxtNumber, @NonNull LinearLayout boxPhone,
      @NonNull CountryCodePicker boxSelectCountry, @NonNull EmojiEditText editTextSearchGeneric,
      @NonNull View separator, @NonNull AppCompatTextView txtCancel, @NonNull TextView txtError,
      @NonNull AppCompatTextView txtNameSearchGeneric, @NonNull AppCompatTextView txtSearch) {
    this.rootView = rootView;
    this.numberEditText = boxEditTxtNumber;
    this.phoneBox = boxPhone;
    this.countryPicker = boxSelectCountry;
    this.searchEditText = editTextSearchGeneric;
    this.separator = separator;
    this.cancelText = txtCancel;
    this.errorText = txtError;
    this.nameSearchText = txtNameSearchGeneric;
    this.searchText = txtSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchByEmailOrPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchByEmailOrPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. Attaching is done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_search_by_email_or_phone_or_ssid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchByEmailOrPhoneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just sought,
    // skipping the constructor. For example, if boxEditTxtNumber exists but boxPhone does not, the
    // thrown message names boxPhone.
    missingId: {
      id = R.id.boxEditTxtNumber;
      EditText numberEditText = rootView.findViewById(id);
      if (numberEditText == null) {
        break missingId;
      }

      id = R.id.boxPhone;
      LinearLayout phoneBox = rootView.findViewById(id);
      if (phoneBox == null) {
        break missingId;
      }

      id = R.id.boxSelectCountry;
      CountryCodePicker countryPicker = rootView.findViewById(id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.editTextSearchGeneric;
      EmojiEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      AppCompatTextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.txtNameSearchGeneric;
      AppCompatTextView nameSearchText = rootView.findViewById(id);
      if (nameSearchText == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      AppCompatTextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout. Binding any other root type throws
      // ClassCastException even when all children exist.
      return new DialogSearchByEmailOrPhoneBinding((RelativeLayout) rootView, numberEditText,
          phoneBox, countryPicker, searchEditText, separator, cancelText, errorText, nameSearchText,
          searchText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The error
    // therefore shows which layout entry is missing rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
