/*
 * Holds one profile record of 21 string fields, one boolean and a free-form userInfo map, and
 * moves it between object form and a MessageBuffer. Reading goes through the MessageBuffer
 * constructors; parseList calls one of them for each list entry, on a fresh buffer copy pointed at
 * that entry. Writing goes through serialize, which writes every field into the caller's buffer,
 * or toMap, which builds a plain map and skips null strings. Both reading constructors, serialize
 * and toMap use the same wire keys, several of which differ from the field names in case or
 * spelling, so a key change must be made in all four places to keep a round trip working.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is used to describe a UserProfile.
 */
public class UserProfile2 {

    //PUBLIC METHODS

    /**
     * Parse from a MessageBuffer a List of UserProfile2 elements.
     * @param buffer a MessageBuffer.
     * @param strVarName the name of the variable used to parse the list in the buffer.
     * @param serialized true if the buffer needs to be parse of serialized as string, false otherwise.
     * @return a list of UserProfile2 elements, or null if the list could not be parsed.
     */
    public static ArrayList<UserProfile2> parseList(final MessageBuffer buffer, final String strVarName, final boolean serialized) {
        // Reading the list and building the result share one try, so any failure to obtain the
        // list as a whole yields null instead of an exception. That includes values coming back
        // null, which throws on size(). Callers must tell null (list unreadable) apart from an
        // empty list (no entries, or none parsed).
        try {
            ArrayList<Object> values;

            // In serialized mode the named entry holds the list as text. That text becomes the
            // content of a buffer copy, and the list is then read from the copy under the fixed
            // key "array", not under strVarName.
            if (serialized) {
                MessageBuffer tmpBuffer = buffer.copy();
                tmpBuffer.setContent(buffer.readText(strVarName));

                values = tmpBuffer.readList("array");
            }
            else {
                // Otherwise the list is read straight from the caller's buffer under strVarName.
                values = buffer.readList(strVarName);
            }

            // Capacity is set to the raw entry count; the final size can be smaller because
            // entries that fail to parse are dropped below.
            final int l = values.size();
            final ArrayList<UserProfile2> list = new ArrayList<>(l);

            for (int i=0; i<l; i++) {
                // Each entry gets its own copy of the original buffer, pointed at that entry with
                // setCurrent, so the single-argument constructor reads its keys relative to the
                // entry. The copy comes from buffer even in serialized mode, not from tmpBuffer.
                MessageBuffer tmp = buffer.copy();
                tmp.setCurrent(values.get(i));

                UserProfile2 element = null;

                // A failure in one entry is swallowed and leaves element null, so only that entry
                // is skipped. For example, three entries where the second throws give a list of
                // two, in their original order.
                try {
                    element = new UserProfile2(tmp);
                }
                catch (Exception e) {}

                if (element != null) {
                    list.add(element);
                }
            }

            return list;
        }
        catch (Exception e) {
            // Reached only when the list itself cannot be obtained; entry failures never get here
            // because the loop catches them.
            return null;
        }
    }

    //PRIVATE ATTRIBUTES

    private String fromUserGender;
    private String fromUserName;
    private String fromUserLastname;
    private String fromUserProfilePic;
    private String fromUserSBCode;
    private String fromUserCompanyName;
    private String fromUserCompanyId;
    private String fromUserCompanyVisualId;
    private String notificationDate;
    private String notificationType;
    /**
     * A primitive, so it is false rather than null when unset, and it is the one field toMap
     * always writes.
     */
    private boolean alreadyContacts;
    /**
     * Stored under the key GSCreatorName; this and the other gs-prefixed fields use keys starting
     * with upper-case GS, unlike their field names.
     */
    private String gsCreatorName;
    private String gsCreatorLastName;
    private String gsRating;
    private String fromUserAbout;
    private String gsProfilePicMD5;
    /**
     * Its wire key is GSProfilePicMD5_XL, with an underscore the field name lacks.
     */
    private String gsProfilePicMD5XL;
    private String validatedEmail;
    private String gsMode;
    private String gsScope;
    /**
     * Read and written under the capitalised key Notifications.
     */
    private String notifications;
    private String gsAccess;
    /**
     * Starts as an empty map. The buffer constructors replace it with whatever readMap returns and
     * keep the empty map if readMap throws; the 22-argument constructor never touches it. If
     * readMap returns null the field becomes null, a case equals and toMap allow for.
     */
    private HashMap<String,Object> userInfo = new HashMap<>();

