package com.renlenix.service;

/** Result codes of the state machine's send calls: 0 is success, anything else an error code. */
public class CallResultChecker {

    public static boolean isSuccess(int result) {
        return result == 0;
    }
}
