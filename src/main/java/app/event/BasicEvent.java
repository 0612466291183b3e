/*
 * RequestMessage subclass that adds no fields or behaviour.
 */
package app.event;

import app.api.contract.RequestMessage;

public class BasicEvent extends RequestMessage
{
}
