/*
 * Carries five optional string fields: terms and logo links, contact phone and email, and a flags
 * string. They are read from and written to a MessageBuffer under lowercase keys with no
 * separators. load reads each key with a null fallback and toMap includes only non-null fields.
 * writeTo passes every field to writeString, null or not, so the two output paths can differ for a
 * partly filled profile. equals and hashCode cover all five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BusinessProfile extends DataModel  {

    /**
     * Field-to-key pairs are fixed: termsUrl/"termsurl", logoUrl/"logourl",
     * contactPhone/"contactphone", contactEmail/"contactemail", flags/"flags". Renaming a key
     * means changing load, toMap and writeTo together.
     */
    private String termsUrl;
    private String logoUrl;
    private String contactPhone;
    private String contactEmail;
    private String flags;
    
    /**
     * Every field is read with null passed as the fallback and without any try block, because only
     * plain strings are read here and no nested model is built.
     */
    private void load(final MessageBuffer parser) {
        termsUrl = parser.readString("termsurl", null);
        logoUrl = parser.readString("logourl", null);
        contactPhone = parser.readString("contactphone", null);
        contactEmail = parser.readString("contactemail", null);
        flags = parser.readString("flags", null);
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    @Override public boolean equals(final Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof BusinessProfile)) {
            return false;
        }
        final BusinessProfile _object = (BusinessProfile)object;
        boolean equal = true;
        // Each line ANDs in a null-safe match, so once one field differs, equal stays false for
        // the rest.
        equal = equal && (termsUrl == null ? _object.termsUrl == null : termsUrl.equals(_object.termsUrl));
        equal = equal && (logoUrl == null ? _object.logoUrl == null : logoUrl.equals(_object.logoUrl));
        equal = equal && (contactPhone == null ? _object.contactPhone == null : contactPhone.equals(_object.contactPhone));
        equal = equal && (contactEmail == null ? _object.contactEmail == null : contactEmail.equals(_object.contactEmail));
        equal = equal && (flags == null ? _object.flags == null : flags.equals(_object.flags));
        return equal;
    }

    @Override public int hashCode() {
        return Objects.hash(termsUrl, logoUrl, contactPhone, contactEmail, flags);
    }

    /**
     * Only non-null fields become entries; for example, a profile with just contactEmail set
     * produces a one-entry map keyed "contactemail".
     */
    @Override public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(termsUrl != null) {
            map.put("termsurl", termsUrl);
        }
        if(logoUrl != null) {
            map.put("logourl", logoUrl);
        }
        if(contactPhone != null) {
            map.put("contactphone", contactPhone);
        }
        if(contactEmail != null) {
            map.put("contactemail", contactEmail);
        }
        if(flags != null) {
            map.put("flags", flags);
        }
        return map;
    }
    
    /**
     * Writes into the supplied buffer, then returns that buffer's toString(); the buffer is left
     * holding the written fields.
     */
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }
    
    /**
     * Builds a new instance from the buffer rather than filling this one, so the receiver is not
     * changed.
     */
    @Override
    public BusinessProfile parse(final MessageBuffer buffer) throws Exception {
        return new BusinessProfile(buffer);
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public BusinessProfile() {}

    @Override public String toString() {
        String string = "";
        string += "TermsUrl : " + termsUrl;
        string += ", LogoUrl : " + logoUrl;
        string += ", ContactPhone : " + contactPhone;
        string += ", ContactEmail : " + contactEmail;
        string += ", Flags : " + flags;
        string += "\n";
        return string;
    }

    public String getFlags() {
        return flags;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }
    
    /**
     * Argument order matches the field order used by load, toMap and writeTo.
     */
    public BusinessProfile(String termsUrl, String logoUrl, String contactPhone, String contactEmail, String flags) {

        this.termsUrl = termsUrl;
        this.logoUrl = logoUrl;
        this.contactPhone = contactPhone;
        this.contactEmail = contactEmail;
        this.flags = flags;
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("termsurl", termsUrl);
        buffer.writeString("logourl", logoUrl);
        buffer.writeString("contactphone", contactPhone);
        buffer.writeString("contactemail", contactEmail);
        buffer.writeString("flags", flags);
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public BusinessProfile(final MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * Reads the named entry from the given buffer, as text when isString is true and as an object
     * otherwise. It places that entry in a copy of the buffer, then loads fields from the copy.
     */
    public BusinessProfile(final MessageBuffer buffer, final String name, final boolean isString) throws Exception {
        final MessageBuffer temporary = buffer.copy();
        if(isString){
            temporary.setContent(buffer.readText(name));
        }
        else{
            temporary.setCurrent(buffer.readObject(name));
        }
        load(temporary);
    }
}
