package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The SbSpot represents a spot (a group) as read from and written to a MessageBuffer.
 */
public class SbSpot {

    //------------------------------------------------------------
    // Private Member Variables
    //------------------------------------------------------------

    private HashMap<String, Object> userInfo = new HashMap<String, Object>();
    /**
     * Every field below is written by serializeSpot, read by both buffer constructors, compared in
     * equals and hashed in hashCode. A new field has to be added in each of those places and in
     * toMap.
     */
    private String spotCode;
    private String spotName;
    private String spotDescription;
    private String spotCategory;
    private int membersNum;
    private String spotLanguage;
    private String spotProfilePicMd5;
    private int netVotes;
    private String creatorName;
    private String creatorLastName;
    private String mode;

    //------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------

    /**
     * No argument constructor. You may prefer to use the following constructors:<br>
     * {@link #SbSpot(app.api.contract.MessageBuffer)}<br>
     * {@link #SbSpot(app.api.contract.MessageBuffer, String, boolean)}
     */
    public SbSpot() {
    }

    /**
     * Reads the list under strVarName, the same as deserializeList.
     */
    public static ArrayList<SbSpot> parseList(MessageBuffer buffer, String strVarName, boolean serialized) {
        return deserializeList(buffer, strVarName, serialized);
    }

    /**
     * Reads a list of spots from a MessageBuffer. Entries that cannot be read are skipped.
     * @param buffer A MessageBuffer which holds the list.
     * @param strVarName The field name (key) of the list.
     * @param serialized True if the list is stored as serialized text under an "array" field.
     * @return The spots, or null if the list cannot be read.
     */
    public static ArrayList<SbSpot> deserializeList(MessageBuffer buffer, String strVarName, boolean serialized) {
        // Any exception while reading the list makes the catch return null. This includes a
        // NullPointerException from list.size() when the read yields null. An empty list means the
        // list was readable but had no usable entries.
        try {
            ArrayList<Object> list;
            if (serialized) {
                MessageBuffer buf = buffer.copy();
                buf.setContent(buffer.readText(strVarName));
                list = buf.readList("array");
            } else {
                list = buffer.readList(strVarName);
            }
            int size = list.size();
            // The capacity is only an upper bound. Entries that fail to construct are skipped, so
            // 4 entries with 1 failing give 3 spots, and positions shift.
            ArrayList<SbSpot> spots = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Each entry gets its own copy pointed at it, so the buffer passed in is never
                // repositioned by this loop.
                MessageBuffer buf = buffer.copy();
                buf.setCurrent(list.get(i));
                SbSpot spot = null;
                try {
                    spot = new SbSpot(buf);
                } catch (Exception ex) {
                }
                if (spot != null) {
                    spots.add(spot);
                }
            }
            return spots;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Writes all fields of this SbSpot into a MessageBuffer.
     * @param messageBuffer A MessageBuffer where the fields are added.
     * @return The buffer's String form after the fields are added.
     */
    public String serializeSpot(final MessageBuffer messageBuffer) throws Exception {


        // These keys must match the readers and toMap. "sbcode" is lowercase and has no "GS"
        // prefix, unlike the others. The two counts go through writeInt, and null strings are
        // written as well.
        messageBuffer.writeString("sbcode", spotCode);
        messageBuffer.writeString("GSName", spotName);
        messageBuffer.writeString("GSDesc", spotDescription);
        messageBuffer.writeString("GSCategory", spotCategory);
        messageBuffer.writeInt("GSMembersNum", membersNum);
        messageBuffer.writeString("GSLang", spotLanguage);
        messageBuffer.writeString("GSProfilePicMD5", spotProfilePicMd5);
        messageBuffer.writeInt("GSNetVotes", netVotes);
        messageBuffer.writeString("GSCreatorName", creatorName);
        messageBuffer.writeString("GSCreatorLastName", creatorLastName);
        messageBuffer.writeString("GSMode", mode);
        messageBuffer.writeMap("userInfo", userInfo);

        // The result is the text of the whole buffer after these writes, including anything the
        // caller had already put into it.
        return messageBuffer.toString();

    }

    /**
     * This constructor is used when deserializing from a MessageBuffer to a SbSpot.
     * @param messageBuffer A MessageBuffer which is used for deserializing the SbSpot.
     * @throws Exception If reading the buffer fails.
     */
    public SbSpot(MessageBuffer messageBuffer) throws Exception {



        this.spotCode = messageBuffer.readString("sbcode", null);
        this.spotName = messageBuffer.readString("GSName", null);
        this.spotDescription = messageBuffer.readString("GSDesc", null);
        this.spotCategory = messageBuffer.readString("GSCategory", null);
        // A missing count reads as 0, so an absent GSMembersNum or GSNetVotes cannot be told apart
        // from a stored 0. Neither value is range-checked here.
        this.membersNum = messageBuffer.readIntOr("GSMembersNum", 0);
        this.spotLanguage = messageBuffer.readString("GSLang", null);
        this.spotProfilePicMd5 = messageBuffer.readString("GSProfilePicMD5", null);
        this.netVotes = messageBuffer.readIntOr("GSNetVotes", 0);
        this.creatorName = messageBuffer.readString("GSCreatorName", null);
        this.creatorLastName = messageBuffer.readString("GSCreatorLastName", null);
        this.mode = messageBuffer.readString("GSMode", null);
        // The unchecked cast throws ClassCastException when the stored map is not a HashMap. That,
        // and any read error, is swallowed and leaves userInfo as the empty map from its
        // initializer.
        try { this.userInfo = (HashMap<String, Object>) messageBuffer.readMap("userInfo"); } catch (Exception ex) { }

    }

    /**
     * This constructor is used when deserializing a SbSpot stored under a field of a MessageBuffer.
     * @param messageBuffer A MessageBuffer which is used for deserializing the SbSpot.
     * @param listName The field name (key) under which the SbSpot is stored.
     * @param isConcatenatedList True if the field holds the SbSpot as serialized text,
     *                           false if it holds the SbSpot as an object.
     * @throws Exception If reading the buffer fails.
     */
    public SbSpot(MessageBuffer messageBuffer, String listName, boolean isConcatenatedList) throws Exception {

        // create a MessageBuffer
        MessageBuffer buf = messageBuffer.copy();
        // The field holds either text, parsed as one whole spot, or an object the copy is pointed
        // at. The reads below go against the copy only.
        if (isConcatenatedList) buf.setContent(messageBuffer.readText(listName));
        else buf.setCurrent(messageBuffer.readObject(listName));

        // These use the same keys and defaults as the single-argument constructor; keep the two in
        // step.
        this.spotCode = buf.readString("sbcode", null);
        this.spotName = buf.readString("GSName", null);
        this.spotDescription = buf.readString("GSDesc", null);
        this.spotCategory = buf.readString("GSCategory", null);
        this.membersNum = buf.readIntOr("GSMembersNum", 0);
        this.spotLanguage = buf.readString("GSLang", null);
        this.spotProfilePicMd5 = buf.readString("GSProfilePicMD5", null);
        this.netVotes = buf.readIntOr("GSNetVotes", 0);
        this.creatorName = buf.readString("GSCreatorName", null);
        this.creatorLastName = buf.readString("GSCreatorLastName", null);
        this.mode = buf.readString("GSMode", null);
        // A map that cannot be read or is not a HashMap leaves userInfo as an empty map.
        try { this.userInfo = (HashMap<String, Object>) buf.readMap("userInfo"); } catch (Exception ex) { }

    }

    /**
     * userInfo is not a parameter, so a spot built here starts with an empty userInfo map.
     */
    public SbSpot(String sbcode, String spotName, String spotDescription, String spotCategory, int spotMembersNum,
                   String spotLanguage, String spotProfilePicMD5, int gSNetVotes, String gSCreatorName,
                   String gSCreatorLastName, String gSMode) {
        spotCode = sbcode;
        this.spotName = spotName;
        this.spotDescription = spotDescription;
        this.spotCategory = spotCategory;
        membersNum = spotMembersNum;
        this.spotLanguage = spotLanguage;
        spotProfilePicMd5 = spotProfilePicMD5;
        netVotes = gSNetVotes;
        creatorName = gSCreatorName;
        creatorLastName = gSCreatorLastName;
        mode = gSMode;
    }

    //------------------------------------------------------------
    // Getters
    //------------------------------------------------------------

    /**
     * Returns the creator last name for the SbSpot or null if not set.
     * @return The creator last name.
     */
    public String getCreatorLastName() {
        return creatorLastName;
    }

    /**
     * Returns the creator name for the SbSpot or null if not set.
     * @return The creator name.
     */
    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Returns the mode for the SbSpot or null if not set.
     * @return The mode.
     */
    public String getMode() {
        return mode;
    }

    /**
     * Returns the net votes for the SbSpot.
     * @return The net votes.
     */
    public int getNetVotes() {
        return netVotes;
    }

    /**
     * Returns the sbcode for the SbSpot.
     * @return The sbcode.
     */
    public String getSpotCode() {
        return spotCode;
    }

    /**
     * Compares this SbSpot against the specified object, both must be a SbSpot
     * with the same value of all member variables, then it returns true else false.
     */
    @Override
    public boolean equals(Object obj) {

        if(this == obj) {
            return true;
        }

        if (obj instanceof SbSpot) {
            SbSpot other = (SbSpot) obj;
            // Two nulls count as equal, and the ints are compared by value. hashCode covers the
            // same fields, so keep the two in step.
            return ((spotCode == null) ? (other.spotCode == null) : spotCode.equals(other.spotCode)) &&
                    ((spotName == null) ? (other.spotName == null) : spotName.equals(other.spotName)) &&
                    ((spotDescription == null) ? (other.spotDescription == null) : spotDescription.equals(other.spotDescription)) &&
                    ((spotCategory == null) ? (other.spotCategory == null) : spotCategory.equals(other.spotCategory)) &&
                    membersNum == other.membersNum &&
                    ((spotLanguage == null) ? (other.spotLanguage == null) : spotLanguage.equals(other.spotLanguage)) &&
                    ((spotProfilePicMd5 == null) ? (other.spotProfilePicMd5 == null) : spotProfilePicMd5.equals(other.spotProfilePicMd5)) &&
                    netVotes == other.netVotes &&
                    ((creatorName == null) ? (other.creatorName == null) : creatorName.equals(other.creatorName)) &&
                    ((creatorLastName == null) ? (other.creatorLastName == null) : creatorLastName.equals(other.creatorLastName)) &&
                    ((mode == null) ? (other.mode == null) : mode.equals(other.mode)) &&
                    ((userInfo == null) ? (other.userInfo == null) : userInfo.equals(other.userInfo));
        }

        return false;
    }

    /**
     * Returns the spot category for the SbSpot.
     * @return The spot category.
     */
    public String getSpotCategory() {
        return spotCategory;
    }

    /**
     * Returns the spot description for the SbSpot or null if not set.
     * @return The spot description.
     */
    public String getSpotDescription() {
        return spotDescription;
    }

    /**
     * Returns the hash code for this SbSpot object.
     */
    @Override
    public int hashCode(){
        // The hash covers mutable fields and the live userInfo map. Changing a spot while it sits
        // in a HashSet, or while it is a HashMap key, makes it unreachable there.
        return Objects.hash(spotCode, spotName, spotDescription, spotCategory, membersNum, spotLanguage, spotProfilePicMd5, netVotes, creatorName, creatorLastName, mode, userInfo);
    }

    /**
     * Returns the number of members for the SbSpot.
     * @return The number of members.
     */
    public int getMembersNum() {
        return membersNum;
    }

    /**
     * Returns the spot name for the SbSpot or null if not set.
     * @return The spot name.
     */
    public String getSpotName() {
        return spotName;
    }

    /**
     * Returns the profile picture md5 of the SbSpot or null if not set.
     * @return The profile picture md5 of the SbSpot or null if not set.
     */
    public String getSpotProfilePicMd5() {
        return spotProfilePicMd5;
    }

    /**
     * Returns the language for the SbSpot or null if not set.
     * @return The language.
     */
    public String getSpotLanguage() {
        return spotLanguage;
    }

    /**
     * Returns the user info map for the SbSpot.
     * @return The user info map. Can be null.
     */
    public HashMap<String, Object> getUserInfo() {
        // The live map is returned, so edits through it change this spot.
        return userInfo;
    }

    /**
     * Returns a buffer of all the attributes of this SbSpot.
     * @return A String with all the attributes and their values of this SbSpot.
     */
    @Override
    public String toString() {

        // The labels mix styles and do not match the buffer keys, so this output is for display
        // only.
        String buffer = "Sbcode : " + spotCode;
        buffer += ", SpotName : " + spotName;
        buffer += ", SpotDescription : " + spotDescription;
        buffer += ", SpotCategory : " + spotCategory;
        buffer += ", SpotMembersNum : " + membersNum;
        buffer += ", SpotLanguage : " + spotLanguage;
        buffer += ", SpotProfilePicMD5 : " + spotProfilePicMd5;
        buffer += ", GSNetVotes : " + netVotes;
        buffer += ", GSCreatorName : " + creatorName;
        buffer += ", GSCreatorLastName : " + creatorLastName;
        buffer += ", GSMode : " + mode;
        buffer += ", userInfo : " + userInfo;
        buffer += "\n";

        return buffer;

    }

    //------------------------------------------------------------
    // Setters
    //------------------------------------------------------------

    /**
     * Sets the SbSpot creator last name.
     */
    public void setCreatorLastName(String creatorLastName) {
        this.creatorLastName = creatorLastName;
    }

    /**
     * Sets the SbSpot creator name.
     */
    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Sets the SbSpot mode.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Sets the SbSpot net votes.
     */
    public void setNetVotes(int sBNetVotes) {
        netVotes = sBNetVotes;
    }

    /**
     * Sets the SbSpot sbcode.
     */
    public void setSpotCode(String code) {
        spotCode = code;
    }

    /**
     * Sets spot category to the SbSpot.
     */
    public void setSpotCategory(String category) {
        spotCategory = category;
    }

    /**
     * Sets spot description to the SbSpot.
     */
    public void setSpotDescription(String description) {
        spotDescription = description;
    }

    /**
     * Sets spot language to the SbSpot.
     */
    public void setSpotLanguage(String language) {
        spotLanguage = language;
    }

    /**
     * Sets spot members num to the spot.
     */
    public void setMembersNum(int membersNum) {
        this.membersNum = membersNum;
    }

    /**
     * Sets spot spot name to the SbSpot.
     */
    public void setSpotName(String name) {
        spotName = name;
    }

    /**
     * Sets the profile picture md5.
     */
    public void setSpotProfilePicMd5(String profilePicMD5) {
        spotProfilePicMd5 = profilePicMD5;
    }

    /**
     * Returns this object's map representation.
     * @return A map of field name/value pairs that are all the attributes of this SbSpot.
     */
    public HashMap<String, Object> toMap() throws Exception {

        // create the map

        HashMap<String, Object> msg = new HashMap<String, Object>();

        // set each field to the map

        if (spotCode != null)
            msg.put("sbcode", spotCode);
        if (spotName != null)
            msg.put("GSName", spotName);
        if (spotDescription != null)
            msg.put("GSDesc", spotDescription);
        if (spotCategory != null)
            msg.put("GSCategory", spotCategory);
        // The counts are always present as Integer values, 0 included, while string keys are left
        // out when null.
        msg.put("GSMembersNum", membersNum);
        if (spotLanguage != null)
            msg.put("GSLang", spotLanguage);
        if (spotProfilePicMd5 != null)
            msg.put("GSProfilePicMD5", spotProfilePicMd5);
        msg.put("GSNetVotes", netVotes);
        if (creatorName != null)
            msg.put("GSCreatorName", creatorName);
        if (creatorLastName != null)
            msg.put("GSCreatorLastName", creatorLastName);
        if (mode != null)
            msg.put("GSMode", mode);
        // The same map object is put, so edits through the returned map change this spot.
        if (userInfo != null)
            msg.put("userInfo", userInfo);

        return msg;

    }

}
