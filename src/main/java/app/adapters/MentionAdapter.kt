package app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.GenericAddMentionBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import org.apache.commons.lang3.StringUtils
import java.util.ArrayList
import java.util.Locale
import kotlin.streams.toList

/**
 * Adapter listing users that can be mentioned, filtered by the typed name.
 */
class MentionAdapter(
    context: Context,
    listUser: List<UserProfile>,
    val listener: OnclickUserMention
) : RecyclerView.Adapter<MentionAdapter.MentionAdapterViewHolder>(),
    Filterable {

    /**
     * listUserOriginal is the full set the filter always searches, and listUserFiltered is what
     * the list shows. Both are separate copies of the constructor list, so every user is shown
     * until the first filter result arrives.
     */
    private var listUserOriginal: ArrayList<UserProfile> = ArrayList(listUser)
    private var listUserFiltered: ArrayList<UserProfile> = ArrayList(listUser)

    ///region Parent View
    private var panelMention: FrameLayout? = null
    /**
     * publishResults touches the panel only when both panelMention and idView have been set.
     * Otherwise the list still updates but the panel's visibility and layout are left alone.
     */
    private var idView: Int? = null
    ///endregion

    fun setPanelMention(panelMention: FrameLayout) {
        this.panelMention = panelMention
    }

    // The mention panel is aligned to the bottom of the view with this id
    fun setSbPanelAlingBottom(idView: Int) {
        this.idView = idView
    }

    /**
     * In test mode this is the raw userSbCode, otherwise its hashed form. It falls back to an
     * empty string when there is no session, database or code.
     */
    private val authKey: String
        get() {
            val sessionManager = AppSessionManager.getInstance()
            val authKey = if (ApiFacade.isTestMode()) {
                sessionManager?.database?.userSbCode
            } else {
                sessionManager?.database?.let { it.hashSbCode(it.userSbCode) }
            }
            return authKey ?: ""
        }

    /**
     * The locator type follows the same test-mode switch as authKey, so the key and the URL format
     * match. locationName trims the joined names, so name "Ana" with an empty lastName gives
     * "Ana".
     */
    private fun getImageUrl(user: UserProfile): String {
        val authKey = authKey
        val locationName = (user.name + " " + user.lastName).trim()
        val locatorType = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
        var url = UrlHelper.buildLocatorUrl(
            authKey,
            user.sbcode,
            user.profilePicId,
            locationName,
            user.sbcode,
            false,
            locatorType
        )
        // With no auth key, the signature parameters are stripped from the built URL.
        url = if (TextUtils.isEmpty(authKey)) {
            UrlHelper.stripSignatureParams(url)
        } else {
            url
        }
        return url
    }

    private fun onUserClick(user: UserProfile, view: View) {
        listener.onClickMentionUser(user)
    }

    private fun updateProfilePicture(profilePicture: ImageView, user: UserProfile) {
        val imageUrl = this.getImageUrl(user)
        val imageResId = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        // An empty URL skips the load call entirely, so no placeholder is set for it here.
        if (!TextFormat.isNullOrEmpty(imageUrl)) {
            profilePicture.loadUrl(
                imageUrl,
                imageResId,
                true,
                RenlenixApplication.getAppContext(),
                null
            )
        }
    }

    var userFilter: Filter = object : Filter() {
        // The caption and the constraint are normalized the same way: lowercased with the default
        // locale and accents stripped. For example, "@jo" matches the name "José" ("@jose").
        // Matching is contains, not prefix, and only the first name is checked.
        private fun filterUser(constraint: String, item: UserProfile): Boolean {
            var itemCaption = "@" + item.name
            itemCaption = itemCaption.lowercase(Locale.getDefault())
            itemCaption = StringUtils.stripAccents(itemCaption)
            return itemCaption.contains(constraint)
        }

        override fun performFiltering(cs: CharSequence?): FilterResults {
            // A null constraint yields results with null values. publishResults then empties the
            // shown list and leaves the panel untouched.
            if (cs == null)
                return FilterResults()

            val filterString = cs.toString()
                .lowercase(Locale.getDefault())
                .let { StringUtils.stripAccents(it) }

            // The original list is searched in parallel; the ordered stream keeps the original
            // order in the collected list.
            val filteredList = listUserOriginal.stream().parallel()
                .filter { filterUser(filterString, it) }
                .toList()

            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The cast is unchecked. It matches the List<UserProfile> that performFiltering
            // stores.
            val items = results.values as List<UserProfile>?

            listUserFiltered.clear()
            items?.let {
                val c = context
                // An empty branch: without a panel or an anchor view, panel handling is skipped.
                if (panelMention == null || idView == null) {
                }
                else if (items.isEmpty()) {
                    panelMention?.visibility = View.GONE
                } else {
                    // The appear animation runs only when the panel goes from hidden to visible,
                    // not on each keystroke that keeps it open.
                    if(panelMention?.visibility != View.VISIBLE){
                        panelMention?.visibility = View.VISIBLE
                        val an = AnimationUtils.loadAnimation(c, R.anim.appear)
                        panelMention?.startAnimation( an)
                    }
                    // Fewer than 5 matches wrap their content; 5 or more cap the panel at 700
                    // pixels tall. For example, 3 matches give a wrap-content height and 7 matches
                    // give 700.
                    val lpm: RelativeLayout.LayoutParams =
                        if (items.size < 5) {
                            RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        } else {
                            RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                700
                            )
                        }
                    // idView is non-null here because of the check above. The panel's bottom is
                    // aligned with that view's bottom, it spans the parent's width, and it is
                    // lifted by a 10-pixel margin.
                    lpm.addRule(RelativeLayout.ALIGN_BOTTOM, idView!!)
                    lpm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    lpm.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    lpm.bottomMargin = 10
                    panelMention?.layoutParams = lpm


                }

                listUserFiltered.addAll(items)
            }

            // This runs even when items is null, so a cleared list is still redrawn.
            notifyDataSetChanged()
        }
    }

    ///start region Override

    override fun getFilter(): Filter {
        return this.userFilter
    }

    override fun getItemCount(): Int {
        return listUserFiltered.size
    }

    override fun onBindViewHolder(holder: MentionAdapterViewHolder, position: Int) {

        // The holder's current adapter position is read instead of the position parameter to pick
        // the item.
        val pos = holder.adapterPosition
        val item = this.listUserFiltered[pos]
        holder.name.text = item.name

        //Profile Image
        updateProfilePicture(holder.profileImage, item)

        // The listener is replaced on every bind, so a recycled row reports the user it currently
        // shows.
        holder.boxGeneral.setOnClickListener {
            this.onUserClick(item, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionAdapterViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding: GenericAddMentionBinding = GenericAddMentionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return MentionAdapterViewHolder(binding)
    }

    inner class MentionAdapterViewHolder(binding: GenericAddMentionBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        val profileImage: ImageView = binding.profileImage
        val name: TextView = binding.nameText
        val boxGeneral: LinearLayout = binding.layoutGeneralMention
    }

    /**
     * Taps on a row's general box call this with that row's user.
     */
    interface OnclickUserMention {
        fun onClickMentionUser(user: UserProfile)
    }
}