    /**
     * Create an empty UserProfile2 instance.
     */
    public UserProfile2() {
    }

    //PUBLIC ACCESSORS

    public String getGsAccess() {
        // Like the other getters, returns the stored reference, which is null until the field is
        // set.
        return this.gsAccess;
    }

    public String getGsCreatorLastName() {
        return this.gsCreatorLastName;
    }

    public String getGsCreatorName() {
        return this.gsCreatorName;
    }

    public String getGsMode() {
        return this.gsMode;
    }

    //OVERRIDEN PUBLIC METHODS

    /**
     * Override of the <code>Object.equals(Object)</code> method.
     * @param object to compare as an <code>Object</code>.
     * @return true if the object given as parameter is equal to this <code>UserProfile2</code> instance, false otherwise.
     */
    @Override
    public boolean equals(final Object object) {
        // An identity match returns early; otherwise all 23 fields must match. Strings and
        // userInfo are compared with equals, with two nulls counting as equal, and alreadyContacts
        // with ==.
        if (this == object) {
            return true;
        }

        // instanceof is false for null, so a null argument falls through to false. A subclass
        // instance passes this check and can compare equal when all fields match.
        if (object instanceof UserProfile2) {
            final UserProfile2 element = (UserProfile2)object;

            // The && chain stops at the first field that differs.
            return ((this.fromUserGender==null) ? element.fromUserGender==null : this.fromUserGender.equals(element.fromUserGender))
             && ((this.fromUserName==null) ? element.fromUserName==null : this.fromUserName.equals(element.fromUserName))
             && ((this.fromUserLastname==null) ? element.fromUserLastname==null : this.fromUserLastname.equals(element.fromUserLastname))
             && ((this.fromUserProfilePic==null) ? element.fromUserProfilePic==null : this.fromUserProfilePic.equals(element.fromUserProfilePic))
             && ((this.fromUserSBCode==null) ? element.fromUserSBCode==null : this.fromUserSBCode.equals(element.fromUserSBCode))
             && ((this.fromUserCompanyName==null) ? element.fromUserCompanyName==null : this.fromUserCompanyName.equals(element.fromUserCompanyName))
             && ((this.fromUserCompanyId==null) ? element.fromUserCompanyId==null : this.fromUserCompanyId.equals(element.fromUserCompanyId))
             && ((this.fromUserCompanyVisualId==null) ? element.fromUserCompanyVisualId==null : this.fromUserCompanyVisualId.equals(element.fromUserCompanyVisualId))
             && ((this.notificationDate==null) ? element.notificationDate==null : this.notificationDate.equals(element.notificationDate))
             && ((this.notificationType==null) ? element.notificationType==null : this.notificationType.equals(element.notificationType))
             && this.alreadyContacts == element.alreadyContacts
             && ((this.gsCreatorName==null) ? element.gsCreatorName==null : this.gsCreatorName.equals(element.gsCreatorName))
             && ((this.gsCreatorLastName==null) ? element.gsCreatorLastName==null : this.gsCreatorLastName.equals(element.gsCreatorLastName))
             && ((this.gsRating==null) ? element.gsRating==null : this.gsRating.equals(element.gsRating))
             && ((this.fromUserAbout==null) ? element.fromUserAbout==null : this.fromUserAbout.equals(element.fromUserAbout))
             && ((this.gsProfilePicMD5==null) ? element.gsProfilePicMD5==null : this.gsProfilePicMD5.equals(element.gsProfilePicMD5))
             && ((this.gsProfilePicMD5XL==null) ? element.gsProfilePicMD5XL==null : this.gsProfilePicMD5XL.equals(element.gsProfilePicMD5XL))
             && ((this.validatedEmail==null) ? element.validatedEmail==null : this.validatedEmail.equals(element.validatedEmail))
             && ((this.gsMode==null) ? element.gsMode==null : this.gsMode.equals(element.gsMode))
             && ((this.gsScope==null) ? element.gsScope==null : this.gsScope.equals(element.gsScope))
             && ((this.notifications==null) ? element.notifications==null : this.notifications.equals(element.notifications))
             && ((this.gsAccess==null) ? element.gsAccess==null : this.gsAccess.equals(element.gsAccess))
             && ((this.userInfo==null) ? element.userInfo==null : this.userInfo.equals(element.userInfo));
        }
        else {
            return false;
        }
    }

