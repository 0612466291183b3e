/*
 * A button built from an inflated label and a right-hand icon. The constructor reads android:text
 * into a bold, centred label. setIcon shows or hides the icon depending on whether a bitmap is
 * given, and setEnabled drops the label to half alpha when the button is disabled.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class TransparentButtonWithRightIcon extends LinearLayout {

    private TextView label;
    private ImageView icon;

    public TransparentButtonWithRightIcon(Context context) {
        this(context, null);
    }

    public TransparentButtonWithRightIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentButtonWithRightIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        inflate(context, R.layout.transparent_button_with_right_icon, this);

        label = findViewById(R.id.text);
        label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        icon = findViewById(R.id.icon);

        // Attributes are resolved through the theme with defStyle as the default style attribute;
        // the TypedArray is recycled once the text has been read.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TransparentButtonWithRightIcon, defStyle, 0);

        label.setText(attributes.getString(
                R.styleable.TransparentButtonWithRightIcon_android_text));
        label.setTypeface(null, Typeface.BOLD);

        attributes.recycle();
    }

    public boolean isIconVisible() {
        return icon.getVisibility() == View.VISIBLE;
    }

    public CharSequence getText() {
        return label.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        label.setEnabled(enabled);

        // setAlpha exists only from Honeycomb on, so on older versions the label is disabled but
        // not dimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            label.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    /**
     * A null bitmap sets the icon to GONE, so it takes no space and isIconVisible returns false;
     * the previous image stays set on the view.
     */
    public void setIcon(Bitmap bitmap) {
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
