/*
 * Presents a vertical list of option rows inflated from a layout, each mapped to one
 * ProfileOption, and reports clicks as options through onClick, toOption and the listener. Two
 * kinds of state combine: each row's visibility and enabled flag, and the hiddenOptions set. That
 * set stops showOptions, setOptionVisible and replaceOption from showing an option, but it does
 * not stop the option from being hidden or enabled. Outside the layout editor every row starts
 * hidden, so callers show just the options that apply. Most setters return this, so calls can be
 * chained.
 */
package com.renlenix.views;

import com.renlenix.spotbroslib.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.renlenix.utils.FontUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Allows the user to add or remove options to be displayed in a profile view. When adding an option,
 * it can be "enabled" (clickable) or "disabled" (not clickable).
 */
public class ProfileOptionsView extends LinearLayout implements View.OnClickListener {

    /**
     * SHARE and PROMOTE_TO_PUBLIC are mapped by neither toOption nor getOptionView, so
     * getOptionView gives null for them.
     */
    public enum ProfileOption {
        EDIT_PROFILE, SEND_MESSAGE, SHOW_CONTACTS, BLOCK_CONTACT, UNBLOCK_CONTACT, ADD_CONTACT,
        DELETE_CONTACT, SEND_REQUEST, CANCEL_REQUEST, JOIN_SPOT, LEAVE_SPOT,
        VIEW_SPOT_MEMBERS, SHARE, PROMOTE_TO_PUBLIC, SUBSCRIBE_APP, UNSUBSCRIBE_APP, CALL_CONTACT, VIDEOCALL_CONTACT
    }

    public static interface OnOptionClickListener {
        void onOptionClick(ProfileOption option);
    }

    private OnOptionClickListener optionListener;
    /**
     * Options marked unavailable through setAvailable. The set starts empty, so every option
     * starts available.
     */
    private Set<ProfileOption> hiddenOptions;

    private View editProfileView;

    private View sendMessageView;
    private View showContactsView;
    private View blockContactView;
    private View unblockContactView;
    private View addContactView;
    private View deleteContactView;
    private View sendRequestView;
    private View cancelRequestView;
    private View joinSpotView;
    private View leaveSpotView;
    private View viewSpotMembersView;
    private View subscribeAppView;
    private View unsubscribeAppView;
    private View callContactView;
    private View videocallContactView;
    public ProfileOptionsView(Context context) {
        this(context, null);
    }

    public ProfileOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileOptionsView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on, so a style given through it has no effect.
        super(context, attrs);

        // 8 dp is converted to pixels with the screen density, e.g. 16 px at density 2, and
        // applied as top padding only.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, 0);

        hiddenOptions = new HashSet<>();

        inflate(context, R.layout.profile_options, this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        editProfileView = findViewById(R.id.edit_profile);
        sendMessageView = findViewById(R.id.send_message);
        showContactsView = findViewById(R.id.show_contacts);
        blockContactView = findViewById(R.id.lock_contact);
        unblockContactView = findViewById(R.id.unlock_contact);
        addContactView = findViewById(R.id.add_contact);
        deleteContactView = findViewById(R.id.delete_contact);
        sendRequestView = findViewById(R.id.send_request);
        cancelRequestView = findViewById(R.id.cancel_request);
        joinSpotView = findViewById(R.id.join_spot);
        leaveSpotView = findViewById(R.id.leave_spot);
        viewSpotMembersView = findViewById(R.id.view_spot_members);
        subscribeAppView = findViewById(R.id.subscribe_app);
        unsubscribeAppView = findViewById(R.id.unsubscribe_app);
        callContactView = findViewById(R.id.call_contact);
        videocallContactView = findViewById(R.id.videocall_contact);

        // Every row shares this view as its click listener, and onClick tells the rows apart by
        // view id.
        editProfileView.setOnClickListener(this);
        sendMessageView.setOnClickListener(this);
        showContactsView.setOnClickListener(this);
        blockContactView.setOnClickListener(this);
        unblockContactView.setOnClickListener(this);
        addContactView.setOnClickListener(this);
        deleteContactView.setOnClickListener(this);
        sendRequestView.setOnClickListener(this);
        cancelRequestView.setOnClickListener(this);
        joinSpotView.setOnClickListener(this);
        leaveSpotView.setOnClickListener(this);
        viewSpotMembersView.setOnClickListener(this);
        subscribeAppView.setOnClickListener(this);
        unsubscribeAppView.setOnClickListener(this);
        callContactView.setOnClickListener(this);
        videocallContactView.setOnClickListener(this);

        // Skipped in the layout editor so that the preview shows every row.
        if (!isInEditMode()) {
            hideAllOptions();
        }
    }

