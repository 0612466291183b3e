/*
 * Holds a company's policy settings and turns them into a string-keyed map. Ten on/off switches
 * appear as Boolean properties but are stored as private "ON"/"OFF" strings, which stay null until
 * set. The other settings are plain nullable strings, a nullable list, or Ints that default to 0.
 * toMap, equals, hashCode and toString all read the stored strings rather than the Boolean views.
 * So a switch that was never set is left out of the map, is not equal to "OFF", and prints as
 * null.
 */
package app.model.entities

import java.util.Objects

class CompanyPolicy {
    /**
     * The getter returns true only when the stored value is exactly "ON"; null, "OFF" or any other
     * text, such as lowercase "on", reads as false. The setter writes only "ON" or "OFF", so after
     * any assignment the stored value is no longer null.
     */
    var downloadButtonEnabled : Boolean
        get() = "ON" == this.downloadButtonEnabledValue
        set(on) { this.downloadButtonEnabledValue = if (on) "ON" else "OFF" }

    /**
     * Uses the same ON/OFF mapping as downloadButtonEnabled, so an unset value reads as false here
     * too.
     */
    var certificatePinningEnabled : Boolean
        get() = "ON" == this.certificatePinningEnabledValue
        set(on) { this.certificatePinningEnabledValue = if (on) "ON" else "OFF" }

    /**
     * Kept as free text with no check on its contents; toMap sends it under "search_mode" only
     * when it is not null.
     */
    var searchMode: String? = null

    /**
     * Maximum file size for file upload, in MB
     */
    var maxUploadMb: String? = null

    /**
     * The maximum number of failed login attempts
     */
    var maxLoginAttempts : Int = 0

    /**
     * Free text; toMap writes it under "password_security" when set and leaves the key out when it
     * is null.
     */
    var passwordSecurity: String? = null

    /**
     * The time frame in days for the User to update their Password
     */
    var passwordResetDays: Int = 0

    /**
     * The default theme for the company
     */
    var theme : String? = null

    /**
     * Allow users to receive calls, ON/OFF
     */
    var intercomsAllowed: Boolean
        get() = "ON" == this.intercomsAllowedValue
        set(on) { this.intercomsAllowedValue = if (on) "ON" else "OFF" }

    /**
     * Maximum number of group members , number
     */
    var maxGroupMembers: String? = null

    /**
     * For messages TTL, in days
     */
    var tTLDays: Int = 0

    /**
     * Allow users to delete sent/received messages ON/OFF
     */
    var messageDeletes: Boolean
        get() = "ON" == this.messageDeletesValue
        set(on) { this.messageDeletesValue = if (on) "ON" else "OFF" }

    /**
     * Allow users to create groups ON/OFF
     */
    var groupCreation : Boolean
        get() = "ON" == groupCreationValue
        set(on) { groupCreationValue = if (on) "ON" else "OFF" }

    /**
     * Free text, passed unchanged to toMap under "location_services_mode".
     */
    var locationServicesMode: String? = null

    /**
     * Enable/disable user profile updates, ON/OFF
     */
    var userProfileUpdates: String? = null

    /**
     * The phone prefixes of the enabled countries
     */
    var enabledCountryCodes: List<Int>? = null

    /**
     * Force users to update their password, ON/OFF
     */
    var forcePasswordUpdate: Boolean
        get() = "ON" == this.forcePasswordUpdateValue
        set(on) { this.forcePasswordUpdateValue = if (on) "ON" else "OFF" }

    /**
     * Enable and disable the Phone service, ON/OFF
     */
    var phoneService: Boolean
        get() = "ON" == this.phoneServiceValue
        set(on) { this.phoneServiceValue = if (on) "ON" else "OFF" }

    /**
     * The size of the personal cloud for each user, number in MB
     */
    var userCloudSizeMb: String? = null

    /**
     * Find other users by email address, ON/OFF
     */
    var emailMatching: Boolean
        get() = "ON" == this.emailMatchingValue
        set(on) { this.emailMatchingValue = if (on) "ON" else "OFF" }

    /**
     * Find other users by phone number, ON/OFF
     */
    var phoneMatching: Boolean
        get() = "ON" == this.phoneMatchingValue
        set(on) { this.phoneMatchingValue = if (on) "ON" else "OFF" }

    /**
     * Free text; toMap writes it under "phone_validation" when it is not null.
     */
    var phoneValidation: String? = null

