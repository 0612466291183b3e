/*
 * Request with no payload fields, sent to the commands/getD3Instructions.php path appended to a
 * caller-supplied base URL. Both constructors pass the same type code, 285212791, and false, and
 * writeTo writes only the superclass part before flushing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetD3Instructions extends PhpEvent {
    public GetD3Instructions() {
        super(285212791, false);
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/getD3Instructions.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public GetD3Instructions(MessageBuffer buffer) throws Exception {
        super(285212791, buffer, false);
        readFields(buffer);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "GET_D3_INSTRUCTIONS";
    }
}
