package app.viewmodel

import android.content.Context
import com.renlenix.database.repositories.ConversationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves the unread-message load onto the IO dispatcher so callers never block the main thread.
 */
internal suspend fun UnreadMessagesResumeTask(context: Context, sbcode: String, viewModel: ChatViewModel) {
    withContext(Dispatchers.IO) { loadUnreadMessagesForResume(context, sbcode, viewModel) }
}

/** Posts the chat's count of unread messages from others, for the chat being resumed. */
internal fun loadUnreadMessagesForResume(context: Context, sbcode: String, viewModel: ChatViewModel) {
    val count = ConversationRepository(context).getConversationUnreadNotOwnMessages(sbcode)
    viewModel.getLoadMessagesUnReadForResume().postValue(count)
}
