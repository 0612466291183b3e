package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenix.model.finallyEntities.RequestErrorApiEvent

/**
 * State of the group or distribution list screen that processEventResponseLauncher fills from the
 * backend's answers: request errors, the created group's code, the end of the invitations, the
 * group's profile and reload requests.
 */
class GroupOrBroadcastListViewModel : ViewModel() {

    /** Name, description and picture md5 of the group being edited. */
    data class GroupInfo(val name: String?, val description: String?, val pictureMd5: String?)

    val errorLiveData = MutableLiveData<RequestErrorApiEvent>()
    val createdGroupIdLiveData = MutableLiveData<String?>()
    val completedLiveData = MutableLiveData<Boolean>()
    val groupInfoLiveData = MutableLiveData<GroupInfo>()
    val reloadLiveData = MutableLiveData<Boolean>()

    /** Names of the invited users by sbcode, shown instead of the server message when an invite fails. */
    val invitedUserNames = HashMap<String, String>()

    /** Invitation answers counted so far (from 1) and the number of invitations sent. */
    var retryCount = 1
    var maxRetries = 0
}
