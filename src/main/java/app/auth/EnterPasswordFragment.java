/*
 * Asks for the password that goes with an email address received in the arguments under EMAIL_KEY,
 * shows that address, and hands both to a CredentialsListener when the next button is tapped. The
 * listener is taken from the host activity in onAttach when the activity implements the interface,
 * can also be set with setListener, and is dropped in onDetach. The back button and the back link
 * both pop the parent fragment manager's back stack.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;

public class EnterPasswordFragment extends BaseFragment implements View.OnClickListener {
    public static final String EMAIL_KEY = "com.renlenix.spotbroslib.email";
    public static final String PASSWORD_KEY = "signUpPassword";
    private String email;
    private EditText passwordField;
    /**
     * Null until onAttach or setListener supplies one; while it is null, a tap on next does
     * nothing.
     */
    private CredentialsListener listener;

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from calling into, or holding on to,
        // its old activity.
        this.listener = null;
    }

    public void setListener(CredentialsListener listener) {
        // A listener set before attach is replaced in onAttach only if the activity implements
        // CredentialsListener, and onDetach clears it either way.
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on the content view already existing; if getView() returned null here, this would
        // throw NullPointerException.
        FontUtils.applyFont(getView().findViewById(R.id.instructions), FontUtils.FontStyles.FontFamily.Condensed);
        FontUtils.applyFont(getView().findViewById(R.id.backLinkQuestion), FontUtils.FontStyles.FontFamily.Regular);
        FontUtils.applyFont(getView().findViewById(R.id.backLink), FontUtils.FontStyles.FontFamily.Regular);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CredentialsListener) {
            this.listener = (CredentialsListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn || v.getId() == R.id.backLink) {
            getParentFragmentManager().popBackStack();
        } else if (v.getId() != R.id.nextBtn || this.listener == null) {
        } else {
            // Sends the email from the arguments, which is null if none were given, and the field
            // text as typed; that text may be empty, since nothing checks it here.
            this.listener.onCredentialsEntered(this.email, this.passwordField.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the key is absent, and the email TextView then shows nothing.
            this.email = getArguments().getString(EMAIL_KEY);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_enter_password, container, false);
        ((TextView) view.findViewById(R.id.email)).setText(this.email);
        this.passwordField = view.findViewById(R.id.password);
        this.passwordField.requestFocus();
        ((Button) view.findViewById(R.id.nextBtn)).setOnClickListener(this);
        view.findViewById(R.id.backBtn).setOnClickListener(this);
        TextView backLink = view.findViewById(R.id.backLink);
        // underlined and anti-aliased
        backLink.setPaintFlags(9);
        backLink.setOnClickListener(this);
        return view;
    }

    public interface CredentialsListener {
        void onCredentialsEntered(String email, String password);
    }
}
