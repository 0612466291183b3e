package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

/**
 * Simple RIBBON like text view implementation.
 *
 */
public class RibbonView extends View {

    private static final int DEFAULT_TEXT_SIZE = 15;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    /**
     * Computed once at class load from the application context, so that context must exist before
     * RibbonView is first used.
     */
    private static final int PADDING_HORIZONTAL =
            (int) ViewUtils.dpToPixels(8, RenlenixApplication.getAppContext());

    private static final int PADDING_VERTICAL =
            (int) ViewUtils.dpToPixels(5, RenlenixApplication.getAppContext());

    /**
     * Opaque, since alpha is 255.
     */
    private static final int DEFAULT_RIBBON_COLOR =
            Color.argb(255, 0x51, 0x7b, 0xbc);

    // Used for text rendering
    private Paint textPaint;
    private Paint ribbonPaint;
    private Rect textBounds;

    // The Exposed attributes
    private float textSize;
    private int textColor;
    private int ribbonColor;
    private String text;

    public RibbonView(Context context) {
        this(context, null);
    }

    public RibbonView(Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public RibbonView(Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs , defStyle );

        // Load up attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RibbonView, defStyle, 0);

        // The size is in pixels, and the fallback of 15 is not density-scaled. Font scale is
        // applied on top: 30px at a scale of 1.15 → 34.5px.
        textSize = a.getDimensionPixelSize(R.styleable.RibbonView_android_textSize, DEFAULT_TEXT_SIZE);
        textSize *= ViewUtils.getFontScale();

        textColor   = a.getColor(R.styleable.RibbonView_android_textColor, DEFAULT_TEXT_COLOR);
        text        = a.getString(R.styleable.RibbonView_android_text);
        ribbonColor = a.getColor(R.styleable.RibbonView_ribbonColor, DEFAULT_RIBBON_COLOR);

        a.recycle();

        // UI initialization
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);

        ribbonPaint = new Paint();
        ribbonPaint.setAntiAlias(true);
        ribbonPaint.setStyle(Paint.Style.FILL);
        ribbonPaint.setColor(ribbonColor);

        textBounds = new Rect();
     }

    /**
     * Obtain the color of the ribbon.
     */
    @SuppressWarnings("unused")
    public int getRibbonColor() {
        return ribbonColor;
    }

    /**
     * Obtain the text rendered by the ribbon.
     */
    @SuppressWarnings("unused")
    public String getText() {
        return text;
    }

    /**
     * Obtain the text color.
     */
    @SuppressWarnings("unused")
    public int getTextColor() {
        return textColor;
    }

    /**
     * Obtain the text size.
     */
    @SuppressWarnings("unused")
    public float getTextSize() {
        return textSize;
    }

    /**
     * Fills a rectangle with a V notch cut up from the bottom edge. The notch depth equals half
     * the width. Example: width 40, height 70 → notchSize 20, centerTop 50, so the notch tip is at
     * (20, 50).
     */
    @Override
    protected void onDraw( Canvas canvas ) {
        Rect bounds = canvas.getClipBounds();

        int width = bounds.width() ;
        int height= bounds.height();
        int notchSize = width / 2;
        int centerTop = height - notchSize;

        // Place the notch at the middle.
        Point o     = new Point( 0     , 0      );
        Point a     = new Point( 0     , height );
        Point b     = new Point( notchSize, centerTop );
        Point c     = new Point( width , height );
        Point d     = new Point( width , 0      );

        Path polygon = new Path();
        polygon.setFillType(Path.FillType.EVEN_ODD);
        polygon.moveTo(o.x, o.y);
        polygon.lineTo(a.x, a.y);
        polygon.lineTo(b.x, b.y);
        polygon.lineTo(c.x, c.y);
        polygon.lineTo(d.x, d.y);
        polygon.lineTo(o.x, o.y);
        polygon.close();

        canvas.drawPath(polygon, ribbonPaint);

        // Now place the text to the center.
        if (text != null) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            int x = (bounds.width() - textBounds.width()) / 2;
            // Centers the text's bounding box vertically between 0 and centerTop. With centerTop
            // 50 and a text height of 14, the baseline is y=32 and the box spans 18..32.
            int y = (centerTop + textBounds.height()) / 2;

            canvas.drawText(text, x, y, textPaint);
        }
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the text width plus horizontal padding. Height is the larger of the text height
        // plus padding and width × 1.27, with width/2 added for the notch. Example: 76px wide → 96
        // + 38 = 134 high.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int textHeight =  (int) (metrics.bottom - metrics.top);
        int textWidth = text != null ?(int) textPaint.measureText(text) : 0;

        textWidth  += PADDING_HORIZONTAL;
        int width = Math.max( getSuggestedMinimumWidth() , resolveSize(textWidth, widthMeasureSpec));
        int height = (int) Math.max( textHeight + PADDING_VERTICAL, width * 1.27 );
        height = Math.max(getSuggestedMinimumHeight( ), resolveSize( height + ( width / 2 ), heightMeasureSpec ) );

        setMeasuredDimension(width, height);
    }

    /**
     * Modify the color of the Ribbon.
     *
     * @param ribbonColor valid ARGB int see {@link Color}
     */
    @SuppressWarnings("unused")
    public void setRibbonColor( int ribbonColor ) {
        this.ribbonColor = ribbonColor;
        ribbonPaint.setColor(ribbonColor);

        // No need to measure when the ribbon color changes.
        invalidate();
    }

    /**
     * Modify the text rendered by this view.
     * @param text NULL or a legal string to render.
     */
    @SuppressWarnings("unused")
    public void setText(String text) {
        this.text = text;

        // Here, we need to measure since text has changed
        // rather than invalidate which only requests a callback
        // to onDraw() for re-draw
        requestLayout( );
    }

    /**
     * Change the Ribbon's text color.
     *
     * @param textColor ARBG color
     */
    @SuppressWarnings("unused")
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);

        // No need to measure when the text color changes.
        invalidate();
    }

    /**
     * Modify the Ribbon's text size.
     *
     * @param textSize Must NOT be negative.
     */
    @SuppressWarnings("unused")
    public void setTextSize( float textSize ) {
        // Font scale is applied here just as in the constructor, so pass an unscaled size.
        this.textSize = textSize * ViewUtils.getFontScale();
        textPaint.setTextSize(this.textSize);

        // Size has changed use measure requests all the way.
        requestLayout( );
    }
}
