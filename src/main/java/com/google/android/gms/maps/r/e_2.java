/*
 * Declares a remote delegate whose E() returns a b_2 and whose M() returns a c.h.a.d.c.d_2. Its
 * other methods have the same names and parameters as methods of d_2, but it declares no N, S0, n6
 * or y.
 */
package com.google.android.gms.maps.r;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface e_2 extends IInterface {
    @androidx.annotation.m0
    b_2 E() throws RemoteException;

    void J(@androidx.annotation.m0 Bundle bundle) throws RemoteException;

    void L(f0 callback) throws RemoteException;

    @androidx.annotation.m0
    c.h.a.d.c.d_2 M() throws RemoteException;

    void P() throws RemoteException;

    void h() throws RemoteException;

    void k() throws RemoteException;

    void o() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void p() throws RemoteException;

    void s(@androidx.annotation.m0 Bundle bundle) throws RemoteException;

    void u() throws RemoteException;

    void v(@androidx.annotation.m0 Bundle bundle) throws RemoteException;
}
