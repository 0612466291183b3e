/*
 * Confirms a phone number with a six-digit code sent by SMS. The code is typed on the in-layout
 * PIN keyboard, or filled in from an SMS that SmsReceiver passes on after the SmsRetriever client
 * has started. When codeView reports the code complete, verifyCode sends a PhoneValidationPush
 * carrying apiKey through the controller's event callback. Replies reach onEvent because onCreate
 * registers the fragment with the controller, and they are posted to handler so that handleEvent
 * runs on its looper thread and then saves the number or reports to the listener.
 */
package app.auth;

import android.content.ContentValues;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.contract.Event;
import app.protocol.message.PhoneValidationPush;
import app.protocol.message.PhoneValidationPushErrorResponse;
import app.net.http.TextFormat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.renlenix.application.SmsReceiver;
import com.renlenix.base.BaseFragment;
import com.renlenix.base.ThemeHelper;
import com.renlenix.database.RenleNixContract;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ContactsHelper2;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.ViewUtils;
import com.renlenix.views.VerificationCodeView;
import com.renlenix.views.VerificationPinKeyboard;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifySmsCodeFragment extends BaseFragment {
    public static final String API_KEY_ARG = "api_key";
    public static final String PHONE_NUMBER_ARG = "phone_number";
    public static final String VERIFY_SMS_EVENT = "verifySmsCode";
    private String apiKey;
    private Button cancelButton;
    private VerificationCodeView codeView;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * created the fragment; handleEvent runs there whichever thread calls onEvent.
     */
    private final Handler handler = new Handler();
    private VerificationPinKeyboard keyboard;
    private VerifySmsListener listener;
    private Button nextButton;
    private String phoneNumber;
    private Button verifyButton;
    /**
     * True only while fillCodeFromSms adds digits; handleKeyPress ignores keypad input during that
     * time.
     */
    private boolean verifying;

    public interface VerifySmsListener {
        void onCodeReceived(String message);

        void onFailed();
    }

    /**
     * The framework recreates fragments through this constructor, so a listener passed to the
     * other constructor is lost on recreation and must be set again with setListener.
     */
    public VerifySmsCodeFragment() {}

    public VerifySmsCodeFragment(VerifySmsListener listener) {
        this.listener = listener;
    }

    public void setListener(VerifySmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Events arrive through onEvent from this point on.
        getActivityBase().getController().registerListener(this);
        if (getArguments() != null) {
            this.apiKey = getArguments().getString(API_KEY_ARG);
            this.phoneNumber = getArguments().getString(PHONE_NUMBER_ARG);
        }
        ViewUtils.hideKeyboard(getActivity());
        // If getActivity() is null the retriever is never started, and the code must be typed.
        startSmsRetriever();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification_sms_code, container, false);
        setUpViews(view);
        return view;
    }

    private void setUpViews(View view) {
        setUpTexts(view);
        bindViews(view);
    }

    private void setUpTexts(View view) {
        // Only looked up here; it is wired to codeView later, in onViewCreated.
        this.keyboard = view.findViewById(R.id.keyboard);
        TextView title = view.findViewById(R.id.title);
        TextView instructions = view.findViewById(R.id.instructions);
        String formatted = ContactsHelper2.formatInternational(this.phoneNumber);
        title.setText(getString(R.string.verify_sms_code_fragment_title, formatted));
        instructions.setText(getString(R.string.verify_sms_code_fragment_explanation, formatted));
    }

    private void bindViews(View view) {
        this.codeView = view.findViewById(R.id.code2);
        bindCodeListener();
        this.nextButton = view.findViewById(R.id.nextBtn);
        bindNext();
        this.verifyButton = view.findViewById(R.id.verifyBtn);
        // BlendModeColorFilter exists from API 29 on; older devices get the PorterDuff overload of
        // setColorFilter instead.
        if (Build.VERSION.SDK_INT >= 29) {
            this.verifyButton.getBackground().setColorFilter(new BlendModeColorFilter(ThemeHelper.getPrimaryColor(requireContext()), BlendMode.SRC_ATOP));
        } else {
            this.verifyButton.getBackground().setColorFilter(ThemeHelper.getPrimaryColor(requireContext()), PorterDuff.Mode.SRC_IN);
        }
        bindVerify();
        this.cancelButton = view.findViewById(R.id.cancelBtn);
        bindCancel();
    }

    private void bindCodeListener() {
        this.codeView.setOnCodeEnteredListener(new VerificationCodeView.OnCodeEnteredListener() {
            @Override
            public void onDigitEntered(int position, @NonNull String digit) {
                DebugLogger.d("Entered " + digit + " at position " + position);
                // Entering any single digit disables next again until the code is complete.
                VerifySmsCodeFragment.this.nextButton.setEnabled(false);
            }

            @Override
            public void onCodeComplete(@NonNull String code) {
                DebugLogger.d("code: " + code);
                VerifySmsCodeFragment.this.nextButton.setEnabled(true);
                // Verification starts as soon as the code is complete; next and verify only send
                // the current code again.
                VerifySmsCodeFragment.this.verifyCode(code);
            }
        });
    }

    private void bindNext() {
        this.nextButton.setOnClickListener(view -> onNextClicked(view));
        this.nextButton.setEnabled(false);
    }

    private void bindCancel() {
        this.cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }

    private void bindVerify() {
        this.verifyButton.setOnClickListener(view -> onVerifyClicked(view));
    }

    private void onNextClicked(View v) {
        submitCode();
    }

    private void onCancelClicked(View v) {
        if (getActivity() != null) {
            // Cancel behaves like the system back action, and nothing is sent.
            getActivity().onBackPressed();
        }
    }

    private void onVerifyClicked(View v) {
        submitCode();
    }

    private void onSmsReceived(Void v) {
        // Runs once the retriever task succeeds. It only installs the SmsReceiver callback, and
        // each message that callback delivers goes to fillCodeFromSms.
        SmsReceiver.setListener(message -> fillCodeFromSms(message));
    }

    private void submitCode() {
        // getCode may return a partial code; verifyCode does not check its length and stops only
        // on null or empty.
        verifyCode(this.codeView.getCode());
    }

    private void verifyCode(final String code) {
        // Without a phone number or a code, nothing is sent and no feedback is shown.
        if (TextFormat.isNullOrEmpty(this.phoneNumber) || TextFormat.isNullOrEmpty(code)) {
            return;
        }
        // handleEvent later writes this same country-and-number form to the profile.
        String fullNumber = ContactsHelper2.toCountryAndNumber(this.phoneNumber);
        PhoneValidationPush validation = new PhoneValidationPush
                (fullNumber, code) {{
                    setApiKey(VerifySmsCodeFragment.this.apiKey);
                }};
        getActivityBase().getController().getEventCallback().sendEvent(validation);
    }

    @com.google.common.eventbus.Subscribe
    public void onEvent(final Event event) {
        // Annotated for Guava's EventBus; the work is deferred to handler rather than done on the
        // delivering thread.
        this.handler.post(() -> handleEvent(event));
    }

    private void handleEvent(Event event) {
        switch (event.getEventType()) {
            case 536871142:
                // the number is validated: the own profile row keeps it (UserSession, the settings' phone row)
                ContentValues phone = new ContentValues();
                phone.put(RenleNixContract.Profile.phoneKeyColumn, ContactsHelper2.toCountryAndNumber(this.phoneNumber));
                // Only the row with _ID 1 is updated, and if that row does not exist nothing
                // changes. requireContext throws if the fragment is no longer attached.
                requireContext().getContentResolver().update(RenleNixContract.Profile.contentUri, phone, RenleNixContract.Profile._ID + " = 1", null);
                if (this.listener != null) {
                    this.listener.onFailed();
                    return;
                }
                return;
            case 536871143:
                // The cast relies on every event of this type being a
                // PhoneValidationPushErrorResponse.
                PhoneValidationPushErrorResponse errorResponse = (PhoneValidationPushErrorResponse) event;
                if (this.listener != null) {
                    // DialogUtils combines the error's code, message and payload into one text
                    // before the listener receives it.
                    this.listener.onCodeReceived(
                            DialogUtils.formatErrorMessage(getActivity(), errorResponse.getData().getCode(),
                                    errorResponse.getData().getMessage(), errorResponse.getData().getPayload()));
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void startSmsRetriever() {
        if (getActivity() != null) {
            Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();
            task.addOnSuccessListener(v -> onSmsReceived(v));
            // A failure is only logged, and the code can still be typed.
            task.addOnFailureListener(e -> DebugLogger.d("Fail"));
        }
    }

    private void handleKeyPress(VerificationCodeView codeView, int digit) {
        // Keys pressed while an SMS code is being filled in are dropped.
        if (!this.verifying) {
            // negative key values mean delete
            if (digit >= 0) {
                codeView.addDigit(digit);
            } else {
                codeView.deleteDigit();
            }
        }
    }

    private void fillCodeFromSms(String code) {
        String digit;
        int digitCodeInt;
        // Null when the message has no run of six digits; the current entry is then left as it is.
        String verificationCode = extractCode(code);
        if (verificationCode != null) {
            this.verifying = true;
            // Clearing first makes the SMS code replace any digits already typed.
            this.codeView.clearCode();
            int i = 0;
            while (i < verificationCode.length()) {
                digit = verificationCode.substring(i, i + 1);
                // Each character is an ASCII digit, because Java's \d matches only 0-9 by default,
                // so parseInt cannot fail here; for "123456" the digits 1 to 6 are added in order.
                digitCodeInt = Integer.parseInt(digit);
                this.codeView.addDigit(digitCodeInt);
                i++;
            }
            this.verifying = false;
        }
    }

    // first run of six digits in the message
    public static String extractCode(String message) {
        // The pattern has no boundaries, so "code 1234567" yields "123456"; a null message makes
        // matcher throw NullPointerException.
        Matcher matcher = Pattern.compile("(\\d{6})").matcher(message);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Relies on setUpViews having already found codeView and keyboard; if either were null,
        // binding would throw NullPointerException.
        bindKeyboard(this.codeView, this.keyboard);
    }

    private void bindKeyboard(final VerificationCodeView codeView, final VerificationPinKeyboard keyboard) {
        keyboard.setOnKeyPressListener(digit -> handleKeyPress(codeView, digit));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration in onCreate and the SmsReceiver listener installed in onSmsReceived.
        getActivityBase().getController().unregisterListener(this);
        SmsReceiver.setListener(null);
    }
}
