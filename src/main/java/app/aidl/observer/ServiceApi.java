/*
 * Defines a remote-call contract for a connection service and the two Binder ends that carry it
 * between processes. A caller gets a ServiceApi from Stub.asInterface. In the same process that is
 * the Stub-derived object itself. Otherwise it is a Proxy that writes the interface token and
 * arguments into a Parcel, sends them under a numeric transaction code, and reads back an
 * exception header and the result. On the service side, onTransact matches the code, checks the
 * token, reads the arguments in the same order, calls the concrete implementation and writes the
 * reply. Proxy calls that transact rejects can fall back to a single process-wide default
 * implementation set through Stub.setDefaultImpl.
 */
package app.aidl.observer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.renlenix.api.core.AidlEvent;
import com.renlenix.database.Credentials;
import com.renlenix.utils.ConnectEndpoint;

import java.util.List;

public interface ServiceApi extends IInterface {
    /**
     * Sent as transaction code 5 with no arguments and no result, so a remote call only waits for
     * the reply header.
     */
    void close() throws RemoteException;

    /**
     * Sent as code 22; the service's int comes back unchanged, and no meaning is assigned to its
     * values here.
     */
    int getConnectionState() throws RemoteException;

    /**
     * Sent as code 7. Across processes the caller receives a new list rebuilt from the reply with
     * ConnectEndpoint.CREATOR. When asInterface returns the local object, the implementation's own
     * list is returned directly, so changes made to it by the caller are seen by the service.
     */
    List<ConnectEndpoint> getEndpoints() throws RemoteException;

    /**
     * Sent as code 19; a null host name is carried through the reply string and reaches the caller
     * as null.
     */
    String getHostName() throws RemoteException;

    /**
     * Sent as code 15. A null result travels as a 0 flag with no body and is returned to the
     * caller as null.
     */
    Credentials getCredentials() throws RemoteException;

    /**
     * Sent as code 6; the int count is passed through without range checks on either side.
     */
    int getServerCount() throws RemoteException;

    /**
     * Sent as code 13 and returned as a plain string.
     */
    String getStatus() throws RemoteException;

    /**
     * Sent as code 21. The result crosses as an int, and the Proxy treats any nonzero value as
     * true.
     */
    boolean isConnected() throws RemoteException;

    /**
     * Sent as code 10. Only the observer's binder crosses. The service side wraps it again with
     * ServiceEventObserver.Stub.asInterface, so calls it makes on the observer go back to the
     * caller's object.
     */
    void registerCallback(ServiceEventObserver observer) throws RemoteException;

    /**
     * Sent as code 11 with no arguments and no result.
     */
    void resetState() throws RemoteException;

    /**
     * Sent as code 23 with no arguments and no result.
     */
    void restart() throws RemoteException;

    /**
     * Sent as code 1. The event is preceded by a presence flag, so null is allowed and arrives at
     * the implementation as null; the int result is returned unchanged.
     */
    int reportEvent(AidlEvent apiEvent) throws RemoteException;

    /**
     * Sent as code 4, with the flag encoded as 1 or 0.
     */
    void setAutoReconnect(boolean reconnect) throws RemoteException;

    /**
     * Sent as code 16; the token string is written as is, null included.
     */
    void setDeviceToken(String deviceToken) throws RemoteException;

    /**
     * Sent as code 26 with no arguments and no result.
     */
    void stopService() throws RemoteException;

    /**
     * Sent as code 2: the flag goes out as 1 or 0, and the boolean result comes back the same way.
     */
    boolean refreshServerList(boolean discardCurrentServerList) throws RemoteException;

    /**
     * Sent as code 3, with the flag as 1 or 0 and no result.
     */
    void discardServerList(boolean discardCurrentServerList) throws RemoteException;

    /**
     * Sent as code 9 with a single string argument.
     */
    void joinChat(String chatSBCode) throws RemoteException;

    /**
     * Sent as code 8. The two strings are written and read in declaration order (sbcode, then
     * messageId), so swapping them on one side would silently swap their values.
     */
    void sendMessage(String sbcode, String messageId) throws RemoteException;

    /**
     * Sent as code 12: the string first, then the int; the service reads them in that order.
     */
    void sendMessageAction(String messageId, int action) throws RemoteException;

    /**
     * Sent as code 25; the result is the only value here carried as a long, written with writeLong
     * and read with readLong.
     */
    long getExpiry(String sbcode) throws RemoteException;

    /**
     * Sent as code 14 and returned as a string.
     */
    String getAuthToken() throws RemoteException;

