/*
 * Declares O0, a remote callback that receives a StreetViewPanoramaOrientation; d1 forwards
 * transaction code 1 to it.
 */
package com.google.android.gms.maps.r;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface e1 extends IInterface {
    void O0(StreetViewPanoramaOrientation orientation) throws RemoteException;
}
