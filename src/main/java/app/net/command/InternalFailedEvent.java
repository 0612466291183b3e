/*
 * Reports a failed event through an error number, a description, a type number and four text
 * fields for source, target, detail and info, stored under keys V1 to V7. Unlike the other
 * messages here it reads its fields directly in the buffer constructor instead of through a
 * separate readFields method.
 */
package app.net.command;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class InternalFailedEvent extends Event {

    private String description;
    /**
     * 0 after decoding when V1 is absent.
     */
    private int errno;
    /**
     * 0 after decoding when V3 is absent.
     */
    private int failedEventType;
    private String eventSource;
    private String eventTarget;
    private String eventDetail;
    private String eventInfo;

    public InternalFailedEvent() {
        super(301989893, true);
    }

    public String getDescription() {
        return description;
    }

    public int getErrno() {
        return errno;
    }

    public int getFailedEventType() {
        return failedEventType;
    }

    public String getEventSource() {
        return eventSource;
    }

    public String getEventTarget() {
        return eventTarget;
    }

    public String getEventDetail() {
        return eventDetail;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setFailedEventType(int failedEventType) {
        this.failedEventType = failedEventType;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventTarget(String eventTarget) {
        this.eventTarget = eventTarget;
    }

    public void setEventDetail(String eventDetail) {
        this.eventDetail = eventDetail;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        // Superclass header first; the two ints and five strings then go out in key order V1 to
        // V7, which the buffer constructor reads back in the same order.
        super.writeTo(buffer);
        buffer.writeInt("V1", errno);
        buffer.writeString("V2", description);
        buffer.writeInt("V3", failedEventType);
        buffer.writeString("V4", eventSource);
        buffer.writeString("V5", eventTarget);
        buffer.writeString("V6", eventDetail);
        buffer.writeString("V7", eventInfo);
        return buffer.flush();
    }

    public InternalFailedEvent(final MessageBuffer buffer) throws Exception {
        // The superclass must consume its header before the field reads below, because writeTo
        // filled the buffer header-first.
        super(301989893, buffer, false);
        // Missing int keys decode as 0, so an errno of 0 cannot be told from an absent one.
        errno = buffer.readIntOr("V1", 0);
        description = buffer.readString("V2", null);
        failedEventType = buffer.readIntOr("V3", 0);
        eventSource = buffer.readString("V4", null);
        eventTarget = buffer.readString("V5", null);
        eventDetail = buffer.readString("V6", null);
        eventInfo = buffer.readString("V7", null);
    }

    @Override
    public String getTypeName() {
        return "INTERNAL_FAILED_EVENT";
    }
}
