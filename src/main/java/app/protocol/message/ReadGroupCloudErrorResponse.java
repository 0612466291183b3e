/*
 * Carries the error status the server returns for a read-group-cloud request. Decoding hands the
 * buffer to the superclass under id 536871119 and then reads the "data" status object. writeTo
 * writes the common fields, adds the status map only when it is set, and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - status response object with error status
*/
public class ReadGroupCloudErrorResponse extends ChannelEvent {
	private StatusResponse data;
	
    @Override
    public ReadGroupCloudRequest getRequest()
    {
        // Null unless the linked request is a ReadGroupCloudRequest.
        if(request != null && request instanceof ReadGroupCloudRequest)
        {
            return (ReadGroupCloudRequest)request;
        }
        return null;
    }
	
	public StatusResponse getData() {
		return data;
	}

	public void setData(StatusResponse data) {
		this.data = data;
	}
	
    private void readData(final MessageBuffer mb) throws Exception
    {
        try
        {
            // Parse failures are ignored, so data stays null.
            data = new StatusResponse(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public ReadGroupCloudErrorResponse() {
        super(536871119, false);
	}
	
    public ReadGroupCloudErrorResponse(MessageBuffer mb) throws Exception {
        super(536871119, mb, false);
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
		return "READ_GROUP_CLOUD_ERROR_DEFAULT_R";
	}
}
