/*
 * Holds one nested ReceiptMessage under the key "audit" and converts it between a MessageBuffer
 * and plain maps. readFields builds the nested object from the "audit" entry in object form.
 * writeFields stores that object's toMap result under the same key, so reading and writing use one
 * key. A null audit is left out of both toMap and writeFields, and equality and hashing depend on
 * audit alone.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AuditRecord extends DataModel {

    private ReceiptMessage audit;


    public AuditRecord() {
    }



    /**
     * If building the nested ReceiptMessage throws, for instance because the entry is absent, the
     * exception is caught and audit keeps its current value, which is null on a fresh instance.
     */
    private void readFields(MessageBuffer buffer) {
        try {
            this.audit = new ReceiptMessage (buffer, "audit", false);

        } catch (Exception ignored) {
        }
    }



    @Override
    public boolean equals (Object object) {

        if (this == object) {
            return true;

        } else if (object instanceof AuditRecord) {
            AuditRecord other = (AuditRecord)object;
            if ((this.audit == null)? 
                (other.audit != null) : (!this.audit.equals (other.audit))) {
                return false;
            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash (this.audit);
    }



    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.audit != null) {
            map.put ("audit", this.audit.toMap());
        }

        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // The result is the buffer's toString after writeFields has added this record's entries,
        // so the buffer passed in is changed as a side effect.
        this.writeFields (buffer);
        return buffer.toString();
    }

    @Override
    public AuditRecord parse(MessageBuffer buffer) throws Exception {
        return new AuditRecord (buffer);
    }



    public ReceiptMessage getAudit() {
        return this.audit;
    }

    @Override
    public String toString() {
        String ret_ = "";
        ret_ += "Audit : " + this.audit;
        ret_ += "\n";

        return ret_;
    }



    public void writeFields(final MessageBuffer buffer) throws Exception {
        if (this.audit != null) {
            buffer.writeMap ("audit", this.audit.toMap());
        }
    }

    public void setAudit(ReceiptMessage audit) {
        this.audit = audit;
    }

    public AuditRecord (MessageBuffer buffer) throws Exception {

        this.readFields (buffer);
    }

    // Reads the nested entry "name" of buf, given either as serialized text or as an object
    public AuditRecord (MessageBuffer buf, String name, boolean isSerialized) throws Exception {
        MessageBuffer buffer = buf.copy();

        if (isSerialized) {
            buffer.setContent (buf.readText (name));

        } else {
            buffer.setCurrent (buf.readObject (name));
        }

        this.readFields (buffer);
    }

    public AuditRecord (ReceiptMessage audit) {
        this.audit = audit;
    }
}
