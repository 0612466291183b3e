/*
 * Backs a RecyclerView that lists search results in two sections, agenda contacts and network
 * directory users, each under its own header row. Rows go in this order: position 0 is the agenda
 * header, then the agenda items, then the network header, then the network items, so every
 * position lookup is derived from the agenda list size. Callers fill the two displayed lists
 * through the addList methods, which can also keep full copies for the Filter to narrow by user
 * type. The Filter puts both filtered sections into one list and publishResults splits it back
 * using the agenda count. Binding reads the current search text for the header descriptions.
 */
package app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import com.renlenix.base.AppSessionManager
import com.renlenix.base.ThemeHelper
import com.renlenix.base.UrlHelper
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.ContactHeaderBinding
import com.renlenix.spotbroslib.binding.ItemContactPickerBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import java.util.ArrayList
import java.util.stream.Collectors

class SearchChatsAdapter(private val context: Context, private val mode: Int, private val listener: OnClickViewProfile) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * Lists shown right now; the Original lists keep the last full set the caller gave, so every
     * filter pass starts again from all users.
     */
    private val itemsDB: MutableList<UserProfile> = ArrayList()
    private val itemsNetwork: MutableList<UserProfile> = ArrayList()
    /**
     * Scratch lists filled during a filter pass; publishResults works from the FilterResults list,
     * not from these.
     */
    private val itemsDBFiltered: MutableList<UserProfile> = ArrayList()
    private val itemsNetworkFiltered: MutableList<UserProfile> = ArrayList()
    private val itemsDBOriginal: MutableList<UserProfile> = ArrayList()
    private val itemsNetworkOriginal: MutableList<UserProfile> = ArrayList()
    private var search: String = ""
    /**
     * Section sizes from the latest filter pass, -1 before any pass has run.
     */
    private var sizeDBFiltered = -1
    private var sizeNetworkFiltered = -1

    /**
     * Empty when there is no session or no api; in test mode the raw user code is used, otherwise
     * its hash, and a null result also becomes empty.
     */
    private val authKey: String
        get() {
            val session = AppSessionManager.getInstance()
            return if (session == null || session.api == null) {
                ""
            } else
                (if (ApiFacade.isTestMode()) session.database.userSbCode else session.database.let { it.hashSbCode(it.userSbCode) }) ?: ""
        }

    private fun getImageUrl(user: UserProfile): String? {
        var url: String? = ""
        val authKey = authKey
        val nameUser = user.name?.trim()
        // Only a lone first name is trimmed; with a last name both parts are joined as stored.
        val nameULastNameUser = if (user.lastName == null) nameUser else "${user.name} ${user.lastName}"

        // Follows the same test-mode switch as authKey, so the key and the locator type match.
        val locatorType = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash

        url = UrlHelper.buildLocatorUrl(authKey, user.sbcode, user.profilePicId, nameULastNameUser, user.sbcode, false, locatorType)
        // With no key the signature parameters are removed and the URL goes out unsigned.
        if (TextUtils.isEmpty(authKey)) {
            url = UrlHelper.stripSignatureParams(url)
        }
        return url
    }

    /**
     * Returns the view type, or -1 when the position is not the agenda header.
     */
    private fun isAgenda(position: Int): Int {
        return if (position == 0) TYPE_AGENDA else -1
    }

    private fun isDirectory(position: Int): Int {
        // The network header sits right after the agenda items, and both branches give
        // itemsDB.size + 1: 3 agenda items put it at 4, none put it at 1.
        val pos = if (itemsDB.isEmpty()) 1 else itemsDB.size + 1

        return if (position != pos) -1 else TYPE_NETWORK
    }

    private fun isAgendaOrDirectory(position: Int): Int {
        // The agenda check runs first, but the two header positions never coincide, because the
        // network header is at 1 or later.
        return if (isAgenda(position) != -1 || isDirectory(position) != -1) {
            if (isAgenda(position) != -1) TYPE_AGENDA else TYPE_NETWORK
        } else {
            TYPE_ITEM
        }
    }

    /**
     * Both branches reduce to position >= itemsDB.size + 2, which means the position is past the
     * network header: with 3 agenda items, positions 5 and up pass.
     */
    private fun isValidPos(position: Int): Boolean {
        return if (itemsDB.size > 0) position - 2 - itemsDB.size >= 0 else position - 2 >= 0
    }

    private fun setHeaderHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SearchChatsAdapterHeaderViewHolder

        viewHolder.textHeader.setTextColor(ThemeHelper.getPrimaryColor(context))

        var text: String
        var textDescriptionCenter: String
        val isVisible: Boolean

        // Position 0 is the agenda header, and any other header position is the network header.
        if (position == 0) {
            text = context.getString(R.string.agenda)
            textDescriptionCenter = context.getString(R.string.agenda_description_header, search)

            // Add-new-user mode shows the title, and shows the description only when no agenda
            // contact matched; the other mode hides both.
            if (mode == MODE_ADD_NEW_USER) {
                isVisible = itemsDB.isEmpty()
                viewHolder.textHeader.visibility = View.VISIBLE
            } else {
                isVisible = false
                viewHolder.textHeader.visibility = View.GONE
            }
        } else {
            isVisible = itemsNetwork.isEmpty()
            text = context.getString(R.string.network_directory)
            // Below three search characters a general search prompt replaces the directory text.
            textDescriptionCenter = if (search.length < 3) {
                context.getString(R.string.search_values)
            } else {
                context.getString(R.string.network_directory_description_header, search)
            }
        }
        viewHolder.textHeader.text = text
        viewHolder.textDescription.text = textDescriptionCenter
        // The description row appears only under the conditions set above, mostly when the section
        // has nothing to show.
        if (isVisible) {
            viewHolder.textDescriptionLinearLayout.visibility = View.VISIBLE
        } else {
            viewHolder.textDescriptionLinearLayout.visibility = View.GONE
        }
    }

    private fun setItemHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns early for positions with no user, leaving the views as they were last bound.
        val user = getItem(position) ?: return
        val viewHolder = holder as SearchChatsAdapterItemViewHolder

        viewHolder.contactSelectedImage.visibility = View.VISIBLE
        viewHolder.textAbout.visibility = View.VISIBLE
        viewHolder.image.visibility = View.VISIBLE
        val name = if (user.lastName == null) user.name?.trim() else "${user.name} ${user.lastName}"
        viewHolder.textName.text = name
        viewHolder.textAbout.text = user.about
        viewHolder.contactSelectedImage.visibility = View.GONE
        viewHolder.imageContactOrGroup.visibility = View.VISIBLE
        // Types other than these five leave the icon view unchanged.
        when (user.userType) {
            CHAT_BOT -> viewHolder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            IP_WEBCAM -> viewHolder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
            GROUP -> viewHolder.imageContactOrGroup.setImageResource(R.drawable.ic_group_list_v2)
            HUMAN -> viewHolder.imageContactOrGroup.setImageResource(R.drawable.ic_person_v2)
            GPS_TRACKER -> viewHolder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
        }
        updateProfilePicture(viewHolder.image, user)

        // The position is captured at bind time, and positions 1 to itemsDB.size count as agenda
        // contacts: with 3 agenda items, positions 1 to 3 give true and position 5 gives false.
        viewHolder.layoutContactPicker.setOnClickListener {
            val isContactAgenda = itemsDB.size > position - 1 && position > 0
            listener.onClick(user, isContactAgenda)
        }

        viewHolder.image.setOnClickListener {
            val isContactAgenda = itemsDB.size > position - 1 && position > 0
            listener.onClickImageProfile(user, isContactAgenda)
        }
    }

    private fun updateProfilePicture(imageView: ImageView, user: UserProfile) {
        val url = getImageUrl(user)
        val placeholder = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)

        // With an empty URL nothing is loaded and the image view keeps its current content.
        if (!TextFormat.isNullOrEmpty(url)) {
            imageView.loadUrl(url ?: "", placeholder, true, context, null)
        }
    }

    /**
     * Header holders and item holders are told apart by class, matching what onCreateViewHolder
     * built for the view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchChatsAdapterItemViewHolder)
            setItemHolder(holder, position)
        else if (holder is SearchChatsAdapterHeaderViewHolder)
            setHeaderHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Both header types share one layout; setHeaderHolder tells them apart by position.
        when (viewType) {
            TYPE_AGENDA, TYPE_NETWORK -> {
                val itemView = ContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = SearchChatsAdapterHeaderViewHolder(itemView)
            }
            TYPE_ITEM -> {
                val itemView = ItemContactPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = SearchChatsAdapterItemViewHolder(itemView)
            }
            else -> {
                val itemView = ItemContactPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = SearchChatsAdapterItemViewHolder(itemView)
            }
        }
        return viewHolder
    }

    /**
     * Sets the displayed and the original list without notifying, so the caller must trigger the
     * refresh.
     */
    fun addListDB(list: List<UserProfile>) {
        itemsDB.clear()
        itemsDB.addAll(list)
        itemsDBOriginal.clear()
        itemsDBOriginal.addAll(list)
    }

    /**
     * Replaces only the displayed list and keeps the original, so a later filter pass or
     * REMOVE_FILTER can bring back the full set.
     */
    fun addListDBFiltered(list: List<UserProfile>) {
        itemsDB.clear()
        itemsDB.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Same as addListDB, followed by a full refresh.
     */
    fun addListDBNotify(list: List<UserProfile>) {
        itemsDB.clear()
        itemsDB.addAll(list)
        itemsDBOriginal.clear()
        itemsDBOriginal.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Network counterpart of addListDB; it does not notify either.
     */
    fun addListNetwork(list: List<UserProfile>) {
        itemsNetwork.clear()
        itemsNetwork.addAll(list)
        itemsNetworkOriginal.clear()
        itemsNetworkOriginal.addAll(list)
    }

    fun addListNetworkFiltered(list: List<UserProfile>) {
        itemsNetwork.clear()
        itemsNetwork.addAll(list)
        notifyDataSetChanged()
    }

    fun addListNetworkNotify(list: List<UserProfile>) {
        itemsNetwork.clear()
        itemsNetwork.addAll(list)
        itemsNetworkOriginal.clear()
        itemsNetworkOriginal.addAll(list)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return userTypeFilter
    }

    private val userTypeFilter = object : Filter() {
        // Android runs this on a worker thread; a null constraint returns results with null
        // values, and publishResults then leaves both sections as they are.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            if (constraint == null) return FilterResults()

            val str = constraint.toString()
            // "REMOVE_FILTER" keeps every user; any other text keeps users whose userType contains
            // it as a substring, for example "HUMAN".
            val listDBFiltered = itemsDBOriginal.parallelStream()
                .filter { user -> if (str == "REMOVE_FILTER") true else user.userType.contains(str) }
                .collect(Collectors.toList())

            itemsDBFiltered.clear()
            itemsDBFiltered.addAll(listDBFiltered)

            val listNetworkFiltered = itemsNetworkOriginal.parallelStream()
                .filter { user -> if (str == "REMOVE_FILTER") true else user.userType.contains(str) }
                .collect(Collectors.toList())

            itemsNetworkFiltered.clear()
            itemsNetworkFiltered.addAll(listNetworkFiltered)

            sizeDBFiltered = itemsDBFiltered.size
            sizeNetworkFiltered = itemsNetworkFiltered.size

            // Agenda entries come first and network entries after them, which is the order
            // publishResults splits on.
            val list: MutableList<UserProfile> = ArrayList()
            list.addAll(itemsDBFiltered)
            list.addAll(itemsNetworkFiltered)

            val results = FilterResults()
            results.values = list
            // count holds the agenda size of this pass, so publishResults splits this same list.
            results.count = sizeDBFiltered
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Android calls this on the main thread, so the adapter lists change there.
            val list = results.values as List<UserProfile>?

            if (list != null) {
                // For example, a count of 2 on a list of 5 makes the agenda subList(0, 2) and the
                // network subList(2, 5).
                val sizeDBFiltered = results.count
                val sizeNetworkFiltered = list.size - sizeDBFiltered
                if (list.isNotEmpty()) {
                    val itemsDBTemp: List<UserProfile>
                    val itemsNetworkTemp: List<UserProfile>

                    if (sizeDBFiltered > 0 && sizeDBFiltered <= list.size) {
                        itemsDBTemp = list.subList(0, sizeDBFiltered)
                    } else {
                        itemsDBTemp = emptyList()
                    }

                    // When the agenda count is 0, the whole list goes to the network section.
                    if (sizeNetworkFiltered > 0 && sizeDBFiltered <= list.size) {
                        itemsNetworkTemp = if (sizeDBFiltered > 0) list.subList(sizeDBFiltered, list.size) else list.subList(0, list.size)
                    } else {
                        itemsNetworkTemp = emptyList()
                    }

                    // Each addList...Filtered call notifies on its own, so one filter result
                    // refreshes the list twice.
                    if (itemsDBTemp.isNotEmpty()) addListDBFiltered(itemsDBTemp) else addListDBFiltered(emptyList())
                    if (itemsNetworkTemp.isNotEmpty()) addListNetworkFiltered(itemsNetworkTemp) else addListNetworkFiltered(emptyList())
                } else {
                    // An empty result clears both sections, so only the two header rows remain.
                    addListDBFiltered(emptyList())
                    addListNetworkFiltered(emptyList())
                }
            }
        }
    }

    // Position 0 is the agenda header; the network header follows the agenda items
    fun getItem(position: Int): UserProfile? {
        // Trace with 3 agenda and 2 network users: positions 1 to 3 map to itemsDB[0..2], position
        // 4 is the header and returns null, and positions 5 and 6 map to itemsNetwork[0] and
        // itemsNetwork[1].
        if (isAgendaOrDirectory(position) == TYPE_ITEM) {
            return if (itemsDB.size > position - 1 && position > 0) {
                itemsDB[position - 1]
            } else {
                if (itemsNetwork.isNotEmpty() && itemCount > position && isValidPos(position)) {
                    itemsNetwork[(position - 2) - itemsDB.size]
                } else {
                    null
                }
            }
        }
        return null
    }

    /**
     * Always counts the two header rows, even when both sections are empty.
     */
    override fun getItemCount(): Int {
        return itemsDB.size + itemsNetwork.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return isAgendaOrDirectory(position)
    }

    inner class SearchChatsAdapterItemViewHolder(itemView: ItemContactPickerBinding) : RecyclerView.ViewHolder(itemView.root) {
        val layoutContactPicker: ConstraintLayout = itemView.layoutItemContactPicker
        val textName: EmojiTextView = itemView.nameContact
        val textAbout: EmojiTextView = itemView.aboutContact
        val image: ImageView = itemView.imageContact
        val contactSelectedImage: ImageView = itemView.contactSelected
        val imageContactOrGroup: ImageView = itemView.ivContactOrGroup
    }

    inner class SearchChatsAdapterHeaderViewHolder(itemView: ContactHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {
        val textHeader: TextView = itemView.tvContactHeader
        val textDescription: TextView = itemView.tvContactHeaderDescription
        val textDescriptionLinearLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    /**
     * Only stored here; headers pick it up at their next bind, so set it before refreshing.
     */
    fun setSearch(search: String) {
        this.search = search
    }

    /**
     * isContactAgenda is true when the clicked row lies in the agenda section.
     */
    interface OnClickViewProfile {
        fun onClick(userOrGroup: UserProfile, isContactAgenda: Boolean)
        fun onClickImageProfile(userOrGroup: UserProfile, isContactAgenda: Boolean)
    }

    companion object {
        /**
         * TYPE_ITEM has the value -1, the same value isAgenda and isDirectory return for no match;
         * isAgendaOrDirectory maps a double no-match to TYPE_ITEM explicitly.
         */
        private const val TYPE_AGENDA = 1
        private const val TYPE_NETWORK = 2
        private const val TYPE_ITEM = -1

        /**
         * Matched exactly when choosing the row icon, but as substrings by the filter.
         */
        const val HUMAN = "HUMAN"
        const val GPS_TRACKER = "GPS_TRACKER"
        const val IP_WEBCAM = "IP_WEBCAM"
        const val CHAT_BOT = "CHAT_BOT"
        const val GROUP = "GROUP"

        /**
         * The mode only changes how the agenda header is shown.
         */
        const val MODE_ADD_NEW_USER = 0
        const val MODE_SEARCH_CHAT = 1
    }
}
