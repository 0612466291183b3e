/*
 * User models a profile (identifiers, names, contact and company details, a rating, a tag list and
 * a free-form info map) and converts it to and from a MessageBuffer, using keys mostly prefixed
 * "user" plus "tags". parseUsers builds a list by running the single-buffer constructor on each
 * element, and the keyed constructor reads a profile nested or serialized under a given key.
 * toBuffer writes every field into a buffer, while toMap builds a map that skips null fields,
 * except tags. equals and hashCode both cover all sixteen fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class User {
    /**
     * The map is empty by default, so instances built without a buffer, or whose "userInfo" read
     * throws, keep a non-null map. getInfo hands out this same object, so changes made through it
     * affect equals and hashCode.
     */
    private HashMap<String, Object> userInfo = new HashMap();
    private String sbCode;
    private String profilePicMD5;
    private String name;
    private String lastName;
    private String gender;
    private String about;
    private String dob;
    private String ownPhoneKey;
    private String email;
    private String rating;
    /**
     * There is no initializer here, so the no-arg constructor leaves tags null; toMap still emits
     * the "tags" key in that case.
     */
    private ArrayList<String> tags;
    private String companyId;
    private String passport;
    private String companyName;
    private String emailMD5;

    public User() {
    }

    /**
     * Returns null when the list itself cannot be read, and an empty list when it has no elements.
     * With serialized true, key holds text that is parsed and whose list lives under "array";
     * otherwise key names the list directly.
     */
    public static ArrayList<User> parseUsers(MessageBuffer buffer, String key, boolean serialized) {
        try {
            ArrayList items;
            if (serialized) {
                MessageBuffer arrayBuffer = buffer.copy();
                arrayBuffer.setContent(buffer.readText(key));
                items = arrayBuffer.readList("array");
            } else {
                items = buffer.readList(key);
            }
            int n = items.size();
            ArrayList<User> users = new ArrayList<>(n);
            for (int i = 0; i < n; ++i) {
                // Each element is read through its own buffer copy set to that element. For
                // example, four entries where the third throws give a list of three users: the
                // first, second and fourth, in that order.
                MessageBuffer itemBuffer = buffer.copy();
                itemBuffer.setCurrent(items.get(i));
                User user = null;
                try {
                    user = new User(itemBuffer);
                } catch (Exception ignored) {
                    // entries that fail to parse are skipped
                }
                if (user != null) {
                    users.add(user);
                }
            }
            return users;
        } catch (Exception e) {
        }
        return null;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnPhoneKey(String ownPhoneKey) {
        this.ownPhoneKey = ownPhoneKey;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setProfilePicMD5(String profilePicMD5) {
        this.profilePicMD5 = profilePicMD5;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    /**
     * Null fields are skipped, with two exceptions noted below. For example, calling setName("A")
     * on a no-arg User yields three entries: "userName", "tags" mapped to null, and "userInfo"
     * mapped to the empty map.
     */
    public HashMap<String, Object> toMap()
            throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (this.sbCode != null) {
            map.put("userSBCode", this.sbCode);
        }
        if (this.profilePicMD5 != null) {
            map.put("userProfilePicMD5", this.profilePicMD5);
        }
        if (this.name != null) {
            map.put("userName", this.name);
        }
        if (this.lastName != null) {
            map.put("userLastName", this.lastName);
        }
        if (this.gender != null) {
            map.put("userGender", this.gender);
        }
        if (this.about != null) {
            map.put("userAbout", this.about);
        }
        if (this.dob != null) {
            map.put("userDOB", this.dob);
        }
        if (this.ownPhoneKey != null) {
            map.put("userOwnPhoneKey", this.ownPhoneKey);
        }
        if (this.email != null) {
            map.put("userEmail", this.email);
        }
        if (this.rating != null) {
            map.put("userRating", this.rating);
        }
        // This is the one field written without a null check, so "tags" is always a key and its
        // value may be null.
        map.put("tags", this.tags);
        if (this.companyId != null) {
            map.put("userCompanyId", this.companyId);
        }
        if (this.passport != null) {
            map.put("userPassport", this.passport);
        }
        if (this.companyName != null) {
            map.put("userCompanyName", this.companyName);
        }
        if (this.emailMD5 != null) {
            map.put("userEmailMD5", this.emailMD5);
        }
        if (this.userInfo != null) {
            // The live map goes into the result, not a copy, so later edits to either show up in
            // both.
            map.put("userInfo", this.userInfo);
        }
        return map;
    }

    public ArrayList<String> getTags() {
        return this.tags;
    }

    public String getAbout() {
        return this.about;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getDob() {
        return this.dob;
    }

    /**
     * Requires a User or subclass, then compares all sixteen fields null-safely. tags uses list
     * equality, so the same tags in a different order make two users unequal, and userInfo is
     * compared by content.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof User) {
            User other = (User) object;
            if ((this.sbCode != null) ? (!this.sbCode.equals(other.sbCode)) : (other.sbCode != null)) {
                return false;
            }
            if ((this.profilePicMD5 != null) ? (!this.profilePicMD5.equals(other.profilePicMD5)) : (other.profilePicMD5 != null)) {
                return false;
            }
            if ((this.name != null) ? (!this.name.equals(other.name)) : (other.name != null)) {
                return false;
            }
            if ((this.lastName != null) ? (!this.lastName.equals(other.lastName)) : (other.lastName != null)) {
                return false;
            }
            if ((this.gender != null) ? (!this.gender.equals(other.gender)) : (other.gender != null)) {
                return false;
            }
            if ((this.about != null) ? (!this.about.equals(other.about)) : (other.about != null)) {
                return false;
            }
            if ((this.dob != null) ? (!this.dob.equals(other.dob)) : (other.dob != null)) {
                return false;
            }
            if ((this.ownPhoneKey != null) ? (!this.ownPhoneKey.equals(other.ownPhoneKey)) : (other.ownPhoneKey != null)) {
                return false;
            }
            if ((this.email != null) ? (!this.email.equals(other.email)) : (other.email != null)) {
                return false;
            }
            if ((this.rating != null) ? (!this.rating.equals(other.rating)) : (other.rating != null)) {
                return false;
            }
            if ((this.tags != null) ? (!this.tags.equals(other.tags)) : (other.tags != null)) {
                return false;
            }
            if ((this.companyId != null) ? (!this.companyId.equals(other.companyId)) : (other.companyId != null)) {
                return false;
            }
            if ((this.passport != null) ? (!this.passport.equals(other.passport)) : (other.passport != null)) {
                return false;
            }
            if ((this.companyName != null) ? (!this.companyName.equals(other.companyName)) : (other.companyName != null)) {
                return false;
            }
            if ((this.emailMD5 != null) ? (!this.emailMD5.equals(other.emailMD5)) : (other.emailMD5 != null)) {
                return false;
            }
            if ((this.userInfo != null) ? (!this.userInfo.equals(other.userInfo)) : (other.userInfo != null)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmailMD5() {
        return this.emailMD5;
    }

    public String getGender() {
        return this.gender;
    }

    public HashMap<String, Object> getInfo() {
        return this.userInfo;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getName() {
        return this.name;
    }

    public String getOwnPhoneKey() {
        return this.ownPhoneKey;
    }

    public String getPassport() {
        return this.passport;
    }

    public String getProfilePicMD5() {
        return this.profilePicMD5;
    }

    public String getRating() {
        return this.rating;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public int hashCode() {
        // Hashes the same sixteen fields equals compares. Setters, and the live lists and maps
        // returned by getTags and getInfo, can change the result, so an instance should not be
        // mutated while it sits in a hash-based collection.
        return Objects.hash(new Object[]{this.sbCode, this.profilePicMD5, this.name, this.lastName, this.gender, this.about, this.dob, this.ownPhoneKey, this.email, this.rating, this.tags, this.companyId, this.passport, this.companyName, this.emailMD5, this.userInfo});
    }

    /**
     * Every field is passed to the buffer, including nulls. tags goes through writeCollection and
     * userInfo through writeMap, and the rest are strings under the same keys the constructors
     * read. The caller's buffer is written to, and its text form is returned.
     */
    public String toBuffer(MessageBuffer buffer)
            throws Exception {
        buffer.writeString("userSBCode", this.sbCode);
        buffer.writeString("userProfilePicMD5", this.profilePicMD5);
        buffer.writeString("userName", this.name);
        buffer.writeString("userLastName", this.lastName);
        buffer.writeString("userGender", this.gender);
        buffer.writeString("userAbout", this.about);
        buffer.writeString("userDOB", this.dob);
        buffer.writeString("userOwnPhoneKey", this.ownPhoneKey);
        buffer.writeString("userEmail", this.email);
        buffer.writeString("userRating", this.rating);
        buffer.writeCollection("tags", this.tags);
        buffer.writeString("userCompanyId", this.companyId);
        buffer.writeString("userPassport", this.passport);
        buffer.writeString("userCompanyName", this.companyName);
        buffer.writeString("userEmailMD5", this.emailMD5);
        buffer.writeMap("userInfo", this.userInfo);
        return buffer.toString();
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String toString() {
        String str = "UserSBCode : " + this.sbCode;
        str = str + ", UserProfilePicMD5 : " + this.profilePicMD5;
        str = str + ", UserName : " + this.name;
        str = str + ", UserLastName : " + this.lastName;
        str = str + ", UserGender : " + this.gender;
        str = str + ", UserAbout : " + this.about;
        str = str + ", UserDOB : " + this.dob;
        str = str + ", UserOwnPhoneKey : " + this.ownPhoneKey;
        str = str + ", UserEmail : " + this.email;
        str = str + ", UserRating : " + this.rating;
        str = str + ", Tags : " + this.tags;
        str = str + ", UserCompanyId : " + this.companyId;
        str = str + ", UserPassport : " + this.passport;
        str = str + ", UserCompanyName : " + this.companyName;
        str = str + ", UserEmailMD5 : " + this.emailMD5;
        str = str + ", userInfo : " + this.userInfo;
        return str + "\n";
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailMD5(String emailMD5) {
        this.emailMD5 = emailMD5;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * This is the form parseUsers calls for each element. The string fields fall back to null when
     * they are absent.
     */
    public User(MessageBuffer buffer)
            throws Exception {
        this.sbCode = buffer.readString("userSBCode", null);
        this.profilePicMD5 = buffer.readString("userProfilePicMD5", null);
        this.name = buffer.readString("userName", null);
        this.lastName = buffer.readString("userLastName", null);
        this.gender = buffer.readString("userGender", null);
        this.about = buffer.readString("userAbout", null);
        this.dob = buffer.readString("userDOB", null);
        this.ownPhoneKey = buffer.readString("userOwnPhoneKey", null);
        this.email = buffer.readString("userEmail", null);
        this.rating = buffer.readString("userRating", null);
        // Unlike the userInfo read below, this call has no try block, so an exception here leaves
        // the constructor, and parseUsers then drops that user.
        this.tags = buffer.readStringList("tags", false);
        this.companyId = buffer.readString("userCompanyId", null);
        this.passport = buffer.readString("userPassport", null);
        this.companyName = buffer.readString("userCompanyName", null);
        this.emailMD5 = buffer.readString("userEmailMD5", null);
        try {
            // A failure here is swallowed, leaving userInfo as the empty initial map.
            this.userInfo = ((HashMap<String, Object>) buffer.readMap("userInfo"));
        } catch (Exception e) {
        }
    }

    public User(MessageBuffer buffer, String key, boolean serialized)
            throws Exception {
        // With serialized true, the text under key is parsed as the copy's new content; otherwise
        // the nested object under key becomes the copy's current object. The caller's buffer is
        // not switched by either path.
        MessageBuffer source = buffer.copy();
        if (serialized) {
            source.setContent(buffer.readText(key));
        } else {
            source.setCurrent(buffer.readObject(key));
        }
        this.sbCode = source.readString("userSBCode", null);
        this.profilePicMD5 = source.readString("userProfilePicMD5", null);
        this.name = source.readString("userName", null);
        this.lastName = source.readString("userLastName", null);
        this.gender = source.readString("userGender", null);
        this.about = source.readString("userAbout", null);
        this.dob = source.readString("userDOB", null);
        this.ownPhoneKey = source.readString("userOwnPhoneKey", null);
        this.email = source.readString("userEmail", null);
        this.rating = source.readString("userRating", null);
        // Same read as in the single-buffer constructor; an exception from it fails the whole
        // constructor.
        this.tags = source.readStringList("tags", false);
        this.companyId = source.readString("userCompanyId", null);
        this.passport = source.readString("userPassport", null);
        this.companyName = source.readString("userCompanyName", null);
        this.emailMD5 = source.readString("userEmailMD5", null);
        try {
            // The only guarded read in this constructor; on failure, userInfo stays the empty map.
            this.userInfo = ((HashMap<String, Object>) source.readMap("userInfo"));
        } catch (Exception e) {
        }
    }

    /**
     * Takes fifteen values and leaves userInfo as its empty initial map. The tags list is stored
     * as the same object the caller passed, so the caller's later edits to that list change this
     * user's equality and hash.
     */
    public User(String sbCode, String profilePicMD5, String name, String lastName, String gender, String about, String dob, String ownPhoneKey, String email, String rating, ArrayList<String> tags, String companyId, String passport, String companyName, String emailMD5) {
        this.sbCode = sbCode;
        this.profilePicMD5 = profilePicMD5;
        this.name = name;
        this.lastName = lastName;
        this.gender = gender;
        this.about = about;
        this.dob = dob;
        this.ownPhoneKey = ownPhoneKey;
        this.email = email;
        this.rating = rating;
        this.tags = tags;
        this.companyId = companyId;
        this.passport = passport;
        this.companyName = companyName;
        this.emailMD5 = emailMD5;
    }
}
