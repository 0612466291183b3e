/*
 * Redirect reply to a ReadCloudRequest, carrying a BackendTopologyConfig under "data". The buffer
 * constructor reads the ChannelEvent fields before readData builds the config. writeTo writes the
 * common fields, then the config map when present, then flushes and returns that result.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class ReadCloudRedirectResponse extends ChannelEvent {
	
	private   BackendTopologyConfig data;
	
	/**
	 * If the config cannot be built from the buffer, the exception is swallowed and data stays
	 * null.
	 */
	private void readData(final MessageBuffer buffer) throws Exception {
		try {
			this.data = new BackendTopologyConfig(buffer, "data", false);
		} catch (Exception e) {
    		
    	}
	}
	    
	public BackendTopologyConfig getData() {
		return data;
	}
	@Override
	public ReadCloudRequest getRequest() {
		// Returns the request only if it is a ReadCloudRequest; any other type, or none, gives
		// null.
		Event request = this.request;
		if(request != null && request instanceof ReadCloudRequest) {
			return (ReadCloudRequest)request;
		} else { 
			return null;
		}
	}
	public void setData(final BackendTopologyConfig data) {
		this.data = data;
	}
	@Override
	public String getTypeName() { 
		return "READ_CLOUD_REDIRECT_DEFAULT_R";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		BackendTopologyConfig data = this.data;
		if(data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}
	public ReadCloudRedirectResponse() { 
		super(536936545, false);
	}
	public ReadCloudRedirectResponse(final MessageBuffer buffer) throws Exception {
		super(536936545, buffer, false);
		
		readData(buffer);
	}

}
