/*
 * Success reply for setting a license location, with no payload; both constructors set the
 * inherited enabled flag to true.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class RestSetLicenseLocationOkMessage extends ChannelEvent {

	public RestSetLicenseLocationOkMessage() {
		super(0x2000017c, false);
		this.enabled = true;
	}

	public RestSetLicenseLocationOkMessage(final MessageBuffer buffer) throws Exception {
		super(0x2000017c, buffer, false);
		this.enabled = true;
		readFields(buffer);
	}

	@Override
	public RestSetLicenseLocationRequest getRequest() {
		// Null unless the attached request is a RestSetLicenseLocationRequest.
		return this.request instanceof RestSetLicenseLocationRequest ? (RestSetLicenseLocationRequest) this.request
				: null;
	}

	@Override
	public String getTypeName() {
		return "REST_SET_LICENSE_LOCATION_OK_DEFAULT_R";
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		// Nothing is written before the flush, so the encoded message holds no fields from this
		// class.
		return buffer.flush();
	}

	private void readFields(final MessageBuffer buffer) throws Exception {
	}
}
