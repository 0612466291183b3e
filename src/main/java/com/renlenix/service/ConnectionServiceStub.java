/*
 * Implements the ServiceApi binder interface that client processes call. Most calls are forwarded
 * to the ServiceStateMachine, either as action objects queued through sendRequest or as direct
 * getters and setters. The endpoint list comes from the ConnectionApi, and a few calls go to the
 * ApiFacade singleton or NotificationHelper instead. The stub also holds the one
 * ServiceEventObserver a client has registered. registerCallback and resetState change that
 * observer under the stub's own lock, together with sending the matching register or remove
 * action, and getObserver hands it to in-process code. Binder calls arrive on the binder thread
 * pool, so several of these methods can run at once.
 */
package com.renlenix.service;

import android.os.RemoteException;

import app.aidl.observer.ServiceApi;
import app.aidl.observer.ServiceEventObserver;
import c.n.b.c.CloseAction;
import c.n.b.c.DisconnectAction;
import c.n.b.c.DiscardServerListAction;
import c.n.b.c.ReconnectAction;
import c.n.b.c.RefreshServerListAction;
import c.n.b.c.RegisterObserverAction;
import c.n.b.c.RemoveObserverAction;
import c.n.b.c.ReportEventAction;
import c.n.b.c.SetAutoReconnectAction;
import c.n.b.c.SetDeviceTokenAction;
import app.api.contract.PhpEvent;
import json.buffer.JsonBuffer;
import app.api.facade.ApiFacade;
import app.notify.NotificationChannels;
import app.notify.NotificationHelper;

import com.renlenix.api.core.AidlEvent;
import com.renlenix.database.Credentials;
import com.renlenix.utils.ConnectEndpoint;
import com.renlenix.utils.CommandProcessor;
import com.renlenix.utils.DebugLogger;

import java.util.List;

public class ConnectionServiceStub extends ServiceApi.Stub {

    private ServiceStateMachine stateMachine;
    private ConnectionApi connectionManager;

    /**
     * Both collaborators are stored as given with no null check, so a null argument only fails
     * later, when a method that uses it is called.
     */
    public ConnectionServiceStub(ServiceStateMachine stateMachine, ConnectionApi connectionManager) {
        this.stateMachine = stateMachine;
        this.connectionManager = connectionManager;
    }

    @Override
    public String getAuthToken() throws RemoteException {
        return stateMachine.getUserId();
    }

    @Override
    public void close() {

        stateMachine.sendRequest(new CloseAction());
    }

    @Override
    public void setDeviceToken(String deviceToken) throws RemoteException {

        stateMachine.sendRequest(new SetDeviceTokenAction(deviceToken));
    }

    @Override
    public void login(String sbcode) throws RemoteException {

        ApiFacade.getInstance().getUserContacts(sbcode, null);
    }

    @Override
    public String getStatus() throws RemoteException {

        return stateMachine.getToken();
    }

    /**
     * Holds a single client callback. A new registration replaces the previous one rather than
     * adding to it, and resetState sets it back to null.
     */
    private ServiceEventObserver observer;

    @Override
    public void registerCallback(ServiceEventObserver observer) throws RemoteException {

        // Locking on the stub keeps the observer assignment and the RegisterObserverAction
        // together, so a concurrent resetState cannot run between them.
        synchronized (this) {
            DebugLogger.debug("setting observer!");
            this.observer = observer;
            stateMachine.sendRequest(new RegisterObserverAction());
        }
    }

    @Override
    public void restart() throws RemoteException {

        ApiFacade.getService().reconnectNow();
    }

    @Override
    public void sendMessageAction(String messageId, int action) throws RemoteException {

        // 1: revoke, 2: delete
        switch (action) {
            case 1:
                ApiFacade.getService().deleteMessage2(messageId);
                break;
            case 2:
                ApiFacade.getService().deleteMessage2(messageId);
                break;
        }
    }

