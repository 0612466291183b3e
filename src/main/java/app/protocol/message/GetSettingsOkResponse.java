/*
 * Successful reply to a GetSettingsRequest, carrying a UserPreferences object under "data". The
 * buffer constructor parses the ChannelEvent fields and then the preferences. writeTo writes the
 * common fields, then the preferences as a map when present, and finishes with flush.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.UserPreferences;
import app.event.ChannelEvent;

public class GetSettingsOkResponse extends ChannelEvent {
	
	private   UserPreferences data;
	
	/**
	 * Construction errors from UserPreferences are swallowed, leaving data null.
	 */
	private void readData(final MessageBuffer buffer) throws Exception {
		try {
			this.data = new UserPreferences(buffer, "data", false);
		} catch (Exception e) {
    		
    	}
	}
	    
	public UserPreferences getData() {
		return data;
	}
	@Override
	public GetSettingsRequest getRequest() {
		// Returns null unless the attached request is a GetSettingsRequest.
		Event request = this.request;
		if(request != null && request instanceof GetSettingsRequest) {
			return (GetSettingsRequest)request;
		} else { 
			return null;
		}
	}
	public void setData(final UserPreferences data) {
		this.data = data;
	}
	@Override
	public String getTypeName() { 
		return "GET_SETTINGS_OK_DEFAULT_R";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		UserPreferences data = this.data;
		if(data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}
	public GetSettingsOkResponse() { 
		super(536871097, false);
	}
	public GetSettingsOkResponse(final MessageBuffer buffer) throws Exception {
		super(536871097, buffer, false);
		
		readData(buffer);
	}

}
