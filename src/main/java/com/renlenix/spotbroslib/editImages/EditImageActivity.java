package com.renlenix.spotbroslib.editImages;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renlenix.spotbroslib.R;

/**
 * Opens the picture named by the "PATH" extra in EditImageFragment. The fragment answers the caller:
 * RESULT_OK with the edited picture's path under "PATH", or RESULT_CANCELED.
 */
public class EditImageActivity extends AppCompatActivity {

    public static final String INTENT_PATH_KEY = "PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = EditImageFragment.Companion.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(INTENT_PATH_KEY, getIntent().getStringExtra(INTENT_PATH_KEY));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof EditImageFragment) {
            // While the filter strip is open the tool strip is hidden: back only closes the strip.
            View tools = findViewById(R.id.rvConstraintTools);
            boolean filterOpen = tools != null && tools.getVisibility() != View.VISIBLE;
            ((EditImageFragment) fragment).onBackPressed();
            if (filterOpen) return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
