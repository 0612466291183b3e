/*
 * Requests the NS server list through a PHP command with no payload: writeTo sends only the
 * superclass data, and buildUrl appends the command path to the given base.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

/**
 * requests the NS servers
 */
public class GetNsServersRequest extends PhpEvent {
    public GetNsServersRequest() {
        super(285212787, true);
    }

    /**
     * Empty because the request has no fields of its own.
     */
    private void readFields(final MessageBuffer messageBuffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "GET_NS_SERVERS";
    }

    @Override
    public String buildUrl(String baseUrl) {
        // No separator is inserted, so the base must not end in a slash if a single slash is
        // wanted.
        return baseUrl + "/commands/getNSServers.php";
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        return messageBuffer.flush();
    }

    public GetNsServersRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212787, messageBuffer, true);
        readFields(messageBuffer);
    }
}
