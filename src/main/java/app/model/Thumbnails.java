/*
 * Holds three string variants (small, medium and large) plus a userInfo map, and converts them to
 * and from MessageBuffer data and plain maps. Photo reads one through the key constructor under
 * its thumbnails entry and writes it back as the map from toMap. The keys read here are the ones
 * toMap and serialize write. parseList runs the one-argument constructor over each element of a
 * list.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Thumbnails {
    private String small;
    private String medium;
    private String large;


    /**
     * Starts empty and is replaced only by a successful userInfo read. It counts in equals and
     * hashCode.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    public Thumbnails() {
    }

    /**
     * Returns null when the list cannot be read, and otherwise a list of the elements that parsed.
     * Failing elements are skipped silently, and order is kept.
     */
    public static ArrayList<Thumbnails> parseList(MessageBuffer buffer0, String key, boolean singleKeyReading) {
        try {
            MessageBuffer buffer1 = null;
            ArrayList<Object> arrayList;
            if (singleKeyReading) {
                buffer1 = buffer0.copy();
                buffer1.setContent(buffer0.readText(key));
                arrayList = buffer1.readList("array");
            } else {
                arrayList = buffer0.readList(key);
            }
            int arrayListSize = arrayList.size();
            ArrayList<Thumbnails> ThumbnailsArrayList = new ArrayList<>(arrayListSize);
            for (int i = 0; i < arrayListSize; i++) {
                // A new copy for each element, so buffer0 is never moved by setCurrent.
                buffer1 = buffer0.copy();
                buffer1.setCurrent(arrayList.get(i));
                Thumbnails thumbnails = null;
                try {
                    thumbnails = new Thumbnails(buffer1);
                } catch (Exception e) {
                }
                if (thumbnails != null) ThumbnailsArrayList.add(thumbnails);
            }
            return ThumbnailsArrayList;
        } catch (Exception e) {
            return null;
        }
    }

    public Thumbnails(String small, String medium, String large) {
        this.small = small;
        this.medium = medium;
        this.large = large;
    }

    public String getLarge() {
        return large;
    }

    public String getMedium() {
        return medium;
    }

    public String getSmall() {
        return small;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Thumbnails)) {
            return false;
        }
        Thumbnails other = (Thumbnails) o;
        // Two Thumbnails are equal only if all three strings and userInfo match, with null
        // matching only null.
        return (small == null ? other.small == null : small.equals(other.small)) &&
                (medium == null ? other.medium == null : medium.equals(other.medium)) &&
                (large == null ? other.large == null : large.equals(other.large)) &&
                (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
    }

    /**
     * Writes all three strings even when null, then userInfo, and returns the buffer's text.
     */
    public String serialize(final MessageBuffer messageBuffer) throws Exception {
        messageBuffer.writeString("small", small);
        messageBuffer.writeString("medium", medium);
        messageBuffer.writeString("large", large);
        messageBuffer.writeMap("userInfo", userInfo);
        return messageBuffer.toString();
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    @Override
    public int hashCode() {

        return Objects.hash(small, medium, large, userInfo);
    }

    public void setSmall(String small) {
        this.small = small;
    }

    /**
     * Every field is an object and nulls are left out. A Thumbnails with all three strings null
     * keeps only its userInfo entry.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();

        if (small != null) {
            map.put("small", small);
        }

        if (medium != null) {
            map.put("medium", medium);
        }

        if (large != null) {
            map.put("large", large);
        }

        if (userInfo != null) {
            map.put("userInfo", userInfo);
        }

        return map;
    }

    @Override
    public String toString() {
        String str = "";

        str += "Small : " + small;
        str += ", Medium : " + medium;
        str += ", Large : " + large;
        str += ", userInfo : " + userInfo;

        str += "\n";

        return str;
    }

    /**
     * Reads the three strings with null as fallback. Only the userInfo read is guarded, so an
     * exception from readString propagates to the caller.
     */
    public Thumbnails(MessageBuffer buffer0) throws Exception {
        small = buffer0.readString("small", null);

        medium = buffer0.readString("medium", null);

        large = buffer0.readString("large", null);

        try {
            userInfo = (HashMap<String, Object>) buffer0.readMap("userInfo");
        } catch (Exception e) {
        }
    }

    /**
     * Used by Photo with singleKeyReading false, which sets the nested object under key as current
     * on a copy. Single-key mode instead loads the text under key as new content.
     */
    public Thumbnails(MessageBuffer buffer0, String key, boolean singleKeyReading) throws Exception {
        MessageBuffer buffer1 = buffer0.copy();
        if (singleKeyReading) {
            buffer1.setContent(buffer0.readText(key));
        } else {
            buffer1.setCurrent(buffer0.readObject(key));
        }

        small = buffer1.readString("small", null);

        medium = buffer1.readString("medium", null);

        large = buffer1.readString("large", null);

        try {
            userInfo = (HashMap<String, Object>) buffer1.readMap("userInfo");
        } catch (Exception e) {
        }
    }
}
