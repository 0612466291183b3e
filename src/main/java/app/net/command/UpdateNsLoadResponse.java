/*
 * Script event, type UPDATE_NS_LOAD_R, carrying no fields of its own. writeTo writes just the
 * superclass part and flushes. The buffer constructor calls an empty readFields, so only the
 * superclass constructor reads from the buffer.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UpdateNsLoadResponse extends ScriptEvent {
    public UpdateNsLoadResponse() {
        super(318771209, false);
    }
    
    public int writeTo(final MessageBuffer out) throws Exception {
        super.writeTo(out);
        return out.flush();
    }

    public UpdateNsLoadResponse(MessageBuffer in) throws Exception {
        super(318771209, in, false);
        readFields(in);
    }

    private void readFields(MessageBuffer in) throws Exception {
    }

    public String getTypeName() {
        return "UPDATE_NS_LOAD_R";
    }
}
