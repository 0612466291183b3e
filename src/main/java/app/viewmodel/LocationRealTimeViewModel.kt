/*
 * Holds the state behind a live-location map screen. It sends location-sharing, user-location and
 * map-marker requests to the backend client with itself as the observer, and turns the replies
 * into LiveData. Replies come back through onEventSent and are dispatched by event type in
 * processEventResponse, which feeds the four LiveData holders that the screen reads through the
 * getters. The current position, the map pointer and the type filter are set from outside;
 * prepareList and locationUpdateNotification use them to compute the distance strings. A
 * single-thread scheduler repeats the user-location request until destroyTaskUserShareLocation
 * shuts it down.
 */
package app.viewmodel

import com.renlenix.database.UserSession
import android.graphics.Point
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapters.UserLocationAdapter
import app.call.EventConstants
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.api.facade.ApiFacade
import app.protocol.message.AddLaceMarkerErrorResponse
import app.protocol.message.GetUsersLlErrorResponse
import app.protocol.message.GetUsersLlOkResponse
import app.protocol.message.GiveAccessToLlError
import app.protocol.message.RemoveLaceMarkerErrorResponse
import app.chat.model.LocationUpdate2
import app.net.http.TextFormat
import com.facebook.react.bridge.UiThreadUtil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.database.UserCacheData
import com.renlenix.model.finallyEntities.ImageMakeIconMarker
import com.renlenix.model.finallyEntities.MarkerLocation
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import app.chat.model.UserProfile
import com.renlenix.model.finallyEntities.UserShareLocation
import com.renlenix.model.finallyEntities.mapperBackendToMarkerLocation
import com.renlenix.model.finallyEntities.mapperBackendToUserShareLocation
import com.renlenix.spotbroslib.LocationRealTimeActivity
import com.renlenix.utils.HashUtils
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.MathUtilsMaps
import com.renlenix.utils.TaskProgressData
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * Implements TaskEventListener because every request puts this instance under the "observer" key,
 * so backend replies are delivered back to onEventSent here.
 */
class LocationRealTimeViewModel : ViewModel(), TaskEventListener {

    /**
     * Holds the latest pair of mapped users and markers from the user-location reply; observers
     * get both lists together in one update.
     */
    private val listUserShareLocationMutable = MutableLiveData<Pair<List<UserShareLocation>,List<MarkerLocation>>>()
    /**
     * Shared sink for every error reply (user locations, add marker, remove marker, give access).
     * The stored eventType tells observers which request failed.
     */
    private val responseBackendEvent = MutableLiveData<RequestErrorApiEvent>()
    /**
     * First is true only for a reply to stopShareLocationBySbcode, and second then carries that
     * call's itemSbcode; any other reply in that branch posts (false, null).
     */
    private val giveAccessToLLOkDefaultRMutable = MutableLiveData<Pair<Boolean,String?>>()
    private val addLaceMarkerOkDefaultRMutable = MutableLiveData<Boolean>()
    /**
     * It is a var so taskGetUserLLEveryMin can replace it after destroyTaskUserShareLocation has
     * shut it down.
     */
    private var scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Starts at (0.0, 0.0), so distances computed before setCurrentLatLng is called are measured
     * from that point.
     */
    private var currentLatLng = LatLng(0.0, 0.0)
    private var typeFilter = LocationRealTimeActivity.Companion.TypeFilter.ForMe
    /**
     * Stays null until setCoordinatePointer is called, and while it is null every computed meters
     * value is "0".
     */
    private var coordinatePointer: LatLng? = null
    /**
     * The flag and the pending sbcode work as a pair: they are set before the stop request and
     * consumed by the first reply that processEventResponse routes to the give-access branch.
     */
    private var isGiveAccessLL = false
    private var sbcodePendingGiveAccessLL: String? = null

