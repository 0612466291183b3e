/*
 * Builds one scrolling search result list from four separately filled sources: agenda contacts,
 * network directory users, chat messages and drive files, each placed under its own header row.
 * Callers replace a source through the add methods, which reset that list and refresh the whole
 * adapter, and store the typed term with setSearch so that headers and message highlights can use
 * it. getTypeByPos maps a flat position to a section from the four list sizes, and
 * onCreateViewHolder inflates a binding for each type. onBindViewHolder then picks a binder by
 * holder class, and each binder subtracts the same offsets to find its element. Clicks go to the
 * three listeners given to the constructor.
 */
package adapters.searchAnyThingAdapter

import adapters.searchAnyThingAdapter.InnerClassUseCase.Companion.DriveItemViewHolder
import adapters.searchAnyThingAdapter.InnerClassUseCase.Companion.MessageViewHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.ThemeHelper
import com.renlenix.base.UrlHelper
// The previews by type code: 1 ImagePreview, 2 (audio: playtime, orig_name) VideoPreview, 3 (video: thumbnail, md5) FilePreview, 4 MapPreview.
import app.attachment.AttachmentPreview as AttachmentPreviewData
import app.attachment.VideoPreview as AudioAttachmentPreviewData
import com.renlenix.chatpreviews.FileAttachmentPreviewData
import app.attachment.ImagePreview as ImageAttachmentPreviewData
import app.attachment.MapPreview
import app.attachment.FilePreview as VideoAttachmentPreviewData
import com.renlenix.database.AgendaCache
import com.renlenix.database.UserCacheData
import com.renlenix.database.entitiesDB.ConversationMsgsTableDefinitions
import app.chat.model.Attachment2
import app.events.OnClickItemDriveSearch
import app.events.OnClickItemMessageSearch
import app.events.OnClickViewUser
import com.renlenix.model.finallyEntities.ItemCategory
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.ContactHeaderBinding
import com.renlenix.spotbroslib.binding.ItemContactPickerBinding
import com.renlenix.spotbroslib.binding.ItemDriveSearchBinding
import com.renlenix.spotbroslib.binding.ItemMessageSearchBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.CategoryUtils
import com.renlenix.utils.MessageUtils
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

/**
 * The context supplies every string, color and extension icon used while binding. listenerViewUser
 * receives agenda and network clicks with a flag that is true for agenda, listenerDrive receives
 * drive rows and listenerMessage receives message rows.
 */
