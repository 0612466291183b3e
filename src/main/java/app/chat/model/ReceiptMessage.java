/*
 * Pairs two ActionTimes values, one under "read" and one under "reception", and moves them between
 * a MessageBuffer, a map and Java objects. Each is read as a nested object with ActionTimes'
 * buffer constructor and written back as its toMap() result. An unreadable side stays null and is
 * left out on output.
 */
package app.chat.model;

public class ReceiptMessage extends app.api.contract.DataModel {

    /**
     * Both fields may be null independently, and every method here checks each one on its own.
     */
    private ActionTimes read;
    private ActionTimes reception;

    public ReceiptMessage() {
        super();
    }

    public ReceiptMessage(app.api.contract.MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    /**
     * Nested form: the receipt's own keys are looked up inside the value at index of a copy of
     * buffer, which is reloaded from text when serialized is true.
     */
    public ReceiptMessage(app.api.contract.MessageBuffer buffer, String index, boolean serialized) throws Exception {
        super();
        app.api.contract.MessageBuffer buf = buffer.copy();
        if (serialized) {
            buf.setContent(buffer.readText(index));
        }
        else {
            buf.setCurrent(buffer.readObject(index));
        }
        readFields(buf);
    }

    public ReceiptMessage(ActionTimes initialRead, ActionTimes initialReception) {
        super();
        this.read = initialRead;

        this.reception = initialReception;

    }

    private void readFields(app.api.contract.MessageBuffer buffer) {


        // The two reads have separate try blocks, so a bad "read" value does not stop "reception"
        // from being read.
        try {
            this.read = new ActionTimes(buffer, "read", false);
        }
        catch (Exception e) {
            // leave the field unset when it cannot be read
        }

        try {
            this.reception = new ActionTimes(buffer, "reception", false);
        }
        catch (Exception e) {
            // leave the field unset when it cannot be read
        }

    }

    /**
     * Nothing is written for a null side, so a receipt with only reception set writes just the
     * "reception" map.
     */
    public void writeFields(final app.api.contract.MessageBuffer buffer) throws Exception {

        if (this.read != null) {
            buffer.writeMap("read", this.read.toMap());
        }

        if (this.reception != null) {
            buffer.writeMap("reception", this.reception.toMap());
        }

    }

    public ActionTimes getRead() {
        return this.read;
    }

    public ActionTimes getReception() {
        return this.reception;
    }

    public void setRead(ActionTimes update) {
        this.read = update;
    }

    public void setReception(ActionTimes update) {
        this.reception = update;
    }

    @Override
    public java.util.Map<String, Object> toMap() throws java.lang.Exception {
        java.util.Map<String, Object> recordMap = new java.util.HashMap<String, Object>();

        if (this.read != null) {
            recordMap.put("read", this.read.toMap());
        }

        if (this.reception != null) {
            recordMap.put("reception", this.reception.toMap());
        }

        return recordMap;
    }

    @Override
    public String serialize(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public ReceiptMessage parse(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        return new ReceiptMessage(buffer);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return(true);

        if(obj instanceof ReceiptMessage) {
            ReceiptMessage other = (ReceiptMessage)obj;
            // Two receipts are equal when both sides match null-safely; one with only read set
            // never equals one with only reception set, even with the same times.
            return (this.read == null ? other.read == null : this.read.equals(other.read)) && (this.reception == null ? other.reception == null : this.reception.equals(other.reception));
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.read, this.reception);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Read : ").append(this.read);
        builder.append(", Reception : ").append(this.reception);
        builder.append("\n");
        return builder.toString();
    }

}
