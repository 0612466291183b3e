/*
 * MessageBuffer implementation that keeps everything in one JSONObject: each write puts a key,
 * each read fetches one, and the ...Or reads return the caller's default on any exception instead
 * of throwing. Lists and maps are copied out into Java collections with unchecked element casts,
 * and bytes travel as Base64 text. The whole content can be replaced by text (setContent), by
 * another JSONObject (setCurrent) or by another buffer (appendFrom), each of which swaps in a new
 * top-level object. toString renders the object, indented when the buffer was built with an
 * indentation.
 */
package json.buffer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.api.contract.MessageBuffer;
import org.bouncycastle.util.encoders.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuffer implements MessageBuffer {
    
    protected JSONObject json;
    /**
     * Zero by default, and only toString reads it.
     */
    private int indentation;
    
    public JsonBuffer() throws JSONException {
        this.json = new JSONObject();
    }
    
    /**
     * Collects the key names in the object's iteration order; an empty object gives an empty
     * array.
     */
    public static String[] keys(JSONObject jo) {
        List<String> names = new ArrayList<String>();
        for (Iterator<String> iter = jo.keys(); iter.hasNext(); ) {
            names.add(iter.next());
        }
        return names.toArray(new String[0]);
    }
    
    private <T> ArrayList<T> readArrayList(String key, boolean serialized) throws JSONException {
        ArrayList<T> l = null;
        try {
            // With serialized set, the key holds a string of JSON array text, such as "[1,2]",
            // which is parsed here; otherwise it holds an array directly.
            JSONArray a = serialized ? new JSONArray(this.readText(key)) : this.json.getJSONArray(key);
            l = new ArrayList<T>(a.length());
            for (int i = 0; i < a.length(); i++) {
                // The cast to T is unchecked, so elements keep whatever Java type org.json
                // produced, and a mismatch only fails where a caller reads the element.
                l.add(i, (T) a.get(i));
            }
        } catch (Exception e) {
        }
        // Any failure, including a missing key, gives null rather than an empty list.
        return l;
    }
    
    private <V> Map<String, V> readUncheckedMap(String key) throws JSONException {
        Map<String, V> result = new HashMap<String, V>();
        JSONObject o = null;
        try {
            o = this.json.getJSONObject(key);
        } catch (JSONException e) {
            try {
                // An empty array under the key counts as an empty map, so "[]" reads as {}.
                if (this.json.getJSONArray(key).length() == 0) {
                    o = new JSONObject();
                }
            } finally {
                // Runs even when getJSONArray itself throws, so for a missing key, a non-empty
                // array or any other value the caller sees the original object error, not the
                // array one.
                if (o == null) {
                    throw e;
                }
            }
        }
        
        String[] names = keys(o);
        if (names != null) {
            for (String name : names) {
                // Values go in without a runtime check, so readIntMap and the other typed maps
                // hold whatever org.json stored.
                result.put(name, (V) o.get(name));
            }
        }
        return result;
    }

    public static Map<String, String> toStringMap(JSONObject jo) {
        try {
            String[] names = keys(jo);
            Map<String, String> result = new HashMap<String, String>();
            if (names != null) {
                for (String name : names) {
                    // Only string values pass this cast; any other value throws
                    // ClassCastException, which the catch below does not handle.
                    result.put(name, (String) jo.get(name));
                }
            }
            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public Object readObjectOr(String key, Object defaultValue) {
        try {
            return this.readObject(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public void setContent(String content) throws JSONException {
        try {
            // Null content resets to an empty object instead of failing.
            if (content == null) {
                this.initialize();
            } else {
                this.json = new JSONObject(content);
            }
        } catch (JSONException e) {
            try {
                // Text that parses as an array is wrapped under the key array, so "[1,2]" becomes
                // {"array":[1,2]}; text that is neither rethrows the first, object-parse error.
                JSONArray a = new JSONArray(content);
                this.json = new JSONObject();
                this.json.put("array", a);
            } catch (JSONException e2) {
                throw e;
            }
        }
    }

    @Override
    public Map<String, Object> readMap(String key) throws JSONException {
        return readUncheckedMap(key);
    }

    @Override
    public Map<String, Boolean> readBooleanMap(String key) throws JSONException {
        return readUncheckedMap(key);
    }

    @Override
    public void writeBoolean(String key, boolean value) throws JSONException {
        this.json.put(key, value);
    }
    
    @Override
    public byte[] readBytes(String key) throws JSONException {
        // The inverse of writeBytes; a missing key throws JSONException from readText before any
        // decoding.
        return Base64.decode(this.readText(key));
    }

    @Override
    public ArrayList<Object> readList(String key) throws Exception {
        return this.readArrayList(key, false);
    }

    @Override
    public void writeInt(String key, int value) throws JSONException {
        this.json.put(key, value);
    }

    @Override
    public <E> void writeCollection(String key, Collection<E> value) throws JSONException {
        this.json.put(key, new JSONArray(value));
    }

    @Override
    public void writeDouble(String key, double value) throws JSONException {
        this.json.put(key, value);
    }

    @Override
    public void writeLong(String key, long value) throws JSONException {
        this.json.put(key, value);
    }

    @Override
    public ArrayList<Double> readDoubleList(String key, boolean serialized) throws JSONException {
        return this.readArrayList(key, serialized);
    }
    
    @Override
    public void setCurrent(Object object) throws Exception {
        // The class must match exactly, so only a plain JSONObject is accepted; the buffer then
        // holds a new top-level object with the same keys, so later key changes on either side
        // stay apart.
        if (object.getClass() == JSONObject.class) {
            this.json = new JSONObject((JSONObject) object, keys((JSONObject) object));
        } else {
            throw new Exception("Not supported object class (" + String.valueOf(object.getClass()) + ")");
        }
    }
    
    @Override
    public void writeBytes(String key, byte[] data) throws Exception {
        // Stored as text produced by Base64.encode. readBytes undoes it with Base64.decode, so the two must stay
        // paired.
        this.writeString(key, new String(Base64.encode(data), "UTF-8"));
    }
    
    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public JsonBuffer initialize() {
        this.json = new JSONObject();
        return this;
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) {
        try {
            return this.readBoolean(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public boolean hasMore() {
        // True as long as an object is held; every constructor and initialize set one.
        return this.json != null;
    }

    @Override
    public String readString(String key, String defaultValue) {
        try {
            return this.readText(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public MessageBuffer copy() {
        try {
            // The copy gets a new top-level object with the same keys but the default indentation
            // of 0.
            return new JsonBuffer(this.json);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public void writeEncoded(String key, byte[] data, String fileName) throws Exception {
        // The file name plays no part; the data is stored exactly as writeBytes stores it.
        writeBytes(key, data);
    }

    @Override
    public int readIntOr(String key, int defaultValue) {
        try {
            return this.readInt(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public ArrayList<Long> readLongList(String key, boolean serialized) throws JSONException {
        return this.readArrayList(key, serialized);
    }

    @Override
    public Object readObject(String key) throws Exception {
        // Throws JSONException for a missing key, which readObjectOr turns into the default.
        return this.json.get(key);
    }

    @Override
    public void writeFile(String key, File file) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void writeString(String key, String value) throws JSONException {
        this.json.put(key, value);
    }

    @Override
    public ArrayList<Integer> readIntList(String key, boolean serialized) throws JSONException {
        return this.readArrayList(key, serialized);
    }

    @Override
    public Map<String, String> readStringMap(String key) throws JSONException {
        return readUncheckedMap(key);
    }

    @Override
    public void writeObject(String key, Object value) throws Exception {
        // a map (a model's toMap) goes in as an object, as writeMap puts it, not as its toString
        this.json.put(key, value instanceof Map ? new JSONObject((Map<?, ?>) value) : value);
    }

    @Override
    public Map<String, Double> readDoubleMap(String key) throws JSONException {
        return readUncheckedMap(key);
    }

    public boolean readBoolean(String key) throws JSONException {
        return this.json.getBoolean(key);
    }

    @Override
    public Map<String, Long> readLongMap(String key) throws JSONException {
        return readUncheckedMap(key);
    }

    @Override
    public void appendFrom(MessageBuffer buffer) throws JSONException, Exception {
        if (buffer.getClass() == JsonBuffer.class) {
            // Replaces the current content with a copy of the other buffer's keys rather than
            // merging into it; buffers of any other class are refused.
            this.json = new JSONObject(((JsonBuffer) buffer).getJson(), keys(((JsonBuffer)buffer).getJson()));
        } else {
            throw new Exception("Not supported object class (" + String.valueOf(buffer.getClass()) + ")");
        }
        
    }

    @Override
    public boolean hasKey(String key) {
        return this.json.has(key);
    }

    @Override
    public long readLong(String key) throws JSONException {
        return this.json.getLong(key);
    }

    @Override
    public ArrayList<String> readStringList(String key, boolean serialized) throws JSONException {
        return this.readArrayList(key, serialized);
    }

    @Override
    public <V> void writeMap(String key, Map<String, V> value) throws JSONException {
        // Maps go in as nested objects, which readMap and the typed map reads can copy back out.
        this.json.put(key, new JSONObject(value));
    }
    
    @Override
    public ArrayList<Boolean> readBooleanList(String key, boolean serialized) throws JSONException {
        return this.readArrayList(key, serialized);
    }

    public String toString() {
        try {
            if (this.json != null) {
                if (this.indentation > 0) {
                    // A positive indentation pretty-prints with that many spaces per nesting
                    // level; 0 or less gives the compact form.
                    return this.json.toString(this.indentation);
                }
                return this.json.toString();
            }
            return null;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public long readLongOr(String key, long defaultValue) {
        try {
            return this.readLong(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public Map<String, Integer> readIntMap(String key) throws JSONException {
        return readUncheckedMap(key);
    }

    @Override
    public String readText(String key) throws JSONException {
        // The strict string read that readString and readBytes build on; it throws for a missing
        // key.
        return this.json.getString(key);
    }

    @Override
    public double readDouble(String key) throws JSONException {
        return this.json.getDouble(key);
    }

    @Override
    public int readInt(String key) throws JSONException {
        return this.json.getInt(key);
    }

    @Override
    public double readDoubleOr(String key, double defaultValue) {
        try {
            return this.readDouble(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public JsonBuffer(int indentation) throws JSONException {
        super();
        this.indentation = indentation;
        this.json = new JSONObject();
    }

    public JsonBuffer(JSONObject object) throws JSONException {
        this.json = new JSONObject(object, keys(object));
    }

    public JsonBuffer(String content) throws JSONException {
        // Accepts object text, array text (wrapped under array) or null for an empty buffer.
        this.setContent(content);
    }

    @Override
    public int flush() {
        return -1;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
