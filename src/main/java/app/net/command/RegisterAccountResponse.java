/*
 * Returns the outcome of registering an account: the new SB code, an activation code and a list of
 * suggested spots. The values travel under V1, V2 and V3. readFields parses the spots with
 * SpotInfo.parseList, while writeTo passes the list object itself to writeCollection.
 */
package app.net.command;

import app.model.SpotInfo;
import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

import java.util.ArrayList;

/**
 * Response to an account registration
 */
public class RegisterAccountResponse extends ScriptEvent {
    private String activationCode;
    private String sbCode;
    private ArrayList<SpotInfo> suggestedSpots;

    public RegisterAccountResponse() {
        // Passes true as the second super argument, as the buffer constructor does; both
        // constructors must agree on the integer and the flag.
        super(285212706, true);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        this.sbCode = messageBuffer.readString("V1", null);
        this.activationCode = messageBuffer.readString("V2", null);
        // The spots are read under the same key V3 that writeTo uses for them.
        this.suggestedSpots = SpotInfo.parseList(messageBuffer, "V3", false);
    }

    public String getActivationCode() {
        return this.activationCode;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public ArrayList<SpotInfo> getSuggestedSpots() {
        return this.suggestedSpots;
    }

    @Override
    public String getTypeName() {
        return "REGISTER_ACCOUNT_R";
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setSbCode(String sBCode) {
        this.sbCode = sBCode;
    }

    public void setSuggestedSpots(ArrayList<SpotInfo> suggestedSpots) {
        this.suggestedSpots = suggestedSpots;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", this.sbCode);
        messageBuffer.writeString("V2", this.activationCode);
        // The list goes to writeCollection as is, with no per-element conversion and no empty list
        // substituted for null.
        messageBuffer.writeCollection("V3", this.suggestedSpots);
        return messageBuffer.flush();
    }

    public RegisterAccountResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212706, messageBuffer, true);
        readFields(messageBuffer);
    }
}
