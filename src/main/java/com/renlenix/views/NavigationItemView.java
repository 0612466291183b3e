/*
 * A navigation entry built from a layout resource, with a title, an icon, optional separators
 * above and below, and a marker for the active entry, all set up from XML attributes. setSelected
 * switches between a full-opacity look with the active icon and a dimmed look with the inactive
 * icon on the theme's dark primary color. The other setters return the view for chaining.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.base.ThemeHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.config.AppConfig;

public class NavigationItemView extends LinearLayout {
    /**
     * Bit flags for setSeparators; SEPARATOR_TOP | SEPARATOR_BOTTOM (3) shows both lines.
     */
    public final static int SEPARATOR_NONE = 0;
    public final static int SEPARATOR_TOP = 1;
    public final static int SEPARATOR_BOTTOM = 2;
    
    private TextView        titleView;
    private ImageView       iconView;
    private View            topSeparator;
    private View            bottomSeparator;
    private View            activeIndicator;
    private Drawable        inactiveIcon;
    private Drawable        activeIcon;
    
    public NavigationItemView(Context context) {
        this(context, null);
    }
    
    public NavigationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public NavigationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        inflate(context, R.layout.navigation_item, this);
        titleView = (TextView)findViewById(R.id.title);
        iconView = (ImageView)findViewById(R.id.icon);
        topSeparator = findViewById(R.id.top_separator);
        bottomSeparator = findViewById(R.id.bottom_separator);
        activeIndicator = findViewById(R.id.activeIndicator);
        // The partner edition paints the active marker white.
        if(AppConfig.isPartnerEdition()) {
            activeIndicator.setBackgroundColor(context.getColor(R.color.white));
        }
        
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationItem, defStyle, 0);
        titleView.setText(a.getString(R.styleable.NavigationItem_android_title));
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // Both icons must be read before setSelected runs below, because it puts one of them into
        // the icon view.
        inactiveIcon = a.getDrawable(R.styleable.NavigationItem_android_icon);
        activeIcon = a.getDrawable(R.styleable.NavigationItem_icon_active);
        setSelected(a.getBoolean(R.styleable.NavigationItem_selected, false));
        // The separators attribute is read as an int of the same flags, with no lines by default.
        setSeparators(a.getInt(R.styleable.NavigationItem_separators, SEPARATOR_NONE));
        a.recycle();
    }
    
    public NavigationItemView deselect() {
        setSelected(false);
        return this;
    }
    
    public NavigationItemView select() {
        setSelected(true);
        return this;
    }
    
    public NavigationItemView setSeparators(int separators) {
        boolean top = (separators & SEPARATOR_TOP) != 0;
        boolean bottom = (separators & SEPARATOR_BOTTOM) != 0;
        topSeparator.setVisibility(top ? View.VISIBLE : View.GONE);
        bottomSeparator.setVisibility(bottom ? View.VISIBLE : View.GONE);
        return this;
    }
    
    public NavigationItemView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }
    
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        
        if(selected) {
            titleView.setAlpha(1.0f);
            // The inactive drawable's alpha is reset to 255 here and lowered to 128 when
            // deselected, and the title alpha is set to 1.0 or 0.5 to match.
            if(inactiveIcon != null) inactiveIcon.setAlpha(255);
            iconView.setImageDrawable(activeIcon);
            setBackgroundColor(Color.TRANSPARENT);
            activeIndicator.setVisibility(View.VISIBLE);
        } else {
            titleView.setAlpha(0.5f);
            if(inactiveIcon != null) inactiveIcon.setAlpha(128);
            iconView.setImageDrawable(inactiveIcon);
            setBackgroundColor(ThemeHelper.getPrimaryDarkColor(getContext()));
            activeIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
