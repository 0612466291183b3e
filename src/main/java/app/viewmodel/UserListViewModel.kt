/*
 * Loads one of several user lists for a group or contact, chosen by a request code and a source
 * code that callers set beforehand, and publishes results and errors through LiveData. loadData
 * passes this view model under the "observer" key to an API call. The reply comes back through
 * onEventReceived or onEventSent, which switch on the numeric event type, cast the event, convert
 * its rows and hand them to a private handler. That handler sorts or filters the rows, maps them
 * to UserProfile, keeps them in usersFinals and posts them. Group actions start in
 * callApiFromUseCase; their replies either reload the list or remove one entry from usersFinals.
 * Both setRequestCode and setSourceSBCode must be called before loadData, because both values are
 * read when the request is sent and read again when the reply arrives.
 */
package app.viewmodel

import com.renlenix.database.UserSession
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.api.core.TaskEventListener
import com.renlenix.api.core.EventTypes.getTargetSBCode
import app.mapping.entity.UserProfileMapper
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import com.renlenix.database.GroupCacheData
import com.renlenix.database.UserCacheData
import com.renlenix.database.repositories.AgendaCacheRepository
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.net.command.BanUserFromGroupResponse
import app.net.command.GetGroupSpotMembersResponse
import app.net.command.GetUserContactsResponse
import app.net.command.ListGroupAdminsResponse
import app.net.command.ListGroupBansResponse
import app.net.command.MakeGroupAdminResponse
import app.net.command.RemoveGroupAdminResponse
import app.net.command.UnbanUserFromGroupResponse
import app.api.facade.ApiModelConverter
import app.api.facade.ContactRow
import app.protocol.message.GetTrackerAgendaError
import app.protocol.message.GetTrackerAgendaResponse
import app.protocol.message.ListGroupAdminsErrorResponse
import app.protocol.message.ListGroupAdminsOkResponse
import app.protocol.message.ListGroupBannedError
import app.protocol.message.ListGroupBannedOk
import app.protocol.message.ListGroupMembersErrorResponse
import app.protocol.message.ListGroupMembersOkResponse
import app.protocol.message.ListUserContactsErrorResponse
import app.protocol.message.ListUserContactsResponse
import app.protocol.message.MakeGroupAdminErrorResponse
import app.protocol.message.MakeGroupAdminOkResponse
import app.protocol.message.RemoveTrackerFromGroupErrorResponse
import app.protocol.message.RemoveTrackerFromGroupResponse
import app.protocol.message.SetUserBannedErrorResponse
import app.protocol.message.SetUserBannedResponse
import app.events.ResultListener
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import app.chat.model.UserProfile
import com.renlenix.utils.TaskProgressData
import com.renlenix.utils.UserLists
import java.util.stream.IntStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The overridden callbacks all launch on viewModelScope, so replies that arrive after the view
 * model is cleared are not handled.
 */
class UserListViewModel : ViewModel(), TaskEventListener, ResultListener {

    /**
     * Set only by saveUsers; getSaveUsers turns null into an empty list.
     */
    var saveMembers: List<UserProfile>? = null

    /**
     * Empty until setSourceSBCode runs, which also stores null as an empty string; every load call
     * and the member filters receive this value.
     */
    private var sbCodeGroupOrContact: String = ""
    /**
     * Holds the list last posted by a list handler; it is the same object that was posted, so
     * removeItemBySBCodeFromList also changes the list observers already hold.
     */
    private var usersFinals: MutableList<UserProfile> = ArrayList()
    private var isRequestSent = false
    /**
     * loadData sets this to true and only setLoading clears it; onResultsLoaded reads it to decide
     * whether to reload after reconnecting.
     */
    private var isLoading = false
    /**
     * Set by onConnectionError and cleared when an Online notification arrives.
     */
    private var connectionDown = false


