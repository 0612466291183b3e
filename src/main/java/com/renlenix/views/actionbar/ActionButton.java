/*
 * Provides a clickable frame that shows an icon with a separate overlay image used as an
 * indicator. The enabled and disabled icon drawables come from XML attributes and can be replaced
 * later. The iconMode field records which of the two drawables is current. The drawable setters
 * redraw straight away only when their mode is the current one.
 */
package com.renlenix.views.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlenix.spotbroslib.R;

public class ActionButton extends FrameLayout {

    public static final int ICON_MODE_ENABLED = 0, ICON_MODE_DISABLED = 1;
    /**
     * The field is public and is also read and written by the subclass; it starts at 0, the value
     * of ICON_MODE_ENABLED.
     */
    public int iconMode;
    private ImageView iconView, indicatorView;
    private Drawable enabledIcon, disabledIcon;

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // The button is forced to fill its parent in both directions, whatever size the layout XML
        // asks for.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.sb_clickable_background);
        ActionButton.inflate(context, R.layout.action_btn_with_indicator, this);
        iconView = (ImageView) findViewById(R.id.icon);
        indicatorView = (ImageView) findViewById(R.id.indicator);
        // Both icons are read from the ActionButtonWithIndicator styleable: android:src gives the
        // enabled icon and icon_disabled the disabled one.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActionButtonWithIndicator, defStyle, 0);
        enabledIcon = a.getDrawable(R.styleable.ActionButtonWithIndicator_android_src);
        disabledIcon = a.getDrawable(R.styleable.ActionButtonWithIndicator_icon_disabled);
        // The disabled icon is shown first, whatever iconMode holds.
        iconView.setImageDrawable(disabledIcon);
        // The TypedArray is recycled only after both drawables have been read from it.
        a.recycle();
    }

    public void setDisabledIconDrawable(Drawable icon) {
        disabledIcon = icon;
        // A drawable for the mode that is not current is only stored and appears the next time
        // setIconDrawable selects that mode.
        if (iconMode == ICON_MODE_DISABLED) iconView.setImageDrawable(disabledIcon);
    }

    public void setEnabledIconDrawable(Drawable icon) {
        enabledIcon = icon;
        if (iconMode == ICON_MODE_ENABLED) iconView.setImageDrawable(enabledIcon);
    }

    /**
     * The bitmap goes straight onto the icon view and replaces whichever drawable was shown;
     * iconMode is left as it was.
     */
    public void setIconBitmap(Bitmap iconBitmap) {
        iconView.setImageBitmap(iconBitmap);
    }

    /**
     * The chosen drawable is shown and iconMode is updated together, so later calls to the
     * drawable setters know which icon is on screen.
     */
    public void setIconDrawable(int iconMode) {
        switch (iconMode) {
            case ICON_MODE_ENABLED:
                iconView.setImageDrawable(enabledIcon);
                this.iconMode = iconMode;
                break;
            case ICON_MODE_DISABLED:
                iconView.setImageDrawable(disabledIcon);
                this.iconMode = iconMode;
                break;
            default: // unknown modes show the disabled icon and keep the current mode
                iconView.setImageDrawable(disabledIcon);
        }
    }

    public void setIndicatorBitmap(Bitmap indicatorBitmap) {
        indicatorView.setImageBitmap(indicatorBitmap);
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        indicatorView.setImageDrawable(indicatorDrawable);
    }
}
