/*
 * Signals a successful answer to a PhoneValidationPush and carries no payload of its own. Both
 * constructors pass the same type code and flag to ChannelEvent, and writeTo emits only the
 * session fields before flushing.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/**
 * Answer to a phone validation push.
 * This answer indicates success.
 *
 *
 * <p>Original binary type name: PHONE_VALIDATION_PUSH_OK_DEFAULT_R</p>
 */
public class PhoneValidationPushOk extends ChannelEvent
{

    public PhoneValidationPushOk()
    {
        super(0x200000e6, true);
    }

    @Override
    public PhoneValidationPush getRequest()
    {
        Event request = this.request;
        // A linked request of any other type yields null, as does no request at all.
        if ((request != null) && (request instanceof PhoneValidationPush))
        {
            return (PhoneValidationPush)request;
        }
        else
        {
            return null;
        }
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        writeSessionFields(buffer);

        return buffer.flush();
    }

    public PhoneValidationPushOk(MessageBuffer buffer) throws Exception
    {
        super(0x200000e6, buffer, true);
        readFields(buffer);
    }

    /**
     * Empty because the message defines no fields beyond those the superclass reads.
     */
    private void readFields(final MessageBuffer buffer) throws Exception
    {
    }

    @Override
    public String getTypeName()
    {
        return "PHONE_VALIDATION_PUSH_OK_DEFAULT_R";
    }
}
