/*
 * Command request sent to a fixed command endpoint, carrying a string, a string list, one
 * FieldPair and a FieldPair list. writeTo puts the API key under "channel" and a fixed command
 * name, then the four fields. The buffer constructor reads the channel back into the API key and
 * reads the four fields, but not the command name. buildUrl supplies the endpoint for a given
 * domain.
 */
package app.protocol.message;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import app.chat.model.FieldPair;
import app.event.PhpEvent;
import java.util.List;

public class TestEventRequest extends PhpEvent {
    
    private String stringField;
    private List<String> stringArrayField;
    private FieldPair structureField;
    private List<FieldPair> structureArrayField;

    
    public TestEventRequest() {
    	super(536910233, true);
    }

	@Override
	public int writeTo(MessageBuffer buf) throws Exception {
		// readFields restores "channel" with setApiKey, so writing and re-reading keeps the key.
		buf.writeString("channel", getApiKey());
		buf.writeString("command", "testEventApiName");
		buf.writeString("stringField", stringField);
        buf.writeCollection("stringArrayField", stringArrayField);
        // Only structureField is guarded against null; both collections are passed on as they are.
        if (structureField != null) buf.writeMap("structureField", structureField.toMap());
        buf.writeCollection("structureArrayField", DataModel.toMapList(structureArrayField));
        return buf.flush();
	}

    private void readFields(MessageBuffer buf) throws Exception {
        setApiKey(buf.readString("channel", null));
        stringField = buf.readString("stringField", null);
        // Only this read and the structure read below are guarded, so a missing string list or
        // structure just leaves the field null.
        try {
            stringArrayField = buf.readStringList("stringArrayField", false);
        } catch (Exception e) {
            // field stays unset when missing or unreadable
        }
        try {
            structureField = new FieldPair(buf, "structureField", false);
        } catch (Exception e) {
            // field stays unset when missing or unreadable
        }
        // Unguarded, so any exception from readListMaybeSerialized propagates out of the buffer
        // constructor; the fresh FieldPair only serves as the receiver for the list read.
        structureArrayField = new FieldPair().readListMaybeSerialized(buf, "structureArrayField", false);
    }

    public List<String> getStringArrayField() {
        return stringArrayField;
    }

    public String getStringField() {
        return stringField;
    }

    public List<FieldPair> getStructureArrayField() {
        return structureArrayField;
    }

	public FieldPair getStructureField() {
        return structureField;
    }

    public void setStringArrayField(List<String> stringArrayField) {
        this.stringArrayField = stringArrayField;
    }

    public void setStringField(String stringField) {
        this.stringField = stringField;
    }

    public void setStructureArrayField(List<FieldPair> structureArrayField) {
        this.structureArrayField = structureArrayField;
    }

    public void setStructureField(FieldPair structureField) {
        this.structureField = structureField;
    }

    public TestEventRequest(String stringField, List<String> stringArrayField, FieldPair structureField, List<FieldPair> structureArrayField) {
        super(536910233, true);
        this.stringField = stringField;
        this.stringArrayField = stringArrayField;
        this.structureField = structureField;
        this.structureArrayField = structureArrayField;
    }

    public TestEventRequest(MessageBuffer buf) throws Exception {
        super(536910233, buf, true);
        readFields(buf);
    }

	@Override
	public String buildUrl(String domain) {
		// The path is appended with no separator check, so for domain "d" the result is
		// "d/public-api/commands/command-api.php"; a trailing slash on the domain would double the
		// slash.
		return domain + "/public-api/commands/command-api.php";
	}

	@Override
	public String getTypeName() {
		return "TEST_EVENT";
	}

}
