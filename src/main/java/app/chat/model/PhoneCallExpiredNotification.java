package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Phone call information with its expiration flag.
 */
public class PhoneCallExpiredNotification extends DataModel {

    /**
     * Phone call information
     */
    private Call2 phoneCall;

    /**
     * Whether the phone call has expired ("ON") or not ("OFF")
     */
    private String expired;

    /**
     * Both fields start null, so isExpired is false and nothing nested is written.
     */
    public PhoneCallExpiredNotification() {
    }

    /**
     * The call is read from "phonecall_profile". A failure there is swallowed and phoneCall stays
     * null.
     */
    private void readFields(MessageBuffer buffer) {
        try {
            phoneCall = new Call2(buffer, "phonecall_profile", false);
        } catch (Exception ignored) {
        }
        // Read after the try, so a failing nested call object does not stop expired from being
        // read.
        expired = buffer.readString("expired", null);
    }

    /**
     * Compare
     *
     * @param object another object
     * @return TRUE if both are equals otherwise FALSE
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof PhoneCallExpiredNotification) {
            PhoneCallExpiredNotification instance = (PhoneCallExpiredNotification) object;
            // Compares both fields null-safely, matching the two fields hashed in hashCode.
            return ((this.phoneCall == null) ? (instance.phoneCall == null) : this.phoneCall.equals(instance.phoneCall)) &&
                    ((expired == null) ? (instance.expired == null) : expired.equals(instance.expired));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(phoneCall, expired);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are left out. The call is nested as its own map.
        Map<String, Object> map = new HashMap<>();
        if (this.phoneCall != null) {
            map.put("phonecall_profile", phoneCall.toMap());
        }
        if (expired != null) {
            map.put("expired", expired);
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public PhoneCallExpiredNotification parse(MessageBuffer buffer) throws Exception {
        return new PhoneCallExpiredNotification(buffer);
    }

    /**
     * Whether the phone call has expired
     *
     * @return FALSE if the phone call does not expire otherwise TRUE
     */
    public boolean isExpired() {
        // Only the exact string "ON" means expired. Null, "OFF" or anything else is false.
        return "ON".equals(expired);
    }

    /**
     * Get the phone call information
     *
     * @return Phone call information
     */
    public Call2 getPhoneCall() {
        return phoneCall;
    }

    /**
     * Object as string
     *
     * @return Object as string
     */
    @Override
    public String toString() {
        String content = "PhoneCall : " + this.phoneCall;
        content += ", Expired : " + this.expired;
        return content + "\n";
    }

    /**
     * Write all fields of this object into the buffer.
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content serialization
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        // expired is written even when null. phoneCall is written only when present.
        if (this.phoneCall != null) {
            buffer.writeMap("phonecall_profile", phoneCall.toMap());
        }
        buffer.writeString("expired", expired);
    }

    /**
     * Set if phone call has expired of not
     *
     * @param expired TRUE if the phone call has expired otherwise FALSE
     */
    public void setExpired(boolean expired) {
        // Kept as "ON" or "OFF" because isExpired tests for that string.
        if (expired) {
            this.expired = "ON";
        } else {
            this.expired = "OFF";
        }
    }

    /**
     * Set the phone call information
     *
     * @param phoneCall Phone call information
     */
    public void setPhoneCall(Call2 phoneCall) {
        this.phoneCall = phoneCall;
    }

    /**
     * Constructor that reads the fields from the buffer
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public PhoneCallExpiredNotification(MessageBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Constructor that will read the content from a specific field in the main object
     *
     * @param buffer     MessageBuffer
     * @param fieldName  Name of the field to read
     * @param customJson TRUE if the field holds serialized text, FALSE if it is a nested object
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public PhoneCallExpiredNotification(MessageBuffer buffer, String fieldName, boolean customJson) throws Exception {
        // The copy is re-pointed so the caller's buffer is not.
        MessageBuffer fieldBuffer = buffer.copy();
        if (customJson) {
            // When customJson is true, the field is serialized text that becomes the copy's
            // content. When false, it is a nested object.
            fieldBuffer.setContent(buffer.readText(fieldName));
        } else {
            fieldBuffer.setCurrent(buffer.readObject(fieldName));
        }
        readFields(fieldBuffer);
    }


    /**
     * Constructor from field values
     *
     * @param phoneCall Phone call information
     * @param expired   TRUE if the phone call has expired otherwise FALSE
     */
    public PhoneCallExpiredNotification(Call2 phoneCall, boolean expired) {
        this.phoneCall = phoneCall;
        // This constructor always sets expired, so it is never null here.
        if (expired) {
            this.expired = "ON";
        } else {
            this.expired = "OFF";
        }
    }
}