    /**
     * Converts a view id into a {@link com.renlenix.views.ProfileOptionsView.ProfileOption}.
     */
    private ProfileOption toOption(int id) {
        if (id == R.id.edit_profile)
            return ProfileOption.EDIT_PROFILE;
        if (id == R.id.send_message)
            return ProfileOption.SEND_MESSAGE;
        if (id == R.id.show_contacts)
            return ProfileOption.SHOW_CONTACTS;
        if (id == R.id.lock_contact)
            return ProfileOption.BLOCK_CONTACT;
        if (id == R.id.unlock_contact)
            return ProfileOption.UNBLOCK_CONTACT;
        if (id == R.id.add_contact)
            return ProfileOption.ADD_CONTACT;
        if (id == R.id.delete_contact)
            return ProfileOption.DELETE_CONTACT;
        if (id == R.id.send_request)
            return ProfileOption.SEND_REQUEST;
        if (id == R.id.cancel_request)
            return ProfileOption.CANCEL_REQUEST;
        if (id == R.id.join_spot)
            return ProfileOption.JOIN_SPOT;
        if (id == R.id.leave_spot)
            return ProfileOption.LEAVE_SPOT;
        if (id == R.id.view_spot_members)
            return ProfileOption.VIEW_SPOT_MEMBERS;
        if (id == R.id.subscribe_app)
            return ProfileOption.SUBSCRIBE_APP;
        if (id == R.id.unsubscribe_app)
            return ProfileOption.UNSUBSCRIBE_APP;
        if (id == R.id.call_contact)
            return ProfileOption.CALL_CONTACT;
        if (id == R.id.videocall_contact)
            return ProfileOption.VIDEOCALL_CONTACT;

        // An id that matches no row gives null, which onClick passes on to the listener.
        return null;
    }

    /**
     * The inverse of toOption for the rows. The callers below use the result directly, so they
     * expect an option that has a row.
     */
    private View getOptionView(ProfileOption op) {
        switch (op) {
            case EDIT_PROFILE:
                return editProfileView;
            case SEND_MESSAGE:
                return sendMessageView;
            case SHOW_CONTACTS:
                return showContactsView;
            case BLOCK_CONTACT:
                return blockContactView;
            case UNBLOCK_CONTACT:
                return unblockContactView;
            case ADD_CONTACT:
                return addContactView;
            case DELETE_CONTACT:
                return deleteContactView;
            case SEND_REQUEST:
                return sendRequestView;
            case CANCEL_REQUEST:
                return cancelRequestView;
            case JOIN_SPOT:
                return joinSpotView;
            case LEAVE_SPOT:
                return leaveSpotView;
            case VIEW_SPOT_MEMBERS:
                return viewSpotMembersView;
            case SUBSCRIBE_APP:
                return subscribeAppView;
            case UNSUBSCRIBE_APP:
                return unsubscribeAppView;
            case CALL_CONTACT:
                return callContactView;
            case VIDEOCALL_CONTACT:
                return videocallContactView;

            default:
                return null;
        }
    }

    public ProfileOptionsView showOptions(boolean enabled, ProfileOption... options) {
        for (ProfileOption op : options) {

            // Unavailable options are skipped silently, so this never shows an option marked
            // unavailable by setAvailable.
            if (!isAvailable(op))
                continue;

            View view = getOptionView(op);
            view.setVisibility(VISIBLE);
            view.setEnabled(enabled);
        }
        return this;
    }

    public ProfileOptionsView showEnabledOptions(ProfileOption... options) {
        return showOptions(true, options);
    }

    public boolean isAvailable(ProfileOption option) {
        return !hiddenOptions.contains(option);
    }

    public ProfileOptionsView hideAllOptions() {
        // Walks the direct children, so every child of the inflated layout is hidden, whether or
        // not it maps to an option.
        for (int j = 0, len = getChildCount(); j < len; j++)
            getChildAt(j).setVisibility(View.GONE);
        return this;
    }

    public ProfileOptionsView hideOptions(ProfileOption... options) {
        // Ignores availability: hiding works on any option that has a row.
        for (ProfileOption op : options)
            getOptionView(op).setVisibility(GONE);
        return this;
    }

    public ProfileOptionsView setAllEnabled(boolean enabled) {
        // Like hideAllOptions, this applies to every direct child regardless of its visibility.
        for (int j = 0, len = getChildCount(); j < len; j++)
            getChildAt(j).setEnabled(enabled);
        return this;
    }

    /**
     * Availability only gates later show calls; it does not change the row's current visibility.
     */
    public void setAvailable(ProfileOption option, boolean available) {
        if (available)
            hiddenOptions.remove(option);
        else
            hiddenOptions.add(option);
    }

    public ProfileOptionsView setOptionEnabled(ProfileOption op, boolean enabled) {
        getOptionView(op).setEnabled(enabled);
        return this;
    }

    /**
     * The option's row must be a ListItemWithIconView for the cast to hold.
     */
    public void setOptionTitle(ProfileOption option, int resId) {
        ((ListItemWithIconView) getOptionView(option)).setTitle(getResources().getString(resId));
    }

    public ProfileOptionsView setOptionVisible(ProfileOption op, boolean visible) {
        // Example: setOptionVisible(JOIN_SPOT, true) after setAvailable(JOIN_SPOT, false) hides
        // the row instead of showing it.
        visible = visible && isAvailable(op);
        getOptionView(op).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ProfileOptionsView setOptionListener(OnOptionClickListener listener) {
        optionListener = listener;
        return this;
    }

    /**
     * Hides an option and shows a new one in a single method. The new option is shown as Enabled.
     */
    public ProfileOptionsView replaceOption(ProfileOption optionToRemove, ProfileOption optionToAdd) {
        // The removed option is hidden unconditionally, but the added one is shown only if it is
        // available, so replacing JOIN_SPOT with an unavailable LEAVE_SPOT leaves neither visible.
        hideOptions(optionToRemove);
        showEnabledOptions(optionToAdd);
        return this;
    }

    public void applyRegularFont() {
        FontUtils.applyTypeface(this, FontUtils.FontStyles.FontFamily.Regular);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive with no listener set are dropped.
        if (optionListener != null)
            optionListener.onOptionClick(toOption(v.getId()));
    }
}
