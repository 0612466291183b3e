package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.mapping.entity.GroupProfileMapper
import app.model.entities.GroupProfile
import app.protocol.message.GetTrackerAgendaResponse
import app.protocol.message.InviteUserToGroupErrorResponse
import app.protocol.message.RemoveTrackerFromGroupErrorResponse
import app.protocol.message.RemoveTrackerFromGroupRequest
import app.protocol.message.RemoveTrackerFromGroupResponse
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.utils.TaskProgressData

import java.util.HashMap

/**
 * The groups a GPS tracker belongs to (GroupListActivity): lists them (GetTrackerAgenda), invites
 * the tracker to more groups and removes it from one. Results: getGroups, the pairs
 * (group sbcode, success) of getRemoveTrackerFromSbcodeResult / getInviteTrackerToGroupsResult,
 * and getResponseEventError.
 */
class GroupListViewModel : ViewModel(), TaskEventListener {

    private val groups = MutableLiveData<List<GroupProfile>>()
    private val removeTrackerFromSbcodeResult = MutableLiveData<Pair<String, Boolean>>()
    private val inviteTrackerToGroupsResult = MutableLiveData<Pair<String, Boolean>>()
    private val responseEventError = MutableLiveData<RequestErrorApiEvent?>()

    /** Invitations still waiting for their answer; the result is posted when none remain. */
    private var pendingInvites = 0
    private var inviteFailed = false

    fun getGroups(): MutableLiveData<List<GroupProfile>> = groups
    fun getRemoveTrackerFromSbcodeResult(): MutableLiveData<Pair<String, Boolean>> = removeTrackerFromSbcodeResult
    fun getInviteTrackerToGroupsResult(): MutableLiveData<Pair<String, Boolean>> = inviteTrackerToGroupsResult
    fun getResponseEventError(): MutableLiveData<RequestErrorApiEvent?> = responseEventError

    private fun observerFlags(): HashMap<String, Any> = hashMapOf(Pair("observer", this))

    fun requestGroups(sbcodeTracker: String?) {
        if (sbcodeTracker == null) return
        AppSessionManager.getInstance().api.clientCallback
            .getTrackerAgenda(sbcodeTracker, observerFlags())
    }

    fun inviteTrackerToGroups(sbcodeTracker: String, sbcodeGroups: List<String>) {
        pendingInvites = sbcodeGroups.size
        inviteFailed = false
        for (group in sbcodeGroups) {
            AppSessionManager.getInstance().api.clientCallback
                .inviteUserToGroup(sbcodeTracker, group, observerFlags())
        }
    }

    fun removeTrackerFromSbcode(sbcodeTracker: String, sbcodeGroup: String) {
        AppSessionManager.getInstance().api.clientCallback
            .removeTrackerFromGroup(sbcodeTracker, sbcodeGroup, observerFlags())
    }

    override fun onEventReceived(apiEvent: Event?) {

    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {

    }

    override fun onRequestFailed(notificationType: EventConstants.EventType?, eventType: Int, failEvent: RequestMessage?) {

    }

    override fun onEventSent(eventBackendNew: Event) {
        when (eventBackendNew.eventType) {
            // the tracker's agenda: its groups
            536871277 -> {
                val data = (eventBackendNew as GetTrackerAgendaResponse).data
                val list = data?.groups?.let { GroupProfileMapper.entityBackendToEntityModel(it) } ?: emptyList()
                groups.postValue(list)
            }

            // one invitation accepted / refused
            536870978 -> inviteAnswered()
            536870979 -> {
                val response = eventBackendNew as InviteUserToGroupErrorResponse
                inviteFailed = true
                responseEventError.postValue(
                    RequestErrorApiEvent(response.resultData.code, response.resultData.message, response.resultData.payload, 536870979, null)
                )
                inviteAnswered()
            }

            // removed from the group
            536871283 -> {
                val request = (eventBackendNew as RemoveTrackerFromGroupResponse).request as? RemoveTrackerFromGroupRequest
                val group = request?.group ?: ""
                removeTrackerFromSbcodeResult.postValue(Pair(group, true))
            }

            536871284 -> {
                val response = eventBackendNew as RemoveTrackerFromGroupErrorResponse
                removeTrackerFromSbcodeResult.postValue(Pair("", false))
                responseEventError.postValue(
                    RequestErrorApiEvent(response.data.code, response.data.message, response.data.payload, 536871284, null)
                )
            }
        }
    }

    private fun inviteAnswered() {
        pendingInvites--
        if (pendingInvites <= 0) {
            inviteTrackerToGroupsResult.postValue(Pair("", !inviteFailed))
        }
    }
}
