/*
 * Adds no fields to RequestMessage; only getTypeName is overridden, returning
 * "UPLOAD_ATTACHMENT_TEXT_F".
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UploadAttachmentTextRequest extends RequestMessage
{
	@Override
	public String getTypeName()
	{
		return "UPLOAD_ATTACHMENT_TEXT_F";
	}
}
