/*
 * Caches a group or spot entry, filled from a ProfileRecord or Group2, a GameRecord, a database
 * Cursor, a Parcel or explicit values, and converts back into a ProfileRecord. The type code is
 * "G" for groups and "S" for spots and drives isGroup and isSpot. A null access becomes "0" in the
 * value and Cursor constructors, but not when built from a Parcel or from a Group2 without access.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.renlenix.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.model.GameRecord;
import app.model.Group2;
import app.api.facade.ProfileRecord;

import com.renlenix.utils.RenlenixUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Container for cached group data
 */

public class GroupCacheData implements Parcelable {

    public void setScope(String singleState) {
        this.scope = singleState;
    }

    public void setProfilePicMd5(String hash) {
        this.profilePicMd5 = hash;
    }

    /**
     * Copies both SB code lists into new ArrayLists, so both must be non-null here, because the
     * ArrayList copy constructor throws on null; favorite is not carried over.
     */
    public ProfileRecord toGroupFullData() {
        Group2 group = new Group2();
        group.setGsName(name);
        group.setGsProfilePicMd5(profilePicMd5);
        group.setGsType(type);
        group.setGsCreatorSbCode(creatorSbCode);
        group.setGsMode(mode);
        group.setGsScope(scope);

        group.setBanSbCodeList(new ArrayList<>(banSbCodes));
        group.setAdminSbCodeList(new ArrayList<>(adminSbCodes));

        group.setDisplayName(displayName);
        group.setGsDesc(description);
        group.setGsAccess(access);

        return new ProfileRecord(group, hash);
    }

    public void setFromGroupData(Group2 group) {
        // Wraps the group with an empty hash; applyGroupFullData then sets hash from that record's
        // getProfileHash.
        ProfileRecord gfd = new ProfileRecord(group, "");
        applyGroupFullData(gfd);
    }

    /**
     * Overwrites every cached field except favorite and forces type to "G"; access keeps its
     * current value when the profile's access is null, and the lists are stored as returned,
     * without copying here.
     */
    public void applyGroupFullData(ProfileRecord groupFullData) {
        name = groupFullData.getProfile().getGsName();
        profilePicMd5 = groupFullData.getProfile().getGsProfilePicMd5();
        type = "G";
        creatorSbCode = groupFullData.getProfile().getGsCreatorSbCode();
        mode = groupFullData.getProfile().getGsMode();
        scope = groupFullData.getProfile().getGsScope();
        banSbCodes = groupFullData.getProfile().getBanSbCodeList();
        adminSbCodes = groupFullData.getProfile().getAdminSbCodeList();

        displayName = groupFullData.getProfile().getDisplayName();
        description = groupFullData.getProfile().getGsDesc();
        if (groupFullData.getProfile().getGsAccess() != null) {
            this.access = groupFullData.getProfile().getGsAccess();
        }
        this.hash = groupFullData.getProfileHash();
    }

    /**
     * Forces type to "S" and stores the spot's SB code as displayName; mode, scope, access, hash,
     * favorite and both lists keep their current values.
     */
    public void setFromSpotData(GameRecord game) {
        name = game.getName();
        profilePicMd5 = game.getProfilePicMd5();
        type = "S";
        creatorSbCode = game.getCreatorSbCode();
        displayName = game.getSbCode();
        description = game.getDescription();
    }

    public GroupCacheData(String gSName, String gSType, String profilePicMd52, boolean bIsFavorite, String creatorSBCode, String gSMode, String gSScope, List<String> gSBanSBCodeList, List<String> gSAdminSBCodeList, String access) {
        // Delegates with an empty hash.
        this(gSName, gSType, profilePicMd52, bIsFavorite, creatorSBCode, gSMode, gSScope, gSBanSBCodeList, gSAdminSBCodeList,access, "");
    }

    public GroupCacheData(String gSName, String gSType, String profilePicMd52, boolean bIsFavorite, String creatorSBCode, String gSMode, String gSScope, List<String> gSBanSBCodeList, List<String> gSAdminSBCodeList, String access, String hash) {
        // Initialize
        this.name = gSName;
        this.type = gSType;
        this.profilePicMd5 = profilePicMd52;
        this.favorite = bIsFavorite;
        this.creatorSbCode = creatorSBCode;
        this.mode = gSMode;
        this.scope = gSScope;
        // Lists are stored by reference, so later changes to the caller's lists show here.
        this.banSbCodes = gSBanSBCodeList;
        this.adminSbCodes = gSAdminSBCodeList;
        // Only null defaults to "0"; any other value, including an empty string, is kept.
        if(access == null) {
           this.access = "0";
        } else {
           this.access = access;
        }
        this.hash = hash;
    }

    /**
     * Field initializers run first, so favorite stays false and the strings start empty before
     * applyGroupFullData overwrites them; access stays null if the group has none.
     */
    public GroupCacheData(Group2 profile) {
        setFromGroupData(profile);
        //Default is not favorite
    }

