/*
 * A TextView that measures normally, then checks whether the last laid-out line was ellipsized. If
 * it was, it allows two lines at the platform medium text size and measures again.
 */
package com.renlenix.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class DialogTitle extends TextView {

    public DialogTitle(Context context) {
        this(context, null);
    }

    public DialogTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A throwaway TextView resolves TextAppearance_Medium in this context to a pixel size, and the
     * cast drops any fraction.
     */
    private int getTextSizeInternal() {
        TextView textView = new TextView(getContext());

        textView.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);

        return (int) textView.getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final Layout layout = getLayout();

        if (layout != null) {
            final int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                // A positive ellipsis count on the last line means the text did not fit.
                final int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                if (ellipsisCount > 0) {
                    setSingleLine(false);
                    setMaxLines(2);
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSizeInternal());
                    // The second measure is needed because the line limit and size changes alter
                    // the required height.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }
}
