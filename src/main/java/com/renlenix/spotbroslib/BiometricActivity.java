package com.renlenix.spotbroslib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renlenix.spotbroslib.binding.BiometricActivityBinding;
import com.renlenix.utils.BiometricLock;

/**
 * Lock screen that BaseActivity2.onStart opens when BiometricLock says the user must
 * authenticate again. It shows the system prompt on every resume; BiometricLock finishes it on
 * success (or when the device can no longer authenticate). A plain AppCompatActivity, so the
 * lock check of BaseActivity2 does not open it again on top of itself.
 */
public class BiometricActivity extends AppCompatActivity {

    private BiometricLock biometricLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BiometricActivityBinding binding = BiometricActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.imboxBlock.setText(R.string.biometric_title_block_screen);
        binding.imboxBlockDescription.setText(getString(R.string.biometric_explain_block_screen,
                getString(R.string.app_name)));

        biometricLock = new BiometricLock(this);
        biometricLock.buildPromptInfo();
        biometricLock.createPrompt();
        // Tapping the lock screen asks again after a dismissed prompt.
        binding.imboxUnlock.setOnClickListener(v -> biometricLock.authenticate());
    }

    @Override
    protected void onResume() {
        super.onResume();
        biometricLock.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app instead of uncovering the locked screen below.
        moveTaskToBack(true);
    }
}
