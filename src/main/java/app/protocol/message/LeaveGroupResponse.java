/*
 * Represents the server's acknowledgement of a leave-group request, with no payload beyond the
 * common fields. Decoding hands the buffer to the superclass under id 536871035, and writeTo
 * writes only the common fields and flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.
*/
public class LeaveGroupResponse extends ChannelEvent {


    @Override
    public LeaveGroupRequest getRequest()
    {
        // Null unless the linked request is a LeaveGroupRequest.
        if(request != null && request instanceof LeaveGroupRequest)
        {
            return (LeaveGroupRequest)request;
        }
        return null;
    }
	

	public LeaveGroupResponse() {
        super(536871035, false);
	}
	
    public LeaveGroupResponse(MessageBuffer mb) throws Exception {
        super(536871035, mb, false);
		readFields(mb);
	}
	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
		writeCommonFields(mb);
        return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "LEAVE_GROUP_OK_DEFAULT_R";
	}

    private void readFields(final MessageBuffer mb) throws Exception
    {
    }
}
