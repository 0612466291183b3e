/*
 * Lets the user type a new password twice and passes it to UpdatePasswordViewModel, then reacts to
 * what the view model reports. onCreateInternal inflates the binding, gets the view model, builds
 * the custom action bar (which provides the save icon), colors the system bars and runs init. init
 * reads an optional "message" extra, sets up the show/hide toggles and the click and Enter
 * handlers, shows the keyboard and starts observing the view model. An error value fills the help
 * text, while a true update result shows a non-cancelable dialog that finishes the activity and
 * clears the forcing-reset flag in ChatSessionManager.
 */
package com.renlenix.spotbroslib

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider

import app.api.facade.ApiFacade

import com.renlenix.base.ChatSessionManager
import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import com.renlenix.spotbroslib.binding.UpdatePasswordBinding
import com.renlenix.utils.HashUtils
import com.renlenix.utils.TextUtils2
import com.renlenix.utils.WindowUtils
import app.viewmodel.UpdatePasswordViewModel

/**
 * Actividad para actualizar la contraseña del usuario. Parte de su funcionalidad es que puede ser forzada
 * a actualizar su contraseña si así lo dicta la programación.Para actualizarla se debe ingresar
 * dos veces la contraseña en dos campos de texto diferentes.
 *
 */

class UpdatePasswordActivity : RenlenixFragmentActivity() {

    /**
     * Set in onCreateInternal before anything reads them, so every other method relies on that
     * call having run first.
     */
    private lateinit var binding: UpdatePasswordBinding
    private lateinit var viewModel: UpdatePasswordViewModel

    /**
     * Kept so onDestroy can dismiss the confirmation dialog if it is still open.
     */
    private var dialogViewDialogConfirmUpdatePassword: AlertDialog? = null
    /**
     * Only stored and never attached to the dialog; its non-null value is what stops
     * logicAlertDialogUpdatePassword from building a second dialog.
     */
    private var viewDialogConfirmUpdatePassword: View? = null

    /**
     * Text from the launching intent's "message" extra; when it is null, the forced-reset banner
     * stays in its layout state.
     */
    private var messageForcingResetPasswordIntent: String? = null
    /**
     * Assigned inside initializeCustomActionBar, so setUpActionBar must run before
     * setUpLogicClickOnElements attaches the save listener to it.
     */
    private lateinit var actionIcon: ImageButton

    /** Constante que determina el primer campo de texto que contiene la contraseña que se cambiará */
    private val TYPE_PASS = 1

    /** Constante que determina el segundo campo de texto que se usará para confirmar la contraseña que se cambiará */
    private val TYPE_PASS_CONFIRM = 2

    /**
     * Shows the given text as a toast; the force argument is not read.
     */
    private fun changePassword(force: Boolean, message: String) {
        showToast(message)
    }

    /**
     *  Método que muestra un mensaje para indicar al usuario que debe cambiar su contraseña. Depende de si es una
     *  versión de test  o no.
     */
    private fun forceChangePassword() {
        // Test mode formats the forced-reset message with the value 9; otherwise a fixed message
        // is used.
        val messageHint = if (ApiFacade.isTestMode()) {
            getString(R.string.dlg_enter_new_pwd_msg_forced, 9)
        } else {
            getString(R.string.dlg_enter_new_pwd_msg_forced_v2)
        }
        changePassword(true, messageHint)
    }

    private fun initBundle() {
        // With no extras the field stays null, and getString also returns null when the "message"
        // key is absent.
        intent.extras?.let {
            messageForcingResetPasswordIntent = it.getString("message", null)
        }
    }

    private fun initializeCustomActionBar(): View {
        val customView = layoutInflater.inflate(
            R.layout.view_action_bar, null
        )

        // The views are read with !!, so the layout must contain title, ib_backpressed and
        // ib_action.
        customView.findViewById<TextView>(R.id.title)!!.text =
            getString(R.string.text_dialog_update_password_title)

        val buttonMoreOptions = customView.findViewById<ImageButton>(R.id.ib_backpressed)!!.apply {
            visibility = View.VISIBLE
            setImageDrawable(AppCompatResources.getDrawable(this@UpdatePasswordActivity, R.drawable.arrow_back_24))
            // The back arrow sends the same event as the system back button.
            setOnClickListener { onBackPressed() }
        }

        actionIcon = customView.findViewById<ImageButton>(R.id.ib_action)!!.apply {
            visibility = View.VISIBLE
        }

        return customView
    }

