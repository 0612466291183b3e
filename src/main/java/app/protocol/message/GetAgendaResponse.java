/*
 * Wraps an Agenda payload as the reply to a GetAgendaRequest, moving it between the object and a
 * MessageBuffer under the "data" key after the ChannelEvent common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.Agenda;
import app.event.ChannelEvent;

public class GetAgendaResponse extends ChannelEvent {

    private Agenda data;

    public GetAgendaResponse() {
        super(536870929, false);
    }

    /**
     * Exceptions from the Agenda constructor are ignored, so a payload that fails to parse yields
     * a null data instead of a failed read.
     */
    private void loadData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new Agenda(buffer, "data", false);
        } catch (Exception ignored) { }
    }

    public Agenda getData() {
        return data;
    }

    @Override
    public GetAgendaRequest getRequest() {
        return (request != null && request instanceof GetAgendaRequest) ? (GetAgendaRequest)request : null;
    }

    public void setData(Agenda data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        // Only a non-null Agenda is written, as a map.
        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    public GetAgendaResponse(MessageBuffer buffer) throws Exception {
        super(536870929, buffer, false);
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_AGENDA_OK_DEFAULT_R";
    }
}
