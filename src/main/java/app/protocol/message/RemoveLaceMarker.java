/*
 * Request to remove a marker identified by the pair sbcode and id. It can be built empty and
 * filled by setters, built from both values directly, or read from a buffer, where the superclass
 * reads the common part and readSbcodeAndId reads the two strings. writeTo mirrors that read:
 * common fields, then sbcode, then id, then flush.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class RemoveLaceMarker extends PhpEvent {
    
    private String sbcode;
    private String id;

    
    public RemoveLaceMarker() {
        super(536871273, false);
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
		writeCommonFields(buf);
		buf.writeString("sbcode", sbcode);
        buf.writeString("id", id);
        return buf.flush();
    }

    private void readSbcodeAndId(MessageBuffer buf) throws Exception {
        // Both keys fall back to null when absent, so a buffer without them still yields an
        // instance.
        sbcode = buf.readString("sbcode", null);
        id = buf.readString("id", null);
    }

    public String getId() {
        return id;
    }

    public String getSbcode() {
        return sbcode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    public RemoveLaceMarker(MessageBuffer buf) throws Exception {
        super(536871273, buf, false);
        readSbcodeAndId(buf);
    }

	public RemoveLaceMarker(String sbcode, String id) {
		super(536871273, false);
		this.sbcode = sbcode;
		this.id = id;
	}

	@Override
	public String getTypeName() {
		return "REMOVE_LACE_MARKER";
	}
    
}
