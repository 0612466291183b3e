/*
 * Request with no body of its own: it writes only the common fields and parses nothing beyond the
 * superclass part.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * get company Tags
 */
public class GetCompanyTagsRequest extends PhpEvent {
    public GetCompanyTagsRequest() {
        // Both constructors pass the same id; keep them equal so built and parsed requests carry
        // the same id.
        super(536870965, false);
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
        return "GET_COMPANY_TAGS";
    }

    public GetCompanyTagsRequest(final MessageBuffer input) throws Exception {
        super(536870965, input, false);
        readExtra(input);
    }
}
