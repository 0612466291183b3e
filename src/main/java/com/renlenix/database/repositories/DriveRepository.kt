/*
 * Reads and writes one drive record, stored as row _id 0 behind the app's content provider,
 * holding serialized cloud pages, serialized collections and two storage figures in MB.
 * setDriveData stores the page payload inline when it is small. When the blob is over 1 MiB, it
 * AES-encrypts the payload into a file in the database directory and stores only that file's path.
 * getDriveData reverses this: a short value that names an existing file is read and decrypted
 * before it is deserialized into a PageSet. Each query helper calls getDriveData again on every
 * call, so every result reflects the provider's current row and nothing is cached.
 */
package com.renlenix.database.repositories

import android.content.ContentValues
import android.content.Context
import android.provider.BaseColumns
import com.renlenix.application.RenlenixApplication
import com.renlenix.database.RenleNixContract
import com.renlenix.database.RenleNixProvider
import com.renlenix.database.mappers.CollectionDriveToCloudCollectionMapper
import app.chat.model.Attachment2
import app.chat.model.PageSet
import com.renlenix.model.finallyEntities.CloudDrive
import com.renlenix.model.finallyEntities.CollectionDrive
import com.renlenix.model.finallyEntities.ItemCollectionDrive
import com.renlenix.utils.AesCipher
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.DebugLogger
import java.io.File
import java.nio.charset.StandardCharsets
import java.nio.file.FileSystems
import java.nio.file.Files

class DriveRepository {
    /**
     * Used both for the content resolver and to fetch the stored database password that derives
     * the file cipher key.
     */
    val context: Context

    constructor(context: Context) {
        this.context = context
    }

