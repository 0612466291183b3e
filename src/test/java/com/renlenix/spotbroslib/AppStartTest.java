package com.renlenix.spotbroslib;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start from its launcher against the backend stand-in (see Host). Run alone with
 * `mvn -B test -Dtest=AppStartTest`; screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startOpensLogin() throws Exception {
        try (Host host = Host.start()) {
            assertNotNull(host.waitFor(LoginActivity.class, 5000));
        }
    }
}
