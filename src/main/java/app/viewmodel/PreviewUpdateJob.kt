/*
 * Writes a chat message's attachment preview data to its stored copy in the conversation, using
 * the IO dispatcher.
 */
package app.viewmodel

import android.content.Context
import com.renlenix.database.entities.ChatMessage
import com.renlenix.database.reposositories.ConversationMsgsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewUpdateJob(
    private val message: ChatMessage,
    private val context: Context,
    private val previewData: String
) {
    /**
     * Suspends until the repository update returns, so callers must invoke it from a coroutine.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // Messages without a conversation have nothing to update
            message.chatSbCode?.let { convId ->
                val conversationMessageRepository = ConversationMsgsRepository(context)
                // A missing unique_id is sent as an empty string instead of skipping the write.
                conversationMessageRepository.updateMessageAttachmentPreviewData(
                    chatSBCode = convId,
                    previewData = previewData,
                    messageUniqueId = message.unique_id.orEmpty()
                )
            }
        }
    }
}
