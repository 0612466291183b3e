/*
 * A preference with no value that acts as a clickable section row. The row comes from an inflated
 * layout, with title and summary supplied by BasePreference from XML or setters. Taps are
 * forwarded to a SectionListener, if one is set.
 */
package com.renlenix.views.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;

/**
 * Void allows only null as a value, so setValue here only runs any change listener.
 */
public class SectionPreference extends BasePreference<Void> {
    public static interface SectionListener {
        void onSectionClick();
    }

    private SectionListener sectionListener;

    /**
     * Assigned in createView during the superclass constructor; it has no initializer, so it keeps
     * that view.
     */
    private View sectionView;

    public SectionPreference(Context context) {
        this(context, null);
    }

    public SectionPreference(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public SectionPreference(Context context, AttributeSet set, int style) {
        super(context, set, style);
    }

    @Override
    protected View createView(ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sectionView = inflater.inflate(R.layout.section_preference_layout, viewGroup, false);
        sectionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if(sectionListener != null) {
                    sectionListener.onSectionClick();
                }
            }
        });
        return sectionView;
    }

    @Override
    protected void onValueChanged(Void newValue) {

    }

    public void setSectionListener(SectionListener sectionListener) {
        this.sectionListener = sectionListener;
    }
}
