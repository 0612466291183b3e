/*
 * Builds the settings screen of the main activity from a view binding. It fills up to four
 * sections of preference rows (account, privacy, settings and about) with text and icons, and
 * wires each row to a dialog, a clipboard copy or the launch of another activity. Data comes from
 * the MainViewModel shared with the hosting MainActivityV2, which supplies the cached profile and
 * LiveData streams for logout, errors, online status, resume and image resizing. Online status
 * travels from a view model state code to an async notifier request, whose
 * ConnectivityStatusObserver callback shows one of three icons in the app version row. All setup
 * must run after the binding is inflated in onCreateViewInternal, and onDestroyView clears the
 * binding and view model so that later callbacks touch nothing.
 */
package com.renlenix.spotbroslib.ui.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.RenlenixFragment
import com.renlenix.base.ThemeHelper
import com.renlenix.database.AppPreferences
import com.renlenix.database.UserCacheData
import com.renlenix.database.UserSession
import app.api.facade.ApiFacade
import app.model.AppSettings
import app.events.IndexListener
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.ContactUsActivity
import com.renlenix.spotbroslib.EditMyProfileActivity
import com.renlenix.spotbroslib.LoginActivity
import com.renlenix.spotbroslib.MainActivityV2
import com.renlenix.spotbroslib.ProfilePictureViewerActivity
import com.renlenix.spotbroslib.QrUserProfileActivity
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.ShowTermsActivity
import com.renlenix.spotbroslib.UpdatePasswordActivity
import com.renlenix.spotbroslib.UpdateYourPhoneActivity
import com.renlenix.spotbroslib.UserManualActivity
import com.renlenix.spotbroslib.ViewFragmentSettingsActivity
import com.renlenix.spotbroslib.binding.FragmentSettingsBinding
import com.renlenix.spotbroslib.binding.SectionPreferenceSelectorBinding
import com.renlenix.spotbroslib.binding.SectionPreferencesLayoutAppVersionBinding
import com.renlenix.spotbroslib.binding.SectionPreferencesLayoutPhoneBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.SettingsStore
import com.renlenix.utils.WindowUtils
import app.viewmodel.MainViewModel
import com.renlenix.views.preferences.SectionPreference

