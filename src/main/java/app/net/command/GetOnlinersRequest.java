/*
 * Sends a request with no fields of its own to the getOnliners.php path; writeTo and the buffer
 * constructor handle only the base class's part of the message.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetOnlinersRequest extends PhpEvent {
    public GetOnlinersRequest() {
        super(285212715, false);
    }

    @Override
    public String buildUrl(String baseUrl) {
        // A base of /api gives /api/commands/getOnliners.php; a null base becomes the text "null"
        // first.
        return new StringBuilder(String.valueOf(baseUrl)).append("/commands/getOnliners.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        return messageBuffer.flush();
    }

    public GetOnlinersRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212715, messageBuffer, false);
        readFields(messageBuffer);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "GET_ONLINERS";
    }
}
