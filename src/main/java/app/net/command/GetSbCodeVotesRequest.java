/*
 * Request carrying one string, the SB code, under key SBCode, sent to commands/getSBCodeVotes.php
 * under the given base URL. A caller builds it with the code and calls writeTo, which writes the
 * superclass part and then SBCode. The buffer constructor reads the same key back, with null as
 * the fallback.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetSbCodeVotesRequest extends PhpEvent {
    private String sbCode;

    public GetSbCodeVotesRequest() {
        super(285212881, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        sbCode = buffer.readString("SBCode", null);
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/getSBCodeVotes.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("SBCode", this.sbCode);
        return buffer.flush();
    }

    /**
     * Does not call readFields; the code is set directly and is only sent when writeTo runs.
     */
    public GetSbCodeVotesRequest(String sbCode) {
        super(285212881, false);
        this.sbCode = sbCode;
    }

    public GetSbCodeVotesRequest(MessageBuffer buffer) throws Exception {
        super(285212881, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_SB_CODE_VOTES";
    }
}
