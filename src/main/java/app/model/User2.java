package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * User record exchanged through MessageBuffer. Wire keys differ from field names. Most carry a
 * "user" prefix, such as "userSBCode" for sbCode and "userEmailMD5" for emailMd5, while "url",
 * "phoneKey" and "userInfo" do not. The keys appear in both buffer constructors, serialize and
 * toMap, so a rename must change all four together.
 */
public class User2 {
    /**
     * SBCode user unique identifier
     */
    private String sbCode = null;
    
    /**
     * An MD5 string for users profile picture
     */
    private String profilePicMd5 = null;
    
    /**
     * Name of a user
     */
    private String name = null;
    
    /**
     * Last name of a user
     */
    private String lastName = null;
    
    /**
     * Gender of a user
     */
    private String gender = null;
    
    /**
     * User rating
     */
    private String rating = null;
    
    /**
     * Description the user has on themself
     */
    private String about = null;
    
    /**
     * User company name
     */
    private String companyName = null;
    
    /**
     * User company unique identifier
     */
    private String companyId = null;
    
    /**
     * User company visual identifier
     */
    private String companyVisualId = null;
    
    /**
     * User passport
     */
    private String passport = null;
    
    /**
     * An MD5 string of the user's email
     */
    private String emailMd5 = null;
    
    /**
     * Email of a user
     */
    private String email = null;
    
    /**
     * Url associated with user.
     */
    private String url = null;
    
    /**
     * Phone key associated with user.
     */
    private String phoneKey = null;
    
