/*
 * Describes one cloud attachment by type, size, data, attMD5 and cloudItemData strings, plus a
 * userInfo map, and converts it to and from a MessageBuffer. Lists come in through parseList,
 * which binds a buffer copy to each element and calls the single-buffer constructor. Single
 * records come in through the keyed constructor, which can read either packed text or a nested
 * object. serialize and toMap write back under the same keys.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CloudAttachment {
	/**
	 * Returns null when the list cannot be read at all, and drops elements whose constructor
	 * throws.
	 */
	public static ArrayList<CloudAttachment> parseList(MessageBuffer buffer, String key, boolean packed) {
		try {
			ArrayList<Object> list;
			// The packed variant treats the value under key as text, loads it into a copy and
			// takes the elements from its "array" entry.
			if (packed) {
				MessageBuffer buf = buffer.copy();
				buf.setContent(buffer.readText(key));
				list = buf.readList("array");
			} else
				list = buffer.readList(key);
			int size = list.size();
			ArrayList<CloudAttachment> result = new ArrayList<CloudAttachment>(size);
			for (int i = 0; i < size; i++) {
				MessageBuffer buf = buffer.copy();
				// Binding each element to its own copy keeps one element's reads from affecting
				// the next.
				buf.setCurrent(list.get(i));
				CloudAttachment obj = null;
				try {
					obj = new CloudAttachment(buf);
				} catch (Exception e) {}
				// A throwing element is skipped rather than added as null, so four inputs with one
				// bad entry give three results.
				if (obj != null) result.add(obj);
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	private String type;
	private String size;
	/**
	 * data, like every other field, is stored and written back as an unchecked string.
	 */
	private String data;
    private String attMD5;
    private String cloudItemData;
	
    /**
     * Empty after every constructor, and it becomes null only when readMap returns null.
     */
    private HashMap<String, Object> userInfo;
    
    public CloudAttachment() {
    	userInfo = new HashMap<String, Object>();
    }
    
    public CloudAttachment(final String type, final String size, final String data, final String attMD5, final String cloudItemData)
	{
		this.userInfo = new HashMap<String, Object>();
		this.type = type;
		this.size = size;
		this.data = data;
		this.attMD5 = attMD5;
		this.cloudItemData = cloudItemData;
	}

	/**
	 * Fields read with null as the second readString argument; a readString exception leaves the
	 * constructor uncaught.
	 */
	public CloudAttachment(final MessageBuffer buffer)
	throws Exception
	{
		this.userInfo = new HashMap<String, Object>();
		this.type = buffer.readString("type", null);
		this.size = buffer.readString("size", null);
		this.data = buffer.readString("data", null);
		this.attMD5 = buffer.readString("attMD5", null);
		this.cloudItemData = buffer.readString("cloudItemData", null);	
		// A failing readMap or HashMap cast keeps the empty map from the line above.
		try {
	    	this.userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch(Exception e) {
		}
  	}

	/**
	 * All reads go to a copy: setContent with the key's text when packed, otherwise setCurrent on
	 * the key's object.
	 */
	public CloudAttachment(final MessageBuffer senderBuffer, final String key, final boolean packed)
	throws Exception
	{
		this.userInfo = new HashMap<String, Object>();
		MessageBuffer buffer = senderBuffer.copy();
		if (packed) 
			buffer.setContent(senderBuffer.readText(key));
		else 
			buffer.setCurrent(senderBuffer.readObject(key));
		this.type = buffer.readString("type", null);
		this.size = buffer.readString("size", null);
		this.data = buffer.readString("data", null);
		this.attMD5 = buffer.readString("attMD5", null);
		this.cloudItemData = buffer.readString("cloudItemData", null);
		try {
			this.userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch (Exception e) {}
	}

	public String getType()
	{
		return this.type;
	}

	public void setType(final String type)
	{
		this.type = type;
	}

	public String getSize()
	{
		return this.size;
	}

	public void setSize(final String size)
	{
		this.size = size;
	}

	public String getData()
	{
		return this.data;
	}

	public void setData(final String data)
	{
		this.data = data;
	}

	public String getAttMD5()
	{
		return this.attMD5;
	}

	public void setAttMD5(final String attMD5)
	{
		this.attMD5 = attMD5;
	}

	public String getCloudItemData()
	{
		return this.cloudItemData;
	}

	public void setCloudItemData(final String cloudItemData)
	{
		this.cloudItemData = cloudItemData;
	}

	public HashMap<String, Object> getUserInfo()
	{
		return this.userInfo;
	}
	    
	/**
	 * data prints in full and nulls print as "null"; the newline separates records printed
	 * together.
	 */
	@Override
	public String toString()
	{
		String result = "";
		result += "Type : " + this.type;
	    result += ", Size : " + this.size;
	    result += ", Data : " + this.data;
	    result += ", AttMD5 : " + this.attMD5;
	    result += ", CloudItemData : " + this.cloudItemData;
	    result += ", userInfo : " + this.userInfo;
	    result += "\n";
	    return result;
	}

	/**
	 * Skips null fields, so a record with only type and size set maps to those two plus userInfo;
	 * the userInfo map is shared, not copied.
	 */
	public HashMap<String, Object> toMap()
	throws Exception
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (this.type != null) map.put("type", this.type);
		if (this.size != null) map.put("size", this.size);
		if (this.data != null) map.put("data", this.data);
		if (this.attMD5 != null) map.put("attMD5", this.attMD5);
		if (this.cloudItemData != null) map.put("cloudItemData", this.cloudItemData);
		if (this.userInfo != null) map.put("userInfo", this.userInfo);
		return map;
	}

	
	/**
	 * Same field set as hashCode, compared null-safely, with userInfo by contents.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof CloudAttachment)) return false;
		CloudAttachment other = (CloudAttachment) obj;
		if (this.type == null ? other.type != null : !this.type.equals(other.type)) return false;
		if (this.size == null ? other.size != null : !this.size.equals(other.size)) return false;
		if (this.data == null ? other.data != null : !this.data.equals(other.data)) return false;
		if (this.attMD5 == null ? other.attMD5 != null : !this.attMD5.equals(other.attMD5)) return false;
		if (this.cloudItemData == null ? other.cloudItemData != null : !this.cloudItemData.equals(other.cloudItemData)) return false;
		if (this.userInfo == null ? other.userInfo != null : !this.userInfo.equals(other.userInfo)) return false;
		return true;
	}

	/**
	 * Tolerates nulls like equals; edits to the live userInfo map change the value.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(
			type,
			size,
			data,
			attMD5,
			cloudItemData,
			userInfo
		);
	}
	
	/**
	 * Writes every field, null or not, into the given buffer and returns that buffer's toString.
	 */
	public String serialize(final MessageBuffer buffer)
	throws Exception
	{
		buffer.writeString("type", this.type);
		buffer.writeString("size", this.size);
		buffer.writeString("data", this.data);
		buffer.writeString("attMD5", this.attMD5);
		buffer.writeString("cloudItemData", this.cloudItemData);
		buffer.writeMap("userInfo", this.userInfo);
		return buffer.toString();
	}
    
}
