/*
 * Shows the groups a tracker belongs to and lets the user add the tracker to more groups or remove
 * it from one. The tracker's sbcode comes from the launching intent and drives every view-model
 * request. The view model's LiveData results flow back into observers that fill the adapter, drop
 * a removed group or re-request the list. Adding goes through a contact picker started for a
 * result, and removal goes through a confirmation dialog. Both check the network first and show a
 * progress dialog, which the removal, invite and error observers dismiss.
 */
package com.renlenix.spotbroslib

import androidx.appcompat.content.res.AppCompatResources
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.adapters.GroupListAdapter
import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import app.model.entities.GroupProfile
import com.renlenix.spotbroslib.binding.ActionBarBinding2
import com.renlenix.spotbroslib.binding.GroupListBinding
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.DialogUtils
import app.viewmodel.GroupListViewModel
import java.util.Collections

class GroupListActivity : RenlenixFragmentActivity(), GroupListAdapter.IOnGroupListItemClickListener {

    private lateinit var binding: GroupListBinding
    private lateinit var viewModel: GroupListViewModel

    /**
     * Sbcode of the tracker whose groups are shown; it stays null when the intent had no extras,
     * and then group requests, removals and invites are all skipped.
     */
    private var sbcodeTracker: String? = null

    /**
     * Created on the first non-empty groups result and replaced on each later one; while it is
     * null, removal results change nothing and the picker gets no existing-group list.
     */
    private var adapter: GroupListAdapter? = null

    override fun onCreateInternal(savedInstanceState: Bundle?) {

        this.binding = GroupListBinding.inflate(layoutInflater)
        this.viewModel = ViewModelProvider(this).get(GroupListViewModel::class.java)

        setContentView(this.binding.root)

        setUpActionBar()
        setUpStatusAndNavigationBar()

        // Must run before init, because init reads sbcodeTracker to request the groups.
        initBundle()

        init()
    }

    private fun init() {

        this.sbcodeTracker?.let { sbcodeTracker ->

            this.viewModel.requestGroups(sbcodeTracker)
        }

        this.binding.boxAddGroup.setOnClickListener {
            openGroupContactPicker()
        }

        // Observers are attached after the request is sent; LiveData still hands each observer the
        // latest value once it becomes active.
        observeGetListGroups()
        observeRemoveTrackerFromSbcode()
        observeInviteTrackerToGroups()
        observeResponseEventError()

    }

