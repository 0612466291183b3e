package com.renlenix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.renlenix.database.AppPreferences;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.binding.DialogPopUpRatingBinding;

/**
 * Asks the user to rate the app (dialog_pop_up_rating): OK opens the store page (store_url) and
 * marks the app as rated; cancel only closes the dialog. MainActivityV2 asks after a long call
 * when the app is not rated yet; ChatsFragmentV2 asks again (alternative) when the flag is set.
 */
public class InAppRatingService {

    private Activity activity;

    private InAppRatingService(Activity activity) {
        this.activity = activity;
    }

    public static InAppRatingService getInstance(Activity activity) {
        // A fresh instance per call, so no screen stays referenced from a static field.
        return new InAppRatingService(activity);
    }

    public void showRating(boolean alternative) {
        if (activity == null || activity.isFinishing() || (!alternative && AppPreferences.isRatingApp())) {
            return;
        }
        DialogPopUpRatingBinding binding = DialogPopUpRatingBinding.inflate(activity.getLayoutInflater());
        binding.titleDialog.setText(R.string.rating_dialog_title);
        binding.btnOkDialog.setText(android.R.string.ok);
        binding.btnCancelDialog.setText(android.R.string.cancel);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        binding.btnOkDialog.setOnClickListener(v -> {
            AppPreferences.setRatingApp(true);
            dialog.dismiss();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_url))));
        });
        binding.btnCancelDialog.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
