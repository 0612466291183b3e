package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import com.renlenix.database.entities.ChatMessage
import com.renlenix.database.repositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.database.repositories.ConversationRepository
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.mapping.entity.UserProfileMapper
import app.protocol.message.RequestContactErrorResponse
import app.protocol.message.SearchOkResponse
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.AgendaActivity.Companion.TypeSearch
import com.renlenix.utils.TaskProgressData
import app.viewmodel.ProfileViewModel.Companion.RequestContactStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The contacts screen (AgendaActivity): the agenda from the local cache, the unread count and
 * messages of the contact picked (to open its chat), the directory search of a user or IoT device
 * by email, phone, SSID or scanned QR code, and the removal of a device.
 */
class AgendaViewModel(app: Application) : AndroidViewModel(app), TaskEventListener {

    /** The agenda last loaded; empty until getAgendaCache has answered once. */
    var loadMyContact: List<UserProfile> = emptyList()
    /** The list and search text the screen shows, kept across recreation. */
    var listFiltered: List<UserProfile>? = null
    var search: String = ""

    val listAdapter = MutableLiveData<List<UserProfile>?>()
    val loadMessagesUnReadCount = MutableLiveData<Int?>()
    val loadMessagesList = MutableLiveData<List<ChatMessage>?>()
    val messagesLoaded: MutableLiveData<List<ChatMessage>?>
        get() = loadMessagesList
    val deleteDeviceResult = MutableLiveData<RequestContactStatus?>()
    val responseSearchUserOrIOTDevice = MutableLiveData<Pair<UserProfile?, TypeSearch?>>()
    val responseEventError = MutableLiveData<RequestErrorApiEvent>()

    private var isNewContact = true
    private var typeSearch: TypeSearch? = null
    private var searchedText: String? = null
    private var deletingDevice: String? = null

    fun setIsNewContact(isNewContact: Boolean) {
        this.isNewContact = isNewContact
    }

    fun getAgendaCache() {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val cache = AppSessionManager.getInstance().database.getUserGroupCache()
                AgendaCacheRepository(cache).getFilteredAgenda("", context)
            }
            loadMyContact = result
            listAdapter.value = result
        }
    }

    /** Counts the unread messages of the chat about to open; the screen then loads them. */
    fun goToChatActivity(sbcode: String) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadMessagesUnReadCount.postValue(ConversationRepository(context).getConversationUnreadNotOwnMessages(sbcode))
            }
        }
    }

    fun loadMessages(sbcode: String, date: Long, numRowsToLoad: Int) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadMessagesList.postValue(
                    ConversationMsgsRepository(context).getMessagesFromDateLoader(sbcode, date, numRowsToLoad)
                )
            }
        }
    }

    /** A scanned QR code holds "mailto:" + email (see QrProfileViewModel) or the plain text. */
    fun decodeContent(contents: String): String {
        val text = contents.trim()
        return if (text.startsWith(QrProfileViewModel.QR_PREFIX, ignoreCase = true))
            text.substring(QrProfileViewModel.QR_PREFIX.length) else text
    }

    fun searchUserOrIoTDevice(text: String, type: TypeSearch) {
        typeSearch = type
        searchedText = text
        AppSessionManager.getInstance().api.callbacks
            .searchContacts(text, hashMapOf<String, Any>(Pair("observer", this)))
    }

    fun deleteDevice(sbcode: String) {
        deletingDevice = sbcode
        AppSessionManager.getInstance().api.callbacks
            .getUserPicture(sbcode, hashMapOf<String, Any>(Pair("observer", this)))
    }

    override fun onEventReceived(apiEvent: Event?) {

    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {

    }

    override fun onRequestFailed(notificationType: EventConstants.EventType?, eventType: Int, failEvent: RequestMessage?) {
        responseSearchUserOrIOTDevice.postValue(Pair(null, typeSearch))
    }

    override fun onEventSent(eventBackendNew: Event) {
        when (eventBackendNew.eventType) {
            // directory search answered: the profile whose email, phone key or sbcode is the text
            536871038 -> {
                val payload = (eventBackendNew as SearchOkResponse).payload
                val all = ArrayList<app.chat.model.UserProfile>()
                payload?.users?.let { all.addAll(it) }
                payload?.gpsTrackers?.let { all.addAll(it) }
                payload?.ipWebcams?.let { all.addAll(it) }
                val text = searchedText
                val found = UserProfileMapper.entityBackendUserProfileToEntityModel(all).firstOrNull {
                    it.email.equals(text, ignoreCase = true) || it.phoneKey == text || it.sbcode == text
                } ?: UserProfileMapper.entityBackendUserProfileToEntityModel(all).firstOrNull()
                responseSearchUserOrIOTDevice.postValue(Pair(found, typeSearch))
            }

            // contact (device) removed
            536870954 -> {
                if (deletingDevice != null) {
                    deletingDevice = null
                    deleteDeviceResult.postValue(RequestContactStatus.DELETE)
                }
            }

            // contact (device) removal refused: the screen shows the error
            536870955 -> {
                if (deletingDevice != null) {
                    deletingDevice = null
                    val data = (eventBackendNew as RequestContactErrorResponse).data
                    responseEventError.postValue(RequestErrorApiEvent(data.code, data.message, data.payload, 536870955, null))
                }
            }
        }
    }
}
