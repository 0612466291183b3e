package app.api.facade;

import app.model.UserProfile;

/**
 * Pairs a UserProfile with its profile hash, as HashedContactProfile does for a User; used by
 * ApiModelConverter.toUserInfo.
 */
public class HashedUserProfile {

	private UserProfile profile;
	private String profileHash;

	public HashedUserProfile(UserProfile profile, String profileHash) {
		this.profile = profile;
		this.profileHash = profileHash;
	}

	public UserProfile getProfile() {
		return profile;
	}

	public String getProfileHash() {
		return profileHash;
	}
}
