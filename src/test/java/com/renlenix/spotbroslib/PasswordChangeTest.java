package com.renlenix.spotbroslib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Change password: alice types a new password twice; the stand-in then takes the new one, not the old. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordChangeTest {

    @Test
    public void newPasswordIsTaken() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.open(new Intent(host.top(), UpdatePasswordActivity.class));
            host.type(R.id.textEditUpdatePassword, "N3w-pass!x");
            host.type(R.id.textEditUpdatePasswordConfirm, "N3w-pass!x");
            host.click(R.id.ib_action);
            for (int i = 0; i < 50 && !host.backend.acceptsPassword("alice@example.com", "N3w-pass!x"); i++) {
                host.pump(200);
            }
            Host.screenshot(host.top());
            assertTrue(host.backend.acceptsPassword("alice@example.com", "N3w-pass!x"));
            assertFalse(host.backend.acceptsPassword("alice@example.com", "alice-pass"));
        }
    }
}
