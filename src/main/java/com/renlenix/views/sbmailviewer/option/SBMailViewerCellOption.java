/*
 * A LinearLayout that inflates one cell holding an image, a text and a second left-hand text, and
 * hides any part that has nothing to show with GONE. The constructor applies android:src and
 * android:text through setImage and setText, so XML and code follow the same visibility rules. The
 * three visibility setters can later override what those setters chose. Every setter returns this
 * so calls can be chained.
 */
package com.renlenix.views.sbmailviewer.option;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class SBMailViewerCellOption extends LinearLayout {

    private ImageView image;
    private TextView text;
    private TextView textLeft;

    public SBMailViewerCellOption setImageVisible(boolean visible) {
        image.setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }

    public SBMailViewerCellOption setTextVisible(boolean visible) {
        text.setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }

    public SBMailViewerCellOption setTextLeftVisible(boolean visible) {
        textLeft.setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * A null drawable both clears and hides the image; any non-null drawable makes it visible,
     * undoing an earlier setImageVisible(false).
     */
    public SBMailViewerCellOption setImage(Drawable image) {
        this.image.setImageDrawable(image);
        this.image.setVisibility(image != null ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * The same text goes into both text views, and both are shown when it is non-empty; null or
     * empty text hides both. A caller that wants only one label must call setTextVisible or
     * setTextLeftVisible afterwards.
     */
    public SBMailViewerCellOption setText(CharSequence text) {
        this.text.setText(text);
        this.text.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);

        this.textLeft.setText(text);
        this.textLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        return this;
    }

    /**
     * SBMailViewerCellOptionBar uses this getter and getTextViewLeft to apply one label color to
     * both labels.
     */
    public TextView getTextView() {
        return text;
    }

    public TextView getTextViewLeft() {
        return textLeft;
    }

    public SBMailViewerCellOption(Context context) {
        this(context, null);
    }

    public SBMailViewerCellOption(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyle reaches only obtainStyledAttributes, not the superclass constructor. The three
     * child views must be found before the attributes are applied, because setImage and setText
     * dereference them.
     */
    public SBMailViewerCellOption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        inflate(context, R.layout.sbmail_viewer_cell_option, this);

        image = (ImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);
        textLeft = (TextView) findViewById(R.id.text_left);

        TypedArray style = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SBMailViewerCellOption, defStyle, 0);

        // XML LAYOUT ATTRIBUTES
        setImage(style.getDrawable(R.styleable.SBMailViewerCellOption_android_src));
        setText(style.getText(R.styleable.SBMailViewerCellOption_android_text));

        // Releases the TypedArray after its last read; no attribute may be read from style past
        // this point.
        style.recycle();
    }

}
