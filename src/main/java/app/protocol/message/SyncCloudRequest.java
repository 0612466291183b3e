/*
 * Models the request with type code 536871177 and type name SYNC_CLOUD, which carries a single
 * value, lastSyncTime. It is written under the key "last_sync" after the common fields, and the
 * buffer constructor reads it back from the same key.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class SyncCloudRequest extends PhpEvent {
    private String lastSyncTime;
    private void readFields(final MessageBuffer buffer) throws Exception {
        // An absent "last_sync" key leaves lastSyncTime null.
        this.lastSyncTime = buffer.readString("last_sync", null);
    }
    public String getLastSyncTime() {
        return this.lastSyncTime;
    }
    public void setLastSyncTime(final String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        /**
         * Write fixed fields, fist to last.
         */
        writeCommonFields(buffer);
        // For a request built with the default constructor, lastSyncTime is still null at this
        // point.
        buffer.writeString("last_sync", this.lastSyncTime);
        return buffer.flush();
    }
    /**
     * Default constructor.
     */
    public SyncCloudRequest() {
        super(536871177, false);
    }
    /**
     * Constructor from JSON data
     */
    public SyncCloudRequest(final MessageBuffer buffer) throws Exception {
        super(536871177, buffer, false);
        readFields(buffer);
    }
    /**
     * Constructor from provided data.
     */
    public SyncCloudRequest(final String lastSyncTime) {
        super(536871177, false);
        this.lastSyncTime = lastSyncTime;
    }
    @Override
    public String getTypeName() {
        return "SYNC_CLOUD";
    }
}
