/*
 * A String preference that holds no visible value and acts as a clickable row. Taps on the row are
 * passed to a DummyPreferenceListener, if one is set. Title and summary come from BasePreference,
 * and setTitleColor recolours the title text in the inflated row.
 */
package com.renlenix.views.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class DummyPreference extends BasePreference<String> {
    public static interface DummyPreferenceListener extends PreferenceChangeListener<String> {
        void onPreferenceClick();
    }

    /**
     * The listener is held only for clicks. Setting it does not register it as the base class's
     * change listener, so setValue never consults it.
     */
    private DummyPreferenceListener clickListener;

    /**
     * This field is assigned in createView during the superclass constructor and has no
     * initializer, so it keeps that value.
     */
    private View dummyView;

    public DummyPreference(Context context) {
        this(context, null);
    }

    public DummyPreference(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public DummyPreference(Context context, AttributeSet set, int style) {
        super(context, set, style);
    }

    @Override
    protected View createView(ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dummyView = inflater.inflate(R.layout.dummy_preference_layout, viewGroup, false);
        dummyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onPreferenceClick();
                }
            }
        });
        return dummyView;
    }

    @Override
    protected void onValueChanged(String newValue) {

    }

    public void setDummyPreferenceListener(DummyPreferenceListener listener) {
        this.clickListener = listener;
    }

    /**
     * colorId is a color resource id, resolved through the view's resources each time this is
     * called.
     */
    public void setTitleColor(int colorId) {
        ((TextView)dummyView.findViewById(R.id.preferenceTitle)).setTextColor(getResources().getColor(colorId));
    }
}
