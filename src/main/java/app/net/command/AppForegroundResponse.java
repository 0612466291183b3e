/*
 * Models a ScriptEvent with type code 285212852 and no fields of its own. Both writing and reading
 * handle only what the superclass covers.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

/**
 * Sent by the client on from/to the foreground.
 */
public class AppForegroundResponse extends ScriptEvent {

    public AppForegroundResponse() {
        super(285212852, false);
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public AppForegroundResponse(MessageBuffer buffer) throws Exception {
        super(285212852, buffer, false);
        // readBody is called so this class reads in the same steps as the other events, but it
        // consumes nothing beyond the superclass data.
        readBody(buffer);
    }

    private void readBody(MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "CLIENT_APP_DID_ENTER_FOREGROUND_R";
    }
}
