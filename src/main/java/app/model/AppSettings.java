package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Application settings exchanged through MessageBuffer. The wire keys "termsurl", "logourl",
 * "contactphone" and "contactemail" are all lowercase although the fields are camelCase, while
 * "flags" and "userInfo" match their fields. Keys must stay identical across both buffer
 * constructors, serialize and toMap.
 */
public class AppSettings {
    /**
     * Url of Terms and Conditions page for App.
     */
    private String termsUrl; 
    
    /**
     * Url for logo to display on App.
     */
    private String logoUrl; 
    
    /**
     * Contact phone number.
     */
    private String contactPhone; 
    
    /**
     * Contact e-mail.
     */
    private String contactEmail; 
    
    /**
     * Setting flags.
     */
    private String flags; 
    
    /**
     * Custom data attached to the settings.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    /**
     * @return the userInfo
     */
    public HashMap<String, Object> getUserInfo() {
        // Returns the field itself, not a copy; edits made through it change equals and hashCode.
        return userInfo;
    }

    /**
     * Loads and parses a list of references to AppSettings objects from a buffer.
     * @param buffer Input containing an ArrayList of AppSettings.
     * @param key Name of the parameter in Input that should contain the list.
     * @param json Input serialized as string if true, read as nested object if false.
     * @return Reference to list of AppSettings objects or null if conversion failed.
     */
    public static ArrayList<AppSettings> parseList(MessageBuffer buffer, String key, boolean json) {
        // If reading the list itself throws, the result is null. An entry that fails to load is
        // skipped instead, so the result keeps input order but can be shorter than the input. An
        // empty input gives an empty list.
        try {
            ArrayList<Object> data;
            if(json) {
                MessageBuffer sub = buffer.copy();
                sub.setContent(buffer.readText(key));
                // In JSON mode the list comes from the "array" field of the parsed text under key.
                data = sub.readList("array");
            }
            else {
                data = buffer.readList(key);
            }
            final int rem = data.size();
            ArrayList<AppSettings> list = new ArrayList<AppSettings>(rem);
            for(int i = 0; i < rem; i++) {
                MessageBuffer sub = buffer.copy();
                sub.setCurrent(data.get(i));        
                AppSettings container = null;
                try {
                    container = new AppSettings(sub);
                }
                catch (Exception e) {
                    container = null;
                }
                if(container != null) {
                    list.add(container);
                }
            }
            return list;
        }
        catch (Exception e) {
            return null;
        }
    }
	
    public String getContactEmail() {
        return this.contactEmail;
    }
    
    public String getContactPhone() {
        return this.contactPhone;
    }
    
    public String getFlags() {
        return this.flags;
    }
    
    public String getLogoUrl() {
        return this.logoUrl;
    }
    
    public String getTermsUrl() {
        return this.termsUrl;
    }
    
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
    
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
    
    /**
     * @param flags the Flags to set
     */
    public void setFlags(String flags) {
        this.flags = flags;
    }
    
