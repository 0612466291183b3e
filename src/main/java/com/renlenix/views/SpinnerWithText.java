/*
 * Shows a text label, inflated from spinner_with_text into this LinearLayout, that is hidden
 * whenever its text is empty. The label text survives recreation by being saved in a Bundle next
 * to the superclass state.
 */
package com.renlenix.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class SpinnerWithText extends LinearLayout {
    private TextView textView;

    public SpinnerWithText(Context context) {
        this(context, null);
    }

    public void clearText() {
        setText("");
    }

    /**
     * Restores the text saved in onSaveInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; the superclass state is unwrapped from
        // it before the text is restored.
        Bundle s = (Bundle)state;
        super.onRestoreInstanceState(s.getParcelable("superState"));
        setText(s.getString("text"));
    }

    /**
     *  Save the layout's current state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putString("text", textView.getText().toString());
        return state;
    }

    public void setText(int resID) {
        setText(getResources().getString(resID));
    }

    public void setText(String text) {
        textView.setText(text);
        // Null or empty text sets the label to GONE, removing it from layout; any other text makes
        // it visible.
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public SpinnerWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerWithText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // Inflates the layout with this view as parent, so its contents become children; defStyle
        // is not passed to the superclass.
        LinearLayout.inflate(context, R.layout.spinner_with_text, this);
        textView = (TextView) findViewById(R.id.spinnerText);
    }
}
