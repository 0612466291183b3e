/*
 * Holds a label and an optional nested record of the same type, forming a chain that is read,
 * written, compared and hashed recursively. The wire keys are "field" for the label and "field2"
 * for the child, not the field names.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LinkedRecord extends DataModel{

    public @Override boolean equals(Object object){
        if(this == object){
            return true;
        }

        if(object instanceof LinkedRecord){
            LinkedRecord other = (LinkedRecord) object;

            // Recurses down the child chain, so two records are equal only when every label
            // matches and both chains have the same length.
            return (label == null ? other.label == null : label.equals(other.label)) &&
                (child == null ? other.child == null : child.equals(other.child));
        }

        return false;
    }

    public @Override int hashCode(){
        return Objects.hash(label, child);
    }

    /**
     * Nests the child's map under "field2" recursively. For new LinkedRecord("a", new
     * LinkedRecord("b", null)) the result is {field=a, field2={field=b}}, with the innermost null
     * child left out.
     */
    public @Override Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();

        if(label != null){
            map.put("field", label);
        }

        if(child != null){
            map.put("field2", child.toMap());
        }

        return map;
    }

    public @Override String serialize(MessageBuffer buffer) throws Exception{
        writeFields(buffer);
        return buffer.toString();
    }

    public @Override LinkedRecord parse(MessageBuffer buffer) throws Exception{
        return new LinkedRecord(buffer);
    }




    private String label;
    private LinkedRecord child;

    public LinkedRecord(){
        super();
    }

    /**
     * The child is read through the keyed constructor, which calls readFields again on the nested
     * object, so reading goes as deep as the data nests. When that read fails, the child stays
     * null and the label already read is kept.
     */
    private void readFields(MessageBuffer buffer){
        label = buffer.readString("field", null);


        try{
            child = new LinkedRecord(buffer, "field2", false);
        }
        catch(Exception ignore){
            // leave the field unset when it cannot be read
        }
    }

    public String getLabel(){
        return label;
    }

    public void setLabel(String label){
        this.label = label;
    }

    public LinkedRecord getChild(){
        return child;
    }

    public void setChild(LinkedRecord child){
        this.child = child;
    }

    public @Override String toString(){
        String string = "Field : " + label;
        string += ", Field2 : " + child;

        return string + "\n";
    }

    /**
     * The label is written even when null. The child is written only when present, as a map whose
     * whole subtree comes from toMap.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception{
        buffer.writeString("field", label);


        if(child != null){
            buffer.writeMap("field2", child.toMap());
        }
    }

    public LinkedRecord(MessageBuffer buffer) throws Exception{
        readFields(buffer);
    }

    public LinkedRecord(MessageBuffer buffer, String key, boolean serialized) throws Exception{
        MessageBuffer buff = buffer.copy();
        if(serialized){
            buff.setContent(buffer.readText(key));
        }
        else{
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    public LinkedRecord(String label, LinkedRecord child){
        super();
        this.label = label;
        this.child = child;
    }

}
