package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.AppInfo;

/**
 * Response carrying an optional AppInfo under key V1.
 */
public class FollowAppResponse extends ScriptEvent {
    private AppInfo appData;

    public FollowAppResponse() {
        super(285212816, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        // App data is optional; a missing or malformed entry leaves it null.
        try {
            appData = new AppInfo(buffer, "V1", false);
        } catch (Exception unused) {
        }
    }

    public AppInfo getAppData() {
        return this.appData;
    }

    public void setAppData(AppInfo appData) {
        this.appData = appData;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // When appData is null, V1 is left out entirely. On read, its absence leaves appData null
        // through the catch in readFields.
        AppInfo appData = this.appData;
        if (appData != null) {
            // AppInfo goes out in its map form, which is what the AppInfo buffer constructor reads
            // back under V1.
            buffer.writeMap("V1", appData.toMap());
        }
        return buffer.flush();
    }

    public FollowAppResponse(MessageBuffer buffer) throws Exception {
        super(285212816, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "FOLLOW_APP_R";
    }
}