    /**
     * @summary Returns a String that represents a UserProfile2 instance.
     * @return a string representation of a UserProfile2 instance.
     */
    @Override
    public String toString() {
        // Every field is printed, with nulls as the text null, and the result ends in one newline.
        // Labels such as GSProfilePicMD5XL differ from the wire keys, such as GSProfilePicMD5_XL
        // in serialize, so this string is separate from the serialized form.
        final String LS = "\n";
        String str = "";

        str = str + "FromUserGender : " + this.fromUserGender;
        str = str + ", FromUserName : " + this.fromUserName;
        str = str + ", FromUserLastname : " + this.fromUserLastname;
        str = str + ", FromUserProfilePic : " + this.fromUserProfilePic;
        str = str + ", FromUserSBCode : " + this.fromUserSBCode;
        str = str + ", FromUserCompanyName : " + this.fromUserCompanyName;
        str = str + ", FromUserCompanyId : " + this.fromUserCompanyId;
        str = str + ", FromUserCompanyVisualId : " + this.fromUserCompanyVisualId;
        str = str + ", NotificationDate : " + this.notificationDate;
        str = str + ", NotificationType : " + this.notificationType;
        str = str + ", AlreadyContacts : " + this.alreadyContacts;
        str = str + ", GSCreatorName : " + this.gsCreatorName;
        str = str + ", GSCreatorLastName : " + this.gsCreatorLastName;
        str = str + ", GSRating : " + this.gsRating;
        str = str + ", FromUserAbout : " + this.fromUserAbout;
        str = str + ", GSProfilePicMD5 : " + this.gsProfilePicMD5;
        str = str + ", GSProfilePicMD5XL : " + this.gsProfilePicMD5XL;
        str = str + ", validatedEmail : " + this.validatedEmail;
        str = str + ", GSMode : " + this.gsMode;
        str = str + ", GSScope : " + this.gsScope;
        str = str + ", Notifications : " + this.notifications;
        str = str + ", GSAccess : " + this.gsAccess;
        str = str + ", userInfo : " + this.userInfo;
        str = str + LS;

        return str;
    }

    //SERIALIZATION

