/*
 * Shows the user's account options as three preference rows (email, password, logout) and hands
 * each click to the host activity through AccountSettingsListener, which onAttach requires the
 * activity to implement. As a TaskEventListener it also receives request results, which may arrive
 * off the UI thread. Each callback re-posts its work with runOnUiThread and checks again that the
 * activity is still attached and not finishing before it shows a dialog or toast. Email replies
 * are read according to pendingRequest, and password results go to the info dialogs.
 */
package app.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.call.EventConstants;
import app.api.contract.Event;
import app.api.contract.RequestMessage;
import app.net.command.ChangeEmailResponse;
import app.protocol.message.UpdatePasswordError;

import com.renlenix.api.core.TaskEventListener;
import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.DialogUtils;
import com.renlenix.views.preferences.DummyPreference;

import java.util.HashMap;

/**
 * A fragment that shows all the available options and actions for the user's account.
 */
@SuppressLint("ResourceAsColor")
public class AccountSettingsFragment extends BaseFragment implements TaskEventListener {

    /**
     * The click listeners below cast getActivity() to this interface without checking, so they
     * depend on onAttach having rejected any host that does not implement it.
     */
    public interface AccountSettingsListener {
        void onEmailClick();
        void onPasswordClick();
        void onLogout();
    }

    /**
     * Stays null until onCreateContentView binds it, and updateEmailSummary skips its work in that
     * case.
     */
    private DummyPreference emailPreference;
    private DummyPreference passwordPreference;
    private DummyPreference logoutPreference;

    /**
     * Values for pendingRequest. As an int field it starts at 0, which is stateNone, so an email
     * reply shows the validation-sent message unless the field has been set to stateEmailChanged.
     */
    private final int stateNone = 0;
    private final int stateEmailChanged = 1;
    int pendingRequest;

    public AccountSettingsFragment() {
        // A retained instance keeps this fragment object, and so pendingRequest, across activity
        // recreation. Only the views are rebuilt.
        setRetainInstance(true);
    }

