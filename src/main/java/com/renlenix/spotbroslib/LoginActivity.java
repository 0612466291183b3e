/*
 * Runs the login screen. It collects an email, optionally suffixed with ":command", and a
 * password, hashes them, and hands them to the local database and API to link or log in an
 * account. It then reacts to the result notifications that arrive later through onResultsLoaded.
 * The state field lets only one attempt run at a time, and the static activeDialog holds whichever
 * progress or result dialog is current, so any step can dismiss it. Side flows run password-reset
 * and invitation requests on AsyncTasks, open sign-up fragments, and show a two-factor code dialog
 * that an SMS caught by the SMS Retriever client can fill in. initContent picks the startup
 * behaviour from the stored account state and from intent extras that ask for a given error dialog
 * or an immediate login.
 */
package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapters.StringListAdapter;
import app.net.http.HttpFetcher;
import app.net.http.TextFormat;
import app.api.facade.ApiFacade;
import app.chat.model.ContactEvent;
import app.api.client.NotificationFactory;
import app.protocol.message.PasswordReset2ErrorResponse;
import app.attachment2.ServerConfig;
import app.api.contract.Event;
import app.api.contract.RequestMessage;
import json.buffer.JsonBuffer;
import app.auth.EnterPasswordFragment;
import app.auth.SignUpEmailFragment;
import app.events.ResultListener;
import app.call.EventConstants.EventType;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.renlenix.api.core.TaskEventListener;
import com.renlenix.application.SmsReceiver;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ChatSessionManager;
import com.renlenix.database.AppPreferences;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.spotbroslib.volley.CertificatePinner;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.CommandProcessor;
import com.renlenix.utils.ContactsHelper2;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.WindowUtils;
import com.renlenix.utils.PhoneValidationUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.ValidationUtils;
import com.renlenix.utils.ViewUtils;
import com.renlenix.views.VerificationCodeView;
import com.renlenix.views.VerificationPinKeyboard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * Implements ResultListener so the notifier obtained in initContent can deliver login outcomes to
 * onResultsLoaded; attemptLogin re-registers this instance as the observer on every call.
 */
public class LoginActivity extends BaseActivity2 implements ResultListener {
    /**
     * The login extras are read in initContent only when the intent action equals ACTION_LOGIN and
     * both the username and password extras are present; startLogin is the method that builds such
     * an intent.
     */
    public static final String EXTRA_USERNAME = "Username";
    public static final String EXTRA_PASSWORD = "Password";
    public static final String EXTRA_DONT_RESET_CONNECTIVITY = "DontResetCon";
    public static final String ACTION_LOGIN = "com.renlenix.spotbroslib.ACTION_LOGIN";

    /**
     * Only the presence of each EXTRA_SHOW_* key matters, because initContent tests them with
     * hasExtra in a fixed order and shows the dialog for the first match only, ignoring the value
     * stored under the key.
     */
    public static final String EXTRA_SHOW_PWD_CHANGED_DIALOG = "ShowPwdChangedDialog";
    public static final String EXTRA_SHOW_ACTIVATION_CODE_DIALOG = "ShowActivationCodeDialog";
    public static final String EXTRA_SHOW_ACCOUNT_DISABLED_DIALOG = "ShowAccountDisabledDialog";
    public static final String EXTRA_SHOW_DOMAIN_NOT_WHITELISTED_DIALOG = "ShowDomainNotWhitelistedDialog";
    public static final String EXTRA_SHOW_CLIENT_OLD_DIALOG = "ShowClientOldDialog";
    public static final String EXTRA_SHOW_DEVICE_BANNED_DIALOG = "ShowDeviceBanedDialog";
    public static final String EXTRA_SHOW_MAX_ATTEMPTS_BLOCKED_DIALOG = "ShowAccountBlockedDueToMaxAttemptsDialog";
    public static final String EXTRA_SHOW_WRONG_PASSWORD_ATTEMPTS_DIALOG = "ShowWrongPasswordWithAttemptsDialog";
    public static final String EXTRA_SHOW_MORON_REDIRECTION_DIALOG = "ShowMoronRedirectionDialog";
    public static final String EXTRA_SHOW_INVALID_LICENSE_DIALOG = "ShowInvalidLicenseDialog";
    public static final String EXTRA_SHOW_CHANNEL_LIMIT_DIALOG = "ShowChannelLimitDialog";
    public static final String EXTRA_SHOW_GENERIC_LOGOUT_ERROR_DIALOG = "ShowGenericLogoutErrorDialog";
    public static final String EXTRA_SHOW_USER_BLOCKED_DIALOG = "ShowUserBlockedDialog";
    public static final String EXTRA_SHOW_PHONE_VALIDATION_MANDATORY_DIALOG = "ShowPhoneValidationMandatoryDialog";
    /**
     * String array list read in initContent and passed to getLogoutErrorMessage or
     * getWrongPasswordMessage, whose expected layouts are described at those methods.
     */
    public static final String EXTRA_INPUT_PARAMETERS = "InputParameters";

    /**
     * Request code that onActivityResult matches to retry a forced login after
     * UpdateYourPhoneActivity returns with any result other than RESULT_CANCELED.
     */
    private static final int REQUEST_UPDATE_PHONE = 20;
    /**
     * Both keys are put on the intent for UpdateYourPhoneActivity in the PhoneValidationMandatory
     * branch: GOING carries the fixed value "login" and APIKEY carries the first input parameter.
     */
    public static final String EXTRA_GOING = "GOING";
    public static final String EXTRA_APIKEY = "APIKEY";

    /**
     * First daytime hour for setupBackground, which treats hours below this value or from 20
     * upward as night: hour 6 is night, hours 7 to 19 are day, and hour 20 is night.
     */
    private static final int DAY_START_HOUR = 7;

    /**
     * Static so that a rejected-code notification, which arrives after the first dialog closed,
     * can rebuild the two-factor dialog from the contact details parsed when the code was first
     * sent; only showTwoFactorDialogFromParams assigns it.
     */
    private static ContactEvent pendingTwoFactorAuth;
    /**
     * Static because the static startSmsCodeListener callback writes digits into
     * verificationCodeView; showTwoFactorCodeDialog replaces both references each time it runs, so
     * only the newest dialog receives SMS digits.
     */
    private static AlertDialog smsCodeDialog;
    private static VerificationCodeView verificationCodeView;
    /**
     * True only while the SMS callback is inserting digits; the on-screen keyboard listener
     * ignores key presses during that window so manual input cannot interleave with the filled
     * code.
     */
    private static boolean autoFilling;
    /**
     * Shared across instances; it holds the current progress or result dialog so that
     * dismissActiveDialog can close it when a notification arrives. Each flow that shows a dialog
     * overwrites it, so only the latest one is tracked.
     */
    private static AlertDialog activeDialog;
    /**
     * Guard flags that stop a second error or client-too-old dialog from stacking on an open one;
     * each is set after a successful show and cleared by the dialog's dismiss listener, and
     * onStart also clears clientTooOldShown.
     */
    private static boolean errorDialogShown;
    private static boolean clientTooOldShown;

    /**
     * Created on the thread that constructs the activity, so the runnables posted by
     * onResultsLoaded run on that thread's looper and may touch views.
     */
    private Handler handler5 = new Handler();
    private AutoCompleteTextView emailField;
    private EditText passwordField;
    private PasswordResetTask passwordResetTask;
    private InvitationTask invitationTask;
    private Button startSessionButton;
    private Button createAccountButton;
    private TextView forgotPasswordText;
    private TextView contactUsText;
    /**
     * Starts as IDDLE, the only value in which attemptLogin proceeds; every other value blocks new
     * attempts until a result handler or dismissActiveDialog resets it.
     */
    private LoginState state = LoginState.IDDLE;
    /**
     * Counter moved only in the Error/Offline branch while linking with the network up; it goes 0
     * to 1, then to 2, which is reset to 0 at once.
     */
    private int linkAttempts = 0;
    /**
     * Filled in the MoronRedirection branch and kept as fields so the dialog's positive-button
     * listener can read the Uri after the handler returns.
     */
    private CharSequence moronMessage;
    private Uri moronRedirectUri;
    private String redirectEmail;
    /**
     * The notifier from activityBase; it must be assigned before the first attemptLogin call
     * because attemptLogin calls setNotificationObserver on it first thing.
     */
    private ChatSessionManager presenter;


