/*
 * Sends a new password through the session's API client, with this view model stored under
 * "observer" in the extras, and turns the reply events into LiveData. A success event posts true
 * on isUpdatePassword. An error event posts a message on messageErrorUpdatePassword. When the
 * error code is 16, that message is built from the policy named in the payload. For any other
 * code, it is the server's message. Other event types, and a null event, change nothing. The
 * Application held by AndroidViewModel supplies the context for the policy text.
 */
package app.viewmodel

import com.renlenix.database.UserSession
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import com.renlenix.database.UserCacheData
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.protocol.message.UpdatePasswordError
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.TaskProgressData

import java.util.HashMap

class UpdatePasswordViewModel(app:Application) : AndroidViewModel(app) , TaskEventListener {

    /**
     * The text starts as a fixed placeholder, and nothing in this class changes it.
     */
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

    /**
     * newPass is passed on exactly as given, with no checks here.
     */
    fun updatePassword(newPass:String){

        val extra = HashMap<String, Any>()
        extra["observer"] =  this
        AppSessionManager.getInstance().getApi().getClientCallback().updatePassword(newPass, extra )

    }


    override fun onEventReceived(apiEvent: Event?) {
        TODO("Not yet implemented")
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {
        TODO("Not yet implemented")
    }

    override fun onRequestFailed(notificationType: EventConstants.EventType?, eventType: Int, failEvent: RequestMessage?) {
        TODO("Not yet implemented")
    }

    override fun onEventSent(event: Event?) {

        // Because of the safe call, a null event makes the subject null. It then falls to the
        // empty else branch.
        when (event?.eventType) {
            // update password OK
            536871023 -> {

                // Only true is ever posted here. Failures go to messageErrorUpdatePassword
                // instead, so this class never sets isUpdatePassword to false.
                _isUpdatePassword.postValue(true)

            }

            // update password error
            536871024 -> {

                // This cast assumes that every event of this type is an
                // UpdatePasswordError. Any other class throws ClassCastException.
                val eventError = event as UpdatePasswordError
                // code 16: rejected by the password policy, the payload names the policy
                if (eventError.passwordData.code == 16){
                    val payload = eventError.passwordData.payload
                    _messageErrorUpdatePassword.postValue(updatedPasswordPolicyFail(payload))
                }else {
                    // For any code other than 16, the server's own message is shown without
                    // changes.
                    _messageErrorUpdatePassword.postValue(eventError.passwordData.message)

                }

            }

            else -> {
            }
        }
    }

    /**
     * Uses the application context rather than a screen context, so the text can be built from
     * inside the view model.
     */
    private fun updatedPasswordPolicyFail(policy:String):String{
        return DialogUtils.getPasswordPolicyErrorMessage(getApplication<Application>().applicationContext,policy)
    }


    /**
     * Each call returns a new UserSession built with a null argument.
     */
    fun getProfileCacheData(): UserSession {

        // Builds a new UserCacheData on every call. Nothing is cached here.
        return  UserSession(null)
    }

}
