package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * data holder for one contact profile as a search or profile response lists it
 * (userProfileSearchData). Besides the User fields it carries a status, the positional relation
 * flags read by UserFlags, a details list and the phone key. toMap and the buffer constructor use
 * the same wire keys.
 */
public class GroupProfile {
    private HashMap<String, Object> userInfo = new HashMap();
    private String sbCode;
    private String profilePicMd5;
    private String name;
    private String lastName;
    private String gender;
    private String about;
    private String status;
    private String email;
    private String emailMd5;
    private String rating;
    private List<String> flags;
    private List<String> tags;
    private List<String> details;
    private String companyId;
    private String passport;
    private String companyName;
    private String phoneKey;

    public GroupProfile() {
    }

    /**
     * same contract as User.parseUsers: null when the list itself cannot be read, entries that
     * fail to parse are skipped.
     */
    public static ArrayList<GroupProfile> parseList(MessageBuffer buffer, String key, boolean serialized) {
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
            ArrayList<GroupProfile> profiles = new ArrayList<>(n);
            for (int i = 0; i < n; ++i) {
                MessageBuffer itemBuffer = buffer.copy();
                itemBuffer.setCurrent(items.get(i));
                try {
                    profiles.add(new GroupProfile(itemBuffer));
                } catch (Exception ignored) {
                }
            }
            return profiles;
        } catch (Exception e) {
        }
        return null;
    }

    public GroupProfile(MessageBuffer buffer)
            throws Exception {
        this.sbCode = buffer.readString("userSBCode", null);
        this.profilePicMd5 = buffer.readString("userProfilePicMD5", null);
        this.name = buffer.readString("userName", null);
        this.lastName = buffer.readString("userLastName", null);
        this.gender = buffer.readString("userGender", null);
        this.about = buffer.readString("userAbout", null);
        this.status = buffer.readString("userStatus", null);
        this.email = buffer.readString("userEmail", null);
        this.emailMd5 = buffer.readString("userEmailMD5", null);
        this.rating = buffer.readString("userRating", null);
        this.flags = buffer.readStringList("userFlags", false);
        this.tags = buffer.readStringList("tags", false);
        this.details = buffer.readStringList("userDetails", false);
        this.companyId = buffer.readString("userCompanyId", null);
        this.passport = buffer.readString("userPassport", null);
        this.companyName = buffer.readString("userCompanyName", null);
        this.phoneKey = buffer.readString("userPhoneKey", null);
        try {
            this.userInfo = ((HashMap<String, Object>) buffer.readMap("userInfo"));
        } catch (Exception e) {
        }
    }

    public GroupProfile(String sbCode, String profilePicMd5, String name, String lastName, String gender, String about, String status, String email, String emailMd5, String rating, List<String> flags, List<String> tags, List<String> details, String companyId, String passport, String companyName, String phoneKey) {
        this.sbCode = sbCode;
        this.profilePicMd5 = profilePicMd5;
        this.name = name;
        this.lastName = lastName;
        this.gender = gender;
        this.about = about;
        this.status = status;
        this.email = email;
        this.emailMd5 = emailMd5;
        this.rating = rating;
        this.flags = flags;
        this.tags = tags;
        this.details = details;
        this.companyId = companyId;
        this.passport = passport;
        this.companyName = companyName;
        this.phoneKey = phoneKey;
    }

    /**
     * null fields are left out, as in User.toMap.
     */
    public HashMap<String, Object> toMap()
            throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (this.sbCode != null) {
            map.put("userSBCode", this.sbCode);
        }
        if (this.profilePicMd5 != null) {
            map.put("userProfilePicMD5", this.profilePicMd5);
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
        if (this.status != null) {
            map.put("userStatus", this.status);
        }
        if (this.email != null) {
            map.put("userEmail", this.email);
        }
        if (this.emailMd5 != null) {
            map.put("userEmailMD5", this.emailMd5);
        }
        if (this.rating != null) {
            map.put("userRating", this.rating);
        }
        if (this.flags != null) {
            map.put("userFlags", this.flags);
        }
        if (this.tags != null) {
            map.put("tags", this.tags);
        }
        if (this.details != null) {
            map.put("userDetails", this.details);
        }
        if (this.companyId != null) {
            map.put("userCompanyId", this.companyId);
        }
        if (this.passport != null) {
            map.put("userPassport", this.passport);
        }
        if (this.companyName != null) {
            map.put("userCompanyName", this.companyName);
        }
        if (this.phoneKey != null) {
            map.put("userPhoneKey", this.phoneKey);
        }
        if (this.userInfo != null) {
            map.put("userInfo", this.userInfo);
        }
        return map;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public String getName() {
        return this.name;
    }

    /** UserFlags.getDisplayName and the profile screens call the name this way. */
    public String getFirstName() {
        return this.name;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getGender() {
        return this.gender;
    }

    public String getAbout() {
        return this.about;
    }

    public String getStatus() {
        return this.status;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailMd5() {
        return this.emailMd5;
    }

    public String getRating() {
        return this.rating;
    }

    public List<String> getFlags() {
        return this.flags;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getPhoneKey() {
        return this.phoneKey;
    }

    public HashMap<String, Object> getUserInfo() {
        return this.userInfo;
    }

    /** the same map as getUserInfo. */
    public HashMap<String, Object> getInfo() {
        return this.userInfo;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof GroupProfile)) {
            return false;
        }
        GroupProfile other = (GroupProfile) object;
        return Objects.equals(this.sbCode, other.sbCode) && Objects.equals(this.profilePicMd5, other.profilePicMd5)
                && Objects.equals(this.name, other.name) && Objects.equals(this.lastName, other.lastName)
                && Objects.equals(this.gender, other.gender) && Objects.equals(this.about, other.about)
                && Objects.equals(this.status, other.status) && Objects.equals(this.email, other.email)
                && Objects.equals(this.emailMd5, other.emailMd5) && Objects.equals(this.rating, other.rating)
                && Objects.equals(this.flags, other.flags) && Objects.equals(this.tags, other.tags)
                && Objects.equals(this.details, other.details) && Objects.equals(this.companyId, other.companyId)
                && Objects.equals(this.passport, other.passport) && Objects.equals(this.companyName, other.companyName)
                && Objects.equals(this.phoneKey, other.phoneKey) && Objects.equals(this.userInfo, other.userInfo);
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.sbCode, this.profilePicMd5, this.name, this.lastName, this.gender, this.about, this.status, this.email, this.emailMd5, this.rating, this.flags, this.tags, this.details, this.companyId, this.passport, this.companyName, this.phoneKey, this.userInfo});
    }
}
