/*
 * Holds a file entry of four strings (type, data, md5, metadata) plus a free userInfo map, and
 * converts it to and from a MessageBuffer. parseList builds one record per array element with the
 * single-argument constructor and drops the ones that throw. serialize fills a caller's buffer,
 * toMap builds a plain map, and equals and hashCode cover all five fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class FileRecord {

    /**
     * Empty map by default, replaced only when readMap succeeds.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    private String type;
    private String data;
    private String md5;
    private String metadata;

    public FileRecord() { }

    /**
     * Returns null when the list itself fails to read, otherwise the records that parsed, in input
     * order; with isMessageBuffer true the list is taken from the key "array" inside text stored
     * under varName.
     */
    public static ArrayList<FileRecord> parseList(MessageBuffer param, String varName, boolean isMessageBuffer) {
        try {
            ArrayList<Object> list;
            if(isMessageBuffer) {
                MessageBuffer child = param.copy();
                child.setContent(param.readText(varName));
                list = child.readList("array");
            } else {
                list = param.readList(varName);
            }
            int size = list.size();
            ArrayList<FileRecord> result = new ArrayList<FileRecord>(size);
            for(int i=0;i<size;i++) {
                // Each element gets its own copy, so param itself is never retargeted.
                MessageBuffer child = param.copy();
                child.setCurrent(list.get(i));
                FileRecord object = null;
                try {
                    object = new FileRecord(child);
                } catch(Exception ignore) {
                    // ignore
                }
                // Elements whose constructor throws are dropped, so the result can be shorter than
                // the input.
                if(object != null) {
                    result.add(object);
                }
            }
            return result;
        } catch(Exception ignore) {
            // ignore
        }
        return null;
    }

    /**
     * Shared key names for every read and write path.
     */
    public static final String TYPE = "type";
    public static final String DATA = "data";
    public static final String MD5 = "md5";
    public static final String METADATA = "metadata";
    public static final String USERINFO = "userInfo";
    public String getData() {
        return this.data;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getMetadata() {
        return this.metadata;
    }

    public String getType() {
        return this.type;
    }

    public HashMap<String, Object> getUserInfo() {
        return this.userInfo;
    }

    @Override
    public boolean equals(Object that) {
        if(this == that) return true;
        if(that instanceof FileRecord) {
            FileRecord thatFileRecord = (FileRecord)that;
            // Null-safe comparison of all five fields, matching the fields hashCode uses.
            return (this.type == null? thatFileRecord.type == null : this.type.equals(thatFileRecord.type)) &&
            (this.data == null? thatFileRecord.data == null : this.data.equals(thatFileRecord.data)) &&
            (this.md5 == null? thatFileRecord.md5 == null : this.md5.equals(thatFileRecord.md5)) &&
            (this.metadata == null? thatFileRecord.metadata == null : this.metadata.equals(thatFileRecord.metadata)) &&
            (this.userInfo == null? thatFileRecord.userInfo == null : this.userInfo.equals(thatFileRecord.userInfo));
        }
        return false;
    }

    /**
     * Writes all five entries into param even when a value is null, then returns param's text.
     */
    public String serialize(MessageBuffer param) throws Exception {
        param.writeString(TYPE, this.type);
        param.writeString(DATA, this.data);
        param.writeString(MD5, this.md5);
        param.writeString(METADATA, this.metadata);
        param.writeMap(USERINFO, this.userInfo);
        return param.toString();
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.type, this.data, this.md5, this.metadata, this.userInfo);
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap<String,Object> toMap() throws Exception {
        HashMap<String,Object> result = new HashMap<String,Object>();
        // Null strings are omitted, so a record with only type set maps to type and, unless it
        // became null, userInfo; userInfo is stored by reference.
        if(this.type != null) result.put(TYPE, this.type);
        if(this.data != null) result.put(DATA, this.data);
        if(this.md5 != null) result.put(MD5, this.md5);
        if(this.metadata != null) result.put(METADATA, this.metadata);
        if(this.userInfo != null) result.put(USERINFO, this.userInfo);
        return result;
    }

    @Override
    public String toString() {
        // Nulls print as null; the result ends with a line break.
        String value = "Type : " + this.type;
        value += ", Data : " + this.data;
        value += ", Md5 : " + this.md5;
        value += ", Metadata : " + this.metadata;
        value += ", userInfo : " + this.userInfo;
        return value + "\n";
    }

    // reads the buffer's current object
    public FileRecord(MessageBuffer param) throws Exception {
        // Each string falls back to null; an exception leaves the constructor, so parseList drops
        // the record.
        this.type = param.readString(TYPE, null);
        this.data = param.readString(DATA, null);
        this.md5 = param.readString(MD5, null);
        this.metadata = param.readString(METADATA, null);
        try {
            // A throwing readMap or a failed HashMap cast keeps the empty default.
            this.userInfo = (HashMap<String,Object>)param.readMap(USERINFO);
        } catch(Exception ex) {
            // keep the default value
        }
    }

    // reads the object stored under varName
    public FileRecord(MessageBuffer param, String varName, boolean isString) throws java.lang.Exception {
        // Reads through a copy; text under varName is loaded as a document when isString is true,
        // else the copy is pointed at the nested object, and errors there propagate.
        final MessageBuffer child = param.copy();
        if(isString) {
            child.setContent(param.readText(varName));
        } else {
            child.setCurrent(param.readObject(varName));
        }
        this.type = child.readString(TYPE, null);
        this.data = child.readString(DATA, null);
        this.md5 = child.readString(MD5, null);
        this.metadata = child.readString(METADATA, null);
        try {
            this.userInfo = (HashMap<String,Object>)child.readMap(USERINFO);
        } catch(Exception ex) {
            // keep the default value
        }
    }

    // builds from field values
    public FileRecord(String type, String data, String md5, String metadata) {
        // userInfo stays the initializer's empty map.
        this.type = type;
        this.data = data;
        this.md5 = md5;
        this.metadata = metadata;
    }

}
