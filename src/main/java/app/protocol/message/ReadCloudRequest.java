/*
 * Request message that names a category, a collection, a from value, a sort mode and a page size.
 * It can be built with setters, with the five-argument constructor, or from a MessageBuffer.
 * writeTo sends the common fields and then the five values under the keys that readFields reads.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class ReadCloudRequest extends PhpEvent 
{
  private String category;
  private String collection;
  private String from;
  private String sortMode;
  /**
   * An int field starts at 0 when it is never set, and readFields passes 0 to readIntOr for this
   * key.
   */
  private int pageSize;

  public ReadCloudRequest()
  {
	super( 0x2000005F, false );
  }

  public String getCategory()
  {
	return category;
  }

  public String getCollection()
  {
	return collection;
  }

  public int getPageSize()
  {
	return pageSize;
  }

  public String getSortMode()
  {
	return sortMode;
  }

  public String getFrom()
  {
	return from;
  }

  public void setCategory( String category )
  {
	this.category = category;
  }

  public void setCollection( String collection)
  {
	this.collection = collection;
  }

  public void setPageSize( int pageSize )
  {
	this.pageSize = pageSize;
  }

  public void setSortMode( String sortMode )
  {
	this.sortMode = sortMode;
  }

  public void setFrom( String from )
  {
	this.from = from;
  }

  @Override
  public String getTypeName() {
	return "READ_CLOUD";
  }

  private void readFields( final MessageBuffer data  ) throws Exception
  {
	category = data.readString( "category" , null );
	collection = data.readString("collection", null);
	from = data.readString("from", null);
	// The wire key is sort_mode, with an underscore, unlike the Java field name; writeTo uses the
	// same key.
	sortMode = data.readString("sort_mode", null);
	// page_size is read as an int, and readIntOr is given 0 as its second argument.
	pageSize = data.readIntOr("page_size", 0);
  }

  @Override
  public int writeTo( final MessageBuffer data ) throws Exception
  {
	writeCommonFields( data );
	data.writeString( "category", category );
	data.writeString( "collection", collection);
	data.writeString( "from", from );
	data.writeString( "sort_mode", sortMode );
	// pageSize is written even when it is 0, under the page_size key that readFields expects.
	data.writeInt( "page_size", pageSize );
	return data.flush(); 
  }

  public ReadCloudRequest( final MessageBuffer data ) throws Exception
  {
	super( 0x2000005F, data, false );
    this.readFields( data );
  }

  public ReadCloudRequest( final String category, final String collection, final String from, final String sortMode, final int pageSize )
  {
	super( 0x2000005F, false );
	this.category = category;
	this.collection = collection;
	this.from = from;
	this.sortMode = sortMode;
	this.pageSize = pageSize;
  }
}
