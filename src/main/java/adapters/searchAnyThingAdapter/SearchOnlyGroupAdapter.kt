/*
 * A RecyclerView adapter that lists group profiles beneath one header row. Position 0 is always
 * the header, and position n maps to itemsGroup[n - 1]. addListOnlyGroup replaces the list and
 * redraws everything. setSearch only stores the query, which the header's description text shows
 * at its next bind, so it should be called before the list update that triggers that bind. Taps on
 * a row or its picture go to the listener along with a group-membership flag read from the session
 * database at tap time.
 */
package adapters.searchAnyThingAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.facade.ApiFacade
import app.events.OnClickViewUser
import app.net.http.TextFormat
import com.renlenix.application.RenlenixApplication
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

class SearchOnlyGroupAdapter(private val context: Context, private val listener: OnClickViewUser) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list. It is cleared and refilled in place rather than reassigned, so the adapter
     * keeps no reference to the caller's list.
     */
    private var itemsGroup: MutableList<UserProfile> = mutableListOf()
    /**
     * Query text, read only by setHeaderGroup.
     */
    private var search: String = ""

    private fun drawGroup(viewHolder: GroupViewHolder, item: UserProfile) {
        viewHolder.separatorLine.visibility = View.INVISIBLE
        viewHolder.contactSelectedImage.visibility = View.VISIBLE
        viewHolder.textAbout.visibility = View.VISIBLE
        viewHolder.image.visibility = View.VISIBLE

        // Trimming applies only when lastName is null. For example, "Ana " with a null lastName
        // becomes "Ana", while "Ana" with lastName "Ruiz" becomes "Ana Ruiz".
        val name: String? = if (item.lastName != null) {
            item.name + " " + item.lastName
        } else {
            item.name?.trim()
        }
        viewHolder.textName.text = name
        viewHolder.textAbout.text = item.about
        viewHolder.contactSelectedImage.visibility = View.GONE
        viewHolder.imageContactOrGroup.visibility = View.VISIBLE
        viewHolder.imageContactOrGroup.setImageResource(R.drawable.ic_group_list_v2)
        updateProfilePicture(viewHolder.image, item)
        // A tap anywhere on the row goes to listener.onClick.
        viewHolder.layoutContactPicker.setOnClickListener { view: View ->
            handleItemClick(
                item,
                view
            )
        }
        // A plain click on the picture goes to listener.onClickImageProfile. No long-press
        // listener is registered.
        viewHolder.image.setOnClickListener { view: View ->
            handleItemLongClick(
                item,
                view
            )
        }
    }

    private fun handleItemClick(item: UserProfile, view: View) {
        val appSessionManager = AppSessionManager.getInstance()
        val db = appSessionManager.database
        // Membership is checked on each tap, so it reflects the database at that moment rather
        // than at bind time.
        listener.onClick(item, db.isGroupMember(item.sbcode))
    }

    private fun handleItemLongClick(item: UserProfile, view: View) {
        val appSessionManager = AppSessionManager.getInstance()
        val db = appSessionManager.database
        listener.onClickImageProfile(item, db.isGroupMember(item.sbcode))
    }

    /**
     * Empty when there is no session or no api. Otherwise, in test mode it is the user's raw
     * sbcode, and outside test mode it is the hashed sbcode. A null from either path also
     * collapses to "".
     */
    private val authKey: String
        get() {
            val appSession: AppSessionManager? = AppSessionManager.getInstance()
            return (if ((appSession == null) || (appSession.api == null))
                ""
            else
                if (ApiFacade.isTestMode())
                    appSession.database.userSbCode
                else
                    appSession.database.let { it.hashSbCode(it.userSbCode) }) ?: ""
        }

    private fun getImageUrl(item: UserProfile): String {
        val authKey = authKey
        val name = item.name?.trim()
        val fullName = if (item.lastName != null) {
            item.name + " " + item.lastName
        } else {
            name
        }
        // This uses the same test-mode switch as authKey, so a raw sbcode key pairs with an sbcode
        // locator and a hashed key pairs with a hash locator.
        val locatorType = if (ApiFacade.isTestMode())
            UrlHelper.LocatorType.sbcode
        else
            UrlHelper.LocatorType.hash

        val profileImageUrl = UrlHelper.buildLocatorUrl(
            authKey, item.sbcode, item.profilePicId,
            fullName, item.sbcode, false, locatorType
        )
        // With no key, the signature parameters are stripped from the URL, leaving an unsigned
        // locator URL.
        return if (TextUtils.isEmpty(authKey))
            UrlHelper.stripSignatureParams(profileImageUrl)
        else
            profileImageUrl
    }

    /**
     * The cast holds because onBindViewHolder routes only HeaderGroupViewHolder instances here.
     */
    private fun setHeaderGroup(holder: RecyclerView.ViewHolder) {
        (holder as HeaderGroupViewHolder).textHeader.setTextColor(ThemeHelper.getPrimaryColor(context))
        val headerGroup = context.getString(R.string.text_group)
        val descriptionGroup =
            context.getString(R.string.users_description_header, search)
        val isGroupEmpty = itemsGroup.isEmpty()
        holder.textHeader.visibility = View.VISIBLE
        holder.textHeader.text = headerGroup
        holder.textDescription.text = descriptionGroup
        // The description row shows only when there are no groups. With three groups it is hidden,
        // and with zero the user sees the search-based description.
        if (isGroupEmpty) holder.textDescriptionLinearLayout.visibility =
            View.VISIBLE else holder.textDescriptionLinearLayout.visibility =
            View.GONE
    }

    private fun setItemGroup(holder: RecyclerView.ViewHolder, position: Int) {
        // position 0 is the header row
        val realPos = position - 1
        // Guards against the header position, where realPos is -1, and against positions past the
        // list after it shrinks.
        if (realPos < 0 || realPos >= itemsGroup.size) return
        val item = itemsGroup[realPos]
        val viewHolder = holder as GroupViewHolder
        drawGroup(viewHolder, item)
    }

    private fun updateProfilePicture(view: ImageView, item: UserProfile) {
        val url = getImageUrl(item)
        val profileres: Int = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        // When the URL is empty, the ImageView is not touched.
        if (TextFormat.isNullOrEmpty(url)) return
        // The default profile resource is passed to loadUrl alongside the URL.
        view.loadUrl(url ?: "", profileres, true, RenlenixApplication.getAppContext(), null)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class, so any other holder type is left unbound.
        when (holder) {
            is HeaderGroupViewHolder -> setHeaderGroup(holder)
            is GroupViewHolder -> setItemGroup(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than TYPE_HEADER_GROUP inflates an item row.
        return if (viewType == TYPE_HEADER_GROUP) {
            HeaderGroupViewHolder(ContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            GroupViewHolder(
                ItemContactPickerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addListOnlyGroup(list: List<UserProfile>) {
        // Clear-then-addAll copies the elements into the existing list. Passing an empty list
        // leaves only the header.
        itemsGroup.clear()
        itemsGroup.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearList() {
        itemsGroup.clear()
        notifyDataSetChanged()
    }

    /**
     * No notify is called here, so the new text appears only when the header is next bound.
     */
    fun setSearch(search: String) {
        this.search = search
    }

    /**
     * One extra slot for the header, so an empty list still yields a count of 1.
     */
    override fun getItemCount(): Int = itemsGroup.size + 1

    override fun getItemViewType(position: Int): Int {
        // With 2 groups, position 0 is the header and positions 1–2 are group rows.
        return if (position == 0) {
            TYPE_HEADER_GROUP
        } else {
            TYPE_GROUP
        }
    }

    /**
     * Caches the views of a contact-picker row, reused here to show a group.
     */
    inner class GroupViewHolder(itemView: ItemContactPickerBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val layoutContactPicker: ConstraintLayout = itemView.layoutItemContactPicker
        val textName: EmojiTextView = itemView.nameContact
        val textAbout: EmojiTextView = itemView.aboutContact
        val image: ImageView = itemView.imageContact
        val contactSelectedImage: ImageView = itemView.contactSelected
        val imageContactOrGroup: ImageView = itemView.ivContactOrGroup
        val separatorLine: View = itemView.separatorLine
    }

    /**
     * Holds the header title, its description text, and the layout that wraps the description.
     */
    inner class HeaderGroupViewHolder(itemView: ContactHeaderBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val textHeader: TextView = itemView.tvContactHeader
        val textDescription: TextView = itemView.tvContactHeaderDescription
        val textDescriptionLinearLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    companion object {
        /**
         * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val TYPE_HEADER_GROUP = 1
        private const val TYPE_GROUP = 2
    }

}
