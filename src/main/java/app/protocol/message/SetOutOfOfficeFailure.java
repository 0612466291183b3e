package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Failure result whose request type is SetOutOfTheOffice. Null if the stored event is absent or
 * another type.
 */
public class SetOutOfOfficeFailure extends BasicEvent {
    @Override
    public SetOutOfTheOffice getRequest() {
        final PhpEvent req = this.event;

        if (req == null || !(req instanceof SetOutOfTheOffice)) {
            return null;
        }

        return (SetOutOfTheOffice)req;
    }

    @Override
    public String getTypeName() {
        return "SET_OUT_OF_THE_OFFICE_F";
    }
}
