/*
 * Holds one attachment record as string fields, a nested AttachmentInfo3 and a free-form userInfo
 * map, and converts it to and from a MessageBuffer. Reading goes through the constructors: the
 * one-argument form reads keys from the buffer's current object, the three-argument form first
 * positions a copy of the parent on a named field, and parseList runs the one-argument form over
 * each list element. Writing goes back out through serialize or toMap, and equals and hashCode
 * cover the same nine fields.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AttachmentInfo2 {
	private String attachmentMD5;
	private String attachmentType;
	private String userSBCode;
	private String userPassport;
	private AttachmentInfo3 attachmentMetadata;
	private String attachmentThumbnailMD5;
	private String attachmentTimestamp;
	private String attachmentSize;
	/**
	 * Starts as an empty map, so a record built without a buffer, or one whose userInfo read
	 * fails, still has a non-null map to write. A successful readMap replaces it outright, with
	 * null too if that is what the buffer returns.
	 */
	private java.util.HashMap<String, Object> userInfo = new java.util.HashMap<String, Object>();
	
	public AttachmentInfo2() {
	
	}

	public AttachmentInfo2(
			String attachmentMD5, 
			String attachmentType, 
			String userSBCode, 
			String userPassport, 
			AttachmentInfo3 attachmentMetadata, 
			String attachmentThumbnailMD5, 
			String attachmentTimestamp, 
			String attachmentSize
	) {
		this.attachmentMD5 = attachmentMD5;
		this.attachmentType = attachmentType;
		this.userSBCode = userSBCode;
		this.userPassport = userPassport;
		this.attachmentMetadata = attachmentMetadata;
		this.attachmentThumbnailMD5 = attachmentThumbnailMD5;
		this.attachmentTimestamp = attachmentTimestamp;
		this.attachmentSize = attachmentSize;
	}
	/**
	 * Reads each field by key from the buffer's current object, passing null as the second
	 * argument of readString. The metadata is built by AttachmentInfo3 from the text under
	 * attachmentMetadata. A failure there is not caught, so the whole constructor throws and
	 * parseList drops this element.
	 */
	public AttachmentInfo2(MessageBuffer message) throws Exception {
		attachmentMD5 = message.readString("attachmentMD5", null);
		attachmentType = message.readString("attachmentType", null);
		userSBCode = message.readString("userSBCode", null);
		userPassport = message.readString("userPassport", null);
		attachmentMetadata = new AttachmentInfo3(message, "attachmentMetadata", true);
		attachmentThumbnailMD5 = message.readString("attachmentThumbnailMD5", null);
		attachmentTimestamp = message.readString("attachmentTimestamp", null);
		attachmentSize = message.readString("attachmentSize", null);
		// A failed read is swallowed and leaves the empty map from the field initializer. The cast
		// turns any map that is not a HashMap into a caught ClassCastException, with the same
		// result.
		try {
			userInfo = (HashMap)message.readMap("userInfo");
		} catch (Exception exception) {
			;
		}
	}
	/**
	 * Reads through a copy of the parent, so setContent and setCurrent reposition the copy and not
	 * parent itself. With serialized true the named field's text is parsed into the copy.
	 * Otherwise the copy is pointed at the nested object under that name.
	 */
	public AttachmentInfo2(MessageBuffer parent, String fieldInfo, boolean serialized) throws Exception {
		MessageBuffer message = parent.copy();
		if (serialized) {
			message.setContent(parent.readText(fieldInfo));
		} else {
			message.setCurrent(parent.readObject(fieldInfo)); 
		}
		attachmentMD5 = message.readString("attachmentMD5", null);
		attachmentType = message.readString("attachmentType", null);
		userSBCode = message.readString("userSBCode", null);
		userPassport = message.readString("userPassport", null);
		// Here a metadata failure is caught and leaves attachmentMetadata null, so the remaining
		// fields are still read.
		try {
			attachmentMetadata = new AttachmentInfo3(message, "attachmentMetadata", true);
		} catch (Exception exception) {
			;
		}
		attachmentThumbnailMD5 = message.readString("attachmentThumbnailMD5", null);
		attachmentTimestamp = message.readString("attachmentTimestamp", null);
		attachmentSize = message.readString("attachmentSize", null);
		try {
			userInfo = (HashMap)message.readMap("userInfo");
		} catch (Exception exception) {
			;
		}
	}
	/**
	 * Returns the items that parsed, in input order, or null when the list itself cannot be read.
	 * With serialized true the named field holds text whose list sits under the key array.
	 * Example: three elements where the second throws give a list of two, the first and the third.
	 * An unreadable field gives null rather than an empty list.
	 */
	public static ArrayList<AttachmentInfo2> parseList(MessageBuffer parent, String fieldInfo, boolean serialized) {
		try {
			ArrayList objects;
			if (serialized) {
				MessageBuffer message = parent.copy();
				message.setContent(parent.readText(fieldInfo));
				objects = message.readList("array"); 
			} else {
				objects = parent.readList(fieldInfo); 
			}
			int length = objects.size();
			ArrayList<AttachmentInfo2> infos = new ArrayList<AttachmentInfo2>(length);
			for (int i = 0; i < length; i++) {
				// Each element gets its own copy of the parent pointed at that element, so the
				// one-argument constructor reads keys relative to it.
				MessageBuffer items = parent.copy();
				items.setCurrent(objects.get(i));
				AttachmentInfo2 item = null;
				try {
					item = new AttachmentInfo2(items);
				} catch (Exception exception) {
					;
				}
				if (item != null) infos.add(item);
			}
			return infos;
		} catch (Exception exception) {
			return null;
		}
	}
	/**
	 * Writes into the caller's buffer and returns its text form, so parent should hold nothing
	 * besides what is meant to go out with this record. Every string field is passed to
	 * writeString even when null, while metadata is written only when present, as its toMap form.
	 */
	public String serialize(MessageBuffer parent) throws Exception {
		parent.writeString("attachmentMD5", attachmentMD5);
		parent.writeString("attachmentType", attachmentType);
		parent.writeString("userSBCode", userSBCode);
		parent.writeString("userPassport", userPassport);
		if (attachmentMetadata != null) parent.writeMap("attachmentMetadata", attachmentMetadata.toMap());
		parent.writeString("attachmentThumbnailMD5", attachmentThumbnailMD5);
		parent.writeString("attachmentTimestamp", attachmentTimestamp);
		parent.writeString("attachmentSize", attachmentSize);
		parent.writeMap("userInfo", this.userInfo);
		return parent.toString(); 
	}
	/**
	 * Builds a plain map holding only the non-null fields. The metadata becomes its own toMap, and
	 * userInfo is stored as the same map object, not a copy. Example: with only attachmentMD5 and
	 * attachmentType set, the map has those two keys plus userInfo, since that map starts out
	 * non-null.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (attachmentMD5 != null) map.put("attachmentMD5", attachmentMD5);
		if (attachmentType != null) map.put("attachmentType", attachmentType);
		if (userSBCode != null) map.put("userSBCode", userSBCode);
		if (userPassport != null) map.put("userPassport", userPassport);
		if (attachmentMetadata != null) map.put("attachmentMetadata", attachmentMetadata.toMap());
		if (attachmentThumbnailMD5 != null) map.put("attachmentThumbnailMD5", attachmentThumbnailMD5);
		if (attachmentTimestamp != null) map.put("attachmentTimestamp", attachmentTimestamp);
		if (attachmentSize != null) map.put("attachmentSize", attachmentSize);
		if (userInfo != null) map.put("userInfo", userInfo);
		return map; 
	}

	/**
	 * Compares all nine fields, with two nulls counting as equal. Any object that is not an
	 * AttachmentInfo2 gives false. Example: two records that differ only in attachmentSize, "10"
	 * against null, are not equal.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		
		if (this == object)
			return true;

		if (object instanceof AttachmentInfo2) {
			AttachmentInfo2 other = (AttachmentInfo2) object;
			result = (attachmentMD5 != null) ? attachmentMD5.equals(other.attachmentMD5) : (other.attachmentMD5 == null);
			result = result && ((attachmentType != null) ? attachmentType.equals(other.attachmentType) : (other.attachmentType == null));
			result = result && ((userSBCode != null) ? userSBCode.equals(other.userSBCode) : (other.userSBCode == null));
			result = result && ((userPassport != null) ? userPassport.equals(other.userPassport) : (other.userPassport == null));
			result = result && ((attachmentMetadata != null) ? attachmentMetadata.equals(other.attachmentMetadata) : (other.attachmentMetadata == null));
			result = result && ((attachmentThumbnailMD5 != null) ? attachmentThumbnailMD5.equals(other.attachmentThumbnailMD5) : (other.attachmentThumbnailMD5 == null));
			result = result && ((attachmentTimestamp != null) ? attachmentTimestamp.equals(other.attachmentTimestamp) : (other.attachmentTimestamp == null));
			result = result && ((attachmentSize != null) ? attachmentSize.equals(other.attachmentSize) : (other.attachmentSize == null));
			result = result && ((userInfo != null) ? userInfo.equals(other.userInfo) : (other.userInfo == null));
		}
		return result;
	}
	/**
	 * Hashes the same nine fields that equals compares, so equal records give equal hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(attachmentMD5, attachmentType, userSBCode, userPassport, attachmentMetadata, attachmentThumbnailMD5, attachmentTimestamp, attachmentSize, userInfo);
	}
	/**
	 * The trailing newline makes each record printed in a row end its own line.
	 */
	@Override
	public String toString() {
		String format = "";
		format = format + "AttachmentMD5 : " + attachmentMD5;
		format = format + ", AttachmentType : " + attachmentType;
		format = format + ", UserSBCode : " + userSBCode;
		format = format + ", UserPassport : " + userPassport;
		format = format + ", AttachmentMetadata : " + attachmentMetadata;
		format = format + ", AttachmentThumbnailMD5 : " + attachmentThumbnailMD5;
		format = format + ", AttachmentTimestamp : " + attachmentTimestamp;
		format = format + ", AttachmentSize : " + attachmentSize;
		format = format + ", userInfo : " + userInfo;
		format = format + "\n";
		return format;
	}
	public String getAttachmentMD5() {
		return attachmentMD5;
	}
	public void setAttachmentMD5(String attachmentMD5) {
		this.attachmentMD5 = attachmentMD5;
	}
	public String getAttachmentType() {
		return attachmentType;
	}
	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}
	public String getUserSBCode() {
		return userSBCode;
	}
	public void setUserSBCode(String userSBCode) {
		this.userSBCode = userSBCode;
	}
	public String getUserPassport() {
		return userPassport;
	}
	public void setUserPassport(String userPassport) {
		this.userPassport = userPassport;
	}
	public AttachmentInfo3 getAttachmentMetadata() {
		return attachmentMetadata;
	}
	public void setAttachmentMetadata(AttachmentInfo3 attachmentMetadata) {
		this.attachmentMetadata = attachmentMetadata;
	}
	public String getAttachmentThumbnailMD5() {
		return attachmentThumbnailMD5;
	}
	public void setAttachmentThumbnailMD5(String attachmentThumbnailMD5) {
		this.attachmentThumbnailMD5 = attachmentThumbnailMD5;
	}
	public String getAttachmentTimestamp() {
		return attachmentTimestamp;
	}
	public void setAttachmentTimestamp(String attachmentTimestamp) {
		this.attachmentTimestamp = attachmentTimestamp;
	}
	public String getAttachmentSize() {
		return attachmentSize;
	}
	public void setAttachmentSize(String attachmentSize) {
		this.attachmentSize = attachmentSize;
	}
	/**
	 * Returns the live map rather than a copy. There is no setter, so edits made through this
	 * reference are what serialize and toMap write out.
	 */
	public java.util.HashMap<String, Object> getUserInfo() {
		return userInfo;
	}
}
