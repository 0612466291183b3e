/*
 * Sends a file to the form action of an UploadDescriptor: writeTo writes session fields, the
 * descriptor's input fields, then content from filePath or the payload string, and buildUrl
 * returns the descriptor's action.
 */
package app.attachment2;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import app.chat.model.UploadDescriptor;

import java.io.File;

public class UploadCredentialsRequest extends PhpEvent {
	private String filePath;
	private String payload;

	/**
	 * Set through setCredentials; the no-arg constructor leaves it null, and writeTo and buildUrl
	 * dereference it.
	 */
	private UploadDescriptor credentials;
	
	public UploadCredentialsRequest() {
		super(285212761, true);
	}
	
	@Override
	public int writeTo(MessageBuffer aBuffer) throws Exception {
		super.writeSessionFields(aBuffer);
		
		credentials.getInputs().writeFields(aBuffer);

		if (filePath != null) { 
			aBuffer.writeFile("file", new File(filePath));
		} else if (payload != null) {
			// getBytes without a charset uses the platform default encoding; filePath wins when
			// both are set.
			aBuffer.writeBytes("file", payload.getBytes());
		}
		
		return aBuffer.flush();
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		// baseUrl is ignored.
		return this.credentials.getAttributes().getAction();
	}
	
	@Override
	public String getTypeName() {
		return "UPLOAD_ATTACHMENT";
	}
	
	/**
	 * @return the payload
	 */
	public String getPayload() {
		return payload;
	}

	/**
	 * @return the payloadFilename
	 */
	public String getFilePath() {
		return filePath;
	}
	public UploadDescriptor getCredentials() {
		return credentials;
	}

	
	/**
	 * @param payload the payload to set
	 */
	public void setPayload(String payload) {
		this.payload = payload;
	}
	
	/**
	 * @param payloadFilename the payloadFilename to set
	 */
	public void setFilePath(String payloadFilename) {
		this.filePath = payloadFilename;
	}

	public void setCredentials(UploadDescriptor credentials) {
		this.credentials = credentials;
	}
}
