package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Extra information about a contact
 */
public class ContactInfoNotification extends DataModel {

    /**
     * Contact email
     */
    private String email;

    /**
     * Contact status
     */
    private String status;

    /**
     * Contact company
     */
    private String company;


    /**
     * All three fields start null, which gives an empty map from toMap.
     */
    public ContactInfoNotification() {
    }

    /**
     * Three flat strings with no nested objects, each passed null as the fallback.
     */
    private void readFields(MessageBuffer buffer) {
        email = buffer.readString("email", null);
        status = buffer.readString("status", null);
        company = buffer.readString("company", null);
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
        // Null-safe comparison over the three fields, the same ones hashCode uses. Change both
        // together.
        if (object instanceof ContactInfoNotification) {
            ContactInfoNotification instance = (ContactInfoNotification) object;
            return ((email == null) ? (instance.email == null) : email.equals(instance.email)) &&
                    ((status == null) ? (instance.status == null) : status.equals(instance.status)) &&
                    ((company == null) ? (instance.company == null) : company.equals(instance.company));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(email, status, company);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are omitted, so an empty object maps to an empty map.
        Map<String, Object> map = new HashMap<>();
        if (email != null) {
            map.put("email", email);
        }
        if (status != null) {
            map.put("status", status);
        }
        if (company != null) {
            map.put("company", company);
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // Mutates the caller's buffer and returns its text afterwards.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public ContactInfoNotification parse(MessageBuffer buffer) throws Exception {
        // Parses a new object and leaves this one as it is.
        return new ContactInfoNotification(buffer);
    }

    /**
     * Get contact company
     *
     * @return Contact company
     */
    public String getCompany() {
        return company;
    }
    /**
     * Get contact email
     *
     * @return Contact email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Get contact status
     *
     * @return Contact status
     */
    public String getStatus() {
        return status;
    }

    /**
     * Object as string
     *
     * @return Object as string
     */
    @Override
    public String toString() {
        String content = "Email : " + this.email;
        content += ", Status : " + this.status;
        content += ", Company : " + this.company;
        return content + "\n";
    }

    /**
     * Write all fields of this object into the buffer.
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content serialization
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        // Each string is passed on even when null, unlike toMap, which omits null ones.
        buffer.writeString("email", email);
        buffer.writeString("status", status);
        buffer.writeString("company", company);
    }

    /**
     * Set contact company
     *
     * @param company Contact company
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Set contact email
     *
     * @param email Contact email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Set contact status
     *
     * @param status Contact status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Constructor that reads the fields from the buffer
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public ContactInfoNotification(MessageBuffer buffer) throws Exception {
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
    public ContactInfoNotification(MessageBuffer buffer, String fieldName, boolean customJson) throws Exception {
        // The reads below re-point the copy rather than the caller's buffer.
        MessageBuffer fieldBuffer = buffer.copy();
        if (customJson) {
            // When customJson is true, the field is serialized text loaded as content. When false,
            // it is a nested object read in place.
            fieldBuffer.setContent(buffer.readText(fieldName));
        } else {
            fieldBuffer.setCurrent(buffer.readObject(fieldName));
        }
        readFields(fieldBuffer);
    }


    /**
     * Constructor from field values
     *
     * @param email   Contact email
     * @param status  Contact status
     * @param company Contact company
     */
    public ContactInfoNotification(String email, String status, String company) {
        // Values are stored as given, with no checks, so null is accepted for any of them.
        this.email = email;
        this.status = status;
        this.company = company;
    }
}
