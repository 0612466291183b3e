/*
 * Event that carries a session id under the key sessionId. It overrides the inherited setSessionId
 * and getSessionId to use its own field, so the value that writeTo sends is the one these
 * overrides hold.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class NotifyDisconnectedClient extends PhpEvent {
    private String _sessionId;

    @Override
    public void setSessionId(String value) {
	    this._sessionId = value;
    }

    @Override
    public String getSessionId() {
	    return this._sessionId;
    }

    public NotifyDisconnectedClient() {
	    super(318767108, false);
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("sessionId", this._sessionId);
        return messageBuffer.flush();
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
	    this._sessionId = messageBuffer.readString("sessionId", null);
    }
    
    public NotifyDisconnectedClient(String value) {
	    super(318767108, false);
	    this._sessionId = value;
    }

    public NotifyDisconnectedClient(MessageBuffer messageBuffer) throws Exception {
	    // The superclass reads its part first; readFields then fills the session id, which is null
	    // when the key is absent.
	    super(318767108, messageBuffer, false);
	    readFields(messageBuffer);
    }
    
    @Override
    public String getTypeName() {
	    return "NOTIFY_DISCONNECTED_CLIENT";
    }
}
