/*
 * Builds a clickable row from an inflated layout that holds an icon, a title and a container, and
 * fills the icon and title from XML attributes at construction. After that, callers change the row
 * only through the setters, which write straight to the child views found once in the constructor.
 * loadIcon draws a tinted icon in place of a plain resource, and setCheckable dims the container
 * rather than disabling it.
 */
package com.renlenix.views;

import com.renlenix.spotbroslib.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlenix.utils.MapIconBuilder;

/**
 * A list item that shows an icon and a title.
 */
public class ListItemWithIconView extends RelativeLayout {

    private ImageView iconView;
    private LinearLayout containerLayout;
    private TextView titleView;

    public ListItemWithIconView(Context context) {
        this(context, null);
    }

    public ListItemWithIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemWithIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation must come first, because the findViewById lookups below search the children it
        // attaches to this view.
        inflate(context, R.layout.list_item_with_icon, this);

        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        containerLayout = (LinearLayout) findViewById(R.id.linearLayoutId);

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ListItemWithIcon, defStyle, 0);
        int iconId = a.getResourceId(R.styleable.ListItemWithIcon_android_icon, 0);
        // A zero resource id means the attribute was absent, so the layout's own icon is kept.
        if (iconId != 0) {
            iconView.setImageResource(iconId);
        }
        titleView.setText(a.getString(R.styleable.ListItemWithIcon_android_title));

        setBackgroundResource(R.drawable.sb_clickable_background);

        // Recycled only after both attributes are read; the array must not be touched afterwards.
        a.recycle();
    }

    public void loadIcon(int idColor, int icon)
    {
        MapIconBuilder.create(getContext())
                .withColorResource(idColor)
                .withDrawableResource(icon)
                .tint()
                .applyToImageView(iconView);
    }

    public LinearLayout getLinearLayoutContainer() {
        return containerLayout;
    }

    public void setCheckable(boolean isCheck) {

        // Only transparency changes: false draws the container at half opacity but leaves it
        // clickable and enabled.
        if(isCheck)
            containerLayout.setAlpha(1.0f);
        else
            containerLayout.setAlpha(.5f);
    }

    /**
     * The value goes straight to setTextColor, so it must be a packed colour, not a colour
     * resource id.
     */
    public void setColorText(int idColor) {
        titleView.setTextColor(idColor);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }
}
