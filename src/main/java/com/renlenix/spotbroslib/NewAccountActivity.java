/*
 * Runs a sign-up form that, when started with ACTION_COMPLETE_PROFILE, becomes a
 * profile-completion form collecting email, first and last name, password, gender, country and
 * phone. Setup builds the views, picks a country from the device locale, then prefills fields from
 * the stored account record, which overrides that locale guess. On submit the form is validated
 * and packed into an AccountData that the retained fragment sends to the API client. The fragment
 * receives the outcome callbacks and either logs in with the typed credentials or shows the error.
 * Each pause writes the current form back to the local database; countryPosition ties the country
 * spinner to three parallel resource arrays.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapters.StringListAdapter;
import app.api.contract.Event;
import app.api.contract.RequestMessage;
import app.api.facade.ApiFacade;
import app.protocol.message.AcceptInvitationErrorResponse;
import app.call.EventConstants;
import app.dialogs.ProgressDialog2;

import com.renlenix.api.core.TaskEventListener;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity2;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.ValidationUtils;
import com.renlenix.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class NewAccountActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Intent action that turns the form into profile-completion mode; onClick submits only under
     * this action.
     */
    public static final String ACTION_COMPLETE_PROFILE = "com.renlenix.spotbroslib.ACTION_COMPLETE_PROFILE";
    public static final String EXTRA_NEW_ACCOUNT_EMAIL = "com.renlenix.spotbroslib.NEW_ACCOUNT_EMAIL";
    public static final String EXTRA_PASSWORD_OLD = "com.renlenix.spotbroslib.PASSWORD_OLD";
    /**
     * Autocomplete field; its adapter is detached around programmatic setText calls so filling it
     * does not filter against the suggestion list.
     */
    private AutoCompleteTextView emailEditText;
    private View emailRow;
    private Spinner genderSpinner;
    private EditText firstNameEditText;
    /**
     * Holds "" for no choice, "M" or "F"; set by the gender spinner listener, loadSavedAccount and
     * onStart.
     */
    private String gender = "";
    /**
     * Created with the activity, so its posts run on the main thread; onResultsLoaded uses it to
     * touch views from callbacks.
     */
    private Handler handler7 = new Handler();
    /**
     * countryCodes, countryCodeNumbers and countries are parallel arrays indexed by the same
     * spinner position: countries supplies the labels, countryCodes is matched against the
     * locale's three-letter code, and countryCodeNumbers supplies the dialing code that is sent
     * and stored.
     */
    private String[] countryCodes;
    private String[] countryCodeNumbers;
    private String[] countries;
    private Spinner countrySpinner;
    private boolean isProfileCompletion;
    private EditText lastNameEditText;
    private EditText passwordEditText;
    private View passwordRow;
    /**
     * Starts as "" so the first saveAccountData runs; saveAccountData sets it to null when the
     * password field is empty, and later calls then return early.
     */
    private String passwordHash = "";
    private ProgressDialog2 progressDialog2;
    private TextView noteView;
    private EditText phoneEditText;
    private View phoneRow;
    private View phoneRowSeparator;
    private View emailSeparator;
    private View nameSeparator;
    private View passwordSeparator;
    private View lastNameRowSeparator;
    private View lastNameRow;
    private View acceptTermsLayout;
    private View registerButtonLayout;
    private Button nextButton;
    private RetainedFragment retainedFragment;
    private CheckBox termsCheckBox;
    private TextView termsTextView;
    /**
     * Index into the parallel country arrays; -1 means no country chosen, which validateForm
     * rejects.
     */
    private int countryPosition;
    /**
     * Name length bounds are read from integer resources in initContent and used only during
     * validation.
     */
    private int minNameLength;
    private int maxNameLength;
    private int minLastNameLength;
    private int maxLastNameLength;
    private String oldPassword;
    private TextView passwordTextView;

    /**
     * Nulls the reference after dismissing so a second call does nothing.
     */
    private void dismissProgressDialog2() {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
            progressDialog2 = null;
        }
    }

    /**
     * Sends nothing unless every validateForm check passes, which also guarantees countryPosition
     * is not -1 when indexing countryCodeNumbers. Names are normalized the same way as in
     * validation, so the length that passed is the length sent.
     */
    private void submitAccount() {
        if (validateForm()) {
            AccountData data = new AccountData();
            data.email = emailEditText.getText().toString();
            data.firstName = TextUtils2.normalizeText(firstNameEditText.getText().toString());
            data.lastName = TextUtils2.normalizeText(lastNameEditText.getText().toString());
            data.oldPassword = oldPassword;
            data.password = passwordEditText.getText().toString();
            data.gender = gender;
            data.countryCode = countryCodeNumbers[countryPosition];
            data.phone = phoneEditText.getText().toString();
            retainedFragment.registerAccount(data);
        }
    }

    private void showAllRows() {
        emailRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.VISIBLE);
        emailSeparator.setVisibility(View.VISIBLE);
        nameSeparator.setVisibility(View.VISIBLE);
        passwordSeparator.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before selectCountry and loadSavedAccount, which rely on the spinners, edit texts
     * and country arrays assigned here.
     */
    private void initViews() {
        emailRow = findViewById(R.id.emailRow);
        passwordRow = findViewById(R.id.passwordRow);
        passwordTextView = findViewById(R.id.passwordTextView);
        noteView = findViewById(R.id.noteView);
        emailSeparator = findViewById(R.id.emailSeparator);
        nameSeparator = findViewById(R.id.nameSeparator);
        passwordSeparator = findViewById(R.id.passwordSeparator);
        lastNameRowSeparator = findViewById(R.id.lastNameRowSeparator);
        lastNameRow = findViewById(R.id.lastNameRow);
        phoneRow = findViewById(R.id.phoneRow);
        phoneRowSeparator = findViewById(R.id.phoneRowSeparator);
        countryCodes = RenlenixApplication.getAppContext().getResources().getStringArray(
                R.array.country_codes);
        countries = RenlenixApplication.getAppContext().getResources().getStringArray(
                R.array.countries);
        countryCodeNumbers = RenlenixApplication.getAppContext().getResources().getStringArray(
                R.array.country_code_numbers);
        countrySpinner = findViewById(R.id.countrySpinner);
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countries) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // A null convertView means the row view was just created, so the reset and font
                // scaling are applied once per created view; recycled views keep the styling they
                // already received.
                if (convertView == null) {
                    ViewUtils.resetViewState(view);
                    ViewUtils.applyFontScale(view);
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (convertView == null) {
                    ViewUtils.resetViewState(view);
                    ViewUtils.applyFontScale(view);
                }
                return view;
            }
        };
        countryAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Keeps countryPosition in step with the user's choice so submit and save read the
                // selected country.
                setCountryPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        genderSpinner = findViewById(R.id.genderSpinner);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Maps the spinner position to the stored code: 0 gives "", 1 gives "M", and any
                // other position, such as 2, gives "F".
                if (i == 0)
                    gender = "";
                else if (i == 1)
                    gender = "M";
                else
                    gender = "F";
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                RenlenixApplication.getAppContext().getResources().getStringArray(R.array.gender)) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                if (convertView == null) {
                    ViewUtils.resetViewState(view);
                    ViewUtils.applyFontScale(view);
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (convertView == null) {
                    ViewUtils.resetViewState(view);
                    ViewUtils.applyFontScale(view);
                }
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(adapter);
        phoneEditText = findViewById(R.id.phoneNumberEditText);
        emailEditText = findViewById(R.id.emailEditText);
        emailEditText.setAdapter(new StringListAdapter(this, android.R.layout.simple_list_item_1));
        passwordEditText = findViewById(R.id.passwordEditText);
        firstNameEditText = findViewById(R.id.nameEditText);
        lastNameEditText = findViewById(R.id.lastNameEditText);
        termsTextView = findViewById(R.id.acceptTermsAndConditionsTextView);
        ViewUtils.linkifyText(termsTextView, getString(R.string.terms_and_conditions_read_terms_and_conditions), new ViewUtils.ClickableLinkSpan.SpanClickListener() {
            @Override
            public void onLinkClicked() {
                // Request code 0 identifies the terms screen in onActivityResult, where its result
                // sets the checkbox.
                final Intent termsIntent = new Intent(NewAccountActivity.this, ShowTermsActivity.class);
                startActivityForResult(termsIntent, 0);
            }
        });
        termsCheckBox = findViewById(R.id.acceptTermsAndConditionsCheckBox);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        acceptTermsLayout = findViewById(R.id.acceptTermsLayout);
        registerButtonLayout = findViewById(R.id.registerButtonLayout);
    }

    /**
     * With null the country comes from the device locale; otherwise countryCode is matched against
     * the dialing codes.
     */
    private void selectCountry(String countryCode) {
        if (countryCode == null) {
            String countryISO = null;
            // getISO3Country throws MissingResourceException when the locale has no three-letter
            // country code; countryISO then stays null, nothing matches, and countryPosition stays
            // -1.
            try {
                countryISO = Locale.getDefault().getISO3Country();
            } catch (MissingResourceException e) {
            }
            countryPosition = -1;
            for (int i = 0; i < countryCodes.length; i++) {
                if (countryCodes[i].equals(countryISO)) {
                    countryPosition = i;
                    break;
                }
            }

            // The spinner is moved only when a match was found, so an unmatched locale leaves the
            // spinner's default selection while countryPosition reads -1.
            if (countryPosition >= 0) {
                setCountryPosition(countryPosition);
            }

        } else {
            // Stops at the first dialing code equal to countryCode, then selects that index.
            for (int i = 0; i < countryCodeNumbers.length; i++) {
                if (countryCodeNumbers[i].equals(countryCode)) {
                    countryPosition = i;
                    break;
                }
            }
            setCountryPosition(countryPosition);
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivityV2.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing main activity and removes activities above
        // it, and finish drops this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Normalizes the text first, so bounds apply to the normalized length: with a minimum of 2, a
     * value that normalizes to one character fails.
     */
    private boolean isLastNameValid() {
        String lastName = TextUtils2.normalizeText(lastNameEditText.getText().toString());
        return lastName.length() >= minLastNameLength && lastName.length() <= maxLastNameLength;
    }

    /**
     * Reads only the first row of the account cursor and closes the cursor on both paths. Column 3
     * is read as email, 30 as the password hash, 1 as first name, 5 as phone, 12 as the numeric
     * country code and 4 as gender.
     */
    private void loadSavedAccount() {
        Cursor accountCardReader = activityBase.getDatabase().getAccountCursor(false);
        if (!accountCardReader.moveToFirst()) {
            accountCardReader.close();
            return;
        }

        String email = accountCardReader.getString(3);
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) emailEditText.getAdapter();
        emailEditText.setAdapter(null);
        // A blank stored email, including whitespace only, is replaced by
        // RenlenixUtils.getGmailAccount().
        emailEditText.setText(TextUtils.isEmpty(email.trim()) ? RenlenixUtils.getGmailAccount() : email);
        emailEditText.setAdapter(adapter);

        // A null column becomes "" so the null check in saveAccountData lets the next pause save.
        passwordHash = accountCardReader.getString(30);
        if (passwordHash == null) {
            passwordHash = "";
        }
        String firstName = accountCardReader.getString(1);
        firstNameEditText.setText(firstName != null ? firstName : "");
        String phoneNumber = accountCardReader.getString(5);
        phoneEditText.setText(phoneNumber);
        // The integer column is turned back into text because countryCodeNumbers holds strings;
        // for example a stored 34 is matched against the string "34".
        selectCountryByCode(Integer.valueOf(accountCardReader.getInt(12)).toString());
        gender = accountCardReader.getString(4);
        // Mirrors the spinner mapping in reverse: null or "" selects 0, "M" selects 1, any other
        // value selects 2.
        if (gender == null || gender.length() == 0) {
            genderSpinner.setSelection(0);
        } else {
            if (gender.equals("M"))
                genderSpinner.setSelection(1);
            else
                genderSpinner.setSelection(2);
        }
        accountCardReader.close();
    }

    /**
     * Called from onPause. The password's md5Hex digest is stored, plus a second hash from
     * HashUtils.hashPasswordWithEmail that combines the trimmed email with that digest. An empty
     * password field sets passwordHash to null instead, after which later pauses return before
     * saving.
     */
    private void saveAccountData() {
        if (passwordHash == null) {
            return;
        }
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        String passwordHashed2 = HashUtils.md5Hex(password);
        if (password.length() == 0) {
            passwordHash = null;
        } else {
            passwordHash = HashUtils.hashPasswordWithEmail(email, passwordHashed2);
        }
        // Parses the selected dialing code to an Integer for storage.
        activityBase.getDatabase().saveAccount(TextUtils2.normalizeText(firstNameEditText.getText().toString()), "   ", email, passwordHashed2, passwordHash, phoneEditText.getText().toString(), Integer.valueOf(countryCodeNumbers[countryPosition]), gender);
    }

    /**
     * Moves the spinner and records the index together so the two never disagree after a
     * programmatic selection.
     */
    private void setCountryPosition(int position) {
        countrySpinner.setSelection(position);
        countryPosition = position;
    }

    /**
     * Scans the whole array without stopping, so if a code appears more than once the last
     * matching index is the one left selected.
     */
    private void selectCountryByCode(String countryCode) {
        for (int i = 0; i < countryCodeNumbers.length; i++) {
            if (countryCodeNumbers[i].equals(countryCode)) {
                countryPosition = i;
                setCountryPosition(countryPosition);
            }
        }
    }

    /**
     * Strips spaces and newlines from phone and email and writes them back to the fields before
     * checking, so the cleaned values are what submit and login read. Checks run in a fixed order
     * and stop at the first failure, each with a toast, except a weak test-mode password, which
     * shows a dialog.
     */
    private boolean validateForm() {
        phoneEditText.setText(phoneEditText.getText().toString().replace(" ", "").replace("\n", "").trim());
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) emailEditText.getAdapter();
        // Detaching the adapter stops the cleaned setText from triggering the autocomplete list.
        emailEditText.setAdapter(null);
        emailEditText.setText(emailEditText.getText().toString().replace(" ", "").replace("\n", "").trim());
        emailEditText.setAdapter(adapter);
        String action = getIntent().getAction();

        if (emailEditText.getText().toString().equals("")) {
            showToast(getString(R.string.error_email));
            return false;
        }
        if (!ValidationUtils.isValidEmail(emailEditText.getText().toString())) {
            showToast(getString(R.string.error_email_format));
            return false;
        }
        if (TextUtils2.normalizeText(firstNameEditText.getText().toString()).length() < minNameLength ||
                TextUtils2.normalizeText(firstNameEditText.getText().toString()).length() > maxNameLength) {
            showToast(getString(R.string.error_no_name,
                    minNameLength, maxNameLength));
            return false;
        }
        // The last-name check applies only under the profile-completion action.
        if (action.equals(ACTION_COMPLETE_PROFILE) && !isLastNameValid()) {
            showToast(getString(R.string.error_last_name_length, minLastNameLength, maxLastNameLength));
            return false;
        }
        if (gender == null || gender.length() == 0) {
            showToast(getString(R.string.error_gender));
            return false;
        }
        if (countryPosition == -1) {
            showToast(getString(R.string.error_country));
            return false;
        }
        // Phone length (4 to 20 characters) and format are checked only in test mode.
        if (ApiFacade.isTestMode()) {
            if (phoneEditText.getText().toString().length() < 4
                    || phoneEditText.getText().toString().length() > 20
                    || !ValidationUtils.isValidPhone(phoneEditText.getText().toString())) {
                showToast(getString(R.string.error_phone));
                return false;
            }
        }
        if (passwordEditText.getText().toString().equals("")) {
            showToast(getString(R.string.error_password));
            return false;
        }
        // Outside test mode the strength check is skipped; in test mode the password must pass
        // isStrongPasswordWithSymbol with minimum 9 before the terms checkbox is checked.
        if ((!ApiFacade.isTestMode()) || TextUtils2.isStrongPasswordWithSymbol(passwordEditText.getText().toString(), 9)) {
            if (!termsCheckBox.isChecked()) {
                showToast(getString(R.string.error_accept_terms));
                return false;
            }
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.error_password_length, 9))
                    .setPositiveButton(getString(R.string.btn_accept), null)
                    .create();
            dialog.show();
            return false;
        }

        return true;
    }

    @Override
    public void showDialog(String message) {
        // The OK listener is empty, so the button just closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.show();
    }

    public void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public void openStore() {
        // Opens the store URL and finishes only when the connection manager's shouldOpenStore flag
        // is set.
        if (activityBase.getConnectionManager().shouldOpenStore) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.store_url))));
            finish();
        }
    }

    @Override
    public void onResultsLoaded(final EventConstants.EventType resultType, int eventType, List<String> params) {
        handler7.post(new Runnable() {
            @Override
            public void run() {
                switch (resultType) {
                    case ClientTooOld: {
                        dismissProgressDialog2();
                        showDialog(getString(R.string.msg_error_client_to_old));
                        break;
                    }
                }
            }

        });
    }

    /**
     * Results other than request code 0 are ignored. For the terms screen, RESULT_OK checks the
     * terms box and any other result unchecks it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 0) {
            return;
        }
        if (resultCode == RESULT_OK) {
            termsCheckBox.setChecked(true);
        } else {
            termsCheckBox.setChecked(false);
        }
    }

    /**
     * Launches the login screen before the default back handling, so leaving this form returns to
     * login.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, LoginActivity.class));
        super.onBackPressed();
        finish();
    }

    /**
     * Submission happens only under the profile-completion action; otherwise the button does
     * nothing.
     */
    public void onClick(View view) {
        if ((getIntent().getAction()).equals(ACTION_COMPLETE_PROFILE)) {
            submitAccount();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Disables spinner clicks and removes the phone key listener so input stops reaching a
        // destroyed screen.
        countrySpinner.setClickable(false);
        phoneEditText.setKeyListener(null);
        try {
            // Any exception from dismiss is swallowed so teardown continues.
            if (progressDialog2 != null) progressDialog2.dismiss();
        } catch (Exception e) {
        }
    }

    public void onPause() {
        super.onPause();
        // Saves the form to the local database on every pause, not only on submit.
        saveAccountData();
    }

    public void onResume() {
        super.onResume();
        // Registers for connection callbacks such as onResultsLoaded. An account state of 6 sends
        // the user straight to the main activity, as in initContent.
        activityBase.getConnectionManager().registerListener(this);
        if (activityBase.getDatabase().getAccountState() == 6) {
            openMainActivity();
        }
    }

    /**
     * Runs on every start, so the profile-completion layout is reapplied each time. Under that
     * action the email row is hidden while its field still holds the loaded email used for login
     * after registering.
     */
    protected void onStart() {
        super.onStart();
        String action = getIntent().getAction();
        if (action.equals(ACTION_COMPLETE_PROFILE)) {
            setTitle(R.string.complete_your_profile);
            emailSeparator.setVisibility(View.GONE);
            emailRow.setVisibility(View.GONE);
            acceptTermsLayout.setVisibility(View.VISIBLE);
            passwordTextView.setText(R.string.new_password);
            nameSeparator.setVisibility(View.GONE);
            lastNameRowSeparator.setVisibility(View.VISIBLE);
            lastNameRow.setVisibility(View.VISIBLE);
            registerButtonLayout.setBackgroundColor(0);
            nextButton.setText(R.string.complete_profile);
            // Only an empty gender is defaulted to "M", so a gender loaded from the database or
            // chosen in the spinner is kept.
            if (TextUtils.isEmpty(gender)) {
                gender = "M";
            }
        }
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Skips building the form when the stored account state is 6 and opens the main activity
        // instead.
        if (activityBase.getDatabase().getAccountState() == 6) {
            openMainActivity();
            return;
        }
        // Sets the no-country sentinel before selectCountry runs, so an unmatched locale leaves
        // -1.
        countryPosition = -1;
        setContentView(R.layout.new_account_layout);

        oldPassword = getIntent().getStringExtra(EXTRA_PASSWORD_OLD);
        // The fragment is found by tag or created, so registration state survives activity
        // recreation.
        retainedFragment = RetainedFragment.getOrCreate(getSupportFragmentManager());
        initViews();
        // The locale guess runs first and loadSavedAccount runs second, so a stored country code
        // overrides it.
        selectCountry(null);
        loadSavedAccount();

        minNameLength = getResources().getInteger(R.integer.sb_user_name_min_length);
        maxNameLength = getResources().getInteger(R.integer.sb_user_name_max_length);
        minLastNameLength = getResources().getInteger(R.integer.sb_user_last_name_min_length);
        maxLastNameLength = getResources().getInteger(R.integer.sb_user_last_name_max_length);

        // With the SDK initialized the phone row, its separator and the note are hidden; phone
        // validation still depends only on test mode.
        if (ApiFacade.isSdkInitialized()) {
            phoneRow.setVisibility(View.GONE);
            phoneRowSeparator.setVisibility(View.GONE);
            noteView.setVisibility(View.GONE);
        }
    }

    /**
     * Retained across configuration changes so pending API callbacks keep reaching a live screen.
     * onAttach binds the current NewAccountActivity and onDetach clears it, and every callback
     * returns early while no host is attached.
     */
    public static class RetainedFragment extends Fragment implements TaskEventListener {

        private static final String RETAINED_FRAGMENT_TAG = "RetainedFragment";
        private NewAccountActivity hostActivity;

        public RetainedFragment() {
            setRetainInstance(true);
        }

        /**
         * Looks the fragment up by tag first so a retained instance is reused and only one exists
         * per fragment manager.
         */
        public static RetainedFragment getOrCreate(FragmentManager fragmentManager) {
            RetainedFragment retainedFragment = ((RetainedFragment) fragmentManager.findFragmentByTag(RETAINED_FRAGMENT_TAG));

            if (retainedFragment == null) {
                retainedFragment = new RetainedFragment();
                fragmentManager.beginTransaction()
                        .add(retainedFragment, RETAINED_FRAGMENT_TAG)
                        .commit();
            }

            return retainedFragment;
        }

        /**
         * Chooses the message by errno and mode: test mode with 4013 shows the phone-key-in-use
         * toast, SDK mode with 16 builds a dialog from additionalData, and anything else shows the
         * server description as a toast.
         */
        private void handleRegisterError(int errno, String description, String additionalData) {
            if (ApiFacade.isTestMode() && errno == 4013) {
                hostActivity.showResultToast(hostActivity.getString(R.string.msg_error_phonekey_in_use), true);
            } else if (ApiFacade.isSdkInitialized() && errno == 16) {
                String message = DialogUtils.getErrorMessage(getActivity(), additionalData);
                new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(getString(R.string.btn_accept), null).create().show();
            } else {
                hostActivity.showResultToast(description, true);
            }
        }


        /**
         * Restores the button text and re-enables the button that registerAccount disabled, then
         * branches. A null result counts as failure, like false.
         */
        private void handleRegisterResult(Boolean result, int errno, String description, String data) {
            if (hostActivity == null) {
                return;
            }
            hostActivity.nextButton.setText(R.string.next);
            hostActivity.nextButton.setEnabled(true);

            if (result != null && result) {
                loginAfterRegister();
            } else {
                handleRegisterError(errno, description, data);
            }
        }

        /**
         * Logs in with the current field values, which validateForm already cleaned, then closes
         * the form.
         */
        private void loginAfterRegister() {
            LoginActivity.startLogin(hostActivity,
                    hostActivity.emailEditText.getText().toString(),
                    hostActivity.passwordEditText.getText().toString(),
                    false);
            hostActivity.finish();
        }

        @Override
        public void onDetach() {
            // Cleared before super so callbacks arriving after detach see null and do nothing.
            hostActivity = null;
            super.onDetach();
        }

        @Override
        public void onEventReceived(final Event event) {
            if (hostActivity == null) {
                return;
            }
            // Callbacks may arrive off the main thread, so UI work is moved to the host's UI
            // thread.
            hostActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Only this event type counts as a successful registration here; other
                    // received events are ignored.
                    if (event.getEventType() == 285212854) {
                        DebugLogger.d("Register response received");

                        handleRegisterResult(true, -1, null, null);
                    }
                }
            });
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            if (activity instanceof NewAccountActivity) {
                hostActivity = (NewAccountActivity) activity;
            }
        }

        /**
         * Throws NullPointerException if any AccountData field is null, including oldPassword,
         * which comes from the EXTRA_PASSWORD_OLD intent extra. With no host attached nothing is
         * sent.
         */
        public void registerAccount(AccountData accountData) {
            if (!accountData.isComplete()) throw new NullPointerException();

            if (hostActivity != null) {
                // Disabling the button blocks a second submission while the request is pending;
                // handleRegisterResult re-enables it.
                hostActivity.nextButton.setText(R.string.activating_account);
                hostActivity.nextButton.setEnabled(false);

                // this fragment is passed as the observer of the registration result
                hostActivity.getActivityBase().getApiClient().getCallbacks().updateAccountDetails(
                        accountData.email,
                        accountData.firstName,
                        accountData.lastName,
                        accountData.oldPassword,
                        accountData.password,
                        accountData.gender,
                        accountData.countryCode,
                        accountData.phone,
                        new HashMap<String, Object>() {
                            {
                                put("observer", RetainedFragment.this);
                            }
                        }
                );
            }
        }


        @Override
        public void onRequestFailed(final EventConstants.EventType notificationType, final int code, final RequestMessage requestMessage) {
            if (hostActivity == null) {
                return;
            }
            hostActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Only this failure code is treated as a registration error. Without a request
                    // message a generic retry text is shown with errno -1.
                    if (code == 285212853) {

                        DebugLogger.d("Register error response received");

                        if (requestMessage != null) {
                            handleRegisterResult(false, requestMessage.getErrno(), requestMessage.getDescription(), null);
                        } else {
                            handleRegisterResult(false, -1, getString(R.string.msg_generic_failure_try_again), null);
                        }
                    }
                }
            });
        }

        @Override
        public void onEventSent(final Event event) {
            if (hostActivity == null) {
                return;
            }
            hostActivity.runOnUiThread(new Runnable() {
                public void run() {
                    switch (event.getEventType()) {
                        case 536870936: {
                            DebugLogger.d("Register response received");

                            handleRegisterResult(true, -1, null, null);
                            break;
                        }
                        case 536870937: {
                            DebugLogger.d("Register error response received");

                            // This event type is cast to AcceptInvitationErrorResponse, whose
                            // code, message and payload become errno, description and
                            // additionalData for handleRegisterError.
                            AcceptInvitationErrorResponse acceptInvitationErrorResponse = (AcceptInvitationErrorResponse) event;

                            handleRegisterResult(false, acceptInvitationErrorResponse.getData().getCode(),
                                    acceptInvitationErrorResponse.getData().getMessage(), acceptInvitationErrorResponse.getData().getPayload());
                        }
                    }
                }
            });
        }

        @Override
        public void onTaskProgress(TaskProgressData taskProgressData) {

        }
    }

    /**
     * Inner class holding one submission; registerAccount sends it only when isComplete reports
     * every field set.
     */
    class AccountData {
        public String email;
        public String firstName;
        public String lastName;
        public String oldPassword;
        public String password;
        public String gender;
        public String countryCode;
        public String phone;

        /**
         * True only when all eight fields are non-null; empty strings pass.
         */
        public boolean isComplete() {
            return email != null &&
                    firstName != null &&
                    lastName != null &&
                    oldPassword != null &&
                    password != null &&
                    gender != null &&
                    countryCode != null &&
                    phone != null;
        }

    }
}
