/*
 * Carries the error status the server returns for a company-tags request. Decoding hands the
 * buffer to the superclass under id 536870967 and then reads the "data" status object. writeTo
 * writes the common fields, adds that object only when it is set, and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - status response object with error status
*/
public class CompanyTagsErrorResponse extends ChannelEvent {
	private StatusResponse data;
	
    @Override
    public GetCompanyTagsRequest getRequest()
    {
        // Null unless the linked request is a GetCompanyTagsRequest, so callers must check before
        // using it.
        if(request != null && request instanceof GetCompanyTagsRequest)
        {
            return (GetCompanyTagsRequest)request;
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
            // A failed parse is ignored and leaves data null.
            data = new StatusResponse(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public CompanyTagsErrorResponse() {
        super(536870967, false);
	}
	
    public CompanyTagsErrorResponse(MessageBuffer mb) throws Exception {
        super(536870967, mb, false);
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
		return "GET_COMPANY_TAGS_ERROR_DEFAULT_R";
	}
}
