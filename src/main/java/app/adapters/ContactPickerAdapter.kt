package app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.facade.ApiFacade
import app.chat.model.UserProfile
import app.net.http.TextFormat
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.ItemContactPickerBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import org.apache.commons.lang3.StringUtils
import java.util.Locale

/**
 * The agenda list (AgendaActivity): every contact, group, bot and IoT device, with call and video
 * call buttons on each row. A row tap, a long press and a picture tap go to OnClickContact.
 * The filter reads its query as a userType after setFilterByType(true) ("REMOVE_FILTER" shows every
 * row again), and as search text otherwise; text searches keep to the type set by setTypeFilter
 * while that type is active.
 */
class ContactPickerAdapter(
    private val context: Context,
    list: List<UserProfile>,
    private val onClickContact: OnClickContact
) : RecyclerView.Adapter<ContactPickerAdapter.ContactViewHolder>(), Filterable {

    companion object {
        private const val REMOVE_FILTER = "REMOVE_FILTER"

        enum class CallAction {
            Call,
            VideoCall
        }
    }

    interface OnClickContact {
        fun onClick(item: UserProfile)
        fun onLongClick(item: UserProfile)
        fun onClickImageProfile(userOrGroup: UserProfile)
        fun onClickItemCall(item: UserProfile, typeCall: CallAction)
        fun onClickItemVideoCall(item: UserProfile, typeCall: CallAction)
    }

    private val itemsOriginal = ArrayList(list)
    private val itemsFiltered = ArrayList(list)
    private var typeFilter: Pair<String, Boolean> = Pair("", false)
    private var filterByType = false
    private var textSearch = ""

    fun updateList(list: List<UserProfile>) {
        itemsOriginal.clear()
        itemsOriginal.addAll(list)
        itemsFiltered.clear()
        itemsFiltered.addAll(list)
    }

    fun removeItemBySbcode(sbcode: String) {
        itemsOriginal.removeAll { it.sbcode == sbcode }
        itemsFiltered.removeAll { it.sbcode == sbcode }
        notifyDataSetChanged()
    }

    fun setTypeFilter(filter: Pair<String, Boolean>) {
        typeFilter = filter
    }

    fun setFilterByType(byType: Boolean) {
        filterByType = byType
    }

    fun setTextSearch(text: String) {
        textSearch = text
    }

    fun getFilteredList(): List<UserProfile> = ArrayList(itemsFiltered)

    /** Shows every row of the agenda again; the callers use it when the agenda holds one entry. */
    fun refreshSingleItem() {
        itemsFiltered.clear()
        itemsFiltered.addAll(itemsOriginal)
        notifyDataSetChanged()
    }

    private fun matchesText(text: String, user: UserProfile): Boolean {
        val search = StringUtils.stripAccents(text.lowercase(Locale.getDefault()))
        val fullName = StringUtils.stripAccents("${user.name} ${user.lastName ?: ""}".lowercase(Locale.getDefault()))
        return fullName.contains(search)
    }

    private fun matchesType(type: String, user: UserProfile): Boolean {
        return type.isEmpty() || type == REMOVE_FILTER || user.userType == type
    }

    private val agendaFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString() ?: ""
            val results = if (filterByType) {
                itemsOriginal.filter { matchesType(query, it) && matchesText(textSearch, it) }
            } else {
                val type = if (typeFilter.second) typeFilter.first else ""
                itemsOriginal.filter { matchesType(type, it) && matchesText(query, it) }
            }
            return FilterResults().apply {
                values = results
                count = results.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            val filtered = results?.values as List<UserProfile>?
            itemsFiltered.clear()
            if (filtered != null) itemsFiltered.addAll(filtered)
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = agendaFilter

    override fun getItemCount(): Int = itemsFiltered.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val binding = ItemContactPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = itemsFiltered[position]
        holder.contactSelectedImage.visibility = View.GONE
        holder.textName.text = "${contact.name} ${contact.lastName ?: ""}".trim()
        holder.textAbout.text = contact.about
        when (contact.userType) {
            "CHAT_BOT" -> holder.iconUserType.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            "IP_WEBCAM" -> holder.iconUserType.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
            "GPS_TRACKER" -> holder.iconUserType.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
            "GROUP" -> holder.iconUserType.setImageResource(R.drawable.ic_group_list_v2)
            else -> holder.iconUserType.setImageResource(R.drawable.ic_person_v2)
        }
        updateProfilePicture(holder.image, contact)
        holder.ivCalls.visibility = View.VISIBLE
        holder.ivVideoCam.visibility = View.VISIBLE
        holder.ivCalls.setOnClickListener { onClickContact.onClickItemCall(contact, CallAction.Call) }
        holder.ivVideoCam.setOnClickListener { onClickContact.onClickItemVideoCall(contact, CallAction.VideoCall) }
        holder.layout.setOnClickListener { onClickContact.onClick(contact) }
        holder.layout.setOnLongClickListener {
            onClickContact.onLongClick(contact)
            true
        }
        holder.image.setOnClickListener { onClickContact.onClickImageProfile(contact) }
    }

    private fun updateProfilePicture(imageView: ImageView, contact: UserProfile) {
        val url = getImageUrl(contact)
        val placeholder = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        if (!TextFormat.isNullOrEmpty(url)) {
            imageView.loadUrl(url ?: "", placeholder, true, context, null)
        }
    }

    private fun getImageUrl(contact: UserProfile): String? {
        val session = AppSessionManager.getInstance()
        val authKey = if (ApiFacade.isTestMode()) session.database.userSbCode
        else session.database.let { it.hashSbCode(it.userSbCode) }
        val name = "${contact.name} ${contact.lastName ?: ""}".trim()
        val type = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
        val url = UrlHelper.buildLocatorUrl(authKey, contact.sbcode, contact.profilePicId, name, contact.sbcode, false, type)
        return if (TextUtils.isEmpty(authKey)) UrlHelper.stripSignatureParams(url) else url
    }

    inner class ContactViewHolder(itemView: ItemContactPickerBinding) : RecyclerView.ViewHolder(itemView.root) {
        val layout: View = itemView.layoutItemContactPicker
        val textName: EmojiTextView = itemView.nameContact
        val textAbout: EmojiTextView = itemView.aboutContact
        val image: ImageView = itemView.imageContact
        val contactSelectedImage: ImageView = itemView.contactSelected
        val iconUserType: ImageView = itemView.ivContactOrGroup
        val ivCalls: ImageView = itemView.ivCalls
        val ivVideoCam: ImageView = itemView.ivVideoCam
    }
}
