/*
 * Hosts a two-step phone update flow, swapping a phone-entry fragment and then an SMS-code
 * fragment into one container. The first step is chosen from the "type" extra at start. When the
 * phone fragment reports success through nextBtnVerificationPhone, the activity keeps the returned
 * key and number, switches the type and replaces the fragment with the SMS step, which receives
 * them as arguments. Validation errors come back as callbacks and are shown in dialogs, and
 * onFailed closes the activity with RESULT_OK. The action bar must be built before a fragment is
 * placed, because each step writes its title into it.
 */
package com.renlenix.spotbroslib

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import app.protocol.message.PhoneValidationPullErrorResponse
import app.auth.PhoneVerificationFragment
import app.auth.VerifySmsCodeFragment
import com.renlenix.spotbroslib.EditMyProfileActivity.TypeEditText
import com.renlenix.spotbroslib.binding.UpdateYourPhoneBinding
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.WindowUtils

class UpdateYourPhoneActivity : RenlenixFragmentActivity(), PhoneVerificationFragment.OnClickNext,
    VerifySmsCodeFragment.VerifySmsListener {
    private lateinit var binding: UpdateYourPhoneBinding

    private val TAG_FRAGMENT_UPDATE_PHONE = "updatePhoneSettings"
    private val TAG_FRAGMENT_UPDATE_PHONE_SMS = "updatePhoneSettings"
    /**
     * Stays null when the activity has no support action bar, so the title writes in the goingTo
     * methods are skipped by the safe call.
     */
    private var titleActionBar: TextView? = null
    /**
     * Set from the "type" extra and later switched to Request_sms_validation_phone.
     * goingTypeFragment reads it, so it must be assigned before that runs.
     */
    private lateinit var typeFragment: TypeEditText

    private lateinit var goingFrom: String
    private lateinit var apiKeyFrom: String

    /**
     * Filled only by nextBtnVerificationPhone, together with phoneNumber. While either of them is
     * null, the SMS fragment gets no arguments.
     */
    private var apiKey: String? = null
    private var phoneNumber: String? = null

    /**
     * Inicializar la action bar personalizada
     */
    @SuppressLint("InflateParams")
    private fun initializeCustomActionBar(): View {
        //Carga los elementos que tendra el actionbar
        val mCustomView = layoutInflater.inflate(R.layout.view_action_bar, null)

        titleActionBar = mCustomView.findViewById(R.id.title)

        //Seteando el action bar personalizado
        val ibBack = mCustomView.findViewById<ImageButton>(R.id.ib_backpressed)!!
        val arrow24 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.arrow_back_24)
        ibBack.setImageDrawable(arrow24)
        ibBack.visibility = View.VISIBLE
        ibBack.setOnClickListener { onBackPressed() }

        return mCustomView
    }

    private fun setUpActionBar() {
        supportActionBar?.let { actionBar ->
            actionBar.customView = initializeCustomActionBar()
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.show()
        }
    }

    /**
     * Para que funciona la barra de navegacion desde abajo y la barra de estado de arriba
     */
    private fun setUpStatusAndNavigationBar() {
        val colorPrimaryDark = ThemeHelper.getPrimaryColor(this)
        WindowUtils.setStatusAndNavigationBarColors(
            window,
            this,
            colorPrimaryDark,
            R.color.white
        )
    }

    private fun init() {
        initBundle()
        goingTypeFragment()
    }

    private fun initBundle() {
        val bundle = intent.extras
        if (bundle != null) {
            // The lateinit fields are assigned only when extras exist, so the launcher must pass
            // "type" as a TypeEditText or the read in goingTypeFragment fails.
            typeFragment = bundle.get("type") as TypeEditText
            // Missing keys default to empty strings, which are then forwarded unchanged to the
            // phone fragment.
            goingFrom = bundle.getString(INTENT_GOING_FROM, "")
            apiKeyFrom = bundle.getString(INTENT_APIKEY_FROM, "")
        }
    }

    private fun goingTypeFragment() {
        // Each call opens a fresh transaction, and each branch commits it with replace, so the
        // container holds one step at a time.
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        when (typeFragment) {
            TypeEditText.Update_phone -> {
                goingToVerificationPhoneFragment(ft)
            }
            TypeEditText.Request_sms_validation_phone -> {
                goingToVerificationSmsCodeFragment(ft)
            }
            else -> return
        }
    }

    private fun goingToVerificationPhoneFragment(ft: FragmentTransaction) {
        // Verify phone number
        val verifyNumberFragment: Fragment = PhoneVerificationFragment(this)
        // Uses the same keys that initBundle reads, so the fragment sees the values the launcher
        // sent.
        val bundle = Bundle()
        bundle.putString(INTENT_GOING_FROM, goingFrom)
        bundle.putString(INTENT_APIKEY_FROM, apiKeyFrom)
        verifyNumberFragment.setArguments(bundle)
        titleActionBar?.setText(getString(R.string.text_title_fragment_update_your_phone))
        ft.replace(
            R.id.fragment_generico_verification_phone,
            verifyNumberFragment,
            TAG_FRAGMENT_UPDATE_PHONE
        ).commit()
    }

    private fun goingToVerificationSmsCodeFragment(ft: FragmentTransaction) {
        val verifyCodeSmsFragment: Fragment = VerifySmsCodeFragment(this)
        // If the activity is launched straight into Request_sms_validation_phone, both fields are
        // still null and the fragment is added with no arguments. After nextBtnVerificationPhone
        // both are set and passed as "api_key" and "phone_number".
        if (apiKey != null && phoneNumber != null) {
            val bundle = Bundle()
            bundle.putString("api_key", apiKey)
            bundle.putString("phone_number", phoneNumber)
            verifyCodeSmsFragment.setArguments(bundle)
        }
        titleActionBar?.setText(getString(R.string.text_title_fragment_update_your_phone))
        ft.replace(
            R.id.fragment_generico_verification_phone,
            verifyCodeSmsFragment,
            TAG_FRAGMENT_UPDATE_PHONE_SMS
        ).commit()
    }

    /**
     * Called by the phone fragment. It stores that fragment's results, then reruns
     * goingTypeFragment, which now takes the SMS branch and replaces the phone fragment in the
     * same container.
     */
    override fun nextBtnVerificationPhone(apiKey: String?, phoneNumber: String?) {
        this.apiKey = apiKey
        this.phoneNumber = phoneNumber
        typeFragment = TypeEditText.Request_sms_validation_phone
        goingTypeFragment()
    }

    override fun errorValidationPhoneNumber(dataError: PhoneValidationPullErrorResponse) {
        // DialogUtils builds the text from the code, message and payload of the error's
        // resultData. The single accept button only dismisses, which leaves the user on the phone
        // step.
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setMessage(
            DialogUtils.buildErrorMessage(
                this,
                dataError.resultData.code,
                dataError.resultData.message,
                dataError.resultData.payload
            )
        )
        builder.setPositiveButton(R.string.btn_accept) { dialog, _ ->
            dialog.dismiss()
        }
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    // VerifySmsListener: the fragment passes the push error's text to onCodeReceived and calls
    // onFailed for PhoneValidationPushOk.
    override fun onCodeReceived(message: String?) {
        // Only shows a message through DialogUtils; the activity stays open on the SMS step.
        DialogUtils.showMessage(this, message, null, true)
    }

    /**
     * The order matters: the binding and content view come first so the fragment container exists,
     * and the action bar comes before init so titleActionBar is set when the first fragment writes
     * the title.
     */
    override fun onCreateInternal(savedInstanceState: Bundle?) {
        binding = UpdateYourPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionBar()
        setUpStatusAndNavigationBar()
        init()
    }

    override fun onFailed() {
        // Returns RESULT_OK to the caller and closes the activity, which ends the flow.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * These are the intent extra keys read by initBundle, reused as argument keys for the
         * phone fragment.
         */
        val INTENT_APIKEY_FROM = "APIKEY"
        val INTENT_GOING_FROM = "GOING"
    }
}
