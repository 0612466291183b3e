/*
 * Bridges a profile screen and the backend API. It sends contact and group requests, receives
 * their replies as a TaskEventListener, and exposes each outcome through a LiveData field that the
 * screen observes. Requests go out through performContactAction with this object registered as the
 * observer. Replies come back through onEventSent, onEventReceived or onRequestFailed, which
 * branch on the numeric event type. Profile replies become ContactProfile or GroupProfile values,
 * built with an agenda status read from the local cache for the code set by
 * setSbcodeGroupOrContactOrList, so that code should be set before a profile reply arrives.
 */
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
 * Holds one LiveData per outcome. Each handler branch writes only the field for its event type and
 * leaves the others untouched.
 */
class ProfileViewModel(app: Application) : AndroidViewModel(app), TaskEventListener {
    /**
     * The first element is a ContactProfile or a GroupProfile. The second is the user's sbcode on
     * the onEventSent user path and "" on every other path.
     */
    private val profileResult = MutableLiveData<Pair<Any, String>>()
    private val errorNotificationGetProfile = MutableLiveData<Boolean>()
    private val leaveGroupEvent = MutableLiveData<Boolean>()
    private val errorNotification = MutableLiveData<Boolean>()
    /**
     * Holds a single entry whose key tells whether the user media request was queued, for example
     * {"true" to 42} or {"false" to -1}.
     */
    private val addTaskView = MutableLiveData<HashMap<String, Int>>()
    /**
     * Set to true only when a join reply succeeds; join failures go to responseEventError instead.
     */
    private val joinGroup = MutableLiveData<Boolean>()
    private val addOrDeleteContact = MutableLiveData<RequestContactStatus>()
    private val listAdminsResult = MutableLiveData<List<UserProfile>>()
    private val listMembersGroupResult = MutableLiveData<List<UserProfile>>()
    private val responseEventError = MutableLiveData<RequestErrorApiEvent>()
    /**
     * True means the contact is now blocked and false means unblocked.
     */
    private val lockOrUnLockContact = MutableLiveData<Boolean>()
    private val internalFailedEvent = MutableLiveData<Boolean>()
    /**
     * Carries the sbcode, the type and a flag that openChatWithDelay always sets to true.
     */
    private val goToChatActivity = MutableLiveData<Triple<String, String, Boolean>>()
    private val synchronizedAgenda = MutableLiveData<Boolean>()
    /**
     * Code whose agenda status is looked up when a profile reply arrives. It stays "" until
     * setSbcodeGroupOrContactOrList is called.
     */
    private var sbcodeGroupOrContactOrList = ""

    /**
     * Adds one to the shared counter when admin equals an entry of listMembersGroup. The lock is
     * needed because isSingleAdminOfGroup calls this from a parallel stream, and an unlocked
     * increment could lose counts.
     */
    private fun countMemberAdmin(
        listMembersGroup: List<UserProfile>,
        numberAdminInsideGroup: Ref.IntRef,
        admin: UserProfile
    ) {
        if (listMembersGroup.contains(admin)) {
            synchronized(numberAdminInsideGroup) {
                ++numberAdminInsideGroup.element
            }
        }

    }

