/*
 * Draws the view's bitmap clipped to a circle over a slightly larger border circle with a drop
 * shadow. onMeasure computes the outer size and stores the inner size, which is the outer size
 * minus the border on both sides. onDraw positions both circles from that stored inner width, so
 * it relies on an earlier measure pass. Every constructor builds the paints once.
 * setDefaultImageResId installs either a resource drawable or a transparent color.
 */
package com.renlenix.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CircularImageView extends ImageView {
    private Paint bitmapPaint;
    private Paint borderPaint;
    /**
     * The border width is in pixels. It is subtracted twice from each measured dimension to get
     * the inner size.
     */
    private int borderWidth = 4;
    private BitmapShader shader;
    private Bitmap bitmap;
    private int innerWidth;
    private int innerHeight;
    private int defaultImageResId;

    public CircularImageView(Context context) {
        super(context);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void loadBitmap() {
        Drawable drawable = getDrawable();

        // A drawable that is not a bitmap leaves the field as it was, either null or an earlier
        // bitmap.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);

        // Only EXACTLY uses the spec size, while AT_MOST and UNSPECIFIED reuse innerHeight from
        // the last measure. Two pixels are added on every path, so EXACTLY 100 gives a measured
        // height of 102.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = innerHeight;
        }

        return result + 2;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // AT_MOST takes the whole offered size, so AT_MOST 300 gives a width of 300.
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            // The width comes from the previous onMeasure, so on the first unspecified pass this
            // returns 0.
            result = innerWidth + (borderWidth * 2);
        }

        return result;
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        borderPaint = new Paint();
        // This also invalidates, and borderPaint is already assigned, so the color is applied.
        setBorderColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        // The border shadow is drawn on a shape, so the view is switched to software rendering;
        // setLayerType exists only from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        }
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        loadBitmap();

        if (bitmap != null) {
            // The bitmap is stretched to the full view size, so a non-square image is distorted
            // inside the circle. It is rebuilt on every draw, which is why the lint check is
            // suppressed.
            shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(shader);

            // With width 108 and border 4, innerWidth is 100 and the center is 50. Both circles
            // sit at (54, 54) with radii 50 for the border and 46 for the image. Height plays no
            // part in placement.
            int circleCenter = (innerWidth) / 2;

            canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, borderWidth + circleCenter - 4.0f, borderPaint);
            canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, (innerWidth) / 2 - 4.0f, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);

        // These inner sizes feed onDraw and the fallback branches of the next measure.
        innerWidth = width - (borderWidth * 2);
        innerHeight = height - (borderWidth * 2);
        setMeasuredDimension(width, height);
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
        }

        invalidate();
    }

    /**
     * Only invalidate is called, so innerWidth keeps its old value until the next measure pass,
     * while onDraw already uses the new border offset.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;

        invalidate();
    }

    /**
     * A resource id of 0 installs a transparent ColorDrawable, which gives loadBitmap no new
     * bitmap.
     */
    public void setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
        Drawable drawable = null;
        if (defaultImageResId != 0) {
            drawable = getResources().getDrawable(defaultImageResId);
        } else {
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }
        setImageDrawable(drawable);
    }
}
