package app.api.facade;

import app.api.contract.PhpEvent;

/**
 * Gives a size measure for an event.
 */
public interface EventSizer
{
	/**
	 * Takes the contract PhpEvent, not the app.event subclass of that name.
	 */
	public long measure (PhpEvent phpEvent);
}
