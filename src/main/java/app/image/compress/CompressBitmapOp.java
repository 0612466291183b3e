package app.image.compress;

import android.graphics.Bitmap;

import com.renlenix.utils.BitmapUtils;

/** Writes bitmap as a JPEG of at most maxSize bytes to destPath; returns the bitmap as written. */
public class CompressBitmapOp implements BitmapOp {
    private final Bitmap bitmap;
    private final String destPath;
    private final long maxSize;
    private final int quality;
    private final long expectedSize;
    private final int maxIterations;

    public CompressBitmapOp(Bitmap bitmap, String destPath, long maxSize, int quality, long expectedSize, int maxIterations) {
        this.bitmap = bitmap;
        this.destPath = destPath;
        this.maxSize = maxSize;
        this.quality = quality;
        this.expectedSize = expectedSize;
        this.maxIterations = maxIterations;
    }

    @Override
    public Bitmap execute() {
        return BitmapUtils.compressBitmapToFile(bitmap, destPath, maxSize, Bitmap.CompressFormat.JPEG,
                quality, expectedSize, maxIterations, true);
    }
}
