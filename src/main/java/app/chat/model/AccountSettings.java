/*
 * Holds one account's configuration values and moves them between a MessageBuffer and Java fields
 * under fixed snake_case keys. readFrom fills every field from a buffer, and writeTo writes the
 * same keys back. toMap builds a key/value map that leaves out null text and list fields, and
 * serialize and parse round-trip through the same key set. On/off settings are kept as text: the
 * boolean constructor and setters store "ON" or "OFF", values read from a buffer are stored as
 * received, and the is* accessors compare against "ON". Equality and hashing use the stored text
 * rather than the boolean view.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Overrides toMap, serialize and parse from DataModel; parse builds a fresh instance instead of
 * refilling the one it is called on.
 */
public class AccountSettings extends DataModel
{
	/**
	 * Switch-style settings such as this one are strings, not booleans. The boolean constructor
	 * and setters write "ON" or "OFF", readFrom stores whatever text arrives under the key, and
	 * each is* method returns true only for exactly "ON".
	 */
	private String downloadButton;
	private String certificatePinning;
	private String searchMode;
	/**
	 * Kept as text rather than a number; readFrom, writeTo and toMap pass it through unchanged, so
	 * no numeric parsing or range check happens in this class.
	 */
	private String maxUploadMb;
	/**
	 * The int fields maxLoginAttempts, passwordResetDays and ttlDays use 0 as their fallback in
	 * readFrom. toMap always includes them, even when the source never carried the key.
	 */
	private int maxLoginAttempts;
	private String passwordSecurity;
	private int passwordResetDays;
	private String theme;
	private String intercomsAllowed;
	private String maxGroupMembers;
	private int ttlDays;
	private String messageDeletes;
	private String groupCreation;
	private String locationServicesMode;
	private String userProfileUpdates;
	/**
	 * Stored by reference. The constructor and setPhonePrefixWhitelist keep the caller's list
	 * object and the getter hands that same object out, so later changes to it show up here,
	 * including in equals, hashCode and serialized output.
	 */
	private List<Integer> phonePrefixWhitelist;
	private String forcePasswdUpdate;
	private String phoneService;
	private String userCloudSizeMb;
	private String emailMatching;
	private String phoneMatching;
	private String phoneValidation;
	private String userBiometricControl;
	private String profileHash;
	private String filtrationControlMode;
	private String imboxMeetingMode;
	private String meetingService;
	private String termsUrl;
	private String logoUrl;
	private String contactPhone;
	private String contactEmail;
	/**
	 * Shared by reference in the same way as phonePrefixWhitelist.
	 */
	private List<String> extraAppSections;
	
	/**
	 * Leaves every text and list field null and every int 0, so every is* method returns false
	 * until a setter or readFrom assigns a value.
	 */
	public AccountSettings()
	{
	}
	
	/**
	 * Fills all fields from the buffer through readFrom; parse relies on this constructor.
	 */
	public AccountSettings(MessageBuffer buffer) throws Exception
	{
		readFrom(buffer);
	}
	
	/**
	 * Reads a settings record that sits inside another message under fieldName instead of at the
	 * top level of recvBuffer.
	 */
	public AccountSettings(MessageBuffer recvBuffer, String fieldName, boolean withSerialize) throws Exception
	{
		// Works on a copy, so the nested value can be installed as the copy's source before
		// readFrom reads it with the same keys a top-level record uses.
		MessageBuffer buffer = recvBuffer.copy();
		// withSerialize true treats the named field as text and sets it as the copy's content;
		// false takes the field as an object and sets it as the copy's current value.
		if (withSerialize)
		{
			String content = recvBuffer.readText(fieldName);
			buffer.setContent(content);
		}
		else
		{
			Object current = recvBuffer.readObject(fieldName);
			buffer.setCurrent(current);
		}
		readFrom(buffer);
	}
	
