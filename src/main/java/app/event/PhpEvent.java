/*
 * Subclass of the contract PhpEvent that passes both constructors straight through. getTypeName
 * returns null.
 */
package app.event;

import app.api.contract.MessageBuffer;

public class PhpEvent extends app.api.contract.PhpEvent 
{

	public PhpEvent(int eventType, boolean phpEvent) 
	{
		super(eventType, phpEvent);
	}

	public PhpEvent(int eventType, MessageBuffer buffer, boolean phpEvent) throws Exception 
	{
		super(eventType, buffer, phpEvent);
	}

	@Override
	public String getTypeName() 
	{
		return null;
	}
}
