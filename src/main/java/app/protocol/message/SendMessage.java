package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;
import java.util.List;

/**
 * PhpEvent request that sends a message: sbcode, text, attachments, a unique id, a long date and
 * mention ids. writeTo writes them after the common fields, in the same order readFields reads
 * them back. The two list fields are read in guarded blocks, so an unreadable list leaves that
 * field null without aborting the parse.
 */
public class SendMessage extends PhpEvent {

    // Fields
    private List<String> attachments;
    /**
     * Zero when the buffer has no date key or the event was built empty.
     */
    private long date;
    private List<String> mentionIds;
    private String sbcode;
    private String text;
    private String uniqueId;

    public SendMessage() {
        super(536870933, false);
    }

    /**
     * The string keys match the write side, with uniqueId carried as unique_id and mentionIds as
     * mention_ids.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {

        this.sbcode = buffer.readString("sbcode", null);
        this.text = buffer.readString("text", null);
        // A failed attachments read is swallowed, and reading continues with unique_id.
        try {
            this.attachments = buffer.readStringList("attachments", false);
        } catch (Exception e) {
        }
        this.uniqueId = buffer.readString("unique_id", null);
        // readLongOr falls back to 0 when date is missing. For example, a buffer with only sbcode
        // and text gives getDate() == 0.
        this.date = buffer.readLongOr("date", 0L);
        // A failed mention_ids read is swallowed as well, so mentionIds stays null.
        try {
            this.mentionIds = buffer.readStringList("mention_ids", false);
        } catch (Exception e) {
        }
    }

    // Getters
    public List<String> getAttachments() {
        return this.attachments;
    }

    public long getDate() {
        return this.date;
    }

    public List<String> getMentionIds() {
        return this.mentionIds;
    }

    public String getSbcode() {
        return this.sbcode;
    }

    public String getText() {
        return this.text;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    // Setters
    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setMentionIds(List<String> mentionIds) {
        this.mentionIds = mentionIds;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        writeCommonFields(buffer);
        buffer.writeString("sbcode", this.sbcode);
        buffer.writeString("text", this.text);
        // Attachments and mention ids are written whether or not they are null.
        buffer.writeCollection("attachments", this.attachments);
        buffer.writeString("unique_id", this.uniqueId);
        buffer.writeLong("date", this.date);
        buffer.writeCollection("mention_ids", this.mentionIds);
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public SendMessage(MessageBuffer buffer) throws Exception {
        super(536870933, buffer, false);
        readFields(buffer);
    }

    /**
     * This constructor initializes all required fields immediately after
     * construction.
     */
    public SendMessage(String sbcode, String text, List<String> attachments, String uniqueId, long date,
            List<String> mentionIds) {
        super(536870933, false);
        this.sbcode = sbcode;
        this.text = text;
        // Both lists are stored by reference, not copied.
        this.attachments = attachments;
        this.uniqueId = uniqueId;
        this.date = date;
        this.mentionIds = mentionIds;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "SEND_MESSAGE";
    }
}
