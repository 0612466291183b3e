/*
 * Holds one attachment's descriptive fields as strings, plus a free-form userInfo map, and moves
 * them between object form and a MessageBuffer. Reading goes through parseList for a list, or
 * through one of the two buffer constructors for a single record, and every path looks up the same
 * fixed keys. Writing goes the other way: serialize fills a caller-supplied buffer, and toMap
 * builds a plain map. The key strings, including the upper-case SESSIONID, ATTACHMENT_TYPE and
 * CONTENT_TYPE, must stay identical across the reading constructors, toMap and serialize, or a
 * round trip drops that field.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AttachmentFile {
	/**
	 * Returns null when the list itself cannot be obtained, meaning any exception outside the
	 * per-element loop, including a null list failing on size(). A single bad element never makes
	 * the whole call fail.
	 */
	public static ArrayList<AttachmentFile> parseList(MessageBuffer buffer, String key, boolean packed) {
		try {
			ArrayList<Object> list;
			// In packed form the value under key is text. It is loaded into a copy of the buffer,
			// and the elements are read from that copy's "array" entry rather than from the
			// caller's buffer.
			if (packed) {
				MessageBuffer buf = buffer.copy();
				buf.setContent(buffer.readText(key));
				list = buf.readList("array");
			} else
				list = buffer.readList(key);
			int size = list.size();
			ArrayList<AttachmentFile> result = new ArrayList<AttachmentFile>(size);
			for (int i = 0; i < size; i++) {
				// Each element gets its own copy of the buffer pointed at that element, so the
				// constructor's key lookups see only that element.
				MessageBuffer buf = buffer.copy();
				buf.setCurrent(list.get(i));
				AttachmentFile obj = null;
				try {
					obj = new AttachmentFile(buf);
				} catch (Exception e) {}
				// An element whose constructor throws is dropped without notice, so the result can
				// be shorter than the input. For example, three elements where the second fails
				// give a list of two, in their original order.
				if (obj != null) result.add(obj);
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Every field is a plain string, including size, and nothing here parses or validates its
	 * content.
	 */
	private String origName;
	private String size;
	private String format;
    private String description;
    private String sessionId;
    private String attachmentType;
    private String contentType;
	
    /**
     * Starts as an empty map in every constructor. Only a buffer read can replace it, and that
     * read leaves it null if readMap returns null.
     */
    private HashMap<String, Object> userInfo;
    
    public AttachmentFile() {
    	userInfo = new HashMap<String, Object>();
    }
    
    public AttachmentFile(final String origName, final String size, final String format, final String description, final String sessionId, final String attachmentType, final String contentType)
	{
		this.userInfo = new HashMap<String, Object>();
		this.origName = origName;
		this.size = size;
		this.format = format;
		this.description = description;
		this.sessionId = sessionId;
		this.attachmentType = attachmentType;
		this.contentType = contentType;
	}

	/**
	 * Reads from the buffer's current position, passing null as the second argument of each
	 * readString. An exception from readString propagates, which parseList turns into a skipped
	 * element.
	 */
	public AttachmentFile(final MessageBuffer buffer)
	throws Exception
	{
		this.userInfo = new HashMap<String, Object>();
		this.origName = buffer.readString("orig_name", null);
		this.size = buffer.readString("size", null);
		this.format = buffer.readString("format", null);
		this.description = buffer.readString("description", null);
		this.sessionId = buffer.readString("SESSIONID", null);
		this.attachmentType = buffer.readString("ATTACHMENT_TYPE", null);
		this.contentType = buffer.readString("CONTENT_TYPE", null);	
		// If readMap throws, or returns a map that is not a HashMap so the cast fails, the
		// exception is swallowed and the empty map set above is kept.
		try {
	    	this.userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch(Exception e) {
		}
  	}

	/**
	 * Reads one record stored under key in senderBuffer. When packed is true the value is text to
	 * parse; otherwise it is an object to point at.
	 */
	public AttachmentFile(final MessageBuffer senderBuffer, final String key, final boolean packed)
	throws Exception
	{
		this.userInfo = new HashMap<String, Object>();
		// Content or the current position is set on this copy, while senderBuffer is only read
		// from.
		MessageBuffer buffer = senderBuffer.copy();
		if (packed) 
			buffer.setContent(senderBuffer.readText(key));
		else 
			buffer.setCurrent(senderBuffer.readObject(key));
		this.origName = buffer.readString("orig_name", null);
		this.size = buffer.readString("size", null);
		this.format = buffer.readString("format", null);
		this.description = buffer.readString("description", null);
		this.sessionId = buffer.readString("SESSIONID", null);
		this.attachmentType = buffer.readString("ATTACHMENT_TYPE", null);
		this.contentType = buffer.readString("CONTENT_TYPE", null);
		try {
			this.userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch (Exception e) {}
	}

	public String getOrigName()
	{
		return this.origName;
	}

	public void setOrigName(final String origName)
	{
		this.origName = origName;
	}

	public String getSize()
	{
		return this.size;
	}

	public void setSize(final String size)
	{
		this.size = size;
	}

	public String getFormat()
	{
		return this.format;
	}

	public void setFormat(final String format)
	{
		this.format = format;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public String getSessionId()
	{
		return this.sessionId;
	}

	public void setSessionId(final String sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getAttachmentType()
	{
		return this.attachmentType;
	}

	public void setAttachmentType(final String attachmentType)
	{
		this.attachmentType = attachmentType;
	}

	public String getContentType()
	{
		return this.contentType;
	}

	public void setContentType(final String contentType)
	{
		this.contentType = contentType;
	}

	public HashMap<String, Object> getUserInfo()
	{
		return this.userInfo;
	}
	    
	/**
	 * Ends with a newline so records printed back to back appear one per line; null fields print
	 * as "null".
	 */
	@Override
	public String toString()
	{
		String result = "";
		result += "OrigName : " + this.origName;
	    result += ", Size : " + this.size;
	    result += ", Format : " + this.format;
	    result += ", Description : " + this.description;
	    result += ", SessionId : " + this.sessionId;
	    result += ", AttachmentType : " + this.attachmentType;
	    result += ", ContentType : " + this.contentType;
	    result += ", userInfo : " + this.userInfo;
	    result += "\n";
	    return result;
	}

	/**
	 * Only non-null fields become entries, so an object from the no-argument constructor yields a
	 * map holding just userInfo. The userInfo map is inserted by reference, not copied.
	 */
	public HashMap<String, Object> toMap()
	throws Exception
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (this.origName != null) map.put("orig_name", this.origName);
		if (this.size != null) map.put("size", this.size);
		if (this.format != null) map.put("format", this.format);
		if (this.description != null) map.put("description", this.description);
		if (this.sessionId != null) map.put("SESSIONID", this.sessionId);
		if (this.attachmentType != null) map.put("ATTACHMENT_TYPE", this.attachmentType);
		if (this.contentType != null) map.put("CONTENT_TYPE", this.contentType);
		if (this.userInfo != null) map.put("userInfo", this.userInfo);
		return map;
	}

	
	/**
	 * Compares the same fields hashCode uses, each null-aware, so equal objects hash alike.
	 * userInfo compares by map contents.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof AttachmentFile)) return false;
		AttachmentFile other = (AttachmentFile) obj;
		if (this.origName == null ? other.origName != null : !this.origName.equals(other.origName)) return false;
		if (this.size == null ? other.size != null : !this.size.equals(other.size)) return false;
		if (this.format == null ? other.format != null : !this.format.equals(other.format)) return false;
		if (this.description == null ? other.description != null : !this.description.equals(other.description)) return false;
		if (this.sessionId == null ? other.sessionId != null : !this.sessionId.equals(other.sessionId)) return false;
		if (this.attachmentType == null ? other.attachmentType != null : !this.attachmentType.equals(other.attachmentType)) return false;
		if (this.contentType == null ? other.contentType != null : !this.contentType.equals(other.contentType)) return false;
		if (this.userInfo == null ? other.userInfo != null : !this.userInfo.equals(other.userInfo)) return false;
		return true;
	}

	/**
	 * Objects.hash tolerates null fields, matching equals. Because getUserInfo returns the live
	 * map, editing its entries changes this hash.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(
			origName,
			size,
			format,
			description,
			sessionId,
			attachmentType,
			contentType,
			userInfo
		);
	}
	
	/**
	 * Unlike toMap, this writes every field whether null or not. It returns the filled buffer's
	 * toString, and the buffer passed in keeps these entries.
	 */
	public String serialize(final MessageBuffer buffer)
	throws Exception
	{
		buffer.writeString("orig_name", this.origName);
		buffer.writeString("size", this.size);
		buffer.writeString("format", this.format);
		buffer.writeString("description", this.description);
		buffer.writeString("SESSIONID", this.sessionId);
		buffer.writeString("ATTACHMENT_TYPE", this.attachmentType);
		buffer.writeString("CONTENT_TYPE", this.contentType);
		buffer.writeMap("userInfo", this.userInfo);
		return buffer.toString();
	}
    
}
