/*
 * Holds the error reply to an ActivateChannelRequest as one optional StatusResponse under the key
 * "data". In the buffer constructor, ChannelEvent reads the shared fields first and then readData
 * parses the payload. writeTo mirrors that order: common fields, then the data map, then a flush.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class ActivateChannelErrorResponse extends ChannelEvent {
	
	private   StatusResponse data;
	
	/**
	 * A parse failure is caught and dropped, so construction still succeeds and data stays null,
	 * because this runs only from the constructor.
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
	public ActivateChannelRequest getRequest() {
		Event request = this.request;
		if(request != null && request instanceof ActivateChannelRequest) {
			return (ActivateChannelRequest)request;
		} else { 
			return null;
		}
	}
	public void setData(final StatusResponse data) {
		this.data = data;
	}
	@Override
	public String getTypeName() { 
		return "ACTIVATE_CHANNEL_ERROR_DEFAULT_R";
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
	public ActivateChannelErrorResponse() { 
		super(536870923, false);
	}
	public ActivateChannelErrorResponse(final MessageBuffer buffer) throws Exception {
		super(536870923, buffer, false);
		
		readData(buffer);
	}

}