    /**
     * Set the different attributes of this instance.
     * @param fromUserGender a string.
     * @param fromUserName a string.
     * @param fromUserLastname a string.
     * @param fromUserProfilePic a string.
     * @param fromUserSBCode a string.
     * @param fromUserCompanyName a string.
     * @param fromUserCompanyId a string.
     * @param fromUserCompanyVisualId a string.
     * @param notificationDate a string.
     * @param notificationType a string.
     * @param alreadyContacts a boolean.
     * @param gsCreatorName a string.
     * @param gsCreatorLastName a string.
     * @param gsRating a string.
     * @param fromUserAbout a string.
     * @param gsProfilePicMD5 a string.
     * @param gsProfilePicMD5XL a string.
     * @param validatedEmail a string.
     * @param gsMode a string.
     * @param gsScope a string.
     * @param notifications a string.
     * @param gsAccess a string.
     */
    public UserProfile2(final String fromUserGender, final String fromUserName, final String fromUserLastname, final String fromUserProfilePic, final String fromUserSBCode, final String fromUserCompanyName, final String fromUserCompanyId, final String fromUserCompanyVisualId, final String notificationDate, final String notificationType, final boolean alreadyContacts, final String gsCreatorName, final String gsCreatorLastName, final String gsRating, final String fromUserAbout, final String gsProfilePicMD5, final String gsProfilePicMD5XL, final String validatedEmail, final String gsMode, final String gsScope, final String notifications, final String gsAccess) {
        // Assigns the 22 scalar fields in parameter order, with no null checks. userInfo is not a
        // parameter, so it stays the empty map from its initializer.
        this.fromUserGender = fromUserGender;
        this.fromUserName = fromUserName;
        this.fromUserLastname = fromUserLastname;
        this.fromUserProfilePic = fromUserProfilePic;
        this.fromUserSBCode = fromUserSBCode;
        this.fromUserCompanyName = fromUserCompanyName;
        this.fromUserCompanyId = fromUserCompanyId;
        this.fromUserCompanyVisualId = fromUserCompanyVisualId;
        this.notificationDate = notificationDate;
        this.notificationType = notificationType;
        this.alreadyContacts = alreadyContacts;
        this.gsCreatorName = gsCreatorName;
        this.gsCreatorLastName = gsCreatorLastName;
        this.gsRating = gsRating;
        this.fromUserAbout = fromUserAbout;
        this.gsProfilePicMD5 = gsProfilePicMD5;
        this.gsProfilePicMD5XL = gsProfilePicMD5XL;
        this.validatedEmail = validatedEmail;
        this.gsMode = gsMode;
        this.gsScope = gsScope;
        this.notifications = notifications;
        this.gsAccess = gsAccess;
    }

    /**
     * Serialize this UserProfile2 instance and return it as a string.
     * @return a string representation of the instance.
     */
    public String serialize(final MessageBuffer buffer) throws Exception {
        // Writes into the caller's buffer and returns buffer.toString(), so anything already in
        // that buffer is part of the result. Unlike toMap, fields are written even when null. Each
        // key must equal the one the parsing constructors read.
        buffer.writeString("fromUserGender", this.fromUserGender);
        buffer.writeString("fromUserName", this.fromUserName);
        buffer.writeString("fromUserLastname", this.fromUserLastname);
        buffer.writeString("fromUserProfilePic", this.fromUserProfilePic);
        buffer.writeString("fromUserSBCode", this.fromUserSBCode);
        buffer.writeString("fromUserCompanyName", this.fromUserCompanyName);
        buffer.writeString("fromUserCompanyId", this.fromUserCompanyId);
        buffer.writeString("fromUserCompanyVisualId", this.fromUserCompanyVisualId);
        buffer.writeString("notificationDate", this.notificationDate);
        buffer.writeString("notificationType", this.notificationType);
        // alreadyContacts goes through writeBoolean, matching readBoolean on the way in.
        buffer.writeBoolean("alreadyContacts", this.alreadyContacts);
        buffer.writeString("GSCreatorName", this.gsCreatorName);
        buffer.writeString("GSCreatorLastName", this.gsCreatorLastName);
        buffer.writeString("GSRating", this.gsRating);
        buffer.writeString("fromUserAbout", this.fromUserAbout);
        buffer.writeString("GSProfilePicMD5", this.gsProfilePicMD5);
        // Key GSProfilePicMD5_XL, the same spelling the constructors and toMap use.
        buffer.writeString("GSProfilePicMD5_XL", this.gsProfilePicMD5XL);
        buffer.writeString("validatedEmail", this.validatedEmail);
        buffer.writeString("GSMode", this.gsMode);
        buffer.writeString("GSScope", this.gsScope);
        buffer.writeString("Notifications", this.notifications);
        buffer.writeString("GSAccess", this.gsAccess);
        // userInfo is written even when it is null.
        buffer.writeMap("userInfo", this.userInfo);

        return buffer.toString();
    }

