/*
 * Shows UserProfile objects as selectable contact rows in a RecyclerView, with a name filter and a
 * search-dropdown hook. It keeps two lists. The master list is read by getSelected, clearSelection
 * and the filter, and the filtered list is what the RecyclerView shows. Both lists hold the same
 * UserProfile objects, so each contact's checked flag is one shared value. Binding turns each
 * visible profile into either a section header or a contact row with avatar, type icon and check
 * mark. Clicks flip the checked flag and report each change through OnClickAddContact, and
 * selection mode 0 unticks the previously clicked contact.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import com.renlenix.base.AppSessionManager
import com.renlenix.base.ThemeHelper
import com.renlenix.base.UrlHelper
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import com.renlenix.views.SimpleSearchView
import java.util.Locale
import kotlin.streams.toList
import org.apache.commons.lang3.StringUtils

class ContactPickerAdapter2(private val context: Context,
                            list: List<UserProfile>,
                            val onClickAddContact : OnClickAddContact,
) : RecyclerView.Adapter<ContactPickerAdapter2.ContactPickerViewHolder>(), Filterable,
    SimpleSearchView.SearchDropdownListener {
    /**
     * Last contact clicked while in mode 0. onContactClicked unticks it when another contact is
     * clicked, and clearSelection spares it.
     */
    private var beforeContact: UserProfile? = null
    /**
     * Master list. ArrayList(list) copies the caller's list, so clearing or refilling it never
     * changes the caller's list, but the UserProfile elements are shared.
     */
    var itemsContactOriginal = ArrayList(list)
    /**
     * Rows currently displayed, which getItemCount, onBindViewHolder and getItem index into. It
     * starts equal to the master list, is replaced by publishResults and is emptied by hide.
     */
    var itemsContactFiltered = ArrayList(list)
    /**
     * 0 means single selection in onContactClicked; any other value lets several contacts stay
     * ticked.
     */
    private var selectionMode = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactPickerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_picker, parent, false)
        return ContactPickerViewHolder(view)
    }

    /**
     * Returns the key used in picture URLs: the plain user code in test mode, otherwise its hash
     * from the database. A missing session or api, or a null result, gives an empty string, never
     * null.
     */
    private fun getAuthKey() : String{
        val appSessionManager = AppSessionManager.getInstance()
        var authKey: String? = ""
        if (appSessionManager != null && appSessionManager!!.api != null) {
            authKey = if (ApiFacade.isTestMode()) appSessionManager!!.database.userSbCode else appSessionManager!!.database.let { it.hashSbCode(it.userSbCode) }
        }
        if (authKey == null) authKey = ""

        return authKey
    }

    private fun getImageUrl(item: UserProfile): String?{
        val authKey = getAuthKey()

        // For example, name Ana with lastName Ruiz gives "Ana Ruiz"; trim drops the trailing space
        // when lastName is empty.
        val userName = ( (item.name + " " + item.lastName).trim() ).toString()

        // Follows the same test-mode switch as getAuthKey, so a plain code goes with the sbcode
        // locator and a hashed one with the hash locator.
        val locatorType = if(ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash

        val profileUrl = UrlHelper.buildLocatorUrl(authKey, item.sbcode, item.profilePicId, userName, item.sbcode, false, locatorType)

        // With an empty key the signature parameters are stripped from the URL; otherwise it is
        // returned as built.
        return if (TextUtils.isEmpty(authKey)) {
            UrlHelper.stripSignatureParams(profileUrl)
        } else profileUrl
    }

    /**
     * Styles a recycled row as a section heading: larger bold text in the theme's primary color,
     * no check, about text or avatar, and not clickable. onBindViewHolder must undo each of these
     * for contact rows.
     */
    private fun headerItem(holder: ContactPickerViewHolder, message: String){
        holder.textName.text = message
        holder.textName.setPadding(0,10,0,0)
        holder.textName.setTextColor(ThemeHelper.getPrimaryColor(holder.context))
        holder.textName.textSize = 20F
        holder.textName.typeface = Typeface.DEFAULT_BOLD
        holder.contactSelectedImage.visibility = View.GONE
        holder.textAbout.visibility = View.GONE
        holder.image.visibility = View.GONE
        holder.layoutContactPicker.background = AppCompatResources.getDrawable(holder.context, R.color.white)
        holder.layoutContactPicker.isClickable = false
    }

    /**
     * Header rows are profiles whose gender field holds the text of one of the two section-title
     * strings; a null gender is never a header.
     */
    private fun isHeader(context: Context, gender: String?): Boolean{
        if (gender != null) {
            val isDefaultTab = gender == context.getString(R.string.recents_chats)
            val isOtherTab = gender == context.getString(R.string.other_chats)
            return isDefaultTab.or(isOtherTab)
        }
        return false
    }

    /**
     * k is the position captured when the row was bound. In mode 0, a click on a different
     * contact unchecks the one clicked before it, even when the filter now hides it, redraws the
     * rows and reports it to the listener.
     */
    private fun onContactClicked(k: Int, contact: UserProfile, holder: ContactPickerViewHolder, view: View){
        // In single selection mode the previously selected contact gets unchecked
        if ( getMode() == 0 && contact !== beforeContact ) {
            // Only a previous contact that is still ticked gets unticked and reported; one the
            // user already unticked is left alone.
            beforeContact?.takeIf { it.checked == true }?.let {
                it.checked = false
                notifyDataSetChanged()
                onClickAddContact.onClick(false, it)
            }
            beforeContact = contact
        }

        // Assumes checked is non-null. The flag is flipped and this holder's check view is updated
        // directly, without a redraw, and the listener hears the new state.
        if (contact.checked!!){
            holder.contactSelectedImage.visibility = View.GONE
            contact.checked = false
            onClickAddContact.onClick(false, contact)
        } else {
            holder.contactSelectedImage.setBackgroundResource(R.drawable.contack_picker_item_background)
            holder.contactSelectedImage.visibility = View.VISIBLE
            holder.contactSelectedImage.setImageResource(R.drawable.ic_check)
            contact.checked = true
            onClickAddContact.onClick(true, contact)
        }
    }

    /**
     * Marks a contact already in the group with grey text, an italic about line, no clicks and a
     * forced checked flag, so once bound it is also returned by getSelected.
     */
    private fun setUIAlreadyAddedToGroup(holder: ContactPickerViewHolder, item: UserProfile) {
        holder.textName.setTextColor(Color.GRAY)
        holder.textAbout.setTextColor(Color.GRAY)
        holder.textAbout.setTypeface(null, Typeface.ITALIC)
        holder.layoutContactPicker.isClickable = false
        item.checked = true
    }

    /**
     * Restores the normal look for a row that may have been a header or an already-added row
     * before being recycled.
     */
    private fun setUINormalContact(holder: ContactPickerViewHolder) {
        holder.textName.setTextColor(holder.context.getColor(R.color.secondary_text_color))
        holder.textAbout.setTypeface(null, Typeface.BOLD)
        holder.textName.textSize = 15F
        holder.textAbout.setTextColor(holder.context.getColor(R.color.primary_info_color))
        holder.textAbout.setTypeface(null, Typeface.NORMAL)
        holder.layoutContactPicker.isClickable = true
    }

    /**
     * Loads the avatar only when getImageUrl yields a non-empty URL, passing the default-type
     * picture resource along; with no URL the view is left as it was.
     */
    private fun updateProfilePicture(imageView: ImageView, item: UserProfile){
        var url = getImageUrl(item)
        val drawable = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        if (!TextFormat.isNullOrEmpty(url)) {
            imageView.loadUrl(url!!, drawable, true, context,null)
        }
    }

    /**
     * Views are recycled, so the contact branch resets every property that the header branch or an
     * already-added row may have changed before it chooses this row's state.
     */
    override fun onBindViewHolder(holder: ContactPickerViewHolder, position: Int) {
        val k = holder.getAdapterPosition();
        val contact = itemsContactFiltered[position]

        val context = holder.context
        if (isHeader(context,contact.gender)) {
            headerItem(holder, contact.gender!!)
            holder.iconUserType.visibility = View.GONE
        }else{

            holder.textName.setPadding(0,5,0,0)

            holder.textName.setTextColor(holder.context.getColor(R.color.secondary_text_color))

            holder.contactSelectedImage.visibility = View.VISIBLE
            holder.textAbout.visibility = View.VISIBLE
            holder.image.visibility = View.VISIBLE
            holder.layoutContactPicker.background = AppCompatResources.getDrawable(holder.context, R.color.white)

            holder.textName.text = (contact.name+" "+contact.lastName).trim()
            holder.textAbout.text = contact.about

            // Detects already-added contacts by comparing the about text with a string resource,
            // so this depends on that exact text.
            if(contact.about == holder.context.getString( R.string.already_added_to_the_group)){
                setUIAlreadyAddedToGroup(holder, contact)
            } else {
                setUINormalContact(holder)
            }

            // Runs after setUIAlreadyAddedToGroup has set checked, so already-added rows show the
            // check view here.
            if(contact.checked!!){
                holder.contactSelectedImage.setBackgroundResource(R.drawable.contack_picker_item_background)
                holder.contactSelectedImage.visibility = View.VISIBLE
                holder.contactSelectedImage.setImageResource(R.drawable.ic_check)
            } else {
                holder.contactSelectedImage.visibility = View.GONE
            }

            // Only clickable rows get a listener; the lambda captures this row's contact and
            // holder.
            if(holder.layoutContactPicker.isClickable){
                holder.layoutContactPicker.setOnClickListener { view ->
                    onContactClicked(k,contact, holder, view)
                }
            }

            // Replaces the ic_check image just set with the previous-member icon, so this step
            // must stay after the checked block.
            if (contact.about == holder.context.getString( R.string.already_added_to_the_group) ) {
                holder.contactSelectedImage.setImageResource(R.drawable.ic_check_previous)
            }

            holder.iconUserType.visibility = View.VISIBLE
            // With an unknown userType, gender "G" selects the group icon.
            when(contact.userType){
                "CHAT_BOT" -> holder.iconUserType.setImageResource(R.drawable.ic_icon_chat_bot_v2)
                "IP_WEBCAM" -> holder.iconUserType.setImageResource(R.drawable.ic_icon_ip_webcam_v2)
                "HUMAN" -> holder.iconUserType.setImageResource(R.drawable.ic_person_v2)
                "GPS_TRACKER" -> holder.iconUserType.setImageResource(R.drawable.ic_icon_gps_tracker_v2)
                else ->{
                    if(contact.gender == "G")
                        holder.iconUserType.setImageResource(R.drawable.ic_group_list_v2)
                }
            }

            var image: ImageView = holder.image
            updateProfilePicture(image,contact)

        }
    }

    /**
     * Scans the master list, so checked contacts hidden by the current filter are returned too.
     */
    fun getSelected(): List<UserProfile> {
        val selected: MutableList<UserProfile> = ArrayList()
        for (userProfile in itemsContactOriginal!!) {
            if (userProfile.checked!!) selected.add(userProfile)
        }
        return selected
    }

    /**
     * Unticks every row but the last one clicked (beforeContact), so in mode 0 only the current
     * selection stays ticked.
     */
    fun clearSelection() {
        // Captured before the loop so the comparison is by identity; a null value unticks every
        // contact.
        val current = beforeContact
        for (userProfile in itemsContactOriginal) {
            if (userProfile !== current) userProfile.checked = false
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces only the master list and does not redraw; the visible rows change on the next
     * filter run.
     */
    fun setListOriginal(newList: List<UserProfile>) {
        this.itemsContactOriginal.clear()
        itemsContactOriginal!!.addAll(newList)
    }

    /**
     * Counts the filtered list, so contacts that are filtered out or hidden get no row.
     */
    override fun getItemCount(): Int {
        return itemsContactFiltered.size
    }

    /**
     * Looks up the row's views once per holder; each !! throws at construction if the inflated
     * layout lacks that id.
     */
    class ContactPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val context = itemView.context
        val textName = itemView.findViewById<TextView>(R.id.name_contact)!!
        val textAbout = itemView.findViewById<TextView>(R.id.about_contact)!!
        val image = itemView.findViewById<ImageView>(R.id.image_contact)!!
        val contactSelectedImage = itemView.findViewById<ImageView>(R.id.contactSelected)!!
        val iconUserType = itemView.findViewById<ImageView>(R.id.ivContactOrGroup)!!
        val layoutContactPicker = itemView.findViewById<ConstraintLayout>(R.id.layoutItemContactPicker)!!

    }

    override fun getFilter(): Filter {
        return nameFilter
    }

    /**
     * Bounded by the filtered list; positions at or past its end give null.
     */
    fun getItem(position: Int): UserProfile? {
        return if(position < itemsContactFiltered!!.size) itemsContactFiltered[position] else null
    }

    fun getMode(): Int? {
        return selectionMode
    }

    fun setMode(mode: Int) {
        selectionMode = mode
    }

    var nameFilter: Filter = object : Filter() {

        private fun matches(search:String, user: UserProfile) : Boolean {
            // A null lastName becomes empty, so Zoë with no last name gives "Zoë ", which the
            // query "zoe" matches after lowering and accent stripping.
            val combined = "${user.getName()} ${user.lastName ?: ""}"
            val lowerCase = StringUtils.stripAccents(combined.lowercase(Locale.getDefault()))
            return lowerCase.contains(search)
        }

        // Runs off the UI thread and reads the master list. For example, the query José becomes
        // jose, which matches a contact JOSÉ Pérez, whose name becomes josé pérez and then jose
        // perez. An empty query matches every contact.
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            if (charSequence== null) {
                return FilterResults()
            }

            val charString: String = charSequence.toString()
            val filteredString = StringUtils.stripAccents(charString.lowercase(Locale.getDefault()))
            // The parallel stream only reads, and the collected list keeps the master list's
            // order.
            val results = itemsContactOriginal!!.stream().parallel().filter { user ->
                matches(filteredString, user)
            }.toList()


            val filterResults = FilterResults()
            filterResults.values = results
            return filterResults
        }

        // Runs on the UI thread and replaces the visible rows wholesale.
        // A null constraint gives results without values, which leave the rows as they are.
        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            val filtered = filterResults.values as? List<UserProfile> ?: return
            
            itemsContactFiltered.clear()
            itemsContactFiltered.addAll(filtered)
            notifyDataSetChanged()
        }
    }

    /**
     * Reports the dropdown as showing while any filtered row exists.
     */
    override fun isShowing(): Boolean {
        return !itemsContactFiltered!!.isEmpty()
    }

    override fun onQueryChanged(searchText: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Empties the visible rows only; the master list and checked flags stay, so the next filter
     * run brings the rows back.
     */
    override fun hide() {
        if (isShowing()) {
            itemsContactFiltered!!.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Sets the flag and redraws without calling onClickAddContact, unlike a tap on the row.
     */
    fun addCheckedUser(user: UserProfile) {
        user.checked = true
        notifyDataSetChanged()
    }

    fun removeCheckedUser(user: UserProfile) {
        user.checked = false
        notifyDataSetChanged()
    }


    /**
     * add is true when a contact becomes ticked and false when it is unticked, including the
     * automatic untick of the previous contact in mode 0.
     */
    interface OnClickAddContact{
        fun onClick(add: Boolean, user: UserProfile)
    }
}
