package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Two-factor log in: dave logs in and types a wrong code on the dialog's PIN keyboard, which is refused with the count of
 * wrong codes; then the code the stand-in "mailed", and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoFactorTest {

    @Test
    public void codeTypedOpensMainScreen() throws Exception {
        try (Host host = Host.start()) {
            host.waitFor(LoginActivity.class, 5000);
            host.type(R.id.emailEditText, "dave@example.com:127.0.0.1:" + host.backend.tcpPort()
                    + ":127.0.0.1:" + host.backend.httpPort() + ":1");
            host.type(R.id.passwordEditText, "dave-pass");
            host.click(R.id.startSessionButton);
            for (int i = 0; i < 100 && host.backend.twoFactorCode("dave@example.com") == null; i++) {
                host.pump(200);
            }
            host.pump(1000);
            // a wrong code first: refused, and the dialog asking again tells the count, as a wrong password does
            String code = host.backend.twoFactorCode("dave@example.com");
            Dialog asked = ShadowDialog.getLatestDialog();
            typeCode(asked, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == asked; i++) {
                host.pump(200);
            }
            host.pump(500);
            TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(host.app.getString(R.string.msg_err_two_factor_auth_code_invalid_with_attempts, "1"),
                    shown.getText().toString().trim());
            typeCode(ShadowDialog.getLatestDialog(), code);
            assertNotNull(host.waitFor(MainActivityV2.class, 20000));
        }
    }

    /** Types the code on the dialog's PIN keyboard. */
    private static void typeCode(Dialog dialog, String code) {
        KeyboardView keys = Host.touchable(dialog.findViewById(R.id.keyboard_view), R.id.keyboard_view);
        for (char digit : code.toCharArray()) {
            for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
                if (key.codes[0] == digit - '0') {
                    long t = SystemClock.uptimeMillis();
                    keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f, 0));
                    keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, key.x + key.width / 2f, key.y + key.height / 2f, 0));
                }
            }
        }
    }
}
