/*
 * Holds one user's profile as fifteen string fields and a nested LocationMessage, and converts it
 * between a MessageBuffer, a map and a debug string. Buffer constructors run readFields and
 * serialize runs writeFields. toMap, readFields and writeFields share the same snake_case keys, so
 * a renamed key must change in all three. A parse failure of the nested ext_metadata leaves only
 * that field null. The fields declared after the constructors (checked, gender and extraData) take
 * no part in equality, hashing, toString, toMap or buffer reading and writing.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Also java.io.Serializable, and no field is transient, so default Java serialization takes every
 * instance field, including the list-row fields that the buffer and map forms leave out.
 */
public class UserProfile extends DataModel implements java.io.Serializable {
	
	//	User sbcode
	private String sbcode;
	
	//	User name
	private String name;
	
	//	Last name
	private String lastName;
	
	//	About
	private String about;
	
	//	Company id where this user works
	private String companyId;
	
	//	Company Name
	private String companyName;
	
	//	Company Visual Id
	private String companyVisualId;
	
	//	Profile Pic Id
	private String profilePicId;
	
	//	User status
	private String status;
	
	//	Profile Hash
	private String profileHash;
	
	//	User phone key
	private String phoneKey;
	
	//	Last user phone login
	private String lastPhoneLogin;
	
	//	Email
	private String email;
	
	//	User type
	private String userType;
	
	//	Alternate Key
	private String altKey;
	
	//	Metadata of the user
	private LocationMessage extMetadata;

    public String getAbout() {
        return about;
    }

