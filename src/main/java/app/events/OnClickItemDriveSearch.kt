package app.events

import adapters.searchAnyThingAdapter.InnerClassUseCase
import app.chat.model.Attachment2

/**
 * Implemented by the handler for attachment item clicks in drive search results.
 */
interface OnClickItemDriveSearch {
    /**
     * Triggers when a item attachment clicked
     * @param attachment Item clicked on
     * @param holder View holder of the clicked item
     */
    fun onClickItemCollection(attachment: Attachment2,holder:InnerClassUseCase.Companion.DriveItemViewHolder)
}
