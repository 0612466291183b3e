/*
 * Holds one cached contact's profile, filled from a database cursor row, from constructor
 * arguments, from a Parcel, or overwritten from several API profile types. The applyChanges
 * methods merge incoming values field by field and report whether anything differed. writeToParcel
 * and the Parcel constructor must keep the same field order. toModel copies most fields into a
 * User2, leaving out rating, friend, hash, lastPhoneLogin, extraData and extraInfo.
 */
package com.renlenix.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.api.facade.HashedContactProfile;
import app.api.facade.HashedGroupProfile;
import app.model.AppData;
import app.model.BusinessProfile;
import app.model.GroupProfile;
import app.model.User;
import app.model.User2;
import app.net.http.UserFlags;

import java.util.Objects;

public class UserCacheData implements Parcelable {

    /**
     * Android requires this creator to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UserCacheData> CREATOR = new Parcelable.Creator<UserCacheData>() {

        @Override
        public UserCacheData createFromParcel(Parcel in) {
            return new UserCacheData(in);
        }

        @Override
        public UserCacheData[] newArray(int size) {
            return new UserCacheData[size];
        }
    };

    private String sbCode;
    private String name;
    private String lastName;
    private String gender;
    private String about;
    private String profilePicMd5;
    private String companyName;
    private String companyId;
    private String companyVisualId;
    private String emailMd5;
    /**
     * Boxed so it can be null; writeToParcel uses writeValue to keep a null, and matches compares
     * it with Objects.equals.
     */
    private Double rating;
    /**
     * Derived from a contact type: only type 1 sets it, so any other value, such as 3, means not a
     * friend.
     */
    private boolean friend;
    private String appUrl;
    private String hash;
    private String phoneKey;
    private String lastPhoneLogin;
    private String extraData;
    private String extraInfo;

