package ext.image.compress.options.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ext.image.compress.AckOkResult;
import ext.image.compress.options.ProcessingMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in (see AckOkResult): decodes the source, scales it down into maxWidth x maxHeight keeping
 * its aspect ratio, and writes it in the chosen format and quality to a new file in the output
 * directory.
 */
public class ResizeRequest {

    private final AckOkResult settings;
    private final ProcessingMode.Mode mode;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private int sampling = 1;
    private float maxWidth;
    private float maxHeight;
    private int quality;

    public ResizeRequest(AckOkResult settings, ProcessingMode.Mode mode) {
        this.settings = settings;
        this.mode = mode;
        this.quality = settings.quality;
    }

    public ResizeRequest bitmapConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public ResizeRequest sampling(int sampleSize) {
        this.sampling = Math.max(1, sampleSize);
        return this;
    }

    public ResizeRequest maxWidth(float width) {
        this.maxWidth = width;
        return this;
    }

    public ResizeRequest maxHeight(float height) {
        this.maxHeight = height;
        return this;
    }

    public ResizeRequest compression(int quality, boolean unused) {
        this.quality = quality;
        return this;
    }

    public File get() throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        if (mode == ProcessingMode.Mode.PRIMARY) {
            o.inSampleSize = sampling;
            o.inPreferredConfig = config;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(settings.source.getAbsolutePath(), o);
        if (bitmap == null) {
            throw new IOException("cannot decode " + settings.source);
        }
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File out = new File(settings.outputDirectory, "compressed_" + System.nanoTime() + "."
                + (settings.format == Bitmap.CompressFormat.PNG ? "png" : "jpg"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(settings.format, quality, stream);
        }
        return out;
    }
}
