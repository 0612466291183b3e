package com.renlenix.spotbroslib

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.lifecycle.ViewModelProvider

import com.app.viewmodel.EditMyProfileValuesGenericViewModel
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.BaseActivity2
import com.renlenix.database.SharedPrefsProvider
import com.renlenix.spotbroslib.EditMyProfileActivity.TypeEditText
import com.renlenix.spotbroslib.binding.EditProfileValuesGenericBinding

/**
 * Edits one text value (EditMyProfileActivity, OutOfOfficeFragment, SBMailViewerActivity): the
 * extra "TYPE" (EditMyProfileActivity.TypeEditText) says which, "GENERIC_TEXT_EDIT" holds the
 * current text. Profile fields and group name/description are saved on the server
 * (EditMyProfileValuesGenericViewModel) before RESULT_OK; the out-of-office reply is stored in
 * the preferences OutOfOfficeFragment reads; collection and file names are returned in
 * "NEWNAME" for the caller to apply. Extra "SBCODE" names the group or tracker edited.
 */
class EditProfileValuesGenericActivity : BaseActivity2() {

    companion object {
        const val EXTRA_TYPE = "TYPE"
        const val EXTRA_TEXT = "GENERIC_TEXT_EDIT"
        const val EXTRA_SBCODE = "SBCODE"
        const val EXTRA_OTHER_VALUE = "OTHER_VALUE"
        const val RESULT_NEW_NAME = "NEWNAME"
    }

    private lateinit var binding: EditProfileValuesGenericBinding
    private lateinit var viewModel: EditMyProfileValuesGenericViewModel
    private var type: TypeEditText? = null

    override fun initContent(savedInstanceState: Bundle?) {
        binding = EditProfileValuesGenericBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(EditMyProfileValuesGenericViewModel::class.java)

        type = intent.getSerializableExtra(EXTRA_TYPE) as? TypeEditText
        type?.let { viewModel.setTypeEditText(it) }
        if (savedInstanceState == null) {
            binding.textEditGeneric.setText(intent.getStringExtra(EXTRA_TEXT) ?: "")
        }

        viewModel.isUpdateProfile().observe(this) { if (it) finishOk(null) }
        viewModel.isUpdateGroupOrList().observe(this) { if (it) finishOk(null) }
        viewModel.getUpdateTagTracker().observe(this) { finishOk(null) }
        viewModel.getResponseEventError().observe(this) {
            dismissProgressDialog()
            showToast(R.string.error_message_generic_error)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.accept)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != Menu.FIRST) return super.onOptionsItemSelected(item)
        save(binding.textEditGeneric.text.toString().trim())
        return true
    }

    private fun save(text: String) {
        when (type) {
            TypeEditText.Name, TypeEditText.Lastname, TypeEditText.Aboutme -> {
                showProgressDialog("", false)
                viewModel.updateProfile(text, type!!)
            }
            TypeEditText.NameGroup, TypeEditText.DescriptionGroup -> {
                showProgressDialog("", false)
                viewModel.updateGroupOrList(text, type!!, intent.getStringExtra(EXTRA_SBCODE) ?: "",
                    intent.getStringExtra(EXTRA_OTHER_VALUE) ?: "")
            }
            TypeEditText.TagTracker -> {
                showProgressDialog("", false)
                viewModel.updateTagTracker(text, intent.getStringExtra(EXTRA_SBCODE) ?: "")
            }
            TypeEditText.Reply_automatic -> {
                SharedPrefsProvider.accessor(RenlenixApplication.getAppContext()).edit()
                    .putString("OUT_OF_OFFICE_MESSAGE", text).apply()
                finishOk(null)
            }
            else -> finishOk(text)
        }
    }

    private fun finishOk(newName: String?) {
        dismissProgressDialog()
        val data = Intent()
        if (newName != null) data.putExtra(RESULT_NEW_NAME, newName)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
