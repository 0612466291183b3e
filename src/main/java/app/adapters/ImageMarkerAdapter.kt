/*
 * Lists marker icons and tracks one selected icon. A tap on an icon clears the previous selection,
 * marks the tapped icon, redraws both rows and reports the icon and its position to OnClickMarker.
 * The selection is kept in two places: each item's isSelected flag decides the row's stroke
 * background, and selectedMarker is what getItemSelected returns. The given list is used directly
 * rather than copied, so the caller sees the isSelected changes.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.model.finallyEntities.ImageMakeIconMarker
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.ItemViewAddMarkerBinding
import com.renlenix.utils.ImageLoader

class ImageMarkerAdapter(listMarkers: MutableList<ImageMakeIconMarker>, onListener: OnClickMarker, private val context: Context) :
    RecyclerView.Adapter<ImageMarkerAdapter.ImageMarkerAdapterViewHolder>(), ImageLoader.GlideListener {

    private var markers: MutableList<ImageMakeIconMarker> = listMarkers
    private var onClickListener: OnClickMarker = onListener

    /**
     * Starts as null and is set only by changeBackgroundSelected. An item that already has
     * isSelected set in the given list is therefore not returned until it is tapped.
     */
    private var selectedMarker: ImageMakeIconMarker? = null

    inner class ImageMarkerAdapterViewHolder(binding: ItemViewAddMarkerBinding) : RecyclerView.ViewHolder(binding.root) {

        val pictureMarker: ImageView = binding.pictureMarker
        val boxPictureMarker: FrameLayout = binding.boxPictureMarker

    }

    interface OnClickMarker {
        fun onClickIconMarker(item: ImageMakeIconMarker, pos: Int)
    }

    override fun loadUrlFailed(url: String, imageView: ImageView, roundedImage: Boolean) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageMarkerAdapterViewHolder {
        val itemBinding = ItemViewAddMarkerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageMarkerAdapterViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ImageMarkerAdapterViewHolder, position: Int) {
        val markerIcon = markers[position]
        // The icon is set only when its resource id resolves to a drawable.
        if (AppCompatResources.getDrawable(context, markerIcon.imageResId) != null) {
            holder.pictureMarker.setImageResource(markerIcon.imageResId)
        }
        // The background is chosen from isSelected on every bind, so a recycled holder shows the
        // stroke for its current item.
        if (markerIcon.isSelected) {
            holder.boxPictureMarker.background = AppCompatResources.getDrawable(context, R.drawable.stroke_item_selected_add_marker)
        } else {
            holder.boxPictureMarker.background = AppCompatResources.getDrawable(context, R.drawable.stroke_item_map_type_remove)
        }
        // The picture and its surrounding box handle a tap the same way.
        holder.pictureMarker.setOnClickListener {
            changeBackgroundSelected(markerIcon, position)
            onClickListener.onClickIconMarker(markerIcon, position)
        }
        holder.boxPictureMarker.setOnClickListener {
            changeBackgroundSelected(markerIcon, position)
            onClickListener.onClickIconMarker(markerIcon, position)
        }
    }

    override fun getItemCount(): Int {
        return markers.size
    }

    /**
     * Clears the old selection's flag and redraws its row before marking the new icon. For
     * example, with icon 2 selected and icon 5 tapped, row 2 is unmarked and redrawn, then row 5
     * is marked and redrawn. Tapping the icon that is already selected unmarks it and marks it
     * again.
     */
    private fun changeBackgroundSelected(markerIcon: ImageMakeIconMarker, position: Int) {
        selectedMarker?.let {
            markers.indexOf(selectedMarker).apply {
                markers[this].let {
                    it.isSelected = false
                    notifyItemChanged(this)
                }
            }
        }
        selectedMarker = markerIcon
        markerIcon.isSelected = true
        notifyItemChanged(position)
    }

    fun getItemSelected(): ImageMakeIconMarker? {
        return selectedMarker
    }

}
