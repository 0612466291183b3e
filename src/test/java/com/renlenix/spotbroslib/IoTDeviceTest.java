package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Device profile: carol taps her GPS tracker in her agenda; its profile (ProfileIoTDeviceActivity)
 * loads with the tracker still hers, and removing it ends the contact on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IoTDeviceTest {

    @Test
    public void trackerProfileOpensAndRemoves() throws Exception {
        try (Host host = Host.loggedIn("carol@example.com", "carol-pass")) {
            host.click(R.id.fabChatFragment);
            AgendaActivity agenda = host.waitFor(AgendaActivity.class, 5000);
            ViewGroup list = agenda.findViewById(R.id.rvUsersAgenda);
            View row = null;
            for (int i = 0; i < 50 && row == null; i++) {
                host.pump(200);
                for (int r = 0; r < list.getChildCount(); r++) {
                    if (shows(list.getChildAt(r), "Van")) row = list.getChildAt(r);
                }
            }
            row.findViewById(R.id.layoutItemContactPicker).performClick();
            ProfileIoTDeviceActivity device = host.waitFor(ProfileIoTDeviceActivity.class, 5000);
            for (int i = 0; i < 50 && device.findViewById(R.id.progressBarLoading).getVisibility() != View.GONE; i++) {
                host.pump(200);
            }
            assertEquals("profile loaded", View.GONE, device.findViewById(R.id.progressBarLoading).getVisibility());
            assertTrue("opening keeps the tracker", host.backend.areContacts("carol@example.com", "tracker@example.com"));
            host.click(R.id.remove);
            for (int i = 0; i < 50 && host.backend.areContacts("carol@example.com", "tracker@example.com"); i++) {
                host.pump(200);
            }
            assertFalse("tracker removed", host.backend.areContacts("carol@example.com", "tracker@example.com"));
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
