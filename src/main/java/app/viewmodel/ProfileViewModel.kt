package app.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.contract.Event
import app.api.contract.RequestMessage
import app.api.facade.ApiFacade
import app.api.facade.ApiModelConverter
import app.api.facade.ContactRow
import app.api.facade.HashedGroupProfile
import app.call.EventConstants
import app.mapping.entity.UserProfileMapper
import app.model.Group2
import app.net.command.GetGroupSpotMembersResponse
import app.net.command.GetProfileResponse
import app.net.command.InternalFailedEvent
import app.net.command.ListGroupAdminsResponse
import app.net.command.SendContactRequestResponse
import app.net.http.TextFormat
import app.net.http.UserFlags
import app.protocol.message.BlockUserErrorMessage
import app.protocol.message.BlockUserOkResponse
import app.protocol.message.GetProfileErrorResponse
import app.protocol.message.GetProfileFailure
import app.protocol.message.JoinGroupErrorResponse
import app.protocol.message.JoinGroupOkResponse
import app.protocol.message.LeaveGroupErrorResponse
import app.protocol.message.ProfileResponse
import app.protocol.message.RequestContactErrorResponse
import app.protocol.message.RequestContactOk
import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.database.UserSession
import com.renlenix.database.RenleNixContract
import com.renlenix.database.repositories.AgendaCacheRepository
import com.renlenix.model.finallyEntities.ContactProfile
import com.renlenix.model.finallyEntities.GroupProfile
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.TaskProgressData
import com.renlenix.utils.loadUrl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Issues profile, contact and group requests through the API callbacks and turns the replies into
 * LiveData. onEventSent switches to the main dispatcher before setting values. onEventReceived
 * calls setValue directly, so it must be invoked on the main thread, which LiveData requires.
 */
class ProfileViewModel(app: Application) : AndroidViewModel(app), TaskEventListener {
    private val profileResult = MutableLiveData<Pair<Any, String>>()
    private val errorNotificationGetProfile = MutableLiveData<Boolean>()
    private val leaveGroupEvent = MutableLiveData<Boolean>()
    private val errorNotification = MutableLiveData<Boolean>()
    private val addTaskView = MutableLiveData<HashMap<String, Int>>()
    private val joinGroup = MutableLiveData<Boolean>()
    private val addOrDeleteContact = MutableLiveData<RequestContactStatus>()
    private val listAdminsResult = MutableLiveData<List<UserProfile>>()
    private val listMembersGroupResult = MutableLiveData<List<UserProfile>>()
    private val responseEventError = MutableLiveData<RequestErrorApiEvent>()
    private val lockOrUnLockContact = MutableLiveData<Boolean>()
    private val internalFailedEvent = MutableLiveData<Boolean>()
    private val goToChatActivity = MutableLiveData<Triple<String, String, Boolean>>()
    private val synchronizedAgenda = MutableLiveData<Boolean>()
    /**
     * Read by the profile reply handlers to look up agenda status. It stays empty until
     * setSbcodeGroupOrContactOrList is called, so it should be set before a profile reply arrives.
     */
    private var sbcodeGroupOrContactOrList = ""

    /**
     * Adds one to the counter when the admin is in the member list. The match relies on
     * UserProfile equality, not on the sbcode alone.
     */
    private fun countMemberAdmin(
        listMembersGroup: List<UserProfile>,
        numberAdminInsideGroup: Ref.IntRef,
        a1: UserProfile
    ) {
        if (listMembersGroup.contains(a1)) {
            synchronized(numberAdminInsideGroup) {
                ++numberAdminInsideGroup.element
            }
        }

    }

