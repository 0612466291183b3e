/*
 * Uploads a new profile picture and turns the reply into LiveData for the screen. updateProfilePic
 * passes both picture byte arrays and the mCurrprofilepicmd5 string to the session API, with this
 * view model in the context map. The reply arrives through the TaskEventListener callbacks, where
 * onEventReceived forwards to onEventSent. On an IO coroutine, onEventSent either stores the new
 * picture id and emits true, or wraps the server's error in a RequestErrorApiEvent.
 */
package com.renlenix.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.protocol.message.UpdateProfilePicErrorResponse
import app.protocol.message.UpdateProfilePicOkResponse
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.utils.TaskProgressData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.HashMap

class EditMyProfileViewModel : ViewModel(), TaskEventListener {

    /**
     * Both backing fields are written only with postValue from the IO coroutine in onEventSent,
     * and the public read-only properties below expose them.
     */
    private val _isUpdateProfilePic = MutableLiveData<Boolean>()
    private val _responseEventError = MutableLiveData<RequestErrorApiEvent>()

    val isUpdateProfilePic: LiveData<Boolean>
        get() = _isUpdateProfilePic
    val responseEventError: LiveData<RequestErrorApiEvent>
        get() = _responseEventError

    var currentPhoto: Any? = null

    @JvmName("getCurrentPhoto1")
    fun getCurrentPhoto(): Any? = currentPhoto

    @JvmName("setCurrentPhoto1")
    fun setCurrentPhoto(newValue: Any) {
        currentPhoto = newValue
    }

    fun updateProfilePic(
        mProfilepicba: ByteArray?,
        profilePicXlBA: ByteArray?,
        mCurrprofilepicmd5: String?,
    ): Long {
        val result = HashMap<String, Any>()
        val context = HashMap<String, Any>()
        // This view model goes under the "observer" key of the context passed to the upload, and
        // the method returns the upload call's Long unchanged.
        context["observer"] = this
        return AppSessionManager.getInstance().api.callbacks.uploadProfilePicture(
            mProfilepicba,
            profilePicXlBA,
            mCurrprofilepicmd5,
            context
        )
    }

    override fun onEventSent(eventBackendNew: Event) {
        viewModelScope.launch {
            // Dispatchers.IO keeps the database write and the sleep off the main thread, which is
            // why both LiveData updates use postValue rather than setValue. Any event type other
            // than the two below is ignored.
            withContext(Dispatchers.IO) {
                when (eventBackendNew.eventType) {
                    // profile picture update succeeded
                    536871044 -> {
                        // the new picture's id, by which the settings header finds the picture
                        (eventBackendNew as UpdateProfilePicOkResponse).data?.picProfile?.id?.let {
                            AppSessionManager.getInstance().database.setOwnProfilePicId(it)
                        }
                        try {
                            // True is posted only after this 300 ms pause, which blocks an IO
                            // thread. If the response carries no id, nothing is stored but true is
                            // still posted.
                            Thread.sleep(300)
                            _isUpdateProfilePic.postValue(true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // profile picture update failed
                    536871045 -> {
                        val updateProfilePicErrorResponse =
                            eventBackendNew as UpdateProfilePicErrorResponse
                        val serverMessage =
                            updateProfilePicErrorResponse.data.message
                        val status =
                            updateProfilePicErrorResponse.data.code
                        val reason =
                            updateProfilePicErrorResponse.data.payload
                        // The error event carries the server's code, message and payload, with
                        // 536871045 repeated as its event type and null as the last argument.
                        val eventError = RequestErrorApiEvent(status, serverMessage, reason, 536871045, null)
                        _responseEventError.postValue(eventError)
                    }
                }
            }
        }
    }

    /** The picture upload is a web (PHP) command: its reply arrives here and is handled as above. */
    override fun onEventReceived(apiEvent: Event?) {
        // A null event is dropped, and any other event gets the same handling as in onEventSent.
        apiEvent?.let { onEventSent(it) }
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {
        //no impl
    }

    override fun onRequestFailed(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        failEvent: RequestMessage?,
    ) {

    }
}
