/*
 * Tells contacts that a user's profile picture changed, pairing the user's sBCode with the new
 * picMd5. The pair is a PlainEvent with type code 385875969. The sBCode travels under "V1" and the
 * picMd5 under "V2". The two-argument constructor builds an outgoing notification, and the
 * MessageBuffer constructor parses an incoming one.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

/**
 * Sent from the server to contacts when a contact changes their profile pic.
 */
public class ProfilePicChangeNotification extends PlainEvent {

    /**
     * User's business code. (always String)
     */
    private String sBCode;

    /**
     * New md5 indicating the difference in the profile pic. (always String)
     */
    private String picMd5;

    public ProfilePicChangeNotification() {
        super(385875969);
    }

    private void readFields(MessageBuffer controlBuffer) throws Exception {

        // Either key missing reads as null, so a receiver may get a code with no md5, or an md5
        // with no code.
        this.sBCode = controlBuffer.readString("V1", null);
        this.picMd5 = controlBuffer.readString("V2", null);

    }

    public String getSBCode() {
        return sBCode;
    }

    public String getPicMd5() {
        return picMd5;
    }

    public void setSBCode(String sBCode) {
        this.sBCode = sBCode;
    }

    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }

    @Override
    public int writeTo(MessageBuffer controlBuffer) throws Exception {
        super.writeTo(controlBuffer);

        // The keys and their order mirror readFields, so changing one side without the other
        // breaks a round trip.
        controlBuffer.writeString("V1", sBCode);
        controlBuffer.writeString("V2", picMd5);

        return controlBuffer.flush();
    }

    public ProfilePicChangeNotification(MessageBuffer eventBuffer) throws Exception {
        super(385875969, eventBuffer);
        readFields(eventBuffer);
    }

    /**
     * Neither argument is checked, so null values are stored and then passed to writeString as
     * they are.
     */
    public ProfilePicChangeNotification(String sBCode, String picMd5) {
        super(385875969);
        this.sBCode = sBCode;
        this.picMd5 = picMd5;
    }

    @Override
    public String getTypeName() {
        return "PROFILE_PIC_CHANGE_NOTIFICATION";
    }
}
