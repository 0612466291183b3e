/*
 * Carries the profile data the server returns for a get-profile request. The buffer constructor
 * passes the buffer to the superclass under id 536870926, then parses "data". writeTo writes the
 * common fields, then the profile map when it is set, and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.ProfileContextNotification;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - profile data
*/
public class ProfileResponse extends ChannelEvent {
	private ProfileContextNotification data;
	
    @Override
    public GetProfileRequest getRequest()
    {
        // Null unless the linked request is a GetProfileRequest.
        if(request != null && request instanceof GetProfileRequest)
        {
            return (GetProfileRequest)request;
        }
        return null;
    }
	
	public ProfileContextNotification getData() {
		return data;
	}

	public void setData(ProfileContextNotification data) {
		this.data = data;
	}
	
    private void readData(final MessageBuffer mb) throws Exception
    {
        try
        {
            // A malformed or absent "data" entry is swallowed and leaves data null.
            data = new ProfileContextNotification(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public ProfileResponse() {
        super(536870926, false);
	}
	
    public ProfileResponse(MessageBuffer mb) throws Exception {
        super(536870926, mb, false);
		readData(mb);
	}
	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
		writeCommonFields(mb);
        if (data != null) {
            mb.writeMap("data", data.toMap());
        }
        return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "GET_PROFILE_OK_DEFAULT_R";
	}
}