    private fun createContactProfile(
        h: HashedGroupProfile,
        e: UserSession,
        o2: Triple<Int, Boolean, Boolean>
    ): ContactProfile {
        // True only when the first element of the agenda status is 3. The second element of the
        // triple is not read here.
        val z = o2.first == 3
        // A null status counts as not suspended.
        val z1 = h.profile.status?.contains("SUSPENDED") ?: false
        val c1 = UserFlags.isFlagThree(h.profile)
        val d1 = UserFlags.isSent(h.profile)
        val g = UserFlags.isFlagZero(h.profile)
        val f2 = UserFlags.isReceived(h.profile)
        val e2 = UserFlags.isFlagZeroAndTwo(h.profile)
        val equals = e.id.equals(h.profile.companyId)
        // Flag four is read only once the SDK is initialized, and is false otherwise.
        val z2 = if (ApiFacade.isSdkInitialized()) UserFlags.isFlagFour(h.profile) else false
        val s2 = h.profile.sbCode
        val s3 =
            h.profile.firstName + " " + h.profile.lastName
        val s4 = h.profile.profilePicMd5
        val s5 = h.profile.about
        val s6 = h.profile.companyId
        val s7 = h.profile.companyName
        val b1 = z
        val s8 = h.profile.gender
        val s9 = h.profile.phoneKey
        // Arguments are positional, so this order must match the ContactProfile constructor
        // exactly.
        return ContactProfile(
            s2,
            s3,
            s4,
            s5,
            s6,
            s7,
            b1,
            s8,
            c1,
            z1,
            e2,
            d1,
            equals,
            s9,
            z2,
            g,
            f2
        )
    }

    /**
     * Only the third element of the agenda status triple is used for groups.
     */
    private fun createGroupProfile(w1: Group2, o2: Triple<Int, Boolean, Boolean>): GroupProfile {
        // Group2 (ApiModelConverter.toGroupInfo) holds no suffix, url, passport, phone key,
        // e-mail, company or about for a group: those stay null. The member count rides in its
        // userInfo map.
        val s2 = w1.gsSbCode
        val s3 =
            w1.gsName
        val s4 = w1.gsDesc
        val s5 = w1.gsProfilePicMd5
        val s6 = w1.gsCreatorSbCode
        val s7: String? = null
        val s8: String? = null
        val s9: String? = null
        val s10: String? = null
        val s11: String? = null
        val list = w1.adminSbCodeList
        val s12: String? = null
        val integer = w1.userInfo["membersNum"] as Int?
        val b1 = w1.gsAccess?.let { it == "1" }
        val b2 = o2.third
        val s13: String? = null
        return GroupProfile(
            s2,
            s3,
            s4,
            s5,
            s6,
            s7,
            s8,
            s9,
            s10,
            s11,
            list,
            s12,
            integer,
            b1,
            b2,
            s13
        ).also { it.typeCode = w1.gsMode }
    }

    /**
     * Uses the sbcode in test mode and the phone key otherwise. Returns "" when there is no
     * session manager or the value is null, and getDisplayName then strips the signature params.
     */
    private fun getAuthKey(): String {
        val c = AppSessionManager.getInstance()
        val s2: String? = if (c != null) {
            if (ApiFacade.isTestMode()) c.api.sessionId else c.api.apiKey
        } else {
            null
        }
        return s2 ?: ""
    }

    fun getAgendaStatus(s2: String?): Triple<Int, Boolean, Boolean> {
        return this.queryAgendaStatus(s2, 2)
    }

    /**
     * i2 selects the lookup kind. Shown callers pass 2 for users and 0 for groups.
     */
    fun queryAgendaStatus(s2: String?, i2: Int): Triple<Int, Boolean, Boolean> {
        val a = AppSessionManager.getInstance().database.userGroupCache
        val e = getUserSession()
        return AgendaCacheRepository(a).getGroupOrContactOrListDistributionOrMySelf(s2, i2, e)
    }

    fun getAddOrDeleteContact(): MutableLiveData<RequestContactStatus> {
        return addOrDeleteContact
    }

    fun getAddTaskView(): MutableLiveData<HashMap<String, Int>>  {
        return addTaskView
    }


    fun getErrorNotificationGetProfile(): MutableLiveData<Boolean> {
        return errorNotificationGetProfile
    }

    val isAgendaModeAll: Boolean
        get() = AppSessionManager.getInstance().database.agendaMode.equals(RenleNixContract.Profile.AgendaMode.agendaModeAll)

