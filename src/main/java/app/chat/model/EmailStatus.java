/*
 * Carries one email address with a success flag and converts it to and from a MessageBuffer. The
 * buffer constructors go through load, and write, toMap and serialize use the same two keys, email
 * and success.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EmailStatus extends DataModel {

    private String email;
    private boolean success;

    public EmailStatus() {
    }

    /**
     * Missing keys fall back to a null email and a false success, the same values a new
     * EmailStatus() holds.
     */
    private void load(final MessageBuffer buffer) {
        email = buffer.readString("email", null);
        success = buffer.readBoolean("success", false);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof EmailStatus) {
            EmailStatus other = (EmailStatus) object;
            boolean equal = true;
            equal &= email == null ? other.email == null : email.equals(other.email);
            // A boolean has no null case, so it is compared directly.
            equal &= success == other.success;
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(email, success);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (email != null) {
            map.put("email", email);
        }
        map.put("success", success);
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        write(buffer);
        return buffer.toString();
    }

    @Override
    public EmailStatus parse(MessageBuffer buffer) throws Exception {
        return new EmailStatus(buffer);
    }

    public String getEmail() {
        return email;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        String buildText = "";
        buildText += "Email : " + email;
        buildText += ", Success : " + success;
        return buildText + "\n";
    }

    public void write(MessageBuffer buffer) throws Exception {
        buffer.writeString("email", email);
        buffer.writeBoolean("success", success);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public EmailStatus(MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * Reads a status nested under key. If serialized is true, the text under key becomes the
     * content of a copy of the buffer; otherwise the object under key becomes the copy's current
     * value. Only the copy is loaded.
     */
    public EmailStatus(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        MessageBuffer copy = buffer.copy();
        if (serialized == true) {
            copy.setContent(buffer.readText(key));
        } else {
            copy.setCurrent(buffer.readObject(key));
        }
        load(copy);
    }

    public EmailStatus(String email, boolean success) {
        this.email = email;
        this.success = success;
    }

}