    /**
     * Parse from a MessageBuffer a new UserProfile2 instance.
     * @param buffer a MessageBuffer.
     */
    public UserProfile2(final MessageBuffer buffer) throws Exception {
        // Reads each field from the entry the buffer currently points at; parseList positions it
        // with setCurrent before calling. Each string read passes null as its second argument. An
        // exception from any of these reads leaves the constructor, and parseList then drops the
        // entry.
        this.fromUserGender = buffer.readString("fromUserGender", null);
        this.fromUserName = buffer.readString("fromUserName", null);
        this.fromUserLastname = buffer.readString("fromUserLastname", null);
        this.fromUserProfilePic = buffer.readString("fromUserProfilePic", null);
        this.fromUserSBCode = buffer.readString("fromUserSBCode", null);
        this.fromUserCompanyName = buffer.readString("fromUserCompanyName", null);
        this.fromUserCompanyId = buffer.readString("fromUserCompanyId", null);
        this.fromUserCompanyVisualId = buffer.readString("fromUserCompanyVisualId", null);
        this.notificationDate = buffer.readString("notificationDate", null);
        this.notificationType = buffer.readString("notificationType", null);
        // readBoolean gets false as its second argument, the same as the field's default.
        this.alreadyContacts = buffer.readBoolean("alreadyContacts", false);
        this.gsCreatorName = buffer.readString("GSCreatorName", null);
        this.gsCreatorLastName = buffer.readString("GSCreatorLastName", null);
        this.gsRating = buffer.readString("GSRating", null);
        this.fromUserAbout = buffer.readString("fromUserAbout", null);
        this.gsProfilePicMD5 = buffer.readString("GSProfilePicMD5", null);
        this.gsProfilePicMD5XL = buffer.readString("GSProfilePicMD5_XL", null);
        this.validatedEmail = buffer.readString("validatedEmail", null);
        this.gsMode = buffer.readString("GSMode", null);
        this.gsScope = buffer.readString("GSScope", null);
        this.notifications = buffer.readString("Notifications", null);
        this.gsAccess = buffer.readString("GSAccess", null);

        // Only the userInfo read is guarded. If it throws, the field keeps the empty map from its
        // initializer instead of failing the whole object.
        try {
            this.userInfo = (HashMap<String,Object>)buffer.readMap("userInfo");
        }
        catch (Exception e) {}
    }

