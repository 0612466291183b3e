/*
 * Picks the model class for a notification buffer from its "type" text and builds that class from
 * the same buffer. A null buffer or an unlisted type gives null.
 */
package app.chat.model;

import app.api.contract.BufferParser;
import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

public class NotificationFactory implements BufferParser {

	@Override
	public DataModel parse(MessageBuffer api) throws Exception {
		if (api == null) {
			return null;
		}
		String type = api.readText("type");
		
		// Matching is exact and case-sensitive, so "newcontactnfi" falls through to the final
		// null.
		if (type.equals("NewContactNFI")) {
			return new NewContactNotification(api);
			
		} else if (type.equals("UnRequestContactNFI")) {
			return new UnrequestContactNotification(api);
			
		} else if (type.equals("CommentNFI")) {
			return new CommentNotification(api);
			
		} else if (type.equals("PPicUpdateNFI")) {
			return new ProfilePicUpdateNotification(api);
			
		} else if (type.equals("LikeNFI")) {
			return new ChatEvent(api);
			
		} else if (type.equals("NewLoginNFI")) {
			return new NewLoginNfi(api);
			
		} else if (type.equals("MentionNFI")) {
			return new NotificationEvent(api);
			
		} else if (type.equals("CampaignNFI")) {
			return new CampaignNfi(api);
		}
		return null;
	}

}