    /**
     * duration must parse as an Int, or toInt throws before any request is sent. This call does
     * not set isGiveAccessLL, so its reply posts (false, null).
     */
    fun shareLocationBySbcodeDuration(sbcode: String, duration: String, currentLatLng: LatLng) {
        val eventBackend = AppSessionManager.getInstance().api.clientCallback
        val map = HashMap<String, Any>()
        map["observer"] = this
        eventBackend.giveAccessToLL(
            sbcode,
            duration.toInt(),
            true,
            currentLatLng.latitude.toString(),
            currentLatLng.longitude.toString(),
            true,
            map
        )
    }

    /**
     * The flag is set before the request goes out, so that the reply, which arrives on another
     * thread, already finds it set.
     */
    fun stopShareLocationBySbcode(sbcode: String, itemSbcode: String) {
        //set flag give access to LL, reported when the OK response arrives
        isGiveAccessLL = true
        sbcodePendingGiveAccessLL = itemSbcode

        val eventBackend = AppSessionManager.getInstance().api.clientCallback
        val map = HashMap<String, Any>()
        map["observer"] = this
        eventBackend.giveAccessToLL(
            sbcode,
            0,
            false,
            null,
            null,
            true,
            map
        )
    }

    /**
     * Runs the first request at once and then one every minute. Each call adds another repeating
     * task, so calling this twice without destroyTaskUserShareLocation fetches twice per minute.
     */
    fun taskGetUserLLEveryMin(sbcode: String) {
        if (scheduler.isShutdown) {
            scheduler = Executors.newSingleThreadScheduledExecutor()
        }
        // The task reads currentLatLng on every run, so later calls to setCurrentLatLng change the
        // position sent with each request.
        scheduler.scheduleAtFixedRate({
            requestUserLocation(sbcode)
        }, 0, 1, TimeUnit.MINUTES)
    }

    private fun requestUserLocation(sbcode: String) {
        getUsersLL(sbcode, getCurrentLatLng())
    }

    fun setCoordinatePointer(newCoordinatePointer: LatLng) {
        coordinatePointer = newCoordinatePointer
    }

    fun isMyself(item: UserShareLocation):Boolean {
        return UserSession(null).sbCode == item.profile?.sbcode
    }

    /**
     * Nothing is sent when currentLatLng is null. The result arrives later through
     * processEventResponse into listUserShareLocationMutable, not as a return value.
     */
    fun getUsersLL(sbcode: String, currentLatLng: LatLng?) {
        val eventBackend = AppSessionManager.getInstance().api.clientCallback
        val map = HashMap<String, Any>()
        map["observer"] = this
        currentLatLng?.let {
            eventBackend.getUsersLL(
                sbcode,
                it.latitude.toString(),
                it.longitude.toString(),
                1_000_000_000,
                250,
                map
            )
        }
    }

