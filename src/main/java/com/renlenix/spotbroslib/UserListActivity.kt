package com.renlenix.spotbroslib

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapters.UserListAdapter
import app.viewmodel.UserListViewModel

import com.renlenix.base.BaseActivity2
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.binding.UserListActivityBinding
import com.renlenix.utils.DialogUtils

/**
 * The members, admins, bans or contacts of a group or contact (ProfileActivity,
 * ChatsFragmentV2): extras "sourceSBCode", "sourceName" and "requestCode" (0 contacts,
 * 1 members, 2 bans, 3 admins, 4/5 member pickers, 11 tracker agenda), loaded by
 * UserListViewModel. A row opens that user's profile; the search field filters the list.
 */
class UserListActivity : BaseActivity2(), UserListAdapter.IOnUserListItemClickListener {

    companion object {
        const val EXTRA_SOURCE_SBCODE = "sourceSBCode"
        const val EXTRA_SOURCE_NAME = "sourceName"
        const val EXTRA_REQUEST_CODE = "requestCode"
    }

    private lateinit var binding: UserListActivityBinding
    private lateinit var viewModel: UserListViewModel
    private var adapter: UserListAdapter? = null

    override fun initContent(savedInstanceState: Bundle?) {
        binding = UserListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(UserListViewModel::class.java)

        title = intent.getStringExtra(EXTRA_SOURCE_NAME) ?: ""
        binding.rvMembers.layoutManager = LinearLayoutManager(this)

        viewModel.uploadSpinnerVisibility.observe(this) { visible ->
            binding.spinner.visibility = if (visible) View.VISIBLE else View.GONE
        }
        viewModel.listMembersOrBanOrAdmin.observe(this) { users -> showUsers(users) }
        viewModel.responseEventError.observe(this) { error ->
            DialogUtils.showDialog(this,
                DialogUtils.buildErrorDialog(this, error.title, error.description, error.errorTitle, error.code!!),
                null, true)
        }
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adapter?.filter?.filter(s?.toString() ?: "")
                binding.ivRemoveSearch.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        binding.ivRemoveSearch.setOnClickListener { binding.searchEditText.setText("") }

        viewModel.setSourceSBCode(intent.getStringExtra(EXTRA_SOURCE_SBCODE))
        viewModel.setRequestCode(intent.getIntExtra(EXTRA_REQUEST_CODE, 1))
        if (savedInstanceState == null || viewModel.listMembersOrBanOrAdmin.value == null) {
            viewModel.loadData()
        }
    }

    private fun showUsers(users: MutableList<UserProfile>) {
        viewModel.saveUsers(users)
        binding.txtEmpty.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
        adapter = UserListAdapter(this, users, this)
        binding.rvMembers.adapter = adapter
    }

    override fun onUserListItemClick(sourceSBCode: String, userData: UserProfile, requestCode: Int, bOwnGroupOrSpot: Boolean) {
        openProfile(userData)
    }

    override fun onUserProfilePictureClick(sourceSBCode: String, userData: UserProfile, requestCode: Int, handleAsAdmin: Boolean) {
        openProfile(userData)
    }

    private fun openProfile(user: UserProfile) {
        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("intent.profile.extra.SBCODE", user.sbcode)
        startActivity(intent)
    }
}
