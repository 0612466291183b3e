/*
 * Response for setting a description, a ScriptEvent with type code 285212760. It has no fields, so
 * it carries only the superclass data.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SetGsDescriptionResponse extends ScriptEvent {

    public SetGsDescriptionResponse() {
        super(285212760, false);
    }

    @Override
    public int writeTo(MessageBuffer controlBuffer) throws Exception {
        super.writeTo(controlBuffer);
        return controlBuffer.flush();
    }

    public SetGsDescriptionResponse(MessageBuffer controlBuffer) throws Exception {
        super(285212760, controlBuffer, false);
        readBody(controlBuffer);
    }

    /**
     * Empty because the response has no body fields to read.
     */
    private void readBody(MessageBuffer controlBuffer) throws Exception {

    }

    @Override
    public String getTypeName() {
        return "SET_GS_DESCRIPTION_R";
    }
}
