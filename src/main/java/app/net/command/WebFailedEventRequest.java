/*
 * Records a failed event with an error code, a description, an int event type and five detail
 * strings under keys V1 to V8. Unlike the other classes shown, it extends Event directly and reads
 * its fields inline in the buffer constructor rather than in a readFields method. The no-arg
 * constructor passes true and the buffer constructor passes false as the second base-class
 * argument.
 */
package app.net.command;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class WebFailedEventRequest extends Event {
    /**
     * The fields are declared alphabetically, but the wire order is errno, description,
     * failedEventType, then detailOne to detailFive.
     */
    private String description;

    private String detailFive;

    private String detailFour;

    private String detailOne;

    private String detailThree;

    private String detailTwo;

    private String errno;

    /**
     * The only non-string field; it goes under V3 as an int and is read with 0 as its given
     * default.
     */
    private int failedEventType;

    public WebFailedEventRequest() {
        super(301989892, true);
    }

    public String getDescription() {
        return this.description;
    }

    public String getErrno() {
        return this.errno;
    }

    public int getFailedEventType() {
        return this.failedEventType;
    }

    public String getDetailOne() {
        return this.detailOne;
    }

    public String getDetailTwo() {
        return this.detailTwo;
    }

    public String getDetailThree() {
        return this.detailThree;
    }

    public String getDetailFour() {
        return this.detailFour;
    }

    public String getDetailFive() {
        return this.detailFive;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setFailedEventType(int failedEventType) {
        this.failedEventType = failedEventType;
    }

    public void setDetailOne(String detailOne) {
        this.detailOne = detailOne;
    }

    public void setDetailTwo(String detailTwo) {
        this.detailTwo = detailTwo;
    }

    public void setDetailThree(String detailThree) {
        this.detailThree = detailThree;
    }

    public void setDetailFour(String detailFour) {
        this.detailFour = detailFour;
    }

    public void setDetailFive(String detailFive) {
        this.detailFive = detailFive;
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        // Each key here must match the read of the same field in the buffer constructor; changing
        // one side alone swaps or loses values on decode.
        messageBuffer.writeString("V1", this.errno);
        messageBuffer.writeString("V2", this.description);
        messageBuffer.writeInt("V3", this.failedEventType);
        messageBuffer.writeString("V4", this.detailOne);
        messageBuffer.writeString("V5", this.detailTwo);
        messageBuffer.writeString("V6", this.detailThree);
        messageBuffer.writeString("V7", this.detailFour);
        messageBuffer.writeString("V8", this.detailFive);
        return messageBuffer.flush();
    }

    public WebFailedEventRequest(MessageBuffer messageBuffer) throws Exception {
        super(301989892, messageBuffer, false);
        // The base constructor runs first by Java rules, so these reads follow the base part; null
        // is passed as the default for each string.
        this.errno = messageBuffer.readString("V1", null);
        this.description = messageBuffer.readString("V2", null);
        this.failedEventType = messageBuffer.readIntOr("V3", 0);
        this.detailOne = messageBuffer.readString("V4", null);
        this.detailTwo = messageBuffer.readString("V5", null);
        this.detailThree = messageBuffer.readString("V6", null);
        this.detailFour = messageBuffer.readString("V7", null);
        this.detailFive = messageBuffer.readString("V8", null);
    }

    @Override
    public String getTypeName() {
        return "WEB_FAILED_EVENT";
    }
}