    /**
     * Returns the rebuilt entry only when the subject already has a marker, adapter is non-null
     * and mySelf is false; in every other case it returns null.
     */
    fun locationUpdateNotification(
        locationUpdateNotificationData: LocationUpdate2?,
        adapter: UserLocationAdapter?,
        useSbcode: String?,
        userMarkers: HashMap<String, Marker>,
        txtFiltered: String,
        mySelf: Boolean,
    ): UserShareLocation? {

        useSbcode?.let {
            locationUpdateNotificationData?.let {

                // An unknown subject has no marker to move yet, so the else branch asks the
                // backend for a full list refresh instead.
                if (userMarkers.containsKey(it.activeSubject.sbcode)) {
                    val latitude = it.latitude
                    val longitude = it.longitude
                    val timestamp = it.timestamp
                    val expiry = it.expiry
                    val activeSubject = it.activeSubject
                    val userProfile = UserProfile(
                        activeSubject.sbcode,
                        activeSubject.name,
                        activeSubject.lastName,
                        activeSubject.about,
                        activeSubject.companyId,
                        activeSubject.companyName,
                        activeSubject.companyVisualId,
                        activeSubject.profilePicId,
                        activeSubject.status,
                        activeSubject.profileHash,
                        activeSubject.phoneKey,
                        activeSubject.lastPhoneLogin,
                        activeSubject.email,
                        activeSubject.userType,
                        activeSubject.altKey,
                        activeSubject.extMetadata,
                    )

                    // For the user themself, or when there is no adapter, nothing is swapped and
                    // the method falls through to return null.
                    if (adapter != null && !mySelf) {
                        val itemUser = adapter.getUserBySbcode(it.activeSubject.sbcode)
                        val pointer = LatLng(getCurrentLatLng().latitude, getCurrentLatLng().longitude)
                        val point = LatLng(latitude.toDouble(), longitude.toDouble())
                        // The distance is measured from currentLatLng, not from coordinatePointer.
                        // imageUrl, reachable and meters are carried over from the adapter's
                        // existing item, so they stay null when that item is missing.
                        val distance = MathUtilsMaps.distanceFromTo(pointer, point)

                        val newUser = UserShareLocation(
                            userProfile.sbcode,
                            distance.toString(),
                            latitude,
                            longitude,
                            timestamp,
                            userProfile,
                            itemUser?.imageUrl,
                            userProfile.status,
                            expiry,
                            itemUser?.reachable,
                            locationUpdateNotificationData.batteryLevel,
                            itemUser?.meters,
                            locationUpdateNotificationData.altitude
                        )

                        // The swap is posted to the UI thread, so the caller receives newUser
                        // before the adapter has been updated.
                        UiThreadUtil.runOnUiThread {
                            updateUserInAdapter(adapter, itemUser, newUser, txtFiltered)
                        }
                        return newUser
                    }
                } else {
                    getUsersLL(useSbcode, getCurrentLatLng())
                }
            }
        }

        return null
    }

    /**
     * Returns the users first and then the markers, each group sorted separately. Note that the
     * user objects passed in have their meters changed in place.
     */
    fun prepareList(list: List<UserShareLocation>?, markers: List<MarkerLocation>, location: LatLng?): List<UserShareLocation> {
        val newListUsers = mutableListOf<UserShareLocation>()
        val newListMakers = mutableListOf<UserShareLocation>()
        getProfileCacheData()
        list?.let {
            newListUsers.addAll(it)
            it.forEach { userLL ->
                val lat = userLL.latitude
                val lng = userLL.longitude

                // A missing latitude or longitude counts as 0.0. For example, a user with no
                // coordinates is measured from (0, 0).
                val point = LatLng(lat?.toDouble() ?: 0.0, lng?.toDouble() ?: 0.0)
                val distance = coordinatePointer?.let { pointer -> MathUtilsMaps.distanceFromTo(pointer, point).toInt() } ?: 0
                userLL.meters = distance.toString()
            }
        }

        // Each marker becomes a UserShareLocation whose first slot holds the marker id, whose
        // profile is null, whose image slot holds the icon resource id as a string and whose
        // status is the fixed tag type_marker_icon.
        markers.forEach {markerLocation ->
            val pointer = LatLng(getCurrentLatLng().latitude, getCurrentLatLng().longitude)
            val lat = markerLocation.latitude
            val lng = markerLocation.longitude

            val point = LatLng(lat?.toDouble() ?: 0.0, lng?.toDouble() ?: 0.0)
            // distance is measured from currentLatLng and distanceToBox from coordinatePointer;
            // the two become the distance and meters slots that the type filter chooses between
            // below.
            val distance = MathUtilsMaps.distanceFromTo(pointer,point)
            val distanceToBox = coordinatePointer?.let { pointer -> MathUtilsMaps.distanceFromTo(pointer, point).toInt() } ?: 0
            val location = UserShareLocation(markerLocation.id,distance.toString(),lat,lng,"",null,MapIconBuilder.getIconResource(markerLocation.type).toString(),"type_marker_icon",null,null,null,distanceToBox.toString(),null)

            newListMakers.add(location)
        }

        // With ForMe the list is sorted by distance from the current position, otherwise by meters
        // from the map pointer. Null values sort first, because sortedBy puts nulls before
        // numbers.
        val locationsSortedDistance =
            if (typeFilter == LocationRealTimeActivity.Companion.TypeFilter.ForMe){
                newListMakers.sortedBy { it.distance?.toFloat() }
            }else{
                newListMakers.sortedBy { it.meters?.toFloat() }
            }

        val locationsSortedTime =
            if (typeFilter == LocationRealTimeActivity.Companion.TypeFilter.ForMe){
                newListUsers.sortedBy { it.distance?.toFloat() }
            }else{
                newListUsers.sortedBy { it.meters?.toFloat() }
            }


        //Merge locations and markers
        val mergeLocationCompanents = mutableListOf<UserShareLocation>()
        mergeLocationCompanents.addAll(locationsSortedTime)
        mergeLocationCompanents.addAll(locationsSortedDistance)

        return mergeLocationCompanents
    }

