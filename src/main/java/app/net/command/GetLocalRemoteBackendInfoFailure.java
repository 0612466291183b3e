/*
 * Defines a failure message with no payload, identified only by its type name
 * "GET_LOCAL_REMOTE_BACKEND_INFO_F".
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetLocalRemoteBackendInfoFailure extends RequestMessage {
	// constructors
	public GetLocalRemoteBackendInfoFailure() {
	}
	
	// methods
	@Override
	public String getTypeName() {
		return "GET_LOCAL_REMOTE_BACKEND_INFO_F";
	}
}
