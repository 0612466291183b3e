/*
 * Carries the room info the server returns for a multi-conference details request. Decoding passes
 * the buffer to the superclass under id 536871247, then parses the "data" room object. writeTo
 * writes the common fields, adds the room map only when it is set, and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.RoomInfo;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - room info
*/
public class MultiConferenceDetailsResponse extends ChannelEvent {
	private RoomInfo data;
	
    @Override
    public GetMultiConferenceDetailsRequest getRequest()
    {
        // Null unless the linked request is a GetMultiConferenceDetailsRequest.
        if(request != null && request instanceof GetMultiConferenceDetailsRequest)
        {
            return (GetMultiConferenceDetailsRequest)request;
        }
        return null;
    }
	
	public RoomInfo getData() {
		return data;
	}

	public void setData(RoomInfo data) {
		this.data = data;
	}
	
    private void readData(final MessageBuffer mb) throws Exception
    {
        try
        {
            // Parse failures are ignored, leaving data null.
            data = new RoomInfo(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public MultiConferenceDetailsResponse() {
        super(536871247, false);
	}
	
    public MultiConferenceDetailsResponse(MessageBuffer mb) throws Exception {
        super(536871247, mb, false);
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
		return "GET_MULTI_CONFERENCE_DETAILS_OK_DEFAULT_R";
	}
}