    public String getAltKey() {
        return altKey;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyVisualId() {
        return companyVisualId;
    }

    public String getEmail() {
        return email;
    }

    public LocationMessage getExtMetadata() {
        return extMetadata;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastPhoneLogin() {
        return lastPhoneLogin;
    }

    public String getName() {
        return name;
    }

    public String getPhoneKey() {
        return phoneKey;
    }

    public String getProfileHash() {
        return profileHash;
    }

    public String getProfilePicId() {
        return profilePicId;
    }

    public String getSbcode() {
        return sbcode;
    }

    public String getStatus() {
        return status;
    }

    public String getUserType() {
        return userType;
    }
	
	public void setAbout(final String about) {
		this.about = about;
	}

	public void setAltKey(final String altKey) {
		this.altKey = altKey;
	}

	public void setCompanyId(final String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(final String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyVisualId(final String companyVisualId) {
		this.companyVisualId = companyVisualId;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setExtMetadata(final LocationMessage extMetadata) {
		this.extMetadata = extMetadata;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public void setLastPhoneLogin(final String lastPhoneLogin) {
		this.lastPhoneLogin = lastPhoneLogin;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setPhoneKey(final String phoneKey) {
		this.phoneKey = phoneKey;
	}

	public void setProfileHash(final String profileHash) {
		this.profileHash = profileHash;
	}

	public void setProfilePicId(final String profilePicId) {
		this.profilePicId = profilePicId;
	}

	public void setSbcode(final String sbcode) {
		this.sbcode = sbcode;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setUserType(final String userType) {
		this.userType = userType;
	}

	//********************************************************************************************
	//	OBJECT OVERRIDES
	//********************************************************************************************

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (! (o instanceof UserProfile)) return false;
		final UserProfile other = (UserProfile) o;
		
		// All sixteen message fields are compared null-safely, while checked, gender and extraData
		// are ignored. Two profiles differing only in tick state are therefore equal and collide
		// as set members or map keys.
		return ((sbcode == null ? other.sbcode == null : sbcode.equals(other.sbcode)) &&
				(name == null ? other.name == null : name.equals(other.name)) &&
				(lastName == null ? other.lastName == null : lastName.equals(other.lastName)) &&
				(about == null ? other.about == null : about.equals(other.about)) &&
				(companyId == null ? other.companyId == null : companyId.equals(other.companyId)) &&
				(companyName == null ? other.companyName == null : companyName.equals(other.companyName)) &&
				(companyVisualId == null ? other.companyVisualId == null : companyVisualId.equals(other.companyVisualId)) &&
				(profilePicId == null ? other.profilePicId == null : profilePicId.equals(other.profilePicId)) &&
				(status == null ? other.status == null : status.equals(other.status)) &&
				(profileHash == null ? other.profileHash == null : profileHash.equals(other.profileHash)) &&
				(phoneKey == null ? other.phoneKey == null : phoneKey.equals(other.phoneKey)) &&
				(lastPhoneLogin == null ? other.lastPhoneLogin == null : lastPhoneLogin.equals(other.lastPhoneLogin)) &&
				(email == null ? other.email == null : email.equals(other.email)) &&
				(userType == null ? other.userType == null : userType.equals(other.userType)) &&
				(altKey == null ? other.altKey == null : altKey.equals(other.altKey)) &&
				(extMetadata == null ? other.extMetadata == null : extMetadata.equals(other.extMetadata)));
	}
	
	@Override
	public int hashCode() {
		// Covers exactly the sixteen fields that equals compares. A field added to one must be
		// added to the other, or equal profiles could hash differently.
		return Objects.hash(sbcode, name, lastName, about, companyId, companyName, companyVisualId, profilePicId, status, profileHash, phoneKey, lastPhoneLogin, email, userType, altKey, extMetadata);
	}
	
	@Override
	public String toString() {
		// Concatenates every message field, with the nested extMetadata through its own toString,
		// and ends with a newline; the list-row fields are not shown.
		String str = "Sbcode : " + sbcode;
		str += ", Name : " + name;
		str += ", LastName : " + lastName;
		str += ", About : " + about;
		str += ", CompanyId : " + companyId;
		str += ", CompanyName : " + companyName;
		str += ", CompanyVisualId : " + companyVisualId;
		str += ", ProfilePicId : " + profilePicId;
		str += ", Status : " + status;
		str += ", ProfileHash : " + profileHash;
		str += ", PhoneKey : " + phoneKey;
		str += ", LastPhoneLogin : " + lastPhoneLogin;
		str += ", Email : " + email;
		str += ", UserType : " + userType;
		str += ", AltKey : " + altKey;
		str += ", ExtMetadata : " + extMetadata;
		return str + "\n";
	}
	
	//********************************************************************************************
	//	SERIALIZATION
	//********************************************************************************************

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		
		// Each null field is omitted rather than mapped to null, so a profile with only sbcode and
		// name set yields a two-entry map.
		if (sbcode != null) {
			map.put("sbcode", sbcode);
		}
		if (name != null) {
			map.put("name", name);
		}
		if (lastName != null) {
			map.put("last_name", lastName);
		}
		if (about != null) {
			map.put("about", about);
		}
		if (companyId != null) {
			map.put("company_id", companyId);
		}
		if (companyName != null) {
			map.put("company_name", companyName);
		}
		if (companyVisualId != null) {
			map.put("company_visual_id", companyVisualId);
		}
		if (profilePicId != null) {
			map.put("profile_pic_id", profilePicId);
		}
		if (status != null) {
			map.put("status", status);
		}
		if (profileHash != null) {
			map.put("profile_hash", profileHash);
		}
		if (phoneKey != null) {
			map.put("phone_key", phoneKey);
		}
		if (lastPhoneLogin != null) {
			map.put("last_phone_login", lastPhoneLogin);
		}
		if (email != null) {
			map.put("email", email);
		}
		if (userType != null) {
			map.put("user_type", userType);
		}
		if (altKey != null) {
			map.put("alt_key", altKey);
		}
		if (extMetadata != null) {
			// The nested metadata goes in as its own map, so the result holds only strings and
			// maps.
			map.put("ext_metadata", extMetadata.toMap());
		}
		return map;
	}
	
	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public UserProfile parse(final MessageBuffer buffer) throws Exception {
		return new UserProfile(buffer);
	}
	
	/**
	 * Leaves every message field null; checked starts as false from its initializer.
	 */
	public UserProfile() {
		super();
	}
	
	//********************************************************************************************
	//	DESERIALIZATION
	//********************************************************************************************

	private void readFields(final MessageBuffer buffer) {
		// A key missing from the buffer reads as null, so a partial profile parses with the absent
		// fields unset.
		sbcode = buffer.readString("sbcode", null);
		name = buffer.readString("name", null);
		lastName = buffer.readString("last_name", null);
		about = buffer.readString("about", null);
		companyId = buffer.readString("company_id", null);
		companyName = buffer.readString("company_name", null);
		companyVisualId = buffer.readString("company_visual_id", null);
		profilePicId = buffer.readString("profile_pic_id", null);
		status = buffer.readString("status", null);
		profileHash = buffer.readString("profile_hash", null);
		phoneKey = buffer.readString("phone_key", null);
		lastPhoneLogin = buffer.readString("last_phone_login", null);
		email = buffer.readString("email", null);
		userType = buffer.readString("user_type", null);
		altKey = buffer.readString("alt_key", null);
		// Read last and wrapped on its own, so a missing or malformed ext_metadata leaves
		// extMetadata null while the fifteen strings above are already set.
		try {
			extMetadata = new LocationMessage(buffer, "ext_metadata", false);
		} catch(final Exception ex) {}
	}
	
	public void writeFields(final MessageBuffer buffer) throws Exception {
		// All fifteen strings are written even when null, passing null on to writeString, while
		// extMetadata is skipped when null. This differs from toMap, which omits every null.
		buffer.writeString("sbcode", sbcode);
		buffer.writeString("name", name);
		buffer.writeString("last_name", lastName);
		buffer.writeString("about", about);
		buffer.writeString("company_id", companyId);
		buffer.writeString("company_name", companyName);
		buffer.writeString("company_visual_id", companyVisualId);
		buffer.writeString("profile_pic_id", profilePicId);
		buffer.writeString("status", status);
		buffer.writeString("profile_hash", profileHash);
		buffer.writeString("phone_key", phoneKey);
		buffer.writeString("last_phone_login", lastPhoneLogin);
		buffer.writeString("email", email);
		buffer.writeString("user_type", userType);
		buffer.writeString("alt_key", altKey);
		if (extMetadata != null) {
			buffer.writeMap("ext_metadata", extMetadata.toMap());
		}
	}
	
	public UserProfile(final MessageBuffer buffer) throws Exception {
		super();
		readFields(buffer);
	}
	
	/**
	 * Reads a profile nested under fieldName. If serialize is true the field holds encoded text,
	 * which becomes mb's content; if false it holds an object, which becomes mb's current node.
	 * readFields then reads the nested keys from mb.
	 */
	public UserProfile(final MessageBuffer buffer, final String fieldName, boolean serialize) throws Exception {
		super();
		MessageBuffer mb = buffer.copy();
		if (serialize) {
			mb.setContent(buffer.readText(fieldName));
		} else {
			mb.setCurrent(buffer.readObject(fieldName));
		}
		readFields(mb);
	}
	
	/**
	 * All parameters are positional and fifteen of them are String, so passing name and lastName
	 * in swapped order compiles and silently stores them swapped. The order matches the field
	 * declarations.
	 */
	public UserProfile(	String sbcode,
						String name,
						String lastName,
						String about,
						String companyId,
						String companyName,
						String companyVisualId,
						String profilePicId,
						String status,
						String profileHash,
						String phoneKey,
						String lastPhoneLogin,
						String email,
						String userType,
						String altKey,
						LocationMessage extMetadata) {
		super();
		this.sbcode = sbcode;
		this.name = name;
		this.lastName = lastName;
		this.about = about;
		this.companyId = companyId;
		this.companyName = companyName;
		this.companyVisualId = companyVisualId;
		this.profilePicId = profilePicId;
		this.status = status;
		this.profileHash = profileHash;
		this.phoneKey = phoneKey;
		this.lastPhoneLogin = lastPhoneLogin;
		this.email = email;
		this.userType = userType;
		this.altKey = altKey;
		this.extMetadata = extMetadata;
	}
	// Row state the contact lists keep on the profile (ContactPickerAdapter2, ContactPickerViewModel):
	// whether the row is ticked, and the row kind ("U" user, "G" group, or a section title).
	// Neither is part of the message.
	private Boolean checked = false;

	/**
	 * Set and read only through its accessors; no serialization, equality or hashing code here
	 * touches it.
	 */
	private String gender;

	// The contact's extra data from the agenda cache (ContactPickerViewModel.getConversations);
	// not part of the message either.
	private String extraData;

	/**
	 * Null until setExtraData is called, because no constructor and not readFields sets it.
	 */
	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(final String extraData) {
		this.extraData = extraData;
	}

	/**
	 * Returns the Boolean object, which starts as false but can be set to null; a caller unboxing
	 * it to boolean then gets a NullPointerException.
	 */
	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(final Boolean checked) {
		this.checked = checked;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(final String gender) {
		this.gender = gender;
	}

    /** The chat type a conversation with this profile opens with: "G" for a group, else "C" (as AgendaActivity picks it). */
    public String getChatType() {
        // The match is exact and case-sensitive, and the literal is the receiver. A null userType
        // therefore gives "C" without throwing, as does "group".
        return "GROUP".equals(userType) ? "G" : "C";
    }
}
