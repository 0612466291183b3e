package com.renlenix.api.core;

import app.api.client.ApiClient;

import java.util.List;

/**
 * The call requests of the call screen, sent through the client's command builder: v1 calls are
 * "meet" calls (conference token, ring command, answer, hang-up, end), v2 calls ring the callee
 * and then only report the call status.
 */
public class CallApi {

    private final ApiClient client;

    public CallApi(ApiClient client) {
        this.client = client;
    }

    /** v1: asks for the conference token; its answer rings the callee (notifyCallRing). */
    public long startCallV1(String sbCode) {
        return client.getMultiConferenceToken(sbCode);
    }

    /** v2: rings the callee. */
    public long startCall(String sbCode) {
        return client.callRing(sbCode);
    }

    public long notifyCallRing(List<String> recipients, String token) {
        return client.meetRingCommand(recipients, token);
    }

    public long acceptCallV1(String callId) {
        return client.meetAnswerCall(callId);
    }

    public long declineCall(String callId) {
        return client.meetHangUpCall(callId);
    }

    public long terminateCallV1(String callId) {
        return client.meetEndCallCommand(callId);
    }

    /** v2: IN_PROGRESS, REJECTED, ABORTED or ENDED. */
    public long updateCallStatus(String callId, String status) {
        return client.callUpdateStatus(callId, status);
    }

    /** Fetches the conference data (server, port, room) of the token. */
    public long joinCall(String token) {
        return client.fetchMultiConferenceData(token);
    }
}
