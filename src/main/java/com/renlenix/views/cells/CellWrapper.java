/*
 * Wraps one content view inside an inflated layout that can show decorations above and below it.
 * The constructor inflates that layout, gives the bottom pattern view a repeating background, and
 * starts with every decoration hidden. setWrappedView puts the given view into the content
 * container in place of whatever was there. setDecorators takes a bitmask of the FLAG_ constants,
 * keeps it for getDecoratorFlags, and turns that mask into visibility and padding on the top and
 * bottom decoration views.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

public class CellWrapper extends LinearLayout {
    public static final int FLAG_NONE = 0;
    /**
     * Flags are single bits combined with OR; bit 0 is not used, so for example FLAG_TOP_DECORATOR
     * | FLAG_SMALL_TOP is 2 | 8 = 10.
     */
    public static final int FLAG_TOP_DECORATOR = 1 << 1;
    public static final int FLAG_BOTTOM_DECORATOR = 1 << 2;
    public static final int FLAG_SMALL_TOP = 1 << 3;
    public static final int FLAG_TOP_SHADOW = 1 << 4;

    private View wrappedView;

    private int decoratorFlags;

    public int getDecoratorFlags() {
        return decoratorFlags;
    }

    public View getWrappedView() {
        return wrappedView;
    }

    /**
     * Each call applies the whole mask, so a bit left out turns its decoration off. For flags 10,
     * the bottom bit (4) is clear, so the bottom views are GONE. The top views are shown with no
     * padding, and the shadow bit (16) is clear, so the shadow is INVISIBLE.
     */
    public void setDecorators(int flags) {
        this.decoratorFlags = flags;
        setBottomDecoratorsVisible((flags & FLAG_BOTTOM_DECORATOR) != 0);
        setTopDecorators((flags & FLAG_TOP_DECORATOR) != 0,
                (flags & FLAG_SMALL_TOP) != 0,
                (flags & FLAG_TOP_SHADOW) != 0);
    }

    public CellWrapper(Context context) {
        this(context, null);
    }

    public CellWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed only so the layout gets its layout params; the next line attaches
        // it explicitly, full width and wrapping its height.
        View wrapper = inflater.inflate(R.layout.sbmail_viewer_cell_wrapper, this, false);
        addView(wrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // findViewById only finds views in the inflated wrapper after addView, so this lookup must
        // stay below it.
        View patternImageView = findViewById(R.id.bottomDecoratorPatternImageView);
        patternImageView.setBackgroundDrawable(ViewUtils.loadRepeatingDrawableX(getContext(), R.drawable.sb_pattern_inverted_triangle));

        // Ensures a new cell starts with every decoration off rather than with whatever the layout
        // declares.
        setDecorators(FLAG_NONE);
    }

    /**
     * Only one wrapped view is held at a time; any earlier content is removed first.
     */
    public void setWrappedView(View view) {
        this.wrappedView = view;

        ViewGroup contentView = (ViewGroup) findViewById(R.id.contentView);
        contentView.removeAllViews();
        contentView.addView(view);
    }

    private void setBottomDecoratorsVisible(boolean isVisible) {
        int visibility = isVisible ? VISIBLE : GONE;
        findViewById(R.id.bottomTriangle).setVisibility(visibility);
        findViewById(R.id.bottomDecorator).setVisibility(visibility);
        findViewById(R.id.bottomDecoratorPatternImageView).setVisibility(visibility);
    }

    private void setTopDecorators(boolean visible, boolean smaller, boolean shadow) {
        int visibility = visible ? VISIBLE : GONE;
        View triangle = findViewById(R.id.topTriangle);
        triangle.setVisibility(visibility);
        findViewById(R.id.topDecorator).setVisibility(visibility);

        if(smaller) {
            triangle.setPadding(0, 0, 0, 0);
        } else {
            // Without FLAG_SMALL_TOP the top triangle gets 3dp of bottom padding, converted to
            // pixels for the current display.
            triangle.setPadding(0, 0, 0, (int) ViewUtils.dpToPixels(3.0f, getContext()));
        }

        View shadowTopView = findViewById(R.id.topDecoratorBottomShadowImageView);
        if(shadow) {
            shadowTopView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the shadow keeps its space and the top area does not
            // change height when the shadow is toggled.
            shadowTopView.setVisibility(INVISIBLE);
        }
    }
}
