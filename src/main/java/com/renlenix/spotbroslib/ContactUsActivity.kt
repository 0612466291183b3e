/*
 * Runs a contact screen where the user picks a message type, writes a message and sends it.
 * onCreateInternal inflates the binding and sets up the action bar and system bars. It then calls
 * init, which reads the intent extra, sets up both sections and wires the send button and the view
 * model observers. The chosen type is kept only as the type section's summary text: the type
 * dialog writes it, and onSendClick reads it back to pick the code sent to the view model. Sending
 * goes through a confirmation dialog, and the view model's success flag and error event come back
 * through observers that show a success or error dialog.
 */
package com.renlenix.spotbroslib

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider

import app.viewmodel.ContactUsViewModel

import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.spotbroslib.binding.ContactUsBinding
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.WindowUtils

class ContactUsActivity : RenlenixFragmentActivity() {

    /**
     * Assigned first in onCreateInternal, and every other method reads its views through it, so
     * none of them may run before that assignment.
     */
    private lateinit var binding: ContactUsBinding

    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same instance is
     * returned across configuration changes.
     */
    private lateinit var viewModel: ContactUsViewModel

    private var titleActionBar: TextView? = null
    /**
     * Filled from the SUGGEST extra by readExtras. It only chooses the initial type summary, so it
     * must be read before setUpIncidence runs.
     */
    private var isSuggest = false
    /**
     * Holds the latest full message text, replaced after every edit by the description watcher.
     */
    private  var currentContactUs = ""

