package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps one optional UserProfile stored under the "user_profile" key.
 */
public class UserProfileHolder extends DataModel {

	private UserProfile userProfile;

	public UserProfileHolder() {
	}

	private void readUserProfile(final MessageBuffer buffer) {
		// nested object is optional; stays null when missing
		try {
			userProfile = new UserProfile(buffer, "user_profile", false);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof UserProfileHolder) {
			final UserProfileHolder other = UserProfileHolder.class.cast(object);

			if ((userProfile == null) ? (other.userProfile != null) : (!userProfile.equals(other.userProfile))) {
				return false;
			}

			else {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals, so two holders with null profiles are equal and hash alike.
		return Objects.hash(userProfile);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<>();

		if (userProfile != null) {
			map.put("user_profile", userProfile.toMap());
		}

		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeUserProfile(buffer);
		return buffer.toString();
	}

	@Override
	public UserProfileHolder parse(MessageBuffer buffer) throws Exception {
		return new UserProfileHolder(buffer);
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	@Override
	public String toString() {
		String output = "";
		output += "UserProfile : " + userProfile;
		return output + "\n";
	}

	public void writeUserProfile(final MessageBuffer buffer) throws Exception {
		// With no profile nothing is written, so the output has no "user_profile" key at all,
		// which readUserProfile then treats as absent.
		if (userProfile != null) {
			buffer.writeMap("user_profile", userProfile.toMap());
		}
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	public UserProfileHolder(final MessageBuffer buffer) throws Exception {
		readUserProfile(buffer);
	}

	// Reads the nested object stored under key, either as serialized text or as an object
	public UserProfileHolder(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
		MessageBuffer copied = buffer.copy();
		if (serialized) {
			copied.setContent(buffer.readText(key));
		}

		else {
			copied.setCurrent(buffer.readObject(key));
		}
		readUserProfile(copied);
	}

	public UserProfileHolder(final UserProfile userProfile) {
		this.userProfile = userProfile;
	}
}