    /**
     * Parse from a MessageBuffer or return the UserProfile2 instance created from it.
     * @param buffer a MessageBuffer.
     * @param strVarName the name of the variable of UserProfile2 elements to parse.
     * @param serialized true if you need to parse from a serialized buffer, false otherwise.
     */
    public UserProfile2(final MessageBuffer buffer, final String strVarName, final boolean serialized) throws Exception {
        // Works on a copy of buffer. With serialized true, the text stored under strVarName
        // becomes the copy's content; otherwise the copy is pointed at the object stored under
        // strVarName.
        MessageBuffer tmpBuffer = buffer.copy();

        if (serialized) {
            tmpBuffer.setContent(buffer.readText(strVarName));
        }
        else {
            tmpBuffer.setCurrent(buffer.readObject(strVarName));
        }

        // From here the reads mirror the single-argument constructor line for line, with the same
        // keys and second arguments; keep the two in step when adding or renaming a field.
        this.fromUserGender = tmpBuffer.readString("fromUserGender", null);
        this.fromUserName = tmpBuffer.readString("fromUserName", null);
        this.fromUserLastname = tmpBuffer.readString("fromUserLastname", null);
        this.fromUserProfilePic = tmpBuffer.readString("fromUserProfilePic", null);
        this.fromUserSBCode = tmpBuffer.readString("fromUserSBCode", null);
        this.fromUserCompanyName = tmpBuffer.readString("fromUserCompanyName", null);
        this.fromUserCompanyId = tmpBuffer.readString("fromUserCompanyId", null);
        this.fromUserCompanyVisualId = tmpBuffer.readString("fromUserCompanyVisualId", null);
        this.notificationDate = tmpBuffer.readString("notificationDate", null);
        this.notificationType = tmpBuffer.readString("notificationType", null);
        this.alreadyContacts = tmpBuffer.readBoolean("alreadyContacts", false);
        this.gsCreatorName = tmpBuffer.readString("GSCreatorName", null);
        this.gsCreatorLastName = tmpBuffer.readString("GSCreatorLastName", null);
        this.gsRating = tmpBuffer.readString("GSRating", null);
        this.fromUserAbout = tmpBuffer.readString("fromUserAbout", null);
        this.gsProfilePicMD5 = tmpBuffer.readString("GSProfilePicMD5", null);
        this.gsProfilePicMD5XL = tmpBuffer.readString("GSProfilePicMD5_XL", null);
        this.validatedEmail = tmpBuffer.readString("validatedEmail", null);
        this.gsMode = tmpBuffer.readString("GSMode", null);
        this.gsScope = tmpBuffer.readString("GSScope", null);
        this.notifications = tmpBuffer.readString("Notifications", null);
        this.gsAccess = tmpBuffer.readString("GSAccess", null);

        // Same rule as the other constructor: a failed userInfo read keeps the empty map.
        try {
            this.userInfo = (HashMap<String,Object>)tmpBuffer.readMap("userInfo");
        }
        catch (Exception e) {}
    }

    /**
     * Return this UserProfile2 instance as a map.
     * @return a map representation of the instance.
     */
    public HashMap<String,Object> toMap() throws Exception {
        // Builds a fresh map on each call and leaves out every null string, so an absent key means
        // null. For example, a default-constructed profile with only fromUserName set gives three
        // keys: fromUserName, alreadyContacts (false) and userInfo (an empty map).
        final HashMap<String,Object> tmpMap = new HashMap<>();

        if (this.fromUserGender != null) {
            tmpMap.put("fromUserGender", this.fromUserGender);
        }

        if (this.fromUserName != null) {
            tmpMap.put("fromUserName", this.fromUserName);
        }

        if (this.fromUserLastname != null) {
            tmpMap.put("fromUserLastname", this.fromUserLastname);
        }

        if (this.fromUserProfilePic != null) {
            tmpMap.put("fromUserProfilePic", this.fromUserProfilePic);
        }

        if (this.fromUserSBCode != null) {
            tmpMap.put("fromUserSBCode", this.fromUserSBCode);
        }

        if (this.fromUserCompanyName != null) {
            tmpMap.put("fromUserCompanyName", this.fromUserCompanyName);
        }

        if (this.fromUserCompanyId != null) {
            tmpMap.put("fromUserCompanyId", this.fromUserCompanyId);
        }

        if (this.fromUserCompanyVisualId != null) {
            tmpMap.put("fromUserCompanyVisualId", this.fromUserCompanyVisualId);
        }

        if (this.notificationDate != null) {
            tmpMap.put("notificationDate", this.notificationDate);
        }

        if (this.notificationType != null) {
            tmpMap.put("notificationType", this.notificationType);
        }

        // A primitive cannot be null, so alreadyContacts is always present, boxed to Boolean.
        tmpMap.put("alreadyContacts", this.alreadyContacts);

        if (this.gsCreatorName != null) {
            tmpMap.put("GSCreatorName", this.gsCreatorName);
        }

        if (this.gsCreatorLastName != null) {
            tmpMap.put("GSCreatorLastName", this.gsCreatorLastName);
        }

        if (this.gsRating != null) {
            tmpMap.put("GSRating", this.gsRating);
        }

        if (this.fromUserAbout != null) {
            tmpMap.put("fromUserAbout", this.fromUserAbout);
        }

        if (this.gsProfilePicMD5 != null) {
            tmpMap.put("GSProfilePicMD5", this.gsProfilePicMD5);
        }

        if (this.gsProfilePicMD5XL != null) {
            tmpMap.put("GSProfilePicMD5_XL", this.gsProfilePicMD5XL);
        }

        if (this.validatedEmail != null) {
            tmpMap.put("validatedEmail", this.validatedEmail);
        }

        if (this.gsMode != null) {
            tmpMap.put("GSMode", this.gsMode);
        }

        if (this.gsScope != null) {
            tmpMap.put("GSScope", this.gsScope);
        }

        if (this.notifications != null) {
            tmpMap.put("Notifications", this.notifications);
        }

        if (this.gsAccess != null) {
            tmpMap.put("GSAccess", this.gsAccess);
        }

        // The map stored here is the instance's own userInfo object, not a copy, so changes made
        // through the returned map reach this instance.
        if (this.userInfo != null) {
            tmpMap.put("userInfo", this.userInfo);
        }

        return tmpMap;
    }

