/*
 * Shows the user's groups in a RecyclerView and fills each row with the group's name, description
 * and picture. Taps on the row, the picture or the delete icon are passed to the listener as the
 * group's sbcode. The adapter keeps two copies of the given list. Rows are read from the filtered
 * copy, and getlist returns the original copy. removeGroup deletes from both copies so they stay
 * in step, and it calls onListEmptyGroups once no rows remain. The picture url is rebuilt on every
 * bind from the session's auth key.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.facade.ApiFacade
import app.model.entities.GroupProfile
import app.net.http.TextFormat
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.spotbroslib.binding.ItemGroupListBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import kotlin.streams.toList

class GroupListAdapter(
    private val context: Context,
    list: MutableList<GroupProfile>,
    private val listener: IOnGroupListItemClickListener,
) : RecyclerView.Adapter<GroupListAdapter.GroupListViewHolder>() {
    // List from the grups of the user.
    private val itemsListOriginal = ArrayList<GroupProfile>().apply { addAll(list) }

    // Items filtrable.
    private val itemsListFiltered = ArrayList<GroupProfile>().apply { addAll(list) }

    /**
     * Caches the binding's views once per holder, so a bind does no view lookups, and exposes them
     * through read-only properties.
     */
    class GroupListViewHolder(itemView: ItemGroupListBinding) : RecyclerView.ViewHolder(itemView.root) {
        private val groupPictureView: ImageView = itemView.groupPictureImage
        private val nameView: EmojiTextView = itemView.nameText
        private val descriptionView: EmojiTextView = itemView.descriptionText
        private val containerView: RelativeLayout = itemView.containerItem
        private val deleteView: ImageView = itemView.crossDeleteImage

        val imageProfile: ImageView
            get() = groupPictureView

        val containerItem: RelativeLayout
            get() = containerView

        val deleteGroup: ImageView
            get() = deleteView

        val textName: EmojiTextView
            get() = nameView

        val textAbout: EmojiTextView
            get() = descriptionView
    }

    // Build the url of the group's profile picture.
    private fun getImageUrl(item : GroupProfile) : String {
        // The key is read again on each call, so a change of session takes effect at the next
        // bind.
        val authKey = getAuthKey()
        // With no key, an empty string is passed and the built url goes through
        // stripSignatureParams before it is returned.
        return UrlHelper.buildLocatorUrl(
            authKey ?: "",
            item.sbcode,
            item.profilePicId,
            item.name,
            item.sbcode,
            false,
            UrlHelper.LocatorType.hash
        ).let { if (authKey.isNullOrEmpty()) UrlHelper.stripSignatureParams(it) else it } ?: "" // a group without a picture has no url
    }

    /**
     * Returns null when no session manager instance exists. In test mode the user's sbcode is used
     * unchanged, and otherwise the hash of it that the session database returns.
     */
    private fun getAuthKey(): String? {
        return AppSessionManager.getInstance()
            ?.let { sessionManager ->
                if (ApiFacade.isTestMode()) sessionManager.database.userSbCode //testeo
                else sessionManager.database.hashSbCode(sessionManager.database.userSbCode) //produccion
            }
    }

    private fun loadProfilePicture(view: ImageView, item: GroupProfile) {
        // Build url for profile picture.
        val urlPicture = getImageUrl(item)
        // Pick placeholder picture resource.
        val pictureResourceProfile = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)

        // Only load the image if url is not null or empty.
        if(!TextFormat.isNullOrEmpty(urlPicture)) {
            // The placeholder resource goes along with the url. For an empty url no load is
            // started and the view is not touched.
            view.loadUrl(urlPicture, pictureResourceProfile, true, context, null)
        }
    }

    // onlick in item.
    interface IOnGroupListItemClickListener {
        /**
         * Every callback receives the group's sbcode. A row whose sbcode is null never triggers
         * any callback.
         */
        fun onGroupListItemClick(sbcodeGroupDelete: String)

        // Called when the profile picture of an item was clicked.
        fun onGroupProfilePictureClick(sbcodeGroupDelete: String)

        fun onDeleteGroupClick(sbcodeGroupDelete: String)

        /**
         * Called by removeGroup once the filtered list has become empty.
         */
        fun onListEmptyGroups()
    }

    // Inflate the item view.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupListViewHolder {
        val itemBinding = ItemGroupListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupListViewHolder(itemBinding)
    }

    /**
     * Searches only the filtered list. The parallel stream's toList keeps list order, so with
     * duplicate sbcodes the first one in the list wins, and it returns null when nothing matches.
     */
    fun getItemBySbcode(sbcodeGroup: String): GroupProfile? {
        val items = itemsListFiltered.stream()
            .parallel()
            .filter { item -> matchesSbcode(sbcodeGroup, item) }
            .toList()
        return if (items.isNotEmpty()) items[0] else null
    }

    private fun matchesSbcode(sbcodeGroup: String, item: GroupProfile): Boolean {
        return item.sbcode == sbcodeGroup
    }

    /**
     * Returns the unfiltered list itself rather than a snapshot, so later removals show up in it.
     */
    fun getlist(): List<GroupProfile> {
        return itemsListOriginal
    }

    override fun onBindViewHolder(holder: GroupListViewHolder, position: Int) {
        // The position indexes the filtered list, which is the same list getItemCount counts.
        itemsListFiltered[position].also { setInfoItem(holder, it) }
    }

    private fun setInfoItem(holder: GroupListViewHolder, item: GroupProfile) {
        holder.textName.text = item.name
        holder.textAbout.text = item.description
        loadProfilePicture(holder.imageProfile, item)
        // Listeners are set again on every bind, so a recycled holder reports the group it now
        // shows.
        holder.deleteGroup.setOnClickListener { item.sbcode?.let { listener.onDeleteGroupClick(it) } }
        holder.containerItem.setOnClickListener { item.sbcode?.let { listener.onGroupListItemClick(it) } }
        holder.imageProfile.setOnClickListener { item.sbcode?.let { listener.onGroupProfilePictureClick(it) } }
    }

    // Count the number of elements into the array.
    override fun getItemCount(): Int {
        return itemsListFiltered.size
    }

    fun removeGroup(group: GroupProfile?) {
        if (group == null) return
        // indexOf depends on GroupProfile equality, and it returns -1 for an absent group, which
        // fails the range check, so nothing changes. The index is taken before removal so
        // notifyItemRemoved gets the old row. For example, removing B from [A, B, C] notifies
        // position 1 and leaves [A, C].
        val posRemove = itemsListFiltered.indexOf(group)
        if (posRemove in itemsListFiltered.indices) {
            itemsListFiltered.remove(group)
            itemsListOriginal.remove(group)
            notifyItemRemoved(posRemove)
            if (itemsListFiltered.isEmpty()) {
                listener.onListEmptyGroups()
            }
        }
    }
}