    /**
     * The order follows HashMap iteration, so the icon order is not guaranteed to match insertion
     * order.
     */
    fun prepareListImagesMarkers(hashMapMakiIcons:HashMap<String,Int>):List<ImageMakeIconMarker>{
        val iconListMarkers = mutableListOf<ImageMakeIconMarker>()
        hashMapMakiIcons.forEach { (key, value) ->
            iconListMarkers.add(ImageMakeIconMarker(key,value))
        }

        return iconListMarkers
    }

    fun setCurrentLatLng(newLatLng: LatLng) {
        currentLatLng = newLatLng
    }

    fun setTypeFilter(newTypeFilter: LocationRealTimeActivity.Companion.TypeFilter) {
        typeFilter = newTypeFilter
    }

    fun getProfileCacheData(): UserSession {
        return UserSession(null)
    }

    /**
     * Returns null when there is no map. The screen point is the icon's horizontal center, with y
     * halfway down the area above dimensionPixelSize. For example, heightBoxGeneral 1800 and
     * dimensionPixelSize 400 give y = 700.
     */
    fun calculateLatLngToCorrectionByBottomSheet(
        dimensionPixelSize: Int,
        mMap: GoogleMap?,
        heightBoxGeneral: Int,
        iconPoint: AppCompatImageView
    ): LatLng? {
        mMap?.let {
            val proj: Projection = it.projection
            val x = iconPoint.x.toInt() + iconPoint.width / 2
            val y =
                (heightBoxGeneral -dimensionPixelSize) / 2
            return proj.fromScreenLocation(
                Point(
                    x,
                    y
                )
            )
        }
        return null
    }

    /**
     * Moves the point by its offset from the middle of the space above the bottom sheet. For
     * example, screen y 900, general 1800 and sheet 600 give a middle of 600, a diff of 300 and a
     * new y of 1200.
     */
    fun calculateLatLngToCorrectionY(
        heightBoxGeneral: Int,
        heightBoxBottomSheet:Int,
        mMapHelper: GoogleMap?,
        correctionLatLng: LatLng
    ): LatLng? {
        mMapHelper?.let {
            val proj: Projection = it.projection
            val screenPoint = proj.toScreenLocation(correctionLatLng)
            val diff =  screenPoint.y - (heightBoxGeneral - heightBoxBottomSheet)/2
            screenPoint.y += diff

            return proj.fromScreenLocation(screenPoint)
        }
        return null
    }

    private fun getCurrentLatLng():LatLng{
        return currentLatLng
    }

    private fun updateUserInAdapter(
        adapter: UserLocationAdapter,
        userToDelete: UserShareLocation?,
        userToAdd: UserShareLocation,
        txtFiltered: String
    ) {
        adapter.swapUser(userToDelete, userToAdd, txtFiltered)
    }

