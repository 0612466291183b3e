/*
 * Sends a request with no fields of its own to the getBlockList.php path, so its message holds
 * only what the base class writes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetBlockListRequest extends PhpEvent {
    public GetBlockListRequest() {
        super(285212821, false);
    }

    @Override
    public String buildUrl(String baseUrl) {
        return new StringBuilder(String.valueOf(baseUrl)).append("/commands/getBlockList.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        return messageBuffer.flush();
    }

    public GetBlockListRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212821, messageBuffer, false);
        readFields(messageBuffer);
    }

    /**
     * Empty because the request has no fields; the buffer constructor still reads the base part
     * first.
     */
    private void readFields(MessageBuffer messageBuffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "GET_BLOCK_LIST";
    }
}
