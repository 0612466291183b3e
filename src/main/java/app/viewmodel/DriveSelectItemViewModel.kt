/*
 * Backs a drive collection screen with LiveData fields that a UI observes. getDataCloudDrive reads
 * the stored drive on an IO thread, puts the Default and Uploads collections first and publishes
 * the result in syncCloud. createNewCollection records the requested name and sends the create
 * request with this object as the observer, so the backend's reply comes back through onEventSent.
 * One matching event type becomes a RequestErrorApiEvent in responseEventError, which deleteError
 * clears.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.contract.Event
import app.api.contract.RequestMessage
import app.call.EventConstants
import app.protocol.message.CloudCollectionActionErrorResponse
import com.renlenix.api.core.TaskEventListener
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.database.repositories.DriveRepository
import com.renlenix.model.finallyEntities.CloudDrive
import com.renlenix.model.finallyEntities.CollectionDrive
import com.renlenix.model.finallyEntities.CollectionType
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.utils.TaskProgressData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements TaskEventListener so it can be passed as the "observer" attachment on API calls.
 */
class DriveSelectItemViewModel(app: Application) : AndroidViewModel(app), TaskEventListener {
    val listCollections = MutableLiveData<List<CollectionDrive>>()
    val syncCloud = MutableLiveData<CloudDrive?>()
    val responseEventError = MutableLiveData<RequestErrorApiEvent?>()
    val onReloadAdapter = MutableLiveData<Boolean>()
    val responseSleepToSync = MutableLiveData<Boolean>()
    val orientation = MutableLiveData<Int>()
    /**
     * Set by createNewCollection even when no request is sent, and read back through
     * getNameNewCollection1.
     */
    var nameNewCollection:String?= ""

    /**
     * Returns the same LiveData instance as orientation, not a copy.
     */
    val orientationData: MutableLiveData<Int>
        get() = orientation

    fun postSleepToSync() {
        responseSleepToSync.postValue(true)
    }

    fun setOrientation(value: Int) {
        orientation.postValue(value)
    }

    fun syncWithDelay() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // Blocks the IO thread for 500 ms rather than suspending; postValue is used
                    // because this runs off the main thread.
                    Thread.sleep(500)
                    onReloadAdapter.postValue(true) // Post a value of true to onReloadAdapter

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onEventReceived(eventBackend: Event?) {
        TODO("Not yet implemented")
    }

        /**
         * Only the exact action string "ADD_COLLECTION" sends a request; any other action just
         * stores the name.
         */
        fun createNewCollection(nameCollection: String?,action:String) {
            val router = AppSessionManager.getInstance().api.callbacks
            val attachments: MutableMap<String, Any> = HashMap()
            attachments["observer"] = this
            this.nameNewCollection = nameCollection
            if (action=="ADD_COLLECTION")
            router.createCollection(nameCollection, attachments)
    }
    fun deleteAdd(){
        // setValue, unlike postValue, must be called on the main thread.
        onReloadAdapter.setValue(false)
    }
    fun deleteError(){
        responseEventError.setValue(null)
    }
    override fun onTaskProgress(taskProgressData: TaskProgressData?) {
        TODO("Not yet implemented")
    }

    fun getDataCloudDrive() {
        viewModelScope.launch {
            // The IO block's result is assigned on the main thread once withContext returns.
            syncCloud.value = withContext(Dispatchers.IO) {
                val context = RenlenixApplication.getAppContext()
                val repos = DriveRepository(context)
                val cloudDrive = repos.getDriveData()
                val list = cloudDrive.collections?.toMutableList()
                // When collections is null, the drive is published unchanged.
                if (list != null) {
                    // Move the default collection to the front, followed by the uploads collection
                    val defaultIndex = list.indexOfFirst { it.type == CollectionType.Default }
                    val defaultToMove = list.getOrNull(defaultIndex)
                    // Default is removed before Uploads is searched for, so the Uploads index
                    // refers to the already shortened list.
                    if (defaultIndex >= 0) list.removeAt(defaultIndex)
                    val uploadsIndex = list.indexOfFirst { it.type == CollectionType.Uploads }
                    val uploadsToMove = list.getOrNull(uploadsIndex)
                    if (uploadsIndex >= 0) list.removeAt(uploadsIndex)
                    // Only the first match of each type moves: [A, Uploads, Default, B] becomes
                    // [A, B], then [Uploads, A, B], then [Default, Uploads, A, B].
                    if (uploadsToMove != null) list.add(0, uploadsToMove)
                    if (defaultToMove != null) list.add(0, defaultToMove)
                    cloudDrive.collections = list
                }
                cloudDrive

            }
        }
}

    fun getNameNewCollection1(): String? {
        return nameNewCollection
    }

    override fun onRequestFailed(
        eventType: EventConstants.EventType?,
        errorCode: Int,
        request: RequestMessage?
    ) {
        TODO("Not yet implemented")
    }
    override fun onEventSent(backendEvent: Event) {
        // Events with any other type code are ignored here.
        if (backendEvent.eventType== 536871182){
            // The cast throws ClassCastException if an event with this code is not a
            // CloudCollectionActionErrorResponse.
            backendEvent as CloudCollectionActionErrorResponse
            // Copies code, message and payload and keeps the same type code, with null for the
            // last argument.
            val error=RequestErrorApiEvent(backendEvent.data.code, backendEvent.data.message, backendEvent.data.payload, 536871182, null)
            responseEventError?.postValue(error)
        }
    }
}
