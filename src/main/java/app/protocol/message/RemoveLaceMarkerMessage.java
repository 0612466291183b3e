/*
 * Tags a BasicEvent with the REMOVE_LACE_MARKER_F name and exposes its inherited event field typed
 * as RemoveLaceMarker.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * <h1>RemoveLaceMarkerMessage</h1>
 * Produces the <code>REMOVE_LACE_MARKER_F</code> event.
 */
public class RemoveLaceMarkerMessage extends BasicEvent {

  public RemoveLaceMarkerMessage() {
    super();
  }

  @Override
  public RemoveLaceMarker getRequest() {
    // An event that is not a RemoveLaceMarker, or no event at all, gives null.
    if (this.event!=null && this.event instanceof RemoveLaceMarker) return (RemoveLaceMarker) this.event;
    return null;
  }

  @Override
  public String getTypeName() {
    return "REMOVE_LACE_MARKER_F";
  }
}
