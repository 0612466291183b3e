package com.renlenix.spotbroslib

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.api.contract.Event
import app.protocol.message.CreateGroupOkMessage

import app.api.contract.RequestMessage
import app.call.EventConstants
import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.BaseActivity2
import com.renlenix.spotbroslib.binding.ActivityGroupOrBroadcastListBinding
import com.renlenix.utils.TaskProgressData

/**
 * Creates or edits a group or a distribution list (AgendaActivity, ProfileActivity, the app
 * shortcuts of MainActivityV2). Extras: "create_group_or_broadcast_list" (0 group,
 * 1 distribution list), "action_activity_create_or_edit" (1 create, 0 edit) and, to edit,
 * "sbcode_group_or_list", "edit_name_group_or_list", "edit_description_group_or_list". A created
 * group opens in ChatActivity; an edit returns RESULT_OK to ProfileActivity.
 */
class GroupOrBroadcastListActivity : BaseActivity2(), TaskEventListener {

    companion object {
        const val EXTRA_TYPE = "create_group_or_broadcast_list"
        const val EXTRA_ACTION = "action_activity_create_or_edit"
        const val EXTRA_SBCODE = "sbcode_group_or_list"
        const val EXTRA_NAME = "edit_name_group_or_list"
        const val EXTRA_DESCRIPTION = "edit_description_group_or_list"
        const val TYPE_GROUP = 0
        const val TYPE_DISTRIBUTION_LIST = 1
        const val ACTION_EDIT = 0
        const val ACTION_CREATE = 1
    }

    private lateinit var binding: ActivityGroupOrBroadcastListBinding
    private var type = TYPE_GROUP
    private var action = ACTION_CREATE
    private var sbcode: String? = null

    override fun initContent(savedInstanceState: Bundle?) {
        binding = ActivityGroupOrBroadcastListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        type = intent.getIntExtra(EXTRA_TYPE, TYPE_GROUP)
        action = intent.getIntExtra(EXTRA_ACTION, ACTION_CREATE)
        sbcode = intent.getStringExtra(EXTRA_SBCODE)

        title = getString(
            if (type == TYPE_DISTRIBUTION_LIST) R.string.group_create_mode_distribution_list
            else R.string.group_create_mode_normal
        )
        binding.llCreateGroupOrList.visibility = View.VISIBLE
        binding.llEditGroupOrList.visibility = View.GONE
        val form = binding.viewCreate
        if (action == ACTION_EDIT) {
            form.sectionNameCreate.textEditGeneric.setText(intent.getStringExtra(EXTRA_NAME) ?: "")
            form.sectionDescriptionCreate.textEditGeneric.setText(intent.getStringExtra(EXTRA_DESCRIPTION) ?: "")
        }
        form.linearLayoutEnterSetting.setOnClickListener { submit() }
    }

    private fun submit() {
        val form = binding.viewCreate
        val name = form.sectionNameCreate.textEditGeneric.text.toString().trim()
        val description = form.sectionDescriptionCreate.textEditGeneric.text.toString().trim()
        if (name.isEmpty()) {
            form.sectionNameCreate.textEditGeneric.error = getString(R.string.error_no_name)
            return
        }
        showProgressDialog("", false)
        val flags = hashMapOf<String, Any>(Pair("observer", this))
        val api = activityBase.api.callbacks
        if (action == ACTION_EDIT && sbcode != null) {
            api.createGroup(sbcode, name, description, flags)
        } else {
            api.createCampaign(name, description, type.toString(), null, false, flags)
        }
    }

    // the reply to the create/edit request (RenlenixApiClient.onEventCreated) is handled as in onEventSent
    override fun onEventReceived(apiEvent: Event?) {
        if (apiEvent != null) onEventSent(apiEvent)
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {

    }

    override fun onRequestFailed(notificationType: EventConstants.EventType?, eventType: Int, failEvent: RequestMessage?) {
        runOnUiThread { dismissProgressDialog(); showNoInternetError() }
    }

    override fun onEventSent(eventBackendNew: Event) {
        runOnUiThread {
            dismissProgressDialog()
            when (eventBackendNew.eventType) {
                // created: the new group's chat opens
                536870957 -> {
                    val group = (eventBackendNew as CreateGroupOkMessage).data?.groupProfile
                    if (group?.sbcode != null) {
                        activityBase.startChat(this, group.sbcode, "G")
                    }
                    finish()
                }
                // edited
                536871020 -> {
                    setResult(RESULT_OK)
                    finish()
                }
                // refused
                536870958, 536871021 -> showAlertDialog(getString(R.string.error_message_generic_error), "")
            }
        }
    }
}