	/**
	 * Each boolean parameter is turned into "ON" or "OFF"; for example downloadButton=true stores
	 * "ON" and certificatePinning=false stores "OFF". Every other argument is stored as given,
	 * with no null or range checks, and both lists are kept by reference.
	 */
	public AccountSettings(boolean downloadButton, boolean certificatePinning, String searchMode, String maxUploadMb, int maxLoginAttempts, String passwordSecurity, int passwordResetDays, String theme,
			boolean intercomsAllowed, String maxGroupMembers, int ttlDays, boolean messageDeletes, boolean groupCreation, String locationServicesMode, String userProfileUpdates,
			List<Integer> phonePrefixWhitelist, boolean forcePasswdUpdate, boolean phoneService, String userCloudSizeMb, boolean emailMatching, boolean phoneMatching, String phoneValidation,
			String userBiometricControl, String profileHash, String filtrationControlMode, String imboxMeetingMode, boolean meetingService, String termsUrl, String logoUrl, String contactPhone,
			String contactEmail, List<String> extraAppSections)
	{
		if (downloadButton)
			this.downloadButton = "ON";
		else
			this.downloadButton = "OFF";
		if (certificatePinning)
			this.certificatePinning = "ON";
		else
			this.certificatePinning = "OFF";
		this.searchMode = searchMode;
		this.maxUploadMb = maxUploadMb;
		this.maxLoginAttempts = maxLoginAttempts;
		this.passwordSecurity = passwordSecurity;
		this.passwordResetDays = passwordResetDays;
		this.theme = theme;
		if (intercomsAllowed)
			this.intercomsAllowed = "ON";
		else
			this.intercomsAllowed = "OFF";
		this.maxGroupMembers = maxGroupMembers;
		this.ttlDays = ttlDays;
		if (messageDeletes)
			this.messageDeletes = "ON";
		else
			this.messageDeletes = "OFF";
		if (groupCreation)
			this.groupCreation = "ON";
		else
			this.groupCreation = "OFF";
		this.locationServicesMode = locationServicesMode;
		this.userProfileUpdates = userProfileUpdates;
		// The caller's list itself is kept here, not a copy.
		this.phonePrefixWhitelist = phonePrefixWhitelist;
		if (forcePasswdUpdate)
			this.forcePasswdUpdate = "ON";
		else
			this.forcePasswdUpdate = "OFF";
		if (phoneService)
			this.phoneService = "ON";
		else
			this.phoneService = "OFF";
		this.userCloudSizeMb = userCloudSizeMb;
		if (emailMatching)
			this.emailMatching = "ON";
		else
			this.emailMatching = "OFF";
		if (phoneMatching)
			this.phoneMatching = "ON";
		else
			this.phoneMatching = "OFF";
		this.phoneValidation = phoneValidation;
		this.userBiometricControl = userBiometricControl;
		this.profileHash = profileHash;
		this.filtrationControlMode = filtrationControlMode;
		this.imboxMeetingMode = imboxMeetingMode;
		if (meetingService)
			this.meetingService = "ON";
		else
			this.meetingService = "OFF";
		this.termsUrl = termsUrl;
		this.logoUrl = logoUrl;
		this.contactPhone = contactPhone;
		this.contactEmail = contactEmail;
		this.extraAppSections = extraAppSections;
	}
	
	public String getSearchMode()
	{
		return searchMode;
	}
	
	public void setSearchMode(String searchMode)
	{
		this.searchMode = searchMode;
	}
	
	public String getMaxUploadMb()
	{
		return maxUploadMb;
	}
	
	public void setMaxUploadMb(String maxUploadMb)
	{
		this.maxUploadMb = maxUploadMb;
	}
	
	public int getMaxLoginAttempts()
	{
		return maxLoginAttempts;
	}
	
	public void setMaxLoginAttempts(int maxLoginAttempts)
	{
		this.maxLoginAttempts = maxLoginAttempts;
	}
	
	public String getPasswordSecurity()
	{
		return passwordSecurity;
	}
	
	public void setPasswordSecurity(String passwordSecurity)
	{
		this.passwordSecurity = passwordSecurity;
	}
	
