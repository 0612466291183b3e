/*
 * Steps a 15-digit key forward in place: deriveSessionDelta stores each digit's difference from a
 * server key in workBuffer, and advanceKey doubles that buffer and adds it to the key, all modulo
 * 10.
 */
package com.renlenix.utils;

public class ClientKeyRatchet {
    private int[] clientKey;
    private int[] workBuffer;

    public ClientKeyRatchet(int[] clientKey) {
        if (clientKey == null || clientKey.length != 15) {
            throw new Error("Invalid Client Key");
        }

        this.clientKey = clientKey;
        this.workBuffer = new int[15];
    }

    private boolean addModulo10(int[] dest, int[] key, int[] seed) {
        for (int i = 0; i < 15; ++i) {
            dest[i] = (key[i] + seed[i]) % 10;
        }

        return true;
    }

    public int[] advanceKey() {
        addModulo10(workBuffer, workBuffer, workBuffer);
        addModulo10(clientKey, clientKey, workBuffer);

        return clientKey;
    }

    public boolean deriveSessionDelta(int[] serverKey) {
        if (serverKey == null || serverKey.length != 15) {
            return false;
        }

        for (int i = 0; i < 15; ++i) {
            workBuffer[i] = serverKey[i] - clientKey[i];
            // Adding 10 keeps digit inputs in 0..9: server 3, client 7 gives (-4 + 10) % 10 = 6.
            workBuffer[i] = (workBuffer[i] + 10) % 10;
        }

        return true;
    }
}
