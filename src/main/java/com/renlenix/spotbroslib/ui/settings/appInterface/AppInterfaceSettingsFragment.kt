/*
 * Builds the interface settings screen, a column of preference rows for landscape mode, attachment
 * previews, Enter-to-send, chat markers, font size and chat background. onCreateViewInternal
 * inflates the binding and gets the view model, then each setUp method titles its row, tints its
 * checkbox, wires its listeners and seeds the checked state from storage. Toggle rows send both
 * row taps and checkbox taps to a logicClick method, which settles the new state and writes it to
 * activityBase.settings (then save) or to AppPreferences. The font size and background rows toggle
 * nothing; they open a dialog or another screen.
 */
package com.renlenix.spotbroslib.ui.settings.appInterface

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import app.chat.model.AccountSettings
import app.net.http.TextFormat

import com.renlenix.base.RenlenixFragment
import com.renlenix.database.AppPreferences
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.ChangeBackgroundActivity
import com.renlenix.spotbroslib.binding.AppInterfaceSettingsBinding
import com.renlenix.spotbroslib.binding.SectionPreferenceCheckboxBinding
import com.renlenix.spotbroslib.binding.SectionPreferencesLayoutPhoneBinding
import com.renlenix.utils.WindowUtils

class AppInterfaceSettingsFragment : RenlenixFragment() {

    companion object {
        fun newInstance() = AppInterfaceSettingsFragment()
    }

    private lateinit var viewModel: AppInterfaceSettingsViewModel
    private lateinit var binding: AppInterfaceSettingsBinding
    /**
     * Row bindings copied from binding by the setUp methods; each setUp works inside let, so a
     * null row is skipped rather than crashing.
     */
    private var landscapeModeSetting: SectionPreferenceCheckboxBinding? = null
    private var previewAttachmentSetting: SectionPreferenceCheckboxBinding? = null
    private var enterSendSetting: SectionPreferenceCheckboxBinding? = null
    private var displayMarkersChats: SectionPreferenceCheckboxBinding? = null
    private var fontSizeSetting: SectionPreferenceCheckboxBinding? = null
    private var chatBackGroundSettings:SectionPreferencesLayoutPhoneBinding?=null

    override fun onCreateViewInternal(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here, before any setUp call, since each setUp reads its row
        // from it; a null inflater throws at the !! operator.
        binding = AppInterfaceSettingsBinding.inflate(inflater!!, container, false)
        viewModel = ViewModelProvider(this).get(AppInterfaceSettingsViewModel::class.java)

        // Every row is wired and seeded while the view is created, so the checkboxes show stored
        // values on first display.
        setUpLandScapeMode()
        setUpPreviewAttachment()
        setUpEnterSend()
        setUpDisplayMarkersOnChats()
        setUpFontSize()
        setUpChangeBackgroundChat()
        return binding.root
    }


