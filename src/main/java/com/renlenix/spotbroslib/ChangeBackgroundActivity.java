package com.renlenix.spotbroslib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.auth.dialog.BackgroundPickerDialogFragment;
import app.viewmodel.ChangeBackgroundViewModel;

import com.renlenix.base.BaseActivity2;
import com.renlenix.spotbroslib.binding.ChangeBackgroundBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Chooses the chat background (AppInterfaceSettingsFragment): a picture from the gallery or one
 * of the predefined backgrounds (BackgroundPickerDialogFragment, which calls loadImagePath with
 * "#" + its code). The choice is previewed and kept as the chat background path in the settings.
 */
public class ChangeBackgroundActivity extends BaseActivity2 {

    private static final int REQUEST_PICK_IMAGE = 1;
    private static final String BACKGROUND_FILE = "chat_background";

    private ChangeBackgroundBinding binding;
    private ChangeBackgroundViewModel viewModel;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        binding = ChangeBackgroundBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(ChangeBackgroundViewModel.class);

        viewModel.getBitmapValue().observe(this, result -> {
            if (result == null || result.getFirst() == null) return;
            binding.background.setImageBitmap(result.getFirst());
            getActivityBase().getSettings().setChatBackgroundPath(result.getSecond());
            getActivityBase().getSettings().save();
        });

        binding.selectFromGalleryBtn.setOnClickListener(v -> pickFromGallery());
        binding.selectPredefinedBtn.setOnClickListener(v -> {
            String current = getActivityBase().getSettings().getChatBackgroundPath();
            new BackgroundPickerDialogFragment(this, current == null ? "" : current)
                    .show(getSupportFragmentManager(), "predefined_backgrounds");
        });

        String current = getActivityBase().getSettings().getChatBackgroundPath();
        if (current != null) {
            binding.background.post(() -> viewModel.setBackground(current,
                    binding.background.getWidth(), binding.background.getHeight()));
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_IMAGE);
    }

    /** A file path, or "#" + the code of a predefined background. */
    public void loadImagePath(String path) {
        viewModel.setBackground(path, binding.background.getWidth(), binding.background.getHeight());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // The picked picture is copied into the app's files, so the path stays readable later.
        Uri uri = data.getData();
        File target = new File(getFilesDir(), BACKGROUND_FILE);
        File temp = new File(getFilesDir(), BACKGROUND_FILE + ".tmp");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            showToast(R.string.could_not_load_image);
            return;
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            showToast(R.string.could_not_load_image);
            return;
        }
        loadImagePath(target.getAbsolutePath());
    }
}
