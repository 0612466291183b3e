package com.renlenix.spotbroslib;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renlenix.base.AppSessionManager;

import com.renlenix.spotbroslib.binding.TermsOfUseActivityBinding;
import com.renlenix.utils.TermsUtils;

/**
 * The company's terms of use in a web view, with accept and cancel (TermsUtils.showTermsIfNeeded
 * opens it); TermsUtils.setupTermsScreen loads the page and wires the buttons. A plain
 * AppCompatActivity, so the terms check of BaseActivity2's start does not open it again over itself.
 */
public class WebviewTermsOfUse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TermsOfUseActivityBinding binding = TermsOfUseActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TermsUtils.setupTermsScreen(this);
    }

    /** Ends the local session after the terms were rejected (as the settings' log-out does): user data cleared, back to log-in. */
    public void logout() {
        AppSessionManager.getInstance().getDatabase().clearUserData();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
