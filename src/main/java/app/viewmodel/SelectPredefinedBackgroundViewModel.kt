/*
 * Supplies the fixed list of predefined chat backgrounds and helps a picker find and mark the
 * current choice. getPredefinedBackgrounds builds the list, getInitialSelection maps a stored
 * filename to a position in it, and setSelectedItemIfNeeded flags the matching entry in place.
 * Every lookup matches items by backgroundCode alone.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renlenix.model.finallyEntities.BackgroundItem
import com.renlenix.spotbroslib.R
import kotlinx.coroutines.launch

class SelectPredefinedBackgroundViewModel(app: Application): AndroidViewModel(app) {

    private val backgroundItems = MutableLiveData<List<BackgroundItem>>()
    /**
     * Strips every '#' before comparing, so a stored "#3" matches code "3"; returns the first
     * matching index, or -1 when nothing matches or the list is empty.
     */
    fun getInitialSelection(predefinedBackgroundItems: List<BackgroundItem> , predefinedBackgroundFilename: String): Int {
        val bgCode = predefinedBackgroundFilename.replace("#","")
        val size: Int = predefinedBackgroundItems.size
        for (i in 0 until size) {
            if (predefinedBackgroundItems[i].backgroundCode == bgCode) {
                return i
            }
        }
        return -1
    }

    fun getPredefinedBackgrounds(): List<BackgroundItem> {
        val context: Context = getApplication<Application>().applicationContext

            // Insertion order sets the display order, so code "3" ends up at index 0 and code "1"
            // at index 1.
            val backgroundItems: MutableList<BackgroundItem> = ArrayList<BackgroundItem>()
            // XXX add new background files here
            backgroundItems.add(BackgroundItem("3", R.drawable.sb_business_preview, context.getString(R.string.sb_predef_bg_business)))
            backgroundItems.add(BackgroundItem("1", R.drawable.sb_spirals_preview, context.getString(R.string.sb_predef_bg_spirals)))
            backgroundItems.add(BackgroundItem("2", R.drawable.sb_chat_lightblue_bkg_preview, context.getString(R.string.sb_predef_bg_lightblue)))
            backgroundItems.add(BackgroundItem("4", R.drawable.sb_business_light_preview, context.getString(R.string.sb_predef_bg_business_light)))
            backgroundItems.add(BackgroundItem("6", R.drawable.sb_business_pattern_preview, context.getString(R.string.sb_predef_bg_business_pattern)))

            return backgroundItems
    }

    /**
     * Changes the given items themselves: each item whose code equals the selected one gets
     * isSelected true and every other gets false, so duplicate codes would all end up selected.
     */
    fun setSelectedItemIfNeeded(items: List<BackgroundItem>, selectedItem: BackgroundItem) {
        viewModelScope.launch {

        val size: Int = items.size
        for (i in 0 until size) {
            if (items[i].backgroundCode == selectedItem.backgroundCode) {
                items[i].isSelected = true
            } else {
                items[i].isSelected = false
            }

        }

        }
    }

    fun getBackgroundItems(): MutableLiveData<List<BackgroundItem>> = backgroundItems

}
