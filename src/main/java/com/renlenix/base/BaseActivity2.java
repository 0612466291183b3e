/*
 * Supplies the shared lifecycle behaviour of the app's activities. onCreate is final: it applies
 * the theme, window features and orientation, initializes the static AppSessionManager and then
 * hands off to the subclass's initContent. Each activity records the user store's session key at
 * creation and listens for store updates, finishing itself when the key no longer matches. In
 * onResume it becomes the notifier's observer, so server events reach onResultsLoaded, which runs
 * on the handler and sends account and login error events back to MainActivityV2. The lifecycle
 * methods also drive biometric locking, FLAG_SECURE and a shared started-activity count that
 * switches a background message download service on and off.
 */
package com.renlenix.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.call.EventConstants;
import app.events.ResultListener;
import app.api.facade.ApiFacade;
import app.chat.model.AccountSettings;
import app.net.http.TextFormat;

import com.renlenix.database.AppPreferences;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.BiometricActivity;
import com.renlenix.spotbroslib.LoginActivity;
import com.renlenix.spotbroslib.MainActivityV2;
import com.renlenix.spotbroslib.NewAccountActivity;
import com.renlenix.utils.WindowUtils;
import com.renlenix.utils.BiometricLock;
import com.renlenix.utils.DownloadMessageServiceUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.ReminderHelper;
import com.renlenix.utils.SettingsStore;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.TermsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all activities
 */
public abstract class BaseActivity2 extends AppCompatActivity implements ResultListener {

    public final static int STATE_DISABLED = 0;
    public final static int STATE_ENABLED = 1;
    /**
     * Static, so all activities share one session manager. onCreate always replaces it with
     * AppSessionManager.getInstance(), while onStart and onRestart only fill it when it is null or
     * when this instance has not yet initialized it.
     */
    protected static AppSessionManager activityBase;
    /**
     * Shared by every activity instance and changed only by the callbacks from
     * registerActivityCallbacks. It counts activities between onStart and onStop, so zero means
     * none of them is visible.
     */
    private static int startedActivityCount = 0;
    /**
     * A random ID plus the class name, so log lines from separate instances of the same activity
     * class can be told apart.
     */
    public final String logTag = HashUtils.generateRandomId() + " Class: " + this.getClass().getName();
    /**
     * Created when the activity is constructed, on the main thread, so posted runnables run on the
     * UI thread.
     */
    protected Handler handler = new Handler();
    /**
     * Subclasses can clear this to stop onPause and onResume from starting a sync or a session and
     * from registering as observer.
     */
    protected boolean syncEnabled = true;
    /**
     * Starts true, so isActivityResumed also reports true before the first onResume.
     */
    protected boolean resumed = true;
    private boolean activityBaseReady = false;
    /**
     * The user store's session key captured in onCreate; sessionListener compares every later
     * store update against it.
     */
    private String sessionKey;
    /**
     * Set in onCreate and used by onPause and updateWindowFlags to add or clear FLAG_SECURE.
     */
    private Window window;

    /**
     * Created lazily by addPendingRequest; null means no request was ever added.
     */
    private ArrayList<Integer> requestIds;
    private String okButtonText;
    /**
     * Empty until loadWatermark finds a policy value; once non-empty it is kept for the life of
     * this instance.
     */
    private String watermarkSetting = "";

    private ProgressDialog progressDialog = null;
    private TextView progressText = null;

