/*
 * Pairs a token string with a nested UserProfile and converts the pair to and from MessageBuffer
 * entries and a map, with the token under "tk" and the profile under "user_profile". readFields
 * and writeFields hold the key names that the constructors, serialize and toMap rely on.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserAuth extends DataModel {
	
	private String token;	
	private UserProfile userProfile;
	
	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile profile) {
		this.userProfile = profile;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String tk) {
		this.token = tk;
	}

	/**
	 * Prints the token text as it is, followed by the profile's own toString.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Tk : ").append(this.token);
		sb.append(", Profile : ").append(this.userProfile);
		sb.append("\n");
		return sb.toString();
	}

	public UserAuth(){
		
	}
	
	public UserAuth(String tk, UserProfile profile){
		this.token = tk;
		this.userProfile = profile;
	}
	
	public UserAuth(MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}
	
	/**
	 * Reads the pair from the entry under key, decoding it as text when encoded is true.
	 * Exceptions from these steps reach the caller.
	 */
	public UserAuth(MessageBuffer buffer, String key, boolean encoded) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (encoded) {
			copy.setContent(buffer.readText(key));
		}
		else {
			copy.setCurrent(buffer.readObject(key));
		}
		readFields(copy);
	} 
	
	private void readFields(MessageBuffer buffer){
		this.token = buffer.readString("tk", null);
		// If the nested profile cannot be read, the exception is dropped and userProfile stays
		// null while the token already read is kept.
		try {
			this.userProfile = new UserProfile(buffer, "user_profile", false);
		} catch(Exception exception) { }
	}

	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("tk", this.token);
		// The profile is written as its toMap result only when present.
		if (this.userProfile != null)
			buffer.writeMap("user_profile", this.userProfile.toMap());
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> instance = new HashMap<String, Object>();
		if (this.token != null)
			instance.put("tk", this.token);
		if (this.userProfile != null)
			instance.put("user_profile", this.userProfile.toMap());
		return instance;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public UserAuth parse(MessageBuffer buffer) throws Exception {
		return new UserAuth(buffer);
	}
	
	/**
	 * Two instances are equal when the token and the profile both match, with nulls matching
	 * nulls. hashCode uses the same pair.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof UserAuth)) {
			return false;
		}
		UserAuth that = (UserAuth) object;
		return (this.token == null ? that.token == null : this.token.equals(that.token)) &&
				(this.userProfile == null ? that.userProfile == null : this.userProfile.equals(that.userProfile)) ;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(this.token, this.userProfile);
	}
}
