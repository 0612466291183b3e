package com.renlenix.spotbroslib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Log out: on the main screen's settings tab alice taps log out and confirms; the login screen opens and the stand-in
 * has freed her channel. She logs in again through the server typed in the e-mail field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {

    @Test
    public void logOutFromSettings() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            assertTrue(host.backend.hasChannel("alice@example.com"));
            host.logOut();
            assertFalse("the stand-in freed alice's channel", host.backend.hasChannel("alice@example.com"));
            host.logIn("alice@example.com", "alice-pass");
            assertTrue("logged in again", host.backend.hasChannel("alice@example.com"));
        }
    }
}
