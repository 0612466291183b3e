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
import com.renlenix.views.SimpleSearchView
import com.vanniktech.emoji.EmojiTextView

import org.apache.commons.lang3.StringUtils

import java.util.Locale

import kotlin.streams.toList

/**
 * Adapter for a contact list with call and video-call buttons. It keeps the full contact list and
 * a filtered copy, which is what is displayed. Both start as separate copies of the constructor
 * list, so changes to the caller's list later do not reach the adapter.
 */
class InitCallAdapter(
    private val context: Context,
    list: List<UserProfile>,
    private val onClickContactCall: OnClickContactCall
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, SimpleSearchView.SearchDropdownListener {

    /**
     * Holds the real status of the first contact while that contact's status is replaced by the
     * "is_empty" marker, so it can be restored on the next publish.
     */
    private var originalAboutAux: String? = null

    /**
     * The filter's methods read the contact lists only when they are called, so using properties
     * declared further down is fine.
     */
    private val nameOrEmailFilter = object : Filter() {
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // A null query yields results with null values, so publishResults clears the list and
            // shows nothing.
            if (sequence == null) return FilterResults()

            // Query and candidates are lowercased and stripped of accents alike, so "jose" matches
            // "José".
            val filterPattern = StringUtils.stripAccents(sequence.toString().lowercase(Locale.getDefault()))
            val filteredStream = itemsContactOriginal.stream().parallel().filter { contact ->
                val fullNameLowerCaseNormalized = StringUtils.stripAccents(
                    (contact.name + " " + contact.lastName).lowercase(Locale.getDefault())
                )
                val fullAltKeyLowerCaseNormalized = contact.altKey?.let {
                    StringUtils.stripAccents(it.lowercase(Locale.getDefault()))
                }.orEmpty()

                // La clave alternativa solo se compara si el contacto tiene correo
                val matchesMailOrAltKey = contact.email?.let {
                    // Email and alternate key must equal the whole query, while the name only
                    // needs to contain it. An empty query therefore matches every contact through
                    // the name.
                    StringUtils.stripAccents(it.lowercase(Locale.getDefault())) == filterPattern
                        || fullAltKeyLowerCaseNormalized == filterPattern
                } ?: false

                matchesMailOrAltKey || fullNameLowerCaseNormalized.contains(filterPattern)
            }
            val filteredList = filteredStream.toList()

            return FilterResults().apply { values = filteredList }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Values are either null (null query) or the List built in performFiltering.
            @Suppress("UNCHECKED_CAST")
            val filteredList = results.values as List<UserProfile>?

            // Si no hay resultados se muestra el primer contacto marcado como vacío
            val itemGroup = itemsContactOriginal.firstOrNull()
            // the marker of an earlier empty result gives the contact its own status back
            if (itemGroup != null && itemGroup.status == "is_empty") itemGroup.status = originalAboutAux
            // The marker is cleared before the list is rebuilt. Otherwise two empty searches in a
            // row would save "is_empty" as the real status.
            itemsContactFiltered.clear()
            if (filteredList != null) {
                // Example: the query "zz" matches nobody, so the list becomes the first original
                // contact alone, flagged "is_empty". getItemViewType then renders it as the header
                // row.
                if (filteredList.isEmpty() && itemGroup != null){
                    originalAboutAux = itemGroup.status
                    itemGroup.status = "is_empty"
                    itemsContactFiltered.add(itemGroup)
                } else
                    itemsContactFiltered.addAll(filteredList)
            }
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * View type of the single header row shown when a search found nothing.
         */
        private const val TYPE_FILTER_CONTACT_EMPTY = -1
        private const val TYPE_NORMAL = 1

        /**
         * Passed back through OnClickContactCall so the receiver knows which button was tapped.
         */
        enum class TypeCall{
            Call,
            VideoCall
        }
    }

    interface OnClickContactCall {
        fun onClickItemCall(item: UserProfile, typeCall: TypeCall)
        fun onClickItemVideoCall(item: UserProfile, typeCall: TypeCall)
    }

    private val itemsContactOriginal = ArrayList(list)

    private val itemsContactFiltered = ArrayList(list)

    private var search: String = ""

    /**
     * Any view type other than TYPE_NORMAL gets the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_NORMAL) {
            val binding = ItemContactPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            InitCallViewHolder(binding)
        } else {
            val binding = ContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SearchContactAdapterHeaderViewHolder(binding)
        }
    }



    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller change what is
     * shown.
     */
    fun getListFiltered(): ArrayList<UserProfile> {
        return itemsContactFiltered
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchContactAdapterHeaderViewHolder) {
            setHeaderHolder(holder)
        } else {
            setItemCall(holder, position)
        }
    }



    /**
     * True even when the only row is the empty-result marker.
     */
    override fun isShowing(): Boolean {
        return itemsContactFiltered.isNotEmpty()
    }

    /**
     * Stored for the header text, so it should be set before the filter publishes an empty result.
     */
    fun setSearch(search: String) {
        this.search = search
    }


    override fun onQueryChanged(searchText: String?) {

    }


    override fun getFilter(): Filter = nameOrEmailFilter

    /**
     * Empties the list that getItemCount reads.
     */
    override fun hide() {
        if (isShowing()) {
            itemsContactFiltered.clear()
        }
    }

    override fun getItemCount(): Int = itemsContactFiltered.size

    private fun setHeaderHolder(holder: SearchContactAdapterHeaderViewHolder) {
        val header = context.getString(R.string.agenda)
        // The search text is inserted into the header description, telling the user which query
        // found nothing.
        val description = context.getString(R.string.agenda_description_header, search)

        holder.textHeader.setTextColor(ThemeHelper.getPrimaryColor(context))
        holder.textHeader.visibility = View.VISIBLE
        holder.textHeader.text = header
        holder.textDescription.text = description
    }

    /**
     * The click listeners are set again on every bind, so a recycled holder always calls back with
     * its current contact.
     */
    private fun setItemCall(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InitCallViewHolder
        val contact = itemsContactFiltered[position]
        viewHolder.contactSelectedImage.visibility = View.GONE
        // A null last name becomes "", and trim removes the trailing space, so "Ana" with no last
        // name shows as "Ana".
        viewHolder.textName.text = (contact.name + " " + (contact.lastName ?: "")).trim()
        viewHolder.textAbout.text = contact.about

        updateProfilePicture(viewHolder.image, contact)
        viewHolder.ivCalls.visibility = View.VISIBLE
        viewHolder.ivVideoCam.visibility = View.VISIBLE
        viewHolder.ivCalls.setOnClickListener {
            onClickContactCall.onClickItemCall(contact, Companion.TypeCall.Call)
        }
        viewHolder.ivVideoCam.setOnClickListener {
            onClickContactCall.onClickItemVideoCall(contact, Companion.TypeCall.VideoCall)
        }
    }

    private fun updateProfilePicture(imageView: ImageView, contact: UserProfile) {
        val locator = getImageUrl(contact)
        val drawableDefault = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)

        // With no locator, nothing is loaded and the image view is left as it was.
        if (!TextFormat.isNullOrEmpty(locator)) {
            imageView.loadUrl(locator ?: "", drawableDefault, true, context, null)
        }
    }

    /**
     * Ignores the position. The whole list is one header row exactly when it holds a single
     * contact marked "is_empty".
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemsContactFiltered.isNotEmpty() && itemsContactFiltered.size == 1 && itemsContactFiltered[0].status == "is_empty"
        ) {
            TYPE_FILTER_CONTACT_EMPTY
        } else TYPE_NORMAL
    }

    private fun getImageUrl(contact: UserProfile): String? {
        val auth = getAuthKey()
        val sbCode = "${contact.name} ${contact.lastName}".trim()
        val imageUrl = contact.sbcode
        // Test mode picks the sbcode locator type, and otherwise the hash type. This matches
        // getAuthKey, which hashes only outside test mode.
        val type = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash

        val locator = UrlHelper.buildLocatorUrl(
            auth, contact.sbcode, contact.profilePicId, sbCode, imageUrl,
            false, type
        )


        // Without an auth key, the signature parameters are stripped from the locator.
        return if (TextUtils.isEmpty(auth)) {
            UrlHelper.stripSignatureParams(locator)
        } else {
            locator
        }
    }

    /**
     * Returns "" when there is no session manager, no api, or a null code. In test mode it returns
     * the user's code as is, and otherwise its hash.
     */
    private fun getAuthKey(): String {
        val sessionManager = AppSessionManager.getInstance()
        val api = sessionManager?.api
        val auth = if (api != null) {
            if (ApiFacade.isTestMode()) sessionManager.database.userSbCode else sessionManager.database.let { it.hashSbCode(it.userSbCode) }
        } else {
            ""
        }
        return auth ?: ""
    }

    /**
     * Caches the row's views from the binding so binding a row does not look them up again.
     */
    inner class InitCallViewHolder(itemView: ItemContactPickerBinding) : RecyclerView.ViewHolder(itemView.root) {
        val textName: EmojiTextView = itemView.nameContact
        val textAbout: EmojiTextView = itemView.aboutContact
        val image: ImageView = itemView.imageContact
        val contactSelectedImage: ImageView = itemView.contactSelected
        val ivCalls: ImageView = itemView.ivCalls
        val ivVideoCam: ImageView = itemView.ivVideoCam

    }



    /**
     * Holds the title and description views of the empty-search header row.
     */
    inner class SearchContactAdapterHeaderViewHolder(itemView: ContactHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {
        val textHeader = itemView.tvContactHeader
        val textDescription = itemView.tvContactHeaderDescription
    }
}
