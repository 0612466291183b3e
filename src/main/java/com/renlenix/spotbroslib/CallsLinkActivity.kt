package com.renlenix.spotbroslib

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import app.viewmodel.CallsLinkViewModel

import com.renlenix.base.BaseActivity2
import com.renlenix.spotbroslib.binding.ActivityCallsLinkBinding
import com.renlenix.spotbroslib.ui.calls.CallsFragment
import com.renlenix.utils.DialogUtils

/**
 * A web meeting link (CallsFragment, InitCallActivity): asks CallsLinkViewModel for a room,
 * valid for the duration in the extra CallsFragment.INTENT_BKT_TIME (none: the server's
 * default), shows its link and code, and copies or shares the invitation.
 */
class CallsLinkActivity : BaseActivity2() {

    private lateinit var binding: ActivityCallsLinkBinding
    private lateinit var viewModel: CallsLinkViewModel
    private var link: String? = null
    private var code: String? = null

    override fun initContent(savedInstanceState: Bundle?) {
        binding = ActivityCallsLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(CallsLinkViewModel::class.java)

        viewModel.loadLinkMeetRoom.observe(this) { room ->
            binding.pinUrlProgressBar.visibility = View.GONE
            link = room.first
            code = room.second
            binding.linkText.text = room.first
            binding.numberText.text = room.second
        }
        viewModel.responseEventError.observe(this) { error ->
            binding.pinUrlProgressBar.visibility = View.GONE
            DialogUtils.showMessageDialog(this,
                DialogUtils.getErrorMessage(this, error.errorCode, error.errorMessage, error.errorDetail), null, true)
        }

        binding.copyLinkText.setOnClickListener { copy(link) }
        binding.copyInvitationText.setOnClickListener { copy(invitation()) }
        binding.copyInvitationIcon.setOnClickListener { copy(invitation()) }
        binding.shareInvitationText.setOnClickListener { share() }
        binding.shareInvitationIcon.setOnClickListener { share() }

        if (savedInstanceState == null || viewModel.loadLinkMeetRoom.value == null) {
            binding.pinUrlProgressBar.visibility = View.VISIBLE
            viewModel.createMeetRoomWeb(intent.getStringExtra(CallsFragment.INTENT_BKT_TIME), null, null)
        }
    }

    private fun invitation(): String? = link?.let { l -> if (code.isNullOrEmpty()) l else "$l\n$code" }

    private fun copy(text: String?) {
        if (text == null) return
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text))
        showToast(R.string.copied_done)
    }

    private fun share() {
        val text = invitation() ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, null))
    }
}
