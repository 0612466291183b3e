/*
 * Failure message that adds only its type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class ListMyAgendaFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "LIST_MY_AGENDA_F";
    }
}
