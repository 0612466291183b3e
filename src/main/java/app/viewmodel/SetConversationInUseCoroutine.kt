/*
 * Marks a conversation as in use through the conversation repository, passing fixed values for the
 * remaining arguments.
 */
package app.viewmodel

import android.app.Application
import com.renlenix.database.repositories.ConversationRepository

suspend fun setConversationInUseCoroutine(viewModel: ChatViewModel,conversationId:String) {
    // Uses the application context taken from the view model to build the repository.
    val context = viewModel.getApplication<Application>().applicationContext
    val conversationRepository = ConversationRepository(context)
    conversationRepository.setConversationInUse(
        conversationId,
        0,
        -1,
        -666,
        ""
    )
}
