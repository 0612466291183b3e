/*
 * Holds the values of a channel activation reply as one mutable object and turns them into a flat
 * map with snake_case keys through toMap. Most values are plain nullable properties, while six
 * on/off flags are kept in private strings that hold "ON" or "OFF" and are read and written
 * through Boolean get/set functions. Either constructor may be used: the empty one leaves every
 * flag null, while the full one writes "ON" or "OFF" into all six. equals, hashCode and toString
 * all work on the stored strings rather than on the Boolean views, so the same 26 values take part
 * in each.
 */
package app.model.entities

import app.api.contract.DataModel

class ActivateChannelResponseData {

    /**
     * Each setter below only assigns the field, so these properties act like plain fields; a check
     * or conversion added to one of them would also run when the full constructor assigns through
     * this.x.
     */
    var channelId: String? = null
        set(value) {
            field = value
        }

    var lastSession: String? = null
        set(value) {
            field = value
        }

    var credentials: String? = null
        set(value) {
            field = value
        }

    var theme: String? = null
        set(value) {
            field = value
        }

    var maxUploadMb: String? = null
        set(value) {
            field = value
        }

    // Stored as "ON"/"OFF", exposed as a boolean
    fun getCertificatePinningEnabled(): Boolean {
        return "ON" == certificatePinningEnabled
    }

    /**
     * Any Boolean becomes a non-null string here, so after this call toMap always emits the flag;
     * a flag never set stays null and is left out of the map.
     */
    fun setCertificatePinningEnabled(certificatePinningEnabled: Boolean) {
        if (certificatePinningEnabled) {
            this.certificatePinningEnabled = "ON"
        } else {
            this.certificatePinningEnabled = "OFF"
        }
    }

    /**
     * Returns false both for "OFF" and for a flag still null after the empty constructor, so the
     * getter alone cannot tell these two states apart.
     */
    fun getDownloadButtonEnabled(): Boolean {
        return "ON" == downloadButtonEnabled
    }

    fun setDownloadButtonEnabled(downloadButtonEnabled: Boolean) {
        if (downloadButtonEnabled) {
            this.downloadButtonEnabled = "ON"
        } else {
            this.downloadButtonEnabled = "OFF"
        }
    }

    var apiKey: String? = null
        set(value) {
            field = value
        }

    var notifications: List<DataModel>? = null
        set(value) {
            field = value
        }

    var activityReport: List<String>? = null
        set(value) {
            field = value
        }

    var newsfeed: List<DataModel>? = null
        set(value) {
            field = value
        }

    var lastNewsfeedCheck: String? = null
        set(value) {
            field = value
        }

    var passwordSecurity: String? = null
        set(value) {
            field = value
        }

    var agendaHash: String? = null
        set(value) {
            field = value
        }

    var tags: UserTags? = null
        set(value) {
            field = value
        }

    var chatsOpenTime: Map<String, String>? = null
        set(value) {
            field = value
        }

    var locationServicesMode: String? = null
        set(value) {
            field = value
        }

    var companyMessages: List<CompanyMessage>? = null
        set(value) {
            field = value
        }

    fun getPhoneService(): Boolean {
        return "ON" == phoneService
    }

    fun setPhoneService(phoneService: Boolean) {
        if (phoneService) {
            this.phoneService = "ON"
        } else {
            this.phoneService = "OFF"
        }
    }

    fun getEmailMatching(): Boolean {
        return "ON" == emailMatching
    }

    fun setEmailMatching(emailMatching: Boolean) {
        if (emailMatching) {
            this.emailMatching = "ON"
        } else {
            this.emailMatching = "OFF"
        }
    }

    fun getPhoneMatching(): Boolean {
        return "ON" == phoneMatching
    }

    fun setPhoneMatching(phoneMatching: Boolean) {
        if (phoneMatching) {
            this.phoneMatching = "ON"
        } else {
            this.phoneMatching = "OFF"
        }
    }

    /**
     * A non-null Int that starts at 0, so unlike the other values it is never left out of toMap; 0
     * is written when nothing has set it.
     */
    var tTLDays: Int = 0
        set(value) {
            field = value
        }

    /**
     * phoneValidation and biometricControl are plain strings, not mapped through "ON"/"OFF", so
     * whatever text is set passes through toMap unchanged.
     */
    var phoneValidation: String? = null
        set(value) {
            field = value
        }

    var biometricControl: String? = null
        set(value) {
            field = value
        }

    var companyPolicyHash: String? = null
        set(value) {
            field = value
        }

    fun getForcePasswordUpdate(): Boolean {
        return "ON" == forcePasswordUpdate
    }

    fun setForcePasswordUpdate(forcePasswordUpdate: Boolean) {
        if (forcePasswordUpdate) {
            this.forcePasswordUpdate = "ON"
        } else {
            this.forcePasswordUpdate = "OFF"
        }
    }

    /**
     * Backing strings for the six Boolean views; only the set functions and the full constructor
     * write them, always as "ON" or "OFF", so the only other value they can hold is null.
     */
    private var certificatePinningEnabled: String? = null
    private var downloadButtonEnabled: String? = null
    private var phoneService: String? = null
    private var emailMatching: String? = null
    private var phoneMatching: String? = null
    private var forcePasswordUpdate: String? = null


