package app.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.call.EventConstants
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.protocol.message.CloudAttachmentActionError
import app.protocol.message.CloudAttachmentActionOkResponse
import app.protocol.message.CloudCollectionActionErrorResponse
import app.protocol.message.CloudCollectionActionOkResponse
import app.protocol.message.ReadGroupCloudResponse
import app.protocol.message.SyncCloudOk
import app.image.compress.FileRenameTask
import app.mime.MediaStorage
import com.renlenix.api.core.TaskEventListener
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.database.AppPreferences
import com.renlenix.database.repositories.DriveRepository
import com.renlenix.model.finallyEntities.ItemCollectionDrive
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.model.finallyEntities.ItemCategory
import com.renlenix.spotbroslib.R
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.TaskProgressData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import java.io.File

/**
 * Acts as the observer for its own cloud requests: the request methods pass this instance under
 * "observer" in the extras, and processEventResponse routes each result into the LiveData fields
 * below.
 */
class CollectionDriveViewModel(app: Application) : AndroidViewModel(app), TaskEventListener {

    private val _getListCollectionItems = MutableLiveData<List<ItemCollectionDrive>?>()
    private val _getNameCollections = MutableLiveData<Pair<List<String>?, List<String>?>?>()
    private val _responseApiRenameFile = MutableLiveData<Boolean>()
    private val _responseApiDeleteFile = MutableLiveData<Boolean>()
    private val _responseApiAddToCollectionFile = MutableLiveData<Boolean>()
    private val _responseApiDeleteCollection = MutableLiveData<Boolean>()
    private val _responseEventError = MutableLiveData<RequestErrorApiEvent>()
    private val _responseSleepToSync = MutableLiveData<Boolean>()
    private val _getListCollectionItemsMoreModeSBcode = MutableLiveData<List<ItemCollectionDrive>?>()
    /**
     * Holds (position, item) for a single-file action; set through setFileAction before a request
     * and read again when its response arrives.
     */
    var fileAndPos : Pair<Int,ItemCollectionDrive>? = null
    /**
     * Multi-selection used by the bulk add and delete requests; a DEL_ITEM response reports false
     * when fileAndPos is null and this is set.
     */
    var listSelected: List<ItemCollectionDrive>? = null
    /**
     * Tells the ADD_ITEM response whether it answers an upload (true) or an add of selected
     * existing items (false).
     */
    var uploadFile : Boolean = false
    /**
     * Name sent with the last callApiCloudByAction call; the REN_ITEM response writes it into the
     * held item.
     */
    var newNameFile : String? = ""
    var repository : DriveRepository? = null
    /**
     * One-shot flag: the first read response after it is set goes to the more-files list and
     * clears it.
     */
    private var isMoreFileModeSBcode = false

    val getListCollections: MutableLiveData<List<ItemCollectionDrive>?>
        get() = _getListCollectionItems

    val getListCollectionsMoreModeSBcode: MutableLiveData<List<ItemCollectionDrive>?>
        get() = _getListCollectionItemsMoreModeSBcode

    val getNameCollections: MutableLiveData<Pair<List<String>?, List<String>?>?>
        get() = _getNameCollections

    val responseApiAddToCollectionFile: MutableLiveData<Boolean>
        get() = _responseApiAddToCollectionFile

    val responseApiDeleteCollection: MutableLiveData<Boolean>
        get() = _responseApiDeleteCollection

    val responseApiDeleteFile: MutableLiveData<Boolean>
        get() = _responseApiDeleteFile

    val responseApiRenameFile: MutableLiveData<Boolean>
        get() = _responseApiRenameFile

    val responseEventError: MutableLiveData<RequestErrorApiEvent>
        get() = _responseEventError

    val responseSleepToSync: MutableLiveData<Boolean>
        get() = _responseSleepToSync

    /**
     * Loads the items of the collection with the given name.
     *
     * - Executes the data fetch operation on the IO dispatcher to avoid blocking the main thread.
     * - Sets the retrieved list into [getListCollections].
     *
     * @see loadCollectionItems
     */
    fun getCollectionsItems(name: String) {

        viewModelScope.launch {

            // Assigned with value rather than posted, because after withContext returns, execution
            // is back on viewModelScope's main dispatcher.
            _getListCollectionItems.value = withContext(Dispatchers.IO) {

                loadCollectionItems(name)
            }
        }
    }