    /**
     * Shown by the background row when the company policy's filtration mode blocks the change; its
     * only button closes the dialog.
     */
    private fun alertDialogBackgroundFiltrationChat() {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        builder.setMessage(R.string.disabled_phone_number)
        builder.setPositiveButton(R.string.dlg_invite_onstart_positive) { dialog, id ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Font size is not stored by this screen: the positive button sends the user to the system
     * accessibility settings, and cancel only closes the dialog.
     */
    private fun logicAlertDialogFontSize() {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        builder.setMessage(R.string.text_font_size_setting)
        builder.setPositiveButton(R.string.text_font_size_setting_botton) { dialog, id ->
            startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.btn_cancel) { dialog, which ->
            // User cancelled the dialog
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * A CompoundButton flips itself before its click listener runs, so a checkbox tap (false)
     * keeps whatever state it now shows, while a row tap (true) inverts it. Example: checked, row
     * tap gives unchecked; checked, checkbox tap has already made it unchecked, and it stays so.
     * The final state goes to AppPreferences, with no save call.
     */
    private fun logicClickDisplayMarkersOnChats(view: SectionPreferenceCheckboxBinding,
                                                isClickLinearLayout:Boolean){
        if (view.checkBoxSetting.isChecked){
            view.checkBoxSetting.setChecked(!isClickLinearLayout)
        }else {
            view.checkBoxSetting.setChecked(isClickLinearLayout)
        }
        AppPreferences.setDisplayMarkersOnChats(view.checkBoxSetting.isChecked)
    }

    /**
     * Same toggle rule as logicClickDisplayMarkersOnChats, spelled out in four branches; in each
     * branch the checkbox and setChatEnterSend get the same value, so the stored setting always
     * matches the box.
     */
    private fun logicClickKeyEnter(view: SectionPreferenceCheckboxBinding,
                                   isClickLinearLayout:Boolean){
        if (view.checkBoxSetting.isChecked){
            if (isClickLinearLayout){
                view.checkBoxSetting.setChecked(false)
                activityBase.settings.setChatEnterSend(false)
            }else {
                view.checkBoxSetting.setChecked(true)
                activityBase.settings.setChatEnterSend(true)
            }
        }else {
            if (isClickLinearLayout){
                view.checkBoxSetting.setChecked(true)
                activityBase.settings.setChatEnterSend(true)
            }else {
                view.checkBoxSetting.setChecked(false)
                activityBase.settings.setChatEnterSend(false)
            }
        }
        // save runs after every click, whichever branch set the value.
        activityBase.settings.save()
    }

    /**
     * Four-branch toggle as in logicClickKeyEnter, writing setAllowLandscapeMode and then saving.
     */
    private fun logicClickLandScapeMode(view: SectionPreferenceCheckboxBinding,
                                        isClickLinearLayout:Boolean){
        if (view.checkBoxSetting.isChecked){
            if (isClickLinearLayout){
                view.checkBoxSetting.setChecked(false)
                activityBase.settings.setAllowLandscapeMode(false)
            }else {
                view.checkBoxSetting.setChecked(true)
                activityBase.settings.setAllowLandscapeMode(true)
            }
        }else {
            if (isClickLinearLayout){
                view.checkBoxSetting.setChecked(true)
                activityBase.settings.setAllowLandscapeMode(true)
            }else {
                view.checkBoxSetting.setChecked(false)
                activityBase.settings.setAllowLandscapeMode(false)
            }
        }
        activityBase.settings.save()
    }

    /**
     * Four-branch toggle as in logicClickKeyEnter, writing setPreviewAttachments and then saving.
     */
    private fun logicClickPreviewAttachment(view: SectionPreferenceCheckboxBinding,
                                            isClickLinearLayout:Boolean) {
        if (view.checkBoxSetting.isChecked){
            if (isClickLinearLayout){
                view.checkBoxSetting.setChecked(false)
                activityBase.settings.setPreviewAttachments(false)
            }else {
                view.checkBoxSetting.setChecked(true)
                activityBase.settings.setPreviewAttachments(true)
            }
        }else {
            if (isClickLinearLayout){
                view.checkBoxSetting.setChecked(true)
                activityBase.settings.setPreviewAttachments(true)
            }else {
                view.checkBoxSetting.setChecked(false)
                activityBase.settings.setPreviewAttachments(false)
            }
        }
        activityBase.settings.save()
    }



    private fun setUpChangeBackgroundChat(){
        chatBackGroundSettings = binding.sectionChangeChatBackground

        chatBackGroundSettings?.let { changeBackground ->
            changeBackground.preferenceTitle.setText(getString(R.string.sb_change_chat_bkg))
            changeBackground.preferenceSummary.setText(getString(R.string.sb_change_chat_bkg_summary))

            changeBackground.linearLayoutEnterSetting.setOnClickListener {
                // When no company policy is stored, the let below is skipped and the tap does
                // nothing.
                val companyPolicy: AccountSettings? = AppPreferences.getCompanyPolicy()
                companyPolicy?.let {accountSettings->
                    val filtrationControl = accountSettings.getFiltrationControlMode()
                    // A null or empty filtration mode, or exactly "WATERMARK", blocks the change
                    // and shows the dialog; any other mode opens ChangeBackgroundActivity.
                    if (TextFormat.isNullOrEmpty(filtrationControl)||filtrationControl == "WATERMARK"){
                        alertDialogBackgroundFiltrationChat()
                    }else{
                        startActivity(Intent(getActivity(), ChangeBackgroundActivity::class.java))
                    }
                }
            }
        }
    }

    private fun setUpDisplayMarkersOnChats(){
        displayMarkersChats = binding.sectionDisplayMarkersChats

        displayMarkersChats?.let { displayMarkersChats ->
            displayMarkersChats.preferenceTitle.setText(getString(R.string.display_markers_chats))
            displayMarkersChats.preferenceSummary.setText(getString(R.string.display_markers_chats_summary))
            // The tint comes from WindowUtils, so every checkbox row on this screen uses the same
            // colour list.
            displayMarkersChats.checkBoxSetting.buttonTintList = WindowUtils.BadgeUtils.getCheckBoxTintList(requireContext())

            // Both targets share one handler; the flag tells it whether the row or the checkbox
            // itself was tapped, which changes how the state is read.
            displayMarkersChats.linearLayoutEnterSetting.setOnClickListener { logicClickDisplayMarkersOnChats(displayMarkersChats,true) }
            displayMarkersChats.checkBoxSetting.setOnClickListener { logicClickDisplayMarkersOnChats(displayMarkersChats, false) }
            // Seeding comes after the listeners are set, but setChecked does not fire an
            // OnClickListener, so this does not write the value back.
            val currentValue = AppPreferences.getDisplayMarkersOnChats()
            displayMarkersChats.checkBoxSetting.setChecked(currentValue)
        }
    }

    private fun setUpEnterSend(){
        enterSendSetting = binding.sectionEnterSend

        enterSendSetting?.let { enterSend ->
            enterSend.preferenceTitle.setText(getString(R.string.enter_send))
            enterSend.preferenceSummary.setText(getString(R.string.enter_send_summary))
            enterSend.checkBoxSetting.buttonTintList = WindowUtils.BadgeUtils.getCheckBoxTintList(requireContext())

            enterSend.linearLayoutEnterSetting.setOnClickListener { logicClickKeyEnter(enterSend, true) }
            enterSend.checkBoxSetting.setOnClickListener { logicClickKeyEnter(enterSend, false) }
            // Enter-to-send is read from activityBase.settings, unlike chat markers, which are
            // read from AppPreferences.
            val checked = activityBase.settings.isChatEnterSend()
            enterSend.checkBoxSetting.setChecked(checked)
        }

    }

    private fun setUpFontSize(){
        fontSizeSetting = binding.sectionFontSize

        fontSizeSetting?.let { fontSize ->
            fontSize.preferenceTitle.setText(getString(R.string.font_size))
            fontSize.preferenceSummary.setText(getString(R.string.font_size_summary))
            // The checkbox is hidden because this row acts only as a button; the tint set next has
            // no visible effect.
            fontSize.checkBoxSetting.visibility = View.GONE
            fontSize.checkBoxSetting.buttonTintList = WindowUtils.BadgeUtils.getCheckBoxTintList(requireContext())

            // Only the row is clickable here; it opens the accessibility prompt every time.
            fontSize.linearLayoutEnterSetting.setOnClickListener { logicAlertDialogFontSize() }

        }

    }

    private fun setUpLandScapeMode(){
        landscapeModeSetting = binding.sectionLandscapeMode

        landscapeModeSetting?.let { landscapeMode ->
            landscapeMode.preferenceTitle.setText(getString(R.string.landscape_mode))
            landscapeMode.preferenceSummary.setText(getString(R.string.landscape_mode_summary))
            landscapeMode.checkBoxSetting.buttonTintList = WindowUtils.BadgeUtils.getCheckBoxTintList(requireContext())

            landscapeMode.linearLayoutEnterSetting.setOnClickListener { logicClickLandScapeMode(landscapeMode, true) }
            landscapeMode.checkBoxSetting.setOnClickListener { logicClickLandScapeMode(landscapeMode, false) }
            // The seed value comes from activityBase.settings, the same store that
            // logicClickLandScapeMode writes and saves.
            val checked = activityBase.settings.isAllowLandscapeMode()
            landscapeMode.checkBoxSetting.setChecked(checked)
        }
    }

    private fun setUpPreviewAttachment(){
        previewAttachmentSetting = binding.sectionPreviewChatMessageAttachments

        previewAttachmentSetting?.let { previewAttachment ->
            previewAttachment.preferenceTitle.setText(getString(R.string.preview_chat_message_attachments))
            previewAttachment.preferenceSummary.setText(getString(R.string.preview_chat_message_attachments_summary))
            previewAttachment.checkBoxSetting.buttonTintList = WindowUtils.BadgeUtils.getCheckBoxTintList(requireContext())

            previewAttachment.linearLayoutEnterSetting.setOnClickListener { logicClickPreviewAttachment(previewAttachment, true) }
            previewAttachment.checkBoxSetting.setOnClickListener { logicClickPreviewAttachment(previewAttachment, false) }
            // Seeded from activityBase.settings, which logicClickPreviewAttachment updates on each
            // tap.
            val checked = activityBase.settings.isPreviewAttachments()
            previewAttachment.checkBoxSetting.setChecked(checked)
        }
    }

}