    /**
     * Return the alreadyContacts value.
     * @return the alreadyContacts value.
     */
    public boolean isAlreadyContacts() {
        return this.alreadyContacts;
    }

    /**
     * Return the fromUserAbout value.
     * @return the fromUserAbout value.
     */
    public String getFromUserAbout() {
        return this.fromUserAbout;
    }

    /**
     * Return the fromUserCompanyId value.
     * @return the fromUserCompanyId value.
     */
    public String getFromUserCompanyId() {
        return this.fromUserCompanyId;
    }

    /**
     * Return the fromUserCompanyName value.
     * @return the fromUserCompanyName value.
     */
    public String getFromUserCompanyName() {
        return this.fromUserCompanyName;
    }

    /**
     * Return the fromUserCompanyVisualId value.
     * @return the fromUserCompanyVisualId value.
     */
    public String getFromUserCompanyVisualId() {
        return this.fromUserCompanyVisualId;
    }

    /**
     * Return the fromUserGender value.
     * @return the fromUserGender value.
     */
    public String getFromUserGender() {
        return this.fromUserGender;
    }

    /**
     * Return the fromUserLastname value.
     * @return the fromUserLastname value.
     */
    public String getFromUserLastname() {
        return this.fromUserLastname;
    }

    /**
     * Return the fromUserName value.
     * @return the fromUserName value.
     */
    public String getFromUserName() {
        return this.fromUserName;
    }

    /**
     * Return the fromUserProfilePic value.
     * @return the fromUserProfilePic value.
     */
    public String getFromUserProfilePic() {
        return this.fromUserProfilePic;
    }

    /**
     * Return the fromUserSBCode value.
     * @return the fromUserSBCode value.
     */
    public String getFromUserSBCode() {
        return this.fromUserSBCode;
    }

    /**
     * Set the alreadyContacts value.
     * @param alreadyContacts a boolean.
     */
    public void setAlreadyContacts(boolean alreadyContacts) {
        this.alreadyContacts = alreadyContacts;
    }

    /**
     * Hashes the same 23 fields that equals compares, so equal instances get equal hash codes.
     * Every field can change through setters or the map from getUserInfo, so an instance used as a
     * hash key must not be changed while stored.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(fromUserGender, fromUserName, fromUserLastname, fromUserProfilePic, fromUserSBCode, fromUserCompanyName, fromUserCompanyId, fromUserCompanyVisualId, notificationDate, notificationType, alreadyContacts, gsCreatorName, gsCreatorLastName, gsRating, fromUserAbout, gsProfilePicMD5, gsProfilePicMD5XL, validatedEmail, gsMode, gsScope, notifications, gsAccess, userInfo);
    }

    /**
     * Return the gsProfilePicMD5 value.
     * @return the gsProfilePicMD5 value.
     */
    public String getGsProfilePicMD5() {
        return this.gsProfilePicMD5;
    }

