/*
 * Converts cloud drive data between the forms the app uses. It parses a line-based "key: value"
 * text into ItemCollectionDrive records, maps attachment lists into the same records, and turns
 * folder lists and PageSet objects into JSON and back with Gson. It also picks an icon for a file
 * extension and builds file URLs from the current API session. A PageSet carries 64 page fields,
 * page0 to page63. collectAllListPagesCloud flattens them into a list where index i holds pageI,
 * and createPagesCloudFromList reads that list back, so replacePage and
 * filterCloudPagesByNameCollection both work on list indexes as page numbers.
 */
package com.renlenix.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.database.mappers.ItemCollectionDriveToCloudPageItemMapper
import app.chat.model.Folder
import app.chat.model.Attachment as CloudItem
import app.chat.model.Attachment2
import app.chat.model.PageSet
import com.renlenix.model.finallyEntities.ItemCategory
import com.renlenix.model.finallyEntities.ItemCollectionDrive
import com.renlenix.spotbroslib.R
import kotlin.streams.toList

/**
 * Holds no instance state; every function sits in the companion object, so callers use
 * CloudUtils.functionName directly.
 */
class CloudUtils {
    companion object {
        /**
         * Returns an empty list for null input. Each line's comma-separated pairs fill a map, and
         * the map becomes one ItemCollectionDrive. Example: the line "xName: a.jpg,Category:
         * IMAGE" loses "x", splits into "Name"→"a.jpg" and "Category"→"IMAGE", and yields an Image
         * item named a.jpg with the other string fields empty.
         */
        fun converterToListItemDrive(items: String?): List<ItemCollectionDrive> {
            // Collects the result in input line order; lines that produce no valid pair add
            // nothing.
            val listPictures = ArrayList<ItemCollectionDrive>()
            val prepareArrayItemsDrive = ArrayList<String>()
            // One map is reused for every line rather than allocated per line.
            val hashMap = HashMap<String, String>()

            // Every line loses its first character; the last line is skipped
            items?.split("\n")?.forEach { s ->
                prepareArrayItemsDrive.add(s.drop(1))
            }

            prepareArrayItemsDrive.dropLast(1).forEach { item ->
                hashMap.clear()
                // Splitting on every comma means a value that itself contains a comma is cut in
                // two, and its second half becomes a pair of its own.
                item.split(",").forEach { s1 ->
                    val row = s1.split(":")
                    // Only exactly one colon per pair is accepted: "Size: 12" is kept, while
                    // "InclusionTime: 10:30" splits into three parts and is dropped. The
                    // isNotEmpty check adds nothing once size is 2.
                    if (row.isNotEmpty() && row.size == 2) {
                        // Trimming both sides lets " Name : a.jpg" and "Name:a.jpg" give the same
                        // entry; a repeated key in one line keeps its last value.
                        hashMap[row[0].trim()] = row[1].trim()
                    }
                }

                // A line whose pairs were all rejected, such as a blank line, yields no item.
                if (hashMap.isNotEmpty()) {
                    val category: String? = hashMap["Category"]
                    // Matching is exact and case-sensitive: "image", an unknown word or a missing
                    // Category key all end in ItemCategory.Other.
                    val typeCategory: ItemCategory = when (category) {
                        "FILE" -> ItemCategory.File
                        "IMAGE" -> ItemCategory.Image
                        "VIDEO" -> ItemCategory.Video
                        "AUDIO" -> ItemCategory.Audio
                        else -> ItemCategory.Other
                    }

                    // AttachmentId and Thumbnail are passed through as null when absent, while the
                    // other six text fields fall back to an empty string.
                    listPictures.add(
                        ItemCollectionDrive(hashMap["AttachmentId"],
                            hashMap["Thumbnail"],
                            typeCategory,
                            hashMap["Name"] ?: "",
                            hashMap["Size"] ?: "",
                            hashMap["InclusionTime"] ?: "",
                            hashMap["MimeType"] ?: "",
                            hashMap["Page"] ?: ""
                        )
                    )
                }
            }
            return listPictures
        }

        /**
         * Encodes with Kotlin's default UTF-8 charset, matching blobToString; a null input becomes
         * an empty array, so it reads back as "" rather than null.
         */
        fun stringToBlob(serializedString : String?) : ByteArray {
            return serializedString?.toByteArray() ?: byteArrayOf()
        }

        /**
         * Decodes the bytes as UTF-8, the same charset stringToBlob writes; both null and an empty
         * array give "".
         */
        fun blobToString(blob : ByteArray?) : String {
            return blob?.let { String(blob) } ?: ""
        }

        /**
         * Compares the extension with each string resource in turn and returns the matching
         * drawable. The comparison is plain string equality, so case and any leading dot must
         * match the resource text exactly. Resources are read on every call, so the result follows
         * the current locale's string values. The return type is nullable because
         * AppCompatResources.getDrawable may return null.
         */
        fun getIconByExtension(context: Context, extension: String): Drawable? {
            return when (extension) {
                // Branches are checked top to bottom and the first match wins, so if two resources
                // held the same text, only the earlier icon could ever be returned.
                context.getString(R.string.type_extension_3G2) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_3g2
                )
                context.getString(R.string.type_extension_3GP) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_3gp
                )
                context.getString(R.string.type_extension_AI) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_ai
                )
                context.getString(R.string.type_extension_AIF) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_aif
                )
                context.getString(R.string.type_extension_APK) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_apk
                )
                context.getString(R.string.type_extension_AVI) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_avi
                )
                context.getString(R.string.type_extension_BMP) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_bmp
                )
                context.getString(R.string.type_extension_COM) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_com
                )
                // This branch uses the same generic drawable as the fallback at the end, so an
                // extension equal to this resource looks the same as an unknown one.
                context.getString(R.string.type_extension_FILE) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_file
                )
                context.getString(R.string.type_extension_CSS) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_css
                )
                context.getString(R.string.type_extension_CSV) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_csv
                )
                context.getString(R.string.type_extension_DMG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_dmg
                )
                context.getString(R.string.type_extension_DOC) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_doc
                )
                context.getString(R.string.type_extension_DOCX) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_docx
                )
                context.getString(R.string.type_extension_EMAIL) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_email
                )
                context.getString(R.string.type_extension_EML) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_eml
                )
                context.getString(R.string.type_extension_EXE) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_exe
                )
                context.getString(R.string.type_extension_FLV) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_flv
                )
                context.getString(R.string.type_extension_FNT) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_fnt
                )
                context.getString(R.string.type_extension_FON) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_fon
                )
                context.getString(R.string.type_extension_GIF) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_gif
                )
                context.getString(R.string.type_extension_H264) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_h264
                )
                context.getString(R.string.type_extension_HTML) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_html
                )
                context.getString(R.string.type_extension_ICO) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_ico
                )
                // JPEG and JPG are separate resources, each mapped to its own drawable, so both
                // spellings get an icon.
                context.getString(R.string.type_extension_JPEG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_jpeg
                )
                context.getString(R.string.type_extension_JPG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_jpg
                )
                context.getString(R.string.type_extension_KEY) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_key
                )
                context.getString(R.string.type_extension_LOG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_log
                )
                context.getString(R.string.type_extension_M4V) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_m4v
                )
                context.getString(R.string.type_extension_MIDI) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_midi
                )
                context.getString(R.string.type_extension_MKV) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_mkv
                )
                context.getString(R.string.type_extension_MOV) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_mov
                )
                context.getString(R.string.type_extension_MP3) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_mp3
                )
                context.getString(R.string.type_extension_MP4) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_mp4
                )
                context.getString(R.string.type_extension_MPA) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_mpa
                )
                context.getString(R.string.type_extension_MPEG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_mpeg
                )
                context.getString(R.string.type_extension_MPG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_mpg
                )
                context.getString(R.string.type_extension_M4A) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_m4a
                )
                context.getString(R.string.type_extension_ODP) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_odp
                )
                context.getString(R.string.type_extension_ODS) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_ods
                )
                context.getString(R.string.type_extension_ODT) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_odt
                )
                context.getString(R.string.type_extension_OGG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_ogg
                )
                context.getString(R.string.type_extension_OTF) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_otf
                )
                context.getString(R.string.type_extension_PDF) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_pdf
                )
                context.getString(R.string.type_extension_PKG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_pkg
                )
                context.getString(R.string.type_extension_PNG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_png
                )
                context.getString(R.string.type_extension_PPS) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_pps
                )
                context.getString(R.string.type_extension_PPT) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_ppt
                )
                context.getString(R.string.type_extension_PPTX) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_pptx
                )
                context.getString(R.string.type_extension_PS) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_ps
                )
                context.getString(R.string.type_extension_PSD) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_psd
                )
                context.getString(R.string.type_extension_RAR) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_rar
                )
                context.getString(R.string.type_extension_RM) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_rm
                )
                context.getString(R.string.type_extension_RTF) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_rtf
                )
                context.getString(R.string.type_extension_SVG) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_svg
                )
                context.getString(R.string.type_extension_SWF) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_swf
                )
                context.getString(R.string.type_extension_TIFF) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_tiff
                )
                context.getString(R.string.type_extension_TTF) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_ttf
                )
                context.getString(R.string.type_extension_TXT) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_txt
                )
                context.getString(R.string.type_extension_VCF) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_vcf
                )
                context.getString(R.string.type_extension_VOB) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_vob
                )
                context.getString(R.string.type_extension_WAV) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_wav
                )
                context.getString(R.string.type_extension_WMA) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_wma
                )
                context.getString(R.string.type_extension_WMV) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_wmv
                )
                context.getString(R.string.type_extension_XLS) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_xls
                )
                context.getString(R.string.type_extension_XLSX) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_xlsx
                )
                context.getString(R.string.type_extension_XML) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_xml
                )
                // An extension matching none of the resources above drops to the fallback below,
                // the generic file icon.
                context.getString(R.string.type_extension_ZIP) -> AppCompatResources.getDrawable(
                    context, R.drawable.ic_icon_extension_file_zip
                )

                else -> AppCompatResources.getDrawable(context, R.drawable.ic_icon_extension_file_file)
            }
        }

        /**
         * Writes the folder list as a JSON array; if Gson throws, the stack trace is printed and
         * an empty string is returned instead of throwing.
         */
        fun serializedCloudCollection(collections: List<Folder>): String {
            return try {
                Gson().toJson(collections)
            } catch (e: Exception) {
                e.printStackTrace()
                // The inner return leaves the function directly with "", the same value the try
                // expression would produce.
                return ""
            }
        }

        /**
         * Parses a JSON array of Folder objects. A parse exception is printed and leaves the empty
         * list, so malformed input reads as "no folders", not as an error.
         */
        fun deserializedCloudCollections(serializedCollections: String?): List<Folder>? {
            var result: List<Folder> = emptyList()
            try {
                // The anonymous TypeToken subclass keeps the generic type List<Folder> at runtime,
                // so Gson builds Folder elements rather than generic maps.
                result = Gson().fromJson(
                    serializedCollections,
                    object : TypeToken<List<Folder>>() {}.type
                );
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return result;
        }

        /**
         * A null PageSet is passed to Gson as is, and Gson writes it as the text "null", which
         * deserializedCloudPages turns back into null.
         */
        fun serializedCloudPages(cloudPages: PageSet?): String {
            return try {
                Gson().toJson(cloudPages)
            } catch (ex: Exception) {
                ex.printStackTrace()
                // On failure the caller gets "", and deserializedCloudPages gives null for that,
                // so a failed save reads back like a missing PageSet.
                return ""
            }
        }

        /**
         * Returns null both for null input and for any parse exception, so callers cannot tell an
         * absent value from a corrupt one.
         */
        fun deserializedCloudPages(serializedPages: String?): PageSet? {
            return try {
                // The null check avoids calling Gson at all when nothing was stored.
                if (serializedPages == null) {
                    null
                } else Gson().fromJson(
                    serializedPages,
                    object : TypeToken<PageSet>() {}.type
                );
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

        /**
         * Returns null when md5 is null; otherwise combines the current session id, the md5, the
         * credentials and the API key into a file URL through UrlHelper.
         */
        fun getCloudFileUrl(md5: String?): String? {
            // The API client is fetched from the session manager on every call, even when md5 is
            // null, so the URL always reflects the session active at call time.
            return AppSessionManager.getInstance().getApi().let { apiClient ->
                md5?.let {
                    UrlHelper.buildFileUrlWithApiKey(
                        apiClient.getSessionId(),
                        md5,
                        apiClient.getCredentials(),
                        apiClient.getApiKey()
                    )
                }
            }
        }

        /**
         * Returns the 64 page lists in page order, so index 0 is page0 and index 63 is page63.
         */
        fun converterCloudPagesToList(pages: PageSet): List<List<Attachment2>> {
            return collectAllListPagesCloud(pages)
        }

        /**
         * Builds a new mutable list on each call, so callers may reorder or replace entries
         * without touching the PageSet's fields. The page lists inside are the PageSet's own
         * instances. The order of these adds fixes the index-to-page mapping that
         * createPagesCloudFromList reads back, so the two must be changed together.
         */
        private fun collectAllListPagesCloud(pages: PageSet): MutableList<List<Attachment2>> {
            return mutableListOf<List<Attachment2>>().apply {
                add(pages.page0)
                add(pages.page1)
                add(pages.page2)
                add(pages.page3)
                add(pages.page4)
                add(pages.page5)
                add(pages.page6)
                add(pages.page7)
                add(pages.page8)
                add(pages.page9)
                add(pages.page10)
                add(pages.page11)
                add(pages.page12)
                add(pages.page13)
                add(pages.page14)
                add(pages.page15)
                add(pages.page16)
                add(pages.page17)
                add(pages.page18)
                add(pages.page19)
                add(pages.page20)
                add(pages.page21)
                add(pages.page22)
                add(pages.page23)
                add(pages.page24)
                add(pages.page25)
                add(pages.page26)
                add(pages.page27)
                add(pages.page28)
                add(pages.page29)
                add(pages.page30)
                add(pages.page31)
                add(pages.page32)
                add(pages.page33)
                add(pages.page34)
                add(pages.page35)
                add(pages.page36)
                add(pages.page37)
                add(pages.page38)
                add(pages.page39)
                add(pages.page40)
                add(pages.page41)
                add(pages.page42)
                add(pages.page43)
                add(pages.page44)
                add(pages.page45)
                add(pages.page46)
                add(pages.page47)
                add(pages.page48)
                add(pages.page49)
                add(pages.page50)
                add(pages.page51)
                add(pages.page52)
                add(pages.page53)
                add(pages.page54)
                add(pages.page55)
                add(pages.page56)
                add(pages.page57)
                add(pages.page58)
                add(pages.page59)
                add(pages.page60)
                add(pages.page61)
                add(pages.page62)
                add(pages.page63)
            }
        }

        /**
         * Returns a new list; Kotlin's sortedBy is stable, so items with equal names keep their
         * page order.
         */
        fun sortedCloudItemsByName(result: List<Attachment2>): List<Attachment2> {
            return result.sortedBy { it.name }
        }

        /**
         * Stable sort on category: items in the same category keep their previous relative order,
         * so sorting by name first and then by category gives names ordered within each category.
         */
        fun sortedCloudItemsByCategory(result: List<Attachment2>): List<Attachment2> {
            return result.sortedBy { it.category }
        }

        /**
         * Oldest first, in whatever order the inclusionTime type defines; the input list is left
         * unchanged.
         */
        fun sortedCloudItemsByInclusionTime(result: List<Attachment2>): List<Attachment2> {
            return result.sortedBy { it.inclusionTime }
        }

        /**
         * Newest first; items with equal times keep their input order.
         */
        fun sortedCloudItemsByInclusionTimeDescend(result: List<Attachment2>): List<Attachment2> {
            return result.sortedByDescending { it.inclusionTime }
        }

        /**
         * Ascending by size, using the natural order of the size property's type.
         */
        fun sortedCloudItemsBySize(result: List<Attachment2>): List<Attachment2> {
            return result.sortedBy { it.size }
        }

        /**
         * Both overloads take a List, and generic type arguments are erased on the JVM, so without
         * a distinct JVM name the two would compile to the same signature and clash.
         */
        @JvmName("sortedCloudItemsByInclusionTimeDescend1")
        fun sortedCloudItemsByInclusionTimeDescend(result: List<ItemCollectionDrive>): List<ItemCollectionDrive> {
            return result.sortedByDescending { it.inclusionTime }
        }

        /**
         * Returns newPages itself when there are no old pages. Otherwise each entry of
         * updatedPages is read as a page index, and those pages come from newPages while the rest
         * come from the old set. Example: old pages and ["3", "10"] give a PageSet whose page3 and
         * page10 are the new ones and whose other 62 pages are the old lists. A non-numeric entry
         * makes toInt throw, and an index outside 0..63 throws when the list is indexed.
         */
        fun replacePage(pages: PageSet?, newPages: PageSet, updatedPages: MutableList<String>): PageSet {
            return pages?.let { oldPages ->
                mixListPages(collectAllListPagesCloud(oldPages), collectAllListPagesCloud(newPages), updatedPages.stream().parallel().map {
                    it.toInt()
                }.toList())
            } ?: run { newPages }
        }

        /**
         * Returns an empty list when pages is null. Otherwise scans all 64 pages in page order,
         * keeps items whose collection equals nameCollection exactly and case-sensitively, maps
         * them to ItemCollectionDrive and sorts them newest first.
         */
        fun filterCloudPagesByNameCollection(nameCollection: String, pages: PageSet?): List<ItemCollectionDrive> {
            var cloudPages: List<ItemCollectionDrive> = ArrayList()
            pages?.let {
                val listCloudPageItems: MutableList<Attachment2> = ArrayList();
                // Iterates the flattened list rather than the PageSet fields so every page from
                // page0 to page63 is visited in order.
                collectAllListPagesCloud(it).stream().forEach { page: List<Attachment2> ->
                    page.stream().forEach { item ->
                        if (item.collection == nameCollection) {
                            listCloudPageItems.add(item)
                        }
                    }
                }

                // The descending sort is stable, so items with the same inclusion time keep the
                // page order in which they were found.
                cloudPages = sortedCloudItemsByInclusionTimeDescend(ItemCollectionDriveToCloudPageItemMapper.listCloudPageItemToItemCollectionDrive(listCloudPageItems).toList()).toList()
            }
            return cloudPages
        }

        /**
         * Maps each item that has a profile to one ItemCollectionDrive; items whose profile is
         * null are skipped, so the result can be shorter than the input.
         */
        fun converterListCloudItemToListItemsCollectionDrive(list: List<CloudItem>): ArrayList<ItemCollectionDrive> {
            val cloudCollections: ArrayList<ItemCollectionDrive> = ArrayList()
            for (cloudItem in list) {
                // The type codes are matched as exact strings, and any other value, including
                // null, gives ItemCategory.Other. Thumbnail and name come from tags and are null
                // when tags is null. The timestamp becomes the inclusion time, the page field is
                // always an empty string, and the last argument is always false.
                cloudItem.profile?.let { attachment ->
                    cloudCollections.add(
                        ItemCollectionDrive(
                            attachment.identifier,
                            attachment.tags?.cloudThumbnailMd5,
                            when (attachment.type) {
                                "1" -> ItemCategory.Image
                                "3" -> ItemCategory.Video
                                "2" -> ItemCategory.Audio
                                "10" -> ItemCategory.File
                                else -> ItemCategory.Other
                            },
                            attachment.tags?.name,
                            attachment.size.toString(),
                            cloudItem.timestamp,
                            attachment.mimeType,
                            "",
                            false
                        )
                    )
                }
            }
            return cloudCollections
        }

        /**
         * Mutates listPages, which collectAllListPagesCloud built fresh, so the PageSet it came
         * from keeps its own fields. Pages not named in updatedPages keep the same list instances
         * as the old object.
         */
        private fun mixListPages(
            listPages: MutableList<List<Attachment2>>,
            listNewPages: List<List<Attachment2>>,
            updatedPages: List<Int>
        ): PageSet {
            // Only set is used, so the list keeps exactly its original 64 entries; indexes not
            // named keep the old page.
            updatedPages.stream().parallel().forEach {
                listPages[it] = listNewPages[it]
            }
            // The rebuilt PageSet is a new object, and both inputs are left as they were.
            return createPagesCloudFromList(listPages);
        }

        /**
         * Needs at least 64 entries, and fewer make the indexing throw; entries past index 63 are
         * ignored. Each field takes the list instance itself, not a copy, so the new PageSet
         * shares page lists with whatever built listPages.
         */
        private fun createPagesCloudFromList(listPages: List<List<Attachment2>>): PageSet {
            val page = PageSet()
            page.page0 = listPages[0]
            page.page1 = listPages[1]
            page.page2 = listPages[2]
            page.page3 = listPages[3]
            page.page4 = listPages[4]
            page.page5 = listPages[5]
            page.page6 = listPages[6]
            page.page7 = listPages[7]
            page.page8 = listPages[8]
            page.page9 = listPages[9]
            page.page10 = listPages[10]
            page.page11 = listPages[11]
            page.page12 = listPages[12]
            page.page13 = listPages[13]
            page.page14 = listPages[14]
            page.page15 = listPages[15]
            page.page16 = listPages[16]
            page.page17 = listPages[17]
            page.page18 = listPages[18]
            page.page19 = listPages[19]
            page.page20 = listPages[20]
            page.page21 = listPages[21]
            page.page22 = listPages[22]
            page.page23 = listPages[23]
            page.page24 = listPages[24]
            page.page25 = listPages[25]
            page.page26 = listPages[26]
            page.page27 = listPages[27]
            page.page28 = listPages[28]
            page.page29 = listPages[29]
            page.page30 = listPages[30]
            page.page31 = listPages[31]
            page.page32 = listPages[32]
            page.page33 = listPages[33]
            page.page34 = listPages[34]
            page.page35 = listPages[35]
            page.page36 = listPages[36]
            page.page37 = listPages[37]
            page.page38 = listPages[38]
            page.page39 = listPages[39]
            page.page40 = listPages[40]
            page.page41 = listPages[41]
            page.page42 = listPages[42]
            page.page43 = listPages[43]
            page.page44 = listPages[44]
            page.page45 = listPages[45]
            page.page46 = listPages[46]
            page.page47 = listPages[47]
            page.page48 = listPages[48]
            page.page49 = listPages[49]
            page.page50 = listPages[50]
            page.page51 = listPages[51]
            page.page52 = listPages[52]
            page.page53 = listPages[53]
            page.page54 = listPages[54]
            page.page55 = listPages[55]
            page.page56 = listPages[56]
            page.page57 = listPages[57]
            page.page58 = listPages[58]
            page.page59 = listPages[59]
            page.page60 = listPages[60]
            page.page61 = listPages[61]
            page.page62 = listPages[62]
            page.page63 = listPages[63]
            return page
        }
    }
}