    val numMembersOrBanOrAdmin = MutableLiveData<Int>()
    val uploadSpinnerVisibility = MutableLiveData<Boolean>()
    /**
     * Receives every loaded list, including the admins taken from a tracker agenda reply.
     */
    val listMembersOrBanOrAdmin = MutableLiveData<MutableList<UserProfile>>()
    /**
     * Each value is the map from removeItemBySBCodeFromList, with the keys posUserRemove,
     * userRemove and isUserBan.
     */
    val listMembersAfterRemoveUser = MutableLiveData<HashMap<String, Any>>()
    /**
     * Posted as true when an admin is added while the screen is not showing the admin list
     * (request code other than 3).
     */
    val isAddAdmin = MutableLiveData<Boolean>()
    /**
     * Receives a RequestErrorApiEvent built from an error reply's code, message, payload and event
     * type.
     */
    val responseEventError = MutableLiveData<RequestErrorApiEvent>()
    /**
     * Receives the failed event type number itself, for the four types listed in onRequestFailed.
     */
    val responseEventErrorNotification = MutableLiveData<Int>()
    /**
     * Posted as true when a failed request reports the Offline notification type.
     */
    val userListConnection = MutableLiveData<Boolean>()
    /**
     * Holds the removed tracker's code paired with true, posted when a tracker removal succeeds.
     */
    private val _removeTrackerFromSbcode = MutableLiveData<Pair<String, Boolean>>()
    val removeTrackerFromSbcode: MutableLiveData<Pair<String, Boolean>>
        get() = _removeTrackerFromSbcode
    /**
     * Starts at -1, which matches no branch in loadData, so nothing is requested until
     * setRequestCode runs.
     */
    private var requestCode: Int = -1


    private fun getRequestCode() = this.requestCode
    private fun getSourceSBCode() = this.sbCodeGroupOrContact

    /* ================= UTENTI ================= */

    fun getProfileCacheData(): UserSession {
        // Builds a new session on every call, created with a null argument.
        return UserSession(null)
    }

    /**
     * Builds a new repository on the app-wide database cache on each call and returns its cached
     * contact, which may be null.
     */
    fun getContactData(sbCodeUser: String): UserCacheData? =
        AgendaCacheRepository(AppSessionManager.getInstance().database.cache)
            .getContactData(sbCodeUser)

    /**
     * Same pattern as getContactData, for cached group data keyed by the source code.
     */
    fun getGroupSpotData(sourceSBCode: String): GroupCacheData? =
        AgendaCacheRepository(AppSessionManager.getInstance().database.cache)
            .getGroupSpotData(sourceSBCode)

    fun getSaveUsers(): List<UserProfile> {
        return this.saveMembers ?: ArrayList<UserProfile>()
    }

    /**
     * Pairs a fresh session from getProfileCacheData with the chat code and asks the repository
     * whether that user is an admin of the group.
     */
    fun getUserIsGroupAdmin(chatSBCode: String): Boolean {
        val profileCacheData = getProfileCacheData()
        return AgendaCacheRepository(
            AppSessionManager.getInstance().database.cache
        )
            .getUserIsGroupAdmin(chatSBCode, profileCacheData)
    }

    fun isLoading() = this.isLoading

    // Funzioni private
    private fun onAdminAdded() {
        // With the admin list on screen (code 3), a full reload shows the new admin; any other
        // screen only gets a signal. This is reached both from onEventReceived and from the admin
        // reply in onEventSent.
        if (getRequestCode() == 3)
            this.loadData()
        else
            this.isAddAdmin.postValue(true)
    }

    fun loadData() {
        // Both flags are set before sending, so onResultsLoaded can repeat this request if the
        // connection drops before the reply.
        this.isRequestSent = true
        this.setLoading(true)
        val api = AppSessionManager.getInstance().api
        val ntfs: MutableMap<String, Any> = HashMap<String, Any>()
        // The API receives this map and the view model inside it; replies are routed back through
        // the overridden callbacks.
        ntfs.put("observer", this)
        // il requestCode decide quale lista caricare
        when (getRequestCode()) {
            // Code 0 asks for user location data; its reply is not one of the types matched in the
            // event handlers.
            0 -> api.callbacks.getUserLocation(getSourceSBCode(), ntfs)
            // Codes 1, 4 and 5 send the same member request; onMemberListReceived reads the code
            // again to decide how to filter the reply.
            1 -> api.callbacks.getGroupMembers(getSourceSBCode(), ntfs)
            2 -> api.eventCallback.listGroupBans(getSourceSBCode(), ntfs)
            3 -> api.eventCallback.listGroupAdmins(getSourceSBCode(), ntfs)
            4 -> api.callbacks.getGroupMembers(getSourceSBCode(), ntfs)
            5 -> api.callbacks.getGroupMembers(getSourceSBCode(), ntfs)
            // The reply is handled in onEventSent, in the branch that casts to
            // GetTrackerAgendaResponse.
            11 -> api.clientCallback.getTrackerAgenda(getSourceSBCode(), ntfs)
            else -> {}
        }
    }

