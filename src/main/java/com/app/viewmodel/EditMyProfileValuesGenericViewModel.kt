/*
 * Sends profile edits for the user, for a group or list and for a GPS tracker through the API
 * client callback, and publishes the answers as LiveData for the screen. Each request passes a
 * customData map that holds this view model under the "observer" key. The view model implements
 * TaskEventListener, and its onEventSent sorts incoming events by eventType. Every update call
 * except updateTagTracker posts the id returned for the created task to addTaskView. onEventSent
 * then publishes, on the main thread, a success flag, the returned tracker profile or a
 * RequestErrorApiEvent.
 */
package com.app.viewmodel

import com.renlenix.database.UserSession
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.call.EventConstants
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.protocol.message.UpdateGpsTrackerProfileErrorResponse
import app.protocol.message.UpdateGpsTrackerProfileOkResponse
import app.protocol.message.UpdateGroupProfileErrorResponse
import app.protocol.message.UpdateUserProfileErrorResponse
import app.protocol.message.UpdateUserProfileOk
import app.api.facade.ApiModelConverter
import app.chat.model.UserProfile
import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import com.renlenix.database.UserCacheData
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.spotbroslib.EditMyProfileActivity.TypeEditText
import com.renlenix.utils.TaskProgressData
import com.renlenix.utils.TextUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditMyProfileValuesGenericViewModel(app: Application) : AndroidViewModel(app),
    TaskEventListener {

    private var typeEditText: TypeEditText? = null
    /**
     * Set to true only by the user-profile success branch of onEventSent, and read through
     * isUpdateProfile.
     */
    private val profileUpdated = MutableLiveData<Boolean>()
    /**
     * Each post is a new map with the single key "true", mapped to the task id from the client
     * callback, or to -1 when the edit type matched no branch.
     */
    private val addTaskView = MutableLiveData<HashMap<String, Int>>()
    /**
     * One error stream shared by the group, user and tracker failure branches; the fourth
     * RequestErrorApiEvent argument carries the matched event code, which tells the cases apart.
     */
    private val responseError: MutableLiveData<RequestErrorApiEvent> = MutableLiveData()
    /**
     * Set to true by onEventSent when the group success code arrives; it is never reset to false
     * here.
     */
    private val groupOrListUpdated: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the trackerProfile taken from the payload of the tracker success event.
     */
    private val updateTagTracker: MutableLiveData<UserProfile> = MutableLiveData()
    /**
     * Holds the last value given to updateProfile or updateGroupOrList, stored before the request
     * is sent.
     */
    private var newValueEditText: String? = null


    /**
     * Unlike the other update methods, this one keeps no task id and posts nothing to addTaskView,
     * so its outcome arrives only through onEventSent. An empty string is passed as the third
     * argument.
     */
    fun updateTagTracker(newTextValue: String, sbcodeTracker: String) {
        val api = AppSessionManager.getInstance().getApi()
        val customData = HashMap<String, Any>()
        customData["observer"] = this
        api.getClientCallback().updateGPSTrackerProfile(sbcodeTracker, newTextValue, "", customData)
    }

    /**
     * Requests an update of the user's profile field selected by [typeEditText].
     */
    fun updateProfile(newTextValue: String, typeEditText: TypeEditText) {
        // This stays -1 when typeEditText is not Name, Lastname or Aboutme; then no request is
        // sent, but -1 is still posted.
        var taskCreated = -1L
        val hashMapTaskId: HashMap<String, Int> = HashMap()
        val customData = HashMap<String, Any>()
        customData["observer"] = this

        setNewValueTextEdit(newTextValue)

        // Get local profile
        val cacheProfile = profileCache

        // Each branch sends all three fields: the edited one takes newTextValue and the others
        // come from cacheProfile. Both names pass through normalizeText, while the about text is
        // sent as it is. Example: editing Lastname to "x" sends the normalized cached first name,
        // normalizeText("x") and the cached about text.
        when (typeEditText) {
            TypeEditText.Name -> taskCreated = AppSessionManager.getInstance().getApi()
                .getClientCallback().updateUserProfile(
                    TextUtils2.normalizeText(newTextValue),
                    TextUtils2.normalizeText(cacheProfile.getLastName()),
                    cacheProfile.getAbout(),
                    customData
                )

            TypeEditText.Lastname -> taskCreated = AppSessionManager.getInstance()
                .getApi().getClientCallback().updateUserProfile(
                    TextUtils2.normalizeText(cacheProfile.getFirstName()),
                    TextUtils2.normalizeText(newTextValue),
                    cacheProfile.getAbout(),
                    customData
                )

            TypeEditText.Aboutme -> taskCreated = AppSessionManager.getInstance()
                .getApi().getClientCallback().updateUserProfile(
                    TextUtils2.normalizeText(cacheProfile.getFirstName()),
                    TextUtils2.normalizeText(cacheProfile.getLastName()),
                    newTextValue,
                    customData
                )

            else -> {}
        }

        hashMapTaskId["true"] = taskCreated.toInt()
        // postValue lets this run off the main thread, and observers receive the map later on the
        // main thread.
        addTaskView.postValue(hashMapTaskId)
    }


    /**
     * The group name is always the second argument and the description the third. The edited field
     * takes newTextValue and otherValue fills the other field, so a caller must pass the field's
     * current value to keep it unchanged. Both values are normalized.
     */
    fun updateGroupOrList(
        newTextValue: String,
        typeEditText: TypeEditText,
        sbcodeGroupOrList: String,
        otherValue: String
    ) {
        val hashMapTaskId: HashMap<String, Int> = HashMap()
        var taskCreated = -1L
        val customData = HashMap<String, Any>()
        customData["observer"] = this
        setNewValueTextEdit(newTextValue)

        when (typeEditText) {
            TypeEditText.NameGroup -> taskCreated = AppSessionManager.getInstance().getApi()
                .getClientCallback().updateGroupProfile(
                    sbcodeGroupOrList,
                    TextUtils2.normalizeText(newTextValue),
                    TextUtils2.normalizeText(otherValue),
                    customData
                )

            TypeEditText.DescriptionGroup -> taskCreated = AppSessionManager.getInstance()
                .getApi().getClientCallback()
                .updateGroupProfile(
                    sbcodeGroupOrList,
                    TextUtils2.normalizeText(otherValue),
                    TextUtils2.normalizeText(newTextValue),
                    customData
                )

            else -> {}
        }
        // As in updateProfile, an edit type other than NameGroup or DescriptionGroup posts -1
        // without sending any request.
        hashMapTaskId["true"] = taskCreated.toInt()
        addTaskView.postValue(hashMapTaskId)
    }

    fun setTypeEditText(type: TypeEditText) {
        typeEditText = type
    }

    private fun getTypeEditText(): TypeEditText? {
        return typeEditText
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {
        TODO("Not yet implemented")
    }

    override fun onEventReceived(apiEvent: Event?) {
        TODO("Not yet implemented")
    }

    // Publishes the backend response to the matching LiveData on the main thread.
    override fun onEventSent(eventBackendNew: Event) {
        // viewModelScope cancels this work once the view model is cleared, and the switch to
        // Dispatchers.Main is needed because LiveData.setValue must run on the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Each branch casts the event to the class it handles, so an event whose code and
                // class do not match throws ClassCastException. Codes that match no branch are
                // dropped without any effect.
                when (eventBackendNew.eventType) {
                    536871021 -> {
                        val response = eventBackendNew as UpdateGroupProfileErrorResponse
                        responseError.setValue(
                            RequestErrorApiEvent(
                                response.data.code,
                                response.data.message,
                                response.data.payload,
                                536871021,
                                null
                            )
                        )
                    }

                    536871020 -> {
                        groupOrListUpdated.value = true
                    }

                    536871027 -> {
                        val response = eventBackendNew as UpdateUserProfileErrorResponse
                        responseError.setValue(
                            RequestErrorApiEvent(
                                response.data.code,
                                response.data.message,
                                response.data.payload,
                                536871027,
                                null
                            )
                        )
                    }

                    536871026 -> {
                        // the own profile is kept as the server sent it back, as at log in, so
                        // that the profile editor and the settings header show the new values
                        (eventBackendNew as UpdateUserProfileOk).data?.let {
                            // The database is written only when data is non-null, but
                            // profileUpdated is set to true in either case.
                            AppSessionManager.getInstance().database
                                .setOwnProfile(ApiModelConverter.toUserWithTags(it, null).profile)
                        }
                        profileUpdated.value = (true)
                    }
                    536871286 -> {
                        // No null check is made on payload here before trackerProfile is read.
                        val created = eventBackendNew as UpdateGpsTrackerProfileOkResponse
                        updateTagTracker.value = (created.payload.trackerProfile)
                    }

                    536871287 -> {
                        val response = eventBackendNew as UpdateGpsTrackerProfileErrorResponse
                        responseError.setValue(
                            RequestErrorApiEvent(
                                response.data.code,
                                response.data.message,
                                response.data.payload,
                                536871287,
                                null
                            )
                        )
                    }

                }
            }
        }
    }

    override fun onRequestFailed(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        failEvent: RequestMessage?
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Exposes addTaskView as read-only LiveData, so observers cannot post to it.
     */
    fun getAddTaskView(): LiveData<HashMap<String, Int>> {
        return addTaskView
    }

    /**
     * Each read builds a new UserCacheData, so callers should read it once and reuse the
     * result.
     */
    val profileCache: UserSession
        get() {
            // Builds a new UserSession with a null argument on every read; updateProfile reads it
            // once into cacheProfile and uses that for both untouched fields.
            return UserSession(null)
        }

    fun getResponseEventError(): LiveData<RequestErrorApiEvent> {
        return responseError
    }

    /**
     * Returns the mutable type, so callers can set this value as well as observe it.
     */
    fun getUpdateTagTracker(): MutableLiveData<UserProfile> {
        return updateTagTracker
    }

    fun isUpdateGroupOrList(): LiveData<Boolean> {
        return groupOrListUpdated
    }

    fun isUpdateProfile(): LiveData<Boolean> {
        return profileUpdated
    }

    /**
     * Public, and also called by both updateProfile and updateGroupOrList before their request is
     * sent.
     */
    fun setNewValueTextEdit(value: String) {
        newValueEditText = value
    }

    private fun getNewValueTextEdit(): String? {
        return newValueEditText
    }
}
