package app.image.compress;

import android.graphics.Bitmap;

import com.renlenix.utils.BitmapUtils;

/** Turns bitmap upright for its EXIF orientation tag. */
public class RotateBitmapOp implements BitmapOp {
    private final Bitmap bitmap;
    private final int exifOrientation;

    public RotateBitmapOp(Bitmap bitmap, int exifOrientation) {
        this.bitmap = bitmap;
        this.exifOrientation = exifOrientation;
    }

    @Override
    public Bitmap execute() {
        return BitmapUtils.rotateByExif(bitmap, exifOrientation, true);
    }
}
