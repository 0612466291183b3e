package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;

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
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Drive: alice opens the Drive tab, taps the uploads collection, adds a file from the device
 * (picked as the screen's onActivityResult takes it); the stand-in holds it in her drive and the
 * collection lists it after the app syncs again; its row's menu deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriveTest {

    @Test
    public void addFileToDrive() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.click(R.id.navigation_drive);
            RecyclerView collections = host.top().findViewById(R.id.rvCollections);
            for (int i = 0; i < 50 && (collections.getAdapter() == null || !ChatTest.rowsShow(collections, "uploads")); i++) {
                host.pump(200);
            }
            Host.screenshot(host.top());
            host.tap(host.row(collections, "uploads").findViewById(R.id.ll_collection));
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
            for (int i = 0; i < 100 && (items.getAdapter() == null || !ChatTest.rowsShow(items, "notes.txt")); i++) {
                host.pump(200);
            }
            Host.screenshot(drive);
            assertEquals(Collections.singletonList("notes.txt"), host.backend.driveFiles("alice@example.com"));
            assertTrue("the collection lists the added file", Host.shows(host.row(items, "notes.txt"), "notes.txt"));
            // the row's menu deletes it from the drive
            host.tap(host.row(items, "notes.txt").findViewById(R.id.more_details_item));
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.deleteFile));
            for (int i = 0; i < 50 && !host.backend.driveFiles("alice@example.com").isEmpty(); i++) {
                host.pump(200);
            }
            assertEquals(Collections.emptyList(), host.backend.driveFiles("alice@example.com"));
        }
    }
}
