package com.renlenix.spotbroslib

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapters.ItemsDriveAdapter
import app.viewmodel.CollectionDriveViewModel

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.renlenix.base.AppSessionManager
import com.renlenix.base.BaseActivity2
import com.renlenix.model.finallyEntities.ItemCollectionDrive
import com.renlenix.spotbroslib.binding.CollectionDriveBinding
import com.renlenix.spotbroslib.player.VideoPlayer
import com.renlenix.spotbroslib.ui.drive.DriveFragment
import com.renlenix.utils.attachments.UploadManager

/**
 * The files of one drive collection (DriveFragment, extra DriveFragment.EXTRA_COLLECTION_NAME):
 * listed by ItemsDriveAdapter with a search field; a file opens in the app that handles it; its
 * menu shares, downloads, renames or deletes it (CollectionDriveViewModel -> cloud API); the
 * upload button adds a file from the device (UploadManager, then ADD to the collection), and the
 * list is read again once the drive has synced.
 */
class CollectionDriveActivity : BaseActivity2(), ItemsDriveAdapter.OnClickItemCollection,
    UploadManager.OnUploadToCloudListener {

    companion object {
        private const val REQUEST_PICK_FILE = 1

        enum class PressToMoreDetails {
            ShareFiles, DownloadFile, RenameFile, DeleteFile, Disable
        }
    }

    private lateinit var binding: CollectionDriveBinding
    private lateinit var viewModel: CollectionDriveViewModel
    private var adapter: ItemsDriveAdapter? = null
    private var collectionName: String? = null
    private var videoPlayer: VideoPlayer? = null
    private var player: VideoPlayer? = null

    override fun initContent(savedInstanceState: Bundle?) {
        binding = CollectionDriveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(CollectionDriveViewModel::class.java)
        collectionName = intent.getStringExtra(DriveFragment.EXTRA_COLLECTION_NAME)
        title = collectionName ?: ""

        binding.rvItemsCollection.layoutManager = LinearLayoutManager(this)
        viewModel.getListCollections.observe(this) { items -> showItems(items ?: emptyList()) }
        viewModel.responseApiRenameFile.observe(this) { if (it) adapter?.notifyRename(viewModel.getFileAction()) }
        viewModel.responseApiDeleteFile.observe(this) { if (it) adapter?.notifyDelete(viewModel.getFileAction()) }
        viewModel.responseApiAddToCollectionFile.observe(this) { viewModel.synchronized() }
        viewModel.responseSleepToSync.observe(this) { reload() }
        viewModel.responseEventError.observe(this) { binding.progressBar.visibility = View.GONE }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adapter?.setSearch(s?.toString() ?: "")
                adapter?.filter?.filter(s?.toString() ?: "")
            }
        })
        binding.btnUploadFile.setOnClickListener {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK_FILE)
        }
        reload()
    }

    private fun reload() {
        binding.progressBar.visibility = View.VISIBLE
        collectionName?.let { viewModel.getCollectionsItems(it) }
    }

    private fun showItems(items: List<ItemCollectionDrive>) {
        binding.progressBar.visibility = View.GONE
        binding.llExplainText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        adapter = ItemsDriveAdapter(this, items.toMutableList(), this, false)
        binding.rvItemsCollection.adapter = adapter
    }

    // region members the players and UploadManager use

    fun getFloatingButton(): FloatingActionButton = binding.btnUploadFile

    fun setVideoPlayer(player: VideoPlayer) {
        videoPlayer?.stopPlayback()
        videoPlayer = player
    }

    fun setPlayer(player: VideoPlayer) {
        this.player = player
    }

    fun setAudioPlayer(player: VideoPlayer) {
        setVideoPlayer(player)
    }

    fun getSession(): AppSessionManager = activityBase

    // endregion

    override fun onClickItemCollection(file: ItemCollectionDrive, holder: ItemsDriveAdapter.ItemCollectionViewHolder) {
        val path = viewModel.getFilePath(file) ?: return
        startActivity(viewModel.getIntentToOpenFile(path, file))
    }

    override fun onClickMoreDetailsByType(collection: ItemCollectionDrive, type: PressToMoreDetails, pos: Int) {
        viewModel.setFileAction(collection, pos)
        when (type) {
            PressToMoreDetails.ShareFiles -> {
                val path = viewModel.getFilePath(collection) ?: return
                val open = viewModel.getIntentToOpenFile(path, collection)
                val share = Intent(Intent.ACTION_SEND).setType(open.type ?: "*/*")
                    .putExtra(Intent.EXTRA_STREAM, open.data)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(share, null))
            }
            PressToMoreDetails.DownloadFile -> {
                val path = viewModel.getFilePath(collection) ?: return
                startActivity(viewModel.getIntentToOpenFile(path, collection))
            }
            PressToMoreDetails.RenameFile -> {
                val input = EditText(this)
                input.setText(collection.name)
                AlertDialog.Builder(this)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        viewModel.callApiCloudByAction(input.text.toString(), collectionName, "REN_ITEM")
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            PressToMoreDetails.DeleteFile -> viewModel.callApiCloudByAction(null, collectionName, "DEL_ITEM")
            PressToMoreDetails.Disable -> {}
        }
    }

    override fun onClickCheckBox(collection: ItemCollectionDrive, checked: Boolean) {
    }

    override fun onGetMoreFileOnModeSBcode(inclusionTime: String) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_PICK_FILE && resultCode == RESULT_OK && uri != null) {
            UploadManager(this, activityBase, this).uploadFile(uri, false)
        }
    }

    override fun onUploadReady(md5: String, progress: android.app.ProgressDialog) {
        progress.dismiss()
        viewModel.callApiCloudByAction(md5, collectionName, "UPLOAD_FILE")
    }

    override fun onDestroy() {
        videoPlayer?.stopPlayback()
        super.onDestroy()
    }
}
