/*
 * Represents a notification sent by fromUserSBCode, with its date, type and payload as strings
 * plus a userInfo map, and converts it to and from a MessageBuffer. Incoming lists go through
 * parseList, which hands each element a bound buffer copy and builds it with the single-buffer
 * constructor. A single nested record can be read with the keyed constructor, in packed text or
 * object form. serialize and toMap use the same keys as the readers, so a record written by
 * serialize can be read back by the constructors.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class NotificationInfo {
	/**
	 * Yields null if the list cannot be read, otherwise a list of every element that constructed
	 * without throwing.
	 */
	public static ArrayList<NotificationInfo> parseList(MessageBuffer buffer, String key, boolean packed) {
		try {
			ArrayList<Object> list;
			// With packed set, the key's value is text, which is loaded into a copy of the buffer;
			// the elements come from that copy's "array" entry.
			if (packed) {
				MessageBuffer buf = buffer.copy();
				buf.setContent(buffer.readText(key));
				list = buf.readList("array");
			} else
				list = buffer.readList(key);
			int size = list.size();
			ArrayList<NotificationInfo> result = new ArrayList<NotificationInfo>(size);
			for (int i = 0; i < size; i++) {
				MessageBuffer buf = buffer.copy();
				// Each element is read through its own copy pointed at it, never through the
				// caller's buffer.
				buf.setCurrent(list.get(i));
				NotificationInfo obj = null;
				try {
					obj = new NotificationInfo(buf);
				} catch (Exception e) {}
				// Unreadable elements vanish from the result: from three notifications where the
				// first fails, the last two come back in order.
				if (obj != null) result.add(obj);
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	private String fromUserSBCode;
	private String notificationDate;
	private String notificationType;
	/**
	 * The payload is kept as a string; nothing here looks inside it.
	 */
	private String notificationPayload;
    
    /**
     * Empty map from each constructor; only the buffer-reading constructors replace it, and they
     * can set it to null if readMap returns null.
     */
    private HashMap<String, Object> userInfo;
    
    public NotificationInfo() {
    	userInfo = new HashMap<String, Object>();
    }
    
    public NotificationInfo(final String fromUserSBCode, final String notificationDate, final String notificationType, final String notificationPayload)
	{
		this.userInfo = new HashMap<String, Object>();
		this.fromUserSBCode = fromUserSBCode;
		this.notificationDate = notificationDate;
		this.notificationType = notificationType;
		this.notificationPayload = notificationPayload;
	}

	/**
	 * Each field uses null as readString's second argument. A readString exception escapes, which
	 * parseList treats as a skipped element.
	 */
	public NotificationInfo(final MessageBuffer buffer)
	throws Exception
	{
		this.userInfo = new HashMap<String, Object>();
		this.fromUserSBCode = buffer.readString("fromUserSBCode", null);
		this.notificationDate = buffer.readString("notificationDate", null);
		this.notificationType = buffer.readString("notificationType", null);
		this.notificationPayload = buffer.readString("notificationPayload", null);	
		// Swallows both a readMap exception and a failed HashMap cast, leaving userInfo as the
		// empty map.
		try {
	    	this.userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch(Exception e) {
		}
  	}

	/**
	 * Reads the notification nested under key. Packed text is loaded into a copy, and otherwise
	 * the copy is pointed at the nested object; senderBuffer itself only supplies the value.
	 */
	public NotificationInfo(final MessageBuffer senderBuffer, final String key, final boolean packed)
	throws Exception
	{
		this.userInfo = new HashMap<String, Object>();
		MessageBuffer buffer = senderBuffer.copy();
		if (packed) 
			buffer.setContent(senderBuffer.readText(key));
		else 
			buffer.setCurrent(senderBuffer.readObject(key));
		this.fromUserSBCode = buffer.readString("fromUserSBCode", null);
		this.notificationDate = buffer.readString("notificationDate", null);
		this.notificationType = buffer.readString("notificationType", null);
		this.notificationPayload = buffer.readString("notificationPayload", null);
		try {
			this.userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch (Exception e) {}
	}

	public String getFromUserSBCode()
	{
		return this.fromUserSBCode;
	}

	public void setFromUserSBCode(final String fromUserSBCode)
	{
		this.fromUserSBCode = fromUserSBCode;
	}

	public String getNotificationDate()
	{
		return this.notificationDate;
	}

	public void setNotificationDate(final String notificationDate)
	{
		this.notificationDate = notificationDate;
	}

	public String getNotificationType()
	{
		return this.notificationType;
	}

	public void setNotificationType(final String notificationType)
	{
		this.notificationType = notificationType;
	}

	public String getNotificationPayload()
	{
		return this.notificationPayload;
	}

	public void setNotificationPayload(final String notificationPayload)
	{
		this.notificationPayload = notificationPayload;
	}

	public HashMap<String, Object> getUserInfo()
	{
		return this.userInfo;
	}
	    
	/**
	 * The newline at the end keeps consecutive records on separate lines; unset fields print as
	 * "null".
	 */
	@Override
	public String toString()
	{
		String result = "";
		result += "FromUserSBCode : " + this.fromUserSBCode;
	    result += ", NotificationDate : " + this.notificationDate;
	    result += ", NotificationType : " + this.notificationType;
	    result += ", NotificationPayload : " + this.notificationPayload;
	    result += ", userInfo : " + this.userInfo;
	    result += "\n";
	    return result;
	}

	/**
	 * Only non-null fields appear, so a notification with just a type and payload maps to those
	 * two keys plus userInfo. The userInfo map is the same instance, not a copy.
	 */
	public HashMap<String, Object> toMap()
	throws Exception
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (this.fromUserSBCode != null) map.put("fromUserSBCode", this.fromUserSBCode);
		if (this.notificationDate != null) map.put("notificationDate", this.notificationDate);
		if (this.notificationType != null) map.put("notificationType", this.notificationType);
		if (this.notificationPayload != null) map.put("notificationPayload", this.notificationPayload);
		if (this.userInfo != null) map.put("userInfo", this.userInfo);
		return map;
	}

	
	/**
	 * Compares the four strings and userInfo null-safely, the same fields hashCode combines.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof NotificationInfo)) return false;
		NotificationInfo other = (NotificationInfo) obj;
		if (this.fromUserSBCode == null ? other.fromUserSBCode != null : !this.fromUserSBCode.equals(other.fromUserSBCode)) return false;
		if (this.notificationDate == null ? other.notificationDate != null : !this.notificationDate.equals(other.notificationDate)) return false;
		if (this.notificationType == null ? other.notificationType != null : !this.notificationType.equals(other.notificationType)) return false;
		if (this.notificationPayload == null ? other.notificationPayload != null : !this.notificationPayload.equals(other.notificationPayload)) return false;
		if (this.userInfo == null ? other.userInfo != null : !this.userInfo.equals(other.userInfo)) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Null fields are allowed, as in equals; changing userInfo entries through getUserInfo
		// changes the hash.
		return Objects.hash(
			fromUserSBCode,
			notificationDate,
			notificationType,
			notificationPayload,
			userInfo
		);
	}
	
	/**
	 * Every field is written, including nulls, into the caller's buffer, and the buffer's toString
	 * is returned.
	 */
	public String serialize(final MessageBuffer buffer)
	throws Exception
	{
		buffer.writeString("fromUserSBCode", this.fromUserSBCode);
		buffer.writeString("notificationDate", this.notificationDate);
		buffer.writeString("notificationType", this.notificationType);
		buffer.writeString("notificationPayload", this.notificationPayload);
		buffer.writeMap("userInfo", this.userInfo);
		return buffer.toString();
	}
    
}
