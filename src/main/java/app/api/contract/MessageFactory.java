/*
 * Turns a buffer into an Event and builds request messages by type.
 */
package app.api.contract;

public interface MessageFactory {
	public Event parse(MessageBuffer buffer) throws Exception;
	public RequestMessage createRequest(int requestType);
}