    /**
     * Added to the user store in onCreate and removed in onDestroy. runOnUiThread runs the work at
     * once when already on the UI thread and posts it otherwise.
     */
    private final SettingsStore.SettingsListener sessionListener = new SettingsStore.SettingsListener() {
        @Override
        public void onSettingsUpdated(final SettingsStore settings) {

            // Ensure that user session matches the settings from store
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reapplies the landscape preference, which may have changed in the same
                    // update.
                    applyOrientation();

                    // Ensure that activity is finished as user session is
                    // changed (different than the one that created this activity)
                    if (!settings.getSessionKey().equals(sessionKey)
                            && !(BaseActivity2.this instanceof LoginActivity))
                        BaseActivity2.this.finish();
                }
            });
        }
    };


    /**
     * Recomputes FLAG_SECURE on every onResume. The flag is set only when the mode is exactly
     * "WATERMARK" and is cleared otherwise, including when there is no policy. Example: mode
     * "WATERMARK" adds the flag, while any other mode or an empty value removes it. That also
     * removes a FLAG_SECURE that onPause added for the biometric lock.
     */
    private void updateWindowFlags() {
        loadWatermark();
        if (!TextFormat.isNullOrEmpty(watermarkSetting)) {
            if (watermarkSetting.equals("WATERMARK")) {
                window.addFlags(LayoutParams.FLAG_SECURE);
            } else {
                window.clearFlags(LayoutParams.FLAG_SECURE);
            }
        } else {
            window.clearFlags(LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Activity.registerActivityLifecycleCallbacks, available from API 29, reports only this
     * activity's own events. Each activity therefore adds one to the shared count when started and
     * removes one when stopped. A set of callbacks is registered on each onCreate.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When the count goes from 0 to 1, the app has come to the foreground, so the
                // background download service is stopped.
                if (0 == startedActivityCount) {
                    DownloadMessageServiceUtils.Companion.stopDownloadMessagesService(BaseActivity2.this);
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                if (0 == startedActivityCount) {
                    // Waits 500 ms and rechecks before starting the service, so a stop quickly
                    // followed by another start does not start it. Moving between activities never
                    // reaches zero, because the next activity starts before the previous one
                    // stops: the count goes 1, 2, 1.
                    new Handler().postDelayed(() -> checkAppInBackground(), 500);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            private void checkAppInBackground() {
                if (0 == startedActivityCount) {
                    DownloadMessageServiceUtils.Companion.activateDownloadMessagesService(BaseActivity2.this);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * Allowed landscape leaves the orientation to the system (UNSPECIFIED); otherwise the screen
     * is locked to portrait. This runs in onCreate before initContent and again on every session
     * store update.
     */
    private void applyOrientation() {
        boolean allowLandscapeMode = getActivityBase().getUserStore()
                .isAllowLandscapeMode();

        if (allowLandscapeMode)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Reads the policy only while the cached value is empty. A found mode is therefore fetched
     * once per instance, and a missing policy or empty mode is retried on the next call.
     */
    private void loadWatermark() {
        if (TextFormat.isNullOrEmpty(watermarkSetting)) {
            AccountSettings companyPolicy = AppPreferences.getCompanyPolicy();
            if (companyPolicy != null) {
                watermarkSetting = companyPolicy.getFiltrationControlMode();

            } else {
                watermarkSetting = "";

            }
        }
    }


    /**
     * Follows onResume and onPause, which update the flag before calling super.
     */
    protected boolean isActivityResumed() {
        return resumed;
    }

    /**
     * Affects only the text view of the dialog last built by showProgressDialog; before the first
     * one it does nothing.
     */
    public void setProgressText(String newText) {
        if (progressText != null) {
            progressText.setText(newText);
        }
    }

    public void showNoInternetError() {
        showToast(getString(R.string.error_check_internet_connection));
    }

    public void showDialog(String message) {
        showDialog(message, null, null);
    }

    /**
     * Uses the AlertDialog style through a themed wrapper. Either listener may be null, and the OK
     * button still dismisses the dialog.
     */
    public void showDialog(String message, DialogInterface.OnClickListener clickListener,
                           DialogInterface.OnDismissListener dismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog)).setMessage(message).setPositiveButton(android.R.string.ok,
                clickListener).create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * Show alert dialog with input title and message and ok button
     *
     * @param message message to be shown
     * @param title   title of dialog
     */
    public void showAlertDialog(final String message, final String title) {

        // The string is resolved on the calling thread; the dialog itself is built later, when the
        // handler runs the post.
        okButtonText = getString(R.string.text_ok);
        BaseActivity2 activity = this;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The post can run after the activity began finishing, and no dialog is shown
                // then.
                if (activity.isFinishing())
                    return;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(okButtonText, null);
                builder.show();
            }
        });

    }

    public void showToast(int resID) {
        showToast(getString(resID));
    }

    public void showToast(final String msg) {
        new ToastHelper(BaseActivity2.this).show(msg);
    }

    /**
     * bErrorMark is inverted into the success flag: true shows the error icon and false shows the
     * success icon.
     */
    public void showResultToast(final String msg, boolean bErrorMark) {
        new ToastHelper(BaseActivity2.this).showResultMessage(msg, !bErrorMark);

    }

    /**
     * Called from the final onCreate after the theme, window features, orientation and session
     * manager are set up. It runs before sessionKey is read, so sessionKey is still null inside
     * it.
     */
    protected abstract void initContent(Bundle savedInstanceState);

    /**
     * Replaces any open progress dialog with a new one built from the custom layout. The text view
     * is kept so setProgressText can update it later. A false visibleTxtGeneric uses GONE, so the
     * text takes no space.
     */
    public void showProgressDialog(String txtGeneric, boolean visibleTxtGeneric) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this, R.style.AlertDialogCornerRodious);

        View progressDialogView = getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);

        progressText = progressDialogView.findViewById(R.id.textGenericProgress);
        progressText.setText(txtGeneric);
        if (!visibleTxtGeneric) {
            progressText.setVisibility(View.GONE);
        } else {
            progressText.setVisibility(View.VISIBLE);
        }

        ProgressBar pbr = progressDialogView.findViewById(R.id.progressBar);

        // BlendModeColorFilter exists only from API 29, and older versions use the PorterDuff
        // overload. Both tint the spinner with the theme's primary color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pbr.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(com.renlenix.base.ThemeHelper.getPrimaryColor(this), BlendMode.SRC_ATOP));
        } else {
            pbr.getIndeterminateDrawable().setColorFilter(com.renlenix.base.ThemeHelper.getPrimaryColor(this), PorterDuff.Mode.SRC_IN);
        }

        if (progressDialog != null) {
            // setContentView comes after show, because the dialog installs its default content
            // when first shown, which would replace a view set earlier.
            progressDialog.show();
            progressDialog.setContentView(progressDialogView);
        }
    }

    @Override
    public void onResultsLoaded(final EventConstants.EventType notificationType, int eventType, final List<String> params) {
        DebugLogger.d("NotificationType: " + notificationType + ", params: " + params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (notificationType) {
                    case Online:
                        // A failing reminder check is only printed, so event handling continues.
                        try {
                            ReminderHelper.checkPhoneReminder(BaseActivity2.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
                    case GenericLogoutError:
                    case TwoFactorAuthCodeSent:
                    case TwoFactorAuthCodeInvalid:
                        // Finish and go back to the main activity, which shows the login screen
                        finish();
                        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivityV2 in the task,
                        // removes the activities above it and delivers this intent to its
                        // onNewIntent.
                        Intent intent = new Intent(BaseActivity2.this, MainActivityV2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("showLoginActivity", true);
                        intent.putExtra("showLoginActivityReason",
                                MainActivityV2.Companion.mapServerEventType(notificationType, params));

                        if (params != null)
                            intent.putStringArrayListExtra("showLoginActivityParams", new ArrayList<String>(params));

                        startActivity(intent);
                        break;
                    case FriendRequest:
                    case FriendUnRequest:
                        // Only sets a stored badge flag; no view is updated here.
                        AppPreferences.setNotificationsRequestBadge(true);
                        break;
                    case MessageReceived:
                    case MissedCall:
                        AppPreferences.setChatsBadge(true);
                        break;

                    case CompanyMessages:
                        ChatSessionManager.showCompanyMessages(BaseActivity2.this, params);
                        break;

                }
            }

        });

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        // setTheme has to run before super.onCreate, and requestWindowFeature has to run before
        // any content is added, so both come first.
        int theme = ThemeHelper.getThemeStyle();
        setTheme(theme);
        if (usesCustomWindowFeatures()) {
            requestWindowFeature(Window.FEATURE_PROGRESS);
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        }
        super.onCreate(savedInstanceState);
        DebugLogger.d("m_activityBase: " + activityBase);
        // Always refreshes the static reference and initializes the manager, even when another
        // activity already did.
        activityBase = AppSessionManager.getInstance();
        activityBase.initialize();
        activityBaseReady = true;

        applyOrientation();
        initContent(savedInstanceState);

        sessionKey = getActivityBase().getUserStore().getSessionKey();
        getActivityBase().getUserStore().addListener(sessionListener);

        window = this.getWindow();

        // Foreground and background tracking is registered only on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerActivityCallbacks();
        }
    }


    @Override
    protected void onDestroy() {
        DebugLogger.d("lifecycle-  ID: " + logTag);

        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes the listener added in onCreate, so store updates no longer reach this destroyed
        // activity or call finish on it.
        getActivityBase().getUserStore().removeListener(sessionListener);
        // The standard content root is released after super.onDestroy has run.
        View v = findViewById(android.R.id.content);
        RenlenixUtils.releaseViewResources(v);
    }

    @Override
    public void onLowMemory() {
        DebugLogger.d("lifecycle- ");
        super.onLowMemory();
        // Drops cached bitmaps and then requests a garbage collection.
        BitmapCache.getInstance().clear();
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DebugLogger.d("lifecycle- ");
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        resumed = false;
        super.onPause();
        if (syncEnabled) {
            getActivityBase().getNotifier().startSync(true);
        }

        // Any non-empty biometric preference other than "OPTIONAL" marks the window secure while
        // paused; the next onResume recomputes the flag from the watermark setting.
        String NEXT_AUTH = BiometricLock.getPreference(this);
        if (!TextUtils.isEmpty(NEXT_AUTH) && !NEXT_AUTH.equals("OPTIONAL"))
            window.addFlags(LayoutParams.FLAG_SECURE);

        // Records the time of leaving this activity through BiometricLock.
        BiometricLock.saveLastAuthTime(this);

    }

    @Override
    protected void onRestart() {
        DebugLogger.d("lifecycle- ");
        super.onRestart();
        DebugLogger.d("m_activityBase: " + activityBase);
        // Recovers the static manager if it is null, or initializes it if this instance has not.
        // After a normal onCreate, activityBaseReady is already true, so nothing happens.
        if (null == activityBase) {
            activityBase = AppSessionManager.getInstance();
            activityBase.initialize();
            activityBaseReady = true;
        } else {
            if (activityBaseReady)
                return;

            activityBase.initialize();
            activityBaseReady = true;
        }

    }

    @Override
    protected void onResume() {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        resumed = true;
        super.onResume();
        if (syncEnabled) {
            getActivityBase().getNotifier().setNotificationObserver(this);
            getActivityBase().getNotifier().startSession();
        }
        // Runs after the notifier setup and reapplies FLAG_SECURE from the watermark setting,
        // replacing what onPause set.
        updateWindowFlags();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLogger.d("lifecycle- m_activityBase: " + activityBase + " ID: " + logTag);

        boolean isLoginActivity = this instanceof LoginActivity;
        // Opens the biometric screen on top when a lock is due and the device can authenticate.
        // LoginActivity is exempt, and this activity keeps running beneath the biometric screen.
        if (BiometricLock.shouldRequireAuth(this) && BiometricLock.canAuthenticate() && !isLoginActivity) {
            Intent intent = new Intent(this, BiometricActivity.class);
            startActivity(intent);
        }

        // Terms are checked only outside login and account creation, and only once the SDK is
        // initialized.
        boolean showTcAndPp = !isLoginActivity && !(this instanceof NewAccountActivity);
        if (showTcAndPp && ApiFacade.isSdkInitialized()) {

            boolean checkAppNotifBadge = WindowUtils.BadgeUtils.isTermsRequired(getBaseContext());
            if (checkAppNotifBadge) {
                TermsUtils.showTermsIfNeeded(this);
            }

        }

        // Same recovery as in onRestart.
        if (null == activityBase) {
            activityBase = AppSessionManager.getInstance();
            activityBase.initialize();
            activityBaseReady = true;
        } else {
            if (activityBaseReady)
                return;

            activityBase.initialize();
            activityBaseReady = true;
        }


    }


    @Override
    protected void onStop() {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        super.onStop();
    }


    /**
     * IDs are kept in insertion order, and a repeated ID is stored again.
     */
    public void addPendingRequest(int reqId) {
        if (requestIds == null) {
            requestIds = new ArrayList<Integer>();
        }
        requestIds.add(new Integer(reqId));
    }

    /**
     * Cancels every stored ID through the API, in order. The list is not emptied, so a later call
     * cancels the same IDs again.
     */
    public void cancelPendingRequests() {
        if (requestIds == null)
            return;

        for (int i = 0; i < requestIds.size(); ++i) {
            int reqId = requestIds.get(i).intValue();
            getActivityBase().getApi().cancelRequest(reqId);
        }
    }

    /**
     * The reference is kept, so getProgressDialog still returns the dismissed dialog.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        String classNameIntent = null;
        if (intent != null && intent.getComponent() != null) {
            classNameIntent = intent.getComponent().getClassName();
        }

        if (requestCode != Activity.RESULT_OK || (classNameIntent != null && classNameIntent.contains("AlbumActivity"))) {
            BiometricLock.setStartIntentResult(this, true);
        }

        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Subclasses return false to skip requesting the progress window features in onCreate.
     */
    protected boolean usesCustomWindowFeatures() {
        return true;
    }

    /**
     * Returns the static manager, which is null until some activity or fragment has filled it.
     */
    public AppSessionManager getActivityBase() {
        return activityBase;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

}
