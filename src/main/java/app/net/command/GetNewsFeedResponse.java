/*
 * Response carrying a map from string keys to string values under key V1, passing true as the flag
 * to ScriptEvent in both constructors. The buffer constructor reads the map with readStringMap
 * after the base part, and writeTo writes it back with writeMap and then flushes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

import java.util.Map;

public class GetNewsFeedResponse extends ScriptEvent {

    private Map<String, String> newsFeedItems;

    public GetNewsFeedResponse() {
        super(285212804, true);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        newsFeedItems = buffer.readStringMap("V1");
    }

    public Map<String, String> getNewsFeedItems() {
        return newsFeedItems;
    }

    public void setNewsFeedItems(Map<String, String> newsFeedItems) {
        this.newsFeedItems = newsFeedItems;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeMap("V1", newsFeedItems);
        return buffer.flush();
    }

    public GetNewsFeedResponse(MessageBuffer buffer) throws Exception {
        super(285212804, buffer, true);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_NEWS_FEED_R";
    }
}
