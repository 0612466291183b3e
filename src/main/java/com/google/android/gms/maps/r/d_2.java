/*
 * Declares a remote delegate whose E() returns the b_2 interface and whose n6 takes a
 * GoogleMapOptions together with a c.h.a.d.c.d_2 value and a Bundle. Apart from these, it declares
 * the same J, L, P, h, k, o, onLowMemory, p, s, u and v methods as b_2 and e_2.
 */
package com.google.android.gms.maps.r;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public interface d_2 extends IInterface {
    @androidx.annotation.m0
    b_2 E() throws RemoteException;

    void J(@androidx.annotation.m0 Bundle bundle) throws RemoteException;

    void L(f0 callback) throws RemoteException;

    void N() throws RemoteException;

    void P() throws RemoteException;

    /**
     * S0 takes two c.h.a.d.c.d_2 values and a Bundle and returns another c.h.a.d.c.d_2 value.
     */
    @androidx.annotation.m0
    c.h.a.d.c.d_2 S0(@androidx.annotation.m0 c.h.a.d.c.d_2 wrapper, @androidx.annotation.m0 c.h.a.d.c.d_2 otherWrapper,
            @androidx.annotation.m0 Bundle bundle) throws RemoteException;

    void h() throws RemoteException;

    void k() throws RemoteException;

    void n6(@androidx.annotation.m0 c.h.a.d.c.d_2 wrapper, @g.a.h_2 GoogleMapOptions mapOptions, @androidx.annotation.m0 Bundle bundle)
            throws RemoteException;

    void o() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void p() throws RemoteException;

    void s(@androidx.annotation.m0 Bundle bundle) throws RemoteException;

    void u() throws RemoteException;

    void v(@androidx.annotation.m0 Bundle bundle) throws RemoteException;

    /**
     * y() is the only call here that returns a boolean.
     */
    boolean y() throws RemoteException;
}
