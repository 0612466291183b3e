/*
 * Requests a user CTK from the command endpoint using an email, a challenge and an iv, plus a
 * redirect flag. The flag is held as the string "ON" or "OFF" so it can be written and read as a
 * plain string field. writeTo sends the API key as "channel" and the command name first, then the
 * four values, without the shared common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetUserCtkRequest extends PhpEvent {
    private String challenge;
    private String email;
    private String iv;
    /**
     * Holds "ON" or "OFF" when set through the setter or the four-argument constructor. After
     * reading from a buffer it holds whatever string arrived, or null.
     */
    private String redirectable;

    public GetUserCtkRequest() {
        super(0x20000003, true);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        this.setApiKey(buffer.readString("channel", null));
        this.email = buffer.readString("email", null);
        this.challenge = buffer.readString("challenge", null);
        this.iv = buffer.readString("iv", null);
        this.redirectable = buffer.readString("redirectable", null);
    }

    public String getChallenge() {
        return this.challenge;
    }

    public String getEmail() {
        return this.email;
    }

    public String getIv() {
        return this.iv;
    }

    /**
     * Only an exact "ON" counts as true; "on", "OFF", null or any other string all give false.
     */
    public boolean isRedirectable() {
        if ("ON".equals(this.redirectable)) {
            return true;
        } else {
            return false;
        }
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setRedirectable(boolean redirectable) {
        if (redirectable) {
            this.redirectable = "ON";
        } else {
            this.redirectable = "OFF";
        }
    }

    /**
     * The path begins with a slash, so a base URL that already ends in one yields a double slash.
     */
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/public-api/commands/command-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        buffer.writeString("channel", getApiKey());
        buffer.writeString("command", "getUserCTK");
        buffer.writeString("email", this.email);
        buffer.writeString("challenge", this.challenge);
        buffer.writeString("iv", this.iv);
        buffer.writeString("redirectable", this.redirectable);
        return buffer.flush();
    }

    public GetUserCtkRequest(MessageBuffer buffer) throws Exception {
        super(0x20000003, buffer, true);
        readFields(buffer);
    }

    public GetUserCtkRequest(String email, String challenge, String iv, boolean redirectable) {
        super(0x20000003, true);
        this.email = email;
        this.challenge = challenge;
        this.iv = iv;
        if (redirectable) {
            this.redirectable = "ON";
        } else {
            this.redirectable = "OFF";
        }
    }

    @Override
    public String getTypeName() {
        return "GET_USER_CTK";
    }
}
