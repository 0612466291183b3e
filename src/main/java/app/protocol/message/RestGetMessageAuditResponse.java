/*
 * Carries the message receipts returned for a message-audit request. Both constructors set enabled
 * after the superclass call under id 536871202. writeTo writes only the optional "data" map before
 * flushing, with no common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.MessageReceipts;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - message receipts
*/
public class RestGetMessageAuditResponse extends ChannelEvent {
	private MessageReceipts data;
	
    @Override
    public GetMessageAuditRequest getRequest()
    {
        // Null unless the linked request is a GetMessageAuditRequest.
        if(request != null && request instanceof GetMessageAuditRequest)
        {
            return (GetMessageAuditRequest)request;
        }
        return null;
    }
	
	public MessageReceipts getData() {
		return data;
	}

	public void setData(MessageReceipts data) {
		this.data = data;
	}
	
    private void readData(final MessageBuffer mb) throws Exception
    {
        try
        {
            // A failed parse is swallowed and leaves data null.
            data = new MessageReceipts(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public RestGetMessageAuditResponse() {
        super(536871202, false);
		// Set in both constructors, so decoded and locally built instances alike end up enabled.
		enabled = true;
	}
	
    public RestGetMessageAuditResponse(MessageBuffer mb) throws Exception {
        super(536871202, mb, false);
		enabled = true;
		readData(mb);
	}
	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
        if (data != null) {
            mb.writeMap("data", data.toMap());
        }
        return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "REST_GET_MESSAGE_AUDIT_OK_DEFAULT_R";
	}
}
