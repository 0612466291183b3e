package com.renlenix.spotbroslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.renlenix.database.AppPreferences;
import com.renlenix.database.reposositories.ConversationMsgsRepository;
import com.renlenix.service.DownloadMessageFromBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Background message sync: alice has chats with two contacts, bob and carol; when she sends the
 * app to the background, BaseActivity2 starts DownloadMessageFromBackend, which asks the backend
 * for each chat's messages in turn, marks each one synchronized and stops itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncServiceTest {

    @Test
    public void syncGoesThroughEachChatAndStops() throws Exception {
        try (Host host = Host.start()) {
            host.backend.requestContact("carol@example.com", "alice@example.com");
            host.backend.requestContact("alice@example.com", "carol@example.com");
            host.logIn("alice@example.com", "alice-pass");
            host.backend.sendText("bob@example.com", "alice@example.com", "hi from bob");
            host.backend.sendText("carol@example.com", "alice@example.com", "hi from carol");
            host.pump(2000);
            MainActivityV2 main = host.waitFor(MainActivityV2.class, 100);
            Instrumentation device = InstrumentationRegistry.getInstrumentation();
            device.callActivityOnPause(main);
            device.callActivityOnStop(main);
            String bob = host.backend.sbcodeOf("bob@example.com");
            String carol = host.backend.sbcodeOf("carol@example.com");
            ConversationMsgsRepository stored = new ConversationMsgsRepository(host.app);
            assertTrue("each chat holds a message, so the sync asks for each", !stored.getFirstMessage(bob).isEmpty()
                    && !stored.getFirstMessage(carol).isEmpty());
            for (int i = 0; i < 100 && !(host.service(DownloadMessageFromBackend.class) != null
                    && shadowOf(host.service(DownloadMessageFromBackend.class)).isStoppedBySelf()); i++) {
                host.pump(100);
            }
            assertEquals("both chats synchronized", Boolean.TRUE, AppPreferences.getConversationsForSync().get(bob));
            assertEquals("both chats synchronized", Boolean.TRUE, AppPreferences.getConversationsForSync().get(carol));
            assertTrue("the sync service stopped itself", shadowOf(host.service(DownloadMessageFromBackend.class)).isStoppedBySelf());
        }
    }
}
