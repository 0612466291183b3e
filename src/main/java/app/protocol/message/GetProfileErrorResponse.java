/*
 * Error reply to a GetProfileRequest with a single StatusResponse payload keyed "data".
 * ChannelEvent handles the shared fields in both directions: its constructor reads them before
 * readData, and writeTo calls writeCommonFields before the optional data map.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetProfileErrorResponse extends ChannelEvent {
	
	private   StatusResponse data;
	
	/**
	 * Any exception from StatusResponse is caught, so an unreadable payload yields an object whose
	 * data is null.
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
	public GetProfileRequest getRequest() {
		Event request = this.request;
		if(request != null && request instanceof GetProfileRequest) {
			return (GetProfileRequest)request;
		} else { 
			return null;
		}
	}
	public void setData(final StatusResponse data) {
		this.data = data;
	}
	@Override
	public String getTypeName() { 
		return "GET_PROFILE_ERROR_DEFAULT_R";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		StatusResponse data = this.data;
		// Skipped entirely when data is null, so the message then carries only the common fields.
		if(data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}
	public GetProfileErrorResponse() { 
		super(536870927, false);
	}
	public GetProfileErrorResponse(final MessageBuffer buffer) throws Exception {
		super(536870927, buffer, false);
		
		readData(buffer);
	}

}
