package app.viewmodel

import com.renlenix.base.AppSessionManager
import app.chat.model.UserProfile

private suspend fun loadGroupUser(contactPickerViewModel: ContactPickerViewModel) {
    val contactsAndConversations = AppSessionManager.getInstance().getDatabase().getAgendaCache()
    val contactsAlready = loadConversationsAccessor(contactPickerViewModel, contactsAndConversations)

    val groupUser = ArrayList<UserProfile>()
    // Only profiles of type "G" are kept.
    for (profile in contactsAlready) {
        if (isGroupAgenda(profile)) {
            groupUser.add(profile)
        }
    }
    // Posts the same two-list shape as loadContactsAndUser, with the second list left empty.
    val chatData = ArrayList<List<UserProfile>>()
    chatData.add(groupUser)
    chatData.add(ArrayList<UserProfile>())
    contactPickerViewModel.getContactsAndConversation().setValue(chatData)
}

private fun isGroupAgenda(profile: UserProfile): Boolean {
    return "G" == profile.type
}
