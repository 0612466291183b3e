/*
 * Asks to join by a single GS SB code, addressed to a fixed script path beneath a base URL. The
 * code is written after the parent part under the key GSSBCode and read back from that same key by
 * the buffer constructor. The no-argument constructor leaves it null.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class JoinGs extends PhpEvent
{
    private String gsSbCode;

    public JoinGs()
    {
        super(285212739, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception
    {
        gsSbCode = messageBuffer.readString("GSSBCode", null);
    }

    public String getGsSbCode()
    {
        return gsSbCode;
    }

    public void setGsSbCode(String gSSBCode)
    {
        gsSbCode = gSSBCode;
    }

    @Override
    public String buildUrl(String baseurl)
    {
        // For base "B" this returns "B/commands/joinGS.php".
        return baseurl + "/commands/joinGS.php";
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("GSSBCode", gsSbCode);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a client-side POJO
     */
    public JoinGs(String gSSBCode)
    {
        super(285212739, false);
        gsSbCode = gSSBCode;
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public JoinGs(MessageBuffer messageBuffer) throws Exception
    {
        super(285212739, messageBuffer, false);
        // Called only after the parent constructor has received the buffer.
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "JOIN_GS";
    }
}
