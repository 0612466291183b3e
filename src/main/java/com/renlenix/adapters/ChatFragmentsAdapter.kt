package com.renlenix.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.model.finallyEntities.Conversation
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.ItemContactPickerBinding

/**
 * The chat list of the main screen: one row per conversation in use, showing its name, or that
 * someone is typing in it. A tap opens the chat, a long press its options.
 */
class ChatFragmentsAdapter(
    private val context: Context,
    private var listener: OnClickConversation?
) : RecyclerView.Adapter<ChatFragmentsAdapter.ConversationHolder>() {

    interface OnClickConversation {
        fun onClickItemSearchContact()
        fun onClickItemConversationGoingToChat(item: Conversation, position: Int)
        fun onClickItemConversation(item: Conversation, position: Int)
    }

    private val conversations = ArrayList<Conversation>()

    // sbcodes of the chats where someone is typing
    private val typing = HashSet<String>()

    fun setConversations(list: List<Conversation>) {
        conversations.clear()
        conversations.addAll(list)
        notifyDataSetChanged()
    }

    fun getConversations(): List<Conversation> = conversations

    fun removeConversation(position: Int) {
        if (position in conversations.indices) {
            conversations.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    // The first value is the sbcode of the chat
    fun showTyping(values: List<String>) {
        val sbCode = values.firstOrNull() ?: return
        typing.add(sbCode)
        notifyConversationChanged(sbCode)
    }

    fun hideTyping(sbCode: String) {
        if (typing.remove(sbCode)) notifyConversationChanged(sbCode)
    }

    private fun notifyConversationChanged(sbCode: String) {
        val position = conversations.indexOfFirst { it.sbcode == sbCode }
        if (position >= 0) notifyItemChanged(position)
    }

    fun detachListener() {
        listener = null
    }

    override fun getItemCount(): Int = conversations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationHolder =
        ConversationHolder(ItemContactPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ConversationHolder, position: Int) {
        val item = conversations[position]
        holder.binding.nameContact.text = item.displayName ?: item.sbcode
        if (typing.contains(item.sbcode)) {
            holder.binding.aboutContact.visibility = View.VISIBLE
            holder.binding.aboutContact.text = context.getString(R.string.user_typing)
        } else {
            holder.binding.aboutContact.visibility = View.GONE
        }
        holder.binding.contactSelected.visibility = View.GONE
        holder.binding.ivCalls.visibility = View.GONE
        holder.binding.ivVideoCam.visibility = View.GONE
        holder.binding.root.setOnClickListener {
            listener?.onClickItemConversationGoingToChat(item, holder.bindingAdapterPosition)
        }
        holder.binding.root.setOnLongClickListener {
            listener?.onClickItemConversation(item, holder.bindingAdapterPosition)
            true
        }
    }

    class ConversationHolder(val binding: ItemContactPickerBinding) : RecyclerView.ViewHolder(binding.root)
}
