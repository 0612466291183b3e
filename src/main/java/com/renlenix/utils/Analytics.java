package com.renlenix.utils;

import android.os.SystemClock;

/**
 * Timing trace of a user action (ChatsFragmentV2: from tapping a chat until its messages show):
 * startTrace() starts the clock, addTrace(step) logs the step with the milliseconds since the start.
 */
public class Analytics {

    private static long traceStart = 0L;

    public static void startTrace() {
        traceStart = SystemClock.elapsedRealtime();
    }

    public static void addTrace(String step) {
        DebugLogger.log("Trace: " + step + " (" + (SystemClock.elapsedRealtime() - traceStart) + " ms)");
    }
}
