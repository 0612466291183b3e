package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.protocol.message.ReportAppIssueErrorResponse
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.utils.TaskProgressData

import java.util.HashMap

/**
 * Sends a problem report or suggestion (ContactUsActivity) and publishes the answer: true on
 * sendSuccess, or a RequestErrorApiEvent on errorEvent.
 */
class ContactUsViewModel : ViewModel(), TaskEventListener {

    private val _sendSuccess = MutableLiveData<Boolean>()
    val sendSuccess: MutableLiveData<Boolean>
        get() = _sendSuccess
    private val _errorEvent = MutableLiveData<RequestErrorApiEvent>()
    val errorEvent: MutableLiveData<RequestErrorApiEvent>
        get() = _errorEvent

    /**
     * type is "ERROR", "SUGGESTION" or "OTHER"; the answer comes back in processEventResponse.
     */
    fun sendIssue(type: String, description: String) {
        val extra = HashMap<String, Any>()
        extra["observer"] = this
        AppSessionManager.getInstance().getApi().getClientCallback()
            .reportAppIssue(type, description, extra)
    }

    override fun onEventReceived(apiEvent: Event?) {

    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {

    }

    override fun onRequestFailed(notificationType: EventConstants.EventType?, eventType: Int, failEvent: RequestMessage?) {

    }

    override fun onEventSent(eventBackendNew: Event) {
        when (eventBackendNew.eventType) {
            // issue reported
            536871232 -> _sendSuccess.postValue(true)

            // report refused
            536871233 -> {
                val response = eventBackendNew as ReportAppIssueErrorResponse
                _errorEvent.postValue(
                    RequestErrorApiEvent(response.data.code, response.data.message, response.data.payload, 536871233, null)
                )
            }
        }
    }
}
