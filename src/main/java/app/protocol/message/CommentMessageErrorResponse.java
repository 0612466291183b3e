/*
 * Error reply to a CommentMessageRequest, carrying a single StatusResponse under "data". When
 * decoding, the ChannelEvent constructor runs before readData. When encoding, the common fields go
 * out first, then the optional map, and writeTo returns whatever flush reports.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class CommentMessageErrorResponse extends ChannelEvent {
	
	private   StatusResponse data;
	
	private void readData(final MessageBuffer buffer) throws Exception {
		try {
			this.data = new StatusResponse(buffer, "data", false);
		} catch (Exception e) {
    		
    	}
	}
	    
	public StatusResponse getData() {
		return data;
	}
	/**
	 * Yields null both when no request is attached and when the attached one has another type, so
	 * callers cannot tell those cases apart.
	 */
	@Override
	public CommentMessageRequest getRequest() {
		Event request = this.request;
		if(request != null && request instanceof CommentMessageRequest) {
			return (CommentMessageRequest)request;
		} else { 
			return null;
		}
	}
	public void setData(final StatusResponse data) {
		this.data = data;
	}
	@Override
	public String getTypeName() { 
		return "COMMENT_MESSAGE_ERROR_DEFAULT_R";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		StatusResponse data = this.data;
		// A null data writes no "data" key at all; nothing empty is emitted in its place.
		if(data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}
	public CommentMessageErrorResponse() { 
		super(536870952, false);
	}
	public CommentMessageErrorResponse(final MessageBuffer buffer) throws Exception {
		super(536870952, buffer, false);
		
		readData(buffer);
	}

}