    companion object {
        /**
         * Any exception is swallowed and printed, so a missing or undeletable file never stops the
         * caller; setDriveData calls this before writing a new encrypted file.
         */
        fun deleteDriveDataFile() {
            try {
                FileUtils.deleteFile(getDriveDataFile())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Resolved through the application context so the companion can build the same path
         * without a repository instance, keeping writer and deleter on one file.
         */
        fun getDriveDataFile(): String {
            return RenlenixApplication.getAppContext().getDatabasePath("drive.data").toString()
        }
    }

    /**
     * Matches a case-insensitive substring across all pages, so an empty texto matches every item.
     * The set keeps first-seen order and drops items that are equal under Attachment2 equality.
     */
    private fun buscarCoincidencias(pages: List<List<Attachment2>>, texto: String): Set<Attachment2> {
        val coincidencias = mutableListOf<Attachment2>()
        val flatPages = pages.flatten()

        for (attachment in flatPages) {
            if (attachment.name.contains(texto, ignoreCase = true)) {
                coincidencias.add(attachment)
            }
        }

        // Convertir la lista de coincidencias a un conjunto para eliminar duplicados
        return coincidencias.toSet()
    }

    /**
     * Gathers the 64 pages in index order 0 to 63, and that order becomes the first-seen order
     * kept by the search result set.
     */
    private fun collectAllListPagesCloud(cloudPage: PageSet): List<List<Attachment2>> {
        val pages = mutableListOf<List<Attachment2>>()

        pages.add(cloudPage.getPage0())
        pages.add(cloudPage.getPage1())
        pages.add(cloudPage.getPage2())
        pages.add(cloudPage.getPage3())
        pages.add(cloudPage.getPage4())
        pages.add(cloudPage.getPage5())
        pages.add(cloudPage.getPage6())
        pages.add(cloudPage.getPage7())
        pages.add(cloudPage.getPage8())
        pages.add(cloudPage.getPage9())
        pages.add(cloudPage.getPage10())
        pages.add(cloudPage.getPage11())
        pages.add(cloudPage.getPage12())
        pages.add(cloudPage.getPage13())
        pages.add(cloudPage.getPage14())
        pages.add(cloudPage.getPage15())
        pages.add(cloudPage.getPage16())
        pages.add(cloudPage.getPage17())
        pages.add(cloudPage.getPage18())
        pages.add(cloudPage.getPage19())
        pages.add(cloudPage.getPage20())
        pages.add(cloudPage.getPage21())
        pages.add(cloudPage.getPage22())
        pages.add(cloudPage.getPage23())
        pages.add(cloudPage.getPage24())
        pages.add(cloudPage.getPage25())
        pages.add(cloudPage.getPage26())
        pages.add(cloudPage.getPage27())
        pages.add(cloudPage.getPage28())
        pages.add(cloudPage.getPage29())
        pages.add(cloudPage.getPage30())
        pages.add(cloudPage.getPage31())
        pages.add(cloudPage.getPage32())
        pages.add(cloudPage.getPage33())
        pages.add(cloudPage.getPage34())
        pages.add(cloudPage.getPage35())
        pages.add(cloudPage.getPage36())
        pages.add(cloudPage.getPage37())
        pages.add(cloudPage.getPage38())
        pages.add(cloudPage.getPage39())
        pages.add(cloudPage.getPage40())
        pages.add(cloudPage.getPage41())
        pages.add(cloudPage.getPage42())
        pages.add(cloudPage.getPage43())
        pages.add(cloudPage.getPage44())
        pages.add(cloudPage.getPage45())
        pages.add(cloudPage.getPage46())
        pages.add(cloudPage.getPage47())
        pages.add(cloudPage.getPage48())
        pages.add(cloudPage.getPage49())
        pages.add(cloudPage.getPage50())
        pages.add(cloudPage.getPage51())
        pages.add(cloudPage.getPage52())
        pages.add(cloudPage.getPage53())
        pages.add(cloudPage.getPage54())
        pages.add(cloudPage.getPage55())
        pages.add(cloudPage.getPage56())
        pages.add(cloudPage.getPage57())
        pages.add(cloudPage.getPage58())
        pages.add(cloudPage.getPage59())
        pages.add(cloudPage.getPage60())
        pages.add(cloudPage.getPage61())
        pages.add(cloudPage.getPage62())
        pages.add(cloudPage.getPage63())

        return pages
    }

    /**
     * Formats each entry as name plus count in parentheses, e.g. a collection named Docs with
     * count 4 becomes "Docs (4)"; a null list yields an empty list.
     */
    private fun convertCollectionAndItemsDriveToListString(collections: List<CollectionDrive>?): List<String> {
        if (collections == null) return mutableListOf()

        return collections.map { cloud ->
            "${cloud.name} (${cloud.count})"
        }.toMutableList()
    }

    /**
     * Same null handling as the counted variant, but yields bare names.
     */
    private fun convertCollectionDriveToListString(collections: List<CollectionDrive>?): List<String> {
        if (collections == null) return mutableListOf()

        return collections.map { cloud ->
            cloud.name
        }.toMutableList()
    }

    /**
     * Performs a full provider read and deserialization per call; there is no suspension point
     * here, so the query runs on the calling thread.
     */
    suspend fun getAllCollections(): List<String> {
        val driveData = getDriveData()
        return convertCollectionDriveToListString(driveData.collections)
    }

    suspend fun getAllCollectionsAndItems(): List<String> {
        val driveData = getDriveData()
        return convertCollectionAndItemsDriveToListString(driveData.collections)
    }

    /**
     * A drive with no deserialized pages (no row, no blob, or an unreadable file) returns an empty
     * set instead of searching.
     */
    fun getAllItemDriveByTxt(txtSearch: String): Set<Attachment2> {
        val driveData = getDriveData()
        driveData.pages?.let { cloudPages ->
            val allAttachments = collectAllListPagesCloud(cloudPages)
            return buscarCoincidencias(allAttachments, txtSearch)
        }

        return emptySet()
    }

    /**
     * Passes the possibly null PageSet straight through, leaving the null case to the filter.
     */
    suspend fun getCloudItemsByCollectionName(nameCollection: String): List<ItemCollectionDrive> {
        val driveData = getDriveData()
        return CloudUtils.filterCloudPagesByNameCollection(nameCollection, driveData.pages)
    }

    /**
     * Selects the fixed row _id 0 that setDriveData writes; columns are looked up by name, so they
     * must be in the contract projection.
     */
    fun getDriveData(): CloudDrive {
        val cursor = context.contentResolver.query(
            RenleNixContract.RenleNixDrive.contentUri,
            RenleNixContract.RenleNixDrive.projection,
            "_id = " + 0,
            null,
            null
        )

        // These defaults survive when the cursor is null or has no row, giving a CloudDrive with
        // null collections, null pages and zero storage.
        var cloudDriveData: ByteArray? = null
        var cloudCollections: ByteArray? = null
        var cloudStorageUsedMb = 0
        var cloudStorageGrantedMb = 0

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                cloudDriveData =
                    cursor.getBlob(cursor.getColumnIndex("tbRenleNixDriveData"))
                cloudCollections =
                    cursor.getBlob(cursor.getColumnIndex("tbRenleNixDriveCollections"))
                cloudStorageUsedMb =
                    cursor.getInt(cursor.getColumnIndex("tbRenleNixDriveStorageUsedMB"))
                cloudStorageGrantedMb =
                    cursor.getInt(cursor.getColumnIndex("tbRenleNixDriveStorageGrantedMB"))
            }
            cursor.close()
        }

        // Stays null when there is no data blob or when reading or decrypting the referenced file
        // fails.
        var cloudPages: PageSet? = null
        if (cloudDriveData != null) {
            var dataString = CloudUtils.blobToString(cloudDriveData)
            var pagesReadable = true

            // COMPROBAR SI EL VALOR DE DATA SOLO CONTIENENUN PATH
            if (dataString != null && dataString.length < 1000) {
                val dataFile = File(dataString)
                if (dataFile.exists()) {
                    var cloudPagesEnc: ByteArray? = null
                    try {
                        cloudPagesEnc =
                            Files.readAllBytes(FileSystems.getDefault().getPath(dataString))

                        val databasePassword = RenleNixProvider.getStoredDatabasePassword(context)
                        if (databasePassword != null && databasePassword.length > 0) {
                            // The key is the first 16 characters of the stored password, the same
                            // derivation setDriveData uses, so the file written there decrypts
                            // here.
                            val cipherKey = databasePassword.substring(0, 16)
                            val plain = AesCipher(cipherKey).decrypt(cloudPagesEnc)
                            dataString = String(plain, Charsets.UTF_8)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Marking the pages unreadable stops the path text from being parsed as
                        // page data, and cloudPages remains null.
                        pagesReadable = false
                    }
                }
            }

            if (pagesReadable) cloudPages = CloudUtils.deserializedCloudPages(dataString)
        }

        var collectionList: List<CollectionDrive>? = null

        // Collections are never moved to a file, so they are always decoded straight from the
        // column.
        if (cloudCollections != null) {
            val cloudCollectionsString = CloudUtils.blobToString(cloudCollections)
            collectionList = CollectionDriveToCloudCollectionMapper.listCloudCollectionToCollectionDrive(
                CloudUtils.deserializedCloudCollections(cloudCollectionsString)
            )
        }

        return CloudDrive(
            collectionList,
            cloudStorageGrantedMb,
            cloudStorageUsedMb,
            cloudPages,
        )
    }

    fun setDriveData(
        data: String,
        collection: String,
        storageGranted: Int,
        storageUsed: Int,
    ) {
        // Both strings become blobs up front; the collections blob is stored as-is whatever the
        // data size.
        val collections = CloudUtils.stringToBlob(collection)
        val dataBlob = CloudUtils.stringToBlob(data)

        val values = ContentValues()

        DebugLogger.log("insert data storage: $dataBlob")
        DebugLogger.log("insert collection storage: $collections")
        DebugLogger.log("insert Granted storage  storage: $storageGranted")
        DebugLogger.log("insert storageUsed storage: $storageUsed")

        // Los datos grandes se guardan cifrados en un fichero y la columna solo guarda su ruta
        if (dataBlob.size > 1024 * 1024) {
            val filePathName = getDriveDataFile()
            DebugLogger.log("fileName: $filePathName")
            // The raw blob is stored first as a fallback, so with no password or on an exception
            // during encryption or writing the column still holds the full inline data.
            values.put("tbRenleNixDriveData", dataBlob)

            try {
                val dataEnc: ByteArray?

                val databasePassword = RenleNixProvider.getStoredDatabasePassword(context)
                if (databasePassword != null && databasePassword.length > 0) {
                    val cipherKey = databasePassword.substring(0, 16)
                    val cipher = AesCipher(cipherKey)

                    val dataBytes = data.toByteArray(StandardCharsets.UTF_8)
                    dataEnc = cipher.encrypt(dataBytes)

                    val destinationPath = FileSystems.getDefault().getPath(filePathName)
                    // The previous file is removed before the new ciphertext is written to the
                    // same path.
                    deleteDriveDataFile()
                    Files.write(destinationPath, dataEnc)
                    // Replaces the fallback value under the same key with the path blob, which
                    // getDriveData recognizes by its short length.
                    values.put("tbRenleNixDriveData", CloudUtils.stringToBlob(filePathName))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            values.put("tbRenleNixDriveData", dataBlob)
        }

        // A fixed id keeps the drive in the single row that getDriveData queries.
        values.put(BaseColumns._ID, 0)
        values.put("tbRenleNixDriveCollections", collections)
        values.put("tbRenleNixDriveStorageGrantedMB", storageGranted)
        values.put("tbRenleNixDriveStorageUsedMB", storageUsed)

        // The returned uri is only logged; a null result from the insert is not acted on.
        val uri = context.contentResolver.insert(RenleNixContract.RenleNixDrive.contentUri, values)

        DebugLogger.log("insert storage: $uri")
    }
}
