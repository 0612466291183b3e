/*
 * Routes a backend Event to the picker view model by its numeric type, on the main dispatcher.
 * Each branch casts the event to the response class its code reads, so a mismatched class throws
 * ClassCastException. Every error response becomes a RequestErrorApiEvent holding the code,
 * message, payload and the matched type. Success responses set isForwardMsg,
 * getMembersGroupBySBcode or isMakeAdmin. The admin result and one further type both call
 * afterLeaveGroup, and unlisted types fall through the when untouched.
 */
package app.viewmodel

import app.api.contract.Event
import app.protocol.message.ForwardMessageErrorResponse
import app.protocol.message.ForwardMessageOk
import app.protocol.message.ListGroupMembersErrorResponse
import app.protocol.message.ListGroupMembersOkResponse
import app.protocol.message.MakeGroupAdminErrorResponse
import app.protocol.message.MakeGroupAdminOkResponse
import com.renlenix.base.AppSessionManager
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun processEventResponseJob(
    contactPickerViewModel: ContactPickerViewModel,
    event: Event
) {
    // The fields are assigned with value and setValue, which on LiveData must run on the main
    // thread, so the switch has to wrap the whole dispatch.
    withContext(Dispatchers.Main) {
        when (event.eventType) {
            // ForwardMessageOk: the message as the backend took it joins the destination chat as
            // an own sent (forwarded) message; the picker waits on this to close
            536870963 -> {
                val forward = event as ForwardMessageOk
                val sent = forward.data?.messageProfile
                val chat = forward.request?.sbCode
                // When either the sent profile or the chat code is missing, nothing is stored, yet
                // isForwardMsg below is still set.
                if (sent != null && chat != null) {
                    // The messageType is read from the request's user info: 2 maps to "G", 3 to
                    // "S", and anything else, including a missing value, to "C".
                    val kind = when (forward.request.getUserInfoValue("messageType")) { 2 -> "G"; 3 -> "S"; else -> "C" }
                    AppSessionManager.getInstance().database.insertMessage(chat, kind, sent.creator?.sbcode, sent.text,
                        sent.date?.toLongOrNull() ?: -1L, 1, 1, 1, sent.messageId, sent.uniqueId, 1, null, false, true,
                        sent.text, sent.isForward, 0)
                }
                contactPickerViewModel.isForwardMsg.value = true
            }
            // The error's code, message and payload are copied unchanged, and the matched type
            // travels with them so observers can tell which request failed.
            536871000 -> {
                val error = event as MakeGroupAdminErrorResponse
                val message = error.data.message
                contactPickerViewModel.responseEventError
                    .value =
                    RequestErrorApiEvent(
                        error.data.code,
                        message, error.data.payload,
                        536871000
                    )
            }
            536870964 ->{
                val error = event as ForwardMessageErrorResponse
                val message = error.data.message

                        contactPickerViewModel.responseEventError
                    .value =
                    RequestErrorApiEvent(
                        error.data.code,
                        message, error.data.payload,
                        536870964

                    )
            }
            536870993 ->                 {
                // The group's members, which the picker (onUsersLoaded) marks as already in the group.
                val contactsAndConvers = contactPickerViewModel.entityBackendToEntityModel(
                    event as ListGroupMembersOkResponse
                )
                contactPickerViewModel.getMembersGroupBySBcode.value = contactsAndConvers.toMutableList()
            }
            536870994 -> {
                val error: ListGroupMembersErrorResponse = (event as ListGroupMembersErrorResponse)
                val message = error.data.message
                contactPickerViewModel.responseEventError
                    .value =
                    RequestErrorApiEvent(
                        error.data.code,
                        message, error.data.payload,
                        536870994
                    )
            }
            536870999 -> {
                val makeGrupFlagOkData =
                    event as MakeGroupAdminOkResponse

                // isMakeAdmin mirrors the isAdmin flag of the original request, not any field of
                // the response data.
                if (makeGrupFlagOkData.request.isAdmin) {
                    contactPickerViewModel.isMakeAdmin.setValue(true)
                } else {
                    contactPickerViewModel.isMakeAdmin.setValue(false)
                }
                // Each admin named before leaving counts down; the last one sends the leave.
                contactPickerViewModel.afterLeaveGroup()
            }
            536871035 -> {
                // This type only triggers the leave countdown and reads nothing from the event.
                contactPickerViewModel.afterLeaveGroup()
            }
        }
    }
}
