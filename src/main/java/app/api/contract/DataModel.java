package app.api.contract;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class provides many interfaces to extract/write fields from/to MessageBuffers.
 * 
 *
 */
public abstract class DataModel {

	public abstract <V> V parse(MessageBuffer buffer) throws Exception;
	
	/**
	 * Parses a copy pointed at the value under strVarName; any failure, including a missing field
	 * or a parser exception, yields null.
	 */
	public static DataModel fromBuffer(final MessageBuffer buffer, final String strVarName, final BufferParser parser) {
		
		DataModel model = null;
		
		try {

			final Object srcObj = buffer.readObject(strVarName);
			MessageBuffer objBuffer = buffer.copy();
		
			objBuffer.setCurrent(srcObj);
			
			model = parser.parse(objBuffer);
		}
		catch (Exception ignore) { }
			
		return model;
	}
	
	public static <V> List<Map<String, Object>> toMapList(final List<V> list) throws Exception {
		
		final List<Map<String, Object>> dest = new ArrayList<>();
		
		if (list != null) {
			// The cast is unchecked: every element must be a DataModel or the loop throws
			// ClassCastException. A null list gives an empty list.
			for (DataModel dm : (List<DataModel>)list)
				dest.add(dm.toMap());
		}
		
		return dest;
	}

	public static <V> Map<String, List<Map<String, Object>>> toMapOfLists(final Map<String, List<V>> src) throws Exception {
		
		final Map<String, List<Map<String, Object>>> dest = new HashMap<>();
		
		// src must be non-null; a null value list becomes an empty list.
		for (Map.Entry<String, List<V>> e : src.entrySet())
			dest.put(e.getKey(), toMapList(e.getValue()));
		
		return dest;
	}

	public static <V extends DataModel> Map<String, Map<String, Object>> toMapOfMaps(final Map<String, V> src) throws Exception {
		
		final Map<String, Map<String, Object>> dest = new HashMap<>();
		
		// Every value must be non-null, since toMap is called on each.
		for (Map.Entry<String, V> e : src.entrySet())
			dest.put(e.getKey(), e.getValue().toMap());

		return dest;
	}

	private Map<String, Object> fields;
	
	public DataModel() {
		this.fields = new HashMap<>();
	}
	
	public Object getField(String key) {
		return fields.get(key);
	}

	public Map<String, Object> getFields() {
		return fields;
	}

	/**
	 * Read list
	 * 
	 * @param buffer message buffer
	 * @param strVarName buffer field name
	 * @return a list of parsed data objects
	 */
	public <V> List<V> readList(final MessageBuffer buffer, final String strVarName) {
		// Same as readListMaybeSerialized with the field read directly as a list value.
		return readListMaybeSerialized(buffer, strVarName, false);
	}

	/**
	 * Read object list. Filter not parsed object and missing fields
	 * 
	 * @param buffer message buffer
	 * @param strVarName list field name
	 * @param parser parsing instance for list items
	 * @return List of parsed objects
	 */
	public List<DataModel> readObjectList(final MessageBuffer buffer, final String strVarName, final BufferParser parser) {
		
		List<DataModel> dest = null;
		
		try {

			final List<Object> srcList = buffer.readList(strVarName);
			final int nItems = srcList.size();
					
			dest = new ArrayList<>(nItems);
			
			for (int i = 0; i < nItems; i++) {

				final Object srcObj = srcList.get(i);
				// A fresh copy per item keeps one item's setCurrent from repointing the buffer
				// used for the others.
				final MessageBuffer objBuffer = buffer.copy();
				
				objBuffer.setCurrent(srcObj);
				DataModel obj = null;
				
				try {
					obj = parser.parse(objBuffer);
				}
				catch (Exception ignore) { }
				
				if (obj != null)
					dest.add(obj);
			}
		}
		catch (Exception ignore) {
			return null;
		}
			
		return dest;
	}
	
