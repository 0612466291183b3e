/*
 * A checkable row that inflates an icon-and-title item next to a checkbox, and the checkbox alone
 * holds the checked state. A click on the row toggles it while autoToggle is on. setChecked and
 * toggle both call the listener with a null button and the resulting state, including when
 * setChecked passes the current value.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.renlenix.spotbroslib.R;

public class ListItemWithIconCheckableView extends RelativeLayout implements Checkable, View.OnClickListener {
    /**
     * When false, clicks do nothing and callers change the state through setChecked or toggle.
     */
    private boolean autoToggle = true;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private CheckBox checkBox;
    private ListItemWithIconView itemView;

    public ListItemWithIconCheckableView(Context context) {
        this(context, null);
    }

    public ListItemWithIconCheckableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemWithIconCheckableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        inflate(context, R.layout.list_item_with_icon_checkable, this);
        itemView = (ListItemWithIconView) findViewById(R.id.item);
        // Clears the inner item's background so the row's clickable background set below shows
        // through; setBackground exists only from API 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            itemView.setBackgroundDrawable(null);
        } else {
            itemView.setBackground(null);
        }
        checkBox = (CheckBox) findViewById(R.id.checkBox);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ListItemWithIcon, defStyleAttr, 0);

        // An icon of 0 skips setIcon and leaves the item's icon as the layout made it.
        int iconResId = typedArray.getResourceId(R.styleable.ListItemWithIcon_android_icon, 0);
        if (iconResId != 0) {
            itemView.setIcon(iconResId);
        }
        itemView.setTitle(typedArray.getString(R.styleable.ListItemWithIcon_android_title));

        // Set after inflation, this replaces any background given through attrs.
        setBackgroundResource(R.drawable.sb_clickable_background);

        typedArray.recycle();

        // The row listens to its own clicks, so a later setOnClickListener from outside replaces
        // this and ends auto toggling.
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        if (autoToggle) {
            toggle();
        }
    }

    public void setAutoToggle(boolean autoToggle) {
        this.autoToggle = autoToggle;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);

        if (onCheckedChangeListener != null) {
            // The listener receives null for the button, so it must not dereference that argument.
            onCheckedChangeListener.onCheckedChanged(null, isChecked());
        }
    }

    public void setIcon(int resId) {
        itemView.setIcon(resId);
    }

    public void setIcon(Drawable icon) {
        itemView.setIcon(icon);
    }

    public void setIcon(Bitmap icon) {
        itemView.setIcon(icon);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setTitle(CharSequence title) {
        itemView.setTitle(title);
    }

    public void toggle() {
        checkBox.toggle();

        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(null, isChecked());
        }
    }
}
