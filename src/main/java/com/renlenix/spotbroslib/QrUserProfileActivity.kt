/*
 * Shows a profile card built from intent extras and lets the user scan another person's QR code to
 * open that person's profile. onCreateInternal inflates the binding, gets the view model, sets up
 * the custom action bar and system bar colours, reads name, company, picture URL and email from
 * the extras, then fills the card and registers the scan button and the search observer. A scan
 * result arrives in onActivityResult, which asks the view model to search by the extracted email.
 * The observer then opens ProfileActivity or shows an error dialog.
 */
package com.renlenix.spotbroslib

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.integration.android.IntentIntegrator
import com.renlenix.base.RenlenixFragmentActivity
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.binding.QrProfileBinding
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.loadUrl
import app.viewmodel.QrProfileViewModel

class QrUserProfileActivity : RenlenixFragmentActivity() {
    private lateinit var binding: QrProfileBinding
    private lateinit var viewModel: QrProfileViewModel

    /**
     * Assigned only by readIntentExtras and only when the intent carries extras, so these must be
     * read before init runs, because setUpInfoUser reads all four.
     */
    private lateinit var myName:String
    private lateinit var companyName:String
    private lateinit var urlProfilePicture:String
    private lateinit var myEmail: String

    //======================================================================================
    //LIFECYCLE
    //======================================================================================

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        //ViewModel
        binding = QrProfileBinding.inflate(layoutInflater)
        // Scoped to this activity, so the same view model and its userResult survive configuration
        // changes.
        viewModel = ViewModelProvider(this)[QrProfileViewModel::class.java]
        setContentView(binding.root)

        //ActionBar
        setUpActionBar()

        //Status Bar and Navigation Bar
        setUpStatusAndNavigationBar()

        //Retrieve the extras from intent
        readIntentExtras()

        //Initialize components
        init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult gives null for request codes that are not the scanner's, and those
        // fall through to super.
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.let {qrResult ->
            if (qrResult.contents != null) {
                // This local shadows the field: it holds the scanned person's email, not the one
                // shown on the card.
                val myEmail = viewModel.extractEmail(qrResult.contents)
                // The progress dialog stays up until the userResult observer dismisses it, whether
                // or not a user is found.
                showProgressDialog("", false)
                viewModel.searchUser(myEmail)
            }
        } ?: super.onActivityResult(requestCode, resultCode, data)
    }

    //======================================================================================
    //CLICK LISTENERS
    //======================================================================================

    private fun setUpClickListeners() {
        binding.boxBntScan.setOnClickListener { onClickScan(it) }
    }


    private fun onClickScan(view: View) {
        // A scan is only launched when a network is available, because the search that follows the
        // scan needs it.
        if (WindowUtils.BadgeUtils.isNetworkAvailable(this)) {
            com.renlenix.utils.QrScannerUtils.scanQR(this@QrUserProfileActivity)
        } else {
            showNoInternetError()
        }
    }

    //======================================================================================
    //ACTIONS
    //======================================================================================

    private fun goToProfile(userOrGroup: UserProfile) {
        val intent = Intent(this, ProfileActivity::class.java).apply {
            // Only the sbcode is passed, under this key, and ProfileActivity receives nothing else
            // from here.
            putExtra("intent.profile.extra.SBCODE", userOrGroup.sbcode)
        }

        startActivity(intent)
        overridePendingTransition(
            R.anim.sb_activity_comes_in_from_right,
            R.anim.sb_activity_goes_to_left
        )
    }

    //======================================================================================
    //HELPERS
    //======================================================================================

    private fun readIntentExtras(){
        val extras = intent.extras
        if (extras != null) {
            // The default "" is returned when the key is missing or holds null, so these fields
            // never hold null.
            myName = extras.getString("intent_my_name","")
            companyName = extras.getString("intent_company_name","")
            urlProfilePicture = extras.getString("intent_profile_picture","")
            myEmail = extras.getString("intent_my_email","")
        }
    }

    @SuppressLint("InflateParams")
    private fun initializeCustomActionBar(): View {
        // Inflated with no parent because the view is handed to the action bar as its custom view,
        // which is why the lint warning is suppressed.
        val actionbarView = layoutInflater.inflate(R.layout.view_action_bar, null)

        //Title
        val txtActionBarTitle = actionbarView.findViewById<TextView>(R.id.title)!!
        txtActionBarTitle.text = getString(R.string.title_qr_profile)

        // BackBtn
        val backButton = actionbarView.findViewById<ImageButton>(R.id.ib_backpressed)!!
        var backDrawable = AppCompatResources.getDrawable(this, R.drawable.arrow_back_24)
        backButton.setImageDrawable(backDrawable)
        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackButtonClick(v)
            }
        })

        // ActionBtn
        val actionButton = actionbarView.findViewById<ImageButton>(R.id.ib_action)!!
        // This screen has no action, so the shared layout's action button is hidden.
        actionButton.visibility = View.GONE

        return actionbarView
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    //======================================================================================
    //OBSERVERS
    //======================================================================================

    private fun observeResponseSearchUser() {
        // Bound to the activity lifecycle. A null value means no user matched the scanned email.
        viewModel.userResult.observe(this){userOrGroup->
            dismissProgressDialog()
            if (userOrGroup!=null) {
                goToProfile(userOrGroup)

            } else {
                showError()
            }
        }
    }

    //======================================================================================
    //UI
    //======================================================================================

    private fun setUpActionBar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            // If there is no support action bar, the custom title and back button are never set
            // up.
            actionBar.setCustomView(initializeCustomActionBar())
            actionBar.setDisplayShowCustomEnabled(true)

            // DISABLE ACTIONBAR TITLE
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.show()
        }
    }

    private fun setUpInfoUser() {
        // An account with no picture gets none (Settings hands null): the layout's image stays.
        if (urlProfilePicture.isNotEmpty()) {
            binding.boxProfileImage.loadUrl(
                urlProfilePicture,
                null,
                true,
                this,
                null
            )
        }
        
        binding.boxName.text = myName
        
        binding.boxCompany.text = companyName

        // The QR code encodes the card's email. If generation returns null, the layout's own image
        // stays.
        val bitmap = viewModel.generateQrCode(myEmail)

        if(bitmap != null) {
            binding.boxQRCode.setImageBitmap(bitmap)
        }
    }

    private fun setUpStatusAndNavigationBar() {
        val primary = com.renlenix.base.ThemeHelper.getPrimaryColor(this)
        WindowUtils.BadgeUtils.setSystemBarColors(window, this, primary, R.color.white)
    }

    private fun showError() {
        // The dialog cannot be cancelled, so Continue is the only way to close it, and the user
        // stays on this screen.
        val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2).create()
        alertDialog.setTitle(getString(R.string.error_user_qr_code))

        alertDialog.setCancelable(false)
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.dlg_continue_button)
        ) { dialog, which ->
            onErrorDialogContinue(
                dialog,
                which
            )
        }

        alertDialog.show()
    }


    private fun onErrorDialogContinue(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Fills the card first, then enables scanning, and registers the observer before any search
     * can be started.
     */
    private fun init() {
        setUpInfoUser()
        setUpClickListeners()
        observeResponseSearchUser()
    }
}
