/*
 * Decodes, scales, rotates, crops and re-encodes Android bitmaps while keeping memory use down.
 * Most loaders first read only the image bounds with inJustDecodeBounds, then decode pixels, and
 * on OutOfMemoryError they retry with a sample factor grown by nextSampleSize until a decode
 * succeeds or the reduced width or height reaches zero. The compression entry points write a
 * bitmap to a temporary path from MediaStorage and pass it to compressFileWithFallback or
 * compressFileBySize. Those methods copy a source that already fits, and otherwise shrink it by
 * sampling, by JPEG quality, or both, until the output fits maxSize. The EXIF helpers turn
 * orientation constants into degrees so that loadRotatedScaled and loadRotatedFile can return
 * upright images. Apart from the supportedExtensions array there are no fields, and no state is
 * kept between calls.
 */
package com.renlenix.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Pair;

import com.renlenix.application.RenlenixApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.mime.MediaStorage;
import ext.image.compress.AckOkResult;
import ext.image.compress.options.ProcessingMode;
import ext.image.compress.options.request.ResizeRequest;

public class BitmapUtils {

    /**
     * A private constructor means the class can't be instantiated; every other member is static.
     */
    private BitmapUtils() {

    }


    /**
     * Only the extensions listed here are accepted by isSupportedExtension. The match is exact and
     * case-sensitive, so "JPG" or ".jpg" is rejected.
     */
    public static final String[] supportedExtensions = new String[]{"jpg"};

    /**
     * Calls equals on each array entry rather than on the argument, so a null argument returns
     * false instead of throwing.
     */
    public static boolean isSupportedExtension(String s) {
        for (String i : supportedExtensions)
            if (i.equals(s))
                return true;
        return false;
    }

