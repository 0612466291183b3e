package com.renlenix.spotbroslib

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapters.InitCallAdapter
import app.adapters.InitCallAdapter.Companion.TypeCall
import app.call.CallManager
import app.viewmodel.AgendaViewModel

import com.renlenix.base.BaseActivity2
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.binding.ActivityInitCallBinding

/**
 * Starts a call from the Calls tab (CallsFragment): the agenda with a search field, a tap rings
 * the contact (audio or video, CallManager), and "create link" opens CallsLinkActivity.
 */
class InitCallActivity : BaseActivity2(), InitCallAdapter.OnClickContactCall {

    private lateinit var binding: ActivityInitCallBinding
    private lateinit var viewModel: AgendaViewModel
    private var adapter: InitCallAdapter? = null

    override fun initContent(savedInstanceState: Bundle?) {
        binding = ActivityInitCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // the window has the theme's action bar already: the toolbar carries its own back arrow
        binding.toolbar.setNavigationIcon(R.drawable.arrow_back_24)
        binding.toolbar.setNavigationOnClickListener { finish() }

        viewModel = ViewModelProvider(this).get(AgendaViewModel::class.java)
        binding.rvUsersAgenda.layoutManager = LinearLayoutManager(this)
        viewModel.listAdapter.observe(this) { contacts -> showContacts(contacts ?: emptyList()) }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adapter?.filter?.filter(s?.toString() ?: "")
            }
        })
        binding.newCreateLink.setOnClickListener {
            startActivity(Intent(this, CallsLinkActivity::class.java))
        }
        viewModel.getAgendaCache()
    }

    private fun showContacts(contacts: List<UserProfile>) {
        binding.progressLoadContact.visibility = View.GONE
        binding.llExplainText.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
        adapter = InitCallAdapter(this, contacts, this)
        binding.rvUsersAgenda.adapter = adapter
    }

    override fun onClickItemCall(item: UserProfile, typeCall: TypeCall) {
        CallManager.startOutgoingCall(this, item.sbcode, 2)
    }

    override fun onClickItemVideoCall(item: UserProfile, typeCall: TypeCall) {
        CallManager.startOutgoingVideoCall(this, item.sbcode, 2)
    }
}
