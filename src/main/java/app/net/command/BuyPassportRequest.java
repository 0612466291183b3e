/*
 * Request with no fields of its own. buildUrl appends a fixed command path to the given base URL,
 * and writeTo writes only the base PhpEvent part before flushing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class BuyPassportRequest extends PhpEvent {

    public BuyPassportRequest() {
        super(285212877, false);
    }

    @Override
    public String buildUrl(String baseUrl) {
        return (new StringBuilder()).append(baseUrl).append("/commands/getRecommendedGroups.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public BuyPassportRequest(MessageBuffer buffer) throws Exception {
        super(285212877, buffer, false);
        readFields(buffer);
    }

    /**
     * Empty because the message has no fields beyond what the base constructor reads.
     */
    private void readFields(MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "BUY_PASSPORT";
    }
}