    private fun isForcingPasswordReset(): Boolean {
        return ChatSessionManager.isForcingPasswordReset()
    }

    private fun showDialogConfirmUpdatePassword() {
        // The dialog cannot be cancelled, so accepting it is the only way out, and that also
        // closes the activity.
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .apply {
                setCancelable(false)
                setMessage(
                    R.string.dlg_pwd_update_ok_msg
                )
                setPositiveButton(R.string.btn_accept) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
            }
        // Stored before showing so onDestroy can dismiss it later.
        dialogViewDialogConfirmUpdatePassword = builder.create()
        dialogViewDialogConfirmUpdatePassword?.show()
    }

    private fun logicUpdatePassword() {
        // Saving needs both fields to be non-empty; if either is empty, nothing happens and no
        // message is shown.
        val password = binding.textEditUpdatePassword.text.toString()
        val passwordConfirm = binding.textEditUpdatePasswordConfirm.text.toString()
        if (password.isNotEmpty() && passwordConfirm.isNotEmpty()) {
            if (password == passwordConfirm) {
                // In test mode, a password that fails the strength check leads to one of two
                // outcomes: the forced-reset message when a reset is being forced, or a normal
                // update otherwise. Either way the method then returns.
                if (ApiFacade.isTestMode() && !TextUtils2.isStrongPasswordWithSymbol(password, 9)) {
                    if (isForcingPasswordReset()) {
                        forceChangePassword()
                    } else {
                        viewModel.updatePassword(password)
                    }
                    return
                }
                val hashString = HashUtils.hashStringToHex(password)
                if (HashUtils.hashStringToHex(password).equals(hashString, ignoreCase = true)) {
                    if (isForcingPasswordReset()) {
                        viewModel.updatePassword(password)
                    } else {
                        viewModel.updatePassword(password)
                    }
                } else {
                    showMsgErrorPassword()
                }
            } else {
                // Different entries in the two fields show the generic error hint.
                showMsgErrorPassword()
            }
        }
    }

    private fun observerMessageErrorUpdatePassword() {
        // The view model's text is added after the generic error, e.g. "Error" and "timeout"
        // become "Error:\n\ntimeout".
        viewModel.messageErrorUpdatePassword.observe(this) { message: String ->
            val errorMessageWithExtraInfo = listOf(
                getString(R.string.dlg_pwd_update_error_msg_v2), message
            ).joinToString(":\n\n")

            binding.textDescriptionErrorHelp.visibility = View.VISIBLE
            binding.textDescriptionErrorHelp.text = errorMessageWithExtraInfo
            // Besides showing the error, the confirm field's hint is reset and the first field's
            // hint turns to the info color.
            binding.textEditUpdatePasswordConfirm.hint = getString(
                R.string.text_dialog_update_password_confirm_hint
            )
            binding.textEditUpdatePassword.setHintTextColor(
                getColor(R.color.primary_info_color)
            )
        }
    }

    private fun observerUpdatePassword() {
        // Only a true value acts; a false value leaves the screen as it is.
        viewModel.isUpdatePassword.observe(
            this
        ) { isUpdate ->
            if (isUpdate) {
                logicAlertDialogUpdatePassword()
            }
        }
    }

    private fun setForcingPasswordReset(passwordReset: Boolean) {
        ChatSessionManager.setForcingPasswordReset(passwordReset)
    }

    private fun setUpActionBar() {
        supportActionBar?.apply {
            setCustomView(
                initializeCustomActionBar()
            )
            // The home button is disabled because the custom view has its own back arrow.
            setHomeButtonEnabled(false)
            setDisplayShowCustomEnabled(true)
            show()
        }
    }

