/*
 * Request for cloud items, sent to navigateCloudTL.php under the given base URL. It carries two
 * ints and three strings. writeTo emits them after the superclass part in the order xItems, yDate,
 * zSense, attachmentType, then the code under the key GSSBCode, which differs from the field and
 * accessor names.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetCloudRequest extends PhpEvent{

	private int _attachmentType;

	private String _SBCode;

	private int _xItems;
	
	private String _yDate;
	
	private String _zSense;

	public int getAttachmentType() {
		return this._attachmentType;
	}

	public String getSBCode() {
		return this._SBCode;
	}

	public int getXItems() {
		return this._xItems;
	}
	
	public String getYDate() {
		return this._yDate;
	}
	
	public String getZSense() {
		return this._zSense;
	}

	public void setAttachmentType(int attachmentType) {
		this._attachmentType = attachmentType;
	}

	public void setSBCode(String sBCode) {
		this._SBCode = sBCode;
	}

	public void setXItems(int xItems) {
		this._xItems = xItems;
	}
	
	public void setYDate(String yDate) {
		this._yDate = yDate;
	}
	
	public void setZSense(String zSense) {
		this._zSense = zSense;
	}
	
	public GetCloudRequest() {
		super(285212829, false);
	}

	@Override
	public String buildUrl(String mainServiceUrl) {
		return mainServiceUrl + "/commands/navigateCloudTL.php";
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeInt("xItems", this._xItems);
		messageBuffer.writeString("yDate", this._yDate);
		messageBuffer.writeString("zSense", this._zSense);
		messageBuffer.writeInt("attachmentType", this._attachmentType);
		messageBuffer.writeString("GSSBCode", this._SBCode);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		// Absent int keys read as 0 and absent string keys as null, the same values a fresh object
		// holds, so a decoded request with missing keys matches one built with the no-argument
		// constructor.
		this._xItems = messageBuffer.readIntOr("xItems", 0);
		this._yDate = messageBuffer.readString("yDate", null);
		this._zSense = messageBuffer.readString("zSense", null);
		this._attachmentType = messageBuffer.readIntOr("attachmentType", 0);
		this._SBCode = messageBuffer.readString("GSSBCode", null);
	}
	
	/**
	 * Parameters follow the write order rather than the field declaration order; sBCode comes last
	 * and is sent as GSSBCode.
	 */
	public GetCloudRequest(int xItems, String yDate, String zSense, int attachmentType,
			String sBCode) {
		super(285212829, false);
		this._xItems = xItems;
		this._yDate = yDate;
		this._zSense = zSense;
		this._attachmentType = attachmentType;
		this._SBCode = sBCode;
	}
	
	public GetCloudRequest(MessageBuffer msg) throws Exception {
		super(285212829, msg, false);
		readFields(msg);
	}
    
    @Override
	public String getTypeName() {
		return "GET_CLOUD";
	}
}