    /**
     * The AidlEvent payload is cast to PhpEvent. If it is not one, or the send throws, the error
     * is logged and -1 is returned instead of a request id, so a caller can read -1 as "not
     * queued".
     */
    @Override
    public int reportEvent(AidlEvent event) throws RemoteException {

        try {
            PhpEvent e = (PhpEvent) event.getEvent();
            stateMachine.sendRequest(new ReportEventAction(e));
            return e.getRequestId();

        } catch (Exception ex) {
            DebugLogger.error("Unexpected Exception, msg: " + ex.getLocalizedMessage());
        }
        return -1;
    }

    @Override
    public List<ConnectEndpoint> getEndpoints() throws RemoteException {

        return connectionManager.getEndpoints();
    }

    /**
     * With discardCurrentServerList true, stored preferences are reapplied first, whether or not
     * the refresh then goes ahead. The refresh action is queued only when the database reports
     * ready, and the boolean result tells the caller whether it was queued.
     */
    @Override
    public boolean refreshServerList(boolean discardCurrentServerList) throws RemoteException {

        if (discardCurrentServerList) {
            CommandProcessor.applyStoredPreferences();
        }

        if (stateMachine.getDatabase().isReady()) {

            stateMachine.sendRequest(new RefreshServerListAction());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike refreshServerList, this queues its action without checking database readiness, and
     * the caller gets no result.
     */
    @Override
    public void discardServerList(boolean discardCurrentServerList) throws RemoteException {

        if (discardCurrentServerList) {
            CommandProcessor.applyStoredPreferences();
        }

        stateMachine.sendRequest(new DiscardServerListAction());
    }

    @Override
    public Credentials getCredentials() throws RemoteException {
        return stateMachine.getCredentials();
    }

    @Override
    public void setApiVersion(int apiVersion) {
        stateMachine.setApiVersion(apiVersion);
    }

    @Override
    public void disconnect(boolean disconnect) throws RemoteException {
        stateMachine.sendRequest(new DisconnectAction(disconnect));
    }

    @Override
    public void reconnect(final boolean reconnect) throws RemoteException {
        stateMachine.sendRequest(new ReconnectAction(reconnect));
    }

    @Override
    public void joinChat(String chatSBCode) throws RemoteException {
        stateMachine.setChatSbCode(chatSBCode);
    }

    @Override
    public long getExpiry(String sbcode) {
        return stateMachine.getChatTimestamp(sbcode);
    }

    @Override
    public void resetState() throws RemoteException {

        // The remove action is sent before the field is cleared, under the same lock that
        // registerCallback uses.
        synchronized (this) {
            DebugLogger.debug("removing observer!");
            stateMachine.sendRequest(new RemoveObserverAction());
            this.observer = null;
        }
    }

    @Override
    public void sendMessage(String sbcode, String messageId) throws RemoteException {

        stateMachine.sendMessage(sbcode, messageId, true);
    }

    @Override
    public int getErrorCode() {

        return stateMachine.getApiVersion();
    }

    @Override
    public boolean isConnected() throws RemoteException {

        return stateMachine.isConnected();
    }

    @Override
    public int getConnectionState() throws RemoteException {

        return stateMachine.getDatabase().getPendingCount();
    }
    public ServiceEventObserver getObserver() {
        return observer;
    }

    @Override
    public int getServerCount() throws RemoteException {

        return stateMachine.getConnectionStatus();
    }

    /**
     * Serializes the chat database's storage access data to JSON. Any exception along this chain
     * of calls is printed and null is returned.
     */
    @Override
    public String getHostName() throws RemoteException {

        try {
            return stateMachine.getDatabase().getChatDatabase().getStorageAccessData().serialize(new JsonBuffer());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public void setAutoReconnect(boolean reconnect) throws RemoteException {

        SetAutoReconnectAction action = new SetAutoReconnectAction();
        action.setValue(!reconnect);
        stateMachine.sendRequest(action);
    }

    /**
     * Clears only the message notifications held by NotificationHelper's channels, and does
     * nothing when there are no channels or no held messages. Nothing in this method stops a
     * service.
     */
    @Override
    public void stopService() {

        NotificationChannels channels = NotificationHelper.getChannels();
        if (channels == null) return;

        if(!channels.getMessagesById().isEmpty()) {
            channels.clearMessages();
        }
    }
}
