/*
 * Reports that a request failed, carrying an error code, a description, the failed request's event
 * type and up to four extra string parameters. It extends TypedEvent directly, so writeTo emits
 * only these seven values, with no common or session fields, under the keys V1 to V7, and
 * loadFields reads them back from the same keys. Values can come from the seven-argument
 * constructor, the setters or a MessageBuffer.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;

public class FailedRequestNotification extends TypedEvent {

    private String description;
    private String errorCode;
    private int failedEventType;
    private String firstParam;
    private String secondParam;
    private String thirdParam;
    private String fourthParam;

    public FailedRequestNotification() {
        super(369098752);
    }

    /**
     * Wire order differs from field declaration order: V1 is the error code and V2 the
     * description. Missing string keys come back as null and a missing V3 as 0.
     */
    private void loadFields(MessageBuffer buffer) {
        this.errorCode = buffer.readString("V1", null);
        this.description = buffer.readString("V2", null);
        this.failedEventType = buffer.readIntOr("V3", 0);
        this.firstParam = buffer.readString("V4", null);
        this.secondParam = buffer.readString("V5", null);
        this.thirdParam = buffer.readString("V6", null);
        this.fourthParam = buffer.readString("V7", null);
    }

    public String getDescription() {
        return this.description;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public int getFailedEventType() {
        return this.failedEventType;
    }

    public String getFirstParam() {
        return this.firstParam;
    }

    public String getSecondParam() {
        return this.secondParam;
    }

    public String getThirdParam() {
        return this.thirdParam;
    }

    public String getFourthParam() {
        return this.fourthParam;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFailedEventType(int failedEventType) {
        this.failedEventType = failedEventType;
    }

    public void setFirstParam(String firstParam) {
        this.firstParam = firstParam;
    }

    public void setSecondParam(String secondParam) {
        this.secondParam = secondParam;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    public void setFourthParam(String fourthParam) {
        this.fourthParam = fourthParam;
    }

    /**
     * Keys and order must match loadFields so that a written notification reads back to the same
     * values; failedEventType is written as an int, the others as strings.
     */
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("V1", this.errorCode);
        buffer.writeString("V2", this.description);
        buffer.writeInt("V3", this.failedEventType);
        buffer.writeString("V4", this.firstParam);
        buffer.writeString("V5", this.secondParam);
        buffer.writeString("V6", this.thirdParam);
        buffer.writeString("V7", this.fourthParam);

        return buffer.flush();
    }

    /**
     * Builds a notification to send; no argument is checked, so any string field may be null.
     */
    public FailedRequestNotification(String errorCode, String description, int failedEventType, String firstParam, String secondParam, String thirdParam, String fourthParam) {
        super(369098752);
        this.errorCode = errorCode;
        this.description = description;
        this.failedEventType = failedEventType;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.thirdParam = thirdParam;
        this.fourthParam = fourthParam;
    }

    /**
     * Passes the buffer to TypedEvent first, then loads the seven values from it.
     */
    public FailedRequestNotification(MessageBuffer buffer) throws Exception {
        super(369098752, buffer);
        loadFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "FAILED_REQUEST_NOTIFICATION";
    }
}
