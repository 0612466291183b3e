/*
 * Key-based reader and writer for an event body: typed values are written and read by string key,
 * a nested value can be selected with setCurrent, and whole text can be loaded with setContent.
 * Readers whose names end in Or take a default and declare no checked exception; the other readers
 * and writers declare Exception. DataModel copies a buffer before pointing the copy at a nested
 * item or new text, then parses the copy. The default methods are aliases that delegate to
 * readText, setContent, setCurrent and writeCollection.
 */
package app.api.contract;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * 
 * Event body wrapper buffer
 * 
 *
 */
public interface MessageBuffer {

	void setCurrent (Object p) throws Exception;
	void writeInt (String key, int value) throws Exception;
	void setContent(String content) throws Exception;
	MessageBuffer initialize() throws Exception;
	/**
	 * Unlike readInt this declares no exception; Event passes -1 here so a missing RequestId
	 * leaves the unset marker.
	 */
	int readIntOr(String key, int defaultValue);
	void writeString(String key, String value) throws Exception;
	void writeBytes(String key, byte[] bytes) throws Exception;
	byte[] readBytes(String key) throws Exception;
	void writeDouble(String key, double value) throws Exception;
	void writeBoolean(String key, boolean value) throws Exception;
	int readInt(String key) throws Exception;
	boolean readBoolean(String key, boolean _default);
	String readText(String key) throws Exception;
	String readString(String key, String def);
	void writeLong(String key, long value) throws Exception;
	boolean hasKey(String key) throws Exception;
	boolean hasMore();
	/**
	 * DataModel calls this once for every nested list or map item, so each item is parsed on its
	 * own copy.
	 */
	MessageBuffer copy() throws Exception;
	ArrayList<Object> readList(String key) throws Exception;
	<E> void writeCollection(String key,
			Collection<E> paramsToJava) throws Exception;
	Object readObject(String key) throws Exception;
	void writeObject(String key, Object obj) throws Exception;
	
	Map<String, String> readStringMap(String key) throws Exception;
	Map<String, Integer> readIntMap(String key) throws Exception;
	Map<String, Object> readMap(String key) throws Exception;
	Map<String, Double> readDoubleMap(String key) throws Exception;
	Map<String, Boolean> readBooleanMap(String key) throws Exception;
	void writeFile(String key, File image) throws Exception;
	Object readObjectOr(String key, Object defaultValue);
	/**
	 * With fromJavascript true the field holds serialized text rather than a list, matching
	 * DataModel's readListMaybeSerialized.
	 */
	ArrayList<Integer> readIntList(String field, boolean fromJavascript) throws Exception;
	ArrayList<Double> readDoubleList(String field, boolean fromJavascript) throws Exception;
	ArrayList<Long> readLongList(String field, boolean fromJavascript) throws Exception;
	ArrayList<String> readStringList(String field, boolean fromJavascript) throws Exception;
	ArrayList<Boolean> readBooleanList(String field, boolean fromJavascript) throws Exception;
	long readLongOr(String key, long defaultValue);
	int flush() throws Exception;
	long readLong(String key) throws Exception;
	void appendFrom(MessageBuffer buff) throws Exception;
	double readDoubleOr(String key, double defaultValue);
	void writeEncoded(String key, byte[] buffer, String encoding) throws Exception;
	<V> void writeMap(String key, Map<String, V> values)
			throws Exception;
	Map<String, Long> readLongMap(String key) throws Exception;
	double readDouble(String key) throws Exception;

	/** The text under key, for a serialized nested value (read back with loadSerialized). */
	default String readSerialized(String key) throws Exception {
		return readText(key);
	}

	/**
	 * Pairs with readSerialized: text read under a key can be loaded back as a buffer's whole
	 * content.
	 */
	default void loadSerialized(String content) throws Exception {
		setContent(content);
	}

	default void setSource(Object source) throws Exception {
		setCurrent(source);
	}

	/**
	 * Only widens the list to a Collection; all behaviour comes from writeCollection.
	 */
	default void writeStringList(String key, ArrayList<String> values) throws Exception {
		writeCollection(key, values);
	}

}