    /**
     * Returns null when the built URL is null or empty. In test mode the locator is built by
     * sbcode, otherwise by hash.
     */
    fun getImageUrl():String?{
        val profileData = getProfileCacheData()

        val hashGiven = getAuthKey()

        val imageUrl = UrlHelper.buildLocatorUrl(
            hashGiven,
            profileData.sbCode,
            AppSessionManager.getInstance().database.getHashKey(profileData.sbCode),
            profileData.fullName,
            profileData.sbCode,
            true,
            if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
        ).let {safeUrl ->
            //without an auth key the url is returned stripped
            if (TextUtils.isEmpty(hashGiven) && safeUrl != null)
                UrlHelper.stripSignatureParams(safeUrl)
            else
                safeUrl
        }

        return if (!TextFormat.isNullOrEmpty(imageUrl)) imageUrl else null
    }

    /**
     * In test mode the session id is used, otherwise the api key. The result is an empty string
     * when the api key is null or there is no AppSessionManager instance.
     */
    private fun getAuthKey(): String {
        return AppSessionManager.getInstance()?.let {
            if (ApiFacade.isTestMode()) it.api.sessionId else it.api.apiKey ?: return ""
        } ?: ""
    }

    /**
     * The result comes back only through processEventResponse; a failure is published on
     * responseBackendEvent.
     */
    fun removeMarker(sbcode:String,markerLocation: MarkerLocation){
        val eventBackend = AppSessionManager.getInstance().api.clientCallback
        val map = HashMap<String, Any>()
        map["observer"] = this
        eventBackend.removeLACEMarker(
            sbcode,
            markerLocation.id,
            map
        )
    }

    /**
     * Does nothing when itemSelected is null; when an item is given, useSbcode must be non-null or
     * !! throws. A fresh random id is generated on each call.
     */
    fun addMarker(geoPoint: LatLng, itemSelected: ImageMakeIconMarker?, useSbcode: String?,name:String) {
         itemSelected?.let{
             val eventBackend = AppSessionManager.getInstance().api.clientCallback
             val map = HashMap<String, Any>()
             map["observer"] = this
             val markerSbcode = useSbcode!!
             val idOnMaker = HashUtils.generateRandomId()
             // Locale.ROOT keeps lowercasing independent of the device locale, for example for the
             // dotted and dotless i in Turkish.
             val typeMarkerLowerCase = name.lowercase(Locale.ROOT)
             eventBackend.addLACEMarker(
                 markerSbcode,
                 idOnMaker,
                 typeMarkerLowerCase,
                 "GENERIC",
                 itemSelected.iconKey,
                 geoPoint.latitude.toString(),
                 geoPoint.longitude.toString(),
                 map
             )
         }
    }

    /**
     * The getters hand out the mutable holders themselves, so callers can both observe them and
     * set them.
     */
    fun getAddLaceMarkerOkDefaultR(): MutableLiveData<Boolean> {
        return addLaceMarkerOkDefaultRMutable
    }

    fun getListUsersShareLocation(): MutableLiveData<Pair<List<UserShareLocation>,List<MarkerLocation>>> {
        return listUserShareLocationMutable
    }

    fun getResponseEventError(): MutableLiveData<RequestErrorApiEvent> {
        return responseBackendEvent
    }

    fun getGiveAccessToLLOkDefaultR(): MutableLiveData<Pair<Boolean,String?>> {
        return giveAccessToLLOkDefaultRMutable
    }

    /**
     * Only stops future runs of the repeating request; a run that is already in progress is not
     * interrupted.
     */
    fun destroyTaskUserShareLocation() {
        if (!scheduler.isShutdown) {
            scheduler.shutdown()
        }
    }

    // Replies arrive on the service's event thread; the LiveData values are set on the main thread.
    override fun onEventSent(eventBackendNew: Event) {
        // viewModelScope is cancelled when the ViewModel is cleared, so replies that arrive after
        // that are never processed.
        viewModelScope.launch { processEventResponse(eventBackendNew) }
    }