    /**
     * Reached from both event paths: the GetUserContactsResponse branch and the
     * ListUserContactsResponse branch.
     */
    private suspend fun onContactListReceived(users: List<ContactRow?>) {
        val finalUsers = UserLists.sortUsers(users)

        // Replaces usersFinals instead of merging, so later removals work on this newest list.
        usersFinals = UserProfileMapper.entityBackendToEntityModel(finalUsers) as MutableList<UserProfile>

        this.listMembersOrBanOrAdmin.postValue(usersFinals)
    }

    private suspend fun onMemberListReceived(users: MutableList<ContactRow>) {
        val db = AppSessionManager.getInstance().database
        // The code is read when the reply arrives, not when it was sent. For example, code 1 only
        // sorts, code 4 drops existing group members, and code 5 or any other value goes to
        // filterOutSelfAndGroup.
        val finalUsers = when (getRequestCode()) {
            1 -> UserLists.sortUsers(users)
            4 -> UserLists.filterOutGroupMembers(
                users,
                db,
                getSourceSBCode()
            )
            else -> UserLists.filterOutSelfAndGroup(
                users,
                db,
                getSourceSBCode()
            )
        }

        // settare lista legata agli utenti quando la ricevo
        usersFinals = UserProfileMapper.entityBackendToEntityModel(finalUsers) as MutableList<UserProfile>
        this.listMembersOrBanOrAdmin.postValue(usersFinals)
    }

    /**
     * Used for replies in both event families; the rows are sorted and replace usersFinals.
     */
    private suspend fun onAdminListReceived(users: List<ContactRow>) {
        val finalUsers = UserLists.sortUsers(users)
        usersFinals = UserProfileMapper.entityBackendToEntityModel(finalUsers) as MutableList<UserProfile>
        this.listMembersOrBanOrAdmin.postValue(usersFinals)
    }

    /**
     * Same steps as the admin handler, for the banned users of the group.
     */
    private suspend fun onBanListReceived(users: List<ContactRow>) {
        val finalUsers = UserLists.sortUsers(users)
        usersFinals = UserProfileMapper.entityBackendToEntityModel(finalUsers) as MutableList<UserProfile>
        this.listMembersOrBanOrAdmin.postValue(usersFinals)
    }

    /**
     * On a member list (codes 1 or 5) the banned user is removed locally with isUserBan true. On
     * the ban list (code 2) the whole list is reloaded, and other codes ignore the reply.
     */
    private suspend fun onUserBanned(sbcode: String) {
        when (getRequestCode()) {
            1, 5 -> this.listMembersAfterRemoveUser.postValue(
                removeItemBySBCodeFromList(sbcode, true)
            )

            2 -> this.loadData()
            else -> {}
        }
    }

    private suspend fun onUserUnbanned(sbcode: String) {
        // Does not check the request code; it always tries to remove the entry and marks the
        // result with isUserBan false.
        this.listMembersAfterRemoveUser.postValue(removeItemBySBCodeFromList(sbcode, false))
    }

    private suspend fun onAdminRemoved(sbcode: String) {
        when (getRequestCode()) {
            // Only the admin list (code 3) removes the entry locally; other screens ignore the
            // removal.
            3 -> this.listMembersAfterRemoveUser.postValue(
                removeItemBySBCodeFromList(sbcode, false)
            )

            else -> {}
        }
    }

/** -------- APP LEVEL ERROR HANDLING ------  */

    private fun onConnectionError() {
        this.connectionDown = true
        // Clears the API's server list with the argument false before telling the UI the
        // connection is lost.
        AppSessionManager.getInstance().api.clearServerList(false)
        userListConnection.postValue(true)
    }

    /** -------- FUNZIONI DI SUPPORTO ONLY VIEWMODEL ------  */

