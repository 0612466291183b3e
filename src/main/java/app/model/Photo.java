/*
 * Holds one picture entry (a link, a name, an integer size, an icon URL, an optional Thumbnails
 * and a free-form userInfo map) and moves it to and from MessageBuffer data. The buffer
 * constructors read the flat fields first and then the nested Thumbnails and userInfo. Each nested
 * read is guarded, so a bad nested part keeps its default instead of failing the whole Photo.
 * parseList runs the one-argument constructor on each list element. serialize and toMap write back
 * under the same keys the constructors read.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Photo {
    private String link;
    private String name;
    private int size;
    private String iconURL;
    private Thumbnails thumbnails;

    /**
     * Starts as an empty map and is replaced only when a buffer constructor reads a userInfo map.
     * equals, hashCode, serialize and toMap all include it, so entries put into the map from
     * getUserInfo change equality.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    public Photo() {
    }

    /**
     * Returns null when the list itself cannot be read. When elements fail, it returns a shorter
     * list instead: any element whose constructor throws is dropped, so three entries with a bad
     * second one give a two-item list in the original order.
     */
    public static ArrayList<Photo> parseList(MessageBuffer buffer0, String key, boolean singleKeyReading) {
        try {
            MessageBuffer buffer1 = null;
            ArrayList<Object> arrayList;
            if (singleKeyReading) {
                // In single-key mode the value under key is text, loaded as the content of a copy,
                // and the list is then taken from that copy's "array" entry.
                buffer1 = buffer0.copy();
                buffer1.setContent(buffer0.readText(key));
                arrayList = buffer1.readList("array");
            } else {
                arrayList = buffer0.readList(key);
            }
            int arrayListSize = arrayList.size();
            ArrayList<Photo> photoArrayList = new ArrayList<>(arrayListSize);
            for (int i = 0; i < arrayListSize; i++) {
                // Each element gets its own copy positioned on it, so setCurrent is never applied
                // to buffer0 itself.
                buffer1 = buffer0.copy();
                buffer1.setCurrent(arrayList.get(i));
                Photo photo = null;
                try {
                    photo = new Photo(buffer1);
                } catch (Exception e) {
                }
                if (photo != null) photoArrayList.add(photo);
            }
            return photoArrayList;
        } catch (Exception e) {
            return null;
        }
    }

    public Photo(String link, String name, int size, String iconURL, Thumbnails thumbnails) {
        this.link = link;
        this.name = name;
        this.size = size;
        this.iconURL = iconURL;
        this.thumbnails = thumbnails;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        Photo other = (Photo) o;
        return (link == null ? other.link == null : link.equals(other.link)) &&
                (name == null ? other.name == null : name.equals(other.name)) &&
                size == other.size &&
                (iconURL == null ? other.iconURL == null : iconURL.equals(other.iconURL)) &&
                (thumbnails == null ? other.thumbnails == null : thumbnails.equals(other.thumbnails)) &&
                (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    /**
     * Writes every flat field, including null strings, and returns the buffer's text. thumbnails
     * is written only when present, as the nested map from its toMap.
     */
    public String serialize(final MessageBuffer messageBuffer) throws Exception {
        messageBuffer.writeString("link", link);
        messageBuffer.writeString("name", name);
        messageBuffer.writeInt("size", size);
        messageBuffer.writeString("iconURL", iconURL);
        if (thumbnails != null) {
            messageBuffer.writeMap("thumbnails", thumbnails.toMap());
        }
        messageBuffer.writeMap("userInfo", userInfo);
        return messageBuffer.toString();
    }

    /**
     * Reads from the buffer's current position, with null as the fallback for strings and 0 for
     * size. A failing thumbnails or userInfo read is swallowed and leaves null or the empty map.
     */
    public Photo(MessageBuffer buffer0) throws Exception {
        link = buffer0.readString("link", null);

        name = buffer0.readString("name", null);

        size = buffer0.readIntOr("size", 0);

        iconURL = buffer0.readString("iconURL", null);

        try {
            thumbnails = new Thumbnails(buffer0, "thumbnails", false);
        } catch (Exception e) {
        }

        try {
            userInfo = (HashMap<String, Object>) buffer0.readMap("userInfo");
        } catch (Exception e) {
        }

    }

    /**
     * Does the same reads as the one-argument constructor, but on a copy first moved to the data
     * under key. In single-key mode that value is text loaded as new content; otherwise it is a
     * nested object set as current.
     */
    public Photo(MessageBuffer buffer0, String key, boolean singleKeyReading) throws Exception {
        MessageBuffer buffer1 = buffer0.copy();
        if (singleKeyReading) {
            buffer1.setContent(buffer0.readText(key));
        } else {
            buffer1.setCurrent(buffer0.readObject(key));
        }

        link = buffer1.readString("link", null);

        name = buffer1.readString("name", null);

        size = buffer1.readIntOr("size", 0);

        iconURL = buffer1.readString("iconURL", null);

        try {
            thumbnails = new Thumbnails(buffer1, "thumbnails", false);
        } catch (Exception e) {
        }

        try {
            userInfo = (HashMap<String, Object>) buffer1.readMap("userInfo");
        } catch (Exception e) {
        }
    }


    @Override
    public int hashCode() {

        return Objects.hash(link, name, size, iconURL, thumbnails, userInfo);
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     * Unlike serialize, this omits null strings. size is always present, and userInfo goes in as
     * the same map instance, so later changes to it show in the result.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();

        if (link != null) {
            map.put("link", link);
        }

        if (name != null) {
            map.put("name", name);
        }

        map.put("size", size);

        if (iconURL != null) {
            map.put("iconURL", iconURL);
        }

        if (thumbnails != null) {
            map.put("thumbnails", thumbnails.toMap());
        }

        if (userInfo != null) {
            map.put("userInfo", userInfo);
        }

        return map;
    }

    @Override
    public String toString() {
        String str = "";

        str += "Link : " + link;
        str += ", Name : " + name;
        str += ", Size : " + size;
        str += ", IconURL : " + iconURL;
        str += ", Thumbnails : " + thumbnails;
        str += ", userInfo : " + userInfo;

        str += "\n";

        return str;
    }
}
