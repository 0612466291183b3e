// Stand-in for com.facebook.react.bridge.WritableMap of React Native (a parameter type of the
// Jitsi Meet SDK's AudioModeSetListener; React Native itself is not on the class path).
package com.facebook.react.bridge;

public interface WritableMap {
}
