package com.renlenix.service;

import app.api.contract.PhpEvent;

import com.renlenix.database.Credentials;
import com.renlenix.utils.TaskProgressData;

/**
 * What the connection state machine asks of the service around it: the messaging client (login,
 * send, log out), the network state and the UI observer.
 */
public interface CommService {

    /** Closes the current session of the messaging client; the state machine goes on. */
    void getSessionState();

    void logout(boolean keepRedirect);

    void notifyTaskProgress(TaskProgressData taskProgressData);

    void onOnline(boolean phoneMatching, boolean emailMatching);

    void onSessionReady();

    void setShouldCheckPhones(boolean check);

    void markRead(String messageId);

    /** Returns the request id, or -1 when the event could not be sent. */
    long sendEvent(PhpEvent event);

    void setNeedsSync(boolean needsSync);

    void onOffline();

    /** True while the device has a network. */
    boolean isConnected();

    void login(Credentials credentials);
}
