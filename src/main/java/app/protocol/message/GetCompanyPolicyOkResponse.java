/*
 * Successful reply to a GetCompanyPolicyRequest, holding one PolicyEvent under the "data" key. The
 * buffer constructor lets ChannelEvent parse the shared header before readData builds the
 * PolicyEvent. writeTo writes the header and then the policy map, if any, and returns the flush
 * result.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.PolicyEvent;
import app.event.ChannelEvent;

public class GetCompanyPolicyOkResponse extends ChannelEvent {
	
	private   PolicyEvent data;
	
	/**
	 * If PolicyEvent construction throws, the exception is swallowed and data remains null.
	 */
	private void readData(final MessageBuffer buffer) throws Exception {
		try {
			this.data = new PolicyEvent(buffer, "data", false);
		} catch (Exception e) {
    		
    	}
	}
	    
	public PolicyEvent getData() {
		return data;
	}
	@Override
	public GetCompanyPolicyRequest getRequest() {
		Event request = this.request;
		if(request != null && request instanceof GetCompanyPolicyRequest) {
			return (GetCompanyPolicyRequest)request;
		} else { 
			return null;
		}
	}
	public void setData(final PolicyEvent data) {
		this.data = data;
	}
	@Override
	public String getTypeName() { 
		return "GET_COMPANY_POLICY_OK_DEFAULT_R";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		PolicyEvent data = this.data;
		if(data != null) {
			buffer.writeMap("data", data.toMap());
		}
		return buffer.flush();
	}
	public GetCompanyPolicyOkResponse() { 
		super(536871145, false);
	}
	public GetCompanyPolicyOkResponse(final MessageBuffer buffer) throws Exception {
		super(536871145, buffer, false);
		
		readData(buffer);
	}

}
