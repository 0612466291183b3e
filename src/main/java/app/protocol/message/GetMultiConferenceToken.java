/*
 * Request command carrying one string, sbcode, read from and written to the buffer under the same
 * key. All three constructors pass the same numeric code and flag to the superclass; only the
 * buffer one reads sbcode, and writeTo writes the common fields before it.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetMultiConferenceToken extends PhpEvent {

    private String sbcode;

    /**
     * Creates an empty instance
     */
    public GetMultiConferenceToken() {
        super(536871153, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // A missing key leaves sbcode null.
        sbcode = buffer.readString("sbcode", null);
    }

    public String getSbcode() {
        return sbcode;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        buffer.writeString("sbcode", sbcode);
        return buffer.flush();
    }

    public GetMultiConferenceToken(final MessageBuffer buffer) throws Exception {
        super(536871153, buffer, false);
        readFields(buffer);
    }

    public GetMultiConferenceToken(String sbcode) {
        super(536871153, false);
        this.sbcode = sbcode;
    }

    @Override
    public String getTypeName() {
        return "GET_MULTI_CONFERENCE_TOKEN";
    }
}
