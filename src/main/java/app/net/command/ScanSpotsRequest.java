/*
 * Carries a latitude and longitude pair for a spot-scan command sent to the scanSpots.php path
 * under the base URL. Both values are written as doubles under keys spelled like the fields.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ScanSpotsRequest extends PhpEvent
{
	private double latitude;
	private double longitude;
	
	/**
	 * Both coordinates stay at Java's default of 0.0 until the setters are called, because no
	 * constructor here takes them.
	 */
	public ScanSpotsRequest()
	{
		super(285212743, false);
	}

	/**
	 * Each coordinate is read with 0.0 as its fallback argument.
	 */
	private void readFields(MessageBuffer mb) throws Exception
	{
		this.latitude = mb.readDoubleOr("latitude", 0.0D);
		this.longitude = mb.readDoubleOr("longitude", 0.0D);
	}

	
	public double getLatitude()
	{
		return this.latitude;
	}

	public double getLongitude()
	{
		return this.longitude;
	}

	
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	
	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/scanSpots.php";
	}

	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception 
	{
		super.writeTo(mb);
    	
		mb.writeDouble("latitude", this.latitude);
		mb.writeDouble("longitude", this.longitude);

		return mb.flush();
	}
    
	
    public ScanSpotsRequest(MessageBuffer mb) throws Exception 
    {
		super(285212743, mb, false);
    	
		readFields(mb);
    }
    
	
	@Override
	public String getTypeName()
	{
		return "SCAN_SPOTS";
	}

}
