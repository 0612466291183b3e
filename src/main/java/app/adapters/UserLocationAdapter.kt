/*
 * Feeds a RecyclerView of people and map markers that share a location, showing each row's
 * distance from the user and from a movable pointer coordinate. Two lists are kept: itemsOriginal
 * holds every entry, and itemsFiltered holds the rows on screen, which the name filter, sorting
 * and removals rebuild from the first. Callers set the pointer, bearing, visible region and type
 * filter, and setCoordinatePointer re-sorts both lists. Each bind then computes distances,
 * positions a direction arrow and picks which distance to highlight. Sorting and the filter's
 * snapshot lock the adapter instance, so they don't run interleaved.
 */
package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.ThemeHelper
import com.renlenix.database.UserSession
import com.renlenix.model.finallyEntities.UserShareLocation
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.LocationRealTimeActivity.Companion.TypeFilter
import com.renlenix.spotbroslib.binding.ItemRealTimeLocationBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.ImageLoader
import com.renlenix.utils.MathUtilsMaps
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import org.apache.commons.lang3.StringUtils
import java.util.Locale
import kotlin.math.roundToInt

class UserLocationAdapter(
    listUsersShareLocation: MutableList<UserShareLocation>,
    private val listener: ClickListener?,
    private val context: Context
) : RecyclerView.Adapter<UserLocationAdapter.UserViewHolder>(), ImageLoader.GlideListener,
    Filterable {
    /**
     * Reference point for the pointer distance and the arrow angle; while null, every row shows "0
     * m" to the pointer and the arrow is not moved.
     */
    private var coordinatePointer: LatLng? = null
    /**
     * Map bearing in degrees, subtracted from the coordinate angle so the arrow stays correct when
     * the map is rotated.
     */
    private var bearing: Float = 0f
    /**
     * Rows currently shown; getItemCount and onBindViewHolder read only this list.
     */
    private var itemsFiltered = ArrayList<UserShareLocation>()
    /**
     * Full source list that filtering and sorting start from, and that the lookups search, so they
     * also find rows hidden by the filter.
     */
    private var itemsOriginal = ArrayList<UserShareLocation>(listUsersShareLocation)
    /**
     * Chooses which distance is drawn bold in the primary color and which field the sorts use.
     */
    private var typeFilter: TypeFilter = TypeFilter.ForMe

    init {
        // Both lists start as separate copies of the constructor argument, so later edits here
        // leave the caller's list untouched.
        itemsFiltered = ArrayList(listUsersShareLocation)
    }

    /**
     * The whole row reports onProfileClick, while the picture alone reports onItemClick.
     */
    interface ClickListener {
        fun onItemClick(item: UserShareLocation)
        fun onProfileClick(item: UserShareLocation)
    }

    inner class UserViewHolder(binding: ItemRealTimeLocationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val distanceFromMe: EmojiTextView = binding.txtDistancePerson
        val distanceFromMeMeasure: EmojiTextView = binding.txtDistancePersonMedide
        val distanceFromPointer: EmojiTextView = binding.txtDistancePointer
        val distanceFromPointerMeasure: EmojiTextView = binding.txtDistancePointerMedide
        val profileImage: ImageView = binding.profileImage
        val nameUser: EmojiTextView = binding.txtNamePerson
        val timeReportUser: EmojiTextView = binding.txtTimeReportPerson
        val iconBattery: ImageView = binding.iconPorcentBatery
        val boxRoot: RelativeLayout = binding.boxRoot
        val profileImageHelper: FrameLayout = binding.profileImageHelper
        val directionPointer: ImageView = binding.directionPointer
    }

    /**
     * Points handed to MathUtilsMaps.isInsideRegion to decide whether a row needs the off-screen
     * direction arrow.
     */
    private val region: MutableList<LatLng> = mutableListOf()

    /**
     * When false, the distance-from-me texts are made INVISIBLE, so they keep their layout space.
     */
    var locationPermission: Boolean = false

    override fun getFilter(): Filter {
        return nameFilter
    }

    override fun getItemCount(): Int {
        return itemsFiltered.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding = ItemRealTimeLocationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return UserViewHolder(binding)
    }

    /**
     * The order matters: setDistanceMeters overwrites item.distance, and parseMeters then reads
     * that new value, so swapping those two calls changes what the "me" texts show.
     */
    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val item = itemsFiltered[position]
        val distancePointer = calculateDistance(item)
        drawMarker(item, holder)
        setDistanceMeters(distancePointer, item, context)
        val distanceMe = parseMeters(item.distance)
        if (item.isMarkerIconType()) {
            drawMarkerItem(item, holder, context, distanceMe, distancePointer)
        } else {
            drawUserItem(item, holder, context, distanceMe, distancePointer)
        }

        // This must run after drawMarkerItem and drawUserItem, because setDistanceTexts in them
        // forces distanceFromMe to VISIBLE.
        if (locationPermission) {
            holder.distanceFromMe.visibility = View.VISIBLE
            holder.distanceFromMeMeasure.visibility = View.VISIBLE
        } else {
            holder.distanceFromMe.visibility = View.INVISIBLE
            holder.distanceFromMeMeasure.visibility = View.INVISIBLE
        }

        applyTextColors(holder, context)

        holder.boxRoot.setOnClickListener { listener?.onProfileClick(item) }
        holder.profileImage.setOnClickListener { listener?.onItemClick(item) }
    }

    /**
     * Items of type "type_marker_icon" are drawn from a drawable resource, without battery or
     * time; every other type is drawn as a user.
     */
    private fun UserShareLocation.isMarkerIconType(): Boolean {
        return this.type.equals("type_marker_icon")
    }

    /**
     * Converts the pointer distance pair to meters and stores it in item.distance, which the
     * distance comparators later read. For example, ("1.5", "km") becomes 1500.0 and is stored as
     * "1500.0", while the infinite text stores 9999999.0, so it sorts last.
     */
    private fun setDistanceMeters(
        distancePointer: Pair<String, String>,
        item: UserShareLocation,
        context: Context
    ) {
        distancePointer.let {
            val distance =
                if (it.first == context.getString(R.string.txt_infinite)) {
                    9999999f
                } else {
                    if (it.second == "km") {
                        it.first.toFloat() * 1000
                    } else {
                        it.first.toFloat()
                    }
                }
            item.distance = distance.toString()
        }
    }

    /**
     * Highlights the distance that matches typeFilter in bold primary color and sets the other to
     * the plain info color; both branches set every view, because holders are recycled.
     */
    private fun applyTextColors(holder: UserViewHolder, context: Context) {
        if (typeFilter == TypeFilter.ForMe) {
            holder.distanceFromMe.setTextColor(ThemeHelper.getPrimaryColor(context))
            holder.distanceFromMeMeasure.setTextColor(ThemeHelper.getPrimaryColor(context))
            holder.distanceFromMe.setTypeface(null, Typeface.BOLD)
            holder.distanceFromMeMeasure.setTypeface(null, Typeface.BOLD)
            holder.distanceFromPointer.setTextColor(context.getColor(R.color.primary_info_color))
            holder.distanceFromPointerMeasure.setTextColor(context.getColor(R.color.primary_info_color))
            holder.distanceFromPointer.setTypeface(null, Typeface.NORMAL)
            holder.distanceFromPointerMeasure.setTypeface(null, Typeface.NORMAL)
        } else {
            holder.distanceFromMe.setTextColor(context.getColor(R.color.primary_info_color))
            holder.distanceFromMeMeasure.setTextColor(context.getColor(R.color.primary_info_color))
            holder.distanceFromMe.setTypeface(null, Typeface.NORMAL)
            holder.distanceFromMeMeasure.setTypeface(null, Typeface.NORMAL)
            holder.distanceFromPointer.setTextColor(ThemeHelper.getPrimaryColor(context))
            holder.distanceFromPointerMeasure.setTextColor(ThemeHelper.getPrimaryColor(context))
            holder.distanceFromPointer.setTypeface(null, Typeface.BOLD)
            holder.distanceFromPointerMeasure.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * Places the arrow on the edge of the picture frame, pointing from the pointer toward the
     * item, and shows it only when the item is outside the region. The arrow is placed only when
     * both the pointer and the item's coordinates exist, and it reads view sizes, which are zero
     * before layout.
     */
    private fun drawMarker(item: UserShareLocation?, holder: UserViewHolder) {
        item?.let {
            coordinatePointer?.let {
                if (item.latitude != null && item.longitude != null) {
                    val alfa = MathUtilsMaps.angleBetweenCoordinates(
                        coordinatePointer!!,
                        LatLng(item.latitude!!.toDouble(), item.longitude!!.toDouble())
                    )
                    // The coordinate angle and the bearing are both in degrees, so their
                    // difference is taken before converting to radians.
                    val alfarad = MathUtilsMaps.degreesToRadians(alfa - bearing)
                    val result = MathUtilsMaps.calculatePositionBallDirection(
                        holder.profileImageHelper.width,
                        holder.profileImageHelper.height,
                        holder.profileImage.width,
                        holder.directionPointer.width,
                        holder.directionPointer.height,
                        alfarad
                    )
                    holder.directionPointer.x = result.first.toFloat()
                    holder.directionPointer.y = result.second.toFloat()
                }
            }
        }

        holder.directionPointer.visibility = View.GONE
        val coordinate = item?.let {
            if (it.latitude != null && it.longitude != null) {
                LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble())
            } else {
                null
            }
        }
        // Items without a position count as outside the visible region
        if (coordinate == null || !MathUtilsMaps.isInsideRegion(coordinate, region)) {
            holder.directionPointer.visibility = View.VISIBLE
        } else {
            holder.directionPointer.visibility = View.GONE
        }
    }

    private fun isMarker(item: UserShareLocation): Boolean {
        return item.type.equals("type_marker_icon")
    }

    private fun isNotMarker(item: UserShareLocation): Boolean {
        return !item.type.equals("type_marker_icon")
    }

    private fun hasMarkerIconType(item: UserShareLocation): Boolean {
        return item.type.equals("type_marker_icon")
    }

    private fun isNotMarkerIconType(item: UserShareLocation): Boolean {
        return !item.type.equals("type_marker_icon")
    }

    /**
     * Forces the number text to VISIBLE, so callers that hide it must do so afterwards.
     */
    private fun setDistanceTexts(
        textDistance: EmojiTextView,
        textMeasure: EmojiTextView,
        distance: Pair<String, String>
    ) {
        textDistance.visibility = View.VISIBLE
        textDistance.text = distance.first
        textMeasure.text = distance.second
    }

    private fun setDistanceTextsPlain(
        textDistance: EmojiTextView,
        textMeasure: EmojiTextView,
        distance: Pair<String, String>
    ) {
        textDistance.text = distance.first
        textMeasure.text = distance.second
    }

    /**
     * Shows or hides the icon, then chooses one of the battery drawables. For example, 50% gives
     * 50 / 14.29 ≈ 3.5, which rounds to 3, and 100% gives ≈ 7.0, which rounds to 7.
     */
    private fun drawIconBattery(
        iconBattery: ImageView,
        porcent: Float,
        isShowBattery: Boolean,
        context: Context
    ) {
        if (isShowBattery) {
            iconBattery.visibility = View.VISIBLE
        } else {
            iconBattery.visibility = View.GONE
        }
        var porcentAux: Double
        var iconAux = R.drawable.ic_icon_battery_0
        // Maps the percentage onto the seven battery icon steps
        porcentAux = porcent / 14.29
        // Any percentage above 0 but below 14.29 maps to the lowest step, while 0 or less maps to
        // -1, which the when sends to the no-battery icon; so does a value of about 107% or more,
        // which rounds to 8.
        if (porcentAux > 0.0 && porcentAux < 1.0) {
            porcentAux = 0.0
        } else if (porcentAux <= 0.0) {
            porcentAux = -1.0
        }
        when (porcentAux.roundToInt()) {
            0 -> iconAux = R.drawable.ic_icon_battery_0
            1 -> iconAux = R.drawable.ic_icon_battery_1
            2 -> iconAux = R.drawable.ic_icon_battery_2
            3 -> iconAux = R.drawable.ic_icon_battery_3
            4 -> iconAux = R.drawable.ic_icon_battery_4
            5 -> iconAux = R.drawable.ic_icon_battery_5
            6 -> iconAux = R.drawable.ic_icon_battery_6
            7 -> iconAux = R.drawable.ic_icon_battery_7
            else -> iconAux = R.drawable.ic_icon_no_battery
        }

        val drawable = getBatteryDrawable(iconAux, context)
        iconBattery.background = drawable
    }

    /**
     * Recycled holders may come from user rows, so the battery and time views are hidden here, and
     * the picture gets a 4 px padding that drawUserItem resets.
     */
    private fun drawMarkerItem(
        item: UserShareLocation?,
        holder: UserViewHolder,
        context: Context,
        distanceMe: Pair<String, String>,
        distancePointer: Pair<String, String>
    ) {
        item?.let {
            holder.iconBattery.visibility = View.GONE
            holder.timeReportUser.visibility = View.GONE
            drawNameUser(holder.nameUser, it.name ?: "")
            // The image string is read as a drawable resource id, and the picture is replaced only
            // when that id resolves; otherwise the holder keeps whatever picture it had before.
            if (it.image != null && AppCompatResources.getDrawable(context, it.image!!.toInt()) != null) {
                holder.profileImage.setImageResource(it.image!!.toInt())
                holder.profileImage.setPadding(4,4,4,4)
            }
            setDistanceTexts(holder.distanceFromMe, holder.distanceFromMeMeasure, distanceMe)
            setDistanceTextsPlain(
                holder.distanceFromPointer,
                holder.distanceFromPointerMeasure,
                distancePointer
            )
            // A null battery level becomes 0, which picks the no-battery icon, but the icon stays
            // hidden because isShowBattery is false.
            drawIconBattery(
                holder.iconBattery,
                it.batteryLevel?.toFloat() ?: 0f,
                false,
                context
            )
        }
    }

    private fun drawNameUser(nameUser: EmojiTextView, name: String) {
        nameUser.text = name
    }

    private fun drawTimeShareLocation(
        timeReportUser: EmojiTextView,
        time: String,
        context: Context
    ) {
        timeReportUser.text =
            context.getString(R.string.txt_timeUserReport, time)
    }

    /**
     * A null battery level becomes 0, so it shows the no-battery icon, and an empty timeReport
     * shows the time template with an empty value.
     */
    private fun drawUserItem(
        item: UserShareLocation?,
        holder: UserViewHolder,
        context: Context,
        distanceMe: Pair<String, String>,
        distancePointer: Pair<String, String>
    ) {
        item?.let {
            holder.iconBattery.visibility = View.VISIBLE
            holder.timeReportUser.visibility = View.VISIBLE
            holder.profileImage.setPadding(0, 0, 0, 0)
            val pictureResId = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
            // Passing this as the listener routes load failures to loadUrlFailed.
            holder.profileImage.loadUrl(it.image ?: "", pictureResId, true, context, this)
            val time =
                if (it.timeReport.isNullOrEmpty()) "" else WindowUtils.BadgeUtils.formatTime(
                    it.timeReport!!,
                    context,
                    true,
                    false
                )
            drawTimeShareLocation(holder.timeReportUser, time, context)
            setDistanceTexts(holder.distanceFromMe, holder.distanceFromMeMeasure, distanceMe)
            setDistanceTextsPlain(
                holder.distanceFromPointer,
                holder.distanceFromPointerMeasure,
                distancePointer
            )
            // Missing profile parts render as the text "null"; the name filter treats "null null"
            // as a missing profile and falls back to item.name.
            drawNameUser(holder.nameUser, "${it.profile?.name} ${it.profile?.lastName}")
            drawIconBattery(
                holder.iconBattery,
                it.batteryLevel?.toFloat() ?: 0f,
                true,
                context
            )

        }
    }

    private fun getBatteryDrawable(icon: Int, context: Context): Drawable? {
        return AppCompatResources.getDrawable(context, icon)
    }

    /**
     * Returns the pointer distance as a pair of number text and unit, from
     * MathUtilsMaps.getMetersByDistance; it falls back to ("0", "m") when the item, its
     * coordinates or the pointer is missing.
     */
    private fun calculateDistance(item: UserShareLocation?): Pair<String, String> {
        item?.let {
            if (item.latitude != null && item.longitude != null) {
                val coordinate = LatLng(item.latitude!!.toDouble(), item.longitude!!.toDouble())
                return coordinatePointer?.let {
                    val distanceMe = MathUtilsMaps.distanceFromTo(it, coordinate)
                    parseMeters(distanceMe.toString())
                } ?: Pair("0", "m")
            }
        }

        return Pair("0", "m")
    }

    private fun parseMeters(distanceMe: String?): Pair<String, String> {
        return MathUtilsMaps.getMetersByDistance(distanceMe)
    }

    /**
     * Matches the query as a substring of the full name, after lowercasing and stripping accents
     * on both sides, so "jose" finds "José". An empty query keeps every row.
     */
    var nameFilter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // Filter runs performFiltering on a worker thread; a null query returns results with
            // no values, which leaves itemsFiltered unchanged while still refreshing.
            return charSequence?.let {
                val filterString = it.toString()
                    .lowercase(Locale.getDefault())
                    .run { StringUtils.stripAccents(this) }

                fun matchesFullName(userInfo: UserShareLocation): Boolean {
                    var name = "${userInfo.profile?.name} ${userInfo.profile?.lastName}"
                    if (name == "null null")
                        name = userInfo.name ?: ""
                    val modName = name.lowercase(Locale.getDefault())
                        .run { StringUtils.stripAccents(this) }
                    return modName.contains(filterString, ignoreCase = false)
                }

                // Copies itemsOriginal under the same lock that sortedListNew and swapUser hold,
                // so the worker never iterates the list while those methods rebuild it.
                val filteredList = synchronized(this@UserLocationAdapter) {
                    ArrayList(itemsOriginal)
                }.filter {
                    matchesFullName(userInfo = it)
                }

                FilterResults().apply {
                    values = filteredList
                }
            } ?: FilterResults()
        }

        // Runs on the main thread, so itemsFiltered is replaced only here, never from the worker
        // thread.
        override fun publishResults(charSequence: CharSequence?, results: FilterResults) {
            val filteredResults = results.values as List<UserShareLocation>?
            filteredResults?.let {
                itemsFiltered.clear()
                itemsFiltered.addAll(it)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Ignores its arguments and clears the badge cache through the application context.
     */
    override fun loadUrlFailed(url: String, imageView: ImageView, isDrawable: Boolean) {
        val context = RenlenixApplication.getAppContext()
        WindowUtils.BadgeUtils.clearCache(context)
    }

    /**
     * Returns a copy of the list. An all-null entry is inserted first when the session user's
     * sbcode matches zero or several entries, unless the list already holds an equal entry. A null
     * list returns an empty list, because the contains check then yields null rather than false.
     */
    fun prepareList(list: MutableList<UserShareLocation>?): MutableList<UserShareLocation> {
        val result = mutableListOf<UserShareLocation>()
        val userSession = UserSession(null)

        val userActual = list?.filter { it.profile?.sbcode == userSession.sbCode }?.count()
        list?.let {
            result.addAll(it)
        }

        if (userActual != 1) {
            val userShare = UserShareLocation(
                null, null, null, null, null, null, null, null, null, null, null, null, null
            )
            if (list?.contains(userShare) == false) {
                result.add(0, userShare)
            }
        }

        return result

    }

    /**
     * A null bearing keeps the previous value.
     */
    fun setBearing(newBearing: Float?) {
        bearing = newBearing ?: bearing
    }

    /**
     * Re-sorts both lists but does not notify the adapter, so the caller must trigger the redraw.
     */
    fun setCoordinatePointer(geoPoint: LatLng?) {
        coordinatePointer = geoPoint
        sortedListNew()
    }

    private fun matchesSbcode(sbcode: String, item: UserShareLocation): Boolean {
        return item.profile?.sbcode == sbcode
    }

    private fun matchesName(name: String, item: UserShareLocation): Boolean {

        return item.name == name
    }

    /**
     * Tab 0 replaces the visible rows at once; other tabs replace only itemsOriginal, and the
     * screen keeps its old rows until the next filter or sort rebuilds itemsFiltered.
     */
    fun setList(userShareLocations: MutableList<UserShareLocation>, tab: Int) {
        if (tab == 0) {
            itemsFiltered.clear()
            itemsFiltered.addAll(userShareLocations)
        }
        itemsOriginal.clear()
        itemsOriginal.addAll(userShareLocations)
        notifyDataSetChanged()
    }

    /**
     * Takes effect only on the next bind and the next sort; nothing is re-sorted here.
     */
    fun setTypeFilter(newTypeFilter: TypeFilter) {
        typeFilter = newTypeFilter
    }

    /**
     * Copies the points, so later changes to the caller's list don't move the region.
     */
    fun setRegion(region: MutableList<LatLng>) {
        this.region.clear()
        this.region.addAll(region)
    }

    /**
     * Returns the first entry whose item name equals the given name, or null when none matches.
     */
    fun getUserByName(name: String): UserShareLocation? {
        return itemsOriginal.filter {
            matchesName(name, it)
        }.firstOrNull()
    }

    fun getUserBySbcode(sbcode: String): UserShareLocation? {
        return itemsOriginal.filter {
            matchesSbcode(sbcode, it)
        }.firstOrNull()
    }

    /**
     * Users come first and markers last, each group sorted by item.distance for ForMe and by
     * distancePointer otherwise. Users are reversed before the stable sort, so users with equal
     * keys end up in the reverse of their previous order. Rebuilding itemsFiltered from the full
     * list drops any active name filter.
     */
    @Synchronized
    fun sortedListNew() {
        val markersArray = ArrayList(itemsOriginal.filter { isMarker(it) })
        val listFriendsReverse = itemsOriginal.filter { isNotMarker(it) }.reversed()
        itemsOriginal.clear()
        itemsFiltered.clear()

        var sortedList = emptyList<UserShareLocation>()
        var sortedListFriends = emptyList<UserShareLocation>()

        if (typeFilter == TypeFilter.ForMe) {
            sortedList = markersArray.sortedWith(ValueAComparator())
            sortedListFriends = listFriendsReverse.sortedWith(ValueBComparator())
        } else {
            sortedList = markersArray.sortedWith(ValueCComparator())
            sortedListFriends = listFriendsReverse.sortedWith(ValueDComparator())
        }

        val finalList = ArrayList<UserShareLocation>()
        finalList.addAll(sortedListFriends)
        finalList.addAll(sortedList)
        itemsOriginal.addAll(finalList)
        itemsFiltered.addAll(finalList)
    }

    private fun matchesSbcodeToRemove(text: String, item: UserShareLocation): Boolean {
        return item.profile?.sbcode.equals(text)
    }

    private fun matchesSbcodeToRemoveFiltered(text: String, item: UserShareLocation): Boolean {
        return item.profile?.sbcode.equals(text)
    }

    private fun matchesSbcodeOff(text: String, item: UserShareLocation): Boolean {
        return item.profile?.sbcode.equals(text)
    }

    /**
     * Removes only the first entry with this sbcode from each list, then refreshes; a null
     * identifier does nothing.
     */
    fun removeUserByIdentifier(identifier: String?) {
        identifier?.let {
            val indicesToRemove =
                itemsOriginal.filter { matchesSbcodeToRemove(identifier, it) }
            val indicesToRemoveFiltered =
                itemsFiltered.filter { matchesSbcodeToRemoveFiltered(identifier, it) }
            if (indicesToRemove.isNotEmpty()) {
                itemsOriginal.remove(indicesToRemove[0])
            }

            if (indicesToRemoveFiltered.isNotEmpty()) {
                itemsFiltered.remove(indicesToRemoveFiltered[0])
            }

            notifyDataSetChanged()
        }
    }

    /**
     * Same removal as removeUserByIdentifier, but without notifying, because swapUser refreshes
     * once at its end.
     */
    fun removeUserBySbcodeOff(sbCode: String?) {
        sbCode?.let {
            val indicesToRemove =
                itemsOriginal.filter { matchesSbcodeOff(sbCode, it) }
            val indicesToRemoveFiltered =
                itemsFiltered.filter { containsSbcodeFilter(sbCode, it) }
            if (indicesToRemove.isNotEmpty()) {
                itemsOriginal.remove(indicesToRemove[0])
            }
            if (indicesToRemoveFiltered.isNotEmpty()) {
                itemsFiltered.remove(indicesToRemoveFiltered[0])
            }
        }
    }

    private fun containsSbcodeFilter(sbCode: String, item: UserShareLocation): Boolean {
        return item.profile?.sbcode.equals(sbCode)
    }

    /**
     * Replaces the entry holding userOld's sbcode with newUser and re-sorts both lists with the
     * same grouping as sortedListNew. When a filter text is present, it is applied again, and that
     * filter's publishResults does the refresh. A null userOld leaves everything unchanged, and
     * newUser is not added.
     */
    @Synchronized
    fun swapUser(
        userOld: UserShareLocation?,
        newUser: UserShareLocation,
        txtFilter: String
    ) {
        userOld?.let {
            removeUserBySbcodeOff(it.profile?.sbcode)
            itemsOriginal.add(newUser)
            itemsFiltered.clear()
            val markersArray = ArrayList(itemsOriginal.filter { hasMarkerIconType(it) })
            val listFriendsReverse =
                itemsOriginal.filter { isNotMarkerIconType(it) }.reversed()
            itemsOriginal.clear()
            var sortedList= emptyList<UserShareLocation>()
            var sortedListFriends= emptyList<UserShareLocation>()
            if (typeFilter == TypeFilter.ForMe) {
                sortedList = markersArray.sortedWith(ValueEComparator())

                sortedListFriends = listFriendsReverse.sortedWith(ValueFComparator())
            } else {
                sortedList = markersArray.sortedWith(ValueGComparator())
                sortedListFriends = listFriendsReverse.sortedWith(ValueHComparator())
            }

            val finalList = ArrayList<UserShareLocation>()
            finalList.addAll(sortedListFriends)
            finalList.addAll(sortedList)
            itemsOriginal.addAll(finalList)
            itemsFiltered.addAll(finalList)
            if (txtFilter.isNotEmpty()) {
                val customFilter: Filter = filter
                customFilter.filter(txtFilter)
            } else {
                notifyDataSetChanged()
            }
        }
    }

}
