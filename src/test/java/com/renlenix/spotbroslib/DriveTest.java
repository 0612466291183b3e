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
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Drive: alice opens the Drive tab, taps the uploads collection, adds a file from the device
 * (picked as the screen's onActivityResult takes it), then another; the stand-in holds them in her drive,
 * the collection lists them after the app syncs again, and back on the Drive tab the collection counts both.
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
            RecyclerView items = drive.findViewById(R.id.rvItemsCollection);
            for (String file : new String[] {"notes.txt", "plans.txt"}) {
                host.click(R.id.btn_upload_file);
                // the picker hands back a document of the device's documents provider
                Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/" + file);
                ShadowContentResolver documents = shadowOf(host.app.getContentResolver());
                documents.registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(("drive " + file).getBytes()));
                RoboCursor name = new RoboCursor();
                name.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
                name.setResults(new Object[][] {{file}});
                documents.setCursor(picked, name);
                Intent pick = shadowOf(drive).getNextStartedActivityForResult().intent;
                shadowOf(drive).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
                for (int i = 0; i < 100 && row(items, file) == null; i++) {
                    host.pump(200);
                }
            }
            Host.screenshot(drive);
            assertEquals(Arrays.asList("notes.txt", "plans.txt"), host.backend.driveFiles("alice@example.com"));
            assertTrue("the collection lists the added files", row(items, "notes.txt") != null && row(items, "plans.txt") != null);
            // back on the drive tab, the collection counts both
            drive.onBackPressed();
            TextView count = null;
            for (int i = 0; i < 50 && !"(2)".equals(count == null ? null : count.getText().toString()); i++) {
                host.pump(200);
                count = row(collections, "uploads").findViewById(R.id.collection_items_num);
            }
            Host.screenshot(host.top());
            assertEquals("(2)", count.getText().toString());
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
