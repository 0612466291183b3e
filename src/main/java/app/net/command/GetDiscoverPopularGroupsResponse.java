/*
 * Holds a list of SbSpot groups as a ScriptEvent. The list is read from and written to the buffer
 * under the key "V1".
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.SbSpot;

import java.util.ArrayList;

public class GetDiscoverPopularGroupsResponse extends ScriptEvent
{
   private ArrayList<SbSpot> groups;

   public GetDiscoverPopularGroupsResponse()
   {
      super(285212886, false);
   }

   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      // SbSpot.parseList decodes every element stored under "V1".
      this.groups = SbSpot.parseList(msg_buff, "V1", false);
   }

   public ArrayList<SbSpot> getGroups()
   {
      return this.groups;
   }

   public void setGroups(ArrayList<SbSpot> groupSearchDataList)
   {
      this.groups = groupSearchDataList;
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      super.writeTo(msg_buff);

      // This local list converts each SbSpot to its map form with toMap, so the buffer receives
      // maps rather than SbSpot objects. A null groups field produces an empty list instead of an
      // error.
      class GroupList extends ArrayList<Object>
      {
         private static final long serialVersionUID = 1;

         GroupList() throws Exception
         {
            super();

            // groups is read from the enclosing instance at the moment the list is built inside
            // writeTo.
            ArrayList<SbSpot> hList = (groups != null) ? groups : new ArrayList<SbSpot>();

            for (SbSpot c : hList)
            {
               add(c.toMap());
            }
         }
      }

      msg_buff.writeCollection("V1", new GroupList());

      return msg_buff.flush();
   }

   public GetDiscoverPopularGroupsResponse(MessageBuffer msg_buff) throws Exception
   {
      super(285212886, msg_buff, false);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "GET_DISCOVER_POPULAR_GROUPS_R";
   }
}
