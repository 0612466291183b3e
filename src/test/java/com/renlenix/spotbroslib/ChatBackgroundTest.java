package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.database.AppPreferences;
import com.renlenix.database.RenleNixContract;
import com.renlenix.spotbroslib.ui.settings.SettingsFragment;
import com.renlenix.spotbroslib.ui.settings.SettingsFragment.Companion.TypeGoingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Chat background: on the background screen alice picks a predefined one; the settings table keeps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatBackgroundTest {

    @Test
    public void predefinedBackgroundIsStored() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            // the entry opens the screen only under the company policy the app fetches after log in
            for (int i = 0; i < 50 && AppPreferences.getCompanyPolicy() == null; i++) {
                host.pump(200);
            }
            host.open(new Intent(host.app, ViewFragmentSettingsActivity.class)
                    .putExtra(SettingsFragment.INTENT_TYPE, TypeGoingFragment.App_interface));
            host.click(R.id.sectionChangeChatBackground);
            host.waitFor(ChangeBackgroundActivity.class, 5000);
            host.click(R.id.selectPredefinedBtn);
            host.top().recreate(); // the device turns while the picker is shown
            host.pump(500);
            RecyclerView list = recycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            host.tap(host.row(list, host.app.getString(R.string.sb_predef_bg_spirals)));
            host.pump(1000);
            try (Cursor row = host.app.getContentResolver().query(RenleNixContract.Settings2.contentUri,
                    new String[] {RenleNixContract.Settings2.jsonColumn}, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertTrue(row.getString(0), row.getString(0).contains("\"chat_background_path\":\"#"));
            }
        }
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