    public void setContactType(int contactType) {
        this.friend = (contactType == 1);
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLastPhoneLogin(String lastPhoneLogin) {
        this.lastPhoneLogin = lastPhoneLogin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePicMd5(String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    /**
     * Reads columns by fixed index, so the query projection must keep this order: 1 name, 2
     * lastName, 3 sbCode, 4 gender, 5 contact type, 6 picture md5, 8 phoneKey, 9 rating, 10 to 15
     * about through appUrl, 18 hash, 19 to 21 lastPhoneLogin and extras; columns 7, 16 and 17 are
     * not read.
     */
    public UserCacheData(Cursor cursor) {
        sbCode = cursor.getString(3);
        gender = cursor.getString(4);
        name = cursor.getString(1);
        lastName = cursor.getString(2);
        rating = cursor.getDouble(9);
        profilePicMd5 = cursor.getString(6);
        about = cursor.getString(10);
        companyName = cursor.getString(11);
        companyId = cursor.getString(12);
        companyVisualId = cursor.getString(13);
        emailMd5 = cursor.getString(14);
        appUrl = cursor.getString(15);
        hash = cursor.getString(18);
        phoneKey = cursor.getString(8);
        lastPhoneLogin = cursor.getString(19);
        extraData = cursor.getString(20);
        extraInfo = cursor.getString(21);
        // Only the picture md5 is turned from null into an empty string; every other string field
        // may stay null.
        if (profilePicMd5 == null) {
            profilePicMd5 = "";
        }
        friend = (cursor.getInt(5) == 1);
    }

    /**
     * App entries get an empty last name and gender "A"; if converting the rating throws, the
     * previous rating is kept.
     */
    public void updateFromAppData(AppData appData) {
        name = appData.getName();
        lastName = "";
        gender = "A";
        try {
            rating = Double.valueOf(appData.getRating());
        } catch (Exception e) {
        }
        profilePicMd5 = appData.getProfilePicMd5();
    }

    /**
     * Unlike updateFromAppData, the rating and every other field are left as they were.
     */
    public void updateFromAppInfo(BusinessProfile profile) {
        name = profile.getName();
        lastName = "";
        gender = "A";
        profilePicMd5 = profile.getProfilePicMD5();
    }

    /**
     * Wraps the User with an empty second argument so the shared updateFromUserDetails path does
     * the copying.
     */
    public void updateFromUserData(User userData) {
        HashedContactProfile mData = new HashedContactProfile(userData, "");
        updateFromUserDetails(mData);
    }

    public void updateFromContactData(GroupProfile userData) {
        HashedGroupProfile mData = new HashedGroupProfile(userData, "");
        updateFromContactDetails(mData);
    }

    /**
     * Overwrites fields with the profile's values even when those are null and clears appUrl;
     * sbCode, hash, phoneKey, companyVisualId and friend are untouched. lastPhoneLogin changes
     * only when the info map is non-empty.
     */
    public void updateFromUserDetails(HashedContactProfile mData) {
        name = mData.getProfile().getName();
        lastName = mData.getProfile().getLastName();
        gender = mData.getProfile().getGender();
        try {
            rating = Double.valueOf(mData.getProfile().getRating());
        } catch (Exception e) {
        }
        about = mData.getProfile().getAbout();
        profilePicMd5 = mData.getProfile().getProfilePicMD5();
        companyName = mData.getProfile().getCompanyName();
        companyId = mData.getProfile().getCompanyId();
        emailMd5 = mData.getProfile().getEmailMD5();
        appUrl = "";
        if (mData.getProfile().getInfo() != null && !mData.getProfile().getInfo().isEmpty()) {
            // The cast requires the value under this key to be a String or null; any other type
            // throws ClassCastException.
            lastPhoneLogin = (String) mData.getProfile().getInfo().get("last_phone_login");
        }
    }

    /**
     * Same copying as updateFromUserDetails, except that friend is also recomputed from the
     * profile's flags.
     */
    public void updateFromContactDetails(HashedGroupProfile mData) {
        name = mData.getProfile().getName();
        lastName = mData.getProfile().getLastName();
        gender = mData.getProfile().getGender();
        try {
            rating = Double.valueOf(mData.getProfile().getRating());
        } catch (Exception e) {
        }
        about = mData.getProfile().getAbout();
        profilePicMd5 = mData.getProfile().getProfilePicMd5();
        companyName = mData.getProfile().getCompanyName();
        companyId = mData.getProfile().getCompanyId();
        friend = UserFlags.isFlagZeroAndTwo(mData.getProfile());
        emailMd5 = mData.getProfile().getEmailMd5();
        appUrl = "";
        if (mData.getProfile().getInfo() != null && !mData.getProfile().getInfo().isEmpty()) {
            lastPhoneLogin = (String) mData.getProfile().getInfo().get("last_phone_login");
        }
    }

    /**
     * Requires the stored name, lastName and gender to be non-null, because equals is called on
     * them. Those three and the rating are replaced whenever they differ. Company and email fields
     * change only for non-null input. appUrl, hash and about change only for non-empty input, so
     * an empty value never clears them. Returns true if any field changed.
     */
    public boolean applyChanges(String name, String lastName, String gender, String rating, String companyName, String companyId,
                                String companyVisualId, String emailMD5, String appUrl, String hash, String about) {
        boolean changed = false;
        if (!this.name.equals(name)) {
            this.name = name;
            changed = true;
        }
        if (!this.lastName.equals(lastName)) {
            this.lastName = lastName;
            changed = true;
        }
        // Any gender other than "A" is stored as "U"
        if (!"A".equalsIgnoreCase(gender)) {
            // Example: "m" becomes "U", but "a" passes through in lower case, and the
            // case-sensitive comparison below then counts "a" against a stored "A" as a change.
            gender = "U";
        }
        if (!this.gender.equals(gender)) {
            this.gender = gender;
            changed = true;
        }
        try {
            // A null or unparsable rating throws and is swallowed, leaving the stored rating
            // unchanged and not counting as a change; "4.50" against a stored 4.5 yields equal
            // Doubles and no change.
            final Double ratingD = Double.valueOf(rating);
            if (!ratingD.equals(this.rating)) {
                this.rating = ratingD;
                changed = true;
            }
        } catch (Exception e) {
        }
        if ((companyName != null) && (!companyName.equals(this.companyName))) {
            this.companyName = companyName;
            changed = true;
        }
        if ((companyId != null) && (!companyId.equals(this.companyId))) {
            this.companyId = companyId;
            changed = true;
        }
        if ((companyVisualId != null) && (!companyVisualId.equals(this.companyVisualId))) {
            this.companyVisualId = companyVisualId;
            changed = true;
        }
        if ((emailMD5 != null) && (!emailMD5.equals(this.emailMd5))) {
            this.emailMd5 = emailMD5;
            changed = true;
        }
        if ((!TextUtils.isEmpty(appUrl)) && (!appUrl.equals(this.appUrl))) {
            this.appUrl = appUrl;
            changed = true;
        }
        if ((!TextUtils.isEmpty(hash)) && (!hash.equals(this.hash))) {
            this.hash = hash;
            changed = true;
        }
        if ((!TextUtils.isEmpty(about)) && (!about.equals(this.about))) {
            this.about = about;
            changed = true;
        }
        return changed;
    }

    /**
     * Runs applyChanges first, then the friend flag; the result is true if either step changed
     * something.
     */
    public boolean applyChangesWithFriend(String name, String lastName, String gender, String rating, boolean friend, String companyName, String companyId,
                                          String companyVisualId, String emailMD5, String appUrl, String hash, String about) {
        boolean changed = applyChanges(name, lastName, gender, rating, companyName, companyId, companyVisualId, emailMD5, appUrl, hash, about);
        if (this.friend != friend) {
            changed = true;
            this.friend = friend;
        }
        return changed;
    }

    /**
     * Replaces the value whenever the stored md5 is null or empty, even if the input is identical;
     * for example, stored "" and input "" returns true. A null input against a stored "abc" stores
     * null and returns true.
     */
    public boolean updateProfilePicMd5(String profilePicMd5) {
        if ((this.profilePicMd5 == null) || (this.profilePicMd5.length() == 0) || (!this.profilePicMd5.equals(profilePicMd5))) {
            this.profilePicMd5 = profilePicMd5;
            return true;
        } else {
            return false;
        }
    }

    public String getAbout() {
        return about;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyVisualId() {
        return companyVisualId;
    }

    /**
     * Null parts print as "null", and the empty last name set by updateFromAppData leaves a
     * trailing space.
     */
    public String getFullName() {
        return name + " " + lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getHash() {
        return hash;
    }

    public String getLastPhoneLogin() {
        return lastPhoneLogin;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getPhoneKey() {
        return phoneKey;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public Double getRating() {
        return rating;
    }

    public String getSbCode() {
        return sbCode;
    }

    public String getEmailMd5() {
        return emailMd5;
    }

    public User2 toModel() {
        User2 user = new User2();
        user.setSbCode(sbCode);
        user.setName(name);
        user.setLastName(lastName);
        user.setGender(gender);
        user.setAbout(about);
        user.setProfilePicMd5(profilePicMd5);
        user.setCompanyName(companyName);
        user.setCompanyId(companyId);
        user.setCompanyVisualId(companyVisualId);
        user.setEmailMd5(emailMd5);
        // The app URL is passed to the model's URL field.
        user.setUrl(appUrl);
        user.setPhoneKey(phoneKey);
        return user;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Needs the stored name, lastName and gender to be non-null. Gender is compared
     * case-sensitively and is not normalised to "U" as in applyChanges, and two null ratings count
     * as matching.
     */
    public boolean matches(String name, String lastName, String gender, Double rating) {
        return (this.name.equals(name) && this.lastName.equals(lastName) && this.gender.equals(gender) && Objects.equals(this.rating, rating));
    }

    /**
     * The field order here must match the Parcel constructor exactly; friend is written as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sbCode);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(gender);
        dest.writeValue(rating);
        dest.writeString(about);
        dest.writeString(profilePicMd5);
        dest.writeInt(friend ? 1 : 0);
        dest.writeString(companyName);
        dest.writeString(companyId);
        dest.writeString(companyVisualId);
        dest.writeString(emailMd5);
        dest.writeString(appUrl);
        dest.writeString(hash);
        dest.writeString(phoneKey);
        dest.writeString(lastPhoneLogin);
        dest.writeString(extraData);
        dest.writeString(extraInfo);
    }

    public boolean isFriend() {
        return friend;
    }

    /**
     * Forwards with null hash, phoneKey and lastPhoneLogin; about, extraData and extraInfo also
     * end up null.
     */
    public UserCacheData(String sbCode, String name, String lastName, String gender, int contactType, String profilePicMd5,
                         Double rating, String companyName, String companyId, String companyVisualId, String emailMD5, String appUrl) {
        this(sbCode, name, lastName, gender, contactType, profilePicMd5, rating, companyName, companyId, companyVisualId, emailMD5, appUrl, null, null, null);
    }

    public UserCacheData(String sbCode, String name, String lastName, String gender, int contactType, String profilePicMd5,
                         Double rating, String companyName, String companyId, String companyVisualId, String emailMD5, String appUrl, String hash, String phoneKey, String lastPhoneLogin) {
        // Inserts a null about before companyName in the full constructor's argument order.
        this(sbCode, name, lastName, gender, contactType, profilePicMd5, rating, null, companyName, companyId, companyVisualId, emailMD5, appUrl, hash, phoneKey, lastPhoneLogin);
    }

    /**
     * extraData and extraInfo are not set here and stay null.
     */
    public UserCacheData(String sbCode, String name, String lastName, String gender, int contactType, String profilePicMd5,
                         Double rating, String about, String companyName, String companyId, String companyVisualId, String emailMD5, String appUrl,
                         String hash, String phoneKey, String lastPhoneLogin) {
        this.sbCode = sbCode;
        this.name = name;
        this.lastName = lastName;
        this.gender = gender;
        this.about = about;
        this.profilePicMd5 = profilePicMd5;
        this.rating = rating;
        this.friend = (contactType == 1);
        this.companyName = companyName;
        this.companyId = companyId;
        this.companyVisualId = companyVisualId;
        this.emailMd5 = emailMD5;
        this.appUrl = appUrl;
        this.hash = hash;
        this.phoneKey = phoneKey;
        this.lastPhoneLogin = lastPhoneLogin;
    }

    /**
     * Reads in the same order writeToParcel wrote; readValue returns null for a rating that was
     * written as null.
     */
    public UserCacheData(Parcel in) {
        sbCode = in.readString();
        name = in.readString();
        lastName = in.readString();
        gender = in.readString();
        rating = (Double) in.readValue(Double.class.getClassLoader());
        about = in.readString();
        profilePicMd5 = in.readString();
        friend = (in.readInt() == 1);
        companyName = in.readString();
        companyId = in.readString();
        companyVisualId = in.readString();
        emailMd5 = in.readString();
        appUrl = in.readString();
        hash = in.readString();
        phoneKey = in.readString();
        lastPhoneLogin = in.readString();
        extraData = in.readString();
        extraInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