	/**
	 * Handle read of a list, either serialized into a string field or provided as a list field
	 * 
	 * @param buffer Buffer containing the list
	 * @param strVarName field of the list (or serialized list)
	 * @param fromJavascript if the field is serialized
	 * @return List of objects
	 */
	public <V> List<V> readListMaybeSerialized(final MessageBuffer buffer, final String strVarName, final boolean fromJavascript) {

		List<V> dest = null;
		
		try {
			
			final List<Object> srcList;
			
			// Here the field holds text; it is loaded into a copy and the list is read from its
			// "array" key.
			if (fromJavascript) {
				
				final MessageBuffer  ptBuffer = buffer.copy();
				ptBuffer.setContent(buffer.readText(strVarName));

				srcList = ptBuffer.readList("array");
			}
			else
				srcList = buffer.readList(strVarName);

			final int nItems = srcList.size();
			dest = new ArrayList<>(nItems);
				
			for (int i = 0; i < nItems; i++) {

				final Object srcObj = srcList.get(i);
				final MessageBuffer objBuffer = buffer.copy();
				
				objBuffer.setCurrent(srcObj);
				V obj = null;
				
				try {
					// Each item is parsed by this instance's own parse, so the model acts as
					// parser for its items.
					obj = parse(objBuffer);
				}
				catch (Exception ignore) { }
				
				if (obj != null)
					dest.add(obj);
			}
		}
		catch (Exception ignore) {
			return null;
		}
			
		return dest;
	}

	/**
	 * Load data model from file
	 * 
	 * @param filename
	 * @param buffer
	 * @return
	 */
	public <V> V loadFromFile(String filename, MessageBuffer buffer) {

		final File file = new File(filename);

		V r = null;

		if (file.exists()) {

			V obj = null;

			try {
				buffer.setContent(new String(Files.readAllBytes(file.toPath()), "UTF-8"));

				obj = parse(buffer);

			} catch (Exception e) {
				obj = null;
				e.printStackTrace();
			}

			if (obj != null) {
				r = obj;
			}
		}

		return r;
	}

	/**
	 * Read string map, possibly from Java script field
	 * 
	 * @param buffer message buffer
	 * @param strVarName buffer field
	 * @param fromJavascript if the field is serialized
	 * @return a Map of String keys and feature values
	 */
	public <V> Map<String, V> readMap(final MessageBuffer buffer, final String strVarName, final boolean fromJavascript) {

		Map<String, V> dest = null;
		
		try {

			final Map<String, Object> srcMap;
			
			// Here the field holds text; it is loaded into a copy and the map is read from its
			// "map" key.
			if (fromJavascript) {
				
				final MessageBuffer ptBuffer = buffer.copy();
				final String jsonStr = buffer.readText(strVarName);
				
				ptBuffer.setContent(jsonStr);

				srcMap = ptBuffer.readMap("map");
			}
			else
				srcMap = buffer.readMap(strVarName);
			
			final int nItems = srcMap.size();
			dest = new HashMap<String, V>(nItems);
				
			for (Map.Entry<String, Object> e: srcMap.entrySet()) {

				final MessageBuffer objBuffer = buffer.copy();
				final String keyName = e.getKey();
				final Object srcObj = e.getValue();
				
				objBuffer.setCurrent(srcObj);
				V obj = null;
				
				try {
					// Entries whose value throws or parses to null are left out; the key is
					// dropped with them.
					obj = parse(objBuffer);
				}
				catch (Exception ignore) { }
				
				if (obj != null)
					dest.put(keyName, obj);
			}
		}
		catch (Exception ignore) {
			// A read failure of the map itself gives null, not an empty map.
			return null;
		}
		
		return dest;
	}

	public void putField(String key, Object value) {
		fields.put(key, value);
	}
	
	/**
	 * Stores the given map itself, so later putField calls write into the caller's map.
	 */
	public void setFields(Map<String, Object> userInfo) {
		this.fields = userInfo;
	}

	public abstract String serialize(MessageBuffer buffer) throws Exception;

	/**
	 * Encode this as a map
	 * 
	 * @return map
	 * @throws Exception 
	 */
	public abstract Map<String, Object> toMap() throws Exception;

	public void saveToFile(String filename, MessageBuffer buffer) throws Exception {

		final File file = new File(filename);

		final String content = serialize(buffer);

		// Creates the file or replaces its whole content.
		Files.write(file.toPath(), content.getBytes("UTF-8"), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
	}
}
