package com.renlenix.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A quicker support for rounded corners from the UI perspective.
 */
public class RoundedImageView2 extends ImageView {
    /**
     * Radii are in raw pixels and are not density-scaled.
     */
    private static final float CORNER_RADIUS_X = 8.0f;
    private static final float CORNER_RADIUS_Y = 8.0f;

    //Image Drawable bitmap
    private Bitmap bitmap;

    //Shader to hold image bitmap
    private BitmapShader shader;

    //Paint object
    private Paint paint;

    public RoundedImageView2(Context context) {
        super(context);
        initPaint();
    }

    public RoundedImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundedImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Update bitmap from drawable.
     */
    private void updateBitmapFromDrawable() {
        // For a TransitionDrawable only layer 0 is used. When no bitmap is found, the previous
        // bitmap field is kept.
        BitmapDrawable bitmapDrawable = null;

        if (getDrawable() instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) getDrawable();
        } else if (getDrawable() instanceof TransitionDrawable) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) getDrawable();
            if (transitionDrawable.getDrawable(0) instanceof BitmapDrawable) {
                bitmapDrawable = (BitmapDrawable) transitionDrawable.getDrawable(0);
            }
        }

        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
    }

    /**
     * Required paint stuff.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateBitmapFromDrawable();

        // The grey placeholder is stored in the field. Later draws reuse it until a bitmap
        // drawable supplies a real image.
        if (bitmap == null && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            //Just create a bitmap image with grey colour.
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawColor(Color.LTGRAY);
        }

        if (bitmap != null) {
            //Use view's width & height for the bitmap image
            shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            //Assign the shader to a paint object
            paint.setShader(shader);

            //Draw Rounded rectangle
            RectF rect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
            canvas.drawRoundRect(rect, CORNER_RADIUS_X, CORNER_RADIUS_Y, paint);
        }
    }

    /**
     * Set image drawable.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Non-bitmap drawables clear the cached bitmap; onDraw re-reads the drawable
        // anyway.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = null;
        }
        super.setImageDrawable(drawable);
    }
}
