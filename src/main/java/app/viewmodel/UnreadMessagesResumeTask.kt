package app.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves the unread-message load onto the IO dispatcher so callers never block the main thread.
 */
internal suspend fun UnreadMessagesResumeTask(context: Context, sbcode: String, viewModel: ChatViewModel) {
    withContext(Dispatchers.IO) { loadUnreadMessagesForResume(context, sbcode, viewModel) }
}
