package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Request carrying an action on a cloud collection.
 *
 *
 * <p>Original binary type name: CLOUD_COLLECTION_ACTION</p>
 */
public class CloudCollectionAction extends PhpEvent
{
    /**
     * Both strings travel under keys named like the fields; either is null when absent on read.
     */
    private String collection;
    private String action;

    /**
     * Reads collection before action, matching the order writeTo uses.
     */
    private void readFields(final MessageBuffer buffer) throws Exception
    {
        collection = buffer.readString("collection", null);
        action = buffer.readString("action", null);
    }

    public CloudCollectionAction()
    {
        super(0x2000010c, false);
    }

    /**
     * Get action as String
     * @return String
     */
    public String getAction()
    {
        return action;
    }

    /**
     * Get collection as String
     * @return String
     */
    public String getCollection()
    {
        return collection;
    }

    /**
     * Set action as String
     * @param action
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * Set collection as String
     * @param collection
     */
    public void setCollection(String collection)
    {
        this.collection = collection;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception
    {
        // Common fields precede the two strings, and the buffer is flushed only after both.
        writeCommonFields(buffer);

        // Write collection
        buffer.writeString("collection", collection);
        // Write action
        buffer.writeString("action", action);

        return buffer.flush();
    }

    public CloudCollectionAction(MessageBuffer buffer) throws Exception
    {
        super(0x2000010c, buffer, false);
        readFields(buffer);
    }

    /**
     * Argument order is collection then action, the same order they are written; the type code
     * matches the other constructors.
     */
    public CloudCollectionAction(String collection, String action)
    {
        super(0x2000010c, false);
        this.collection = collection;
        this.action = action;
    }

    @Override
    public String getTypeName()
    {
        return "CLOUD_COLLECTION_ACTION";
    }
}
