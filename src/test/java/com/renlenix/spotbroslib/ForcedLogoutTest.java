package com.renlenix.spotbroslib;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Server-forced log out: an administrator wipes alice's device remotely; her session ends, the app is refused (remote wipe) when it reconnects and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForcedLogoutTest {

    @Test
    public void remoteWipeLogsOut() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.pump(2000);
            host.backend.remoteWipe("alice@example.com");
            assertNotNull(host.waitFor(LoginActivity.class, 30000));
        }
    }
}
