/*
 * Defines the contract the binder stub and other service code use to drive the connection state
 * machine. Through it they queue Event requests, read the user, token, credentials and connection
 * status, and reach the AppDatabase. start and stop control the machine's lifecycle, and
 * ConnectionState names its two states.
 */
package com.renlenix.service;

import android.content.ContentValues;

import app.api.contract.Event;
import com.renlenix.database.Credentials;
import com.renlenix.database.AppDatabase;

public interface ServiceStateMachine {

    enum ConnectionState {
        Disconnected,
        Online
    }

    String getUserId();
    String getToken();
    /**
     * Action objects such as CloseAction and ReportEventAction are passed here as Events, and the
     * stub returns without waiting for them to be handled.
     */
    void sendRequest(Event request);
    void setUserToken(String token);
    void sendMessage(String chatId, String messageId, boolean openFromUserAction);
    void insertRecords(ContentValues[] valuesArray);
    FailedRequestHandler getCurrentState();
    Credentials getCredentials();
    long getLastRecordId(int messageType);
    boolean isConnected();
    AppDatabase getDatabase();
    boolean checkChannel(String chatId, String peerName);
    void setApiVersion(int version);
    void setChatSbCode(String chatSbCode);
    long getChatTimestamp(String chatId);
    int getApiVersion();
    int getConnectionStatus();
    void start();
    void stop();
}
