package app.viewmodel

import app.chat.adapter.ChatMessageStore

internal suspend fun SendErrorUpdateTask(store: ChatMessageStore, uniqueId: String, viewModel: ChatViewModel) {
    val index = store.getPositionByUniqueId(uniqueId)
    val messageObj = store.getMessageAt(index)
    // If no message is found for uniqueId, neither the row nor the error event changes.
    if (messageObj != null) {
        messageObj.status = -1
        store.notifyItemChanged(index)
        val errorEvent = viewModel.getRequestErrorApiEvent()
        // setValue, not postValue, so this must stay on the main thread, as SendErrorRunner
        // ensures.
        viewModel.getResponseEventError().setValue(errorEvent)
    }
}
