/*
 * Backs a chat search screen by publishing search results through LiveData fields that the screen
 * observes. A network contact search is debounced on a main-looper Handler and sent through the
 * session API with this view model as the "observer" parameter. Its SearchOkResponse comes back
 * through onEventSent and is sorted according to the flags stored by the last
 * searchNetworkDirectory call, filtered, and then posted. Agenda, message, drive and unread-count
 * queries each run in viewModelScope on Dispatchers.IO. getIntentToOpenFile builds a view intent
 * for a local file, first moving it into the temporary media directory when the target name stays
 * inside that directory.
 */
package app.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import app.image.compress.FileRenameTask
import com.renlenix.database.UserSession
import com.renlenix.database.entities.ChatMessage
import com.renlenix.database.entitiesDB.ConversationMsgsTableDefinitions
import com.renlenix.database.repositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.database.repositories.ConversationRepository
import com.renlenix.database.repositories.DriveRepository
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.protocol.message.SearchOkResponse
import app.chat.model.Attachment2
import app.mapping.entity.UserProfileMapper
import app.mime.MediaStorage
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.utils.CommandProcessor
import com.renlenix.utils.FileUtils
import com.renlenix.utils.TaskProgressData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchChatsViewModel(app: Application) : AndroidViewModel(app), TaskEventListener {

    private val _resultUserAgenda = MutableLiveData<List<UserProfile>?>()
    private val _resultUserNetwork = MutableLiveData<List<UserProfile>>()
    val _getLoadMessagesUnRead = MutableLiveData<Int>()
    val _getLoadMessages = MutableLiveData<List<ChatMessage>?>()
    private val _getAllMessageByTxt = MutableLiveData<List<ConversationMsgsTableDefinitions>>()
    private val _getAllDriveItemsByTxt = MutableLiveData<Set<Attachment2>>()

    val resultUserAgenda: MutableLiveData<List<UserProfile>?>
        get() = _resultUserAgenda
    val resultUserNetwork: MutableLiveData<List<UserProfile>>
        get() = _resultUserNetwork
    val getLoadMessagesUnRead: MutableLiveData<Int>
        get() = _getLoadMessagesUnRead
    val getLoadMessages: MutableLiveData<List<ChatMessage>?>
        get() = _getLoadMessages
    val getAllMessageByTxt: MutableLiveData<List<ConversationMsgsTableDefinitions>>
        get() = _getAllMessageByTxt
    val getAllDriveItemsByTxt: MutableLiveData<Set<Attachment2>>
        get() = _getAllDriveItemsByTxt

    /**
     * Both flags are overwritten on every searchNetworkDirectory call and read only when a
     * response arrives, so a late response is sorted with the flags of the most recent call.
     */
    private var isAddNewUser = false
    private var isAddNewIOTDevices = false

    /**
     * Holds the last scheduled search; it is only tested for null before the handler queue is
     * cleared.
     */
    private var searchRunable: Runnable? = null
    private val handler: Handler = Handler(Looper.getMainLooper())

    private fun setIsNewAddIOTDevice(newValue: Boolean) {
        this.isAddNewIOTDevices = newValue
    }

    private fun setIsNewAddUser(newValue: Boolean) {
        this.isAddNewUser = newValue
    }

    /**
     * Exactly one mode applies. With both flags false, the list holds contacts, groups, GPS
     * trackers and webcams in that order. With only the IoT flag set, it holds trackers and
     * webcams, and with only the user flag set, it holds contacts. With both flags true, no branch
     * matches and an empty list is posted.
     */
    private fun generatedResultList(searchOkDefaultR: SearchOkResponse) {
        val isNewAddUser = isAddNewUser && !isAddNewIOTDevices
        val isNewAddIOTDevice = isAddNewIOTDevices && !isAddNewUser
        val shouldAddEverything = !isAddNewUser && !isAddNewIOTDevices

        val userProfileMapper = UserProfileMapper
        val contactUserList = userProfileMapper.entityBackendUserProfileToEntityModel(searchOkDefaultR.payload.users)
        val groupUserList = userProfileMapper.entityBackendGroupSearchToEntityModel(searchOkDefaultR.payload.groups)
        // A null trackers or webcams payload becomes an empty list, so the addAll calls below
        // never receive null.
        val gpsTrakerUserList =
            searchOkDefaultR.payload.gpsTrackers?.let { userProfileMapper.entityBackendUserProfileToEntityModel(it) } ?: ArrayList()
        val ipWebCamUserList =
            searchOkDefaultR.payload.ipWebcams?.let { userProfileMapper.entityBackendUserProfileToEntityModel(it) } ?: ArrayList()

        val adapterArrayList: MutableList<UserProfile> = ArrayList()

        if (shouldAddEverything) {
            adapterArrayList.addAll(contactUserList)
            adapterArrayList.addAll(groupUserList)
            adapterArrayList.addAll(gpsTrakerUserList)
            adapterArrayList.addAll(ipWebCamUserList)
        } else if (isNewAddIOTDevice) {
            adapterArrayList.addAll(gpsTrakerUserList)
            adapterArrayList.addAll(ipWebCamUserList)
        } else if (isNewAddUser) {
            adapterArrayList.addAll(contactUserList)
        }

        //Filter excluded items
        val filteredArrayList: List<UserProfile> = processListNetwork(adapterArrayList)
        // This runs inside the IO context started by onEventSent, so postValue is used instead of
        // setting value.
        _resultUserNetwork.postValue(filteredArrayList)
    }

    /**
     * Drops any profile whose sbcode is a key in the excluded-users map, is a key in the
     * excluded-groups map, or equals the current session's own sbcode, and keeps the input order.
     */
    private fun processListNetwork(items: List<UserProfile>): List<UserProfile> {
        val excludedUsers = AppSessionManager.getInstance().database.getExcludedUsers()
        val excludedGroups = AppSessionManager.getInstance().database.getExcludedGroups()
        val sbcodeSession = UserSession(null).sbCode
        return items.filter { profile ->
            !excludedUsers.containsKey(profile.sbcode)
                    && !excludedGroups.containsKey(profile.sbcode)
                    && profile.sbcode != sbcodeSession
        }
    }

    override fun onEventSent(event: Event?) {
        // Only SearchOkResponse events are handled; other types and a null event are ignored.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A null event gives a null eventType, which matches no branch.
                when (event?.eventType) {
                    // event type of a SearchOkResponse response
                    536871038 -> {
                        // The cast relies on the event type number alone, so any event carrying
                        // that number must be a SearchOkResponse.
                        val searchOkDefaultR = event as SearchOkResponse
                        generatedResultList(searchOkDefaultR)
                    }
                }
            }
        }

    }

    /**
     * Only the repository call runs on IO. The assignment after withContext runs back on the
     * scope's main dispatcher, so value can be set directly there.
     */
    fun loadFilterAgendaUser(filter: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val appCtx = getApplication<Application>().applicationContext
                val userGroupCache = AppSessionManager.getInstance().database.getUserGroupCache()
                val userAgendaRepository = AgendaCacheRepository(userGroupCache)
                userAgendaRepository.getFilteredAgenda(filter, appCtx)
            }
            _resultUserAgenda.value = result
        }
    }

    /**
     * Passes sbcode, date and row count unchanged to the repository and posts its result, which
     * may be null, to getLoadMessages.
     */
    fun loadMessages(sbcode: String, date: Long, numRowsToLoad: Int) {
        val appCtx = getApplication<Application>().applicationContext
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val conversationMessageRepository = ConversationMsgsRepository(appCtx)
                val result = conversationMessageRepository.getMessagesFromDateLoader(
                    sbcode,
                    date,
                    numRowsToLoad
                )
                _getLoadMessages.postValue(result)
            }
        }

    }


    /**
     * Posts the repository's count of unread messages in the conversation for userSBCode that are
     * not the user's own.
     */
    fun loadMessagesBySbcode(userSBCode: String) {
        val appCtx = getApplication<Application>().applicationContext
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val roomsRepo = ConversationRepository(appCtx)
                val count = roomsRepo.getConversationUnreadNotOwnMessages(userSBCode)
                _getLoadMessagesUnRead.postValue(count)
            }
        }
    }


    /**
     * Keeps only profiles whose userType equals "GROUP" exactly, with case-sensitive matching and
     * order preserved. An empty input gives an empty list.
     */
    fun prepareListOnlyGroup(listUsers: List<UserProfile>): List<UserProfile> {
        val groupList: MutableList<UserProfile> = ArrayList()
        for (userProfile in listUsers) {
            if (userProfile.userType == "GROUP") {
                groupList.add(userProfile)
            }
        }
        return groupList
    }


    /**
     * Keeps "HUMAN" and "CHAT_BOT" profiles and drops groups and every other type, for example
     * tracker entries.
     */
    fun prepareListOnlyUser(listUsers: List<UserProfile>): List<UserProfile> {
        val contactList: MutableList<UserProfile> = ArrayList()
        for (userProfile in listUsers) {
            if (userProfile.userType == "HUMAN" || userProfile.userType == "CHAT_BOT") {
                contactList.add(userProfile)
            }
        }
        return contactList
    }

    /**
     * Posts a Set, so drive items that the repository returns as equal appear only once.
     */
    fun searchDriveRepository(txtSearch: String) {
        val appCtx = getApplication<Application>().applicationContext
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val sets = DriveRepository(appCtx).getAllItemDriveByTxt(txtSearch)
                _getAllDriveItemsByTxt.postValue(sets)
            }
        }
    }

    fun searchMessageRepository(txtSearch: String) {
        val appCtx = getApplication<Application>().applicationContext
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val objThreadRepository = ConversationMsgsRepository(appCtx)
                val result = objThreadRepository.getAllMessageByContainTxt(txtSearch)
                _getAllMessageByTxt.postValue(result)
            }
        }
    }

    /**
     * The flags are stored before the length check, so even a too-short query changes how a
     * still-pending response will be sorted.
     */
    fun searchNetworkDirectory(searchText: String, isAddNewUser: Boolean, isAddNewIOTDevice: Boolean) {
        setIsNewAddIOTDevice(isAddNewIOTDevice)
        setIsNewAddUser(isAddNewUser)
        //Do search only if the phrase has at least 3 characters
        if (searchText.length >= 3) {
            // Limpiar búsqueda anterior
            if (searchRunable != null) handler.removeCallbacksAndMessages(null)
            //Save search task
            val runnable = Runnable { executeNetworkSearch(searchText, this) }
            searchRunable = runnable
            // Ejecutar búsqueda con delay de 250ms
            handler.postDelayed(runnable, 250)
        } else {
            // For text shorter than three characters, such as "ab", the list is cleared
            // synchronously through value, so this path must be called on the main thread.
            _resultUserNetwork.value = emptyList()
        }
    }

    fun executeCommand(command: String, context: Activity): String? {
        return CommandProcessor.handleCommand(command, AppSessionManager.getInstance().api, context)
    }

    /**
     * fileItem must not be null, because the !! throws before any file is touched. The name of
     * fileItem becomes the target file name inside the temporary directory.
     */
    fun getIntentToOpenFile(path: String, fileItem: Attachment2?): Intent {
        var uri: Uri
        val app = getApplication<Application>()
        val appCtx = app.applicationContext
        val fileOrigin = File(path)
        // Appending "." and canonicalizing later in isInsideDir turns this into the temporary
        // directory's own canonical path.
        val tmpDir = File(MediaStorage.getTmpDir(), ".")
        val fileDest = File(MediaStorage.getTmpDir(), fileItem!!.name)
        // A name such as "../x" canonicalizes outside the temporary directory, so no rename is
        // attempted and the original file is shared instead. The rename only runs after the check
        // passes.
        if (isInsideDir(tmpDir, fileDest) && fileOrigin.renameTo(fileDest)) {
            uri = FileProvider.getUriForFile(
                appCtx,
                appCtx.getString(R.string.file_provider_authority),
                fileDest
            )
            // The task is created with the new path first and the old path second, right after a
            // successful move.
            val fileRenameTask = FileRenameTask(fileDest.absolutePath, fileOrigin.absolutePath)
            fileRenameTask.execute()
        } else {
            uri = FileProvider.getUriForFile(
                appCtx,
                appCtx.getString(R.string.file_provider_authority),
                fileOrigin
            )
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // Gives the app that receives the intent both read and write access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        val extension = FileUtils.getFileExtension(uri.path)
        val mimetype = FileUtils.getMimeTypeFromExtension(extension)

        // If the mime type cannot be found from the extension of the URI path, only the data is
        // set, and the system resolves the type itself.
        if (mimetype != null) {
            intent.setDataAndType(uri, mimetype)
        } else {
            intent.setData(uri)
        }
        return intent

    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. The directory itself does not count as inside, because its path lacks the trailing
     * separator.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath
        val targetPath = file.canonicalPath
        // The separator stops sibling names from matching. For example, base "/data/tmp" and
        // target "/data/tmpX/f" fail against the prefix "/data/tmp/".
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath.startsWith(prefix)
    }

    override fun onRequestFailed(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        failEvent: RequestMessage?
    ) {

    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {

    }


    override fun onEventReceived(eventBackendOld: Event?) {

    }

    companion object {
        /**
         * Builds a parameter map through an anonymous HashMap subclass whose init block puts the
         * view model under "observer", then hands the text and map to the API's searchContacts.
         */
        private fun executeNetworkSearch(texToSearch: String, app: SearchChatsViewModel) {
            val searchParams: MutableMap<String, Any?> = object : HashMap<String, Any?>() {
                init {
                    put("observer", app)
                }
            }
            AppSessionManager.getInstance().api.callbacks.searchContacts(texToSearch, searchParams)
        }
    }
}
