/*
 * A RequestMessage that declares no fields and only overrides getTypeName, returning
 * UPLOAD_EMAIL_BOOK_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UploadEmailBookRequest2 extends RequestMessage {
	@Override 
	public String getTypeName() {
		return "UPLOAD_EMAIL_BOOK_F";
	}
}