    /**
     * Loads the names of all collections.
     *
     * - Executes the data fetch operation on the IO dispatcher to avoid blocking the main thread.
     * - Posts the result into [getNameCollections].
     *
     * @see loadAllNamesCollections()
     */
    fun getAllNamesCollections() {

        viewModelScope.launch {

            _getNameCollections.postValue(withContext(Dispatchers.IO) {

                loadAllNamesCollections()
            })
        }
    }

    fun callToError(error : RequestErrorApiEvent){

        // postValue, so this may be called from any thread.
        _responseEventError.postValue(error)
    }

    /**
     * Synchronizes the cloud drive data on the IO dispatcher.
     */
    fun synchronized() {

        viewModelScope.launch {

             withContext(Dispatchers.IO) {

                synchronizeCloud()
            }
        }
    }

    // The cloud responses this model reads come through onEventSent; the Error a TODO threw here
    // stopped the service's event thread (the sync reply arrives this way).
    override fun onEventReceived(eventBackendOld: Event?) {
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {
    }

    override fun onRequestFailed(notificationType: EventConstants.EventType?, eventType: Int, failEvent: RequestMessage?) {
    }

    /**
     * Handles the cloud responses received from the server.
     *
     * - **536871118**: the read cloud items are converted and posted to the more-files list or the main list.
     * - **536871178**: the drive sync, stored by [synchronizedNewData].
     * - **536870948**: result of an item action (`ADD_ITEM`, `REN_ITEM`, `DEL_ITEM`).
     * - **536871181**: result of a collection action; `DEL_COLLECTION` is reported.
     * - **536870949**, **536871119**, **536871182**: errors, posted as [RequestErrorApiEvent].
     *
     * @param eventBackendNew The event received from the server.
     */
    override fun onEventSent(eventBackendNew: Event) {

        when( eventBackendNew.getEventType()) {
            536871118 -> {

                val list = (eventBackendNew as ReadGroupCloudResponse).getData().getItems()
                val listCollectionDrive = CloudUtils.converterListCloudItemToListItemsCollectionDrive(list)
                // Only one response is redirected per flag set; a second pending read lands in the
                // main list.
                if(isMoreFileModeSBcode) {
                    isMoreFileModeSBcode = false
                    _getListCollectionItemsMoreModeSBcode.postValue(listCollectionDrive)
                }else _getListCollectionItems.postValue(listCollectionDrive)
                DebugLogger.debug("READ CLOUD YES $listCollectionDrive")

            }
            536870948 -> {

                when((eventBackendNew as CloudAttachmentActionOkResponse).getRequest().getAction()) {

                    "ADD_ITEM" -> {
                        // One post per OK response received, so adding several selected items can
                        // emit true several times.
                        if(uploadFile) _responseApiAddToCollectionFile.postValue(false)
                        else if(listSelected != null) _responseApiAddToCollectionFile.postValue(true)

                    }
                    "REN_ITEM" -> {
                        fileAndPos?.let {
                            // Changes the held item in place so the list entry already shows the
                            // new name when observers react.
                            it.second.name = newNameFile
                            _responseApiRenameFile.postValue(true)
                        }
                    }
                    "DEL_ITEM" -> {
                        // A single-file delete wins over a selection, in the same order
                        // callApiCloudByAction checks them.
                        if(fileAndPos != null) _responseApiDeleteFile.postValue(true)
                        else if(listSelected != null) _responseApiDeleteFile.postValue(false)
                    }
                }
            }
            536871178 -> {

                // The drive sync this model asked for: stored, then the screens read it again.
                synchronizedNewData(eventBackendNew as SyncCloudOk, null, null)
                _responseSleepToSync.postValue(true)
            }
            536871181 -> {

                if((eventBackendNew as CloudCollectionActionOkResponse).getRequest().getAction() == "DEL_COLLECTION") {
                    _responseApiDeleteCollection.postValue(true)
                }
            }
            536870949 -> {

                // The event class must match its type code or the cast throws; after the cast,
                // eventBackendNew is smart-cast for the next two lines.
                val serverMessage = (eventBackendNew as CloudAttachmentActionError).getData().getMessage()
                val status = eventBackendNew.getData().getCode()
                val content = eventBackendNew.getData().getPayload()
                // The type code is stored in the error so observers can tell which request failed.
                val error = RequestErrorApiEvent(status, serverMessage, content, 536870949, null)
                _responseEventError.postValue(error)
            }
            536871119 -> {

                val serverMessage = (eventBackendNew as CloudCollectionActionErrorResponse).getData().getMessage()
                val status = eventBackendNew.getData().getCode()
                val content = eventBackendNew.getData().getPayload()
                val error = RequestErrorApiEvent(status, serverMessage, content, 536871119, null)
                _responseEventError.postValue(error)
            }
            536871182 -> {

                // Uses the same error class as the case above; only the stored type code differs.
                val serverMessage = (eventBackendNew as CloudCollectionActionErrorResponse).getData().getMessage()
                val status = eventBackendNew.getData().getCode()
                val content = eventBackendNew.getData().getPayload()
                val error = RequestErrorApiEvent(status, serverMessage, content, 536871182, null)
                _responseEventError.postValue(error)
            }
        }
    }

    fun getNamesBySBCode(selectedSbcodes : List<String>) : List<String>{

        val list = mutableListOf<String>()
        // The contact and group dictionaries are read once per call.
        val db = AppSessionManager.getInstance().database

        // Obtener los diccionarios de caché para contactos y grupos
        val contactDic = db.allMyFriends
        val groupDic = db.existingGroupSpotCacheSet

        // Mapear nombres a los SBCodes seleccionados
        selectedSbcodes.forEach { sbCode->

            if(contactDic.containsKey(sbCode)) {

                // containsKey was checked just above. Contacts win over groups for a code in both;
                // codes in neither are skipped, so the result can be shorter than the input and
                // indexes need not line up.
                val contact = contactDic[sbCode]!!
                list.add(contact.getFullName())
            }else if(groupDic.containsKey(sbCode)) {
                val group = groupDic[sbCode]!!
                list.add(group.getName())
            }
        }

        return list
    }

    /**
     * Splits a list of SBCodes into contacts, private spots and public spots.
     *
     * Contacts are looked up among the user's friends and spots among the cached group spots;
     * a spot whose access is `"1"` is public, any other is private. Codes found in neither are skipped.
     *
     * @param selectedSBCodes A list of SBCodes to categorize.
     * @param selectedContactSbcodes Receives the SBCodes that represent contacts.
     * @param selectedPrivateSpotSbcodes Receives the SBCodes that represent private spots.
     * @param selectedPublicSpotSbcodes Receives the SBCodes that represent public spots.
     */
    fun splitSBCodeByTypes(selectedSBCodes : List<String>,
                           selectedContactSbcodes : MutableList<String>,
                           selectedPrivateSpotSbcodes : MutableList<String>,
                           selectedPublicSpotSbcodes: MutableList<String>) {

        val contactDic = AppSessionManager.getInstance().database.allMyFriends
        val groupDic = AppSessionManager.getInstance().database.existingGroupSpotCacheSet

        selectedSBCodes.forEach { sbCode ->

            if (contactDic.containsKey(sbCode)) {
                selectedContactSbcodes.add(sbCode)
            } else if (groupDic.containsKey(sbCode)) {
                // containsKey was checked just above.
                val group = groupDic[sbCode]!!

                if ("1" == group.getAccess()) {
                    selectedPublicSpotSbcodes.add(sbCode)
                } else {
                    selectedPrivateSpotSbcodes.add(sbCode)
                }
            }
        }
    }

    /**
     * Builds the cloud URL of a file from its MD5 hash with the current API client's data.
     *
     * @param md5 The MD5 hash of the file whose URL is being retrieved.
     * @return The cloud URL, or `null` if [md5] is `null`.
     */
    fun getCloudFileUrl(md5: String?): String? {

        val apiClient = AppSessionManager.getInstance().api
        // A null md5 returns null without touching the API client's data.
        return if (md5 == null) null else UrlHelper.buildFileUrlWithApiKey(
            apiClient.sessionId,
            md5,
            apiClient.credentials,
            apiClient.apiKey
        )
    }

    /**
     * Filters items of a specified type from a list.
     *
     * @param type The type of items to filter.
     * @param listOriginal The list of items to filter. This can be null.
     * @return An `ArrayList` containing the matching items, sorted.
     */
    fun filteredToId(type: ItemCategory, listOriginal: List<ItemCollectionDrive>?): ArrayList<ItemCollectionDrive> {

        // Initialize a mutable list to store filtered items that match the specified type.
        val selectedItems = ArrayList<ItemCollectionDrive>()

        // If the input list of items is not null, iterate through each item in the list.
        listOriginal?.let {
            for (item in listOriginal) {
                // If the current item's type matches the specified type, add it to the selectedItems list.
                if (item.type == type) selectedItems.add(item)
            }
        }

        // A nullable name sorts first, and the sort is case-sensitive: ["b", null, "Z", "a"]
        // becomes [null, "Z", "a", "b"].
        selectedItems.sortBy { it.name }

        return selectedItems
    }

    /**
     * Creates an intent to open a file in an external application.
     *
     *  - Tries to move the file at [path] into the temporary directory under the item's name;
     *    if that works, a background task is started with the new and old paths.
     *  - Builds a content URI for the resulting file.
     *  - Uses the MIME type of the file's extension when one is known.
     *
     * @param path The local path of the file.
     * @param fileItem The item whose name is used for the renamed file.
     * @return An [Intent] configured to open the file in an external application.
     */
    fun getIntentToOpenFile(
        path : String,
        fileItem: ItemCollectionDrive?
    ): Intent {
        // Retrieve the application context.
        val context = getApplication<Application>().applicationContext

        val localFile = File(path)
        // fileItem must not be null, or !! throws. Only a plain name is used, so the renamed file
        // stays directly inside the temporary directory; otherwise the original file is opened.
        val renamedFile = if (isPlainFileName(fileItem!!.name)) File(MediaStorage.getTmpDir(), fileItem.name) else null
        val uri : Uri

        // renameTo returns false on failure, and the intent then points at the original path.
        if (renamedFile != null && localFile.renameTo(renamedFile)) {
            // Build the URI for the renamed file.
            uri = FileProvider.getUriForFile(
                context,
                context.getString(R.string.file_provider_authority),
                renamedFile
            )
            // Started only after a successful move; it receives the new path first and the old one
            // second.
            FileRenameTask(renamedFile.absolutePath, localFile.absolutePath).execute()

        } else {
            // Build the URI for the original file.
            uri =
                FileProvider.getUriForFile(
                    context,
                    context.getString(R.string.file_provider_authority),
                    localFile
                )
        }

        // Create an intent to open the file.
        val intent = Intent(Intent.ACTION_VIEW)
        // Grant read and write permissions to the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Determine the file's extension and MIME type.
        val ext = FileUtils.getFileExtension(uri.path)
        // With no MIME type, only the data is set and the receiving app decides how to treat it.
        val mime = FileUtils.getMimeTypeFromExtension(ext)
        if (mime != null) {
            // If a MIME type was found, set the intent data and type.
            intent.setDataAndType(uri, mime)
        } else {
            // If no MIME type was found, set the intent data only.
            intent.data = uri
        }
        return intent
    }

    /**
     * Converts the items selected into a `ArrayList<ItemCollectionDrive>`.
     *
     * @param itemsSelected A `HashMap<String, ItemCollectionDrive>` of elements
     *
     * @return A `ArrayList<ItemCollectionDrive>` of selected items.
     */
    fun getListItemsSelected(itemsSelected : HashMap<String, ItemCollectionDrive>) : ArrayList<ItemCollectionDrive> {

        val listItems : ArrayList<ItemCollectionDrive> = ArrayList<ItemCollectionDrive>()

        // Order follows the HashMap's iteration, not the order of selection; null values are
        // skipped.
        for (key in itemsSelected.keys) {

            itemsSelected[key]?.let {
                listItems.add(it)
            }
        }

        return listItems
    }

    fun setListItemsSelected(itemsSelected: HashMap<String, ItemCollectionDrive>?) {
        if (itemsSelected != null) {
            listSelected = getListItemsSelected(itemsSelected)
        } else {
            listSelected = null
        }
    }

    fun getFileAction() = fileAndPos

    fun setFileAction(file: ItemCollectionDrive?, pos: Int?) {
        if (file != null && pos != null) {
            // The position comes first in the pair; a null file or position clears any pending
            // single-file action.
            fileAndPos = Pair(pos, file)
        } else {
            fileAndPos = null
        }
    }

    /**
     * Builds the temporary path and the type-specific path of the given file (empty for other types)
     * and resolves them through [MediaStorage].
     */
    fun getFilePath(file: ItemCollectionDrive): String? {

        // The same hashed name is looked up in the temporary directory and in the type's
        // directory.
        val folderLocation = MediaStorage.getHashedPath(file.attachmentId)
        val tmpPath = File(MediaStorage.getTmpDir(), MediaStorage.getHashedName(folderLocation)).absolutePath

        val savePath: String

        if(file.type == ItemCategory.Audio) {
            savePath = File(MediaStorage.getAudiosDir(), MediaStorage.getHashedName(folderLocation)).absolutePath
        } else if(file.type == ItemCategory.Video) {
            savePath = File(MediaStorage.getVideosFolder(), MediaStorage.getHashedName(folderLocation)).absolutePath
        }
        else if(file.type == ItemCategory.File) {
            savePath = File(MediaStorage.getFilesDir(), MediaStorage.getHashedName(folderLocation)).absolutePath
        }
        else if(file.type == ItemCategory.Image) {
            savePath = File(MediaStorage.getImagesFolder(), MediaStorage.getHashedName(folderLocation)).absolutePath
        } else {
            savePath = ""
        }

        // The temporary path is listed first, so a temporary copy is preferred over the saved one.
        return MediaStorage.findFirstExistingPath(arrayOf(tmpPath, savePath))
    }

    /**
     * Collects the cloud URLs and names of the images in the list and the position of the selected file among them.
     *
     * @param list The source list
     * @param fileSelected The item whose position among the images is looked up.
     * @return A `Triple` containing:
     *  - The cloud URLs of the images in the list.
     *  - The names of the images in the list.
     *  - The position of [fileSelected] among the images, or 0 if it is not found.
     */
    fun getListUrlNameAndPosition(list: List<ItemCollectionDrive>?, fileSelected: ItemCollectionDrive): Triple<List<String>, List<String>, Int> {

        val listImagePath = mutableListOf<String>()
        val listNameItems = mutableListOf<String>()
        // Counts among images only: for [Video, Image A, Image B] with B selected, position is 1.
        // If no image matches, position stays 0, the same as the first image; if several share the
        // md5, the last one wins.
        var position = 0
        // Starts at -1 so the first image gets index 0.
        var counterIndImage = -1

        list?.forEach { item ->

            if(item.type == ItemCategory.Image) {
                // An item with a null md5 still adds an entry, so URL indexes stay aligned with
                // position.
                listImagePath.add(getCloudFileUrl(item.attachmentId) ?: "")
                // Null names are skipped, so the names list can be shorter than the URL list and
                // its indexes can drift from position.
                item.name?.let { listNameItems.add(it) }
                counterIndImage++
                if(fileSelected.attachmentId == item.attachmentId) position = counterIndImage
            }
        }

        return Triple(listImagePath, listNameItems, position)
    }

    /**
     * Loads more cloud files into [getListCollectionsMoreModeSBcode].
     *
     * - Executes the data fetch operation on the IO dispatcher to avoid blocking the main thread.
     *
     * @see loadMoreCloudBySbcode()
     */
    fun getLoadCloudBySbcodeMoreElemnts(sbcode : String?, inclusionTime: String) {

        val extras = hashMapOf<String,Any>()
        // Set before the request is launched so the flag is in place when the response arrives.
        isMoreFileModeSBcode = true
        extras["observer"] = this

        viewModelScope.launch {

            withContext(Dispatchers.IO) {

                loadMoreCloudBySbcode(sbcode,inclusionTime,extras)
            }
        }
    }

    /**
     * Loads the cloud files
     *
     * - Executes the data fetch operation on the IO dispatcher to avoid blocking the main thread.
     *
     * @see loadCloudBySbcode()
     */
    fun getLoadCloudBySbcode(sbcode : String?) {

        val extras = hashMapOf<String,Any>()
        extras["observer"] = this

        viewModelScope.launch {

            withContext(Dispatchers.IO) {

                loadCloudBySbcode(sbcode,extras)
            }
        }
    }

    fun getExistFile(path: String?): Boolean {
        path?.let { return File(path).exists() }
        return false
    }

    fun getPathSaveByTypeItem(fileItem: ItemCollectionDrive) : String {

        return try {

            // Any exception, including this invalid-name check, is caught below and returns an
            // empty path.
            if (!isPlainFileName(fileItem.name)) throw IllegalArgumentException("Invalid file name")

            when(fileItem.type) {
                ItemCategory.Image -> {
                    File(MediaStorage.getImagesFolder(), fileItem.name).absolutePath
                }
                ItemCategory.Audio -> {
                    File(MediaStorage.getAudiosDir(), fileItem.name).absolutePath
                }
                ItemCategory.Video -> {
                    File(MediaStorage.getVideosFolder(), fileItem.name).absolutePath
                }
                ItemCategory.Other, ItemCategory.File -> {
                    File(MediaStorage.getFilesDir(), fileItem.name).absolutePath
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getPathSaveTmp(fileItem: ItemCollectionDrive) : String {

        var finalPath = ""

        try {

            // Example: name "report.pdf" with md5 "abc" gives <tmp>/report_abc.pdf; a name with no
            // extension, "notes", gives <tmp>/notes_abc. with a trailing dot.
            if (!isPlainFileName(fileItem.name)) throw IllegalArgumentException("Invalid file name")
            val absolutePath = File(MediaStorage.getTmpDir(), fileItem.name).absolutePath
            // Returned only if building the suffixed path throws after this point; a failed name
            // check returns the initial value.
            finalPath = absolutePath
            // The item's md5 is appended to the base name, before the extension.
            return FilenameUtils.removeExtension(absolutePath) + "_" + fileItem.attachmentId + "." +
                    FilenameUtils.getExtension(absolutePath)

        } catch (e:  Exception) {

            e.printStackTrace()
        }

        return finalPath
    }

    private fun isPlainFileName(name: String?): Boolean {
        // Rejects null, empty, "." and "..", and any name containing the platform separator or
        // '/'. "a/b.txt" is rejected, "..hidden" is accepted.
        return name != null && name.isNotEmpty() && name != "." && name != ".." &&
                name.indexOf(File.separatorChar) < 0 && name.indexOf('/') < 0
    }

    /**
     * Calls the cloud API for the given action (`DEL_COLLECTION`, `UPLOAD_FILE`,
     * `ADD_TO_ElEMENT_EXIST_COLLECTION`, `REN_ITEM`, `DEL_ITEM`) with this view model as observer.
     */
    fun callApiCloudByAction(newName: String?, nameCollection: String?, action: String) {

        val cloudApi = AppSessionManager.getInstance().api.callbacks
        val hashMap = HashMap<String, Any>()
        // Stored for every action, because only the REN_ITEM response reads it, and it has no
        // other way to get the name.
        newNameFile = newName
        hashMap["observer"] = this

        when (action) {
            "DEL_COLLECTION" -> {
                if (nameCollection != null) {
                    cloudApi.deleteCollection(nameCollection, hashMap)
                }
            }
            "UPLOAD_FILE" -> {
                // Must be set before the request so the ADD_ITEM response reports it as an upload.
                uploadFile = true
                cloudApi.addAttachmentToCollection(newName, nameCollection, hashMap)
            }
            "ADD_TO_ElEMENT_EXIST_COLLECTION" -> {
                uploadFile = false
                // Sends one request per selected item, all sharing the same extras map; nothing is
                // sent when listSelected is null.
                listSelected?.stream()?.parallel()?.forEach { item ->
                    cloudApi.addAttachmentToCollection(item.attachmentId, nameCollection, hashMap)
                }
            }
            "REN_ITEM" -> {
                fileAndPos?.let {
                    // A null new name is sent as an empty string.
                    cloudApi.renameAttachment(it.second.attachmentId, newName ?: "", nameCollection, hashMap)
                }
            }
            "DEL_ITEM" -> {
                val current = fileAndPos
                // A pending single-file action takes precedence, so fileAndPos must be cleared
                // with setFileAction(null, null) before a bulk delete.
                if (current != null) {
                    cloudApi.removeAttachmentFromCollection(current.second.attachmentId, nameCollection, hashMap)
                } else {
                    listSelected?.forEach { item ->
                        cloudApi.removeAttachmentFromCollection(item.attachmentId, nameCollection, hashMap)
                    }
                }
            }
        }
    }

    /**
     * Stores the synchronized cloud data in a [DriveRepository].
     *
     * Pages are merged with the stored ones when the response lists updated pages. When
     * [attachmentIdModified] is given, the file is uploaded to [nameCollection] afterwards.
     */
    fun synchronizedNewData(response: SyncCloudOk, attachmentIdModified: String?, nameCollection: String?) {

        val totalSpace = response.getData().getStorageGrantedMb()
        val usedSpace = response.getData().getStorageUsedMb()
        val updatedPages = response.getData().getUpdatedPages()
        val context = RenlenixApplication.getAppContext()
        val driveRepository = DriveRepository(context)
        val collections = response.getData().getCollections()
        val drive = driveRepository.getDriveData()
        val collectionsData = CloudUtils.serializedCloudCollection(collections)
        val pagesData: String

        // New pages are merged only when the response lists updated pages; otherwise the stored
        // pages are written back unchanged.
        if (updatedPages.size > 0) {
            val newPages = response.getData().getCloudPages()
            pagesData = CloudUtils.serializedCloudPages(CloudUtils.replacePage(drive.pages, newPages, updatedPages))
        } else {
            pagesData = CloudUtils.serializedCloudPages(drive.pages)
        }

        driveRepository.setDriveData(pagesData, collectionsData, storageUsed = usedSpace, storageGranted = totalSpace)

        // Runs only after the drive has been stored, so the upload starts from the synchronized
        // state.
        if (attachmentIdModified != null) {
            callApiCloudByAction(attachmentIdModified, nameCollection, "UPLOAD_FILE")
        }

        // Saved last: if storing the drive throws, the sync timestamp is not advanced.
        AppPreferences.setCloudSyncTime(response.getData().getSyncTime())
    }

    /** The items of the named collection, read from the stored drive. */
    private suspend fun loadCollectionItems(name: String): List<ItemCollectionDrive> {
        return DriveRepository(getApplication<Application>().applicationContext).getCloudItemsByCollectionName(name)
    }

    /** The collection names, and the same names with their item counts. */
    private suspend fun loadAllNamesCollections(): Pair<List<String>?, List<String>?> {
        val driveRepository = DriveRepository(getApplication<Application>().applicationContext)
        return Pair(driveRepository.getAllCollections(), driveRepository.getAllCollectionsAndItems())
    }

    /** Asks the backend for the drive changes since the last stored sync time. */
    private fun synchronizeCloud() {
        val extras = hashMapOf<String, Any>()
        extras["observer"] = this
        AppSessionManager.getInstance().api.clientCallback.syncCloud(AppPreferences.getCloudSyncTime(), extras)
    }

    /** The first page (50 items) of the chat's cloud files, up to now (in seconds). */
    private fun loadCloudBySbcode(sbcode: String?, extras: HashMap<String, Any>) {
        val now = System.currentTimeMillis() / 1000
        AppSessionManager.getInstance().api.getCallbacks()
            .getCollectionItemsPage(sbcode, 0, "default", now.toString(), 50, extras)
    }

    /** The next page (50 items) of the chat's cloud files, those before inclusionTime. */
    private fun loadMoreCloudBySbcode(sbcode: String?, inclusionTime: String, extras: HashMap<String, Any>) {
        AppSessionManager.getInstance().api.getCallbacks()
            .getCollectionItemsPage(sbcode, 0, "default", inclusionTime, 50, extras)
    }
}
