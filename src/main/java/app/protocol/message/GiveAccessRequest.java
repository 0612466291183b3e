/*
 * Builds the outgoing access-grant command for an sbcode, with a ttl, optional coordinates and two
 * on/off switches. Values come from the full constructor, from the setters or from a decoded
 * buffer. writeTo emits the common fields, then all six values in a fixed key order, and flushes.
 * The two switches travel as the strings "ON" and "OFF" and are exposed as booleans.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/*
	This is an actual command we will send to the server.

	sbcode - target sbcode
	ttl - validity time of the access grant
	mode - ON/OFF
	notify - ON/OFF
*/
public class GiveAccessRequest extends PhpEvent {
	private String sbcode;
	private int ttl;
	private String mode;
	private String latitude;
	private String longitude;
	private String notify;



	private void readFields(final MessageBuffer mb) throws Exception
	{
		sbcode = mb.readString("sbcode", null);
		// A missing ttl decodes as 0.
		ttl = mb.readIntOr("ttl", 0);
		// mode and notify keep whatever string arrives, so any value other than "ON", including
		// null, reads back as false from isMode or isNotify.
		mode = mb.readString("mode", null);
		latitude = mb.readString("latitude", null);
		longitude = mb.readString("longitude", null);
		notify = mb.readString("notify", null);
	}

	public String getSbcode() {
		return sbcode;
	}

	public void setSbcode(String sbcode) {
		this.sbcode = sbcode;
	}
	
    public void setTtl(int ttl)
    {
        this.ttl = ttl;
    }

    public int getTtl()
    {
        return ttl;
    }
	
	public boolean isMode() {
		if("ON".equals(mode)){
			return true;
		} else
			return false;
	}

	public void setMode(boolean mode) {
        if (mode)
            this.mode = "ON";
        else
            this.mode = "OFF";
	}
	
	public String getLatitude() {
		return this.latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public String getLongitude() {
		return this.longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public boolean isNotify() {
		if("ON".equals(notify)){
			return true;
		} else
			return false;
	}

	public void setNotify(boolean notify) {
        if (notify)
            this.notify = "ON";
        else
            this.notify = "OFF";
	}

	/**
	 * The no-argument form leaves mode and notify null until setMode or setNotify is called.
	 */
	public GiveAccessRequest() {
        super(536871258, false);
	}
	
	public GiveAccessRequest(String sbcode_, int ttl_, boolean mode_, String latitude_, String longitude_, boolean notify_) {
        super(536871258, false);
		sbcode = sbcode_;
		ttl = ttl_;
        // The booleans are turned into "ON" or "OFF" here, so a request built this way never holds
        // a null switch. For example, mode_ false stores "OFF".
        if (mode_)
            mode = "ON";
        else
            mode = "OFF";
		latitude = latitude_;
		longitude = longitude_;
        if (notify_)
            notify = "ON";
        else
            notify = "OFF";
	}
	
    public GiveAccessRequest(MessageBuffer mb) throws Exception {
        super(536871258, mb, false);
		readFields(mb);
	}
	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
		writeCommonFields(mb);
		mb.writeString("sbcode", sbcode);
		mb.writeInt("ttl", ttl);
		mb.writeString("mode", mode);
		mb.writeString("latitude", latitude);
		mb.writeString("longitude", longitude);
		mb.writeString("notify", notify);
		return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "GIVE_ACCESS_TO_LL";
	}
}
