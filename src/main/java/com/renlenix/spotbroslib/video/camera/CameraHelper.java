package com.renlenix.spotbroslib.video.camera;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;

import java.util.List;

/**
 * Camera preview helpers for the call screen's local video (NewCallActivity): opening the camera
 * (the front one when there is one), choosing a preview size for the view, and turning the
 * preview texture to the display's rotation.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {

    /** The front camera if the device has one, else the first camera; null without a camera. */
    public static Camera open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return Camera.open(i);
            }
        }
        return count > 0 ? Camera.open(0) : null;
    }

    /**
     * The preview size whose aspect ratio is closest to width x height (within the largest video
     * size when the camera lists video sizes), and among those the one whose height is closest to
     * the view's.
     */
    public static Camera.Size chooseOptimalSize(List<Camera.Size> videoSizes, List<Camera.Size> previewSizes,
                                                int width, int height) {
        if (previewSizes == null || previewSizes.isEmpty()) return null;
        final double tolerance = 0.1;
        double targetRatio = height > 0 ? (double) width / height : 0;
        List<Camera.Size> candidates = previewSizes;
        Camera.Size largestVideo = null;
        if (videoSizes != null) {
            for (Camera.Size size : videoSizes) {
                if (largestVideo == null || size.width * size.height > largestVideo.width * largestVideo.height) {
                    largestVideo = size;
                }
            }
        }
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : candidates) {
            if (largestVideo != null && (size.width > largestVideo.width || size.height > largestVideo.height)) continue;
            double ratio = (double) size.width / size.height;
            if (targetRatio > 0 && Math.abs(ratio - targetRatio) > tolerance) continue;
            double diff = Math.abs(size.height - height);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best == null) {
            // No size with that aspect ratio: the one closest in height.
            for (Camera.Size size : candidates) {
                double diff = Math.abs(size.height - height);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    /** Rotates and scales the texture so the preview stands upright in a width x height view. */
    public static void transformPreview(Activity activity, TextureView view, int width, int height) {
        if (view == null || width == 0 || height == 0) return;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            RectF bufferRect = new RectF(0, 0, height, width);
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) height / width, (float) width / height);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180, centerX, centerY);
        }
        view.setTransform(matrix);
    }
}
