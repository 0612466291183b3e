/*
 * Shows message search results in a RecyclerView as one header row at position 0, followed by one
 * row per ConversationMsgsTableDefinitions. The caller stores the query with setSearch and then
 * supplies results through addListOnlyMessage or clearList; each of these replaces the whole list
 * and rebinds every row. Binding a row looks up the chat title and sender name in AgendaCache and
 * writes a "sender: text" line with the first match of the query in bold. It also decodes the
 * attachment JSON into a preview chosen by type code and formats the timestamp. Taps on the icon
 * or the arrow go to OnClickItemMessageSearch along with whether the chat is a group. The search
 * field is shared by the header description and the highlighting, so both read the same query at
 * bind time.
 */
package adapters.searchAnyThingAdapter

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
import androidx.recyclerview.widget.RecyclerView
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
import app.attachment.MapPreview as MapAttachmentPreviewData
import app.attachment.FilePreview as VideoAttachmentPreviewData
import com.renlenix.database.AgendaCache
import com.renlenix.database.entitiesDB.ConversationMsgsTableDefinitions
import app.events.OnClickItemMessageSearch
import app.chat.model.UserProfile
import app.api.facade.ApiFacade
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.ContactHeaderBinding
import com.renlenix.spotbroslib.binding.ItemMessageSearchBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.loadUrl

/**
 * The adapter always reports one more row than it holds messages, because the header sits at
 * position 0 and message i is drawn at position i + 1.
 */
