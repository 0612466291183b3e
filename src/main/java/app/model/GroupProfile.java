package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A user as the v1 search and profile commands list it (their "userProfileSearchData" lists), with
 * the positional relation flags UserFlags reads ("1"/"0": incoming, blocked, outgoing, blocking,
 * reachable) and the status list ("SUSPENDED"). Written from its callers: SearchResponse and
 * GetProfileResponse (parseList, toMap), UserFlags, ApiModelConverter.buildUserWithSettings (the
 * seventeen-argument constructor, getUserInfo), HashedGroupProfile, UserCacheData and the profile
 * view models (getters). Wire names follow UserProfile: a "user" prefix on each field.
 */
public class GroupProfile {

    private String sbCode;
    private String profilePicMd5;
    private String firstName;
    private String lastName;
    private String gender;
    private String about;
    private String rating;
    private String email;
    private String emailMd5;
    private String passport;
    private List<String> flags;
    private List<String> tags;
    private List<String> status;
    private String companyId;
    private String companyVisualId;
    private String companyName;
    private String phoneKey;
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    public GroupProfile() {}

    public GroupProfile(String sbCode, String profilePicMd5, String firstName, String lastName,
            String gender, String about, String rating, String email, String emailMd5, String passport,
            List<String> flags, List<String> tags, List<String> status, String companyId,
            String companyVisualId, String companyName, String phoneKey) {
        this.sbCode = sbCode;
        this.profilePicMd5 = profilePicMd5;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.about = about;
        this.rating = rating;
        this.email = email;
        this.emailMd5 = emailMd5;
        this.passport = passport;
        this.flags = flags;
        this.tags = tags;
        this.status = status;
        this.companyId = companyId;
        this.companyVisualId = companyVisualId;
        this.companyName = companyName;
        this.phoneKey = phoneKey;
    }

    /** Reads the buffer's current object; absent fields stay null, userInfo stays non-null. */
    @SuppressWarnings("unchecked")
    public GroupProfile(MessageBuffer buffer) throws Exception {
        sbCode = buffer.readString("userSBCode", null);
        profilePicMd5 = buffer.readString("userProfilePicMD5", null);
        firstName = buffer.readString("userName", null);
        lastName = buffer.readString("userLastName", null);
        gender = buffer.readString("userGender", null);
        about = buffer.readString("userAbout", null);
        rating = buffer.readString("userRating", null);
        email = buffer.readString("userEmail", null);
        emailMd5 = buffer.readString("userEmailMD5", null);
        passport = buffer.readString("userPassport", null);
        flags = readStrings(buffer, "userFlags");
        tags = readStrings(buffer, "userTags");
        status = readStrings(buffer, "userStatus");
        companyId = buffer.readString("userCompanyId", null);
        companyVisualId = buffer.readString("userCompanyVisualId", null);
        companyName = buffer.readString("userCompanyName", null);
        phoneKey = buffer.readString("userPhoneKey", null);
        try {
            userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
        } catch (Exception ignored) {}
        if (userInfo == null) {
            userInfo = new HashMap<String, Object>();
        }
    }

    private static List<String> readStrings(MessageBuffer buffer, String key) {
        try {
            if (!buffer.hasKey(key)) {
                return null;
            }
            ArrayList<String> values = new ArrayList<String>();
            for (Object value : buffer.readList(key)) {
                values.add(value != null ? value.toString() : null);
            }
            return values;
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Same form as UserProfile.parseList: with isJSON the container holds JSON text whose records
     * sit under "array"; a record that fails is dropped, an unreadable set gives null.
     */
    public static ArrayList<GroupProfile> parseList(MessageBuffer buff, String container, boolean isJSON) {
        try {
            ArrayList<Object> records;
            if (isJSON) {
                MessageBuffer b = buff.copy();
                b.setContent(buff.readText(container));
                records = b.readList("array");
            } else {
                records = buff.readList(container);
            }
            final ArrayList<GroupProfile> ary = new ArrayList<GroupProfile>(records.size());
            for (Object item : records) {
                MessageBuffer b = buff.copy();
                b.setCurrent(item);
                try {
                    ary.add(new GroupProfile(b));
                } catch (Exception ignored) {}
            }
            return ary;
        } catch (Exception ignored) {}
        return null;
    }

    /** Null fields are left out of the map. */
    public HashMap<String, Object> toMap() throws Exception {
        final HashMap<String, Object> map = new HashMap<String, Object>();
        put(map, "userSBCode", sbCode);
        put(map, "userProfilePicMD5", profilePicMd5);
        put(map, "userName", firstName);
        put(map, "userLastName", lastName);
        put(map, "userGender", gender);
        put(map, "userAbout", about);
        put(map, "userRating", rating);
        put(map, "userEmail", email);
        put(map, "userEmailMD5", emailMd5);
        put(map, "userPassport", passport);
        put(map, "userFlags", flags);
        put(map, "userTags", tags);
        put(map, "userStatus", status);
        put(map, "userCompanyId", companyId);
        put(map, "userCompanyVisualId", companyVisualId);
        put(map, "userCompanyName", companyName);
        put(map, "userPhoneKey", phoneKey);
        put(map, "userInfo", userInfo);
        return map;
    }

    private static void put(HashMap<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public String getSbCode() {
        return sbCode;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public String getFirstName() {
        return firstName;
    }

    /** The first name, under the name the contact cache reads it by. */
    public String getName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getAbout() {
        return about;
    }

    public String getRating() {
        return rating;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailMd5() {
        return emailMd5;
    }

    public List<String> getFlags() {
        return flags;
    }

    public List<String> getStatus() {
        return status;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPhoneKey() {
        return phoneKey;
    }

    /** The live map of extra values (last_phone_login, user_type, alt_key, ext_metadata). */
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    /** The same map as getUserInfo, under the name the contact cache reads it by. */
    public HashMap<String, Object> getInfo() {
        return userInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupProfile)) {
            return false;
        }
        GroupProfile other = (GroupProfile) obj;
        return Objects.equals(sbCode, other.sbCode) && Objects.equals(profilePicMd5, other.profilePicMd5)
                && Objects.equals(firstName, other.firstName) && Objects.equals(lastName, other.lastName)
                && Objects.equals(gender, other.gender) && Objects.equals(about, other.about)
                && Objects.equals(rating, other.rating) && Objects.equals(email, other.email)
                && Objects.equals(emailMd5, other.emailMd5) && Objects.equals(passport, other.passport)
                && Objects.equals(flags, other.flags) && Objects.equals(tags, other.tags)
                && Objects.equals(status, other.status) && Objects.equals(companyId, other.companyId)
                && Objects.equals(companyVisualId, other.companyVisualId)
                && Objects.equals(companyName, other.companyName) && Objects.equals(phoneKey, other.phoneKey)
                && Objects.equals(userInfo, other.userInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sbCode, profilePicMd5, firstName, lastName, gender, about, rating, email, emailMd5,
                passport, flags, tags, status, companyId, companyVisualId, companyName, phoneKey, userInfo);
    }
}
