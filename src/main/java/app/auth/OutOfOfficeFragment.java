/*
 * Two rows drive the screen: a checkbox for the out-of-office status and a message row that is
 * greyed out while the status is off. Tapping the status row flips the checkbox in code, while
 * tapping the checkbox itself only syncs the message row because the box has already flipped. The
 * message is edited in EditProfileValuesGenericActivity under request code 5, and on success the
 * new text is read back from the OUT_OF_OFFICE_MESSAGE preference rather than from the result
 * Intent. onCreateContentView sets up both rows before applying the initial enabled state, which
 * needs both bindings.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.database.SharedPrefsProvider;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.EditMyProfileActivity;
import com.renlenix.spotbroslib.EditProfileValuesGenericActivity;
import com.renlenix.spotbroslib.binding.AutoReplySettingsFragmentBinding;
import com.renlenix.spotbroslib.binding.SectionBinding;
import com.renlenix.spotbroslib.binding.SectionPreferenceCheckboxBinding;
import com.renlenix.utils.MapIconBuilder;
import com.renlenix.utils.WindowUtils;

/**
 * Settings screen for the out-of-office switch and its auto-reply message. Both values are stored
 * under "OUT_OF_OFFICE_STATUS" and "OUT_OF_OFFICE_MESSAGE", and onDestroyView also sends them to the settings
 * service.
 */
public class OutOfOfficeFragment extends com.renlenix.base.BaseFragment {

    private AutoReplySettingsFragmentBinding layoutBinding;

    private SectionPreferenceCheckboxBinding statusBinding;
    private SectionBinding messageBinding;
    /**
     * Last message read from preferences; passed to the editor on each tap and refreshed by
     * onActivityResult.
     */
    private String savedMessage;

    /**
     * A row tap does not change the checkbox, so it is flipped here and the message row follows
     * it.
     */
    private void toggleOutOfOffice(View v) {
        if (statusBinding.checkBoxSetting.isChecked()) {
            statusBinding.checkBoxSetting.setChecked(false);
            setEditorEnabled(false);
        } else {
            statusBinding.checkBoxSetting.setChecked(true);
            setEditorEnabled(true);
        }
    }

    /**
     * Runs after the CheckBox has already toggled itself, so only the message row needs syncing.
     */
    private void onStatusSwitchChanged(View v) {
        if (statusBinding.checkBoxSetting.isChecked()) {
            setEditorEnabled(true);
        } else {
            setEditorEnabled(false);
        }
    }

