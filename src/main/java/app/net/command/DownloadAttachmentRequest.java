/*
 * Request naming an attachment by its MD5, with a download path and a file size, posted to the
 * downloadAttachment command path under the given remote address. writeTo emits the base fields
 * and then the keys attachmentMd5, downloadFilePath and fileSize, and readFrom reads the same keys
 * back, so the key strings in both methods must stay identical.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class DownloadAttachmentRequest extends PhpEvent {

    private String attachmentMd5;
    private String downloadFilePath;
    private int fileSize;

    public DownloadAttachmentRequest() {
        super(285212893, true);
    }

    /**
     * Invoked only by the buffer constructor; absent keys give null strings and a fileSize of 0.
     */
    private void readFrom(MessageBuffer buffer) throws Exception {
        this.attachmentMd5 = buffer.readString("attachmentMd5", null);
        this.downloadFilePath = buffer.readString("downloadFilePath", null);
        this.fileSize = buffer.readIntOr("fileSize", 0);
    }

    public String getAttachmentMd5() {
        return this.attachmentMd5;
    }

    public String getDownloadFilePath() {
        return this.downloadFilePath;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public void setAttachmentMd5(String attachmentMd5) {
        this.attachmentMd5 = attachmentMd5;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String buildUrl(String remoteAddress) {
        return remoteAddress + "/commands/downloadAttachment.php";
    }

    @Override
	public int writeTo(MessageBuffer buffer)
			throws Exception {
		// The base fields go first, and the decoding constructor reads them through super before
		// readFrom, so this order must be kept.
		super.writeTo(buffer);
		buffer.writeString("attachmentMd5", this.attachmentMd5);
		buffer.writeString("downloadFilePath", this.downloadFilePath);
		// fileSize is an int, so sizes above 2147483647 cannot be carried.
		buffer.writeInt("fileSize", this.fileSize);
		return buffer.flush();
	}
    
    public DownloadAttachmentRequest(String attachmentMd5, String downloadFilePath, int fileSize) {
        super(285212893, true);
        this.attachmentMd5 = attachmentMd5;
        this.downloadFilePath = downloadFilePath;
        this.fileSize = fileSize;
    }

    public DownloadAttachmentRequest(MessageBuffer buffer) throws Exception {
        super(285212893, buffer, true);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "DOWNLOAD_ATTACHMENT";
    }
}
