package com.renlenix.spotbroslib

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapters.DriveAdapter
import app.adapters.ItemsDriveAdapter
import app.viewmodel.CollectionDriveViewModel

import com.renlenix.base.BaseActivity2
import com.renlenix.database.repositories.DriveRepository
import com.renlenix.model.finallyEntities.CollectionDrive
import com.renlenix.model.finallyEntities.ItemCollectionDrive
import com.renlenix.spotbroslib.binding.ActivitySelectItemsDriveBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picks drive files to attach (SBMailEditorActivity, SBMailViewerActivity): the collections, then
 * the files of the one tapped, checked one by one; the action returns the parallel lists
 * "ATTACHMENTS_ID", "ATTACHMENTS_TYPES" (Image, Video, File, Audio, Other) and
 * "ATTACHMENTS_THUMBNAIL". Back from the files goes back to the collections.
 */
class SelectItemsDrive : BaseActivity2(), DriveAdapter.OnClickCollection, ItemsDriveAdapter.OnClickItemCollection {

    companion object {
        const val EXTRA_IDS = "ATTACHMENTS_ID"
        const val EXTRA_TYPES = "ATTACHMENTS_TYPES"
        const val EXTRA_THUMBNAILS = "ATTACHMENTS_THUMBNAIL"
    }

    private lateinit var binding: ActivitySelectItemsDriveBinding
    private lateinit var viewModel: CollectionDriveViewModel
    private val collectionsAdapter = DriveAdapter(this)
    private val selected = LinkedHashMap<String?, ItemCollectionDrive>()
    private var inCollection = false

    override fun initContent(savedInstanceState: Bundle?) {
        binding = ActivitySelectItemsDriveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(CollectionDriveViewModel::class.java)
        binding.rvCollections.layoutManager = LinearLayoutManager(this)
        viewModel.getListCollections.observe(this) { items ->
            if (inCollection) {
                binding.rvCollections.adapter = ItemsDriveAdapter(this, (items ?: emptyList()).toMutableList(), this, true)
            }
        }
        showCollections()
    }

    private fun showCollections() {
        inCollection = false
        binding.rvCollections.adapter = collectionsAdapter
        val context = applicationContext
        lifecycleScope.launch {
            val drive = withContext(Dispatchers.IO) { DriveRepository(context).getDriveData() }
            collectionsAdapter.addItems(drive.collections?.toMutableList())
        }
    }

    override fun onClick(collection: CollectionDrive) {
        inCollection = true
        viewModel.getCollectionsItems(collection.name)
    }

    override fun onClickItemCollection(file: ItemCollectionDrive, holder: ItemsDriveAdapter.ItemCollectionViewHolder) {
    }

    override fun onClickMoreDetailsByType(collection: ItemCollectionDrive, type: CollectionDriveActivity.Companion.PressToMoreDetails, pos: Int) {
    }

    override fun onClickCheckBox(collection: ItemCollectionDrive, checked: Boolean) {
        if (checked) selected[collection.attachmentId] = collection else selected.remove(collection.attachmentId)
        invalidateOptionsMenu()
    }

    override fun onGetMoreFileOnModeSBcode(inclusionTime: String) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.accept)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(Menu.FIRST)?.isVisible = selected.isNotEmpty()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != Menu.FIRST) return super.onOptionsItemSelected(item)
        val data = Intent()
        data.putStringArrayListExtra(EXTRA_IDS, ArrayList(selected.values.map { it.attachmentId }))
        data.putStringArrayListExtra(EXTRA_TYPES, ArrayList(selected.values.map { it.category.name }))
        data.putStringArrayListExtra(EXTRA_THUMBNAILS, ArrayList(selected.values.map { it.thumbnail ?: "" }))
        setResult(RESULT_OK, data)
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (inCollection) showCollections() else super.onBackPressed()
    }
}