    private fun setUpLogicClickOnElements() {
        actionIcon.setOnClickListener { logicUpdatePassword() }
        binding.iconShowPass.setOnClickListener {
            showOrHidePasswordWithId(TYPE_PASS)
            // Focus returns to the first field after toggling, so typing can go on; the confirm
            // toggle does not move focus.
            binding.textEditUpdatePassword.requestFocus()
        }
        binding.iconShowPassConfirm.setOnClickListener { showOrHidePasswordWithId(TYPE_PASS_CONFIRM) }
        // Enter submits the form from either field; returning true consumes the key so the field
        // does not also handle it.
        binding.textEditUpdatePassword.setOnKeyListener { _: View?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                logicUpdatePassword()
                return@setOnKeyListener true
            }
            false
        }
        binding.textEditUpdatePasswordConfirm.setOnKeyListener { _: View?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                logicUpdatePassword()
                return@setOnKeyListener true
            }
            false
        }
    }

    private fun init() {
        initBundle()
        messageForcingResetPasswordIntent?.let {
            binding.msgForcingPassword.text = it
            binding.msgForcingPassword.visibility = View.VISIBLE
        }
        // Each call flips a field's current state, so after these two calls each field is the
        // opposite of its layout state and the icon matches.
        showOrHidePasswordWithId(TYPE_PASS)
        showOrHidePasswordWithId(TYPE_PASS_CONFIRM)
        setUpLogicClickOnElements()
        showKeyboard()
        observerMessageErrorUpdatePassword()
        observerUpdatePassword()
    }

    private fun setUpStatusAndNavigationBar() {
        binding.separatorLine.setBackgroundColor(ThemeHelper.getPrimaryColor(this))
        binding.separatorLine2.setBackgroundColor(ThemeHelper.getPrimaryColor(this))
        WindowUtils.setSystemBarsColors(
            window, this, ThemeHelper.getPrimaryColor(this), R.color.white
        )
    }

    private fun logicAlertDialogUpdatePassword() {
        // The null check lets the confirmation appear only once per activity instance, even if the
        // LiveData emits true again.
        if (viewDialogConfirmUpdatePassword == null) {
            with(
                layoutInflater.inflate(R.layout.dialog_log_out_session, null)
            ) {
                viewDialogConfirmUpdatePassword = this
                showDialogConfirmUpdatePassword()
                // The forcing flag in ChatSessionManager is cleared only after a successful
                // update.
                setForcingPasswordReset(false)
            }
        }
    }

    private fun showKeyboard() {
        // Focus is requested first because showSoftInput works on the focused view.
        binding.textEditUpdatePassword.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            binding.textEditUpdatePassword, 0
        )
    }

    private fun showMsgErrorPassword() {
        binding.textDescriptionErrorHelp.visibility = View.VISIBLE
        binding.textDescriptionErrorHelp.text = getString(
            R.string.text_dialog_error_update_password_hint
        )
    }

    /**
     * TYPE_PASS picks the first field; any other id picks the confirm field.
     */
    private fun showOrHidePasswordWithId(id: Int) {
        val editText: EditText
        val imageButton: ImageView
        if (id == TYPE_PASS) {
            editText = binding.textEditUpdatePassword
            imageButton = binding.iconShowPass
        } else {
            editText = binding.textEditUpdatePasswordConfirm
            imageButton = binding.iconShowPassConfirm
        }

        // The caret goes back to the end afterwards, since swapping the transformation method can
        // move the selection; e.g. with "abc" it is placed at 3.
        val cursorPosition = editText.text.length
        val transformationMethod = editText.transformationMethod
        // Masked text becomes visible and the open-eye icon is shown; text in any other state gets
        // masked with the crossed-out icon.
        if (transformationMethod != null && transformationMethod.equals(
                PasswordTransformationMethod.getInstance()
            )
        ) {
            imageButton.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.ic_icon_visibility_password)
            )
            editText.transformationMethod = HideReturnsTransformationMethod
                .getInstance()
        } else {
            imageButton.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.ic_icon_visibility_password_off)
            )
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        editText.setSelection(cursorPosition, cursorPosition)
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the destroyed activity.
        dialogViewDialogConfirmUpdatePassword?.dismiss()
        super.onDestroy()
    }

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        // The order matters: the binding and view model must exist before init, and setUpActionBar
        // must come before init because it assigns actionIcon.
        binding = UpdatePasswordBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[UpdatePasswordViewModel::class.java]
        setContentView(binding.root)
        setUpActionBar()
        setUpStatusAndNavigationBar()
        init()
    }
}