    /**
     * Uses quality 100. Returns false when the bitmap or path is null, or when any Throwable is
     * thrown while encoding or writing.
     */
    public static boolean saveAsJpeg(Bitmap b, String path) {
        return saveBitmapToFile(b, path, Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * q goes unchanged to Bitmap.compress, whose quality range is 0 to 100.
     */
    public static boolean saveAsJpegWithQuality(Bitmap b, String path, int q) {
        return saveBitmapToFile(b, path, Bitmap.CompressFormat.JPEG, q);
    }

    /**
     * Same retry scheme as loadBitmapSafely, applied to an in-memory byte array. Null data returns
     * null before any decoding.
     */
    public static Bitmap decodeByteArraySafely(byte[] data) {
        if (data == null)
            return null;

        BitmapFactory.Options o = new BitmapFactory.Options();
        // A bounds-only pass allocates no pixels; it fills only outWidth and outHeight.
        // BitmapFactory sets them to -1 when the bytes can't be decoded, and then the loop below
        // never runs.
        o.inJustDecodeBounds = true;

        Bitmap result = null;

        BitmapFactory.decodeByteArray(data, 0, data.length, o);
        int width = o.outWidth;
        int height = o.outHeight;

        // This must be cleared before the pixel decodes; otherwise every attempt in the loop would
        // return null with bounds only.
        o.inJustDecodeBounds = false;

        int factor = 1;
        int bw = width;
        int bh = height;
        // Stops once a reduced side rounds to zero. For a 3000x2000 image, 2000 / 2048 is 0, so a
        // factor of 2048 or larger ends the loop and null is returned.
        while (bw > 0 && bh > 0) {
            o.inSampleSize = factor;

            try {
                result = BitmapFactory.decodeByteArray(data, 0, data.length, o);
                // Leaves the loop after the first decode that doesn't run out of memory, even when
                // that decode returned null, so an unreadable image is not retried.
                break;
            } catch (OutOfMemoryError e) {
                // The reduced sizes are always derived from the original dimensions divided by the
                // new factor, not from the previous attempt.
                factor = nextSampleSize(factor);
                bw = width / factor;
                bh = height / factor;
            }
        }

        return result;
    }


    /**
     * Load bitmap safely: in case of out of memory, resample to lower size.
     *
     * @param path Path to decode
     * @return Loaded bitmap or null
     */
    public static Bitmap loadBitmapSafely(String path) {
        // Unlike the byte-array variant, this returns straight from inside the loop, so the first
        // attempt that doesn't throw decides the result.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;

        // Reads only the dimensions. An unreadable or missing file leaves them at -1, which skips
        // the loop and reaches the final null.
        BitmapFactory.decodeFile(path, o);
        int width = o.outWidth;
        int height = o.outHeight;

        o.inJustDecodeBounds = false;

        int factor = 1;
        int bw = width;
        int bh = height;
        while (bw > 0 && bh > 0) {
            o.inSampleSize = factor;

            try {
                // A null from decodeFile is returned as is; only OutOfMemoryError leads to another
                // attempt.
                return BitmapFactory.decodeFile(path, o);
            } catch (OutOfMemoryError e) {
                factor = nextSampleSize(factor);
                bw = width / factor;
                bh = height / factor;
            }
        }

        // Reached when the bounds could not be read, or when every factor ran out of memory until
        // a side reached zero.
        return null;
    }

    /**
     * Save bitmap to file.
     *
     * @param b      Bitmap to save
     * @param path   Path to save
     * @param format Compression format to use
     * @param q      Compression quality factor
     * @return Status of operation
     */
    public static boolean saveBitmapToFile(Bitmap b, String path, Bitmap.CompressFormat format, int q) {
        // Either null input gives false before any stream is opened.
        if (b == null || path == null) return false;
        try {
            // The whole compressed image is built in memory first, so the file is opened only
            // after encoding has finished. The boolean returned by compress is not checked.
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            b.compress(format, q, bo);
            // Creates or truncates the file. A missing parent directory throws
            // FileNotFoundException, which the catch below turns into false.
            FileOutputStream fo = new FileOutputStream(path);
            try {
                fo.write(bo.toByteArray());
                fo.flush();
            } finally {
                // Runs even when write or flush throws, so the file handle is released before the
                // outer catch.
                fo.close();
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Load an image with target size given as parameters
     *
     * @param path  File to load
     * @param maxX  Expected image width
     * @param maxY  Expected image height
     * @return Scaled bitmap
     */
    public static Bitmap loadBitmapWithinBounds(String path, int maxX, int maxY) {
        // A zero bound would make the float ratio below infinite. A zero bound is rejected up
        // front with null.
        if (maxX == 0 || maxY == 0) return null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);

            int width = o.outWidth;
            int height = o.outHeight;
            // Takes the larger of the two ratios and truncates it. For 4000x3000 into 1000x1000
            // the ratios are 4.0 and 3.0, giving factor 4. For 3500 wide, 3.5 truncates to 3, so
            // the first try can still be too big; the bounds check below catches that.
            int factor = Math.max(1, (int) Math.max(((float) width / (float) maxX), ((float) height / (float) maxY)));

            int bh = height / factor;
            int bw = width / factor;
            // bw and bh only guard the loop's end. The fit test uses the decoder-reported
            // dimensions from the sampled bounds pass.
            while (bw > 0 && bh > 0) {
                o.inSampleSize = factor;
                o.inJustDecodeBounds = true;
                // A bounds pass at the candidate factor reports the size the decoder will really
                // produce. BitmapFactory documents that it rounds sample sizes down to a power of
                // two, so factor 3 on 3500x2500 reports 1750x1250.
                BitmapFactory.decodeFile(path, o);
                // Pixels are decoded only when the sampled size fits both limits; otherwise the
                // loop moves straight to a larger factor.
                if (o.outHeight <= maxY && o.outWidth <= maxX) {
                    try {
                        o.inJustDecodeBounds = false;
                        // An OutOfMemoryError here is swallowed by the empty catch, and the loop
                        // tries the next factor.
                        return BitmapFactory.decodeFile(path, o);
                    } catch (OutOfMemoryError e) {
                    }
                }
                // Reached after a size that was too big or a decode that ran out of memory. Any
                // further factor produces a smaller image.
                factor = nextSampleSize(factor);
                bw = width / factor;
                bh = height / factor;
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            DebugLogger.error("Exception msg: " + e.getMessage());
        }

        return null;
    }

    /**
     * Loads an image no larger than maxX by maxY as it appears after EXIF rotation, then rotates
     * it upright. The limits are applied to the displayed orientation, translated back to stored
     * pixel axes for loadBitmapWithinBounds, and the rotation is applied last.
     */
    public static Bitmap loadRotatedScaled(String path, int maxX, int maxY) {
        // The fallback orientation also holds when reading EXIF throws IOException, so such files
        // are loaded without rotation.
        int orientation = 1; //EXIF const value for none
        Pair<Integer, Integer> size = null;
        try {
            size = BitmapUtils.getImageDimensions(path);
            // BitmapFactory reports -1 for a file it can't decode, so such files return null
            // before any pixel work.
            if (size.first == -1 || size.second == -1)
                return null;

            orientation = BitmapUtils.getExifOrientation(path);
        } catch (IOException e) {
        }

        int width, height;
        // EXIF values 6 and 8 mean turns of 90 and 270 degrees. After such a turn the displayed
        // width is the stored height, so the pair is swapped to describe the upright image.
        if (orientation == 6 || orientation == 8) {
            width = size.second;
            height = size.first;
            size = new Pair<>(width, height);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = size.first;
        options.outHeight = size.second;
        // calculateInSampleSize reads only outWidth and outHeight, which is why they are filled in
        // by hand here. Example: an upright 3000x4000 image with limits 1000x1000 gives rounded
        // ratios 3 and 4 and picks 3.
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxX, maxY);
        // calculateInSampleSize can return 0. With a width of 1500 and a height of 400 against
        // limits of 1000, the rounded ratios are 2 and 0 and the smaller one wins, so 0 is
        // replaced by 1 to avoid dividing by zero below.
        if (options.inSampleSize == 0)
            options.inSampleSize = 1;

        boolean swapped = orientation == 6 || orientation == 8;
        // Converts the upright limits back to stored axes. For a stored 4000x3000 image with
        // orientation 6 and factor 3, size is (3000,4000), so maxX is 4000/3 = 1333 and maxY is
        // 3000/3 = 1000.
        Bitmap b = BitmapUtils.loadBitmapWithinBounds(path, (swapped ? size.second : size.first) / options.inSampleSize, (swapped ? size.first : size.second) / options.inSampleSize);
        // Rotation happens only after a successful load, and an OutOfMemoryError during rotation
        // is not rethrown.
        if (b != null)
            b = BitmapUtils.rotateByExif(b, orientation, false);
        return b;
    }

    /**
     * Convert drawable to bitmap
     *
     * @param drawable Drawable to convert
     * @return Converted bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without an intrinsic
        // size. The loop then never runs and null is returned.
        if (drawable == null) return null;
        Bitmap bitmap;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int factor = 1;
        while (width > 0 && height > 0) {
            try {
                // ARGB_8888 keeps the alpha channel at four bytes per pixel. The bitmap is
                // allocated before drawing, so an OutOfMemoryError here triggers a smaller retry.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                if (bitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    // Bounds are set to the bitmap size so a reduced bitmap gets the whole
                    // drawable scaled down. The drawable keeps these new bounds after the call.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                return bitmap;
            } catch (OutOfMemoryError e) {
                // Each retry divides the intrinsic size by the new factor, so the result can be
                // smaller than the drawable's natural size.
                factor = nextSampleSize(factor);
                width = drawable.getIntrinsicWidth() / factor;
                height = drawable.getIntrinsicHeight() / factor;
            }
        }

        return null;
    }

    /**
     * Rotate bitmap, scaling it down step by step if out of memory error occurs.
     *
     * @param b           Bitmap to rotate
     * @param degrees     Amount of degrees to rotate (90, 180, 270)
     * @param reThrowExceptions Delegate exceptions to parent method
     * @return Rotated bitmap or null, if out of memory occurs and leads to reduce size of image to 0
     */
    public static Bitmap rotateBitmap(Bitmap b, int degrees, boolean reThrowExceptions) {
        // A null bitmap returns null before any matrix work.
        if (b == null) return null;

        Matrix matrix = new Matrix();
        Bitmap result = null;
        // Tries scales 1.0, 0.9, 0.8 and so on while the scale stays positive, shrinking the
        // output on each OutOfMemoryError.
        for (float i = 1.0f; i > 0; i -= 0.1) {
            matrix.setScale(i, i);
            // The rotation is applied after the scale, so its pivot is the centre of the scaled
            // image. Bitmap.createBitmap shifts the transformed bounds into place: a 400x300
            // bitmap turned 90 degrees at scale 1 comes out 300x400.
            matrix.postRotate(degrees, b.getWidth() / 2f * i, b.getHeight() / 2f * i);
            try {
                // Filtering is on, which smooths pixels when the image is rotated or scaled.
                result = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                break;
            } catch (OutOfMemoryError e) {
                // When rethrowing is requested, the first OutOfMemoryError escapes and no smaller
                // scale is tried.
                if (reThrowExceptions)
                    throw e;
            }
        }

        // Null only if every scale ran out of memory.
        return result;
    }

    /**
     * Rotate bitmap by EXIF
     *
     * @param b                 Bitmap to rotate
     * @param orientation       EXIF orientation
     * @param reThrowExceptions Delegate exceptions to parent method
     * @return Rotated bitmap or null
     */
    public static Bitmap rotateByExif(Bitmap b, int orientation, boolean reThrowExceptions) {
        // Orientations outside the four plain rotations, including flips and undefined values, map
        // to -1, which becomes a 0-degree pass through rotateBitmap.
        int rotate = BitmapUtils.exifOrientationToDegrees(orientation);
        return rotateBitmap(b, rotate == -1 ? 0 : rotate, reThrowExceptions);
    }

    /**
     * Delegates with a fixed JPEG format; the work and the error handling are in
     * compressImageFile.
     */
    public static boolean compressFileAsJpeg(File imageToConvert, String destinationPath, int q) {
        return compressImageFile(imageToConvert, destinationPath, Bitmap.CompressFormat.JPEG, q);
    }

    /**
     * Saves the bitmap at the given quality to a temporary file, then shrinks that file into path
     * with compressFileWithFallback, with forced sampling off. maxIterations caps the sample size
     * that compressBitmapToLimit may try.
     */
    public static Bitmap compressBitmapToFile(
            Bitmap b, String path, long maxSize, Bitmap.CompressFormat format, int quality,
            long expectedSize, int maxIterations, boolean reThrowExceptions) {

        // The temporary copy is needed because the compression path works from a file on disk, not
        // from an in-memory bitmap.
        String originalPath = MediaStorage.newExternalTmpPath();
        try {
            saveBitmap(b, originalPath, format, quality);
        } catch (IOException e) {
            if (reThrowExceptions)
                throw new RuntimeException(e);
            return null;
        }

        // expectedSize is passed through unchanged.
        try {
            return compressFileWithFallback(originalPath, path, maxSize,
                    format, quality, expectedSize, maxIterations,
                    reThrowExceptions, false);
        } finally {
            // The finally removes the temporary file even when compressFileWithFallback throws
            // because reThrowExceptions is set.
            new File(originalPath).delete();
        }
    }

    /**
     * Same temporary-file flow as compressBitmapToFile, but sizing is done by compressFileBySize,
     * which keeps one quality and only increases sampling. A failure to write the temporary file
     * returns null without rethrowing.
     */
    public static Bitmap compressBitmapToFileBySize(
            Bitmap b, String path, long maxSize, Bitmap.CompressFormat format, int quality,
            long expectedSize) {

        String originalPath = MediaStorage.newExternalTmpPath();
        try {
            saveBitmap(b, originalPath, format, quality);
        } catch (IOException e) {
            return null;
        }

        try {
            return compressFileBySize(originalPath, path, maxSize,
                    format, quality, expectedSize);
        } finally {
            new File(originalPath).delete();
        }
    }

    /**
     * Writes a temporary file and runs compressFile on it. That disables sampling and lowers only
     * the JPEG quality.
     */
    public static Bitmap compressBitmapWithTempFile(
            Bitmap b, String path, long maxSize, Bitmap.CompressFormat format, int quality,
            boolean reThrowExceptions) {
        String originalPath = MediaStorage.newExternalTmpPath();
        try {
            saveBitmap(b, originalPath, format, quality);
            Bitmap result = compressFile(originalPath, path, maxSize,
                    format, quality, reThrowExceptions);
            // The temporary file is removed once compressFile has returned.
            new File(originalPath).delete();
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Runs the ext.image.compress library on a source file and writes the result into
     * destinationPath's directory under destinationPath's file name. Returns false on any
     * Exception, but Errors such as OutOfMemoryError are not caught and propagate.
     */
    public static boolean compressImageFile(File imageToConvert, String destinationPath, Bitmap.CompressFormat format, int quality) {
        try {
            // Splits at the last '/'. A path without a slash makes substring(0, -1) throw, and the
            // catch returns false.
            final int lastSlashPos = destinationPath.lastIndexOf("/");
            final String outputDir = destinationPath.substring(0, lastSlashPos);
            final String imageName = destinationPath.substring(lastSlashPos + 1);

            AckOkResult imageBuilder = AckOkResult.factory.create(RenlenixApplication.getAppContext(), imageToConvert);

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // Only the source dimensions are read here, to decide whether the output is capped
            // below.
            BitmapFactory.decodeFile(imageToConvert.getAbsolutePath(), o);

            int height = o.outHeight;
            int width = o.outWidth;

            AckOkResult builder = imageBuilder
                    .quality(quality)
                    .outputDirectory(outputDir).format(Bitmap.CompressFormat.JPEG);
            ProcessingMode mode = ProcessingMode.INSTANCE;
            // ARGB_4444 stores two bytes per pixel, half of ARGB_8888.
            ResizeRequest request = builder.mode(mode.primary()).bitmapConfig(Bitmap.Config.ARGB_4444);
            // Only sources wider or taller than 1600 get sampling and a 1600 cap; smaller ones
            // keep their size.
            if (height > 1600 || width > 1600) {
                request = request.sampling(3).maxWidth(1600f).maxHeight(1600f);
            }
            // get() produces the output file, whose name is then changed to imageName.
            File scaledFile = request.get();

            String scaledPath = scaledFile.getAbsolutePath();
            // The renamed path is kept so the check below decodes the file that now carries the
            // requested name.
            scaledPath = FileUtils.renameFile(scaledPath, imageName);

            // A null decode means the first output is not a readable image. The builder is then
            // run again with the fallback mode and compression(100, true), and that output is
            // renamed the same way.
            Bitmap bitmap = BitmapFactory.decodeFile(scaledPath);
            if (bitmap == null) {
                String diffusedPath = imageBuilder
                        .quality(quality)
                        .outputDirectory(outputDir).format(Bitmap.CompressFormat.JPEG)
                        .mode(mode.fallback())
                        .compression(100, true)
                        .get().getAbsolutePath();
                FileUtils.renameFile(diffusedPath, imageName);
            }
        } catch (Exception e) {
            // Any Exception is printed, including the substring failure and library errors, and
            // reported as false.
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Tries sample sizes from 1 upward; for each, writes resultPath at qualities from maxQuality
     * down to minQuality in steps of qualityStep until the file fits maxSize. qualityStep must be
     * positive, or the inner loop never ends while the file is too large.
     */
    public static Bitmap compressFileToSize(
            String sourcePath, String resultPath, long maxSize,
            Bitmap.CompressFormat format, int minQuality, int maxQuality, int qualityStep,
            long expectedSize) {

        // A size of 0 skips the copy shortcut, so such a source always goes through decoding.
        long originalSize = FileUtils.getFileSize(sourcePath);
        if (originalSize != 0 && originalSize <= maxSize) {
            try {
                // Decoding first checks the source is an image before it is copied unchanged. A
                // null decode falls through to the sampling search.
                Bitmap result = BitmapFactory.decodeFile(sourcePath);
                if (result != null) {
                    FileUtils.copyFile(sourcePath, resultPath);
                    return result;
                }
            } catch (OutOfMemoryError e) {
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        // Reads only the dimensions. Values of -1 for an unreadable file skip the search, leading
        // to the delete and a null result.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, o);

        int width = o.outWidth;
        int height = o.outHeight;

        o.inJustDecodeBounds = false;
        // inSampleSize is 1 here, so the first pass uses the full dimensions.
        int bw = width / o.inSampleSize;
        int bh = height / o.inSampleSize;
        Bitmap result = null;
        // The label lets a fitting quality leave both the quality loop and the sampling loop at
        // once.
        search:
        while (bw > 0 && bh > 0) {
            try {
                // A null decode ends the search; result stays null and the output file is deleted
                // below.
                result = BitmapFactory.decodeFile(sourcePath, o);
                if (result == null)
                    break;

                // Example: maxQuality 90, minQuality 50, qualityStep 20 tries 90, 70 and 50. Each
                // attempt overwrites resultPath.
                for (int i = maxQuality; i >= minQuality; i -= qualityStep) {
                    saveBitmap(result, resultPath, format, i);
                    originalSize = FileUtils.getFileSize(resultPath);
                    if (originalSize <= maxSize) {
                        break search;
                    }
                }
                // Frees the pixels of a sample size no quality could fit before decoding a smaller
                // one.
                result.recycle();
                result = null;
            } catch (OutOfMemoryError e) {
            } catch (IOException e) {
                // An IOException from saveBitmap stops the search with no result.
                result = null;
                break;
            } finally {
                // The finally runs on every exit of the try, including break search, so the factor
                // also advances after success; o is not read after the loop.
                o.inSampleSize = nextSampleSize(o.inSampleSize);
                bw = width / o.inSampleSize;
                bh = height / o.inSampleSize;
            }
        }

        // Removes an output that was written at a quality that didn't fit, or a partial write.
        if (result == null)
            new File(resultPath).delete();
        return result;
    }


    /**
     * Shrinks sourcePath into resultPath at one fixed quality, decoding at increasing sample sizes
     * until the written file fits maxSize. The starting sample size is estimated from the ratio of
     * the byte sizes rather than found by trying from 1.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static Bitmap compressFileBySize(
            String sourcePath, String resultPath, long maxSize,
            Bitmap.CompressFormat format, int quality,
            long expectedSize) {

        // Same shortcut as compressFileToSize: a non-empty source already within maxSize that
        // decodes is copied unchanged and its bitmap returned.
        long originalSize = FileUtils.getFileSize(sourcePath);
        if (originalSize != 0 && originalSize <= maxSize) {
            try {
                Bitmap result = BitmapFactory.decodeFile(sourcePath);
                if (result != null) {
                    FileUtils.copyFile(sourcePath, resultPath);
                    return result;
                }
            } catch (OutOfMemoryError e) {
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        // Only the dimensions are read here, to be used in the estimate and the loop bounds.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, o);

        int width = o.outWidth;
        int height = o.outHeight;

        o.inJustDecodeBounds = false;
        // Starting value, which the estimate below replaces.
        o.inSampleSize = 2;
        // estimate the sample size from the ratio of the allowed size to the original file size
        double expectedScale = maxSize / (width * height * (originalSize / ((float) width * height)));
        // The estimate simplifies to maxSize / originalSize. Example: 8 MB against 2 MB gives
        // 0.25, 1 / sqrt(0.25) = 2, and nextPowerOfTwo(2) = 4. A size of 0 gives an infinite
        // scale, so max(1, 0) = 1 and the start is nextPowerOfTwo(1) = 2.
        try {
            o.inSampleSize = Math.max(1, (int) (1.0 / Math.sqrt(expectedScale)));
            o.inSampleSize = nextPowerOfTwo(o.inSampleSize);
        } catch (Exception e) {
        }


        // The search starts at the estimated factor, and larger factors follow through
        // nextSampleSize.
        int bw = width / o.inSampleSize;
        int bh = height / o.inSampleSize;
        Bitmap result = null;
        while (bw > 0 && bh > 0) {
            try {
                result = BitmapFactory.decodeFile(sourcePath, o);
                if (result == null)
                    break;

                // Every attempt overwrites resultPath at the same quality, so only the sample size
                // changes between tries.
                saveBitmap(result, resultPath, format, quality);
                originalSize = FileUtils.getFileSize(resultPath);
                // On a fit the bitmap is kept and returned. The finally still advances
                // inSampleSize, which is harmless because o is not used afterwards.
                if (originalSize <= maxSize) {
                    break;
                }
                result.recycle();
                result = null;
            } catch (OutOfMemoryError e) {
            } catch (IOException e) {
                result = null;
                break;
            } finally {
                o.inSampleSize = nextSampleSize(o.inSampleSize);
                bw = width / o.inSampleSize;
                bh = height / o.inSampleSize;
            }
        }

        if (result == null)
            new File(resultPath).delete();
        return result;
    }

    /**
     * Copies a small enough source unchanged. Otherwise compressBitmapToLimit picks a sample size
     * and encodes at quality 100; if that is still over maxSize, quality is lowered step by step.
     * The bytes are written to resultPath and decoded back. forceSampling disables the copy
     * shortcut and makes compressBitmapToLimit sample at least once.
     */
    public static Bitmap compressFileWithFallback(
            String sourcePath, String resultPath, long maxSize,
            Bitmap.CompressFormat format, int quality,
            long expectedSize, int maxIterations,
            boolean reThrowExceptions, boolean forceSampling) {

        long originalSize = FileUtils.getFileSize(sourcePath);
        DebugLogger.debug("originalSize: " + originalSize / 1e6 + "mb, maxSize: " + maxSize / 1e6 + "mb");
        // The shortcut needs a non-empty source within maxSize and no forced sampling. A source
        // that fails to decode falls through to the compression path.
        if (originalSize != 0 && originalSize <= maxSize && !forceSampling) {
            try {
                Bitmap result = BitmapFactory.decodeFile(sourcePath);
                if (result != null) {
                    FileUtils.copyFile(sourcePath, resultPath);
                    return result;
                }
            } catch (OutOfMemoryError e) {
                if (reThrowExceptions)
                    throw e;
                return null;
            } catch (Exception e) {
                if (reThrowExceptions)
                    throw new RuntimeException(e);
                return null;
            }
        }

        try {

            int i;
            ByteArrayInputStream inputStream;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
            // maxSize is narrowed to int here. compressBitmapToLimit leaves the quality-100
            // encoding of its chosen bitmap in outputStream.
            Bitmap result = BitmapUtils.compressBitmapToLimit(sourcePath, (int) maxSize, format, outputStream, maxIterations, forceSampling);

            // Null means the chosen sample could not be decoded; any earlier output at resultPath
            // is deleted.
            if (result == null) {
                new File(resultPath).delete();
                return null;
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;

            // i first holds the byte size of the quality-100 encoding, then is reused as the
            // quality counter.
            i = outputStream.size();
            outputStream.close();
            DebugLogger.debug("first approach size " + i / 1e6 + "mb");

            // Quality drops only when the sampled quality-100 encoding is still over the limit.
            if (i > maxSize) {
                int j;
                // The step grows by 2 each time: qualities 99, 97, 93, 87, 79, 69, 57, 43, 27 and
                // 9 are tried, then -11 ends the loop. If none fits, the quality-9 bytes remain in
                // bitmapStream and are written anyway.
                for (i = 99, j = 1; ; i -= 2 * j++) {
                    if (i <= 0) break;
                    bitmapStream.reset();
                    result.compress(format, i, bitmapStream);
                    int size = bitmapStream.size();
                    DebugLogger.debug("iteration size " + size / 1e6 + "mb  with q " + i);
                    if (size <= maxSize) {
                        break;
                    }
                }
            } else {
                // Already within the limit: encoded once at quality 100 into bitmapStream, which
                // is the stream written to the file.
                result.compress(format, 100, bitmapStream);
                DebugLogger.debug("iteration size " + bitmapStream.size() / 1e6 + "mb  with q 100");
            }

            // Writes whatever bitmapStream holds last, whether or not the size target was met.
            FileOutputStream fos = new FileOutputStream(resultPath);
            try {
                fos.write(bitmapStream.toByteArray());
            } finally {
                fos.close();
            }
            inputStream = new ByteArrayInputStream(bitmapStream.toByteArray());
            // Decoding the saved bytes again returns a bitmap that matches the file, with its
            // compression, rather than the sampled source bitmap.
            result = BitmapFactory.decodeStream(inputStream, null, o);
            bitmapStream.close();
            // Only read for the debug log below.
            long size = FileUtils.getFileSize(resultPath);
            DebugLogger.debug("result bitmap size: " + size / 1e6 + "mb");

            return result;

        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError is printed and rethrown on request; otherwise null is returned.
            // An IOException is rethrown wrapped in a RuntimeException on request.
            e.printStackTrace();
            if (reThrowExceptions)
                throw e;
        } catch (IOException e) {
            if (reThrowExceptions)
                throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * Passes maxIterations -1, so every sample size compressBitmapToLimit computes is above the
     * cap. That method then decodes at factor 1, leaving only quality reduction to shrink the
     * file.
     */
    public static Bitmap compressFile(
            String sourcePath, String resultPath, long maxSize,
            Bitmap.CompressFormat format, int quality,
            boolean reThrowExceptions) {
        return compressFileWithFallback(sourcePath, resultPath, maxSize,
                format, quality, 0, -1, reThrowExceptions, false);
    }

    /**
     * Uses doMinimum false, so sampling stops as soon as a quality-100 encoding fits.
     */
    public static Bitmap compressBitmapToLimit(
            String sourcePath,
            int maxSize,
            Bitmap.CompressFormat format,
            ByteArrayOutputStream outputStream,
            int maxIteration) {

        // The doMinimum flag fills the same role that forceSampling has in
        // compressFileWithFallback.
        return compressBitmapToLimit(sourcePath, maxSize, format, outputStream, maxIteration, false);
    }

    /**
     * Doubles a factor that MathUtils.isPowerOfTwo accepts; otherwise passes it to
     * MathUtils.roundUpToPowerOfTwo.
     */
    private static int nextSampleSize(int factor) {
        return MathUtils.isPowerOfTwo(factor) ? factor * 2 : MathUtils.roundUpToPowerOfTwo(factor);
    }

    /**
     * Chooses an inSampleSize for srcPath by encoding sampled decodes at quality 100 and comparing
     * their byte counts with maxSize. It returns the bitmap decoded at the chosen scale, and its
     * quality-100 bytes are left in outputStream. maxIteration caps the sample size itself, not
     * the number of passes.
     */
    public static Bitmap compressBitmapToLimit(String srcPath, int maxSize, Bitmap.CompressFormat format, ByteArrayOutputStream outputStream, int maxIteration, boolean doMinimum) {
        try {
            int previousScale;
            int size;
            ByteArrayInputStream inputStream;

            Bitmap result = null;

            // The file size stands in for the encoded size until the first sampled encode replaces
            // it.
            size = (int) FileUtils.getFileSize(srcPath);
            // The whole file is held in a ByteArrayInputStream, so reset() can rewind to the start
            // before each decode.
            inputStream = FileUtils.readFileToStream(srcPath);

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;

            // previousScale and stepCount track the last two factors. When the size fits, one step
            // back is taken, to the larger scale before the fitting one.
            previousScale = 1;
            int stepCount = 1;
            while (true) {
                // once the size fits, the scale before the last step is used
                if (size <= maxSize && !doMinimum) {
                    // Example with doMinimum off: scale 2 encodes to 4 MB and scale 4 to 1.2 MB
                    // against a 3 MB limit. The fitting pass is at 4, so stepCount becomes 2, and
                    // the caller then lowers quality on the larger image.
                    stepCount = previousScale;
                    break;
                }
                int nextScale = nextSampleSize(stepCount);

                // When the cap is reached, stepCount keeps the last scale actually tried. With a
                // cap of 4, the final decode is at 4 even if it didn't fit.
                if (nextScale > maxIteration)
                    break;

                o.inSampleSize = nextScale;
                // Without rewinding, the decode would start where the previous one stopped
                // reading.
                inputStream.reset();
                result = BitmapFactory.decodeStream(inputStream, null, o);
                // A null decode returns null right away, and outputStream may still hold bytes
                // from an earlier pass.
                if (result == null)
                    return null;
                outputStream.reset();

                // Quality stays at 100 so that only sampling changes the size compared against
                // maxSize.
                result.compress(format, 100, outputStream);
                size = outputStream.size();
                DebugLogger.debug("iteration with scale " + nextScale + ", fileSize: " + size / 1e6 + "mb");

                // Tested before stepCount advances, so with doMinimum the fit check is skipped for
                // the first two sampled passes. The first fit found after that falls back to a
                // sampled scale, never to 1.
                if (doMinimum && stepCount > 1)
                    doMinimum = false;
                previousScale = stepCount;
                stepCount = nextScale;
            }
            // The final decode at the chosen scale refills outputStream with its quality-100
            // encoding, which compressFileWithFallback then measures.
            o.inSampleSize = stepCount;
            inputStream.reset();
            result = BitmapFactory.decodeStream(inputStream, null, o);
            if (result == null)
                return null;
            outputStream.reset();
            result.compress(format, 100, outputStream);
            inputStream.close();
            return result;
        } catch (IOException e) {
            // An IOException from reading the file is only logged, and null is returned.
            DebugLogger.debug(e.getMessage());
        }
        return null;
    }

    public static void saveBitmap(Bitmap src, String dst, Bitmap.CompressFormat format, int quality) throws IOException {
        // Creates or truncates dst. An IOException from opening or closing propagates to the
        // caller, and the boolean returned by compress is ignored.
        FileOutputStream outFile = new FileOutputStream(dst);
        src.compress(format, quality, outFile);
        outFile.close();
    }

    /**
     * Draws an opaque circle and then the bitmap with SRC_IN, so only pixels inside the circle
     * keep their colour and the corners become transparent. The radius is width / 2, so a 300x200
     * bitmap gets a 150-pixel radius that is clipped at the top and bottom.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the alpha of this colour matters; its RGB values never reach the
        // output.
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);
        // The xfermode is set after the circle is drawn, so it affects only the following
        // drawBitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return result;
    }

    /**
     * Fits the image inside newWidth by newHeight while keeping its aspect ratio, and never
     * enlarges it. An image that already fits is returned as the same instance, not as a copy.
     */
    public static Bitmap scaleToFit(Bitmap image, int newWidth, int newHeight) {
        if (image == null) return null;
        Bitmap bitmap;
        //only bigger
        if (image.getHeight() <= newHeight && image.getWidth() <= newWidth)
            return image;

        // True when the image is relatively wider than the target box, so the width is the
        // limiting side.
        boolean thanWidth = (((float) image.getWidth() / (float) image.getHeight()) > ((float) newWidth / (float) newHeight));

        // Example: 4000x3000 into 1000x1000 has an aspect of 1.33, above 1, so the height becomes
        // 3000 * 1000 / 4000 = 750 and the target is 1000x750.
        if (thanWidth) {
            newHeight = (int) (image.getHeight() * ((float) newWidth / (float) image.getWidth()));
        } else {
            newWidth = (int) (image.getWidth() * ((float) newHeight / (float) image.getHeight()));
        }


        // Out-of-memory retries divide the computed target, so the ratio is kept while the size
        // drops.
        int factor = 1;
        int width = newWidth;
        int height = newHeight;
        while (height > 0 && width > 0) {
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(image, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
                return bitmap;
            } catch (OutOfMemoryError e) {
                factor = nextSampleSize(factor);
                height = newHeight / factor;
                width = newWidth / factor;
            }
        }
        return null;
    }

    /**
     * Keeps the aspect ratio and returns bitmaps already within 1280x1280 unchanged; the longer
     * side becomes 1280 otherwise.
     */
    public static Bitmap scaleDownTo1280(Bitmap b) {
        return scaleBitmap(b, 1280, 1280, true, false);
    }

    /**
     * Sample-decodes to about 1280 first, then scales exactly with scaleBitmap.
     */
    public static Bitmap loadScaledTo1280(String filename) {
        return loadScaledBitmap(filename, 1280, 1280, true, false);
    }

    /**
     * Scales so the longer side is at most 960, then crops the centre to 1:1. No circular mask is
     * applied here.
     */
    public static Bitmap cropToCircleSafe(Bitmap b) {
        int initialSize = 960;
        Bitmap scaledB = scaleBitmap(b, initialSize, initialSize, true, false);
        return cropToAspectRatio(scaledB, 1f);
    }

    /**
     * sampleIfEqual is true, so even images within 640x640 are rescaled to one pixel smaller on
     * each side before the centred 2:1 crop.
     */
    public static Bitmap loadCroppedWide(String filename) {
        return cropToAspectRatio(loadScaledBitmap(filename, 640, 640, true, true), 2f);
    }

    /**
     * Same load as loadCroppedWide, with a centred 1:1 crop.
     */
    public static Bitmap loadCroppedSquare(String filename) {
        return cropToAspectRatio(loadScaledBitmap(filename, 640, 640, true, true), 1f);
    }

    /**
     * Scales the longer side to at most 640 without touching smaller images, then crops the centre
     * to a square.
     */
    public static Bitmap cropAndResizeSquare(Bitmap b) {
        return resizeAndCropToAspect(b, 640, 640, 1f);
    }

    public static Bitmap resizeAndCropToAspect(Bitmap b, int maxWidth, int maxHeight, float aspectRatio) {
        return cropToAspectRatio(scaleBitmap(b, maxWidth, maxHeight, true, false), aspectRatio);
    }

    /**
     * Cuts equal amounts from both ends of the side that is too long for the given width-to-height
     * ratio. The bitmap is returned unchanged when the ratios are equal. A null bitmap throws
     * NullPointerException, which the catch turns into null.
     */
    public static Bitmap cropToAspectRatio(Bitmap b, float ratio) {
        try {
            float w = b.getWidth();
            float h = b.getHeight();
            float r = w / h;

            // Too wide. Example: 300x200 at ratio 1 has diff 100, so a 200x200 region starting at
            // x = 50 is cut.
            if (r > ratio) {
                float diff = w - h * ratio;
                int x = (int) (diff / 2f);
                b = Bitmap.createBitmap(b, x, 0, (int) (w - diff), (int) (h));
            } else if (r < ratio) {
                // Too tall. Example: 200x300 at ratio 2 has diff 300 - 100 = 200, so a 200x100
                // region starting at y = 100 is cut.
                float diff = h - w / ratio;
                int y = (int) (diff / 2f);
                b = Bitmap.createBitmap(b, 0, y, (int) (w), (int) (h - diff));
            }

            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap cropToSquareCenter(Bitmap b) {
        // The smaller side becomes the square's edge, and the offsets centre it along the longer
        // side.
        int dimension = b.getHeight() < b.getWidth() ? b.getHeight() : b.getWidth();
        try {
            return Bitmap.createBitmap(b, (b.getWidth() - dimension) / 2, (b.getHeight() - dimension) / 2, dimension, dimension);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap mergeImages(List<Bitmap> images) {
        return null;
    }

    /**
     * Shrinks by dividing both sides by factor and truncating, drawing the whole image into a new
     * ARGB_8888 bitmap. Null input, or a side that truncates to 0, returns null. An
     * OutOfMemoryError is declared and not caught.
     */
    public static Bitmap downscaleByFactor(Bitmap image, float factor) throws OutOfMemoryError {
        if (image == null)
            return null;
        int newWidth = (int) (image.getWidth() / factor);
        int newHeight = (int) (image.getHeight() / factor);
        if (newWidth == 0 || newHeight == 0)
            return null;

        // The caller receives a new bitmap; the source is not recycled.
        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect target = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(image, null, target, null);

        return bitmap;
    }

    /**
     * Returns a resized copy, or the same instance when the image already fits and sampleIfEqual
     * is false. Exceptions are logged and OutOfMemoryError is swallowed, and both return null.
     */
    public static Bitmap scaleBitmap(Bitmap b, int newWidth, int newHeight, boolean keepAspectRatio, boolean sampleIfEqual) {
        if (b == null) return null;
        int width = 0;
        try {

            // With sampleIfEqual, an image within the bounds still shrinks by one pixel per side
            // without aspect handling: 640x480 becomes 639x479. A 1-pixel side becomes 0,
            // createScaledBitmap throws, and the catch returns null.
            if (b.getWidth() <= newWidth && b.getHeight() <= newHeight && sampleIfEqual) {
                newWidth = b.getWidth() - 1;
                newHeight = b.getHeight() - 1;
            } else if (b.getWidth() <= newWidth && b.getHeight() <= newHeight)
                return b;
            else if (keepAspectRatio) {
                // With the aspect ratio kept, the larger of the two bounds sets the longer side.
                if (newWidth <= newHeight)
                    newWidth = newHeight;
                // Example with bounds 1280 and 1280: a 3000x2000 image gives a height of 1280 *
                // 2000 / 3000 = 853, so 1280x853. A 2000x3000 image goes to the else branch and
                // becomes 853x1280.
                if (b.getWidth() > b.getHeight()) {
                    newHeight = newWidth * b.getHeight() / b.getWidth();
                } else {
                    width = newWidth;
                    newWidth = newWidth * b.getWidth() / b.getHeight();
                    newHeight = width;
                }
            }
            // Filtering is off. Without the aspect ratio kept, the image is stretched to exactly
            // newWidth by newHeight.
            return Bitmap.createScaledBitmap(b, newWidth, newHeight, false);
        } catch (Exception e) {
            DebugLogger.debug(e.getMessage());

        } catch (OutOfMemoryError e) {

        }

        return null;
    }

    public static Bitmap loadScaledBitmap(String filename, int newWidth, int newHeight, boolean keepAspectRatio, boolean sampleIfEqual) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Sample-decodes near the target size first, so the exact scaling works on a smaller
        // bitmap. A null decode passes through scaleBitmap and comes back as null.
        Bitmap result = decodeScaledFile(filename, newWidth, newHeight);
        result = scaleBitmap(result, newWidth, newHeight, keepAspectRatio, sampleIfEqual);
        return result;
    }

    /**
     * Two-pass decode: read the bounds, derive the sample size from them, then decode the pixels.
     */
    public static Bitmap decodeScaledFile(String filename, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        // calculateInSampleSize can return 0, and BitmapFactory documents that values of 1 or less
        // are treated as 1.
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * Decodes a resource of the application's Resources at full size, and grows the sample factor
     * only after an OutOfMemoryError.
     */
    public static Bitmap loadResourceBitmap(int resID) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        // Reads only the bounds, to use in the loop's stop condition.
        BitmapFactory.decodeResource(RenlenixApplication.getAppContext().getResources(), resID, options);
        // The factor starts at the 1 set above.
        int factor = options.inSampleSize;
        int width, height;
        width = options.outWidth;
        height = options.outHeight;

        options.inJustDecodeBounds = false;

        int bw = width;
        int bh = height;
        while (bw > 0 && bh > 0) {
            options.inSampleSize = factor;

            try {
                // Only an OutOfMemoryError triggers another attempt; a null result is returned as
                // is.
                return BitmapFactory.decodeResource(RenlenixApplication.getAppContext().getResources(), resID, options);
            } catch (OutOfMemoryError e) {
                factor = nextSampleSize(factor);
                bw = width / factor;
                bh = height / factor;
            }
        }


        return null;
    }

    public static Bitmap loadResourceScaled(Resources r, int resID, int maxWidth, int maxHeight) {
        return loadResourceScaled(r, resID, maxWidth, maxHeight, 1);
    }

    /**
     * Picks a sample size with ceiling ratios, raises it to at least minimalSampleSize, and makes
     * a single decode attempt. An OutOfMemoryError gives null without retrying.
     */
    public static Bitmap loadResourceScaled(Resources resources, int resID, int maxWidth, int maxHeight, int minimalSampleSize) {
        Pair<Integer, Integer> dimensions = BitmapUtils.getResourceDimensions(resources, resID);
        // -1 dimensions mean the resource couldn't be decoded.
        if (dimensions.first == -1 || dimensions.second == -1)
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = dimensions.first;
        options.outHeight = dimensions.second;
        // outWidth and outHeight are filled in only so calculateInSampleSizeCeil can read them;
        // the decode below overwrites them.
        options.inSampleSize = BitmapUtils.calculateInSampleSizeCeil(options, maxWidth, maxHeight);
        // A minimal sample size lets callers force a coarser decode than the limits alone would
        // need.
        if (options.inSampleSize < minimalSampleSize)
            options.inSampleSize = minimalSampleSize;


        try {
            return BitmapFactory.decodeResource(resources, resID, options);
        } catch (OutOfMemoryError e) {
        }

        return null;
    }

    public static Bitmap loadDrawableByName(Resources resources, String packageName, String drawable, int maxWidth, int maxHeight) {
        // getIdentifier returns 0 when no drawable has that name, and 0 is passed on unchanged.
        int resId = resources.getIdentifier(drawable, "drawable", packageName);
        return loadResourceScaled(resources, resId, maxWidth, maxHeight);
    }

    /**
     * Calculates the sample size by rounding the ratios.
     *
     * @see #calculateInSampleSizeCeil
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Uses the smaller of the two rounded ratios, so one side can stay larger than requested.
        // Example: 4000x3000 into 1000x1000 gives round(3.0) = 3 and round(4.0) = 4, so 3, which
        // decodes to about 1333x1000.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // A ratio below 0.5 on one side rounds to 0, and the smaller ratio makes the result 0;
            // loadRotatedScaled checks for that.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Ceil operation instead round.
     *
     * @param options Options with out height and out width
     * @param reqWidth  Required width
     * @param reqHeight Required height
     * @return Calculated sample size
     */
    public static int calculateInSampleSizeCeil(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Rounding up makes this pick at least as large a factor as calculateInSampleSize for the
        // same input.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Example: 1000x800 into 300x300 gives ceil(3.33) = 4 and ceil(2.67) = 3, so 3. It
            // never returns 0, because at least one ratio is above 1.
            final int heightRatio = (int) Math.ceil((float) height / (float) reqHeight);
            final int widthRatio = (int) Math.ceil((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * Decodes at growing factors until the pixel memory, rowBytes times height, is at most
     * sizeInBytes. An unreadable file, a null decode, or running out of factors returns null.
     */
    @SuppressWarnings("unused")
    public static Bitmap loadBitmapUnderSize(String file, long sizeInBytes) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 1;
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, o);

            int width = o.outWidth;
            int height = o.outHeight;
            int factor = 1;
            o.inJustDecodeBounds = false;
            Bitmap result;
            int bw = width;
            int bh = height;
            while (bw > 0 && bh > 0) {
                try {
                    o.inSampleSize = factor;
                    result = BitmapFactory.decodeFile(file, o);
                    if (result == null)
                        return null;
                    // Example: an ARGB_8888 4000x3000 image needs 48,000,000 bytes. With a
                    // 10,000,000 limit, factor 2 needs 12,000,000 and is recycled, and factor 4
                    // needs 3,000,000 and is returned.
                    if (result.getRowBytes() * result.getHeight() <= sizeInBytes)
                        return result;
                    result.recycle();
                } catch (OutOfMemoryError e) {
                }
                // The factor advances both after a decode that is too large and after an
                // OutOfMemoryError.
                factor = nextSampleSize(factor);
                bw = width / factor;
                bh = height / factor;
            }

        } catch (OutOfMemoryError e) {
        }
        return null;
    }

    /**
     * Returns the smallest power of two strictly greater than i: 1 gives 2, 2 gives 4, 3 gives 4.
     * Values below 1 give 1.
     */
    private static int nextPowerOfTwo(int i) {
        int result = 1;
        // The comparison is <=, so an exact power of two is doubled rather than kept.
        while (result <= i) {
            result = result * 2;
        }
        return result;
    }

    /**
     * Returns the smaller of the two per-axis ratios. Example: 4000x3000 against 1000x1000 gives
     * 4.0 and 3.0, and returns 3.0.
     */
    public static float maxScaleRatio(int width, int height, int newWidth, int newHeight) {
        float rWidth = (float) width / (float) newWidth;
        float rHeight = (float) height / (float) newHeight;
        return rWidth < rHeight ? rWidth : rHeight;

    }

    /**
     * Like loadBitmapInRange, but the first factor comes from the maxWidth and maxHeight limits.
     * An unreadable file or a null decode returns null. Running out of factors, or finding that a
     * larger image ran out of memory even though it would have fitted, throws OutOfMemoryError, so
     * callers must catch it.
     */
    public static Bitmap loadBitmapInSizeRange(String file, long minSize, long maxSize, int maxWidth, int maxHeight) throws OutOfMemoryError {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, o);

        int width = o.outWidth;
        int height = o.outHeight;
        if (width <= 0 || height <= 0)
            return null;

        // The result can be 0; the decoder treats that as 1.
        int factor = calculateInSampleSize(o, maxWidth, maxHeight);
        Bitmap result;
        o.inSampleSize = factor;
        DebugLogger.debug("Initial resample factor: " + factor);

        // inJustDecodeBounds is still true here, so this pass returns the decoder's sampled
        // dimensions. bw and bh then start from the size the first decode will produce.
        BitmapFactory.decodeFile(file, o);
        int bw = o.outWidth;
        int bh = o.outHeight;
        long expectedSize = -1;
        int w = -1, h = -1;

        o.inJustDecodeBounds = false;

        // The first decode is accepted even below minSize.
        boolean firstAttempt = true;
        boolean error = false;

        while (bw > 0 && bh > 0) {
            result = null;
            try {

                o.inSampleSize = factor;
                result = BitmapFactory.decodeFile(file, o);
                if (result == null)
                    return null;

                // rowBytes times height is computed in int before widening to long.
                long size = result.getRowBytes() * result.getHeight();
                if (size <= maxSize && (firstAttempt || size >= minSize))
                    return result;

                // A later decode that fits maxSize but is below minSize gets here.
                if (size <= maxSize) {
                    // too small: fail if the previous, larger attempt should have fitted
                    if ((long) w * h * result.getRowBytes() / result.getWidth() <= maxSize && expectedSize <= maxSize) {
                        // Example: a decode at factor 2 runs out of memory, so result stays null
                        // and expectedSize keeps its -1. At factor 4 the bitmap falls below
                        // minSize, but the estimate for the factor-2 dimensions is within maxSize,
                        // so the method throws instead of returning the small bitmap.
                        result.recycle();
                        error = true;
                        throw new OutOfMemoryError();
                    }
                    return result;
                }

            } catch (OutOfMemoryError e) {
                if (error)
                    throw e;
            }
            // Records the last decode that was too large. A decode that ran out of memory leaves
            // the earlier value in place.
            if (result != null)
                expectedSize = result.getRowBytes() * result.getHeight();
            // Remembers the dimensions just tried, for the estimate in the next pass.
            w = bw;
            h = bh;
            factor = nextSampleSize(factor);
            bw = width / factor;
            bh = height / factor;
            firstAttempt = false;
        }

        // Running out of factors is reported as OutOfMemoryError, not as null.
        throw new OutOfMemoryError();
    }

    /**
     * Loads a bitmap whose decoded size in bytes lies between the given limits,
     * decoding the file repeatedly with growing sample sizes.
     */
    public static Bitmap loadBitmapInRange(String file, long minSize, long maxSize) throws OutOfMemoryError {

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, o);
        int width = o.outWidth;
        int height = o.outHeight;
        if (width <= 0 || height <= 0)
            return null;

        // Starts from full resolution, unlike loadBitmapInSizeRange.
        int factor = 1;
        int w, h;
        Bitmap result;
        o.inJustDecodeBounds = false;
        w = h = -1;
        long expectedSize = -1;
        boolean firstAttempt = true;

        boolean error = false;

        int bw = width;
        int bh = height;
        while (bw > 0 && bh > 0) {
            result = null;
            try {

                o.inSampleSize = factor;
                result = BitmapFactory.decodeFile(file, o);
                if (result == null)
                    return null;

                // Example: an ARGB_8888 2000x1500 image needs 12,000,000 bytes. With a maxSize of
                // 8,000,000 it is too large, and factor 2 gives 1000x750 at 3,000,000 bytes. That
                // is returned only if it is at least minSize, or if the check below allows a
                // smaller result.
                long size = result.getRowBytes() * result.getHeight();
                if (size <= maxSize && (firstAttempt || size >= minSize))
                    return result;

                if (size <= maxSize) {
                    // too small: fail if the previous, larger attempt should have fitted
                    if ((long) w * h * result.getRowBytes() / result.getWidth() <= maxSize && expectedSize <= maxSize) {
                        // The small bitmap is recycled before the throw, so nothing is left
                        // allocated.
                        result.recycle();
                        error = true;
                        throw new OutOfMemoryError();
                    }
                    return result;
                }

            } catch (OutOfMemoryError e) {
                if (error)
                    throw e;
            }
            // A too-large decode sets expectedSize, which later allows a small result to be
            // returned when the larger attempt didn't fit.
            if (result != null)
                expectedSize = result.getRowBytes() * result.getHeight();
            w = bw;
            h = bh;
            factor = nextSampleSize(factor);
            bw = width / factor;
            bh = height / factor;
            firstAttempt = false;
        }

        // Reaching this line means every factor was too large or ran out of memory, until a side
        // reached zero.
        throw new OutOfMemoryError();
    }

    /**
     * Converts the orientation constant of {@link ExifInterface}
     * to rotation degrees.
     *
     * @param exifOrientation The orientation constant of {@link ExifInterface}
     * @return 0, 90, 180, 270 or -1 (if error occurred).
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        // Flip and transpose orientations are not matched and fall through to -1.
        if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) {
            return 0;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            // -1 tells callers that no plain rotation applies; rotateByExif turns it into 0.
            return -1;
        }
    }

    /**
     * slightly modified method, return default value (0) instead of -1
     */
    public static int exifOrientationToDegreesStrict(int exifOrientation) {
        // ORIENTATION_NORMAL has no branch of its own and is covered by the default 0, like any
        // unknown value.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            return 0;
        }
    }

    /**
     * A null bitmap is described as "0x0" rather than throwing.
     */
    public static String describeSize(Bitmap b) {
        return b == null ? "0x0" : b.getWidth() + "x" + b.getHeight();
    }


    /**
     * Reads only the header. BitmapFactory leaves both values at -1 when the file can't be
     * decoded, and callers test for that.
     */
    public static Pair<Integer, Integer> getImageDimensions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Pair<Integer, Integer>(options.outWidth, options.outHeight);
    }

    /**
     * Same bounds-only read as getImageDimensions, for a resource.
     */
    public static Pair<Integer, Integer> getResourceDimensions(Resources r, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(r, resId, options);
        return new Pair<Integer, Integer>(options.outWidth, options.outHeight);
    }

    /**
     * The ExifInterface constructor throws IOException for a file it can't read. A missing
     * orientation tag yields ORIENTATION_NORMAL.
     */
    public static int getExifOrientation(String path) throws IOException {
        return new ExifInterface(path)
                .getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
    }

    /**
     * An IOException from the EXIF read gives null, and no unrotated load is tried.
     */
    public static Bitmap loadRotatedFile(String filepath) {
        try {
            int orientation = BitmapUtils.getExifOrientation(filepath);
            return BitmapUtils.loadRotatedBitmap(filepath, orientation, false);
        } catch (IOException e) {
        }

        return null;
    }

    public static Bitmap loadRotatedBitmap(String filepath, int orientation, boolean reThrowExceptions) {

        // Full-size decode that samples down only after an OutOfMemoryError.
        Bitmap result = BitmapUtils.loadBitmapSafely(filepath);

        if (result == null)
            return null;

        return BitmapUtils.rotateByExif(result, orientation, reThrowExceptions);
    }

    /**
     * Content streams can't be rewound, so the URI is opened once for the bounds and again for
     * every decode attempt. FileNotFoundException from openInputStream returns null.
     */
    public static Bitmap loadBitmapFromUri(Uri imageUri) {
        if (imageUri == null)
            return null;

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        o.inJustDecodeBounds = true;

        InputStream input = null;
        try {
            // Dimensions of -1 from an undecodable stream skip the loop and lead to null.
            input = RenlenixApplication.getAppContext().getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(input, null, o);

            int width = o.outWidth;
            int height = o.outHeight;

            int factor = 1;
            Bitmap result = null;
            o.inJustDecodeBounds = false;
            try {
                // The bounds stream is closed before the URI is reopened, and close errors are
                // ignored.
                input.close();
            } catch (IOException e) {
            }
            int bw = width;
            int bh = height;
            while (bw > 0 && bh > 0) {
                o.inSampleSize = factor;

                // A new stream is needed for each attempt, because a failed decode has already
                // read part of the previous one.
                input = RenlenixApplication.getAppContext().getContentResolver().openInputStream(imageUri);
                try {
                    result = BitmapFactory.decodeStream(input, null, o);
                    return result;
                } catch (OutOfMemoryError e) {
                    factor = nextSampleSize(factor);
                    bw = width / factor;
                    bh = height / factor;
                } finally {
                    // Each attempt's stream is closed before the next one opens. The outer finally
                    // closes the last stream again, and close errors are ignored.
                    if (input != null)
                        try {
                            input.close();
                        } catch (IOException e) {
                        }
                }
            }

        } catch (FileNotFoundException e) {
        } finally {
            if (input != null)
                try {
                    input.close();
                } catch (IOException e) {
                }
        }


        return null;
    }

    /**
     * Square bitmaps are neither portrait nor landscape.
     */
    public static boolean isPortrait(Bitmap bitmap) {
        return bitmap.getWidth() < bitmap.getHeight();
    }

    /**
     * A null bitmap throws NullPointerException here, as in isPortrait.
     */
    public static boolean isLandscape(Bitmap bitmap) {
        return bitmap.getWidth() > bitmap.getHeight();
    }

}
