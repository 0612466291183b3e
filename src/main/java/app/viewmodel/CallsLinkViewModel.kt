/*
 * Builds a web meeting room request named after either the given group or the signed-in user's
 * full name, and sends it through the session's API client with this view model stored under
 * "observer" in the extras. Reply events come back through onEventSent. A success reply posts the
 * room's url and pin as one pair on loadLinkMeetRoom. An error reply posts a RequestErrorApiEvent
 * on responseEventError. Both use postValue, so the value reaches observers on the main thread
 * even when the reply arrives on another thread.
 */
package app.viewmodel

import com.renlenix.database.UserSession
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renlenix.api.core.TaskEventListener
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import com.renlenix.database.UserCacheData
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.protocol.message.CreateMeetWebRoomErrorResponse
import app.protocol.message.CreateMeetWebRoomOk
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.spotbroslib.R
import com.renlenix.utils.TaskProgressData

import java.util.HashMap

class CallsLinkViewModel : ViewModel(), TaskEventListener{

    /**
     * The pair holds the url first and the pin second, in the order onEventSent builds it.
     */
    private val _loadLinkMeetRoom = MutableLiveData<Pair<String,String>>()
    val loadLinkMeetRoom: MutableLiveData<Pair<String,String>>
        get() = _loadLinkMeetRoom
    private val _responseEventError = MutableLiveData<RequestErrorApiEvent>()
    val responseEventError: MutableLiveData<RequestErrorApiEvent>
        get() = _responseEventError

    /**
     * Any argument may be null. Only nameGroup chooses the room name; linkDuration and sbcodeChat
     * go into the request unchanged.
     */
    fun createMeetRoomWeb(linkDuration:String?,sbcodeChat: String?,nameGroup: String?){
        val context = RenlenixApplication.getAppContext()
        val extra = HashMap<String, Any>()
        extra["observer"] =  this
        var roomName = ""
        if (nameGroup==null) {
            val myProfile = UserSession(null)
            val roomNamePerson = context.getString(R.string.nameRoomLink,myProfile.fullName)
            // All spaces are removed after formatting. For example, a name "Team One" loses its
            // space and becomes "TeamOne" inside the formatted string.
            roomName = roomNamePerson.replace(" ", "")
        }else{
            val roomNameGroup = context.getString(R.string.nameRoomLink,nameGroup)
            roomName = roomNameGroup.replace(" ", "")
        }
        // The second argument is always an empty string.
        AppSessionManager.getInstance().getApi().getClientCallback().createMeetWebRoom(
            roomName, "",
            linkDuration,sbcodeChat, extra
        )
    }



    override fun onEventReceived(apiEvent: Event?) {

    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {

    }

    override fun onRequestFailed(notificationType: EventConstants.EventType?, eventType: Int, failEvent: RequestMessage?) {

    }

    override fun onEventSent(eventBackendNew: Event) {
        when(eventBackendNew.eventType){

            // web meet room created
            536871250 -> {
                val response = eventBackendNew as CreateMeetWebRoomOk
                // The url and pin are read without a null check, so they reach observers exactly
                // as the response carries them.
                val roomConfig = Pair<String,String>(response.data.url,response.data.pin)
                _loadLinkMeetRoom.postValue(roomConfig)
            }

            // web meet room creation failed
            536871251 -> {
                val response = eventBackendNew as CreateMeetWebRoomErrorResponse
                val serverMessage =   response.resultData.message
                val errorCode = response.resultData.code
                val reqCode = response.resultData.payload
                // The same event type number is passed again as the fourth argument, with null as
                // the fifth.
                _responseEventError.postValue(RequestErrorApiEvent(errorCode,serverMessage,reqCode,536871251,null))
            }

        }
    }

}