	public int getPasswordResetDays()
	{
		return passwordResetDays;
	}
	
	public void setPasswordResetDays(int passwordResetDays)
	{
		this.passwordResetDays = passwordResetDays;
	}
	
	public String getTheme()
	{
		return theme;
	}
	
	public void setTheme(String theme)
	{
		this.theme = theme;
	}
	
	public String getMaxGroupMembers()
	{
		return maxGroupMembers;
	}
	
	public void setMaxGroupMembers(String maxGroupMembers)
	{
		this.maxGroupMembers = maxGroupMembers;
	}
	
	public int getTtlDays()
	{
		return ttlDays;
	}
	
	public void setTtlDays(int ttlDays)
	{
		this.ttlDays = ttlDays;
	}
	
	/**
	 * Returns true only for the exact text "ON". A null field, "OFF", or any other spelling read
	 * from a buffer, such as "on" or "true", gives false.
	 */
	public boolean isForcePasswdUpdate()
	{
		if ("ON".equals(forcePasswdUpdate))
			return true;
		else
			return false;
	}
	
	/**
	 * Always stores one of the two tokens, so after this call the field no longer holds null or
	 * any other text readFrom may have put there.
	 */
	public void setForcePasswdUpdate(boolean forcePasswdUpdate)
	{
		if (forcePasswdUpdate)
			this.forcePasswdUpdate = "ON";
		else
			this.forcePasswdUpdate = "OFF";
	}
	
	public String getUserProfileUpdates()
	{
		return userProfileUpdates;
	}
	
	public void setUserProfileUpdates(String userProfileUpdates)
	{
		this.userProfileUpdates = userProfileUpdates;
	}
	
	public void setTermsUrl(String termsUrl)
	{
		this.termsUrl = termsUrl;
	}
	
	/**
	 * Same "ON"/"OFF" encoding as the constructor; isIntercomsAllowed reads it back.
	 */
	public void setIntercomsAllowed(boolean intercomsAllowed)
	{
		if (intercomsAllowed)
			this.intercomsAllowed = "ON";
		else
			this.intercomsAllowed = "OFF";
	}
	
	public void setMessageDeletes(boolean messageDeletes)
	{
		if (messageDeletes)
			this.messageDeletes = "ON";
		else
			this.messageDeletes = "OFF";
	}
	
	public void setLocationServicesMode(String locationServicesMode)
	{
		this.locationServicesMode = locationServicesMode;
	}
	
	public void setPhonePrefixWhitelist(List<Integer> phonePrefixWhitelist)
	{
		this.phonePrefixWhitelist = phonePrefixWhitelist;
	}
	
	public void setPhoneService(boolean phoneService)
	{
		if (phoneService)
			this.phoneService = "ON";
		else
			this.phoneService = "OFF";
	}
	
	public void setUserCloudSizeMb(String userCloudSizeMb)
	{
		this.userCloudSizeMb = userCloudSizeMb;
	}
	
	public void setEmailMatching(boolean emailMatching)
	{
		if (emailMatching)
			this.emailMatching = "ON";
		else
			this.emailMatching = "OFF";
	}
	
	/**
	 * Exact "ON" test, so a record read with "on" reports false here even though the map and
	 * serialized text still carry the sender's spelling.
	 */
	public boolean isEmailMatching()
	{
		if ("ON".equals(emailMatching))
			return true;
		else
			return false;
	}
	
	public void setPhoneMatching(boolean phoneMatching)
	{
		if (phoneMatching)
			this.phoneMatching = "ON";
		else
			this.phoneMatching = "OFF";
	}
	
	public List<Integer> getPhonePrefixWhitelist()
	{
		return phonePrefixWhitelist;
	}
	
	public void setPhoneValidation(String phoneValidation)
	{
		this.phoneValidation = phoneValidation;
	}
	
	public String getUserBiometricControl()
	{
		return userBiometricControl;
	}
	
	public void setUserBiometricControl(String userBiometricControl)
	{
		this.userBiometricControl = userBiometricControl;
	}
	
