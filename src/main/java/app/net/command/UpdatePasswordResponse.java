/*
 * Response returning two strings, a master key under V1 and a password MD5 under V2. The buffer
 * constructor reads both after the parent constructor has the buffer, and the no-argument
 * constructor leaves them null. writeTo writes the parent part and then V1 and V2.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UpdatePasswordResponse extends ScriptEvent
{
    private String
        masterKey;
    private String
        passwordMd5;

    public UpdatePasswordResponse()
    {
        super(285212844, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception
    {
        // V1 maps to masterKey and V2 to passwordMd5; both are plain strings, so a swapped key
        // would go unnoticed.
        masterKey = messageBuffer.readString("V1", null);
        passwordMd5 = messageBuffer.readString("V2", null);
    }

    public String getMasterKey()
    {
        return masterKey;
    }

    public String getPasswordMd5()
    {
        return passwordMd5;
    }

    public void setMasterKey(String userMasterKey)
    {
        masterKey = userMasterKey;
    }

    public void setPasswordMd5(String userPasswdMD5)
    {
        passwordMd5 = userPasswdMD5;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", masterKey);
        messageBuffer.writeString("V2", passwordMd5);
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public UpdatePasswordResponse(MessageBuffer messageBuffer) throws Exception
    {
        super(285212844, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName()
    {
        return "UPDATE_PASSWORD_R";
    }
}
