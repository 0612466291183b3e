package ext.image.compress;

import android.content.Context;
import android.graphics.Bitmap;

import ext.image.compress.options.ProcessingMode;
import ext.image.compress.options.request.ResizeRequest;

import java.io.File;

/**
 * Stand-in for the image-compressor library BitmapUtils.compressImageFile uses (no registry
 * serves it): the settings of one compression of a picture file, written by ResizeRequest.get().
 */
public class AckOkResult {

    public static final Factory factory = new Factory();

    public static class Factory {
        public AckOkResult create(Context context, File source) {
            return new AckOkResult(source);
        }
    }

    public final File source;
    public int quality = 80;
    public String outputDirectory;
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    private AckOkResult(File source) {
        this.source = source;
        this.outputDirectory = source.getParent();
    }

    public AckOkResult quality(int quality) {
        this.quality = quality;
        return this;
    }

    public AckOkResult outputDirectory(String dir) {
        this.outputDirectory = dir;
        return this;
    }

    public AckOkResult format(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public ResizeRequest mode(ProcessingMode.Mode mode) {
        return new ResizeRequest(this, mode);
    }
}
