/*
 * Holds the successful reply to a TestEventRequest, with one string value carried under the key
 * "stringFieldWhatever". Decoding lets ChannelEvent read first and then reads the value. writeTo
 * emits the session fields, then that string, then flushes. getRequest returns the linked request
 * only when it is a TestEventRequest.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/**
 * Information received upon a succesful TestEventRequest.
 *
 *
 * <p>Original binary type name: TEST_EVENT_OK_ALTERNATIVE_RESPONSE_1R</p>
 */
public class TestEventOk extends ChannelEvent
{
    private String testValue;

    private void readValue(final MessageBuffer buffer) throws Exception
    {
        // The key must match the one used in writeTo for a written message to be read back.
        testValue = buffer.readString("stringFieldWhatever", null);
    }

    public TestEventOk()
    {
        super(0x2000999b, true);
    }

    @Override
    public TestEventRequest getRequest()
    {
        Event request = this.request;
        if ((request != null) && (request instanceof TestEventRequest))
        {
            return (TestEventRequest)request;
        }
        else
        {
            return null;
        }
    }

    /**
     * Get value as String
     * @return String
     */
    public String getTestValue()
    {
        return testValue;
    }

    /**
     * Set value as String
     * @param testValue
     */
    public void setTestValue(String testValue)
    {
        this.testValue = testValue;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        writeSessionFields(buffer);

        // Write value
        buffer.writeString("stringFieldWhatever", testValue);

        return buffer.flush();
    }

    public TestEventOk(MessageBuffer buffer) throws Exception
    {
        // Uses the same type code and flag as the no-argument constructor, so both paths build the
        // same kind of event.
        super(0x2000999b, buffer, true);
        readValue(buffer);
    }

    @Override
    public String getTypeName()
    {
        return "TEST_EVENT_OK_ALTERNATIVE_RESPONSE_1R";
    }
}
