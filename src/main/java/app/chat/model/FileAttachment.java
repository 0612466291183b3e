/*
 * Describes a shared file: its id, size, type, MIME type, expiration, a user profile, a VideoInfo
 * held as tags, and an owner-revocation flag. The flag is kept as the text ON or OFF, which is how
 * it travels through the buffer and the map. The boolean setter, the field constructor and
 * isRevokedByOwner translate it. Data enters through readFields or the field constructor and
 * setters, and leaves through writeFields and toMap under the same keys.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FileAttachment extends DataModel {
    private String identifier;
    private int size;
    private String type;
    private String mimeType;
    private long expiration;
    private UserProfile user;
    private VideoInfo tags;
    /**
     * Holds ON, OFF, or whatever raw text the buffer supplied. It is null when never set, as after
     * the no-argument constructor.
     */
    private String revokedByOwner;

    public FileAttachment() { }

	/**
	 * size and expiration fall back to 0 when absent, so a missing size reads the same as a size
	 * of zero. A failure building the nested user or tags is swallowed, leaving that field null
	 * for a new instance, while the remaining fields are still read.
	 */
	private void readFields(MessageBuffer buffer) {
		this.identifier = buffer.readString("id", null);
		this.size = buffer.readIntOr("size", 0);
		this.type = buffer.readString("type", null);
		this.mimeType = buffer.readString("mime_type", null);
		this.expiration = buffer.readLongOr("expiration", 0L);

		try {this.user = new UserProfile(buffer, "user", false);} 
		catch (Exception e) {}

		try {this.tags = new VideoInfo(buffer, "tags", false);} 
		catch (Exception e) {}
		this.revokedByOwner = buffer.readString("revoked_by_owner", null);
	}

	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("id", this.identifier);
		buffer.writeInt("size", this.size);
		buffer.writeString("type", this.type);
		buffer.writeString("mime_type", this.mimeType);
		buffer.writeLong("expiration", this.expiration);
		if (this.user != null)
			buffer.writeObject("user", this.user.toMap());
		if (this.tags != null)
			buffer.writeObject("tags", this.tags.toMap());
		buffer.writeString("revoked_by_owner", this.revokedByOwner);
	}

    public void setExpiration(long expiration) { 
    	this.expiration = expiration;
    }

    public void setIdentifier(String identifier) { 
    	this.identifier = identifier;
    }

    public void setMimeType(String mimeType) { 
    	this.mimeType = mimeType;
    }

    /**
     * Maps true to ON and false to OFF, so after this call the field is never null.
     */
    public void setRevokedByOwner(boolean revokedByOwner) {
		if (revokedByOwner)
			this.revokedByOwner = "ON";
		else
			this.revokedByOwner = "OFF";
	}

    public void setSize(int size) { 
    	this.size = size;
    }

    public void setTags(VideoInfo tags) { 
    	this.tags = tags;
    }

    public void setType(String type) { 
    	this.type = type;
    }

    public void setUser(UserProfile user) { 
    	this.user = user;
    }

    @Override
	public boolean equals(Object object) {
    	if (this == object) {
            return true;
        }
        if (object instanceof FileAttachment) {
            FileAttachment other = (FileAttachment) object;
            // revokedByOwner is compared as raw text. An OFF flag and a null flag make two objects
            // unequal, even though isRevokedByOwner returns false for both.
            return (this.identifier == null ? other.identifier == null : this.identifier.equals(other.identifier)) &&
            	   (this.size == other.size) && 
            	   (this.type == null ? other.type == null : this.type.equals(other.type)) &&
            	   (this.mimeType == null ? other.mimeType == null : this.mimeType.equals(other.mimeType)) &&
            	   (this.expiration == other.expiration) && 
            	   (this.user == null ? other.user == null : this.user.equals(other.user)) &&
            	   (this.tags == null ? other.tags == null : this.tags.equals(other.tags)) &&
            	   (this.revokedByOwner == null ? other.revokedByOwner == null : this.revokedByOwner.equals(other.revokedByOwner));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier, size, type, mimeType, expiration, user, tags, revokedByOwner);
    }

    @Override
    public Map<String,Object> toMap() throws Exception {
    	Map<String,Object> map = new HashMap<>();
		if (this.identifier != null)
			map.put("id", this.identifier);
		map.put("size", this.size);
		if (this.type != null)
			map.put("type", this.type);
		if (this.mimeType != null)
			map.put("mime_type", this.mimeType);
		map.put("expiration", this.expiration);
		if (this.user != null)
			map.put("user", this.user.toMap());
		if (this.tags != null)
			map.put("tags", this.tags.toMap());
		if (this.revokedByOwner != null)
			map.put("revoked_by_owner", this.revokedByOwner);
		return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
    	this.writeFields(buffer);
    	return buffer.toString();
    }

    @Override
	public FileAttachment parse(MessageBuffer buffer) throws Exception {
        return new FileAttachment(buffer);
	}

	public long getExpiration() {
		return expiration;
	}

	public String getIdentifier() {
		return identifier;
	}

    @Override
	public String toString() {
		String str = "Identifier : " + this.identifier;
		str += ", Size : " + this.size;
		str += ", Type : " + this.type;
		str += ", MimeType : " + this.mimeType;
		str += ", Expiration : " + this.expiration;
		str += ", User : " + this.user;
		str += ", Tags : " + this.tags;
		str += ", RevokedByOwner : " + this.revokedByOwner;
		str += "\n";
		return str;
	}

	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Only the exact text ON counts as revoked; OFF, null or any other value read from the buffer
	 * yields false.
	 */
	public boolean isRevokedByOwner() {
		if ("ON".equals(this.revokedByOwner))
			return true;
		else
			return false;
	}

	public int getSize() {
		return size;
	}

	public VideoInfo getTags() {
		return tags;
	}

	public String getType() {
		return type;
	}

	public UserProfile getUser() {
		return user;
	}

    public FileAttachment(MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
	}
	
    /**
     * When serialized is true, the text under key becomes the content of a copy of the buffer;
     * otherwise the embedded object becomes its current node. readFields then reads from that
     * copy.
     */
    public FileAttachment(MessageBuffer buffer, String key, boolean serialized) throws Exception {
    	MessageBuffer subBuffer = buffer.copy();

        if (serialized)
            subBuffer.setContent(buffer.readText(key));
        else
            subBuffer.setCurrent(buffer.readObject(key));

        this.readFields(subBuffer);
    }

	/**
	 * Here the revocation argument is a boolean, so instances built this way always carry ON or
	 * OFF.
	 */
	public FileAttachment(String identifier, int size, String type,
				  String mimeType, long expiration, UserProfile user, 
				  VideoInfo tags, boolean revokedByOwner) {
        this.identifier = identifier;
        this.size = size;
        this.type = type;
        this.mimeType = mimeType;
        this.expiration = expiration;
        this.user = user;
        this.tags = tags;
		if (revokedByOwner)
			this.revokedByOwner = "ON";
		else
			this.revokedByOwner = "OFF";
    }
    
}
