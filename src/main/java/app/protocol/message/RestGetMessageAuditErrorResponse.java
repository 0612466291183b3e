/*
 * Error reply to a GetMessageAuditRequest with one StatusResponse under "data". Both constructors
 * set the inherited enabled flag after the ChannelEvent constructor runs, and the buffer
 * constructor then parses the status. writeTo emits only the data map and the flush, with no
 * common fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RestGetMessageAuditErrorResponse extends ChannelEvent {
	
	private   StatusResponse data;
	
	/**
	 * A parse exception is caught, so data is left null and the constructor completes.
	 */
	private void readData(final MessageBuffer buffer) throws Exception {
		try {
			this.data = new StatusResponse(buffer, "data", false);
		} catch (Exception e) {
    		
    	}
	}
	    
	public StatusResponse getData() {
		return data;
	}
	@Override
	public GetMessageAuditRequest getRequest() {
		Event request = this.request;
		// Null unless the stored request is a GetMessageAuditRequest.
		if(request != null && request instanceof GetMessageAuditRequest) {
			return (GetMessageAuditRequest)request;
		} else { 
			return null;
		}
	}
	public void setData(final StatusResponse data) {
		this.data = data;
	}
	@Override
	public String getTypeName() { 
		return "REST_GET_MESSAGE_AUDIT_ERROR_DEFAULT_R";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		// With data null nothing is written before flush.
		StatusResponse data = this.data;
		if(data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}
	public RestGetMessageAuditErrorResponse() { 
		super(536871203, false);
		this.enabled = true;
	}
	public RestGetMessageAuditErrorResponse(final MessageBuffer buffer) throws Exception {
		super(536871203, buffer, false);
		this.enabled = true;
		
		readData(buffer);
	}

}