    /**
     * Sent as code 20 with a single string argument.
     */
    void login(String sbcode) throws RemoteException;

    /**
     * Sent as code 17, with the flag as 1 or 0.
     */
    void reconnect(boolean reconnect) throws RemoteException;

    /**
     * Sent as code 18, with the flag as 1 or 0.
     */
    void disconnect(boolean disconnect) throws RemoteException;

    /**
     * Sent as code 27, the highest code handled by onTransact.
     */
    void setApiVersion(int apiVersion) throws RemoteException;

    /**
     * Sent as code 24, with an int result.
     */
    int getErrorCode() throws RemoteException;

    /**
     * A concrete subclass supplies the interface methods. onTransact turns each incoming parcel
     * into a call on them, and asBinder returns the object itself, so it can be given to Binder
     * directly.
     */
    public static abstract class Stub extends Binder implements ServiceApi {// ServiceIpcApi
        private static final String DESCRIPTOR = "com.renlenix.api.ServiceIpcApi";

        /**
         * Each constant names the code for one method, and the same number appears as a case label
         * in onTransact and as the literal passed to transact in Proxy (14 for getAuthToken in all
         * three places). Renumbering a method means changing all three together, or calls reach
         * the wrong case.
         */
        static final int TRANSACTION_getAuthToken = 14;

        static final int TRANSACTION_close = 5;

        static final int TRANSACTION_setDeviceToken = 16;

        static final int TRANSACTION_login = 20;

        static final int TRANSACTION_getStatus = 13;

        static final int TRANSACTION_registerCallback = 10;

        static final int TRANSACTION_restart = 23;

        static final int TRANSACTION_sendMessageAction = 12;

        static final int TRANSACTION_reportEvent = 1;

        static final int TRANSACTION_getEndpoints = 7;

        static final int TRANSACTION_refreshServerList = 2;

        static final int TRANSACTION_discardServerList = 3;

        static final int TRANSACTION_getCredentials = 15;

        static final int TRANSACTION_setApiVersion = 27;

        static final int TRANSACTION_disconnect = 18;

        static final int TRANSACTION_reconnect = 17;

        static final int TRANSACTION_joinChat = 9;

        static final int TRANSACTION_getExpiry = 25;

        static final int TRANSACTION_resetState = 11;

        static final int TRANSACTION_sendMessage = 8;

        static final int TRANSACTION_getErrorCode = 24;

        static final int TRANSACTION_isConnected = 21;

        static final int TRANSACTION_getConnectionState = 22;

        static final int TRANSACTION_getServerCount = 6;

        static final int TRANSACTION_getHostName = 19;

        static final int TRANSACTION_setAutoReconnect = 4;

        static final int TRANSACTION_stopService = 26;

        /**
         * Registers this object under the descriptor string, so that queryLocalInterface on the
         * same binder in this process finds it and asInterface can skip the proxy.
         */
        public Stub() {
            attachInterface(this, "com.renlenix.api.ServiceIpcApi");
        }

        /**
         * Returns null for a null binder. For a binder whose local interface is a ServiceApi, it
         * returns that object, and calls then run directly with no parceling. Any other binder
         * gets a new Proxy on each call.
         */
        public static ServiceApi asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iInterface = obj.queryLocalInterface("com.renlenix.api.ServiceIpcApi");
            // The instanceof test stops a local interface registered under the same descriptor but
            // of another type from being cast and failing with ClassCastException.
            if (iInterface != null && iInterface instanceof ServiceApi)
                return (ServiceApi)iInterface;
            return new Stub.Proxy(obj);
        }

