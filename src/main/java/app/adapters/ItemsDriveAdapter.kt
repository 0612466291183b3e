/*
 * Shows cloud drive items in a RecyclerView, with a name and type filter, per-item selection, a
 * three-dot action menu and paged loading. Two copies of the constructor list are kept. The
 * original list is the source every filter pass reads. The filtered list is what rows are bound
 * from and what getItemCount counts. The Filter searches a locked snapshot of the original list,
 * then swaps its result into the filtered list. The notify methods change the displayed list, and
 * removes and renames are mirrored into the original list under the same lock. User actions reach
 * the caller through OnClickItemCollection; while the audio player flag is set, row and menu taps
 * do nothing and the checkbox is forced unchecked.
 */
package app.adapters

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.model.finallyEntities.ItemCollectionDrive
import com.renlenix.model.finallyEntities.ItemCategory
import com.renlenix.spotbroslib.CollectionDriveActivity.Companion.PressToMoreDetails
import com.renlenix.spotbroslib.R
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.MessageUtils
import com.renlenix.utils.loadUrl
import com.renlenix.views.SimpleSearchView
import java.util.Locale
import kotlin.streams.toList
import org.apache.commons.lang3.StringUtils

class ItemsDriveAdapter(
    private val context: Context,
    private val list: MutableList<ItemCollectionDrive>,
    private val onClickItemCollection: OnClickItemCollection,
    private val modeDriveOnlySelected: Boolean
)
    : RecyclerView.Adapter<ItemsDriveAdapter.ItemCollectionViewHolder>(), Filterable, SimpleSearchView.SearchDropdownListener {

    /**
     * Both lists start as copies of the constructor list, so later changes to that list are not
     * seen here. This one is the full set each filter pass reads, and every write to it in this
     * class is made while synchronized on the list itself.
     */
    private val itemsCollectionOriginal = ArrayList<ItemCollectionDrive>(list)
    /**
     * RecyclerView positions index into this list, and rows are bound from it.
     */
    private val itemsCollectionFiltered = ArrayList<ItemCollectionDrive>(list)
    private var search = ""
    /**
     * When true, getElementFilter also requires an item's type to equal typeFilter.
     */
    private var isVisible = false
    private var typeFilter: ItemCategory? = null
    /**
     * When true, the three-dot button reports PressToMoreDetails.Disable instead of opening the
     * menu.
     */
    private var disableThreeDots = false
    /**
     * Turns on paged loading in onBindViewHolder and hides rename and delete in the three-dot
     * menu.
     */
    private var modeSbcodeGroup = false
    /**
     * While true, row clicks and menu taps do nothing, and the checkbox is forced unchecked.
     */
    private var reproductorAudioVisible = false

    /**
     * Callbacks through which every row action is handed to the caller; the adapter itself only
     * updates item.selected.
     */
    interface OnClickItemCollection {
        fun onClickItemCollection(file: ItemCollectionDrive, holder: ItemCollectionViewHolder)
        fun onClickMoreDetailsByType(collection: ItemCollectionDrive, type: PressToMoreDetails, pos: Int)
        fun onClickCheckBox(collection: ItemCollectionDrive, checked: Boolean)
        /**
         * Receives the inclusionTime of the last item in the original list, requested when binding
         * reaches the middle of that list.
         */
        fun onGetMoreFileOnModeSBcode(inclusionTime: String)
    }

    /**
     * Returns the live original list rather than a copy, so callers see later removals and
     * appends.
     */
    fun getListOriginal(): List<ItemCollectionDrive> {
        return itemsCollectionOriginal
    }

    override fun getFilter(): Filter {
        return nameFilter
    }

    // When the type filter is active, only items of the selected type pass
    private fun getElementFilter(file: ItemCollectionDrive, contiene: Boolean): Boolean {
        // contiene is the name-match result. For example, with isVisible true and typeFilter
        // Image, a matching Video is rejected, while with isVisible false the match result is
        // returned unchanged. If typeFilter is still null while isVisible is true, only items
        // whose type is null pass.
        var fnAux = contiene

        if (isVisible) {
            if (file.type != typeFilter) {
                fnAux = false
            }
        }
        return fnAux
    }

    /**
     * Filter runs performFiltering off the main thread and publishResults on it, so the search
     * itself only reads a snapshot.
     */
    var nameFilter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            var filteredList: List<ItemCollectionDrive>? = null
            // A null constraint skips the search and yields a null result, which publishResults
            // turns into an empty list.
            filteredList = charSequence?.let { constraint ->
                val filterPattern = StringUtils.stripAccents(constraint.toString().lowercase(
                    Locale.getDefault()))
                // Copies the original list under its lock, so appends or removals from the notify
                // methods cannot change what the parallel stream reads.
                val snapshot = synchronized(itemsCollectionOriginal) { ArrayList(itemsCollectionOriginal) }
                // Both sides are lowercased in the default locale and stripped of accents, so the
                // query "cafe" matches "Café.pdf". An empty query matches every name, and a null
                // name counts as empty. The collected list keeps the snapshot's order.
                snapshot.stream().parallel().filter { file ->
                    val fileNormalizedToLower = StringUtils.stripAccents(file.name.orEmpty().lowercase(
                        Locale.getDefault()))
                    val contiene = fileNormalizedToLower.contains(filterPattern)
                    getElementFilter(file, contiene)
                }.toList()
            }

            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The unchecked cast holds because performFiltering only stores a
            // List<ItemCollectionDrive> or null.
            val resultValues = (results.values) as List<ItemCollectionDrive>?
            val firstOriginal = itemsCollectionOriginal.getOrNull(0)
            // The displayed list is cleared first and refilled only from a non-empty result, so a
            // null or empty result leaves no rows shown.
            itemsCollectionFiltered.clear()
            resultValues?.let {
                if (resultValues.isEmpty()) {
                    itemsCollectionFiltered.addAll(itemsCollectionFiltered)
                } else {
                    itemsCollectionFiltered.addAll(resultValues)
                }
            }
            // The whole list may have changed, so a full refresh is used rather than item-level
            // notifications.
            notifyDataSetChanged()
        }
    }

    override fun onQueryChanged(searchText: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Part of SimpleSearchView.SearchDropdownListener: reports showing while any row is displayed.
     */
    override fun isShowing(): Boolean {
        return itemsCollectionFiltered.isNotEmpty()
    }

    /**
     * Clears only the displayed list; the original list stays intact, so a later filter pass can
     * rebuild the rows.
     */
    override fun hide() {
        if (isShowing()) {
            itemsCollectionFiltered.clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ItemCollectionViewHolder, position: Int) {
        val item = itemsCollectionFiltered[position]
        // The extension is the text after the last dot, e.g. "report.final.pdf" gives "pdf". A
        // name with no dot gives the whole name, and a null name leaves fileIcon null.
        val extension = item.name?.split(".")
        val extensionFile = if (extension != null) extension[extension.size - 1] else null
        val fileIcon = if (extensionFile != null) CloudUtils.getIconByExtension(context, extensionFile) else null

        with (holder.checkBoxItemCollection) {
            buttonTintList = WindowUtils.BadgeUtils.getTintList(this@ItemsDriveAdapter.context)
        }

        // With modeDriveOnlySelected set, the three-dot button is hidden on every row.
        if (modeDriveOnlySelected) {
            holder.moreDetailsItemCollection.visibility = View.GONE
        } else {
            holder.moreDetailsItemCollection.visibility = View.VISIBLE
        }

        // Each branch sets the label, icon, scale, backgrounds and play overlay, because recycled
        // holders keep the values of the row they showed before.
        when (item.type) {
            ItemCategory.File -> {
                holder.nameTypeItemCollection.text = context.getString(R.string.generic_cloud_iten_description).uppercase(
                    Locale.ROOT)
                holder.iconPLayVideo.visibility = View.GONE

                with (holder.iconItemCollection) {
                    setImageDrawable(fileIcon)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setBackgroundColor(context.getColor(R.color.transparent_color))
                }

                with (holder.alphaIcon) {
                    setBackgroundColor(this@ItemsDriveAdapter.context.getColor(R.color.transparent_color))
                }

                holder.loadingVideo.visibility = View.GONE
            }

            ItemCategory.Image -> {
                // Images and videos load a thumbnail from a URL built from the session's id,
                // credentials and API key plus the item's path, with the extension icon also
                // passed to loadUrl.
                val url = UrlHelper.buildFileUrlWithApiKey(
                    AppSessionManager.getInstance().api.sessionId,
                    item.path,
                    AppSessionManager.getInstance().api.credentials,
                    AppSessionManager.getInstance().api.apiKey
                )
                holder.iconItemCollection.loadUrl(url, fileIcon, false, context, null)

                holder.nameTypeItemCollection.text = context.getString(R.string.generic_image_file_description).uppercase(
                    Locale.ROOT)
                with (holder.iconItemCollection) {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundColor(context.getColor(R.color.black_alpha))
                }
                holder.iconPLayVideo.visibility = View.GONE
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.black_alpha))
                holder.loadingVideo.visibility = View.GONE
            }

            ItemCategory.Video -> {
                val url = UrlHelper.buildFileUrlWithApiKey(
                    AppSessionManager.getInstance().api.sessionId,
                    item.path,
                    AppSessionManager.getInstance().api.credentials,
                    AppSessionManager.getInstance().api.apiKey
                )
                holder.iconItemCollection.loadUrl(url, fileIcon, false, context, null)

                holder.nameTypeItemCollection.text = context.getString(R.string.generic_video_file_description).uppercase(
                    Locale.ROOT)
                // Only videos show the play overlay.
                holder.iconPLayVideo.visibility = View.VISIBLE

                with (holder.iconItemCollection) {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundColor(context.getColor(R.color.black_alpha))
                }

                with (holder.alphaIcon) {
                    setBackgroundColor(this@ItemsDriveAdapter.context.getColor(R.color.black_alpha))
                }
                holder.loadingVideo.visibility = View.GONE
            }

            ItemCategory.Audio -> {
                holder.nameTypeItemCollection.text = context.getString(R.string.generic_audio_file_description).uppercase(
                    Locale.ROOT)
                holder.iconPLayVideo.visibility = View.GONE

                with (holder.iconItemCollection) {
                    setImageDrawable(fileIcon)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setBackgroundColor(context.getColor(R.color.transparent_color))
                }

                with (holder.alphaIcon) {
                    setBackgroundColor(this@ItemsDriveAdapter.context.getColor(R.color.transparent_color))
                }

                holder.loadingVideo.visibility = View.GONE
            }

            ItemCategory.Other -> {
                holder.nameTypeItemCollection.text = context.getString(R.string.generic_other_description).uppercase(
                    Locale.ROOT)
                holder.iconPLayVideo.visibility = View.GONE

                with (holder.iconItemCollection) {
                    setImageDrawable(fileIcon)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setBackgroundColor(context.getColor(R.color.transparent_color))
                }

                with (holder.alphaIcon) {
                    setBackgroundColor(this@ItemsDriveAdapter.context.getColor(R.color.transparent_color))
                }

                holder.loadingVideo.visibility = View.GONE
            }
        }

        holder.nameItemCollection.text = item.name
        // size must be non-null, or the !! throws NullPointerException while binding.
        holder.sizeItemCollection.text = MessageUtils.formatBytes(item.size!!.toLong())

        // Listeners are set again on each bind, so they capture this row's item and holder.
        holder.boxItemCollection.setOnClickListener {
            if (!reproductorAudioVisible) {
                onClickItemCollection.onClickItemCollection(item, holder)
            }
        }

        holder.alphaIcon.setOnClickListener {
            if (!reproductorAudioVisible) {
                onClickItemCollection.onClickItemCollection(item, holder)
            }
        }

        logicClickMoreDetails(holder, item, position)

        // The checkbox is set from item.selected before its listener is attached.
        holder.checkBoxItemCollection.isChecked = item.selected
        // A tap writes the new state into item.selected, so it survives recycling. While the audio
        // player is visible, the box is forced unchecked and item.selected is left as it was.
        holder.checkBoxItemCollection.setOnClickListener {
            if (!reproductorAudioVisible) {
                item.selected = holder.checkBoxItemCollection.isChecked
                onClickItemCollection.onClickCheckBox(item, holder.checkBoxItemCollection.isChecked)
            } else {
                holder.checkBoxItemCollection.isChecked = false
            }
        }

        // Ask for the next page once the middle of the loaded list is bound
        if (modeSbcodeGroup && position == itemsCollectionOriginal.size / 2 && itemsCollectionOriginal.size > 10) {
            // For example, with 20 items in the original list the request fires when position 10
            // is bound, and after 20 more are appended it fires again at 20. Lists of 10 or fewer
            // never trigger it. position counts the displayed list while the size is the
            // original's. The last item's inclusionTime must be non-null.
            onClickItemCollection.onGetMoreFileOnModeSBcode(itemsCollectionOriginal[itemsCollectionOriginal.size - 1].inclusionTime!!)
        }

        DebugLogger.log("POSITION ADAPTER: $position")
    }

    /*** Popup menu de 3 puntos ***/
    private fun logicClickMoreDetails(holder: ItemCollectionViewHolder, item: ItemCollectionDrive, position: Int) {
        // Builds a fresh PopupMenu on every tap of the three-dot button.
        holder.moreDetailsItemCollection.setOnClickListener {
            if (!reproductorAudioVisible) {
                if (!disableThreeDots) {
                    val popup = PopupMenu(context, holder.moreDetailsItemCollection)
                    val inflater = popup.menuInflater
                    inflater.inflate(R.menu.popup_click_item_collection_drive_more_details, popup.menu)

                    // In modeSbcodeGroup the rename and delete entries are hidden, leaving share
                    // and download.
                    if (modeSbcodeGroup) {
                        popup.menu.findItem(R.id.renameFile).isVisible = false
                        popup.menu.findItem(R.id.deleteFile).isVisible = false
                    }

                    popup.setOnMenuItemClickListener { listener ->
                        when (listener.itemId) {
                            // Share, download and rename pass the position captured when the row
                            // was bound.
                            R.id.shareFile -> {
                                onClickItemCollection.onClickMoreDetailsByType(item, PressToMoreDetails.ShareFiles, position)
                            }

                            R.id.downloadFile -> {
                                onClickItemCollection.onClickMoreDetailsByType(item, PressToMoreDetails.DownloadFile, position)
                            }

                            R.id.renameFile -> {
                                onClickItemCollection.onClickMoreDetailsByType(item, PressToMoreDetails.RenameFile, position)
                            }

                            R.id.deleteFile -> {
                                // Delete passes bindingAdapterPosition, which is -1 if the row is
                                // no longer in the adapter; notifyDelete then finds the item by
                                // attachmentId.
                                onClickItemCollection.onClickMoreDetailsByType(item, PressToMoreDetails.DeleteFile, holder.bindingAdapterPosition)
                            }
                        }
                        // Returning true marks the menu click as handled.
                        true
                    }

                    // setForceShowIcon exists only from API 29, so older devices show the menu
                    // without icons.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        popup.setForceShowIcon(true)
                    }
                    popup.show()
                } else {
                    // With the three dots disabled, the caller is told through
                    // PressToMoreDetails.Disable, and no menu is shown.
                    onClickItemCollection.onClickMoreDetailsByType(item, PressToMoreDetails.Disable, holder.bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * fileAction pairs a displayed-list index with the item; a null pair is ignored.
     */
    fun notifyDelete(fileAction: Pair<Int, ItemCollectionDrive>?) {
        if (fileAction != null) {
            var position = fileAction.first
            // An index outside the displayed list, e.g. -1, is replaced by the index of the first
            // item with the same attachmentId, or by -1 when none matches.
            if (position > (itemsCollectionFiltered.size - 1) || position < 0) {
                val check = itemsCollectionFiltered.stream().parallel().filter {
                    fileAction.second.attachmentId == it.attachmentId
                }.toList()
                position = if (check.isNotEmpty()) itemsCollectionFiltered.indexOf(check[0]) else -1
            }

            // Only a valid index removes anything, so an unknown item leaves both lists unchanged.
            if (position in 0 until itemsCollectionFiltered.size) {
                val removed = itemsCollectionFiltered.removeAt(position)
                // The removed item is then taken out of the original list, wherever it sits there.
                synchronized(itemsCollectionOriginal) { itemsCollectionOriginal.remove(removed) }
                // Later rows shift up by one, and RecyclerView animates just this removal.
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * Keys are not used. Each value is looked up in the displayed list by equality, and items not
     * displayed are skipped, so their selected flag stays set.
     */
    fun clearCheckItems(itemsSelected: HashMap<String, ItemCollectionDrive>) {
        for (check in itemsSelected) {
            val idPath = check.key
            val fileMedia = check.value
            val position = itemsCollectionFiltered.indexOf(fileMedia)
            if (position in 0 until itemsCollectionFiltered.size) {
                itemsCollectionFiltered[position].selected = false
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Removes each map value from both lists by equality, skipping any not present, then refreshes
     * once for the whole batch.
     */
    fun notifyDeleteList(itemsSelected: HashMap<String, ItemCollectionDrive>) {
        for (check in itemsSelected) {
            val idPath = check.key
            val fileMedia = check.value
            // Both the displayed list and the original list lose the items.
            itemsCollectionFiltered.remove(fileMedia)
            synchronized(itemsCollectionOriginal) { itemsCollectionOriginal.remove(fileMedia) }
        }
        notifyDataSetChanged()
    }

    /**
     * fileAction pairs the displayed-list index of the renamed item with its new version; a null
     * pair is ignored.
     */
    fun notifyRename(fileAction: Pair<Int, ItemCollectionDrive>?) {
        if (fileAction != null) {
            // The index must be valid in the displayed list, or the assignment throws
            // IndexOutOfBoundsException.
            val previous = itemsCollectionFiltered.set(fileAction.first, fileAction.second)
            // The replaced item is found in the original list by equality; if it is not there,
            // only the displayed list changes.
            synchronized(itemsCollectionOriginal) {
                val originalIndex = itemsCollectionOriginal.indexOf(previous)
                if (originalIndex >= 0) itemsCollectionOriginal[originalIndex] = fileAction.second
            }
            notifyItemChanged(fileAction.first)
        }
    }

    /**
     * Counts the displayed list, so filtering and hide change the row count.
     */
    override fun getItemCount(): Int {
        return itemsCollectionFiltered.size
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemCollectionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_file_collection_drive, parent, false)
        return ItemCollectionViewHolder(view)
    }

    /**
     * Looks up every row view once per holder, and each !! throws if the layout lacks that id.
     * Being inner, each holder keeps a reference to the adapter.
     */
    inner class ItemCollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var checkBoxItemCollection = itemView.findViewById<CheckBox>(R.id.check_box_item)!!
        var iconItemCollection: ImageView = itemView.findViewById<ImageView>(R.id.icon_type_item)!!
        var nameItemCollection: TextView = itemView.findViewById<TextView>(R.id.name_item)!!
        var nameTypeItemCollection = itemView.findViewById<TextView>(R.id.name_type_item)!!
        var sizeItemCollection = itemView.findViewById<TextView>(R.id.size_item)!!
        var boxItemCollection = itemView.findViewById<LinearLayout>(R.id.ll_item)!!
        var moreDetailsItemCollection = itemView.findViewById<ImageView>(R.id.more_details_item)!!
        var iconPLayVideo = itemView.findViewById<ImageView>(R.id.iconPlayVideo)!!
        var alphaIcon = itemView.findViewById<ImageView>(R.id.alphaIcon)!!
        var loadingVideo = itemView.findViewById<ProgressBar>(R.id.loadingVideo)!!
    }

    /**
     * Passing true makes a three-dot tap report Disable instead of opening the menu.
     */
    fun setDisableOrActivateThreeDots(active: Boolean) {
        disableThreeDots = active
    }

    /**
     * Replaces only the displayed list. The original list is untouched, so the next filter pass
     * searches the old items, not newList.
     */
    fun setList(newList: List<ItemCollectionDrive>) {
        itemsCollectionFiltered.clear()
        itemsCollectionFiltered.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Appends a page to both lists, keeping them in step for the paging check in onBindViewHolder
     * and for later filtering.
     */
    fun setListMoreFileModeSBcode(newList: List<ItemCollectionDrive>) {
        synchronized(itemsCollectionOriginal) { itemsCollectionOriginal.addAll(newList) }
        itemsCollectionFiltered.addAll(newList)
        notifyDataSetChanged()
    }

    fun setModeSbcodeGroup(active: Boolean) {
        modeSbcodeGroup = active
    }

    fun setSearch(search: String) {
        this.search = search
    }

    /**
     * Stored for the next filter pass; nothing is refiltered until the filter runs again.
     */
    fun setTypeFilter(type: ItemCategory) {
        typeFilter = type
    }

    /**
     * Set while the audio player is shown, to block row, menu and checkbox actions.
     */
    fun setVisibilityAudioReproductor(visibility: Boolean) {
        reproductorAudioVisible = visibility
    }

    /**
     * Turns the type check in getElementFilter on or off; it takes effect on the next filter pass.
     */
    fun setVisibleFilter(filteredAplicated: Boolean) {
        isVisible = filteredAplicated
    }
}