    /**
     * Custom data attached to user.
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
     * Loads and parses a list of references to User2 objects from a buffer.
     * @param buffer Input containing an ArrayList of User2.
     * @param key Name of the parameter in Input that should contain the list.
     * @param json Input serialized as string if true, read as nested object if false.
     * @return Reference to list of User2 objects or null if conversion failed.
     */
    public static ArrayList<User2> parseList(MessageBuffer buffer, String key, boolean json) {
        // If reading the list itself throws, the result is null. An entry that fails to load is
        // skipped instead, so the result keeps input order but can be shorter than the input. An
        // empty input gives an empty list.
        try {
            ArrayList<Object> data;
            if(json) {
                MessageBuffer sub = buffer.copy();
                sub.setContent(buffer.readText(key));
                // In JSON mode the list comes from the "array" field of the parsed text under key,
                // not from key itself.
                data = sub.readList("array");
            }
            else {
                data = buffer.readList(key);
            }
            final int rem = data.size();
            ArrayList<User2> list = new ArrayList<User2>(rem);
            for(int i = 0; i < rem; i++) {
                // Each entry is read from a fresh copy whose current position is set to that
                // element.
                MessageBuffer sub = buffer.copy();
                sub.setCurrent(data.get(i));        
                User2 container = null;
                try {
                    container = new User2(sub);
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
	
	/**
     * @return the url
     */
    public String getUrl() {
        return this.url;
    }
    
    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }
    	
	/**
     * @return the phoneKey
     */
    public String getPhoneKey() {
        return this.phoneKey;
    }
    
    /**
     * @param phoneKey the phoneKey to set
     */
    public void setPhoneKey(String phoneKey) {
        this.phoneKey = phoneKey;
    }
    
    /**
     * @param userAbout the UserAbout to set
     */
    public void setAbout(String userAbout) {
        about = userAbout;
    }

    /**
     * @param userCompanyId the UserCompanyId to set
     */
    public void setCompanyId(String userCompanyId) {
        companyId = userCompanyId;
    }
    
    /**
     * @param userCompanyName the UserCompanyName to set
     */
    public void setCompanyName(String userCompanyName) {
        companyName = userCompanyName;
    }

    /**
     * @param userCompanyVisualId the UserCompanyVisualId to set
     */
    public void setCompanyVisualId(String userCompanyVisualId) {
        companyVisualId = userCompanyVisualId;
    }

    /**
     * @param userEmail the UserEmail to set
     */
    public void setEmail(String userEmail) {
        email = userEmail;
    }
    
    /**
     * @param userEmailMD5 the UserEmailMD5 to set
     */
    public void setEmailMd5(String userEmailMD5) {
        emailMd5 = userEmailMD5;
    }
    
    /**
     * @param userGender the UserGender to set
     */
    public void setGender(String userGender) {
        gender = userGender;
    }
    
    /**
     * @param userLastName the UserLastName to set
     */
    public void setLastName(String userLastName) {
        lastName = userLastName;
    }
    
    /**
     * @param userName the UserName to set
     */
    public void setName(String userName) {
        name = userName;
    }
    
    /**
     * @param userPassport the UserPassport to set
     */
    public void setPassport(String userPassport) {
        passport = userPassport;
    }
    
    /**
     * @param userProfilePicMD5 the UserProfilePicMD5 to set
     */
    public void setProfilePicMd5(String userProfilePicMD5) {
        profilePicMd5 = userProfilePicMD5;
    }

    public String getEmail() {
        return this.email;
    }
    
    public String getEmailMd5() {
        return this.emailMd5;
    }
    
    public String getGender() {
        return this.gender;
    }

    public String getLastName() {
        return this.lastName;
    }
    
    public String getName() {
        return this.name;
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
    
    /**
     * @param userRating the UserRating to set
     */
    public void setRating(String userRating) {
        rating = userRating;
    }
    
    public String getSbCode() {
        return this.sbCode;
    }
    
    /**
     * @param userSBCode the UserSBCode to set
     */
    public void setSbCode(String userSBCode) {
        sbCode = userSBCode;
    }
    
    /**
     * @return the about
     */
    public String getAbout() {
        return this.about;
    }
    
    
    /**
     * @return the companyId
     */
    public String getCompanyId() {
        return this.companyId;
    }
    
    
    /**
     * @return the companyName
     */
    public String getCompanyName() {
        return this.companyName;
    }

    /**
     * @return the companyVisualId
     */
    public String getCompanyVisualId() {
        return this.companyVisualId;
    }

    /**
     * Default constructor.
     */
    public User2() {
        
    }
    
    /**
     * 
     * @param userSBCode SBCode user unique identifier
     * @param userProfilePicMD5 An MD5 string for user profile picture
     * @param userName Name of a user
     * @param userLastName Last name of a user
     * @param userGender Gender of a user
     * @param userRating User rating
     * @param userAbout Description the user has on themselves
     * @param userCompanyName User company name
     * @param userCompanyId User company unique identifier
     * @param userCompanyVisualId User company visual identifier
     * @param userPassport User passport
     * @param userEmailMD5 An MD5 string of the user's email
     * @param userEmail Email of a user
     * @param url Url associated with user.
     * @param phoneKey Phone key associated with user.
     */
    public User2(String userSBCode, String userProfilePicMD5, String userName, String userLastName, String userGender, String userRating, String userAbout, String userCompanyName, String userCompanyId, String userCompanyVisualId, String userPassport, String userEmailMD5, String userEmail, String url, String phoneKey ) {
        // userInfo is not a parameter and stays the initial empty map.
        this.sbCode = userSBCode;
        this.profilePicMd5 = userProfilePicMD5;
        this.name = userName;
        this.lastName = userLastName;
        this.gender = userGender;
        this.rating = userRating;
        this.about = userAbout;
        this.companyName = userCompanyName;
        this.companyId = userCompanyId;
        this.companyVisualId = userCompanyVisualId;
        this.passport = userPassport;
        this.emailMd5 = userEmailMD5;
        this.email = userEmail;
		this.url = url;
		this.phoneKey = phoneKey;
    }
    
    /**
     * Loads instance of User2 from a buffer.
     * @param buffer Input
     */
    public User2(MessageBuffer buffer) throws Exception {
        // Every string key is optional and reads as null when absent. Only the userInfo read is
        // guarded, so any other exception propagates. parseList then drops the entry, and Event3
        // leaves its userData null.
        this.sbCode = buffer.readString("userSBCode", null);
        this.profilePicMd5 = buffer.readString("userProfilePicMD5", null);
        this.name = buffer.readString("userName", null);
        this.lastName = buffer.readString("userLastName", null);  
        this.gender = buffer.readString("userGender", null);
        this.rating = buffer.readString("userRating", null);  
        this.about = buffer.readString("userAbout", null);
        this.companyName = buffer.readString("userCompanyName", null);  
        this.companyId = buffer.readString("userCompanyId", null);
        this.companyVisualId = buffer.readString("userCompanyVisualId", null);
        this.passport = buffer.readString("userPassport", null);
        this.emailMd5 = buffer.readString("userEmailMD5", null);
        this.email = buffer.readString("userEmail", null);
		this.url = buffer.readString("url", null);
		this.phoneKey = buffer.readString("phoneKey", null);
		// If readMap throws, the initial empty map is kept. This includes a ClassCastException
		// when the result is not a HashMap.
		try {
            this.userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
        } catch (Exception e) { }
    }

    /**
     * Loads instance of User2 from a buffer.
     * @param buffer Input containing a reference to a User2 object.
     * @param key Key of the reference.
     * @param json Input serialized as string if true, read as nested object if false.
     */
    public User2(MessageBuffer buffer, String key, boolean json) throws Exception {
        // In JSON mode the text under key becomes the content; otherwise the copy is positioned on
        // the nested object under key. Event3 loads its user through this constructor with json
        // false and key "fromUserData".
        MessageBuffer sub = buffer.copy();
        if(json) {
            sub.setContent(buffer.readText(key));
        }
        else {
            sub.setCurrent(buffer.readObject(key));
        }
        this.sbCode = sub.readString("userSBCode", null);
        this.profilePicMd5 = sub.readString("userProfilePicMD5", null);
        this.name = sub.readString("userName", null);
        this.lastName = sub.readString("userLastName", null);  
        this.gender = sub.readString("userGender", null);
        this.rating = sub.readString("userRating", null);  
        this.about = sub.readString("userAbout", null);
        this.companyName = sub.readString("userCompanyName", null);  
        this.companyId = sub.readString("userCompanyId", null);
        this.companyVisualId = sub.readString("userCompanyVisualId", null);
        this.passport = sub.readString("userPassport", null);
        this.emailMd5 = sub.readString("userEmailMD5", null);
        this.email = sub.readString("userEmail", null);
		this.url = sub.readString("url", null);
        this.phoneKey = sub.readString("phoneKey", null);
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
        // All fifteen string fields are written even when null, followed by userInfo as it is.
        // toMap omits nulls instead, so the two outputs can differ for the same user.
        recipient.writeString("userSBCode", this.sbCode);
        recipient.writeString("userProfilePicMD5", this.profilePicMd5);
        recipient.writeString("userName", this.name);
        recipient.writeString("userLastName", this.lastName); 
        recipient.writeString("userGender", this.gender);
        recipient.writeString("userRating", this.rating);
        recipient.writeString("userAbout", this.about);
        recipient.writeString("userCompanyName", this.companyName);
        recipient.writeString("userCompanyId", this.companyId);
        recipient.writeString("userCompanyVisualId", this.companyVisualId);
        recipient.writeString("userPassport", this.passport);
        recipient.writeString("userEmailMD5", this.emailMd5);
        recipient.writeString("userEmail", this.email);
		recipient.writeString("url", this.url);
		recipient.writeString("phoneKey", this.phoneKey);
		recipient.writeMap("userInfo", this.userInfo);
        return recipient.toString();
    }

    /**
     * Returns input in map format.
     * @return Map containing the object.
     */
    public HashMap<String, Object> toMap() throws Exception {
        // Absent fields are left out rather than stored as null. A user with only name set and the
        // default userInfo gives two entries: "userName" and "userInfo" holding an empty map.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if(this.sbCode != null) {
            map.put("userSBCode", this.sbCode);
        }
        if(this.profilePicMd5 != null) {
            map.put("userProfilePicMD5", this.profilePicMd5);
        }
        if(this.name != null) {
            map.put("userName", this.name);
        }
        if(this.lastName != null) {
            map.put("userLastName", this.lastName);
        }
        if(this.gender != null) {
            map.put("userGender", this.gender);
        }
        if(this.rating != null) {
            map.put("userRating", this.rating);
        }
        if(this.about != null) {
            map.put("userAbout", this.about);
        }
        if(this.companyName != null) {
            map.put("userCompanyName", this.companyName);
        }
        if(this.companyId != null) {
            map.put("userCompanyId", this.companyId);
        }
        if(this.companyVisualId != null) {
            map.put("userCompanyVisualId", this.companyVisualId);
        }
        if(this.passport != null) {
            map.put("userPassport", this.passport);
        }
        if(this.emailMd5 != null) {
            map.put("userEmailMD5", this.emailMd5);
        }
        if(this.email != null) {
            map.put("userEmail", this.email);
        }
		if(this.url != null) {
            map.put("url", this.url);
        }
        if(this.phoneKey != null) {
            map.put("phoneKey", this.phoneKey);
        }
		if(this.userInfo != null) {
            // The map goes in by reference, so edits to the nested map also change this user.
            map.put("userInfo", this.userInfo);
        }
        return map;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other instanceof User2) {
          User2 o = (User2) other;
          // Null-safe comparison of all sixteen fields, userInfo included; it must cover the same
          // fields as hashCode.
          return (this.sbCode == null ? o.sbCode == null : this.sbCode.equals(o.sbCode)) &&
                 (this.profilePicMd5 == null ? o.profilePicMd5 == null : this.profilePicMd5.equals(o.profilePicMd5)) &&
                 (this.name == null ? o.name == null : this.name.equals(o.name)) &&
                 (this.lastName == null ? o.lastName == null : this.lastName.equals(o.lastName)) &&
                 (this.gender == null ? o.gender == null : this.gender.equals(o.gender)) &&
                 (this.rating == null ? o.rating == null : this.rating.equals(o.rating)) &&
                 (this.about == null ? o.about == null : this.about.equals(o.about)) &&
                 (this.companyName == null ? o.companyName == null : this.companyName.equals(o.companyName)) &&
                 (this.companyId == null ? o.companyId == null : this.companyId.equals(o.companyId)) &&
                 (this.companyVisualId == null ? o.companyVisualId == null : this.companyVisualId.equals(o.companyVisualId)) &&
                 (this.passport == null ? o.passport == null : this.passport.equals(o.passport)) &&
                 (this.emailMd5 == null ? o.emailMd5 == null : this.emailMd5.equals(o.emailMd5)) &&
                 (this.email == null ? o.email == null : this.email.equals(o.email)) &&
				 (this.url == null ? o.url == null : this.url.equals(o.url)) && 
				 (this.phoneKey == null ? o.phoneKey == null : this.phoneKey.equals(o.phoneKey)) &&
				 (this.userInfo == null ? o.userInfo == null : this.userInfo.equals(o.userInfo));
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Same sixteen fields as equals; a new field has to be added to both, or equal users could
        // hash differently.
        return Objects.hash(this.sbCode, this.profilePicMd5, this.name, this.lastName, this.gender, this.rating, this.about, this.companyName, this.companyId, this.companyVisualId, this.passport, this.emailMd5, this.email, this.url, this.phoneKey, this.userInfo);
    }
    
    @Override
    public String toString() {
        // Lists every field in declaration order, and the text always ends with a newline.
        String txt = "UserSBCode : " + this.sbCode;
        txt += ", UserProfilePicMD5 : " + this.profilePicMd5;
        txt += ", UserName : " + this.name;
        txt += ", UserLastName : " + this.lastName;                     
        txt += ", UserGender : " + this.gender;
        txt += ", UserRating : " + this.rating;         
        txt += ", UserAbout : " + this.about;
        txt += ", UserCompanyName : " + this.companyName;
        txt += ", UserCompanyId : " + this.companyId;
        txt += ", UserCompanyVisualId : " + this.companyVisualId;
        txt += ", UserPassport : " + this.passport;
        txt += ", UserEmailMD5 : " + this.emailMd5;
        txt += ", UserEmail : " + this.email;
	    txt += ", Url : " + this.url;	
	    txt += ", PhoneKey : " + this.phoneKey;	
	    txt += ", userInfo : " + this.userInfo;	
        return (txt + "\n");
    }
}
