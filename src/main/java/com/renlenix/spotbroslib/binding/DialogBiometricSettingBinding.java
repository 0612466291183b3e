/*
 * Binds the dialog_biometric_setting layout, a LinearLayout root holding three TextViews: two used
 * as buttons and one message. inflate builds the tree and passes it to bind. bind checks each
 * child ID in turn and either returns the binding or throws NullPointerException naming the first
 * missing ID.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public final class DialogBiometricSettingBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final TextView cancelSessionButton;
    @androidx.annotation.NonNull
    public final TextView goingSettingsButton;
    @androidx.annotation.NonNull
    public final TextView messageText;
    /**
     * The parameters take the layout ID names, such as btnCancelSession and msgDialog, while the
     * fields use cancelSessionButton, goingSettingsButton and messageText.
     */
    private DialogBiometricSettingBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                          @androidx.annotation.NonNull TextView btnCancelSession,
                                          @androidx.annotation.NonNull TextView btnGoingSettings,
                                          @androidx.annotation.NonNull TextView msgDialog) {
        this.rootView = rootView;
        this.cancelSessionButton = btnCancelSession;
        this.goingSettingsButton = btnGoingSettings;
        this.messageText = msgDialog;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups run in the order btnCancelSession, btnGoingSettings, msgDialog. A null result
     * breaks out of the labelled block, and id is left holding the ID that failed.
     */
    @androidx.annotation.NonNull
    public static DialogBiometricSettingBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCancelSession;
            TextView cancelSessionButtonView = rootView.findViewById(id);
            if (cancelSessionButtonView == null) {
                break missingId;
            }
            id = R.id.btnGoingSettings;
            TextView goingSettingsButtonView = rootView.findViewById(id);
            if (goingSettingsButtonView == null) {
                break missingId;
            }
            id = R.id.msgDialog;
            TextView messageTextView = rootView.findViewById(id);
            if (messageTextView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // LinearLayout.
            return new DialogBiometricSettingBinding((LinearLayout) rootView, cancelSessionButtonView,
                    goingSettingsButtonView, messageTextView);
        }
        // For example, if only msgDialog is absent, the first two lookups pass, id still equals
        // R.id.msgDialog, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static DialogBiometricSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogBiometricSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                        @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. It is attached below only when
        // attachToParent is true, and then the parent must not be null.
        View view = inflater.inflate(R.layout.dialog_biometric_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
