/*
 * Response carrying three strings, an old rating, a current rating and an SB code, under the
 * positional keys V1, V2 and V3. The buffer constructor reads them after the parent constructor
 * has the buffer. writeTo writes the parent part and then the same three keys, so the key-to-field
 * mapping must match in both places.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class RateSbCodeResponse extends ScriptEvent
{
    private String oldRating;
    private String currentRating;
    private String sbCode;

    public RateSbCodeResponse()
    {
        super(285212774, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception
    {
        // The keys map as V1 to the old rating, V2 to the current rating and V3 to the code;
        // swapping two would silently exchange their values, since all three are plain strings.
        oldRating = messageBuffer.readString("V1", null);
        currentRating = messageBuffer.readString("V2", null);
        sbCode = messageBuffer.readString("V3", null);
    }

    public String getSbCode()
    {
        return sbCode;
    }

    public String getCurrentRating()
    {
        return currentRating;
    }

    public String getOldRating()
    {
        return oldRating;
    }

    public void setSbCode(String sBCode)
    {
        sbCode = sBCode;
    }

    public void setCurrentRating(String currentRating)
    {
        this.currentRating = currentRating;
    }

    public void setOldRating(String oldRating)
    {
        this.oldRating = oldRating;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", oldRating);
        messageBuffer.writeString("V2", currentRating);
        messageBuffer.writeString("V3", sbCode);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public RateSbCodeResponse(MessageBuffer messageBuffer) throws Exception
    {
        super(285212774, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "RATE_SB_CODE_R";
    }
}
