/*
 * Collects and submits the user's phone number for verification. On view creation it reads a
 * whitelist of dialling prefixes from account settings and an api key (from the arguments or the
 * last session), limits the country picker to that whitelist, and opens the Google phone-number
 * hint picker, whose answer pre-fills the picker. The Next button checks the connection, builds
 * and validates the full number and asks the user to confirm. Confirming sends a
 * PhoneValidationPullRequest through the controller. Replies come back through the bus
 * subscription onEvent and go to the OnClickNext listener, and the registration made during setup
 * is undone in onDestroy.
 */
package app.auth

import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.api.contract.Event
import app.protocol.message.PhoneValidationPullErrorResponse
import app.protocol.message.PhoneValidationPullRequest
import app.chat.model.ChannelSettings
import app.net.http.TextFormat

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.common.eventbus.Subscribe
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.hbb20.CCPCountry

import com.renlenix.base.BaseFragment
import com.renlenix.base.ThemeHelper
import com.renlenix.database.AppPreferences
import com.renlenix.database.ChatDatabase
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.UpdateYourPhoneActivity
import com.renlenix.spotbroslib.config.AppConfig
import com.renlenix.spotbroslib.binding.FragmentVerificationPhoneBinding
import com.renlenix.utils.ContactsHelper2
import com.renlenix.utils.ViewUtils

import java.util.Locale

/**
 * The listener given at construction receives either the api key and number once the server
 * answers, or the error response when validation fails.
 */
class PhoneVerificationFragment(private val listener: OnClickNext) : BaseFragment(){
    /**
     * Argument value that decides in setUp whether the api key comes from the arguments or from
     * the stored session.
     */
    private var goingFrom: String? = null
    private var apikeyFromLogin: String? = null
    /**
     * Set only by setUp; while it stays null, logicClickAcceptVerificationPhone never sends a
     * request.
     */
    private var apiKey: String? = null
    /**
     * Full number with its plus prefix, captured when Next is pressed; it goes into the request's
     * user info and into the listener call after a successful answer.
     */
    private var phoneNumber: String? = null
    private lateinit var binding: FragmentVerificationPhoneBinding
    /**
     * One dialling code can belong to several countries, so each code maps to a list of picker
     * name codes; built by initCountryCodesMaps.
     */
    private lateinit var countryCodeToNames: HashMap<Int, MutableList<String>>
    private lateinit var countryNameToCode: HashMap<String, Int>
    private var viewDialogLogOut: View? = null
    private var dialogLogOut: androidx.appcompat.app.AlertDialog? = null
    /**
     * Stays null until setUpVerificationPhone builds it, and getHintPhoneNumber does nothing while
     * it is null.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    private val handler = Handler()

    //Obtensión del número de teléfono Google
    private val RESOLVE_HINT = 1000

    /**
     * The binding must be assigned before init runs, because init and everything it calls reads
     * binding.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVerificationPhoneBinding.inflate(inflater, container, false)
        init()
        return binding.root
    }

    /**
     * Codes missing from countryCodeToNames are skipped: for a whitelist of two codes where only
     * the first is in the map, only the first code's names are added.
     */
    private fun addAllGetCountryNames(numbers: List<Int>, names: MutableList<String>) {
        for (number in numbers) {
            val int = number.toInt()
            val values = countryCodeToNames[int] ?: continue
            names.addAll(values)
        }
    }

    /**
     * Restricts the picker to the whitelisted countries, moves the selection into that set and
     * clears the preferred-country list; an empty whitelist yields an empty master string and
     * leaves the selection alone.
     */
    private fun applyEnabledCountryCodes(whiteList: List<Int>) {
        val whiteCountries: MutableList<String> = ArrayList()
        addAllGetCountryNames(whiteList, whiteCountries)
        binding.ccp.setCustomMasterCountries(whiteCountries.joinToString(","))
        logicSetCountryName(whiteCountries)
        binding.ccp.setCountryPreference(null)
    }

