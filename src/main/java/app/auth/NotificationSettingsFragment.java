/*
 * Settings screen that binds six notification checkboxes and two ringtone pickers to SettingsStore
 * values. Each checkbox row has two click targets: the row container flips the setting and the
 * box, while a tap on the box itself saves the state the box has just switched to. Both paths go
 * through applyCheckState, which writes the setting and then refreshes the store on the main
 * thread. While resumed the fragment is a settings listener and reloads the ringtone pickers on
 * each update, using suppressListener so that reload does not write values back. The
 * text-on-notification row is stored inverted, as a remove-text setting.
 */
package app.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.binding.NotificationsSettingsBinding;
import com.renlenix.spotbroslib.binding.SectionPreferenceCheckboxBinding;
import com.renlenix.utils.SettingsStore;
import com.renlenix.utils.WindowUtils;
import com.renlenix.views.preferences.RingtonePickerPreference;

public class NotificationSettingsFragment extends BaseFragment implements SettingsStore.SettingsListener {
    /**
     * Argument key; when true, the screen scrolls to the bottom after its view is created.
     */
    public static final String SHADOW_CAMPAIGN_ARG = "intent_frag_noti_shadow_campaign";
    /**
     * True in normal use, which lets picker changes be saved; it is false only while
     * updateRingtones reloads the pickers.
     */
    private boolean suppressListener = true;
    private boolean shadowCampaign = false;
    private NotificationsSettingsBinding binding;

    private SectionPreferenceCheckboxBinding campaignCheckBox;
    private SectionPreferenceCheckboxBinding textNotificationCheckBox;
    private SectionPreferenceCheckboxBinding commentCheckBox;
    private SectionPreferenceCheckboxBinding contactCheckBox;
    private SectionPreferenceCheckboxBinding muteAllCheckBox;
    private SectionPreferenceCheckboxBinding groupCheckBox;
    private RingtonePickerPreference contactRingtonePicker;
    private RingtonePickerPreference groupRingtonePicker;

    /**
     * muteImbox has no branch of its own in the enable and disable helpers; it reaches their final
     * else, which sets mute-all.
     */
    private enum NotificationType {
        contact,
        group,
        comment,
        textNotification,
        muteImbox,
        campaign
    }

    /**
     * Writes the "off" value for the given type and unticks the box. For textNotification "off"
     * means storing remove-text as true, the inverse of the other types.
     */
    private void setNotificationDisabled(SectionPreferenceCheckboxBinding checkBoxSelected, NotificationType typeNotification) {
        if (typeNotification == NotificationType.contact) {
            getActivityBase().getSettings().setUserMessageNotify(false);
        } else if (typeNotification == NotificationType.group) {
            getActivityBase().getSettings().setGroupMessageNotify(false);
        } else if(typeNotification == NotificationType.comment){
            getActivityBase().getSettings().setCommentNotifications(false);
        } else if(typeNotification == NotificationType.textNotification){
            getActivityBase().getSettings().setRemoveTextOnNotifications(true);
        } else if(typeNotification == NotificationType.campaign){
            getActivityBase().getSettings().setCampaignNotifications(false);
        } else {
            // Also taken by muteImbox, so unticking the mute row stores mute-all as false.
            getActivityBase().getSettings().setMuteAll(false);
        }
        checkBoxSelected.checkBoxSetting.setChecked(false);
    }

    /**
     * Mirror of setNotificationDisabled: stores the "on" value for the type and ticks the box.
     */
    private void setNotificationEnabled(SectionPreferenceCheckboxBinding checkBoxSelected, NotificationType typeNotification) {
        if (typeNotification == NotificationType.contact) {
            getActivityBase().getSettings().setUserMessageNotify(true);
        } else if (typeNotification == NotificationType.group) {
            getActivityBase().getSettings().setGroupMessageNotify(true);
        } else if(typeNotification == NotificationType.comment){
            getActivityBase().getSettings().setCommentNotifications(true);
        } else if(typeNotification == NotificationType.textNotification){
            getActivityBase().getSettings().setRemoveTextOnNotifications(false); // Reverse logic
        } else if(typeNotification == NotificationType.campaign){
            getActivityBase().getSettings().setCampaignNotifications(true);
        } else {
            getActivityBase().getSettings().setMuteAll(true);
        }
        checkBoxSelected.checkBoxSetting.setChecked(true);
    }