    /**
     * The binding must exist before setContentView and before any setup that touches its views.
     * init comes last, so the observers are registered only once the screen is built.
     */
    override fun onCreateInternal(savedInstanceState: Bundle?) {
        binding = ContactUsBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ContactUsViewModel::class.java)
        setContentView(binding.root)
        setUpActionBar()
        applySystemBars()
        init()
    }

    /**
     * With no extras, or no SUGGEST key, the flag stays false and the screen opens on the app
     * problem type.
     */
    private fun readExtras() {
        intent.extras?.let {
            isSuggest = it.getBoolean("SUGGEST", false)
        }
    }

    /**
     * Inflated without a parent because the action bar adopts it as its custom view. The title
     * view is kept in titleActionBar.
     */
    private fun createActionBarView(): View {
        val view = layoutInflater.inflate(R.layout.view_action_bar, null)

        titleActionBar = view.findViewById(R.id.title)
        titleActionBar?.text = getString(R.string.contact_us_title)

        // The back button is made visible and routed to the normal back handling through
        // onBackClick.
        view.findViewById<ImageButton>(R.id.ib_backpressed)!!.run {
            setImageDrawable(AppCompatResources.getDrawable(this@ContactUsActivity, R.drawable.arrow_back_24))
            visibility = View.VISIBLE
            setOnClickListener {
                onBackClick(it)
            }
        }
        return view
    }

    /**
     * readExtras runs first because setUpIncidence uses isSuggest to choose the initial summary
     * text.
     */
    private fun init() {
        readExtras()
        setUpIncidence()
        setUpMessageSection()
        setUpDescriptionWatcher()

        binding.nextBtn.setOnClickListener {
            onSendClick(it)
        }

        // Both observers are bound to this activity's lifecycle, so values are only delivered
        // while it is at least started.
        viewModel.sendSuccess.observe(this) {
            showSendSuccessDialog(it)
        }
        viewModel.errorEvent.observe(this) {
            navigateToResult(it)
        }
    }

    /**
     * If the activity has no support action bar, no custom view is set.
     */
    private fun setUpActionBar() {
        supportActionBar?.let {
            it.setCustomView(createActionBarView())
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayShowCustomEnabled(true)
            it.show()
        }
    }

    /**
     * The summary text set here is the only record of the chosen type; showTypeDialog and
     * onSendClick both compare it against the string resources. The row and the arrow both open
     * the same type dialog.
     */
    private fun setUpIncidence() {
        binding.sectionTypeIssue.run {
            preferenceTitle.text = getText(R.string.incidence_type)
            iconArrowEnter.visibility = View.VISIBLE
            preferenceSrc.visibility = View.VISIBLE
            preferenceSrc.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@ContactUsActivity,
                    R.drawable.ic_icon_description_create_group_or_list
                )
            )
            separatorLine.visibility = View.VISIBLE
            preferenceSummary.text =
                if (isSuggest) getText(R.string.issue_suggestion) else getText(R.string.problem_app)
            preferenceHelp.text = getText(R.string.type_of_message)

            linearLayoutEnterSetting.setOnClickListener {
                onIncidenceTypeClick(it)
            }

            iconArrowEnter.setOnClickListener {
                onIncidenceArrowClick(it)
            }

            iconArrowEnter.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@ContactUsActivity,
                    R.drawable.ic_arrow_forward_ios_setting
                )
            )
        }
    }

    /**
     * The counter starts at 1000, the same value the watcher subtracts the text length from.
     * Tapping the counter focuses the message field.
     */
    private fun setUpMessageSection() {
        binding.sectionDescriptionIssue.run {
            iconLeftText.visibility = View.VISIBLE
            separatorLine.visibility = View.VISIBLE
            textContCharacter.visibility = View.VISIBLE
            textContCharacter.text = "1000"
            textEditGeneric.visibility = View.VISIBLE
            iconLeftText.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@ContactUsActivity,
                    R.drawable.ic_icon_mail
                )
            )
            separatorLine.setBackgroundColor(ThemeHelper.getPrimaryColor(this@ContactUsActivity))
            textDescriptionHelp.text = getText(R.string.describe_issue)
            textEditGeneric.hint = getText(R.string.your_message_here_hint)

            textContCharacter.setOnClickListener {
                onCharCounterClick(it)
            }
        }
    }

    /**
     * The length filter caps the input at the resource's maximum before the watcher sees the text.
     * afterTextChanged copies each resulting text into currentContactUs.
     */
    private fun setUpDescriptionWatcher() {
        binding.sectionDescriptionIssue.textEditGeneric.filters = arrayOf(
            InputFilter.LengthFilter(resources.getInteger(R.integer.sb_group_desc_max_length))
        )
        binding.sectionDescriptionIssue.textEditGeneric.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter shows 1000 minus the whole text length. For example, a text of 10
                // characters shows 990.
                val descLength: Int =
                    1000 - s.length
                // Vibrates for 200 ms at full amplitude once the text reaches 1000 characters or
                // more. Below API 26 the deprecated duration-only call is used, since
                // VibrationEffect does not exist there.
                if (descLength <= 0 || descLength > 1000) {
                    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(
                            VibrationEffect.createOneShot(
                                200,
                                255
                            )
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        v.vibrate(200)
                    }
                }
                // A value of exactly 1000 means the field is empty, such as after clearing it, so
                // the counter is blanked instead.
                if (descLength < 1000) {
                    binding.sectionDescriptionIssue.textContCharacter.text = descLength.toString()
                } else {
                    // Hides char counter from TextView if no character has been entered.
                    binding.sectionDescriptionIssue.textContCharacter.text = ""
                }
            }

            override fun afterTextChanged(s: Editable) {
                setCurrentContactUs(s.toString())
            }
        })
    }

    private fun onIncidenceTypeClick(view: View) {
        openTypeDialog()
    }

    private fun onIncidenceArrowClick(view: View) {
        openTypeDialog()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Focus is requested first so that the soft keyboard attaches to the message field.
     */
    private fun onCharCounterClick(view: View) {
        binding.sectionDescriptionIssue.textEditGeneric.requestFocus()
        binding.sectionDescriptionIssue.textContCharacter.run {
            showKeyboard(this)
        }
    }

    /**
     * An empty message stops here with a toast. Otherwise nothing is sent until the confirmation
     * dialog's accept button is pressed.
     */
    private fun onSendClick(it: View) {
        val description = binding.sectionDescriptionIssue.textEditGeneric.text.toString()
        val type = binding.sectionTypeIssue.preferenceSummary.text.toString()
        if(description.isNotEmpty()) {
            // The summary text picks the request code. problem_app gives ERROR, issue_suggestion
            // gives SUGGESTION, and issue_others or any other text gives OTHER.
            val typeAPI = if(type == getString(R.string.problem_app)) {
                "ERROR"
            }else if(type == getString(R.string.issue_suggestion)) {
                "SUGGESTION"
            }else if(type == getString(R.string.issue_others)) {
                "OTHER"
            }else {
                "OTHER"
            }
            val adb = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            adb.setTitle(R.string.ask_send_issue)
            adb.setPositiveButton(R.string.btn_accept) { dialog, which ->
                sendIssue(typeAPI, description, dialog, which)
            }
            adb.setNegativeButton(R.string.btn_cancel) { dialog, which ->
                dismissSendDialog(dialog, which)
            }
            val dialog = adb.create()
            dialog.show()

        }else {
            showToast(getString(R.string.description_cannot_be_emtpy))
        }
    }

    /**
     * Starts the request in the view model and closes the confirmation at once. The outcome
     * arrives later through the sendSuccess or errorEvent observer registered in init.
     */
    private fun sendIssue(typeAPI: String, description: String, dialog: DialogInterface, which: Int) {
        viewModel.sendIssue(typeAPI, description)
        dialog.dismiss()
    }

    private fun dismissSendDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

    }

    /**
     * A false result shows nothing. A true result shows a one-button dialog that only dismisses
     * itself.
     */
    private fun showSendSuccessDialog(isSuccess: Boolean) {
        if(isSuccess) {
            val adb = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            adb.setTitle(R.string.confirm_send_issue)
            adb.setPositiveButton(R.string.btn_accept) { dialog, which ->
                dismissSuccessDialog(dialog, which)
            }
            val dialog = adb.create()
            dialog.show()
        }
    }

    private fun dismissSuccessDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Passes the event's title, description, error title and code to DialogUtils to build an error
     * dialog, then shows it.
     */
    private fun navigateToResult(event: RequestErrorApiEvent) {
        val title = event.title
        val desc = event.description
        val errorTitle = event.errorTitle
        val code = event.code
        val dialog =
            DialogUtils.buildErrorDialog(this, title, desc, errorTitle, code!!)
        DialogUtils.showDialog(
            this,
            dialog,
            null,
            true
        )
    }

    private fun applySystemBars() {
        WindowUtils.setStatusAndNavigationBarColors(
            window, this,
            ThemeHelper.getPrimaryColor(this),
            R.color.white
        )
    }

    /**
     * The item order here must match the indices used by showTypeDialog and onTypeSelected: 0 is
     * the app problem, 1 the suggestion and 2 the other type.
     */
    private fun openTypeDialog() {

        val array =
            arrayOf<CharSequence>(
                getString(R.string.problem_app),
                getString(R.string.issue_suggestion),
                getString(R.string.issue_others)
                )

        showTypeDialog(
            array
        )
    }

    private fun showTypeDialog(items: Array<out CharSequence>) {
        // Preselects the item matching the current summary. Any text other than the first two maps
        // to index 2, for example the issue_others text.
        val checkedItem = when {
            binding.sectionTypeIssue.preferenceSummary.text == getString(R.string.problem_app) -> {
                0
            }
            binding.sectionTypeIssue.preferenceSummary.text == getString(R.string.issue_suggestion) -> {
                1
            }
            else -> {
                2
            }
        }
        val adb = AlertDialog.Builder(
            this,
            R.style.AlertDialogCornerRodious
        )

        adb.setSingleChoiceItems(items, checkedItem) { dialog, selectedItem ->
            onTypeSelected(items, checkedItem, dialog, selectedItem)
        }
        val dialog = adb.create()
        dialog.show()
    }

    /**
     * Out-of-range indices and a tap on the already checked item return early, leaving both the
     * summary and the dialog unchanged. Any other choice rewrites the summary with the matching
     * string and closes the dialog. For example, with checkedItem 0, tapping index 1 sets the
     * suggestion text.
     */
    private fun onTypeSelected(
        items: Array<out CharSequence>,
        checkedItem: Int,
        dialog: DialogInterface,
        selectedItem: Int
    ) {
        if (selectedItem < 0 || selectedItem >= items.size ||
            checkedItem == selectedItem
        ) {
            return
        }
        when (selectedItem) {
            0 -> {
                binding.sectionTypeIssue.preferenceSummary.text = getString(R.string.problem_app)
            }
            1 -> {
                binding.sectionTypeIssue.preferenceSummary.text = getString(R.string.issue_suggestion)
            }
            2 -> {
                binding.sectionTypeIssue.preferenceSummary.text = getString(R.string.issue_others)
            }
        }

        dialog.dismiss()
    }

    /**
     * Asks the input method manager to show the keyboard for the message field, which
     * onCharCounterClick has just focused.
     */
    private fun showKeyboard(view: View) {
        val inputMethodManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.sectionDescriptionIssue.textEditGeneric, 0)
    }

    /**
     * Called by the description watcher after each edit with the full current text.
     */
    fun setCurrentContactUs(newValue: String) {
        this.currentContactUs = newValue
    }
}
