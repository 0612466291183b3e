// Stands in for com.yalantis.ucrop.UCrop (uCrop): the served 2.2.0 targets the old support library
// and has no start(Context, androidx Fragment). Only the members the code calls. The crop screen is
// not rebuilt: start() opens UCropActivity for a result, which hands the source image back as the
// output, as a RESULT_OK for REQUEST_CROP, so the caller goes on with the uncropped image.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";

    private final Uri source;
    private final Uri destination;

    private UCrop(@NonNull Uri source, @NonNull Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    public UCrop withOptions(@NonNull Options options) {
        return this;
    }

    /** Opens the crop screen (UCropActivity) for a result, which comes back to onActivityResult under REQUEST_CROP. */
    public void start(@NonNull Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtra(EXTRA_INPUT_URI, source), REQUEST_CROP);
    }

    @SuppressWarnings("deprecation")
    public void start(@NonNull Context context, @NonNull Fragment fragment) {
        fragment.onActivityResult(REQUEST_CROP, Activity.RESULT_OK, getResult());
    }

    private Intent getResult() {
        return new Intent().putExtra(EXTRA_OUTPUT_URI, source);
    }

    @Nullable
    public static Uri getOutput(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        private int toolbarColor;
        private int statusBarColor;
        private int toolbarWidgetColor;
        private int activeControlsWidgetColor;

        public void setToolbarColor(int color) {
            toolbarColor = color;
        }

        public void setStatusBarColor(int color) {
            statusBarColor = color;
        }

        public void setToolbarWidgetColor(int color) {
            toolbarWidgetColor = color;
        }

        public void setActiveControlsWidgetColor(int color) {
            activeControlsWidgetColor = color;
        }
    }
}