    private suspend fun removeItemBySBCodeFromList(sbcodeRemove: String, isUserBanOrAdmin: Boolean): HashMap<String, Any> {
        // Finds the index of the first entry whose sbcode matches. findFirst keeps the range's
        // order, so the lowest matching index is returned, or -1 if there is none.
        val posUserRemove = IntStream.range(0, this.usersFinals.size)
            .parallel().filter { i: Int ->
                sbcodeRemove == usersFinals[i].sbcode
            }
            .findFirst().orElse(-1)

        val userRemove: String
        // Example: for [A, B, C], removing B gives position 1 and B's name and last name joined by
        // a space, and the list becomes [A, C]. An unknown code gives -1, an empty name and an
        // unchanged list.
        if (posUserRemove != -1) {
            userRemove = this.usersFinals[posUserRemove].name + " " +
                    this.usersFinals[posUserRemove].lastName
            this.usersFinals.removeAt(posUserRemove)
        } else {
            userRemove = ""
        }
        // The UI reads this map by the three keys; the position refers to the list as it was
        // before the removal.
        val ntfs: HashMap<String, Any> = HashMap<String, Any>()
        ntfs.put("posUserRemove", posUserRemove)
        ntfs.put("userRemove", userRemove)
        ntfs.put("isUserBan", isUserBanOrAdmin)
        return ntfs
    }

    /**
     * Registers this view model as the app-wide notifier's notification observer; this replaces
     * whatever observer was set there before.
     */
    fun setCurrentNotificationObserver() {
        AppSessionManager.getInstance().notifier.setNotificationObserver(this)
    }

