package com.renlenix.spotbroslib.ui.drive

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapters.DriveAdapter
import app.viewmodel.CollectionDriveViewModel

import com.renlenix.database.repositories.DriveRepository
import com.renlenix.model.finallyEntities.CollectionDrive
import com.renlenix.spotbroslib.CollectionDriveActivity
import com.renlenix.spotbroslib.binding.FragmentDriveBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Drive tab of MainActivityV2: the collections of the user's cloud drive with the storage
 * used and granted, read from DriveRepository and refreshed from the server (SyncCloud) when the
 * tab is shown. A collection opens in CollectionDriveActivity.
 */
class DriveFragment : Fragment(), DriveAdapter.OnClickCollection {

    private var binding: FragmentDriveBinding? = null
    private lateinit var viewModel: CollectionDriveViewModel
    private val adapter = DriveAdapter(this)

    companion object {
        const val EXTRA_COLLECTION_NAME = "collection_name"

        fun newInstance(): DriveFragment = DriveFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentDriveBinding.inflate(inflater, container, false)
        binding = b
        viewModel = ViewModelProvider(this).get(CollectionDriveViewModel::class.java)
        b.rvCollections.layoutManager = LinearLayoutManager(requireContext())
        b.rvCollections.adapter = adapter
        // After a sync the stored drive row is read again.
        viewModel.responseSleepToSync.observe(viewLifecycleOwner) { loadDrive() }
        return b.root
    }

    override fun onResume() {
        super.onResume()
        loadDrive()
        viewModel.synchronized()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadDrive() {
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val drive = withContext(Dispatchers.IO) { DriveRepository(context).getDriveData() }
            val b = binding ?: return@launch
            adapter.addItems(drive.collections?.toMutableList())
            b.textCurrentSizeSave.text = "${drive.storageUsedMb} MB"
            b.textMaxSizeSave.text = "${drive.storageGrantedMb} MB"
            b.progressbarMemory.max = drive.storageGrantedMb
            b.progressbarMemory.progress = drive.storageUsedMb
        }
    }

    override fun onClick(collection: CollectionDrive) {
        val intent = Intent(requireContext(), CollectionDriveActivity::class.java)
        intent.putExtra(EXTRA_COLLECTION_NAME, collection.name)
        startActivity(intent)
    }
}
