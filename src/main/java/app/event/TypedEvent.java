/*
 * PlainEvent subclass that forwards an event type, and optionally a MessageBuffer, to the
 * superclass.
 */
package app.event;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class TypedEvent extends PlainEvent
{
	public TypedEvent(int eventType)
	{		
		super(eventType);
	}

	public TypedEvent(int eventType, MessageBuffer buffer) throws Exception
	{		
		super(eventType, buffer);
	}
}
