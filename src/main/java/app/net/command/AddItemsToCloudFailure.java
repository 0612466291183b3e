/*
 * Failure message that adds only its type name, ADD_ITEMS_TO_CLOUD_F, to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class AddItemsToCloudFailure extends RequestMessage {
	public String getTypeName() {
		return "ADD_ITEMS_TO_CLOUD_F";
	}
}
