/*
 * Binds the address location list item: a RelativeLayout root that also serves as addressBox, plus
 * an arrow icon, three LinearLayout boxes, a separator and four text views found by ID. inflate
 * and inflateAttached produce the item and route it through bind. bind resolves the children one
 * by one in a fixed order and either returns a binding with every field non-null or throws
 * NullPointerException for the first missing ID. The binding keeps no state beyond these final
 * references.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class ItemAddressLocationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView arrowIcon;

    /**
     * Same object as the root, with no separate lookup made for it.
     */
    @NonNull
    public final RelativeLayout addressBox;

    @NonNull
    public final LinearLayout coordinateBox;

    @NonNull
    public final LinearLayout emptySearchBox;

    @NonNull
    public final LinearLayout infoAddressBox;

    /**
     * Typed as plain View, so any view class under R.id.separator satisfies the lookup.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final AppCompatTextView addressText;

    @NonNull
    public final AppCompatTextView countryText;

    @NonNull
    public final TextView emptySearchText;

    @NonNull
    public final AppCompatTextView metersText;

    private ItemAddressLocationBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView arrow,
                                       @NonNull RelativeLayout boxAddress, @NonNull LinearLayout boxCoordinate,
                                       @NonNull LinearLayout boxEmptySearch, @NonNull LinearLayout boxInfoAddress,
                                       @NonNull View separator, @NonNull AppCompatTextView txtAddress,
                                       @NonNull AppCompatTextView txtCountry, @NonNull TextView txtEmptySearch,
                                       @NonNull AppCompatTextView txtMeters) {
        this.rootView = rootView;
        arrowIcon = arrow;
        addressBox = boxAddress;
        coordinateBox = boxCoordinate;
        emptySearchBox = boxEmptySearch;
        infoAddressBox = boxInfoAddress;
        this.separator = separator;
        addressText = txtAddress;
        countryText = txtCountry;
        emptySearchText = txtEmptySearch;
        metersText = txtMeters;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddressLocationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order arrow, boxCoordinate, boxEmptySearch, boxInfoAddress,
        // separator, txtAddress, txtCountry, txtEmptySearch, txtMeters. id is set before each one,
        // so when a lookup returns null the block breaks with id naming that view. If two views
        // are missing, only the earlier one in this order is reported.
        missingId: {
            id = R.id.arrow;
            AppCompatImageView arrow = rootView.findViewById(id);
            if (arrow != null) {
                // The root cast runs only after the arrow lookup succeeds, so a missing arrow is
                // reported as a missing ID even when the root has the wrong type. Otherwise a root
                // that is not a RelativeLayout throws ClassCastException here.
                RelativeLayout boxAddress = (RelativeLayout) rootView;
                id = R.id.boxCoordinate;
                LinearLayout boxCoordinate = rootView.findViewById(id);
                if (boxCoordinate != null) {
                    id = R.id.boxEmptySearch;
                    LinearLayout boxEmptySearch = rootView.findViewById(id);
                    if (boxEmptySearch != null) {
                        id = R.id.boxInfoAddress;
                        LinearLayout boxInfoAddress = rootView.findViewById(id);
                        if (boxInfoAddress != null) {
                            id = R.id.separator;
                            View separator = rootView.findViewById(id);
                            if (separator != null) {
                                id = R.id.txtAddress;
                                // The generic findViewById casts at assignment, so a view with
                                // this ID that is not an AppCompatTextView fails with
                                // ClassCastException rather than being reported as missing.
                                AppCompatTextView txtAddress = rootView.findViewById(id);
                                if (txtAddress != null) {
                                    id = R.id.txtCountry;
                                    AppCompatTextView txtCountry = rootView.findViewById(id);
                                    if (txtCountry != null) {
                                        id = R.id.txtEmptySearch;
                                        TextView txtEmptySearch = rootView.findViewById(id);
                                        if (txtEmptySearch != null) {
                                            id = R.id.txtMeters;
                                            AppCompatTextView txtMeters = rootView.findViewById(id);
                                            if (txtMeters != null) {
                                                return new ItemAddressLocationBinding((RelativeLayout) rootView, arrow, boxAddress,
                                                        boxCoordinate, boxEmptySearch, boxInfoAddress, separator, txtAddress,
                                                        txtCountry, txtEmptySearch, txtMeters);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break. getResourceName gives the package-qualified name of the
        // missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemAddressLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ItemAddressLocationBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated item, not the parent, is bound. Adding it
        // afterwards with attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_address_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
