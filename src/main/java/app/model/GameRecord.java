/*
 * Holds one game listing and converts it to and from MessageBuffer messages. A listing is nineteen
 * string fields, an alreadyFollowing flag, a tags list and a free-form userInfo map. The two
 * MessageBuffer constructors read every field by its wire key, parseList builds one record per
 * list element through them, serialize writes every field back into a caller's buffer, and toMap
 * builds a map that drops null string fields. The same key strings appear in both constructors,
 * serialize and toMap, so a renamed key must change in all four places or round trips lose that
 * field. equals and hashCode cover all 22 fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class GameRecord {

    /**
     * Every text field, including latitude, longitude, rating and creationDate, is stored as the
     * string read; nothing here parses them as numbers or dates.
     */
    private String sbsl, creatorSbCode, description, name, latitude, longitude;
    private String sbCode, type, sbCodeBanList, creationDate, creatorName;
    private String creatorLastName, rating, profilePicMd5, profilePicMd5Xl;
    private String language, category, mode, scope;
    /**
     * Defaults to false as a field, and the constructors read it with false passed as the default.
     */
    private boolean alreadyFollowing;
    /**
     * Can be null. toMap still puts the tags key, so a null list appears as a key mapped to null.
     */
    private ArrayList<String> tags;
    /**
     * Starts empty, so a message whose userInfo cannot be read as a HashMap leaves an empty map.
     * The 21-argument constructor never sets it, so records built that way carry an empty map
     * until the caller fills it through getUserInfo, which returns this same map.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    public GameRecord() {
    }

    /**
     * With is_String_list true, the list is stored as text under strVarName and read from a copy;
     * otherwise readList takes it directly. Elements that throw during construction are skipped,
     * so five entries with one malformed yield four records. An exception while reading the list
     * itself makes the method return null, and if readList returns null the size() call throws
     * with the same result, so callers must tell null from an empty list.
     */
    public static ArrayList<GameRecord> parseList(MessageBuffer messageBuffer, String strVarName, boolean is_String_list) {

        try {
            ArrayList<Object> list;
            if (is_String_list) {
                MessageBuffer newMessageBuffer = messageBuffer.copy();
                newMessageBuffer.setContent(messageBuffer.readText(strVarName));
                // The parsed text must hold its list under the key "array" for this read to find
                // it.
                list = newMessageBuffer.readList("array");
            } else {
                list = messageBuffer.readList(strVarName);
            }

            int size = list.size();
            ArrayList<GameRecord> lil = new ArrayList<GameRecord>(size);
            MessageBuffer mb;
            GameRecord atom = null;

            for (int i = 0; i < size; i++ ) {
                // Each element gets its own copy of the original buffer, not of the text-parsed
                // one, pointed at that element, so the constructor's key lookups read that
                // element.
                mb = messageBuffer.copy();
                mb.setCurrent(list.get(i));
                try {
                    atom = new GameRecord(mb);
                } catch (Exception e) {
                    // atom is reused across passes, so without this reset a failed element would
                    // re-add the previous record.
                    atom = null;
                }
                if ( atom != null ) {
                    lil.add(atom);
                }
            }

            return lil;
        } catch (Exception ex) {
            return null;
        }

    }

    public void setSbsl(String gSBSL) {
        this.sbsl = gSBSL;
    }

    public void setCategory(String gSCategory) {
        this.category = gSCategory;
    }

    public void setCreatorLastName(String gSCreatorLastName) {
        this.creatorLastName = gSCreatorLastName;
    }

    public void setCreatorName(String gSCreatorName) {
        this.creatorName = gSCreatorName;
    }

    public void setCreatorSbCode(String gSCreatorSBCode) {
        this.creatorSbCode = gSCreatorSBCode;
    }

    public void setDescription(String gSDesc) {
        this.description = gSDesc;
    }

    public void setLanguage(String gSLanguage) {
        this.language = gSLanguage;
    }

    public void setLatitude(String gSLatitude) {
        this.latitude = gSLatitude;
    }

    public void setLongitude(String gSLongitude) {
        this.longitude = gSLongitude;
    }

    public void setMode(String gSMode) {
        this.mode = gSMode;
    }

    public void setName(String gSName) {
        this.name = gSName;
    }

    public void setProfilePicMd5(String gSProfilePicMD5) {
        this.profilePicMd5 = gSProfilePicMD5;
    }

    public void setProfilePicMd5Xl(String gSProfilePicMD5XL) {
        this.profilePicMd5Xl = gSProfilePicMD5XL;
    }

    public void setRating(String gSRating) {
        this.rating = gSRating;
    }

    public void setSbCode(String gSSBCode) {
        this.sbCode = gSSBCode;
    }

    public void setScope(String gSScope) {
        this.scope = gSScope;
    }

    public void setType(String gSType) {
        this.type = gSType;
    }

    public void setSbCodeBanList(String sBCodeBanList) {
        this.sbCodeBanList = sBCodeBanList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list change this record's equality
     * and hash.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * Builds a fresh map with the same keys serialize uses, skipping null strings, but
     * alreadyFollowing and tags are always put. For a record with only name set and the default
     * userInfo, the result holds GSName, alreadyFollowing=false, tags=null and userInfo={}.
     */
    public HashMap<String, Object> toMap() throws Exception {

        HashMap<String, Object> forReturn = new HashMap<String, Object>();
        if ( sbsl != null ) {
            forReturn.put("GSBSL", sbsl);
        }
        if ( creatorSbCode != null ) {
            forReturn.put("GSCreatorSBCode", creatorSbCode);
        }
        if ( description != null ) {
            forReturn.put("GSDesc", description);
        }
        if ( name != null ) {
            forReturn.put("GSName", name);
        }
        if ( latitude != null ) {
            forReturn.put("GSLatitude", latitude);
        }
        if ( longitude != null ) {
            forReturn.put("GSLongitude", longitude);
        }
        if ( sbCode != null ) {
            forReturn.put("GSSBCode", sbCode);
        }
        if ( type != null ) {
            forReturn.put("GSType", type);
        }
        if ( sbCodeBanList != null ) {
            forReturn.put("SBCodeBanList", sbCodeBanList);
        }
        if ( creationDate != null ) {
            forReturn.put("creationDate", creationDate);
        }
        if ( creatorName != null ) {
            forReturn.put("GSCreatorName", creatorName);
        }
        if ( creatorLastName != null ) {
            forReturn.put("GSCreatorLastName", creatorLastName);
        }
        // Always present because a primitive boolean cannot be null; false appears when it was
        // never set.
        forReturn.put("alreadyFollowing", alreadyFollowing);
        if ( rating != null ) {
            forReturn.put("GSRating", rating);
        }
        if ( profilePicMd5 != null ) {
            forReturn.put("GSProfilePicMD5", profilePicMd5);
        }
        if ( profilePicMd5Xl != null ) {
            forReturn.put("GSProfilePicMD5_XL", profilePicMd5Xl);
        }
        if ( language != null ) {
            forReturn.put("GSLanguage", language);
        }
        if ( category != null ) {
            forReturn.put("GSCategory", category);
        }
        // Put without a null check, unlike the string fields.
        forReturn.put("tags", tags);
        if ( mode != null ) {
            forReturn.put("GSMode", mode);
        }
        if ( scope != null ) {
            forReturn.put("GSScope", scope);
        }
        // The userInfo map itself goes in, not a copy, so editing it through the result edits this
        // record.
        if ( userInfo != null ) {
            forReturn.put("userInfo", userInfo);
        }
        return forReturn;
    }

    public boolean isAlreadyFollowing() {
        return alreadyFollowing;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getSbsl() {
        return sbsl;
    }

    public String getCategory() {
        return category;
    }

    public String getCreatorLastName() {
        return creatorLastName;
    }

    /**
     * Compares all 22 fields with null-safe equality, with tags and userInfo compared by content.
     * Two records that differ only in one userInfo entry are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }

        boolean forReturn = false;

        if ( obj instanceof GameRecord ) {
            GameRecord atom = (GameRecord) obj;
            forReturn = ( this.sbsl == null ? atom.sbsl == null : this.sbsl.equals(atom.sbsl) ) &&
                        ( this.creatorSbCode == null ? atom.creatorSbCode == null : this.creatorSbCode.equals(atom.creatorSbCode) ) &&
                        ( this.description == null ? atom.description == null : this.description.equals(atom.description) ) &&
                        ( this.name == null ? atom.name == null : this.name.equals(atom.name) ) &&
                        ( this.latitude == null ? atom.latitude == null : this.latitude.equals(atom.latitude) ) &&
                        ( this.longitude == null ? atom.longitude == null : this.longitude.equals(atom.longitude) ) &&
                        ( this.sbCode == null ? atom.sbCode == null : this.sbCode.equals(atom.sbCode) ) &&
                        ( this.type == null ? atom.type == null : this.type.equals(atom.type) ) &&
                        ( this.sbCodeBanList == null ? atom.sbCodeBanList == null : this.sbCodeBanList.equals(atom.sbCodeBanList) ) &&
                        ( this.creationDate == null ? atom.creationDate == null : this.creationDate.equals(atom.creationDate) ) &&
                        ( this.creatorName == null ? atom.creatorName == null : this.creatorName.equals(atom.creatorName) ) &&
                        ( this.creatorLastName == null ? atom.creatorLastName == null : this.creatorLastName.equals(atom.creatorLastName) ) &&
                        ( this.alreadyFollowing == atom.alreadyFollowing ) &&
                        ( this.rating == null ? atom.rating == null : this.rating.equals(atom.rating) ) &&
                        ( this.profilePicMd5 == null ? atom.profilePicMd5 == null : this.profilePicMd5.equals(atom.profilePicMd5) ) &&
                        ( this.profilePicMd5Xl == null ? atom.profilePicMd5Xl == null : this.profilePicMd5Xl.equals(atom.profilePicMd5Xl) ) &&
                        ( this.language == null ? atom.language == null : this.language.equals(atom.language) ) &&
                        ( this.category == null ? atom.category == null : this.category.equals(atom.category) ) &&
                        ( this.tags == null ? atom.tags == null : this.tags.equals(atom.tags) ) &&
                        ( this.mode == null ? atom.mode == null : this.mode.equals(atom.mode) ) &&
                        ( this.scope == null ? atom.scope == null : this.scope.equals(atom.scope) ) &&
                        ( this.userInfo == null ? atom.userInfo == null : this.userInfo.equals(atom.userInfo) ) ;
        }

        return forReturn;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorSbCode() {
        return creatorSbCode;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int hashCode() {
        // Hashes the same 22 fields equals compares, so equal records give equal hash codes. tags
        // and userInfo are mutable and shared, so changing them after putting a record in a
        // hash-based collection leaves it in the wrong bucket.
        return Objects.hash(
            sbsl,creatorSbCode, description,
            name, latitude, longitude, sbCode,
            type, sbCodeBanList, creationDate, creatorName,
            creatorLastName, alreadyFollowing, rating, profilePicMd5,
            profilePicMd5Xl, language, category, tags,
            mode, scope, userInfo );
    }

    public String getLanguage() {
        return language;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public String getProfilePicMd5Xl() {
        return profilePicMd5Xl;
    }

    public String getRating() {
        return rating;
    }

    public String getSbCode() {
        return sbCode;
    }

    public String getScope() {
        return scope;
    }

    public String getType() {
        return type;
    }

    public String getSbCodeBanList() {
        return sbCodeBanList;
    }

    @Override
    public String toString() {

        // Labels are for reading only and do not all match the wire keys; CreationDate and
        // GSProfilePicMD5XL differ from the keys serialize uses, so this output cannot be read
        // back as a record.
        String forReturn = "GSBSL : " + sbsl;
        forReturn += ", GSCreatorSBCode : " + creatorSbCode;
        forReturn += ", GSDesc : " + description;
        forReturn += ", GSName : " + name;
        forReturn += ", GSLatitude : " + latitude;
        forReturn += ", GSLongitude : " + longitude;
        forReturn += ", GSSBCode : " + sbCode;
        forReturn += ", GSType : " + type;
        forReturn += ", SBCodeBanList : " + sbCodeBanList;
        forReturn += ", CreationDate : " + creationDate;
        forReturn += ", GSCreatorName : " + creatorName;
        forReturn += ", GSCreatorLastName : " + creatorLastName;
        forReturn += ", AlreadyFollowing : " + alreadyFollowing;
        forReturn += ", GSRating : " + rating;
        forReturn += ", GSProfilePicMD5 : " + profilePicMd5;
        forReturn += ", GSProfilePicMD5XL : " + profilePicMd5Xl;
        forReturn += ", GSLanguage : " + language;
        forReturn += ", GSCategory : " + category;
        forReturn += ", Tags : " + tags;
        forReturn += ", GSMode : " + mode;
        forReturn += ", GSScope : " + scope;
        forReturn += ", userInfo : " + userInfo;
        forReturn += "\n";

        return forReturn;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    //data contract
    public String serialize(final MessageBuffer messageBuffer) throws Exception {

        // Writes every field in a fixed order even when it is null, unlike toMap, and returns the
        // buffer's toString after the writes. These keys must match those read in both
        // MessageBuffer constructors for a round trip to restore the record.
        messageBuffer.writeString("GSBSL", sbsl);
        messageBuffer.writeString("GSCreatorSBCode", creatorSbCode);
        messageBuffer.writeString("GSDesc", description);
        messageBuffer.writeString("GSName", name);
        messageBuffer.writeString("GSLatitude", latitude);
        messageBuffer.writeString("GSLongitude", longitude);
        messageBuffer.writeString("GSSBCode", sbCode);
        messageBuffer.writeString("GSType", type);
        messageBuffer.writeString("SBCodeBanList", sbCodeBanList);
        messageBuffer.writeString("creationDate", creationDate);
        messageBuffer.writeString("GSCreatorName", creatorName);
        messageBuffer.writeString("GSCreatorLastName", creatorLastName);
        // The flag is written as a boolean and tags as a collection, matching readBoolean and
        // readStringList in the constructors.
        messageBuffer.writeBoolean("alreadyFollowing", alreadyFollowing);
        messageBuffer.writeString("GSRating", rating);
        messageBuffer.writeString("GSProfilePicMD5", profilePicMd5);
        messageBuffer.writeString("GSProfilePicMD5_XL", profilePicMd5Xl);
        messageBuffer.writeString("GSLanguage", language);
        messageBuffer.writeString("GSCategory", category);
        messageBuffer.writeCollection("tags", tags);
        messageBuffer.writeString("GSMode", mode);
        messageBuffer.writeString("GSScope", scope);
        messageBuffer.writeMap("userInfo", userInfo);

        return messageBuffer.toString();

    }

    public void setAlreadyFollowing(boolean alreadyFollowing) {
        this.alreadyFollowing = alreadyFollowing;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Reads every field from the buffer's current object, with null as the default for strings and
     * false for the flag. Use this form when the buffer is already positioned on a record, as
     * parseList does.
     */
    public GameRecord(MessageBuffer messageBuffer) throws Exception {

        this.sbsl = messageBuffer.readString("GSBSL", null);
        this.creatorSbCode = messageBuffer.readString("GSCreatorSBCode", null);
        this.description = messageBuffer.readString("GSDesc", null);
        this.name = messageBuffer.readString("GSName", null);
        this.latitude = messageBuffer.readString("GSLatitude", null);
        this.longitude = messageBuffer.readString("GSLongitude", null);
        this.sbCode = messageBuffer.readString("GSSBCode", null);
        this.type = messageBuffer.readString("GSType", null);
        this.sbCodeBanList = messageBuffer.readString("SBCodeBanList", null);
        this.creationDate = messageBuffer.readString("creationDate", null);
        this.creatorName = messageBuffer.readString("GSCreatorName", null);
        this.creatorLastName = messageBuffer.readString("GSCreatorLastName", null);
        this.alreadyFollowing = messageBuffer.readBoolean("alreadyFollowing", false);
        this.rating = messageBuffer.readString("GSRating", null);
        this.profilePicMd5 = messageBuffer.readString("GSProfilePicMD5", null);
        this.profilePicMd5Xl = messageBuffer.readString("GSProfilePicMD5_XL", null);
        this.language = messageBuffer.readString("GSLanguage", null);
        this.category = messageBuffer.readString("GSCategory", null);
        this.tags = messageBuffer.readStringList("tags", false);
        this.mode = messageBuffer.readString("GSMode", null);
        this.scope = messageBuffer.readString("GSScope", null);

        // A failed read, or a ClassCastException when the returned map is not a HashMap, is
        // swallowed, so the empty map from the field initializer remains. A read that returns null
        // without throwing leaves userInfo null, which toMap, equals and hashCode all tolerate.
        try {
        this.userInfo = (HashMap<String, Object>) messageBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }

    }

    /**
     * Reads a record nested under strVar. With is_String true the value is text loaded into a
     * copy; otherwise the nested object becomes the copy's current object. setContent and
     * setCurrent are called only on the copy, never on the caller's buffer.
     */
    public GameRecord(MessageBuffer messageBuffer, String strVar, boolean is_String) throws Exception {

        MessageBuffer newMessageBuffer = messageBuffer.copy();

        if ( is_String ) {
            newMessageBuffer.setContent(messageBuffer.readText(strVar));
        } else {
            newMessageBuffer.setCurrent(messageBuffer.readObject(strVar));
        }

        // From here the field reads mirror the one-argument constructor key for key; keep the two
        // lists in step when adding a field.
        this.sbsl = newMessageBuffer.readString("GSBSL", null);
        this.creatorSbCode = newMessageBuffer.readString("GSCreatorSBCode", null);
        this.description = newMessageBuffer.readString("GSDesc", null);
        this.name = newMessageBuffer.readString("GSName", null);
        this.latitude = newMessageBuffer.readString("GSLatitude", null);
        this.longitude = newMessageBuffer.readString("GSLongitude", null);
        this.sbCode = newMessageBuffer.readString("GSSBCode", null);
        this.type = newMessageBuffer.readString("GSType", null);
        this.sbCodeBanList = newMessageBuffer.readString("SBCodeBanList", null);
        this.creationDate = newMessageBuffer.readString("creationDate", null);
        this.creatorName = newMessageBuffer.readString("GSCreatorName", null);
        this.creatorLastName = newMessageBuffer.readString("GSCreatorLastName", null);
        this.alreadyFollowing = newMessageBuffer.readBoolean("alreadyFollowing", false);
        this.rating = newMessageBuffer.readString("GSRating", null);
        this.profilePicMd5 = newMessageBuffer.readString("GSProfilePicMD5", null);
        this.profilePicMd5Xl = newMessageBuffer.readString("GSProfilePicMD5_XL", null);
        this.language = newMessageBuffer.readString("GSLanguage", null);
        this.category = newMessageBuffer.readString("GSCategory", null);
        this.tags = newMessageBuffer.readStringList("tags", false);
        this.mode = newMessageBuffer.readString("GSMode", null);
        this.scope = newMessageBuffer.readString("GSScope", null);

        try {
        this.userInfo = (HashMap<String, Object>) newMessageBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }

    }

    /**
     * Takes 21 values in field order, leaving userInfo as the empty initial map. Most parameters
     * are adjacent Strings, so a swapped argument compiles without complaint and lands in the
     * wrong field.
     */
    public GameRecord(
        String gSBSL, String gSCreatorSBCode, String gSDesc,
        String gSName, String gSLatitude, String gSLongitude,
        String gSSBCode, String gSType, String sBCodeBanList, String creationDate, String gSCreatorName,
        String gSCreatorLastName, boolean alreadyFollowing, String gSRating, String gSProfilePicMD5,
        String gSProfilePicMD5XL, String gSLanguage, String gSCategory, ArrayList<String> tags,
        String gSMode, String gSScope) {

        this.sbsl = gSBSL;
        this.creatorSbCode = gSCreatorSBCode;
        this.description = gSDesc;
        this.name = gSName;
        this.latitude = gSLatitude;
        this.longitude = gSLongitude;
        this.sbCode = gSSBCode;
        this.type = gSType;
        this.sbCodeBanList = sBCodeBanList;
        this.creationDate = creationDate;
        this.creatorName = gSCreatorName;
        this.creatorLastName = gSCreatorLastName;
        this.alreadyFollowing = alreadyFollowing;
        this.rating = gSRating;
        this.profilePicMd5 = gSProfilePicMD5;
        this.profilePicMd5Xl = gSProfilePicMD5XL;
        this.language = gSLanguage;
        this.category = gSCategory;
        this.tags = tags;
        this.mode = gSMode;
        this.scope = gSScope;
    }

}
