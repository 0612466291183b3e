/*
 * Declares I5, the remote callback that receives a b_2; e0 calls it for transaction code 1.
 */
package com.google.android.gms.maps.r;

import android.os.IInterface;
import android.os.RemoteException;

public interface f0 extends IInterface {
    void I5(b_2 delegate) throws RemoteException;
}