    /**
     * Shows one accept button with a null listener, so tapping it only dismisses the dialog. The
     * theme comes from wrapping the activity in R.style.AlertDialog.
     */
    private void showInfoDialog(final String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialog))
                .setMessage(message)
                .setPositiveButton(getString(R.string.btn_accept), null)
                .show();
    }

    private void showPasswordUpdatedDialog() {
        showInfoDialog(getString(R.string.dlg_pwd_update_ok_msg));
    }

    /**
     * errorName fills the placeholder in dlg_pwd_update_error_msg.
     */
    private void showPasswordUpdateError(final String errorName) {
        showInfoDialog(getString(R.string.dlg_pwd_update_error_msg, errorName));
    }

    private void showPasswordPolicyError(final String errorDescription) {
        // Passes the raw policy description through DialogUtils.getPasswordPolicyMessage and shows
        // the result inside the generic update-error text.
        showPasswordUpdateError(DialogUtils.getPasswordPolicyMessage(getActivity(), errorDescription));
    }

    @Override
    public void onEventReceived(final Event event) {
        // runOnUiThread needs an activity, so a callback that arrives while the fragment is
        // detached is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked a second time because the activity can detach or start finishing between
                // posting the runnable and running it.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                switch (event.getEventType()) {
                    // reply to an e-mail validation or e-mail change request
                    case 285212842:
                        if (pendingRequest == stateNone) {
                            showInfoDialog(getString(R.string.dlg_validation_email_sent_msg));
                        } else if (pendingRequest == stateEmailChanged) {
                            // The store is updated first because both updateEmailSummary and the
                            // confirmation message read the address back from the store.
                            ChangeEmailResponse r = (ChangeEmailResponse) event;
                            getActivityBase().getUserStore().setEmail(r.getRequestedEmail());
                            updateEmailSummary();
                            showInfoDialog(getString(R.string.dlg_email_changed_ok_msg, getActivityBase().getUserStore().getEmail()));
                        }
                        break;

                    // password update confirmed
                    case 285212844:
                        showPasswordUpdatedDialog();
                        break;
                }
            }
        });
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public void onTaskProgress(TaskProgressData data) {

    }


    @SuppressLint("ResourceAsColor")
    public void updateEmailSummary() {
        if (emailPreference != null) {
            emailPreference.setSummary(getActivityBase().getUserStore().getEmail());
            emailPreference.setSummaryColor(R.color.sb_email_validated);
        }
    }

    public void changePassword(final String pwd) {
        // The request's parameter map carries this fragment under the key "observer". The
        // double-brace initializer creates an anonymous HashMap subclass.
        getActivityBase().getApi().getCallbacks().changePassword(pwd, new HashMap<String, Object>(){{
            put("observer", AccountSettingsFragment.this);
        }});
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This fails fast during attach. Without it, the first preference click would throw a
        // ClassCastException.
        if (!(context instanceof AccountSettingsListener)) {
            throw new IllegalArgumentException("Activity must implement " + AccountSettingsListener.class.getCanonicalName());
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, sets the title, and binds the three preferences. Each listener
        // returns false from onValueChanged and only forwards clicks.
        View view = inflater.inflate(R.layout.account_settings_fragment, container, false);

        View preferenceTitle = view.findViewById(R.id.accountSettingsPreferenceTitle);
        TextView titleTextView = preferenceTitle.findViewById(R.id.titleTextView);
        titleTextView.setText(R.string.account_preference_title);

        emailPreference = view.findViewById(R.id.accountSettingsEmailPreference);

        // Runs on every view creation, so after a recreation the summary again shows the email
        // currently in the store.
        updateEmailSummary();

        emailPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
            @Override
            public boolean onValueChanged(String value) {
                return false;
            }

            @Override
            public void onPreferenceClick() {
                ((AccountSettingsListener) getActivity()).onEmailClick();
            }
        });

        passwordPreference = view.findViewById(R.id.accountSettingsPasswordPreference);
        passwordPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
            @Override
            public boolean onValueChanged(String value) {
                return false;
            }

            @Override
            public void onPreferenceClick() {
                ((AccountSettingsListener) getActivity()).onPasswordClick();
            }
        });

        logoutPreference = view.findViewById(R.id.accountSettingsLogoutPreference);
        logoutPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
            @Override
            public boolean onValueChanged(String value) {
                return false;
            }

            @Override
            public void onPreferenceClick() {
                ((AccountSettingsListener) getActivity()).onLogout();
            }
        });
        return view;
    }

    @Override
    public void onRequestFailed(final EventConstants.EventType eventType,final int failEventType,RequestMessage failEvent) {

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                switch (eventType) {
                    case Offline:
                        if (failEventType == 285212841 || failEventType == 285212843) {
                            showToastFromResource(R.string.error_connection_try_later);
                        }
                        break;
                    case EventFailed:
                        break;
                    default:
                        // The return here, rather than a break, is what keeps other event types
                        // from reaching the check below.
                        return;
                }

                // Shared by the Offline and EventFailed paths.
                if (failEventType == 285212841) {
                    showToastFromResource(R.string.dlg_pwd_email_already_exists);
                }
            }
        });

    }

    @Override
    public void onEventSent(final Event event) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                switch (event.getEventType()) {
                    // password update rejected; code 16 carries the password policy
                    case 536871024:
                        // Casts assume that an event of this type is an UpdatePasswordError. Any
                        // code other than 16 shows the error's plain message.
                        if(((UpdatePasswordError)event).getPasswordData().getCode()==16)
                            showPasswordPolicyError(((UpdatePasswordError)event).getPasswordData().getPayload());
                        else {
                            showPasswordUpdateError(((UpdatePasswordError) event).getPasswordData().getMessage());
                        }
                        break;
                    // password update accepted
                    case 536871023:
                        showPasswordUpdatedDialog();
                        break;
                }
            }
        });
    }
}
