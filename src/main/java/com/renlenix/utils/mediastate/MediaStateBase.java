/*
 * Shared state key and the two state codes, idle 0 and loading 1, used by each media key class.
 */
package com.renlenix.utils.mediastate;

import com.renlenix.utils.ObjectStore;

public abstract class MediaStateBase extends ObjectStore {
    public static final String STATE_KEY = "State";
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
}
