/*
 * Converts a record to and from MessageBuffer messages. The record holds an sbCode, a timeMs
 * value, a first and last name, a picture value and a free-form userInfo map. They use the keys
 * SBCode, timeMS, userName, userLastName, userProfilePicMD5 and userInfo. The MessageBuffer
 * constructors read those keys, parseList builds one instance per list element through the
 * one-argument constructor, serialize writes them back, and toMap gives a map view without null
 * fields. equals and hashCode cover all six fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UserStamp {

    /**
     * timeMs is kept as the string read from timeMS and never parsed, so equality is textual:
     * "1000" and "01000" differ.
     */
    private String sbCode, timeMs, userName, userLastName, userProfilePicMd5;
    /**
     * Starts empty, and the five-argument constructor leaves it that way. getUserInfo returns this
     * same map, so edits through it change equality and hashing.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    public UserStamp() {
    }

    /**
     * With is_String_list true, the text under strVarName is parsed into a copy and its "array"
     * list is used; otherwise the list is read directly. A failing element is skipped, so four
     * entries with one bad give three stamps, but a failure reading the list itself returns null.
     */
    public static ArrayList<UserStamp> parseList(MessageBuffer messageBuffer, String strVarName, boolean is_String_list) {

        try {
            ArrayList<Object> list;
            if (is_String_list) {
                MessageBuffer newMessageBuffer = messageBuffer.copy();
                newMessageBuffer.setContent(messageBuffer.readText(strVarName));
                list = newMessageBuffer.readList("array");
            } else {
                list = messageBuffer.readList(strVarName);
            }

            int size = list.size();
            ArrayList<UserStamp> lil = new ArrayList<UserStamp>(size);
            MessageBuffer mb;
            UserStamp atom = null;

            for (int i = 0; i < size; i++ ) {
                mb = messageBuffer.copy();
                mb.setCurrent(list.get(i));
                try {
                    atom = new UserStamp(mb);
                } catch (Exception e) {
                    // atom is reused across passes, so this reset keeps a failed element from
                    // re-adding the previous stamp.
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

    public String getSbCode() {
        return sbCode;
    }

    public String getTimeMs() {
        return timeMs;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfilePicMd5() {
        return userProfilePicMd5;
    }

    //data contract
    public String serialize(final MessageBuffer messageBuffer) throws Exception {

        // Writes all six keys even when a value is null, whereas toMap omits nulls. The keys must
        // stay identical to those the constructors read.
        messageBuffer.writeString("SBCode", sbCode);
        messageBuffer.writeString("timeMS", timeMs);
        messageBuffer.writeString("userName", userName);
        messageBuffer.writeString("userLastName", userLastName);
        messageBuffer.writeString("userProfilePicMD5", userProfilePicMd5);
        messageBuffer.writeMap("userInfo", userInfo);

        return messageBuffer.toString();

    }

    @Override
public boolean equals(Object obj) {
	
        if ( this == obj ) {
            return true;
        }

        boolean forReturn = false;

        if ( obj instanceof UserStamp ) {
            UserStamp atom = (UserStamp) obj;
			// Null-safe per-field comparison over the same six fields hashCode uses, so equal
			// stamps hash alike.
			forReturn = ( this.sbCode == null ? atom.sbCode == null : this.sbCode.equals(atom.sbCode) ) &&
                        ( this.timeMs == null ? atom.timeMs == null : this.timeMs.equals(atom.timeMs) ) &&
                        ( this.userName == null ? atom.userName == null : this.userName.equals(atom.userName) ) &&
                        ( this.userLastName == null ? atom.userLastName == null : this.userLastName.equals(atom.userLastName) ) &&
                        ( this.userProfilePicMd5 == null ? atom.userProfilePicMd5 == null : this.userProfilePicMd5.equals(atom.userProfilePicMd5) ) &&
                        ( this.userInfo == null ? atom.userInfo == null : this.userInfo.equals(atom.userInfo) ) ;
        }

        return forReturn;

	}

    public void setSbCode(String sBCode) {
        this.sbCode = sBCode;
    }

    public void setTimeMs(String timeMS) {
        this.timeMs = timeMS;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProfilePicMd5(String userProfilePicMD5) {
        this.userProfilePicMd5 = userProfilePicMD5;
    }

    public HashMap<String, Object> toMap() throws Exception {
	
        HashMap<String, Object> forReturn = new HashMap<String, Object>();

        if ( sbCode != null ) {
            forReturn.put("SBCode", sbCode);
        }
        if ( timeMs != null ) {
            forReturn.put("timeMS", timeMs);
        }
        if ( userName != null ) {
            forReturn.put("userName", userName);
        }
        if ( userLastName != null ) {
            forReturn.put("userLastName", userLastName);
        }
        if ( userProfilePicMd5 != null ) {
            forReturn.put("userProfilePicMD5", userProfilePicMd5);
        }
        if ( userInfo != null ) {
            forReturn.put("userInfo", userInfo);
        }

        return forReturn;

    }

    @Override
    public int hashCode() {
        return Objects.hash(sbCode, timeMs, userName, userLastName, userProfilePicMd5, userInfo );
    }

    @Override
    public String toString() {

        // Labels here differ in case from the wire keys, for example TimeMS against timeMS, so
        // this text is for display only.
        String forReturn = "SBCode : " + sbCode;
        forReturn += ", TimeMS : " + timeMs;
        forReturn += ", UserName : " + userName;
        forReturn += ", UserLastName : " + userLastName;
        forReturn += ", UserProfilePicMD5 : " + userProfilePicMd5;
        forReturn += ", userInfo : " + userInfo;
        forReturn += "\n";
        return forReturn;

    }

    public UserStamp(MessageBuffer messageBuffer) throws Exception {

        this.sbCode = messageBuffer.readString("SBCode", null);
        this.timeMs = messageBuffer.readString("timeMS", null);
        this.userName = messageBuffer.readString("userName", null);
        this.userLastName = messageBuffer.readString("userLastName", null);
        this.userProfilePicMd5 = messageBuffer.readString("userProfilePicMD5", null);

        // A failed read, or a ClassCastException from a non-HashMap result, is swallowed, leaving
        // the empty initial map.
        try {
        this.userInfo = (HashMap<String, Object>) messageBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }

    }

    /**
     * Reads a stamp nested under strVar, parsed from text into a copy when is_String is true or
     * taken as a nested object otherwise. The six keys then match the one-argument constructor.
     */
    public UserStamp(MessageBuffer messageBuffer, String strVar, boolean is_String) throws Exception {

        MessageBuffer newMessageBuffer = messageBuffer.copy();

        if ( is_String ) {
            newMessageBuffer.setContent(messageBuffer.readText(strVar));
        } else {
            newMessageBuffer.setCurrent(messageBuffer.readObject(strVar));
        }

        this.sbCode = newMessageBuffer.readString("SBCode", null);
        this.timeMs = newMessageBuffer.readString("timeMS", null);
        this.userName = newMessageBuffer.readString("userName", null);
        this.userLastName = newMessageBuffer.readString("userLastName", null);
        this.userProfilePicMd5 = newMessageBuffer.readString("userProfilePicMD5", null);

        try {
        this.userInfo = (HashMap<String, Object>) newMessageBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }

    }

    /**
     * The five String parameters are positional and indistinguishable to the compiler, so argument
     * order must follow sBCode, timeMS, userName, userLastName, userProfilePicMD5.
     */
    public UserStamp(
        String sBCode, String timeMS, String userName,
        String userLastName, String userProfilePicMD5) {

        this.sbCode = sBCode;
        this.timeMs = timeMS;
        this.userName = userName;
        this.userLastName = userLastName;
        this.userProfilePicMd5 = userProfilePicMD5;
    }

}