    private fun createContactProfile(
        hashedProfile: HashedGroupProfile,
        userSession: UserSession,
        agendaStatus: Triple<Int, Boolean, Boolean>
    ): ContactProfile {
        // A first agenda status value of 3 marks a pending invite; any other value leaves it
        // false.
        val isPendingInvite = agendaStatus.first == 3
        // A null status counts as not suspended.
        val isSuspended = hashedProfile.profile.status?.contains("SUSPENDED") ?: false
        val isLocked = UserFlags.isFlagThree(hashedProfile.profile)
        val isUserBlockedYou = UserFlags.isSent(hashedProfile.profile)
        val isAccepted = UserFlags.isFlagZero(hashedProfile.profile)
        val isRequestPending = UserFlags.isReceived(hashedProfile.profile)
        val isContact = UserFlags.isFlagZeroAndTwo(hashedProfile.profile)
        // Compares the session id with the profile's companyId through equals, so a null companyId
        // gives false.
        val isSameCompany = userSession.id.equals(hashedProfile.profile.companyId)
        // When the SDK is not initialized the hidden flag is never read and stays false.
        val isHidden = if (ApiFacade.isSdkInitialized()) UserFlags.isFlagFour(hashedProfile.profile) else false
        val sbCode = hashedProfile.profile.sbCode
        val name =
            hashedProfile.profile.firstName + " " + hashedProfile.profile.lastName
        val picHash = hashedProfile.profile.profilePicMd5
        val description = hashedProfile.profile.about
        val companyId = hashedProfile.profile.companyId
        val companyName = hashedProfile.profile.companyName
        val gender = hashedProfile.profile.gender
        val phoneKey = hashedProfile.profile.phoneKey
        return ContactProfile(
            sbCode,
            name,
            picHash,
            description,
            companyId,
            companyName,
            isPendingInvite,
            gender,
            isLocked,
            isSuspended,
            isContact,
            isUserBlockedYou,
            isSameCompany,
            phoneKey,
            isHidden,
            isAccepted,
            isRequestPending
        )
    }

    /**
     * Membership comes from the third agenda status value, not from the group itself. isPublic is
     * null when gsAccess is null, true only for "1", and false for any other value.
     */
    private fun createGroupProfile(group: Group2, agendaStatus: Triple<Int, Boolean, Boolean>): GroupProfile {
        // Group2 (ApiModelConverter.toGroupInfo) holds no suffix, url, passport, phone key,
        // e-mail, company or about for a group: those stay null. The member count rides in its
        // userInfo map.
        val sbCode = group.gsSbCode
        val name =
            group.gsName
        val description = group.gsDesc
        val picHash = group.gsProfilePicMd5
        val createdBy = group.gsCreatorSbCode
        val url: String? = null
        val passport: String? = null
        val phoneKey: String? = null
        val email: String? = null
        val emailMd5: String? = null
        val admins = group.adminSbCodeList
        val companyId: String? = null
        // The as Int? cast gives null when the key is absent; a value of another type throws
        // ClassCastException.
        val members = group.userInfo["membersNum"] as Int?
        val isPublic = group.gsAccess?.let { it == "1" }
        val isMember = agendaStatus.third
        val about: String? = null
        // typeCode is not a constructor argument, so it is set from gsMode on the built object
        // before it is returned.
        return GroupProfile(
            sbCode,
            name,
            description,
            picHash,
            createdBy,
            url,
            passport,
            phoneKey,
            email,
            emailMd5,
            admins,
            companyId,
            members,
            isPublic,
            isMember,
            about
        ).also { it.typeCode = group.gsMode }
    }

    /**
     * Uses the sbcode in test mode and the phone key otherwise. Returns "" when there is no
     * session manager or the value is null, and getProfilePictureUrl then strips the signature params.
     */
    private fun getAuthKey(): String {
        val sessionManager = AppSessionManager.getInstance()
        val authKey: String? = if (sessionManager != null) {
            // In test mode the session id is used, otherwise the API key.
            if (ApiFacade.isTestMode()) sessionManager.api.sessionId else sessionManager.api.apiKey
        } else {
            null
        }
        return authKey ?: ""
    }

    /**
     * Shorthand for the user lookup kind 2.
     */
    fun getAgendaStatus(sbcode: String?): Triple<Int, Boolean, Boolean> {
        return this.queryAgendaStatus(sbcode, 2)
    }

