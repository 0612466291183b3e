package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.renlenix.database.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Phone verification: alice enters her number, then the code the stand-in "sent by SMS" on the PIN keyboard; the stand-in keeps the number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneVerificationTest {

    @Test
    public void smsCodeValidatesPhone() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            // the settings' phone row opens the screen under the company policy the app fetches after log in
            for (int i = 0; i < 50 && AppPreferences.getCompanyPolicy() == null; i++) {
                host.pump(200);
            }
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            host.click(R.id.navigation_settings);
            host.pump(500);
            host.click(R.id.sectionPhone);
            host.waitFor(UpdateYourPhoneActivity.class, 5000);
            host.type(R.id.editText_carrierNumber, "9876543210");
            host.click(R.id.nextBtn);
            host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            for (int i = 0; i < 50 && host.top().findViewById(R.id.keyboard_view) == null; i++) {
                host.pump(200);
            }
            KeyboardView keys = Host.touchable(host.top().findViewById(R.id.keyboard_view), R.id.keyboard_view);
            for (char digit : host.backend.phoneValidationCode("alice@example.com").toCharArray()) {
                for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
                    if (key.codes[0] == digit - '0') {
                        long t = SystemClock.uptimeMillis();
                        keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f, 0));
                        keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, key.x + key.width / 2f, key.y + key.height / 2f, 0));
                    }
                }
            }
            for (int i = 0; i < 50 && host.backend.phoneOf("alice@example.com").isEmpty(); i++) {
                host.pump(200);
            }
            Host.screenshot(host.top());
            assertTrue(host.backend.phoneOf("alice@example.com").endsWith("9876543210"));
        }
    }
}
