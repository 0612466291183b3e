package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.provider.OpenableColumns;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Drive: alice opens the Drive tab, taps the uploads collection, adds a file from the device
 * (picked as the screen's onActivityResult takes it); the stand-in holds it in her drive and the
 * collection lists it after the app syncs again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriveTest {

    @Test
    public void addFileToDrive() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.click(R.id.navigation_drive);
            RecyclerView collections = host.top().findViewById(R.id.rvCollections);
            View uploads = null;
            for (int i = 0; i < 50 && (uploads = row(collections, "uploads")) == null; i++) {
                host.pump(200);
            }
            Host.screenshot(host.top());
            uploads.findViewById(R.id.ll_collection).performClick();
            Activity drive = host.waitFor(CollectionDriveActivity.class, 5000);
            host.click(R.id.btn_upload_file);
            // the picker hands back a document of the device's documents provider
            Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
            ShadowContentResolver documents = shadowOf(host.app.getContentResolver());
            documents.registerInputStreamSupplier(picked, () -> new ByteArrayInputStream("drive notes".getBytes()));
            RoboCursor name = new RoboCursor();
            name.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
            name.setResults(new Object[][] {{"notes.txt"}});
            documents.setCursor(picked, name);
            Intent pick = shadowOf(drive).getNextStartedActivityForResult().intent;
            shadowOf(drive).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            RecyclerView items = drive.findViewById(R.id.rvItemsCollection);
            for (int i = 0; i < 100 && row(items, "notes.txt") == null; i++) {
                host.pump(200);
            }
            Host.screenshot(drive);
            assertEquals(Collections.singletonList("notes.txt"), host.backend.driveFiles("alice@example.com"));
            assertTrue("the collection lists the added file", row(items, "notes.txt") != null);
        }
    }

    /** The row of the list that shows the text, laid out as the screen draws it, or null. */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = find(list.getChildAt(i), text);
            if (found != null) return list.getChildAt(i);
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
