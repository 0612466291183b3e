package app.viewmodel

import app.chat.adapter.ChatMessageStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SendErrorRunner(store: ChatMessageStore, uniqueId: String, viewModel: ChatViewModel) {
    // Switches to Main because the update notifies the adapter and calls setValue.
    withContext(Dispatchers.Main) { SendErrorUpdateTask(store, uniqueId, viewModel) }
}
