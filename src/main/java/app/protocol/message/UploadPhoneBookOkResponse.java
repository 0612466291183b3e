/*
 * Success reply to a phone book upload, with no payload of its own. Reading and writing cover only
 * the inherited part: writeTo writes the session fields and flushes, and readFields reads nothing.
 * getRequest narrows the attached request to UploadPhoneBookRequest.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class UploadPhoneBookOkResponse extends ChannelEvent {
    
    public UploadPhoneBookOkResponse() {
        super(536871130, true);
    }
	
	@Override
    public int writeTo(MessageBuffer buf) throws Exception {
        writeSessionFields(buf);
    	return buf.flush();
	}

    public UploadPhoneBookOkResponse(MessageBuffer buf) throws Exception {
        super(536871130, buf, true);
        readFields(buf);
    }

    /**
     * Empty, so all content comes from the superclass constructor's read.
     */
    private void readFields(MessageBuffer buf) throws Exception {
	}
    
    @Override
    public UploadPhoneBookRequest getRequest() 
    {
        Event req = request;
        if (req != null && req instanceof UploadPhoneBookRequest) 
        {
            return (UploadPhoneBookRequest) req;
        } 
        else 
        {
            return null;
        }
    }
    
	@Override
	public String getTypeName() {
		return "UPLOAD_PHONE_BOOK_OK_DEFAULT_R";
	}
    
}