    private fun setUpActionBar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setCustomView(initializeCustomActionBar())
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.show()
        }
    }

    private fun setUpStatusAndNavigationBar() {

        WindowUtils.setStatusAndNavigationBarColors(
            window,
            this,
            ThemeHelper.getPrimaryColor(this),
            R.color.white
        )

    }

    private fun initBundle() {

        val bundle = this.intent.extras

        bundle?.let {
            // When extras exist but lack this key, the default makes the field an empty string
            // rather than null, so init still sends a request with it.
            this.sbcodeTracker = bundle.getString(INPUT_SOURCE_SBCODE, "")
        }

    }

    private fun initializeCustomActionBar(): View {

        val actionBarBinding = ActionBarBinding2.inflate(layoutInflater)
        actionBarBinding.title.text = getString(R.string.manage_groups)
        actionBarBinding.ibBackpressed.setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                R.drawable.arrow_back_24
            )
        )
        actionBarBinding.ibBackpressed.visibility = View.VISIBLE
        actionBarBinding.ibBackpressed.setOnClickListener { onBackPressed() }
        actionBarBinding.ibAction.visibility = View.GONE

        return actionBarBinding.root
    }


    private fun observeGetListGroups() {

        this.viewModel.getGroups().observe(this) {

            val isListEmpty: Boolean = it.isEmpty()

            if (!isListEmpty) {

                this.binding.txtEmpty.visibility = View.GONE
                this.binding.spinner.visibility = View.GONE

                // A non-empty result always builds a fresh adapter; an empty result takes the else
                // branch and keeps any earlier adapter in place.
                this.adapter = GroupListAdapter(this, it as MutableList<GroupProfile>, this)
                binding.rvGroups.setAdapter(this.adapter)

            } else {

                this.binding.spinner.visibility = View.GONE
                this.binding.txtEmpty.visibility = View.VISIBLE
            }

        }

    }

    private fun observeRemoveTrackerFromSbcode() {

        this.viewModel.getRemoveTrackerFromSbcodeResult().observe(this) {

            dismissProgressDialog()

            // The pair holds the removed group's sbcode first and a boolean flag second; the group
            // is dropped from the adapter only when the flag is set and the sbcode is non-empty,
            // without reloading the list.
            if (it.second && it.first.isNotEmpty()) {

                val findGroupSbcode = it.first

                val findGroupProfile: GroupProfile? = adapter?.getItemBySbcode(findGroupSbcode)

                adapter?.removeGroup(findGroupProfile)
            }

        }

    }

    private fun observeInviteTrackerToGroups() {

        this.viewModel.getInviteTrackerToGroupsResult().observe(this) {

            dismissProgressDialog()

            // A set flag reloads the whole list through the view model rather than editing the
            // adapter, so the newly joined groups show up.
            if (it.second) {
                sbcodeTracker?.let { sbcodeTracker -> viewModel.requestGroups(sbcodeTracker) }
            }

        }

    }

    private fun observeResponseEventError() {

        this.viewModel.getResponseEventError().observe(this) {

            dismissProgressDialog()

            it?.let {

                // Error types other than these two only dismiss the progress dialog, with no
                // message shown.
                when (it.errorType) {

                    // inviting the tracker to groups failed
                    536870979 -> {

                        DialogUtils.showMessageDialog(
                            this,
                            getString(R.string.failed_invite_tracker_to_groups),
                            null,
                            true
                        )

                        // Reloading after a failed invite shows the list as it now stands.
                        sbcodeTracker?.let { sbcodeTracker -> viewModel.requestGroups(sbcodeTracker) }

                    }

                    536871251 -> {
                        DialogUtils.showMessageDialog(
                            this, DialogUtils.getErrorMessage(
                                this, it.errorCode, it.errorMessage, it.errorDetail
                            ), null, true
                        )

                    }
                }


            }

        }

    }

    /**
     * Shows the empty text without hiding the spinner, unlike the empty branch of the groups
     * observer.
     */
    override fun onListEmptyGroups() {
        this.binding.txtEmpty.visibility = View.VISIBLE
    }

    /**
     * Removal needs the tracker sbcode; when it is null the click is ignored.
     */
    override fun onDeleteGroupClick(sbcodeGroupDelete: String) {

        sbcodeTracker?.let {
            confirmLeaveTrackerGroup(it, sbcodeGroupDelete)
        }

    }

    override fun onGroupListItemClick(sbcodeGroupDelete: String) {
        goToProfileGroup(sbcodeGroupDelete)
    }

    override fun onGroupProfilePictureClick(sbcodeGroupDelete: String) {
        goToProfileGroup(sbcodeGroupDelete)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only the picker's own request with RESULT_OK, a non-null intent and a known tracker is
        // handled; the chosen group sbcodes are read from the sbcodeList extra, and a missing or
        // empty list does nothing.
        if (requestCode == GroupListActivity.INTENT_RESULT_INVITE_TRACKER_TO_GROUPS && resultCode == Activity.RESULT_OK && intent != null && sbcodeTracker != null) {
            val selections = intent.getStringArrayListExtra("sbcodeList")

            if (!selections.isNullOrEmpty()) {
                // The network check comes before the progress dialog, so the dialog is never shown
                // for a request that is not sent.
                if (!WindowUtils.isNetworkAvailable(this)) {
                    this.showNoInternetError()
                    return
                }

                this.showProgressDialog("", false)
                viewModel.inviteTrackerToGroups(sbcodeTracker!!, selections)

            }
        }

    }


    private fun openGroupContactPicker() {

        val i = Intent(
            this,
            ContactPickerActivity::class.java
        )
        i.action = "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER"
        i.putExtra(
            "title",
            getString(R.string.add_group_description)
        )
        i.putExtra("Mode", 1)
        i.putExtra(
            "ConfirmSelectPeopleFromOtherCompanies",
            false
        )


        // Null until the adapter exists; in that case the existing-group extra is left out of the
        // intent.
        val currentGroupProfiles = this.adapter?.getlist()

        // filled from a parallel stream, so it has to be synchronized
        val currentGroupSbcodeList: MutableList<String> = Collections.synchronizedList(ArrayList<String>())

        // A parallel forEach gives no order guarantee, so the sbcodes may not follow the adapter's
        // order; profiles with a null sbcode are skipped.
        currentGroupProfiles?.stream()?.parallel()
            ?.forEach {
                val currentGroupSbcode = it.sbcode
                if (currentGroupSbcode != null) {
                    currentGroupSbcodeList.add(currentGroupSbcode)
                }
            }

        if (currentGroupProfiles != null) {

            val list = ArrayList<String>()
            list.addAll(currentGroupSbcodeList)

            i.putExtra(INPUT_LIST_SBCODE_GROUP_EXIST, list)

        }

        // The request code lets onActivityResult pick out this picker's result.
        this.startActivityForResult(i, GroupListActivity.INTENT_RESULT_INVITE_TRACKER_TO_GROUPS)

    }


    private fun confirmLeaveTrackerGroup(sbcodeTracker: String, sbcodeGroup: String) {

        val message = getString(R.string.delete_tracker_confirmation)

        // Cancel just closes the dialog; only OK checks the network and then asks the view model
        // to remove the tracker from the group, whose result reaches
        // observeRemoveTrackerFromSbcode.
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, which ->

                if (!WindowUtils.isNetworkAvailable(this)) {
                    this.showNoInternetError()
                    return@setPositiveButton
                }

                this.showProgressDialog("", false)
                this.viewModel.removeTrackerFromSbcode(sbcodeTracker, sbcodeGroup)

            }
            .setNeutralButton(android.R.string.cancel, null).show()

    }

    private fun goToProfileGroup(sbcodeGroup: String) {

        val toProfileGroup = Intent(
            this,
            ProfileActivity::class.java
        )

        // The group sbcode is the only extra passed to the profile screen.
        toProfileGroup.putExtra("intent.profile.extra.SBCODE", sbcodeGroup)

        startActivity(toProfileGroup)

    }


    companion object {
        const val INPUT_SOURCE_SBCODE = "input_source_sbcode"
        const val INPUT_LIST_SBCODE_GROUP_EXIST = "input_list_sbcode_group_exist"
        /**
         * Request code shared by openGroupContactPicker and onActivityResult.
         */
        private const val INTENT_RESULT_INVITE_TRACKER_TO_GROUPS = 1
    }


}
