/*
 * Request with no fields of its own: writeTo sends only the common fields, and parsing reads
 * nothing beyond what the superclass takes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * imBox check on
 */
public class CheckOnImBoxRequest extends PhpEvent {
    public CheckOnImBoxRequest() {
        // The same id is used by both constructors, so a built request and a parsed one agree.
        super(536870944, false);
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        return output.flush();
    }

    private void readExtra(final MessageBuffer input) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "CHECK_ON_IM_BOX";
    }

    public CheckOnImBoxRequest(final MessageBuffer input) throws Exception {
        super(536870944, input, false);
        readExtra(input);
    }
}
