/*
 * Holds a plain text message with an identifier, a timestamp and its text, all as strings,
 * converting between MessageBuffer data and plain maps. The identifier uses the key "id" in every
 * read and write path. Buffer constructors share readFromBuffer, and serialize writes through
 * writeToBuffer.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TextMessage extends DataModel {
    
    private String identifier;
    /**
     * Kept as a string, exactly as it arrives; no parsing or format check is made.
     */
    private String timestamp;
    private String text;
    
    public TextMessage() {}
    public TextMessage(MessageBuffer buffer) throws Exception {
        readFromBuffer(buffer);
    }
    /**
     * A missing key leaves that field null, since null is the fallback for each string read; no
     * exception is caught here because no nested object is read.
     */
    private void readFromBuffer(MessageBuffer buffer) {
        this.identifier = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.text = buffer.readString("text", null);
    }

    public TextMessage(String identifier, String timestamp, String text) {
        this.identifier = identifier;
        this.timestamp = timestamp;
        this.text = text;
    }
    /**
     * Takes the message from the entry under key, either as text loaded into a copy or as the
     * copy's current object.
     */
    public TextMessage(MessageBuffer buffer, String key, boolean isSerialized) throws Exception {
        MessageBuffer tmp = buffer.copy();
        if (isSerialized) {
            tmp.setContent(buffer.readText(key));
        } else {
            tmp.setCurrent(buffer.readObject(key));
        }
        this.readFromBuffer(tmp);
    }    
    public String getIdentifier() {
        return identifier;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TextMessage) {
            TextMessage that = (TextMessage) other;
            // Null-safe on all three fields, so two messages with the same id but different
            // timestamps are unequal.
            return ((this.identifier == null ? that.identifier == null : this.identifier.equals(that.identifier))
                && (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp))
                && (this.text == null ? that.text == null : this.text.equals(that.text)));
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(identifier, timestamp, text);
    }

    @Override
    public String toString() {
        // Ends in a newline; for example, id m1 with text hi and no timestamp gives "Identifier :
        // m1, Timestamp : null, Text : hi" followed by a line break.
        String s = "Identifier : "+identifier;
        s = s + ", Timestamp : "+timestamp;
        s = s + ", Text : "+text;
        return s+"\n";
    }

    public String getTimestamp() {
        return timestamp;
    }

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

    @Override
	public Map<String, Object> toMap() throws Exception {
	    // Only non-null fields are added, so a message with just text gives a map with the single
	    // key "text".
	    final Map<String, Object> map = new HashMap<>();
		if (identifier != null) {
			map.put("id", identifier);
		}
		if (timestamp != null) {
			map.put("timestamp", timestamp);
		}
		if (text != null) {
			map.put("text", text);
		}
		return map;
	}
    /**
     * All three strings are passed on whether null or not.
     */
    public void writeToBuffer(final MessageBuffer buffer) throws Exception {
		buffer.writeString("id", identifier);
		buffer.writeString("timestamp", timestamp);
		buffer.writeString("text", text);
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeToBuffer(buffer);
        return buffer.toString();
    }

    @Override
    public TextMessage parse(MessageBuffer buffer) throws Exception {
        return new TextMessage(buffer);
    }

}
