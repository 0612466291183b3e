/*
 * Error reply to a GetMultiConferenceDetailsRequest whose payload is one StatusResponse stored
 * under "data". Decoding is two steps: the ChannelEvent constructor consumes the common fields,
 * then readData parses the status. Encoding writes those common fields before the optional status
 * map and returns the value of flush.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetMultiConferenceDetailsErrorResponse extends ChannelEvent {
	
	private   StatusResponse data;
	
	/**
	 * A failing parse leaves data null rather than aborting the constructor.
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
	public GetMultiConferenceDetailsRequest getRequest() {
		// Gives the attached request only when it is a GetMultiConferenceDetailsRequest; otherwise
		// null.
		Event request = this.request;
		if(request != null && request instanceof GetMultiConferenceDetailsRequest) {
			return (GetMultiConferenceDetailsRequest)request;
		} else { 
			return null;
		}
	}
	public void setData(final StatusResponse data) {
		this.data = data;
	}
	@Override
	public String getTypeName() { 
		return "GET_MULTI_CONFERENCE_DETAILS_ERROR_DEFAULT_R";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		StatusResponse data = this.data;
		if(data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}
	public GetMultiConferenceDetailsErrorResponse() { 
		super(536871248, false);
	}
	public GetMultiConferenceDetailsErrorResponse(final MessageBuffer buffer) throws Exception {
		super(536871248, buffer, false);
		
		readData(buffer);
	}

}
