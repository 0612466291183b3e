package com.renlenix.utils;

import android.content.Context;
import android.security.KeyChain;
import android.security.keystore.KeyProperties;

/**
 * Answers the "cmd:database" support command's "Hardware secured" line: whether keys of the
 * device key store are bound to secure hardware.
 */
public class HardwareSecurity {

    public static boolean isSecured(Context context) {
        return KeyChain.isBoundKeyAlgorithm(KeyProperties.KEY_ALGORITHM_EC)
                || KeyChain.isBoundKeyAlgorithm(KeyProperties.KEY_ALGORITHM_RSA);
    }
}