    /**
     * Return the gsProfilePicMD5XL value.
     * @return the gsProfilePicMD5XL value.
     */
    public String getGsProfilePicMD5XL() {
        return this.gsProfilePicMD5XL;
    }

    /**
     * Return the gsRating value.
     * @return the gsRating value.
     */
    public String getGsRating() {
        return this.gsRating;
    }

    /**
     * Return the gsScope value.
     * @return the gsScope value.
     */
    public String getGsScope() {
        return this.gsScope;
    }

    /**
     * Return the notificationDate value.
     *
     * @return the notificationDate value.
     */
    public String getNotificationDate() {
        return this.notificationDate;
    }

    /**
     * Return the notificationType value.
     *
     * @return the notificationType value.
     */
    public String getNotificationType() {
        return this.notificationType;
    }

    /**
     * Return the notifications value.
     * @return the notifications value.
     */
    public String getNotifications() {
        return this.notifications;
    }

    /**
     * Return the userInfo value.
     * @return the userInfo value.
     */
    public HashMap<String,Object> getUserInfo() {
        // Returns the live map, not a copy. With no setter, callers change userInfo by mutating
        // this map, which also changes the results of equals and hashCode. It is null only if
        // readMap returned null during parsing.
        return this.userInfo;
    }

    /**
     * Return the validatedEmail value.
     * @return the validatedEmail value.
     */
    public String getValidatedEmail() {
        return this.validatedEmail;
    }

    /**
     * Like the other setters below, stores the value as given, null included; a null is then left
     * out by toMap but still written by serialize.
     */
    public void setFromUserAbout(String fromUserAbout) {
        this.fromUserAbout = fromUserAbout;
    }

    public void setFromUserCompanyId(String fromUserCompanyId) {
        this.fromUserCompanyId = fromUserCompanyId;
    }

    public void setFromUserCompanyName(String fromUserCompanyName) {
        this.fromUserCompanyName = fromUserCompanyName;
    }

    public void setFromUserCompanyVisualId(String fromUserCompanyVisualId) {
        this.fromUserCompanyVisualId = fromUserCompanyVisualId;
    }

    public void setFromUserGender(String fromUserGender) {
        this.fromUserGender = fromUserGender;
    }

    public void setFromUserLastname(String fromUserLastname) {
        this.fromUserLastname = fromUserLastname;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromUserProfilePic(String fromUserProfilePic) {
        this.fromUserProfilePic = fromUserProfilePic;
    }

    public void setFromUserSBCode(String fromUserSBCode) {
        this.fromUserSBCode = fromUserSBCode;
    }

    /**
     * Feeds the GSAccess key in serialize and toMap.
     */
    public void setGsAccess(String gsAccess) {
        this.gsAccess = gsAccess;
    }

    public void setGsCreatorLastName(String gsCreatorLastName) {
        this.gsCreatorLastName = gsCreatorLastName;
    }

    public void setGsCreatorName(String gsCreatorName) {
        this.gsCreatorName = gsCreatorName;
    }

    public void setGsMode(String gsMode) {
        this.gsMode = gsMode;
    }

    public void setGsProfilePicMD5(String gsProfilePicMD5) {
        this.gsProfilePicMD5 = gsProfilePicMD5;
    }

    /**
     * Feeds the GSProfilePicMD5_XL key in serialize and toMap.
     */
    public void setGsProfilePicMD5XL(String gsProfilePicMD5XL) {
        this.gsProfilePicMD5XL = gsProfilePicMD5XL;
    }

    public void setGsRating(String gsRating) {
        this.gsRating = gsRating;
    }

    public void setGsScope(String gsScope) {
        this.gsScope = gsScope;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Feeds the capitalised Notifications key.
     */
    public void setNotifications(String notifications) {
        this.notifications = notifications;
    }

    /**
     * Plain assignment; the value is not checked for any format.
     */
    public void setValidatedEmail(String validatedEmail) {
        this.validatedEmail = validatedEmail;
    }
}
