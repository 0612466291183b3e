/*
 * Marks a failed set-description request, identified only by its type name.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SetGsDescriptionFailure extends RequestMessage {
	@Override
	public String getTypeName() {
		return "SET_GS_DESCRIPTION_F";
	}
}
