// Stand-in for com.facebook.react.config.ReactFeatureFlags of React Native (a flag the app sets
// before the Jitsi Meet SDK stand-in starts; React Native itself is not on the class path).
package com.facebook.react.config;

public class ReactFeatureFlags {
    public static boolean enableEagerRootViewAttachment = false;
}
