package com.renlenix.views.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

/**
 * Subclasses must define the view in {@link #createView(ViewGroup)}
 * as well as {@link #onValueChanged(Object)} to update the view
 * to represent the new value.
 *
 * @param <T> The type of the preference value.
 */
public abstract class BasePreference<T> extends FrameLayout {
    /**
     * Lets a listener veto a new value before setValue stores it.
     */
    public interface PreferenceChangeListener<T> {
        /**
         * @param newValue The new value that should be set for the preference.
         *
         * @return True if the new value should be set. False otherwise.
         */
        boolean onValueChanged(T newValue);
    }

    /**
     * If this is set to a non-null listener, the listener MUST return true in order for
     * the preference to be set (given you call setValue).
     */
    private PreferenceChangeListener<T> preferenceListener;

    /**
     * Must be set through {@link #setSummary(String)}.
     */
    private String summary;

    private String title;

    private T value;

    /**
     * Runs during field initialization, after FrameLayout's constructor and before the rest of
     * BasePreference's constructor and the whole subclass constructor. Subclass fields assigned
     * inside createView must have no initializer, or it would overwrite them once this constructor
     * returns.
     */
    private View rootView = createView(this);

    private TextView titleView;
    private TextView summaryView;

    public BasePreference(Context context) {
        this(context, null);
    }

    public BasePreference(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public BasePreference(Context context, AttributeSet set, int style) {
        super(context, set, style);

        // If the layout has no title TextView, titleView stays null and setTitle only stores the
        // text.
        try {
            titleView = (TextView) rootView.findViewById(R.id.preferenceTitle);
        } catch (Exception e) {

        }

        try {
            summaryView = (TextView) rootView.findViewById(R.id.preferenceSummary);
        } catch (Exception e) {

        }

        // Reads the title and summary given in XML. Either one is null when the attribute is not
        // set.
        TypedArray array = context.obtainStyledAttributes(set, R.styleable.Preference, style, 0);

        setTitle(array.getString(R.styleable.Preference_title));
        setSummary(array.getString(R.styleable.Preference_summary));
        array.recycle();

        // The root view is added only after the title and summary are applied, and it fills this
        // frame.
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    protected abstract View createView(ViewGroup parent);

    public PreferenceChangeListener<T> getPreferenceListener() {
        return preferenceListener;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public T getValue() {
        return value;
    }

    /**
     * Implementation must update the state of the preference
     * to represent the new value.
     *
     * @param newValue The new value.
     */
    protected abstract void onValueChanged(T newValue);

    public void setPreferenceListener(PreferenceChangeListener<T> preferenceListener) {
        this.preferenceListener = preferenceListener;
    }

    /**
     * A null summary hides the summary view, and any other value shows it again.
     */
    public void setSummary(String summary) {
        if(summaryView != null) {
            summaryView.setText(summary);

            if(summary == null) {
                summaryView.setVisibility(GONE);
            } else {
                summaryView.setVisibility(VISIBLE);
            }
        }

        this.summary = summary;
    }

    /**
     * Has no effect if the preference layout has no summary view.
     *
     * @param colorResource The color resource id.
     */
    public void setSummaryColor(int colorResource) {
        if(summaryView != null) {
            summaryView.setTextColor(getResources().getColor(colorResource));
        }
    }

    /**
     * A null title hides the title view, and any other value shows it again.
     */
    public void setTitle(String title) {
        if(titleView != null) {
            titleView.setText(title);

            if(title == null) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
        }

        this.title = title;
    }

    /**
     * Returns false, without storing the value or calling onValueChanged, only when a listener
     * exists and rejects the value. With no listener every value is accepted.
     */
    public boolean setValue(T value) {
        if (this.preferenceListener != null) {
            if (this.preferenceListener.onValueChanged(value)) {
                this.value = value;
                onValueChanged(value);

                return true;
            } else {
                return false;
            }
        } else {
            this.value = value;
            onValueChanged(value);

            return true;
        }
    }
}
