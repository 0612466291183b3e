/*
 * Shows user search results in a RecyclerView as one fixed header row followed by one row per user
 * profile. addListOnlyUser and clearList replace the backing list and trigger a full rebind.
 * setSearch only stores the query, which the header reads the next time it is bound, so it should
 * be called before the list changes. Binding routes by view type: position 0 draws the header, and
 * every other position maps to itemsUser[position - 1] and draws the name, about text, a type icon
 * and a profile picture loaded from a locator URL. Row and picture taps go to the listener
 * together with the user's flagged state, read from the session database.
 */
package adapters.searchAnyThingAdapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.ThemeHelper
import com.renlenix.base.UrlHelper
import app.events.OnClickViewUser
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.ContactHeaderBinding
import com.renlenix.spotbroslib.binding.ItemContactPickerBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView

class SearchOnlyUserAdapter(
    private val context: Context,
    private val listener: OnClickViewUser
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changed only in place; callers' lists are copied in with addAll, so the adapter never keeps
     * their reference.
     */
    private var itemsUser: MutableList<UserProfile> = ArrayList()
    /**
     * Query text formatted into the header description; stays empty until setSearch is called.
     */
    private var search = ""


    /**
     * Rows are recycled, so every visibility is reset on each bind instead of relying on inflated
     * defaults; contactSelectedImage is made visible here but ends GONE after the later
     * assignment.
     */
    private fun drawUser(holder: UserViewHolder, item: UserProfile) {
        holder.separatorLine.visibility = View.INVISIBLE
        holder.contactSelectedImage.visibility = View.VISIBLE
        holder.textAbout.visibility = View.VISIBLE
        holder.image.visibility = View.VISIBLE

        // The first name is trimmed only when lastName is null; otherwise the untrimmed name is
        // joined with a space, so "Ana " and "Ruiz" give "Ana  Ruiz".
        var name = item.name?.trim()

        if (item.lastName != null) {
            name = item.name + " " + item.lastName
        }

        holder.textName.text = name
        holder.textAbout.text = item.about
        holder.contactSelectedImage.visibility = View.GONE
        holder.imageContactOrGroup.visibility = View.VISIBLE
        // Any userType other than CHAT_BOT, including null, shows the person icon.
        when (item.userType) {
            "HUMAN" -> {
                holder.imageContactOrGroup.setImageResource(R.drawable.ic_person_v2)
            }
            "CHAT_BOT" -> {
                holder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            }
            else -> {
                holder.imageContactOrGroup.setImageResource(R.drawable.ic_person_v2)
            }
        }
        updateProfilePicture(holder.image, item)
        // The flag is looked up when the row is tapped, not when it is bound, so it reflects the
        // database at tap time.
        holder.layoutContactPicker.setOnClickListener {
            val db = AppSessionManager.getInstance().database
            listener?.onClick(item, db.isUserFlagged(item.sbcode))
        }

        holder.image.setOnClickListener {
            val db = AppSessionManager.getInstance().database
            listener?.onClickImageProfile(item, db.isUserFlagged(item.sbcode))
        }
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder picked from getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderUserViewHolder) {
            setHeaderUser(holder)
        } else if (holder is UserViewHolder) {
            setItemUser(holder, position)
        }
    }

    /**
     * Returns "" when there is no session or API; in test mode it uses the raw user sbcode,
     * otherwise the database's hashSbCode of it.
     */
    private fun getAuthKey(): String {
        var authKey = ""
        val session = AppSessionManager.getInstance()
        if (session != null && session.api != null) {
            authKey = if (ApiFacade.isTestMode()) session.database
                .userSbCode else session.database.let { it.hashSbCode(it.userSbCode) }
            if (authKey == null) {
                authKey = ""
            }
        }

        return authKey
    }

    /**
     * Uses the same display-name rule as drawUser, and picks a locator type that matches the kind
     * of key getAuthKey returns in the current mode.
     */
    private fun getImageUrl(item: UserProfile): String {
        val AUTH_KEY = getAuthKey()
        var name = item.name?.trim()

        if (item.lastName != null) {
            name = item.name + " " + item.lastName
        }
        val locatorType =
            if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash

        var url = UrlHelper.buildLocatorUrl(
            AUTH_KEY, item.sbcode, item.profilePicId, name, item.sbcode, false,
            locatorType
        )

        // With no auth key, signature parameters are removed from the built URL.
        if (TextUtils.isEmpty(AUTH_KEY)) {
            url = UrlHelper.stripSignatureParams(url)
        }

        return url
    }

    /**
     * The description block is shown only while itemsUser is empty and is hidden as soon as any
     * user is present.
     */
    private fun setHeaderUser(holder: RecyclerView.ViewHolder) {
        val userHolder: HeaderUserViewHolder = holder as HeaderUserViewHolder
        userHolder.textHeader.setTextColor(
            ThemeHelper.getPrimaryColor(
                context
            )
        )
        val textHeader = context.getString(R.string.txt_users_filtered)
        val description =
            context.getString(R.string.users_description_header, search)

        val visibility = itemsUser.isEmpty()
        userHolder.textHeader.visibility = android.view.View.VISIBLE
        userHolder.textHeader.text = textHeader
        userHolder.textDescription.text = description

        if (visibility) {
            userHolder.textDescriptionLinearLayout.visibility = android.view.View.VISIBLE
        } else {
            userHolder.textDescriptionLinearLayout.visibility = android.view.View.GONE
        }
    }

    private fun setItemUser(holder: RecyclerView.ViewHolder, position: Int) {
        // position 0 is the header, so users start at index position - 1
        val index = position - 1
        // Out-of-range positions leave the holder untouched, so it keeps whatever it showed
        // before.
        if (index >= 0 && index < itemsUser.size) {
            val item = itemsUser[index]
            val chatHolder = holder as UserViewHolder
            drawUser(chatHolder, item)
        }
    }

    private fun updateProfilePicture(profilePicture: ImageView, item: UserProfile) {
        val url = getImageUrl(item)
        val defaultImageResId = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)

        // A null or empty URL returns before loading, so the ImageView keeps its previous content.
        if (TextFormat.isNullOrEmpty(url)) {
            return
        }

        profilePicture.loadUrl(
            url,
            defaultImageResId,
            true,
            RenlenixApplication.getAppContext(),
            null
        )
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Only TYPE_HEADER_USER gets the header layout; any other view type gets a contact row.
        if (viewType == TYPE_HEADER_USER) {
            val inflater = ContactHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = HeaderUserViewHolder(inflater)
        } else {
            val inflater = ItemContactPickerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = UserViewHolder(inflater)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // The extra slot is the header, so the count is 1 even for an empty list and the header
        // always renders.
        return itemsUser.size + 1
    }

    override fun getItemViewType(position: Int): Int {

        // Only position 0 is the header; every later position is a user row.
        return if (position == 0) {
            TYPE_HEADER_USER
        } else TYPE_USER
    }

    /**
     * Replaces the contents rather than appending; the full rebind also refreshes the header's
     * description visibility.
     */
    fun addListOnlyUser(list: List<UserProfile>) {
        this.itemsUser.clear()
        itemsUser.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The header row stays, and on rebind its description block becomes visible because the list
     * is empty.
     */
    fun clearList() {
        this.itemsUser.clear()
        notifyDataSetChanged()
    }

    inner class UserViewHolder
    /**
     * Create a ViewHolder to represent contact
     */
        (itemView: ItemContactPickerBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val layoutContactPicker = itemView.layoutItemContactPicker
        val textName: EmojiTextView = itemView.nameContact
        val textAbout: EmojiTextView = itemView.aboutContact
        val image: ImageView = itemView.imageContact
        val contactSelectedImage = itemView.contactSelected
        val imageContactOrGroup = itemView.ivContactOrGroup
        val separatorLine = itemView.separatorLine
    }

    inner class HeaderUserViewHolder(itemView: ContactHeaderBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val textHeader: android.widget.TextView = itemView.tvContactHeader
        val textDescription: android.widget.TextView = itemView.tvContactHeaderDescription
        val textDescriptionLinearLayout: android.widget.LinearLayout =
            itemView.llContactHeaderDescription
    }

    /**
     * No notify call follows, so the new query appears only on the next rebind, for example after
     * addListOnlyUser or clearList.
     */
    fun setSearch(s: String) {
        this.search = s
    }

    companion object {
        /**
         * The two constants only need to differ; getItemViewType and onCreateViewHolder compare
         * against them.
         */
        private const val TYPE_HEADER_USER = 1
        private const val TYPE_USER = 2
    }

}
