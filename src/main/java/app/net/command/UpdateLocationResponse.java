/*
 * Response with no payload. Both constructors pass type code 285212728 and false, and writeTo
 * writes only the superclass part before flushing. readFields is empty, so reading takes nothing
 * beyond the superclass part.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UpdateLocationResponse extends ScriptEvent {
    public UpdateLocationResponse() {
        super(285212728, false);
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public UpdateLocationResponse(MessageBuffer buffer) throws Exception {
        super(285212728, buffer, false);
        readFields(buffer);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "UPDATE_LOCATION_R";
    }
}
