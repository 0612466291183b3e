package app.net.command;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class InternalFailedEvent extends Event {

    private String description;
    private int errno;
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
        super.writeTo(buffer);
        buffer.writeInt("", errno);
        buffer.writeString("", description);
        buffer.writeInt("", failedEventType);
        buffer.writeString("", eventSource);
        buffer.writeString("", eventTarget);
        buffer.writeString("", eventDetail);
        buffer.writeString("", eventInfo);
        return buffer.flush();
    }

    public InternalFailedEvent(final MessageBuffer buffer) throws Exception {
        super(301989893, buffer, false);
        errno = buffer.readIntOr("", 0);
        description = buffer.readString("", null);
        failedEventType = buffer.readIntOr("", 0);
        eventSource = buffer.readString("", null);
        eventTarget = buffer.readString("", null);
        eventDetail = buffer.readString("", null);
        eventInfo = buffer.readString("", null);
    }

    @Override
    public String getTypeName() {
        return "INTERNAL_FAILED_EVENT";
    }
}
