/*
 * Shows a list of call log entries in a RecyclerView, drawing position 0 as a "create call link"
 * row and every later position as a call row. onBindViewHolder picks the path by position. Call
 * rows get a background, name, date, profile picture, click handlers, and a type icon with its
 * colour. The adapter shares three pieces of state: the items list, which addAll and clear
 * replace; the lastCheckCallLog string, used for the unread highlight; and listenerCalls, which
 * setListenerCalls can null. Since getItemViewType returns the position, each position has its own
 * view type, so a holder is rebound only at the position it was created for.
 */
package app.adapters

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.InitCallAdapter.Companion.TypeCall
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.model.finallyEntities.CallsInfo
import com.renlenix.model.finallyEntities.CallType
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.ItemIncomingCallsBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class CallsAdapter(
    private val context: Context, private val listCalls: List<CallsInfo>,
    private var onClickItemCall: OnClickCalls?
) :
    RecyclerView.Adapter<CallsAdapter.CallsAdapterViewHolder>() {

    /**
     * The list being displayed. It starts as the constructor list, and addAll swaps in the
     * caller's list reference rather than copying entries into it.
     */
    private var items: List<CallsInfo>
    /**
     * This is kept apart from onClickItemCall. setListenerCalls nulls only this field, so the
     * call-row buttons stop reporting clicks while the create-link row, which uses
     * onClickItemCall, keeps working.
     */
    private var listenerCalls: OnClickCalls? = onClickItemCall
    /**
     * This is compared to item.date as a string. While it is empty it sorts before any non-empty
     * date, so every missed call is highlighted until setLastCheckCallLog is called.
     */
    private var lastCheckCallLog = ""

    init {

        this.items = listCalls
    }

    interface OnClickCalls {

        fun onClickItemProfilePicture(item: CallsInfo, position: Int)

        fun onClickItemCall(item: CallsInfo, typeCall: InitCallAdapter.Companion.TypeCall)

        fun onClickCreateCallLink()

        fun onClickItemVideoCall(item: CallsInfo, typeCall : InitCallAdapter.Companion.TypeCall)
    }

    /**
     * Replaces the whole list and rebinds every row, with no diffing.
     */
    fun addAll(newItems: List<CallsInfo>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun clear() {
        items = ArrayList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CallsAdapterViewHolder, position: Int) {

        val item: CallsInfo = this.items[position]
        // The first row is always the "create call link" entry
        if (position == 0) {
            logicDrawCallLink(holder)
        } else {
            logicDrawItemCall(item, holder, position)
        }
    }

    /**
     * In test mode this returns the user's code as is; otherwise it returns the hashed code. With
     * no session or no api it returns an empty string, which getImageUrl treats as "no key".
     */
    private fun getAuthKey(): String {

        val session = AppSessionManager.getInstance()
        val api = session?.api
        var authKey : String? = null
        if (api != null) {
            authKey = if (ApiFacade.isTestMode()) {
                session.database.userSbCode
            } else {
                session.database.hashSbCode(session.database.userSbCode)
            }
        } else {
            authKey = ""
        }
        return authKey ?: ""
    }

    /**
     * Picks one of three formats. Today gives the time as HH:mm (14:05). Yesterday gives the
     * localized "yesterday" string. Anything older gives dd/MM/yyyy. Both patterns use the
     * device's default locale and time zone.
     */
    private fun getData(time: Long): String {
        val simpledataformat = SimpleDateFormat("dd/MM/yyyy")
        val simpleHourFormat = SimpleDateFormat("HH:mm")
        var formattedDate = ""
        formattedDate = if (isToday(time)) {
            simpleHourFormat.format(time)
        } else if (isYesterday(time)){
            context.getString(R.string.chat_date_yesterday)
        } else {
            simpledataformat.format(time)
        }
        return formattedDate
    }

    /**
     * The locator type follows the same test-mode switch as getAuthKey, so the key form and the
     * URL form match. Trimming keeps a missing surname from leaving a trailing space in the name.
     */
    private fun getImageUrl(item: CallsInfo): String? {
        val authKey = getAuthKey()
        val name: String = ("${item.name} ${item.surname}".trim())
        val locatorType = if (ApiFacade.isTestMode()) {
            UrlHelper.LocatorType.sbcode
        } else {
            UrlHelper.LocatorType.hash
        }
        var url = UrlHelper.buildLocatorUrl(
            authKey, item.sbcode, item.picture,
            name, item.sbcode, false, locatorType
        )
        // Without an auth key, the built URL is passed through stripSignatureParams before it is
        // returned.
        if (TextUtils.isEmpty(authKey)) {
            url = UrlHelper.stripSignatureParams(url)
        }

        return url
    }

    private fun isToday(date: Long): Boolean {

        return DateUtils.isToday(date)
    }

    /**
     * Moves a copy of "now" back one day and compares year, month and day of month. Calendar.add
     * rolls across month and year borders, so on 1 March a timestamp from the last day of February
     * matches.
     */
    private fun isYesterday(date: Long): Boolean {
        var isYesterday = false
        val cal = Calendar.getInstance()
        val yesterday = Calendar.getInstance()
        cal.timeInMillis = date
        yesterday.add(Calendar.DATE, -1)
        isYesterday = cal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                cal.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH) &&
                cal.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)
        return isYesterday
    }

    /**
     * Hides every call-specific widget and reuses the contact image and the date line for the add
     * icon and the share hint.
     */
    private fun logicDrawCallLink(holder: CallsAdapterViewHolder) {

        holder.tvNameContact.text = context.getString(R.string.create_call_link)
        holder.tvNameContact.setTextColor(context.getColor(R.color.black))
        holder.ivCalls.visibility = View.GONE
        holder.ivVideoCam.visibility = View.GONE
        holder.lineCalls.visibility = View.GONE
        holder.ivCalls.visibility = View.GONE
        holder.ivVideoCam.visibility = View.GONE
        holder.tvGuion.visibility = View.GONE
        holder.tvCallsInfo.visibility = View.GONE
        holder.ivIconCalls.visibility = View.GONE
        // The "recents" header appears only when there are call rows below this row. With the link
        // row alone, the empty separator is shown in its place.
        if (items.size > 1) {
            holder.lineEmptySeparator.visibility = View.GONE
            holder.tvRecents.visibility = View.VISIBLE
        } else {
            holder.tvRecents.visibility = View.GONE
            holder.lineEmptySeparator.visibility = View.VISIBLE
        }
        holder.tvDate.textSize = 12f
        holder.tvDate.text = context.getString(R.string.share_link)
        holder.ivContact.setImageResource(R.drawable.ic_icon_add_calls_fragment)
        setButtonCreateLink(holder.ivContact, holder.clItemIncomingCalls)
    }

    /**
     * The header and separator are used only by the link row, so call rows hide them.
     */
    private fun logicDrawGenericValuesCall(holder: CallsAdapterViewHolder, item: CallsInfo) {

        holder.tvNameContact.text = item.name + " " + item.surname
        val date = getData(item.date.toLong())
        holder.tvDate.text = date
        holder.tvRecents.visibility = View.GONE
        holder.lineEmptySeparator.visibility = View.GONE
    }

    /**
     * The background is set first. Then the name and date are filled, the picture is loaded, and
     * the listeners are wired. Last, logicDrawTypeCall sets the name colour and type label.
     */
    private fun logicDrawItemCall(item: CallsInfo, holder: CallsAdapterViewHolder, position: Int) {

        logicDrawUnReadOrReadCall(item, holder)
        logicDrawGenericValuesCall(holder, item)
        updateProfilePicture(holder.ivContact, item)
        setButtons(
            holder.ivCalls, holder.ivVideoCam, holder.ivContact,
            holder.clItemIncomingCalls, item, position
        )
        logicDrawTypeCall(item, holder)
    }

    /**
     * Missed calls turn the name red; outgoing and incoming calls set it to black. For any other
     * type, the icon, label and colour stay as they were last bound on this holder.
     */
    private fun logicDrawTypeCall(item: CallsInfo, holder: CallsAdapterViewHolder) {
        when (item.type) {
            CallType.OutgoingCall -> {
                holder.ivIconCalls.setImageResource(R.drawable.ic_icon_phone_forwarded_calls)
                holder.tvNameContact.setTextColor(context.getColor(R.color.black))
                holder.tvCallsInfo.text = context.getString(R.string.outgoing_calls)
            }
            CallType.IncomingCall -> {
                holder.ivIconCalls.setImageResource(R.drawable.ic_icon_phone_incoming_calls)
                holder.tvNameContact.setTextColor(context.getColor(R.color.black))
                holder.tvCallsInfo.text = context.getString(R.string.incoming_calls)
            }
            CallType.MissedCall -> {
                holder.ivIconCalls.setImageResource(R.drawable.ic_icon_phone_missed_calls)
                holder.tvNameContact.setTextColor(context.getColor(R.color.info_red))
                holder.tvCallsInfo.text = context.getString(R.string.missed_calls)
            }
            else -> {}
        }
    }

    private fun logicDrawUnReadOrReadCall(
        item: CallsInfo,
        holder: CallsAdapterViewHolder
    ) {
        // Missed calls newer than the last check are highlighted as unread
        if ((lastCheckCallLog.compareTo(item.date) < 0) && item.type == CallType.MissedCall) {
            holder.clItemIncomingCalls.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
        } else {
            holder.clItemIncomingCalls.setBackgroundColor(context.getColor(R.color.white))
        }
    }


    /**
     * Tapping either the whole row or the icon fires the same callback through the constructor
     * listener, not through listenerCalls.
     */
    private fun setButtonCreateLink(createLink: ImageView, clItemIncomingCalls: ConstraintLayout) {
        clItemIncomingCalls.setOnClickListener {
            onClickItemCall?.onClickCreateCallLink()
        }
        createLink.setOnClickListener {
            onClickItemCall?.onClickCreateCallLink()
        }
    }

    /**
     * A tap on the row starts a voice call, the same as the call button. The profile picture
     * reports the adapter position, and the video button reports VideoCall.
     */
    private fun setButtons(
        callButtom: ImageView, videocamButtom: ImageView, profilePicture: ImageView, clCalls: ConstraintLayout,
        item: CallsInfo, position: Int
    ) {
        callButtom.setOnClickListener() {
            listenerCalls?.onClickItemCall(item, TypeCall.Call)
        }
        videocamButtom.setOnClickListener() {
            listenerCalls?.onClickItemVideoCall(item, TypeCall.VideoCall)
        }
        profilePicture.setOnClickListener {
            listenerCalls?.onClickItemProfilePicture(item, position)
        }
        clCalls.setOnClickListener {
            listenerCalls?.onClickItemCall(item,TypeCall.Call)
        }
    }

    /**
     * A picture is requested only when a non-empty URL is built. Otherwise the ImageView keeps
     * whatever image it already showed. The default picture resource is handed to loadUrl.
     */
    private fun updateProfilePicture(imageView: ImageView, item: CallsInfo) {

        val imageUrl = getImageUrl(item)
        val defaultPictureID = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        if (!TextFormat.isNullOrEmpty(imageUrl)) {
            imageView.loadUrl(imageUrl ?: "", defaultPictureID, true, context, null)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CallsAdapterViewHolder {
        val binding = ItemIncomingCallsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CallsAdapterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setLastCheckCallLog(lastCheckCallLog: String) {
        this.lastCheckCallLog = lastCheckCallLog
    }

    fun setListenerCalls(){
        this.listenerCalls = null
    }

    /**
     * IDs follow positions, so a row's ID changes whenever the list is replaced with entries in a
     * different order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position as the view type gives every row its own recycling pool. Because of
     * this, the link row's hidden views never end up in a call row, which does not make them
     * visible again.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Caches the binding's views once per holder so binding code can reach them directly.
     */
    inner class CallsAdapterViewHolder(binding: ItemIncomingCallsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val ivContact: ImageView = binding.ivContact
        val tvNameContact: EmojiTextView = binding.tvNameContact
        val ivIconCalls: ImageView = binding.ivIconCalls
        val tvCallsInfo: TextView = binding.tvCallsInfo
        val ivCalls: ImageView = binding.ivCalls
        val ivVideoCam: ImageView = binding.ivVideoCam
        val tvRecents: TextView = binding.tvRecents
        val lineCalls: View = binding.lineCalls
        val lineEmptySeparator: View = binding.lineCallsEmpty
        val tvDate: TextView = binding.tvDate
        val tvGuion: TextView = binding.tvGuion
        val clItemIncomingCalls: ConstraintLayout = binding.clItemIncomingCalls
    }
}
