package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Get company policy failure event
 * 
 */
public class GetCompanyPolicyResponse extends BasicEvent {	
	
	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return GetCompanyPolicyRequest request
	 */
	@Override
	public GetCompanyPolicyRequest getRequest() {
		// Reads the event field, not request. Returns null when it is absent or is not a
		// GetCompanyPolicyRequest.
		PhpEvent event = this.event;
		return (event != null && event instanceof GetCompanyPolicyRequest) ? (GetCompanyPolicyRequest)event : null;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "GET_COMPANY_POLICY_F"
	 */
	@Override
	public String getTypeName() {
		return "GET_COMPANY_POLICY_F";
	}	


	
}
