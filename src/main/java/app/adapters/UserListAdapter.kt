package app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.api.facade.ApiFacade

import app.net.http.TextFormat

import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.database.ChatDatabase
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import com.renlenix.views.SimpleSearchView

import org.apache.commons.lang3.StringUtils

import java.util.Locale

import kotlin.streams.toList

/**
 * Adapter for displaying and filtering a list of [UserProfile] items.
 *
 * Supports filtering by name and handles click events for individual items and profile pictures.
 */
class UserListAdapter(
    private val context: Context,
    list: List<UserProfile>,
    private val onClickItemList: IOnUserListItemClickListener
) : RecyclerView.Adapter<UserListAdapter.UserListViewHolder>(), Filterable,
    SimpleSearchView.SearchDropdownListener {

    // Original unfiltered list
    private val itemsListOriginal: ArrayList<UserProfile> = ArrayList(list)
    // Currently visible (filtered) list
    private val itemsListFiltered: ArrayList<UserProfile> = ArrayList(list)

    /**
     * initSbCode is passed as sourceSBCode to both listener callbacks and is also the code given
     * to db.isGroupMember for their last argument. It starts empty until setInitSbCode runs.
     */
    private var initSbCode = ""
    /**
     * Forwarded unchanged as requestCode in both callbacks. It stays -1 until setInitRequestCode
     * is called.
     */
    private var initRequestCode = -1

    // -------------------------------------------------------------------------
    //  Public accessors
    // -------------------------------------------------------------------------

    fun getInitSbCode():         String = initSbCode
    fun setInitSbCode(sbCode: String) { initSbCode = sbCode }

    fun getInitRequestCode():    Int    = initRequestCode
    fun setInitRequestCode(code: Int) { initRequestCode = code }

    /**
     * Returns the live backing list rather than a copy, so the caller sees later setListOriginal
     * calls and removals.
     */
    fun getListOriginal():       List<UserProfile> = itemsListOriginal
    /**
     * Contents are replaced in place under the lock on itemsListOriginal, the same lock
     * performFiltering holds, so a filter pass never reads a half-replaced list. Neither
     * itemsListFiltered nor the RecyclerView is updated here; visible rows change only after the
     * next filter publish.
     */
    fun setListOriginal(newList: List<UserProfile>) { synchronized(itemsListOriginal) { itemsListOriginal.clear(); itemsListOriginal.addAll(newList) } }

    // -------------------------------------------------------------------------
    //  ViewHolder
    // -------------------------------------------------------------------------

    class UserListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context           = itemView.context
        /**
         * Each !! throws during construction if the inflated layout lacks that id.
         * onCreateViewHolder inflates contacts_list_item, which must contain all four ids.
         */
        val imageProfile      = itemView.findViewById<ImageView>(R.id.profilePictureImageView)!!
        val textName          = itemView.findViewById<TextView>(R.id.nameTextView)!!
        val textAbout         = itemView.findViewById<TextView>(R.id.aboutMeTextView)!!
        val containerItem     = itemView.findViewById<RelativeLayout>(R.id.containerItem)!!
    }

    // -------------------------------------------------------------------------
    //  Click listener interface
    // -------------------------------------------------------------------------

    interface IOnUserListItemClickListener {
        /**
         * handleItemClick fills bOwnGroupOrSpot with db.isGroupMember(initSbCode).
         */
        fun onUserListItemClick(sourceSBCode: String, userData: UserProfile, requestCode: Int, bOwnGroupOrSpot: Boolean)
        /**
         * handleAsAdmin receives the same db.isGroupMember(initSbCode) value that the item click
         * passes.
         */
        fun onUserProfilePictureClick(sourceSBCode: String, userData: UserProfile, requestCode: Int, handleAsAdmin: Boolean)
    }

    // -------------------------------------------------------------------------
    //  Filter
    // -------------------------------------------------------------------------

    val nameFilter = object : Filter() {

        /** Returns true if [user]'s full name (with accents stripped, lowercased) contains [constraint]. */
        private fun matchesUser(constraint: String, user: UserProfile): Boolean {
            // Name and last name are joined by one space, lowercased in the default locale and
            // stripped of accents, the same steps applied to the query. So "José Pérez" becomes
            // "jose perez" and contains the query "jose p".
            val fullName = StringUtils.stripAccents(
                "${user.getName()} ${user.getLastName()}"
                    .lowercase(Locale.getDefault())
            )
            return fullName.contains(constraint)
        }

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // A null constraint returns results with null values, which publishResults rejects,
            // leaving the visible list unchanged. An empty query instead matches every user.
            if (charSequence == null) return FilterResults()

            val constraint = StringUtils.stripAccents(charSequence.toString().lowercase(Locale.getDefault()))

            // This runs on the filter's worker thread, and the lock keeps setListOriginal and the
            // removals from changing the list mid-stream. toList on this ordered stream keeps
            // encounter order, so matches appear in itemsListOriginal's order.
            val filteredList = synchronized(itemsListOriginal) { itemsListOriginal.stream().parallel().filter { matchesUser(constraint, it) }.toList() }

            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            // The safe cast returns early when values is null or not a List, which covers the
            // null-constraint case. Element types are not checked at runtime.
            @Suppress("UNCHECKED_CAST")
            val result = filterResults.values as? List<UserProfile> ?: return

            itemsListFiltered.clear()
            itemsListFiltered.addAll(result)

            // The whole visible list was replaced, so a full data change is signalled instead of
            // per-item changes.
            notifyDataSetChanged()
        }
    }

    // -------------------------------------------------------------------------
    //  Click handlers
    // -------------------------------------------------------------------------

    private fun handleItemClick(user: UserProfile, db: ChatDatabase, view: View) {
        // Membership is checked at click time, not at bind time, so it uses whatever initSbCode
        // holds when the user taps. Any exception from the database call or from the listener is
        // swallowed, and the click ends silently.
        try {
            onClickItemList.onUserListItemClick(
                initSbCode, user, initRequestCode, db.isGroupMember(initSbCode)
            )
        } catch (e: Exception) {
            // Errors raised while handling the click are ignored
        }
    }

    private fun handlePictureClick(user: UserProfile, db: ChatDatabase, view: View) {
        // This works the same as the item click but routes to onUserProfilePictureClick, with the
        // same membership flag and the same swallowed exceptions.
        try {
            onClickItemList.onUserProfilePictureClick(
                initSbCode, user, initRequestCode, db.isGroupMember(initSbCode)
            )
        } catch (e: Exception) {
            // Errors raised while handling the click are ignored
        }
    }

    // -------------------------------------------------------------------------
    //  Image loading
    // -------------------------------------------------------------------------

    private fun updateProfilePicture(imageView: ImageView, user: UserProfile) {
        val url = getImageUrl(user)
        val resId = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        // When getImageUrl returns an empty URL, the default picture resource is set directly and
        // no load is started.
        if (TextFormat.isNullOrEmpty(url)) { imageView.setImageResource(resId); return }

        imageView.loadUrl(url, resId, true, context, null)
    }

    // -------------------------------------------------------------------------
    //  RecyclerView.Adapter overrides
    // -------------------------------------------------------------------------

    override fun getFilter(): Filter = nameFilter

    /**
     * This is true whenever the visible list has rows. hide uses it to skip clearing and notifying
     * when the list is already empty.
     */
    override fun isShowing(): Boolean = itemsListFiltered.isNotEmpty()

    override fun onQueryChanged(searchText: String?) {
        TODO("Not yet implemented")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.contacts_list_item, parent, false)
        return UserListViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserListViewHolder, position: Int) {
        // position indexes itemsListFiltered, not itemsListOriginal, which matches getItemCount.
        val user = itemsListFiltered[position]
        // The database is fetched on each bind and captured by both click lambdas.
        val db   = AppSessionManager.getInstance().getDatabase()

        holder.textName.text  = "${user.getName()} ${user.getLastName()}"
        holder.textAbout.text = user.getAbout()

        updateProfilePicture(holder.imageProfile, user)

        // Listeners are reset on every bind, so a recycled holder calls back with the user it now
        // shows.
        holder.imageProfile.setOnClickListener { handlePictureClick(user, db, it) }
        holder.containerItem.setOnClickListener { handleItemClick(user, db, it) }
    }

    override fun getItemCount(): Int = itemsListFiltered.size

    // -------------------------------------------------------------------------
    //  Data management
    // -------------------------------------------------------------------------

    /**
     * Removes the item at [position] from both the original and filtered lists.
     * The position is interpreted as an index into the original (unfiltered) list.
     */
    fun removeItem(position: Int) {
        // Positions outside itemsListOriginal are ignored. Only a row present in the filtered list
        // is announced as removed. Example: original [A,B,C] and filtered [A,C]; removeItem(2)
        // removes C from the original and filtered index 1, notifying index 1.
        if (position < 0 || position >= itemsListOriginal.size) return

        val user = itemsListOriginal[position]
        // indexOf compares by equality, so when several equal users exist, the first equal visible
        // row is the one removed.
        val filteredIndex = itemsListFiltered.indexOf(user)

        synchronized(itemsListOriginal) { itemsListOriginal.removeAt(position) }
        if (filteredIndex >= 0) { itemsListFiltered.removeAt(filteredIndex); notifyItemRemoved(filteredIndex) }
    }

    /**
     * Removes the item at position [pos] from the visible (filtered) list.
     * The unfiltered original list is also updated by removing the equal item.
     */
    fun removeTracker(pos: Int) {
        // pos is a filtered index. The equal user is then removed from itemsListOriginal by
        // equality, taking its first match, under the lock.
        if (pos < 0 || pos >= itemsListFiltered.size) return

        val user = itemsListFiltered[pos]

        synchronized(itemsListOriginal) { itemsListOriginal.remove(user) }
        itemsListFiltered.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /** Clears the visible (filtered) list without touching the original list. */
    override fun hide() {
        // Only the visible list is cleared; the next filter publish rebuilds it from
        // itemsListOriginal.
        if (isShowing()) { itemsListFiltered.clear(); notifyDataSetChanged() }
    }

    // -------------------------------------------------------------------------
    //  Lookup
    // -------------------------------------------------------------------------

    /**
     * Returns the index of the user with [sbcode] in the current **filtered** list,
     * or -1 if not found.
     */
    fun getPosItem(sbcode: String): Int {
        // This takes the first user whose getSbcode equals sbcode, then finds its index by
        // equality. If an equal user appears earlier in the list, that earlier index is returned.
        // Returns -1 when nothing matches or the list is empty.
        val user = itemsListFiltered.stream().parallel().filter { it.getSbcode() == sbcode }.toList()
            .getOrNull(0) ?: return -1
        return itemsListFiltered.indexOf(user)
    }

    // -------------------------------------------------------------------------
    //  Utilities
    // -------------------------------------------------------------------------

    private fun getImageUrl(user: UserProfile): String {
        val authKey = getAuthKey()
        val fullName = "${user.getName()} ${user.getLastName()}"

        // Test mode locates the picture by the raw sbcode, otherwise by hash; getAuthKey makes the
        // same switch.
        val locatorType = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode
        else                                      UrlHelper.LocatorType.hash

        var url = UrlHelper.buildLocatorUrl(
            authKey,
            user.getSbcode(),
            user.getProfilePicId(),
            fullName,
            user.getSbcode(),
            false,
            locatorType
        )

        // With no auth key, signature parameters are stripped from the URL before it is returned.
        if (TextUtils.isEmpty(authKey)) url = UrlHelper.stripSignatureParams(url)
        // A user without a picture gives no URL, and updateProfilePicture then shows the placeholder.
        return url ?: ""
    }

    private fun getAuthKey(): String {
        // In test mode the key is the logged-in user's sbcode read from the database; otherwise it
        // is the database's hash of that code. If getInstance() yields null, the safe call gives
        // null and the key falls back to "".
        val apiFacade = AppSessionManager.getInstance()?.let { sm ->
            if (ApiFacade.isTestMode()) sm.getDatabase().getUserSbCode()
            else                         sm.getDatabase().let { it.hashSbCode(it.getUserSbCode()) }
        }
        return apiFacade ?: ""
    }
}
