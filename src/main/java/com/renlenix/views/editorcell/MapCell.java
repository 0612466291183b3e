/*
 * Displays a location's coordinates and an address, with a progress bar that can take the
 * address's place. showAddress and showProgress swap only the address and the progress bar. The
 * coordinates line keeps whatever visibility the layout gives it. A new cell starts with the
 * address shown.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.attachments.AttachmentManager;

public class MapCell extends FrameLayout {

    private TextView coordinatesText;

    private TextView addressText;

    private ProgressBar progressBar;

    public MapCell(Context context) {

        this(context, null);
    }

    public void showAddress() {

        addressText.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    public void showProgress() {

        addressText.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Only sets the text; call showAddress to make it visible if the progress bar is showing.
     */
    public void setAddress(String address) {

        addressText.setText(address);
    }

    /**
     * Null clears the coordinates line. Otherwise latitude and then longitude are passed to
     * AttachmentManager.formatCoordinates, and its result is shown.
     */
    public void setCoordinates(LatLng coords) {

        if(coords == null) {
            coordinatesText.setText(null);
        } else {
            coordinatesText.setText(AttachmentManager.formatCoordinates(coords.latitude, coords.longitude));
        }
    }

    public MapCell(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public MapCell(Context context,
                   AttributeSet attrs,
                   int defStyle) {

        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.sbmail_editor_cell_map, this, true);

        coordinatesText = (TextView)findViewById(R.id.coordinatesTextView);

        addressText = (TextView)findViewById(R.id.addressTextView);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        showAddress();
    }
}
