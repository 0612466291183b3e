package adapters.searchAnyThingAdapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.renlenix.base.LinkifyTextView
import com.renlenix.spotbroslib.binding.ItemDriveSearchBinding
import com.renlenix.spotbroslib.binding.ItemMessageSearchBinding
import com.vanniktech.emoji.EmojiTextView

/**
 * The row holders the search adapters share (SearchAnyThingAdapter and the drive-only and
 * message-only adapters): a drive item row and a message row, each holding the views of its
 * binding.
 */
class InnerClassUseCase {
    companion object {

        /** A drive item found by the search (item_drive_search). */
        class DriveItemViewHolder(itemView: ItemDriveSearchBinding) :
            RecyclerView.ViewHolder(itemView.root) {
            val alphaIcon: ShapeableImageView = itemView.alphaIcon
            val boxItemDrive: RelativeLayout = itemView.boxItemDrive
            val iconPlayVideo: ImageView = itemView.iconPlayVideo
            val iconType: ShapeableImageView = itemView.iconType
            val loadingVideo: ProgressBar = itemView.loadingVideo
            val nameCollection: EmojiTextView = itemView.nameCollection
            val nameItem: EmojiTextView = itemView.nameItem
            val nameTypeItem: EmojiTextView = itemView.nameTypeItem
            val sizeItem: EmojiTextView = itemView.sizeItem

            /** The progress and play views a video player takes over for this row (VideoPlayer). */
            val loadingProgress: ProgressBar = itemView.loadingVideo
            val playButton: ImageView = itemView.iconPlayVideo

            /** The row's status line while its file downloads (the size text gives way to it). */
            val statusText: EmojiTextView = itemView.sizeItem
        }

        /**
         * A message found by the search (item_message_search). attachmentImage is the attachment
         * thumbnail (iconTypeItem), dateText the message time.
         */
        class MessageViewHolder(itemView: ItemMessageSearchBinding) :
            RecyclerView.ViewHolder(itemView.root) {
            val aboutMessage: LinkifyTextView = itemView.aboutMessage
            val alphaIcon: ShapeableImageView = itemView.alphaIcon
            val arrow: ImageView = itemView.arrow
            val boxAboutAndAttachment: LinearLayout = itemView.boxAboutAndAttachment
            val boxAttachment: FrameLayout = itemView.boxAttachment
            val iconPlayVideo: AppCompatImageView = itemView.iconPlayVideo
            val attachmentImage: ShapeableImageView = itemView.iconTypeItem
            val loadingVideo: ProgressBar = itemView.loadingVideo
            val nameChat: EmojiTextView = itemView.nameChat
            val dateText: TextView = itemView.timeMessageTextView
        }
    }
}
