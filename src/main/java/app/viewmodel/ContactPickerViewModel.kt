/*
 * Backs a contact-picker screen: it builds the lists of contacts, conversations and group members
 * to choose from, keeps track of which ones are checked, and turns a selection into forward
 * destinations, share intents, add-admin requests or a group leave. Public entry points launch
 * coroutines in viewModelScope, run repository work on Dispatchers.IO or Default, and pass results
 * to the UI through the MutableLiveData fields. Backend replies come back through the
 * TaskEventListener callbacks, because this ViewModel registers itself as "observer" in each
 * request's subscriber map. The checked users and the final list are stored in the
 * SavedStateHandle under "usersChecked" and "users". Several lists use UserProfile.gender as a
 * marker: "G" for groups, "U" for contacts, and header labels in the forward list.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import com.renlenix.base.ToastHelper
import app.call.EventConstants
import com.renlenix.database.AgendaCache
import com.renlenix.database.UserSession
import com.renlenix.database.repositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.database.repositories.ConversationRepository
import com.renlenix.database.repositories.UserRegistrationRepository
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.api.facade.ContactRow
import app.protocol.message.ListGroupMembersOkResponse
import com.renlenix.model.finallyEntities.MapEntriesParcelable
import com.renlenix.model.finallyEntities.MessageForward
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.utils.TaskProgressData
import com.renlenix.utils.attachments.AttachmentManager
import java.util.StringTokenizer
import java.util.concurrent.atomic.AtomicInteger
import java.util.stream.Collectors
import kotlin.streams.toList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactPickerViewModel(app: Application, private val state: SavedStateHandle) : AndroidViewModel(app), TaskEventListener {

    /**
     * Filled by aclModelDomains; prepareDomainList reads element 1 of a list of this shape.
     */
    val domainValues = MutableLiveData<List<Any>>()
    val contactsAndConversation = MutableLiveData<ArrayList<out List<UserProfile>>>()
    val getUsersOtherCompanys = MutableLiveData<Boolean>()
    val getMembersGroupBySBcode = MutableLiveData<MutableList<UserProfile>>()
    /**
     * Backed by the SavedStateHandle key "users", so the assignment to state["users"] in
     * checkedAlreadyUsersInGroup updates this LiveData.
     */
    val getFinalListRv = state.getLiveData<MutableList<UserProfile>>("users")
    val getMetadataMessage = MutableLiveData<Boolean>()
    val isForwardMsg = MutableLiveData<Boolean>()
    val isProcessForwardFailed = MutableLiveData<Any>()
    val isMakeAdmin = MutableLiveData<Boolean>()
    val addTaskView = MutableLiveData<HashMap<String, Int>>()
    val finishLeaveGroup = MutableLiveData<Boolean>()
    val responseEventError = MutableLiveData<RequestErrorApiEvent>()

    // Estado persistente de seleção
    val saveStateContactsChecked = state.getLiveData<List<UserProfile>>("usersChecked", arrayListOf())

    /**
     * Counts outstanding add-admin replies: acceptNewAdmin sets it and afterLeaveGroup counts it
     * down.
     */
    private val numOfSelectedAdmins = AtomicInteger()

    // error codes the contact picker shows (22: the user has blocked you)
    private val selectedAdminsErrorCode = MutableLiveData<Int>()
    fun getNumOfSelectedAdmins(): MutableLiveData<Int> = selectedAdminsErrorCode

    private val _intentDoShareInChat = MutableLiveData<Intent?>()
    val intentDoShareInChat: MutableLiveData<Intent?>
        get() = _intentDoShareInChat

    /**
     * Events are processed inside viewModelScope, so unfinished processing is cancelled when the
     * ViewModel is cleared.
     */
    override fun onEventReceived(eventBackendOld: Event) {
        viewModelScope.launch {
            processResponseEventSuspend(eventBackendOld, this@ContactPickerViewModel)
        }
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {
        TODO("Not yet implemented")
    }

    /**
     * Writes to the same key that saveStateContactsChecked observes, so its observers receive the
     * new selection.
     */
    fun saveStateContactsAdapter(users: List<UserProfile>) {
        state["usersChecked"] = users
    }

    /**
     * Unlike the other loaders, this one delivers its result with postValue, once the IO block has
     * finished.
     */
    fun doShareInChatInBackground(chatSBCode: String?, dataText: ArrayList<String>?, data: ArrayList<Uri>?) {
        viewModelScope.launch {
            _intentDoShareInChat.postValue(withContext(Dispatchers.IO) {
                doShareInBackgroundSuspend(chatSBCode, this@ContactPickerViewModel, dataText, data)
            })
        }
    }

    /**
     * The loaders below share one pattern. The coroutine starts on the main dispatcher, the work
     * runs on Dispatchers.IO, and the result is assigned with .value back on the main thread,
     * which LiveData.setValue requires.
     */
    fun aclModelDomains() {
        viewModelScope.launch {
            domainValues.value = withContext(Dispatchers.IO) {
                aclModelDomainsSuspend(this@ContactPickerViewModel)
            }
        }
    }

    fun accept(isConfirmSelectPeopleFromOtherCompanies: Boolean, contactsChecked: MutableList<UserProfile>) {
        viewModelScope.launch {
            getUsersOtherCompanys.value = withContext(Dispatchers.IO) {
                acceptSuspend(isConfirmSelectPeopleFromOtherCompanies, this@ContactPickerViewModel, contactsChecked)
            }
        }
    }

    /**
     * The helper takes the arguments in a different order than this method does:
     * isFromMyCompanyOnly comes before groupSBCode.
     */
    fun loadContactAndUser(groupSBCode: String?, isFromMyCompanyOnly: Boolean, isForwarding: Boolean, isCloud: Boolean, isForwardFromOtherApp: Boolean) {
        viewModelScope.launch {
            contactsAndConversation.value = withContext(Dispatchers.IO) {
                loadContactsAndUser(
                    this@ContactPickerViewModel,
                    isFromMyCompanyOnly,
                    groupSBCode,
                    isForwarding,
                    isCloud,
                    isForwardFromOtherApp
                )
            }
        }
    }

    /**
     * The result of the IO block is discarded, so any output has to come through state that the
     * helper writes.
     */
    fun loadGroupUser() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadGroupUser(this@ContactPickerViewModel)
            }
        }
    }

    /**
     * Calls the suspend helper of the same name, which takes the ViewModel as its third argument;
     * the Boolean it returns goes to getMetadataMessage.
     */
    fun forwardMessageTask(forwardDestinations: List<Pair<String, Int>>, msgIdToForward: Map<Long, String>) {
        viewModelScope.launch {
            getMetadataMessage.value = withContext(Dispatchers.IO) {
                forwardMessageTask(forwardDestinations, msgIdToForward, this@ContactPickerViewModel)
            }
        }
    }

    /**
     * Sends one addGroupAdmin request per checked contact, and all of them share one subscriber
     * map. The counter is set to the full count before any request goes out, so afterLeaveGroup
     * counts down from that number. An empty selection only shows a toast and sends nothing.
     */
    fun acceptNewAdmin(contactsChecked: MutableList<UserProfile>, sourceGroupSBCode: String) {
        val context = getApplication<Application>().applicationContext
        val api = AppSessionManager.getInstance().api

        if (contactsChecked.isNotEmpty()) {
            numOfSelectedAdmins.set(contactsChecked.size)
            val subscriber = HashMap<String, Any>()
            subscriber["observer"] = this
            for (userProfile in contactsChecked) {
                api.callbacks.addGroupAdmin(sourceGroupSBCode, userProfile.sbcode, subscriber)
            }
        } else {
            ToastHelper(context).show(context.getString(R.string.select_admin_empty))
        }
    }

    /**
     * Each call counts one reply, and only the call that brings the counter exactly to zero posts
     * true. For example, with 3 admins selected, the third call posts. postValue allows calling
     * this off the main thread.
     */
    internal fun afterLeaveGroup() {
        if (numOfSelectedAdmins.decrementAndGet() == 0) {
            finishLeaveGroup.postValue(true)
        }
    }

    /**
     * Only failures with this single event type are surfaced. errno is posted, or null when
     * failEvent is null; every other failure is ignored here.
     */
    override fun onRequestFailed(notificationType: EventConstants.EventType, eventType: Int, failEvent: RequestMessage?) {
        if (eventType == 285212775) {
            isProcessForwardFailed.postValue(failEvent?.errno)
        }
    }

    /**
     * Parses element 1 of result as a bracketed, comma-separated list, only when filterMode is 1.
     * Example: "[a1, b2]" loses its first and last characters to give "a1, b2", which yields the
     * trimmed tokens "a1" and "b2". An exception while parsing is caught and printed. A null
     * result or any other filterMode returns an empty list.
     */
    fun prepareDomainList(result: List<Any>?, filterMode: Int): ArrayList<String> {
        val sbcodeList = ArrayList<String>()
        val rawData = result?.get(1)
        if (filterMode == 1 && rawData != null) {
            val dataStr = rawData.toString()
            try {
                val inputWithoutBraces = dataStr.substring(1, dataStr.length - 1)
                val st = StringTokenizer(inputWithoutBraces, ",")
                while (st.hasMoreTokens()) {
                    sbcodeList.add(st.nextToken().trim())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return sbcodeList
    }

    /**
     * Runs on Dispatchers.Default because the work is pure list processing. The result is stored
     * under "users", which getFinalListRv observes.
     */
    fun checkedAlreadyUsersInGroup(usersMembersGroup: List<UserProfile>, contactsList: MutableList<UserProfile>) {
        viewModelScope.launch {
            state["users"] = withContext(Dispatchers.Default) {
                checkedAlreadyUsersSuspend(this@ContactPickerViewModel, contactsList, usersMembersGroup)
            }
        }
    }

    /**
     * Like onEventReceived, processing runs in viewModelScope.
     */
    override fun onEventSent(eventBackendNew: Event) {
        viewModelScope.launch {
            processEventResponseJob(this@ContactPickerViewModel, eventBackendNew)
        }
    }

    /**
     * The group member list arrives later through this ViewModel's listener callbacks, not as a
     * return value.
     */
    fun getMembersGroup(m_activityBase: AppSessionManager, m_sourceGroupSBCode: String) {
        val subscriber: MutableMap<String, Any> = HashMap()
        subscriber["observer"] = this
        m_activityBase.api.callbacks.getGroupMembers(m_sourceGroupSBCode, subscriber)
    }

    /**
     * Publishes a map with one entry. When leaveGroup returns anything other than -1, the key is
     * "true" and the value is the api's lastEventId read right after the call; otherwise the key
     * is "false" and the value is -1. Because it assigns with .value, it must be called on the
     * main thread.
     */
    fun leaveGroup(sourceGroupSBCode: String) {
        val addTask = HashMap<String, Int>()
        val api = AppSessionManager.getInstance().api
        val subscriber = HashMap<String, Any>()
        subscriber["observer"] = this
        val result = api.clientCallback.leaveGroup(sourceGroupSBCode, subscriber)
        if (result != -1L) {
            addTask["true"] = api.lastEventId
            addTaskView.value = addTask
        } else {
            addTask["false"] = -1
            addTaskView.value = addTask
        }
    }

    /**
     * Compares the api's connection state with a single fixed value; every other state counts as
     * not connected.
     */
    fun isConnectedToNetwork(): Boolean {
        return AppSessionManager.getInstance().api.connectionState == 2
    }

    /**
     * Accepts a value only if at least one of its two lowest bits is set. For example, 5 (binary
     * 101) passes, while 4 (binary 100) gives 4 and 3 = 0 and throws.
     */
    fun validateReturnType(m_returnType: Int) {
        if ((m_returnType and 3) == 0) {
            throw RuntimeException("Invalid return type: $m_returnType")
        }
    }

    /**
     * Only 0 and 1 are accepted; any other value throws.
     */
    fun validateSelectionMode(m_selectionMode: Int) {
        if (m_selectionMode != 0 && m_selectionMode != 1) {
            throw RuntimeException("Invalid selection mode: $m_selectionMode")
        }
    }

    /**
     * Keeps checked contacts whose companyId is non-null and differs from the user's own company
     * id, so contacts with no companyId are left out. A new repository is created and queried for
     * every profile.
     */
    private fun getSelectedContactsFromOtherCompaniesList(contactsChecked: MutableList<UserProfile>): List<UserProfile> {
        val context = getApplication<Application>().applicationContext
        val filteredContacts = ArrayList<UserProfile>()
        for (profile in contactsChecked) {
            val companyId = profile.companyId
            if (companyId != null) {
                if (UserRegistrationRepository(context).getOwnCompanyId() != companyId) {
                    filteredContacts.add(profile)
                }
            }
        }
        return filteredContacts
    }

    /**
     * Returns false when the profile's sbcode equals that of any conversation. It also returns
     * false for a GPS_TRACKER user, but that check runs inside the loop, so an empty conversation
     * list always returns true.
     */
    private fun isNotInConversations(conversations: List<UserProfile>, it: UserProfile): Boolean {
        for (profile in conversations) {
            if (it.sbcode.equals(profile.sbcode)) {
                return false
            }
            if (it.userType.equals("GPS_TRACKER")) {
                return false
            }
        }
        return true
    }

    /**
     * A null sbcode never counts as a match, so profiles without an sbcode are always kept.
     */
    private fun isNotInList(conversation: List<UserProfile>, it: UserProfile): Boolean {
        for (profile in conversation) {
            if (profile.sbcode != null && it.sbcode != null && it.sbcode == profile.sbcode) {
                return false
            }
        }
        return true
    }

    /**
     * Drops the profile whose sbcode equals the session's sbCode; a profile is kept if either
     * sbcode is null. Collectors.toList on this ordered parallel stream keeps the input order.
     */
    fun removeOurSelfInContactList(contacts: List<UserProfile>): List<UserProfile> {
        val myself = UserSession(null)
        return contacts.parallelStream()
            .filter { isNotMyself(myself, it) }
            .collect(Collectors.toList())
    }

    private fun isNotMyself(myself: UserSession, it: UserProfile): Boolean {
        return myself.sbCode == null || it.sbcode == null || it.sbcode != myself.sbCode
    }

    /**
     * Builds pickable rows from in-use conversations. Type "G" or "S" takes the name and
     * description from the group cache and sets gender to "G". Any other type takes the contact's
     * fields and sets gender to "U". isGroupContact later reads gender to tell the two kinds
     * apart.
     */
    internal suspend fun getConversations(agenda: AgendaCache): MutableList<UserProfile> {
        val context = getApplication<Application>().applicationContext
        val result: MutableList<UserProfile> = ArrayList()
        val contacts = AgendaCacheRepository(agenda).getAllMyFriends()
        val groupdata = AgendaCacheRepository(agenda).getExistingGroupSpotCacheSet()
        val conversations = ConversationRepository(context).getInUseConversations()

        for (conversation in conversations) {
            val userProfile = UserProfile()
            val sbcode = conversation.sbCode
            val type = conversation.type

            // Conversations that appear in neither the friends map nor the group/spot cache are
            // skipped entirely.
            if (!contacts.containsKey(sbcode) && !groupdata.containsKey(sbcode)) {
                continue
            }
            if ("G" != type && "S" != type) {
                userProfile.profilePicId = AgendaCacheRepository(agenda).getContactProfilePicHash(
                    sbcode, context)
                userProfile.name = contacts[sbcode]!!.name
                userProfile.lastName = contacts[sbcode]!!.lastName
                userProfile.about = contacts[sbcode]!!.about
                userProfile.extraData = contacts[sbcode]!!.extraData
                userProfile.gender = "U"
            } else {
                userProfile.profilePicId = AgendaCacheRepository(agenda).getGroupProfilePicHash(
                    sbcode, context)
                userProfile.name = groupdata[sbcode]!!.name
                userProfile.lastName = ""
                userProfile.about = groupdata[sbcode]!!.description
                userProfile.gender = "G"
            }
            userProfile.sbcode = sbcode
            result.add(userProfile)
        }
        return result
    }

    /**
     * Builds the sectioned forward list in this order: a header row whose gender holds
     * chatsRecents, the conversations, a header row whose gender holds otherContact, then the
     * contacts not already in conversations. Example: contacts [A, B] and conversations [B] give
     * [header1, B, header2, A]. Index 0 of the input must hold the contacts and index 1 the
     * conversations.
     */
    fun prepareUsersToForward(
        contactAndConversations: ArrayList<List<UserProfile>>,
        chatsRecents: String,
        otherContact: String
    ): List<UserProfile> {
        val contacts = contactAndConversations[0]
        val conversations = contactAndConversations[1]
        val contactsFiltered: List<UserProfile> = contacts.parallelStream()
            .filter { isNotInConversations(conversations, it) }.toList()

        val keepAndConverstions = UserProfile()
        keepAndConverstions.gender = chatsRecents
        val keepAndContactFiltered = UserProfile()
        keepAndContactFiltered.gender = otherContact

        val contactAndConversationsFinal: MutableList<UserProfile> = ArrayList()
        contactAndConversationsFinal.add(keepAndConverstions)
        contactAndConversationsFinal.addAll(conversations)
        contactAndConversationsFinal.add(keepAndContactFiltered)
        contactAndConversationsFinal.addAll(contactsFiltered)

        return contactAndConversationsFinal
    }

    /**
     * Copies contacts first so the input list is left unchanged, then keeps only the contacts
     * whose sbcode matches no conversation.
     */
    internal fun getFilteredContacts(contacts: List<UserProfile>, conversation: List<UserProfile>): MutableList<UserProfile> {
        val newList: MutableList<UserProfile> = ArrayList()
        newList.addAll(contacts)
        return newList.parallelStream()
            .filter { isNotInList(conversation, it) }
            .collect(Collectors.toList())
    }

    /**
     * Clears the caller's list, refills it in place and returns that same list. Each pair is
     * (sbcode, type from getSBCodeMsgType), and a checked profile with a null sbcode throws.
     */
    fun prepareMsgToForward(forwardDestinations: MutableList<Pair<String, Int>>, contactsChecked: MutableList<UserProfile>): MutableList<Pair<String, Int>> {
        forwardDestinations.clear()
        for (userProfile in contactsChecked) {
            val sbcode = userProfile.sbcode!!
            val chatType = getSBCodeMsgType(sbcode)
            forwardDestinations.add(Pair(sbcode, chatType))
        }
        return forwardDestinations
    }

    private fun isGroupOrSpot(sbcode: String, agenda: AgendaCache): Boolean {
        return AgendaCacheRepository(agenda).getExistingGroupSpotCacheSet().containsKey(sbcode)
    }

    /**
     * Builds an explicit intent to ChatActivity. It carries the text and stream extras (each only
     * when given), the target sbcode, chatType "G" for a cached group or spot and "C" otherwise,
     * the share flag and the attach action.
     */
    internal fun doShareInChat(chatSBCode: String, agenda: AgendaCache, m_dataText: ArrayList<String>?, m_data: ArrayList<Uri>?): Intent {
        val context = getApplication<Application>().applicationContext
        val intent = Intent(context, ChatActivity::class.java)
        val chatType = if (isGroupOrSpot(chatSBCode, agenda)) "G" else "C"
        if (m_dataText != null) {
            intent.putStringArrayListExtra(Intent.EXTRA_TEXT, m_dataText)
        }
        if (m_data != null) {
            val attachments = AttachmentManager.fromUris(context, m_data)
            // An anonymous ArrayList subclass whose init block adds each attachment's
            // attachmentData string in the order fromUris returns them.
            intent.putStringArrayListExtra(Intent.EXTRA_STREAM, object : ArrayList<String>() {
                init {
                    for (attachment in attachments) {
                        add(attachment.attachmentData)
                    }
                }
            })
        }
        intent.putExtra("sbcode", chatSBCode)
        intent.putExtra("chatType", chatType)
        intent.putExtra("goingForShare", true)
        intent.action = "com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH"
        return intent
    }

    /**
     * Keeps only the profiles with gender "G", the group marker that getConversations sets.
     */
    fun prepareGroupsToAddTracker(userProfiles: MutableList<UserProfile>): MutableList<UserProfile> {
        return userProfiles.parallelStream().filter { isGroupContact(it) }.toList() as MutableList<UserProfile>
    }

    private fun isGroupContact(it: UserProfile): Boolean {
        return it.gender == "G"
    }

    /**
     * user_type and alt_key go through String.valueOf, so a missing key becomes the text "null"
     * rather than a null value. status, lastPhoneLogin and the last field are left null.
     */
    private fun entityBackendToEntityModel(users: MutableList<ContactRow>): MutableList<UserProfile> {
        val mapList: MutableList<UserProfile> = ArrayList()
        for (item in users) {
            val contactProfile = item.user
            val userProfile = UserProfile(
                contactProfile.sbCode,
                contactProfile.name,
                contactProfile.lastName,
                contactProfile.about,
                contactProfile.companyId,
                contactProfile.companyName,
                contactProfile.companyVisualId,
                contactProfile.profilePicMd5,
                null,
                item.profileHash,
                contactProfile.phoneKey,
                null,
                contactProfile.email,
                java.lang.String.valueOf(contactProfile.userInfo["user_type"]),
                java.lang.String.valueOf(contactProfile.userInfo["alt_key"]),
                null
            )
            mapList.add(userProfile)
        }
        return mapList
    }

    /**
     * Nothing is returned; the matching group profiles are changed in place.
     */
    fun prepareListGroupToCheck(listSbcode: ArrayList<String>, groups: MutableList<UserProfile>) {
        val context = getApplication<Application>().applicationContext
        listSbcode.parallelStream().forEach { sbcodeGroup ->
            markAlreadyAdded(groups, context, sbcodeGroup)
        }
    }

    /**
     * Only the first matching profile gets its about text replaced with the already-added message.
     */
    private fun markAlreadyAdded(groups: List<UserProfile>, context: Context, sbcodeGroup: String) {
        val listGroups = groups.parallelStream().filter { profile -> isSameSbcode(sbcodeGroup, profile) }.toList()
        if (!listGroups.isEmpty()) {
            listGroups[0].about = context.getString(R.string.already_added_to_the_group)
        }
    }

    private fun isSameSbcode(sbcodeGroup: String, it: UserProfile): Boolean {
        return it.sbcode == sbcodeGroup
    }

    /**
     * Adds an entry only when sbcode, name and lastName are all non-null, with the value "name
     * lastName". A repeated sbcode overwrites the earlier entry.
     */
    private fun putContactNameInMap(result: HashMap<String, String>, it: UserProfile) {
        val sbcode = it.sbcode
        if (sbcode != null) {
            val name = it.name
            if (name != null) {
                val lastName = it.lastName
                if (lastName != null) {
                    result[sbcode] = "$name $lastName"
                }
            }
        }
    }

    fun getSelectedMapSbcodeNameList(contactsChecked: MutableList<UserProfile>): HashMap<String, String> {
        val result = HashMap<String, String>()
        contactsChecked.forEach { profile ->
            putContactNameInMap(result, profile)
        }
        return result
    }

    /**
     * Entries come out in HashMap iteration order, not in the order the contacts were checked.
     */
    fun getParcelableSelectedMapSbcodeNameList(hashMap: HashMap<String, String>): ArrayList<MapEntriesParcelable> {
        val entriesList = ArrayList<MapEntriesParcelable>()
        for ((key, value) in hashMap) {
            entriesList.add(MapEntriesParcelable(key, value))
        }
        return entriesList
    }

    /**
     * Returns 1 for a friend, 2 for "G", 3 for "S", and 1 when no group/spot type is found or it
     * is some other type; any exception gives -1. Friendship is checked first, so an sbcode that
     * is both a friend and a group yields 1.
     */
    fun getSBCodeMsgType(sbcode: String): Int {
        val agenda = AppSessionManager.getInstance().database.userGroupCache
        try {
            if (AgendaCacheRepository(agenda).isFriend(sbcode)) return 1
            val gsType = AgendaCacheRepository(agenda).getGSType(sbcode) ?: return 1
            return if (gsType == "S") 3 else if (gsType == "G") 2 else 1
        } catch (ex: Exception) {
            ex.printStackTrace()
            return -1
        }
    }

    /**
     * Unlike the ContactRow mapper, this one copies status and lastPhoneLogin; only the last field
     * stays null.
     */
    internal fun entityBackendToEntityModel(users: ListGroupMembersOkResponse): MutableList<UserProfile> {
        val userProfiles: MutableList<UserProfile> = ArrayList()
        for (user in users.data.members) {
            val profile = UserProfile(
                user.sbcode,
                user.name,
                user.lastName,
                user.about,
                user.companyId,
                user.companyName,
                user.companyVisualId,
                user.profilePicId,
                user.status,
                user.profileHash,
                user.phoneKey,
                user.lastPhoneLogin,
                user.email,
                user.userType,
                user.altKey,
                null
            )
            userProfiles.add(profile)
        }
        return userProfiles
    }

    /**
     * Profiles without an sbcode are skipped, so the result can be shorter than the selection.
     */
    fun getSelectedSBCodeList(contactsChecked: MutableList<UserProfile>): ArrayList<String> {
        val result = ArrayList<String>()
        for (userProfile in contactsChecked) {
            val sbcode = userProfile.sbcode
            if (sbcode != null) {
                result.add(sbcode)
            }
        }
        return result
    }

    /**
     * Profiles without an email are skipped in the same way.
     */
    fun getSelectedEmailList(contactsCheked: MutableList<UserProfile>): ArrayList<String> {
        val result = ArrayList<String>()
        for (userProfile in contactsCheked) {
            val email = userProfile.email
            if (email != null) {
                result.add(email)
            }
        }
        return result
    }

    /**
     * Chooses a send date no earlier than the chat's last message, its last received message or
     * the current time. A -1 from getChatLastMsgDate means there is no message, and the date falls
     * back to now. Example: last message 1000, last received 2000 and now 1500 give 2000.
     */
    internal suspend fun prepareForwardMessages(sbcodeDestination: String, messageType: Int, msgIdToForward: String): MessageForward {
        val context = getApplication<Application>().applicationContext
        var date = ConversationRepository(context).getChatLastMsgDate(sbcodeDestination)
        if (date == -1L) {
            date = System.currentTimeMillis()
        }
        val lastReceivedMsgDate = ConversationRepository(context).getChatLastRecvMsgDate(sbcodeDestination)
        if (date < lastReceivedMsgDate) {
            date = lastReceivedMsgDate
        }
        if (date < System.currentTimeMillis()) {
            date = System.currentTimeMillis()
        }
        var msgText: String? = null
        var msgMetadata: String? = null
        val msg = ConversationMsgsRepository(context).getMessagesByMessageId(msgIdToForward)
        // Metadata is taken whether or not the message has text. A missing message leaves both
        // values null.
        if (msg != null) {
            val text = msg.text
            msgMetadata = msg.attachmentJson
            if (text != null) {
                msgText = text
            }
        }
        // Without usable text the message is forwarded as its attachments
        var forwardAsText = true
        if (msgText == null || TextUtils.isEmpty(msgText.trim())) {
            forwardAsText = false
        }
        // Attachments are parsed even when the text is used, but they only become the message text
        // when the message is forwarded without text.
        val attachments = AttachmentManager.fromMetadata(msgMetadata)
        if (!forwardAsText) {
            msgText = AttachmentManager.buildMessageText(attachments)
        }
        return MessageForward(sbcodeDestination, msgIdToForward, date, msgText, messageType)
    }
}