        /**
         * Every Proxy method reads this when its transact returns false; it is null until
         * setDefaultImpl succeeds.
         */
        public static ServiceApi getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }

        /**
         * Only the first non-null implementation is stored. For example, with nothing set, passing
         * X stores X and returns true, while passing null stores nothing and returns false.
         */
        public static boolean setDefaultImpl(ServiceApi impl) {
            if (Stub.Proxy.defaultImpl == null) {
                if (impl != null) {
                    Stub.Proxy.defaultImpl = impl;
                    return true;
                }
            } else {
                // Once a default is stored, any further call throws, even one passing null, so the
                // default cannot be replaced or cleared through this method.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        /**
         * Returning this lets the service hand the Stub to Binder as is; Proxy instead returns the
         * remote binder it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads the arguments exactly as the matching Proxy method wrote them. The case
         * calls the implementation and writes the no-exception header before any result, because
         * Proxy calls readException before reading the result. Returning true marks the code as
         * handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These locals are shared by every case and reused between them; each case assigns its
            // variables before using them.
            String  str;
            String messageId;
            List<ConnectEndpoint> list;
            Credentials credentials;
            ServiceEventObserver observer;
            AidlEvent aidlEvent;
            boolean bool1, bool3;
            long l;
            int i;
            switch (code) {
                // This code is answered with only the descriptor string. It reads nothing from
                // data and does no token check, unlike the numbered method cases.
                case 1598968902:
                    reply.writeString("com.renlenix.api.ServiceIpcApi");
                    return true;
                case 27:
                    // Checking the token first rejects parcels written for a different interface
                    // before any argument is read or any method runs.
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    i = data.readInt();
                    setApiVersion(i);
                    reply.writeNoException();
                    return true;
                case 26:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    stopService();
                    reply.writeNoException();
                    return true;
                case 25:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    // The string is read before the call, matching the single writeString in
                    // Proxy.getExpiry.
                    str = data.readString();
                    l = getExpiry(str);
                    reply.writeNoException();
                    // The long comes after the header, so Proxy.getExpiry reads it only once
                    // readException has passed.
                    reply.writeLong(l);
                    return true;
                case 24:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    i = getErrorCode();
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                case 23:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    restart();
                    reply.writeNoException();
                    return true;
                case 22:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    i = getConnectionState();
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                case 21:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    bool3 = isConnected();
                    reply.writeNoException();
                    // Booleans cross as ints, with true as 1 and false as 0; the Proxy accepts any
                    // nonzero value as true.
                    reply.writeInt(bool3 ? 1 : 0);
                    return true;
                case 20:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    str = data.readString();
                    login(str);
                    reply.writeNoException();
                    return true;
                case 19:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    str = getHostName();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case 18:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    // Same decoding as the if/else used for codes 17, 4, 3 and 2: any nonzero int
                    // becomes true.
                    bool1 = data.readInt() != 0;
                    disconnect(bool1);
                    reply.writeNoException();
                    return true;
                case 17:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    if (data.readInt() != 0) {
                        bool1 = true;
                    } else {
                        bool1 = false;
                    }
                    reconnect(bool1);
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    str = data.readString();
                    setDeviceToken(str);
                    reply.writeNoException();
                    return true;
                case 15:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    credentials = getCredentials();
                    reply.writeNoException();
                    // Writes a presence flag before the body. A null result is sent as 0 alone,
                    // and Proxy.getCredentials then returns null without reading a body.
                    if (credentials != null) {
                        reply.writeInt(1);
                        // Only the non-null path writes the Credentials body, right after the 1
                        // flag that tells the reader a body follows.
                        credentials.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 14:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    str = getAuthToken();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case 13:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    str = getStatus();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case 12:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    str = data.readString();
                    i = data.readInt();
                    sendMessageAction(str, i);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    resetState();
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    // The incoming binder is wrapped again, so the implementation receives a
                    // ServiceEventObserver rather than a raw IBinder.
                    observer = ServiceEventObserver.Stub.asInterface(data.readStrongBinder());
                    registerCallback(observer);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    str = data.readString();
                    joinChat(str);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    str = data.readString();
                    // The second string read is messageId, matching the write order in
                    // Proxy.sendMessage.
                    messageId = data.readString();
                    sendMessage(str, messageId);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    list = getEndpoints();
                    reply.writeNoException();
                    // Written with writeTypedList and read by Proxy.getEndpoints with
                    // createTypedArrayList and ConnectEndpoint.CREATOR, so both sides depend on
                    // ConnectEndpoint's parcel format.
                    reply.writeTypedList(list);
                    return true;
                case 6:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    i = getServerCount();
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                case 5:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    close();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    if (data.readInt() != 0) {
                        bool1 = true;
                    } else {
                        bool1 = false;
                    }
                    setAutoReconnect(bool1);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    if (data.readInt() != 0) {
                        bool1 = true;
                    } else {
                        bool1 = false;
                    }
                    discardServerList(bool1);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.renlenix.api.ServiceIpcApi");
                    if (data.readInt() != 0) {
                        bool1 = true;
                    } else {
                        bool1 = false;
                    }
                    // bool1 first holds the decoded argument and is then overwritten with the
                    // method's result, which is the value written back.
                    bool1 = refreshServerList(bool1);
                    reply.writeNoException();
                    reply.writeInt(bool1 ? 1 : 0);
                    return true;
                default:
                    // Codes this switch does not list go to Binder's own handling. The case for
                    // code 1 sits below default, but Java matches case labels by value, so order
                    // does not matter.
                    return super.onTransact(code, data, reply, flags);
                case 1:
                    // Leaves the switch so that the reportEvent handling below runs; it is the
                    // only case that does not return inside the switch.
                    break;
            }
            // Transaction 1: reportEvent
            data.enforceInterface("com.renlenix.api.ServiceIpcApi");
            // A nonzero flag means Proxy.reportEvent wrote an event body after it. For example, a
            // null event is sent as flag 0, and the implementation is called with null.
            if (data.readInt() != 0) {
                aidlEvent = AidlEvent.CREATOR.createFromParcel(data);
            } else {
                aidlEvent = null;
            }
            // The int result is written after the no-exception header, in the same order the Proxy
            // reads it.
            i = reportEvent(aidlEvent);
            reply.writeNoException();
            reply.writeInt(i);
            return true;
        }

        private static class Proxy implements ServiceApi {
            /**
             * Shared by every Proxy instance in the process; it is assigned only through
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static ServiceApi defaultImpl;

            /**
             * The service's binder; every method in this class sends its transaction here.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this proxy, so passing the proxy through another
                // Binder call passes the service's binder.
                return this.remote;
            }

            /**
             * Returns the same string each method writes with writeInterfaceToken and onTransact
             * checks with enforceInterface.
             */
            public String getInterfaceDescriptor() {
                return "com.renlenix.api.ServiceIpcApi";
            }

            @Override
            public void close() throws RemoteException {
                // Both parcels come from the pool and must be recycled exactly once; the finally
                // block does this on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // When transact returns false and a default is set, the call is handed to that
                    // default and returns without reading the reply.
                    if (!this.remote.transact(5, _data, _reply, 0) && ServiceApi.Stub.getDefaultImpl() != null) {
                        ServiceApi.Stub.getDefaultImpl().close();
                        return;
                    }
                    // Reads the reply header that onTransact writes first. An exception reported
                    // there is thrown to the caller in place of a result.
                    _reply.readException();
                } finally {
                    // Recycling in finally covers the normal return, the early return to the
                    // default and any thrown exception; neither parcel may be used afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setApiVersion(int apiVersion) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // The version is the only argument, written right after the token, which is
                    // where case 27 reads it.
                    _data.writeInt(apiVersion);
                    if (!this.remote.transact(27, _data, _reply, 0) && ServiceApi.Stub.getDefaultImpl() != null){
                        ServiceApi.Stub.getDefaultImpl().setApiVersion(apiVersion);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getConnectionState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // The fallback returns the default's value directly, so the reply parcel is
                    // never read on that path.
                    if (!this.remote.transact(22, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().getConnectionState();
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ConnectEndpoint> getEndpoints() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    if (!this.remote.transact(7, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().getEndpoints();
                    _reply.readException();
                    // Builds a new ArrayList from the reply using ConnectEndpoint.CREATOR for each
                    // element.
                    return _reply.createTypedArrayList(ConnectEndpoint.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getHostName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    if (!this.remote.transact(19, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().getHostName();
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Credentials getCredentials() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    if (!this.remote.transact(15, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().getCredentials();
                    _reply.readException();
                    // Reads the presence flag first: 0 yields null with nothing more read, and any
                    // other value means a Credentials body follows and is parsed.
                    return (_reply.readInt() != 0) ? Credentials.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getServerCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    if (!this.remote.transact(6, _data, _reply, 0) && ServiceApi.Stub
                            .getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().getServerCount();
                    _reply.readException();
                    // The int is read only after readException, matching the header-then-value
                    // order of case 6.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    if (!this.remote.transact(13, _data, _reply, 0) && ServiceApi.Stub
                            .getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().getStatus();
                    _reply.readException();
                    // The string follows the header, as case 13 writes it.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _bool;
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    if (!this.remote.transact(21, _data, _reply, 0) && ServiceApi.Stub
                            .getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().isConnected();
                    _reply.readException();
                    // Any nonzero value counts as true, so a service that writes something other
                    // than 1 is still read as connected.
                    if (_reply.readInt() != 0) {
                        _bool = true;
                    } else {
                        _bool = false;
                    }
                    return _bool;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(ServiceEventObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // Only the observer's binder is sent, and a null observer is sent as a null
                    // binder. The fallback receives the original observer object, not a binder.
                    _data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
                    if (!this.remote.transact(10, _data, _reply, 0) &&
                        ServiceApi.Stub.getDefaultImpl() != null) {
                        ServiceApi.Stub.getDefaultImpl().registerCallback(observer);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resetState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // No arguments follow the token, so case 11 reads nothing beyond
                    // enforceInterface.
                    if (!this.remote.transact(11, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null) {
                        ServiceApi.Stub.getDefaultImpl().resetState();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void restart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // No arguments and no result; the call returns once the reply header has been
                    // checked.
                    if (!this.remote.transact(23, _data, _reply, 0) &&
                        ServiceApi.Stub.getDefaultImpl() != null) {
                        ServiceApi.Stub.getDefaultImpl().restart();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int reportEvent(AidlEvent apiEvent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // Writes 1 and then the event body for a non-null event, or 0 alone for null;
                    // case 1 reads the flag first to know whether a body follows.
                    if (apiEvent != null) {
                        _data.writeInt(1);
                        // Written with flags 0, while the service side writes Credentials results
                        // with flags 1; the flags describe how the value is being written.
                        apiEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null event goes to the default as null too, since the fallback receives
                    // the original argument rather than the parcel.
                    if (!this.remote.transact(1, _data, _reply, 0) && ServiceApi.Stub
                            .getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().reportEvent(apiEvent);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAutoReconnect(boolean reconnect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // Encoded as 1 or 0; onTransact decodes any nonzero value as true.
                    _data.writeInt(reconnect ? 1 : 0);
                    if (!this.remote.transact(4, _data, _reply, 0) &&
                        ServiceApi.Stub.getDefaultImpl() != null){
                        ServiceApi.Stub.getDefaultImpl().setAutoReconnect(reconnect);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDeviceToken(String deviceToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // The string, null included, is written as is, and case 16 reads it back with
                    // readString.
                    _data.writeString(deviceToken);
                    if (!this.remote.transact(16, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null){
                        ServiceApi.Stub.getDefaultImpl().setDeviceToken(deviceToken);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // No arguments; the call still waits for the reply header, so an exception
                    // from the service reaches this caller.
                    if (!this.remote.transact(26, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null){
                        ServiceApi.Stub.getDefaultImpl().stopService();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean refreshServerList(boolean discardCurrentServerList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _bool;
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // The argument goes out as 1 or 0, and the boolean result comes back on the
                    // same int encoding.
                    _data.writeInt(discardCurrentServerList ? 1 : 0);
                    if (!this.remote.transact(2, _data, _reply, 0) && ServiceApi.Stub
                            .getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().refreshServerList(discardCurrentServerList);
                    _reply.readException();
                    // Decodes the result written by case 2 after the header; nonzero means true.
                    if (_reply.readInt() != 0) {
                        _bool = true;
                    } else {
                        _bool = false;
                    }
                    return _bool;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void discardServerList(boolean discardCurrentServerList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // Same argument encoding as refreshServerList but with code 3 and no result
                    // read.
                    _data.writeInt(discardCurrentServerList ? 1 : 0);
                    if (!this.remote.transact(3, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null) {
                        ServiceApi.Stub.getDefaultImpl().discardServerList(discardCurrentServerList);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void joinChat(String chatSBCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // A single string follows the token, read by case 9 with readString.
                    _data.writeString(chatSBCode);
                    if (!this.remote.transact(9, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null){
                        ServiceApi.Stub.getDefaultImpl().joinChat(chatSBCode);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessage(String sbcode, String messageId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // The order of these two writes must match the two reads in case 8.
                    _data.writeString(sbcode);
                    _data.writeString(messageId);
                    if (!this.remote.transact(8, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null){
                        ServiceApi.Stub.getDefaultImpl().sendMessage(sbcode, messageId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessageAction(String messageId, int action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // The string comes before the int, matching case 12.
                    _data.writeString(messageId);
                    _data.writeInt(action);
                    if (!this.remote.transact(12, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null){
                        ServiceApi.Stub.getDefaultImpl().sendMessageAction(messageId, action);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getExpiry(String sbcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    _data.writeString(sbcode);
                    if (!this.remote.transact(25, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().getExpiry(sbcode);
                    _reply.readException();
                    // Reads a long, the only 64-bit result in this interface, after the header.
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getErrorCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    if (!this.remote.transact(24, _data, _reply, 0) && ServiceApi.Stub
                            .getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().getErrorCode();
                    _reply.readException();
                    // The error code follows the header as an int; no range is enforced here.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAuthToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    if (!this.remote.transact(14, _data, _reply, 0) && ServiceApi.Stub
                            .getDefaultImpl() != null)
                        return ServiceApi.Stub.getDefaultImpl().getAuthToken();
                    _reply.readException();
                    // The token is read as a string after the header and may be null if the
                    // service returned null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect(boolean disconnect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // Encoded as 1 or 0 under code 18.
                    _data.writeInt(disconnect ? 1 : 0);
                    if (!this.remote.transact(18, _data, _reply, 0) &&
                            ServiceApi.Stub.getDefaultImpl() != null) {
                        ServiceApi.Stub.getDefaultImpl().disconnect(disconnect);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void login(String sbcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // A single string under code 20; the fallback receives the same string
                    // argument.
                    _data.writeString(sbcode);
                    if (!this.remote.transact(20, _data, _reply, 0) && ServiceApi.Stub
                            .getDefaultImpl() != null) {
                        ServiceApi.Stub.getDefaultImpl().login(sbcode);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reconnect(boolean reconnect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.renlenix.api.ServiceIpcApi");
                    // Encoded as 1 or 0 under code 17, with no result read back.
                    _data.writeInt(reconnect ? 1 : 0);
                    if (!this.remote.transact(17, _data, _reply, 0) && ServiceApi.Stub
                            .getDefaultImpl() != null) {
                        ServiceApi.Stub.getDefaultImpl().reconnect(reconnect);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    // No-op implementation returning empty defaults.
    class Default implements ServiceApi {
        @Override
        public String getAuthToken() throws RemoteException {
            // Returns null, as for every reference-returning method in this class.
            return null;
        }

        @Override
        public void close() throws RemoteException {}

        @Override
        public void setDeviceToken(String deviceToken) throws RemoteException {}

        @Override
        public void login(String sbcode) throws RemoteException {}

        @Override
        public String getStatus() throws RemoteException {
            return null;
        }

        @Override
        public void registerCallback(ServiceEventObserver observer) throws RemoteException {}

        @Override
        public void restart() throws RemoteException {}

        @Override
        public void sendMessageAction(String messageId, int action) throws RemoteException {}

        @Override
        public int reportEvent(AidlEvent apiEvent) throws RemoteException {
            // Returns 0 for a reported event, including a null one.
            return 0;
        }

        @Override
        public List<ConnectEndpoint> getEndpoints() throws RemoteException {
            // Returns null rather than an empty list, so callers that reach this implementation
            // must handle null.
            return null;
        }

        @Override
        public boolean refreshServerList(boolean discardCurrentServerList) throws RemoteException {
            // Always reports false for a refresh request, whatever the flag.
            return false;
        }

        @Override
        public void discardServerList(boolean discardCurrentServerList) throws RemoteException {}

        @Override
        public IBinder asBinder() {
            // Returns null because this object is not backed by any binder.
            return null;
        }

        @Override
        public Credentials getCredentials() throws RemoteException {
            // Returns null, which matches how Proxy.getCredentials reports a 0 flag.
            return null;
        }

        @Override
        public void setApiVersion(int apiVersion) throws RemoteException {}

        @Override
        public void disconnect(boolean disconnect) throws RemoteException {}

        @Override
        public void reconnect(boolean reconnect) throws RemoteException {}

        @Override
        public void joinChat(String chatSBCode) throws RemoteException {}

        @Override
        public long getExpiry(String sbcode) throws RemoteException {
            // Returns 0 as a long for any code, null included.
            return 0L;
        }

        @Override
        public void resetState() throws RemoteException {}

        @Override
        public void sendMessage(String sbcode, String messageId) throws RemoteException {}

        @Override
        public int getErrorCode() throws RemoteException {
            // Returns 0 as the error code.
            return 0;
        }

        @Override
        public boolean isConnected() throws RemoteException {
            // Always reports not connected.
            return false;
        }

        @Override
        public int getConnectionState() throws RemoteException {
            // Returns 0 as the connection state.
            return 0;
        }

        @Override
        public int getServerCount() throws RemoteException {
            // Returns 0 as the server count.
            return 0;
        }

        @Override
        public String getHostName() throws RemoteException {
            // Returns null for the host name.
            return null;
        }

        /**
         * Ignores the flag.
         */
        @Override
        public void setAutoReconnect(boolean reconnect) throws RemoteException {}

        /**
         * Does nothing; the call returns at once.
         */
        @Override
        public void stopService() throws RemoteException {}
    }
}
