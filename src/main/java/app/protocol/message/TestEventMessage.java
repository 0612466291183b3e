/*
 * Tags a BasicEvent with the TEST_EVENT_F name and exposes its inherited event field typed as
 * TestEventRequest.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * <h1>TestEventMessage</h1>
 * Produces the <code>TEST_EVENT_F</code> event.
 */
public class TestEventMessage extends BasicEvent {

  public TestEventMessage() {
    super();
  }

  @Override
  public TestEventRequest getRequest() {
    // Null comes back for a missing or differently typed event, so callers must check before use.
    if (this.event!=null && this.event instanceof TestEventRequest) return (TestEventRequest) this.event;
    return null;
  }

  @Override
  public String getTypeName() {
    return "TEST_EVENT_F";
  }
}
