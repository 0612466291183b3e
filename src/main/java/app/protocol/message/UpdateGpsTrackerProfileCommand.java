/*
 * Builds a command that updates a GPS tracker's name and description, with the tracker given as a
 * string. The three fields use the keys "gps_tracker", "name" and "description", and writeTo
 * writes them after the common fields in the same order parseFields reads them.
 */
package app.protocol.message;

public class UpdateGpsTrackerProfileCommand extends app.event.PhpEvent {
	private String gpsTracker;
	private String name;
	private String description;

	public UpdateGpsTrackerProfileCommand() {
		super(0x20000175, false);
	}

	private void parseFields(final app.api.contract.MessageBuffer buffer) throws Exception {
		// A missing key yields null for that field, and writeTo passes null values straight to
		// writeString.
		gpsTracker = buffer.readString("gps_tracker", null);
		name = buffer.readString("name", null);
		description = buffer.readString("description", null);
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public String getGpsTracker() {
		return gpsTracker;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setGpsTracker(final String gpsTracker) {
		this.gpsTracker = gpsTracker;
	}

	@Override
	public int writeTo(final app.api.contract.MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		buffer.writeString("gps_tracker", gpsTracker);
		buffer.writeString("name", name);
		buffer.writeString("description", description);
		
		return buffer.flush();
	}

	public UpdateGpsTrackerProfileCommand(final app.api.contract.MessageBuffer buffer) throws Exception {
		super(0x20000175, buffer, false);
		parseFields(buffer);
	}
	
	public UpdateGpsTrackerProfileCommand(final String gpsTrackerId, final String name, final String description) {
	  super(0x20000175, false);
	  
	  // The id argument is stored in gpsTracker and later written under the "gps_tracker" key.
	  gpsTracker = gpsTrackerId;
	  this.name = name;
	  this.description = description;
	}

	@Override
	public String getTypeName() {
		return "UPDATE_GPS_TRACKER_PROFILE";
	}
}
