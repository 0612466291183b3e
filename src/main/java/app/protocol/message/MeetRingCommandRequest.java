/*
 * Sends a meeting ring command to a list of recipients together with a token. The token is held in
 * the token field but travels under the "token_id" key. writeTo emits the shared fields, then the
 * recipients, then token_id.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;
import java.util.List;

public class MeetRingCommandRequest extends PhpEvent {
    private List<String> recipients;
    private String token;

    public MeetRingCommandRequest() {
        super(0x200000F4, false);
    }

    /**
     * Recipients are read first, and any failure there is swallowed, leaving the list null. A
     * missing token_id simply yields a null token.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        try {
            this.recipients = buffer.readStringList("recipients", false);
        } catch(Exception ignored) { }

        this.token = buffer.readString("token_id", null);
    }

    public List<String> getRecipients() {
        return this.recipients;
    }

    public String getToken() {
        return this.token;
    }

    public void setRecipients(List<String> recipients) {
        this.recipients = recipients;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        buffer.writeCollection("recipients", this.recipients);
        buffer.writeString("token_id", this.token);
        return buffer.flush();
    }

    public MeetRingCommandRequest(MessageBuffer buffer) throws Exception {
        super(0x200000F4, buffer, false);
        readFields(buffer);
    }

    /**
     * Both values are stored as passed, null included.
     */
    public MeetRingCommandRequest(List<String> recipients, String token) {
        super(0x200000F4, false);
        this.recipients = recipients;
        this.token = token;
    }

    @Override
    public String getTypeName() {
        return "MEET_RING_COMMAND";
    }
}