class SearchOnlyMessageAdapter(
    private val context: Context, private val listenerMessage: OnClickItemMessageSearch
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list. It is only replaced wholesale or cleared, never edited per item,
     * which is why notifyDataSetChanged is used.
     */
    private val itemsMessage: MutableList<ConversationMsgsTableDefinitions> = ArrayList()
    /**
     * Taken from the session database in init. It resolves sender codes and chat ids to users or
     * groups.
     */
    private val agendaCache: AgendaCache

    /**
     * The current query. The header and the highlighting read it only when rows are bound.
     */
    private var search: String

    // ViewHolder for header items
    inner class HeaderMessageViewHolder(
        itemView: ContactHeaderBinding
    ) : RecyclerView.ViewHolder(itemView.root) {
        /**
         * These are the header's title and description. The description's container is toggled by
         * whether the result list is empty.
         */
        val textHeader: TextView = itemView.tvContactHeader
        val textDescription: TextView = itemView.tvContactHeaderDescription
        val textDescriptionLinearLayout: LinearLayout = itemView.llContactHeaderDescription
    }

    /**
     * Needs AppSessionManager to already hold a database, because agendaCache is read from it when
     * the adapter is constructed.
     */
    init {
        val api = AppSessionManager.getInstance().database
        agendaCache = api.agendaCache
        this.search = ""
    }

    /**
     * Replaces all results and rebinds the header too, so the empty-state description updates
     * along with the rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addListOnlyMessage(list: List<ConversationMsgsTableDefinitions>) {
        itemsMessage.clear()
        itemsMessage.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * These view types are chosen only by position in getItemViewType: 0 gives TYPE_HEADER_MESSAGE
     * and any other position gives TYPE_MESSAGE.
     */
    companion object {
        private const val TYPE_HEADER_MESSAGE = 1
        private const val TYPE_MESSAGE = 2
    }


    /**
     * Any view type other than TYPE_HEADER_MESSAGE gets a message row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER_MESSAGE) {
            val bindingMessage = ContactHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            HeaderMessageViewHolder(bindingMessage)
        } else {
            val bindingMessage = ItemMessageSearchBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            MessageViewHolder(bindingMessage)
        }

    }

    /**
     * Dispatches on the holder's class rather than on position. The position is passed on so
     * setItemMessage can subtract the header.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HeaderMessageViewHolder) {
            setHeaderMessage(holder)
        } else if (holder is MessageViewHolder) {
            setItemMessage(holder, position)
        }
    }


    /**
     * The + 1 makes room for the header. With 3 results this returns 4, and with none it still
     * returns 1 so the header can show its empty-state text.
     */
    override fun getItemCount(): Int {
        return itemsMessage.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER_MESSAGE
        } else {
            TYPE_MESSAGE
        }
    }

    /**
     * Empties the results while keeping the header. After this the header shows its description,
     * because the list is empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearList() {
        itemsMessage.clear()
        notifyDataSetChanged()
    }

    /**
     * Does not notify. The new query takes effect on the next bind, so it should be set before
     * addListOnlyMessage or clearList triggers a rebind.
     */
    fun setSearch(search: String) {
        this.search = search
    }

    /*** drawers ***/



    private fun setHeaderMessage(holder: HeaderMessageViewHolder) {
        holder.textHeader.setTextColor(ThemeHelper.getPrimaryColor(context))
        val header = context.getString(R.string.messages_txt)
        // The query is passed as the format argument of the description string.
        val description = context.getString(R.string.users_description_header, search)

        // Check if the list is empty
        val isEmpty = itemsMessage.isEmpty()

        // Reset the TextViews; the description is shown only when there are no results
        holder.textHeader.visibility = View.VISIBLE
        holder.textHeader.text = header
        holder.textDescription.text = description

        // The description is shown only when there are no results and collapsed otherwise.
        if (isEmpty) {
            holder.textDescriptionLinearLayout.visibility = View.VISIBLE
        } else {
            holder.textDescriptionLinearLayout.visibility = View.GONE
        }
    }

    private fun setItemMessage(holder: MessageViewHolder, position: Int) {
        // Position 0 is the header, so position 3 maps to idx 2. The range check skips binding if
        // the list changed after the position was handed out.
        val idx = position - 1
        if (idx >= 0 && idx < itemsMessage.size) {
            val item = itemsMessage[idx]
            drawMessage(holder, item)
        }
    }

    private fun drawMessage(holder: MessageViewHolder, item: ConversationMsgsTableDefinitions) {
        // Looks up the sender by code. When the sender is known, the name becomes "name lastName".
        val contactMessage = agendaCache.getUser(item.senderSbCode)
        // A sender missing from the contact cache is named by their code.
        val senderName = contactMessage?.let { "${it.name} ${it.lastName}" } ?: item.senderSbCode.orEmpty()
        // A non-null result here marks the chat as a group. That decides the title and the
        // isAGroup flag passed to the listener.
        val groupMessage = agendaCache.getGroup(item.chatId)

        // Only the string "1" counts as sent by the current user. Any other value, including null,
        // counts as from someone else.
        val isMe = item.fromMe == "1"

        // A chatId that is not a known group is looked up as a user, so a direct chat is titled
        // with the other user's name, or with the chat's code when that user is not cached.
        if (groupMessage != null){
            holder.nameChat.text = groupMessage.name
        }else{
            val directChat = agendaCache.getUser(item.chatId)
            holder.nameChat.text = directChat?.let { "${it.name} ${it.lastName}" } ?: item.chatId.orEmpty()
        }

        // Check if the message has extra text
        val extraText = item.messageText
        if (extraText != null) {
            // The prefix is the localized "me" string for the user's own messages and the sender
            // name otherwise. That same prefix is passed to highlightTextAndName so the coloring
            // finds it.
            var aboutText = if (isMe) {
                "${context.getString(R.string.me)}"
            } else {
                senderName
            }

            // For example, sender "Ana Diaz" and text "hello world" give "Ana Diaz: hello world".
            aboutText += ": $extraText"
            if (isMe) {
                holder.aboutMessage.text =
                    highlightTextAndName(aboutText, search , context.getString(R.string.me))
            } else {
                holder.aboutMessage.text =
                    highlightTextAndName(aboutText, search , senderName)
            }
        }

        // Handle attachment preview
        drawAttachment(item, holder)

        // Set the message date
        item.timestamp?.let {
            // The timestamp is stored as a string. toLong throws if it is not numeric, and a null
            // timestamp leaves the date text as it was.
            holder.dateText.text = getDateMessage(it.toLong())
        }

        // Whether the message belongs to a group chat
        val isAGroup = groupMessage != null
        // Open the message when the icon or the arrow is clicked
        holder.alphaIcon.setOnClickListener {
            // Both views send the same item and group flag, so either one opens the message.
            listenerMessage.onClickItemMessage(item, isAGroup)
        }
        holder.arrow.setOnClickListener {
            listenerMessage.onClickItemMessage(item, isAGroup)
        }

    }

    // Helper function to highlight the search text
    private fun highlightText(fullText: String, search: String): CharSequence {
        // Bolds only the first case-insensitive match. With "hello World" and query "world",
        // characters 6 to 11 become bold.
        val spannable = SpannableStringBuilder(fullText)
        if (fullText.contains(search , ignoreCase = true)) {
            val start = fullText.indexOf(search , 0, true)
            val end = (start + search.length)
            if (start >= 0 && end <= fullText.length) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        return spannable
    }

    // Highlights the search text and the sender name, which is also colored
    private fun highlightTextAndName(fullText: String, search: String, nameSender: String): CharSequence {
        // The sender name is bolded and colored only inside the block that runs when the query is
        // found. If the query is absent, the returned text has no spans at all.
        val spannable = SpannableStringBuilder(fullText)
        if (fullText.contains(search , ignoreCase = true)) {
            val start = fullText.indexOf(search , 0, true)
            val end = (start + search.length)
            // The name's position is found by searching the full text case-insensitively. For "Ana
            // Diaz: hello world" with name "Ana Diaz", this gives 0 to 8, while the query "world"
            // gives 16 to 21.
            val nameStart = fullText.indexOf(nameSender, 0, true)
            val nameEnd = (nameStart + nameSender.length)
            if (start >= 0 && end <= fullText.length) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            if (nameStart >= 0 && nameEnd <= fullText.length) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), nameStart, nameEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            spannable.setSpan(
                ForegroundColorSpan(context.getColor(R.color.primary_info_color)),
                nameStart,
                nameEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannable
    }

    private fun drawAttachment(item: ConversationMsgsTableDefinitions, holder: MessageViewHolder) {
        // Tries the generic preview parser first and falls back to the file parser only when that
        // one returns null. If neither gives a preview, the attachment box is hidden.
        val preview: AttachmentPreviewData? = AttachmentPreviewData.fromJson(item.attachmentJson) ?: FileAttachmentPreviewData.fromJson(item.attachmentJson)
        if (preview != null) {
            holder.boxAttachment.visibility = View.VISIBLE
            // Each type code is drawn only if the parsed object is also of the matching class. A
            // matching code with a different class, or an unlisted code, leaves the box visible
            // with nothing new drawn.
            when (preview.type) {
                1 -> if (preview is ImageAttachmentPreviewData) {
                    drawAttachmentImage(preview, holder)
                }

                2 -> if (preview is AudioAttachmentPreviewData) {
                    drawAttachmentAudio(preview, holder)
                }

                3 -> if (preview is VideoAttachmentPreviewData) {
                    drawAttachmentVideo(preview, holder)
                }

                4 -> if (preview is MapAttachmentPreviewData) {
                    drawAttachmentMap(preview, holder)
                }

                10 -> if (preview is FileAttachmentPreviewData) {
                    drawAttachmentFile(preview, holder)
                }
            }
        } else {
            holder.boxAttachment.visibility = View.GONE
        }
    }

    private fun drawAttachmentImage(previewData: ImageAttachmentPreviewData, holder: MessageViewHolder) {
        // When revoked3 is set, a fixed placeholder image is loaded instead of the file, with no
        // fallback drawable.
        if (previewData.revoked3) {
            val url = "https://assets.example/images/attachments/deleted_document.png"
            holder.attachmentImage.loadUrl(url, null, false, context, null)
        } else {
            // The file URL is signed with the session's id, credentials and API key, using the
            // preview's md5 as the file reference. The jpeg icon below is used as the placeholder
            // while it loads.
            val url = UrlHelper.buildFileUrlWithApiKey(
                AppSessionManager.getInstance().api.sessionId,
                previewData.md5,
                AppSessionManager.getInstance().api.credentials,
                AppSessionManager.getInstance().api.apiKey
            )
            val drawable = CloudUtils.getIconByExtension(context, "jpeg")
            val image = holder.attachmentImage
            image.loadUrl(url, drawable, false, image.context, null)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setBackgroundColor(image.context.getColor(R.color.black_alpha))
            holder.boxAboutAndAttachment.setBackgroundColor(context.getColor(R.color.black_alpha))
        }
        // Both branches end with the loading spinner and play icon hidden, because an image is
        // never playable.
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    private fun drawAttachmentVideo(previewData: VideoAttachmentPreviewData, holder: MessageViewHolder) {
        // When revoked4 is set, the same placeholder image is loaded, and the spinner and play
        // icon are left as they are.
        if (previewData.revoked4) {
            val url = "https://assets.example/images/attachments/deleted_document.png"
            holder.attachmentImage.loadUrl(url, null, false, context, null)
        } else {
            // This is built like the image URL but uses data5 as the file reference, with the mp4
            // icon as the placeholder.
            val url = UrlHelper.buildFileUrlWithApiKey(
                AppSessionManager.getInstance().api.sessionId,
                previewData.data5,
                AppSessionManager.getInstance().api.credentials,
                AppSessionManager.getInstance().api.apiKey
            )
            val drawable = CloudUtils.getIconByExtension(context, "mp4")
            val image = holder.attachmentImage
            image.loadUrl(url, drawable, false, image.context, null)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setBackgroundColor(image.context.getColor(R.color.black_alpha))
            holder.boxAboutAndAttachment.setBackgroundColor(context.getColor(R.color.black_alpha))
            holder.loadingVideo.visibility = View.GONE
            // The play icon is shown only for a non-revoked attachment of this kind.
            holder.iconPlayVideo.visibility = View.VISIBLE
        }
    }

    private fun drawAttachmentMap(previewData: AttachmentPreviewData, holder: MessageViewHolder) {
        // The map image URL comes from SearchAnyThingAdapter.getAttachmentUriMap. No revoked check
        // is made here.
        val url = SearchAnyThingAdapter.getAttachmentUriMap(previewData)
        val image = holder.attachmentImage
        image.loadUrl(url, null, false, image.context, null)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setBackgroundColor(image.context.getColor(R.color.black_alpha))
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    private fun drawAttachmentAudio(previewData: AudioAttachmentPreviewData, holder: MessageViewHolder) {
        if (previewData.revoked2) {
            val url = "https://assets.example/images/attachments/deleted_document.png"
            holder.attachmentImage.loadUrl(url, null, false, context, null)
        } else {
            // No file is loaded for this kind. Only an icon picked by file extension is shown,
            // centered on a transparent background.
            val originalName = previewData.originalName
            val drawable: Drawable? = if (originalName != null) {
                // The extension is the text after the last dot, so "a.b.mp3" gives "mp3". A name
                // with no dot is used whole as the extension.
                val parts = originalName.split(".")
                val extension = parts[parts.size - 1]
                CloudUtils.getIconByExtension(context, extension)
            } else {
                // When there is no original name, the m4a icon is used.
                CloudUtils.getIconByExtension(context, "m4a")
            }
            val image = holder.attachmentImage
            if (drawable != null) {
                image.setImageDrawable(drawable)
            }

            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.setBackgroundColor(image.context.getColor(R.color.transparent_color))
            holder.boxAboutAndAttachment.setBackgroundColor(
                context.getColor(R.color.transparent_color)
            )
        }
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    private fun drawAttachmentFile(
        previewData: FileAttachmentPreviewData, holder: MessageViewHolder
    ) {
        val drawable: Drawable?
        val origName = previewData.origName
        if (origName != null) {
            // This uses the same last-dot rule as drawAttachmentAudio. When origName is null, the
            // generic "file" icon is used.
            val parts = origName.split(".")
            val extension = parts[parts.size - 1]
            drawable = CloudUtils.getIconByExtension(context, extension)
        } else {
            drawable = CloudUtils.getIconByExtension(context, "file")
        }

        val image = holder.attachmentImage
        // When no icon exists for the extension, the image view keeps whatever drawable it already
        // had.
        if (drawable != null) {
            image.setImageDrawable(drawable)
        }
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setBackgroundColor(image.context.getColor(R.color.transparent_color))
        holder.boxAboutAndAttachment.setBackgroundColor(
            context.getColor(R.color.transparent_color)
        )
        holder.loadingVideo.visibility = View.GONE
        holder.iconPlayVideo.visibility = View.GONE
    }

    // Key used to authenticate profile picture requests
    private fun getAuthKey(): String {
        val sessionManager = AppSessionManager.getInstance()
        // When there is no session manager or API, the key is empty. Otherwise it is the raw user
        // code in test mode or the hashed code in normal mode.
        val key: String? = if (sessionManager != null && sessionManager.api != null) {
            if (ApiFacade.isTestMode()) {
                sessionManager.database.userSbCode
            } else {
                sessionManager.database.let { it.hashSbCode(it.userSbCode) }
            }
        } else {
            ""
        }
        // A null code from either branch also becomes an empty string, so callers only need to
        // check for emptiness.
        return key ?: ""
    }

    // Extract Date From a unix date
    private fun getDateMessage(unixDate: Long): String {
        // The Unix time is passed to WindowUtils.BadgeUtils.formatTime as a string.
        return WindowUtils.BadgeUtils.formatTime(unixDate.toString(), context, true, false)
    }

    private fun getImageUrl(item: UserProfile): String? {
        val authKey = getAuthKey()
        val trimmedName = item.name?.trim()
        // With a last name, the untrimmed first name is joined to it with a space. Without one,
        // the trimmed first name alone is used.
        val displayName = if (item.lastName != null) "${item.name} ${item.lastName}" else trimmedName
        // The locator type follows the same test-mode switch as getAuthKey, so the key and its
        // type always match.
        val authType = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
        val url = UrlHelper.buildLocatorUrl(
            authKey, item.sbcode, item.profilePicId, displayName, item.sbcode, false, authType
        )
        // When there is no auth key, the signature parameters are stripped from the URL.
        return if (TextUtils.isEmpty(authKey)) UrlHelper.stripSignatureParams(url) else url
    }

    private fun updateProfilePicture(imageView: ImageView, item: UserProfile) {
        val url = getImageUrl(item)
        val placeholder = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        // The picture is loaded only for a non-empty URL, with the default profile placeholder,
        // using the application context.
        if (!TextFormat.isNullOrEmpty(url)) {
            imageView.loadUrl(url ?: "", placeholder, true, RenlenixApplication.getAppContext(), null)
        }
    }

}
