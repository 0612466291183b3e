package com.renlenix.spotbroslib;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Contacts: alice opens her agenda from the chats screen's button and sees her contact bob. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgendaTest {

    @Test
    public void agendaListsContact() throws Exception {
        try (Host host = Host.loggedIn("alice@example.com", "alice-pass")) {
            host.click(R.id.fabChatFragment);
            AgendaActivity agenda = host.waitFor(AgendaActivity.class, 5000);
            View list = agenda.findViewById(R.id.rvUsersAgenda);
            for (int i = 0; i < 50 && !shows(list, "Bob"); i++) {
                host.pump(200);
            }
            Host.screenshot(agenda);
            assertTrue("agenda lists Bob", shows(list, "Bob"));
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
