package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
            RecyclerView list = agenda.findViewById(R.id.rvUsersAgenda);
            for (int i = 0; i < 50 && (list.getAdapter() == null || !ChatTest.rowsShow(list, "Van")); i++) {
                host.pump(200);
            }
            host.tap(host.row(list, "Van").findViewById(R.id.layoutItemContactPicker));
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
}