    /**
     * Leaves every nullable value null, the six flags null and tTLDays at 0; toMap on such an
     * object returns a map holding only ttl_days = 0.
     */
    constructor()

    /**
     * Property initializers, including the nulls given to the private flag strings, run before
     * this body, so the "ON"/"OFF" values written here are not overwritten. The Boolean parameters
     * are converted inline with the same mapping the set functions use.
     */
    constructor(
        channelId: String?,
        lastSession: String?,
        credentials: String?,
        theme: String?,
        maxUploadMb: String?,
        certificatePinningEnabled: Boolean,
        downloadButtonEnabled: Boolean,
        apiKey: String?,
        notifications: List<DataModel>?,
        activityReport: List<String>?,
        newsfeed: List<DataModel>?,
        lastNewsfeedCheck: String?,
        passwordSecurity: String?,
        agendaHash: String?,
        tags: UserTags?,
        chatsOpenTime: Map<String, String>?,
        locationServicesMode: String?,
        companyMessages: List<CompanyMessage>?,
        phoneService: Boolean,
        emailMatching: Boolean,
        phoneMatching: Boolean,
        tTLDays: Int,
        phoneValidation: String?,
        biometricControl: String?,
        companyPolicyHash: String?,
        forcePasswordUpdate: Boolean
    ) {
        this.channelId = channelId
        this.lastSession = lastSession
        this.credentials = credentials
        this.theme = theme
        this.maxUploadMb = maxUploadMb
        // Passing false stores "OFF", which toMap later emits under certificate_pinning; the other
        // five flags below follow the same pattern.
        if (certificatePinningEnabled) {
            this.certificatePinningEnabled = "ON"
        } else {
            this.certificatePinningEnabled = "OFF"
        }
        if (downloadButtonEnabled) {
            this.downloadButtonEnabled = "ON"
        } else {
            this.downloadButtonEnabled = "OFF"
        }
        this.apiKey = apiKey
        this.notifications = notifications
        this.activityReport = activityReport
        this.newsfeed = newsfeed
        this.lastNewsfeedCheck = lastNewsfeedCheck
        this.passwordSecurity = passwordSecurity
        this.agendaHash = agendaHash
        this.tags = tags
        this.chatsOpenTime = chatsOpenTime
        this.locationServicesMode = locationServicesMode
        this.companyMessages = companyMessages
        if (phoneService) {
            this.phoneService = "ON"
        } else {
            this.phoneService = "OFF"
        }
        if (emailMatching) {
            this.emailMatching = "ON"
        } else {
            this.emailMatching = "OFF"
        }
        if (phoneMatching) {
            this.phoneMatching = "ON"
        } else {
            this.phoneMatching = "OFF"
        }
        this.tTLDays = tTLDays
        this.phoneValidation = phoneValidation
        this.biometricControl = biometricControl
        this.companyPolicyHash = companyPolicyHash
        if (forcePasswordUpdate) {
            this.forcePasswordUpdate = "ON"
        } else {
            this.forcePasswordUpdate = "OFF"
        }
    }

