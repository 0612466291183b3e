package com.renlenix.chatpreviews

import android.text.TextUtils
import app.attachment.AttachmentPreview
import org.json.JSONException
import org.json.JSONObject

/**
 * Preview of a document attachment (type 10), the one kind app.attachment has no preview for: the
 * search adapters show the icon of its original name's extension. The original name is read from
 * the metadata JSON string ("metatada" or "metadata", key "orig_name"), as VideoPreview reads it.
 */
class FileAttachmentPreviewData private constructor(private val json: String) : AttachmentPreview() {

    var origName: String? = null
        private set

    init {
        val jsonObject = JSONObject(json)
        setType(jsonObject.getString("type").toInt())
        if (type != 10) throw JSONException("Invalid type: $type")
        data = jsonObject.optString("data")
        var metadata = jsonObject.optString("metatada")
        if (TextUtils.isEmpty(metadata)) metadata = jsonObject.optString("metadata")
        if (!TextUtils.isEmpty(metadata)) {
            val metadataJson = JSONObject(metadata)
            if (metadataJson.has("orig_name")) origName = metadataJson.getString("orig_name")
        }
    }

    override fun getPreviewText(): String = json

    override fun toJson(): JSONObject = JSONObject(json)

    companion object {
        /** Null when the text is not a type 10 preview. */
        @JvmStatic
        fun fromJson(previewText: String?): FileAttachmentPreviewData? {
            if (previewText == null) return null
            return try {
                FileAttachmentPreviewData(previewText)
            } catch (e: JSONException) {
                null
            } catch (e: NumberFormatException) {
                null
            }
        }
    }
}