    /**
     * Scalar fields are read by fixed position, so the cursor must expose at least 17 columns with
     * these fields at indices 1 to 16; the two list columns are looked up by name.
     */
    public GroupCacheData(Cursor cursor) {
        this.name = cursor.getString(3);
        this.type = cursor.getString(5);
        this.profilePicMd5 = cursor.getString(8);
        // Only an integer value of 1 counts as favorite; 0 or any other number is false.
        this.favorite = cursor.getInt(7) == 1;
        this.creatorSbCode = cursor.getString(2);
        this.mode = cursor.getString(9);
        this.scope = cursor.getString(10);
        this.displayName = cursor.getString(1);
        this.description = cursor.getString(4);
        this.access = cursor.getString(13);
        this.hash = cursor.getString(16);

        if (this.access == null) {
            this.access = "0";
        }

        final String banSBCodes = cursor.getString(cursor.getColumnIndex("tbRenleNixGroupSpotTableGSBanSBCodeList"));
        try {
            // On a JSON parse failure the exception is ignored and the list stays null, since the
            // field has no initializer.
            this.banSbCodes = RenlenixUtils.parseJsonStringList(banSBCodes);
        } catch (JSONException e) {
        }

        final String adminSBCodes = cursor.getString(cursor.getColumnIndex("tbRenleNixGroupSpotTableGSAdminSBCodeList"));
        try {
            this.adminSbCodes = RenlenixUtils.parseJsonStringList(adminSBCodes);
        } catch (JSONException e) {
        }
    }

    private String        name = "";

    /**
     * MD5 checksum of group's profile picture if any
     */
    private String        profilePicMd5 = "";

    /**
     * Contact type, e.g. Group, Spot
     */
    private String        type = "";

    /**
     * Creator's SB_Code
     */
    private String        creatorSbCode = "";

    /**
     * does group favorite?
     */
    private boolean       favorite = false;

    private String        mode;

    private String        scope;

    private String        displayName;

    private String        description;

    private String        access;

    private String      hash;

    /**
     * SB_Codes list of admins
     */
    private List<String>  adminSbCodes;

    /**
     * SB_Codes list of banned contacts
     */
    private List<String>  banSbCodes;

    /**
     * Each instance creates its own session object, which isOwnedByCurrentUser reads to compare
     * the current user's SB code with the creator.
     */
    private UserSession   currentUser = new UserSession(null);

    public String getCreatorSbCode() {
        return creatorSbCode;
    }

    public String getDescription() {
        return description;
    }

    public String getAccess() {
        return access;
    }

    public String getMode() { return mode; }

    public List<String> getAdminSbCodes() {
        return adminSbCodes;
    }

    public List<String> getBanSbCodes() {
        return banSbCodes;
    }

    public String getScope() {
        return scope;
    }

    public String getHash() {
        return hash;
    }

    public String getName() {
        return name;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getType() {
        return type;
    }

    public boolean isModeEnabled() {
        // Only the exact string "1" enables mode; null or "0" give false.
        return "1".equals(mode);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isGroup() {
        // True only for the code "G", which applyGroupFullData always sets.
        return type.equals("G");
    }

    public boolean isCreator(String userSBCode){
        // Returns false for a null argument, as String.equals does.
        return creatorSbCode.equals(userSBCode);
    }

    public boolean isOwnedByCurrentUser() {
        return currentUser.getSbCode().equals(creatorSbCode);
    }

    public boolean isSpot() {
        return type.equals("S");
    }

    public void setFavorite(boolean bIsFavorite) {
        this.favorite = bIsFavorite;
    }

    public void setMode(String gsMode) {
        mode = gsMode;
    }

    public void setAccess(String gsAccess) {
        access = gsAccess;
    }

    public void setAdminSbCodes(List<String> gsAdminSBCodeList) {
        adminSbCodes = gsAdminSBCodeList;
    }

    public boolean updateProfilePicMd5(String md5) {
        // Replaces the hash and returns true when the stored one is null, empty or different.
        // Example: stored "" and new "" returns true; stored "a1" and new "a1" returns false;
        // stored "a1" and new null stores null and returns true.
        if(profilePicMd5 == null || profilePicMd5.length() == 0 || (!profilePicMd5.equals(md5))) {
            profilePicMd5 = md5;
            return true;
        }
        return false;
    }

    /**
     * Parcelable interface implementation
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order must match the Parcel constructor; favorite is written as an int, 1 for
        // true.
        parcel.writeString(name);
        parcel.writeString(profilePicMd5);
        parcel.writeString(type);
        parcel.writeString(creatorSbCode);
        parcel.writeInt(favorite? 1 : 0);
        parcel.writeString(mode);
        parcel.writeString(scope);
        parcel.writeStringList(banSbCodes);
        parcel.writeStringList(adminSbCodes);
        parcel.writeString(displayName);
        parcel.writeString(description);
        parcel.writeString(access);
        parcel.writeString(hash);
    }

    public void setBanSbCodes(List<String> gsBanSBCodeList) {
        banSbCodes = gsBanSBCodeList;
    }

    /**
     * Constructor is used internally to recreate GroupCacheData object from Parcel
     */
    public GroupCacheData(Parcel parcel) {
        name = parcel.readString() ;
        profilePicMd5 = parcel.readString() ;
        type = parcel.readString();
        creatorSbCode = parcel.readString();
        favorite = parcel.readInt() == 1;
        mode = parcel.readString();
        scope = parcel.readString();
        // readStringList fills an existing list, so a fresh list is created before each read.
        banSbCodes = new ArrayList<>();
        parcel.readStringList(banSbCodes);
        adminSbCodes = new ArrayList<>();
        parcel.readStringList(adminSbCodes);
        this.displayName = parcel.readString();
        this.description  = parcel.readString();
        // Unlike the other constructors, a null access is kept as null here.
        this.access = parcel.readString();
        this.hash = parcel.readString();
    }

    /**
     * Required by Parcelable; createFromParcel reads through the Parcel constructor.
     */
    public static final Parcelable.Creator<GroupCacheData> CREATOR =
            new Parcelable.Creator<GroupCacheData>() {

                public GroupCacheData createFromParcel(Parcel in) {
                    return new GroupCacheData(in);
                }

                public GroupCacheData[] newArray(int size) {
                    return new GroupCacheData[size];
                }
            };

}
