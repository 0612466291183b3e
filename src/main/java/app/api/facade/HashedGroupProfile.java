/*
 * Couples a GroupProfile with an optional hash string. equals and hashCode both derive from the
 * pair, so changing either field through a setter after the object is put into a HashSet or
 * HashMap leaves the entry in the wrong bucket. wrapProfiles builds wrappers with null hashes from
 * a list of group profiles.
 */
package app.api.facade;

import app.model.GroupProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HashedGroupProfile {

	private GroupProfile profile;
	private String profileHash;
	
	public HashedGroupProfile(GroupProfile profile, String profileHash){
		this.profile = profile;
		this.profileHash = profileHash;
	}

	// Wraps each profile without a hash; a null list gives an empty list
	public static List<HashedGroupProfile> wrapProfiles(final List<GroupProfile> profiles){

		class ProfileList extends ArrayList<HashedGroupProfile> {
			ProfileList(){
				if (profiles != null){
					for (GroupProfile profile : profiles){
						add(new HashedGroupProfile(profile, null));
					}
				}
			}
		}

		return new ProfileList();
	}
	
	public GroupProfile getProfile() {
		return profile;
	}
	
	public String getProfileHash() {
		return profileHash;
	}
	
	public void setProfile(GroupProfile profile) {
		this.profile = profile;
	}
	
	public void setProfileHash(String profileHash) {
		this.profileHash = profileHash;
	}

	
	@Override
	public boolean equals(Object object) {
		boolean equals = false;
		
		if (this == object) {
			equals = true;
		} else if (object instanceof HashedGroupProfile) {
			HashedGroupProfile castedObject = (HashedGroupProfile) object;
			// Two wrappers are equal when their hashes are both null or equal and their profiles
			// are both null or equal; for example, two wrappers made by wrapProfiles compare by
			// GroupProfile.equals alone.
			equals = ((profileHash == null ? castedObject.profileHash == null : profileHash.equals(castedObject.profileHash))
						&& (profile == null ? castedObject.profile == null : profile.equals(castedObject.profile)));
		}
		
		return equals;
	}

	@Override
	public int hashCode() {
		return Objects.hash(profile , profileHash);
	}

}
