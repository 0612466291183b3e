/*
 * Holds the state for one IoT device or GPS tracker profile screen and sends its requests through
 * the session's API, each carrying this ViewModel under the "observer" key. Results arrive in
 * onEventSent, which matches the event type code and posts the outcome to one of several LiveData
 * fields; every error branch shares responseEventError. Tracker location is polled on a
 * single-thread scheduler, which taskGetTrackerLocationEvery30sec starts and
 * destroyTaskTrackerLocationLocation stops. Call setSbcodeIoTDevice before a profile response
 * arrives, because the profile branch reads that stored sbcode.
 */
package app.viewmodel

import com.renlenix.database.UserSession
import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.renlenix.api.core.TaskEventListener
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import app.call.EventConstants
import com.renlenix.database.UserCacheData
import com.renlenix.database.repositories.AgendaCacheRepository
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.api.facade.ApiFacade
import app.api.facade.ApiModelConverter
import app.api.facade.HashedGroupProfile as UserRecord
import app.protocol.message.GeoFromCoordinatesError
import app.protocol.message.GeoFromCoordinatesOk
import app.protocol.message.GetProfileErrorResponse
import app.protocol.message.ProfileResponse
import app.protocol.message.GetTrackerLocationError
import app.protocol.message.GetTrackerLocationOkResponse
import app.protocol.message.RequestContactErrorResponse
import app.protocol.message.RequestContactOk
import app.chat.model.LocationMessage
import app.net.http.TextFormat
import app.net.http.UserFlags
import com.renlenix.model.finallyEntities.GPSTrackerProfile
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.TaskProgressData
import com.renlenix.utils.loadUrl
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileIoTDeviceViewModel : ViewModel(), TaskEventListener{

    /**
     * Set only by the RequestContactOk branch of onEventSent, to ADD, REQUEST or DELETE.
     */
    private val _deleteDevice = MutableLiveData<ProfileViewModel.Companion.RequestContactStatus>()
    private val _profileIoTDevice = MutableLiveData<GPSTrackerProfile>()
    /**
     * Pairs the tracker's sbcode, taken from the response, with its position, so observers can
     * tell which tracker moved.
     */
    private val _trackerLocation = MutableLiveData<Pair<String, LatLng>>()
    /**
     * Shared by four error branches; each one passes its own event type code so observers can tell
     * which request failed.
     */
    private val _responseEventError = MutableLiveData<RequestErrorApiEvent>()
    private val _getGeoFromCoordinates = MutableLiveData<String>()
    /**
     * Empty until setSbcodeIoTDevice is called; it is read only when a profile response is
     * handled.
     */
    private var sbcodeIoTDevice = ""
    /**
     * A shut-down executor cannot be restarted, so the polling method swaps in a new one when
     * needed.
     */
    private var executorTrackerLocation:ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Sent with every geo lookup; it stays "ES" until setLanguage changes it.
     */
    private var language = "ES"

    val getGeoFromCoordinates: MutableLiveData<String>
        get() = _getGeoFromCoordinates

    /**
     * Looks the sbcode up in the agenda cache repository. createContactProfile reads only the
     * first element of the result, where 3 marks a pending invite.
     */
    private fun getInfoSbCode(sbcodeGroupOrContactOrList: String?, type:Int): Triple<Int, Boolean, Boolean> {
        val agenda = AppSessionManager.getInstance().database.agendaCache
        val profileCacheData = getProfileCacheData()
        return AgendaCacheRepository(agenda).
        getGroupOrContactOrListDistributionOrMySelf(sbcodeGroupOrContactOrList, type, profileCacheData)
    }

    /**
     * In test mode the locator uses the sbcode and the session id; otherwise it uses the hash and
     * the API key. The URL is built either way, but an empty token gives "" and any other token
     * gives the URL with its signature parameters stripped.
     */
    fun getImageUrl(item: GPSTrackerProfile): String {
        val authToken = getAuthKey()
        val locatorType = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
        val requestUrl = UrlHelper.buildLocatorUrl(authToken, item.sbCode, item.profileType,
            item.picHash, item.sbCode, true, locatorType)

        return if (!TextUtils.isEmpty(authToken)) {
            UrlHelper.stripSignatureParams(requestUrl)
        } else {
            ""
        }
    }

    /**
     * Unlike getImageUrl, this keeps the signature parameters and returns the URL even when the
     * token is empty. Only a null result becomes "".
     */
    fun getImageUrlNotStatic(item: GPSTrackerProfile): String {
        val authToken = getAuthKey()
        val locatorType = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
        val requestUrl = UrlHelper.buildLocatorUrl(authToken, item.sbCode, item.profileType,
            item.picHash, item.sbCode, true, locatorType)

        return requestUrl ?: ""
    }

    /**
     * Returns "" both when there is no session and when the selected key is null.
     */
    private fun getAuthKey(): String {
        val session = AppSessionManager.getInstance()
        return (if(session == null) null
        else {
            if (ApiFacade.isTestMode()) session.api.sessionId else session.api.apiKey
        }) ?: ""
    }

    /**
     * The result is handled by the RequestContactOk and RequestContactErrorResponse branches of
     * onEventSent.
     */
    fun deleteDevice(sbcode:String) {
        AppSessionManager.getInstance().api.callbacks.getUserPicture(sbcode,
            hashMapOf<String, Any>(Pair("observer", this))
        )
    }

    val deleteDevice: MutableLiveData<ProfileViewModel.Companion.RequestContactStatus>
        get() = _deleteDevice

    val profileIoTDevice: MutableLiveData<GPSTrackerProfile>
        get() = _profileIoTDevice

    val responseEventError: MutableLiveData<RequestErrorApiEvent>
        get() = _responseEventError

    val trackerLocation: MutableLiveData<Pair<String, LatLng>>
        get() = _trackerLocation

    fun getIoTDeviceProfile(sbcode: String) {
        AppSessionManager.getInstance().api.callbacks
            .getUserDevices(sbcode, hashMapOf<String, Any>(Pair("observer", this)))
    }


    /**
     * Each coordinate is sent as its Double string, so 40.5 becomes "40.5". The address arrives on
     * getGeoFromCoordinates, and a failure arrives on responseEventError.
     */
    fun getGeoFromCoordinates(latLang: LatLng) {
        AppSessionManager.getInstance().api.clientCallback.geoFromCoordinates(
            latLang.latitude.toString(), latLang.longitude.toString(), getLanguage(),
            hashMapOf<String, Any>(Pair("observer", this))
        )
    }

    private fun getLanguage() = language

    fun setLanguage(newLanguage: String) {
        language =newLanguage
    }

    private fun getProfileCacheData(): UserSession {
        return UserSession(null)
    }

    private fun getSbcodeIoTDevice():String{
        return sbcodeIoTDevice
    }

    fun setSbcodeIoTDevice(newSbcode: String){
        sbcodeIoTDevice = newSbcode
    }

    /**
     * Builds the profile from the converted user record. A null status counts as not suspended,
     * isFlag4 is false while the SDK is not initialized, and the same-company flag compares the
     * cached session's companyId with the user's.
     */
    private fun createContactProfile(
        user: UserRecord,
        profileCacheData: UserSession,
        infoSbcode: Triple<Int, Boolean, Boolean>
    ): GPSTrackerProfile {
        val isPendingInvite = infoSbcode.first == 3
        val isSuspended = user.profile.status?.contains("SUSPENDED") ?: false
        val flag3 = UserFlags.isFlagThree(user.profile)
        val sent = UserFlags.isSent(user.profile)
        val flag0 = UserFlags.isFlagZero(user.profile)
        val received = UserFlags.isReceived(user.profile)
        val flag0and2 = UserFlags.isFlagZeroAndTwo(user.profile)
        val isSameCompany = profileCacheData.companyId == user.profile.companyId
        val isFlag4 = if (ApiFacade.isSdkInitialized()) UserFlags.isFlagFour(user.profile) else false

        // A missing alt_key entry turns into the text "null" here, because string templates render
        // null that way.
        val altKey = "${user.profile.userInfo["alt_key"]}"
        val extMetadata = user.profile.userInfo["ext_metadata"]
        // ext_metadata must be a LocationMessage or the cast throws. When the entry is absent, the
        // position falls back to LatLng(0.0, 0.0).
        val data: LatLng = if(extMetadata != null){
            extMetadata as LocationMessage
            val latitude = extMetadata.latitude.toDouble()
            val longitude = extMetadata.longitude.toDouble()
            LatLng(latitude, longitude)
        }else{
            LatLng(0.0, 0.0)
        }

        // The name joins first and last name with a space, so "A" and "B" give "A B". A null part
        // is written as "null".
        return GPSTrackerProfile(
            user.profile.sbCode,
            "${user.profile.firstName} ${user.profile.lastName}",
            user.profile.profilePicMd5,
            user.profile.about,
            user.profile.companyId,
            user.profile.companyName,
            isPendingInvite,
            user.profile.gender,
            flag3,
            isSuspended,
            flag0and2,
            sent,
            isSameCompany,
            user.profile.phoneKey,
            isFlag4,
            flag0,
            received,
            altKey,
            data
        )
    }

    /**
     * Get tracker location
     **/
    fun taskGetTrackerLocationEvery30sec(sbcode:String) {
        // Needed after destroyTaskTrackerLocationLocation, since scheduling on a shut-down
        // executor is rejected.
        if(executorTrackerLocation.isShutdown)
            executorTrackerLocation = Executors.newSingleThreadScheduledExecutor()

        // The first request runs at once, with a delay of 0, and then every 30 seconds on the
        // executor's thread. A second call without stopping first adds a second periodic task to
        // the same executor.
        executorTrackerLocation.scheduleAtFixedRate({
            getTrackerLocation(sbcode)
        }, 0, 30, TimeUnit.SECONDS)
    }

    private fun getTrackerLocation(sbcode:String) {
        AppSessionManager.getInstance().api.clientCallback.getTrackerLocation(sbcode,
            hashMapOf<String, Any>(Pair("observer", this))
        )
    }

    /**
     * shutdown stops later runs but does not interrupt a request that has already been sent. A
     * later call to the polling method creates a fresh executor.
     */
    fun destroyTaskTrackerLocationLocation(){
        if(!executorTrackerLocation.isShutdown){
            executorTrackerLocation.shutdown()
        }
    }

    /**
     * Uses the unstripped URL and leaves the ImageView untouched when that URL is empty.
     */
    fun profilePicture(imageView: ImageView, item: GPSTrackerProfile){
        val stringUrl = getImageUrlNotStatic(item)
        val context = RenlenixApplication.getAppContext()
        val pictureResId: Int? = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        if(!TextFormat.isNullOrEmpty(stringUrl)) {
            imageView.loadUrl(stringUrl, pictureResId, false, context, null)
        }
    }

    fun sendIoTDevicesRequest(sbcode: String, password: String?){
        AppSessionManager.getInstance().api.callbacks
            .authenticateUser(sbcode, password, hashMapOf<String, Any>(Pair("observer", this)))
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {
    }

    /**
     * Callbacks may come from any thread, so the work is moved to Main, where assigning
     * LiveData.value is allowed. Launches made after viewModelScope is cancelled on clear never
     * run, so later events are dropped. Each branch casts to its matching message class, and event
     * types not listed are ignored.
     */
    override fun onEventSent(eventBackendNew: Event) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                when (eventBackendNew.eventType) {
                    536870926 -> {
                        (eventBackendNew as ProfileResponse).let {
                            val profileData = getProfileCacheData()

                            // When the response has no user profile, nothing is posted.
                            if(it.data.userProfile != null) {
                                // Looks up the stored sbcode, not the one in the response, with
                                // type 2.
                                val myInfo = getInfoSbCode(getSbcodeIoTDevice(), 2)
                                val user: UserRecord =
                                    ApiModelConverter
                                        .buildUserWithSettings(it.data.userProfile, it.data.userContext)
                                val resultProfile = createContactProfile(user, profileData, myInfo)
                                _profileIoTDevice.value = resultProfile
                            }
                        }
                    }
                    536870927 -> {
                        (eventBackendNew as GetProfileErrorResponse).let{
                            val serverErrno = it.data.code
                            val serverMessage = it.data.message
                            val serverInfo = it.data.payload
                            // Passes this branch's event type code as the fourth argument.
                            _responseEventError.value = RequestErrorApiEvent(serverErrno, serverMessage, serverInfo, 536870927, null)
                        }
                    }
                    536870954 -> {
                        (eventBackendNew as RequestContactOk).let {
                            // A request whose isContact is false reports DELETE. Otherwise the
                            // response's isContacts picks ADD or REQUEST.
                            if(it.request.isContact){
                                if(it.data.isContacts) {
                                    _deleteDevice.value = ProfileViewModel.Companion.RequestContactStatus.ADD
                                } else {
                                    _deleteDevice.value = ProfileViewModel.Companion.RequestContactStatus.REQUEST
                                }
                            }else{
                                _deleteDevice.value = ProfileViewModel.Companion.RequestContactStatus.DELETE
                            }
                        }
                    }
                    536870955 -> {
                        (eventBackendNew as RequestContactErrorResponse).let {
                            val serverMessage = it.data.message
                            val serverErrno = it.data.code
                            val serverInfo = it.data.payload
                            _responseEventError.value = RequestErrorApiEvent(serverErrno, serverMessage, serverInfo, 536870955, null)
                        }
                    }
                    536871265 -> {
                        (eventBackendNew as GeoFromCoordinatesOk).let {
                            _getGeoFromCoordinates.value = it.data.address
                        }
                    }
                    536871266 -> {
                        (eventBackendNew as GeoFromCoordinatesError).let {
                            val serverMessage = it.data.message
                            val serverErrno = it.data.code
                            val serverInfo = it.data.payload
                            _responseEventError.value = RequestErrorApiEvent(serverErrno, serverMessage, serverInfo, 536871266, null)
                        }
                    }

                    // Each successful poll replaces the previous pair, so observers see only the
                    // latest position.
                    536871280 -> {
                        (eventBackendNew as GetTrackerLocationOkResponse).let { trackerLocation ->
                            val latitude = trackerLocation.resultData.latitude.toDouble()
                            val longitude = trackerLocation.resultData.longitude.toDouble()
                            val trackerId = trackerLocation.resultData.trackerProfile.sbcode
                            val latlng = LatLng(latitude, longitude)
                            _trackerLocation.value = Pair(trackerId,  latlng)
                        }
                    }

                    536871281 -> {
                        (eventBackendNew as GetTrackerLocationError).let {
                            val serverErrno = it.data.code
                            val serverMessage = it.data.message
                            val serverInfo = it.data.payload
                            _responseEventError.value = RequestErrorApiEvent(serverErrno, serverMessage, serverInfo, 536871281, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty; only onEventSent produces results in this ViewModel.
     */
    override fun onEventReceived(apiEvent: Event?) {
    }

    /**
     * Left empty, so a failed request posts nothing to responseEventError.
     */
    override fun onRequestFailed(notificationType: EventConstants.EventType?, eventType: Int, failEvent: RequestMessage?) {
    }
}
