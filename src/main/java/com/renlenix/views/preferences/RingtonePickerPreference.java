/*
 * A Uri preference that picks a ringtone through RingtonePicker. Clicking the row stops any
 * preview playing in the previous picker, then opens a new picker seeded with the current value
 * and type. A selected Uri is stored with setValue and also passed to the preference listener.
 * cancelPicker lets the owner stop preview playback, for example when leaving the screen.
 */
package com.renlenix.views.preferences;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialogs.RingtonePicker;

import com.renlenix.spotbroslib.R;

public class RingtonePickerPreference extends BasePreference<android.net.Uri> {
    /**
     * These strings are meant for setType, which passes the string unchanged to
     * RingtonePicker.create.
     */
    public static final String TYPE_CONTACT = "contact";
    public static final String TYPE_GROUP = "group";
    public static final String TYPE_OTHER = "other";

    /**
     * Only the most recently opened picker is kept. The previous one's playback is stopped before
     * it is replaced.
     */
    private RingtonePicker.RingtonePickerDialog activePicker;
    private View ringtoneView;
    private String ringtoneType;

    public RingtonePickerPreference(Context context) {
        this(context, null);
    }

    public RingtonePickerPreference(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public RingtonePickerPreference(Context context, AttributeSet set, int style) {
        super(context, set, style);
    }

    @Override
    protected View createView(ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // ringtoneView is assigned during the superclass constructor and has no initializer, so it
        // keeps this value.
        ringtoneView = inflater.inflate(R.layout.ringtone_picker_preference_layout, viewGroup, false);
        ringtoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(activePicker != null) {
                    activePicker.stopPlayback();
                }

                // getValue() is null until a ringtone has been chosen, and ringtoneType is null
                // unless setType was called.
                activePicker = RingtonePicker.create(getContext(), getValue(), ringtoneType, new RingtonePicker.OnRingtoneSelectedListener() {
                    @Override
                    public void onRingtoneSelected(Uri ringtoneUri) {
                        setValue(ringtoneUri);
                        if(getPreferenceListener() != null) {
                            getPreferenceListener().onValueChanged(ringtoneUri);
                        }
                    }
                });

                activePicker.show();
            }
        });
        return ringtoneView;
    }

    @Override
    protected void onValueChanged(Uri newValue) {

    }

    /**
     * Only stops playback. The picker stays referenced and is not dismissed here.
     */
    public void cancelPicker() {
        if(activePicker != null) {
            activePicker.stopPlayback();
        }
    }

    public void setType(final String ringtoneType) {
        this.ringtoneType = ringtoneType;
    }
}
