/*
 * Signals failure of a SetSettings request, returning the originating event from getRequest only
 * if it is a SetSettings.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class SetSettingsFailure extends BasicEvent {

    @Override
    public SetSettings getRequest() {
        return (event != null && event instanceof SetSettings) ? (SetSettings)event : null;
    }

    @Override
    public String getTypeName() {
        return "SET_SETTINGS_F";
    }
}
