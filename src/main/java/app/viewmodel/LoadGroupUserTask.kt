/*
 * Publishes the agenda cache's group conversations to contactsAndConversation. It posts a
 * two-entry list with the groups first and an empty list second, the same shape
 * loadContactsAndUser returns.
 */
package app.viewmodel

import com.renlenix.base.AppSessionManager
import app.chat.model.UserProfile

internal suspend fun loadGroupUser(contactPickerViewModel: ContactPickerViewModel) {
    val contactsAndConversations = AppSessionManager.getInstance().getDatabase().getAgendaCache()
    val contactsAlready = contactPickerViewModel.getConversations(contactsAndConversations)

    val groupUser = ArrayList<UserProfile>()
    for (profile in contactsAlready) {
        if (isGroupAgenda(profile)) {
            groupUser.add(profile)
        }
    }
    val chatData = ArrayList<MutableList<UserProfile>>()
    chatData.add(groupUser)
    chatData.add(ArrayList<UserProfile>())
    contactPickerViewModel.contactsAndConversation.postValue(chatData)
}

private fun isGroupAgenda(profile: UserProfile): Boolean {
    // Only a gender of exactly "G" counts as a group; null or any other value does not.
    return "G" == profile.gender
}