class SettingsFragment : RenlenixFragment(), SettingsStore.SettingsListener,
    AppBarLayout.OnOffsetChangedListener {
    /**
     * Backing field for the inflated layout. It is set in onCreateViewInternal and nulled in
     * onDestroyView, and every read goes through binding with ?., so view work after the view is
     * destroyed becomes a no-op.
     */
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding

    /**
     * Obtained from a ViewModelProvider keyed on the host activity, so the same instance is shared
     * with MainActivityV2 rather than owned by this fragment. It is nulled in onDestroyView.
     */
    private var settingsViewModel: MainViewModel? = null
    /**
     * Email row of the account section. It is assigned in setUpEmailAndPhone, and
     * refreshAccountSettingsPreference does nothing while it is still null.
     */
    private var accountSettingsPreferenceContainer: SectionPreference? = null
    /**
     * Phone row. refreshAccountPhonePreference skips all work until setUpEmailAndPhone has stored
     * this binding.
     */
    private var textPhoneContainer: SectionPreferencesLayoutPhoneBinding? =
        null
    /**
     * Version row, which also hosts the three online status icons. The status observers write the
     * same binding back into this field each time they change the icons.
     */
    private var appVersionContainer: SectionPreferencesLayoutAppVersionBinding? =
        null
    /**
     * Each row binding below is stored by its setUp method before the row is filled and given its
     * click listener. While the binding is absent these fields stay null and no listener is
     * attached.
     */
    private var accountLogOutLogInPreferenceContainer: SectionPreferenceSelectorBinding? =
        null
    private var accountPasswordPreferenceContainer: SectionPreferenceSelectorBinding? =
        null
    private var profileSettingsPreferenceContainer: SectionPreferenceSelectorBinding? =
        null
    private var biometricPreferenceContainer: SectionPreferenceSelectorBinding? =
        null
    private var contactUsPreferenceContainer: SectionPreferenceSelectorBinding? =
        null
    private var shareContactsPreferenceContainer: SectionPreferenceSelectorBinding? =
        null
    private var notificationsPreferenceContainer: SectionPreferenceSelectorBinding? =
        null
    private var outOfTheOfficeReplyContainer: SectionPreferenceSelectorBinding? =
        null
    private var termsOsUsePreferenceContainer: SectionPreferenceSelectorBinding? =
        null
    private var userManualContainer: SectionPreferenceSelectorBinding? =
        null
    private var appInterfacePreferenceContainer: SectionPreferenceSelectorBinding? =
        null
    /**
     * Set by status 19 and read and cleared by status 21 in observeSyncState. It stops a 21 that
     * follows a 19 from forcing the disconnect icon over the async result that the 19 requested.
     */
    private var isOffline: Boolean = false
    private var isUpdateSettingsOnValueChanged: Boolean = false
    /**
     * Cached by setUpAppBar so that scrollToTop can expand the header.
     */
    private var appBarLayout: AppBarLayout? = null
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment. onSettingsUpdated uses it to move the settings callback onto that thread.
     */
    private val handler = Handler()

    companion object {
        // Extra key under which a TypeGoingFragment value is passed; as a Kotlin enum it goes
        // through the Serializable overload of putExtra.
        const val INTENT_TYPE: String = "type"
        fun newInstance(): SettingsFragment = SettingsFragment()
        // Request code for the phone update screen. onActivityResult matches it, and onResume also
        // passes it to the view model with a fragment event.
        const val INTENT_RESPONSE_CHANGE_TLF: Int = 20
        // Extra keys for the QR profile screen, all filled in onQrClicked.
        const val INTENT_MY_NAME: String = "intent_my_name"
        const val INTENT_COMPANY_NAME: String = "intent_company_name"
        const val INTENT_PROFILE_PICTURE: String = "intent_profile_picture"
        const val INTENT_MY_EMAIL: String = "intent_my_email"

        // Chooses which page ViewFragmentSettingsActivity shows. Each value is sent by exactly one
        // open method in this class.
        enum class TypeGoingFragment {
            Biometric,
            Notification,
            App_interface,
            Reply_automatic,
        }

    }

    /**
     * Maps an online status code to exactly one of three icons. A code of 1 shows the disconnect
     * icon, 2 the connect icon and 3 the connecting icon. Any other code, or a false isAdded(), leaves
     * the icons as they were.
     */
    open inner class ConnectivityStatusObserver : IndexListener {
        override fun onIndexSelected(onlineStatus: Int) {
            DebugLogger.d("onlineStatus: $onlineStatus")
            // The status result arrives asynchronously and can land after the fragment is
            // detached, so the update is skipped when isAdded() is false.
            if (isAdded()) {
                when (onlineStatus) {
                    1 -> {
                        // apply returns its receiver, so this assignment stores the same
                        // sectionAppVersionAccount binding back into appVersionContainer. Once the
                        // view is destroyed it stores null instead.
                        appVersionContainer = binding?.sectionAppVersionAccount.apply {
                            this?.statusServiceConnectIcon?.visibility = android.view.View.GONE
                            this?.statusServiceConnectingtIcon?.visibility = android.view.View.GONE
                            this?.statusServiceDisconnectIcon?.visibility = android.view.View.VISIBLE
                        }
                    }
                    2 -> {
                        appVersionContainer = binding?.sectionAppVersionAccount.apply {
                            this?.statusServiceConnectIcon?.visibility = android.view.View.VISIBLE
                            this?.statusServiceConnectingtIcon?.visibility = android.view.View.GONE
                            this?.statusServiceDisconnectIcon?.visibility = android.view.View.GONE
                        }
                    }
                    3 -> {
                        appVersionContainer = binding?.sectionAppVersionAccount.apply {
                            this?.statusServiceConnectIcon?.visibility = android.view.View.GONE
                            this?.statusServiceConnectingtIcon?.visibility = android.view.View.VISIBLE
                            this?.statusServiceDisconnectIcon?.visibility = android.view.View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Both steps are needed because the header lives in the app bar, outside the scroll view.
     * Scrolling alone would leave the app bar collapsed, while expanding it drives onOffsetChanged
     * to offset 0, which hides the compact toolbar again.
     */
    private fun scrollToTop(view: NestedScrollView?) {
        view?.fullScroll(View.FOCUS_UP)
        appBarLayout?.setExpanded(true)
    }

    override fun onCreateViewInternal(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Enables the onCreateOptionsMenu callback, which clears the menu.
        setHasOptionsMenu(true)
        // The binding has to exist before any setup below, because every row method reads it. A
        // null inflater fails here.
        _binding = FragmentSettingsBinding.inflate(inflater!!, container, false)
        // The cast fails if the fragment is hosted by anything other than a MainActivityV2.
        val activity = activity as MainActivityV2
        settingsViewModel = ViewModelProvider(activity).get(MainViewModel::class.java)

        // With no cached profile the toolbar title becomes empty and the account section is never
        // filled, so its rows keep their layout defaults and get no click listeners.
        val user: UserCacheData? = settingsViewModel?.getProfileCacheData()
        binding?.toolbarText?.text = user?.getFullName()
        if (user != null) {
            binding?.toolbarImage?.let {
                settingsViewModel?.loadToolbarImage(it, user)
            }
            setUpAccountSettings(user)
        }
        // The privacy, settings and about sections do not depend on the profile, so they are
        // always built.
        setUpPrivacyContainer()
        setUpSettingsContainer()
        setUpAboutContainer()
        // Observers are tied to viewLifecycleOwner, so they stop with this view and are registered
        // again for each new view.
        observeViewModel()
        setUpAppBar()
        return binding?.root
    }

    /**
     * Change options menu
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing removes every item contributed by the activity or by other fragments, so this
        // screen shows an empty menu.
        menu.clear()
    }

    /**
     * Registers this fragment as the offset listener and makes a tap on the compact toolbar scroll
     * back to the top. The tap only scrolls while the app bar is visible.
     */
    private fun setUpAppBar() {
        appBarLayout = binding?.appbar
        appBarLayout?.let { appBar ->
            appBar.addOnOffsetChangedListener(this)
            // The toolbar background takes the theme's primary color instead of a fixed color from
            // the layout.
            binding?.toolbar?.setBackgroundColor(ThemeHelper.getPrimaryColor(context))
            binding?.toolbar?.setOnClickListener {
                if (appBar.visibility == android.view.View.VISIBLE) {
                    val nestedScrollView = binding?.scroolView

                    if (nestedScrollView != null) {
                        // If the scroll view is not attached yet, the scroll is deferred to its
                        // attach callback instead of running on a detached view.
                        if (ViewCompat.isAttachedToWindow(nestedScrollView)) {
                            scrollToTop(binding?.scroolView)
                        } else {
                            nestedScrollView.addOnAttachStateChangeListener(object :
                                android.view.View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: android.view.View) {
                                    // The listener removes itself first, so the deferred scroll
                                    // runs once and later attach cycles do not scroll again.
                                    nestedScrollView.removeOnAttachStateChangeListener(this)
                                    scrollToTop(binding?.scroolView)
                                }

                                override fun onViewDetachedFromWindow(v: android.view.View) {
                                    return
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the account section in a fixed order: header, then email and phone, edit profile,
     * password and logout. Only onCreateViewInternal calls it, and only when a cached profile
     * exists.
     */
    private fun setUpAccountSettings(user: UserCacheData?) {
        binding?.accountSettingsPreferenceTitle?.titleTextView?.text =
            getText(R.string.account_settings_title)
        binding?.accountSettingsPreferenceTitle?.iconSection?.visibility =
            android.view.View.VISIBLE
        updateProfileHeader(user)
        setUpEmailAndPhone()
        setUpEditProfileRow()
        setUpPasswordRow()
        setUpLogoutRow()
    }

    /**
     * Registers the five view model observers. Each one updates part of the screen that the setup
     * methods built.
     */
    private fun observeViewModel() {
        observeSessionStatus()
        observeProfile()
        observeSyncState()
        observeResumeState()
        observeImageResize()
    }

    /**
     * Shows an error dialog for request errors. The check below uses errorType to decide which
     * errors get a dialog.
     */
    private fun observeProfile() {
        settingsViewModel?.getResponseEventError()?.observe(
            viewLifecycleOwner,
            Observer<RequestErrorApiEvent> { t ->
                t?.let {
                    val code = it.code
                    val message = it.message
                    val tittle = it.title
                    val error = t?.errorType
                    // Only errors whose errorType equals this exact value produce a dialog; every
                    // other error is ignored by this screen.
                    if (error == 536871077) {
                        val messageError = DialogUtils.buildErrorMessage(requireContext(), code, message, tittle)
                        DialogUtils.showErrorDialog(requireContext(), messageError, null, true)
                    }
                }

            }
        )
    }

    /**
     * Handles the result of a logout request. True hands off to completeLogOut on the view model.
     * False clears the local user data, dismisses the progress dialog that onLogoutConfirmed
     * opened, starts LoginActivity and finishes the host activity.
     */
    private fun observeSessionStatus() {
        settingsViewModel?.getFreeChannelLogOut()?.observe(
            viewLifecycleOwner,
            Observer<Boolean> { active ->
                if (active) {
                    settingsViewModel?.completeLogOut()
                } else {
                    // Local user data is cleared before LoginActivity starts and before the host
                    // activity is finished.
                    AppSessionManager.getInstance().getDatabase().clearUserData()
                    dismissProgressDialog()
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                    activity?.finish()
                }
            }
        )
    }

    /**
     * Maps view model status codes to icon updates. Status 20 requests a fresh status, and 19
     * marks isOffline and then requests one. Status 21 shows the disconnect icon only when no 19
     * came before it, and then clears the flag. Any other value is ignored. Example: the sequence
     * 19, 21, 21 leaves the first 21 to the async result, while the second 21 shows the disconnect
     * icon.
     */
    private fun observeSyncState() {
        settingsViewModel?.getOnlineStatus()?.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state == 20) {
                    // Each request gets a new ConnectivityStatusObserver, whose callback sets the
                    // icons for the status code it receives.
                    getActivityBase().getNotifier().getOnlineStatusAsync(ConnectivityStatusObserver())
                } else if (state == 19) {
                    isOffline = true
                    getActivityBase().getNotifier().getOnlineStatusAsync(ConnectivityStatusObserver())
                } else {
                    if (state == 21) {
                        if (!isOffline) {
                            appVersionContainer = binding?.sectionAppVersionAccount.apply {
                                this?.statusServiceConnectIcon?.visibility = android.view.View.GONE
                                this?.statusServiceConnectingtIcon?.visibility =
                                    android.view.View.GONE
                                this?.statusServiceDisconnectIcon?.visibility =
                                    android.view.View.VISIBLE
                            }
                        }

                        isOffline = false
                    }
                }
            }
        )
    }

    /**
     * On resume the icons reset to the disconnect icon until the next status result arrives. The
     * account summary and both profile headers are then rebuilt from the cached profile.
     */
    private fun observeResumeState() {
        settingsViewModel?.getOnResume()?.observe(
            viewLifecycleOwner,
            Observer<Boolean> { resume ->
                if (resume) {
                    appVersionContainer = binding?.sectionAppVersionAccount.apply {
                        this?.statusServiceConnectIcon?.visibility = android.view.View.GONE
                        this?.statusServiceConnectingtIcon?.visibility = android.view.View.GONE
                        this?.statusServiceDisconnectIcon?.visibility =
                            android.view.View.VISIBLE
                    }
                    // The email summary is read again from the session settings, so changes made
                    // on other screens appear here.
                    refreshAccountSettingsPreference()
                    val user = settingsViewModel?.getProfileCacheData()
                    // Rebuilding the header also replaces its click listeners. Those listeners
                    // capture the user object, so this keeps the QR screen and picture viewer
                    // using the freshly cached profile.
                    updateProfileHeader(user)
                    binding?.toolbarText?.text = user?.getFullName()
                    binding?.toolbarImage?.let { settingsViewModel?.loadToolbarImage(it, user) }
                }
            }
        )
    }

    /**
     * Rebuilds the header when the view model signals that the profile image is ready.
     * updateProfileHeader first makes the picture frame square at the current screen width.
     */
    private fun observeImageResize() {
        settingsViewModel?.getOnResizeImageProfile()?.observe(
            viewLifecycleOwner,
            Observer<Boolean> { ready ->
                if (ready) {
                    updateProfileHeader(settingsViewModel?.getProfileCacheData())
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Both events are sent only when isVisible() holds.
        if (isVisible()) {
            // A fragment that is added but hidden fails isVisible(), so it sends neither event
            // while another screen is shown.
            settingsViewModel?.sendFragmentEvent(MainActivityV2.FragmentName.Settings, 34, INTENT_RESPONSE_CHANGE_TLF)
            settingsViewModel?.sendFragmentEvent(MainActivityV2.FragmentName.Settings, 35, null)
        }
    }

    /**
     * Drops the binding and the view model together. Observers bound to viewLifecycleOwner are
     * removed with the view, and any callback that runs afterwards finds both fields null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        settingsViewModel = null
        _binding = null
    }

    /**
     * The settings callback is handed to the handler's thread. When the posted block runs after
     * the fragment has lost its activity, it does nothing.
     */
    override fun onSettingsUpdated(processSettings: SettingsStore?) {
        handler.post {
            if (this@SettingsFragment.activity != null) {
                isUpdateSettingsOnValueChanged = false
                isUpdateSettingsOnValueChanged = true
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the phone update screen reaches this branch, which
        // refreshes the phone summary and confirms with a toast. Cancelled results and other
        // request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_RESPONSE_CHANGE_TLF) {
            refreshAccountPhonePreference()
            showResultToast(getString(R.string.response_correct_update_tlf), false)
        }
    }

    /**
     * Fills the about section header with its title and icon, then builds its four rows: contact
     * us, user manual, terms and app version.
     */
    private fun setUpAboutContainer() {
        binding?.aboutPreferenceTitle?.titleTextView?.text =
            getText(R.string.title_app_about)
        binding?.aboutPreferenceTitle?.iconSection?.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_icon_about_setting)
        binding?.aboutPreferenceTitle?.iconSection?.visibility = android.view.View.VISIBLE
        setUpContactUsRow()
        setUpUserManualRow()
        setUpTermsRow()
        setUpAppVersionRow()
    }

    /**
     * Fills the privacy section header, then builds the biometric and contact sharing rows.
     */
    private fun setUpPrivacyContainer() {
        binding?.privacyPreferenceTitle?.titleTextView?.text =
            getText(R.string.cap_privacy)
        binding?.privacyPreferenceTitle?.iconSection?.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_icon_privacy_setting)
        binding?.privacyPreferenceTitle?.iconSection?.visibility = android.view.View.VISIBLE
        setUpBiometricRow()
        setUpShareContactsRow()
    }

    /**
     * Turns a stored privacy value into a dialog index that matches the order of the options in
     * setUpShareContactsRow: none 0, my_contacts 1, everyone 2, coworkers 3. A null or unknown
     * value keeps posIni, and a result of -1 becomes 2. Example: a null status with posIni -1
     * returns 2, so everyone is preselected.
     */
    private fun getPosCurrentStatusPolicyContacts(status: String?, posIni: Int): Int {
        var posIniInternal = posIni
        if (status != null) {
            when (status) {
                "my_contacts" -> {
                    posIniInternal = 1
                }
                "everyone" -> {
                    posIniInternal = 2
                }
                "none" -> {
                    posIniInternal = 0
                }
                "coworkers" -> {
                    posIniInternal = 3
                }
            }
        }

        if (posIniInternal == -1) {
            posIniInternal = 2
        }
        return posIniInternal
    }

    /**
     * The inverse of getPosCurrentStatusPolicyContacts, using the same index order. The dialog
     * only passes indices inside the four-item options array. The value is written to the settings
     * and then persisted with save().
     */
    private fun setPolicyContacts(posSelected: Int) {
        var policyContacts = ""

        when (posSelected) {
            0 -> {
                policyContacts = "none"
            }
            1 -> {
                policyContacts = "my_contacts"
            }
            2 -> {
                policyContacts = "everyone"
            }
            3 -> {
                policyContacts = "coworkers"
            }
        }

        getActivityBase().getSettings().setContactListPrivacy(policyContacts)
        getActivityBase().getSettings().save()
    }

    private fun showShareContactsDialog(options: Array<CharSequence>) {
        // posSelected starts at -1, so a missing or unrecognized stored value falls back to index
        // 2 inside getPosCurrentStatusPolicyContacts.
        val policyContactsCurrent: String? = getActivityBase().getSettings().getContactListPrivacy()
        var posSelected = -1
        posSelected = getPosCurrentStatusPolicyContacts(policyContactsCurrent, posSelected)
        val builder: AlertDialog.Builder = WindowUtils.createDialogBuilder(requireContext())
        val optionTexts = ArrayList<String>()
        for (option in options) {
            optionTexts.add(option as String)
        }
        // Tapping the preselected item does nothing and leaves the dialog open. Any other valid
        // index saves the new policy and closes the dialog. Example: if the stored value is
        // everyone, index 2 is checked, and tapping index 0 saves none and dismisses.
        builder.setSingleChoiceItems(options, posSelected, { dialog, i ->
            if (i >= 0 &&
                i < options.size
            ) {
                if (posSelected != i) {
                    setPolicyContacts(i)
                    dialog.dismiss()
                }
            }
        })
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    /**
     * Builds the contact sharing row and opens the single-choice dialog on tap. The order of the
     * options array must stay in step with both index maps above.
     */
    private fun setUpShareContactsRow() {
        shareContactsPreferenceContainer = binding?.sectionContactsDisplayAccount
        shareContactsPreferenceContainer?.let { shareContactsPreferenceContainer ->
            val target = shareContactsPreferenceContainer.linearLayoutEnterSetting
            shareContactsPreferenceContainer.preferenceTitle.text =
                getString(R.string.share_contacts)
            shareContactsPreferenceContainer.preferenceSummary.text =
                getString(R.string.text_share_contacts_my_acount)
            shareContactsPreferenceContainer.preferenceSrc.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_share_contact_setting
                )
            )
            // INVISIBLE hides the arrow but keeps its space, unlike GONE, so the text stays
            // aligned with rows that show an arrow.
            shareContactsPreferenceContainer.iconArrowEnter.visibility = android.view.View.INVISIBLE
            val options = arrayOf<CharSequence>(
                getString(R.string.text_dialog_share_contacts_none),
                getString(R.string.text_dialog_share_contacts_contacts),
                getString(R.string.text_dialog_share_contacts_everyone),
                getString(R.string.text_dialog_share_contacts_other)
            )
            target.setOnClickListener { showShareContactsDialog(options) }
        }
    }

    /**
     * Like the other set...Row helpers, this fills the title, summary and icon of a row binding
     * and returns the clickable layout. The matching setUp method then attaches the click action
     * to that layout.
     */
    private fun setBiometricRow(preference: SectionPreferenceSelectorBinding): android.view.View {
        val currentRow = preference.linearLayoutEnterSetting
        preference.preferenceTitle.text = getString(R.string.biometric_access_control)
        preference.preferenceSummary.text = getString(R.string.text_biometric_my_acount)
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_fingerprint_setting
            )
        )
        return currentRow
    }

    private fun setUpBiometricRow() {
        biometricPreferenceContainer = binding?.sectionBiometricAccount
        biometricPreferenceContainer?.let { preference ->
            val target = setBiometricRow(preference)
            target.setOnClickListener {
                openBiometricSettings()
            }
        }
    }

    /**
     * Opens ViewFragmentSettingsActivity on its biometric page. The activity is started through
     * the context rather than startActivityForResult, so no result comes back to this fragment.
     */
    private fun openBiometricSettings() {
        val intent = Intent(requireContext(), ViewFragmentSettingsActivity::class.java)
        intent.putExtra(
            INTENT_TYPE,
            TypeGoingFragment.Biometric
        )
        requireContext().startActivity(intent)
    }

    /**
     * The logout row has no arrow and shows its title in the info_red color, unlike the navigation
     * rows.
     */
    private fun setLogoutRow(preference: SectionPreferenceSelectorBinding): android.view.View {

        val currentRow = preference.linearLayoutEnterSetting
        preference.preferenceTitle.text =
            getString(R.string.account_password_setting_logout)
        preference.preferenceSummary.text =
            getString(R.string.text_logout_my_acount)
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_logout_settings
            )
        )
        preference.iconArrowEnter.visibility = android.view.View.GONE
        preference.preferenceTitle.setTextColor(
            requireContext().getColor(
                R.color.info_red
            )
        )
        return currentRow
    }

    private fun setUpLogoutRow() {
        accountLogOutLogInPreferenceContainer = binding?.sectionLogoutLogIn
        accountLogOutLogInPreferenceContainer?.let { preference ->
            val target = setLogoutRow(preference)
            target.setOnClickListener {
                openLogoutDialogFromRow()
            }
        }
    }

    /**
     * Checks connectivity before asking for confirmation. When offline, any open progress dialog
     * is dismissed and a toast is shown instead of the dialog.
     */
    @SuppressLint("InflateParams")
    private fun openLogoutDialogFromRow() {
        if (WindowUtils.isNetworkAvailable(requireContext())) {
            showLogoutDialog()
        } else {
            dismissProgressDialog()
            showToast(getString(R.string.error_check_internet_connection))
        }
    }

    /**
     * The positive button runs onLogoutConfirmed, and the negative button only closes the dialog.
     */
    private fun showLogoutDialog() {
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        dialog.apply {
            setMessage(R.string.account_password_setting_logout_confirm_msg)
            setPositiveButton(R.string.dlg_continue_button) { di, _ ->
                onLogoutConfirmed(di)
            }
            setNegativeButton(R.string.btn_cancel) { di, _ ->
                val dialog = di
                dialog.dismiss()
            }
        }
        dialog.create().show()
    }

    /**
     * Stops the location service only when the SDK is initialized. The progress dialog opens
     * before the logout request, and observeSessionStatus dismisses it when the request reports
     * false.
     */
    private fun onLogoutConfirmed(di: DialogInterface) {
        if (ApiFacade.isSdkInitialized()) {
            stopLocationService()
        }

        val dialog = di
        showProgressDialog("", false)
        this@SettingsFragment.settingsViewModel?.requestLogOut()
        dialog.dismiss()
    }

    /**
     * Context.stopService stops the service matched by the intent's component; it does not pass
     * the intent to onStartCommand, so the action string is not used to dispatch the stop.
     */
    private fun stopLocationService() {
        val serviceIntent = Intent(requireContext(), LocationService::class.java)
        serviceIntent.action = "STOP_FOREGROUND_SERVICE"
        requireContext().stopService(serviceIntent)
    }

    private fun setUserManualRow(preference: SectionPreferenceSelectorBinding): android.view.View {
        val currentRow = preference.linearLayoutEnterSetting
        preference.preferenceTitle.text = getString(R.string.user_manual)
        preference.preferenceSummary.text = getString(R.string.user_documentation)
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_icon_user_manual_settings
            )
        )
        return currentRow
    }

    /**
     * Builds the user manual row; a tap opens UserManualActivity.
     */
    private fun setUpUserManualRow() {
        userManualContainer = binding?.sectionUserManual
        userManualContainer?.let { preference ->
            val target = setUserManualRow(preference)
            target.setOnClickListener {
                openUserManual()
            }
        }
    }

    private fun openUserManual() {
        startActivity(Intent(context, UserManualActivity::class.java))
    }

    /**
     * Fills the password row and hides its arrow. The returned layout is null once the binding is
     * gone, which is why the caller attaches its listener with ?.
     */
    private fun setPasswordRow(preference: SectionPreferenceSelectorBinding): android.view.View? {
        val currentRow = binding?.sectionPasswordAccount?.linearLayoutEnterSetting
        preference.preferenceTitle.text =
            getString(R.string.account_password_setting_title)
        preference.preferenceSummary.text =
            getString(R.string.text_change_password_my_acount)
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_password_setting
            )
        )

        preference.iconArrowEnter.visibility = android.view.View.GONE
        return currentRow
    }

    @SuppressLint("InflateParams")
    private fun setUpPasswordRow() {
        accountPasswordPreferenceContainer = binding?.sectionPasswordAccount
        accountPasswordPreferenceContainer?.let { preference ->
            val target = setPasswordRow(preference)
            target?.setOnClickListener { openUpdatePassword() }
        }
    }

    /**
     * Started through the host activity, so the password screen opens on top of MainActivityV2.
     */
    private fun openUpdatePassword() {
        val intent = Intent(activity, UpdatePasswordActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * Fills the edit profile row. As with the password row, the returned layout can be null after
     * the binding is cleared.
     */
    private fun setEditProfileRow(preference: SectionPreferenceSelectorBinding): android.view.View? {
        val currentRow = binding?.sectionEditAccount?.linearLayoutEnterSetting

        preference.preferenceTitle.text = getString(R.string.edit_profile)
        preference.preferenceSummary.text = getString(R.string.text_edit_my_acount)
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_edit_icon_setting
            )
        )

        return currentRow
    }

    private fun setUpEditProfileRow() {
        profileSettingsPreferenceContainer = binding?.sectionEditAccount
        profileSettingsPreferenceContainer?.let { preference ->
            setEditProfileRow(preference)?.setOnClickListener { openEditProfile() }
        }
    }

    /**
     * Builds the contact us row; a tap opens ContactUsActivity.
     */
    private fun setUpContactUsRow() {
        contactUsPreferenceContainer = binding?.sectionContactUsAccount
        contactUsPreferenceContainer?.let { preference ->
            setContactUsRow(preference).setOnClickListener { openContactUs() }
        }
    }

    private fun openContactUs() {
        startActivity(Intent(requireContext(), ContactUsActivity::class.java))
    }

    private fun openSupportEmail() {
        val email = getString(R.string.support_email)
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
        try {
            startActivity(Intent.createChooser(intent, "Send a mail ..."))
        } catch (e: ActivityNotFoundException) {
            showResultToast(getString(R.string.could_not_find_email_application), true)
        }
    }

    /**
     * Unlike the privacy rows, this row sets its arrow to VISIBLE explicitly, marking it as a link
     * to another screen.
     */
    private fun setContactUsRow(
        preference: SectionPreferenceSelectorBinding
    ): android.view.View {
        val currentRow = preference.linearLayoutEnterSetting
        preference.preferenceTitle.text = getString(R.string.contact_us)
        preference.preferenceSummary.text = getString(R.string.text_dialog_contact_us)
        preference.iconArrowEnter.visibility = android.view.View.VISIBLE
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_support_settings
            )
        )
        return currentRow
    }

    /**
     * Fills the settings section header, then builds the notification, app interface and
     * out-of-office rows. Each of those rows opens ViewFragmentSettingsActivity with its own page
     * type.
     */
    private fun setUpSettingsContainer() {
        binding?.settingPreferenceTitle?.titleTextView?.text =
            getText(R.string.title_settings)
        binding?.settingPreferenceTitle?.iconSection?.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_icon_settings_setting)
        binding?.settingPreferenceTitle?.iconSection?.visibility =
            android.view.View.VISIBLE
        setUpNotificationsRow()
        setUpAppInterfaceRow()
        setUpOutOfOfficeRow()
    }

    private fun setNotificationsRow(preference: SectionPreferenceSelectorBinding): android.view.View {
        val currentRow = preference.linearLayoutEnterSetting
        preference.preferenceTitle.text = getString(R.string.notifications)
        preference.preferenceSummary.text = getString(R.string.text_dialog_notifications)
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_notifications_settings
            )
        )

        return currentRow
    }

    private fun setUpNotificationsRow() {
        notificationsPreferenceContainer = binding?.sectionNotificationAccount
        notificationsPreferenceContainer?.let { preference ->
            setNotificationsRow(preference).setOnClickListener { openNotificationSettings() }
        }
    }

    /**
     * Opens the notification page. The openAppInterface and openReplySettings methods below differ
     * only in the TypeGoingFragment value they pass.
     */
    private fun openNotificationSettings() {
        val intent = Intent(requireContext(), ViewFragmentSettingsActivity::class.java)
        intent.putExtra(INTENT_TYPE, TypeGoingFragment.Notification)
        requireContext().startActivity(intent)
    }

    private fun setAppInterfaceRow(preference: SectionPreferenceSelectorBinding): android.view.View {
        val currentRow = preference.linearLayoutEnterSetting
        preference.preferenceTitle.text = getString(R.string.title_app_interface)
        preference.preferenceSummary.text = getString(R.string.text_dialog_app_interface)
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_app_interface_settings
            )
        )
        return currentRow
    }

    private fun setUpAppInterfaceRow() {
        appInterfacePreferenceContainer = binding?.sectionAppInterfaceAccount
        appInterfacePreferenceContainer?.let { preference ->
            setAppInterfaceRow(preference).setOnClickListener { openAppInterface() }
        }
    }

    private fun openAppInterface() {
        val intent = Intent(requireContext(), ViewFragmentSettingsActivity::class.java)
        intent.putExtra(INTENT_TYPE, TypeGoingFragment.App_interface)
        requireContext().startActivity(intent)
    }

    private fun setOutOfOfficeRow(preference: SectionPreferenceSelectorBinding): android.view.View {
        val currentRow = preference.linearLayoutEnterSetting
        preference.preferenceTitle.text = getString(R.string.out_of_the_office)
        preference.preferenceSummary.text = getString(R.string.text_dialog_out_of_the_office)
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_reply_of_the_office_settings
            )
        )
        return currentRow
    }

    private fun setUpOutOfOfficeRow() {
        outOfTheOfficeReplyContainer = binding?.sectionOutOfTheOfficeReplyAccount
        outOfTheOfficeReplyContainer?.let { preference ->
            setOutOfOfficeRow(preference).setOnClickListener { openReplySettings() }
        }
    }

    private fun openReplySettings() {
        val intent = Intent(requireContext(), ViewFragmentSettingsActivity::class.java)
        intent.putExtra(INTENT_TYPE, TypeGoingFragment.Reply_automatic)
        requireContext().startActivity(intent)
    }

    private fun setTermsRow(preference: SectionPreferenceSelectorBinding): android.view.View {
        val currentRow = preference.linearLayoutEnterSetting
        preference.preferenceTitle.text = getString(R.string.terms_of_use)
        preference.preferenceSummary.text = getString(R.string.text_dialog_terms_of_use)
        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_terms_os_use_settings
            )
        )
        return currentRow
    }

    private fun setUpTermsRow() {
        termsOsUsePreferenceContainer = binding?.sectionTermsOfUseAccount
        termsOsUsePreferenceContainer?.let { preference ->
            setTermsRow(preference).setOnClickListener { openTermsOfUse() }
        }
    }

    /**
     * Opens the terms screen with two boolean extras whose keys are given as literal strings:
     * buttons hidden, and not in about-us mode.
     */
    private fun openTermsOfUse() {
        val intent = Intent(requireContext(), ShowTermsActivity::class.java)
        intent.putExtra("ShowTermsActivity.ACTIVITY_INPUT_HIDE_BUTTONS", true)
        intent.putExtra("ShowTermsActivity.IS_ABOUT_US", false)
        startActivity(intent)
    }

    /**
     * Shows the version as name followed by code in parentheses, so name N and code C appear as "N
     * (C)". The arrow icon copies that text. The pair returns the row together with the same text,
     * so the caller can copy it on a tap of the whole row.
     */
    private fun setAppVersionRow(preference: SectionPreferencesLayoutAppVersionBinding): Pair<LinearLayout, String> {
        val currentRow = preference.linearLayoutEnterSetting
        preference.preferenceTitle.text = getString(R.string.title_app_version)
        val versionCode = RenlenixApplication.getCurrentVersionCode()
        val versionName = RenlenixApplication.getCurrentVersionName()
        val nameAndCode = "$versionName ($versionCode)"
        preference.preferenceSummary.text = nameAndCode
        preference.preferenceSummary.setTextColor(
            resources.getColor(R.color.color_version_app)
        )

        preference.preferenceSrc.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_app_version_settings
            )
        )
        preference.iconArrowEnter.setOnClickListener {
            copyToClipboard(
                nameAndCode
            )
        }
        return Pair(currentRow, nameAndCode)
    }

    /**
     * A tap on the version row copies the version text. A long press opens a dialog with the
     * detail text from the view model, or an empty message once the view model is null.
     */
    private fun setUpAppVersionRow() {
        appVersionContainer = binding?.sectionAppVersionAccount
        appVersionContainer?.let { preference ->
            val valueTarget = setAppVersionRow(preference)
            valueTarget.first.setOnClickListener {
                copyToClipboard(
                    valueTarget.second
                )
            }
            valueTarget.first.setOnLongClickListener {
                val finalText: String = settingsViewModel?.getVersionDetailText() ?: ""
                var dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
                dialog.apply {
                    setMessage(finalText)
                    setPositiveButton(R.string.dlg_continue_button) { di, _ ->
                        di.dismiss()
                    }
                }.create().show()
                // Returning true consumes the long press, so the row's click listener does not
                // also fire and copy the text.
                true
            }
        }
    }

    /**
     * The name-edit extra is added only when company settings exist, and its value is the negation
     * of isNameLocked. Without company settings the extra is absent and the edit screen uses its
     * own default.
     */
    private fun openEditProfile() {
        val bundle = Intent(requireContext(), EditMyProfileActivity::class.java)
        val appSettings = getActivityBase().getSettings().getCompanySettings()
        appSettings?.let {
            bundle.putExtra("UserDataActivity.INPUT_ALLOW_EDIT_NAME", !isNameLocked(appSettings))
        }
        requireContext().startActivity(bundle)
    }

    /**
     * Does nothing for a null user. Otherwise it passes the name, the user's code, the picture
     * hash stored for that code and a placeholder resource to the picture viewer.
     */
    private fun openProfilePicture(user: UserCacheData?) {
        user?.let {
            val intent = Intent(requireContext(), ProfilePictureViewerActivity::class.java)
            intent.putExtra("title", it.getFullName())
            intent.putExtra("sbcode", it.getSbCode())
            val currentPicHash = AppSessionManager.getInstance().getDatabase()
                .getPicHash(it.getSbCode())
            intent.putExtra("picHash", currentPicHash)
            intent.putExtra(
                "placeholderResId",
                ProfilePictureCache.getUnisexResource()
            )
            activity?.startActivity(intent)
        }
    }

    /**
     * Rebuilds the whole profile header from the given user. It sizes the frame first, then sets
     * the name, image and click listeners. The listeners capture this user, which is why callers
     * rebuild the header whenever the cached profile may have changed. With a null user no image
     * is loaded and the picture tap does nothing.
     */
    private fun updateProfileHeader(user: UserCacheData?) {
        resizeImageProfileContainer()
        binding?.containerImage?.nameText?.text = user?.getFullName()
        // View.setForeground exists for all views only from API 23 (M), so older devices get no
        // gradient over the picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding?.containerImage?.profileImage?.foreground =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.gradient_background_image_profile_settings
                )
        }
        showProfileImage(user)
        binding?.containerImage?.editIconButton?.setOnClickListener {
            onEditImageClicked()
        }
        binding?.containerImage?.qrCodeButton?.setOnClickListener { onQrClicked(user) }
        binding?.containerImage?.frameImage?.setOnClickListener { onProfileImageClicked(user) }
        // Tints the rounded corner drawable black and applies it to the edit photo icon.
        binding?.containerImage?.editPhotoIcon?.let { icon ->
            MapIconBuilder.create(requireContext())
                .withColorResource(R.color.black)
                .withDrawableResource(R.drawable.rounded_corner)
                .tint()
                .applyToImageView(icon)
        }
    }

    private fun onEditImageClicked() {
        openEditProfile()
    }

    /**
     * Collects the name, company, picture and email for the QR screen. The email comes from a new
     * UserSession, and any of these values may be null.
     */
    private fun onQrClicked(user: UserCacheData?) {
        val myName = user?.getFullName()
        val companyName = user?.getCompanyName()
        val profilePicture = settingsViewModel?.getProfilePicture()
        val myEmail = UserSession(null).getEmail()
        val qrIntent = Intent(requireContext(), QrUserProfileActivity::class.java).apply {
            putExtra(INTENT_MY_NAME, myName)
            putExtra(INTENT_COMPANY_NAME, companyName)
            putExtra(INTENT_PROFILE_PICTURE, profilePicture)
            putExtra(INTENT_MY_EMAIL, myEmail)
        }
        startActivity(qrIntent)
    }

    private fun onProfileImageClicked(user: UserCacheData?) {
        openProfilePicture(user)
    }

    /**
     * Builds the email and phone rows. The phone row is shown only when the SDK is initialized.
     * The arrow hidden here is made visible again by refreshAccountPhonePreference, which needs
     * that visibility before it attaches its click listener.
     */
    private fun setUpEmailAndPhone() {
        accountSettingsPreferenceContainer = binding?.accountEmailListPreference
        refreshAccountSettingsPreference()

        textPhoneContainer = binding?.sectionPhone
        textPhoneContainer?.let { preference ->
            preference.linearLayoutEnterSetting.visibility =
                if (ApiFacade.isSdkInitialized()) android.view.View.VISIBLE else android.view.View.GONE
            preference.preferenceTitle.text = getString(R.string.phone_number)
            preference.preferenceSrc.visibility = android.view.View.GONE
            preference.iconArrowEnter.visibility = android.view.View.GONE
        }
        refreshAccountPhonePreference()
    }

    /**
     * Writes the session email into the account row's summary. Nothing happens until
     * setUpEmailAndPhone has stored the row.
     */
    private fun refreshAccountSettingsPreference() {
        if (accountSettingsPreferenceContainer != null) {
            val sessionManager = AppSessionManager.getInstance()
            accountSettingsPreferenceContainer!!.setSummary(
                sessionManager.getSettings().getEmail()
            )
            accountSettingsPreferenceContainer!!.setSummaryColor(R.color.secondary_info_color)
        }
    }

    /**
     * Shows the phone stored as "prefix-number" in the form "+ prefix number", so "44-7000"
     * becomes "+ 44 7000". An empty value or the literal "34-12345678" shows the set-phone prompt
     * instead. A missing company policy counts as "DISABLED". Any policy outside the three
     * accepted values dims the row to half opacity.
     */
    private fun refreshAccountPhonePreference() {
        if (textPhoneContainer != null) {
            val appPolicy = AppPreferences.getCompanyPolicy()
            var phoneValidation = "DISABLED"

            if (appPolicy != null) {
                phoneValidation = appPolicy.phoneValidation
            }
            val phoneNumber: String? = UserSession(null).getPhoneKey()
            textPhoneContainer!!.iconArrowEnter.visibility = android.view.View.VISIBLE
            if (phoneValidation == "MANDATORY" || phoneValidation == "OPTIONAL" || phoneValidation == "CONSTANT_REMINDER_IF_MOBILE") {
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber == "34-12345678") {
                    textPhoneContainer!!.preferenceSummary.text = getString(R.string.set_phone_number)
                } else {
                    val phoneVector: List<String> = phoneNumber!!.split("-")
                    var phone = "+ " + phoneVector[0] + " " + phoneVector[1]
                    textPhoneContainer!!.preferenceSummary.text = phone
                }
            } else {
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber == "34-12345678") {
                    textPhoneContainer!!.preferenceSummary.text = getString(R.string.set_phone_number)
                } else {
                    val phoneVector: List<String> = phoneNumber!!.split("-")
                    var phone = "+ " + phoneVector[0] + " " + phoneVector[1]
                    textPhoneContainer!!.preferenceSummary.text = phone
                }
                textPhoneContainer!!.linearLayoutEnterSetting.alpha = 0.5f
            }
            textPhoneContainer!!.preferenceSummary.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.secondary_info_color
                )
            )
            // The arrow was made visible a few lines above, so this check holds here and the
            // listener is attached on every refresh.
            if (textPhoneContainer!!.iconArrowEnter.visibility == android.view.View.VISIBLE) {
                textPhoneContainer!!.linearLayoutEnterSetting.setOnClickListener {
                    // The policy value is read again when the row is tapped, not when the listener
                    // is created. Accepted values open the phone update screen for a result, and
                    // any other value shows a toast.
                    if (appPolicy != null) {
                        phoneValidation = appPolicy.phoneValidation
                    }
                    if (phoneValidation == "MANDATORY" || phoneValidation == "OPTIONAL" || phoneValidation == "CONSTANT_REMINDER_IF_MOBILE") {
                        val intent = Intent(activity, UpdateYourPhoneActivity::class.java)
                        intent.putExtra(
                            INTENT_TYPE,
                            EditMyProfileActivity.TypeEditText.Update_phone
                        )
                        startActivityForResult(intent, INTENT_RESPONSE_CHANGE_TLF)
                    } else {
                        showToast(getString(R.string.disabled_phone_number))
                    }
                }
            }
        }
    }

    /**
     * Makes the picture frame a square whose side is the screen width in pixels, so a 1080 px wide
     * display gives 1080 by 1080. The new LayoutParams carry no margins, so any margins set on the
     * frame in XML are replaced.
     */
    private fun resizeImageProfileContainer() {
        val widthPixels = resources.displayMetrics.widthPixels
        val params = LinearLayout.LayoutParams(widthPixels, widthPixels)
        binding?.containerImage?.frameImage?.layoutParams = params
    }

    /**
     * Loads the picture only when both the user and the image view exist.
     */
    private fun showProfileImage(user: UserCacheData?) {
        user?.let { user ->
            binding?.containerImage?.profileImage?.let {
                settingsViewModel?.loadProfileImage(it, user)
            }
        }
    }

    // A '1' in the first flag means the user may not edit the name.
    fun isNameLocked(cs: AppSettings): Boolean {
        var isLocked = false
        // Null or empty flags count as not locked. Only the first character is read, so "10" locks
        // the name and "01" does not.
        if (cs.flags != null &&
            cs.flags?.isEmpty() != true) {
            val allSettingsFlag = cs.flags

            if (allSettingsFlag[0] == '1') {
                isLocked = true
            }
        }
        return isLocked
    }

    /**
     * Uses the application context for the clipboard service, copies the text under the label
     * "text" and then confirms with a toast.
     */
    private fun copyToClipboard(nameAndCode: String) {
        val clipboard: ClipboardManager = RenlenixApplication.getAppContext().getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("text", nameAndCode)
        clipboard.setPrimaryClip(clip)
        showToastFromResource(R.string.copied_done)
    }

    /**
     * Shows the compact toolbar only while the app bar is fully collapsed. Offset 0 means fully
     * expanded and hides it. With a scroll range of 600, offsets of -300 hide the toolbar and -600
     * shows it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        binding?.toolbar?.let { toolbar ->
            if (verticalOffset == 0) {
                if (toolbar.visibility == android.view.View.VISIBLE) {
                    toolbar.visibility = android.view.View.GONE
                }
            } else {
                if (Math.abs(verticalOffset) >= appBarLayout!!.totalScrollRange) {
                    // The animation, profile reload and elevation change run only on the change
                    // from hidden to shown, so repeated callbacks at full collapse do not restart
                    // the animation.
                    if (toolbar.visibility != android.view.View.VISIBLE) {
                        toolbar.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.appear
                            )
                        )
                        toolbar.visibility = android.view.View.VISIBLE
                        val user = settingsViewModel?.getProfileCacheData()
                        user?.let { user0 ->
                            binding?.toolbarImage?.let { target ->
                                binding?.toolbarText?.text = user0.getFullName()
                                settingsViewModel?.loadToolbarImage(target, user0)
                            }
                        }
                        // Zero elevation removes the action bar shadow while the compact toolbar
                        // is shown. The cast requires the host to be an AppCompatActivity.
                        val supportActionBar =
                            (activity as AppCompatActivity).supportActionBar
                        supportActionBar?.elevation = 0.0f
                    }
                } else {
                    if (toolbar.visibility == android.view.View.VISIBLE) {
                        toolbar.visibility = android.view.View.GONE
                    }
                }
            }
        }
    }
}
