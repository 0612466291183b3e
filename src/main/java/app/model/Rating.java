/*
 * Holds one keyed, timestamped record with an integer type, a User2, a Group2, two doubles (vote
 * and rating) and a userInfo map, and converts it to and from MessageBuffer data and plain maps.
 * Several fields use wire keys that differ from their names: pKey for key, eventTimeStamp,
 * eventType, fromUserData for user, ratedProfile for group and newRating for rating. serialize,
 * toMap and both buffer constructors share this mapping, so a key changed in one must change in
 * all four. parseList builds a list by running the one-argument constructor on each element.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Rating {
    private String key;
    private String timestamp;
    private int type;
    private User2 user;
    private Group2 group;
    private double vote;
    private double rating;

    /**
     * Starts empty and is replaced only by a successful userInfo read. It takes part in equals,
     * hashCode and both writers, so edits through getUserInfo change equality.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    public Rating() {
    }

    /**
     * Yields null if the list under key cannot be read at all. Elements whose constructor throws
     * are skipped rather than failing the call, so the result may be shorter than the source list
     * but keeps its order.
     */
    public static ArrayList<Rating> parseList(MessageBuffer buffer0, String key, boolean singleKeyReading) {
        try {
            MessageBuffer buffer1 = null;
            ArrayList<Object> arrayList;
            if (singleKeyReading) {
                // Single-key mode treats the value under key as text, loads it into a copy and
                // takes the list from that copy's "array" entry.
                buffer1 = buffer0.copy();
                buffer1.setContent(buffer0.readText(key));
                arrayList = buffer1.readList("array");
            } else {
                arrayList = buffer0.readList(key);
            }
            int arrayListSize = arrayList.size();
            ArrayList<Rating> ratingArrayList = new ArrayList<>(arrayListSize);
            for (int i = 0; i < arrayListSize; i++) {
                // A fresh copy per element keeps buffer0 from ever being repositioned by
                // setCurrent.
                buffer1 = buffer0.copy();
                buffer1.setCurrent(arrayList.get(i));
                Rating rating = null;
                try {
                    rating = new Rating(buffer1);
                } catch (Exception e) {
                }
                if (rating != null) ratingArrayList.add(rating);
            }
            return ratingArrayList;
        } catch (Exception e) {
            return null;
        }
    }

    public Rating(String key, String timestamp, int type, User2 user, Group2 group, double vote, double rating) {
        this.key = key;
        this.timestamp = timestamp;
        this.type = type;
        this.user = user;
        this.group = group;
        this.vote = vote;
        this.rating = rating;
    }

    public Group2 getGroup() {
        return group;
    }

    public String getKey() {
        return key;
    }

    public double getRating() {
        return rating;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public User2 getUser() {
        return user;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    public double getVote() {
        return vote;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Rating)) {
            return false;
        }
        Rating other = (Rating) o;
        // Compares field by field, with null-safe checks for object fields and == for type, vote
        // and rating. Nested user and group are compared through their own equals.
        return (key == null ? other.key == null : key.equals(other.key)) &&
                (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) &&
                type == other.type &&
                (user == null ? other.user == null : user.equals(other.user)) &&
                (group == null ? other.group == null : group.equals(other.group)) &&
                vote == other.vote &&
                rating == other.rating &&
                (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
    }

    @Override
    public int hashCode() {

        return Objects.hash(key, timestamp, type, user, group, vote, rating, userInfo);
    }

    /**
     * user and group are written only when set, each as the map from its toMap. The returned
     * string is the buffer's text after all writes.
     */
    public String serialize(final MessageBuffer messageBuffer) throws Exception {
        messageBuffer.writeString("pKey", key);

        messageBuffer.writeString("eventTimeStamp", timestamp);

        messageBuffer.writeInt("eventType", type);

        if (user != null) {
            messageBuffer.writeMap("fromUserData", user.toMap());
        }

        if (group != null) {
            messageBuffer.writeMap("ratedProfile", group.toMap());
        }

        messageBuffer.writeDouble("vote", vote);

        messageBuffer.writeDouble("newRating", rating);

        messageBuffer.writeMap("userInfo", userInfo);

        return messageBuffer.toString();
    }

    /**
     * Each nested read stands alone: if the User2 constructor throws, user stays null but group,
     * vote, rating and userInfo are still read. Missing numbers become 0 through the fallback
     * passed to readIntOr and readDoubleOr.
     */
    public Rating(MessageBuffer buffer0) throws Exception {
        key = buffer0.readString("pKey", null);

        timestamp = buffer0.readString("eventTimeStamp", null);

        type = buffer0.readIntOr("eventType", 0);

        try {
            user = new User2(buffer0, "fromUserData", false);
        } catch (Exception e) {
        }

        try {
            group = new Group2(buffer0, "ratedProfile", false);
        } catch (Exception e) {
        }

        vote = buffer0.readDoubleOr("vote", 0);

        rating = buffer0.readDoubleOr("newRating", 0);

        try {
            userInfo = (HashMap<String, Object>) buffer0.readMap("userInfo");
        } catch (Exception e) {
        }
    }

    /**
     * Moves a copy of the buffer to the data under key first. In single-key mode it loads that
     * text as new content; otherwise it sets the nested object as current. It then reads exactly
     * the fields the one-argument constructor reads.
     */
    public Rating(MessageBuffer buffer0, String key, boolean singleKeyReading) throws Exception {
        MessageBuffer buffer1 = buffer0.copy();
        if (singleKeyReading) {
            buffer1.setContent(buffer0.readText(key));
        } else {
            buffer1.setCurrent(buffer0.readObject(key));
        }

        // The this. prefix is needed because the parameter key hides the field.
        this.key = buffer1.readString("pKey", null);

        timestamp = buffer1.readString("eventTimeStamp", null);

        type = buffer1.readIntOr("eventType", 0);

        try {
            user = new User2(buffer1, "fromUserData", false);
        } catch (Exception e) {
        }

        try {
            group = new Group2(buffer1, "ratedProfile", false);
        } catch (Exception e) {
        }

        vote = buffer1.readDoubleOr("vote", 0);

        rating = buffer1.readDoubleOr("newRating", 0);

        try {
            userInfo = (HashMap<String, Object>) buffer1.readMap("userInfo");
        } catch (Exception e) {
        }
    }

    public void setGroup(Group2 group) {
        this.group = group;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(User2 user) {
        this.user = user;
    }

    public void setVote(double vote) {
        this.vote = vote;
    }

    /**
     * Drops a null key, timestamp, user, group or userInfo, but always includes eventType, vote
     * and newRating, boxed from primitives. A Rating from the no-argument constructor therefore
     * still yields those three entries plus the empty userInfo.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();

        if (key != null) {
            map.put("pKey", key);
        }

        if (timestamp != null) {
            map.put("eventTimeStamp", timestamp);
        }

        map.put("eventType", type);

        if (user != null) {
            map.put("fromUserData", user.toMap());
        }

        if (group != null) {
            map.put("ratedProfile", group.toMap());
        }

        map.put("vote", vote);

        map.put("newRating", rating);

        if (userInfo != null) {
            map.put("userInfo", userInfo);
        }

        return map;
    }

    @Override
    public String toString() {
        String str = "";

        str += "Key : " + key;
        str += ", Timestamp : " + timestamp;
        str += ", Type : " + type;
        str += ", User : " + user;
        str += ", Group : " + group;
        str += ", Vote : " + vote;
        str += ", Rating : " + rating;
        str += ", userInfo : " + userInfo;

        str += "\n";

        return str;
    }
}