    private void scrollToBottom() {
        binding.scrollBox.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Row container handler: passing false makes applyCheckState flip whatever the box currently
     * shows.
     */
    private void onCampaignOff(View view) {
        applyCheckState(campaignCheckBox, false, NotificationType.campaign);
    }

    /**
     * Checkbox handler: passing true makes applyCheckState save the state the box has already
     * toggled to.
     */
    private void onCampaignOn(View view) {
        applyCheckState(campaignCheckBox, true, NotificationType.campaign);
    }

    private void onCommentOff(View view) {
        applyCheckState(commentCheckBox, false, NotificationType.comment);
    }

    private void onCommentOn(View view) {
        applyCheckState(commentCheckBox, true, NotificationType.comment);
    }

    private void onTextNotificationOff(View view) {
        applyCheckState(textNotificationCheckBox, false, NotificationType.textNotification);
    }

    private void onTextNotificationOn(View view) {
        applyCheckState(textNotificationCheckBox, true, NotificationType.textNotification);
    }

    private void onContactOff(View view) {
        applyCheckState(contactCheckBox, false, NotificationType.contact);
    }

    private void onContactOn(View view) {
        applyCheckState(contactCheckBox, true, NotificationType.contact);
    }

    private void onGroupOff(View view) {
        applyCheckState(groupCheckBox, false, NotificationType.group);
    }

    private void onGroupOn(View view) {
        applyCheckState(groupCheckBox, true, NotificationType.group);
    }

    private boolean onContactRingtoneChanged(Uri uri) {
        // Writes only while suppressListener is true; a null Uri is stored as a null ringtone.
        if(suppressListener) {
            getActivityBase().getSettings().setUserMessageRingtone(uri == null ? null : uri.toString());
            // The store is refreshed after each write, as applyCheckState does for the checkboxes.
            getActivityBase().getSettings().refreshSettingsOnMainThread();
        }

        return true;
    }

    private boolean onGroupRingtoneChanged(Uri uri) {
        if(suppressListener) {
            getActivityBase().getSettings().setGroupMessageRingtone(uri == null ? null : uri.toString());
            getActivityBase().getSettings().refreshSettingsOnMainThread();
        }

        return true;
    }

    private void onMuteAllOff(View view) {
        applyCheckState(muteAllCheckBox, false, NotificationType.muteImbox);
    }

    private void onMuteAllOn(View view) {
        applyCheckState(muteAllCheckBox, true, NotificationType.muteImbox);
    }

    private void refreshWithoutListener() {
        // Same reload as in onResume; reached from onSettingsUpdated on the UI thread.
        suppressListener = false;
        updateRingtones();
        suppressListener = true;
    }

    /**
     * Example: the campaign box is ticked and the user taps the row, so isClickCheck is false and
     * isChecked is true, and setNotificationDisabled stores campaign notifications off and unticks
     * the box. If the user taps the box instead, the checkbox has already switched to unticked
     * before its click listener runs, so isClickCheck true with isChecked false also reaches
     * setNotificationDisabled.
     */
    private void applyCheckState(SectionPreferenceCheckboxBinding checkBoxSelected, boolean isClickCheck, NotificationType typeNotification) {
        if (!isClickCheck) {
            if (checkBoxSelected.checkBoxSetting.isChecked()) {
                setNotificationDisabled(checkBoxSelected, typeNotification);
            } else {
                setNotificationEnabled(checkBoxSelected, typeNotification);
            }
        } else {
            if (checkBoxSelected.checkBoxSetting.isChecked()) {
                setNotificationEnabled(checkBoxSelected, typeNotification);
            } else {
                setNotificationDisabled(checkBoxSelected, typeNotification);
            }
        }
        // One refresh per click, after both the setting and the box have been updated.
        getActivityBase().getSettings().refreshSettingsOnMainThread();
    }

    private void updateRingtones() {
        Uri value = null; //Default to 'none'
        try{
            // If parsing throws NullPointerException, value stays null and the picker shows none;
            // the group picker below follows the same steps.
            value = Uri.parse(getActivityBase().getSettings().getUserMessageRingtone());
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
        contactRingtonePicker.setValue(value);


        value = null; //Default to 'none'
        try{
            value = Uri.parse(getActivityBase().getSettings().getGroupMessageRingtone());
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
        groupRingtonePicker.setValue(value);
    }

    private void setupCampaignRow(){
        this.campaignCheckBox = binding.sectionMuteImboxCampaignNotification;
        this.campaignCheckBox.preferenceTitle.setText(R.string.mute_campaign_notification);
        this.campaignCheckBox.preferenceSummary.setText(R.string.individual_notifications_campaigns_summary);
        // The row container and the checkbox get separate listeners, so a tap on either changes
        // the setting once; see applyCheckState for how each is resolved.
        this.campaignCheckBox.checkBoxSetting.setButtonTintList(WindowUtils.BadgeUtils.getTintList(requireContext()));

        this.campaignCheckBox.linearLayoutEnterSetting.setOnClickListener( view -> {
            onCampaignOff(view);
        });
        this.campaignCheckBox.checkBoxSetting.setOnClickListener(view -> {
            onCampaignOn(view);
        });

        // The box starts from the stored value; setChecked does not fire the click listeners, so
        // nothing is written back.
        final boolean isCampaignNotification = getActivityBase().getSettings().isCampaignNotifications();

        this.campaignCheckBox.checkBoxSetting.setChecked(isCampaignNotification);
    }

    private void setupCommentRow(){
        binding.commentNotificationsPreferenceTitle.titleTextView.setText(R.string.cap_comment_notifications);

        this.commentCheckBox = binding.sectionActivateOrDesactivateCommentNotification;
        this.commentCheckBox.preferenceTitle.setText(R.string.notifications);
        this.commentCheckBox.preferenceSummary.setText(R.string.individual_notifications_comments_summary);
        this.commentCheckBox.checkBoxSetting.setButtonTintList(WindowUtils.BadgeUtils.getTintList(requireContext()));

        this.commentCheckBox.linearLayoutEnterSetting.setOnClickListener( view -> {
            onCommentOff(view);
        });
        this.commentCheckBox.checkBoxSetting.setOnClickListener(view -> {
            onCommentOn(view);
        });

        final boolean isCommentNotification = getActivityBase().getSettings().isCommentNotifications();

        this.commentCheckBox.checkBoxSetting.setChecked(isCommentNotification);
    }

    private void setupContactRow(View result){
        // The ringtone picker is looked up on the root view passed in, while the checkbox comes
        // from the binding.
        binding.contactsNotificationsPreferenceTitle.titleTextView.setText(R.string.cap_contacts_nofitications);

        initContactRingtone(result);
        setupContactSection();
    }

    private void setupTextNotificationRow(){
        this.textNotificationCheckBox = binding.sectionTextOnNotification;
        this.textNotificationCheckBox.preferenceTitle.setText(R.string.show_notifications_text);
        this.textNotificationCheckBox.preferenceSummary.setText(R.string.show_notifications_text_summary);
        this.textNotificationCheckBox.checkBoxSetting.setButtonTintList(WindowUtils.BadgeUtils.getTintList(requireContext()));

        this.textNotificationCheckBox.linearLayoutEnterSetting.setOnClickListener( view -> {
            onTextNotificationOff(view);
        });
        this.textNotificationCheckBox.checkBoxSetting.setOnClickListener(view -> {
            onTextNotificationOn(view);
        });

        final boolean isRemoveTextOnNotifications = getActivityBase().getSettings().isRemoveTextOnNotifications();

        this.textNotificationCheckBox.checkBoxSetting.setChecked(!isRemoveTextOnNotifications); // Reversed logic
    }

    private void setupGroupRow(View view){
        binding.groupNotificationsPreferenceTitle.titleTextView.setText(R.string.cap_group_notifications);

        initGroupRingtone(view);
        setupGroupSection();
    }

    private void setupContactSection(){
        this.contactCheckBox = binding.sectionActivateOrDesactivateNotification;
        this.contactCheckBox.preferenceTitle.setText(R.string.notifications);
        this.contactCheckBox.preferenceSummary.setText(R.string.individual_notifications_summary);
        this.contactCheckBox.checkBoxSetting.setButtonTintList(WindowUtils.BadgeUtils.getTintList(requireContext()));

        this.contactCheckBox.linearLayoutEnterSetting.setOnClickListener( view -> {
            onContactOff(view);
        });
        this.contactCheckBox.checkBoxSetting.setOnClickListener(view -> {
            onContactOn(view);
        });

        final boolean isContactNotify = getActivityBase().getSettings().isUserMessageNotify();

        this.contactCheckBox.checkBoxSetting.setChecked(isContactNotify);
    }

    private void setupGroupSection(){
        this.groupCheckBox = binding.sectionActivateOrDesactivateGroupNotification;
        this.groupCheckBox.preferenceTitle.setText(R.string.notifications);
        this.groupCheckBox.preferenceSummary.setText(R.string.individual_notifications_groups_summary);
        this.groupCheckBox.checkBoxSetting.setButtonTintList(WindowUtils.BadgeUtils.getTintList(requireContext()));

        this.groupCheckBox.linearLayoutEnterSetting.setOnClickListener(  view -> {
            onGroupOff(view);
        });
        this.groupCheckBox.checkBoxSetting.setOnClickListener(view -> {
            onGroupOn(view);
        });

        final boolean isGroupNotify = getActivityBase().getSettings().isGroupMessageNotify();

        this.groupCheckBox.checkBoxSetting.setChecked(isGroupNotify);
    }

    private void initContactRingtone(final View result){
        this.contactRingtonePicker = result.findViewById(R.id.contactsNotificationSoundRingtonePreference);
        this.contactRingtonePicker.setSummary(getContext().getString(R.string.message_sound_summary));
        this.contactRingtonePicker.setType("contact");
        // Picker changes go to onContactRingtoneChanged, which saves them only while
        // suppressListener is true.
        this.contactRingtonePicker.setPreferenceListener(this::onContactRingtoneChanged);
    }

    private void initGroupRingtone(View view) {
        this.groupRingtonePicker = view.findViewById(R.id.groupNotificationSoundRingtonePreference);
        this.groupRingtonePicker.setSummary(getContext().getString(R.string.message_sound_groups_summary));
        this.groupRingtonePicker.setType("group");
        // Group picker changes are handled like contact ones, but saved to the group ringtone
        // setting.
        this.groupRingtonePicker.setPreferenceListener(this::onGroupRingtoneChanged);
    }

    private void setupMuteRow(){
        this.muteAllCheckBox = binding.sectionMuteImboxNotification;
        this.muteAllCheckBox.preferenceTitle.setText(R.string.mute_renlenix);
        this.muteAllCheckBox.preferenceSummary.setText(R.string.mute_renlenix_summary);
        this.muteAllCheckBox.checkBoxSetting.setButtonTintList(WindowUtils.BadgeUtils.getTintList(requireContext()));

        this.muteAllCheckBox.linearLayoutEnterSetting.setOnClickListener( view -> {
            onMuteAllOff(view);
        });
        this.muteAllCheckBox.checkBoxSetting.setOnClickListener(view -> {
            onMuteAllOn(view);
        });

        final boolean isMuteAll = getActivityBase().getSettings().isMuteAll();

        this.muteAllCheckBox.checkBoxSetting.setChecked(isMuteAll);
    }

    private void setupAllRows(){
        // Heading shared by the text, mute and campaign rows set up below.
        binding.otherNotificationsPreferenceTitle.titleTextView.setText(R.string.text_title_other_notifications_settings);

        setupTextNotificationRow();
        setupMuteRow();
        setupCampaignRow();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The pickers come from onCreateContentView and the listener from onResume, and neither is
        // null-checked here.
        this.contactRingtonePicker.cancelPicker();
        this.groupRingtonePicker.cancelPicker();
        getActivityBase().getSettings().removeListener(this);
    }

    @Override
    public void onSettingsUpdated(SettingsStore processSettings) {
        // The reload goes through runOnUiThread so the pickers are touched on the UI thread
        // whatever thread reports the update.
        getActivity().runOnUiThread( () -> refreshWithoutListener());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload the pickers without writing their values back to the settings
        suppressListener = false;
        updateRingtones();
        suppressListener = true;

        // Paired with removeListener in onPause, so each onResume adds the listener once.
        getActivityBase().getSettings().addListener(this);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull final View view, @androidx.annotation.Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(shadowCampaign){
            // Posted to the scroll view so the scroll runs after onViewCreated returns rather than
            // inside it.
            binding.scrollBox.post( () -> {
                scrollToBottom();
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Only calls the superclass.
        super.onAttach(activity);
    }

    @Override
    protected View onCreateContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.binding = NotificationsSettingsBinding.inflate(inflater, container, false);
        // The binding root is a ScrollView, and it is also the view the ringtone rows search with
        // findViewById.
        final ScrollView result = this.binding.getRoot();

        if(getArguments() != null){
            // getBoolean returns false when the key is missing, so the scroll stays off by
            // default.
            this.shadowCampaign = getArguments().getBoolean(SHADOW_CAMPAIGN_ARG);
        }

        // The contact and group rows create the ringtone pickers, which onResume and onPause later use
        // without null checks.
        setupContactRow(result);

        setupGroupRow(result);

        // The comment row uses only the binding and needs no root view.
        setupCommentRow();

        // Text, mute and campaign rows, under the shared "other" heading.
        setupAllRows();

        return result;
    }
}
