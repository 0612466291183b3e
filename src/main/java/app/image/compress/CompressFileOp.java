package app.image.compress;

import android.graphics.Bitmap;

import com.renlenix.utils.BitmapUtils;

/**
 * Writes the picture in srcPath as a JPEG of at most maxSize bytes to destPath and returns it
 * decoded. A file already within maxSize is copied as is unless forceCompress is set.
 */
public class CompressFileOp implements BitmapOp {
    private final String srcPath;
    private final String destPath;
    private final long maxSize;
    private final int quality;
    private final long expectedSize;
    private final int maxIterations;
    private final boolean forceCompress;

    public CompressFileOp(String srcPath, String destPath, long maxSize, int quality, long expectedSize, int maxIterations) {
        this(srcPath, destPath, maxSize, quality, expectedSize, maxIterations, false);
    }

    public CompressFileOp(String srcPath, String destPath, long maxSize, int quality, long expectedSize, int maxIterations,
                          boolean forceCompress) {
        this.srcPath = srcPath;
        this.destPath = destPath;
        this.maxSize = maxSize;
        this.quality = quality;
        this.expectedSize = expectedSize;
        this.maxIterations = maxIterations;
        this.forceCompress = forceCompress;
    }

    @Override
    public Bitmap execute() {
        return BitmapUtils.compressFileWithFallback(srcPath, destPath, maxSize, Bitmap.CompressFormat.JPEG,
                quality, expectedSize, maxIterations, true, forceCompress);
    }
}
