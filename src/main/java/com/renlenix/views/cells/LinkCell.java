/*
 * Shows one piece of link text in a TextView set to the regular font family. It returns the text
 * it was given and the view's text size on request.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;

public class LinkCell extends FrameLayout {

    /**
     * The sequence exactly as last passed to setText. getText returns this instead of reading the
     * TextView's own buffer.
     */
    private CharSequence text;
    private TextView linkTextView;

    public LinkCell(Context context) {
        this(context, null);
    }

    public LinkCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sbmail_viewer_cell_link, this, true);
        linkTextView = (TextView) findViewById(R.id.linkTextView);
        FontUtils.applyFont(linkTextView, FontUtils.FontStyles.FontFamily.Regular);
    }

    public float getLinkTextSize() {
        return linkTextView.getTextSize();
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        // The SPANNABLE buffer type keeps the displayed text spannable, so spans on it can be
        // changed after it is set.
        linkTextView.setText(text, TextView.BufferType.SPANNABLE);
    }
}
