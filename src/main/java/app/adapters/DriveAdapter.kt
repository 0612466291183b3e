/*
 * Shows drive collections in a RecyclerView and passes row taps to a click listener. Callers
 * replace the whole list with addItems, append with addNewCollection and remove by name with
 * deleteCollection, and each change notifies the adapter so rows rebind. onBindViewHolder fills
 * item_drive rows from the shared itemsCollection by position. Taps go through listenerDrive,
 * which starts as the constructor listener and is null after setListenerDrive.
 */
package app.adapters

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.model.finallyEntities.CollectionDrive
import com.renlenix.model.finallyEntities.CollectionType
import com.renlenix.spotbroslib.R

class DriveAdapter(val onClickCollection: OnClickCollection) : RecyclerView.Adapter<DriveAdapter.CollectionViewHolder>() {
    /**
     * Holds every row, with list indexes equal to adapter positions, so each change here is
     * followed by the matching notify call.
     */
    private var itemsCollection: MutableList<CollectionDrive> = mutableListOf()

    inner class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconCollection = itemView.findViewById<ImageView>(R.id.iv_collection)!!
        var nameCollection = itemView.findViewById<TextView>(R.id.name_collection)!!
        var collectionItemsNum = itemView.findViewById<TextView>(R.id.collection_items_num)!!
        var collection = itemView.findViewById<LinearLayout>(R.id.ll_collection)!!
    }

    fun addItems(items: List<CollectionDrive>?) {
        if (items != null) {
            // The given list becomes the backing list as is, so later adds and removes act on the
            // caller's list; a null argument leaves the current items unchanged.
            itemsCollection = items as MutableList<CollectionDrive>
            notifyDataSetChanged()
        }
    }

    fun addNewCollection(nameNewCollection: String?) {
        if (nameNewCollection != null) {
            // A new collection starts as Normal with zero counts and goes at the end; with 3 items
            // it lands at index 3, which is size - 1 after the add.
            val newCollection = CollectionDrive(nameNewCollection,CollectionType.Normal,0,0)
            itemsCollection.add(newCollection)
            notifyItemInserted(itemsCollection.size - 1)
        }
    }

    fun deleteCollection(name: String) {
        val listDeleteCollection: MutableList<CollectionDrive> = mutableListOf()
        // Gathers every item with this name, but only the first match is removed below; if nothing
        // matches, nothing changes.
        itemsCollection.forEach{
            if (it.name == name) {
                listDeleteCollection.add(it)
            }
        }
        if (listDeleteCollection.isNotEmpty()) {
            val index = itemsCollection.indexOf(listDeleteCollection[0])
            itemsCollection.removeAt(index)
            notifyItemRemoved(index)
        }
}

    fun getCollections(): List<CollectionDrive> {
        // Returns a copy, so callers cannot change rows without the adapter's notify calls.
        return itemsCollection.toList()
    }

    interface OnClickCollection {
        fun onClick(collection: CollectionDrive)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val item: CollectionDrive = itemsCollection[position]
        // The icon follows row position, not the item's type: row 0 gets the default icon, row 1
        // the uploads icon, and every later row the normal icon.
        when (position) {
            0 -> {
                // API 23 and below use separate android_6 drawables.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    holder.iconCollection.setBackgroundResource(R.drawable.ic_collection_default_drive_android_6)
                } else {
                    holder.iconCollection.setBackgroundResource(R.drawable.ic_collection_default_drive)
                }
                holder.nameCollection.text = item.name.toString()
                // The count is shown in parentheses, so a count of 5 shows as "(5)".
                holder.collectionItemsNum.text = "(" + item.count.toString() + ")"
            }
            1 -> {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    holder.iconCollection.setBackgroundResource(R.drawable.ic_collection_uploads_drive_android_6)
                } else {
                    holder.iconCollection.setBackgroundResource(R.drawable.ic_collection_uploads_drive)
                }
                holder.nameCollection.text = item.name.toString()
                holder.collectionItemsNum.text = "(" + item.count.toString() + ")"
            }
            else -> {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    holder.iconCollection.setBackgroundResource(R.drawable.ic_collection_normal_drive_android_6)
                } else {
                    holder.iconCollection.setBackgroundResource(R.drawable.ic_collection_normal_drive)
                }
                holder.nameCollection.text = item.name.toString()
                holder.collectionItemsNum.text = "(" + item.count.toString() + ")"
            }
        }
        // The lambda captures this row's item, so a tap reports the item bound here.
        holder.collection.setOnClickListener { handleItemClick(item,it) }
    }

    private fun handleItemClick( item: CollectionDrive,view: View) {
        // Does nothing once setListenerDrive has cleared the listener.
        listenerDrive?.onClick(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        return CollectionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_drive,
                parent,
                false
            )
        )
    }

    /**
     * Takes the constructor argument when the adapter is built, although it is declared below the
     * methods that read it.
     */
    private var listenerDrive: OnClickCollection? = onClickCollection
    // Detaches the listener so later item clicks are ignored
    fun setListenerDrive(){
        listenerDrive =  null
    }
    override fun getItemCount(): Int {
        return itemsCollection.size
    }
}
