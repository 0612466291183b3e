/*
 * Settings screen that lists only the system settings standing in the way of push delivery: a
 * battery-optimization row when the app is not exempt, and a data-saver row when the active
 * network is metered with background data restricted. Both rows are re-evaluated on every onStart,
 * so their visibility follows changes the user makes in system settings. Clicks on either row are
 * passed to the host activity through BatterySettingsListener.
 */
package app.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.views.preferences.DummyPreference;

/**
 * Shows only the battery and data-saver rows that apply. If neither applies when onStart runs, the
 * screen closes itself through onBackPressed.
 */
public class PushSettingsFragment extends BaseFragment {

    /**
     * Both rows are bound in onCreateContentView and keep the layout's visibility until onStart
     * sets it.
     */
    private DummyPreference dataSaverPreference;
    private DummyPreference batterySaverPreference;

    /**
     * Returns true when the row is shown, meaning the app is not exempt from battery
     * optimizations. A click casts getActivity() to BatterySettingsListener, so the host must implement it.
     */
    private boolean updateBatterySaverPreference(){
        boolean result = false;
        final PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // Exemption is checked for this app's own package name.
        final boolean ignoringBattery = pm.isIgnoringBatteryOptimizations(getContext().getPackageName());

        if(!ignoringBattery){
            result = true;
            this.batterySaverPreference.setVisibility(View.VISIBLE);
            this.batterySaverPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
                @Override
                public boolean onValueChanged(String value) {
                    return false;
                }

                @Override
                public void onPreferenceClick() {
                    ((BatterySettingsListener) getActivity()).openBatterySettings();
                }
            });
        } else{
            this.batterySaverPreference.setVisibility(View.GONE);
        }

        return result;
    }

    private boolean updateDataSaverPreference(){
        boolean result = false;
        // getRestrictBackgroundStatus needs API 24 (N), so older devices hide the row and report
        // it as not shown.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            this.dataSaverPreference.setVisibility(View.GONE);
            return result;
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager.isActiveNetworkMetered()){
            // Only the ENABLED status shows the row; a whitelisted or disabled status hides it, as
            // does an unmetered network.
            if(connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                result = true;
                this.dataSaverPreference.setVisibility(View.VISIBLE);
                this.dataSaverPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
                    @Override
                    public boolean onValueChanged(String value) {
                        return false;
                    }

                    @Override
                    public void onPreferenceClick() {
                        ((BatterySettingsListener) getActivity()).openDataSaverSettings();
                    }
                });
            } else{
                this.dataSaverPreference.setVisibility(View.GONE);
            }
        } else{
            this.dataSaverPreference.setVisibility(View.GONE);
        }

        return result;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both checks run before the test, so each row's visibility is set even when the screen
        // then closes.
        final boolean dataSaverDisplayed = updateDataSaverPreference();
        final boolean batterySaverDisplayed  = updateBatterySaverPreference();

        if(!batterySaverDisplayed && !dataSaverDisplayed){
            getActivity().onBackPressed();
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.push_notifications_settings_fragment, container, false);

        // The title TextView sits inside an included layout, so it is found in two lookups.
        final TextView preferenceTitle = (TextView) view.findViewById(R.id.pushNotificationsSettingsPreferenceTitle).findViewById(R.id.titleTextView);
        preferenceTitle.setText(R.string.push_notifications_preference_title);

        this.dataSaverPreference = view.findViewById(R.id.dataSaverPreference);

        this.batterySaverPreference = view.findViewById(R.id.batterySaverPreference);
        // The app name fills the placeholder in the summary string.
        this.batterySaverPreference.setSummary(getString(R.string.battery_optimizations_setting_summary, getString(R.string.app_name)));

        return view;
    }

    /**
     * Must be implemented by the host activity, since both rows cast getActivity() to it on click.
     */
    public interface BatterySettingsListener {
        void openBatterySettings();

        void openDataSaverSettings();
    }
}
