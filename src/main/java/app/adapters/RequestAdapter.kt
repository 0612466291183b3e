package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.base.AppSessionManager
import com.renlenix.database.entity.NotificationEntry
import com.renlenix.database.repositories.ConversationRepository
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.RequestItemBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache

/**
 * The pending requests of RequestActivity (request_item_layout_v2): who sent each one, with an
 * accept and a remove button. Accepting sends the contact request back; both buttons resolve the
 * notification on the server and in the stored requests, and take the row out of the list.
 */
class RequestAdapter(private val context: Context, private val listener: OnClickElements) :
    RecyclerView.Adapter<RequestAdapter.RequestViewHolder>() {

    /** Told when the last request has been accepted or removed. */
    interface OnClickElements {
        fun deleteOrAcceptRequest()
    }

    private val items: MutableList<NotificationEntry> = ArrayList()

    class RequestViewHolder(val binding: RequestItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(requests: List<NotificationEntry>) {
        items.clear()
        items.addAll(requests)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val binding = RequestItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return RequestViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        val request = items[position]
        val fullName = listOfNotNull(request.userName, request.userLastName).joinToString(" ")
        holder.binding.nameTextView.text = fullName
        holder.binding.descriptionTextView.text = context.getString(R.string.new_friend_request)
        ProfilePictureCache.loadProfilePicture(
            holder.binding.profilePictureImageView,
            request.fromSbCode,
            request.profilePicMd5,
            fullName,
            request.fromSbCode,
            request.userGender
        )
        // The last row has no separator under it.
        holder.binding.separatorLine.visibility =
            if (position == items.size - 1) View.GONE else View.VISIBLE
        holder.binding.acceptNotificationButton.setOnClickListener {
            AppSessionManager.getInstance().api.callbacks.authenticateUser(request.fromSbCode, null, HashMap())
            resolve(request)
        }
        holder.binding.removeNotificationButton.setOnClickListener {
            resolve(request)
        }
    }

    private fun resolve(request: NotificationEntry) {
        AppSessionManager.getInstance().api.clientCallback.resolveNotification(request.notificationId)
        ConversationRepository(context).resolveNotification(request.notificationId)
        val index = items.indexOf(request)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
        if (items.isEmpty()) {
            listener.deleteOrAcceptRequest()
        }
    }
}
