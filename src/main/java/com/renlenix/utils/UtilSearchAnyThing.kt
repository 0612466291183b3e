package com.renlenix.utils

import android.content.Context
import app.chat.model.Attachment2
import com.renlenix.base.AppSessionManager
import com.renlenix.model.finallyEntities.ItemCategory

/**
 * Drive items found by the search screen (SearchAnyThingActivity): their category, local copy,
 * file URL, the image list the image viewer pages through, and opening a downloaded file.
 */
object UtilSearchAnyThing {

    @JvmStatic
    fun getCategory(category: String?): ItemCategory = CategoryUtils.getItemCategory(category)

    /** The path of the downloaded copy the database records for the item, or null. */
    @JvmStatic
    fun getLocalPath(item: Attachment2): String? =
        item.attachmentId?.let { AppSessionManager.getInstance().getDatabase().getLocalPath(it) }

    @JvmStatic
    fun getFileUrl(attachmentId: String?): String? = CloudUtils.getCloudFileUrl(attachmentId)

    /**
     * The images among the items: their URLs (the local copy where there is one), their names, and
     * the position of the tapped item among them.
     */
    @JvmStatic
    fun getImagesInfo(items: List<Attachment2>, item: Attachment2): Triple<ArrayList<String>, ArrayList<String>, Int> {
        val urls = ArrayList<String>()
        val names = ArrayList<String>()
        var position = 0
        for (image in items.filter { getCategory(it.category) == ItemCategory.Image }) {
            if (image === item || image.attachmentId == item.attachmentId) position = urls.size
            urls.add(getLocalPath(image) ?: getFileUrl(image.attachmentId) ?: "")
            names.add(image.name ?: "")
        }
        return Triple(urls, names, position)
    }

    @JvmStatic
    fun openFile(path: String, context: Context) = FileUtils.openFile(path, context)
}
