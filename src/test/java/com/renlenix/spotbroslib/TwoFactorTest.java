package com.renlenix.spotbroslib;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Two-factor log in: dave logs in, types the code the stand-in "mailed" on the dialog's PIN keyboard, and the main screen opens. */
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
            Dialog dialog = ShadowDialog.getLatestDialog();
            KeyboardView keys = Host.touchable(dialog.findViewById(R.id.keyboard_view), R.id.keyboard_view);
            for (char digit : host.backend.twoFactorCode("dave@example.com").toCharArray()) {
                for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
                    if (key.codes[0] == digit - '0') {
                        long t = SystemClock.uptimeMillis();
                        keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f, 0));
                        keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, key.x + key.width / 2f, key.y + key.height / 2f, 0));
                    }
                }
            }
            assertNotNull(host.waitFor(MainActivityV2.class, 20000));
        }
    }
}
