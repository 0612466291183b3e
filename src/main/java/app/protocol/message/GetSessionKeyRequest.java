/*
 * Request event that carries four strings: a user email, a challenge, an IV and crypto
 * capabilities. They are set directly or parsed from a MessageBuffer. readFields and writeTo use
 * the same four keys, so a written request reads back into the same fields. writeTo emits the
 * common fields before these keys.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetSessionKeyRequest extends PhpEvent {
    private String userEmail;

    private String challenge;

    /**
     * Travels under the wire key "iV", with that capitalization, in both readFields and writeTo.
     * Changing the key on only one side would make the IV read back as whatever readString yields
     * for a missing key.
     */
    private String iv;

    private String cryptoCaps;

    public GetSessionKeyRequest() {
        super(536870918, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // These reads are not wrapped in try blocks as the response payloads are, so an exception
        // from the buffer propagates out of the buffer constructor.
        this.userEmail = buffer.readString("userEmail", null);

        this.challenge = buffer.readString("challenge", null);

        this.iv = buffer.readString("iV", null);

        this.cryptoCaps = buffer.readString("cryptoCaps", null);
    }

    public String getChallenge() {
        return this.challenge;
    }

    public String getCryptoCaps() {
        return this.cryptoCaps;
    }

    public String getIV() {
        return this.iv;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setChallenge(String val) {
        this.challenge = val;
    }

    public void setCryptoCaps(String val) {
        this.cryptoCaps = val;
    }

    public void setIV(String val) {
        this.iv = val;
    }

    public void setUserEmail(String val) {
        this.userEmail = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        buffer.writeString("userEmail", this.userEmail);

        buffer.writeString("challenge", this.challenge);

        buffer.writeString("iV", this.iv);

        buffer.writeString("cryptoCaps", this.cryptoCaps);

        return buffer.flush();
    }

    public GetSessionKeyRequest(MessageBuffer buffer) throws Exception {
        super(536870918, buffer, false);

        readFields(buffer);
    }

    /**
     * Stores the arguments as given, with no null or format check.
     */
    public GetSessionKeyRequest(String userEmail, String challenge, String iv, String cryptoCaps) {
        super(536870918, false);

        this.userEmail = userEmail;
        this.challenge = challenge;
        this.iv = iv;
        this.cryptoCaps = cryptoCaps;
    }

    @Override
    public String getTypeName() {
        return "GET_SESSION_KEY";
    }
}
