/*
 * Carries a content type, a size and a free-form userInfo map between Java objects and
 * MessageBuffer messages under the keys ContentType, Size and userInfo. The MessageBuffer
 * constructors read those keys, and parseList builds one instance per list element through them.
 * serialize writes the fields back, and toMap gives a map view that leaves out null fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ContentInfo {

    private String contentType, size;
    /**
     * Starts empty, so a message without a readable userInfo leaves an empty map rather than null.
     * getUserInfo returns this same map, so a caller's edits change this object and its hash code.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    public ContentInfo() {
    }

    /**
     * With is_String_list true, the list is stored as text under strVarName and is read from a
     * copy under the fixed key "array"; otherwise it is read directly. An element that fails to
     * build is dropped, so 3 elements with the second failing give a list of 2. Any failure
     * reading the list itself returns null rather than an empty list.
     */
    public static ArrayList<ContentInfo> parseList(MessageBuffer messageBuffer, String strVarName, boolean is_String_list) {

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
            ArrayList<ContentInfo> lil = new ArrayList<ContentInfo>(size);
            MessageBuffer mb;
            ContentInfo atom = null;

            for (int i = 0; i < size; i++ ) {
                // Each element gets its own copy of the original buffer pointed at that element,
                // so the constructor reads that element's keys.
                mb = messageBuffer.copy();
                mb.setCurrent(list.get(i));
                try {
                    atom = new ContentInfo(mb);
                } catch (Exception e) {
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

    public String getContentType() {
        return contentType;
    }

    public String getSize() {
        return size;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    //data contract
    public String serialize(final MessageBuffer messageBuffer) throws Exception {

        // Writes every field even when it is null, unlike toMap, which skips nulls.
        messageBuffer.writeString("ContentType", contentType);
        messageBuffer.writeString("Size", size);
        messageBuffer.writeMap("userInfo", userInfo);

        return messageBuffer.toString();

    }

    @Override
public boolean equals(Object obj) {
	
        if ( this == obj ) {
            return true;
        }

        boolean forReturn = false;

        if ( obj instanceof ContentInfo ) {
            ContentInfo atom = (ContentInfo) obj;
			// Compares each field null-safely over the same fields hashCode uses, so equal
			// instances hash alike.
			forReturn = ( this.contentType == null ? atom.contentType == null : this.contentType.equals(atom.contentType) ) &&
                        ( this.size == null ? atom.size == null : this.size.equals(atom.size) ) &&
                        ( this.userInfo == null ? atom.userInfo == null : this.userInfo.equals(atom.userInfo) ) ;
        }

        return forReturn;

	}

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public HashMap<String, Object> toMap() throws Exception {
	
        HashMap<String, Object> forReturn = new HashMap<String, Object>();

        if ( contentType != null ) {
            forReturn.put("ContentType", contentType);
        }
        if ( size != null ) {
            forReturn.put("Size", size);
        }
        if ( userInfo != null ) {
            forReturn.put("userInfo", userInfo);
        }

        return forReturn;

    }

    @Override
    public int hashCode() {
        return Objects.hash(contentType, size, userInfo );
    }

    @Override
    public String toString() {

        String forReturn = "ContentType : " + contentType;
        forReturn += ", Size : " + size;
        forReturn += ", userInfo : " + userInfo;
        forReturn += "\n";
        return forReturn;

    }

    public ContentInfo(MessageBuffer messageBuffer) throws Exception {

        this.contentType = messageBuffer.readString("ContentType", null);
        this.size = messageBuffer.readString("Size", null);

        // A failed read, or a ClassCastException when the map is not a HashMap, is swallowed, and
        // the empty initial map stays.
        try {
        this.userInfo = (HashMap<String, Object>) messageBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }

    }

    /**
     * Reads the object under strVar, then reads the same keys as the one-argument constructor.
     * When is_String is true the object is parsed from text into a copy; otherwise it is taken as
     * a nested object.
     */
    public ContentInfo(MessageBuffer messageBuffer, String strVar, boolean is_String) throws Exception {

        MessageBuffer newMessageBuffer = messageBuffer.copy();

        if ( is_String ) {
            newMessageBuffer.setContent(messageBuffer.readText(strVar));
        } else {
            newMessageBuffer.setCurrent(messageBuffer.readObject(strVar));
        }

        this.contentType = newMessageBuffer.readString("ContentType", null);
        this.size = newMessageBuffer.readString("Size", null);

        try {
        this.userInfo = (HashMap<String, Object>) newMessageBuffer.readMap("userInfo");
        } catch (Exception ex) {
        }

    }

    public ContentInfo(String contentType, String size) {
        this.contentType = contentType;
        this.size = size;
    }

}
