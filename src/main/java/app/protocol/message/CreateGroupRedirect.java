/*
 * Redirect reply to a create-group request, carrying an optional backend topology under the key
 * "data". It can be built empty and filled with setData, or decoded from a buffer. When decoding,
 * the super constructor reads first and readData then parses the map; writeTo mirrors this by
 * writing the common fields before the map.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * The Redirect required for a CreateGroupRequest
 */
public class CreateGroupRedirect
   extends ChannelEvent
{
   private BackendTopologyConfig data;

   public CreateGroupRedirect()
   {
      super(536936494, false);
   }

   private void readData(final MessageBuffer buffer)
      throws Exception
   {
      // A parse failure is swallowed and leaves data null, so a malformed map never aborts
      // decoding of the message.
      try
      {
         data = new BackendTopologyConfig(buffer, "data", false);
      }
      catch (Exception err)
      {
         // ignore unreadable data
      }
   }

   public BackendTopologyConfig getData()
   {
      return data;
   }

   public CreateGroup getRequest()
   {
      if ((request != null) && (request instanceof CreateGroup)) return (CreateGroup) request;
      return null;
   }

   public void setData(BackendTopologyConfig data)
   {
      this.data = data;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeCommonFields(buffer);
      // When data is null the key is left out entirely instead of written as an empty map.
      if (data != null) buffer.writeMap("data", data.toMap());
      return buffer.flush();
   }

   public CreateGroupRedirect(MessageBuffer buffer)
      throws Exception
   {
      super(536936494, buffer, false);
      readData(buffer);
   }

   public String getTypeName()
   {
      return "CREATE_GROUP_REDIRECT_DEFAULT_R";
   }
}