    /**
     * Starts the Play services SMS Retriever and registers the global SmsReceiver listener only
     * after that start succeeds. Each received message is scanned for six digits, which are typed
     * into the current verificationCodeView one by one, setting autoFilling around the loop. If
     * the start fails, the listener is cleared so no stale callback remains.
     */
    private static void startSmsCodeListener(Context context) {

        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                SmsReceiver.setListener(new SmsReceiver.SmsListener() {
                    @Override
                    public void onSmsReceived(String message) {

                        String code = extractSixDigitCode(message);

                        if (code != null) {
                            setAutoFilling(true);
                            verificationCodeView.clearCode();
                            // The index advances inside substring(i, ++i), so each pass reads one
                            // character: "482913" becomes addDigit(4), addDigit(8) and so on
                            // through addDigit(3). clearCode first drops any digits already typed.
                            for (int i = 0; i < code.length(); ){
                                verificationCodeView.addDigit(Integer.parseInt(code.substring(i, ++i)));
                            }

                            setAutoFilling(false);
                        }
                    }
                });
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                DebugLogger.debug("Fail");
                SmsReceiver.setListener(null);
            }
        });
    }

    public static boolean isAutoFilling() {
        return autoFilling;
    }

    public static void setAutoFilling(boolean autoFilling) {
        LoginActivity.autoFilling = autoFilling;
    }

    /**
     * Returns the first run of six consecutive digits anywhere in the message, or null if there is
     * none. For "Code 12345678" it returns "123456", and for "12-34-56" it returns null. The
     * message must not be null, because Pattern.matcher throws on null.
     */
    public static String extractSixDigitCode(final String message) {
        Pattern pattern = Pattern.compile("(\\d{6})");
        Matcher matcher = pattern.matcher(message);

        if (matcher.find()) {
            return matcher.group(0);
        } else {
            return null;
        }
    }

    /**
     * A positive count gives the message that shows the remaining attempts; zero or a negative
     * count gives the max-attempts ban message instead.
     */
    private String getInvalidPasswordMessage(int attemptsLeft) {

        return attemptsLeft > 0 ? getString(R.string.msg_err_invalid_pwd_with_attempts, attemptsLeft)
                : getString(R.string.msg_err_ban_max_attempts);
    }

    /**
     * Expects exactly two String entries, [attemptsLeft, totalAttempts], both parseable as
     * integers; a null array or any other length keeps the generic credentials message. In test
     * mode with left 2 and total 5 it passes 5 - 2 = 3, and with left 0 it passes 5. Outside test
     * mode, left 2 gives the two-attempts text, 0 gives the ban text and -1 keeps the generic
     * text.
     */
    private String getWrongPasswordMessage(Object[] inputParameters) {

        int attemptsLeft = -1;
        int totalAttempts = -1;
        String message = getString(R.string.msg_err_credentials);

        if (inputParameters != null) {

            if (inputParameters.length == 2) {

                String paramLeft = (String) inputParameters[0];
                String paramTotal = (String) inputParameters[1];

                attemptsLeft = Integer.parseInt(paramLeft);
                totalAttempts = Integer.parseInt(paramTotal);

                if (ApiFacade.isTestMode()) {
                    if (totalAttempts > 0) {
                        message = attemptsLeft <= 0 ? getInvalidPasswordMessage(totalAttempts) : getInvalidPasswordMessage(totalAttempts - attemptsLeft);
                    }
                } else {
                    if (attemptsLeft >= 0) {
                        message = getInvalidPasswordMessage(attemptsLeft);
                    }
                }
            }
        }

        return message;
    }

    /**
     * Callback that receives the code typed or auto-filled in the two-factor dialog; the dialog is
     * already dismissed when it is called.
     */
    public interface CodeEnteredListener {
        void onCodeEntered(String code);
    }

    /**
     * "unknown" is the sentinel for a count that is not known and selects the text without a
     * number; any other string, numeric or not, is placed into the with-attempts text as given.
     */
    public static String getTwoFactorInvalidCodeMessage(Context context, String attemptsLeft) {

        return !"unknown".equals(attemptsLeft) ? context.getString(R.string.msg_err_two_factor_auth_code_invalid_with_attempts, attemptsLeft)
                : context.getString(R.string.msg_err_two_factor_auth_code_invalid);
    }

    /**
     * With a non-null attemptsLeft the body is only the invalid-code line. With null it is the
     * description, plus one line for the email and one for the phone when that channel reports a
     * successful send. Every variant starts and ends with a newline, and the phone number is shown
     * with withPlusPrefix.
     */
    public static String buildTwoFactorMessage(Context context, ContactEvent twoFactorAuth, String attemptsLeft) {

        String message = "";

        if (attemptsLeft != null) {
            message = "\n" + getTwoFactorInvalidCodeMessage(context, attemptsLeft);
            message += "\n";
        } else {

            message = "\n" + context.getString(R.string.Two_factor_authentication_description, context.getString(R.string.app_name));
            message += "\n";

            if (twoFactorAuth != null && twoFactorAuth.getEmail() != null && twoFactorAuth.getEmail().isSuccess()) {
                message += "\n" + context.getString(R.string.msg_err_two_factor_auth_code_sent_email, twoFactorAuth.getEmail().getEmail());
            }
            if (twoFactorAuth != null && twoFactorAuth.getPhone() != null && twoFactorAuth.getPhone().isSuccess()) {
                message += "\n" + context.getString(R.string.msg_err_two_factor_auth_code_sent_sms, ContactsHelper2.withPlusPrefix(twoFactorAuth.getPhone().getPhone()));
            }
        }

        return message;
    }

    /**
     * Sends an invitation request for an email in the background, maps the reply to an
     * InvitationResult and shows it on the UI thread; the owning field invitationTask is cancelled
     * in onDestroy.
     */
    private class InvitationTask extends AsyncTask<Void, Void, InvitationResult> implements TaskEventListener {

        private ProgressDialog progressDialog;
        private String email;
        private String language;

        public InvitationTask(String email, String language) {
            this.email = email;
            this.language = language;

            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage(getString(R.string.text_sending_invitation_request));
            progressDialog.setCancelable(false);
        }

        /**
         * Dismisses the progress dialog first. Sent and resent results go straight to the password
         * fragment without a dialog. INVITATION_EXISTS shows its message and opens the password
         * fragment when OK is pressed. Every other result, including the ones handled by default,
         * shows a message only. The default label sits mid-switch, but Java still uses it only for
         * unmatched constants.
         */
        private void showInvitationResult(final InvitationResult result) {

            progressDialog.dismiss();

            String message = null;

            switch (result) {
                case USER_EXISTS:
                    message = getString(R.string.invitation_request_result_msg_user_exists);
                    break;
                default:
                    message = getString(R.string.invitation_request_result_msg_error);
                    break;
                case INVITATION_EXISTS:
                    message = getString(R.string.invitation_request_result_msg_invitation_exists);
                    break;
                case INVITATION_RESENT:
                case INVITATION_SENT:
                    showSignUpPasswordFragment(email);
                    return;
                case EMAIL_IN_PROBLEMATIC_DOMAIN:
                    message = getString(R.string.invitation_request_result_msg_problematic_domain);
                    break;
                case INVITED_FROM_ANOTHER_COMPANY:
                    message = getString(R.string.invitation_request_result_msg_invited_from_another_company);
                    break;
                case EMAIL_BLACKLISTED:
                    message = getString(R.string.invitation_request_result_msg_email_blacklisted);
                    break;
                case EMAIL_LINKED_TO_OTHER_ADMIN:
                    message = getString(R.string.invitation_request_result_msg_email_linked_to_other_admin);
                    break;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (result == InvitationResult.INVITATION_EXISTS) {
                                showSignUpPasswordFragment(email);
                            }
                        }
                    });
            builder.setCancelable(false);
            // The result dialog cannot be cancelled, so OK is the only way out, which keeps the
            // INVITATION_EXISTS path to the password fragment reachable.
            activeDialog = builder.show();
        }

        @Override
        public void onEventSent(Event event) {

        }

        @Override
        public void onTaskProgress(TaskProgressData tpd) {

        }

        /**
         * Both listener callbacks only log when the fixed event or error code they compare against
         * matches; they change no state or UI.
         */
        @Override
        public void onEventReceived(final Event event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event.getEventType() == 285212858) {
                        DebugLogger.debug("Get account invitation response received");
                    }
                }
            });
        }

        @Override
        public void onRequestFailed(EventType notificationType, final int code, final RequestMessage failEvent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code == 285212857) {
                        DebugLogger.debug("Get account invitation error response received");
                    }
                }
            });
        }

        /**
         * The task's own progress dialog becomes activeDialog so other flows can dismiss it too;
         * it cannot be cancelled by the user.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            activeDialog = progressDialog;
            activeDialog.show();
        }

        /**
         * Builds the request URL with the email and language URI-encoded and sends it as a POST. A
         * status other than 200 gives ERROR, and any exception, from the network or from reading
         * the JSON, also gives ERROR. Otherwise the "CID" field is compared case-insensitively
         * with each known reply, and an unmatched reply becomes ERROR.
         */
        @Override
        protected InvitationResult doInBackground(Void... params) {

            InvitationResult result;

            String requestUrl = AppConfig.getProtocol() + "/commands/getIMBoxInvite.php?key=YOUR_INVITE_KEY&email=" + Uri.encode(email) + "&lang=" + Uri.encode(language);

            try {
                HttpClient httpClient = (HttpClient) new CertificatePinner();
                HttpPost httpPost = new HttpPost(requestUrl);

                HttpResponse httpResponse = httpClient.execute(httpPost);

                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String text = EntityUtils.toString(httpResponse.getEntity());
                    JsonBuffer js = new JsonBuffer();
                    js.setContent(text);
                    String CID = js.readText("CID");
                    if (CID.compareToIgnoreCase("INVITATION_SENT") == 0) {
                        result = InvitationResult.INVITATION_SENT;
                    } else if (CID.compareToIgnoreCase("INVITATION_RESENT") == 0) {
                        result = InvitationResult.INVITATION_RESENT;
                    } else if (CID.compareToIgnoreCase("ERROR") == 0) {
                        result = InvitationResult.ERROR;
                    } else if (CID.compareToIgnoreCase("INVITED_FROM_ANOTHER_COMPANY") == 0) {
                        result = InvitationResult.INVITED_FROM_ANOTHER_COMPANY;
                    } else if (CID.compareToIgnoreCase("EMAIL_BLACKLISTED") == 0) {
                        result = InvitationResult.EMAIL_BLACKLISTED;
                    } else if (CID.compareToIgnoreCase("EMAIL_LINKED_TO_OTHER_ADMIN") == 0) {
                        result = InvitationResult.EMAIL_LINKED_TO_OTHER_ADMIN;
                    } else if (CID.compareToIgnoreCase("InvitationNotSent") == 0) {
                        result = InvitationResult.InvitationNotSent;
                    } else if (CID.compareToIgnoreCase("USER_EXISTS") == 0) {
                        result = InvitationResult.USER_EXISTS;
                    } else if (CID.compareToIgnoreCase("INVITATION_EXISTS") == 0) {
                        result = InvitationResult.INVITATION_EXISTS;
                    } else if (CID.compareToIgnoreCase("EMAIL_IN_PROBLEMATIC_DOMAIN") == 0) {
                        result = InvitationResult.EMAIL_IN_PROBLEMATIC_DOMAIN;
                    } else {
                        result = InvitationResult.ERROR;
                    }
                } else {
                    result = InvitationResult.ERROR;
                }
            } catch (Exception ex) {
                result = InvitationResult.ERROR;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final InvitationResult result) {
            showInvitationResult(result);
        }
    }

    /**
     * Results produced by InvitationTask.doInBackground; the mixed-case InvitationNotSent is the
     * constant chosen for the "InvitationNotSent" reply.
     */
    private enum InvitationResult {
        INVITATION_SENT,
        INVITATION_RESENT,
        INVITATION_NOT_SENT,
        INVITED_FROM_ANOTHER_COMPANY,
        EMAIL_LINKED_TO_OTHER_ADMIN,
        EMAIL_BLACKLISTED,
        EMAIL_IN_PROBLEMATIC_DOMAIN,
        INVITATION_EXISTS, USER_EXISTS, ERROR, InvitationNotSent
    }

    /**
     * Requests a password-reset email for an address. The background step calls onEventSent itself
     * with the parsed reply, and onEventSent posts the UI update to the main thread;
     * doInBackground returns nothing, so onPostExecute has no work.
     */
    private class PasswordResetTask extends AsyncTask<Void, Void, Void> implements TaskEventListener {

        private ProgressDialog progressDialog;
        private String email;
        private String language;

        public PasswordResetTask(String email) {
            this.email = email;

            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage(getString(R.string.text_sending_pass_reset_request));
            progressDialog.setCancelable(false);
        }

        /**
         * Dismisses the progress dialog, then shows the outcome. NO_SB_USER and EMAIL_SENT show
         * the same success text, and NO_CONNECTION shows the try-later text.
         */
        private void showPasswordResetResult(PasswordResetResult result) {
            progressDialog.dismiss();

            String message = null;

            switch (result) {
                case NO_SB_USER:
                case EMAIL_SENT:
                    message = getString(R.string.password_reset_request_succeeded);
                    break;
                case NO_CONNECTION:
                    message = getString(R.string.msg_disconnected_try_later);
                    break;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.AlertDialog))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.setCancelable(false);
            activeDialog = builder.show();
        }

        /**
         * Uses the first host from ServerConfig.createGoHostList, and the URL carries only the
         * SHA-256 hex of the email, never the address itself. The text reply is parsed by
         * NotificationFactory into an Event, and a non-null event goes to onEventSent. On any
         * exception the stack trace is printed and the progress dialog is dismissed.
         */
        private void requestPasswordReset(String email) {

            try {
                List<?> hosts = ServerConfig.createGoHostList();
                String host = (String) hosts.get(0);
                String shaEmail = HashUtils.sha256Hex(email);
                String apiUrl = "https://" + host + "/public-api/commands/command-api.php?command=passwordReset&email_hash=" + shaEmail;

                String ret = HttpFetcher.fetchText(apiUrl, null);
                DebugLogger.debug("response: " + ret);

                NotificationFactory parser = new NotificationFactory();

                JsonBuffer jb = new JsonBuffer(ret);
                Event evt = parser.parse(jb);
                if (evt != null) {
                    onEventSent(evt);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                progressDialog.dismiss();
            }
        }

        /**
         * Dispatches on the event type. One fixed type means success. Another is cast to
         * PasswordReset2ErrorResponse, where error code 0 still counts as success and any other
         * code dismisses the progress dialog and shows the server-supplied message in a plain
         * dialog. Other types are ignored.
         */
        @Override
        public void onEventSent(final Event event) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    switch (event.getEventType()) {
                        case 536871065:
                            DebugLogger.debug("Password reset response received");
                            showPasswordResetResult(PasswordResetResult.EMAIL_SENT);
                            break;
                        case 536871066:
                            DebugLogger.debug("Password reset error response received");

                            PasswordReset2ErrorResponse errorResponse = (PasswordReset2ErrorResponse) event;
                            String msg = errorResponse.getData().getMessage();
                            int err = errorResponse.getData().getCode();
                            String extra = errorResponse.getData().getPayload();

                            switch (err){
                                case 0: {
                                    showPasswordResetResult(PasswordResetResult.EMAIL_SENT);
                                } break;
                                default:{

                                    progressDialog.dismiss();
                                    DialogUtils.showDialog(LoginActivity.this,  msg, null, false);

                                } break;
                            }

                            break;
                        default:

                            break;
                    }
                }


            });

        }


        /**
         * Listener path for a reset reply delivered as a received event; only the one fixed event
         * type shown leads to the success dialog.
         */
        @Override
        public void onEventReceived(final Event event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event.getEventType() == 285212904) {
                        DebugLogger.debug("Password reset response received");
                        showPasswordResetResult(PasswordResetResult.EMAIL_SENT);
                    }
                }
            });
        }

        /**
         * For the matching failure code, errno -2 shows the no-connection message and any other
         * failure, or a null failEvent, still shows the success message.
         */
        @Override
        public void onRequestFailed(EventType notificationType, final int code, final RequestMessage failEvent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code == 285212903) {
                        DebugLogger.debug("Password reset error response received");

                        if (failEvent != null && failEvent.getErrno() == -2) {
                            showPasswordResetResult(PasswordResetResult.NO_CONNECTION);

                        } else {
                            showPasswordResetResult(PasswordResetResult.EMAIL_SENT);
                        }
                    }
                }
            });
        }

        /**
         * Shows the progress dialog as activeDialog before the background request starts, and
         * reads the language string while still on the UI thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activeDialog = progressDialog;
            activeDialog.show();
            language = getString(R.string.text_language);
        }

        @Override
        protected Void doInBackground(Void... params) {

            requestPasswordReset(email);

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {

        }

        @Override
        public void onTaskProgress(TaskProgressData tpd) {

        }
    }

    private enum PasswordResetResult {
        EMAIL_SENT, NO_SB_USER, NO_CONNECTION
    }

    /**
     * The first parameter is parsed as an error code, and a parse failure leaves -1, which falls
     * to default. A null or empty list returns the generic text without clearing the password.
     * Every parsed code clears the password field. Code 1048606 with a second parameter shows its
     * own store dialog and returns null, so callers must not show another. Code 1048605 returns
     * the remote-wipe text, and 1048611 with a second parameter returns the channel-blocked text.
     */
    private String getLogoutErrorMessage(List<String> inputParameters) {

        String result = getString(R.string.msg_err_generic_logout_error);

        if (inputParameters != null && inputParameters.size() > 0) {

            int errorCode = -1;

            try {
                errorCode = Integer.parseInt(inputParameters.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (errorCode) {
                case 1048606:

                    clearPasswordField();

                    if (inputParameters.size() > 1) {
                        // The channel name must be one of the four handled by getStoreLinks,
                        // because both entries of the returned list are read: index 0 for the
                        // message and index 1 when Download is pressed.
                        final List<String> channel = getStoreLinks(inputParameters.get(1));

                        String message = getString(R.string.msg_err_invalid_channel_type, channel.get(0));

                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this,
                                R.style.AlertDialog)).setMessage(message);

                        builder.setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.get(1))));

                            }
                        });

                        builder.setNeutralButton(getString(R.string.cancel_download), null);
                        builder.setCancelable(true);
                        activeDialog = builder.show();

                        return null;
                    }

                    break;
                case 1048605:

                    clearPasswordField();

                    result = getString(R.string.msg_err_remote_wipe);
                    break;
                case 1048611:

                    clearPasswordField();

                    if (inputParameters.size() > 1) {
                        String channelName = inputParameters.get(1);
                        result = getString(R.string.msg_err_channel_blocked_lack_use, channelName);
                    }
                    break;
                default:

                    clearPasswordField();

                    break;
            }
        }

        return result;
    }


    private void clearPasswordField() {
        passwordField.setText("");
    }

    /**
     * Returns [display label, store Uri] for a known channel name and an empty list for any other
     * name. Locale.getDisplayLanguage() names the language in the default locale itself, so a
     * Spanish default yields "español" and selects the es variant; every other language selects
     * en.
     */
    private List<String> getStoreLinks(String channel) {

        List<String> channelDetails = new ArrayList<>();

        switch (channel) {

            case "RENLENIX":

                channelDetails.add("Classic App");

                if (Locale.getDefault().getDisplayLanguage().equals("español")) {

                    channelDetails.add("market://details?id=com.renlenix.activities&gl=es");

                } else {

                    channelDetails.add("market://details?id=com.renlenix.activities&gl=en");
                }

                break;

            case "IMBOX":

                channelDetails.add("Enterprise App");

                if (Locale.getDefault().getDisplayLanguage().equals("español")) {

                    channelDetails.add("market://details?id=com.renlenix.enterprise&gl=es");

                } else {

                    channelDetails.add("market://details?id=com.renlenix.enterprise&gl=en");
                }

                break;

            case "IMBOX_DEFENSE":

                channelDetails.add("Secure App");

                if (Locale.getDefault().getDisplayLanguage().equals("español")) {

                    channelDetails.add("market://details?id=com.renlenix.defense&hl=es");

                } else {

                    channelDetails.add("market://details?id=com.renlenix.defense&hl=en");
                }

                break;
            case "MZ":

                channelDetails.add("Community App");

                if (Locale.getDefault().getDisplayLanguage().equals("español")) {

                    channelDetails.add("market://details?id=com.renlenix.mzguild&gl=es");

                } else {

                    channelDetails.add("market://details?id=com.renlenix.mzguild&gl=en");
                }

                break;
        }

        return channelDetails;
    }

    /**
     * Stops if the typed email is malformed. Otherwise it performs a plain login, not a link, with
     * the typed credentials and then opens the registration URL. onResultsLoaded calls it when the
     * user does not exist during the try-login-before-register flow.
     */
    private void submitRegistration() {

        if (!validateEmailFormat()) {
            return;
        }
        submitCredentials(false);
        openRegisterUrl();
    }

    /**
     * The typed password is hashed with MD5 hex, and that hash is hashed again together with the
     * email for the login value. An empty password skips everything and returns false. When
     * linking, the ":command" suffix is applied first and success means linkAccount returned 1. A
     * plain login always reports success, since the outcome arrives later as a notification.
     */
    private boolean submitCredentials(boolean link) {

        boolean success = false;

        EmailCommand ec = parseEmailField();

        String email = ec.getEmail();
        String command = ec.getCommand();
        String password = passwordField.getText().toString();
        String hashedPassword = HashUtils.md5Hex(password);

        String passwordForLogin = (password.length() == 0) ? null : HashUtils.hashPasswordWithEmail(email, hashedPassword);

        if (passwordForLogin != null) {
            if (link) {
                applyCommand(command);
                success = activityBase.getDatabase().linkAccount(email, hashedPassword, passwordForLogin) == 1;
            } else {
                activityBase.getDatabase().login(email, hashedPassword, passwordForLogin);
                success = true;
            }
            // the settings' account e-mail (read from the account row only when the store was made)
            activityBase.getUserStore().setEmail(email);
        }
        return success;
    }

    /**
     * Opens the registration URL from resources in whatever app handles ACTION_VIEW for it.
     */
    private void openRegisterUrl() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_url)));
        startActivity(intent);
    }

    /**
     * Holder for the two parts split from the email field; the command is null when no colon was
     * typed.
     */
    class EmailCommand {

        private String email;
        private String command;

        public EmailCommand(String email, String command) {
            this.email = email;
            this.command = command;
        }

        public String getCommand() {
            return command;
        }

        public String getEmail() {
            return email;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    // Splits the typed "email:command" text into its email and optional command
    private EmailCommand parseEmailField() {

        String email = emailField.getText().toString();
        String command = null;

        email = email.replace(" ", "").replace("\n", "").trim();
        email = email.toLowerCase();

        int separator = email.indexOf(':');
        if (separator != -1) {
            command = email.substring(separator + 1);
            email = email.substring(0, separator);
        }

        return new EmailCommand(email, command);
    }

    /**
     * Closes any earlier code dialog and clears its SMS listener before starting a new listener,
     * so only one dialog receives digits. A completed code, typed or filled in, closes the dialog
     * and reaches the listener. The positive button only submits when a code has been entered. The
     * Cancel button exists only when cancelable is true, and it also detaches the SMS listener.
     */
    public static void showTwoFactorCodeDialog(final Context context, final ContactEvent twoFactorAuth, String attemptsLeft,
                                               final CodeEnteredListener listener, boolean cancelable) {

        if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
            smsCodeDialog.dismiss();
            SmsReceiver.setListener(null);
        }

        startSmsCodeListener(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog));
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.verify_sms_code, null, false);

        verificationCodeView = view.findViewById(R.id.code2);

        // Tints each digit container of the code view light grey.
        for (View v : verificationCodeView.getContainers()) {
            v.setBackgroundColor(Color.LTGRAY);
        }

        // onCodeComplete fires for both typed and SMS-filled codes; with a null listener the
        // dialog stays open and the code is dropped.
        verificationCodeView.setOnCodeEnteredListener(new VerificationCodeView.OnCodeEnteredListener() {
            @Override
            public void onDigitEntered(final int digitRemainingCount, @NonNull String digit) {
                DebugLogger.debug("Entered digit at position " + digitRemainingCount);
            }

            @Override
            public void onCodeComplete(@NonNull String code) {

                DebugLogger.debug("code complete");

                if (listener != null) {

                    if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
                        smsCodeDialog.dismiss();
                    }

                    listener.onCodeEntered(code);
                }
            }
        });

        VerificationPinKeyboard keyboard = view.findViewById(R.id.keyboard);

        // Non-negative keys append that digit and negative keys delete the last one; both are
        // ignored while autoFilling is true.
        keyboard.setOnKeyPressListener(key -> {

            if (!isAutoFilling()) {
                if (key >= 0) {
                    verificationCodeView.addDigit(key);
                } else {
                    verificationCodeView.deleteDigit();
                }
            }
        });

        builder.setMessage(buildTwoFactorMessage(context, twoFactorAuth, attemptsLeft));
        builder.setTitle(context.getString(R.string.Two_factor_authentication));
        builder.setView(view);
        // Back and outside taps cannot close the dialog; it closes only through a completed code,
        // OK with a non-empty code, or Cancel when offered.
        builder.setCancelable(false);
        // The positive button is given a null listener here and its click handler is replaced
        // after show, so a click no longer closes the dialog automatically and an empty code keeps
        // it open.
        builder.setPositiveButton(android.R.string.ok, null);

        if (cancelable) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    SmsReceiver.setListener(null);
                }

            });
        }

        smsCodeDialog = builder.show();

        // The message view exists only after show; it is capped at four lines and made scrollable
        // so the buttons stay visible when the message is long.
        TextView tv = smsCodeDialog.findViewById(android.R.id.message);
        tv.setMaxLines(4);
        tv.setScroller(new Scroller(context));
        tv.setVerticalScrollBarEnabled(true);
        tv.setMovementMethod(new ScrollingMovementMethod());
        tv.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        smsCodeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String receivedCode = verificationCodeView.getCode();
                if (!TextFormat.isNullOrEmpty(receivedCode)) {
                    smsCodeDialog.dismiss();
                    if (listener != null) {
                        listener.onCodeEntered(receivedCode);
                    }
                }
            }
        });
    }

    /**
     * Reuses the contact details stored by the last showTwoFactorDialogFromParams call, which may
     * be null, in which case the message omits the sent-to lines.
     */
    public static void showPendingTwoFactorDialog(Context context, String attemptsLeft, CodeEnteredListener listener, boolean cancelable) {

        showTwoFactorCodeDialog(context, pendingTwoFactorAuth, attemptsLeft, listener, cancelable);
    }

    /**
     * Parses the JSON at index 1 of the parameters, stores it for later invalid-code retries, and
     * shows the dialog with the initial description (attemptsLeft null).
     */
    public static void showTwoFactorDialogFromParams(Context context, List<String> inputParameters, CodeEnteredListener listener, boolean cancelable) {

        pendingTwoFactorAuth = parseTwoFactorAuth(inputParameters);

        showTwoFactorCodeDialog(context, pendingTwoFactorAuth, null, listener, cancelable);
    }

    /**
     * Builds an explicit intent with ACTION_LOGIN and the credentials, so that initContent's
     * default branch fills both fields and starts a forced login.
     */
    public static void startLogin(Context context, String email, String password, boolean dontResetConnectivity) {
        Intent i = new Intent(ACTION_LOGIN);
        i.setClass(context, LoginActivity.class);
        i.putExtra(EXTRA_USERNAME, email);
        i.putExtra(EXTRA_PASSWORD, password);
        i.putExtra(EXTRA_DONT_RESET_CONNECTIVITY, dontResetConnectivity);
        context.startActivity(i);
    }

    /**
     * Runs only from IDDLE. linkBeforeRegister selects the TRYING_LOGIN_BEFORE_REGISTER state and
     * message. force first validates the fields and network, then in the background re-logs the
     * session, disconnects, optionally resets connectivity settings and links the typed
     * credentials. Every path that is not stopped early ends with requestReconnect. The observer
     * is registered before the state check, so even a rejected call re-registers this activity.
     */
    private void attemptLogin(boolean linkBeforeRegister, final boolean force, final boolean dontResetConnectivity) {
        presenter.setNotificationObserver(this);

        if (state != LoginState.IDDLE) {
            return;
        }

        if (force) {
            if (!validateFields(linkBeforeRegister)) {
                return;
            }

            if (!checkInternetConnection()) {
                return;
            }
        }

        state = LoginState.LINKING_ACCOUNT;

        ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // Cancelling the progress dialog while linking, or while trying login before register,
        // closes the whole activity.
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                switch (state) {
                    case LINKING_ACCOUNT:
                    case TRYING_LOGIN_BEFORE_REGISTER:
                        finish();
                        break;
                }
            }
        });

        activeDialog = progress;

        // This choice overwrites the state set just above and decides which message later
        // RetryingLinkAccount notifications restore.
        if (linkBeforeRegister) {
            state = LoginState.TRYING_LOGIN_BEFORE_REGISTER;
            activeDialog.setMessage(getString(R.string.text_link_before_register));
        } else {
            state = LoginState.LINKING_ACCOUNT;
            progress.setMessage(getString(R.string.text_linking_account));
        }

        if (ViewUtils.isClassMissing("com.renlenix.spotbroslib.LoginActivity")) {
            activeDialog.show();
        }

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Without force the background step only requests a reconnect; initContent uses
                // that path for account state 2.
                if (force) {
                    // linking (2) before this disconnect reports Offline, which a logged out
                    // account (7) would show as wrong credentials, clearing the password field
                    if (!getActivityBase().getSession().login(true)) {
                        return false;
                    }
                    activityBase.getApi().disconnectService(false);
                    // Unless asked to keep connectivity, the configuration and command preferences
                    // are reset and re-applied before linking; the submitCredentials call that
                    // follows may then apply a ":command" override on top.
                    if (!dontResetConnectivity) {
                        AppConfig.initialize();
                        CommandProcessor.resetPreferences();
                        CommandProcessor.applyStoredPreferences();
                    }
                    if (!submitCredentials(true)) {
                        return false;
                    }
                }
                return activityBase.getApi().requestReconnect(true);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // A false result resets the dialog and state here. On success both stay as they
                // are until onResultsLoaded receives the outcome.
                if (!result) {
                    dismissActiveDialog();
                    state = LoginState.IDDLE;
                }
            }
        }.execute();
    }

    /**
     * Resets the API version to 1, enables debug mode, reloads connectivity configuration and
     * preferences, and sets the startup state to 1; callers run it only when the API version is
     * not already one.
     */
    private void clearSessionData() {
        AppPreferences.setApiVersion(1);
        RenlenixApplication.enableDebugMode();
        AppConfig.initialize();
        CommandProcessor.resetPreferences();
        CommandProcessor.applyStoredPreferences();
        getActivityBase().getDatabase().setStartupState(1);
    }

    /**
     * Pre-fills the sign-up form with the parsed email when it is non-empty. The fragment's
     * onError callback moves on to the password fragment for the email it reports, and onSuccess
     * does nothing here.
     */
    private void showSignUpEmailFragment() {
        Bundle args = new Bundle();
        String email = parseEmailField().getEmail();
        if (!TextFormat.isNullOrEmpty(email)) {
            args.putString("com.renlenix.spotbroslib.email", email);
        }
        SignUpEmailFragment signUpEmailFragment = new SignUpEmailFragment();
        signUpEmailFragment.setCallback(new SignUpEmailFragment.SignUpCallback() {
            @Override
            public void onError(String email) {
                showSignUpPasswordFragment(email);
            }

            @Override
            public void onSuccess() {
            }
        });
        signUpEmailFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().addToBackStack("signUpEmail")
                .add(R.id.fragmentContainer, signUpEmailFragment, "signUpEmail").commit();
    }

    /**
     * When the password fragment returns credentials, they are written into the fields and a
     * forced login starts that keeps the current connectivity settings. commitAllowingStateLoss
     * lets this run from async callbacks even after the activity state was saved, where commit
     * would throw.
     */
    private void showSignUpPasswordFragment(String email) {
        Bundle args = new Bundle();
        args.putString("com.renlenix.spotbroslib.email", email);
        EnterPasswordFragment enterPasswordFragment = new EnterPasswordFragment();
        enterPasswordFragment.setListener(new EnterPasswordFragment.CredentialsListener() {
            @Override
            public void onCredentialsEntered(String email, String password) {
                emailField.setText(email);
                passwordField.setText(password);
                attemptLogin(false, true, true);
            }
        });
        enterPasswordFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().addToBackStack("signUpPassword")
                .add(R.id.fragmentContainer, enterPasswordFragment, "signUpPassword").commitAllowingStateLoss();
    }

    /**
     * Returns null when the list holds fewer than two entries or the JSON at index 1 fails to
     * parse; the list itself must not be null.
     */
    public static ContactEvent parseTwoFactorAuth(List<String> inputParameters) {

        if (inputParameters.size() > 1) {
            String json = inputParameters.get(1);
            try {
                return new ContactEvent(new JsonBuffer(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Picks the night or day image from the current hour. Outside the partner and defense
     * editions, a copy scaled to the screen size becomes the content background and the ImageView
     * is hidden. In those two editions the ImageView shows the full resource, and an
     * OutOfMemoryError is caught so the screen still opens without it. Consumer builds also switch
     * the text-field background to match.
     */
    private void setupBackground() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        boolean nightTime = hour < DAY_START_HOUR || hour >= 20;
        int drawableId = nightTime ? R.drawable.login_bg_night : R.drawable.login_bg_day;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ImageView background = findViewById(R.id.mzBackground);
        if (!AppConfig.isPartnerEdition() && !AppConfig.isDefenseEdition()) {
            Bitmap bitmap = BitmapUtils.loadResourceScaled(getResources(), drawableId, metrics.widthPixels, metrics.heightPixels, 2);
            BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
            findViewById(android.R.id.content).setBackground(backgroundDrawable);
            background.setVisibility(View.GONE);
        } else {
            background.setVisibility(View.VISIBLE);
            try {
                background.setImageResource(drawableId);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        if (AppConfig.isConsumer()) {
            int textFieldsBackground = nightTime ? R.drawable.login_textedits_background_night :
                    R.drawable.login_textedits_background;
            findViewById(R.id.fields_layout).setBackgroundResource(textFieldsBackground);
        }
    }

    /**
     * The first failing check shows a toast and returns false. When linking, the empty-email and
     * empty-password checks are skipped, so only the email-format check remains.
     */
    private boolean validateFields(boolean linking) {
        String email = parseEmailField().getEmail();
        if (!linking && email.equals("")) {
            showToast(getString(R.string.error_email));
        } else if (!ValidationUtils.isValidEmail(email)) {
            showToast(getString(R.string.error_email_format));
        } else if (!linking && passwordField.getText().toString().equals("")) {
            showToast(getString(R.string.error_password));
        } else {
            return true;
        }
        return false;
    }

    /**
     * An empty email passes; only a non-empty, malformed one shows a toast and fails.
     */
    private boolean validateEmailFormat() {
        String email = parseEmailField().getEmail();
        if (!TextUtils.isEmpty(email) && !ValidationUtils.isValidEmail(email)) {
            showToast(getString(R.string.error_email_format));
            return false;
        }
        return true;
    }

    /**
     * Done on the password keyboard starts a forced login that resets connectivity; other actions
     * return false so the system handles them.
     */
    private boolean onEditorImeAction(TextView v, int id, KeyEvent event) {
        switch (id) {
            case EditorInfo.IME_ACTION_DONE:
                attemptLogin(false, true, false);
                return true;
        }
        return false;
    }

    /**
     * An explicit ":command" is sent to CommandProcessor, and without one the stored preferences
     * are applied instead.
     */
    private void applyCommand(String command) {
        if (command != null) {
            CommandProcessor.serverCommand(command, null);
        } else {
            CommandProcessor.applyStoredPreferences();
        }
    }

    /**
     * A missing network puts the state back to IDDLE and shows the connection error, so the user
     * can retry.
     */
    private boolean checkInternetConnection() {
        if (getActivityBase().getNetwork().isNetworkUnavailable()) {
            state = LoginState.IDDLE;
            showDialog(getString(R.string.error_internet_connection));
            return false;
        }
        return true;
    }

    /**
     * Does nothing once the activity is finishing, not even the state reset. Otherwise it
     * dismisses and forgets activeDialog, returns to IDDLE, and swallows any exception from
     * dismissing a dialog whose window is gone.
     */
    private void dismissActiveDialog() {
        try {
            if (isFinishing()) return;
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }
            state = LoginState.IDDLE;
        } catch (Exception ex) {
        }
    }

    private void initViews() {
        forgotPasswordText = findViewById(R.id.forgotPasswordTextView);
        FontUtils.setFont(forgotPasswordText, FontUtils.FontStyles.FontFamily.Medium);

        emailField = findViewById(R.id.emailEditText);
        emailField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordField = findViewById(R.id.passwordEditText);
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        contactUsText = findViewById(R.id.contactUsText);
        // Only enterprise and partner editions show the contact link; it is rendered as an HTML
        // mailto anchor, and LinkMovementMethod makes the anchor clickable.
        if (AppConfig.isEnterpriseEdition() || AppConfig.isPartnerEdition()) {
            contactUsText.setVisibility(View.VISIBLE);
            String sourceString = getText(R.string.having_problems_contact_us).toString();
            if (AppConfig.isEnterpriseEdition()) {
                contactUsText.setText(Html.fromHtml("<a href=\"mailto:support@enterprise-app.example\">" + sourceString + "</a>"));
            } else {
                contactUsText.setText(Html.fromHtml("<a href=\"mailto:support@community-app.example\">" + sourceString + "</a>"));
            }
            contactUsText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The forgot-password link needs a well-formed email, otherwise an error dialog is shown.
        // After confirmation it resets the configuration, applies any ":command" suffix and then
        // starts the reset task, so the request goes to the hosts chosen by that configuration.
        ViewUtils.linkifyText(forgotPasswordText, forgotPasswordText.getText().toString(), new ViewUtils.ClickableLinkSpan.SpanClickListener() {

            @Override
            public void onLinkClicked() {

                EmailCommand ec = parseEmailField();
                final String email = ec.getEmail();
                final String command = ec.getCommand();

                if (!ValidationUtils.isValidEmail(email)) {
                    showErrorDialog(LoginActivity.this, getString(R.string.error_email_format_pwd_reset_title),
                            getString(R.string.error_email_format_pwd_reset_message));
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this,
                        R.style.AlertDialog))
                        .setMessage(getString(R.string.text_check_email, email, getString(R.string.app_name)))
                        .setPositiveButton(getResources().getString(R.string.dlg_continue_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppConfig.initialize();
                                CommandProcessor.resetPreferences();
                                CommandProcessor.applyStoredPreferences();
                                applyCommand(command);
                                passwordResetTask = new PasswordResetTask(email);
                                passwordResetTask.execute();
                            }
                        })
                        .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                builder.setCancelable(false);
                builder.show();
            }
        });

        startSessionButton = findViewById(R.id.startSessionButton);
        startSessionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                attemptLogin(false, true, false);
            }
        });

        // Sign-up controls are shown only for consumer builds that are not the partner edition.
        final int signUpVisibility = AppConfig.isConsumer() && !AppConfig.isPartnerEdition() ? View.VISIBLE : View.GONE;
        TextView newUserText = findViewById(R.id.newToRenlenixText);
        newUserText.setVisibility(signUpVisibility);

        createAccountButton = findViewById(R.id.createAccountButton);
        createAccountButton.setVisibility(signUpVisibility);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before sign-up, the session data is reset unless the API version is already one;
                // then any ":command" suffix is applied and the sign-up email fragment opens.
                if (!AppPreferences.isApiVersionOne()) {
                    clearSessionData();
                }
                applyCommand(parseEmailField().getCommand());
                showSignUpEmailFragment();
            }
        });

        passwordField.setOnEditorActionListener((textView, id, event) -> onEditorImeAction(textView, id, event));

        emailField.setAdapter(new StringListAdapter(this, android.R.layout.simple_list_item_1));
    }

    protected void showError(Context context, String message) {
        showErrorDialog(context, null, message);
    }

    /**
     * Shows at most one error dialog at a time. The flag is set only after show succeeds and
     * cleared by the dismiss listener. Calls made while a dialog is open are dropped, not queued.
     */
    protected void showErrorDialog(Context context, String title, String message) {
        if (!errorDialogShown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog))
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.btn_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    errorDialogShown = false;
                }
            });
            try {
                dialog.show();
                errorDialogShown = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dialog.setMessage(message);
        }
    }

    /**
     * Same single-instance guard as the error dialog. Accept opens the app's store page through a
     * market Uri, and falls back to the web store URL from resources when no app handles that
     * scheme.
     */
    protected void showClientTooOldDialog(Context context) {
        if (!clientTooOldShown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(getString(R.string.msg_error_client_to_old))
                    .setPositiveButton(getString(R.string.btn_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                        + RenlenixApplication.getAppContext().getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RenlenixApplication.getAppContext().getString(R.string.store_url))));
                            }
                        }
                    })
                    .setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clientTooOldShown = false;
                }
            });
            try {
                dialog.show();
                clientTooOldShown = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dialog.setMessage(getString(R.string.msg_error_client_to_old));
        }

    }

    /**
     * Posts the work to the handler so it runs on the UI thread, and drops it if the activity is
     * finishing. A first step reacts to fixed result codes. A second switch on type handles each
     * known outcome and mostly returns. Types that reach the end of that switch fall into a last
     * switch, which handles only UserDoesNotExist.
     */
    @Override
    public void onResultsLoaded(final EventType type, final int code, final List<String> inputParameters) {
        handler5.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // These two codes dismiss the progress dialog, and for EventFailed also show the
                // generic retry message; other types with these codes continue to the next switch.
                if (code == 318767104 || code == 285212683) {
                    dismissActiveDialog();
                    switch (type) {
                        case EventFailed:
                            showDialog(getString(R.string.msg_generic_failure_try_again));
                            break;
                    }
                } else if (code == 285212684) {
                    // This code with AccountLinked marks the session linked, resets the badge
                    // count and opens the main screen. CLEAR_TOP with SINGLE_TOP reuses an
                    // existing main activity instance and removes the activities above it, and
                    // this screen then finishes.
                    dismissActiveDialog();
                    switch (type) {
                        case AccountLinked:
                            getActivityBase().getSession().setAccountLinked(true);

                            showToast(getString(R.string.msg_refresh_contact_list));

                            WindowUtils.BadgeUtils.reset();

                            Intent intent = new Intent(LoginActivity.this, MainActivityV2.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                            finish();

                            break;
                    }
                }

                switch (type) {
                    case EventFailed:
                        dismissActiveDialog();
                        DebugLogger.error("EventFailed notification should not ever happen here!");
                        break;
                    case ClientTooOld:
                        dismissActiveDialog();
                        clearPasswordField();
                        showClientTooOldDialog(LoginActivity.this);
                        return;
                    case UserBlocked:
                        dismissActiveDialog();
                        clearPasswordField();
                        showError(LoginActivity.this, getString(R.string.msg_error_client_blocked));
                        return;
                    case ServiceUnderMaintenance:
                        dismissActiveDialog();
                        showError(LoginActivity.this, getString(R.string.msg_error_service_maintenance));
                        return;
                    case InvalidActivationCode:
                        dismissActiveDialog();
                        clearPasswordField();
                        showDialog(getString(R.string.msg_err_credentials_activation_code));
                        return;
                    case AccountDisabled:
                        dismissActiveDialog();
                        clearPasswordField();
                        showDialog(getString(R.string.msg_err_company_disabled));
                        return;
                    case DomainNotWhitelisted:
                        dismissActiveDialog();
                        clearPasswordField();
                        showDialog(getString(R.string.msg_err_domain_not_whitelisted));
                        return;
                    case DeviceBaned:
                        dismissActiveDialog();
                        clearPasswordField();
                        showDialog(getString(R.string.msg_err_device_baned));
                        return;
                    case InvalidCredentialsWithAttemptsInfo:
                        // List.toArray yields an Object array whose entries are still Strings,
                        // which getWrongPasswordMessage casts back before parsing.
                        String errorMessage = getWrongPasswordMessage(inputParameters != null ? inputParameters.toArray() : null);
                        dismissActiveDialog();
                        clearPasswordField();
                        showDialog(errorMessage);
                        return;
                    case MoronRedirection:

                        String language = Locale.getDefault().getDisplayLanguage();

                        // Any display language other than "español" reaches the default label,
                        // which shares the English branch, so English text and the en store Uri
                        // are used.
                        switch (language) {

                            case "español":

                                moronMessage = Html.fromHtml("El email <b>" + emailField.getText().toString() + "</b> no corresponde con ningún usuario.<br><br>"
                                        + getString(R.string.msg_err_fucking_moron));

                                moronRedirectUri = Uri.parse("market://details?id=com.google.android.gm&hl=es");

                                break;

                            default:
                            case "English":

                                moronMessage = Html.fromHtml("Email <b>" + emailField.getText().toString()
                                        + "</b> does not match with any of our users.<br><br>" + getString(R.string.msg_err_fucking_moron));

                                moronRedirectUri = Uri.parse("market://details?id=com.google.android.gm&hl=en");

                                break;
                        }

                        // redirectEmail keeps its earlier value when no parameters arrive, so a
                        // redirect from a previous notification still selects the dialog with the
                        // store button.
                        if (inputParameters != null && inputParameters.size() > 0) {
                            redirectEmail = inputParameters.get(0);
                        }


                        dismissActiveDialog();
                        clearPasswordField();

                        // With a redirect email the dialog offers the store Uri chosen above plus
                        // a Correct button that only closes it; without one, the message is shown
                        // as plain text, since Spanned.toString drops the bold markup.
                        if (redirectEmail != null) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this,
                                    R.style.AlertDialog)).setMessage(moronMessage);

                            builder.setPositiveButton(getString(R.string.go_to_gmail), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    startActivity(new Intent(Intent.ACTION_VIEW, moronRedirectUri));
                                }
                            });

                            builder.setNeutralButton(getString(R.string.correct), null);
                            builder.setCancelable(true);
                            activeDialog = builder.show();

                        } else {

                            showDialog(moronMessage.toString());
                        }

                        return;
                    case AccountBlockedDueToMaxAttempts:
                        errorMessage = getString(R.string.msg_err_ban_max_attempts);

                        dismissActiveDialog();
                        clearPasswordField();
                        showDialog(errorMessage);
                        return;
                    // Passes the parsed email and the typed password to NewAccountActivity, then
                    // finishes so Back does not return here.
                    case AccountNeedActivation:
                        dismissActiveDialog();
                        Intent i = new Intent("com.renlenix.spotbroslib.ACTION_COMPLETE_PROFILE");
                        i.setClass(LoginActivity.this, NewAccountActivity.class);
                        i.putExtra("com.renlenix.spotbroslib.NEW_ACCOUNT_EMAIL", parseEmailField().getEmail());
                        i.putExtra("com.renlenix.spotbroslib.PASSWORD_OLD", passwordField.getText().toString());

                        startActivity(i);

                        finish();
                        return;
                    case InvalidLicense:
                        dismissActiveDialog();
                        clearPasswordField();
                        showDialog(getString(R.string.msg_err_invalid_license));
                        return;
                    case ChannelLimitReached:
                        String appName = getString(R.string.app_name);
                        dismissActiveDialog();
                        clearPasswordField();
                        showDialog(getString(R.string.msg_err_channel_limit, appName));
                        return;
                    case GenericLogoutError:
                        DebugLogger.debug("GenericLogoutError with params " + inputParameters);
                        dismissActiveDialog();
                        // A null message means getLogoutErrorMessage has already shown its own
                        // store dialog, so nothing more is shown.
                        String message = getLogoutErrorMessage(inputParameters);
                        if (message != null) {
                            showDialog(message);
                        }
                        return;
                    case TwoFactorAuthCodeInvalid:
                        dismissActiveDialog();

                        // The count shown is worked out from the first parameter: no parameters
                        // gives "unknown", "3" stays "3", "-1" becomes "unknown", and a non-number
                        // such as "abc" stays "abc" because the catch puts back the raw value.
                        String attemptsLeft = "unknown";

                        if (inputParameters != null && inputParameters.size() > 0) {

                            attemptsLeft = inputParameters.get(0);

                            try {

                                if (Integer.parseInt(attemptsLeft) < 0) {

                                    attemptsLeft = "unknown";
                                }

                            } catch (Exception e) {
                                attemptsLeft = inputParameters.get(0);
                            }

                        }

                        // The new code is stored as the double-factor key before a forced login
                        // that keeps connectivity settings, so the retry sends it; the SMS
                        // listener is detached first.
                        showPendingTwoFactorDialog(LoginActivity.this, attemptsLeft, new CodeEnteredListener() {
                            @Override
                            public void onCodeEntered(String code) {
                                SmsReceiver.setListener(null);
                                AppPreferences.setDoubleFactorKey(code);
                                attemptLogin(false, true, true);
                            }
                        }, true);

                        return;
                    case TwoFactorAuthCodeSent:
                        dismissActiveDialog();
                        // Parses the two-factor contact details from the parameters and remembers
                        // them, so a later invalid-code notification can rebuild the same message.
                        showTwoFactorDialogFromParams(LoginActivity.this, inputParameters, new CodeEnteredListener() {
                            @Override
                            public void onCodeEntered(String code) {

                                SmsReceiver.setListener(null);
                                AppPreferences.setDoubleFactorKey(code);
                                attemptLogin(false, true, true);
                            }
                        }, true);
                        return;
                    case PhoneValidationMandatory:
                        DebugLogger.debug("PhoneValidationMandatory with params " + inputParameters);
                        dismissActiveDialog();
                        // Needs two parameters, [apiKey, validation parameter]; with fewer, only
                        // the progress dialog is dismissed. The phone screen's result returns
                        // through onActivityResult with REQUEST_UPDATE_PHONE.
                        if (inputParameters.size() > 1) {
                            String apiKey = inputParameters.get(0);
                            PhoneValidationUtils.setValidationParameter(inputParameters.get(1));
                            if (!AppPreferences.isApiVersionOne()) {
                                clearSessionData();
                            }
                            Intent phoneIntent = new Intent(LoginActivity.this, UpdateYourPhoneActivity.class);
                            phoneIntent.putExtra("type", EditMyProfileActivity.TypeEditText.Update_phone);
                            phoneIntent.putExtra(EXTRA_GOING, "login");
                            phoneIntent.putExtra(EXTRA_APIKEY, apiKey);
                            startActivityForResult(phoneIntent, REQUEST_UPDATE_PHONE);
                        }
                        return;
                    case RetryingLinkAccount:
                        // Restores the progress message that matches the current attempt when the
                        // API reports it is retrying the link.
                        if (state == LoginState.TRYING_LOGIN_BEFORE_REGISTER) {
                            if (activeDialog != null) {

                                activeDialog.setMessage(getString(R.string.text_link_before_register));
                                return;
                            }
                        }
                        if (state == LoginState.LINKING_ACCOUNT && activeDialog != null) {
                            activeDialog.setMessage(getString(R.string.text_linking_account));
                        }
                        return;
                    case Error:
                    case Offline:
                        // Handled only while LINKING_ACCOUNT. Account state 7 shows the
                        // wrong-credentials dialog and clears the password. Any state other than 2
                        // or 7 just dismisses the dialog. State 2 keeps the dialog open and shows
                        // the will-retry text when the network is down.
                        if (state == LoginState.LINKING_ACCOUNT) {
                            int accountState = getActivityBase().getSession().getAccountState();
                            if (accountState != 2) {
                                if (accountState != 7) {
                                    dismissActiveDialog();
                                    return;
                                }
                                dismissActiveDialog();
                                clearPasswordField();
                                showDialog(getString(R.string.msg_err_credentials));
                                return;
                            }
                            if (activeDialog != null && activeDialog.isShowing()) {
                                if (getActivityBase().getNetwork().isNetworkUnavailable()) {
                                    activeDialog.setMessage(getString(R.string.error_connection_down_will_retry_later));
                                    return;
                                }
                                linkAttempts++;
                                if (linkAttempts > 1) {
                                    linkAttempts = 0;
                                }
                            }
                        }
                        return;
                    // Both cases only swap the progress text around the key-derivation step; the
                    // dialog and state stay as they are.
                    case CalculatingPBDK:
                        if (activeDialog != null) {
                            activeDialog.setMessage(getString(R.string.calculating_pbdk_message));
                        }
                        return;
                    case FinishedCalculatingPBDK:
                        if (activeDialog != null) {
                            activeDialog.setMessage(getString(R.string.please_wait_message));
                        }
                        return;
                }
                switch (type) {
                    case UserDoesNotExist:

                        // During try-login-before-register the missing user leads straight into
                        // registration. Otherwise the state becomes ERROR_AND_REGISTER, which
                        // blocks new attempts until Cancel clears the password and returns the
                        // state to IDDLE.
                        if (state == LoginState.TRYING_LOGIN_BEFORE_REGISTER) {
                            dismissActiveDialog();
                            submitRegistration();
                        } else {
                            dismissActiveDialog();
                            String errorMessage = getString(R.string.msg_err_credentials);
                            state = LoginState.ERROR_AND_REGISTER;
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this)
                                    .setMessage(errorMessage);

                            builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (state) {
                                        case ERROR_AND_REGISTER:
                                            clearPasswordField();
                                            break;
                                    }

                                    state = LoginState.IDDLE;
                                }
                            });
                            builder.setCancelable(false);
                            activeDialog = builder.show();

                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED from the phone-update screen retries a forced
        // login that resets connectivity.
        if (requestCode == REQUEST_UPDATE_PHONE && resultCode != RESULT_CANCELED) {
            attemptLogin(false, true, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity, even while a sign-up fragment is showing.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the background threads, and AsyncTask then skips onPostExecute,
        // so no dialog is shown on a destroyed activity; the global SMS listener is cleared for
        // the same reason.
        if (passwordResetTask != null) {
            passwordResetTask.cancel(true);
            passwordResetTask = null;
        }
        if (invitationTask != null) {
            invitationTask.cancel(true);
            invitationTask = null;
        }
        SmsReceiver.setListener(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Locks the screen to portrait each time the activity resumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Writes the FirstAdded flag once with a synchronous commit, and clears clientTooOldShown
        // so the client-too-old dialog can show again after a restart.
        boolean firstAdded = PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext()).getBoolean("FirstAdded", false);

        if (!firstAdded) PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext()).edit().putBoolean("FirstAdded", true).commit();
        clientTooOldShown = false;
    }

    @Override
    protected void initContent(Bundle bundle) {

        // Builds the views before reading the account state, because the branches below fill
        // fields and show dialogs that need them.
        getSupportActionBar().hide();
        setContentView(R.layout.login_layout);
        initViews();
        setupBackground();

        // presenter is assigned before any attemptLogin call below, since attemptLogin uses it on
        // its first line.
        presenter = activityBase.getNotifier();

        int initialState = activityBase.getDatabase().getAccountState();
        presenter.setNotificationObserver(this);
        DebugLogger.debug("onCreateInternal - initialState: " + initialState);

        // Account state 2 resumes linking without validation or re-sending credentials, and shows
        // the linking dialog. State 8 sets CLIENT_TOO_OLD, which blocks login attempts. State 9
        // warns about recovery and sets the recovery state to -1. Any other state is handled
        // through the intent extras.
        switch (initialState) {
            case 2:
                attemptLogin(true, false, false);
                showLinkingDialog();
                break;
            case 8:
                state = LoginState.CLIENT_TOO_OLD;
                showDialog(getString(R.string.msg_error_client_to_old));
                return;
            case 9:
                showDialog(getString(R.string.msg_warning_recovery_unaccessible_db));
                getActivityBase().getSession().setRecoveryState(-1);
                return;
            default:
                Intent intent = getIntent();
                String appName = getString(R.string.app_name);
                if (intent != null) {
                    List<String> input = intent.hasExtra(EXTRA_INPUT_PARAMETERS) ? intent.getStringArrayListExtra(EXTRA_INPUT_PARAMETERS) : null;
                    // Only the first matching extra is acted on; an ACTION_LOGIN intent starts its
                    // login only if none of the dialog extras is present.
                    if      (intent.hasExtra(EXTRA_SHOW_PWD_CHANGED_DIALOG)) showDialog(getString(R.string.msg_err_credentials));
                    else if (intent.hasExtra(EXTRA_SHOW_ACTIVATION_CODE_DIALOG)) showDialog(getString(R.string.msg_err_credentials_activation_code));
                    else if (intent.hasExtra(EXTRA_SHOW_ACCOUNT_DISABLED_DIALOG)) showDialog(getString(R.string.msg_err_company_disabled));
                    else if (intent.hasExtra(EXTRA_SHOW_DOMAIN_NOT_WHITELISTED_DIALOG)) showDialog(getString(R.string.msg_err_domain_not_whitelisted, getString(R.string.app_name)));
                    else if (intent.hasExtra(EXTRA_SHOW_CLIENT_OLD_DIALOG)) showDialog(getString(R.string.msg_error_client_to_old));
                    else if (intent.hasExtra(EXTRA_SHOW_DEVICE_BANNED_DIALOG)) showDialog(getString(R.string.msg_err_device_baned));
                    else if (intent.hasExtra(EXTRA_SHOW_INVALID_LICENSE_DIALOG)) showDialog(getString(R.string.msg_err_invalid_license));
                    else if (intent.hasExtra(EXTRA_SHOW_CHANNEL_LIMIT_DIALOG)) showDialog(getString(R.string.msg_err_channel_limit, appName));
                    else if (intent.hasExtra(EXTRA_SHOW_USER_BLOCKED_DIALOG)) showDialog(getString(R.string.msg_error_client_blocked));
                    else if (intent.hasExtra(EXTRA_SHOW_GENERIC_LOGOUT_ERROR_DIALOG)) showDialog(getLogoutErrorMessage(input));
                    else if (intent.hasExtra(EXTRA_SHOW_MAX_ATTEMPTS_BLOCKED_DIALOG))
                        showDialog(getString(R.string.msg_err_ban_max_attempts));
                    else if (intent.hasExtra(EXTRA_SHOW_WRONG_PASSWORD_ATTEMPTS_DIALOG))
                        showDialog(getWrongPasswordMessage(input != null ? input.toArray() : null));
                    else if (intent.hasExtra(EXTRA_SHOW_MORON_REDIRECTION_DIALOG))
                        showDialog(getLogoutErrorMessage(null));
                    else if (intent.getAction() != null && intent.getAction().equals(ACTION_LOGIN) && intent.hasExtra(EXTRA_USERNAME)
                                && intent.hasExtra(EXTRA_PASSWORD)) {
                            String email = intent.getStringExtra(EXTRA_USERNAME);
                            String password = intent.getStringExtra(EXTRA_PASSWORD);
                            boolean dontResetConnectivity = intent.getBooleanExtra(EXTRA_DONT_RESET_CONNECTIVITY, false);
                            emailField.setText(email);
                            passwordField.setText(password);
                            attemptLogin(false, true, dontResetConnectivity);
                    }
                }
                return;
        }
    }

    /**
     * Builds a cancellable linking dialog that closes the activity when cancelled during linking,
     * and stores it as activeDialog, replacing the dialog attemptLogin assigned just before, so
     * later dismissals target this one.
     */
    private void showLinkingDialog() {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.setMessage(getString(R.string.text_linking_account));
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                switch (state) {
                    case LINKING_ACCOUNT:
                    case TRYING_LOGIN_BEFORE_REGISTER:
                        finish();
                        break;
                }
            }
        });

        if (!ViewUtils.isClassMissing("com.renlenix.spotbroslib.LoginActivity")) {
            progress.show();
        }
        activeDialog = progress;
    }

    /**
     * IDDLE is the only value that lets attemptLogin run. LINKING_ACCOUNT and
     * TRYING_LOGIN_BEFORE_REGISTER mark an attempt in progress. ERROR_AND_REGISTER and
     * CLIENT_TOO_OLD hold the screen on an error.
     */
    private enum LoginState {
        ERROR_AND_REGISTER, LINKING_ACCOUNT, IDDLE, CLIENT_TOO_OLD, TRYING_LOGIN_BEFORE_REGISTER
    }
}
