package com.renlenix.spotbroslib;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Log in from the start: the login screen's fields and button, the session set up with the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    @Test
    public void logInOpensMainScreen() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            assertNotNull(host.waitFor(MainActivityV2.class, 100));
        }
    }
}
