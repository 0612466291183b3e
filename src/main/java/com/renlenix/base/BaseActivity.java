/*
 * Base for the app's screens: the final onCreate applies the theme, makes sure the shared
 * AppSessionManager is initialised, lets the subclass build its view through onSetupView, and
 * records the signed-in user's sbcode. Through the lifecycle it listens to the settings store,
 * closing the screen when the user changes. While resumed it is the notifier's observer, and
 * server events that block the session send the user back to the login flow of MainActivityV2.
 * FLAG_SECURE is switched from the company policy and the biometric lock preference. API request
 * codes can be recorded and cancelled, and dialog and toast helpers are offered.
 */
package com.renlenix.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.call.EventConstants;
import app.events.ResultListener;
import app.chat.model.AccountSettings;
import app.api.facade.ApiFacade;
import app.net.http.TextFormat;

import com.renlenix.database.AppPreferences;
import com.renlenix.spotbroslib.BiometricActivity;
import com.renlenix.spotbroslib.MainActivityV2;
import com.renlenix.utils.BiometricLock;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.ReminderHelper;
import com.renlenix.utils.SettingsStore;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.TermsUtils;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity
        implements ResultListener {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    private Window window;

    /**
     * Created with the activity's thread looper, so work posted from onResultsLoaded runs on the
     * UI thread whatever thread delivers the event.
     */
    private Handler handler = new Handler();

    /**
     * Set in onCreate after onSetupView; sessionListener compares each settings update with it.
     */
    private String lastSbcode;

    /**
     * Only ever set to true, in onCreate and the restart paths, so later onStart and onRestart
     * calls skip the repeat initialize.
     */
    private boolean initialized = false;

    /**
     * Created on first add; cancelRequests leaves the list as it is, so a second call cancels the
     * same codes again.
     */
    private ArrayList<Integer> requestCodes;

    /**
     * Cached policy mode; it stays empty, and is re-read on each applySecureFlag, until the policy
     * yields a non-empty value.
     */
    private String privacyMode = "";

    private SettingsStore.SettingsListener sessionListener = new SettingsStore.SettingsListener() {
        @Override
        public void onSettingsUpdated(final SettingsStore settings) {
            // Moved to the UI thread because both steps act on the activity: orientation and
            // finish.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateOrientation();

                    // A changed sbcode means another user is signed in, so this screen closes;
                    // other setting changes only reapply orientation.
                    if (!settings.getSbcode().equals(lastSbcode)) {
                        finish();
                    }

                }
            });
        }
    };

    public void addRequestCode(int reqId) {
        if (requestCodes == null) {
            requestCodes = new ArrayList<>();
        }
        requestCodes.add(reqId);
    }

    public void cancelRequests() {
        if (requestCodes == null) {
            return;
        }
        for (int i = 0; i < requestCodes.size(); i++) {
            int reqId = requestCodes.get(i);
            // Each recorded code is passed to the api for cancellation; codes already finished are
            // passed too.
            getAppSession().getApi().cancelRequest(reqId);
        }
    }

    private void applySecureFlag() {

        loadPrivacyMode();

        // Only WATERMARK sets the flag; any other mode, empty included, clears it. Since onResume
        // calls this after onPause may have set FLAG_SECURE for the biometric lock, a
        // non-WATERMARK mode removes that flag on return.
        if (!TextFormat.isNullOrEmpty(privacyMode) && privacyMode.equals("WATERMARK")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE); // Make secure
        } else { // Remove
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void loadPrivacyMode(){
        // A non-empty cached mode is reused, so the policy is read at most once per activity once
        // it yields a value.
        if (!TextFormat.isNullOrEmpty(privacyMode)){
            return;
        }

        AccountSettings policy = AppPreferences.getCompanyPolicy();
        if (policy!=null){
            privacyMode = policy.getFiltrationControlMode();
        } else {
            privacyMode = "";
        }
    }

    @Override
    public void onResultsLoaded(final EventConstants.EventType notificationType, int resultCode, final List<String> params) {
        DebugLogger.d("NotificationType: " + notificationType + ", params: " + params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch(notificationType) {
                    case CompanyMessages:
                        ChatSessionManager.showCompanyMessages(BaseActivity.this, params);
                        break;
                    case ClientTooOld:
                    case UserBlocked:
                    case ServiceUnderMaintenance:
                    case InvalidActivationCode:
                    case AccountDisabled:
                    case DeviceBaned:
                    case InvalidCredentialsWithAttemptsInfo:
                    case MoronRedirection:
                    case AccountBlockedDueToMaxAttempts:
                    case InvalidLicense:
                    case DomainNotWhitelisted:
                    case ChannelLimitReached:
                    case PhoneValidationMandatory:
                    case TwoFactorAuthCodeSent:
                    case TwoFactorAuthCodeInvalid:
                    case GenericLogoutError:
                        // Every event in this group closes the screen and opens MainActivityV2
                        // with showLoginActivity, a reason mapped from the event and params, and a
                        // copy of params when present.
                        finish();
                        Intent intent = new Intent(BaseActivity.this, MainActivityV2.class);
                        // An existing MainActivityV2 in the task receives this intent through
                        // onNewIntent, and screens above it are closed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("showLoginActivity", true);
                        intent.putExtra("showLoginActivityReason", MainActivityV2.Companion.mapServerEventType(notificationType, params));
                        if (params != null) {
                            intent.putStringArrayListExtra("showLoginActivityParams", new ArrayList<>(params));
                        }
                        startActivity(intent);
                        break;
                    case Online:
                        try {
                            ReminderHelper.checkPhoneReminder(BaseActivity.this);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //Variable used to access to the session and api
    protected static AppSessionManager appSession;

    public AppSessionManager getAppSession() {
        return appSession;
    }

    protected abstract void onSetupView(Bundle savedInstanceState);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(ThemeHelper.getThemeStyle());

        DebugLogger.d("lifecycle- m_activityBase: " + appSession);

        // Initialised before onSetupView so subclasses can use the api, database and stores while
        // building their views.
        appSession = AppSessionManager.getInstance();

        appSession.initialize();
        initialized = true;

        //Set orientation
        updateOrientation();

        //Add extra initializations in child classes
        onSetupView(savedInstanceState);

        //last logged in user
        lastSbcode = getAppSession().getUserStore().getSbcode();

        ViewUtils.resetViewState(findViewById(android.R.id.content));

        ViewUtils.applyFontScale(findViewById(android.R.id.content));

        // Paired with the removal in onDestroy; missing it would keep this activity referenced by
        // the shared store.
        getAppSession().getUserStore().addListener(sessionListener);

        // Assigned at the end of onCreate; applySecureFlag and onPause use it, and both run later
        // in the lifecycle.
        window = getWindow();
    }

    @Override
    protected void onDestroy() {
        DebugLogger.d("lifecycle- ");
        super.onDestroy();

        getAppSession().getUserStore().removeListener(sessionListener);

        RenlenixUtils.releaseViewResources(findViewById(android.R.id.content));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Requires BitmapCache.initialize to have run, since getInstance returns null before that.
        BitmapCache.getInstance().clear();
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DebugLogger.d("");
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        DebugLogger.d("lifecycle- ");
        super.onPause();
        // The notifier is asked to sync on each pause.
        getAppSession().getNotifier().startSync(true);
        String mode = BiometricLock.getPreference(this);
        // Any non-empty biometric preference other than OPTIONAL marks the window secure while the
        // screen is in the background.
        if (!TextUtils.isEmpty(mode) && !mode.equals("OPTIONAL")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        BiometricLock.saveLastAuthTime(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        DebugLogger.d("lifecycle- m_activityBase: " + appSession);
        if (appSession == null) {
            appSession = AppSessionManager.getInstance();
            appSession.initialize();
            initialized = true;
        }
        // Because onCreate sets initialized, this returns whenever onCreate completed on this
        // instance.
        if (initialized) return;

        appSession.initialize();
        initialized = true;
    }

    @Override
    protected void onResume() {
        DebugLogger.d("lifecycle- ");
        super.onResume();
        // Each resume makes this screen the notifier's observer, so the screen in front receives
        // onResultsLoaded.
        getAppSession().getNotifier().setNotificationObserver(this);
        getAppSession().getNotifier().startSession();
        applySecureFlag();
    }

    @Override
    protected void onStart() {
        super.onStart();

        DebugLogger.d("lifecycle- m_activityBase: " + appSession);

        // The biometric screen opens over this one only when the lock asks for it and the device
        // can authenticate.
        if (BiometricLock.shouldRequireAuth(this) && BiometricLock.canAuthenticate()) {
            startActivity(new Intent(BaseActivity.this, BiometricActivity.class));
        }

        if(ApiFacade.isSdkInitialized() && WindowUtils.BadgeUtils.isTermsRequired(getBaseContext())) {
            TermsUtils.showTermsIfNeeded(BaseActivity.this);
        }

        if (appSession == null) {
            appSession = AppSessionManager.getInstance();
            appSession.initialize();
            initialized = true;
            return;
        }
        // As in onRestart, onCreate has already set the flag, so this returns for a normally
        // created screen.
        if (initialized) return;

        appSession.initialize();
        initialized = true;
    }

    @Override
    protected void onStop() {
        DebugLogger.d("");
        super.onStop();
    }

    protected void updateOrientation() {
        // Landscape allowed gives UNSPECIFIED, letting the system pick; otherwise the screen is
        // fixed in portrait.
        setRequestedOrientation(getAppSession().getUserStore().isAllowLandscapeMode() ?
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void showMessage(String message) {
        showDialog(message, null, null);
    }

    /**
     * Either listener may be null; showMessage passes both null, so OK just closes the dialog.
     */
    public void showDialog(String message, DialogInterface.OnClickListener onOkListener, DialogInterface.OnDismissListener onDismiss) {
        Dialog alert = new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok, onOkListener).create();
        alert.setOnDismissListener(onDismiss);
        alert.show();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        String className = null;
        if (intent != null && intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        }
        // -1 is the no-result request code, so only launches expecting a result, or any launch
        // whose target class name contains AlbumActivity, mark the start in BiometricLock.
        if (requestCode != -1 || (className != null && className.contains("AlbumActivity"))) {
            BiometricLock.setStartIntentResult(this, true);
        }
        super.startActivityForResult(intent, requestCode);
    }

    public void showMessageRes(int messageRes) {
        String message = getString(messageRes);
        showToast(message);
    }

    public void showToast(final String msg) {
        new ToastHelper(this).show(msg);
    }

    public void showErrorToast(final String msg, boolean bErrorMark) {
        ToastHelper helper = new ToastHelper(this);

        // The flag is inverted here: bErrorMark true passes false to showResultMessage.
        helper.showResultMessage(msg, !bErrorMark);
    }
}
