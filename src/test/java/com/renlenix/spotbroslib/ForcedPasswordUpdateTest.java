package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Forced password update: erin's log in answer asks for a new password; the app opens the password screen and the stand-in takes the new one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForcedPasswordUpdateTest {

    @Test
    public void loginForcesNewPassword() throws Exception {
        try (Host host = Host.start()) {
            host.waitFor(LoginActivity.class, 5000);
            host.type(R.id.emailEditText, "erin@example.com:127.0.0.1:" + host.backend.tcpPort()
                    + ":127.0.0.1:" + host.backend.httpPort() + ":1");
            host.type(R.id.passwordEditText, "erin-pass");
            host.click(R.id.startSessionButton);
            host.waitFor(UpdatePasswordActivity.class, 20000);
            host.type(R.id.textEditUpdatePassword, "N3w-pass!x");
            host.type(R.id.textEditUpdatePasswordConfirm, "N3w-pass!x");
            host.click(R.id.ib_action);
            for (int i = 0; i < 50 && !host.backend.acceptsPassword("erin@example.com", "N3w-pass!x"); i++) {
                host.pump(200);
            }
            assertTrue(host.backend.acceptsPassword("erin@example.com", "N3w-pass!x"));
        }
    }
}
