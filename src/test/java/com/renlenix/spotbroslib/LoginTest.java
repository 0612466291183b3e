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
        try (Host host = Host.start()) {
            host.waitFor(LoginActivity.class, 5000);
            // the login field's server override points the session at the stand-in
            host.type(R.id.emailEditText, "alice@example.com:127.0.0.1:" + host.backend.tcpPort()
                    + ":127.0.0.1:" + host.backend.httpPort() + ":1");
            host.type(R.id.passwordEditText, "alice-pass");
            host.click(R.id.startSessionButton);
            assertNotNull(host.waitFor(MainActivityV2.class, 20000));
        }
    }
}
