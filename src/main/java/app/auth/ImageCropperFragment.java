/*
 * Crops a bitmap to a square on a background AsyncTask, scales it down when a size cap is given,
 * and hands the result to the host activity if that activity implements CropCallback. The fragment
 * has no view and is retained across configuration changes, so a crop started before a rotation
 * still delivers to the new activity that onAttach picks up. getOrCreate reuses the instance held
 * under the same tag.
 */
package app.auth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentManager;

import com.renlenix.utils.BitmapUtils;

public class ImageCropperFragment extends com.renlenix.base.BaseFragment {

    private static final String TAG = "imageCropper";

    private CropCallback cropCallback;
    private CropTask cropTask;

    public interface CropCallback {
        void onImageCropped(Bitmap croppedBitmap);
    }

    private class CropTask extends AsyncTask<Bitmap, Void, Bitmap> {

        /**
         * Zero or less turns the cap off.
         */
        private int maxSize;

        public CropTask(int maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            Bitmap b = bitmaps[0];
            b = BitmapUtils.cropAndResizeSquare(b);
            // Only the width is tested and both sides are set to maxSize; e.g. maxSize 512 with a
            // 1024-wide crop gives 512x512, while a 300-wide crop is kept.
            if (maxSize > 0 && b.getWidth() > maxSize) {
                b = Bitmap.createScaledBitmap(b, maxSize, maxSize, true);
            }
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Null between onDetach and the next onAttach, so a result that finishes then is
            // dropped.
            if (cropCallback != null) {
                cropCallback.onImageCropped(result);
            }
        }
    }

    public void cropImage(Bitmap bm, int maxFinalSize) {
        cropTask = new CropTask(maxFinalSize);
        cropTask.execute(bm);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface leaves the callback null and receives
            // no results.
            cropCallback = (CropCallback) activity;
        } catch (ClassCastException e) {
        }
    }

    public static ImageCropperFragment getOrCreate(FragmentManager fragmentManager) {
        ImageCropperFragment fragment = (ImageCropperFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ImageCropperFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commit();
        }
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cropCallback = null;
    }

    public ImageCropperFragment() {
        setRetainInstance(true);
    }

}
