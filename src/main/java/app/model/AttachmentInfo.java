/*
 * Carries one attachment record of date, size, type and userSBCode as strings, plus a userInfo
 * map, and converts it to and from a MessageBuffer. parseList turns a buffer list into objects by
 * giving each element its own buffer copy and the single-buffer constructor. The three-argument
 * constructor reads one record under a key. serialize and toMap write the same camel-case keys the
 * readers expect.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AttachmentInfo {
	/**
	 * Gives null only if reading the list fails as a whole; per-element failures just shorten the
	 * result.
	 */
	public static ArrayList<AttachmentInfo> parseList(MessageBuffer buffer, String key, boolean packed) {
		try {
			ArrayList<Object> list;
			// Packed means the caller's key holds text, which is loaded into a copied buffer whose
			// "array" entry supplies the elements.
			if (packed) {
				MessageBuffer buf = buffer.copy();
				buf.setContent(buffer.readText(key));
				list = buf.readList("array");
			} else
				list = buffer.readList(key);
			int size = list.size();
			ArrayList<AttachmentInfo> result = new ArrayList<AttachmentInfo>(size);
			for (int i = 0; i < size; i++) {
				MessageBuffer buf = buffer.copy();
				// Points a fresh copy at the element so each constructor call starts from that
				// element alone.
				buf.setCurrent(list.get(i));
				AttachmentInfo obj = null;
				try {
					obj = new AttachmentInfo(buf);
				} catch (Exception e) {}
				// Failed elements are skipped, so five inputs with two unreadable ones return
				// three objects in input order.
				if (obj != null) result.add(obj);
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	private String attachmentDate;
	private String attachmentSize;
	private String attachmentType;
	private String userSBCode;
    
	
    /**
     * No setter exists; it is replaced only by a successful readMap and is otherwise the empty map
     * set in each constructor.
     */
    private HashMap<String, Object> userInfo;
    
    public AttachmentInfo() {
    	userInfo = new HashMap<String, Object>();
    }
    
    public AttachmentInfo(final String attachmentDate, final String attachmentSize, final String attachmentType, final String userSBCode)
	{
		this.userInfo = new HashMap<String, Object>();
		this.attachmentDate = attachmentDate;
		this.attachmentSize = attachmentSize;
		this.attachmentType = attachmentType;
		this.userSBCode = userSBCode;
	}

	/**
	 * Each readString gets null as its second argument. An exception from any of them leaves the
	 * constructor, and parseList then drops the element.
	 */
	public AttachmentInfo(final MessageBuffer buffer)
	throws Exception
	{
		this.userInfo = new HashMap<String, Object>();
		this.attachmentDate = buffer.readString("attachmentDate", null);
		this.attachmentSize = buffer.readString("attachmentSize", null);
		this.attachmentType = buffer.readString("attachmentType", null);
		this.userSBCode = buffer.readString("userSBCode", null);	
		// A throwing readMap or a failed HashMap cast is caught, keeping the empty map; a null
		// return makes userInfo null.
		try {
	    	this.userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch(Exception e) {
		}
  	}

	/**
	 * Works on a copy of senderBuffer: packed loads the text under key, otherwise the copy is
	 * pointed at the object under key.
	 */
	public AttachmentInfo(final MessageBuffer senderBuffer, final String key, final boolean packed)
	throws Exception
	{
		this.userInfo = new HashMap<String, Object>();
		MessageBuffer buffer = senderBuffer.copy();
		if (packed) 
			buffer.setContent(senderBuffer.readText(key));
		else 
			buffer.setCurrent(senderBuffer.readObject(key));
		this.attachmentDate = buffer.readString("attachmentDate", null);
		this.attachmentSize = buffer.readString("attachmentSize", null);
		this.attachmentType = buffer.readString("attachmentType", null);
		this.userSBCode = buffer.readString("userSBCode", null);
		try {
			this.userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch (Exception e) {}
	}

	public String getAttachmentDate()
	{
		return this.attachmentDate;
	}

	public void setAttachmentDate(final String attachmentDate)
	{
		this.attachmentDate = attachmentDate;
	}

	public String getAttachmentSize()
	{
		return this.attachmentSize;
	}

	public void setAttachmentSize(final String attachmentSize)
	{
		this.attachmentSize = attachmentSize;
	}

	public String getAttachmentType()
	{
		return this.attachmentType;
	}

	public void setAttachmentType(final String attachmentType)
	{
		this.attachmentType = attachmentType;
	}

	public String getUserSBCode()
	{
		return this.userSBCode;
	}

	public void setUserSBCode(final String userSBCode)
	{
		this.userSBCode = userSBCode;
	}

	public HashMap<String, Object> getUserInfo()
	{
		return this.userInfo;
	}
	    
	/**
	 * Trailing newline lets a list of these print one record per line.
	 */
	@Override
	public String toString()
	{
		String result = "";
		result += "AttachmentDate : " + this.attachmentDate;
	    result += ", AttachmentSize : " + this.attachmentSize;
	    result += ", AttachmentType : " + this.attachmentType;
	    result += ", UserSBCode : " + this.userSBCode;
	    result += ", userInfo : " + this.userInfo;
	    result += "\n";
	    return result;
	}

	/**
	 * Null fields are left out of the map, and userInfo goes in by reference, so later edits to it
	 * show through.
	 */
	public HashMap<String, Object> toMap()
	throws Exception
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (this.attachmentDate != null) map.put("attachmentDate", this.attachmentDate);
		if (this.attachmentSize != null) map.put("attachmentSize", this.attachmentSize);
		if (this.attachmentType != null) map.put("attachmentType", this.attachmentType);
		if (this.userSBCode != null) map.put("userSBCode", this.userSBCode);
		if (this.userInfo != null) map.put("userInfo", this.userInfo);
		return map;
	}

	
	/**
	 * Field-by-field, null-aware comparison over exactly the fields hashCode uses.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof AttachmentInfo)) return false;
		AttachmentInfo other = (AttachmentInfo) obj;
		if (this.attachmentDate == null ? other.attachmentDate != null : !this.attachmentDate.equals(other.attachmentDate)) return false;
		if (this.attachmentSize == null ? other.attachmentSize != null : !this.attachmentSize.equals(other.attachmentSize)) return false;
		if (this.attachmentType == null ? other.attachmentType != null : !this.attachmentType.equals(other.attachmentType)) return false;
		if (this.userSBCode == null ? other.userSBCode != null : !this.userSBCode.equals(other.userSBCode)) return false;
		if (this.userInfo == null ? other.userInfo != null : !this.userInfo.equals(other.userInfo)) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Uses the same five fields as equals; changing userInfo entries through getUserInfo
		// changes the result.
		return Objects.hash(
			attachmentDate,
			attachmentSize,
			attachmentType,
			userSBCode,
			userInfo
		);
	}
	
	/**
	 * Writes all fields including nulls into the given buffer, then returns that buffer's text.
	 */
	public String serialize(final MessageBuffer buffer)
	throws Exception
	{
		buffer.writeString("attachmentDate", this.attachmentDate);
		buffer.writeString("attachmentSize", this.attachmentSize);
		buffer.writeString("attachmentType", this.attachmentType);
		buffer.writeString("userSBCode", this.userSBCode);
		buffer.writeMap("userInfo", this.userInfo);
		return buffer.toString();
	}
    
}
