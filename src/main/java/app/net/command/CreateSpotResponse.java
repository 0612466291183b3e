/*
 * Response holding four strings, sbCode, groupName, groupDesc and spotMode, stored under keys V1
 * to V4. writeTo writes them in that order after the base part. The buffer constructor reads them
 * back in the same order after ScriptEvent has read its part, so any key or order change must be
 * made in both places.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class CreateSpotResponse extends ScriptEvent {


    private String sbCode;
    private String groupName;
    private String groupDesc;
    private String spotMode;

    public CreateSpotResponse() {
        super(285212748, false);
    }

    /**
     * Each key is read with null as the second argument; a key renamed here but not in writeTo
     * would no longer round-trip.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        sbCode = buffer.readString("V1", null);
        groupName = buffer.readString("V2", null);
        groupDesc = buffer.readString("V3", null);
        spotMode = buffer.readString("V4", null);
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSBCode() {
        return sbCode;
    }

    public String getSpotMode() {
        return spotMode;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSBCode(String sbCode) {
        this.sbCode = sbCode;
    }

    public void setSpotMode(String spotMode) {
        this.spotMode = spotMode;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        // The base part is written first, matching the reading constructor, where super reads
        // before readFields.
        super.writeTo(buffer);
        buffer.writeString("V1", sbCode);
        buffer.writeString("V2", groupName);
        buffer.writeString("V3", groupDesc);
        buffer.writeString("V4", spotMode);
        return buffer.flush();
    }

    public CreateSpotResponse(MessageBuffer buffer) throws Exception {
        super(285212748, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "CREATE_SPOT_R";
    }
}