    fun getJoinGroup(): MutableLiveData<Boolean> {
        return joinGroup
    }

    fun getLeaveGroupEvent(): MutableLiveData<Boolean> {
        return leaveGroupEvent
    }

    /**
     * Builds a new session from null on every call. Nothing is cached between calls.
     */
    fun getUserSession(): UserSession {
        return UserSession(null)
    }

    fun getProfileResult(): MutableLiveData<Pair<Any, String>> {
        return profileResult
    }

    fun getResponseEventError(): MutableLiveData<RequestErrorApiEvent>  {
        return responseEventError
    }

    fun getListAdminsResult(): MutableLiveData<List<UserProfile>>  {
        return listAdminsResult
    }

    fun getListMembersGroupResult(): MutableLiveData<List<UserProfile>>  {
        return listMembersGroupResult
    }

    fun getErrorNotification(): MutableLiveData<Boolean>  {
        return errorNotification
    }

    fun getLockOrUnLockContact(): MutableLiveData<Boolean> {
        return lockOrUnLockContact
    }

    fun getInternalFailedEvent(): MutableLiveData<Boolean> {
        return internalFailedEvent
    }

    fun getGoToChatActivity(): MutableLiveData<Triple<String, String, Boolean>> {
        return goToChatActivity
    }

    fun getSynchronizedAgenda(): MutableLiveData<Boolean> {
        return synchronizedAgenda
    }

