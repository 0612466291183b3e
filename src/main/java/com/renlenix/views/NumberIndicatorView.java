/*
 * Draws a red filled circle holding a number, or "!" once the number exceeds a configurable
 * maximum. The preferred size is fixed when the maximum is set, by measuring one more digit than
 * the maximum, so the badge keeps the same size as the count changes. onDraw then centres the
 * circle and text in whatever canvas it is given.
 */
package com.renlenix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.utils.ViewUtils;

public class NumberIndicatorView extends View {
    public static final int DEFAULT_MAX_NUMBER = 99;

    /**
     * Both are converted once, through the application context, when the class is loaded.
     */
    private static final int horizontalPadding = (int) ViewUtils.dpToPixels(0, RenlenixApplication.getAppContext());
    private static final int borderWidth = (int) ViewUtils.dpToPixels(1, RenlenixApplication.getAppContext());

    private int maxNumber;

    public NumberIndicatorView(Context context) {
        this(context, null);
    }

    public NumberIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }
    public NumberIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        // textPaint is usable here because field initializers run before this body; circlePaint
        // has no initializer and is created at the end.
        super(context, attrs, defStyle);

        textPaint.setTextSize(ViewUtils.dpToPixels(10, context));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height from the top to the bottom of the font, which sets the badge's
        // preferred height.
        textHeight = (int) (fontMetrics.bottom - fontMetrics.top) + horizontalPadding;
        setMaxNumber(DEFAULT_MAX_NUMBER);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
    }

    public void setFontSize(float fontSize) {
    }

    private Rect textBounds = new Rect();
    private Rect circleBounds = new Rect();

    private Paint textPaint = new Paint();
    private Paint circlePaint;

    private int number;
    private int textWidth;
    private int textHeight;

    @Override
    protected void onDraw(Canvas canvas) {

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        // Example: with the default maximum of 99, 42 shows "42" and 120 shows "!".
        String text = (number > maxNumber) ? "!" : String.valueOf(number);

        circleBounds = canvas.getClipBounds();
        circleBounds.top += borderWidth;
        circleBounds.left += borderWidth;
        circleBounds.right -= borderWidth;
        circleBounds.bottom -= borderWidth;

        circlePaint.setColor(Color.rgb(215, 0, 0));

        RectF r = new RectF(circleBounds);
        // The radius is half the inset width minus one pixel, so the circle fits within the border
        // inset horizontally.
        canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2 - 1, circlePaint);

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int left = (width - (int) textPaint.measureText(text)) / 2;
        // The baseline is placed so the glyph bounds sit centred: for a height of 40 and bounds
        // from -10 to 0, the baseline is (40 + 10) / 2 = 25.
        int vOffset = (height + textBounds.bottom - textBounds.top) / 2;

        canvas.drawText(text, left, vOffset, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is square; resolveSize returns it when unconstrained, caps it under
        // an at-most limit, or takes an exact size as given.
        int preferredSize = Math.max(textHeight, textWidth);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(preferredSize, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(preferredSize, heightMeasureSpec)));
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        // The maximum is measured with an extra "0" appended, so 99 is measured as "990", which
        // leaves room beyond the widest count.
        textWidth = (int) textPaint.measureText(maxNumber + "0") + horizontalPadding;
    }

    public void setNumber(int number) {
        this.number = number;

        requestLayout();
        invalidate();
    }
}
