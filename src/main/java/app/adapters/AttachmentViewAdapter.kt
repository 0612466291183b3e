package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api.facade.ApiFacade
import app.chat.model.FileAttachment
import app.model.AttachmentFile
import app.model.CloudAttachment
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.recording.SpotAudioPlayer
import com.renlenix.utils.FileUtils
import json.buffer.JsonBuffer
import org.json.JSONObject

/**
 * The attachments of a mail comment, one row each, laid out by type: audio (2) with a player,
 * video (3) with its thumbnail, a mini post (9) with its text, anything else as a file with its
 * name and size. Clicks, downloads and the rest of the binding go to the ActionListener.
 */
class AttachmentViewAdapter(
    val activity: Activity,
    private val attachments: List<CloudAttachment>,
    private var listener: ActionListener
) : RecyclerView.Adapter<AttachmentViewAdapter.AttachmentHolder>() {

    interface ActionListener {
        fun onAttachmentBind(cloudAttachment: CloudAttachment, fileAttachment: FileAttachment, attachmentHolder: AttachmentHolder)
        fun onAttachmentItemClick(cloudAttachment: CloudAttachment, fileAttachment: FileAttachment, view: View, attachmentHolder: AttachmentHolder)
        fun onAttachmentItemLongClick(cloudAttachment: CloudAttachment, fileAttachment: FileAttachment, view: View, attachmentHolder: AttachmentHolder)
        fun onAttachmentDownload(cloudAttachment: CloudAttachment, fileAttachment: FileAttachment, view: View, attachmentHolder: AttachmentHolder)
        fun onAttachmentItemMenu(cloudAttachment: CloudAttachment, fileAttachment: FileAttachment, view: View, attachmentHolder: AttachmentHolder)
        fun downloadAudio(attachment: CloudAttachment, url: String, holder: AttachmentHolder)
        fun openAttachment(attachment: CloudAttachment, itemAttachment: FileAttachment, view: View, holder: AttachmentHolder)
        fun openMap(attachment: CloudAttachment, fileAttachment: FileAttachment, holder: AttachmentHolder)
        fun openYoutube(attachment: CloudAttachment, fileAttachment: FileAttachment, holder: AttachmentHolder)
    }

    /** One row; the getters find their view in whichever layout the row's type inflated. */
    class AttachmentHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val playerLayout: View? get() = rootView.findViewById(R.id.player_layout)
        val playView: View? get() = rootView.findViewById(R.id.play)
        val pauseView: View? get() = rootView.findViewById(R.id.pause)
        val speedLayout: FrameLayout? get() = rootView.findViewById(R.id.playback_speed_framelayout)
        val speedButton: Button? get() = rootView.findViewById(R.id.playback_speed)
        val seekBar: SeekBar? get() = rootView.findViewById(R.id.media_seekbar)
        val loadingView: ProgressBar? get() = rootView.findViewById(R.id.loading)
        val playTimeView: TextView? get() = rootView.findViewById(R.id.playback_time)
        val downloadIcon: ImageView? get() = rootView.findViewById(R.id.download_audio)

        /** Where download progress is written: the file's info line, the video's or the audio's time. */
        val statusView: TextView?
            get() = rootView.findViewById<TextView>(R.id.infoView)
                ?: rootView.findViewById<TextView>(R.id.informationTextViewAttachment)
                ?: rootView.findViewById<TextView>(R.id.playback_time)
    }

    private var fileSource: Fragment? = null
    private var audioPlayers: HashMap<String, SpotAudioPlayer>? = null

    /** The fragment that shows the attachments; rows are bound only while it is attached. */
    fun setFileSource(fileSource: Fragment) {
        this.fileSource = fileSource
    }

    /** Audio rows register their player here under the attachment's MD5. */
    fun setAudioPlayers(audioPlayers: HashMap<String, SpotAudioPlayer>) {
        this.audioPlayers = audioPlayers
    }

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = attachments.size

    override fun getItemViewType(position: Int): Int = when (attachments[position].type) {
        "2" -> TYPE_AUDIO
        "3" -> TYPE_VIDEO
        "9" -> TYPE_TEXT
        else -> TYPE_FILE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentHolder {
        val layout = when (viewType) {
            TYPE_AUDIO -> R.layout.sbmail_viewer_cell_attachment_audio
            TYPE_VIDEO -> R.layout.sbmail_viewer_cell_attachment_video
            TYPE_TEXT -> R.layout.sbmail_viewer_cell_unknown_attachment
            else -> R.layout.sbmail_viewer_cell_attachment_file
        }
        return AttachmentHolder(LayoutInflater.from(activity).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        val cloudAttachment = attachments[position]
        if (fileSource?.isAdded == false) {
            return
        }
        val md5 = cloudAttachment.attMD5
        val size = cloudAttachment.size?.toIntOrNull() ?: 0
        val fileAttachment = FileAttachment(md5, size, cloudAttachment.type, null, -1L, null, null, false)
        val url = ApiFacade.getAttachmentUrl2(md5)

        when (getItemViewType(position)) {
            TYPE_AUDIO -> {
                val player = SpotAudioPlayer(activity, holder, url, readPlaytime(cloudAttachment))
                audioPlayers?.put(md5, player)
                holder.downloadIcon?.setOnClickListener { listener.downloadAudio(cloudAttachment, url, holder) }
            }
            // the listener (SBMailViewerActivity) binds a video's player to its row
            TYPE_VIDEO -> listener.onAttachmentBind(cloudAttachment, fileAttachment, holder)
            TYPE_TEXT -> {
                showAttachmentText(holder, attachmentTexts[md5] ?: activity.getString(R.string.app_loading), position)
            }
            TYPE_FILE -> {
                val name = readOrigName(cloudAttachment)
                holder.rootView.findViewById<TextView>(R.id.fileNameView)?.text = name
                holder.rootView.findViewById<TextView>(R.id.fileTypeView)?.text = FileUtils.getFileExtension(name)
                holder.statusView?.text = FileUtils.formatBytes(size.toDouble(), 1, "")
                holder.rootView.findViewById<View>(R.id.fileTypeImageView)?.setOnClickListener { v ->
                    listener.openAttachment(cloudAttachment, fileAttachment, v, holder)
                }
                holder.statusView?.setOnClickListener { v -> listener.onAttachmentDownload(cloudAttachment, fileAttachment, v, holder) }
            }
        }

        holder.rootView.setOnClickListener { v ->
            when (cloudAttachment.type) {
                "4" -> listener.openMap(cloudAttachment, fileAttachment, holder)
                "100" -> listener.openYoutube(cloudAttachment, fileAttachment, holder)
                else -> listener.onAttachmentItemClick(cloudAttachment, fileAttachment, v, holder)
            }
        }
        holder.rootView.setOnLongClickListener { v ->
            listener.onAttachmentItemLongClick(cloudAttachment, fileAttachment, v, holder)
            true
        }
        holder.rootView.findViewById<View>(R.id.moreOptionsButton)?.setOnClickListener { v ->
            listener.onAttachmentItemMenu(cloudAttachment, fileAttachment, v, holder)
        }
    }

    /** Shows a mini post's text, unless the row has been recycled for another position meanwhile. */
    fun showAttachmentText(holder: AttachmentHolder, text: String, n: Int) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && holder.bindingAdapterPosition != n) {
            return
        }
        holder.rootView.findViewById<TextView>(R.id.paragraphTextView)?.text = text
    }

    private fun readOrigName(cloudAttachment: CloudAttachment): String? = try {
        AttachmentFile(JsonBuffer(cloudAttachment.cloudItemData)).origName
    } catch (e: Exception) {
        null
    }

    private fun readPlaytime(cloudAttachment: CloudAttachment): Float = try {
        JSONObject(cloudAttachment.cloudItemData).optString("playtime").toFloatOrNull() ?: 0f
    } catch (e: Exception) {
        0f
    }

    companion object {
        private const val TYPE_FILE = 0
        private const val TYPE_AUDIO = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_TEXT = 3

        /** Texts of mini posts already fetched, by attachment MD5. */
        @JvmField
        val attachmentTexts = HashMap<String, String>()
    }
}