    /**
     * type selects the lookup kind. Shown callers pass 2 for users and 0 for groups.
     */
    fun queryAgendaStatus(sbcode: String?, type: Int): Triple<Int, Boolean, Boolean> {
        // A new AgendaCacheRepository is built over the shared userGroupCache on every call, and
        // the lookup runs synchronously on the calling thread.
        val userGroupCache = AppSessionManager.getInstance().database.userGroupCache
        val userSession = getUserSession()
        return AgendaCacheRepository(userGroupCache).getGroupOrContactOrListDistributionOrMySelf(sbcode, type, userSession)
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

    /**
     * Read from the database on each access. It is true only when the stored agenda mode equals
     * agendaModeAll.
     */
    val isAgendaModeAll: Boolean
        get() = AppSessionManager.getInstance().database.agendaMode.equals(RenleNixContract.Profile.AgendaMode.agendaModeAll)

    fun getJoinGroup(): MutableLiveData<Boolean> {
        return joinGroup
    }

    fun getLeaveGroupEvent(): MutableLiveData<Boolean> {
        return leaveGroupEvent
    }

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
     * Emits after a one-second pause on the main thread. Because it runs in viewModelScope,
     * clearing the ViewModel before the pause ends cancels the emission.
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
     * Counts how many admins are also members and returns true only when the group has more than
     * one member and exactly one of them is an admin. With members A, B, C and admins A, D the
     * count is 1, so the result is true. A lone member A who is also the admin gives false because
     * the size is 1. Admins A and B, both members, give a count of 2 and false.
     */
    fun isSingleAdminOfGroup(
        listMembersGroup: List<UserProfile>,
        listAdmins: List<UserProfile>
    ): Boolean {
        // Ref.IntRef gives the lambda a mutable counter object shared by the parallel workers;
        // countMemberAdmin takes its lock.
        val numberAdminInsideGroup = Ref.IntRef()
        listAdmins.stream().parallel().forEach { admin: UserProfile ->
            countMemberAdmin(
                listMembersGroup,
                numberAdminInsideGroup,
                admin
            )
        }
        return listMembersGroup.size > 1 && numberAdminInsideGroup.element == 1
    }

    /**
     * Calls clearServerList(false) on the shared API. onRequestFailed calls this when a request of
     * type 285212693 fails while offline.
     */
    fun disableAgendaSync() {
        AppSessionManager.getInstance().api.clearServerList(false)
    }

    /**
     * Must be called before a profile is requested, since the reply handlers read this value when
     * the reply arrives.
     */
    fun setSbcodeGroupOrContactOrList(newSbcode: String) {
        this.sbcodeGroupOrContactOrList = newSbcode
    }

    /**
     * Emits true after 300 ms. The catch also emits true, so an exception from the delay,
     * including cancellation, still reports true.
     */
    fun startSynchronizedAgenda() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    delay(300L)
                    synchronizedAgenda.setValue(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    synchronizedAgenda.setValue(true)
                }
            }
        }
    }

    /**
     * Chooses the spots placeholder for groups and the default one for anything else. When the URL
     * is empty nothing is loaded, and the ImageView keeps whatever it already showed.
     */
    fun loadProfilePicture(imageView: ImageView, item: Any) {
        val url = getProfilePictureUrl(item)
        val applicationContext: Context = getApplication<Application>().applicationContext
        val placeholder = if (item is GroupProfile) {
            ProfilePictureCache.getPictureResId(ProfilePictureCache.typeSpots)
        } else {
            ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        }
        if (!TextFormat.isNullOrEmpty(url)) {
            imageView.loadUrl(
                url,
                placeholder,
                false,
                applicationContext,
                null
            )
        }
    }

    /**
     * Reads the stored code when the reply is handled, so a code changed between request and reply
     * is the one used.
     */
    private val groupSbcodeValue: String
        get() {
            return this.sbcodeGroupOrContactOrList
        }

    /**
     * action picks the call. 26 requests user media and reports whether it was queued through
     * addTaskView. 27 requests group info. 10 to 16 each map to one callback. Any other value
     * sends nothing.
     */
    fun performContactAction(groupOrContactSBCode: String, action: Int) {
        // Each request carries this ViewModel under "observer", which is how the replies reach the
        // TaskEventListener methods below.
        val api = AppSessionManager.getInstance().api
        val map: MutableMap<String, Any> = HashMap()
        map.put("observer", this)
        if (action != 26) {
            if (action != 27) {
                when (action) {
                    10 -> {
                        api.callbacks.authenticateUser(groupOrContactSBCode, null, map)
                        return
                    }

                    11 -> {
                        api.callbacks.getUserPicture(groupOrContactSBCode, map)
                        return
                    }

                    12 -> {
                        api.callbacks.unblockUser(groupOrContactSBCode, map)
                        return
                    }

                    13 -> {
                        api.callbacks.blockUser(groupOrContactSBCode, map)
                        return
                    }

                    14 -> {
                        api.callbacks.getUserAvatar(groupOrContactSBCode, map)
                        return
                    }

                    15 -> {
                        api.callbacks.getGroupMembers(groupOrContactSBCode, map)
                        return
                    }

                    16 -> {
                        api.callbacks.getUserDevices(groupOrContactSBCode, map)
                        return
                    }

                    else -> return
                }
            }
            // Reached only when action is 27.
            api.callbacks.getGroupInfo(groupOrContactSBCode, map)
            return
        }
        // The result key tells whether the request was queued; the value is the event id or -1
        val queuedResult: HashMap<String, Int> = HashMap()
        // getUserMedia returns -1L when the request is not queued. Otherwise api.lastEventId is
        // read right after the call and reported as the id of this request.
        if (api.callbacks.getUserMedia(groupOrContactSBCode, map) != -1L) {
            queuedResult.put("true", api.lastEventId)
            // Uses postValue rather than setValue, so this method may be called off the main
            // thread; observers receive the map later on the main thread.
            addTaskView.postValue(queuedResult)
            return
        }
        queuedResult.put("false", -1)
        addTaskView.postValue(queuedResult)
    }

    override fun onTaskProgress(data: TaskProgressData?) {
        TODO("Not yet implemented")
    }

    /**
     * Moves the LiveData updates onto the main thread. Failures of type 285212693 go to
     * errorNotificationGetProfile and all others go to errorNotification. In both cases the value
     * is true only for an Offline notification and false for any other, including null.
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
                        // Only an offline failure of type 285212693 also clears the server list
                        // before it is reported.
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
     * Switches to the main thread, then dispatches on the event type. Each branch casts the event
     * to the reply class its type implies and writes one LiveData; unlisted types do nothing.
     */
    override fun onEventSent(eventBackendNew: Event) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                when (eventBackendNew.eventType) {
                    536870954 -> {
                        val response = eventBackendNew as RequestContactOk
                        // The request is checked first. A request that was not an add becomes
                        // DELETE. An add becomes ADD when the reply says the users are now
                        // contacts, and REQUEST otherwise.
                        if (response.request.isContact) {
                            if (response.data.isContacts) {
                                getAddOrDeleteContact().setValue(RequestContactStatus.ADD)
                                return@withContext
                            }
                            getAddOrDeleteContact().setValue(RequestContactStatus.REQUEST)
                            return@withContext
                        }
                        getAddOrDeleteContact().setValue(RequestContactStatus.DELETE)
                        return@withContext
                    }
                    // Each error reply is repackaged with the event type it arrived on, so
                    // observers of responseEventError can tell which request failed from that
                    // value.
                    536870955 -> {
                        val error = eventBackendNew as RequestContactErrorResponse
                        val message = error.data.message
                        val code = error.data.code
                        val payload = error.data.payload
                        // The constructor takes code, message, detail and event type in that
                        // order.
                        val errorEvent = RequestErrorApiEvent(code, message, payload, 536870955, null)
                        getResponseEventError().setValue(errorEvent)
                        return@withContext
                    }
                    536870981 -> {
                        // The reply body is not read; only success is reported.
                        val response = eventBackendNew as JoinGroupOkResponse
                        getJoinGroup().setValue(true)
                        return@withContext
                    }
                    536870982 -> {
                        DebugLogger.d("Join Group FAIL")
                        val error = eventBackendNew as JoinGroupErrorResponse
                        val code = error.data.code
                        val message = error.data.message
                        val payload = error.data.payload
                        val errorEvent = RequestErrorApiEvent(code, message, payload, 536870982, null)
                        getResponseEventError().setValue(errorEvent)
                        return@withContext
                    }
                    536870926 -> {
                        DebugLogger.d("Profile OK")
                        val response = eventBackendNew as ProfileResponse
                        val userSession = getUserSession()
                        // A reply may carry a user profile, a group profile or both. When both are
                        // present, profileResult is set twice with the user first. setValue
                        // delivers at once, so active observers see both values in that order,
                        // while an inactive observer gets only the group value.
                        if (response.data.userProfile != null) {
                            // The user lookup uses kind 2 on the stored code, not on the sbcode in
                            // the reply.
                            val agendaStatus = queryAgendaStatus(groupSbcodeValue, 2)
                            val sbcode = response.data.userProfile.sbcode
                            val profile = ApiModelConverter.buildUserWithSettings(response.data.userProfile, response.data.userContext)
                            val contactProfile = createContactProfile(profile, userSession, agendaStatus)
                            getProfileResult().setValue(Pair(contactProfile, sbcode))
                        }
                        if (response.data.groupProfile != null) {
                            // Groups use lookup kind 0.
                            val agendaStatus = queryAgendaStatus(groupSbcodeValue, 0)
                            val group = ApiModelConverter.toGroupInfo(response.data.groupProfile, response.data.groupContext)
                            val groupProfile = createGroupProfile(group,  agendaStatus)
                            getProfileResult().setValue(Pair(groupProfile, ""))
                        }
                        return@withContext
                    }
                    536870927 -> {
                        DebugLogger.d("Profile FAIL")
                        val error = eventBackendNew as GetProfileErrorResponse
                        val code = error.data.code
                        val message = error.data.message
                        val payload = error.data.payload
                        val errorEvent = RequestErrorApiEvent(code, message, payload, 536870927, null)
                        getResponseEventError().setValue(errorEvent)
                        return@withContext
                    }
                    536870942 -> {
                        // The flag comes from the request that was sent, not from the reply data,
                        // so true means a block was requested and accepted.
                        val isBlock = (eventBackendNew as BlockUserOkResponse).request.isBlock
                        getLockOrUnLockContact().setValue(isBlock)
                        DebugLogger.info(java.lang.Boolean.valueOf(isBlock).toString())
                        return@withContext
                    }
                    536870943 -> {
                        DebugLogger.d("Block User FAIL")
                        val error = eventBackendNew as BlockUserErrorMessage
                        val message = error.data.message
                        val code = error.data.code
                        val payload = error.data.payload
                        val errorEvent = RequestErrorApiEvent(code, message, payload, 536870943, null)
                        getResponseEventError().setValue(errorEvent)
                        return@withContext
                    }
                    536871035 -> {
                        // Only success is reported; the reply content is not read.
                        getLeaveGroupEvent().setValue(true)
                        return@withContext
                    }
                    536871036 -> {
                        val error = eventBackendNew as LeaveGroupErrorResponse
                        val message = error.data.message
                        val code = error.data.code
                        val payload = error.data.payload
                        val errorEvent = RequestErrorApiEvent(code, message, payload, 536871036, null)
                        getResponseEventError().setValue(errorEvent)
                        return@withContext
                    }
                    301989893 -> {
                        val failed = eventBackendNew as InternalFailedEvent
                        // Only internal failures of type 536870925 with errno -1 or -2 raise
                        // internalFailedEvent. Any other failed type or errno is ignored.
                        if (failed.failedEventType == 536870925) {
                            if (failed.errno != -1) {
                                if (failed.errno != -2) {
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
     * Unlike onEventSent, this handler writes with setValue on the caller's thread, so it must be
     * called on the main thread or LiveData throws. Unlisted event types do nothing.
     */
    override fun onEventReceived(eventBackendOld: Event) {
        when (eventBackendOld.eventType) {
            // Type 285212678 reports true on lockOrUnLockContact and type 285212692 reports false.
            285212678 -> {
                lockOrUnLockContact.setValue(true)
                return
            }
            285212688 -> {
                // contactsDone decides between ADD and REQUEST; DELETE comes only from type
                // 285212690.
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
                val response = eventBackendOld as GetProfileResponse
                // Kind 2 when the user list has entries, 0 otherwise. The group profile below
                // looks up its own status with kind 0.
                val type = if (response.userProfileSearchDataList != null) {
                    val collection = response.userProfileSearchDataList
                    if (!collection.isEmpty()) 2 else 0
                } else {
                    0
                }
                val agendaStatus = queryAgendaStatus(groupSbcodeValue, type)
                // Only the first entry of each list is used. Each non-empty list sets
                // profileResult once, always paired with "".
                if (response.userProfileSearchDataList != null && response.userProfileSearchDataList.size > 0) {
                    val profile = HashedGroupProfile.wrapProfiles(response.userProfileSearchDataList)[0]
                    val contactProfile = this.createContactProfile(profile, this.getUserSession(), agendaStatus)
                    profileResult.setValue(Pair(contactProfile, ""))
                }

                if (response.groupFullProfileDataList != null && response.groupFullProfileDataList.size > 0) {
                    // The group entry is cast straight to Group2, while the user entry above is
                    // wrapped first.
                    val group = response.groupFullProfileDataList[0] as Group2
                    val groupProfile = this.createGroupProfile(group, queryAgendaStatus(groupSbcodeValue, 0))
                    profileResult.setValue(Pair(groupProfile, ""))
                }
                return
            }
            285212736 -> {
                // Member rows are wrapped as ContactRow and mapped to UserProfile before being
                // published.
                val list = ContactRow.wrapRows(
                    (eventBackendOld as GetGroupSpotMembersResponse).userSimpleProfileDataList
                )
                val members = UserProfileMapper.entityBackendToEntityModel(list)
                listMembersGroupResult.setValue(members)
                return
            }
            285212742 -> {
                leaveGroupEvent.setValue(true)
                return
            }
            285212864 -> {
                val response = eventBackendOld as ListGroupAdminsResponse
                val list = response.userSimpleProfileDataList
                // Admin rows are mapped without the ContactRow wrapping used for members.
                val admins = UserProfileMapper.entityBackendToEntityModel(list )
                
                listAdminsResult.setValue(admins)
                return
            }
        }
    }

    /**
     * Builds a locator URL from the key, name, picture hash and code. The code is the locator in
     * test mode and the hash otherwise. A blank key leaves the URL without signature params. Any
     * item that is neither a GroupProfile nor a ContactProfile gives "".
     */
    fun getProfilePictureUrl(item: Any): String {
        val authKey = getAuthKey()
        val locatorType = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
        var url: String?
        if (item is GroupProfile) {
            val sbCode = item.sbCode
             url =
                 UrlHelper.buildLocatorUrl(authKey, item.name, item.picHash, sbCode, item.name, true, locatorType)
            if (TextUtils.isEmpty(authKey)) {
                url = UrlHelper.stripSignatureParams(url)
            }
            // No URL (no picture hash or code to locate it by): "", which loads nothing.
            return url ?: ""
        } else if (item is ContactProfile) {
            val sbCode = item.sbCode
            url = UrlHelper.buildLocatorUrl(authKey, item.name, item.picHash, sbCode, item.name, true, locatorType)
            if (TextUtils.isEmpty(authKey)) {
                url = UrlHelper.stripSignatureParams(url)
            }
            return url ?: ""
        }
        return ""
    }

    companion object {

        /**
         * ADD means the reply reported the users as contacts. REQUEST means an add went through
         * without that report. DELETE means a removal succeeded.
         */
        enum class RequestContactStatus {
            ADD,
            DELETE,
            REQUEST
        }
    }
}
