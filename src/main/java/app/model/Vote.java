/*
 * Holds one vote entry: six string fields (fromSBCode, voteTime, vote, userName, userLastName,
 * userProfilePicMD5) and a userInfo map. It converts the entry to and from MessageBuffer data and
 * plain maps. Every key matches its field name, and serialize, toMap and both buffer constructors
 * use the same set, so a renamed key must change in all four. parseList applies the one-argument
 * constructor to each element of a list and skips those that fail. Since no field is numeric, no
 * field gets a default other than null except userInfo, which starts as an empty map.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Vote {
    private String fromSBCode;
    private String voteTime;
    private String vote;
    private String userName;
    private String userLastName;
    private String userProfilePicMD5;

    /**
     * Starts empty and is replaced only when a buffer constructor reads userInfo successfully. It
     * is part of equals, hashCode and both writers, so changes made through getUserInfo affect
     * equality.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    public Vote() {
    }

    /**
     * Returns null if the list under key cannot be read, so callers must tell null apart from an
     * empty list. Elements whose constructor throws are dropped, so five entries with two bad ones
     * give three Votes in source order.
     */
    public static ArrayList<Vote> parseList(MessageBuffer buffer0, String key, boolean singleKeyReading) {
        try {
            MessageBuffer buffer1 = null;
            ArrayList<Object> arrayList;
            if (singleKeyReading) {
                buffer1 = buffer0.copy();
                // In single-key mode the value under key is text, loaded into a copy, and the list
                // comes from that copy's "array" entry.
                buffer1.setContent(buffer0.readText(key));
                arrayList = buffer1.readList("array");
            } else {
                arrayList = buffer0.readList(key);
            }
            int arrayListSize = arrayList.size();
            ArrayList<Vote> voteArrayList = new ArrayList<>(arrayListSize);
            for (int i = 0; i < arrayListSize; i++) {
                // Each element gets its own copy, so setCurrent never touches buffer0.
                buffer1 = buffer0.copy();
                buffer1.setCurrent(arrayList.get(i));
                Vote vote = null;
                try {
                    vote = new Vote(buffer1);
                } catch (Exception e) {
                }
                if (vote != null) voteArrayList.add(vote);
            }
            return voteArrayList;
        } catch (Exception e) {
            return null;
        }
    }

    public Vote(String fromSBCode, String voteTime, String vote, String userName, String userLastName, String userProfilePicMD5) {
        this.fromSBCode = fromSBCode;
        this.voteTime = voteTime;
        this.vote = vote;
        this.userName = userName;
        this.userLastName = userLastName;
        this.userProfilePicMD5 = userProfilePicMD5;
    }

    public String getFromSBCode() {
        return fromSBCode;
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

    public String getUserProfilePicMD5() {
        return userProfilePicMD5;
    }

    public String getVote() {
        return vote;
    }

    public String getVoteTime() {
        return voteTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vote)) {
            return false;
        }
        Vote other = (Vote) o;
        // All seven fields are objects, so each is compared with a null-safe equals, and null
        // matches only null.
        return (fromSBCode == null ? other.fromSBCode == null : fromSBCode.equals(other.fromSBCode)) &&
                (voteTime == null ? other.voteTime == null : voteTime.equals(other.voteTime)) &&
                (vote == null ? other.vote == null : vote.equals(other.vote)) &&
                (userName == null ? other.userName == null : userName.equals(other.userName)) &&
                (userLastName == null ? other.userLastName == null : userLastName.equals(other.userLastName)) &&
                (userProfilePicMD5 == null ? other.userProfilePicMD5 == null : userProfilePicMD5.equals(other.userProfilePicMD5)) &&
                (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
    }

    @Override
    public int hashCode() {

        return Objects.hash(fromSBCode, voteTime, vote, userName, userLastName, userProfilePicMD5, userInfo);
    }

    /**
     * Writes all six strings even when null, then userInfo, and returns the buffer's resulting
     * text.
     */
    public String serialize(final MessageBuffer messageBuffer) throws Exception {
        messageBuffer.writeString("fromSBCode", fromSBCode);
        messageBuffer.writeString("voteTime", voteTime);
        messageBuffer.writeString("vote", vote);
        messageBuffer.writeString("userName", userName);
        messageBuffer.writeString("userLastName", userLastName);
        messageBuffer.writeString("userProfilePicMD5", userProfilePicMD5);
        messageBuffer.writeMap("userInfo", userInfo);
        return messageBuffer.toString();
    }

    /**
     * Reads six strings, each with null as fallback when absent. Only userInfo is guarded, so an
     * exception from any readString call propagates and, inside parseList, drops this element.
     */
    public Vote(MessageBuffer buffer0) throws Exception {
        fromSBCode = buffer0.readString("fromSBCode", null);

        voteTime = buffer0.readString("voteTime", null);

        vote = buffer0.readString("vote", null);

        userName = buffer0.readString("userName", null);

        userLastName = buffer0.readString("userLastName", null);

        userProfilePicMD5 = buffer0.readString("userProfilePicMD5", null);

        try {
            userInfo = (HashMap<String, Object>) buffer0.readMap("userInfo");
        } catch (Exception e) {
        }
    }

    /**
     * Moves a copy to the data under key before reading. Single-key mode loads the text there as
     * new content; otherwise the nested object becomes current. The field reads then match the
     * one-argument constructor.
     */
    public Vote(MessageBuffer buffer0, String key, boolean singleKeyReading) throws Exception {
        MessageBuffer buffer1 = buffer0.copy();
        if (singleKeyReading) {
            buffer1.setContent(buffer0.readText(key));
        } else {
            buffer1.setCurrent(buffer0.readObject(key));
        }

        fromSBCode = buffer1.readString("fromSBCode", null);

        voteTime = buffer1.readString("voteTime", null);

        vote = buffer1.readString("vote", null);

        userName = buffer1.readString("userName", null);

        userLastName = buffer1.readString("userLastName", null);

        userProfilePicMD5 = buffer1.readString("userProfilePicMD5", null);

        try {
            userInfo = (HashMap<String, Object>) buffer1.readMap("userInfo");
        } catch (Exception e) {
        }
    }

    public void setFromSBCode(String fromSBCode) {
        this.fromSBCode = fromSBCode;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProfilePicMD5(String userProfilePicMD5) {
        this.userProfilePicMD5 = userProfilePicMD5;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public void setVoteTime(String voteTime) {
        this.voteTime = voteTime;
    }

    /**
     * Every field is a string, so each null one is left out. A Vote from the no-argument
     * constructor gives a map holding only the empty userInfo.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();

        if (fromSBCode != null) {
            map.put("fromSBCode", fromSBCode);
        }

        if (voteTime != null) {
            map.put("voteTime", voteTime);
        }

        if (vote != null) {
            map.put("vote", vote);
        }

        if (userName != null) {
            map.put("userName", userName);
        }

        if (userLastName != null) {
            map.put("userLastName", userLastName);
        }

        if (userProfilePicMD5 != null) {
            map.put("userProfilePicMD5", userProfilePicMD5);
        }

        if (userInfo != null) {
            map.put("userInfo", userInfo);
        }

        return map;
    }

    @Override
    public String toString() {
        String str = "";

        str += "FromSBCode : " + fromSBCode;
        str += ", VoteTime : " + voteTime;
        str += ", Vote : " + vote;
        str += ", UserName : " + userName;
        str += ", UserLastName : " + userLastName;
        str += ", UserProfilePicMD5 : " + userProfilePicMD5;
        str += ", userInfo : " + userInfo;

        // The trailing newline lets several Votes print one per line when their strings are
        // joined.
        str += "\n";

        return str;
    }
}