	public void setImboxMeetingMode(String imboxMeetingMode)
	{
		this.imboxMeetingMode = imboxMeetingMode;
	}
	
	public void setMeetingService(boolean meetingService)
	{
		if (meetingService)
			this.meetingService = "ON";
		else
			this.meetingService = "OFF";
	}
	
	public void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}
	
	public void setContactPhone(String contactPhone)
	{
		this.contactPhone = contactPhone;
	}
	
	public void setContactEmail(String contactEmail)
	{
		this.contactEmail = contactEmail;
	}
	
	public void setExtraAppSections(List<String> extraAppSections)
	{
		this.extraAppSections = extraAppSections;
	}
	
	public void setGroupCreation(boolean groupCreation)
	{
		if (groupCreation)
			this.groupCreation = "ON";
		else
			this.groupCreation = "OFF";
	}
	
	public void setFiltrationControlMode(String filtrationControlMode)
	{
		this.filtrationControlMode = filtrationControlMode;
	}
	
	public void setDownloadButton(boolean downloadButton)
	{
		if (downloadButton)
			this.downloadButton = "ON";
		else
			this.downloadButton = "OFF";
	}
	
	public void setCertificatePinning(boolean certificatePinning)
	{
		if (certificatePinning)
			this.certificatePinning = "ON";
		else
			this.certificatePinning = "OFF";
	}
	
	public void setProfileHash(String profileHash)
	{
		this.profileHash = profileHash;
	}
	
	public String getLogoUrl()
	{
		return logoUrl;
	}
	
	public String getProfileHash()
	{
		return profileHash;
	}
	
	/**
	 * Same exact "ON" comparison as the other is* accessors.
	 */
	public boolean isPhoneService()
	{
		if ("ON".equals(phoneService))
			return true;
		else
			return false;
	}
	
	public String getUserCloudSizeMb()
	{
		return userCloudSizeMb;
	}
	
	/**
	 * Exact "ON" comparison.
	 */
	public boolean isDownloadButton()
	{
		if ("ON".equals(downloadButton))
			return true;
		else
			return false;
	}
	
	/**
	 * Exact "ON" comparison.
	 */
	public boolean isPhoneMatching()
	{
		if ("ON".equals(phoneMatching))
			return true;
		else
			return false;
	}
	
	public String getPhoneValidation()
	{
		return phoneValidation;
	}
	
	public List<String> getExtraAppSections()
	{
		return extraAppSections;
	}
	
	/**
	 * Exact "ON" comparison.
	 */
	public boolean isGroupCreation()
	{
		if ("ON".equals(groupCreation))
			return true;
		else
			return false;
	}
	
	/**
	 * Exact "ON" comparison.
	 */
	public boolean isMeetingService()
	{
		if ("ON".equals(meetingService))
			return true;
		else
			return false;
	}
	
	public String getContactEmail()
	{
		return contactEmail;
	}
	
	public String getImboxMeetingMode()
	{
		return imboxMeetingMode;
	}
	
	/**
	 * Exact "ON" comparison.
	 */
	public boolean isMessageDeletes()
	{
		if ("ON".equals(messageDeletes))
			return true;
		else
			return false;
	}
	
	/**
	 * Exact "ON" comparison.
	 */
	public boolean isIntercomsAllowed()
	{
		if ("ON".equals(intercomsAllowed))
			return true;
		else
			return false;
	}
	
	public String getContactPhone()
	{
		return contactPhone;
	}
	
	/**
	 * Exact "ON" comparison.
	 */
	public boolean isCertificatePinning()
	{
		if ("ON".equals(certificatePinning))
			return true;
		else
			return false;
	}
	
	public String getLocationServicesMode()
	{
		return locationServicesMode;
	}
	
	public String getFiltrationControlMode()
	{
		return filtrationControlMode;
	}
	
	public String getTermsUrl()
	{
		return termsUrl;
	}
	
	/**
	 * Assigns every field from its snake_case key, with null as the fallback for text and 0 for
	 * ints. The key strings here must stay identical to those in writeTo and toMap, or a round
	 * trip through serialize and parse loses the renamed field.
	 */
	private void readFrom(MessageBuffer buffer)
	{
		// Taken verbatim rather than normalised, so the is* result depends on the sender using
		// exactly "ON".
		downloadButton = buffer.readString("download_button", null);
		certificatePinning = buffer.readString("certificate_pinning", null);
		searchMode = buffer.readString("search_mode", null);
		maxUploadMb = buffer.readString("max_upload_mb", null);
		// A missing key gives 0, which toMap and writeTo then pass on as a real value.
		maxLoginAttempts = buffer.readIntOr("max_login_attempts", 0);
		passwordSecurity = buffer.readString("password_security", null);
		passwordResetDays = buffer.readIntOr("password_reset_days", 0);
		theme = buffer.readString("theme", null);
		intercomsAllowed = buffer.readString("intercoms_allowed", null);
		maxGroupMembers = buffer.readString("max_group_members", null);
		ttlDays = buffer.readIntOr("ttl_days", 0);
		messageDeletes = buffer.readString("message_deletes", null);
		groupCreation = buffer.readString("group_creation", null);
		locationServicesMode = buffer.readString("location_services_mode", null);
		userProfileUpdates = buffer.readString("user_profile_updates", null);
		// If reading the list throws, the exception is dropped and phonePrefixWhitelist keeps its
		// earlier value, null on a new object, while the remaining keys are still read.
		try
		{
			phonePrefixWhitelist = buffer.readIntList("phone_prefix_whitelist", false);
		}
		catch (Exception error)
		{
		}
		forcePasswdUpdate = buffer.readString("force_passwd_update", null);
		phoneService = buffer.readString("phone_service", null);
		userCloudSizeMb = buffer.readString("user_cloud_size_mb", null);
		emailMatching = buffer.readString("email_matching", null);
		phoneMatching = buffer.readString("phone_matching", null);
		phoneValidation = buffer.readString("phone_validation", null);
		userBiometricControl = buffer.readString("user_biometric_control", null);
		profileHash = buffer.readString("profile_hash", null);
		filtrationControlMode = buffer.readString("filtration_control_mode", null);
		imboxMeetingMode = buffer.readString("imbox_meeting_mode", null);
		meetingService = buffer.readString("meeting_service", null);
		termsUrl = buffer.readString("terms_url", null);
		logoUrl = buffer.readString("logo_url", null);
		contactPhone = buffer.readString("contact_phone", null);
		contactEmail = buffer.readString("contact_email", null);
		// Same handling as the whitelist: a failure leaves extraAppSections as it was and is not
		// reported to the caller.
		try
		{
			extraAppSections = buffer.readStringList("extra_app_sections", false);
		}
		catch (Exception error)
		{
		}
	}
	
	/**
	 * Writes each field under the same key readFrom reads and in the same order, handing null
	 * fields to the buffer as they are. The ints are always written, so a record read without them
	 * is written back with 0.
	 */
	public void writeTo(final MessageBuffer buffer) throws Exception
	{
		buffer.writeString("download_button", downloadButton);
		buffer.writeString("certificate_pinning", certificatePinning);
		buffer.writeString("search_mode", searchMode);
		buffer.writeString("max_upload_mb", maxUploadMb);
		buffer.writeInt("max_login_attempts", maxLoginAttempts);
		buffer.writeString("password_security", passwordSecurity);
		buffer.writeInt("password_reset_days", passwordResetDays);
		buffer.writeString("theme", theme);
		buffer.writeString("intercoms_allowed", intercomsAllowed);
		buffer.writeString("max_group_members", maxGroupMembers);
		buffer.writeInt("ttl_days", ttlDays);
		buffer.writeString("message_deletes", messageDeletes);
		buffer.writeString("group_creation", groupCreation);
		buffer.writeString("location_services_mode", locationServicesMode);
		buffer.writeString("user_profile_updates", userProfileUpdates);
		// Lists go through writeCollection, matching readIntList and readStringList on the reading
		// side.
		buffer.writeCollection("phone_prefix_whitelist", phonePrefixWhitelist);
		buffer.writeString("force_passwd_update", forcePasswdUpdate);
		buffer.writeString("phone_service", phoneService);
		buffer.writeString("user_cloud_size_mb", userCloudSizeMb);
		buffer.writeString("email_matching", emailMatching);
		buffer.writeString("phone_matching", phoneMatching);
		buffer.writeString("phone_validation", phoneValidation);
		buffer.writeString("user_biometric_control", userBiometricControl);
		buffer.writeString("profile_hash", profileHash);
		buffer.writeString("filtration_control_mode", filtrationControlMode);
		buffer.writeString("imbox_meeting_mode", imboxMeetingMode);
		buffer.writeString("meeting_service", meetingService);
		buffer.writeString("terms_url", termsUrl);
		buffer.writeString("logo_url", logoUrl);
		buffer.writeString("contact_phone", contactPhone);
		buffer.writeString("contact_email", contactEmail);
		buffer.writeCollection("extra_app_sections", extraAppSections);
	}
	
	/**
	 * Unlike writeTo, leaves out every null text or list field but always puts the three ints. A
	 * default-constructed object therefore maps to {max_login_attempts=0, password_reset_days=0,
	 * ttl_days=0}. List values are the field objects themselves, not copies.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> fields = new HashMap<>();
		if (downloadButton != null)
			fields.put("download_button", downloadButton);
		if (certificatePinning != null)
			fields.put("certificate_pinning", certificatePinning);
		if (searchMode != null)
			fields.put("search_mode", searchMode);
		if (maxUploadMb != null)
			fields.put("max_upload_mb", maxUploadMb);
		// Added without a null check because it is a primitive, so absence and 0 look the same to
		// users of the map.
		fields.put("max_login_attempts", maxLoginAttempts);
		if (passwordSecurity != null)
			fields.put("password_security", passwordSecurity);
		fields.put("password_reset_days", passwordResetDays);
		if (theme != null)
			fields.put("theme", theme);
		if (intercomsAllowed != null)
			fields.put("intercoms_allowed", intercomsAllowed);
		if (maxGroupMembers != null)
			fields.put("max_group_members", maxGroupMembers);
		fields.put("ttl_days", ttlDays);
		if (messageDeletes != null)
			fields.put("message_deletes", messageDeletes);
		if (groupCreation != null)
			fields.put("group_creation", groupCreation);
		if (locationServicesMode != null)
			fields.put("location_services_mode", locationServicesMode);
		if (userProfileUpdates != null)
			fields.put("user_profile_updates", userProfileUpdates);
		if (phonePrefixWhitelist != null)
			fields.put("phone_prefix_whitelist", phonePrefixWhitelist);
		if (forcePasswdUpdate != null)
			fields.put("force_passwd_update", forcePasswdUpdate);
		if (phoneService != null)
			fields.put("phone_service", phoneService);
		if (userCloudSizeMb != null)
			fields.put("user_cloud_size_mb", userCloudSizeMb);
		if (emailMatching != null)
			fields.put("email_matching", emailMatching);
		if (phoneMatching != null)
			fields.put("phone_matching", phoneMatching);
		if (phoneValidation != null)
			fields.put("phone_validation", phoneValidation);
		if (userBiometricControl != null)
			fields.put("user_biometric_control", userBiometricControl);
		if (profileHash != null)
			fields.put("profile_hash", profileHash);
		if (filtrationControlMode != null)
			fields.put("filtration_control_mode", filtrationControlMode);
		if (imboxMeetingMode != null)
			fields.put("imbox_meeting_mode", imboxMeetingMode);
		if (meetingService != null)
			fields.put("meeting_service", meetingService);
		if (termsUrl != null)
			fields.put("terms_url", termsUrl);
		if (logoUrl != null)
			fields.put("logo_url", logoUrl);
		if (contactPhone != null)
			fields.put("contact_phone", contactPhone);
		if (contactEmail != null)
			fields.put("contact_email", contactEmail);
		if (extraAppSections != null)
			fields.put("extra_app_sections", extraAppSections);
		return fields;
	}

  /**
   * Fills the given buffer through writeTo and returns the buffer's own toString, so the text
   * format is decided by MessageBuffer, not by this class.
   */
  @Override
  public String serialize(MessageBuffer buffer) throws Exception
  {
    writeTo(buffer);
    return buffer.toString();
  }

  /**
   * Does not use or change this object's state; the result is a new instance read from the buffer.
   */
  @Override
  public AccountSettings parse(MessageBuffer buffer) throws Exception
  {
    return new AccountSettings(buffer);
  }
	
	/**
	 * Labels do not all follow the keys or field names; for example phonePrefixWhitelist prints as
	 * EnabledCountryCodes and userBiometricControl as BiometricControl. Switch fields print their
	 * raw text, so a value may show as ON, OFF or null.
	 */
	@Override
	public String toString()
	{
		String part = "";
		part += "DownloadButtonEnabled : " + downloadButton;
		part += ", CertificatePinningEnabled : " + certificatePinning;
		part += ", SearchMode : " + searchMode;
		part += ", MaxUploadMb : " + maxUploadMb;
		part += ", MaxLoginAttempts : " + maxLoginAttempts;
		part += ", PasswordSecurity : " + passwordSecurity;
		part += ", PasswordResetDays : " + passwordResetDays;
		part += ", Theme : " + theme;
		part += ", IntercomsAllowed : " + intercomsAllowed;
		part += ", MaxGroupMembers : " + maxGroupMembers;
		part += ", TTLDays : " + ttlDays;
		part += ", MessageDeletes : " + messageDeletes;
		part += ", GroupCreation : " + groupCreation;
		part += ", LocationServicesMode : " + locationServicesMode;
		part += ", UserProfileUpdates : " + userProfileUpdates;
		part += ", EnabledCountryCodes : " + phonePrefixWhitelist;
		part += ", ForcePasswordUpdate : " + forcePasswdUpdate;
		part += ", PhoneService : " + phoneService;
		part += ", UserCloudSizeMb : " + userCloudSizeMb;
		part += ", EmailMatching : " + emailMatching;
		part += ", PhoneMatching : " + phoneMatching;
		part += ", PhoneValidation : " + phoneValidation;
		part += ", BiometricControl : " + userBiometricControl;
		part += ", ProfileHash : " + profileHash;
		part += ", FiltrationControlMode : " + filtrationControlMode;
		part += ", ImboxMeetingMode : " + imboxMeetingMode;
		part += ", MeetingService : " + meetingService;
		part += ", TermsUrl : " + termsUrl;
		part += ", LogoUrl : " + logoUrl;
		part += ", ContactPhone : " + contactPhone;
		part += ", ContactEmail : " + contactEmail;
		part += ", ExtraAppSections : " + extraAppSections;
		// The result ends with a newline, so concatenated records print one per line.
		part += "\n";
		return part;
	}
	
	/**
	 * Hashes the same fields that equals compares, so equal objects give equal hashes. Because the
	 * lists are shared by reference, changing one after the object is placed in a hash-based
	 * collection changes its hash there.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(downloadButton, certificatePinning, searchMode, maxUploadMb, maxLoginAttempts, passwordSecurity, passwordResetDays, theme, intercomsAllowed, maxGroupMembers, ttlDays,
				messageDeletes, groupCreation, locationServicesMode, userProfileUpdates, phonePrefixWhitelist, forcePasswdUpdate, phoneService, userCloudSizeMb, emailMatching, phoneMatching,
				phoneValidation, userBiometricControl, profileHash, filtrationControlMode, imboxMeetingMode, meetingService, termsUrl, logoUrl, contactPhone, contactEmail, extraAppSections);
	}
	
	/**
	 * Compares stored text, not the boolean view. An object with downloadButton null and one with
	 * "OFF" both return false from isDownloadButton, yet they are not equal.
	 */
	@Override
	public boolean equals(Object object)
	{
		if (this == object)
			return true;
		else if (object instanceof AccountSettings)
		{
			AccountSettings other = (AccountSettings) object;
			// Each text and list field uses the same null-safe form: both null counts as equal,
			// otherwise String or List equals decides. The ints are compared with ==.
			return (downloadButton == null ? other.downloadButton == null : downloadButton.equals(other.downloadButton))
					&& (certificatePinning == null ? other.certificatePinning == null : certificatePinning.equals(other.certificatePinning))
					&& (searchMode == null ? other.searchMode == null : searchMode.equals(other.searchMode)) && (maxUploadMb == null ? other.maxUploadMb == null : maxUploadMb.equals(other.maxUploadMb))
					&& (maxLoginAttempts == other.maxLoginAttempts) && (passwordSecurity == null ? other.passwordSecurity == null : passwordSecurity.equals(other.passwordSecurity))
					&& (passwordResetDays == other.passwordResetDays) && (theme == null ? other.theme == null : theme.equals(other.theme))
					&& (intercomsAllowed == null ? other.intercomsAllowed == null : intercomsAllowed.equals(other.intercomsAllowed))
					&& (maxGroupMembers == null ? other.maxGroupMembers == null : maxGroupMembers.equals(other.maxGroupMembers)) && (ttlDays == other.ttlDays)
					&& (messageDeletes == null ? other.messageDeletes == null : messageDeletes.equals(other.messageDeletes))
					&& (groupCreation == null ? other.groupCreation == null : groupCreation.equals(other.groupCreation))
					&& (locationServicesMode == null ? other.locationServicesMode == null : locationServicesMode.equals(other.locationServicesMode))
					&& (userProfileUpdates == null ? other.userProfileUpdates == null : userProfileUpdates.equals(other.userProfileUpdates))
					&& (phonePrefixWhitelist == null ? other.phonePrefixWhitelist == null : phonePrefixWhitelist.equals(other.phonePrefixWhitelist))
					&& (forcePasswdUpdate == null ? other.forcePasswdUpdate == null : forcePasswdUpdate.equals(other.forcePasswdUpdate))
					&& (phoneService == null ? other.phoneService == null : phoneService.equals(other.phoneService))
					&& (userCloudSizeMb == null ? other.userCloudSizeMb == null : userCloudSizeMb.equals(other.userCloudSizeMb))
					&& (emailMatching == null ? other.emailMatching == null : emailMatching.equals(other.emailMatching))
					&& (phoneMatching == null ? other.phoneMatching == null : phoneMatching.equals(other.phoneMatching))
					&& (phoneValidation == null ? other.phoneValidation == null : phoneValidation.equals(other.phoneValidation))
					&& (userBiometricControl == null ? other.userBiometricControl == null : userBiometricControl.equals(other.userBiometricControl))
					&& (profileHash == null ? other.profileHash == null : profileHash.equals(other.profileHash))
					&& (filtrationControlMode == null ? other.filtrationControlMode == null : filtrationControlMode.equals(other.filtrationControlMode))
					&& (imboxMeetingMode == null ? other.imboxMeetingMode == null : imboxMeetingMode.equals(other.imboxMeetingMode))
					&& (meetingService == null ? other.meetingService == null : meetingService.equals(other.meetingService)) && (termsUrl == null ? other.termsUrl == null : termsUrl.equals(other.termsUrl))
					&& (logoUrl == null ? other.logoUrl == null : logoUrl.equals(other.logoUrl)) && (contactPhone == null ? other.contactPhone == null : contactPhone.equals(other.contactPhone))
					&& (contactEmail == null ? other.contactEmail == null : contactEmail.equals(other.contactEmail))
					&& (extraAppSections == null ? other.extraAppSections == null : extraAppSections.equals(other.extraAppSections));
		}
		else
			return false;
	}
}
