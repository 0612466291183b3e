/*
 * Request reporting visits to a group spot, with a spot code, a visit count and a visit id, posted
 * to the addSpotVisit command path below the remote address. The fields are written after the base
 * fields under GSSBCode, numVisits and visitId, and readFrom reads those same keys when the buffer
 * constructor decodes a message.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class NotifySpotVisitRequest extends PhpEvent {

    private String groupSpotCode;
    private int visitCount;
    private String visitId;

    public NotifySpotVisitRequest() {
        super(285212837, false);
    }

    private void readFrom(MessageBuffer buffer) throws Exception {
        this.groupSpotCode = buffer.readString("GSSBCode", null);
        // The count is carried as numVisits; if it is absent it decodes as 0, which cannot be told
        // apart from a real zero.
        this.visitCount = buffer.readIntOr("numVisits", 0);
        this.visitId = buffer.readString("visitId", null);
    }

    public String getGroupSpotCode() {
        return this.groupSpotCode;
    }

    public int getVisitCount() {
        return this.visitCount;
    }

    public String getVisitId() {
        return this.visitId;
    }

    public void setGroupSpotCode(String groupSpotCode) {
        this.groupSpotCode = groupSpotCode;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    @Override
    public String buildUrl(String remoteAddress) {
        return remoteAddress + "/commands/addSpotVisit.php";
    }
    
    @Override
	public int writeTo(MessageBuffer buffer)
			throws Exception {
		super.writeTo(buffer);
		buffer.writeString("GSSBCode", this.groupSpotCode);
		buffer.writeInt("numVisits", this.visitCount);
		buffer.writeString("visitId", this.visitId);
		return buffer.flush();
	}
    
    /**
     * The arguments are stored unchecked, so a negative count is passed on as it is.
     */
    public NotifySpotVisitRequest(String groupSpotCode, int visitCount, String visitId) {
        super(285212837, false);
        this.groupSpotCode = groupSpotCode;
        this.visitCount = visitCount;
        this.visitId = visitId;
    }

    public NotifySpotVisitRequest(MessageBuffer buffer) throws Exception {
        super(285212837, buffer, false);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "NOTIFY_SPOT_VISIT";
    }
}
