/*
 * Lets the user turn on a biometric identity check and choose how long access stays open before it
 * is asked again. It reconciles three sources: the company policy from AppPreferences, the
 * session's ChannelSettings in ChatDatabase.lastSessionData, and locally stored preferences.
 * onCreateContentView binds the two rows and runs setupListeners, which calls initSavedTime to
 * fill the checkbox, time label and selectedTimeIndex before wiring the click handlers. A policy
 * value other than OPTIONAL sets lockedByPolicy, after which every click only shows a toast.
 * Choices are written to BiometricLock and the channel settings as they happen, and
 * persistSettings copies the checkbox state and time key to shared preferences.
 */
package app.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.chat.model.AccountSettings;
import app.chat.model.ChannelSettings;
import app.net.http.TextFormat;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.AppPreferences;
import com.renlenix.database.SharedPrefsProvider;
import com.renlenix.database.ChatDatabase;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.binding.BiometricLockSettingsBinding;
import com.renlenix.spotbroslib.binding.SectionPreferenceCheckboxBinding;
import com.renlenix.utils.BiometricLock;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BiometricSettingsFragment extends com.renlenix.base.BaseFragment {

    private BiometricLockSettingsBinding layoutBinding;

    private SectionPreferenceCheckboxBinding identifyBinding;
    private SectionPreferenceCheckboxBinding timeBinding;

    /**
     * These exact strings are written to BiometricLock, the channel settings and the
     * BIOMETRIC_TIME preference, and are matched in the switch statements when read back, so
     * changing one stops stored values from being recognised; OPTIONAL is the fifth value and
     * means no time chosen.
     */
    private final String alwaysOption = "ALWAYS";
    private final String oneMinOption = "ONE_MIN";
    private final String fifteenMinOption = "FIVETEEN_MINS";
    private final String oneHourOption = "ONE_HOUR";

    private final String biometricTimeKey = "BIOMETRIC_TIME";

    /**
     * -1 means no time chosen, stored as OPTIONAL; 0 to 3 follow the picker order ALWAYS, ONE_MIN,
     * FIVETEEN_MINS, ONE_HOUR, which saveTimeChoice and persistSettings both rely on.
     */
    private int selectedTimeIndex = -1;
    /**
     * Set only in initSavedTime and never cleared, so it holds for the life of this fragment
     * instance.
     */
    private boolean lockedByPolicy = false;

    /**
     * Derives selectedTimeIndex from the text currently shown in the time row and saves it, so the
     * label decides the stored time whenever the row is enabled. The placeholder prompt and any
     * unrecognised text both map to 0, so turning the check on with no time picked stores ALWAYS.
     */
    private void applyTimeFromLabel() {
        String label = timeBinding.preferenceSummary.getText().toString();
        if (label.equals(requireContext().getString(R.string.biometric_access_time))) {
            selectedTimeIndex = 0;
            // saveTimeChoice with index 0 also swaps the placeholder prompt for the ALWAYS label.
            saveTimeChoice(ChatDatabase.lastSessionData, selectedTimeIndex);
            return;
        }
        if (label.equals(requireContext().getString(R.string.text_dialog_biometric_time_always))) {
            selectedTimeIndex = 0;
            saveTimeChoice(ChatDatabase.lastSessionData, selectedTimeIndex);
        } else if (label.equals(requireContext().getString(R.string.text_dialog_biometric_time_after1min))) {
            selectedTimeIndex = 1;
            saveTimeChoice(ChatDatabase.lastSessionData, selectedTimeIndex);
        } else if (label.equals(requireContext().getString(R.string.text_dialog_biometric_time_after15min))) {
            selectedTimeIndex = 2;
            saveTimeChoice(ChatDatabase.lastSessionData, selectedTimeIndex);
        } else if (label.equals(requireContext().getString(R.string.text_dialog_biometric_time_after1hr))) {
            selectedTimeIndex = 3;
            saveTimeChoice(ChatDatabase.lastSessionData, selectedTimeIndex);
        } else {
            selectedTimeIndex = 0;
            saveTimeChoice(ChatDatabase.lastSessionData, selectedTimeIndex);
        }
    }

    /**
     * Only changes the UI; callers that turn the check off also store OPTIONAL and reset
     * selectedTimeIndex themselves.
     */
    private void disableBiometric() {
        identifyBinding.checkBoxSetting.setChecked(false);
        setTimeRowEnabled(false);
    }

    /**
     * When the device cannot authenticate, the checkbox is left as it is and the dialog decides:
     * its neutral button unchecks it, while opening security settings leaves it checked for
     * onResume to test again on return.
     */
    private void enableBiometricOrPrompt() {
        if (BiometricLock.canAuthenticate()) {
            identifyBinding.checkBoxSetting.setChecked(true);
            setTimeRowEnabled(true);
        } else {
            showEnableDialog();
        }
    }

    /**
     * Sets the initial checkbox and label and returns the time index, or -1 when the result is
     * OPTIONAL. Because the server value is taken only when it equals the policy value,
     * finalOption always ends up with the policy value's content; e.g. server ONE_MIN with policy
     * ONE_HOUR gives ONE_HOUR. Only when that is empty or OPTIONAL are the local stores read, and
     * the same pattern there makes the BIOMETRIC_TIME preference win.
     */
    private int initSavedTime(ChannelSettings channelSettingsData) {
        String serverValue = "";
        if (channelSettingsData != null && !TextFormat.isNullOrEmpty(channelSettingsData.getUserBiometricControl())) {
            serverValue = channelSettingsData.getUserBiometricControl();
        }

        String policyValue = "";
        AccountSettings acc = AppPreferences.getCompanyPolicy();
        if (acc != null) {
            policyValue = acc.getUserBiometricControl();
        }
        // Any non-empty policy other than OPTIONAL, such as ALWAYS, locks both rows for the user.
        if (!TextFormat.isNullOrEmpty(policyValue) && !policyValue.equals("OPTIONAL")) {
            lockedByPolicy = true;
        }

        String finalOption = !Objects.equals(serverValue, policyValue) ? policyValue : serverValue;

        if (TextFormat.isNullOrEmpty(finalOption) || finalOption.equals("OPTIONAL")) {
            String pref = BiometricLock.getPreference(getActivity());
            String appPref = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext()).getString(biometricTimeKey, "");
            finalOption = !Objects.equals(pref, appPref) ? appPref : pref;
            if (TextFormat.isNullOrEmpty(finalOption) || finalOption.equals("OPTIONAL")) {
                finalOption = "OPTIONAL";
            }
        }

        int indexToSet = setTimeLabelForOption(finalOption);

        // setTimeRowEnabled(true) runs applyTimeFromLabel, which reads the label just set, sets
        // selectedTimeIndex and writes the matching key back to BiometricLock and the session
        // settings.
        if (indexToSet != -1) {
            identifyBinding.checkBoxSetting.setChecked(true);
            setTimeRowEnabled(true);
        } else {
            identifyBinding.checkBoxSetting.setChecked(false);
        }

        return indexToSet;
    }

    /**
     * Only the size of this list is used, as the bounds check in onTimeOptionChosen; the picker
     * itself shows R.array.biometric_time.
     */
    private @androidx.annotation.NonNull List<CharSequence> buildTimeOptions() {
        List<CharSequence> labels = new ArrayList<>();
        labels.add(getString(R.string.text_dialog_biometric_time_always));
        labels.add(getString(R.string.text_dialog_biometric_time_after1min));
        labels.add(getString(R.string.text_dialog_biometric_time_after15min));
        labels.add(getString(R.string.text_dialog_biometric_time_after1hr));
        return labels;
    }

    /**
     * Maps a stored key to its label and index; OPTIONAL shows the placeholder prompt and returns
     * -1, and any other unknown key returns 0 without touching the label.
     */
    private int setTimeLabelForOption(String finalOption) {
        switch (finalOption) {
            case oneMinOption:
                timeBinding.preferenceSummary.setText(getString(R.string.text_dialog_biometric_time_after1min));
                return 1;
            case fifteenMinOption:
                timeBinding.preferenceSummary.setText(getString(R.string.text_dialog_biometric_time_after15min));
                return 2;
            case oneHourOption:
                timeBinding.preferenceSummary.setText(getString(R.string.text_dialog_biometric_time_after1hr));
                return 3;
            case alwaysOption:
                timeBinding.preferenceSummary.setText(getString(R.string.text_dialog_biometric_time_always));
                return 0;
            case "OPTIONAL":
                timeBinding.preferenceSummary.setText(getString(R.string.biometric_access_time));
                return -1;
            default:
                return 0;
        }
    }

    /**
     * The time row hides its checkbox because tapping it opens a picker rather than toggling a
     * value.
     */
    private void bindViews() {
        identifyBinding = layoutBinding.sectionAutoLockBiometric;
        identifyBinding.preferenceTitle.setText(R.string.biometric_request_identidication);
        identifyBinding.preferenceSummary.setText(R.string.biometric_request_identidication_explain);
        identifyBinding.checkBoxSetting.setButtonTintList(WindowUtils.BadgeUtils.getButtonTint(requireContext()));

        timeBinding = layoutBinding.sectiontimeToIdenBiometric;
        timeBinding.preferenceTitle.setText(R.string.biometric_access_time_select);
        timeBinding.checkBoxSetting.setVisibility(View.GONE);
    }

    /**
     * A which outside the label list is ignored and leaves the dialog open; otherwise the choice
     * is saved before the index changes, and the dialog is dismissed here because choosing a
     * single-choice item does not close it.
     */
    private void onTimeOptionChosen(List labels, ChannelSettings channelSettingsData, DialogInterface dialog, int which) {
        if (which < 0 || which >= labels.size()) return;
        saveTimeChoice(channelSettingsData, which);
        selectedTimeIndex = which;
        dialog.dismiss();
    }

    /**
     * Handles taps on the whole identification row, where the checkbox still shows its old state,
     * hence false for toggleBiometric.
     */
    private void onIdentifyOffClick(ChannelSettings channelSettingsData, View v) {
        if (!lockedByPolicy) {
            toggleBiometric(channelSettingsData,false);
        } else {
            showToastFromResource(R.string.biometric_disabled_choose_option);
        }
    }

    /**
     * Handles taps on the checkbox itself, which a CheckBox has already flipped before its click
     * listener runs, hence true.
     */
    private void onIdentifyOnClick(ChannelSettings channelSettingsData, View v) {
        if (!lockedByPolicy) {
            toggleBiometric(channelSettingsData,true);
        } else {
            showToastFromResource(R.string.biometric_disabled_choose_option);
        }
    }

    /**
     * Ignored while identification is off. existingOptionIndex is the current choice, read at each
     * click, so the picker preselects it.
     */
    private void onTimeRowClick(ChannelSettings channelSettingsData, int existingOptionIndex, List labels, View v) {
        // The picker cannot open while identification is off, even when no policy applies.
        if (!identifyBinding.checkBoxSetting.isChecked()) {
            return;
        }
        if (!lockedByPolicy) {
            showTimePicker(channelSettingsData, existingOptionIndex, labels);
        } else {
            showToastFromResource(R.string.biometric_disabled_choose_option);
        }
    }

    /**
     * Leaves the checkbox checked; onResume tests the device again when the user comes back.
     */
    private void openSecuritySettings(DialogInterface di, int i) {
        Intent vpnSettings = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
        startActivity(vpnSettings);
    }

    /**
     * Undoes the check that the checkbox tap had already applied; the time row was never enabled
     * on this path.
     */
    private void onDisableCancelled(DialogInterface dialog, int which) {
        identifyBinding.checkBoxSetting.setChecked(false);
        dialog.dismiss();
    }

    /**
     * A preselectedIndex of -1 opens with nothing selected. Item positions must stay in the same
     * order as the indexes saveTimeChoice expects.
     */
    private void showTimePicker(ChannelSettings channelSettingsData, int preselectedIndex, List<CharSequence> labels) {
        androidx.appcompat.app.AlertDialog.Builder builder = WindowUtils.BadgeUtils.createDialogBuilder(requireContext());
        builder.setSingleChoiceItems(
                R.array.biometric_time,
                preselectedIndex,
                (dialog, which) -> onTimeOptionChosen(labels, channelSettingsData, dialog, which)
        );
        builder.create().show();
    }

    /**
     * isClickCheck tells whether the tap was on the checkbox, whose state is already the new one,
     * or on the row, whose state is still the old one. An unchecked box after a checkbox tap and a
     * checked box after a row tap both mean turn off: the UI is cleared, OPTIONAL is stored in
     * BiometricLock and the channel settings, and the index returns to -1. Every other case tries
     * to turn the check on.
     */
    private void toggleBiometric(ChannelSettings channelSettingsData, boolean isClickCheck) {
        if (!isClickCheck) {
            if (identifyBinding.checkBoxSetting.isChecked()) {
                disableBiometric();
                BiometricLock.saveUserPreference(getActivity(), "OPTIONAL");
                if (channelSettingsData != null) {
                    channelSettingsData.setUserBiometricControl("OPTIONAL");
                }
                selectedTimeIndex = -1;
            } else {
                enableBiometricOrPrompt();
            }
        } else {
            if (!identifyBinding.checkBoxSetting.isChecked()) {
                disableBiometric();
                BiometricLock.saveUserPreference(getActivity(), "OPTIONAL");
                if (channelSettingsData != null) {
                    channelSettingsData.setUserBiometricControl("OPTIONAL");
                }
                selectedTimeIndex = -1;
            } else {
                enableBiometricOrPrompt();
            }
        }
    }

    /**
     * The session settings are read once here, and every listener below keeps that same object.
     */
    private void setupListeners() {
        ChannelSettings channelSettingsData = ChatDatabase.lastSessionData;
        int existingOptionIndex = initSavedTime(channelSettingsData);

        // Under a policy the rows are greyed out and the checkbox disabled, but both row
        // containers are enabled again afterwards so taps still reach the listeners and show the
        // policy toast; this has to come after setIdentifyRowEnabled(false), which disables them.
        if (lockedByPolicy) {
            setIdentifyRowEnabled(false);
            setTimeRowEnabled(false);
            identifyBinding.checkBoxSetting.setEnabled(false);
            identifyBinding.linearLayoutEnterSetting.setEnabled(true);
            timeBinding.linearLayoutEnterSetting.setEnabled(true);
        }

        identifyBinding.linearLayoutEnterSetting.setOnClickListener(v -> onIdentifyOffClick(channelSettingsData,v));

        identifyBinding.checkBoxSetting.setOnClickListener(v -> onIdentifyOnClick(channelSettingsData,v));

        List labels = buildTimeOptions();
        timeBinding.linearLayoutEnterSetting.setOnClickListener(v -> onTimeRowClick(channelSettingsData, selectedTimeIndex, labels, v));
    }

    /**
     * The label always changes, but the key reaches BiometricLock and the channel settings only
     * when channelSettingsData is non-null; an index outside 0 to 3 does nothing.
     */
    private void saveTimeChoice(ChannelSettings channelSettingsData, int which) {
        if (which == 0) {
            timeBinding.preferenceSummary.setText(getString(R.string.text_dialog_biometric_time_always));
            if (channelSettingsData != null) {
                BiometricLock.saveUserPreference(getActivity(), alwaysOption);
                channelSettingsData.setUserBiometricControl(alwaysOption);
            }
        } else if (which == 1) {
            timeBinding.preferenceSummary.setText(getString(R.string.text_dialog_biometric_time_after1min));
            if (channelSettingsData != null) {
                BiometricLock.saveUserPreference(getActivity(), oneMinOption);
                channelSettingsData.setUserBiometricControl(oneMinOption);
            }
        } else if (which == 2) {
            timeBinding.preferenceSummary.setText(getString(R.string.text_dialog_biometric_time_after15min));
            if (channelSettingsData != null) {
                BiometricLock.saveUserPreference(getActivity(), fifteenMinOption);
                channelSettingsData.setUserBiometricControl(fifteenMinOption);
            }
        } else if (which == 3) {
            timeBinding.preferenceSummary.setText(getString(R.string.text_dialog_biometric_time_after1hr));
            if (channelSettingsData != null) {
                BiometricLock.saveUserPreference(getActivity(), oneHourOption);
                channelSettingsData.setUserBiometricControl(oneHourOption);
            }
        }
    }

    /**
     * Turns selectedTimeIndex into a key and writes it together with the checkbox state. Only -1
     * also pushes OPTIONAL to BiometricLock and the session settings, since keys 0 to 3 reach
     * those stores through saveTimeChoice when they are chosen; an index outside -1 to 3 falls
     * back to ALWAYS.
     */
    private void persistSettings() {
        String finalOption = alwaysOption;

        if (selectedTimeIndex == 0) {
            finalOption = alwaysOption;
        }
        else if (selectedTimeIndex == 1) {
            finalOption = oneMinOption;
        }
        else if (selectedTimeIndex == 2) {
            finalOption = fifteenMinOption;
        }
        else if (selectedTimeIndex == 3) {
            finalOption = oneHourOption;
        }
        else if (selectedTimeIndex == -1) {
            finalOption = "OPTIONAL";
            BiometricLock.saveUserPreference(getActivity(), finalOption);
            ChannelSettings channelSettingsData = ChatDatabase.lastSessionData;
            if (channelSettingsData != null) {
                channelSettingsData.setUserBiometricControl(finalOption);
            }
        }

        SharedPrefsProvider.accessor(RenlenixApplication.getAppContext())
                .edit()
                .putBoolean("BIOMETRIC_STATUS", identifyBinding.checkBoxSetting.isChecked())
                .putString(biometricTimeKey, finalOption)
                .apply();
    }

    /**
     * Enabling also runs applyTimeFromLabel, so it saves a time key and sets selectedTimeIndex as
     * a side effect; disabling changes only the look and clickability and keeps the stored key.
     */
    private void setTimeRowEnabled(boolean enabled) {
        if (enabled) {
            timeBinding.preferenceTitle.setTextColor(getResources().getColor(R.color.secondary_text_color));
            timeBinding.preferenceSummary.setTextColor(getResources().getColor(R.color.secondary_info_color));
            timeBinding.preferenceSummary.setEnabled(true);

            timeBinding.linearLayoutEnterSetting.setEnabled(true);
            timeBinding.linearLayoutEnterSetting.setAlpha(1f);

            applyTimeFromLabel();
        } else {
            timeBinding.preferenceTitle.setTextColor(getResources().getColor(R.color.primary_info_color));
            timeBinding.preferenceSummary.setTextColor(getResources().getColor(R.color.primary_info_color));
            timeBinding.preferenceSummary.setEnabled(false);

            timeBinding.linearLayoutEnterSetting.setEnabled(false);
            timeBinding.linearLayoutEnterSetting.setAlpha(0.7f);
        }
    }

    /**
     * Same look as setTimeRowEnabled, but it saves nothing.
     */
    private void setIdentifyRowEnabled(boolean enabled) {
        if (enabled) {
            identifyBinding.preferenceTitle.setTextColor(getResources().getColor(R.color.secondary_text_color));
            identifyBinding.preferenceSummary.setTextColor(getResources().getColor(R.color.secondary_info_color));
            identifyBinding.preferenceSummary.setEnabled(true);

            identifyBinding.linearLayoutEnterSetting.setEnabled(true);
            identifyBinding.linearLayoutEnterSetting.setAlpha(1f);
        } else {
            identifyBinding.preferenceTitle.setTextColor(getResources().getColor(R.color.primary_info_color));
            identifyBinding.preferenceSummary.setTextColor(getResources().getColor(R.color.primary_info_color));
            identifyBinding.preferenceSummary.setEnabled(false);

            identifyBinding.linearLayoutEnterSetting.setEnabled(false);
            identifyBinding.linearLayoutEnterSetting.setAlpha(0.7f);
        }
    }

    /**
     * Like setTimeLabelForOption but returns no index; an unknown key leaves the label unchanged.
     */
    private void showTimeLabelFromKey(String finalOption) {
        switch (finalOption) {
            case oneMinOption:
                timeBinding.preferenceSummary.setText(requireContext().getString(R.string.text_dialog_biometric_time_after1min));
                break;
            case fifteenMinOption:
                timeBinding.preferenceSummary.setText(requireContext().getString(R.string.text_dialog_biometric_time_after15min));
                break;
            case oneHourOption:
                timeBinding.preferenceSummary.setText(requireContext().getString(R.string.text_dialog_biometric_time_after1hr));
                break;
            case alwaysOption:
                timeBinding.preferenceSummary.setText(requireContext().getString(R.string.text_dialog_biometric_time_always));
                break;
            case "OPTIONAL":
                timeBinding.preferenceSummary.setText(requireContext().getString(R.string.biometric_access_time));
                break;
            default:
                break;
        }
    }

    /**
     * Not cancelable, so the user has to choose between opening security settings and the neutral
     * button that unchecks the box. The message has the app name formatted into it.
     */
    private void showEnableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2);
        builder.setCancelable(false);
        builder.setTitle(R.string.biometric_access_control);
        builder.setMessage(RenlenixApplication.getAppContext().getString(R.string.biometric_add_biometric_system, getString(R.string.app_name)));
        builder.setPositiveButton(R.string.settings, (DialogInterface dialog, int which) -> openSecuritySettings(dialog, which));
        builder.setNeutralButton(R.string.dlg_new_version_available_negative, (DialogInterface dialog, int which) -> onDisableCancelled(dialog, which));
        builder.create().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RenlenixUtils.releaseViewResources(getView());
        // Stores the checkbox state and time key every time onDestroyView runs.
        persistSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((androidx.appcompat.app.AppCompatActivity) requireActivity()).getSupportActionBar().show();
        // The cast above requires an AppCompatActivity host with a support action bar. These
        // checks handle a return from security settings: if the device still cannot authenticate,
        // a checked box is turned off and OPTIONAL stored; if it now can and no time is chosen,
        // enabling the row sets the time from the label, which is ALWAYS for the placeholder.
        if (!BiometricLock.canAuthenticate() && identifyBinding.checkBoxSetting.isChecked()) {
            disableBiometric();
            BiometricLock.saveUserPreference(getActivity(), "OPTIONAL");
            ChannelSettings channelSettingsData = ChatDatabase.lastSessionData;
            if (channelSettingsData != null) {
                channelSettingsData.setUserBiometricControl("OPTIONAL");
            }
            selectedTimeIndex = -1;
        } else if (BiometricLock.canAuthenticate() && identifyBinding.checkBoxSetting.isChecked() && selectedTimeIndex == -1) {
            setTimeRowEnabled(true);
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        // The base result is discarded and true is always returned; each call also releases view
        // resources and saves the current settings.
        super.isRefreshEnabled();
        RenlenixUtils.releaseViewResources(getView());
        persistSettings();
        return true;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        layoutBinding = BiometricLockSettingsBinding.inflate(inflater, container, false);
        RelativeLayout root = layoutBinding.getRoot();

        // bindViews must run first, since setupListeners and initSavedTime read the bindings it
        // assigns.
        bindViews();
        setupListeners();

        return root;
    }

}
