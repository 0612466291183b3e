/*
 * Successful reply to a GetS3CredentialsRequest whose body, an UploadDescriptor, sits under
 * "data". Construction from a buffer reads the ChannelEvent part first and then the descriptor; a
 * descriptor that cannot be built leaves the payload null instead of failing construction, and
 * writeTo then emits only the common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.UploadDescriptor;
import app.event.ChannelEvent;

public class GetS3CredentialsOkResponse extends ChannelEvent {
	private UploadDescriptor payload;
	
	public GetS3CredentialsOkResponse() {
		super(536871053, false);
	}
	
	private void readPayload(MessageBuffer buffer) throws Exception {
		try {
			payload = new UploadDescriptor(buffer, "data", false);
		} catch (Exception e) {
			// an unreadable payload leaves it unset
		}
	}
	
	public UploadDescriptor getPayload() {
		return payload;
	}
	
	@Override
	public GetS3CredentialsRequest getRequest() {
		if(request instanceof GetS3CredentialsRequest) {
			return (GetS3CredentialsRequest)request;
		}
		return null;
	}
	
	/**
	 * No null check: passing null removes the body from later writeTo output.
	 */
	public void setPayload(UploadDescriptor data) {
		payload = data;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		if(payload != null) {
			buffer.writeMap("data", payload.toMap());
		}
		return buffer.flush();
	}
	
	public GetS3CredentialsOkResponse(MessageBuffer buffer) throws Exception {
		super(536871053, buffer, false);
		readPayload(buffer);
	}

	@Override
	public String getTypeName() {
		return "GET_S3_CREDENTIALS_OK_DEFAULT_R";
	}
}