    /**
     * Inactive greys both texts, drops the row to 0.7 alpha, disables taps and tints the edit icon
     * with the info colour; active restores the normal colours and tints the icon with the primary
     * text colour.
     */
    private void setEditorEnabled(boolean active) {
        if (active) {
            messageBinding.preferenceTitle.setTextColor(getResources().getColor(R.color.secondary_text_color));
            messageBinding.preferenceSummary.setTextColor(getResources().getColor(R.color.secondary_text_color));
            messageBinding.preferenceSummary.setEnabled(true);

            messageBinding.linearLayoutEnterSetting.setEnabled(true);
            messageBinding.linearLayoutEnterSetting.setAlpha(1f);
            MapIconBuilder.create(requireContext())
                    .withColorResource(R.color.primary_text_color)
                    .withDrawableResource(R.drawable.ic_edit_profile_settings)
                    .tint()
                    .applyToImageView(messageBinding.iconArrowEnter);
        } else {
            messageBinding.preferenceTitle.setTextColor(getResources().getColor(R.color.primary_info_color));
            messageBinding.preferenceSummary.setTextColor(getResources().getColor(R.color.primary_info_color));
            messageBinding.preferenceSummary.setEnabled(false);

            messageBinding.linearLayoutEnterSetting.setEnabled(false);
            messageBinding.linearLayoutEnterSetting.setAlpha(0.7f);
            MapIconBuilder.create(requireContext())
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_edit_profile_settings)
                    .tint()
                    .applyToImageView(messageBinding.iconArrowEnter);
        }
    }

    private void setupStatusSwitch() {
        statusBinding = layoutBinding.sectionOutOfTheOfficeReply;
        if (statusBinding != null) {
            statusBinding.preferenceTitle.setText(R.string.out_of_the_office);
            statusBinding.preferenceSummary.setText(R.string.out_of_the_office_message);

            statusBinding.checkBoxSetting.setButtonTintList(WindowUtils.BadgeUtils.getButtonTint(requireContext()));

            statusBinding.linearLayoutEnterSetting.setOnClickListener(this::toggleOutOfOffice);
            statusBinding.checkBoxSetting.setOnClickListener(this::onStatusSwitchChanged);

            // Defaults to off when nothing is stored; setChecked here does not fire the click
            // listeners.
            boolean status = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext()).getBoolean("OUT_OF_OFFICE_STATUS", false);
            statusBinding.checkBoxSetting.setChecked(status);
        }
    }

    private void setupMessageEditor() {
        messageBinding = layoutBinding.sectionOutOfTheOfficeReplyMessage;
        if (messageBinding != null) {
            messageBinding.preferenceHelp.setVisibility(View.GONE);
            messageBinding.separatorLine.setVisibility(View.GONE);
            messageBinding.preferenceTitle.setText(R.string.sbmail_viewer);

            // This is null when no message has been stored yet. It is set as both text and hint so
            // that onDestroyView can fall back to the hint after the field is cleared.
            savedMessage = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext()).getString("OUT_OF_OFFICE_MESSAGE", null);
            messageBinding.preferenceSummary.setText(savedMessage);
            messageBinding.preferenceSummary.setHint(savedMessage);

            // Setup the edit container listener
            messageBinding.linearLayoutEnterSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myIntent = new Intent(requireContext(), EditProfileValuesGenericActivity.class);
                    myIntent.putExtra("TYPE", EditMyProfileActivity.TypeEditText.Reply_automatic);
                    myIntent.putExtra("GENERIC_TEXT_EDIT", savedMessage);
                    // Request code 5 is matched in onActivityResult.
                    startActivityForResult(myIntent, 5);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Save the status
        boolean status = statusBinding.checkBoxSetting.isChecked();
        // An empty field falls back to the hint, which holds the last known message; e.g. stored
        // Away with the field cleared saves Away, and with a null hint the empty string is saved.
        // Non-empty text becomes the new hint.
        String savedMsg = messageBinding.preferenceSummary.getText().toString();
        if (savedMsg.equals("")) {
            if (messageBinding.preferenceSummary.getHint() != null)
                savedMsg = messageBinding.preferenceSummary.getHint().toString();
        } else
            messageBinding.preferenceSummary.setHint(savedMsg);

        SharedPrefsProvider.accessor(RenlenixApplication.getAppContext()).edit()
                .putBoolean("OUT_OF_OFFICE_STATUS", status)
                .putString("OUT_OF_OFFICE_MESSAGE", savedMsg)
                .apply();

        // Sent after the local save on every destroy, whether or not anything changed.
        AppSessionManager.getInstance().getApi().getClientCallback().setOutOfTheOffice(status, savedMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled edits leave the label unchanged; a missing preference
        // sets null text and a null savedMessage.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            String newSavedMsg = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext()).getString("OUT_OF_OFFICE_MESSAGE", null);
            layoutBinding.sectionOutOfTheOfficeReplyMessage.preferenceSummary.setText(newSavedMsg);
            savedMessage = newSavedMsg;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        layoutBinding = AutoReplySettingsFragmentBinding.inflate(inflater, container, false);
        RelativeLayout root = layoutBinding.getRoot();

        // Order matters: the initial state applied below reads the checkbox set up first and
        // styles the message row set up second.
        setupStatusSwitch();
        setupMessageEditor();

        // Setup the initial state of the elements before the user interacts with them
        setEditorEnabled(statusBinding.checkBoxSetting.isChecked());

        return root;
    }

}
