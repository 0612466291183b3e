/*
 * A Boolean preference shown as a row with a checkbox. The row view and checkbox are created by
 * createView, which BasePreference calls while it builds itself. The constructor then sets the
 * starting value from XML. Clicking anywhere on the row asks setValue for the opposite of the
 * box's current state, and onValueChanged copies an accepted value into the checkbox.
 */
package com.renlenix.views.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renlenix.spotbroslib.R;

public class CheckBoxPreference extends BasePreference<Boolean> {
    /**
     * Both fields are assigned inside createView, which runs during the superclass constructor.
     * They have no initializers, so the values survive; adding one such as = null would reset them
     * after createView.
     */
    private CheckBox checkBox;
    private View preferenceView;

    public CheckBoxPreference(Context context) {
        this(context, null);
    }

    public CheckBoxPreference(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public CheckBoxPreference(Context context, AttributeSet set, int style) {
        super(context, set, style);

        TypedArray array = context.obtainStyledAttributes(set, R.styleable.CheckBoxPreference, style, 0);
        // Defaults to false when the attribute is absent. No listener can be set yet at this
        // point, so the value is always applied.
        setValue(array.getBoolean(R.styleable.CheckBoxPreference_defaultValue, false));
        array.recycle();
    }

    @Override
    protected View createView(ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        preferenceView = inflater.inflate(R.layout.checkbox_preference_layout, viewGroup, false);
        checkBox = (CheckBox) preferenceView.findViewById(R.id.checkBox);
        preferenceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle goes through setValue, so a listener that returns false leaves both
                // the stored value and the checkbox unchanged.
                setValue(!checkBox.isChecked());
            }
        });
        return preferenceView;
    }

    public View getBoxPreferenceView() {
        return preferenceView;
    }

    @Override
    protected void onValueChanged(Boolean newValue) {
        // newValue is auto-unboxed here, so a null value would throw a NullPointerException.
        checkBox.setChecked(newValue);
    }
}