    /**
     * Runs on the IO dispatcher, so every result goes out through postValue. The event type
     * decides which response class the event is cast to, and types not listed here are ignored.
     */
    override fun onEventReceived(eventBackendOld: Event) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                when (eventBackendOld.eventType) {
                    // Cast to GetUserContactsResponse; its profile data is converted to ContactRow
                    // before it reaches the contact handler.
                    285212722 -> {
                        val usersInfo =
                            (eventBackendOld as GetUserContactsResponse).userContacts
                        val convertedUserContacts = ContactRow.fromProfileDataList(usersInfo)
                        onContactListReceived(convertedUserContacts)
                    }

                    // Cast to GetGroupSpotMembersResponse; the member handler then filters the
                    // rows according to the current request code.
                    285212736 -> {
                        val users =
                            (eventBackendOld as GetGroupSpotMembersResponse).userSimpleProfileDataList
                        val convertedUserMember = ContactRow.fromProfileDataList(users)
                        onMemberListReceived(convertedUserMember)
                    }

                    // Only the reply's arrival matters here; no target code is read for an added
                    // admin.
                    285212860 -> {
                        val res: MakeGroupAdminResponse =
                            eventBackendOld as MakeGroupAdminResponse
                        onAdminAdded()
                    }

                    // The removed admin's code is taken from the request carried by the reply,
                    // using getTargetSBCode.
                    285212862 -> {
                        val resadmin: RemoveGroupAdminResponse = eventBackendOld as RemoveGroupAdminResponse
                        val reAdminSbCode = getTargetSBCode(resadmin.request)
                        onAdminRemoved(reAdminSbCode)
                    }

                    // Cast to ListGroupAdminsResponse; its rows go to the admin handler.
                    285212864 -> {
                        val users =
                            (eventBackendOld as ListGroupAdminsResponse).userSimpleProfileDataList
                        val convertedAdmin = ContactRow.fromProfileDataList(users)
                        onAdminListReceived(convertedAdmin)
                    }

                    // The banned user's code comes from the reply's request; onUserBanned then
                    // decides between removing the entry and reloading.
                    285212866 -> {
                        val res: BanUserFromGroupResponse = eventBackendOld as BanUserFromGroupResponse
                        val sbcodeBan = getTargetSBCode(res.request)
                        onUserBanned(sbcodeBan)
                    }

                    // The unbanned user's code also comes from the request and is removed from the
                    // shown list whatever the request code is.
                    285212868 -> {
                        val resUnban: UnbanUserFromGroupResponse =
                            eventBackendOld as UnbanUserFromGroupResponse

                        val sbcodeUnban = getTargetSBCode(resUnban.request)
                        onUserUnbanned(sbcodeUnban)
                    }

                    // Cast to ListGroupBansResponse; its rows go to the ban handler.
                    285212870 -> {
                        val users =
                            (eventBackendOld as ListGroupBansResponse).userSimpleProfileDataList
                        val convertedUsers = ContactRow.fromProfileDataList(users)
                        onBanListReceived(convertedUsers)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Only the Online notification type is acted on; eventType and params are not read.
     */
    override fun onResultsLoaded(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        params: List<String>?
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // connessione tornata: ricarica se una richiesta era in corso
                if (notificationType == EventConstants.EventType.Online) {
                    // Reloads only if a failure marked the connection down while the last load was
                    // still flagged. For example: loadData runs, an Offline failure sets
                    // connectionDown, and then Online triggers a second loadData. In every Online
                    // case the flag is cleared afterwards.
                    if (connectionDown && isLoading) loadData()
                    connectionDown = false
                }
            }
        }
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {
        TODO("Not yet implemented")
    }

    // Callback errori
    override fun onRequestFailed(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        failEvent: RequestMessage?
    ) {
        // Runs on the Main dispatcher and still uses postValue. Four event types are forwarded as
        // their own number; for any other type, only an Offline notification has an effect.
        viewModelScope.launch {
            withContext(Dispatchers.Main){
                when (eventType) {
                    285212859 -> this@UserListViewModel.responseEventErrorNotification.postValue(
                        285212859
                    )

                    285212861 -> this@UserListViewModel.responseEventErrorNotification.postValue(
                        285212861
                    )

                    285212865 -> this@UserListViewModel.responseEventErrorNotification.postValue(
                        285212865
                    )

                    285212867 -> this@UserListViewModel.responseEventErrorNotification.postValue(
                        285212867
                    )
                    else -> {
                        // Failures with other event types and a non-Offline notification are
                        // dropped without any signal to the UI.
                        if (notificationType == EventConstants.EventType.Offline) onConnectionError()
                    }
                }
            }
        }

    }

    /* ============== FUNZIONE GRUPPO ============== */
    fun callApiFromUseCase(groupSBCode: String, userSBCode: String, useCase: Int) {
        // Sends one group action, chosen by useCase, with this view model as observer. Values
        // other than 7, 8, 9, 10 and 12 send nothing.
        val api = AppSessionManager.getInstance().api
        val obs: MutableMap<String, Any> = HashMap<String, Any>()
        obs.put("observer", this)
        if (useCase == 9) {
            // Use case 9 adds an admin; the reply is handled by onAdminAdded in either event path.
            api.callbacks.addGroupAdmin(groupSBCode, userSBCode, obs)
        } else if (useCase == 12) {
            // Use case 12 passes the user code before the group code, the reverse of the other
            // calls here.
            api.clientCallback.removeTrackerFromGroup(userSBCode, groupSBCode, obs)
        } else if (useCase == 10) {
            // Use case 10 removes an admin; the local removal happens only while the admin list
            // (code 3) is shown.
            api.callbacks.removeGroupAdmin(groupSBCode, userSBCode, obs)
        } else if (useCase == 7) {
            // Use cases 7 and 8 ban and unban; the replies go to onUserBanned or onUserUnbanned.
            api.eventCallback.banUserFromGroup(groupSBCode, userSBCode, obs)
        } else if (useCase == 8) {
            api.eventCallback.unbanUserFromGroup(groupSBCode, userSBCode, obs)
        }
    }

    fun saveUsers(list: List<UserProfile>) {
        this.saveMembers = list
    }

    fun setLoading(bLoading: Boolean) {
        this.isLoading = bLoading
    }

    /**
     * Read again when each reply arrives, so changing it between a request and its reply changes
     * how that reply is filtered or applied.
     */
    fun setRequestCode(code: Int) {
        this.requestCode = code
    }

    /**
     * Handles a second family of replies, where each action has an OK type and an error type.
     * Every error branch builds a RequestErrorApiEvent from code, message, payload and event type,
     * with null as the last argument.
     */
    override fun onEventSent(eventBackendNew: Event) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val eventType = eventBackendNew.eventType
                when (eventType) {
                    536871000 -> {
                        // Admin-change error; its code, message and payload go into the error
                        // event.
                        val error = eventBackendNew as MakeGroupAdminErrorResponse
                        val errnoGroupAdmin: Int = error.data.code
                        val serverMessageMakeA: String = error.data.message
                        val descriptionMakeA: String? = error.data.payload
                        val errorEvent = RequestErrorApiEvent(
                            errnoGroupAdmin,
                            serverMessageMakeA,
                            descriptionMakeA,
                            eventType,
                            null
                        )
                        this@UserListViewModel.responseEventError.postValue(errorEvent)
                    }

                    536871284 -> {
                        // Tracker-removal error, reported through the same error LiveData as the
                        // others.
                        val error = eventBackendNew as RemoveTrackerFromGroupErrorResponse
                        val errno: Int =
                            error.data.code
                        val serverMessage: String =
                            error.data.message
                        val description: String? =
                            error.data.payload
                        val errorEvent = RequestErrorApiEvent(
                            errno,
                            serverMessage,
                            description,
                            eventType,
                            null
                        )
                        this@UserListViewModel.responseEventError.postValue(errorEvent)
                    }

                    536871283 -> {
                        // The tracker code comes from the original request in the reply;
                        // usersFinals is left unchanged, and the UI gets only the pair.
                        val response = eventBackendNew as RemoveTrackerFromGroupResponse
                        val removeTrackerSbCode =
                            response.request.tracker
                        this@UserListViewModel._removeTrackerFromSbcode.postValue(
                            Pair(removeTrackerSbCode, true)
                        )
                    }

                    536871278 -> {
                        // Tracker agenda error; the fields are read straight from the reply's data
                        // into the error event.
                        val errorRespDef: GetTrackerAgendaError =
                            eventBackendNew as GetTrackerAgendaError
                        val serverMessage: String = errorRespDef.data.message
                        val errorEvent = RequestErrorApiEvent(
                            errorRespDef.data.code,
                            serverMessage,
                            errorRespDef.data.payload,
                            eventType,
                            null
                        )
                        this@UserListViewModel.responseEventError.postValue(errorEvent)
                    }

                    536871277 -> {
                        val itemRespDef: GetTrackerAgendaResponse =
                            eventBackendNew as GetTrackerAgendaResponse
                        // The agenda's admins are posted directly and are not stored in
                        // usersFinals, so later removals search the previous list.
                        this@UserListViewModel.listMembersOrBanOrAdmin.postValue(
                            UserProfileMapper.entityBackendUserProfileToEntityModel(itemRespDef.data.admins) as MutableList<UserProfile>
                        )
                    }

                    536870999 -> {
                        val response: MakeGroupAdminOkResponse =
                            eventBackendNew as MakeGroupAdminOkResponse
                        // The request's isAdmin flag decides the path: true goes to onAdminAdded,
                        // false removes the request's user through onAdminRemoved.
                        val userSbCode = response.request.user
                        if (response.request.isAdmin) {
                            this@UserListViewModel.onAdminAdded()
                        } else {
                            this@UserListViewModel.onAdminRemoved(userSbCode)
                        }
                    }

                    536870997 -> {
                        // Contact list error; the same four fields are forwarded.
                        val error = eventBackendNew as ListUserContactsErrorResponse
                        val errnoContacts: Int = error.data.code
                        val serverMessageContacts: String =
                            error.data.message
                        val descriptionContacts: String? =
                            error.data.payload
                        val errorEvent = RequestErrorApiEvent(
                            errnoContacts,
                            serverMessageContacts,
                            descriptionContacts,
                            eventType,
                            null
                        )
                        this@UserListViewModel.responseEventError.postValue(errorEvent)
                    }

                    536870996 -> {
                        val response: ListUserContactsResponse =
                            eventBackendNew as ListUserContactsResponse
                        // ApiModelConverter produces the same row type as the first event family,
                        // so both families share the contact handler.
                        val profiles =
                            ApiModelConverter.toUserProfiles(response.data.profiles)

                        this@UserListViewModel.onContactListReceived(profiles)
                    }

                    536870994 -> {
                        // Member list error; the same four fields are forwarded.
                        val error: ListGroupMembersErrorResponse =
                            eventBackendNew as ListGroupMembersErrorResponse
                        val errnoMemberList: Int = error.data.code
                        val serverMessageMemberList: String =
                            error.data.message
                        val descriptionMemberList: String? =
                            error.data.payload
                        val errorEvent = RequestErrorApiEvent(
                            errnoMemberList,
                            serverMessageMemberList,
                            descriptionMemberList,
                            eventType,
                            null
                        )
                        this@UserListViewModel.responseEventError.postValue(errorEvent)
                    }

                    536870993 -> {
                        val response: ListGroupMembersOkResponse =
                            eventBackendNew as ListGroupMembersOkResponse
                        // The members then pass through the same request-code-based filtering as
                        // in the first event family.
                        val members =
                            ApiModelConverter.toUserProfiles(response.data.members)

                        this@UserListViewModel.onMemberListReceived(members)
                    }
                    536870991 -> {
                        // Ban list error; the same four fields are forwarded.
                        val error: ListGroupBannedError =
                            eventBackendNew as ListGroupBannedError
                        val errnoBans: Int = error.data.code
                        val serverMessageBans: String = error.data.message
                        val descriptionBans: String? = error.data.payload

                        val errorEvent = RequestErrorApiEvent(
                            errnoBans,
                            serverMessageBans,
                            descriptionBans,
                            eventType,
                            null
                        )
                        this@UserListViewModel.responseEventError.postValue(errorEvent)
                    }

                    536870990 -> {
                        val response: ListGroupBannedOk =
                            eventBackendNew as ListGroupBannedOk
                        // Banned users go through the converter and then the ban handler, exactly
                        // as in the first event family.
                        val bannedUsers =
                            ApiModelConverter.toUserProfiles(response.data.bannedUsers)

                        this@UserListViewModel.onBanListReceived(bannedUsers)
                    }
                    536870988 -> {
                        // Admin list error; the same four fields are forwarded.
                        val error: ListGroupAdminsErrorResponse =
                            eventBackendNew as ListGroupAdminsErrorResponse
                        val errnoGAdmins: Int = error.data.code
                        val serverMessageGAdmins: String = error.data.message
                        val descriptionGAdmins: String? = error.data.payload


                        val errorEvent = RequestErrorApiEvent(
                            errnoGAdmins,
                            serverMessageGAdmins,
                            descriptionGAdmins,
                            eventType,
                            null
                        )
                        this@UserListViewModel.responseEventError.postValue(errorEvent)
                    }

                    536870987 -> {
                        val response: ListGroupAdminsOkResponse =
                            eventBackendNew as ListGroupAdminsOkResponse
                        // In this reply the admins are read from payload, not from data as in the
                        // other OK replies.
                        val admins =
                            ApiModelConverter.toUserProfiles(response.payload.admins)

                        this@UserListViewModel.onAdminListReceived(admins)
                    }

                    536870940 -> {
                        // Ban or unban error; the same four fields are forwarded.
                        val error: SetUserBannedErrorResponse =
                            eventBackendNew as SetUserBannedErrorResponse
                        val errnoMemberListBan: Int = error.data.code
                        val serverMessageMemberListBan: String = error.data.message
                        val descriptionMemberListBan: String? = error.data.payload
                        val errorEvent = RequestErrorApiEvent(
                            errnoMemberListBan,
                            serverMessageMemberListBan,
                            descriptionMemberListBan,
                            eventType,
                            null
                        )
                        this@UserListViewModel.responseEventError.postValue(errorEvent)
                    }
                    536870939 -> {
                        val response: SetUserBannedResponse =
                            eventBackendNew as SetUserBannedResponse
                        val userSbCode: String = response.request.user
                        // The request's isBanned flag chooses the path: true goes to onUserBanned,
                        // which depends on the request code, and false goes to onUserUnbanned,
                        // which always removes the entry.
                        if (response.request.isBanned) this@UserListViewModel.onUserBanned(
                            userSbCode
                        )
                        else
                            onUserUnbanned(userSbCode)
                    }

                    else -> {}
                }
            }
        }


    }

    fun setSourceSBCode(sbCode: String?) {
        // Null is stored as an empty string, so this field never holds null.
        this.sbCodeGroupOrContact = if (sbCode != null) sbCode else ""
    }

}