    /**
     * Always emits true as the third element, after a one second wait.
     */
    fun openChatWithDelay(sbcodeGroup: String, type: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                delay(1000L)
                goToChatActivity.setValue(Triple(sbcodeGroup, type, true))
            }
        }
    }

    /**
     * True when the group has more than one member and exactly one admin appears in the member
     * list. Example: members [A, B, C] with admins [A, D] gives a count of 1 and a size of 3, so
     * true. With members [A] the result is false whatever the admins are.
     */
    fun isSingleAdminOfGroup(
        listMembersGroup: List<UserProfile>,
        listAdmins: List<UserProfile>
    ): Boolean {
        val numberAdminInsideGroup = Ref.IntRef()
        listAdmins.stream().parallel().forEach { a1: UserProfile ->
            countMemberAdmin(
                listMembersGroup,
                numberAdminInsideGroup,
                a1
            )
        }
        return listMembersGroup.size > 1 && numberAdminInsideGroup.element == 1
    }

    fun disableAgendaSync() {
        AppSessionManager.getInstance().api.clearServerList(false)
    }

    fun setSbcodeGroupOrContactOrList(newSbcode: String) {
        this.sbcodeGroupOrContactOrList = newSbcode
    }

    /**
     * The catch branch also emits true, so observers get true on both paths.
     */
    fun startSynchronizedAgenda() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    delay(300L)
                    synchronizedAgenda.setValue(true)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    synchronizedAgenda.setValue(true)
                }
            }
        }
    }

    /**
     * Groups and all other items use different placeholder resources. Nothing is loaded when the
     * URL is empty, which is the case for items that are neither GroupProfile nor ContactProfile.
     */
    fun loadProfilePicture(imageView: ImageView, item: Any) {
        val s2 = getDisplayName(item)
        val applicationContext: Context = getApplication<Application>().applicationContext
        val i2 = if (item is GroupProfile) {
            ProfilePictureCache.getPictureResId(3)
        } else {
            ProfilePictureCache.getPictureResId(7)
        }
        if (!TextFormat.isNullOrEmpty(s2)) {
            imageView.loadUrl(
                s2,
                i2,
                false,
                applicationContext,
                null
            )
        }
    }

    private val groupSbcodeValue: String
        get() {
            return this.sbcodeGroupOrContactOrList
        }

    /**
     * i2 picks the call. 26 requests user media and reports whether it was queued through
     * addTaskView. 27 requests group info. 10 to 16 each map to one callback. Any other value
     * sends nothing.
     */
    fun performContactAction(groupOrContactSBCode: String, i2: Int) {
        val e = AppSessionManager.getInstance().api
        val map: MutableMap<String, Any> = HashMap()
        // Passed with every call so the reply is routed back to this listener.
        map.put("observer", this)
        if (i2 != 26) {
            if (i2 != 27) {
                when (i2) {
                    10 -> {
                        e.callbacks.authenticateUser(groupOrContactSBCode, null, map)
                        return
                    }

                    11 -> {
                        e.callbacks.getUserPicture(groupOrContactSBCode, map)
                        return
                    }

                    12 -> {
                        e.callbacks.unblockUser(groupOrContactSBCode, map)
                        return
                    }

                    13 -> {
                        e.callbacks.blockUser(groupOrContactSBCode, map)
                        return
                    }

                    14 -> {
                        e.callbacks.getUserAvatar(groupOrContactSBCode, map)
                        return
                    }

                    15 -> {
                        e.callbacks.getGroupMembers(groupOrContactSBCode, map)
                        return
                    }

                    16 -> {
                        e.callbacks.getUserDevices(groupOrContactSBCode, map)
                        return
                    }

                    else -> return
                }
            }
            // Reached only when i2 is 27.
            e.callbacks.getGroupInfo(groupOrContactSBCode, map)
            return
        }
        // The result key tells whether the request was queued; the value is the event id or -1
        val map1: HashMap<String, Int> = HashMap()
        if (e.callbacks.getUserMedia(groupOrContactSBCode, map) != -1L) {
            // The id is read from lastEventId after queueing, not from the call's return value.
            // postValue allows this method to run off the main thread.
            map1.put("true", e.lastEventId)
            addTaskView.postValue(map1)
            return
        }
        map1.put("false", -1)
        addTaskView.postValue(map1)
    }

    override fun onTaskProgress(data: TaskProgressData?) {
        TODO("Not yet implemented")
    }

    /**
     * Failures of one event type are reported through errorNotificationGetProfile, and all others
     * through errorNotification. In both cases the value is true only when the type is Offline.
     */
    override fun onRequestFailed(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        failEvent: RequestMessage?
    ) {
        DebugLogger.d("Error on request " + eventType + ", notificationType: " + notificationType)
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (eventType == 285212693) {
                    if (notificationType == EventConstants.EventType.Offline) {
                        // The server list is cleared before observers are told about the offline
                        // failure.
                        disableAgendaSync()
                        getErrorNotificationGetProfile().setValue(true)
                    } else {
                        getErrorNotificationGetProfile().setValue(false)
                    }
                } else {
                    if (notificationType == EventConstants.EventType.Offline) {
                        getErrorNotification().setValue(true)
                    } else {
                        getErrorNotification().setValue(false)
                    }
                }
            }
        }
    }

    /**
     * Each branch casts the event to the class its type stands for. A mismatched class throws
     * ClassCastException inside the coroutine. Unlisted types are ignored.
     */
    override fun onEventSent(eventBackendNew: Event) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                when (eventBackendNew.eventType) {
                    536870954 -> {
                        val yh1 = eventBackendNew as RequestContactOk
                        // Added and requested gives ADD, added but not requested gives REQUEST,
                        // and not added gives DELETE.
                        if (yh1.request.isContact) {
                            if (yh1.data.isContacts) {
                                getAddOrDeleteContact().setValue(RequestContactStatus.ADD)
                                return@withContext
                            }
                            getAddOrDeleteContact().setValue(RequestContactStatus.REQUEST)
                            return@withContext
                        }
                        getAddOrDeleteContact().setValue(RequestContactStatus.DELETE)
                        return@withContext
                    }
                    536870955 -> {
                        val wh1 = eventBackendNew as RequestContactErrorResponse
                        val s2 = wh1.data.message
                        val s3 = wh1.data.code
                        val s4 = wh1.data.payload
                        // The constructor takes code, message, detail and event type in that
                        // order. Here s3 holds the code and s2 the message.
                        val v1 = RequestErrorApiEvent(s3, s2, s4, 536870955, null)
                        getResponseEventError().setValue(v1)
                        return@withContext
                    }
                    536870981 -> {
                        val d1 = eventBackendNew as JoinGroupOkResponse
                        getJoinGroup().setValue(true)
                        return@withContext
                    }
                    536870982 -> {
                        DebugLogger.d("Join Group FAIL")
                        val b = eventBackendNew as JoinGroupErrorResponse
                        val s2 = b.data.code
                        val s3 = b.data.message
                        val s4 = b.data.payload
                        val v1 = RequestErrorApiEvent(s2, s3, s4, 536870982, null)
                        getResponseEventError().setValue(v1)
                        return@withContext
                    }
                    536870926 -> {
                        DebugLogger.d("Profile OK")
                        val l = eventBackendNew as ProfileResponse
                        val e = getUserSession()
                        // A reply may carry both a user and a group. Each one sets profileResult,
                        // so the group result is set last and becomes the current value. Only the
                        // user result is paired with its sbcode; the group result is paired with
                        // "".
                        if (l.data.userProfile != null) {
                            val o3 = queryAgendaStatus(groupSbcodeValue, 2)
                            val s2 = l.data.userProfile.sbcode
                            val h1 = ApiModelConverter.buildUserWithSettings(l.data.userProfile, l.data.userContext)
                            val f = createContactProfile(h1, e, o3)
                            getProfileResult().setValue(Pair(f, s2))
                        }
                        if (l.data.groupProfile != null) {
                            val o3 = queryAgendaStatus(groupSbcodeValue, 0)
                            val w = ApiModelConverter.toGroupInfo(l.data.groupProfile, l.data.groupContext)
                            val m = createGroupProfile(w,  o3)
                            getProfileResult().setValue(Pair(m, ""))
                        }
                        return@withContext
                    }
                    536870927 -> {
                        DebugLogger.d("Profile FAIL")
                        val j1 = eventBackendNew as GetProfileErrorResponse
                        val s2 = j1.data.code
                        val s3 = j1.data.message
                        val s4 = j1.data.payload
                        val v1 = RequestErrorApiEvent(s2, s3, s4, 536870927, null)
                        getResponseEventError().setValue(v1)
                        return@withContext
                    }
                    536870942 -> {
                        val z = (eventBackendNew as BlockUserOkResponse).request.isBlock
                        getLockOrUnLockContact().setValue(z)
                        DebugLogger.info(java.lang.Boolean.valueOf(z).toString())
                        return@withContext
                    }
                    536870943 -> {
                        DebugLogger.d("Block User FAIL")
                        val t1 = eventBackendNew as BlockUserErrorMessage
                        val s2 = t1.data.message
                        val s3 = t1.data.code
                        val s4 = t1.data.payload
                        val v1 = RequestErrorApiEvent(s3, s2, s4, 536870943, null)
                        getResponseEventError().setValue(v1)
                        return@withContext
                    }
                    536871035 -> {
                        getLeaveGroupEvent().setValue(true)
                        return@withContext
                    }
                    536871036 -> {
                        val j1 = eventBackendNew as LeaveGroupErrorResponse
                        val s2 = j1.data.message
                        val s3 = j1.data.code
                        val s4 = j1.data.payload
                        val v1 = RequestErrorApiEvent(s3, s2, s4, 536871036, null)
                        getResponseEventError().setValue(v1)
                        return@withContext
                    }
                    301989893 -> {
                        val h = eventBackendNew as InternalFailedEvent
                        // Only internal failures of one failed event type are handled. Among
                        // those, only error codes -1 and -2 raise internalFailedEvent, and every
                        // other code is dropped silently.
                        if (h.failedEventType == 536870925) {
                            val h1 = eventBackendNew as InternalFailedEvent
                            if (h1.errno != -1) {
                                val h3 = eventBackendNew as InternalFailedEvent
                                if (h3.errno != -2) {
                                    return@withContext
                                }
                            }
                            DebugLogger.warning("Failed to get profile due to connection issue")
                            getInternalFailedEvent().setValue(true)
                            return@withContext
                        }
                        return@withContext
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Event types not listed are ignored.
     */
    override fun onEventReceived(eventBackendOld: Event) {
        when (eventBackendOld.eventType) {
            285212678 -> {
                lockOrUnLockContact.setValue(true)
                return
            }
            285212688 -> {
                if ((eventBackendOld as SendContactRequestResponse).contactsDone) {
                    addOrDeleteContact.setValue(RequestContactStatus.ADD)
                } else {
                    addOrDeleteContact.setValue(RequestContactStatus.REQUEST)
                }
                return
            }
            285212690 -> {
                addOrDeleteContact.setValue(RequestContactStatus.DELETE)
                return
            }
            285212692 -> {
                lockOrUnLockContact.setValue(false)
                return
            }
            285212694 -> {
                val x1 = eventBackendOld as GetProfileResponse
                // Kind 2 when the user list has entries, 0 otherwise. The group profile below
                // looks up its own status with kind 0.
                val i2 = if (x1.userProfileSearchDataList != null) {
                    val collection = x1.userProfileSearchDataList
                    if (!collection.isEmpty()) 2 else 0
                } else {
                    0
                }
                val o2 = queryAgendaStatus(groupSbcodeValue, i2)
                if (x1.userProfileSearchDataList != null && x1.userProfileSearchDataList.size > 0) {
                    // Only the first profile in the list is shown.
                    val h = HashedGroupProfile.wrapProfiles(x1.userProfileSearchDataList)[0]
                    val f = this.createContactProfile(h, this.getUserSession(), o2)
                    profileResult.setValue(Pair(f, ""))
                }

                // When both lists have entries, the group result replaces the contact result set
                // just above.
                if (x1.groupFullProfileDataList != null && x1.groupFullProfileDataList.size > 0) {
                    val w1 = x1.groupFullProfileDataList[0] as Group2
                    val m = this.createGroupProfile(w1, queryAgendaStatus(groupSbcodeValue, 0))
                    profileResult.setValue(Pair(m, ""))
                }
                return
            }
            285212736 -> {
                val list = ContactRow.wrapRows(
                    (eventBackendOld as GetGroupSpotMembersResponse).userSimpleProfileDataList
                )
                val list1 = UserProfileMapper.entityBackendToEntityModel(list)
                listMembersGroupResult.setValue(list1)
                return
            }
            285212742 -> {
                leaveGroupEvent.setValue(true)
                return
            }
            285212864 -> {
                val w1 = eventBackendOld as ListGroupAdminsResponse
                val list = w1.userSimpleProfileDataList
                val list1 = UserProfileMapper.entityBackendToEntityModel(list )
                
                listAdminsResult.setValue(list1)
                return
            }
        }
    }

    /**
     * Returns a profile URL for GroupProfile and ContactProfile items, and "" for anything else.
     * The locator is the sbcode in test mode and the hash otherwise. The item name is passed
     * twice.
     */
    fun getDisplayName(item: Any): String {
        val s2 = getAuthKey()
        val a = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
        var s4: String?
        if (item is GroupProfile) {
            val s3 = item.sbCode
             s4 =
                 UrlHelper.buildLocatorUrl(s2, item.name, item.picHash, s3, item.name, true, a)
            if (TextUtils.isEmpty(s2)) {
                s4 = UrlHelper.stripSignatureParams(s4)
            }
            // No URL (no picture hash or code to locate it by): "", which loads nothing.
            return s4 ?: ""
        } else if (item is ContactProfile) {
            val s3 = item.sbCode
            s4 = UrlHelper.buildLocatorUrl(s2, item.name, item.picHash, s3, item.name, true, a)
            if (TextUtils.isEmpty(s2)) {
                s4 = UrlHelper.stripSignatureParams(s4)
            }
            return s4 ?: ""
        }
        return ""
    }

    companion object {

        enum class RequestContactStatus {
            ADD,
            DELETE,
            REQUEST
        }
    }
}
