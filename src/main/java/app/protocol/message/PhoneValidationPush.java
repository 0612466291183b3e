/*
 * Command for a PHP endpoint carrying a phone key and a phone token plus an API key. Decoding
 * reads the API key from "channel" and then the two phone fields. Encoding writes channel, a fixed
 * command name, phone_key and phone_token, without calling writeCommonFields, and flushes.
 * buildUrl appends the command-api path to the base URL it is given.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class PhoneValidationPush extends PhpEvent {

    private String phoneKey;
    private String phoneToken;

    public PhoneValidationPush() {
        super(536871141, true);
    }

    private void readFields(final MessageBuffer messagePayload) throws Exception {
        // The API key travels under "channel" in both directions, so readFields and writeTo must
        // keep that key name in step.
        setApiKey(messagePayload.readString("channel",null));
        phoneKey = messagePayload.readString("phone_key",null);
        phoneToken = messagePayload.readString("phone_token",null);
    }

    public String getPhoneKey() {
        return phoneKey;
    }

    public String getPhoneToken() {
        return phoneToken;
    }

    public void setPhoneKey(String phoneKey) {
        this.phoneKey = phoneKey;
    }

    public void setPhoneToken(String phoneToken) {
        this.phoneToken = phoneToken;
    }

    @Override
    public String buildUrl(final String baseUrl) {
        // No separator is added; the base is concatenated as given, and the path supplies its own
        // leading slash.
        return baseUrl + "/public-api/commands/command-api.php";
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        messagePayload.writeString("channel", getApiKey());
        // The command name is written as a constant and is not read back by readFields.
        messagePayload.writeString("command", "phoneValidationPush");
        messagePayload.writeString("phone_key", phoneKey);
        messagePayload.writeString("phone_token", phoneToken);
        return messagePayload.flush();
    }

    public PhoneValidationPush(MessageBuffer messagePayload) throws Exception {
        super(536871141, messagePayload, true);
        readFields(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "PHONE_VALIDATION_PUSH";
    }

    /**
     * Sets only the two phone fields; the API key has to be supplied with setApiKey before writeTo
     * for channel to carry one.
     */
    public PhoneValidationPush(String phoneKey, String phoneToken) {
        super(536871141, true);
        this.phoneKey = phoneKey;
        this.phoneToken = phoneToken;
    }
}
