/*
 * Wraps an HttpEntity to report upload progress. writeTo passes the wrapped entity an output
 * stream that splits large writes into slices and reports the share written so far, and every
 * other HttpEntity method forwards to the wrapped entity. Progress goes to the optional
 * ProgressListener as whole percentages of the wrapped entity's content length. Without a
 * listener, or with a zero or unknown length, data still goes through but nothing is reported.
 */
package net.jalvovia.queue;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class ProgressEntity implements HttpEntity {
    private HttpEntity wrappedEntity;
    /**
     * Null when built with the one-argument constructor, which turns progress reporting off.
     */
    private ProgressListener progressListener;

    public ProgressEntity(HttpEntity entity) {
        wrappedEntity = entity;
    }

    public ProgressEntity(HttpEntity entity, ProgressListener progressListener) {
        this(entity);
        this.progressListener = progressListener;
    }

    @Override
    @Deprecated
    public void consumeContent() throws IOException {
        wrappedEntity.consumeContent();
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        return wrappedEntity.getContent();
    }

    @Override
    public org.apache.http.Header getContentEncoding() {
        return wrappedEntity.getContentEncoding();
    }

    @Override
    public long getContentLength() {
        return wrappedEntity.getContentLength();
    }

    @Override
    public org.apache.http.Header getContentType() {
        return wrappedEntity.getContentType();
    }

    @Override
    public boolean isChunked() {
        return wrappedEntity.isChunked();
    }

    @Override
    public boolean isRepeatable() {
        return wrappedEntity.isRepeatable();
    }

    @Override
    public boolean isStreaming() {
        return wrappedEntity.isStreaming();
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        class ProgressOutputStream extends FilterOutputStream {
            private static final int maxPercent = 100;
            /**
             * Writes are split into slices of about a tenth of the total size, so one large write
             * still reports progress in steps of roughly ten percent.
             */
            private static final int chunkDivisions = 10;
            private long bytesWritten;
            private long totalSize;
            private long lastReportedPercent = 0;

            public ProgressOutputStream(OutputStream proxy, long size) {
                super(proxy);
                totalSize = size;
            }

            private void reportProgress(int len) {
                bytesWritten += len;
                if (progressListener != null && progressListener instanceof ProgressListener && totalSize > 0) {
                    // Example: with totalSize 1000, after 250 bytes percent is 25. A value is
                    // reported only when it rose by at least one since the last report, or when it
                    // reaches 100.
                    long percent = (bytesWritten * maxPercent) / totalSize;
                    if (percent - lastReportedPercent >= 1 || percent == maxPercent) {
                        progressListener.onProgress((int) percent);
                        lastReportedPercent = percent;
                    }
                }
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {

                // With a known size the slice is ceil(total/10); otherwise the whole write is one
                // slice, at least 1 byte so the division below never divides by zero.
                int itemSliceSize = totalSize > 0 ? (int) Math.ceil(totalSize / (float) chunkDivisions) : Math.max(len, 1);

                int itemCount = (int) Math.ceil(len / (float) itemSliceSize);

                // Every slice but the last is itemSliceSize long; the last takes the remainder
                for (int i = 0; i < itemCount; i++) {
                    int nextIndex = i * itemSliceSize;
                    int reduce = (i - itemCount);
                    // For every slice before the last, reduce is at most -2, which makes sliceSize
                    // equal itemSliceSize. For the last slice reduce is -1 and sliceSize is len -
                    // nextIndex. Example: total 1000 and len 250 give slices of 100, 100 and 50.
                    int sliceSize = ((len - nextIndex) * Math.max(0, reduce + 2) - Math.max(-1, reduce + 1) * itemSliceSize);
                    out.write(b, nextIndex + off, sliceSize);
                    // Each slice is flushed so its bytes reach the underlying stream before its
                    // progress is reported.
                    out.flush();
                    reportProgress(sliceSize);
                }

            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                out.flush();
                reportProgress(1);
            }

        }
        // The length comes from the wrapped entity; a negative value, which HttpEntity uses for an
        // unknown length, turns reporting off.
        wrappedEntity.writeTo(new ProgressOutputStream(outstream, wrappedEntity.getContentLength()));
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }

}
