/*
 * Holds a Group2 profile with an optional hash string. toRecords turns a profile list into records
 * whose hashes are null. equals and hashCode compare both fields.
 */
package app.api.facade;

import app.model.Group2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProfileRecord
{
	private Group2 profile;
	private String profileHash;
	
	public ProfileRecord(Group2 profile, String profileHash)
	{
		this.profile = profile;
		this.profileHash = profileHash;
	}
	
	public static List<ProfileRecord> toRecords(List<Group2> profiles)
	{
		// The list fills itself in an instance initializer. A null argument returns an empty list,
		// and each element, null included, becomes one record.
		List<ProfileRecord> records = new ArrayList<ProfileRecord>()
		{
			{
				if (profiles != null)
					for (Group2 g : profiles)
						add(new ProfileRecord(g, null));
			}		
		};
		
		return records;
	}
	
	public Group2 getProfile()
	{
		return profile;
	}
	
	public String getProfileHash()
	{
		return profileHash;
	}
	
	public void setProfile(Group2 profile)
	{
		this.profile = profile;
	}
	
	public void setProfileHash(String profileHash)
	{
		this.profileHash = profileHash;
	}
	
	@Override
	public boolean equals(Object object)
	{
		if (this == object)
			return true;
		
        if (!(object instanceof ProfileRecord)) 
        	return false;
        
        ProfileRecord pr = (ProfileRecord) object;
 
        // Each field matches when both are null or when equals holds. A record with a hash
        // therefore never equals the same profile without one.
        return ((profileHash == null ? pr.profileHash == null : profileHash.equals(pr.profileHash)) && 
        		(profile == null ? pr.profile == null : profile.equals(pr.profile)));
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(profile, profileHash);
	}
}
