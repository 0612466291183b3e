/*
 * Successful reply to a SendHtmlMessageRequest, carrying a MessageEnvelope under "data". The
 * constructors call ChannelEvent and then set the inherited enabled flag; the buffer form then
 * parses the envelope. writeTo writes only the optional envelope map, with no common fields, and
 * returns flush.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.MessageEnvelope;
import app.event.ChannelEvent;

public class RestSendHtmlMessageOkResponse extends ChannelEvent {
	
	private   MessageEnvelope data;
	
	/**
	 * If the envelope cannot be built, the exception is dropped and data remains null.
	 */
	private void readData(final MessageBuffer buffer) throws Exception {
		try {
			this.data = new MessageEnvelope(buffer, "data", false);
		} catch (Exception e) {
    		
    	}
	}
	    
	public MessageEnvelope getData() {
		return data;
	}
	@Override
	public SendHtmlMessageRequest getRequest() {
		Event request = this.request;
		// Returns the request cast to SendHtmlMessageRequest, or null when it is missing or has
		// another type.
		if(request != null && request instanceof SendHtmlMessageRequest) {
			return (SendHtmlMessageRequest)request;
		} else { 
			return null;
		}
	}
	public void setData(final MessageEnvelope data) {
		this.data = data;
	}
	@Override
	public String getTypeName() { 
		return "REST_SEND_HTML_MESSAGE_OK_DEFAULT_R";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		MessageEnvelope data = this.data;
		if(data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}
	public RestSendHtmlMessageOkResponse() { 
		super(536871229, false);
		this.enabled = true;
	}
	public RestSendHtmlMessageOkResponse(final MessageBuffer buffer) throws Exception {
		super(536871229, buffer, false);
		this.enabled = true;
		
		readData(buffer);
	}

}
