package app.attachment2;

import app.net.command.DownloadAttachmentRequest;
import app.net.command.DownloadAttachmentResponse;
import app.net.http.DownloadUrls;
import app.net.http.HttpFetcher;
import app.net.http.Logger2;
import com.google.common.eventbus.EventBus;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Downloads queued attachments one at a time on its own thread, from the server's download URL
 * for the attachment md5, into the path each request names. The listener hears each result.
 */
public class AttachmentDownloadQueue implements Runnable, HttpFetcher.CancelListener {

    public interface DownloadListener {
        void onDownloaded(DownloadAttachmentResponse result);

        void onDownloadFailed(DownloadAttachmentRequest request);
    }

    private final Logger2 logger = Logger2.getLogger(AttachmentDownloadQueue.class);
    private final EventBus eventBus;
    private final DownloadListener listener;
    private final LinkedBlockingQueue<DownloadAttachmentRequest> queue = new LinkedBlockingQueue<>();
    private HttpFetcher.ProxyCredentialsProvider proxyAuthDelegate;
    private volatile Thread thread;
    private volatile boolean cancelled = false;

    public AttachmentDownloadQueue(EventBus eventBus, DownloadListener listener) {
        this.eventBus = eventBus;
        this.listener = listener;
    }

    public void setProxyAuthDelegate(HttpFetcher.ProxyCredentialsProvider proxyAuthDelegate) {
        this.proxyAuthDelegate = proxyAuthDelegate;
    }

    /** The worker thread is started with the first request. */
    public synchronized void enqueue(DownloadAttachmentRequest request) {
        queue.add(request);
        if (thread == null) {
            cancelled = false;
            thread = new Thread(this, "AttachmentDownloadQueue");
            thread.start();
        }
    }

    /** Stops the worker; a running download is cut off and its file deleted. */
    public synchronized void cancel() {
        cancelled = true;
        queue.clear();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled || thread != Thread.currentThread();
    }

    @Override
    public void run() {
        while (!isCancelled()) {
            DownloadAttachmentRequest request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                break;
            }
            String url = DownloadUrls.signedDownloadUrl(request.getSessionId(), request.getAttachmentMd5(), null);
            boolean ok = false;
            try {
                ok = HttpFetcher.downloadFile(request.getDownloadFilePath(), url, request.getFileSize(),
                        request.getRequestId(), proxyAuthDelegate, this, null) && !isCancelled();
            } catch (Exception e) {
                logger.debug("Download failed: " + e.getMessage());
            }
            if (ok) {
                DownloadAttachmentResponse response = new DownloadAttachmentResponse();
                response.setAttachmentMd5(request.getAttachmentMd5());
                response.setDownloadFilePath(request.getDownloadFilePath());
                response.setRequestId(request.getRequestId());
                response.setRequest(request);
                listener.onDownloaded(response);
            } else {
                listener.onDownloadFailed(request);
            }
        }
    }
}
