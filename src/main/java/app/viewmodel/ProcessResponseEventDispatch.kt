/*
 * Routes a response event by its type code into view model state: group members, leaving a group,
 * admin and forward-failure flags; other codes do nothing.
 */
package app.viewmodel

import app.api.contract.Event
import app.api.facade.ContactRow
import app.mapping.entity.UserProfileMapper
import app.net.command.GetGroupSpotMembersResponse

fun processResponseEventDispatch(event: Event, vm: ContactPickerViewModel) {
    when (event.getEventType()) {
        // GetGroupSpotMembers response
        285212736 -> {
            // The cast throws if an event with this code is not a GetGroupSpotMembersResponse.
            val groupSpotMembersResponse = event as GetGroupSpotMembersResponse
            val model: List<ContactRow> =
                ContactRow.fromProfileDataList(groupSpotMembersResponse.getUserSimpleProfileDataList())
            vm.saveStateContactsChecked.postValue(UserProfileMapper.entityBackendToEntityModel(model))
        }

        285212742 -> vm.afterLeaveGroup()
        285212776 -> vm.isMakeAdmin.postValue(true)
        285212860 -> vm.isProcessForwardFailed.postValue(true)
    }
}
