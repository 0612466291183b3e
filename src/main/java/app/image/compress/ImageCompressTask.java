/*
 * Turns an image given as a file path or Uri into a size-limited file named after its content
 * hash, optionally with a JPEG thumbnail and a decoded bitmap, as a background task.
 * doInBackground resolves the source to a local file (downloading it or copying it through the
 * content resolver when needed), copies or re-encodes it under pictureMaxFileSize, hashes and
 * renames the result, then builds the thumbnail and keeps or drops the bitmap. onPostExecute
 * deletes the source on request, removes every output after a failure and registers successes with
 * the media scanner. The static helpers share runWithRetry, which clears the bitmap cache after an
 * out-of-memory error and tries again.
 */
package app.image.compress;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.mime.MediaStorage;
import app.mime.MimeTypes;
import app.mime.MimeTypes.MimeCategory;
import json.buffer.JsonBuffer;
import app.model.MediaInfo2;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BitmapCache;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressTask extends BackgroundTask<Void, Long, Void> {
    /**
     * Files of at most this many bytes are copied unchanged; larger ones are re-encoded with this
     * as the target size given to the compression ops.
     */
    private long pictureMaxFileSize;
    /**
     * Passed to the compression ops as their hard limit; thumbnails pass 0 here instead.
     */
    private long compressionHardSizeLimit;
    private int compressionQuality;
    private boolean deleteOriginal;
    /**
     * When false, compressSource copies the source unchanged whatever its size.
     */
    private boolean compressVideoOrImage = true;
    /**
     * Source file to be compressed
     */
    private FileUriPair fileUri;
    /**
     * Where source file is located
     */
    private String sourcePath;
    /**
     * Where destination file should be placed
     */
    private String destinationFile;
    /**
     * Compressed image if requested in constructor
     */
    protected Bitmap bitmap;
    private boolean addToMediaStore;
    /**
     * Set true only near the end of doInBackground; onPostExecute uses it to choose between
     * cleanup and media-store registration.
     */
    private boolean success;
    private boolean loadImage;
    /**
     * Hash of the compressed file before its rename; the final file name is derived from it.
     */
    private String destHash;
    /**
     * Memory bounds handed to BitmapCache.decodeFile when the finished file is decoded for the
     * bitmap field.
     */
    private long loadedImageMinSizeInMemory;
    private long loadedImageMaxSizeInMemory;
    private boolean createThumbnailFile;
    private Bitmap thumbnailBitmap;
    /**
     * When null, the thumbnail goes into the temp directory under a name built from the final file
     * name.
     */
    private String thumbnailDestinationFile;
    private String thumbnailPath;
    private String thumbnailHash;

    /**
     * Attempt count given to each op, separate from the three attempts runWithRetry makes around
     * the whole op.
     */
    private static final int DECODE_COMPRESS_NUM_RETRIES = 4;

    /**
     * Files up to 260 KB (266,240 bytes) are copied unchanged. Larger ones are re-encoded toward
     * that size with a 2 MB (2,097,152 bytes) hard limit. Returns false when the copy fails or
     * re-encoding yields no bitmap.
     */
    public static boolean compressFile(File file, String destPath) throws Exception {
        long length = FileUtils.getFileSize(file.getAbsolutePath());
        // Serves both as the copy threshold and as the target size given to the ops; the 2 MB
        // value below is the hard limit.
        long hardLimit = 260 * 1024;

        if (length <= hardLimit) {
            try {
                FileUtils.copyFile(file.getAbsolutePath(), destPath);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // A scaled decode is tried first; if it yields nothing, DecodeCompressOp decodes
            // straight from the file path instead.
            Bitmap source = BitmapUtils.loadScaledTo1280(file.getAbsolutePath());
            Bitmap compressBmp;
            if (source != null) {
                compressBmp = runWithRetry(
                        new CompressBitmapOp(
                                source,
                                destPath,
                                hardLimit,
                                100,
                                2 * 1024 * 1024,
                                DECODE_COMPRESS_NUM_RETRIES
                        )
                );
                // The scaled source is recycled whether or not compression produced a bitmap.
                recycleBitmap(source);
            } else {
                compressBmp = runWithRetry(
                        new DecodeCompressOp(
                                file.getAbsolutePath(),
                                destPath,
                                hardLimit,
                                100,
                                2 * 1024 * 1024,
                                DECODE_COMPRESS_NUM_RETRIES
                        )
                );
            }
            if (compressBmp == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Null is ignored; after recycling, a garbage collection is requested to reclaim the freed
     * pixel memory.
     */
    private static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
            System.gc();
        }
    }

    /**
     * Returns ORIENTATION_NORMAL when the tag is absent; throws IOException when the file cannot
     * be opened for EXIF reading.
     */
    public static int getExifOrientation(String resolvedInput) throws IOException {
        ExifInterface exif = new ExifInterface(resolvedInput);
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    /**
     * A result of 0 means no rotation; compressImageToBitmap uses that to allow a plain copy.
     */
    public static int getRotationDegrees(String resolvedInput) throws IOException {
        int exifOrientation = getExifOrientation(resolvedInput);
        return BitmapUtils.exifOrientationToDegreesStrict(exifOrientation);
    }

    /**
     * Thumbnails target 32 KB (32,768 bytes) at JPEG quality 70.
     */
    private static final long THUMBNAIL_SIZE_IN_BYTES = 32 * 1024;
    private static final int THUMBNAIL_JPG_QUALITY = 70;
    private static final int THUMBNAIL_NUM_RETRIES = 4;

    public static Bitmap createThumbnail(String srcImagePath, String destThumbnailPath) {
        return createThumbnailOptional(srcImagePath, destThumbnailPath, false);
    }

    /**
     * The flag is passed through to CompressFileOp unchanged; createThumbnail always passes false.
     */
    public static Bitmap createThumbnailOptional(
            String srcImagePath,
            String destThumbnailPath,
            boolean allowToCompressIfSmallerThanAllowed
    ) {
        return runWithRetry(
                new CompressFileOp(
                        srcImagePath,
                        destThumbnailPath,
                        THUMBNAIL_SIZE_IN_BYTES,
                        THUMBNAIL_JPG_QUALITY,
                        0,
                        THUMBNAIL_NUM_RETRIES,
                        allowToCompressIfSmallerThanAllowed
                )
        );
    }

    /**
     * Returns true only when destinationFile has been written by a copy or a successful re-encode;
     * any exception yields false.
     */
    private boolean compressSource() {
        try {
            if (compressVideoOrImage) {
                // Opening ExifInterface throws IOException for a source it cannot read, and the
                // catch below turns that into a false result.
                new ExifInterface(sourcePath).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                );

                long sizeInBytes = FileUtils.getFileSize(sourcePath);

                // With the 260 KB default (266,240 bytes), a 200,000-byte file is copied, while a
                // 300,000-byte file is re-encoded.
                if (sizeInBytes <= pictureMaxFileSize) {
                    FileUtils.copyFile(sourcePath, destinationFile);
                } else {
                    // A bitmap already held is compressed directly rather than decoding
                    // sourcePath; it is recycled afterwards and the field takes the op's result.
                    Bitmap oldBitmap = this.bitmap;
                    if (oldBitmap != null) {
                        bitmap = runWithRetry(
                                new CompressBitmapOp(
                                        bitmap,
                                        destinationFile,
                                        pictureMaxFileSize,
                                        compressionQuality,
                                        compressionHardSizeLimit,
                                        DECODE_COMPRESS_NUM_RETRIES
                                )
                        );
                        recycleBitmap(oldBitmap);
                    } else {
                        bitmap = runWithRetry(
                                new DecodeCompressOp(
                                        sourcePath,
                                        destinationFile,
                                        pictureMaxFileSize,
                                        compressionQuality,
                                        compressionHardSizeLimit,
                                        DECODE_COMPRESS_NUM_RETRIES
                                )
                        );
                    }
                    // Null means every attempt failed, so no usable destination file can be
                    // assumed.
                    if (bitmap == null) {
                        return false;
                    }
                }
            } else {
                FileUtils.copyFile(sourcePath, destinationFile);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compresses the given bitmap to destinationFile and, when degrees is nonzero, rotates the
     * result and compresses it again onto the same file, so the file ends up holding the rotated
     * image. Each intermediate bitmap is recycled once the next one exists; a null input or any
     * failure yields null.
     */
    private static Bitmap compressAndRotate(
            Bitmap convertedImage,
            String destinationFile,
            long pictureMaxFileSize,
            int compressionQuality,
            long compressionHardSizeLimit,
            long loadedImageMinSizeInMemory,
            long loadedImageMaxSizeInMemory,
            int degrees,
            int orientation
    ) {
        if (convertedImage == null) {
            return null;
        }

        Bitmap oldBitmap = convertedImage;

        try {
            Bitmap bitmap = runWithRetry(
                    new CompressBitmapOp(
                            convertedImage,
                            destinationFile,
                            pictureMaxFileSize,
                            compressionQuality,
                            compressionHardSizeLimit,
                            DECODE_COMPRESS_NUM_RETRIES
                    )
            );
            // The input is recycled after the first compression even when that compression failed.
            recycleBitmap(oldBitmap);
            if (bitmap == null) {
                return null;
            }
            if (0 != degrees) {
                oldBitmap = bitmap;
                // The raw EXIF orientation, not the degree value, selects the rotation.
                bitmap = runWithRetry(new RotateBitmapOp(bitmap, orientation));
                recycleBitmap(oldBitmap);
                if (bitmap == null) {
                    return null;
                }
                oldBitmap = bitmap;
                bitmap = runWithRetry(
                        new CompressBitmapOp(
                                bitmap,
                                destinationFile,
                                pictureMaxFileSize,
                                compressionQuality,
                                compressionHardSizeLimit,
                                DECODE_COMPRESS_NUM_RETRIES
                        )
                );
                recycleBitmap(oldBitmap);
                if (bitmap == null) {
                    return null;
                }
            }
            return bitmap;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Uses the same defaults as the convenience constructor: 266,240-byte target, 2,097,152-byte
     * hard limit, quality 100, and a decoded bitmap sized between 300 KB and 2 MB in memory.
     */
    public static Bitmap compressToBitmap(String resolvedInput, String destinationFile) {
        long pictureMaxFileSize = 260 * 1024;
        long compressionHardSizeLimit = 2 * 1024 * 1024;
        long loadedImageMinSizeInMemory = 300 * 1024;
        long loadedImageMaxSizeInMemory = 2 * 1024 * 1024;

        int compressionQuality = 100;

        return compressImageToBitmap(
                resolvedInput,
                destinationFile,
                pictureMaxFileSize,
                compressionQuality,
                compressionHardSizeLimit,
                loadedImageMinSizeInMemory,
                loadedImageMaxSizeInMemory
        );
    }

    /**
     * Takes a fast path when the file is already small and unrotated: it is copied and the copy
     * decoded through BitmapCache. Otherwise CompressFileOp decodes and compresses the file, and
     * compressAndRotate recompresses and rotates that bitmap. Any throwable, including EXIF read
     * failures, yields null.
     */
    public static Bitmap compressImageToBitmap(
            String resolvedInput,
            String destinationFile,
            long pictureMaxFileSize,
            int compressionQuality,
            long compressionHardSizeLimit,
            long loadedImageMinSizeInMemory,
            long loadedImageMaxSizeInMemory
    ) {
        try {
            // A 100 KB file whose EXIF orientation gives 90 degrees still takes the slow path,
            // since a plain copy cannot rotate it.
            if (FileUtils.getFileSize(resolvedInput) <= pictureMaxFileSize && getRotationDegrees(resolvedInput) == 0) {
                FileUtils.copyFile(resolvedInput, destinationFile);
                return BitmapCache.getInstance().decodeFile(destinationFile, loadedImageMinSizeInMemory, loadedImageMaxSizeInMemory);
            } else {
                return compressAndRotate(
                        runWithRetry(
                                new CompressFileOp(
                                        resolvedInput,
                                        destinationFile,
                                        pictureMaxFileSize,
                                        compressionQuality,
                                        compressionHardSizeLimit,
                                        DECODE_COMPRESS_NUM_RETRIES
                                )
                        ),
                        destinationFile,
                        pictureMaxFileSize,
                        compressionQuality,
                        compressionHardSizeLimit,
                        loadedImageMinSizeInMemory,
                        loadedImageMaxSizeInMemory,
                        getRotationDegrees(resolvedInput),
                        getExifOrientation(resolvedInput)
                );
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Resolution order: the pair's file path if it exists, then for an http Uri a download into a
     * new temp path, then a path derived from the Uri, then a stream copy from the content
     * resolver into a new temp path. Only a path naming an existing file is returned.
     */
    private static String resolveSourcePath(FileUriPair pair) {
        String filePath = pair.getFile();
        if (!FileUtils.fileExists(filePath)) {
            Uri uri = null;

            if (pair.getUri() != null) {
                uri = pair.getUri().getUri();
            }

            if (uri == null) {
                return null;
            }

            if (FileUtils.isHttpUri(uri)) {
                filePath = MediaStorage.newExternalTmpPath();
                if (filePath == null) {
                    return null;
                }
                // Whether the download produced a file is settled by the existence check at the
                // end.
                FileUtils.downloadFile(uri.toString(), filePath);
            } else {
                filePath = FileUtils.getFilePathFromUri(uri);
                if (!FileUtils.fileExists(filePath)) {
                    filePath = MediaStorage.newExternalTmpPath();
                    InputStream inputStream = null;
                    if (filePath == null) {
                        return null;
                    }
                    try {
                        inputStream = RenlenixApplication.getAppContext().getContentResolver().openInputStream(uri);
                        FileUtils.copyStream(inputStream, filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The Uri string becomes the candidate path, so resolution succeeds here
                        // only if a file exists at that string.
                        filePath = uri.toString();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Returning from finally makes a close failure end resolution with
                                // null.
                                return null;
                            }
                        }
                    }
                }
            }
        }
        if (!FileUtils.fileExists(filePath)) {
            return null;
        }
        return filePath;
    }

    /**
     * Removes the file and any MediaStore image row whose _data column equals the path, so the
     * gallery no longer lists it.
     */
    private void deleteFile(String path) {
        new File(path).delete();
        RenlenixApplication.getAppContext().getContentResolver().delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "_data" + "=?",
                new String[]{new File(path).getPath()}
        );
    }

    /**
     * The input bitmap is not recycled here; the caller keeps ownership of it.
     */
    public static Bitmap rotateBitmap(Bitmap imageRotate, final int orientation) {
        return runWithRetry(new RotateBitmapOp(imageRotate, orientation));
    }

    /**
     * Runs a bitmap-manipulating operation, up to three times:
     * after an out-of-memory error the bitmap cache is cleared and the operation retried;
     * any other failure, or running out of attempts, yields null.
     */
    public static Bitmap runWithRetry(BitmapOp op) {
        // The loop index runs 0, 1 and 2.
        final int maxRetries = 2;
        boolean exception = false;
        for (int i = 0; !exception && (i <= maxRetries); ++i) {
            try {
                return op.execute();
            } catch (OutOfMemoryError e) {
                DebugLogger.warn("Out of memory. Retrying operation");
                BitmapCache.getHeapUsagePercent();
                BitmapCache.getInstance().clearCache();
            } catch (Throwable unused) {
                exception = true;
            }
        }
        return null;
    }

    /**
     * Quality used by the convenience constructor.
     */
    private static final int JPG_QUALITY_PERCENT = 100;


    /**
     * Defaults: a new image path as destination, 2 MB hard limit, 260 KB target, media-store
     * registration on, no retained bitmap, and a thumbnail in the temp directory.
     */
    public ImageCompressTask(FileUriPair fileName, boolean deleteOriginal, boolean compressVideoOrImage) {
        this(
                fileName,
                deleteOriginal,
                MediaStorage.newImagePath(),
                2 * 1024 * 1024, // compressionHardSizeLimit
                260 * 1024, // pictureMaxFileSize
                JPG_QUALITY_PERCENT, // compressionQuality
                true, // add to media store
                false, // load image
                300 * 1024, // loadedImageMinSizeInMemory
                2 * 1024 * 1024, // loadedImageMaxSizeInMemory
                true, // createImageThumbNailFile
                null, // thumbNailDestinationFile
                false
        );
    }

    /**
     * Leaves destinationFile null, so doInBackground returns at once unless setDestinationFile is
     * called; compressVideoOrImage stays true.
     */
    public ImageCompressTask() {
    }

    public ImageCompressTask(
            FileUriPair fileName,
            boolean deleteOriginal,
            String destinationFile,
            long compressionHardSizeLimit,
            long pictureMaxFileSize,
            int compressionQuality,
            boolean addToMediaStore,
            boolean loadImage,
            long loadedImageMinSizeInMemory,
            long loadedImageMaxSizeInMemory,
            boolean createThumbnailFile,
            String thumbnailDestinationFile,
            boolean compressVideoOrImage
    ) {
        super();
        this.fileUri = fileName;
        this.destinationFile = destinationFile;
        this.deleteOriginal = deleteOriginal;
        this.compressionHardSizeLimit = compressionHardSizeLimit;
        this.pictureMaxFileSize = pictureMaxFileSize;
        this.compressionQuality = compressionQuality;
        this.loadImage = loadImage;
        this.addToMediaStore = addToMediaStore;
        this.loadedImageMinSizeInMemory = loadedImageMinSizeInMemory;
        this.loadedImageMaxSizeInMemory = loadedImageMaxSizeInMemory;
        this.createThumbnailFile = createThumbnailFile;
        this.thumbnailDestinationFile = thumbnailDestinationFile;
        this.compressVideoOrImage = compressVideoOrImage;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // Reset first, so every early return below leaves the run marked failed and onPostExecute
        // cleans up.
        success = false;
        if (destinationFile == null) {
            return null;
        }

        try {
            sourcePath = resolveSourcePath(fileUri);
            if (sourcePath == null) {
                return null;
            }

            if (!compressSource()) {
                return null;
            }

            // A null hash ends the run; the unhashed destination file is then deleted by
            // onPostExecute.
            destHash = HashUtils.hashFileContent(destinationFile);
            if (destHash == null) {
                return null;
            }

            String resultingExt = FileUtils.getFileExtension(destinationFile);

            // The fallback order is the destination name, then the source Uri, then the extension
            // matching the type reported by MimeTypes for the destination file.
            if (resultingExt == null) {
                resultingExt = FileUtils.getFileExtension(fileUri.getUri().getUri().toString());
            }

            if (resultingExt == null) {
                resultingExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                        MimeTypes.getMimeTypeFromFile(destinationFile, MimeCategory.IMAGE));
            }

            // Identical content yields the same hashed name, with the chosen extension appended.
            String hashedPath = MediaStorage.getHashedPath(destHash);
            String hashedName = MediaStorage.getHashedName(hashedPath);
            hashedName = FileUtils.appendExtension(hashedName, resultingExt);

            String renamedFile = FileUtils.renameFile(destinationFile, hashedName);
            if (renamedFile == null) {
                return null;
            }
            // Later steps, getDestinationFile and onPostExecute all see the renamed path from here
            // on.
            destinationFile = renamedFile;

            if (createThumbnailFile) {
                thumbnailPath = thumbnailDestinationFile;
                if (thumbnailPath == null) {
                    thumbnailPath = MediaStorage.getTmpDir();
                    if (thumbnailPath == null) {
                        return null;
                    }
                    thumbnailPath += File.separator + MediaStorage.buildThumbnailPath(FileUtils.getFileName(destinationFile));
                }
                thumbnailBitmap = createThumbnail(destinationFile, thumbnailPath);
                // A missing thumbnail fails the whole run, so the renamed image and the thumbnail
                // path are both deleted afterwards.
                if (thumbnailBitmap == null) {
                    bitmap = null;
                    return null;
                }
                thumbnailHash = HashUtils.hashFileContent(thumbnailPath);
                if (thumbnailHash == null) {
                    return null;
                }
            }
            // With loadImage set, a bitmap left by compression is kept, otherwise the final file
            // is decoded within the memory bounds; without loadImage any bitmap from compression
            // is recycled.
            if (loadImage && bitmap == null) {
                bitmap = BitmapCache.getInstance().decodeFile(
                        destinationFile,
                        loadedImageMinSizeInMemory,
                        loadedImageMaxSizeInMemory
                );
                if (bitmap == null) {
                    return null;
                }
            } else if (!loadImage) {
                recycleBitmap(bitmap);
                bitmap = null;
            }
            // Set before the progress update and onCompressed, so both see a successful run.
            success = true;

            // 100 is the only progress value this task publishes.
            publishProgress(100L);

            // Runs inside doInBackground; if it throws, the catch below leaves success true.
            onCompressed();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Empty hooks for subclasses: onCompressed after success, onProgress from progress updates,
     * onFinish at the end of onPostExecute, onStart from onPreExecute.
     */
    protected void onCompressed() {

    }

    protected void onProgress(Long value) {

    }

    protected void onFinish() {

    }

    protected void onStart() {

    }

    public boolean isAddToMediaStore() {
        return addToMediaStore;
    }

    public long getCompressionHardSizeLimit() {
        return compressionHardSizeLimit;
    }

    public int getCompressionQuality() {
        return compressionQuality;
    }

    public boolean isDeleteOriginal() {
        return deleteOriginal;
    }

    public String getDestinationFile() {
        return destinationFile;
    }

    public String getSourceUriString() {
        return fileUri.getUri().getUri().toString();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Encodes width and height only while a bitmap is held; otherwise an empty info object is
     * encoded, and an encoding failure returns null.
     */
    public String getImageInfo() {
        MediaInfo2 info = new MediaInfo2();
        if (bitmap != null) {
            info.setImageHeight(bitmap.getHeight() + "");
            info.setImageWidth(bitmap.getWidth() + "");
        }
        try {
            return info.encode(new JsonBuffer());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isLoadImage() {
        return loadImage;
    }

    public long getLoadedImageMaxSizeInMemory() {
        return loadedImageMaxSizeInMemory;
    }

    public String getDestHash() {
        return destHash;
    }

    public long getPictureMaxFileSize() {
        return pictureMaxFileSize;
    }

    public boolean isSuccess() {
        return success;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailHash() {
        return thumbnailHash;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // With deleteOriginal set, the source is deleted once compression has succeeded.
        // This may be the user's file or a temp copy.
        if (deleteOriginal && sourcePath != null && success) {
            deleteFile(sourcePath);
        }
        // On failure, destination, thumbnail and any held bitmap are discarded, so getters do not
        // point at partial output.
        if (!success) {
            if (destinationFile != null) {
                deleteFile(destinationFile);
            }

            if (thumbnailPath != null) {
                deleteFile(thumbnailPath);
            }

            if (bitmap != null) {
                recycleBitmap(bitmap);
                bitmap = null;
            }
        }

        // register with media scanner
        if (addToMediaStore && success) {
            MediaStorage.scanMediaFile(destinationFile, "image/*");
        }

        // Called on every run, after cleanup or registration.
        onFinish();
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // Only the first value of each update is forwarded.
        onProgress(values[0]);
    }

    @Override
    protected final void onPreExecute() {
        // onPreExecute is final, so subclasses hook in through onStart.
        onStart();
    }

    public void setAddToMediaStore(boolean addToMediaStore) {
        this.addToMediaStore = addToMediaStore;
    }

    public void setCompressionHardSizeLimit(long compressionHardSizeLimit) {
        this.compressionHardSizeLimit = compressionHardSizeLimit;
    }

    public void setCompressionQuality(int compressionQuality) {
        this.compressionQuality = compressionQuality;
    }

    public void setCreateThumbnailFile(boolean createThumbnailFile) {
        this.createThumbnailFile = createThumbnailFile;
    }

    public void setDeleteOriginal(boolean deleteOriginal) {
        this.deleteOriginal = deleteOriginal;
    }

    public void setDestinationFile(String destinationFile) {
        this.destinationFile = destinationFile;
    }

    public void setLoadImage(boolean loadImage) {
        this.loadImage = loadImage;
    }

    public void setLoadedImageMaxSizeInMemory(long loadedImageMaxSizeInMemory) {
        this.loadedImageMaxSizeInMemory = loadedImageMaxSizeInMemory;
    }

    public void setPictureMaxFileSize(long pictureMaxFileSize) {
        this.pictureMaxFileSize = pictureMaxFileSize;
    }

    /**
     * Lets subclasses override the outcome that onPostExecute acts on.
     */
    protected void setSuccess(boolean success) {
        this.success = success;
    }
}
