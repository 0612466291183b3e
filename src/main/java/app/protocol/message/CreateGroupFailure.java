/*
 * Failure message that only exposes its inherited event as a CreateGroup, or null when that event
 * is absent or of another type, and names its type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class CreateGroupFailure extends BasicEvent {

    @Override
    public CreateGroup getRequest() {
        PhpEvent req = event;
        if (req == null) { return null; }
        if (req instanceof CreateGroup) { return (CreateGroup)req; }
        return null;
    }

    @Override
    public String getTypeName() {
        return "CREATE_GROUP_F";
    }
}
