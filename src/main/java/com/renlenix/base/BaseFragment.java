package com.renlenix.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.call.EventConstants;
import app.events.ResultListener;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.RenlenixUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all fragments.
 */
public abstract class BaseFragment extends Fragment implements ResultListener {

    public final static int STATE_IDLE = 0;
    public final static int STATE_ACTIVE = 1;
    /**
     * Static, so every fragment shares one session manager reference. It is set from
     * AppSessionManager.getInstance() in s1, and in U1 when still null.
     */
    protected static AppSessionManager activityBase;
    /**
     * The random prefix tells apart instances of the same class in the lifecycle logs, since the
     * class name alone repeats.
     */
    public final String logTag = HashUtils.generateRandomId() + " Class: " + this.getClass().getName();
    protected Bundle arguments;
    /**
     * Per instance. Records that this fragment has already initialized the shared manager, so U1
     * does not repeat it.
     */
    private boolean activityBaseReady = false;
    private String okButtonText;
    private Handler handler = new Handler();
    private ArrayList<Integer> requestIds;

    private ProgressDialog progressDialog = null;
    private TextView progressText = null;

    @Override
    public void A1() {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        super.A1();
    }

    /**
     * Shows a simple toast containing pre-defined message (could be specified
     * by a string resource identifier).
     *
     * @param resID the string resource identifier
     */
    public void showToastFromResource(int resID) {
        showToast(C0(resID));
    }

    /**
     * Shows a simple toast containing pre-defined message
     *
     * @param msg the message
     */
    public void showToast(final String msg) {
        new ToastHelper(O()).show(msg);
    }

    /**
     * Shows a simple toast containing pre-defined message
     *
     * @param msg the message
     */
    public void showResultToast(final String msg, boolean bErrorMark) {
        new ToastHelper(O()).showResultMessage(msg, !bErrorMark);
    }

    @Override
    public void D1() {
        DebugLogger.d("lifecycle -  ID: " + logTag);

        super.D1();
        View v = N0();
        RenlenixUtils.releaseViewResources(v);
    }

    /**
     * Builds a new dialog on every call and replaces the field, so only the latest dialog is
     * reachable through dismissProgressDialog and setProgressText.
     */
    public void showProgressDialog(String txtGeneric, boolean visibleTxtGeneric) {

        progressDialog = new ProgressDialog(C2(), R.style.AlertDialogCornerRodious);

        View progressDialogView = h0().inflate(R.layout.progress_dialog_custom, null);

        progressText = progressDialogView.findViewById(R.id.textGenericProgress);
        progressText.setText(txtGeneric);
        // GONE hides the label without keeping its space in the layout.
        if (!visibleTxtGeneric) {
            progressText.setVisibility(View.GONE);
        } else {
            progressText.setVisibility(View.VISIBLE);
        }

        ProgressBar pbr = progressDialogView.findViewById(R.id.progressBar);

        // BlendModeColorFilter exists only from API 29; older devices use the PorterDuff overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pbr.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(com.renlenix.base.ThemeHelper.getPrimaryColor(C2()), BlendMode.SRC_ATOP));
        } else {
            pbr.getIndeterminateDrawable().setColorFilter(com.renlenix.base.ThemeHelper.getPrimaryColor(C2()), PorterDuff.Mode.SRC_IN);
        }

        if (progressDialog != null) {
            // The custom view is set after show() so it replaces the default layout the dialog
            // builds when first shown.
            progressDialog.show();
            progressDialog.setContentView(progressDialogView);
        }
    }

    @Override
    public void M1() {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        super.M1();
        getActivityBase().getNotifier().setPaused(true);
    }

    @Override
    public void S1() {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        super.S1();
        getActivityBase().getNotifier().resume();
    }

    @Override
    public void U1() {
        super.U1();
        DebugLogger.d("lifecycle- m_activityBase: " + activityBase + " ID: " + logTag);
        // Initializes the shared manager only when it is missing or this instance has not done it
        // yet. A ready instance returns without touching it.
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

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void showNoInternetError() {
        showToast(C0(R.string.error_check_internet_connection));
    }

    /**
     * Shows simple dialog box containing a message and ok button.
     *
     * @param message the message to be shown
     * @param title   The title of AlertDialog
     */
    public void showAlertDialog(final String message, final String title) {

        // The activity is captured now, not when the posted runnable runs.
        okButtonText = C0(R.string.text_ok);
        Activity activity = O();
        handler.post(new Runnable() {
            @Override
            public void run() {


                // The dialog is dropped if the activity is finishing by the time the post runs, so
                // no window is attached to a closing activity.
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

    /**
     * Ids are kept until cancelPendingRequests, which cancels each through the shared API in
     * insertion order.
     */
    public void addPendingRequest(int reqId) {
        if (requestIds == null) {
            requestIds = new ArrayList<Integer>();
        }
        requestIds.add(new Integer(reqId));
    }

    public void cancelPendingRequests() {
        if (requestIds == null)
            return;

        for (int i = 0; i < requestIds.size(); ++i) {
            int reqId = requestIds.get(i).intValue();
            getActivityBase().getApi().cancelRequest(reqId);
        }
    }

    @Override
    public void onResultsLoaded(EventConstants.EventType notificationType, int eventType, List<String> params) {

    }

    @Override
    public void s1(Bundle savedInstanceState) {
        super.s1(savedInstanceState);
        DebugLogger.d("lifecycle- m_activityBase: " + activityBase + " ID: " + logTag);
        // Every creation reinitializes the shared manager, unlike U1, which skips once this
        // instance is ready.
        arguments = S();
        activityBase = AppSessionManager.getInstance();
        activityBase.initialize();
        activityBaseReady = true;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    public AppSessionManager getActivityBase() {
        return activityBase;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressText(String newText) {
        if (progressText != null) {
            progressText.setText(newText);
        }
    }

    /**
     * Final so subclasses provide their view only through onCreateContentView; its default of null
     * leaves the fragment without a view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        return onCreateContentView(inflater, container, savedInstanceState);
    }
}
