/*
 * Request for the company policy that carries no parameters; both reading and writing handle only
 * the common fields of the PhpEvent base.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetCompanyPolicyRequest extends PhpEvent {

  public GetCompanyPolicyRequest() {
    super(536871144, false);
  }

  @Override
  public String getTypeName() {
    return "GET_COMPANY_POLICY";
  }

  /**
   * There are no request fields, so nothing is read past what the base constructor consumes.
   */
  private void readFields(final MessageBuffer buffer) throws Exception {
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    return buffer.flush();
  }

  public GetCompanyPolicyRequest(MessageBuffer buffer) throws Exception {
    super(536871144, buffer, false);
    readFields(buffer);
  }

}
