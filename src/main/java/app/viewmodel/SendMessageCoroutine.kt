/*
 * Runs the message lookup on the IO dispatcher so the repository query stays off the caller's
 * thread. The lookup switches to the main dispatcher itself for the list update.
 */
package app.viewmodel

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatMessageStore
import app.chat.model.Message2
import com.renlenix.database.entities.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//this is launched inside sendMessageOkDefault
suspend fun sendMessageCoroutine(
    context: Context,
    newMessage: Message2,
    chatMessageStore: ChatMessageStore,
    msg: ChatMessage?,
    recyclerView: RecyclerView
) {
    // Suspends the caller until the lookup and any resulting UI update have finished.
    withContext(Dispatchers.IO) {
    messageLookupCoroutine(
        context,
        newMessage,
        chatMessageStore,
        msg,
        recyclerView
    )}
}
