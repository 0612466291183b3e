/*
 * Builds the picker's two lists. It queries the contacts repository with a flag taken from the
 * forward mode or the conversation's group scope, then drops the user's own entry. When group
 * creation, group listing or admin making is requested, it loads conversations from the agenda
 * cache and uses them to filter the contacts. The result always has contacts first and
 * conversations second, and the second list is empty unless one of those three flags is set.
 */
package app.viewmodel

import com.renlenix.base.AppSessionManager
import com.renlenix.database.repositories.ContactsRepository
import com.renlenix.database.repositories.GroupSpotRepository
import app.chat.model.UserProfile

internal suspend fun loadContactsAndUser(
    contactPickerViewModel: ContactPickerViewModel,
    isGeneralForward: Boolean,
    conversation: String?,
    isGroupcreation: Boolean,
    isNeedGrups: Boolean,
    isGroupMakingAdmin: Boolean
): ArrayList<List<UserProfile>> {
    val context = contactPickerViewModel.getApplication<android.app.Application>().applicationContext
    val manager = AppSessionManager.getInstance()
    val agendaCache = manager.database.agendaCache
    // A general forward uses its flag directly. Otherwise a conversation id looks up the group
    // scope, and only the exact string "1" turns the flag on. With no conversation it stays false.
    var isNoAPPUsers = isGeneralForward
    if (!isGeneralForward && conversation != null) {
        val conversationScope = GroupSpotRepository(context).getGroupScope(conversation)
        isNoAPPUsers = "1" == conversationScope
    }

    val contacts = ArrayList<UserProfile>()
    var conversations: List<UserProfile> = ArrayList()
    // The !! throws if the repository returns null rather than a list.
    contacts.addAll(ContactsRepository(context).getContactsNoApps(isNoAPPUsers)!!)
    var allContacts: List<UserProfile> =
        contactPickerViewModel.removeOurSelfInContactList(contacts) as MutableList<UserProfile>

    if (isGroupcreation || isNeedGrups || isGroupMakingAdmin) {
        conversations = contactPickerViewModel.getConversations(agendaCache)
        allContacts = contactPickerViewModel.getFilteredContacts(allContacts, conversations)
    }
    return arrayListOf(allContacts, conversations)
}