    /**
     * @param logoUrl the LogoUrl to set
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    
    /**
     * @param termsUrl the TermsUrl to set
     */
    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }
    
    /**
     * Default constructor.
     */
    public AppSettings() {
        
    }
    
    /**
     * 
     * @param termsUrl Url of Terms and Conditions page for App.
     * @param logoUrl Url for logo to display on App.
     * @param contactPhone Contact phone number.
     * @param contactEmail Contact e-mail.
     * @param flags Setting flags.
     */
    public AppSettings(String termsUrl, String logoUrl, String contactPhone, String contactEmail, String flags) {
        // userInfo is not a parameter and stays the initial empty map.
        this.termsUrl = termsUrl;
        this.logoUrl = logoUrl;
        this.contactPhone = contactPhone;
        this.contactEmail = contactEmail;
        this.flags = flags;
    }
    
    /**
     * Loads instance of AppSettings from a buffer.
     * @param buffer Input
     */
    public AppSettings(MessageBuffer buffer) throws Exception {
        // Absent keys read as null. Only the userInfo read is guarded, so any other read failure
        // propagates, and parseList then skips the entry.
        this.termsUrl = buffer.readString("termsurl", null);
        this.logoUrl = buffer.readString("logourl", null);
        this.contactPhone = buffer.readString("contactphone", null);
        this.contactEmail = buffer.readString("contactemail", null);
        this.flags = buffer.readString("flags", null);
        // If readMap throws, including a ClassCastException from the cast, the initial empty map
        // is kept.
        try {
            this.userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
        } catch (Exception e) { }
    }

    /**
     * Loads instance of AppSettings from a buffer.
     * @param buffer Input containing a reference to a AppSettings object.
     * @param key Key of the reference.
     * @param json Input serialized as string if true, read as nested object if false.
     */
    public AppSettings(MessageBuffer buffer, String key, boolean json) throws Exception {
        // In JSON mode the text under key becomes the content; otherwise the copy is positioned on
        // the nested object under key.
        MessageBuffer sub = buffer.copy();
        if(json) {
            sub.setContent(buffer.readText(key));
        }
        else {
            sub.setCurrent(buffer.readObject(key));
        }
        this.termsUrl = sub.readString("termsurl", null);
        this.logoUrl = sub.readString("logourl", null);
        this.contactPhone = sub.readString("contactphone", null);
        this.contactEmail = sub.readString("contactemail", null);
        this.flags = sub.readString("flags", null);
        try {
            this.userInfo = (HashMap<String, Object>) sub.readMap("userInfo");
        } catch (Exception e) { }
    }

    /**
     * Writes the fields into the given buffer.
     * @param recipient Buffer to write into.
     * @return String form of the buffer.
     */
    public String serialize(MessageBuffer recipient) throws Exception {
        // Null fields are still written here, while toMap leaves them out.
        recipient.writeString("termsurl", this.termsUrl);
        recipient.writeString("logourl", this.logoUrl);
        recipient.writeString("contactphone", this.contactPhone);
        recipient.writeString("contactemail", this.contactEmail);
        recipient.writeString("flags", this.flags);
        recipient.writeMap("userInfo", this.userInfo);
        return recipient.toString();
    }

    /**
     * Returns input in map format.
     * @return Map containing the object.
     */
    public HashMap<String, Object> toMap() throws Exception {
        // Only non-null fields are added. Settings with just termsUrl set and the default userInfo
        // give two entries: "termsurl" and "userInfo" holding an empty map.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if(this.termsUrl != null) {
            map.put("termsurl", this.termsUrl);
        }
        if(this.logoUrl != null) {
            map.put("logourl", this.logoUrl);
        }
        if(this.contactPhone != null) {
            map.put("contactphone", this.contactPhone);
        }
        if(this.contactEmail != null) {
            map.put("contactemail", this.contactEmail);
        }
        if(this.flags != null) {
            map.put("flags", this.flags);
        }
        if(this.userInfo != null) {
            map.put("userInfo", this.userInfo);
        }
        return map;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other instanceof AppSettings) {
          AppSettings o = (AppSettings) other;
          // Null-safe comparison of all six fields; it must match the fields used by hashCode.
          return (this.termsUrl == null ? o.termsUrl == null : this.termsUrl.equals(o.termsUrl)) &&
                 (this.logoUrl == null ? o.logoUrl == null : this.logoUrl.equals(o.logoUrl)) &&
                 (this.contactPhone == null ? o.contactPhone == null : this.contactPhone.equals(o.contactPhone)) &&
                 (this.contactEmail == null ? o.contactEmail == null : this.contactEmail.equals(o.contactEmail)) &&
                 (this.flags == null ? o.flags == null : this.flags.equals(o.flags)) &&
                 (this.userInfo == null ? o.userInfo == null : this.userInfo.equals(o.userInfo));
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Same six fields as equals; a new field has to be added to both.
        return Objects.hash(this.termsUrl, this.logoUrl, this.contactPhone, this.contactEmail, this.flags, this.userInfo);
    }

    @Override
    public String toString() {
        // The text always ends with a newline.
        String txt = "TermsUrl : " + this.termsUrl;
        txt += ", LogoUrl : " + this.logoUrl;                     
        txt += ", ContactPhone : " + this.contactPhone;
        txt += ", ContactEmail : " + this.contactEmail;
        txt += ", Flags : " + this.flags;
        txt += ", userInfo : " + this.userInfo;	
        return (txt + "\n");
    }
}
