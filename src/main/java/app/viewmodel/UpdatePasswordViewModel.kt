package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renlenix.api.core.EventResponseObserver
import com.renlenix.base.AppSessionManager
import com.renlenix.common.NotificationsDefinitions
import com.renlenix.database.UserCacheData
import com.renlenix.desktop.comms.base.ApiFailedRequestEvent
import app.api.contract.Event
import app.protocol.message.UpdatePasswordError
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.TaskProgressData

import java.util.HashMap

/**
 * Exposes the result of a password change as LiveData. It passes itself as the request observer,
 * so replies arrive in processEventResponse.
 */
class UpdatePasswordViewModel(app:Application) : AndroidViewModel(app) , EventResponseObserver {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text



    private val _isUpdatePassword = MutableLiveData<Boolean>()
    val isUpdatePassword: LiveData<Boolean>
        get() = _isUpdatePassword



    private val _messageErrorUpdatePassword = MutableLiveData<String>()
    val messageErrorUpdatePassword: LiveData<String>
        get() = _messageErrorUpdatePassword

    private val _freeChannel = MutableLiveData<Boolean>()
    val freeChannel: LiveData<Boolean>
        get() = _freeChannel

    fun updatePassword(newPass:String){

        val extra = HashMap<String, Any>()
        // The "observer" entry in the extras is how the API routes the response events back to
        // this instance.
        extra["observer"] =  this
        AppSessionManager.getInstance().getApi().getAccountApi().updatePassword(newPass, extra )

    }


    override fun ProcessResponseEvent(apiEvent: Event?) {
        TODO("Not yet implemented")
    }

    override fun ProcessEventTaskProgress(taskProgressData: TaskProgressData?) {
        TODO("Not yet implemented")
    }

    override fun ProcessErrorNotification(notificationType: NotificationsDefinitions.NotificationType?, eventType: Int, failEvent: ApiFailedRequestEvent?) {
        TODO("Not yet implemented")
    }

    override fun processEventResponse(event: Event?) {

        // A null event has no eventType, so it falls through to the empty else branch and is
        // ignored.
        when (event?.eventType) {
            // update password OK
            536871023 -> {

                // postValue can be called from any thread. Observers receive the value later, on
                // the main thread.
                _isUpdatePassword.postValue(true)

            }

            // update password error
            536871024 -> {

                // This cast assumes that every event of this type is an
                // UpdatePasswordError. Any other class throws ClassCastException.
                val eventError = event as UpdatePasswordError
                // code 16: rejected by the password policy, the payload names the policy
                if (eventError.data.code == 16){
                    val payload = eventError.data.payload
                    _messageErrorUpdatePassword.postValue(updatedPasswordPolicyFail(payload))
                }else {
                    // For any other code, the server's message is shown unchanged.
                    _messageErrorUpdatePassword.postValue(eventError.data.message)

                }

            }

            else -> {
            }
        }
    }

    private fun updatedPasswordPolicyFail(policy:String):String{
        // Uses the application context, so the message can be built without an Activity.
        return DialogUtils.getPasswordPolicyErrorMessage(getApplication<Application>().applicationContext,policy)
    }


    fun getProfileCacheData(): UserCacheData {

        // Builds a new UserCacheData on every call. Nothing is cached here.
        return  UserCacheData(null)
    }

}
