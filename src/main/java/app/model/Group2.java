/*
 * Holds one group record that moves through a MessageBuffer under fixed wire keys such as
 * GSSBCode, GSName and banSBCodeList. Data comes in three ways: the buffer constructors, the
 * field-by-field constructor, or parseList, which builds each list element with the single-buffer
 * constructor. It goes back out through toJson, which writes into a buffer the caller supplies, or
 * through toMap, which builds a plain map. The same eighteen wire fields are covered by equals,
 * hashCode, toJson and toMap. displayName lives only on the object and is never read from or
 * written to a buffer.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Group2 {

    private String gsCreatorSbCode;
    private String gsDesc;
    private String gsName;
    private String gsSbCode;
    private String gsType;
    private String sbCodeBanList;
    /**
     * Read and written under the lowercase key creationDate, unlike the GS-prefixed keys around
     * it.
     */
    private String creationDate;
    private String gsCreatorName;
    private String gsCreatorLastName;
    private String gsRating;
    private String gsProfilePicMd5;
    private String gsProfilePicMd5Xl;
    private String gsMode;
    private String gsScope;
    /**
     * Kept apart from the single string sbCodeBanList. No code here converts one into the other,
     * so the two can hold different contents.
     */
    private ArrayList<String> banSbCodeList;
    private ArrayList<String> adminSbCodeList;
    private String gsAccess;
    /**
     * Starts as an empty map before any constructor body runs. A constructor that never assigns
     * it, or whose readMap call fails, therefore leaves an empty map rather than null.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    public Group2() {
    }

    /**
     * Reads every field from the buffer's current position. Exceptions from the string and list
     * reads reach the caller. Only the userInfo read is guarded.
     */
    public Group2(MessageBuffer buffer) throws Exception {
        this.gsCreatorSbCode = buffer.readString("GSCreatorSBCode", null);
        this.gsDesc = buffer.readString("GSDesc", null);
        this.gsName = buffer.readString("GSName", null);
        this.gsSbCode = buffer.readString("GSSBCode", null);
        this.gsType = buffer.readString("GSType", null);
        this.sbCodeBanList = buffer.readString("SBCodeBanList", null);
        this.creationDate = buffer.readString("creationDate", null);
        this.gsCreatorName = buffer.readString("GSCreatorName", null);
        this.gsCreatorLastName = buffer.readString("GSCreatorLastName", null);
        this.gsRating = buffer.readString("GSRating", null);
        this.gsProfilePicMd5 = buffer.readString("GSProfilePicMD5", null);
        this.gsProfilePicMd5Xl = buffer.readString("GSProfilePicMD5_XL", null);
        this.gsMode = buffer.readString("GSMode", null);
        this.gsScope = buffer.readString("GSScope", null);
        this.banSbCodeList = buffer.readStringList("banSBCodeList", true);
        this.adminSbCodeList = buffer.readStringList("adminSBCodeList", true);
        this.gsAccess = buffer.readString("GSAccess", null);
        // If readMap throws, the exception is swallowed and userInfo keeps its empty map. The cast
        // is checked at runtime against HashMap, so a map of another class throws
        // ClassCastException, which is caught the same way. A null result is stored as null, which
        // is why equals, hashCode and toMap all allow for a null userInfo.
        try {
            this.userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the group from the member named memberName instead of the buffer's current position.
     * With isSerialized true, that member's text is loaded as fresh content. Otherwise the member
     * object itself becomes the current node. The repointing happens on a copy, so it is not done
     * on the caller's buffer object. Failures from readText, readObject or the field reads
     * propagate.
     */
    public Group2(MessageBuffer buffer, String memberName, boolean isSerialized) throws Exception {
        MessageBuffer memberBuffer = buffer.copy();
        if (isSerialized) {
            memberBuffer.setContent(buffer.readText(memberName));
        } else {
            memberBuffer.setCurrent(buffer.readObject(memberName));
        }
        this.gsCreatorSbCode = memberBuffer.readString("GSCreatorSBCode", null);
        this.gsDesc = memberBuffer.readString("GSDesc", null);
        this.gsName = memberBuffer.readString("GSName", null);
        this.gsSbCode = memberBuffer.readString("GSSBCode", null);
        this.gsType = memberBuffer.readString("GSType", null);
        this.sbCodeBanList = memberBuffer.readString("SBCodeBanList", null);
        this.creationDate = memberBuffer.readString("creationDate", null);
        this.gsCreatorName = memberBuffer.readString("GSCreatorName", null);
        this.gsCreatorLastName = memberBuffer.readString("GSCreatorLastName", null);
        this.gsRating = memberBuffer.readString("GSRating", null);
        this.gsProfilePicMd5 = memberBuffer.readString("GSProfilePicMD5", null);
        this.gsProfilePicMd5Xl = memberBuffer.readString("GSProfilePicMD5_XL", null);
        this.gsMode = memberBuffer.readString("GSMode", null);
        this.gsScope = memberBuffer.readString("GSScope", null);
        this.banSbCodeList = memberBuffer.readStringList("banSBCodeList", true);
        this.adminSbCodeList = memberBuffer.readStringList("adminSBCodeList", true);
        this.gsAccess = memberBuffer.readString("GSAccess", null);
        try {
            this.userInfo = (HashMap<String, Object>) memberBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }
    }

    /**
     * Stores both list arguments by reference, so later changes to those lists show through this
     * object. userInfo stays the empty map and displayName stays null.
     */
    public Group2(String GSCreatorSBCode, String GSDesc, String GSName, String GSSBCode, String GSType, String SBCodeBanList, String creationDate, String GSCreatorName, String GSCreatorLastName, String GSRating, String GSProfilePicMD5, String GSProfilePicMD5_XL, String GSMode, String GSScope, ArrayList<String> banSBCodeList, ArrayList<String> adminSBCodeList, String GSAccess) {
        this.gsCreatorSbCode = GSCreatorSBCode;
        this.gsDesc = GSDesc;
        this.gsName = GSName;
        this.gsSbCode = GSSBCode;
        this.gsType = GSType;
        this.sbCodeBanList = SBCodeBanList;
        this.creationDate = creationDate;
        this.gsCreatorName = GSCreatorName;
        this.gsCreatorLastName = GSCreatorLastName;
        this.gsRating = GSRating;
        this.gsProfilePicMd5 = GSProfilePicMD5;
        this.gsProfilePicMd5Xl = GSProfilePicMD5_XL;
        this.gsMode = GSMode;
        this.gsScope = GSScope;
        this.banSbCodeList = banSBCodeList;
        this.adminSbCodeList = adminSBCodeList;
        this.gsAccess = GSAccess;
    }

    /**
     * Returns the parsed groups, or null when the list itself cannot be read. For example, if the
     * list holds elements a, b and c, and b makes the constructor throw, the result holds a and c
     * in order, and size is 2. A null list from readList fails at list.size() and also yields
     * null. Callers can therefore tell an unreadable member (null) from an empty one (an empty
     * list).
     */
    public static ArrayList<Group2> parseList(MessageBuffer buffer, String memberName, boolean isSerialized) {
        ArrayList<Object> list;
        try {
            if (isSerialized) {
                MessageBuffer listBuffer = buffer.copy();
                listBuffer.setContent(buffer.readText(memberName));
                // When serialized, the member's text holds the list under the fixed key array, not
                // under memberName.
                list = listBuffer.readList("array");
            } else {
                list = buffer.readList(memberName);
            }
            ArrayList<Group2> parsedList = new ArrayList<Group2>(list.size());
            for (int i = 0; i < list.size(); i++) {
                // Each element gets its own fresh copy of the outer buffer, pointed at that
                // element. The single-buffer constructor then reads the element's fields as if it
                // were the current node.
                MessageBuffer itemBuffer = buffer.copy();
                itemBuffer.setCurrent(list.get(i));
                Group2 item = null;
                // A failing element is dropped without a trace. The loop carries on with the next
                // one.
                try {
                    item = new Group2(itemBuffer);
                } catch (Exception ex) {
                }
                if (item != null) {
                    parsedList.add(item);
                }
            }
            return parsedList;
        } catch (Exception x) {
            return null;
        }
    }

    public String getGsCreatorSbCode() {
        return gsCreatorSbCode;
    }

    public void setGsCreatorSbCode(String GSCreatorSBCode) {
        this.gsCreatorSbCode = GSCreatorSBCode;
    }

    public String getGsDesc() {
        return gsDesc;
    }

    public void setGsDesc(String GSDesc) {
        this.gsDesc = GSDesc;
    }

    public String getGsName() {
        return gsName;
    }

    public void setGsName(String GSName) {
        this.gsName = GSName;
    }

    public String getGsSbCode() {
        return gsSbCode;
    }

    public void setGsSbCode(String GSSBCode) {
        this.gsSbCode = GSSBCode;
    }

    public String getGsType() {
        return gsType;
    }

    public void setGsType(String GSType) {
        this.gsType = GSType;
    }

    public String getSbCodeBanList() {
        return sbCodeBanList;
    }

    public void setSbCodeBanList(String SBCodeBanList) {
        this.sbCodeBanList = SBCodeBanList;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String CreationDate) {
        this.creationDate = CreationDate;
    }

    public String getGsCreatorName() {
        return gsCreatorName;
    }

    public void setGsCreatorName(String GSCreatorName) {
        this.gsCreatorName = GSCreatorName;
    }

    public String getGsCreatorLastName() {
        return gsCreatorLastName;
    }

    public void setGsCreatorLastName(String GSCreatorLastName) {
        this.gsCreatorLastName = GSCreatorLastName;
    }

    public String getGsRating() {
        return gsRating;
    }

    public void setGsRating(String GSRating) {
        this.gsRating = GSRating;
    }

    public String getGsProfilePicMd5() {
        return gsProfilePicMd5;
    }

    public void setGsProfilePicMd5(String GSProfilePicMD5) {
        this.gsProfilePicMd5 = GSProfilePicMD5;
    }

    public String getGsProfilePicMd5Xl() {
        return gsProfilePicMd5Xl;
    }

    public void setGsProfilePicMd5Xl(String GSProfilePicMD5_XL) {
        this.gsProfilePicMd5Xl = GSProfilePicMD5_XL;
    }

    public String getGsMode() {
        return gsMode;
    }

    public void setGsMode(String GSMode) {
        this.gsMode = GSMode;
    }

    public String getGsScope() {
        return gsScope;
    }

    public void setGsScope(String GSScope) {
        this.gsScope = GSScope;
    }

    public ArrayList<String> getBanSbCodeList() {
        return banSbCodeList;
    }

    public void setBanSbCodeList(ArrayList<String> banSBCodeList) {
        this.banSbCodeList = banSBCodeList;
    }

    public ArrayList<String> getAdminSbCodeList() {
        return adminSbCodeList;
    }

    public void setAdminSbCodeList(ArrayList<String> adminSBCodeList) {
        this.adminSbCodeList = adminSBCodeList;
    }

    public String getGsAccess() {
        return gsAccess;
    }

    public void setGsAccess(String GSAccess) {
        this.gsAccess = GSAccess;
    }

    /**
     * Returns the stored map itself and there is no setter. Changes made through this reference
     * alter what equals, hashCode, toJson and toMap see.
     */
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    /**
     * Compares the eighteen wire fields, each null-safe: two nulls match, and a null never matches
     * a non-null. The lists are compared by content and order, and userInfo by its entries.
     * displayName is ignored, so two groups that differ only in display name are equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj instanceof Group2) {
            Group2 other = (Group2) obj;
            result = (gsCreatorSbCode == null ? other.gsCreatorSbCode == null : gsCreatorSbCode.equals(other.gsCreatorSbCode))
                    && (gsDesc == null ? other.gsDesc == null : gsDesc.equals(other.gsDesc))
                    && (gsName == null ? other.gsName == null : gsName.equals(other.gsName))
                    && (gsSbCode == null ? other.gsSbCode == null : gsSbCode.equals(other.gsSbCode))
                    && (gsType == null ? other.gsType == null : gsType.equals(other.gsType))
                    && (sbCodeBanList == null ? other.sbCodeBanList == null : sbCodeBanList.equals(other.sbCodeBanList))
                    && (creationDate == null ? other.creationDate == null : creationDate.equals(other.creationDate))
                    && (gsCreatorName == null ? other.gsCreatorName == null : gsCreatorName.equals(other.gsCreatorName))
                    && (gsCreatorLastName == null ? other.gsCreatorLastName == null : gsCreatorLastName.equals(other.gsCreatorLastName))
                    && (gsRating == null ? other.gsRating == null : gsRating.equals(other.gsRating))
                    && (gsProfilePicMd5 == null ? other.gsProfilePicMd5 == null : gsProfilePicMd5.equals(other.gsProfilePicMd5))
                    && (gsProfilePicMd5Xl == null ? other.gsProfilePicMd5Xl == null : gsProfilePicMd5Xl.equals(other.gsProfilePicMd5Xl))
                    && (gsMode == null ? other.gsMode == null : gsMode.equals(other.gsMode))
                    && (gsScope == null ? other.gsScope == null : gsScope.equals(other.gsScope))
                    && (banSbCodeList == null ? other.banSbCodeList == null : banSbCodeList.equals(other.banSbCodeList))
                    && (adminSbCodeList == null ? other.adminSbCodeList == null : adminSbCodeList.equals(other.adminSbCodeList))
                    && (gsAccess == null ? other.gsAccess == null : gsAccess.equals(other.gsAccess))
                    && (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo)) ? true : false;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Hashes the same eighteen fields equals compares, so equal groups get equal hashes. If a
     * field changes while the group is a key in a hash-based collection, the group can no longer
     * be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(gsCreatorSbCode, gsDesc, gsName, gsSbCode, gsType, sbCodeBanList, creationDate, gsCreatorName, gsCreatorLastName, gsRating, gsProfilePicMd5, gsProfilePicMd5Xl, gsMode, gsScope, banSbCodeList, adminSbCodeList, gsAccess, userInfo);
    }

    /**
     * Meant for reading only. Some labels differ from the wire keys: CreationDate,
     * GSProfilePicMD5XL, BanSBCodeList and AdminSBCodeList against creationDate,
     * GSProfilePicMD5_XL, banSBCodeList and adminSBCodeList. The output ends with a newline.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("GSCreatorSBCode").append(" : ").append(this.gsCreatorSbCode);
        buffer.append(", ").append("GSDesc").append(" : ").append(this.gsDesc);
        buffer.append(", ").append("GSName").append(" : ").append(this.gsName);
        buffer.append(", ").append("GSSBCode").append(" : ").append(this.gsSbCode);
        buffer.append(", ").append("GSType").append(" : ").append(this.gsType);
        buffer.append(", ").append("SBCodeBanList").append(" : ").append(this.sbCodeBanList);
        buffer.append(", ").append("CreationDate").append(" : ").append(this.creationDate);
        buffer.append(", ").append("GSCreatorName").append(" : ").append(this.gsCreatorName);
        buffer.append(", ").append("GSCreatorLastName").append(" : ").append(this.gsCreatorLastName);
        buffer.append(", ").append("GSRating").append(" : ").append(this.gsRating);
        buffer.append(", ").append("GSProfilePicMD5").append(" : ").append(this.gsProfilePicMd5);
        buffer.append(", ").append("GSProfilePicMD5XL").append(" : ").append(this.gsProfilePicMd5Xl);
        buffer.append(", ").append("GSMode").append(" : ").append(this.gsMode);
        buffer.append(", ").append("GSScope").append(" : ").append(this.gsScope);
        buffer.append(", ").append("BanSBCodeList").append(" : ").append(this.banSbCodeList);
        buffer.append(", ").append("AdminSBCodeList").append(" : ").append(this.adminSbCodeList);
        buffer.append(", ").append("GSAccess").append(" : ").append(this.gsAccess);
        buffer.append(", ").append("userInfo").append(" : ").append(this.userInfo);
        buffer.append("\n");
        return buffer.toString();
    }

    /**
     * Writes into the caller's buffer, so any entries already there stay alongside these. The
     * returned text is that whole buffer's toString. The keys are the ones the constructors read.
     */
    public String toJson(MessageBuffer bufferIn) throws Exception {
        final MessageBuffer buffer = bufferIn;
        buffer.writeString("GSCreatorSBCode", this.gsCreatorSbCode);
        buffer.writeString("GSDesc", this.gsDesc);
        buffer.writeString("GSName", this.gsName);
        buffer.writeString("GSSBCode", this.gsSbCode);
        buffer.writeString("GSType", this.gsType);
        buffer.writeString("SBCodeBanList", this.sbCodeBanList);
        buffer.writeString("creationDate", this.creationDate);
        buffer.writeString("GSCreatorName", this.gsCreatorName);
        buffer.writeString("GSCreatorLastName", this.gsCreatorLastName);
        buffer.writeString("GSRating", this.gsRating);
        buffer.writeString("GSProfilePicMD5", this.gsProfilePicMd5);
        buffer.writeString("GSProfilePicMD5_XL", this.gsProfilePicMd5Xl);
        buffer.writeString("GSMode", this.gsMode);
        buffer.writeString("GSScope", this.gsScope);
        buffer.writeCollection("banSBCodeList", this.banSbCodeList);
        buffer.writeCollection("adminSBCodeList", this.adminSbCodeList);
        buffer.writeString("GSAccess", this.gsAccess);
        buffer.writeMap("userInfo", this.userInfo);
        return buffer.toString();
    }

    /**
     * Leaves out string fields that are null, and userInfo when it is null. The two lists are
     * always present, even when null. For example, new Group2() gives exactly three entries:
     * banSBCodeList and adminSBCodeList mapped to null, and userInfo mapped to an empty map.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (this.gsCreatorSbCode != null) {
            map.put("GSCreatorSBCode", this.gsCreatorSbCode);
        }
        if (this.gsDesc != null) {
            map.put("GSDesc", this.gsDesc);
        }
        if (this.gsName != null) {
            map.put("GSName", this.gsName);
        }
        if (this.gsSbCode != null) {
            map.put("GSSBCode", this.gsSbCode);
        }
        if (this.gsType != null) {
            map.put("GSType", this.gsType);
        }
        if (this.sbCodeBanList != null) {
            map.put("SBCodeBanList", this.sbCodeBanList);
        }
        if (this.creationDate != null) {
            map.put("creationDate", this.creationDate);
        }
        if (this.gsCreatorName != null) {
            map.put("GSCreatorName", this.gsCreatorName);
        }
        if (this.gsCreatorLastName != null) {
            map.put("GSCreatorLastName", this.gsCreatorLastName);
        }
        if (this.gsRating != null) {
            map.put("GSRating", this.gsRating);
        }
        if (this.gsProfilePicMd5 != null) {
            map.put("GSProfilePicMD5", this.gsProfilePicMd5);
        }
        if (this.gsProfilePicMd5Xl != null) {
            map.put("GSProfilePicMD5_XL", this.gsProfilePicMd5Xl);
        }
        if (this.gsMode != null) {
            map.put("GSMode", this.gsMode);
        }
        if (this.gsScope != null) {
            map.put("GSScope", this.gsScope);
        }
        // Put without a null check, so containsKey is true for both list keys even when the value
        // is null.
        map.put("banSBCodeList", this.banSbCodeList);
        map.put("adminSBCodeList", this.adminSbCodeList);
        if (this.gsAccess != null) {
            map.put("GSAccess", this.gsAccess);
        }
        if (this.userInfo != null) {
            map.put("userInfo", this.userInfo);
        }
        return map;
    }

    /** display name kept with the cached group (GroupCacheData); not part of the wire form. */
    private String displayName;

    /**
     * Only setDisplayName assigns this field. A group from any constructor or from parseList
     * returns null here until that setter is called.
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
