package com.renlenix.spotbroslib

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import app.viewmodel.ProfileIoTDeviceViewModel
import app.viewmodel.ProfileViewModel

import com.renlenix.base.BaseActivity2
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.binding.ProfileIoTdeviceBinding

/**
 * Profile of a GPS tracker or IP webcam (AgendaActivity, AddNewUserActivity, searches, the map):
 * the extra "intent_iot_device" holds its UserProfile. Shows its picture and name, opens the
 * groups (GroupListActivity) and admins (UserListActivity, tracker agenda) that share it, and
 * removes it; a removal returns AgendaActivity.SBCODE_DEVICE_DELETE.
 */
class ProfileIoTDeviceActivity : BaseActivity2() {

    companion object {
        const val EXTRA_IOT_DEVICE = "intent_iot_device"
        private const val REQUEST_CODE_TRACKER_AGENDA = 11
    }

    private lateinit var binding: ProfileIoTdeviceBinding
    private lateinit var viewModel: ProfileIoTDeviceViewModel
    private var device: UserProfile? = null

    override fun initContent(savedInstanceState: Bundle?) {
        binding = ProfileIoTdeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(ProfileIoTDeviceViewModel::class.java)

        device = intent.getSerializableExtra(EXTRA_IOT_DEVICE) as? UserProfile
        val sbcode = device?.sbcode ?: run { finish(); return }
        viewModel.setSbcodeIoTDevice(sbcode)
        binding.containerImage.name.text = device?.name ?: ""

        viewModel.profileIoTDevice.observe(this) { profile ->
            binding.progressBarLoading.visibility = View.GONE
            viewModel.profilePicture(binding.containerImage.thumbnailImageProfile, profile)
        }
        viewModel.deleteDevice.observe(this) { status ->
            dismissProgressDialog()
            if (status == ProfileViewModel.Companion.RequestContactStatus.DELETE) {
                setResult(RESULT_OK, Intent().putExtra(AgendaActivity.SBCODE_DEVICE_DELETE, sbcode))
                finish()
            }
        }
        viewModel.responseEventError.observe(this) {
            dismissProgressDialog()
            binding.progressBarLoading.visibility = View.GONE
        }

        binding.removeButton.setOnClickListener {
            showProgressDialog("", false)
            viewModel.deleteDevice(sbcode)
        }
        binding.manageGroups.setOnClickListener {
            startActivity(Intent(this, GroupListActivity::class.java)
                .putExtra(GroupListActivity.INPUT_SOURCE_SBCODE, sbcode))
        }
        binding.manageAdmins.setOnClickListener {
            startActivity(Intent(this, UserListActivity::class.java)
                .putExtra(UserListActivity.EXTRA_SOURCE_SBCODE, sbcode)
                .putExtra(UserListActivity.EXTRA_SOURCE_NAME, device?.name)
                .putExtra(UserListActivity.EXTRA_REQUEST_CODE, REQUEST_CODE_TRACKER_AGENDA))
        }

        binding.progressBarLoading.visibility = View.VISIBLE
        viewModel.getIoTDeviceProfile(sbcode)
    }
}
