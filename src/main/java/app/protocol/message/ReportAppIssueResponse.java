/*
 * Success reply to a ReportAppIssueRequest that carries no payload. It writes only the common
 * fields and parses nothing beyond the superclass part. Both constructors share one id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class ReportAppIssueResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "REPORT_APP_ISSUE_OK_DEFAULT_R";
    }

    @Override
    public ReportAppIssueRequest getRequest() {
        final Event request = this.request;
        // Returns null if no request is attached or it is of another type.
        if ((request != null) && (request instanceof ReportAppIssueRequest)) {
            return (ReportAppIssueRequest) request;
        }
        return null;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        return output.flush();
    }

    public ReportAppIssueResponse(final MessageBuffer input) throws Exception {
        super(536871232, input, false);
        readExtra(input);
    }

    /**
     * Empty because the reply has no fields of its own to read.
     */
    private void readExtra(final MessageBuffer input) throws Exception {
    }

    public ReportAppIssueResponse() {
        super(536871232, false);
    }
}
