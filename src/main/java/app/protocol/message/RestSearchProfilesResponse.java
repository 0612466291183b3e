/*
 * Carries an AccessList as the successful reply to a SearchProfilesRequest; the enabled flag is
 * forced to true in both constructors, and writeTo emits only the "data" map, with no common
 * fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.AccessList;
import app.event.ChannelEvent;

public class RestSearchProfilesResponse extends ChannelEvent {

    private AccessList data;

    public RestSearchProfilesResponse() {
        super(536871226, false);
        this.enabled = true;
    }

    /**
     * Exceptions while building the AccessList are ignored, so data is null after a failed parse.
     */
    private void loadData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new AccessList(buffer, "data", false);
        } catch (Exception ignored) { }
    }

    public AccessList getData() {
        return data;
    }

    /**
     * Pairs with SearchProfilesRequest, not a class named after this response; any other request
     * gives null.
     */
    @Override
    public SearchProfilesRequest getRequest() {
        return (request != null && request instanceof SearchProfilesRequest) ? (SearchProfilesRequest)request : null;
    }

    public void setData(AccessList data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    public RestSearchProfilesResponse(MessageBuffer buffer) throws Exception {
        super(536871226, buffer, false);
        this.enabled = true;
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REST_SEARCH_PROFILES_OK_DEFAULT_R";
    }
}
