/*
 * Binds shared-location entries to RecyclerView rows showing a distance label and either a profile
 * picture or a marker icon. Rows come from itemsOriginal, whose entries carry their distance as
 * numeric text. The recalculate methods rewrite that text in place, while sortedList and swapUser
 * replace the list's contents in a new order. Of the mutating methods, only removedMySelf notifies
 * the adapter, so callers refresh rows themselves after recalculating, sorting or swapping. The
 * own user is found by comparing each entry's sbcode with UserSession.ownSBCode.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.net.http.TextFormat
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.imageview.ShapeableImageView
import com.renlenix.application.RenlenixApplication
import com.renlenix.database.UserSession
import com.renlenix.model.finallyEntities.UserShareLocation
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.UserIslandBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.MathUtilsMaps
import com.renlenix.utils.loadUrl
import kotlin.streams.toList

/**
 * The ArrayList copies are shallow, so distance updates written here also change the caller's
 * entry objects.
 */
class UserShareLocationChatAdapter(
    listUsersShareLocation: MutableList<UserShareLocation>,
    onListener: OnListenerUserShareChatLocation?
) :
    RecyclerView.Adapter<UserShareLocationChatAdapter.UserShareLocationChatAdapterViewHolder>() {

    private var itemsFiltered: ArrayList<UserShareLocation>
    /**
     * Backing list for rows: getItemCount and onBindViewHolder read it, and reorders clear and
     * refill it in place.
     */
    private var itemsOriginal: ArrayList<UserShareLocation>
    /**
     * When null, row clicks are ignored.
     */
    private var listener: OnListenerUserShareChatLocation?
    private var isShowMeters = true

    init {
        itemsOriginal = ArrayList(listUsersShareLocation)
        itemsFiltered = ArrayList(listUsersShareLocation)
        listener = onListener
    }

    /**
     * All three click targets in a row report through onClickItemUser.
     */
    interface OnListenerUserShareChatLocation {
        fun onClickItemUser(item: UserShareLocation)
        fun onClickIconSharing(item: UserShareLocation)
    }

    inner class UserShareLocationChatAdapterViewHolder(binding: UserIslandBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val profilePicture: ShapeableImageView = binding.profileImage
        val profileMakiIcon: ShapeableImageView = binding.profileMakiIcon
        val meters: AppCompatTextView = binding.txtDistance
        val boxUser: ConstraintLayout = binding.boxUser
    }

    /**
     * Recomputes the distance from latLng for each entry except the one whose sbcode equals
     * sbcodeUser; entries with no sbcode, latitude or longitude keep their old value. Each
     * parallel task writes only its own entry.
     */
    fun recalculateDistanceAll(latLng: LatLng, sbcodeUser: String) {
        itemsOriginal.stream().parallel().forEach {
            recalculateDistanceFromLatLng(sbcodeUser, latLng, it)
        }
    }

    private fun recalculateDistanceFromLatLng(sbcodeUser:String,latLngUser:LatLng,user: UserShareLocation) {
        user.profile?.sbcode?.let {sbcode->
            if (sbcode!= sbcodeUser){
                user.latitude?.let { lat ->
                    user.longitude?.let { lg ->
                        user.distance="${MathUtilsMaps.distanceFromTo(latLngUser, LatLng(lat.toDouble() , lg.toDouble()))}"

                    }
                }
            }
        }

    }

    /**
     * Computes one distance between currentLatLng and latLng and gives it to every entry whose
     * sbcode equals sbcodeUser; a null sbcodeUser matches entries with no profile or no sbcode.
     */
    fun recalculateDistanceToUser(latLng: LatLng, sbcodeUser: String?, currentLatLng: LatLng) {
        val distance= MathUtilsMaps.distanceFromTo(currentLatLng,latLng)

        itemsOriginal.stream().parallel().forEach {
            setDistanceForSbcode(sbcodeUser,distance,it)
        }

    }

    private fun setDistanceForSbcode(sbcodeOther: String?, distance: Float, user: UserShareLocation) {
        if(user.profile?.sbcode== sbcodeOther) {
            user.distance = "$distance"
        }
    }

    /**
     * Removes only the first entry with the own sbcode from itemsOriginal. Removal is notified
     * at that entry's row in itemsOriginal.
     */
    fun removedMySelf() {
        // ownSBCode is read from a new UserSession on each call.
        val myProfile= UserSession(null)
        val userOwnProfileFiltered=itemsOriginal.stream().parallel().filter {
            isOwnProfile(myProfile,it)
        }.toList()
        if(userOwnProfileFiltered.isNotEmpty()) {
            val user = userOwnProfileFiltered[0]
            // The index is taken before removal, so notifyItemRemoved targets the row that was on
            // screen.
            val index= itemsOriginal.indexOf(user)
            itemsOriginal.remove(user)
            itemsFiltered.remove(user)
            if( index != -1 && index >= 0) {
                notifyItemRemoved(index)
            }
        }

    }

    private fun isOwnProfile(myProfile:UserSession, user: UserShareLocation): Boolean {
        return user.profile?.sbcode == myProfile.ownSBCode
    }

    private fun isSameSbcode(sbcodeUser:String,user:UserShareLocation):Boolean{
        return user.profile?.sbcode == sbcodeUser
    }

    /**
     * Sorts itemsOriginal by ascending distance. When isMySelf is set, it moves the first entry
     * with sbcodeUser to index 0: distances A=50, me=120, B=30 sort to B, A, me and end as me, B,
     * A. If isMySelf is set and sbcodeUser is absent, itemsOriginal keeps its previous order.
     */
    fun sortedList(isMySelf: Boolean, sbcodeUser: String) {
        // sortedWith returns a new list, so itemsOriginal can be cleared and refilled from it
        // below.
        var sortedListByDistance = itemsOriginal.sortedWith(DistanceComparator())
        if (isMySelf) {
            if (sortedListByDistance.firstOrNull()?.profile?.sbcode != sbcodeUser) {
                // The stream is ordered, so element 0 is the nearest matching entry.
                val userOwnProfileFiltered = sortedListByDistance.stream().parallel().filter {
                    isSameSbcode(sbcodeUser,it)
                }.toList()
                if (userOwnProfileFiltered.isNotEmpty()) {
                    val user = userOwnProfileFiltered[0]
                    val temporalListToOrder = ArrayList<UserShareLocation>()
                    temporalListToOrder.addAll(sortedListByDistance)
                    temporalListToOrder.remove(user)
                    temporalListToOrder.add(0, user)
                    sortedListByDistance = temporalListToOrder
                    itemsOriginal.clear()
                    itemsOriginal.addAll(sortedListByDistance)

                }
            } else {
                itemsOriginal.clear()
                itemsOriginal.addAll(sortedListByDistance)

            }
        } else {
            itemsOriginal.clear()
            itemsOriginal.addAll(sortedListByDistance)
        }

    }

    /**
     * Splits entries into non-marker and marker groups, sorts each by distance, moves the own user
     * to the top of the non-marker group, then appends the markers. Example: user 40, me 90,
     * marker 10 becomes me, user 40, marker 10.
     */
    private fun sortedListUserAndMarker(listSorted: ArrayList<UserShareLocation>): MutableList<UserShareLocation> {
        val usersWithTypeMarker =listSorted.stream().parallel().filter {
            isMarkerIcon(it)
        }.toList()
        val usersWithOutTypeMarker= listSorted.stream().parallel().filter {
            isNotMarkerIcon(it)
        }.toList()
        val sortedList=usersWithOutTypeMarker.sortedWith(DistanceSortComparator())
        val moveMySelfToTop=adjustListIfNecessary(sortedList)
        val sortedListUserMarkers=usersWithTypeMarker.sortedWith(DistanceOrderComparator())
        val finalList= ArrayList<UserShareLocation>()
        finalList.addAll(moveMySelfToTop)
        finalList.addAll(sortedListUserMarkers)
        return finalList

    }

    /**
     * Needs an exact type match; a null type counts as not a marker.
     */
    private fun isMarkerIcon(it: UserShareLocation): Boolean {
        return it.type=="type_marker_icon"
    }

    private fun isNotMarkerIcon(it: UserShareLocation): Boolean {
        return it.type!="type_marker_icon"
    }

    // Puts the own user first when it appears exactly once in the list
    private fun adjustListIfNecessary(sortedListUsers: List<UserShareLocation>): MutableList<UserShareLocation> {
        val finalList= ArrayList<UserShareLocation>()
        finalList.addAll(sortedListUsers)
        val myProfile=UserSession(null)
        val mySbcode=myProfile.ownSBCode
        // A null ownSBCode counts entries without an sbcode.
        val sizeFilteredUsers = sortedListUsers.stream().parallel().filter {
            isUserWithSbcode(mySbcode,it)
        }.count().toInt()
        // With zero or several own entries, the order is left unchanged.
        if(sizeFilteredUsers==1) {
            if (sortedListUsers[0].profile?.sbcode != mySbcode) {
                val userOwnProfileFiltered = sortedListUsers.stream().parallel().filter {
                    isUserWithSbcodeOther(mySbcode,it)
                }.toList()
                // The earlier count was 1, so this filter yields exactly one entry.
                val user=userOwnProfileFiltered[0]
                finalList.remove(user)
                finalList.add(0,user)

            }
        }

        return finalList
    }

    private fun isUserWithSbcode(s: String?, it: UserShareLocation): Boolean {
        return it.profile?.sbcode == s
    }

    private fun isUserWithSbcodeOther(s: String?, it: UserShareLocation): Boolean {
        return it.profile?.sbcode == s
    }

    private fun callListenerOnClick(item: UserShareLocation) {
        listener?.onClickItemUser(item)
    }

    /**
     * True only when exactly one entry has this sbcode; zero or duplicate entries give false.
     */
    fun containsUser(sbcode: String): Boolean {
        val sizeFilteredUsers = itemsOriginal.stream().parallel().filter {
            hasSbcode(sbcode, it)
        }.count()
        return sizeFilteredUsers == 1L
    }

    /**
     * Same exactly-one rule as containsUser.
     */
    fun containsUserByList(sbcode: String): Boolean {
        val sizeFilteredUsers = itemsOriginal.stream().parallel().filter {
            hasSbcodeEntry(sbcode, it)
        }.count()
        return sizeFilteredUsers == 1L
    }

    private fun hasSbcode(sbcode: String, it: UserShareLocation): Boolean {
        return it.profile?.sbcode == sbcode
    }

    private fun hasSbcodeEntry(sbcode: String, it: UserShareLocation): Boolean {
        return it.profile?.sbcode == sbcode
    }

    /**
     * The own entry shows the localized "me" text instead of a distance. A missing profile is
     * treated as the empty sbcode.
     */
    private fun drawDistance(item: UserShareLocation, holder: UserShareLocationChatAdapterViewHolder) {
        val sbcode = item.profile?.sbcode ?: ""
        val txtMeters = if (myself(sbcode)) {
            RenlenixApplication.getAppContext().getString(R.string.me)
        } else {
            getMeters(item.distance)
        }

        holder.meters.text = txtMeters
        // Visibility is set in both branches because holders are recycled and keep their previous
        // state.
        if (isShowMeters) {
            holder.meters.visibility = View.VISIBLE
        } else {
            holder.meters.visibility = View.GONE
        }

    }

    /**
     * Reads ownSBCode from a fresh UserSession on every call, including once per bind.
     */
    fun myself(sbcode:String):Boolean{
        val myProfile= UserSession(null)
        return myProfile.ownSBCode == sbcode
    }

    /**
     * Chooses one of three looks: marker icon, loaded profile picture, or a cleared picture when
     * the icon is empty. The distance background follows the kind of entry.
     */
    private fun drawProfileImage(
        item: UserShareLocation,
        holder: UserShareLocationChatAdapterViewHolder
    ) {
        val imgSize =
            ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
        if (!TextFormat.isNullOrEmpty(item.icon)) {
            val context = RenlenixApplication.getAppContext()
            val type = item.type
            // For marker types, the icon holds a drawable resource id as decimal text, parsed with
            // toInt.
            if (type?.contains("type_marker_icon") == true) {
                val makiIcon = item.icon
                makiIcon?.apply {
                    holder.profileMakiIcon.visibility = View.VISIBLE
                    holder.profilePicture.visibility = View.GONE
                    // Skips setImageResource when the id resolves to no drawable.
                    if (AppCompatResources.getDrawable(context, makiIcon.toInt()) != null) {
                        holder.profileMakiIcon.setImageResource(makiIcon.toInt())
                    }
                    holder.meters.background =
                        AppCompatResources.getDrawable(context, R.drawable.style_item_maker_island)
                }

            } else {
                holder.profileMakiIcon.visibility = View.GONE
                holder.profilePicture.visibility = View.VISIBLE
                // The picture is loaded from item.icon, which holds a URL for non-marker entries.
                holder.profilePicture.loadUrl(
                    item.icon ?: "",
                    imgSize,
                    true,
                    context,
                    null
                )
                // GPS tracker profiles get their own label background.
                if (item.profile?.userType == "GPS_TRACKER") {
                    holder.meters.background =
                        AppCompatResources.getDrawable(context, R.drawable.style_item_gps_tracker)
                } else {
                    holder.meters.background =
                        AppCompatResources.getDrawable(context, R.drawable.style_item_island)
                }
            }
        } else {
            val context = RenlenixApplication.getAppContext()
            holder.profileMakiIcon.visibility = View.GONE
            holder.profilePicture.visibility = View.VISIBLE
            // Clears the picture so a recycled holder does not show the previous row's image.
            holder.profilePicture.setImageDrawable(null)
            holder.meters.background = AppCompatResources.getDrawable(
                context,
                if (item.profile?.userType == "GPS_TRACKER") R.drawable.style_item_gps_tracker else R.drawable.style_item_island
            )
        }
    }

    private fun getMeters( distance: String?): String {
        distance?.apply {
            val totalKm: Double = distance.toDouble() / 1000
            // Below 1 km this remainder equals the whole distance.
            val totalMeters: Double = distance.toDouble() % 1000
            val formatMeters = "${totalMeters.toInt()}m"
            val formatKm = "${totalKm.toInt()}km"
            val formatKmWithFloat = String.format("%.1f", totalKm)
            return if (totalKm < 1) {
                formatMeters
            } else {
                if (totalKm > 999) {
                    return RenlenixApplication.getAppContext().getString(R.string.txt_infinite)
                }
                if(totalKm.toInt() <100){
                    // String.format uses the default locale, which may write a decimal comma.
                    val newFormat=formatKmWithFloat.replace(',','.')
                    if( newFormat.contains(".0")){
                        return formatKm

                    }else{
                        return "${newFormat}km"
                    }
                }
                return formatKm
            }
        }
        return ""

    }

    private fun sbcodeMatches(sbcodeUser:String?,user: UserShareLocation):Boolean{
        return user.profile?.sbcode == sbcodeUser
    }


    /**
     * Returns the first match in list order, or null when none matches; a null sbcodeUser matches
     * entries without an sbcode.
     */
    fun getUserBySbcode(sbcodeUser: String?): UserShareLocation? {
        val filteredListUser = itemsOriginal.stream().parallel().filter { sbcodeMatches(sbcodeUser,it) }.toList()
        return if (filteredListUser.count() > 0) {
            filteredListUser[0]
        } else {
            null
        }
    }

    /**
     * Does nothing when userOld is null. Otherwise it removes the first entry equal to userOld,
     * appends newUser and reorders the whole list with sortedListUserAndMarker.
     */
    fun swapUser(userOld: UserShareLocation?, newUser: UserShareLocation) {
        userOld?.apply {
            itemsOriginal.remove(this)
            itemsOriginal.add(newUser)
            // The sort builds a new list, so clearing itemsOriginal next does not empty the
            // result.
            val sortedListUser = sortedListUserAndMarker(itemsOriginal)
            itemsOriginal.clear()
            itemsOriginal.addAll(sortedListUser)
        }
    }

    /**
     * Listeners are reset on every bind so a recycled holder reports its current item, not the one
     * it showed before.
     */
    private fun listeners(holder: UserShareLocationChatAdapterViewHolder, item: UserShareLocation) {
         holder.boxUser.setOnClickListener { onBoxUserClick(item,it) }
        holder.profilePicture.setOnClickListener { onProfileImageClick(item,it) }
        holder.meters.setOnClickListener { onMetersClick(item,it) }


    }

    private fun onBoxUserClick(user: UserShareLocation, it: View) {
        callListenerOnClick(user)

    }

    private fun onProfileImageClick(user: UserShareLocation, it: View) {
        callListenerOnClick(user)
    }

    private fun onMetersClick(user: UserShareLocation, it: View) {
        callListenerOnClick(user)

    }

    // ----- Adapter overrides ---------------------------------------------------------------

    override fun onBindViewHolder(
        holder: UserShareLocationChatAdapterViewHolder,
        position: Int
    ) {
        // The position must be within itemsOriginal, the list that getItemCount reports.
        val user = itemsOriginal[position]
        drawDistance(user, holder)
        drawProfileImage(user, holder)
        listeners(holder, user)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserShareLocationChatAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = UserIslandBinding.inflate(inflater, parent, false)
        return UserShareLocationChatAdapterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemsOriginal.size
    }

    /**
     * Takes effect only when rows are next bound.
     */
    fun isDrawMeters(visibility: Boolean) {
        isShowMeters = visibility
    }

}
