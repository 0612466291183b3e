/*
 * Declares the connection operations a client relies on: listing endpoints, sending a message,
 * logging in, toggling auto-reconnect, and reading the status and retry count.
 */
package com.renlenix.service;

import app.api.contract.PhpEvent;

import com.renlenix.database.Credentials;
import com.renlenix.utils.ConnectEndpoint;

import java.util.List;

public interface ConnectionApi {

    List<ConnectEndpoint> getEndpoints();

    long sendMessage(PhpEvent msg);

    int login(Credentials credentials);

    int setAutoReconnect(boolean enable);

    int getStatus();

    int getRetryCount();

}
