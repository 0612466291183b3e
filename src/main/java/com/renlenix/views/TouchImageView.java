package com.renlenix.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user zooms with two fingers (1x to 4x, around the fingers' focus) and moves with
 * one; at 1x it shows the whole picture centred.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                if (scale == 1f) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scale > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                if (scale <= 1f) {
                    scale = 1f;
                    setScaleType(ScaleType.FIT_CENTER);
                }
                performClick();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