    /**
     * The event is cast according to its eventType; any type not listed falls into the empty else
     * branch and is ignored.
     */
    private fun processEventResponse(eventBackendNew: Event) {
        when (eventBackendNew.eventType) {
            536871268 -> {
                // The backend results and markers are mapped and published together as one pair.
                val mEvent: GetUsersLlOkResponse = eventBackendNew as GetUsersLlOkResponse
                listUserShareLocationMutable.value =
                    Pair(mapperBackendToUserShareLocation(mEvent.data.results),mapperBackendToMarkerLocation(mEvent.data.markers))
            }
            536871269 -> {
                val mEvent: GetUsersLlErrorResponse = eventBackendNew as GetUsersLlErrorResponse
                responseBackendEvent.value = RequestErrorApiEvent(
                    mEvent.data.code,
                    mEvent.data.message,
                    mEvent.data.payload,
                    mEvent.eventType,
                    null
                )
            }
            536871272 -> {
                val mEvent: AddLaceMarkerErrorResponse = eventBackendNew as AddLaceMarkerErrorResponse
                responseBackendEvent.value = RequestErrorApiEvent(
                    mEvent.data.code,
                    mEvent.data.message,
                    mEvent.data.payload,
                    mEvent.eventType,
                    null
                )
            }
            // This reply carries no data. It is reported as (true, itemSbcode) only when a stop
            // request set the flag; the flag is then cleared, but the pending sbcode is kept.
            536871259 -> {
                if (isGiveAccessLL){
                    isGiveAccessLL =false

                    sbcodePendingGiveAccessLL?.let{itemSbcode->
                        giveAccessToLLOkDefaultRMutable.value =
                            Pair(true,itemSbcode)
                    }

                }else{
                    giveAccessToLLOkDefaultRMutable.value =
                        Pair(false,null)

                }


            }
            536871260 -> {
                val mEvent: GiveAccessToLlError = eventBackendNew as GiveAccessToLlError
                // Clearing the flag here means that a later give-access reply is not reported as a
                // stop.
                isGiveAccessLL = false
                responseBackendEvent.value = RequestErrorApiEvent(
                    mEvent.data.code,
                    mEvent.data.message,
                    mEvent.data.payload,
                    mEvent.eventType,
                    null
                )
            }
            // Two different event types both post true, so observers cannot tell these two replies
            // apart.
            536871271 -> {
                addLaceMarkerOkDefaultRMutable.value = true
            }
            536871274 -> {
                addLaceMarkerOkDefaultRMutable.value = true
            }
            536871275 -> {
                val mEvent: RemoveLaceMarkerErrorResponse = eventBackendNew as RemoveLaceMarkerErrorResponse
                responseBackendEvent.value = RequestErrorApiEvent(
                    mEvent.data.code,
                    mEvent.data.message,
                    mEvent.data.payload,
                    mEvent.eventType,
                    null
                )
            }
            else -> {
            }
        }
    }

    /**
     * No-op: only onEventSent changes any state.
     */
    override fun onEventReceived(apiEvent: Event?) {

    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {

    }

    override fun onRequestFailed(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        failEvent: RequestMessage?
    ) {

    }

    private fun matchesSbcode(sbcode: String?, user: UserShareLocation): Boolean {
        return user.profile?.sbcode == sbcode
    }

    /**
     * Returns a copy of the list. When myself is 1 and the current user is not already first,
     * their first matching entry is moved to the front and the others keep their order.
     */
    fun sortedList(listUserShareLocation: List<UserShareLocation>,myself:Long):List<UserShareLocation>{
        val listWithMefirst = mutableListOf<UserShareLocation>()
        listWithMefirst.addAll(listUserShareLocation)
        val sbcode = getProfileCacheData().sbCode

        if (myself == 1L){
            // This index means the list must not be empty whenever myself is 1.
            if (listUserShareLocation[0].profile?.sbcode != sbcode){

                val myUser = listUserShareLocation.filter {myUser ->
                  matchesSbcode(sbcode,myUser)
                }

                // If the current user is not in the list, the copy is returned in its original
                // order.
                if (myUser.isNotEmpty()){
                    val mmyUser = myUser[0]
                    listWithMefirst.remove(mmyUser)
                    listWithMefirst.add(0,mmyUser)
                }
            }
        }

       return listWithMefirst
    }
}
