/*
 * Success response to a ListGroupMembers request that carries a MemberList under the data key. The
 * list is decoded in the buffer constructor and written back as a map after the common fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.MemberList;
import app.event.ChannelEvent;

public class ListGroupMembersOkResponse extends ChannelEvent 
{
	private MemberList data;

	public ListGroupMembersOkResponse() {
		super(0x20000051, false);
	}
	
	public void setData( MemberList data )
	{
		this.data = data;
	}
	
	public MemberList getData()
	{
		return data;	
	}
	
	@Override
	public ListGroupMembers getRequest()
	{
		// Returns the stored request cast to ListGroupMembers, or null if none is stored or it is
		// of a different type.
		Event theRequest = this.request;
		if ( theRequest == null )
			return null;
		if ( theRequest instanceof ListGroupMembers == false )
			return null;

		return (ListGroupMembers)theRequest;
	}
	
	@Override
	public String getTypeName() {
		return "LIST_GROUP_MEMBERS_OK_DEFAULT_R";
	}
	
	private void readFields( final MessageBuffer data ) throws Exception
	{
		try {
			// Any exception from building the MemberList is swallowed, so data stays null and the
			// response is still created.
			this.data = new app.chat.model.MemberList( data, "data", false );
		} catch ( Exception e ) {
		}
	}
	
	@Override
	public int writeTo( final MessageBuffer data ) throws Exception
	{
		writeCommonFields( data );
		// The data key is omitted when the list is null.
		if ( this.data != null )
			data.writeMap("data", this.data.toMap() );
		return data.flush(); 
	}
	
  public ListGroupMembersOkResponse( final MessageBuffer data ) throws Exception
  {
	super( 0x20000051, data, false );
    this.readFields( data );
  }

}