    /**
     * Biometric control for users
     */
    var biometricControl: String? = null

    /**
     * Hash of the profile
     */
    var profileHash: String? = null

    /**
     * Free text; toMap writes it under "filtration_control_mode" when it is not null.
     */
    var filtrationControlMode: String? = null

    /**
     * Free text; toMap writes it under "imbox_meeting_mode" when it is not null.
     */
    var imboxMeetingMode: String? = null

    /**
     * Meeting Service, ON/OFF
     */
    var meetingService: Boolean
        get() = "ON" == this.meetingServiceValue
        set(on) {
            // Either Boolean value produces a string, so once this setter runs, meetingService is
            // always included in toMap.
            this.meetingServiceValue = if (on) "ON" else "OFF"
        }

    /**
     * downloadButtonEnabled : ON / OFF
     */
    private var downloadButtonEnabledValue : String? = null

    /**
     * certificatePinningEnabled : ON / OFF
     */
    private var certificatePinningEnabledValue : String? = null

    /**
     * intercomsAllowedValue : ON / OFF
     */
    private var intercomsAllowedValue: String? = null

    /**
     * messageDeletesValue : ON / OFF
     */
    private var messageDeletesValue: String? = null

    /**
     * groupCreationValue : ON / OFF
     */
    private var groupCreationValue : String? = null

    /**
     * forcePasswordUpdateValue : ON / OFF
     */
    private var forcePasswordUpdateValue: String? = null

    /**
     * phoneServiceValue : ON / OFF
     */
    private var phoneServiceValue: String? = null

    /**
     * emailMatchingValue : ON / OFF
     */
    private var emailMatchingValue: String? = null

    /**
     * phoneMatchingValue : ON / OFF
     */
    private var phoneMatchingValue: String? = null

    /**
     * meetingServiceValue : ON / OFF
     */
    private var meetingServiceValue: String? = null

    /**
     * Builds a snake_case map for the policy. Some keys differ from the property names:
     * enabledCountryCodes becomes "phone_prefix_whitelist", forcePasswordUpdate becomes
     * "force_passwd_update" and biometricControl becomes "user_biometric_control". For example, an
     * instance from the no-arg constructor gives exactly three entries: max_login_attempts=0,
     * password_reset_days=0 and ttl_days=0.
     */
    fun toMap(): Map<String, Any>{
        // A HashMap keeps no order, so iterating the result will not follow the order in which
        // entries are put below.
        val companyPolicy: MutableMap<String, Any> =
                HashMap()

        // The map's value type is non-null Any, so each nullable field is checked first and is
        // left out entirely when null rather than stored as null.
        if (null != downloadButtonEnabledValue)
            companyPolicy["download_button"] = downloadButtonEnabledValue!!
        if (null != certificatePinningEnabledValue)
            companyPolicy["certificate_pinning"] = certificatePinningEnabledValue!!
        if (null != searchMode)
            companyPolicy["search_mode"] = searchMode!!
        if (null != maxUploadMb)
            companyPolicy["max_upload_mb"] = maxUploadMb!!
        // The three Int fields are always written, so a default 0 cannot be told apart from a 0
        // that was set on purpose.
        companyPolicy["max_login_attempts"] = maxLoginAttempts
        if (null != passwordSecurity)
            companyPolicy["password_security"] = passwordSecurity!!
        companyPolicy["password_reset_days"] = passwordResetDays
        if (null != theme)
            companyPolicy["theme"] = theme!!
        if (null != intercomsAllowedValue)
            companyPolicy["intercoms_allowed"] = intercomsAllowedValue!!
        if (null != maxGroupMembers)
            companyPolicy["max_group_members"] = maxGroupMembers!!
        companyPolicy["ttl_days"] = tTLDays
        if (null != messageDeletesValue)
            companyPolicy["message_deletes"] = messageDeletesValue!!
        if (null != groupCreationValue)
            companyPolicy["group_creation"] = groupCreationValue!!
        if (null != locationServicesMode)
            companyPolicy["location_services_mode"] = locationServicesMode!!
        if (null != userProfileUpdates)
            companyPolicy["user_profile_updates"] = userProfileUpdates!!
        if (null != enabledCountryCodes)
            // The whole list goes in as one value under a key named differently from the property.
            companyPolicy["phone_prefix_whitelist"] = enabledCountryCodes!!
        if (null != forcePasswordUpdateValue)
            // The key is abbreviated and differs from the property name forcePasswordUpdate.
            companyPolicy["force_passwd_update"] = forcePasswordUpdateValue!!
        if (null != phoneServiceValue)
            companyPolicy["phone_service"] = phoneServiceValue!!
        if (null != userCloudSizeMb)
            companyPolicy["user_cloud_size_mb"] = userCloudSizeMb!!
        if (null != emailMatchingValue)
            companyPolicy["email_matching"] = emailMatchingValue!!
        if (null != phoneMatchingValue)
            companyPolicy["phone_matching"] = phoneMatchingValue!!
        if (null != phoneValidation)
            companyPolicy["phone_validation"] = phoneValidation!!
        if (null != biometricControl)
            // The key adds a "user_" prefix that the property name biometricControl does not have.
            companyPolicy["user_biometric_control"] = biometricControl!!
        if (null != profileHash)
            companyPolicy["profile_hash"] = profileHash!!
        if (null != filtrationControlMode)
            companyPolicy["filtration_control_mode"] = filtrationControlMode!!
        if (null != imboxMeetingMode)
            companyPolicy["imbox_meeting_mode"] = imboxMeetingMode!!
        if (null != meetingServiceValue)
            companyPolicy["meeting_service"] = meetingServiceValue!!
        return companyPolicy
    }

