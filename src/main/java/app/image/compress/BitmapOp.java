package app.image.compress;

import android.graphics.Bitmap;

/** One bitmap operation that ImageCompressTask.runWithRetry may run again after running out of memory. */
public interface BitmapOp {
    Bitmap execute() throws Exception;
}
