/*
 * Builds a compound button from an inflated layout holding an icon view with a number badge, a
 * separate number indicator and a title, configured once from styled attributes. The constructor
 * wires the child views and reads the normal, selected and disabled icon resources. setEnabled
 * switches the icon view between its enabled and disabled drawables, and setSelected swaps the
 * enabled drawable between the selected and normal resources. setIndicatorNumber shows or hides
 * the badge.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.actionbar.ActionButtonWithNumberIndicator;

public class ApplicationChatButton extends FrameLayout {
    private ActionButtonWithNumberIndicator iconView;
    private NumberIndicatorView indicatorView;
    private TextView titleView;

    /**
     * These hold resource ids read from attributes, where 0 means the attribute was absent; every
     * loader checks for 0 before calling getDrawable.
     */
    private int selectedIconResId;
    private int iconResId;
    private int disabledIconResId;

    public ApplicationChatButton(Context context) {
        this(context, null);
    }

    public ApplicationChatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplicationChatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.application_chat_button, this);
        iconView = (ActionButtonWithNumberIndicator) findViewById(R.id.iconWithIndicator);
        // Clears the icon view's own background; setBackground exists only from API 16, so older
        // versions use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            iconView.setBackground(null);
        } else {
            iconView.setBackgroundDrawable(null);
        }
        titleView = (TextView) findViewById(R.id.title);
        indicatorView = (NumberIndicatorView) findViewById(R.id.indicatorView);
        // Starting at 0 keeps the indicator hidden until a positive count arrives.
        setIndicatorNumber(0);

        // When attrs is null, as with the code constructors, values come only from the
        // defStyleAttr style or the defaults.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ApplicationChatButton, defStyleAttr, 0);

        selectedIconResId = typedArray.getResourceId(R.styleable.ApplicationChatButton_icon_selected, 0);
        iconResId = typedArray.getResourceId(R.styleable.ApplicationChatButton_icon, 0);
        disabledIconResId = typedArray.getResourceId(R.styleable.ApplicationChatButton_icon_disabled, 0);
        if (iconResId != 0) {
            iconView.setEnabledIconDrawable(getResources().getDrawable(iconResId));
        }
        if (disabledIconResId != 0) {
            iconView.setDisabledIconDrawable(getResources().getDrawable(disabledIconResId));
        }
        // A missing title gives null, which TextView shows as empty text.
        titleView.setText(typedArray.getString(R.styleable.ApplicationChatButton_android_title));

        // The TypedArray must not be read after recycle, so every attribute is fetched above.
        typedArray.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Icon mode 0 shows the enabled icon, 1 the disabled one.
        iconView.setIconMode((enabled ? 0 : 1));
    }

    public void setIndicatorNumber(int number) {
        // Zero and negative counts set GONE, so the indicator takes no space: -1 or 0 hides it,
        // while 5 calls setNumber(5) and shows it.
        if (number > 0) {
            indicatorView.setNumber(number);
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // If selectedIconResId is 0, selecting sets a null enabled drawable instead of keeping the
        // normal icon.
        int iconResId = (selected ? selectedIconResId : this.iconResId);
        Drawable iconDrawable = null;
        if (iconResId != 0) {
            iconDrawable = getResources().getDrawable(iconResId);
        }
        // Only the enabled drawable changes here, and the disabled drawable is never touched by
        // selection.
        iconView.setEnabledIconDrawable(iconDrawable);
    }
}
