/*
 * Failure event that exposes its wrapped event as a SyncCloudRequest, or null if it is missing or
 * of another type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class SyncCloudFailure extends BasicEvent {
    @Override
    public SyncCloudRequest getRequest() {
        return (event != null && event instanceof SyncCloudRequest) ? (SyncCloudRequest) event : null;
    }

    @Override
    public String getTypeName() {
        return "SYNC_CLOUD_F";
    }
}
