/*
 * Models the getPhoneCall request: a single call identifier stored as phoneCall and sent under the
 * phone_call key, after the channel value from getApiKey and the literal command name. It can be
 * built from the identifier or parsed from a buffer, and buildUrl points it at the command API
 * path under the given server.
 */
package app.protocol.message;

public class GetPhoneCall extends app.event.PhpEvent {

    private String phoneCall;

    public GetPhoneCall() {
        super(536871252,true);
    }

    private void readFields( final app.api.contract.MessageBuffer buffer ) throws Exception {
        // channel goes into the api key through setApiKey, not into a field of this class.
        setApiKey(buffer.readString("channel", null));
        phoneCall = buffer.readString("phone_call", null);
    }

    public String getPhoneCall() {
        return phoneCall;
    }

    public void setPhoneCall( final String callId ) {
        this.phoneCall = callId;
    }

    @Override
    public String buildUrl(String server) {
        return server + "/public-api/commands/command-api.php";
    }

    @Override
    public int writeTo(final app.api.contract.MessageBuffer buffer ) throws Exception {
        buffer.writeString("channel", getApiKey());
        buffer.writeString("command", "getPhoneCall");
        buffer.writeString("phone_call", phoneCall);
        return buffer.flush();
    }

    public GetPhoneCall( app.api.contract.MessageBuffer buffer ) throws Exception {
        super(536871252, buffer, true);
        readFields( buffer );
    }

    public GetPhoneCall( final String callId ) {
        super(536871252,true);
        this.phoneCall = callId;
    }

    @Override
    public String getTypeName() {
        return "GET_PHONE_CALL";
    }
}
