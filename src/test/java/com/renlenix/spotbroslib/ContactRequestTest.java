package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Contact request: alice, on her agenda, searches carol by e-mail (new contact, by e-mail), gets
 * carol's profile and sends her a contact request, which the stand-in keeps for carol.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactRequestTest {

    @Test
    public void requestReachesBackend() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            // the device is on line (the search checks it before asking the backend)
            ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
            host.click(R.id.fabChatFragment);
            host.waitFor(AgendaActivity.class, 5000);
            host.click(R.id.addNewUser);
            host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.boxByEmail));
            Dialog search = ShadowDialog.getLatestDialog();
            ((EditText) Host.touchable(search.findViewById(R.id.editTextSearchGeneric), R.id.editTextSearchGeneric)).setText("carol@example.com");
            host.tap(search.findViewById(R.id.txtSearch));
            ProfileActivity profile = host.waitFor(ProfileActivity.class, 10000);
            TextView name = profile.findViewById(R.id.name);
            for (int i = 0; i < 50 && !name.getText().toString().contains("Carol"); i++) {
                host.pump(200);
            }
            assertTrue("carol's profile shown: " + name.getText(), name.getText().toString().contains("Carol"));
            host.click(R.id.send_request);
            for (int i = 0; i < 50 && !host.backend.contactRequested("alice@example.com", "carol@example.com"); i++) {
                host.pump(200);
            }
            assertTrue("carol has alice's request",
                    host.backend.contactRequested("alice@example.com", "carol@example.com"));
        }
    }
}
