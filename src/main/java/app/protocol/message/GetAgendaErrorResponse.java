package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <h1>GetAgendaErrorResponse</h1>
 * Produces the <code>GET_AGENDA_ERROR_DEFAULT_R</code> event.
 * <p>Default error response.</p>
 */
public class GetAgendaErrorResponse extends ChannelEvent {

  /**
   * Null until set or read; getData may return null.
   */
  private StatusResponse data;

  public GetAgendaErrorResponse() {
    super(536870930,false);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>GET_AGENDA_ERROR_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public GetAgendaErrorResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass the same type code; keep them equal.
    super(536870930,buffer,false);
    readData(buffer);
  }

  /**
   * A StatusResponse failure is dropped, leaving data null after construction.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new StatusResponse(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * GET_AGENDA_ERROR_DEFAULT_R message parameter for a status response.
   */
  public StatusResponse getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link GetAgendaRequest}
   */
  @Override
  public GetAgendaRequest getRequest() {
    // Null when no request is attached or it is not a GetAgendaRequest.
    if (this.request!=null && this.request instanceof GetAgendaRequest) return (GetAgendaRequest) this.request;
    return null;
  }

  /**
   * GET_AGENDA_ERROR_DEFAULT_R message parameter for a status response.
   */
  public void setData(StatusResponse data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "GET_AGENDA_ERROR_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Common fields are written before data, which is omitted when null.
    writeCommonFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
