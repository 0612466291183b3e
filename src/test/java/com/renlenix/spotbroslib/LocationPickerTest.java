package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Location picker: alice opens a mail she sent bob, takes the attach button's Location shortcut,
 * and the picker, which shows her position's accuracy, sends it from its current-location row:
 * the coordinates go on the mail for bob.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {LocationTest.FusedLocation.class, MailTest.WindowFocus.class})
public class LocationPickerTest {

    @Test
    public void currentLocationSent() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location fix = new Location(LocationManager.FUSED_PROVIDER);
            fix.setLatitude(41.3874);
            fix.setLongitude(2.1686);
            fix.setAccuracy(12);
            LocationTest.FusedLocation.fix = fix;

            // a mail to bob, opened from its chat row (as in MailTest)
            ChatActivity chat = ChatTest.openChat(host, "Bob");
            host.click(R.id.imageViewMinipost);
            SBMailEditorActivity editor = host.waitFor(SBMailEditorActivity.class, 5000);
            Host.touchable((TextView) ((ViewGroup) editor.findViewById(R.id.dragAndDropLinearLayout)).getChildAt(0)
                    .findViewById(R.id.textView), R.id.textView).setText("Meeting point");
            host.click(R.id.send);
            for (int i = 0; i < 50 && !ChatTest.rowsShow(chat.findViewById(R.id.messagesListView), "Meeting point"); i++) host.pump(200);
            host.tap(host.row((RecyclerView) chat.findViewById(R.id.messagesListView), "Meeting point"));
            SBMailViewerActivity viewer = host.waitFor(SBMailViewerActivity.class, 5000);

            int parts = host.backend.attachmentsFor("bob@example.com").size();
            host.click(R.id.imageViewAttachment);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.locationShortcutView));
            LocationGoogleMapActivity picker = host.waitFor(LocationGoogleMapActivity.class, 5000);
            assertEquals("± 12 m", ((TextView) picker.findViewById(R.id.txtAccuracy)).getText().toString());
            Host.screenshot(picker);
            host.click(R.id.currentLocation);
            host.waitFor(SBMailViewerActivity.class, 5000);
            List<Map.Entry<String, byte[]>> sent = host.backend.attachmentsFor("bob@example.com");
            for (int i = 0; i < 50 && sent.size() == parts; i++, sent = host.backend.attachmentsFor("bob@example.com")) host.pump(200);
            assertTrue("a part went on the mail", sent.size() > parts);
            assertEquals("41.3874,2.1686", new String(sent.get(parts).getValue(), StandardCharsets.UTF_8));
        }
    }
}
