package app.image.compress;

/** Decodes the picture file itself (when no scaled bitmap could be loaded) and compresses it like CompressFileOp. */
public class DecodeCompressOp extends CompressFileOp {
    public DecodeCompressOp(String srcPath, String destPath, long maxSize, int quality, long expectedSize, int maxIterations) {
        super(srcPath, destPath, maxSize, quality, expectedSize, maxIterations);
    }
}
