package com.renlenix.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.renlenix.utils.BitmapUtils;

/**
 * Simple Circle Drawable.
 *
 * This implementation supports antialiasing.
 * Bitmaps are cropped to show up in the center.
 *
 */
public class CircleBitmapDrawable extends BitmapDrawable {

    /**
     * Used for drawing.
     */
    private Paint paint;

    /**
     * Radius of circle.
     */
    private float radius;

    /**
     * Holds center information.
     */
    private Point center;

    /**
     * Helper function to crop the bitmap to its center square.
     *
     * @param bitmap NULL or a valid bitmap.
     *
     * @return The given bitmap or a NEW bitmap.
     */
    private static Bitmap toCircleBitmap( Bitmap bitmap ) {
        // Falls back to the original bitmap when the crop yields null.
        Bitmap  out = BitmapUtils.cropToSquareCenter( bitmap );

        out = out != null ? out : bitmap;

        return out;
    }

    /**
     * Constructor.
     *
     * @param res Resource to use.
     * @param bitmap Valid bitmap resource.
     */
    public CircleBitmapDrawable( Resources res , Bitmap bitmap ) {
        // The cropped bitmap is handed to super, so getBitmap() below returns the square one for
        // the shader.
        super(res, toCircleBitmap( bitmap ) );

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither( true );

        // The shader matrix is set in onBoundsChange to scale and center the bitmap on the circle.
        // Any area beyond it repeats the edge pixels.
        BitmapShader shader = new BitmapShader( getBitmap() , Shader.TileMode.CLAMP, Shader.TileMode.CLAMP );
        paint.setShader(shader);
        center = new Point();
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle is drawn 2px inside the half-size. For example, bounds of 100x80 give radius
        // 40, drawn as 38 around the center.
        canvas.drawCircle(center.x, center.y, radius - 2.0f, paint );
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Integer halves, so a width of 101 yields 50.
        int w= bounds.width( ) / 2;
        int h= bounds.height( ) / 2;

        radius = Math.min(w, h );

        center.x = bounds.centerX( );
        center.y = bounds.centerY( );

        Bitmap bitmap = getBitmap();
        float scale = Math.max( 2.0f * radius / bitmap.getWidth(), 2.0f * radius / bitmap.getHeight() );
        Matrix matrix = new Matrix();
        matrix.setScale( scale, scale );
        matrix.postTranslate( center.x - bitmap.getWidth() * scale / 2.0f, center.y - bitmap.getHeight() * scale / 2.0f );
        paint.getShader().setLocalMatrix( matrix );
    }

    /**
     * Allows to change drawable transparency.
     *
     * @param alpha Set the alpha component of the drawable to be alpha. (Value range 0..255)
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