    /**
     * Leaves every string and the list null and every Int at 0, so all Boolean getters read false
     * and toMap writes only the three Int keys.
     */
    constructor(){

    }

    /**
     * Takes every setting in the same order as the property declarations. The Boolean arguments go
     * through the property setters, so all ten switches end up stored as "ON" or "OFF".
     */
    constructor(downloadButtonEnabled: Boolean,
                certificatePinningEnabled: Boolean,
                searchMode: String?,
                maxUploadMb: String?,
                maxLoginAttempts: Int,
                passwordSecurity: String?,
                passwordResetDays: Int,
                theme: String?,
                intercomsAllowed: Boolean,
                maxGroupMembers: String?,
                tTLDays: Int,
                messageDeletes: Boolean,
                groupCreation: Boolean,
                locationServicesMode: String?,
                userProfileUpdates: String?,
                enabledCountryCodes: List<Int>?,
                forcePasswordUpdate: Boolean,
                phoneService: Boolean,
                userCloudSizeMb: String?,
                emailMatching: Boolean,
                phoneMatching: Boolean,
                phoneValidation: String?,
                biometricControl: String?,
                profileHash: String?,
                filtrationControlMode: String?,
                imboxMeetingMode: String?,
                meetingService : Boolean
    ) {
        // Assigning the Boolean property, not the private string, makes the setter store "ON" or
        // "OFF" even when false is passed.
        this.downloadButtonEnabled = downloadButtonEnabled
        this.certificatePinningEnabled = certificatePinningEnabled
        this.searchMode = searchMode
        this.maxUploadMb = maxUploadMb
        this.maxLoginAttempts = maxLoginAttempts
        this.passwordSecurity = passwordSecurity
        this.passwordResetDays = passwordResetDays
        this.theme = theme
        this.intercomsAllowed = intercomsAllowed
        this.maxGroupMembers = maxGroupMembers
        this.tTLDays = tTLDays
        this.messageDeletes = messageDeletes
        this.groupCreation = groupCreation
        this.locationServicesMode = locationServicesMode
        this.userProfileUpdates = userProfileUpdates
        this.enabledCountryCodes = enabledCountryCodes
        this.forcePasswordUpdate = forcePasswordUpdate
        this.phoneService = phoneService
        this.userCloudSizeMb = userCloudSizeMb
        this.emailMatching = emailMatching
        this.phoneMatching = phoneMatching
        this.phoneValidation = phoneValidation
        this.biometricControl = biometricControl
        this.profileHash = profileHash
        this.filtrationControlMode = filtrationControlMode
        this.imboxMeetingMode = imboxMeetingMode
        this.meetingService = meetingService
    }

