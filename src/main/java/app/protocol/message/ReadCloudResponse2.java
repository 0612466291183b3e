/*
 * Wraps a successful reply to a cloud-read request, parsing the nested data map into an
 * ItemCollection. getRequest narrows the attached request to ReadCloudRequest. writeTo writes the
 * common fields, then data when it is set.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.ItemCollection;
import app.event.ChannelEvent;

public class ReadCloudResponse2
extends ChannelEvent
{
  public ItemCollection getData()
  {
    return this.data;
  }
  
  @Override
  public ReadCloudRequest getRequest()
  {
    // Null when there is no attached request or it is not a ReadCloudRequest.
    return (this.request != null) && ((this.request instanceof ReadCloudRequest)) ? (ReadCloudRequest)this.request : null;
  }
  
  public void setData(ItemCollection val)
  {
    this.data = val;
  }
    
  private ItemCollection data;
    
  public ReadCloudResponse2(MessageBuffer buffer)
    throws Exception
  {
    super(536871008, buffer, false);
    this.readData(buffer);
  }
    
  @Override
  public String getTypeName()
  {
    return "READ_CLOUD_OK_DEFAULT_R";
  }
    
  public ReadCloudResponse2()
  {
    super(536871008, false);
  }
    
  private final void readData(final MessageBuffer buffer)
    throws Exception
  {
    try
    {
      // If the ItemCollection cannot be built, the exception is dropped and data stays null.
      this.data = new ItemCollection(buffer, "data", false);
    }
    catch (Exception localException) {}
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    super.writeCommonFields(buffer);
    if (this.data != null) {
      // Skips data when it is null.
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