    /**
     * Shows the Credentials API phone hint picker; its choice comes back in onActivityResult under
     * RESOLVE_HINT, and a send failure is only logged.
     */
    private fun getHintPhoneNumber() {
        val hintRequest: HintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        mGoogleApiClient?.let {
            val intent: PendingIntent = Auth.CredentialsApi.getHintPickerIntent(it, hintRequest)
            try {
                this.startIntentSenderForResult(intent.intentSender, RESOLVE_HINT, null, 0, 0, 0, null)
            } catch (e2: IntentSender.SendIntentException) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * With no account settings the whitelist stays empty, which still reaches setUp.
     */
    private fun init() {
        var phonePrefixWhitelist = ArrayList<Int>()
        val clientConfig = AppPreferences.getAccountSettings()
        if (clientConfig != null) {
            phonePrefixWhitelist =
                clientConfig.getPhonePrefixWhitelist() as ArrayList<Int>
        }

        val bundle: Bundle? = arguments
        goingFrom = bundle?.get(UpdateYourPhoneActivity.INTENT_GOING_FROM) as String?
        val bundleAPIKEY: Bundle? = arguments
        apikeyFromLogin = bundleAPIKEY?.get(UpdateYourPhoneActivity.INTENT_APIKEY_FROM) as String?
        setUp(phonePrefixWhitelist)
        // On Q and later the button is tinted with a BlendModeColorFilter in SRC_ATOP; older
        // versions use the PorterDuff SRC_IN overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.nextBtn.background.colorFilter = BlendModeColorFilter(ThemeHelper.getPrimaryColor(requireContext()), BlendMode.SRC_ATOP)
        } else {
            binding.nextBtn.background.setColorFilter(ThemeHelper.getPrimaryColor(requireContext()), PorterDuff.Mode.SRC_IN)
        }
        binding.nextBtn.setOnClickListener {
            logicClickNextButton()
        }
    }

    /**
     * Rebuilds both maps from scratch on each call from the picker library's English master list,
     * parsing each phone code string to an Int.
     */
    private fun initCountryCodesMaps() {
        val ccp = CCPCountry.getLibraryMasterCountriesEnglish()
        countryCodeToNames = HashMap()
        countryNameToCode = HashMap()
        for (c in ccp) {
            val name = c.nameCode
            val code = c.phoneCode
            val intCode = code.toInt()

            var names = countryCodeToNames[intCode]
            if (names == null) {
                names = ArrayList()
                countryCodeToNames[intCode] = names
            }
            names.add(name)

            countryNameToCode[name] = intCode
        }
    }

    /**
     * Sends only when both the validated phone and the api key are non-empty, and otherwise does
     * nothing. The request carries the validated form, while user info "phone" carries the raw
     * number with its plus.
     */
    private fun logicClickAcceptVerificationPhone(validatedPhone: String?) {
        if (!TextFormat.isNullOrEmpty(validatedPhone) && !TextFormat.isNullOrEmpty(apiKey)) {
            val params = PhoneValidationPullRequest(validatedPhone, AppConfig.getPlatformTag())
            params.setApiKey(apiKey)
            if (params.getUserInfo() == null) {
                params.setUserInfo(HashMap<String, Any>())
            }
            params.getUserInfo()["phone"] = phoneNumber
            activityBase.controller.eventCallback.sendEvent(params)
        }
    }

    /**
     * The edit text is registered again so the picker's full number reflects the current text. A
     * null full number ends the click silently, a validated number opens the confirmation dialog
     * and an empty result opens the invalid-number dialog.
     */
    private fun logicClickNextButton() {
        if (activityBase.controller.isConnected) {
            binding.ccp.registerCarrierNumberEditText(binding.editTextCarrierNumber)
            if (binding.ccp.getFullNumberWithPlus() != null) {
                phoneNumber = binding.ccp.getFullNumberWithPlus()
                val validateNumber: String? = ContactsHelper2.toCountryAndNumber(phoneNumber)
                if (!TextFormat.isNullOrEmpty(validateNumber)) {
                    showDialogVerificationPhone(validateNumber)
                } else {
                    showDialogInvalidPhone()
                }
            }
        } else {
            showDialogNotConnection()
        }
    }

    /**
     * The current selection is kept if its lowercased code is whitelisted; otherwise "es" is
     * chosen if listed, else the first entry. Example: "FR" selected with whitelist ["pt","it"]
     * gives "pt"; an empty whitelist changes nothing.
     */
    private fun logicSetCountryName(whiteCountries: List<String>) {
        val selectCountry: String = binding.ccp.getSelectedCountryNameCode()
        val countryCode = selectCountry.lowercase(Locale.getDefault())
        if (!whiteCountries.contains(countryCode)) {
            if (whiteCountries.contains("es")) {
                binding.ccp.setCountryForNameCode("es")
            } else if (whiteCountries.size > 0) {
                binding.ccp.setCountryForNameCode(whiteCountries[0])
            }
        }
    }

    /**
     * For "login" or "main", the api key comes from the arguments, and a null one skips setup with
     * no message. Any other value, or no value, uses the last session data, and when that is
     * missing a toast is shown and setup is skipped.
     */
    private fun setUp(phonePrefixWhitelist: ArrayList<Int>) {
        if (goingFrom != null) {
            if (goingFrom == "login" || goingFrom == "main") {
                if (apikeyFromLogin != null) {
                    apiKey = apikeyFromLogin
                    setUpVerificationPhone(phonePrefixWhitelist)
                }
            } else {
                val sesionData: ChannelSettings? = ChatDatabase.lastSessionData
                if (sesionData != null) {
                    apiKey = sesionData.apiKey
                    setUpVerificationPhone(phonePrefixWhitelist)
                } else {
                    showToastFromResource(R.string.msg_disconnected_try_later)
                }
            }
        } else {
            val sesionData: ChannelSettings? = ChatDatabase.lastSessionData
            if (sesionData != null) {
                apiKey = sesionData.apiKey
                setUpVerificationPhone(phonePrefixWhitelist)
            } else {
                showToastFromResource(R.string.msg_disconnected_try_later)
            }
        }
    }

    /**
     * Order matters: the Google client must exist before getHintPhoneNumber, and the country maps
     * must exist before applyEnabledCountryCodes reads them. A null whitelist leaves the picker
     * unrestricted.
     */
    private fun setUpVerificationPhone(phonePrefixWhitelist: List<Int>?) {
        // Registers for bus events, which onDestroy unregisters.
        activityBase.controller.registerListener(this)
        mGoogleApiClient = GoogleApiClient.Builder(requireContext()).addApi(Auth.CREDENTIALS_API).build()
        ViewUtils.hideKeyboard(activity)
        initCountryCodesMaps()
        getHintPhoneNumber()
        if (phonePrefixWhitelist != null) {
            applyEnabledCountryCodes(phonePrefixWhitelist)
        }
        binding.ccp.registerCarrierNumberEditText(binding.editTextCarrierNumber)
    }

    private fun showDialogInvalidPhone() {
        val dlgAlert: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        dlgAlert.setMessage(getString(R.string.verify_phone_number_invalid_number))
        dlgAlert.setPositiveButton(android.R.string.ok, null)
        dlgAlert.show()
    }

    private fun showDialogNotConnection() {
        val dlgAlert: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        dlgAlert.setMessage(getString(R.string.msg_disconnected_try_later))
        dlgAlert.setPositiveButton(android.R.string.ok, null)
        dlgAlert.show()
    }

    /**
     * The message shows the international format of phoneNumber, but Continue sends
     * validatedPhone; Edit only dismisses, leaving the input for correction.
     */
    private fun showDialogVerificationPhone(validatedPhone: String?) {
        val formattedPhoneNumber: String? =
            ContactsHelper2.formatInternational(phoneNumber)
        val dlgAlert: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        dlgAlert.setMessage(getString(R.string.verify_phone_number_dialog_text, formattedPhoneNumber))
        dlgAlert.setPositiveButton(R.string.dlg_continue_button) { dialog, _ ->
            logicClickAcceptVerificationPhone(validatedPhone)
            dialog.dismiss()
        }
        dlgAlert.setNeutralButton(R.string.edit) { dialog, _ -> dialog.dismiss() }
        dlgAlert.create().show()
    }

    /**
     * Passes the api key and number straight to the listener, which handles the next step.
     */
    private fun startVerifySmsCodeFragment(apiKey: String?, phoneNumber: String?) {
        listener.nextBtnVerificationPhone(apiKey, phoneNumber)
    }

    /**
     * Balances the registerListener call in setUpVerificationPhone.
     */
    override fun onDestroy() {
        super.onDestroy()
        activityBase.controller.unregisterListener(this)
    }

    @Subscribe
    fun onEvent(_event: Event) {
        // Bus events may arrive on another thread, so each one is handled on handler's looper
        // (the thread that built this fragment), keeping the view and listener calls on it.
        handler.post {
            when (_event.eventType) {
                // phone validation pull answered
                536871139 -> {
                    // Forwards only when a number was captured; apiKey is passed as it stands,
                    // possibly null.
                    phoneNumber?.let { startVerifySmsCodeFragment(apiKey, it) }
                }
                // phone validation pull failed
                536871140 -> {
                    // This cast holds only if every event carrying this type is a
                    // PhoneValidationPullErrorResponse; any other class would throw
                    // ClassCastException.
                    val dataError: PhoneValidationPullErrorResponse = _event as PhoneValidationPullErrorResponse
                    listener.errorValidationPhoneNumber(dataError)
                }
                else -> {}
            }
        }
    }

    /**
     * Other request codes and cancelled pickers are ignored. Parsing with a null region needs the
     * hint in international form; otherwise NumberParseException is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESOLVE_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                    val phoneNumberPicked: String? = credential?.id
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    val proto: Phonenumber.PhoneNumber = phoneUtil.parse(phoneNumberPicked, null)
                    val countryCode: Int = proto.countryCode
                    val phoneNumber: String = proto.nationalNumber.toString()
                    // Example: "+1 650 555 0100" sets the picker to code 1 and puts "6505550100"
                    // in the field.
                    binding.ccp.setCountryForPhoneCode(countryCode)
                    binding.editTextCarrierNumber.setText(phoneNumber)
                } catch (e: NumberParseException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Implemented by the host so it can act on the server's answer or on the validation error.
     */
    interface OnClickNext{
        fun nextBtnVerificationPhone(apiKey: String?, phoneNumber: String?)
        fun errorValidationPhoneNumber(dataError: PhoneValidationPullErrorResponse)
    }
}
