/*
 * Failure reply with no fields; its type name DOWNLOAD_ATTACHMENT_F identifies it.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class DownloadAttachmentFailure extends RequestMessage {

	@Override
	public String getTypeName() {
		return "DOWNLOAD_ATTACHMENT_F";
	}
}
