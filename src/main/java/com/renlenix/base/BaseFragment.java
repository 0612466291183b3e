/*
 * Gives fragments toast, alert and progress dialog helpers and a list of request IDs that can be
 * cancelled through the API. onCreate stores the arguments and always initializes the shared
 * static AppSessionManager, and onStart repeats that only when the reference is null or this
 * instance is not ready. onResume starts a notifier session and onPause starts a sync, without the
 * syncEnabled switch or observer registration that BaseActivity2 uses. onCreateView is final and
 * delegates to onCreateContentView, which returns no view unless overridden. onResultsLoaded does
 * nothing with events.
 */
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
     * AppSessionManager.getInstance() in onCreate, and in onStart when still null.
     */
    protected static AppSessionManager activityBase;
    /**
     * A random ID plus the class name, so log lines from separate instances of the same fragment
     * class can be told apart.
     */
    public final String logTag = HashUtils.generateRandomId() + " Class: " + this.getClass().getName();
    /**
     * Taken from getArguments() in onCreate; null when the fragment has no arguments.
     */
    protected Bundle arguments;
    /**
     * Per instance. Records that this fragment has already initialized the shared manager, so onStart
     * does not repeat it.
     */
    private boolean activityBaseReady = false;
    private String okButtonText;
    /**
     * Bound to the thread that constructed the fragment, and posted runnables run on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Created lazily by addPendingRequest; null means nothing was ever added.
     */
    private ArrayList<Integer> requestIds;

    private ProgressDialog progressDialog = null;
    private TextView progressText = null;

    @Override
    public void onDestroy() {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        super.onDestroy();
    }

    /**
     * Shows a simple toast containing pre-defined message (could be specified
     * by a string resource identifier).
     *
     * @param resID the string resource identifier
     */
    public void showToastFromResource(int resID) {
        // getString needs the fragment to be attached to a context.
        showToast(getString(resID));
    }

    /**
     * Shows a simple toast containing pre-defined message
     *
     * @param msg the message
     */
    public void showToast(final String msg) {
        new ToastHelper(getActivity()).show(msg);
    }

    /**
     * Shows a simple toast containing pre-defined message
     *
     * @param msg the message
     */
    public void showResultToast(final String msg, boolean bErrorMark) {
        // bErrorMark is inverted: true shows the error icon and false shows the success icon.
        new ToastHelper(getActivity()).showResultMessage(msg, !bErrorMark);
    }

    @Override
    public void onDestroyView() {
        DebugLogger.d("lifecycle -  ID: " + logTag);

        super.onDestroyView();
        View v = getView();
        // Releases the root view returned by getView(), which is null when onCreateContentView
        // returned no view.
        RenlenixUtils.releaseViewResources(v);
    }

    /**
     * Works like the activity version, but first closes any open dialog through
     * dismissProgressDialog. requireActivity throws IllegalStateException when the fragment is not
     * attached.
     */
    public void showProgressDialog(String txtGeneric, boolean visibleTxtGeneric) {

        dismissProgressDialog();
        progressDialog = new ProgressDialog(requireActivity(), R.style.AlertDialogCornerRodious);

        View progressDialogView = getLayoutInflater().inflate(R.layout.progress_dialog_custom, null);

        progressText = progressDialogView.findViewById(R.id.textGenericProgress);
        progressText.setText(txtGeneric);
        if (!visibleTxtGeneric) {
            progressText.setVisibility(View.GONE);
        } else {
            progressText.setVisibility(View.VISIBLE);
        }

        ProgressBar pbr = progressDialogView.findViewById(R.id.progressBar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // BlendModeColorFilter exists only from API 29; older versions use the PorterDuff
            // overload.
            pbr.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(com.renlenix.base.ThemeHelper.getPrimaryColor(requireActivity()), BlendMode.SRC_ATOP));
        } else {
            pbr.getIndeterminateDrawable().setColorFilter(com.renlenix.base.ThemeHelper.getPrimaryColor(requireActivity()), PorterDuff.Mode.SRC_IN);
        }

        if (progressDialog != null) {
            // Content is set after show, because the dialog installs its default content on first
            // show.
            progressDialog.show();
            progressDialog.setContentView(progressDialogView);
        }
    }

    @Override
    public void onPause() {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        super.onPause();
        // There is no syncEnabled switch here, so every pause starts a sync.
        getActivityBase().getNotifier().startSync(true);
    }

    @Override
    public void onResume() {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        super.onResume();
        // Starts a session but does not set this fragment as the notifier's observer.
        getActivityBase().getNotifier().startSession();
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLogger.d("lifecycle- m_activityBase: " + activityBase + " ID: " + logTag);
        // Recovers the static reference if it is null. Since onCreate always sets
        // activityBaseReady, this normally returns without initializing again.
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

    /**
     * Override to supply the fragment's view; the default null gives a fragment without UI.
     */
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void showNoInternetError() {
        showToast(getString(R.string.error_check_internet_connection));
    }

    /**
     * Shows simple dialog box containing a message and ok button.
     *
     * @param message the message to be shown
     * @param title   The title of AlertDialog
     */
    public void showAlertDialog(final String message, final String title) {

        okButtonText = getString(R.string.text_ok);
        // The host activity is captured now, and the post checks isFinishing on it before building
        // the dialog.
        Activity activity = getActivity();
        handler.post(new Runnable() {
            @Override
            public void run() {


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

    public void addPendingRequest(int reqId) {
        if (requestIds == null) {
            requestIds = new ArrayList<Integer>();
        }
        // IDs are kept in insertion order, and a repeated ID is stored again.
        requestIds.add(new Integer(reqId));
    }

    public void cancelPendingRequests() {
        if (requestIds == null)
            return;

        // The list is not emptied, so a later call cancels the same IDs again.
        for (int i = 0; i < requestIds.size(); ++i) {
            int reqId = requestIds.get(i).intValue();
            getActivityBase().getApi().cancelRequest(reqId);
        }
    }

    @Override
    public void onResultsLoaded(EventConstants.EventType notificationType, int eventType, List<String> params) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.d("lifecycle- m_activityBase: " + activityBase + " ID: " + logTag);
        // Every creation reinitializes the shared manager, unlike onStart, which skips once this
        // instance is ready.
        arguments = getArguments();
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
        // Returns false unless a subclass overrides it.
        return false;
    }

    public AppSessionManager getActivityBase() {
        return activityBase;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Updates only the text of the dialog last built by showProgressDialog; before that it does
     * nothing.
     */
    public void setProgressText(String newText) {
        if (progressText != null) {
            progressText.setText(newText);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        DebugLogger.d("lifecycle-  ID: " + logTag);
        // Final, so subclasses supply their view through onCreateContentView; this method only
        // adds the lifecycle log.
        return onCreateContentView(inflater, container, savedInstanceState);
    }
}
