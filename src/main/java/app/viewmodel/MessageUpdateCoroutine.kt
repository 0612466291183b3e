/*
 * Finds the displayed message by unique id and marks it with status 1 and the new message id. When
 * its state is "1", it also copies fields from the stored row, can replace an entry with msg, and
 * refreshes those rows. It must run on the main thread.
 */
package app.viewmodel

import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatMessageStore
import app.chat.model.Message2
import com.renlenix.database.entities.ChatMessage

fun messageUpdateCoroutine(
    newMessage: Message2,
    chatMessageStore: ChatMessageStore,
    dbMessage: ChatMessage,
    msg: ChatMessage?,
    recyclerView: RecyclerView
) {
    val msgPos = chatMessageStore.indexOf(newMessage.uniqueId)
    // If the store returns null for that position, nothing is updated.
    chatMessageStore.getAt(msgPos)?.let {
        if (it.state == "1") {
            // copy the stored message's fields into the displayed one
            it.status = 1
            it.messageId = newMessage.messageId
            it.sender = dbMessage.sender
            it.type = dbMessage.type
            it.owner = dbMessage.owner
            dbMessage.fileName?.let { fileName -> it.fileName = fileName }
            // Converts the new message's date to Long before storing it on the displayed item.
            it.date = newMessage.date.toLong()
            if (msg != null) {

                // Replaces the entry at msgPos with msg, then refreshes and scrolls to the next
                // row, msgPos + 1.
                chatMessageStore.replace(
                    msg,
                    msgPos
                )
                chatMessageStore.notifyItemChanged(msgPos + 1)
                recyclerView.scrollToPosition(msgPos + 1)
            }
            dbMessage.attributes?.let { attributes -> it.attributes = attributes } //also store the attributes

            chatMessageStore.notifyItemChanged(msgPos)
            recyclerView.scrollToPosition(msgPos)
        } else {
            // Other states only receive the status and server message id; fields from the stored
            // row are not copied.
            it.status = 1
            it.messageId = newMessage.messageId
            chatMessageStore.notifyItemChanged(msgPos)
            recyclerView.scrollToPosition(msgPos)
        }
    }
}
