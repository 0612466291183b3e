package app.api.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import app.api.contract.Event;
import app.api.contract.RequestMessage;
import app.protocol.message.SendMessage;
import app.protocol.message.SendMessageFailure;
import app.protocol.message.SendMessageOkReply;
import json.buffer.JsonBuffer;

/** The v2 factory: wire JSON -> event class by EventType, and failed request type -> failure event. */
public class NotificationFactoryTest {

    @Test
    public void sendMessageWrittenToJsonIsReadBackAsSendMessage() throws Exception {
        SendMessage sent = new SendMessage("SB42", "hello", Arrays.asList("att-1"), "uid-7", 1700000000123L,
                Arrays.asList("SB1", "SB2"));
        sent.setRequestId(17);
        JsonBuffer wire = new JsonBuffer();
        sent.writeTo(wire);

        Event parsed = new NotificationFactory().parse(new JsonBuffer(wire.toString()));

        assertTrue(parsed instanceof SendMessage);
        SendMessage read = (SendMessage) parsed;
        assertEquals(536870933, read.getEventType());
        assertEquals(17, read.getRequestId());
        assertEquals("SB42", read.getSbcode());
        assertEquals("hello", read.getText());
        assertEquals(Arrays.asList("att-1"), read.getAttachments());
        assertEquals("uid-7", read.getUniqueId());
        assertEquals(1700000000123L, read.getDate());
        assertArrayEquals(new Object[] {"SB1", "SB2"}, read.getMentionIds().toArray());
    }

    @Test
    public void replyIsChosenByItsOwnEventTypeAndKeepsTheRequestId() throws Exception {
        Event reply = new NotificationFactory().parse(new JsonBuffer("{\"EventType\":536870934,\"RequestId\":17}"));
        assertTrue(reply instanceof SendMessageOkReply);
        assertEquals(17, reply.getRequestId());
    }

    @Test(expected = Exception.class)
    public void unknownEventTypeIsRejected() throws Exception {
        new NotificationFactory().parse(new JsonBuffer("{\"EventType\":12345,\"RequestId\":1}"));
    }

    @Test
    public void failedSendMessageBecomesSendMessageFailureHoldingTheRequest() {
        SendMessage request = new SendMessage();
        RequestMessage failure = new NotificationFactory().createRequest(request.getEventType());
        assertTrue(failure instanceof SendMessageFailure);
        assertNull(failure.getRequest());
        failure.setEvent(request);
        assertSame(request, ((SendMessageFailure) failure).getRequest());
    }
}
