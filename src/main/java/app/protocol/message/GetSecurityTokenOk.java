/*
 * Represents the success reply to a security token request, holding an optional TokenEvent under
 * data. Like GetUserCtkOk and unlike CallRingOk, it passes true to ChannelEvent and writes
 * writeSessionFields instead of writeCommonFields before data.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.chat.model.TokenEvent;
import app.event.ChannelEvent;

public class GetSecurityTokenOk extends ChannelEvent {

    private TokenEvent data;

    public GetSecurityTokenOk() {
        super( 536871133, true );
    }

    private void readData( final app.api.contract.MessageBuffer buffer ) throws Exception {
        try {
            // Any exception from the TokenEvent constructor is caught, so data is null when the
            // entry is absent or unreadable.
            data = new TokenEvent(buffer, "data", false);
        }
        catch (Exception exc) {
            // ignore missing optional data field
        }
    }

    public TokenEvent getData() {
        return data;
    }

    @Override
    public GetSecurityTokenRequest getRequest() {
        // Null unless the stored request is a GetSecurityTokenRequest.
        Event evt = request;
        if (evt != null && evt instanceof GetSecurityTokenRequest) {
            return (GetSecurityTokenRequest) evt;
        }
        return null;
    }

    public void setData(TokenEvent data) {
        this.data = data;
    }

    @Override
    public int writeTo(final app.api.contract.MessageBuffer buffer ) throws Exception {
        writeSessionFields( buffer );
        if (data != null) {
            buffer.writeMap("data", data.toMap() );
        }
        return buffer.flush();
    }

    public GetSecurityTokenOk( app.api.contract.MessageBuffer buffer ) throws Exception {
        super(536871133, buffer, true);
        readData( buffer );
    }

    @Override
    public String getTypeName() {
        return "GET_SECURITY_TOKEN_OK_DEFAULT_R";
    }
}
