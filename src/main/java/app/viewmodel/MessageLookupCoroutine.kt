/*
 * Queries the conversation message repository for rows matching the new message's unique id. If a
 * row is found, the first one is handed to messageUpdateCoroutine on the main dispatcher, which
 * edits the displayed list. sendMessageCoroutine calls this from the IO dispatcher.
 */
package app.viewmodel

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatMessageStore
import app.chat.model.Message2
import com.renlenix.database.entities.ChatMessage
import com.renlenix.database.reposositories.ConversationMsgsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun messageLookupCoroutine(
    context: Context,
    newMessage: Message2,
    chatMessageStore: ChatMessageStore,
    msg: ChatMessage?,
    recyclerView: RecyclerView
) {
    // Looks up the stored message, then updates the list on the main thread
    val conversationMessageRepository = ConversationMsgsRepository(context)
    val dbMsgList: List<ChatMessage> = conversationMessageRepository.getMessagesByUniqueId(newMessage.uniqueId)


    // When no stored row matches, the function returns without touching the list or the view.
    if (dbMsgList.size > 0) {
        // Only the first match is used, even if several rows share the unique id.
        val dbMessage = dbMsgList[0]
        // The update touches RecyclerView state and must run on the Android main thread.
        withContext(Dispatchers.Main) {
            messageUpdateCoroutine(
                newMessage,
                chatMessageStore,
                dbMessage,
                msg, recyclerView
            )
        }
    }
}
