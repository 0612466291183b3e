package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Sign up (consumer flavour): the new e-mail, then the invitation code the stand-in "mailed" as its password; the new account is logged in; logged out, it logs in again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {

    @Test
    public void newAccountSignsUpAndLogsIn() throws Exception {
        try (Host host = Host.start()) {
            LoginActivity login = host.waitFor(LoginActivity.class, 5000);
            host.type(R.id.emailEditText, "frank@example.com:127.0.0.1:" + host.backend.tcpPort()
                    + ":127.0.0.1:" + host.backend.httpPort() + ":1");
            host.click(R.id.createAccountButton);
            host.click(R.id.nextBtn);
            for (int i = 0; i < 50 && login.getSupportFragmentManager().findFragmentByTag("signUpPassword") == null; i++) {
                host.pump(200);
            }
            String code = host.backend.invitationCode("frank@example.com");
            View password = login.getSupportFragmentManager().findFragmentByTag("signUpPassword").getView();
            ((EditText) Host.touchable(password.findViewById(R.id.password), R.id.password)).setText(code);
            host.tap(password.findViewById(R.id.nextBtn));
            host.waitFor(MainActivityV2.class, 30000);
            assertTrue(host.backend.acceptsPassword("frank@example.com", code));
            host.logOut();
            host.logIn("frank@example.com", code);
            assertTrue("logged in again at the typed server", host.backend.hasChannel("frank@example.com"));
        }
    }
}
