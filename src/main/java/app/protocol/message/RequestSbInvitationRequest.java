/*
 * Posts an email and a token as the fixed command "requestSBInvitation" to a command endpoint
 * built from a base URL. The API key travels in the "channel" field: readFields stores it through
 * setApiKey and writeTo writes it back from getApiKey, so it round-trips without being a field of
 * this class.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class RequestSbInvitationRequest extends PhpEvent {
    private String email;

    private String token;

    public RequestSbInvitationRequest() {
        super(536871135, true);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // The "channel" value is routed into the API key held by the superclass rather than kept
        // as its own field.
        this.setApiKey(buffer.readString("channel", null));

        this.email = buffer.readString("email", null);

        this.token = buffer.readString("token", null);
    }

    public String getEmail() {
        return this.email;
    }

    public String getToken() {
        return this.token;
    }

    public void setEmail(String val) {
        this.email = val;
    }

    public void setToken(String val) {
        this.token = val;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // Appends the path to baseUrl as it is given, with no separator handling, so "x" becomes
        // "x/public-api/commands/command-api.php".
        return baseUrl + "/public-api/commands/command-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // No common fields are written. Channel, command, email and token make up the whole
        // message, and the constant "command" entry is never read back by readFields.
        buffer.writeString("channel", this.getApiKey());

        buffer.writeString("command", "requestSBInvitation");

        buffer.writeString("email", this.email);

        buffer.writeString("token", this.token);

        return buffer.flush();
    }

    public RequestSbInvitationRequest(MessageBuffer buffer) throws Exception {
        super(536871135, buffer, true);

        readFields(buffer);
    }

    public RequestSbInvitationRequest(String email, String token) {
        super(536871135, true);

        this.email = email;
        this.token = token;
    }

    @Override
    public String getTypeName() {
        return "REQUEST_SB_INVITATION";
    }
}