    /**
     * Declares a checked Exception for Java callers; Kotlin callers are not made to catch it.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        // Each entry is added only when its value is non-null, so a missing value means the key is
        // absent rather than mapped to null. Several keys differ from the property names, e.g.
        // lastSession goes under last_session_start and theme under company_theme.
        return HashMap<String, Any>().also {
            channelId?.let { data -> it["channel_id"] = data }
            lastSession?.let { data -> it["last_session_start"] = data }
            credentials?.let { data -> it["credentials"] = data }
            theme?.let { data -> it["company_theme"] = data }
            maxUploadMb?.let { data -> it["max_upload_mb"] = data }
            // The flag strings go in as stored, so the map holds "ON" or "OFF" rather than a
            // Boolean; a flag set with true yields certificate_pinning = "ON".
            certificatePinningEnabled?.let { data -> it["certificate_pinning"] = data }
            downloadButtonEnabled?.let { data -> it["download_button"] = data }
            apiKey?.let { data -> it["api_key"] = data }
            // Lists of DataModel are converted with DataModel.toMapList, so the map holds plain
            // maps rather than DataModel objects.
            notifications?.let { data -> it["notifications"] = DataModel.toMapList(data) }
            // activityReport and chatsOpenTime are put in as the same list and map objects the
            // properties hold, not as converted copies.
            activityReport?.let { data -> it["activity_report"] = data }
            newsfeed?.let { data -> it["news_feed"] = DataModel.toMapList(data) }
            lastNewsfeedCheck?.let { data -> it["last_news_feed_check"] = data }
            passwordSecurity?.let { data -> it["password_security"] = data }
            agendaHash?.let { data -> it["agenda_hash"] = data }
            // tags goes in as the result of its own toMap rather than as the UserTags object.
            tags?.let { data -> it["tags"] = data.toMap() }
            chatsOpenTime?.let { data -> it["chats_last_time_open"] = data }
            locationServicesMode?.let { data -> it["location_services_mode"] = data }
            companyMessages?.let { data -> it["company_messages"] = DataModel.toMapList(data) }
            phoneService?.let { data -> it["phone_service"] = data }
            emailMatching?.let { data -> it["email_matching"] = data }
            phoneMatching?.let { data -> it["phone_matching"] = data }
            // Written with no null check because tTLDays cannot be null, so ttl_days is the one
            // key every result holds.
            it["ttl_days"] = tTLDays
            phoneValidation?.let { data -> it["phone_validation"] = data }
            biometricControl?.let { data -> it["user_biometric_control"] = data }
            // companyPolicyHash is stored under policy_md5, a key unlike its property name.
            companyPolicyHash?.let { data -> it["policy_md5"] = data }
            forcePasswordUpdate?.let { data -> it["force_password_update"] = data }

        }
    }

    /**
     * Compares the stored flag strings, so an object whose flag is still null is not equal to one
     * whose flag was set to false, though both getters return false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActivateChannelResponseData) {
            return false
        }
        // Lists and maps are compared by content through their own equals, so two objects holding
        // equal lists built separately still match.
        return (channelId == other.channelId
                && lastSession == other.lastSession
                && credentials == other.credentials
                && theme == other.theme
                && maxUploadMb == other.maxUploadMb
                && certificatePinningEnabled == other.certificatePinningEnabled
                && downloadButtonEnabled == other.downloadButtonEnabled
                && apiKey == other.apiKey
                && notifications == other.notifications
                && activityReport == other.activityReport
                && newsfeed == other.newsfeed
                && lastNewsfeedCheck == other.lastNewsfeedCheck
                && passwordSecurity == other.passwordSecurity
                && agendaHash == other.agendaHash
                && tags == other.tags
                && chatsOpenTime == other.chatsOpenTime
                && locationServicesMode == other.locationServicesMode
                && companyMessages == other.companyMessages
                && phoneService == other.phoneService
                && emailMatching == other.emailMatching
                && phoneMatching == other.phoneMatching
                && (tTLDays == other.tTLDays)
                && phoneValidation == other.phoneValidation
                && biometricControl == other.biometricControl
                && companyPolicyHash == other.companyPolicyHash
                && forcePasswordUpdate == other.forcePasswordUpdate)
    }

    /**
     * Hashes the same 26 values in the same order that equals compares, which keeps equal objects
     * at equal hash codes; a field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        val result: Array<Any?> = arrayOf<Any?>(
            channelId,
            lastSession,
            credentials,
            theme,
            maxUploadMb,
            certificatePinningEnabled,
            downloadButtonEnabled,
            apiKey,
            notifications,
            activityReport,
            newsfeed,
            lastNewsfeedCheck,
            passwordSecurity,
            agendaHash,
            tags,
            chatsOpenTime,
            locationServicesMode,
            companyMessages,
            phoneService,
            emailMatching,
            phoneMatching,
            tTLDays,
            phoneValidation,
            biometricControl,
            companyPolicyHash,
            forcePasswordUpdate
        )
        // listOf wraps the array and List.hashCode folds each element as 31 times the running
        // value plus the element's hash, using 0 for null, so null entries are allowed.
        return listOf(*result).hashCode()
    }

    /**
     * Builds one line listing every value under a capitalized label; flags print their raw
     * strings, so an unset flag shows as null rather than false, and other nullable values print
     * as "null".
     */
    override fun toString(): String {
        var s = ""
        s += "ChannelId : $channelId"
        s += ", LastSession : $lastSession"
        s += ", Credentials : $credentials"
        s += ", Theme : $theme"
        s += ", MaxUploadMb : $maxUploadMb"
        s += ", CertificatePinningEnabled : $certificatePinningEnabled"
        s += ", DownloadButtonEnabled : $downloadButtonEnabled"
        s += ", ApiKey : $apiKey"
        s += ", Notifications : $notifications"
        s += ", ActivityReport : $activityReport"
        s += ", Newsfeed : $newsfeed"
        s += ", LastNewsfeedCheck : $lastNewsfeedCheck"
        s += ", PasswordSecurity : $passwordSecurity"
        s += ", AgendaHash : $agendaHash"
        s += ", Tags : $tags"
        s += ", ChatsOpenTime : $chatsOpenTime"
        s += ", LocationServicesMode : $locationServicesMode"
        s += ", CompanyMessages : $companyMessages"
        s += ", PhoneService : $phoneService"
        s += ", EmailMatching : $emailMatching"
        s += ", PhoneMatching : $phoneMatching"
        s += ", TTLDays : $tTLDays"
        s += ", PhoneValidation : $phoneValidation"
        s += ", BiometricControl : $biometricControl"
        s += ", CompanyPolicyHash : $companyPolicyHash"
        s += ", ForcePasswordUpdate : $forcePasswordUpdate"
        // Ends with a newline, so the result already closes a line when several are printed in a
        // row.
        s += "\n"
        return s
    }


}
