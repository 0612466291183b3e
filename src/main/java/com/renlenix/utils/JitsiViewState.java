package com.renlenix.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * What CallManager keeps for each conference view it creates: the room it joins, whether it is an
 * incoming call and whether it has joined.
 */
public final class JitsiViewState {

    private static final Map<View, JitsiViewState> states = new WeakHashMap<>();

    private String room;
    private boolean incoming;
    private boolean joined;

    private static JitsiViewState of(View view) {
        JitsiViewState state = states.get(view);
        if (state == null) {
            state = new JitsiViewState();
            states.put(view, state);
        }
        return state;
    }

    public static synchronized String getRoom(View view) {
        JitsiViewState state = states.get(view);
        return state == null ? null : state.room;
    }

    public static synchronized void setRoom(View view, String room) {
        of(view).room = room;
    }

    public static synchronized void setIncoming(View view, boolean incoming) {
        of(view).incoming = incoming;
    }

    public static synchronized void setJoined(View view, boolean joined) {
        of(view).joined = joined;
    }

    public static synchronized boolean isJoined(View view) {
        JitsiViewState state = states.get(view);
        return state != null && state.joined;
    }
}
