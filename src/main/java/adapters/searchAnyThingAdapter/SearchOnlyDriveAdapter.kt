/*
 * Shows drive search results in a RecyclerView as one header row followed by one row per
 * Attachment2. Callers fill the backing list with addListOnlyDrive or empty it with clearList;
 * both replace the contents and refresh every row. setSearch stores the search term, and the
 * header reads that term and the list state when it is bound. Position 0 maps to the header view
 * type and each later position maps to itemsDrive[position - 1]. drawItemDrive picks labels and
 * thumbnails from the item's category and forwards taps to the OnClickItemDriveSearch listener.
 */
package adapters.searchAnyThingAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import adapters.searchAnyThingAdapter.InnerClassUseCase.Companion.DriveItemViewHolder
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.ThemeHelper
import com.renlenix.base.UrlHelper
import app.api.facade.ApiFacade
import app.chat.model.Attachment2
import app.net.http.TextFormat
import app.events.OnClickItemDriveSearch
import com.renlenix.model.finallyEntities.ItemCategory
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.ContactHeaderBinding
import com.renlenix.spotbroslib.binding.ItemDriveSearchBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.CategoryUtils
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.MessageUtils
import com.renlenix.utils.loadUrl

class SearchOnlyDriveAdapter(private val context: Context,private val listenerDrive: OnClickItemDriveSearch) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds only result items; the header is not stored here, so every adapter position is offset
     * by one from this list.
     */
    private var itemsDrive = mutableListOf<Attachment2>()
    /**
     * Read only when the header binds, so a new value set through setSearch appears after the next
     * refresh, such as the one addListOnlyDrive triggers.
     */
    private var search:String=""

    companion object {
        /**
         * View types returned by getItemViewType and used by onCreateViewHolder to choose which
         * binding to inflate.
         */
        private const val TYPE_HEADER_DRIVE = 1
        private const val TYPE_DRIVE = 2
    }

    /**
     * Inner class for the single header row, exposing the title, the description text and the
     * description's container.
     */
    inner class HeaderDriveViewHolder(itemView: ContactHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {
        val textHeader: TextView = itemView.tvContactHeader
        val textDescription: TextView = itemView.tvContactHeaderDescription
        val textDescriptionLinearLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    // --- Adapter overrides ---
    override fun getItemCount(): Int = itemsDrive.size + 1 // +1 for header
    /**
     * With 3 items getItemCount is 4: position 0 is the header and positions 1 to 3 are items.
     * With an empty list the count is 1, so only the header shows.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER_DRIVE else TYPE_DRIVE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER_DRIVE) {
            val binding = ContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderDriveViewHolder(binding)
        } else {
            val binding = ItemDriveSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            DriveItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's runtime type rather than on the view type, so each holder
        // goes to the binder that matches the binding it was inflated with.
        when (holder) {
            is HeaderDriveViewHolder -> setHeaderDrive(holder)
            is DriveItemViewHolder -> setItemDrive(holder, position)
        }
    }

    // --- Public methods ---
    @SuppressLint("NotifyDataSetChanged")
    fun addListOnlyDrive(list: List<Attachment2>) {
        // Copies the entries into the adapter's own list instead of keeping the caller's list.
        itemsDrive.clear()
        itemsDrive.addAll(list)

        // Redraws every row, including the header, whose description visibility depends on whether
        // the list is empty.
        notifyDataSetChanged()
    }


    @SuppressLint("NotifyDataSetChanged")
    fun clearList() {
        itemsDrive.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own mutable list as a read-only view, so later calls to
     * addListOnlyDrive or clearList change what the caller sees.
     */
    fun getListOnlyDrive(): List<Attachment2> = itemsDrive

    private fun getAuthKey(): String {
        // The api value is used only to return an empty key when the session or its api is null.
        val api = AppSessionManager.getInstance()?.api ?: return ""
        return when {
            // In test mode the raw userSbCode is the key; otherwise the database hashes it with
            // hashSbCode. A null result becomes an empty string.
            ApiFacade.isTestMode() -> AppSessionManager.getInstance().database.userSbCode
            else -> AppSessionManager.getInstance().database.let { it.hashSbCode(it.userSbCode) }
        } ?: ""
    }

    private fun getImageUrl(user: UserProfile): String? {
        val authKey = getAuthKey()
        val userName = user.name?.trim()
        // With name " Ana" and lastName "Ruiz" this gives " Ana Ruiz" with no trimming. With a
        // null lastName it gives the trimmed "Ana".
        val encodedName = if (user.lastName != null) "${user.name} ${user.lastName}" else userName

        // The locator type follows the same test-mode switch as getAuthKey, so the key kind and
        // the locator kind stay paired.
        val locatorType = if (ApiFacade.isTestMode())
            UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash

        val url = UrlHelper.buildLocatorUrl(authKey, user.sbcode, user.profilePicId, encodedName, user.sbcode, false, locatorType)
        // Without an auth key the signature parameters are removed from the URL.
        return if (TextUtils.isEmpty(authKey)) UrlHelper.stripSignatureParams(url) else url
    }

    private fun setHeaderDrive(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as  SearchOnlyDriveAdapter.HeaderDriveViewHolder
        holder.textHeader.setTextColor(ThemeHelper.getPrimaryColor(context))
        // Set header text
        val sectionName = context.getString(R.string.documents_txt)
        val headerText = context.getString(R.string.users_description_header, search)
        // The description row is shown only when there are no results.
        val showDescription = itemsDrive.isEmpty()

        holder.textHeader.visibility = View.VISIBLE
        holder.textHeader.text = sectionName
        holder.textDescription.text = headerText

        holder.textDescriptionLinearLayout.visibility = if (showDescription) View.VISIBLE else View.GONE
    }

    // --- Bind Items ---
    private fun setItemDrive(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val index = position - 1
        // The bounds check skips binding when the position has no matching entry in itemsDrive.
        if (index >= 0 && index < itemsDrive.size) {
            val registrosRegCivil = itemsDrive[index]
            val driveItemViewHolder = viewHolder as DriveItemViewHolder
            drawItemDrive(driveItemViewHolder, registrosRegCivil)
        }
    }

    private fun drawItemDrive(holder: DriveItemViewHolder, item: Attachment2) {
        // Name
        holder.nameCollection.text = "/"+item.collection
        holder.nameItem.text = item.name
        // Size
        holder.sizeItem.text = MessageUtils.formatBytes(item.size.toLong())
        // Resets the overlay to transparent before branching, because recycled holders may still
        // carry the dark overlay from an earlier image or video row.
        holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
        // Takes the text after the last dot: "report.final.pdf" gives "pdf", and a name with no
        // dot, such as "README", gives the whole name. A null name gives a null extension and no
        // icon.
        val extension = item.name?.split(".")?.lastOrNull()
        // Choose icon drawable if available
        val iconDrawable: Drawable? = if (extension != null) {
            CloudUtils.getIconByExtension(context, extension)
        } else null

        val category = CategoryUtils.getItemCategory(item.category)
        when (category) {
            ItemCategory.Image -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_image_file_description).uppercase()
                // Image and video rows load a thumbnail URL built from the session's id,
                // credentials and api key, and pass the extension icon to loadUrl as well.
                val url = UrlHelper.buildFileUrlWithApiKey(
                    AppSessionManager.getInstance().api.sessionId,
                    item.thumbnail,
                    AppSessionManager.getInstance().api.credentials,
                    AppSessionManager.getInstance().api.apiKey
                )
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.black_alpha))
                holder.iconType.setBackgroundColor(holder.iconType.context.getColor(R.color.black_alpha))
                holder.iconType.loadUrl(url, iconDrawable,false, holder.iconType.context, null)
                holder.loadingVideo.isVisible = false
            }

            ItemCategory.Video -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_video_file_description).uppercase()
                val url = UrlHelper.buildFileUrlWithApiKey(
                    AppSessionManager.getInstance().api.sessionId,
                    item.thumbnail,
                    AppSessionManager.getInstance().api.credentials,
                    AppSessionManager.getInstance().api.apiKey
                )
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.black_alpha))
                holder.iconType.setBackgroundColor(holder.iconType.context.getColor(R.color.black_alpha))
                holder.iconType.loadUrl(url, iconDrawable,false, holder.iconType.context, null)
                // Only video rows show loadingVideo. Every other branch hides it, so recycled
                // holders do not keep it visible.
                holder.loadingVideo.isVisible = true
            }

            ItemCategory.Audio -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_audio_file_description).uppercase()
                // Audio, file and other rows show the extension icon directly and clear both
                // backgrounds set by the image and video branches.
                holder.iconType.setImageDrawable(iconDrawable)
                holder.iconType.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.loadingVideo.isVisible = false
            }
            ItemCategory.File -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_cloud_iten_description).uppercase()
                holder.iconType.setImageDrawable(iconDrawable)
                holder.iconType.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.loadingVideo.isVisible = false
            }
            ItemCategory.Other -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_other_description).uppercase()
                holder.iconType.setImageDrawable(iconDrawable)
                holder.iconType.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.loadingVideo.isVisible = false
            }
            else -> {
            }
        }

        // Each bind sets a new listener, so a recycled holder reports its current item together
        // with the holder itself.
        holder.boxItemDrive.setOnClickListener {
            listenerDrive.onClickItemCollection(item,holder)
        }
    }

    // --- Profile picture loader ---
    private fun updateProfilePicture(view: ImageView, user: UserProfile) {
        // Builds a locator URL for the user's picture and loads it with the default placeholder.
        // Nothing is loaded when the URL is null or empty.
        val imageUrl = getImageUrl(user)
        val placeholderId = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        if (!TextFormat.isNullOrEmpty(imageUrl)) {
            view.loadUrl(imageUrl ?: "", placeholderId, true, RenlenixApplication.getAppContext(), null)
        }
    }

    /**
     * Only stores the term and does not refresh the view; the header shows it on its next bind.
     */
    fun setSearch(search: String) {
        this.search = search
    }

}
