/*
 * Requests the caller's agenda from the listMyAgenda script as a PhpEvent with type code
 * 285212685. It has no payload, so writing and reading cover only the superclass data.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ListMyAgendaRequest extends PhpEvent {

    public ListMyAgendaRequest() {
        // Both constructors pass true to the superclass, unlike the other requests here.
        super(285212685, true);
    }

    @Override
    public String buildUrl(String webhost) {
        return webhost + "/commands/listMyAgenda.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public ListMyAgendaRequest(MessageBuffer buffer) throws Exception {
        super(285212685, buffer, true);
        readBody(buffer);
    }

    /**
     * Left empty because the request carries nothing beyond the superclass data.
     */
    private void readBody(MessageBuffer buffer) throws Exception {

    }

    @Override
    public String getTypeName() {
        return "LIST_MY_AGENDA";
    }
}