    /**
     * Compares the stored strings, not the Boolean views. A no-arg instance (null) and one with
     * downloadButtonEnabled set to false ("OFF") both read false but are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanyPolicy) return false
        // Checks all 27 stored values. enabledCountryCodes uses List equality, which compares the
        // elements in order, and two null lists count as equal.
        return downloadButtonEnabledValue == other.downloadButtonEnabledValue &&
                certificatePinningEnabledValue == other.certificatePinningEnabledValue &&
                searchMode == other.searchMode &&
                maxUploadMb == other.maxUploadMb &&
                maxLoginAttempts == other.maxLoginAttempts &&
                passwordSecurity == other.passwordSecurity &&
                passwordResetDays == other.passwordResetDays &&
                theme == other.theme &&
                intercomsAllowedValue == other.intercomsAllowedValue &&
                maxGroupMembers == other.maxGroupMembers &&
                tTLDays == other.tTLDays &&
                messageDeletesValue == other.messageDeletesValue &&
                groupCreationValue == other.groupCreationValue &&
                locationServicesMode == other.locationServicesMode &&
                userProfileUpdates == other.userProfileUpdates &&
                enabledCountryCodes == other.enabledCountryCodes &&
                forcePasswordUpdateValue == other.forcePasswordUpdateValue &&
                phoneServiceValue == other.phoneServiceValue &&
                userCloudSizeMb == other.userCloudSizeMb &&
                emailMatchingValue == other.emailMatchingValue &&
                phoneMatchingValue == other.phoneMatchingValue &&
                phoneValidation == other.phoneValidation &&
                biometricControl == other.biometricControl &&
                profileHash == other.profileHash &&
                filtrationControlMode == other.filtrationControlMode &&
                imboxMeetingMode == other.imboxMeetingMode &&
                meetingServiceValue == other.meetingServiceValue
    }

    /**
     * Hashes the same 27 stored values that equals compares, so equal instances give equal hashes;
     * if a field is added to one method, it must be added to the other.
     */
    override fun hashCode(): Int {
        return Objects.hash(downloadButtonEnabledValue,
                certificatePinningEnabledValue,
                searchMode,
                maxUploadMb,
                maxLoginAttempts,
                passwordSecurity,
                passwordResetDays,
                theme,
                intercomsAllowedValue,
                maxGroupMembers,
                tTLDays,
                messageDeletesValue,
                groupCreationValue,
                locationServicesMode,
                userProfileUpdates,
                enabledCountryCodes,
                forcePasswordUpdateValue,
                phoneServiceValue,
                userCloudSizeMb,
                emailMatchingValue,
                phoneMatchingValue,
                phoneValidation,
                biometricControl,
                profileHash,
                filtrationControlMode,
                imboxMeetingMode,
                meetingServiceValue)
    }

    /**
     * Builds a single "Label : value" line joined by commas. It shows the raw ON/OFF strings and
     * prints unset fields as "null".
     */
    override fun toString(): String {
        var values = ""
        // Prints the stored string, so an unset switch shows as null rather than false.
        values += "DownloadButtonEnabled : " + downloadButtonEnabledValue
        values += ", CertificatePinningEnabled : " + certificatePinningEnabledValue
        values += ", SearchMode : " + searchMode
        values += ", MaxUploadMb : " + maxUploadMb
        values += ", MaxLoginAttempts : " + maxLoginAttempts
        values += ", PasswordSecurity : " + passwordSecurity
        values += ", PasswordResetDays : " + passwordResetDays
        values += ", Theme : " + theme
        values += ", IntercomsAllowed : " + intercomsAllowedValue
        values += ", MaxGroupMembers : " + maxGroupMembers
        values += ", TTLDays : " + tTLDays
        values += ", MessageDeletes : " + messageDeletesValue
        values += ", GroupCreation : " + groupCreationValue
        values += ", LocationServicesMode : " + locationServicesMode
        values += ", UserProfileUpdates : " + userProfileUpdates
        // The list is appended using its own toString, for example [1, 44].
        values += ", EnabledCountryCodes : " + enabledCountryCodes
        values += ", ForcePasswordUpdate : " + forcePasswordUpdateValue
        values += ", PhoneService : " + phoneServiceValue
        values += ", UserCloudSizeMb : " + userCloudSizeMb
        values += ", EmailMatching : " + emailMatchingValue
        values += ", PhoneMatching : " + phoneMatchingValue
        values += ", PhoneValidation : " + phoneValidation
        values += ", BiometricControl : " + biometricControl
        values += ", ProfileHash : " + profileHash
        values += ", FiltrationControlMode : " + filtrationControlMode
        values += ", ImboxMeetingMode : " + imboxMeetingMode
        values += ", MeetingService : " + meetingServiceValue
        // Adds a trailing newline, unlike most toString results, so callers that log this value
        // get a line break.
        return values + "\n"
    }


}
