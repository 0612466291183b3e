/*
 * Wraps one nested FileAttachment under the key attachment_profile and converts it to and from a
 * MessageBuffer or a plain map. Reading runs through a buffer constructor into parseFields, which
 * builds the nested attachment and leaves the field null if that fails. Writing runs through
 * serialize into writeFields, which emits the attachment as a map only when it is set. equals,
 * hashCode and toMap all depend on that one field, so a default instance and one whose parse
 * failed compare equal.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AttachmentMessage extends DataModel{


    private FileAttachment attachmentProfile;

    public AttachmentMessage(){
        super();
    }

    /**
     * Any exception from the nested FileAttachment constructor, such as a malformed
     * attachment_profile entry, is discarded here, so callers see a null attachmentProfile instead
     * of an error.
     */
    private void parseFields(MessageBuffer msgBuffer){
        try{
            this.attachmentProfile = new FileAttachment(msgBuffer, "attachment_profile", false);
        }catch(Exception e){
        }
    }

    /**
     * Tests for the equality between one {@link AttachmentMessage} and another object.
     * @param object {@link Object}.
     * @return boolean True if all fields of both objects are equal.
     */
    @Override public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(!(object instanceof AttachmentMessage)){
            return false;
        }
        AttachmentMessage dataModel = (AttachmentMessage) object;
        // Two instances whose attachmentProfile is null are equal; otherwise the comparison is
        // handed to FileAttachment.equals.
        if(this.attachmentProfile == null? dataModel.attachmentProfile != null : !this.attachmentProfile.equals(dataModel.attachmentProfile)){
            return false;
        }
        return true;
    }

    @Override public int hashCode(){
        return Objects.hash(this.attachmentProfile);
    }

    /**
     * Returns an empty map when attachmentProfile is null, not a map holding a null value.
     */
    @Override public Map<String, Object> toMap() throws Exception{
        Map<String, Object> msgData = new HashMap<>();
        if(this.attachmentProfile != null){
            msgData.put("attachment_profile", this.attachmentProfile.toMap());
        }
        return msgData;
    }

    /**
     * Writes into the caller's buffer and then returns that whole buffer's string form, so
     * anything already in msgBuffer is part of the result.
     */
    @Override public String serialize(MessageBuffer msgBuffer) throws Exception{
        this.writeFields(msgBuffer);
        return msgBuffer.toString();
    }

    /**
     * Ignores this instance's state and returns a new object built from the buffer.
     */
    @Override public AttachmentMessage parse(MessageBuffer msgBuffer) throws Exception{
        return new AttachmentMessage(msgBuffer);
    }

    public FileAttachment getAttachmentProfile(){
        return this.attachmentProfile;
    }

    @Override public String toString(){
        String representation = "Attachment : " + this.attachmentProfile;
        return representation + "\n";
    }

    public void writeFields(final MessageBuffer msgBuffer) throws Exception{
        if(this.attachmentProfile != null){
            msgBuffer.writeMap("attachment_profile", this.attachmentProfile.toMap());
        }
    }

    public void setAttachmentProfile(FileAttachment attachmentProfile){
        this.attachmentProfile = attachmentProfile;
    }

    public AttachmentMessage(MessageBuffer msgBuffer) throws Exception{
        this.parseFields(msgBuffer);
    }

    /**
     * The named entry is read from msgBuffer, but the setContent or setCurrent call and the parse
     * are made on msgBuffer.copy() rather than on msgBuffer itself; inAList decides whether the
     * entry is taken as text content or as the current object.
     */
    public AttachmentMessage(MessageBuffer msgBuffer, String name, boolean inAList) throws Exception{
        MessageBuffer msgBufferCopy = msgBuffer.copy();
        if(inAList){
            msgBufferCopy.setContent(msgBuffer.readText(name));
        }else{
            msgBufferCopy.setCurrent(msgBuffer.readObject(name));
        }
        this.parseFields(msgBufferCopy);
    }

    public AttachmentMessage(FileAttachment attachmentProfile){
        super();
        this.attachmentProfile = attachmentProfile;
    }

}
