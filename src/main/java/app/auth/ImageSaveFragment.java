/*
 * Copies an image from a Uri to a destination file through an ImageCompressTask that makes no
 * thumbnail and has no file-size cap, while showing a non-cancelable progress dialog on the
 * current activity. The fragment has no view and is retained across configuration changes.
 * onAttach and onDetach swap the activity-bound listener and dialog, so a running task stops
 * reporting to an activity once it detaches. The host learns of start and finish only if it
 * implements LoadListener.
 */
package app.auth;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.dialogs.ProgressDialog2;
import app.image.compress.ImageCompressTask;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.ParcelableUri;

public class ImageSaveFragment extends Fragment {


    private LoadListener loadListener;
    private ImageLoadTask task;


    private class ImageLoadTask extends ImageCompressTask {

        private ProgressDialog2 progressDialog;

        public ImageLoadTask(Uri source, String destinationFile) {
            super(new FileUriPair(null,new ParcelableUri(source)), false, true);
            setCreateThumbnailFile(false); // No thumbnail
            setDestinationFile(destinationFile);
            // Long.MAX_VALUE means the size limit is never reached.
            setPictureMaxFileSize(Long.MAX_VALUE);
        }

        @Override
        protected void onFinish() {
            if (loadListener != null) {
                // The listener is told before the dialog closes; either one may be absent if the
                // activity detached.
                loadListener.onLoadFinished(getSourceUriString());
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onStart() {
            // With no activity attached, the task runs without a dialog.
            if (getActivity() != null) {
                progressDialog = new ProgressDialog2(getActivity());
                progressDialog.setMessage(getString(R.string.loading_image));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            if (loadListener != null) {
                loadListener.onLoadStarted();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoadListener) {
            this.loadListener = (LoadListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The activity goes away and gets no more callbacks; the next one is set in onAttach.
        loadListener = null;
        // The dialog is shown on that activity's window, so it is closed before the window goes.
        if (task != null && task.progressDialog != null) {
            task.progressDialog.dismiss();
            task.progressDialog = null;
        }
    }

    public void saveImage(Uri source, String destinationFilePath) {
        // A null source starts nothing; each call replaces the held task, so onDetach reaches only
        // the newest task's dialog.
        if (source != null) {
            task = new ImageLoadTask(source, destinationFilePath);
            task.execute(new Void[0]);
        }
    }

    public ImageSaveFragment() {
        setRetainInstance(true);
    }

    public interface LoadListener {
        void onLoadStarted();
        void onLoadFinished(String sourceUri);
    }

}
