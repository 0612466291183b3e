/*
 * Builds a news-feed navigation command from an int xFeeds and two strings, yDate and zSense. Each
 * is written and read under a key spelled like its field. buildUrl returns the navigateTL.php path
 * under the base URL. Every constructor here passes true as the superclass flag, while the block
 * and contacts requests pass false.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetNewsFeedRequest extends PhpEvent
{
	private int xFeeds;
	private String yDate;
	private String zSense;
	
	public GetNewsFeedRequest()
	{
		super(285212803, true);
	}

	/**
	 * xFeeds is read with 0 as its fallback argument and the two strings with null. The keys must
	 * match writeTo exactly.
	 */
	private void readFields(MessageBuffer mb) throws Exception
	{
		this.xFeeds = mb.readIntOr("xFeeds", 0);
		this.yDate = mb.readString("yDate", null);
		this.zSense = mb.readString("zSense", null);
	}

	
	public int getXFeeds()
	{
		return this.xFeeds;
	}

	public String getYDate()
	{
		return this.yDate;
	}

	public String getZSense()
	{
		return this.zSense;
	}

	
	public void setXFeeds(int xFeeds)
	{
		this.xFeeds = xFeeds;
	}

	public void setYDate(String yDate)
	{
		this.yDate = yDate;
	}

	public void setZSense(String zSense)
	{
		this.zSense = zSense;
	}

	
	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/navigateTL.php";
	}

	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception 
	{
		super.writeTo(mb);
    	
		mb.writeInt("xFeeds", this.xFeeds);
		mb.writeString("yDate", this.yDate);
		mb.writeString("zSense", this.zSense);

		return mb.flush();
	}
    
	public GetNewsFeedRequest(int xFeeds, String yDate, String zSense)
	{
		super(285212803, true);
		this.xFeeds = xFeeds;
		this.yDate = yDate;
		this.zSense = zSense;
	}
	
    public GetNewsFeedRequest(MessageBuffer mb) throws Exception 
    {
		super(285212803, mb, true);
    	
		readFields(mb);
    }
    
	
	@Override
	public String getTypeName()
	{
		return "GET_NEWS_FEED";
	}

}
