/*
 * Builds the command that fetches a security token. The API key travels under "channel" and the
 * fixed command name follows it. The request goes to the command endpoint appended to the given
 * base URL.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetSecurityTokenRequest extends PhpEvent {
    public GetSecurityTokenRequest() {
        super(0x200000DC, true);
    }

    /**
     * Restores the API key from the "channel" key, which is the same key writeTo uses for it.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        setApiKey(buffer.readString("channel", null));
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/public-api/commands/command-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        buffer.writeString("channel", getApiKey());
        buffer.writeString("command", "getSecurityToken");
        return buffer.flush();
    }

    public GetSecurityTokenRequest(MessageBuffer buffer) throws Exception {
        super(0x200000DC, buffer, true);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_SECURITY_TOKEN";
    }
}
