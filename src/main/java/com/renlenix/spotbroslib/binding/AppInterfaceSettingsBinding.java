/*
 * Gives typed access to the views of the app-interface settings layout: a FrameLayout root, two
 * DummyPreference views and six included sections, each wrapped in its own binding. The inflate
 * overloads build the view tree from the layout resource and pass the root to bind. bind resolves
 * every child by id in a fixed order and either returns a complete binding or throws, naming the
 * first id that was not found. All fields are final and are set once by the private constructor,
 * so a binding never holds a null view.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.preferences.DummyPreference;

/**
 * Instances come only from inflate or bind, because the constructor is private and bind rejects
 * any missing view before constructing.
 */
public final class AppInterfaceSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final DummyPreference changeChatBackgroundPreference;

    @NonNull
    public final DummyPreference myChatsOrganizationPreference;

    /**
     * Unlike the five checkbox sections, this included section is wrapped in a
     * SectionPreferencesLayoutPhoneBinding.
     */
    @NonNull
    public final SectionPreferencesLayoutPhoneBinding sectionChangeChatBackground;

    @NonNull
    public final SectionPreferenceCheckboxBinding sectionDisplayMarkersChats;

    @NonNull
    public final SectionPreferenceCheckboxBinding sectionEnterSend;

    @NonNull
    public final SectionPreferenceCheckboxBinding sectionFontSize;

    @NonNull
    public final SectionPreferenceCheckboxBinding sectionLandscapeMode;

    @NonNull
    public final SectionPreferenceCheckboxBinding sectionPreviewChatMessageAttachments;

    /**
     * Performs no checks of its own; bind has already rejected every null lookup before calling
     * it.
     */
    private AppInterfaceSettingsBinding(@NonNull FrameLayout rootView,
            @NonNull DummyPreference changeChatBackgroundPreference,
            @NonNull DummyPreference myChatsOrganizationPreference,
            @NonNull SectionPreferencesLayoutPhoneBinding sectionChangeChatBackground,
            @NonNull SectionPreferenceCheckboxBinding sectionDisplayMarkersChats,
            @NonNull SectionPreferenceCheckboxBinding sectionEnterSend,
            @NonNull SectionPreferenceCheckboxBinding sectionFontSize,
            @NonNull SectionPreferenceCheckboxBinding sectionLandscapeMode,
            @NonNull SectionPreferenceCheckboxBinding sectionPreviewChatMessageAttachments) {
        this.rootView = rootView;
        this.changeChatBackgroundPreference = changeChatBackgroundPreference;
        this.myChatsOrganizationPreference = myChatsOrganizationPreference;
        this.sectionChangeChatBackground = sectionChangeChatBackground;
        this.sectionDisplayMarkersChats = sectionDisplayMarkersChats;
        this.sectionEnterSend = sectionEnterSend;
        this.sectionFontSize = sectionFontSize;
        this.sectionLandscapeMode = sectionLandscapeMode;
        this.sectionPreviewChatMessageAttachments = sectionPreviewChatMessageAttachments;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same view that bind received, cast to FrameLayout.
        return rootView;
    }

    @NonNull
    public static AppInterfaceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root is detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppInterfaceSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and attaches manually below; passing the parent
        // still lets the inflater create layout params that suit it.
        View root = inflater.inflate(R.layout.fragment_app_interface_settings, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws a NullPointerException
            // here, so callers that attach must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppInterfaceSettingsBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below; the only return
        // is at the end, after all eight views are found.
        missingId: {
            id = R.id.changeChatBackgroundPreference;
            DummyPreference changeChatBackgroundPreference = rootView.findViewById(id);
            if (changeChatBackgroundPreference == null) {
                break missingId;
            }
            id = R.id.myChatsOrganizationPreference;
            DummyPreference myChatsOrganizationPreference = rootView.findViewById(id);
            if (myChatsOrganizationPreference == null) {
                break missingId;
            }
            id = R.id.sectionChangeChatBackground;
            View sectionChangeChatBackground = rootView.findViewById(id);
            if (sectionChangeChatBackground == null) {
                break missingId;
            }
            // The included section is wrapped by its own bind straight after its lookup, before
            // the next id is resolved.
            SectionPreferencesLayoutPhoneBinding binding_sectionChangeChatBackground = SectionPreferencesLayoutPhoneBinding.bind(sectionChangeChatBackground);
            id = R.id.sectionDisplayMarkersChats;
            View sectionDisplayMarkersChats = rootView.findViewById(id);
            if (sectionDisplayMarkersChats == null) {
                break missingId;
            }
            // The same checkbox binding type serves all five checkbox sections; each one wraps a
            // different included view.
            SectionPreferenceCheckboxBinding binding_sectionDisplayMarkersChats = SectionPreferenceCheckboxBinding.bind(sectionDisplayMarkersChats);
            id = R.id.sectionEnterSend;
            View sectionEnterSend = rootView.findViewById(id);
            if (sectionEnterSend == null) {
                break missingId;
            }
            SectionPreferenceCheckboxBinding binding_sectionEnterSend = SectionPreferenceCheckboxBinding.bind(sectionEnterSend);
            id = R.id.sectionFontSize;
            View sectionFontSize = rootView.findViewById(id);
            if (sectionFontSize == null) {
                break missingId;
            }
            SectionPreferenceCheckboxBinding binding_sectionFontSize = SectionPreferenceCheckboxBinding.bind(sectionFontSize);
            id = R.id.sectionLandscapeMode;
            View sectionLandscapeMode = rootView.findViewById(id);
            if (sectionLandscapeMode == null) {
                break missingId;
            }
            SectionPreferenceCheckboxBinding binding_sectionLandscapeMode = SectionPreferenceCheckboxBinding.bind(sectionLandscapeMode);
            id = R.id.sectionPreviewChatMessageAttachments;
            View sectionPreviewChatMessageAttachments = rootView.findViewById(id);
            if (sectionPreviewChatMessageAttachments == null) {
                break missingId;
            }
            SectionPreferenceCheckboxBinding binding_sectionPreviewChatMessageAttachments = SectionPreferenceCheckboxBinding.bind(sectionPreviewChatMessageAttachments);
            // The cast requires the layout's root to be a FrameLayout; any other root type fails
            // here with a ClassCastException.
            return new AppInterfaceSettingsBinding((FrameLayout) rootView, changeChatBackgroundPreference, myChatsOrganizationPreference, binding_sectionChangeChatBackground, binding_sectionDisplayMarkersChats, binding_sectionEnterSend, binding_sectionFontSize, binding_sectionLandscapeMode, binding_sectionPreviewChatMessageAttachments);
        }
        // For example, if only sectionEnterSend is absent, the block exits with id set to
        // R.id.sectionEnterSend, and the exception message carries that id's resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
