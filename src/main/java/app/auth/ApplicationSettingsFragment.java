/*
 * Shows the settings for the app whose SBCode arrives as a fragment argument, which here is one
 * mute-chat toggle. The toggle starts from the user store's muted state for that code. Each change
 * is sent to the notifier with the code read again from the arguments.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;
import com.renlenix.views.ListItemWithIconCheckableView;

public class ApplicationSettingsFragment extends BaseFragment {

    private static final String ARG_APP_SB_CODE = "AppSBCode";

    public ApplicationSettingsFragment() {
    }

    /**
     * The code is stored in the arguments, so it is still available if the fragment is recreated.
     */
    public static ApplicationSettingsFragment newInstance(String sbCode) {
        Bundle arg = new Bundle();
        arg.putString(ARG_APP_SB_CODE, sbCode);
        ApplicationSettingsFragment fragment = new ApplicationSettingsFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, after the view exists, so the font is reapplied every time the
        // fragment becomes visible.
        FontUtils.applyFont(getView(), FontUtils.FontStyles.FontFamily.Regular);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.application_settings_fragment, container, false);

        final String sbCode = getArguments().getString(ARG_APP_SB_CODE);

        final boolean chatMuted = activityBase.getUserStore().isChatMuted(sbCode,false);

        ListItemWithIconCheckableView itemMute = view.findViewById(R.id.menu_mute_chat);
        itemMute.setChecked(chatMuted);
        itemMute.setAutoToggle(true);
        itemMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Reads the code from the arguments at click time instead of using the sbCode
                // captured when the view was built.
                activityBase.getNotifier().updateMuteState(isChecked, getArguments().getString(ARG_APP_SB_CODE),false);
            }
        });



        return view;
    }
}