class SearchAnyThingAdapter(
    private val context: Context,
    private val listenerViewUser: OnClickViewUser,
    private val listenerDrive: OnClickItemDriveSearch,
    private val listenerMessage: OnClickItemMessageSearch
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Agenda matches fill positions 1 to agendaItems.size, right after the agenda header at
     * position 0.
     */
    private val agendaItems: MutableList<UserProfile> = ArrayList()
    /**
     * Network matches start at agendaItems.size + 2, after their header at agendaItems.size + 1,
     * so their positions move whenever the agenda list changes size.
     */
    private val networkItems: MutableList<UserProfile> = ArrayList()
    /**
     * Message matches start at agendaItems.size + networkItems.size + 3, after the message header.
     */
    private val messageItems: MutableList<ConversationMsgsTableDefinitions> = ArrayList()
    /**
     * Drive matches start after all three earlier sections and their headers, at offset sizes + 4.
     */
    private val driveItems: MutableList<Attachment2> = ArrayList()
    /**
     * Read once when the adapter is built, so the session database must already be open by then.
     * bindMessageItem uses it to turn sender and group ids into display names.
     */
    private val agendaCache: AgendaCache =
        AppSessionManager.getInstance().database.agendaCache
    /**
     * Stays empty until setSearch is called. Header descriptions and message highlighting read it
     * each time a row is bound.
     */
    private var searchText: String = ""

    companion object {
        /**
         * View type codes. getTypeByPos returns them and onCreateViewHolder switches on them, so
         * any change must be made in both places.
         */
        private const val TYPE_AGENDA: Int = 1
        private const val TYPE_NETWORK: Int = 2
        private const val TYPE_MESSAGE: Int = 3
        private const val TYPE_HEADER_MESSAGE: Int = 4
        private const val TYPE_HEADER_AGENDA: Int = 5
        private const val TYPE_HEADER_NETWORK: Int = 6
        private const val TYPE_HEADER_DRIVE: Int = 7
        private const val TYPE_DRIVE: Int = 8

        // Values of UserProfile.type
        const val HUMAN: String = "HUMAN"
        const val GPS_TRACKER: String = "GPS_TRACKER"
        const val IP_WEBCAM: String = "IP_WEBCAM"
        const val CHAT_BOT: String = "CHAT_BOT"
        const val GROUP: String = "GROUP"

        /**
         * URL-encodes the map preview's data as UTF-8 and hands it to getMapUri. The argument must
         * be a MapPreview at run time, because the cast throws ClassCastException and only
         * UnsupportedEncodingException is caught. After an encoding failure the result is an empty
         * string.
         */
        fun getAttachmentUriMap(attachmentPreviewData: AttachmentPreviewData): String {
            var uriMap = ""
            try {
                val data =
                    URLEncoder.encode((attachmentPreviewData as MapPreview).data, "UTF-8")
                uriMap = WindowUtils.BadgeUtils.getMapUri(data)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return uriMap
        }
    }

    /**
     * Binds one message row: a chat title, a "sender: text" line with highlighted parts, an
     * optional attachment preview, a date, and two click targets. A position outside the message
     * section is ignored.
     */
    private fun bindMessageItem(holder: MessageViewHolder, position: Int) {
        // Removes the agenda header, agenda rows, network header, network rows and message header.
        // Example: with 2 agenda and 1 network item, the message header is at 5, and position 6
        // gives index 6 - (2 + 1 + 3) = 0.
        val index = position - (agendaItems.size + networkItems.size + 3)
        if (index < 0 || index >= messageItems.size) return

        val item = messageItems[index]

        // Can be null when the sender is not cached; the prefix then falls back to the raw sender
        // id.
        val sender = agendaCache.getUser(item.sender)
        val group = agendaCache.getGroup(item.groupId)
        // The flag is stored as a string, and only the exact value "1" counts as sent by the
        // current user.
        val fromMe = item.fromMe == "1"

        // A groupId that resolves to a group shows the group name. Otherwise the same id is looked
        // up as a user and that contact's name is shown, or the id when that user is not cached.
        if (group != null) {
            holder.nameChat.text = group.name.toString()
        } else {
            val contact: UserCacheData? = agendaCache.getUser(item.groupId)
            holder.nameChat.text = contact?.let { "${it.name} ${it.lastName}" } ?: item.groupId.orEmpty()
        }


        val txt = item.text

        if (txt != null) {
            // Gives the prefix shown before the text. Own messages use the localized "me" string,
            // and other messages use the cached sender's first and last name or the raw sender id.
            val name = if (fromMe) {
                context.getString(R.string.me)
            } else {
                sender?.let { "${it.name} ${it.lastName}" } ?: item.sender.orEmpty()
            }

            // For example, "Ana Ruiz: see you soon" with the search term "soon" marks the name and
            // "soon" in bold and colors the name.
            val fullTxt = "$name: $txt"

            // For own messages, name already equals the "me" string, so both branches pass the
            // same prefix as the name to highlight.
            holder.aboutMessage.text = if (fromMe) {
                highlightTextAndName(
                    fullTxt,
                    searchText,
                    context.getString(R.string.me)
                )
            } else {
                highlightTextAndName(fullTxt, searchText, name)
            }
        } else {
            // Rows are recycled, so the text of an earlier message is cleared when this message
            // has none.
            holder.aboutMessage.text = ""
        }

        bindAttachment(item, holder)
        // The stored timestamp is a string. It is parsed to Long here and then turned back into a
        // string inside getDateMessage for formatting.
        item.timestamp?.let {
            holder.dateText.text = getDateMessage(it.toLong())
        }

        // The arrow and the icon report the same event. The second argument is true only when the
        // groupId resolved to a group in agendaCache.
        holder.arrow.setOnClickListener { view ->
            listenerMessage.onClickItemMessage(item, group != null)
        }

        holder.alphaIcon.setOnClickListener { view ->
            listenerMessage.onClickItemMessage(item, group != null)
        }
    }

    /**
     * Agenda rows use position - 1 because only the agenda header comes before them. Network rows
     * remove the agenda header, the agenda rows and their own header. For example, with 2 agenda
     * items the network header sits at 3, and position 4 maps to index 0. The agenda path indexes
     * directly, so it relies on getTypeByPos giving TYPE_AGENDA only for positions 1 to
     * agendaItems.size.
     */
    private fun bindUserItem(holder: RecyclerView.ViewHolder, position: Int, isAgenda: Boolean) {
        val user = if (isAgenda) {
            agendaItems[position - 1]
        } else {
            val index = position - (agendaItems.size + 2)
            if (index in 0..<networkItems.size) networkItems[index] else null
        }
        if (user != null) {
            // The holder class, chosen earlier by view type, decides which drawer and which click
            // flag are used.
            when (holder) {
                is SearchAnyThingAdapterUserAgendaViewHolder -> drawUserAgenda(holder, user)
                is SearchAnyThingAdapterUserNetworkViewHolder -> drawUserNetwork(holder, user)
            }
        }
    }

    /**
     * Builds the signed picture URL with getImageUrl and passes the default profile resource from
     * ProfilePictureCache to loadUrl. When the URL is null or empty, no load is started.
     */
    private fun bindProfilePicture(view: ImageView, user: UserProfile) {
        val picUrl = getImageUrl(user)
        val picRes = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        if (!TextFormat.isNullOrEmpty(picUrl)) {
            view.loadUrl(
                picUrl ?: "",
                picRes,
                roundedImage = true,
                RenlenixApplication.getAppContext(),
                null
            )
        }
    }

    /**
     * Parses attachmentJson first as a general preview, then as a file preview. When neither parse
     * gives a result, the whole attachment box is hidden.
     */
    private fun bindAttachment(item: ConversationMsgsTableDefinitions, holder: MessageViewHolder) {
        val attachment = AttachmentPreviewData.fromJson(item.attachmentJson) ?: FileAttachmentPreviewData.fromJson(item.attachmentJson)

        if (attachment != null) {
            holder.boxAttachment.visibility = View.VISIBLE
            // Preview type codes: 1 image, 2 audio, 3 video, 4 map, 10 file
            when (attachment.type) {
                // A branch draws only when the parsed object also has the class that goes with its
                // type code. A code whose object has another class draws nothing.
                1 -> {
                    if (attachment is ImageAttachmentPreviewData) {
                        drawAttachmentImage(attachment, holder)
                    }
                }

                2 -> {
                    if (attachment is AudioAttachmentPreviewData) {
                        drawAttachmentAudio(attachment, holder)
                    }
                }

                3 -> {
                    if (attachment is VideoAttachmentPreviewData) {
                        drawAttachmentVideo(attachment, holder)
                    }
                }

                4 -> {
                    if (attachment is MapPreview) {
                        drawAttachmentMap(attachment, holder)
                    }
                }

                10 -> {
                    if (attachment is FileAttachmentPreviewData) {
                        drawAttachmentFile(attachment, holder)
                    }
                }
            }
        } else {
            holder.boxAttachment.visibility = View.GONE
        }
    }

    /**
     * A revoked audio preview shows the fixed deleted-document image. Otherwise it shows an icon
     * chosen by the extension of the original file name.
     */
    private fun drawAttachmentAudio(
        previewData: AudioAttachmentPreviewData,
        holder: MessageViewHolder,
    ) {
        if (previewData.revoked2) {
            holder.attachmentImage.loadUrl(
                "https://assets.example/images/attachments/deleted_document.png",
                null,
                roundedImage = false,
                context,
                null
            )
            holder.attachmentImage.scaleType = ImageView.ScaleType.FIT_CENTER
            holder.attachmentImage.setBackgroundColor(context.getColor(R.color.transparent_color))
            holder.boxAboutAndAttachment.setBackgroundColor(context.getColor(R.color.transparent_color))
            holder.loadingVideo.visibility = View.GONE
            holder.iconPlayVideo.visibility = View.GONE
        } else {
            var drawable: Drawable? = null
            previewData.originalName?.let {
                // The extension is the text after the last dot. For example, "voice.note.ogg"
                // gives "ogg", and a name with no dot gives the whole name. A null name falls back
                // to "m4a".
                val parts = it.split(".")
                val lastPart = parts[parts.size - 1]
                drawable = CloudUtils.getIconByExtension(context, lastPart)
            } ?: run {
                drawable = CloudUtils.getIconByExtension(context, "m4a")
            }
            // Each attachment drawer sets the backgrounds, the loading indicator and the play
            // icon, because a recycled row may still show the state of a different attachment
            // type.
            holder.attachmentImage.apply {
                drawable?.let { setImageDrawable(it) }
                scaleType = ImageView.ScaleType.FIT_CENTER
                setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.boxAboutAndAttachment.setBackgroundColor(
                    this@SearchAnyThingAdapter.context.getColor(
                        R.color.transparent_color
                    )
                )
                holder.loadingVideo.visibility = View.GONE
                holder.iconPlayVideo.visibility = View.GONE
            }

        }
    }

    /**
     * Uses the same last-dot extension rule as audio, but a null origName falls back to the "file"
     * icon.
     */
    private fun drawAttachmentFile(
        previewData: FileAttachmentPreviewData,
        holder: MessageViewHolder,
    ) {
        var drawable: Drawable? = null
        previewData.origName?.let {
            val parts = it.split(".")
            val lastPart = parts[parts.size - 1]
            drawable = CloudUtils.getIconByExtension(context, lastPart)
        } ?: run {
            drawable = CloudUtils.getIconByExtension(context, "file")
        }
        holder.attachmentImage.apply {
            drawable?.let { setImageDrawable(it) }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(context.getColor(R.color.transparent_color))
            holder.boxAboutAndAttachment.setBackgroundColor(this@SearchAnyThingAdapter.context.getColor(R.color.transparent_color))
            holder.loadingVideo.visibility = View.GONE
            holder.iconPlayVideo.visibility = View.GONE
        }

    }

    /**
     * A revoked image shows the deleted-document image on a transparent background. Otherwise it
     * loads the stored file from the server.
     */
    private fun drawAttachmentImage(
        previewData: ImageAttachmentPreviewData,
        holder: MessageViewHolder,
    ) {
        if (previewData.revoked3) {
            holder.attachmentImage.loadUrl(
                "https://assets.example/images/attachments/deleted_document.png", null, roundedImage = false, context, null
            )
            holder.attachmentImage.scaleType = ImageView.ScaleType.FIT_CENTER
            holder.attachmentImage.setBackgroundColor(context.getColor(R.color.transparent_color))
            holder.boxAboutAndAttachment.setBackgroundColor(context.getColor(R.color.transparent_color))
            holder.loadingVideo.visibility = View.GONE
            holder.iconPlayVideo.visibility = View.GONE
        } else {
            // Image URL built from the session's API keys
            val api = AppSessionManager.getInstance().api
            // The session id, credentials and API key come from the current session. The preview's
            // md5 is the file part of the URL, so the URL is only valid for the logged-in session.
            val imageUrl = UrlHelper.buildFileUrlWithApiKey(
                api.sessionId, previewData.md5, api.credentials, api.apiKey
            )

            // The jpeg extension icon is passed to loadUrl together with the URL.
            val drawable = CloudUtils.getIconByExtension(context, "jpeg")
            holder.attachmentImage.loadUrl(
                imageUrl, drawable, roundedImage = false, holder.attachmentImage.context, null
            )

            // Photos are cropped to fill the box on a translucent black background, while icon
            // previews use FIT_CENTER on a transparent background.
            holder.attachmentImage.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundColor(context.getColor(R.color.black_alpha))
            }
            holder.boxAboutAndAttachment.setBackgroundColor(context.getColor(R.color.black_alpha))
            holder.loadingVideo.visibility = View.GONE
            holder.iconPlayVideo.visibility = View.GONE
        }
    }

    /**
     * Loads a map image from the URL built by getAttachmentUriMap, without a drawable. If encoding
     * failed, the URL passed is an empty string.
     */
    private fun drawAttachmentMap(
        previewData: AttachmentPreviewData,
        holder: MessageViewHolder,
    ) {
        val imageUrl = getAttachmentUriMap(previewData)
        val drawable = null
        holder.attachmentImage.loadUrl(
            imageUrl, drawable, roundedImage = false, holder.attachmentImage.context, null
        )

        holder.attachmentImage.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(context.getColor(R.color.black_alpha))
        }
        holder.boxAboutAndAttachment.setBackgroundColor(context.getColor(R.color.black_alpha))
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE

    }

    /**
     * A revoked video shows the deleted-document image. Otherwise it loads a thumbnail addressed
     * by data5, with the mp4 icon passed alongside.
     */
    private fun drawAttachmentVideo(previewData: VideoAttachmentPreviewData, holder: MessageViewHolder) {
        if (previewData.revoked4) {
            holder.attachmentImage.loadUrl(
                "https://assets.example/images/attachments/deleted_document.png", null, roundedImage = false, context, null
            )
            holder.attachmentImage.scaleType = ImageView.ScaleType.FIT_CENTER
            holder.attachmentImage.setBackgroundColor(context.getColor(R.color.transparent_color))
            holder.boxAboutAndAttachment.setBackgroundColor(context.getColor(R.color.transparent_color))
            holder.loadingVideo.visibility = View.GONE
            holder.iconPlayVideo.visibility = View.GONE
        } else {
            // Thumbnail URL built from the session's API keys
            val api = AppSessionManager.getInstance().api
            val thumbnailUrl = UrlHelper.buildFileUrlWithApiKey(
                api.sessionId, previewData.data5, api.credentials, api.apiKey
            )

            val drawable = CloudUtils.getIconByExtension(context, "mp4")
            holder.attachmentImage.loadUrl(
                thumbnailUrl, drawable, roundedImage = false, holder.attachmentImage.context, null
            )

            holder.attachmentImage.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundColor(context.getColor(R.color.black_alpha))
            }
            holder.boxAboutAndAttachment.setBackgroundColor(context.getColor(R.color.black_alpha))
            holder.loadingVideo.visibility = View.GONE
            // The non-revoked video branch is the only one that shows the play icon; every other
            // attachment drawer hides it.
            holder.iconPlayVideo.visibility = View.VISIBLE
        }
    }

    /**
     * Its layout matches the network holder. The separate class exists so that onBindViewHolder
     * can tell agenda rows from network rows and send the correct flag to the listener.
     */
    inner class SearchAnyThingAdapterUserAgendaViewHolder(itemView: ItemContactPickerBinding) :
        RecyclerView.ViewHolder(itemView.getRoot()) {
        val textName: EmojiTextView
        val textAbout: EmojiTextView
        val image: ImageView
        val layoutContactPicker: ConstraintLayout
        val contactSelectedImage: ImageView
        val imageContactOrGroup: ImageView
        val separatorLine: View

        init {
            layoutContactPicker = itemView.layoutItemContactPicker
            textName = itemView.nameContact
            textAbout = itemView.aboutContact
            image = itemView.imageContact
            contactSelectedImage = itemView.contactSelected
            imageContactOrGroup = itemView.ivContactOrGroup
            separatorLine = itemView.separatorLine
        }
    }

    /**
     * Binds the same contact-picker layout as the agenda holder. bindUserItem uses this class to
     * draw with network offsets and the false flag.
     */
    inner class SearchAnyThingAdapterUserNetworkViewHolder(itemView: ItemContactPickerBinding) :
        RecyclerView.ViewHolder(itemView.getRoot()) {
        val layoutContactPicker: ConstraintLayout
        val textName: EmojiTextView
        val textAbout: EmojiTextView
        val image: ImageView
        val contactSelectedImage: ImageView
        val imageContactOrGroup: ImageView
        val separatorLine: View

        init {
            layoutContactPicker = itemView.layoutItemContactPicker
            textName = itemView.nameContact
            textAbout = itemView.aboutContact
            image = itemView.imageContact
            contactSelectedImage = itemView.contactSelected
            imageContactOrGroup = itemView.ivContactOrGroup
            separatorLine = itemView.separatorLine
        }
    }

    /**
     * Used for both the agenda and the network header. setHeaderUser tells them apart by position:
     * 0 is agenda, and any other position is network.
     */
    inner class SearchAnyThingAdapterHeaderUserViewHolder(itemView: ContactHeaderBinding) :
        RecyclerView.ViewHolder(itemView.getRoot()) {
        val textHeader: TextView
        val textDescription: TextView
        val textDescriptionLinearLayout: LinearLayout

        init {
            textHeader = itemView.tvContactHeader
            textDescription = itemView.tvContactHeaderDescription
            textDescriptionLinearLayout = itemView.llContactHeaderDescription
        }
    }

    /**
     * Its own class routes binding to setHeaderMessage, even though the layout matches the other
     * headers.
     */
    inner class SearchAnyThingAdapterHeaderMessageViewHolder(itemView: ContactHeaderBinding) :
        RecyclerView.ViewHolder(itemView.getRoot()) {
        val textHeader: TextView
        val textDescription: TextView
        val textDescriptionLinearLayout: LinearLayout

        init {
            textHeader = itemView.tvContactHeader
            textDescription = itemView.tvContactHeaderDescription
            textDescriptionLinearLayout = itemView.llContactHeaderDescription
        }
    }

    /**
     * Its own class routes binding to setHeaderDrive.
     */
    inner class SearchAnyThingAdapterHeaderDriveViewHolder(itemView: ContactHeaderBinding) :
        RecyclerView.ViewHolder(itemView.getRoot()) {
        val textHeader: TextView
        val textDescription: TextView
        val textDescriptionLinearLayout: LinearLayout

        init {
            textHeader = itemView.tvContactHeader
            textDescription = itemView.tvContactHeaderDescription
            textDescriptionLinearLayout = itemView.llContactHeaderDescription
        }
    }

    /**
     * Replaces all drive results and refreshes everything. The drive header's description depends
     * on whether this list is empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addListItemsDriveNotify(list: List<Attachment2>) {
        driveItems.clear()
        driveItems.clear()
        driveItems.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Replaces the message results. The drive section's positions depend on messageItems.size, so
     * the whole adapter is refreshed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addListMessageBDNotify(list: List<ConversationMsgsTableDefinitions>) {
        messageItems.clear()
        messageItems.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Replaces the agenda results. Every later section's offset includes agendaItems.size, so a
     * full refresh is needed rather than a range update.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addListUserBD(list: List<UserProfile>) {
        agendaItems.clear()
        agendaItems.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Replaces the network results. This moves the message and drive sections, so the whole
     * adapter is refreshed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addListUserNetworkNotify(list: List<UserProfile>) {
        networkItems.clear()
        networkItems.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Empties all four sources. The four header rows remain, so getItemCount becomes 4.
     */
    fun clearAllList() {
        agendaItems.clear()
        networkItems.clear()
        messageItems.clear()
        driveItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Fills a contact row from a profile. Visibility is set on each bind because the row may be
     * recycled.
     */
    private fun drawUserAgenda(holder: SearchAnyThingAdapterUserAgendaViewHolder, user: UserProfile) {
        holder.separatorLine.visibility = View.INVISIBLE

        holder.contactSelectedImage.visibility = View.VISIBLE
        holder.textAbout.visibility = View.VISIBLE
        holder.image.visibility = View.VISIBLE

        // With a last name, the full name is "name lastName", for example "Ana Ruiz". Without one,
        // it is the trimmed first name.
        val name =
            if (user.lastName != null) "${user.name} ${user.lastName}" else user.name?.trim()

        holder.textName.text = name
        val about: String? = user.about
        holder.textAbout.text = about

        holder.contactSelectedImage.visibility = View.GONE
        holder.imageContactOrGroup.visibility = View.VISIBLE

        // Picks the type badge from userType. A value that is not one of the five constants leaves
        // the badge image unchanged.
        when (user.userType) {
            CHAT_BOT -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            IP_WEBCAM -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
            GROUP -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_group_list_v2)
            HUMAN -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_person_v2)
            GPS_TRACKER -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
        }

        this.bindProfilePicture(holder.image, user)
        // Tapping the row calls onClick, and tapping the picture calls onClickImageProfile. Both
        // pass true to mark an agenda contact, where drawUserNetwork passes false.
        holder.layoutContactPicker.setOnClickListener { view -> onAgendaProfileClick(user, view) }
        holder.image.setOnClickListener { view -> onAgendaItemClick(user, view) }
    }

    private fun onAgendaProfileClick(item: UserProfile, view: View) {
        listenerViewUser.onClick(item, true)
    }

    private fun onAgendaItemClick(item: UserProfile, view: View) {
        listenerViewUser.onClickImageProfile(item, true)
    }

    /**
     * Works the same way as drawUserAgenda but for network directory results. Its click handlers
     * pass false as the listener flag.
     */
    private fun drawUserNetwork(holder: SearchAnyThingAdapterUserNetworkViewHolder, user: UserProfile) {
        holder.separatorLine.visibility = View.INVISIBLE

        holder.contactSelectedImage.visibility = View.VISIBLE
        holder.textAbout.visibility = View.VISIBLE
        holder.image.visibility = View.VISIBLE

        val name = if (user.lastName != null) "${user.name} ${user.lastName}" else user.name?.trim()

        holder.textName.text = name
        val about: String? = user.about
        holder.textAbout.text = about

        holder.contactSelectedImage.visibility = View.GONE
        holder.imageContactOrGroup.visibility = View.VISIBLE

        when (user.userType) {
            CHAT_BOT -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_chat_bot_v2)
            IP_WEBCAM -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
            GROUP -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_group_list_v2)
            HUMAN -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_person_v2)
            GPS_TRACKER -> holder.imageContactOrGroup.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
        }

        this.bindProfilePicture(holder.image, user)

        // Both handlers pass false, so the listener can tell these users apart from agenda
        // contacts.
        holder.layoutContactPicker.setOnClickListener { view -> onNetworkProfileClick(user, view) }
        holder.image.setOnClickListener { view -> onNetworkItemClick(user, view) }
    }

    private fun onNetworkProfileClick(item: UserProfile, view: View) {
        listenerViewUser.onClick(item, false)
    }

    private fun onNetworkItemClick(item: UserProfile, view: View) {
        listenerViewUser.onClickImageProfile(item, false)
    }

    /**
     * Adds the four header rows, which are always present, to the four list sizes. For example, 2
     * agenda, 1 network, 3 message and 2 drive items give 12 rows, and empty lists give 4.
     */
    override fun getItemCount(): Int {
        return agendaItems.size + networkItems.size + messageItems.size + driveItems.size + 4
    }

    /**
     * Returns the key used to sign picture URLs. In test mode this is the session's API key;
     * otherwise it is a hash of the stored user code. It is empty when the session or its API
     * object is missing.
     */
    private fun getAuthKey(): String {
        val sessionManager = AppSessionManager.getInstance()
        var authKey: String? = ""
        if (sessionManager != null && sessionManager.api != null) {
            authKey = if (ApiFacade.isTestMode()) {
                sessionManager.api.apiKey
            } else {
                // The database both supplies the user code and hashes it.
                sessionManager.database.let { it.hashSbCode(it.userSbCode) }
            }
        }
        return authKey ?: ""
    }

    /**
     * Builds the profile picture URL from the auth key, the user's sbcode, the picture id and the
     * display name. The name follows the same rule as the row title.
     */
    private fun getImageUrl(user: UserProfile): String? {
        val authKey = getAuthKey()
        var name = user.name?.trim()

        if (user.lastName != null) {
            name = "${user.name} ${user.lastName}"
        }

        // Uses the same test-mode switch as getAuthKey, so an sbcode locator is paired with the
        // API key and a hash locator with the hashed code.
        val locator = if (ApiFacade.isTestMode()) {
            UrlHelper.LocatorType.sbcode
        } else {
            UrlHelper.LocatorType.hash
        }

        var imageUrl = UrlHelper.buildLocatorUrl(
            authKey, user.sbcode, user.profilePicId, name, user.sbcode, false, locator
        )

        // Without a key, the signature parameters are removed from the URL instead of leaving them
        // empty.
        if (TextUtils.isEmpty(authKey)) imageUrl = UrlHelper.stripSignatureParams(imageUrl)
        return imageUrl
    }

    /**
     * Converts the epoch value back to a string and formats it with
     * WindowUtils.BadgeUtils.formatTime.
     */
    private fun getDateMessage(timeStamp: Long): String {
        return WindowUtils.BadgeUtils.formatTime(timeStamp.toString(), context, true, false)
    }

    /**
     * Maps a flat position to a section. With A agenda, N network and M message items, the headers
     * sit at 0, A+1, A+N+2 and A+N+M+3. For example, A=2, N=1, M=3 gives agenda 1–2, network
     * header 3, network 4, message header 5, messages 6–8, drive header 9 and drive from 10.
     */
    private fun getTypeByPos(position: Int): Int {
        val agendaSize = agendaItems.size
        val networkSize = networkItems.size
        val messageSize = messageItems.size

        // Headers are checked before ranges. With no agenda items, position 0 would also pass
        // position <= agendaSize and be read as an agenda row.
        if (position == 0) return TYPE_HEADER_AGENDA
        if (position == agendaSize + 1) return TYPE_HEADER_NETWORK
        if (position == agendaSize + networkSize + 2) return TYPE_HEADER_MESSAGE
        if (position == agendaSize + networkSize + messageSize + 3) return TYPE_HEADER_DRIVE
        if (position <= agendaSize) return TYPE_AGENDA
        if (position < agendaSize + networkSize + 2) return TYPE_NETWORK
        if (position < agendaSize + networkSize + messageSize + 3) return TYPE_MESSAGE

        return TYPE_DRIVE
    }

    /**
     * Only stores the term and does not refresh. Calling it before the add methods makes the next
     * refresh use the new term in headers and highlights.
     */
    fun setSearch(search: String) {
        this.searchText = search
    }

    /**
     * Highlights the search text within the full text string.
     *
     * @param fullTxt    The full text to be processed.
     * @param textSearch The search term to be highlighted.
     * @return The modified text with highlighted segments.
     */
    private fun highlightText(fullTxt: String, textSearch: String): CharSequence {
        // Bolds only the first case-insensitive match of textSearch. If there is no match, the
        // text is returned without spans.
        val sb = SpannableStringBuilder(fullTxt)

        if (fullTxt.contains(textSearch, ignoreCase = true)) {
            val startSelection = fullTxt.indexOf(textSearch, 0, ignoreCase = true)
            // The match has the same length as the search term, so the end index is the start plus
            // textSearch.length.
            val endSelection = startSelection + textSearch.length
            if (startSelection >= 0 && endSelection <= fullTxt.length) {
                sb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startSelection,
                    endSelection,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            // If startSelection is negative or endSelection is out of bounds, the text won't be styled
        }

        return sb
    }

    /**
     * Highlights the search text and the author's name within the full text string.
     *
     * @param fullTxt    The full text to be processed.
     * @param textSearch The search term to be highlighted.
     * @param txtName    The author name to be highlighted.
     * @return The modified text with highlighted segments.
     */
    private fun highlightTextAndName(
        fullTxt: String,
        textSearch: String,
        txtName: String,
    ): CharSequence {
        // Bolds the first case-insensitive match of the search term and bolds and colors the first
        // match of the author name. No spans are added when the search term does not occur.
        val sb =
            SpannableStringBuilder(fullTxt)

        if (fullTxt.contains(textSearch, ignoreCase = true)) {
            val startSelection = fullTxt.indexOf(textSearch, 0, ignoreCase = true)
            val endSelection = startSelection + textSearch.length
            // bindMessageItem builds fullTxt as "name: text", so the name is normally found at
            // index 0. For example, "Ana: hello" with the name "Ana" gives the range 0 to 3.
            val startSelectionName = fullTxt.indexOf(txtName, 0, ignoreCase = true)
            val endSelectionName = startSelectionName + txtName.length

            if (startSelection >= 0 && endSelection <= fullTxt.length) {
                sb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startSelection,
                    endSelection,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            if (startSelectionName >= 0 && endSelectionName <= fullTxt.length) {
                sb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startSelectionName,
                    endSelectionName,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            // Colors the name range with the primary info color, on top of the bold span.
            sb.setSpan(
                ForegroundColorSpan(context.getColor(R.color.primary_info_color)),
                startSelectionName,
                endSelectionName,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            // The bold spans are skipped if a selection is negative or out of bounds
        }

        return sb
    }

    /**
     * Inflates the matching binding for each of the eight type codes. Contact rows use the
     * contact-picker layout, headers use the contact header layout, and messages and drive files
     * use their own layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_AGENDA -> {
                val itemView = ItemContactPickerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SearchAnyThingAdapterUserAgendaViewHolder(itemView)
            }

            TYPE_NETWORK -> {
                val itemView = ItemContactPickerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SearchAnyThingAdapterUserNetworkViewHolder(itemView)
            }

            TYPE_MESSAGE -> {
                val itemView = ItemMessageSearchBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MessageViewHolder(itemView)
            }

            TYPE_HEADER_MESSAGE -> {
                val itemView = ContactHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SearchAnyThingAdapterHeaderMessageViewHolder(itemView)
            }

            // The agenda and network headers share one holder class. Which header it is gets
            // decided at bind time from the position.
            TYPE_HEADER_AGENDA, TYPE_HEADER_NETWORK -> {
                val itemView = ContactHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SearchAnyThingAdapterHeaderUserViewHolder(itemView)
            }

            TYPE_HEADER_DRIVE -> {
                val itemView = ContactHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SearchAnyThingAdapterHeaderDriveViewHolder(itemView)
            }

            TYPE_DRIVE -> {
                val itemView = ItemDriveSearchBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DriveItemViewHolder(itemView)
            }

            else -> {
                // getTypeByPos only returns the eight codes above, so this branch inflates an
                // agenda row for any other value.
                val itemView = ItemContactPickerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SearchAnyThingAdapterUserAgendaViewHolder(itemView)
            }
        }
    }

    /**
     * Shows the drive title in the theme's primary color and a description formatted with the
     * current search term.
     */
    private fun setHeaderDrive(holder: SearchAnyThingAdapterHeaderDriveViewHolder) {
        holder.textHeader.setTextColor(ThemeHelper.getPrimaryColor(context))
        holder.textHeader.text = (context.getString(R.string.title_drive))
        val desc = context.getString(
            R.string.drive_description_header, searchText
        )
        holder.textDescription.text = desc

        // The description row shows only while there are no drive results.
        if (driveItems.isEmpty()) {
            holder.textDescriptionLinearLayout.visibility = View.VISIBLE
        } else {
            holder.textDescriptionLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Drive rows come after every other section and all four headers. For example, with 2 agenda,
     * 1 network and 3 message items, position 10 gives i = 10 - 10 = 0.
     */
    private fun setItemDrive(holder: DriveItemViewHolder, position: Int) {
        val i =
            position - (agendaItems.size + networkItems.size + messageItems.size + 4)

        if (i < 0 || i >= driveItems.size) return

        val item: Attachment2 = driveItems.get(i)

        // The collection name is shown with a leading slash.
        holder.nameCollection.text = "/" + item.collection
        holder.nameItem.text = item.name
        // The byte count is formatted by MessageUtils.formatBytes.
        holder.sizeItem.text = MessageUtils.formatBytes(item.size.toLong())
        holder.alphaIcon.setBackgroundColor(
            context.getColor(
                R.color.transparent_color
            )
        )

        var drawable: Drawable? = null
        // The extension is the text after the last dot of the item name. A null name leaves
        // drawable null.
        val parts = item.name?.split(".")
        var lastPart: String? = null
        if (parts != null) {
            lastPart = parts[parts.size - 1]
        }

        if (lastPart != null) {
            drawable = CloudUtils.getIconByExtension(context, lastPart)
        }

        // The category chooses the label and the preview. Video and image items load a thumbnail
        // URL signed with the session keys, while audio, file and other items show the extension
        // icon on a transparent background.
        when (CategoryUtils.getItemCategory(item.category)) {
            ItemCategory.Video -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_video_file_description).uppercase(
                    Locale.ROOT)
                val data = UrlHelper.buildFileUrlWithApiKey(
                    AppSessionManager.getInstance().api.sessionId,
                    item.thumbnail,
                    AppSessionManager.getInstance().api.credentials,
                    AppSessionManager.getInstance().api.apiKey
                )

                holder.alphaIcon.setBackgroundColor(
                    context.getColor(R.color.black_alpha)
                )
                holder.iconType.setBackgroundColor(
                    holder.iconType.context.getColor(R.color.black_alpha)
                )
                holder.iconType.loadUrl(data, drawable, roundedImage = false, holder.iconType.context, null)
                // Only video items show the loading indicator.
                holder.loadingVideo.visibility = View.VISIBLE
            }

            ItemCategory.Image -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_image_file_description).uppercase(
                    Locale.ROOT)

                val data = UrlHelper.buildFileUrlWithApiKey(
                    AppSessionManager.getInstance().api.sessionId,
                    item.thumbnail,
                    AppSessionManager.getInstance().api.credentials,
                    AppSessionManager.getInstance().api.apiKey
                )

                holder.alphaIcon.setBackgroundColor(
                    context.getColor(R.color.black_alpha)
                )
                holder.iconType.setBackgroundColor(
                    holder.iconType.context.getColor(R.color.black_alpha)
                )
                holder.iconType.loadUrl(data, drawable, roundedImage = false, holder.iconType.context, null)
                holder.loadingVideo.visibility = View.GONE
            }

            ItemCategory.Audio -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_audio_file_description).uppercase(
                    Locale.ROOT)
                holder.iconType.setImageDrawable(drawable)
                holder.iconType.setBackgroundColor(
                    context.getColor(R.color.transparent_color)
                )
                holder.alphaIcon.setBackgroundColor(
                    context.getColor(R.color.transparent_color)
                )
                holder.loadingVideo.visibility = View.GONE
            }

            ItemCategory.File -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_cloud_iten_description).uppercase(
                    Locale.ROOT)
                holder.iconType.setImageDrawable(drawable)
                holder.iconType.setBackgroundColor(
                    context.getColor(R.color.transparent_color)
                )
                holder.alphaIcon.setBackgroundColor(
                    context.getColor(R.color.transparent_color)
                )
                holder.loadingVideo.visibility = View.GONE
            }

            ItemCategory.Other -> {
                holder.nameTypeItem.text = context.getString(R.string.generic_other_description).uppercase(
                    Locale.ROOT)
                holder.iconType.setImageDrawable(drawable)
                holder.iconType.setBackgroundColor(
                    context.getColor(R.color.transparent_color)
                )
                holder.alphaIcon.setBackgroundColor(
                    context.getColor(R.color.transparent_color)
                )
                holder.loadingVideo.visibility = View.GONE
            }

            else -> {}
        }

        // Passes the holder along with the item so that the listener can work with this row's
        // views.
        holder.boxItemDrive.setOnClickListener { view -> onDriveItemClick(item, holder, view) }
    }

    /**
     * The nullable cast followed by !! requires a non-null holder of this class. onBindViewHolder
     * only calls this method after checking the class.
     */
    private fun setHeaderMessage(holder: RecyclerView.ViewHolder?) {
        val header = holder as SearchAnyThingAdapterHeaderMessageViewHolder?

        header!!.textHeader.setTextColor(ThemeHelper.getPrimaryColor(context))
        header.textHeader.text = (context.getString(R.string.title_chats))
        val desc = context.getString(
            R.string.chats_description_header, searchText
        )
        header.textDescription.text = desc

        if (messageItems.isEmpty()) {
            header.textDescriptionLinearLayout.visibility = View.VISIBLE
        } else {
            header.textDescriptionLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Position 0 gets the agenda title and description, and every other position gets the network
     * ones. The description row shows only when the matching list is empty.
     */
    private fun setHeaderUser(holder: RecyclerView.ViewHolder?, position: Int) {
        val header = holder as SearchAnyThingAdapterHeaderUserViewHolder?

        header!!.textHeader.setTextColor(ThemeHelper.getPrimaryColor(context))

        val headerS = if (position == 0) {
            context.getString(R.string.agenda)
        } else {
            context.getString(R.string.network_directory)
        }
        val desc = if (position == 0) {
            header.textHeader.visibility = View.VISIBLE

            context.getString(
                R.string.agenda_description_header, searchText
            )
        } else {
            // The network description needs a term of at least three characters. A shorter term
            // such as "ab" shows the search_values prompt instead.
            if (searchText.length < 3) {
                context.getString(R.string.search_values)
            } else {
                context.getString(
                    R.string.network_directory_description_header, searchText
                )
            }
        }

        header.textHeader.text = (headerS)
        header.textDescription.text = desc

        when (position) {
            0 -> {
                val isEmpty = agendaItems.isEmpty()

                if (isEmpty) {
                    header.textDescriptionLinearLayout.visibility = View.VISIBLE
                } else {
                    header.textDescriptionLinearLayout.visibility = View.GONE
                }
            }

            else -> {
                val isEmpty = networkItems.isEmpty()

                if (isEmpty) {
                    header.textDescriptionLinearLayout.visibility = View.VISIBLE
                } else {
                    header.textDescriptionLinearLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Forwards the tapped drive item and its holder to listenerDrive.
     */
    private fun onDriveItemClick(item: Attachment2, holder: DriveItemViewHolder, view: View) {
        listenerDrive.onClickItemCollection(item, holder)
    }

    /**
     * Chooses the binder by holder class. The class was decided in onCreateViewHolder from the
     * view type, so it always matches the section of the position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchAnyThingAdapterUserAgendaViewHolder -> {
                bindUserItem(holder, position, true)
            }

            is SearchAnyThingAdapterUserNetworkViewHolder -> {
                bindUserItem(holder, position, false)
            }

            is SearchAnyThingAdapterHeaderUserViewHolder -> {
                setHeaderUser(holder, position)
            }

            is SearchAnyThingAdapterHeaderMessageViewHolder -> {
                setHeaderMessage(holder)
            }

            is MessageViewHolder -> {
                bindMessageItem(holder, position)
            }

            is SearchAnyThingAdapterHeaderDriveViewHolder -> {
                setHeaderDrive(holder)
            }

            is DriveItemViewHolder -> {
                setItemDrive(holder, position)
            }
        }
    }

    /**
     * Delegates to getTypeByPos, which works out the type from the current list sizes each time.
     */
    override fun getItemViewType(position: Int): Int {
        return getTypeByPos(position)
    }




}
