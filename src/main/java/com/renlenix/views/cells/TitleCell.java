/*
 * Shows a title with emoji support in the medium font family. It keeps the sequence it was given
 * and reports the view's text size.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;
import com.vanniktech.emoji.EmojiTextView;

public class TitleCell extends FrameLayout {

    private EmojiTextView titleView;
    /**
     * Holds the sequence from setText so getText returns it exactly as passed.
     */
    private CharSequence text;

    public TitleCell(Context context) {
        this(context, null);
    }

    public TitleCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sbmail_viewer_cell_title, this, true);
        titleView = (EmojiTextView) findViewById(R.id.titleTextView);
        FontUtils.applyFont(titleView, FontUtils.FontStyles.FontFamily.Medium);
    }

    public CharSequence getText() {
        return text;
    }

    public float getTitleTextSize() {
        return titleView.getTextSize();
    }

    public void setText(CharSequence text) {
        // The default emoji size is applied before the text is set, so emoji in this title take
        // that size. The text is then stored and shown as SPANNABLE.
        int emojiSize = R.dimen.emoji_size_default;
        titleView.setEmojiSizeRes(emojiSize, false);

        this.text = text;
        titleView.setText(text, TextView.BufferType.SPANNABLE);
    }
}
