/*
 * Declares one remote callback, T4, which receives a StreetViewPanoramaLocation and may throw
 * RemoteException.
 */
package com.google.android.gms.maps.r;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public interface a1 extends IInterface {
    void T4(StreetViewPanoramaLocation location) throws RemoteException;
}
