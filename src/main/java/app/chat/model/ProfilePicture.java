/*
 * Wraps a single nested picture message under the key "pic_profile", converting it between
 * MessageBuffer data and a plain map. Buffer constructors go through readFromBuffer, and serialize
 * writes through writeToBuffer.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ProfilePicture extends DataModel {
    
    /**
     * The only field; equals, hashCode, toMap and the buffer writer all depend on it alone.
     */
    private UserPicturesMessage picProfile;
    
    public ProfilePicture() {}
    public ProfilePicture(MessageBuffer buffer) throws Exception {
        readFromBuffer(buffer);
    }
    private void readFromBuffer(MessageBuffer buffer) {
        // A parse failure is swallowed and picProfile stays null, so construction from a buffer
        // does not fail on a bad entry.
        try {
            this.picProfile = new UserPicturesMessage(buffer, "pic_profile", false);
        } catch (Exception ex) {}
    }

    public ProfilePicture(UserPicturesMessage picProfile) {
        this.picProfile = picProfile;
    }
    /**
     * Looks up the wrapper under key, loading it as text into a copy when isSerialized is true,
     * otherwise using it as the copy's current object.
     */
    public ProfilePicture(MessageBuffer buffer, String key, boolean isSerialized) throws Exception {
        MessageBuffer tmp = buffer.copy();
        if (isSerialized) {
            tmp.setContent(buffer.readText(key));
        } else {
            tmp.setCurrent(buffer.readObject(key));
        }
        this.readFromBuffer(tmp);
    }    
    public UserPicturesMessage getPicProfile() {
        return picProfile;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ProfilePicture) {
            ProfilePicture that = (ProfilePicture) other;
            // Two wrappers are equal when both pictures are null or their pictures are equal.
            return (this.picProfile == null ? that.picProfile == null : this.picProfile.equals(that.picProfile));
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(picProfile);
    }

    @Override
    public String toString() {
        String s = "PicProfile : "+picProfile;
        return s+"\n";
    }

	public void setPicProfile(UserPicturesMessage picProfile) {
		this.picProfile = picProfile;
	}

    @Override
	public Map<String, Object> toMap() throws Exception {
	    // With no picture set, the result is an empty map and writeToBuffer writes nothing.
	    final Map<String, Object> map = new HashMap<>();
		if (picProfile != null) {
			map.put("pic_profile", picProfile.toMap());
		}
		return map;
	}
    public void writeToBuffer(final MessageBuffer buffer) throws Exception {
		if (picProfile != null) {
			buffer.writeObject("pic_profile", picProfile.toMap());
		}
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeToBuffer(buffer);
        return buffer.toString();
    }

    @Override
    public ProfilePicture parse(MessageBuffer buffer) throws Exception {
        return new ProfilePicture(buffer);
    }

}
