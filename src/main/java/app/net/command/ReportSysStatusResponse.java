/*
 * Response with no payload. Both constructors pass type code 318771217 and false, and writeTo
 * writes only the superclass part before flushing. readFields is empty, so reading takes nothing
 * beyond the superclass part.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class ReportSysStatusResponse extends ScriptEvent {
    public ReportSysStatusResponse() {
        super(318771217, false);
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public ReportSysStatusResponse(MessageBuffer buffer) throws Exception {
        super(318771217, buffer, false);
        readFields(buffer);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "REPORT_SYS_STATUS_R";
    }
}
