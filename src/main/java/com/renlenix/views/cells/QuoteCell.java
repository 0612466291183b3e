/*
 * Shows quoted message text in a TextView set to the italic font family. It keeps the sequence it
 * was given and reports the view's text size.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;

public class QuoteCell extends FrameLayout {

    private TextView quoteTextView;
    /**
     * The sequence as passed to setText. getText returns it rather than reading the TextView.
     */
    private CharSequence text;

    public QuoteCell(Context context) {
        this(context, null);
    }

    public QuoteCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuoteCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sbmail_viewer_cell_quote, this, true);
        quoteTextView = (TextView) findViewById(R.id.quoteTextView);
        FontUtils.applyFont(quoteTextView, FontUtils.FontStyles.FontFamily.Italic);
    }

    public float getQuoteTextSize() {
        return quoteTextView.getTextSize();
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        // Set as SPANNABLE so spans on the shown text can still be edited afterwards.
        quoteTextView.setText(text, TextView.BufferType.SPANNABLE);
    }
}
