/*
 * Sign-up step that collects an email address and requests an invitation for it in two server
 * round trips. Next validates the address and asks the controller for a security token; when the
 * token arrives, the invitation request is sent with the email text and that token. Server replies
 * come as events from the controller, and each is handled through the handler, where error replies
 * are shown in a dialog and the optional callback is notified. The fragment is registered with the
 * controller from onCreate until onDestroy.
 */
package app.auth;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.google.common.eventbus.Subscribe;
import app.adapters.StringListAdapter;
import app.api.contract.Event;
import app.protocol.message.GetSecurityTokenError;
import app.protocol.message.GetSecurityTokenOk;
import app.protocol.message.RequestSbInvitationErrorResponse;
import app.protocol.message.RequestSbInvitationOkResponse;

import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.ValidationUtils;

public class SignUpEmailFragment extends BaseFragment implements View.OnClickListener {
    public static final String SIGN_UP_EMAIL_KEY = "signUpEmail";
    /**
     * Argument key for an email prefilled into the input.
     */
    public static final String EMAIL_ARG = "com.renlenix.spotbroslib.email";
    private AutoCompleteTextView emailInput;
    private String initialEmail;
    /**
     * Bound to the looper of the thread that constructs the fragment; onEvent posts through it so
     * views and dialogs are touched on that thread, not on the thread that delivered the event.
     */
    private final Handler handler = new Handler();
    private SignUpCallback callback;

    private String getEmailText() {
        // Read each time it is needed, so the token reply sends whatever the field holds then, not
        // what was checked when Next was tapped.
        return this.emailInput.getText().toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivityBase().getController().unregisterListener(this);
    }

    @Subscribe
    public void onEvent(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each case casts the event to the message class it expects; event types not
                // listed are ignored.
                switch (event.getEventType()) {
                    case 536871136:
                        final RequestSbInvitationOkResponse requestInvitationOkResponse = (RequestSbInvitationOkResponse) event;

                        if (callback != null) {
                            callback.onError(requestInvitationOkResponse.getRequest().getEmail());
                        }

                        break;
                    case 536871137:
                        final RequestSbInvitationErrorResponse requestInvitationErrorResponse = (RequestSbInvitationErrorResponse) event;
                        final String dialogMessage = DialogUtils.buildErrorMessage(getContext(), requestInvitationErrorResponse.getData().getCode(), requestInvitationErrorResponse.getData().getMessage(), requestInvitationErrorResponse.getData().getPayload());
                        DialogUtils.showDialog(getActivity(), dialogMessage, null, false);

                        if (callback != null) {
                            callback.onSuccess();
                        }

                        break;
                    case 536871133:
                        final GetSecurityTokenOk getSecurityTokenOk = (GetSecurityTokenOk) event;
                        // Second step of sign-up: the token from this reply and the current email
                        // text go into the invitation request.
                        getActivityBase().getController().getClientCallback().requestSBInvitation(getEmailText(), getSecurityTokenOk.getData().getToken());
                        break;
                    case 536871134:
                        final GetSecurityTokenError getSecurityTokenError = (GetSecurityTokenError) event;
                        // Error dialogs are built from the reply's code, message and payload.
                        final String errorMessage = DialogUtils.buildErrorMessage(getContext(), getSecurityTokenError.getData().getCode(), getSecurityTokenError.getData().getMessage(), getSecurityTokenError.getData().getPayload());
                        DialogUtils.showDialog(getActivity(), errorMessage, null, false);

                        if (callback != null) {
                            callback.onSuccess();
                        }

                        break;
                }
            }
        });
    }

    public void setCallback(final SignUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The instructions font is applied each time the fragment starts, not only when the view
        // is first created.
        FontUtils.applyFont(getView().findViewById(R.id.instructions), FontUtils.FontStyles.FontFamily.Condensed);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            getParentFragmentManager().popBackStack();
        } else if (v.getId() == R.id.nextBtn) {
            // Invalid input shows a toast and sends nothing; valid input starts the token request,
            // whose reply arrives through onEvent.
            if (!ValidationUtils.isValidEmail(getEmailText())) {
                showToast(getString(R.string.error_email_format));
            } else {
                getActivityBase().getController().getClientCallback().getSecurityToken();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialEmail = bundle.getString(EMAIL_ARG);
        }

        // Paired with unregister in onDestroy.
        getActivityBase().getController().registerListener(this);
    }

    @Override
    protected View onCreateContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.signup_enter_email, container, false);

        this.emailInput = view.findViewById(R.id.email);
        this.emailInput.setAdapter(new StringListAdapter(getActivity(), android.R.layout.simple_list_item_1));

        if (initialEmail != null) {
            emailInput.setText(initialEmail);
        }

        // Focus plus select-all lets typing replace a prefilled address at once.
        emailInput.requestFocus();
        emailInput.selectAll();

        final Button nextButton = view.findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(this);

        final View backButton = view.findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        return view;
    }

    /**
     * Set through setCallback; it may stay null, and every use checks for that.
     */
    public interface SignUpCallback {
        void onSuccess();

        void onError(String message);
    }
}
