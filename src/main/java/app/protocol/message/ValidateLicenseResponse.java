/*
 * Replies to a ValidateLicenseRequest with no payload: writeTo sends only the ChannelEvent common
 * fields, and the buffer constructor reads nothing more because readFields is empty.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class ValidateLicenseResponse extends ChannelEvent {

    public ValidateLicenseResponse() {
        super(536871079, false);
    }

    /**
     * Yields null when the attached request is missing or not a ValidateLicenseRequest.
     */
    @Override
    public ValidateLicenseRequest getRequest() {
        return (request != null && request instanceof ValidateLicenseRequest) ? (ValidateLicenseRequest)request : null;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        return buffer.flush();
    }

    public ValidateLicenseResponse(MessageBuffer buffer) throws Exception {
        super(536871079, buffer, false);
        readFields(buffer);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {

    }

    @Override
    public String getTypeName() {
        return "VALIDATE_LICENSE_OK_DEFAULT_R";
    }
}
