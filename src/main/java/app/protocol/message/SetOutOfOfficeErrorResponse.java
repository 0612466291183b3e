/*
 * Error reply to a set-out-of-the-office request, with a StatusResponse payload under "data". The
 * buffer constructor lets the superclass read first and then calls parseData. writeTo writes the
 * common fields, the data map if set, then flushes. getRequest returns the attached request only
 * when it is a SetOutOfTheOffice.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class SetOutOfOfficeErrorResponse extends ChannelEvent {
    
    private StatusResponse data;

    
    public SetOutOfOfficeErrorResponse() {
        super(536871125, false);
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
		writeCommonFields(buf);
		if (data != null) buf.writeMap("data", data.toMap());
        return buf.flush();
    }

    private void parseData(MessageBuffer buf) throws Exception {
        // No exception escapes this read, so the buffer constructor yields a reply even when the
        // status payload is absent or malformed.
        try {
            data = new StatusResponse(buf, "data", false);
        } catch (Exception e) {
            // data stays unset when missing or unreadable
        }
    }

    public StatusResponse getData() {
        return data;
    }

    @Override
    public SetOutOfTheOffice getRequest() {
        Event req = request;
        if (req != null && req instanceof SetOutOfTheOffice) {
            return (SetOutOfTheOffice) req;
        } else {
            return null;
        }
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    public SetOutOfOfficeErrorResponse(MessageBuffer buf) throws Exception {
        super(536871125, buf, false);
        parseData(buf);
    }

	@Override
	public String getTypeName() {
		return "SET_OUT_OF_THE_OFFICE_ERROR_DEFAULT_R";
	}
    
}
