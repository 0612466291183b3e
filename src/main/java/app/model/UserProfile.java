/*
 * Holds one person's profile as ten strings (sbCode, first and last name, a profile-picture md5,
 * about text, rating, gender, company id and name, passport) plus a free userInfo map, and
 * converts it to and from a MessageBuffer. Every field travels under a key with a user prefix,
 * such as userName or userLastName. The buffer constructors read those keys from the buffer itself
 * or from an entry nested under a given key. parseList turns each list element into a profile,
 * skipping the ones that fail. encode writes the keys back, toMap builds a map without nulls, and
 * equals and hashCode use all eleven fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UserProfile {
    
    // ------ private data ------
    private String sbCode;
    /**
     * Travels under the key userName, the only field whose wire key is the user prefix plus its
     * own name unchanged.
     */
    private String userName;
    private String lastName;
    /**
     * The key capitalises MD5 as userProfilePicMD5, unlike the field name; a lookup with any other
     * spelling finds nothing.
     */
    private String profilePicMd5;
    private String about;
    /**
     * A string, not a number, so comparison is textual: ratings "4" and "4.0" make two profiles
     * unequal.
     */
    private String rating;
    private String gender;
    /**
     * Read, compared and written as text like every other field here, with no check against
     * companyName.
     */
    private String companyId;
    private String passport;
    private String companyName;
    /**
     * Starts empty, and the field constructor leaves it so; after a buffer read it may instead
     * hold whatever readMap returned, possibly null, which toMap and equals allow for.
     */
    private HashMap<String,Object> userInfo = new HashMap<String,Object>();
    
    // ------ construction ------
    
    public UserProfile() {}
    
    /**
     * Stores the ten strings as given, with no null or format checks; parameter names echo the
     * wire keys rather than the field names.
     */
    public UserProfile(String userSBCode, String userName, String userLastName, String userProfilePicMD5, String userAbout, String userRating, String userGender, String userCompanyId, String userPassport, String userCompanyName) {
        this.sbCode = userSBCode;
        this.userName = userName;
        this.lastName = userLastName;
        this.profilePicMd5 = userProfilePicMD5;
        this.about = userAbout;
        this.rating = userRating;
        this.gender = userGender;
        this.companyId = userCompanyId;
        this.passport = userPassport;
        this.companyName = userCompanyName;
        
    }
    
    /**
     * Reads each field by key directly from buffer. A failing string read throws out of the
     * constructor, but a failing userInfo read is swallowed.
     */
    public UserProfile(MessageBuffer buffer) throws Exception {
        sbCode = buffer.readString("userSBCode",null);
        userName = buffer.readString("userName",null);
        lastName = buffer.readString("userLastName",null);
        profilePicMd5 = buffer.readString("userProfilePicMD5",null);
        about = buffer.readString("userAbout",null);
        rating = buffer.readString("userRating",null);
        gender = buffer.readString("userGender",null);
        companyId = buffer.readString("userCompanyId",null);
        passport = buffer.readString("userPassport",null);
        companyName = buffer.readString("userCompanyName",null);
        try {
            // Only the raw HashMap type is checked by this cast. Another Map implementation throws
            // ClassCastException, which the catch absorbs, so userInfo stays as the empty initial
            // map.
            userInfo = (HashMap<String,Object>)buffer.readMap("userInfo");
        }catch (Exception ignored) {}
    }
    
    /**
     * Reads a profile nested under key. With isJSON, the entry's text is loaded into a copy as its
     * content; otherwise, the entry object is set as the copy's current object. The reads then
     * mirror the one-argument constructor.
     */
    public UserProfile(MessageBuffer buffer, String key, boolean isJSON) throws Exception {
        // setContent and setCurrent are applied to this copy rather than to buffer itself.
        MessageBuffer buff = buffer.copy(); 
        if(isJSON) {
            buff.setContent(buffer.readText(key));
        }else {
            buff.setCurrent(buffer.readObject(key));
        }
        
        sbCode = buff.readString("userSBCode",null);
        userName = buff.readString("userName",null);
        lastName = buff.readString("userLastName",null);
        profilePicMd5 = buff.readString("userProfilePicMD5",null);
        about = buff.readString("userAbout",null);
        rating = buff.readString("userRating",null);
        gender = buff.readString("userGender",null);
        companyId = buff.readString("userCompanyId",null);
        passport = buff.readString("userPassport",null);
        companyName = buff.readString("userCompanyName",null);
        try {
            userInfo = (HashMap<String,Object>)buff.readMap("userInfo");
        }catch (Exception ignored) {}
        
    }
    
    /**
     * Convert a JSON record set into a list
     * of UserProfile objects
     * 
     * @param buff : <code>MessageBuffer</code>
     * @param container : <code>String</code>
     * @param isJSON : <code>boolean</code>
     * @return the parsed records, or null if the set could not be read
     */
    @SuppressWarnings({"unchecked"})
    public static ArrayList<UserProfile> parseList(MessageBuffer buff, String container, boolean isJSON) {
        // Any failure outside the per-record try, such as a missing container leaving a null list
        // that fails at size(), returns null. An empty but readable list returns an empty
        // ArrayList.
        try {
            ArrayList<Object> records = null;
            if(isJSON) {
                MessageBuffer b = buff.copy();
                b.setContent(buff.readText(container));
                // For JSON input the container text is treated as a separate document whose list
                // sits under the fixed key array.
                records = b.readList("array");
            }else {
                records = buff.readList(container);
            }
            final int recordsLen = records.size();
            final ArrayList<UserProfile> ary = new ArrayList<UserProfile>(recordsLen);
            @SuppressWarnings("unused")
            UserProfile record;
            MessageBuffer b;
            for(int i=0; i < recordsLen; i++) {
                // Reset on each pass; otherwise a profile whose constructor throws would leave the
                // previous one here to be appended twice.
                record = null;
                // Every element is read from its own copy by the one-argument constructor whatever
                // isJSON was; for 5 elements where two throw, 3 profiles return in list order.
                b = buff.copy();
                b.setCurrent(records.get(i));
                try {
                    record = new UserProfile(b);
                }catch (Exception ignored) {}
                if(record != null) {
                    ary.add(record);
                }
            }
            return ary;
        }catch (Exception ignored) {}
        return null;
    }
    
    // ------ public methods ------
    
    public String getAbout() {
        return this.about;
    }
    
    public String getCompanyId() {
        return this.companyId;
    }
    
    public String getCompanyName() {
        return this.companyName;
    }
    
    public String getGender() {
        return this.gender;
    }
    
    public HashMap<String,Object> getUserInfo() {
        // Returns the profile's own map, so edits through it affect equals, hashCode, encode and
        // toMap.
        return this.userInfo;
    }
    
    public String getLastName() {
        return this.lastName;
    }
    
    public String getUserName() {
        return this.userName;
    }
    
    public String getPassport() {
        return this.passport;
    }
    
    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }
    
    public String getRating() {
        return this.rating;
    }
    
    public String getSbCode() {
        return this.sbCode;
    }
    
    public String encode(MessageBuffer buffer) throws Exception {
        // Writes all eleven fields, nulls included, under the same keys the buffer constructors
        // read, then returns the buffer's text form.
        buffer.writeString("userSBCode",sbCode);
        buffer.writeString("userName",userName);
        buffer.writeString("userLastName",lastName);
        buffer.writeString("userProfilePicMD5",profilePicMd5);
        buffer.writeString("userAbout",about);
        buffer.writeString("userRating",rating);
        buffer.writeString("userGender",gender);
        buffer.writeString("userCompanyId",companyId);
        buffer.writeString("userPassport",passport);
        buffer.writeString("userCompanyName",companyName);
        buffer.writeMap("userInfo",userInfo);
        return buffer.toString();
    }
    
    public void setAbout(String userAbout) {
        this.about = userAbout;
    }
    
    public void setCompanyId(String userCompanyId) {
        this.companyId = userCompanyId;
    }
    
    public void setCompanyName(String userCompanyName) {
        this.companyName = userCompanyName;
    }
    
    public void setGender(String userGender) {
        this.gender = userGender;
    }
    
    public void setLastName(String userLastName) {
        this.lastName = userLastName;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public void setPassport(String userPassport) {
        this.passport = userPassport;
    }
    
    public void setProfilePicMd5(String userProfilePicMD5) {
        this.profilePicMd5 = userProfilePicMD5;
    }
    
    public void setRating(String userRating) {
        this.rating = userRating;
    }
    
    public void setSbCode(String userSBCode) {
        // The parameter is named after the wire key userSBCode, but it sets the sbCode field.
        this.sbCode = userSBCode;
    }
    
    /**
     * This method returns a HashMap of the UserProfile
     * object
     * 
     * @return <code>Map</code>
     * @throws Exception
     */
    public HashMap<String,Object> toMap() throws Exception {
        // Builds a fresh map on each call and leaves out every null field, so a profile from the
        // no-argument constructor yields a map holding only the empty userInfo. userInfo is put by
        // reference and stays shared with this profile.
        final HashMap<String,Object>map = new HashMap<String,Object>();
        if(sbCode != null) {
            map.put("userSBCode",sbCode);
        }
        if(userName != null) {
            map.put("userName",userName);
        }
        if(lastName != null) {
            map.put("userLastName",lastName);
        }
        if(profilePicMd5 != null) {
            map.put("userProfilePicMD5",profilePicMd5);
        }
        if(about != null) {
            map.put("userAbout",about);
            
        }
        if(rating != null) {
            map.put("userRating",rating);
            
        }
        if(gender != null) {
            map.put("userGender",gender);
        }
        if(companyId != null) {
            map.put("userCompanyId",companyId);
        }
        if(passport != null) {
            map.put("userPassport",passport);
            
        }
        if(companyName != null) {
            map.put("userCompanyName",companyName);
        }
        if(userInfo != null) {
            map.put("userInfo",userInfo);
            
        }
        return map;
        
    }
    
    @Override
    public String toString() {
        // One comma-separated line ending in a newline; null fields print as null, and labels use
        // the wire-key spellings.
        String str = "";
        str += "UserSBCode : " + sbCode;
        str += ", UserName : " + userName;
        str += ", UserLastName : " + lastName;
        str += ", UserProfilePicMD5 : " + profilePicMd5;
        str += ", UserAbout : " + about;
        str += ", UserRating : " + rating;
        str += ", UserGender : " + gender;
        str += ", UserCompanyId : " + companyId;
        str += ", UserPassport : " + passport;
        str += ", UserCompanyName : " + companyName;
        str += ", userInfo : " + userInfo;
        str += "\n";
        return str;
    }
    
    @Override
    public boolean equals(Object obj) {
        // The identity check returns early; otherwise every field is compared null-safely, so two
        // nulls count as equal, and any non-UserProfile argument, null included, gives false.
        if (this == obj) {
            return true;
        }
        if(obj instanceof UserProfile) {
            UserProfile other = (UserProfile) obj;
            return (
                (this.sbCode == null ? (other.sbCode == null) : this.sbCode.equals(other.sbCode)) &&
                (this.userName == null ? (other.userName == null) : this.userName.equals(other.userName)) &&
                (this.lastName == null ? (other.lastName == null) : this.lastName.equals(other.lastName)) &&
                (this.profilePicMd5 == null ? (other.profilePicMd5 == null) : this.profilePicMd5.equals(other.profilePicMd5)) &&
                (this.about == null ? (other.about == null) : this.about.equals(other.about)) &&
                (this.rating == null ? (other.rating == null) : this.rating.equals(other.rating)) &&
                (this.gender == null ? (other.gender == null) : this.gender.equals(other.gender)) &&
                (this.companyId == null ? (other.companyId == null) : this.companyId.equals(other.companyId)) &&
                (this.passport == null ? (other.passport == null) : this.passport.equals(other.passport)) &&
                (this.companyName == null ? (other.companyName == null) : this.companyName.equals(other.companyName)) &&
                (this.userInfo == null ? (other.userInfo == null) : this.userInfo.equals(other.userInfo))
            );
        }else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // Hashes the same eleven fields equals compares. Changing one, or an entry in userInfo,
        // while the profile is in a hash-based collection changes its hash.
        return Objects.hash(
            this.sbCode,
            this.userName,
            this.lastName,
            this.profilePicMd5,
            this.about,
            this.rating,
            this.gender,
            this.companyId,
            this.passport,
            this.companyName,
            this.userInfo
        );
    }
}
