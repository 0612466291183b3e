/*
 * Arranges child views in a grid of fixed-width columns, fitting as many columns as the width
 * allows and spreading the leftover width evenly between them. onMeasure calls computeLayout for
 * the column count, measures each child at exactly columnWidth, and stores each child's position
 * in its ChildLayoutParams. onLayout later places children at those stored coordinates, so it
 * depends on measurement having run first. A single row with fewer children than columns is
 * centered in equal slots instead. The column width, minimum gap and row gap come from styled
 * attributes read in the constructor.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;

public class SearchCategoriesLayout extends ViewGroup {
    /**
     * Smallest horizontal gap between adjacent columns in pixels; the gap actually used is this
     * plus an even share of the leftover width.
     */
    private int minHorizontalMargin;
    /**
     * Fixed width in pixels given to every child, both when measuring and when laying out.
     */
    private int columnWidth;
    /**
     * Vertical gap added below each row, including the last one.
     */
    private int verticalSeparator;

    public SearchCategoriesLayout(Context context) {
        this(context, null);
    }

    /**
     * Compute the dimension of the layout with a given available width.
     * @param availableWidth The available width.
     * @return the calculated columnCount, contentWidth and gapCount for the layout with the given available width.
     */
    private LayoutMetrics computeLayout(int availableWidth) {
        LayoutMetrics metrics = new LayoutMetrics();
        metrics.contentWidth = columnWidth;
        metrics.columnCount = 1;

        availableWidth = availableWidth - getPaddingLeft() - getPaddingRight();
        // Adds columns while another column plus its minimum gap still fits. Example: columnWidth
        // 100, minHorizontalMargin 10 and 340 px after padding give content widths 100, 210 and
        // 320. A fourth column would need 430, so the loop stops at three columns with two gaps.
        // If the width holds at most one column, one column is kept even if it does not fit.
        while (metrics.contentWidth < availableWidth) {
            int requiredWidth = metrics.contentWidth + columnWidth + minHorizontalMargin;
            if (requiredWidth <= availableWidth) {
                metrics.contentWidth = requiredWidth;
                metrics.columnCount++;
            } else {
                break;
            }
        }
        metrics.gapCount = Math.max(0, metrics.columnCount - 1);
        return metrics;
    }

    @Override
    protected ChildLayoutParams generateDefaultLayoutParams() {
        // Children added without params get full parent width and wrapping height; the width does
        // not affect measurement, since each child is measured at columnWidth.
        return new ChildLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ChildLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ChildLayoutParams(getContext(), attrs);
    }

    @Override
    protected ChildLayoutParams generateLayoutParams(LayoutParams p) {
        // Only width and height are copied, so margins held by the given params are not carried
        // over.
        return new ChildLayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Children must hold ChildLayoutParams, since onMeasure and onLayout cast to it to store
        // and read positions.
        return p instanceof ChildLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        final int count = getChildCount();
        for (int childIndex = 0; childIndex < count; childIndex++) {
            final View child = getChildAt(childIndex);
            final ChildLayoutParams childLayoutParams =
                (ChildLayoutParams) child.getLayoutParams();
            // Each child spans exactly columnWidth from the x and y that onMeasure stored, with
            // the height it was measured at.
            child.layout(childLayoutParams.x, childLayoutParams.y,
                childLayoutParams.x + columnWidth, childLayoutParams.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int suggestedWidth = MeasureSpec.getSize(widthMeasureSpec);

        int x = 0;
        int y = getPaddingTop();
        int childIndex = 0;
        final int childCount = getChildCount();

        LayoutMetrics metrics = computeLayout(suggestedWidth);

        int itemSpacing = 0;

        // Leftover width is split among the gaps and truncated to whole pixels. With the example
        // numbers, (340 - 320) / 2 = 10, so columns end up 20 px apart. With one column there is
        // no gap, the spacing stays 0 and no division by zero happens.
        if (metrics.gapCount != 0) {
            itemSpacing = (int) (((suggestedWidth - getPaddingLeft() - getPaddingRight())
            - metrics.contentWidth) /
                (float) metrics.gapCount);
        }

        int rowCount = 0;
        // Each pass lays out one row of up to columnCount children, starting at childIndex.
        while (childIndex < childCount) {
            int itemHeight = 0;
            for (int columnIndex = 0;  columnIndex < metrics.columnCount
                && (columnIndex + childIndex) < childCount; columnIndex++) {

                View child = getChildAt(childIndex + columnIndex);
                final ChildLayoutParams childLayoutParams = (ChildLayoutParams) child.getLayoutParams();

                    int horizontalPadding = getPaddingLeft() + getPaddingRight() +
                        childLayoutParams.leftMargin + childLayoutParams.rightMargin;

                // A non-negative child dimension makes the width spec exactly columnWidth, so the
                // padding argument does not change the result.
                int measuredWidth = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, columnWidth);

                // Height follows the child's own layout height, checked against the parent's
                // height spec less padding and margins.
                int measuredHeight= getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + childLayoutParams.topMargin + childLayoutParams.bottomMargin, childLayoutParams.height);
                child.measure(measuredWidth, measuredHeight);
                // Row height is the height of the tallest child in the row.
                int unspecifiedHeightForView = child.getMeasuredHeight();
                if (unspecifiedHeightForView > itemHeight) {
                    itemHeight = unspecifiedHeightForView;
                }
                // With paddingLeft 0 and the example numbers, column 2 starts at (100 + 10 + 10) *
                // 2 = 240 and ends at 340, flush with the content edge.
                x = getPaddingLeft() + (columnWidth + minHorizontalMargin + itemSpacing) * columnIndex;
                childLayoutParams.x = x;
                childLayoutParams.y = y;
            }
            // The row gap is added after every row, so the final height includes one trailing
            // verticalSeparator.
            y += itemHeight + verticalSeparator;
            childIndex += metrics.columnCount;
            rowCount++;
        }; // Layout of the elements complete.

        // A single partly filled row is recentered. The full suggested width, padding included, is
        // cut into childCount equal slots, and each child is centered in its slot. Example: width
        // 600, two children and columnWidth 100 give slots of 300 and x values 100 and 400. With
        // no children rowCount is 0, so the division is never reached.
        if (rowCount == 1 && childCount < metrics.columnCount) {
            float normalWidth = (float) suggestedWidth;

            int colGridSize = (int) (normalWidth / childCount);

            for(int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                ChildLayoutParams childParams = (ChildLayoutParams) child.getLayoutParams();
                childParams.x = i * colGridSize + colGridSize / 2 - columnWidth / 2;
            }
        }

        // Both dimensions pass through resolveSize, so an AT_MOST or EXACTLY height spec limits
        // the stacked row height.
        y += getPaddingBottom();
        //set measured dimensions
        setMeasuredDimension(
            resolveSize(suggestedWidth, widthMeasureSpec),
            resolveSize(y, heightMeasureSpec)
        );
    }

    /**
     * Layout params that also carry the position computed in onMeasure; the outer class reads and
     * writes the private x and y directly.
     */
    public static class ChildLayoutParams extends MarginLayoutParams {
        public int rowIndex;
        private int x;
        private int y;

        //Layout parameters
        public ChildLayoutParams(Context context, AttributeSet xmlAttributeSet) {
            super(context, xmlAttributeSet);
        }

        //Layout parameters
        public ChildLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Calculating parameters for the search category layout.
     */
    private static class LayoutMetrics {
        public int contentWidth;
        public int columnCount;
        public int gapCount;
    }

    public SearchCategoriesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchCategoriesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read without a default style, so defStyle only reaches the superclass.
        // Unset values default to a 0 px margin, a 1 px column width and a 1 px row gap, and
        // getDimension results are truncated to int.
        TypedArray theme = context.obtainStyledAttributes(attrs, R.styleable.SearchCategoriesLayout, 0, 0);
        try {
            minHorizontalMargin = (int) theme.getDimension(R.styleable.SearchCategoriesLayout_minHorizontalMargin, 0f);
            columnWidth = (int) theme.getDimension(R.styleable.SearchCategoriesLayout_columnWidth, 1f);
            verticalSeparator = (int) theme.getDimension(R.styleable.SearchCategoriesLayout_verticalSeparator, 1f);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            theme.recycle();
        }

    }
}
